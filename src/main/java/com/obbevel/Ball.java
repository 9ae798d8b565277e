/*
 * Models one coloured ball that travels along a rail path. Each ball keeps a path position POS, a
 * screen position and angle, an animation frame and an optional prop. It draws itself from its own
 * copies of a shared sprite table. Callers advance POS through update, addPOS, advancePos or the
 * shouldUpdate timers, then place the ball with setXY, which centres the current frame and any
 * prop overlay. Props are given through SetPropType and expire in renderNormal when their life
 * time runs out. Instances are pooled: reset clears motion, timing and prop state but keeps the
 * sprites, the id and the screen position.
 */
package com.obbevel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Pool;
import com.engine.Rail;
import com.engine.RollEngine;
import com.engine.SpeedMode;
import com.raldeza.GameSound;
import com.tool.SimpleAssetManager;
import com.tool.Tool;

public class Ball implements Pool.Poolable {
	/**
	 * Fixed colour for each ball id, read by getColor; any id outside 0..5 falls back to the first
	 * entry.
	 */
	private static final Color[] BALLSCOLOR = new Color[] {
			new Color(11 / 255f, 49 / 255f, 220 / 255f, 1), new Color(253 / 255f, 232 / 255f, 3 / 255f, 1),
			new Color(128 / 255f, 7 / 255f, 128 / 255f, 1), new Color(166 / 255f, 30 / 255f, 23 / 255f, 1),
			new Color(65 / 255f, 145 / 255f, 43 / 255f, 1), new Color(34 / 255f, 33 / 255f, 46 / 255f, 1),
			new Color(105 / 255f, 113 / 255f, 150 / 255f, 1) };

	/**
	 * Prop states a ball can carry; updateProp, renderNormal and render map each one to an overlay
	 * sprite, an animation or nothing.
	 */
	public enum PROP_TYPE {
		NoProp, BackProp, SlowProp, PauseProp, ClearAllColorProp, UniversalProp, LightBombProp, BombProp, StoneProp, ArrowProp, HideBall, ArrowBall, LightBall, FireBallProp, AimProp,
	};

	/**
	 * Ball diameter in pixels; two ball centres closer than this count as touching in
	 * checkCollision.
	 */
	public static final int BALL_DIS = 36;
	public static final int LINE_STEP = 16;
	public static final int BALL_RADIUS = BALL_DIS / 2;
	/**
	 * 2 * 36 + 18 = 90 pixels, the reach used by checkCollisionRadius.
	 */
	public static final int BOMB_RADIUS = 2 * BALL_DIS + BALL_DIS / 2;
	public static final int BALL_ENTER_STEP = 18;
	/**
	 * Negative path speed used by setBackTime and as the largest step returned by getBounceSpeed.
	 */
	public static final int BACK_STEEP = -12;
	public static final int NORMAL_STEP = 1;
	public static final int PROP_NUMBER = 8;
	/**
	 * Rolling frames take sprite indices 0..119; indices 120..128 hold prop overlays, so
	 * FRAME_PROP_NUMBER (129) covers every sprite.
	 */
	public static final int FRAME_NUMBER = 120;
	public static final int PROP_FRAME_BEGIN = FRAME_NUMBER;
	public static final int FRAME_PROP_NUMBER = 129;
	// 球的种数
	public static final int BALLS_NUMBER = 6;
	// 现在关卡球的种数
	public static int CURRENT_LEV_BALLS_NUMBER = 4;
	/**
	 * Path steps between the centres of adjacent balls, using integer division of BALL_DIS by
	 * Rail.steps.
	 */
	public static final int ballBetweenLen = BALL_DIS / Rail.steps;
	/**
	 * Frame intervals in seconds; for example 1/55 is about 0.018 s per tick.
	 */
	public static final float BALL_INIT_FPS_UPDATE = 1f / 55f;
	public static final float BALL_SLOW_FPS_UPDATE = 1f / 22f;
	public static final float BALL_FAST_FPS_UPDATE = 1f / 55f;
	/**
	 * Non-final default interval used by update and as the starting value of updateTime.
	 */
	public static float BALL_NORMAL_FPS_UPDATE = 1f / 26f;
	// 球的精灵
	private static Sprite[][] stballSprite = null;
	//道具动画
	private Animation propAnimation;
	// 球的精灵
	private Sprite ballSprite[] = new Sprite[FRAME_PROP_NUMBER];
	//更新时间
	public float updateTime = BALL_NORMAL_FPS_UPDATE;
	// x, y是球的位置
	private float x = 0, y = 0;
	// hx,hy是箭的位置
	private float headx = 0, heady = 0;
	// 起始位置
	private float ox = 0, oy = 0;
	// 射击处位置
	private float sx = 0, sy = 0;
	// 当前角度
	private float degress = 0;

