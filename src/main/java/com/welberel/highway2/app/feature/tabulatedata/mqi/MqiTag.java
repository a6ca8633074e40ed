package com.welberel.highway2.app.feature.tabulatedata.mqi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.util.JsonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 道路状况评定卡片：按路线显示上一年的MQI、PQI（与MqiTongjiFrament同一个接口）。
 * 完整模式（首页）列出管辖的每条路线；setislittle(true)后只显示一条路线（prepareInitial给的路线ID，
 * 或setRoadname给的路线名）。界面在代码里生成。
 */
public class MqiTag extends LinearLayout implements OnInitialContentViewListener, ToolsFragment.FragmentListener {

    private boolean islittle = false;
    private String roadname;
    private BaseFragment parentFragment;
    private TextView tv_title;
    private LinearLayout lin_rows;
    private int year;

    public MqiTag(Context context) {
        this(context, null);
    }

    public MqiTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 请求的tag，onPause/onDestroy时据此取消
        setTag("道路状况评定");
        // 与MqiTongjiFrament默认一样，统计上一年
        year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        int padding = dp(8);
        setPadding(padding, padding, padding, padding);
        tv_title = new TextView(context);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_title.setTextColor(Color.BLACK);
        tv_title.setText("道路状况评定(" + year + "年)");
        addView(tv_title);
        lin_rows = new LinearLayout(context);
        lin_rows.setOrientation(VERTICAL);
        addView(lin_rows);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setislittle(boolean islittle) {
        this.islittle = islittle;
    }

    public void setRoadname(String roadname) {
        this.roadname = roadname;
    }

    @Override
    public void setParentFragment(BaseFragment fragment) {
        this.parentFragment = fragment;
    }

    @Override
    public void initialContentView() {

    }

    /**
     * 完整模式下tag为null；简化模式下tag为路线ID
     */
    @Override
    public void prepareInitial(String tag) {
        if (islittle) {
            tv_title.setText("MQI评定(" + year + "年)");
        }
        getMqiTongji(tag);
    }

    /**
     * 参数依次为机构编码、年份，返回每条路线一行（RoadID、RoadName、MQI、PQI）
     */
    public void getMqiTongji(final String roadId) {
        JSONArray parameter = new JSONArray();
        parameter.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        parameter.put("" + year);
        JSONObject jb = new JSONObject();
        try {
            jb.put("incpic", 0);
            jb.put("Parameter", parameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = JsonUtils.toBase64(jb.toString());
        CustomStringRequest request = new CustomStringRequest(ServerInfo.SERVER_MQIbylx_tongji, json,
                response -> {
                    try {
                        JSONArray ja = new JSONArray(response);
                        List<JSONObject> rows = new ArrayList<>();
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject row = ja.getJSONObject(i);
                            // 简化模式只保留本路线
                            if (!islittle || isThisRoad(row, roadId)) {
                                rows.add(row);
                            }
                        }
                        showRows(rows);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showRows(new ArrayList<>());
                    }
                }, error -> Log.e((String) getTag(), error.toString()));
        ApiClient.getInstance().addRequest(getTag(), request);
    }

    private boolean isThisRoad(JSONObject row, String roadId) {
        if (roadId != null && roadId.equals(row.optString("RoadID"))) return true;
        return roadname != null && roadname.equals(row.optString("RoadName"));
    }

    private void showRows(List<JSONObject> rows) {
        lin_rows.removeAllViews();
        if (rows.size() == 0) {
            lin_rows.addView(newText("暂无数据", Color.GRAY));
            return;
        }
        for (JSONObject row : rows) {
            String text = "MQI：" + row.optString("MQI") + "    PQI：" + row.optString("PQI");
            if (!islittle) {
                text = row.optString("RoadName") + "    " + text;
            }
            lin_rows.addView(newText(text, Color.DKGRAY));
        }
    }

    private TextView newText(String text, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(0, dp(4), 0, dp(4));
        return tv;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroyFragment() {
        ApiClient.getInstance().cancelAllRequest(getTag());
    }

    @Override
    public void onPauseFragment() {
        ApiClient.getInstance().cancelAllRequest(getTag());
    }
}
