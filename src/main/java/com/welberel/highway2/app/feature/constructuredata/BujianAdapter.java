/*
 * Binds a list of maps to list rows, each showing a title and three editable fields, and lets a
 * caller read back what the user typed for a given position. Each inflated row gets a ViewHolder
 * that is kept in holders, and getView records in it the position the row now shows, clearing that
 * position from any other holder. getpositionval relies on this record to find the views of a
 * position. The maps come from setdata, and each must hold non-null values for title, et_type,
 * et_range and et_advice, since getView calls toString on all four.
 */
package com.welberel.highway2.app.feature.constructuredata;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welberel.highway2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BujianAdapter extends BaseAdapter { 
	private Context context ;
	private LayoutInflater inflater;
	/**
	 * setdata replaces this reference with the caller's list instead of copying it.
	 */
	private List<HashMap<String,Object>> list = new ArrayList<HashMap<String, Object>>();
	private boolean mBusy = false;
	private ScrollView scr;
	/**
	 * Holds every holder ever created; entries are never removed, so it grows only up to the
	 * number of rows inflated.
	 */
	private List<ViewHolder> holders = new ArrayList<ViewHolder>();

	public BujianAdapter(Context context,ScrollView scr) {
		this.context = context;
		inflater = LayoutInflater.from( this.context );
		this.scr = scr;
	}
	
	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get( position );
	}

	public void setdata(List<HashMap<String, Object>> list){
		this.list = list;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		
		if( convertView == null ){
			convertView = inflater.inflate(R.layout.bridge_check_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag( holder );
			holders.add(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Keeps positions unique across holders: if holder A last showed position 3 and holder B
		// is now bound to 3, A is set to -1 so findHolder returns B.
		for( ViewHolder other : holders ){
			if( other != holder && other.position == position ){
				other.position = -1;
			}
		}
		holder.position = position;

		holder.titles.setText(list.get(position).get("title").toString().trim());//设置标题
		
		String ettype = list.get(position).get("et_type").toString().trim();//设置表单缺损类型值
		// An empty value clears the field, so a recycled row does not keep the text it showed for
		// its earlier position.
		if( !ettype.equals("") ){
			holder.et_type.setText(ettype);
		}else{
			holder.et_type.setText("");
		}
		String etrange = list.get(position).get("et_range").toString().trim();//表单缺损范围
		if( !etrange.equals("") ){
			holder.et_range.setText(etrange);
		}else{
			holder.et_range.setText("");
		}
		String etadvice = list.get(position).get("et_advice").toString().trim();//表单建议
		if( !etadvice.equals("") ){
			// The untrimmed advice text is shown, while type and range are shown trimmed.
			holder.et_advice.setText(list.get(position).get("et_advice").toString());
		}else{
			holder.et_advice.setText("");
		}
		
		return convertView;
	}
	
	/**
	 * Each value is trimmed, and the title goes under the key "titles", not the "title" key read
	 * from the input maps.
	 */
	public HashMap<String,Object> getpositionval(int position){
		HashMap<String,Object> Iteamlist = new HashMap<String,Object>();
		// Reads the holder last bound to position. This throws IndexOutOfBoundsException when no
		// holder is bound to it. It returns null when all four fields are empty.
		ViewHolder holder = findHolder(position);
		String title = holder.titles.getText().toString().trim();
		String et_type = holder.et_type.getText().toString().trim();
		String et_range = holder.et_range.getText().toString().trim();
		String et_advice = holder.et_advice.getText().toString().trim();
		
		if( title.equals("") && et_type.equals("") && et_range.equals("") && et_advice.equals("") ){
			return null;
		}
		Iteamlist.put("titles", title);
		Iteamlist.put("et_type", et_type);
		Iteamlist.put("et_range", et_range);
		Iteamlist.put("et_advice", et_advice);
		
		return Iteamlist;
	}
	
	public void setview(int position,HashMap<String,Object> Iteamlist){
	}

	/**
	 * Linear scan; getView keeps each position on at most one holder, so the first match is the
	 * only one.
	 */
	private ViewHolder findHolder(int position){
		for( ViewHolder holder : holders ){
			if( holder.position == position ){
				return holder;
			}
		}
		throw new IndexOutOfBoundsException("No row bound to position " + position);
	}
	
	private class ViewHolder{
		TextView titles;
		EditText et_type;
		EditText et_range;
		EditText et_advice;
		/**
		 * -1 means the holder is not bound to any position.
		 */
		int position = -1;
		
		ViewHolder( View view ){
			this.titles = (TextView) view.findViewById( R.id.titles );
			this.et_type = (EditText) view.findViewById( R.id.et_type );
			this.et_range = (EditText) view.findViewById( R.id.et_range );
			this.et_advice = (EditText) view.findViewById( R.id.et_advice );
		}
	}
}
