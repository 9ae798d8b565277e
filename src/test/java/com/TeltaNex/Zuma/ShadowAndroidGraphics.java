package com.TeltaNex.Zuma;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** libGDX's GLES2 check calls native EGL, which Robolectric cannot load. */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
