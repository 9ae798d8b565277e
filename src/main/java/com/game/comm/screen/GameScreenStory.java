/*
 * Runs one story-mode level. It builds the level's frog, map, road image and one rolling engine
 * per rail, then on each frame advances them and draws the map, balls, weapon markers and HUD. A
 * GAME_STATE value gates the updates: only while gaming do the frog, engines, timer bar and score
 * move. When the bridge reports game over or a pass and ScoreManage reports all finished, the
 * matching overlay is shown and drawn over the scene. setScreen has to run before the first
 * render, because render draws the star row that setScreen creates.
 */
package com.game.comm.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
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
import com.tool.SimpleAssetManager;
import com.tool.SpriteFont;
import com.tool.Tool;
import com.tool.UiSprite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GameScreenStory implements Screen, EngineListen {
	private SimpleAssetManager assetManager;
	private SimpleAssetManager animationAssetManager;
	private Frog frog;
	private BallBlastTrigger ballTrigger;
	private MapRender mapRender;
	/**
	 * Each batch is passed to RollEngine.render under its own index, and the frog draws with the
	 * whole array. Each batch flushes after 100 sprites and gets the 800 camera's matrix only
	 * once, in the constructor.
	 */
	private SpriteBatch[] ballBatch = new SpriteBatch[6];
	private SpriteBatch batch;
	private EngineBridge bridge = new EngineBridge();
	private ScreenListen listen;
	private Level lev;
	private Progress progress;
	/**
	 * A new screen starts in gaming, so the first frames already update the engines.
	 */
	private GAME_STATE gs = GAME_STATE.gaming;
	private UiSprite pauseSprite;
	private GameOverScreen overScreen;
	private GamePauseScreen pauseScreen;
	private GameSprite tempSprite;
	private GamePassScreen passScreen;
	/**
	 * Stage whose assets are loaded, from Level.levidToStage. levelNext compares against it to
	 * choose between asking for a reload and rebuilding in place.
	 */
	private int loadedStage = 0;
	private GameSound gSound;
	private TextureRegion addmap;
	private TextureAtlas roadAtlas;

	public static final String RETURN_MENU = "re_menu";
	private int levelNum;
	SpriteFont levelFont;
	SpriteFont scoreFont;
	private Camera camera;

	private Sprite starSprite;
	private Sprite starBlackSprite;
	/**
	 * Total for the progress bar, read from the level table. Both createEngine and restart pass it
	 * to progress.setSumProgress.
	 */
	private int levelTime;

	private enum GAME_STATE {
		gameover, pause, gaming, pass
	}

	private List<Sprite> moveWeapon = new ArrayList<Sprite>();

	/**
	 * Replaces the weapon markers with one "weaponbg" sprite per circle, placed 75 left of and 75
	 * below the circle's centre. For example, a circle at (400, 240) puts a sprite at (325, 165).
	 * An empty list just clears the markers.
	 */
	public void createWeapon(List<Circle> c) {
		moveWeapon.clear();
		for (int i = 0; i < c.size(); i++) {
			Sprite c1 = assetManager.getRegion("stage", "weaponbg");
			c1.setPosition(c.get(i).x - 75, c.get(i).y - 75);
			moveWeapon.add(c1);
		}
	}

	public static BitmapFont font;
	/**
	 * The fonts and progress bar are created before createEngine, which sets the level number and
	 * the bar total. The launcher processor is added after it, because mapRender only exists once
	 * createEngine has run. Being added first, the launcher sees each touch before the map layout
	 * does.
	 */
	public GameScreenStory(ScreenListen listen,
			final SimpleAssetManager manager,
			SimpleAssetManager animationManager, int l_num) {
		this.listen = listen;
		this.animationAssetManager = animationManager;
		this.camera = CameraCenter.getInstance().getCamera800();
		this.loadedStage = Level.levidToStage(l_num);
		for (int i = 0; i < ballBatch.length; i++) {
			ballBatch[i] = new SpriteBatch(100);
			ballBatch[i].setProjectionMatrix(camera.combined);
		}
		multiplexer = new InputMultiplexer();
		this.assetManager = manager;
		 levelFont = animationAssetManager.getSpriteFont("LevelScore");
		 scoreFont = animationAssetManager.getSpriteFont("LevelScore");
		
		batch = new SpriteBatch(100);
		progress = new Progress(manager.getRegion("stage", "progress2"),
				manager.getRegion("stage", "progress1"));
		pauseSprite = new UiSprite(manager.getRegion("stage", "pause1"));
		UiSprite cs = new UiSprite(manager.getRegion("stage", "pause2"));
		pauseSprite.setClickSprite(cs);
		pauseSprite.setPosition(756, 437);
		cs.setPosition(756, 437);
		progress.setPosition(319, 449);
		font = manager.getFont("FinishFont");
		gSound = new MyGameSound();
		ballTrigger = new BallBlastTrigger(animationAssetManager);
		this.levelNum = l_num;
		createEngine(l_num);
		// Static field, so every Ball uses this screen's sound object.
		Ball.mGameSound = gSound;
		ZumaGame.SOUND_POOL.stopMusicLoop(1);
		multiplexer.addProcessor(launcherInputProcessor);
		multiplexer.addProcessor(mapRender.getLayout());

		ScoreManage.inst().initFont(font);
		scoreFont.setPosition(620, 443);
		levelFont.setPosition(102, 443);
		starSprite = assetManager.getRegion("stage", "star1");
		starBlackSprite = assetManager.getRegion("stage", "star2");
	}

	/**
	 * Picks Ball.CURRENT_LEV_BALLS_NUMBER by level: 4 up to level 33, 5 up to 66, and 6 above
	 * that, so level 40 gets 5. It then builds the level, wires the frog to the camera, resources,
	 * bridge and sound, and creates the map and road. The levelNum field must already hold the
	 * level, as both the constructor and levelNext arrange, because the gold lookup reads it
	 * rather than l_num.
	 */
	public void createEngine(int l_num){
		if(l_num<=33){
			Ball.CURRENT_LEV_BALLS_NUMBER=4;
		}
		else if(l_num<=66){
			Ball.CURRENT_LEV_BALLS_NUMBER=5;
		}
		else{
			Ball.CURRENT_LEV_BALLS_NUMBER=6;
		}
		lev = new Level(l_num);
		levelFont.setNumber(lev.getId(), false);
		// A level built in place releases the frog, map and road of the one before.
		if (frog != null) {
			frog.dispose();
			mapRender.dispose();
			roadAtlas.dispose();
		}
		frog = lev.getFrog();
		frog.setCamera(camera);
		frog.setResManager(animationAssetManager,l_num);
		frog.setBridge(bridge);
		frog.setGameSound(gSound);
		// Drops the engines of a previous build, so that only this level's rails are registered
		// below.
		bridge.clearEngine();
		ArrayList<Rail> rails = lev.getRails(l_num);
		mapRender = new MapRender(this, camera, assetManager,
				lev.getMapFile());
		// Nine levels share one road image: levels 1 to 9 use "r0".
		roadAtlas = new TextureAtlas(Gdx.files.internal("data/screen/road.pack"));
		Rail.spriteRallMap[1] = new Sprite(roadAtlas.findRegion("r" + (l_num - 1) / Level.STAGE_LEVELS));
				mapRender
				.getLayout()
				.addParseString(
						"group:2,x:0.0,y:426.0,un:top1,name:top1,bd:0,source:stage,sx:-1.0,sy:118.0");
		mapRender.getLayout().stopSprites.add("top2");
		mapRender.getLayout().parse();
		// One engine per rail. Each one reports state changes to this screen, is registered with
		// the bridge, has its rail drawn by the map, and then gets its balls.
		for (Rail r : rails) {
			RollEngine rle = new RollEngine(r, frog, gSound, ballTrigger,
					bridge, lev.getEngineParam(l_num),
					assetManager.getRegion("stage", "starmove"));
			rle.stateListen(this);
			bridge.registerEngine(rle);
			mapRender.registerRail(r);
			rle.initBalls();
		}
		// Runs after every engine is registered, because it walks the bridge's engine list and
		// also sets levelTime, which the next line needs.
		changeSpeedAndTimeForLevel(l_num);
		progress.setSumProgress(this.levelTime);

		gSound.playPathHint();

		GameStatistics.reBegin();
		// Level tables are zero-based, so level 1 reads entry 0 for its gold.
		GameStatistics.addCoin(Level.getLevelGold(levelNum - 1));
		scoreFont.setNumber(0, false);

		gSound.playBg();

		// Old animations are cleared before the frog's weapon animation circles are taken for the
		// markers.
		AnimationManager.inst().clear();
		createWeapon(frog.initFrogAnimation());
	}
	
	/**
	 * Gives every registered rail the level's normal speed and stores the level's time, both read
	 * at index levelnum - 1.
	 */
	private void changeSpeedAndTimeForLevel(int levelnum) {
		for (RollEngine rle : bridge.getEngineList()) {
			rle.getRail().changeNormalSpeed(
					Level.getLevelSpeed(levelnum - 1, "Stroy"));
		}
		levelTime = Level.getLevelTime(levelnum - 1, "story");
		
	}
	/**
	 * Keeps the three overlays and builds the star row. setGameXY(126, 449) places the stars at x
	 * 157, 202 and 246.
	 */
	public void setScreen(GameOverScreen overScreen, GamePauseScreen gamePause,
			GamePassScreen gamePass) {
		this.overScreen = overScreen;
		this.pauseScreen = gamePause;
		this.passScreen = gamePass;
		this.tempSprite = new GameSprite(starSprite, starBlackSprite,
				lev.getId(), "Stroy");
		tempSprite.setGameXY(126, 449);
		pauseScreen.setMode("Stroy");
	}

	/**
	 * Time in milliseconds of the last debug speed change.
	 */
	private long keyTimeTest;
	@Override
	public void render(float delta) {
		// debug key: switch the rails to the speed of the last level
		if(Gdx.input.isKeyPressed(Keys.A)){
			// Acts only if more than 1 ms has passed and this is not the final level. Index 98 is
			// the 99th table entry.
			if(new Date().getTime()-keyTimeTest>1&&levelNum<Level.LEVEL_COUNT){
				keyTimeTest=new Date().getTime();
				for (RollEngine rle : bridge.getEngineList()) {
						rle.getRail().changeNormalSpeed(
								Level.getLevelSpeed(98, "Stroy"));
					}
			}
			
		}
		

		ArrayList<RollEngine> engineList = bridge.getEngineList();
		if (gs == GAME_STATE.gaming) {
			// The argument-free update is used while the engines are in the over, title or init
			// states; the timed update is used in all other states.
			if (bridge.getEngineState() == RollEngine.EngineState.OverState ||bridge.getEngineState() == RollEngine.EngineState.TitleState ||bridge.getEngineState() == RollEngine.EngineState.InitState) {
				progress.update();
			} else {
				progress.update(delta);
			}

			// Once the timer has finished, every engine is told setNotOutBall on each frame.
			if (progress.isFinish()) {
				for (RollEngine re : engineList) {
					re.setNotOutBall();
				}
			}

			frog.update(delta);
			bridge.update(delta);
			for (int i = 0; i < engineList.size(); i++) {
				engineList.get(i).update(delta);
			}
			
			AnimationManager.allUpdate(delta);
			ScoreManage.inst().update(delta);
			scoreFont.update(GameStatistics.getSumScore());
			// The overlay waits until ScoreManage reports all finished, so that score animations
			// can end first.
			if (bridge.getEngineState() == RollEngine.EngineState.GameOverState
					&& ScoreManage.inst().allFinish()
					&& gs != GAME_STATE.gameover) {
				gs = GAME_STATE.gameover;
				this.overScreen.setLevel(this.levelNum);
				this.overScreen.show();
			}
			if (bridge.getEngineState() == RollEngine.EngineState.GamePassState
					&& ScoreManage.inst().allFinish()
					&& gs != GAME_STATE.pass) {
				gs = GAME_STATE.pass;
				this.passScreen.setLevel(this.levelNum);
				this.passScreen.show();
			}
		}

		// Drawing runs in every state, so the frozen scene stays visible behind a pause, game-over
		// or pass overlay.
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		mapRender.renderOne(delta);

		// Two passes, each passed to the engines as a layer. The map's second layer is drawn
		// between them, so layer-1 balls sit under it and layer-2 balls sit over it. Within a
		// pass, batches run from index 0 to 5, so higher indices draw on top.
		for (int i = 1; i <= 2; i++) {
			for (int j = 0; j < ballBatch.length; j++) {
				ballBatch[j].begin();
				for (int k = 0; k < engineList.size(); k++) {
					RollEngine rle = engineList.get(k);
					rle.render(ballBatch[j], i, j, delta);
				}
				ballBatch[j].end();
			}
			if (i == 1) {
				mapRender.renderTwo();
			}

		}
		mapRender.renderThree();

		batch.begin();
		for (int i = 0; i < moveWeapon.size(); i++) {
			moveWeapon.get(i).draw(batch);
		}
		batch.end();

		// The frog is drawn after the map's third layer and the weapon markers.
		frog.render(ballBatch, delta);

		// The HUD is drawn last in the scene, so it sits over the map, balls and frog.
		batch.begin();
		batch.enableBlending();
		progress.render(batch);
		pauseSprite.draw(batch);
		AnimationManager.allRender(batch);
		levelFont.render(batch);
		scoreFont.render(batch);
		ScoreManage.inst().render(batch);
		tempSprite.render(batch);
		batch.end();
		// Only one overlay is drawn, chosen by the current state, on top of everything else.
		if (gs == GAME_STATE.pause) {
			pauseScreen.render(delta);
		} else if (gs == GAME_STATE.gameover) {
			overScreen.render(delta);
		} else if (gs == GAME_STATE.pass) {
			passScreen.render(delta);
		}
	}

	private InputMultiplexer multiplexer;

	/**
	 * Touch handler for play. A press or drag aims the frog at the touch point, and a press on the
	 * pause button shows its pressed state. On release the button is reset. A release over it
	 * pauses and consumes the touch; any other release fires a ball and returns InputAdapter's
	 * false, so the map layout also receives it.
	 */
	private final InputProcessor launcherInputProcessor = new InputAdapter() {
		@Override
		public boolean touchDown(int screenX, int screenY, int pointer,
				int button) {
			Vector3 v = new Vector3();
			v.set(screenX, screenY, 0);
			// Converts screen pixels, with y pointing down, into the 800 camera's world space,
			// where the pause button sits at (756, 437).
			camera.unproject(v);
			frog.changeDegress(v);
			if (Tool.hitSprite(v, pauseSprite.getBoundingRectangle())) {
				pauseSprite.changeState();
			}
			return super.touchDown(screenX, screenY, pointer, button);
		}

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {

			Vector3 v = new Vector3();
			v.set(screenX, screenY, 0);
			camera.unproject(v);
			pauseSprite.defaultState();
			if (Tool.hitSprite(v, pauseSprite.getBoundingRectangle())) {
				handPause();
				ZumaGame.SOUND_POOL.playSound(18);
				return true;
			} else {
				frog.shootBall();
				return super.touchUp(screenX, screenY, pointer, button);
			}
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			Vector3 v = new Vector3();
			v.set(screenX, screenY, 0);
			camera.unproject(v);
			frog.changeDegress(v);
			return super.touchDragged(screenX, screenY, pointer);
		}

	};

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		// Puts this screen's multiplexer back in charge of input. contine, restart and levelNext
		// call show to take input back from an overlay.
		Gdx.input.setInputProcessor(multiplexer);
		
		if (com.game.comm.zuma.ZumaGame.actionResolver!=null) {
			com.game.comm.zuma.ZumaGame.actionResolver
					.hideAd();
		}
		ZumaGame.SOUND_POOL.playMusicLoop(GAME_MUSIC);
	}

	private static final int GAME_MUSIC = 0;

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

		// A system pause only acts during play, so it never replaces a game-over or pass overlay.
		if (gs == GAME_STATE.gaming) {
			gs = GAME_STATE.pause;
			pauseScreen.show();
		}
	}

	/**
	 * Pause from the on-screen button. Unlike pause(), it does not check the current state.
	 */
	private void handPause() {
		gs = GAME_STATE.pause;
		pauseScreen.show();
	}

	@Override
	public void resume() {
		ZumaGame.SOUND_POOL.playMusicLoop(GAME_MUSIC);
	}

	@Override
	public void dispose() {
		for (RollEngine rlen : bridge.getEngineList()) {
			rlen.dispose();
		}
		batch.dispose();
		for (SpriteBatch b : ballBatch) {
			b.dispose();
		}
		frog.dispose();
		mapRender.dispose();
		roadAtlas.dispose();
		overScreen.dispose();
		passScreen.dispose();
		this.ballTrigger.dispose();
	}

	@Override
	public void gameover() {
		listen.NewScreen(overScreen);
	}

	@Override
	public void contine() {
		// Returns to play with the engines, timer and score left as they were.
		gs = GAME_STATE.gaming;
		show();
	}

	@Override
	public void restart() {
		gs = GAME_STATE.gaming;
		show();
		ArrayList<RollEngine> engineList = bridge.getEngineList();
		for (RollEngine rollEngine : engineList) {
			rollEngine.restart();
		}
		progress.setSumProgress(this.levelTime);
		frog.nextShoot();
		AnimationManager.allClear();
		GameStatistics.reBegin();
		GameStatistics.addCoin(Level.getLevelGold(levelNum - 1));
		this.gSound.playPathHint();
		this.createWeapon(this.frog.initFrogAnimation());
		bridge.changeToState(RollEngine.EngineState.TitleState);
	}

	@Override
	public void levelSelect() {
		ZumaGame.SOUND_POOL.stopMusicLoop(GAME_MUSIC);
		listen.ScreenClickEvent(RETURN_MENU);
	}

	@Override
	public void levelNext() {
		levelNum++;
		if (levelNum > Level.LEVEL_COUNT) {
			levelNum--;
			return;
		} else {
			if(this.loadedStage!=Level.levidToStage(levelNum)){
				this.listen.reloadStage("story",levelNum);
			}else{
				// createEngine plays the path hint and sets up the weapons; the new map's layout
				// takes the old one's place in the input.
				multiplexer.removeProcessor(mapRender.getLayout());
				createEngine(levelNum);
				multiplexer.addProcessor(mapRender.getLayout());
				gs = GAME_STATE.gaming;
				show();
			}
			
		}

	}

}
