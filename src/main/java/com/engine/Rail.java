/*
 * Builds a track by sampling cubic Bezier segments from a control-point list into anchors spaced
 * about steps apart. Each anchor holds x, y, heading in degrees and 0. Callers read positions by
 * anchor index and get a SpeedMode for an index, with the last 20% of anchors forced to the slow
 * mode. They can also test index ranges that the control points mark as layers. Rendering draws
 * track sprites at every fifth anchor, warning sprites near the end, and a red marker that steps
 * along them once the slow zone is reached. buildWarnSprites must run before renderWarn.
 */
package com.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.obbevel.Ball;
import com.curve.Cubic;
import com.tool.Tool;

import java.util.ArrayList;
import java.util.Vector;

public class Rail {

	public static final int NORMAL_SPEED = 0;
	public static final int SLOW_SPEED = 1;
	public static final int BACK_SPEED = 2;
	public static final int FAST_SPEED = 3;
	public static final int INIT_SPEED = 4;

	/**
	 * Anchor spacing in path-length units, shared by every rail.
	 */
	public static int steps = 1;
	private static float slowPercent = 0.8f;
	/**
	 * Static and shared by all rails; the constructor fills only slot 0, while renderMap also
	 * draws slot 1.
	 */
	public static Sprite[] spriteRallMap = new Sprite[2];
	public static Sprite roadSprite;
	public Texture railTexture;
	private Sprite warnRedSprite;
	private Sprite monsterSprite;
	private Sprite mouthSprite;

	private ArrayList<float[]> AnchorList = new ArrayList<float[]>();
	/**
	 * First anchor index of the slow zone.
	 */
	private int slowPos = 0;

	private SpeedMode[] speedModes = new SpeedMode[5];
	/**
	 * Returned by getPosition for any index outside the list; it holds (-100, -100, 0, 0).
	 */
	private float[] errorPos = new float[4];
	/**
	 * Last index passed to getRailSpeed; isSlow compares it with slowPos.
	 */
	private int lastPos = 0;

	private ArrayList<float[]> warnPointList = new ArrayList<float[]>();
	ArrayList<Sprite> warnSpriteList = new ArrayList<Sprite>();
	private float warnTime = 0;
	private float WARN_LOOP_TIME = 1 / 12f;
	private int warnIndex = 0;
	private Vector<double[]> points;
	/**
	 * Pairs of [start, end] anchor indices recorded by initArray; isTopLayer returns false inside
	 * them.
	 */
	private ArrayList<int[]> layerData = new ArrayList<int[]>();
	// One renderer for all rails, made on the first debug draw.
	private static ShapeRenderer renderer;

	public Rail(Vector<double[]> pointList) {
		this.points = pointList;
		// Indexed by the speed constants above; the first argument becomes the SpeedMode's pos
		// threshold, the second its speed (-1 runs backwards, 4 for the init run).
		speedModes[NORMAL_SPEED] = new SpeedMode(Ball.BALL_NORMAL_FPS_UPDATE, 1f,
				Ball.BALL_NORMAL_FPS_UPDATE, false);
		speedModes[SLOW_SPEED] = new SpeedMode(Ball.BALL_SLOW_FPS_UPDATE, 1f,
				Ball.BALL_SLOW_FPS_UPDATE, false);
		speedModes[BACK_SPEED] = new SpeedMode(Ball.BALL_NORMAL_FPS_UPDATE, -1f,
				Ball.BALL_NORMAL_FPS_UPDATE, false);
		speedModes[FAST_SPEED] = new SpeedMode(Ball.BALL_NORMAL_FPS_UPDATE, 1f,
				Ball.BALL_NORMAL_FPS_UPDATE, false);
		speedModes[INIT_SPEED] = new SpeedMode(Ball.BALL_INIT_FPS_UPDATE, 4f,
				Ball.BALL_INIT_FPS_UPDATE, false);

		initArray();
		// Example: 1000 anchors give slowPos 800.
		slowPos = (int) (slowPercent * AnchorList.size());
		int pos = AnchorList.size();
		// Takes every 36th anchor from 252 before the end and stops before the last 18. With 1000
		// anchors that gives 748, 784, ... 964, which is 7 points. The track needs at least 252
		// anchors, or the first index is negative.
		for (int i = pos - 252; i < AnchorList.size() - 18; i += 36) {
			warnPointList.add(AnchorList.get(i));
		}
		// Because the array is static, the atlas region is loaded only by the first rail built.
		if (spriteRallMap[0] == null) {
			spriteRallMap[0] = new Sprite(new TextureAtlas(
					Gdx.files.internal("data/screen/road.pack")).findRegion("bs0"));			
		}

	}

