// Plain stand-in for the offer service's list of more apps: shows the stored offers' package
// names.
package com.woload.ad.edndialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.woload.ad.model.ApplicationMsg;
import com.woload.ad.model.PushModel;
import com.woload.ad.model.TeltanexPre;

public class AdListActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		ApplicationMsg msg = TeltanexPre.getInstance(this).getPushMessage();
		if (msg != null) {
			for (PushModel model : msg.getWallpaperModelList()) {
				TextView name = new TextView(this);
				name.setText(model.getWallpaperPackageName());
				layout.addView(name);
			}
		}
		setContentView(layout);
	}
}
