/*
 * Builds one statistics row in code: a fixed-width single-line label, a horizontal bar that fills
 * the leftover width, and a count on the right. The bar fills by progress over the total set by
 * setProgressTotal.
 */
package com.welberel.highway2.app.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * 统计用的一行横向进度条：左边名称，中间进度条，右边数量。控件在代码里创建。
 */
public class MyProgress extends LinearLayout {

	private TextView tvLeft;
	private ProgressBar progressBar;
	private TextView tvRight;
	private Fragment parentFragment;

	public MyProgress(Context context) {
		this(context, null);
	}

	public MyProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = dp2px(4);
		setPadding(padding, padding, padding, padding);

		tvLeft = new TextView(context);
		tvLeft.setSingleLine(true);
		// At 100 dp wide, longer names are cut off instead of pushing the bar aside.
		addView(tvLeft, new LayoutParams(dp2px(100), LayoutParams.WRAP_CONTENT));

		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		// A width of 0 with weight 1 makes the bar take whatever space the label and count leave.
		addView(progressBar, new LayoutParams(0, dp2px(12), 1));

		tvRight = new TextView(context);
		tvRight.setPadding(padding, 0, 0, 0);
		addView(tvRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setParentFragment(Fragment fragment) {
		this.parentFragment = fragment;
	}

	/**
	 * @param isHasVillage 名称较长（超过7个字）时用小一号的字
	 */
	public void setLeftText(String text, boolean isHasVillage) {
		// isHasVillage only picks the text size, 12 sp when true and 14 sp otherwise; the text
		// itself is set unchanged.
		tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, isHasVillage ? 12 : 14);
		tvLeft.setText(text);
	}

	/** 进度条的总量 */
	public void setProgressTotal(int total) {
		progressBar.setMax(total);
	}

	/** 当前数量，右边同时显示数值 */
	public void setProgress(int progress) {
		progressBar.setProgress(progress);
		// For example, a total of 40 and a progress of 10 fill a quarter of the bar, while the
		// right text reads 10.
		tvRight.setText(String.valueOf(progress));
	}

	public void setprogressbarcolor(int color) {
		progressBar.setProgressTintList(ColorStateList.valueOf(color));
	}

	private int dp2px(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
}
