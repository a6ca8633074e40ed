/*
 * Runs the acceptance-application page for one pending job order. It loads the order's
 * check-and-acceptance record, lets the user save the construction-check fields or the acceptance
 * fields, submit the order, or send it back one step. The two saves go out as Volley requests
 * through ApiClient. Loading, submitting and sending back go through OBHttpCommProvider, and all
 * their replies land in ParserAndProcessData, told apart by the "index" request param (2 submit, 3
 * record, 4 outsourced quantities, 5 send-back). The record ID from the index 3 reply is shared
 * state that every save and submit needs, and IsTijiao decides whether a successful save chains
 * onward or only reloads.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.fragment.ReplyAddOrUpdateFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RWDygsl;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待处理任务--验收申请
 *
 */
public class DCLRWDYSSQFragment extends OBHttpCommFragement {

    private EditText jc_datetime,jc_zl,jc_aq,jc_qt,jc_cyj;
    private TextView wxnr_txt;
    private EditText ys_sqsj,ys_ysnr,ys_sgtjdatetime,ys_sgtjqz,ys_yzsjdatetime,ys_yzsjqx,ys_yzyj;
    private ImageButton jc_btn,yssq_btn;
    private Button tijiao_btn;
    private LoadingDialog loadingDialog;
    /**
     * State comes from the constructor and replaces the "进行中" default. ID stays empty until the
     * index 3 reply fills it, and every save and submit click is refused with a toast while it is
     * empty.
     */
    private String State="进行中",ID="";
    /**
     * Only the submit button sets this true; the two plain save buttons reset it to false before
     * saving.
     */
    private boolean IsTijiao=false;
    /**
     * When false, initContent disables and greys the submit button whatever the State is.
     */
    private boolean isCantijiao;
    private Button tijiao_toback;
    /**
     * One listener serves all four buttons and dispatches on the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.jc_btn:
                    // ID is the server record key written by both saves, so nothing is sent before
                    // the record has loaded.
                    if("".equals(ID)){
                        Toast.makeText(basicActivity,"原数据不规范，无法提交",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    IsTijiao=false;
                    upDateSGJCNetWork();
                    break;
                case R.id.yssq_btn:
                    if("".equals(ID)){
                        Toast.makeText(basicActivity,"原数据不规范，无法提交",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    IsTijiao=false;
                    upDateYSSQNetWork();
                    break;
                case R.id.tijiao_btn:
                    if("".equals(ID)){
                        Toast.makeText(basicActivity,"原数据不规范，无法提交",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    //判断是否可以验收申请
                    if(getUserInfo().getOrgType().indexOf("施工")>-1) {
                        if ("".equals(jc_zl.getText().toString().trim()) || "".equals(jc_aq.getText().toString().trim()) ||
                                "".equals(ys_ysnr.getText().toString().trim()) || "".equals(ys_sgtjqz.getText().toString().trim())) {
                            Toast.makeText(basicActivity, "内容不完整，无法提交", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }else{
                        if ("".equals(ys_yzsjqx.getText().toString().trim()) || "".equals(ys_yzsjdatetime.getText().toString().trim()) ||
                                "".equals(ys_yzyj.getText().toString().trim())) {
                            Toast.makeText(basicActivity, "内容不完整，无法提交", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    // Starts the three-step submit chain. The check save's success calls the
                    // acceptance save. That save's success calls tijiaoRWD, and its index 2 reply
                    // closes the page on "成功". The plain save buttons clear IsTijiao, so their
                    // saves do not chain.
                    IsTijiao=true;
                    upDateSGJCNetWork();
                    break;
                case R.id.tijiao_toback:
                    // The dialog is shown first and its window content then replaced with the
                    // custom layout, whose title, message and yes/no buttons are filled in below.
                    final AlertDialog dialog = new AlertDialog.Builder(basicActivity).create();
                    dialog.show();
                    Window backwindow = dialog.getWindow();
                    backwindow.setContentView(R.layout.tl_baozhan_dialog);
                    TextView backmsg_title = (TextView) backwindow.findViewById(R.id.msg_title);
                    backmsg_title.setText("提示信息");
                    TextView show_msg_text = (TextView) backwindow.findViewById(R.id.show_msg_text);
                    Button fou_btn = (Button) backwindow.findViewById(R.id.fou_btn);
                    Button shi_btn = (Button) backwindow.findViewById(R.id.shi_btn);
                    show_msg_text.setText("确定要退回到上一步流程吗？");
                    fou_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // "No" only closes the dialog; nothing is sent.
                            dialog.dismiss();
                        }
                    });
                    shi_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // "Yes" shows the loading dialog and asks for the order's state. The 5
                            // passed here is the same number as the send-back branch in
                            // ParserAndProcessData.
                            OBHttpCommProvider obHttpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
                            if(null != loadingDialog && !loadingDialog.isShowing()){
                                loadingDialog.show();
                            }
                            getRwdState(rwdDetail.getRWDID(),5,obHttpCommProvider);
                        }
                    });

            break;
            }
        }
    };
    /**
     * jcIsOk and ysIsOk become true only inside the Volley success callbacks, and each save resets
     * its flag to false first.
     */
    boolean jcIsOk=false;
    boolean ysIsOk=false;
    private RwdDetail rwdDetail;
    //外协内容
    //用于申请
    private String ygslStr = "";
    /**
     * Set when a send-back succeeds, so that onResume closes this page once the user returns from
     * the reply page.
     */
    private boolean isBack=false;

