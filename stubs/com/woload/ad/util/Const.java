// Plain stand-in for the offer service's settings: server downloads are off.
package com.woload.ad.util;

public class Const {
	public static boolean isDownOnServer = false;
	public static String DOWNLOAD_PATH = "download";
}
