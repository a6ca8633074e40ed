/*
 * Lists inspected vehicles from maps, showing the plate number, the vehicle type, a violation
 * label and one of three icons. getView creates a row and its ViewHolder only when no recycled
 * view is given, keeps the holder in the tag, and rebinds it from the item map on each call.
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

public class LawoptjianchaAdapter extends BaseObjectAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * setvalue picks from these icons by position modulo 3, so the array needs at least three
     * entries.
     */
    int[] ivlist = {R.drawable.cheliangitem1, R.drawable.cheliangitem2, R.drawable.cheliangitem3};

    public LawoptjianchaAdapter(HighwayApplication hApp, Context context, List<? extends Object> list) {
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
        /**
         * Set once, from the position the row was first created for; rebinding a recycled row
         * leaves it unchanged.
         */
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
            // The icon index is the stored position modulo 3, so a holder created for position 4
            // shows ivlist[1].
            HashMap<String, Object> infolistmap = (HashMap<String, Object>) object;
            // Cycle through the three item icons
            iv_tubiao.setBackgroundResource(ivlist[position % 3]);
            // CarNum and CarType must be present and non-null, since toString is called on them
            // directly.
            tv_areaname.setText(infolistmap.get("CarNum").toString());
            tv_stake.setText(infolistmap.get("CarType").toString());
            // weizhangcount must be an Integer, or the cast throws. A count of 3 shows 违章(3),
            // while 0 or a negative count clears the label, so a recycled row loses any old count.
            tv_weizhang.setText((int) infolistmap.get("weizhangcount") > 0 ? "违章(" + (int) infolistmap.get("weizhangcount") + ")" : "");
        }
    }
}
