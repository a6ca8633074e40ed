/*
 * Reads the screen width and height in pixels and the density from the system Resources'
 * DisplayMetrics, so no Context is needed; each call reads the current values afresh.
 */
package com.welberel.highway2.external.ocr.utils;

import android.content.res.Resources;

/**
 * 屏幕尺寸、密度，取自系统的显示参数，不需要Context。
 */
public class ScreenUtils {

	/** 屏幕宽度（像素） */
	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	/** 屏幕高度（像素） */
	public static int getScreenHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	/** 屏幕密度，1dp 对应的像素数 */
	public static float getScreenDensity() {
		return Resources.getSystem().getDisplayMetrics().density;
	}
}
