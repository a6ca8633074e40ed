/*
 * Shows local recordings grouped by day. Each adapter item is one day holding several files, and
 * each file gets its own inflated row inside that item's container. getView recycles item views
 * through a ViewHolder whose setvalue rebuilds every row, and setROW fills one row with a
 * thumbnail or icon, the file name, a duration/size line and a check box. Video thumbnails come
 * from an asynchronous loader and are kept in a per-adapter bitmap cache keyed by absolute path.
 * All check boxes share one adapter-wide list of selected paths, which callers read through
 * getChecklist.
 */
package com.welberel.highway2.app.feature.officework.team;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.feature.cheak.quickcheak.VedioViewFragment;
import com.welberel.highway2.app.util.OnImageDownload;
import com.welberel.highway2.app.util.VedioImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本地视频适配器
 */
public class LocalVedioAdapter extends BaseAdapter {
    /**
     * Used for inflating, toasts and resources, and cast to BasicActivity when a video is opened,
     * so the adapter must be built with a BasicActivity when videos can be clicked.
     */
    private Context context;

    /**
     * Each entry is one day, with keys "day" (label text) and "list" (the file maps). Each file
     * map carries "file" (a File), "fileType", "length", "size" and, for non-video types, "icon"
     * (a drawable resource id).
     */
    private List<HashMap<String, Object>> mData = new ArrayList<HashMap<String, Object>>();
    private LayoutInflater inflater;

    /**
     * Absolute paths of the checked files. The check box listener keeps this to at most one entry.
     */
    private List<String> checkedList = new ArrayList<String>();

    public LocalVedioAdapter(Context context, List<HashMap<String, Object>> mData) {
        this.context = context;
        this.mData = mData;
        inflater = LayoutInflater.from(context);
    }

    // 视频缓存
    private HashMap<String, Bitmap> vedioCache = new HashMap<String, Bitmap>();

