/*
 * Moves a chain of pooled, coloured balls along a rail and resolves what the frog's shots do to
 * it. Each frame update() adds balls at the start of the rail, runs the bounce and combo pulls,
 * and then moves the chain with the driver chosen by the bridge's engine state. A shot is tested
 * in checkCollisionBalls: it is either inserted into the chain by addBallToList, which tweens it
 * into place, or it removes balls directly. blastBall and clearSameBall find runs of three or more
 * matching balls, and blastRemoveBalls applies their props, frees them and reports them to the
 * trigger. The trigger's finish callback queues gap-closing pulls in powerBallList. Positions are
 * integer rail steps, index 0 of balls is the ball nearest the rail start, and updateBallPosition
 * turns a step into screen coordinates.
 */
package com.engine;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.obbevel.Ball;
import com.obbevel.BallAccessor;
import com.obbevel.BallEnterRailFinish;
import com.obbevel.PoolBall;
import com.ralnetra.Frog;
import com.level.Level;
import com.zenvodex.PropListen;
import com.zenvodex.PropYield;
import com.raldeza.GameSound;
import com.tool.AnimationFinish;
import com.tool.AnimationManager;
import com.tool.BaseAnimation;
import com.tool.SimpleAnimation;
import com.tool.Tool;
import com.trigger.BallTrigger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

/**
 * 滚球的引擎
 * 精髓-球的相对弹性体系
 * 精髓-步数与球的对应需要非线性的
 */
public class RollEngine implements PropListen{

	/**
	 * Number of random colour ids held in ballPool before randomBall refills it.
	 */
	public static final int BOOL_SIZE = 100;
	/**
	 * Number of star sprites in the title marquee; each star sits starStep rail steps behind the
	 * one before it.
	 */
	public static final int STAR_NUM = 14;
	
	/**球的对象池*/
	private static PoolBall []ballsPool = new PoolBall[6];//最多6种球
	/**
	 * Static, so every engine shares it; it is only used to refill ballPool.
	 */
	private static final Random randomBall = new Random();
	/**
	 * Seconds over which normalDriver's tick interval is stretched after switchToNormal; update
	 * also uses it as a negative start for engineUpdateTime.
	 */
	public static final float SWITCH_NORMAL_TIME = 0.2f;
	/**
	 * Cleared by setNotOutBall and set again by restart; while false, produceBalls adds nothing.
	 */
	private boolean isOutBall = true;//当前一定射出球
	
	/**球的集合*/
	private LinkedList<Ball> balls = new LinkedList<Ball>();
	/**缓冲集合*/
	private LinkedList<Ball> bufferingBallsList = new LinkedList<Ball>();
	
	/**缓存的集合*/
	private LinkedList<Ball> cacheBalls = null;
	/**连同列表*/
	private LinkedList<IntervalBalls> powerBallList = new LinkedList<RollEngine.IntervalBalls>();
	
	/**射出的球进入轨道时调整后的坐标与角度*/
	private float[] shootedBallAduest = new float[3];
	
	/**
	 * The constructor injects these collaborators; bridge owns the engine state that engineDriver
	 * and addBallToList read.
	 */
	private Rail rail;
	private Frog frog;
	private EngineListen listen;
	private BallTrigger trigger;
	/**
	 * Created in the constructor with this engine as its listener, so its callbacks arrive at the
	 * *Happen methods below; update advances it each frame.
	 */
	private PropYield yieldProp;
	private EngineBridge bridge;
	/**
	 * A new EngineParam built from the constructor argument, so outBall counts kept here live in
	 * this engine's own instance.
	 */
	private EngineParam param;
	private Sprite[] stars = new Sprite[STAR_NUM];
	/**
	 * Rail position of each star, recorded by forwardStarDriver so that render can pick the star's
	 * layer.
	 */
	private int [] starPos = new int[STAR_NUM];
	/**
	 * Batch of pre-drawn colour ids; ballPoolIndex is the next slot to hand out.
	 */
	private int[] ballPool = new int[BOOL_SIZE];
	private int ballPoolIndex = 0;
	/**
	 * Scratch vectors reused by crossRail, so the segment test allocates nothing per sample.
	 */
	private Vector2 pointbegin = new Vector2();
	private Vector2 pointend = new Vector2();
	private Vector2 shootedbegin = new Vector2();
	private Vector2 shootedend = new Vector2();
	private GameSound gameSound;
	
	/**引擎的更新时间*/
	private float engineUpdateTime = 0f;
	/**切换到正常时,距离加速还要用的时间*/
	private float switchTime = 0f;
	
	/**
	 * Picks which ball in the chain receives a prop in the *Happen callbacks.
	 */
	private Random random = new Random();
	private boolean haveBomb = false;
	private Ball bombBall = null;
	
	/**星级时间*/
	private float starTime = 0f;
	/**
	 * Rail steps between neighbouring stars, and also how far the lead star advances on each tick.
	 */
	private int starStep = 30;
	/**
	 * Rail position of the lead star; restart sets it back to 0.
	 */
	private int starSumStep = 0;
	/**
	 * Seconds between reward pops in produceSuccessScoreAnimation, so about eleven pops per
	 * second.
	 */
	private static final float scoreStep = 1/11f;
	private float scoreTime = 0f;
	/**
	 * While playing, this is the last ball's position; after success, produceSuccessScoreAnimation
	 * advances it by 72 on each tick.
	 */
	private int lastPos = 0;
	/**
	 * Runs the tweens that settle a shot into the chain; it is killed on game over and in dispose.
	 */
	private TweenManager manager ;
	
	public RollEngine(Rail rail,Frog frog,GameSound gameSound,
			BallTrigger moduleTrigger,EngineBridge bridg,EngineParam paraPam,Sprite starSprite) {
		this.rail = rail;
		this.frog = frog;
		this.gameSound= gameSound;
		this.trigger = moduleTrigger;
		this.yieldProp = new PropYield();
		this.yieldProp.setListen(this);
		this.bridge = bridg;
		this.param = new EngineParam(paraPam);
		// Makes STAR_NUM yellow stars at half the size of starSprite.
		for(int i=0;i<STAR_NUM;i++){
			this.stars[i] = new Sprite(starSprite);
			this.stars[i].setSize(starSprite.getWidth()/2, starSprite.getHeight()/2);
			this.stars[i].setColor(Color.YELLOW);
		}
		// Replaces the second half with copies of the first half in mirrored order; with 14 stars,
		// i=7 copies stars[6] and i=13 copies stars[0].
		for(int i = STAR_NUM/2;i<STAR_NUM;i++){
			stars[i] = new Sprite(stars[STAR_NUM-i-1]);
			this.stars[i].setSize(starSprite.getWidth()/2, starSprite.getHeight()/2);
			this.stars[i].setColor(Color.YELLOW);
		}
		this.manager = new TweenManager();
		// Accessor registration in the tween library is static, so each new engine registers the
		// same accessor for Ball again.
		Tween.registerAccessor(Ball.class, new BallAccessor());
	}
	
