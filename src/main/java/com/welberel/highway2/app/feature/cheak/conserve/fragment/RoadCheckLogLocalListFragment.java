/*
 * Lists patrol logs stored locally in T_Project_XCRZ, using the checkable-row list from
 * CommonLocalListFragment. getTableName and getDateClass name the table and the record type, and
 * getAdapter supplies the row layout and click behaviour. Tapping a row opens
 * RoadCheckLogAddOrUpdateFragment with that stored record, so it can be edited.
 */
package com.welberel.highway2.app.feature.cheak.conserve.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonCheckableListAdapter;
import com.welberel.highway2.app.base.fragment.CommonLocalListFragment;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogInfo;

import java.util.List;

public class RoadCheckLogLocalListFragment extends CommonLocalListFragment {
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected CommonCheckableListAdapter getAdapter(List<Object> list) {
		// R.id.checkBox1 tells the checkable adapter which view in each row is the selection
		// checkbox.
		return new CommonCheckableListAdapter(basicActivity, list, R.id.checkBox1) {
			
			@Override
			protected View initView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.road_check_log_local_list_item, parent,
							false);
				}

				RoadCheckLogInfo info = (RoadCheckLogInfo) getItem(position);
				
				// The view ids are reused from another layout: tv_road_number shows the road code
				// and tv_road shows the recording user.
				TextView tvRoads = (TextView) convertView.findViewById(R.id.tv_road_number);
				tvRoads.setText(info.getRoadCode());
				
				tvRoads = (TextView) convertView.findViewById(R.id.tv_road);
				tvRoads.setText(info.getmRecordUser());
				
				TextView tvOrgan = (TextView) convertView.findViewById(R.id.tv_organ);
				tvOrgan.setText(info.getProblem());
				
				TextView tvChecker = (TextView) convertView.findViewById(R.id.tv_checker);
				tvChecker.setText(info.getHandlingMethod());
				
				TextView tvWeather = (TextView) convertView.findViewById(R.id.tv_weather);
				tvWeather.setText(info.getWeather());
				
				TextView tvDate = (TextView) convertView.findViewById(R.id.tv_date);
				tvDate.setText(info.getDate());
				
				return convertView;
			}
			@Override
			protected void onItemClike(Object item) {
				// Unlike the server list, which passes null, this passes the existing record to
				// the form.
				RoadCheckLogAddOrUpdateFragment fragment = new RoadCheckLogAddOrUpdateFragment((RoadCheckLogInfo) item);
				startFragment(fragment, true, "RoadCheckLogAddOrUpdateFragment", "RoadCheckLogDetaileFragment");
			}
		};
	}

	@Override
	protected String getTitleString() {
		return "本地巡查日志";
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

	@Override
	protected Class getDateClass() {
		return RoadCheckLogInfo.class;
	}

	@Override
	protected String getTableName() {
		return "T_Project_XCRZ";
	}
}
