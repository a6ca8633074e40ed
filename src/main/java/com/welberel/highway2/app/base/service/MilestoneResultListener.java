/*
 * Turns the milestone service's callbacks into one onMilestone call on the main thread. Results
 * and refreshes both fill in the road name from the local road table by road ID, then post the
 * milestone. The lookup runs on the calling thread, all other callbacks do nothing, and
 * onEnableGps returns false.
 */
package com.welberel.highway2.app.base.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.data.db.BasicTable;

import java.util.List;

/**
 * 只跟随里程的监听：里程服务给出（或刷新）里程时，补上匹配路段的名称，在主线程回调 onMilestone，其它回调不处理
 */
public abstract class MilestoneResultListener implements IRequestResultListener {

	/**
	 * Bound to the main looper, so onMilestone runs on the UI thread whatever thread delivered the
	 * result.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	/** 在主线程收到最新的里程信息 */
	protected abstract void onMilestone(MilestoneInfo milestone);

	@Override
	public void onRequestResult(final MilestoneInfo milestone) {
		if (milestone != null) {
			// 服务匹配到的是路段ID，路段名称取本地路段表
			BasicTable table = new BasicTable(HighwayApplication.getInstance(), "T_Sys_RoadInfo");
			// If the road ID is null, the table won't open or no row matches, the milestone is
			// still delivered with its old road name; when rows do match, only the first is used.
			if (milestone.getRoadId() != null && table.open()) {
				try {
					List roads = table.toObjectList(table.selectArgs("RoadID=?", new String[] { milestone.getRoadId() }, null), RoadInfo.class);
					if (roads != null && !roads.isEmpty()) {
						milestone.setRoadName(((RoadInfo) roads.get(0)).getRoadName());
					}
				} finally {
					table.close();
				}
			}
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					onMilestone(milestone);
				}
			});
		}
	}

	@Override
	public void refreshMilestoneInfo(MilestoneInfo milestone, String mobilecode) {
		onRequestResult(milestone);
	}

	@Override
	public void refreshRoadLineInfo(String mobilecode, int direction, String road) {
	}

	@Override
	public void refreshStructureThings(Bundle bundle) {
	}

	@Override
	public void onGpsEnabled(boolean enabled) {
	}

	@Override
	public boolean onEnableGps(String type) {
		return false;
	}
}