	public ArrayList<float[]> getWarnPoint() {
		return warnPointList;
	}

	public double getSteps() {
		return steps;
	}

	public ArrayList<float[]> getRailData() {
		return AnchorList;
	}

	public float[] getPosition(int pos) {
		if (pos >= AnchorList.size() || pos < 0) {
			return errorPos;
		} else {
			return AnchorList.get(pos);
		}
	}

	public boolean isSlow() {
		return lastPos >= slowPos;
	}

	public SpeedMode getRailSpeed(int pos, int index) {
		lastPos = pos;
		return pos >= slowPos ? speedModes[SLOW_SPEED] : speedModes[index];
	}

	public void changeNormalSpeed(float[] f) {
		speedModes[NORMAL_SPEED].setSpeed(f[0], f[1]);
	}

	/**
	 * Segment k uses control points 3k to 3k+3, so neighbouring segments share an endpoint; a tail
	 * of fewer than 4 points is skipped.
	 */
	private void initArray() {// 生成数据

		double[] GX = new double[4];
		double[] GY = new double[4];
		double len = 0;
		double x2 = 0, y2 = 0;
		double x1, y1;
		errorPos[0] = -100;
		errorPos[1] = -100;
		int areabegin = -1;
		boolean hasStart = false;
		boolean end = false;

		for (int i = 0; i < points.size(); i = i + 3) {
			if (points.size() - i < 4) {
				break;
			}
			double[] a = points.elementAt(i + 0);
			double[] b = points.elementAt(i + 1);
			double[] c = points.elementAt(i + 2);
			double[] d = points.elementAt(i + 3);

			// A third coordinate of 1 on a segment's first point marks a layer boundary. The first
			// such segment opens a range, and the next one closes it once an anchor has been
			// recorded.
			if (a[2] == 1) {
				if (a[2] == 1 && !hasStart) {
					hasStart = true;
				}
				if (a[2] == 1 && hasStart && areabegin >= 0) {
					end = true;
				}
			}

			GX[0] = a[0];
			GX[1] = b[0];
			GX[2] = c[0];
			GX[3] = d[0];

			GY[0] = a[1];
			GY[1] = b[1];
			GY[2] = c[1];
			GY[3] = d[1];

			Cubic xSpline = new Cubic(Cubic.BEZIER, GX);
			Cubic ySpline = new Cubic(Cubic.BEZIER, GY);
			double l;
			// Each segment is walked in 50,000 tiny chords. Their lengths add up in len, and an
			// anchor is emitted at the chord midpoint each time len reaches steps. len is not
			// reset between segments, so leftover length carries over.
			double delta = 0.00002f;
			for (double t = 0.0; t < 1.0; t += delta) {
				x1 = xSpline.eval(t);
				y1 = ySpline.eval(t);

				x2 = xSpline.eval(t + delta);
				y2 = ySpline.eval(t + delta);

				l = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
				len += l;

				if (len >= steps) {
					double dx = x2 - x1;
					double dy = y2 - y1;
					double radians = Math.atan2(dy, dx);
					// atan2 gives radians in (-pi, pi], so the heading lies in (-180, 180]
					// degrees.
					double degress = (180 * radians / (float) Math.PI);

					float[] data = new float[4];
					data[0] = (float) ((x1 + x2) / 2);
					data[1] = (float) ((y1 + y2) / 2);
					data[2] = (float) degress;
					data[3] = 0;
					if (hasStart && areabegin < 0) {
						areabegin = AnchorList.size();
					}
					AnchorList.add(data);
					len = 0;
				}
				// The stored end is the anchor count at closing, which is the index the next
				// anchor will get; isTopLayer checks both ends inclusively.
				if (end && areabegin >= 0) {
					addTopLayer(areabegin, AnchorList.size());
					areabegin = -1;
					hasStart = end = false;
				}
			}

		}

		// Appends the last sampled point with heading 0. If no segment was sampled, this is the
		// only anchor, at (0, 0).
		AnchorList.add(new float[] { (float) x2, (float) y2, 0, 0 });

	}

