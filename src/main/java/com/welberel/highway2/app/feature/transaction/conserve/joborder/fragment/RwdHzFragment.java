/*
 * Shows a receipt form for one task record, prefilled with the current user's name and today's
 * date, and submits the typed receipt text. On submit it picks the construction-unit or
 * supervision-unit field names and sends a Base64-encoded JSON update through ApiClient. On
 * success it broadcasts a push message inside the app, posts the same JSON to a push endpoint on a
 * background thread, and leaves the screen. The rwdDetail given to the constructor supplies the
 * record id, source table, organ id and number used in all these steps.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.bo.Toorgan;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.util.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务单回执界面
 */

public class RwdHzFragment extends BaseFragment {
    private EditText reply_content;
    private TextView reply_date;
    private EditText user_hz;
    private String rwdId = "";
    /**
     * A value of 1 forces the supervision-unit branch on submit even when the user's organ type is
     * not 监理单位. Any other value leaves the choice to the organ type.
     */
    private int jlHzstate = 0;
    private Button reply_btn;
    private RwdDetail rwdDetail;
    /**
     * Role text placed in the push message. It starts as 施工单位 and is set to 监理单位 when the
     * supervision branch runs.
     */
    String shenfen = "施工单位";

    /**
     * rwdDetail must be non-null, since its id is read right here. It is kept for the submit and
     * the push that follows.
     */
    public RwdHzFragment(RwdDetail rwdDetail, int jlHzstate) {
        super(R.layout.rwdhz_add);
        this.rwdDetail = rwdDetail;
        this.jlHzstate = jlHzstate;
        rwdId = rwdDetail.getRWDID();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("任务单回执");
        setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
            @Override
            public void onclick() {
                onBackPressed();
            }
        });

    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    @Override
    protected void initContent() {
        reply_date = (TextView) findViewByID(R.id.reply_date);
        user_hz = (EditText) findViewByID(R.id.user_hz);
        reply_content = (EditText) findViewByID(R.id.reply_content);
        // The signer box starts with the logged-in user's name. The submit takes the name from
        // HighwayApplication's UserInfo, not from this box's text.
        user_hz.setText(getUserInfo().getUserName());
        Date now = new Date();
        // Shows today's date formatted by Constants.lookDateFormat. This displayed text is sent
        // unchanged as the reply time.
        reply_date.setText(Constants.lookDateFormat.format(now));
        reply_btn = (Button) findViewByID(R.id.reply_btn);
        reply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //回执提交
                replyContentNetWork();
            }
        });
    }


    /**
     * Validates the form, builds the update map and queues the request. Each empty check shows a
     * toast and returns before any map is built. When no UserInfo is available, the method returns
     * with no message and no request.
     */
    private void replyContentNetWork() {
        Map<String, Object> map;

        if (TextUtils.isEmpty(reply_content.getText())) {
            Toast.makeText(getActivity(), "请输入回执内容!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(reply_date.getText())) {
            Toast.makeText(getActivity(), "请输入回执时间!", Toast.LENGTH_SHORT).show();
            return;
        }
        String replyContent = reply_content.getText().toString();
        UserInfo u = HighwayApplication.getInstance().getUserInfo();
        if (u != null) {
            map = new HashMap<>();
            // A source table that is blank after trimming falls back to T_Project_WXRWD_Master, so
            // the update always names a table.
            if (!"".equals(rwdDetail.getFromTable().trim())) {
                map.put("table", rwdDetail.getFromTable());
            } else {
                map.put("table", "T_Project_WXRWD_Master");
            }
            map.put("Action", 1);
            new SimpleDateFormat("yyyy-MM-dd");
            String time = reply_date.getText() + "";
            // The two branches differ only in the four field names. The values are always reply
            // text, reply time, record id and user name, in that order, so index i of FieldEngName
            // pairs with index i of the inner array. For example, a supervision receipt maps
            // JLDWHZ to the text and JLDWQS to the user name.
            if ("监理单位".equals(u.getOrgType()) || jlHzstate == 1) {
                //监理单位回执
                String[] tempstr = new String[]{"JLDWHZ", "JLDWYQSJ", "RWDID", "JLDWQS"};
                map.put("FieldEngName", tempstr);
                // The outer Object[] holds the value rows, here exactly one row of four strings.
                map.put("FieldValue", new Object[]{new String[]{replyContent, time, rwdId, u.getUserName()}});
                shenfen = "监理单位";
            } else {
                String[] tempstr = new String[]{"SGDHZ", "SGDWYQSJ", "RWDID", "SGDWQS"};
                map.put("FieldEngName", tempstr);
                map.put("FieldValue", new Object[]{new String[]{replyContent, time, rwdId, u.getUserName()}});

            }
            // The map becomes JSON and then Base64, and that string is the body posted to
            // SERVER_UPLOAD_DATA_SAP.
            String str = JsonUtils.toJson(map);
            final String base64 = JsonUtils.toBase64(str);
            CustomStringRequest mCustomStringRequest = new CustomStringRequest(
                    ServerInfo.SERVER_UPLOAD_DATA_SAP, base64, new Response.Listener<String>() {
                // The response text is not read. Any delivered response shows the success toast,
                // sends the notifications and closes the screen.
                @Override
                public void onResponse(String response) {
                    Toast.makeText(basicActivity, "回执成功!", Toast.LENGTH_SHORT).show();
                    //发送消息推送
                    Intent i = new Intent("InputService.SENDMSG");
                    Bundle b = new Bundle();
                    final JSONObject jObject = new JSONObject();
                    JSONArray ArToOrganID = new JSONArray();
                    try {
                        Toorgan toorgan = new Toorgan();
                        toorgan.setID(rwdDetail.getOrganID());
                        toorgan.setIncludeSubOrgan(0);
                        ArToOrganID.put(toorgan.toJson());
                        jObject.put("DBName", "");
                        jObject.put("SessionID", GlobalData
                                .getInstance().getSessionID());
                        jObject.put("Action", "2");
                        jObject.put("DeviceType", "0");
                        jObject.put("ToOrganID", ArToOrganID);
                        jObject.put(
                                "FromUserID",
                                GlobalData.getInstance()
                                        .getUserInfo()
                                        .getUserID());
                        jObject.put("Message", "任务单"
                                + rwdDetail.getRWDNumber() + "有新" + shenfen + "回执");
                        jObject.put("MType", "7");
                        jObject.put("MsgId", rwdDetail.getRWDID());
                        // This replaces the action given to the Intent constructor, so receivers
                        // see MQTT_send_MSG. setPackage limits delivery to this app's own package.
                        i.setAction("MQTT_send_MSG");
                        i.setPackage(basicActivity.getPackageName());
                        b.putString("msg", jObject.toString());
                        // The topic is the record's organ id, the same id placed in ToOrganID with
                        // IncludeSubOrgan set to 0.
                        b.putString("topic", rwdDetail.getOrganID());
                        i.putExtras(b);
                        // 发送广播
                        basicActivity.sendBroadcast(i);
                        // HTTP推送
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                putkaoqinRequest(jObject);
                            }
                        }).start();
                    } catch (JSONException e) {
                        // If building the JSON fails, neither the broadcast nor the HTTP push is
                        // sent, but onBackPressed below still closes the screen.
                        e.printStackTrace();
                    }
                    onBackPressed();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // On failure the error text is shown and the screen stays open, so the user
                    // can submit again with the same input.
                    Toast.makeText(basicActivity, "" + volleyError.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });
            ApiClient.getInstance().addRequest(this,
                    mCustomStringRequest);
        }
    }

    // 发起Http Post请求
    private void putkaoqinRequest(JSONObject kqjObject) {
        // 只记录消息ID，避免会话ID写入日志
        Log.e("http推送", kqjObject.optString("MsgId"));
        // Runs on the worker thread started in onResponse. The result code is read straight after
        // doPost returns, so the post has finished by that check.
        OBHttpRequestSender request = new OBHttpRequestSender(null);
        OBHttpRequest _request = new OBHttpRequest();
        _request.setLoopBack(false);
        _request.setMethodType(OBHttpRequest.HttpMethod.POST);
        _request.setServerURL(ServerInfo.SERVER_http_PUSH);
        _request.setJsonString(kqjObject.toString());
        OBHttpResponse _rsp = new OBHttpResponse();
        Bundle b = new Bundle();
        // An empty Bundle is attached to receive the reply fields, and ResponseMsg is read from it
        // below.
        _rsp.setResponseData(b);
        request.doPost(_request, _rsp, false);
        // A result code of 0 counts as a completed post, and only then is the reply message
        // logged. An exception while reading it is caught and ignored.
        if (_rsp.getResultCode() == 0) {
            try {
                Log.e("http推送", _rsp.getResponseData().getString("ResponseMsg"));
            } catch (Exception e) {

            }

        }
    }

}
