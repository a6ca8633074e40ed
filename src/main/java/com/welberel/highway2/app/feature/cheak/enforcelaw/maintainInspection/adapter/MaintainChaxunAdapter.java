/*
 * Binds each row of the maintenance inspection query list from a HashMap record. The row shows the
 * organisation name, the inspection count and the problem count beside two fixed labels. getView
 * inflates road_chaxun_item once per recycled view, keeps its ViewHolder in the view tag, and
 * calls setvalue on every bind.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.adapter;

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

/**
 * 养护巡检查询界面中的listview适配器
 *
 */
public class MaintainChaxunAdapter  extends BaseObjectAdapter {
	// 上下文
	private Context mContext;
	private LayoutInflater inflater;

	public MaintainChaxunAdapter(HighwayApplication app,
			Context ctx, List<? extends Object> data) {
		super(app, ctx, data);
		inflater = LayoutInflater.from(ctx);
		mContext = ctx;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// holder built once; otherwise the holder stored in the tag is reused and findViewById is
		// not repeated.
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
		private int position;
		private TextView tv_level_name;		
		private TextView tv_shangbao;
		private TextView tv_wenti;
		private TextView tv_problem;
		private TextView tv_wancheng;
		private TextView tv_chaxun;
	

		public ViewHolder(View view, int position) {
			this.position = position;
			tv_level_name = (TextView) view
					.findViewById(R.id.tv_level_name);

			
			tv_shangbao = (TextView) view
					.findViewById(R.id.tv_shangbao);
			
			tv_problem = (TextView) view.findViewById(R.id.tv_problem);
			
			tv_chaxun=(TextView)view.findViewById(R.id.tv_chaxun);
			tv_wenti=(TextView)view.findViewById(R.id.tv_wenti);

		}



		public void setvalue(Object  object) {
			
			tv_problem.setText("重点检查");
			tv_chaxun.setText("日常检查");
			// Values are read with toString, so they may be numbers or strings; a key missing from
			// the map yields null and throws NullPointerException.
			HashMap<String, Object> item = (HashMap<String, Object>) object;
			
			tv_level_name.setText(item.get("OrganName").toString());
			tv_shangbao.setText(item.get("Ins_count").toString());
			tv_wenti.setText(item.get("P_Count").toString());
			
	
		}
	
}



}
