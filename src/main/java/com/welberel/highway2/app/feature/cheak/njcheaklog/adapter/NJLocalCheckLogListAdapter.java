/*
 * Shows locally kept check-log records in a ListView, each row built in code as a horizontal
 * LinearLayout with a CheckBox followed by the inflated road_check_log_local_list_item. Selection
 * is stored on the records rather than on the views. getSelectedItems and setSelecredAll therefore
 * read and write mDatas directly, and getView only copies that state into a row when it binds it.
 * addAll and removeAll edit the same mDatas list and then refresh the whole list.
 */
package com.welberel.highway2.app.feature.cheak.njcheaklog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogForCityMain;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地（未上传）巡查日志列表：每行前有勾选框，勾选状态记在记录的 isSelect 上
 */
public class NJLocalCheckLogListAdapter extends KBaseListAdapter<RoadCheckLogForCityMain> {

	public NJLocalCheckLogListAdapter(Context context, List<RoadCheckLogForCityMain> datas) {
		super(context, datas);
	}

	/**
	 * A null list appends nothing, but the list is still refreshed.
	 */
	public void addAll(List<RoadCheckLogForCityMain> datas) {
		if (datas != null) {
			mDatas.addAll(datas);
		}
		notifyDataSetChanged();
	}

	public void removeAll() {
		mDatas.clear();
		notifyDataSetChanged();
	}

	/**
	 * 勾选的记录，按列表顺序
	 */
	public List<RoadCheckLogForCityMain> getSelectedItems() {
		// Builds a new list on every call; it is empty when nothing is ticked.
		List<RoadCheckLogForCityMain> selected = new ArrayList<RoadCheckLogForCityMain>();
		for (RoadCheckLogForCityMain item : mDatas) {
			if (item.isSelect()) {
				selected.add(item);
			}
		}
		return selected;
	}

	/**
	 * 全选或全不选
	 */
	public void setSelecredAll(boolean selected) {
		// Changes only the records; rows already on screen show the new state when they are next
		// bound.
		for (RoadCheckLogForCityMain item : mDatas) {
			item.setSelect(selected);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckBox checkBox;
		View itemView;
		// A recycled row always has the check box at child 0 and the item view at child 1, which
		// the else branch relies on.
		if (convertView == null) {
			LinearLayout row = new LinearLayout(mContext);
			row.setOrientation(LinearLayout.HORIZONTAL);
			checkBox = new CheckBox(mContext);
			// A focusable check box inside a ListView row would keep the row's item click from
			// being delivered.
			checkBox.setFocusable(false);
			itemView = LayoutInflater.from(mContext).inflate(R.layout.road_check_log_local_list_item, row, false);
			row.addView(checkBox, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			// Width 0 with weight 1 gives the item view all the width left after the check box.
			row.addView(itemView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			convertView = row;
		} else {
			checkBox = (CheckBox) ((LinearLayout) convertView).getChildAt(0);
			itemView = ((LinearLayout) convertView).getChildAt(1);
		}
		final RoadCheckLogForCityMain info = getItem(position);
		// The recycled check box may still carry another record's listener. Clearing it first
		// stops setChecked from writing this row's state into that other record.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(info.isSelect());
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				info.setSelect(isChecked);
			}
		});
		((TextView) itemView.findViewById(R.id.tv_road_number)).setText(info.getXcbh());
		((TextView) itemView.findViewById(R.id.tv_road)).setText(info.getXCR());
		((TextView) itemView.findViewById(R.id.tv_organ)).setText(info.getXcbm());
		((TextView) itemView.findViewById(R.id.tv_checker)).setText(info.getXcsd());
		((TextView) itemView.findViewById(R.id.tv_weather)).setText(info.getWeather());
		((TextView) itemView.findViewById(R.id.tv_date)).setText(info.getXCDate());
		setOnItemClick(info, itemView, position);
		return convertView;
	}
}
