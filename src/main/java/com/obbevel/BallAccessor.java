/*
 * Lets the Universal Tween Engine animate a Ball through numbered tween types. getValues supplies
 * start values and setValues writes interpolated values back through the ball's setters. For
 * POSITION_XYR and POSITION_D, setValues also passes the ball to its engine's nextBallUpdatePos.
 */
package com.obbevel;

import aurelienribon.tweenengine.TweenAccessor;

import com.engine.RollEngine;

public class BallAccessor implements TweenAccessor<Ball> {

	public static final int POSITION_XY = 3;
	public static final int POSITION_X = 1;
	public static final int POSITION_Y = 2;
	public static final int POSITION_XY_ALL = 33;
	public static final int POSITION_XYR = 4;
	public static final int POSITION_D = 44;

	@Override
	public int getValues(Ball target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case POSITION_X:
			returnValues[0] = target.getX();
			return 1;
		case POSITION_Y:
			returnValues[0] = target.getY();
			return 1;
		case POSITION_XY:
		case POSITION_XY_ALL:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			returnValues[2] = 90;
			return 3;

		case POSITION_D:
			returnValues[1] = target.getDegress();
			return 2;
		case POSITION_XYR:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			returnValues[2] = target.getDegress();
			return 3;
		default:
			assert false;
			return -1;
		}
	}

	@Override
	public void setValues(Ball target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case POSITION_X:
			target.setX(newValues[0]);
			break;
		case POSITION_Y:
			target.setY(newValues[0]);
			break;
		case POSITION_XY:
			target.setXY(newValues);
			break;
		case POSITION_XYR:
			target.setXY(newValues);
			RollEngine engine=target.getEngine();
			if(engine!=null){
				engine.nextBallUpdatePos(target);
			}
			break;
		case POSITION_XY_ALL:
			target.setXYAll(newValues);
			break;
		case POSITION_D:
			engine = target.getEngine();
			engine.nextBallUpdatePos(target);
			break;
		default:
			assert false;
			break;
		}
	}
}
