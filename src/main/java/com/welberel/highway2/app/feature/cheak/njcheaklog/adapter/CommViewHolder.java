/*
 * Row holder built on RecyclerView.ViewHolder. It inflates a layout and looks up child views by
 * id, caching each view it finds in a SparseArray so later calls skip findViewById. mIndex is
 * plain state the caller sets to the position currently bound.
 */
package com.welberel.highway2.app.feature.cheak.njcheaklog.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用的ViewHolder，列表（ListView、RecyclerView）的一行。子控件按id查找一次后缓存。
 */
public class CommViewHolder extends RecyclerView.ViewHolder {

	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;
	/** 当前绑定的数据位置 */
	private int mIndex;

	public CommViewHolder(Context context, View itemView, ViewGroup parent) {
		super(itemView);
		mConvertView = itemView;
	}

	/**
	 * 由布局创建一行
	 */
	public static CommViewHolder get(Context context, ViewGroup parent, int layoutId) {
		// attachToRoot is false, so the parent supplies layout params but the row is not added to
		// it; the list adds it itself.
		View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		return new CommViewHolder(context, itemView, parent);
	}

	/**
	 * 通过id取子控件
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		// An id that is not in the row is stored as null and searched for again on the next call.
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// The cast is unchecked, so asking for the wrong type throws ClassCastException where the
		// result is assigned.
		return (T) view;
	}

	public View getConvertView() {
		return mConvertView;
	}

	public int getIndex() {
		return mIndex;
	}

	public void setIndex(int index) {
		mIndex = index;
	}
}
