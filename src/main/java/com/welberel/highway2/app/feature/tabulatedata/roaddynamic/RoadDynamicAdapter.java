/*
 * Feeds an adapter-backed list from a list of road event records. The count and the items come
 * straight from the list, and the item id is simply the position. Each row fills five text views
 * from one RoadDynamicInfo2: organisation name, user name, FBSJ, BT and ZH.
 */
package com.welberel.highway2.app.feature.tabulatedata.roaddynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;

import java.util.List;

public class RoadDynamicAdapter extends BaseAdapter{
    List<Object> listdata = null;
    Context context;
    /**
     * The list is held by reference, not copied, so the caller's later edits to it are what the
     * adapter reports. It must not be null, because getCount reads its size.
     */
    public RoadDynamicAdapter(List<Object> _listdata, Context context) {
        this.listdata = _listdata;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listdata.size();
    }

    @Override
    public Object getItem(int position) {
        return listdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LinearLayout item = null;
        // Every element must be a RoadDynamicInfo2, or this cast throws. A recycled view is cast
        // straight to LinearLayout, so it must come from the same road_dynamic_item layout.
        RoadDynamicInfo2 firm = (RoadDynamicInfo2) listdata.get(position);
        if(convertView != null){
            item = (LinearLayout)convertView;
        }
        else{
            item = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.road_dynamic_item, parent, false);
        }

        ((TextView)item.findViewById(R.id.tv_item_organname)).setText(firm.getOrganName());
        ((TextView)item.findViewById(R.id.tv_item_name)).setText(firm.getUserName());
        ((TextView)item.findViewById(R.id.tv_item_time)).setText(firm.getFBSJ());
        ((TextView)item.findViewById(R.id.tv_item_title)).setText(firm.getBT());
        ((TextView)item.findViewById(R.id.tv_item_road_zh)).setText(firm.getZH());
        return item;
    }


}
