/*
 * Shows a grid of thumbnails for image or video strings (URLs or local file paths), with an
 * optional add tile after them and optional delete buttons. onBindViewHolder hands bindView the
 * string at each position, or null for the add slot. bindView sizes the item, loads the thumbnail
 * with Glide and routes clicks to the registered listener. Deleting an item removes it from both
 * the data list and fileNameCache at the same index, then refreshes the grid. setWidth and
 * setShowAddBtnAndShowDeleteBtn change the shared layout state and rebind every item.
 */
package com.welberel.highway2.app.feature.safetymanage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.BaseRvAdapter;
import com.welberel.highway2.app.base.view.RoundImageView;
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.CommViewHolder;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view.PxUtil;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;
import com.xuexiang.xutil.display.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BridgeImageRvAdapter extends BaseRvAdapter<String> {

    /**
     * These flags change only through setShowAddBtnAndShowDeleteBtn, which rebinds all items.
     */
    private boolean isShowDeleteBtn = false;
    private boolean isShowAddBtn = false;
    private int mItemWidth;
    private int mItemHeight;
    /**
     * Once the count including the add tile exceeds this limit, the add tile is hidden. With a
     * limit of 9 and 9 images the count is 10, so it hides; with 8 images the count is 9 and it
     * shows.
     */
    private int MAX_IMG_COUNT = Integer.MAX_VALUE;

    /**
     * Kept index-aligned with the data list, because delete removes the same position from both.
     */
    private List<String> fileNameCache = new ArrayList<>();

    public void addFileNames(List<String> fileNames) {
        fileNameCache.addAll(fileNames);
    }

    public void addFileName(String fileName) {
        fileNameCache.add(fileName);
    }

    public List<String> getFileNameCache() {
        return fileNameCache;
    }

    public int getMAX_IMG_COUNT() {
        return MAX_IMG_COUNT;
    }

    public void setMAX_IMG_COUNT(int MAX_IMG_COUNT) {
        this.MAX_IMG_COUNT = MAX_IMG_COUNT;
    }

    public boolean isShowAddBtn() {
        return isShowAddBtn;
    }

    // The add button occupies one extra slot after the data items
    @Override
    public int getItemCount() {
        return isShowAddBtn ? super.getItemCount() + 1 : super.getItemCount();
    }

    public BridgeImageRvAdapter(Context context, List<String> strings) {
        super(context, R.layout.item_glj_step_img_for_rv_list, strings);
    }

    @Override
    public void onBindViewHolder(CommViewHolder holder, int position) {
        holder.setIndex(position);
        // A position past the data list is the add slot, so it binds with null data.
        this.bindView(holder, mDatas.size() > position ? mDatas.get(position) : null);
    }

    @Override
    public void bindView(CommViewHolder holder, String data) {
        ViewGroup.LayoutParams layoutParams = holder.getConvertView().getLayoutParams();
        // Until setWidth has run both sizes are zero, and the layout's own size is kept.
        if (mItemHeight > 0 && mItemWidth > 0) {
            layoutParams.height = mItemHeight;
            layoutParams.width = mItemWidth;
            holder.getConvertView().setLayoutParams(layoutParams);
        }

        RoundImageView coverImg = (RoundImageView) holder.getView(R.id.glj_collect_add_btn);
        coverImg.setRoundPx(PxUtil.dip2px(mContext,10));
        ImageView playVideo = (ImageView) holder.getView(R.id.glj_collect_video_play_bg);
        ImageView deleteImg = (ImageView) holder.getView(R.id.glj_collect_delete_btn);
        playVideo.setVisibility(View.VISIBLE);
        coverImg.setVisibility(View.VISIBLE);
        // The last position is the add tile only while isShowAddBtn is set.
        if (isShowAddBtn && getItemCount() - 1 == holder.getIndex()) {
            deleteImg.setVisibility(View.GONE);
            playVideo.setVisibility(View.GONE);
            if (getItemCount() > MAX_IMG_COUNT) {
                coverImg.setVisibility(View.GONE);
            } else {
                Glide.with(mContext).load(R.drawable.icon_glj_collect_btn).into(coverImg);
                // The add tile reports a click with null data, which lets the listener tell it
                // apart from a real item.
                setOnItemClick(null, coverImg, holder.getIndex());
            }
        } else {
            deleteImg.setVisibility(isShowDeleteBtn ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(data)) {
                // A string ending in mp4, in any letter case, shows the play overlay.
                playVideo.setVisibility(data.toLowerCase().endsWith("mp4") ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(data)) {
                    // A string starting with http loads as a URL; anything else loads as a local
                    // file path.
                    if (data.startsWith("http")) {
                        Glide.with(mContext)
                                .load(data)
                                .apply(GlideMediaLoader.getRequestOptions()
                                        .placeholder(R.drawable.icon_load_no_img_square)
                                        .error(R.drawable.icon_load_no_img_square))
                                .into(coverImg);
                    } else {
                        Glide.with(mContext)
                                .load(new File(data))
                                .apply(GlideMediaLoader.getRequestOptions()
                                        .placeholder(R.drawable.icon_load_no_img_square)
                                        .error(R.drawable.icon_load_no_img_square))
                                .into(coverImg);
                    }
                }
            } else {
                // Empty or null data gets the placeholder drawable and no play overlay.
                playVideo.setVisibility(View.GONE);
                Glide.with(mContext).load(R.drawable.icon_load_no_img_square).into(coverImg);
            }
            setOnItemClick(data, coverImg, holder.getIndex());
        }
        // The listener hears the delete before the item is removed, so the index it gets still
        // matches the data.
        if (isShowDeleteBtn) {
            deleteImg.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onDeleteClick(data, holder.getIndex());
                }
                getDatas().remove(holder.getIndex());
                if (fileNameCache.size() > holder.getIndex()) {
                    fileNameCache.remove(holder.getIndex());
                }
                notifyDataSetChanged();
            });
        }
    }

    public void setShowAddBtnAndShowDeleteBtn(boolean showDeleteBtn,boolean showAddBtn) {
        isShowDeleteBtn = showDeleteBtn;
        isShowAddBtn = showAddBtn;
        notifyDataSetChanged();
    }

    // Four square items per row, after subtracting a 5dp margin on each side
    public void setWidth(int width) {
        float density = ScreenUtils.getScreenDensity();
        // Example: with width 1080 px and density 3, 1080 - 30 = 1050, so each item is 262 px wide
        // after truncation, and the height matches.
        float itemWidth = width - 5 * density * 2;
        mItemWidth = (int) (itemWidth * 1.0f / 4);
        mItemHeight = (int) (0 * density + mItemWidth);
        notifyDataSetChanged();
    }

    private OnItemClickListener<String> mOnItemClickListener;

    public void setOnItemClickListenerForImgPick(OnItemClickListener<String> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void setOnItemClick(String data, View view, int position) {
        // The position is captured at bind time and stays fixed until the item is bound again.
        view.setOnClickListener(view1 -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(data, view1, position);
            }
        });
    }

    /**
     * onItemClick fires for thumbnails and the add tile. onDeleteClick fires before the item
     * leaves the list.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(T data, View view, int position);
        void onDeleteClick(T data, int position);
    }
}
