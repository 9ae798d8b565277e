package com.obbevel;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.engine.RollEngine;

/**
 * Ends the tween of a shot ball into its rail slot. The tween's target is the ball and its user
 * data the RollEngine: the ball is unlocked, blasts or not, and the frog may shoot again.
 */
public class BallEnterRailFinish implements TweenCallback {
	@Override
	public void onEvent(int type, BaseTween<?> source) {
		if (type == TweenCallback.COMPLETE) {
			Ball ball = (Ball) ((Tween) source).getTarget();
			RollEngine engine = (RollEngine) source.getUserData();
			ball.delockPosition();
			engine.nextBallUpdatePos(ball);
			engine.blastBall(ball, 0, true);
			engine.nextBallBegin();
		}
	}
}