	/**是不是成功动画播放完毕*/
	public boolean successAnimationFinish(){
		// Becomes true once produceSuccessScoreAnimation has moved lastPos past the rail end, 72
		// steps at a time.
		return (lastPos>rail.getLastPos());
	}

	
	public LinkedList<Ball> getBalls(){
		// Returns the live list, so callers can see and change the chain directly.
		return balls;
	}
	
	public void setCacheBalls(LinkedList<Ball> cache){
		// While this list is non-empty, initBalls and produceBalls take colour ids from it and
		// remove each one used, instead of drawing random ids.
		this.cacheBalls = cache;
	}
	
	public void resetBallRandomPool(){
		// Ids fall in [0, Ball.CURRENT_LEV_BALLS_NUMBER) and index ballsPool, which has six slots.
		for(int i=0;i<BOOL_SIZE;i++){
			ballPool[i] = randomBall.nextInt(Ball.CURRENT_LEV_BALLS_NUMBER);
		}
		ballPoolIndex = 0;
	}
	
	public int randomBall(){
		// Refills only after all BOOL_SIZE ids have been handed out, so the index never goes past
		// the array.
		if(ballPoolIndex >= BOOL_SIZE){
			this.resetBallRandomPool();
		}
		return ballPool[ballPoolIndex++];
	}
	
	public static void resetBallPool(){
		// Rebuilds all six per-colour pools; the old pool is cleared first, and each new pool is
		// prefilled with 20 balls of its id at position 0.
		for(int i=0;i<ballsPool.length;i++){
			if(ballsPool[i]!=null)
				ballsPool[i].clear();
			ballsPool[i] = new PoolBall(i);
			for(int j=0;j<20;j++){
				ballsPool[i].free(new Ball(i,0));
			}
		}
	}
	
	public static Ball getBallFromPool(int id){
		// The id must be 0 to 5, and resetBallPool must have run, since the slots start null.
		return ballsPool[id].obtain();
	}
	
	public void stateListen(EngineListen state){
		this.listen = state;
	}

	public void setBlastTrigger(BallTrigger blastTrigger) {
		this.trigger = blastTrigger;
	}

	public void initBalls(){
		// Builds the starting chain of param.getInitBall() balls, ballBetweenLen apart and wholly
		// behind rail position 0. With 3 balls and a spacing of 20, i=0 gets -60, i=1 gets -40 and
		// i=2 gets -20. InitState then moves them forward until the first ball reaches 0.
		resetBallRandomPool();
		if(cacheBalls!=null && cacheBalls.size()>0){
			// Fills slots from the highest down, taking ids from the tail of the cache and adding
			// each ball at the front, so the chain keeps the cache's order. If the cache runs out,
			// the lower slots stay empty.
			for(int i=param.getInitBall()-1;i>=0;i--){
				if(cacheBalls.size()>0){
					Ball toAdd = ballsPool[cacheBalls.getLast().getId()].obtain();
					toAdd.setPos(i*Ball.ballBetweenLen - param.getInitBall()*Ball.ballBetweenLen);
					balls.addFirst(toAdd);
					cacheBalls.removeLast();
				}
			}
		}else{
			for(int i=0;i<param.getInitBall();i++){
				Ball toAdd = ballsPool[randomBall()].obtain();
				toAdd.setPos(i*Ball.ballBetweenLen - param.getInitBall()*Ball.ballBetweenLen);
				balls.add(toAdd);
			}
		}
		// Records initBall as the number of balls sent out, whichever branch ran.
		param.setOutBall(param.getInitBall());
	}
	
	public Rail getRail(){
		return rail;
	}
	
	private boolean crossRail(int beginpos,int endpos,Ball shootedBall){
		 
		// Checks whether the shot's segment from (x, y) to (sx, sy) crosses the rail between
		// beginpos and endpos, sampled every ballBetweenLen steps. It answers false when the
		// shot's own rail position is already inside that range.
		if(shootedBall.getPOS()>=beginpos && shootedBall.getPOS()<=endpos)
			return false;
		
		ArrayList<float[]> railArrayList = rail.getRailData();
		int raildLen = rail.getLastPos();
		// The bound keeps i + ballBetweenLen below endpos; with begin 100, end 200 and a spacing
		// of 20, i takes 100, 120, 140 and 160.
		for(int i=beginpos;i<endpos-Ball.ballBetweenLen;i+=Ball.ballBetweenLen){
			// Any sample outside [0, lastPos] ends the whole test with false, rather than skipping
			// just that sample.
			if(i<0 || i>raildLen)
				return false;
			
			if(i+Ball.ballBetweenLen>raildLen)
				return false;
			
			pointbegin.x =  railArrayList.get(i)[0];
			pointbegin.y = railArrayList.get(i)[1];
			pointend.x = railArrayList.get(i+Ball.ballBetweenLen)[0];
			pointend.y = railArrayList.get(i+Ball.ballBetweenLen)[1];
			
			shootedbegin.x = shootedBall.getX();
			shootedbegin.y = shootedBall.getY();
			shootedend.x = shootedBall.getSx();
			shootedend.y = shootedBall.getSy();
			
			boolean flag = Tool.cross(pointbegin, pointend, shootedbegin, shootedend);
			
			// On the first crossing the shot is flagged with setThroughGap, and sampling stops.
			if(flag){
				shootedBall.setThroughGap();
				return true;
			}
		}
		
		return false;
	}
	
	/**判断是否有点在轨道之间*/
	private boolean isGapRail(Ball shootedBall){
	
		// Walks neighbouring pairs in chain order; at the first pair with an obvious gap that the
		// shot's path crosses, the shot is flagged with setGap. Callers act on the flags, not on
		// the return value.
		boolean first = false;
		Ball preBall = null;
		for(int i=0;i<balls.size();i++){
			Ball b = balls.get(i);
			if(!first){
				preBall = b;
				first = true;
			}else{
				boolean flag = b.haveObviousGap(preBall);
				if(flag && crossRail(preBall.getPOS(),b.getPOS(),shootedBall)){
					shootedBall.setGap();
					return true;
				}
				preBall = b;
			}
		}
		return false;
	}
	
	public void setNotOutBall(){
		isOutBall = false;
	}
	
	/**
	 * 移除多个球
	 */
	private void blastRemoveBalls(LinkedList<Ball> removeBalls,boolean magic,int depth){
		// Props are applied first, while the balls are still in the chain, and only then are the
		// balls unlinked.
		updateEngineState(removeBalls);
		
		for(int i=0;i<removeBalls.size();i++){
			Ball b = removeBalls.get(i);
			balls.remove(b);
		}
		
		for(int i=0;i<removeBalls.size();i++){
			Ball b = removeBalls.get(i);
			if(b.isBomb()){
				this.gameSound.playBomb();
				this.bridge.bombRemove(b);
			}
		}
		
		// An empty list skips the trigger, so no finish callback runs and no new pulls are queued.
		// When the callback does run, it rescans the chain for gaps at the next combo depth and
		// refreshes the frog.
		if(!removeBalls.isEmpty()){
			this.trigger.blastTrigger(removeBalls,depth,magic,new AnimationFinish() {
						@Override
						public void haveFinish(int depth) {
							addNewBackPowerBall(null,null,depth);
							updateFrog();
						}
					});
		}
		
		// Balls go back to the pool of their own id only after the trigger has been called with
		// them; the list is then emptied.
		for(int i=0;i<removeBalls.size();i++){
			Ball b = removeBalls.get(i);
			ballsPool[b.getId()].free(b);
		}
		removeBalls.clear();
	}
	
