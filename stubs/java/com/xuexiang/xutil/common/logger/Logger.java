// Stand-in for XUtil's Logger (com.github.xuexiangjys:XUtil, not served): error logging to logcat.
package com.xuexiang.xutil.common.logger;

import android.util.Log;

/**
 * 日志工具（写入 logcat）
 */
public final class Logger {

    private static final String TAG = "XUtil";

    private Logger() {
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        Log.e(TAG, "", e);
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
