/*
 * Fills grid or list rows from map items, each showing an organisation name and two counts.
 * getView reuses a recycled row when one is passed in, keeping its ViewHolder in the row's tag so
 * the three TextViews are looked up only once. The holder then copies the current item's values
 * into those views.
 */
package com.welberel.highway2.app.feature.tabulatedata.conserve.businesscondition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;

import java.util.HashMap;
import java.util.List;

public class HomeJTDTAdapter extends BaseObjectAdapter {
    private LayoutInflater inflater;
    private Context mContext;

    public HomeJTDTAdapter(HighwayApplication application, Context mContext, List<? extends Object> data) {
        super(application, mContext, data);
        inflater=LayoutInflater.from(mContext);
        this.mContext=mContext;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means there is no recycled row, so a new row is inflated and its holder is
        // attached as the tag; otherwise the tag from the earlier inflation is read back.
        if (view == null) {
            view=inflater.inflate(R.layout.tl_home_jydt_item,null);
            holder=new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.setValue(getItem(position));
        return view;
    }
    private class ViewHolder{
        private TextView  org_name,new_nums,week_nums;
        public ViewHolder(View view) {
            org_name=view.findViewById(R.id.org_name);
            new_nums=view.findViewById(R.id.new_nums);
            week_nums=view.findViewById(R.id.week_nums);
        }
        public void setValue(Object object){
            // Each item must be a HashMap with the keys orgName, newNums and weekNums. A missing
            // key makes toString throw a NullPointerException, and any other item type fails the
            // cast.
            HashMap<String,Object> map = (HashMap)object;
            org_name.setText(map.get("orgName").toString());
            new_nums.setText(map.get("newNums").toString());
            week_nums.setText(map.get("weekNums").toString());

        }
    }

}
