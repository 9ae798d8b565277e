/*
 * Adapts UiSprite to the tween engine. getValues copies the tweened properties into the given
 * array and returns how many it wrote, and setValues writes interpolated values back under the
 * same type code.
 */
package com.tool;

import aurelienribon.tweenengine.TweenAccessor;

public class UiSpriteAccessor implements TweenAccessor<UiSprite> {
    public static final int POSITION_X = 1;
    public static final int POSITION_Y = 2;
    public static final int POSITION_XY = 3;
    public static final int POSITION_XYR = 4;


    @Override
    public int getValues(UiSprite target, int tweenType, float[] returnValues) {
        int ret = 1;
        switch (tweenType) {
            case POSITION_X:
                returnValues[0] = target.getX();
                break;
            case POSITION_Y:
                returnValues[0] = target.getY();
                break;
            case POSITION_XY:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                // Only this type goes through updatePos in setValues, so it is the only type that
                // also moves a toggle partner.
                ret = 2;
                break;
            case POSITION_XYR:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                // The third slot holds scaleX. setValues applies it with setScale, which scales
                // both axes by the same amount.
                returnValues[2] = target.getScaleX();
                ret = 3;
                break;
            default:
                // An unknown type fails the assertion when assertions are enabled, and otherwise
                // returns -1.
                assert false;
                ret = -1;
                break;
        }
        return ret;
    }

    @Override
    public void setValues(UiSprite target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case POSITION_X:
                target.setX(newValues[0]);
                break;
            case POSITION_Y:
                target.setY(newValues[0]);
                break;
            case POSITION_XY:
                target.updatePos(newValues[0], newValues[1]);
                break;
            case POSITION_XYR:
                target.setX(newValues[0]);
                target.setY(newValues[1]);
                target.setScale(newValues[2]);
                break;
            default:
                assert false;
                break;
        }
    }
}
