/*
 * Draws a frame sprite, then a fill sprite that grows from the left. The fill is cut by setting
 * its right texture coordinate and its width in proportion to curProgress out of sumProgress.
 * update(delta) adds one step per full tick of time (1 second). isFinish reports completion only
 * once. unit and cell stay 0 until setSumProgress or setPosition computes them.
 */
package com.tool;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * 平滑的进度条
 * 
 */
public class Progress {
	public interface ProgressListen {
		public void progressFinish();
	}

	private Sprite progressSprite;
	private Sprite foregroundSprite;
	private boolean isReturn;
	private float progressWidth;
	private float progressHeight;
	private int sumProgress = 100;
	private int curProgress = 0;
	private float time = 1;
	private float sumTime = 0;
	private float cell = 0; // 每次前进的大小
	private float unit = 0;
	private float u2bak = 0;
	private float ubak = 0;

	/**
	 * 构造器
	 * 
	 * @param progress
	 *            进度图片
	 * @param foreground
	 *            进度条边框图片
	 */
	public Progress(Sprite progress, Sprite foreground) {
		this.progressSprite = progress;
		this.foregroundSprite = foreground;
		// Keeps the full texture span so the fill can later be cut to any fraction of it.
		u2bak = progressSprite.getU2();
		ubak = progressSprite.getU();
		progressWidth = progressSprite.getWidth();
		progressHeight = progressSprite.getHeight();
	}

	/**
	 * 设置进度条总大小
	 * 
	 * @param sum
	 */
	public void setSumProgress(int sum) {
		isReturn = false;
		this.sumProgress = sum;
		curProgress = 0;
		// Per-step width and texture span: with a width of 200 and a sum of 100, each step adds 2
		// units.
		unit = progressWidth / sumProgress;
		cell = (u2bak - ubak) / sumProgress;
	}

	/**
	 * 设置位置
	 * 
	 * @param x
	 * @param y
	 */
	public void setPosition(float x, float y) {
		this.progressSprite.setPosition(x, y);
		this.foregroundSprite.setPosition(x, y);
		progressWidth = progressSprite.getWidth();
		progressHeight = progressSprite.getHeight();
		unit = progressSprite.getWidth() / sumProgress;
		cell = (progressSprite.getU2() - progressSprite.getU()) / sumProgress;
	}

	/**
	 * Returns true only on the first call after the sum is reached. Later calls return false until
	 * setSumProgress clears isReturn.
	 */
	public boolean isFinish() {
		boolean result = false;
		if (isReturn)
			return result;
		if (curProgress >= sumProgress) {
			isReturn = true;
			result = true;
		}
		return result;
	}

	public void update(float delta) {
		if (curProgress >= sumProgress)
			return;
		sumTime += delta;
		// Advances at most one step per call and keeps the leftover time. The compound add turns
		// the float result back into an int.
		if (sumTime > time) {
			sumTime -= time;
			curProgress += time;
			progressSprite.setU2(ubak + cell * curProgress);
			progressSprite.setSize(unit * curProgress, progressHeight);
		}
	}

	/**
	 * Redraws the fill for the current value without advancing it.
	 */
	public void update() {
		progressSprite.setU2(ubak + cell * curProgress);
		progressSprite.setSize(unit * curProgress, progressHeight);
	}

	public void render(SpriteBatch batch) {
		foregroundSprite.draw(batch);
		if (curProgress >= 0)
			progressSprite.draw(batch);
	}
}
