/*
 * The result panel for challenge mode, built like the story panel but with side effects when
 * shown. show adds the session's coins to the stored gold and replaces the stored challenge best
 * when it is beaten. It also records a rank entry with the level, the score and the play time
 * measured from GameScreenChallenge.startTime. Rendering, the slide animations and click routing
 * work as on the story screen, but use the challenge layout file.
 */
package com.game.comm.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.engine.EngineListen;
import com.game.comm.score.GameStatistics;
import com.game.comm.zuma.ZumaGame;
import com.tool.CameraCenter;
import com.tool.FastUiLayout;
import com.tool.RankData;
import com.tool.Settings;
import com.tool.SimpleAssetManager;
import com.tool.SpriteFont;
import com.tool.UiSprite;
import com.tool.UiSpriteListen;

import java.util.ArrayList;
import java.util.Date;

public class GameOverScreenChallenge implements Screen,UiSpriteListen{

	public static final String MENU_CLICK = "over_menu";
	public static final int MENU_ITEM_BEGIN = 1;	
	
	/** 按钮响应 */
	private EngineListen clickListen;
	/**
	 * Length in seconds of each panel slide tween.
	 */
	private float time;
	
	private Camera camera;

	private FastUiLayout uiParse;
	private SpriteFont best;
	private SpriteFont combo;
	private SpriteFont chain;
	private SpriteFont gap;
	private SpriteFont score;
	private SpriteFont coin;
	/**
	 * Passed straight into the rank entry; here no array is indexed with it, so the default 0 is
	 * accepted.
	 */
	private int level = 0;
	 
	public GameOverScreenChallenge( EngineListen l,SimpleAssetManager assetManager ){
		time = 0.4f;		
		clickListen = l;
		this.camera = CameraCenter.getInstance().getCamera800();
		uiParse = new FastUiLayout("data/screen/lt/overchallenge_screen.lt", camera,assetManager);
		uiParse.parse();
		uiParse.setListen(this);
		
		// The rows step down 35 units from y 320, landing at 320, 285, 250, 215, 180 and 145.
		float xx = 250;
		float yy = 320;
		float gapt = 35;
		best = assetManager.getSpriteFont("OverGold");
		best.setSizeAndType(260, SpriteFont.FontShowType.LEFT_RIGHT);
		best.setPrefix(assetManager.getRegion("PauseScreen", "best"), SpriteFont.FontShowType.LEFT_RIGHT);
		best.setPosition(xx, yy);
		combo = assetManager.getSpriteFont("OverGold");
		combo.setSizeAndType(260, SpriteFont.FontShowType.LEFT_RIGHT);
		combo.setPrefix(assetManager.getRegion("PauseScreen", "combo"), SpriteFont.FontShowType.LEFT_RIGHT);
		combo.setPosition(xx, yy-=gapt);
		
		chain = assetManager.getSpriteFont("OverGold");
		chain.setSizeAndType(260, SpriteFont.FontShowType.LEFT_RIGHT);
		chain.setPrefix(assetManager.getRegion("PauseScreen", "chain"), SpriteFont.FontShowType.LEFT_RIGHT);
		chain.setPosition(xx, yy-=gapt);
		
		gap = assetManager.getSpriteFont("OverGold");
		gap.setSizeAndType(260, SpriteFont.FontShowType.LEFT_RIGHT);
		gap.setPrefix(assetManager.getRegion("PauseScreen", "gap"), SpriteFont.FontShowType.LEFT_RIGHT);
		gap.setPosition(xx, yy-=gapt);

		score = assetManager.getSpriteFont("OverGold");
		score.setSizeAndType(260, SpriteFont.FontShowType.LEFT_RIGHT);
		score.setPrefix(assetManager.getRegion("PauseScreen", "score"), SpriteFont.FontShowType.LEFT_RIGHT);
		score.setPosition(xx, yy-=gapt);
		
		coin = assetManager.getSpriteFont("OverGold");
		coin.setSizeAndType(260, SpriteFont.FontShowType.LEFT_RIGHT);
		coin.setPrefix(assetManager.getRegion("PauseScreen", "coin"), SpriteFont.FontShowType.LEFT_RIGHT);
		coin.setPosition(xx, yy-=gapt);

	}
	
	/**
	 * The rows are drawn on the layout's batch after render2, so they appear over whatever render2
	 * draws.
	 */
	public void render(float delta) {
		uiParse.begin(delta);
		uiParse.render2();
		best.render( uiParse.getSpriteBatch() );
		combo.render( uiParse.getSpriteBatch() );
		chain.render( uiParse.getSpriteBatch() );
		gap.render( uiParse.getSpriteBatch() );
		score.render( uiParse.getSpriteBatch() );
		coin.render( uiParse.getSpriteBatch() );
		uiParse.end();
	}

	public void resize(int width, int height) {
		
	}

