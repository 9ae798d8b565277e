/*
 * Tests the loading and menu screens the way a player uses them. Each test builds a GameHarness,
 * waits for the main menu, and taps sprites that it looks up by name in the screen's private
 * layout. The assertions check the screen shown, the resolver requests and sounds recorded,
 * Settings values, and private fields read by reflection. Some tests build a second harness on the
 * same preferences directory to check what survives a restart. end disposes the last harness after
 * each test.
 */
package com.game.comm.zuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.game.comm.screen.GameScreenChallenge;
import com.game.comm.screen.GameScreenStory;
import com.game.comm.screen.HelpScreen;
import com.game.comm.screen.LevelSprite;
import com.game.comm.screen.MainScreen;
import com.game.comm.screen.ModeScreen;
import com.game.comm.screen.RankScreen;
import com.game.comm.screen.ShopScreen;
import com.game.comm.screen.SplashScreen;
import com.tool.FastUiLayout;
import com.tool.PageCameraItem;
import com.tool.PageCameraPne;
import com.tool.RankData;
import com.tool.Settings;
import com.tool.SoundPool;
import com.tool.UiSprite;
import com.zenvodex.PropYield;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The loading screen and the menu screens, driven the way a player does. */
public class MenuTest {
	private GameHarness h;

	/**
	 * Disposes only the harness h refers to at the end of the test.
	 */
	@After
	public void end() {
		if (h != null)
			h.dispose();
	}

	/**
	 * The rectangle is in world coordinates; tap does the flip to input y.
	 */
	private void tapCenter(Rectangle r) {
		h.tap(r.x + r.width / 2, r.y + r.height / 2);
	}

	/**
	 * Menu screens keep their layout in a private field named "uiParse".
	 */
	private UiSprite sprite(Object screen, String name) {
		FastUiLayout layout = GameHarness.field(screen, "uiParse");
		return layout.getSprites(name);
	}

	private void tapSprite(Object screen, String name) {
		tapCenter(sprite(screen, name).getBoundingRectangle());
	}

	private static PageCameraPne pages(Object owner) {
		return GameHarness.field(owner, "pageCameraPne");
	}

	/**
	 * "start1" is the main menu's start sprite. The 15 frames after the switch let ModeScreen
	 * settle before its buttons are tapped.
	 */
	private ModeScreen openMode(MainScreen main) throws Exception {
		tapSprite(main, "start1");
		ModeScreen mode = h.until(ModeScreen.class);
		h.frames(15);
		return mode;
	}

	/**
	 * The level select is the mode screen's "storyLevelScreen", and the test works through its
	 * pager; the 40 frames let it open.
	 */
	private PageCameraPne openLevelSelect(MainScreen main) throws Exception {
		ModeScreen mode = openMode(main);
		tapSprite(mode, "story");
		h.frames(40);
		return pages(GameHarness.field(mode, "storyLevelScreen"));
	}

	/**
	 * A fresh game begins on SplashScreen. Once loading ends, the main menu is the current screen
	 * and the music has started.
	 */
	@Test
	public void loadingScreenLoadsEveryAssetThenShowsTheMainMenu() throws Exception {
		h = new GameHarness();
		assertTrue(h.game.getScreen() instanceof SplashScreen);
		MainScreen main = h.loaded();
		assertTrue(h.game.isMain());
		assertSame(main, h.game.getScreen());
		assertTrue(h.played.contains("music play"));
	}

	/**
	 * Each tap adds the name of one resolver method; these names match the sprite names.
	 */
	@Test
	public void mainMenuButtonsHandTheirRequestsOn() throws Exception {
		h = new GameHarness();
		MainScreen main = h.loaded();
		tapSprite(main, "share");
		tapSprite(main, "more1");
		assertEquals(List.of("share", "more1"), h.requests);
		// a press away from the buttons that is released over one is no click
		Rectangle more = sprite(main, "more1").getBoundingRectangle();
		// Input (2, 478) is world (2, 2), near the bottom-left corner and away from every button;
		// the release is sent at the centre of more1.
		h.input().touchDown(2, 478, 0, 0);
		h.input().touchUp((int) (more.x + more.width / 2), (int) (480 - more.y - more.height / 2), 0, 0);
		assertEquals(List.of("share", "more1"), h.requests);
		// a shown button is drawn once a frame
		List<String> draws = new ArrayList<String>();
		// A proxy Batch records every method called on it; the shown sprite must make exactly one
		// draw call.
		sprite(main, "share").draw((Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(),
				new Class<?>[] { Batch.class }, (proxy, method, args) -> {
					draws.add(method.getName());
					return null;
				}));
		assertEquals(List.of("draw"), draws);
		// Leaderboard and shop each open their screen, and back from either returns to the main
		// menu.
		tapSprite(main, "leaderboard");
		h.until(RankScreen.class);
		h.back();
		h.until(MainScreen.class);
		tapSprite(main, "shop");
		h.until(ShopScreen.class);
		h.back();
		h.until(MainScreen.class);
		tapSprite(main, "help");
		h.until(HelpScreen.class);
	}

