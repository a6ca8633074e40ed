/*
 * Shows and edits the on-site quantity acceptance record for one task order. It loads the order's
 * quantity rows, draws one editable row per entry and keeps the edits in ygsllist, which the save
 * actions read back. Quantity and quality-rating saves go out as Base64 JSON through ApiClient
 * with Volley callbacks. Loading rows, submitting and sending back go through OBHttpCommProvider,
 * and their replies arrive in ParserAndProcessData, sorted by the "index" request parameter. For a
 * user who may edit, submit chains the steps: quantities, then the rating, then the submit
 * request; onResume either reloads the rows or, after a send-back, leaves.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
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
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RWDLiucheng;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RWDygsl;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.CheckListView;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 现场收方记录界面
 */
public class DCLRWDSFJLFragment extends OBHttpCommFragement{

    /**
     * Shown before each request in this class and dismissed in the matching Volley callback or in
     * ParserAndProcessData.
     */
    private LoadingDialog loadingDialog;
    private LinearLayout ygsl_lin;
    /**
     * Rows from the last load; processslInfo rebuilds it, the row editors write SL and JE into it,
     * and both quantity-save paths turn it into FieldValue rows.
     */
    private List<RWDygsl> ygsllist = new ArrayList<>();
    /**
     * The constructor replaces this list with its argument, which may be null; initWriteState
     * checks for that.
     */
    private List<RWDLiucheng> lclist = new ArrayList<>();

    private RwdDetail rwdDetail;
    private EditText pingding_reply_content;
    private Spinner pingding_spi;
    private Button tijiao_tijiao_btn;
    private TextView add_recode;
    private ImageButton zljp_btn;
    private Button tijiao_toback;
    private ImageButton sfjl_btn;
    CheckListView checkListView;
    /**
     * Set only by initWriteState; it decides whether row quantities are editable and which submit
     * path runs.
     */
    private boolean isCanWrite = false;
    /**
     * The value "已完成" disables both submit and send-back in initContent.
     */
    private String State = "进行中";
    /**
     * When false and the state is not "已完成", only the submit button is disabled; send-back stays
     * usable.
     */
    private boolean isCantiiao;

    /**
     * Stores the caller's order, workflow steps, state and submit flag; the layout is handed to
     * the base fragment.
     */
    public DCLRWDSFJLFragment(RwdDetail rwdDetail, List<RWDLiucheng> lclist, String State, boolean isCantiiao) {
        super(R.layout.tl_dcl_sfjl_fragment, null);
        this.rwdDetail = rwdDetail;
        this.lclist = lclist;
        this.State = State;
        this.isCantiiao = isCantiiao;
    }

