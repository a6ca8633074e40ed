/*
 * A two-column GridView that highlights one item chosen by its label text and sizes its own
 * height. setSelectionItemByName records the label and searches the visible children.
 * layoutChildren repeats that search after every layout, so the highlight is reapplied whenever
 * the children are rebuilt. setSelectionAtPosition moves the background and text colors from the
 * previously highlighted view to the new one.
 */
package com.welberel.highway2.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.welberel.highway2.R;

public class SelectableGridView extends GridView {
	/**
	 * Static, so the value last set on any instance is the one every instance uses in setAdapter
	 * and getItemY.
	 */
	private static int mVSpacing = 0;
	
	private View mPreviousSelectedView = null;
	private String mSelectedItemName = null;
	
	/**
	 * Both ids stay -1 until setResourceId is called; each highlight step checks for a positive id
	 * before using it.
	 */
	private int mItemNameId = -1;
	private int mItemBackgroundId = -1;
	
	public SelectableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void setVerticalSpacing(int verticalSpacing) {
		mVSpacing = verticalSpacing;
		
		super.setVerticalSpacing(verticalSpacing);
	}
	
	public void setResourceId(int itemName, int itemBackground) {
		this.mItemNameId = itemName;
		this.mItemBackgroundId = itemBackground;
	}
	
	/**
	 * Returns the child index of the first visible item whose disease_item_name text equals name,
	 * or -1. Items outside the visible children are not found. The name is stored even without a
	 * match, and a null or empty name clears the selection target.
	 */
	public int setSelectionItemByName(String name) {
		int position = -1;
		mSelectedItemName = name;
		if (mSelectedItemName != null && mSelectedItemName.length() > 0) {
			for (int i = 0; i < this.getChildCount(); i++) {
				View itemView = this.getChildAt(i);
				TextView itemName = (TextView)itemView.findViewById(R.id.disease_item_name);
				if (itemName.getText().toString().equals(name)) {
					// select the matched item.
					setSelectionAtPosition(i);
					position = i;
					break;
				}
			}
		}
		
		return position;
	}
	
	private void setSelectionAtPosition(int which) {
		super.setSelection(which);
		
		View selectedView = this.getChildAt(which);
		// Without the identity check, reselecting the current view would highlight it and then
		// reset it again as the previous view.
		if (selectedView != null && selectedView != mPreviousSelectedView) {
			if (mItemBackgroundId > 0) {
				selectedView.setBackgroundResource(mItemBackgroundId);
			}
			if (mItemNameId > 0) {
				TextView selectedText = (TextView)selectedView.findViewById(mItemNameId);
				selectedText.setTextColor(Color.BLACK);
			}
		
			if (mPreviousSelectedView != null) {
				mPreviousSelectedView.setBackgroundColor(Color.TRANSPARENT);
				if (mItemNameId > 0) {
					TextView previousText = (TextView)mPreviousSelectedView.findViewById(mItemNameId);
					previousText.setTextColor(Color.LTGRAY);
				}
			}
			
			mPreviousSelectedView = selectedView;
		}
	}
	
	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		
		// select the matched item.
		setSelectionItemByName(mSelectedItemName);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		
		// Forces two columns and sets an exact pixel height of (spacing + 150) per row, plus one
		// spacing. Example: 5 items with spacing 10 give ceil(2.5) = 3 rows and 160 * 3 + 10 =
		// 490. A null or empty adapter leaves the column count and size unchanged.
		if (adapter != null && adapter.getCount() > 0) {
			this.setNumColumns(2);
			
			int rowCount = (int)Math.ceil(this.getCount() / 2.0f);
			
			int height = (this.mVSpacing + 150) * rowCount + this.mVSpacing;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
			this.setLayoutParams(lp);
		}
	}
	
	/**
	 * Both items in a row share one y; for example, indexes 2 and 3 both fall in row 1.
	 */
	public int getItemY(int itemIndex) {
		// Example with spacing 10: index 3 gives 3 / 2 = 1, so y = 70*1+10 = 80.
		int rowIndex = itemIndex / 2;
		int y = (this.mVSpacing + 60) * rowIndex + this.mVSpacing;
		
		return y;
	}
 }
