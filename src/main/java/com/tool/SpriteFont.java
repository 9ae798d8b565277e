/*
 * Draws an integer as a row of ten digit sprites cut side by side from one atlas region, with no
 * glyph for signs or symbols. The target lives in number and is passed to a DigAnimation, whose
 * returned string is what render draws. A prefix sprite can be placed beside or below the digits
 * according to FontShowType. setSize can also force a fixed draw size, which applies to
 * left-aligned digits.
 */
package com.tool;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * 由spritefont加载的一组图片类
 */
public class SpriteFont extends BaseAnimation
{
	public static final int SPRITE_NUMER = 10;

	public enum FontShowType
	{
		LEFT, LEFT_RIGHT, TOP_BOTTOM
	};

	protected Sprite prefixSprite;
	protected Sprite[] fontsRegion = new Sprite[SPRITE_NUMER];
	private int number = 0;
	private float w = 0;// x,y变量已经在父类定义
	protected FontShowType showType = FontShowType.LEFT;
	private boolean prefix = false;
	protected DigAnimation digAnimation = new DigAnimation("");
	protected boolean showfont = true;
    /**
     * Both values stay 0 until setSize is called, and 0 keeps each glyph's natural size.
     */
    private  float height;
	private float width;

	/**
	 * Glyph i starts at offx plus the sum of the earlier widths, at y 0 with height fonth. With
	 * widths 20 and 22 and offx 5, glyph 0 spans x 5 to 25.
	 */
	public SpriteFont(TextureRegion parent, int[] fontw, int fonth, int offx)
	{

		int offset = 0;
		for (int i = 0; i < SPRITE_NUMER; i++)
		{
			fontsRegion[i] = new Sprite(parent, offset + offx, 0, fontw[i], fonth);
			offset += fontw[i];
		}
		

	}

	/**
	 * Copies only the glyph sprites. Prefix, show type, width, number and setSize values start
	 * from their defaults.
	 */
	public SpriteFont(SpriteFont other)
	{
		int i;
		for (i = 0; i < SPRITE_NUMER; i++)
		{
			fontsRegion[i] = new Sprite(other.getRegion(i));
		}
		
	}

	public void setSizeAndType(float fullWidth, FontShowType type)
	{
		w = fullWidth;
		showType = type;

	}

	public void setShowType(FontShowType type)
	{
		showType = type;
	}

	public void setShowPrefix()
	{
		prefix = true;
	}

	@Override
	public void reset()
	{
		super.reset();
		// Clears the prefix flag but keeps the prefixSprite reference, which two render branches
		// test directly.
		prefix = false;
		number = 0;
		w = 0;
		showfont = true;
	}

	private TextureRegion getRegion(int i)
	{
		return fontsRegion[i];
	}

	@Override
	public void setColor(Color color)
	{
		for (int i = 0; i < SPRITE_NUMER; i++)
		{
			fontsRegion[i].setColor(color);
		}
		if (prefix)
		{
			prefixSprite.setColor(color);
		}
	}

	public void update(int n)
	{
		this.number = n;
		digAnimation.update(number);
	}

	public void update()
	{
		
		digAnimation.update(number);
	}

