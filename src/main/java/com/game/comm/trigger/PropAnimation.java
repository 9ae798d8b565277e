/*
 * Draws a prop ball's icon over the ball, starting at scale 2 and shrinking and fading in fixed
 * time steps until scale reaches 0.5, when isFinished reports done. setBall chooses one of eight
 * sprites by prop type and copies the ball's colour, so it must run before render or isFinished.
 */
package com.game.comm.trigger;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.obbevel.Ball;
import com.tool.BaseAnimation;
import com.tool.Tool;

public class PropAnimation extends BaseAnimation{
	/**
	 * 道具图片数目
	 */
	private static final int PROP_NUMBER = 8;
	/**
	 * Minimum time between shrink steps, one thirtieth of a second.
	 */
	private static final float SUM_TIME = 1 / 30f;
	private Sprite[] propSprites = new Sprite[PROP_NUMBER];
	/**
	 * 道具球
	 */
	private Ball propBall;
	private Color propColor;
	private int propId = 0;
	private float scale  = 2f;
	private float updateTime = 0;
	/**
	 * 设置道具种类
	 * @param ball
	 */
	public void setBall(Ball ball){
		propBall = ball;
		Ball.PROP_TYPE type = ball.getPropType();
		// Sprite indices follow the constructor order, e.g. SlowProp maps to 2 (slow) and
		// LightBombProp maps to 5 (light).
		switch (type) {
		case BackProp:
			propId = 0;
			break;
		case SlowProp:
			propId = 2;
			break;
		case PauseProp:
			propId = 6;
			break;
		case ClearAllColorProp:  //固定引用
			propId = 4;
			break;
		case AimProp:
			propId = 1;
			break;
		case UniversalProp:  //固定引用
			break;
		case LightBall:   //固定引用
			propId = 4;
			break;
		case ArrowBall:  //固定引用
			propId = 3;
			break;
		case ArrowProp:
			propId = 3;
			break;
		case BombProp:
			propId = 7;
			break;
		case LightBombProp:
			propId = 5;
			break;
		default:
			break;
		}
		// A fresh copy each time keeps the fade from changing the ball's own colour and starts a
		// reused animation at the ball's alpha.
		propColor = ball.getColor().cpy();
		propSprites[propId].setColor(propColor);
	}
	
	public PropAnimation(Sprite back, Sprite aim, Sprite slow, Sprite arrow,
			Sprite clear, Sprite light, Sprite pause,Sprite bomb) {
		super();
		propSprites[0] = back;
		propSprites[1] = aim;
		propSprites[2] = slow;
		propSprites[3] = arrow;
		propSprites[4] = clear;
		propSprites[5] = light;
		propSprites[6] = pause;
		propSprites[7] = bomb;
	}

	@Override
	public void render(SpriteBatch spriteBatch) {
		Tool.center(propSprites[propId], propBall.getX(),propBall.getY());
		propSprites[propId].setScale(scale);
		propSprites[propId].setColor(propColor);
		propSprites[propId].draw(spriteBatch);
	}

	@Override
	public boolean isFinished(float delta) {
		// Each step takes 0.02 off the scale and 0.01 off the alpha; going from 2 to 0.5 takes
		// about 75 steps, taking the alpha down by about 0.75.
		updateTime += delta;
		if(updateTime > SUM_TIME){
			updateTime = 0;
			scale = scale - 0.02f;
			propColor.a = propColor.a - 0.01f;
		}
		return scale <= 0.5f;
	}
	@Override
	public void reset() {
		super.reset();
		scale = 2f;
		updateTime = 0;
	}

}
