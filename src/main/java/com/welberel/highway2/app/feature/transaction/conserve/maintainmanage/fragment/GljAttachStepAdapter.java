/*
 * Backs a grid of attachment thumbnails, each a photo or mp4 video given as an http URL or a local
 * file path, with an optional add cell at the end. setWidth sizes each cell to a quarter of a
 * given width. getCount and getView decide which position is the add cell and how each path is
 * drawn. Taps on a thumbnail, the add cell or a delete badge go to the OnItemClickListener. The
 * path list is shared with the caller and changed in place by add, remove and the delete badge,
 * and each of these refreshes the grid.
 */
package com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.view.RoundImageView;
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.CommViewHolder;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view.PxUtil;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;
import com.xuexiang.xutil.display.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GljAttachStepAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList = new ArrayList<>();
    private int mItemWidth;
    private int mItemHeight;
    private boolean isShowDeleteBtn = false;
    private boolean isShowAddBtn = false;
    /**
     * Cap on thumbnails: once the list holds this many paths, the add cell is hidden. The default
     * of Integer.MAX_VALUE means no cap.
     */
    private int MAX_IMG_COUNT = Integer.MAX_VALUE;

    public int getMAX_IMG_COUNT() {
        return MAX_IMG_COUNT;
    }

    public void setMAX_IMG_COUNT(int MAX_IMG_COUNT) {
        this.MAX_IMG_COUNT = MAX_IMG_COUNT;
    }

    public boolean isShowAddBtn() {
        return isShowAddBtn;
    }

    /**
     * The first argument turns the delete badges on or off and the second turns the add cell on or
     * off. A refresh is needed because getCount changes with the add cell.
     */
    public void setShowAddBtnAndShowDeleteBtn(boolean showDetailBtn, boolean showAddBtn) {
        this.isShowDeleteBtn = showDetailBtn;
        this.isShowAddBtn = showAddBtn;
        notifyDataSetChanged();
    }

    public void setWidth(int willWidth) {
        final float density = ScreenUtils.getScreenDensity();

        // Takes 10dp (5dp times two) off the width and splits the rest into four columns. For
        // example, width 1080 at density 3 gives (1080 - 30) / 4 = 262. The height equals the
        // width, since the added term is zero.
        mItemWidth = (int) ((willWidth - (5 * density * 2)) * 1.0f / 4);
        mItemHeight = (int) (mItemWidth + (0 * density));
        notifyDataSetChanged();
    }

    /**
     * A null list keeps the empty default. Otherwise the caller's list is held by reference, so
     * later edits made here change it too.
     */
    public GljAttachStepAdapter(Context context, List<String> list) {
        mContext = context;
        if (list != null) {
            mList = list;
        }
    }

    public Context getContext() {
        return mContext;
    }

    public List<String> getList() {
        return mList;
    }

    /**
     * When the current list is null, which update(null) can cause, the given list is adopted by
     * reference. Otherwise its items are appended.
     */
    public void addAll(List<String> list) {
        if (mList == null) {
            mList = list;
        } else {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void add(String path) {
        mList.add(path);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void remove(String path) {
        mList.remove(path);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying, so the caller must call notifyDataSetChanged to redraw;
     * clear below does the same.
     */
    public void removeAll() {
        if (mList != null) {
            mList.clear();
        }
    }

    public void clear() {
        if (mList != null) {
            mList.clear();
        }
    }

    /**
     * Swaps in the caller's list by reference and does not notify.
     */
    public void update(List<String> list) {
        mList = list;
    }


    public View inflate(int resource) {
        return LayoutInflater.from(getContext()).inflate(resource, null);
    }

    public View inflate(int resource, ViewGroup parent, boolean attachToRoot) {
        return LayoutInflater.from(getContext()).inflate(resource, parent, attachToRoot);
    }

    @Override
    public int getCount() {
        // With the add cell on, one extra position is reported, at index mList.size(), and that
        // position is the add cell.
        return isShowAddBtn ? mList.size() + 1 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return isShowAddBtn ? mList.get(i - 1) : mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_glj_step_img, parent, false);
            holder = new CommViewHolder(getContext(), convertView, parent);
            convertView.setTag(holder);
        } else {
            holder = (CommViewHolder) convertView.getTag();
        }
        ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();

        // Sizes are applied only after setWidth has set positive values. Before that, the layout's
        // own size stands.
        if ((mItemHeight > 0) && (mItemWidth > 0)) {
            layoutParams.height = mItemHeight;
            layoutParams.width = mItemWidth;
            convertView.setLayoutParams(layoutParams);
        }

        RoundImageView imageView = (RoundImageView) holder.getView(R.id.glj_collect_add_btn);
        imageView.setRoundPx(PxUtil.dip2px(mContext,10));
        ImageView videoPlayBg = (ImageView) holder.getView(R.id.glj_collect_video_play_bg);
        ImageView deleteBtn = (ImageView) holder.getView(R.id.glj_collect_delete_btn);

        // A recycled cell may have hidden these views while it served as the add cell, so both are
        // made visible again before each bind.
        videoPlayBg.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);

        if (isShowAddBtn) {
            // the last cell is the add button
            if (getCount() - 1 == position) {
                deleteBtn.setVisibility(View.GONE);
                videoPlayBg.setVisibility(View.GONE);
                // Here getCount() is size + 1, so the add cell hides once the size reaches
                // MAX_IMG_COUNT. With a cap of 3, three paths give a count of 4 and the cell
                // hides, while two paths give 3 and it shows.
                if (getCount() > MAX_IMG_COUNT) {
                    imageView.setVisibility(View.GONE);
                } else {
                    Glide.with(mContext).load(R.drawable.icon_glj_collect_btn).into(imageView);
                    // The add cell reports a null path to onItemClick.
                    setOnItemClick(null, imageView, position);
                }
            } else {
                deleteBtn.setVisibility(isShowDeleteBtn ? View.VISIBLE : View.GONE);
                String filePath = getList().get(position);
                if (!TextUtils.isEmpty(filePath)) {
                    // A path ending in mp4, in any letter case, gets the play overlay.
                    videoPlayBg.setVisibility(filePath.toLowerCase().endsWith("mp4") ? View.VISIBLE : View.GONE);
                    if (!TextUtils.isEmpty(filePath)) {
                        // Paths starting with http load as URLs and anything else loads as a local
                        // File. A default picture shows while loading and on failure.
                        if (filePath.startsWith("http")) {
                            Glide.with(mContext).load(filePath).apply(GlideMediaLoader.getRequestOptions().
                                    placeholder(R.drawable.common_mall_default_pic).error(R.drawable.common_mall_default_pic)).into(imageView);
                        } else {
                            Glide.with(mContext).load(new File(filePath)).apply(GlideMediaLoader.getRequestOptions().
                                    placeholder(R.drawable.common_mall_default_pic).error(R.drawable.common_mall_default_pic)).into(imageView);
                        }
                    }
                } else {
                    // An empty path shows the no-data icon and no play overlay.
                    videoPlayBg.setVisibility(View.GONE);
                    Glide.with(mContext).load(R.drawable.icon_no_data).into(imageView);
                }
                setOnItemClick(filePath, imageView, position);
            }
        } else {
            deleteBtn.setVisibility(isShowDeleteBtn ? View.VISIBLE : View.GONE);
            String filePath = getList().get(position);
            if (!TextUtils.isEmpty(filePath)) {
                videoPlayBg.setVisibility(filePath.toLowerCase().endsWith("mp4") ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(filePath)) {
                    if (filePath.startsWith("http")) {
                        Glide.with(mContext).load(filePath).apply(GlideMediaLoader.getRequestOptions().
                                placeholder(R.drawable.common_mall_default_pic).error(R.drawable.common_mall_default_pic)).into(imageView);
                    } else {
                        Glide.with(mContext).load(new File(filePath)).apply(GlideMediaLoader.getRequestOptions().
                                placeholder(R.drawable.common_mall_default_pic).error(R.drawable.common_mall_default_pic)).into(imageView);
                    }
                }
            } else {
                videoPlayBg.setVisibility(View.GONE);
                Glide.with(mContext).load(R.drawable.icon_no_data).into(imageView);
            }
            setOnItemClick(filePath, imageView, position);
        }
        // The listener is told before the removal, so it still sees the path. The position is the
        // one captured at bind time, and remove(int) drops by index.
        if (isShowDeleteBtn) {
            deleteBtn.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    String filePath = getList().get(position);
                    mOnItemClickListener.onDeleteClick(filePath, position);
                }
                getList().remove(position);
                notifyDataSetChanged();
            });
        }

        return convertView;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item, View view, int position);

        void onDeleteClick(T item, int position);
    }

    private OnItemClickListener<String> mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<String> listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Replaces any earlier click listener on the view, so a recycled cell reports the path and
     * position of its latest bind. The listener field is read on each tap, so a listener set later
     * still receives events.
     */
    protected void setOnItemClick(String filePath, View view, int position) {
        view.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(filePath, v, position);
            }
        });
    }


}
