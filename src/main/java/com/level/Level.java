package com.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.engine.EngineParam;
import com.engine.Rail;
import com.ralnetra.Frog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

/**
 * One level read from data/level/levelN.txt, and the per-level tables of data/level/table.txt.
 * A level file has one item a line: "frog,x,y", "slide,maxX", "move,x,y", "ball,count",
 * "map,layout file" and one "rail,x,y,flag,x,y,flag,..." line for each rail (3n+1 Bezier control
 * points). A table line is "level,story speed,story update time,story time,challenge speed,
 * challenge update time,challenge time,gold"; the static lookups take a zero-based index.
 */
public class Level {
	public static final int LEVEL_COUNT = 99;
	public static final int STAGE_LEVELS = 9;

	private static String[][] table;

	private int id;
	private Frog frog;
	private String mapFile;
	private int initBall;
	private ArrayList<Vector<double[]>> railPoints = new ArrayList<Vector<double[]>>();

	public Level(int id) {
		this.id = id;
		frog = new Frog();
		for (String[] item : read("data/level/level" + id + ".txt")) {
			if (item[0].equals("frog")) {
				frog.setXY(Float.parseFloat(item[1]), Float.parseFloat(item[2]));
			} else if (item[0].equals("slide")) {
				frog.setCanmove(Float.parseFloat(item[1]));
			} else if (item[0].equals("move")) {
				frog.addMovePoint(Float.parseFloat(item[1]), Float.parseFloat(item[2]));
			} else if (item[0].equals("ball")) {
				initBall = Integer.parseInt(item[1]);
			} else if (item[0].equals("map")) {
				mapFile = item[1];
			} else if (item[0].equals("rail")) {
				Vector<double[]> points = new Vector<double[]>();
				for (int i = 1; i + 2 < item.length; i += 3) {
					points.add(new double[] { Double.parseDouble(item[i]), Double.parseDouble(item[i + 1]),
							Double.parseDouble(item[i + 2]) });
				}
				railPoints.add(points);
			}
		}
	}

	private static ArrayList<String[]> read(String file) {
		ArrayList<String[]> lines = new ArrayList<String[]>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(Gdx.files.internal(file).read()), 64);
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() > 0)
					lines.add(line.trim().split(","));
			}
		} catch (IOException e) {
			throw new GdxRuntimeException("Error reading level file: " + file);
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
			}
		}
		return lines;
	}

	private static String[] tableRow(int index) {
		if (table == null) {
			ArrayList<String[]> rows = read("data/level/table.txt");
			table = rows.toArray(new String[rows.size()][]);
		}
		return table[index];
	}

	/** Story uses columns 1-3, challenge ("Challenge") columns 4-6. */
	private static int modeColumn(String mode) {
		return mode.equalsIgnoreCase("challenge") ? 4 : 1;
	}

	public int getId() {
		return id;
	}

	public Frog getFrog() {
		return frog;
	}

	/** A new Rail for each rail line of the level file. */
	public ArrayList<Rail> getRails(int level) {
		ArrayList<Rail> rails = new ArrayList<Rail>();
		for (Vector<double[]> points : railPoints) {
			rails.add(new Rail(points));
		}
		return rails;
	}

	public String getMapFile() {
		return mapFile;
	}

	public EngineParam getEngineParam(int level) {
		return new EngineParam(initBall);
	}

	/** Zero-based stage: levels 1-9 are stage 0, 10-18 stage 1. */
	public static int levidToStage(int level) {
		return (level - 1) / STAGE_LEVELS;
	}

	public static int getLevelGold(int index) {
		return Integer.parseInt(tableRow(index)[7]);
	}

	/** {speed, update time} for SpeedMode.setSpeed. */
	public static float[] getLevelSpeed(int index, String mode) {
		String[] row = tableRow(index);
		int c = modeColumn(mode);
		return new float[] { Float.parseFloat(row[c]), Float.parseFloat(row[c + 1]) };
	}

	public static int getLevelTime(int index, String mode) {
		return Integer.parseInt(tableRow(index)[modeColumn(mode) + 2]);
	}
}
