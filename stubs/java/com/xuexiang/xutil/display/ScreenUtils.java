// Stand-in for XUtil's ScreenUtils (com.github.xuexiangjys:XUtil, not served): screen size and density.
package com.xuexiang.xutil.display;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与密度
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * 屏幕密度（dp 与像素之比）
     */
    public static float getScreenDensity() {
        return metrics().density;
    }
}
