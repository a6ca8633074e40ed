/*
 * Lists per-organisation inspection totals from HashMap records in rows of
 * servicejiancha_list_item. Each row has an icon, the organisation name, an inspection count and a
 * problem count. getView reuses rows through a ViewHolder kept in the view tag and updates that
 * holder's position before setvalue picks the icon from it.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;

import java.util.HashMap;
import java.util.List;

public class RoadjianchaAdapter extends BaseObjectAdapter {
	private LayoutInflater inflater;
	private Context mContext;

	public RoadjianchaAdapter(HighwayApplication app, Context context, List<? extends Object> objectList) {
		super(app, context, objectList);
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	/**
	 * Three icons cycle down the list; setvalue uses ivlist[position % 3].
	 */
	int[] ivlist={R.drawable.fwq_jiancha_list_item1,R.drawable.fwq_jiancha_list_item2,R.drawable.fwq_jiancha_list_item3};
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.servicejiancha_list_item, null);
			viewHolder = new ViewHolder(convertView, position);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// recycled rows must use the current position for the icon
			viewHolder.position = position;
		}
		viewHolder.setvalue(getItem(position));
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_areaname;
		private TextView tv_stake;
		private TextView tv_jianchacishu;
		private TextView tv_wentishu;
		ImageView iv_tubiao;
		private int position;
		public ViewHolder(View v, int position) {
			this.position=position;
			tv_areaname = (TextView) v.findViewById(R.id.tv_areaname);
			iv_tubiao = (ImageView) v.findViewById(R.id.iv_tubiao);
			tv_stake = (TextView) v.findViewById(R.id.tv_stake);
			tv_jianchacishu = (TextView) v.findViewById(R.id.tv_jianchacishu);
			tv_wentishu = (TextView) v.findViewById(R.id.tv_wentishu);
		}
		
		public void setvalue(Object object){
			// Items must be HashMaps with String keys, or the cast fails with ClassCastException.
			HashMap<String,Object> map=(HashMap<String, Object>) object;
			// For example, position 7 gives 7 % 3 = 1, so the row shows fwq_jiancha_list_item2,
			// while positions 0, 3 and 6 all show item1.
			int position2=position%ivlist.length;
			iv_tubiao.setBackgroundResource(ivlist[position2]);
			// Each key must map to a non-null value, because toString() is called on it directly.
			tv_areaname.setText(map.get("OrganName").toString());
			tv_jianchacishu.setText(map.get("Ins_count").toString());
			tv_wentishu.setText(map.get("P_Count").toString());
		
		}
	}
}
