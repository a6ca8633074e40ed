/*
 * Renders rows of the appliance list, where each item is a map holding an icon resource id, a
 * display name and a count of locally stored entries not yet uploaded. Rows reuse recycled views,
 * and a ViewHolder cached in each view's tag means the child lookups run once per inflated row.
 */
package com.welberel.highway2.app.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApplianceAdapter extends CommonListAdapter {

    private Context context;
    private List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
    
    private LayoutInflater inflater;

    public ApplianceAdapter(Context context, List<Object> list) {
        super(context, list);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder attached; otherwise the holder stored earlier is read back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.appliance_fragmen_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // The cast assumes every item in the base list is a HashMap<String, Object>; any other
        // type throws ClassCastException.
        holder.setvalue((HashMap<String, Object>) getItem(position));

        return convertView;
    }

    class ViewHolder {
        public ImageView iv_item_photo;
        public TextView item_name;
        public TextView local_num_txt;

        public ViewHolder(View view) {
            iv_item_photo = (ImageView) view.findViewById(R.id.iv_item_photo);
            item_name = (TextView) view.findViewById(R.id.item_name);
            local_num_txt = (TextView) view.findViewById(R.id.local_num_txt);
        }

		public void setvalue(HashMap<String, Object> map) {
            // The icon value is converted to a string and parsed, so it may be stored as an
            // Integer or as a numeric String; a missing key throws.
            iv_item_photo.setImageResource(Integer.parseInt(map.get("icon").toString()));
            item_name.setText(map.get("item").toString());
            // localNum must be stored as an Integer, because unboxing a null or another type
            // throws. For example, 3 shows 未上传3, while 0 hides the label and frees its layout
            // space.
            int localNum = (Integer) map.get("localNum");
            // 存在未上传条目时显示其数量
            if (localNum > 0) {
                String content = "未上传" + map.get("localNum");
                local_num_txt.setText(content);
                local_num_txt.setVisibility(View.VISIBLE);
            } else
                local_num_txt.setVisibility(View.GONE);
        }
    }
}
