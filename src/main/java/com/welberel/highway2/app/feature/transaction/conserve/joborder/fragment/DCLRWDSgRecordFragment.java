/*
 * Drives a work order's construction-record screen. Each time the fragment resumes, it posts the
 * order ID to two endpoints and fills one container with quantity rows and another with earlier
 * records. Submit sends the order on through the shared HTTP provider, tagged with index 3 in the
 * request bundle. Return, after a confirm dialog, calls getRwdState with 4. ParserAndProcessData
 * routes replies by that bundle index. A successful return sets isBack and opens a reply screen,
 * so the next onResume pops this fragment instead of reloading. The state string and isCantiiao
 * flag given to the constructor decide which buttons stay enabled.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.hutool.json.JSONUtil;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.fragment.ReplyAddOrUpdateFragment;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RWDGLJXHMaster;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RWDygsl;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 施工记录登记
 */
public class DCLRWDSgRecordFragment extends OBHttpCommFragement {

    /**
     * Filled by DCLRWDSgRecordFragment_ViewBinding. Its click opens an empty record form.
     */
    @BindView(R.id.add_recode_dcl_rwd)
    TextView add_recode;

    /**
     * Containers for the quantity rows and earlier records. Each is cleared only when a reply has
     * at least one item, so an empty or failed reply leaves the previous rows on screen.
     */
    private LinearLayout ygsl_lin, old_recode;
    private LoadingDialog loadingDialog;
    private RwdDetail rwdDetail;
    /**
     * Parsed quantity rows, in the same order as the views in ygsl_lin. The list is handed to the
     * new-record form, and each row's text watcher writes edits back into it.
     */
    private List<RWDygsl> ygsllist = new ArrayList<>();
    private Button tijiao_tijiao_btn, tijiao_toback;
    private String State = "进行中";
    /**
     * When false, and the state is not the finished string, only submit is disabled and return
     * stays usable.
     */
    private boolean isCantiiao;

    /**
     * Set only after a return reply with a CurXH of zero or more. It makes onResume leave the
     * screen instead of reloading.
     */
    private boolean isBack = false;


    /**
     * The state given here replaces the field's default.
     */
    public DCLRWDSgRecordFragment(RwdDetail rwdDetail, String State, boolean isCantiiao) {
        super(R.layout.dcl_rwd_sg_record_fragment, null);
        this.rwdDetail = rwdDetail;
        this.State = State;
        this.isCantiiao = isCantiiao;
    }

    @Override
    protected void initContent() {

        setTitle("施工记录登记");
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1,
                basicActivity);
        // Hands the loading dialog the HTTP provider and this fragment's request tag.
        loadingDialog.setcanclHttpPost(((OBHttpCommProvider) getOBHttpCommProvider()), getRequestTag());
        ygsl_lin = (LinearLayout) findViewByID(R.id.ygsl_lin);
        old_recode = (LinearLayout) findViewByID(R.id.old_recode);
        tijiao_tijiao_btn = (Button) findViewByID(R.id.tijiao_tijiao_btn);
        tijiao_tijiao_btn.setOnClickListener(clickListener);
        tijiao_toback = (Button) findViewByID(R.id.tijiao_toback);
        tijiao_toback.setOnClickListener(clickListener);
        // In the finished state both buttons are disabled, but only submit is grayed out.
        if ("已完成".equals(State)) {
            tijiao_tijiao_btn.setEnabled(false);
            tijiao_tijiao_btn.setBackgroundColor(getResources().getColor(R.color.gray));
            tijiao_toback.setEnabled(false);
        } else {
            if (!isCantiiao) {
                tijiao_tijiao_btn.setEnabled(false);
                tijiao_tijiao_btn.setBackgroundColor(getResources().getColor(R.color.gray));
            }
        }

