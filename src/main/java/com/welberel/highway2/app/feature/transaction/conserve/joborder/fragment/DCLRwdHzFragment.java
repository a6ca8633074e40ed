/*
 * Shows one job order's receipt and lets a user of the construction-unit or supervision-unit org
 * type enter and submit their reply. Submitting posts the reply fields to the upload endpoint. On
 * success it broadcasts a notification to the job order's organ, pushes the same message over HTTP
 * on a background thread, and then submits the job order through the provider. The return button
 * asks for confirmation and then calls getRwdState with the value 4. ParserAndProcessData routes
 * provider results by the request's "index" value: 3 ends a submit, and 4 opens the reply editor
 * and sets isBack so that onResume later pops this fragment. loadingDialog is shared across these
 * steps: it is shown before each network call and dismissed on the result or on failure.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.bo.Toorgan;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.fragment.ReplyAddOrUpdateFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待处理
 *      施工人员、监理人员回复界面
 */
public class DCLRwdHzFragment extends OBHttpCommFragement {

    /**
     * The sg_* views hold the construction unit's sign-off name, reply and date, and the jl_*
     * views hold the supervision unit's; initContent fills both from rwdDetail and then leaves
     * only the side matching the user's org type editable.
     */
    private EditText sg_user_hz;    //施工单位签收
    private EditText sg_reply_content; //施工单位回执
    private TextView sg_reply_date;  //施工单位日期
    private EditText jl_user_hz;     //监理单位签收
    private EditText jl_reply_content;    //监理单位回执
    private TextView jl_reply_date;      //监理单位日期
    private Button tijiao_btn;           //提交
    private Button tijiao_toback;        //退回
    /**
     * The only constructor overwrites this default; initContent checks it only for "已完成", which
     * disables both buttons.
     */
    private String State = "进行中";                     //任务单当前状态
    /**
     * One listener serves both buttons and dispatches on the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tijiao_btn:        //提交事件

                    // Validation, the loading dialog and the whole submit chain live in
                    // replyContentNetWork.
                    replyContentNetWork();
                    break;
                case R.id.tijiao_toback:      //退回事件
                    // The custom layout is set after show(), because AlertDialog installs its own
                    // content when first shown and would replace a layout set before that.
                    final AlertDialog alertDialog = new AlertDialog.Builder(basicActivity).create();
                    alertDialog.show();
                    Window window = alertDialog.getWindow();
                    window.setContentView(R.layout.tl_baozhan_dialog);
                    TextView msg_title = (TextView) window.findViewById(R.id.msg_title);
                    msg_title.setText("提示信息");
                    TextView show_msg_text = (TextView) window.findViewById(R.id.show_msg_text);  //show_msg_text
                    Button fou_btn = (Button) window.findViewById(R.id.fou_btn);  //fou_btn
                    Button shi_btn = (Button) window.findViewById(R.id.shi_btn);   //shi_btn
                    show_msg_text.setText("确定要退回到上一步流程吗？");
                    fou_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                    // The confirm button closes the dialog before the return request is sent, so
                    // the dialog is not left open while the request runs.
                    shi_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();

                            //进行退回
                            OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
                            // Case 4 of ParserAndProcessData handles a result tagged with index 4;
                            // there, a CurXH value above -1 counts as a successful return.
                            getRwdState(rwdDetail.getRWDID(), 4, provider);


                        }
                    });
                    break;
            }
        }
    };
    /**
     * Created in initContent and tied to this fragment's request tag, so cancelling it can cancel
     * this fragment's pending provider requests.
     */
    private LoadingDialog loadingDialog;

    private RwdDetail rwdDetail;
    /**
     * Starts as the construction-unit type and is changed only in replyContentNetWork's
     * supervision branch; it is used in the notification text sent after a successful upload.
     */
    String shenfen = "施工单位";     //回执方的单位类型


    /**
     * state is compared with "已完成" in initContent; any other value keeps both buttons usable.
     */
    public DCLRwdHzFragment(RwdDetail rwdDetail, String state) {
        super(R.layout.dcl_rwd_hz_fragment, null);
        this.rwdDetail = rwdDetail;
        this.State = state;

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("任务单回执");
    }

