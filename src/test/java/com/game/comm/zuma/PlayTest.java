/*
 * Tests story and challenge play: it starts levels through ZumaGame.ScreenClickIdEvent or the
 * menus, then works on EngineBridge, RollEngine, Frog and the panels by reflection. Helpers
 * replace the ball chain, clear the rails, and run frames until the bridge reaches an engine state
 * or a panel shows. Assertions read game-wide static state that play updates, such as
 * GameStatistics scores and coins, Settings saves, PropYield and AnimationManager. Each test
 * builds its own harness, and end disposes the last one.
 */
package com.game.comm.zuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.engine.EngineBridge;
import com.engine.Rail;
import com.engine.RollEngine;
import com.engine.RollEngine.EngineState;
import com.game.comm.score.GameStatistics;
import com.game.comm.screen.GameScreenChallenge;
import com.game.comm.screen.GameScreenStory;
import com.game.comm.screen.ModeScreen;
import com.level.Level;
import com.map.MapRender;
import com.obbevel.Ball;
import com.ralnetra.Frog;
import com.tool.AnimationManager;
import com.tool.BaseAnimation;
import com.tool.FastUiLayout;
import com.tool.PageCameraItem;
import com.tool.PageCameraPne;
import com.tool.Settings;
import com.tool.UiSprite;
import com.zenvodex.PropYield;

import org.junit.After;
import org.junit.Test;

import java.util.LinkedList;

import aurelienribon.tweenengine.TweenManager;

/** Story and challenge play with their panels, and the rules the play rests on. */
public class PlayTest {
	private GameHarness h;

	@After
	public void end() {
		if (h != null)
			h.dispose();
	}

	/**
	 * Fires the same event as a menu click, with the action name and a one-based level number,
	 * then waits for the screen of the type given.
	 */
	private <T extends Screen> T start(Class<T> type, String action, int level) throws Exception {
		h = new GameHarness();
		h.loaded();
		h.game.ScreenClickIdEvent(action, level);
		return h.until(type);
	}

	private GameScreenStory story(int level) throws Exception {
		return start(GameScreenStory.class, ModeScreen.MODE_SCREEN_LEVEL, level);
	}

	private static EngineBridge bridge(Object screen) {
		return GameHarness.field(screen, "bridge");
	}

	/**
	 * Only the first engine; levels with two rails have more, reached through getEngineList.
	 */
	private static RollEngine engine(Object screen) {
		return bridge(screen).getFirstEngine();
	}

	/**
	 * At most 3000 frames of 1/30 s, which is 100 s of game time. The final assertion reports the
	 * state reached if the wait runs out.
	 */
	private void until(Object screen, EngineState state) {
		for (int i = 0; i < 3000 && bridge(screen).getEngineState() != state; i++)
			h.frame(1 / 30f);
		assertEquals(state, bridge(screen).getEngineState());
	}

	/**
	 * The current panel of a game screen as text, such as "gaming", "pause", "pass" or "gameover".
	 */
	private static String gs(Object screen) {
		return GameHarness.field(screen, "gs").toString();
	}

	/** Taps a sprite of the panel that the game screen shows in the field given. */
	private void tapPanel(Object screen, String panel, String name) {
		// Taps the centre of the sprite's current getX and getY, which is where the panel shows
		// it.
		FastUiLayout layout = GameHarness.field(GameHarness.field(screen, panel), "uiParse");
		UiSprite s = layout.getSprites(name);
		h.tap(s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2);
	}

	/** Balls of one colour at the given rail positions, replacing the engine's chain. */
	private static LinkedList<Ball> chain(RollEngine e, int[] ids, int[] pos) {
		// Balls are appended in array order, so the list follows the positions given. Spacing
		// positions ballBetweenLen apart makes neighbours touch.
		e.clearAllBall();
		LinkedList<Ball> balls = e.getBalls();
		for (int i = 0; i < ids.length; i++) {
			Ball b = RollEngine.getBallFromPool(ids[i]);
			b.setPos(pos[i]);
			balls.add(b);
		}
		return balls;
	}