        // Passes null for the record and its detail list, so the form starts a new record,
        // together with the current quantity rows.
        add_recode.setOnClickListener(view -> {

            startFragment(new DCLRWDGLJrecodeDetailFragment(rwdDetail, null, null, ygsllist, State),
                    true, DCLRWDGLJrecodeDetailFragment.class.getSimpleName(), getRequestTag());

        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is popped on a 100 ms delay posted to the title bar, not directly inside
        // onResume.
        if (isBack) {
            titleBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DCLRWDSgRecordFragment.this.onBackPressed();
                }
            }, 100);

        } else {
            // Reloading on every resume shows records added or edited in the detail form once the
            // user comes back here.
            getygsl(rwdDetail.getRWDID());
            getOldAddRecord(rwdDetail.getRWDID());
        }

    }


    /**
     * Posts the order ID and rebuilds both ygsllist and ygsl_lin from the "result" array. Replies
     * that are not JSON, or that lack "result", are ignored without any message.
     */
    private void getygsl(String RWDID) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("RWDID", RWDID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body is the Base64 text of a one-key JSON object, for example {"RWDID":"42"} encoded
        // as a whole.
        final String p = JsonUtils.toBase64(jsonObject.toString());

        PostRequest request = XHttp.post(ServerInfo.SERVER_GET_RWD_ygsll);
        request.upJson(p)
                .keepJson(true)
                .execute(String.class)
                .subscribeWith(new TipRequestSubscriber<String>() {
                    @Override
                    protected void onSuccess(String result1) {
                        if (JSONUtil.isJson(result1)) {
                            JSONObject resultj = JsonUtil.toJSONObject(result1);
                            if (resultj.has("result")) {
                                JSONArray array = null;
                                try {
                                    array = resultj.getJSONArray("result");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (array != null && array.length() > 0) {
                                    // List and views are cleared together, so index i in ygsllist
                                    // matches child i of ygsl_lin.
                                    ygsllist.clear();
                                    ygsl_lin.removeAllViews();
                                    for (int i = 0; i < array.length(); i++) {
                                        RWDygsl dygsl = new RWDygsl();
                                        try {
                                            // If an item fails to parse, it is still added with
                                            // whatever fields were set, so the list length always
                                            // equals the array length.
                                            dygsl.fromJson(array.getJSONObject(i));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        ygsllist.add(dygsl);
                                        ygsl_lin.addView(addslView(dygsl));
                                    }

                                }
                            }
                        }
                    }
                });
    }


    /**
     * Uses the same request shape as getygsl against a different endpoint, and renders one summary
     * row per earlier record.
     */
    private void getOldAddRecord(String RWDID) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("RWDID", RWDID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String p = JsonUtils.toBase64(jsonObject.toString());

        PostRequest request = XHttp.post(ServerInfo.SERVER_GET_RWD_gljxh);
        request.upJson(p)
                .keepJson(true)
                .execute(String.class)
                .subscribeWith(new TipRequestSubscriber<String>() {
                    @Override
                    protected void onSuccess(String result1) {
                        if (JSONUtil.isJson(result1)) {
                            JSONObject resultj = JsonUtil.toJSONObject(result1);
                            if (resultj.has("result")) {
                                JSONArray array = null;
                                try {
                                    array = resultj.getJSONArray("result");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (array != null && array.length() > 0) {
                                    old_recode.removeAllViews();
                                    for (int i = 0; i < array.length(); i++) {
                                        RWDGLJXHMaster oldMaster = new RWDGLJXHMaster();
                                        try {
                                            // Here addView sits inside the try, so an item that
                                            // fails to parse is skipped rather than shown
                                            // half-filled.
                                            oldMaster.fromJson(array.getJSONObject(i));
                                            old_recode.addView(addOldRecodeView(oldMaster));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }

                                }
                            }
                        }
                    }
                });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tijiao_tijiao_btn:

                    // The order's state bit is sent as the RWDState field of the submit request.
                    tijiaoRWD(rwdDetail.getRWDID(), rwdDetail.getRWDStateBit());
                    break;
                case R.id.tijiao_toback:
                    //退回


                    AlertDialog builder = new AlertDialog.Builder(basicActivity)
                            .create();
                    builder.show();
                    Window window = builder.getWindow();
                    // The layout is set after show(), because AlertDialog installs its own content
                    // when first shown and would replace a layout set earlier.
                    window.setContentView(R.layout.tl_baozhan_dialog);
                    TextView sue_title = (TextView) window.findViewById(R.id.msg_title);
                    sue_title.setText("提示信息");
                    TextView msg_show = (TextView) window
                            .findViewById(R.id.show_msg_text);
                    Button fou_btn = (Button) window.findViewById(R.id.fou_btn);
                    Button shi_btn = (Button) window.findViewById(R.id.shi_btn);

                    msg_show.setText("确定要退回到上一步流程吗？");

                    fou_btn.setOnClickListener(v1 -> builder.dismiss());
                    shi_btn.setOnClickListener(v1 -> {
                        builder.dismiss();
                        // The loading dialog is shown before the request; ParserAndProcessData
                        // dismisses it when any reply arrives.
                        OBHttpCommProvider obHttpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
                        if (loadingDialog != null && !loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }

                        // Sends the order ID with 4. Case 4 in ParserAndProcessData reads the
                        // resulting CurXH.
                        getRwdState(rwdDetail.getRWDID(), 4, obHttpCommProvider);

                    });
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a non-loopback POST whose bundle carries index 3, so its reply reaches case 3 of
     * ParserAndProcessData. Any JSON or other exception is only printed, and no dialog is shown.
     */
    private void tijiaoRWD(final String RWDID, final String RWDState) {
        final JSONObject jsonObject = new JSONObject();
        OBHttpRequest httpRequest = new OBHttpRequest();
        httpRequest.setLoopBack(false);
        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 3);
        httpRequest.setRequestParams(bundle);
        httpRequest.setServerURL(ServerInfo.SERVER_GET_RWD_bianji_tijiao);
        try {
            jsonObject.put("DBName", "");
            jsonObject.put("SessionID", GlobalData.getInstance()
                    .getSessionID());
            jsonObject.put("RWDID", RWDID);
            jsonObject.put("UserID", getUserInfo().getUserID());
            jsonObject.put("UserName", getUserInfo().getUserName());
            jsonObject.put("RWDState", RWDState);
            jsonObject.put("OrganID", getUserInfo().getOrganStrucCode());
            jsonObject.put("pContent", "有任务单需要你处理");

            httpRequest.setJsonString(jsonObject.toString());
            OBHttpCommProvider obHttpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
            // If the provider is not bound to its service yet, the request is queued instead of
            // run now.
            if (obHttpCommProvider.isBound()) {
                obHttpCommProvider.excuteHttpRequest(httpRequest, true, false);
            } else
                obHttpCommProvider.addToPenddingRequests(httpRequest);

            // The provider's own waiting dialog is replaced by this fragment's loadingDialog,
            // which the reply handler dismisses.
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


    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {

        // The dialog is closed first, whatever the index, so it never outlives a reply.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        DataResult datarst = DataResult.DR_NORMAL_DATA;
        // Index 3 is submit, set in tijiaoRWD. Index 4 is the return reply. Other indexes fall
        // through and return normal data.
        int index = request.getRequestParams().getInt("index");
        switch (index) {
            case 3:
                try {
                    // ResponseMsg holds a nested JSON string. Only a stateMessage equal to the
                    // success text shows the toast and leaves the screen; any other value keeps
                    // the user here silently.
                    String result = response.getResponseData().getString(
                            "ResponseMsg");
                    JSONObject jsonObject = new JSONObject(result);
                    String state = jsonObject.getString("stateMessage");
                    if ("成功".equals(state)) {
                        Toast.makeText(basicActivity, "提交成功", Toast.LENGTH_SHORT)
                                .show();
                        onBackPressed();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                JSONArray backjsonArray = getResultContent(response);
                // With no result array, the reply is reported as an empty record and nothing else
                // changes.
                if (backjsonArray == null) {
                    datarst = DataResult.DR_EMPTY_DATA_RECORD;
                    break;
                }
                if (backjsonArray.length() > 0) {
                    try {
                        int state = backjsonArray.getJSONObject(0).getInt("CurXH");
                        Log.e(getTag(), "" + state);
                        // Example: CurXH 0 or 2 counts as returned, while -1 leaves isBack false
                        // and the screen unchanged.
                        if (state > -1) {
                            isBack = true;
                            Toast.makeText(basicActivity, "退回成功", Toast.LENGTH_SHORT).show();
                            // The reply screen is pushed, and when the user comes back onResume
                            // sees isBack and pops this fragment too.
                            startFragment(new ReplyAddOrUpdateFragment(rwdDetail.getRWDID(), "", "", null, false,true),
                                    true, ReplyAddOrUpdateFragment.class.getSimpleName(), getTag());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                break;

            default:
                break;

        }

        return datarst;
    }

    /**
     * Parses a provider response into ygsllist and ygsl_lin the same way getygsl does. It reports
     * an empty record when the array is null or has zero items.
     */
    private DataResult processslInfo(OBHttpRequest request,
                                     OBHttpResponse response) {
        DataResult datarst = DataResult.DR_NORMAL_DATA;

        JSONArray jsonArray = getResultContent(response);

        if (jsonArray == null) {
            datarst = DataResult.DR_EMPTY_DATA_RECORD;
            return datarst;
        }

        if (jsonArray.length() > 0) {
            ygsllist.clear();
            ygsl_lin.removeAllViews();
            for (int i = 0; i < jsonArray.length(); i++) {
                RWDygsl dygsl = new RWDygsl();
                try {
                    dygsl.fromJson(jsonArray.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ygsllist.add(dygsl);
                ygsl_lin.addView(addslView(dygsl));
            }

        } else
            datarst = DataResult.DR_EMPTY_DATA_RECORD;

        return datarst;
    }

    /**
     * Inflates one quantity row. QDBH goes in the name cell, XMMC in the unit cell, Unit in the
     * price cell, and WXSL in both the quantity and cost cells.
     */
    private View addslView(final RWDygsl rwDygsl) {
        View rsView = LayoutInflater.from(basicActivity).inflate(R.layout.tl_dcl_ygsl_item, null);
        TextView sl_xmmc = rsView.findViewById(R.id.sl_xmmc);
        TextView sl_dw = rsView.findViewById(R.id.sl_dw);
        TextView sl_dj = rsView.findViewById(R.id.sl_dj);
        EditText sl_sl = rsView.findViewById(R.id.sl_sl);
        sl_sl.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_border));
        // The quantity field is read-only here. It is filled before the watcher is attached, so
        // the initial text does not trigger a write-back.
        sl_sl.setEnabled(false);
        TextView sl_fy = rsView.findViewById(R.id.sl_fy);
        sl_xmmc.setText(rwDygsl.getQDBH());
        sl_dw.setText(rwDygsl.getXMMC());
        sl_dj.setVisibility(View.VISIBLE);
        sl_dj.setText(rwDygsl.getUnit());
        sl_sl.setText(rwDygsl.getWXSL());
        sl_fy.setText(rwDygsl.getWXSL());

        sl_sl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matches by ID, not by position, and stores the trimmed text as YGSL. After a
                // reload has cleared and refilled ygsllist, the old row object matches no entry by
                // reference, but it still matches an entry by ID.
                for (int i = 0; i < ygsllist.size(); i++) {
                    if (ygsllist.get(i).getID().equals(rwDygsl.getID())) {
                        rwDygsl.setYGSL(sl_sl.getText().toString().trim());
                        ygsllist.set(i, rwDygsl);
                    }
                }

            }
        });

        return rsView;
    }

    /**
     * Inflates one earlier-record summary. For example, a record with 3 detail items reads as the
     * organ and user followed by "1 record and 3 materials". Its edit link opens the form with
     * this record and its details, and passes null for the quantity list.
     */
    private View addOldRecodeView(RWDGLJXHMaster oldRWDGLJ) {
        View rsView = LayoutInflater.from(basicActivity).inflate(R.layout.dcl_rwd_gcl_old_recorde_item, null);
        TextView recodedate = rsView.findViewById(R.id.recodedate);
        TextView recode_nr = rsView.findViewById(R.id.recode_nr);
        TextView edit_recode = rsView.findViewById(R.id.edit_recode);
        recodedate.setText(oldRWDGLJ.getRecordDate());
        recode_nr.setText(oldRWDGLJ.getOrganName() + "的" + oldRWDGLJ.getUserName() + "添加了1条记录和" + oldRWDGLJ.getDetailList().size() + "种材料");
        edit_recode.setOnClickListener(view -> startFragment(new DCLRWDGLJrecodeDetailFragment(rwdDetail, oldRWDGLJ, oldRWDGLJ.getDetailList(), null, State),
                true, DCLRWDGLJrecodeDetailFragment.class.getSimpleName(), getRequestTag()));
        return rsView;
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    /**
     * This tag is given to the loading dialog and used when opening the record form.
     */
    @Override
    public String getRequestTag() {
        return DCLRWDSgRecordFragment.class.getSimpleName();
    }
}
