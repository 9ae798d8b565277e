/*
 * Lets a tween engine read and write a Fire's x, y and angle as three values, but only for
 * POSITION_XY_ALL.
 */
package com.selrinor;

import aurelienribon.tweenengine.TweenAccessor;

public class FireAccessor implements TweenAccessor<Fire> {
	public static final int POSITION_X = 1;
	public static final int POSITION_Y = 2;
	public static final int POSITION_XY = 3;
	public static final int POSITION_XYR = 4;
	public static final int POSITION_XY_ALL = 33;
	public static final int POSITION_D = 44;

	@Override
	public int getValues(Fire target, int tweenType, float[] returnValues) {
		// Reports 90 as the angle rather than the stored value. Other types return -1, and the
		// assert fails only when assertions are enabled.
		int returnCount = -1;
		switch (tweenType) {
		case POSITION_XY_ALL:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			returnValues[2] = 90;
			returnCount = 3;
			break;
		default:
			assert false;
			break;
		}
		return returnCount;
	}

	@Override
	public void setValues(Fire target, int tweenType, float[] newValues) {

		switch (tweenType) {
		case POSITION_XY_ALL:
			target.setXYAll(newValues);
			break;
		default:
			assert false;
			break;
		}
	}

}
