/*
 * TextView whose marquee keeps scrolling because it reports itself focused, unless
 * setFocused(false) hands the answer back to real focus.
 */
package com.welberel.highway2.app.widgt;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoHorizontalScrollTextView extends TextView{  
	
	/**
	 * This constructor skips init, so marquee and focus settings must come from later calls.
	 */
	public AutoHorizontalScrollTextView(Context context) {
		super(context);
	}

	public AutoHorizontalScrollTextView(Context context, AttributeSet att) {
		super(context, att);
		init();
	}

	public AutoHorizontalScrollTextView(Context context, AttributeSet att , int defStyle) {
		super(context, att, defStyle);
		init();
	}
	public void init(){
		setClickable(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	boolean focus = true;
	public void setFocused(boolean focus) {
		this.focus = focus;
	}

	@Override
	public boolean isFocused() {
		if (!focus){
			return super.isFocused();
		}
		// Marquee ellipsizing scrolls only while the view counts as focused, so returning true
		// keeps the text moving without real focus.
		return true;
	}
}