	private int id = 0;
	// 当前位置，从0行走到path.length
	private float POS = 0;
	/**
	 * One accumulator shared by update, updateLine and shouldUpdate; each resets it to 0 when it
	 * fires, so mixing them on one ball shares one clock.
	 */
	private float time = 0;
	/**
	 * Separate accumulator used only by shouldBackUpdate.
	 */
	private float timeBack = 0;
	// 动画的帧数
	private int current_frame = 0;
	/**
	 * Remaining back travel: setBackTime sets it to 108 (-12 * -9), getBounceSpeed maps it to a
	 * step, and getBackFinish reports done at 0 or below.
	 */
	private float backSteps = 0;

	private boolean throughGap = false;
	/**
	 * Path units added to POS by each advancePos; negative while moving back.
	 */
	private float speed = 1;
	// 道具类型
	private PROP_TYPE propType = PROP_TYPE.NoProp;
	private float animationTime = 0;
	//道具持续时间
	private float propLifeTime=0;
	private RollEngine engine;
	//调试模式下画箭头; one renderer for all balls, made on the first debug draw
	static ShapeRenderer  renderer;
	// 资源管理
	private static SimpleAssetManager assetManager;
	/**
	 * Must be set before SetPropType accepts a prop, because acceptance plays a sound.
	 */
	public static GameSound mGameSound;

	/**
	 * Must be called before an ArrowBall or LightBall prop is set, since SetPropType loads their
	 * animations from this manager.
	 */
	public static void setBallResmanager(SimpleAssetManager ass) {
		assetManager=ass;
	}
	private Ball() {
	}
	
	/**
	 * Needs setBallSprites to have run first, with the row for id holding at least 129 frames.
	 */
	public Ball(int id, int POS) {
		initSprites(id, POS);
		this.id = id;
		this.POS = POS;
	}
	
	/**
	 * Copies the id, the screen position and the angle from ball; props, timers and engine are not
	 * copied, and POS comes from the argument.
	 */
	public Ball(Ball ball, int POS) {
		initSprites(ball.id, POS);
		this.x = ball.getX();
		this.y = ball.getY();
		degress = ball.getDegress();
		this.POS = POS;
	}
	
	@Override
	public void reset() {
		this.propType=PROP_TYPE.NoProp;
		this.time = 0;
		current_frame=0;
		posLock = false;
		this.engine = null;
		this.time = 0;
		this.timeBack = 0;
		this.throughGap = false;
		this.speed = 1;
		this.backSteps = 0;
		this.POS = 0;
		this.propLifeTime = -1;
	}
	public Color getColor() {
		if (this.getId() >= 0 && this.getId() < 6)
			return BALLSCOLOR[this.getId()];
		else
			return BALLSCOLOR[0];
	}
	
