// Stand-in for XUtil's XUtil (com.github.xuexiangjys:XUtil, not served): keeps the application context for the other helpers.
package com.xuexiang.xutil;

import android.app.Application;
import android.content.Context;

/**
 * 工具类的初始化：保存应用上下文
 */
public final class XUtil {

    private static Context sContext;

    private XUtil() {
    }

    public static void init(Application application) {
        sContext = application.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
