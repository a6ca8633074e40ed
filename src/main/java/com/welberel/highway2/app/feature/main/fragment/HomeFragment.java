package com.welberel.highway2.app.feature.main.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import cn.hutool.json.JSONUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.MessegeBarsAdapter;
import com.welberel.highway2.app.base.eventbusbean.ActivityResultEvent;
import com.welberel.highway2.app.base.eventbusbean.BridgeQrCodeModuleEvent;
import com.welberel.highway2.app.base.eventbusbean.UpdateHomeFragmentEvent;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.network.NetUtils;
import com.welberel.highway2.app.base.service.MQTTService;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber;
import com.welberel.highway2.app.base.view.ListEmptyView;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.DBCommon;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.AZPatrolStatisticsView;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.bo.EntityInfo;
import com.welberel.highway2.app.feature.common.login.PendingInfo;
import com.welberel.highway2.app.feature.common.map.activity.MapSelectActivity;
import com.welberel.highway2.app.feature.common.map.bo.AddTcpMsg;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.common.model.TuLianSys_Model;
import com.welberel.highway2.app.feature.common.model.TulianSys_UserModel;
import com.welberel.highway2.app.feature.conicalbarrel.fragment.ConicalBarrelMainFragment;
import com.welberel.highway2.app.feature.constructuredata.SousuoFrament;
import com.welberel.highway2.app.feature.constructuredata.bridge.BrigeFindToSaoyisaoFragment;
import com.welberel.highway2.app.feature.constructuredata.bridge.BrigeFindToSaoyisaoFragmentPlus;
import com.welberel.highway2.app.feature.main.view.DataSyncProgressDialog;
import com.welberel.highway2.app.feature.officework.chart.LocalDataListFragment;
import com.welberel.highway2.app.feature.officework.chart.SysMessageFragment;
import com.welberel.highway2.app.feature.projectmanage.fragment.PMSgjcMainListFragment;
import com.welberel.highway2.app.feature.safetymanage.fragment.SMSafetyListFragment;
import com.welberel.highway2.app.feature.unable.PendingListFragment;
import com.welberel.highway2.app.util.DownLoadFileThead;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.ListViewUtil;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.MyToastUtil;
import com.welberel.highway2.app.util.UnicodeUtil;
import com.welberel.highway2.app.util.UpdateZhifaCheckDataThead;
import com.welberel.highway2.app.util.gps.PositionUtil;
import com.welberel.highway2.app.util.onDownloginterface.OnDownLoad;
import com.welberel.highway2.app.util.util.ToastUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xui.utils.StatusBarUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.paho.android.service.MqttService;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:首页 Fragment
 */
public class HomeFragment extends OBHttpCommFragement{

    /**
     * Created by initlatlng on each load; stopped, destroyed and set to null once a road or
     * address is shown, or in onPause and onDestroy, and each of those release sites checks for
     * null first.
     */
    private AMapLocationClient aMapLocationClient;
    private Location mLocation = null;
    /**
     * Set true by initMyLocation once the road or address text is non-empty, and reset by
     * loadData; while it is false, location updates may broadcast coordinates and the client keeps
     * running.
     */
    private boolean IsSetLocation = false;

    @BindView(R.id.main_home_map_frame)
    FrameLayout mainFramelayout;
    @BindView(R.id.home_list_empty_view)
    ListEmptyView mHomeListView;
    @BindView(R.id.local_msg_contianer)
    LinearLayout local_msg_contianer;

    @BindView(R.id.to_project_manage)
    Button mBtnToProjectManage;

    @BindView(R.id.to_safety_manage)
    Button to_safety_manage;

    @BindView(R.id.to_shaoma)
    Button mBtnToShaoma;

    @BindView(R.id.to_gjgx)
    Button mBtnToGjgx;

    @BindView(R.id.to_bridge_ewm)
    Button mBtnToBridgeEwm;

    @BindView(R.id.to_conical_barrel)
    Button mBtnToConical;
    @BindView(R.id.home_head_map_view)
    View home_head_map_view;

    /**
     * Request code given to the HMS scanner; the result comes back as an ActivityResultEvent and
     * is matched against this value there, not in onActivityResult.
     */
    public static final int REQUEST_CODE_SCAN = 102;

    /**
     * Counts location updates that arrive while IsSetLocation is false; coordinates are broadcast
     * only while it is 0, and because the shown code only increments it, that happens once per
     * fragment instance.
     */
    private int sendPushIndex = 0;
    private SyncScrollHelper syncScrollHelper;
    @BindView(R.id.searchEdit)
    TextView searchEdit;
    @BindView(R.id.msg_new_home)
    TextView msg_new;
    @BindView(R.id.tongzhi_text_fra)
    FrameLayout tongzhi_text_fra;
    @BindView(R.id.location_weather_lin)
    LinearLayout location_weather_lin;
    @BindView(R.id.home_my_model_bars)
    GridView my_model_bars;
    /**
     * Rebuilt by initMyModel on every pass over the current UserGongNengModelList; the grid click
     * handler indexes that same list by position, so the adapter and the list must stay in step.
     */
    private MessegeBarsAdapter adapter;
    private LayoutInflater inflater;
    // 我常用的模块，也就是显示的功能按钮模块
    private List<TulianSys_UserModel> UserGongNengModelList = new ArrayList<>();
    // 统计的view展示
    private List<Object> UserTJModelList = new ArrayList<>();
    // 除了统计view展示view，存到另一个地方保持便于刷新
    private HashMap<String, Object> tjViewMap = new HashMap<>();
    /**
     * Shared helper whose table name is switched with setTableName before each open in
     * getMyVersion and getOrgMoudle; it is constructed with a null table name.
     */
    private BasicTable basicTable;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    AZPatrolStatisticsView azPatrolStatisticsView;
    @BindView(R.id.home_nest_scrollview)
    NestedScrollView nestedScrollView;
    @BindView(R.id.home_main_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.now_city_txt)
    TextView now_city_txt;
    @BindView(R.id.weather_wind_txt)
    TextView weather_wind_txt;
    @BindView(R.id.weather_now_txt)
    TextView weather_now_txt;
    @BindView(R.id.weather_bewrite_txt)
    TextView weather_bewrite_txt;

    @BindView(R.id.weather_yubao_txt)
    TextView weather_yubao_txt;

    @BindView(R.id.shijian_txt)
    TextView shijian_txt;
    /**
     * Latest live weather description; it is static, so it outlives this fragment instance, and it
     * is also saved through GlobalData.saveweather.
     */
    public static String weatherStr = "";
    private LoadingDialog loaddialog;// 加载框

    /**
     * Recomputed on every initMyModel pass: isHavegzw tells whether any of the six structure
     * statistics (桥梁, 隧道, 涵洞, 服务区, 收费站, 标识标牌) is present, and gzwOneIndex keeps the list index of
     * the first one, with -1 meaning none yet.
     */
    private boolean isHavegzw = false;
    private int gzwOneIndex = -1;
    private DataSyncProgressDialog mDataSyncProgressDialog;
    @BindView(R.id.home_appbar_lin)
    LinearLayout mHomeAppBarLin;
    private LinearLayout tj_structure_lin;//建筑物统计的layout
    private View structure_Container;//建筑物统计的外壳
    @BindView(R.id.tj_model_lin)
    LinearLayout tj_model_lin;

    /**
     * Sum of rows with UploadState=0 over every table in
     * DBCommon.TableName_UploadObjectShowClass_Mapping; it is recounted from zero on each
     * initMyModel pass.
     */
    private Integer dataNums = 0;
    public HomeFragment() {
        super(R.layout.tl_home_fragment, null);
    }

    @Override
    public String getRequestTag() {
        return "HomeFragment";
    }

    @Override
    protected boolean isNeedIdentityRequest() {
        return true;
    }

    @Override
    protected int getTitleBarIdX() {
        return 0;
    }

    @Override
    protected void initContent() {
        // Setup runs in a fixed order: layout and scroll helpers, shortcut buttons, the loading
        // dialog and refresh listener, grid clicks, the road list and location, the version check,
        // topics and service, and finally the city lookup. The first data load itself comes from
        // autoRefresh firing the refresh listener.
        inflater = LayoutInflater.from(basicActivity);
        // The structure statistics shell is inflated once with no parent; initMyModel attaches it
        // to tj_model_lin when the first structure statistic appears and detaches it when none is
        // left.
        structure_Container= inflater.inflate(R.layout.tl_tj_structrue_view,null);
        tj_structure_lin = structure_Container.findViewById(R.id.tj_structure_lin);
        // 设置home页面的标题栏的高度
        int heightX = StatusBarUtils.getStatusBarHeight(getContext()) + QMUIDisplayHelper.dp2px(getContext(), 48);
        // Minimum app-bar height is the status bar height plus 48dp, both in pixels; for example,
        // a 72px status bar at density 3 gives 72 + 144 = 216px.
        mHomeAppBarLin.setMinimumHeight(heightX);
        //根据标题栏高度，对中间内容调整marginBottom
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) refreshLayout.getLayoutParams();
        // The same pixel value becomes the refresh layout's bottom margin, so the content area and
        // the collapsed title bar follow one calculation.
        layoutParams.setMargins(0, 0, 0, heightX);
        refreshLayout.setLayoutParams(layoutParams);
        //布局完成后再按地图区域高度同步列表滚动
        mainFramelayout.post(() -> {
            // Runs after layout, when getHeight returns the measured map frame height instead of
            // 0; because post defers the task to a later message, syncScrollHelper is already
            // assigned by the time it runs.
            int mainFramelayoutHeight = mainFramelayout.getHeight();
            syncScrollHelper.syncListScroll(mainFramelayoutHeight);
        });
        // SyncScrollHelper receives this fragment and builds its layout now; its list scroll is
        // synced later from the posted task above.
        syncScrollHelper = new SyncScrollHelper(HomeFragment.this);
        syncScrollHelper.initLayout();