	private void clearAllSameBall(Ball shootedBall,LinkedList<Ball> removeBalls){
		// Collects every shown ball with the same id as the given ball, so a clear or light shot
		// removes that whole colour.
		for(int i=0;i<balls.size();i++){
			Ball ball = balls.get(i);
			if(ball.getId() == shootedBall.getId() && ball.isShow()){
				removeBalls.add(ball);
			}
		}
	}
	
	/******
	 * 检查一个球是否碰撞到别的球
	 * 
	 * *********/
	private Ball checkCollisionBalls(Ball ball) {
		// The result is the shot when the chain consumed it and null otherwise. The stone branch
		// returns null even after it removes balls, so the caller goes on to test coins.
		if (ball == null){
			return ball;
		} else if (ball.isClear() || ball.isLightBall()) {
			// Clear or light shot: the first ball hit decides the colour, every shown ball of that
			// colour is removed, and the next shot is readied even if nothing matched.
			LinkedList<Ball> removeBalls = new LinkedList<Ball>();
			for (int i = 0; i < balls.size(); i++) {
				Ball b = balls.get(i);
				boolean f = ball.checkCollision(b);
				if (f) {
					clearAllSameBall(b, removeBalls);
					if(!removeBalls.isEmpty())
					{
						gameSound.playClear();
						blastRemoveBalls(removeBalls,true,0);
					}
					nextBallBegin();
					return ball;
				}
			}
			return null;
		} else if (ball.isArrowBall()) {
			// Arrow shot: only the first ball hit is removed.
			LinkedList<Ball> removeBalls = new LinkedList<Ball>();
			for (int i = 0; i < balls.size(); i++) {
				Ball b = balls.get(i);
				boolean f = ball.checkCollision(b);
				if (f) {
					removeBalls.add(b);
					blastRemoveBalls(removeBalls,true,0);
					nextBallBegin();
					this.gameSound.playArrow();
					return ball;
				}
			}
			return null;
		} else if (ball.isStone() || ball.isHideBall()) {

			// Stone or hide shot: every ball within the radius check is removed in one blast, and
			// nextBallBegin is not called here.
			LinkedList<Ball> removeBalls = new LinkedList<Ball>();
			for (int i = 0; i < balls.size(); i++) {
				Ball b = balls.get(i);
				boolean f = ball.checkCollisionRadius(b);
				if (f) {
					removeBalls.add(b);
				}
			}
			if(!removeBalls.isEmpty()){
				gameSound.playBomb();
			}
			blastRemoveBalls(removeBalls,true,0);
			return null;
		} else {
			for (int i = 0; i < balls.size(); i++) {
				Ball b = balls.get(i);
				boolean f = ball.checkCollision(b);
				if (f) {
					// 然后要计算出该球的位置在哪
					int pre = b.getPOS() - Ball.ballBetweenLen;
					int nex = b.getPOS() + Ball.ballBetweenLen;
					float pdis = 99999;
					float ndis = 99999;
					if (pre >= 0)
						pdis = ball.distance(rail.getPosition(pre));
					if (nex < rail.getRailData().size()) {
						ndis = ball.distance(rail.getPosition(nex));
					}
					if (ndis < pdis) {
						if(isTopLayer(nex)){
							return addBallToList(i + 1, ball, nex, b,false,
									rail.getPosition(nex));
						}
					} else {
						if(isTopLayer(b.getPOS())){
							return addBallToList(i, ball, b.getPOS(), b,true,
									rail.getPosition(b.getPOS()));
						}
					}
				}
			}

			return null;
		}
	}
	
	public boolean isTopLayer(int intoPos){
		// False when the position lies inside any inclusive [start, end] range of the rail's layer
		// data; true for an empty list.
		boolean re = true;
		ArrayList<int[]> arraylist = rail.getLayerData();
		for(int i=0;i<arraylist.size();i++){
			if(intoPos>=arraylist.get(i)[0] && intoPos<=arraylist.get(i)[1]){
				re = false;
				break;
			}
		}
		return re;
	}
	
	protected void updateFrog() {
		frog.refushBall();
	}

	/**  更新球的位置*/
	private void updateBallPosition(Ball ball){
	    float [] temp = rail.getPosition(ball.getPOS());
	    ball.setXYNotLock(temp); 
	}
	
	/**
	 * 往前面推
	 * @param powerBall 推动的球
	 * */
	private Ball pushBalls(Ball powerBall,float maxStep,LinkedList<Ball> balls1){
		// Moves powerBall forward by maxStep, then walks forward and adjusts each next ball toward
		// a gap of exactly ballBetweenLen. Example with a spacing of 20 and a step of 3: the first
		// ball moves +3, a neighbour that was 20 ahead is now 17 ahead and moves +3, and a ball
		// already 20 ahead is returned. A gap of 22 is within the step, so that ball moves by -2.
		// A locked ball ends the walk with null.
		if (powerBall == null) {
			return null;
		} else {
			boolean firstBall = true;
			Ball preBall = powerBall;
			int indexToBack = balls1.indexOf(powerBall);
			int perfectGap = Ball.ballBetweenLen;
			if (indexToBack >= 0) {
				for (int i = indexToBack; i < balls1.size(); i++) {
					Ball currentBall = balls1.get(i);
					if(currentBall.positionIsLock())
						return null;
					if (firstBall) {
						currentBall.addPOS(maxStep);
						preBall = currentBall;
						updateBallPosition(currentBall);
						firstBall = false;
					} else {
						int gap = currentBall.getPOS() - preBall.getPOS();
						if (gap == perfectGap) {
							return currentBall;
						} else if (gap < perfectGap) {
							maxStep = (perfectGap - gap);
							currentBall.addPOS(maxStep);
							updateBallPosition(currentBall);
							preBall = currentBall;
						} else if (gap > perfectGap) {
							// A gap that exceeds the spacing by more than the current step is a
							// detached segment; the walk stops there and returns its first ball.
							if (Math.abs(perfectGap - gap) <= Math.abs(maxStep)) {
								// 距离小于当前的推动
								maxStep = (perfectGap - gap);
								currentBall.addPOS(maxStep);
								updateBallPosition(currentBall);
								preBall = currentBall;
							} else {

								return currentBall;
							}
						}
					}
				}
				return null;
			} else {
				return null;
			}
		}
	}
	
