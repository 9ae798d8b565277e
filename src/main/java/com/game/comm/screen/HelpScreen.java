/*
 * Shows the help page: a layout from help_screen.lt drawn in two groups around a paged pane of
 * three help images. layout() must run before render or show, because both use the pane it
 * creates. show gives input to a multiplexer holding the layout and then the pane. Touching the
 * layout's "back" sprite returns through listen.back and plays sound 18.
 */
package com.game.comm.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.game.comm.zuma.ZumaGame;
import com.tool.CameraCenter;
import com.tool.FastUiLayout;
import com.tool.PageCameraItem;
import com.tool.PageCameraPne;
import com.tool.PageListen;
import com.tool.SimpleAssetManager;
import com.tool.UiSprite;
import com.tool.UiSpriteListen;

public class HelpScreen implements Screen, UiSpriteListen {

	FastUiLayout uiLayout;
	ScreenListen listen;
	private SpriteBatch bBatch;
	private PageCameraPne pageCameraPne;
	private InputMultiplexer inputMultiplexer = new InputMultiplexer();
	private SimpleAssetManager assetManager;

	public HelpScreen(final ScreenListen listen,
			final SimpleAssetManager assetManager,
			SimpleAssetManager animAssetManager) {
		Camera c = CameraCenter.getInstance().getCamera480();
		// The layout is parsed at once against the 480 camera, so its sprites exist before any
		// render.
		uiLayout = new FastUiLayout("data/screen/lt/help_screen.lt", c,
				assetManager);
			uiLayout.parse();

		this.listen = listen;
		uiLayout.setListen(this);
		bBatch = new SpriteBatch();
		this.assetManager = assetManager;
	}

	public void layout() {
		// The pane's page listener does nothing, so touching a help page has no effect.
		pageCameraPne = new PageCameraPne(3, 1, 1, new PageListen() {
			@Override
			public void clickItem(PageCameraItem idd) {
			}

			@Override
			public void clickBack() {

			}

			@Override
			public void clickDown() {
			}
		});
		Sprite leftSprite = assetManager.getRegion("stage", "back1");
		Sprite rightSprite = assetManager.getRegion("stage", "back2");
		leftSprite.setRotation(90);
		rightSprite.setRotation(90);
		pageCameraPne.initPageSprite(
				assetManager.getRegion("LevelScreen", "page2"),
				assetManager.getRegion("LevelScreen", "page1"));
		pageCameraPne.setPageFont(assetManager.getSpriteCharFont("ShopNumberFont"));
		pageCameraPne.setPageY(25);
		// Each page gets its "helppage" image and is then moved 30 up. Because setXY subtracts 12,
		// the net move is 18, so a page at y 100 ends at 118.
		for (int i = 0; i < 3; i++) {
			HelpSprite item = new HelpSprite(i);
			item.frame = assetManager.getRegion("ShopScreen", "helppage" + i);
			pageCameraPne.add(item, i, 0, 0, 16, 16);
			item.valid = true;
			item.setId(i);
			item.setXY(item.getX(), item.getY() + 30);
		}

		pageCameraPne.showdig = false;
	}

	@Override
	public void render(float delta) {
		// Group 0 is drawn under the pane and group 1 over it. The pane uses its own camera's
		// matrix in between.
		uiLayout.begin(delta);
		uiLayout.renderGroup(uiLayout.getSpriteBatch(), 0);
		uiLayout.end();
		pageCameraPne.update(delta);
		bBatch.setProjectionMatrix(pageCameraPne.camera.combined);
		bBatch.begin();
		pageCameraPne.render(bBatch);
		bBatch.end();

		uiLayout.begin(delta);
		uiLayout.renderGroup(uiLayout.getSpriteBatch(), 1);
		uiLayout.end();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(inputMultiplexer);
		// The layout is added first, so it sees each touch before the pane does.
		inputMultiplexer.addProcessor(uiLayout);
		inputMultiplexer.addProcessor(pageCameraPne);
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
		bBatch.dispose();
	}


	@Override
	public void clickedJsonSprite(UiSprite s) {
		if (s.getName().equals("back")) {
			listen.back();
			ZumaGame.SOUND_POOL.playSound(18);
		}
	}

}
