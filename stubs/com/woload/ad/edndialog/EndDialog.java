// Plain stand-in for the offer service's end dialog: one "Download" row for each offer, then
// "Yes" (exit), "No" and "More" buttons, each handed to the EndDialogListener.
package com.woload.ad.edndialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.woload.ad.model.PushModel;

import java.util.List;

public class EndDialog extends Dialog {
	private EndDialogListener listener;

	public EndDialog(Context context, final List<PushModel> offers) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(context);
		title.setText("Exit?");
		layout.addView(title);
		for (int i = 0; i < offers.size(); i++) {
			final int id = i;
			layout.addView(button(context, "Download " + offers.get(i).getWallpaperPackageName(), new View.OnClickListener() {
				public void onClick(View v) {
					listener.onDown(id, offers.get(id));
				}
			}));
		}
		layout.addView(button(context, "Yes", new View.OnClickListener() {
			public void onClick(View v) {
				listener.onYesClick();
			}
		}));
		layout.addView(button(context, "No", new View.OnClickListener() {
			public void onClick(View v) {
				listener.onNoClick();
			}
		}));
		layout.addView(button(context, "More", new View.OnClickListener() {
			public void onClick(View v) {
				listener.onMoreClick();
			}
		}));
		setContentView(layout);
	}

	private static Button button(Context context, String text, View.OnClickListener click) {
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(click);
		return button;
	}

	public void setOnClickListener(EndDialogListener listener) {
		this.listener = listener;
	}
}
