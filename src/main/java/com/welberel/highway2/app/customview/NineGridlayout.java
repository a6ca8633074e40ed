/*
 * Lays out up to nine images as square cells in rows. onMeasure picks the column count and cell
 * size and keeps them in fields, and onLayout places each child from those fields, so layout
 * depends on a prior measure pass.
 */
package com.welberel.highway2.app.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 九宫格图片布局：最多九张缩略图，方形格子按行排列。一张时占一格，四张时两列，其余三列；
 * setSpanCountDp 设置固定的格子边长后，列数按宽度能放下的格子数算。
 */
public class NineGridlayout extends ViewGroup {

	/** 最多显示的图片数 */
	private static final int MAX_COUNT = 9;

	/** 格子间距（像素） */
	private int gap;
	/** 固定的格子边长（像素），0表示按宽度三等分 */
	private int fixedItemSize = 0;
	private int columns = 3;
	private int itemSize;

	public NineGridlayout(Context context) {
		this(context, null);
	}

	public NineGridlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		gap = dp2px(context, 4);
	}

	/**
	 * 设置格子边长（dp）
	 */
	public void setSpanCountDp(int itemSizeDp, Context context) {
		fixedItemSize = dp2px(context, itemSizeDp);
		requestLayout();
	}

	/**
	 * 显示一组缩略图，超过九张的只显示前九张
	 */
	public void setImagesData(List<ImageView> images) {
		removeAllViews();
		if (images == null) {
			return;
		}
		for (int i = 0; i < images.size() && i < MAX_COUNT; i++) {
			ImageView imageView = images.get(i);
			// A view can have only one parent, so an image still attached elsewhere is detached
			// first; addView throws otherwise.
			if (imageView.getParent() instanceof ViewGroup) {
				((ViewGroup) imageView.getParent()).removeView(imageView);
			}
			addView(imageView);
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// With no width bound or a zero width, the screen width stands in so the grid still gets a
		// size.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width == 0) {
			width = getResources().getDisplayMetrics().widthPixels;
		}
		int contentWidth = width - getPaddingLeft() - getPaddingRight();
		if (fixedItemSize > 0) {
			itemSize = fixedItemSize;
			// Columns are as many cells as fit, counting one gap fewer than cells: content 340 px,
			// cell 100 and gap 10 give 350/110 = 3 columns, and never fewer than 1.
			columns = Math.max(1, (contentWidth + gap) / (fixedItemSize + gap));
		} else {
			columns = count == 1 ? 1 : (count == 4 ? 2 : 3);
			// The cell is always a third of the width, even for one or two columns, so a single
			// image keeps thumbnail size and four images use two such columns.
			itemSize = (contentWidth - 2 * gap) / 3;
		}
		int rows = count == 0 ? 0 : (count + columns - 1) / columns;
		int itemSpec = MeasureSpec.makeMeasureSpec(Math.max(0, itemSize), MeasureSpec.EXACTLY);
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(itemSpec, itemSpec);
		}
		// Gaps are added only between rows: 2 rows of 100 px with a 10 px gap give 210 px, plus
		// vertical padding.
		int height = rows * itemSize + Math.max(0, rows - 1) * gap + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int row = i / columns;
			int column = i % columns;
			int left = getPaddingLeft() + column * (itemSize + gap);
			int top = getPaddingTop() + row * (itemSize + gap);
			child.layout(left, top, left + itemSize, top + itemSize);
		}
	}

	private static int dp2px(Context context, float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}
}
