/*
 * Actions the game asks an implementation for: ads, leaderboard, sharing and comments.
 */
package com.tool;

public interface ActionResolver
{
	public void showAd();

	public void hideAd();

	public void more1();

	public void leaderboard();

	public void share();

	public void comment();

	public void notSupport();
}
