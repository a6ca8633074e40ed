/*
 * Binds each row of a bar list from a map holding an icon resource id, a label and a count.
 * getView inflates tl_messegecenter_bar_item only for a new view and reuses its ViewHolder
 * afterwards.
 */
package com.welberel.highway2.adapter.news.tulian;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.HighwayApplication;
import com.welberel.highway2.R;
import com.welberel.highway2.adapter.BaseObjectAdapter;

import java.util.HashMap;
import java.util.List;

public class MessegeBarsAdapter extends BaseObjectAdapter {

	private LayoutInflater inflater;

	public MessegeBarsAdapter(HighwayApplication app, Context c,
			List<? extends Object> d) {
		super(app, c, d);
		this.inflater = LayoutInflater.from(c);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder;
		if (v == null) {
			v = inflater.inflate(R.layout.tl_messegecenter_bar_item, null);
			holder = new ViewHolder(v);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// The cast is unchecked; every item must be a HashMap with "icon", "item" and "nums" keys.
		holder.setvalue((HashMap<String, Object>) getItem(position));
		return v;
	}

	private class ViewHolder {
		private ImageView tv_image;
		private TextView tv_text;
		private TextView tv_num;

		public ViewHolder(View v) {
			tv_image = (ImageView) v.findViewById(R.id.tv_image);
			tv_text = (TextView) v.findViewById(R.id.tv_text);
			tv_num = (TextView) v.findViewById(R.id.tv_num);
		}

		public void setvalue(HashMap<String, Object> value) {
			// The icon value's string form is parsed as a drawable id, so it must be numeric.
			tv_image.setImageResource(Integer.parseInt(value.get("icon").toString()));
			tv_text.setText(value.get("item").toString());
			// Only the "考勤动态" label is turned red.
			if("考勤动态".equals(value.get("item").toString())){
				tv_text.setTextColor(mContext.getResources().getColor(R.color.red));
			
			}
			// "nums" must hold an Integer: null fails on unboxing and other types fail the cast.
			// The badge shows only for counts above zero.
			int msgnums = (Integer) value.get("nums");
			System.out.println("-------=-"+msgnums);
			if (msgnums > 0) {
				tv_num.setVisibility(View.VISIBLE);
			tv_num.setText(msgnums + "");
			} else {
				tv_num.setVisibility(View.GONE);
				}
		}
	}
}
