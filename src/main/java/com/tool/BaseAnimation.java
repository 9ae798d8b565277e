/*
 * Holds the shared state of a poolable animation: position, draw depth, loop and finish flags,
 * lifetime, tint colour, hit flag and a finish listener. AnimationManager polls isFinished on
 * every update. On true it calls the listener with the depth and may free the object to a pool,
 * whose reset restores these defaults. Subclasses supply render and may override isFinished to
 * count time themselves.
 */
package com.tool;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Pool;

public abstract class BaseAnimation implements Pool.Poolable
{
	protected AnimationFinish listen;
	protected int depth = 0;
	protected float x;
	protected float y;
	private boolean loop = false;
	private boolean finish;
	/**
	 * Default lifetime of 9999, restored by reset and replaced by setLoopTime.
	 */
	protected float existLifeTime = 9999f;
	private Color animationColor;
	private boolean hit = false;

	public BaseAnimation()
	{
	}

	public BaseAnimation(final float x, final float y, int depth,
			AnimationFinish listen)
	{
		this.x = x;
		this.y = y;
		this.depth = depth;
		this.listen = listen;
	}

	public void setColor(Color color)
	{
		animationColor = color;
	}

	public Color getColor()
	{
		return animationColor;
	}

	public boolean getLoop()
	{
		return loop;
	}

	public void setLoop(boolean loop)
	{
		this.loop = loop;
	}

	public void setDepth(int depth)
	{
		this.depth = depth;
	}

	public void setDead(boolean dead)
	{
	}

	public void setListen(AnimationFinish listen)
	{
		this.listen = listen;
	}

	public AnimationFinish getListen()
	{
		return this.listen;
	}

	public int getDepth()
	{
		return this.depth;
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}

	public void setPosition(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public void setFinish(boolean finish)
	{
		this.finish = finish;
	}

	/**
	 * The base version ignores deltaTime and reports only the flag set through setFinish.
	 */
	public boolean isFinished(float deltaTime)
	{
		return finish;
	}

	public abstract void render(SpriteBatch batcher);

	/**
	 * x and y are not reset, so an object taken from a pool keeps its last position until
	 * setPosition is called.
	 */
	@Override
	public void reset()
	{
		loop = false;
		hit = false;
		depth = 0;
		this.finish = false;
		listen = null;
		existLifeTime = 9999f;
		animationColor = null;
	}

	public void setHit(boolean hit)
	{
		this.hit = hit;
	}

	public boolean isHit()
	{
		return hit;
	}

	public void setLoopTime(float loopTime)
	{
		existLifeTime = loopTime;
	}
}
