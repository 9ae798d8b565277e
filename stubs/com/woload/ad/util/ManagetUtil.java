// Plain stand-in for the offer service's helpers: a file check, a three-button dialog and an
// install intent.
package com.woload.ad.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ManagetUtil {
	public static boolean findFiles(String dir, String name) {
		return new File(dir, name).exists();
	}

	public static Dialog createNormalDialog(Context context, String title, String message,
			String negative, DialogInterface.OnClickListener onNegative,
			String neutral, DialogInterface.OnClickListener onNeutral,
			String positive, DialogInterface.OnClickListener onPositive) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setNegativeButton(negative, onNegative).setNeutralButton(neutral, onNeutral)
				.setPositiveButton(positive, onPositive).create();
	}

	public static void installedAPK(Context context, String name) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(Const.DOWNLOAD_PATH, name)),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
