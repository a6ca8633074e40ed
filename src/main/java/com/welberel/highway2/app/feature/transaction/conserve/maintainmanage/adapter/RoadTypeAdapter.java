/*
 * A two-level road-type checklist adapter: items whose fid equals 0 are top-level categories drawn
 * flush left, and the rest are children indented by 40 pixels. Each row's checkbox reflects and
 * changes the isIschecked flag stored in the shared list. A change also changes related rows: a
 * parent follows its child, children follow their parent, and other categories are cleared. After
 * every change, checkedMap is rebuilt from the flags and the list is redrawn, so getcheckedMap
 * always reports what the list last showed.
 */
package com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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

import com.welberel.highway2.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoadTypeAdapter extends BaseAdapter {
    private Context mContext;
    private int style;
    private List<RoadTypeInfo> mList;
    /**
     * Maps each checked item's id, as a string, to its name; it is cleared and refilled from the
     * whole list after every checkbox change, not edited incrementally.
     */
    private HashMap<String,String> checkedMap = new HashMap<>() ;
    private View convertview;
    private int freshcount;
    private Map mapview;

    private int minlenth;

    public RoadTypeAdapter(Context mContext, List<RoadTypeInfo> mList) {
        this.mContext = mContext;
        this.mList = mList;
        this.checkedMap.clear();
    }



    public RoadTypeAdapter(Context mContext, List<RoadTypeInfo> mList,int style,int minlenth) {
        this.mContext = mContext;
        this.mList = mList;
        this.style = style;
        this.minlenth = minlenth;
        this.checkedMap.clear();
    }


    /**
     * 返回当前的选择
     */
    public HashMap<String,String> getcheckedMap(){
        Log.e("map.size2",checkedMap.size()+"");
        return checkedMap;
    }


    /**
     * Leaves the isIschecked flags of the list items as they are, so the next checkbox change
     * rebuilds the map from those flags again.
     */
    public void clearcheckmap(){
        this.checkedMap.clear();
    }


    public View getconvertView(){
        return convertview;
    }


    public int getfreshcount(){
        return freshcount;

    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public RoadTypeInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new layout is inflated only when no old view is offered, and
        // otherwise the ViewHolder stored in its tag is reused.
        ViewHolder holder = null;
        // 初始化条目布局, 并获取成员变量
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.duban_organ_list_item, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkBox1);

            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RoadTypeInfo info = mList.get(position);
        holder.name.setText("  "+info.getName());
        // Indentation comes from the parent id: fid 0 gives level 0 and no left padding, while any
        // other fid gives 40 pixels.
        int level;
        if (info.getFid().equals(0))
            level = 0;
        else
            level = 1;
        holder.layout.setPadding(level * 40, 10, 20, 10);
        // A recycled checkbox still carries the listener of the row it showed before, so it is
        // detached first; otherwise setChecked here would change that other item's flag.
        holder.checkbox.setOnCheckedChangeListener(null);
        holder.checkbox.setChecked(info.isIschecked());
        // 设置item点击事件的选中状态
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    // Ticking a category clears every category, this one included, which is why
                    // info is set again after the loops.
                    if (info.getFid().equals(0)) {
                        // 选中大类时取消其他大类
                        for (RoadTypeInfo roadTypeInfo : mList) {
                            if (roadTypeInfo.getFid().equals(0))
                                roadTypeInfo.setIschecked(false);
                        }
                    } else {
                        // For a child with fid 3, the item with id 3 is ticked and every other
                        // top-level item is cleared; sibling children keep their state.
                        for (RoadTypeInfo roadTypeInfo : mList) {
                            // 子类选中父类
                            if (roadTypeInfo.getId().equals(info.getFid()))
                                roadTypeInfo.setIschecked(true);
                            // 点击子类取消其他大类
                            else if (roadTypeInfo.getFid().equals(0))
                                roadTypeInfo.setIschecked(false);
                        }
                    }
                    // Must come after the loops, since the category branch has just cleared this
                    // same item.
                    info.setIschecked(true);
                } else {
                    info.setIschecked(false);

                    // Unticking cascades down only: a parent's children are cleared, but unticking
                    // a child leaves its parent ticked.
                    for (RoadTypeInfo roadTypeInfo : mList) {
                        // 取消选中其所有子类
                        if (roadTypeInfo.getFid().equals(info.getId()))
                            roadTypeInfo.setIschecked(false);
                    }

                }
                // 记录当前的选择（id → 名称），包括上面连带改变的父类与子类
                checkedMap.clear();
                for (RoadTypeInfo roadTypeInfo : mList) {
                    if (roadTypeInfo.isIschecked())
                        checkedMap.put(roadTypeInfo.getId() + "", roadTypeInfo.getName());
                }
                // Redraws every row, because the loops above may have changed flags of rows other
                // than the tapped one.
                notifyDataSetChanged();

                Log.e("map.size1",checkedMap.size()+"");
            }
        });
        // The checkbox already shows this item's state here, so this call does not fire the
        // listener.
        holder.checkbox.setChecked(info.isIschecked());
        return convertView;
    }


    /**
     * 内部类，用来缓存ListView里的view对象
     */
    class ViewHolder {
        // 图标
        ImageView icon;
        // 名称
        TextView name;

        TextView tx;

        /** 选择框 */
        CheckBox checkbox;

        LinearLayout layout;
    }


}
