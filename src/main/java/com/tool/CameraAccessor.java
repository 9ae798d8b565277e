/*
 * Lets tweens animate an OrthographicCamera's zoom as a single value under POSITION_Z. Only the
 * field is written, so the camera's update must be called before the new zoom reaches its
 * matrices.
 */
package com.tool;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.OrthographicCamera;

public class CameraAccessor implements TweenAccessor<OrthographicCamera>
{
	public static final int POSITION_Z = 1;

	@Override
	public int getValues(OrthographicCamera target, int tweenType,
			float[] returnValues)
	{
		switch (tweenType)
		{
		case POSITION_Z:
			returnValues[0] = target.zoom;
			// One value is filled, which matches the single slot setValues reads.
			return 1;
		default:
			assert false;
			return -1;
		}
	}

	@Override
	public void setValues(OrthographicCamera target, int tweenType,
			float[] newValues)
	{
		switch (tweenType)
		{
		case POSITION_Z:
			target.zoom = newValues[0];
			break;
		default:
			assert false;
			break;
		}
	}
}
