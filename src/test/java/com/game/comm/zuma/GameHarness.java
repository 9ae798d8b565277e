/*
 * Builds a ZumaGame inside libGDX's headless application and lets the test step it one frame at a
 * time. The constructor clears the Settings singleton and wraps ActionResolver in a proxy that
 * logs each call into requests. It then starts the headless app, whose create installs the mock
 * graphics, input and audio before game.create, and blocks on a latch until create has finished or
 * failed. After that, frame, tap, swipe, back and until feed input to the stored processor and
 * render from the test's thread. field reads private state by reflection, and dispose stops the
 * app and deletes the preferences tree.
 */
package com.game.comm.zuma;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.game.comm.screen.MainScreen;
import com.tool.ActionResolver;
import com.tool.Settings;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs ZumaGame, as MainActivity creates it, in libGDX's headless backend with frames driven by
 * the test: an 800x480 screen, a GL20 that accepts every shader, an input that keeps its
 * processor and pressed keys, and an audio that records what plays.
 */
public class GameHarness {
	/**
	 * Constructed before the headless app, because the adapter's create calls game.create.
	 */
	public final ZumaGame game;
	/**
	 * Name of each ActionResolver method the game calls, in call order; the proxy returns null for
	 * all of them.
	 */
	public final List<String> requests = new ArrayList<String>();
	/**
	 * Playback log in order: "sound" for any Sound play or stop, and "music play" or "music stop"
	 * for Music.
	 */
	public final List<String> played = new ArrayList<String>();
	/**
	 * Key codes that the mock input reports as pressed; a test adds a code, runs frames, then
	 * clears it so the key does not stay held.
	 */
	public final Set<Integer> keys = new HashSet<Integer>();
	/**
	 * Relative preferences directory given to the headless config; dispose removes its first path
	 * segment under user.home.
	 */
	public final String prefsDir;
	private HeadlessApplication app;
	/**
	 * Returned by getDeltaTime; frame sets it before each render, and it starts at 1/30 s so any
	 * work done during create sees a normal frame.
	 */
	private float delta = 1 / 30f;
	/**
	 * Whatever the game last passed to Gdx.input.setInputProcessor; tap and swipe call it
	 * directly, so it must be set before they run.
	 */
	private InputProcessor processor;
	/**
	 * Written on the headless thread inside create and read by the constructor only after the
	 * latch is released.
	 */
	private Throwable failure;

	public GameHarness() throws Exception {
		// nanoTime gives every default harness its own directory, so its preferences start empty.
		this(".prefs-test/" + System.nanoTime() + "/");
	}