	/**
	 * 往后面拉
	 * @param powerBall 拉动的那个球
	 * @param haveBack  推进的步数 
	 * @return 被拉到最前面的球, 没有则为null
	 * */
	private Ball pullBalls(Ball powerBall,int haveBack,LinkedList<Ball> balls1){
		// Forward pass: each later ball moves by minus its getPosGap to the previous ball. The
		// pass stops at a locked ball, at a non-positive gap, or when the gap exceeds the amount
		// moved so far by 2 or more.
		if (powerBall == null || haveBack == 0) {
			return null;
		} else {
			if (haveBack < 0) {
				haveBack = haveBack * (-1);
			}
			int indexToBack = balls1.indexOf(powerBall);
			if (indexToBack >= 0) {
				int haveMove = haveBack;
				Ball preBall = null;
				for (int i = indexToBack; i < balls1.size(); i++) {
					Ball currentBall = balls1.get(i);
					if (currentBall.positionIsLock())
						break;

					if (preBall == null) {
						preBall = currentBall;
						updateBallPosition(currentBall);
					} else {
						int currentBackStep = currentBall.getPosGap(preBall);
						int shodBack = currentBackStep - haveMove;
						if ((haveMove > 0 && shodBack >= 2) || currentBackStep <= 0)
							break;
						else {
							currentBall.addPOS(currentBackStep * -1);
							preBall = currentBall;
							haveMove = currentBackStep;
							updateBallPosition(currentBall);
						}
					}
				}
				
				 preBall = null;
				// 然后位置互相对齐
				for (int i = indexToBack; i >= 0; i--) {
					Ball currentBall = balls1.get(i);
					if(currentBall.positionIsLock())
						break;

					if (preBall == null) {
						preBall = currentBall;
						updateBallPosition(currentBall);
					} else {
						int currentBackStep = preBall.getPosGap(currentBall);
						if (currentBackStep >= 0)
							break;
						else {
							currentBall.addPOS(currentBackStep);
							updateBallPosition(currentBall);
							preBall = currentBall;
							if(i==0){
								return currentBall;//到最前面就直接退出了
							}
						}
					}
				}
				return null;
			}
			return null;
		}
	}
	
	private Ball getContinuationLast(Ball first) {
		// Walks forward while each next ball is distanceSuitable to the last one accepted, and
		// returns the far end of the connected run.
		int index = balls.indexOf(first);
		
		for (int i = index + 1; i < balls.size(); i++) {
			Ball currentBall = balls.get(i);
			if (!currentBall.distanceSuitable(first))
				break;
			else
				first = currentBall;
		}
		return first;
	}
	
	private Ball getContinuationFirst(Ball first) {
		// Same walk toward index 0; returns the earliest ball of the run that contains the given
		// ball.
		int index = balls.indexOf(first);
		
		for (int i = index - 1; i >= 0; i--) {
			Ball currentBall = balls.get(i);
			if (!currentBall.distanceSuitable(first))
				break;
			else
				first = currentBall;
		}
		return first;
	}
	
	private void produceBalls(){
		// Balls are only added while the bridge reports the game beginning and spawning is
		// enabled.
		if(!bridge.gameBegining())
			return ;
		
		if(!isOutBall){
			return ;
		}
		
		if(!balls.isEmpty()){
			Ball firstBall = balls.getFirst();
			//有球超出去了
			if(firstBall.getPOS()>Ball.ballBetweenLen){ 
				if(cacheBalls!=null && cacheBalls.size()>0){
					balls.addFirst(ballsPool[cacheBalls.getFirst().getId()].obtain());
					cacheBalls.removeFirst();
				}else{
					balls.addFirst(ballsPool[randomBall()].obtain());
				}
				updateBallPosition(balls.getFirst());
				param.outBallAdd();
			}
		}else{
			if(cacheBalls!=null && cacheBalls.size()>0){
				balls.addFirst(ballsPool[cacheBalls.getFirst().getId()].obtain());
				cacheBalls.removeFirst();
			}else{
				balls.addFirst(ballsPool[randomBall()].obtain());
			}
			updateBallPosition(balls.getFirst());
			param.outBallAdd();
		}
	}
	
	public void switchToNormal(){
		switchTime = SWITCH_NORMAL_TIME;
	}
	
	/**
	 * 无论正常与减速，都是一样的驱动
	 */
	private void normalDriver(float delta,int moduleIndex){
		// An empty chain does nothing.
		if(balls.isEmpty()){
			
		}else{
			engineUpdateTime+=delta;
			Ball powerBall = balls.get(0);
			// The speed mode comes from the far end of the run attached to the rearmost ball, so
			// only that run is pushed; pushBalls stops at the first detached segment.
			SpeedMode sm = rail.getRailSpeed(getContinuationLast(powerBall).getPOS(),moduleIndex);
			float curUpdateTime = sm.getTime();
			float curSpeed = sm.getSpeed();
			// After switchToNormal the interval gains switchTime/SWITCH_NORMAL_TIME, which falls
			// from 1 to 0; with a base of 0.05 and 0.1 s left, the interval is 0.55.
			if(switchTime>0){
				switchTime-=delta;
				curUpdateTime+=switchTime/SWITCH_NORMAL_TIME;
			}
			
			if(engineUpdateTime>curUpdateTime){
				engineUpdateTime = 0;
				pushBalls(powerBall,curSpeed,balls);
				// Once the last ball passes the rail end, the game switches to OverState and all
				// insertion tweens are dropped.
				if(balls.getLast().getPOS()>rail.getLastPos()){
					bridge.changeToState( EngineState.OverState);
					frog.over();
					manager.killAll();
				}
			}
		}
	}
	
	/**
	 * 回退驱动
	 * */
	private void backDriver(float delta){
		// Reads balls.get(0) directly, so the chain must not be empty. When the first ball's timer
		// fires, every ball moves by that ball's speed until the first locked ball, which leaves
		// the later balls where they are for this tick.
		Ball powerBall = balls.get(0);
		
		powerBall.updateSpeedAndTime(rail.getRailSpeed(0,Rail.BACK_SPEED));
		boolean shouldMove = powerBall.shouldUpdate(delta);
		if(!shouldMove){
			
		}else{
			for(int i=0;i<balls.size();i++){
				Ball ball = balls.get(i);
				if (ball.positionIsLock())
					return;
				ball.addPOS(powerBall.getSpeed());
				updateBallPosition(ball);
			}
		}
	}
	
	/**
	 * 前进的驱动
	 */
	private boolean forwardDriver(float delta,LinkedList<Ball> list){
		// When the first ball's timer fires, every ball in the list moves by BALL_ENTER_STEP. The
		// result tells whether this frame moved anything.
		boolean shouldMove = false; 
		if(list.isEmpty()){
			return shouldMove;
		}else{
			Ball powerBall = list.get(0);
			
			powerBall.updateSpeedAndTime(rail.getRailSpeed(0,Rail.INIT_SPEED));
			shouldMove = powerBall.shouldUpdate(delta);
			if(shouldMove){
				for(int i=0;i<list.size();i++){
					Ball ball = list.get(i);
					ball.addPOS(Ball.BALL_ENTER_STEP);
					this.updateBallPosition(ball);
				}
			}
		}
		return shouldMove;
	}
	
	private boolean forwardStarDriver(float delta){
		//标示出现移动
		this.starTime+=delta;
		// Every 1/55 s the lead star advances by starStep, and star i is placed at starSumStep -
		// i*starStep; after the first tick with a step of 30, the stars sit at 30, 0, -30 and so
		// on. The result is true once the lead star is 200 steps past the rail end.
		if(this.starTime>1/55f){
			this.starTime = 0f;
			this.starSumStep+=this.starStep;
			for(int i=0;i<stars.length;i++){
				float[] pos = this.rail.getPosition(this.starSumStep - this.starStep*i);
				Tool.center(this.stars[i], pos[0], pos[1]);
				starPos[i] = this.starSumStep - this.starStep*i;
			}
			if(this.starSumStep - 200>this.rail.getLastPos()){
				return true;
			}
		}
		return false;
	}
	