	private void clearRail(Object screen) {
		for (RollEngine e : bridge(screen).getEngineList()) {
			// Every engine gets setNotOutBall and is emptied; pass then waits for the bridge to
			// reach GamePassState.
			e.setNotOutBall();
			e.clearAllBall();
		}
	}

	private static int outBall(RollEngine e) {
		// The count kept in the engine's private param; comparing it before and after frames shows
		// whether new balls are still supplied.
		return GameHarness.<Integer>field(GameHarness.field(e, "param"), "outBall");
	}

	/** Clears the rail of a running level and waits for the pass panel. */
	private void pass(Object screen) {
		pass(screen, "pass");
	}

	private void pass(Object screen, String panel) {
		// Waits for NormalState first, so the rail is cleared during play and not during the
		// roll-in.
		until(screen, EngineState.NormalState);
		clearRail(screen);
		until(screen, EngineState.GamePassState);
		h.frames(60);
		assertEquals(panel, gs(screen));
	}

	private void rushToTheEnd(Object screen) {
		// Sets the normal speed of every rail so the chain reaches the rail's end well within
		// until's frame limit.
		for (RollEngine e : bridge(screen).getEngineList())
			e.getRail().changeNormalSpeed(new float[] { 60, 1 / 30f });
	}

	/**
	 * Opens the first level through the menus by fixed world points: start, then story, then 20
	 * units inside the first tile's hit rectangle. The level begins in TitleState.
	 */
	@Test
	public void storyLevelFromTheLevelSelectRollsInAimsShootsAndBlasts() throws Exception {
		h = new GameHarness();
		h.loaded();
		h.tap(150, 354);
		ModeScreen mode = h.until(ModeScreen.class);
		h.frames(15);
		h.tap(400, 278);
		h.frames(40);
		PageCameraPne pages = GameHarness.field(GameHarness.field(mode, "storyLevelScreen"), "pageCameraPne");
		PageCameraItem first = pages.getItems().get(0);
		h.tap(first.getHitItemRectangle().x + 20, first.getHitItemRectangle().y + 20);
		GameScreenStory story = h.until(GameScreenStory.class);
		RollEngine e = engine(story);
		assertEquals(EngineState.TitleState, bridge(story).getEngineState());

		// one colour for the whole chain and the frog, so any hit blasts
		Ball.CURRENT_LEV_BALLS_NUMBER = 1;
		e.resetBallRandomPool();
		LinkedList<Ball> balls = e.getBalls();
		for (int i = 0; i < balls.size(); i++) {
			Ball b = RollEngine.getBallFromPool(0);
			b.setPos(balls.get(i).getPOS());
			balls.set(i, b);
		}
		until(story, EngineState.NormalState);
		// getFirst is the rear ball; its position grows while the chain rolls forward.
		int rear = balls.getFirst().getPOS();
		h.frames(30);
		assertTrue(balls.getFirst().getPOS() > rear);

		Frog frog = GameHarness.field(story, "frog");
		frog.refushBall();
		Ball target = balls.getLast();
		int count = balls.size();
		h.input().touchDown((int) target.getX(), (int) (480 - target.getY()), 0, 0);
		float aim = GameHarness.<Float>field(frog, "degress");
		// A touch aims the frog at atan2 of the offset plus 90 degrees, within 1 degree; a target
		// directly to the right of the frog gives 90.
		assertEquals(Math.toDegrees(Math.atan2(target.getY() - frog.getY(), target.getX() - frog.getX())) + 90, aim, 1);
		h.input().touchUp((int) target.getX(), (int) (480 - target.getY()), 0, 0);
		assertNotNull(frog.getShootedBall());
		h.frames(60);
		// A hit scores at least 30, as three balls score in the matching test. The chain shrinks
		// by two or more, since the shot adds one ball and the blast removes three or more.
		assertTrue(GameStatistics.getSumScore() >= 30);
		assertTrue(GameStatistics.getMaxChain() >= 1);
		assertTrue(balls.size() <= count - 2);
	}