    @Override
    protected void initContent() {
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        sg_user_hz = (EditText) findViewByID(R.id.sg_user_hz);
        sg_reply_content = (EditText) findViewByID(R.id.sg_reply_content);
        sg_reply_date = (TextView) findViewByID(R.id.sg_reply_date);
        jl_user_hz = (EditText) findViewByID(R.id.jl_user_hz);
        jl_reply_content = (EditText) findViewByID(R.id.jl_reply_content);
        jl_reply_date = (TextView) findViewByID(R.id.jl_reply_date);
        tijiao_btn = (Button) findViewByID(R.id.tijiao_btn);
        tijiao_btn.setOnClickListener(clickListener);
        tijiao_toback = (Button) findViewByID(R.id.tijiao_toback);
        tijiao_toback.setOnClickListener(clickListener);

        // Both sides are first filled from the record, so each side shows what was stored even
        // when the role branch below does not touch it.
        jl_reply_date.setText(rwdDetail.getJLDWYQSJ());
        jl_user_hz.setText(rwdDetail.getJLDWQS());

        sg_reply_date.setText(rwdDetail.getSGDWYQSJ());
        sg_user_hz.setText(rwdDetail.getSGDWQS());


        //监理单位
        if ("监理单位".equals(getUserInfo().getOrgType())) {
            sg_reply_content.setBackgroundColor(getResources().getColor(R.color.gray_light));
            sg_reply_content.setEnabled(false);
            if (!"".equals(rwdDetail.getJLDWYQSJ())) {
                jl_reply_date.setText(rwdDetail.getJLDWYQSJ());
                jl_user_hz.setText(rwdDetail.getJLDWQS());
            } else {
                jl_reply_date.setText(Constants.zDateFormat.format(new Date()));
                jl_user_hz.setText(getUserInfo().getUserName());
            }
        } else if ("施工单位".equals(getUserInfo().getOrgType())) {
            jl_reply_content.setBackgroundColor(getResources().getColor(R.color.gray_light));
            jl_reply_content.setEnabled(false);
            if (!"".equals(rwdDetail.getSGDWYQSJ())) {
                sg_reply_date.setText(rwdDetail.getSGDWYQSJ());
                sg_user_hz.setText(rwdDetail.getSGDWQS());
            } else {
                sg_reply_date.setText(Constants.zDateFormat.format(new Date()));
                sg_user_hz.setText(getUserInfo().getUserName());
            }
        } else {
            sg_reply_content.setBackgroundColor(getResources().getColor(R.color.gray_light));
            jl_reply_content.setBackgroundColor(getResources().getColor(R.color.gray_light));
            sg_reply_content.setEnabled(false);
            jl_reply_content.setEnabled(false);
            tijiao_btn.setVisibility(View.GONE);
        }
        // Reply texts are set after the role branch, so every role sees both stored replies.
        sg_reply_content.setText(rwdDetail.getSGDHZ());
        jl_reply_content.setText(rwdDetail.getJLDWHZ());

        // A completed job order keeps the screen read-only: submit is disabled and greyed, and
        // return is disabled.
        if ("已完成".equals(State)) {
            tijiao_btn.setEnabled(false);       //按钮设置为不可用
            tijiao_btn.setBackgroundColor(getResources().getColor(R.color.gray));
            tijiao_toback.setEnabled(false);     //退回按钮也不可用
        }
    }