	public float renderCenterNumber(SpriteBatch spriteBatch, String numString, float xxx, float yyy)
	{
		float xoffset = 0;
		// The start point is shifted left by half of the character count times glyph 0's width, so
		// "12" with 20-pixel glyphs starts 20 pixels left of xxx.
		xoffset -= numString.length() * fontsRegion[0].getWidth() / 2.0f;

		for (int i = 0; i < numString.length(); i++)
		{
			char c = numString.charAt(i);
			if (c >= '0' && c <= '9')
			{
				float bw = fontsRegion[c - '0'].getRegionWidth();
				fontsRegion[c - '0'].setPosition(xxx + xoffset, yyy);
				fontsRegion[c - '0'].draw(spriteBatch);
				xoffset += bw;
			}
		}
		return xoffset;
	}
	
	
	protected float renderLeftNumber(SpriteBatch spriteBatch, String numString, float xxx, float yyy )
	{
		float xoffset = 0;
		float bw;
		for (int i = 0; i < numString.length(); i++)
		{
			char c = numString.charAt(i);
			if (c >= '0' && c <= '9')
			{
				bw = fontsRegion[c - '0'].getRegionWidth();
				// The resize is applied only when both dimensions are non-zero, and it stays on
				// the sprite. The pen still advances by the region width, so 30-pixel digits cut
				// from 20-pixel glyphs overlap by 10.
				if(width!=0&&height!=0)
				{
					fontsRegion[c - '0'].setSize(width, height);
				}
				fontsRegion[c - '0'].setPosition(xxx + xoffset, yyy);
				fontsRegion[c - '0'].draw(spriteBatch);
				xoffset += bw;
			}
		}
		return xoffset;
	}

	@Override
	public void render(SpriteBatch spriteBatch)
	{
		float xoffset = 0;
		float yoffset = 0;
		if (showType == FontShowType.LEFT)
		{
			if (prefix)
			{
				prefixSprite.setPosition(x, y);
				prefixSprite.draw(spriteBatch);
				// A 2-pixel gap follows the prefix, and the digits are centred on its height. For
				// a prefix 40 high and glyphs 30 high, yoffset is 5.
				xoffset = xoffset + prefixSprite.getWidth() + 2;
				yoffset = (prefixSprite.getHeight() - fontsRegion[0].getHeight()) / 2.0f;
			}
			if (showfont) renderLeftNumber(spriteBatch, digAnimation.GetScoreStr(), x + xoffset, y + yoffset);
		}
		else if (showType == FontShowType.LEFT_RIGHT)
		{
			if (prefix)
			{
				prefixSprite.setPosition(x, y);
				prefixSprite.draw(spriteBatch);

				prefixSprite.getWidth();
			}
			// The digits are drawn only when a prefix sprite exists, even if the prefix flag is
			// false.
			if(prefixSprite != null)
			{
				// For example, w 200, the string "1234" and 20-pixel glyphs place the digits at x
				// plus 120.
				xoffset = w - digAnimation.GetScoreStr().length() * fontsRegion[0].getWidth();
				yoffset = (prefixSprite.getHeight() - fontsRegion[0].getHeight()) / 2.0f;
				renderLeftNumber(spriteBatch, digAnimation.GetScoreStr(), x + xoffset, y + yoffset);
			}

		}
		else if (showType == FontShowType.TOP_BOTTOM)
		{
			if (prefix)
			{
				// The centred number is drawn only with the prefix flag set. The prefix then hangs
				// below y, centred on x and 2 pixels lower.
				renderCenterNumber(spriteBatch, digAnimation.GetScoreStr(), x, y);
				yoffset += 2;
			}
			if(prefixSprite != null)
			{
				xoffset = prefixSprite.getWidth();
				prefixSprite.setPosition(x - xoffset / 2.0f, y - yoffset - prefixSprite.getHeight());
				prefixSprite.draw(spriteBatch);
			}
		}
	}

	public void setNumber(int score, boolean animations)
	{
		this.number = score;
		// Passing false jumps the displayed string straight to the score. Passing true changes
		// only the target that the update calls pass on.
		if (!animations) digAnimation.driectUpdate(score);
	}

	public void appendNumber(int score)
	{
		setNumber(number + score, true);
	}

	public boolean isFinish()
	{
		// True once the value DigAnimation reports has reached or passed the target.
		return digAnimation.getPreScore() >= number;
	}

	public void setPrefix(Sprite text, FontShowType type)
	{
		this.prefixSprite = text;
		this.setShowPrefix();
		this.showType = type;
	}

	public  int getNumber()
	{
		return number;
	}
	
	public void setSize(float width,float height)
	{
		 // These values take effect at the next left-aligned render, and only when both are
		 // non-zero.
		 this.width = width;
		 this.height = height; 
	}
}
