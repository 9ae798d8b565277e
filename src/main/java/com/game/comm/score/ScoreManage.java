/*
 * Owns the floating score labels and the tween manager that animates them, reached through the
 * lazily created instance from inst(). initFont must run first, because it supplies the font,
 * creates the manager and registers ScoreAccessor. After that, addScoreAnimate spawns labels,
 * update advances their tweens and render draws them.
 */
package com.game.comm.score;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Iterator;
import java.util.LinkedList;

public class ScoreManage {
	private LinkedList<Score> scores;
	
    private TweenManager manager;
    
    private BitmapFont font1;
    private static ScoreManage instance;  
	
	public static ScoreManage inst() {  
        if (null == instance) {  
            instance = new ScoreManage();  
        }  
        return instance;  
    }
	
	public ScoreManage(){
		scores = new LinkedList<Score>();
		
	}
	
	public void initFont(BitmapFont font){
		font1 = font;
	    manager = new TweenManager();
        // Set up tween
        Tween.registerAccessor(Score.class, new ScoreAccessor());
	}
	
	public void addScoreAnimate(String str,float x,float y){
		scores.add(new Score(font1, str, x, y,manager));
	}
	public void update(float delta){
		manager.update(delta);
	}
	
	public void render(SpriteBatch batch){
		if( !scores.isEmpty() ) {
			Iterator<Score> it = scores.iterator();
			while( it.hasNext() ){
				Score score = it.next();
				// Finished labels are removed through the iterator, so the list can change while
				// it is walked.
				if (score.isFinish()) {
					score.dispose();
					it.remove();
				}else{
					score.render(batch);
				}
			}
		}
	}
	
	/**
	 * A finished label stays in the list until the next render pass removes it.
	 */
	public boolean allFinish(){
		return scores.isEmpty();
	}
}
