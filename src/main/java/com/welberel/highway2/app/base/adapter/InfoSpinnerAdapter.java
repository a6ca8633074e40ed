/*
 * Base for spinner adapters that show one TextView per item from a list or string array;
 * subclasses fill the text in setText.
 */
package com.welberel.highway2.app.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class InfoSpinnerAdapter<T> extends BaseAdapter {

	private List<Object> mDatas;
	protected Context mContext;
	private int layoutId=0;

	public InfoSpinnerAdapter(Context con, List<T> items,int ids)
	
	{
		// The caller's list is used directly, not copied, so clearDatas and addDatas change that
		// list too.
		this.mDatas = (List<Object>) items;
		this.mContext = con;
		this.layoutId=ids;
	}

	public InfoSpinnerAdapter(Context con, String[] items,int ids) {
		// The array is copied into a new list.
		mDatas=new ArrayList<Object>(); 
		for (String s : items) {
			mDatas.add(s);
		}
		this.mContext = con;
		this.layoutId=ids;
	}

	public List<Object> getAllDatas()
	{
		return mDatas;
	}
	//清空所有数据
	public void clearDatas()
	{
		if(mDatas!=null)
			mDatas.clear();
	}
	/**
	 * A null list is replaced by a new one; neither this nor clearDatas calls
	 * notifyDataSetChanged.
	 */
	public void addDatas(List<Object> dates)
	{
		if(mDatas!=null)
			mDatas.addAll(dates);
		else
		{
			mDatas=new ArrayList<Object>();
			mDatas.addAll(dates);
		}
	}
	
	
	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas == null ? null : (T) mDatas.get(position);
	}

	public void setlayoutid(int layoutid)
	{
		this.layoutId=layoutid;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(layoutId,
					parent, false);
		}

		// The layout's root must be a TextView, since the view is cast directly.
		TextView view = (TextView) convertView;
		setText(view, position);
		return convertView;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	protected abstract void setText(TextView view, int position);
}
