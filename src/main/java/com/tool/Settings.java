/*
 * Keeps the game's saved settings and progress in one lazily created shared instance backed by
 * libGDX Preferences. The constructor loads the switches, gold, scores, comma-separated arrays and
 * ranking list, and fills defaults for anything missing. Each setter writes its value back and
 * flushes at once. The sound and music flags are mirrored into SoundPool, and the ranking is kept
 * sorted highest score first and capped at ten.
 */
package com.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.level.Level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Settings {
	// 单个
	private static Settings settings = null;
	// 声音开关
	public boolean sound=true;
	//音乐开关
	public boolean music=true;
	// 金币
	private int gold=0;
	
	private String soundName="Sound";
	private String musicName="Music";
	private String goldName="Gold";
	private String propName="Prop";
	private String rankName="RankName";
	private String commentName="Comment";
	private String bigLevel="BigLevel";
	private boolean isComment=false;			// 是否评价过
	
	private List<RankData> rankDatas=new ArrayList<RankData>();
	// 挑战模式得分
	private int challengeScore;
	
	// 关卡得分，负值代表未过关
	private int[] storyScore;
	
	// 道具等级
	private int[] propLevel;
	
	// 大关卡数据
	public int[] bigLevelData;

	private Settings(){
		// Every method opens the same preferences name, so all values share one store.
		Preferences pf=Gdx.app.getPreferences("com.TeltaNex.Zuma");
		sound=pf.getBoolean(soundName,sound);
		music=pf.getBoolean(musicName,music);
		// Gold defaults to 10000 when nothing is saved.
		gold=pf.getInteger(goldName,10000);
		challengeScore=pf.getInteger("Challenge",0);
		storyScore=formatStringToInt(pf.getString("Stroy"));
		propLevel=formatStringToInt(pf.getString(propName));	
		bigLevelData=formatStringToInt(pf.getString(bigLevel));
		isComment=pf.getBoolean(commentName);

		// With no saved scores, every level except index 0 starts at -1, the value openLevel
		// treats as not yet open.
		if(storyScore==null){
			storyScore=new int[Level.LEVEL_COUNT];
			for(int i=1;i<storyScore.length;i++){
				storyScore[i]=-1;
			}
		}
		// New prop and big-level arrays have 12 and 11 slots, all starting at 0.
		if(propLevel==null){
			propLevel=new int[12];
		}
		if(bigLevelData==null){
			bigLevelData=new int[11];
		}
		
		SoundPool.openMusic=music;
		SoundPool.openSound=sound;
	
		String str=pf.getString(rankName);
		// Texts of ten characters or fewer count as no ranking. Longer ones are parsed and sorted
		// highest score first.
		if (str!=null&&str.length()>10){
			rankDatas = stringToRankDatas(str);
			Collections.sort(rankDatas, new Comparator<RankData>() {
				@Override
				public int compare(RankData o1, RankData o2) {
					return o2.score-o1.score;
				}
			});
		}
	}	
	/**
	 * Builds the instance on the first call. The check is not synchronized.
	 */
	public static Settings inst(){
		if(settings==null)
			settings=new Settings();
		return settings;
	}
	
	public List<RankData> getRankDatas(){
		return this.rankDatas;
	}
	
	/**
	 * Adds the entry, sorts by score from highest to lowest, drops everything past the tenth, then
	 * saves the whole list.
	 */
	public void updateRankData(RankData newrand){
		rankDatas.add(newrand);
		Collections.sort(rankDatas, new Comparator<RankData>() {
			@Override
			public int compare(RankData o1, RankData o2) {
				return o2.score-o1.score;
			}
		});
		while(rankDatas.size()>10){
			rankDatas.remove(rankDatas.size()-1);
		}
		Preferences pf=Gdx.app.getPreferences("com.TeltaNex.Zuma");
		pf.putString(rankName, this.rankDatasToString(rankDatas));
		pf.flush();
	}
	public boolean soundOpen(){
		return sound;
	}
	public boolean musicOpen(){
		return music;
	}
	
	public void setSoundState(boolean bb){
		if(bb!=sound){
			sound=bb;
			Preferences pf=Gdx.app.getPreferences("com.TeltaNex.Zuma");
			pf.putBoolean(soundName,sound);
			pf.flush();
			SoundPool.openSound=sound;
		}
	}
	/**
	 * Each entry becomes level,score,time, and entries are joined by &: two entries give
	 * 3,500,a&2,400,b. A time text holding either separator would be split wrongly on reading.
	 */
	private String rankDatasToString(List<RankData> rankDatas){
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < rankDatas.size(); i++){
			if(i != 0){
				sb.append("&");
			}
			sb.append(String.format("%s,%s,%s",rankDatas.get(i).level ,rankDatas.get(i).score,rankDatas.get(i).time));
		}
		
		return sb.toString();
	}
	/**
	 * Reverses rankDatasToString. Each item must have at least three comma-separated fields with
	 * numeric first two.
	 */
	private List<RankData> stringToRankDatas (String str){
		List<RankData> result = new ArrayList<RankData>();
		String[] items = str.split("&");
		for (int i = 0; i < items.length; i++){
			String[] data = items[i].split(",");
			result.add(new RankData(Integer.parseInt(data[0]), Integer.parseInt(data[1]), data[2]));
		}
		return  result;
	}
	public void setMusicState(boolean bb){
		if(bb!=music){
			music=bb;
			Preferences pf=Gdx.app.getPreferences("com.TeltaNex.Zuma");
			pf.putBoolean(musicName,music);
			pf.flush();
			SoundPool.openMusic=music;
		}
	}

	public int[] getStoryScore() {
		return storyScore;
	}
	public int getChallengeScore() {
		return challengeScore;
	}
	public void setStoryScore(int level,int score){
		// Indexes past the end, as after the last level, are ignored here and in openLevel.
		if(level>storyScore.length-1)
			return;
		// Saves the whole array every time.
		storyScore[level]=score;
		Preferences pf=Gdx.app.getPreferences("com.TeltaNex.Zuma");
		pf.putString("Stroy", this.formatIntToString(storyScore));
		pf.flush();
	}
	public void openLevel(int levelIndex){
		if(levelIndex>storyScore.length-1)
			return;
		// A level that is open already keeps its best score.
		if(storyScore[levelIndex]<0)
			storyScore[levelIndex]=0;
		Preferences pf=Gdx.app.getPreferences("com.TeltaNex.Zuma");
		pf.putString("Stroy", this.formatIntToString(storyScore));
		pf.flush();
	}
	public void setChallengeScore(int score){
		challengeScore =score;
		Preferences pf=Gdx.app.getPreferences("com.TeltaNex.Zuma");
		pf.putInteger("Challenge", challengeScore);
		pf.flush();
	}
	/**
	 * Writes each value followed by a comma, so {0,-1} becomes 0,-1, and String.split drops the
	 * trailing empty field when reading.
	 */
	private String formatIntToString(int[] level){
		StringBuffer temp=new StringBuffer();
		for(int i:level){
			temp.append(i);
			temp.append(',');
		}
		return temp.toString();
	}
	/**
	 * Returns null for null or empty text, which lets the constructor fall back to defaults. Empty
	 * fields stay 0.
	 */
	private int[] formatStringToInt(String level){
		int[] result=null;
		if(level!=null&&level.length()>0){
			String[] temp=level.split(",");
			if(temp.length>0){
				result=new int[temp.length];
				for(int i=0;i<temp.length;i++){
					if( temp[i].length()>0)
						result[i]=Integer.valueOf(temp[i]);
				}
			}
		}
		return result;
	}
	public void setPropLevel(int propType,int level){
		// propType must be a valid index into the loaded array.
		propLevel[propType]=level;
		Preferences pf=Gdx.app.getPreferences("com.TeltaNex.Zuma");
		pf.putString(propName, this.formatIntToString(propLevel));
		pf.flush();
	}
	/**
	 * bigLevelData is public and changed in place, and it reaches storage only when this is
	 * called.
	 */
	public void saveBigData(){
		Preferences pf=Gdx.app.getPreferences("com.TeltaNex.Zuma");
		pf.putString(bigLevel, this.formatIntToString(bigLevelData));
		pf.flush();
	}
	public int[] getPropLevel(){
		return propLevel;
	}
	public int getSumGold(){
		return this.gold;
	}
	// 减少金币
	public boolean subGold(int gold){
		// Spends only when the balance covers the amount. Otherwise nothing changes and false is
		// returned.
		if(this.gold>=gold){
			this.gold-=gold;
			Preferences pf=Gdx.app.getPreferences("com.TeltaNex.Zuma");
			pf.putInteger(goldName,this.gold);
			pf.flush();
			return true;
		}else
			return false;
	}
	public void addGold(int gold){
		// Zero and negative amounts are ignored.
		if(gold>0){
			this.gold+=gold;
			Preferences pf=Gdx.app.getPreferences("com.TeltaNex.Zuma");
			pf.putInteger(goldName,this.gold);
			pf.flush();
		}
	}
	public boolean isComment(){
		return this.isComment;
	}
	public void conmmentOK(){
		// Sets the evaluation flag and saves it.
		isComment=true;
		Preferences pf=Gdx.app.getPreferences("com.TeltaNex.Zuma");
		pf.putBoolean(commentName, isComment);
		pf.flush();
	}
}
