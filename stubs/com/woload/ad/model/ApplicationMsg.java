// Plain stand-in for the offer service's push message: the list of offered apps.
package com.woload.ad.model;

import java.util.ArrayList;
import java.util.List;

public class ApplicationMsg {
	private List<PushModel> models = new ArrayList<PushModel>();

	public List<PushModel> getWallpaperModelList() {
		return models;
	}
}
