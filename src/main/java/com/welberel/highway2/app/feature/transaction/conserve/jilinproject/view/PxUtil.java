package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view;

import android.content.Context;

/**
 * dp 转像素
 */
public class PxUtil {

	/** dp 值按屏幕密度换算成像素，四舍五入 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
