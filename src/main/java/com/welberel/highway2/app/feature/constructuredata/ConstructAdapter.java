/*
 * Adapter that binds ConstructInfo items from mDatas to list_item_construct rows. Each inflated
 * row keeps a ViewHolder in its tag, so recycled rows skip the view lookups.
 */
package com.welberel.highway2.app.feature.constructuredata;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ConstructInfo;

import java.util.List;

/**
 * 施工管理适配器
 */

public class ConstructAdapter extends BaseObjectAdapter {

    public ConstructAdapter(HighwayApplication app, Context ctx, List<? extends Object> data) {
        super(app, ctx, data);
    }


    /**
     * Every element of mDatas must be a ConstructInfo, or the cast throws ClassCastException. The
     * tvPubUser view is filled with getLicNum(), and the other three views get the publishing
     * organisation, start location and title.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ConstructAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_construct, null);
            holder = new ConstructAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ConstructAdapter.ViewHolder) convertView.getTag();
        }

        ConstructInfo constructInfo = (ConstructInfo) mDatas.get(position);
        holder.tvOrgan.setText(constructInfo.getPubOrg());
        holder.tvLocation.setText(constructInfo.getStartLocation());
        holder.tvPubUser.setText(constructInfo.getLicNum());
        holder.tvTitle.setText(constructInfo.getTitle());

        return convertView;
    }

    /**
     * Holds the four text views, looked up once per inflated row and reused whenever that row is
     * recycled.
     */
    private class ViewHolder {
        TextView tvTitle;
        TextView tvPubUser;
        TextView tvLocation;
        TextView tvOrgan;

        ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvPubUser = (TextView) view.findViewById(R.id.tv_pubUser);
            tvLocation = (TextView) view.findViewById(R.id.tv_location);
            tvOrgan = (TextView) view.findViewById(R.id.tv_organ);
        }
    }

}
