/*
 * Shows a logo while the registered BaseAsset managers load. Each frame advances the first
 * unfinished manager by one update step. When every manager reports full progress, it parses each
 * one, releases its own batch and atlas, and sends "splash_finish" to the listener. Managers must
 * be registered before loading completes.
 */
package com.game.comm.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.tool.BaseAsset;
import com.tool.CameraCenter;

import java.util.ArrayList;

public class SplashScreen implements Screen{
	private ArrayList<BaseAsset> assetManagers = new ArrayList<BaseAsset>();
	private boolean allload = false;
	private Camera camera = CameraCenter.getInstance().getCamera480();
	private ScreenListen listen;
	private TextureRegion backGround;
	private TextureAtlas atlas;
	private SpriteBatch batch;
	
	public static final String SPLASH_SCREEN_LOAD_FINISH_STRING = "splash_finish";	

	public SplashScreen(ScreenListen listener){	
		listen = listener;
		atlas = new TextureAtlas(Gdx.files.internal("data/screen/splash.pack"));
		backGround = atlas.findRegion("logopic");
		batch = new SpriteBatch();
	}
	
	public void register(BaseAsset assetManager){
		assetManagers.add(assetManager);
	}	
				
	@Override
	public void dispose() {
		if (batch != null) {
			batch.dispose();
		}
		atlas.dispose();
	}
	

	@Override
	public void render(float delta) {		
		// The loop breaks at the first incomplete manager, so managers finish in registration
		// order. allload only becomes true once all of them reach 1.0; with none registered it
		// stays false.
		for(AssetManager assetManager: assetManagers){
			if(assetManager.getProgress()<1.0f){
				assetManager.update();
				allload = false;
				break;
			}
			else
			{
				allload = true;
			}
		}
		
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		
		batch.begin();				
		batch.draw(backGround, 0, 0);		
		batch.end();		

		// dispose() runs before the event is sent, so the logo atlas and batch are already
		// released when the listener switches screens.
		if(allload){
			cacheAsset();
			dispose();
			listen.ScreenClickEvent(SPLASH_SCREEN_LOAD_FINISH_STRING);
		}
	}
	
	/**
	 * 缓存所有引用
	 */
	public void cacheAsset(){
		for(BaseAsset assetManager: assetManagers){
			assetManager.parse();
		}
	}
	

	@Override
	public void hide() {		
	}
	

	@Override
	public void pause() {
	}


	@Override
	public void resize(int arg0, int arg1) {
	}

	@Override
	public void resume() {
	}

	@Override
	public void show() {		
	}

}
