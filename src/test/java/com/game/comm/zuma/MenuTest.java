package com.game.comm.zuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.comm.screen.MainScreen;
import com.game.comm.screen.SplashScreen;

import org.junit.After;
import org.junit.Test;

/** The loading screen and the menu screens, driven the way a player does. */
public class MenuTest {
	private GameHarness h;

	@After
	public void end() {
		if (h != null)
			h.dispose();
	}

	@Test
	public void loadingScreenLoadsEveryAssetThenShowsTheMainMenu() throws Exception {
		h = new GameHarness();
		assertTrue(h.game.getScreen() instanceof SplashScreen);
		MainScreen main = h.loaded();
		assertTrue(h.game.isMain());
		assertEquals(main, h.game.getScreen());
	}
}
