/*
 * Shows Local_around_item objects as check boxes built in code and records the checked ones in
 * selectedItems. Checked state is read from that list, not from the view, so it survives row reuse
 * and scrolling.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.bo.Local_around_item;

import java.util.ArrayList;
import java.util.List;

/**
 * 可移交的巡查事项（Local_around_item），每行一个勾选框，文字为事项描述和时间；行控件在代码里创建
 */
public class ChooseThingAdapter extends BaseObjectAdapter {

	/**
	 * Membership is tested with contains and remove, so it depends on Local_around_item's equals.
	 */
	private List<Local_around_item> selectedItems = new ArrayList<Local_around_item>();

	public ChooseThingAdapter(HighwayApplication application, Context context, List<? extends Object> list) {
		super(application, context, list);
	}

	/**
	 * 勾选的事项，按勾选先后
	 */
	public List<Local_around_item> getSelectedItems() {
		return selectedItems;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckBox checkBox;
		// Only a CheckBox is reused; any other convertView is replaced by a new box.
		if (convertView instanceof CheckBox) {
			checkBox = (CheckBox) convertView;
		} else {
			checkBox = new CheckBox(mContext);
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
					mContext.getResources().getDisplayMetrics());
			checkBox.setPadding(padding, padding, padding, padding);
		}
		final Local_around_item item = (Local_around_item) getItem(position);
		// Cleared before setChecked, so restoring the state of a reused box does not fire the
		// listener of the item it showed before and change that item's selection.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setText(item.getL_bewrite() + "\n" + item.getL_createDate());
		checkBox.setChecked(selectedItems.contains(item));
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// Keeps an item from being added twice if the listener fires for one that is
					// already selected.
					if (!selectedItems.contains(item)) {
						selectedItems.add(item);
					}
				} else {
					selectedItems.remove(item);
				}
			}
		});
		return checkBox;
	}
}
