/*
 * Fills list rows from a list whose items getView casts to StructureThing, showing each item's
 * name and its stake formatted by Converter as a milestone number. Rows are recycled through a
 * ViewHolder kept in the view's tag, and each row's background cycles through four drawables by
 * position.
 */
package com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;

import java.util.List;

public class TufachaxunAdapter extends BaseObjectAdapter{
    /**
     * Background resources picked by getView with position%4, so positions 0, 4 and 8 share the
     * first entry and position 5 takes the second; the modulus must match this array's length of
     * four.
     */
    int[] drawableid = {
            R.drawable.bg_yuan_cheng,
            R.drawable.bg_yuan_hone,
            R.drawable.bg_yuan_lan,
            R.drawable.bg_yuan_topbg
    };

    public TufachaxunAdapter(HighwayApplication application, Context context, List<? extends Object> list) {
        super(application, context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its holder in its tag, so views are looked up only when a
        // new row is inflated.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.tufa_jiancha_chaxun_item_yiji, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Every item must be a StructureThing with a non-null stake, since the cast here and the
        // floatValue call below would throw otherwise.
        StructureThing structureThing = (StructureThing) mDatas.get(position);
        holder.iv_tufa_itmem.setBackgroundResource(drawableid[position%4]);
        holder.tv_tufa_item_name.setText(structureThing.getStructureName());
        holder.tv_tufa_item_shangbao.setText(Converter.FloatToMilestoneNo(structureThing.getStake().floatValue()));

        return convertView;
    }

    private class ViewHolder{
        ImageView iv_fuwuqu_item;
        TextView iv_tufa_itmem,tv_tufa_item_name,tv_tufa_item_wancheng,tv_tufa_item_shangbao;


        ViewHolder(View convertView){
            iv_tufa_itmem = (TextView) convertView.findViewById(R.id.iv_tufa_itmem);
            tv_tufa_item_name = (TextView)convertView.findViewById(R.id.tv_tufa_item_name);
            tv_tufa_item_shangbao = (TextView)convertView.findViewById(R.id.tv_tufa_item_shangbao);
            tv_tufa_item_wancheng = (TextView)convertView.findViewById(R.id.tv_tufa_item_wancheng);
        }
    }
}