	/**
	 * blastBall takes the ball hit, a combo depth and a flag. It returns whether anything blasted
	 * and updates GameStatistics.
	 */
	@Test
	public void matchingNeedsThreeJoinedBallsAndScoresChains() throws Exception {
		GameScreenStory story = story(1);
		until(story, EngineState.NormalState);
		RollEngine e = engine(story);
		GameStatistics.reBegin();
		int step = Ball.ballBetweenLen;

		// Three colour 0 balls blast from their middle, leaving the colour 1 ball: 30 points and
		// chain 1.
		LinkedList<Ball> balls = chain(e, new int[] { 0, 0, 0, 1 }, new int[] { 100, 100 + step, 100 + 2 * step, 100 + 3 * step });
		assertTrue(e.blastBall(balls.get(1), 0, false));
		assertEquals(1, balls.size());
		assertEquals(30, GameStatistics.getSumScore());
		assertEquals(1, GameStatistics.getChain());

		// A second blast in a row adds 40 for three balls, and the chain reaches 2.
		balls = chain(e, new int[] { 2, 2, 2 }, new int[] { 100, 100 + step, 100 + 2 * step });
		assertTrue(e.blastBall(balls.get(2), 0, false));
		assertEquals(30 + 40, GameStatistics.getSumScore());
		assertEquals(2, GameStatistics.getMaxChain());

		// a gap breaks the run, and a shot that blasts nothing ends the chain
		balls = chain(e, new int[] { 1, 1, 1 }, new int[] { 100, 100 + step, 300 });
		assertFalse(e.blastBall(balls.get(2), 0, false));
		assertEquals(3, balls.size());
		assertEquals(0, GameStatistics.getChain());

		// a blast through a gap counts one gap, however many of its balls passed one
		balls = chain(e, new int[] { 1, 1, 1 }, new int[] { 100, 100 + step, 100 + 2 * step });
		balls.getFirst().setThroughGap();
		balls.getLast().setThroughGap();
		assertTrue(e.blastBall(balls.get(1), 0, false));
		assertEquals(1, GameStatistics.getGap());

		// a universal ball joins any colour
		balls = chain(e, new int[] { 3, 0, 3 }, new int[] { 100, 100 + step, 100 + 2 * step });
		balls.get(1).SetPropType(Ball.PROP_TYPE.UniversalProp, true, -1);
		assertTrue(e.blastBall(balls.get(1), 0, false));
		assertTrue(balls.isEmpty());

		// a blast one level deep in a combo scores double
		int before = GameStatistics.getSumScore();
		balls = chain(e, new int[] { 4, 4, 4 }, new int[] { 100, 100 + step, 100 + 2 * step });
		assertTrue(e.blastBall(balls.get(0), 1, false));
		assertEquals(before + 10 * 3 * 2, GameStatistics.getSumScore());
		assertEquals(1, GameStatistics.getMaxCombo());
	}