        // All six shortcut buttons start hidden; their click targets are still wired below, so
        // each works whenever its button is shown.
        mBtnToBridgeEwm.setVisibility(View.GONE);
        mBtnToConical.setVisibility(View.GONE);
        mBtnToShaoma.setVisibility(View.GONE);
        mBtnToGjgx.setVisibility(View.GONE);
        mBtnToProjectManage.setVisibility(View.GONE);
        to_safety_manage.setVisibility(View.GONE);
        mBtnToConical.setOnClickListener(view -> startFragment(new ConicalBarrelMainFragment()));
        to_safety_manage.setOnClickListener(view -> startFragment(new SMSafetyListFragment()));
        mBtnToProjectManage.setOnClickListener(view -> startFragment(new PMSgjcMainListFragment()));
        mBtnToShaoma.setOnClickListener(view ->
        {
            // Scans every HMS code type; the result is delivered with REQUEST_CODE_SCAN and
            // handled in onEventMainThread(ActivityResultEvent).
            ScanUtil.startScan(basicActivity, REQUEST_CODE_SCAN, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.ALL_SCAN_TYPE).create());
        });
        mBtnToGjgx.setOnClickListener(view -> startFragment(new ToolsFragment(3, "定位轨迹")));
        // Opens the bridge lookup directly with a fixed identifier and the type brige, the same
        // call a scanned brige code reaches through handleEWM.
        mBtnToBridgeEwm.setOnClickListener(view -> BrigeFindToSaoyisaoFragmentPlus.ShowBrigeFindToSaoyisaoFragmentPlus(HomeFragment.this, "{A63070D9-A6D0-45AA-8067-F8A3701B8109}", "brige"));
        //执法单位同步检查数据
        if (getUserInfo() != null && getUserInfo().getOrgType().indexOf("执法") > -1) {
            // Only when the user's organisation type contains 执法 does a background task with the
            // key zhifaCheckDown start; its progress, success and failure callbacks are all empty,
            // so the screen does not react to the outcome.
            new UpdateZhifaCheckDataThead(new OnDownLoad() {
                @Override
                public void onDownloadProgress(Integer... values) {
                }

                @Override
                public void onDownloadSucc(String feliType) {


                }

                @Override
                public void onDownkoadFail(String msg) {
                }
            }, basicActivity).execute("zhifaCheckDown");
        }
        basicTable = new BasicTable(basicActivity, null);
        // The loading dialog is shown at once and can cancel this fragment's tagged HTTP requests;
        // ParserAndProcessData, getMyVersion and the end of initMyModel dismiss it.
        loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        loaddialog.show();
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));

        // Each pull, and the autoRefresh after 200ms below, calls loadData; load-more is switched
        // off, so only pull-down refresh fires the listener.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData());
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.autoRefresh(200);
        searchEdit.setOnClickListener(clickListener);
        tongzhi_text_fra.setOnClickListener(clickListener);
        location_weather_lin.setOnClickListener(clickListener);
        home_head_map_view.setVisibility(View.VISIBLE);
        // Grid position maps straight into UserGongNengModelList, including the synthetic 全部 entry
        // that initMyModel appends; when ModelCenterFragment.openModule reports that it could not
        // open the module, the user is offered an app upgrade.
        my_model_bars.setOnItemClickListener((parent, view, position, id) ->
        {

            TulianSys_UserModel tulianSys_userModel = UserGongNengModelList.get(position);
            boolean openWith = ModelCenterFragment.openModule(this, getRequestTag(), tulianSys_userModel);
            if (!openWith) {
                showUpdateDialog();
            }
        });

        // The road list is loaded before any statistic view is created, because initMyModel hands
        // it to each new view through setRoadList.
        allRoadList = getAllRoad();
        // Starts locating before the first refresh; loadData starts it again on every refresh.
        initlatlng();
        // Module version check; when the server version is newer, getOrgMoudle downloads the
        // modules and rebuilds the home screen.
        getMyVersion();
        LinkedHashSet<String> topicsset = new LinkedHashSet<>();
        topicsset.add(getUserInfo().getOrganStrucCode().trim());
        // Strips hyphens and braces from the user id, so {ab-cd} becomes abcd; the cleaned id
        // becomes both the device id and a topic. The same cleaning is applied to the group id
        // below.
        String userID = getUserInfo().getUserID();
        if (userID.indexOf("-") > -1) {
            userID = userID.replace("-", "");
        }
        if (userID.indexOf("{") > -1) {
            userID = userID.replace("{", "");
        }
        if (userID.indexOf("}") > -1) {
            userID = userID.replace("}", "");
        }
        String GroupId = getUserInfo().getGroupId();
        if (GroupId.indexOf("-") > -1) {
            GroupId = GroupId.replace("-", "");
        }
        if (GroupId.indexOf("{") > -1) {
            GroupId = GroupId.replace("{", "");
        }
        if (GroupId.indexOf("}") > -1) {
            GroupId = GroupId.replace("}", "");
        }
        // The previous device id is read before it is overwritten, so a running service is told to
        // reconnect only when a different user id has signed in.
        String oldDeviceID = GlobalData.getInstance().getDeviceID();
        GlobalData.getInstance().setDeviceID(userID);
        // Topic set: the cleaned user id, the organisation code, the cleaned group id and three
        // fixed codes, stored in GlobalData before the service is started or told to reconnect.
        Set<String> topics = new HashSet<>();
        topics.add(userID);
        topics.add(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        topics.add(GroupId);
        topics.add("1001000");
        topics.add("1001001");
        topics.add("1001002");
        GlobalData.getInstance().setTopics(topics);
        // If the service is not running, it is started as a foreground service on releases above
        // Android O and as a plain service otherwise; if it is running, a reconnect broadcast is
        // sent only when the user id changed, and nothing happens for the same user.
        if (!Constants.isServiceRunning(basicActivity, MqttService.class.getName())) {
            Intent mqttIntent = new Intent(basicActivity, MQTTService.class);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                basicActivity.startForegroundService(mqttIntent);
            } else {
                basicActivity.startService(mqttIntent);
            }
        } else {
            if (!userID.equals(oldDeviceID)) {
                Intent intentReConn = new Intent("resart_mqtt_DisConnection_to_recon_ACTION");
                Bundle intentBundle = new Bundle();
                intentReConn.putExtras(intentBundle);
                basicActivity.sendBroadcast(intentReConn);
            }
        }

        // Runs on an io thread. When the organisation code is longer than 6 characters, the
        // T_Sys_organ row whose OrgStrucCode equals its first six characters supplies
        // ServerInfo.CURRENT_CITY; for example, code 510100123 looks up 510100. Shorter codes
        // leave CURRENT_CITY unchanged, and the main-thread subscriber has an empty body.
        Observable.create(emitter -> {
            if (GlobalData.getInstance().getUserInfo().getOrganStrucCode().length() > 6) {
                BasicTable basicTable = new BasicTable(basicActivity, "T_Sys_organ");
                if (basicTable.open()) {
                    Cursor cursor = null;
                    try {
                        basicTable.beginTransaction();
                        cursor = basicTable.select("OrgStrucCode=" + GlobalData.getInstance().getUserInfo().getOrganStrucCode().substring(0, 6));
                        List objectList = basicTable.toObjectListNormalObjPlus(cursor, EntityInfo.class);
                        basicTable.endTransaction();
                        if (objectList != null && objectList.size() > 0) {
                            ServerInfo.CURRENT_CITY = ((EntityInfo) objectList.get(0)).getOrganName();
                            Log.d("tjl", "当前城市:CURRENT_CITY" + ServerInfo.CURRENT_CITY);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();

                    } finally {
                        cursor.close();
                        basicTable.endTransaction();
                    }

                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                });
        initWeatherNoticeDialog();
    }

    /**
     * Refresh body: clears IsSetLocation so that a new location reading can fill in the road text
     * again, restarts locating, rebuilds modules unless a module download is in flight, then
     * requests pending items and the unread message count.
     */
    private void loadData() {
        IsSetLocation = false;
        // 地图
        initlatlng();
        // While isUpdateOrgMoudle is true, getOrgMoudle is still running and will call
        // initMyModel(true) itself on success, so a rebuild here would only repeat the work from
        // the old table contents.
        if (!isUpdateOrgMoudle) {
            Log.d("tjl", "自动刷新执行initMyModel");
            initMyModel(true);
        }
        GetPendingRequest();


        // When no last-seen time is stored for the group, the current time formatted with
        // zDateFormat is sent instead.
        String localSeeTime = GlobalData.getInstance().getGroupMsgRecordSeeTime(getUserInfo().getGroupId());
        if ("".equals(localSeeTime)) {
            localSeeTime = Constants.zDateFormat.format(new Date());
        }
        Log.e(getRequestTag(), "localSeeTime" + localSeeTime);
        getMsgRecordCount((OBHttpCommProvider) getOBHttpCommProvider(), 4, 1, getUserInfo().getGroupId(), getUserInfo().getUserID(), localSeeTime);
    }

    /**
     * 待办获取
     */
    private void GetPendingRequest() {
        // The Parameter array holds the user id, the organisation code, then 1, 3 and 1; JsonUtils
        // Base64-encodes the JSON before it is posted.
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        array.put(getUserInfo().getUserID());
        array.put(getUserInfo().getOrganStrucCode());
        array.put(1);
        array.put(3);
        array.put(1);
        try {
            jsonObject.put("Parameter", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonString = JsonUtils.toBase64(jsonObject.toString());
        PostRequest postRequest = XHttp.post(ServerInfo.SERVER_GET_pendingl).upJson(jsonString).keepJson(true);
        postRequest.execute(String.class).subscribeWith(new TipRequestSubscriber<String>() {

            @Override
            protected void onSuccess(String result) {

                // A non-JSON reply shows an error toast; a JSON reply without a result key is
                // ignored without any message.
                if (JSONUtil.isJson(result)) {
                    cn.hutool.json.JSONObject responseData = JSONUtil.parseObj(result);
                    if (responseData.containsKey("result")) {
                        cn.hutool.json.JSONArray result1 = responseData.getJSONArray("result");
                        try {

                            JSONArray resultjsonArry = new JSONArray(result1.toString());
                            Log.e(getRequestTag(), resultjsonArry.toString());
                            // total takes the value of every element whose text mentions total, so
                            // the last such element wins; for example, result [{total:2},{...}]
                            // gives 2. The substring test runs on the whole element text, and a
                            // getInt failure lands in the catch below.
                            int total = 0;
                            if (resultjsonArry.length() > 0) {
                                for (int i = 0; i < resultjsonArry.length(); i++) {
                                    JSONObject jsonObject = resultjsonArry.getJSONObject(i);
                                    if (jsonObject.toString().indexOf("total") > -1) {
                                        total = jsonObject.getInt("total");
                                    }
                                    PendingInfo info = new PendingInfo();
                                    info.fromJson(jsonObject);
                                }
                                // With total 0 no banner is built, and a banner added earlier
                                // stays where it is.
                                if (total > 0) {
                                    // A fresh banner is inflated on each reply with total above 0,
                                    // but it is attached only when local_msg_contianer has no
                                    // child tagged 待办事项, so repeated refreshes keep one banner and
                                    // its first click handler.
                                    View inflate = inflater.inflate(R.layout.tl_gd_txtview, null, false);
                                    inflate.setOnClickListener(view ->
                                    {
                                        // A tap builds an OBHttpRequest for the same pending
                                        // endpoint, with parameters user id, organisation code, 1,
                                        // 10, 1 and bundle index 1, and hands it to
                                        // PendingListFragment; the request is not sent from here.
                                        JSONObject jsonObject = new JSONObject();
                                        OBHttpRequest httpRequest = new OBHttpRequest();
                                        httpRequest.setLoopBack(false);
                                        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("index", 1);
                                        httpRequest.setRequestParams(bundle);
                                        httpRequest.setServerURL(ServerInfo.SERVER_GET_pendingl);
                                        try {
                                            JSONArray array = new JSONArray();
                                            array.put(getUserInfo().getUserID());
                                            array.put(getUserInfo().getOrganStrucCode());
                                            array.put(1);
                                            array.put(10);
                                            array.put(1);
                                            jsonObject.put("Parameter", array);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        httpRequest.setJsonString(jsonObject.toString());
                                        startFragment(new PendingListFragment(httpRequest), true, "PendingListFragment", getRequestTag());
                                    });
                                    // 待办提示只加一次，刷新时不再重复添加
                                    if (local_msg_contianer.findViewWithTag("待办事项") == null) {
                                        inflate.setTag("待办事项");
                                        local_msg_contianer.addView(inflate);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    MyToastUtil.showShort(getContext(), "加载失败，返回数据格式异常");
                }
            }

            @Override
            public void onError(ApiException e) {
                Log.d("tjl", "请求失败" + e.getDisplayMessage());
            }
        });
    }

    @Override
    protected OBHttpCommFragement.DataResult ParserAndProcessData(OBHttpRequest request,
                                                                  OBHttpResponse response) {
        // Any reply through the base HTTP path closes the loading dialog first, whatever its
        // index.
        if (loaddialog != null && loaddialog.isShowing()) {
            loaddialog.dismiss();
        }
        DataResult result = DataResult.DR_NORMAL_DATA;
        Bundle reqArg = request.getRequestParams();
        // The bundle's index picks the handler: 0 is the road or place reply parsed by
        // initMyLocation, and 4 is the unread message count; other values fall to default and
        // return DR_NORMAL_DATA.
        int operation_type = reqArg.getInt("index");

        switch (operation_type) {
            case 0:
                result = initMyLocation(request, response);
                break;


            case 4: {
                JSONArray array = getResultContent(response);
                // A null array maps to DR_EMPTY_DATA_RECORD, while an empty array keeps
                // DR_NORMAL_DATA and leaves the badge as it was. Otherwise only the first
                // element's count matters: count 3 shows msg_new, and count 0 hides it.
                if (array == null) {
                    result = DataResult.DR_EMPTY_DATA_RECORD;
                }
                if (array != null && array.length() > 0) {
                    try {
                        JSONObject object = array.getJSONObject(0);
                        if (object.getInt("count") > 0) {
                            msg_new.setVisibility(View.VISIBLE);
                        } else {
                            msg_new.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }
            break;

            default:
                break;

        }


        return result;
    }

    /**
     * Shared by the search box, the notice frame and the location/weather strip; the first two
     * open fragments on this fragment's back stack, and the third starts MapSelectActivity.
     */
    private View.OnClickListener clickListener = view -> {
        switch (view.getId()) {

            case R.id.searchEdit:
                startFragment(new SousuoFrament(), true, "SousuoFrament", getRequestTag());
                break;
            case R.id.tongzhi_text_fra:

                startFragment(new SysMessageFragment(), true, "SysMessageFragment", getRequestTag());

                break;
            case R.id.location_weather_lin:
                Intent intent = new Intent();
                intent.setClass(basicActivity, MapSelectActivity.class);
                startActivity(intent);
                break;
            default:
        }
    };

    /**
     * 初始化我的 要用到的常用功能的 模块 库
     */
    private void initMyModel(boolean isForce) {
        // Rebuilds the whole home body from Tulian_Sys_User_Model: grid modules, the local
        // unuploaded banner and statistic views, then hides stale views, ends the refresh and
        // clears isUpdateOrgMoudle. isForce only decides whether cached statistic views reload
        // their content.
        BasicTable moudle_table = new BasicTable(basicActivity, "Tulian_Sys_User_Model");
        UserGongNengModelList.clear();
        if (moudle_table.open()) {
            try {
                // The 任务派发 queries before and after the sequence sync only feed log lines.
                Cursor cursor = moudle_table.selectBySql("select * from Tulian_Sys_User_Model"
                        + " where  ModelName = '任务派发' ");
                if (cursor != null && cursor.getCount() > 0) {
                    List objectList = moudle_table.toObjectListPlus(cursor, TulianSys_UserModel.class);
                    Log.d("tjl", "得到任务派发1:" + objectList.size());
                }
                cursor.close();
                // For this user's rows, whichever sequence is set is copied into the unset one:
                // MainXuhao 0 with TJDataXuHao 3 becomes 3/3, and the next statement turns
                // MainXuhao 5 with TJDataXuHao 0 into 5/5. Afterwards each such row has both
                // values zero or both non-zero.
                String sql1 = "update Tulian_Sys_User_Model set MainXuhao=TJDataXuHao where TJDataXuHao<>0 and MainXuhao=0"
                        + " and UserId='" + getUserInfo().getUserID() + "'";
                moudle_table.excuteSQL(sql1);
                String sql2 = "update Tulian_Sys_User_Model set TJDataXuHao=MainXuhao where MainXuhao<>0 and TJDataXuHao=0"
                        + " and UserId='" + getUserInfo().getUserID() + "'";
                moudle_table.excuteSQL(sql2);

                Cursor cursor1 = moudle_table.selectBySql("select * from Tulian_Sys_User_Model"
                        + " where  ModelName = '任务派发' ");
                if (cursor1 != null && cursor1.getCount() > 0) {
                    List objectList = moudle_table.toObjectListPlus(cursor1, TulianSys_UserModel.class);
                    Log.d("tjl", "得到任务派发2:" + objectList.size());
                }
                cursor1.close();
                // Grid modules are this user's rows with a non-zero MainXuhao and ClickNumber 1,
                // ordered by MainXuhao; when there are no such rows, the list stays the empty list
                // cleared above.
                Cursor cursor2 = moudle_table
                        .select("MainXuhao<>0 and ClickNumber=1 and UserId='"
                                + getUserInfo().getUserID() + "' order by MainXuhao asc");// 升序
                if (cursor2 != null) {
                    if (cursor2.getCount() > 0) {
                        UserGongNengModelList = moudle_table.toObjectListPlus(cursor2, TulianSys_UserModel.class);
                        Log.d("tjl", "ClickNumber=1的size=" + UserGongNengModelList.size());
                        UserGongNengModelList.forEach(model -> {
                            Log.d("tjl", "modelName=" + model.getModelName());
                        });

                    }
                    cursor2.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                moudle_table.close();
            }
        }
        // 初始化到view上进行排序
        UserTJModelList.clear();
        // Statistic models are every row of this user with a non-zero TJDataXuHao, ordered by it;
        // that order decides where new statistic views are appended.
        if (moudle_table.open()) {
            try {
                moudle_table.beginTransaction();
                Cursor cursor = moudle_table
                        .select("TJDataXuHao<>0  and UserId='" + getUserInfo().getUserID()
                                + "' order by TJDataXuHao asc");
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        UserTJModelList = moudle_table.toObjectList(cursor, TulianSys_UserModel.class);
                    }
                    cursor.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                moudle_table.setTransactionSuccessful();
                moudle_table.endTransaction();
                moudle_table.close();
            }
        }


        Log.e(getRequestTag(), "功能点数" + UserGongNengModelList.size() + "统计点数:" + UserTJModelList.size());


        // A synthetic 全部 entry with ModelId 0 is appended after the stored modules, so it comes
        // last unless the dedupe below removes it.
        if (UserGongNengModelList != null) {
            TulianSys_UserModel model = new TulianSys_UserModel();
            model.setModelId("0");
            model.setModelName("全部");
            UserGongNengModelList.add(model);
            // 到对象里判断是否存在同名称的模块对象，防止重复
            for (int i = 0; i < UserGongNengModelList.size(); i++) {
                // Duplicates are found by checking each i against every j; on a match, j is
                // removed and i steps back so the same position is scanned again. Later copies are
                // the ones removed: [A, B, A, 全部] loses index 2 and becomes [A, B, 全部]. A stored
                // module named 全部 therefore outlives the synthetic one.
                TulianSys_UserModel tulianSys_userModel = UserGongNengModelList.get(i);
                for (int j = 0; j < UserGongNengModelList.size(); j++) {
                    TulianSys_UserModel tulianSys_userModel1 = UserGongNengModelList.get(j);
                    //防止模块名重名
                    Boolean isyong = tulianSys_userModel.getModelName().equals(tulianSys_userModel1.getModelName()) & i != j;
                    if (isyong) {
                        UserGongNengModelList.remove(j);
                        i = i - 1;
                        break;
                    }

                }
            }
            // A new adapter is built on each pass over the current list; the grid height is then
            // set from its children, passing 4, before the adapter is notified.
            adapter = new MessegeBarsAdapter(HighwayApplication.getInstance(), basicActivity, UserGongNengModelList, 1);
            my_model_bars.setAdapter(adapter);
            ListViewUtil.setGridViewHeightBasedOnChildren(my_model_bars, getResources(), 4);
            adapter.notifyDataSetChanged();
        }


        // 对于统计展示
        dataNums = 0;
        // Counts unuploaded rows across the mapped tables, skipping any table that fails to open;
        // for example, counts 3, 0 and 2 give dataNums 5 and the banner text 本地未上传数据：5条.
        for (Map.Entry<String, Class> entry : DBCommon.TableName_UploadObjectShowClass_Mapping.entrySet()) {
            String tableName = entry.getKey();
            Log.e(getRequestTag(), tableName);
            BasicTable bt = new BasicTable(basicActivity, tableName);
            // 判断是否还有未上传数据，有则加上本地未上传数据统计view
            if (bt.open()) {
                bt.beginTransaction();
                try {
                    Cursor cursor = bt.select("UploadState=0");
                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            dataNums = dataNums + cursor.getCount();
                        }
                    }
                    cursor.close();

                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    bt.setTransactionSuccessful();
                    bt.endTransaction();
                    bt.close();
                }
            }
        }

        // tjViewMap caches inflated statistic views under their model names and the banner under
        // LocalView; later passes only toggle visibility and reinitialise them instead of
        // inflating again. The cached banner hides when the count drops to 0.
        if (tjViewMap.containsKey("LocalView")) {
            View tjView = (View) tjViewMap.get("LocalView");
            if (dataNums > 0) {
                tjView.setVisibility(View.VISIBLE);
                if (tjView instanceof OnInitialContentViewListener) {
                    ((OnInitialContentViewListener) tjView).initialContentView();
                }
            } else {
                tjView.setVisibility(View.GONE);
            }

        } else {
            // The banner is created only on a pass where rows are waiting; it is inflated with
            // tj_model_lin for layout parameters but added to local_msg_contianer, and a tap opens
            // LocalDataListFragment.
            if (dataNums > 0) {
                mHomeListView.setVisibility(View.GONE);

            }
            if (dataNums > 0) {
                View localItem = inflater.inflate(R.layout.tl_local_data_view, tj_model_lin, false);
                TextView local_data_num_txt = localItem.findViewById(R.id.local_data_num_txt);
                local_data_num_txt.setText("本地未上传数据：" + dataNums + "条");

                TextView now_dates = localItem.findViewById(R.id.now_dates);
                now_dates.setText(Constants.lookDateFormat.format(new Date()));

                if (localItem instanceof OnInitialContentViewListener) {
                    OnInitialContentViewListener onInitialContentViewListener = (OnInitialContentViewListener) localItem;
                    onInitialContentViewListener.setRoadList(allRoadList);
                    onInitialContentViewListener.prepareInitial(null);
                }
                localItem.setOnClickListener(view -> startFragment(new LocalDataListFragment(), true, "LocalDataListFragment", getRequestTag()));
                local_msg_contianer.addView(localItem);

                tjViewMap.put("LocalView", localItem);
            }

        }

        // The structure flags restart on each pass and are set again as the loop meets the 桥梁, 隧道,
        // 涵洞, 服务区, 收费站 or 标识标牌 statistics.
        isHavegzw = false;
        gzwOneIndex = -1;
        // 初始化到view上
        if (UserTJModelList != null) {
            if (UserTJModelList.size() > 0) {
                mHomeListView.setVisibility(View.GONE);
            }
            if (UserTJModelList.size() > 0) {
                for (int i = 0; i < UserTJModelList.size(); i++) {
                    TulianSys_UserModel userTJModel = (TulianSys_UserModel) UserTJModelList.get(i);
                    // Models without an entry in DBCommon.tongji_view_toHome_Mapping have no home
                    // view and are skipped.
                    if (!DBCommon.tongji_view_toHome_Mapping.containsKey(userTJModel.getModelName())) {
                        continue;
                    }
                    // A cached view is shown again and reloaded through initialContentView only
                    // when isForce is true; it stays in whatever container it was first added to.
                    if (tjViewMap.containsKey(userTJModel.getModelName())) {
                        View tjView = (View) tjViewMap.get(userTJModel.getModelName());
                        tjView.setVisibility(View.VISIBLE);
                        if (isForce) {
                            if (tjView instanceof OnInitialContentViewListener) {
                                ((OnInitialContentViewListener) tjView).initialContentView();

                            }
                        }

                        switch (userTJModel.getModelName()) {
                            case "桥梁统计":
                                isHavegzw = true;
                                if (gzwOneIndex == -1) {
                                    gzwOneIndex = i;
                                }
                                break;
                            case "隧道统计":
                                isHavegzw = true;
                                if (gzwOneIndex == -1) {
                                    gzwOneIndex = i;
                                }

                                break;
                            case "涵洞统计":
                                isHavegzw = true;
                                if (gzwOneIndex == -1) {
                                    gzwOneIndex = i;
                                }

                                break;
                            case "服务区统计":
                                isHavegzw = true;
                                if (gzwOneIndex == -1) {
                                    gzwOneIndex = i;
                                }
                                break;
                            case "收费站统计":
                                isHavegzw = true;
                                if (gzwOneIndex == -1) {
                                    gzwOneIndex = i;
                                }
                                break;

                            case "标识标牌统计":
                                isHavegzw = true;
                                if (gzwOneIndex == -1) {
                                    gzwOneIndex = i;
                                }
                                break;
                        }


                    } else {
                        // New statistic view: it is inflated from the layout id mapped to the
                        // model name, given the road list and prepareInitial(null) when it
                        // implements OnInitialContentViewListener, and given this fragment as
                        // parent when it implements ToolsFragment.FragmentListener.
                        int tjViewId = (Integer) DBCommon.tongji_view_toHome_Mapping.get(userTJModel.getModelName());
                        View tjView = inflater.inflate(tjViewId, null);
                        if (tjView != null) {
                            if (tjView instanceof OnInitialContentViewListener) {
                                OnInitialContentViewListener onInitialContentViewListener = (OnInitialContentViewListener) tjView;
                                onInitialContentViewListener.setRoadList(allRoadList);
                                onInitialContentViewListener.prepareInitial(null);
                            }
                            if (tjView instanceof ToolsFragment.FragmentListener) {
                                ToolsFragment.FragmentListener fragmentListener =
                                        (ToolsFragment.FragmentListener) tjView;
                                fragmentListener.setParentFragment(this);
                            }
                            // 这里要对view加点击事件
                            tjView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A tap opens the fragment for every entry in
                                    // DBCommon.ModelName_FragmentList whose trimmed ModelName
                                    // equals the model's trimmed name; with no match, the tap does
                                    // nothing.
                                    List<HashMap<String, Object>> hashMapList = DBCommon.ModelName_FragmentList;
                                    for (HashMap<String, Object> hashMap : hashMapList) {
                                        String fraName = hashMap.get("ModelName").toString().trim();
                                        String tulianSys_userModelName = userTJModel.getModelName().trim();
                                        if (fraName.equals(tulianSys_userModelName)) {
                                            ModelCenterFragment.openFragmentByModelName(hashMap, HomeFragment.this, getRequestTag());
                                        }

                                    }
                                }
                            });
                            // Placement: the six structure statistics go into tj_structure_lin,
                            // each wrapped by addStructureView, and the shell joins tj_model_lin
                            // when the first of them on this pass is new. 养护巡查 is cached but added
                            // to no container, and every other statistic is appended to
                            // tj_model_lin in TJDataXuHao order.
                            switch (userTJModel.getModelName()) {
                                case "桥梁统计":
                                    isHavegzw = true;
                                    if (gzwOneIndex == -1) {
                                        gzwOneIndex = i;
                                        tj_model_lin.addView(structure_Container);
                                    }
                                    addStructureView(tjView);
                                    break;
                                case "隧道统计":
                                    isHavegzw = true;
                                    if (gzwOneIndex == -1) {
                                        gzwOneIndex = i;
                                        tj_model_lin.addView(structure_Container);
                                    }
                                    addStructureView(tjView);
                                    break;
                                case "涵洞统计":
                                    isHavegzw = true;
                                    if (gzwOneIndex == -1) {
                                        gzwOneIndex = i;
                                        tj_model_lin.addView(structure_Container);
                                    }
                                    addStructureView(tjView);
                                    break;
                                case "服务区统计":
                                    isHavegzw = true;
                                    if (gzwOneIndex == -1) {
                                        gzwOneIndex = i;
                                        tj_model_lin.addView(structure_Container);
                                    }
                                    addStructureView(tjView);
                                    break;
                                case "收费站统计":
                                    isHavegzw = true;
                                    if (gzwOneIndex == -1) {
                                        gzwOneIndex = i;
                                        tj_model_lin.addView(structure_Container);
                                    }
                                    addStructureView(tjView);
                                    break;

                                case "标识标牌统计":
                                    isHavegzw = true;
                                    if (gzwOneIndex == -1) {
                                        gzwOneIndex = i;
                                        tj_model_lin.addView(structure_Container);
                                    }
                                    addStructureView(tjView);
                                    break;

                                case "养护巡查":
                                    break;
                                default:
                                    tj_model_lin.addView(tjView);
                                    break;
                            }

                            // Cached even when not attached to any container, so later passes find
                            // it in tjViewMap and take the show/hide branch.
                            tjViewMap.put(userTJModel.getModelName(), tjView);

                        }
                    }

                }
            }
        }
        //没有的统计图隐藏
        if (tjViewMap != null && tjViewMap.size() > 0) {
            // Cached views whose name matches no current statistic model are hidden rather than
            // removed, so they can be reused when the model returns.
            List<String> removeModel = new ArrayList<>();
            for (String modelName : tjViewMap.keySet()) {
                boolean strin = false;
                for (TulianSys_UserModel model : (List<TulianSys_UserModel>) (List) UserTJModelList) {
                    if (modelName.equals(model.getModelName()) || "LocalView".equals(modelName)) {

                        // Any statistic that is still current and belongs to the structure group
                        // sets isHavegzw again, including cached ones the placement loop already
                        // counted.
                        if ("桥梁统计".equals(model.getModelName()) || "隧道统计".equals(model.getModelName())
                                || "涵洞统计".equals(model.getModelName()) || "服务区统计".equals(model.getModelName())
                                || "收费站统计".equals(model.getModelName())
                                || "标识标牌统计".equals(model.getModelName())) {
                            isHavegzw = true;
                        }
                        strin = true;
                    }
                }
                if (!strin) {
                    removeModel.add(modelName);
                }
            }
            for (String model : removeModel) {
                View tjView = (View) tjViewMap.get(model);
                tjView.setVisibility(View.GONE);
            }

        }
        // With no structure statistic left, the shell is detached from tj_model_lin, but only when
        // it is currently visible.
        if (!isHavegzw) {
            if (structure_Container.getVisibility() ==View.VISIBLE){
                tj_model_lin.removeView(structure_Container);
            }

        }

        if (refreshLayout != null) {
            // finishRefresh with a 200ms delay, success true and no-more-data false closes the
            // pull-to-refresh header.
            refreshLayout.finishRefresh(200, true, false);
        }

        if (loaddialog != null && loaddialog.isShowing()) {
            loaddialog.dismiss();
        }
        // Clearing isUpdateOrgMoudle here lets the next loadData rebuild modules again after a
        // download has finished.
        isUpdateOrgMoudle = false;
    }

    /**
     * Wraps one structure statistic in a tl_home_gzw_row and appends it to the shared
     * tj_structure_lin, returning that column.
     */
    private View addStructureView(View itemView) {
        View gzwItem = inflater.inflate(R.layout.tl_home_gzw_row, null);
        ((LinearLayout) gzwItem.findViewById(R.id.container_lin)).addView(itemView);
        tj_structure_lin.addView(gzwItem);
        return tj_structure_lin;
    }

    /**
     * Parses ResponseMsg, itself a JSON string inside the response data. A Road object puts the
     * road name in weather_wind_txt and direction,stake in weather_yubao_txt; for example,
     * RoadName G5, RoadDirection up and Stake K12 give up,K12 and store G5 K12 up as the current
     * address. Otherwise a Place object supplies formatted_address and hides the second line.
     */
    private OBHttpCommFragement.DataResult initMyLocation(OBHttpRequest request, OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        try {
            String myLocStr = response.getResponseData().getString("ResponseMsg");
            JSONObject json = new JSONObject(myLocStr);
            // The Road and Place tests search the whole JSON text, so a value containing Road
            // makes getJSONObject throw; the catch turns any such failure into
            // DR_INVALID_DATA_FRORMAT.
            if (json.toString().contains("Road")) {
                JSONObject Road = json.getJSONObject("Road");
                String stake = Road.optString("Stake");
                String RoadDirection = Road.optString("RoadDirection");
                String RoadName = Road.optString("RoadName");
                String Roadid = Road.optString("Roadid");
                Log.e(getRequestTag(), RoadName);
                weather_wind_txt.setText(RoadName.trim());
                weather_yubao_txt.setText(RoadDirection + "," + stake);
                GlobalData.getInstance().setNowAddress(RoadName + " " + stake + " " + RoadDirection, RoadName);
            } else {
                if (json.toString().indexOf("Place") > -1) {
                    JSONObject placeObj = json.getJSONObject("Place");
                    String formatted_address = placeObj.getString("formatted_address");
                    Log.e(getRequestTag(), formatted_address);
                    weather_wind_txt.setText(formatted_address);
                    weather_yubao_txt.setVisibility(View.GONE);
                }
            }
            // Once a non-empty location text is shown, IsSetLocation stops further coordinate
            // broadcasts and the location client is released; the next loadData resets the flag
            // and starts locating again.
            if (!weather_wind_txt.getText().toString().trim().equals("")) {
                IsSetLocation = true;
            }
            if (aMapLocationClient != null) {
                aMapLocationClient.stopLocation();
                aMapLocationClient.onDestroy();
                aMapLocationClient = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            result = DataResult.DR_INVALID_DATA_FRORMAT;
        }
        return result;
    }

    private boolean isUpdateOrgMoudle = false;
    /**
     * Road list read once in initContent and passed to each new statistic view.
     */
    private List<Object> allRoadList = new ArrayList<>();//获取全部的路线数据

    @Override
    @Subscribe
    public void onEventMainThread(ActivityResultEvent e) {
        // HMS scan results arrive as an EventBus event; only this request code with data is
        // handled, and only a HmsScan with a non-empty original value reaches handleEWM.
        if (e.getRequestCode() == REQUEST_CODE_SCAN && e.getData() != null) {
            Parcelable obj = e.getData().getParcelableExtra(ScanUtil.RESULT);
            Log.e("tjl", "HmsCan = " + obj);
            if (obj instanceof HmsScan) {
                if (!TextUtils.isEmpty(((HmsScan) obj).getOriginalValue())) {
                    String qrCodeInfo = ((HmsScan) obj).getOriginalValue();
                    Log.d("tjl", "扫描出来字符串=" + qrCodeInfo);
                    handleEWM(qrCodeInfo);
                }
            }
        }
    }


    @Subscribe
    public void onEventMainThread(BridgeQrCodeModuleEvent bridgeQrCodeModuleEvent) {
        // Nothing in the event is read here; it only triggers showDeprecatedAlert.
        showDeprecatedAlert();
    }

    @Subscribe
    public void onEventMainThread(UpdateHomeFragmentEvent event) {
        // Only marks the screen stale; the next onResume performs the scroll to the top and the
        // refresh.
        isUpdate = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 11003 with RESULT_OK is the second scanner path: the text comes from the result
        // extra and is re-decoded with UnicodeUtil.recodeISO before handleEWM.
        boolean requireScan = (requestCode == 11003);
        if (requireScan & (resultCode == Activity.RESULT_OK)) {
            Bundle bundle = data.getExtras();
            String scanRusult = bundle.getString("result");
            Log.e("tjl", "扫描结果" + UnicodeUtil.recodeISO(bundle.getString("result")));
            handleEWM(UnicodeUtil.recodeISO(bundle.getString("result")));
        }
    }

    private QMUITipDialog tipDialog;   //弹出对话框对象。

    private void handleEWM(String qrCodeInfo) {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)

                .setTipWord("解析中...")
                .create();
        tipDialog.show();

        // type and code are fields, reset on each scan and read by the delayed task when it runs,
        // not when it was posted.
        type = "";
        code = "";
        if (qrCodeInfo.startsWith("http:") || qrCodeInfo.startsWith("https:")) {
            if (qrCodeInfo.indexOf("?") > -1) {
                String paramas = qrCodeInfo.substring(qrCodeInfo.indexOf("?") + 1, qrCodeInfo.length());
                Log.e(getRequestTag(), "paramas" + paramas);
                String[] split = paramas.split("&");
                for (String prama : split) {
                    String[] prma = prama.split("=");
                    if (prma.length > 1) {
                        if (prma[0].equals("type")) {
                            type = prma[1];
                        }
                        if (prma[0].equals("id")) {
                            code = prma[1];
                        }
                    }

                }
            }
            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(code)) {
                {
                    MyToastUtil.showShort(getContext(), "二维码不能识别，请重新扫描!");

                    if (tipDialog != null && tipDialog.isShowing()) {
                        tipDialog.dismiss();
                    }
                    return;
                }
            } else {
                Log.e("tjl", "type=" + type + "code=" + code);


                if (refreshLayout != null) {
                    // Opens the target after 1000ms and closes the tip at that moment. brige and
                    // ftlj go to BrigeFindToSaoyisaoFragmentPlus with (code, type), while every
                    // other type goes to BrigeFindToSaoyisaoFragment with (type, code), so the
                    // argument order differs between the two.
                    refreshLayout.postDelayed(() -> {
                        // 关闭解析弹窗
                        if (tipDialog != null && tipDialog.isShowing()) {
                            tipDialog.dismiss();
                        }
                        if (TextUtils.equals(type, "brige") || TextUtils.equals("ftlj", type)) {
                            //ftlj 与 brige 两种桥梁二维码
                            BrigeFindToSaoyisaoFragmentPlus.ShowBrigeFindToSaoyisaoFragmentPlus(HomeFragment.this, code, type);
                        } else {
                            BrigeFindToSaoyisaoFragment.ShowBrigeFindToSaoyisaoFragment(HomeFragment.this, type, code);
                        }
                    }, 1000);
                }
            }

        } else {
            MyToastUtil.showShort(getContext(), "二维码不能识别，请重新扫描!");

            if (tipDialog != null && tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
            return;
        }


    }

    private String type = "";
    private String code = "";


    /*
    ----To obtain the current LatLng
    */
    private void initlatlng() {
        // Asks the base class for a client built with locationListener and 1000, registers the
        // listener again and starts locating; the new client replaces whatever aMapLocationClient
        // held.
        aMapLocationClient = getAMapLocationClient(locationListener, 1000);
        aMapLocationClient.setLocationListener(locationListener);
        aMapLocationClient.startLocation();
    }

    private WeatherSearchQuery yubaoquery;
    private WeatherSearchQuery shishiquery;
    private WeatherSearch mweathersearch;
    private LocalWeatherLive weatherlive ;
    private LocalWeatherForecast weatherforecast;
    private List<LocalDayWeatherForecast> forecastlist =null;
    private String cityname="成都市";
    boolean islistenerWeather = false;
    /**
     * Handler bound to the looper of the thread that constructs the fragment. It receives the AMap
     * city name, shows it, keeps it for the weather queries, releases the location client if a
     * road or address is already shown, and starts both weather searches only the first time.
     */
    private Handler cityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (now_city_txt != null) {
                now_city_txt.setText(msg.obj.toString());
                cityname=msg.obj.toString().trim();
                if (IsSetLocation) {
                    if (aMapLocationClient!=null){
                        aMapLocationClient.stopLocation();
                        aMapLocationClient.onDestroy();
                        aMapLocationClient=null;
                    }
                }
                if (!islistenerWeather) {
                    searchliveweather();
                    searchforcastsweather();
                    islistenerWeather=true;
                }
            }
        }
    };
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Converts the AMap coordinates with PositionUtil.gcj_To_Gps84; any reading whose
            // converted latitude or longitude is not positive, including an empty 0,0 result, is
            // ignored.
            Gps gps = PositionUtil.gcj_To_Gps84(aMapLocation.getLatitude(), aMapLocation
                    .getLongitude());// 高德坐标是系统坐标，计算公式应该走火星坐标转大地坐标，得到真实的经纬度数据
            if (gps.getWgLat() > 0 && gps.getWgLon() > 0) {
                // The AMap location object itself is overwritten with the converted values and
                // kept in mLocation; GlobalData receives them as strings together with a
                // lookDateFormat timestamp.
                mLocation=aMapLocation;
                mLocation.setLatitude(gps.getWgLat());
                mLocation.setLongitude(gps.getWgLon());
                GlobalData.getInstance().setNowLatLong(mLocation.getLatitude() + "", mLocation.getLongitude() + ""
                        , Constants.lookDateFormat.format(new Date()));
                // The city is posted to cityHandler only until the weather searches have started.
                if (aMapLocation.getCity() != null && !islistenerWeather) {
                    Message msg = new Message();
                    msg.obj = aMapLocation.getCity();
                    cityHandler.sendMessage(msg);
                    Log.e("地理编码", aMapLocation.getAdCode());
                }
                try {
                    // 如果没获取到地址，可以将获取到的经纬度发送到服务器取地址
                    if (!IsSetLocation) {
                        // While no road or address text is shown, the first reading broadcasts an
                        // AddTcpMsg with action 3, the user id, JD set to the longitude and WD to
                        // the latitude, as JSON bytes in the msg extra of InputService.SENDMSG;
                        // later readings only increment sendPushIndex.
                        if (sendPushIndex == 0) {
                            AddTcpMsg addTcpMsg = new AddTcpMsg();
                            addTcpMsg.setAction("3");
                            addTcpMsg.setUserID(GlobalData.getInstance().getUserInfo().getUserID());
                            addTcpMsg.setJD(mLocation.getLongitude());
                            addTcpMsg.setWD(mLocation.getLatitude());
                            byte[] buffer = addTcpMsg.toJson().toString().getBytes();
                            Intent intent = new Intent("InputService.SENDMSG");
                            Bundle mBundle = new Bundle();
                            mBundle.putByteArray("msg", buffer);
                            intent.putExtras(mBundle);
                            basicActivity.sendBroadcast(intent);
                        }
                        sendPushIndex++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * shishiWeath and yubaoWeather record that the live and forecast answers arrived with a
     * success code; once both are set, the listener is detached from mweathersearch.
     */
    boolean shishiWeath = false;
    boolean yubaoWeather = false;
    private WeatherSearch.OnWeatherSearchListener onWeatherSearchListener =new WeatherSearch.OnWeatherSearchListener() {
        @Override
        public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {
            // Non-success codes are ignored entirely, leaving the flags unset. On success the live
            // temperature is shown with ℃, and the description goes to the screen, weatherStr and
            // GlobalData; a missing live result still sets the flag and shows a toast.
            if (rCode == AMapException.CODE_AMAP_SUCCESS){
                if (localWeatherLiveResult != null && localWeatherLiveResult.getLiveResult() != null) {
                    weatherlive = localWeatherLiveResult.getLiveResult();
                    weatherStr=weatherlive.getWeather();
                    GlobalData.getInstance().saveweather(weatherStr);
                    Log.e(getRequestTag(),"onWeatherLiveSearched"+weatherStr);
                    weather_now_txt.setText(weatherlive.getTemperature()+"℃");
                    weather_bewrite_txt.setText(weatherlive.getWeather());
                    shishiWeath=true;
                } else {
                    shishiWeath=true;
                    ToastUtil.show(basicActivity,"未获取到天气信息");
                }
                if (shishiWeath&&yubaoWeather){
                    //将该监听器置空
                    mweathersearch.setOnWeatherSearchListener(null);
                }

            }
        }

        @Override
        public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int rCode) {
            if (rCode == AMapException.CODE_AMAP_SUCCESS){
                // The forecast counts only with a non-empty day list, which fillforecast formats;
                // otherwise the flag is still set and a toast is shown.
                if (localWeatherForecastResult!=null&&localWeatherForecastResult.getForecastResult()!=null
                        &&localWeatherForecastResult.getForecastResult().getWeatherForecast()!=null
                        &&localWeatherForecastResult.getForecastResult().getWeatherForecast().size()>0){
                    weatherforecast=localWeatherForecastResult.getForecastResult();
                    forecastlist=weatherforecast.getWeatherForecast();
                    fillforecast();
                    yubaoWeather=true;
                }else {
                    yubaoWeather=true;
                    MyToastUtil.showShort(basicActivity,"没有天气信息");

                }

                if (shishiWeath&&yubaoWeather){
                    //将该监听器置空
                    mweathersearch.setOnWeatherSearchListener(null);
                }
            }
        }
    };
    /**
     * 查询天气预报信息
     */
    private void searchforcastsweather() {
        // Runs once per fragment instance because yubaoquery stays set. Each search gets its own
        // WeatherSearch, but both are stored in mweathersearch, so the field ends up holding the
        // forecast search, which cityHandler starts second.
        if (yubaoquery==null) {
            yubaoquery = new WeatherSearchQuery(cityname, WeatherSearchQuery.WEATHER_TYPE_FORECAST);
            mweathersearch=new WeatherSearch(basicActivity);
            mweathersearch.setOnWeatherSearchListener(onWeatherSearchListener);
            mweathersearch.setQuery(yubaoquery);
            mweathersearch.searchWeatherAsyn(); //异步搜索
        }
    }

    /**
     * 查询实时天气信息
     */
    private void searchliveweather() {
        // Same once-only guard, through shishiquery; the city is the trimmed name that cityHandler
        // stored just before calling this.
        if (shishiquery==null) {
            shishiquery = new WeatherSearchQuery(cityname, WeatherSearchQuery.WEATHER_TYPE_LIVE);//检索参数为城市
            mweathersearch=new WeatherSearch(basicActivity);
            mweathersearch.setOnWeatherSearchListener(onWeatherSearchListener);
            mweathersearch.setQuery(shishiquery);
            mweathersearch.searchWeatherAsyn(); //异步搜索
        }
    }
    /**
     * 获取天气预报数据列表
     */
    private void fillforecast() {
        // Builds the forecast line: the entry dated today by dDateFormat is skipped, and at most
        // two other days are added, each as weekday:temperatures followed by a backspace
        // character. For days today, Tue, Wed and Thu, only Tue and Wed appear.
        int forindex=0;
        String fottext = "";
        for (int i = 0; i < forecastlist.size(); i++) {
            LocalDayWeatherForecast weatherForecast = forecastlist.get(i);
            String weekfor2 = null;
            // Week numbers 1 to 7 map to 周一 through 周日; any other number leaves the label null,
            // and a non-numeric week makes Integer.valueOf throw.
            switch (Integer.valueOf(weatherForecast.getWeek())) {
                case 1:
                    weekfor2 = "周一";
                    break;
                case 2:
                    weekfor2 = "周二";
                    break;
                case 3:
                    weekfor2 = "周三";
                    break;
                case 4:
                    weekfor2 = "周四";
                    break;
                case 5:
                    weekfor2 = "周五";
                    break;
                case 6:
                    weekfor2 = "周六";
                    break;
                case 7:
                    weekfor2 = "周日";
                    break;
            }
            // The day temperature is left-aligned and the night temperature right-aligned in 3
            // columns: 25 and 18 give 25°-18°, while 5 and 3 give "5° - 3°".
            String temperature = String.format("%-3s-%3s", weatherForecast.getDayTemp()+ "°", weatherForecast.getNightTemp()+ "°");
            String ddate=weatherForecast.getDate();
            String datenow=Constants.dDateFormat.format(new Date());
            if (!datenow.equals(ddate)){
                if (forindex<2){
                    forindex++;
                    fottext+= weekfor2+":" + temperature + "" + "\b";
                }else {
                    break;
                }
            }
        }
        shijian_txt.setText(fottext);
    }

    @Override
    public void onResume() {
        // If an UpdateHomeFragmentEvent arrived and no refresh is running, the scroll view stops
        // any fling, scrolls to the top, and a refresh starts after 50ms; the flag is cleared, so
        // one resume consumes it.
        super.onResume();
        if (refreshLayout != null) {
            if (!refreshLayout.isRefreshing()) {
                if (nestedScrollView != null && isUpdate) {
                    nestedScrollView.fling(0);
                    nestedScrollView.smoothScrollTo(0, 0);
                    refreshLayout.autoRefresh(50);
                    isUpdate = false;
                }
            }
        }
        // The unread count is requested on every resume, independent of the refresh path.
        String localSeeTime = GlobalData.getInstance().getGroupMsgRecordSeeTime(getUserInfo().getGroupId());
        if ("".equals(localSeeTime)) {
            localSeeTime = Constants.zDateFormat.format(new Date());
        }
        getMsgRecordCount((OBHttpCommProvider) getOBHttpCommProvider(), 4, 1, getUserInfo().getGroupId(), getUserInfo().getUserID(), localSeeTime);
    }

    @Override
    public void onPause() {
        // Releases the location client when leaving; onResume does not restart it, only the next
        // loadData does.
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
        }
        super.onDestroy();
    }

    private void initWeatherNoticeDialog(){
    }

    private boolean isUpdate = false;

    private void showUpdateDialog() {
        // The dialog is shown first, and its window content is then replaced by tl_baozhan_dialog;
        // the no button only closes it, while the yes button runs checkVersion and then closes it.
        AlertDialog dialog = new AlertDialog.Builder(this.getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.tl_baozhan_dialog);
        TextView title = window.findViewById(R.id.msg_title);
        title.setText("版本升级");
        TextView showMsg = window.findViewById(R.id.show_msg_text);
        Button foubtn = window.findViewById(R.id.fou_btn);
        Button shibtn = window.findViewById(R.id.shi_btn);
        showMsg.setText("如需使用此功能,需要升级软件，是否立即升级？");
        foubtn.setOnClickListener(v -> dialog.dismiss());
        shibtn.setOnClickListener(v -> {
            checkVersion();//升级方法
            dialog.dismiss();
        });
    }

    /**
     * Restarts the loading dialog, posts the Base64-encoded user id to the module-version
     * endpoint, and decides from the reply whether getOrgMoudle must download the user's modules.
     */
    private void getMyVersion() {
        if (loaddialog != null && loaddialog.isShowing()) {
            loaddialog.dismiss();
        }

        if (loaddialog != null && !loaddialog.isShowing()) {
            loaddialog.show();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserId", getUserInfo().getUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonString = JsonUtils.toBase64(jsonObject.toString());
        PostRequest postRequest = XHttp.post(ServerInfo.SERVER_getModel_version).upJson(jsonString).keepJson(true);
        postRequest.execute(String.class).subscribeWith(new TipRequestSubscriber<String>() {

            @Override
            protected void onSuccess(String result) {
                if (JSONUtil.isJson(result)) {

                    cn.hutool.json.JSONObject responseData = JSONUtil.parseObj(result);
                    if (responseData.containsKey("result")) {
                        cn.hutool.json.JSONArray result1 = responseData.getJSONArray("result");
                        // A null result triggers the download without reading a version, so
                        // newmodelVersion keeps its earlier value, which is null on the first
                        // call.
                        if(result1==null){
                            getOrgMoudle();//为null,直接下载
                        }
                        // 正常有一个数据，直接取第一个，其他情况也不管
                        if (result1 != null && result1.size() > 0) {
                            cn.hutool.json.JSONObject albumJsonObject = result1.getJSONObject(0);
                            if (albumJsonObject.containsKey("ModelVersion")) {
                                // 比较要以数字型为准，因为如果是字符串型的话计算大小就是整个字符串进行位数比较，必然有不合适的情况在里面
                                newmodelVersion = albumJsonObject.getInt("ModelVersion");
                                Log.e(getRequestTag(), String.valueOf(newmodelVersion) + "新版本");
                                // The stored local version counts as 0 when this user has no rows
                                // in Tulian_Sys_User_Model, so an emptied table forces a download
                                // even when the numbers match.
                                Integer localmodelVersion = GlobalData.getInstance().getMyModelVersion(getUserInfo().getUserID());
                                basicTable.setTableName("Tulian_Sys_User_Model");
                                if (basicTable.open()) {
                                    try {
                                        basicTable.beginTransaction();
                                        Cursor cursor = basicTable.select("UserId='" + getUserInfo().getUserID() + "'");
                                        if (cursor != null) {
                                            if (cursor.getCount() <= 0) {
                                                localmodelVersion = 0;
                                            }
                                            cursor.close();
                                        }else {
                                            localmodelVersion = 0;
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    } finally {
                                        basicTable.setTransactionSuccessful();
                                        basicTable.endTransaction();
                                        basicTable.close();
                                    }
                                }
                                // Downloads when the server version is higher or is 0: server 7
                                // against local 5 downloads, 5 against 5 with rows present does
                                // not, and 5 against 5 with no rows compares against 0 and
                                // downloads.
                                boolean isupdate = newmodelVersion > localmodelVersion;
                                if (newmodelVersion == 0) {
                                    isupdate = true;
                                }
                                Log.d("tjl", "localVersion:" + localmodelVersion + ",newmodelVersion:" + newmodelVersion);
                                if (isupdate) {
                                    getOrgMoudle();
                                }
                            }
                        }
                    }
                } else {
                    MyToastUtil.showShort(getContext(), "加载失败，返回数据格式异常");
                }
            }

            @Override
            public void onError(ApiException e) {
                Log.d("tjl", "请求失败" + e.getDisplayMessage());
            }
        });
    }

    /**
     * Server module version from the last getMyVersion reply; getOrgMoudle saves it as the user's
     * local version after storing the modules.
     */
    private Integer newmodelVersion =null;

    /**
     * Downloads the user's module list, replaces this user's rows in Tulian_Sys_User_Model, saves
     * the version, and rebuilds the screen with initMyModel(true); isUpdateOrgMoudle stays raised
     * meanwhile, so loadData skips its own rebuild.
     */
    private void getOrgMoudle() {
        // 去获取 用户的常用模块信息
        isUpdateOrgMoudle = true;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserID", getUserInfo().getUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonString = JsonUtils.toBase64(jsonObject.toString());
        PostRequest postRequest = XHttp.post(ServerInfo.SERVER_GET_Org_model).upJson(jsonString).keepJson(true);

        postRequest.execute(String.class).subscribeWith(new TipRequestSubscriber<String>() {

            @Override
            protected void onSuccess(String result) {
                if (JSONUtil.isJson(result)) {

                    cn.hutool.json.JSONObject responseData = JSONUtil.parseObj(result);
                    if (responseData.containsKey("result")) {
                        cn.hutool.json.JSONArray result1 = responseData.getJSONArray("result");
                        try {
                            JSONArray resultjsonArry = new JSONArray(result1.toString());
                            // httpModels is cleared for each reply and filled from Data of the
                            // first result element; a reply without Data leaves it empty.
                            httpModels.clear();
                            if (resultjsonArry.length() > 0) {
                                JSONObject jsonObject = resultjsonArry.getJSONObject(0);
                                if (jsonObject.toString().indexOf("Data") > -1) {
                                    JSONArray dataArray = jsonObject.getJSONArray("Data");
                                    if (dataArray != null && dataArray.length() > 0) {
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            JSONObject jsonObject1 = dataArray.getJSONObject(i);
                                            TulianSys_UserModel tulianSys_userModel = new TulianSys_UserModel();
                                            tulianSys_userModel.fromJson(jsonObject1);
                                            Log.e(getRequestTag(), tulianSys_userModel.getUserId());
                                            httpModels.add(tulianSys_userModel);
                                        }

                                    }
                                }
                            }
                            // 删除当前用户的旧模块数据
                            basicTable.setTableName("Tulian_Sys_User_Model");
                            // The user's old rows are deleted even when httpModels is empty, so an
                            // empty server list leaves the user with no stored modules.
                            boolean isopen = basicTable.open();
                            if (isopen) {
                                try {
                                    basicTable.beginTransaction();
                                    String sql = "UserId='" + getUserInfo().getUserID() + "'";
                                    basicTable.delete(sql);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                } finally {
                                    basicTable.setTransactionSuccessful();
                                    basicTable.endTransaction();
                                    basicTable.close();
                                }
                            }
                            if (httpModels.size() > 0) {
                                try {
                                    if (basicTable.open()) {
                                        basicTable.beginTransaction();
                                        for (TulianSys_UserModel models : httpModels) {
                                            // setTableName switches the shared helper to
                                            // Tulian_Sys_Model for the parent lookup and back to
                                            // Tulian_Sys_User_Model for the insert, once per
                                            // model, inside one open transaction.
                                            basicTable.setTableName("Tulian_Sys_Model");
                                            // 根据父模块的序号决定是否设置ClickNumber
                                            String selectS = "ID=" + DatabaseUtils.sqlEscapeString(String.valueOf(models.getPID()));
                                            Cursor cursor = basicTable.select(selectS);
                                            if (cursor != null) {
                                                List<Object> objects = basicTable.toObjectList(cursor, TuLianSys_Model.class);
                                                if (objects.size() > 0) {
                                                    TuLianSys_Model tuLianSys_model = (TuLianSys_Model) objects.get(0);
                                                    // 序号为4或5的模块不设置ClickNumber
                                                    boolean isReplacename1 = tuLianSys_model.getXuhao() != 4;
                                                    boolean isReplacename2 = tuLianSys_model.getXuhao() != 5;
                                                    // ClickNumber is forced to 1 unless the parent
                                                    // module's Xuhao is 4 or 5; for example, Xuhao 2
                                                    // gives 1, while 4 keeps the server value, and so
                                                    // does a model without a parent row.
                                                    boolean sample = isReplacename1 & isReplacename2;
                                                    if (sample) {
                                                        models.setClickNumber(1);
                                                    }

                                                }
                                                cursor.close();
                                            }
                                            basicTable.setTableName("Tulian_Sys_User_Model");
                                            // Text values pass through
                                            // DatabaseUtils.sqlEscapeString and numbers through
                                            // sqlNumber; the id is wrapped in braces, so 12 is
                                            // stored as '{12}', and String.valueOf turns a null
                                            // field into the text null rather than SQL NULL.
                                            String inservalue = "INSERT INTO Tulian_Sys_User_Model"
                                                    + " (ID,PID,ModelId,ModelName,Icon,Xuhao,MainXuhao,TJDataXuHao,ClickNumber,createDate,UserId) VALUES ("
                                                    + DatabaseUtils.sqlEscapeString("{" + models.getID() + "}") + ","
                                                    + DatabaseUtils.sqlEscapeString(String.valueOf(models.getPID())) + ","
                                                    + DatabaseUtils.sqlEscapeString(String.valueOf(models.getModelId())) + ","
                                                    + DatabaseUtils.sqlEscapeString(String.valueOf(models.getModelName())) + ","
                                                    + DatabaseUtils.sqlEscapeString(String.valueOf(models.getIcon())) + ","
                                                    + sqlNumber(models.getXuHao()) + "," + sqlNumber(models.getMainXuhao()) + ","
                                                    + sqlNumber(models.getTJDataXuHao()) + "," + sqlNumber(models.getClickNumber()) + ","
                                                    + DatabaseUtils.sqlEscapeString(String.valueOf(models.getCreateDate())) + ","
                                                    + DatabaseUtils.sqlEscapeString(String.valueOf(getUserInfo().getUserID())) + ")";
                                            Log.d("tjl", "执行Tulian_Sys_User_Model表插入数据:" + models.getModelName());
                                            basicTable.excuteSQL(inservalue);
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                } finally {
                                    basicTable.setTransactionSuccessful();
                                    basicTable.endTransaction();
                                    basicTable.close();
                                }
                                // Reads the rows back only to log how many were stored.
                                basicTable.setTableName("Tulian_Sys_User_Model");
                                if (basicTable.open()) {
                                    try {
                                        Cursor cursor = basicTable.select("UserId='" + getUserInfo().getUserID() + "'");
                                        if (cursor != null) {
                                            List objects = basicTable.toObjectListPlus(cursor, TulianSys_UserModel.class);
                                            Log.d("tjl", "执行Tulian_Sys_User_Model表插入数据后size=" + objects.size());
                                            cursor.close();
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                            // 版本号更新
                            if (newmodelVersion != null) {
                                // The version is saved even after a failed insert, because the
                                // inner catch blocks swallow those exceptions.
                                GlobalData.getInstance().setMyModelVersion(newmodelVersion, getUserInfo().getUserID());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // initMyModel(true) runs after any parse or database error too, because it
                        // sits outside the try, and it is what clears isUpdateOrgMoudle.
                        initMyModel(true);
                    }
                } else {
                    MyToastUtil.showShort(getContext(), "加载失败，返回数据格式异常");
                }
            }

            @Override
            public void onError(ApiException e) {
                Log.d("tjl", "请求失败" + e.getDisplayMessage());
            }
        });
    }

    private List<TulianSys_UserModel> httpModels = new ArrayList<>();

    /**
     * Numbers are written bare, null as NULL and anything else as an escaped quoted string: 3
     * gives 3, null gives NULL, and the string 3 gives '3'.
     */
    private static String sqlNumber(Object value) {
        if (value instanceof Number) {
            return value.toString();
        }
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value.toString());
    }

    /**
     * Path of the installer, shared by the install intents built in the download callbacks.
     */
    String newvesionfileName = "";

    /**
     * Queries the version endpoint through Volley. When the reported code is higher than the
     * installed versionCode, it installs a cached installer or downloads one, at once on Wi-Fi and
     * after confirmation otherwise. Empty replies, a missing code or download URL, a parse error
     * and a network error all end without any message.
     */
    private void checkVersion() {
        final String urlName = ServerInfo.ROAD_UPDATE_VER_QUERY_URL;
        CustomStringRequest stringRequest = new CustomStringRequest(urlName, "", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (response == null || "".equals(response)) {
                        return;
                    }
                    JSONObject json = new JSONObject(response);
                    String versionCode = json
                            .getString("Enforcementversioncode");
                    String versionBewrite="";
                    if (json.toString().contains("versionbewrite")){
                        versionBewrite = json
                                .optString("versionbewrite");
                        Log.e(getRequestTag(), versionBewrite);
                    }

                    String downloadURL = json
                            .getString("DownURLForLawEnforcement");
                    if (versionCode == null || "".equals(versionCode)) {
                        return;
                    }
                    PackageManager manager = basicActivity.getPackageManager();
                    PackageInfo info = manager.getPackageInfo(
                            basicActivity.getPackageName(), PackageManager.GET_ACTIVITIES);

                    // The code is parsed as a double and compared with the installed integer
                    // versionCode: 12 against 11 proceeds, while 11 against 11 stops.
                    double curCode = Double.parseDouble(versionCode);
                    if (curCode > info.versionCode) {
                        // The installer path is NEW_VERSION_SOFTWARE_DIR plus highway, the code
                        // and .apk, for example highway12.apk, so a file left by an earlier
                        // download of the same code is installed without downloading again.
                        newvesionfileName = Constants.NEW_VERSION_SOFTWARE_DIR.getAbsolutePath() + "/" + "highway"
                                + versionCode + ".apk";

                        File file = new File(newvesionfileName);

                        if (file.exists()) {
                            Log.e(getRequestTag(), "本地有安装文件");
                            Toast.makeText(basicActivity, "即将跳转新版安装，若本地还有未上传数据，请忽略此次安装，将未上传数据上传完毕后再次安装", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // The installer is opened through FileProvider with the authority
                            // packageName.fileprovider and read permission granted, using request
                            // code 1010.
                            intent.setDataAndType(FileProvider.getUriForFile(basicActivity, basicActivity.getPackageName() + ".fileprovider", new File(
                                            newvesionfileName)),
                                    "application/vnd.android.package-archive");
                            basicActivity.startActivityForResult(intent, 1010);
                        } else {
                            // On Wi-Fi the download starts at once and the install follows on
                            // success; the failure callback is empty, so a failed download shows
                            // nothing.
                            if (NetUtils.isWifiConnected(basicActivity)) {
                                Log.e(getRequestTag(), "WIFI,本地没有安装文件");
                                new DownLoadFileThead(new OnDownLoad() {
                                    @Override
                                    public void onDownloadProgress(Integer... values) {
                                    }

                                    @Override
                                    public void onDownloadSucc(String feliType) {
                                        Toast.makeText(basicActivity, "即将跳转新版安装，若本地还有未上传数据，请忽略此次安装，将未上传数据上传完毕后再次安装", Toast.LENGTH_LONG).show();
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        intent.setDataAndType(FileProvider.getUriForFile(basicActivity, basicActivity.getPackageName() + ".fileprovider", new File(newvesionfileName)),
                                                "application/vnd.android.package-archive");
                                        basicActivity.startActivityForResult(intent, 1010);
                                    }

                                    @Override
                                    public void onDownkoadFail(String msg) {
                                    }
                                }, basicActivity,
                                        downloadURL, newvesionfileName)
                                        .execute(urlName);

                            } else {
                                // Off Wi-Fi the user confirms first; the versionbewrite text is
                                // shown when present, and its view is hidden otherwise.
                                AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                                dialog.show();
                                Window window = dialog.getWindow();
                                window.setContentView(R.layout.tl_baozhan_dialog);
                                TextView title = window.findViewById(R.id.msg_title);
                                title.setText("软件更新");
                                TextView showMsg = window.findViewById(R.id.show_msg_text);
                                TextView bewritetxt = window.findViewById(R.id.show_bewrite_txt);
                                if ("".equals(versionBewrite)) {
                                    bewritetxt.setVisibility(View.GONE);
                                } else {
                                    bewritetxt.setVisibility(View.VISIBLE);
                                    bewritetxt.setText(versionBewrite);
                                }

                                Button foubtn = window.findViewById(R.id.fou_btn);
                                Button shibtn = window.findViewById(R.id.shi_btn);
                                showMsg.setText("没有连接WiFi升级软件可能需要流量,是否升级？");
                                foubtn.setOnClickListener(v -> dialog.dismiss());
                                shibtn.setOnClickListener(v ->
                                {
                                    new DownLoadFileThead(new OnDownLoad() {
                                        @Override
                                        public void onDownloadProgress(Integer... values) {
                                        }

                                        @Override
                                        public void onDownloadSucc(String feliType) {
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_VIEW);
                                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            intent.setDataAndType(FileProvider.getUriForFile(basicActivity, basicActivity.getPackageName() + ".fileprovider", new File(newvesionfileName)),
                                                    "application/vnd.android.package-archive");
                                            basicActivity.startActivityForResult(intent, 1010);
                                        }

                                        @Override
                                        public void onDownkoadFail(String msg) {
                                        }
                                    }, basicActivity,
                                            downloadURL, newvesionfileName)
                                            .execute(urlName);
                                });

                            }

                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, 0);


        // The request is queued in ApiClient with this fragment passed as its owner.
        ApiClient.getInstance().addRequest(this, stringRequest);

    }
}