    // 视频长度缓存
    private HashMap<String, String> vediolengthCache = new HashMap<String, String>();

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    /**
     * Shared by every video row. The row's tag holds the file's absolute path (set in setROW), and
     * that path is handed to VedioViewFragment.
     */
    private View.OnClickListener videoClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ((BasicActivity) context).startFragment(new VedioViewFragment(0, v.getTag().toString(), ""));
        }
    };

    /**
     * 返回选择的item
     * 
     * @return 选中文件的路径列表
     */
    public List<String> getChecklist() {
        // Returns the adapter's own list rather than a copy, so later check box changes show
        // through to the caller.
        return checkedList;
    }

    /**
     * Reuses convertView with its ViewHolder when one is given; only a fresh view is inflated and
     * gets a new holder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        View view = convertView;
        if (null == view) {
            view = inflater.inflate(R.layout.local_vedio_item, null);
            holder = new ViewHolder(view);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        HashMap<String, Object> map = (HashMap<String, Object>) this.getItem(position);

        holder.setvalue(map);

        return view;
    }

    /**
     * Holds one day item's views. Its isAllchoose flag lives as long as the recycled view, not the
     * data item.
     */
    private class ViewHolder {

        /** 该天的时间 **/
        private TextView recodeday_text;
        /** 全选 **/
        private TextView choose_txt;
        /** 该天时间包括的记录 **/
        private LinearLayout records_lin;
        /**
         * Toggled by the "choose all" text; true means the last tap checked every row.
         */
        private boolean isAllchoose = false;

        public ViewHolder(View view) {

            recodeday_text = (TextView) view.findViewById(R.id.recodeday_text);
            choose_txt = (TextView) view.findViewById(R.id.choose_txt);
            records_lin = (LinearLayout) view.findViewById(R.id.records_lin);
        }

        /**
         * 
         * @category 填充View
         * @param data 填充数据
         */
        @SuppressWarnings("unchecked")
        private void setvalue(HashMap<String, Object> data) {

            // 清除所有视图
            records_lin.removeAllViews();

            // Rows are removed first so a recycled day view never keeps the previous day's files.
            List<HashMap<String, Object>> list = (List<HashMap<String, Object>>) data.get("list");

            if (null != list) {
                recodeday_text.setText(data.get("day").toString());

                for (HashMap<String, Object> ih : list) {
                    File file = (File) ih.get("file");

                    // Every file gets a newly inflated row, so no listener is carried over from an
                    // earlier binding.
                    View view = inflater.inflate(R.layout.local_vedio_zi_item, null);
                    setROW(view, ih);
                    view.setTag(file);
                    records_lin.addView(view);
                }

                // set tag
                records_lin.setTag(list.size());

                // 是否全部选中
                choose_txt.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Each setChecked call goes through that row's check box listener. When
                        // checking all, with nothing selected yet, the first row is added and each
                        // later row hits the one-file limit, shows the toast and is unchecked
                        // again.
                        if (isAllchoose) {
                            for (int i = 0; i < records_lin.getChildCount(); i++) {
                                View childView = records_lin.getChildAt(i);

                                ((CheckBox) childView.findViewById(R.id.checkBox1)).setChecked(false);
                            }

                            isAllchoose = false;
                        } else {
                            for (int i = 0; i < records_lin.getChildCount(); i++) {
                                View childView = records_lin.getChildAt(i);

                                ((CheckBox) childView.findViewById(R.id.checkBox1)).setChecked(true);
                            }

                            isAllchoose = true;
                        }
                    }
                });
            }
        }

        /**
         * 填充个人记录示图
         * 
         * @param view
         * @param data
         */
        private void setROW(View view, HashMap<String, Object> data) {

            // Uses the absolute path as the key for the thumbnail cache, the duration cache, the
            // click tag and the selection list.
            final File file = (File) data.get("file");

            LinearLayout vedio_click_lin = (LinearLayout) view.findViewById(R.id.vedio_click_lin);

            // 播放图片
            ImageView vedio_thumb = (ImageView) view.findViewById(R.id.vedio_thumb);

            // 文件名称
            TextView filename_txt = (TextView) view.findViewById(R.id.filename_txt);

            // 录像时长
            TextView filelength_txt = (TextView) view.findViewById(R.id.filelength_txt);

            Log.e("adapter", file.getPath());

            // 文件类型 3 为视频
            if (Integer.parseInt(data.get("fileType").toString()) == 3) {

                // A cached bitmap becomes the background, with the video icon drawn over it as the
                // foreground image.
                if (vedioCache.containsKey(file.getAbsolutePath())) {
                    vedio_thumb.setBackgroundDrawable(new BitmapDrawable(vedioCache.get(file.getAbsolutePath())));
                    vedio_thumb.setImageDrawable(context.getResources().getDrawable(R.drawable.vedio_icon));
                } else {
                    // On a cache miss the loader runs with the absolute path and the callback
                    // stores the bitmap under the fileName it reports. Later rows look up the
                    // cache by absolute path, so a hit depends on that fileName being the same
                    // path.
                    new VedioImageLoader(context, vedio_thumb, new OnImageDownload() {

                        @Override
                        public void onDownloadSucc(Bitmap bitmap, String fileName, ImageView imageView) {
                            // 添加到缓存中
                            vedioCache.put(fileName, bitmap);
                        }
                    }).execute(file.getAbsolutePath());
                }

                // 添加点击事件
                vedio_click_lin.setTag(file.getAbsolutePath());
                // The tag set just above lets the single shared videoClick listener know which
                // file to play.
                vedio_click_lin.setOnClickListener(videoClick);

                // 视频显示时长
                if (vediolengthCache.containsKey(file.getAbsolutePath())) {
                    filelength_txt.setText("时长：" + vediolengthCache.get(file.getAbsolutePath()));

                } else {
                    // Shown when no duration is cached: for example a length of "00:12" and a size
                    // of "3MB" give "时长：00:12 大小：3MB".
                    filelength_txt.setText("时长：" + data.get("length") + " 大小：" + data.get("size"));
                }
            } else {
                filelength_txt.setText(" 大小：" + data.get("size"));

                // Non-video rows need an "icon" entry holding a drawable id, or this unboxing
                // fails.
                int icon = (Integer) data.get("icon");

                vedio_thumb.setImageDrawable(context.getResources().getDrawable(icon));
            }

            final CheckBox checkBox1 = (CheckBox) view.findViewById(R.id.checkBox1);

            // The saved state is restored before the listener is attached, so restoring it never
            // runs the one-file check.
            checkBox1.setChecked(checkedList.contains(file.getAbsolutePath()));

            // 文件名称
            filename_txt.setText(file.getName().trim());

            // 是否选中
            checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        if (!checkedList.contains(file.getAbsolutePath())) {

                            // Only one file may be selected. A second check shows the "only one
                            // file" toast and undoes itself. The setChecked(false) call below
                            // re-enters this listener with isChecked false, and it does nothing
                            // because this path was never added.
                            if (checkedList.size() > 0) {
                                Toast.makeText(context, "只能选择一个文件", Toast.LENGTH_SHORT).show();

                                checkBox1.setChecked(false);

                                return;
                            }

                            checkedList.add(file.getAbsolutePath());
                        }
                    } else {
                        if (checkedList.contains(file.getAbsolutePath())) {
                            // Removing by value clears the entry, so the next check box is free to
                            // be selected.
                            checkedList.remove(file.getAbsolutePath());
                        }
                    }
                }
            });
        }
    }

}
