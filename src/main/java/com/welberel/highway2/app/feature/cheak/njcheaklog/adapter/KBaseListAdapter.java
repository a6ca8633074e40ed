/*
 * Base for ListView adapters over a List<T>. It supplies the count, the item and the id, which is
 * the position, from mDatas, and leaves getView to subclasses. A subclass that calls
 * setOnItemClick while binding a row sends taps on that row to the registered OnItemClickListener,
 * with the row's item and position.
 */
package com.welberel.highway2.app.feature.cheak.njcheaklog.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 适配器基类，持有数据列表；子类实现 getView，可用 setOnItemClick 把行的点击交给
 * OnItemClickListener。
 */
public abstract class KBaseListAdapter<T> extends BaseAdapter {

	/**
	 * 行点击的回调，带上该行的数据和位置
	 */
	public interface OnItemClickListener<T> {
		void onItemClick(T t, View view, int position);
	}

	protected Context mContext;
	protected List<T> mDatas;
	private OnItemClickListener<T> mOnItemClickListener;

	public KBaseListAdapter(Context context, List<T> datas) {
		mContext = context;
		// A null list becomes an empty one.
		mDatas = datas == null ? new ArrayList<T>() : datas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * May be set after rows are bound, because the click handler reads this field at the moment of
	 * the tap.
	 */
	public void setOnItemClickListener(OnItemClickListener<T> listener) {
		mOnItemClickListener = listener;
	}

	protected void setOnItemClick(final T item, View view, final int position) {
		// Item and position are fixed at bind time, so subclasses must call this on every getView
		// for a reused row to report its current data.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(item, v, position);
				}
			}
		});
	}
}
