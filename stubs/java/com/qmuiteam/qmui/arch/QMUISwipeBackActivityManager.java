// Stand-in for QMUI arch's QMUISwipeBackActivityManager (com.qmuiteam:arch, not served): swipe-back setup, kept plain (no swipe-back here).
package com.qmuiteam.qmui.arch;

import android.app.Application;

/**
 * 侧滑返回的管理。这里不做侧滑返回，只记下初始化的应用。
 */
public final class QMUISwipeBackActivityManager {

    private static Application sApplication;

    private QMUISwipeBackActivityManager() {
    }

    public static void init(Application application) {
        sApplication = application;
    }
}
