/*
 * The end-of-level result panel for story levels. The constructor loads a layout file, registers
 * itself for sprite clicks and builds six number rows. setLevel must be called before show, which
 * installs input and fills the rows from Settings and GameStatistics. showAnimationShow slides the
 * panel sprites in and showAnimationHide slides them out, both on the layout's tween manager.
 * Button clicks are passed on to the EngineListen given at construction.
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
import com.tool.Settings;
import com.tool.SimpleAssetManager;
import com.tool.SpriteFont;
import com.tool.UiSprite;
import com.tool.UiSpriteListen;

import java.util.ArrayList;

public class GameOverScreen implements Screen,UiSpriteListen{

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
	 * A one-based level number; show reads the best score at index level-1.
	 */
	private int level;
	 
	public GameOverScreen( EngineListen l,SimpleAssetManager assetManager ){
		time = 0.4f;		
		clickListen = l;
		this.camera = CameraCenter.getInstance().getCamera800();
		uiParse = new FastUiLayout("data/screen/lt/over_screen.lt", camera,assetManager);
		uiParse.parse();
		uiParse.setListen(this);
		
		// The rows share x 250 and step down 35 units from y 320, so best, combo, chain, gap,
		// score and coin sit at 320, 285, 250, 215, 180 and 145.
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
	 * The rows use the layout's batch between begin and end, after render2, so they are drawn over
	 * whatever render2 draws.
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

	public void setLevel( int lev ){
		this.level = lev;
	}

	public void setFail(){

	}

	public void show() {	
		Gdx.input.setInputProcessor(uiParse);
		
		// level must be at least 1; level 3, for example, reads index 2 of the stored story
		// scores.
		int best_score = Settings.inst().getStoryScore()[level-1];
		best.setNumber(best_score,false);
		combo.setNumber(GameStatistics.getMaxCombo(),false);
		chain.setNumber(GameStatistics.getMaxChain(),false);
		gap.setNumber(GameStatistics.getGap(),false);
		score.setNumber(GameStatistics.getSumScore(),false);
		// On this screen the coin row is fixed at 0; the session's coin count is not read.
		coin.setNumber(0,false);
	}
	
	/**
	 * Input is cut first so no button reacts while the panel slides back.
	 */
	public void showAnimationHide(){
		Gdx.input.setInputProcessor(null);
		Timeline timeline = Timeline.createSequence();
		timeline.beginParallel();
		// MENU_ITEM_BEGIN+1, which is 2, selects the panel sprites. Each sprite's show sprite is
		// tweened to the parent's x and animation Y, all in parallel.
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
			// The sprite is moved to its animation Y before the manager next updates, so the slide
			// starts there and ends at its should Y.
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
	 * Matches the clicked sprite by its layout name: back goes to level select, restart1 replays
	 * and next1 advances, each followed by the same click sound. Any other name is ignored.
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
	
	public void layout(){
		uiParse.parse();
	}

}
