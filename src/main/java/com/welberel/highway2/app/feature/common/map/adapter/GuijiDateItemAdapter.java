/*
 * Fills a list row with the start and end time of each JSON track record. getView inflates a row
 * only when no recycled view is offered and keeps the row's text views in a holder stored as its
 * tag. It then rebinds that holder to the item at the current position. Items that are not a
 * JSONObject leave the row's previous text in place.
 */
package com.welberel.highway2.app.feature.common.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;
import com.welberel.highway2.app.config.Constants;

import java.util.List;

import org.json.JSONObject;

/**
 * 日期时间item
 */


public class GuijiDateItemAdapter extends BaseObjectAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    public GuijiDateItemAdapter(HighwayApplication mApp, Context context, List<? extends Object> objList) {
        super(mApp, context, objList);
        this.inflater =LayoutInflater.from(context);
        this.mContext = context;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if( convertView == null ){
            // Inflated with a null parent, so the layout params of the row XML's root are not
            // applied when the view is created.
            convertView = inflater.inflate(R.layout.tl_guiji_item, null);
            viewHolder = new ViewHolder(convertView, position);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rebinding on every call, and not only on creation, is what makes a recycled row show the
        // item now at this position.
        viewHolder.setvalue(getItem(position), position);
        return convertView;
    }



    private class ViewHolder {
        private int position;
        private TextView startdate_tv;
        private TextView enddate_tv;
        private TextView juli_tv;

        private ViewHolder(View v, int pos){
            this.position = pos;
            startdate_tv = (TextView) v.findViewById(R.id.startdate_tv);
            enddate_tv = (TextView) v.findViewById(R.id.enddate_tv);
            juli_tv = (TextView) v.findViewById(R.id.juli_tv);
        }

        public void setvalue(Object obj, int pos){
            if(obj instanceof JSONObject){
                JSONObject jsonObject = (JSONObject)obj;
                try {
                    // optLong yields 0 when starttime is absent, so such a row shows time zero in
                    // the shared date format rather than failing.
                    Long startetime =  jsonObject.optLong("starttime");
                    // A missing "endinfo" object throws here, before either setText, so neither
                    // date is written and the catch clears both for this row.
                    Long endtime = jsonObject.getJSONObject("endinfo").optLong("endtime");

                    startdate_tv.setText(Constants.zDateFormat.format(startetime));
                    enddate_tv.setText(Constants.zDateFormat.format(endtime));
                } catch (Exception e) {
                    // Any failure, including a missing endinfo object, only logs and blanks both
                    // dates, so one bad record never breaks the list.
                    e.printStackTrace();
                    startdate_tv.setText("");
                    enddate_tv.setText("");
                }
            }
        }
    }
}
