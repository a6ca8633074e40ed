/*
 * Shows one vehicle per list row from a Map of fields: plate number, a count and the using
 * organisation, with a rotating icon. Rows are recycled through a tag holder, as in the other
 * adapters here. Each bind makes the count layout and icon visible and hides the single count text
 * and the play icon. This lets the shared shebei_car_item layout serve a vehicle view.
 */
package com.welberel.highway2.app.feature.common.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;

import java.util.List;
import java.util.Map;

/**
 * 车辆item
 */


public class Guijiadapter extends BaseObjectAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Three icons cycled by row index, for example index 4 gives 4 % 3 = 1, the second drawable.
     */
    int[] ivlist= {R.drawable.cheliangitem1,R.drawable.cheliangitem2,R.drawable.cheliangitem3};
    public Guijiadapter(HighwayApplication mApp, Context context, List<Object> objList) {
        super(mApp, context, objList);
        this.inflater =LayoutInflater.from(context);
        this.mContext = context;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if( convertView == null ){
            convertView = inflater.inflate(R.layout.shebei_car_item, null);
            viewHolder = new ViewHolder(convertView, position);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.setvalue(getItem(position));
        return convertView;
    }

    private class ViewHolder {
        private  int position;
        private  TextView tv_count;
        private TextView tv_count1;
        ImageView iv_tubiao,iv_isplay;
        LinearLayout layout_count;
        private  TextView tv_name,tv_organ;
        public ViewHolder(View v, int pos){
            this.position = pos;
            tv_count =  v.findViewById(R.id.tv_count);
            tv_count1 =  v.findViewById(R.id.tv_count1);
            iv_tubiao=v.findViewById(R.id.iv_tubiao);
            tv_name=v.findViewById(R.id.tv_name);
            tv_organ=v.findViewById(R.id.tv_organ);
            iv_isplay=v.findViewById(R.id.iv_isplay);
            layout_count=v.findViewById(R.id.layout_count);
        }

        public void setvalue( Object object ){
            Map map=(Map)object;
            layout_count.setVisibility(View.VISIBLE);
            tv_count.setVisibility(View.GONE);
            iv_tubiao.setVisibility(View.VISIBLE);
            // Uses the position saved when this holder was built, not the one passed to getView,
            // so a recycled row keeps the icon of the row that first created it.
            iv_tubiao.setBackgroundResource(ivlist[position%3]);
            tv_name.setText((String)map.get("carnumber"));
            // count must be present as an Integer. A missing value throws NullPointerException and
            // any other numeric type throws ClassCastException, and neither is caught here. The
            // empty-string prefix turns the number into text.
            tv_count1.setText(""+((Integer)map.get("count")).intValue());
            tv_organ.setText((String)map.get("useorgan"));
            iv_isplay.setVisibility(View.GONE);

        }
    }
}