	/**创造成功分分动画*/
	private void produceSuccessScoreAnimation(float delta){
		// Every scoreStep seconds the marker moves 72 rail steps and a 100-point reward pops at
		// that rail point. Once the marker passes the rail end, the game switches to
		// GamePassState.
		scoreTime+=delta;
		if(scoreTime>scoreStep){
			scoreTime = 0;
			lastPos+=72;
			if(lastPos>rail.getLastPos()){
				bridge.changeToState(EngineState.GamePassState);
			}else{
				float [] test = rail.getPosition(lastPos);
				trigger.rewardScore(100,test[0],test[1]);
				this.gameSound.playBlast();
			}
		}
	}
	
	/**
	 * 根据不同的游戏状态推动滚球的动作
	 */
	private void engineDriver(float delta){
		
		// Title goes to Init when the stars finish. Init goes to Normal on a moving tick once the
		// first ball reaches 0. Over goes to GameOver once the first ball is past the rail end.
		// FastState falls to the default normal driver. GameOverState calls listen on every driven
		// frame, so stateListen must have been called.
		switch (bridge.getEngineState()) {
		//标示状态
		case TitleState:
			boolean over = forwardStarDriver(delta);
			if(over){
				bridge.changeToState(EngineState.InitState);
			}
			break;
			//标示到一半了
		case InitState:
			boolean shouldMove = forwardDriver(delta,balls);
			if(shouldMove && balls.getFirst().getPOS()>=0){
				this.bridge.changeToState( EngineState.NormalState);
			}
			break;
		case NormalState:
			normalDriver(delta,Rail.NORMAL_SPEED);
			break;
		case SlowState:
			normalDriver(delta,Rail.SLOW_SPEED);
			break;
		case PauseState:
			break;
		case GamePassState:
			break;
		case BackState:
			backDriver(delta);
			break;
		case OverState:
			boolean bop = forwardDriver(delta,balls);
			if(bop && balls.getFirst().getPOS()>rail.getLastPos()){
				bridge.changeToState(EngineState.GameOverState);
			}
			break;
		case SuccessState:
			produceSuccessScoreAnimation(delta);
			break;
		case GameOverState:
			listen.gameover();
			break;
		default:
			normalDriver(delta,Rail.NORMAL_SPEED);
			break;
		}
	}
	
	/**
	 * 缓冲到源头
	 * 
	 * **/
	public boolean bufferAndComboDriver(float delta){
		// The result is true when a bouncing ball is the first ball in the chain or a pull reached
		// it; update then skips the main driver.
		if(balls.isEmpty())
			return false;
		
		boolean returnValue = false;
		
		//查看列表中是否又与最前面相连的球
		for(int i=0;i<bufferingBallsList.size();i++){
			Ball buffering = bufferingBallsList.get(i);
			if(buffering.equals(balls.getFirst())){
				returnValue = true;
			}
		}
		
		// Each bouncing ball is moved by its bounce speed without the gap clamp, and the balls
		// around it are then pulled after it.
		for(int i=0;i<bufferingBallsList.size();i++){
			Ball buffering = bufferingBallsList.get(i);
			int step = buffering.getBounceSpeed();
			boolean shouldMove = buffering.shouldBackUpdate(delta,step);
			if(shouldMove){
				int dis = forceBackBall(buffering,step,balls);
				Ball ball = pullBalls(buffering,dis,balls);
				if(ball!=null && ball.equals(balls.getFirst())){
					returnValue = true;
				}
			}
			// At most one finished ball leaves the list per frame. The break avoids skipping an
			// entry after the removal, and the rest wait for the next frame.
			if(buffering.getBackFinish()){
				bufferingBallsList.remove(buffering);
				switchToNormal();//backall后面切换回正常模式
				break;
			}
		}
		
		//力量更小点
		for(int i=0;i<powerBallList.size();i++){
			IntervalBalls interBall = powerBallList.get(i);
			// Combo gaps close at the full back step every tick, whatever the bounce speed of the
			// buffering balls.
			boolean shouldMove = interBall.tailBall.shouldBackUpdate(delta,Ball.BACK_STEEP);
			if(shouldMove){
				int dis = backBall(interBall.tailBall,Ball.BACK_STEEP,balls);
				pullBalls(interBall.tailBall,dis,balls);
				// When a gap closes, the entry is disabled and the joint is tested for a match at
				// its combo depth. If the blast removed the run's first ball, nothing bounces;
				// otherwise a gap that was wide at queue time starts that ball bouncing back.
				if(interBall.isFinish()){
					interBall.enable = false;
					Ball moveBall = getContinuationFirst(interBall.tailBall);
					if(blastBall(interBall.tailBall,interBall.depth,false)){
						gameSound.playCombo();
						if(balls.indexOf(moveBall)==-1){
							moveBall = null;
						}
					}else{
						gameSound.playCollision();
					}
					if(moveBall!=null && interBall.isBuffering()){
						bufferingBallsList.add(moveBall);
						moveBall.setBackTime();
					}
				}
			}
		}
		
		// Disabled entries are removed through the iterator once the loop ends, so indices stay
		// valid during the loop.
		if(!powerBallList.isEmpty()){
			for(Iterator<IntervalBalls> interator = powerBallList.iterator();interator.hasNext();){
				IntervalBalls interval = interator.next();
				if(!interval.enable)
					interator.remove();
			}
		}
		
		return returnValue;
	}
	
	private int backBall(Ball tailBall,int backSteep,LinkedList<Ball> balls1){
		// Moves tailBall by backSteep, but never by more than its getPosGap to the ball before it,
		// and returns the amount used. The first ball always gets the full step, and a ball not in
		// the list gets 0. With a gap of 3 and a step of magnitude 5, the ball moves by -3 and 3
		// is returned; pullBalls only uses the magnitude.
		int indexToBack = balls1.indexOf(tailBall);
		if(indexToBack<0){
			backSteep = 0;
			return backSteep;
		}else{
			if(indexToBack == 0){	
				tailBall.addPOS(backSteep);
			}else{
				Ball preBall = balls1.get(indexToBack-1);
				
				int dis = tailBall.getPosGap(preBall);
				
				if(dis<=0) {
					backSteep = 0;
				}else{
					if(dis>=Math.abs(backSteep)){
						tailBall.addPOS(backSteep);
					}else{
						tailBall.addPOS(dis*-1);
						backSteep = dis;
					}
				}
			}
		}
		return backSteep;
	}
	
	/**
	 * 把指定的球回退多少步
	 * @return 回退的步数
	 * 
	 */
	private int forceBackBall(Ball tailBall,int backSteep,LinkedList<Ball> balls){
		// Applies the whole step with no gap limit, unlike backBall.
		tailBall.addPOS(backSteep);
		return backSteep;
	}
	