	/**
	 * Turning music off updates both Settings and the SoundPool flag, stops the music, and hides
	 * the sprite. Turning sound off silences button sounds.
	 */
	@Test
	public void musicAndSoundTogglesAreSavedAndHonoured() throws Exception {
		h = new GameHarness();
		MainScreen main = h.loaded();
		h.played.clear();
		tapSprite(main, "music");
		assertFalse(Settings.inst().musicOpen());
		assertFalse(SoundPool.openMusic);
		assertTrue(h.played.contains("music stop"));
		assertFalse(sprite(main, "music").isShow());

		tapSprite(main, "sound");
		assertFalse(Settings.inst().soundOpen());
		h.played.clear();
		tapSprite(main, "help");
		h.until(HelpScreen.class);
		assertFalse(h.played.contains("sound"));

		// A second harness on the same directory reads what the first one saved. With music off,
		// loading plays no music; turning it back on starts the music.
		String prefs = h.prefsDir;
		h = new GameHarness(prefs);
		MainScreen again = h.loaded();
		assertFalse(Settings.inst().musicOpen());
		assertFalse(Settings.inst().soundOpen());
		assertFalse(sprite(again, "music").isShow());
		assertFalse(h.played.contains("music play"));
		tapSprite(again, "music");
		assertTrue(Settings.inst().musicOpen());
		assertTrue(h.played.contains("music play"));
	}

	/**
	 * ESCAPE held for two frames leaves the mode screen for the main menu.
	 */
	@Test
	public void modeScreenOpensLevelSelectOrChallengeAndEscapeGoesBack() throws Exception {
		h = new GameHarness();
		MainScreen main = h.loaded();
		openMode(main);
		// The key is cleared afterwards so that it does not also act on the main menu.
		h.keys.add(Input.Keys.ESCAPE);
		h.frames(2);
		h.keys.clear();
		h.until(MainScreen.class);

		// the mode buttons leave the level grid, and are back when the level select closes
		ModeScreen mode = openMode(main);
		tapSprite(mode, "story");
		h.frames(40);
		// After 40 frames the story button sits at x 800 or beyond, outside the 800-wide view.
		assertTrue(sprite(mode, "story").getX() >= 800);
		h.back();
		h.frames(15);
		UiSprite challenge = sprite(mode, "challenge");
		// The tap aims at the centre of getShouldX and getShouldY rather than getX and getY.
		h.tap(challenge.getShouldX() + challenge.getWidth() / 2, challenge.getShouldY() + challenge.getHeight() / 2);
		h.until(GameScreenChallenge.class);
	}

	/**
	 * With fresh preferences only the first of the 99 tiles is valid, and tapping a locked tile
	 * opens nothing. A 600 to 300 swipe moves cur_page from 1 to 2, and the reverse moves it back.
	 */
	@Test
	public void levelSelectOpensSavedLevelsOnlyAndPagesBySwipe() throws Exception {
		h = new GameHarness();
		PageCameraPne pages = openLevelSelect(h.loaded());
		// While the level select shows, its pager is the input processor itself; after back it no
		// longer is.
		assertSame(pages, h.input());
		List<PageCameraItem> items = pages.getItems();
		assertEquals(99, items.size());
		assertTrue(items.get(0).valid);
		assertFalse(items.get(1).valid);

		tapCenter(items.get(1).getHitItemRectangle());
		assertTrue(h.game.getScreen() instanceof ModeScreen);

		h.swipe(600, 300, 240);
		assertEquals(2, (int) GameHarness.<Integer>field(pages, "cur_page"));
		h.swipe(300, 600, 240);
		assertEquals(1, (int) GameHarness.<Integer>field(pages, "cur_page"));

		h.back();
		h.frames(15);
		assertTrue(h.game.getScreen() instanceof ModeScreen);
		assertFalse(h.input() == pages);
		h.back();
		h.until(MainScreen.class);
	}

	/**
	 * openLevel and setStoryScore take the zero-based tile index, so index 1 is the second tile,
	 * which opens as levelNum 2.
	 */
	@Test
	public void levelSelectShowsLevelsOpenedByScoresAndStartsTheTappedOne() throws Exception {
		h = new GameHarness();
		Settings.inst().openLevel(1);
		Settings.inst().setStoryScore(1, 2000);
		PageCameraPne pages = openLevelSelect(h.loaded());
		List<PageCameraItem> items = pages.getItems();
		assertTrue(items.get(1).valid);
		assertFalse(items.get(2).valid);
		// a best score of 2000 lights two of the three stars, a level not yet passed none
		LevelSprite two = (LevelSprite) items.get(1);
		// Stars are counted by the u coordinate each draw starts from: star1 is a lit star and
		// starb1 an unlit one. Tile one is counted against tile two's star u values.
		List<Float> drawn = drawn(two);
		assertEquals(2, Collections.frequency(drawn, two.star1.getU()));
		assertEquals(1, Collections.frequency(drawn, two.starb1.getU()));
		drawn = drawn((LevelSprite) items.get(0));
		assertEquals(0, Collections.frequency(drawn, two.star1.getU()));
		assertEquals(3, Collections.frequency(drawn, two.starb1.getU()));
		tapCenter(items.get(1).getHitItemRectangle());
		GameScreenStory story = h.until(GameScreenStory.class);
		assertEquals(2, (int) GameHarness.<Integer>field(story, "levelNum"));
	}

