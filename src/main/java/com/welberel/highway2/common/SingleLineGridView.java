/*
 * Lays all items out in one row: the grid gets one column per item and a width computed from the
 * recorded horizontal spacing and column width, which getItemX also uses.
 */
package com.welberel.highway2.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class SingleLineGridView extends SelectableGridView {
	/**
	 * Per instance. No initializers, so values set by the super constructor are kept.
	 */
	private int mHSpacing;
	private int mConfigedColumnWidth;

	public SingleLineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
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
		// The parent call sets two columns and a fixed height first; both are replaced below.
		super.setAdapter(adapter);
		
		if (adapter != null && adapter.getCount() > 0) {
			this.setNumColumns(adapter.getCount());
			
			// Example: 4 items, spacing 8 and column width 100 give 4 * 108 + 8 = 440.
			int width = this.getCount() * (mHSpacing + mConfigedColumnWidth) + mHSpacing;
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
			this.setLayoutParams(lp);
		}
	}

	/**
	 * With spacing 8 and width 100, index 2 gives 108 * 2 + 8 = 224.
	 */
	public int getItemX(int itemIndex) {
		return (mHSpacing + mConfigedColumnWidth) * itemIndex + mHSpacing;
	}
}
