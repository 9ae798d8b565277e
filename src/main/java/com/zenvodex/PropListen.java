/*
 * Callbacks fired when a prop effect happens, each given a lifeTime. PropYield calls them by
 * method name through reflection, so renaming one silently stops it from being called.
 */
package com.zenvodex;

public interface PropListen
{
	public void slowHappen(int lifeTime);

	public void pauseHappen(int lifeTime);

	public void backHappen(int lifeTime);

	public void universalHappen(int lifeTime);

	public void arrowHappen(int lifeTime);

	public void bombHappen(int lifeTime);

	public void lightbombHappen(int lifeTime);

	public void aimHappen(int lifeTime);

	public void lightBallHappen(int lifeTime);

	public void coinHappen(int lifeTime);
}
