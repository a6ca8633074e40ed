/*
 * Base for ListView adapters over a plain list: count, item and id come from the list held here,
 * and subclasses build each row in getView with the shared inflater.
 */
package com.welberel.highway2.app.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonListAdapter extends BaseAdapter {
	protected List<Object> mDatas;
	protected Context mContext;
	protected LayoutInflater inflater;

	public CommonListAdapter(Context context, List mdata) {
		this.mDatas = mdata;
		this.mContext = context;
		inflater = LayoutInflater.from(this.mContext);
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list gives null, but an out-of-range position still reaches List.get.
		return mDatas == null ? null : mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself.
		return position;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

}
