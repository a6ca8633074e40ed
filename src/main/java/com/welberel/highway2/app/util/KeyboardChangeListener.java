package com.welberel.highway2.app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与关闭(根据界面可见区域的高度变化判断)
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

	/** 可见区域少于整个界面的这个比例时认为软键盘已弹出 */
	private static final float KEYBOARD_RATIO = 0.15f;

	public interface KeyBoardListener {
		/**
		 * @param isShow 软键盘是否显示
		 * @param keyboardHeight 软键盘高度,关闭时为0
		 */
		void onKeyboardChange(boolean isShow, int keyboardHeight);
	}

	private View mContentView;
	private KeyBoardListener mKeyBoardListener;
	private boolean mShowFlag = false;

	public KeyboardChangeListener(Activity activity) {
		if (activity == null) {
			return;
		}
		mContentView = activity.findViewById(android.R.id.content);
		if (mContentView != null) {
			mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		}
	}

	public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
		this.mKeyBoardListener = keyBoardListener;
	}

	@Override
	public void onGlobalLayout() {
		if (mContentView == null || mKeyBoardListener == null) {
			return;
		}
		View rootView = mContentView.getRootView();
		int screenHeight = rootView.getHeight();
		if (screenHeight <= 0) {
			return;
		}
		Rect r = new Rect();
		mContentView.getWindowVisibleDisplayFrame(r);
		int keyboardHeight = screenHeight - r.bottom;
		boolean isShow = keyboardHeight > screenHeight * KEYBOARD_RATIO;
		if (isShow != mShowFlag) {
			mShowFlag = isShow;
			mKeyBoardListener.onKeyboardChange(isShow, isShow ? keyboardHeight : 0);
		}
	}

	/**
	 * 界面销毁时取消监听
	 */
	public void destroy() {
		if (mContentView != null) {
			mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
		mKeyBoardListener = null;
	}
}