    /**
     * One listener serves all five buttons, chosen by view ID.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.zljp_btn://保存质量评定
                    // "noNR" makes the success callback show a toast instead of going on to
                    // submit.
                    upDateZlPDNetWork("noNR");
                    break;
                case R.id.sfjl_btn://数量编辑
                    // Builds the row-update payload: column names ID, SL, JE and one String[3] per
                    // row in list order, e.g. two rows give FieldValue
                    // [[id1,sl1,je1],[id2,sl2,je2]]; with no rows FieldValue is an empty array.
                    Integer type = 1;
                    HashMap<String,Object> map = new HashMap<>();
                    map.put("table", "T_Project_CYRWD_GCLRecord");
                    map.put("FieldEngName", new String[] {"ID", "SL", "JE"});
                    Object[] obj = new Object[ygsllist.size()];
                    for (int i = 0; i < ygsllist.size(); i++) {
                        RWDygsl dygsl = ygsllist.get(i);
                        Log.e(getRequestTag(),dygsl.getID()+"---"+dygsl.getSL()+"---"+dygsl.getJE());
                        obj[i] = new String[]{dygsl.getID(),dygsl.getSL(),dygsl.getJE()};
                    }
                    map.put("FieldValue",obj);
                    map.put("Action",type);
                    updateNetWorkData(map,"noNR");
                    break;
                case R.id.add_recode://添加记录
                    // Replaces this screen with the record-entry fragment for the same order,
                    // passing its state bit.
                    startFragmentAndDestroyCurrent(new DCLRWDSgRecordFragment(rwdDetail, rwdDetail.getRWDStateBit(),false), true, "DCLRWDSgRecordFragment", getRequestTag());
                    break;
                case R.id.tijiao_toback://回退
                    // Only the confirm button starts the send-back request; the cancel button just
                    // closes the dialog.
                    final AlertDialog dialog = new AlertDialog.Builder(basicActivity).create();
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.tl_baozhan_dialog);
                    TextView title = (TextView) window.findViewById(R.id.msg_title);
                    title.setText("提示信息");
                    TextView tip = (TextView) window.findViewById(R.id.show_msg_text);
                    Button no_btn = (Button) window.findViewById(R.id.fou_btn);
                    Button ok_btn = (Button) window.findViewById(R.id.shi_btn);
                    tip.setText("确定要退回到上一步流程吗？");
                    no_btn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    ok_btn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                            OBHttpCommProvider obHttpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
                            // The loading dialog opened here is closed at the top of
                            // ParserAndProcessData when the reply arrives.
                            if (loadingDialog !=null && !loadingDialog.isShowing()){
                                loadingDialog.show();
                            }
                            getRwdState(rwdDetail.getRWDID(), 3, obHttpCommProvider);
                        }
                    });
                    break;
                case R.id.tijiao_tijiao_btn:  //提交
                    // An editing user saves first and then submits: with rows, quantities then
                    // rating then submit; with no rows, rating then submit. A user who may not
                    // edit submits directly without saving either.
                    if(isCanWrite){
                        // "slNR" is passed along so each success callback starts the next step of
                        // the chain.
                        if (ygsllist.size()>0){
                            Integer type1 = 1;
                            HashMap<String,Object> map1 = new HashMap<>();
                            map1.put("table", "T_Project_CYRWD_GCLRecord");
                            map1.put("FieldEngName", new String[] {"ID", "SL", "JE"});
                            Object[] obj1 = new Object[ygsllist.size()];
                            for (int i = 0; i < ygsllist.size(); i++) {
                                RWDygsl dygsl = ygsllist.get(i);
                                Log.e(getRequestTag(),dygsl.getID()+"---"+dygsl.getSL()+"---"+dygsl.getJE());
                                obj1[i] = new String[]{dygsl.getID(),dygsl.getSL(),dygsl.getJE()};
                            }
                            Log.e(getRequestTag(),obj1.toString());
                            map1.put("FieldValue",obj1);
                            map1.put("Action",type1);
                            updateNetWorkData(map1,"slNR");
                        }else {
                            // With no quantity rows there is nothing to save, so the chain starts
                            // at the rating save.
                            upDateZlPDNetWork("slNR");
                        }

                    }else{
                        // The order's current state bit is sent as RWDState.
                        tijiaoRWD(rwdDetail.getRWDID(), rwdDetail.getRWDStateBit());
                    }

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Reset to false when a quantity save starts and set true in its success callback.
     */
    boolean isOk = false;
    /**
     * Set once a send-back succeeds; onResume then leaves this screen instead of reloading.
     */
    private boolean isBack = false;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("现场收方记录");
    }

    @Override
    protected void initContent() {
        // The loading dialog is given the provider and this fragment's request tag.
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1,basicActivity);
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        ygsl_lin = (LinearLayout) findViewByID(R.id.ygsl_lin);
        checkListView = (CheckListView) findViewByID(R.id.check_list);
        add_recode = (TextView) findViewByID(R.id.add_recode);
        add_recode.setOnClickListener(clickListener);
        //评定
        pingding_reply_content = (EditText) findViewByID(R.id.pingding_reply_content);
        pingding_spi = (Spinner) findViewByID(R.id.pingding_spi);
        ArrayAdapter adapter1 = ArrayAdapter.createFromResource(basicActivity, R.array.zljp_arr, R.layout.simple_spinner_item);
        pingding_spi.setAdapter(adapter1);
        // Pre-fills the rating note and spinner from the stored order so a plain save keeps
        // existing values.
        pingding_reply_content.setText(rwdDetail.getZLJPQK());
        // The spinner position is looked up from the stored rating text.
        pingding_spi.setSelection(getStringSpinnerSelectedPosition(rwdDetail.getZLPD(),pingding_spi));

        tijiao_tijiao_btn = (Button) findViewByID(R.id.tijiao_tijiao_btn);
        tijiao_tijiao_btn.setOnClickListener(clickListener);
        zljp_btn = (ImageButton) findViewByID(R.id.zljp_btn);
        sfjl_btn = (ImageButton) findViewByID(R.id.sfjl_btn);
        zljp_btn.setOnClickListener(clickListener);
        sfjl_btn.setOnClickListener(clickListener);
        tijiao_toback = (Button) findViewByID(R.id.tijiao_toback);
        tijiao_toback.setOnClickListener(clickListener);
        //判断是否可以编辑
        initWriteState();
        //已完成流程禁用退回、提交按钮
        if("已完成".equals(State)) {
            // initWriteState has run just above, so isCanWrite is known before any row is drawn;
            // rows come later from the onResume load. A completed order disables submit and
            // send-back; otherwise a false isCantiiao disables submit only.
            tijiao_tijiao_btn.setEnabled(false);
            tijiao_tijiao_btn.setBackgroundColor(getResources().getColor(R.color.gray));
            tijiao_toback.setEnabled(false);
        }else if(!isCantiiao){
            tijiao_tijiao_btn.setEnabled(false);
            tijiao_tijiao_btn.setBackgroundColor(getResources().getColor(R.color.gray));
        }
        // The check list view is always hidden on this screen.
        checkListView.setVisibility(View.GONE);
    }

    /**
     * 判断流程步骤是否允许编辑
     */
    private void initWriteState() {
        // A null step list leaves isCanWrite false.
        if (lclist!=null){
            for (RWDLiucheng rwdLiucheng : lclist) {
                // Trimmed user names are compared, so stray spaces still match; several steps can
                // match the current user.
                if (getUserInfo().getUserName().trim().equals(rwdLiucheng.getUserName().trim())){
                    Log.e(getRequestTag(),rwdLiucheng.getNeedEdit());
                    // Any matching step whose NeedEdit is exactly "True" enables editing, and
                    // later steps cannot turn it off again.
                    if("True".equals(rwdLiucheng.getNeedEdit())){
                        isCanWrite = true;
                    }
                }
            }
        }
    }

    /**
     * 保存质量评定
     * @param actionName 为 slNR 时保存后提交任务单
     */
    private void upDateZlPDNetWork(final String actionName) {
        // The dialog is closed in both callbacks below.
        if (loadingDialog!=null && !loadingDialog.isShowing()){
            loadingDialog.show();
        }
        String str = null;
        HashMap<String,Object> map = new HashMap<>();
        map.put("table", "T_Project_CYRWD_Master");
        map.put("Action", 1);
        map.put("FieldEngName", new String[] {"ZLPD", "ZLJPQK", "JPRQ", "RWDID"});
        // One row of four values: the selected rating text, the trimmed note, today's date in
        // Constants.zDateFormat and the order ID, matching the four column names above.
        String[] values = {pingding_spi.getSelectedItem().toString(), pingding_reply_content.getText().toString().trim(), Constants.zDateFormat.format(new Date()), rwdDetail.getRWDID()};
        map.put("FieldValue", new Object[] {values});
        // The map is turned into JSON and then into Base64, and that text is the request body.
        str = JsonUtils.toJson(map);
        str = JsonUtils.toBase64(str);

        CustomStringRequest request = new CustomStringRequest(ServerInfo. SERVER_UPLOAD_DATA_SAP, str,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (loadingDialog!=null && loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        // "slNR" marks this save as part of the submit chain, so it goes on to
                        // tijiaoRWD; any other value only confirms the save.
                        if("slNR".equals(actionName)){
                            tijiaoRWD(rwdDetail.getRWDID(),rwdDetail.getRWDStateBit());
                        }else{
                            Toast.makeText(basicActivity, "保存成功!"+response, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog!=null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                // On failure the chain stops here, so the submit request is never sent.
                Toast.makeText(basicActivity, error.getMessage()+"", Toast.LENGTH_SHORT).show();
            }
        });
        ApiClient.getInstance().addRequest(this, request);
    }

    /**
     * 提交数量到 SAP
     * @param map 参数
     * @param NR 为 slNR 时成功后继续保存质量评定
     */
    private boolean updateNetWorkData(HashMap<String, Object> map,final String NR){
        // Clears the flag before the request is queued.
        isOk=false;
        String str = null;
        str = JsonUtils.toJson(map);
        str = JsonUtils.toBase64(str);
        if (loadingDialog!=null && !loadingDialog.isShowing()){
            loadingDialog.show();
        }
        CustomStringRequest request = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, str,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        isOk = true;
                        if (loadingDialog!=null && loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        // In the submit chain a successful quantity save goes on to the rating
                        // save, which then submits.
                        if("slNR".equals(NR)){
                            upDateZlPDNetWork(NR);
                        }else{
                            Toast.makeText(basicActivity, "保存成功!"+response, Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog!=null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                // A failed quantity save shows two toasts and stops the chain before the rating
                // save.
                isOk=false;
                Toast.makeText(basicActivity, error.getMessage()+"", Toast.LENGTH_SHORT).show();
                Toast.makeText(basicActivity, "数量编辑失败", Toast.LENGTH_SHORT).show();
            }
        });
        ApiClient.getInstance().addRequest(this, request);
        return isOk;
    }

    /**
     * 获取要收方的任务单 yg详情
     */
    private void getygsl(String RWDID){
        // Requests the order's quantity rows by RWDID; the reply is handled by processslInfo.
        JSONObject jsonObject = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle bundle = new Bundle();
        // Index 1 tells ParserAndProcessData to route the reply to processslInfo.
        bundle.putInt("index", 1);
        request.setRequestParams(bundle);
        request.setServerURL(ServerInfo.SERVER_GET_RWD_ygsll);
        try {
            jsonObject.put("RWDID", RWDID);
            request.setJsonString(jsonObject.toString());
            OBHttpCommProvider obHttpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
            // When the provider is not yet bound, the request is queued as pending instead of
            // being run now.
            if (!obHttpCommProvider.isBound()) {
                obHttpCommProvider.addToPenddingRequests(request);
            } else {
                obHttpCommProvider.excuteHttpRequest(request, true,
                        false);
            }
            // The provider's own waiting dialog is hidden in favour of this fragment's loading
            // dialog.
            obHttpCommProvider.hideWaitingDialog();
            if (loadingDialog!=null && !loadingDialog.isShowing()){
                loadingDialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交评定任务单
     */
    private void tijiaoRWD(String RWDID, String RWDState){
        JSONObject jsonObject = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle bundle = new Bundle();
        // Index 2 marks the reply as a submit result.
        bundle.putInt("index", 2);
        request.setRequestParams(bundle);
        request.setServerURL(ServerInfo.SERVER_GET_RWD_bianji_tijiao);
        try {
            jsonObject.put("DBName", "");
            jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
            jsonObject.put("RWDID", RWDID);
            jsonObject.put("UserID", getUserInfo().getUserID());
            jsonObject.put("UserName", getUserInfo().getUserName());
            jsonObject.put("RWDState", RWDState);
            jsonObject.put("OrganID", getUserInfo().getOrganStrucCode());
            // pContent is a notice text that includes the order number.
            jsonObject.put("pContent", "有任务单（"+rwdDetail.getRWDNumber()+"）需要你处理");
            request.setJsonString(jsonObject.toString());
            OBHttpCommProvider obHttpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!obHttpCommProvider.isBound()) {
                obHttpCommProvider.addToPenddingRequests(request);
            } else {
                obHttpCommProvider.excuteHttpRequest(request, true,
                        false);
            }
            obHttpCommProvider.hideWaitingDialog();
            if (loadingDialog!=null && !loadingDialog.isShowing()){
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
        // The loading dialog is closed before any branch runs, whatever the reply.
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        DataResult rets = DataResult.DR_NORMAL_DATA;
        Bundle bundle = request.getRequestParams();
        // Replies are told apart by the index put in the request parameters: 1 loads rows, 2
        // submits, 3 handles send-back.
        int index = bundle.getInt("index");
        switch (index) {
            case 1://获取收方数量
                rets = processslInfo(request, response);
                break;

            case 2: //提交
                String jsonString = null;
                try {
                    // ResponseMsg holds JSON as a string, so it is parsed a second time to read
                    // stateMessage.
                    jsonString = response.getResponseData().getString("ResponseMsg");
                    //处理字符串
                    JSONObject data = new JSONObject(jsonString);
                    String ReturnState = data.getString("stateMessage");
                    // Only "成功" counts as success; any other state message shows nothing and
                    // leaves the screen open.
                    if("成功".equals(ReturnState)){
                        Toast.makeText(basicActivity, "提交成功", Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                // A null result is reported as an empty record without touching isBack.
                JSONArray curXhArray = getResultContent(response);
                if (curXhArray == null)
                    return DataResult.DR_EMPTY_DATA_RECORD;
                try {
                    if (curXhArray.length() > 0) {
                        JSONObject realData = curXhArray.getJSONObject(0);
                        // Only the first element's CurXH is read; an empty array does nothing.
                        int curxh = realData.getInt("CurXH");
                        Log.e(getTag(), curxh+"");
                        // Any CurXH of 0 or more counts as success: isBack is set and the reply
                        // fragment opens, so returning here later backs out through onResume.
                        if(curxh>-1){
                            isBack = true;
                            Toast.makeText(basicActivity, "退回成功", Toast.LENGTH_SHORT).show();
                            startFragment(new ReplyAddOrUpdateFragment(rwdDetail.getRWDID(), "", "", null, false,true), true, "ReplyAddOrUpdateFragment", getTag());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
        return rets;
    }

    /**
     * 处理收方记录列表
     */
    private DataResult processslInfo(OBHttpRequest request, com.welberel.highway2.app.base.service.httpservice.OBHttpResponse response) {
        DataResult rets = DataResult.DR_NORMAL_DATA;

        // A null result returns an empty record and keeps the rows already on screen.
        JSONArray ygslArray = getResultContent(response);
        if (ygslArray == null)
            return DataResult.DR_EMPTY_DATA_RECORD;
        // An empty array also keeps the previous rows and only reports an empty record.
        if (ygslArray.length() > 0) {

            // Clearing both the list and the views first stops the reload on every resume from
            // doubling the rows.
            ygsllist.clear();
            ygsl_lin.removeAllViews();
            for (int i = 0; i < ygslArray.length(); i++) {
                RWDygsl rwDygsl = new RWDygsl();
                try {
                    // A row that fails to parse is still added, holding whatever fromJson had set.
                    rwDygsl.fromJson(ygslArray.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ygsllist.add(rwDygsl);
                ygsl_lin.addView(addslView(rwDygsl));
            }
        } else {
            rets = DataResult.DR_EMPTY_DATA_RECORD;
        }

        return rets;
    }

    /**
     * view 渲染
     */
    private View addslView(final RWDygsl rwDygsl) {
        View dcl_item = null;
        // Inflated with no parent; the caller adds it to ygsl_lin.
        dcl_item = LayoutInflater.from(basicActivity).inflate(R.layout.tl_dcl_sfjl_item,null);
        TextView sl_qdbh = (TextView) dcl_item.findViewById(R.id.sl_qdbh);
        TextView sl_xmmc = (TextView) dcl_item.findViewById(R.id.sl_xmmc);
        TextView sl_dw = (TextView) dcl_item.findViewById(R.id.sl_dw);
        TextView sl_ygsl = (TextView) dcl_item.findViewById(R.id.sl_ygsl);
        TextView sl_wxsl = (TextView) dcl_item.findViewById(R.id.sl_wxsl);
        final EditText sl_sl = (EditText) dcl_item.findViewById(R.id.sl_sl);

        // Read-only users see the quantity with a border style and cannot edit it.
        if(!isCanWrite){
            sl_sl.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_border));
            sl_sl.setEnabled(false);
        }

        final TextView sl_fy = (TextView) dcl_item.findViewById(R.id.sl_fy);
        sl_qdbh.setText(rwDygsl.getQDBH());
        sl_xmmc.setText(rwDygsl.getXMMC());
        // Shows unit price and unit joined by "|".
        sl_dw.setText(rwDygsl.getUnitPrice()+"|"+rwDygsl.getUnit());
        sl_sl.setText(rwDygsl.getSL());
        sl_ygsl.setText(rwDygsl.getYGSL());
        sl_wxsl.setText(rwDygsl.getWXSL());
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
                // Blank input is ignored, so clearing the field keeps the last SL and JE in the
                // list.
                if(!"".equals(sl_sl.getText().toString().trim())){
                    for (int i = 0; i < ygsllist.size(); i++) {
                        // rwDygsl is the same object held in ygsllist, so its new values are what
                        // the save actions send; every row with the same ID is set.
                        if(ygsllist.get(i).getID().equals(rwDygsl.getID())){
                            rwDygsl.setSL(sl_sl.getText().toString().trim());
                            try{
                                // JE is quantity times unit price as a double string, e.g. "2.5"
                                // at 40 gives "100.0". If parsing fails, SL is already updated but
                                // JE keeps its old value.
                                rwDygsl.setJE(Double.parseDouble(sl_sl.getText().toString())*rwDygsl.getUnitPriceDouble()+"");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            ygsllist.set(i, rwDygsl);
                        }
                    }
                }
            }
        });

        return dcl_item;
    }

    @Override
    public void onResume() {
        // After a successful send-back this screen closes 100 ms later, posted through the title
        // bar.
        if(isBack){
            titleBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            }, 100);
        }else{
            // Otherwise the rows are reloaded on every resume, which also picks up records added
            // in the record-entry screen.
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
        // The same tag names this fragment's log lines and is handed to the loading dialog with
        // the provider.
        return "DCLRWDSFJLFragment";
    }
}
