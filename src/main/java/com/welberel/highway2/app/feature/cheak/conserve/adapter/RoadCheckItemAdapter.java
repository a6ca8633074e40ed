/*
 * Creates its own item list, gives it to the RoadcheakxiangmuAdapter constructor and also keeps it
 * in items. setdata therefore refills that same list in place and calls notifyDataSetChanged. A
 * null argument leaves the list empty.
 */
package com.welberel.highway2.app.feature.cheak.conserve.adapter;

import android.content.Context;

import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.adapter.RoadcheakxiangmuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡查项目列表（ServiceProject），同 RoadcheakxiangmuAdapter，数据由 setdata 给出
 */
public class RoadCheckItemAdapter extends RoadcheakxiangmuAdapter {

	private final List<Object> items;

	public RoadCheckItemAdapter(HighwayApplication app, Context context) {
		this(app, context, new ArrayList<Object>());
	}

	private RoadCheckItemAdapter(HighwayApplication app, Context context, List<Object> items) {
		super(app, context, items);
		this.items = items;
	}

	public void setdata(List<?> list) {
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
		notifyDataSetChanged();
	}
}
