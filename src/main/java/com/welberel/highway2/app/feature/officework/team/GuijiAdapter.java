/*
 * Binds a list of record maps to rows built from tl_map_down_guiji_item. setdata swaps in the
 * backing list. getView inflates or reuses a row together with its cached ViewHolder. The holder
 * then writes the row number, the date range, the notes and the distance, taking each from fixed
 * map keys.
 */
package com.welberel.highway2.app.feature.officework.team;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welberel.highway2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GuijiAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Starts as an empty list, so getCount returns 0 until setdata is called.
	 */
	private List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	
	public GuijiAdapter(Context context){
		this.context= context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Keeps the given list by reference and does not notify the view, so callers must trigger the
	 * refresh themselves.
	 */
	public void setdata(List<HashMap<String, Object>> list){
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a new row inflates the layout and builds a ViewHolder. The holder is stored in the
		// tag, so a recycled row skips the findViewById lookups.
		if(convertView==null){
			
			convertView = inflater.inflate(R.layout.tl_map_down_guiji_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
			
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, Object> value = (HashMap<String, Object>) getItem(position);
		viewHolder.setValue(value,position);
		return convertView;
	}
	
	private class ViewHolder{
		
		private TextView xh_txt;//序号
		private TextView guiji_lx_txt;//开始结束时间
		private TextView guiji_date_txt;
		private TextView guiji_lc_txt;//里程
		public ViewHolder(View v){
			xh_txt = (TextView) v.findViewById(R.id.xh_txt);
			guiji_lx_txt = (TextView) v.findViewById(R.id.guiji_lx_txt);
			guiji_date_txt = (TextView) v.findViewById(R.id.guiji_date_txt);
			guiji_lc_txt = (TextView) v.findViewById(R.id.guiji_lc_txt);
		}
		/**
		 * Each map needs non-null StartDate, EndDate, Notes and LC values, because toString is
		 * called on each. The row number is position + 1. The end date is appended only when it is
		 * non-empty: StartDate "08:00" with EndDate "17:00" shows "08:00始--至17:00", while an empty
		 * EndDate shows just "08:00".
		 */
		public void setValue(HashMap<String, Object> map,int position){
			xh_txt.setText(position+1 + "");
			guiji_lx_txt.setText(map.get("StartDate").toString()+("".equals(map.get("EndDate").toString())?"":"始--至"+map.get("EndDate").toString()));
			guiji_date_txt.setText(map.get("Notes").toString());
			guiji_lc_txt.setText(map.get("LC").toString()+"公里");
		}
		
	}
	

}
