/*
 * Reuses QuickCheckListAdapter's rows for server records by turning each JSONObject item into a
 * TLKX inside getItem; other items are returned unchanged.
 */
package com.welberel.highway2.app.feature.cheak.quickcheak.adapter;

import android.content.Context;

import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.feature.unable.TLKX;

import org.json.JSONObject;

import java.util.List;

/**
 * 服务器端快速巡检记录（JSONObject）的列表，显示同 QuickCheckListAdapter：每行取出时转为 TLKX
 */
public class QuickCheckMainAdapter extends QuickCheckListAdapter {

	public QuickCheckMainAdapter(HighwayApplication application, Context context, List<? extends Object> objectList) {
		super(application, context, objectList);
	}

	/**
	 * 该行的记录；缺少字段、不能转换时为只有 ID 的空记录
	 */
	@Override
	public Object getItem(int position) {
		Object item = super.getItem(position);
		if (item instanceof JSONObject) {
			// A new TLKX is built on every call, so changes made to a returned record are not kept
			// in the list.
			TLKX tlkx = new TLKX();
			try {
				tlkx.fromJson((JSONObject) item);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return tlkx;
		}
		return item;
	}
}
