/*
 * Callbacks through which a screen tells its owner to open a screen, go back, reload a stage, or
 * handle a named or numbered click.
 */
package com.game.comm.screen;

import com.badlogic.gdx.Screen;

public interface ScreenListen {
	public void NewScreen(Screen screen);
	public void back();
	public void ScreenClickEvent(String action);
	public void ScreenClickIdEvent(String action,int id);
	public void reloadStage(String mode,int level);
	public void ScreenClickEventId(int id);
}
