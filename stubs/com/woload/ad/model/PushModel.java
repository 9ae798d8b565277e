// Plain stand-in for the offer service's model of one offered app: its package and download URL.
package com.woload.ad.model;

public class PushModel {
	private String wallpaperPackageName;
	private String wallpaperServerDownloadURL;

	public PushModel(String packageName, String downloadURL) {
		this.wallpaperPackageName = packageName;
		this.wallpaperServerDownloadURL = downloadURL;
	}

	public String getWallpaperPackageName() {
		return wallpaperPackageName;
	}

	public String getWallpaperServerDownloadURL() {
		return wallpaperServerDownloadURL;
	}
}
