/*
 * Shared base for list adapters backed by a list of arbitrary objects. It keeps the application,
 * context, inflater and data, and answers the count, item and id lookups, leaving getView to
 * subclasses.
 */
package com.welberel.highway2.app.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.welberel.highway2.app.application.HighwayApplication;

import java.util.List;

public abstract class BaseObjectAdapter extends BaseAdapter {
	protected final String TAG = getClass().getSimpleName();

	protected final HighwayApplication mApplication;
	protected final Context mContext;
	protected final LayoutInflater mInflater;
	protected final List<? extends Object> mDatas;

	public BaseObjectAdapter(HighwayApplication mApplication, Context context, List<? extends Object> data) {
		this.mApplication = mApplication;
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		mDatas = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift whenever items are inserted or removed.
		return position;
	}
}
