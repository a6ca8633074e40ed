/*
 * Lazily created singleton of storage helpers: it checks whether external storage is mounted,
 * returns that storage path or an empty string, returns an activity's internal files directory,
 * and takes the part of a URL after its last slash.
 */
package com.welberel.highway2.app.util.lazydownload;

import android.app.Activity;
import android.os.Environment;

/**
 * 其他辅助类
 */
public class Util {
	private static Util util;

	public static int flag;
	
	private Util() {
	}

	public static Util getInstance() {
		if (util == null) {
			util = new Util();
		}
		return util;
	}

	public boolean hasSDCard() {
		String status = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(status)) {
			return false;
		}
		return true;
	}

	public String getExtPath() {
		return hasSDCard() ? Environment.getExternalStorageDirectory().getPath(): "";
	}
	
	public String getPackagePath(Activity activity) {
		return activity.getFilesDir().toString();
	}

	public String getImageName(String url) {
		return url != null? url.substring(url.lastIndexOf("/")+1) : "";
	}
}
