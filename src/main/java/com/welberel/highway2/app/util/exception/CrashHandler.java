/*
 * Process-wide crash logger. init opens the SD-card log, remembers the previous default
 * uncaught-exception handler and installs this singleton in its place. Each uncaught exception's
 * stack trace is written to logcat and to the log file, then handed on to the remembered handler.
 */
package com.welberel.highway2.app.util.exception;

import android.content.Context;
import android.util.Log;

import com.welberel.highway2.app.util.SDCardLog;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 全局异常捕获：崩溃信息写入日志文件，再交给系统默认的处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance = new CrashHandler();

	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		// The log is opened before this handler is installed, so a crash right after init can
		// still be written to the file.
		SDCardLog.getInstance().open(context);
		// Saved before replacing it, because this handler delegates to it after logging.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter sw = new StringWriter();
		ex.printStackTrace(new PrintWriter(sw));
		Log.e("CrashHandler", sw.toString());
		SDCardLog.getInstance().log("CrashHandler", sw.toString());
		if (mDefaultHandler != null) {
			// The previous handler keeps its normal crash behavior. If there was none, the
			// exception is only logged and the thread ends.
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
