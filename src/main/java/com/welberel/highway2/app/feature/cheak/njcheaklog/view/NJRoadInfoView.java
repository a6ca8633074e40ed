/*
 * Shows one saved road segment of an inspection log read-only. The route, chainage range and
 * mileage come from the passed RoadCheckLogInfo, and the inspection items are fetched from the
 * server by the log's ID. loadData fills the text fields and calls getXCXM, which sends the query.
 * When the response arrives, one NJXCXMInfoView per returned detail is appended to the item
 * container.
 */
package com.welberel.highway2.app.feature.cheak.njcheaklog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringJSONRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogDetail;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogInfo;
import com.welberel.highway2.app.feature.cheak.njcheaklog.bean.NJRoadCheckLogDetailListBean;
import com.welberel.highway2.app.util.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NJRoadInfoView extends RelativeLayout {

    private Context context;
    /**
     * Container for item views. getXCXM only appends to it, so each loadData call adds another
     * set.
     */
    private LinearLayout njRoadCheakDetailXcxmLin;

    private TextView njRoadCheakDetailTvRoad;//路线
    private TextView njRoadCheakDetailTvXcqqzh;//起始桩号
    private TextView njRoadCheakDetailTvXclc;//巡查里程
    public NJRoadInfoView(Context context) {
        super(context);
        initView(context);
    }

    public NJRoadInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NJRoadInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.nj_road_info_layout, this, true);


        njRoadCheakDetailXcxmLin= (LinearLayout) findViewById(R.id.nj_road_cheak_detail_xcxm_lin);
        njRoadCheakDetailTvRoad= (TextView) findViewById(R.id.nj_road_cheak_detail_tv_road);
        njRoadCheakDetailTvXcqqzh= (TextView) findViewById(R.id.nj_road_cheak_detail_tv_xcqqzh);
        njRoadCheakDetailTvXclc= (TextView) findViewById(R.id.nj_road_cheak_detail_tv_xclc);




    }

    /**
     * The request body is {"incpic":0,"Parameter":[id]}, Base64-encoded by JsonUtils before it
     * goes to the detail query URL.
     */
    private void getXCXM(String id){
        JSONArray parameter = new JSONArray();
        parameter.put(id);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", parameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String encode = JsonUtils.toBase64(jsonObject.toString());

        // Logs the JSON before encoding, under the tag xxq.
        Log.i("xxq",jsonObject.toString());
        CustomStringJSONRequest jsonRequest = new CustomStringJSONRequest(ServerInfo.NJ_XCRZ_FOR_CITY_DETAIL_QUERY_URL, encode, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                NJRoadCheckLogDetailListBean roadCheckLogDetailListBean;
                try {
                    // Malformed JSON ends the callback without adding views.
                    roadCheckLogDetailListBean = new Gson().fromJson(s, NJRoadCheckLogDetailListBean.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    return;
                }
                // A missing body or result list also adds nothing, and null entries inside the
                // list are skipped.
                if (roadCheckLogDetailListBean == null || roadCheckLogDetailListBean.getResult() == null) return;
                for (RoadCheckLogDetail checkLogDetail :roadCheckLogDetailListBean.getResult()) {
                    if (checkLogDetail==null)continue;
                    NJXCXMInfoView njxcxmInfoView=new NJXCXMInfoView(getContext());
                    njxcxmInfoView.setXCXM(checkLogDetail);
                    njRoadCheakDetailXcxmLin.addView(njxcxmInfoView);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or server errors are only printed, and the item container stays as it
                // was.
                volleyError.printStackTrace();
            }
        });
        // Queued through the shared ApiClient, with this view passed alongside the request.
        ApiClient.getInstance().addRequest(this, jsonRequest);


    }

    /**
     * 加载数据
     * @param roadCheckLogInfo
     */
    public void loadData(RoadCheckLogInfo roadCheckLogInfo) {
        // The chainage text is shown as stored, which is start 至 end when written by
        // NJRoadInfoInputView. Mileage gets a km suffix.
        njRoadCheakDetailTvRoad.setText(roadCheckLogInfo.getCheckRoad());
        njRoadCheakDetailTvXcqqzh.setText( roadCheckLogInfo.getMxcqqzh());
        njRoadCheakDetailTvXclc.setText( roadCheckLogInfo.getMxclc()+" km");



        // Items come from the server, not the local table, so they appear only after the response.
        getXCXM(roadCheckLogInfo.getID());
    }
}
