/*
 * Turns events from the rolling engine into pooled on-screen effects and score or statistics
 * updates. The constructor builds six libGDX pools, each making one kind of animation from the
 * asset manager. It fills each pool with ready objects and hands each pool to its own
 * AnimationManager channel. blastTrigger records combo score, maximum depth, chain and gap in
 * GameStatistics, then spawns one blast animation per ball and one floating pop-up font at the
 * middle ball. The other callbacks show coins, gold, props and engine-state labels in the same
 * way, and dispose empties the pools.
 */
package com.game.comm.trigger;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.obbevel.Ball;
import com.engine.RollEngine;
import com.game.comm.score.GameStatistics;
import com.game.comm.score.ScoreManage;
import com.tool.AnimationFinish;
import com.tool.AnimationManager;
import com.tool.BaseAnimation;
import com.tool.SimpleAnimation;
import com.tool.SimpleAssetManager;
import com.tool.SpriteFont;
import com.tool.SpritePlayFont;
import com.trigger.BallTrigger;

import java.util.LinkedList;
import java.util.Random;

public class BallBlastTrigger implements BallTrigger{
	/**
	 * Used only by coinHappen to pick random coin positions.
	 */
	Random random = new Random();
	private SimpleAssetManager assetManager;
	//动画缓冲池
	private Pool<BaseAnimation> blastPool;
	private Pool<BaseAnimation> bombPool;
	private Pool<BaseAnimation> coinPool;
	private Pool<BaseAnimation> popFontPool;
	private Pool<BaseAnimation> popGoldPool;
	private Pool<BaseAnimation> propPool;
	/**
	 * Only blastTrigger1111 writes this, holding a copy of the colour of the latest non-bomb ball
	 * it handled.
	 */
	private Color propColor;
	public BallBlastTrigger(SimpleAssetManager assetManager){
		AnimationManager.allClear();
		blastPool = new Pool<BaseAnimation>(){
			@Override
			protected SimpleAnimation newObject() {
				// newObject reads the assetManager field when obtain is called, not when the pool
				// is built, so the field must be set before the first obtain.
				return new SimpleAnimation(BallBlastTrigger.this.assetManager.getAnimation("BlastAnimation"));
			}			
		};
		bombPool = new Pool<BaseAnimation>(){
			@Override
			protected SimpleAnimation newObject() {
				return new SimpleAnimation(BallBlastTrigger.this.assetManager.getAnimation("BombAnimation"));
			}
		};
		coinPool = new Pool<BaseAnimation>(){
			@Override
			protected SimpleAnimation newObject() {
				return new SimpleAnimation(BallBlastTrigger.this.assetManager.getAnimation("CoinAnimation"));
			}
		};
		popFontPool = new Pool<BaseAnimation>(){
			@Override
			protected SpritePlayFont newObject() {
				// Every pooled pop font carries all six marker sprites, so any instance can show a
				// combo, chain, gap, slow, back or pause label.
				SpritePlayFont playSpriteFont =  new SpritePlayFont(BallBlastTrigger.this.assetManager.getSpriteFont("Combo1"));
				playSpriteFont.setComboSprite(BallBlastTrigger.this.assetManager.createSprite("effort", "popcombo"));
				playSpriteFont.setChainSprite(BallBlastTrigger.this.assetManager.createSprite("effort", "popchain"));
				playSpriteFont.setGapSprite(BallBlastTrigger.this.assetManager.createSprite("effort", "popgap"));
				playSpriteFont.setSlowSprite(BallBlastTrigger.this.assetManager.createSprite("effort", "popslow"));
				playSpriteFont.setBackSprite(BallBlastTrigger.this.assetManager.createSprite("effort", "popback"));
				playSpriteFont.setPauseSprite(BallBlastTrigger.this.assetManager.createSprite("effort", "poppause"));
				return playSpriteFont;
			}
		
		};
		popGoldPool = new Pool<BaseAnimation>(){
			@Override
			protected SpriteFont newObject() {
				SpriteFont localSpriteFont = BallBlastTrigger.this.assetManager.getSpriteFont("GoldFont");
				localSpriteFont.setPrefix(BallBlastTrigger.this.assetManager.createSprite("effort", "gold"), SpriteFont.FontShowType.LEFT);
				return localSpriteFont;
			}
		
		};
		propPool = new Pool<BaseAnimation>(){
			@Override
			protected PropAnimation newObject() {
				// The regions are passed in the order back, aim, slow, arrow, clear, light, pause,
				// bomb, which PropAnimation stores at indices 0 to 7 and selects by propId.
				PropAnimation prop = new PropAnimation(BallBlastTrigger.this.assetManager.getRegion("effort", "back"),
					BallBlastTrigger.this.assetManager.getRegion("effort", "aim"),
					BallBlastTrigger.this.assetManager.getRegion("effort", "slow"),
					BallBlastTrigger.this.assetManager.getRegion("effort", "arrow"),
					BallBlastTrigger.this.assetManager.getRegion("effort", "clear"),
					BallBlastTrigger.this.assetManager.getRegion("effort", "light"),
					BallBlastTrigger.this.assetManager.getRegion("effort", "pause"),
					BallBlastTrigger.this.assetManager.getRegion("effort", "bomb"));
				return prop;
			}
		
		};
		// Must come before the warm-up loops below, because those obtain calls run the newObject
		// methods that read this field.
		this.assetManager = assetManager;
		Array<BaseAnimation> test = new Array<BaseAnimation>();
		// Warm-up: obtaining from an empty pool calls newObject, and freeAll returns every object.
		// Each pool then starts with ready objects (20 blast, 3 bomb, 5 coin, 5 font, 3 gold, 5
		// prop), so later obtain calls reuse them instead of loading assets.
		for(int i=0;i<20;i++){
			test.add(blastPool.obtain());
		}
		blastPool.freeAll(test);
		test.clear();
		for(int i=0;i<3;i++){
			test.add(bombPool.obtain());
		}
		bombPool.freeAll(test);
		test.clear();
		for(int i=0;i<5;i++){
			test.add(coinPool.obtain());
		}
		coinPool.freeAll(test);
		test.clear();
		for(int i=0;i<5;i++){
			test.add(popFontPool.obtain());
		}
		popFontPool.freeAll(test);
		test.clear();
		for(int i=0;i<3;i++){
			test.add(popGoldPool.obtain());
		}
		popGoldPool.freeAll(test);
		test.clear();
		for(int i=0;i<5;i++){
			test.add(propPool.obtain());
		}
		propPool.freeAll(test);
		test.clear();
	
		// inst() holds the blasts; the other kinds have managers of their own.
		AnimationManager.inst().setPool(blastPool);
		AnimationManager.insts(AnimationManager.BOMB_ANIMATIONS).setPool(bombPool);
		AnimationManager.insts(AnimationManager.COIN_ANIMATIONS).setPool(coinPool);
		AnimationManager.insts(AnimationManager.DIG_ANIMATIONS).setPool(popFontPool);
		AnimationManager.insts(AnimationManager.DIG2_ANIMATIONS).setPool(popGoldPool);
		AnimationManager.insts(AnimationManager.PROP_ANIMATIONS).setPool(propPool);
		
	}
	/**
	 * Variant of blastTrigger that gives a bomb ball only the bomb animation, shows no pop font,
	 * and shows the score through ScoreManage at the middle ball; blastList must not be empty.
	 */
	public void blastTrigger1111(LinkedList<Ball> blastList,int depth,boolean magic,AnimationFinish bf){
		int score = GameStatistics.AddComboScore(blastList.size(), depth);
		GameStatistics.updateMaxDepth(depth);
		if(depth == 0  && !magic){
			//如果是连锁的话
			//连锁+1
			GameStatistics.addChain();
		}
		
		// Picks the middle ball by index: 5 balls give index 2 and 4 balls also give index 2; an
		// empty list makes get throw IndexOutOfBoundsException.
		Ball centerBall = blastList.get(blastList.size()/2);
		GameStatistics.getChain();
		boolean isGap = false;
		for(int i=0;i<blastList.size();i++){
			Ball ball = blastList.get(i);
			if(ball.throughGap()){
				isGap = true;
			}
			if(ball.isBomb()){
				BaseAnimation test = bombPool.obtain();
				test.setPosition(ball.getCenterX(), ball.getCenterY());
				test.setListen(bf);
				AnimationManager.insts(AnimationManager.BOMB_ANIMATIONS).addSimpleAnimation(test);
			}else{
				propColor = ball.getColor().cpy();
				BaseAnimation animation = blastPool.obtain();
				animation.setPosition(ball.getCenterX(), ball.getCenterY());
				animation.setDepth(depth);
				animation.setListen(bf);
				animation.setColor(propColor);
				AnimationManager.inst().addSimpleAnimation(animation);
			}
			// Clearing the listener after the first pass means only the first ball's animation
			// reports its finish to bf.
			bf = null;
		}
		if(isGap){
			GameStatistics.addGap();
		}
		ScoreManage.inst().addScoreAnimate(String.valueOf(score), centerBall.getCenterX(), centerBall.getCenterY());
		
	}
	/**
	 * AddComboScore turns the ball count and depth into the score shown. The chain grows only at
	 * depth 0 for a blast that is not magic, so follow-on blasts at higher depth do not add to it.
	 */
	@Override
	public void blastTrigger(LinkedList<Ball> blastList,int depth,boolean magic,AnimationFinish bf){
		//获取连击分数
		int score = GameStatistics.AddComboScore(blastList.size(), depth);
		//更新最大连击
		GameStatistics.updateMaxDepth(depth);
		
		//更新连锁
		if(depth == 0 && !magic){
			//如果是连锁的话
			//连锁+1
			GameStatistics.addChain();
		}
		
		Ball centerBall = blastList.get(blastList.size()/2);
		
		//popfont显示
		
		//获取连锁数目
		int chain = GameStatistics.getChain();
		// One pop font per blast, placed at the middle ball and showing its colour, the score, the
		// depth as combo and the current chain count.
		SpritePlayFont playSpriteFont = (SpritePlayFont) popFontPool.obtain();
		playSpriteFont.setPosition(centerBall.getCenterX(), centerBall.getCenterY());
		playSpriteFont.setColor(centerBall.getColor());
		playSpriteFont.setNumber(score,false);
		playSpriteFont.setCombo(depth);
		playSpriteFont.setChain(chain);
		boolean isGap = false;
		//动画显示球的爆炸动画
		for(int i=0;i<blastList.size();i++){
			Ball ball = blastList.get(i);
			if(ball.throughGap()){
				isGap = true;
				playSpriteFont.setShowType(SpriteFont.FontShowType.TOP_BOTTOM);
			}
			// A bomb ball gets a bomb animation here and still falls through to the normal blast
			// animation below.
			if(ball.isBomb()){
				BaseAnimation bombAnimation = bombPool.obtain();
				bombAnimation.setPosition(ball.getCenterX(), ball.getCenterY());
				bombAnimation.setListen(bf);
				AnimationManager.insts(AnimationManager.BOMB_ANIMATIONS).addSimpleAnimation(bombAnimation);
			}
			BaseAnimation animation = blastPool.obtain();
			animation.setPosition(ball.getCenterX(), ball.getCenterY());
			animation.setDepth(depth);
			// Since bf is cleared only at the end of the pass, a bomb as the first ball passes bf
			// to both its bomb and its blast animation.
			animation.setListen(bf);
			animation.setColor(ball.getColor());
			AnimationManager.inst().addSimpleAnimation(animation);
			playSpriteFont.setShowType(SpriteFont.FontShowType.LEFT);
			bf = null;
		}
		// A blast through a gap counts once, however many balls it holds; showGap sets the
		// top-bottom layout again.
		if(isGap){
			GameStatistics.addGap();
			playSpriteFont.showGap(true);
		}
		//动画位移到ui管理位置
		AnimationManager.insts(AnimationManager.DIG_ANIMATIONS).addSimpleAnimation(playSpriteFont).MoveTo(playSpriteFont,centerBall.getCenterX(),centerBall.getCenterY()+200,2f);
		
	}
	/**
	 * Any throw that blasts nothing resets both combo and chain, whatever the depth.
	 */
	@Override
	public void notBlastTrigger(int depth){
		GameStatistics.clearComboAndChain();
	}
	/**
	 * 奖励分数
	 * @param score
	 */
	@Override
	public void rewardScore(int score,float x,float y){
		// Shows the reward with a plus sign, e.g. 50 as "+50", and adds it to the total without
		// combo scoring.
		ScoreManage.inst().addScoreAnimate("+"+score, x, y);
		GameStatistics.directAddScore(score);
	}
	/**
	 * 金币
	 */
	@Override
	public void coinHappen(){
		BaseAnimation animation = coinPool.obtain();
		// nextInt(700)+50 gives x from 50 to 749, and nextInt(450)+10 gives y from 10 to 459.
		animation.setPosition(random.nextInt(700)+50, random.nextInt(450)+10);
		animation.setLoop(true);
		animation.setLoopTime(10f);
		AnimationManager.insts(AnimationManager.COIN_ANIMATIONS).addSimpleAnimation(animation);
	}
	@Override
	public void engineStateChange(RollEngine.EngineState engineState,Ball ball) {
		SpritePlayFont playSpriteFont = (SpritePlayFont) popFontPool.obtain();
		playSpriteFont.setPosition(ball.getCenterX(), ball.getCenterY()-20);
		playSpriteFont.setColor(ball.getColor());
		// The three checks are separate ifs, but engineState matches at most one, so at most one
		// marker is set; any other state adds the font with no slow, back or pause marker.
		if(engineState == RollEngine.EngineState.SlowState){
			playSpriteFont.setSlow();
		}if(engineState == RollEngine.EngineState.BackState){
			playSpriteFont.setBack();
		}if(engineState == RollEngine.EngineState.PauseState){
			playSpriteFont.setPause();
		}
		// State labels start 20 below the ball and drift 100 up over 3.3f, slower than the 2f used
		// for blast pop fonts.
		AnimationManager.insts(AnimationManager.DIG_ANIMATIONS).addSimpleAnimation(playSpriteFont).MoveTo(playSpriteFont,ball.getCenterX(),ball.getCenterY()+100,3.3f);
	}
	/**
	 * dispose方法
	 */
	public void dispose(){
		blastPool.clear();
		bombPool.clear();
		coinPool.clear();
		popFontPool.clear();
		popGoldPool.clear();
		propPool.clear();
	}
	@Override
	public void addGold(int number, float x, float y) {
		// The cast holds because newObject of popGoldPool only ever returns a SpriteFont.
		SpriteFont font = (SpriteFont) popGoldPool.obtain();
		font.setPosition(x, y);
		font.setNumber(number, false);
		font.setShowPrefix();
		AnimationManager.insts(AnimationManager.DIG2_ANIMATIONS).addSimpleAnimation(font).MoveTo(font, x, y+200,2f);
	}
	@Override
	public void propTrigger(Ball ball) {
		// The cast holds because propPool only makes PropAnimation objects; setBall must run
		// before the animation is added, since render reads the ball.
		PropAnimation propAnimation = (PropAnimation) propPool.obtain();
		propAnimation.setBall(ball);
		AnimationManager.insts(AnimationManager.PROP_ANIMATIONS).addSimpleAnimation(propAnimation);
	}

}
