/*
 * Shows and edits one construction log (a ShigongRizhi) for a task order (a RwdDetail): its header
 * fields, its material rows (CLXH) and equipment rows (JXJJPZ), and its attached photos.
 * initContent fills the form from the passed log, or builds a new one, and then fires the first
 * loads. OBHttp responses come back through ParserAndProcessData, which dispatches on the "index"
 * value in the request bundle; Volley requests handle their own results in listeners. Picking a
 * row in the paged catalogue (CLQDadapter) appends to cllist or jxlist, and refreshGCLLin then
 * rebuilds the matching section. Submitting runs the chained saves in updateNetWorkData, while
 * photos upload on IO threads through uploadFiles.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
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
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.refresh.PullToRefreshBase;
import com.welberel.highway2.app.customview.refresh.PullToRefreshListView;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.bo.CLXH;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.bo.JXJJPZ;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.bo.ShigongRizhi;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RWDCl;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.interface1.RefreshDetaileInterface;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every request method below shows loadingDialog, and ParserAndProcessData dismisses it. Many
 * fields are shared between the UI callbacks, the response handlers and the photo workers, so they
 * are only safe to touch on the main thread, except where noted.
 */
public class NJGLJrecodeDetailFragment extends OBHttpCommFragement {
    private TextView add_recode;
    private TextView add_cl_recode;
    private LinearLayout image_container;
    private LinearLayout gcl_recode;
    private LinearLayout cl_recode_lin;
    private ListView mListView;
    private PullToRefreshListView mPullListView;
    private ImageView search_btn;
    private LinearLayout cl_qd_lin;
    private ScrollView gcl_qd_lin;
    private TextView close_gcl_choose;
    private Button tijiao_tijiao_btn;
    private EditText organ_name_edit;
    private EditText project_name_edit;
    private TextView fzr_name_edit;
    private EditText clmc_edit;
    private EditText hetong_num_edit;
    private EditText wendu_edit;
    private EditText fengli_edit;
    private EditText tufa_edit;
    private EditText gongzuojilu_edit;
    private RadioGroup choose_settype_radio;
    private LinearLayout layout_jijie;
    private LinearLayout layout_jijiedetaile;
    /**
     * Set by processslInfo when page 1 arrives and reused for later pages. The pull-up handler
     * reads its count to decide whether another page exists.
     */
    private BaseAdapter adapters;
    /**
     * Captured in onPause and handed back to mListView in onResume, so the catalogue keeps its
     * scroll position across a pause.
     */
    Parcelable listState;
    private TextView tv_shigongweizhi;
    private DiseaseInfo info3;
    private Spinner spName1;
    /**
     * Material rows shown in cl_recode_lin. They come from the stored detail rows (processCLInfo),
     * the task-order summary (getclhz) and catalogue picks. On save, only rows whose WXSL is above
     * zero are sent.
     */
    private List<CLXH> cllist = new ArrayList<>();
    /**
     * Equipment rows shown in gcl_recode. They are filled by processJXInfo and by catalogue picks,
     * and all of them are sent on save, with no quantity filter.
     */
    private List<JXJJPZ> jxlist = new ArrayList<>();
    /**
     * Path of the photo being captured or imported. showPhtoes or onActivityResult writes it, and
     * updateThread later reads it. A second capture started before updateThread runs replaces the
     * path it will compress.
     */
    private String mCurrentPhotoFileName = null;
    /**
     * One-based page number of the catalogue list. getgcllist sends currentPages - 1, so page 1
     * goes out as page index 0.
     */
    private int currentPages = 1;
    private String searchStr = "";
    /**
     * Selects which catalogue is active. The values are the exact strings "材料" and "机械机具". The
     * switches in refreshGCLLin, the row click and ViewHolder.setValue compare against these
     * literals, so any other value matches no case.
     */
    private String clsetType = "材料";
    /**
     * Catalogue rows behind the list. CLQDadapter keeps this same list instance, so pages appended
     * here show up after notifyDataSetChanged without a new adapter.
     */
    private List<RWDCl> ygsllist = new ArrayList<>();
    /**
     * Drawn above cllist in the material section. The long-press delete searches only cllist, so
     * rows held here cannot be removed that way.
     */
    private List<CLXH> clListOld = new ArrayList<>();

    /**
     * Created at the start of initContent. ParserAndProcessData calls isShowing on it without a
     * null check, so no OBHttp response may arrive before initContent has run.
     */
    private LoadingDialog loadingDialog;
    /**
     * The value "已完成" locks the form in initContent.
     */
    private String State = "进行中";

    /**
     * rwdDetail must not be null, because initContent reads its RWDID and locations. A null
     * sgrizhi means a new log, which initContent builds. isupdate picks Action 1 (update) or 0
     * (insert) on submit, and it turns off long-press delete.
     */
    public NJGLJrecodeDetailFragment(RwdDetail rwdDetail, ShigongRizhi sgrizhi, String State, boolean isupdate) {
        super(R.layout.nj_gcl_add_recode_fragment, null);
        this.rwdDetail = rwdDetail;
        this.sgrizhi = sgrizhi;
        this.State = State;
        this.isUpdate = isupdate;
        if (cllist == null) {
            cllist = new ArrayList<>();
        }

    }

    /**
     * Same as the four-argument constructor, plus a callback that is run after a successful save
     * or submit, just before the page goes back.
     */
    public NJGLJrecodeDetailFragment(RwdDetail rwdDetail, ShigongRizhi sgrizhi, String State, boolean isupdate, RefreshDetaileInterface refreshDetaileInterface) {
        super(R.layout.nj_gcl_add_recode_fragment, null);
        this.rwdDetail = rwdDetail;
        this.sgrizhi = sgrizhi;
        this.State = State;
        this.isUpdate = isupdate;
        if (cllist == null) {
            cllist = new ArrayList<>();
        }
        this.refreshDetaileInterface = refreshDetaileInterface;


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("施工记录详情");
    }

    /**
     * The order below matters. loadingDialog is created first because every request method shows
     * it. sgrizhi is made non-null before any request reads its ID, and the first loads fire only
     * after all views are bound.
     */
    @Override
    protected void initContent() {
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        organ_name_edit = (EditText) findViewByID(R.id.organ_name_edit);
        project_name_edit = (EditText) findViewByID(R.id.project_name_edit);
        fzr_name_edit = (TextView) findViewByID(R.id.fzr_name_edit);
        // Defaults the responsible-person field to the current user; an existing log overwrites it
        // a few lines below.
        fzr_name_edit.setText(getUserInfo().getUserName());
        add_recode = (TextView) findViewByID(R.id.add_recode);
        add_recode.setOnClickListener(clickListener);
        add_cl_recode = (TextView) findViewByID(R.id.add_cl_recode);
        add_cl_recode.setOnClickListener(clickListener);
        gcl_recode = (LinearLayout) findViewByID(R.id.gcl_recode);
        cl_recode_lin = (LinearLayout) findViewByID(R.id.cl_recode_lin);
        gcl_qd_lin = (ScrollView) findViewByID(R.id.gcl_qd_lin);
        tv_shigongweizhi = (TextView) findViewByID(R.id.tv_shigongweizhi);
        tv_shigongweizhi.setText("单价");
        mPullListView = (PullToRefreshListView) findViewByID(R.id.qd_pulllistview);

        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);

