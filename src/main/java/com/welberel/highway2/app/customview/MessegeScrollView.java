/*
 * ScrollView that forwards each scroll-position change to one optional listener.
 * setScrollViewListener stores the listener, and onScrollChanged hands it the new and old offsets
 * after the base class has handled the change.
 */
package com.welberel.highway2.app.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.welberel.highway2.app.customview.inters.ScrollViewListener;

public class MessegeScrollView extends ScrollView {

	private ScrollViewListener scrollViewListener;
	
	public MessegeScrollView(Context context) {
		super(context);
	}

	public MessegeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MessegeScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		 // With no listener set, the view behaves like a plain ScrollView.
		 if (scrollViewListener != null) {
			 scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
	        }
	}

}
