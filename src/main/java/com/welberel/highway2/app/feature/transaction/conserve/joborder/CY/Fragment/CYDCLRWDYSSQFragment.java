/*
 * Shows and submits the acceptance request for one task order, with an inspection section (the jc_
 * inputs) and an acceptance section (the ys_ inputs). initContent binds the views and fills
 * defaults unless the order is completed. It then starts two lookups through the shared HTTP
 * provider: the quantity list (index 4) and the stored record (index 3), whose ID gates every
 * save. Each section is saved as Base64 JSON through Volley. Submit chains the inspection save,
 * the acceptance save and the state submit (index 2), each started only from the previous step's
 * success callback. Returning the order to the previous step uses index 5; ParserAndProcessData
 * routes every provider reply by the index stored in its request params.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.Fragment;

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
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.ReplyXiaoxiu;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验收申请界面
 */
public class CYDCLRWDYSSQFragment extends OBHttpCommFragement {

    /**
     * Inspection section inputs; upDateSGJCNetWork sends their text and the index 3 reply refills
     * them.
     */
    private EditText jc_datetime;
    private ImageButton jc_btn;
    private EditText jc_zl;
    private EditText jc_aq;
    private EditText jc_qt;
    private EditText jc_cyj;
    /**
     * Acceptance section inputs, sent by upDateYSSQNetWork; ys_yzsjqx is the input paired with the
     * YZSJQZ column both when sending and when refilling.
     */
    private EditText ys_sqsj;
    private TextView wxnr_txt;
    private EditText ys_ysnr;
    private EditText ys_sgtjdatetime;
    private EditText ys_sgtjqz;
    private EditText ys_yzsjdatetime;
    private EditText ys_yzsjqx;
    private EditText ys_yzyj;
    private ImageButton yssq_btn;
    private Button tijiao_btn;
    /**
     * The constructor always overwrites this initial value; only the value 已完成 (completed) changes
     * behavior, by locking the form.
     */
    private String State = "进行中";
    /**
     * Server record ID taken from the index 3 reply; it stays empty until that reply arrives with
     * a row, and every save button refuses while it is empty.
     */
    private String ID = "";

    private LoadingDialog loadingDialog;

    /**
     * Set true only by the submit button; the two save success callbacks read it to decide whether
     * to continue the submit chain or just report a save and reload.
     */
    private boolean IsTijiao = false;

    private RwdDetail rwdDetail;

    /**
     * Tag shared by the loading dialog, the Volley queue, log output and startFragment.
     */
    @Override
    public String getRequestTag() {
        return "DCLRWDYSSQFragment";
    }

