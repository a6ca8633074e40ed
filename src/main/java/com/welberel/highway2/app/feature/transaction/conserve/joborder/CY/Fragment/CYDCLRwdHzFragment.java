/*
 * Shows and submits the receipt for a task order (RwdDetail) for the user's organisation, then
 * notifies other parties and can also sign and advance the order. initContent fills the two
 * receipt sections from the detail and locks whichever section does not belong to the user's org
 * type. initWriteState then derives three flags from the workflow steps that match the user.
 * Submitting posts the receipt through Volley; its success handler broadcasts and pushes a
 * message, then calls qianzi if a signature is needed and tijiaoRWD if the step is editable.
 * Signature lists, advancing, returning and signing all answer through ParserAndProcessData, told
 * apart by the "index" request parameter (2, 3, 4 and 5).
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.Fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.bo.Toorgan;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.datepick.DateTimePickDialogUtil;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.adapter.ShouxieAdapter;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.bo.ShouxieQianzi;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RWDLiucheng;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.ReplyXiaoxiu;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CYDCLRwdHzFragment extends OBHttpCommFragement{
    /**
     * The sg_ fields belong to the "施工单位" section and the jl_ fields to the "监理单位" section; each
     * section has a signer name, a reply text, a date and a signature spinner.
     */
    private EditText sg_user_hz,sg_reply_content,sg_reply_date,jl_user_hz,jl_reply_content,jl_reply_date;
    private Spinner sgqianzi_sp,jlqianzi_sp;
    private DateTimePickDialogUtil dateTimePicKDialog;

    private Button tijiao_btn,tijiao_toback;
    private RwdDetail rwdDetail;
    private LoadingDialog loadingDialog;
    /**
     * State is replaced by the constructor argument. powerName stays empty unless the user's org
     * type is one of the two units, and it is sent to the server as the role when advancing and
     * signing.
     */
    private String State = "进行中",powerName = "";
    private List<RWDLiucheng> lclist = new ArrayList<>();
    /**
     * Set only by initWriteState: isCanHandle when a workflow step matches the user, isCanWrite
     * when that step needs editing, and isNeedQZ when it needs a signature not yet given.
     */
    private boolean isCanWrite = false,isNeedQZ = false,isCanHandle = false;

    private ShouxieAdapter adapter;
    /**
     * Signature items are filled in by processShouxieInfo and shown through adapter in the spinner
     * of the user's section.
     */
    private List<Object> shouxielist = new ArrayList<>();

    //构造器
    public CYDCLRwdHzFragment(RwdDetail rwdDetail, List<RWDLiucheng> list,String State){
        // The detail, workflow list and state are only stored here; views are read and filled
        // later in initContent.
        super(R.layout.tl_cy_dcl_hz_fragment, null);
        this.rwdDetail = rwdDetail;
        this.State = State;
        this.lclist = list;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("任务单回执");
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    public String getRequestTag() {
        return "DCLRwdHzFragment";
    }

    /**
     * Binds the views and fills both sections from rwdDetail, then chooses from the org type which
     * section the user may edit. It ends with initWriteState, which needs tijiao_btn already
     * bound.
     */
    @Override
    protected void initContent() {
        //请求框初始化
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1,basicActivity);
        OBHttpCommProvider httpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
        loadingDialog.setcanclHttpPost(httpCommProvider,this.getRequestTag());

        //控件初始化
        sg_user_hz = (EditText) findViewByID(R.id.sg_user_hz);
        sg_reply_content = (EditText) findViewByID(R.id.sg_reply_content);
        sg_reply_date = (EditText) findViewByID(R.id.sg_reply_date);
        sgqianzi_sp = (Spinner) findViewByID(R.id.sgqianzi_sp);

        jl_user_hz = (EditText) findViewByID(R.id.jl_user_hz);
        jl_reply_content = (EditText) findViewByID(R.id.jl_reply_content);
        jl_reply_date = (EditText) findViewByID(R.id.jl_reply_date);
        jlqianzi_sp = (Spinner) findViewByID(R.id.jlqianzi_sp);


        // Both date fields share one touch listener, which tells them apart by view ID.
        sg_reply_date.setOnTouchListener(onTouchListener);
        jl_reply_date.setOnTouchListener(onTouchListener);
        tijiao_btn = (Button) findViewByID(R.id.tijiao_btn);
        tijiao_btn.setOnClickListener(clickListener);
        tijiao_toback = (Button) findViewByID(R.id.tijiao_toback);
        tijiao_toback.setOnClickListener(clickListener);

        //初始化数据
        jl_reply_date.setText(rwdDetail.getJLDWYQSJ());
        jl_user_hz.setText(rwdDetail.getJLDWQS());
        sg_reply_date.setText(rwdDetail.getSGDWYQSJ());
        sg_user_hz.setText(rwdDetail.getSGDWQS());

        if("监理单位".equals(getUserInfo().getOrgType())){
            powerName = "监理单位";
            sg_reply_content.setBackgroundColor(getResources().getColor(R.color.gray_light));
            sg_reply_content.setEnabled(false);
            // Only an exactly empty date counts as not yet replied; in that case the current date
            // and the current user's name are filled in as the signer.
            if(!"".equals(rwdDetail.getJLDWYQSJ())){
                jl_reply_date.setText(rwdDetail.getJLDWYQSJ());
                jl_user_hz.setText(rwdDetail.getJLDWQS());
            }else{
                jl_reply_date.setText(Constants.zDateFormat.format(new Date()));
                jl_user_hz.setText(getUserInfo().getUserName());
            }
        }else if("施工单位".equals(getUserInfo().getOrgType())){
            powerName = "施工单位";
            jl_reply_content.setBackgroundColor(getResources().getColor(R.color.gray_light));
            jl_reply_content.setEnabled(false);
            if(!"".equals(rwdDetail.getSGDWYQSJ())){
                sg_reply_date.setText(rwdDetail.getSGDWYQSJ());
                sg_user_hz.setText(rwdDetail.getSGDWQS());
            }else{
                sg_reply_date.setText(Constants.zDateFormat.format(new Date()));
                sg_user_hz.setText(getUserInfo().getUserName());
            }
        }else{
            // Any other org type gets both reply boxes read-only and no submit button, and
            // powerName stays empty.
            sg_reply_content.setBackgroundColor(getResources().getColor(R.color.gray_light));
            jl_reply_content.setBackgroundColor(getResources().getColor(R.color.gray_light));
            sg_reply_content.setEnabled(false);
            jl_reply_content.setEnabled(false);
            tijiao_btn.setVisibility(View.GONE);
        }

        // Reply texts are set for both sections whatever the org type, so a locked section still
        // shows the other unit's receipt.
        sg_reply_content.setText(rwdDetail.getSGDHZ());
        jl_reply_content.setText(rwdDetail.getJLDWHZ());

        initWriteState();
    }



    //初始化可写
    private void initWriteState(){
        // A step matches when its key code equals, after trimming, either the user ID or the
        // user's org structure code. A matching step can set flags but never clears one, so with
        // two matches the flags are the OR of both. Each matching step that needs an ungiven
        // signature also fires its own signature request with index 2.
        if(lclist!=null) {
            for(RWDLiucheng liucheng : lclist){
                if(getUserInfo().getUserID().trim().equals(liucheng.getKeyCode().trim() )||getUserInfo().getOrganStrucCode().trim().equals(liucheng.getKeyCode().trim())){
                    isCanHandle = true;
                    if("1".equals(liucheng.getNeedEdit())){
                        isCanWrite = true;
                    }
                    if("1".equals(liucheng.getNeedQZ())&&!liucheng.getIfQZ().equals("1")){
                        isNeedQZ = true;
                        getShouxiebyUserid(getUserInfo().getUserID(),2,(OBHttpCommProvider) getOBHttpCommProvider());
                    }
                }
            }
        }
        // A finished order cannot be handled even if a step matches, so both buttons are disabled
        // below.
        if("已完成".equals(State)){
            isCanHandle = false;
        }

        if(!isCanHandle){
            tijiao_btn.setEnabled(false);
            tijiao_btn.setBackgroundColor(getResources().getColor(R.color.gray));
            tijiao_toback.setEnabled(false);
        }

        // When the step needs only a signature and no edit, the submit button gets a
        // confirm-signature label; the same button still goes through replyContentNetWork.
        if(isNeedQZ && !isCanWrite){
            tijiao_btn.setText("确认签字");
        }


    }

    //监听器
    private View.OnClickListener clickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // Submit goes straight to the network; returning asks for confirmation first in a
            // custom dialog.
            switch (v.getId()){
                case R.id.tijiao_btn:
                    //提交内容
                    replyContentNetWork();
                    break;
                case R.id.tijiao_toback:
                    final AlertDialog builder = new AlertDialog.Builder(basicActivity).create();
                    builder.show();
                    Window window = builder.getWindow();
                    window.setContentView(R.layout.tl_baozhan_dialog);
                    TextView msg_title = (TextView) window.findViewById(R.id.msg_title);
                    msg_title.setText("提示信息");
                    TextView show_msg_text = (TextView) window.findViewById(R.id.show_msg_text);
                    Button fou_btn = (Button) window.findViewById(R.id.fou_btn);
                    Button shi_btn = (Button) window.findViewById(R.id.shi_btn);
                    show_msg_text.setText("确定要退回到上一步流程吗？");
                    fou_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                        }
                    });
                    shi_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                            // The return button is disabled while the request is in flight; case 4
                            // of ParserAndProcessData enables it again only when the server does
                            // not report stateCode 1.
                            tijiao_toback.setEnabled(false);
                            OBHttpCommProvider httpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
                            // The order is sent back one state, so a state bit of "3" is sent as
                            // 2. Index 4 routes the reply to case 4.
                            backCYRwdState(rwdDetail.getRWDID(), Integer.parseInt(rwdDetail.getRWDStateBit())-1,4,httpCommProvider);
                        }
                    });
                    break;
            }
        }
    };

    /**
     * 提交回执内容
     */
    private void replyContentNetWork(){
        // Checks the reply in the user's own section, uploads it as a Base64-encoded JSON map and,
        // on success, sends the notifications and the follow-up signing and advancing. The loading
        // dialog is shown first and dismissed on every early return.
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The org type here comes from the application's user info. Any type other than "监理单位"
        // takes the "施工单位" fields, though other types have no visible submit button to reach this.
        final UserInfo userInfo = HighwayApplication.getInstance().getUserInfo();
        if(null!=userInfo) {
            final Map<String, Object> map = new HashMap<String, Object>();
            map.put("table", "T_Project_CYRWD_Master");
            // FieldValue wraps a single String array whose values line up by position with the
            // names in FieldEngName.
            map.put("Action",1);
            SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd");
            if("监理单位".equals(userInfo.getOrgType())){
                String JLDWHZ = jl_reply_content.getText().toString();
                String JLDWYQSJ = jl_reply_date.getText()+"";
                if(TextUtils.isEmpty(jl_reply_content.getText())){
                    Toast.makeText(getActivity(),"请输入回执内容!",Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                    return;
                }
                map.put("FieldEngName", new String[]{"JLDWHZ","JLDWYQSJ","RWDID","JLDWQS"});
                map.put("FieldValue", new Object[]{new String[]{JLDWHZ,JLDWYQSJ,rwdDetail.getRWDID(),userInfo.getUserName()}});
                // shenfen feeds the notification text; on the other branch it keeps whatever value
                // it already holds.
                shenfen = "监理单位";

            }else {
                String SGDHZ = sg_reply_content.getText().toString();
                String SGDWYQSJ =sg_reply_date.getText()+"";
                if(TextUtils.isEmpty(sg_reply_content.getText())){
                    Toast.makeText(getActivity(),"请输入回执内容!",Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                    return;
                }
                map.put("FieldEngName", new String[]{"SGDHZ","SGDWYQSJ","RWDID","SGDWQS"});
                map.put("FieldValue", new Object[]{new String[]{SGDHZ, SGDWYQSJ, rwdDetail.getRWDID(),userInfo.getUserName()}});
            }

            // The map is turned into JSON and then Base64 before it is posted to the upload
            // endpoint.
            String params = JsonUtils.toBase64(JsonUtils.toJson(map));
            CustomStringRequest stringRequest = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, params, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Signing and advancing show the dialog again if they are sent.
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // The intent's action is replaced with "MQTT_send_MSG" below, so the
                            // receiver gets that action with the message JSON and the order's
                            // organ ID as the topic.
                            Intent intent = new Intent("InputService.SENDMSG");
                            Bundle bundle = new Bundle();
                            final JSONObject jObject = new JSONObject();
                            Toorgan organ = new Toorgan();
                            organ.setID(rwdDetail.getOrganID());
                            organ.setIncludeSubOrgan(0);
                            // The recipient is the order's organisation only, with
                            // sub-organisations excluded (IncludeSubOrgan 0).
                            JSONArray toorganids = new JSONArray();
                            try {
                                toorganids.put(organ.toJson());
                                jObject.put("DBName","");
                                jObject.put("SessionID",GlobalData.getInstance().getSessionID());
                                jObject.put("Action","2");
                                jObject.put("DeviceType","0");
                                jObject.put("ToOrganID",toorganids);
                                jObject.put("FromUserID",GlobalData.getInstance().getUserInfo().getUserID());

                                jObject.put("Message","任务单"+rwdDetail.getRWDNumber()+"有新"+shenfen+"回执");
                                jObject.put("MType", "7");
                                jObject.put("MsgId", rwdDetail.getRWDID());//任务单ID

                                intent.setAction("MQTT_send_MSG");
                                bundle.putString("msg", jObject.toString());
                                bundle.putString("topic",rwdDetail.getOrganID());
                                intent.putExtras(bundle);
                                basicActivity.sendBroadcast(intent);
                                // The same JSON is also posted over HTTP on a new thread, because
                                // putkaoqinRequest sends synchronously and waits for the reply.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        putkaoqinRequest( jObject);
                                    }
                                }).start();

                                // Signing uses the item selected in the spinner of the user's
                                // section. With no signatures loaded the selection is null, and no
                                // signature request goes out.
                                if(isNeedQZ) {
                                    ShouxieQianzi shouxieQianzi;
                                    if (powerName.equals("监理单位")) {
                                        shouxieQianzi = (ShouxieQianzi) jlqianzi_sp.getSelectedItem();
                                    } else {
                                        shouxieQianzi = (ShouxieQianzi) sgqianzi_sp.getSelectedItem();
                                    }
                                    if (null != shouxieQianzi) {
                                        qianzi(rwdDetail.getRWDID(), shouxieQianzi.getMID());
                                    }
                                }

                                // Advancing is sent after signing. When both flags are set, case 5
                                // stays on this screen and case 3 leaves once advancing reports
                                // success. For example, a state bit of "2" is sent as 3.
                                if(isCanWrite) {
                                    tijiaoRWD(rwdDetail.getRWDID(), Integer.parseInt(rwdDetail.getRWDStateBit()));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
            },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On upload failure only the error message is shown; nothing is
                                // retried and no flags change.
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                Toast.makeText(basicActivity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
            );
            ApiClient.getInstance().addRequest(this, stringRequest);
        }
    }
    /**
     * Role text placed in the notification message. replyContentNetWork sets it to "监理单位" for that
     * org type, and nothing sets it back to the default afterwards.
     */
    String shenfen = "施工单位";
    /**
     * Posts the message JSON to the push endpoint with a blocking doPost, so it must run off the
     * main thread, as replyContentNetWork does. A result code of 0 only logs the reply; any other
     * code is ignored.
     */
    private void putkaoqinRequest( JSONObject ob){
        Log.e("http推送",ob.toString());
        OBHttpRequestSender httpRequestSender = new OBHttpRequestSender(null);
        OBHttpRequest httpRequest = new OBHttpRequest();
        httpRequest.setLoopBack(false);
        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        httpRequest.setServerURL(ServerInfo.SERVER_http_PUSH);
        httpRequest.setJsonString(ob.toString());
        OBHttpResponse httpResponse = new OBHttpResponse();
        httpResponse.setResponseData(new Bundle());
        httpRequestSender.doPost(httpRequest, httpResponse, false);
        if (httpResponse.getResultCode() == 0) {
            try{
                Log.e("http推送",httpResponse.getResponseData().getString("ResponseMsg"));
            }catch (Exception e){}

        }
    }

    /**
     * Single entry point for every OBHttpRequest reply in this fragment. It closes the loading
     * dialog first, then branches on the "index" each sender stored in the request params.
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cases that do not return early report DR_NORMAL_DATA, and so do unknown indexes.
        DataResult dr = DataResult.DR_NORMAL_DATA;
        int index = request.getRequestParams().getInt("index");
        switch (index){
            case 2:
                dr = processShouxieInfo(request, response);
                break;
            // Reply to tijiaoRWD: the screen is left only when stateMessage equals "成功"; any other
            // message just closes the dialog.
            case 3:
                try {
                    String s = response.getResponseData().getString("ResponseMsg");
                    JSONObject obj = new JSONObject(s);
                    if("成功".equals(obj.getString("stateMessage"))){
                        Toast.makeText(basicActivity,"提交成功",Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    };
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Reply to the return request. stateCode 1 sets isBack and opens ReplyXiaoxiu for the
            // order, and isBack lets onResume close this fragment when the user comes back. Any
            // other code re-enables the return button.
            case 4:
                try {
                    JSONObject obj = new JSONObject(response.getResponseData().getString("ResponseMsg"));
                    Log.e(getRequestTag(),obj.getInt("stateCode")+"");
                    if(obj.getInt("stateCode")==1){
                        isBack = true;
                        Toast.makeText(basicActivity,"退回成功",Toast.LENGTH_SHORT).show();
                        startFragment(new ReplyXiaoxiu(null, false, rwdDetail.getRWDID(), true), true,"ReplyXiaoxiu", getRequestTag());
                    }else{
                        tijiao_toback.setEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Reply to qianzi: success needs the first result object to carry Res equal to 1. When
            // isCanWrite is true the screen stays open, because the advance request sent right
            // after will close it in case 3.
            case 5:
                try {
                    JSONArray localArray = getResultContent(response);
                    if (null == localArray) {
                        return DataResult.DR_EMPTY_DATA_RECORD;
                    }
                    if (localArray.length() > 0) {
                        JSONObject obj = localArray.getJSONObject(0);
                        if(obj.toString().contains("Res") && obj.optInt("Res") == 1) {
                            Toast.makeText(basicActivity, "提交成功", Toast.LENGTH_SHORT).show();
                            if(!isCanWrite){
                                onBackPressed();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            default:

        }
        return dr;
    }

    //手写签字获取
    private DataResult processShouxieInfo(OBHttpRequest httpRequest, OBHttpResponse httpResponse) {
        // Turns each result object into a ShouxieQianzi and appends it to shouxielist. The adapter
        // is created once, on the first non-empty reply, and attached to the spinner of the user's
        // section. Later replies only refresh it, so items from several requests build up in one
        // list.
        DataResult dr = DataResult.DR_NORMAL_DATA;
        JSONArray localArray = getResultContent(httpResponse);
        if (localArray == null) {
            return DataResult.DR_EMPTY_DATA_RECORD;
        }
        try {
            if(localArray.length()>0) {
                for (int i = 0; i < localArray.length(); i++) {
                    JSONObject item = localArray.getJSONObject(i);
                    ShouxieQianzi bo = new ShouxieQianzi();
                    bo.fromJson(item);
                    shouxielist.add(bo);
                }
                if(adapter==null) {
                    adapter = new ShouxieAdapter(HighwayApplication.getInstance(), basicActivity, shouxielist);
                    if ("监理单位".equals(getUserInfo().getOrgType())) {
                        jlqianzi_sp.setAdapter(adapter);
                    } else {
                        sgqianzi_sp.setAdapter(adapter);
                    }
                }else{
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dr;
    }

    //任务单跳到下一步
    private void tijiaoRWD(String rwdId, int state){
        // Asks the server to move the order one state forward (state 4 becomes 5), with powerName
        // as the acting role. Index 3 routes the reply to ParserAndProcessData.
        JSONObject json = new JSONObject();
        OBHttpRequest httpRequest = new OBHttpRequest();
        httpRequest.setLoopBack(false);
        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle requestParams = new Bundle();
        requestParams.putInt("index", 3);
        httpRequest.setRequestParams(requestParams);
        httpRequest.setServerURL(ServerInfo.SERVER_SUBMIT_CYRWD);
        try {
            JSONArray array = new JSONArray();
            array.put(powerName);
            array.put(rwdId);
            array.put(state+1);
            json.put("incpic", 0);
            json.put("Parameter", array);
            httpRequest.setJsonString(json.toString());
            OBHttpCommProvider httpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
            // When the provider's service is not bound yet, the request is queued instead of sent.
            if (!httpCommProvider.isBound()) {
                httpCommProvider.addToPenddingRequests(httpRequest);
            } else {
                httpCommProvider.excuteHttpRequest(httpRequest, true, false);
            }
            // The provider's own waiting dialog is hidden so that only loadingDialog shows, and
            // ParserAndProcessData dismisses it when the reply arrives.
            httpCommProvider.hideWaitingDialog();
            if (null != loadingDialog && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //任务单签字
    private void qianzi(String rwdId,String mid){
        // Signs the order with the chosen signature's MID. The parameters go in the order MID,
        // order ID, role, unlike tijiaoRWD, and index 5 routes the reply.
        JSONObject json = new JSONObject();
        OBHttpRequest httpRequest = new OBHttpRequest();
        httpRequest.setLoopBack(false);
        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle requestParams = new Bundle();
        requestParams.putInt("index", 5);
        httpRequest.setRequestParams(requestParams);
        httpRequest.setServerURL(ServerInfo.SERVER_CYRWD_QIANZI);
        try {
            JSONArray array = new JSONArray();
            array.put(mid);
            array.put(rwdId);
            array.put(powerName);
            json.put("incpic", 0);
            json.put("Parameter", array);
            httpRequest.setJsonString(json.toString());
            OBHttpCommProvider httpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!httpCommProvider.isBound()) {
                httpCommProvider.addToPenddingRequests(httpRequest);
            } else {
                httpCommProvider.excuteHttpRequest(httpRequest, true, false);
            }
            httpCommProvider.hideWaitingDialog();
            if (null != loadingDialog && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * isBack is true only after a successful return. When the user comes back from ReplyXiaoxiu,
     * this fragment is popped too, posted 100 ms later on the title bar instead of being run
     * during onResume.
     */
    @Override
    public void onResume() {

        Log.e(getTag(),"是否退回"+isBack);
        if(isBack){
            titleBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            },100);

        }
        super.onResume();
    }
    private boolean isBack = false;


    /**
     * Both date fields open a date-time picker on touch down. The picker is built anew on every
     * touch event, seeded with the current date in CHDateFormat, and false is returned so the
     * field still handles the touch itself.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            dateTimePicKDialog = new DateTimePickDialogUtil(
                    basicActivity, Constants.CHDateFormat.format(new Date()));
            switch (v.getId()) {
                case R.id.jl_reply_date:
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                        dateTimePicKDialog.dateTimePicKDialog(jl_reply_date);
                    break;
                case R.id.sg_reply_date:
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                        dateTimePicKDialog.dateTimePicKDialog(sg_reply_date);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

}
