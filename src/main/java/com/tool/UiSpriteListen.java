package com.tool;

/**
 * Receives clicks on the button sprites of a FastUiLayout.
 */
public interface UiSpriteListen
{
	public void clickedJsonSprite(UiSprite sprite);
}
