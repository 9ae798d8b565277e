/*
 * A UI sprite that can act as a two-state toggle by pairing with a second UiSprite, with the show
 * flag deciding which of the pair draw renders. changeState swaps the flags of the pair, and
 * defaultState restores an unchecked pair to this sprite. updatePos keeps both sprites at the same
 * spot. A sprite given a font draws nothing in draw. Stored positions and animation offsets
 * support sliding movement.
 */
package com.tool;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class UiSprite extends Sprite
{
  private String source;// lib 图片实际现在的资源文件名字
  public UiSprite clickMySprite;// 状态切换后显示的图片

  private String onname;   //当前开关所在的状态
  private String offname;

  private String nameString;// 唯一标示 ，有状态切换的情况 有两个表示

  private boolean show = true;
  private int group = 0;         //该按钮的分组
  private float animationx = 0;  // 动画x坐标
  private float animationy = 0;// 动画y坐标
  private float shouldx = 0;//实际x坐标
  private float shouldy = 0;// 实际y坐标
  Color oldColor;
  
  private BitmapFont font;
  
  boolean checked = false;// 区别与show 要不要取反，取依据具体情况

  private String textString = "";
  private boolean showtext = false;

  private boolean blend = true;
  boolean debug = false;
  public UiSprite()
  {
    super();
  }

  public UiSprite(Sprite spr)
  {
    super(spr);
  }
  
  public void setFont(BitmapFont font){
    this.font = font;
    showtext = true;
  }

  public void setClickSprite(UiSprite clickSprite)
  {
    this.clickMySprite = clickSprite;
  }

  public void setAnimationX(float x)
  {
    this.animationx = x;
  }

  public float getAnimationX()
  {
    // Returns the stored x minus the offset, so a shouldx of 300 with an offset of 100 gives 200.
    return getShouldX() - this.animationx;
  }

  public void setShouldPos(float x, float y)
  {
    this.shouldx = x;
    this.shouldy = y;
  }

  public float getShouldY()
  {
    return this.shouldy;
  }

  public float getShouldX()
  {
    return this.shouldx;
  }

  public void setAnimationY(float y)
  {
    this.animationy = y;
  }

  public float getAnimationY()
  {
    return getShouldY() - this.animationy;
  }

  public void setGroup(int group)
  {
    this.group = group;
  }

  public int getGroup()
  {
    return this.group;
  }

  public void setShow()
  {
    show = true;
  }

  public void setHide()
  {
    show = false;
    // When checked is set, hiding this sprite also shows its partner, so clickMySprite must be
    // non-null in that case.
    if (checked)
    {
      clickMySprite.setShow();
    }
  }

  public boolean isShow()
  {
    return show;
  }

  public boolean hit(float x, float y)
  {
    // The left, right and top edges are inclusive, but the bottom edge is exclusive. With a y of
    // 10 and a height of 50, a point at y 10 misses and one at y 60 hits.
    if (x >= getX() && y > getY() && x <= (getX() + getWidth()) && y <= (getY() + getHeight()))
    {
      return true;
    }
    return false;
  }

  public void changeState()
  {

    if (clickMySprite != null)
    {
      if (isShow())
      {
        setHide();
        clickMySprite.setShow();

      }
      else
      {
        setShow();
        clickMySprite.setHide();
      }
     
    }
  }

  public void defaultState()
  {
    if (!checked && clickMySprite != null)
    {
      setShow();
      clickMySprite.setHide();
    }
  }

  @Override
  public void draw(Batch batch)
  {
    // Once a font is set, draw renders nothing at all, neither this sprite nor its partner.
    if(showtext && font!=null)
    {
      return;
    }
    if (isShow())
    {
      try
      {
        super.draw(batch);
      }
      catch (Exception e)
      {
        // A draw failure is caught and only the name is printed, so the caller carries on
        // normally.
        System.out.println(nameString);
      }
    }
    //没有显示，并且有切换图片时，显示切换后的图片
    else if (clickMySprite != null && !isShow())
    {
      // A hidden toggle draws its partner in its place, so the pair still shows an image.
      clickMySprite.draw(batch);
    }
  }

  /**判断是不是一个具有开关按钮的资源。*/
  public boolean isButton()
  {
    return (clickMySprite != null) ? true : false;
  }

  public boolean equalGroup(int _group)
  {
    if (this.group == _group)
    {
      return true;
    }
    return false;
  }

  public void beginAnimation()
  {
    // Moves the sprite only along x, to the raw animationx value, and keeps the current y.
    this.setPosition(animationx, getY());
  }

  public void setName(String name)
  {
    nameString = name;
  }

  public String getName()
  {
    return nameString;
  }

  public void setEnableBlend(boolean enable)
  {
    this.blend = enable;
  }

  public boolean isBlend()
  {
    return this.blend;
  }

  public void setText(String txt)
  {
    this.textString = txt;
  }
  
  public void showDebug()
  {
    debug = true;
    // A copy is saved so that the colour change below does not alter the stored value. hideDebug
    // restores this copy, so it expects showDebug to have run first, since oldColor is null before
    // that.
    oldColor = this.getColor().cpy();
    this.setColor(Color.RED);
  }
  
  public void hideDebug()
  {
    debug = false;
    this.setColor(oldColor);
  }
  
  public String getSource()
  {
     return this.source;
  }
  
  public void setSource(String source)
  {
    this.source = source;
  }

  public String getOnName()
  {
    return onname;
  }

  public String getOffName()
  {
    return offname;
  }
  
  public void setOnName(String onname)
  {
    this.onname = onname;
  }

  public void setOffName(String offname)
  {
    this.offname = offname;
  }

  public void setChecked(boolean check)
  {
    checked = check;
  }

  public UiSprite getShowSprite()
  {
    
    if (!checked)
    {
      return this;
    }
    else
    {
      // Returns the partner only for a checked, hidden sprite that has one. Every other case
      // returns this sprite.
      if (!isShow() && !isShow() && clickMySprite != null)
        return clickMySprite;
      else
        return this;
    }
  }
  
  
  public boolean isShowText()
  {
    return showtext;
  }
  
  public String getFontName()
  {
    return null;
  }
  
  public void updatePos(float x,float y)
  {
    // Moving the partner as well keeps the toggle image aligned when the pair swaps.
    this.setX(x);
    this.setY(y);
    if(clickMySprite != null)
    {
      clickMySprite.setX(x);
      clickMySprite.setY(y);
    }    
  }

}
