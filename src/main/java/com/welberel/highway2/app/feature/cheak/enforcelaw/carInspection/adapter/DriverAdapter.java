/*
 * Shows a list of drivers, one row per DriverInfo, with name, ID code and licence type, and
 * highlights at most one chosen row. getView reuses recycled rows through a ViewHolder kept in the
 * view's tag, fills that holder from the item at the position, and then sets the row background
 * from selectedPosition, which setSelectedPosition changes.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.DriverInfo;

import java.util.List;

public class DriverAdapter extends BaseObjectAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Index of the highlighted row. List positions start at 0, so -1 matches no row and nothing is
     * highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public DriverAdapter(HighwayApplication hApp, Context context, List<? extends Object> list) {
        super(hApp, context, list);
        inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Only stores the index; rows already on screen change colour when getView runs for them
     * again.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflates with mInflater inherited from BaseObjectAdapter; the holder is built once
            // per new row and kept in the tag, so reuse skips the findViewById lookups.
            convertView = mInflater.inflate(R.layout.tl_driver_select_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each item must be a DriverInfo, or the cast throws ClassCastException.
        holder.setValue((DriverInfo) this.getItem(position), position);
        // Highlight the selected row
        if (selectedPosition == position) {
            // Both branches set a colour because a recycled row may still carry the highlight of
            // the row it showed before.
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.top_bg));
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    class ViewHolder {
        ImageView ivPhoto;
        TextView tvName;
        TextView tvIdNum;
        TextView tvCarAllow;

        ViewHolder(View convertView) {
            tvName = (TextView) convertView.findViewById(R.id.driver_select_item_name);
            tvIdNum = (TextView) convertView.findViewById(R.id.driver_select_item_num);
            tvCarAllow = (TextView) convertView.findViewById(R.id.driver_select_item_allow);
        }

        void setValue(DriverInfo driverInfo, int position) {
            tvName.setText(driverInfo.getName());
            tvIdNum.setText(driverInfo.getIdCode());
            tvCarAllow.setText(driverInfo.getLicType());
        }
    }
}