	/**
	 * Each of the slow, pause and back props is put on a lone ball, the ball is joined into a run
	 * of three and blasted, and the bridge must move to that prop's state.
	 */
	@Test
	public void propsChangeTheEngineAndTheFrog() throws Exception {
		GameScreenStory story = story(1);
		until(story, EngineState.NormalState);
		RollEngine e = engine(story);
		PropYield props = GameHarness.field(e, "yieldProp");
		Frog frog = GameHarness.field(story, "frog");
		int step = Ball.ballBetweenLen;
		String[][] cases = { { "slowHappen", "SlowState" }, { "pauseHappen", "PauseState" }, { "backHappen", "BackState" } };
		for (String[] c : cases) {
			bridge(story).changeToState(EngineState.NormalState);
			LinkedList<Ball> balls = chain(e, new int[] { 0 }, new int[] { 200 });
			props.invodePropHappen(c[0], 20);
			assertFalse(balls.get(0).getPropType() == Ball.PROP_TYPE.NoProp);
			chain2(balls, step);
			assertTrue(e.blastBall(balls.get(1), 0, false));
			assertEquals(c[1], bridge(story).getEngineState().toString());
		}
		// A single 5.1 s frame must be long enough for the last effect to end and the engine to
		// return to NormalState.
		h.frame(5.1f);
		assertEquals(EngineState.NormalState, bridge(story).getEngineState());

		// the lightning ball sits on the raw aim, and after its shot the frog takes power-ups again
		LinkedList<Ball> light = chain(e, new int[] { 0 }, new int[] { 200 });
		props.invodePropHappen("lightBallHappen", 20);
		chain2(light, step);
		e.blastBall(light.get(1), 0, false);
		assertEquals(0, GameHarness.<Float>field(frog, "reviseDegress"), 0);
		frog.shootBall();
		assertEquals(Ball.PROP_TYPE.LightBall, frog.getShootedBall().getPropType());
		frog.changeToUniversal();
		assertEquals(Ball.PROP_TYPE.UniversalProp, GameHarness.<java.util.List<Ball>>field(frog, "bulletBall").get(0).getPropType());
		frog.nextShoot();

		LinkedList<Ball> balls = chain(e, new int[] { 0 }, new int[] { 200 });
		props.invodePropHappen("arrowHappen", 20);
		chain2(balls, step);
		e.blastBall(balls.get(1), 0, false);
		assertEquals("arrowState", GameHarness.field(frog, "frogState").toString());

		// The coin prop adds one coin animation. It is moved 150 above the frog and touched there,
		// which hits it. The last number pop-up shows the gold of stage 0, the stage level 1 is
		// in.
		props.invodePropHappen("coinHappen", 20);
		LinkedList<BaseAnimation> coins = AnimationManager.insts(AnimationManager.COIN_ANIMATIONS).getAnimations();
		assertEquals(1, coins.size());
		coins.get(0).setPosition(frog.getX(), frog.getY() + 150);
		h.input().touchDown((int) frog.getX(), (int) (480 - frog.getY() - 150), 0, 0);
		h.input().touchUp((int) frog.getX(), (int) (480 - frog.getY() - 150), 0, 0);
		h.frames(10);
		assertTrue(((com.tool.SimpleAnimation) coins.get(0)).isHit());
		// the pop-up shows the gold of this level
		BaseAnimation gold = AnimationManager.insts(AnimationManager.DIG2_ANIMATIONS).getAnimations().getLast();
		assertEquals(Level.getLevelGold(0), (int) GameHarness.<Integer>field(gold, "number"));
	}

	/** Two more balls of the first ball's colour after it, joined. */
	private static void chain2(LinkedList<Ball> balls, int step) {
		// Positions are the first ball's plus one and two steps, so the three balls are joined and
		// share a colour.
		int id = balls.get(0).getId();
		for (int i = 1; i <= 2; i++) {
			Ball b = RollEngine.getBallFromPool(id);
			b.setPos(balls.get(0).getPOS() + i * step);
			balls.add(b);
		}
	}

	/**
	 * 45 frames of 1 s run the level's timer; after that outBall stops growing. Restarting from
	 * the pause panel makes it grow again.
	 */
	@Test
	public void timerEndsTheSupplyAndAClearedRailPassesToTheNextLevel() throws Exception {
		GameScreenStory story = story(1);
		until(story, EngineState.NormalState);
		RollEngine e = engine(story);
		for (int i = 0; i < 45; i++)
			h.frame(1f);
		int made = outBall(e);
		h.frames(120);
		assertEquals(made, outBall(e));
		// a restart gives the supply back
		h.back();
		h.frames(20);
		tapPanel(story, "pauseScreen", "restart");
		until(story, EngineState.NormalState);
		made = outBall(e);
		h.frames(200);
		assertTrue(outBall(e) > made);

		// a replay of level 1 keeps the best that level 2 has
		Settings.inst().openLevel(1);
		Settings.inst().setStoryScore(1, 2500);
		int coins = GameStatistics.getSumCoin();
		int gold = Settings.inst().getSumGold();
		clearRail(story);
		h.frame(1 / 30f);
		// One frame after clearing, the engine is in SuccessState; before GamePassState at least
		// 100 more points are added.
		assertEquals(EngineState.SuccessState, bridge(story).getEngineState());
		int score = GameStatistics.getSumScore();
		until(story, EngineState.GamePassState);
		assertTrue(GameStatistics.getSumScore() >= score + 100);
		h.frames(60);
		assertEquals("pass", gs(story));
		assertEquals(GameStatistics.getSumScore(), Settings.inst().getStoryScore()[0]);
		assertEquals(2500, Settings.inst().getStoryScore()[1]);
		assertEquals(gold + coins, Settings.inst().getSumGold());

		// next1 after level 1 reuses the same screen, which starts level 2 in TitleState.
		tapPanel(story, "passScreen", "next1");
		assertSame(story, h.game.getScreen());
		assertEquals(2, (int) GameHarness.<Integer>field(story, "levelNum"));
		assertEquals("gaming", gs(story));
		assertEquals(EngineState.TitleState, bridge(story).getEngineState());
	}

