// Plain stand-in for the analytics service: sends nothing; the online config is read from the
// app's own preferences file "online_config", which a run can fill.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static final String CONFIG = "online_config";

	public static void updateOnlineConfig(Context context) {
	}

	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
