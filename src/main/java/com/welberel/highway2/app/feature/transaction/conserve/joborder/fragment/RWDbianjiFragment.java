/*
 * Shows a maintenance task order for editing, lets the current process handler save its fields and
 * estimated quantities, and submits it to the next step or sends it back one step. Loading starts
 * in initContent: request 1 fetches the order detail, and its reply triggers request 2 for the
 * quantity rows. Each request carries an "index" in its params, and ParserAndProcessData uses that
 * index to route the reply. Saving runs three calls in order: the master-table update, then the
 * quantity-table update if there are rows, then the submit request (index 3). Going back uses
 * index 4, and onResume then leaves the screen once the reply fragment returns. The lclist and
 * State passed in decide which buttons are active.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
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
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.view.DiseaseTypeDialog;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.OrganizationInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RWDGLJXHDetail;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RWDLiucheng;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RWDygsl;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.AddMachineReceiveDialog;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.AddVehicleMachineDialog;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.MachineReceiveView;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.MaterialsReceiveDialog;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.MaterialsReceiveView;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.UserCheckInDialog;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.UserReceiveDialog;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.UserReceiveView;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.MyToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RWDbianjiFragment extends OBHttpCommFragement {

    /**
     * Filled by processInfo from the first row of the detail reply; later read for the push
     * message text in tijiaoRWD.
     */
    public RwdDetail detail;
    @BindView(R.id.hainan_rcj_lin)
    LinearLayout mLinHainanRcj;
    @BindView(R.id.ygsl_lin_not_hainan)
    LinearLayout ygsl_lin;
    @BindView(R.id.disease_detaile_wxmc_ll)
    LinearLayout mLinwxmc;
    //维修方案
    @BindView(R.id.disease_detaile_wxfa_ll)
    LinearLayout mLinwxfa;
    //监理单位
    @BindView(R.id.disease_detaile_jldw_ll)
    LinearLayout mLinjldw;
    //施工单位
    @BindView(R.id.disease_detaile_sgdw_ll)
    LinearLayout mLinsgdw;
    @BindView(R.id.rwd_repair_type_ll)
    LinearLayout mLinWxlx;
    @BindView(R.id.ygsl_lin_not_hainan_parent)
    LinearLayout mLinYgslLin;
    @BindView(R.id.bhlx_other_ll)
    LinearLayout llBhlxOther;
    @BindView(R.id.bhxm_tv)
    TextView tvBhxm;
    @BindView(R.id.sp_wxxm)
    Spinner spWxxm;
    @BindView(R.id.wxlx_ll_hn)
    LinearLayout llWxlxHn;
    @BindView(R.id.sp_wxlx)
    Spinner spWxlx;
    @BindView(R.id.rwd_wxlx_label)
    TextView tvWxlxLabel;
    @BindView(R.id.sp_bhwz)
    Spinner spBhwz;

    DiseaseTypeDialog mTypeDialog;
    //领料view
    @BindView(R.id.rwdbj_materials_receive_view)
    MaterialsReceiveView mMaterialsReceiveView;
    //机械view
    @BindView(R.id.rwdbj_machine_receive_view)
    MachineReceiveView mMachineReceiveView;
    //人员
    @BindView(R.id.rwdbj_user_receive_view)
    UserReceiveView mUserReceiveView;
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
    private Button tijiao_toback;
    private Button tijiao_tijiao_btn;

    AddVehicleMachineDialog addVehicleMachineDialog;
    private LoadingDialog loadingDialog;

    /**
     * Estimated-quantity rows, rebuilt by processslInfo; the text watchers in addslView edit these
     * same objects, and updateNetWorkData sends them as the second save step.
     */
    private List<RWDygsl> ygsllist = new ArrayList<>();
    /**
     * Process steps handed in by the caller; initWriteState matches them against the logged-in
     * user.
     */
    private List<RWDLiucheng> lclist = new ArrayList<>();
    /**
     * True only when a step for the current user has NeedEdit "True"; when false, submitting skips
     * both table updates and goes straight to tijiaoRWD.
     */
    private boolean isCanWrite = false;
    /**
     * True when any step belongs to the current user and the order is not finished; when false,
     * the submit button is disabled.
     */
    private boolean isCanHandle = false;
    private String State = "进行中";
    /**
     * Taken from detail.getRWDStateBit() in processInfo and sent unchanged as RWDState when
     * submitting; stays "" until the detail reply arrives.
     */
    private String rwdState = "";
    /**
     * Set only inside the Volley callbacks, so it changes after updateNetWorkData has already
     * returned.
     */
    boolean isOk = false;
    String rwdid;

    private AddMachineReceiveDialog addMachineReceiveDialog;
    private MaterialsReceiveDialog materialsReceiveDialog;
    private UserReceiveDialog userReceiveDialog;
    private UserCheckInDialog userCheckInDialog;
    // 领料
    @BindView(R.id.rwdbj_receive_materials_txt)
    TextView mTxtReceiveMaterials;
    // 领机械
    @BindView(R.id.rwdbj_receive_machine_txt)
    TextView mTxtReceiveMachine;
    // 领用人员
    @BindView(R.id.rwdbj_receive_user_txt)
    TextView mTxtReceiveUser;

    @BindView(R.id.rwdbj_receive_machine_check_ck)
    CheckBox mMachineCheck;
    @BindView(R.id.rwdbj_receive_user_check_in_txt)
    TextView mTxtCheckinUser;



    /**
     * Set when the back-step reply reports success; onResume then closes this fragment after the
     * reply fragment it opened returns.
     */
    boolean isBack = false;
    /**
     * rwdid keys every request made here; State "已完成" locks the screen in initWriteState.
     */
    public RWDbianjiFragment(String rwdid, List<RWDLiucheng> lclist, String State) {
        super(R.layout.tl_rwdbianji_fragment, null);
        this.rwdid = rwdid;
        this.lclist = lclist;
        this.State = State;
    }

    @Override
    protected void initContent() {
        setTitle("编辑任务单");

        // The loading dialog gets the provider and request tag, so closing it can cancel this
        // fragment's pending HTTP posts.
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());

        detail = new RwdDetail();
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
        // A copy of the activity's unit list, so the adapter holds its own list; each item is a
        // HashMap with the OrganizationInfo stored under the key "OrganizationInfo".
        List srclist = new ArrayList<>();
        srclist.addAll(basicActivity.organizationInfos);
        rwd_xgunit_spinner.setAdapter(new InfoSpinnerAdapter(basicActivity, srclist, R.layout.simple_spinner_item) {
            @Override
            protected void setText(TextView textView, int position) {
                OrganizationInfo info = (OrganizationInfo) ((HashMap) getItem(position)).get("OrganizationInfo");
                textView.setText(info.getOrganName());
            }
        });
        // The supervising-unit spinner uses the same item shape as the one above, built from
        // jianliorganizationInfos.
        List srclist1 = new ArrayList<>();
        srclist1.addAll(basicActivity.jianliorganizationInfos);
        rwd_jlunit_spinner.setAdapter(new InfoSpinnerAdapter(basicActivity, srclist1, R.layout.simple_spinner_item) {
            @Override
            protected void setText(TextView textView, int position) {
                OrganizationInfo info = (OrganizationInfo) ((HashMap) getItem(position)).get("OrganizationInfo");
                textView.setText(info.getOrganName());
            }
        });
        rwd_jsyq_edit = (EditText) findViewByID(R.id.rwd_jsyq_edit);
        rwd_aqyq_edit = (EditText) findViewByID(R.id.rwd_aqyq_edit);
        tijiao_toback = (Button) findViewByID(R.id.tijiao_toback);
        tijiao_tijiao_btn = (Button) findViewByID(R.id.tijiao_tijiao_btn);
        tijiao_toback.setOnClickListener(clickListener);
        tijiao_tijiao_btn.setOnClickListener(clickListener);

        // Must run after the two buttons are found, because it enables or disables them.
        initWriteState();

        Log.e(getRequestTag(), rwdid);
        // Starts the load chain: the reply to this request (index 1) sends the quantity request
        // (index 2).
        getliucheng(rwdid);

        // 领料
        mTxtReceiveMaterials.setOnClickListener(v -> {
            if (materialsReceiveDialog != null && materialsReceiveDialog.isShowing()) {
                materialsReceiveDialog.dismiss();
            }
            materialsReceiveDialog = new MaterialsReceiveDialog(getContext(), R.style.Custom_share_Dialog, this);
            if(rwd_jsyq_edit != null) {
                // rwd_jsyq_edit is used only as a handler for a 200 ms delay. The dialog's type
                // and list loading is queued here but runs after show() below, because this click
                // handler finishes first.
                rwd_jsyq_edit.postDelayed(() -> {
                    materialsReceiveDialog.initMaterialsReceiveType();
                    materialsReceiveDialog.initMaterialsReceiveList();
                }, 200);
            }


            materialsReceiveDialog.setRwdId(rwdid);
            List<RWDygsl> hisData = mMaterialsReceiveView.getMaterialsHisData();
            // Passes the rows already in the materials view so the dialog knows what has been
            // chosen.
            materialsReceiveDialog.setHasSelectMaterials(hisData);
            materialsReceiveDialog.setAddListerer(new MaterialsReceiveDialog.AddListener() {
                @Override
                public void doAddSuccess() {
                    // After a successful add, the materials view reloads its history for this
                    // order; the list callback does nothing.
                    mMaterialsReceiveView.getMaterialsReceiveHistory(rwdid);
                }

                @Override
                public void doAddMaterialsList(@NonNull List<? extends RWDGLJXHDetail> list) {
                }
            });
            materialsReceiveDialog.show();
        });
        // 领机
        mTxtReceiveMachine.setOnClickListener(v -> {
            if (addVehicleMachineDialog != null && addVehicleMachineDialog.isShowing()) {
                addVehicleMachineDialog.dismiss();
            }
            addVehicleMachineDialog = new AddVehicleMachineDialog(getContext(), R.style.Custom_share_Dialog, this);
            // The machine dialog takes a Kotlin Function0, so the Java callback must return
            // Unit.INSTANCE; it reloads the machine view's history.
            addVehicleMachineDialog.setAddListererX(new Function0<Unit>(){
                @Override
                public Unit invoke() {
                    mMachineReceiveView.getMaterialsReceiveHistory(rwdid);
                    return Unit.INSTANCE;
                }
            });
            addVehicleMachineDialog.setRwdId(rwdid);
            addVehicleMachineDialog.show();
            if(rwd_jsyq_edit != null) {
                // Requests the machine list 200 ms after the dialog is shown.
                rwd_jsyq_edit.postDelayed(() -> addVehicleMachineDialog.reqMachineVehicleList("机械"), 200);
            }
        });
        mMachineReceiveView.setBaseFragment(this);
        // 领用人员
        mTxtReceiveUser.setOnClickListener(v -> {
            // Blocks opening the dialog once the view already holds 7 or more records, and shows a
            // toast that no more personnel types are available.
            if(mUserReceiveView.getMachineHisData().size() >= 7) {
                MyToastUtil.showShort(getContext(), "暂无更多人员类型");
                return;
            }
            if (userReceiveDialog != null && userReceiveDialog.isShowing()) {
                userReceiveDialog.dismiss();
            }
            userReceiveDialog = new UserReceiveDialog(getContext(), R.style.Custom_share_Dialog);

            userReceiveDialog.setRwdId(rwdid);
            userReceiveDialog.show();
            // The already-selected records are handed to the dialog 200 ms after it is shown;
            // unlike the dialogs above, this call has no null check on rwd_jsyq_edit.
            rwd_jsyq_edit.postDelayed(() -> userReceiveDialog.setHasSelectMachine(mUserReceiveView.getMachineHisData()), 200);
        });
        mUserReceiveView.setBaseFragment(this);

        // Hides the views bound as mLinHainanRcj, llWxlxHn and spWxxm and shows the plain
        // maintenance-item text field instead; these hidden views are still filled in processInfo.
        mLinHainanRcj.setVisibility(View.GONE);
        llWxlxHn.setVisibility(View.GONE);
        spWxxm.setVisibility(View.GONE);
        rwd_wxxm_edit.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses one DiseaseTypeDialog. The selected type's BHTypeName is written into tvBhxm, and the
     * dialog loads names for "其它" after it is shown.
     */
    private void showBhxmDialog() {
        if (mTypeDialog == null) {
            mTypeDialog = new DiseaseTypeDialog(getContext(), R.style.Custom_share_Dialog);
        }

        mTypeDialog.setClickListener(diseaseTypeInfo -> {
            String bhTypeName = diseaseTypeInfo.getBHTypeName();
            tvBhxm.setText(bhTypeName);
        });

        mTypeDialog.show();
        mTypeDialog.getProjectNames("其它");
    }


    /**
     * Compares trimmed user names with each step, so a step name with extra spaces still matches.
     * A finished order disables both buttons, whatever the steps say; for example, the current
     * user with NeedEdit "True" on a "已完成" order keeps isCanWrite true but gets no active submit
     * button.
     */
    private void initWriteState() {
        if (lclist != null) {
            for (RWDLiucheng liucheng : lclist) {
                if (getUserInfo().getUserName().trim().equals(liucheng.getUserName().trim())) {
                    isCanHandle = true;
                    if ("True".equals(liucheng.getNeedEdit())) {
                        isCanWrite = true;
                    }
                }
            }
        }

        if("已完成".equals(State)) {
            isCanHandle = false;
            tijiao_toback.setEnabled(false);
        }

        if (!isCanHandle) {
            tijiao_tijiao_btn.setEnabled(false);
            tijiao_tijiao_btn.setBackgroundColor(getResources().getColor(R.color.gray));
        }
    }

    /**
     * Request 1: posts {"RWDID": rwdid} to the detail endpoint. If the provider service is not
     * bound yet, the request is queued as pending instead of sent.
     */
    private void getliucheng(String rwdid) {
        JSONObject jsonObject = new JSONObject();

        final OBHttpRequest httpRequest = new OBHttpRequest();
        httpRequest.setLoopBack(false);
        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        final Bundle sessionInfo = new Bundle();
        sessionInfo.putInt("index", 1);
        httpRequest.setRequestParams(sessionInfo);
        httpRequest.setServerURL(ServerInfo.SERVER_GET_RWD_detail);

        try {
            jsonObject.put("RWDID", rwdid);
            httpRequest.setJsonString(jsonObject.toString());

            OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!provider.isBound()) {
                provider.addToPenddingRequests(httpRequest);
            } else {
                provider.excuteHttpRequest(httpRequest, true, false);
            }
            // Replaces the provider's own waiting dialog with this fragment's loading dialog.
            provider.hideWaitingDialog();
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Request 2: the same pattern as getliucheng, sent to the estimated-quantity endpoint. It is
     * sent only from the index 1 branch of ParserAndProcessData.
     */
    private void getygsl(String rwdid) {
        JSONObject jsonObject = new JSONObject();

        final OBHttpRequest httpRequest = new OBHttpRequest();
        httpRequest.setLoopBack(false);
        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        final Bundle sessionInfo = new Bundle();
        sessionInfo.putInt("index", 2);
        httpRequest.setRequestParams(sessionInfo);
        httpRequest.setServerURL(ServerInfo.SERVER_GET_RWD_ygsll);

        try {
            jsonObject.put("RWDID", rwdid);
            httpRequest.setJsonString(jsonObject.toString());

            OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!provider.isBound()) {
                provider.addToPenddingRequests(httpRequest);
            } else {
                provider.excuteHttpRequest(httpRequest, true, false);
            }
            provider.hideWaitingDialog();
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Request 3 moves the order to the next step. RWDNumber comes from the text field, while
     * pContent, the notice text for the next handler, uses the number held in detail. DBName is
     * sent as an empty string.
     */
    private void tijiaoRWD(String rwdid, String rwdState) {
        JSONObject jsonObject = new JSONObject();

        final OBHttpRequest httpRequest = new OBHttpRequest();
        httpRequest.setLoopBack(false);
        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        final Bundle sessionInfo = new Bundle();
        sessionInfo.putInt("index", 3);
        httpRequest.setRequestParams(sessionInfo);
        httpRequest.setServerURL(ServerInfo.SERVER_GET_RWD_bianji_tijiao);

        try {
            jsonObject.put("DBName", "");
            jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
            jsonObject.put("RWDID", rwdid);
            jsonObject.put("RWDNumber", rwd_number_edit.getText().toString().trim());
            jsonObject.put("UserID", getUserInfo().getUserID());
            jsonObject.put("UserName", getUserInfo().getUserName());
            jsonObject.put("RWDState", rwdState);
            jsonObject.put("OrganID", getUserInfo().getOrganStrucCode());
            jsonObject.put("pContent", "有任务单（" + detail.getRWDNumber() + "）需要你处理");

            httpRequest.setJsonString(jsonObject.toString());

            OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!provider.isBound()) {
                provider.addToPenddingRequests(httpRequest);
            } else {
                provider.excuteHttpRequest(httpRequest, true, false);
            }
            provider.hideWaitingDialog();
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Every reply first closes the loading dialog. For index 1 the next request, which shows the
     * dialog again, is sent before the detail is drawn.
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        DataResult result = DataResult.DR_NORMAL_DATA;
        // The index read here is the value each sender put in the request's params Bundle. Index 5
        // from getchooselistsg has no case, so it falls to default and keeps DR_NORMAL_DATA.
        final int requestIndex = request.getRequestParams().getInt("index");
        switch (requestIndex) {
            case 1:
                getygsl(rwdid);
                result = processInfo(request, response);
                break;
            case 2:
                result = processslInfo(request, response);
                break;
            case 3:
                    try {
                        // ResponseMsg is itself a JSON string and is parsed a second time. Only
                        // stateMessage "成功" gives feedback and goes back; any other message leaves
                        // the screen with the loading dialog already closed.
                        String responseData = response.getResponseData().getString("ResponseMsg");
                        JSONObject jsonObject = new JSONObject(responseData);
                        String stateMessage = jsonObject.getString("stateMessage");
                        if("成功".equals(stateMessage)) {
                            Toast.makeText(basicActivity, "提交成功", Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                break;
            case 4:
                // Index 4 is the value the back-step confirmation passes to getRwdState.
                JSONArray company = getResultContent(response);
                if (company == null) {
                    result = DataResult.DR_EMPTY_DATA_RECORD;
                    break;
                }
                if (company != null && company.length() > 0) {
                    try {
                        JSONObject object = company.getJSONObject(0);
                        int curXh = object.getInt("CurXH");
                        Log.e(getTag(), "" + curXh);
                        // A CurXH of -1 or less counts as failure and does nothing. Any other
                        // value marks isBack and opens a reply fragment for this order, so
                        // onResume can close this screen afterwards.
                        if (curXh > -1) {
                            isBack = true;
                            Toast.makeText(basicActivity, "退回成功", Toast.LENGTH_SHORT).show();
                            ReplyAddOrUpdateFragment replyAddOrUpdateFragment = new ReplyAddOrUpdateFragment(rwdid, "", "", null, false, true);
                            startFragment(replyAddOrUpdateFragment, true, "ReplyAddOrUpdateFragment", getTag());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;

            default:
                break;
        }

        return result;
    }

    /**
     * Returns DR_EMPTY_DATA_RECORD only for a null array. An empty array still returns
     * DR_NORMAL_DATA with no fields filled. If fromJson throws, the fields are filled from
     * whatever detail already holds.
     */
    private DataResult processInfo(OBHttpRequest request, OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        JSONArray company = getResultContent(response);
        if (company == null) {
            return DataResult.DR_EMPTY_DATA_RECORD;
        }
        if (company != null && company.length() > 0) {
            try {
                JSONObject object = company.getJSONObject(0);
                detail.fromJson(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            rwd_orange_edit.setText(detail.getOrganName());
            rwd_number_edit.setText(detail.getRWDNumber());
            rwd_name_edit.setText(detail.getXMName());
            // A stored location must be empty, start with "K", or be a decimal number. A value
            // such as "12.5" goes through Float.parseFloat and Converter.FloatToMilestoneNo before
            // display; a value such as "K12+500" is shown as stored.
            if ("".equals(detail.getStartLocation()) || detail.getStartLocation().startsWith("K")) {
                rwd_startstake_edit.setText(detail.getStartLocation());
            } else {
                rwd_startstake_edit.setText(Converter.FloatToMilestoneNo(Float.parseFloat(detail.getStartLocation())));
            }

            if ("".equals(detail.getEndLocation()) || detail.getEndLocation().startsWith("K")) {
                rwd_endstake_edit.setText(detail.getEndLocation());
            } else {
                rwd_endstake_edit.setText(Converter.FloatToMilestoneNo(Float.parseFloat(detail.getEndLocation())));
            }

            rwd_date_edit.setText(detail.getCreateDate());
            rwd_xddate_edit.setText(detail.getCreateDate());
            rwd_wxxm_edit.setText(detail.getWXXM());
            // The maintenance-item spinner always holds a single entry: "其它" when WXXM is empty,
            // otherwise WXXM itself.
            if(TextUtils.isEmpty(detail.getWXXM())) {
                spWxxm.setAdapter(new InfoSpinnerAdapter(basicActivity, Arrays.asList(new Object[]{"其它"}), R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView textView, int position) {
                        String info = (String) getItem(position);
                        textView.setText(info);
                    }
                });
            } else {
                spWxxm.setAdapter(new InfoSpinnerAdapter(basicActivity, Arrays.asList(new Object[]{detail.getWXXM()}), R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView textView, int position) {
                        String info = (String) getItem(position);
                        textView.setText(info);
                    }
                });
            }

            tvBhxm.setText(detail.getBHName());
            // The position spinner gets an adapter only when BHPosition is not empty; otherwise it
            // keeps whatever it already had.
            if(!TextUtils.isEmpty(detail.getBHPosition())) {
                spBhwz.setAdapter(new InfoSpinnerAdapter(basicActivity, Arrays.asList(new Object[]{detail.getBHPosition()}), R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView textView, int position) {
                        String info = (String) getItem(position);
                        textView.setText(info);
                    }
                });
            }
            rwd_wxlx_edit.setText(detail.getRWDType());
            rwd_wxmc_edit.setText(detail.getXMName());
            rwd_wxstartdate_edit.setText(detail.getYQKGSJ());
            rwd_wxenddate_edit.setText(detail.getYQWGSJ());
            rwd_wxnr_edit.setText(detail.getWXNR());
            rwd_jsyq_edit.setText(detail.getSGYQ());
            rwd_aqyq_edit.setText(detail.getYQ());
            rwd_wxfangan_edit.setText("");
            rwd_wxwcdate_edit.setText(detail.getZYJSSJ());
            // Both unit lookups fall back to index 0 when no code matches, so an unknown unit
            // selects the first entry.
            rwd_xgunit_spinner.setSelection(getUnitIndex(detail.getSGOrganID()));
            rwd_jlunit_spinner.setSelection(getJLUnitIndex(detail.getJLOrganID()));
            rwdState = detail.getRWDStateBit();
        }

        return result;
    }

    /**
     * Sends index 5 with Parameter [rwdid, start as float, end as float]. An empty end location is
     * sent as 0 rather than converted, while an empty start is still passed to MilestoneNoToFloat.
     */
    public void getchooselistsg(String rwdid, String startlocation, String endlocation) {
        JSONObject jsonObject = new JSONObject();
        JSONArray rwdids = new JSONArray();
        rwdids.put(rwdid);
        if (TextUtils.isEmpty(startlocation)) {
            startlocation = "";
        }
        if (TextUtils.isEmpty(endlocation)) {
            endlocation = "";
        }

        rwdids.put(Converter.MilestoneNoToFloat(startlocation));
        if (endlocation.length() > 0) {
            rwdids.put(Converter.MilestoneNoToFloat(endlocation));
        } else {
            rwdids.put(0);
        }
        try {

            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", rwdids);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), jsonObject, 5, ServerInfo.Server_GET_LIUCHENGsg, getRequestTag());
    }

    /**
     * Clears the list and the row views before rebuilding them, so a repeated reply does not
     * duplicate rows. A null or empty reply returns DR_EMPTY_DATA_RECORD and leaves the existing
     * rows untouched.
     */
    private DataResult processslInfo(OBHttpRequest request, OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        JSONArray company = getResultContent(response);
        if (company == null) {
            return DataResult.DR_EMPTY_DATA_RECORD;
        }
        if (company != null && company.length() > 0) {
            ygsllist.clear();
            ygsl_lin.removeAllViews();
            for (int i = 0; i < company.length(); i++) {
                RWDygsl dygsl = new RWDygsl();
                try {
                    JSONObject object = company.getJSONObject(i);
                    // If a row fails to parse, the partly filled object is still added and gets a
                    // view.
                    dygsl.fromJson(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The same object goes into ygsllist and into addslView, so edits made in the
                // row's text field change the list entry directly.
                ygsllist.add(dygsl);
                ygsl_lin.addView(addslView(dygsl));
            }
        } else {
            return DataResult.DR_EMPTY_DATA_RECORD;
        }

        return result;
    }


    /**
     * Scans the whole list and keeps the last match. For example, codes [A, B, B] with unit B give
     * 2, and a missing code gives 0.
     */
    private int getUnitIndex(String unit) {
        int index = 0;
        for (int i = 0; i < basicActivity.organizationInfos.size(); i++) {
            OrganizationInfo info = (OrganizationInfo) basicActivity.organizationInfos.get(i).get("OrganizationInfo");
            if (unit.trim().equals(info.getOrgStrucCode().trim())) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Same lookup as getUnitIndex, but over the supervising-unit list, so its result matches
     * rwd_jlunit_spinner positions.
     */
    private int getJLUnitIndex(String unit) {
        int index = 0;
        for (int i = 0; i < basicActivity.jianliorganizationInfos.size(); i++) {
            OrganizationInfo info = (OrganizationInfo) basicActivity.jianliorganizationInfos.get(i).get("OrganizationInfo");
            if (unit.trim().equals(info.getOrgStrucCode().trim())) {
                index = i;
            }
        }
        return index;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tijiao_toback:
                    // The dialog must be shown before setContentView on its window, so the custom
                    // layout's views exist when looked up.
                    final AlertDialog dialog = new AlertDialog.Builder(basicActivity).create();
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.tl_baozhan_dialog);
                    TextView text = (TextView) window.findViewById(R.id.msg_title);
                    text.setText("提示信息");
                    TextView msgtext = (TextView) window.findViewById(R.id.show_msg_text);
                    Button fou_btn = (Button) window.findViewById(R.id.fou_btn);
                    Button shi_btn = (Button) window.findViewById(R.id.shi_btn);
                    msgtext.setText("确定要退回到上一步流程吗？");
                    fou_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    shi_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
                            if (loadingDialog != null && !loadingDialog.isShowing()) {
                                loadingDialog.show();
                            }
                            // The loading dialog is shown before the index 4 request;
                            // ParserAndProcessData closes it when the reply arrives.
                            getRwdState(rwdid, 4, provider);
                        }
                    });
                    break;
                case R.id.tijiao_tijiao_btn:
                    // The loading dialog is shown for every submit path. It is closed by the reply
                    // handler or by the Volley error listener.
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.setMessege("提交中...");
                        loadingDialog.show();
                    }

                    // Users who may handle the order but not edit it only advance it; their edits
                    // to fields and quantities are not saved.
                    if (!isCanWrite) {
                        tijiaoRWD(rwdid, rwdState);
                        return;
                    }

                    HashMap<String, Object> data = new HashMap<>();
                    HashMap<String, Object> organizationInfo = (HashMap<String, Object>) rwd_xgunit_spinner.getSelectedItem();
                    OrganizationInfo info;
                    // Without a selected supervising unit, a blank OrganizationInfo stands in, so
                    // JLDW and JLOrganID are sent as empty strings.
                    if (rwd_jlunit_spinner.getSelectedItem() != null) {
                        info = (OrganizationInfo) ((HashMap<String, Object>) rwd_jlunit_spinner.getSelectedItem()).get("OrganizationInfo");
                    } else {
                        info = new OrganizationInfo();
                        info.setOrganName("");
                        info.setOrganID("");
                        info.setOrgStrucCode("");
                    }

                    data.put("table", "T_Project_CYRWD_Master");
                    String startstake = rwd_startstake_edit.getText().toString().trim();
                    String endstake = rwd_endstake_edit.getText().toString().trim();
                    // Stakes entered in "K" form are converted to a float string before saving.
                    // Any other text, such as a plain number, is sent as typed.
                    if (endstake.startsWith("K")) {
                        endstake = "" + Converter.MilestoneNoToFloat(rwd_endstake_edit.getText().toString().trim());
                    }
                    if (startstake.startsWith("K")) {
                        startstake = "" + Converter.MilestoneNoToFloat(rwd_startstake_edit.getText().toString().trim());
                    }
                    // FieldEngName and the single row inside FieldValue are parallel 11-item
                    // arrays: SGDW and SGOrganID get empty strings, and JLOrganID gets the
                    // supervising unit's structure code.
                    data.put("FieldEngName", new String[]{"RWDID", "WXXMMC", "StartLocation", "EndLocation", "SGDW", "SGOrganID", "SGYQ", "YQ", "JLDW", "JLOrganID","WXNR"});
                    data.put("FieldValue", new Object[]{new String[]{rwdid, rwd_name_edit.getText().toString().trim(),
                            startstake, endstake, "", "",
                            rwd_jsyq_edit.getText().toString().trim(), rwd_aqyq_edit.getText().toString().trim(),
                            (info != null ? info.getOrganName() : ""), (info != null ? info.getOrgStrucCode() : ""),
                            rwd_wxnr_edit.getText().toString().trim()
                    }});
                    data.put("Action", 1);

                    // Tag "NR" marks the master-table save; its success callback starts the
                    // quantity save or the submit.
                    updateNetWorkData(data, "NR");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Serializes the map to JSON and encodes it with JsonUtils.toBase64, then queues it on
     * ApiClient under this fragment's request tag. The returned flag is read before the async
     * reply arrives, and the caller ignores it.
     */
    private boolean updateNetWorkData(HashMap<String, Object> data, String tag) {
        isOk = false;
        String params = JsonUtils.toJson(data);
        String jsonStringEncode = JsonUtils.toBase64(params);
        CustomStringRequest request = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, jsonStringEncode, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                isOk = true;
                Log.e(getRequestTag(), response);
                if ("NR".equals(tag)) {
                    // When there are quantity rows, the second save is chained under tag "slNR"
                    // with one [ID, YGSL, YGJE] row per list entry. When there are none, the order
                    // is submitted directly.
                    if (ygsllist.size() > 0) {
                        HashMap<String, Object> data1 = new HashMap<>();
                        data1.put("table", "T_Project_CYRWD_GCLRecord");
                        data1.put("FieldEngName", new String[]{"ID", "YGSL", "YGJE"});
                        Object[] obj = new Object[ygsllist.size()];
                        for (int i = 0; i < ygsllist.size(); i++) {
                            RWDygsl dygsl = ygsllist.get(i);
                            obj[i] = new String[]{dygsl.getID(), dygsl.getYGSL(), dygsl.getYGJE()};
                        }

                        data1.put("FieldValue", obj);
                        data1.put("Action", 1);
                        updateNetWorkData(data1, "slNR");
                    } else {
                        tijiaoRWD(rwdid, rwdState);
                        Toast.makeText(basicActivity, "编辑成功", Toast.LENGTH_SHORT).show();
                    }
                } else if ("slNR".equals(tag)) {
                    // Submission runs only after both saves succeed, so a failed quantity save
                    // leaves the order at its current step.
                    tijiaoRWD(rwdid, rwdState);
                    Toast.makeText(basicActivity, "编辑成功", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the Volley message is shown first, then which stage failed: "NR" for
                // the content save, anything else for the quantity save.
                isOk = false;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(basicActivity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                if ("NR".equals(tag)) {
                    Toast.makeText(basicActivity, "内容编辑失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(basicActivity, "数量编辑失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ApiClient.getInstance().addRequest(getRequestTag(), request);
        return isOk;
    }

    /**
     * Inflates one quantity row showing name, unit, unit price, quantity and amount. Only the
     * quantity field is editable, and it writes back into the row's object.
     */
    private View addslView(RWDygsl rwDygsl) {
        View view = LayoutInflater.from(basicActivity).inflate(R.layout.tl_dcl_ygsl_item, null);
        TextView sl_xmmc = (TextView) view.findViewById(R.id.sl_xmmc);
        TextView sl_dw = (TextView) view.findViewById(R.id.sl_dw);
        TextView sl_dj = (TextView) view.findViewById(R.id.sl_dj);
        final EditText sl_sl = (EditText) view.findViewById(R.id.sl_sl);
        TextView sl_fy = (TextView) view.findViewById(R.id.sl_fy);

        sl_xmmc.setText(rwDygsl.getXMMC());
        sl_dw.setText(rwDygsl.getUnit());
        sl_dj.setText(rwDygsl.getUnitPrice());
        sl_sl.setText(rwDygsl.getYGSL());
        sl_fy.setText(rwDygsl.getYGJE());
        sl_sl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input is ignored. For any other text, YGSL is stored first. YGJE is then
                // recomputed as quantity times unit price, so "3" at a unit price of 2.5 gives
                // "7.5". Non-numeric text keeps the new YGSL but leaves the old YGJE, because the
                // parse throws before setYGSL for the amount runs.
                if (!"".equals(sl_sl.getText().toString().trim())) {
                    for (int i = 0; i < ygsllist.size(); i++) {
                        RWDygsl dygsl = ygsllist.get(i);
                        // The loop matches by ID and puts back the same object that was just
                        // edited.
                        if (dygsl.getID().equals(rwDygsl.getID())) {
                            rwDygsl.setYGSL(sl_sl.getText().toString().trim());
                            try {
                                rwDygsl.setYGJE("" + Double.parseDouble(sl_sl.getText().toString()) * rwDygsl.getUnitPriceDouble());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            ygsllist.set(i, rwDygsl);
                        }
                    }
                }
            }
        });
        return view;
    }


    @Override
    public String getRequestTag() {
        return "RWDbianjiFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 carries a picked photo; its URI is resolved to a file path and handed to
        // the check-in dialog.
        if(requestCode == 2) {
            if(data != null) {
                Uri photoUri = data.getData();
                String realPath = Constants.getRealPathFromURI(photoUri, basicActivity);
                userCheckInDialog.updatePhotoLibPic(realPath);
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only request code 1000 with a non-empty "mediaPathList" extra reaches the check-in
        // dialog, which gets the whole list.
        if (data != null && data.hasExtra("mediaPathList")) {

            ArrayList<String> mediaPathList = data.getStringArrayListExtra("mediaPathList");
            if (mediaPathList.size() > 0) {
                String path = mediaPathList.get(0);
                if (requestCode == 1000) {
                    userCheckInDialog.updatePics(mediaPathList);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a successful back-step, returning from the reply fragment closes this editor too;
        // the 100 ms delay lets the resume finish first.
        if (isBack) {
            titleBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            }, 100);
        }
    }
}
