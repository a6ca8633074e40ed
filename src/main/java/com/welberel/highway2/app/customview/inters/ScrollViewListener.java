/*
 * Callback that receives the scrolled view together with its new and previous scroll offsets.
 */
package com.welberel.highway2.app.customview.inters;

import com.welberel.highway2.app.customview.MessegeScrollView;

public interface ScrollViewListener {
	void onScrollChanged(MessegeScrollView scrollView, int x, int y, int oldx, int oldy);
}
