// Plain stand-in for the interstitial ad service: shows nothing and only logs the request.
package com.TeltaNex.Zuma;

import android.app.Activity;
import android.util.Log;

public class ald {
	public static void showChaping(Activity activity) {
		Log.i("ald", "interstitial requested by " + activity.getClass().getSimpleName());
	}
}
