/*
 * Drives the player's ball launcher. It turns toward touch points, keeps a loaded ball and a next
 * ball, and fires one ball at a time along a straight line. It also swaps in special shots: arrow,
 * lightning and a charged beam. Each update moves the flying ball two steps and asks every
 * RollEngine from the EngineBridge to judge collisions, while tweens on its own TweenManager move
 * the launcher between positions and play a recoil. Callers must set the position with setXY, then
 * the camera, bridge, sound and resources, before update, render or shootBall, since those read
 * them directly.
 */
package com.ralnetra;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Bounce;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.obbevel.Ball;
import com.engine.EngineBridge;
import com.engine.RollEngine;
import com.level.Level;
import com.raldeza.GameSound;
import com.tool.SimpleAssetManager;
import com.tool.Tool;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Frog {
	/**
	 * Shot modes; fireState is a beam that charges while looplight is true and goes live once
	 * shootBall clears looplight.
	 */
	enum FrogState {
		normalState, longAimState, lightingState, fireState, arrowState,clearState;
	}
	private static final float SHOW_AIM_TIMES=10;
	/**
	 * Distances along the aim from the frog centre: the next ball sits 25 behind, a normal loaded
	 * ball 58 ahead, arrow balls 90 ahead and lightning or beam balls 30 ahead.
	 */
	private static final int BALL_NEX = -25;
	private static final int BALL_PRE = 58;
	 
	private static final int BALL_ARROW=90;
	private  static final int BALL_LIGHT=30;
	private float x, y,backx,backy;
	/**
	 * Aim angle in degrees plus 90, so 90 points along +x and 180 along +y; calPosition subtracts
	 * the 90 back.
	 */
	private float degress = 0;
	/**
	 * Slot 0 is the loaded ball that shootBall fires; slot 1 is the next ball, which moves up
	 * after a non-arrow shot.
	 */
	private ArrayList<Ball> bulletBall = new ArrayList<Ball>(2);
	/**
	 * Holds at most one ball in flight, and while it is non-empty shootBall fires nothing.
	 */
	private ArrayList<Ball> shootBall = new ArrayList<Ball>(1);
	private SpriteBatch spriteBatch;
	/**
	 * Reused [x, y, angle] outputs of calPosition.
	 */
	private float[] bulletPos = new float[3];
	private float[] linePos = new float[3];
	private float[] shootPos = new float[3];
	private float[] frogPos = new float[3];
	/**
	 * Angle added to the loaded ball's rotation: 90 in normal state, 0 for arrow, lightning and
	 * beam; shootBall subtracts it again.
	 */
	private float reviseDegress=90;
	private FrogState frogState=FrogState.normalState;
	private Sprite frogSprite,frogSprite_bg,aimSprite;
	private Animation lightAnimation,lightHeadAnimation,weaponAnimation;
	private int arrowTimes=0;
	private float aimTimes=0;
	private TweenManager manager;
	private int level;
	private GameSound gameSound;
	private Random random=new Random();
	/**
	 * True when the frog slides along x between minX and maxX instead of turning freely.
	 */
	private boolean canMove=false;
	private float maxX=0,minX=0;
	private EngineBridge bridge;
	
	/**
	 * Hop targets; with two or more, tapping inside a circle other than the current one moves the
	 * frog there.
	 */
	private ArrayList<Circle> movePoint=new ArrayList<Circle>();
	/**
	 * Set while a move tween runs, so shootBall ignores taps until the tween's COMPLETE callback
	 * clears it.
	 */
	private boolean lock=false;
	/**
	 * Beam animation timer; while looplight is true the beam is charging, and once shootBall
	 * clears it isFire is true until the animation ends.
	 */
	float sumLight=0;
	boolean looplight=true;
	ShapeRenderer renderer2=new ShapeRenderer();
	float sumWeapon=0;
	private Circle currentCircle;
	/**
	 * Cleared by clearShoot and over, set again by nextShoot; shootBall needs it true.
	 */
	private boolean nextBall=true;
	boolean debugflag=false;
	/**
	 * Recoil distance along the aim, tweened through FrogAccessor.POSITION_DIS.
	 */
	float frogOffset=0;
	/**
	 * Both slots start with pool balls of id 0, and the accessor is registered for the Frog class
	 * as a whole, so POSITION tweens work on any instance.
	 */
	public Frog() {
		bulletBall.add(RollEngine.getBallFromPool(0));
		bulletBall.add(RollEngine.getBallFromPool(0));
		manager=new TweenManager();
		Tween.registerAccessor(Frog.class, new FrogAccessor());
		spriteBatch = new SpriteBatch(100);
		
	}

	private Camera camera;

	public void setCamera(Camera mcamera) {
		this.camera = mcamera;
	}
	
	public void setResManager(SimpleAssetManager resManager, int level) {
		this.level=level;
		frogSprite_bg = resManager.getRegion("effort", "weapon_bg");

		// Levels come in blocks of Level.STAGE_LEVELS: levels 1 to STAGE_LEVELS give weapon1, the
		// next block weapon2, and so on.
		int waeponID=((level - 1) / Level.STAGE_LEVELS) + 1;
		frogSprite = resManager.getRegion("effort", "weapon" + (waeponID));

		aimSprite = resManager.getRegion("effort", "frog_aim");
		
		lightAnimation=resManager.getAnimation("LightingAnimation");
		lightHeadAnimation=resManager.getAnimation("LightingAnimation");
		weaponAnimation=resManager.getAnimation("WeaponAnimation");
		// Centres on the current x and y, so setXY must run before this method.
		Tool.center(frogSprite_bg, x, y);
		Tool.center(frogSprite, x, y);
		
		aimSprite.setSize(aimSprite.getWidth()*2, aimSprite.getHeight());
		aimSprite.setPosition(x, y-aimSprite.getHeight()/2);
		updateFrogBallAim();
	}
	
	/**
	 * Plays an intro that shows how the frog can move. With n hop points it visits points 1..n-1
	 * and then returns to 0, for three rounds at a third of a second per hop, so 3 points give 9
	 * hops or 3 seconds. A sliding frog instead goes to maxX and then minX, twice, at half a
	 * second each. lock stays true until the sequence completes.
	 */
	public List<Circle> initFrogAnimation(){
		if(movePoint.size()>1){
			lock=true;
			Timeline t=Timeline.createSequence();
			// Tracking starts at the first point, which is also where the sequence ends.
			currentCircle=movePoint.get(0);
			for(int i=0;i<3;i++){
				for(int k=1;k<movePoint.size();k++){
					t.push(Tween.to(Frog.this, FrogAccessor.POSITION_FLY,0.33333334f).ease(Bounce.OUT).target(movePoint.get(k).x, movePoint.get(k).y));
				}
				t.push(Tween.to(Frog.this, FrogAccessor.POSITION_FLY,0.33333334f).ease(Bounce.OUT).target(movePoint.get(0).x, movePoint.get(0).y));
			}
			t.start(manager).setCallback(new TweenCallback() {

				@Override
				public void onEvent(int type, BaseTween<?> arg1) {
					if(type==TweenCallback.COMPLETE){
						lock=false;
					}
				}
			});
		}else if(canMove){
			lock=true;
			Timeline t=Timeline.createSequence();
			for(int i=0;i<2;i++){
				t.push(Tween.to(Frog.this, FrogAccessor.POSITION_FLY,0.5f).ease(Bounce.OUT).target(maxX, y));
				t.push(Tween.to(Frog.this, FrogAccessor.POSITION_FLY,0.5f).ease(Bounce.OUT).target(minX, y));
			}
			t.start(manager).setCallback(new TweenCallback() {

				@Override
				public void onEvent(int type, BaseTween<?> arg1) {
					if(type==TweenCallback.COMPLETE){
						lock=false;
					}
				}
			});
		}
		return movePoint;
	}
	
	public void setGameSound(GameSound sound) {
		this.gameSound = sound;
	}

	/**
	 * Point linePos along the current aim: degress 90 and linePos 58 give (x+58, y) with angle 90;
	 * negative distances land behind the frog.
	 */
	private void calPosition(float x, float y, float linePos, float[] outXY) {
		outXY[0] = (MathUtils.cosDeg(degress - 90)) * linePos + x;
		outXY[1] = (MathUtils.sinDeg(degress - 90)) * linePos + y;
		outXY[2] = degress;
	}

	/**
	 * Like calPosition, but xadd shifts x without following the aim.
	 */
	private void calPositionXY(float x, float y, float xadd, float yadd, float[] outXY) {
		outXY[0] = (MathUtils.cosDeg(degress - 90)) * yadd + x + xadd;
		outXY[1] = (MathUtils.sinDeg(degress - 90)) * yadd + y;
		outXY[2] = degress;
	}

	/**
	 * Same as calPosition with an explicit angle, used for a ball that keeps its own heading after
	 * firing.
	 */
	private void calPosition(float x, float y, float degress, float linePos, float[] outXY) {
		outXY[0] = (MathUtils.cosDeg(degress - 90)) * linePos + x;
		outXY[1] = (MathUtils.sinDeg(degress - 90)) * linePos + y;
		outXY[2] = degress;
	}

	/**
	 * Tweens and both queued balls tick first. While the beam is live, the engines check it and
	 * the flying ball does not move. Otherwise the shot moves two steps per frame and stops at the
	 * first engine that reports a close hit, which skips the remaining engines and the second
	 * step.
	 */
	public void update(float dt) {
		manager.update(dt);
		bulletBall.get(0).update(dt);
		bulletBall.get(1).update(dt);
		if (isFire()) {
			for (RollEngine m : bridge.getEngineList()) {
				m.checkFire();
			}
			return;
		}

		if (shouldUpdateShootedBall(dt)) {
			for(int i = 0; i < 2; ++i) {
				advance();
				for (RollEngine m : bridge.getEngineList()) {
					boolean close = m.frogAdvanceAndcollisionJudge(dt, level);
					if (close) return;
				}
			}
		}

	}
	
	/**
	 * True while the flying ball's updateLine asks for movement; false when nothing is in flight.
	 */
	public boolean shouldUpdateShootedBall(float dt) {
		boolean hasShootBall = false;
		if (!shootBall.isEmpty()) {
			Ball b = shootBall.get(0);
			hasShootBall = b.updateLine(dt);
		}
		
		return hasShootBall;
	}
	
	/**
	 * Clearing the list and breaking at once stops the for-each from going on over a modified
	 * list. A live ball is placed one step further along its stored line from its firing origin.
	 */
	public void advance() {
		for (Ball b : shootBall) {
			b.addPOS(1);
			if (b.isDead()) {
				shootBall.clear();
				break;
			}
			calPosition(b.getOrigX(), b.getOrigY(), b.getDegress(), b.getLinePOS(), shootPos);
			b.setXY(shootPos);
		}
	}
	/**
	 * Inclusive range check that keeps a sliding frog inside [minX, maxX].
	 */
	public boolean checkBound(float xx){
		if(xx<minX||xx>maxX){
			return false;
		}
		return true;
		
	}
	/**
	 * A sliding frog always aims straight up and follows v.x only inside its range. With hop
	 * points, a tap inside a circle other than the current one starts a hop and returns without
	 * turning. Any other tap turns the frog to face v.
	 */
	public void changeDegress(Vector3 v) {
		if (canMove) {
			degress=180;
			if(checkBound(v.x)){
				x=v.x;
			}
			
		} else {
			if (movePoint.size() > 1) {

				for (int i = 0; i < movePoint.size(); i++) {
					if (currentCircle != movePoint.get(i)) {
						float dx = movePoint.get(i).x - v.x;
						float dy = movePoint.get(i).y - v.y;

						float dis = (float) Math.sqrt(dx * dx + dy * dy);
						if (dis <= movePoint.get(i).radius) {
							currentCircle=movePoint.get(i);
							lock=true;
							Tween.to(this, FrogAccessor.POSITION_FLY,0.33333334f).ease(Bounce.OUT).target(movePoint.get(i).x, movePoint.get(i).y).setCallback(new TweenCallback() {

								@Override
								public void onEvent(int type, BaseTween<?> arg1) {
									if(type==TweenCallback.COMPLETE){
										lock=false;
									}
								}
							}).start(manager);
							return;
						}
					}
				}
			}
			float raidas = MathUtils.atan2(v.y - y, v.x - x);
			// Adding 90 keeps the offset convention: a tap directly to the right gives 0 + 90 =
			// 90.
			degress = raidas * 180 / MathUtils.PI + 90;
		}
		updateFrogBallAim();
	}
	/**
	 * Repositions both queued balls, the sprites and the aim line for the current angle and state,
	 * then snaps the frog back to its stored base position.
	 */
	public void updateFrogBallAim(){
		reviseDegress=0;
		if(frogState==FrogState.arrowState){
			calPosition(x, y, BALL_ARROW, bulletPos);
		}else if(frogState==FrogState.lightingState){
			calPosition(x, y, BALL_LIGHT, bulletPos);
		}else if(frogState==FrogState.fireState){
			calPosition(x, y, BALL_LIGHT, bulletPos);
		}else{
			calPosition(x, y, BALL_PRE, bulletPos);
			reviseDegress=90;
		}
		
		calPosition(x, y, 200, linePos);
		bulletPos[2]+=reviseDegress;
		bulletBall.get(0).setXYAll(bulletPos);
		
		// The next ball always sits BALL_NEX behind, whatever the state.
		calPosition(x, y, BALL_NEX, bulletPos);
		bulletPos[2]+=reviseDegress;
		bulletBall.get(1).setXYAll(bulletPos);
		
		
		frogSprite_bg.setRotation(degress);
		frogSprite.setRotation(degress);
		
		aimSprite.setRotation(degress - 90);
		// Only frogs that slide or hop re-anchor the aim sprite; a fixed frog keeps the spot set
		// in setResManager.
		if(canMove||movePoint.size()>1){
			aimSprite.setPosition(x, y-aimSprite.getHeight()/2);
		}
		frogToCenter();
		
	}
	/**
	 * Ignored while a move tween holds lock, when the game is not running, while a ball is in
	 * flight, or before nextShoot. In beam mode a shot only releases the charged beam along the
	 * current aim; in other modes it fires the loaded ball and refills the queue.
	 */
	public void shootBall() {
		if(lock||!bridge.gameIng()){
			return ;
		}

		if (shootBall.isEmpty()&&nextBall) {
			if(frogState==FrogState.fireState){
				if(looplight){
					if(looplight){
						calPosition(x, y, 200, linePos);
						shootPos[2]=linePos[2];
					}
					sumLight=0;
					looplight=false;
					gameSound.playLight();
				}		
			}else{
				if(frogState==FrogState.arrowState){
					// Starting from arrowTimes 5, the count reaches -1 on the sixth shot, which
					// still fires the arrow ball loaded by the fifth and then returns to normal
					// loading.
					arrowTimes--;
					if(arrowTimes<0){
						frogState=FrogState.normalState;
					}
				}else if(frogState==FrogState.lightingState){
					// The lightning ball goes with this shot.
					frogState=FrogState.normalState;
				}
				 Ball b=bulletBall.get(0).resetPos();
				 b.updateOrighXY();
				 b.bakShootPoint();
				 calPosition(b.getOrigX(), b.getOrigY(), b.getDegress(), b.getLinePOS(), shootPos);	
					
				 // reviseDegress still holds the previous state's value, because the state change
				 // above has not re-run updateFrogBallAim; subtracting it matches the offset that
				 // updateFrogBallAim added to bulletPos[2].
				 shootPos[2]-=reviseDegress;
				b.setXY(shootPos);
				shootBall.add(b);
				// recoil: the frog springs back from -6 to 0
				frogOffset=-6;
				// Each tween step moves the frog through setFrogOffset; on completion the frog is
				// re-aimed from its base position.
				Tween.to(this, FrogAccessor.POSITION_DIS, 0.1f).ease(Linear.INOUT).target(0).
				setCallback(new TweenCallback() {

					@Override
					public void onEvent(int type, BaseTween<?> arg1) {
						if(type==TweenCallback.COMPLETE){
							updateFrogBallAim();
						}
					}
				}).
				start(manager);

				if(b.isBomb()){
					gameSound.playBomb();
				}else if(frogState==FrogState.arrowState){
					gameSound.playShoot();
				}else if(frogState==FrogState.fireState){
					gameSound.playLight();
				}else{
					gameSound.playShoot();
				}
				// Arrow mode reloads slot 0 with a fresh arrow ball and leaves the next ball
				// waiting; other shots promote the next ball and draw a new next colour from the
				// engines.
				if(frogState==FrogState.arrowState){
					bulletBall.set(0, RollEngine.getBallFromPool(0));
					bulletBall.get(0).SetPropType(Ball.PROP_TYPE.ArrowBall,false ,-1);
				}else{
					bulletBall.set(0,bulletBall.get(1));
					bulletBall.set(1, RollEngine.getBallFromPool(productBallFromEngine()));
					
					Ball oBall = bulletBall.get(0);
					calPosition(oBall.getOrigX(), oBall.getOrigY(), oBall.getDegress(), oBall.getLinePOS(), shootPos);
					// The aim line takes the colour of the newly loaded ball.
					aimSprite.setColor(bulletBall.get(0).getColor());
				}

				updateFrogBallAim();
				
			}
		}
	}

	/**
	 * Undoes any recoil or move offset: y always returns to backy, and x does too unless the frog
	 * slides.
	 */
	private void frogToCenter() {
		if(!canMove){
			x=backx;
		}
		y=backy;
		Tool.center(frogSprite_bg, x, y);
		Tool.center(frogSprite, x, y);
	}

	/**
	 * While charging, draws the frog and the looping head animation pointing along the aim. After
	 * release, it plays the beam once along the heading saved in shootPos[2]; when that finishes,
	 * the state returns to arrow if arrow shots remain, otherwise to normal.
	 */
	private void renderLight(SpriteBatch batch, float dt) {
		sumLight += dt;
		if (looplight) {
			frogSprite.draw(spriteBatch);
			Sprite s = (Sprite) lightHeadAnimation.getKeyFrame(sumLight, true);
			s.setSize(60,64);
			s.setOrigin(0 - 32, 32);
			s.setPosition(x + 32, y - 32);
			s.setRotation(degress - 90);
			s.draw(batch);
		} else {
			
			boolean	draw = lightAnimation.isAnimationFinished(sumLight);
			
			if (!draw) {
				Sprite s = (Sprite) lightAnimation.getKeyFrame(sumLight, false);
				s.setOrigin(0, s.getHeight() / 2);
				s.setPosition(x, y - s.getHeight() / 2);
				s.setRotation(shootPos[2] - 90);
				s.draw(batch);
			} else {
				frogState = FrogState.normalState;
				if (arrowTimes > 0) {
					frogState = FrogState.arrowState;
				}
				updateFrogBallAim();
			}
			frogSprite.draw(spriteBatch);
		}

	}
	public void renderLine(SpriteBatch batch) {
		batch.begin( );
			aimSprite.setOrigin(0, aimSprite.getHeight() / 2);
		aimSprite.draw(batch);
		batch.end();
		
	}

	public void renderFrogbak() {
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();

		frogSprite.draw(spriteBatch);	

		spriteBatch.end();
	}
	public void renderFrog() {
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();
		frogSprite.draw(spriteBatch);
		spriteBatch.end();
	}

	/**
	 * Shows the aim line while aimTimes counts down by dt. Ordinary balls are drawn with the batch
	 * at index getId(), so batch needs an entry for every id in play; arrow and lightning balls
	 * use the frog's own batch instead. In beam mode only the next ball is drawn beside the
	 * effect.
	 */
	public void render(SpriteBatch[] batch, float dt) {
		spriteBatch.setProjectionMatrix(camera.combined);
		if(aimTimes>0){
			aimTimes-=dt;
			renderLine(spriteBatch);
		}
		switch (frogState) {
		case fireState:
			spriteBatch.begin();
			renderLight(spriteBatch, dt);
			spriteBatch.end();
			
			batch[bulletBall.get(1).getId()].begin();
			bulletBall.get(1).render(batch[bulletBall.get(1).getId()], 0, 0.75f);
			batch[bulletBall.get(1).getId()].end();
			break;
		default:
			renderFrog();
			Ball drawBall=bulletBall.get(0);
			if(drawBall.isArrowBall() || drawBall.isLightBall()){
				spriteBatch.begin();
				bulletBall.get(0).render(spriteBatch, dt);
				spriteBatch.end();
			}else{
				batch[drawBall.getId()].begin();
				bulletBall.get(0).render(batch[drawBall.getId()], dt);
				batch[drawBall.getId()].end();
			}
	
			batch[bulletBall.get(1).getId()].begin();
			bulletBall.get(1).render(batch[bulletBall.get(1).getId()], 0, 0.75f);		
			batch[bulletBall.get(1).getId()].end();
			
			if (!shootBall.isEmpty()) {
				Ball b = shootBall.get(0);
				batch[b.getId()].begin();
				b.render(batch[b.getId()], 0);
				batch[b.getId()].end();
			}

			break;
		}
	}
	public Ball getShootedBall() {
		if(shootBall.isEmpty()){
			return null;
		}
		return shootBall.get(0);
	}
	/**
	 * True only after a beam is released and before its animation ends.
	 */
	public boolean isFire(){
		return frogState==FrogState.fireState&&!looplight;
	}
	/**
	 * Drops the flying ball and blocks shooting until nextShoot.
	 */
	public void clearShoot(){
		shootBall.clear();
		nextBall=false;
	}
	/**
	 * Compares the direction from the frog to the ball with the shot heading, both in the plus-90
	 * convention, and accepts at most 12 degrees either way: heading 90 and a ball at 95 give -5,
	 * a hit; a ball at 110 gives -20, a miss.
	 */
	public boolean ComputeCollision(Ball ball){
		float dy = ball.getY() - y;
		float dx = ball.getX() - x;
		float raidas = MathUtils.atan2(dy, dx);
		raidas = raidas * 180 / MathUtils.PI + 90;
		
		float dv = shootPos[2] - raidas;

		if (dv <= 12 && dv >= -12) {
			return true;
		}
		return false;
	}
	public void nextShoot(){
		shootBall.clear();
		nextBall=true;
	}
	/**
	 * Also records the base position that frogToCenter returns to; FrogAccessor.POSITION_FLY
	 * tweens go through this method.
	 */
	public void setXY(float x, float y) {
		this.x = x;
		this.y = y;
		this.backx=x;
		this.backy=y;
	}

	public void setBridge(EngineBridge bridge) {
		this.bridge = bridge;
	}

	/**
	 * True if any engine still holds a ball of this colour id.
	 */
	private boolean ballsListHaveBall(int id) {
		ArrayList<RollEngine> engines = bridge.getEngineList();
		for (RollEngine m : engines) {
			boolean flag = m.haveColorBall(id);
			if (flag) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Takes one random ball id from each non-empty engine and then picks one of those at random,
	 * so with two non-empty engines each engine's pick comes up half the time; returns 0 when
	 * every engine is empty.
	 */
	private int productBallFromEngine() {
		int id;
		ArrayList<Integer> balls = new ArrayList<Integer>();
		ArrayList<RollEngine> engines = bridge.getEngineList();
		for (RollEngine m : engines) {
			if (m.getBallsNumber() > 0) {
				int ballIndex=random.nextInt(m.getBallsNumber());
				id=m.getBallsCopyId(ballIndex);
				balls.add(id);
			}
		}
		if(balls.size()>0){
			id=balls.get(random.nextInt(balls.size()));
		}else{
			id=0;
		}
		return id;
	}

	/**
	 * In normal state only, replaces each queued ball whose colour no engine still holds, then
	 * re-aims.
	 */
	public void refushBall() {
		if(frogState!=FrogState.normalState){
			return ;
		};
		if (!ballsListHaveBall(bulletBall.get(0).getId())) {

			Ball b = RollEngine.getBallFromPool(productBallFromEngine());
			b.setX(x);
			b.setY(y);
			bulletBall.set(0, b);
		}
		if (!ballsListHaveBall(bulletBall.get(1).getId())) {

			Ball b = RollEngine.getBallFromPool(productBallFromEngine());
			b.setX(x);
			b.setY(y);
			bulletBall.set(1, b);
		}
		updateFrogBallAim();
	}

	public void changeToLightingBall() {
		if(changeOk()){
			frogState = FrogState.lightingState;
			bulletBall.get(0).SetPropType(Ball.PROP_TYPE.LightBall,true,-1f);
			updateFrogBallAim();
		}
	}
	/**
	 * Only a beam in progress blocks a mode switch.
	 */
	public boolean changeOk(){
		if(frogState==FrogState.fireState){
			return false;
		}
		return true;
	}
	/**
	 * Enters beam mode in its charging phase; shootBall releases the beam.
	 */
	public void changeToBomb() {
		if(changeOk()){
			frogState = FrogState.fireState;
			updateFrogBallAim();
			looplight=true;
		}
		
	}

	public void changeToArrow() {
		if(changeOk()){
			frogState = FrogState.arrowState;
			bulletBall.get(0).SetPropType(Ball.PROP_TYPE.ArrowBall,true,-1f);
			// Five, plus the shot that drops back to normal; see shootBall.
			arrowTimes=5;
			updateFrogBallAim();
		}
	}

	/**
	 * Applies only in normal state, so it cannot overwrite an arrow or lightning ball.
	 */
	public void changeToUniversal() {
		if(frogState==FrogState.normalState){
			bulletBall.get(0).SetPropType(Ball.PROP_TYPE.UniversalProp,true,-1f);
			updateFrogBallAim();
		}
	}

	/**
	 * render counts aimTimes down by dt, so the aim line stays up for SHOW_AIM_TIMES of elapsed
	 * dt.
	 */
	public void changeToAim() {
		aimTimes=SHOW_AIM_TIMES;
		updateFrogBallAim();
	}
	public void over(){
		clearShoot();
		nextBall=false;
		debugflag=true;
	}
	/**
	 * Stops all tweens and frees both renderers.
	 */
	public void dispose(){
		manager.killAll();
		spriteBatch.dispose();
		renderer2.dispose();
	}

	public float getFrogOffset() {
		return frogOffset;
	}

	/**
	 * The recoil tween calls this. It moves the frog x along the aim from its current position and
	 * re-centres the sprites; updateFrogBallAim then snaps the position back to base.
	 */
	public void setFrogOffset(float x) {
		this.frogOffset = x;
		calPosition(this.x, this.y, degress, x, frogPos);
		this.x=frogPos[0];
		this.y=frogPos[1];
		Tool.center(frogSprite_bg, frogPos[0], frogPos[1]);
		Tool.center(frogSprite, frogPos[0], frogPos[1]);
		updateFrogBallAim();
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	/**
	 * A value above 100 turns sliding on, with this.x as the left bound and x as the right bound,
	 * and fixes the aim upward, so call this after setXY; 100 or less turns sliding off.
	 */
	public void setCanmove(float x) {
		if(x>100){
			canMove=true;
			degress=180;
			maxX=x;
			minX=this.x;
		}else{
			canMove=false;
		}
		
	}

	/**
	 * Each point gets radius 40; a second point turns sliding off, and the current circle resets
	 * to the first point.
	 */
	public void addMovePoint(float x, float y) {
		Circle c=new Circle(x, y,40);
		movePoint.add(c);
		if(movePoint.size()>1){
			canMove=false;
		}
		currentCircle=movePoint.get(0);
	}

}
