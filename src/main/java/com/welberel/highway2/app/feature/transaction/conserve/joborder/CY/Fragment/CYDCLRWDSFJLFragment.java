/*
 * Shows the quantity lines of one task order and drives its workflow step from here: save
 * quantities, sign, submit to the next step, import material codes, or send the order back one
 * step. initWriteState matches the step list against the logged-in user and sets isCanHandle,
 * isCanWrite, isNeedQZ and lcxh. Those flags then decide which buttons are enabled, whether the
 * rows can be edited, and which submit path is taken. Most requests go through the
 * OBHttpCommProvider with an "index" in their bundle, and ParserAndProcessData switches on that
 * index: 1 loads lines, 2 submits, 3 sends back, 4 imports, 5 lists signatures, 6 signs. Quantity
 * uploads go instead through a Volley CustomStringRequest. ygsllist is the shared model: it is
 * filled by processslInfo, changed by the row text watchers, and serialized on save or submit.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.Fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.adapter.ShouxieAdapter;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.bo.ShouxieQianzi;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RWDLiucheng;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RWDygsl;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.ReplyXiaoxiu;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each workflow request carries its own bundle index, so every response is routed by that number
 * and not by URL.
 */
public class CYDCLRWDSFJLFragment extends OBHttpCommFragement {
    private LoadingDialog loadingDialog;
    private LinearLayout ygsl_lin;
    /**
     * One entry per quantity row shown in ygsl_lin, in the same order. The list order is also the
     * row order of the FieldValue array that gets uploaded.
     */
    private List<RWDygsl> ygsllist = new ArrayList<>();
    /**
     * Signature choices for qianzi_sp. Entries are only appended here, by processShouxieInfo.
     */
    private List<Object> shouxielist = new ArrayList<>();
    private Button tijiao_tijiao_btn;//提交按钮
    private ImageButton sfjl_btn;
    private Button import_gljcode_btn;//导入工料机编号按钮
    private Spinner qianzi_sp;
    //现场记录需要判断提交、签字、导入工料机编号几个按钮的显示状态
    private boolean isCanWrite = false;//是否能够填写界面的项数据
    private boolean isNeedQZ = false;//是否需要签字
    private boolean isCanHandle = false;//在当前步骤中能否操作
    private Button tijiao_toback;
    /**
     * -1 means no unsigned step has been found for this user. Otherwise it holds the Xh of the
     * first matching step that still needs a signature, and getPowerName turns it into the role
     * name sent with the signature.
     */
    private Integer lcxh = -1;
    private ShouxieAdapter adapter;
    /**
     * Replaced by the constructor argument. Only the value "已完成" is checked, and it disables both
     * submit and send-back.
     */
    private String State = "进行中";
    /**
     * Submission sends one tijiaoRWD request per entry, so a single submit produces six requests,
     * one for each role name here.
     */
    private String[] tijiaopowerName = new String[]{
            "养护单位责任人",
            "监理工程师",
            "业主工程部负责人",
            "现场技术人员",
            "现场监理",
            "现场施工人员"
    };
    private boolean isCantiiao;

    /**
     * The step list may be null, and initWriteState guards against that. The task detail is
     * dereferenced without checks in the click handlers and in onResume.
     */
    public CYDCLRWDSFJLFragment(RwdDetail rwdDetail, List<RWDLiucheng> lclist, String state, boolean isCantiiao) {
        super(R.layout.cy_tl_dcl_sfjl_fragment, null);

        this.rwdDetail = rwdDetail;
        this.lclist = lclist;
        this.State = state;
        this.isCantiiao = isCantiiao;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("现场收方记录");
    }

