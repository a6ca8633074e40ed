/*
 * Configures a local-list fragment for patrol log rows: it supplies the screen title, the table
 * T_Project_XCRZ, the row class RoadCheckLogInfo and the title bar view id, and the
 * CommonLocalListFragment base class drives the listing with these values.
 */
package com.welberel.highway2.app.feature.cheak.conserve.fragment;

import com.welberel.highway2.R;

import com.welberel.highway2.app.base.adapter.CommonCheckableListAdapter;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogInfo;
import com.welberel.highway2.app.base.fragment.CommonLocalListFragment;

import java.util.List;

/**
 * Lists local T_Project_XCRZ rows read as RoadCheckLogInfo.
 */
public class LocalRoadCheckLog extends CommonLocalListFragment {

	@Override
	protected String getTitleString() {
		return "病害巡查日志";
	}

	@Override
	protected String getTableName() {
		return "T_Project_XCRZ";
	}

	@Override
	protected Class getDateClass() {
		return RoadCheckLogInfo.class;
	}

	@Override
	protected CommonCheckableListAdapter getAdapter(List<Object> data) {
		return null;
	}

	@Override
	protected int getTitleBarId() {
		// Resource id of the title bar view within this fragment's layout.
		return R.id.title_bar;
	}
}