	/**
	 * Applies type only when the ball has no prop or forceChange is set. The type is stored before
	 * the switch, so FireBallProp or NoProp are kept but return false with no sound or life time.
	 * Otherwise it returns true. time is the life in seconds, and a negative value keeps the prop
	 * until replaced. With time 0, the prop is cleared on the next renderNormal.
	 */
	public boolean SetPropType(PROP_TYPE type, boolean forceChange,float time) {
		boolean isSuitalBeChanged = false;
		if (forceChange || propType == PROP_TYPE.NoProp) {
			this.propType = type;
			animationTime = 0;
			switch (this.propType) {
			case BackProp:
				break;
			case SlowProp:
			case PauseProp:
			case ClearAllColorProp:
			case LightBombProp:
			case BombProp:
			case StoneProp:
			case ArrowProp:
			case HideBall:
			case AimProp:
				break;
			case UniversalProp:
				// A one-frame animation, so the universal prop shows a still overlay from sprite
				// 127.
				propAnimation = new Animation(0.1f,ballSprite[127]);
				break;
			case ArrowBall:
				propAnimation = assetManager.getAnimation("ArrowAnimation");
				break;
			case LightBall:
				propAnimation = assetManager.getAnimation("LightBallAnimation");
				break;
			case FireBallProp:
			default:
				return isSuitalBeChanged;
			}
			mGameSound.playPorp();
			propLifeTime=time;// 只有当时间>=0的时候才会持续
			// Centres the new overlay on the current x, y at once, rather than waiting for the
			// next setXY.
			updateProp();
			isSuitalBeChanged = true;
		}
		return isSuitalBeChanged;
	}
	public PROP_TYPE getPropType(){
		return this.propType;
	}
	public void setEngine(RollEngine engine) {
		this.engine = engine;
	}
	public void setDegress(float degress) {
		this.degress = degress;
	}
	public static void setBallSprites(Sprite[][] ballSprites) {
		stballSprite = ballSprites;
	}

	/**
	 * Each frame is a new Sprite built from the shared one, so rotation and scale stay per ball.
	 * Size is 36 + 4 = 40 with the origin at 20, so rotation spins around the centre. The id
	 * BALLS_NUMBER ball gets 38 instead.
	 */
	private void initSprites(int id, int POS) {
		int atlasBallid = 0;
		float ballsize = 4;
		this.id = id;
		for (int frame = 0; frame < FRAME_PROP_NUMBER; frame++) {
			atlasBallid = frame;
			ballSprite[frame] = new Sprite(stballSprite[id][atlasBallid]);
			if (id == BALLS_NUMBER)
				ballsize = 2;
			ballSprite[frame].setSize(BALL_DIS + ballsize, BALL_DIS + ballsize);
			ballSprite[frame].setOrigin(BALL_RADIUS + ballsize / 2, BALL_RADIUS + ballsize / 2);
			ballSprite[frame].setRotation(0);
		}
	}

	/**
	 * Returns this so the call can be chained.
	 */
	public Ball resetPos() {
		this.POS = 0;
		return this;
	}

	public void resetFrame() {
		this.current_frame = 0;
	}
	
	/**
	 * Ignored while lockPosition is in force.
	 */
	public void setXYNotLock(float[] xy) {
		if (!positionIsLock()) {
			setXY(xy);
		}
	}
	
	/**
	 * xy holds x, y and angle. Only the current frame sprite is moved and rotated, so a frame
	 * change shows correctly only after the next setXY. The id-6 ball is rotated 180° apart from
	 * the others.
	 */
	public void setXY(float[] xy) {
		this.x = xy[0];
		this.y = xy[1];
		degress = xy[2];
		Tool.center( ballSprite[current_frame],x, y);
		if (this.getId() == BALLS_NUMBER)
			ballSprite[current_frame].setRotation(degress - 90);
		else
			ballSprite[current_frame].setRotation(degress + 90);
		updateProp();
	}

	/**
	 * Centres the overlay sprite of the current prop on the ball; overlays are never rotated.
	 */
	public void updateProp() {
		switch (propType) {
		case BackProp:
			Tool.center( ballSprite[125],x, y);
			break;
		case SlowProp:
			Tool.center( ballSprite[124], x,y);
			break;
		case PauseProp:
			Tool.center( ballSprite[122], x,y);
			break;
		case ClearAllColorProp:
			Tool.center( ballSprite[126], x, y);
			break;
		case LightBombProp:
			Tool.center( ballSprite[123], x, y);
			break;
		case BombProp:
			Tool.center( ballSprite[128], x, y);
			break;
		case ArrowProp:
			Tool.center( ballSprite[120],x,  y);
			break;
		case AimProp:
			Tool.center( ballSprite[121],x,  y);
			break;
		case FireBallProp:
		case HideBall:
		case ArrowBall:
		case LightBall:
		case StoneProp:
		case UniversalProp:
		case NoProp:
			break;
		}
	}
	/**
	 * Sets both the current and the origin position; the angle is left unchanged.
	 */
	public void setOrigXY(float[] xy) {
		this.x=ox=xy[0];
		this.y=oy=xy[1];
	}
	
