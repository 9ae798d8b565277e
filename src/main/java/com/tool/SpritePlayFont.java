/*
 * Draws an in-game variant of SpriteFont that can show either a status icon (pause, slow, undo or
 * gap) or combo and chain counters on top of the base output. Each setter stores a sprite.
 * setPause, setSlow and setBack raise a flag, turn showfont off and hand their sprite to the base
 * class as a left-placed prefix. While any flag is up, render draws only the base output.
 * Otherwise it first draws qualifying counter icons with their numbers below the anchor. reset
 * clears the counters and flags, returning the font to counter mode.
 */
package com.tool;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/** 
 * 类描述： 游戏当中区别于通用字体的一个字体
 */
public class SpritePlayFont extends SpriteFont
{
    //游戏暂停
    private  boolean bPause = false;
    private Sprite pauseSprite;
    
    //放慢速度
    private boolean bSlow = false;
    private Sprite slowSprite;
    
    //撤消
    private boolean bBack = false;
    private Sprite backSprite;
    
    private boolean bGap = false;
    private Sprite gapSprite;
    
    private Sprite cobSprite;
    private Sprite chainSprite;
    
    private int iChain =0;
    private int iCombo =0;
    
    private String strCobString;
    private String strChainString;
    
    public SpritePlayFont(SpriteFont font) {
        super(font);
    }

    public void setPause()
    {
      bPause =true;
      showfont = false;
      setShowPrefix();
      prefixSprite =pauseSprite;
      showType = FontShowType.LEFT;
      
    }
    
    public void setPauseSprite(Sprite sprite)
    {
      pauseSprite =sprite;
    }
    
    public void setSlow()
    {
      bSlow =true;;
      showfont = false;
      setShowPrefix();
      prefixSprite =slowSprite;
      showType = FontShowType.LEFT;
    }
    
    public void setSlowSprite(Sprite sprite)
    {
      slowSprite =sprite;
    }
    
    public void setGapSprite(Sprite sprite)
    {
      gapSprite = sprite;
    }
    
    public void setBackSprite(Sprite sprite)
    {
      backSprite = sprite;
    }
    
    
    public void showGap(boolean b)
    {
      setShowPrefix();
      prefixSprite = gapSprite;
      showType = FontShowType.TOP_BOTTOM;
    }
    
    public void setBack()
    {
      bBack = true;
      showfont =false;
      setShowPrefix();
      prefixSprite = backSprite;
      showType = FontShowType.LEFT;
    }
    
    public void setComboSprite(Sprite sprite)
    {
      cobSprite = sprite;
    }
    
    public void setChainSprite(Sprite sprite)
    {
      chainSprite = sprite;
    }
    
    @Override
    public void render(SpriteBatch batch) {
        // Combo and chain are skipped while any status flag is up, and reset is the only place
        // that lowers these flags.
        if (bGap || bSlow || bPause || bBack) {
            super.render(batch);
            return;
        }
        
        Sprite sprite; 
        String tempStr;
        float width = 0.0F, height = 0.0F;
        
        // The combo block appears from a count of 1, while the chain block below needs at least 3.
        if (iCombo >= 1) {
            sprite = cobSprite;
            tempStr = strCobString;
            // With fontsRegion[0] 20 wide and 30 high and a 60 by 40 icon, width is 80 and height
            // is 60. The icon then sits at (x-40, y-60) and the number at (x+20, y-55), vertically
            // centred on the icon.
            width = fontsRegion[0].getWidth() + sprite.getWidth();
            height = fontsRegion[0].getHeight() + fontsRegion[0].getHeight();
            
            sprite.setPosition(x - width / 2.0f, y - height);
            sprite.draw(batch);
            renderLeftNumber(batch, tempStr, x - width / 2.0f + sprite.getWidth(), y - height + (sprite.getHeight() - fontsRegion[0].getHeight()) / 2.0f);
        }
        if (iChain >= 3) {
            sprite = chainSprite;
            tempStr = strChainString;
            width = fontsRegion[0].getWidth() + sprite.getWidth();
            height = fontsRegion[0].getHeight() + fontsRegion[0].getHeight();
            // The chain block is placed by the same formula as the combo block, measured from the
            // same anchor.
            sprite.setPosition(x - width / 2.0f, y - height);
            sprite.draw(batch);
            renderLeftNumber(batch, tempStr, x - width / 2.0f + sprite.getWidth(), y - height + (sprite.getHeight() - fontsRegion[0].getHeight()) / 2.0f);
        }
        
        super.render(batch);
    }
        
    public void renderold(SpriteBatch batch) {
        if (bGap || bSlow || bPause || bBack) {
            super.render(batch);
        }
        else
        {
        Sprite sprite; 
        String tempStr;
        float width = 0.0F, height = 0.0F;
        
        if (iCombo >= 1) {
            sprite = cobSprite;
            tempStr = strCobString;
            // This variant also draws the score string from digAnimation centred at the anchor,
            // and it has no chain block.
            renderCenterNumber(batch, digAnimation.GetScoreStr(), x, y);
            width = fontsRegion[0].getWidth() + sprite.getWidth();
            height = fontsRegion[0].getHeight() + fontsRegion[0].getHeight();
            
            sprite.setPosition(x - width / 2.0f, y - height);
            sprite.draw(batch);
            renderLeftNumber(batch, tempStr, x - width / 2.0f + sprite.getWidth(), y - height + (sprite.getHeight() - fontsRegion[0].getHeight()) / 2.0f);
        }
    }
        
        super.render(batch);
        
    }
          
    @Override
    public void reset()
    {
      super.reset();
      // The counts return to 0 but the cached strings are kept. The next setCombo or setChain with
      // a different value replaces them.
      iCombo= 0;
      iChain =0;
      
      bGap = false;;
      bSlow = false;;
      bPause = false;;
      bBack = false;
    }

    //设置连击数
    public void setChain(int i)
    {
      // The cached text is rebuilt only when the value changes. render reads it only for a count
      // of at least 1 or 3, which can only be reached through a change away from 0, so the text is
      // set by then.
      if(iChain != i)
      {
        iChain = i;
        strChainString = String.valueOf(iChain);
      }
    }
    
    public  void setCombo(int i)
    {
      if(iCombo != i)
      {
        iCombo = i;
        strCobString = String.valueOf(iCombo);
      }
    }
    
    public void setColor(Color color)
    {
      // All six sprites must have been set before this call, because each one is recoloured
      // without a null check.
      super.setColor(color);
      cobSprite.setColor(color);
      chainSprite.setColor(color);
      gapSprite.setColor(color);
      slowSprite.setColor(color);
      backSprite.setColor(color);
      pauseSprite.setColor(color);
    }

}
