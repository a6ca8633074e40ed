/*
 * Binds a list of maps to editable check rows and reads the typed values back by position. setdata
 * supplies the maps, and getView fills a title and three edit fields, tracking which holder shows
 * which position. getpositionval reads the live text from the holder last bound to a position.
 */
package com.welberel.highway2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.welberel.highway2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XiangmuAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Replaced wholesale by setdata. Each map needs non-null title, titlehint, et_type, et_range
	 * and et_advice values, because getView calls toString on all of them.
	 */
	private List<HashMap<String,Object>> list = new ArrayList<HashMap<String,Object>>();
	private boolean mBusy = false;
	public XiangmuAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}
	public void setdata(List<HashMap<String,Object>> lists){
		// Keeps the caller's list reference and does not notify observers; a shown list rebinds
		// only after notifyDataSetChanged.
		list = lists;
	}

	public long getItemId(int position) {
		return position;
	}
	/**
	 * One holder is appended per inflated row, in creation order, and none is ever removed.
	 * Each holder records the position it was last bound to, or -1.
	 */
	private List<ViewHolder> viewHolders = new ArrayList<ViewHolder>();
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
            convertView = inflater.inflate(R.layout.tunnelofte_check_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            viewHolders.add(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
		// Clears this position from any other holder that still claims it, so findHolder meets at
		// most one match. Example: A is bound to 2; B is recycled for 2, so A drops to -1.
		for(ViewHolder other : viewHolders){
			if(other != holder && other.position == position){
				other.position = -1;
			}
		}
		holder.position = position;
		holder.titles.setText(list.get(position).get("title").toString().trim());
		// titlehint is written as real text, not as a hint, and stays when et_type is blank.
		// getpositionval then reads it back as the et_type value.
		holder.et_type.setText(list.get(position).get("titlehint").toString().trim());
		String et_types = list.get(position).get("et_type").toString().trim();
		if(!et_types.equals("")){
			holder.et_type.setText(et_types);
		}
		String et_ranges = list.get(position).get("et_range").toString().trim();
		// A blank value clears the field, so a recycled row does not keep its earlier text.
		if(!et_ranges.equals("")){
			holder.et_range.setText(et_ranges);
		}else{
			holder.et_range.setText("");
		}
		// The test trims but the shown text does not: " x " keeps its spaces, while "  " clears
		// the field.
		if(!list.get(position).get("et_advice").toString().trim().equals("")){
			holder.et_advice.setText(list.get(position).get("et_advice").toString());
		}else{
			holder.et_advice.setText("");
		}
		
        return convertView;
	}
	private ViewHolder findHolder(int position){
		// Scans every holder ever created in creation order and returns the first match.
		for(ViewHolder holder : viewHolders){
			if(holder.position == position){
				return holder;
			}
		}
		throw new IndexOutOfBoundsException("No row bound to position " + position);
	}
	private class ViewHolder {
		TextView titles;
		EditText et_type,et_range,et_advice;
		int position = -1;

        ViewHolder(View view) {
        	titles = (TextView) view.findViewById(R.id.titles);
        	et_type = (EditText) view.findViewById(R.id.et_type);
        	et_range = (EditText) view.findViewById(R.id.et_range);
        	et_advice = (EditText) view.findViewById(R.id.et_advice);
        }
    }
	public void setview(final int position, HashMap<String,Object> map){
		
	}
	public HashMap<String,Object> getpositionval(int position){
		HashMap<String,Object> map = new HashMap<String,Object>();
		// Reads the holder last bound to position. This throws IndexOutOfBoundsException when no
		// holder is bound to it.
		ViewHolder holder = findHolder(position);
		String titlesval = holder.titles.getText().toString().trim();
		String et_typeval = holder.et_type.getText().toString().trim();
		String et_rangeval = holder.et_range.getText().toString().trim();
		String et_adviceval = holder.et_advice.getText().toString().trim();
		// A row whose four texts are all blank yields null, so callers must check for null.
		// Otherwise the map is keyed titles, et_type, et_range and et_advice.
		if(titlesval.equals("") && et_typeval.equals("") && et_rangeval.equals("") && et_adviceval.equals("")){
			map = null;
		}else{
			map.put("titles", titlesval);
			map.put("et_type", et_typeval);
			map.put("et_range", et_rangeval);
			map.put("et_advice", et_adviceval);
		}
		return map;
	}
}
