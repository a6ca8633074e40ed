/*
 * Adapter that lists InsCons_Main items with a project name, a time and a checkbox, and records
 * which items are checked in the public map. The selection lives in map rather than in the views,
 * so a check survives row recycling and scrolling. Callers read map to get the chosen ids.
 */
package com.welberel.highway2.app.feature.constructuredata;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsCons_Main;

import java.util.HashMap;
import java.util.List;

public class ConstructLoactionAdapter extends BaseObjectAdapter {

    /**
     * Key and value are both the item id, so checking the same id twice leaves one entry. It also
     * holds ids of checked rows that are scrolled out of view.
     */
    public HashMap<String, String> map = new HashMap<>();

    public ConstructLoactionAdapter(HighwayApplication app, Context ctx, List<? extends Object> data) {
        super(app, ctx, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_service_area_location, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setValues(mDatas.get(position));
        return convertView;
    }

    private class ViewHolder {
        TextView name;
        TextView time;
        CheckBox select_chebox;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            time = (TextView) view.findViewById(R.id.time);
            select_chebox = (CheckBox) view.findViewById(R.id.select_chebox);
        }

        /**
         * The item must be an InsCons_Main, or the cast throws ClassCastException.
         */
        void setValues(Object item) {
            final InsCons_Main insCons_Main = (InsCons_Main) item;
            name.setText(insCons_Main.getProject());
            time.setText(insCons_Main.getInsTime());
            // Detach the listener from this view's previous binding so that resetting the check
            // state does not change map for the earlier item.
            select_chebox.setTag(insCons_Main);
            select_chebox.setOnCheckedChangeListener(null);
            // The box state is rebuilt from map on every bind, so a recycled checkbox shows the
            // new item's state rather than the old one.
            select_chebox.setChecked(map.containsKey(insCons_Main.getId()));
            // The new listener captures this binding's item, so a toggle adds or removes the id of
            // the row currently shown.
            select_chebox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        map.put(insCons_Main.getId(), insCons_Main.getId());
                    } else {
                        map.remove(insCons_Main.getId());
                    }
                }
            });
        }
    }

}
