/*
 * Shows one task order for editing and moves it through its approval flow. initContent binds the
 * views and uses the flow steps to decide what the current user may do. It then requests the
 * order's details, and a separate request fills the signature spinner when a signature is still
 * owed. Each request sent through the OBHttpCommProvider carries an "index" in its params, and
 * ParserAndProcessData routes the response by that index: 1 details, 2 signatures, 3 submit, 4
 * sign, 5 send back. An editable order is first saved through a Volley request whose success
 * listener then issues the sign and submit requests; a read-only order goes straight to sign and
 * submit. isClosing and isBack make the fragment leave once, after a submit or after a send-back.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.Fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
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
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.adapter.ShouxieAdapter;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.bo.ShouxieQianzi;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.OrganizationInfo;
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

public class CYRWDbianjiFragment  extends OBHttpCommFragement {

    private EditText rwd_orange_edit;
    private EditText rwd_number_edit;
    private EditText rwd_date_edit;
    private EditText rwd_xddate_edit;
    private EditText rwd_wxxm_edit;
    private EditText rwd_wxlx_edit;
    private EditText rwd_wxmc_edit;
    private EditText rwd_wxstartdate_edit;
    private EditText rwd_wxenddate_edit;
    private EditText rwd_wxwcdate_edit;
    private EditText rwd_wxnr_edit;
    private EditText rwd_wxfangan_edit;

    private EditText rwd_name_edit;
    private EditText rwd_startstake_edit;
    private EditText rwd_endstake_edit;
    private Spinner rwd_xgunit_spinner;
    private Spinner rwd_jlunit_spinner;

    private EditText rwd_jsyq_edit;
    private EditText rwd_aqyq_edit;
    /**
     * Order passed in by the caller. processInfo refills this same object from the server, so its
     * getters reflect the latest load rather than the constructor's copy.
     */
    private RwdDetail detail;
    private List<RWDygsl> ygsllist = new ArrayList<RWDygsl>();
    /**
     * Flow steps for this order, read once by initWriteState to set the permission flags; may be
     * null, which leaves every flag false.
     */
    private List<RWDLiucheng> lclist = new ArrayList<RWDLiucheng>();

    private Button qianzi_btn;
    private Button tijiao_tijiao_btn;
    private Spinner qianzi_sp;

    private Button tijiao_toback;

    private LoadingDialog loadingDialog;

    /**
     * Set by initWriteState: a matching flow step with NeedEdit "1" turns the submit button into a
     * save-then-submit action.
     */
    private boolean isCanWrite = false;
    /**
     * True when the current user's step needs a signature that has not yet been given; submit is
     * then blocked until a signature is chosen.
     */
    private boolean isNeedQZ = false;
    /**
     * True when any flow step belongs to the current user and the order is not "已完成" (completed);
     * it gates both submit and send-back.
     */
    private boolean isCanHandle = false;
    /**
     * Compared with "已完成" in initWriteState; the constructor replaces this default.
     */
    private String State = "进行中";

    private ShouxieAdapter adapter;
    /**
     * Backing list of the signature adapter; processShouxieInfo appends to it and the spinner
     * reads from it.
     */
    private List<Object> shouxielist = new ArrayList<Object>();

    /**
     * Sent as the first element of the submit parameters in tijiaoRWD.
     */
    private String powerName;
    /**
     * Sent as the third element of the sign parameters in qianzi.
     */
    private String DoType;
    /**
     * State bit as text. It is parsed with Integer.parseInt in initWriteState and on submit, so it
     * must hold an integer or those calls throw NumberFormatException.
     */
    private String rwdState = "";

    /**
     * Seeds rwdState from the passed detail so initWriteState can parse it before the detail
     * request answers; detail must be non-null here.
     */
    public CYRWDbianjiFragment(RwdDetail detail, List<RWDLiucheng> lclist, String State, String powerName, String DoType) {
        super(R.layout.cy_tl_rwdbianji_fragment, null);
        this.detail = detail;
        this.lclist = lclist;
        this.State = State;
        this.powerName = powerName;
        this.DoType = DoType;
        rwdState = detail.getRWDStateBit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("编辑任务单");
    }

    @Override
    protected void initContent() {
        // The dialog is given the HTTP provider and this fragment's request tag, the same tag that
        // groups the Volley request in updateNetWorkData.
        loadingDialog = new LoadingDialog(basicActivity,R.style.MyDialog1,basicActivity);
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());

        rwd_orange_edit = (EditText) findViewByID(R.id.rwd_orange_edit);
        rwd_number_edit = (EditText) findViewByID(R.id.rwd_number_edit);
        rwd_date_edit = (EditText) findViewByID(R.id.rwd_date_edit);
        rwd_xddate_edit = (EditText) findViewByID(R.id.rwd_xddate_edit);
        rwd_wxxm_edit = (EditText) findViewByID(R.id.rwd_wxxm_edit);
        rwd_wxlx_edit = (EditText) findViewByID(R.id.rwd_wxlx_edit);
        rwd_wxmc_edit = (EditText) findViewByID(R.id.rwd_wxmc_edit);
        rwd_wxstartdate_edit = (EditText) findViewByID(R.id.rwd_wxstartdate_edit);
        rwd_wxenddate_edit = (EditText) findViewByID(R.id.rwd_wxenddate_edit);
        rwd_wxwcdate_edit = (EditText) findViewByID(R.id.rwd_wxwcdate_edit);
        rwd_wxnr_edit = (EditText) findViewByID(R.id.rwd_wxnr_edit);
        rwd_wxfangan_edit = (EditText) findViewByID(R.id.rwd_wxfangan_edit);

        rwd_name_edit = (EditText) findViewByID(R.id.rwd_name_edit);
        rwd_startstake_edit = (EditText) findViewByID(R.id.rwd_startstake_edit);
        rwd_endstake_edit = (EditText) findViewByID(R.id.rwd_endstake_edit);
        rwd_xgunit_spinner = (Spinner) findViewByID(R.id.rwd_xgunit_spinner);
        rwd_jlunit_spinner = (Spinner) findViewByID(R.id.rwd_jlunit_spinner);

        // The list is copied from basicActivity.organizationInfos in the same order, so spinner
        // positions equal indexes in that list, which getUnitIndex depends on.
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        list.addAll(basicActivity.organizationInfos);
        rwd_xgunit_spinner.setAdapter(new InfoSpinnerAdapter(basicActivity, list, R.layout.simple_spinner_item) {
            @Override
            protected void setText(TextView textView, int position) {
                // Each item is a HashMap whose "OrganizationInfo" entry holds the organisation
                // shown; an item without that entry would throw on getOrganName.
                textView.setText(((OrganizationInfo) ((HashMap) getItem(position)).get("OrganizationInfo")).getOrganName());
            }
        });

        List<HashMap<String, Object>> list2 = new ArrayList<HashMap<String, Object>>();
        OrganizationInfo Organ = new OrganizationInfo();
        Organ.setOrgStrucCode("");
        Organ.setOrganName("");
        Organ.setOrganID("");
        HashMap<String, Object> roadInfoMap = new HashMap<String, Object>();
        roadInfoMap.put("roadid", "");
        roadInfoMap.put("OrganizationInfo", Organ);
        // The supervision spinner mirrors basicActivity.jianliorganizationInfos position for
        // position, which getJLUnitIndex depends on.
        list2.addAll(basicActivity.jianliorganizationInfos);
        rwd_jlunit_spinner.setAdapter(new InfoSpinnerAdapter(basicActivity, list2, R.layout.simple_spinner_item) {
            @Override
            protected void setText(TextView textView, int position) {
                textView.setText(((OrganizationInfo) ((HashMap) getItem(position)).get("OrganizationInfo")).getOrganName());
            }
        });

        rwd_jsyq_edit = (EditText) findViewByID(R.id.rwd_jsyq_edit);
        rwd_aqyq_edit = (EditText) findViewByID(R.id.rwd_aqyq_edit);

        qianzi_btn = (Button) findViewByID(R.id.qianzi_btn);
        tijiao_tijiao_btn = (Button) findViewByID(R.id.tijiao_tijiao_btn);
        qianzi_sp = (Spinner) findViewByID(R.id.qianzi_sp);
        // One listener serves all three buttons and switches on the view id.
        qianzi_btn.setOnClickListener(clickListener);
        tijiao_tijiao_btn.setOnClickListener(clickListener);
        tijiao_toback = (Button) findViewByID(R.id.tijiao_toback);
        tijiao_toback.setOnClickListener(clickListener);
        // Must run after the buttons are looked up, because it enables, disables and relabels
        // them.
        initWriteState();

        Log.e(getRequestTag(), detail.getRWDID());
        // Detail request (index 1); its response is handled by processInfo, which fills every
        // field and refreshes rwdState.
        getliucheng(detail.getRWDID());
    }

    /**
     * Derives isCanHandle, isCanWrite and isNeedQZ from the flow steps, then sets the submit and
     * send-back buttons. For example, with rwdState "0" the back button stays disabled, because 0
     * - 1 is negative; with "2" it is enabled if the user can handle the order.
     */
    private void initWriteState() {
        if (lclist != null) {
            for (RWDLiucheng rwdliucheng : lclist) {
                // Names are compared trimmed on both sides, so surrounding spaces in either value
                // do not stop a match.
                if (getUserInfo().getUserName().trim().equals(rwdliucheng.getUserName().trim())) {
                    isCanHandle = true;
                    if ("1".equals(rwdliucheng.getNeedEdit())) {
                        isCanWrite = true;
                    }
                    // A signature is owed only when the step requires one (NeedQZ "1") and has not
                    // signed yet (IfQZ is not "1"); the row then shows the spinner instead of the
                    // plain sign button.
                    if ("1".equals(rwdliucheng.getNeedQZ()) && !rwdliucheng.getIfQZ().equals("1")) {
                        isNeedQZ = true;
                        findViewByID(R.id.qianzi_lin).setVisibility(View.VISIBLE);
                        qianzi_btn.setVisibility(View.GONE);
                        // Fetches this user's stored signatures (index 2) into qianzi_sp; if
                        // several steps match, the request is sent once per step.
                        getShouxiebyUserid(getUserInfo().getUserID(), 2, (OBHttpCommProvider) getOBHttpCommProvider());
                    }
                }
            }
        }

        // A completed order cannot be handled even by a user listed in the flow.
        if ("已完成".equals(State)) {
            isCanHandle = false;

        }
        if (!isCanHandle) {
            tijiao_tijiao_btn.setEnabled(false);
            tijiao_tijiao_btn.setBackgroundColor(getResources().getColor(R.color.gray));
        }

        tijiao_toback.setEnabled(false);
        if ((Integer.parseInt(rwdState) - 1) >= 0 && isCanHandle) {
            tijiao_toback.setEnabled(true);
        }

        // A user who may not edit but must sign only signs and submits, so the button is
        // relabelled "确认签字" (confirm signature).
        if (isNeedQZ && !isCanWrite) {
            tijiao_tijiao_btn.setText("确认签字");
        }

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tijiao_tijiao_btn:
                    // A required signature must be chosen before anything is sent; the toast asks
                    // the user to choose one.
                    if (isNeedQZ && qianzi_sp.getSelectedItem() == null) {
                        Toast.makeText(basicActivity, "请选择签字", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.setMessege("提交中...");
                        loadingDialog.show();
                    }
                    // Read-only path: the sign request (index 4) and the submit request (index 3)
                    // go out together, so their responses may arrive in either order; isClosing
                    // makes sure only one of them closes the fragment.
                    if (!isCanWrite) {
                        if (isNeedQZ) {
                            ShouxieQianzi shouxieQianzisp = (ShouxieQianzi) qianzi_sp.getSelectedItem();
                            if (shouxieQianzisp != null) {
                                qianzi(detail.getRWDID(), shouxieQianzisp.getMID());
                            }
                        }
                        // tijiaoRWD sends rwdState + 1, so a state bit of "2" submits the order to
                        // state 3.
                        tijiaoRWD(detail.getRWDID(),Integer.parseInt(rwdState));
                    } else {
                        // The construction-unit spinner is assumed to have a selection; only the
                        // supervision spinner is checked for null.
                        OrganizationInfo unitSpinner = (OrganizationInfo) ((HashMap) rwd_xgunit_spinner.getSelectedItem()).get("OrganizationInfo");
                        if (rwd_jlunit_spinner.getSelectedItem() != null) {
                            OrganizationInfo jlunitSpinner = (OrganizationInfo) ((HashMap) rwd_jlunit_spinner.getSelectedItem()).get("OrganizationInfo");

                            // FieldEngName and FieldValue are parallel: the i-th value is written
                            // to the i-th column, so adding or moving a field means changing both
                            // arrays.
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("table","T_Project_CYRWD_Master");
                            map.put("FieldEngName", new String[] {"RWDID","WXXMMC","StartLocation","EndLocation","SGDW",
                                    "SGOrganID","SGYQ","YQ","JLDW","JLOrganID","WXNR"});
                            String slocation = rwd_startstake_edit.getText().toString().trim();
                            String elocation = rwd_endstake_edit.getText().toString().trim();
                            // Stakes typed in "K" form are turned back into numbers before saving,
                            // which reverses the formatting in processInfo; any other text is sent
                            // as typed.
                            if(elocation.startsWith("K")){
                                elocation = "" + com.welberel.highway2.app.data.util.Converter.MilestoneNoToFloat(rwd_endstake_edit.getText().toString().trim());
                            }
                            if(slocation.startsWith("K")){
                                slocation = "" + com.welberel.highway2.app.data.util.Converter.MilestoneNoToFloat(rwd_startstake_edit.getText().toString().trim());
                            }

                            map.put("FieldValue", new Object[] { new String[] {detail.getRWDID(),rwd_name_edit.getText().toString().trim(),
                                    slocation,elocation,unitSpinner.getOrganName(),unitSpinner.getOrgStrucCode(),
                                    rwd_jsyq_edit.getText().toString().trim(),rwd_aqyq_edit.getText().toString().trim(),
                                    jlunitSpinner.getOrganName(),jlunitSpinner.getOrgStrucCode(),
                                    rwd_wxnr_edit.getText().toString().trim()}});
                            map.put("Action", 1);
                            // On success, the listener in updateNetWorkData goes on to sign and
                            // submit, so those steps happen only after the save succeeds.
                            updateNetWorkData(map,"NR");
                        }else{
                            showCommonToast("请选择监理单位");
                        }
                    }
                    break;
                case R.id.tijiao_toback:
                    // The dialog is shown before setContentView so that the custom layout replaces
                    // the content the AlertDialog installs when it is shown.
                    final AlertDialog dialog = new AlertDialog.Builder(basicActivity).create();
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.tl_baozhan_dialog);
                    TextView tiltle = (TextView) window.findViewById(R.id.msg_title);
                    tiltle.setText("提示信息");
                    TextView tv_show_msg = (TextView) window.findViewById(R.id.show_msg_text);
                    Button dialog_fou = (Button) window.findViewById(R.id.fou_btn);
                    Button dialog_yes = (Button) window.findViewById(R.id.shi_btn);
                    tv_show_msg.setText("确定要退回到上一步流程吗？");
                    dialog_fou.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Disabled while the send-back request is pending so it cannot be sent
                            // twice; case 5 enables it again when the server does not report
                            // success.
                            tijiao_toback.setEnabled(false);
                            OBHttpCommProvider obHttpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
                            // Requests the previous state with index 5, so a state bit of "3"
                            // sends the order back to 2.
                            backCYRwdState(detail.getRWDID(), Integer.parseInt(detail.getRWDStateBit())-1, 5,obHttpCommProvider);
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Posts {"RWDID": id} to the detail endpoint with index 1 and shows this fragment's loading
     * dialog until ParserAndProcessData dismisses it.
     */
    private void getliucheng(String T_Project_CYRWD_Master) {
        JSONObject issuedObj = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle params = new Bundle();
        params.putInt("index", 1);
        request.setRequestParams(params);
        request.setServerURL(ServerInfo.SERVER_GET_RWD_detail);
        OBHttpCommProvider httpCommProvider = null;

        try {
            issuedObj.put("RWDID", T_Project_CYRWD_Master);
            request.setJsonString(issuedObj.toString());
            httpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
            // When the provider is not yet bound, the request is queued instead of executed.
            if (!httpCommProvider.isBound()) {
                httpCommProvider.addToPenddingRequests(request);
            } else {
                httpCommProvider.excuteHttpRequest(request, true, false);
            }
            // The provider's own waiting dialog is hidden so that only loadingDialog shows
            // progress.
            httpCommProvider.hideWaitingDialog();
            if (loadingDialog != null && !loadingDialog.isShowing())
                loadingDialog.show();

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Posts the submit request (index 3) with Parameter [powerName, id, type + 1]; for example,
     * type 2 moves the order to state 3.
     */
    private void tijiaoRWD(String id, int type) {
        JSONObject issuedObj = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle params = new Bundle();
        params.putInt("index", 3);
        request.setRequestParams(params);
        request.setServerURL(ServerInfo.SERVER_SUBMIT_CYRWD);
        OBHttpCommProvider httpCommProvider = null;
        try {
            JSONArray mJsonArray = new JSONArray();
            mJsonArray.put(powerName);
            mJsonArray.put(id);
            mJsonArray.put(type + 1);

            issuedObj.put("incpic", 0);
            issuedObj.put("Parameter", mJsonArray);
            request.setJsonString(issuedObj.toString());
            httpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!httpCommProvider.isBound()) {
                httpCommProvider.addToPenddingRequests(request);
            } else {
                httpCommProvider.excuteHttpRequest(request, true, false);
            }
            httpCommProvider.hideWaitingDialog();
            if (loadingDialog != null && !loadingDialog.isShowing()) loadingDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }


    /**
     * Posts the sign request (index 4) with Parameter [signature MID, order id, DoType]; the
     * response is handled in case 4.
     */
    private void qianzi(String id, String Usermessage) {
        JSONObject issuedObj = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle params = new Bundle();
        params.putInt("index", 4);
        request.setRequestParams(params);
        request.setServerURL(ServerInfo.SERVER_CYRWD_QIANZI);
        OBHttpCommProvider httpCommProvider = null;
        try {
            JSONArray mJsonArray = new JSONArray();
            mJsonArray.put(Usermessage);
            mJsonArray.put(id);
            mJsonArray.put(DoType);

            issuedObj.put("incpic", 0);
            issuedObj.put("Parameter", mJsonArray);
            request.setJsonString(issuedObj.toString());
            httpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!httpCommProvider.isBound()) {
                httpCommProvider.addToPenddingRequests(request);
            } else {
                httpCommProvider.excuteHttpRequest(request, true, false);
            }
            httpCommProvider.hideWaitingDialog();
            if (loadingDialog != null && !loadingDialog.isShowing()) loadingDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Routes each response by the "index" its request carried. The loading dialog is dismissed on
     * the first response of any index, even when a second request is still outstanding.
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request,
                                              OBHttpResponse httpResponse) {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
        DataResult result = DataResult.DR_NORMAL_DATA;

        int index = request.getRequestParams().getInt("index");

        switch (index) {
            case 1:
                result = processInfo(request, httpResponse);
                break;
            case 2:
                result = processShouxieInfo(request, httpResponse);
                break;
            case 3:
                try {
                    Bundle json = httpResponse.getResponseData();
                    // The body's "ResponseMsg" is itself a JSON string and is parsed a second time
                    // to read stateMessage.
                    String tijiaoResponse = json.getString("ResponseMsg");

                    JSONObject jsonstateMessage = new JSONObject(tijiaoResponse);
                    String stateMessage = jsonstateMessage.getString("stateMessage");
                    // Only "成功" (success) closes the fragment; any other message leaves the screen
                    // open with no toast.
                    if ("成功".equals(stateMessage)) {
                        Toast.makeText(basicActivity, "提交成功", Toast.LENGTH_SHORT).show();
                        // isClosing is shared with case 4, so whichever response closes the
                        // fragment first stops the other from calling onBackPressed again.
                        if (!isClosing) {
                            isClosing = true;
                            onBackPressed();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    JSONArray ja = getResultContent(httpResponse);
                    if (ja == null) {
                        return DataResult.DR_EMPTY_DATA_RECORD;
                    }
                    if (ja.length() > 0) {
                        JSONObject jo = ja.getJSONObject(0);
                        // The check is on the object's text; optInt then gives 0 when "Res" is
                        // absent or not a number, so only an explicit 1 counts as success.
                        if (jo.toString().contains("Res")) {
                            if (jo.optInt("Res") == 1) {
                                Toast.makeText(basicActivity, "提交成功", Toast.LENGTH_SHORT).show();
                                // In the edit path, closing is left to the submit response in case
                                // 3.
                                if (!isCanWrite && !isClosing) {
                                    isClosing = true;
                                    onBackPressed();
                                }
                            }

                        }

                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                }
                break;
            case 5:
                JSONObject json;
                try {
                    json = new JSONObject(httpResponse.getResponseData().getString("ResponseMsg"));
                    Log.e(getRequestTag(), "" + json.getInt("stateCode"));
                    // stateCode 1 marks a successful send-back; the order then opens in
                    // ReplyXiaoxiu, and isBack makes this fragment close itself when it resumes.
                    if (json.getInt("stateCode") == 1) {
                        isBack = true;
                        Toast.makeText(basicActivity, "退回成功", Toast.LENGTH_SHORT).show();
                        startFragment(new ReplyXiaoxiu(null, false, detail.getRWDID(), true), true, "ReplyXiaoxiu", getRequestTag());
                    } else {
                        // On any other code the back button is enabled again so the user can
                        // retry.
                        tijiao_toback.setEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        return result;

    }

    /**
     * Set only by a successful send-back and read in onResume.
     */
    private boolean isBack = false;
    /**
     * Shared by cases 3 and 4 so onBackPressed runs at most once per fragment.
     */
    private boolean isClosing = false;
    /**
     * Signatures are appended, never replaced, so a repeated response adds to the list. An empty
     * array leaves the spinner without an adapter, and submit then asks for a signature.
     */
    private DataResult processShouxieInfo(OBHttpRequest request, OBHttpResponse httpResponse) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        JSONArray ja = getResultContent(httpResponse);
        if (ja == null) {
            return DataResult.DR_EMPTY_DATA_RECORD;
        }
        try {
            if (ja.length() > 0) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    ShouxieQianzi shouxieQianzi = new ShouxieQianzi();
                    shouxieQianzi.fromJson(jo);
                    shouxielist.add(shouxieQianzi);
                }
                // The adapter is built once over shouxielist, so later responses only need to
                // notify it.
                if (adapter == null) {
                    adapter = new ShouxieAdapter(HighwayApplication.getInstance(), basicActivity, shouxielist);
                    qianzi_sp.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return result;
    }

    /**
     * Copies the first record of the detail response into detail and fills the views from it; an
     * empty array changes nothing. On a JSON error, the views are filled from whatever detail
     * already held.
     */
    private DataResult processInfo(OBHttpRequest request, OBHttpResponse httpResponse) {
        DataResult result = DataResult.DR_NORMAL_DATA;

        JSONArray ja = getResultContent(httpResponse);
        if (ja == null) {
            return DataResult.DR_EMPTY_DATA_RECORD;
        }
        if (ja.length() > 0) {
            try {
                detail.fromJson(ja.getJSONObject(0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            rwd_orange_edit.setText(detail.getRWDNotes());
            rwd_number_edit.setText(detail.getRWDNumber());
            rwd_name_edit.setText(detail.getXMName());
            // A non-empty location that does not start with "K" is taken as a number and shown in
            // stake form, while "K" text and empty values are shown as they are; a non-numeric
            // value without "K" makes Float.parseFloat throw.
            if (!"".equals(detail.getStartLocation()) && !detail.getStartLocation().startsWith("K")) {
                rwd_startstake_edit.setText(Converter.FloatToMilestoneNo(Float.parseFloat(detail.getStartLocation())));
            } else
                rwd_startstake_edit.setText(detail.getStartLocation());
            if (!"".equals(detail.getEndLocation()) && !detail.getEndLocation().startsWith("K")) {
                rwd_endstake_edit.setText(Converter.FloatToMilestoneNo(Float.parseFloat(detail.getEndLocation())));
            } else
                rwd_endstake_edit.setText(detail.getEndLocation());
            rwd_date_edit.setText(detail.getCreateDate());

            rwd_xddate_edit.setText(detail.getXDSJ());
            rwd_wxxm_edit.setText(detail.getWXXM());
            rwd_wxlx_edit.setText(detail.getRWDType());
            rwd_wxmc_edit.setText(detail.getXMName());
            rwd_wxstartdate_edit.setText(detail.getYQKGSJ());
            rwd_wxenddate_edit.setText(detail.getYQWGSJ());
            // String.replace removes every occurrence of the road name from the content text, not
            // just the first.
            String wxnr = detail.getWXNR().toString();
            if (detail.getWXNR().contains(detail.getRoadName())) {
                wxnr = detail.getWXNR().replace(detail.getRoadName(), "");
            }
            rwd_wxnr_edit.setText(wxnr);

            rwd_jsyq_edit.setText(detail.getSGYQ());
            rwd_aqyq_edit.setText(detail.getYQ());
            rwd_wxfangan_edit.setText("");

            rwd_wxwcdate_edit.setText(detail.getZYJSSJ());
            // Units are matched by name against the activity lists; an unknown name selects
            // position 0.
            rwd_xgunit_spinner.setSelection(getUnitIndex(detail.getSGUnit()));
            rwd_jlunit_spinner.setSelection(getJLUnitIndex(detail.getJLUnit()));
            // Refreshes the state bit from the server, so submit and the back button use the
            // loaded value rather than the constructor's.
            rwdState = detail.getRWDStateBit();
        }
        return result;
    }


    /**
     * Linear scan by trimmed name; the last match wins, and the result is 0 when nothing matches
     * or the list is empty.
     */
    private int getUnitIndex(String SGUnit) {
        int index = 0;
        for (int i = 0; i < basicActivity.organizationInfos.size(); i++) {
            OrganizationInfo organizationinfo = (OrganizationInfo) basicActivity.organizationInfos.get(i).get("OrganizationInfo");
            if (SGUnit.trim().equals(organizationinfo.getOrganName().trim())) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Same lookup as getUnitIndex over the supervision list: last match wins, 0 when none.
     */
    private int getJLUnitIndex(String JLUnit) {
        int index = 0;
        for (int i = 0; i < basicActivity.jianliorganizationInfos.size(); i++) {
            OrganizationInfo organizationinfo = (OrganizationInfo) basicActivity.jianliorganizationInfos.get(i).get("OrganizationInfo");
            if (JLUnit.trim().equals(organizationinfo.getOrganName().trim())) {
                index = i;
            }
        }
        return index;
    }

    @Override
    public String getRequestTag() {
        return "RWDbianjiFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    boolean isOk = false;

    //提交修改信息
    private boolean updateNetWorkData(HashMap<String, Object> map, final String type) {
        // isOk is set by the listeners when Volley delivers the response, which happens after this
        // method has returned.
        isOk = false;
        // The field map is serialised to JSON and then Base64-encoded as the request body.
        String postbody = JsonUtils.toJson(map);
        String requestStr = JsonUtils.toBase64(postbody);

        CustomStringRequest request = new CustomStringRequest(
                ServerInfo.SERVER_UPLOAD_DATA_SAP, requestStr, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The loading dialog is left showing here; the follow-up sign and submit responses
                // dismiss it in ParserAndProcessData.
                isOk = true;
                Log.e(getRequestTag(), response);
                if ("NR".equals(type)) {
                    Toast.makeText(basicActivity, "编辑成功", Toast.LENGTH_SHORT).show();
                    // Signing comes before submitting, the same order as in the read-only path of
                    // the click listener.
                    if (isNeedQZ) {
                        ShouxieQianzi shouxieQianzisp = (ShouxieQianzi) qianzi_sp.getSelectedItem();
                        if (shouxieQianzisp != null) {
                            qianzi(detail.getRWDID(), shouxieQianzisp.getMID());
                        }
                    }
                    tijiaoRWD(detail.getRWDID(),Integer.parseInt(rwdState));
                } else if ("slNR".equals(type)) {
                    tijiaoRWD(detail.getRWDID(),Integer.parseInt(rwdState));
                    Toast.makeText(basicActivity, "编辑成功", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The first toast shows Volley's message; the second names what failed: "内容编辑失败"
                // (content edit failed) for "NR" and "数量编辑失败" (quantity edit failed) for any other
                // type.
                isOk = false;
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                Toast.makeText(basicActivity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                if ("NR".equals(type)) {
                    Toast.makeText(basicActivity, "内容编辑失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(basicActivity, "数量编辑失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Queued under getRequestTag(), the same tag given to the loading dialog.
        ApiClient.getInstance().addRequest(getRequestTag(), request);
        return isOk;
    }

    @Override
    public void onResume() {
        // After a successful send-back, ReplyXiaoxiu was pushed on top of this fragment; when the
        // user returns here, the fragment closes itself.
        Log.e(getTag(), "是否退回" + isBack);
        if (isBack) {
            // onBackPressed is posted on the title bar with a 100 ms delay instead of being called
            // inside onResume.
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
