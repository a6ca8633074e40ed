/*
 * Lists IoT devices, one row per LocalMapPosition whose JSON string is parsed into an Iotdevice.
 * Each bind sets the device name, an online or offline label and play icon, and two click
 * handlers. Both handlers open BasicActivity with a named fragment: one shows a history list for
 * the device and the other a video player. The handlers capture the item of the current bind and
 * are replaced on every bind, so a recycled row acts on the item it now shows.
 */
package com.welberel.highway2.app.feature.common.map.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;
import com.welberel.highway2.app.base.bo.LocalMapPosition;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment.MaintainCpListFragment;
import com.welberel.highway2.app.feature.common.fragment.VedioIOTPlayerFragment;
import com.welberel.highway2.app.feature.common.map.entity.Iotdevice;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

/**
 * 设备管理item
 */


public class Shebeiadapter extends BaseObjectAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Row icons, chosen by the holder's saved position modulo 3.
     */
    int[] ivlist= {R.drawable.cheliangitem1,R.drawable.cheliangitem2,R.drawable.cheliangitem3};
    public Shebeiadapter(HighwayApplication mApp, Context context, List<? extends Object> objList) {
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
        ImageView iv_tubiao,iv_isplay;
        LinearLayout layout_count;
        private TextView tv_his;
        private  TextView tv_name,tv_organ;
        public ViewHolder(View v, int pos){
            this.position = pos;
            tv_count =  v.findViewById(R.id.tv_count);
            iv_tubiao=v.findViewById(R.id.iv_tubiao);
            tv_name=v.findViewById(R.id.tv_name);
            tv_organ=v.findViewById(R.id.tv_organ);
            iv_isplay=v.findViewById(R.id.iv_isplay);
            layout_count=v.findViewById(R.id.layout_count);
            tv_his = v.findViewById(R.id.his_tv);
        }

        public void setvalue( Object object ){
            final Gson gson = new Gson();
            // The item must be a LocalMapPosition, and any other type throws ClassCastException
            // before any view is touched.
            final LocalMapPosition localMapPosition = (LocalMapPosition) object;

            tv_his.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, BasicActivity.class);
                    // The fragment class name and its argument bundle travel under these two extra
                    // keys, the same pair the play handler uses.
                    intent.putExtra("qmui_intent_dst_fragment_name", (MaintainCpListFragment.class
                            .getName()));

                    try {
                        JSONObject jsonObject = new JSONObject();

                        JSONObject conditionJson = new JSONObject();
                        // The query asks for the first page of ten records whose idSn equals this
                        // position's label, and it is sent as a JSON string under paramJSON.
                        conditionJson.put("idSn", localMapPosition.getLabel());
                        jsonObject.put("condition", conditionJson);
                        jsonObject.put("pageNumber", 1);
                        jsonObject.put("pageSize", 10);

                        Bundle bundle = new Bundle();
                        bundle.putString("paramJSON", jsonObject.toString());

                        intent.putExtra("qmui_intent_fragment_arg", bundle);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        // A failure while building the query only logs the trace, so the history
                        // screen is simply not opened.
                        e.printStackTrace();
                    }

                }
            });

            iv_tubiao.setVisibility(View.VISIBLE);
            iv_tubiao.setBackgroundResource(ivlist[position%3]);
            // Parsed afresh on each bind from the position's JSON string, and the result is the
            // object the play handler below captures.
            final Iotdevice iotdevice = gson.fromJson(localMapPosition.getJsonStr().toString(),Iotdevice.class);
            tv_name.setText(iotdevice.getIdName());
            Integer devicestatus=iotdevice.getIdStatus();
            try {

                // A status of -1 means offline and any other value means online. A null status
                // throws here, and the catch clears the status text and play listener for this
                // row, leaving the play icon unset.
                boolean isonline = devicestatus.intValue()!=-1;
                //设备是否在线
                tv_organ.setText(isonline?"设备在线":"设备离线");
                // Online rows get the shipinbofang icon and offline rows get shipinbofang1, while
                // the click handler is set in both cases.
                iv_isplay.setImageResource(isonline?R.drawable.shipinbofang:R.drawable.shipinbofang1);
                // Blanked on every successful bind, so a recycled row never keeps count text from
                // an earlier item.
                tv_count.setText("");
                iv_isplay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("", "onMarkerClick");

                        Intent intent = new Intent();
                        intent.setClass(mContext, BasicActivity.class);
                        intent.putExtra("qmui_intent_dst_fragment_name", (VedioIOTPlayerFragment.class
                                .getName()));
                        Bundle bundle = new Bundle();
                        // The player fragment receives the play endpoint from ServerInfo and the
                        // device's idSn as its two arguments.
                        bundle.putString("serverinfo", ServerInfo.get_iot_device_play);

                        bundle.putString("info", iotdevice.getIdSn());
                        intent.putExtra("qmui_intent_fragment_arg", bundle);
                        mContext.startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                tv_organ.setText("");
                // Clearing the listener keeps a recycled row from still opening the player for the
                // device it showed before.
                iv_isplay.setOnClickListener(null);
            }

        }
    }
}
