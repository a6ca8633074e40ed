package com.welberel.highway2.app.util;

import android.os.HandlerThread;

/**
 * 带消息循环的后台线程（图片加载在其中运行）
 */
public class RunInOtherThread extends HandlerThread {

	public RunInOtherThread() {
		super("RunInOtherThread");
	}
}
