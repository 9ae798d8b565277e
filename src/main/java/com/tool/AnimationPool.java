/*
 * A libGDX Pool of BaseAnimation that gets each new instance from a supplied factory, so one pool
 * class serves any subclass.
 */
package com.tool;

import com.badlogic.gdx.utils.Pool;

public class AnimationPool extends Pool<BaseAnimation>
{

	public static interface NewAnimation
	{
		public BaseAnimation newOneAnimation();
	}

	private NewAnimation newTool;

	public AnimationPool(NewAnimation tool)
	{
		newTool = tool;
	}

	@Override
	protected BaseAnimation newObject()
	{
		return newTool.newOneAnimation();
	}
}