    @Override
    protected void initContent() {
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        ygsl_lin = (LinearLayout) findViewByID(R.id.ygsl_lin);
        tijiao_tijiao_btn = (Button) findViewByID(R.id.tijiao_tijiao_btn);
        tijiao_tijiao_btn.setOnClickListener(clickListener);
        sfjl_btn = (ImageButton) findViewByID(R.id.sfjl_btn);
        sfjl_btn.setOnClickListener(clickListener);
        import_gljcode_btn = (Button) findViewByID(R.id.import_gljcode_btn);
        import_gljcode_btn.setOnClickListener(clickListener);
        qianzi_sp = (Spinner) findViewByID(R.id.qianzi_sp);
        tijiao_toback = (Button) findViewByID(R.id.tijiao_toback);
        tijiao_toback.setOnClickListener(clickListener);
        //初始化填写项状态
        initWriteState();
    }

    /**
     * Walks every step whose key code equals the user ID or the organization code (both trimmed).
     * Such a step makes the user a handler, may allow editing and import, and may require a
     * signature. After the loop, the task state and the flags together set the enabled state and
     * text of submit and back.
     */
    private void initWriteState() {
        if (lclist != null) {
            for (RWDLiucheng liucheng : lclist) {
                Log.e(getRequestTag(), liucheng.getKeyCode() + "--");
                if (getUserInfo().getUserID().trim().equals(liucheng.getKeyCode().trim()) || getUserInfo().getOrganStrucCode().trim().equals(liucheng.getKeyCode().trim())) {
                    //判断当前流程
                    isCanHandle = true;
                    //是否可填写
                    if ("1".equals(liucheng.getNeedEdit())) {
                        // A single editable matching step is enough to make every quantity row
                        // editable. The flag stays set even if later steps are not editable.
                        isCanWrite = true;
                        import_gljcode_btn.setVisibility(View.VISIBLE);
                        //类型为8时提交变成 提交存档
                        if ("8".equals(liucheng.getTypeInt().trim())) {
                            // Only steps whose TypeInt is 8 relabel the button. The submit
                            // behaviour itself is the same.
                            tijiao_tijiao_btn.setText("提交存档");
                        }
                    }
                    //是否需要签字 已签字的流程不需要在签字
                    if ("1".equals(liucheng.getNeedQZ())) {
                        // An already signed step is skipped with continue, so it neither shows the
                        // signature panel nor sets lcxh.
                        if (liucheng.getIfQZ().equals("1")) {
                            continue;
                        }
                        isNeedQZ = true;
                        // Only the first unsigned step counts. For example, with unsigned steps Xh
                        // 13 and then 15, lcxh becomes 13 and the signature is sent as "养护单位责任人".
                        if (lcxh == -1) {
                            lcxh = liucheng.getXh();
                        }
                        findViewByID(R.id.qianzi_lin).setVisibility(View.VISIBLE);
                        // Sends one signature-list request for each matching unsigned step. The 5
                        // passed here is the index that case 5 of ParserAndProcessData handles.
                        getShouxiebyUserid(getUserInfo().getUserID(), 5, (OBHttpCommProvider) getOBHttpCommProvider());
                    }
                }
            }
        }
        Log.e("当前步骤的序号", lcxh + "---");
        // A finished task locks submit and send-back no matter what the user's steps are. An
        // unfinished task only locks submit, and only when the user matches no step; send-back
        // stays enabled.
        if ("已完成".equals(State)) {
            tijiao_tijiao_btn.setEnabled(false);
            tijiao_tijiao_btn.setBackgroundColor(getResources().getColor(R.color.gray));
            tijiao_toback.setEnabled(false);
        } else {
            if (!isCanHandle) {
                tijiao_tijiao_btn.setEnabled(false);
                tijiao_tijiao_btn.setBackgroundColor(getResources().getColor(R.color.gray));
            }
        }
        // A user who only has to sign sees submit relabelled, and the same click then only sends
        // the signature.
        if (isNeedQZ && !isCanWrite) {
            tijiao_tijiao_btn.setText("确认签字");
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The signature and the quantity upload are both sent from this one click. Neither
                // waits for the other's response.
                case R.id.tijiao_tijiao_btn://先进行签字 然后提交
                    if (isNeedQZ) {//需要先签字再提交
                        ShouxieQianzi qianzi = (ShouxieQianzi) qianzi_sp.getSelectedItem();
                        if (qianzi != null) {
                            qianzi(rwdDetail.getRWDID(), qianzi.getMID());
                        } else {
                            Toast.makeText(basicActivity, "请选择签字", Toast.LENGTH_SHORT).show();
                            // break leaves the whole switch, so without a chosen signature nothing
                            // is uploaded or submitted either.
                            break;
                        }
                    }
                    if (isCanWrite) {
                        // With rows present, the quantities are uploaded first under "slNR" and
                        // the submit is triggered from the upload's success callback. With no
                        // rows, the order is submitted directly.
                        if (ygsllist.size()>0) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("table", "T_Project_CYRWD_GCLRecord");
                            params.put("FieldEngName", new String[]{
                                    "ID", "SL", "JE", "Notes"
                            });
                            // Each element is a String[4] in the order of FieldEngName, so ID, SL,
                            // JE and Notes must stay aligned with that header.
                            Object[] FieldValue = new Object[ygsllist.size()];
                            for (int i = 0; i < ygsllist.size(); i++) {
                                RWDygsl dygsl = ygsllist.get(i);
                                Log.e(getRequestTag(), dygsl.getID() + "---" + dygsl.getSL() + "---" + dygsl.getJE());
                                FieldValue[i] = new String[]{
                                        dygsl.getID(), dygsl.getSL(), dygsl.getJE(), dygsl.getNotes()
                                };
                            }
                            Log.e(getRequestTag(), FieldValue.toString());
                            params.put("FieldValue", FieldValue);
                            params.put("Action", 1);
                            updateNetWorkData(params, "slNR");
                        } else {
                            // Integer.parseInt throws NumberFormatException if RWDStateBit is not
                            // a plain integer. That exception would escape this click handler.
                            for (int i = 0; i < tijiaopowerName.length; i++) {
                                tijiaoRWD(rwdDetail.getRWDID(), Integer.parseInt(rwdDetail.getRWDStateBit()), tijiaopowerName[i]);
                            }
                        }
                    }
                    break;
                // Saves only ID, SL and JE, with no notes. It uses "noNR", so success only shows a
                // toast and nothing is submitted. An empty list still sends an empty FieldValue
                // array.
                case R.id.sfjl_btn://保存现场收方记录数据
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("table", "T_Project_CYRWD_GCLRecord");
                    params.put("FieldEngName", new String[]{
                            "ID", "SL", "JE"
                    });
                    Object[] FieldValue = new Object[ygsllist.size()];
                    for (int i = 0; i < ygsllist.size(); i++) {
                        RWDygsl dygsl = ygsllist.get(i);
                        Log.e(getRequestTag(), dygsl.getID() + "---" + dygsl.getSL() + "---" + dygsl.getJE());
                        FieldValue[i] = new String[]{
                                dygsl.getID(), dygsl.getSL(), dygsl.getJE()
                        };
                    }
                    params.put("FieldValue", FieldValue);
                    params.put("Action", 1);
                    updateNetWorkData(params, "noNR");

                    break;
                case R.id.import_gljcode_btn://导入工料机编号
                    // The parameter array holds just the task ID. Its response (index 4) reloads
                    // the rows when Res is 1.
                    JSONObject jsonObject = new JSONObject();
                    JSONArray array = new JSONArray();
                    try {
                        array.put(rwdDetail.getRWDID());
                        jsonObject.put("incpic", 0);
                        jsonObject.put("Parameter", array);
                        // 发送网络请求
                        sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(),
                                jsonObject, 4, ServerInfo.SERVER_CYRWD_importglj, getRequestTag());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.tijiao_toback://退回到上一步流程
                    // The dialog is shown before its window content is replaced with the custom
                    // layout, and the button lookups below rely on that layout.
                    final AlertDialog alertDialog = new AlertDialog.Builder(basicActivity).create();
                    alertDialog.show();
                    Window window = alertDialog.getWindow();
                    window.setContentView(R.layout.tl_baozhan_dialog);
                    ((TextView) window.findViewById(R.id.msg_title)).setText("提示信息");
                    final TextView msg_text = (TextView) window.findViewById(R.id.show_msg_text);
                    final Button fou_btn = (Button) window.findViewById(R.id.fou_btn);
                    final Button shi_btn = (Button) window.findViewById(R.id.shi_btn);
                    msg_text.setText("确定要退回到上一步流程吗？");
                    fou_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    shi_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            // Disabled at once to block repeated send-backs. Only a case 3
                            // response whose stateCode is not 1 enables it again.
                            tijiao_toback.setEnabled(false);
                            OBHttpCommProvider httpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
                            if (loadingDialog != null && !loadingDialog.isShowing()) {
                                loadingDialog.show();
                            }
                            // Sends the current state bit minus one, e.g. "5" becomes 4. The 3 is
                            // the index that case 3 of ParserAndProcessData handles.
                            backCYRwdState(rwdDetail.getRWDID(),
                                    Integer.parseInt(rwdDetail.getRWDStateBit())-1, 3, httpCommProvider);
                        }
                    });

                    break;
            }
        }
    };
    boolean isOk = false;

    /**
     * 上传工料数据，actionName 为 slNR 时上传成功后再提交任务单
     *
     * @param params     传入更新的数据
     * @param actionName 具体执行的是哪个动作 工料修改 还是 提交
     * @return 调用时的上传结果，请求为异步执行
     */
    private boolean updateNetWorkData(HashMap<String, Object> params, final String actionName) {
        // Reset before the request is queued. Only the Volley callbacks below set it again.
        isOk = false;
        // The parameter map is turned into JSON and then Base64, and that text is the body of the
        // upload request.
        String temp = JsonUtils.toBase64(JsonUtils.toJson(params));
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        CustomStringRequest req = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, temp, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                isOk = true;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // On "slNR" success, a user allowed to write gets the six per-role submissions.
                // Any other action name only reports the save.
                if ("slNR".equals(actionName)) {
                    if (isCanWrite) {
                        for (int i = 0; i < tijiaopowerName.length; i++) {
                            tijiaoRWD(rwdDetail.getRWDID(), Integer.parseInt(rwdDetail.getRWDStateBit()), tijiaopowerName[i]);
                        }
                    }
                } else {
                    Toast.makeText(basicActivity, "保存成功!" + response, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                isOk = false;
                // Uses "" + so that a null error message still prints, as "null". The fixed
                // failure toast follows it.
                Toast.makeText(basicActivity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();

                Toast.makeText(basicActivity, "数量编辑失败", Toast.LENGTH_SHORT).show();
            }
        });
        // The request is queued through ApiClient with this fragment passed in alongside it.
        ApiClient.getInstance().addRequest(CYDCLRWDSFJLFragment.this, req);
        return isOk;
    }

    /**
     * Fetches the quantity rows of a task with index 1. The result is handled by processslInfo,
     * which rebuilds the whole row list.
     */
    private void getygsl(String RWDID) {
        JSONObject jsonObject = new JSONObject();
        OBHttpRequest httpRequest = new OBHttpRequest();
        httpRequest.setLoopBack(false);
        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle mBundle = new Bundle();
        mBundle.putInt("index", 1);
        httpRequest.setRequestParams(mBundle);
        httpRequest.setServerURL(ServerInfo.SERVER_GET_RWD_ygsll);
        try {
            jsonObject.put("RWDID", RWDID);
            httpRequest.setJsonString(jsonObject.toString());

            OBHttpCommProvider httpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
            // If the provider is not bound yet, the request is parked as pending instead of being
            // executed at once. The same pattern is used by tijiaoRWD and qianzi.
            if (!httpCommProvider.isBound()) {
                httpCommProvider.addToPenddingRequests(httpRequest);
            } else {
                httpCommProvider.excuteHttpRequest(httpRequest, true, false);
            }
            // 隐藏默认等待框
            httpCommProvider.hideWaitingDialog();
            // 显示等待框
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
     * Submits the task with index 2. The parameter array is role name, task ID, then state plus
     * one; for example, state 3 with role "监理工程师" sends ["监理工程师", id, 4].
     */
    private void tijiaoRWD(String RWDID, int rwdstate, String powername) {
        JSONObject jsonObject = new JSONObject();
        OBHttpRequest httpRequest = new OBHttpRequest();
        httpRequest.setLoopBack(false);
        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle mBundle = new Bundle();
        mBundle.putInt("index", 2);
        httpRequest.setRequestParams(mBundle);
        httpRequest.setServerURL(ServerInfo.SERVER_SUBMIT_CYRWD);
        try {
            JSONArray array = new JSONArray();
            array.put(powername);
            array.put(RWDID);
            array.put(rwdstate + 1);
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", array);
            httpRequest.setJsonString(jsonObject.toString());

            OBHttpCommProvider httpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!httpCommProvider.isBound()) {
                httpCommProvider.addToPenddingRequests(httpRequest);
            } else {
                httpCommProvider.excuteHttpRequest(httpRequest, true, false);
            }
            // 隐藏默认等待框
            httpCommProvider.hideWaitingDialog();
            // 显示等待框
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
     * Signs the task with index 6. The parameter array is the chosen signature MID, the task ID
     * and the role name from lcxh; an lcxh outside 12–17 sends an empty role name.
     */
    private void qianzi(String RWDID, String MID) {
        JSONObject jsonObject = new JSONObject();
        OBHttpRequest httpRequest = new OBHttpRequest();
        httpRequest.setLoopBack(false);
        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle mBundle = new Bundle();
        mBundle.putInt("index", 6);
        httpRequest.setRequestParams(mBundle);
        httpRequest.setServerURL(ServerInfo.SERVER_CYRWD_QIANZI);
        try {
            JSONArray array = new JSONArray();
            array.put(MID);
            array.put(RWDID);
            array.put(getPowerName(lcxh));
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", array);
            httpRequest.setJsonString(jsonObject.toString());

            OBHttpCommProvider httpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!httpCommProvider.isBound()) {
                httpCommProvider.addToPenddingRequests(httpRequest);
            } else {
                httpCommProvider.excuteHttpRequest(httpRequest, true, false);
            }
            // 隐藏默认等待框
            httpCommProvider.hideWaitingDialog();
            // 显示等待框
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
     * Every provider response closes loadingDialog first, then the bundle index chooses the
     * handler. Cases 4 and 6 return an empty-record result when the response has no result
     * content.
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest httpreq, OBHttpResponse response) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        DataResult result = DataResult.DR_NORMAL_DATA;
        switch (httpreq.getRequestParams().getInt("index")) {
            case 1:
                result = processslInfo(httpreq, response);
                break;
            case 2:
                try {
                    // ResponseMsg is itself a JSON text, so it is parsed a second time to read the
                    // state fields.
                    JSONObject object = new JSONObject(response.getResponseData().getString("ResponseMsg"));
                    String state = object.getString("stateMessage");
                    // Only the "成功" state reports success and leaves the page. Any other state
                    // does nothing visible.
                    if ("成功".equals(state)) {
                        Toast.makeText(basicActivity, "提交成功", Toast.LENGTH_SHORT).show();
                        Log.e(getRequestTag(), "提交成功");
                        onBackPressed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                JSONObject js_back = null;
                try {
                    js_back = new JSONObject(response.getResponseData().getString("ResponseMsg"));
                    Log.e(getRequestTag(), js_back.getInt("stateCode") + "");
                    if (js_back.getInt("stateCode") == 1) {
                        // Set so that onResume closes this fragment when the user comes back from
                        // the reply page opened next.
                        isBack = true;
                        Toast.makeText(basicActivity, "退回成功", Toast.LENGTH_SHORT).show();
                        startFragment(new ReplyXiaoxiu(null, false,rwdDetail.getRWDID(),true),true ,"ReplyXiaoxiu", getRequestTag());
                    } else {
                        tijiao_toback.setEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                JSONArray importResult = getResultContent(response);
                if (importResult == null) {
                    return DataResult.DR_EMPTY_DATA_RECORD;
                }
                try {
                    JSONObject obj;

                    if (importResult.length() > 0) {
                        obj = importResult.getJSONObject(0);
                        // The contains check looks at the whole object's text. optInt then gives 0
                        // when Res is missing or not numeric, so only Res equal to 1 counts as
                        // success.
                        if (obj.toString().contains("Res")) {
                            if (1 == obj.optInt("Res")) {
                                Toast.makeText(basicActivity, "导入成功", Toast.LENGTH_SHORT).show();
                                // The import changes the rows on the server, so they are fetched
                                // again to show the imported codes.
                                getygsl(rwdDetail.getRWDID());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                result = processShouxieInfo(httpreq, response);
                break;
            case 6:
                JSONArray signResult = getResultContent(response);
                if (signResult == null) {
                    return DataResult.DR_EMPTY_DATA_RECORD;
                }
                try {
                    JSONObject obj;

                    if (signResult.length() > 0) {
                        obj = signResult.getJSONObject(0);
                        if (obj.toString().contains("Res")) {
                            if (1 == obj.optInt("Res")) {
                                Toast.makeText(basicActivity, "签字成功", Toast.LENGTH_SHORT).show();
                                Log.e(getRequestTag(), "签字成功");
                                // A signer who cannot write leaves after signing. A writer stays,
                                // because the submit started from the same click is still in
                                // progress.
                                if(!isCanWrite) {
                                    onBackPressed();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        return result;
    }

    /**
     * Rows and views are cleared and rebuilt only when the array has entries. An empty array
     * leaves the old rows on screen and returns an empty-record result. A row whose JSON fails to
     * parse is still added, with whatever fromJson set before the exception.
     */
    private DataResult processslInfo(OBHttpRequest request, OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        JSONArray array = getResultContent(response);
        if (array == null) {
            return DataResult.DR_EMPTY_DATA_RECORD;
        }
        if (array.length() > 0) {
            ygsllist.clear();
            ygsl_lin.removeAllViews();
            for (int i = 0; i < array.length(); i++) {
                RWDygsl dygsl = new RWDygsl();
                try {
                    dygsl.fromJson(array.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ygsllist.add(dygsl);
                ygsl_lin.addView(addslView(dygsl, i));
            }
        } else {
            return DataResult.DR_EMPTY_DATA_RECORD;
        }
        return result;
    }

    /**
     * Inflates one row and binds the line's fields. The SL and notes watchers write back into the
     * same object that processslInfo put in ygsllist, so later saves upload the edits.
     */
    private View addslView(final RWDygsl rwDygsl, int position) {
        final View view = LayoutInflater.from(basicActivity).inflate(R.layout.tl_cy_dcl_sfjl_item, null);
        TextView sl_qdbh = (TextView) view.findViewById(R.id.sl_qdbh);
        TextView sl_xmmc = (TextView) view.findViewById(R.id.sl_xmmc);
        TextView sl_dw = (TextView) view.findViewById(R.id.sl_dw);
        TextView sl_ggxh = (TextView) view.findViewById(R.id.sl_ggxh);
        final EditText sl_sl = (EditText) view.findViewById(R.id.sl_sl);
        // Without write permission the quantity field is disabled and restyled. The notes field is
        // left as it is.
        if (!isCanWrite) {
            sl_sl.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_border));
            sl_sl.setEnabled(false);
        }
        TextView sl_fy = (TextView) view.findViewById(R.id.sl_fy);
        final EditText sl_beizhu = (EditText) view.findViewById(R.id.sl_beizhu);
        sl_qdbh.setText(rwDygsl.getOrderNo());
        sl_xmmc.setText(rwDygsl.getXMMC());
        // Shows the unit price and unit together, e.g. "40/m".
        sl_dw.setText(rwDygsl.getUnitPrice() + "/" + rwDygsl.getUnit());
        sl_sl.setText(rwDygsl.getSL());
        sl_ggxh.setText(rwDygsl.getGGXH());
        sl_beizhu.setText(rwDygsl.getNotes());
        sl_fy.setText(rwDygsl.getJE());
        sl_sl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank input is ignored, so clearing the field keeps the last quantity in the
                // model.
                if (!"".equals(sl_sl.getText().toString().trim())) {
                    for (int i = 0; i < ygsllist.size(); i++) {
                        // The row is found by ID and the edited object is written back to that
                        // slot.
                        if (ygsllist.get(i).getID().equals(rwDygsl.getID())) {
                            rwDygsl.setSL(sl_sl.getText().toString().trim());
                            //计算总价
                            try {
                                // JE is SL times UnitPrice: SL "2.5" with price "40" gives
                                // "100.0". If either value fails to parse, SL is already updated
                                // but JE keeps its old value.
                                rwDygsl.setJE("" + Double.parseDouble(sl_sl.getText().toString()) * Double.parseDouble(rwDygsl.getUnitPrice()));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            ygsllist.set(i, rwDygsl);
                        }
                    }
                }
            }
        });

        sl_beizhu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // As with quantities, blank notes are ignored and the previous note stays in the
                // model.
                if (!"".equals(sl_beizhu.getText().toString().trim())) {
                    for (int i = 0; i < ygsllist.size(); i++) {
                        if (ygsllist.get(i).getID().equals(rwDygsl.getID())) {
                            rwDygsl.setNotes(sl_beizhu.getText().toString().trim());
                            ygsllist.set(i, rwDygsl);
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Turns each result object into a ShouxieQianzi and appends it to shouxielist. The adapter is
     * created on the first non-empty response and only notified after that.
     */
    private DataResult processShouxieInfo(OBHttpRequest request, OBHttpResponse response) {
        DataResult data = DataResult.DR_NORMAL_DATA;
        JSONArray jsonArray = getResultContent(response);
        if (jsonArray == null) {
            return DataResult.DR_EMPTY_DATA_RECORD;
        }
        try {
            JSONObject object;
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    object = jsonArray.getJSONObject(i);
                    ShouxieQianzi shouxieQianzi = new ShouxieQianzi();
                    shouxieQianzi.fromJson(object);
                    shouxielist.add(shouxieQianzi);
                }
                if (adapter == null) {
                    adapter = new ShouxieAdapter(HighwayApplication.getInstance(), basicActivity, shouxielist);
                    qianzi_sp.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the first. After a successful send-back it closes this
        // fragment; otherwise it reloads the rows, which drops any unsaved edits.
        if(isBack){
            onBackPressed();
        }else {
            getygsl(rwdDetail.getRWDID());
        }
        super.onResume();
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    public String getRequestTag() {
        return "DCLRWDSFJLFragment";
    }

    /**
     * Maps a step number from 12 to 17 to its role name, e.g. 15 gives "监理工程师". Any other number
     * gives an empty string.
     */
    public String getPowerName(Integer lcxh) {
        String powername = "";
        switch (lcxh) {
            case 12:
                powername = "现场施工人员";
                break;
            case 13:
                powername = "养护单位责任人";
                break;
            case 14:
                powername = "现场监理";
                break;
            case 15:
                powername = "监理工程师";
                break;
            case 16:
                powername = "现场技术人员";
                break;
            case 17:
                powername = "业主工程部负责人";
                break;
        }
        return powername;
    }

    /**
     * Replaced by the constructor argument, which may be null.
     */
    private List<RWDLiucheng> lclist = new ArrayList<>();
    private RwdDetail rwdDetail;
    /**
     * Set only by a successful send-back (case 3) and read in onResume.
     */
    private boolean isBack = false;
}
