/*
 * Shows patrol statistics in five text views filled from one server request. The child layout must
 * already be inflated when a caller runs initView, which looks up the five text views and then
 * calls reqStatisticsData. That method builds a JSON body holding the user's organisation code,
 * Base64-encodes it and posts it. On success it copies five numeric fields from the first element
 * of the response's result array into the views. The constructors only pass through to
 * LinearLayout, so no view is looked up until initView runs.
 */
package com.welberel.highway2.app.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.hutool.json.JSONUtil;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.JsonUtils;
import com.xuexiang.xhttp2.XHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巡查统计显示视图
 */
public class AZPatrolStatisticsView extends LinearLayout {

    /**
     * Bound only in initView and written by the success callback in reqStatisticsData, so initView
     * has to run before any response arrives.
     */
    TextView tvMonthTimes;
    TextView tvTodayTimes;
    TextView tvTodo;
    TextView tvTodayMiles;
    TextView tvTodayProblems;

    public AZPatrolStatisticsView(Context context) {
        super(context);
    }

    public AZPatrolStatisticsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AZPatrolStatisticsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initView() {
        tvMonthTimes = findViewById(R.id.patrol_statistics_month_times_tv);
        tvTodayTimes = findViewById(R.id.patrol_statistics_today_times_tv);
        tvTodo = findViewById(R.id.patrol_statistics_todo_tv);
        tvTodayMiles = findViewById(R.id.patrol_statistics_today_miles_tv);
        tvTodayProblems = findViewById(R.id.patrol_statistics_today_problems_tv);
        // The request starts only after all five views are bound, because its success callback
        // writes straight into them.
        reqStatisticsData();
    }

    public void reqStatisticsData() {
        // Body takes the shape {"incpic":1,"Parameter":[organisation code]}; a JSONException is
        // only printed, so a partial body can still be sent.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
            jsonObject.put("incpic", 1);
            jsonObject.put("Parameter", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON text is Base64-encoded, and that string is what upJson sends.
        String base64Json = JsonUtils.toBase64(jsonObject.toString());

        XHttp.post(ServerInfo.SERVER_getxcjltj).upJson(base64Json)
                .keepJson(true)//用于json请求接口
                .execute(String.class)
                .subscribeWith(new TipRequestSubscriber<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        // Each guard returns without touching the views, so they keep their
                        // previous text for non-JSON replies, a missing result key, or a null or
                        // empty array.
                        if (!JSONUtil.isJson(response)) {
                            return;
                        }
                        cn.hutool.json.JSONObject resultJsonObj = JSONUtil.parseObj(response);
                        if (!resultJsonObj.containsKey("result")) {
                            return;
                        }
                        cn.hutool.json.JSONArray resultJsonArr = resultJsonObj.getJSONArray("result");
                        if (resultJsonArr != null && resultJsonArr.size() > 0) {
                            // Only the first record is used; a missing key falls back to 0, so an
                            // absent totaycount shows "0".
                            cn.hutool.json.JSONObject dataJsonObj = resultJsonArr.getJSONObject(0);
                            tvMonthTimes.setText("" + dataJsonObj.getInt("totalcount", 0));
                            tvTodayTimes.setText("" + dataJsonObj.getInt("totaycount", 0));
                            tvTodo.setText("" + dataJsonObj.getInt("noxccount", 0));
                            // Mileage is read as a double, so it shows as e.g. "12.5", or "0.0"
                            // when missing.
                            tvTodayMiles.setText("" + dataJsonObj.getDouble("xclc", (double) 0));
                            tvTodayProblems.setText("" + dataJsonObj.getInt("bhcount", 0));
                        }
                    }
                });
    }
}
