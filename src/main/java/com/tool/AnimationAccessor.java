/*
 * Lets the tween engine animate a BaseAnimation's position. Under POSITION_XY it reads and writes
 * x and y as two values, through getX, getY and setPosition.
 */
package com.tool;

import aurelienribon.tweenengine.TweenAccessor;

public class AnimationAccessor implements TweenAccessor<BaseAnimation>
{
	public static final int POSITION_XY = 1;

	@Override
	public int getValues(BaseAnimation target, int tweenType,
			float[] returnValues)
	{
		switch (tweenType)
		{
		case POSITION_XY:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			// Returning 2 tells the engine how many slots of returnValues were filled.
			return 2;
		default:
			assert false;
			// Any other tween type trips the assert when assertions are on; otherwise it returns
			// -1.
			return -1;
		}
	}

	@Override
	public void setValues(BaseAnimation target, int tweenType, float[] newValues)
	{
		switch (tweenType)
		{
		case POSITION_XY:
			target.setPosition(newValues[0], newValues[1]);
			break;
		default:
			assert false;
			break;
		}
	}
}
