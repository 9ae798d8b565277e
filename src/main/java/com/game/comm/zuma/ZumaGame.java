package com.game.comm.zuma;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.engine.RollEngine;
import com.game.comm.screen.GameOverScreen;
import com.game.comm.screen.GameOverScreenChallenge;
import com.game.comm.screen.GamePassScreen;
import com.game.comm.screen.GamePauseScreen;
import com.game.comm.screen.GameScreenChallenge;
import com.game.comm.screen.GameScreenStory;
import com.game.comm.screen.HelpScreen;
import com.game.comm.screen.MainScreen;
import com.game.comm.screen.ModeScreen;
import com.game.comm.screen.RankScreen;
import com.game.comm.screen.ScreenListen;
import com.game.comm.screen.ShopScreen;
import com.game.comm.screen.SplashScreen;
import com.tool.ActionResolver;
import com.tool.Settings;
import com.tool.SimpleAssetManager;
import com.tool.SoundPool;
import com.zenvodex.PropYield;

/**
 * The game: loads every asset behind the splash screen, then builds the screens and switches
 * between them on the actions they report through ScreenListen.
 */
public class ZumaGame extends Game implements ScreenListen {
	public static SoundPool SOUND_POOL;
	public static ActionResolver actionResolver;

	private boolean phone;
	private SimpleAssetManager screenAssets;
	private SimpleAssetManager animationAssets;

	private MainScreen mainScreen;
	private ModeScreen modeScreen;
	private HelpScreen helpScreen;
	private ShopScreen shopScreen;
	private RankScreen rankScreen;
	private GamePauseScreen pauseScreen;
	/** The running story or challenge screen, or null. */
	private Screen gameScreen;
	private Screen[] panels = new Screen[3];
	/** True while the level select inside the mode screen has the input. */
	private boolean levelSelect = false;

	public ZumaGame(boolean phone, ActionResolver resolver) {
		this.phone = phone;
		actionResolver = resolver;
	}

	@Override
	public void create() {
		PropYield.updateProp(Settings.inst().getPropLevel());
		SOUND_POOL = new SoundPool("data/sound.txt");
		screenAssets = new SimpleAssetManager("data/screen.txt");
		animationAssets = new SimpleAssetManager("data/animation.txt");
		SplashScreen splash = new SplashScreen(this);
		splash.register(screenAssets);
		splash.register(animationAssets);
		splash.register(SOUND_POOL);
		setScreen(splash);
	}

	/** Built once the splash has parsed the assets. MainScreen sets the ball sprites the pools need. */
	private void createScreens() {
		mainScreen = new MainScreen(this, screenAssets, animationAssets);
		RollEngine.resetBallPool();
		modeScreen = new ModeScreen(this, screenAssets, animationAssets);
		modeScreen.setScreenList(this);
		helpScreen = new HelpScreen(this, screenAssets, animationAssets);
		helpScreen.layout();
		shopScreen = new ShopScreen(this, screenAssets, animationAssets);
		shopScreen.layout();
		rankScreen = new RankScreen(this, screenAssets, animationAssets);
		pauseScreen = new GamePauseScreen(screenAssets);
	}

	/** Also true before the screens are built, when nothing else can take the back key. */
	public boolean isMain() {
		return getScreen() == mainScreen;
	}

	private void startStory(int level) {
		GameScreenStory story = new GameScreenStory(this, screenAssets, animationAssets, level);
		GameOverScreen over = new GameOverScreen(story, screenAssets);
		GamePassScreen pass = new GamePassScreen(story, screenAssets);
		pauseScreen.setListen(story);
		story.setScreen(over, pauseScreen, pass);
		startGame(story, over, pass);
	}

	private void startChallenge(int level) {
		GameScreenChallenge challenge = new GameScreenChallenge(this, screenAssets, animationAssets, level);
		GameOverScreenChallenge over = new GameOverScreenChallenge(challenge, screenAssets);
		GamePassScreen pass = new GamePassScreen(challenge, screenAssets);
		pauseScreen.setListen(challenge);
		challenge.setScreen(over, pauseScreen, pass);
		startGame(challenge, over, pass);
	}

	private void startGame(Screen game, Screen over, Screen pass) {
		endGame();
		gameScreen = game;
		panels[0] = over;
		panels[1] = pass;
		panels[2] = pauseScreen;
		setScreen(game);
	}

	/**
	 * The old game screen is disposed at the start of the next frame, since it may be the one
	 * whose render is asking for the change.
	 */
	private void endGame() {
		final Screen old = gameScreen;
		gameScreen = null;
		if (old != null) {
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					old.dispose();
				}
			});
		}
	}

	/** The result and pause panels are shown and drawn by the game screen itself. */
	@Override
	public void NewScreen(Screen screen) {
		for (Screen panel : panels) {
			if (panel == screen)
				return;
		}
		setScreen(screen);
	}

	/**
	 * The back key: each screen goes where its own back button goes; in play it pauses. Android
	 * calls this from its UI thread, so the work runs on the game's thread.
	 */
	@Override
	public void back() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				backNow();
			}
		});
	}

	private void backNow() {
		Screen screen = getScreen();
		if (screen == null || screen == mainScreen) {
			return;
		} else if (screen == gameScreen) {
			screen.pause();
		} else if (screen == modeScreen && levelSelect) {
			levelSelect = false;
			setScreen(modeScreen);
		} else if (screen == modeScreen || screen == helpScreen || screen == shopScreen
				|| screen == rankScreen) {
			setScreen(mainScreen);
		}
	}

	@Override
	public void ScreenClickEvent(String action) {
		if (action.equals(SplashScreen.SPLASH_SCREEN_LOAD_FINISH_STRING)) {
			createScreens();
			setScreen(mainScreen);
		} else if (action.equals("show_shop")) {
			setScreen(shopScreen);
		} else if (action.equals("show_help")) {
			setScreen(helpScreen);
		} else if (action.equals("show_leaderboard")) {
			setScreen(rankScreen);
		} else if (action.equals("show_share")) {
			actionResolver.share();
		} else if (action.equals("show_more")) {
			actionResolver.more1();
		} else if (action.equals("show_shop_buy")) {
			if (Settings.inst().isComment())
				actionResolver.notSupport();
			else
				actionResolver.comment();
		} else if (action.equals(ShopScreen.MENU_CLICK)) {
			setScreen(mainScreen);
		} else if (action.equals(GameScreenStory.RETURN_MENU)) {
			endGame();
			levelSelect = false;
			setScreen(modeScreen);
		} else if (action.equals(ModeScreen.MODE_SCREEN_LEVEL)) {
			levelSelect = true;
		}
	}

	@Override
	public void ScreenClickIdEvent(String action, int id) {
		if (action.equals(MainScreen.MAIN_SCREEN_HIDE)) {
			levelSelect = false;
			setScreen(modeScreen);
		} else if (action.equals("challenge")) {
			levelSelect = false;
			startChallenge(id);
		} else if (action.equals(ModeScreen.MODE_SCREEN_LEVEL)) {
			levelSelect = false;
			startStory(id);
		}
	}

	@Override
	public void reloadStage(String mode, int level) {
		if (mode.equals("story"))
			startStory(level);
		else
			startChallenge(level);
	}

	@Override
	public void ScreenClickEventId(int id) {
	}
}
