package com.welberel.highway2.fragment.news.tulian;

import com.welberel.highway2.common.CommonCheckableListAdapter;
import com.welberel.highway2.db.RoadCheckLogInfo;
import com.welberel.highway2.fragment.CommonLocalListFragment;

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
}
