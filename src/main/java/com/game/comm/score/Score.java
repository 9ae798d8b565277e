/*
 * A floating score label that rises and fades while its tween runs, and is drawn until ScoreManage
 * drops it. The constructor starts a 1.6-second linear tween of type 4, which ScoreAccessor maps
 * to x, y and transparency. The tween writes back through setXYT, moving the label 60 units up and
 * taking alpha from 1.0 toward 0.2.
 */
package com.game.comm.score;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Score {
	
    // Tween reference
    private Tween meTween;
    
    private float x;
    private float y;
    private float transparent;
    private BitmapFont font;
    private String str;
    
    public Score(BitmapFont font1,String str1,float xx,float yy,TweenManager manager){
    	this.font = font1;
    	this.str = str1;
    	meTween = Tween.to(this, 4, 1.6f)
        .target(xx, 60+yy,0.2f)
        .ease(Linear.INOUT)
        .setUserData(this).start(manager);
        x = xx;
        y = yy;
        transparent = 1.0f;
    }
    
    /**
     * When this is true, ScoreManage.render disposes the label and removes it from the list.
     */
    public boolean isFinish(){
    	return meTween.isFinished();
    }
    
    public void render( SpriteBatch batch ){
    	// The alpha comes from the tweened transparency, so the text fades as the tween runs.
    	font.setColor(1, 1, 1, transparent);
    	font.draw(batch, str, x, y);
    }

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setXY(float[] newValues) {
		x = newValues[0];
		y = newValues[1];
	}
	
	public void dispose(){
		// The font is shared by every label, so the label only lets go of it.
		font = null;
	}

	public float getTran() {
		return transparent;
	}

	public void setXYT(float[] newValues) {
		x = newValues[0];
		y = newValues[1];
		transparent = newValues[2];
	}
}
