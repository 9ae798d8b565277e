/*
 * Draws an integer as a row of glyph sprites cut side by side from one atlas region. Index 10
 * holds an extra glyph, which centred text uses for '-' and '%'. The target value lives in number
 * and is passed to a DigAnimation, and render draws the string that DigAnimation returns rather
 * than number itself. An optional prefix sprite is placed beside or below the digits according to
 * FontShowType and the prefix flag.
 */
package com.tool;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * 
* @ClassName: SpriteCharFont 
* @Description: 由spritefont加载的一组图片类 
 */
public class SpriteCharFont extends BaseAnimation
{
	/**
	 * Glyphs 0 to 9 are the digits, and glyph 10 is the extra symbol.
	 */
	public static final int SPRITE_NUMER = 11;

	public enum FontShowType
	{
		LEFT, LEFT_RIGHT, TOP_BOTTOM
	};

	protected Sprite prefixSprite;
	protected Sprite[] fontsRegion = new Sprite[SPRITE_NUMER];
	private int number = 0;
	/**
	 * The full width used by LEFT_RIGHT, where the digit string's right end is placed near x plus
	 * w.
	 */
	private float w = 0;// x,y变量已经在父类定义
	protected FontShowType showType = FontShowType.LEFT;
	private boolean prefix = false;
	protected DigAnimation digAnimation = new DigAnimation("");
	protected boolean showfont = true;

	/**
	 * Glyph i starts at offx plus the sum of the earlier widths, at y 0 with height fonth. With
	 * widths 20 and 22 and offx 5, glyph 0 spans x 5 to 25 and glyph 1 starts at 25.
	 */
	public SpriteCharFont(TextureRegion parent, int[] fontw, int fonth, int offx)
	{

		int offset = 0;
		for (int i = 0; i < SPRITE_NUMER; i++)
		{
			fontsRegion[i] = new Sprite(parent, offset + offx, 0, fontw[i], fonth);
			offset += fontw[i];
		}

	}

	/**
	 * Copies only the glyph sprites. The prefix, show type, width and number start from their
	 * defaults.
	 */
	public SpriteCharFont(SpriteCharFont other)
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
		// Clears the prefix flag but keeps the prefixSprite reference, which the LEFT_RIGHT and
		// TOP_BOTTOM branches test directly.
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
		// The prefix sprite is tinted only while the flag is set, since it may be null otherwise.
		if (prefix)
		{
			prefixSprite.setColor(color);
		}
	}

	public void update(int n)
	{
		number = n;
		digAnimation.update(number);
	}

	public void update()
	{
		digAnimation.update(number);
	}

	public float renderCenterNumber(SpriteBatch spriteBatch, String numString, float xxx, float yyy)
	{
		float xoffset = 0;
		// The start point is shifted left by half of the character count times glyph 0's width.
		// For "123" with 20-pixel glyphs, drawing starts 30 pixels left of xxx.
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
			else if (c == '-')
			{
				float bw = fontsRegion[10].getRegionWidth();
				fontsRegion[10].setPosition(xxx + xoffset, yyy);
				fontsRegion[10].draw(spriteBatch);
				xoffset += bw;
			}
			else if (c == '%')
			{
				float bw = fontsRegion[10].getRegionWidth();
				fontsRegion[10].setPosition(xxx + xoffset, yyy);
				fontsRegion[10].draw(spriteBatch);
				xoffset += bw;
			}
		}
		// The result is the end offset relative to xxx, which begins negative, and not the drawn
		// width.
		return xoffset;
	}

	protected float renderLeftNumber(SpriteBatch spriteBatch, String numString, float xxx, float yyy)
	{
		float xoffset = 0;
		float bw;
		// Characters other than digits are skipped without advancing the pen.
		for (int i = 0; i < numString.length(); i++)
		{
			char c = numString.charAt(i);
			if (c >= '0' && c <= '9')
			{
				bw = fontsRegion[c - '0'].getRegionWidth();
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
			// The digits are drawn in this mode only when a prefix sprite exists, even if the
			// prefix flag is false.
			if(prefixSprite != null)
			{
				// For example, w 200, the string "1234" and 20-pixel glyphs start the digits at x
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

	public int getNumber()
	{
		return number;
	}
}
