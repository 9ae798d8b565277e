package com.curve;

/**
 * One coordinate of a cubic curve segment given by four control values.
 */
public class Cubic {
	public static final int BEZIER = 0;

	private double[] g;

	public Cubic(int basis, double[] g) {
		this.g = g.clone();
	}

	/**
	 * Value at t in [0, 1]: (1-t)^3 g0 + 3(1-t)^2 t g1 + 3(1-t) t^2 g2 + t^3 g3.
	 */
	public double eval(double t) {
		double u = 1 - t;
		return u * u * u * g[0] + 3 * u * u * t * g[1] + 3 * u * t * t * g[2] + t * t * t * g[3];
	}
}
