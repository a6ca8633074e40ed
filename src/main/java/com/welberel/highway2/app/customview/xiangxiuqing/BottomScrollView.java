/*
 * Reports, on every scroll change, whether this scroll view has reached the bottom of its single
 * child. onScrollChanged compares the visible bottom edge with the child's measured height and
 * calls the listener registered through setScrollToBottomListener. The listener hears
 * onScrollToBottom or onNotScrollToBottom on each scroll event, not only when the state changes.
 */
package com.welberel.highway2.app.customview.xiangxiuqing;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class BottomScrollView extends ScrollView {
    public BottomScrollView(Context context) {
        super(context);
    }

    public BottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BottomScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Bottom is reached when scroll offset plus view height covers the child: with a view
        // height of 800 and a child height of 2000, any t of 1200 or more calls onScrollToBottom.
        // A first child must exist, because getChildAt(0) is dereferenced.
        if ((t + getHeight()) >= getChildAt(0).getMeasuredHeight()) {
            // scroll view is at bottom
            if (mOnScrollToBottomListener != null) {
                mOnScrollToBottomListener.onScrollToBottom();
            }
        } else{
            // scroll view is not at bottom
            if (mOnScrollToBottomListener != null) {
                mOnScrollToBottomListener.onNotScrollToBottom();
            }
        }

    }

    public interface OnScrollToBottomListener {
        public void onScrollToBottom();
        public void onNotScrollToBottom();
    }

    private OnScrollToBottomListener mOnScrollToBottomListener;

    public void setScrollToBottomListener(OnScrollToBottomListener listener) {
        mOnScrollToBottomListener = listener;
    }
}
