/*
 * Lists inspection records from maps, one row per record, showing the sign date, the signing
 * person and a violation verdict in the lawopt_jiancha_list_item layout with its icon hidden.
 * getView inflates the layout only for new rows, keeps the ViewHolder in the view tag, and rebinds
 * it from the item map on each call.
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

import java.util.HashMap;
import java.util.List;

public class LawoptjianchainfoAdapter extends BaseObjectAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    int[] ivlist = {R.drawable.cheliangitem1, R.drawable.cheliangitem2, R.drawable.cheliangitem3};

    public LawoptjianchainfoAdapter(HighwayApplication hApp, Context context, List<? extends Object> list) {
        super(hApp, context, list);
        inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lawopt_jiancha_list_item, null);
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
        private TextView tv_areaname, tv_stake, tv_weizhang;
        private int position;
        ImageView iv_tubiao;

        public ViewHolder(View view, int position) {
            this.position = position;
            tv_areaname = (TextView) view.findViewById(R.id.tv_areaname);
            iv_tubiao = (ImageView) view.findViewById(R.id.iv_tubiao);
            tv_stake = (TextView) view.findViewById(R.id.tv_stake);
            tv_weizhang = (TextView) view.findViewById(R.id.tv_weizhang);
        }

        public void setvalue(Object object) {
            HashMap<String, Object> infolistmap = (HashMap<String, Object>) object;
            // Hidden on every bind because this list leaves the icon slot unused; GONE also frees
            // the space it would take.
            iv_tubiao.setVisibility(View.GONE);
            // SignDate and SignPerson must be present and non-null, since toString is called on
            // them directly.
            tv_areaname.setText(infolistmap.get("SignDate").toString());
            tv_areaname.setTextColor(mContext.getResources().getColor(R.color.top_bg));
            tv_stake.setText(infolistmap.get("SignPerson").toString());
            tv_stake.setTextColor(mContext.getResources().getColor(R.color.wenzi));
            // IsPeccancy is compared with "false" through its lower-cased string form, so Boolean
            // false or "False" give 无违章, while true or any other text gives 有违章. A missing key
            // throws NullPointerException.
            tv_weizhang.setText(infolistmap.get("IsPeccancy").toString().toLowerCase().equals("false") ? "无违章" : "有违章");
            // The same test picks the colour, top_bg for the 无违章 label and red otherwise, so text
            // and colour always agree.
            tv_weizhang.setTextColor(infolistmap.get("IsPeccancy").toString().toLowerCase().equals("false") ? mContext.getResources().getColor(R.color.top_bg) : mContext.getResources().getColor(R.color.red));
        }
    }
}
