/*
 * Main menu: a layout parsed from a script file is drawn through a fixed 800 by 480 camera and
 * takes input. It reports clicks by sprite name, which become sounds, settings changes or events
 * for the ScreenListen owner. The constructor also registers tween accessors for cameras and balls
 * and loads six ball sprite sets into static state on Ball, so it must run before anything tweens
 * or draws balls. show replays a fly-in of a background ball and syncs the music and sound toggles
 * with the saved settings.
 */
package com.game.comm.screen;

import aurelienribon.tweenengine.Tween;

import com.Tian.UI2d.Actor.TA_Actor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.obbevel.Ball;
import com.obbevel.BallAccessor;
import com.game.comm.zuma.ZumaGame;
import com.tool.CameraAccessor;
import com.tool.FastUiLayout;
import com.tool.Settings;
import com.tool.SimpleAssetManager;
import com.tool.UiSprite;
import com.tool.UiSpriteListen;

public class MainScreen implements Screen, UiSpriteListen{
	public final static int MENU_ITEM_BEGIN = 1;
	
	public static final String MAIN_SCREEN_HIDE="main_hide";
	
	public ScreenListen listen;
	
	private FastUiLayout uiParse;
	
	float time = 0.4f;  
	
	private OrthographicCamera camera;
	
	int clickid =0;
	
	TA_Actor ballActor;
	
	public MainScreen(ScreenListen listen, SimpleAssetManager ass,SimpleAssetManager ass2){
		this.listen = listen;
		float multiy = 0;
		float multix = 0;
		// Both offsets are zero, so the view is 800 by 480 centred on (400, 240), with the world
		// origin at the bottom-left corner.
		camera = new OrthographicCamera(800 + multix, 480 + multiy);
		camera.position.set(400 + multix / 2, 240 + multiy / 2, 0);
		camera.update();
		
		uiParse = new FastUiLayout("data/screen/lt/main_screen.lt", camera, ass);
		uiParse.parse();
		uiParse.setListen(this);
		
		Gdx.input.setInputProcessor(uiParse);
		
		// Accessor registration is global to the tween engine and must come before any tween on
		// these classes.
		Tween.registerAccessor(OrthographicCamera.class, new CameraAccessor());
		Tween.registerAccessor(Ball.class, new BallAccessor());
		
		//球的动画精灵
		Sprite[][] listSprites = new Sprite[6][120];
		// Row i-1 holds the frames of asset Ball i, for i from 1 to 6; each row is replaced by the
		// array getSprites returns.
		for(int i=1;i<=6;i++){
			listSprites[i-1] = ass2.getSprites("Ball"+i);
		}
		Ball.setBallSprites(listSprites);
		Ball.setBallResmanager(ass2);
		
		ballActor = new TA_Actor(ass.getTextureRegion("stage", "bgBall"));
	}
	
	@Override
	public void render(float delta) {
		// Actions advance before drawing. The ball is drawn after the layout so it sits on top,
		// with its own begin and end on the layout's batch.
		ballActor.act(delta);
		uiParse.render(delta);
		uiParse.getSpriteBatch().begin();
		ballActor.draw(uiParse.getSpriteBatch(), 1);
		uiParse.getSpriteBatch().end();
	}
	
	public void layout(){
		uiParse.parse();
	}
	
	public void showAnimationShow(){
		
	}
	public void showAnimationHide(){
		
	}
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		// Clearing old actions keeps a replayed show from stacking moves. The two actions run
		// together, bringing the ball from (1500, 1500) at five times scale to (418, 218) at
		// normal scale in 0.8 seconds.
		ballActor.getActions().clear();
		ballActor.setPosition(1500, 1500);
		ballActor.setScale(5);
		ballActor.addAction(Actions.moveTo(418, 218, 0.8f));
		ballActor.addAction(Actions.scaleTo(1, 1, 0.8f));
		
		// A toggle's shown state stands for on: it is shown when the saved setting is on and
		// hidden otherwise.
		UiSprite sprite = uiParse.getSprites("music");
		sprite.setChecked(true);
		if (Settings.inst().musicOpen() && sprite != null) {
			sprite.setShow();
		} else if (sprite != null){
			sprite.setHide();
		}
		
		sprite = uiParse.getSprites("sound");
		sprite.setChecked(true);
		if (Settings.inst().soundOpen() && sprite != null) {
			sprite.setShow();
		} else if (sprite != null) {
			sprite.setHide();
		}
		
		// Input is set again here so the layout receives it each time the screen is shown.
		Gdx.input.setInputProcessor(uiParse);
		// Music loop 1 follows the toggle just set, and this step is skipped while the sound pool
		// does not exist.
		sprite = uiParse.getSprites("music");
		if (sprite != null && ZumaGame.SOUND_POOL != null) {
			if (!sprite.isShow())
				ZumaGame.SOUND_POOL.stopMusicLoop(1);
			else
				ZumaGame.SOUND_POOL.playMusicLoop(1);
		}
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		// On resume the music loop is restarted or kept stopped according to the toggle.
		if (uiParse != null) {
			UiSprite sprite = uiParse.getSprites("music");
			if (!sprite.isShow()) 
				ZumaGame.SOUND_POOL.stopMusicLoop(1);
			else 
				ZumaGame.SOUND_POOL.playMusicLoop(1);
		}
	}

	@Override
	public void dispose() {
	}

	@Override
	public void clickedJsonSprite(UiSprite s) {
		// Each handled name plays click sound 18, and names not listed are ignored. start1 reports
		// MAIN_SCREEN_HIDE with id 0 to the owner.
		if (s.getName().equals("start1")) {
			clickid=0;
			ZumaGame.SOUND_POOL.playSound(18);
			listen.ScreenClickIdEvent(MAIN_SCREEN_HIDE,clickid);
		} else if (s.getName().equals("shop")) {
			listen.ScreenClickEvent("show_shop");
			ZumaGame.SOUND_POOL.playSound(18);
		} else if (s.getName().equals("music")) {
			// The toggle's shown state is saved as the music setting and drives loop 1, the same
			// rule that show and resume apply.
			UiSprite sprite = uiParse.getSprites("music");
			Settings.inst().setMusicState(sprite.isShow());
			if (!sprite.isShow()) 
				ZumaGame.SOUND_POOL.stopMusicLoop(1);
			else 
				ZumaGame.SOUND_POOL.playMusicLoop(1);
			ZumaGame.SOUND_POOL.playSound(18);
		} else if (s.getName().equals("sound")) {
			UiSprite sprite = uiParse.getSprites("sound");
			Settings.inst().setSoundState(sprite.isShow());
			ZumaGame.SOUND_POOL.playSound(18);
		} else if (s.getName().equals("help")) {
			listen.ScreenClickEvent("show_help");
			ZumaGame.SOUND_POOL.playSound(18);
		} else if (s.getName().equals("share")) {
			listen.ScreenClickEvent("show_share");
			ZumaGame.SOUND_POOL.playSound(18);
		} else if(s.getName().equals("leaderboard")){
			listen.ScreenClickEvent("show_leaderboard");
			ZumaGame.SOUND_POOL.playSound(18);
		}else if (s.getName().equals("more1")) {
			listen.ScreenClickEvent("show_more");
			ZumaGame.SOUND_POOL.playSound(18);
		}
	}

	public void showBack(boolean showAction) {
	}
}
