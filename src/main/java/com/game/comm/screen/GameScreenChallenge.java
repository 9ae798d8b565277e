/*
 * Runs the challenge-mode play screen: it builds a level's roll engines, frog and map from a
 * Level, turns touches into aiming, shooting and pausing, and each frame advances the game logic
 * while in the gaming state, then draws map layers, balls, frog and HUD in a fixed order. The gs
 * state chooses which overlay screen is drawn on top. createEngine rebuilds a level in place, and
 * levelNext and restart either use it or ask the listener to reload when the target level belongs
 * to another stage. setScreen must run before pausing or ending a game, because those paths use
 * the overlay screens without null checks.
 */
package com.game.comm.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector3;
import com.obbevel.Ball;
import com.engine.EngineBridge;
import com.engine.EngineListen;
import com.engine.Rail;
import com.engine.RollEngine;
import com.ralnetra.Frog;
import com.game.comm.score.GameStatistics;
import com.game.comm.score.ScoreManage;
import com.game.comm.trigger.BallBlastTrigger;
import com.game.comm.zuma.ZumaGame;
import com.level.Level;
import com.map.MapRender;
import com.raldeza.GameSound;
import com.tool.AnimationManager;
import com.tool.CameraCenter;
import com.tool.Progress;
import com.tool.Settings;
import com.tool.SimpleAssetManager;
import com.tool.SpriteFont;
import com.tool.Tool;
import com.tool.UiSprite;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 闯关模式游戏场景端
 * 控制游戏中所有对象：背景、游戏逻辑、事件输入   
 *
 */
public class GameScreenChallenge implements Screen,EngineListen {

	/**  进出Level场景 */
	public final static String RETURN_MENU = "re_menu";
	/**  历史最高分，来源于配置文件 */
	public static int     MAX_SCORE;
	/**  场景资源      */
	private GamePauseScreen pauseScreen;
	/**
	 * Shown when the engines report game over, and also after the last level is passed.
	 */
	private GameOverScreenChallenge        overScreen;
	private GamePassScreen passScreen;
	/**  图片资源      */
	private SimpleAssetManager assetManager;
	/**
	 * Supplies the score fonts, the frog's resources and the blast trigger's resources.
	 */
	private SimpleAssetManager animationAssetManager;
	/**  场景监听事件   */
	private ScreenListen listen;
	/**  地图资源      */
	private MapRender mapRender;
	/**  游戏状态：结束、暂停、游戏中、过关   */
	private enum GAME_STATE{gameover,pause,gaming, pass};
	/** 当前状态*/
	private GAME_STATE gs = GAME_STATE.gaming;
	/** 摄像机*/
	private Camera camera;
	/** 输入事件集合 */
	private InputMultiplexer multiplexer;
	/** 游戏内容关卡存储*/
	private Level     lev;
	/**  输入处理子类   */
	private final InputProcessor launcherInputProcessor=new InputAdapter() {
		/** 手指按下操作*/
		@Override
		public boolean touchDown(int screenX, int screenY, int pointer,
				int button) {
			// Screen coordinates are unprojected through the shared camera, so the frog aims at
			// the touched world point. Touching the pause button shows its pressed image.
			Vector3 vec=new Vector3();
			vec.set(screenX, screenY, 0);
			camera.unproject(vec);
			frog.changeDegress(vec);
			if((Tool.hitSprite(vec,pauseSprite.getBoundingRectangle())))
				pauseSprite.changeState();
			return super.touchDown(screenX, screenY, pointer, button);
		}
		/** 手指抬起操作*/
		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			// The pause button returns to its normal image on every release. A release over it
			// pauses and returns true, so no ball is shot. Any other release fires the frog's
			// ball.
			Vector3 vec=new Vector3();
			vec.set(screenX, screenY, 0);
			camera.unproject(vec);
			pauseSprite.defaultState();
			// 暂停
			if((Tool.hitSprite(vec,pauseSprite.getBoundingRectangle()))){
				handPause();
				ZumaGame.SOUND_POOL.playSound(18);
				return true;
			}
			else
				frog.shootBall();
			return super.touchUp(screenX, screenY, pointer, button);
		}


