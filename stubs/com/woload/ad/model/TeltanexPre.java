// Plain stand-in for the offer service's store. It fetches nothing: the first-run flag and the
// offers come from the app's own preferences file "teltanex" (key "offers", entries
// "package,url" joined by ";"), which a run can fill; the installed list comes from the
// PackageManager.
package com.woload.ad.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

public class TeltanexPre {
	public static final String FILE = "teltanex";
	public static final String OFFERS = "offers";
	private static final String FIRST_RUN = "first_run";

	private Context context;
	private SharedPreferences prefs;

	private TeltanexPre(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public static TeltanexPre getInstance(Context context) {
		return new TeltanexPre(context);
	}

	public boolean isFirstRun() {
		return prefs.getBoolean(FIRST_RUN, true);
	}

	public void saveFristStatus(boolean first) {
		prefs.edit().putBoolean(FIRST_RUN, first).commit();
	}

	/** Null when no offers are stored. */
	public ApplicationMsg getPushMessage() {
		String offers = prefs.getString(OFFERS, "");
		if (offers.length() == 0)
			return null;
		ApplicationMsg msg = new ApplicationMsg();
		for (String entry : offers.split(";")) {
			String[] fields = entry.split(",", 2);
			msg.getWallpaperModelList().add(new PushModel(fields[0], fields.length > 1 ? fields[1] : ""));
		}
		return msg;
	}

	public List<String> getInstalledList() {
		List<String> names = new ArrayList<String>();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			names.add(info.packageName);
		}
		return names;
	}
}
