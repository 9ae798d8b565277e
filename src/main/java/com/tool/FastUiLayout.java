/*
 * Loads a screen of UiSprite elements from a text layout file, plus any lines queued with
 * addParseString, then draws them with its own SpriteBatch and camera and reports button clicks to
 * a listener. parse clears and rebuilds uiArrayList. Rendering, the input handlers, the lookups
 * and the slide animations all walk that shared list in order. Both render and begin update the
 * TweenManager before drawing, so the sprite moves started by showAnimationY and hideAnimationY
 * appear on that frame. hideAnimationY removes the global input processor, and the end of a
 * slide-in installs this object again. Keyboard and drag input also select and nudge sprites one
 * at a time.
 */
package com.tool;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.game.comm.zuma.ZumaContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FastUiLayout implements InputProcessor {

	private SpriteBatch batch;
	private Camera camera;
	/**
	 * Holds every parsed sprite in file order, with queued lines after the file's lines. This
	 * order sets draw order, so later entries are painted over earlier ones, and it decides which
	 * button a touch picks.
	 */
	private ArrayList<UiSprite> uiArrayList = new ArrayList<UiSprite>();
	private SimpleAssetManager assetManager;
	private String file;

	private TweenManager manager;;

	public FastUiLayout(String file, Camera cam,
			SimpleAssetManager assetManager) {
		this.file = file;
		// The batch is created here and released in dispose. render and begin/end use it, and
		// other code can reach it through getSpriteBatch.
		this.batch = new SpriteBatch(50);
		this.camera = cam;
		this.assetManager = assetManager;
		manager = new TweenManager();
		addString = new ArrayList<String>();

		stopSprites = new ArrayList<String>();

		// Registration is static and applies to every UiSprite tween, so the numeric tween types
		// used below are resolved by UiSpriteAccessor.
		Tween.registerAccessor(UiSprite.class, new UiSpriteAccessor());
		if (ZumaContext.IsDebug) {
			bitmapFontBubug = new BitmapFont();
			bitmapFontBubug.setColor(Color.BLUE);
		}

	}

	private LayoutInterface layoutInterface;

	public void setLayoutInterface(LayoutInterface l) {
		this.layoutInterface = l;
	}

	public TweenManager getTweenManager() {
		return manager;
	}

	/**
	 * Button hit by the latest touchDown, or null. touchUp compares against it so a click fires
	 * only when press and release land on the same button.
	 */
	private UiSprite downSprit;
	private UiSpriteListen listenSpriteClicked;

	public void setListen(UiSpriteListen listen) {
		listenSpriteClicked = listen;
	}

	public ArrayList<UiSprite> getSprites() {
		return uiArrayList;
	}

	// Builds a layout description of the current sprites; the text is not stored anywhere.
	private void save() {

		String textString = "";
		for (int ii = 0; ii < uiArrayList.size(); ii++) {
			UiSprite sprite = uiArrayList.get(ii);

			textString += "group:" + sprite.getGroup();
			textString += ",x:" + sprite.getX();
			textString += ",y:" + sprite.getY();
			textString += ",un:" + sprite.getName();
			if (sprite.clickMySprite != null)
				textString += ",click:" + sprite.getOffName();
			if (sprite.isBlend())
				textString += ",bd:0";
			else
				textString += ",bd:1";
			if (sprite.isShowText()) {

				textString += ",font:" + sprite.getOnName();
				textString += ",type:lable";
			} else {
				textString += ",source:" + sprite.getSource();
				textString += ",name:" + sprite.getOnName();
			}
			textString += ",w:" + sprite.getWidth();
			textString += ",h:" + sprite.getHeight();
			textString += ",sx:" + (sprite.getX() - sprite.getAnimationX());
			textString += ",sy:" + (sprite.getY() - sprite.getAnimationY());
			textString += ",rotate:" + sprite.getRotation();

			textString += "\r";

		}

	}

	/**
	 * Extra layout lines parsed after the file on each parse call. They stay queued until
	 * clrerAddParse clears them, so a later reload parses them again.
	 */
	private ArrayList<String> addString;

	public void addParseString(String str) {
		addString.add(str);
	}

	public void clrerAddParse() {
		addString.clear();
	}

	public void parse() {

		uiArrayList.clear();

		BufferedReader reader = new BufferedReader(new InputStreamReader(
				Gdx.files.internal(file).read()), 64);
		try {
			String line = null;
			while ((line = reader.readLine()) != null) {

				// Each line is split on commas and each piece on colons. A piece without exactly
				// one colon, such as "x" or "a:b:c", is dropped. A line with no comma is skipped,
				// so "group:1,x:10" becomes {group=1, x=10}.
				String[] loadItem = line.substring(0).trim().split(",");
				if (loadItem.length > 1) {
					HashMap<String, String> temp = new HashMap<String, String>();
					for (String item : loadItem) {
						String[] items = item.substring(0).trim().split(":");
						if (items.length == 2) {
							temp.put(items[0], items[1]);
						}
					}
					parseLine(temp);
					temp.clear();
				}

			}

			for (String line2 : addString) {

				String[] loadItem = line2.substring(0).trim().split(",");
				if (loadItem.length > 1) {
					HashMap<String, String> temp = new HashMap<String, String>();
					for (String item : loadItem) {
						String[] items = item.substring(0).trim().split(":");
						if (items.length == 2) {
							temp.put(items[0], items[1]);
						}
					}
					parseLine(temp);
					temp.clear();
				}

			}

			// Runs only after both the file and the queued lines are loaded, so initUi can look up
			// any sprite.
			if (layoutInterface != null) {
				layoutInterface.initUi();
			}

		} catch (IOException e) {
			throw new GdxRuntimeException("Error reading polygon shape file: "
					+ file);
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
			}
		}
	}

	@SuppressWarnings("rawtypes")
	private void parseLine(Map nodes) {

		// Missing keys come back as null and each setting below is skipped, except for name,
		// position and group, which are always applied.
		String source = (String) nodes.get("source");
		String name = (String) nodes.get("name");
		String click = (String) nodes.get("click");
		nodes.get("des");

		Sprite region = null;
		if (source != null) {
			region = assetManager.getRegion(source, name);
		}

		// With no source, or a region the asset manager can't resolve, an empty UiSprite is still
		// added, so lookups by name and group keep working.
		if (region == null) {

			System.err.println(">>>>" + source + "  " + name);

		}

		UiSprite sprite;
		if (region == null) {
			sprite = new UiSprite();
		} else {
			sprite = new UiSprite(region);
		}

		String typeString = (String) nodes.get("type");
		float x = Tool.toFloat(nodes.get("x"));
		float y = Tool.toFloat(nodes.get("y"));

		sprite.setSource(source);

		// "un" takes priority over "name" for the lookup name. If neither key is present,
		// String.valueOf turns the null into the text "null".
		if (nodes.get("un") != null) {
			sprite.setName(String.valueOf(nodes.get("un")));
		} else {
			sprite.setName(String.valueOf(nodes.get("name")));
		}

		if (nodes.get("name") != null) {
			sprite.setOnName(String.valueOf(nodes.get("name")));
		}

		// For a "lable" entry the font key replaces any image name as onName, which save writes
		// back as font.
		if (typeString != null && typeString.equals("lable")) {
			sprite.setFont(assetManager.getFont((String) nodes.get("font")));
			sprite.setOnName((String) nodes.get("font"));
		}

		if (nodes.get("click") != null) {
			sprite.setOffName(String.valueOf(nodes.get("click")));
		}

		int g = Tool.toInt(nodes.get("group"));

		sprite.setPosition(x, y);
		// The should-position is where showAnimationY slides the sprite to, so the file's x and y
		// become the resting place.
		sprite.setShouldPos(x, y);

		if (nodes.get("w") != null) {
			float w = Tool.toFloat(nodes.get("w"));
			float h = Tool.toFloat(nodes.get("h"));
			sprite.setSize(w, h);
			// The origin is set to the centre only when a width is given, so rotation and scale
			// pivot about the middle of the given size.
			sprite.setOrigin(w / 2, h / 2);
		}

		if (nodes.get("sy") != null) {
			float sy = Tool.toFloat(nodes.get("sy"));
			sprite.setAnimationY(sy);
		}
		if (nodes.get("sx") != null) {
			float sx = Tool.toFloat(nodes.get("sx"));
			sprite.setAnimationX(sx);
		}

		if (nodes.get("ro") != null) {
			float r = Tool.toFloat(nodes.get("ro"));
			sprite.setRotation(r);
		}

		if (nodes.get("sc") != null) {
			float r = Tool.toFloat(nodes.get("sc"));
			sprite.setScale(r);
		}

		if (nodes.get("check") != null) {
			sprite.setChecked(true);
		}

		// bd 0 turns blending on and any other number turns it off. Without the key the sprite
		// keeps UiSprite's default.
		if (nodes.get("bd") != null) {
			int ss = Tool.toInt(nodes.get("bd"));
			if (ss == 0) {
				sprite.setEnableBlend(true);
			} else {
				sprite.setEnableBlend(false);
			}
		}

		if (nodes.get("tr") != null) {

			String xx = (String) nodes.get("tr");
			if (xx.equals("x"))
				sprite.flip(true, false);
		}

		// "rotate" is negated and added on top of any "ro" rotation already set, so ro:10 with
		// rotate:30 gives -20.
		if (nodes.get("rotate") != null) {
			float r = Tool.toFloat(nodes.get("rotate"));
			sprite.rotate(-r);
		}

		sprite.setGroup(g);
		uiArrayList.add(sprite);

		// The pressed-state image comes from the same source and is stored hidden at the same
		// place and angle, for the button to show while pressed.
		if (click != null) {
			Sprite clickregion = assetManager.getRegion(source, click);
			if (clickregion != null) {
				UiSprite sprite2 = new UiSprite(clickregion);
				sprite2.setPosition(x, y);
				sprite2.setHide();
				sprite2.setRotation(sprite.getRotation());
				sprite.setClickSprite(sprite2);
			}
		}

	}

	/**
	 * A single list is reused for every getSpritesFromId result. Each call clears it, so a caller
	 * that keeps a result must copy it first.
	 */
	ArrayList<UiSprite> newArrayList = new ArrayList<UiSprite>();

	public ArrayList<UiSprite> getSpritesFromId(int id) {
		newArrayList.clear();
		for (int ii = 0; ii < uiArrayList.size(); ii++) {
			UiSprite sprite = uiArrayList.get(ii);
			if (sprite.equalGroup(id)) {
				newArrayList.add(sprite);
			}
		}
		return newArrayList;
	}

	/**
	 * Appends to the same shared list that getSpritesFromId last filled, whatever id is passed.
	 */
	public ArrayList<UiSprite> addSpritesWithId(UiSprite sprite, int id) {
		newArrayList.add(sprite);
		return newArrayList;
	}

	/**
	 * Returns the first sprite in list order whose group matches, or null when none does.
	 */
	public UiSprite getSpritesFromSingleId(int id) {

		for (int ii = 0; ii < uiArrayList.size(); ii++) {
			UiSprite sprite = uiArrayList.get(ii);
			if (sprite.equalGroup(id)) {
				return sprite;
			}
		}
		return null;
	}

	public void dispose() {
		uiArrayList.clear();
		batch.dispose();
		manager.killAll();
		if (bitmapFontBubug != null) bitmapFontBubug.dispose();
	}

	/**
	 * Tweens advance first and the camera matrix is refreshed before begin, so this frame draws
	 * the animated positions. Sprites whose name is in stopSprites are skipped.
	 */
	public void render(float delta) {

		manager.update(delta);

		camera.update();
		batch.setProjectionMatrix(camera.combined);

		batch.begin();

		for (int i = 0; i < uiArrayList.size(); i++) {
			// Blending is switched per sprite to match its bd setting. SpriteBatch flushes pending
			// draws whenever this state changes.
			if (uiArrayList.get(i).isBlend()) {
				batch.enableBlending();
			} else {
				batch.disableBlending();
			}
			if (!stopSprites.contains(uiArrayList.get(i).getName()))
				uiArrayList.get(i).draw(batch);
		}
		if (ZumaContext.IsDebug) {
			bitmapFontBubug.draw(batch,
					String.format("FPS:%s", Gdx.graphics.getFramesPerSecond()),
					0, 15);
		}
		batch.end();
	}

	/**
	 * Must be called between begin and end. It draws every sprite and, unlike render, does not
	 * consult stopSprites.
	 */
	public void render2() {
		for (int i = 0; i < uiArrayList.size(); i++) {
			if (uiArrayList.get(i).isBlend()) {
				batch.enableBlending();
			} else {
				batch.disableBlending();
			}
			uiArrayList.get(i).draw(batch);
		}
	}

	public void begin(float delta) {

		manager.update(delta);

		camera.update();
		batch.setProjectionMatrix(camera.combined);

		batch.begin();
	}

	public void end() {
		batch.end();
	}

	public boolean keyDown(int keycode) {

		// function key: move the debug selection to the next sprite
		if (keycode == 244) {
			boolean find = false;
			for (int ii = 0; ii < uiArrayList.size(); ii++) {
				UiSprite sprite = uiArrayList.get(ii);
				if (find) {
					sprite.showDebug();
					break;
				}
				if (sprite.debug) {
					sprite.hideDebug();
					find = true;
				}
			}
			if (!find) {
				uiArrayList.get(0).showDebug();
			}
		}

		// Arrow keys move each selected sprite by one world unit. UP adds to y, so world y grows
		// upward.
		if (keycode == Input.Keys.LEFT) {
			for (UiSprite sprite : uiArrayList) {
				if (sprite.debug) {
					sprite.setX(sprite.getX() - 1);
				}
			}
		}

		if (keycode == Input.Keys.RIGHT) {
			for (UiSprite sprite : uiArrayList) {
				if (sprite.debug) {
					sprite.setX(sprite.getX() + 1);
				}
			}
		}

		if (keycode == Input.Keys.UP) {
			for (UiSprite sprite : uiArrayList) {
				if (sprite.debug) {
					sprite.setY(sprite.getY() + 1);
				}
			}
		}

		if (keycode == Input.Keys.DOWN) {
			for (UiSprite sprite : uiArrayList) {
				if (sprite.debug) {
					sprite.setY(sprite.getY() - 1);
				}
			}
		}

		if (keycode == Input.Keys.S) {
			save();
		}

		// Reloading rebuilds every sprite from the file, which discards nudged positions and the
		// current selection.
		if (keycode == Input.Keys.L) {
			parse();
		}

		// Keys are never consumed, so other processors still see them.
		return false;
	}

	public boolean keyUp(int keycode) {
		return false;
	}

	public boolean keyTyped(char character) {
		return false;
	}

	Vector3 newVector3 = new Vector3();

	/**
	 * Every hit button changes state, and the last hit one in list order is remembered as pressed;
	 * a press on no button forgets the last one.
	 */
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		downSprit = null;
		newVector3.x = screenX;
		newVector3.y = screenY;
		// unproject turns the screen point, whose y runs downward, into world coordinates in
		// place, reusing one vector to avoid allocation.
		camera.unproject(newVector3);
		for (int ii = 0; ii < uiArrayList.size(); ii++) {
			UiSprite sprite = uiArrayList.get(ii);
			if (sprite.hit(newVector3.x, newVector3.y)) {
				if (sprite.isButton()) {
					sprite.changeState();
					downSprit = sprite;
				}
			}
		}
		return false;
	}

	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		newVector3.x = screenX;
		newVector3.y = screenY;
		camera.unproject(newVector3);
		for (int ii = 0; ii < uiArrayList.size(); ii++) {
			UiSprite sprite = uiArrayList.get(ii);
			if (sprite.hit(newVector3.x, newVector3.y)) {
				if (sprite.isButton()) {

					// A click needs the same button to be hit on press and release. Every sprite
					// is then reset to its default state, hit or not.
					if (listenSpriteClicked != null && downSprit == sprite) {
						listenSpriteClicked.clickedJsonSprite(sprite);
					}
				}
			}

			sprite.defaultState();
		}
		return false;
	}

	public boolean touchDragged(int screenX, int screenY, int pointer) {
		newVector3.x = screenX;
		newVector3.y = screenY;
		camera.unproject(newVector3);

		for (int ii = 0; ii < uiArrayList.size(); ii++) {
			UiSprite sprite = uiArrayList.get(ii);
			// Dragging puts each selected sprite's x and y, not its centre, at the pointer's world
			// position.
			if (sprite.debug) {
				sprite.setX(newVector3.x);
				sprite.setY(newVector3.y);
			}
		}

		return false;
	}

	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	public UiSprite getSprites(String name) {

		for (int ii = 0; ii < uiArrayList.size(); ii++) {
			UiSprite sprite = uiArrayList.get(ii);
			// Returns the first sprite with this name, or null.
			if (sprite.getName().equals(name)) {
				return sprite;
			}
		}
		return null;
	}

	/**
	 * Draws with the caller's batch and neither begins it nor changes blending, so the caller must
	 * call begin first, for example through begin(delta).
	 */
	public void renderGroup(SpriteBatch bat, int id) {

		for (int i = 0; i < uiArrayList.size(); i++) {
			if (uiArrayList.get(i).equalGroup(id)) {
				if (!stopSprites.contains(uiArrayList.get(i).getName()))
					uiArrayList.get(i).draw(bat);
			}
		}
		if (ZumaContext.IsDebug) {
			bitmapFontBubug.draw(bat,
					String.format("FPS:%s", Gdx.graphics.getFramesPerSecond()),
					0, 15);
		}
	}

	public SpriteBatch getSpriteBatch() {
		return batch;
	}

	public void showAnimationY() {

		Timeline t = Timeline.createParallel();
		for (int ii = 0; ii < uiArrayList.size(); ii++) {
			final UiSprite mySprite = uiArrayList.get(ii);
			// Only y is animated, from the sprite's animation y to its should y over half a
			// second. x is passed back unchanged.
			t.push(Tween
					.to(mySprite, 3, 0.5f)
					.target(mySprite.getX(), mySprite.getShouldY())
					.ease(Linear.INOUT));
			// Setting y here, before the timeline starts, makes each sprite slide in from its
			// off-screen animation y.
			mySprite.setY(mySprite.getAnimationY());

		}

		t.start(getTweenManager()).setCallback(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				if (type == TweenCallback.COMPLETE) {
					// Input is handed back to this layout only when the whole parallel slide
					// completes, so touches during the slide are ignored.
					Gdx.input.setInputProcessor(FastUiLayout.this);
				}

			}
		});
	}

	public void showAnimationY(final AnimationFinish finish) {

		Timeline t = Timeline.createParallel();
		for (int ii = 0; ii < uiArrayList.size(); ii++) {
			final UiSprite mySprite = uiArrayList.get(ii);
			t.push(Tween
					.to(mySprite, 3, 0.5f)
					.target(mySprite.getX(), mySprite.getShouldY())
					.ease(Linear.INOUT));
			mySprite.setY(mySprite.getAnimationY());

		}

		t.start(getTweenManager()).setCallback(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				if (type == TweenCallback.COMPLETE) {
					Gdx.input.setInputProcessor(FastUiLayout.this);
					finish.haveFinish(1);
				}

			}
		});
	}

	public void hideAnimationY(final AnimationFinish finish) {
		// Input is cleared before the slide-out starts, so no touch can reach the sprites while
		// they leave.
		Gdx.input.setInputProcessor(null);
		Timeline t = Timeline.createParallel();
		for (int ii = 0; ii < uiArrayList.size(); ii++) {
			final UiSprite mySprite = uiArrayList.get(ii);
			t.push(Tween.to(mySprite, 3, 0.5f)
					.target(mySprite.getX(), mySprite.getAnimationY())
					.ease(Linear.INOUT));

		}

		// The finish callback travels as user data and is invoked on completion only when it is
		// not null.
		t.start(getTweenManager()).setUserData(finish)
				.setCallback(new TweenCallback() {

					@Override
					public void onEvent(int type, BaseTween<?> source) {
						if (type == TweenCallback.COMPLETE) {
							if (source.getUserData() != null) {
								AnimationFinish finish = (AnimationFinish) source
										.getUserData();
								finish.haveFinish(1);
							}
						}

					}
				});

	}

	/**
	 * Names of sprites that render and renderGroup skip. It starts empty and callers add names
	 * directly.
	 */
	public ArrayList<String> stopSprites;

	/**
	 * Created only when debug mode is on at construction. It then draws the FPS counter at the
	 * bottom left.
	 */
	private BitmapFont bitmapFontBubug;
}
