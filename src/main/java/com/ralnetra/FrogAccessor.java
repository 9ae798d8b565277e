/*
 * Lets the tween engine animate a Frog: POSITION_DIS tweens the recoil offset as one value, and
 * POSITION_FLY tweens the x, y position as two. POSITION_XY and POSITION_XYR report two and three
 * values but read or write nothing.
 */
package com.ralnetra;

import aurelienribon.tweenengine.TweenAccessor;

public class FrogAccessor implements TweenAccessor<Frog> {
	public static final int POSITION_X = 1;
	public static final int POSITION_Y = 2;
	public static final int POSITION_XY = 3;
	public static final int POSITION_XYR = 4;
	public static final int POSITION_DIS = 5;
	public static final int POSITION_FLY = 6;

	@Override
	public int getValues(Frog target,int tweenType, float[] returnValues) {
		// Two values unless a case changes it; unknown types return -1.
		int v=2;
		switch (tweenType) {
		case POSITION_XY:
			break;
		case POSITION_XYR:
			v=3;
			break;
		case POSITION_DIS:
			returnValues[0] = target.getFrogOffset();
			v=1;
			break;
		case POSITION_FLY:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			break;
		default:
			assert false;
			v=-1;
		}
		return v;
	}

	@Override
	public void setValues(Frog target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case POSITION_XY:
			break;
		case POSITION_XYR:
			break;
		case POSITION_DIS:
			target.setFrogOffset(newValues[0]);
			break;
		case POSITION_FLY:
			// setXY also moves the base position, so frogToCenter keeps the new spot.
			target.setXY(newValues[0], newValues[1]);
			target.updateFrogBallAim();
			break;
		default:
			assert false;
		}

	}

}
