package com.game.comm.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.level.Level;
import com.tool.CameraCenter;
import com.tool.PageCameraItem;
import com.tool.PageCameraPne;
import com.tool.PageListen;
import com.tool.Settings;
import com.tool.SimpleAssetManager;

/**
 * Story level select: 99 LevelSprite tiles, 9 a page on 11 pages. A level is open when its saved
 * story score is 0 or more; a tap on an open level hands its number to the listener under
 * ModeScreen.MODE_SCREEN_LEVEL. Its background stays put while the pages slide.
 */
public class LevelScreen {
	private static final int ROWS = 3;
	private static final int COLS = 3;
	private static final int GAP = 16;

	private ScreenListen listen;
	private PageCameraPne pageCameraPne;
	private SpriteBatch batch = new SpriteBatch();
	private Sprite background;

	public LevelScreen(final ScreenListen listen, SimpleAssetManager ass, SimpleAssetManager ass2) {
		this.listen = listen;
		int perPage = ROWS * COLS;
		pageCameraPne = new PageCameraPne(Level.LEVEL_COUNT / perPage, ROWS, COLS, new PageListen() {
			@Override
			public void clickItem(PageCameraItem item) {
				listen.ScreenClickIdEvent(ModeScreen.MODE_SCREEN_LEVEL, item.getId());
			}

			@Override
			public void clickBack() {
				listen.back();
			}

			@Override
			public void clickDown() {
			}
		});
		pageCameraPne.initBackRegion(ass.getRegion("stage", "back1"), ass.getRegion("stage", "back2"));
		pageCameraPne.initPageSprite(ass.getRegion("LevelScreen", "page2"), ass.getRegion("LevelScreen", "page1"));
		pageCameraPne.setPageFont(ass.getSpriteCharFont("ShopNumberFont"));
		background = ass.getRegion("LevelScreen", "bg");
		background.setSize(800, 480);
		for (int id = 1; id <= Level.LEVEL_COUNT; id++) {
			LevelSprite sprite = new LevelSprite(ass.getRegion("LevelScreen", "frame"),
					ass.getRegion("LevelScreen", "open"), ass.getRegion("LevelScreen", "star"),
					ass.getRegion("LevelScreen", "map"),
					ass.getRegion("LevelScreen", "starb"), id, "Stroy");
			int index = (id - 1) % perPage;
			pageCameraPne.add(sprite, (id - 1) / perPage, index / COLS, index % COLS, GAP, GAP);
		}
	}

	public void render(float delta) {
		pageCameraPne.update(delta);
		batch.setProjectionMatrix(CameraCenter.getInstance().getCamera800().combined);
		batch.begin();
		background.draw(batch);
		batch.setProjectionMatrix(pageCameraPne.camera.combined);
		pageCameraPne.render(batch);
		batch.end();
	}

	/** Opens the levels the saved scores allow and takes the input. */
	public void show() {
		int[] scores = Settings.inst().getStoryScore();
		for (PageCameraItem item : pageCameraPne.getItems()) {
			item.valid = scores[item.getId() - 1] >= 0;
		}
		Gdx.input.setInputProcessor(pageCameraPne);
		listen.ScreenClickEvent(ModeScreen.MODE_SCREEN_LEVEL);
	}
}