	/** The texture u of each sprite that the tile draws. */
	private static List<Float> drawn(LevelSprite tile) {
		// Overriding the vertex form of draw captures every sprite the tile renders; U1 is the u
		// of the first vertex. Building this SpriteBatch works because the harness GL accepts its
		// shader.
		final List<Float> drawn = new ArrayList<Float>();
		tile.render(new SpriteBatch() {
			@Override
			public void draw(Texture texture, float[] vertices, int offset, int count) {
				drawn.add(vertices[offset + SpriteBatch.U1]);
			}
		});
		return drawn;
	}

	/**
	 * A new game has 10000 gold. Tapping the first item changes neither the gold nor its level.
	 * Buying the third item drops gold to 8500, raises its level to 1 and plays a sound.
	 */
	@Test
	public void shopBuysTheNextLevelWithEnoughGoldOnly() throws Exception {
		h = new GameHarness();
		MainScreen main = h.loaded();
		tapSprite(main, "shop");
		ShopScreen shop = h.until(ShopScreen.class);
		List<PageCameraItem> items = pages(shop).getItems();
		assertEquals(12, items.size());

		tapCenter(items.get(0).getHitItemRectangle());
		assertEquals(10000, Settings.inst().getSumGold());
		assertEquals(0, Settings.inst().getPropLevel()[0]);

		h.played.clear();
		tapCenter(items.get(2).getHitItemRectangle());
		assertEquals(8500, Settings.inst().getSumGold());
		assertEquals(1, Settings.inst().getPropLevel()[2]);
		assertTrue(h.played.contains("sound"));
		// The upgrade shows in PropYield's static propData, whose third entry has its "end" field
		// read.
		Object[] props = GameHarness.field(new PropYield(), "propData");
		assertEquals(0 + 10 + 4, (int) GameHarness.<Integer>field(props[2], "end"));

		// The first get_gold tap asks for a comment; after conmmentOK, the same tap reports
		// notSupport.
		tapSprite(shop, "get_gold");
		Settings.inst().conmmentOK();
		tapSprite(shop, "get_gold");
		assertEquals(List.of("comment", "notSupport"), h.requests);

		h.swipe(600, 300, 240);
		assertEquals(2, (int) GameHarness.<Integer>field(pages(shop), "cur_page"));
		Rectangle back = GameHarness.field(pages(shop), "backButtonRectangle");
		// backButtonRectangle is in the pager camera's coordinates. Subtracting the camera's x
		// minus 400, half the view width, maps it back into the view; with the camera at x 1200
		// the tap moves 800 to the left.
		h.tap(back.x + back.width / 2 - (pages(shop).camera.position.x - 400), back.y + back.height / 2);
		h.until(MainScreen.class);

		// the next start of the app plays with the upgrades bought
		PropYield.updateProp(new int[12]);
		h = new GameHarness(h.prefsDir);
		assertEquals(0 + 10 + 4, (int) GameHarness.<Integer>field(props[2], "end"));
	}

	/**
	 * The help screen's layout is in "uiLayout", not "uiParse" as on the other screens.
	 */
	@Test
	public void helpPagesSwipeAndBackReturnsToTheMenu() throws Exception {
		h = new GameHarness();
		tapSprite(h.loaded(), "help");
		HelpScreen help = h.until(HelpScreen.class);
		h.frames(2);
		h.swipe(600, 300, 240);
		h.swipe(600, 300, 240);
		h.swipe(600, 300, 240);
		assertEquals(3, (int) GameHarness.<Integer>field(pages(help), "cur_page"));
		FastUiLayout layout = GameHarness.field(help, "uiLayout");
		tapCenter(layout.getSprites("back").getBoundingRectangle());
		h.until(MainScreen.class);
	}

	/**
	 * Twelve runs scored 100 to 1200 are saved. The rank shows ten in descending order, so 1200
	 * comes first, 300 is tenth, and 100 and 200 are left out.
	 */
	@Test
	public void rankListsTheTopChallengeRunsAndSlidesOutOnBack() throws Exception {
		h = new GameHarness();
		for (int i = 1; i <= 12; i++)
			Settings.inst().updateRankData(new RankData(i, i * 100, "00:0" + (i % 10)));
		tapSprite(h.loaded(), "leaderboard");
		RankScreen rank = h.until(RankScreen.class);
		h.frames(20);
		// After 20 frames the rank is shown. Back clears isShow at once, but RankScreen stays
		// current until its slide-out ends.
		assertTrue(GameHarness.<Boolean>field(rank, "isShow"));
		List<RankData> shown = GameHarness.field(rank, "rankDatas");
		assertEquals(10, shown.size());
		assertEquals(1200, shown.get(0).score);
		assertEquals(300, shown.get(9).score);

		tapSprite(rank, "back");
		assertFalse(GameHarness.<Boolean>field(rank, "isShow"));
		assertTrue(h.game.getScreen() instanceof RankScreen);
		h.until(MainScreen.class);
	}
}
