/*
 * Shows the construction and supervision log entries for one task order and the material and
 * machinery totals recorded against it. It also lets an assigned user add entries, sign, submit
 * the order to the next step or send it back one step. initContent wires the views, and
 * initWriteState then reads the workflow step list to decide whether the current user may act,
 * write or must sign. Each onResume fires four POST requests, each carrying an "index" number in
 * its Bundle, and ParserAndProcessData switches on that number to route each reply to the method
 * that rebuilds the matching list. Submit, return and sign replies go through the same dispatcher
 * and can close the screen on success.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.Fragment;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.NineGridlayout;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.adapter.ShouxieAdapter;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.bo.JianliRizhi;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.bo.ShigongRizhi;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.bo.ShouxieQianzi;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RWDLiucheng;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RWDygsl;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.ReplyXiaoxiu;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 施工记录登记
 */
public class CYDCLRWDSgRecordFragment extends OBHttpCommFragement {
    /**
     * Tapping either opens the matching record editor through clickListener. initWriteState makes
     * add_recode visible for users allowed to write, and add_jl_recode visible for supervision org
     * types.
     */
    private TextView add_recode, add_jl_recode;
    /**
     * Shown while requests are out and dismissed by ParserAndProcessData on any reply. It is set
     * up to cancel requests that carry this fragment's tag.
     */
    private LoadingDialog loadingDialog;
    /**
     * Containers rebuilt from server replies: old_recode and old_jl_recode hold past construction
     * and supervision entries, and cl_sl_lin and jx_sl_lin hold the material and machinery totals.
     */
    private LinearLayout old_recode, old_jl_recode, cl_sl_lin, jx_sl_lin;
    /**
     * Supplies the order ID for every request, and the state bit that submit and return turn into
     * the next or previous step.
     */
    private RwdDetail rwdDetail;
    private Spinner qianzi_sp;
    /**
     * Searched by ID in the text watcher of addslView, which replaces the matching entry with the
     * edited item.
     */
    private List<RWDygsl> ygsllist = new ArrayList<>();
    private Button tijiao_tijiao_btn, tijiao_toback;
    /**
     * Task state text from the caller. The value "已完成" locks submit and return, both in
     * initContent and again in initWriteState.
     */
    private String State = "进行中";
    /**
     * Role sent with a signature. initContent switches it to the supervisor role when the user's
     * org type contains "监理单位".
     */
    private String powerName = "施工负责人";
    /**
     * Roles for which a submit request is sent, one request per entry in array order. setPowerName
     * can replace the whole array.
     */
    private String[] tijiaopowerName = {"现场监理", "施工负责人"};
    /**
     * Workflow steps. initWriteState matches each step's key code against the user's ID or org
     * structure code.
     */
    private List<RWDLiucheng> lclist = new ArrayList<>();
    private boolean isNeedQZ = false; //用于判断是否需要验证签字
    private boolean isCanHandle = false;//用于判断是否可以操作
    private boolean isCanWrite = false;//用于判断是否可以写记录
    /**
     * Shared with the adapter, so calling notifyDataSetChanged after appending shows new
     * signatures in qianzi_sp.
     */
    private List<Object> shouxielist = new ArrayList<>();
    private ShouxieAdapter adapter;

    /**
     * Takes the task order, its state text and its workflow steps, and passes the layout to the
     * base class. A null lclist leaves every permission flag false, because initWriteState then
     * skips its loop.
     */
    public CYDCLRWDSgRecordFragment(RwdDetail rwdDetail, String State, List<RWDLiucheng> lclist) {
        super(R.layout.cy_dcl_rwd_sg_record_fragment, null);
        this.rwdDetail = rwdDetail;
        this.State = State;
        this.lclist = lclist;
    }

    /**
     * Replaces the whole submit role list and does not touch the single powerName used for
     * signing. It only takes effect if called before the submit button is tapped.
     */
    public void setPowerName(String[] tijiaopowerName) {
        this.tijiaopowerName = tijiaopowerName;
    }

    @Override
    public String getRequestTag() {
        // Serves both as the tag the loading dialog cancels by and as the back-stack tag passed
        // when child fragments start.
        return "DCLRWDSgRecordFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("施工记录登记");
    }

