/*
 * Adapter for bridge_daily_check_item rows backed by a list of HashMaps supplied through setdata.
 * Each row shows the "title" value and fills four fields from the keys qslx, qsms, wxjpd and clyj.
 * Tapping the wxjpd view passes that row's map to the registered OnWxjpdClickListener. setdata
 * only swaps the list reference, so the list view redraws only when notifyDataSetChanged or a new
 * layout pass runs.
 */
package com.welberel.highway2.app.feature.constructuredata;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welberel.highway2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DailyBujianAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 until setdata is called.
     */
    private List<HashMap<String, Object>> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private boolean mBusy = false;
    /**
     * Gains one entry for each newly inflated row and none for a recycled one.
     */
    private List<DailyBujianAdapter.ViewHolder> viewHolders = new ArrayList<>();
    private ScrollView scr;
    private OnWxjpdClickListener onWxjpdClickListener;

    public DailyBujianAdapter(Context context, ScrollView scrollView) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.scr=scrollView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids shift when the list changes.
        return position;
    }

    /**
     * Stores the caller's list itself, so later edits the caller makes to it appear on the next
     * getView.
     */
    public void setdata(List<HashMap<String, Object>> list) {
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DailyBujianAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bridge_daily_check_item, null);
            holder = new DailyBujianAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
            viewHolders.add(holder);
        } else {
            holder = (DailyBujianAdapter.ViewHolder) convertView.getTag();
        }
        // Rebound on each call so the captured position matches the row now shown. With no
        // listener registered, taps do nothing.
        holder.tv_wxjpd.setOnClickListener(v -> {
            if( onWxjpdClickListener!=null){
                onWxjpdClickListener.onClick(list.get(position));
            }
        });
        // Each map must hold non-null values for title, qslx, qsms, wxjpd and clyj. Each value is
        // converted with toString and trimmed, so a missing key throws NullPointerException.
        holder.titles.setText(list.get(position).get("title").toString().trim());
        String qslx = list.get(position).get("qslx").toString().trim();
        // Empty values clear the field, so a recycled row does not keep the previous item's text.
        if (!TextUtils.isEmpty(qslx)) {
            holder.et_qslx.setText(qslx);
        } else {
            holder.et_qslx.setText("");
        }
        String qsms = list.get(position).get("qsms").toString().trim();
        if (!TextUtils.isEmpty(qsms)) {
            holder.et_qsms.setText(qsms);
        } else {
            holder.et_qsms.setText("");
        }
        String wxjpd = list.get(position).get("wxjpd").toString().trim();
        if (!TextUtils.isEmpty(wxjpd)) {
            holder.tv_wxjpd.setText(wxjpd);
        } else {
            holder.tv_wxjpd.setText("");
        }
        String clyj = list.get(position).get("clyj").toString().trim();
        if (!TextUtils.isEmpty(clyj)) {
            holder.et_clyj.setText(clyj);
        } else {
            holder.et_clyj.setText("");
        }
        return convertView;
    }
    public void setview(int position, HashMap<String, Object> item){
    }
    public OnWxjpdClickListener getOnWxjpdClickListener() {
        return onWxjpdClickListener;
    }

    public void setOnWxjpdClickListener(OnWxjpdClickListener onWxjpdClickListener) {
        this.onWxjpdClickListener = onWxjpdClickListener;
    }

    /**
     * Receives the row's own map rather than a copy, so changes made to it show up the next time
     * that row is bound.
     */
    public interface  OnWxjpdClickListener{
        void onClick(HashMap<String,Object> item);
    }
    /**
     * The field names differ from the layout ids. et_qslx is et_type, et_qsms is et_range, et_clyj
     * is et_advice, and tv_wxjpd is the view with id et_wxjpd.
     */
    private class ViewHolder {
        TextView titles;
        EditText et_qsms, et_qslx, et_clyj;
        TextView tv_wxjpd;

        ViewHolder(View view) {
            titles = (TextView) view.findViewById(R.id.titles);
            et_qslx = (EditText) view.findViewById(R.id.et_type);
            et_qsms = (EditText) view.findViewById(R.id.et_range);
            et_clyj = (EditText) view.findViewById(R.id.et_advice);
            tv_wxjpd = (TextView) view.findViewById(R.id.et_wxjpd);
        }
    }
}
