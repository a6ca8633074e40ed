/*
 * Builds the form for a maintenance task ("rwd") from a list of chosen disease records, fills its
 * spinners for road, direction, disease type, unit and process, and sends the task to the server.
 * The no-argument and list constructors open a blank form. The (isupdate, RwdDetail) constructor
 * opens an existing task, which onActivityCreated and initContent prefill and then load its state,
 * plan files and diseases. Requests carry an integer code: sendObHttpRequest takes it as an
 * argument, and the other senders store it as "index" in the request bundle; ParserAndProcessData
 * reads "index" back and routes each response to a handler. A second path posts base64 table
 * updates through ApiClient: uploadBhlist, then uploadrwd, and uploadstate. The list choosedislist
 * is the shared state: it drives the disease rows, the stake range written into the start and end
 * fields, and the comma-joined ID list sent with each submit.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonListAdapter;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.service.httpservice.download.DownLoadFileLoader;
import com.welberel.highway2.app.base.service.httpservice.download.OnFileDownload;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.CustomProgressDialog;
import com.welberel.highway2.app.customview.refresh.PullToRefreshBase;
import com.welberel.highway2.app.customview.refresh.PullToRefreshListView;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.bo.DiseaseTypeInfo;
import com.welberel.highway2.app.feature.common.bo.EntityInfo;
import com.welberel.highway2.app.feature.common.bo.RoadDirectionInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.bo.CLXH;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.OrganizationInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RWDCl;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.WXProcess;
import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.adapter.UserAdapter;
import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.adapter.UserMenuInfo;
import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.bo.T_Original_Picture;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.DiseaseSimpleInfoFromServer;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.fragment.FindDiseaseListFragment;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.ListViewUtil;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.PickDayOnFocusChangeListener;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;
import com.welberel.highway2.app.util.math.sort.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements FindDiseaseListFragment.ChooseListener, so the disease search screen opened by the
 * choose_disease button can return its selection through getChooseList.
 */
public class AddrNjrwdfragment extends OBHttpCommFragement implements FindDiseaseListFragment.ChooseListener {

    /**
     * Chosen disease records. They are typed as Object but read everywhere as
     * DiseaseSimpleInfoFromServer, so only objects of that class may be put here. getChooseList
     * replaces the reference, processbhlist clears and refills it in place, and refreshChooselist
     * redraws from it.
     */
    public List<Object> choosedislist = new ArrayList<>();
    /**
     * Material rows (CLXH). They are filled by the "getgclrecord" response and by tapping an item
     * in the material dialog. uploadstate stamps every row with the task's RWDID and posts them as
     * a batch.
     */
    private List<CLXH> cllist = new ArrayList<>();
    private LinearLayout gclqd_list_lin, layout_diseaselist, layout_clyg;
    private String bhlistid;
    @BindView(R.id.lv_plan)
    ListView lvPlan;
    @BindView(R.id.layout_maintain_plan)
    LinearLayout layoutMaintainPlan;
    @BindView(R.id.btn_add_plan)
    TextView btnAddPlan;
    @BindView(R.id.edit_work_content)
    EditText editWorkContent;
    @BindView(R.id.btn_cancel_rwd)
    TextView btnCancelRwd;
    @BindView(R.id.btn_submit_apply)
    TextView btnSubmitApply;
    @BindView(R.id.tv_rwd_end_time)
    TextView tvRwdEndTime;
    @BindView(R.id.tv_rwd_accept_person)
    TextView tvRwdAcceptPerson;
    @BindView(R.id.tv_rwd_send_person)
    TextView tvRwdSendPerson;
    @BindView(R.id.tv_rwd_send_time)
    TextView tvRwdSendTime;
    @BindView(R.id.btn_verify)
    TextView btnVerify;
    @BindView(R.id.tr_really_finish)
    TableRow trReallyFinish;
    @BindView(R.id.tv_rwd_xgunit)
    TextView tvRwdXgunit;
    @BindView(R.id.tv_jiesutime)
    TextView tvJiesutime;
    Unbinder unbinder;
    TextView btn_xiadan_fragemnt;
    private Spinner sp_type, rwd_xgunit_spinner, sp_road;
    private LinearLayout xiadan_lin;
    private EditText sp_startLocation_edit, sp_EndLocation_edit, rwd_name_edit,
            start_wx_date_edit, end_wx_date_edit, edit_jishuyaoqiu,
            edit_anquanyaoqiu;
    private Spinner et_weixiu_type_spinner, sp_anquanyaoqiu, sp_direction,
            sp_guifan, rwd_lc_spinner;
    private InfoSpinnerAdapter guifanadapter;
    /**
     * Count the selections made on sp_guifan and sp_anquanyaoqiu. Only the call that sees 0
     * inserts its item with no separator; every later call puts a separator before the new item.
     */
    private int guifanindex = 0;
    private int anquanindex = 0;
    private TextView choose_disease;
    private TextView disease_size;
    private ListView choose_dis_list;
    private ListView mListView;
    private PullToRefreshListView mPullListView;
    private LoadingDialog loadingDialog;
    private AlertDialog choosecldialog;
    private TextView close_gcl_choose, tv_duoyu, tv_xmmc;
    private EditText clmc_edit;
    private ImageView search_btn;
    /**
     * Material dialog adapter. It stays null until the first material page arrives, which is why
     * the pull-up handler checks it before asking for the next page.
     */
    private BaseAdapter adapters;
    private TextView tv_kaigongtime, tv_jiesutime, add_cl_recode;
    /**
     * Null until the first reviewer-list response (code 8) with at least one row. The submit paths
     * test for null to decide whether to fetch the list or show the picker straight away.
     */
    List<UserMenuInfo> selectUserList;
    /**
     * Reviewers whose GroupName is "历史选项". initData puts them at the head of mList, above the
     * organisation headers.
     */
    List<UserMenuInfo> historyselectUserList;
    CustomProgressDialog mWaitingDlg;
    private boolean isshowinsertMsg;
    UserAdapter selectuseradapter;
    /**
     * Created by the first plan-file response and then reused. It shares pictureList, so later
     * responses only refill that list and notify.
     */
    PictureAdapter pictureAdapter;
    List<Object> pictureList = new ArrayList<>();
    /**
     * Material rows shown in the material dialog. CLQDadapter is given this same list instance, so
     * pages appended here appear after notifyDataSetChanged.
     */
    private List<RWDCl> ygsllist = new ArrayList<>();
    /**
     * Bitmaps keyed by full picture URL. They are filled when LazyImageLoader finishes, so a row
     * bound again shows the image from memory instead of downloading it again.
     */
    private HashMap<String, Bitmap> imgCaches = new HashMap<>();
    /**
     * Read by uploadstate. A value of 0 means a plain save that ends with back(). Any other value
     * also marks the master row with state bit 2 and a start time. The submit button in create
     * mode sets it to 2.
     */
    private int xiadanstate;
    JSONObject jObject = new JSONObject();
    JSONArray array1 = new JSONArray();

