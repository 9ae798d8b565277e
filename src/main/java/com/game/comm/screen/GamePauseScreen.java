/*
 * Shows the pause menu from its layout file and forwards the resume, restart and menu buttons to
 * an EngineListen, which setListen must supply before any click arrives. setMode and setLevel are
 * meant to run before show(). show() matches the music and sound toggle sprites to the saved
 * settings, enables input, and requests an ad when a resolver exists. In "Challenge" mode it also
 * keeps a higher challenge score and adds a rank entry with the elapsed play time, and then it
 * slides the sprites in. The restart and menu buttons slide the sprites out and detach input
 * before they notify the listener.
 */
package com.game.comm.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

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
import com.tool.UiSprite;
import com.tool.UiSpriteListen;

import java.util.ArrayList;
import java.util.Date;

public class GamePauseScreen implements Screen,UiSpriteListen{
	private EngineListen listen;
	/**
	 * The empty default lets mode.equals in show() run when setMode was never called.
	 */
	private String mode = "";
	private FastUiLayout uiParse;

	public static final String MENU_CLICK = "over_menu";
	public static final int MENU_ITEM_BEGIN =1;
	float time = 0.4f;
	int clickid = 0;
	private int level = 0;
	private Camera camera;
	public GamePauseScreen(SimpleAssetManager assetManager) {
		camera = CameraCenter.getInstance().getCamera800();
		
		uiParse =new FastUiLayout("data/screen/lt/pause_screen.lt",camera,assetManager);
		uiParse.parse();

		uiParse.setListen(this);
	}
	public void setListen(EngineListen l) {
		this.listen = l;
	}
	public void setMode(String m) {
		this.mode = m;
	}
	public void setLevel(int l) {
		this.level = l;
	}
	@Override
	public void render(float delta) {
		
		uiParse.render(delta);
		
	}

	@Override
	public void resize(int width, int height) {

	}


	public void animationHide() {
	}
	/**
	 * Detaches input and tweens the display sprite of each id-2 sprite to its animation Y. The
	 * callback does nothing, so input stays detached.
	 */
	public void showAnimationHide() {
		
		 
			Gdx.input.setInputProcessor(null);
			 
			Timeline timeline = Timeline.createSequence();
			
			timeline.beginParallel();
			
			for (UiSprite mySprite:uiParse.getSpritesFromId(2)) {
				UiSprite sprite = mySprite.getShowSprite();
				
		
				timeline.push(
						Tween.to(sprite, 3, time  )
								.target(mySprite.getX(), mySprite.getAnimationY())
								.ease(aurelienribon.tweenengine.equations.Linear.INOUT));
			}
			Gdx.input.setInputProcessor(null);
			timeline.start(uiParse.getTweenManager()).setCallback(new TweenCallback() {
				
				@Override
				public void onEvent(int type, BaseTween<?> source) {
				}
			});
		
	}
	/**
	 * Starts each id-2 sprite at its animation Y and tweens it to its resting Y. Input is
	 * reattached when the timeline completes.
	 */
	public void showAnimationShow() {
		ArrayList<UiSprite>sprites = uiParse.getSpritesFromId(2);
		
		Timeline timeline = Timeline.createParallel();
		
			for (UiSprite mySprite:sprites) {
			UiSprite sprite = mySprite;
			timeline.push(
					Tween.to(sprite, 3, time)
							.target(mySprite.getX(), mySprite.getShouldY())
							.ease(aurelienribon.tweenengine.equations.Linear.INOUT));
			sprite.setY(mySprite.getAnimationY());
			
		}

		timeline.start(uiParse.getTweenManager()).setCallback(new TweenCallback() {
			
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				if (type == TweenCallback.COMPLETE) {
					Gdx.input.setInputProcessor(uiParse);
					
				}
			}
		});
	}
	@Override
	public void show() {
		
		// The toggle sprite's shown or hidden state mirrors the saved music setting, and a click
		// later reads that state back as the new setting.
		UiSprite sprite = uiParse.getSprites("music");
		sprite.setChecked(true);
		if (Settings.inst().musicOpen() && sprite != null ) {
			sprite.setShow();
		} else  if (sprite != null ){
			sprite.setHide();
		}
		
		UiSprite sprite2 = uiParse.getSprites("sound");
		sprite2.setChecked(true);
		if (Settings.inst().soundOpen() && sprite2 != null ) {
			sprite2.setShow();
		} else  if (sprite2 != null ){
			sprite2.setHide();
		}
		
			Gdx.input.setInputProcessor(uiParse);
		if (ZumaGame.actionResolver != null) {
			ZumaGame.actionResolver.showAd();
		}
		
		// Scores and rank entries are recorded only when the mode string is exactly "Challenge".
		if (mode.equals("Challenge")) {
			int best_score = Settings.inst().getChallengeScore();
			int new_score = GameStatistics.getSumScore();
			
			if (new_score > best_score) {
				Settings.inst().setChallengeScore(new_score);
				
			}
			// A rank entry is written only for a positive score, and the elapsed time runs from
			// GameScreenChallenge.startTime in whole seconds.
			if (new_score > 0) {
				int gameTime = (int) (new Date().getTime() - GameScreenChallenge.startTime.getTime()) / 1000;
				// The elapsed time is split into minutes and seconds, each padded to two digits;
				// for example, 125 seconds gives 2 and 5, formatted as "02:05".
				int mtime = gameTime / 60;
				int stime = gameTime - mtime * 60;
				String mmtime = String.valueOf(mtime);
				
				if (mtime < 10) {
					mmtime = "0"+mtime;
				}
				String sstime = String.valueOf(stime);
				if (stime < 10) {
					sstime = "0"+stime;
				}
				Settings.inst().updateRankData(new RankData(level,new_score,String.format("%s:%s", mmtime,sstime)));
			}
		}
		// Input was already attached above, and the animation's completion callback attaches it
		// again.
		showAnimationShow();
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	public void layout() {
		uiParse.parse();
	}

	@Override
	public void clickedJsonSprite(UiSprite s) {
		if (s.getName().equals("resume")) {
					listen.contine();
					ZumaGame.SOUND_POOL.playSound(18);
		} else if (s.getName().equals("restart")){
					showAnimationHide();
					clickid = 0;
					listen.restart();
					ZumaGame.SOUND_POOL.playSound(18);
		} else if (s.getName().equals("menu")){
					showAnimationHide();
					clickid = 0;
					listen.levelSelect();
					ZumaGame.SOUND_POOL.playSound(18);
		} else if (s.getName().equals("music")) {
			// The music sprite's current show state is saved as the music setting, and the looping
			// music stops when the sprite is hidden.
			UiSprite sprites = uiParse.getSprites("music");
			Settings.inst().setMusicState(sprites.isShow());
			
			if (!sprites.isShow()) {
				ZumaGame.SOUND_POOL.stopMusicLoop(0);
			}
			ZumaGame.SOUND_POOL.playSound(18);
			
		} else if (s.getName().equals("sound")){
			UiSprite sprites = uiParse.getSprites("sound");
			// The sound sprite's show state is saved as the sound setting, and the click sound
			// still plays afterwards.
			Settings.inst().setSoundState(sprites.isShow());
			ZumaGame.SOUND_POOL.playSound(18);
		} 

	}

}
