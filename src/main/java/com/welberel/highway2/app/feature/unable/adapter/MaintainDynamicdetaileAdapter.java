/*
 * Binds a list of MaintainDynamicInfo records to rows inflated from construct_dynamic_content.
 * getView reuses a row when the list view hands one back, keeping a ViewHolder in the row's tag so
 * the child views are looked up only once. setvalue then fills four things from the item at that
 * position: the title line, a video icon, a trimmed time text and a location range. The adapter
 * also holds a map of AsyncTask lists keyed by integer, which callers read and replace through its
 * getter and setter; getView itself never touches that map.
 */
package com.welberel.highway2.app.feature.unable.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.external.rtmp.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class MaintainDynamicdetaileAdapter extends BaseObjectAdapter {

    private LayoutInflater inflater;
    private Context mContext;

    public MaintainDynamicdetaileAdapter(HighwayApplication highwayApp, Context context, List<? extends Object> list) {
        super(highwayApp, context, list);

        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
    }
    /**
     * Map from an integer key to the AsyncTask lists stored under it; it is only read or swapped
     * through getdownList and setDownListMap.
     */
    HashMap<Integer,List<AsyncTask<String, Integer, Bitmap>>> downimglistMap = new HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>>();

    public HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> getdownList() {
        return downimglistMap;
    }

    public void setDownListMap(HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> map) {
        this.downimglistMap = map;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so a fresh row is inflated and
        // its holder stored as the tag; a recycled row already carries its holder, so the cast
        // below is sound only for rows made here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.construct_dynamic_content, null);
            holder = new ViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setvalue(getItem(position));

        return convertView;
    }

    private class ViewHolder {
        private View v;
        private int position;
        private TextView tv_dynamic_content;
        private TextView tv_dynamic_contentdate;
        ImageView iv_shipin;
        private TextView tv_dynamic_s_edate;

        private ViewHolder(View view, int position) {
            this.position = position;
            tv_dynamic_content=(TextView) view.findViewById(R.id.tv_dynamic_content);
            tv_dynamic_contentdate=(TextView) view.findViewById(R.id.tv_dynamic_contentdate);
            tv_dynamic_s_edate=(TextView) view.findViewById(R.id.tv_dynamic_s_edate);
            iv_shipin=(ImageView) view.findViewById(R.id.iv_shipin);
        }

        public void setvalue(Object obj) {

            // The item must be a MaintainDynamicInfo, or this cast throws ClassCastException.
            final MaintainDynamicInfo info = (MaintainDynamicInfo) obj;
            // An empty title falls back to two spaces, a comma and the object type; otherwise the
            // title is followed by two spaces and the direction.
            tv_dynamic_content.setText(info.getTitle().length()<1?"  ,"+info.getObjectType():info.getTitle()+"  "+info.getDirection());
            // A non-empty video address gives the active icon and enables the view; an empty one
            // shows the other icon and disables the view, so the click listener set below does not
            // fire for that row.
            if (info.getVideortsp().length()>0){
                iv_shipin.setImageResource(R.drawable.shipinbofang);
                iv_shipin.setEnabled(true);
            }else{
                iv_shipin.setImageResource(R.drawable.shipinbofang1);
                iv_shipin.setEnabled(false);
            }
            iv_shipin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.startmidiaactivity(mContext,info.getVideortsp());
                }
            });
            // Drops the last three characters of the time text, so a value ending in "10:25:30"
            // ends in "10:25" on screen; a value shorter than three characters makes substring
            // throw.
            tv_dynamic_contentdate.setText(info.getDJDatetime().substring(0,info.getDJDatetime().length()-3));
            // 桩号路段所在
            tv_dynamic_s_edate.setText(info.getStartLocation() + (TextUtils.isEmpty(info.getEndLocation())?"":("--"+info.getEndLocation())));

        }
    }

}