    @Override
    protected void initContent() {
        // Built before any request can start: every request method shows it only if it is
        // non-null, and ParserAndProcessData dismisses it without checking for null.
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        // Matched with contains, so any org type text that holds "监理单位" signs and submits under
        // the supervisor role.
        if (getUserInfo().getOrgType().contains("监理单位")) {
            powerName = "现场监理";
        }
        add_recode = (TextView) findViewByID(R.id.add_recode);
        old_recode = (LinearLayout) findViewByID(R.id.old_recode);
        add_jl_recode = (TextView) findViewByID(R.id.add_jl_recode);
        old_jl_recode = (LinearLayout) findViewByID(R.id.old_jl_recode);
        qianzi_sp = (Spinner) findViewByID(R.id.qianzi_sp);
        tijiao_tijiao_btn = (Button) findViewByID(R.id.tijiao_tijiao_btn);
        add_recode.setOnClickListener(clickListener);
        add_jl_recode.setOnClickListener(clickListener);
        cl_sl_lin = (LinearLayout) findViewByID(R.id.cl_sl_lin);
        jx_sl_lin = (LinearLayout) findViewByID(R.id.jx_sl_lin);
        tijiao_tijiao_btn.setOnClickListener(clickListener);
        tijiao_toback  = (Button) findViewByID(R.id.tijiao_toback);
        tijiao_toback.setOnClickListener(clickListener);
        // A finished order disables submit and return here. initWriteState forces isCanHandle
        // false for the same state, so no matching step leaves them usable.
        if ("已完成".equals(State)) {
            tijiao_tijiao_btn.setEnabled(false);
            tijiao_tijiao_btn.setBackgroundColor(getResources().getColor(R.color.gray));
            tijiao_toback.setEnabled(false);
        }
        // Runs only after every view is bound, because it toggles add_recode, the signature row,
        // both buttons and add_jl_recode.
        initWriteState();
    }

    private void initWriteState() {

        // With a null step list all three flags stay false, so both action buttons end up disabled
        // below.
        if (lclist != null) {
            for (RWDLiucheng lc : lclist) {
                // Both sides are trimmed before comparing. Several steps can match, and a flag set
                // by one step is never cleared by a later step.
                if (getUserInfo().getUserID().trim().equals(lc.getKeyCode().trim()) || getUserInfo().getOrganStrucCode().trim().equals(lc.getKeyCode().trim())){
                    isCanHandle = true;
                    // Only the exact string "1" grants writing; any other value, including null,
                    // leaves the add button in its layout state.
                    if ("1".equals(lc.getNeedEdit())){
                        isCanWrite = true;
                        add_recode.setVisibility(View.VISIBLE);
                    }
                    // Signing is needed only while the step asks for it and has not yet been
                    // signed. For example, NeedQZ "1" with IfQZ "0" shows the signature row and
                    // fetches signatures, while IfQZ "1" skips both.
                    if ("1".equals(lc.getNeedQZ()) && !lc.getIfQZ().equals("1")) {
                        isNeedQZ = true;
                        findViewByID(R.id.qianzi_lin).setVisibility(View.VISIBLE);
                        // Passes 5, the same index that ParserAndProcessData sends to
                        // processShouxieInfo, which fills qianzi_sp with the user's signatures.
                        getShouxiebyUserid(getUserInfo().getUserID(), 5, (OBHttpCommProvider) getOBHttpCommProvider());

                    }
                }
            }
        }
        // A finished order overrides any matching step.
        if ("已完成".equals(State)) {
            isCanHandle = false;
        }
        // Users who matched no step, or who face a finished order, see both actions disabled and
        // the submit button grayed.
        if (!isCanHandle) {
            tijiao_tijiao_btn .setEnabled(false);
            tijiao_tijiao_btn .setBackgroundColor(getResources().getColor(R.color.gray));
            tijiao_toback.setEnabled(false);
        }
        // A user who must sign but cannot write sees "确认签字". Their tap then sends only the
        // signature request, since the submit loop requires isCanWrite.
        if (isNeedQZ && !isCanWrite) {
            tijiao_tijiao_btn.setText("确认签字");
        }
        // Tests for "监理" rather than the full "监理单位" used for powerName, so the supervision entry
        // button can appear for more org types than the supervisor role does.
        if (getUserInfo().getOrgType().contains("监理")) {//只有监理显示
            add_jl_recode.setVisibility(View.VISIBLE);
        }

    }

