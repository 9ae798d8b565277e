/*
 * Keeps one game state shared by a list of registered RollEngine objects and times how long a
 * temporary effect state lasts. changeToState sets the state and a countdown in seconds. update,
 * called with elapsed time, counts it down and then returns slow, fast, pause or back states to
 * NormalState. The query methods group states into "begun" and "in play" sets, and bombRemove
 * passes a ball to the bombClear of every registered engine.
 */
package com.engine;

import static com.engine.RollEngine.EngineState.*;

import com.obbevel.Ball;
import com.engine.RollEngine.EngineState;

import java.util.ArrayList;

public class EngineBridge {

	private static final float SLOW_CONTINUE_TIME = 5f;
	private static final float PAUSE_CONTINUE_TIME = 5f;
	private static final float BACK_CONTINUE_TIME = 5f;
	private static final float FAST_CONTINUE_TIME = 3f;

	private EngineState engineState = TitleState;
	/**
	 * Seconds left in the current timed state; update only counts it down while it is above zero.
	 */
	private float execTime = -1;

	private ArrayList<RollEngine> engineList = new ArrayList<RollEngine>();

	public void registerEngine(RollEngine engine) {
		engineList.add(engine);
	}
	
	public void clearEngine(){
		engineList.clear();
		// Clearing also puts the state back to TitleState, so gameBegining and gameIng return
		// false until a new state is set.
		engineState = TitleState;
	}

	public ArrayList<RollEngine> getEngineList() {
		return engineList;
	}

	public RollEngine getFirstEngine() {
		// Needs at least one registered engine, because ArrayList.get(0) on an empty list throws
		// IndexOutOfBoundsException.
		return engineList.get(0);
	}

	public boolean gameBegining() {
		return !(engineState == TitleState || engineState == OverState || engineState == InitState);
	}

	public EngineState getEngineState() {
		return engineState;
	}

	public boolean gameOver() {
		return engineState == OverState;
	}

	public boolean gameIng() {
		return engineState == NormalState || engineState == BackState
				|| engineState == SlowState || engineState == FastState
				|| engineState == PauseState;
	}

	public void update(float delta) {
		// Since only a positive value counts down, the -1 or 0 left by other states never triggers
		// an automatic return to NormalState.
		if (execTime > 0) {			
			execTime -= delta;
			if (execTime <= 0) {				
				returnNormalState();
			}
		}		
	}

	/**
	 * Only the four timed states revert; in any other state this does nothing.
	 */
	public void returnNormalState() {
		if (engineState == BackState || engineState == FastState
				|| engineState == SlowState || engineState == PauseState)
			engineState = NormalState;
	}

	public void changeToState(EngineState state) {
		// Example: SlowState gets 5 seconds, and update reverts it once the frame deltas add up to
		// 5. SuccessState and GamePassState end at 0 - 1 = -1, and GameOverState stays at 0, so
		// neither of them reverts.
		execTime = 0;
		if (state == SlowState)
			execTime = SLOW_CONTINUE_TIME;
		else if (state == FastState)
			execTime = FAST_CONTINUE_TIME;
		else if (state == PauseState)
			execTime = PAUSE_CONTINUE_TIME;
		else if (state == BackState)
			execTime = BACK_CONTINUE_TIME;
		else if (state == SuccessState)
			execTime -= 1;
		else if (state == GameOverState)
			;
		else if (state == GamePassState)
			execTime -= 1;
		else
			execTime = -1;
		engineState = state;		
	}

	public void bombRemove(Ball b) {
		for (int i = 0; i < engineList.size(); i++) {
			engineList.get(i).bombClear(b);
		}
	}

}