	public void updateOrighXY() {
		this.ox=x;
		this.oy=y;
	}
	public float getOrigX() {
		return ox;
	}
	public float getOrigY() {
		return oy;
	}
	/**
	 * Moves and rotates all 120 rolling frames plus the overlay; unlike setXY it uses +90 for
	 * every id.
	 */
	public void setXYAll(float[] xy) {
		this.x = xy[0];
		this.y = xy[1];
		degress = xy[2];
		for (int i = 0; i < FRAME_NUMBER; i++) {
			Tool.center( ballSprite[i], this.x, this.y);
			ballSprite[i].setRotation(degress + 90);
		}
		updateProp();
	}

	public int getPOS() {
		return (int) POS;
	}

	/**
	 * Scales POS by LINE_STEP; for example POS 3 gives 48.
	 */
	public float getLinePOS() {
		return this.POS * LINE_STEP;
	}

	public int getId() {
		return id;
	}
	
	public float getDegress() {
		return degress;
	}
	
	/**
	 * True once the centre leaves the 800 x 480 area.
	 */
	public boolean isDead() {
		return (x > 800) || (x < 0) || (y < 0) || (y > 480);
	}

	// 只走一格一格走
	public boolean update(float time) {
		this.time += time;
		if (this.time >= BALL_NORMAL_FPS_UPDATE) {
			current_frame++;
			POS += 1;
			if (current_frame >= FRAME_NUMBER)
				current_frame = 0;
			this.time = 0;
			return true;
		}
		return false;
	}

	/**
	 * Same shared timer at the 1/55 s interval, but it only signals and moves nothing.
	 */
	public boolean updateLine(float time) {
		this.time += time;
		if (this.time >= BALL_INIT_FPS_UPDATE) {
			this.time = 0;
			return true;
		}
		return false;
	}

	/**
	 * The scale is restored to 1 after drawing, which overrides any scale set by zoom.
	 */
	public void renderNormal(SpriteBatch batch, float time,float scaleBall) {
		ballSprite[current_frame].setScale(scaleBall);
		ballSprite[current_frame].draw(batch);
		ballSprite[current_frame].setScale(1);
	}
	
