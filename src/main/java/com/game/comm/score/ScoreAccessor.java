/*
 * Lets the tween engine read and write a Score's animated values. getValues fills the array and
 * returns how many slots it used, and setValues hands the interpolated array back to the matching
 * Score setter.
 */
package com.game.comm.score;

import aurelienribon.tweenengine.TweenAccessor;

public class ScoreAccessor implements TweenAccessor<Score> {

    public static final int POSITION_XY = 3;
    public static final int POSITION_XYZ = 4;
    
	@Override
    public int getValues(Score target, int tweenType, float[] returnValues) {
		switch (tweenType) {
        // Three values: x, y and transparency. The tween that Score starts uses this type.
        case POSITION_XYZ:
            returnValues[0] = target.getX();
            returnValues[1] = target.getY();
            returnValues[2] = target.getTran();
            return 3;
        // Two values: position only.
        case POSITION_XY:
            returnValues[0] = target.getX();
            returnValues[1] = target.getY();
            return 2;
        default: assert false; return -1;
		}
    }

    @Override
    public void setValues(Score target, int tweenType, float[] newValues) {
        switch (tweenType) {
        case POSITION_XYZ:
             target.setXYT(newValues);
             break;
        case POSITION_XY:
            target.setXY(newValues);
            break;
        default: assert false; return;
        }
    }

}