	public void renderMap(SpriteBatch batch) {
		int i;

		// Uses two passes, so every slot 1 sprite is drawn over every slot 0 sprite.
		for (i = 0; i < AnchorList.size() - 1; i += 5) {
			spriteRallMap[0].setPosition(AnchorList.get(i)[0] - 14,
					AnchorList.get(i)[1] - 14);
			spriteRallMap[0].draw(batch);
		}
		for (i = 0; i < AnchorList.size() - 1; i += 5) {
			spriteRallMap[1].setPosition(AnchorList.get(i)[0] - 11,
					AnchorList.get(i)[1] - 11);
			spriteRallMap[1].draw(batch);
		}

	}

	public void renderDebug(Camera camera) {
		// The shared renderer draws a grey line between each pair of neighbouring anchors.
		if (renderer == null) renderer = new ShapeRenderer(100);
		renderer.setProjectionMatrix(camera.combined);
		renderer.begin(ShapeRenderer.ShapeType.Line);
		float fr = 111 / 255f;
		float fg = 111 / 255f;
		float fb = 111 / 255f;
		for (int i = 0; i < AnchorList.size() - 1; i++) {
			renderer.setColor(fr, fg, fb, 1f);
			float[] start = AnchorList.get(i);
			float[] end = AnchorList.get(i + 1);
			renderer.line(start[0], start[1], end[0], end[1]);
		}
		renderer.end();
	}

	/**
	 * Returns the anchor count, one past the last valid index, so getPosition on this value
	 * returns errorPos.
	 */
	public int getLastPos() {
		return AnchorList.size();
	}


	private void updateWarnRedPos() {
		ArrayList<float[]> wainArrayList = getWarnPoint();
		// Wraps so the red marker cycles through the warn points in order.
		if (warnIndex >= wainArrayList.size()) {
			warnIndex = 0;
		}
		float[] fs = wainArrayList.get(warnIndex);
		warnRedSprite.setSize(16, 16);
		warnRedSprite.setOrigin(8, 8);
		warnRedSprite.setRotation(fs[2]);
		Tool.center(warnRedSprite, fs[0], fs[1]);
		warnIndex++;
	}

	public void buildWarnSprites(Sprite warnSprite, Sprite red) {
		ArrayList<float[]> wainArrayList = getWarnPoint();
		for (float[] fs : wainArrayList) {
			Sprite s = new Sprite(warnSprite);
			s.setSize(12, 12);
			s.setOrigin(6, 6);
			s.setRotation(fs[2]);
			Tool.center(s, fs[0], fs[1]);
			warnSpriteList.add(s);
		}
		warnRedSprite = new Sprite(red);
	}

	public void renderWarn(SpriteBatch spriteBatch, float delta) {
		for (int i = 0; i < warnSpriteList.size(); i++) {
			warnSpriteList.get(i).draw(spriteBatch);
		}
		// The marker is drawn only on frames where the timer passes 1/12 s and is then moved to
		// the next point. It therefore flashes briefly at each point in turn.
		if (isSlow()) {
			warnTime += delta;
			if (warnTime > WARN_LOOP_TIME) {
				updateWarnRedPos();
				warnTime = 0;
				warnRedSprite.draw(spriteBatch);
			}
		}
	}

	public boolean isTopLayer(int pos) {
		for (int[] layer : layerData) {
			if (pos >= layer[0] && pos <= layer[1]) {
				return false;
			}
		}
		return true;
	}

	
	public void addTopLayer(int a, int b) {
		layerData.add(new int[] { a, b });
	}

	public ArrayList<int[]> getLayerData() {
		return layerData;
	}

	/**
	 * Widens each range by 72 anchors on both sides, with exclusive bounds. Example: the range
	 * [100, 200] matches indices 29 to 271.
	 */
	public boolean posInArea(int pos) {
		boolean flag = false;
		for (int i = 0; i < layerData.size(); i++) {
			if (pos > (layerData.get(i)[0] - 72)
					&& pos < (layerData.get(i)[1] + 72)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * pos indexes layerData, not the anchors. Example: the range [100, 200] with step 4 and cloud
	 * 6 gives 100/4 = 25, times 6 % 4 = 2, which is 50, so anchor 150. A step of 0 throws
	 * ArithmeticException.
	 */
	public float[] getArea(int pos, int cloud, int step) {
	
		if (pos >= 0 && pos < layerData.size()) {
			int[] temp = layerData.get(pos);
			int num = temp[1] - temp[0];
			num = num / step;
			num = num * (cloud % step);
			return AnchorList.get(temp[0] + num);
		} else {
			return null;
		}
	}

}
