// Small working replacement for the outside libGDX tool library's logger: writes to the libGDX log.
package com.Tian.LibgdxTool;

import com.badlogic.gdx.Gdx;

public class TA_Log {
	public static void logError(String message) {
		if (Gdx.app != null)
			Gdx.app.error("TA_Log", message);
		else
			System.err.println("TA_Log: " + message);
	}
}
