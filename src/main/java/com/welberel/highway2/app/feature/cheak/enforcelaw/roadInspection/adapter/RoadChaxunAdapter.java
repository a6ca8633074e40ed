/*
 * Binds a list of HashMap records to rows of road_chaxun_item, one row per record, showing an
 * organisation name and two counts. getView inflates a row only when no recycled view is offered,
 * keeps its TextViews in a ViewHolder stored as the view tag, and then fills them from
 * getItem(position).
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;

import java.util.HashMap;
import java.util.List;

public class RoadChaxunAdapter extends BaseObjectAdapter {
	private Context mContext;
	private LayoutInflater inflater;

	public RoadChaxunAdapter(HighwayApplication app, Context context, List<? extends Object> objectList) {
		super(app, context, objectList);

		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows reuse the holder found in the tag, so findViewById runs once per inflated
		// row instead of on every bind.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.road_chaxun_item, null);
			viewHolder = new ViewHolder(convertView, position);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.setvalue(getItem(position));
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_level_name;
		private TextView tv_shangbao;
		private TextView tv_wenti;
		private TextView tv_wancheng;
		private int position;
		public ViewHolder(View v, int position) {
			this.position=position;
			tv_level_name = (TextView) v.findViewById(R.id.tv_level_name);
			tv_shangbao = (TextView) v.findViewById(R.id.tv_shangbao);
			tv_wenti = (TextView) v.findViewById(R.id.tv_wenti);
		}

		public void setvalue(Object object) {
			// Each item must be a HashMap with String keys; any other type fails here with
			// ClassCastException.
			HashMap<String,Object> map=(HashMap<String, Object>) object;
			
			// Values are shown through toString(), so OrganName, Ins_count and P_Count must each
			// be present and non-null, or the bind throws NullPointerException.
			tv_level_name.setText(map.get("OrganName").toString());
			tv_shangbao.setText(map.get("Ins_count").toString());
			tv_wenti.setText(map.get("P_Count").toString());
		}
	}

}