        mListView = mPullListView.getRefreshableView();
        //下拉上来加载
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The header is closed at once; the reloaded page arrives later through
                // processslInfo.
                mPullListView.onPullDownRefreshComplete();
                // Dropping back to page 1 makes processslInfo clear ygsllist and bind a fresh
                // adapter instead of appending.
                if (currentPages > 1)
                    currentPages = 1;
                getgcllist(rwdDetail.getRWDID());

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullListView.onPullUpRefreshComplete();
                // The next page is asked for only when the adapter already holds at least
                // Constants.PAGE_SIZE rows; otherwise the last page is taken as reached and
                // currentPages stays unchanged.
                if (adapters != null && adapters.getCount() >= Constants.PAGE_SIZE) {
                    currentPages++;
                    getgcllist(rwdDetail.getRWDID());
                }
            }
        });
        search_btn = (ImageView) findViewByID(R.id.search_btn);
        clmc_edit = (EditText) findViewByID(R.id.clmc_edit);
        hetong_num_edit = (EditText) findViewByID(R.id.hetong_num_edit);
        wendu_edit = (EditText) findViewByID(R.id.wendu_edit);
        fengli_edit = (EditText) findViewByID(R.id.fengli_edit);
        tufa_edit = (EditText) findViewByID(R.id.tufa_edit);
        gongzuojilu_edit = (EditText) findViewByID(R.id.gongzuojilu_edit);
        search_btn.setOnClickListener(clickListener);
        cl_qd_lin = (LinearLayout) findViewByID(R.id.cl_qd_lin);
        close_gcl_choose = (TextView) findViewByID(R.id.close_gcl_choose);
        close_gcl_choose.setOnClickListener(clickListener);
        tijiao_tijiao_btn = (Button) findViewByID(R.id.tijiao_tijiao_btn);
        tijiao_tijiao_btn.setOnClickListener(clickListener);
        image_container = (LinearLayout) findViewByID(R.id.image_container);
        layout_jijie = (LinearLayout) findViewByID(R.id.layout_jijie);
        layout_jijiedetaile = (LinearLayout) findViewByID(R.id.layout_jijiedetaile);
        layout_jijie.setVisibility(View.GONE);
        layout_jijiedetaile.setVisibility(View.GONE);
        choose_settype_radio = (RadioGroup) findViewByID(R.id.choose_settype_radio);
        choose_settype_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching kind restarts the catalogue at page 1 and empties the loaded rows, so
                // rows of the two kinds never share the list. setValue reads clsetType when a row
                // is bound, so stale rows would be drawn with the wrong columns.
                switch (checkedId) {
                    case R.id.cl:
                        clsetType = "材料";
                        currentPages = 1;
                        ygsllist.clear();
                        getgcllist(rwdDetail.getRWDID());
                        break;
                    case R.id.shebei:
                        clsetType = "机械机具";
                        currentPages = 1;
                        ygsllist.clear();
                        getgcllist(rwdDetail.getRWDID());
                        break;
                }
            }
        });

        // No log was passed in, so a new one is stamped with the current user's organ and name,
        // today's date and the task order's RWDID.
        if (sgrizhi == null) {
            sgrizhi = new ShigongRizhi();
            sgrizhi.setOrganName(getUserInfo().getOrganName());
            sgrizhi.setOrganID(getUserInfo().getOrganStrucCode());
            sgrizhi.setUserName(getUserInfo().getUserName());
            sgrizhi.setUserID(getUserInfo().getUserID());
            sgrizhi.setRecordDate(Constants.zDateFormat.format(new Date()));
            sgrizhi.setRWDID(rwdDetail.getRWDID());
            String startLocation = rwdDetail.getStartLocation();
            if (!"".equals(rwdDetail.getStartLocation())) {
                if (rwdDetail.getStartLocation().startsWith("K")) {
                    startLocation = rwdDetail.getStartLocation();
                } else {
                    startLocation = rwdDetail.getStartLocation();
                }
            }
            String endLocation = rwdDetail.getEndLocation();
            if (!"".equals(rwdDetail.getEndLocation())) {
                if (rwdDetail.getEndLocation().startsWith("K")) {
                    endLocation = rwdDetail.getEndLocation();
                } else {
                    endLocation = rwdDetail.getEndLocation();
                }
            }
            // Builds the default project name by concatenation, for example road "G1", start
            // "K10", end "K12", organ "A", type "B" gives "G1K10到K12AB任务单维修".
            project_name_edit.setText(rwdDetail.getRoadName() + startLocation + "到" + endLocation + rwdDetail.getOrganName() + rwdDetail.getWXType() + "任务单维修");

            // Written back into the log so the common path below, which reads every field from
            // sgrizhi, shows it the same way as for an existing log.
            sgrizhi.setProjectName(project_name_edit.getText().toString().trim());

        }
        organ_name_edit.setText(sgrizhi.getOrganName());
        project_name_edit.setText(sgrizhi.getProjectName());

        // Only an existing log shows its stored responsible person; a new one keeps the current
        // user's name set earlier.
        if (isUpdate) {
            fzr_name_edit.setText(sgrizhi.getGCFZR());
        }
        hetong_num_edit.setText(sgrizhi.getHTH());
        wendu_edit.setText(sgrizhi.getWD());
        fengli_edit.setText(sgrizhi.getTQ());
        tufa_edit.setText(sgrizhi.getTFSJ());
        gongzuojilu_edit.setText(sgrizhi.getNotes());
        //如果 状态是结束了。就主动设置提交按钮不可用
        if ("已完成".equals(State)) {
            tijiao_tijiao_btn.setEnabled(false);
            add_cl_recode.setVisibility(View.GONE);
            tijiao_tijiao_btn.setBackgroundColor(getResources().getColor(R.color.gray));
        }
        // First loads. getcailiaoPZ and getgclqd both land in processCLInfo and append to cllist,
        // and getjxPZ fills jxlist. When the task order has no maintenance record, getclhz
        // replaces cllist with the task-order rows once its response arrives.
        refreshPic();
        getcailiaoPZ();
        getjxPZ();
        getgclqd("");
        if (!rwdDetail.isHasMaintain())
            getclhz();

    }

    /**
     * Written by the Volley listeners in updateNetWorkData. The methods that return it read it
     * right after queueing their request, before any listener of that request has run.
     */
    boolean isOk = false;

    /**
     * Asks for up to 100 material rows stored under this log (FID is the log's ID). The request is
     * tagged index 3, so ParserAndProcessData sends the reply to processCLInfo.
     */
    private void getcailiaoPZ() {
        JSONObject parameter = new JSONObject();
        OBHttpRequest req = new OBHttpRequest();
        req.setLoopBack(false);
        req.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle requestParams = new Bundle();
        requestParams.putInt("index", 3);
        req.setRequestParams(requestParams);
        req.setServerURL(ServerInfo.SERVER_CYRWD_sgcl);
        try {
            parameter.put("DBName", "");
            parameter.put("SessionID", GlobalData.getInstance().getSessionID());
            parameter.put("FID", sgrizhi.getID());
            parameter.put("PageIndex", 0);
            parameter.put("PageCount", 100);

            req.setJsonString(parameter.toString());
            OBHttpCommProvider obHttpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
            // Before the provider is bound, the request goes to its pending queue; after that it
            // is run at once.
            if (!obHttpCommProvider.isBound()) {
                obHttpCommProvider.addToPenddingRequests(req);
            } else {
                obHttpCommProvider.excuteHttpRequest(req, true, false);
            }
            // Hides the provider's own waiting dialog and shows loadingDialog instead, which
            // ParserAndProcessData closes.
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
     * Same request shape as getcailiaoPZ, for the equipment rows of this log. Index 4 sends the
     * reply to processJXInfo, which appends to jxlist.
     */
    private void getjxPZ() {
        JSONObject parameter = new JSONObject();
        OBHttpRequest req = new OBHttpRequest();
        req.setLoopBack(false);
        req.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle requestParams = new Bundle();
        requestParams.putInt("index", 4);
        req.setRequestParams(requestParams);
        req.setServerURL(ServerInfo.SERVER_CYRWD_sgjxpz);
        try {
            parameter.put("DBName", "");
            parameter.put("SessionID", GlobalData.getInstance().getSessionID());
            parameter.put("FID", sgrizhi.getID());
            parameter.put("PageIndex", 0);
            parameter.put("PageCount", 100);

            req.setJsonString(parameter.toString());
            OBHttpCommProvider obHttpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!obHttpCommProvider.isBound()) {
                obHttpCommProvider.addToPenddingRequests(req);
            } else {
                obHttpCommProvider.excuteHttpRequest(req, true, false);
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
     * 刷新选中的工程量 列表（每有一条工程量 就动态在下面生成一行）
     *
     * @param clsetType
     */
    private void refreshGCLLin(String clsetType) {
        switch (clsetType) {
            case "材料":
                cl_recode_lin.removeAllViews();
                if (clListOld != null && clListOld.size() > 0) {
                    for (CLXH clxh : clListOld) {
                        View view = addslView(clxh);
                        cl_recode_lin.addView(view);
                    }
                }

                if (cllist != null && cllist.size() > 0) {
                    for (CLXH clxh : cllist) {
                        View view = addslView(clxh);
                        cl_recode_lin.addView(view);
                    }
                }


                break;
            case "机械机具":
                gcl_recode.removeAllViews();
                if (jxlist != null && jxlist.size() > 0) {
                    for (JXJJPZ jxjjpz : jxlist) {
                        View view = addslView(jxjjpz);
                        gcl_recode.addView(view);

                    }
                }
                break;
        }

    }

    /**
     * 更新数据的方法
     *
     * @param actionName
     */
    private boolean updateNetWorkData(HashMap<String, Object> map, final String actionName) {
        // Saving runs as a chain of requests. First the master row is posted with action "NR".
        // When that succeeds, the photos upload and the material rows go out as "JXUPLOAD". When
        // that succeeds, the equipment rows go out as "slNR". When that succeeds, a summary
        // request with index 5 is sent, and its handler closes the page.
        // A failure at any step shows "保存失败" and stops the chain. The body is the map's JSON
        // encoded in Base64.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // Cleared before queueing; only this request's success listener sets it true.
        isOk = false;
        String requestString = JsonUtils.toJson(map);
        String encode = JsonUtils.toBase64(requestString);
        Log.e(getRequestTag(), encode);
        CustomStringRequest stringRequest = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, encode, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                isOk = true;
                Log.e(getRequestTag(), response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success needs a "stateCode" key equal to 1. For example {"stateCode":0}
                    // shows "保存失败". A body that is not a JSON object throws JSONException, which
                    // is caught and logged, so no toast appears and the chain stops.
                    boolean isStateSuccess = jsonObject.toString().contains("stateCode") && jsonObject.optInt("stateCode") == 1;
                    if (isStateSuccess) {
                        if ("NR".equals(actionName)) {//插入或者更新日志表成功

                            //上传数据和文件操作
                            uploadFiles(_getUploadFilesBYID(sgrizhi.getID()));
                            /**
                             * 提交明细表数据
                             */

                            CLXH gljxhDetail = new CLXH();
                            // Column names of the material detail table come from an empty CLXH,
                            // and each row's values come from getObj1, so the two must list the
                            // fields in the same order.
                            String FieldEngName1 = gljxhDetail.getKey1();
                            String TableEngName1 = "T_Project_CYRWD_GLJXH_Detail";
                            HashMap<String, Object> sl_params = new HashMap<>();
                            sl_params.put("table", TableEngName1);
                            sl_params.put("FieldEngName", FieldEngName1);


                            List<CLXH> tou = new ArrayList<>();
                            int num = 0;
                            // Each row's WXSL must parse as a float. For example "2.5" is kept and
                            // stamped with this log's ID and RWDID, while "0" is skipped.
                            for (int i = 0; i < cllist.size(); i++) {
                                CLXH sl = cllist.get(i);
                                if (Float.parseFloat(sl.getWXSL()) > 0) {
                                    num++;
                                    sl.setFID(sgrizhi.getID());
                                    sl.setRWDID(rwdDetail.getRWDID());
                                    tou.add(sl);
                                }
                            }
                            // Sized to the number of kept rows, so its slots line up one-to-one
                            // with tou.
                            Object[] obArr1 = new Object[num];//有多少个附属记录
                            for (int j = 0; j < tou.size(); j++) {
                                CLXH clxh = tou.get(j);
                                Log.e(getRequestTag(), clxh.getRecordID() + "---" + clxh.getCLMC() + "---" + clxh.getFID());
                                int sz = clxh.getWXSL().length();
                                if (sz > 0) {

                                    obArr1[j] = clxh.getObj1(clxh);
                                }
                            }
                            sl_params.put("FieldValue", obArr1);
                            sl_params.put("Action", 0);//只做新增

                            updateNetWorkData(sl_params, "JXUPLOAD");
                        } else if ("slNR".equals(actionName)) {

                            //获取材料的汇总信息
                            JSONObject sl_params = new JSONObject();
                            JSONArray array1 = new JSONArray();
                            array1.put(rwdDetail.getRWDID());
                            try {
                                sl_params.put("incpic", 0);
                                sl_params.put("Parameter", array1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            sendObHttpRequest(getObHttpCommProvider(NJGLJrecodeDetailFragment.this), sl_params, 5, ServerInfo.SERVER_getrwdgclhz, getRequestTag());

                        } else if ("JXUPLOAD".equals(actionName)) {
                            // 提交机械机具明细
                            JXJJPZ jxjjpz = new JXJJPZ();
                            HashMap<String, Object> jx_params = new HashMap<>();
                            jx_params.put("table", "T_Project_CYRWD_JXJJPZ");
                            jx_params.put("FieldEngName", jxjjpz.getKey());
                            // Every equipment row is sent; an empty jxlist sends an empty
                            // FieldValue array.
                            Object[] obArr2 = new Object[jxlist.size()];
                            for (int j = 0; j < jxlist.size(); j++) {
                                obArr2[j] = jxlist.get(j).getObj(jxlist.get(j));
                            }
                            jx_params.put("FieldValue", obArr2);
                            jx_params.put("Action", 0);//只做新增
                            updateNetWorkData(jx_params, "slNR");
                        }
                    } else {//保存失败
                        Toast.makeText(basicActivity, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A transport failure shows Volley's message followed by "保存失败", whatever the
                // step.
                isOk = false;
                Toast.makeText(basicActivity, volleyError.getMessage() + "", Toast.LENGTH_SHORT).show();
                if ("NR".equals(actionName)) {
                    Toast.makeText(basicActivity, "保存失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(basicActivity, "保存失败", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Queued on the shared Volley client under this fragment; the listeners above run later.
        ApiClient.getInstance().addRequest(NJGLJrecodeDetailFragment.this, stringRequest);
        return isOk;


    }

    /**
     * Loads up to 100 rows recorded for the task order (parameters RWDID, 0, 100) through Volley.
     * The body goes through JsonUtils.toBase64, as in updateNetWorkData. A failed request is
     * ignored, and the returned isOk is not affected by this call.
     */
    private boolean getclhz() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        JSONObject parameter = new JSONObject();
        JSONArray array1 = new JSONArray();
        array1.put(rwdDetail.getRWDID());
        array1.put(0);
        array1.put(100);
        try {
            parameter.put("incpic", 0);
            parameter.put("Parameter", array1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String responseString = JsonUtils.toBase64(parameter.toString());
        Log.e(getRequestTag(), responseString);
        CustomStringRequest jsonObjectRequest = new CustomStringRequest(ServerInfo.SERVER_getgclrecord, responseString, new Response.Listener<String>() {
            @Override
            public void onResponse(String responses) {
                try {
                    JSONArray response = new JSONArray(responses);
                    // Clearing first means the task-order rows replace whatever processCLInfo
                    // appended earlier. If a parse error hits partway, the rows parsed so far stay
                    // in the list, the error is logged, and no redraw happens.
                    cllist.clear();
                    for (int i = 0; i < response.length(); i++) {
                        CLXH gcl = new CLXH();
                        gcl.fromJson(response.getJSONObject(i));
                        cllist.add(gcl);
                    }
                    refreshGCLLin("材料");/*处理刚才添加到里面的*/
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e(getRequestTag(), responses);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        ApiClient.getInstance().addRequest(NJGLJrecodeDetailFragment.this, jsonObjectRequest);
        return isOk;
    }

    /**
     * Requests one page of the catalogue for the current user's organ, with parameters [organ
     * code, currentPages - 1, 20]; page 2, for example, sends 1. The reply carries index 1 and
     * goes to processslInfo.
     */
    private void getgcllist(String RWDID) {
        JSONObject parameter = new JSONObject();
        JSONArray array = new JSONArray();
        array.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        array.put(currentPages - 1);
        array.put(20);
        try {
            parameter.put("incpic", 0);
            parameter.put("Parameter", array);


        } catch (Exception e) {
            e.printStackTrace();
        }
        sendObHttpRequest(getObHttpCommProvider(NJGLJrecodeDetailFragment.this), parameter, 1, ServerInfo.SERVER_getcllist, getRequestTag());

    }

    /**
     * Asks for this log's stored detail rows. Unlike getgcllist it sends a row offset,
     * (currentPages - 1) * 20, so page 3 sends 40. It passes 3, the same index getcailiaoPZ uses,
     * so the reply is also appended by processCLInfo.
     */
    private void getgclqd(String clmc) {
        JSONObject parameter = new JSONObject();
        JSONArray array = new JSONArray();
        array.put(sgrizhi.getID());
        array.put((currentPages - 1) * 20);
        array.put(20);
        try {
            parameter.put("incpic", 0);
            parameter.put("Parameter", array);


        } catch (Exception e) {
            e.printStackTrace();
        }
        sendObHttpRequest(getObHttpCommProvider(NJGLJrecodeDetailFragment.this), parameter, 3, ServerInfo.SERVER_getgljxhdetaile, getRequestTag());

    }

    /**
     * 获取单个任务单的 相关工程量
     *
     * @param RWDID
     */
    private void getrwdgclhz(String RWDID) {
        JSONObject req_param = new JSONObject();
        OBHttpRequest req = new OBHttpRequest();
        req.setLoopBack(false);
        req.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle requestParams = new Bundle();
        requestParams.putInt("index", 2);
        req.setRequestParams(requestParams);
        req.setServerURL(ServerInfo.SERVER_GET_RWD_rwdgclhz);
        try {
            req_param.put("DBName", "");
            req_param.put("SessionID", GlobalData.getInstance().getSessionID());
            req_param.put("RWDID", RWDID);
            req.setJsonString(req_param.toString());
            OBHttpCommProvider obHttpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!obHttpCommProvider.isBound()) {
                obHttpCommProvider.addToPenddingRequests(req);
            } else {
                obHttpCommProvider.excuteHttpRequest(req, true, false);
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

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest req, OBHttpResponse resp) {
        // Whichever response arrives first closes the dialog, even if other requests from
        // initContent are still pending.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        DataResult result = DataResult.DR_NORMAL_DATA;
        Bundle requestParams = req.getRequestParams();
        // The index comes from the bundle set on the outgoing request, so every sender must put an
        // "index" int there; a missing key reads as 0 and falls to the default.
        switch (requestParams.getInt("index")) {
            case 1:
                result = processslInfo(req, resp);
                break;
            case 2:
                try {
                    JSONObject object;
                    String resps;
                    // Only the exact message "成功" counts as success. Any other message does
                    // nothing, and a parse error is logged and swallowed.
                    resps = resp.getResponseData().getString("ResponseMsg");
                    object = new JSONObject(resps);
                    String successmessage = object.getString("stateMessage");
                    if ("成功".equals(successmessage)) {
                        Toast.makeText(basicActivity, "提交成功", Toast.LENGTH_SHORT).show();
                        if (refreshDetaileInterface != null) {
                            refreshDetaileInterface.refresh();
                        }
                        this.onBackPressed();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
            case 3:
                result = processCLInfo(req, resp);
                break;
            case 4://查询机械机具品种
                result = processJXInfo(req, resp);
                break;
            case 5://更新成功后，提交材料汇总
                result = processCLhz(req, resp);
                break;
            // Unknown indexes keep DR_NORMAL_DATA and change nothing.
            default:


        }

        return result;
    }

    /**
     * Appends without clearing, so rows from getcailiaoPZ and getgclqd pile up in cllist. A row
     * whose CLMC is exactly "" is skipped. When getResultContent yields null, nothing is redrawn
     * and DR_EMPTY_DATA_RECORD is returned.
     */
    private OBHttpCommFragement.DataResult processCLInfo(OBHttpRequest req, OBHttpResponse resp) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        JSONArray recordList = getResultContent(resp);
        if (recordList == null) {
            return DataResult.DR_EMPTY_DATA_RECORD;
        }
        for (int i = 0; i < recordList.length(); i++) {
            CLXH rwdgljxhDetail = new CLXH();
            try {
                rwdgljxhDetail.fromJson(recordList.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!"".equals(rwdgljxhDetail.getCLMC())) {
                cllist.add(rwdgljxhDetail);
            }
        }
        refreshGCLLin("材料");
        return result;
    }

    /**
     * The response body is not examined: any reply tagged 5 shows "保存成功", runs the refresh
     * callback and leaves the page.
     */
    private DataResult processCLhz(OBHttpRequest req, OBHttpResponse resp) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }


        Toast.makeText(basicActivity, "保存成功", Toast.LENGTH_SHORT).show();
        if (refreshDetaileInterface != null) {
            refreshDetaileInterface.refresh();
        }
        this.onBackPressed();
        return result;
    }

    /**
     * The equipment version of processCLInfo. A row with an empty JXJJPZ name is skipped, and the
     * others are appended to jxlist before the equipment section is redrawn.
     */
    private DataResult processJXInfo(OBHttpRequest req, OBHttpResponse resp) {
        JSONArray recordList = getResultContent(resp);
        DataResult result = DataResult.DR_NORMAL_DATA;
        if (recordList == null) {
            return DataResult.DR_EMPTY_DATA_RECORD;
        }
        for (int i = 0; i < recordList.length(); i++) {
            JXJJPZ rwdgljxhDetail = new JXJJPZ();
            try {
                rwdgljxhDetail.fromJson(recordList.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!"".equals(rwdgljxhDetail.getJXJJPZ())) {
                jxlist.add(rwdgljxhDetail);
            }
        }
        refreshGCLLin("机械机具");
        return result;
    }


    /**
     * Turns a catalogue page into RWDCl rows. Page 1 replaces the list and binds a new adapter,
     * while later pages append and notify the existing one.
     */
    private DataResult processslInfo(OBHttpRequest req, OBHttpResponse resp) {
        JSONArray recordList = null;
        DataResult result = DataResult.DR_NORMAL_DATA;
        try {
            String string = resp.getResponseData().getString("ResponseMsg");
            JSONObject jsonObject = new JSONObject(string);
            // The test searches the whole serialized object for the text "result". If that text
            // appears but the key holds no array, getJSONArray throws, the outer catch logs it,
            // and DR_NORMAL_DATA is returned without touching the list.
            if (jsonObject.toString().indexOf("result") > -1) {//新数据解析
                recordList = jsonObject.getJSONArray("result");

            }
            if (recordList == null) {
                // With no result array, the list is blanked by removing its adapter.
                mListView.setAdapter(null);
                return DataResult.DR_EMPTY_DATA_RECORD;
            }
            if (ygsllist == null) {
                ygsllist = new ArrayList<>();
            } else {
                if (currentPages <= 1)
                    ygsllist.clear();
            }

            // Opens the picker panel whenever a page arrives, including a page with zero rows.
            gcl_qd_lin.setVisibility(View.VISIBLE);
            for (int i = 0; i < recordList.length(); i++) {
                RWDCl rwdCl = new RWDCl();
                try {
                    rwdCl.fromJson(recordList.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!"".equals(rwdCl.getCLName())) {
                    ygsllist.add(rwdCl);
                }
            }
            if (currentPages <= 1) {
                adapters = new CLQDadapter(basicActivity, ygsllist);
                mListView.setAdapter(adapters);
            } else {
                adapters.notifyDataSetChanged();
            }
            // More pages are assumed when this page held at least 20 rows; 20 rows, for example,
            // means more, while 13 means the end.
            mPullListView.setHasMoreData(adapters != null && recordList.length() >= 20);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 动态生成一条工程量，根据对象类型（材料或机械机具）填充不同的内容
     *
     * @param object
     * @return
     */
    private View addslView(Object object) {
        View tl_index = LayoutInflater.from(basicActivity).inflate(R.layout.tl_nj_dcl_cl_item, null);

        if (object instanceof JXJJPZ) {
            tl_index = LayoutInflater.from(basicActivity).inflate(R.layout.tl_cy_dcl_jx_item, null);
        }
        LinearLayout rootLin = (LinearLayout) tl_index.findViewById(R.id.layout_root);
        TextView sl_xmmc = (TextView) tl_index.findViewById(R.id.sl_xmmc);
        TextView sl_dw = (TextView) tl_index.findViewById(R.id.sl_dw);
        TextView sl_dj = (TextView) tl_index.findViewById(R.id.sl_dj);
        final TextView sl_sl = (TextView) tl_index.findViewById(R.id.sl_sl);
        TextView sl_fy = (TextView) tl_index.findViewById(R.id.sl_fy);
        sl_xmmc.setEnabled(false);

        if (object instanceof CLXH) {
            final CLXH rwdgljxhDetail = (CLXH) object;
            Log.e("addslView", rwdgljxhDetail.getUnitPrice() + rwdgljxhDetail.getXMMC());
            sl_xmmc.setText(rwdgljxhDetail.getUnitPrice());
            sl_dw.setText(rwdgljxhDetail.getXMMC());
            sl_dj.setText(rwdgljxhDetail.getUnit());
            sl_sl.setText(rwdgljxhDetail.getWXSL());
            sl_fy.setText(rwdgljxhDetail.getNotes());
            // Tapping the quantity opens the size dialog. It recomputes this row's WXSL and WXJE
            // in place and writes the new quantity into this same TextView, so no full redraw is
            // needed.
            sl_sl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showChooseDisaseDialog(sl_sl, rwdgljxhDetail);
                }
            });

        } else if (object instanceof JXJJPZ) {
            JXJJPZ jxjjpz = (JXJJPZ) object;
            Log.e("addslView", jxjjpz.getJXJJPZ());
            sl_xmmc.setText(jxjjpz.getJXJJPZ());
            sl_dw.setText(jxjjpz.getYXSJ());
            sl_dj.setText(jxjjpz.getCLUnit());
            sl_sl.setText(jxjjpz.getZT());
            sl_fy.setText(jxjjpz.getJXQJNotes());
        }
        // Long-press delete is offered only when creating a log; an existing log keeps its rows.
        if (!isUpdate) {
            rootLin.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // 长按只删除材料记录
                    if (!(object instanceof CLXH)) {
                        return true;
                    }
                    CLXH tagnewgclxh = (CLXH) object;
                    // Rows are matched by getID, and every matching row triggers a removal and a
                    // full redraw of the current section.
                    for (int i = 0; i < cllist.size(); i++) {
                        CLXH newgclxh = cllist.get(i);
                        if (newgclxh.getID().equals(tagnewgclxh.getID())) {
                            cllist.remove(i);
                            refreshGCLLin(clsetType);
                        }
                    }
                    return true;
                }
            });
        }

        return tl_index;
    }

    /**
     * Shared handler for the catalogue buttons, the search button, the panel's close button and
     * the submit button.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add_recode:

                    // Opens the equipment catalogue from page 1 and relabels the four column
                    // headers to match what ViewHolder.setValue draws for this kind.
                    clsetType = "机械机具";
                    searchStr = "";
                    currentPages = 1;
                    ((TextView) findViewByID(R.id.title1_tv)).setText("材料名称");
                    ((TextView) findViewByID(R.id.title2_tv)).setText("规格型号/单位");
                    ((TextView) findViewByID(R.id.title3_tv)).setText("状态");
                    ((TextView) findViewByID(R.id.title4_tv)).setText("单价");
                    getgcllist(rwdDetail.getRWDID());
                    break;
                case R.id.add_cl_recode:

                    // The same for the material catalogue, with the material column order.
                    clsetType = "材料";
                    searchStr = "";
                    currentPages = 1;
                    ((TextView) findViewByID(R.id.title1_tv)).setText("适用范围");
                    ((TextView) findViewByID(R.id.title2_tv)).setText("功能类型");
                    ((TextView) findViewByID(R.id.title3_tv)).setText("材料名称");
                    ((TextView) findViewByID(R.id.title4_tv)).setText("规格型号/单位");
                    getgcllist(rwdDetail.getRWDID());
                    break;
                case R.id.search_btn:

                    // Stores the trimmed search text and reloads from page 1.
                    searchStr = clmc_edit.getText().toString().trim();
                    currentPages = 1;
                    getgcllist(rwdDetail.getRWDID());
                    break;
                case R.id.close_gcl_choose://关闭选材料
                    gcl_qd_lin.setVisibility(View.GONE);
                    break;
                case R.id.tijiao_tijiao_btn://提交数据和文件
                    Log.e(getRequestTag(), State + "aaaaa");
                    // Copies every form field back into the log before it is serialized; start and
                    // end locations are forced to 0.0.
                    sgrizhi.setHTH(hetong_num_edit.getText().toString().trim());
                    sgrizhi.setTQ(fengli_edit.getText().toString().trim());
                    sgrizhi.setProjectName(project_name_edit.getText().toString().trim());
                    sgrizhi.setTFSJ(tufa_edit.getText().toString().trim());
                    sgrizhi.setWD(wendu_edit.getText().toString().trim());
                    sgrizhi.setNotes(gongzuojilu_edit.getText().toString().trim());
                    sgrizhi.setGCFZR(fzr_name_edit.getText().toString().trim());
                    sgrizhi.setStartLocation(0.0);
                    sgrizhi.setEndLocation(0.0);

                    HashMap<String, Object> params = new HashMap<>();
                    params.put("table", "T_Project_CYRWD_GLJXH_Master");
                    params.put("FieldEngName", sgrizhi.keyNames1);
                    params.put("FieldValue", new Object[]{sgrizhi.getObj1(sgrizhi)});
                    // One master row with isUpdate choosing Action 1 (update) or 0 (insert). The
                    // "NR" action makes the success listener go on to the photo and detail steps.
                    params.put("Action", isUpdate ? 1 : 0);

                    updateNetWorkData(params, "NR");
                    break;
            }
        }
    };
    //添加图片

    public void showPhtoes() {
        String[] xuanze = new String[]{"照相", "从相册取出", "取消"};
        new AlertDialog.Builder(basicActivity).setItems(xuanze, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                int id = sgrizhi.getPhotoURLs().size() + _getUploadFilesBYID(sgrizhi.getID()).size() + 1;
                File photoFile = new File(Constants.APP_PHOTOS_DIR.getAbsoluteFile().getAbsolutePath() + "/" + sgrizhi.getID() + "_" + id + ".jpg");
                mCurrentPhotoFileName = photoFile.getAbsolutePath();
                switch (which) {
                    case 0:
                        takePhoto(mCurrentPhotoFileName);
                        break;
                    case 1:
                        takeXiangce();
                        break;
                    case 2:
                        break;
                    default:
                        break;
                }
            }
        }).create().show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For a camera result, the date and exposure tags are stamped into the EXIF data of the
        // expected file, and updateThread is then posted to compress it and refresh the
        // thumbnails.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            try {
                ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
                exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                exif.saveAttributes();

            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i("Action===>", "" + Thread.currentThread().getId());

            // The Handler was built without a Looper, so it is bound to the thread that created
            // the fragment, and updateThread runs there.
            handler.post(updateThread);


        } else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {
            // For an album pick, the chosen image is copied into the photos directory under the
            // name CommonMethod.getMinIndexFileName picks for this log's prefix. It is then
            // stamped and compressed like a camera shot. A null data intent does nothing.
            if (data != null) {
                Uri selectedImage = data.getData();
                String picPath = Constants.getRealPathFromURI(selectedImage, basicActivity);

                Util util = new Util(basicActivity);

                String fileDesc = Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + sgrizhi.getID() + "_";

                mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(fileDesc, ".jpg");
                util.copyFile(picPath, mCurrentPhotoFileName);
                try {
                    ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
                    exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                    exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                    exif.saveAttributes();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.i("Action===>", "" + Thread.currentThread().getId());

                handler.post(updateThread);
            }
        }
    }

    /**
     * Shows the union of the log's stored photo URLs and its files still waiting for upload.
     * Everything is redrawn into image_container, and tapping any image opens showPhtoes.
     */
    private void refreshPic() {

        Set<String> t = sgrizhi.getPhotoURLs();
        Set<String> uploadList = _getUploadFilesBYID(sgrizhi.getID());

        t.addAll(uploadList);

        ArrayList<String> nt = new ArrayList<String>(t);
        image_container.removeAllViews();
        init9addImageUI(image_container, nt, imageClickListener);
    }

    View.OnClickListener imageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            showPhtoes();
        }
    };
    /**
     * A single slot that every uploadFile call overwrites, so after several uploads it holds the
     * last outcome written.
     */
    String mErrorMsg;//上传出错信息

    /**
     * Rewrites the captured photo in place. It reads the EXIF rotation, decodes at full size
     * (inSampleSize 1), rotates, recompresses to JPEG at Constants.PHOTO_COMPRESS_QULIATY over the
     * same file, then sends arg1 = 100 so the handler redraws the thumbnails. A missing file does
     * nothing.
     */
    Runnable updateThread = new Runnable() {

        @Override
        public void run() {
            File file = new File(mCurrentPhotoFileName);
            System.out.println("压缩路径===" + mCurrentPhotoFileName);
            if (file.exists()) {
                try {
                    int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // The decode scratch buffer is sized to the file's byte length.
                    opts.inTempStorage = new byte[(int) file.length()];
                    opts.inSampleSize = 1;
                    Bitmap thum = BitmapFactory.decodeFile(mCurrentPhotoFileName, opts);
                    thum = PhotoProcesser.rotaingImageView(degree, thum);
                    // When the bitmap is null, the original file stays as it is and no redraw
                    // message is sent.
                    if (thum == null) {
                        return;
                    }
                    BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
                    thum.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, out);
                    out.flush();
                    out.close();
                    // arg1 100 is the only value handleMessage reacts to.
                    Message msg = handler.obtainMessage();
                    msg.arg1 = 100;
                    handler.sendMessage(msg);

                } catch (Exception e) {
                    Log.e("压缩图片出错", mCurrentPhotoFileName + "");
                    e.printStackTrace();
                }
            }
        }
    };
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 100) {
                refreshPic();
            }
        }
    };

    @Override
    public String getRequestTag() {
        // Used as the log tag and passed to sendObHttpRequest and the loading dialog.
        return "DCLRWDGLJrecodeDetailFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    /**
     * Starts one Observable per file, each running uploadFile on Schedulers.io(), and returns
     * without waiting. It returns true only when there is nothing to upload. Otherwise it returns
     * false at once and toasts whatever mErrorMsg holds at that moment.
     */
    private boolean uploadFiles(Set<String> files) {
        mErrorMsg = "记录关联文件上传成功！";
        boolean ok = false;
        if (files != null && files.size() > 0) {

            int sz = files.size();
            int num = 0;

            for (final String speed : files) {
                // Zero-based position of this file, shown in the progress text; with 3 files the
                // first reads "图片上传中:0/3".
                final int id = num;
                Observable.create(
                        (Subscriber<? super String> subscriber) -> {
                                    // The subscribe call passes no callbacks and the source never
                                    // emits, so uploadFile's own writes to mErrorMsg and the
                                    // deleted file are the only results.
                                    uploadFile(speed, id, sz);
                                }
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe();
                num++;
            }

        } else {
            ok = true;
        }

        if (!ok) {
            ShowMyToast(mErrorMsg);
        }
        return ok;
    }

    /**
     * uploadFile runs on an IO thread, so progress text reaches loadingDialog through this
     * Handler, which is bound to the thread that created the fragment. msg.obj must not be null.
     */
    Handler loadChangeHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            String s = msg.obj.toString();
            loadingDialog.setMessege(s);
        }
    };

    /**
     * Uploads one file synchronously on the calling thread. A result code of 0 with stateCode 1
     * deletes the local file. Any other outcome leaves the file in place and records a message in
     * mErrorMsg.
     */
    public void uploadFile(String pic, int id, int sz) {
        File file = new File(pic);
        String changetext = "图片上传中:" + id + "/" + sz;
        Message msg = new Message();
        msg.obj = changetext;
        loadChangeHandler.sendMessage(msg);

        Log.e("上传文件", file.getName());

        OBHttpRequest req = new OBHttpRequest();
        req.setLoopBack(false);
        req.setMethodType(OBHttpRequest.HttpMethod.UPLOAD_FILE);
        String url = ServerInfo.SERVER_UPLOAD_FILE_SAP;

        req.setServerURL(url);
        String name = file.getName();
        // 文件名按“_”拆分，第三段去掉扩展名后作为tag
        String[] names = name.split("_");
        // For example "a_b_7.jpg" gives the tag "7". Names with fewer than three parts are sent
        // without a tag.
        if (names.length >= 3) {
            String temp = names[2];
            String tag = temp.substring(0, temp.indexOf("."));
            Log.e("上传附件照片", name + "---------" + tag);
            req.setTag(tag);
        }
        Bundle requestParams = new Bundle();
        requestParams.putString("FileNameToBeUploading", file.toString());

        req.setRequestParams(requestParams);


        OBHttpResponse resp = new OBHttpResponse();
        Bundle rspData = new Bundle();
        resp.setResponseData(rspData);
        OBHttpRequestSender sender = new OBHttpRequestSender(null);
        sender.doUploadFile(req, resp, false);
        // A result code of 0 means the transfer went through; the server's verdict is then read
        // from stateCode.
        if (resp.getResultCode() == 0) {
            try {
                JSONObject rst = new JSONObject(resp.getResponseData().getString("ResponseMsg"));
                int stateCode = rst.getInt("stateCode");
                if (stateCode == 1) {
                    file.delete();
                } else {
                    mErrorMsg = "记录关联文件上传失败！";
                }

            } catch (Exception e) {
                mErrorMsg = "记录关联文件上传失败！";
                e.printStackTrace();
            }
        } else {
            // A failed transfer uses the server's message if there is one; otherwise it falls back
            // to "数据通信失败！(错误码：n)" with the result code.
            try {
                mErrorMsg = resp.getResponseData().getString("ResponseMsg");
            } catch (Exception e) {

            }
            if (mErrorMsg == null || mErrorMsg.length() <= 0) {
                mErrorMsg = "数据通信失败！(错误码：" + resp.getResultCode() + ")";
            }
        }
        Log.d("图片上传结果", mErrorMsg);
    }

    /**
     * First visible row captured in onPause. Restoring is skipped when it is 0, so a list left at
     * the top is not restored.
     */
    private int selection = 0;

    @Override
    public void onResume() {

        // mListView is bound in initContent, so this relies on initContent having run before the
        // first resume.
        if (selection > 0)
            mListView.onRestoreInstanceState(listState);
        super.onResume();
    }

    @Override
    public void onPause() {
        selection = mListView.getFirstVisiblePosition();
        listState = mListView.onSaveInstanceState();
        super.onPause();
    }

    /**
     * Binds catalogue rows (RWDCl) to the picker list. A tap turns the row into a material or
     * equipment row, depending on clsetType at the moment of the tap, then closes the picker.
     */
    private class CLQDadapter extends BaseAdapter {
        private Context mContext;
        private List<RWDCl> ygsllist;
        private LayoutInflater inflater;

        public CLQDadapter(Context mContext, List<RWDCl> mlist) {
            inflater = LayoutInflater.from(mContext);
            this.mContext = mContext;
            this.ygsllist = mlist;
        }

        @Override
        public int getCount() {
            return ygsllist.size();
        }

        @Override
        public Object getItem(int position) {
            return ygsllist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycles row views, keeping the looked-up children in a ViewHolder stored as the
            // view's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tl_dcl_ygsl_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final RWDCl rwDygsl = (RWDCl) getItem(position);
            holder.setValue(rwDygsl);
            // A new listener is set on every bind so it captures the RWDCl now at this position,
            // not the one the recycled view showed before.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    switch (clsetType) {
                        case "材料":
                            final CLXH rwdgljxhDetail = new CLXH();
                            rwdgljxhDetail.setFID(sgrizhi.getID());
                            rwdgljxhDetail.setRWDID(rwdDetail.getRWDID());
                            rwdgljxhDetail.setSetID(rwDygsl.getSetID());
                            rwdgljxhDetail.setXMMC(rwDygsl.getCLName());
                            rwdgljxhDetail.setUnit(rwDygsl.getCLUnit());
                            rwdgljxhDetail.setGGXH(rwDygsl.getGGXH());
                            rwdgljxhDetail.setUnitPrice(rwDygsl.getUnitprice());
                            rwdgljxhDetail.setNotes(rwDygsl.getNotes());

                            // A picked material starts with CLNumber "1" and an empty WZ. WXSL
                            // keeps CLXH's default until the size dialog sets it, and submission
                            // keeps only rows whose WXSL parses above zero.
                            rwdgljxhDetail.setCLNumber("1");
                            rwdgljxhDetail.setWZ("");

                            cllist.add(rwdgljxhDetail);
                            refreshGCLLin(clsetType);
                            break;
                        case "机械机具":
                            // A picked equipment item starts with an empty YXSJ and takes its
                            // state (ZT) from the catalogue row.
                            final JXJJPZ jxjjpz = new JXJJPZ();
                            jxjjpz.setFID(sgrizhi.getID());
                            jxjjpz.setRWDID(rwdDetail.getRWDID());
                            jxjjpz.setSetID(rwDygsl.getSetID());
                            jxjjpz.setJXJJPZ(rwDygsl.getCLName());
                            jxjjpz.setYXSJ("");
                            jxjjpz.setGGXH(rwDygsl.getGGXH());
                            jxjjpz.setCLUnit(rwDygsl.getCLUnit());
                            jxjjpz.setZT(rwDygsl.getZT());
                            jxlist.add(jxjjpz);
                            refreshGCLLin(clsetType);
                            break;

                    }

                    gcl_qd_lin.setVisibility(View.GONE);
                }
            });
            return convertView;
        }

        /**
         * Caches the row's children. sl_sl and sl_fy are cast to EditText, so tl_dcl_ygsl_item
         * must declare them as EditText or a subclass. sl_sl is shown as a bordered, read-only box
         * and sl_fy is hidden.
         */
        private class ViewHolder {
            private TextView sl_xmmc;
            private TextView sl_dw;
            private TextView sl_dj;
            private TextView sl_sl;
            private EditText sl_fy;

            public ViewHolder(View itemView) {
                sl_xmmc = (TextView) itemView.findViewById(R.id.sl_xmmc);
                sl_dw = (TextView) itemView.findViewById(R.id.sl_dw);
                sl_dj = (TextView) itemView.findViewById(R.id.sl_dj);
                sl_sl = (EditText) itemView.findViewById(R.id.sl_sl);
                sl_sl.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_border));
                sl_sl.setEnabled(false);
                sl_fy = (EditText) itemView.findViewById(R.id.sl_fy);
                sl_fy.setVisibility(View.GONE);
            }

            /**
             * Column contents depend on clsetType when the row is bound and follow the header
             * labels set in clickListener. Materials show scope, function type, name and
             * "GGXH/Unit" (for example "A/B"); equipment shows name, "GGXH/Unit", state and unit
             * price.
             */
            private void setValue(RWDCl rwDygsl) {
                switch (clsetType) {
                    case "材料":
                        sl_xmmc.setText(rwDygsl.getSYFWTypeName());
                        sl_dw.setText(rwDygsl.getGNTypeName());
                        sl_dj.setText(rwDygsl.getCLName());
                        sl_sl.setText(rwDygsl.getGGXH() + "/" + rwDygsl.getCLUnit());
                        break;
                    case "机械机具":
                        sl_xmmc.setText(rwDygsl.getCLName());
                        sl_dw.setText(rwDygsl.getGGXH() + "/" + rwDygsl.getCLUnit());
                        sl_dj.setText(rwDygsl.getZT());
                        sl_sl.setText(rwDygsl.getUnitprice());
                        break;

                }

            }
        }
    }

    /**
     * Optional; null when the four-argument constructor was used, in which case a successful save
     * or submit only leaves the page.
     */
    private RefreshDetaileInterface refreshDetaileInterface;

    private RwdDetail rwdDetail;
    /**
     * Replaced by a new log in initContent when it is null; every request that reads its ID runs
     * after that.
     */
    private ShigongRizhi sgrizhi;
    private boolean isUpdate = false;

    /**
     * Built on first use and then reused, together with the buttons and inputs below, which are
     * looked up once from its window.
     */
    private AlertDialog chooseroadDialogx;
    private Button btn_queding;
    private Button btn_quxiao;
    private EditText et_cd;
    private EditText et_kd;
    private EditText et_hd;


    /**
     * Edits the length, width and height of one material row. The button listeners are set again
     * on each call so they act on the row and TextView passed in this time, not on the row the
     * dialog was opened for earlier.
     */
    private void showChooseDisaseDialog(final TextView sl_sl, final CLXH clxh) {
        if (chooseroadDialogx == null) {
            chooseroadDialogx = new AlertDialog.Builder(basicActivity).create();
            chooseroadDialogx.show();
            Window window = chooseroadDialogx.getWindow();
            window.setContentView(R.layout.write_cd_kd_hd);
            // An AlertDialog with custom content sets this flag by default, which keeps the soft
            // keyboard from appearing for its EditTexts; clearing it lets the three inputs take
            // typing.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            btn_queding = (Button) window.findViewById(R.id.btn_queding);
            btn_quxiao = (Button) window.findViewById(R.id.btn_quxiao);

            et_cd = (EditText) window.findViewById(R.id.et_cd);
            et_kd = (EditText) window.findViewById(R.id.et_kd);
            et_hd = (EditText) window.findViewById(R.id.et_hd);
        } else {
            chooseroadDialogx.show();
        }

        btn_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s_CD = et_cd.getText().toString().trim();
                String s_KD = et_kd.getText().toString().trim();
                String s_HD = et_hd.getText().toString().trim();

                // 未填写的尺寸按1计算
                double cd, kd, hd, dj;
                // Any value that is not a number, including the unit price, makes the click do
                // nothing: the dialog stays open and the row is unchanged.
                try {
                    cd = Double.parseDouble(s_CD.length() > 0 ? s_CD : "1");
                    kd = Double.parseDouble(s_KD.length() > 0 ? s_KD : "1");
                    hd = Double.parseDouble(s_HD.length() > 0 ? s_HD : "1");
                    dj = Double.parseDouble(clxh.getUnitPrice());
                } catch (NumberFormatException e) {
                    return;
                }

                // The raw strings are stored, blanks included, so reopening shows the blank again
                // and it counts as 1 again.
                clxh.setCD(s_CD);
                clxh.setKD(s_KD);
                clxh.setHD(s_HD);
                // For example, length "2", width "3" and a blank height give 2 × 3 × 1 = 6.0. With
                // a unit price of "10", WXJE becomes "60.0"; both are stored as Java's
                // double-to-string text.
                double sl = cd * kd * hd;
                clxh.setWXSL(sl + "");
                clxh.setWXJE(dj * sl + "");
                sl_sl.setText(sl + "");
                chooseroadDialogx.dismiss();
            }
        });
        btn_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseroadDialogx.dismiss();
            }
        });

        // Prefills from the row, showing a stored "0" as blank so it counts as 1 if left
        // untouched.
        et_cd.setText(clxh.getCD().equals("0") ? "" : clxh.getCD());
        et_kd.setText(clxh.getKD().equals("0") ? "" : clxh.getKD());
        et_hd.setText(clxh.getHD().equals("0") ? "" : clxh.getHD());

    }
}
