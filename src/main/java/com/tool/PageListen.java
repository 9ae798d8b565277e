package com.tool;

/**
 * Events of a PageCameraPne: a tap on a valid item and a tap on the back button.
 */
public interface PageListen
{
	public void clickItem(PageCameraItem item);

	public void clickBack();

	public void clickDown();
}