	/** A new game on the preferences of an earlier one, as after a restart of the app. */
	public GameHarness(String prefsDir) throws Exception {
		this.prefsDir = prefsDir;
		// Clears any Settings instance kept from an earlier harness, which could otherwise carry
		// over state from another preferences directory.
		resetSettings();
		game = new ZumaGame(true, (ActionResolver) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ActionResolver.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						requests.add(method.getName());
						return null;
					}
				}));
		final CountDownLatch created = new CountDownLatch(1);
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate keeps the headless loop from rendering on its own, so the game only
		// renders when frame calls game.render.
		config.updatesPerSecond = -1;
		config.preferencesDirectory = prefsDir;
		// Set before the application exists, so objects created during create, such as batches and
		// shaders, see this GL20.
		Gdx.gl = Gdx.gl20 = gl();
		app = new HeadlessApplication(new ApplicationAdapter() {
			@Override
			public void create() {
				try {
					// Runs inside create, after the headless backend has set its own Gdx.graphics,
					// input and audio, so these replacements are the ones the game sees.
					install();
					game.create();
				} catch (Throwable e) {
					failure = e;
				}
				// Counted down on success and on failure alike, so a create that throws is
				// reported at once instead of after the full timeout.
				created.countDown();
			}
		}, config);
		// Fails when create does not finish within 60 seconds or throws; the throwable from create
		// becomes the cause.
		if (!created.await(60, TimeUnit.SECONDS) || failure != null)
			throw new IllegalStateException("game not created", failure);
	}

	/**
	 * Sets the private static field "settings" of Settings to null by reflection; it is public so
	 * tests can reset between harnesses.
	 */
	public static void resetSettings() throws Exception {
		Field settings = Settings.class.getDeclaredField("settings");
		settings.setAccessible(true);
		settings.set(null, null);
	}

	private void install() {
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 800;
			}

			@Override
			public int getHeight() {
				return 480;
			}

			@Override
			public float getDeltaTime() {
				return delta;
			}
		};
		Gdx.input = new MockInput() {
			@Override
			public void setInputProcessor(InputProcessor p) {
				processor = p;
			}

			@Override
			public InputProcessor getInputProcessor() {
				return processor;
			}

			@Override
			public boolean isKeyPressed(int key) {
				return keys.contains(key);
			}
		};
		Gdx.audio = audio();
	}

	private static GL20 gl() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						String name = method.getName();
						// Shader and program status queries write 1 at index 0 for
						// GL_COMPILE_STATUS and GL_LINK_STATUS and 0 for every other pname, so
						// every compile and link looks successful.
						if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
							int pname = (Integer) args[1];
							((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
						}
						Class<?> type = method.getReturnType();
						// glGetError returns 0, meaning no error; every other int-returning call
						// returns 1, so generated handles are never 0. Boolean calls return false,
						// String calls return "", and all other calls return null.
						if (type == int.class)
							return name.equals("glGetError") ? 0 : 1;
						if (type == boolean.class)
							return false;
						if (type == String.class)
							return "";
						return null;
					}
				});
	}

	/** Sounds record "sound" when played; music records "music play" and "music stop". */
	private Audio audio() {
		// Only newSound and newMusic give an object, a recorder; every other Audio method returns
		// null.
		return (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class<?>[] { Audio.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("newSound"))
							return recorder(Sound.class, "sound");
						if (method.getName().equals("newMusic"))
							return recorder(Music.class, "music");
						return null;
					}
				});
	}

	/**
	 * Proxies Sound or Music. Only play and stop are logged, and Sound drops the method name, so
	 * Music.stop logs "music stop" while Sound.stop logs "sound". long returns give 1, boolean
	 * false, float 0, int 0, and anything else null.
	 */
	private Object recorder(Class<?> type, final String what) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				String name = method.getName();
				if (name.equals("play") || name.equals("stop"))
					played.add(what.equals("sound") ? what : what + " " + name);
				Class<?> r = method.getReturnType();
				if (r == long.class)
					return 1L;
				if (r == boolean.class)
					return false;
				if (r == float.class)
					return 0f;
				return r == int.class ? Integer.valueOf(0) : null;
			}
		});
	}

	/**
	 * Runs the runnables posted to the application, such as callbacks from loader threads, on the
	 * test thread before the render, so their results are visible in this same frame.
	 */
	public void frame(float dt) {
		delta = dt;
		app.executeRunnables();
		game.render();
	}

	/**
	 * Each frame advances 1/30 s, so frames(30) is one second of game time.
	 */
	public void frames(int n) {
		for (int i = 0; i < n; i++)
			frame(1 / 30f);
	}

	/**
	 * Runs frames until the game shows a screen of the given class; fails after 30 s. Frames are
	 * a few milliseconds apart, so that the asset loaders' own thread can work.
	 */
	public <T extends Screen> T until(Class<T> type) throws InterruptedException {
		// The deadline is wall-clock time, because loading also depends on the sleeping below and
		// on other threads.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			// Checked before rendering, so a screen that is already showing is returned without
			// running another frame.
			if (type.isInstance(game.getScreen()))
				return type.cast(game.getScreen());
			frame(1 / 30f);
			Thread.sleep(2);
		}
		throw new AssertionError("no " + type.getSimpleName() + ", screen is " + game.getScreen());
	}

	/** Loads until the main menu shows and its fly-in is over. */
	public MainScreen loaded() throws InterruptedException {
		MainScreen main = until(MainScreen.class);
		// 30 frames of 1/30 s give the menu one second of game time.
		frames(30);
		return main;
	}

	/** A tap at world point (x, y) of the 800x480 view, through the installed input processor. */
	public void tap(float x, float y) {
		InputProcessor p = processor;
		// Input y grows downward from the top of the 480-high view, so world y 100 is sent as 380.
		// Pointer 0 and button 0 are the first finger and the left button.
		p.touchDown((int) x, (int) (480 - y), 0, 0);
		p.touchUp((int) x, (int) (480 - y), 0, 0);
		frame(1 / 30f);
	}

	public void swipe(float fromX, float toX, float y) {
		InputProcessor p = processor;
		p.touchDown((int) fromX, (int) (480 - y), 0, 0);
		// A single drag event at the midpoint. swipe(600, 300, 240) sends down at x 600, drag at
		// 450 and up at 300, all at input y 240. The 30 frames after it let any paging finish.
		p.touchDragged((int) ((fromX + toX) / 2), (int) (480 - y), 0);
		p.touchUp((int) toX, (int) (480 - y), 0, 0);
		frames(30);
	}

	public InputProcessor input() {
		return processor;
	}

	/**
	 * Two frames let the screen react to the back request before the test checks it.
	 */
	public void back() {
		game.back();
		frames(2);
	}

	/**
	 * Looks for the field in the runtime class and then in each superclass; the first declaration
	 * found wins. Any failure is wrapped in a RuntimeException. The unchecked cast is only checked
	 * where the caller uses the result.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			Class<?> c = owner.getClass();
			while (c != null) {
				try {
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					return (T) f.get(owner);
				} catch (NoSuchFieldException e) {
					c = c.getSuperclass();
				}
			}
			throw new NoSuchFieldException(name);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void dispose() {
		app.exit();
		// For ".prefs-test/123/", split gives ".prefs-test", so the whole test preferences tree
		// under the home directory is removed, not just this harness's part of it.
		deleteTree(new File(System.getProperty("user.home"), prefsDir.split("/")[0]));
	}

	private static void deleteTree(File f) {
		// listFiles returns null for a plain file or a missing path, and then only that path is
		// deleted. Results of delete are ignored.
		File[] children = f.listFiles();
		if (children != null)
			for (File c : children)
				deleteTree(c);
		f.delete();
	}
}
