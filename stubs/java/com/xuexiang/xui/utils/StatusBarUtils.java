// Stand-in for XUI's StatusBarUtils (com.github.xuexiangjys:XUI, not served): status bar height.
package com.xuexiang.xui.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 状态栏工具
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * 状态栏高度（像素），取系统的 status_bar_height，没有时为 0
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
