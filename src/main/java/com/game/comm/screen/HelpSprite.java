package com.game.comm.screen;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.tool.PageCameraItem;

/**
 * One help page in the paged pane. Its single frame sprite is placed, drawn, tested for
 * visibility, and gives the page's bounds for layout and hit tests.
 */
public class HelpSprite extends PageCameraItem {

	public Sprite frame;
	public int id;

	public HelpSprite(int id) {
		super();
		// The base id starts at 0 while the argument goes into this class's own id field.
		// HelpScreen sets the base id afterwards.
		setId(0);
		this.id = id;
	}

	@Override
	public void setXY(float x, float y) {
		// Positions are stored already lowered by 12. So setXY(getX(), getY()) moves the page 12
		// further down each time.
		y -= 12;
		frame.setPosition(x, y);
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	@Override
	public void render(SpriteBatch batch) {
		frame.draw(batch);
	}

	@Override
	public boolean shouldShow(float nowlimitx, float th) {
		// The window is th wide and centred on nowlimitx. The page shows if its left edge lies
		// inside the window or its span overlaps it. For example, nowlimitx 400 and th 800 give a
		// window from 0 to 800.
		float nx = nowlimitx - th / 2;
		if ((this.frame.getX() >= nx && this.frame.getX() <= nx + th)
				|| (this.frame.getX() + this.frame.getWidth() >= nx && this.frame
						.getX() <= nx + th)) {
			return true;
		}
		return false;
	}

	@Override
	public Rectangle getRectangle() {
		return frame.getBoundingRectangle();
	}


	@Override
	public Rectangle getHitItemRectangle() {
		return frame.getBoundingRectangle();
	}
}