	public void checkFire(){
		// Every ball the frog's ComputeCollision reports is removed in one blast at depth 0.
		LinkedList<Ball> removeBalls = new LinkedList<Ball>();
		
		for(int i=0;i<balls.size();i++){
			Ball b = balls.get(i);
			if(frog.ComputeCollision(b)){
				removeBalls.add(b);
			}
		}
		
		blastRemoveBalls(removeBalls,true,0);
	}
	
	public boolean frogAdvanceAndcollisionJudge(float delta,int level){
		// The result is true when the chain consumed the shot or the shot hit a coin. A coin flies
		// to the frog, pays gold for index level - 1, and is marked hit so that it pays only once.
		Ball shootedBall = frog.getShootedBall();
		Ball can = null;
		if (shootedBall != null) {
			can = checkCollisionBalls(shootedBall);
		}
		
		if (can != null)
			return true;
		LinkedList<BaseAnimation> go = AnimationManager.insts(AnimationManager.COIN_ANIMATIONS).getAnimations();
		SimpleAnimation animation;
		for(BaseAnimation next:go){
			// Every coin animation is cast to SimpleAnimation. A coin hit also consumes
			// the shot.
			animation = (SimpleAnimation) next;
			if (shootedBall != null && !animation.isHit()
					&& shootedBall.checkCollision(animation.getRectangle())) {
				AnimationManager.insts(AnimationManager.COIN_ANIMATIONS).MoveTo(animation, frog.getX(), frog.getY(),2f);
				trigger.addGold(Level.getLevelGold(level - 1), frog.getX(),frog.getY());
				animation.setHit(true);
				this.gameSound.playCoin();
				return true;
			}
		}
		return false;
	}
	
	public void update(float delta){
		// While playing, the order is: tweens, props, spawning, then the bounce and combo pulls,
		// and the main driver only if no pull touched the first ball. An empty chain requests
		// SuccessState on every frame. Outside play only engineDriver runs, for the title, over
		// and success sequences.
		if(this.bridge.gameIng()){
			this.manager.update(delta);
			this.yieldProp.update(delta);
			produceBalls();
			boolean flag = bufferAndComboDriver(delta);
			if(flag){
				// Starting the timer at -SWITCH_NORMAL_TIME delays the next normal push by an
				// extra 0.2 s beyond its interval.
				engineUpdateTime = 0-SWITCH_NORMAL_TIME;
			}
			if(!balls.isEmpty() && !flag){
				engineDriver(delta);
				this.lastPos = balls.getLast().getPOS();
			}
			if(balls.isEmpty()){
				this.bridge.changeToState(EngineState.SuccessState);
			}
		}else{
			engineDriver(delta);
		}
	}
	
	/**
	 * 打爆的球带有道具时，改变引擎状态或青蛙的球
	 * @param ballList
	 */
	private void updateEngineState(LinkedList<Ball> ballList){
		// State props switch the engine state, with a trigger call and a sound; the other props
		// change the frog's next ball. When several removed balls carry state props, the last one
		// processed sets the state.
		for(int i=0;i<ballList.size();i++){
			Ball ball = ballList.get(i);
			if(ball.getPropType() == Ball.PROP_TYPE.BackProp){
				this.bridge.changeToState(EngineState.BackState);
				this.trigger.engineStateChange(EngineState.BackState, ball);
				this.gameSound.playBack();
			}
			if(ball.getPropType() == Ball.PROP_TYPE.PauseProp){
				this.bridge.changeToState(EngineState.PauseState);
				this.trigger.engineStateChange(EngineState.PauseState, ball);
				this.gameSound.playPause();
			}
			if(ball.getPropType() == Ball.PROP_TYPE.SlowProp){
				this.bridge.changeToState(EngineState.SlowState);
				this.trigger.engineStateChange(EngineState.SlowState,ball);
				this.gameSound.playSlow();
			}
			if(ball.getPropType() == Ball.PROP_TYPE.ArrowProp){
				this.frog.changeToArrow();
			}
			if(ball.getPropType() == Ball.PROP_TYPE.ClearAllColorProp){
				this.frog.changeToLightingBall();
			}
			if(ball.getPropType() == Ball.PROP_TYPE.AimProp){
				this.frog.changeToAim();
			}
			if(ball.getPropType() == Ball.PROP_TYPE.LightBombProp){
				this.frog.changeToBomb();
			}
		}
	}
	
	/**
	 * 
	 * @param shootedBall 要用来打爆的球
	 * @return  是否打爆了球
	 * 
	 * **/
	public boolean blastBall(Ball shootedBall,int depth,boolean checkBack){
		// The run, which includes the shot, must hold at least three balls. Otherwise the trigger
		// gets the depth, and if checkBack is set the whole chain is rescanned for pullable gaps,
		// starting again from depth 0.
		LinkedList<Ball> removeBalls = this.clearSameBall(shootedBall);
		boolean returnValue = false;
		if (removeBalls.size() > 2) {
			this.gameSound.playBlast();
			blastRemoveBalls(removeBalls,false,depth);
			returnValue = true;
		} else {
			this.trigger.notBlastTrigger(depth);
			if(checkBack)
				this.addNewBackPowerBall(null,null,0);
		}
		return returnValue;
	}
	
	/**
	 * 查找与新球前后相连的同色球(包括新球本身)
	 * @param newBall
	 * @return
	 */
	private LinkedList<Ball> clearSameBall(Ball newBall){
		// Scans from newBall toward the end of the chain and then toward index 0, and stops each
		// way at the first ball that fails the colour match, has an obvious gap or is hidden.
		// Example: R R [shot R] R B gives one R ahead and two behind, four balls in all, which is
		// enough to blast.
		LinkedList<Ball> removeBalls = new LinkedList<Ball>();
		boolean findNewBall = false;
		removeBalls.add(newBall);
		Ball firstBall = null;
		int checkID = -1;
		if(!newBall.isUniversal()){
			checkID = newBall.getId();
		}
		//前面查找
		for(int i=0;i<balls.size();i++){
			Ball ball = balls.get(i);
			if(ball.equals(newBall)){
				findNewBall = true;
			}else if(findNewBall){
				// When the previously accepted ball is universal, the match colour becomes the
				// current ball's id, so a run can continue past a universal ball in whatever
				// colour follows it.
				if(firstBall.isUniversal())
					checkID = ball.getId();
				
				boolean canremove = (ball.getId() == checkID) || ball.isUniversal();
				if(canremove && ball.notHaveObviousGap(firstBall) && ball.isShow()){
					removeBalls.add(ball);
				}else{
					break;
				}
			}
			firstBall = ball;
		}
		
		//重新设置findNewBall
		if(!newBall.isUniversal()){
			checkID = newBall.getId();
		}else{
			checkID = -1;
		}
		findNewBall = false;
		
		for(int i = balls.size()-1;i>=0;i--){
			Ball ball = balls.get(i);
			if(ball == newBall){
				findNewBall = true;
			}else if(findNewBall){
				if(firstBall.isUniversal())
					checkID = ball.getId();
				
				boolean canremove = (ball.getId() == checkID) || ball.isUniversal();
				if(canremove && ball.notHaveObviousGap(firstBall) && ball.isShow()){
					removeBalls.add(ball);
				}else{
					break;
				}
			}
			firstBall = ball;
		}
		return removeBalls;
	}
	