    /****
     *
     * 获取施工记录
     */
    private void getOldAddRecord(String rwdID) {
        // Posts the order ID with page 0 and page size 100, so at most the first 100 construction
        // entries are requested. The Bundle index 2 routes the reply to processrecodeInfo.
        JSONObject sendObject = new JSONObject();
        OBHttpRequest myRequest = new OBHttpRequest();
        myRequest.setLoopBack(false);
        myRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle mybundle = new Bundle();
        mybundle.putInt("index", 2);
        myRequest.setRequestParams(mybundle);
        myRequest.setServerURL(ServerInfo.SERVER_GET_CYRWD_shigongrizhi);
        try {
            sendObject.put("RWDID", rwdID);
            sendObject.put("PageIndex", 0);
            sendObject.put("PageCount", 100);
            myRequest.setJsonString(sendObject.toString());
            OBHttpCommProvider commProvider = (OBHttpCommProvider) getOBHttpCommProvider();
            // An unbound service queues the request instead of sending it. The loading dialog is
            // shown either way and closes only when a reply reaches ParserAndProcessData.
            if (!commProvider.isBound()) {// not bound, so we can't
                // execute Http request yet
                commProvider.addToPenddingRequests(myRequest);
            } else {
                commProvider.excuteHttpRequest(myRequest, true, false);
            }
            // Hides the provider's own waiting dialog so that only this fragment's loadingDialog
            // is visible.
            commProvider.hideWaitingDialog();
            if (loadingDialog != null) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        } catch (JSONException e) {
            // A JSON building failure is only logged; no request goes out and no dialog is shown.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /****
     *
     * 获取监理记录
     */
    private void getOldJianliAddRecord(String rwdID) {
        // Has the same request shape and paging as getOldAddRecord but targets the supervision log
        // URL. Index 7 routes its reply to processjianlirecodeInfo.
        JSONObject sendObject = new JSONObject();
        OBHttpRequest myRequest = new OBHttpRequest();
        myRequest.setLoopBack(false);
        myRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle mybundle = new Bundle();
        mybundle.putInt("index", 7);
        myRequest.setRequestParams(mybundle);
        myRequest.setServerURL(ServerInfo.SERVER_GET_CYRWD_jianlirizhi);
        try {
            sendObject.put("RWDID", rwdID);
            sendObject.put("PageIndex", 0);
            sendObject.put("PageCount", 100);
            myRequest.setJsonString(sendObject.toString());
            OBHttpCommProvider commProvider = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!commProvider.isBound()) {// not bound, so we can't
                // execute Http request yet
                commProvider.addToPenddingRequests(myRequest);
            } else {
                commProvider.excuteHttpRequest(myRequest, true, false);
            }
            commProvider.hideWaitingDialog();
            if (loadingDialog != null) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getclhz(String rwdID) {
        JSONObject m_object = new JSONObject();
        // 转义单引号，防止拼接SQL时被注入
        String safeID = rwdID == null ? null : rwdID.replace("'", "''");
        // Sums ClNumber per material name, unit and spec, treating a null spec as empty so it
        // groups with blank ones. For example, two rows of the same material and unit with amounts
        // 3 and 5 come back as one row of 8.
        String sqlshuju = "Select CLMC,Unit,ISNULL(GGXH,'') AS GGXH,sum(ClNumber) as ClNumber from T_Project_CYRWD_CLXH where RWDID='" +
                safeID + "' Group by  CLMC,Unit,ISNULL(GGXH,'')";
        try {
            m_object.put("SQL", sqlshuju);
            m_object.put("ObjectName", "");
            // The number 8 passed here is the index ParserAndProcessData routes to
            // processsCLHZInfo, which rebuilds cl_sl_lin.
            sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), m_object, 8, ServerInfo.SERVER_GET_datas, getRequestTag());
            if (loadingDialog != null) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void getjxhz(String rwdID) {
        // Follows the same path as getclhz for machinery: it sums YXSJ per type, ZT, unit and
        // note, and its reply is routed by index 9 to processsJXHZInfo.
        JSONObject m_object = new JSONObject();
        // 转义单引号，防止拼接SQL时被注入
        String safeID = rwdID == null ? null : rwdID.replace("'", "''");
        String sqlshuju = "Select JXJJPZ,ZT,CLUNit,jxqjNotes,SUM(YXSJ) as YXSJ from T_Project_CYRWD_JXJJPZ where RWDID='" +
                safeID + "'  Group by JXJJPZ,ZT,CLUNit,jxqjNotes";
        try {
            m_object.put("SQL", sqlshuju);
            m_object.put("ObjectName", "");
            sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), m_object, 9, ServerInfo.SERVER_GET_datas, getRequestTag());
            if (loadingDialog != null) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set once a return succeeds. The next onResume then leaves this fragment instead of reloading
     * its data.
     */
    private boolean isBack = false;

    /***
     * 提交本次任务书
     */
    private void tijiaoRWD(String rwdid, int taskStep, String powerName) {
        // Sends the role, order ID and next step in a positional Parameter array with incpic 0.
        // Index 3 routes the reply to the submit branch.
        JSONObject sendObject = new JSONObject();
        OBHttpRequest myRequest = new OBHttpRequest();
        myRequest.setLoopBack(false);
        myRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle mybundle = new Bundle();
        mybundle.putInt("index", 3);
        myRequest.setRequestParams(mybundle);
        myRequest.setServerURL(ServerInfo.SERVER_SUBMIT_CYRWD);
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(powerName);//职务名称;
            jsonArray.put(rwdid);// 任务编号;
            // Advances the current state bit by one; for example, a state bit of "3" sends step 4.
            jsonArray.put(taskStep + 1);//状态步骤;
            sendObject.put("incpic", 0);
            sendObject.put("Parameter", jsonArray);
            myRequest.setJsonString(sendObject.toString());
            OBHttpCommProvider commProvider = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!commProvider.isBound()) {// not bound, so we can't
                // execute Http request yet
                commProvider.addToPenddingRequests(myRequest);
            } else {
                commProvider.excuteHttpRequest(myRequest, true, false);
            }
            commProvider.hideWaitingDialog();
            if (loadingDialog != null) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /****
     * 点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add_recode:
                    // Opens the construction editor with no existing record and the edit flag
                    // false, passing this fragment's State.
                    startFragment(new CYDCLRWDGLJrecodeDetailFragment(rwdDetail, null, State, false), true,
                            "DCLRWDGLJrecodeDetailFragment",
                            getRequestTag());
                    break;
                case R.id.add_jl_recode:
                    // Opens the supervision editor with no existing record and the edit flag
                    // false.
                    startFragment(new CYJLjiluFragment(rwdDetail, null, false), true,
                            "CYJLjiluFragment",
                            getRequestTag());
                    break;
                case R.id.tijiao_tijiao_btn:
                    // If signing is required and no signature is selected, the whole tap is
                    // aborted, including the submit below. With a signature selected, the
                    // signature request goes out first and the submit requests follow at once,
                    // without waiting for its reply.
                    if (isNeedQZ) {
                        ShouxieQianzi selectshouxie = (ShouxieQianzi)qianzi_sp.getSelectedItem();
                        if(selectshouxie != null){
                            qianzi(rwdDetail.getRWDID(),selectshouxie.getMID());
                        } else {
                            Toast.makeText(basicActivity, "请选择签字", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    // Sends one submit per role in tijiaopowerName. With the default two roles and
                    // state bit "3", both requests carry step 4. Integer.parseInt throws
                    // NumberFormatException if the state bit is not a number.
                    if (isCanWrite) {
                        for (int i = 0; i < tijiaopowerName.length; i++) {
                            tijiaoRWD(rwdDetail.getRWDID(), Integer.parseInt(rwdDetail.getRWDStateBit()), tijiaopowerName[i]);
                        }
                    }
                    break;
                case R.id.tijiao_toback:
                    // The dialog's content view is set after show(), replacing the default
                    // AlertDialog content with the tl_baozhan_dialog layout and its yes and no
                    // buttons.
                    final AlertDialog alertDialog = new AlertDialog.Builder(basicActivity).create();
                    alertDialog.show();
                    Window window1 = alertDialog.getWindow();
                    window1.setContentView(R.layout.tl_baozhan_dialog);
                    TextView dialogtitle1 = (TextView) window1.findViewById(R.id.msg_title);
                    dialogtitle1.setText("提示信息");
                    TextView show_msg_text1 = (TextView) window1.findViewById(R.id.show_msg_text);
                    Button fou_btn1 = (Button) window1.findViewById(R.id.fou_btn);
                    Button shi_btn1 = (Button) window1.findViewById(R.id.shi_btn);
                    show_msg_text1.setText("确定要退回到上一步流程吗？");
                    fou_btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    shi_btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            // Disabled before sending so repeated taps cannot send more returns.
                            // Case 4 of ParserAndProcessData re-enables it only when the server
                            // does not answer with stateCode 1.
                            tijiao_toback.setEnabled(false);
                            OBHttpCommProvider commProvider = (OBHttpCommProvider) getOBHttpCommProvider();
                            if (loadingDialog != null) {
                                if (!loadingDialog.isShowing()) {
                                    loadingDialog.show();
                                }
                            }
                            // Asks for the step one below the current state bit; for example, "3"
                            // becomes 2.
                            backCYRwdState(rwdDetail.getRWDID(), Integer.parseInt(rwdDetail.getRWDStateBit())-1, 4, commProvider);
                        }
                    });
                    break;
            }
        }
    };

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {

        // The shared dialog closes on the first reply, even if other requests fired by onResume
        // are still pending.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        OBHttpCommFragement.DataResult dataResult = OBHttpCommFragement.DataResult.DR_NORMAL_DATA;
        Bundle mybundle = request.getRequestParams();
        // Each request method stored its own index in the Bundle, and that number alone chooses
        // the handler.
        switch (mybundle.getInt("index")) {
            case 2: //获取施工记录
                dataResult = processrecodeInfo(request, response);
                break;
            case 3://提交任务书
                try {
                    // ResponseMsg holds JSON text that has to be parsed a second time. Only the
                    // exact stateMessage "成功" counts as success, which shows a toast and leaves
                    // the screen.
                    String result = response.getResponseData().getString("ResponseMsg");
                    JSONObject jsonObject = new JSONObject(result);
                    if ("成功".equals(jsonObject.getString("stateMessage"))) {
                        Toast.makeText(basicActivity, "提交成功", Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4://退回任务书
                try {
                    String result = response.getResponseData().getString("ResponseMsg");
                    JSONObject jsonObject = new JSONObject(result);
                    Log.e(getRequestTag(), "" + jsonObject.getInt("stateCode"));
                    // A stateCode of 1 sets isBack and opens ReplyXiaoxiu for this order. When
                    // that screen closes, onResume sees isBack and leaves this fragment too.
                    if (jsonObject.getInt("stateCode") == 1) {
                        isBack = true;
                        Toast.makeText(basicActivity, "退回成功", Toast.LENGTH_SHORT).show();
                        startFragment(new ReplyXiaoxiu(null, false,rwdDetail.getRWDID(),true), true,
                                "ReplyXiaoxiu",
                                getRequestTag());
                    }else {
                        tijiao_toback.setEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 5://获取手写签名
                dataResult = processShouxieInfo(request, response);
                break;
            case 6://签字
                try {
                    // Only the first result object is read, and only a Res value of 1 counts as
                    // signed. A user without write rights then leaves at once, while a writer
                    // stays to receive the submit replies.
                    JSONArray m_jsonArray = getResultContent(response);
                    if (m_jsonArray == null) {
                        return DataResult.DR_EMPTY_DATA_RECORD;
                    }
                    if (m_jsonArray.length() > 0) {
                        JSONObject obj = m_jsonArray.getJSONObject(0);
                        if (obj.toString().contains("Res")) {
                            if (obj.optInt("Res") == 1) {
                                Toast.makeText(basicActivity, "签字成功", Toast.LENGTH_SHORT).show();
                                if (!isCanWrite) {
                                    onBackPressed();
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 7://获取监理记录
                dataResult = processjianlirecodeInfo(request, response);
                break;
            case 8://材料汇总
                dataResult = processsCLHZInfo(request, response);
                break;
            case 9://机械汇总
                dataResult = processsJXHZInfo(request, response);
                break;

        }
        return dataResult;
    }

    private View addslView(final RWDygsl ygslitem) {
        // Builds a read-only row for one RWDygsl item: name, unit, unit price, WXSL in the
        // quantity field and QDBH in sl_fy.
        View v = LayoutInflater.from(basicActivity).inflate(R.layout.tl_dcl_ygsl_item, null);
        TextView sl_xmmc = (TextView) v.findViewById(R.id.sl_xmmc);
        TextView sl_dw = (TextView) v.findViewById(R.id.sl_dw);
        TextView sl_dj = (TextView) v.findViewById(R.id.sl_dj);
        EditText sl_sl = (EditText) v.findViewById(R.id.sl_sl);
        sl_sl.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_border));
        sl_sl.setEnabled(false);
        final EditText sl_fy = (EditText) v.findViewById(R.id.sl_fy);
        sl_fy.setEnabled(false);
        sl_xmmc.setText(ygslitem.getXMMC());
        sl_dw.setText(ygslitem.getUnit());
        sl_dj.setText(ygslitem.getUnitPrice());
        sl_sl.setText(ygslitem.getWXSL());
        sl_fy.setText(ygslitem.getQDBH());
        // Registered after the initial setText, so filling the field does not trigger it; only
        // later changes to sl_fy are copied into YGSL.
        sl_fy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matches entries by ID, so every entry sharing the item's ID is replaced with the
                // same edited item.
                for (int i = 0; i < ygsllist.size(); i++) {
                    if (ygsllist.get(i).getID().equals(ygslitem.getID())) {
                        ygslitem.setYGSL(sl_fy.getText().toString().trim());
                        ygsllist.set(i, ygslitem);
                    }
                }
            }
        });

        return v;
    }

    private OBHttpCommFragement.DataResult processrecodeInfo(OBHttpRequest request, OBHttpResponse response) {
        OBHttpCommFragement.DataResult dataResult = OBHttpCommFragement.DataResult.DR_NORMAL_DATA;
        // A null result is reported as empty data. An empty array keeps the previous rows, because
        // removeAllViews runs only when at least one row arrived.
        JSONArray m_jsonArray = getResultContent(response);
        if (m_jsonArray == null) {
            return DataResult.DR_EMPTY_DATA_RECORD;
        }

        if (m_jsonArray.length() > 0) {
            old_recode.removeAllViews();
            for (int i = 0; i < m_jsonArray.length(); i++) {
                ShigongRizhi shigongRizhi = new ShigongRizhi();
                try {
                    // A row that fails to parse is skipped and logged, while the remaining rows
                    // are still added.
                    shigongRizhi.fromJson(m_jsonArray.getJSONObject(i));
                    old_recode.addView(addOldRecodeView(shigongRizhi));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return dataResult;
    }

    private OBHttpCommFragement.DataResult processjianlirecodeInfo(OBHttpRequest request, OBHttpResponse response) {
        OBHttpCommFragement.DataResult dataResult = OBHttpCommFragement.DataResult.DR_NORMAL_DATA;
        // Mirrors processrecodeInfo for supervision entries: a null result is reported as empty,
        // an empty array keeps the old rows, and bad rows are skipped.
        JSONArray m_jsonArray = getResultContent(response);
        if (m_jsonArray == null) {
            return DataResult.DR_EMPTY_DATA_RECORD;
        }

        if (m_jsonArray.length() > 0) {
            old_jl_recode.removeAllViews();
            for (int i = 0; i < m_jsonArray.length(); i++) {
                JianliRizhi bo = new JianliRizhi();
                try {
                    bo.fromJson(m_jsonArray.getJSONObject(i));
                    JianliRizhi jianliRizhi = (JianliRizhi) bo;
                    old_jl_recode.addView(addOldRecodeView(jianliRizhi));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return dataResult;
    }

    private OBHttpCommFragement.DataResult processShouxieInfo(OBHttpRequest request, OBHttpResponse response) {
        OBHttpCommFragement.DataResult dataResult = OBHttpCommFragement.DataResult.DR_NORMAL_DATA;
        // Parsed signatures are appended to shouxielist and nothing is cleared, so each reply adds
        // to the entries already in the spinner.
        JSONArray m_jsonArray = getResultContent(response);
        if (m_jsonArray == null) {
            return DataResult.DR_EMPTY_DATA_RECORD;
        }
        try {
            if (m_jsonArray.length() > 0) {
                for (int i = 0; i < m_jsonArray.length(); i++) {
                    JSONObject object = m_jsonArray.getJSONObject(i);
                    ShouxieQianzi shouxie = new ShouxieQianzi();
                    shouxie.fromJson(object);
                    shouxielist.add(shouxie);
                }
                // The first non-empty reply creates the adapter and binds it to qianzi_sp, and
                // later replies only notify it.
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
        return dataResult;
    }

    /****
     * 材料汇总
     */
    private OBHttpCommFragement.DataResult processsCLHZInfo(OBHttpRequest request, OBHttpResponse response) {
        OBHttpCommFragement.DataResult dataResult = OBHttpCommFragement.DataResult.DR_NORMAL_DATA;
        try {
            // Parses ResponseMsg as JSON. A missing or empty data array returns empty data and
            // leaves the previous total rows in place, and any exception is logged while normal
            // data is still reported.
            JSONObject jo = new JSONObject(response.getResponseData().getString(
                    "ResponseMsg"));
            JSONArray jsonArray = null;
            // Looks for "data" anywhere in the serialized text rather than as a key, so "data"
            // inside any value also passes this check, and getJSONArray then throws if the key is
            // absent.
            if (jo.toString().indexOf("data") > -1) {
                jsonArray = jo.getJSONArray("data");
            }
            if (jsonArray == null) {
                return DataResult.DR_EMPTY_DATA_RECORD;
            }
            if (jsonArray.length() <= 0) {
                return DataResult.DR_EMPTY_DATA_RECORD;
            }
            cl_sl_lin.removeAllViews();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject clhz = jsonArray.getJSONObject(i);
                cl_sl_lin.addView(addclhzView(clhz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    /***
     * 机械汇总
     */
    private OBHttpCommFragement.DataResult processsJXHZInfo(OBHttpRequest request, OBHttpResponse response) {
        OBHttpCommFragement.DataResult dataResult = OBHttpCommFragement.DataResult.DR_NORMAL_DATA;
        try {
            // Works the same way as processsCLHZInfo, but rebuilds jx_sl_lin with machinery total
            // rows.
            JSONObject jo = new JSONObject(response.getResponseData().getString(
                    "ResponseMsg"));
            JSONArray jsonArray = null;
            if (jo.toString().indexOf("data") > -1) {
                jsonArray = jo.getJSONArray("data");
            }
            if (jsonArray == null) {
                return DataResult.DR_EMPTY_DATA_RECORD;
            }
            if (jsonArray.length() <= 0) {
                return DataResult.DR_EMPTY_DATA_RECORD;
            }
            jx_sl_lin.removeAllViews();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject clhz = jsonArray.getJSONObject(i);
                jx_sl_lin.addView(addjxhzView(clhz));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }


    /****
     * 签字认证
     */
    private void qianzi(String rwdid, String MID) {
        // Sends the signature ID, order ID and powerName as a positional array with incpic 0.
        // Index 6 routes the reply to the signing branch.
        JSONObject sendObject = new JSONObject();
        OBHttpRequest myRequest = new OBHttpRequest();
        myRequest.setLoopBack(false);
        myRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle mybundle = new Bundle();
        mybundle.putInt("index", 6);
        myRequest.setRequestParams(mybundle);
        myRequest.setServerURL(ServerInfo.SERVER_CYRWD_QIANZI);
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(MID);//签名ID
            jsonArray.put(rwdid);//任务编号
            jsonArray.put(powerName);//职务名称
            sendObject.put("incpic", 0);
            sendObject.put("Parameter", jsonArray);
            myRequest.setJsonString(sendObject.toString());
            OBHttpCommProvider commProvider = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!commProvider.isBound()) {// not bound, so we can't
                // execute Http request yet
                commProvider.addToPenddingRequests(myRequest);
            } else {
                commProvider.excuteHttpRequest(myRequest, true, false);
            }
            commProvider.hideWaitingDialog();
            if (loadingDialog != null) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Thumbnails keyed by their small URL and filled when a download finishes, so rows rebuilt on
     * the next resume reuse bitmaps instead of downloading again. No entry is ever removed while
     * the fragment lives.
     */
    private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();

    /***
     * 添加旧记录
     */
    private View addOldRecodeView(final Object object) {
        // Builds one history row from a ShigongRizhi or a JianliRizhi. Any other object type gives
        // a row with no text, no edit action and the photo area hidden.
        View v = LayoutInflater.from(basicActivity).inflate(R.layout.dcl_rwd_gcl_old_recorde_item, null);
        TextView recodedate = (TextView) v.findViewById(R.id.recodedate);
        TextView recode_nr = (TextView) v.findViewById(R.id.recode_nr);
        TextView edit_recode = (TextView) v.findViewById(R.id.edit_recode);
        // Photos come from a Set, so duplicate URLs appear once and the grid order follows the
        // set's iteration order.
        Set<String> photoURLs = new HashSet<>();
        LinearLayout lv_main_grid = (LinearLayout) v.findViewById(R.id.lv_main_grid);
        String userID = "";
        if (object instanceof ShigongRizhi) {
            final ShigongRizhi master = (ShigongRizhi) object;
            photoURLs = master.getPhotoURLs();
            userID = master.getUserID();
            recodedate.setText(master.getRecordDate());
            recode_nr.setText("登记单位：" + master.getOrganName() + "\r\n登记人：" + master.getUserName()
                    + "\r\n技术质量安全工作记录" + master.getNotes());
            edit_recode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Supervision org types open construction records with the state "已完成";
                    // everyone else passes the fragment's own State.
                    String state = State;
                    if (getUserInfo().getOrgType().contains("监理")) {
                        state = "已完成";
                    }
                    startFragment(new CYDCLRWDGLJrecodeDetailFragment(rwdDetail, master, state, true), true, "DCLRWDGLJrecodeDetailFragment",
                            getRequestTag());
                }
            });
        } else if (object instanceof JianliRizhi) {
            final JianliRizhi master = (JianliRizhi) object;
            photoURLs = master.getPhotoURLs();
            userID = master.getUserID();
            recodedate.setText(master.getRecordDate());
            recode_nr.setText("登记单位：" + master.getOrganName() + "\r\n登记人：" + master.getRecordUser()
                    + "\r\n施工情况简述：" + master.getSGXMJS()
                    + "\r\n发现问题及整改处理情况：" + master.getCLQKJS());
            edit_recode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String state = State;
                    if (getUserInfo().getOrgType().contains("监理")) {
                        state = "已完成";
                    }
                    startFragment(new CYJLjiluFragment(rwdDetail, master, true), true, "CYJLjiluFragment",
                            getRequestTag());
                }
            });
        }


        // Only rows that have photos get a nine-grid; the others hide the photo area entirely.
        if (photoURLs.size() > 0) {
            lv_main_grid.removeAllViews();
            lv_main_grid.setVisibility(View.VISIBLE);

            NineGridlayout nineGrid = (NineGridlayout) LayoutInflater.from(basicActivity).inflate(
                    R.layout.lv_nine_grid, lv_main_grid, false);
            List<ImageView> mImageList = new ArrayList<ImageView>();
            int j = 0;
            List<String> photoURLsdecode = new ArrayList<>();
            for (String imgurl : photoURLs) {
                // Each photo shows a middle-size thumbnail, while its decoded full URL goes into
                // the list shared through the view tags.
                final String urlSmall = Constants.changezhongThumbUrl(imgurl);
                String decodeurl = Constants.changeDecodeUrl(imgurl);
                photoURLsdecode.add(decodeurl);
                ImageView imageView = (ImageView) LayoutInflater.from(basicActivity).inflate(
                        R.layout.nine_grid_img_short_cut, lv_main_grid, false);
                imageView.setTag(R.id.tag_third, urlSmall.trim());
                // On a cache hit the stored bitmap is shown and no loader starts. On a miss, the
                // loader downloads into the view and stores the result under the same untrimmed
                // urlSmall key.
                if (imgCaches.containsKey(urlSmall)) {
                    imageView.setImageBitmap(imgCaches.get(urlSmall));
                } else {
                    LazyImageLoader imageLoader = new LazyImageLoader(basicActivity, imageView,
                            imageView.getLayoutParams().width, imageView.getLayoutParams().height,
                            true, new OnImageDownload() {
                        @Override
                        public void onDownloadSucc(Bitmap bitmap, String imageUrl,
                                                   ImageView viewAttached) {
                            imgCaches.put(urlSmall, bitmap);
                        }
                    });
                    imageLoader.execute(urlSmall);
                }
                // tag_first holds this photo's index in photoURLsdecode. The shared URL list and
                // the entry's user ID are also tagged for imageClickListener.
                imageView.setTag(R.id.tag_first, j++);
                imageView.setTag(R.id.tag_second, photoURLsdecode);
                imageView.setTag(R.id.tag_four, userID);
                imageView.setOnClickListener(imageClickListener);
                // 九宫格最多显示9张
                if (j <= 9) {
                    // j was already incremented, so this keeps views 1 to 9. For example, with 12
                    // photos the last three views are built and loaded but not added, while all 12
                    // decoded URLs stay in the tag list.
                    mImageList.add(imageView);
                }
            }
            if (mImageList.size() > 0) {
                nineGrid.setImagesData(mImageList);
                lv_main_grid.addView(nineGrid);
            }

        } else {
            lv_main_grid.setVisibility(View.GONE);
        }
        return v;
    }

    private View addclhzView(JSONObject clhz) {
        // Reuses the quantity row layout for a material total: material name, unit, and the summed
        // ClNumber in the price slot, with both edit fields hidden.
        View v = LayoutInflater.from(basicActivity).inflate(R.layout.tl_dcl_ygsl_item, null);
        TextView sl_xmmc = (TextView) v.findViewById(R.id.sl_xmmc);
        TextView sl_dw = (TextView) v.findViewById(R.id.sl_dw);
        TextView sl_dj = (TextView) v.findViewById(R.id.sl_dj);
        EditText sl_sl = (EditText) v.findViewById(R.id.sl_sl);
        sl_sl.setVisibility(View.GONE);
        final EditText sl_fy = (EditText) v.findViewById(R.id.sl_fy);
        sl_fy.setVisibility(View.GONE);
        sl_xmmc.setText(clhz.optString("CLMC"));
        sl_dw.setText(clhz.optString("Unit"));
        sl_dj.setText(clhz.optString("ClNumber"));
        return v;
    }

    private View addjxhzView(JSONObject clhz) {
        // Fills a machinery total row: type in the name slot, the YXSJ sum in the unit slot, and
        // the unit in the price slot, with ZT and the note shown in the two disabled edit fields.
        View v = LayoutInflater.from(basicActivity).inflate(R.layout.tl_dcl_ygsl_item, null);
        TextView sl_xmmc = (TextView) v.findViewById(R.id.sl_xmmc);
        TextView sl_dw = (TextView) v.findViewById(R.id.sl_dw);
        TextView sl_dj = (TextView) v.findViewById(R.id.sl_dj);
        EditText sl_sl = (EditText) v.findViewById(R.id.sl_sl);
        sl_sl.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_border));
        sl_sl.setEnabled(false);
        final EditText sl_fy = (EditText) v.findViewById(R.id.sl_fy);
        sl_fy.setEnabled(false);
        sl_xmmc.setText(clhz.optString("JXJJPZ"));
        sl_dw.setText(clhz.optString("YXSJ"));
        sl_dj.setText(clhz.optString("CLUNit"));
        sl_sl.setText(clhz.optString("ZT"));
        sl_fy.setText(clhz.optString("jxqjNotes"));
        return v;
    }

    @Override
    public void onResume() {
        // After a successful return, this fragment leaves 100 ms later through a post on titleBar
        // instead of reloading. Otherwise every resume refetches both totals and both logs, so
        // entries saved in the editors appear on return.
        if (isBack) {
            titleBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            },100);
        } else {
            getclhz(rwdDetail.getRWDID());
            getjxhz(rwdDetail.getRWDID());
            getOldAddRecord(rwdDetail.getRWDID());
            getOldJianliAddRecord(rwdDetail.getRWDID());
        }
        super.onResume();
    }
}
