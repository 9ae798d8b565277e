/*
 * Shows the level-complete screen. A layout loaded from a file draws the background and buttons,
 * and six number fonts stacked in one column show the best, combo, chain, gap, score and coin
 * values. The owner calls setLevel before show(). show() then records stage progress, unlocks the
 * level, adds earned coins to the gold total, fills the fonts from GameStatistics and stores any
 * new best score. render draws the layout sprites and then the fonts inside one begin/end pair,
 * and button clicks go through clickedJsonSprite to the EngineListen given to the constructor.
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
import com.level.Level;
import com.tool.CameraCenter;
import com.tool.FastUiLayout;
import com.tool.Settings;
import com.tool.SimpleAssetManager;
import com.tool.SpriteFont;
import com.tool.UiSprite;
import com.tool.UiSpriteListen;

import java.util.ArrayList;

public class GamePassScreen implements Screen,UiSpriteListen{
	private Camera camera;
	private FastUiLayout uiParse;

	public static final String MENU_CLICK = "over_menu";
	public static final int MENU_ITEM_BEGIN =1;
	private int level;
	private EngineListen clickListen;
	
    /**
     * Duration in seconds of each slide tween built by the two animation methods.
     */
    private float time = 0.4f;
    private SpriteFont best;
    private SpriteFont combo;
    private SpriteFont chain;
    private SpriteFont gap;
    private SpriteFont score;
    private SpriteFont coin;
	public GamePassScreen(EngineListen l,SimpleAssetManager assetManager) {
		
		clickListen = l;
		this.camera = CameraCenter.getInstance().getCamera800();
		uiParse = new FastUiLayout("data/screen/lt/pass_screen.lt",camera,assetManager);
		uiParse.parse();

		uiParse.setListen(this);
		
		// All fonts share x 250 and step down 35 from y 320, so combo sits at 285, chain at 250,
		// gap at 215, score at 180 and coin at 145.
		float xx = 250.0f,yy = 320.0f,gapt = 35.0f;
		best = assetManager.getSpriteFont("OverGold");
		// Each font draws a label region from the PauseScreen atlas ahead of its digits, laid out
		// left to right within a width of 260.
		best.setSizeAndType(260, SpriteFont.FontShowType.LEFT_RIGHT);
		best.setPrefix(assetManager.getRegion("PauseScreen", "best"),SpriteFont.FontShowType.LEFT_RIGHT);
		
		best.setPosition(xx,yy);
		
		combo = assetManager.getSpriteFont("OverGold");
		combo.setSizeAndType(260, SpriteFont.FontShowType.LEFT_RIGHT);
		combo.setPrefix(assetManager.getRegion("PauseScreen", "combo"),SpriteFont.FontShowType.LEFT_RIGHT);
		yy -= gapt;
		combo.setPosition(xx,yy);
		
		chain = assetManager.getSpriteFont("OverGold");
		chain.setSizeAndType(260, SpriteFont.FontShowType.LEFT_RIGHT);
		chain.setPrefix(assetManager.getRegion("PauseScreen", "chain"),SpriteFont.FontShowType.LEFT_RIGHT);
		yy -= gapt;
		chain.setPosition(xx,yy);
		
		gap = assetManager.getSpriteFont("OverGold");
		gap.setSizeAndType(260, SpriteFont.FontShowType.LEFT_RIGHT);
		gap.setPrefix(assetManager.getRegion("PauseScreen", "gap"),SpriteFont.FontShowType.LEFT_RIGHT);
		yy -= gapt;
		gap.setPosition(xx,yy);
		
		score = assetManager.getSpriteFont("OverGold");
		score.setSizeAndType(260, SpriteFont.FontShowType.LEFT_RIGHT);
		score.setPrefix(assetManager.getRegion("PauseScreen", "score"),SpriteFont.FontShowType.LEFT_RIGHT);
		yy -= gapt;
		score.setPosition(xx,yy);
		
		coin = assetManager.getSpriteFont("OverGold");
		coin.setSizeAndType(260, SpriteFont.FontShowType.LEFT_RIGHT);
		coin.setPrefix(assetManager.getRegion("PauseScreen", "coin"),SpriteFont.FontShowType.LEFT_RIGHT);
		yy -= gapt;
		coin.setPosition(xx,yy);
		

	}

	@Override
	public void render(float delta) {
		// begin has to come first because the fonts draw into the layout's sprite batch, and end
		// closes that batch after the last font.
		uiParse.begin(delta);
		
		uiParse.render2();
		
		best.render(uiParse.getSpriteBatch());
		combo.render(uiParse.getSpriteBatch());
		chain.render(uiParse.getSpriteBatch());
		gap.render(uiParse.getSpriteBatch());
		score.render(uiParse.getSpriteBatch());
		coin.render(uiParse.getSpriteBatch());
		uiParse.end();
	}

	@Override
	public void resize(int width, int height) {

	}

	public void setLevel(int lev) {
		this.level = lev;
	}
	public void setFail() {
		
	}
	@Override
	public void show() {
		// The 1-based level is split into a stage index and a position within the stage. For
		// example, with STAGE_LEVELS of 10, level 13 gives stage 1 and position 3, while level 20
		// gives stage 1 and position 10, which the next check stores as 0.
		int bigl = (level-1)/Level.STAGE_LEVELS;
		int bigls = (level -1 )%Level.STAGE_LEVELS+1;
		if (bigls == Level.STAGE_LEVELS) {
			bigls = 0;
		} 
		// The stage progress slot is written and saved before the level itself is unlocked in
		// settings.
		Settings.inst().bigLevelData[bigl] = bigls;
		Settings.inst().saveBigData();
		Settings.inst().openLevel(level);
		Gdx.input.setInputProcessor(uiParse);
		// Indexing with level - 1 requires level to be at least 1, and the stored best is read
		// before it can be overwritten below.
		int best_score = Settings.inst().getStoryScore()[level - 1];
		int new_score = GameStatistics.getSumScore();
		
		Settings.inst().addGold(GameStatistics.getSumCoin());
		best.setNumber(best_score, false);
		combo.setNumber(GameStatistics.getMaxCombo(), false);
		chain.setNumber(GameStatistics.getMaxChain(),false);
		gap.setNumber(GameStatistics.getGap(),false);
		score.setNumber(GameStatistics.getSumScore(),false);
		coin.setNumber(GameStatistics.getSumCoin(),false);
		
		// Only a strictly higher score replaces the stored best. The best font is then rewritten
		// to show it, and level moves one ahead, which a later show() reads unless setLevel is
		// called first.
		if (new_score > best_score) {
			Settings.inst().setStoryScore(level - 1, (new_score));
			level = level + 1;
			best.setNumber(new_score, false);
			
		}
	}
	/**
	 * Input is detached, and each layout sprite with id 2 has its display sprite tweened to its
	 * animation Y in parallel. The completion callback does nothing, so input stays off.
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
	 * Each sprite is placed at its animation Y and tweened back to its resting Y. Input is
	 * reattached only on COMPLETE, so the buttons cannot be pressed while they slide in.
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
		uiParse.dispose();
	}

	public void layout() {
		uiParse.parse();
	}

	@Override
	public void clickedJsonSprite(UiSprite s) {
		// Clicks are dispatched by the sprite name from the layout file, and any name other than
		// these three is ignored.
		if (s.getName().equals("back")) {
					clickListen.levelSelect();
					ZumaGame.SOUND_POOL.playSound(18);
		} else if (s.getName().equals("restart1")){
					clickListen.restart();
					ZumaGame.SOUND_POOL.playSound(18);
		} else if (s.getName().equals("next1")){
					clickListen.levelNext();
					ZumaGame.SOUND_POOL.playSound(18);
		}

	}

}
