/*
 * Converts dp to pixels using the display density, rounding half up. For example, 10.3 dp at
 * density 2.0 gives 20.6 + 0.5, which truncates to 21.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view;

import android.content.Context;

/**
 * 尺寸换算
 */
public class PxUtil {

	/**
	 * dp 转 px(四舍五入)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
