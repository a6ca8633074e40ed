/*
 * Shows a panel of three clickable counter rows. Their counts come from a summary request scoped
 * to the current year, and a click on row 0, 1 or 2 opens MaintianRecordManageFragment for that
 * status. The host calls setParentFragment and then prepareInitial, which binds the rows and sends
 * sendDiseasewxRequest; initialContentView sends the same request again. Every request carries the
 * view's tag 施工记录管理, so onPauseFragment and onDestroyFragment cancel all of them through
 * ApiClient. setContentTextwdj separately rewrites the text template field and builds coloured
 * spans over it.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.fragment.MaintianRecordManageFragment;
import com.welberel.highway2.app.util.JsonUtils;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class MaintainRecordManageTag extends LinearLayout implements OnInitialContentViewListener, ToolsFragment.FragmentListener {
    private LayoutInflater inflater;
    private BasicActivity basicActivity;
    BaseFragment parentFragment;
    private LinearLayout wxd_lin;//未维修
    private LinearLayout xdwwx_lin;//维修中
    private LinearLayout ljcl_lin;//其余处理
    private TextView wxd_num_txt;
    private TextView xdwwx_num_txt;
    private TextView ljcl_num_txt;
    /**
     * setContentTextwdj edits this template in place. Its substring calls rely on the 天, 病害 and
     * 个 markers.
     */
    String text = "0天未登记病害,0个病害未下单";

    public MaintainRecordManageTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be a BasicActivity; any other context makes this cast throw
        // ClassCastException.
        basicActivity = (BasicActivity) context;
        sessionid = GlobalData.getInstance().getSessionID();
        inflater = LayoutInflater.from(context);
        // This is the same string used by addRequest and getSendRequest, which is why cancelling
        // by getTag() reaches this view's requests.
        setTag("施工记录管理");
    }

    @Override
    public void onDestroyFragment() {
        ApiClient.getInstance().cancelAllRequest(getTag());
    }

    @Override
    public void onPauseFragment() {
        ApiClient.getInstance().cancelAllRequest(getTag());
    }

    @Override
    public void initialContentView() {
        // The response handler writes into the count views, so those views must already be bound
        // by prepareInitial.
        sendDiseasewxRequest();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void prepareInitial(String result) {
        wxd_num_txt = (TextView) findViewById(R.id.wxd_num_txt);
        xdwwx_num_txt = (TextView) findViewById(R.id.xdwwx_num_txt);
        ljcl_num_txt = (TextView) findViewById(R.id.ljcl_num_txt);
        wxd_lin = (LinearLayout) findViewById(R.id.wxd_lin);
        xdwwx_lin = (LinearLayout) findViewById(R.id.xdwwx_lin);
        ljcl_lin = (LinearLayout) findViewById(R.id.ljcl_lin);

        wxd_lin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The row's displayed count is parsed as the second argument, so the text must be
                // a plain integer or parseInt throws NumberFormatException. The row index is also
                // the status passed to getSendRequest.
                parentFragment.startFragment(new MaintianRecordManageFragment(getSendRequest(0), Integer.parseInt(wxd_num_txt.getText().toString().trim()), 1, 0), true,
                        "MaintianRecordManageFragment", parentFragment.getTag());
            }
        });
        xdwwx_lin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                parentFragment.startFragment(new MaintianRecordManageFragment(getSendRequest(1), Integer.parseInt(xdwwx_num_txt.getText().toString().trim()), 1, 1), true,
                        "MaintianRecordManageFragment", parentFragment.getTag());
            }
        });
        ljcl_lin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                parentFragment.startFragment(new MaintianRecordManageFragment(getSendRequest(2), Integer.parseInt(ljcl_num_txt.getText().toString().trim()), 1, 2), true,
                        "MaintianRecordManageFragment", parentFragment.getTag());
            }
        });
        sendDiseasewxRequest();
    }

    /**
     * @param day    天数
     * @param number 数量
     */
    public void setContentTextwdj(int day, int number) {
        // With the starting template and day 5, the text from 天 onward is kept and the padded day
        // is put in front: "  5  天未登记病害,0个病害未下单".
        text = "  " + day + "  " + text.substring(text
                .indexOf("天"));
        // The text is cut after the first 病害 and resumes at the first 个, so ",0" is replaced by
        // the padded number. With number 2 this gives "  5  天未登记病害  2  个病害未下单". Because text is a
        // field, the next call edits this result, and the markers are still present.
        text = text.substring(0, text.indexOf("病害") + 2) + "  " + number + "  " + text.substring(text.indexOf("个"));

        SpannableString ss = new SpannableString(text);
        // The colour and size spans cover the text from the first occurrence of the day's digits
        // up to 天.
        ss.setSpan(new ForegroundColorSpan(basicActivity.getResources().getColor(R.color.top_bg)), text.indexOf(day + ""),
                text.indexOf("天"), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置前景色
        Log.i("FSLog", "text.indexOf()" + text.indexOf("天"));
        ss.setSpan(new AbsoluteSizeSpan(16, true), text.indexOf(day + ""),
                text.indexOf("天"), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小（绝对值,单位：dip）
        // The number's spans end at the last 个, which is the one right after the padded number.
        ss.setSpan(new ForegroundColorSpan(basicActivity.getResources().getColor(R.color.red)), text.indexOf(number + ""),
                text.lastIndexOf("个"), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置前景色
        ss.setSpan(new AbsoluteSizeSpan(16, true), text.indexOf(number + ""),
                text.lastIndexOf("个"), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小（绝对值,单位：dip）

    }

    private String sessionid;

    public void sendDiseasewxRequest() {
        JSONArray params = new JSONArray();//参数
        // Only three parameters are sent: the organisation code and the current year's bounds as
        // plain dates, without the time part that getSendRequest adds.
        params.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());//单位编码
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(calendar.YEAR);
        String last_time = nowYear + "-01-01";//本年年初
        String next_time = (nowYear + 1) + "-01-01";//下一年年初
        params.put(last_time);//起始时间
        params.put(next_time);//结束时间
        JSONObject json = new JSONObject();

        try {
            json.put("incpic", 0);
            json.put("Parameter", params);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON body is passed through JsonUtils.toBase64 and sent as the request body.
        String requestBody = JsonUtils.toBase64(json.toString());
        Log.i("", "requestBody" + requestBody);
        CustomStringRequest customRequest = new CustomStringRequest(ServerInfo.SERVER_gettjsgxxglmanage, requestBody,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.i("", "病害结果" + response);
                            // The response must be a JSON array of objects with count and type.
                            // 未维修 goes to the first row, 维修中 to the second, and any other type to
                            // the third, so with several other types the last one processed wins.
                            // For example, [{type:"未维修",count:3},{type:"其它",count:5}] shows 3 and
                            // 5.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jss = jsonArray.getJSONObject(i);
                                // getInt throws when count is missing or not a number; the catch
                                // then ends the loop and keeps the counts already written.
                                int number = jss.getInt("count");
                                String type = jss.optString("type");
                                if (type.equals("未维修")) {
                                    wxd_num_txt.setText(number + "");

                                } else if (type.equals("维修中")) {
                                    xdwwx_num_txt.setText(number + "");

                                } else {
                                    ljcl_num_txt.setText(number + "");

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged, and the counters keep their previous text.
                Log.e((String) getTag(), error.toString());
            }
        });
        // The tag literal matches the view tag set in the constructor, so the cancel calls in
        // onPauseFragment and onDestroyFragment reach this request.
        ApiClient.getInstance().addRequest("施工记录管理", customRequest);

    }

    @Override
    public void setParentFragment(BaseFragment baseFragment) {
        // This must be called before any row is clicked, because the click handlers call
        // startFragment on parentFragment.
        parentFragment = baseFragment;
    }

    @Override
    public void setRoadList(List<Object> roadList) {

    }

    @Override
    public void setvisitRequest(boolean isFirst) {

    }

    /**
     * Builds the list request for MaintianRecordManageFragment. The status is sent unchanged (0, 1
     * or 2) with the current year's range including time, asking for the first page of 10 rows and
     * tagged so the view's cancel calls reach it.
     */
    private OBHttpRequest getSendRequest(int undone_status) {
        JSONObject json = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle requestParams = new Bundle();
        requestParams.putInt("index", 1);
        request.setTag("施工记录管理");
        request.setRequestParams(requestParams);
        request.setServerURL(ServerInfo.SERVER_getsgxxglmanage);
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(calendar.YEAR);
        String last_time = nowYear + "-01-01" + " " + "00:00:000";//本年年初
        String next_time = (nowYear + 1) + "-01-01" + " " + "00:00:000";//下一年年初
        final JSONArray params = new JSONArray();
        params.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());//单位编码
        params.put(GlobalData.getInstance().getUserInfo().getUserID());//用户ID
        params.put(last_time);//起始时间
        params.put(next_time);//结束时间
        params.put(undone_status);//查询状态
        params.put(0);//分页的页码,从0开始
        params.put(10);//分页的每页条数
        try {
            json.put("incpic", 0);
            json.put("Parameter",
                    params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setJsonString(json.toString());
        return request;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