	/**
	 * Each call adds the session's coins to the stored gold and submits a rank entry, so calling
	 * it twice for one game repeats both.
	 */
	public void show() {	
		Gdx.input.setInputProcessor(uiParse);
		
		int best_score = Settings.inst().getChallengeScore();
		int new_score  = GameStatistics.getSumScore();
		Settings.inst().addGold(GameStatistics.getSumCoin());
		
		// The best row first shows the stored best. It is overwritten below only when the new
		// score is strictly higher; a tie keeps the stored value.
		best.setNumber(best_score,false);
		combo.setNumber(GameStatistics.getMaxCombo(),false);
		chain.setNumber(GameStatistics.getMaxChain(),false);
		gap.setNumber(GameStatistics.getGap(),false);
		score.setNumber(GameStatistics.getSumScore(),false);
		coin.setNumber(GameStatistics.getSumCoin(),false);

		if( new_score > best_score ){
			Settings.inst().setChallengeScore(new_score);
			best.setNumber(new_score,false);
		}
		//计算游戏用时（秒）
		int gameTime = (int)(new Date().getTime() - GameScreenChallenge.startTime.getTime()) / 1000;
		// Seconds split into minutes and remaining seconds, and each value below 10 gets a leading
		// zero: 125 seconds gives 2 and 5, stored as "02:05". Minutes are not capped, so 100
		// minutes or more shows three digits.
		int mtime = gameTime/60;
		int stime = gameTime-mtime*60;
		String mmtime = String.valueOf(mtime);
		if( mtime < 10 ) mmtime = "0"+mtime;
		String sstime = String.valueOf(stime);
		if( stime < 10 ) sstime = "0"+stime;
		Settings.inst().updateRankData( new RankData(level,new_score,String.format("%s:%s", mmtime,sstime) ) );
	}
	
	/**
	 * Input is cut before the panel slides back so no button reacts mid-slide.
	 */
	public void showAnimationHide(){
		Gdx.input.setInputProcessor(null);
		Timeline timeline = Timeline.createSequence();
		timeline.beginParallel();
		// Group id 2 selects the panel sprites. Each show sprite is tweened to its parent's x and
		// animation Y, all in parallel.
		for ( UiSprite mySprite : uiParse.getSpritesFromId(MENU_ITEM_BEGIN+1)) {
			UiSprite sprite = mySprite.getShowSprite();
			timeline.push(Tween.to(sprite, 3, time)
            .target(mySprite.getX(), mySprite.getAnimationY()).ease(Linear.INOUT));
		}
		Gdx.input.setInputProcessor(null);
        timeline.start(uiParse.getTweenManager()).setCallback(
			new TweenCallback() {
	            @Override
	            public void onEvent(int type, BaseTween<?> source) {
				}
	        });
	}
	
	/**
	 * Slides the panel in. Input is handed back only once the slide completes, so clicks during
	 * the slide are ignored.
	 */
	public void showAnimationShow(){
		ArrayList<UiSprite> sprites = uiParse.getSpritesFromId(MENU_ITEM_BEGIN+1);
		Timeline timeline = Timeline.createParallel();
		for ( UiSprite mySprite:sprites) {
			UiSprite sprite = mySprite;
			timeline.push(Tween.to(sprite, 3, time)
					.target(mySprite.getX(), mySprite.getShouldY()).ease(Linear.INOUT));
			// The sprite is placed at its animation Y before the manager next updates, so the
			// slide runs from there to its should Y.
			sprite.setY(mySprite.getAnimationY());
		}
        timeline.start(uiParse.getTweenManager()).setCallback(
	        new TweenCallback() {
	            @Override
	            public void onEvent(int type, BaseTween<?> source) {
	        		
	                if (type == TweenCallback.COMPLETE ) {
	        			Gdx.input.setInputProcessor(uiParse);
	                }
	            }
	        });
	}
	
	
	public void hide() {
		
	}

	public void pause() {
		
	}

	public void resume() {
		
	}

	public void dispose() {
		uiParse.dispose();
	}

	/**
	 * Dispatches by layout name: back goes to level select, restart1 replays and next1 advances,
	 * each followed by the same sound. Any other name does nothing.
	 */
	public void clickedJsonSprite(UiSprite s) {
		if(s.getName().equals("back")){
			clickListen.levelSelect();
	    	ZumaGame.SOUND_POOL.playSound(18);
		}else if(s.getName().equals("restart1")){
			this.clickListen.restart();
	    	ZumaGame.SOUND_POOL.playSound(18);
		}else if(s.getName().equals("next1")){
			this.clickListen.levelNext();
	    	ZumaGame.SOUND_POOL.playSound(18);
		}
	}
	
	/**
	 * Repeats the layout parse done in the constructor.
	 */
	public void layout(){
		uiParse.parse();
	}

	public void setFail(){

	}

	public void setLevel(int l) {
		this.level = l;
	}


}
