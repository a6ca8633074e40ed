/*
 * Binds server-side city check-log records to recycled road_check_log_list_item rows. addAll
 * appends a page to the shared mDatas (a null page adds nothing) and removeAll empties it, each
 * followed by a refresh. getView splits the check date over two text views of the included date
 * block and fills the other text views from the record.
 */
package com.welberel.highway2.app.feature.cheak.njcheaklog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogForCityMain;

import java.util.List;

/**
 * 巡查日志列表（市级，服务器端）：左侧年月、日，右侧巡查人、巡查编号、巡查部门
 */
public class NJRoadCheckLogAdapter extends KBaseListAdapter<RoadCheckLogForCityMain> {

	public NJRoadCheckLogAdapter(Context context, List<RoadCheckLogForCityMain> datas) {
		super(context, datas);
	}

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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.road_check_log_list_item, parent, false);
		}
		RoadCheckLogForCityMain info = getItem(position);
		View vDate = convertView.findViewById(R.id.include1);
		// For a value shaped yyyy-MM-dd, characters 0 to 6 give the year-month line and characters
		// 8 to 9 give the day. A value of 7 to 9 characters shows year-month with an empty day,
		// and one shorter than 7 is shown whole.
		String date = info.getXCDate() == null ? "" : info.getXCDate();
		// 日期形如 yyyy-MM-dd…，左侧分两行显示年月和日
		((TextView) vDate.findViewById(R.id.tv_road_type)).setText(date.length() >= 7 ? date.substring(0, 7) : date);
		((TextView) vDate.findViewById(R.id.tv_road_number)).setText(date.length() >= 10 ? date.substring(8, 10) : "");
		((TextView) convertView.findViewById(R.id.tv_road)).setText(info.getXCR());
		((TextView) convertView.findViewById(R.id.tv_organ)).setText(info.getXcbh());
		((TextView) convertView.findViewById(R.id.tv_checker)).setText(info.getXcbm());
		setOnItemClick(info, convertView, position);
		return convertView;
	}
}
