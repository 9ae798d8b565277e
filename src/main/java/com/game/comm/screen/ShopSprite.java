/*
 * Draws one shop entry on a page: a frame, an icon, a buy button, one progress mark per level in
 * data, the next price or "FULL", and a title and detail line. setXY lays everything out relative
 * to the frame and stores the frame corner in x and y, which render uses. Clicks only count on the
 * button rectangle. The static fonts must be set by ShopScreen before the first render.
 */
package com.game.comm.screen;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.tool.PageCameraItem;

public class ShopSprite extends PageCameraItem{

	public Sprite frame;
	public Sprite icon;
	public Sprite button;
	public Sprite progress;
	public int    iUseGold;
	public static BitmapFont font = null;
	public static BitmapFont font2 = null;
	public static BitmapFont usegoldfont = null;
	/**
	 * Horizontal offsets of the five level marks, 33 units apart.
	 */
	private int[] levelOffsetXY = {-1,32,65,98,131};
	public String title;
	public String detail;
	public int id;
	public float getX(){
		return x;
	}
	public float getY(){
		return y;
	}
	public ShopSprite(int i){
		setId(0);
		id = i;
	}
	@Override
	public void setXY(float ax,float ay) 
	{
		ay -= 12;
		frame.setPosition(ax, ay);
		// The button sits 8 units in from the frame's right edge and 52 below its top.
		float bx = ax + frame.getWidth() - button.getWidth() - 8;
		float by = ay + frame.getHeight() - button.getHeight() -52;		
		button.setPosition(bx, by);
		
		// Centres the icon in a 60 by 130 box at the frame's left.
		float tw = (60 - icon.getWidth())/2;
		float th = (130 - icon.getHeight())/2;
		icon.setPosition(ax+tw, ay-10+th);
		
		x = frame.getX();
		y = frame.getY();
	}

	@Override
	public void render(SpriteBatch sp){		
		frame.draw(sp);		
		icon.draw(sp);
		
		button.draw(sp);
		
		// For example, with data 3, marks are drawn at x+17, x+50 and x+83.
		for(int i=0;i<data && i<5 ;i++)
		{
			progress.setPosition(x+18+levelOffsetXY[i], y+10);
			progress.draw(sp);
		}
		// Treating -1 as 0 keeps the price lookup at a valid column; level 5 shows "FULL".
		if(data==-1){data=0;}
		if(data<5){						
			usegoldfont.draw(sp, ""+ShopScreen.moneyTable[id-1][data], x+187, y+25);
		}
		
		else
		{
			usegoldfont.draw(sp, "FULL", x+190, y+25);
		}
	
		font.draw(sp,this.title,x+57,y+70);
		font2.draw(sp,this.detail,x+57,y+55);
	}



	@Override
	public boolean shouldShow(float centerx, float pageWidth) {
		float pagex = centerx - pageWidth/2;		
		// The item is visible when its left edge lies inside the page, or when its right edge
		// reaches the page start while its left edge has not passed the page end.
		if(((frame.getX() >= pagex) && (frame.getX() <= pagex + pageWidth)) 
		|| (((frame.getX() + frame.getWidth() >= pagex) && (frame.getX() <= pagex + pageWidth)) )){					
			return true;
		}
		return false;
	}
	
	@Override
	public Rectangle getRectangle() {
		//整个物品的矩形
		return frame.getBoundingRectangle();
	}
	@Override
	public Rectangle getHitItemRectangle() {
		//用于点击操作的矩形判断
		return button.getBoundingRectangle();

	}
}
