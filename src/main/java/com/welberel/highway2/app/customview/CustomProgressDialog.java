/*
 * Builds a wait dialog entirely in code: a horizontal row holding an indeterminate spinner and a
 * message, on a translucent black rounded background. The message and the spinner mode can be
 * changed after construction.
 */
package com.welberel.highway2.app.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待对话框：转圈加一行提示文字，控件在代码里创建。
 */
public class CustomProgressDialog extends Dialog {

	private ProgressBar mProgressBar;
	private TextView mMsgView;

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
		// 16 dp in pixels serves as the padding and, halved, as the corner radius; at density 2
		// that gives 32 px padding and a 16 px radius.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				context.getResources().getDisplayMetrics());
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER_VERTICAL);
		content.setPadding(padding, padding, padding, padding);
		GradientDrawable background = new GradientDrawable();
		// Alpha 0xCC makes the black about 80 percent opaque.
		background.setColor(Color.argb(0xCC, 0, 0, 0));
		background.setCornerRadius(padding / 2f);
		content.setBackground(background);

		mProgressBar = new ProgressBar(context);
		mProgressBar.setIndeterminate(true);
		content.addView(mProgressBar);

		mMsgView = new TextView(context);
		mMsgView.setTextColor(Color.WHITE);
		mMsgView.setPadding(padding, 0, 0, 0);
		// Default text, shown until setMsg replaces it.
		mMsgView.setText("正在加载...");
		content.addView(mMsgView);

		setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** 设置提示文字 */
	public void setMsg(String msg) {
		mMsgView.setText(msg);
	}

	public void setIndeterminate(boolean indeterminate) {
		mProgressBar.setIndeterminate(indeterminate);
	}
}