	private Ball addBallToList(int index,Ball shootedBall,int pos,Ball hitBall,boolean back,float[] railPoint){
		// Sets the gap flags on the shot before its position changes.
		isGapRail(shootedBall);
		shootedBall.setEngine(this);
		//射中一个点，然后重新计算出坐标
		double preDegrss = Math.atan2(shootedBall.getY()-railPoint[1], shootedBall.getX()-railPoint[0]);
		int intoPos = pos;
		// The insertion slot moves 4 steps back in BackState and 1 step forward in NormalState,
		// and then the shot is snapped to that rail point.
		if(this.bridge.getEngineState() == EngineState.BackState)
			intoPos-=4;
		else if (this.bridge.getEngineState() == EngineState.NormalState)
			intoPos+=1;
		shootedBall.setPos(intoPos);
		balls.add(index, shootedBall);
		frog.clearShoot();
		this.updateBallPosition(shootedBall); 
		
		float targetX = shootedBall.getX();
		float targetY = shootedBall.getY();
		float targetDegress = shootedBall.getDegress();
		
		// Locking stops pushBalls, pullBalls and backDriver at this ball, so the chain cannot move
		// it while it settles.
		shootedBall.lockPosition();
		double ahold = hitBall.getDegress();
		double adjustDegrss = targetDegress;
		
		if(!back){
			adjustDegrss+=45;
		}else{
			adjustDegrss+=45;
		}
		
		// Tweens from the offset pose set below to the snapped rail pose over 1/6 s; the finish
		// callback receives this engine as user data.
		Tween.to(shootedBall, 4, 1/6f)
			.target(targetX, targetY,targetDegress).ease(Linear.INOUT).setCallback(new BallEnterRailFinish()).setUserData(this).start(manager);

		this.gameSound.playCollision();
		// preDegrss is the radian angle from the rail point to the shot, so the ball starts
		// BALL_DIS from the rail point on the side it came from, turned 45 from the target angle.
		float newX = (float) (railPoint[0] + Ball.BALL_DIS * Math.cos(preDegrss));
		float newY = (float) (railPoint[1] + Ball.BALL_DIS * Math.sin(preDegrss));
		shootedBallAduest[0] = newX;
		shootedBallAduest[1] = newY;
		shootedBallAduest[2] = (float) adjustDegrss;
		shootedBall.setXY(shootedBallAduest);
		
		return shootedBall;
	}
	
	/****
	 * 加入回拉列表, 已有相同首球或尾球时只更新
	 * @param depth 连击的深度
	 * **/
	private void addBallToBackPowerBallList(Ball ball1,Ball ball2,int depth){
		// An entry sharing either end is retargeted and enabled again, keeping its original depth
		// and buffering flag; otherwise a new entry is added.
		for(int i=0;i<powerBallList.size();i++){
			IntervalBalls ball = powerBallList.get(i);
			if (ball.tailBall == ball2 || ball.headBall==ball1) {
				ball.tailBall = ball2;
				ball.headBall = ball1;
				ball.enable = true;
				return ;
			}
		}
		powerBallList.add(new IntervalBalls(ball1,ball2,depth));
	}
	
	/**
	 * 重新组成一条后球
	 * ball1 ball2 是之前被打散的首尾两个球
	 * 但不一定是需要优先组成前球的
	 * 
	 * **/
	public void addNewBackPowerBall(Ball ball1,Ball ball2,int depth){
		// Queued pulls get one more combo depth than the caller's, so a blast at depth 0 queues
		// pulls at depth 1.
		depth+=1;
		
		// With no pair given, every neighbouring pair with an obvious gap whose ends share a
		// colour, or where either end is universal, is queued.
		if(ball1 == null || ball2 == null){
			Ball firstBall = null;
			for(int i=0;i<balls.size();i++){
				Ball ball = balls.get(i);
				if(firstBall == null){
					firstBall = ball;
					continue;
				}else{
					if(ball.haveObviousGap(firstBall)){
						if(ball.getId() == firstBall.getId()  || ball.isUniversal() || firstBall.isUniversal()){
							addBallToBackPowerBallList(firstBall,ball,depth);
						}
					}
				}
				firstBall = ball;
			}
		}else{
			if(ball1.getId() == ball2.getId() && ball2 != null){
				addBallToBackPowerBallList(ball1,ball2,depth);
			}
		}
	}
	
	/**在容忍的范围内,误差容忍在两个浮点数运算后得到的值*/
	private boolean twoBallClose(float dis){
		// BALL_DIS compared with a tolerance of 0.01001 to absorb rounding from the distance
		// maths.
		return (dis+0.01001) < Ball.BALL_DIS;
	}
	
	private boolean twoBallFar(float dis){
		return (dis-0.01001) > Ball.BALL_DIS;
	}
	
	/**
	 * 更新下一个球的位置
	 * 不在eveyUpate里面更新下个球的位置和当前球的位置,有可能造成跳动
	 * @param target
	 */
	public void nextBallUpdatePos(Ball target){
		int index = balls.indexOf(target);
		// The labelled block lets each early check jump past the adjustment.
		add : {
			if(++index<0 || index>=balls.size()){
				break add;
			}
			Ball nextBall = balls.get(index);
			float distance = target.distance(nextBall);
			if(!nextBall.distanceSuitable(target)){
				break add;
			}
			//target一定要对齐 Ball.ballBetweenLen
			int shourldPushPos = 0;
			boolean farCheck = false;
			// Nudges the next ball forward one step at a time while it is closer than BALL_DIS,
			// for at most three steps, and then pushes the balls after it by the number of steps
			// taken.
			while(twoBallClose(distance)){
				nextBall.onlyAddPos(1);
				this.updateBallPosition(nextBall);
				distance = target.distance(nextBall);
				if(!nextBall.distanceSuitable(target)){
					farCheck = false;
					break;
				}
				shourldPushPos++;
				if(shourldPushPos>2){
					break;
				}
			}
			while(farCheck && twoBallFar(distance)){
				nextBall.onlyAddPos(-1);
				shourldPushPos--;
				this.updateBallPosition(nextBall);
				distance = target.distance(nextBall);
				if(!nextBall.distanceSuitable(target)){
					break;
				}
			}
			if(shourldPushPos!=0){
				pushBalls(nextBall,shourldPushPos,balls);
			}
		}
	}
	
	public void nextBallBegin(){
		this.frog.nextShoot();
	}
	
	public void dispose(){
		// Stops the tweens before the balls go back to their pools.
		this.manager.killAll();
		clearAllBall();
	}
	
	public void clearAllBall() {
		// Each ball returns to the pool of its own id before the list is emptied.
		for (int i = 0; i < balls.size(); i++) {
			Ball b = balls.get(i);
			ballsPool[b.getId()].free(b);
		}
		balls.clear();
		
	}
	
