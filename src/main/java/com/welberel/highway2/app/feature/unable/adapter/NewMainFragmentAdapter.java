/*
 * Shows menu-style rows from newmain_fragment_list_item, each filled from a HashMap item holding
 * an icon resource id, a name, a description and a count. getView recycles rows through a
 * ViewHolder kept in the view tag, and setvalue binds the map's values. A badge frame with the
 * count is shown only when the count is above zero.
 */
package com.welberel.highway2.app.feature.unable.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewMainFragmentAdapter extends CommonListAdapter {

    private List<HashMap<String, Object>> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;


    public NewMainFragmentAdapter(Context context, List<Object> data) {
        super(context, data);
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // 重用convertView
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.newmain_fragment_list_item,
                    null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Items must be HashMap<String, Object>; the unchecked cast fails at this call if another
        // type is stored in the list.
        holder.setvalue((HashMap<String, Object>) getItem(position));
        return convertView;
    }

    class ViewHolder {
        ImageView iv_item_photo;
        TextView item_name, tv_main_msg, msg_nums,tv_main_date;

        FrameLayout nums_fra;

        public ViewHolder(View view) {
            iv_item_photo = (ImageView) view.findViewById(R.id.iv_item_photo);
            item_name = (TextView) view.findViewById(R.id.item_name);
            tv_main_msg = (TextView) view.findViewById(R.id.tv_main_msg);
            nums_fra = (FrameLayout) view.findViewById(R.id.nums_fra);
            msg_nums = (TextView) view.findViewById(R.id.msg_nums);
        }

        public void setvalue(HashMap<String, Object> values) {

            // The icon value is turned to text and parsed, so it may be an Integer or a numeric
            // string holding a drawable id; a missing key throws NullPointerException.
            iv_item_photo.setImageResource(Integer.parseInt(values.get("icon").toString()));
            item_name.setText(values.get("item").toString());
            tv_main_msg.setText(values.get("bewrite").toString());
            // The nums value is cast straight to int, so it must be stored as an Integer; a
            // missing or non-Integer value throws.
            int num=(int) values.get("nums");
            // A count of 3 shows the badge with "3", while 0 or a negative count hides the frame
            // with GONE so it takes no space; both branches set visibility because a recycled row
            // may still show the previous item's badge.
            if(num>0) {
                nums_fra.setVisibility(View.VISIBLE);
                msg_nums.setText(num+"");
            }else{
                nums_fra.setVisibility(View.GONE);
            }
        }
    }

}
