/*
 * Binds rows of an appliance list. getView inflates a row, or reuses a recycled one, and keeps its
 * three child views in a ViewHolder stored as the view's tag. It then fills them from the map that
 * CommonListAdapter returns for the position. Each map needs an "icon" drawable id, plus "item"
 * and "bewrite" text; a missing key throws on toString.
 */
package com.welberel.highway2.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.dao.CommonListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApplianceAdapter extends CommonListAdapter{

	private Context context;
	private List<HashMap<String, Object>> list=new ArrayList<HashMap<String,Object>>();
	private LayoutInflater inflater;
	public ApplianceAdapter(Context context, List<Object> datas) 
	{
		super(context, datas);
		this.context=context;
		inflater=LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder mHolder ;
		if(null==convertView)
		{
			// Inflating with a null parent means the root's XML layout params are not resolved
			// against the ListView.
			convertView=inflater.inflate(R.layout.appliance_fragmen_list_item, null);
			mHolder=new ViewHolder(convertView);
			convertView.setTag(mHolder);
		}
		else
		{
			mHolder=(ViewHolder) convertView.getTag();
		}
		
		// The cast assumes every element passed as datas is a HashMap<String, Object>; any other
		// type raises ClassCastException.
		mHolder.setvalue((HashMap<String, Object>) getItem(position));
		return convertView;
	}

	
	
	class ViewHolder
	{
		ImageView iv_item_photo;
		
		TextView item_name;
		
		TextView tv_main_msg;
		
		public ViewHolder(View view)
		{
			iv_item_photo=(ImageView) view.findViewById(R.id.iv_item_photo);
			item_name=(TextView) view.findViewById(R.id.item_name);
			tv_main_msg=(TextView) view.findViewById(R.id.tv_main_msg);
		}

		@SuppressWarnings("unchecked")
		public void setvalue(HashMap<String, Object> value) 
		{
			// The icon goes through its string form, so an Integer 123 and a String "123" both
			// give the resource id 123.
			iv_item_photo.setImageResource(Integer.parseInt(value.get("icon").toString()));
			item_name.setText(value.get("item").toString());
			tv_main_msg.setText(value.get("bewrite").toString());
		}
	}
}