	public void render(SpriteBatch batch,int renderLayer,int id,float delta){
		// Layer 1 draws items whose rail position is inside the rail's area and layer 2 draws the
		// rest. During the title the stars are drawn whatever the id; otherwise only balls of the
		// given id are drawn, which suggests one call per colour.
		if(bridge.getEngineState() == EngineState.TitleState){
			int index = 0;
			for(int i=0;i<stars.length;i++){
				if(renderLayer == 1 && this.rail.posInArea(starPos[index])){
					stars[i].draw(batch);
				}else if(renderLayer == 2 && !this.rail.posInArea(starPos[index])){
					stars[i].draw(batch);
				}
				index++;
			}
		}else{
			for(int i=0;i<balls.size();i++){
				Ball b = balls.get(i);
				if(b.dontShow(this.rail.getLastPos()))
					continue;
				if(b.getId()==id){
					if(renderLayer == 1 && this.rail.posInArea(b.getPOS())){
						b.render(batch,delta);
					}else if(renderLayer == 2 && !this.rail.posInArea(b.getPOS())){
						b.render(batch,delta);
					}
				}
			}
		}
	}
	
	public void debugRender(){
		
	} 
	
	public int getBallsNumber(){
		return balls.size();
	}
	
	public LinkedList<Ball> getAllBall(){
		return balls;
	}
	
	public void trimPosistion(Ball targeBall){
		this.updateBallPosition(targeBall);
	}
	
	public int getBallsCopyId(int leftball){
		// An index out of range gives 0.
		if(leftball<0 || leftball>=getBallsNumber()){
			return 0;
		}else{
			return balls.get(leftball).getId();
		}
	}
	
	public boolean haveColorBall(int id){
		for(int i=0;i<balls.size();i++){
			Ball b = balls.get(i);
			if(b.getId()==id){
				return (true);
			}
		}
		return (false);
	}

	@Override
	public void slowHappen(int lifetime) {
		int size = balls.size();
		if(size>0){
			Ball ball = balls.get(random.nextInt(size));
			boolean flag = ball.SetPropType(Ball.PROP_TYPE.SlowProp, false,lifetime);
			if(flag)
				trigger.propTrigger(ball);
		}
	}

	@Override
	public void pauseHappen(int lifetime) {
		int size = balls.size();
		if(size>0){
			Ball ball = balls.get(random.nextInt(size));
			boolean flag = ball.SetPropType(Ball.PROP_TYPE.PauseProp, false,lifetime);
			if(flag)
				trigger.propTrigger(ball);
		}
	}

	@Override
	public void backHappen(int lifetime) {
		int size = balls.size();
		if(size>0){
			Ball ball = balls.get(random.nextInt(size));
			boolean flag = ball.SetPropType(Ball.PROP_TYPE.BackProp, false,lifetime);
			if(flag)
				trigger.propTrigger(ball);
		}
	}

	@Override
	public void lightBallHappen(int lifetime) {
		int size = balls.size();
		if(size>0){
			Ball ball = balls.get(random.nextInt(size));
			boolean flag = ball.SetPropType(Ball.PROP_TYPE.ClearAllColorProp, false,lifetime);
			if(flag)
				trigger.propTrigger(ball);
		}
	}
	
	@Override
	public void universalHappen(int lifetime){
		// Changes the frog's ball instead of marking a chain ball.
		this.frog.changeToUniversal();
	}

	@Override
	public void aimHappen(int lifetime) {
		int size = balls.size();
		if(size>0){
			Ball ball = balls.get(random.nextInt(size));
			boolean flag = ball.SetPropType(Ball.PROP_TYPE.AimProp, false,lifetime);
			if(flag)
				trigger.propTrigger(ball);
		}
	}

	@Override
	public void arrowHappen(int lifetime) {
		int size = balls.size();
		if(size>0){
			Ball ball = balls.get(random.nextInt(size));
			boolean flag = ball.SetPropType(Ball.PROP_TYPE.ArrowProp, false,lifetime);
			if(flag)
				trigger.propTrigger(ball);
		}
	}

	@Override
	public void lightbombHappen(int lifetime) {
		int size = balls.size();
		if(size>0){
			Ball ball = balls.get(random.nextInt(size));
			boolean flag = ball.SetPropType(Ball.PROP_TYPE.LightBombProp, false,lifetime);
			if(flag)
				trigger.propTrigger(ball);
		}
	}
	
	public void renderdebug(SpriteBatch sBatch){
		Ball sBall = frog.getShootedBall();
		if(sBall!=null){
			sBall.renderDebug(sBatch, "");
		}
	}
	
	/**数据是不是已经经过结束线了*/
	public boolean isOver(){
		// True only when the first ball, and so the whole chain, is past the rail end.
		return (!balls.isEmpty())?balls.getFirst().getPOS()>rail.getLastPos():false;
	}
	
	public EngineParam getEngineParam(){
		return param;
	}
	
	public void restart(){
		// The outBall count is reset before initBalls sets it again, spawning is turned back on,
		// and the title stars start over.
		this.clearAllBall();
		this.param.setOutBall(0);
		this.isOutBall = true;
		this.initBalls();
		this.frog.nextShoot();
		this.starSumStep = 0;
	}

	@Override
	public void coinHappen(int life) {
		trigger.coinHappen();
	}
	
	public enum EngineState{
		TitleState,InitState,NormalState,SlowState
		,FastState,PauseState,BackState,OverState,SuccessState,GameOverState,GamePassState
	}
	
	/*****
	 * 两个球的距离大于了缓冲体系
	 * */
	private class IntervalBalls {
		/**
		 * A gap between headBall and the later tailBall; the combo loop pulls tailBall back until
		 * isFinish reports the two joined.
		 */
		Ball headBall, tailBall;
		boolean enable = true;
		/** 触发连击的深度 */
		int depth = 0;

		public IntervalBalls(Ball h, Ball t, int d) {
			headBall = h;
			tailBall = t;
			depth = d;
			// A gap wider than 54 rail steps marks the entry for bouncing after it closes. The
			// field initializer below runs before this constructor body, so the assignment holds.
			if (Math.abs(headBall.getPOS() - tailBall.getPOS()) > 54)
				needBuffering = true;
		}

		private boolean needBuffering = false;

		public boolean isBuffering() {
			return needBuffering;
		}

		/**
		 * 是不是已经完全相连了
		 * **/
		public boolean isFinish(){
		   // True when the tail is at index 0, is not in the chain, or is distanceSuitable to the
		   // ball before it.
		   boolean result = true;
		   int index = balls.indexOf(tailBall);
		   if(index>0){
			   int preIndex = index - 1;
			   Ball preBall = balls.get(preIndex);
			   if(!preBall.distanceSuitable(tailBall))
				   result = false;
		   }
		   return result;
		}
	}

	@Override
	public void bombHappen(int lifetime) {
		int size = balls.size();
		if(size>0){
			Ball ball = balls.get(random.nextInt(size));
			boolean flag = ball.SetPropType(Ball.PROP_TYPE.BombProp, false,lifetime);
			if(flag)
				trigger.propTrigger(ball);
		}
	}

	/**炸弹触发*/
	public void bombClear(Ball b) {
		// Collects first and unlinks afterwards, so the chain is not changed while it is scanned;
		// only the chain list changes here.
		LinkedList<Ball> list =new LinkedList<>();
		for(int i = 0;i<balls.size();i++){
			if(balls.get(i).checkCollisionRadius(b)){
				list.add(balls.get(i));
			}
		}
		for(int i = 0;i<list.size();i++){
			balls.remove(list.get(i));
		}
	}
}
