/*
 * Draws a row of three stars for the current score, using full star sprites for earned stars and
 * empty ones for the rest, in three fixed slots. render reads GameStatistics.getSumScore every
 * time, so the row follows the live score without being told. A score above 500 earns one star,
 * above 2000 two, and above 3000 three. For example, 2500 draws star1, star2 and starb3, while
 * exactly 500 draws three empty stars.
 */
package com.game.comm.screen;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.game.comm.score.GameStatistics;
import com.tool.PageCameraItem;

public class GameSprite extends PageCameraItem {

	public Sprite star1;
	public Sprite star2;
	public Sprite star3;
	public Sprite starb1;
	public Sprite starb2;
	public Sprite starb3;
	/**
	 * Overwritten with the current sum score on every render.
	 */
	int best_score=0;

	/**
	 * Each slot gets its own copy of the full and the empty sprite, so each slot can be placed
	 * separately. Every copy is sized to its region's pixel size.
	 */
	public GameSprite(Sprite star, Sprite emptystar,int id, String mode) {
		super();
		star1 = new Sprite(star);
		star1.setSize(star.getRegionWidth(),
				star.getRegionHeight());
		star2 = new Sprite(star);
		star2.setSize(star.getRegionWidth(),
				star.getRegionHeight());
		star3 = new Sprite(star);
		star3.setSize(star.getRegionWidth(),
				star.getRegionHeight());
		starb1 = new Sprite(emptystar);
		starb1.setSize(emptystar.getRegionWidth(),
				emptystar.getRegionHeight());
		starb2 = new Sprite(emptystar);
		starb2.setSize(emptystar.getRegionWidth(),
				emptystar.getRegionHeight());
		starb3 = new Sprite(emptystar);
		starb3.setSize(emptystar.getRegionWidth(),
				emptystar.getRegionHeight());
		setId(id);
	}

	/**
	 * Slots are 45 apart, at 30, 75 and 120 right of x and 8 below y. Full and empty stars share
	 * each slot.
	 */
	public void setXY(int xx, int yy) {
		star1.setPosition(xx + 30, yy - 8);
		star2.setPosition(xx + 75, yy - 8);
		star3.setPosition(xx + 120, yy - 8);
		starb1.setPosition(xx + 30, yy - 8);
		starb2.setPosition(xx + 75, yy - 8);
		starb3.setPosition(xx + 120, yy - 8);
	}

	/**
	 * Same layout with slightly different offsets: 31, 76 and 120 right of x, and 7 below y.
	 */
	public void setGameXY(int x, int y) {
		star1.setPosition(x + 31, y - 7);
		star2.setPosition(x + 76, y - 7);
		star3.setPosition(x + 120, y - 7);
		starb1.setPosition(x + 31, y - 7);
		starb2.setPosition(x + 76, y - 7);
		starb3.setPosition(x + 120, y - 7);
	}

	@Override
	public void render(SpriteBatch batch) {
		best_score = GameStatistics.getSumScore();
		if (best_score <= 2000 && best_score >500) {
			star1.draw(batch);
			starb2.draw(batch);
			starb3.draw(batch);
		} else if (best_score >2000 && best_score <= 3000) {
			star1.draw(batch);
			star2.draw(batch);
			starb3.draw(batch);
		} else if(best_score >3000){
			star1.draw(batch);
			star2.draw(batch);
			star3.draw(batch);
		}else{
			starb1.draw(batch);
			starb2.draw(batch);
			starb3.draw(batch);
		}
	}

	@Override
	public Rectangle getRectangle() {
		// There is no hit area for the star row.
		return null;
	}


	@Override
	public Rectangle getHitItemRectangle() {
		return null;
	}

}
