/*
 * Base for RecyclerView adapters that bind one layout to each list item. onCreateViewHolder builds
 * a CommViewHolder for mLayoutId and gives subclasses one setup call through createView.
 * onBindViewHolder stores the position on the holder and passes the item to bindView. The addData
 * overloads refresh the whole list after changing it, while clearAll does not.
 */
package com.welberel.highway2.app.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.CommViewHolder;
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.KBaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<CommViewHolder> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected int mLayoutId;

    protected List<T> mDatas;

    /**
     * A null list is replaced by an empty ArrayList; a non-null list is kept as passed, so later
     * changes the caller makes to it show up here.
     */
    public BaseRvAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    @Override
    public CommViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // createView runs once per holder before any bind, so setup that does not depend on the
        // item belongs there.
        CommViewHolder holder = CommViewHolder.get(mContext, parent, mLayoutId);
        createView(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(CommViewHolder viewHolder, int position) {
        // The index is set first so bindView can read it from the holder.
        viewHolder.setIndex(position);
        bindView(viewHolder, mDatas.get(position));
    }

    public void createView(CommViewHolder holder) {

    }

    abstract public void bindView(CommViewHolder holder, T data);

    @Override
    public int getItemCount() {
        return (mDatas == null) ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public T getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        return mDatas != null && mDatas.size() > position ? mDatas.get(position) : null;
    }

    /**
     * 清除所有的数据
     */
    public void clearAll() {
        if (mDatas != null) {
            // No notifyDataSetChanged here, so a caller that clears must refresh the view itself.
            mDatas.clear();
        }
    }

    public void addData(List<T> datas) {
        if (mDatas != null && datas != null) {
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * position must lie between 0 and the current size inclusive; otherwise List.addAll throws
     * before any refresh.
     */
    public void addData(int position, List<T> datas) {
        if (mDatas != null && datas != null) {
            mDatas.addAll(position, datas);
            notifyDataSetChanged();
        }
    }


    /**
     * Null items are ignored, as in addData(T).
     */
    public void addData(int position, T data) {
        if (mDatas != null && data != null) {
            mDatas.add(position, data);
            notifyDataSetChanged();
        }
    }

    public void addData(T data) {
        if (mDatas != null && data != null) {
            mDatas.add(data);
            notifyDataSetChanged();
        }
    }

    public List<T> getDatas() {
        return mDatas;
    }


    private KBaseListAdapter.OnItemClickListener<T> mOnItemClickListener;

    public void setOnItemClickListener(KBaseListAdapter.OnItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * The lambda captures item and position from the bind, so a click reports the values of this
     * view's last bind.
     */
    protected void setOnItemClick(final T item, View view, final int position) {
        view.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(item, v, position);
            }
        });
    }

}
