package com.game.comm.zuma;

/**
 * Build-wide switches.
 */
public class ZumaContext {
	/** Draws the frame rate and debug shapes when true. */
	public static boolean IsDebug = false;
}
