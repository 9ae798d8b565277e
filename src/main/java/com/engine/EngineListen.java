package com.engine;

/**
 * Calls from the engines and the result panels to the play screen that owns them.
 */
public interface EngineListen {
	public void gameover();

	public void contine();

	public void restart();

	public void levelSelect();

	public void levelNext();
}
