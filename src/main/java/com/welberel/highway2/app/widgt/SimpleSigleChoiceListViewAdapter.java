/*
 * Adapts a string array to rows that each have a radio button and a text label, with the first row
 * preselected. getView inflates or reuses each row and checks its button when the row's position
 * is the selected index. It also tags the row with its position and attaches one shared click
 * listener. That listener moves the selection by unchecking the remembered row and checking the
 * clicked one. getSelectedItem returns the string at the current index.
 */
package com.welberel.highway2.app.widgt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welberel.highway2.R;

/**
 * 单选的ListView的适配器
 *
 */
public class SimpleSigleChoiceListViewAdapter extends BaseAdapter {
	private String[] mItems;

	private Context mContext;

	/**
	 * Starts at 0, so with a non-null array getSelectedItem reads the first entry until a row is
	 * clicked.
	 */
	private int selectedItemIndex = 0;

	/**
	 * Row view last shown or clicked at the selected index; the click listener unchecks it when
	 * the selection moves.
	 */
	private View selectedItem;

	public SimpleSigleChoiceListViewAdapter(Context context, String[] item) {
		mContext = context;
		mItems = item;
	}

	public String getSelectedItem() {
		if (mItems != null) {
			return (String) getItem(selectedItemIndex);
		}

		return null;
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.length;
	}

	@Override
	public Object getItem(int position) {
		return mItems[position];
	}

	@Override
	public long getItemId(int position) {
		// Returns 0 for every position; rows are told apart by their tag instead.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.singlechose_list_item, parent, false);
		}

		if(position == selectedItemIndex){
			selectedItem = view;
			((RadioButton)selectedItem.findViewById(R.id.radioButton1)).setChecked(true);
		}

		((RadioButton) view.findViewById(R.id.radioButton1))
				.setChecked(position == selectedItemIndex);

		((TextView) view.findViewById(R.id.textView1))
				.setText((String) getItem(position));

		// The position stored as tag is read back by the click listener. For example, with index 0
		// selected, clicking the row tagged 2 unchecks row 0, sets the index to 2 and checks row
		// 2.
		view.setTag(position);
		view.setOnClickListener(itemClickListener);

		return view;
	}

	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A click on the row that is already selected changes nothing.
			if ((Integer) v.getTag() != selectedItemIndex) {
				if (selectedItem != null) {
					((RadioButton) selectedItem
							.findViewById(R.id.radioButton1)).setChecked(false);
				}
				
				selectedItemIndex = (Integer)v.getTag();
				selectedItem = v;
				((RadioButton) selectedItem.findViewById(R.id.radioButton1))
						.setChecked(true);

			}
		}
	};
}