	/**
	 * Level 9 ends stage 0, so next1 builds a new screen for level 10 whose score is still 0. The
	 * road sprite captured before the pass now shows another region.
	 */
	@Test
	public void nextFromTheLastLevelOfAStageReloadsTheStage() throws Exception {
		GameScreenStory story = story(9);
		Sprite road = Rail.spriteRallMap[1];
		pass(story);
		tapPanel(story, "passScreen", "next1");
		GameScreenStory next = h.until(GameScreenStory.class);
		assertNotSame(story, next);
		assertEquals(10, (int) GameHarness.<Integer>field(next, "levelNum"));
		assertEquals(0, Settings.inst().getStoryScore()[9]);
		// the story road takes the next stage's image
		assertTrue(road.getRegionX() != Rail.spriteRallMap[1].getRegionX());

		// the last two levels: 98 opens 99, and 99 saves its best
		h.game.ScreenClickIdEvent(ModeScreen.MODE_SCREEN_LEVEL, 98);
		story = h.until(GameScreenStory.class);
		pass(story);
		assertEquals(0, Settings.inst().getStoryScore()[98]);
		tapPanel(story, "passScreen", "next1");
		assertEquals(99, (int) GameHarness.<Integer>field(story, "levelNum"));
		pass(story);
		assertEquals(GameStatistics.getSumScore(), Settings.inst().getStoryScore()[98]);
	}

	/**
	 * When the chain reaches the end, the game over panel shows on the same screen. restart1
	 * replays from TitleState; back leaves for ModeScreen.
	 */
	@Test
	public void ballsAtTheEndGiveTheGameOverPanel() throws Exception {
		GameScreenStory story = story(1);
		until(story, EngineState.NormalState);
		rushToTheEnd(story);
		until(story, EngineState.GameOverState);
		h.frames(60);
		assertEquals("gameover", gs(story));
		assertSame(story, h.game.getScreen());
		tapPanel(story, "overScreen", "restart1");
		assertEquals("gaming", gs(story));
		assertEquals(EngineState.TitleState, bridge(story).getEngineState());

		rushToTheEnd(story);
		until(story, EngineState.GameOverState);
		h.frames(60);
		tapPanel(story, "overScreen", "back");
		h.until(ModeScreen.class);
	}

	@Test
	public void pauseButtonAndBackKeyOpenThePausePanel() throws Exception {
		GameScreenStory story = story(1);
		until(story, EngineState.NormalState);
		h.back();
		assertEquals("pause", gs(story));
		h.frames(20);
		int rear = engine(story).getBalls().getFirst().getPOS();
		h.frames(30);
		assertEquals(rear, engine(story).getBalls().getFirst().getPOS());
		tapPanel(story, "pauseScreen", "resume");
		assertEquals("gaming", gs(story));

		// World point (770, 450), near the top-right corner, is the pause button.
		h.tap(770, 450);
		assertEquals("pause", gs(story));
		h.frames(20);
		h.played.clear();
		tapPanel(story, "pauseScreen", "music");
		assertFalse(Settings.inst().musicOpen());
		assertTrue(h.played.contains("music stop"));
		tapPanel(story, "pauseScreen", "restart");
		assertEquals("gaming", gs(story));
		assertEquals(EngineState.TitleState, bridge(story).getEngineState());

		h.tap(770, 450);
		h.frames(20);
		tapPanel(story, "pauseScreen", "menu");
		h.until(ModeScreen.class);
	}

