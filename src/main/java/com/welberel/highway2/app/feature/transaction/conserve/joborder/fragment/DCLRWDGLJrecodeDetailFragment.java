/*
 * Records material and machinery usage for one task order and submits it as a master row plus
 * detail rows. initContent fills the form in one of two ways: from a new master built out of the
 * task order and the current user, or from an existing master. It also turns preset usage rows
 * into entries of cllist. A paged picker list, loaded by getgclqd and parsed in processslInfo,
 * adds entries to cllist, and refreshGCLLin redraws them with editable quantities. Submitting
 * chains up to three requests: the master table, then the detail table when cllist has entries,
 * then a final request whose success message closes the page. Provider responses are routed back
 * by the "index" value each request stores in its bundle.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.json.JSONUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.refresh.PullToRefreshBase;
import com.welberel.highway2.app.customview.refresh.PullToRefreshListView;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RWDCl;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RWDGLJXHDetail;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RWDGLJXHMaster;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RWDygsl;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.MaterialsReceiveDialog;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.UserCheckInDialog;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.UserUseEditView;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.MyToastUtil;
import com.welberel.highway2.app.widgt.editspinnerplus.EditSpinnerPlus;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import jsc.lib.datetimepicker.widget.DateTimePicker;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DCLRWDGLJrecodeDetailFragment extends OBHttpCommFragement {

    /**
     * Form inputs whose text is copied into the master row on submit; several are also prefilled
     * in initContent from the task order or from an existing master.
     */
    private EditText organ_name_edit, project_name_edit, qdzh_edit, zdzh_edit, sj_edit, jlr_edit, fzr_name_edit,
            wzjxfy_edit,
            zggr_edit, yhjx_edit, wcgzl_edit;
    private TextView add_recode;
    /**
     * Picker panel holding mPullListView. It is shown when a picker page arrives and hidden when
     * an item is chosen or close_gcl_choose is tapped.
     */
    private ScrollView gcl_qd_lin;
    private ImageView search_btn;


    /**
     * Holds one row view per cllist entry; refreshGCLLin empties and rebuilds it.
     */
    private LinearLayout gcl_recode;

    private EditText clmc_edit;

    private PullToRefreshListView mPullListView;
    /**
     * Current picker adapter. It stays null until the first picker page arrives, and until then a
     * pull-up requests nothing.
     */
    private BaseAdapter adapters;
    private ListView mListView;
    private TextView close_gcl_choose;
    /**
     * Shown while a request from this fragment is in flight. ParserAndProcessData dismisses it for
     * provider requests; updateNetWorkData's handlers dismiss it for uploads.
     */
    private LoadingDialog loadingDialog;

    private RadioGroup choose_settype_radio;
    @BindView(R.id.sgrq_edit)
    TextView tvSgrq;
    @BindView(R.id.wcgzl_unit_tv)
    TextView tvWcgzlUnit;
    /**
     * Unlike its bound neighbours, this field is assigned in initContent with findViewByID.
     */
    EditText gznr_edit;
    @BindView(R.id.lxfx_spinner)
    EditSpinnerPlus lxfx_Spinner;
    @BindView(R.id.rwd_add_recode_user_use_edit_view)
    UserUseEditView userUseEditView;
    @BindView(R.id.sgjl_hainan)
    LinearLayout sgjl_hainan;
    /**
     * Its text is sent as WXSubType on submit; getProjectNams fills its items and picks a default.
     */
    @BindView(R.id.xmmc_spinner)
    EditSpinnerPlus xmmc_spinner;
    @BindView(R.id.rwdbj_receive_user_check_in_txt)
    TextView mTxtCheckinUser;

    /**
     * Detail rows to be submitted. The constructor replaces a null argument with an empty list, so
     * adds, size checks and the submit loop work on a list from the start.
     */
    private List<RWDGLJXHDetail> cllist = new ArrayList<>();

    /**
     * Master row of the record. A null from the constructor means a new record; initContent then
     * builds one, so later code can read its ID and fields.
     */
    private RWDGLJXHMaster rwdgljxhMaster;

    /**
     * One-based page of the picker list: reset to 1 on search, type change and pull-down, and
     * increased by pull-up.
     */
    private int currentPages = 1;

    /**
     * Material-name filter; getgclqd sends it as clmc only when it is non-empty.
     */
    private String searchStr = "";
    /**
     * SetType sent with picker requests; the radio group switches it between the materials value
     * and the machinery value.
     */
    private String clsetType = "材料";

    /**
     * Rows shown by the picker adapter. A type change sets it to null so processslInfo starts a
     * fresh list instead of clearing the one the old adapter still holds.
     */
    private List<RWDCl> ygsllist = new ArrayList<>();
    private List<RWDygsl> detailygslList = new ArrayList<>();
    /**
     * Task state; the completed value makes initContent disable submitting and user-usage editing.
     */
    private String State = "进行中";

    @BindView(R.id.tijiao_tijiao_btn)
    Button tijiao_tijiao_btn;

    /**
     * Shared click handler for the search icon, the picker close label and the add label.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View view) {
            switch (view.getId()) {
                // A new search restarts at page 1, so processslInfo replaces the previous results
                // instead of appending to them.
                case R.id.search_btn:
                    searchStr = clmc_edit.getText().toString().trim();
                    currentPages = 1;
                    getgclqd(rwdDetail.getRWDID());
                    break;
                case R.id.close_gcl_choose:
                    gcl_qd_lin.setVisibility(View.GONE);
                    break;
                // Opens the picker by loading the current page with the current type and filter.
                case R.id.add_recode:
                    getgclqd(rwdDetail.getRWDID()); //物料
                    break;
            }
        }
    };

    private RwdDetail rwdDetail;

    /**
     * Takes the task order, an optional existing master, its detail list, preset usage rows and
     * the task state; only the layout id goes to the base class.
     */
    public DCLRWDGLJrecodeDetailFragment(RwdDetail rwdDetail,
                                         RWDGLJXHMaster rwdgljxhMaster, List<RWDGLJXHDetail> cllist, List<RWDygsl> detailygslList, String
                                                 state) {
        super(R.layout.dcl_rwd_gcl_add_recode_fragment, null);
        this.rwdDetail = rwdDetail;
        this.rwdgljxhMaster = rwdgljxhMaster;
        this.cllist = cllist;
        this.detailygslList = detailygslList;
        this.State = state;

        if (this.cllist == null) {
            this.cllist = new ArrayList<>();
        }
    }

    /**
     * First visible picker row and the list's saved state, captured in onPause and used by
     * onResume.
     */
    private int selection = 0;
    Parcelable listState;

    @Override
    public void onPause() {
        super.onPause();
        selection = mListView.getFirstVisiblePosition();
        listState = mListView.onSaveInstanceState();
    }

    /**
     * Posts the task ID and the master ID as a parameter array and, on success, has
     * userUseEditView reload data for that pair. If building the JSON fails, a toast is shown and
     * the request is still sent with whatever was put before the failure.
     */
    private void reqGenerateFid() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", 0);
            JSONArray Parameter = new JSONArray();
            Parameter.put(rwdDetail.getRWDID());
            Parameter.put(rwdgljxhMaster.getID());
            jsonObject.put("Parameter", Parameter);
        } catch (Exception e) {
            MyToastUtil.showShort(getContext(), "数据请求错误");
        }
        // The JSON text is Base64-encoded before posting, as in the other XHttp requests here;
        // getgclqd and getrwdgclhz instead hand plain JSON to the provider.
        String data = JsonUtils.toBase64(jsonObject.toString());
        PostRequest request = XHttp.post(ServerInfo.SERVER_getrwdsgryaddnew)
                .upJson(data)
                .keepJson(true);
        request.execute(String.class)
                .subscribeWith(new TipRequestSubscriber<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        userUseEditView.loadData(rwdDetail.getRWDID(), rwdgljxhMaster.getID());
                    }
                });
    }

    @Override
    protected void initContent() {
        setTitle("工料机记录");
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(),
                getRequestTag());

        organ_name_edit = (EditText) findViewByID(R.id.organ_name_edit);
        zggr_edit = (EditText) findViewByID(R.id.zggr_edit);
        yhjx_edit = (EditText) findViewByID(R.id.yhjx_edit);
        wcgzl_edit = (EditText) findViewByID(R.id.wcgzl_edit);
        qdzh_edit = (EditText) findViewByID(R.id.qdzh_edit);
        zdzh_edit = (EditText) findViewByID(R.id.zdzh_edit);
        sj_edit = (EditText) findViewByID(R.id.sj_edit);
        jlr_edit = (EditText) findViewByID(R.id.jlr_edit);
        gznr_edit = (EditText) findViewByID(R.id.gznr_edit);
        wzjxfy_edit = (EditText) findViewByID(R.id.wzjxfy_edit);

        project_name_edit = (EditText) findViewByID(R.id.project_name_edit);
        fzr_name_edit = (EditText) findViewByID(R.id.fzr_name_edit);

        add_recode = (TextView) findViewByID(R.id.add_recode);
        add_recode.setOnClickListener(clickListener);

        gcl_recode = (LinearLayout) findViewByID(R.id.gcl_recode);
        gcl_qd_lin = (ScrollView) findViewByID(R.id.gcl_qd_lin);
        mPullListView = (PullToRefreshListView) findViewByID(R.id.qd_pulllistview);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mListView = mPullListView.getRefreshableView();

        // Both callbacks call onPullUpRefreshComplete before requesting, so the footer does not
        // wait for the asynchronous response, which arrives in processslInfo.
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                mPullListView.onPullUpRefreshComplete();
                //首先清除以前的数据
                if (currentPages > 1) {
                    currentPages = 1;
                }

                getgclqd(rwdDetail.getRWDID());
            }

            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullListView.onPullUpRefreshComplete();
                // A next page is requested only when the adapter already holds at least
                // Constants.PAGE_SIZE rows; otherwise the pull-up does nothing. Each request asks
                // for 20 rows.
                if (adapters != null && adapters.getCount() >= Constants.PAGE_SIZE) {
                    currentPages++;
                    getgclqd(rwdDetail.getRWDID());
                }
            }
        });

        search_btn = (ImageView) findViewByID(R.id.search_btn);
        clmc_edit = (EditText) findViewByID(R.id.clmc_edit);
        search_btn.setOnClickListener(clickListener);


        close_gcl_choose = (TextView) findViewByID(R.id.close_gcl_choose);
        close_gcl_choose.setOnClickListener(clickListener);

        tvSgrq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimePicker(tvSgrq);
            }
        });

        // Submitting is refused with a toast while userUseEditView reports missing required
        // fields. Otherwise one master row is sent under type NR, and the detail rows follow from
        // updateNetWorkData's success handler.
        tijiao_tijiao_btn.setOnClickListener((View l) -> {
            if (!userUseEditView.isValid()) {
                MyToastUtil.showShort(getContext(), "请填写人员使用情况中的必填项！");
                return;
            }
            // FieldEngName and FieldValue are parallel: the nth name labels the nth value. Adding
            // or moving a column means changing both arrays at the same position.
            HashMap hashMap = new HashMap();
            hashMap.put("table", "T_Project_CYRWD_" + "GLJXH_Master");
            hashMap.put("FieldEngName", new String[]{
                    "ID",
                    "RWDID",
                    "OrganName",
                    "OrganID",
                    "UserName",
                    "UserID",
                    "Notes",
                    "RecordDate",
                    "ProjectName",
                    "GCFZR",
                    "zggr",
                    "yhjx",
                    "wcgzl",
                    "qdzh",
                    "zdzh",
                    "lxfx",
                    "driver",
                    "WXSubType",
                    "gznr",
                    "WXSubTypeID",
                    "WZJXFY",
                    "driverID"
            });
            // FieldValue holds one String array per row, and the master upload has exactly one
            // row. Notes, WXSubTypeID and driverID go out as empty strings, RecordDate is the date
            // text as shown, and wcgzl is sent untrimmed, unlike the fields around it.
            hashMap.put("FieldValue", new Object[]{new String[]{
                    rwdgljxhMaster.getID(),
                    rwdDetail.getRWDID(),
                    rwdgljxhMaster.getOrganName(),
                    rwdgljxhMaster.getOrganID(),
                    rwdgljxhMaster.getUserName(),
                    rwdgljxhMaster.getUserID(),
                    "",
                    tvSgrq.getText().toString(),
                    project_name_edit.getText().toString().trim(),
                    fzr_name_edit.getText().toString().trim(),
                    zggr_edit.getText().toString().trim(),//zggr
                    yhjx_edit.getText().toString().trim(),//yhjx
                    wcgzl_edit.getText().toString(),//wcgzl
                    qdzh_edit.getText().toString().trim(),
                    zdzh_edit.getText().toString().trim(),
                    lxfx_Spinner.getText(),//lxfx
                    sj_edit.getText().toString().trim(),//driver
                    xmmc_spinner.getText(),//WXSubType
                    gznr_edit.getText().toString().trim(),//gznr
                    "",//WXSubTypeID
                    wzjxfy_edit.getText().toString().trim(),//WZJXFY
                    ""//driverID
            }});

            hashMap.put("Action", 0);
            updateNetWorkData(hashMap, "NR");//机具清单和工料机主表信息
        });

        choose_settype_radio = (RadioGroup) findViewByID(R.id.choose_settype_radio);

        // Switching type restarts at page 1 and drops ygsllist, then reloads, so the picker shows
        // only rows of the newly chosen type.
        choose_settype_radio.setOnCheckedChangeListener((RadioGroup layout, int Id) -> {
            switch (Id) {
                case R.id.cl:
                    clsetType = "材料";
                    currentPages = 1;
                    ygsllist = null;
                    getgclqd(rwdDetail.getRWDID());
                    break;
                case R.id.shebei:
                    clsetType = "机械机具";
                    currentPages = 1;
                    ygsllist = null;
                    getgclqd(rwdDetail.getRWDID());
                    break;
            }
        });

        // With no master passed in, a new one is built from the current user and the current time,
        // and the form is prefilled from the task order.
        if (rwdgljxhMaster == null) {
            rwdgljxhMaster = new RWDGLJXHMaster();
            rwdgljxhMaster.setOrganName(getUserInfo().getOrganName());
            rwdgljxhMaster.setOrganID(getUserInfo().getOrganStrucCode());
            rwdgljxhMaster.setUserName(getUserInfo().getUserName());
            rwdgljxhMaster.setUserID(getUserInfo().getUserID());
            Date nowTime = new Date();
            rwdgljxhMaster.setRecordDate(Constants.zDateFormat.format(nowTime));

            // A location that is non-empty and does not start with K is parsed as a number and
            // converted with FloatToMilestoneNo. Empty and K-prefixed locations pass through
            // unchanged.
            String startStr = rwdDetail.getStartLocation();
            if (!("".equals(rwdDetail.getStartLocation())) && !rwdDetail.getStartLocation().startsWith("K"))
                startStr = Converter.FloatToMilestoneNo(
                        Float.parseFloat(rwdDetail.getStartLocation()));
            String endStr = rwdDetail.getEndLocation();
            if (!("".equals(rwdDetail.getEndLocation())) && !rwdDetail.getEndLocation().startsWith("K"))
                endStr = Converter.FloatToMilestoneNo(
                        Float.parseFloat(rwdDetail.getEndLocation()));

            // The project name joins road name, start, the connecting word, end, organ name,
            // maintenance type and a fixed suffix. The same text goes into the master, so the
            // later reset from the master keeps it.
            project_name_edit.setText(
                    rwdDetail.getRoadName() + startStr + "到" + endStr +
                            rwdDetail.getOrganName() + rwdDetail.getWXType() + "任务单维修");
            fzr_name_edit.setText(getUserInfo().getUserName());

            rwdgljxhMaster.setProjectName(
                    rwdDetail.getRoadName() + startStr + "到" + endStr +
                            rwdDetail.getOrganName() + rwdDetail.getWXType() + "任务单维修");
            rwdgljxhMaster.setGCFZR(getUserInfo().getUserName());
            lxfx_Spinner.setItems(R.array.road_fangxaing_gljjl);
            // The start and end stake fields get the numeric form from MilestoneNoToFloat only
            // when both locations are non-empty; otherwise they keep their layout text.
            if (!TextUtils.isEmpty(startStr) && !(TextUtils.isEmpty(endStr))) {
                qdzh_edit.setText("" + Converter.MilestoneNoToFloat(startStr));
                zdzh_edit.setText("" + Converter.MilestoneNoToFloat(endStr));
            }
            // Direction preset: the first entry of road_fangxaing_gljjl that occurs inside the
            // task's WXNR text is selected. If none occurs, the spinner keeps its default.
            if (!TextUtils.isEmpty(rwdDetail.getWXNR())) {
                String[] str = getResources().getStringArray(R.array.road_fangxaing_gljjl);
                for (int i = 0; i < str.length; i++) {
                    if (rwdDetail.getWXNR().contains(str[i])) {
                        lxfx_Spinner.setText(str[i]);
                        break;
                    }
                }
            }
            gznr_edit.setText(rwdDetail.getWXNR());
        } else {
            zggr_edit.setText(rwdgljxhMaster.getZggr());
            wcgzl_edit.setText(rwdgljxhMaster.getWcgzl());
            yhjx_edit.setText(rwdgljxhMaster.getYhjx());
            wzjxfy_edit.setText(rwdgljxhMaster.getWZJXFY());
            qdzh_edit.setText(rwdgljxhMaster.getQdzh());
            zdzh_edit.setText(rwdgljxhMaster.getZdzh());
            sj_edit.setText(rwdgljxhMaster.getDriver());
            jlr_edit.setText(rwdgljxhMaster.getGCFZR());
            gznr_edit.setText(rwdgljxhMaster.getGznr());
            lxfx_Spinner.setItems(R.array.road_fangxaing_gljjl);
            lxfx_Spinner.setText(rwdgljxhMaster.getLxfx());
        }
        // The date text keeps the layout value when the master has no record date; for a new
        // master it is the current time in Constants.zDateFormat.
        if (rwdgljxhMaster.getRecordDate() != null) {
            tvSgrq.setText(rwdgljxhMaster.getRecordDate());
        }


        organ_name_edit.setText(rwdgljxhMaster.getOrganName());
        // iniDetailGcl reads rwdgljxhMaster for each entry's FID, which the branch above
        // guarantees is non-null. refreshGCLLin must follow so that the appended entries get row
        // views.
        iniDetailGcl();//将detailygslList转化为cllist
        refreshGCLLin();
        // These lines overwrite the branch's values from the master, so project name and
        // responsible person always show what rwdgljxhMaster holds.
        project_name_edit.setText(rwdgljxhMaster.getProjectName());
        fzr_name_edit.setText(rwdgljxhMaster.getGCFZR());
        // The driver falls back to the responsible person when the master's driver is empty or
        // null.
        sj_edit.setText(TextUtils.isEmpty(rwdgljxhMaster.getDriver())
                ? rwdgljxhMaster.getGCFZR() : rwdgljxhMaster.getDriver());
        jlr_edit.setText(rwdgljxhMaster.getGCFZR());
        if ("已完成".equals(State)) {
            tijiao_tijiao_btn.setEnabled(false);
            tijiao_tijiao_btn.setBackgroundColor(getResources().getColor(R.color.gray));
            userUseEditView.setEditable(false);
        }
        // A check-in dialog that is already showing is dismissed and a fresh one is built for this
        // task, so only one is visible. Its add listener does nothing and returns Kotlin's Unit.
        // The current work-content text is handed to it 200 ms after show(), on the UI thread.
        mTxtCheckinUser.setOnClickListener(v -> {
            if (userCheckInDialog != null && userCheckInDialog.isShowing()) {
                userCheckInDialog.dismiss();
            }
            userCheckInDialog = new UserCheckInDialog(getContext(), R.style.Custom_share_Dialog, this);
            userCheckInDialog.setRwdId(rwdDetail.getRWDID());
            userCheckInDialog.setAddListererX(() -> Unit.INSTANCE);
            userCheckInDialog.show();
            mTxtCheckinUser.postDelayed(new Runnable() {
                @Override
                public void run() {
                    userCheckInDialog.updateGznr(gznr_edit.getText().toString());
                }
            }, 200);
        });
        // Both sections are hidden in every case. userUseEditView still receives this fragment
        // through setBaseFragment and is still consulted by isValid when submitting.
        sgjl_hainan.setVisibility(View.GONE);
        userUseEditView.setVisibility(View.GONE);
        userUseEditView.setBaseFragment(this);
    }

    /**
     * Opens a date-time picker bounded by the years set below, starting at the moment already
     * shown in tv, and writes the choice back to tv. Only year, month, day, hour and minute of
     * each bound are set, so their seconds and milliseconds are those of the current moment.
     */
    private void showDateTimePicker(TextView tv) {
        Calendar minDate = Calendar.getInstance();
        minDate.set(Calendar.YEAR, 2010);
        minDate.set(Calendar.MONTH, 0);
        minDate.set(Calendar.DAY_OF_MONTH, 1);
        minDate.set(Calendar.HOUR_OF_DAY, 0);
        minDate.set(Calendar.MINUTE, 0);
        Date minDateT = minDate.getTime();

        Calendar maxDate = Calendar.getInstance();
        maxDate.set(Calendar.YEAR, 2030);
        maxDate.set(Calendar.MONTH, 0);
        maxDate.set(Calendar.DAY_OF_MONTH, 1);
        maxDate.set(Calendar.HOUR_OF_DAY, 0);
        maxDate.set(Calendar.MINUTE, 0);
        Date maxDateT = maxDate.getTime();

        int mThemeColor = ContextCompat.getColor(getContext(), R.color.colorAccent);

        DateTimePicker.Builder mBuilder = new DateTimePicker.Builder(getContext())
                .setTitle("选择时间")
                .setCancelTextColor(mThemeColor)
                .setOkTextColor(mThemeColor)
                .setTitleTextColor(0xFF999999)
                .setSelectedTextColor(mThemeColor)
                .setShowTime(true)
                .setShowMonth(true)
                .setShowDay(true)
                .setLoopScroll(true);
        // DateUtil.parse reads the field with the same pattern the callback writes, so a value
        // picked earlier reopens the picker at that moment.
        DateTime toDate = DateUtil.parse(tv.getText().toString(), "yyyy-MM-dd HH:mm:ss");
        DateTimePicker dateTimePicker = new DateTimePicker(getContext(), date -> {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            tv.setText(sdf.format(date));
        }, minDateT, maxDateT, mBuilder);
        dateTimePicker.show(toDate);
    }

    /**
     * Appends one detail entry to cllist per preset usage row. Each entry copies the item, unit,
     * price, quantity and amount fields, links to the current master ID and task ID, and starts
     * WXSL and WXJE at 0. Does nothing on a null or empty list, and each call appends the rows
     * again.
     */
    private void iniDetailGcl() {

        if (detailygslList != null && detailygslList.size() > 0) {
            for (RWDygsl ygsl : detailygslList) {
                RWDGLJXHDetail detail = new RWDGLJXHDetail();
                detail.setFID(rwdgljxhMaster.getID());
                detail.setRWDID(rwdDetail.getRWDID());
                detail.setSetID(ygsl.getSetID());
                detail.setXMMC(ygsl.getXMMC());
                detail.setGGXH(ygsl.getGGXH());
                detail.setUnit(ygsl.getUnit());
                detail.setUnitPrice(ygsl.getUnitPrice());
                detail.setSL(ygsl.getSL());
                detail.setJE(ygsl.getJE());
                detail.setNotes("");
                detail.setOrderNo(ygsl.getOrderNo());
                detail.setQDBH(ygsl.getQDBH());
                detail.setYGSL(ygsl.getYGSL());
                detail.setYGJE(ygsl.getYGJE());
                detail.setWXSL("0");
                detail.setWXJE("0");
                detail.setGCLType(ygsl.getGCLType());
                cllist.add(detail);
            }
        }
    }

    /**
     * Rebuilds gcl_recode from scratch, one addslView row per cllist entry, passing each entry's
     * current index. Removing all views first keeps rows and indexes aligned after every add or
     * delete.
     */
    private void refreshGCLLin() {
        gcl_recode.removeAllViews();

        if (cllist != null && cllist.size() > 0) {
            for (int i = 0; i < cllist.size(); i++) {
                RWDGLJXHDetail info = cllist.get(i);
                gcl_recode.addView(addslView(info, i));
            }
        }

    }

    /**
     * Check-in dialog: replaced on each tap of mTxtCheckinUser, and used by the photo result
     * callbacks, hideCheckUserDialog and onResume.
     */
    UserCheckInDialog userCheckInDialog;
    private MaterialsReceiveDialog materialsReceiveDialog;

    /**
     * Opens the material dialog for this task, seeded with the entries already chosen. Rows picked
     * in the dialog are appended to cllist.
     */
    private void showChooseMaterialDialog() {
        if (materialsReceiveDialog != null && materialsReceiveDialog.isShowing()) {
            materialsReceiveDialog.dismiss();
        }
        materialsReceiveDialog = new MaterialsReceiveDialog(getContext(), R.style.Custom_share_Dialog, this);
        materialsReceiveDialog.setRwdId(rwdDetail.getRWDID());
        // Each entry in cllist is passed to the dialog as an RWDygsl carrying set ID, task ID,
        // WXSL, name, list number, unit and unit price; an empty cllist passes nothing.
        if (cllist != null && cllist.size() > 0) {
            List<RWDygsl> lst = new ArrayList<>();
            for (int i = 0; i < cllist.size(); i++) {
                RWDGLJXHDetail info = cllist.get(i);
                RWDygsl ygsl = new RWDygsl();
                ygsl.setSetID(info.getSetID());
                ygsl.setRWDID(info.getRWDID());
                ygsl.setWXSL(info.getWXSL());
                ygsl.setXMMC(info.getXMMC());
                ygsl.setQDBH(info.getQDBH());
                ygsl.setUnit(info.getUnit());
                ygsl.setUnitPrice(info.getUnitPrice());

                lst.add(ygsl);
            }
            materialsReceiveDialog.setHasSelectMaterials(lst);
        }
        materialsReceiveDialog.setAddListerer(new MaterialsReceiveDialog.AddListener() {
            @Override
            public void doAddSuccess() {

            }

            @Override
            public void doAddMaterialsList(@NonNull List<? extends RWDGLJXHDetail> mList) {
                // Rows chosen in the dialog are appended to cllist as they arrive, and the row
                // container is rebuilt so they appear.
                if (cllist != null) {
                    cllist.addAll(mList);
                    refreshGCLLin();
                }
            }
        });
        materialsReceiveDialog.show();
        // The dialog's type and list are initialised 200 ms after show(), posted through
        // add_recode; when add_recode is null they are not initialised here.
        if (add_recode != null) {
            add_recode.postDelayed(() -> {
                materialsReceiveDialog.initMaterialsReceiveType();
                materialsReceiveDialog.initMaterialsReceiveList();
            }, 200);
        }
    }


    /**
     * Posts one table upload: the map becomes JSON, is Base64-encoded, and is sent as a Volley
     * request registered with ApiClient under this fragment. type chooses the next step: NR
     * (master) chains the detail upload, and slNR (details) ends with getrwdgclhz. The loading
     * dialog is shown here and is dismissed before getrwdgclhz or on error.
     */
    private void updateNetWorkData(HashMap hashMap, final String type) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        String param = JsonUtils.toBase64(JsonUtils.toJson(hashMap));
        Log.e(getRequestTag(), param);
        CustomStringRequest stringRequest = null;
        stringRequest = new CustomStringRequest(
                ServerInfo.SERVER_UPLOAD_DATA_SAP + "",
                param,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Any response counts as success here; the body is not inspected before
                        // the next step runs.
                        MyToastUtil.showShort(getContext(), "请求成功");
                        if ("NR".equals(type)) {
                            // With entries in cllist, each entry becomes one row of a single
                            // detail upload; with none, the detail step is skipped and getrwdgclhz
                            // follows directly. Example: three entries give a FieldValue of length
                            // 3 and one further call under slNR.
                            if (cllist.size() > 0) {

                                HashMap hashMap = new HashMap();
                                hashMap.put("table", "T_Project_CYRWD_GLJXH_Detail");
                                hashMap.put("FieldEngName", new String[]{
                                        "ID",
                                        "FID",
                                        "RWDID",
                                        "SetID",
                                        "XMMC",
                                        "GGXH",
                                        "Unit",
                                        "UnitPrice",
                                        "SL",
                                        "JE",
                                        "Notes",
                                        "OrderNo",
                                        "QDBH",
                                        "YGSL",
                                        "YGJE",
                                        "WXSL",
                                        "WXJE",
                                        "GCLType"
                                });
                                Object[] fieldValue = new Object[cllist.size()];
                                for (int i = 0; i < cllist.size(); i++) {
                                    RWDGLJXHDetail info = cllist.get(i);
                                    // Entries without an FID get the master ID, so each detail row
                                    // links to the master just saved; this also changes the
                                    // entries in cllist.
                                    if (TextUtils.isEmpty(info.getFID())) {
                                        info.setFID(rwdgljxhMaster.getID());
                                    }
                                    fieldValue[i] = info.getObj(info);
                                }
                                hashMap.put("FieldValue", fieldValue);

                                hashMap.put("Action", 0);
                                updateNetWorkData(hashMap, "slNR");
                            } else {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                // getrwdgclhz shows the loading dialog again; its reply is handled
                                // under index 2 in ParserAndProcessData.
                                getrwdgclhz(rwdDetail.getRWDID());
                            }
                        } else if ("slNR".equals(type)) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            getrwdgclhz(rwdDetail.getRWDID());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(basicActivity,
                        error.getMessage() + "", Toast.LENGTH_SHORT).show();
                if ("NR".equals(type)) {
                    Toast.makeText(basicActivity,
                            "保存失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(basicActivity,
                            "工程量保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ApiClient.getInstance().addRequest(this, stringRequest);
    }


    /**
     * Fetches item names for the task's maintenance type and loads them into xmmc_spinner. The
     * default is the first name contained in the task's WXNR text, otherwise position 0. A
     * non-JSON body shows a format-error toast, and a missing or empty result array leaves the
     * spinner unchanged.
     */
    private void getProjectNams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", 0);
            JSONArray Parameter = new JSONArray();
            Parameter.put(rwdDetail.getWXType());
            jsonObject.put("Parameter", Parameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = JsonUtils.toBase64(jsonObject.toString());
        PostRequest request = XHttp.post(ServerInfo.SERVER_getrwdcltype)
                .upJson(data)
                .keepJson(true);
        request.execute(String.class)
                .subscribeWith(new TipRequestSubscriber<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        if (JSONUtil.isJson(s)) {
                            try {
                                cn.hutool.json.JSONObject json = JSONUtil.parseObj(s);
                                if (json.containsKey("result")) {
                                    cn.hutool.json.JSONArray result = json.getJSONArray("result");
                                    if (result != null && result.size() > 0) {
                                        List<String> list = new ArrayList<>();
                                        for (int i = 0; i < result.size(); i++) {
                                            cn.hutool.json.JSONObject val = result.getJSONObject(i);
                                            list.add(val.getStr("name"));
                                        }
                                        xmmc_spinner.setItems(list);
                                        boolean hasSetDef = false;
                                        if (!TextUtils.isEmpty(rwdDetail.getWXNR())) {
                                            for (int i = 0; i < list.size(); i++) {
                                                if (rwdDetail.getWXNR().contains(list.get(i))) {
                                                    xmmc_spinner.setText(list.get(i));
                                                    hasSetDef = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (!hasSetDef) {
                                            xmmc_spinner.setDefaultSelectPos(0);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            MyToastUtil.showShort(DCLRWDGLJrecodeDetailFragment.this.getContext(), "加载失败，返回数据格式错误");
                        }
                    }
                });
    }

    /**
     * Fetches task data by ID and copies yhjx and gzldw from the first result row into the form,
     * using empty text for missing keys. A non-JSON body shows a toast, and an empty result
     * changes nothing.
     */
    private void getRwdDetail() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", 0);
            JSONArray Parameter = new JSONArray();
            Parameter.put(rwdDetail.getRWDID());
            jsonObject.put("Parameter", Parameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = JsonUtils.toBase64(jsonObject.toString());
        PostRequest request = XHttp.post(ServerInfo.SERVER_getrwdgclxx)
                .upJson(data)
                .keepJson(true);
        request.execute(String.class)
                .subscribeWith(new TipRequestSubscriber<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        if (JSONUtil.isJson(s)) {
                            try {
                                cn.hutool.json.JSONObject json = JSONUtil.parseObj(s);
                                if (json.containsKey("result")) {
                                    cn.hutool.json.JSONArray result = json.getJSONArray("result");
                                    if (result != null && result.size() > 0) {
                                        cn.hutool.json.JSONObject val = result.getJSONObject(0);
                                        yhjx_edit.setText(val.getStr("yhjx", ""));
                                        tvWcgzlUnit.setText(val.getStr("gzldw", ""));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            MyToastUtil.showShort(DCLRWDGLJrecodeDetailFragment.this.getContext(), "加载失败，返回数据格式错误");
                        }
                    }
                });
    }


    /**
     * Requests one picker page. The bundle's index 1 is what ParserAndProcessData uses to route
     * the reply to processslInfo. The body carries session, organ, SetType, HTH, the optional clmc
     * filter, the page index and a fixed page size of 20.
     */
    private void getgclqd(String RWDID) {
        JSONObject sendObj = new JSONObject();
        OBHttpRequest mRequest = new OBHttpRequest();
        mRequest.setLoopBack(false);
        mRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 1);
        mRequest.setRequestParams(bundle);
        mRequest.setServerURL(ServerInfo.SERVER_GET_RWD_cljx);
        try {
            sendObj.put("DBName", "");
            sendObj.put("SessionID", GlobalData.getInstance()
                    .getSessionID());
            sendObj.put("OrganID", rwdDetail.getOrganID());
            sendObj.put("SetType", clsetType);
            sendObj.put("HTH", rwdDetail.getHTH());
            if (!"".equals(searchStr)) {
                sendObj.put("clmc", searchStr);
            }
            sendObj.put("PageIndex", currentPages);
            sendObj.put("PageCount", 20);

            mRequest.setJsonString(sendObj.toString());
            OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
            // When the provider is bound, the request runs now; otherwise it joins the provider's
            // pending requests.
            if (provider.isBound()) {
                provider.excuteHttpRequest(mRequest, true, false);
            } else {
                provider.addToPenddingRequests(mRequest);
            }
            // The provider's own waiting dialog is hidden in favour of this fragment's
            // loadingDialog, which ParserAndProcessData dismisses when the reply comes.
            provider.hideWaitingDialog();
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
     * Last step of submitting: posts the session and task ID to SERVER_GET_RWD_rwdgclhz, tagged
     * index 2 so the reply reaches the success check in ParserAndProcessData.
     */
    private void getrwdgclhz(String RWDID) {
        JSONObject sendObj = new JSONObject();
        OBHttpRequest mRequest = new OBHttpRequest();
        mRequest.setLoopBack(false);
        mRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 2);
        mRequest.setRequestParams(bundle);
        mRequest.setServerURL(ServerInfo.SERVER_GET_RWD_rwdgclhz);
        try {
            sendObj.put("DBName", "");
            sendObj.put("SessionID", GlobalData.getInstance()
                    .getSessionID());
            sendObj.put("RWDID", RWDID);
            mRequest.setJsonString(sendObj.toString());
            OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
            if (provider.isBound()) {
                provider.excuteHttpRequest(mRequest, true, false);
            } else {
                provider.addToPenddingRequests(mRequest);
            }
            provider.hideWaitingDialog();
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
     * Routes provider replies by the index stored in the request's bundle: 1 fills the picker, 2
     * finishes submitting. The loading dialog closes first for every reply. For index 2,
     * ResponseMsg is parsed as JSON, and only a stateMessage equal to 成功 shows the toast and
     * leaves the page; any other message or unparsable text leaves the page open without a notice.
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request,
                                              OBHttpResponse httpResponse) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        DataResult httpState = DataResult.DR_NORMAL_DATA;
        Bundle bundle = null;
        int index;
        bundle = request.getRequestParams();
        index = bundle.getInt("index");

        switch (index) {
            case 1:
                httpState = processslInfo(request, httpResponse);
                break;
            case 2:

                try {
                    String result = httpResponse.getResponseData()
                            .getString("ResponseMsg");
                    JSONObject resultJson = new JSONObject(result);
                    String stateMessage = resultJson.getString("stateMessage");
                    if ("成功".equals(stateMessage)) {
                        Toast.makeText(basicActivity,
                                "提交成功", Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        return httpState;
    }

    /**
     * Turns one picker page into RWDCl rows. A null result removes the list's adapter and reports
     * an empty record. Page 1 replaces the rows and creates a new adapter; later pages append to
     * the list the adapter already holds and only notify it.
     */
    private DataResult processslInfo(OBHttpRequest request, OBHttpResponse httpResponse) {
        DataResult httpState = DataResult.DR_NORMAL_DATA;
        JSONArray result = getResultContent(httpResponse);
        if (null == result) {
            mListView.setAdapter(null);
            return DataResult.DR_EMPTY_DATA_RECORD;
        }

        if (ygsllist == null) {
            ygsllist = new ArrayList<>();
        } else {
            if (currentPages <= 1) {
                ygsllist.clear();
            }
        }
        gcl_qd_lin.setVisibility(View.VISIBLE);
        for (int i = 0; i < result.length(); i++) {
            RWDCl ygsl = new RWDCl();
            try {
                ygsl.fromJson(result.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Rows with an empty CLName are dropped, but the more-data check below uses the raw
            // row count.
            if (!"".equals(ygsl.getCLName())) {
                ygsllist.add(ygsl);
            }

        }
        if (currentPages <= 1) {
            adapters = new CLQDadapter(basicActivity, ygsllist);
            mListView.setAdapter(adapters);
        } else {
            adapters.notifyDataSetChanged();
        }
        // Twenty returned rows means more may follow, fewer means the end. Example: pages of 20
        // and then 7 rows stop further pull-ups after page 2.
        if (adapters == null || result == null) {
            mPullListView.setHasMoreData(false);
        } else if (result.length() < 20) {
            mPullListView.setHasMoreData(false);
        } else {
            mPullListView.setHasMoreData(true);
        }
        return httpState;
    }

    /**
     * Builds one editable row for a cllist entry. The layout is shared with picker rows: here
     * sl_xmmc shows the list number, sl_dw the name, sl_dj the unit, and the quantity box holds
     * WXSL.
     */
    private View addslView(final RWDGLJXHDetail ygsl, final int position) {
        View correView;
        correView = LayoutInflater.from(basicActivity)
                .inflate(R.layout.tl_dcl_ygsl_item, null);

        TextView sl_xmmc = (TextView) correView.findViewById(R.id.sl_xmmc);
        TextView sl_dw = (TextView) correView.findViewById(R.id.sl_dw);
        TextView sl_dj = (TextView) correView.findViewById(R.id.sl_dj);
        EditText sl_sl = (EditText) correView.findViewById(R.id.sl_sl);
        sl_sl.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_border));

        EditText sl_fy = (EditText) correView.findViewById(R.id.sl_fy);
        sl_fy.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_biankuang));

        sl_xmmc.setText(ygsl.getQDBH());
        sl_dw.setText(ygsl.getXMMC());

        sl_dj.setVisibility(View.VISIBLE);
        sl_dj.setText(ygsl.getUnit());
        sl_sl.setText(ygsl.getWXSL());

        sl_sl.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < cllist.size(); i++) {
                    RWDGLJXHDetail info = cllist.get(i);
                    if (info.getID().equals(ygsl.getID())) {
                        info.setWXSL(s.toString().trim());
                        cllist.set(i, info);
                    }
                }
            }
        });


        // A long press asks for confirmation before removing the entry at the index captured when
        // the row was built. That index stays valid because refreshGCLLin rebuilds every row after
        // each removal. Returning false leaves the long press unconsumed.
        correView.setOnLongClickListener((view) -> {
            final AlertDialog dia = new AlertDialog.Builder(basicActivity).create();
            //注意：dia.show() 这句一定要放在window属性设置前，或者不设置。
            dia.show();
            Window win = dia.getWindow();
            win.setContentView(R.layout.tl_baozhan_dialog);
            TextView msg_title = (TextView) win.findViewById(R.id.msg_title);
            msg_title.setText("提示信息");
            TextView show_msg_text = (TextView) win.findViewById(R.id.show_msg_text);
            Button fou_btn = (Button) win.findViewById(R.id.fou_btn);
            Button shi_btn = (Button) win.findViewById(R.id.shi_btn);
            show_msg_text.setText("确定要删除选中材料吗？");
            fou_btn.setOnClickListener((v) -> {
                dia.dismiss();
            });
            shi_btn.setOnClickListener((v) -> {
                dia.dismiss();
                cllist.remove(position);
                refreshGCLLin();
            });
            return false;
        });
        return correView;
    }


    /**
     * Builds a read-only picker row for one RWDCl, showing XMBH, SYFWTypeName, GNTypeName, CLName
     * and unit/price. A tap adds a detail entry exactly as a tap on a CLQDadapter row does.
     */
    private View addqdView(final RWDCl ygsl) {
        View correView;
        correView = LayoutInflater.from(basicActivity)
                .inflate(R.layout.tl_dcl_ygsl_item, null);

        TextView sl_xmmc = (TextView) correView.findViewById(R.id.sl_xmmc);
        TextView sl_dw = (TextView) correView.findViewById(R.id.sl_dw);
        TextView sl_dj = (TextView) correView.findViewById(R.id.sl_dj);
        EditText sl_sl = (EditText) correView.findViewById(R.id.sl_sl);
        sl_sl.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_border));
        sl_sl.setEnabled(false);
        EditText sl_fy = (EditText) correView.findViewById(R.id.sl_fy);

        sl_xmmc.setText(ygsl.getXMBH());
        sl_dw.setText(ygsl.getSYFWTypeName());

        sl_dj.setText(ygsl.getGNTypeName());
        sl_sl.setText(ygsl.getCLName());

        sl_fy.setText(ygsl.getCLUnit() + "/" + ygsl.getUnitprice());

        // The tapped item becomes a new detail entry linked to the current master and task, with
        // SL 1, JE equal to the unit price, WXSL and WXJE at 0, and YGSL and YGJE empty. The
        // picker then closes and the rows are rebuilt; tapping the same item twice adds two
        // entries.
        correView.setOnClickListener(l -> {
            RWDGLJXHDetail detail = new RWDGLJXHDetail();

            detail.setFID(rwdgljxhMaster.getID());
            detail.setRWDID(rwdDetail.getRWDID());
            detail.setSetID(ygsl.getSetID());
            detail.setXMMC(ygsl.getCLName());
            detail.setGGXH(ygsl.getGGXH());
            detail.setUnit(ygsl.getCLUnit());
            detail.setUnitPrice(ygsl.getUnitprice());
            detail.setSL("1");
            detail.setJE(ygsl.getUnitprice());
            detail.setNotes("");
            detail.setOrderNo(ygsl.getOrderNo());
            detail.setQDBH(ygsl.getXMBH());
            detail.setYGSL("");
            detail.setYGJE("");
            detail.setWXSL("0");
            detail.setWXJE("0");
            detail.setGCLType(ygsl.getSetType());
            cllist.add(detail);

            gcl_qd_lin.setVisibility(View.GONE);
            refreshGCLLin();
        });

        return correView;
    }

    /**
     * Adapter over the list it is given, the fragment's ygsllist at creation, so rows that
     * processslInfo appends appear after notifyDataSetChanged. Every item reports id 0.
     */
    private class CLQDadapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<RWDCl> ygsllist;
        private Context mContext;

        public CLQDadapter(Context mContext, List<RWDCl> list) {
            inflater = LayoutInflater.from(mContext);
            this.mContext = mContext;
            ygsllist = list;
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
        public View getView(final int position, View convertView,
                            ViewGroup viewGroup) {
            // A recycled view keeps its ViewHolder in its tag. The click listener is attached
            // again on every call, so a recycled view adds the item now at this position.
            ViewHolder holder = null;
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.tl_dcl_ygsl_item, null);
                holder = new ViewHolder(convertView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RWDCl ygsl = (RWDCl) getItem(position);
            holder.setValue(ygsl);

            // Same entry as addqdView builds: SL 1, JE equal to the unit price, WXSL and WXJE at
            // 0. The picker then hides and the chosen rows are redrawn.
            convertView.setOnClickListener(l -> {

                RWDGLJXHDetail detail = new RWDGLJXHDetail();

                detail.setFID(rwdgljxhMaster.getID());
                detail.setRWDID(rwdDetail.getRWDID());
                detail.setSetID(ygsl.getSetID());
                detail.setXMMC(ygsl.getCLName());
                detail.setGGXH(ygsl.getGGXH());

                detail.setUnit(ygsl.getCLUnit());
                detail.setUnitPrice(ygsl.getUnitprice());
                detail.setSL("1");
                detail.setJE(ygsl.getUnitprice());
                detail.setNotes("");
                detail.setOrderNo(ygsl.getOrderNo());
                detail.setQDBH(ygsl.getXMBH());
                detail.setYGSL("");
                detail.setYGJE("");
                detail.setWXSL("0");
                detail.setWXJE("0");
                detail.setGCLType(ygsl.getSetType());
                cllist.add(detail);
                gcl_qd_lin.setVisibility(View.GONE);
                refreshGCLLin();
            });

            return convertView;
        }

        /**
         * Holds one row's fields. The quantity box is disabled so picker rows stay read-only, and
         * sl_dj is forced visible.
         */
        private class ViewHolder {
            private TextView sl_xmmc;
            private TextView sl_dw;
            private TextView sl_dj;
            private TextView sl_sl;
            private TextView sl_fy;

            public ViewHolder(View convertView) {
                sl_xmmc = (TextView) convertView.findViewById(R.id.sl_xmmc);
                sl_dw = (TextView) convertView.findViewById(R.id.sl_dw);
                sl_dj = (TextView) convertView.findViewById(R.id.sl_dj);
                sl_dj.setVisibility(View.VISIBLE);
                sl_sl = (EditText) convertView.findViewById(R.id.sl_sl);
                sl_sl.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_border));
                sl_sl.setEnabled(false);
                sl_fy = (TextView) convertView.findViewById(R.id.sl_fy);

            }

            private void setValue(RWDCl ygsl) {
                sl_xmmc.setText(ygsl.getXMBH());
                sl_dw.setText(ygsl.getSYFWTypeName());
                sl_dj.setText(ygsl.getGNTypeName());
                sl_sl.setText(ygsl.getCLName());
                sl_fy.setText(ygsl.getCLUnit() + "/" + ygsl.getUnitprice());
            }
        }

    }

    /**
     * Hides rather than dismisses the check-in dialog, and flags onResume to show the same
     * instance again when this fragment resumes.
     */
    public void hideCheckUserDialog() {
        resumeCheckUserDialog = true;
        if (userCheckInDialog != null && userCheckInDialog.isShowing()) {
            userCheckInDialog.hide();
        }
    }

    /**
     * A result for REQUEST_CODE_TAKE_XIANGCE is resolved to a file path and handed to the check-in
     * dialog; other codes and a null intent are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {
            if (data != null) {
                String realPathFromURI = Constants.getRealPathFromURI(data.getData(), basicActivity);
                userCheckInDialog.updatePhotoLibPic(realPathFromURI);
            }
        }
    }

    /**
     * For request code 1000, a non-empty mediaPathList extra is passed whole to the check-in
     * dialog; an empty list or a missing extra does nothing.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (data != null && data.hasExtra("mediaPathList")) {
            ArrayList<String> mediaPathList = data.getStringArrayListExtra("mediaPathList");
            if (mediaPathList.size() > 0) {
                String mediaPath = mediaPathList.get(0);
                if (requestCode == 1000) {
                    userCheckInDialog.updatePics(mediaPathList);
                }
            }
        }
    }

    /**
     * resumeCheckUserDialog is set by hideCheckUserDialog and cleared by onResume; isBack, when
     * true, makes onResume leave the page.
     */
    boolean resumeCheckUserDialog = false;
    boolean isBack = false;

    /**
     * Picker scroll state is restored only when the first visible row was past 0, so a list left
     * at the top is not restored. When isBack is set, the back press is posted through titleBar
     * 100 ms later.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (selection > 0) {
            mListView.onRestoreInstanceState(listState);
        }

        if (resumeCheckUserDialog) {
            resumeCheckUserDialog = false;
            if (userCheckInDialog != null) {
                userCheckInDialog.show();
            }
        }
        if (isBack) {
            titleBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            }, 100);
        }
    }

    /**
     * Tag handed to the loading dialog along with the provider, and used as the log tag for
     * uploads.
     */
    @Override
    public String getRequestTag() {
        return "DCLRWDGLJrecodeDetailFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }
}
