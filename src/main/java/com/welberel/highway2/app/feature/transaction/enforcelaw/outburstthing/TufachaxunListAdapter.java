/*
 * Supplies rows inflated from message_center_tufa_list_item, keeping the photo and text view
 * lookups in a ViewHolder attached to each row's tag so that recycled rows skip findViewById.
 */
package com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;

import java.util.List;

public class TufachaxunListAdapter extends BaseObjectAdapter {

    public TufachaxunListAdapter(HighwayApplication application, Context context, List<? extends Object> list) {
        super(application, context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means nothing can be reused, so a row is inflated and its holder
        // built once; otherwise the holder comes back from the tag set here.
        if (convertView == null){
            // Inflated with a null parent, so the list does not supply layout parameters for the
            // root of the item layout.
            convertView = mInflater.inflate(R.layout.message_center_tufa_list_item,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    /**
     * Holds the row's view references so each lookup by id happens once per inflated row rather
     * than once per bind.
     */
    private class ViewHolder{
        ImageView	iv_user_photo;

        TextView tv_main_road,tv_main_name,tv_main_leixing,tv_content,tv_taskendtime,huifu_num,liulan_num;

        ViewHolder(View view){
            iv_user_photo = (ImageView)view.findViewById(R.id.iv_user_photo);
            tv_main_road = (TextView)view.findViewById(R.id.tv_main_road);
            tv_main_name = (TextView)view.findViewById(R.id.tv_main_name);
            tv_main_leixing = (TextView)view.findViewById(R.id.tv_main_leixing);
            tv_content = (TextView)view.findViewById(R.id.tv_content);
            tv_taskendtime = (TextView)view.findViewById(R.id.tv_taskendtime);
            huifu_num = (TextView)view.findViewById(R.id.huifu_num);
            liulan_num = (TextView)view.findViewById(R.id.liulan_num);

        }
    }
}