	/**
	 * A challenge run starts at level 1; the score is forced to 500 and MAX_SCORE follows on the
	 * next frame.
	 */
	@Test
	public void challengeMovesOnCarriesTheScoreAndRecordsTheRun() throws Exception {
		GameScreenChallenge game = start(GameScreenChallenge.class, "challenge", 1);
		until(game, EngineState.NormalState);
		GameStatistics.directAddScore(500);
		h.frame(1 / 30f);
		assertEquals(500, GameScreenChallenge.MAX_SCORE);
		// Pausing saves the challenge score and records a rank entry.
		h.back();
		assertEquals("pause", gs(game));
		assertEquals(500, Settings.inst().getChallengeScore());
		assertEquals(1, Settings.inst().getRankDatas().size());
		h.frames(20);
		tapPanel(game, "pauseScreen", "resume");
		assertEquals("gaming", gs(game));

		clearRail(game);
		// A cleared rail moves the same screen on to level 2 within 300 frames, and the score
		// carries over.
		for (int i = 0; i < 300 && levelNum(game) == 1; i++)
			h.frame(1 / 30f);
		assertEquals(2, levelNum(game));
		assertSame(game, h.game.getScreen());
		assertTrue(GameStatistics.getSumScore() >= 500);

		// level 10 begins the next stage on a screen of its own, and the run goes on there
		int score = GameStatistics.getSumScore();
		int coins = GameStatistics.getSumCoin();
		// Levels 2 to 9 are cleared in turn. Each loop stops early once the screen changes, which
		// happens when level 10 starts.
		for (int level = 2; level < 10; level++) {
			until(game, EngineState.NormalState);
			clearRail(game);
			for (int i = 0; i < 300 && h.game.getScreen() == game && levelNum(game) == level; i++)
				h.frame(1 / 30f);
		}
		assertNotSame(game, h.game.getScreen());
		game = (GameScreenChallenge) h.game.getScreen();
		assertEquals(10, levelNum(game));
		assertTrue(GameStatistics.getSumScore() > score);
		assertTrue(GameStatistics.getSumCoin() > coins);

		until(game, EngineState.NormalState);
		rushToTheEnd(game);
		until(game, EngineState.GameOverState);
		// Gold is read after 60 frames and must not change in the next 30, so the coins are
		// credited once: 10000 starting gold plus the run's coins. The run is saved as the
		// challenge score and as a second rank entry, whose first entry is at level 10.
		h.frames(60);
		int gold = Settings.inst().getSumGold();
		h.frames(30);
		assertEquals("gameover", gs(game));
		assertEquals(gold, Settings.inst().getSumGold());
		assertEquals(10000 + GameStatistics.getSumCoin(), gold);
		assertEquals(GameStatistics.getSumScore(), Settings.inst().getChallengeScore());
		assertEquals(2, Settings.inst().getRankDatas().size());
		assertEquals(10, Settings.inst().getRankDatas().get(0).level);

		// restart begins a new run at level 1
		tapPanel(game, "overScreen", "restart1");
		assertEquals(1, levelNum(h.game.getScreen()));
		assertEquals(0, GameStatistics.getSumScore());
	}

	/** The meshes (batches, shape renderers) and textures that libGDX holds for the app. */
	private static String managed() {
		// Managed meshes and textures as libGDX reports them; the tests compare these strings to
		// see that nothing is added or left behind.
		return Mesh.getManagedStatus() + Texture.getManagedStatus();
	}

	private static int frogTimelines(Object screen) {
		return GameHarness.<TweenManager>field(GameHarness.field(screen, "frog"), "manager").getRunningTimelinesCount();
	}

