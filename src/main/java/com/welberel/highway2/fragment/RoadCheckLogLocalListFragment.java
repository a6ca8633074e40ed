/*
 * Lists locally stored patrol log records by configuring the shared local-list base class through
 * its hooks: table T_Project_XCRZ, row class RoadCheckLogInfo, the screen title and a checkable
 * row adapter. Tapping a row opens RoadCheckLogAddOrUpdateFragment with that record.
 */
package com.welberel.highway2.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.common.CommonCheckableListAdapter;
import com.welberel.highway2.db.RoadCheckLogInfo;

import java.util.List;

/**
 * 本地巡查日志列表的碎片
 *
 */
public class RoadCheckLogLocalListFragment extends CommonLocalListFragment {

	@Override
	protected Class getDateClass() {
		return RoadCheckLogInfo.class;
	}

	@Override
	protected CommonCheckableListAdapter getAdapter(List<Object> listObject) {
		// R.id.checkBox1 is the checkbox id inside each row that the checkable adapter is given.
		return new CommonCheckableListAdapter(basicActivity, listObject, R.id.checkBox1) {
			@Override
			protected View initView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.road_check_log_local_list_item, parent, false);
				}
				// View ids do not match the fields they show: tv_road gets the recording user,
				// tv_organ the problem text and tv_checker the handling method.
				RoadCheckLogInfo roadCheckLogInfo = (RoadCheckLogInfo) getItem(position);
				((TextView) convertView.findViewById(R.id.tv_road_number)).setText(roadCheckLogInfo.getRoadCode());
				((TextView) convertView.findViewById(R.id.tv_road)).setText(roadCheckLogInfo.getmRecordUser());
				((TextView) convertView.findViewById(R.id.tv_organ)).setText(roadCheckLogInfo.getProblem());
				((TextView) convertView.findViewById(R.id.tv_checker)).setText(roadCheckLogInfo.getHandlingMethod());
				((TextView) convertView.findViewById(R.id.tv_weather)).setText(roadCheckLogInfo.getWeather());
				((TextView) convertView.findViewById(R.id.tv_date)).setText(roadCheckLogInfo.getDate());
				return convertView;
			}

			@Override
			protected void onItemClike(Object item) {
				// The tapped record object itself is handed to the fragment constructor, not an
				// id.
				RoadCheckLogLocalListFragment.this.startFragment(new RoadCheckLogAddOrUpdateFragment((RoadCheckLogInfo) item), true, 
						"RoadCheckLogAddOrUpdateFragment",
						"RoadCheckLogDetaileFragment");
			}
		};
	}

	@Override
	protected String getTableName() {
		return "T_Project_XCRZ";
	}

	@Override
	protected String getTitleString() {
		return "本地巡查日志";
	}
}
