package com.trigger;

import com.engine.RollEngine;
import com.obbevel.Ball;
import com.tool.AnimationFinish;

import java.util.LinkedList;

/**
 * What a RollEngine reports to the screen side: blasts, scores, coins, gold and props.
 */
public interface BallTrigger {
	/**
	 * The list is emptied by the engine after this call returns; bf is called when the blast
	 * animation ends.
	 */
	public void blastTrigger(LinkedList<Ball> blastList, int depth, boolean magic, AnimationFinish bf);

	public void notBlastTrigger(int depth);

	public void rewardScore(int score, float x, float y);

	public void coinHappen();

	public void engineStateChange(RollEngine.EngineState engineState, Ball ball);

	public void addGold(int number, float x, float y);

	public void propTrigger(Ball ball);
}
