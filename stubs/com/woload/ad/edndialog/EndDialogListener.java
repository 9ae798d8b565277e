// Plain stand-in for the offer service's end dialog callbacks.
package com.woload.ad.edndialog;

import com.woload.ad.model.PushModel;

public interface EndDialogListener {
	public void onYesClick();

	public void onNoClick();

	public void onMoreClick();

	public void onDown(int id, PushModel pm);
}
