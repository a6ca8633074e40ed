/*
 * Shows ServiceProject items as check-item rows of fuwuqi_jiancha_item, each with the project
 * name, a cycling round icon and a fixed background. The inflater and the data list come from
 * BaseObjectAdapter, and getView reads items from that list by position. The stake text is hidden
 * on every bind.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo.ServiceProject;

import java.util.List;

public class RoadcheakxiangmuAdapter extends BaseObjectAdapter {
	Context context;
	public RoadcheakxiangmuAdapter(HighwayApplication app, Context context,
			List<?> objectList) {
		super(app, context, objectList);
		this.context=context;
	}

	/**
	 * Backgrounds are used in turn by position: the index is position % 4, so position 5 gets
	 * entry 1, bg_cheng_lv. Because the same pair appears twice, the pattern repeats every two
	 * rows.
	 */
	int[] drawableid = { R.drawable.bg_yuan_topbg, R.drawable.bg_cheng_lv,
			R.drawable.bg_yuan_topbg, R.drawable.bg_cheng_lv };

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.fuwuqi_jiancha_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Items are cast to ServiceProject, so the list passed to the constructor must hold only
		// that type.
		final ServiceProject project = (ServiceProject) mDatas.get(position);
		viewHolder.iv_fuwuqu_item
				.setImageResource(drawableid[position % drawableid.length]);
		if (project==null) {
			Toast.makeText(context, "null", Toast.LENGTH_SHORT).show();
		}
		viewHolder.tv_fuwuqu_item_name.setText(project.getName());
		// Visibility and background are set on every bind, not only on inflate, so a recycled row
		// always ends up in the same state.
		viewHolder.tv_fuwuqu_item_stake.setVisibility(View.GONE);
		viewHolder.layout_fuwuqu_jiancha_item
				.setBackgroundResource(R.drawable.lukuang_bg3);
		
		return convertView;
	}

	private class ViewHolder {
		LinearLayout layout_jianxi;
		LinearLayout layout_fuwuqu_jiancha_item;
		TextView tv_fuwuqu_item_name;// 检查项目名称
		TextView tv_fuwuqu_item_stake;
		ImageView iv_fuwuqu_item;

		ViewHolder(View parent) {
			layout_jianxi = (LinearLayout) parent
					.findViewById(R.id.layout_jianxi);
			layout_fuwuqu_jiancha_item = (LinearLayout) parent
					.findViewById(R.id.layout_fuwuqu_jiancha_item);
			tv_fuwuqu_item_name = (TextView) parent
					.findViewById(R.id.tv_fuwuqu_item_name);
			tv_fuwuqu_item_stake = (TextView) parent
					.findViewById(R.id.tv_fuwuqu_item_stake);
			iv_fuwuqu_item = (ImageView) parent
					.findViewById(R.id.iv_fuwuqu_item);
		}
	}
}
