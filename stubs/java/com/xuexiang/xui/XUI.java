// Stand-in for XUI's XUI (com.github.xuexiangjys:XUI, not served): keeps the application context for the UI helpers.
package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;

/**
 * UI 库的初始化：保存应用上下文
 */
public final class XUI {

    private static Context sContext;

    private XUI() {
    }

    public static void init(Application application) {
        sContext = application.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
