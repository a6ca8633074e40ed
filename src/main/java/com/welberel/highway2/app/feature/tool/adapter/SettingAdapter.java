/*
 * Binds settings rows from HashMap items that hold an icon resource ID, a title and a margin flag,
 * and caches each row's views in a ViewHolder kept as the row's tag.
 */
package com.welberel.highway2.app.feature.tool.adapter;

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

public class SettingAdapter extends BaseObjectAdapter {
	private LayoutInflater inflater;

	public SettingAdapter(HighwayApplication application, Context context,
			List<? extends Object> data) {
		super(application, context, data);
		inflater=LayoutInflater.from(context);
	}

	private class ViewHolder {
		private TextView tv_title;
		private ImageView iv_icon;
		private View margin_view;

		public ViewHolder(View view) {
			iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			margin_view = view.findViewById(R.id.margin_view);
		}

		public void setvalue(HashMap<String, Object> maps) {
			// An icon value that is blank after trimming leaves the ImageView untouched, so a
			// recycled row keeps its earlier icon; any other value must parse as an int resource
			// ID or parseInt throws.
			if(!"".equals(maps.get("icon").toString().trim()))
				iv_icon.setImageResource(Integer.parseInt(maps.get("icon").toString()));
			tv_title.setText(maps.get("title").toString());
			// The margin value must be an Integer: above zero shows the spacer view, while zero or
			// less hides it without keeping its space.
			if((Integer) maps.get("margin")>0)
				margin_view.setVisibility(View.VISIBLE);
			else
				margin_view.setVisibility(View.GONE);
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.settings_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.setvalue((HashMap<String, Object>) getItem(position));
		return convertView;
	}

}
