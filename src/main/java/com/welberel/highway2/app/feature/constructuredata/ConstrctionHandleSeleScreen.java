/*
 * A LinearLayout panel that shows three counts of construction-maintenance items for the user's
 * organisation and opens a list screen for each. When prepared or reinitialised it sends count
 * queries through findDCLRequest, picking which queries by whether the organisation type contains
 * "执法". Each response writes a label and a number into the title1, title2 or completion views, and
 * stores the number in title1Num, title2Num or wanchengNum. Tapping a count builds a list request
 * with getSendRequest and hands it, the tapped count and a map of all three stored counts to a new
 * DCLMaintianFragment through the parent fragment. All count requests carry the view's tag, so
 * pausing or destroying the fragment cancels them by that tag.
 */
package com.welberel.highway2.app.feature.constructuredata;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.DCLMaintianFragment;
import com.welberel.highway2.app.util.JsonUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the workspace content callbacks and ToolsFragment.FragmentListener.
 * setParentFragment must run before any count is tapped, because the click handler calls
 * startFragment on the stored fragment.
 */
public class ConstrctionHandleSeleScreen extends LinearLayout implements
        OnInitialContentViewListener, ToolsFragment.FragmentListener {
    private BasicActivity basicActivity;
    private BaseFragment mparentFragment;
    private TextView title1tv, title2tv, overnumtv;
    private ImageView title1iv, title2iv;
    private String sessionid;
    /**
     * These counts are written only by count responses and read by the click handler. A count
     * whose response has not arrived yet is still 0 when it is passed on.
     */
    private int title1Num = 0, title2Num, wanchengNum = 0;
    private LayoutInflater inflater;
    private TextView title1_num_tv, title2_num_tv;
    private LinearLayout title1_lin, title2_lin;
    /**
     * Maps the tapped view to a list type. For "执法" organisations, title1 opens "jcweiqueren" and
     * title2 opens "ccweiqueren". For all others, title1 opens "weishangbao" and title2 opens
     * "shigong". The completion count opens "wancheng" for everyone.
     */
    OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            OBHttpRequest request = null;
            Map<String, Integer> map = new HashMap<>();
            String tabName = "";
            int Num = 0;
            switch (v.getId()) {
                case R.id.overnumtv:    //完成
                    tabName = "wancheng";
                    request = getSendRequest("wancheng");
                    Num=wanchengNum;
                    break;
                case R.id.title1_num_tv://title1
                    if (basicActivity.getUserInfo().getOrgType().contains("执法")) {
                        tabName = "jcweiqueren";
                        request = getSendRequest("jcweiqueren");
                        Num = title1Num;

                    } else {
                        tabName = "weishangbao";
                        request = getSendRequest("weishangbao");
                        Num = title1Num;
                    }
                    break;
                case R.id.title2_num_tv://title2
                    if (basicActivity.getUserInfo().getOrgType().contains("执法")) {
                        tabName = "ccweiqueren";
                        request = getSendRequest("ccweiqueren");
                    } else {
                        tabName = "shigong";
                        request = getSendRequest("shigong");
                    }

                    break;
                // The row containers forward the tap to their number view with performClick. That
                // call re-enters this listener under the number view's id, so the container cases
                // themselves leave request null.
                case R.id.title1_lin://title1-lin
                    title1_num_tv.performClick();
                    break;
                case R.id.title2_lin://title2-lin
                    title2_num_tv.performClick();
                    break;
            }

            // request is still null for the container cases and for any unmatched id, so no screen
            // is started for them. The map holds the three stored counts under the keys title1Num,
            // title2Num and wancheng.
            if (request != null) {
                map.put("title1Num",title1Num);
                map.put("title2Num",title2Num);
                map.put("wancheng",wanchengNum);
                mparentFragment.startFragment(new DCLMaintianFragment(request , Num , 1 , tabName ,map) ,true ,
                        "DCLMaintianFragment" , "HomeFragment");
            }

        }

    };

    /**
     * The context must be a BasicActivity, or the cast throws ClassCastException. The tag "施工管理"
     * set here is the key under which ApiClient queues and cancels this view's requests.
     */
    public ConstrctionHandleSeleScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.basicActivity = (BasicActivity) context;
        sessionid = GlobalData.getInstance().getSessionID();
        inflater = LayoutInflater.from(context);
        setTag("施工管理");
    }

    /**
     * Uses findViewById, so it must run after the layout children exist. For "执法" organisations it
     * hides the title2 row and queries only "jcweiqueren". Other organisations query "weishangbao"
     * and "daichechang" and show the title2 row. The "wancheng" count is queried in both cases.
     */
    @Override
    public void prepareInitial(String strTag) {
        title1tv = (TextView) findViewById(R.id.title1tv);
        title1_num_tv = (TextView) findViewById(R.id.title1_num_tv);
        title2tv = (TextView) findViewById(R.id.title2tv);
        title2_num_tv = (TextView) findViewById(R.id.title2_num_tv);
        overnumtv = (TextView) findViewById(R.id.overnumtv);

        title1iv = (ImageView) findViewById(R.id.title1iv);
        title2iv = (ImageView) findViewById(R.id.title2iv);
        title1_lin = (LinearLayout) findViewById(R.id.title1_lin);
        title2_lin = (LinearLayout) findViewById(R.id.title2_lin);
        title1_num_tv.setOnClickListener(clickListener);
        title2_num_tv.setOnClickListener(clickListener);
        overnumtv.setOnClickListener(clickListener);
        title1_lin.setOnClickListener(clickListener);
        title2_lin.setOnClickListener(clickListener);
        Log.e("getOrganName",basicActivity.getUserInfo().getOrganName());
        if (basicActivity.getUserInfo().getOrgType().contains("执法")) {
            findDCLRequest("jcweiqueren");
            title1iv.setImageResource(R.drawable.jinchang_daiqueren);
            title2_lin.setVisibility(GONE);
        } else {
            findDCLRequest("weishangbao");
            findDCLRequest("daichechang");
            title1iv.setImageResource(R.drawable.weishangbao);
            title2iv.setImageResource(R.drawable.dengdaijinchang);
            title2_lin.setVisibility(VISIBLE);
        }
        findDCLRequest("wancheng");
    }

    @Override
    public void initialContentView() {
        if (basicActivity.getUserInfo().getOrgType().contains("执法")) {
            findDCLRequest("jcweiqueren");
            findDCLRequest("ccweiqueren");
        } else {
            findDCLRequest("weishangbao");
            findDCLRequest("daichechang");
        }
        findDCLRequest("wancheng");
    }

    @Override
    public void setParentFragment(BaseFragment parentFragment) {
        mparentFragment = parentFragment;
    }

    @Override
    public void onPauseFragment() {
        ApiClient.getInstance().cancelAllRequest(getTag());
    }

    @Override
    public void onDestroyFragment() {
        ApiClient.getInstance().cancelAllRequest(getTag());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void setRoadList(List<Object> roadList) {

    }

    @Override
    public void setvisitRequest(boolean isvisit) {
    }

    /**
     * Queries one count. The Parameter array holds the organisation structure code, the start of
     * the current year, then four flags in the order temptype4, temptype2, temptype1, temptype3,
     * then "1", 0 and 10. For example, "daichechang" gives the flags "1","1",0,"1", and "wancheng"
     * gives "1","1",2,"0". Any params value not listed keeps all four flags at zero, the same as
     * "weishangbao".
     */
    private void findDCLRequest(final String params) {
        JSONObject param = new JSONObject();
        String url = ServerInfo.SERVER_GET_dclMaintian_xin;
        Calendar calendar = Calendar.getInstance();
        int i = calendar.get(Calendar.YEAR);
        // The year comes from the device clock, so the range always starts on the first of January
        // of the current year, written as year + "-01-01 00:00:000".
        String time = i + "-01-01" + " 00:00:000";
        JSONArray Parameter = new JSONArray();
        Parameter.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        Parameter.put(time);
        String temptype4 = "0";
        String temptype2 = "0";
        String temptype3 = "0";
        int temptype1 = 0;
        switch (params) {
            case "weishangbao":
                temptype1 = 0;
                temptype4 = "0";
                temptype2 = "0";
                temptype3 = "0";
                break;
            case "daijinchang":
                temptype1 = 0;
                temptype4 = "0";
                temptype2 = "1";
                temptype3 = "0";
                break;
            case "jcweiqueren":
                temptype1 = 0;
                temptype4 = "0";
                temptype2 = "1";
                temptype3 = "0";
                break;
            case "daichechang":
                temptype1 = 0;
                temptype4 = "1";
                temptype2 = "1";
                temptype3 = "1";
                break;
            case "ccweiqueren":
                temptype1 = 1;
                temptype4 = "1";
                temptype2 = "1";
                temptype3 = "0";
                break;
            case "wancheng":
                temptype1 = 2;
                temptype4 = "1";
                temptype2 = "1";
                temptype3 = "0";
                break;
        }
        Parameter.put(temptype4);
        Parameter.put(temptype2);
        Parameter.put(temptype1);
        Parameter.put(temptype3);
        Parameter.put("1");
        Parameter.put(0);
        Parameter.put(10);
        try {
            param.put("incpic", 0);
            param.put("Parameter", Parameter);
            // The JSON body, holding incpic 0 and the Parameter array, is sent through
            // JsonUtils.toBase64 rather than as plain JSON. getSendRequest does not do this.
            String jsonString = JsonUtils.toBase64(param.toString());
            Log.i("FSLogfindDCLRequest", param.toString());
            CustomStringRequest request = new CustomStringRequest(url, jsonString, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // Expects a JSON array whose first object carries the count under
                        // "Unnamed1". An empty array leaves the views unchanged. A parse failure
                        // is printed and ignored.
                        if (jsonArray.length() > 0) {
                            int number = jsonArray.getJSONObject(0).getInt("Unnamed1");
                            int type = 0;
                            // Turns params into a display slot. "weishangbao" keeps 0 and
                            // "jcweiqueren" gets 2, and both fill title1. "daichechang" (3) and
                            // "ccweiqueren" (4) both fill title2 with their own label. "wancheng"
                            // (5) sets only overnumtv. An unlisted value gets -1 and changes
                            // nothing.
                            switch (params) {
                                case "daijinchang":
                                    type = 1;
                                    break;
                                case "jcweiqueren":
                                    type = 2;
                                    break;
                                case "daichechang":
                                    type = 3;
                                    break;
                                case "ccweiqueren":
                                    type = 4;
                                    break;
                                case "wancheng":
                                    type = 5;
                                    break;
                                case "weishangbao":
                                    break;
                                default:
                                    type = -1;
                                    break;
                            }
                            switch (type) {
                                case 0:
                                    title1tv.setText("待上报");
                                    title1_num_tv.setText("" + number);
                                    title1Num = number;
                                    break;
                                case 1:
                                    title2tv.setText("上报未处理");
                                    title2_num_tv.setText("" + number);
                                    title2Num = number;
                                    break;
                                case 2:
                                    title1tv.setText("计划待确认");
                                    title1_num_tv.setText("" + number);
                                    title1Num = number;
                                    break;
                                case 3:
                                    title2tv.setText("待撤场");
                                    title2_num_tv.setText("" + number);
                                    title2Num = number;
                                    break;
                                case 4:
                                    title2tv.setText("撤场待确认");
                                    title2_num_tv.setText("" + number);
                                    title2Num = number;
                                    break;
                                case 5:
                                    overnumtv.setText("" + number);
                                    wanchengNum = number;
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e((String) getTag(), error.toString());
                }
            });
            // Queued under getTag() so that the cancelAllRequest calls in onPauseFragment and
            // onDestroyFragment reach it.
            ApiClient.getInstance().addRequest(getTag(), request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the POST request that the list fragment runs, with loopback off and a bundle index of
     * 1. "jcweiqueren" uses SERVER_GET_dclJCMaintian and every other type uses
     * SERVER_GET_dclMaintian. Because the match uses contains, any type string containing
     * "jcweiqueren" takes that path.
     */
    private OBHttpRequest getSendRequest(String type) {
        JSONObject object = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 1);
        request.setRequestParams(bundle);
        if (type.contains("jcweiqueren")) {
            request.setServerURL(ServerInfo.SERVER_GET_dclJCMaintian);
        }else{
            request.setServerURL(ServerInfo.SERVER_GET_dclMaintian);
        }
        Calendar calendar = Calendar.getInstance();
        int i = calendar.get(Calendar.YEAR);
        String time = i + "-01-01" + " 00:00:000";
        JSONArray Parameter = new JSONArray();
        String type4 = "0";
        String type2 = "0";
        int type1 = 1;
        int type7 = 0;
        int type8 = 10;
        Parameter.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        Parameter.put(time);
        int index = 0;
        // A type not in this switch, such as "shigong", keeps index 0 and so gets the same flags
        // as "weishangbao": "0","0",0. "ccweiqueren" does not set type1 and keeps its initial 1,
        // giving "1","1",1.
        switch (type) {
            case "weishangbao":
                index = 0;
                break;
            case "daijinchang":
                index = 1;
                break;
            case "jcweiqueren":
                index = 2;
                break;
            case "ccweiqueren":
                index = 3;
                break;
            case "wancheng":
                index = 4;
                break;
        }
        switch (index) {
            case 0:
                type1 = 0;
                type4 = "0";
                type2 = "0";
                break;
            case 1:
                type1 = 0;
                type4 = "0";
                type2 = "1";
                break;
            case 2:
                type1 = 0;
                type4 = "0";
                type2 = "1";
                break;
            case 3:
                type4 = "1";
                type2 = "1";
                break;
            case 4:
                type1 = 2;
                type4 = "1";
                type2 = "1";
                break;
            default:
                break;
        }
        // For "jcweiqueren" a single empty string replaces the three flags. Its array is therefore
        // [code, time, "", "0", 0, 10]. For "wancheng" the array is [code, time, "1", "1", 2, "0",
        // 0, 10].
        if (type.contains("jcweiqueren")) {
            Parameter.put("");
        } else {
            Parameter.put(type4);
            Parameter.put(type2);
            Parameter.put(type1);
        }
        Parameter.put("0");
        Parameter.put(type7);
        Parameter.put(type8);
        // A failure here is only printed, and the request is still returned with whatever the
        // object holds. The string is stored as plain JSON, unlike the Base64 body in
        // findDCLRequest.
        try {
            object.put("incpic", 0);
            object.put("Parameter", Parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setJsonString(object.toString());
        return request;
    }
}
