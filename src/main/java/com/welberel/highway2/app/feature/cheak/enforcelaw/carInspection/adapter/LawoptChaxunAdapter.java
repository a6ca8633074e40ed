/*
 * Renders summary rows from maps, each with an organisation name, three counts and fixed caption
 * labels. getView inflates service_chaxun_item only when no recycled view is given, stores the
 * ViewHolder in that view's tag, and refills the holder from the item map on every call.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.adapter;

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

/**
 * Silences all warnings, including the unchecked HashMap cast in setvalue.
 */
@SuppressWarnings("ALL")
public class LawoptChaxunAdapter extends BaseObjectAdapter {
    private LayoutInflater inflater;
    private Context mContext;

    public LawoptChaxunAdapter(HighwayApplication hApp, Context context, List<? extends Object> list) {
        super(hApp, context, list);
        inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.service_chaxun_item, null);
            holder = new ViewHolder(convertView,
                    position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setvalue(this.getItem(position));
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_level_name, tv_shangbao, tv_chaxun, tv_chaxun1, tv_wancheng, tv_wentiname, tv_wenti, tv_problem;
        private int position;

        public ViewHolder(View view, int position) {
            this.position = position;
            tv_level_name = (TextView) view.findViewById(R.id.tv_level_name);
            tv_shangbao = (TextView) view.findViewById(R.id.tv_shangbao);
            tv_wancheng = (TextView) view.findViewById(R.id.tv_wancheng);
            tv_chaxun = (TextView) view.findViewById(R.id.tv_chaxun);
            tv_chaxun1 = (TextView) view.findViewById(R.id.tv_chaxun1);
            tv_wentiname = (TextView) view.findViewById(R.id.tv_wentiname);
            tv_wenti = (TextView) view.findViewById(R.id.tv_wenti);
        }

        /**
         * The captions are written on every bind, so every row shows the same labels whichever
         * item the reused view held before.
         */
        public void setvalue(Object object) {
            tv_chaxun.setText("车辆");
            tv_chaxun1.setText("检查(次)");
            tv_wentiname.setText("违章");

            // Each item must be a HashMap<String, Object>, and OrganName, Ins_count, L_count and
            // P_Count must all be present with non-null values, because toString is called on each
            // one. A missing key throws NullPointerException. The counts may be of any type; an
            // Integer 12, for example, shows as "12".
            HashMap<String, Object> infolistmap = (HashMap<String, Object>) object;
            tv_level_name.setText(infolistmap.get("OrganName").toString());
            tv_shangbao.setText(infolistmap.get("Ins_count").toString());
            tv_wancheng.setText(infolistmap.get("L_count").toString());
            tv_wenti.setText(infolistmap.get("P_Count").toString());
        }
    }
}