    /**
     * The layout id goes to the base class. A State of "已完成" later makes the page read-only, and
     * isCantijiao gates the submit button.
     */
    public DCLRWDYSSQFragment(RwdDetail rwdDetail, String state,boolean isCantijiao) {
        super(R.layout.tl_dcl_yssq_fragment, null);
        this.rwdDetail=rwdDetail;
        this.State=state;
        this.isCantijiao=isCantijiao;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("验收申请");
    }

    @Override
    protected void initContent() {
        // The loading dialog is handed the provider and this fragment's request tag along with the
        // activity.
        loadingDialog=new LoadingDialog(basicActivity,R.style.MyDialog1,basicActivity);
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(),getRequestTag());
        jc_datetime= (EditText) findViewByID(R.id.jc_datetime);
        jc_zl= (EditText) findViewByID(R.id.jc_zl);
        jc_aq= (EditText) findViewByID(R.id.jc_aq);
        jc_qt= (EditText) findViewByID(R.id.jc_qt);
        jc_cyj= (EditText) findViewByID(R.id.jc_cyj);
        ys_sqsj= (EditText) findViewByID(R.id.ys_sqsj);
        wxnr_txt = (TextView) findViewByID(R.id.wxnr_txt);
        wxnr_txt.setText(rwdDetail.getWXNR());
        ys_ysnr= (EditText) findViewByID(R.id.ys_ysnr);
        //外协
        getygsl(rwdDetail.getRWDID());
        ys_sgtjdatetime= (EditText) findViewByID(R.id.ys_sgtjdatetime);
        ys_sgtjqz= (EditText) findViewByID(R.id.ys_sgtjqz);
        ys_yzsjdatetime= (EditText) findViewByID(R.id.ys_yzsjdatetime);
        ys_yzsjqx= (EditText) findViewByID(R.id.ys_yzsjqx);
        ys_yzyj= (EditText) findViewByID(R.id.ys_yzyj);
        jc_btn= (ImageButton) findViewByID(R.id.jc_btn);
        yssq_btn= (ImageButton) findViewByID(R.id.yssq_btn);
        tijiao_btn= (Button) findViewByID(R.id.tijiao_btn);
        jc_btn.setOnClickListener(clickListener);
        yssq_btn.setOnClickListener(clickListener);
        tijiao_btn.setOnClickListener(clickListener);
        tijiao_toback = (Button) findViewByID(R.id.tijiao_toback);
        tijiao_toback.setOnClickListener(clickListener);
        // For a completed order, submit and send-back are disabled and both save buttons are
        // hidden. No defaults are filled, so only loaded values appear.
        if("已完成".equals(State)){
            tijiao_btn.setEnabled(false);
            tijiao_btn.setBackgroundColor(getResources().getColor(R.color.gray));
            tijiao_toback.setEnabled(false);
            jc_btn.setVisibility(View.GONE);
            yssq_btn.setVisibility(View.GONE);
        }else{
            // For an open order the fields are prefilled: today's date in Constants.zDateFormat,
            // standard check wording, and the user's name in the signature field that matches
            // their side.
            jc_datetime.setText(Constants.zDateFormat.format(new Date()));
            ys_sqsj.setText(Constants.zDateFormat.format(new Date()));

            jc_zl.setText("符合规范要求");
            jc_aq.setText("无安全隐患");
            jc_qt.setText("无");
            if(getUserInfo().getOrgType().indexOf("施工")>-1){
                ys_sgtjqz.setText(getUserInfo().getUserName());
            }else{
                ys_yzsjqx.setText(getUserInfo().getUserName());
            }
            ys_yzsjdatetime.setText(Constants.zDateFormat.format(new Date()));
            ys_sgtjdatetime.setText(Constants.zDateFormat.format(new Date()));

        }
        // This runs after the State branch, so it can disable submit even for an open order.
        if(!isCantijiao){
            tijiao_btn.setEnabled(false);
            tijiao_btn.setBackgroundColor(getResources().getColor(R.color.gray));
        }
        // Loads the stored record. Non-empty stored values overwrite the defaults above, and the
        // reply supplies ID.
        GetRWDJCData();
    }

    //提交施工检查
    private  boolean upDateSGJCNetWork() {
        jcIsOk =false;
        if(loadingDialog!=null&&!loadingDialog.isShowing()){
            loadingDialog.show();
        }
        //拼接数据
        Map data = new HashMap();
        data.put("table","T_Project_XXBY_YSManage_Master");
        data.put("Action",1);
        data.put("FieldEngName",new String[]{"ID","JCZL","JCAQ","JCQT","CLYJ","JCDatetime"});
        data.put("FieldValue",new Object[]{new String[]{ID,
                        jc_zl.getText().toString().trim(),
                        jc_aq.getText().toString().trim(),
                        jc_qt.getText().toString().trim(),
                        jc_cyj.getText().toString().trim(),
                        jc_datetime.getText().toString().trim()}
        });
        final String requestStr = JsonUtils.toBase64(JsonUtils.toJson(data));
        CustomStringRequest sr = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, requestStr,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // On success the dialog closes first, because the chained save shows it
                        // again.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        jcIsOk=true;
                        // In submit mode this hands off to the acceptance save without a toast or
                        // reload. In plain mode it reloads the record so the fields show what the
                        // server stored.
                        if(IsTijiao){
                            //调用提交申请
                            upDateYSSQNetWork();
                        }else{
                            Toast.makeText(basicActivity, "保存成功", Toast.LENGTH_SHORT).show();
                            GetRWDJCData();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                jcIsOk=false;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Concatenating with "" turns a null error message into the text "null" rather
                // than passing null to the toast.
                Toast.makeText(basicActivity, ""+error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // The request is queued with this fragment passed to ApiClient alongside it.
        ApiClient.getInstance().addRequest(this, sr);
        return jcIsOk;
    }
    //提交验收申请
    private  boolean upDateYSSQNetWork() {
        ysIsOk =false;
        if(loadingDialog!=null&&!loadingDialog.isShowing()){
            loadingDialog.show();
        }
        //拼接数据
        Map data = new HashMap();
        data.put("table","T_Project_XXBY_YSManage_Master");
        data.put("Action",1);
        data.put("FieldEngName",new String[]{"ID","SQSJ","YSNR","SGTJDatetime","SGTJQZ","YZSJDatetime","YZSJQZ","YZYJ"});
        data.put("FieldValue",new Object[]{new String[]{ID,
                ys_sqsj.getText().toString().trim(),
                ys_ysnr.getText().toString().trim(),
                ys_sgtjdatetime.getText().toString().trim(),
                ys_sgtjqz.getText().toString().trim(),
                ys_yzsjdatetime.getText().toString().trim(),
                ys_yzsjqx.getText().toString().trim(),
                ys_yzyj.getText().toString().trim()}
        });
        final String requestStr = JsonUtils.toBase64(JsonUtils.toJson(data));
        CustomStringRequest sr = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, requestStr,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ysIsOk=true;
                        if(IsTijiao){
                            //调用提交申请
                            tijiaoRWD(rwdDetail.getRWDID(),rwdDetail.getRWDStateBit());
                        }else{
                            Toast.makeText(basicActivity, "保存成功", Toast.LENGTH_SHORT).show();
                            GetRWDJCData();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ysIsOk=false;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(basicActivity, ""+error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        ApiClient.getInstance().addRequest(this, sr);
        return ysIsOk;
    }

    //获取施工检查信息
    private void GetRWDJCData() {       //传入参数
        JSONObject jsonObject = new JSONObject();
        OBHttpRequest httpRequest = new OBHttpRequest();
        httpRequest.setLoopBack(false);
        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle params = new Bundle();
        params.putInt("index", 3);
        httpRequest.setRequestParams(params);
        httpRequest.setServerURL(ServerInfo.Server_Get_sgjc);
        try {
            jsonObject.put("DBName", "");
            jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
            jsonObject.put("RWDID", rwdDetail.getRWDID());
            final String ParamJson = jsonObject.toString();
            httpRequest.setJsonString(ParamJson);
            OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
            // While the provider is not bound to its service the request is parked as pending;
            // once bound it runs immediately.
            if(!provider.isBound()){
                provider.addToPenddingRequests(httpRequest);
            }else{
                provider.excuteHttpRequest(httpRequest, true,false);
            }
            // The provider's own waiting dialog is hidden and the fragment's loading dialog shown
            // instead; ParserAndProcessData dismisses it when any reply arrives.
            provider.hideWaitingDialog();
            if(loadingDialog!=null&&!loadingDialog.isShowing()){
                loadingDialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //提交任务单
    private void tijiaoRWD(String RwdID, String RwdState) {
        //传入参数
        JSONObject jsonObject = new JSONObject();
        OBHttpRequest httpRequest = new OBHttpRequest();
        httpRequest.setLoopBack(false);
        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle params = new Bundle();
        params.putInt("index", 2);
        httpRequest.setRequestParams(params);
        httpRequest.setServerURL(ServerInfo.SERVER_GET_RWD_bianji_tijiao);
        try {
            jsonObject.put("DBName", "");
            jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
            jsonObject.put("RWDID", RwdID);
            jsonObject.put("UserID", getUserInfo().getUserID());
            jsonObject.put("UserName", getUserInfo().getUserName());
            jsonObject.put("RWDState", RwdState);
            jsonObject.put("OrganID", getUserInfo().getOrganStrucCode());
            jsonObject.put("pContent", "有任务单（"+rwdDetail.getRWDNumber()+"）需要你处理");
            final String ParamJson = jsonObject.toString();
            httpRequest.setJsonString(ParamJson);
            OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
            if(!provider.isBound()){
                provider.addToPenddingRequests(httpRequest);
            }else{
                provider.excuteHttpRequest(httpRequest, true,false);
            }
            provider.hideWaitingDialog();
            if(loadingDialog!=null&&!loadingDialog.isShowing()){
                loadingDialog.show();
            }        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches the outsourced quantity lines for the order, tagged index 4. Unlike the other two
     * requests, its body carries only RWDID.
     */
    private void getygsl(String RWDID) {
        //传入参数
        JSONObject jsonObject = new JSONObject();
        OBHttpRequest httpRequest = new OBHttpRequest();
        httpRequest.setLoopBack(false);
        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle params = new Bundle();
        params.putInt("index", 4);
        httpRequest.setRequestParams(params);
        httpRequest.setServerURL(ServerInfo.SERVER_GET_RWD_ygsll);
        try {
            jsonObject.put("RWDID", RWDID);
            final String ParamJson = jsonObject.toString();
            httpRequest.setJsonString(ParamJson);
            OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
            if(!provider.isBound()){
                provider.addToPenddingRequests(httpRequest);
            }else{
                provider.excuteHttpRequest(httpRequest, true,false);
            }
            provider.hideWaitingDialog();
            if(loadingDialog!=null&&!loadingDialog.isShowing()){
                loadingDialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {

        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        DataResult result = DataResult.DR_NORMAL_DATA;
        // The index put into each request's params is how a reply is matched to the call that made
        // it.
        int index = request.getRequestParams().getInt("index");
        JSONObject json;
        String str = null;
        try {
            str = response.getResponseData().getString("ResponseMsg");
            json = new JSONObject(str);
            switch (index) {
                case 3:         //获取施工检查
                    JSONArray array = getResultContent(response);
                    // A null result gives DR_EMPTY_DATA_RECORD. An empty array leaves ID and the
                    // fields untouched, yet still returns normal data.
                    if (array == null) {
                        result = DataResult.DR_EMPTY_DATA_RECORD;
                        break;
                    }
                    if (array.length() > 0) {
                        JSONObject record = array.getJSONObject(0);
                        // Only the first record is used. If it has no "ID", getString throws and
                        // the catch skips every field below.
                        ID = record.getString("ID");
                        // Each field is copied only when its name appears in the record's JSON
                        // text and its value is non-empty, so blank server values leave the
                        // defaults from initContent in place.
                        if(record.toString().indexOf("JCDatetime") > -1) {
                            if(!"".equals(record.getString("JCDatetime"))){
                                jc_datetime.setText(record.getString("JCDatetime"));
                            }
                        }
                        if(record.toString().indexOf("JCZL") > -1) {
                            if(!"".equals(record.getString("JCZL"))){
                                jc_zl.setText(record.getString("JCZL"));
                            }
                        }
                        if(record.toString().indexOf("JCAQ") > -1) {
                            if(!"".equals(record.getString("JCAQ"))){
                                jc_aq.setText(record.getString("JCAQ"));
                            }
                        }
                        if(record.toString().indexOf("JCQT") > -1) {
                            if(!"".equals(record.getString("JCQT"))){
                                jc_qt.setText(record.getString("JCQT"));
                            }
                        }
                        if(record.toString().indexOf("CLYJ") > -1) {
                            if(!"".equals(record.getString("CLYJ"))){
                                jc_cyj.setText(record.getString("CLYJ"));
                            }
                        }
                        if(record.toString().indexOf("SQSJ") > -1) {
                            if(!"".equals(record.getString("SQSJ"))){
                                ys_sqsj.setText(record.getString("SQSJ"));
                            }
                        }
                        if(record.toString().indexOf("YSNR") > -1) {
                            if(!"".equals(record.getString("YSNR"))){
                                ys_ysnr.setText(record.getString("YSNR"));
                            }
                        }
                        if(record.toString().indexOf("SGTJDatetime") > -1) {
                            if(!"".equals(record.getString("SGTJDatetime"))){
                                ys_sgtjdatetime.setText(record.getString("SGTJDatetime"));
                            }
                        }
                        if(record.toString().indexOf("SGTJQZ") > -1) {
                            if(!"".equals(record.getString("SGTJQZ"))){
                                ys_sgtjqz.setText(record.getString("SGTJQZ"));
                            }
                        }
                        if(record.toString().indexOf("YZSJDatetime") > -1) {
                            if(!"".equals(record.getString("YZSJDatetime"))){
                                ys_yzsjdatetime.setText(record.getString("YZSJDatetime"));
                            }
                        }
                        if(record.toString().indexOf("YZSJQZ") > -1) {
                            if(!"".equals(record.getString("YZSJQZ"))){
                                // The stored owner signature YZSJQZ goes into ys_yzsjqx, the field
                                // the acceptance save sends under that name.
                                ys_yzsjqx.setText(record.getString("YZSJQZ"));
                            }
                        }
                        if(record.toString().indexOf("YZYJ") > -1) {
                            if(!"".equals(record.getString("YZYJ"))){
                                ys_yzyj.setText(record.getString("YZYJ"));
                            }
                        }
                    }
                    break;
                case 2:
                    // Only the exact message "成功" shows the toast and leaves the page; any other
                    // message changes nothing.
                    if ("成功".equals(json.getString("stateMessage"))) {
                        Toast.makeText(basicActivity, "提交成功", Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    }
                    break;
                case 4:
                    // The return value of processslInfo is not checked. When the reply is empty or
                    // null, ygslStr keeps its previous text, which starts as "", and that text is
                    // still written to the field.
                    processslInfo(request, response);
                    //将申请内容添加到验收内容上获取到的是有数量的
                    ys_ysnr.setText(ygslStr);
                    break;
                case 5:
                    // Unlike the other branches, an empty result returns DR_EMPTY_DATA_RECORD
                    // directly.
                    JSONArray curXhArray = getResultContent(response);
                    if (curXhArray == null) {
                        return DataResult.DR_EMPTY_DATA_RECORD;
                    }
                    if (curXhArray.length() > 0) {
                        try {
                            // A CurXH of 0 or more counts as a successful send-back, for example
                            // CurXH 2 passes and -1 does not. On success isBack is set and the
                            // reply page is started.
                            int CurXH = curXhArray.getJSONObject(0).getInt("CurXH");
                            Log.e(getTag(), CurXH + "");
                            if (CurXH > -1) {
                                isBack = true;
                                Toast.makeText(basicActivity, "退回成功", Toast.LENGTH_SHORT).show();
                                startFragment(new ReplyAddOrUpdateFragment(rwdDetail.getRWDID(), "", "", null, false,true), true, "ReplyAddOrUpdateFragment", getTag());
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Rebuilds ygslStr from every quantity line in the reply. A line whose XMMC is "A", WXSL "3"
     * and Unit "m" adds "A：3/m" followed by CRLF. Lines whose trimmed WXSL is "" or "0" are
     * skipped.
     */
    private DataResult processslInfo(OBHttpRequest request,
                                     OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        org.json.JSONArray array = getResultContent(response);
        // A null or empty reply returns before ygslStr is cleared, so the earlier text stays.
        if(array == null)  return  DataResult.DR_EMPTY_DATA_RECORD;
        if(array.length() > 0) {
            ygslStr = "";
            for(int i = 0; i < array.length(); i++) {
                RWDygsl yjsl = new RWDygsl();
                try {
                    // If one line fails to parse, the error is only printed and the loop still
                    // reads that line's getters before moving on.
                    yjsl.fromJson(array.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(!"".equals(yjsl.getWXSL().trim())&&!"0".equals(yjsl.getWXSL().trim())){
                    ygslStr+=yjsl.getXMMC()+"："+yjsl.getWXSL()+"/"+yjsl.getUnit()+"\r\n";
                }
            }
        } else {
            return DataResult.DR_EMPTY_DATA_RECORD;
        }
        return result;
    }

    @Override
    public void onResume() {
        // After a successful send-back the reply page was opened on top of this one; returning
        // from it finds isBack set and closes this page too.
        Log.e(getTag(), "是否退回" + isBack);
        if (isBack) {
            onBackPressed();
        }
        super.onResume();
    }

    @Override
    public String getRequestTag() {
        return "DCLRWDYSSQFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        // The base class uses this to locate the title bar in the layout.
        return R.id.title_bar;
    }
}
