/*
 * Feeds a two-level expandable list from ServiceProject groups, where each group's children come
 * from its getChild() list and are cast to ServiceProject. Group rows show the name and switch
 * their background and arrow images by expanded state. Child rows show the name in red when
 * getFlags() is non-null and in the wenzi2 color otherwise. Group and child layouts are inflated
 * separately but bound through the same ViewHolder class. Positions index straight into mDatas and
 * each group's child list.
 */
package com.welberel.highway2.app.feature.constructuredata.servicearea;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo.ServiceProject;

import java.util.List;

public class ServiceAreaexpandAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater mInflater;
    private final List<ServiceProject> mDatas;

    private Context context;
    /**
     * Backgrounds picked by expansion state: index 0 when a group is expanded, index 1 when it is
     * collapsed.
     */
    int[] drawableid = {R.drawable.bg_yuan_topbg, R.drawable.bg_cheng_lv,
            R.drawable.bg_yuan_topbg, R.drawable.bg_cheng_lv};

    public ServiceAreaexpandAdapter(Context context, List<ServiceProject> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        this.context = context;
    }

    @Override
    public int getGroupCount() {

        // A null data list shows as an empty list instead of throwing.
        return mDatas == null ? 0 : mDatas.size();

    }

    @Override
    public int getChildrenCount(int groupPosition) {


        // A null list gives zero children. Otherwise the count is the size of that group's
        // getChild() list, which must be non-null.
        return mDatas == null ? 0 : (mDatas.get(groupPosition).getChild()).size();

    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDatas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDatas.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return mDatas.get(groupPosition).getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Each child is cast to ServiceProject, so a getChild() list holding any other type throws
        // ClassCastException here and in getChildView.
        return ((ServiceProject) mDatas.get(groupPosition).getChild().get(childPosition)).getId();
    }

    @Override
    public boolean hasStableIds() {
        // Returning false tells the list view not to rely on these ids staying attached to the
        // same rows across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fuwuqi_jiancha_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the background and the arrow. This way a reused group row never keeps
        // the image from its previous expanded or collapsed state.
        if (isExpanded) {
            holder.iv_fuwuqu_item.setImageResource(drawableid[0]);
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.cat_down_arrow2x);
            holder.iv_fuwuqu_item_expand.setImageBitmap(bm);
        } else {
            holder.iv_fuwuqu_item.setImageResource(drawableid[1]);
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.cat_right_arrow2x);
            holder.iv_fuwuqu_item_expand.setImageBitmap(bm);
        }
        holder.layout_jianxi.setVisibility(View.VISIBLE);
        ServiceProject data = mDatas.get(groupPosition);
        //组的名字（父）
            holder.tv_fuwuqu_item_name.setText(data.getName());


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fuwuqi_jiancha_ziitem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ServiceProject child = (ServiceProject) this.getChild(groupPosition, childPosition);
        holder.tv_fuwuqu_item_name.setText(child.getName());

        // Any non-null flags value turns the name red, whatever its content. Setting the color in
        // both branches resets rows that are reused.
        if(child.getFlags()!= null){
            holder.tv_fuwuqu_item_name.setTextColor(context.getResources().getColor(R.color.red));
        }else{
            holder.tv_fuwuqu_item_name.setTextColor(context.getResources().getColor(R.color.wenzi2));
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected, so child clicks reach the list's child click listener.
        return true;
    }


    private class GroupHolder {
        private RelativeLayout rl_item;

        TextView name;
        ImageView arrow;

        public GroupHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            arrow = (ImageView) view.findViewById(R.id.array);
            rl_item=(RelativeLayout)view.findViewById(R.id.rl_item);
            rl_item.setBackgroundResource(R.drawable.lukuang_bg3);
        }
    }

    private class ChildHolder {
        RelativeLayout nameBack;
        TextView name;
        TextView name2;

        public ChildHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            name2 = (TextView) view.findViewById(R.id.name2);
        }
    }


    /**
     * Used for both layouts. findViewById returns null for ids a layout lacks, so group rows may
     * only touch the name, the two images and layout_jianxi, and child rows only the name.
     */
    private class ViewHolder {
        TextView tv_fuwuqu_item_name;
        TextView tv_fuwuqu_item_stake;
        ImageView iv_fuwuqu_item;
        ImageView iv_fuwuqu_item1;
        ImageView iv_fuwuqu_item_expand;
        LinearLayout layout_jianxi;//检查的字体部分

        ViewHolder(View view) {

            tv_fuwuqu_item_name = (TextView) view.findViewById(R.id.tv_fuwuqu_item_name);
            tv_fuwuqu_item_stake = (TextView) view.findViewById(R.id.tv_fuwuqu_item_stake);
            iv_fuwuqu_item = (ImageView) view.findViewById(R.id.iv_fuwuqu_item);
            iv_fuwuqu_item1 = (ImageView) view.findViewById(R.id.iv_fuwuqu_item1);
            iv_fuwuqu_item_expand = (ImageView) view.findViewById(R.id.iv_fuwuqu_item_expand);
            layout_jianxi = (LinearLayout) view.findViewById(R.id.layout_jianxi);

        }

    }
}
