/*
 * Binds a list of InsRoad_Main items to rows showing the matter and inspection time beside a
 * checkbox, and records checked items in the public map keyed by item id, so other code can read
 * the current selection. Rows are recycled through a ViewHolder kept in each view's tag, and each
 * bind re-derives the checkbox state from map.
 */
package com.welberel.highway2.app.feature.cheak.conserve.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsRoad_Main;

import java.util.HashMap;
import java.util.List;

public class RoadPatrolLoactionAdapter extends BaseObjectAdapter {
    
    /**
     * Key and value are both the item's id; an entry exists only while that item is checked, and
     * unchecking removes it.
     */
    public HashMap<String, String> map = new HashMap<String, String>();
    public RoadPatrolLoactionAdapter(HighwayApplication application, Context context,
            List<? extends Object> datas) {
        super(application, context, datas);
    
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The holder is cached as the view's tag, so a recycled view skips the findViewById
            // lookups on later binds.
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
        ViewHolder(View convertView) {
            name = (TextView) convertView.findViewById(R.id.name);
            time  = (TextView) convertView.findViewById(R.id.time);
            select_chebox = (CheckBox) convertView.findViewById(R.id.select_chebox);
            
        }
        void setValues(Object object) {
            // Every item in the data list must be an InsRoad_Main, or this cast throws
            // ClassCastException.
            final InsRoad_Main main = (InsRoad_Main) object;
            name.setText(main.getMatter()); 
            time.setText(main.getInsTime()); 
            select_chebox.setTag(main);
            // Detach the listener from this view's previous binding so that resetting the check
            // state does not change map for the earlier item.
            select_chebox.setOnCheckedChangeListener(null);
            // The checked state comes from map, not from the recycled view, so a row scrolled back
            // into view shows its own selection.
            select_chebox.setChecked(map.containsKey(main.getId()));
            select_chebox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                        boolean isChecked) {
                    if (isChecked) {
                        map.put(main.getId(), main.getId());
                    } else {
                        map.remove(main.getId());
                    }
                    
                }
                
            });
        }
        
 }

}
