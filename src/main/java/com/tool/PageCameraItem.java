/*
 * Base for items laid out along a scrolling camera, keeping an id, bounds and a horizontal
 * visibility test.
 */
package com.tool;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public abstract class PageCameraItem {

	private int id = 1;
	public int idInt;
	public String idString;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;

		idString = String.valueOf(id);
		idInt = id;
	}

	protected int data = 0;
	protected float x = 0;
	protected float y = 0;
	protected float width = 0;
	protected float height = 0;

	public void setData(int data) {
		this.data = data;
	}

	public void render(SpriteBatch spriteBatch) {
	}

	public void setXY(float x2, float i) {
	}

	public abstract Rectangle getRectangle();

	public boolean valid = false;

	/**
	 * The view spans centerW around cameraX. For cameraX 100 and centerW 50, the view runs from 75
	 * to 125, and an item at x 60 with width 20 ends at 80, so it overlaps and is shown.
	 */
	public boolean shouldShow(float cameraX, float centerW) {

		float sx = cameraX - centerW / 2;
		if (x >= sx && x <= sx + centerW) {
			return true;
		}
		if (x + width >= sx && x <= sx + centerW) {
			return true;
		}

		return false;

	}

	public abstract Rectangle getHitItemRectangle();

}
