package com.tool;

/**
 * Called by FastUiLayout.parse once every sprite of the layout exists.
 */
public interface LayoutInterface
{
	public void initUi();
}