    private void replyContentNetWork() {
        // The dialog is shown before validation. It is closed here if validation fails, and
        // otherwise in ParserAndProcessData once the index 3 or 4 result arrives.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The user comes from HighwayApplication here, while initContent reads getUserInfo(); with
        // no user, nothing is sent.
        UserInfo userInfo = HighwayApplication.getInstance().getUserInfo();
        if (userInfo != null) {

            // The body names the table, Action 1, a FieldEngName array, and FieldValue as an array
            // holding one row, whose values follow FieldEngName's order.
            HashMap<String, Object> bodyParams = new HashMap<>();
            bodyParams.put("table", "T_Project_CYRWD_Master");   //待处理内容表
            bodyParams.put("Action", 1);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            /**
             * 判断监理单位还是施工单位提交回执
             */
            if ("监理单位".equals(userInfo.getOrgType())) {

                String hz_content = jl_reply_content.getText().toString();
                String reply_date = jl_reply_date.getText() + "";

                //非空判断
                if (TextUtils.isEmpty(jl_reply_content.getText())) {
                    Toast.makeText(getActivity(), "请输入回执内容!", Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null) loadingDialog.dismiss();
                    return;
                }
                // The sign-off column gets the current user's name, not the text shown in
                // jl_user_hz.
                bodyParams.put("FieldEngName", new String[]{"JLDWHZ", "JLDWYQSJ", "RWDID", "JLDWQS"});
                bodyParams.put("FieldValue", new Object[]{new String[]{hz_content, reply_date, rwdDetail.getRWDID(), userInfo.getUserName()}});
                shenfen = "监理单位";
            } else {
                String hz_content = sg_reply_content.getText().toString();
                String reply_date = sg_reply_date.getText() + "";
                //非空判断
                if (TextUtils.isEmpty(sg_reply_content.getText())) {
                    Toast.makeText(getActivity(), "请输入回执内容!", Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null) loadingDialog.dismiss();
                    return;
                }

                bodyParams.put("FieldEngName", new String[]{"SGDHZ", "SGDWYQSJ", "RWDID", "SGDWQS"});
                bodyParams.put("FieldValue", new Object[]{new String[]{hz_content, reply_date, rwdDetail.getRWDID(), userInfo.getUserName()}});
            }


            // The map is serialized to JSON and then Base64-encoded to form the request body.
            String body = JsonUtils.toBase64(JsonUtils.toJson(bodyParams));

            CustomStringRequest customStringRequest = new
                    CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, body, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    //发送消息
                    Intent intent = new Intent("InputService.SENDMSG");
                    Bundle bundle = new Bundle();
                    // One JSON object is used for both the broadcast and the HTTP push; it is
                    // final so that the push thread can capture it.
                    final JSONObject jObject = new JSONObject();
                    Toorgan organ = new Toorgan();
                    // The message goes to the job order's own organ, with sub-organs excluded (0).
                    organ.setID(rwdDetail.getOrganID());
                    organ.setIncludeSubOrgan(0);
                    JSONArray toOrganArray = new JSONArray();

                    try {
                        toOrganArray.put(organ.toJson());
                        jObject.put("DBName", "");
                        jObject.put("SessionID", GlobalData.getInstance().getSessionID());
                        jObject.put("Action", "2");
                        jObject.put("DeviceType", "0");
                        jObject.put("ToOrganID", toOrganArray);
                        jObject.put("FromUserID", GlobalData.getInstance().getUserInfo().getUserID());
                        jObject.put("Message", "任务单" + rwdDetail.getRWDNumber() + "有新" + shenfen + "回执");
                        jObject.put("MType", "7");
                        jObject.put("MsgId", rwdDetail.getRWDID());

                        // setAction replaces the action given to the Intent constructor, so
                        // receivers see "MQTT_send_MSG", with the topic set to the organ ID.
                        intent.setAction("MQTT_send_MSG");
                        bundle.putString("msg", jObject.toString());
                        bundle.putString("topic", rwdDetail.getOrganID());
                        intent.putExtras(bundle);
                        basicActivity.sendBroadcast(intent);

                        // putkaoqinRequest blocks on doPost, and Volley delivers onResponse on the
                        // main thread, so the push runs on a separate thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //发送消息之后按着发送http请求
                                putkaoqinRequest(jObject);
                            }
                        }).start();


