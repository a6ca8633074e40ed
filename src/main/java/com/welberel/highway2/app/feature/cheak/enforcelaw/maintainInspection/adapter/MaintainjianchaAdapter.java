/*
 * Binds each row of the maintenance inspection list from a HashMap record. The row shows the
 * organisation name, a fixed "日常检查" label, the inspection count, the problem count and the
 * key-inspection count. getView inflates servicejiancha_list_item once per recycled view and
 * caches a ViewHolder in its tag, and setvalue refills the texts and the icon on each bind.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
public class MaintainjianchaAdapter  extends BaseObjectAdapter {
	// 上下文
	private Context  mContext;
	private LayoutInflater inflater;
	/**
	 * Row icons that setvalue uses in turn.
	 */
	int[] ivlist={
			R.drawable.fwq_jiancha_list_item1,
			R.drawable.fwq_jiancha_list_item2,
			R.drawable.fwq_jiancha_list_item3
	};


	public MaintainjianchaAdapter(HighwayApplication app,
								  Context ctx, List<? extends Object> data) {
		super(app, ctx, data);
		inflater = LayoutInflater.from(ctx);
		mContext = ctx;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.servicejiancha_list_item, null);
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
		private TextView tv_areaname;//路段
		private TextView tv_jianchacishu;//检查次数
		private TextView tv_wentishu;//问题数
		private TextView tv_zhongdian;//重点
		private TextView tv_stake;
		private TextView tv_inscount_name;//检查名称
		ImageView iv_tubiao;
		LinearLayout layout_zhongdian;//重点
		

		public ViewHolder(View view, int position) {
			this.position = position;
			tv_areaname = (TextView) view
					.findViewById(R.id.tv_areaname);
			iv_tubiao=(ImageView)view.findViewById(R.id.iv_tubiao);

			tv_stake=(TextView)view.findViewById(R.id.tv_stake);
			
			tv_jianchacishu=(TextView)view.findViewById(R.id.tv_jianchacishu);
			
			tv_wentishu=(TextView)view.findViewById(R.id.tv_wentishu);

			tv_inscount_name=(TextView)view.findViewById(R.id.tv_inscount_name);
			tv_zhongdian=(TextView)view.findViewById(R.id.tv_zhongdian);

			layout_zhongdian = (LinearLayout) view.findViewById(R.id.layout_zhongdian);
		}
		
		public void setvalue(Object  object) {
			// The key-inspection block is made visible on every bind, whatever the record holds.
			layout_zhongdian.setVisibility(View.VISIBLE);//重点
			HashMap<String, Object> item = (HashMap<String, Object>) object;
			
			// The index is the position stored when this holder was built, not the position being
			// bound, so a recycled row keeps its first icon; for example, a holder built for
			// position 4 uses 4 % 3 = 1, the second drawable.
			iv_tubiao.setBackgroundResource(ivlist[((position)%3)]);
			
			tv_areaname.setText(item.get("OrganName").toString());
			tv_inscount_name.setText("日常检查");
			// The (String) casts act on toString results, so numeric map values work; a missing
			// key throws NullPointerException.
			tv_jianchacishu.setText((String) item.get("Ins_count").toString());
			tv_wentishu.setText((String) item.get("P_Count").toString());
			tv_zhongdian.setText(item.get("I_count").toString());

		}

	}

}
