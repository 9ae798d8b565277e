package com.engine;

/**
 * Ball counts of one rail: how many balls start on it and how many have come out so far.
 */
public class EngineParam {
	private int initBall;
	private int outBall = 0;

	public EngineParam(int initBall) {
		this.initBall = initBall;
	}

	public EngineParam(EngineParam param) {
		this.initBall = param.initBall;
		this.outBall = param.outBall;
	}

	public int getInitBall() {
		return initBall;
	}

	public void setOutBall(int outBall) {
		this.outBall = outBall;
	}

	public void outBallAdd() {
		outBall++;
	}
}
