/*
 * Binds a list of maps to editable rows and lets callers read back what was typed. getView fills
 * each row's title and three EditText fields from the item's title, titlehint, et_type, et_range
 * and et_advice entries. It also records in the row's holder which position that row now shows.
 * getpositionval finds the holder bound to a position and returns its trimmed texts. setdata
 * replaces the list reference without notifying the list view.
 */
package com.welberel.highway2.app.feature.constructuredata.tunnel;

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

public class XiangmuAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	/**
	 * One entry per inflated row, in creation order. Recycled rows are not added again, so the
	 * size equals the number of row views created, not the item count. Each holder records the
	 * position it was last bound to, or -1.
	 */
	private List<ViewHolder> viewHolders = new ArrayList<ViewHolder>();
	private boolean mBusy = false;

	public XiangmuAdapter(Context context) {
		this.context = context;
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

	public void setdata(List<HashMap<String, Object>> list){
		this.list=list;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			// Inflating with a null parent means the root view's layout_ attributes are not
			// applied.
			convertView = inflater.inflate(R.layout.tunnelofte_check_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
			viewHolders.add(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Unmarks any other holder still claiming this position. If holder A showed position 5 and
		// holder B is now bound to 5, A becomes -1, so findHolder finds only B.
		for (ViewHolder other : viewHolders) {
			if (other != vh && other.position == position)
				other.position = -1;
		}
		vh.position = position;
		// Each item map must hold all five keys with non-null values, or toString throws
		// NullPointerException.
		vh.titles.setText(list.get(position).get("title").toString().trim());
		// titlehint is written as real text, not as a hint. With et_type empty, the field shows
		// titlehint and getpositionval reports it as et_type.
		vh.et_type.setText(list.get(position).get("titlehint").toString().trim());
		String et_type=list.get(position).get("et_type").toString().trim();
		if (!et_type.equals(""))
			vh.et_type.setText(et_type);
		String et_range=list.get(position).get("et_range").toString().trim();
		// The else branch clears text left over from whatever item this recycled row showed
		// before.
		if (!et_range.equals(""))
			vh.et_range.setText(et_range);
		else
			vh.et_range.setText("");
		String et_advice=list.get(position).get("et_advice").toString().trim();
		if (!et_advice.equals(""))
			vh.et_advice.setText(list.get(position).get("et_advice").toString());
		else
			vh.et_advice.setText("");
		return convertView;
	}

	public void setview(int position,HashMap<String, Object> map)
	{
	}
	// Reads the entered values from the view holder last bound to position; null if all are empty
	public HashMap<String, Object> getpositionval(int position)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		// With no holder bound to position this throws IndexOutOfBoundsException.
		ViewHolder vh = findHolder(position);
		String titles = vh.titles.getText().toString().trim();
		String et_type = vh.et_type.getText().toString().trim();
		String et_range = vh.et_range.getText().toString().trim();
		String et_advice = vh.et_advice.getText().toString().trim();
		
		// titles comes from the item's title, so a row with a non-empty title never yields null.
		if(titles.equals("") && et_type.equals("") && et_range.equals("") && et_advice.equals(""))
		{
			return null;	
		}
		// The key here is titles, not title as in the item maps.
		map.put("titles", titles);
		map.put("et_type", et_type);
		map.put("et_range", et_range);
		map.put("et_advice", et_advice);
		
		return map;
	}

	/**
	 * Scans holders in creation order. The clearing in getView leaves at most one holder per
	 * non-negative position.
	 */
	private ViewHolder findHolder(int position)
	{
		for (ViewHolder vh : viewHolders) {
			if (vh.position == position)
				return vh;
		}
		throw new IndexOutOfBoundsException("No row bound to position " + position);
	}

	private class ViewHolder {
		TextView titles;//标题
		EditText et_type;//类型
		EditText et_range;//范围
		EditText et_advice;//备注
		int position = -1;
		ViewHolder(View view) {
			titles =  view.findViewById(R.id.titles);
			et_type = view.findViewById(R.id.et_type);
			et_range =  view.findViewById(R.id.et_range);
			et_advice =  view.findViewById(R.id.et_advice);
		}
	}

}
