// Stand-in for ScrollLayout (com.yinglan.scrolllayout): a FrameLayout panel that keeps its offsets and is put in the opened place when asked; it is not dragged by touch.
package com.yinglan.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScrollLayout extends FrameLayout {

    /** Where the panel rests: opened at minOffset, closed at maxOffset, exited at the exit offset from the bottom. */
    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {

        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        void onChildScroll(int top);
    }

    private int mMinOffset;
    private int mMaxOffset;
    private int mExitOffset;
    private boolean mIsSupportExit;
    private boolean mAllowHorizontalScroll;
    private Status mCurrentStatus = Status.CLOSED;
    private OnScrollChangedListener mListener;

    public ScrollLayout(Context context) {
        super(context);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Distance from the top when opened. */
    public void setMinOffset(int minOffset) {
        mMinOffset = minOffset;
    }

    /** Distance from the top when closed. */
    public void setMaxOffset(int maxOffset) {
        mMaxOffset = maxOffset;
    }

    /** Height left showing when exited. */
    public void setExitOffset(int exitOffset) {
        mExitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean isSupportExit) {
        mIsSupportExit = isSupportExit;
    }

    public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
        mAllowHorizontalScroll = allowHorizontalScroll;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mListener = listener;
    }

    /** Moves the content to minOffset from the top and reports the opened state. */
    public void setToOpen() {
        // Jumps to the opened place at once and reports onScrollFinished straight away, with no
        // onScrollProgressChanged calls on the way; the library's ScrollLayout scrolls there
        // smoothly and reports progress as it moves.
        scrollTo(0, -mMinOffset);
        mCurrentStatus = Status.OPENED;
        if (mListener != null) {
            mListener.onScrollFinished(Status.OPENED);
        }
    }
}
