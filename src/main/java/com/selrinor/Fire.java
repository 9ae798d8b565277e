/*
 * Plays a looping 15-frame animation stretched to 800x480, either over a stage background or on
 * its own. It also stores a position and angle that a tween engine writes through FireAccessor.
 * The no-argument constructor loads two texture atlases, and dispose releases them.
 */
package com.selrinor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;

public class Fire implements Pool.Poolable {

	private float x = 0;
	private float y = 0;
	private float degress = 0;

	Texture walkSheet;
	TextureRegion[] walkFrames;
	Animation walkAnimation;
	SpriteBatch firebatch;
	float stateTime;
	TextureRegion currentFrame;
	TextureRegion mainBg;
	TextureAtlas atlas, bgAtlas;

	private static final int FRAME_COLS = 6, FRAME_ROWS = 5;

	/**
	 * Loads nothing, so walkAnimation and both atlases stay null.
	 */
	public Fire(int index, int total) {

	}

	public Fire() {
		walkFrames = new TextureRegion[15];
		atlas = new TextureAtlas(
				Gdx.files.internal("data/selrinor/selrinor.pack"),
				Gdx.files.internal("data/selrinor"));
		bgAtlas = new TextureAtlas(
				Gdx.files.internal("data/screen/stage.pack"),
				Gdx.files.internal("data/screen"));
		mainBg = bgAtlas.findRegion("background");
		// Atlas regions "selrinor1" to "selrinor15" fill slots 0 to 14 in order; a missing region leaves
		// a null frame.
		for (int i = 1; i <= 15; i++) {
			walkFrames[i-1] = atlas.findRegion("selrinor" + i);
		}		
		// At 0.1 s per frame, the 15 frames loop every 1.5 s.
		walkAnimation = new Animation(0.1f, walkFrames);
		walkAnimation.setPlayMode(Animation.PlayMode.LOOP);
		stateTime = 0f;

	}

	/**
	 * Does nothing, so a pooled instance keeps its position and animation time.
	 */
	@Override
	public void reset() {

	}

	public void setXYAll(float[] xy) {
		x = xy[0];
		y = xy[1];
		this.degress = xy[2];
	}

	public void render(SpriteBatch batch,float delta) {
		// Advances by the Gdx frame delta rather than the delta argument.
		stateTime += Gdx.graphics.getDeltaTime();
		currentFrame = (TextureRegion) walkAnimation.getKeyFrame(stateTime, true);
		batch.draw(mainBg,0,0,800,480);
		batch.draw(currentFrame, 0, 0, 800, 480);
	}
	
	public void renderNobg(SpriteBatch batch, float delta){
		stateTime += Gdx.graphics.getDeltaTime();
		// Draws the same current frame as render, without the background underneath.
		currentFrame = (TextureRegion) walkAnimation.getKeyFrame(stateTime, true);
		batch.draw(currentFrame, 0, 0, 800, 480);
	}
	
	public float getX(){
		return x;
	}
	
	public float getY(){
		return y;
	}
		
	public void setX(float f){
		 x = f;
	}
	
	public void setY(float f){
		 y = f;
	}

	/** Releases both atlases' textures. */
	public void dispose() {
		atlas.dispose();
		bgAtlas.dispose();
	}

	
}
