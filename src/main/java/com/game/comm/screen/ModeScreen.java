/*
 * Mode selection between story and challenge play. Layout sprites are handled in groups by numeric
 * id: group 0's first sprite, group 2 and group 3 are shown, hidden or slid by tweens on the
 * layout's tween manager. Input is switched off when the hide animation starts and returned to the
 * layout only when the show animation completes. Story play makes a level screen the
 * activityScreen, which is rendered under the layout and shown once the hide animation ends.
 * Challenge play goes to the listener set by setScreenList, so that must be called first, while
 * Escape calls back on the constructor's listener.
 */
package com.game.comm.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quart;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.game.comm.zuma.ZumaGame;
import com.tool.CameraCenter;
import com.tool.FastUiLayout;
import com.tool.SimpleAssetManager;
import com.tool.UiSprite;
import com.tool.UiSpriteListen;

import java.util.ArrayList;

public class ModeScreen implements Screen, UiSpriteListen{
	public static final int MENU_ITEM_BEGIN = 1;
	public static final String MODE_SCREEN_BACK="mode_back";
	public static final String MODE_SCREEN_LEVEL="mode_level";
	
	private SpriteBatch batch = new SpriteBatch();
	private Camera camera = CameraCenter.getInstance().getCamera800();

	private FastUiLayout uiParse;
	
	private ScreenListen listen;
	private ScreenListen clickListen;
	private LevelScreen storyLevelScreen;
	private LevelScreen challengeLevelScreen;
	private LevelScreen activityScreen;

	public ModeScreen(ScreenListen listen, SimpleAssetManager ass, SimpleAssetManager ass2)
	{
		clickListen = listen;
		uiParse = new FastUiLayout("data/screen/lt/mode_screen.lt", camera, ass);
		uiParse.parse();
		uiParse.setListen(this);
		
		storyLevelScreen = new LevelScreen(listen, ass, ass2);
	}
	
	public void setScreenList(ScreenListen listen) {
		this.listen = listen;
	}
	
	@Override
	public void render(float delta) {
		// While Escape is held, back is called every frame and nothing is drawn.
		if(Gdx.input.isKeyPressed(Keys.ESCAPE)){
			clickListen.back();
		}else{
			if(activityScreen != null)
				activityScreen.render(delta);
			
			uiParse.render(delta);
		}
	}
	public void layout(){
		uiParse.parse();
	}
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		showAnimationShow();
	}
	
	public void showAnimationHide(){
		// Clicks stay blocked until showAnimationShow finishes and restores the layout as input
		// processor.
		Gdx.input.setInputProcessor(null);
		Timeline timeline = Timeline.createSequence();

		// challengeLevelScreen is never assigned in this class, so it stays null, and the
		// challenge click, which clears activityScreen, takes the else branch.
		if(activityScreen != challengeLevelScreen){
			uiParse.getSpritesFromId(0).get(0).setHide();
			
			timeline.beginParallel();
			// The sequence runs two parallel steps: group 3 moves to its animation Y over 0.5
			// seconds, then group 2 moves to its animation X. Each tween's target is read before
			// the sprite is changed, so setting X or hiding does not alter where the sprite goes.
			for(UiSprite mySprite : uiParse.getSpritesFromId(3)){
				timeline.push(Tween.to(mySprite, 3, 0.5f).target(mySprite.getX(), mySprite.getAnimationY()).ease(Linear.INOUT));
				mySprite.setX(mySprite.getShouldX());
			}
			timeline.end();
			timeline.beginParallel();
			for(UiSprite mySprite : uiParse.getSpritesFromId(2)){
				timeline.push(Tween.to(mySprite, 3, 0.5f).target(mySprite.getAnimationX(), mySprite.getY()).ease(Linear.INOUT));
				mySprite.setHide();
			}
			timeline.end();
			
			
			timeline.start(uiParse.getTweenManager()).setCallback(new TweenCallback() {
				
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					if(type == TweenCallback.COMPLETE)
					{
						// The chosen level screen is shown only after both steps complete.
						activityScreen.show();
					}
				}
			});
		} else {
			listen.ScreenClickIdEvent("challenge", 1);
		}
	}
	 
	public void showAnimationShow(){
		// Killing running tweens stops a hide animation still in progress from moving sprites
		// again.
		uiParse.getTweenManager().killAll();
		
		Timeline timeline = Timeline.createParallel();
		uiParse.getSpritesFromId(0).get(0).setShow();
		
		for(UiSprite mySprite : uiParse.getSpritesFromId(2)){
			mySprite.setX(mySprite.getShouldX());
		}
		for(UiSprite mySprite : uiParse.getSpritesFromId(2)){
			mySprite.setShow();
		}
		// Each group 3 sprite is set to its animation Y and slides to its resting Y in 0.3
		// seconds.
		for(UiSprite mySprite : uiParse.getSpritesFromId(3)){
			timeline.push(Tween.to(mySprite, 3, 0.3f).target(mySprite.getX(), mySprite.getShouldY()).ease(Quart.OUT));
			mySprite.setY(mySprite.getAnimationY());
		}
		
		timeline.start(uiParse.getTweenManager()).setCallback(new TweenCallback() {
			
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				if(type == TweenCallback.COMPLETE){
					Gdx.input.setInputProcessor(uiParse);
				}
					
			}
		});
	}
	
	
	@Override
	public void hide() {
		 // Group 0 sprites go back to their animation Y when the screen is hidden.
		 ArrayList<UiSprite> sprite = uiParse.getSpritesFromId(0);
		for(UiSprite mySprite : sprite){
			mySprite.setY(mySprite.getAnimationY());
		}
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

	@Override
	public void clickedJsonSprite(UiSprite s) {
		if (s.getName().equals("story")) {
			activityScreen = storyLevelScreen;
			showAnimationHide();
			ZumaGame.SOUND_POOL.playSound(18);
		} else if (s.getName().equals("challenge")) {
			activityScreen = null;
			showAnimationHide();
			ZumaGame.SOUND_POOL.playSound(18);
		}
	}

	public void showBack() {
	}

}
