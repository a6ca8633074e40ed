/*
 * A generic list adapter that keeps a mutable list of items and inflates one row layout per
 * position, leaving subclasses to fill the row's TextView in setText. Callers change the items
 * through clearAll or addData, and each of these calls notifyDataSetChanged so the attached view
 * redraws. setlayoutid only affects rows inflated afterwards, because recycled rows are reused as
 * they are.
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

public abstract class InfoSpinnerAdapterX<T> extends BaseAdapter  {

    protected Context mContext;

    private List<T> mDatas;
    private int layoutId;

    public InfoSpinnerAdapterX(Context mContext, List<T> mDatas,
                               int layoutId) {
        // A null list becomes an empty ArrayList, so mDatas is never null after construction. A
        // non-null list is kept by reference, so outside changes to it appear without a notify
        // call.
        this.mDatas = mDatas == null ? new ArrayList<T>() : mDatas;
        this.mContext = mContext;
        this.layoutId = layoutId;
    }

    public List<T> getAllDatas() {
        return mDatas;
    }

    public void clearAll() {
        if (mDatas != null) {
            mDatas.clear();
            notifyDataSetChanged();
        }
    }

    public void addData(T data) {
        if (mDatas != null) {
            mDatas.add(data);
            notifyDataSetChanged();
        }
    }

    public void addData(List<T> data) {
        if (mDatas != null) {
            // A null argument makes addAll throw before any notification is sent.
            mDatas.addAll(data);

            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public void setlayoutid(int layoutId) {
        this.layoutId = layoutId;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // The parent is passed only for layout params. The root of layoutId must be a
            // TextView, because the next step casts it.
            view = LayoutInflater.from(mContext).inflate(layoutId, parent,
                    false);
        }
        setText((TextView) view, position, mDatas.get(position));
        return view;
    }

    /**
     * setText:(设置的参数). <br/>
     *
     * @param textView
     * @param position
     * @param data
     */
    protected abstract void setText(TextView textView, int position, T data);
}
