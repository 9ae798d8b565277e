package com.tool;

/**
 * Called when an animation or tween sequence has finished; the value is the caller's own (a
 * combo depth for blasts, 1 for layout slides).
 */
public interface AnimationFinish
{
	public void haveFinish(int value);
}
