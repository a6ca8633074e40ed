/*
 * Shows one road check log read-only: the constructor keeps the record, and initContent copies its
 * road, organ, checker, weather, date, day/night and daily/special values, check type, problem and
 * handling method into text views.
 */
package com.welberel.highway2.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.db.RoadCheckLogInfo;

public class RoadCheckLogDetaileFragment extends BaseFragment {
	private RoadCheckLogInfo mRoadCheckLogInfo;

	/**
	 * info must be non-null, because initContent dereferences it without a check.
	 */
	public RoadCheckLogDetaileFragment(RoadCheckLogInfo info) {
		super(R.layout.road_check_log_detaile_fragment);
		mRoadCheckLogInfo = info;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The title is fixed because this screen never edits.
		this.setTitle(R.string.road_check_detaile);
	}

	@Override
	protected void initContent() {
		((TextView) findViewByID(R.id.tv_road)).setText(mRoadCheckLogInfo
				.getCheckRoad());
		((TextView) findViewByID(R.id.tv_organ)).setText(mRoadCheckLogInfo
				.getOrganName());
		((TextView) findViewByID(R.id.tv_checker)).setText(mRoadCheckLogInfo
				.getChecker());
		((TextView) findViewByID(R.id.tv_weather)).setText(mRoadCheckLogInfo
				.getWeather());
		((TextView) findViewByID(R.id.tv_date)).setText(mRoadCheckLogInfo
				.getDate());
		((TextView) findViewByID(R.id.tv_day_or_night))
				.setText(mRoadCheckLogInfo.getDayOrNight());
		((TextView) findViewByID(R.id.tv_daily_or_special))
				.setText(mRoadCheckLogInfo.getDailyOrSpecial());
		((TextView) findViewByID(R.id.tv_content))
				.setText(mRoadCheckLogInfo.getCheckType());
		((TextView) findViewByID(R.id.tv_problem)).setText(mRoadCheckLogInfo
				.getProblem());
		((TextView) findViewByID(R.id.tv_handling_method))
				.setText(mRoadCheckLogInfo.getHandlingMethod());
	}
}
