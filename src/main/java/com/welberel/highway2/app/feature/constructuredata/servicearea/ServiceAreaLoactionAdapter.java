/*
 * Binds a list of InsService_Main records into rows that show the area and the inspection time
 * next to a checkbox. It records which rows are checked in the public map. Each row's checked
 * state is read back from map whenever the row is bound, so a selection stays correct when the
 * list reuses row views. Callers read map's keys to get the selected ids.
 */
package com.welberel.highway2.app.feature.constructuredata.servicearea;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsService_Main;

import java.util.HashMap;
import java.util.List;

public class ServiceAreaLoactionAdapter extends BaseObjectAdapter {
    /**
     * Keyed by record id with the same id as value, so only the presence of a key matters.
     * Checking a row twice still leaves one entry. Every row's listener writes into this one
     * shared map.
     */
    public  HashMap<String,String> map=new HashMap<>();
    public ServiceAreaLoactionAdapter(HighwayApplication application, Context context, List<? extends Object> datas) {
        super(application, context, datas);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceAreaLoactionAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_service_area_location, null);
            holder = new ServiceAreaLoactionAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ServiceAreaLoactionAdapter.ViewHolder) convertView.getTag();
        }

        holder.setValues(mDatas.get(position));
        return convertView;
    }

    private class ViewHolder {
        TextView name;
        TextView time;
        CheckBox select_chebox;
        ViewHolder(View view){
            name = (TextView) view.findViewById(R.id.name);
            time = (TextView) view.findViewById(R.id.time);
            select_chebox=(CheckBox)view.findViewById(R.id.select_chebox);

        }

        void setValues(Object obj){
            final InsService_Main insService_Main = (InsService_Main) obj;
            name.setText(insService_Main.getArea());
            time.setText(insService_Main.getInsTime());
            select_chebox.setTag(insService_Main);
            // Detach the listener from this view's previous binding so that resetting the check
            // state does not change map for the earlier item.
            select_chebox.setOnCheckedChangeListener(null);
            // The state comes from map and not from the reused view, so a row reused for another
            // record shows that record's own selection.
            select_chebox.setChecked(map.containsKey(insService_Main.getId()));
            // The listener captures this binding's record, so toggling adds or removes exactly
            // that record's id.
            select_chebox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        map.put(insService_Main.getId(),insService_Main.getId());
                    }else{
                        map.remove(insService_Main.getId());
                    }
                }
            });
        }
    }
}
