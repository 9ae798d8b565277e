package com.zenvodex;

import java.lang.reflect.Method;
import java.util.Random;

// system to manager props when happens
public class PropYield
{
	private PropListen listen;
	private float yieldSumtime = 0f;
	private Random random = new Random();
	private static float yieldUpdatetime = 3f;
	private static final int LIFE_BASE_PRO = 20;
	private static final int BASE_PRO = 4;
	/**
	 * Entries 0 and 1 are never rolled. Their levels widen every range and lengthen every
	 * lifetime. Entries 2 and up each win a roll that falls in [start, end).
	 */
	private static Prop propData[] = {
			new Prop(-200, -200, 0, null, LIFE_BASE_PRO),// youxi
			new Prop(-100, -100, 0, null, LIFE_BASE_PRO),// yingshao
			new Prop(0, 50, 0, "slowHappen", LIFE_BASE_PRO),// jianse
			new Prop(50, 100, 0, "pauseHappen", LIFE_BASE_PRO),// banshou
			new Prop(100, 150, 0, "backHappen", LIFE_BASE_PRO),// dangeidao
			new Prop(150, 200, 0, "universalHappen", LIFE_BASE_PRO),// wanneng
			new Prop(200, 250, 0, "arrowHappen", LIFE_BASE_PRO),
			new Prop(250, 300, 0, "lightbombHappen", LIFE_BASE_PRO),// hongyanseng
			new Prop(300, 350, 0, "bombHappen", LIFE_BASE_PRO),// baolie
			new Prop(350, 400, 0, "lightBallHappen", LIFE_BASE_PRO),// fashe
			new Prop(400, 450, 0, "aimHappen", LIFE_BASE_PRO),// zhaozhun
			new Prop(450, 500, 0, "coinHappen", LIFE_BASE_PRO),
	};

	public PropYield()
	{
	}

	public void setListen(PropListen listener)
	{
		listen = listener;
	}

	// make the propData array possibility update
	public static void updateProp(int[] modeData)
	{
		// An array shorter than propData is ignored entirely. A level of -1 is treated as 0.
		if (modeData.length >= propData.length)
		{
			for (int i = 0; i < propData.length; ++i)
			{
				propData[i].level = modeData[i] == -1 ? 0 : modeData[i];
				if (i > 1)
				{
					// Example: start 100, own level 2, entry 0 at level 1 gives end 100 + 10 + 8 +
					// 4 = 122.
					propData[i].end = propData[i].start + 10 + propData[i].level * 4
							+ propData[0].level * 4;
					// Example: entry 1 at level 3 gives 20 + 3 * 20 * 0.1 = 26.
					propData[i].lifeTime = (int) (LIFE_BASE_PRO + propData[1].level * LIFE_BASE_PRO * 0.1f);
				}
			}
		}
	}

	// use reflection to invoke the listener response
	public void invodePropHappen(String method, int lifeTime)
	{
		if (method != null)
		{
			try
			{
				// getMethod finds only public methods; a listener class that is not public needs
				// them made accessible. Any lookup or invoke failure is dropped, including one from
				// a null listener.
				Method mtd = listen.getClass().getMethod(method,
						new Class<?>[] { int.class });
				mtd.setAccessible(true);
				mtd.invoke(listen, new Object[] { lifeTime });
			} catch (Exception e)
			{
			}
		}
	}

	// random update the pro container
	public void update(float deltaTime)
	{
		// The step is capped at 0.1s, so a long stall never yields a burst of rolls.
		deltaTime = deltaTime > 0.1f ? 0.1f: deltaTime;
		yieldSumtime += deltaTime;
		if (yieldSumtime > yieldUpdatetime)
		{
			yieldSumtime -= yieldUpdatetime;
			// The roll is 0..998. A value in no range yields nothing, and when ranges overlap the
			// lower entry wins.
			int proNumber = random.nextInt(999);
			for (int i = 2; i < propData.length; ++i)
			{
				if (proNumber >= propData[i].start && proNumber < propData[i].end)
				{
					invodePropHappen(propData[i].method, propData[i].lifeTime);
					return;
				}
			}
		}
	}

	/**
	 * Only start is fixed. updateProp rewrites end, lifeTime and level for every instance, since
	 * the table is static.
	 */
	static class Prop
	{
		final int start;
		int end;
		String method;
		int lifeTime;
		int level;

		public Prop(int start, int end, int level, String method, int lifeTime)
		{
			this.start = start;
			this.end = end;
			this.method = method;
			this.lifeTime = lifeTime;
		}
	}
}
