/*
 * Rank table screen: the layout slides in through showAnimationY, and only when that finishes are
 * the saved rank rows, read from Settings in show, drawn over it. The back button hides the rows,
 * slides the layout out and calls back on the listener once that animation ends.
 */
package com.game.comm.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.game.comm.zuma.ZumaGame;
import com.tool.AnimationFinish;
import com.tool.CameraCenter;
import com.tool.FastUiLayout;
import com.tool.RankData;
import com.tool.Settings;
import com.tool.SimpleAssetManager;
import com.tool.UiSprite;
import com.tool.UiSpriteListen;

import java.util.List;

public class RankScreen implements Screen,UiSpriteListen{
	public final static String MENU_CLICK = "over_menu";
	public final static int MENU_ITEM_BEGIN = 1;
	private List<RankData> rankDatas;
	
	Vector3 newVector3 = new Vector3();
	
	boolean backclick = false;
  	
	private boolean isShow = false;
	
	private ScreenListen listen;
	private SpriteBatch batch ;
	private SimpleAssetManager assetManager;
	private Camera camera;
	private BitmapFont myFont;
	private FastUiLayout uiParse;
	
	public RankScreen(ScreenListen listen, SimpleAssetManager ass, SimpleAssetManager ass2) {
		this.listen = listen;
		batch = new SpriteBatch();
		assetManager = ass;
		camera = CameraCenter.getInstance().getCamera800();
		
		uiParse = new FastUiLayout("data/screen/lt/rank_screen.lt", camera, assetManager);
		uiParse.parse();
		uiParse.setListen(this);
		
		this.listen = listen;
		
		myFont = assetManager.getFont("RankFont");
		myFont.setColor(Color.BLACK);
	}
	
	@Override
	public void render(float delta) {
		// The camera is refreshed each frame and its matrix set on the batch used for the text.
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		
		uiParse.begin(delta);
		uiParse.render2();
		uiParse.end();
		
		if(isShow){
			batch.begin();
			// Rows start at y 350 and step 32.5 down, so row 1 sits at 317.5. Columns are level at
			// x 290, time at 420 and score at 550.
			for(int i = 0;i < rankDatas.size(); i++){
				myFont.draw(batch, String.valueOf(rankDatas.get(i).level), 290, 480-(130+i*32.5f));
				myFont.draw(batch, String.valueOf(rankDatas.get(i).score), 550, 480-(130+i*32.5f));
				myFont.draw(batch, rankDatas.get(i).time, 420, 480-(130+i*32.5f));
			}
			batch.end();
		}
	}
	
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		// isShow stays false until the slide-in ends, which also keeps render from reading
		// rankDatas before it is set below.
		isShow = false;
		uiParse.showAnimationY(new AnimationFinish() {
			
			@Override
			public void haveFinish(int value) {
				isShow = true;
				
			}
		});
		Gdx.input.setInputProcessor(uiParse);
		rankDatas = Settings.inst().getRankDatas();
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		batch.dispose();
	}

	@Override
	public void clickedJsonSprite(UiSprite s) {
		if(s.getName().equals("back")){
			// Rows vanish at once rather than sliding out with the layout.
			isShow = false;
			uiParse.hideAnimationY(new AnimationFinish() {
				
				@Override
				public void haveFinish(int value) {
					listen.back();
					
				}
			});
			ZumaGame.SOUND_POOL.playSound(18);
		}
	}
}
