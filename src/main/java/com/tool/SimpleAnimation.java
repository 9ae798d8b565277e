/*
 * Plays an Animation whose frames are Sprites, centred on the position held by BaseAnimation, on
 * its own clock. Only isFinished advances that clock. A looping animation ends once the clock
 * passes existLifeTime. A non-looping one ends when its frames run out, and then notifies the
 * listener with its depth.
 */
package com.tool;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

/**
 * 动画显示
 * 
 */
public class SimpleAnimation extends BaseAnimation{

	private Animation animation;
	
	private float updateTime=0;
	
	public SimpleAnimation(Animation animation,float x,float y,int depth,AnimationFinish listen){
		super(x, y, depth, listen);
		this.animation=animation;
	}
	
	public SimpleAnimation(Animation animation){
		this.animation=animation;
	}
	public void reset(){
		// Restarts the clock together with the base state.
		super.reset();
		updateTime=0;
	}
	@Override
	public void render(SpriteBatch spriteBatch) {
		// Frames are cast to Sprite, so the Animation must hold Sprite frames.
		Sprite region= (Sprite) animation.getKeyFrame(updateTime, getLoop());
		Tool.center(region, getX(), getY());
		region.draw(spriteBatch);
	}

	
	@Override
	public boolean isFinished(float delta) {
		// render shows the frame for the time reached by the last call here.
		updateTime+=delta;
		boolean flag;
		if(getLoop()){
			if(updateTime>existLifeTime){
				flag=true;
			}else{
				flag=false;
			}
		}else{
			flag= animation.isAnimationFinished(updateTime);
			if(flag&&getListen()!=null){
				getListen().haveFinish(getDepth());
			}
		}
		return flag;
	}
	
	public Rectangle getRectangle(){
		Sprite region=(Sprite) animation.getKeyFrame(updateTime, getLoop());
		return region.getBoundingRectangle();
	}

	@Override
	public void setDead(boolean bDead) {
		if(bDead){
			// A clock far past every frame makes the next isFinished report a finish and call the
			// listener.
			updateTime=99999f;
			setLoop(false);
		}
	}

}