	/**
	 * Going from 37 to 38 in place leaves the managed set unchanged, so resources are swapped
	 * rather than added.
	 */
	@Test
	public void aLevelBuiltInPlaceSwapsFrogMapAndRoadAndAClosedGameReleasesThem() throws Exception {
		h = new GameHarness();
		h.loaded();
		String menu = managed();
		h.game.ScreenClickIdEvent(ModeScreen.MODE_SCREEN_LEVEL, 37);
		GameScreenStory story = h.until(GameScreenStory.class);
		String level = managed();
		pass(story);
		tapPanel(story, "passScreen", "next1");
		assertEquals(38, levelNum(story));
		assertEquals(level, managed());
		// the moving frog flies its round once, and the new map's buttons take touches
		assertEquals(1, frogTimelines(story));
		MapRender map = GameHarness.field(story, "mapRender");
		// Input (770, 30) is world (770, 450), the pause button; pressing it hides the map's pause
		// sprite until the release.
		h.input().touchDown(770, 30, 0, 0);
		assertFalse(map.getLayout().getSprites("pause").isShow());
		h.input().touchUp(770, 30, 0, 0);
		h.frames(20);
		tapPanel(story, "pauseScreen", "menu");
		h.until(ModeScreen.class);
		// Two frames after reaching ModeScreen, the managed set matches the one seen at the menu
		// again.
		h.frames(2);
		assertEquals(menu, managed());
	}

	@Test
	public void challengeBuildsTheNextLevelInPlaceAndTheLastPassEndsTheRun() throws Exception {
		start(GameScreenChallenge.class, "challenge", 1);
		// The event switches screens at once, so getScreen right after it already returns the
		// challenge screen at level 37.
		h.game.ScreenClickIdEvent("challenge", 37);
		GameScreenChallenge game = (GameScreenChallenge) h.game.getScreen();
		until(game, EngineState.NormalState);
		String level = managed();
		clearRail(game);
		for (int i = 0; i < 300 && levelNum(game) == 37; i++)
			h.frame(1 / 30f);
		assertEquals(38, levelNum(game));
		assertEquals(level, managed());
		assertEquals(1, frogTimelines(game));

		// passing level 99 shows the result panel once, which credits the coins and records the run
		h.game.ScreenClickIdEvent("challenge", 99);
		game = (GameScreenChallenge) h.game.getScreen();
		int gold = Settings.inst().getSumGold();
		pass(game, "gameover");
		assertEquals(99, levelNum(game));
		assertEquals(gold + GameStatistics.getSumCoin(), Settings.inst().getSumGold());
		h.frames(30);
		assertEquals(gold + GameStatistics.getSumCoin(), Settings.inst().getSumGold());
		assertEquals(99, Settings.inst().getRankDatas().get(0).level);
	}

	private static int levelNum(Object screen) {
		return GameHarness.<Integer>field(screen, "levelNum");
	}

	@Test
	public void levelDataGivesEachStageItsForm() throws Exception {
		h = new GameHarness();
		h.loaded();
		assertEquals(0, Level.levidToStage(9));
		assertEquals(10, Level.levidToStage(99));
		assertEquals(1, new Level(1).getRails(1).size());
		assertFalse(new Level(10).getRails(10).get(0).getLayerData().isEmpty());
		assertEquals(2, new Level(19).getRails(19).size());
		assertTrue(GameHarness.<Boolean>field(new Level(28).getFrog(), "canMove"));
		assertEquals(2, GameHarness.<java.util.List<?>>field(new Level(37).getFrog(), "movePoint").size());
		assertEquals("data/screen/lt/map10.lt", new Level(99).getMapFile());
		float[] story = Level.getLevelSpeed(0, "Stroy");
		float[] challenge = Level.getLevelSpeed(0, "Challenge");
		assertEquals(story[0], Level.getLevelSpeed(0, "story")[0], 0);
		assertTrue(challenge[1] < story[1]);
		assertTrue(Level.getLevelTime(0, "Challenge") < Level.getLevelTime(0, "story"));
	}
}
