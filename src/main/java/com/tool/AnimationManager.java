/*
 * Keeps a fixed table of eight managers, one per animation kind index. Each holds a list of live
 * animations, an optional recycling pool and its own TweenManager. update advances the tweens,
 * then removes every animation whose isFinished is true, calls its listener with its depth and
 * frees it to the pool. render draws what is left in insertion order. The static all methods visit
 * only indexes 0 to 5, so slots 6 and 7 run only when used directly.
 */
package com.tool;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Pool;

import java.util.Iterator;
import java.util.LinkedList;

public class AnimationManager
{
	/**
	 * This is the count the static all methods loop over; it must stay at or below the table
	 * length of 8.
	 */
	public static final int SUM_ANIMATION = 6;
	public static final int DEFAULT_ANIMATIONS = 0;
	public final static int COIN_ANIMATIONS = 1;
	public final static int DIG_ANIMATIONS = 2;
	public final static int DIG2_ANIMATIONS = 3;
	public final static int PROP_ANIMATIONS = 4;
	public static final int BOMB_ANIMATIONS = 5;

	private LinkedList<BaseAnimation> allAnimations = new LinkedList<BaseAnimation>();
	private Pool<BaseAnimation> pool;
	private TweenManager tweenManager;
	// two spare slots beyond the named kinds
	private static AnimationManager manager[] = new AnimationManager[8];

	static
	{
		// Every slot is filled here and nothing sets one back to null, so the null branch in insts
		// is not reached for indexes 0 to 7; any other index throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < manager.length; ++i)
		{
			manager[i] = new AnimationManager();
		}
	}

	private AnimationManager()
	{
		tweenManager = new TweenManager();
		// Tween keeps accessors in a static registry keyed by class, so each of the eight
		// constructions replaces the entry with an equivalent accessor.
		Tween.registerAccessor(BaseAnimation.class, new AnimationAccessor());
	}

	public void setPool(Pool<BaseAnimation> p)
	{
		pool = p;
	}

	public static AnimationManager insts(int index)
	{
		if (manager[index] != null)
		{
			return manager[index];
		} else
		{
			manager[index] = new AnimationManager();
			return manager[index];
		}
	}

	public static AnimationManager inst()
	{
		return insts(DEFAULT_ANIMATIONS);
	}

	public void addAnimation(Animation anim, float xx, float yy, int depth,
			AnimationFinish listen)
	{
		SimpleAnimation animation = new SimpleAnimation(anim, xx, yy, depth,
				listen);
		allAnimations.add(animation);
	}

	public AnimationManager addSimpleAnimation(final BaseAnimation animation)
	{
		allAnimations.add(animation);
		return this;
	}

	public void update(float deltaTime)
	{
		tweenManager.update(deltaTime);
		// Tweens advance before the finish check, so a tween that marks its target finished in
		// this call gets it removed in the same update.
		if (!allAnimations.isEmpty())
		{
			Iterator<BaseAnimation> sListIterator = allAnimations.iterator();
			while (sListIterator.hasNext())
			{
				BaseAnimation animation = sListIterator.next();
				// deltaTime is passed so subclasses can count their own lifetime inside
				// isFinished.
				if (animation.isFinished(deltaTime))
				{
					// Removal goes through the iterator so the list can shrink during the loop.
					sListIterator.remove();
					if (animation.listen != null)
					{
						animation.listen.haveFinish(animation.depth);
					}
					if (pool != null)
					{
						// Pool.free calls reset on a Poolable, which nulls the listener; that is
						// why the listener is called first.
						pool.free(animation);
					}
				}
			}
		}
	}

	public void render(SpriteBatch batch)
	{
		for (int i = 0; i < allAnimations.size(); i++)
		{
			BaseAnimation animation = allAnimations.get(i);
			animation.render(batch);
		}
	}

	public void clear()
	{
		allAnimations.clear();
		// Pending tweens are killed too, so no callback can flag an animation after the list is
		// emptied.
		tweenManager.killAll();
	}

	public void dispose()
	{
		if (pool != null)
		{
			pool.clear();
		}
	}

	public LinkedList<BaseAnimation> getAnimations()
	{
		return allAnimations;
	}

	public static void allUpdate(float deltaTime)
	{
		for (int i = 0; i < SUM_ANIMATION; ++i)
		{
			manager[i].update(deltaTime);
		}
	}

	public static void allRender(SpriteBatch batch)
	{
		for (int i = 0; i < SUM_ANIMATION; ++i)
		{
			manager[i].render(batch);
		}
	}

	public void MoveTo(BaseAnimation animation, float mx, float my, float time)
	{
		// The animation is marked as looping so that its own end does not finish it; the tween
		// callback below finishes it instead.
		animation.setLoop(true);
		// Tween type 1 is AnimationAccessor.POSITION_XY, so x and y move linearly to mx and my
		// over time.
		Tween.to(animation, 1, time).target(mx, my).ease(Linear.INOUT)
				.start(tweenManager)
				.setCallback(new TweenCallback()
				{
					@Override
					public void onEvent(int type, BaseTween<?> source)
					{
						// On event type 8 the tweened target is marked dead and finished, so the
						// next update removes it, calls its listener and frees it to the pool.
						if (type == 8)
						{
							BaseAnimation animation = (BaseAnimation) ((Tween) source)
									.getTarget();
							animation.setDead(true);
							animation.setFinish(true);
						}
					}
				});
	}

	public static void allClear()
	{
		for (int i = 0; i < SUM_ANIMATION; ++i)
		{
			manager[i].clear();
		}
	}

	public static void allPoolDispose()
	{
		for (int i = 0; i < SUM_ANIMATION; ++i)
		{
			manager[i].dispose();
		}
	}
}