    /**
     * 处理不同消息的用常量值
     */
    private final int MSG_ROAD_NAME = 1;
    /**
     * 处理不同消息的用常量值
     */
    private final int MSG_ROAD_DIR = 2;
    /**
     * Only NOTIFY has a branch in sproadHandler; every other code falls to default.
     */
    private final int NOTIFY = 3;
    private final int RESET_LIST = 4;
    /**
     * Handler created with the no-argument constructor, so it posts to the looper of the thread
     * that builds the fragment. The reviewer item click listener uses it to refresh the adapter
     * after changing mList.
     */
    private Handler sproadHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case NOTIFY:
                    // selectuseradapter only exists after showchooseuserDialog has built the
                    // picker once.
                    if (null != selectuseradapter) {
                        selectuseradapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }
        }

    };
    /**
     * True only through the (boolean, RwdDetail) constructor. It switches the screen between
     * creating a new task and editing rwdDetail.
     */
    private boolean isupdate;
    /**
     * Set by the edit constructor, or by the first row of a successful code 1 insert response. In
     * create mode it stays null until that response arrives.
     */
    private RwdDetail rwdDetail;
    /**
     * Stake range that refreshChooselist writes into the start and end fields. The defaults 0 and
     * 10000 apply until a disease is chosen. Once computed, the range keeps its last value even if
     * the list is later emptied.
     */
    private float minStake = 0, maxStake = 10000;
    /**
     * One listener shared by btn_xiadan_fragemnt, tv_duoyu and choose_disease; initContent
     * attaches it to all three.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.btn_xiadan_fragemnt:
                    // The state bit is written before the unit is checked, so it stays "1" on
                    // rwdDetail even when a toast aborts the order.
                    rwdDetail.setRWDStateBit("1");
                    if (rwd_xgunit_spinner.getSelectedItem() == null) {
                        showCommonToast("请选择正确的施工单位");
                        break;
                    }
                    // Each unit spinner item is a map holding an OrganizationInfo under
                    // "OrganizationInfo". The blank entry appended to sgunit holds a fresh
                    // OrganizationInfo, so its code is empty unless that class sets one, and
                    // TextUtils.isEmpty rejects both null and "".
                    HashMap<String, Object> map = (HashMap<String, Object>) rwd_xgunit_spinner
                            .getSelectedItem();
                    OrganizationInfo org = (OrganizationInfo) map
                            .get("OrganizationInfo");
                    if (TextUtils.isEmpty(org.getOrgStrucCode())) {
                        showCommonToast("请选择正确的施工单位");
                        break;
                    }
                    // The unit code is stored on rwdDetail because uploadrwd sends rwdDetail's
                    // fields, not the spinner's.
                    rwdDetail.setSGOrganID(org.getOrgStrucCode());
                    showxiadan();// 显示立即执行和制定方案对话框

                    break;
                case R.id.tv_duoyu:
                    // tv_duoyu is relabelled as the save button in initContent. Here it sends a
                    // new task through xiadan, whose response is handled under code 1.
                    xiadan(1);

                    break;
                case R.id.choose_disease:// 添加病害，跳转到病害搜索条件选择页面
                    // Builds a disease search request but does not run it. The request is passed
                    // to FindDiseaseListFragment together with this fragment as its
                    // ChooseListener, and the selection comes back through getChooseList.
                    OBHttpRequest httpRequest = new OBHttpRequest();

                    JSONObject sendJSON = new JSONObject();
                    httpRequest.setLoopBack(false);
                    httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
                    Bundle extra = new Bundle();
                    extra.putInt("index", 1);
                    httpRequest.setRequestParams(extra);
                    httpRequest.setServerURL(ServerInfo.SERVER_DISEASE_LIST_SAP);
                    try {
                        sendJSON.put("SessionID", GlobalData.getInstance()
                                .getSessionID());
                        sendJSON.put("DBName", "");
                        sendJSON.put("UserID",
                                basicActivity.getUserInfo()
                                        .getUserID());
                        sendJSON.put("Type", 1);
                        sendJSON.put("BHType",
                                ((DiseaseTypeInfo) sp_type.getSelectedItem())
                                        .getBHTypeName());
                        sendJSON.put("lxfx", sp_direction.getSelectedItem());
                        // Start and end stakes are only added when filled.
                        // Converter.MilestoneNoToFloat turns the typed stake text into the numeric
                        // form that the other requests in this class also send.
                        if (!"".equals(sp_startLocation_edit.getText()
                                .toString().trim())) {
                            sendJSON.put(
                                    "StartLocation",
                                    Converter.MilestoneNoToFloat(sp_startLocation_edit
                                            .getText().toString().trim()));
                        }
                        if (!"".equals(sp_EndLocation_edit.getText().toString()
                                .trim())) {
                            sendJSON.put(
                                    "EndLocation",
                                    Converter.MilestoneNoToFloat(sp_EndLocation_edit
                                            .getText().toString().trim()));
                        }
                        // Filters the search on the XDZTBS field, which uploadBhlist later
                        // rewrites for the diseases that are actually ordered.
                        sendJSON.put("XDZTBS", "未下单");
                        sendJSON.put("RoadID", ((RoadInfo) sp_road
                                .getSelectedItem()).getRoadID());
                        sendJSON.put("PageCount", 10);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    httpRequest.setJsonString(sendJSON.toString());
                    startFragment(new FindDiseaseListFragment(httpRequest,
                                    1,
                                    AddrNjrwdfragment.this), true,
                            "FindDiseaseListFragment",
                            getRequestTag());

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * All three constructors inflate fra_add_rwd. This one opens a blank create form with an empty
     * disease list.
     */
    public AddrNjrwdfragment() {
        super(R.layout.fra_add_rwd, null);
    }

    /**
     * Create form prefilled with a selection. The caller's list object itself is stored, so later
     * in-place changes to choosedislist show in the caller's list too.
     */
    public AddrNjrwdfragment(List<Object> choosedislist) {
        super(R.layout.fra_add_rwd, null);
        this.choosedislist = choosedislist;
    }

    /**
     * Edit form for an existing task. isupdate makes initContent and onActivityCreated prefill the
     * fields from rwdDetail and start the state, plan and disease requests.
     */
    public AddrNjrwdfragment(boolean isupdate, RwdDetail rwdDetail) {
        super(R.layout.fra_add_rwd, null);
        this.isupdate = isupdate;
        this.rwdDetail = rwdDetail;
    }

    /**
     * Reads the spinners and their adapters, so initContent must already have created them. In
     * edit mode it moves each spinner to the task's stored value and copies the task's text fields
     * into the form.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("任务单详情");
        if (isupdate) {
            // The road, direction and type lookups fall back to position 0 when the stored value
            // is null or not found, so a task with an unknown road shows the first road.
            sp_road.setSelection(getroadPosition(rwdDetail.getRoadID(),
                    sp_road.getAdapter()));
            sp_direction.setSelection(getroadDirPosition(
                    rwdDetail.getLXDirection(), sp_direction.getAdapter()));
            sp_type.setSelection(getDiseaseTypePosition(
                    rwdDetail.getWXType(), sp_type.getAdapter()));

            // The unit lookup returns -1 instead of 0 when nothing matches. That lets a unit
            // outside the current list be shown as plain text instead of selecting the wrong
            // entry.
            int index = getsgPositon(rwdDetail.getSGOrganID(),
                    rwd_xgunit_spinner.getAdapter());
            if (index < 0) {
                // If the missing unit is the user's own organisation, its name comes from the user
                // info. Otherwise the local T_Sys_organ table is queried by code.
                if (getUserInfo().getOrganStrucCode().equals(
                        rwdDetail.getSGOrganID())) {
                    tvRwdXgunit.setVisibility(View.VISIBLE);
                    tvRwdXgunit.setText(getUserInfo().getOrganName());
                    rwd_xgunit_spinner.setVisibility(View.GONE);
                } else if (rwdDetail.getSGOrganID() != null) {
                    // sqlEscapeString quotes the code so it can be joined into the WHERE text. If
                    // open() fails or no row matches, the spinner stays visible with its current
                    // selection.
                    BasicTable basicTable = new BasicTable(basicActivity,
                            "T_Sys_organ");
                    if (basicTable.open()) {
                        List<Object> lObjects = basicTable.toObjectList(
                                basicTable.select("OrgStrucCode = "
                                        + DatabaseUtils.sqlEscapeString(rwdDetail.getSGOrganID())), EntityInfo.class);
                        if (lObjects != null && lObjects.size() > 0) {
                            tvRwdXgunit.setVisibility(View.VISIBLE);
                            tvRwdXgunit.setText(((EntityInfo) lObjects.get(0))
                                    .getOrganName());
                            rwd_xgunit_spinner.setVisibility(View.GONE);
                        }
                        basicTable.close();
                    }

                }
            } else {
                rwd_xgunit_spinner.setSelection(index);
            }

            // Stakes, dates and name are copied as stored text, with no conversion through
            // Converter.
            sp_startLocation_edit.setText(rwdDetail.getStartLocation());
            sp_EndLocation_edit.setText(rwdDetail.getEndLocation());
            start_wx_date_edit.setText(rwdDetail.getYQKGSJ());
            end_wx_date_edit.setText(rwdDetail.getYQWGSJ());
            rwd_name_edit.setText(rwdDetail.getXMName());

        }
    }

    /**
     * Finds and wires every view, fills the spinners and sets the default texts. All listeners are
     * attached before the final block, which in edit mode starts the plan, permission and disease
     * requests for rwdDetail.
     */
    @Override
    protected void initContent() {

        // loadingDialog is shown before most requests in this class and dismissed at the top of
        // ParserAndProcessData, whatever response arrives.
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1,
                basicActivity);
        loadingDialog
                .setcanclHttpPost(
                        (OBHttpCommProvider) getOBHttpCommProvider(),
                        getRequestTag());

        sp_type = (Spinner) findViewByID(R.id.sp_type);
        sp_type.setAdapter(getMainDiseaseTypeAdapter());
        sp_type.setSelection(1);
        tv_duoyu = (TextView) findViewByID(R.id.tv_duoyu);
        tv_kaigongtime = (TextView) findViewByID(R.id.tv_kaigongtime);
        tv_jiesutime = (TextView) findViewByID(R.id.tv_jiesutime);
        add_cl_recode = (TextView) findViewByID(R.id.add_cl_recode);
        tv_xmmc = (TextView) findViewByID(R.id.tv_xmmc);
        add_cl_recode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getgcllist();
            }
        });
        tv_duoyu.setText("保存");
        // The save button is made visible only in create mode; in edit mode it keeps the
        // visibility set by the layout.
        if (!isupdate) {
            tv_duoyu.setVisibility(View.VISIBLE);
        }
        layout_clyg = (LinearLayout) findViewByID(R.id.layout_clyg);

        layout_diseaselist = (LinearLayout) findViewByID(R.id.layout_clygdetaile);
        sp_road = (Spinner) findViewByID(R.id.sp_road);
        sp_road.setAdapter(getRoadInfoAdpter(R.layout.road_spinner_item2));
        // On every road change this listener does three things. It resets the stakes to the road's
        // range, asks the server for that road's directions (code 13, handled by getRoadDirecion),
        // and narrows sgunit to the units tied to that road.
        sp_road.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                setstartendlocation(position);
                JSONObject sendJSON = new JSONObject();
                try {
                    JSONArray paraArray = new JSONArray();
                    paraArray.put(((RoadInfo) parent.getSelectedItem())
                            .getRoadID());
                    try {
                        sendJSON.put("incpic", 0);
                        sendJSON.put("Parameter", paraArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sendObHttpRequest(
                        (OBHttpCommProvider) getOBHttpCommProvider(), sendJSON,
                        13, ServerInfo.SERVER_getdirectionbyorgan,
                        getRequestTag());// 获取路线的方向
                // The current unit is read before sgunit is cleared, so it can be selected again
                // if the new road also lists it. indexOf uses HashMap.equals, so the same map
                // object from organizationInfos is found at its new position.
                Object selectedUnit = rwd_xgunit_spinner.getSelectedItem();
                sgunit.clear();
                // Each map in organizationInfos carries a "roadid" value, compared as text with
                // the selected road's ID.
                for (HashMap<String, Object> map : basicActivity.organizationInfos) {
                    if ((map.get("roadid").toString()).equals(((RoadInfo) parent
                            .getSelectedItem()).getRoadID())) {
                        sgunit.add(map);
                    }
                }
                // The blank custom entry is appended last after every rebuild, as it is in
                // initContent, so the list never ends up empty.
                HashMap<String, Object> m = new HashMap<>();
                m.put("OrganizationInfo", new OrganizationInfo());// 此选项表示自定义
                sgunit.add(m);
                ((BaseAdapter) rwd_xgunit_spinner.getAdapter()).notifyDataSetChanged();
                int unitPos = sgunit.indexOf(selectedUnit);
                if (unitPos >= 0) {
                    rwd_xgunit_spinner.setSelection(unitPos);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_direction = (Spinner) findViewByID(R.id.sp_direction);
        // Initial directions come from a resource array. getRoadDirecion replaces this adapter
        // once the code 13 response for the selected road arrives.
        sp_direction.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.road_dir_with_blank, R.layout.simple_spinner_item));
        btn_xiadan_fragemnt = (TextView) findViewByID(R.id.btn_xiadan_fragemnt);

        btn_xiadan_fragemnt.setOnClickListener(clickListener);
        tv_duoyu.setOnClickListener(clickListener);
        sp_startLocation_edit = (EditText) findViewByID(R.id.sp_startLocation_edit);
        sp_EndLocation_edit = (EditText) findViewByID(R.id.sp_EndLocation_edit);
        // When the field loses focus, the stake is checked with validateStackNum and the task name
        // is rebuilt. If the start stake is non-empty, the process list is then reloaded;
        // getchooselistsg itself does nothing unless the user's org type is "施工单位".
        sp_startLocation_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateStackNum(sp_startLocation_edit);
                    // The name is the organ name, the disease type, the start stake, "-" and the
                    // end stake, then "任务单". An empty stake drops out along with its dash. For
                    // example, organ "O", type "T", start "S" and end "E" give "OTS-E任务单"; with an
                    // empty end it is "OTS任务单".
                    rwd_name_edit.setText(getUserInfo().getOrganName()
                            + ""
                            + ((DiseaseTypeInfo) sp_type.getSelectedItem())
                            .getBHTypeName()
                            + (""
                            .equals(sp_startLocation_edit.getText().toString()
                                    .trim()) ? ""
                            : sp_startLocation_edit.getText().toString()
                            .trim())
                            + (""
                            .equals(sp_EndLocation_edit.getText()
                                    .toString().trim()) ? "" : "-"
                            + sp_EndLocation_edit.getText()
                            .toString().trim()) + "任务单");
                    if (sp_startLocation_edit.getText().toString().trim()
                            .length() > 0)
                        getchooselistsg();
                }
            }

        });
        // Keeps the name in step while typing, without the stake check or process reload that runs
        // on focus loss. Setting this field's text from code also fires the watcher.
        sp_startLocation_edit
                .addTextChangedListener(new android.text.TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                        rwd_name_edit.setText(getUserInfo().getOrganName()
                                + ""
                                + ((DiseaseTypeInfo) sp_type.getSelectedItem())
                                .getBHTypeName()
                                + (""
                                .equals(sp_startLocation_edit.getText()
                                        .toString().trim()) ? ""
                                : sp_startLocation_edit.getText().toString()
                                .trim())
                                + (""
                                .equals(sp_EndLocation_edit.getText()
                                        .toString().trim()) ? ""
                                : "-"
                                + sp_EndLocation_edit.getText()
                                .toString().trim()) + "任务单");
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                    }
                });

        // Mirrors the start-field focus handling for the end stake. The process reload is
        // triggered only when the end stake is non-empty.
        sp_EndLocation_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateStackNum(sp_EndLocation_edit);
                    rwd_name_edit.setText(getUserInfo().getOrganName()
                            + ""
                            + ((DiseaseTypeInfo) sp_type.getSelectedItem())
                            .getBHTypeName()
                            + (""
                            .equals(sp_startLocation_edit.getText().toString()
                                    .trim()) ? ""
                            : sp_startLocation_edit.getText().toString()
                            .trim())
                            + (""
                            .equals(sp_EndLocation_edit.getText()
                                    .toString().trim()) ? "" : "-"
                            + sp_EndLocation_edit.getText()
                            .toString().trim()) + "任务单");
                    if (sp_EndLocation_edit.getText().toString().trim()
                            .length() > 0)
                        getchooselistsg();
                }
            }

        });
        // Same name rebuild as the start-field watcher. setText calls from setstartendlocation and
        // refreshChooselist fire it too.
        sp_EndLocation_edit
                .addTextChangedListener(new android.text.TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                        rwd_name_edit.setText(getUserInfo().getOrganName()
                                + ""
                                + ((DiseaseTypeInfo) sp_type.getSelectedItem())
                                .getBHTypeName()
                                + (""
                                .equals(sp_startLocation_edit.getText()
                                        .toString().trim()) ? ""
                                : sp_startLocation_edit.getText().toString()
                                .trim())
                                + (""
                                .equals(sp_EndLocation_edit.getText()
                                        .toString().trim()) ? ""
                                : "-"
                                + sp_EndLocation_edit.getText()
                                .toString().trim()) + "任务单");
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                    }
                });

        disease_size = (TextView) findViewByID(R.id.disease_size);
        choose_disease = (TextView) findViewByID(R.id.choose_disease);
        choose_disease.setOnClickListener(clickListener);
        // In edit mode diseases come from the server (code 6), so the button that picks new ones
        // is hidden.
        if (isupdate) {
            choose_disease.setVisibility(View.GONE);
        }
        choose_dis_list = (ListView) findViewByID(R.id.choose_dis_list);
        rwd_name_edit = (EditText) findViewByID(R.id.rwd_name_edit);
        rwd_lc_spinner = (Spinner) findViewByID(R.id.rwd_lc_spinner);
        rwd_xgunit_spinner = (Spinner) findViewByID(R.id.rwd_xgunit_spinner);
        // The unit list starts with every organisation unfiltered. The road listener narrows it as
        // soon as a road is selected.
        sgunit.addAll(basicActivity.organizationInfos);
        HashMap<String, Object> m = new HashMap<>();
        m.put("OrganizationInfo", new OrganizationInfo());// 此选项表示自定义
        sgunit.add(m);
        // The spinner shows each map's OrganizationInfo name. For the blank entry it shows
        // whatever name a fresh OrganizationInfo returns.
        rwd_xgunit_spinner.setAdapter(new InfoSpinnerAdapter(
                basicActivity, sgunit, R.layout.simple_spinner_item) {
            @Override
            protected void setText(TextView tv, int position) {
                OrganizationInfo organizationInfo = (OrganizationInfo) ((HashMap<String, Object>) getItem(position))
                        .get("OrganizationInfo");
                tv.setText(organizationInfo.getOrganName());
            }
        });
        start_wx_date_edit = (EditText) findViewByID(R.id.start_wx_date_edit);
        // Default dates are today and tomorrow, both formatted with Constants.dDateFormat.
        // Calendar.add rolls over month and year ends, so the 31st of December gives the 1st of
        // January.
        start_wx_date_edit
                .setText(Constants.dDateFormat.format(new Date()));
        end_wx_date_edit = (EditText) findViewByID(R.id.end_wx_date_edit);
        Calendar ca = Calendar.getInstance();
        ca.add(Calendar.DATE, 1);// 日期加1天
        end_wx_date_edit.setText(Constants.dDateFormat.format(ca.getTime()));
        start_wx_date_edit.setOnFocusChangeListener(new PickDayOnFocusChangeListener(
                basicActivity));
        end_wx_date_edit.setOnFocusChangeListener(new PickDayOnFocusChangeListener(
                basicActivity));
        et_weixiu_type_spinner = (Spinner) findViewByID(R.id.et_weixiu_type_spinner);
        et_weixiu_type_spinner.setAdapter(ArrayAdapter.createFromResource(
                basicActivity, R.array.disease_wx_type,
                R.layout.simple_spinner_item));
        edit_jishuyaoqiu = (EditText) findViewByID(R.id.edit_jishuyaoqiu);
        // The default text contains the phrase "以及工程部的相关规定严格执行". The sp_guifan listener splits on
        // that phrase and inserts the chosen standard just before it.
        edit_jishuyaoqiu
                .setText("要求：现场责任人在指挥养护维修作业时，根据病害类别应分别按照以及工程部的相关规定严格执行，采取有效措施，在确保安全的前提下于XXXXX前完成上述养护维修工作。");

        sp_guifan = (Spinner) findViewByID(R.id.sp_guifan);
        sp_guifan.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.guifan, R.layout.simple_spinner_item));
        // A Spinner normally reports its first selection once when laid out, so that first call
        // inserts item 0 and uses up the no-separator case. For example, with text "XP Y", where P
        // is the marker phrase, picking G1 gives "XG1P Y". Picking G2 next splits to "XG1" and
        // gives "XG1、G2P Y".
        sp_guifan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The text is trimmed before splitting, so leading and trailing spaces typed by
                // the user are lost on every selection.
                String str = edit_jishuyaoqiu.getText().toString().trim();
                String[] a = str.split("以及工程部的相关规定严格执行");
                String[] guifanlist = getResources().getStringArray(
                        R.array.guifan);
                int index = guifanindex++;
                if (index == 0) {
                    edit_jishuyaoqiu.setText(a[0]
                            + guifanlist[position]
                            + "以及工程部的相关规定严格执行"
                            + a[1]);
                } else {
                    edit_jishuyaoqiu
                            .setText(a[0]
                                    + "、"
                                    + guifanlist[position]
                                    + "以及工程部的相关规定严格执行"
                                    + a[1]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_anquanyaoqiu = (Spinner) findViewByID(R.id.sp_anquanyaoqiu);
        sp_anquanyaoqiu.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.anquanyaoqiu, R.layout.simple_spinner_item));
        edit_anquanyaoqiu = (EditText) findViewByID(R.id.edit_anquanyaoqiu);
        // The default safety text contains "要求，做好施工现场", the marker the sp_anquanyaoqiu listener
        // splits on.
        edit_anquanyaoqiu
                .setText("严格按照要求，做好施工现场安全管理各项工作。");
        // Inserts the chosen safety item before the marker in the same way.
        // "严格按照要求，做好施工现场安全管理各项工作。" with item A becomes "严格按照A要求，…"; then B gives "严格按照A、B要求，…".
        sp_anquanyaoqiu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                String str = edit_anquanyaoqiu.getText().toString().trim();
                String[] a = str.split("要求，做好施工现场");
                String[] guifanlist = getResources().getStringArray(
                        R.array.anquanyaoqiu);
                int index = anquanindex++;
                if (index == 0) {
                    edit_anquanyaoqiu.setText(a[0]
                            + guifanlist[position]
                            + "要求，做好施工现场"
                            + a[1]);
                } else {
                    edit_anquanyaoqiu.setText(a[0]
                            + "、"
                            + guifanlist[position]
                            + "要求，做好施工现场"
                            + a[1]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        xiadan_lin = (LinearLayout) findViewByID(R.id.xiadan_lin);

        // Unlike the stake listeners, this one ends the name with "申请单". The suffix in the field
        // therefore depends on which listener ran last.
        sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                String diseasename = ((DiseaseTypeInfo) sp_type
                        .getSelectedItem()).getBHTypeName();
                rwd_name_edit
                        .setText(getUserInfo().getOrganName()
                                + ""
                                + diseasename
                                + (""
                                .equals(sp_startLocation_edit.getText()
                                        .toString().trim()) ? ""
                                : sp_startLocation_edit.getText().toString()
                                .trim())
                                + (""
                                .equals(sp_EndLocation_edit.getText()
                                        .toString().trim()) ? ""
                                : "-"
                                + sp_EndLocation_edit.getText()
                                .toString().trim()) + "申请单");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Forces road 0 and its stake range. refreshChooselist then overwrites the stakes with
        // minStake and maxStake: the chosen diseases' range, or 0 and 10000 while none is chosen.
        sp_road.setSelection(0);
        setstartendlocation(0);
        refreshChooselist();
        if (isupdate) {
            // An XDStateInt above 0 shows the plan section and loads the plan files (code 12).
            // Otherwise the user's permission on the task is fetched (code 9). The task's diseases
            // are loaded in both cases.
            if (rwdDetail.getXDStateInt() > 0) {
                layoutMaintainPlan.setVisibility(View.VISIBLE);
                // The non-short-circuit & evaluates both sides. The add-plan button needs state 1
                // and an org type of "施工单位". The order button needs state 2 and the current user
                // being the task's XDR.
                if ((rwdDetail.getXDStateInt() == 1) & (getUserInfo().getOrgType().equals("施工单位")))
                    btnAddPlan.setVisibility(View.VISIBLE);
                if ((rwdDetail.getXDStateInt() == 2) & (getUserInfo().getUserName().equals(rwdDetail.getXDR())))
                    btn_xiadan_fragemnt.setVisibility(View.VISIBLE);
                try {
                    JSONObject sendJSON = new JSONObject();
                    // Asks for page 1, up to 100 files, of type "施工方案" attached to this RWDID.
                    sendJSON.put("JCZLID", rwdDetail.getRWDID());
                    sendJSON.put("PICType", "施工方案");
                    sendJSON.put("SessionID", GlobalData.getInstance()
                            .getSessionID());
                    sendJSON.put("DBName", "");
                    sendJSON.put("PageIndex", 1);
                    sendJSON.put("PageCount", 100);
                    sendObHttpRequest(getObHttpCommProvider(this), sendJSON, 12,
                            ServerInfo.SERVER_getpicbytype, getRequestTag());
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                getrwdState();
            }
            getXiaoXiuBhlist(rwdDetail.getRWDID());// 获取这个任务单下的病害
        }
        // Organisation codes of 4 characters or fewer hide the submit button. The check matches
        // showVertifyDialog, which hides agree-and-submit for codes shorter than 5.
        if (getUserInfo().getOrganStrucCode().length() <= 4) {
            btnSubmitApply.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the disease list on every resume, which picks up a selection made in
     * FindDiseaseListFragment. For "施工单位" users whose process spinner is still empty, it relabels
     * the order button and requests the processes. A spinner with no adapter reports a count of 0.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshChooselist();
        if (GlobalData.getInstance().getUserInfo().getOrgType()
                .equals("施工单位")
                & rwd_lc_spinner.getCount() == 0) {
            btn_xiadan_fragemnt.setText("开始下单（待确认任务单）");
            getchooselistsg();
        }
    }


    /**
     * Copies the road's start and end values into the stake fields as text. Each setText fires
     * that field's watcher, which rebuilds the name with "任务单". The explicit rebuild after them
     * runs last, so here the name ends in "申请单".
     */
    public void setstartendlocation(int position) {
        RoadInfo roadInfo = (RoadInfo) sp_road.getItemAtPosition(position);
        sp_startLocation_edit.setText(Converter.FloatToMilestoneNo(roadInfo
                .getStartLocation()));
        sp_EndLocation_edit.setText(Converter.FloatToMilestoneNo(roadInfo
                .getEndLocation()));
        rwd_name_edit.setText(getUserInfo()
                .getOrganName()
                + ""
                + ((DiseaseTypeInfo) sp_type.getSelectedItem()).getBHTypeName()
                + (""
                .equals(sp_startLocation_edit.getText().toString().trim()) ? ""
                : sp_startLocation_edit.getText().toString().trim())
                + (""
                .equals(sp_EndLocation_edit.getText().toString()
                        .trim()) ? "" : "-"
                + sp_EndLocation_edit.getText().toString().trim())
                + "申请单");
        sp_startLocation_edit.getText().toString().trim().length();
    }

    /**
     * Only for "施工单位" users. Sends the road ID and the two numeric stakes, in that order, to fetch
     * the processes for that stretch. The code 3 response puts them into rwd_lc_spinner, and
     * loadingDialog stays up until it arrives.
     */
    public void getchooselistsg() {

        if (GlobalData.getInstance().getUserInfo().getOrgType()
                .equals("施工单位")) {

            JSONObject sendJSON = new JSONObject();

            JSONArray paraArray = new JSONArray();
            paraArray.put(((RoadInfo) sp_road.getSelectedItem()).getRoadID());
            paraArray.put(Converter.MilestoneNoToFloat(sp_startLocation_edit
                    .getText().toString().trim()));
            paraArray.put(Converter.MilestoneNoToFloat(sp_EndLocation_edit
                    .getText().toString().trim()));
            try {
                sendJSON.put("incpic", 0);
                sendJSON.put("Parameter", paraArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            Log.i("", sendJSON.toString());
            sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), sendJSON, 3,
                    ServerInfo.Server_GET_LIUCHENGsg, getRequestTag());
        }
    }

    /**
     * Rebuilds the disease rows with long-press removal. It then derives the stake range and the
     * repair type from the list and writes them into the form.
     */
    private void refreshChooselist() {
        // size() is called before the null check below, so choosedislist must not be null when
        // this runs.
        disease_size.setText(choosedislist.size() + "个 （长按已选病害进行删除）");
        layout_diseaselist.removeAllViews();
        if (choosedislist != null && choosedislist.size() > 0) {

            for (final Object disob : choosedislist) {
                View view = addslView((DiseaseSimpleInfoFromServer) disob);
                layout_diseaselist.addView(view);
                // A long press removes the entry by ID with removeDis and removes the child at the
                // returned index. Rows are added in list order, so the two indexes stay aligned.
                // The stake range is only recomputed on the next refresh.
                view.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        int removeViewIndex = removeDis((DiseaseSimpleInfoFromServer) disob);
                        if (removeViewIndex >= 0) {
                            layout_diseaselist.removeViewAt(removeViewIndex);
                        }
                        return true;
                    }
                });

            }
        }
        // Only each disease's start position counts. For starts 3.2, 1.5 and 4.0, the range
        // becomes min 1.5 and max 4.0; an end position beyond 4.0 does not widen it.
        if (choosedislist.size() > 0) {
            int position=0;
            for (DiseaseSimpleInfoFromServer dis : (List<DiseaseSimpleInfoFromServer>) (List<?>) choosedislist) {
                float a = Converter.MilestoneNoToFloat(dis.getStartPosition());
                if (position == 0) {
                    minStake = a;
                    maxStake = a;
                } else {
                    if (a < minStake) {
                        minStake = a;
                    }
                    if (maxStake < a) {
                        maxStake = a;
                    }
                }
                position++;
            }
            // The first disease's WXCategory picks the repair type spinner position. A null or
            // blank category falls back to position 3.
            DiseaseSimpleInfoFromServer dis= (DiseaseSimpleInfoFromServer) choosedislist.get(0);
            Log.e(getRequestTag(),dis.getWXCategory()+"");
            if (dis.getWXCategory()!=null) {
                if (!"".equals(dis.getWXCategory().trim()))
                    et_weixiu_type_spinner.setSelection(getStringSpinnerSelectedPosition(dis.getWXCategory().trim(), et_weixiu_type_spinner));
                else
                    et_weixiu_type_spinner.setSelection(3);
            }else{
                et_weixiu_type_spinner.setSelection(3);
            }
        }
        // Setting the stake fields fires their watchers, so the task name is rebuilt from the new
        // range.
        sp_startLocation_edit.setText(Converter.FloatToMilestoneNo(minStake));
        sp_EndLocation_edit.setText(Converter.FloatToMilestoneNo(maxStake));

    }

    /***
     * 下单
     */
    private void xiadan(int xiadantyp) {
        JSONObject sendJSON = new JSONObject();
        OBHttpRequest httpRequest = new OBHttpRequest();

        JSONArray paraArray = new JSONArray();
        int i = 0;
        String bhlist = "";
        // IDs are joined with commas, with no leading comma. For IDs 7, 9 and 12 the string is
        // "7,9,12". The join runs before the empty check, which then stops the submit.
        for (DiseaseSimpleInfoFromServer disob : (List<DiseaseSimpleInfoFromServer>) (List<?>) choosedislist) {
            bhlist += (i > 0 ? "," : "") + disob.getID();
            i++;
        }
        if (choosedislist.size() <= 0) {
            Toast.makeText(basicActivity, "请选择病害", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("".equals(edit_jishuyaoqiu.getText().toString().trim())) {
            Toast.makeText(basicActivity, "请填写技术要求", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("".equals(sp_startLocation_edit.getText().toString().trim())) {
            Toast.makeText(basicActivity, "请填写起点桩号", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if ("".equals(sp_EndLocation_edit.getText().toString().trim())) {
            Toast.makeText(basicActivity, "请填写止点桩号", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        paraArray.put(bhlist);
        paraArray.put(getUserInfo().getOrganStrucCode());
        paraArray.put(getUserInfo().getOrganName());
        paraArray.put(getUserInfo().getUserName());
        paraArray.put(getUserInfo().getUserID());
        paraArray.put(((DiseaseTypeInfo) sp_type.getSelectedItem())
                .getBHTypeName());
        paraArray.put(start_wx_date_edit.getText().toString().trim());
        paraArray.put(end_wx_date_edit.getText().toString().trim());
        paraArray.put(edit_jishuyaoqiu.getText().toString().trim());
        paraArray.put(sp_anquanyaoqiu.getSelectedItem().toString());
        paraArray.put(et_weixiu_type_spinner.getSelectedItem().toString());
        paraArray.put(((RoadInfo) sp_road.getSelectedItem()).getRoadID());
        // Both stakes are non-empty here because of the checks above, so both entries are always
        // put. The positions of the later elements never shift.
        if (!"".equals(sp_startLocation_edit.getText().toString().trim())) {
            paraArray.put(Converter.MilestoneNoToFloat(sp_startLocation_edit
                    .getText().toString().trim()));
        }
        if (!"".equals(sp_EndLocation_edit.getText().toString().trim())) {
            paraArray.put(Converter.MilestoneNoToFloat(sp_EndLocation_edit
                    .getText().toString().trim()));
        }
        paraArray.put(rwd_name_edit.getText().toString().trim());
        // Sends the selected unit's code. The blank custom entry sends whatever code a fresh
        // OrganizationInfo holds.
        if (rwd_xgunit_spinner.getSelectedItem() != null) {
            HashMap<String, Object> map = (HashMap<String, Object>) rwd_xgunit_spinner
                    .getSelectedItem();
            OrganizationInfo org = (OrganizationInfo) map
                    .get("OrganizationInfo");
            paraArray.put(org.getOrgStrucCode());// 施工单位编码
        } else {
            paraArray.put("");
        }
        // The direction is sent as the selected spinner item itself, which is a string in both
        // adapters this spinner can have.
        paraArray.put(sp_direction.getSelectedItem());

        if (choosedislist.size() > 0) {
            DiseaseSimpleInfoFromServer dis = (DiseaseSimpleInfoFromServer) choosedislist
                    .get(0);
            paraArray.put(dis.getNumLongitude());
            paraArray.put(dis.getNumLatitude());
        } else {
            paraArray.put(0);
            paraArray.put(0);
        }
        // The process ID is sent only when processes have been loaded; otherwise "" is put so the
        // array length stays fixed.
        if (rwd_lc_spinner.getSelectedItem() != null) {
            WXProcess wxProcess = (WXProcess) rwd_lc_spinner.getSelectedItem();
            paraArray.put(wxProcess.getID());
        } else
            paraArray.put("");

        if (isupdate) {
            uploadrwd();
        } else {
            try {
                sendJSON.put("incpic", 0);// 表示是否需要图片
                sendJSON.put("Parameter", paraArray);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            sendObHttpRequest(getObHttpCommProvider(this), sendJSON, 1,
                    ServerInfo.SERVER_insertrwdfornj, getRequestTag());

        }
    }

    /**
     * Validates like xiadan but also requires a process. It sends named JSON fields through an
     * OBHttpRequest whose "index" is supplied by the caller. Only users whose org type is not
     * "施工单位" add SessionID and DBName.
     */
    private void save(String Server, int index) {
        JSONObject sendJSON = new JSONObject();
        OBHttpRequest httpRequest = new OBHttpRequest();

        httpRequest.setLoopBack(false);
        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);

        Bundle extra = new Bundle();
        extra.putInt("index", index);
        httpRequest.setRequestParams(extra);
        httpRequest.setServerURL(Server);
        try {
            if (!GlobalData.getInstance().getUserInfo().getOrgType()
                    .equals("施工单位")) {
                sendJSON.put("SessionID", GlobalData.getInstance()
                        .getSessionID());
                sendJSON.put("DBName", "");
            }
            int i = 0;
            String bhlist = "";
            for (DiseaseSimpleInfoFromServer disob : (List<DiseaseSimpleInfoFromServer>) (List<?>) choosedislist) {
                bhlist += (i > 0 ? "," : "") + disob.getID();
                i++;
            }
            if (choosedislist.size() <= 0) {
                Toast.makeText(basicActivity, "请选择病害", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            if ("".equals(edit_jishuyaoqiu.getText().toString().trim())) {
                Toast.makeText(basicActivity, "请填写技术要求", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            if ("".equals(sp_startLocation_edit.getText().toString().trim())) {
                Toast.makeText(basicActivity, "请填写起点桩号", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            if ("".equals(sp_EndLocation_edit.getText().toString().trim())) {
                Toast.makeText(basicActivity, "请填写止点桩号", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            if (rwd_lc_spinner.getSelectedItem() == null) {
                Toast.makeText(basicActivity, "请选择流程", Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            // Keys are case-sensitive. The stakes go out as "Start" and "end", and the disease IDs
            // as "BHList" in the same comma format as xiadan.
            sendJSON.put("BHList", bhlist);
            sendJSON.put("OrganID", getUserInfo().getOrganStrucCode());
            sendJSON.put("OrganName", getUserInfo().getOrganName());
            sendJSON.put("UserName", getUserInfo().getUserName());
            sendJSON.put("UserID", getUserInfo().getUserID());
            sendJSON.put("WXType", ((DiseaseTypeInfo) sp_type.getSelectedItem())
                    .getBHTypeName());
            sendJSON.put("YQKGSJ", start_wx_date_edit.getText().toString()
                    .trim());// 要求开工时间
            sendJSON.put("YQWGSJ", end_wx_date_edit.getText().toString().trim());// 要求完工时间
            sendJSON.put("JSYQ", edit_jishuyaoqiu.getText().toString().trim());// 技术要求
            // AQYQ is sent as a fixed value, not taken from the safety spinner.
            sendJSON.put("AQYQ", "合格");// 安全要求
            sendJSON.put("Type", et_weixiu_type_spinner.getSelectedItem()
                    .toString());// 维修模式
            sendJSON.put("RoadID", ((RoadInfo) sp_road.getSelectedItem())
                    .getRoadID());
            if (!"".equals(sp_startLocation_edit.getText().toString().trim())) {
                sendJSON.put("Start", Converter.MilestoneNoToFloat(sp_startLocation_edit
                        .getText().toString().trim()));
            }
            if (!"".equals(sp_EndLocation_edit.getText().toString().trim())) {
                sendJSON.put("end", Converter.MilestoneNoToFloat(sp_EndLocation_edit
                        .getText().toString().trim()));
            }
            sendJSON.put("RWDName", rwd_name_edit.getText().toString().trim());
            if (rwd_xgunit_spinner.getSelectedItem() != null) {
                HashMap<String, Object> map = (HashMap<String, Object>) rwd_xgunit_spinner
                        .getSelectedItem();
                OrganizationInfo org = (OrganizationInfo) map
                        .get("OrganizationInfo");
                sendJSON.put("SGOrganID", org.getOrgStrucCode());// 施工单位编码
            } else {
                sendJSON.put("SGOrganID", "");
            }

            sendJSON.put("lxfx", sp_direction.getSelectedItem());

            // Coordinates come from the first chosen disease only.
            if (choosedislist.size() > 0) {
                DiseaseSimpleInfoFromServer dis = (DiseaseSimpleInfoFromServer) choosedislist
                        .get(0);
                sendJSON.put("jd", dis.getNumLongitude());
                sendJSON.put("wd", dis.getNumLatitude());
            }
            sendJSON.put("LCID",
                    ((WXProcess) rwd_lc_spinner.getSelectedItem()).getID());
            Log.e(getRequestTag(), sendJSON.toString());
            httpRequest.setJsonString(sendJSON.toString());
            // If the provider's service is not bound yet, the request is queued with
            // addToPenddingRequests; otherwise it runs at once. The provider's own waiting dialog
            // is hidden and loadingDialog is shown instead, to be dismissed when
            // ParserAndProcessData receives the response.
            OBHttpCommProvider commProvider = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!commProvider.isBound()) {
                commProvider.addToPenddingRequests(httpRequest);
            } else {
                commProvider.excuteHttpRequest(httpRequest, true, false);
            }
            commProvider.hideWaitingDialog();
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
     * Same checks as save, but the body is the positional Parameter array used by xiadan. The unit
     * code is always "" here, and longitude and latitude are added only when a disease exists,
     * which the first check guarantees.
     */
    private void xiadansg(String Server, int index) {
        JSONObject sendJSON = new JSONObject();
        OBHttpRequest httpRequest = new OBHttpRequest();

        httpRequest.setLoopBack(false);
        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);

        Bundle extra = new Bundle();
        extra.putInt("index", index);
        httpRequest.setRequestParams(extra);
        httpRequest.setServerURL(Server);
        try {
            JSONArray paraArray = new JSONArray();
            int i = 0;
            String bhlist = "";
            for (DiseaseSimpleInfoFromServer disob : (List<DiseaseSimpleInfoFromServer>) (List<?>) choosedislist) {
                bhlist += (i > 0 ? "," : "") + disob.getID();
                i++;
            }
            if (choosedislist.size() <= 0) {
                Toast.makeText(basicActivity, "请选择病害", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            if ("".equals(edit_jishuyaoqiu.getText().toString().trim())) {
                Toast.makeText(basicActivity, "请填写技术要求", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            if ("".equals(sp_startLocation_edit.getText().toString().trim())) {
                Toast.makeText(basicActivity, "请填写起点桩号", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            if ("".equals(sp_EndLocation_edit.getText().toString().trim())) {
                Toast.makeText(basicActivity, "请填写止点桩号", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            if (rwd_lc_spinner.getSelectedItem() == null) {
                Toast.makeText(basicActivity, "请选择流程", Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            paraArray.put(bhlist);
            paraArray.put(getUserInfo().getOrganStrucCode());
            paraArray.put(getUserInfo().getOrganName());
            paraArray.put(getUserInfo().getUserName());
            paraArray.put(getUserInfo().getUserID());
            paraArray.put(((DiseaseTypeInfo) sp_type.getSelectedItem())
                    .getBHTypeName());
            paraArray.put(start_wx_date_edit.getText().toString().trim());
            paraArray.put(end_wx_date_edit.getText().toString().trim());
            paraArray.put(edit_jishuyaoqiu.getText().toString().trim());
            paraArray.put(sp_anquanyaoqiu.getSelectedItem().toString());
            paraArray.put(et_weixiu_type_spinner.getSelectedItem().toString());
            paraArray.put(((RoadInfo) sp_road.getSelectedItem()).getRoadID());
            if (!"".equals(sp_startLocation_edit.getText().toString().trim())) {
                paraArray.put(Converter.MilestoneNoToFloat(sp_startLocation_edit
                        .getText().toString().trim()));
            }
            if (!"".equals(sp_EndLocation_edit.getText().toString().trim())) {
                paraArray.put(Converter.MilestoneNoToFloat(sp_EndLocation_edit
                        .getText().toString().trim()));
            }
            paraArray.put(rwd_name_edit.getText().toString().trim());
            paraArray.put("");
            paraArray.put(sp_direction.getSelectedItem());

            if (choosedislist.size() > 0) {
                DiseaseSimpleInfoFromServer dis = (DiseaseSimpleInfoFromServer) choosedislist
                        .get(0);
                paraArray.put(dis.getNumLongitude());
                paraArray.put(dis.getNumLatitude());
            }
            paraArray.put(((WXProcess) rwd_lc_spinner.getSelectedItem()).getID());
            sendJSON.put("incpic", 0);
            sendJSON.put("Parameter", paraArray);
            Log.e(getRequestTag(), sendJSON.toString());
            httpRequest.setJsonString(sendJSON.toString());
            OBHttpCommProvider commProvider = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!commProvider.isBound()) {
                commProvider.addToPenddingRequests(httpRequest);
            } else {
                commProvider.excuteHttpRequest(httpRequest, true, false);
            }
            commProvider.hideWaitingDialog();
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            Log.i(getRequestTag(), sendJSON.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the process of one task, tagged with index 2. ParserAndProcessData has no branch
     * for 2, so the reply only dismisses loadingDialog.
     */
    private void getliucheng(String rwdid) {
        JSONObject sendJSON = new JSONObject();
        OBHttpRequest httpRequest = new OBHttpRequest();

        httpRequest.setLoopBack(false);
        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);

        Bundle extra = new Bundle();
        extra.putInt("index", 2);
        httpRequest.setRequestParams(extra);
        httpRequest.setServerURL(ServerInfo.SERVER_GET_RWD_LIUCHENG);
        try {

            sendJSON.put("RWDID", rwdid);
            Log.e(getRequestTag(), sendJSON.toString());
            httpRequest.setJsonString(sendJSON.toString());
            OBHttpCommProvider commProvider = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!commProvider.isBound()) {
                commProvider.addToPenddingRequests(httpRequest);
            } else {
                commProvider.excuteHttpRequest(httpRequest, true, false);
            }
            commProvider.hideWaitingDialog();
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
     * Fetches the processes of the user's own organisation under index 3. That response replaces
     * the rwd_lc_spinner adapter.
     */
    private void getchooseliucheng() {
        JSONObject sendJSON = new JSONObject();
        OBHttpRequest httpRequest = new OBHttpRequest();

        httpRequest.setLoopBack(false);
        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);

        Bundle extra = new Bundle();
        extra.putInt("index", 3);
        httpRequest.setRequestParams(extra);
        httpRequest.setServerURL(ServerInfo.Server_GET_LIUCHENG);
        try {
            // 当前施工单位
            sendJSON.put("DBName", "");
            sendJSON.put("SessionID", GlobalData.getInstance().getSessionID());
            sendJSON.put("OrganID", getUserInfo().getOrganStrucCode());

            httpRequest.setJsonString(sendJSON.toString());
            OBHttpCommProvider commProvider = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!commProvider.isBound()) {
                commProvider.addToPenddingRequests(httpRequest);
            } else {
                commProvider.excuteHttpRequest(httpRequest, true, false);
            }
            commProvider.hideWaitingDialog();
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
     * Entry point for every response from the comm provider. It dismisses loadingDialog first,
     * then dispatches on the bundle's "index". Only case 3 can return a result other than normal
     * data; the return values of the helper handlers are not passed back.
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest httpRequest,
                                              OBHttpResponse httpResponse) {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        Bundle extrasBundle = httpRequest.getRequestParams();
        // Bundle.getInt gives 0 when "index" is absent, which falls to the default branch.
        int index = extrasBundle.getInt("index");
        String jsonString;
        JSONObject jsonObject = null;
        JSONArray jsonArray;
        switch (index) {
            case 1:
                jsonString = httpResponse.getResponseData().getString(
                        "ResponseMsg");
                try {
                    jsonObject = new JSONObject(jsonString);
                    Log.i(getRequestTag(), jsonObject.toString());
                    // The insert counts as successful only when "stateMessage" exists and contains
                    // "成功". The first result row becomes rwdDetail, which the review requests need
                    // for its RWDID.
                    if ((jsonObject.toString().indexOf("stateMessage") > -1 && jsonObject
                            .getString("stateMessage").indexOf("成功") > -1)) {
                        jsonArray = jsonObject.getJSONArray("result");
                        if (jsonArray.length() > 0) {
                            rwdDetail = (RwdDetail) new RwdDetail().fromJson(jsonArray.getJSONObject(0));

                            // show() comes before getWindow().setContentView because AlertDialog
                            // builds its window content when it is shown. A layout set earlier
                            // would be replaced.
                            final AlertDialog dialog = new AlertDialog.Builder(
                                    basicActivity).create();
                            dialog.show();
                            dialog.setCancelable(false);
                            Window window = dialog.getWindow();
                            window.setContentView(R.layout.tl_baozhan_dialog);
                            TextView titleTxtv = (TextView) window
                                    .findViewById(R.id.msg_title);
                            titleTxtv.setText("下单成功");
                            TextView contentTxtv = (TextView) window
                                    .findViewById(R.id.show_msg_text);
                            // The variable names are crossed with their IDs. shiBtn is bound to
                            // fou_btn and just leaves the screen; fouBtn is bound to shi_btn and
                            // goes on to pick reviewers.
                            Button shiBtn = (Button) window
                                    .findViewById(R.id.fou_btn);
                            Button fouBtn = (Button) window
                                    .findViewById(R.id.shi_btn);
                            contentTxtv.setText("是否立即提交申请");
                            shiBtn.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    back();
                                }
                            });
                            fouBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The reviewer list is fetched only once; later it is reused
                                    // from selectUserList.
                                    if (selectUserList == null) {
                                        getcanselectuserlist();
                                    } else {
                                        showchooseuserDialog(selectUserList);
                                    }
                                    dialog.dismiss();
                                }
                            });
                            showCommonToast("保存成功");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                break;
            case 3:
                // A null result array returns empty data and leaves the spinner as it was. A row
                // that fails to parse is skipped. Each response sets a new adapter, so the
                // selection resets to the first process.
                JSONArray jsonArray1 = getResultContent(httpResponse);
                if (jsonArray1 == null) {
                    return DataResult.DR_EMPTY_DATA_RECORD;
                }
                Log.i("", "xiadan" + jsonArray1.toString());
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < jsonArray1.length(); i++) {
                    WXProcess wxp = new WXProcess();
                    try {
                        wxp.fromJson(jsonArray1.getJSONObject(i));
                        list.add(wxp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                rwd_lc_spinner.setAdapter(new InfoSpinnerAdapter(basicActivity,
                        list, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView tv, int position) {
                        tv.setText(((WXProcess) getItem(position)).getFAName());
                    }
                });
                break;
            case 4:
                Toast.makeText(basicActivity, "开始维修成功", Toast.LENGTH_SHORT).show();
                back();
                break;
            case 5:
                processslInfo(httpRequest, httpResponse);
                break;
            case 6:
                processbhlist(httpRequest, httpResponse);
                break;
            case 7:
                processgclhz(httpRequest, httpResponse);
                break;
            case 8:
                processselectuserlist(httpRequest, httpResponse);
                break;
            case 9:
                processserwdstate(httpRequest, httpResponse);
                break;
            case 10:
                processinsertsuertable(httpRequest, httpResponse);
                break;
            case 11:
                processupdatesuertable(httpRequest, httpResponse);
                break;
            case 12:
                processgetmaintainplan(httpRequest, httpResponse);
                break;
            case 13:
                getRoadDirecion(httpRequest, httpResponse);
                break;
            default:
                break;
        }
        return dataResult;
    }

    /**
     * Builds the direction spinner from the road's direction rows. The two literal labels are the
     * defaults. A row whose Type equals one of them replaces that default with its Direction text,
     * and a "上下双向" row adds a third entry. Order is down, up, then both: rows up→"A" and down→"B"
     * give ["B", "A"]. The adapter is set even when the response is empty.
     */
    public DataResult getRoadDirecion(OBHttpRequest request, OBHttpResponse response) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        JSONArray directionArray = getResultContent(response);
        if (directionArray == null) {
            dataResult = DataResult.DR_EMPTY_DATA_RECORD;
        }
        List<Object> reInfos = new ArrayList<>();
        if (directionArray != null && directionArray.length() > 0) {
            String[] diseasetype = new String[directionArray.length()];
            for (int i = 0; i < directionArray.length(); i++) {
                try {
                    JSONObject reinfo = directionArray.getJSONObject(i);
                    RoadDirectionInfo ironInfo = (RoadDirectionInfo) new RoadDirectionInfo().fromJson(reinfo);

                    reInfos.add(ironInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        RoadDirectionInfo directionInfo;
        String bothDir = ""; // 上下双向
        String upDir = "上行方向";// 上行方向
        String downDir = "下行方向";// 下行方向
        if (reInfos.size() > 0) {
            for (Object obj : reInfos) {
                directionInfo = (RoadDirectionInfo) obj;
                if (directionInfo.getType().equals("上行方向")) {
                    upDir = directionInfo.getDirection();
                } else if (directionInfo.getType().equals("下行方向")) {
                    downDir = directionInfo.getDirection();
                } else if (directionInfo.getType().equals("上下双向")) {
                    bothDir = directionInfo.getDirection();
                }
            }
        }
        InfoSpinnerAdapter diseaseTypeAdpter = new InfoSpinnerAdapter(basicActivity,
                TextUtils.isEmpty(bothDir) ? new String[]{downDir, upDir} : new String[]{downDir, upDir, bothDir},
                R.layout.roadcheck_spinner_item_spinner) {

            @Override
            protected void setText(TextView tv, int position) {
                tv.setText(getItem(position).toString());
            }
        };
        sp_direction.setAdapter(diseaseTypeAdpter);
        return dataResult;
    }

    /**
     * Parses ResponseMsg itself instead of using getResultContent, then hands the "result" array
     * to showcldialog. With no array it returns empty data and no dialog opens.
     */
    private DataResult processslInfo(OBHttpRequest httpRequest,
                                     OBHttpResponse httpResponse) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        String jsonString;
        JSONObject jsonObject;
        JSONArray jsonArray = null;
        try {
            jsonString = httpResponse.getResponseData()
                    .getString("ResponseMsg");
            jsonObject = new JSONObject(jsonString);

            if (jsonObject.toString().indexOf("result") > -1) {
                jsonArray = jsonObject.getJSONArray("result");
            }
            if (jsonArray == null) {
                dataResult = DataResult.DR_EMPTY_DATA_RECORD;
                return dataResult;
            }
            showcldialog(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    /**
     * Replaces the selection with the task's diseases (code 6) and redraws. A row that fails to
     * parse ends the loop in the catch, leaving the rows parsed so far and skipping the redraw.
     */
    private DataResult processbhlist(OBHttpRequest httpRequest,
                                     OBHttpResponse httpResponse) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        JSONArray jsonArray = null;
        try {
            jsonArray = getResultContent(httpResponse);
            if (jsonArray == null) {
                dataResult = DataResult.DR_EMPTY_DATA_RECORD;
                return dataResult;
            }
            choosedislist.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                DiseaseSimpleInfoFromServer disinobj = new DiseaseSimpleInfoFromServer();
                disinobj.fromJson(jsonArray.getJSONObject(i));
                choosedislist.add(disinobj);
            }
            refreshChooselist();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    /**
     * Acts only when the request URL contains "getgclrecord". It then replaces cllist with the
     * parsed rows. A parse failure keeps the rows read so far, and the refresh still runs.
     */
    private DataResult processgclhz(OBHttpRequest httpRequest,
                                    OBHttpResponse httpResponse) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        JSONArray jsonArray = null;
        jsonArray = getResultContent(httpResponse);
        if (jsonArray == null) {
            dataResult = DataResult.DR_EMPTY_DATA_RECORD;
            return dataResult;
        }

        Log.i(getRequestTag(), "processgclhz" + jsonArray.toString()
                + httpRequest.getServerURL());
        if (httpRequest.getServerURL().contains("getgclrecord")) {

            cllist.clear();
            try {
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CLXH clinfo = (CLXH) new CLXH().fromJson(jsonArray.getJSONObject(i));
                        cllist.add(clinfo);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshGCLLin(clsetType);
        }

        return dataResult;
    }

    /**
     * Splits the reviewer rows. History rows go to historyselectUserList, marked visible. The rest
     * go to selectUserList while mincodeLength tracks the shortest organ code, e.g. codes "0101"
     * and "01010203" give 4; UserAdapter receives that length. An empty array leaves
     * selectUserList null, so the next submit fetches again.
     */
    private DataResult processselectuserlist(OBHttpRequest httpRequest,
                                             OBHttpResponse httpResponse) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        JSONArray jsonArray = getResultContent(httpResponse);
        if (jsonArray == null) {
            dataResult = DataResult.DR_EMPTY_DATA_RECORD;
            return dataResult;
        }
        try {
            if (jsonArray.length() > 0) {
                selectUserList = new ArrayList<>();
                historyselectUserList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    UserMenuInfo userMenuInfo = (UserMenuInfo) new UserMenuInfo().fromJson(object);
                    // OrganID is copied into OrganStrucCode because initData builds headers from
                    // these codes and the item click listener matches users to headers by
                    // OrganStrucCode.
                    userMenuInfo.setOrganStrucCode(userMenuInfo.getOrganID());
                    if (object.optString("GroupName").equals("历史选项")) {
                        userMenuInfo.setHistory(true);
                        userMenuInfo.setVisible(true);
                        historyselectUserList.add(userMenuInfo);
                    } else {
                        if (userMenuInfo.getOrganStrucCode().length() < mincodeLength) {
                            mincodeLength = userMenuInfo.getOrganStrucCode().length();
                        }
                        selectUserList.add(userMenuInfo);
                    }

                }
                showchooseuserDialog(selectUserList);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(getRequestTag(), "userlist" + jsonArray.toString()
                + httpRequest.getServerURL());
        return dataResult;
    }

    /**
     * Only the first row's Powertype is read. 3 hides the verify button. 2 also hides it and shows
     * submit to the task's XDR. 1 shows the order button to the XDR; anyone else sees a disabled
     * grey verify button with the "已审核并执行" label. 0 shows the verify button. A missing Powertype
     * throws, and the catch only logs it.
     */
    private DataResult processserwdstate(OBHttpRequest httpRequest,
                                         OBHttpResponse httpResponse) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        JSONArray jsonArray = getResultContent(httpResponse);
        Log.i(getRequestTag(), String.valueOf(jsonArray));
        if (jsonArray == null) {
            dataResult = DataResult.DR_EMPTY_DATA_RECORD;
            return dataResult;
        }
        try {
            if (jsonArray.length() > 0) {
                switch (jsonArray.getJSONObject(0).getInt("Powertype")) {
                    case 3:// 暂存或生成任务单
                        btnVerify.setVisibility(View.GONE);
                        break;
                    case 2:// 已申请，任务单为接受状态，可下单
                        btnVerify.setVisibility(View.GONE);
                        if (getUserInfo().getUserName().equals(rwdDetail.getXDR())) {
                            btnSubmitApply.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:// 下单了，审核人可以审核
                        if (getUserInfo().getUserName().equals(rwdDetail.getXDR())) {
                            btn_xiadan_fragemnt.setVisibility(View.VISIBLE);
                            btnSubmitApply.setVisibility(View.GONE);
                        } else {
                            btnSubmitApply.setVisibility(View.GONE);
                            tv_duoyu.setVisibility(View.GONE);
                            btnVerify.setVisibility(View.VISIBLE);
                            btnVerify.setText("已审核并执行");
                            btnVerify
                                    .setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_gray);
                            btnVerify.setEnabled(false);
                        }
                        break;
                    case 0: // 工单发起，下单人审核
                        btnVerify.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataResult;
    }

    /**
     * Shows the success toast only for stateCode 1 but leaves the screen with back() whatever the
     * code. A parse failure throws before back(), so the screen stays.
     */
    private DataResult processinsertsuertable(OBHttpRequest httpRequest,
                                              OBHttpResponse httpResponse) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        try {
            String jsonString = httpResponse.getResponseData().getString(
                    "ResponseMsg");
            JSONObject jsonObject = new JSONObject(jsonString);
            Log.i(getRequestTag(), jsonObject.toString());
            if (jsonObject.getInt("stateCode") == 1) {
                showCommonToast("提交申请成功");
            }
            back();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    /**
     * Same flow as the insert handler, for the review result sent by updateSuertable.
     */
    private DataResult processupdatesuertable(OBHttpRequest httpRequest,
                                              OBHttpResponse httpResponse) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        try {
            String jsonString = httpResponse.getResponseData().getString(
                    "ResponseMsg");
            JSONObject jsonObject = new JSONObject(jsonString);
            Log.i(getRequestTag(), jsonObject.toString());
            if (jsonObject.getInt("stateCode") == 1) {
                showCommonToast("提交审核成功");
            }
            back();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    /**
     * Refills pictureList in place: the first response creates the adapter and later ones only
     * notify it. lvPlan is then resized to fit its rows. A response without a success message
     * leaves the list unchanged.
     */
    private DataResult processgetmaintainplan(OBHttpRequest httpRequest,
                                              OBHttpResponse httpResponse) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        String jsonString = httpResponse.getResponseData().getString(
                "ResponseMsg");
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if ((jsonObject.toString().indexOf("stateMessage") > -1 && jsonObject
                    .getString("stateMessage").indexOf("成功") > -1)) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                pictureList.clear();
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        T_Original_Picture picture = (T_Original_Picture) new T_Original_Picture().fromJson(object);
                        pictureList.add(picture);
                    }
                }
                if (pictureAdapter == null) {
                    pictureAdapter = new PictureAdapter(basicActivity,
                            pictureList);
                    lvPlan.setAdapter(pictureAdapter);
                } else {
                    pictureAdapter.notifyDataSetChanged();
                }
                ListViewUtil.setListViewHeightBasedOnChildren(lvPlan, 10);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    /**
     * Two-step upload. Every cllist row gets the response's RWDID and is posted as an insert
     * (Action 0) to T_Project_CYRWD_GCLRecord, with fields from CLXH.getKey2 and one value row per
     * item from getObj2. The material post is not awaited: a save finishes at once with back(),
     * otherwise the master row is updated as well.
     */
    public void uploadstate(JSONObject response) {
        try {
            for (CLXH clxh : cllist) {
                clxh.setRWDID(response.optString("RWDID"));
            }

            CLXH clxh = new CLXH();
            Map<String, Object> mMap = new HashMap<>();
            mMap.put("table", "T_Project_CYRWD_GCLRecord");
            mMap.put("FieldEngName", clxh.getKey2());
            Object[] objects = new Object[cllist.size()];
            for (int i = 0; i < cllist.size(); i++) {
                CLXH clxh1 = cllist.get(i);
                Log.e(getRequestTag(), clxh1.getRecordID() + "---" + clxh1.getCLMC() + "---" + clxh1.getFID());
                objects[i] = clxh1.getObj2(clxh1);
            }
            mMap.put("FieldValue", objects);
            mMap.put("Action", 0);
            String jsonStr = JsonUtils.toBase64(JsonUtils.toJson(mMap));
            Log.e(getRequestTag(), jsonStr);
            CustomStringRequest postRequest1 = new CustomStringRequest(
                    ServerInfo.SERVER_UPLOAD_DATA_SAP,
                    jsonStr,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e(getRequestTag(), response);
                            Log.e(getRequestTag(), "存储预估数量成功");
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(basicActivity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                            Toast.makeText(basicActivity, "存储预估数量失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
            ApiClient.getInstance().addRequest(this, postRequest1);
            if (xiadanstate == 0) {// 表示保存
                Toast.makeText(basicActivity, "保存成功", Toast.LENGTH_SHORT)
                        .show();
                back();
            } else {
                // Adds state bit 2 and the current zDateFormat time to the response, then copies
                // every key and its text into parallel arrays. Both arrays are sized from length()
                // and keys() walks the same entries, so pairs stay aligned. For example,
                // {RWDID:"r", RWDStateBit:2} gives keys [RWDID, RWDStateBit] and values ["r",
                // "2"].
                response.put("RWDStateBit", 2);
                response.put("ZYKSSJ", Constants.zDateFormat.format(new Date()));
                Iterator<String> iterator = response.keys();
                String[] keys = new String[response.length()];
                int j = 0;
                String[] values = new String[response.length()];
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = response.getString(key);

                    keys[j] = key;
                    values[j] = value;
                    j++;
                }
                // FieldValue is an array of rows; here it holds a single row, the master record
                // being updated (Action 1).
                Object[] objects1 = new Object[1];
                objects1[0] = values;
                Map<String, Object> mMap1 = new HashMap<>();
                mMap1.put("table", "T_Project_CYRWD_Master");
                mMap1.put("FieldEngName", keys);
                mMap1.put("FieldValue", objects1);
                mMap1.put("Action", 1);
                String jsonStr1 = JsonUtils.toBase64(JsonUtils
                        .toJson(mMap1));
                Log.e(getRequestTag(), jsonStr1);
                CustomStringRequest postRequest = new CustomStringRequest(
                        ServerInfo.SERVER_UPLOAD_DATA_SAP, jsonStr1,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.e(getRequestTag(), response);
                                Toast.makeText(basicActivity, "开始维修成功",
                                        Toast.LENGTH_SHORT).show();
                                back();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(basicActivity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                                Toast.makeText(basicActivity, "开始维修失败",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                ApiClient.getInstance().addRequest(this, postRequest);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes rwdDetail's state, unit and the two dates to T_Project_CYRWD_Master as an update
     * (Action 1), with the same parallel keys and values layout. On success it shows a toast and
     * leaves the screen; on error it only shows the error message.
     */
    public void uploadrwd() {
        JSONObject object = new JSONObject();
        try {
            object.put("RWDID", rwdDetail.getRWDID());
            object.put("RWDStateBit", rwdDetail.getRWDStateBit());
            // RWDState is looked up in njrwd_xdstate by the numeric state bit, so bit "1" picks
            // the second entry. A non-numeric bit makes parseInt throw, the catch only logs, and
            // nothing is sent.
            object.put(
                    "RWDState",
                    (getResources().getStringArray(R.array.njrwd_xdstate))[Integer
                            .parseInt(rwdDetail.getRWDStateBit())]);
            object.put("XDStateInt", rwdDetail.getXDStateInt());
            object.put("SGOrganID", rwdDetail.getSGOrganID());
            object.put("YJJSSJ", end_wx_date_edit.getText().toString().trim());
            object.put("YJKSSJ", start_wx_date_edit.getText().toString().trim());
            object.put("YJKSSJ", start_wx_date_edit.getText().toString().trim());
            Iterator<String> iterator = object.keys();
            String[] keys = new String[object.length()];
            int j = 0;
            String[] values = new String[object.length()];
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = object.getString(key);

                keys[j] = key;
                values[j] = value;
                j++;
            }
            Object[] objects1 = new Object[1];
            objects1[0] = values;
            Map<String, Object> mMap1 = new HashMap<>();
            mMap1.put("table", "T_Project_CYRWD_Master");
            mMap1.put("FieldEngName", keys);
            mMap1.put("FieldValue", objects1);
            mMap1.put("Action", 1);
            String jsonStr1 = JsonUtils.toBase64(JsonUtils.toJson(mMap1));
            Log.e(getRequestTag(), jsonStr1);
            CustomStringRequest postRequest2 = new CustomStringRequest(
                    ServerInfo.SERVER_UPLOAD_DATA_SAP, jsonStr1,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e(getRequestTag(), response);
                            showCommonToast("下单成功");
                            back();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(basicActivity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
            ApiClient.getInstance().addRequest(this, postRequest2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks every chosen disease's XDZTBS as "已下单" locally and posts (BHDJID, XDZTBS, WXZTBS) rows
     * as an update to T_Project_BHDJ. uploadrwd is called only after that post succeeds, so the
     * task row is written after its diseases.
     */
    public void uploadBhlist() {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONArray fields = new JSONArray();
            try {
                fields.put("BHDJID");
                fields.put("XDZTBS");
                fields.put("WXZTBS");
                for (DiseaseSimpleInfoFromServer diseasesl : (List<DiseaseSimpleInfoFromServer>) (List<?>) choosedislist) {
                    // The local objects are changed before the post, so they keep the new value
                    // even if the post fails.
                    diseasesl.setXDZTBS("已下单");
                    JSONArray ja = new JSONArray();
                    ja.put(diseasesl.getID());
                    ja.put(diseasesl.getXDZTBS());
                    ja.put(diseasesl.getWXZTBS());
                    jsonArray.put(ja);
                }
                jsonObject.put("table", "T_Project_BHDJ");
                jsonObject.put("FieldEngName", fields);
                jsonObject.put("FieldValue", jsonArray);
                jsonObject.put("Action", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Unlike uploadstate, the body is built directly as a JSONObject before base64
            // encoding.
            String jsonStr = JsonUtils.toBase64(jsonObject.toString());
            Log.e(getRequestTag(), jsonObject.toString());
            CustomStringRequest postRequest = new CustomStringRequest(
                    ServerInfo.SERVER_UPLOAD_DATA_SAP,
                    jsonStr,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e(getRequestTag(), response);
                            Log.i(getRequestTag(), "修改病害状态成功");
                            uploadrwd();

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(basicActivity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

            ApiClient.getInstance().addRequest(this, postRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the index of the last entry whose ID equals the given disease's ID and removes it,
     * or returns -1 and leaves the list alone. With duplicate IDs only the last one is removed,
     * matching the row index that refreshChooselist removes.
     */
    private int removeDis(DiseaseSimpleInfoFromServer choosedis) {
        int index = 0;
        int i = -1;
        for (DiseaseSimpleInfoFromServer dis : (List<DiseaseSimpleInfoFromServer>) (List<?>) choosedislist) {
            if (dis.getID().equals(choosedis.getID())) {
                i = index;
            }
            index++;
        }
        if (i != -1)
            choosedislist.remove(i);
        return i;
    }

    /**
     * Called by FindDiseaseListFragment with the chosen diseases. The list reference is replaced,
     * not merged, and the rows and stake range are redrawn.
     */
    @Override
    public void getChooseList(List<Object> choosedislist, int types) {
        this.choosedislist = choosedislist;
        refreshChooselist();
    }

    /**
     * Inflates one disease row. The location line is road name, the first two characters of the
     * road direction, and the start stake, so "R", "ABCD" and "S" give "R,AB,S". A direction
     * shorter than two characters throws; the catch logs it and the count line stays empty.
     */
    private View addslView(final DiseaseSimpleInfoFromServer dis) {
        View view = LayoutInflater.from(basicActivity).inflate(
                R.layout.item_disease_rwd, null);

        TextView dialtype = (TextView) view.findViewById(R.id.tv_disease_type);
        TextView locationtype = (TextView) view
                .findViewById(R.id.tv_disease_location);
        TextView dialsize = (TextView) view
                .findViewById(R.id.tv_disease_number);
        final TextView diaprice = (TextView) view
                .findViewById(R.id.et_disease_sum);
        final EditText noteedit = (EditText) view.findViewById(R.id.sl_fy);

        try {
            dialtype.setText(dis.getDiseaseType());
            diaprice.setText("" + dis.getBHGSZJ());
            locationtype.setText(dis.getRoadName() + ","
                    + dis.getRoadDir().substring(0, 2) + ","
                    + dis.getStartPosition());
            dialsize.setText(dis.getBHNumber() + dis.getUnit());
            diaprice.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    diaprice.getText().toString().trim().length();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view; ButterKnife then binds the @BindView fields to it.
        // Unbinding in onDestroyView clears them again.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    public String getRequestTag() {
        return "AddMaintainRecordFragment";
    }

    /**
     * The cancel button has no action. Submit in edit mode opens the reviewer picker, fetching the
     * list first if needed; in create mode it sets xiadanstate to 2 and sends the task through
     * xiadan. Verify opens the review dialog.
     */
    @Override
    @OnClick({R.id.btn_cancel_rwd, R.id.btn_submit_apply, R.id.btn_verify})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel_rwd:
                break;
            case R.id.btn_submit_apply:
                if (isupdate) {
                    if (selectUserList == null) {
                        getcanselectuserlist();
                    } else {
                        showchooseuserDialog(selectUserList);
                    }
                } else {
                    xiadanstate = 2;
                    xiadan(0);
                }
                break;
            case R.id.btn_verify:
                showVertifyDialog();
                break;
        }
    }

    @OnClick(R.id.btn_add_plan)
    public void onClick1() {
        // Opens the plan editor for this task; it reads rwdDetail, so this button is only useful
        // in edit mode.
        startFragment(new AddNjRwdMaintainPlanFragment(rwdDetail), true, "AddNjRwdMaintainPlanFragment", getRequestTag());
    }

    /**
     * Rows for the task's plan files. Paths containing ".jpg" show a thumbnail and open through
     * imageClickListener. Any other file shows its name, and tapping it downloads and opens the
     * file.
     */
    class PictureAdapter extends CommonListAdapter {

        public PictureAdapter(Context mContext, List<Object> mList) {
            super(mContext, mList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(basicActivity).inflate(R.layout.item_file_rwd, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final T_Original_Picture picture = (T_Original_Picture) getItem(position);
            // A blank editor or date is filled with the current user or the current time and
            // written back into the picture, so later binds show the same values.
            viewHolder.tvFilePerson.setText(picture.getEditer().length() > 0 ? picture.getEditer() : getUserInfo().getUserName());
            viewHolder.tvFileTime.setText(picture.getEditDate().length() > 0 ? picture.getEditDate() : Constants.zDateFormat.format(new Date()));
            picture.setEditDate(viewHolder.tvFileTime.getText().toString().trim());
            picture.setEditer(viewHolder.tvFilePerson.getText().toString().trim());
            viewHolder.etNotes.setText(picture.getNotes());
            // Typed notes are stored back into the bound picture object as the user types.
            viewHolder.etNotes.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    picture.setNotes(s.toString());
                }
            });

            // The URL is the app picture base, "/", and the save path with backslashes turned into
            // slashes. For example, base "B" and path "a\b.jpg" give "B/a/b.jpg".
            final String urlSmall = GlobalData.getInstance().getApppicUrl() + "/" + picture.getSaveAddress().replace("\\", "/");
            List<String> pathList = new ArrayList<>();
            // contains(".jpg") is case-sensitive, so a ".JPG" file shows as a name, not a
            // thumbnail.
            if (picture.getSaveAddress().contains(".jpg")) {
                viewHolder.ivfile.setVisibility(View.VISIBLE);
                viewHolder.tvFileName.setVisibility(View.GONE);
                if (imgCaches.containsKey(urlSmall)) {
                    viewHolder.ivfile.setImageBitmap(imgCaches.get(urlSmall));
                } else {
                    new LazyImageLoader(mContext, viewHolder.ivfile, viewHolder.ivfile.getLayoutParams().width,
                            viewHolder.ivfile.getLayoutParams().height, true, new OnImageDownload() {

                        /**
                         * 接收到图片之后应该做的工作
                         */
                        @Override
                        public void onDownloadSucc(Bitmap receivedBitmap,
                                                   String urlString, ImageView imgView) {
                            imgCaches.put(urlSmall, receivedBitmap);
                        }
                    }).execute(urlSmall);
                }
                pathList.add(urlSmall);
                // The image is tagged with start position 0 and a one-item path list before
                // imageClickListener is attached.
                viewHolder.ivfile.setTag(R.id.tag_first, 0);
                viewHolder.ivfile.setTag(R.id.tag_second, pathList);
                viewHolder.ivfile.setOnClickListener(imageClickListener);
            } else {
                viewHolder.ivfile.setVisibility(View.GONE);
                viewHolder.tvFileName.setVisibility(View.VISIBLE);
                String filename = picture.getPICName();
                // Shows PICName from two characters after its first "_". "p_1file.doc" gives
                // "file.doc". With no "_", indexOf is -1 and the text starts at index 1.
                viewHolder.tvFileName.setText(filename.substring(filename.indexOf("_") + 2));
                viewHolder.tvFileName.setTag(R.id.tag_third, urlSmall.trim());
                viewHolder.tvFileName.setOnClickListener(onClickListener);
            }

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.iv_file)
            ImageView ivfile;
            @BindView(R.id.et_notes)
            EditText etNotes;
            @BindView(R.id.tv_file_person)
            TextView tvFilePerson;
            @BindView(R.id.tv_file_time)
            TextView tvFileTime;
            @BindView(R.id.tv_file_name)
            TextView tvFileName;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Downloads the file named by the last path segment of the row's URL into APP_DOWN_Sound_DIR,
     * or opens the existing copy without downloading. Two URLs with the same last segment
     * therefore share one local file. The download callbacks switch to the UI thread before
     * touching the dialog.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The waiting dialog is created once with its message, then only shown and hidden on
            // later taps.
            if (mWaitingDlg == null) {
                mWaitingDlg = new CustomProgressDialog(basicActivity, R.style.loginDialog1);
                mWaitingDlg.setIndeterminate(true);
                mWaitingDlg.setCancelable(false);
                mWaitingDlg.show();
                mWaitingDlg.setMsg("正在下载文件");
            }
            mWaitingDlg.show();
            final String docData = Constants.APP_DOWN_Sound_DIR.getAbsolutePath() + "/";
            final String url = v.getTag(R.id.tag_third).toString();
            final String filename = getFileName(url);
            final String dataSaveFileName = docData + filename;
            final File downLoadFileZip = new File(dataSaveFileName);
            if (!downLoadFileZip.exists()) {
                DownLoadFileLoader dataLoader = new DownLoadFileLoader(
                        basicActivity, new OnFileDownload() {
                    @Override
                    public void onDownloadSucc(final File receivedFile, String downloadPath) {
                        basicActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWaitingDlg.hide();
                                Utility.openFile(basicActivity, receivedFile);
                            }
                        });

                    }

                    @Override
                    public void onProgress(int progressPercent, String urlString) {

                    }

                    @Override
                    public void onDownloadError(int status, String downloadPath) {
                        basicActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWaitingDlg.setMsg("文件下载失败");
                                // This Handler is created inside runOnUiThread, so the hide is
                                // posted to the main looper and runs one second after the failure
                                // message appears.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mWaitingDlg.hide();
                                    }
                                }, 1000);
                            }
                        });
                    }
                });
                dataLoader.execute(url);
            } else {
                mWaitingDlg.hide();
                Utility.openFile(basicActivity, new File(dataSaveFileName));
            }
        }
    };

    /**
     * Material list rows for the dialog. In "材料" mode, tapping a row adds it to cllist as a new
     * CLXH with number "1" and closes the dialog.
     */
    private class CLQDadapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context mContext;
        /**
         * Receives the outer ygsllist, so pages appended by showcldialog show up here after
         * notify.
         */
        private List<RWDCl> ygsllist;

        public CLQDadapter(Context mContext, List<RWDCl> ygsllist) {
            this.inflater = LayoutInflater.from(mContext);
            this.mContext = mContext;
            this.ygsllist = ygsllist;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tl_dcl_ygsl_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final RWDCl rwDygsl = (RWDCl) getItem(position);
            holder.setValue(rwDygsl);

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (clsetType) {
                        case "材料":
                            CLXH clxh = new CLXH();
                            clxh.setSetID(rwDygsl.getSetID());
                            clxh.setXMMC(rwDygsl.getCLName());
                            clxh.setUnit(rwDygsl.getCLUnit());
                            clxh.setGGXH(rwDygsl.getGGXH());
                            clxh.setUnitPrice(rwDygsl.getUnitprice());
                            clxh.setNotes(rwDygsl.getNotes());
                            // Each tap adds a new row, even when the same item is tapped twice.
                            clxh.setCLNumber("1");
                            clxh.setWZ("");
                            cllist.add(clxh);
                            refreshGCLLin(clsetType);
                            choosecldialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
            return convertView;
        }

        private class ViewHolder {
            private TextView sl_xmmc, sl_dw, sl_dj;
            private EditText sl_sl, sl_fy;

            public ViewHolder(View convertView) {
                sl_xmmc = (TextView) convertView.findViewById(R.id.sl_xmmc);
                sl_dw = (TextView) convertView.findViewById(R.id.sl_dw);
                sl_dj = (TextView) convertView.findViewById(R.id.sl_dj);
                sl_sl = (EditText) convertView.findViewById(R.id.sl_sl);
                sl_sl.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.textview_border));
                sl_sl.setEnabled(false);
                sl_fy = (EditText) convertView.findViewById(R.id.sl_fy);
                sl_fy.setVisibility(View.GONE);// 暂时不用
            }

            private void setValue(RWDCl ygsl) {
                // The four columns show different fields depending on clsetType: group names, name
                // and spec/unit for "材料", or name, spec/unit, state and price for "机械机具".
                switch (clsetType) {
                    case "材料":
                        sl_xmmc.setText(ygsl.getSYFWTypeName());
                        sl_dw.setText(ygsl.getGNTypeName());
                        sl_dj.setText(ygsl.getCLName());
                        sl_sl.setText(ygsl.getGGXH() + "/" + ygsl.getCLUnit());
                        break;
                    case "机械机具":
                        sl_xmmc.setText(ygsl.getCLName());
                        sl_dw.setText(ygsl.getGGXH() + "/" + ygsl.getCLUnit());
                        sl_dj.setText(ygsl.getZT());
                        sl_sl.setText(ygsl.getUnitprice());
                        break;
                    default:
                        break;
                }

            }
        }
    }

    /**
     * Selects the column layout in CLQDadapter and the tap action; this class only ever assigns it
     * "材料".
     */
    private String clsetType = "材料";// 当前的材料类型

    /**
     * 刷新材料列表
     */
    private void refreshGCLLin(String type) {
        switch (type) {
            case "材料":
                layout_diseaselist.removeAllViews();
                if (cllist != null && cllist.size() > 0) {
                    for (CLXH obj : cllist) {
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Backing list of rwd_xgunit_spinner. It holds maps with an "OrganizationInfo" entry and
     * always ends with the blank custom entry.
     */
    List<Object> sgunit = new ArrayList<>();

    /**
     * Creates the material dialog on first use and reuses it afterwards. When currentPages is 1 or
     * less, ygsllist is cleared and a fresh adapter is set; later pages are appended and the
     * existing adapter is notified.
     */
    private void showcldialog(final JSONArray jobject) {
        if (choosecldialog == null) {
            choosecldialog = new AlertDialog.Builder(basicActivity).create();
            choosecldialog.show();
            Window window = choosecldialog.getWindow();
            window.setContentView(R.layout.layout_dialog_adygclsl);
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the search EditText inside the AlertDialog bring
            // up the soft keyboard.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            close_gcl_choose = (TextView) window
                    .findViewById(R.id.close_gcl_choose);
            clmc_edit = (EditText) window.findViewById(R.id.clmc_edit);
            search_btn = (ImageView) window
                    .findViewById(R.id.search_btn);
            mPullListView = (PullToRefreshListView) window
                    .findViewById(R.id.qd_pulllistview);
            gclqd_list_lin = (LinearLayout) window
                    .findViewById(R.id.gclqd_list_lin);
        } else {
            choosecldialog.show();
        }

        mPullListView.setPullLoadEnabled(false); // 不能上拉加载
        mPullListView.setScrollLoadEnabled(true); // 滚动到底自动加载
        mListView = mPullListView.getRefreshableView();

        // The listener is attached again on each call and replaces the previous one. Pull-down
        // resets to page 1 and reloads. Pull-up loads the next page only once the adapter holds at
        // least Constants.PAGE_SIZE rows.
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                mPullListView.onPullDownRefreshComplete();
                if (currentPages > 1)
                    currentPages = 1;
                getgcllist();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullListView.onPullUpRefreshComplete();
                if (adapters != null
                        && adapters.getCount() >= Constants.PAGE_SIZE) {
                    currentPages++;
                    getgcllist();
                }
            }
        });
        if (jobject == null) {
            mListView.setAdapter(null);
        }
        if (ygsllist == null) {
            ygsllist = new ArrayList<>();
        } else if (currentPages <= 1) {
            ygsllist.clear();
        }
        mPullListView.onPullUpRefreshComplete();
        for (int i = 0; i < jobject.length(); i++) {
            RWDCl ygsl = new RWDCl();
            try {
                ygsl.fromJson(jobject.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Rows whose CLName is "" are skipped; "".equals(null) is false, so a null name is
            // kept.
            if (!"".equals(ygsl.getCLName()))
                ygsllist.add(ygsl);
        }

        if (currentPages <= 1) {
            adapters = new CLQDadapter(basicActivity, ygsllist);
            mListView.setAdapter(adapters);
        } else {
            adapters.notifyDataSetChanged();
        }
        // More data is assumed while a page returns 20 or more rows, the page size that getgcllist
        // sends.
        mPullListView.setHasMoreData(adapters != null
                && jobject.length() >= 20);

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets to page 1 so the reply clears the list instead of appending.
                searchStr = clmc_edit.getText().toString().trim();
                currentPages = 1;
                getgcllist();
            }
        });
        close_gcl_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecldialog.dismiss();
            }
        });
    }

    /**
     * 获取可选择的提交人列表
     */
    private void getcanselectuserlist() {
        JSONObject sendJSON = new JSONObject();
        JSONArray paraArray = new JSONArray();
        paraArray
                .put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        paraArray.put(0);
        try {
            sendJSON.put("incpic", 0);
            sendJSON.put("Parameter", paraArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendObHttpRequest(getObHttpCommProvider(this), sendJSON, 8,
                ServerInfo.SERVER_getdsjcanselectuserlist, getRequestTag());
    }

    /**
     * 获取当前用户对任务单的操作权限
     */
    private void getrwdState() {
        JSONObject sendJSON = new JSONObject();
        JSONArray paraArray = new JSONArray();
        paraArray.put(rwdDetail.getRWDID());
        paraArray.put(rwdDetail.getSubmitInt());
        paraArray.put(getUserInfo().getUserID());
        paraArray.put(0);
        try {
            sendJSON.put("incpic", 0);
            sendJSON.put("Parameter", paraArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendObHttpRequest(getObHttpCommProvider(this), sendJSON, 9,
                ServerInfo.SERVER_getrwduserpower, getRequestTag());
    }

    String searchStr = "";
    /**
     * One-based page number. getgcllist sends currentPages - 1, so page 1 asks for page index 0
     * with a size of 20.
     */
    private int currentPages = 1;

    // 分页获取材料列表
    private void getgcllist() {
        JSONObject sendJSON = new JSONObject();
        JSONArray paraArray = new JSONArray();
        paraArray
                .put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        paraArray.put(currentPages - 1);
        paraArray.put(20);
        try {
            sendJSON.put("incpic", 0);
            sendJSON.put("Parameter", paraArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendObHttpRequest(getObHttpCommProvider(this), sendJSON, 5,
                ServerInfo.SERVER_getcllist, getRequestTag());
    }

    /**
     * Returns the first position whose unit code equals sgCode, or -1 when the code is null or not
     * found.
     */
    private int getsgPositon(String sgCode, Adapter adapter) {
        if (sgCode == null) {
            return -1;
        }
        int positon = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            HashMap<String, Object> item = (HashMap<String, Object>) adapter.getItem(i);
            OrganizationInfo os = (OrganizationInfo) item.get("OrganizationInfo");
            if (sgCode.equals(os.getOrgStrucCode())) {// 找到
                positon = i;
                break;
            }
        }
        return positon;
    }

    /**
     * Returns the first position whose road ID matches, or 0 when roadid is null or not found.
     */
    private int getroadPosition(String roadid, Adapter adapter) {
        if (roadid == null) {
            return 0;
        }
        int positon = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (roadid.equals(((RoadInfo) adapter.getItem(i)).getRoadID())) {// 找到
                positon = i;
                break;
            }
        }
        return positon;
    }

    /**
     * Compares each item's toString with roadDir. It falls back to 0 like the road lookup.
     */
    private int getroadDirPosition(String roadDir, Adapter adapter) {
        if (roadDir == null) {
            return 0;
        }
        int positon = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (roadDir.equals(adapter.getItem(i).toString())) {// 找到
                positon = i;
                break;
            }
        }
        return positon;
    }

    /**
     * 获取任务单下的病害列表
     */
    private void getXiaoXiuBhlist(String dbjid) {
        JSONObject sendJSON = new JSONObject();
        OBHttpRequest httpRequest = new OBHttpRequest();
        httpRequest.setLoopBack(false);
        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle extra = new Bundle();
        extra.putInt("index", 6);
        httpRequest.setRequestParams(extra);
        httpRequest.setServerURL(ServerInfo.SERVER_WORK_TASK_RECEIPTS_BHLIST);
        try {
            sendJSON.put("rwdid", dbjid);
            sendJSON.put("SessionID", GlobalData.getInstance().getSessionID());
            sendJSON.put("DBName", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpRequest.setJsonString(sendJSON.toString());
        OBHttpCommProvider commProvider = (OBHttpCommProvider) getOBHttpCommProvider();

        if (!commProvider.isBound()) {
            commProvider.addToPenddingRequests(httpRequest);
        } else {
            try {
                commProvider.excuteHttpRequest(httpRequest, true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        commProvider.hideWaitingDialog();
    }

    /**
     * Asks for up to 100 material rows of a task from offset 0. The code 7 reply is kept only when
     * the URL contains "getgclrecord".
     */
    private void getgclhz(String rwdid) {
        JSONObject sendJSON = new JSONObject();
        JSONArray paraArray = new JSONArray();
        paraArray.put(rwdid);
        paraArray.put(0);
        paraArray.put(100);
        try {
            sendJSON.put("incpic", 0);
            sendJSON.put("Parameter", paraArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendObHttpRequest(getObHttpCommProvider(this), sendJSON, 7,
                ServerInfo.SERVER_getgclrecord, getRequestTag());
    }

    /**
     * Starts at 100 and only shrinks as reviewer rows are read; it is never reset between fetches.
     */
    private int mincodeLength = 100;

    /**
     * Rebuilds mList from the history rows plus one collapsed header per organisation, then shows
     * the picker. The dialog and adapter are built once; later calls show the same dialog and
     * notify the adapter. Cancel closes it and leaves the screen.
     */
    private void showchooseuserDialog(List<UserMenuInfo> list) {
        initData(list);
        if (chooseroadDialogx == null) {
            chooseroadDialogx = new AlertDialog.Builder(basicActivity)
                    .create();
            chooseroadDialogx.show();
            Window window = chooseroadDialogx.getWindow();
            window.setContentView(R.layout.duban_organ_dialog);
            chooseroadDialogx.setCancelable(false);
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            ListView listview = (ListView) window
                    .findViewById(R.id.list_organ_view);
            Button queding = (Button) window.findViewById(R.id.btn_queding);
            TextView tv_select_organ = (TextView) window
                    .findViewById(R.id.tv_organ_select);
            tv_select_organ.setText("请选择要提交的人");
            selectuseradapter = new UserAdapter(basicActivity, mList, 1, mincodeLength);
            listview.setAdapter(selectuseradapter);
            listview.setOnItemClickListener(itemClickListener);
            Button quxiao = (Button) window.findViewById(R.id.btn_quxiao);
            quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseroadDialogx.dismiss();
                    back();
                }
            });
            queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Joins the checked user IDs with commas and drops the trailing comma; for
                    // example, {u1, u2} gives "u1,u2". Nothing is sent until at least one entry is
                    // checked.
                    Set<String> currentId = selectuseradapter.getcheckedMap().keySet();
                    if (currentId.isEmpty()) {
                        showCommonToast("请选择要提交的人");
                        return;
                    }
                    String userid = "";
                    for (String id : currentId) {
                        userid += id + ",";
                    }
                    insertSuertable(userid.substring(0, userid.length() - 1));
                    chooseroadDialogx.dismiss();
                }
            });

        } else {
            chooseroadDialogx.show();
            selectuseradapter.notifyDataSetChanged();
        }

    }

    /**
     * Built on the first showchooseuserDialog call and reused afterwards, so its buttons keep
     * their first listeners.
     */
    Dialog chooseroadDialogx;

    /**
     * Review dialog. Agree sends status 1 with the optional comment (code 11). Refuse requires a
     * non-empty reason and sends status 2. Agree-and-submit closes the dialog and re-triggers the
     * submit button; it is hidden for organ codes shorter than 5 characters.
     */
    private void showVertifyDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(basicActivity).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dia_nj_rwd_vertify);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final EditText et_vertity = (EditText) window.findViewById(R.id.et_vertity);
        Button btn_agree = (Button) window.findViewById(R.id.btn_agree);
        Button btn_agreeandapply = (Button) window.findViewById(R.id.btn_agreeandapply);
        if (getUserInfo().getOrganStrucCode().length() < 5) {
            btn_agreeandapply.setVisibility(View.GONE);
        }
        Button btn_refuse = (Button) window.findViewById(R.id.btn_refuse);
        btn_agree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                updateSuertable(1, et_vertity.getText().toString().trim());
            }
        });
        btn_agreeandapply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                btnSubmitApply.performClick();
            }
        });
        btn_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_vertity.getText().toString().trim().length() == 0) {
                    showCommonToast("请输入不同意理由！");
                    et_vertity.requestFocus();
                    return;
                }
                updateSuertable(2, et_vertity.getText().toString().trim());
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the comma-joined reviewer IDs, the fixed label "任务单审核" and the RWDID, in that order,
     * under code 10.
     */
    public void insertSuertable(String userids) {
        JSONObject sendJSON = new JSONObject();
        JSONArray paraArray = new JSONArray();
        paraArray.put(userids);
        paraArray.put("任务单审核");
        paraArray.put(rwdDetail.getRWDID());
        try {
            sendJSON.put("incpic", 0);
            sendJSON.put("Parameter", paraArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        Log.i("", sendJSON.toString());
        sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), sendJSON, 10,
                ServerInfo.SERVER_insertsusertable, getRequestTag());
    }

    /**
     * Parameter order differs from insertSuertable: status, comment, RWDID, then the label. The
     * reply is handled under code 11.
     */
    public void updateSuertable(int status, String idea) {
        JSONObject sendJSON = new JSONObject();
        JSONArray paraArray = new JSONArray();
        paraArray.put(status);
        paraArray.put(idea);
        paraArray.put(rwdDetail.getRWDID());
        paraArray.put("任务单审核");
        try {
            sendJSON.put("incpic", 0);
            sendJSON.put("Parameter", paraArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        Log.i("", sendJSON.toString());
        sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), sendJSON, 11,
                ServerInfo.SERVER_updatesusertable, getRequestTag());
    }

    /**
     * Option 0 sets XDStateInt to 0 and runs uploadBhlist, which marks the diseases and then calls
     * uploadrwd. Option 1 sets XDStateInt to 1 and calls uploadrwd directly, leaving the disease
     * states unchanged; state 1 is what later shows the add-plan button to "施工单位" users.
     */
    public void showxiadan() {

        String[] melting = {"立即执行", "制定施工方案"};
        new AlertDialog.Builder(basicActivity).setItems(melting,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                rwdDetail.setXDStateInt(0);
                                uploadBhlist();
                                break;
                            case 1:
                                rwdDetail.setXDStateInt(1);
                                uploadrwd();
                                break;

                            default:
                                break;
                        }
                    }
                }).create().show();
    }

    /**
     * Returns the text after the last "/": "a/b/c.pdf" gives "c.pdf", and a path without "/" is
     * returned whole.
     */
    private String getFileName(String filePath) {
        return filePath.substring(filePath.lastIndexOf("/") + 1,
                filePath.length());
    }

    /**
     * Rows shown by the reviewer picker: history entries first, then organisation headers. Users
     * are inserted under a header when it is opened.
     */
    ArrayList<UserMenuInfo> mList = new ArrayList<>();
    ArrayList<UserMenuInfo> mList_reset = new ArrayList<>();
    ArrayList<UserMenuInfo> organList = new ArrayList<>();

    /**
     * Sorts the users with Sort.sortUser, then adds a header for each change of OrganID in sorted
     * order. If sorted IDs run A, A, B, A, the headers are A, B, A. Each header copies the organ
     * code so clicks can match users to it. historyselectUserList must already be set, which
     * processselectuserlist does together with selectUserList.
     */
    private void initData(List<UserMenuInfo> userInfos) {
        mList.clear();
        mList.addAll(historyselectUserList);
        templist.clear();
        templist.addAll(Sort.sortUser(userInfos, userInfos.size()));
        String strcode = "";
        ArrayList<String> organCodes = new ArrayList<>();
        for (UserMenuInfo org : templist) {
            String code = org.getOrganID();
            if (!code.equals(strcode)) {
                UserMenuInfo userMenuInfo = new UserMenuInfo();
                userMenuInfo.setUserName(org.getOrganName());
                userMenuInfo.setOrganName("");
                userMenuInfo.setOrgan(true);
                userMenuInfo.setNext(true);
                userMenuInfo.setOrganStrucCode(org.getOrganStrucCode());
                userMenuInfo.setVisible(true);
                mList.add(userMenuInfo);
                strcode = code;
            }
        }

    }

    List<UserMenuInfo> templist = new ArrayList<>();

    /**
     * Tapping a closed header inserts every user with the same organ code right after it. Each
     * user is inserted at position + 1, so they appear in reverse templist order. Tapping an open
     * header removes the following rows while they share its code.
     */
    private ListView.OnItemClickListener itemClickListener = new ListView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            UserMenuInfo menuInfo = mList.get(position);
            if (!menuInfo.isOpen() && menuInfo.isNext()) {
                menuInfo.setOpen(true);
                for (int i = 0; i < templist.size(); i++) {
                    UserMenuInfo uri = templist.get(i);
                    if ((uri.getOrganStrucCode()).equals(menuInfo
                            .getOrganStrucCode())) {
                        mList.add(position + 1, uri);
                    }
                }
            } else if (menuInfo.isOpen() && menuInfo.isNext()) {
                menuInfo.setOpen(false);
                while ((position + 1) < mList.size()
                        && mList.get(position + 1).getOrganStrucCode()
                        .equals(menuInfo.getOrganStrucCode())) {
                    mList.remove(position + 1);
                }

            }
            // Both messages are posted to sproadHandler, which refreshes the adapter on NOTIFY
            // once the current click has finished.
            sproadHandler.sendEmptyMessage(RESET_LIST);
            sproadHandler.sendEmptyMessage(NOTIFY);
        }
    };

    /**
     * Returns the first position whose disease type name equals bhtype, or 0 when bhtype is null
     * or not found.
     */
    private int getDiseaseTypePosition(String bhtype, Adapter adapter) {
        if (bhtype == null) {
            return 0;
        }
        int positon = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (bhtype.equals(((DiseaseTypeInfo) adapter.getItem(i))
                    .getBHTypeName())) {// 找到
                positon = i;
                break;
            }
        }
        return positon;
    }

}
