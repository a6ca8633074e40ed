/*
 * Binds rows of service_chaxun_item to a list of HashMap records, one row per organization,
 * showing its name and three counts. getView inflates a row only when none is recycled and stores
 * a ViewHolder in its tag. setvalue then fills the four text views from the map for the current
 * position.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.adapter;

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

public class ServiceChaxunAdapter extends BaseObjectAdapter {

	private LayoutInflater inflater;
	private Context mContext;

	public ServiceChaxunAdapter(HighwayApplication application, Context context, List<?extends Object> datas) {
		super(application, context, datas);
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	@Override
	public View getView(int position, View convetview, ViewGroup parent) {
		ViewHolder holder = null;
		if (convetview == null) {
			convetview = inflater.inflate(R.layout.service_chaxun_item, null);
			holder = new ViewHolder(convetview, position);
			convetview.setTag(holder);
		}else{
			holder = (ViewHolder) convetview.getTag();
		}
		holder.setvalue(getItem(position));
		return convetview;
	}

	private class ViewHolder {

		private TextView tv_level_name,tv_shangbao,tv_wancheng,tv_wenti;
		private int position;

		public ViewHolder(View view, int position2) {
			position = position2;
			tv_level_name = (TextView) view.findViewById(R.id.tv_level_name);
			tv_shangbao = (TextView) view.findViewById(R.id.tv_shangbao);
			tv_wancheng = (TextView) view.findViewById(R.id.tv_wancheng);
			tv_wenti = (TextView) view.findViewById(R.id.tv_wenti);
		}

		/**
		 * Each item must be a HashMap holding non-null OrganName, Ins_count, S_Count and P_Count
		 * values. Each value is shown through toString, so numbers appear as their default text,
		 * and a missing key stops the bind with an exception.
		 */
		public void setvalue(Object item) {
			HashMap<String, Object> hashmap = (HashMap) item;
			tv_level_name.setText(hashmap.get("OrganName").toString());
			tv_shangbao.setText(hashmap.get("Ins_count").toString());
			tv_wancheng.setText(hashmap.get("S_Count").toString());
			tv_wenti.setText(hashmap.get("P_Count").toString());
		}
	}
}
