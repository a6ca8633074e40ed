package com.welberel.highway2.app.feature.cheak.conserve.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.hutool.core.date.DateUtil;
import cn.hutool.json.JSONUtil;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.NewMessegeFragment;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.IRequestResultListener;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.MilestoneMonitorServiceProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.bo.LuSunInfo;
import com.welberel.highway2.app.feature.cheak.conserve.bo.LuSunQingzhangInfo;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.DiseaseDetaileRecordFragment;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseInfo;
import com.welberel.highway2.app.feature.cheak.conserve.lusun.fragment.LuSunQingzhangRecordFragment;
import com.welberel.highway2.app.feature.cheak.conserve.lusun.fragment.LuSunRecordFragment;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.BridgeOftenCheckDetaileFragment;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.CulvertOftenCheckDetaileFragment;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.TunnelOftenCheckDetaileFragment;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.feature.cheak.njcheaklog.fragment.NJRoadCheckLogListFragment;
import com.welberel.highway2.app.feature.common.bo.RoadDirectionInfo;
import com.welberel.highway2.app.feature.constructuredata.QueryBCTInfoDetaileFragment;
import com.welberel.highway2.app.feature.constructuredata.StructureThingAdapter;
import com.welberel.highway2.app.feature.main.AZPatrolRecord;
import com.welberel.highway2.app.feature.officework.team.UserTracingRecord;
import com.welberel.highway2.app.feature.officework.team.UserWorkingRecord;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.DiseaseSimpleInfoFromServer;
import com.welberel.highway2.app.util.ApkInstaller;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.MyToastUtil;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.util.ttx.TextToSpeakerUtil;
import com.welberel.highway2.app.widgt.TabImgItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoadCheckFragment extends OBHttpCommFragement implements AdapterView.OnItemClickListener {
    /**
     * Static lock shared by every instance of this fragment; refreshStructureThingList holds it
     * while it creates or refills the list adapter.
     */
    private static final Object Locker = new Object();
    /**
     * Request code passed to startActivityForResult when startOrEndTrace sends the user to the
     * system location settings because GPS is off.
     */
    private final static int REQUEST_CODE_OF_CONFIG_GPS_INTENT = 8362;

    /**
     * Row limit passed to the table select in scanStructureThing, so the list never shows more
     * than 30 nearby items.
     */
    private static final int MAX_DISPLAY_ROWS = 30;
    /**
     * Passed to the structure adapter, and run by mTtsListener when synthesis ends with an error
     * whose description mentions the network.
     */
    ApkInstaller mInstaller;
    // 默认云端发音人
    private String voicer = "xiaoyan";
    // 引擎类型
    private String mEngineType = "cloud";
    /**
     * Second speech helper next to mTts: it is handed to the adapter, stopped when voice is
     * switched off and released in onDestroy.
     */
    private TextToSpeakerUtil speakerUtil;

    // 路线下拉列表
    private InfoSpinnerAdapter roadadapter;
    /**
     * Starts as the adapter built from road_line_direction_2; getRoadDirecion later puts a new
     * adapter on spRoadDir, so after a road is selected this field no longer backs the spinner.
     */
    private InfoSpinnerAdapter roaddiradapter;
    /**
     * Created in onCreate with mTtsInitListener and configured by setParam; stopped and destroyed
     * in onDestroy.
     */
    private SpeechSynthesizer mTts;
    private ListView lvStructureThings;
    /**
     * Read from GlobalData in onActivityCreated and sent as SessionID in the disease list and
     * disease detail requests.
     */
    private String sessionid;
    /**
     * Created lazily by refreshStructureThingList on the first non-empty result; until then an
     * empty result leaves the list without an adapter.
     */
    private StructureThingAdapter mStructureThingAdapter = null;
    /**
     * Handle on T_Sys_Structure; scanStructureThing and processZHQX close any open instance and
     * replace it, and onPause and onDestroy close it.
     */
    private BasicTable mStructureThingTable = null;
    /**
     * StructureType values that scanStructureThing ORs together in its WHERE clause; the tab
     * listener clears and rebuilds it, and an empty list makes the query return nothing.
     */
    private List<String> mDateTypeFilter = new ArrayList<String>();

    private Spinner spRoadName;
    private Spinner spRoadDir;
    private EditText edStackNum;
    private Button btnSelect;
    private Button btnAutoMode;
    private TextView btnRegister;

    private LinearLayout add_bh_zh_lin;
    private LinearLayout add_qingzhang_lin;
    private LinearLayout add_lusun_lin;
    /**
     * Road id of the last disease list request; findDiseaseRequest compares against it.
     */
    private String mCureentFindRoadid = null;
    private TextView no_road_txt;
    /**
     * True means the stake comes from the milestone monitor service and the road, direction and
     * stake inputs are disabled; false means manual entry. It starts true, so onResume binds the
     * service the first time the screen is shown.
     */
    private boolean enableAutoService = true;
    /**
     * Result of the last validateStackNum call; onItemClick ignores taps while it is false.
     */
    private boolean milestoneValid = true;
    private Button speed_text_btn;
    /**
     * Raw text of the last refreshMilestoneInfo message, either a stake such as "K12+300" or a
     * status message.
     */
    private String mMilestoneNo = null;
    /**
     * Road id and direction written by the service callbacks and read by mHandler when it handles
     * MSG_ROAD_NAME, MSG_ROAD_DIR and MSG_STACK.
     */
    private String mCurrentRoadID = null;
    private int mCurrentRoadDir = 1;
    /**
     * Current road, direction, stake and coordinates. Service callbacks replace it,
     * setMilestoneInfo fills it from the inputs in manual mode, and the new-record forms copy
     * their location fields from it.
     */
    private MilestoneInfo mMilestoneInfo = null;
    private TextView tvNotice;

    /**
     * Message codes handled by mHandler; MSG_NOTICE and MSG_STACK carry a Bundle with "notice" or
     * "stack".
     */
    private final int MSG_NOTICE = 0;
    private final int MSG_ROAD_NAME = 1;
    private final int MSG_ROAD_DIR = 2;
    private final int MSG_STACK = 3;
    private TextView tv_road_pqi;
    private TextView tv_road_mqi;
    private TextView tv_road_pci;

    private LinearLayout layout_mqi_road;
    /**
     * Tab views handled by tabOnClickListener; initContent selects ch_all first, matching the
     * default filter of all types.
     */
    private int[] tabItemIDs = new int[]{R.id.ch_all, R.id.ch_brige, R.id.ch_turn, R.id.ch_culvert, R.id.ch_zaihai, R.id.ch_disase, R.id.ch_lusun, R.id.ch_qingzhang};
    LinearLayout layout_zhankai;
    LinearLayout layout_road_cheak_tonji;
    TextView tv_bridgecheak_count;
    TextView tv_curvertcheak_count;
    TextView tv_tunnelcheak_count;
    TextView tv_disaster_count;
    TextView tv_disease_count;
    TextView tv_roadcheak_tongji_visible;
    TextView tv_layoutvisible;
    /**
     * Start and end of the weekly count request built in initContent.
     */
    String startdate;
    String enddata;

    /**
     * Indexed by the direction spinner position stored in MilestoneInfo: 0 is down, 1 is up, 2 is
     * both ways. The form builders look up dirs[getRoadDirection()], so positions must stay in 0
     * to 2.
     */
    String[] dirs = new String[]{"下行方向", "上行方向", "上下双向"};

    /**
     * 判断语音是否开启
     */
    private boolean isSpeed = false;
    private String city;
    private String photoID;
    @BindView(R.id.insert_trace_btn)
    Button insert_trace_btn;

    /**
     * Passes the main layout to the base fragment; no other state is set up here.
     */
    public RoadCheckFragment() {
        super(R.layout.road_check_main, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mTts must exist before setParam runs, because setParam writes every synthesis parameter
        // into it.
        super.onCreate(savedInstanceState);
        mTts = SpeechSynthesizer.createSynthesizer(basicActivity, mTtsInitListener);
        mInstaller = new ApkInstaller(basicActivity);
        setParam();
        speakerUtil = new TextToSpeakerUtil(basicActivity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initialMilestoneInfo reads spRoadDir, edStackNum and spRoadName, so initContent must
        // have bound those views before this point.
        super.onActivityCreated(savedInstanceState);
        setTitle("养护巡检");
        // Only users whose organisation type is not the law-enforcement type get the log-list menu
        // button.
        if (!"执法单位".equals(basicActivity.getUserInfo().getOrgType())) {
            setMenuButtonIconResource(R.drawable.roadcheak_log);
            setOnMenuButtonClickListener(() -> {
                // Chooses the other log list for the listed cities on the alternative server URL,
                // and the default RoadCheckLogListFragment otherwise.
                if (ServerInfo.CURRENT_SERVER_URL.equals(ServerInfo.DEFAULT_SERVER_URL_nj) && ServerInfo.CURRENT_CITY.contains("攀枝花市") | ServerInfo.CURRENT_CITY.contains("宜宾市") | ServerInfo.CURRENT_CITY.contains("达州") | ServerInfo.CURRENT_CITY.contains("成都")) {
                    NJRoadCheckLogListFragment.openTCRoadCheckLogListFragment(this, null, getRequestTag());
                } else {
                    startFragment(new RoadCheckLogListFragment(null), true, RoadCheckLogListFragment.class.getSimpleName(), getRequestTag());
                }
            });
        }
        setOnNavigationButtonClickListener(() -> onBackPressed());
        // setUnhandleCount(-1) is passed to the base fragment; initialMilestoneInfo then seeds
        // mMilestoneInfo from the service, if one is bound, or from the current inputs.
        sessionid = GlobalData.getInstance().getSessionID();
        setUnhandleCount(-1);
        initialMilestoneInfo();
    }


    /**
     * Asks the server for the road quality indices at a stake and shows them in layout_mqi_road.
     * The Parameter array is [first argument, last calendar year, direction label, stake];
     * mHandler passes the road id as the first argument and "上行方向" or "下行方向" as the second. The
     * JSON is Base64-encoded before posting, and the reply's first object supplies MQI, PQI and
     * PCI.
     */
    public void sendTouziRequest(String direction, String type, int stake) {

        // Cancels earlier requests under the same tag, so only the newest stake's index request
        // stays pending while the stake keeps moving.
        ApiClient.getInstance().cancelAllRequest(getTag());
        Calendar calendar = Calendar.getInstance();
        // Asks for the previous calendar year's figures: the current year minus one.
        int year = calendar.get(Calendar.YEAR) - 1;
        String url = ServerInfo.SERVER_MQI_tongji_bylocation;
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(direction);
        jsonArray.put(year + "");
        jsonArray.put(type);
        jsonArray.put(stake);
        try {
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(getTag(), "mqi" + jsonObject.toString());
        String mParameter = JsonUtils.toBase64(jsonObject.toString());
        // send request
        CustomStringRequest strigrequest = new CustomStringRequest(url, mParameter, response -> {
            try {
                Log.i(getTag(), "mqi" + response);
                // Only the first element of the reply array is read; a reply with no elements
                // throws JSONException, which is caught here and leaves the panel hidden.
                JSONArray resultArray = new JSONArray(response);
                JSONObject jsonObject1 = resultArray.getJSONObject(0);
                // The panel stays hidden until the first reply with data arrives.
                if (layout_mqi_road.getVisibility() == View.GONE) {
                    layout_mqi_road.setVisibility(View.VISIBLE);
                }
                // Values come back as strings and are shown in Java's float format, so "85.50" is
                // shown as 85.5.
                float MQI = Float.parseFloat(jsonObject1.getString("MQI"));
                float PQI = Float.parseFloat(jsonObject1.getString("PQI"));
                float PCI = Float.parseFloat(jsonObject1.getString("PCI"));
                tv_road_mqi.setText(MQI + "");
                tv_road_pqi.setText(PQI + "");
                tv_road_pci.setText(PCI + "");


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }, error -> Log.e(getTag(), error.toString()));
        ApiClient.getInstance().addRequest(getTag(), strigrequest);
    }

    @Override
    public void onDestroy() {
        // Speech is stopped before the synthesizer is destroyed; the button background is reset
        // because isSpeed is cleared.
        mTts.stopSpeaking();
        mTts.destroy();
        isSpeed = false;
        speed_text_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.addyuyindefault));

        speakerUtil.release();
        // mStructureThingTable is created in initContent, so this check expects initContent to
        // have run.
        if (mStructureThingTable.isOpen()) {
            mStructureThingTable.close();
        }
        // Unbinds the milestone service and removes the listener so no callback reaches mHandler
        // after the fragment is gone.
        if (mServiceProvider != null) {
            mServiceProvider.dismissService();
        }
        if (roadadapter != null) {
            roadadapter.setlayoutid(R.layout.roadcheck_spinner_item_spinner);
            roadadapter.notifyDataSetChanged();
        }
        removeRequestResultListener(mRequestResultListener);
        // Stops GPS updates for any trace still running; the working record is not closed on this
        // path.
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(locationListener);
            mLocationManager = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initContent() {
        // First handle on T_Sys_Structure; later queries close and recreate it.
        mStructureThingTable = new BasicTable(basicActivity, "T_Sys_Structure");
        layout_mqi_road = (LinearLayout) findViewByID(R.id.layout_mqi_road);
        tvNotice = (TextView) findViewByID(R.id.service_state_label);

        tv_road_mqi = (TextView) findViewByID(R.id.tv_road_mqi);
        tv_road_pqi = (TextView) findViewByID(R.id.tv_road_pqi);
        tv_road_pci = (TextView) findViewByID(R.id.tv_road_pci);
        spRoadDir = (Spinner) findViewByID(R.id.sp_roadcheck_roaddir);
        List<String> stringList = new ArrayList<String>();
        String[] directionItems = getResources()
                .getStringArray(R.array.road_line_direction_2);
        for (String roadDir : Arrays.asList(directionItems)) {
            stringList.add(roadDir);
        }
        // Each item is shown through its toString, so plain direction strings display as they are.
        roaddiradapter = new InfoSpinnerAdapter(basicActivity,
                stringList, R.layout.roadcheck_spinner_item_spinner) {

            @Override
            protected void setText(TextView view, int position) {
                view.setText(getItem(position).toString());
            }
        };
        spRoadDir.setAdapter(roaddiradapter);

        spRoadName = (Spinner) findViewByID(R.id.sp_roadcheck_roadname);
        // The road list adapter comes from the base class helper; items are RoadInfo objects,
        // which the later casts rely on.
        roadadapter = (InfoSpinnerAdapter) getRoadInfoAdpter(R.layout.roadcheck_spinner_item_spinner);
        spRoadName.setAdapter(roadadapter);
        no_road_txt = (TextView) findViewByID(R.id.no_road_txt);
        btnAutoMode = (Button) findViewByID(R.id.btn_road_check_main_auto);
        // Toggles between auto and manual stake mode; see switchAutoServiceMode.
        btnAutoMode.setOnClickListener(view -> switchAutoServiceMode(!enableAutoService));

        btnSelect = (Button) findViewByID(R.id.btn_select);
        btnSelect.setOnClickListener(view -> {
            // The result of setMilestoneInfo is not checked here: listStructureThings reads the
            // inputs itself, so the list refreshes even when validation shows the format dialog.
            setMilestoneInfo();
            if (isSpeed) {
                if (mStructureThingAdapter != null) {
                    mStructureThingAdapter.setisSpeed(true);
                }
            }
            listStructureThings();
        });
        btnRegister = (TextView) findViewByID(R.id.btn_road_check_main_register);
        btnRegister.setOnClickListener(view -> {
            // Registering a structure needs a valid stake and, in manual mode, a road with a
            // non-empty id.
            if (!setMilestoneInfo()) {
                return;
            }
            startFragment(new RoadCheckStrutureThingRegisterFragment(), true, "StrutureThingRegisterFragment", "RoadCheckFragment");
        });

        add_bh_zh_lin = (LinearLayout) findViewByID(R.id.add_bh_zh_lin);
        add_qingzhang_lin = (LinearLayout) findViewByID(R.id.add_qingzhang_lin);
        add_lusun_lin = (LinearLayout) findViewByID(R.id.add_lusun_lin);
        speed_text_btn = (Button) findViewByID(R.id.speed_text_btn);
        speed_text_btn.setOnClickListener(clickListener);

        lvStructureThings = (ListView) findViewByID(R.id.lv_road_check_main_list);

        edStackNum = (EditText) findViewByID(R.id.ed_stack_num);
        // Limits typing to digits, 'K', '+' and '.', see stackKeyListener.
        edStackNum.setKeyListener(stackKeyListener);
        // The default filter matches the ch_all tab: every type from structure_thing_type_array
        // plus 病害 and 灾害.
        String[] allStructurePartTypes = getResources().getStringArray(
                R.array.structure_thing_type_array);
        for (String s : allStructurePartTypes) {
            mDateTypeFilter.add(s);
        }
        mDateTypeFilter.add("病害");
        mDateTypeFilter.add("灾害");
        for (int i : tabItemIDs) {
            if (i == R.id.ch_all) {
                findViewByID(i).setSelected(true);
            }
            findViewByID(i).setOnClickListener(tabOnClickListener);
        }
        setOnMenuButtonClickListener(null);
        spRoadName.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Builds {"incpic":0,"Parameter":[roadId]} for the selected road; if the cast or
                // lookup fails, the request is still sent with whatever the object holds.
                JSONObject jsonObject = new JSONObject();
                try {
                    JSONArray jsonArray = new JSONArray();
                    RoadInfo roadInfo = (RoadInfo) parent.getSelectedItem();
                    jsonArray.put(roadInfo.getRoadID());
                    try {
                        jsonObject.put("incpic", 0);
                        jsonObject.put("Parameter", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Flag 2 routes the reply to getRoadDirecion, which replaces the direction
                // spinner's items with the names the server gives for this road.
                sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), jsonObject, 2, ServerInfo.SERVER_getdirectionbyorgan, getRequestTag());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        tv_bridgecheak_count = (TextView) findViewByID(R.id.tv_bridgecheak_count);
        tv_curvertcheak_count = (TextView) findViewByID(R.id.tv_curvertcheak_count);
        tv_tunnelcheak_count = (TextView) findViewByID(R.id.tv_tunnelcheak_count);
        tv_disaster_count = (TextView) findViewByID(R.id.tv_disaster_count);
        tv_disease_count = (TextView) findViewByID(R.id.tv_disease_count);
        tv_layoutvisible = (TextView) findViewByID(R.id.tv_layoutvisible);
        tv_roadcheak_tongji_visible = (TextView) findViewByID(R.id.tv_roadcheak_tongji_visible);
        layout_zhankai = (LinearLayout) findViewByID(R.id.layout_zhankai);
        layout_road_cheak_tonji = (LinearLayout) findViewByID(R.id.layout_road_cheak_tonji);
        tv_layoutvisible.setOnClickListener(clickListener);
        tv_roadcheak_tongji_visible.setOnClickListener(clickListener);
        layout_zhankai.setVisibility(View.VISIBLE);
        layout_road_cheak_tonji.setVisibility(View.GONE);

        tv_disaster_count.setOnClickListener(clickListener);
        tv_disease_count.setOnClickListener(clickListener);

        // Computes the Monday 00:00:00 that starts the current week. DAY_OF_WEEK is 1 on Sunday,
        // and the Monday set in the same Calendar week can then lie after today, so Sunday goes
        // back seven days; on a Wednesday the start is the Monday two days earlier.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        int week = cal.get(Calendar.DAY_OF_WEEK);      //周日的值变为1，其他的参照DAY_OF_WEEK
        cal.set(Calendar.DAY_OF_WEEK, 2);    //调整至周一为第一天
        if (week == 1)
            cal.add(Calendar.DATE, -7);    //起始日期向前推7天
        else
            cal.add(Calendar.DATE, 0);

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        startdate = Constants.zDateFormat.format(cal.getTime());

        // The end is this moment plus one day, so records made later today still fall inside the
        // range.
        cal.setTime(new Date());
        cal.add(Calendar.DATE, 1);
        enddata = Constants.zDateFormat.format(cal.getTime());
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(startdate);
        jsonArray.put(enddata);
        // Parameter is [week start, end, user's organisation code]; flag 3 routes the reply to
        // getroadcheakcount.
        jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ServerInfo.SERVER_getconservercheakcount;
        sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), jsonObject, 3, url, getRequestTag());
        // City setting saved under Default_Server_city, empty when nothing is stored.
        city = basicActivity.getSharedPreferences("Default_Server_Setting", Context.MODE_PRIVATE).getString("Default_Server_city", "");
        // For these provincial city settings and the named platform, the screen starts a patrol
        // trace as soon as it opens, and onBackPressed asks for confirmation before leaving.
        if ((city.equals("四川省地市级版") && ((ServerInfo.CURRENT_CITY.contains("成都市") || ServerInfo.CURRENT_CITY.contains("攀枝花市") || ServerInfo.CURRENT_CITY.contains("宜宾市") || ServerInfo.CURRENT_CITY.contains("广安市"))))
                || TextUtils.equals(city, "三台养护平台")) {
            startOrEndTrace();
        }
        // The trace button bound by ButterKnife is hidden; starting and stopping go through
        // initContent and onBackPressed.
        insert_trace_btn.setVisibility(View.GONE);
    }

    /**
     * Starts a trace counted from zero, with GPS updates every 1 s or 30 m. It sets the same
     * mIsTracing flag that gates locationListener, and relabels the trace button to its stop
     * state.
     */
    private void startAZTracing() {
        Toast.makeText(basicActivity, "开始记录轨迹...", Toast.LENGTH_SHORT).show();
        mMileage = 0;
        mLatestLocation = null;
        if (mLocationManager == null) {
            mLocationManager = basicActivity.getLocationManager();
        }
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 30, locationListener);
        saveData = true;
        mIsTracing = true;
        insert_trace_btn.setText("停止\n记录");
        insert_trace_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.start_red_bg));

    }

    /**
     * mIsTracing is cleared only when a location manager exists; with none, the flag keeps its
     * value.
     */
    void endTracing() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(locationListener);
            mIsTracing = false;
            mLocationManager = null;
        }
    }


    @Override
    protected void onBackPressed() {
        if ((city.equals("四川省地市级版") && ((ServerInfo.CURRENT_CITY.contains("成都市") || ServerInfo.CURRENT_CITY.contains("攀枝花市") || ServerInfo.CURRENT_CITY.contains("宜宾市") || ServerInfo.CURRENT_CITY.contains("广安市"))))
                || TextUtils.equals(city, "三台养护平台")) {
            new QMUIDialog.MessageDialogBuilder(basicActivity)
                    .setTitle("停止巡查")
                    .setMessage("是否停止本次巡查？")
                    .addAction("取消", (dialog, index) -> dialog.dismiss())
                    .addAction("确定", (dialog, index) -> {
                        dialog.dismiss();
                        startOrEndTrace();
                        stopLocation();
                        super.onBackPressed();
                    })
                    .show();
        } else {
            // Other settings close at once and only stop location updates.
            super.onBackPressed();
            stopLocation();
        }
    }

    @Override
    public void stopLocation() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(locationListener);
            mLocationManager = null;
        }
    }

    /**
     * 初始化监听。语音合成初始化
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(getRequestTag(), "InitListener init() code = " + code);
            if (code != 0) {
                Log.e("初始化失败,错误码：", "" + code);
            }
        }
    };

    /**
     * 合成回调监听。语音合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            Log.d(getRequestTag(), "开始播放");
        }

        @Override
        public void onSpeakPaused() {
            Log.d(getRequestTag(), "暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            Log.d(getRequestTag(), "继续播放");
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // 合成进度
            Log.d(getRequestTag(), "合成进度" + percent);
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
            Log.d(getRequestTag(), "播放进度" + percent);
        }

        @Override
        public void onCompleted(SpeechError error) {

            if (error == null) {
                Log.d(getRequestTag(), " 播放完成");
            } else if (error != null) {
                if (error.getPlainDescription(true).indexOf("网络") > -1) {
                    Toast.makeText(basicActivity, "没有网络,无法进行语音播报", Toast.LENGTH_SHORT).show();
                    mInstaller.install();
                }
                Log.e("语音报错", error.getPlainDescription(true));
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

    };


    /**
     * 将EditText中的数字和k提取出来，便于IME处理。
     */
    private KeyListener stackKeyListener = new NumberKeyListener() {

        @Override
        protected char[] getAcceptedChars() {
            return new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9',
                    '0', 'K', '+', '.'};
        }

        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_NUMBER;
        }
    };

    /**
     * 设置参数
     */
    private void setParam() {
        // 清空参数
        mTts.setParameter("params", null);
        // 根据合成引擎设置相应参数
        if (mEngineType.equals("cloud")) {
            Log.e(getRequestTag(), "设置语音参数" + mEngineType);
            mTts.setParameter("engine_type", "cloud");
            // 设置在线合成发音人
            mTts.setParameter("voice_name", voicer);
            // 设置合成语速
            mTts.setParameter("speed", "70");
            // 设置合成音调
            mTts.setParameter("pitch", "50");
            // 设置合成音量
            mTts.setParameter("volume", "95");
        } else {
            mTts.setParameter("engine_type", "local");
            // 设置本地合成发音人
            mTts.setParameter("voice_name", voicer);
        }
        // 设置播放器音频流类型
        mTts.setParameter("stream_type", "3");
        // 设置音频焦点请求模式
        mTts.setParameter("request_audio_focus", "true");
        // 设置音频格式
        mTts.setParameter("audio_format", "wav");
        // 设置音频保存路径
        mTts.setParameter("tts_audio_path",
                Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }


    @Override
    public void onResume() {
        if (enableAutoService) {
            mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
            mServiceProvider.onBindService();
        }
        // Keeps the screen on while patrolling; onPause clears the flag.
        basicActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Closes the table and, in auto mode, unbinds the service so no callbacks arrive while
        // paused.
        setNavigationButtonIcon(getResources().getDrawable(R.drawable.fanhuigray));
        if (mStructureThingTable.isOpen()) {
            mStructureThingTable.close();
        }
        if (enableAutoService) {
            mServiceProvider.dismissService();
            removeRequestResultListener(mRequestResultListener);
        }
        basicActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onPause();
    }

    /**
     * Seeds mMilestoneInfo. Without a bound service or current service data, it is built from the
     * direction position, the typed stake (0 when empty) and the selected road. Otherwise the
     * service's data is taken, the spinners and stake field are moved to match, and the list is
     * refreshed. Any exception in that sync is ignored.
     */
    public void initialMilestoneInfo() {
        MilestoneInfo m = mServiceProvider == null ? null : mServiceProvider
                .getmCurrentMilestoneInfo();
        if (m == null) {
            mMilestoneInfo = new MilestoneInfo();
            mMilestoneInfo.setRoadDirection(spRoadDir.getSelectedItemPosition());
            String strMilestoneNo = this.edStackNum.getText().toString();
            // Empty stake text becomes stake 0, so the first list query centres on K0.
            if (!"".equals(strMilestoneNo))
                mMilestoneInfo.setMilestoneNo(Converter
                        .MilestoneNoToFloat(strMilestoneNo));
            else
                mMilestoneInfo.setMilestoneNo(0f);

            RoadInfo roadInfo = (RoadInfo) this.spRoadName.getSelectedItem();
            if (roadInfo != null) {
                mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
                mMilestoneInfo.setRoadId(roadInfo.getRoadID());
                mMilestoneInfo.setRoadName(roadInfo.getRoadName());
            }

        } else {
            mMilestoneInfo = m;
            try {

                // getRoadSpinnerSelection gives 0 for a null road id and -1 for a road missing
                // from the spinner.
                this.spRoadName.setSelection(getRoadSpinnerSelection(mMilestoneInfo.getRoadId()));
                this.spRoadDir.setSelection(mMilestoneInfo.getRoadDirection());
                RoadInfo roadInfo = (RoadInfo) this.spRoadName.getSelectedItem();
                mMilestoneInfo.setRoadName(roadInfo.getRoadName());
                this.edStackNum.setText(Converter.FloatToMilestoneNo(m
                        .getMilestoneNo()));
                if (isSpeed) {
                    if (mStructureThingAdapter != null) {
                        mStructureThingAdapter.setisSpeed(true);
                    }
                }
                listStructureThings();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Refreshes the list from the current inputs. Nothing happens when the stake field is empty or
     * no road is selected. The query uses a fresh MilestoneInfo, so mMilestoneInfo is not changed.
     */
    private void listStructureThings() {
        String strStackNo = this.edStackNum.getText().toString();
        if (strStackNo != null && !strStackNo.equals("")) {

            Float milestoneNo = null;
            try {
                // Conversion errors are only printed; the stake then stays null.
                if (strStackNo.length() > 0)
                    milestoneNo = Converter
                            .MilestoneNoToFloat(strStackNo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MilestoneInfo m = new MilestoneInfo();
            m.setMilestoneNo(milestoneNo);
            if (this.spRoadName.getSelectedItem() != null) {
                RoadInfo roadInfo = (RoadInfo) this.spRoadName
                        .getSelectedItem();
                m.setRoadCode(roadInfo.getRoadCode());
                m.setRoadId(roadInfo.getRoadID());
                m.setRoadName(roadInfo.getRoadName());
                m.setRoadDirection(spRoadDir.getSelectedItemPosition());
                // scanStructureThing returns null when nothing matches, and
                // refreshStructureThingList then empties the list.
                refreshStructureThingList(scanStructureThing(m), m);
            }
        }

    }

    /**
     * Queries T_Sys_Structure for items of the filtered types on the same road near the stake. The
     * table is closed and reopened on each call. It returns null when m is null, the filter is
     * empty, the table cannot be opened, no rows match or the query throws.
     */
    private List<Object> scanStructureThing(MilestoneInfo m) {
        if (mStructureThingTable != null && mStructureThingTable.isOpen()) {
            mStructureThingTable.close();
        }
        mStructureThingTable = new BasicTable(this.basicActivity,
                "T_Sys_Structure");
        if (m == null)
            return null;

        int filterSize = mDateTypeFilter.size();
        if (filterSize <= 0)
            return null;

        // "1<0" is always false, so it seeds the OR chain: each filter value adds " or
        // StructureType='x'", and the result is true only when one type matches.
        String selection = "(1<0 ";
        for (String s : mDateTypeFilter) {
            selection = selection + " or StructureType='" + s + "'";
        }
        selection = selection + ")";
        List<Object> mList = null;
        if (mStructureThingTable.open()) {
            try {

                String roadSelection = "";
                // Direction 1 is up; 0, 2 and any other value use the down window.
                boolean upDir = m.getRoadDirection() == 1 ? true : false;
                // 上行取当前桩号后0.5公里到前2公里，下行相反
                if (upDir)
                    roadSelection = "RoadID='" + m.getRoadId() + "' and (Stake between "
                            + (m.getMilestoneNo() - 0.5f) + " and "
                            + (m.getMilestoneNo() + 2.0f) + ")";
                else
                    roadSelection = "RoadID='" + m.getRoadId() + "' and (Stake between "
                            + (m.getMilestoneNo() - 2.0f) + " and "
                            + (m.getMilestoneNo() + 0.5f) + ")";

                // With stake 12 up the window is 11.5 to 14 km, and down it is 10 to 12.5 km;
                // items ahead in the direction of travel get the 2 km side.
                String where = selection + " and " + roadSelection;
                Cursor cursor = mStructureThingTable
                        .select(where, 0, MAX_DISPLAY_ROWS, "Stake", upDir);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        mList = mStructureThingTable.toObjectList(cursor,
                                StructureThing.class);
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mList;
    }

    /**
     * Non-empty results refill the adapter under Locker. The adapter is created and attached with
     * this fragment as click handler on the first call, and only cleared on later calls. Empty or
     * null results clear an existing adapter and reattach it. Before the first non-empty result
     * there is no adapter, so nothing is shown.
     */
    private void refreshStructureThingList(List<Object> structureThings, MilestoneInfo m) {
        if (structureThings != null && structureThings.size() > 0) {
            synchronized (Locker) {
                if (mStructureThingAdapter == null) {
                    mStructureThingAdapter = new StructureThingAdapter(
                            basicActivity, R.layout.ob_simple_list_item,
                            R.id.table_item_value, new ArrayList<Object>(), mTts, mTtsListener, mInstaller,speakerUtil
                    );
                    lvStructureThings
                            .setAdapter(mStructureThingAdapter);
                    lvStructureThings.setOnItemClickListener(this);
                } else {
                    mStructureThingAdapter.clear();
                }
                // The adapter gets the direction (true for up) and the stake used for the query,
                // before items are added.
                mStructureThingAdapter
                        .setRoadDirection(m.getRoadDirection() == 1 ? true : false);
                mStructureThingAdapter.setCurrentMileStone(m);
                mStructureThingAdapter.addAll(structureThings);
                mStructureThingAdapter.notifyDataSetChanged();
            }
        } else {
            if (mStructureThingAdapter != null) {
                mStructureThingAdapter.clear();
                mStructureThingAdapter.setRoadDirection(m
                        .getRoadDirection() == 1 ? true : false);
                lvStructureThings.setAdapter(mStructureThingAdapter);
                mStructureThingAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only taps on the structure list are handled, and only while the last stake check passed.
        if (parent.getAdapter() != mStructureThingAdapter) {
            return;
        }
        if (mStructureThingAdapter == null)
            return;

        if (!milestoneValid)
            return;
        StructureThing thing = (StructureThing) mStructureThingAdapter
                .getItem(position);

        OBHttpCommFragement fragement = null;
        String fragName = null;
        // The type is matched with contains, checked in this order: 桥梁 (bridge), 涵洞 (culvert), 隧道
        // (tunnel), then 病害 or 灾害 (disease or disaster). Any other type opens nothing.
        if (thing.getStructureType().contains("桥梁")) {
            fragement = new BridgeOftenCheckDetaileFragment(thing);
            fragName = BridgeOftenCheckDetaileFragment.class
                    .getSimpleName();
        } else if (thing.getStructureType().contains("涵洞")) {

            fragement = new CulvertOftenCheckDetaileFragment(thing);
            fragName = CulvertOftenCheckDetaileFragment.class
                    .getSimpleName();
        } else if (thing.getStructureType().contains("隧道")) {
            fragement = new TunnelOftenCheckDetaileFragment(thing);
            fragName = TunnelOftenCheckDetaileFragment.class
                    .getSimpleName();
        } else if (thing.getStructureType().contains("病害")
                || thing.getStructureType().contains("灾害")) {
            JSONObject json = new JSONObject();
            OBHttpRequest baseHttpRequest = new OBHttpRequest();
            baseHttpRequest.setLoopBack(false);
            baseHttpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
            baseHttpRequest.setServerURL(ServerInfo.SERVER_DISEASE_DETAILE_SAP);
            try {
                // processZHQX stores the server's disease id as StrucID, so BHDJID here identifies
                // the disease record on the server.
                json.put("BHDJID", thing.getStrucID());
                json.put("SessionID", sessionid);
                json.put("DBName", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            baseHttpRequest.setJsonString(json.toString());
            // The detail fragment gets the prepared request and mode 3 and runs the query itself.
            fragement = new QueryBCTInfoDetaileFragment(baseHttpRequest,
                    3);
            fragName = QueryBCTInfoDetaileFragment.class.getSimpleName();
        } else {
            return;
        }
        startFragment(fragement, true, fragName, getRequestTag());
    }


    /**
     * Switches between auto and manual stake mode. It restyles the buttons, binds or unbinds the
     * milestone service and removes its listener, enables the road, direction, stake and select
     * inputs only in manual mode, and clears the current list. Auto mode is also switched on and
     * off by onGpsEnabled.
     */
    public void switchAutoServiceMode(boolean auto) {
        this.enableAutoService = auto;
        if (enableAutoService) {
            if (btnSelect != null) {
                btnSelect
                        .setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_gray_light);
                btnSelect.setTextColor(getResources().getColor(R.color.wenzi3));
            }

            edStackNum.setHint("自动转换桩号");
            roadadapter.notifyDataSetChanged();
            roaddiradapter.notifyDataSetChanged();
            tvNotice.setVisibility(View.VISIBLE);

        } else {
            if (btnSelect != null) {
                btnSelect.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_white);
                btnSelect.setTextColor(getResources().getColor(R.color.top_bg));
            }
            // The empty notice posted below is ignored by mHandler, so this manual-mode text stays
            // on tvNotice.
            tvNotice.setText("当前为手动输入模式...");
            // Manual mode shows the road spinner again, even if the off-road notice had hidden it.
            no_road_txt.setVisibility(View.GONE);
            spRoadName.setVisibility(View.VISIBLE);
            edStackNum.setHint("手动输入桩号");
            roadadapter.notifyDataSetChanged();
            roaddiradapter.notifyDataSetChanged();
            edStackNum.setEnabled(true);
            edStackNum.requestFocus();
        }
        if (enableAutoService) {
            // Each call with auto=true gets a provider from the base class and binds it.
            mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
            mServiceProvider.onBindService();
        } else {
            if (mServiceProvider != null) {

                // Message.setTarget plus sendToTarget posts to mHandler, which handles it on the
                // handler's thread.
                Message m = new Message();
                m.setTarget(mHandler);
                m.what = MSG_NOTICE;
                Bundle bundle = new Bundle();
                bundle.putString("notice", "");
                m.setData(bundle);
                m.sendToTarget();

                mServiceProvider.dismissService();
                mServiceProvider = null;
                removeRequestResultListener(mRequestResultListener);
            }
        }
        if (btnAutoMode != null) {
            if (enableAutoService) {
                btnAutoMode.setText("停止获取");
                btnAutoMode.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.yuan_red));
                btnAutoMode.setTextColor(getResources()
                        .getColor(R.color.white));
            } else {
                btnAutoMode.setText("自动获取");
                btnAutoMode.setTextColor(getResources().getColor(R.color.top_bg));
                btnAutoMode.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.bg_yuanjiaobiankuang_white));
            }
        }
        if (spRoadName != null) {
            // In auto mode the road and direction spinners only follow the service, so tapping
            // them is blocked.
            spRoadName.setClickable(enableAutoService ? false : true);
        }
        if (spRoadDir != null) {
            spRoadDir.setClickable(enableAutoService ? false : true);
        }
        if (edStackNum != null) {
            edStackNum.setEnabled(enableAutoService ? false : true);
        }
        if (btnSelect != null) {
            btnSelect.setEnabled(enableAutoService ? false : true);
        }
        // Old results are cleared because they belong to a stake from the other mode.
        if (mStructureThingAdapter != null) {
            mStructureThingAdapter.clear();
            mStructureThingAdapter.notifyDataSetChanged();
        }
    }

    private View.OnClickListener tabOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mDateTypeFilter.clear();
            System.out.println(v.getId() + "---");

            for (int i = 0; i < tabItemIDs.length; i++) {
                // Tab items are TabImgItem views; the cast fails if the layout uses another view
                // type for any id in tabItemIDs.
                if (v.getId() == tabItemIDs[i]) {
                    ((TabImgItem) findViewByID(tabItemIDs[i])).setSelected(true);
                } else {
                    ((TabImgItem) findViewByID(tabItemIDs[i])).setSelected(false);
                }
            }
            String[] allStructurePartTypes;
            switch (v.getId()) {
                case R.id.ch_all:
                    //全部
                    add_bh_zh_lin.setVisibility(View.GONE);
                    add_lusun_lin.setVisibility(View.GONE);
                    allStructurePartTypes = getResources().getStringArray(
                            R.array.structure_thing_type_array);
                    for (String s : allStructurePartTypes) {
                        mDateTypeFilter.add(s);
                    }
                    mDateTypeFilter.add("病害");
                    mDateTypeFilter.add("灾害");
                    break;
                case R.id.ch_brige:
                    // 桥梁
                    add_bh_zh_lin.setVisibility(View.GONE);
                    add_lusun_lin.setVisibility(View.GONE);
                    add_qingzhang_lin.setVisibility(View.GONE);
                    mDateTypeFilter.add("桥梁");
                    break;
                case R.id.ch_turn:
                    // 隧道
                    add_bh_zh_lin.setVisibility(View.GONE);
                    add_lusun_lin.setVisibility(View.GONE);
                    add_qingzhang_lin.setVisibility(View.GONE);
                    mDateTypeFilter.add("隧道");
                    break;
                case R.id.ch_culvert:
                    // 涵洞
                    add_bh_zh_lin.setVisibility(View.GONE);
                    add_lusun_lin.setVisibility(View.GONE);
                    add_qingzhang_lin.setVisibility(View.GONE);
                    mDateTypeFilter.add("涵洞");
                    break;
                case R.id.ch_lusun:
                    // 路损
                    add_lusun_lin.setVisibility(View.VISIBLE);
                    add_bh_zh_lin.setVisibility(View.GONE);
                    add_qingzhang_lin.setVisibility(View.GONE);

                    // The add listener is set again on each tab tap; the form takes the road,
                    // direction and stake from mMilestoneInfo at tap time, so in manual mode it
                    // first copies the inputs through setMilestoneInfo.
                    add_lusun_lin.setOnClickListener(view -> {
                        if (!setMilestoneInfo()) {
                            return;
                        }
                        LuSunInfo info = new LuSunInfo();
                        // Record time uses the pattern yyyy-MM-dd HH:mm:ss.
                        info.setRecordDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                        info.setStartLocation(mMilestoneInfo.getMilestoneNo() + "");
                        info.setRoadName(mMilestoneInfo.getRoadName());
                        // The road direction position indexes dirs, so 0 gives 下行方向 and 1 gives
                        // 上行方向.
                        info.setDirection(dirs[mMilestoneInfo.getRoadDirection()]);
                        info.setRoadID(mMilestoneInfo.getRoadId());
                        info.setUserName(basicActivity.getUserInfo().getUserName());
                        info.setOrganID(getUserInfo().getOrganStrucCode());
                        info.setOrganName(getUserInfo().getOrganName());
                        info.setUserID(basicActivity.getUserInfo().getUserID());
                        startFragment(new LuSunRecordFragment(info, false), true, LuSunRecordFragment.class.getSimpleName(), getRequestTag());
                    });
                    break;
                case R.id.ch_qingzhang:
                    // 清障
                    add_lusun_lin.setVisibility(View.GONE);
                    add_bh_zh_lin.setVisibility(View.GONE);
                    add_qingzhang_lin.setVisibility(View.VISIBLE);

                    add_qingzhang_lin.setOnClickListener(view -> {
                        if (!setMilestoneInfo()) {
                            return;
                        }
                        LuSunQingzhangInfo info = new LuSunQingzhangInfo();
                        info.setRecordDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                        info.setStartLocation(mMilestoneInfo.getMilestoneNo() + "");
                        info.setRoadName(mMilestoneInfo.getRoadName());
                        info.setDirection(dirs[mMilestoneInfo.getRoadDirection()]);
                        info.setRoadID(mMilestoneInfo.getRoadId());
                        info.setUserName(basicActivity.getUserInfo().getUserName());
                        info.setOrganID(getUserInfo().getOrganStrucCode());
                        info.setOrganName(getUserInfo().getOrganName());
                        info.setUserID(basicActivity.getUserInfo().getUserID());
                        startFragment(new LuSunQingzhangRecordFragment(info, false), true, LuSunQingzhangRecordFragment.class.getSimpleName(), getRequestTag());
                    });
                    break;
                case R.id.ch_zaihai:
                    // 灾害
                    add_bh_zh_lin.setVisibility(View.VISIBLE);
                    add_qingzhang_lin.setVisibility(View.GONE);
                    add_lusun_lin.setVisibility(View.GONE);
                    ((TextView) findViewByID(R.id.add_bh_or_zh)).setText("新增灾害");
                    mDateTypeFilter.add("灾害");

                    // Builds a disaster record of type 灾害抢险 with source flag "0". In manual mode
                    // the coordinates come from getStakeLocation, and the form opens only when the
                    // stake lies inside the selected road; getStakeLocation shows the toast
                    // otherwise. In auto mode the service's coordinates in mMilestoneInfo are
                    // used.
                    add_bh_zh_lin.setOnClickListener(view -> {
                        if (!setMilestoneInfo()) {
                            return;
                        }
                        DiseaseInfo info = new DiseaseInfo();
                        info.setBHType("灾害抢险");
                        String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                        info.setDJDatetime(format);
                        info.setBHLYBS("0");
                        info.setStartLocation(mMilestoneInfo.getMilestoneNo());
                        info.setLXName(mMilestoneInfo.getRoadName());
                        info.setLXDirection(dirs[mMilestoneInfo.getRoadDirection()]);
                        info.setRoadCode(mMilestoneInfo.getRoadCode());
                        info.setRoadID(mMilestoneInfo.getRoadId());
                        info.setNumLatitude(mMilestoneInfo.getLatitude());
                        info.setNumLongitude(mMilestoneInfo.getLongitude());
                        info.setDJPerson(basicActivity.getUserInfo().getUserName());
                        info.setOrgStrucCode(getUserInfo().getOrganStrucCode());
                        info.setUserID(basicActivity.getUserInfo().getUserID());
                        if (!enableAutoService) {
                            Location stakeLocation = getStakeLocation();
                            if (stakeLocation != null) {
                                info.setNumLatitude(stakeLocation.getLatitude());
                                info.setNumLongitude(stakeLocation.getLongitude());
                                startFragment(new DiseaseDetaileRecordFragment(info, false), true, DiseaseDetaileRecordFragment.class.getSimpleName(), getRequestTag());
                            }
                        } else {
                            startFragment(new DiseaseDetaileRecordFragment(info, false), true, DiseaseDetaileRecordFragment.class.getSimpleName(), getRequestTag());

                        }


                    });
                    break;
                case R.id.ch_disase:
                    // 病害
                    add_bh_zh_lin.setVisibility(View.VISIBLE);
                    add_qingzhang_lin.setVisibility(View.GONE);
                    add_lusun_lin.setVisibility(View.GONE);
                    ((TextView) findViewByID(R.id.add_bh_or_zh)).setText("新增病害");
                    mDateTypeFilter.add("病害");

                    // Builds a disease record of type 日常保洁 with source flag "1" and state 列入计划
                    // (planned). It opens the form only when the stake lies strictly inside the
                    // selected road's range.
                    add_bh_zh_lin.setOnClickListener(view -> {

                        if (!setMilestoneInfo()) {
                            return;
                        }
                        DiseaseInfo info = new DiseaseInfo();
                        info.setBHType("日常保洁");
                        String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                        info.setDJDatetime(format);
                        info.setBHLYBS("1");
                        info.setStartLocation(mMilestoneInfo.getMilestoneNo());
                        info.setLXName(mMilestoneInfo.getRoadName());
                        info.setLXDirection(dirs[mMilestoneInfo.getRoadDirection()]);
                        info.setRoadCode(mMilestoneInfo.getRoadCode());
                        info.setRoadID(mMilestoneInfo.getRoadId());
                        info.setNumLatitude(mMilestoneInfo.getLatitude());
                        info.setNumLongitude(mMilestoneInfo.getLongitude());
                        info.setDJPerson(basicActivity.getUserInfo().getUserName());
                        info.setOrgStrucCode(getUserInfo().getOrganStrucCode());
                        info.setUserID(basicActivity.getUserInfo().getUserID());
                        info.setCZState("列入计划");
                        RoadInfo roadInfo = (RoadInfo) spRoadName.getSelectedItem();
                        float roadStartLocation = roadInfo.getStartLocation();
                        float roadEndLocation = roadInfo.getEndLocation();
                        float mMilestonNo = mMilestoneInfo.getMilestoneNo();
                        // The first part checks start < stake < end and the second checks end <
                        // stake < start, for roads stored with reversed ends. With start 10, end
                        // 50 and stake 20 the first part is true; with start 50 and end 10 the
                        // second is; stake 10 on either road fails both, because the bounds are
                        // exclusive.
                        boolean judge = ((roadStartLocation < mMilestonNo) & (mMilestonNo < roadEndLocation)) | ((mMilestonNo > roadEndLocation) & (roadStartLocation > mMilestonNo));
                        if (judge) {
                            // Unlike the disaster form, a null stake location still opens the
                            // form, keeping the coordinates copied from mMilestoneInfo.
                            if (!enableAutoService) {
                                Location stakeLocation = getStakeLocation();
                                if (stakeLocation != null) {
                                    info.setNumLatitude(stakeLocation.getLatitude());
                                    info.setNumLongitude(stakeLocation.getLongitude());
                                }
                                startFragment(new DiseaseDetaileRecordFragment(info, false), true, DiseaseDetaileRecordFragment.class.getSimpleName(), getRequestTag());
                            } else {
                                startFragment(new DiseaseDetaileRecordFragment(info, false), true, DiseaseDetaileRecordFragment.class.getSimpleName(), getRequestTag());
                            }
                        } else {
                            showCommonToast("所填桩号不在当前路线的管辖范围内！");
                        }
                    });

                    break;
                default:
                    break;
            }


            // Every tab tap ends with a list refresh under the new filter.
            if (isSpeed) {
                if (mStructureThingAdapter != null) {
                    mStructureThingAdapter.setisSpeed(true);
                }
            }
            listStructureThings();

        }
    };

    /**
     * 验证桩号格式，手动模式下用输入内容设置当前桩号信息。
     */
    private boolean setMilestoneInfo() {
        if (!validateStackNum()) {
            return false;
        }
        if (!enableAutoService) {
            mMilestoneInfo.setMilestoneNo(Converter
                    .MilestoneNoToFloat(this.edStackNum.getText().toString()));
            RoadInfo roadInfo = (RoadInfo) this.spRoadName.getSelectedItem();
            if (TextUtils.isEmpty(roadInfo.getRoadID())) {
                Toast.makeText(basicActivity, "未选择有效的路线", Toast.LENGTH_LONG)
                        .show();

                return false;
            }
            mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
            mMilestoneInfo.setRoadDirection(spRoadDir.getSelectedItemPosition());
            mMilestoneInfo.setRoadId(roadInfo.getRoadID());
            mMilestoneInfo.setRoadName(roadInfo.getRoadName());
        }
        return true;
    }


    /**
     * Accepts "K<digits>+<digits>", case-insensitive, as it is. Any other text must parse as a
     * plain number, which is rewritten in K form through Converter.FloatToMilestoneNo. Empty text
     * or text such as "K12.3", which neither matches nor parses, sets milestoneValid to false and
     * opens a one-button format dialog that returns focus to the field.
     */
    private boolean validateStackNum() {
        try {
            if (TextUtils.isEmpty(edStackNum.getText()))
                throw new Exception();
            Pattern p = Pattern.compile("^K(\\d)+(\\+)(\\d)+$",
                    Pattern.CASE_INSENSITIVE);
            Matcher m;
            m = p.matcher(edStackNum.getText().toString());
            if (!m.matches()) {
                if (edStackNum.getText().length() > 0)
                    edStackNum.setText(Converter.FloatToMilestoneNo(Float
                            .parseFloat(edStackNum.getText().toString())));
            }
            milestoneValid = true;
        } catch (Exception e) {
            milestoneValid = false;
            final AlertDialog dialog = new AlertDialog.Builder(basicActivity)
                    .create();
            dialog.show();
            Window window = dialog.getWindow();
            // The dialog uses a custom layout; fou_btn (no) is hidden, so the only action is
            // dismissing it.
            window.setContentView(R.layout.tl_baozhan_dialog);
            TextView title = (TextView) window.findViewById(R.id.msg_title);
            title.setText("格式错误");
            TextView content = (TextView) window.findViewById(R.id.show_msg_text);
            Button fou_btn = (Button) window.findViewById(R.id.fou_btn);
            Button shi_btn = (Button) window.findViewById(R.id.shi_btn);
            content.setText("桩号格式错误！\n正确格式如：\n123.456 或K123+456");
            fou_btn.setVisibility(View.GONE);
            shi_btn.setOnClickListener(view -> {
                dialog.dismiss();
                edStackNum.requestFocus();
            });
        }
        return milestoneValid;
    }

    /**
     * Position of the road in the spinner. A null id gives 0, the first road; an id not in the
     * list gives -1, which callers read as off the managed roads.
     */
    private int getRoadSpinnerSelection(String roadId) {
        if (roadId == null)
            return 0;
        for (int i = 0; i < this.spRoadName.getAdapter().getCount(); i++) {
            RoadInfo rItem = (RoadInfo) this.spRoadName.getItemAtPosition(i);
            if (roadId.equals(rItem.getRoadID())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Finds coordinates for the typed stake. The stake must lie within the selected road's start
     * and end, inclusive, or a toast is shown and null returned. sys_CoordinatesStake is then
     * searched in a 0.05 band either side (for 12.34, about 12.29 to 12.39), ordered by stake, and
     * the first row closer than 0.05 gives latitude and longitude.
     */
    private Location getStakeLocation() {
        Location mLocation = new Location("gps");
        String strMilestoneNo = this.edStackNum.getText().toString();
        Float milestoneNo = null;
        try {
            if (strMilestoneNo.length() > 0)
                milestoneNo = Converter
                        .MilestoneNoToFloat(strMilestoneNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (milestoneNo >= ((RoadInfo) spRoadName.getSelectedItem()).getStartLocation() && milestoneNo <= ((RoadInfo) spRoadName.getSelectedItem()).getEndLocation()) {
            // The road id comes from mMilestoneInfo rather than the spinner, so in manual mode it
            // expects setMilestoneInfo to have run, as the form listeners do.
            String keyword = "select NumLongitude, NumLatitude, Stake, Isup from sys_CoordinatesStake where roadid ='"
                    + this.mMilestoneInfo.getRoadId() + "' and " + "Stake between " + (milestoneNo - 0.05) + " and " +
                    (milestoneNo + 0.05) + " order by Stake";
            double LayerX = 0;
            double LayerY = 0;
            BasicTable table = new BasicTable(basicActivity, "sys_CoordinatesStake");
            try {
                if (table.open()) {
                    Cursor cursor = table.excuteSQLQuery(keyword);
                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            if (Constants.logDebug) Log.e(getTag(), "count" + cursor.getCount());
                            // Rows are checked in stake order and the loop stops at the first
                            // close enough, so this is the lowest matching stake, not always the
                            // nearest.
                            while (cursor.moveToNext()) {
                                float mZhuanghao = cursor.getFloat(cursor.getColumnIndex("Stake"));
                                float NumLatitude = cursor.getFloat(cursor.getColumnIndex("NumLatitude"));//纬度
                                float NumLongitude = cursor.getFloat(cursor.getColumnIndex("NumLongitude"));//经度
                                float distance = Math.abs(milestoneNo - mZhuanghao);
                                if (distance < 0.05f) {
                                    if (Constants.logDebug) Log.e(getTag(), "距离分子" + distance);
                                    LayerY = NumLatitude;//纬度
                                    LayerX = NumLongitude;//经度
                                    break;
                                }
                            }
                        }
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                table.close();
            }
            // A missing match, or any coordinate at or below zero, yields a location of 0,0 rather
            // than null, so callers still open the form.
            if (LayerX <= 0 || LayerY <= 0) {
                mLocation.setLatitude(0.00);
                mLocation.setLongitude(0.00);

            } else {
                if (Constants.logDebug) Log.e(getTag(), LayerY + "--" + LayerX);
                mLocation.setLatitude(LayerY);
                mLocation.setLongitude(LayerX);
            }
        } else {
            Toast.makeText(basicActivity, "请输入路段内的桩号", Toast.LENGTH_SHORT).show();
            return null;
        }
        return mLocation;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        // Handles the voice toggle, the two count links and the expand and collapse of the
        // statistics panel.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.speed_text_btn:
                    // Turning voice off stops both speech engines; turning it on relists, so the
                    // adapter can announce the items around the current stake.
                    if (isSpeed) {
                        isSpeed = false;
                        speed_text_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.addyuyindefault));
                        mTts.stopSpeaking();
                        speakerUtil.stopSpeak();
                    } else {
                        isSpeed = true;
                        speed_text_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.addyuyinselect));
                    }
                    if (mStructureThingAdapter != null) {
                        mStructureThingAdapter.setisSpeed(isSpeed);
                        if (isSpeed) {
                            listStructureThings();
                        }
                    }
                    break;
                case R.id.tv_disaster_count:
                    // Types 7 and 8 with their labels pick the disaster and disease message lists.
                    startFragment(new NewMessegeFragment(7, "灾害抢险"), true,
                            "NewMessegeFragment", getRequestTag()); // 灾害清单
                    break;
                case R.id.tv_disease_count:
                    startFragment(new NewMessegeFragment(8, "巡查病害,"), true,
                            "NewMessegeFragment", getRequestTag()); // 病害清单
                    break;
                // layout_zhankai and layout_road_cheak_tonji are shown one at a time; each link
                // shows one and hides the other.
                case R.id.tv_layoutvisible:
                    layout_zhankai.setVisibility(View.VISIBLE);
                    layout_road_cheak_tonji.setVisibility(View.GONE);
                    break;
                case R.id.tv_roadcheak_tongji_visible:
                    layout_zhankai.setVisibility(View.GONE);
                    layout_road_cheak_tonji.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

        }
    };


    ///////////////////////////////网络请求初始化/////////////////////////
    private void findDiseaseRequest(String roadid) {
        Log.e(getRequestTag(), "查询病害");
        // mCureentFindRoadid holds the last road id requested, so only repeats of that road id
        // are skipped. Any other id sends a request. An empty road id sends no
        // RoadID filter.
        if (mCureentFindRoadid == null || "".equals(mCureentFindRoadid)) {
            mCureentFindRoadid = roadid;
        } else {
            if (roadid.equals(mCureentFindRoadid)) {
                return;
            }
            mCureentFindRoadid = roadid;
        }
        // The provider comes from the base class; when it is not yet bound the request is queued
        // and sent after binding instead of being dropped.
        OBHttpCommProvider httpCommProvider = (OBHttpCommProvider) this
                .getOBHttpCommProvider();
        try {
            OBHttpRequest baseHttpRequest = new OBHttpRequest();
            baseHttpRequest.setLoopBack(false);
            baseHttpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
            baseHttpRequest.setServerURL(ServerInfo.SERVER_DISEASE_LIST_SAP);
            Bundle bundle = new Bundle();
            bundle.putInt("index", 1);
            baseHttpRequest.setRequestParams(bundle);
            JSONObject json = new JSONObject();
            json.put("SessionID", sessionid);
            json.put("DBName", "");
            json.put("UserID", this.basicActivity.getUserInfo().getUserID());
            Calendar cal = Calendar.getInstance();
            // The begin date is one month before now, formatted with Constants.zDateFormat.
            cal.add(Calendar.MONTH, -1);
            json.put("BegTJState", Constants.zDateFormat.format(cal.getTime()));
            json.put("Type", 0);
            if ((!"".equals(roadid))) {
                json.put("RoadID", roadid);
            }
            json.put("WXZTBS", "未开始维修");
            json.put("PageIndex", 1);
            json.put("PageCount", 10);
            baseHttpRequest.setJsonString(json.toString());
            if (!httpCommProvider.isBound()) {
                httpCommProvider.addToPenddingRequests(baseHttpRequest);
            } else {
                httpCommProvider.excuteHttpRequest(baseHttpRequest, true, false);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ///////////////////////////////网络请求解析/////////////////////////
    @Override
    protected OBHttpCommFragement.DataResult ParserAndProcessData(OBHttpRequest request,
                                                                  OBHttpResponse response) {
        DataResult dResult = DataResult.DR_NORMAL_DATA;
        Bundle bundle = request.getRequestParams();
        int flag = bundle.getInt("index");
        switch (flag) {
            case 1:
                // 请求当前路线的病害灾害信息
                dResult = processZHQX(request, response);
                break;
            case 2:
                //请求当前路线的方向
                dResult = getRoadDirecion(request, response);
                break;
            case 3:
                //在首页统计所需要的巡检数量
                dResult = getroadcheakcount(request, response);
                break;
            default:
                break;
        }
        return dResult;
    }

    /**
     * Mirrors the server's disease list into T_Sys_Structure. Every stored 病害 and 灾害 row is
     * deleted first, then one row is inserted per reply entry, and the list is refreshed. A null
     * reply returns DR_EMPTY_DATA_RECORD and keeps the old rows. A bad entry is skipped without
     * stopping the rest.
     */
    private OBHttpCommFragement.DataResult processZHQX(OBHttpRequest request, OBHttpResponse response) {
        OBHttpCommFragement.DataResult dataResult = OBHttpCommFragement.DataResult.DR_NORMAL_DATA;

        JSONArray jsonArray = getResultContent(response);
        if (jsonArray == null) {
            return OBHttpCommFragement.DataResult.DR_EMPTY_DATA_RECORD;
        }

        if (mStructureThingTable != null && mStructureThingTable.isOpen()) {
            mStructureThingTable.close();
        }
        mStructureThingTable = new BasicTable(this.basicActivity, "T_Sys_Structure");
        if (mStructureThingTable.open()) {
            mStructureThingTable.delete("StructureType='病害' or StructureType='灾害'");
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject json = jsonArray.getJSONObject(i);
                    DiseaseSimpleInfoFromServer dInfoFromServer = new DiseaseSimpleInfoFromServer();
                    dInfoFromServer.fromJson(json);
                    Log.e(getRequestTag(), dInfoFromServer.getDiseaseName());
                    StructureThing thingT = new StructureThing();
                    // The shown name is "type-name,(state)"; type A, name B and state C give
                    // "A-B,(C)".
                    thingT.setStructureName(dInfoFromServer.getDiseaseType()
                            + "-" + dInfoFromServer.getDiseaseName() + ",("
                            + dInfoFromServer.getXDZTBS() + ")");
                    thingT.setStructureType("病害");
                    // The key check avoids the JSONException getString throws for a missing key;
                    // only BHLYBS equal to "False", in any case, marks the entry as a disaster,
                    // and anything else is a disease.
                    if (json.toString().indexOf("BHLYBS") > -1
                            && "False".equalsIgnoreCase(json.getString("BHLYBS"))) {
                        thingT.setStructureType("灾害");
                    }
                    thingT.setStrucID(dInfoFromServer.getID());
                    thingT.setOrgStrucCode(dInfoFromServer.getBHNumber());
                    thingT.setOrganName(dInfoFromServer.getUnit());
                    thingT.setRoadID(dInfoFromServer.getRoadID());
                    thingT.setRoadCode(dInfoFromServer.getRoadCode());
                    // The stake comes from the K-form start position through Converter, so
                    // scanStructureThing can find diseases with the same stake window as
                    // structures.
                    thingT.setStake(Converter.MilestoneNoToFloat(dInfoFromServer
                            .getStartPosition()));
                    // Coordinates are stored only when the server sends non-empty text.
                    if (!"".equals(dInfoFromServer.getNumLatitude())
                            && dInfoFromServer.getNumLatitude() != null) {
                        thingT.setNumLatitude(Double
                                .parseDouble(dInfoFromServer.getNumLatitude()));
                    }
                    if (!"".equals(dInfoFromServer.getNumLongitude())
                            && dInfoFromServer.getNumLongitude() != null) {
                        thingT.setNumLongitude(Double
                                .parseDouble(dInfoFromServer.getNumLongitude()));
                    }
                    //Notes用来放置ID
                    thingT.setNotes(dInfoFromServer.getRWDID());
                    // Upload state 3 is stored with every row copied from the server.
                    thingT.setUploadState(3);
                    mStructureThingTable.insert(thingT);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        if (isSpeed) {
            if (mStructureThingAdapter != null) {
                mStructureThingAdapter.setisSpeed(true);
            }
        }
        listStructureThings();
        return dataResult;
    }

    /**
     * Rebuilds the direction spinner from the server's names for the selected road. The items are
     * always [down, up], with the both-ways name appended only when the server returns one. This
     * keeps positions aligned with dirs and with the direction numbers used elsewhere. Types
     * without a match keep the default labels 上行方向 and 下行方向.
     */
    public DataResult getRoadDirecion(OBHttpRequest request, OBHttpResponse response) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        JSONArray jsonArray = getResultContent(response);
        if (jsonArray == null) {
            return DataResult.DR_EMPTY_DATA_RECORD;
        }
        List<RoadDirectionInfo> list = new ArrayList<>();
        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    list.add((RoadDirectionInfo) new RoadDirectionInfo().fromJson(jsonObject));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        String shu = "";
        String shangxing = "上行方向";
        String xiaxing = "下行方向";


        if (list.size() > 0) {
            for (RoadDirectionInfo roadBannerInfo : list) {
                // A null type throws here and is not caught, so the spinner is not rebuilt.
                if (roadBannerInfo.getType().equals("上行方向")) {
                    shangxing = roadBannerInfo.getDirection();
                } else if (roadBannerInfo.getType().equals("下行方向")) {
                    xiaxing = roadBannerInfo.getDirection();
                } else if (roadBannerInfo.getType().equals("上下双向")) {
                    shu = roadBannerInfo.getDirection();
                }
            }
        }
        spRoadDir.setAdapter(new InfoSpinnerAdapter(basicActivity, TextUtils.isEmpty(shu) ? new String[]{xiaxing, shangxing} : new String[]{xiaxing, shangxing, shu
        }, R.layout.roadcheck_spinner_item_spinner) {

            @Override
            protected void setText(TextView view, int position) {
                view.setText(getItem(position).toString());
            }
        });
        return dataResult;
    }

    /**
     * Fills the count labels from the first reply object; getInt throws JSONException on the first
     * missing key, so the labels after it keep their old text.
     */
    public DataResult getroadcheakcount(OBHttpRequest request, OBHttpResponse response) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        JSONArray jsonArray = getResultContent(response);
        if (jsonArray == null) {
            return DataResult.DR_EMPTY_DATA_RECORD;
        }
        if (jsonArray.length() > 0) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                tv_bridgecheak_count.setText(jsonObject.getInt("Bridgecheakcount") + "");
                tv_curvertcheak_count.setText(jsonObject.getInt("Curvertcheakcount") + "");
                tv_tunnelcheak_count.setText(jsonObject.getInt("Tunnelcheakcount") + "");

                tv_disease_count.setText(jsonObject.getInt("Diseasecheakcount") + "");
                tv_disaster_count.setText(jsonObject.getInt("Disastercheakcount") + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dataResult;
    }

//////////////////////////////////位置采集////////////////////////////////
    private MilestoneMonitorServiceProvider mServiceProvider;
    /**
     * Last fix used for mileage; null until the first fix of a trace, which makes that fix add
     * zero distance.
     */
    Location mLatestLocation;
    /**
     * Trace mileage in kilometres; saved into the working record as LC and restored from it when a
     * trace is continued.
     */
    private float mMileage = 0;
    /**
     * FID stored in new working records; it stays empty in this class.
     */
    private String mFID = "";
    LocationManager mLocationManager;
    private String mCurrentPhotoFileName = null;
    /**
     * Id of the current working record, read back after insert or taken from a continued record,
     * and stored as FID on each trace point.
     */
    private String mCurWorkingId = null;
    /**
     * Gates locationListener: fixes are counted and stored only while this is true.
     */
    private boolean mIsTracing = false;
    private boolean saveData = false;
    private UserWorkingRecord mUserWorkingRecord = null;
    /**
     * Unfinished patrol record found by startOrEndTrace; it stays set after the dialog closes.
     */
    UserWorkingRecord proRecord = null;
    /**
     * Patrol master record; set from the server by loadData or after uploadXcjlRecord succeeds,
     * and its id links points made by insertAZTracingRecord.
     */
    private AZPatrolRecord mAZPatrolRecord = null;

    private LocationListener locationListener = new LocationListener() {

        // Adds the distance from the previous fix in kilometres: a 30 m move adds 0.03. Each fix
        // is then stored as a trace point.
        @Override
        public void onLocationChanged(Location location) {

            if (mIsTracing) {
                if (mLatestLocation == null) {
                    mLatestLocation = location;
                }
                float distance = location.distanceTo(mLatestLocation) / 1000;
                mMileage += distance;

                // 录制轨迹
                mLatestLocation = location;
                insertTracingRecord(location);
            }
        }

        @Override
        public void onProviderDisabled(String arg) {

        }

        @Override
        public void onProviderEnabled(String arg) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };

    /**
     * Toggles the patrol trace. To start, GPS must be on, or the user is offered the location
     * settings and no trace starts. The first local working record with upload state 0 and note
     * 养护巡查 is then offered to continue or to finish first. To stop, updates are removed,
     * mIsTracing is cleared and the working record is saved.
     */
    public void startOrEndTrace() {
        if (!mIsTracing) {
            if (mLocationManager == null)
                mLocationManager = this.basicActivity.getLocationManager();
            if (!mLocationManager
                    .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
                new AlertDialog.Builder(basicActivity)
                        .setTitle("GPS功能不可用")
                        .setMessage("是否到设置页面打开GPS功能")
                        .setCancelable(false)
                        .setPositiveButton("确定", (di, i) -> {
                            // 设置
                            Intent newIntent = new Intent(
                                    android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            newIntent
                                    .addCategory(Intent.CATEGORY_DEFAULT);
                            di.dismiss();
                            basicActivity.startActivityForResult(
                                    newIntent,
                                    REQUEST_CODE_OF_CONFIG_GPS_INTENT);
                        }).setNegativeButton("取消", (di, which) -> {
                    di.dismiss();
                }).show();
            } else {
                //判断未结束巡检
                BasicTable basicTable = new BasicTable(basicActivity, "T_CDS_CQB");
                List<Object> objList = null;
                if (basicTable.open()) {
                    try {
                        // An empty selection reads every row of T_CDS_CQB.
                        Cursor cursor = basicTable.select("");
                        objList = basicTable.toObjectList(cursor,
                                UserWorkingRecord.class);
                    } finally {
                        basicTable.close();
                    }
                    if (objList != null) {
                        for (Object o : objList) {
                            UserWorkingRecord record = (UserWorkingRecord) o;
                            // Only a record with state 0 and the patrol note counts as unfinished;
                            // the loop stops at the first one.
                            if (record.getUploadState() == 0 & record.getNotes().equals("养护巡查")) {
                                proRecord = record;
                                break;
                            }
                        }
                    }
                }
                if (proRecord != null) {
                    new QMUIDialog.MessageDialogBuilder(basicActivity)
                            .setTitle("继续巡查")
                            .setMessage("当前有未完成的巡查，开始时间为:"
                                    + proRecord.getStartDate() + ",是否继续未完成巡查？")
                            .addAction("结束未完成巡查", (dialog, index) -> {
                                // basicTable was closed after the search, so it is reopened before
                                // the finished record's end date and upload state 1 are written.
                                if (basicTable.open()) {
                                    try {
                                        proRecord.setEndDate(Constants.zDateFormat.format(new Date()));
                                        proRecord.setUploadState(1);
                                        basicTable.update(proRecord);
                                    } finally {
                                        basicTable.close();
                                    }
                                }
                                // 通知上传模块上传数据
                                noticeUpload();
                                // A new record is inserted here when mUserWorkingRecord is still
                                // unset, which it is on the first start in this fragment.
                                startTracing();
                                dialog.dismiss();
                            })
                            .addAction("继续巡查", (dialog, index) -> {
                                // Continuing reuses the old record and its mileage, so the new
                                // points carry the same FID and the distance keeps adding up.
                                mUserWorkingRecord = proRecord;
                                mMileage = mUserWorkingRecord.getLC();
                                startTracing();
                                dialog.dismiss();
                            }).setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .create()
                            .show();
                } else {
                    startTracing();
                }
            }
        } else {
            if (mLocationManager != null)
                mLocationManager.removeUpdates(locationListener);
            saveData = true;
            mIsTracing = false;
            saveData = false;
            // updateWorkingRecord writes to mUserWorkingRecord, which is set only once tracing has
            // started through startTracing.
            updateWorkingRecord();

        }
    }

    /**
     * Closes the working record with the end time and total mileage, marks it for upload with
     * state 1, saves it and tells the upload module.
     */
    void updateWorkingRecord() {
        mUserWorkingRecord.setEndDate(Utility.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
        mUserWorkingRecord.setLC(mMileage);
        mUserWorkingRecord.setUploadState(1);
        BasicTable table = new BasicTable(basicActivity, "T_CDS_CQB");
        if (table.open()) {
            try {
                table.update(mUserWorkingRecord);
            } finally {
                table.close();
            }
        }
        noticeUpload();
    }


    /**
     * Links points to a working record, either a new one or the one being continued, and starts
     * GPS updates every 1 s or 10 m. mLocationManager must already be set, as startOrEndTrace
     * ensures.
     */
    void startTracing() {
        Toast.makeText(basicActivity, "开始记录出勤轨迹...", Toast.LENGTH_SHORT).show();
        if (mUserWorkingRecord == null) {
            insertWorkingRecord();
        } else {
            mCurWorkingId = mUserWorkingRecord.getID();
            photoID = mCurWorkingId;
        }
        // Clearing the last fix keeps the gap since the previous session out of the mileage.
        mLatestLocation = null;
        // 位置变化距离，10M采集一次
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                1000, 10, locationListener);
        saveData = true;
        mIsTracing = true;
    }

    /**
     * Builds a patrol master record for the user and organisation starting now, and uploads it;
     * mAZPatrolRecord is set only if the upload succeeds.
     */
    void insertXcjlRecord() {
        AZPatrolRecord xcjlRecord = new AZPatrolRecord();
        xcjlRecord.setUserID(basicActivity.getUserInfo().getUserID());
        xcjlRecord.setUserName(getUserInfo().getUserName());
        xcjlRecord.setStartDate(Utility.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
        xcjlRecord.setOrganID(getUserInfo().getOrganStrucCode());
        xcjlRecord.setOrganName(getUserInfo().getOrganName());

        uploadXcjlRecord(xcjlRecord);
    }


    /**
     * Looks up the user's current patrol master on the server, using user id, organisation code
     * and the current time, Base64-encoded. The first match becomes mAZPatrolRecord, and an empty
     * result creates a new record through insertXcjlRecord. A reply that is not JSON or has no
     * "result" key shows a load-failure toast, and request errors are only logged.
     */
    private void loadData(boolean isTrace) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObjectAll = new JSONObject();
        try {
            String orgStrucCode = GlobalData.getInstance().getUserInfo().getOrganStrucCode();
            jsonArray.put(GlobalData.getInstance().getUserInfo().getUserID());
            jsonArray.put(orgStrucCode);
            jsonArray.put(DateUtil.now());
            jsonObjectAll.put("incpic", 1);
            jsonObjectAll.put("Parameter", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String mParameter = JsonUtils.toBase64(jsonObjectAll.toString());

        ((PostRequest) XHttp.post(ServerInfo.SERVER_getxcjlmaster)
                .upJson(mParameter)
                .keepJson(true))
                .execute(String.class)
                .subscribeWith(new TipRequestSubscriber<String>() {
                    @Override
                    protected void onSuccess(String o) {
                        if (JSONUtil.isJson(o)) {
                            cn.hutool.json.JSONObject jsonObject = JSONUtil.parseObj(o);
                            if (jsonObject.containsKey("result")) {
                                cn.hutool.json.JSONArray result = jsonObject.getJSONArray("result");
                                if (result != null && result.size() > 0) {
                                    //查询到巡检记录
                                    List<AZPatrolRecord> list = new Gson().fromJson(result.toString(),
                                            new TypeToken<List<AZPatrolRecord>>() {
                                            }.getType());
                                    if (list != null && list.size() > 0) {
                                        mAZPatrolRecord = list.get(0);
                                    }
                                } else {
                                    insertXcjlRecord();
                                }
                            } else {
                                MyToastUtil.showShort(getContext(), "加载失败，返回数据格式异常");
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
     * Inserts a new patrol working record, then reads it back by its start time to learn the id
     * the table assigned. Start times are to the second, so if two records share one, the first
     * row returned is used. The id is kept in mCurWorkingId for trace points.
     */
    void insertWorkingRecord() {
        mUserWorkingRecord = new UserWorkingRecord();
        mUserWorkingRecord.setFID(mFID);
        mUserWorkingRecord.setUserID(basicActivity.getUserInfo().getUserID());
        mUserWorkingRecord.setEndDate("");
        mUserWorkingRecord.setLC(0.0f);
        mUserWorkingRecord.setNotes("养护巡查");
        mUserWorkingRecord.setStartDate(Utility.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
        // New records start with upload state 1, not 0, so the unfinished-record search in
        // startOrEndTrace does not match them.
        mUserWorkingRecord.setUploadState(1);
        BasicTable table = new BasicTable(basicActivity, "T_CDS_CQB");
        if (table.open()) {
            try {
                table.insert(mUserWorkingRecord);
                String sql = " StartDate='"
                        + mUserWorkingRecord.getStartDate() + "'";
                Cursor cursor = table.select(sql,
                        0,
                        1, null, false);
                List<Object> parentList = table.toObjectList(cursor,
                        UserWorkingRecord.class);
                if (parentList != null && parentList.size() > 0) {
                    mUserWorkingRecord = (UserWorkingRecord) parentList.get(0);
                    mCurWorkingId = mUserWorkingRecord.getID();
                    photoID = mCurWorkingId;
                }
            } finally {
                table.close();
            }
        }
        // 通知上传模块上传数据
        noticeUpload();
    }

    /**
     * Like insertTracingRecord, but the FID is the patrol master's id when one is known and stays
     * unset otherwise.
     */
    void insertAZTracingRecord(Location location) {
        UserTracingRecord tracingRecord = new UserTracingRecord();
        // 主键自动设定
        tracingRecord.set_id(null);
        tracingRecord.setNumLatitude((float) location.getLatitude());
        tracingRecord.setNumLongitude((float) location.getLongitude());
        tracingRecord.setRecordDate(Utility.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
        if (mAZPatrolRecord != null) {
            tracingRecord.setFID(mAZPatrolRecord.getID());
        }
        tracingRecord.setUploadState(1);
        photoID = tracingRecord.getID();
        // 网络可用时直接上传，否则先存入本地轨迹表
        if (NetworkUtils.isAvailable(basicActivity)) {
            // An uploaded point is not written to T_CDS_YXGJB as well; only offline points and
            // points whose upload fails go to the local table.
            uploadTrace(tracingRecord);
        } else {
            BasicTable table = new BasicTable(basicActivity,
                    "T_CDS_YXGJB");
            if (table.open()) {
                try {
                    table.insert(tracingRecord);
                } finally {
                    table.close();
                }
            }
        }
    }

    /**
     * Stores one GPS fix as a trace point. Latitude and longitude are cut to float, the time is to
     * the second, and FID ties the point to the current working record.
     */
    void insertTracingRecord(Location location) {
        UserTracingRecord tracingRecord = new UserTracingRecord();
        // 主键自动设定
        tracingRecord.set_id(null);
        tracingRecord.setNumLatitude((float) location.getLatitude());
        tracingRecord.setNumLongitude((float) location.getLongitude());
        tracingRecord.setRecordDate(Utility.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
        tracingRecord.setFID(mCurWorkingId);
        tracingRecord.setUploadState(1);
        photoID = tracingRecord.getID();
        // 网络可用时直接上传，否则先存入本地轨迹表
        if (NetworkUtils.isAvailable(basicActivity)) {
            uploadTrace(tracingRecord);
        } else {
            BasicTable table = new BasicTable(basicActivity,
                    "T_CDS_YXGJB");
            if (table.open()) {
                try {
                    table.insert(tracingRecord);
                } finally {
                    table.close();
                }
            }
        }

    }

    /**
     * 上传轨迹到服务器
     */
    public void uploadTrace(UserTracingRecord trace) {
        String mParameter = JsonUtils.toBase64(JsonUtils.touploadJson(trace, "T_CDS_YXGJB").toString());
        Log.e(getRequestTag(), mParameter);
        CustomStringRequest strigrequest = new CustomStringRequest(
                ServerInfo.SERVER_UPLOAD_DATA_SAP, mParameter,
                response -> Log.i("上传轨迹", "上传轨迹成功"), error -> {
                    BasicTable table = new BasicTable(basicActivity,
                            "T_CDS_YXGJB");
                    if (table.open()) {
                        try {
                            table.insert(trace);
                        } finally {
                            table.close();
                        }
                    }
                });
        ApiClient.getInstance().addRequest(this, strigrequest);
    }

    /**
     * 上传巡查记录到服务器
     */
    void uploadXcjlRecord(AZPatrolRecord trace) {
        String mParameter = JsonUtils.toBase64(JsonUtils.touploadJson(trace, "T_Project_XCJL_Master").toString());
        Log.e(getRequestTag(), mParameter);
        CustomStringRequest strigrequest = new CustomStringRequest(
                ServerInfo.SERVER_UPLOAD_DATA_SAP, mParameter,
                response -> {
                    mAZPatrolRecord = trace;
                    Log.i("上传巡查记录", "上传巡查记录成功");
                }, error -> {
                });
        ApiClient.getInstance().addRequest(this, strigrequest);
    }

    ////////////////////////////位置采集////////////////////////////

    private IRequestResultListener mRequestResultListener = new IRequestResultListener() {

        @Override
        public void onRequestResult(MilestoneInfo milestoneInfo) {
            Log.e(getRequestTag(), "onRequestResult");
            // A null result is ignored; a result without a road id still updates the stake.
            if (milestoneInfo == null) {
                return;
            }
            mMilestoneInfo = milestoneInfo;
            if (!TextUtils.isEmpty(mMilestoneInfo.getRoadId())) {
                mCurrentRoadID = mMilestoneInfo.getRoadId();
                mHandler.sendEmptyMessage(MSG_ROAD_NAME);
                mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
                mHandler.sendEmptyMessage(MSG_ROAD_DIR);
            }

            Message m2 = new Message();
            m2.setTarget(mHandler);
            m2.what = MSG_STACK;
            Bundle bundle2 = new Bundle();
            try {
                // The float stake is turned back into K form for the stake field; a conversion
                // failure leaves the bundle without "stack".
                bundle2.putString("stack",
                        Converter.FloatToMilestoneNo(mMilestoneInfo.getMilestoneNo()));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            m2.setData(bundle2);
            m2.sendToTarget();
        }

        @Override
        public void refreshMilestoneInfo(MilestoneInfo milestoneInfo, String msg) {
            Log.e(getRequestTag(), "refreshMilestoneInfo--" + msg);
            if (!enableAutoService)
                return;

            if (milestoneInfo != null) {
                mMilestoneInfo = milestoneInfo;
                mCurrentRoadID = mMilestoneInfo.getRoadId();
                mHandler.sendEmptyMessage(MSG_ROAD_NAME);
                mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
                mHandler.sendEmptyMessage(MSG_ROAD_DIR);
            }
            mMilestoneNo = msg;
            Log.d(getTag(), "刷新桩号" + mMilestoneNo);
            try {
                if (mMilestoneNo.startsWith("K")) {
                    Message m2 = new Message();
                    m2.setTarget(mHandler);
                    m2.what = MSG_STACK;
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("stack", mMilestoneNo);
                    m2.setData(bundle2);
                    m2.sendToTarget();

                    Message m3 = new Message();
                    m3.setTarget(mHandler);
                    m3.what = MSG_NOTICE;
                    Bundle bundle3 = new Bundle();
                    if (milestoneInfo != null) {
                        Log.e("refreshMilestoneInfo", milestoneInfo
                                .getRoadName()
                                + "--" + milestoneInfo.getRoadCode());
                        // -1 means the service's road is not in the spinner; mHandler then hides
                        // the road spinner for this exact notice text.
                        if (getRoadSpinnerSelection(milestoneInfo.getRoadId()) == -1) {
                            bundle3.putString("notice", "未在管辖路段上...");
                        } else {
                            bundle3.putString("notice", "桩号自动匹配服务工作中...");
                        }

                    }
                    m3.setData(bundle3);
                    m3.sendToTarget();

                } else if (mMilestoneNo != null && mMilestoneNo.length() > 0) {
                    Message m3 = new Message();
                    m3.setTarget(mHandler);
                    m3.what = MSG_NOTICE;
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("notice", msg);
                    m3.setData(bundle3);
                    m3.sendToTarget();

                } else {
                    Message m4 = new Message();
                    m4.setTarget(mHandler);
                    m4.what = MSG_NOTICE;
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("notice", "匹配路线中,您可能未在管辖路线上");
                    m4.setData(bundle4);
                    m4.sendToTarget();

                }
            } catch (Exception e) {
            }
        }

        @Override
        public void refreshStructureThings(Bundle bundle) {

        }

        // Applies a road change from the service: posts the name and direction updates, then reads
        // the road's name and code from T_Sys_RoadInfo into mMilestoneInfo and gives the adapter
        // the new direction. An unknown road id leaves mMilestoneInfo's name and code unchanged.
        @Override
        public void refreshRoadLineInfo(String roadId, int roadDirection,
                                        String roadName) {

            Log.e(getRequestTag(), "refreshRoadLineInfo");
            if (!enableAutoService)
                return;
            Log.e("refreshRoadLineInfo", roadId + "-" + roadDirection + "-"
                    + roadName);
            mCurrentRoadID = roadId;
            mCurrentRoadDir = roadDirection;
            mHandler.sendEmptyMessage(MSG_ROAD_NAME);
            mHandler.sendEmptyMessage(MSG_ROAD_DIR);
            BasicTable basicTable = new BasicTable(basicActivity,
                    "T_Sys_RoadInfo");
            if (basicTable.open()) {
                try {

                    String sqlString = "RoadID='" + roadId + "'";
                    Log.d(getTag(), "更新" + roadId);
                    List<Object> objList = basicTable.toObjectList(
                            basicTable.select(sqlString, null, null, null,
                                    false), RoadInfo.class);
                    Log.d(getTag(), "更新" + objList.size());
                    if (objList != null && objList.size() > 0) {
                        RoadInfo roadInfo = (RoadInfo) objList.get(0);
                        mMilestoneInfo.setRoadDirection(mCurrentRoadDir);
                        mMilestoneInfo.setRoadId(mCurrentRoadID);
                        mMilestoneInfo.setRoadName(roadInfo.getRoadName());
                        mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());

                        if (mStructureThingAdapter != null) {
                            mStructureThingAdapter
                                    .setRoadDirection(mCurrentRoadDir == 1 ? true
                                            : false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    basicTable.close();
                }
            }
        }

        @Override
        public void onGpsEnabled(boolean enabled) {
            // GPS on means auto mode and off means manual, so losing GPS unlocks the inputs.
            switchAutoServiceMode(enabled);
        }

        @Override
        public boolean onEnableGps(String message) {
            return true;
        }
    };
    /**
     * Runs on the thread the handler was created with, where the fragment's views are updated.
     * MSG_NOTICE ignores empty text, and the exact off-road notice swaps the road spinner for
     * no_road_txt. MSG_STACK writes the stake, asks for quality indices when the stake passes a
     * new high, and refreshes the list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case (MSG_NOTICE):
                    if (!"".equals(msg.getData().getString("notice"))) {
                        tvNotice.setVisibility(View.VISIBLE);
                        tvNotice.setText(msg.getData().getString("notice",
                                null));
                        if ("未在管辖路段上...".equals(msg.getData().getString(
                                "notice", null))) {
                            no_road_txt.setVisibility(View.VISIBLE);
                            spRoadName.setVisibility(View.GONE);

                        }
                    }
                    break;
                case (MSG_ROAD_NAME):

                    // -1 leaves the spinner and the milestone's road name unchanged. A known road
                    // also triggers findDiseaseRequest, which skips repeats of the last road requested.
                    if (getRoadSpinnerSelection(mCurrentRoadID) != -1) {
                        no_road_txt.setVisibility(View.GONE);
                        spRoadName.setVisibility(View.VISIBLE);
                        spRoadName
                                .setSelection(getRoadSpinnerSelection(mCurrentRoadID));
                        RoadInfo roadInfo = (RoadInfo) spRoadName
                                .getSelectedItem();
                        mMilestoneInfo.setRoadName(roadInfo.getRoadName());
                        findDiseaseRequest(mCurrentRoadID);
                    }
                    break;
                case (MSG_ROAD_DIR):
                    // The service direction is used as a spinner position, in the same [down, up,
                    // both] order getRoadDirecion builds.
                    spRoadDir.setSelection(mCurrentRoadDir);
                    break;
                case (MSG_STACK):
                    edStackNum.setText(msg.getData().getString("stack", null));
                    if (isSpeed) {
                        if (mStructureThingAdapter != null) {
                            mStructureThingAdapter.setisSpeed(true);
                        }
                    }
                    // The K-form stake is converted to km, formatted with Constants.df1 and parsed
                    // as an int; the index request runs only when that number is above every stake
                    // sent before. With stakes 5, 6, 6 and 5 in turn, requests go out for 5 and 6
                    // only.
                    stakemqicurrent = Integer.parseInt(Constants.df1.format(Converter.MilestoneNoToFloat(msg.getData().getString("stack", null))));
                    if (stakemqi < stakemqicurrent) {
                        stakemqi = stakemqicurrent;
                        Log.i("", "stakemqicurrent");
                        // Direction 0 is sent as 下行方向 and any other value as 上行方向.
                        sendTouziRequest(mCurrentRoadID, mCurrentRoadDir == 0 ? "下行方向" : "上行方向", stakemqi);

                    }
                    // Each stake update from the service relists the structures around it.
                    listStructureThings();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Highest integer stake sent to sendTouziRequest; it starts at 0 and only grows in this class,
     * so driving back toward lower stakes sends no new request.
     */
    private int stakemqi;
    private int stakemqicurrent;

    @Override
    public String getRequestTag() {
        return "RoadCheckFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }
}
