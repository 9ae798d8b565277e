/*
 * Holds a speed factor and a time value for Rail, plus a threshold pos used by isEnter.
 */
package com.engine;

public class SpeedMode {

	private float speed;
	private float time;
	private boolean once;
	private boolean enable = true;

	private float pos;

	public SpeedMode(float pos, float speed, float time, boolean once) {
		this.speed = speed;
		this.time = time;
		this.once = once;
		this.pos = pos;
	}

	/**
	 * Returns true while enabled and lastPos is at or below pos; with once set, the first call
	 * past pos disables it for good.
	 */
	public boolean isEnter(int lastPos) {
		if (enable && lastPos <= pos) {
			return true;
		} else if (enable && once && lastPos > pos) {
			enable = false;
			return false;
		} else {
			return false;
		}
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float f1, float f2) {
		this.speed = f1;
		this.time = f2;
	}

	public float getTime() {
		return time;
	}

}
