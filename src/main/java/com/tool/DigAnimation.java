/*
 * Counts a displayed score up toward a target and caches the text as the prefix followed by the
 * current value. Each update closes an eighth of the remaining gap, at least 1 per call, and snaps
 * down at once when the target falls. driectUpdate jumps straight to a value.
 */
package com.tool;

public class DigAnimation
{
	private int prevscore = 0;
	private int step = 1;
	private StringBuffer stringBuffer = new StringBuffer();
	private String resultString = "";
	private String prevString;

	public DigAnimation(String str)
	{
		prevString = str;
		chacheString();
	}

	public String GetScoreStr()
	{
		return resultString;
	}

	public void driectUpdate(int lastscore)
	{
		prevscore = lastscore;
		chacheString();
	}

	public void update(int lastscore)
	{
		if (prevscore != lastscore)
		{
			if (prevscore < lastscore)
			{
				// For example, from 0 toward 100 the step is 12, giving 12, and the next step is
				// 88 / 8 = 11, giving 23. Once the gap is under 8, the step is 1 per call.
				step = (lastscore - prevscore) / 8;
				if (step <= 0)
				{
					step = 1;
				}
				if ((prevscore + step) < lastscore)
				{
					prevscore += step;
				} else
				{
					prevscore = lastscore;
				}
			} else
			{
				prevscore = lastscore;
			}
			// The text is rebuilt only when the value changes, so GetScoreStr returns the same
			// String between changes.
			chacheString();
		}
	}

	private void chacheString()
	{
		stringBuffer.delete(0, stringBuffer.length());
		stringBuffer.append(prevString);
		stringBuffer.append(prevscore);
		resultString = stringBuffer.toString();
	}

	public int getPreScore()
	{
		return prevscore;
	}
}
