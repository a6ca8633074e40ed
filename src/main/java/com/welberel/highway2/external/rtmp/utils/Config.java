/*
 * Holds the external storage root path and a cache directory path built beneath it.
 */
package com.welberel.highway2.external.rtmp.utils;

import android.os.Environment;

public class Config {
	public static final String SDCARD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String DEFAULT_CACHE_DIR = SDCARD_DIR + "/PLDroidPlayer";
}
