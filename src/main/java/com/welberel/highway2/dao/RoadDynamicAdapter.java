/*
 * Feeds a list view with RoadDynamicInfo2 items, filling one road_dynamic_item row per item with
 * the item's organ name, user name, time, title and ZH text. Rows are recycled whenever the list
 * hands back an old view.
 */
package com.welberel.highway2.dao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.db.RoadDynamicInfo2;

import java.util.List;

public class RoadDynamicAdapter extends BaseAdapter {
	/**
	 * Declared as Object, but getView casts every entry to RoadDynamicInfo2, so the list may hold
	 * only that type. The list must also be non-null, because getCount reads its size.
	 */
	List<Object> listdata = null;
	Context context;
	public RoadDynamicAdapter(List<Object> listdata, Context context) {
		this.listdata=listdata;
		this.context=context;
	}
	
	@Override
	public int getCount() {
		return listdata.size();
	}

	@Override
	public Object getItem(int position) {  
		return listdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoadDynamicInfo2 item = (RoadDynamicInfo2)this.listdata.get(position);
		LinearLayout view = null;
		// A recycled row is reused as it is, and every field is overwritten below, so no text from
		// its earlier item remains.
		if (convertView != null) {
			view = (LinearLayout)convertView;
		}
		else {
			// Inflated with attachToRoot false because the list view adds the row itself.
			view = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.road_dynamic_item, parent, false);
		}
		
		//设置各个字段的值
		TextView tvOrgan = (TextView)view.findViewById(R.id.tv_item_organname);
		tvOrgan.setText(item.getOrganName());
		
		TextView tvName = (TextView)view.findViewById(R.id.tv_item_name);
		tvName.setText(item.getUserName());
		
		TextView tvTime = (TextView)view.findViewById(R.id.tv_item_time);
		tvTime.setText(item.getFBSJ());
		
		TextView tvTitle = (TextView)view.findViewById(R.id.tv_item_title);
		tvTitle.setText(item.getBT());
		
		TextView tvRoad = (TextView)view.findViewById(R.id.tv_item_road_zh);
		tvRoad.setText(item.getZH());
		return view;
	}
}