	/**
	 * First counts the prop life down and reverts to NoProp when it reaches 0. An overlay prop
	 * draws only its overlay, not the ball. A plain ball is drawn only while POS > 0, so a ball at
	 * POS 0 stays hidden.
	 */
	public void renderNormal(SpriteBatch batch, float time) {
		if(propLifeTime>=0){
			propLifeTime-=time;
			if(propLifeTime<=0){
				propType=PROP_TYPE.NoProp;
			}
		}

		switch (propType) {
		case BackProp:
			ballSprite[125].draw(batch);
			break;
		case SlowProp:
			ballSprite[124].draw(batch);
			break;
		case PauseProp:
			ballSprite[122].draw(batch);
			break;
		case ClearAllColorProp:
			ballSprite[126].draw(batch);
			break;
		case LightBombProp:
			ballSprite[123].draw(batch);
			break;
		case BombProp:
			ballSprite[128].draw(batch);
			break;
		case ArrowProp:
			ballSprite[120].draw(batch);
			break;
		case AimProp:
			ballSprite[121].draw(batch);
			break;
		case HideBall:
		case StoneProp:
		case UniversalProp:
		case FireBallProp:
		case ArrowBall:
		case LightBall:
		default:
			if (POS>0){
				ballSprite[current_frame].draw(batch);
			}
			break;
		}
	}
	public void render(SpriteBatch batch,float time,float ballScale){
		renderNormal( batch, time, ballScale);
	}
	/**
	 * Dispatches on the prop. The universal and light animations loop centred on the ball.
	 * HideBall draws nothing. The animation frames are cast to Sprite, so they must be Sprite
	 * instances.
	 */
	public void render(SpriteBatch batch, float time) {
		switch (propType) {
		case UniversalProp:
			animationTime += time;
			Sprite sprite=(Sprite) propAnimation.getKeyFrame(animationTime, true);
			Tool.center( sprite,x,y);
			sprite.draw( batch);
			break;
		case BackProp:
		case PauseProp:
		case ClearAllColorProp:
		case LightBombProp:
		case BombProp:
		case StoneProp:
		case ArrowProp:
		case SlowProp:
		case FireBallProp:
		case AimProp:
			renderNormal(batch, time);
			break;
		case HideBall://什么都不画
			break;
		case ArrowBall:
			animationTime += time;
			sprite=(Sprite) propAnimation.getKeyFrame(animationTime, true);
			// The pivot sits at (14, 0) and is placed on the ball centre, so the arrow turns
			// around the ball with degress.
			sprite.setOrigin( 14,0 );
			sprite.setPosition(x-14, y);
			sprite.setRotation( degress);
			sprite.draw( batch);
			break;
		case LightBall:
			animationTime += time;
			sprite=(Sprite) propAnimation.getKeyFrame(animationTime, true);
			Tool.center( sprite,x,y);
			sprite.draw( batch);
			break;
		case NoProp:
		default:
			renderNormal(batch, time);
			break;
		}
	}
	/**
	 * Creates one ShapeRenderer on first use and reuses the batch projection. It draws a 100-pixel
	 * circle only for ArrowBall, at the head point last set by calPosition.
	 */
	public void renderDebug(SpriteBatch batch,String str) {
		if (renderer == null) renderer = new ShapeRenderer(100);
		renderer.setProjectionMatrix( batch.getProjectionMatrix() );
		renderer.begin(ShapeRenderer.ShapeType.Filled);
		if(propType==PROP_TYPE.ArrowBall){
			renderer.circle(headx, heady, 100);
		}
		renderer.end();
	}
	// 只用于球与球的碰撞
	public boolean checkCollisionRadius(Ball ball2) {
		if (ball2.getPOS() > 0) {
			float disx = this.x - ball2.x;
			float disy = this.y - ball2.y;
			float dis = (float) Math.sqrt(disx * disx + disy * disy);
			return Math.abs(dis) <= BOMB_RADIUS && isShow();
		} else {
			return false;
		}
	}
	
	
	//计算箭的位置，头的位置
	private void calPosition(float value) {
		headx = x + MathUtils.cosDeg( degress - 90)*value;
		heady = y + MathUtils.sinDeg(degress - 90)*value;
	}

	/**
	 * Tests a circle of radius 18 at the ball centre; a new Circle is built on every call.
	 */
	public boolean checkCollision(Rectangle rectangle) {
	    Circle circle = new Circle();
        circle.x = getX();
        circle.y = getY();
        circle.radius = BALL_RADIUS;
        return Intersector.overlaps(circle, rectangle);
    }
	
	/**
	 * An ArrowBall tests the point 10 px ahead against 18 px; any other ball tests centres within
	 * 36 px. A ball2 with POS 0 or less never collides.
	 */
	public boolean checkCollision(Ball ball2) {
		if (ball2.getPOS() > 0) {
			if (propType == PROP_TYPE.ArrowBall) {
				calPosition(10);		
				float disx = this.headx- ball2.x;
				float disy = this.heady- ball2.y;
				float dis = (float) Math.sqrt(disx * disx + disy * disy);
				return Math.abs(dis) <= BALL_DIS / 2;
			}else{
				float disx = this.x - ball2.x;
				float disy = this.y - ball2.y;
				float dis = (float) Math.sqrt(disx * disx + disy * disy);
				return Math.abs(dis) <= BALL_DIS;
			}
		} else {
			return false;
		}
	}


	public boolean isBomb() {
		return propType == PROP_TYPE.BombProp;
	}
	
