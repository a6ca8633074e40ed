/*
 * Binds HashMap records of service areas to servicejiancha_list_item rows. Each row shows the area
 * name, a milestone string built from its stake, the inspection count and the problem count. Rows
 * are recycled through a ViewHolder stored in the view tag, and setvalue fills the holder from the
 * item at the current position.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;
import com.welberel.highway2.app.data.util.Converter;

import java.util.HashMap;
import java.util.List;

public class ServicejianchaAdapter extends BaseObjectAdapter {

	private LayoutInflater inflater;
	private Context mContext;
    /**
     * These three icon backgrounds are picked by the holder's position modulo 3; for example,
     * position 4 uses fwq_jiancha_list_item2.
     */
    int[] ivlist=new int[]{R.drawable.fwq_jiancha_list_item1,R.drawable.fwq_jiancha_list_item2,R.drawable.fwq_jiancha_list_item3};
	public ServicejianchaAdapter(HighwayApplication application, Context context, List<?extends Object> datas) {
		super(application, context, datas);
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	@Override
	public View getView(int position, View convetview, ViewGroup parent) {
		ViewHolder holder = null;
		if (convetview == null) {
			convetview = inflater.inflate(R.layout.servicejiancha_list_item, null);
			holder = new ViewHolder(convetview, position);
			convetview.setTag(holder);
		}else{
			holder = (ViewHolder) convetview.getTag();
		}
		holder.setvalue(getItem(position));
		return convetview;
	}

	private class ViewHolder {

		private TextView tv_areaname,tv_stake,tv_jianchacishu,tv_wentishu;
		ImageView iv_tubiao;
		/**
		 * Set once from the position the row was first inflated for. setvalue uses it only to pick
		 * the icon.
		 */
		private int position;

		public ViewHolder(View view, int position2) {
			position = position2;
			tv_areaname = (TextView) view.findViewById(R.id.tv_areaname);
			iv_tubiao = (ImageView) view.findViewById(R.id.iv_tubiao);
			tv_stake = (TextView) view.findViewById(R.id.tv_stake);
			tv_jianchacishu = (TextView) view.findViewById(R.id.tv_jianchacishu);
			tv_wentishu = (TextView) view.findViewById(R.id.tv_wentishu);
		}

		public void setvalue(Object item) {
			HashMap<String, Object> hashmap = (HashMap) item;
			iv_tubiao.setBackgroundResource(ivlist[position%3]);
			tv_areaname.setText(hashmap.get("AreaName").toString());
			// Stake is read through toString and Float.parseFloat, so it must be a numeric string
			// such as "12.5". Converter.FloatToMilestoneNo turns that float into the displayed
			// text.
			tv_stake.setText(Converter.FloatToMilestoneNo((Float.parseFloat(hashmap.get("Stake").toString()))));
			tv_jianchacishu.setText(hashmap.get("Ins_count").toString());
			tv_wentishu.setText(hashmap.get("P_Count").toString());
		}
	}
}
