/*
 * Binds a flat list of StructureThing items to rows that show an image, the structure name and the
 * stake formatted by Converter.FloatToMilestoneNo. The inflater and data list are inherited from
 * BaseObjectAdapter. This class only builds and fills each row, reusing inflated rows through a
 * ViewHolder stored in the view tag.
 */
package com.welberel.highway2.app.feature.constructuredata.servicearea;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;

import java.util.List;

public class ServiceAreaListcopyAdapter extends BaseObjectAdapter {
	/**
	 * Images cycle with a period of four by row position; position 5 gives 5 % 4 = 1, the second
	 * drawable.
	 */
	int[] drawableid = new int[] { R.drawable.bg_cheng_lv, R.drawable.bg_yuan_topbg, R.drawable.bg_cheng_lv, R.drawable.bg_yuan_topbg };

	public ServiceAreaListcopyAdapter(HighwayApplication application, Context context, List<? extends Object> list) {
		super(application, context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fuwuqi_jiancha_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every list element must be a StructureThing, or this cast throws ClassCastException.
		StructureThing thing = (StructureThing) mDatas.get(position);
		holder.iv_fuwuqu_item.setImageResource(drawableid[position%4]);
		holder.tv_fuwuqu_item_name.setText(thing.getStructureName());
		
		// getStake() returns a boxed number, so a null stake throws NullPointerException at
		// floatValue().
		holder.tv_fuwuqu_item_stake.setText(Converter.FloatToMilestoneNo(thing.getStake().floatValue()));
		holder.layout_fuwuqu_jiancha_item.setBackgroundResource(R.drawable.lukuang_bg3);
		return convertView;
	}

	private class ViewHolder {
		LinearLayout layout_jianxi, layout_fuwuqu_jiancha_item;
		TextView tv_fuwuqu_item_name, tv_fuwuqu_item_stake;
		ImageView iv_fuwuqu_item;

		ViewHolder(View convertView) {
			layout_jianxi = (LinearLayout) convertView.findViewById(R.id.layout_jianxi);
			layout_fuwuqu_jiancha_item = (LinearLayout) convertView.findViewById(R.id.layout_fuwuqu_jiancha_item);
			tv_fuwuqu_item_name = (TextView) convertView.findViewById(R.id.tv_fuwuqu_item_name);
			tv_fuwuqu_item_stake = (TextView) convertView.findViewById(R.id.tv_fuwuqu_item_stake);
			iv_fuwuqu_item = (ImageView) convertView.findViewById(R.id.iv_fuwuqu_item);
		}
	}
}