	public boolean isClear() {
		return propType == PROP_TYPE.ClearAllColorProp;
	}
	
	public boolean isArrow(){
		return propType==PROP_TYPE.ArrowProp;
	}
	public boolean isSlow() {
		return propType == PROP_TYPE.SlowProp;
	}
	public boolean isArrowBall(){
		return	propType==PROP_TYPE.ArrowBall;
	}
	public boolean isLightBall(){
		return	propType==PROP_TYPE.LightBall;
	}
	public boolean isHideBall(){
		return	propType==PROP_TYPE.HideBall;
	}
	public boolean isBack(){
		return  propType==PROP_TYPE.BackProp;
	}
	public boolean isPause(){
		return  propType==PROP_TYPE.PauseProp;
	}
	public boolean isUniversal() {
		return  propType==PROP_TYPE.UniversalProp;
	}
	public boolean isStone() {
		return  propType==PROP_TYPE.StoneProp;
	}
	public float distance(Ball ball) {
		float disx = this.x - ball.x;
		float disy = this.y - ball.y;
		float dis = (float) Math.sqrt(disx * disx + disy * disy);
		return Math.abs(dis);
	}
	public  static float distance(float x,float y,float x2,float y2) {
		float disx = x- x2;
		float disy = y- y2;
		float dis = (float) Math.sqrt(disx * disx + disy * disy);
		return Math.abs(dis);
	}
	
	/**
	 * Compares the float POS of this ball with the truncated POS of the other.
	 */
	public boolean distanceSuitable(Ball ball){
		return Math.abs(this.POS - ball.getPOS()) <= ballBetweenLen;
	}
	public float distance(float[] point) {
		float disx = this.x - point[0];
		float disy = this.y - point[1];
		float dis = (float) Math.sqrt(disx * disx + disy * disy);
		return Math.abs(dis);
	}
	public void onlyAddPos(int pos) {
		this.POS +=pos;
	}
	
	
	/**
	 * A negative pos steps the frame back and wraps below 0 to 119: frame 2 with pos -5 gives 119.
	 * A positive pos up to 2 advances by pos, and anything larger advances by 1. The compound
	 * assignment truncates fractions, so frame 5 plus 0.5 stays 5.
	 */
	public void addPOS(float pos) {
		this.POS += pos;
		if (pos < 0) {
			current_frame += pos;
			if (current_frame < 0)
				current_frame = FRAME_NUMBER - 1;
		} else {
			if(pos<=2)current_frame += pos;
			else current_frame +=1;
		}
		current_frame %= FRAME_NUMBER;
	}

	/**
	 * A null ball gives false.
	 */
	public boolean isClose(Ball ball) {
		return (ball != null) && Math.abs(ball.getPOS() - POS) <= ballBetweenLen;
	}

	/**
	 * Allows 2 path steps more than isClose.
	 */
	public boolean notHaveObviousGap(Ball ball) {
		return (ball != null) && Math.abs(ball.getPOS() - POS) <= (ballBetweenLen + 2);
	}
	
	/**
	 * Uses this ball's updateTime but the same time accumulator as update.
	 */
	public boolean shouldUpdate(float time) {
		this.time += time;
		if (this.time >= updateTime) {
			this.time = 0;
			return true;
		}
		return false;
	}
	
	/**
	 * Adds backSteps on each 1/55 s tick; from the 108 set by setBackTime, negative arguments
	 * count down to getBackFinish.
	 */
	public boolean shouldBackUpdate(float time, int backSteps) {
		this.timeBack += time;
		if (this.timeBack >= BALL_INIT_FPS_UPDATE) {
			this.backSteps += backSteps;
			this.timeBack = 0;
			return true;
		}
		return false;
	}
	
	/**
	 * Maps the remaining back travel to a step: 108 gives -12, 20 gives -8, 10 gives -4, and 3 or
	 * any negative value gives -1.
	 */
	public int getBounceSpeed() {
		int steep = -1;
		if (backSteps >= 30) {
			steep = BACK_STEEP;
		} else if (backSteps >= 15) {
			steep = BACK_STEEP * 2 / 3;
		} else if (backSteps >= 5) {
			steep = BACK_STEEP / 3;
		} else if (backSteps >= 0) {
			steep = -1;
		}
		return steep;
	}
	
