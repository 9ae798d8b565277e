package com.obbevel;

import com.badlogic.gdx.utils.Pool;

/**
 * Pool of the balls of one colour id.
 */
public class PoolBall extends Pool<Ball> {
	private int id;

	public PoolBall(int id) {
		this.id = id;
	}

	@Override
	protected Ball newObject() {
		return new Ball(id, 0);
	}
}
