/*
 * Lays all items in one row by setting the column count to the item count and sizing the width to
 * fit them.
 */
package com.welberel.highway2.app.customview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class SingleLineGridView extends SelectableGridView {

	/**
	 * Per instance. No initializers, so values set by the super constructor are kept.
	 */
	private int mHSpacing;
	/**
	 * Column width as last set, used with mHSpacing to size the row and to place items.
	 */
	private int mConfigedColumnWidth;
	
	public SingleLineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Starts with one column until an adapter supplies the real count.
		this.setNumColumns(1);
	}

	@Override
	public void setHorizontalSpacing(int horizontalSpacing) {
		mHSpacing = horizontalSpacing;
		super.setHorizontalSpacing(horizontalSpacing);
	}
	
	@Override
	public void setColumnWidth(int columnWidth) {
		mConfigedColumnWidth = columnWidth;
		super.setColumnWidth(columnWidth);
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Runs after the parent's setAdapter, so its two columns and fixed height are replaced by
		// one column per item and a WRAP_CONTENT height. For example, 4 items, column width 100
		// and spacing 8 give a width of 4 * 108 + 8 = 440.
		if (adapter != null && adapter.getCount() > 0) {
			this.setNumColumns(adapter.getCount());
			
			int totalWidth = 
				(getCount() * (mConfigedColumnWidth + mHSpacing)) + mHSpacing;
			
			this.setLayoutParams(
				new LinearLayout.LayoutParams(totalWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}
	
	/**
	 * Left edge of an item: with the numbers above, position 2 gives 8 + 2 * 108 = 224.
	 */
	public int getItemX(int position) {
		return mHSpacing + (position * (mConfigedColumnWidth + mHSpacing));
	}
}
