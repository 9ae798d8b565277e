// Plain stand-in for the offer service's download service: downloads nothing; a store link is
// opened as an ordinary view intent.
package com.woload.ad.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import com.woload.ad.model.PushModel;

import java.util.HashMap;
import java.util.Map;

public class DownloadService extends Service {
	/** Downloads in progress by notification id; this stand-in never starts one. */
	public static Map<Integer, PushModel> download = new HashMap<Integer, PushModel>();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void downGooglePlayFile(Activity activity, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void downNewFile(int id, PushModel model) {
		Log.i("DownloadService", "no download service here: " + model.getWallpaperPackageName());
	}
}