		/** 手指拖动操作*/
		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			// Dragging re-aims the frog continuously, using the same unprojection as touchDown.
			Vector3 vec=new Vector3();
			vec.set(screenX, screenY, 0);
			camera.unproject(vec);
			frog.changeDegress(vec);
			return super.touchDragged(screenX, screenY, pointer);
		}
	};	
	/**  游戏桥接器        */
	private EngineBridge     bridge=new EngineBridge();
	/**  进度条            */
	private Progress         progress;
	/**  里程碑Sprite      */
	private Sprite           starSprite;
	/**  里程碑背影Sprite      */
	private Sprite           starBlackSprite;	
	/**  Frog               */
	private Frog             frog;
	/**  Frog武器           */
	private List<Sprite>		moveWeapon=new ArrayList<Sprite>();
	/**  普通绘制批处理     */
	private SpriteBatch   batch;
	/**  分数字体           */
	SpriteFont scoreFont,maxScoreFont;

	/**
	 * One sound object is shared by the frog, every engine and the static Ball field.
	 */
	private GameSound gSound;
	/** 球绘制批处理        */
	private SpriteBatch[] spriteBatch = new SpriteBatch[6];
	/**  暂停Sprite        */
	private UiSprite  pauseSprite;

	/**  关卡时间*/
	private int levelTime;
	/**
	 * Millisecond time of the last speed change from the A key; render compares the current time
	 * against it.
	 */
	private long keyTimeTest;
	private BallBlastTrigger ballTrigger;
	/**
	 * The stage this screen's assets were built for. levelNext and restart compare it with the
	 * target level's stage to choose between rebuilding in place and reloading.
	 */
	private int loadedStage = 0;
	/**
	 * Released and recreated on each in-place rebuild, and released in dispose.
	 */
	private TextureAtlas roadAtlas;

	// 结束字体
	public static BitmapFont font;
	/**
	 * Set only when level 1 is built.
	 */
	public static Date startTime;
	/** 游戏进入场景所必须的参数：@param              l 场景监听事件
	 * @param manager        场景资源
	 * @param ani            动画资源
	 * @param lv             关卡ID      */
	public GameScreenChallenge(ScreenListen l,SimpleAssetManager manager,SimpleAssetManager ani,int lv){
		// Camera, fonts, progress bar, sound and blast trigger must all exist before createEngine,
		// which uses them. mapRender exists only after createEngine, so its layout is added to the
		// input afterwards.
		this.listen=l;
		animationAssetManager=ani;
		// 加载相机
		camera = CameraCenter.getInstance().getCamera800();
		loadedStage = Level.levidToStage(lv);

		// Six ball batches of 100 sprites each, with the camera projection set once here. render
		// addresses them by index 0 to 5.
		for (int i = 0; i < 6 ; i ++ ){
			spriteBatch[i] = new SpriteBatch(100);
			spriteBatch[i].setProjectionMatrix(camera.combined);
		}

		multiplexer=new InputMultiplexer();
		this.assetManager=manager;
		maxScoreFont=animationAssetManager.getSpriteFont("LevelScore");
		scoreFont   =animationAssetManager.getSpriteFont("LevelScore");
		batch=new SpriteBatch(100);
		// 进度条
		progress = new Progress(manager.getRegion("stage","progress2"),manager.getRegion("stage","progress1"));
		// 暂停按钮
		pauseSprite=new UiSprite(manager.getRegion("stage","pause1"));
		// The pressed image is placed at the same position so that it covers the normal one.
		UiSprite clickSprite = new UiSprite(manager.getRegion("stage","pause2"));
		pauseSprite.setClickSprite(clickSprite);
		// 给暂停按钮定位置
		pauseSprite.setPosition(756, 437);
		clickSprite.setPosition(756, 437);
		progress.setPosition(319, 449);

		// 字体加载
		font = manager.getFont("FinishFont");

		gSound=new MyGameSound();
		ZumaGame.SOUND_POOL.stopMusicLoop(1);
		ballTrigger = new BallBlastTrigger(animationAssetManager);
		levelNum = lv;
		createEngine(lv);

		Ball.mGameSound=gSound;

		multiplexer.addProcessor(launcherInputProcessor);
		// InputMultiplexer passes an event on only while processors return false. The launcher
		// processor comes first and returns the adapter's default result, except on a pause
		// release, which it consumes.
		multiplexer.addProcessor(mapRender.getLayout());
		// 初始化分数字体
		ScoreManage.inst().initFont(font);
		scoreFont.setPosition(620, 443);
		maxScoreFont.setPosition(130, 443);

		Sprite starRegion = assetManager.getRegion("stage","star1");
		Sprite starBlackRegion = assetManager.getRegion("stage","star2");
		starSprite=new Sprite(starRegion);
		starSprite.setRegion(starRegion);
		starBlackSprite=new Sprite(starBlackRegion);
		starBlackSprite.setRegion(starBlackRegion);

		// A run begins at level 1; a screen built for a later stage carries the run's statistics.
		if(lv == 1) GameStatistics.reBegin();
	}

	private int levelNum;

	/**
	 * @param lv
	 * 创建游戏引擎
	 */
	public void createEngine(int lv){
		// Run timing starts at level 1 and carries over later in-place rebuilds.
		if(lv == 1) startTime = new Date();
		// 按关卡设置球的种类数
		if(lv <= 33)    {
			// The number of ball kinds grows with level: levels up to 33 use 4, 34 to 66 use 5,
			// and higher levels use 6.
			Ball.CURRENT_LEV_BALLS_NUMBER = 4 + 0;
		} else if (lv <= 66)
		{
			Ball.CURRENT_LEV_BALLS_NUMBER = 5 + 0;
		} else 
		{
			Ball.CURRENT_LEV_BALLS_NUMBER = 6 + 0;
		}
		// Balls still held by the previous engines are collected before bridge.clearEngine. They
		// are then handed in order to the new engines, first list to first engine, and engines
		// beyond the collected count get none.
		ArrayList<LinkedList<Ball>> cacheBallLists=new ArrayList<LinkedList<Ball>>();
		for(RollEngine re:bridge.getEngineList()){
			cacheBallLists.add(re.getAllBall());
		}
		lev=new Level(lv);
		maxScoreFont.setNumber(MAX_SCORE,false);
		// Zero-based level index. Dividing it by STAGE_LEVELS selects one road region per stage;
		// if STAGE_LEVELS were 10, level 23 gives index 22 and region "r2".
		int leveNumber = (lv - 1);
		// A level built in place releases the frog, map and road of the one before.
		if(frog != null){
			frog.dispose();
			mapRender.dispose();
			roadAtlas.dispose();
		}
		this.frog = lev.getFrog();
		frog.setCamera(camera);
		frog.setResManager(this.animationAssetManager,lv);
		frog.setBridge(bridge);
		frog.setGameSound(gSound);
		// Must follow the ball caching above, because clearing drops the old engines from the
		// bridge.
		bridge.clearEngine();
		ArrayList<Rail> rails=lev.getRails(lv);
		mapRender = new MapRender(GameScreenChallenge.this,camera,assetManager,lev.getMapFile());
		// 读路径图片
		FileHandle internal = Gdx.files.internal("data/screen/road.pack");
		roadAtlas = new TextureAtlas(internal);
		Rail.spriteRallMap[1] = new Sprite(roadAtlas.findRegion("r" + leveNumber / Level.STAGE_LEVELS));
		for(Rail rail:rails){
			RollEngine engine=new RollEngine(rail,frog,gSound,ballTrigger,bridge,lev.getEngineParam(lv),assetManager.getRegion("stage","starmove"));
			engine.stateListen(this);
			bridge.registerEngine(engine);
			mapRender .registerRail(rail);
			// Must come before initBalls, so each engine starts with the inherited balls.
			if(cacheBallLists.size()>0){
				engine.setCacheBalls(cacheBallLists.get(0));
				cacheBallLists.remove(0);
			}
			engine.initBalls();
		}
		// Runs after all engines are registered, because it changes the speed of every engine on
		// the bridge. The progress bar's total then takes the level time it sets.
		changeSpeedAndTimeForLevel(lv);
		progress.setSumProgress(levelTime);
		gSound.playPathHint();
		AnimationManager.inst().clear();

		createWeapon(frog.initFrogAnimation());
	}
	private void changeSpeedAndTimeForLevel(int levl) {
		// The Level speed and time tables are read with a zero-based index, so level 1 reads entry
		// 0.
		int level = levl  - 0;
		for(RollEngine rle:bridge.getEngineList()){
			rle.getRail().changeNormalSpeed(Level.getLevelSpeed(level - 1,"Challenge"));
		}
		levelTime = Level.getLevelTime(level - 1,"Challenge");
	}

	/**  设置游戏场景中所需要的场景   */
	public void setScreen(GameOverScreenChallenge os,GamePauseScreen ps, GamePassScreen ass)
	{
		this.overScreen=os;
		this.pauseScreen=ps;
		this.passScreen = ass;
		// The pause overlay is shared with other modes, so it is told which mode it serves.
		pauseScreen.setMode("Challenge");
	}
	
	/**  游戏逻辑        */
	public void render(float delta) {
		// 开发者作弊加速
		if(Gdx.input.isKeyPressed(Keys.A) && (new Date().getTime() - keyTimeTest > 1))
		{
			// With A held, every rail jumps to the speed of table entry 98, except on the last
			// level.
			if(levelNum<Level.LEVEL_COUNT){
				keyTimeTest = new Date().getTime();
				for(RollEngine rle:bridge.getEngineList()){
					rle.getRail().changeNormalSpeed(Level.getLevelSpeed(98,"Challenge"));
				}
			}
		}
		ArrayList<RollEngine> engineList=bridge.getEngineList();

		// 游戏主逻辑
		if(gs==GAME_STATE.gaming){
			// While the engines are in the over, title or init state, the progress bar updates
			// without delta, so the level timer only runs during play.
			if(bridge.getEngineState()==RollEngine.EngineState.OverState ||
					bridge.getEngineState()==RollEngine.EngineState.TitleState ||
					bridge.getEngineState()==RollEngine.EngineState.InitState){
				progress.update();
			}
			else{

				progress.update(delta);
			}
			// Once the level time is used up, each engine stops releasing new balls.
			if(progress.isFinish()){
				for(RollEngine re:engineList)
					re.setNotOutBall();
			}
			frog.update(delta);
			bridge.update(delta);
			for(int i=0;i< engineList.size();i++){
				engineList.get(i).update(delta);
			}
			AnimationManager.allUpdate(delta);
			ScoreManage.inst().update(delta);
			// The high score rises live with the run's total; show reloads it from Settings.
			if(GameStatistics.getSumScore() > MAX_SCORE)
			{
				MAX_SCORE = GameStatistics.getSumScore();
			}

			scoreFont.update(GameStatistics.getSumScore());
			maxScoreFont.update(MAX_SCORE);
			// Game over waits for both the engine state and the end of score animations. The gs
			// check keeps the overlay from being shown again.
			if(bridge.getEngineState() == RollEngine.EngineState.GameOverState &&
					ScoreManage.inst().allFinish() && gs!=GAME_STATE.gameover){
				this.gs=GAME_STATE.gameover;
				overScreen.setLevel(levelNum);
				overScreen.show();
			}
			// Passing moves on through levelNext instead of setting the pass state here.
			if(bridge.getEngineState() == RollEngine.EngineState.GamePassState &&
					ScoreManage.inst().allFinish() && gs!=GAME_STATE.pass){
				levelNext();
			}
		}

		camera.update();
		batch.setProjectionMatrix(camera.combined);
		this.mapRender.renderOne(delta);
		// Balls are drawn in two passes over all six batches. renderTwo sits between them, so that
		// map layer covers first-pass balls and lies under second-pass balls.
		for (int i=1;i<=2;i++)
		{
			for(int j = 0; j < 6; j ++)
			{
				spriteBatch[j].begin();
				for(int index=0;index< engineList.size();index++)
				{
					RollEngine rollEngine = engineList.get(index);
					rollEngine.render(spriteBatch[j] , i, j,delta);
				}
				spriteBatch[j].end();
			}
			if(i == 1)
				this.mapRender.renderTwo();
		}

		// Draw order: top map layer, then weapon backgrounds, then the frog, then the HUD, so the
		// HUD is never hidden.
		this.mapRender.renderThree();
		batch.begin();
		for(int i=0;i<this.moveWeapon.size();i++){
			moveWeapon.get(i).draw(batch);
		}
		batch.end();
		// The frog draws with the array of ball batches, not with the HUD batch.
		this.frog.render(spriteBatch,delta);
		batch.begin();
		batch.enableBlending();
		progress.render(batch);
		pauseSprite .draw(batch);
		AnimationManager.allRender(batch);
		maxScoreFont.render(batch);
		scoreFont.render(batch);
		ScoreManage.inst().render(batch);
		batch.end();

		// Overlays are drawn after the full scene, so the paused or finished game stays visible
		// beneath them.
		if(gs==GAME_STATE.pause){
			pauseScreen.render(delta);
		}
		else if(gs==GAME_STATE.gameover){
			overScreen.render(delta);
		}
		else if(gs==GAME_STATE.pass){
			passScreen.render(delta);
		}

	}

	/**  重载事件        */
	public void resize(int width, int height) {
		
	}
	/**  游戏显示        */
	public void show() {
		// The multiplexer is installed again on every show, which reclaims input after an overlay.
		Gdx.input.setInputProcessor(multiplexer);
		if(ZumaGame.actionResolver != null) ZumaGame.actionResolver.hideAd();
		ZumaGame.SOUND_POOL.playMusicLoop(0);
		MAX_SCORE = Settings.inst().getChallengeScore();

	}

	public void hide() {
	}
	public void pause() {
		// A system pause only acts during play; handPause below switches to pause without checking
		// the state.
		if(gs==GAME_STATE.gaming){
			gs=GAME_STATE.pause;
			this.pauseScreen.setLevel(levelNum);
			pauseScreen.show();
		}


	}
	private void handPause() {
		gs=GAME_STATE.pause;
		this.pauseScreen.setLevel(levelNum);
		pauseScreen.show();
	}
	public void resume() {
		ZumaGame.SOUND_POOL.playMusicLoop(0);
	}
	/**
	 * Releases the resources of the current level only; earlier ones were released during in-place
	 * rebuilds.
	 */
	public void dispose() {
		for(RollEngine engine:bridge.getEngineList()){
			engine.dispose();
		}
		batch.dispose();
		for(SpriteBatch b:spriteBatch){
			b.dispose();
		}
		frog.dispose();
		mapRender.dispose();
		roadAtlas.dispose();
		overScreen.dispose();
		passScreen.dispose();
		ballTrigger.dispose();
	}
	public void gameover() {
		listen.NewScreen(overScreen);
	}

	/**
	 * Returns to play and reinstalls input and music through show.
	 */
	public void contine() {
		gs=GAME_STATE.gaming;
		show();
	}

	public void restart() {
		// Restart always goes back to level 1. It reloads when level 1 belongs to a different
		// stage than the loaded one; otherwise it resets statistics and rebuilds in place.
		levelNum = 1;
		if(levelNum>Level.LEVEL_COUNT){
			levelNum --;
		}else if(loadedStage!=Level.levidToStage(levelNum)){
			listen.reloadStage("challenge", levelNum);
		}else{
			GameStatistics.reBegin();
			// createEngine plays the path hint and sets up the weapons; the new map's layout
			// takes the old one's place in the input.
			multiplexer.removeProcessor(mapRender.getLayout());
			createEngine(levelNum);
			multiplexer.addProcessor(mapRender.getLayout());
			gs=GAME_STATE.gaming;
			show();
		}
	}
	public void levelSelect() {
		/** 停止游戏背景音乐    */
		ZumaGame.SOUND_POOL.stopMusicLoop(0);
		listen.ScreenClickEvent(RETURN_MENU);
	}
	public void levelNext() {
		// The coins for the level just passed are credited before levelNum advances, using its
		// zero-based index.
		GameStatistics.addCoin(Level.getLevelGold(levelNum-1));
		levelNum ++;

		if(levelNum>Level.LEVEL_COUNT){
			levelNum --;
			// Passing the last level ends the run on the challenge result panel, shown once, which
			// credits the coins and records the run; the story pass panel would save story progress.
			if(gs!=GAME_STATE.gameover){
				gs=GAME_STATE.gameover;
				overScreen.setLevel(levelNum);
				overScreen.show();
			}
		}else if(loadedStage!=Level.levidToStage(levelNum)){
			listen.reloadStage("challenge", levelNum);
		}else{
				// The old map layout is removed before createEngine replaces mapRender; otherwise
				// the stale layout would stay in the input.
				multiplexer.removeProcessor(mapRender.getLayout());
				createEngine(levelNum);
				multiplexer.addProcessor(mapRender.getLayout());
				gs=GAME_STATE.gaming;
				show();
			}
	}
	/**
	 * Each circle's x and y are its centre, so every weapon background is placed 75 units left of
	 * and below its circle's centre. The list is cleared first, so rebuilds do not stack sprites.
	 */
	public void createWeapon(List<Circle> circles){ 
		moveWeapon.clear();
		for(int i=0;i<circles.size();i++){
			Sprite sprite		= assetManager.getRegion("stage","weaponbg");

			sprite.setPosition(circles.get(i).x-75, circles.get(i).y-75);
			moveWeapon.add(sprite);
		}
		
	
	}
	

	
}