    /**
     * isCantijiao is declared further down without an initializer, so the value assigned here is
     * not overwritten by field initialization.
     */
    public CYDCLRWDYSSQFragment(RwdDetail rwdDetail, String State, boolean isCantijiao) {
        super(R.layout.tl_dcl_yssq_fragment, null);
        this.rwdDetail = rwdDetail;
        this.State = State;
        this.isCantijiao = isCantijiao;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitle("验收申请");
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    private Button tijiao_toback;

    @Override
    protected void initContent() {
        // Created before any request is started below, so every request can show it and
        // ParserAndProcessData can dismiss it without a null check.
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());

        jc_datetime = (EditText) findViewByID(R.id.jc_datetime);
        jc_zl = (EditText) findViewByID(R.id.jc_zl);
        jc_aq = (EditText) findViewByID(R.id.jc_aq);
        jc_qt = (EditText) findViewByID(R.id.jc_qt);
        jc_cyj = (EditText) findViewByID(R.id.jc_cyj);

        ys_sqsj = (EditText) findViewByID(R.id.ys_sqsj);
        wxnr_txt = (TextView) findViewByID(R.id.wxnr_txt);
        wxnr_txt.setText(rwdDetail.getWXNR());

        ys_ysnr = (EditText) findViewByID(R.id.ys_ysnr);

        // Starts the quantity lookup (index 4); its reply later writes ys_ysnr, which is already
        // bound above.
        getygsl(rwdDetail.getRWDID());

        ys_sgtjdatetime = (EditText) findViewByID(R.id.ys_sgtjdatetime);
        ys_sgtjqz = (EditText) findViewByID(R.id.ys_sgtjqz);
        ys_yzsjdatetime = (EditText) findViewByID(R.id.ys_yzsjdatetime);
        ys_yzsjqx = (EditText) findViewByID(R.id.ys_yzsjqx);
        ys_yzyj = (EditText) findViewByID(R.id.ys_yzyj);

        jc_btn = (ImageButton) findViewByID(R.id.jc_btn);
        yssq_btn = (ImageButton) findViewByID(R.id.yssq_btn);
        tijiao_btn = (Button) findViewByID(R.id.tijiao_btn);

        jc_btn.setOnClickListener(clickListener);
        yssq_btn.setOnClickListener(clickListener);
        tijiao_btn.setOnClickListener(clickListener);

        tijiao_toback = (Button) findViewByID(R.id.tijiao_toback);
        tijiao_toback.setOnClickListener(clickListener);


        // Completed orders show server values only: submit and return are disabled, both save
        // buttons are hidden and no defaults are written.
        if ("已完成".equals(State)) {
            tijiao_btn.setEnabled(false);
            tijiao_btn.setBackgroundColor(getResources().getColor(R.color.gray));
            tijiao_toback.setEnabled(false);
            jc_btn.setVisibility(View.GONE);
            yssq_btn.setVisibility(View.GONE);
        } else {
            // Open orders get today's dates and the standard inspection texts; the index 3 reply
            // overwrites any of them for which the server holds a nonempty value.
            jc_datetime.setText(Constants.zDateFormat.format(new Date()));
            ys_sqsj.setText(Constants.zDateFormat.format(new Date()));

            jc_zl.setText("符合规范要求");
            jc_aq.setText("无安全隐患");
            jc_qt.setText("无");

            // Users whose org type contains 施工 (construction) sign the construction field,
            // everyone else signs the owner field; submit validates the same split.
            if (getUserInfo().getOrgType().indexOf("施工") > -1) {
                ys_sgtjqz.setText(getUserInfo().getUserName());
            } else {
                ys_yzsjqx.setText(getUserInfo().getUserName());
            }

            ys_yzsjdatetime.setText(Constants.zDateFormat.format(new Date()));
            ys_sgtjdatetime.setText(Constants.zDateFormat.format(new Date()));
        }

        // Independent of State, a false isCantijiao keeps submit disabled while the save buttons
        // stay available.
        if (!isCantijiao) {
            tijiao_btn.setEnabled(false);
            tijiao_btn.setBackgroundColor(getResources().getColor(R.color.gray));
        }
        // Loads the stored record (index 3), which is where ID comes from.
        GetRWDJCData();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.jc_btn:
                    // ID is empty until the index 3 record arrives, so saving is refused before
                    // that.
                    if ("".equals(ID)) {
                        Toast.makeText(basicActivity, "原数据不规范，无法提交", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // With IsTijiao false, the success callback only reports and reloads instead
                    // of continuing to the next step.
                    IsTijiao = false;
                    upDateSGJCNetWork();
                    break;
                case R.id.yssq_btn:
                    if ("".equals(ID)) {
                        Toast.makeText(basicActivity, "原数据不规范，无法提交", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    IsTijiao = false;
                    upDateYSSQNetWork();
                    break;
                case R.id.tijiao_btn:
                    if ("".equals(ID)) {
                        Toast.makeText(basicActivity, "原数据不规范，无法提交", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Required inputs depend on the user's side: construction users need quality,
                    // safety, acceptance content and construction signer; others need owner
                    // signer, owner date and owner opinion.
                    if (getUserInfo().getOrgType().indexOf("施工") > -1) {
                        if ("".equals(jc_zl.getText().toString().trim())
                                || "".equals(jc_aq.getText().toString().trim())
                                || "".equals(ys_ysnr.getText().toString().trim())
                                || "".equals(ys_sgtjqz.getText().toString().trim())) {
                            Toast.makeText(basicActivity, "内容不完整，无法提交", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        if ("".equals(ys_yzsjqx.getText().toString().trim())
                                || "".equals(ys_yzsjdatetime.getText().toString().trim())
                                || "".equals(ys_yzyj.getText().toString().trim())) {
                            Toast.makeText(basicActivity, "内容不完整，无法提交", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // Starts the chain: inspection save, then the acceptance save from its
                    // callback, then tijiaoRWD; a failure at any step stops there with IsTijiao
                    // left true until a save button resets it.
                    IsTijiao = true;
                    upDateSGJCNetWork();
                    break;
                case R.id.tijiao_toback:
                    // Confirmation dialog from a custom layout; only the yes button goes on to
                    // return the order.
                    final AlertDialog dialog1 = new AlertDialog.Builder(basicActivity).create();
                    dialog1.show();
                    Window window1 = dialog1.getWindow();
                    window1.setContentView(R.layout.tl_baozhan_dialog);
                    TextView title1 = (TextView) window1.findViewById(R.id.msg_title);
                    title1.setText("提示信息");
                    TextView text1 = (TextView) window1.findViewById(R.id.show_msg_text);
                    Button fou_btn = (Button) window1.findViewById(R.id.fou_btn);
                    Button shi_btn = (Button) window1.findViewById(R.id.shi_btn);
                    text1.setText("确定要退回到上一步流程吗？");

                    fou_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog1.dismiss();
                        }
                    });
                    shi_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog1.dismiss();
                            // Disabled at once to block repeated returns; the index 5 handler
                            // enables it again when the server does not report stateCode 1.
                            tijiao_toback.setEnabled(false);
                            OBHttpCommProvider obHttpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
                            if (loadingDialog != null && !loadingDialog.isShowing()) {
                                loadingDialog.show();
                            }
                            // Asks for the previous step by passing the current state bit minus
                            // one, for example "4" becomes 3, with 5 so the reply reaches the
                            // return branch; the state bit must parse as an int or
                            // Integer.parseInt throws.
                            backCYRwdState(rwdDetail.getRWDID(), Integer.parseInt(rwdDetail.getRWDStateBit()) - 1, 5, obHttpCommProvider);
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Set true by the save success callbacks, and false at each save start and on failure.
     */
    boolean jcIsOk = false;
    boolean ysIsOk = false;

    /**
     * Text built by processslInfo from the quantity list and copied into ys_ysnr.
     */
    private String  ygslStr = "";
    /**
     * Set only after a successful return; onResume uses it to leave this fragment when it is shown
     * again.
     */
    private boolean isBack  = false;
    private boolean isCantijiao;

    /**
     * Saves the inspection section through Volley rather than the provider, so
     * ParserAndProcessData never sees this reply and the callbacks dismiss the loading dialog
     * themselves.
     */
    private boolean upDateSGJCNetWork() {
        jcIsOk = false;
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        Map<String, Object> jsonMap = new HashMap<String, Object>();
        jsonMap.put("table", "T_Project_XXBY_YSManage_Master");
        jsonMap.put("Action", 1);
        // FieldEngName and the single row inside FieldValue are matched by position, so both
        // arrays must keep the same order and length.
        jsonMap.put("FieldEngName", new String[]{"ID", "JCZL", "JCAQ", "JCQT", "CLYJ", "JCDatetime"});
        jsonMap.put("FieldValue", new Object[]{new String[]{ID, jc_zl.getText().toString().trim(),
                jc_aq.getText().toString().trim(), jc_qt.getText().toString().trim(),
                jc_cyj.getText().toString().trim(), jc_datetime.getText().toString().trim()}});

        // The JSON text is Base64 encoded before it becomes the request body.
        String str = JsonUtils.toJson(jsonMap);
        str = JsonUtils.toBase64(str);

        CustomStringRequest customStringRequest = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, str, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Any success response counts as saved; the body is not read.
                jcIsOk = true;
                if (IsTijiao) {
                    upDateYSSQNetWork();
                } else {
                    Toast.makeText(basicActivity, "保存成功", Toast.LENGTH_SHORT).show();
                    // Reloads the record so the form shows what the server now holds.
                    GetRWDJCData();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                jcIsOk = false;
                // Concatenating with an empty string shows "null" when the error carries no
                // message.
                Toast.makeText(basicActivity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        ApiClient.getInstance().addRequest(CYDCLRWDYSSQFragment.this, customStringRequest);
        return jcIsOk;
    }

    /**
     * Saves the acceptance section the same way and to the same table; during a submit it runs
     * only from the inspection save's success callback.
     */
    private boolean upDateYSSQNetWork() {
        ysIsOk = false;
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        Map<String, Object> jsonMap = new HashMap<String, Object>();
        jsonMap.put("table", "T_Project_XXBY_YSManage_Master");
        jsonMap.put("Action", 1);
        // Column order here must match the value row below, where YZSJQZ takes the text of
        // ys_yzsjqx.
        jsonMap.put("FieldEngName", new String[]{"ID", "SQSJ", "YSNR", "SGTJDatetime",
                "SGTJQZ", "YZSJDatetime", "YZSJQZ", "YZYJ"});
        jsonMap.put("FieldValue", new Object[]{new String[]{ID, ys_sqsj.getText().toString().trim(),
                ys_ysnr.getText().toString().trim(),
                ys_sgtjdatetime.getText().toString().trim(), ys_sgtjqz.getText().toString().trim(),
                ys_yzsjdatetime.getText().toString().trim(), ys_yzsjqx.getText().toString().trim(),
                ys_yzyj.getText().toString().trim()}});

        String str = JsonUtils.toJson(jsonMap);
        str = JsonUtils.toBase64(str);

        CustomStringRequest customStringRequest = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, str, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ysIsOk = true;
                if (IsTijiao) {
                    // Last step of a submit: sends the current state bit unchanged, and the reply
                    // is handled as index 2.
                    tijiaoRWD(rwdDetail.getRWDID(), Integer.parseInt(rwdDetail.getRWDStateBit()));
                } else {
                    Toast.makeText(basicActivity, "保存成功", Toast.LENGTH_SHORT).show();
                    GetRWDJCData();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ysIsOk = false;
                Toast.makeText(basicActivity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        ApiClient.getInstance().addRequest(CYDCLRWDYSSQFragment.this, customStringRequest);
        return ysIsOk;
    }

    /**
     * Requests the stored inspection and acceptance record for this order with the session ID; the
     * reply is handled as index 3.
     */
    private void GetRWDJCData() {
        String finalUrl = "";
        JSONObject rObj = new JSONObject();
        OBHttpRequest httpRequest = new OBHttpRequest();
        httpRequest.setLoopBack(false);
        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);

        Bundle requestParams = new Bundle();
        requestParams.putInt("index", 3);
        httpRequest.setRequestParams(requestParams);

        finalUrl = ServerInfo.Server_Get_sgjc;
        httpRequest.setServerURL(finalUrl);
        try {
            rObj.put("DBName", "");
            rObj.put("SessionID", GlobalData.getInstance().getSessionID());
            rObj.put("RWDID", rwdDetail.getRWDID());
            httpRequest.setJsonString(rObj.toString());
            // 执行请求
            OBHttpCommProvider obHttpCommProvider = ((OBHttpCommProvider) this.getOBHttpCommProvider());
            // When the provider is not bound yet, the request is queued as pending instead of
            // executed now.
            if (!obHttpCommProvider.isBound()) {
                obHttpCommProvider.addToPenddingRequests(httpRequest);
            } else {
                obHttpCommProvider.excuteHttpRequest(httpRequest, true, false);
            }
            // The provider's waiting dialog is hidden and this fragment's loading dialog shown
            // instead; ParserAndProcessData dismisses it on the reply.
            obHttpCommProvider.hideWaitingDialog();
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
     * Submits the order at the given state for the current user and organization; pContent carries
     * a message naming the order number, and the reply is handled as index 2.
     */
    private void tijiaoRWD(String rwdID, int rwdStateBit) {
        String finalUrl = "";
        JSONObject rObj = new JSONObject();
        OBHttpRequest httpRequest = new OBHttpRequest();
        httpRequest.setLoopBack(false);
        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);

        Bundle requestParams = new Bundle();
        requestParams.putInt("index", 2);
        httpRequest.setRequestParams(requestParams);

        finalUrl = ServerInfo.SERVER_GET_RWD_bianji_tijiao;
        httpRequest.setServerURL(finalUrl);
        try {
            rObj.put("DBName", "");
            rObj.put("SessionID", GlobalData.getInstance().getSessionID());
            rObj.put("RWDID", rwdID);
            rObj.put("UserID", getUserInfo().getUserID());
            rObj.put("UserName", getUserInfo().getUserName());
            rObj.put("RWDState", rwdStateBit);
            rObj.put("OrganID", getUserInfo().getOrganStrucCode());
            rObj.put("pContent", "有任务单（" + rwdDetail.getRWDNumber() + "）需要你处理");
            httpRequest.setJsonString(rObj.toString());
            // 执行请求
            OBHttpCommProvider obHttpCommProvider = ((OBHttpCommProvider) this.getOBHttpCommProvider());
            if (!obHttpCommProvider.isBound()) {
                obHttpCommProvider.addToPenddingRequests(httpRequest);
            } else {
                obHttpCommProvider.excuteHttpRequest(httpRequest, true, false);
            }
            obHttpCommProvider.hideWaitingDialog();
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
     * Requests the quantity list for the order, sending only RWDID, without the session fields the
     * other two provider requests carry; the reply is handled as index 4.
     */
    private void getygsl(String rwdID) {
        String finalUrl = "";
        JSONObject rObj = new JSONObject();
        OBHttpRequest httpRequest = new OBHttpRequest();
        httpRequest.setLoopBack(false);
        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);

        Bundle requestParams = new Bundle();
        requestParams.putInt("index", 4);
        httpRequest.setRequestParams(requestParams);

        finalUrl = ServerInfo.SERVER_GET_RWD_ygsll;
        httpRequest.setServerURL(finalUrl);
        try {
            rObj.put("RWDID", rwdID);
            httpRequest.setJsonString(rObj.toString());
            // 执行请求
            OBHttpCommProvider obHttpCommProvider = ((OBHttpCommProvider) this.getOBHttpCommProvider());
            if (!obHttpCommProvider.isBound()) {
                obHttpCommProvider.addToPenddingRequests(httpRequest);
            } else {
                obHttpCommProvider.excuteHttpRequest(httpRequest, true, false);
            }
            obHttpCommProvider.hideWaitingDialog();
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
     * Dismisses the loading dialog for any reply, parses the ResponseMsg string as JSON and
     * branches on the index: 2 submit, 3 record, 4 quantities, 5 return; a JSON failure is printed
     * and the normal result still returned.
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest httpRequest, OBHttpResponse httpResponse) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        DataResult result = DataResult.DR_NORMAL_DATA;
        int requestIndex = httpRequest.getRequestParams().getInt("index");
        try {
            String responseData = httpResponse.getResponseData().getString("ResponseMsg");
            JSONObject responseObject = new JSONObject(responseData);

            if (requestIndex == 2) {
                // Only a stateMessage of 成功 (success) shows a toast and leaves the screen; any
                // other message leaves it unchanged without feedback.
                if ("成功".equals(responseObject.getString("stateMessage"))) {
                    Toast.makeText(basicActivity, "提交成功", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                }
            } else if (requestIndex == 3) {
                JSONArray jsonArray = getResultContent(httpResponse);
                // A missing result array returns an empty-record result; an empty array also
                // leaves every input and ID unchanged, so saves stay refused.
                if (jsonArray == null) {
                    result = DataResult.DR_EMPTY_DATA_RECORD;
                    return result;
                }
                if (jsonArray.length() > 0) {
                    JSONObject dataObj = jsonArray.getJSONObject(0);

                    ID = dataObj.getString("ID");
                    // Each field is found by searching the object's whole JSON text for the name,
                    // and only a nonempty value overwrites the input, so initContent defaults
                    // survive blank server fields; if the name appears in the text but not as a
                    // key, getString throws and the outer catch skips every field after it.
                    if (dataObj.toString().indexOf("JCDatetime") > -1) {
                        if (!"".equals(dataObj.getString("JCDatetime"))) {
                            jc_datetime.setText(dataObj.getString("JCDatetime"));
                        }
                    }
                    if (dataObj.toString().indexOf("JCZL") > -1) {
                        if (!"".equals(dataObj.getString("JCZL"))) {
                            jc_zl.setText(dataObj.getString("JCZL"));
                        }
                    }
                    if (dataObj.toString().indexOf("JCAQ") > -1) {
                        if (!"".equals(dataObj.getString("JCAQ"))) {
                            jc_aq.setText(dataObj.getString("JCAQ"));
                        }
                    }
                    if (dataObj.toString().indexOf("JCQT") > -1) {
                        if (!"".equals(dataObj.getString("JCQT"))) {
                            jc_qt.setText(dataObj.getString("JCQT"));
                        }
                    }
                    if (dataObj.toString().indexOf("CLYJ") > -1) {
                        if (!"".equals(dataObj.getString("CLYJ"))) {
                            jc_cyj.setText(dataObj.getString("CLYJ"));
                        }
                    }

                    // Acceptance fields follow the same rule as the inspection fields above.
                    if (dataObj.toString().indexOf("SQSJ") > -1) {
                        if (!"".equals(dataObj.getString("SQSJ"))) {
                            ys_sqsj.setText(dataObj.getString("SQSJ"));
                        }
                    }

                    if (dataObj.toString().indexOf("YSNR") > -1) {
                        if (!"".equals(dataObj.getString("YSNR"))) {
                            ys_ysnr.setText(dataObj.getString("YSNR"));
                        }
                    }

                    if (dataObj.toString().indexOf("SGTJDatetime") > -1) {
                        if (!"".equals(dataObj.getString("SGTJDatetime"))) {
                            ys_sgtjdatetime.setText(dataObj.getString("SGTJDatetime"));
                        }
                    }

                    if (dataObj.toString().indexOf("SGTJQZ") > -1) {
                        if (!"".equals(dataObj.getString("SGTJQZ"))) {
                            ys_sgtjqz.setText(dataObj.getString("SGTJQZ"));
                        }
                    }
                    if (dataObj.toString().indexOf("YZSJDatetime") > -1) {
                        if (!"".equals(dataObj.getString("YZSJDatetime"))) {
                            ys_yzsjdatetime.setText(dataObj.getString("YZSJDatetime"));
                        }
                    }

                    if (dataObj.toString().indexOf("YZSJQZ") > -1) {
                        if (!"".equals(dataObj.getString("YZSJQZ"))) {
                            ys_yzsjqx.setText(dataObj.getString("YZSJQZ"));
                        }
                    }

                    if (dataObj.toString().indexOf("YZYJ") > -1) {
                        if (!"".equals(dataObj.getString("YZYJ"))) {
                            ys_yzyj.setText(dataObj.getString("YZYJ"));
                        }
                    }
                }
            } else if (requestIndex == 4) {
                // The index 3 branch also writes ys_ysnr, so whichever reply is handled later
                // decides its text; this branch writes it even when the list came back null or
                // empty, using the previous ygslStr.
                processslInfo(httpRequest, httpResponse);
                ys_ysnr.setText(ygslStr);
            } else if (requestIndex == 5) {
                try {
                    JSONObject backResponse = new JSONObject(httpResponse.getResponseData().getString("ResponseMsg"));
                    Log.e(getRequestTag(), "" + backResponse.getInt("stateCode"));
                    // stateCode 1 means the return succeeded; isBack is set before ReplyXiaoxiu
                    // opens so onResume closes this fragment on coming back.
                    if (backResponse.getInt("stateCode") == 1) {
                        isBack = true;
                        Toast.makeText(basicActivity, "退回成功", Toast.LENGTH_SHORT).show();
                        startFragment(new ReplyXiaoxiu(null, false, rwdDetail.getRWDID(), true), true, "ReplyXiaoxiu", getRequestTag());
                    } else {
                        tijiao_toback.setEnabled(true);
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds ygslStr with one line per item whose WXSL is neither blank nor 0, as XMMC：WXSL/Unit
     * plus CRLF; for example items (A, 3, m) and (B, 0, m) give only "A：3/m\r\n". ygslStr is reset
     * only when the array has entries, so a null or empty array keeps the earlier text.
     */
    private DataResult processslInfo(OBHttpRequest httpRequest, OBHttpResponse httpResponse) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        JSONArray jsonArray = getResultContent(httpResponse);
        if (jsonArray == null) {
            result = DataResult.DR_EMPTY_DATA_RECORD;
            return result;
        }
        if (jsonArray.length() > 0) {
            ygslStr = "";
            for (int i = 0; i < jsonArray.length(); i++) {
                RWDygsl item = new RWDygsl();
                try {
                    item.fromJson(jsonArray.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!"".equals(item.getWXSL().trim()) && !"0".equals(item.getWXSL().trim())) {
                    ygslStr += item.getXMMC() + "：" + item.getWXSL() + "/" + item.getUnit() + "\r\n";
                }
            }
        } else {
            result = DataResult.DR_EMPTY_DATA_RECORD;
        }
        return result;
    }

    /**
     * After a successful return, coming back to this fragment pops it after 100 ms, posted through
     * the title bar, instead of leaving it open.
     */
    @Override
    public void onResume() {
        Log.e(getTag(), "是否退回" + isBack);
        if (isBack) {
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