	/**
	 * The frame always moves forward by one, even when speed is negative.
	 */
	public void advancePos() {
		this.POS += speed;
		this.current_frame++;
		this.current_frame %= FRAME_NUMBER;
	}

	public float getSpeed() {
		return this.speed;
	}

	public float getX() {
		return this.x;
	}

	public float getY() {
		return this.y;
	}
	public float getCenterX() {
		return this.x;
	}
	public float getCenterY() {
		return this.y;
	}
	
	public void setBackTime() {
		this.updateTime = Ball.BALL_INIT_FPS_UPDATE;
		this.speed = Ball.BACK_STEEP;
		this.backSteps = Ball.BACK_STEEP * (-9);
		this.timeBack = 0;
	}

	private float getUpdateTime() {
		return this.updateTime;
	}

	private float getTime() {
		return this.time;
	}
	
	/**
	 * Copies the timing and back-travel state of hitBall so this ball moves in step with it.
	 */
	public void changePower(Ball hitBall) {
		this.updateTime = hitBall.getUpdateTime();
		this.speed = hitBall.getSpeed();
		this.time = hitBall.getTime();
		this.backSteps = hitBall.backSteps;
		this.timeBack = hitBall.timeBack;
	}
	public void setX(float x2) {
		this.x = x2;
	}
	public void setY(float y2) {
		this.y = y2;
	}
	
	public void setPos(int pos) {
		this.POS = pos;
		this.current_frame %= FRAME_NUMBER;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public boolean getBackFinish() {
		return this.backSteps <= 0;
	}
	
	public void updateSpeedAndTime(SpeedMode speedMode) {
		this.speed = speedMode.getSpeed();
		this.updateTime =speedMode.getTime();
	}
	/**
	 * lockPosition records POS, and intoPosition reports true once POS differs from the recorded
	 * value; reset clears posLock but not lockPos.
	 */
	private boolean posLock=false;
	private float lockPos=0;
	public void lockPosition(){
		posLock=true;
		lockPos=POS;
	}
	public boolean positionIsLock(){
		return posLock;
	}
	public void delockPosition(){
		posLock=false;
	}
	public RollEngine getEngine() {
		return engine;
	}
	
	public boolean haveObviousGap(Ball ball) {
		return !notHaveObviousGap(ball);
	}

	/**
	 * Stores the current centre as the shot point read by getSx and getSy.
	 */
	public void bakShootPoint() {
		sx = this.x;
		sy = this.y;
	}
	public float getSx(){
		return sx;
	}
	public float getSy(){
		return sy;
	}

	public void setThroughGap() {
		throughGap = true;
	}
	
	public boolean throughGap() {
		return throughGap;
	}
	
	/**
	 * True when the truncated POS lies outside 0..endPos.
	 */
	public boolean dontShow(int endPos) {
		return (getPOS() < 0) || (getPOS() > endPos);
	}
	/**
	 * Returns the vertices of the current frame sprite only, as placed by the last setXY.
	 */
	public float[] getVertices() {
		return ballSprite[current_frame].getVertices();
	}
	public boolean isShow() {
		return getPOS() >= 0;
	}
	public boolean intoPosition(float delta) {
		return lockPos!=POS;
	}

	/**
	 * Scales only the 120 rolling frames, not the overlays.
	 */
	public void zoom() {
		for (int i = 0; i < FRAME_NUMBER; i++) {
			ballSprite[i].setScale(1.4f);
		}
	}
	
	public void zoom(float zoomValue) {
		for (int i = 0; i < FRAME_NUMBER; i++) {
			ballSprite[i].setScale(zoomValue);
		}
	}
	/**
	 * POS difference minus BALL_DIS; POS 50 against POS 10 gives 4.
	 */
	public int getPosGap(Ball targetBall){
		return getPOS() - targetBall.getPOS() - Ball.BALL_DIS;
	}

	public void setGap() {
		throughGap = true;
	}

}
