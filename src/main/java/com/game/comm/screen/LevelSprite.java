/*
 * A level button on a scrolling level map that places a frame, a level-number sprite, a thumbnail
 * and two sets of three star sprites around one corner point. It draws the open or the locked look
 * according to the inherited valid flag. setXY must run before rendering, since it places every
 * sprite and sets the inherited x and y. For an open level the star count is read from the saved
 * story scores on every render, so a newly saved score shows without rebuilding the item.
 */
package com.game.comm.screen;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.tool.PageCameraItem;
import com.tool.Settings;

public class LevelSprite extends PageCameraItem{

	private Sprite smallmap; //关卡小地图
	private Sprite frame; //关卡状态框
	private Sprite open ; //关卡数字
	
	private String strMode;
	
	//三星（获得）
	public Sprite star1 ;
	public Sprite star2 ;
	public Sprite star3 ;
	//三星（未获）
	public Sprite starb1 ;
	public Sprite starb2 ;
	public Sprite starb3 ;
	
	private int stars = 0;
	private int iLevel = 0;//关卡
	int best_score = 0;
	
	/**
	 * Each sprite is copied and sized to its region in pixels, so setXY moves only these copies.
	 * Lit and unlit stars get three copies each because each slot needs its own position. The id
	 * is also kept as a 1-based level number, later used as index id-1 into the story scores.
	 */
	public LevelSprite(Sprite frame, Sprite open, Sprite star, Sprite ball, Sprite starb, int id,String strMode){		
		this.frame = new Sprite(frame);
		this.frame.setSize(frame.getRegionWidth(), frame.getRegionHeight());
		
		this.open = new Sprite(open);
		this.open.setSize(open.getRegionWidth(), open.getRegionHeight());
		
		this.smallmap = new Sprite(ball);
		this.smallmap.setSize(ball.getRegionWidth(), ball.getRegionHeight());
		
		this.star1 = new Sprite(star);
		this.star1.setSize(star.getRegionWidth(), star.getRegionHeight());
		
		this.star2 = new Sprite(star);
		this.star2.setSize(star.getRegionWidth(), star.getRegionHeight());
		
		this.star3 = new Sprite(star);
		this.star3.setSize(star.getRegionWidth(), star.getRegionHeight());
		//////////////////////////////////////////////////////////////////////
		this.starb1 = new Sprite(starb);
		this.starb1.setSize(starb.getRegionWidth(), starb.getRegionHeight());
		
		this.starb2 = new Sprite(starb);
		this.starb2.setSize(starb.getRegionWidth(), starb.getRegionHeight());
		
		this.starb3 = new Sprite(starb);
		this.starb3.setSize(starb.getRegionWidth(), starb.getRegionHeight());
		//////////////////////////////////////////////////////////////////////
		setId(id);//setId()是要设定的
		this.iLevel=id;
		this.strMode=strMode;
	}

	/**
	 * Centres the number on the frame with truncated halves of the size difference, e.g. a
	 * 200-wide frame and a 50-wide number give diffx 75. Star slots sit 30, 75 and 120 to the
	 * right of x and 8 below y; a lit and an unlit star share each slot so either can be drawn
	 * there.
	 */
	public void setXY(float x, float y){
		frame.setPosition(x, y);
		int diffx = (int) ((frame.getWidth() - open.getWidth())/2);
		int diffy = (int) ((frame.getHeight() - open.getHeight())/2);
		open.setPosition(x + diffx, y + diffy);
		smallmap.setPosition(x, y);
		star1.setPosition(x + 30, y-8);
		star2.setPosition(x + 75, y-8);
		star3.setPosition(x + 120,y-8);
		starb1.setPosition(x + 30, y-8);
		starb2.setPosition(x + 75, y-8);
		starb3.setPosition(x + 120,y-8);
		// The inherited anchor becomes the top centre of the frame: x 100 with a 200 by 150 frame
		// gives (200, y + 150).
		this.x = x + frame.getWidth()/2;  //相机
		this.y = y + frame.getHeight();
	}
	@Override
	@SuppressWarnings("static-access")
	public void render(SpriteBatch batch) {
		//锁定
		if(super.valid){
			open.draw(batch);
			smallmap.draw(batch);
		} else{
			open.draw(batch);
			frame.draw(batch);
		}
		//星星
		if(super.valid){
			best_score= Settings.inst().getStoryScore()[iLevel-1];
			// A score of 1..1000 lights one star, 1001..3000 two and more three; the remaining
			// slots, all three for a level not yet passed, draw the unlit sprite.
			if(best_score>0&&best_score<=1000){
				star1.draw(batch);starb2.draw(batch);starb3.draw(batch);
			}else if(best_score>1000&&best_score<=3000){
				star1.draw(batch);star2.draw(batch);starb3.draw(batch);
			}else if(best_score>3000){
				star1.draw(batch);star2.draw(batch);star3.draw(batch);
			}else {
				starb1.draw(batch);starb2.draw(batch);starb3.draw(batch);
			}
			
		}
		
	}
	
	
	
	
	@Override
	public boolean shouldShow(float x, float w) {
		// The visible band is centred on x: with x 400 and w 800 it spans 0 to 800. The item
		// counts as visible when the frame overlaps that band, e.g. a 100-wide frame at -50
		// reaches 50 and is shown.
		float begin = x-w/2;
		if((frame.getX() >= begin && frame.getX() <= begin + w) || 
				((frame.getX()+frame.getWidth() >= begin) && frame.getX() <= begin + w))
		{
			return true;
		}
		return false;
	}

	@Override
	public Rectangle getRectangle() {
		// Bounds and hit area are both the frame's, also for an open level where the thumbnail is
		// drawn at the same corner instead.
		return frame.getBoundingRectangle();
	}
	@Override
	public Rectangle getHitItemRectangle() {
		return frame.getBoundingRectangle();
	}
}