                        // The submit starts right away and does not wait for the push; its result
                        // returns to ParserAndProcessData under index 3.
                        tijiaoRWD(rwdDetail.getRWDID(), rwdDetail.getRWDStateBit());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // A failed upload closes the loading dialog and shows Volley's message, which
                    // may read "null".
                    if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                    Toast.makeText(basicActivity, "" + volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
            // The request is added together with this fragment.
            ApiClient.getInstance().addRequest(this, customStringRequest);
        }

    }

    /**
     * 通过http推送消息
     *
     * @param jObject
     */
    private void putkaoqinRequest(JSONObject jObject) {

        Log.e("http推送", jObject.toString());
        OBHttpRequestSender sender = new OBHttpRequestSender(null);
        OBHttpRequest gpsRequest = new OBHttpRequest();
        gpsRequest.setLoopBack(false);
        gpsRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        gpsRequest.setServerURL(ServerInfo.SERVER_http_PUSH);


        gpsRequest.setJsonString(jObject.toString());
        OBHttpResponse gpsresponse = new OBHttpResponse();
        Bundle responseData = new Bundle();
        gpsresponse.setResponseData(responseData);
        sender.doPost(gpsRequest, gpsresponse, false);

        if (gpsresponse.getResultCode() == 0) {
            try {
                String response = gpsresponse.getResponseData().getString("ResponseMsg");
                Log.e("http推送", response);
            } catch (Exception e) {

            }
        }
    }

    /**
     * The same tag is passed to loadingDialog in initContent to identify this fragment's requests.
     */
    @Override
    public String getRequestTag() {
        return "DCLRwdHzFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        // Every provider result closes the loading dialog first, whatever its index.
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();

        DataResult ret = DataResult.DR_NORMAL_DATA;
        Bundle requestBundle = request.getRequestParams();
        int index = requestBundle.getInt("index");
        switch (index) {
            // Index 3 is set by tijiaoRWD; only a stateMessage of "成功" shows the success toast and
            // leaves the screen, and any other value shows nothing.
            case 3:
                try {
                    String responsemsg = response.getResponseData().getString("ResponseMsg");
                    JSONObject jsonObject = new JSONObject(responsemsg);
                    String stateMessage = jsonObject.getString("stateMessage");
                    if ("成功".equals(stateMessage)) {
                        Toast.makeText(basicActivity, "提交成功", Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4:

                // A null result yields DR_EMPTY_DATA_RECORD; an empty array returns DR_NORMAL_DATA
                // with no action.
                JSONArray array = getResultContent(response);
                if (array == null) {
                    ret = DataResult.DR_EMPTY_DATA_RECORD;
                    return ret;
                }
                if (array.length() > 0) {
                    try {
                        JSONObject object = array.getJSONObject(0);
                        int curxh = object.getInt("CurXH");
                        Log.e(getTag(), "" + curxh);
                        // Any CurXH from 0 upward counts as returned, while -1 does nothing.
                        // isBack is set before the reply editor opens, so that coming back here
                        // pops this fragment as well.
                        if (curxh > -1) {
                            isBack = true;
                            Toast.makeText(basicActivity, "退回成功", Toast.LENGTH_SHORT).show();

                            startFragment(new ReplyAddOrUpdateFragment(rwdDetail.getRWDID(), "", "", null,false,true), true,
                                    "ReplyAddOrUpdateFragment",
                                    this.getTag());

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        return ret;
    }

    /**
     * 提交任务单
     *
     * @param RWDID
     * @param RWDState
     */
    private void tijiaoRWD(String RWDID, String RWDState) {

        JSONObject postParams = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        //通过index区分返回结果的处理
        Bundle requestParam = new Bundle();
        requestParam.putInt("index", 3);
        request.setRequestParams(requestParam);
        request.setServerURL(ServerInfo.SERVER_GET_RWD_bianji_tijiao);


        //网络请求参数
        try {
            postParams.put("DBName", "");
            postParams.put("SessionID", GlobalData.getInstance().getSessionID());
            postParams.put("RWDID", RWDID);
            postParams.put("UserID", getUserInfo().getUserID());
            postParams.put("UserName", getUserInfo().getUserName());

            // RWDState is the job order's state-bit string, while OrganID is the user's organ
            // structure code, not the job order's organ ID.
            postParams.put("RWDState", RWDState);
            postParams.put("OrganID", getUserInfo().getOrganStrucCode());
            postParams.put("pContent", "有任务单（" + rwdDetail.getRWDNumber() + "）需要你处理");


            String reqParamsStr = postParams.toString();
            request.setJsonString(reqParamsStr);

            //发送请求
            OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
            // An unbound provider keeps the request pending instead of dropping it.
            if (!provider.isBound())
                provider.addToPenddingRequests(request);
            else
                provider.excuteHttpRequest(request, true, false);
            provider.hideWaitingDialog();
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * Set only in case 4 of ParserAndProcessData and read in onResume.
     */
    private boolean isBack = false;


    @Override
    public void onResume() {
        Log.e(getTag(), "是否退回" + isBack);
        if (isBack) {
            // The back press is posted 100 ms later through the title bar, so super.onResume still
            // completes first.
            titleBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            }, 100);
        }
        super.onResume();
    }
}
