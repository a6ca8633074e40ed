/*
 * Lists organisations with a count for each; every item is a JSON object whose "orgname" and
 * "count" fields fill two text views. Rows use the base adapter's inflater and data list, and the
 * holder pattern avoids repeated view lookups.
 */
package com.welberel.highway2.app.feature.officework.enforcelaw.specialwork;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;

import java.util.List;

import org.json.JSONObject;

public class ZhuanxiangOrganAdapter extends BaseObjectAdapter{
	private LayoutInflater inflater;
	private Context mContext;
	
	public ZhuanxiangOrganAdapter(HighwayApplication application,
			Context context, List<? extends Object> listData) {
		super(application, context, listData);
		inflater = LayoutInflater.from(context);
		mContext = context;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChildHolder holder = null;
		if (convertView == null) {
			// This uses the base class's mInflater rather than the inflater field set in the
			// constructor.
			convertView = mInflater.inflate(R.layout.tl_zhuanxiang_detail_qingdan_item, null);
			holder = new ChildHolder(convertView);
			convertView.setTag(holder);
		} else
			holder = (ChildHolder) convertView.getTag();

		// Items must be JSONObject instances. optString returns an empty string for a missing key,
		// so a row with no such field shows blank text.
		final JSONObject child = (JSONObject) mDatas.get(position);
		holder.tv_qingdan_name.setText(child.optString("orgname"));
		holder.tv_rp_nums.setText(child.optString("count"));
		return convertView;

	}

	private class ChildHolder {
		TextView tv_qingdan_name, tv_rp_nums;

		public ChildHolder(View v) {
			tv_qingdan_name = (TextView) v.findViewById(R.id.tv_qingdan_name);
			tv_rp_nums = (TextView) v.findViewById(R.id.tv_rp_nums);
		}
	}
}
