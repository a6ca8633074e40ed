package com.welberel.highway2.app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出和收起：界面布局变化时比较窗口可见区域和内容视图的高度，
 * 差值超过屏幕高度的四分之一就认为软键盘弹出，状态改变时回调 KeyBoardListener。
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * 软键盘状态改变的回调
	 */
	public interface KeyBoardListener {
		/**
		 * @param isShow         软键盘是否弹出
		 * @param keyboardHeight 软键盘的高度（像素），收起时为0
		 */
		void onKeyboardChange(boolean isShow, int keyboardHeight);
	}

	private View mContentView;
	private KeyBoardListener mKeyBoardListener;
	private boolean mShowing = false;

	public KeyboardChangeListener(Activity activity) {
		mContentView = activity.findViewById(android.R.id.content);
		if (mContentView != null) {
			mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		}
	}

	public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
		mKeyBoardListener = keyBoardListener;
	}

	@Override
	public void onGlobalLayout() {
		Rect visible = new Rect();
		mContentView.getWindowVisibleDisplayFrame(visible);
		int rootHeight = mContentView.getRootView().getHeight();
		int keyboardHeight = rootHeight - visible.bottom;
		boolean showing = keyboardHeight > rootHeight / 4;
		if (showing != mShowing) {
			mShowing = showing;
			if (mKeyBoardListener != null) {
				mKeyBoardListener.onKeyboardChange(showing, showing ? keyboardHeight : 0);
			}
		}
	}

	/** 不再监听，界面销毁时调用 */
	public void destroy() {
		if (mContentView != null) {
			mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
	}
}
