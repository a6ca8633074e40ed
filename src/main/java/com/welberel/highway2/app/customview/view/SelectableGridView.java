/*
 * A two-column grid that keeps one item highlighted by its label text. The wanted label is stored,
 * and after every layoutChildren pass the visible children are searched for it. The match is
 * restyled and the previously highlighted view is reset. Setting an adapter forces two columns and
 * a fixed height worked out from the item count and the vertical spacing.
 */
package com.welberel.highway2.app.customview.view;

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
	 * The view last highlighted. It is compared by identity so the same view is not restyled
	 * twice.
	 */
	private View mPreviousSelectedView = null;
	private String mSelectedItemName = null;
	/**
	 * -1 means not set, and these resource ids are used only when greater than 0.
	 */
	private int mItemNameId = -1;
	private int mItemBackgroundId = -1;
	/**
	 * Static, so every instance, subclasses included, shares it and the last setVerticalSpacing
	 * call wins.
	 */
	private static int mVSpacing = 0;
	
	public SelectableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void setVerticalSpacing(int verticalSpacing) {
		mVSpacing = verticalSpacing;
		super.setVerticalSpacing(verticalSpacing);
	}
	
	public void setResourceId(int itemNameId, int itemBackgroundId) {
		mItemNameId = itemNameId;
		mItemBackgroundId = itemBackgroundId;
	}
	
	/**
	 * Returns the child index of the first visible child whose label equals itemName, or -1 if
	 * none does. A null or empty name returns -1 but is still stored. The index counts visible
	 * children, so it matches the adapter position only while item 0 is the first child. Every
	 * child must hold a TextView with the disease_item_name id, or reading its text fails.
	 */
	public int setSelectionItemByName(String itemName) {
		boolean found = false;
		mSelectedItemName = itemName;

		int position = -1;
		if (mSelectedItemName != null && mSelectedItemName.length() > 0) {
			for (int i = 0; i < this.getChildCount(); i ++) {
				View v = this.getChildAt(i);
				TextView itemNameView = (TextView) v.findViewById(R.id.disease_item_name);
				String curItemName = itemNameView.getText().toString();
				if (curItemName.equals(itemName)) {
					found = true;
					position = i;
					break;
				}
			}
			
			if (found) {
				setSelectionAtPosition(position);
			}
		}
		return position;
	}

	private void setSelectionAtPosition(int position) {
		super.setSelection(position);
		View selectedItemView = this.getChildAt(position);
		// Skips a null view and the view that is already highlighted.
		if (selectedItemView != null && selectedItemView != mPreviousSelectedView) {
			if (mItemBackgroundId > 0) {
				selectedItemView.setBackgroundResource(mItemBackgroundId);
			}
			if (mItemNameId > 0) {
				TextView view = (TextView) selectedItemView.findViewById(mItemNameId);
				view.setTextColor(Color.BLACK);
			}

			if (mPreviousSelectedView != null) {
				// The old highlight goes back to a transparent background and a light grey label.
				mPreviousSelectedView.setBackgroundColor(Color.TRANSPARENT);
				if (mItemNameId > 0) {
					TextView preview = (TextView) mPreviousSelectedView.findViewById(mItemNameId);
					preview.setTextColor(Color.LTGRAY);
				}
			}
			mPreviousSelectedView = selectedItemView;
		}
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// Re-applies the stored selection after each layout, since layout can rebind or recycle
		// child views.
		setSelectionItemByName(mSelectedItemName);
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);

		if (adapter != null && adapter.getCount() > 0) {
			this.setNumColumns(2);
			
			// Height allows 150 px per row plus spacing. For example, 5 items with spacing 10 give
			// 3 rows and a height of 10 + 3 * 160 = 490.
			int row = (int) Math.ceil(getCount() / 2.0f);
			// The new params are LinearLayout ones, sized for a LinearLayout parent.
			this.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					mVSpacing + (row * (mVSpacing + 150))));
		}
	}
	
	public int getItemY(int position) {
		// Uses 60 px per row, e.g. position 3 with spacing 10 gives row 1 and 10 + 1 * 70 = 80.
		int row = position / 2;
		return mVSpacing + (row * (mVSpacing + 60));
	}
}
