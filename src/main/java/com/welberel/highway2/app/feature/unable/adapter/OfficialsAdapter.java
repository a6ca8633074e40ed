/*
 * Lists case records (WSMsg) in rows inflated from law_official_item. getView reuses rows through
 * a ViewHolder stored in the view tag and passes the item at that position to setvalue. setvalue
 * writes the case number and case type behind fixed Chinese labels, and sets the wfqj and time
 * text straight from the record.
 */
package com.welberel.highway2.app.feature.unable.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonListAdapter;
import com.welberel.highway2.app.feature.unable.bozhifa.WSMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OfficialsAdapter extends CommonListAdapter {

    private List<HashMap<String, Object>> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public OfficialsAdapter(Context context, List<Object> data) {
        super(context, data);
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // 重用convertView
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.law_official_item, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setvalue(getItem(position));

        return convertView;
    }
    class ViewHolder {
        ImageView aj_jjcd;
        TextView aj_id, ws_name, ws_wfqj, ws_date, ws_lx;
        public ViewHolder(View view) {

            aj_jjcd=(ImageView) view.findViewById(R.id.aj_jjcd);
            aj_id = (TextView) view.findViewById(R.id.aj_id);
            ws_name = (TextView) view.findViewById(R.id.ws_name);
            ws_wfqj = (TextView) view.findViewById(R.id.ws_wfqj);
            ws_date = (TextView) view.findViewById(R.id.ws_date);
            ws_lx = (TextView) view.findViewById(R.id.ws_lx);

        }

        public void setvalue(Object obj) {

            // Items must be WSMsg instances; any other type makes this cast throw
            // ClassCastException.
            WSMsg wsMsg = (WSMsg) obj;
            // The label is joined by string concatenation, so a null case number or type shows as
            // the text "null" after the label, while the two unlabelled views below take the raw
            // strings.
            aj_id.setText("案件编号："+wsMsg.getAjbh());
            ws_wfqj.setText(wsMsg.getWfqj());
            ws_lx.setText("案件类型："+wsMsg.getAjlx());
            ws_date.setText(wsMsg.getSj());
            wsMsg.getJjcd().equals("0");
        }
    }
}
