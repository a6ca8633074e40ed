/*
 * List adapter that draws each item, a HashMap with keys icon, item and sl, as a row with an icon,
 * a name and a red count. Rows come from the base adapter's getItem, and each row's views are
 * looked up once and kept in a ViewHolder stored as the row's tag.
 */
package com.welberel.highway2.app.feature.constructuredata.tunnel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SfzguanbiAdapter extends CommonListAdapter {
    private List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
    private LayoutInflater inflater;
    private Context context;

    public SfzguanbiAdapter(Context context,List<Object> objList) {
        super(context,objList);
        this.context=context;
        inflater = LayoutInflater.from(context);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent; a recycled row reuses its holder from the tag.
            convertView = inflater.inflate(
                    R.layout.appliance_fragmen_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setvalue((HashMap<String, Object>)getItem(position));
        return convertView;
    }
    class ViewHolder {
        ImageView iv_item_photo;
        TextView item_name;
        TextView local_num_txt;
        public ViewHolder(View item){
            iv_item_photo = (ImageView) item
                    .findViewById(R.id.iv_item_photo);
            item_name = (TextView) item
                    .findViewById(R.id.item_name);
            local_num_txt = (TextView) item
                    .findViewById(R.id.local_num_txt);
        }

        public void setvalue(HashMap<String, Object> map){
            // The icon value is turned into text and parsed as an int resource ID, so it must be a
            // number in string form or a boxed integer.
            iv_item_photo.setImageResource(Integer.parseInt(map.get("icon")
                    .toString()));

            item_name.setText(map.get("item").toString());
            // sl must be an Integer or the cast throws; a missing value is displayed as the text
            // null.
            Integer sl = (Integer) map.get("sl");
            local_num_txt.setText("" + sl);
            local_num_txt.setTextColor(context.getResources().getColor(
                    R.color.red));
            local_num_txt.setVisibility(View.VISIBLE);
        }
    }
}
