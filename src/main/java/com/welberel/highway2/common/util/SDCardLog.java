/*
 * Appends timestamped entries to log.txt in the app's external files directory through the shared
 * getInstance object. Once open has supplied a Context, each log call writes from a new thread
 * under a static lock. It reopens the file first when it is not open.
 */
package com.welberel.highway2.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * @description SDCard操作
 */
public class SDCardLog {
	private boolean started = false;
	private FileOutputStream fo;
	private static final boolean open = true;
	private static SDCardLog sdCardLog;
	private Context mContext;
	private static final Object LOCKER = new Object();
	
	

	public static SDCardLog getInstance() {
		if (sdCardLog == null) {
			sdCardLog = new SDCardLog();
		}
		return sdCardLog;
	}

	/**
	 * The stream opens in append mode, so entries accumulate across runs. Any failure, including a
	 * null external directory, leaves started false, and each later log call retries the open.
	 */
	public void open(Context ctx) {
		try {
			this.mContext = ctx;
			File logDir = ctx.getExternalFilesDir(null);
			if (!logDir.exists()) {
				logDir.mkdirs();
			}
			fo = new FileOutputStream(new File(logDir.getAbsolutePath()
					+ "/log.txt"), true);
			started = true;
		} catch (Exception e) {
			started = false;
		}
	}

	public void close() {
		if (fo != null) {
			try {
				fo.close();
				fo = null;
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Each entry is \n\r, the Date text, a tab, TAG, a tab and msg. Nothing is written while
	 * external storage is not mounted, and entries from separate threads may land out of call
	 * order.
	 */
	public void log(final String TAG, final String msg) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				synchronized (LOCKER) {
					try {
						if (!started && mContext != null) {
							open(mContext);
						} else if (mContext == null) {
							return;
						}
						if (!started) {
							return;
						}
						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							fo.write("\n\r".getBytes());
							fo.write(new Date().toString().getBytes());
							fo.write("\t".getBytes());
							fo.write(TAG.getBytes());
							fo.write("\t".getBytes());
							fo.write(msg.getBytes());
						}
					} catch (IOException e) {
						
					}
				}
			}
		}).start();
	}
}
