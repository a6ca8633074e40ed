/*
 * Lists construction work items near the current road stake and opens an inspection dialog for the
 * item the user taps. Road, direction and stake come from a milestone monitor service in auto
 * mode, or from the spinners and stake field in manual mode. refreshScreenData posts a request and
 * processInfo writes the reply into the T_Sys_Structure table. initConsView then queries a stake
 * window from that table, and refreshStructureThingList shows the rows through an adapter that can
 * also speak them. Service callbacks update state off the UI thread and send messages to mHandler,
 * which sets the views and triggers new queries. mMilestoneInfo, basicActivity.datas and
 * recordList are shared across these steps.
 */
package com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.IRequestResultListener;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.MilestoneMonitorServiceProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsCons_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.log.bo.T_Log_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment.DialogFragmentConstruct;
import com.welberel.highway2.app.feature.common.map.bo.AddTcpMsg;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.constructuredata.StructureThingAdapter;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ConstructInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.util.ApkInstaller;
import com.welberel.highway2.app.util.ListViewUtil;
import com.welberel.highway2.app.util.gps.PositionUtil;
import com.welberel.highway2.app.util.ttx.TextToSpeakerUtil;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is built with the layout tl_maintian_check_fragment and relies on the base class
 * for HTTP dispatch, service providers, the title bar and log helpers. Most methods read the
 * spinners and the stake field, so they must run only after initContent has bound those views.
 */
public class MaintianCheckFragment extends OBHttpCommFragement {
    private EditText ed_stack_num;
    private Spinner sp_roadcheck_roaddir_maintian;
    private Spinner sp_roadcheck_roadname_maintian;
    private ListView road_Check_list;
    private ImageView search_btn;
    private MilestoneMonitorServiceProvider mServiceProvider;
    /**
     * Starts true, so auto mode is active on first display; switchAutoServiceMode flips it and
     * every service callback that checks it returns early while it is false.
     */
    private boolean enableAutoService = true;
    private boolean milestoneValid = true;
    private String mMilestoneNo = null;
    private String mCurrentRoadID = null;
    /**
     * Used as a spinner position for the direction spinner, so position 1 is the direction later
     * written as the first label in the inspection record.
     */
    private int mCurrentRoadDir = 1;
    private MilestoneInfo mMilestoneInfo = null;
    private TextView no_road_txt;
    private TextView tv_zidonghuoqu;
    /**
     * Message codes for mHandler: a status notice, the road spinner selection, the direction
     * selection and the stake text.
     */
    private final int MSG_NOTICE = 0;
    private final int MSG_ROAD_NAME = 1;
    private final int MSG_ROAD_DIR = 2;
    private final int MSG_STACK = 3;
    /**
     * Starts at -1 so the first road selection always differs from it and always triggers a
     * download.
     */
    private int roadSeleCurrentIndex = -1;//当前的selection选择的项的位置
    /**
     * Reopened as a new BasicTable in onResume, processInfo and initConsView; each of these closes
     * the previous instance first when it is still open.
     */
    private BasicTable mStructureThingTable = null;
    private List<ConstructInfo> list = new ArrayList<ConstructInfo>();//施工Info集合
    private final int MAX_DISPLAY_ROWS = 10;
    /**
     * Lock for refreshStructureThingList, so that clearing and refilling the adapter does not
     * interleave between callers.
     */
    private final Object Locker = new Object();
    private StructureThingAdapter mStructureThingAdapter = null;
    private RadioGroup rg_checkType;
    private RadioButton rb_richang;
    private RadioButton rb_zhongdian;

    /**
     * Log session record created in initContent; its id is passed to each inspection dialog and is
     * used again to upload all logs on exit.
     */
    private T_Log_Main log_main = null;
    /**
     * Set by the check-type radio group and stored as 1 or 0 in each inspection record.
     */
    private boolean isImportant = false;

    private Button speed_text_btn;
    /**
     * Starts false; the performClick in initContent flips it to true, so spoken notices are on
     * when the screen opens.
     */
    private boolean isSpeed;//是否语音播报插屏通知
    /**
     * Shared click handler for the auto-fetch toggle, the search icon and the speech toggle,
     * chosen by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_zidonghuoqu:
                    switchAutoServiceMode(!enableAutoService);
                    return;
                case R.id.search_btn:
                    // validateStackNum is applied first so that the lookup below reads a checked
                    // stake value.
                    validateStackNum(ed_stack_num);
                    // If no construction data is cached yet it is downloaded (processInfo then
                    // lists it); otherwise only the local table is queried again.
                    if (basicActivity.datas.size() <= 0) {
                        refreshScreenData();
                    } else {
                        Log.e(getRequestTag(), "search_btnlistStructureThings");
                        listStructureThings();
                    }
                    return;
                case R.id.speed_text_btn:
                    // Turning speech off also stops both speech engines at once, so a notice that
                    // is already playing is cut off.
                    if (isSpeed == true) {
                        isSpeed = false;
                        speed_text_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.addyuyindefault));
                        mTts.stopSpeaking();
                        speakerUtil.stopSpeak();
                    } else {
                        isSpeed = true;
                        speed_text_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.addyuyinselect));
                    }
                    return;
            }
        }
    };
    private TextToSpeakerUtil speakerUtil;
    private InfoSpinnerAdapter roadadapter;
    /**
     * Rows from the last stake-window query; cleared before each query and handed to the adapter.
     */
    List<Object> recordList = null;
    /**
     * Every view change driven by a service callback goes through this handler, because the
     * callbacks may arrive off the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NOTICE:
                    // Only the off-managed-road notice has a visible effect: it shows no_road_txt
                    // and hides the road spinner. An empty notice, a missing key (null) and any
                    // other text do nothing.
                    if (!("").equals(msg.getData().getString("notice"))) {
                        if ("未在管辖路段上...".equals(msg.getData().getString("notice", null))) {
                            no_road_txt.setVisibility(View.VISIBLE);
                            sp_roadcheck_roadname_maintian.setVisibility(View.GONE);
                        }
                    }
                    break;
                case MSG_ROAD_NAME:
                    Log.e(getRequestTag(), "MSG_ROAD_NAME");
                    // getRoadSpinnerSelection returns -1 when the road id is not in the spinner,
                    // and the selection is left unchanged in that case.
                    if (getRoadSpinnerSelection(mCurrentRoadID) != -1) {
                        sp_roadcheck_roadname_maintian.setSelection(getRoadSpinnerSelection(mCurrentRoadID));
                        RoadInfo roadInfo = (RoadInfo) sp_roadcheck_roadname_maintian.getSelectedItem();
                        mMilestoneInfo.setRoadName(roadInfo.getRoadName());
                    }
                    break;
                case MSG_ROAD_DIR:
                    // Both the direction and the stake messages end in listStructureThings, so one
                    // service update can run the table query twice.
                    sp_roadcheck_roaddir_maintian.setSelection(mCurrentRoadDir);
                    listStructureThings();
                    break;
                case MSG_STACK:
                    // The value can be null when the stake conversion failed in onRequestResult.
                    // The field then ends up empty, and listStructureThings returns without
                    // querying.
                    String milestoneNo = msg.getData().getString("stack", null);
                    ed_stack_num.setText(milestoneNo);
                    listStructureThings();
                    break;
            }
        }
    };
    private SpeechSynthesizer mTts;
    private String[] cloudVoicersEntries;
    private String[] cloudVoicersValue;
    /**
     * Voice name passed to the cloud engine in setParam.
     */
    private String voicer = "xiaoyan";
    private int mPercentForBuffering = 0;
    private int mPercentForPlaying = 0;
    private String mEngineType = "cloud";
    ApkInstaller mInstaller;

    /**
     * Receives updates from the milestone monitor service. Each method stores the new road,
     * direction or stake in fields and posts handler messages instead of touching views directly.
     */
    private IRequestResultListener mRequestResultListener = new IRequestResultListener() {
        @Override
        public void onRequestResult(MilestoneInfo milestoneInfo) {
            Log.e(getRequestTag(), "onRequestResult");
            // A null result is ignored, so mMilestoneInfo keeps its previous value.
            if (milestoneInfo == null)
                return;
            mMilestoneInfo = milestoneInfo;
            // Road and direction are updated only when the result carries a road id; the stake
            // message below is sent in either case.
            if (!TextUtils.isEmpty(mMilestoneInfo.getRoadId())) {
                mCurrentRoadID = mMilestoneInfo.getRoadId();
                mHandler.sendEmptyMessage(MSG_ROAD_NAME);
                mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
                mHandler.sendEmptyMessage(MSG_ROAD_DIR);
            }
            // Built by hand with setTarget so the stake string can travel in the Bundle under the
            // key "stack", which MSG_STACK reads.
            Message msg = new Message();
            msg.setTarget(mHandler);
            msg.what = MSG_STACK;
            Bundle msgData = new Bundle();
            // If converting the float stake to text throws, the Bundle stays empty and the handler
            // receives a null stake.
            try {
                msgData.putString("stack", Converter.FloatToMilestoneNo(mMilestoneInfo.getMilestoneNo()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            msg.setData(msgData);
            msg.sendToTarget();
        }

        @Override
        public void refreshRoadLineInfo(String roadCode, int roadDirectoin, String roadName) {
            Log.e(getRequestTag(), "refreshRoadLineInfo");
            if (!enableAutoService) {
                return;
            }
            Log.e("refreshRoadLineInfo", roadCode + "-" + roadDirectoin + "-" + roadName);
            mCurrentRoadID = roadCode;
            mCurrentRoadDir = roadDirectoin;
            mHandler.sendEmptyMessage(MSG_ROAD_NAME);
            mHandler.sendEmptyMessage(MSG_ROAD_DIR);
            // The road name and code come from T_Sys_RoadInfo by RoadID, and only the first
            // matching row is used; the finally block closes the table even after an exception.
            BasicTable mRoadInfoTable = new BasicTable(basicActivity, "T_Sys_RoadInfo");
            if (mRoadInfoTable.open()) {
                try {
                    // The road code is inserted directly between single quotes, so a code
                    // containing a quote changes the filter.
                    String sql = "RoadID='" + roadCode + "'";
                    Log.d(getTag(), "更新" + roadCode);
                    Cursor cursor = mRoadInfoTable.select(sql, null, null, null, false);
                    List<?> roadInfos = mRoadInfoTable.toObjectList(cursor, RoadInfo.class);
                    Log.d(getTag(), "更新" + roadInfos.size());
                    // With no matching row only the spinner messages above take effect;
                    // mMilestoneInfo keeps its old road fields.
                    if (roadInfos != null && roadInfos.size() > 0) {
                        RoadInfo mRoadInfo = (RoadInfo) roadInfos.get(0);
                        mMilestoneInfo.setRoadDirection(mCurrentRoadDir);
                        mMilestoneInfo.setRoadId(mCurrentRoadID);
                        mMilestoneInfo.setRoadName(mRoadInfo.getRoadName());
                        mMilestoneInfo.setRoadCode(mRoadInfo.getRoadCode());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    mRoadInfoTable.close();
                }
            }
        }

        @Override
        public void refreshMilestoneInfo(MilestoneInfo milestoneInfo, String milestoneNo) {
            Log.e(getRequestTag(), "refreshMilestoneInfo" + "--" + milestoneNo);
            // Manual mode keeps the user's own entries, so updates from the service are dropped.
            if (!enableAutoService) {
                return;
            }
            // A null info updates only the stake below; road and direction stay as they were.
            if (milestoneInfo != null) {
                mMilestoneInfo = milestoneInfo;
                mCurrentRoadID = mMilestoneInfo.getRoadId();
                mHandler.sendEmptyMessage(MSG_ROAD_NAME);
                mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
                mHandler.sendEmptyMessage(MSG_ROAD_DIR);
            }
            mMilestoneNo = milestoneNo;
            Log.d(getTag(), "刷新桩号" + mMilestoneNo);
            try {
                // For example "K12+500" takes this branch, is written into the stake field and
                // triggers a list refresh through MSG_STACK.
                if (mMilestoneNo.startsWith("K")) {
                    Message msgStack = new Message();
                    msgStack.setTarget(mHandler);
                    msgStack.what = MSG_STACK;
                    Bundle stack = new Bundle();
                    stack.putString("stack", mMilestoneNo);
                    msgStack.setData(stack);
                    msgStack.sendToTarget();
                    Message msg = new Message();
                    msg.setTarget(mHandler);
                    msg.what = MSG_NOTICE;
                    Bundle msgData = new Bundle();
                    // With a null info the notice Bundle stays empty and the handler takes no
                    // action.
                    if (milestoneInfo != null) {
                        Log.e("refreshMilestoneInfo", milestoneInfo.getRoadName() + "--" + milestoneInfo.getRoadCode());
                        // A road id that is not in the spinner selects the off-managed-road
                        // notice, which then hides the road spinner.
                        if (getRoadSpinnerSelection(milestoneInfo.getRoadId()) == -1) {
                            msgData.putString("notice", "未在管辖路段上...");
                        } else {
                            msgData.putString("notice", "桩号自动匹配服务工作中...");
                        }
                    }
                    msg.setData(msgData);
                    msg.sendToTarget();
                } else if (mMilestoneNo != null && mMilestoneNo.length() > 0) {
                    Message msg = new Message();
                    msg.setTarget(mHandler);
                    msg.what = MSG_NOTICE;
                    Bundle msgData = new Bundle();
                    msgData.putString("notice", milestoneNo);
                    msg.setData(msgData);
                    msg.sendToTarget();
                } else {
                    Message msg = new Message();
                    msg.setTarget(mHandler);
                    msg.what = MSG_NOTICE;
                    Bundle msgData = new Bundle();
                    msgData.putString("notice", "匹配路线中,您可能未在管辖路线上");
                    msg.setData(msgData);
                    msg.sendToTarget();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void refreshStructureThings(Bundle stackParams) {

        }

        @Override
        public boolean onEnableGps(String message) {
            return true;
        }


        @Override
        public void onGpsEnabled(boolean yes) {
            switchAutoServiceMode(yes);
        }
    };

    /**
     * Passes the layout id to the base fragment; the second argument is null.
     */
    public MaintianCheckFragment() {
        super(R.layout.tl_maintian_check_fragment, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        speakerUtil = new TextToSpeakerUtil(basicActivity);
        mTts = SpeechSynthesizer.createSynthesizer(basicActivity, mTtsInitListener);
        mInstaller = new ApkInstaller(basicActivity);
        setParam();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("施工检查");
        initialMilestoneInfo();
        setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
            @Override
            public void onclick() {
                exitClicked();
            }
        });
    }

    @Override
    protected void initContent() {
        super.initContent();
        tv_zidonghuoqu = (TextView) findViewByID(R.id.tv_zidonghuoqu);
        tv_zidonghuoqu.setOnClickListener(clickListener);
        no_road_txt = (TextView) findViewByID(R.id.no_road_txt);

        sp_roadcheck_roadname_maintian = (Spinner) findViewByID(R.id.sp_roadcheck_roadname_maintian);
        // The road spinner uses the shared road adapter from the base class; onDestroy switches
        // that adapter back to another item layout.
        roadadapter = (InfoSpinnerAdapter) getRoadInfoAdpter(R.layout.spinner_road_check_item);
        sp_roadcheck_roadname_maintian.setAdapter(roadadapter);
        sp_roadcheck_roadname_maintian
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        RoadInfo roadInfo = (RoadInfo) sp_roadcheck_roadname_maintian
                                .getItemAtPosition(position);
                        mMilestoneInfo.setRoadName(roadInfo.getRoadName());
                        mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
                        mMilestoneInfo.setRoadId(roadInfo.getRoadID());
                        // Clearing datas makes the next search tap download again rather than only
                        // querying the table.
                        basicActivity.datas.clear();//清除缓存的施工数据
                        if (mStructureThingAdapter != null) {//先清除StructureThingAdapter
                            mStructureThingAdapter.clear();
                        }
                        // The download runs only when the position actually changes; choosing the
                        // same road again clears the caches without refetching.
                        if ((roadSeleCurrentIndex != position)) {
                            refreshScreenData();
                        }
                        // Stored after the check so the next selection compares with this one.
                        roadSeleCurrentIndex = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
        sp_roadcheck_roaddir_maintian = (Spinner) findViewByID(R.id.sp_roadcheck_roaddir_maintian);
        // The direction spinner's position is used directly as the road direction value, for
        // example position 1 as the direction that initConsView queries in the up-to-5-ahead
        // window.
        sp_roadcheck_roaddir_maintian.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.road_line_direction_2, R.layout.spinner_road_check_item));
        sp_roadcheck_roaddir_maintian.setSelection(0);
        ed_stack_num = (EditText) findViewByID(R.id.ed_stack_num);
        // The stake is validated when the field loses focus, so values typed in manual mode are
        // checked before search reads them.
        ed_stack_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateStackNum(ed_stack_num);
                }
            }
        });
        road_Check_list = (ListView) findViewByID(R.id.road_Check_list);

        search_btn = (ImageView) findViewByID(R.id.search_btn);
        search_btn.setOnClickListener(clickListener);
        rg_checkType = (RadioGroup) findViewByID(R.id.rg_checkType);
        rb_richang = (RadioButton) findViewByID(R.id.rb_richang);
        rb_zhongdian = (RadioButton) findViewByID(R.id.rb_zhongdian);
        rg_checkType
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        switch (checkedId) {
                            case R.id.rb_richang:
                                isImportant = false;
                                break;
                            case R.id.rb_zhongdian:
                                isImportant = true;
                                break;

                            default:
                                break;
                        }
                    }
                });
        // The speech button uses the shared click handler.
        speed_text_btn = (Button) findViewByID(R.id.speed_text_btn);
        speed_text_btn.setOnClickListener(clickListener);
        // isSpeed starts false, so this programmatic click turns speech on and sets the selected
        // icon.
        speed_text_btn.performClick();
        // Applies the starting auto-mode flag (true) to the views and binds the milestone service.
        switchAutoServiceMode(enableAutoService);
        // A new log record is created per screen, and saveLogmain registers it under the two
        // category labels with a null first argument.
        log_main = new T_Log_Main();
        saveLogmain(null, "施工检查", "执法检查", log_main.getId());
    }

    /**
     * Posts one request for the current road's construction records. The Bundle index 1 routes the
     * reply to processInfo through ParserAndProcessData.
     */
    private void refreshScreenData() {
        Log.e(getRequestTag(), basicActivity.datas.size()+"--size");
        try {
            // mMilestoneInfo must exist because its road id forms the request body.
            if (mMilestoneInfo == null) {
                initialMilestoneInfo();
            }
            OBHttpRequest httpRequest = new OBHttpRequest();
            httpRequest.setLoopBack(false);
            httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
            Bundle params = new Bundle();
            // This index is read back in ParserAndProcessData to pick processInfo.
            params.putInt("index", 1);
            httpRequest.setRequestParams(params);
            getString(R.string.message_center_updating_maintain_dynamic);
            httpRequest.setServerURL(ServerInfo.Server_get_road_maintian2);
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            try {
                // Body sent: {"incpic":0,"Parameter":[roadId]}. A failure building the JSON is
                // only printed, and whatever was built is still sent.
                array.put(mMilestoneInfo.getRoadId());
                object.put("incpic", 0);
                object.put("Parameter", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            httpRequest.setJsonString(object.toString());
            OBHttpCommProvider mHttpProvider = (OBHttpCommProvider) getOBHttpCommProvider();
            // If the HTTP service is not bound yet the request is queued as pending; otherwise it
            // runs now.
            if (!mHttpProvider.isBound()) {
                mHttpProvider.addToPenddingRequests(httpRequest);
            } else {
                mHttpProvider.excuteHttpRequest(httpRequest, true, false);
            }
            // The waiting dialog text is replaced after the request has been queued or started.
            mHttpProvider.updateWaitingDialogMessage("正在获取前方施工数据...");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mStructureThingTable = new BasicTable(basicActivity, "T_Sys_Structure");
        mTts.resumeSpeaking();
        if (enableAutoService) {
            // A new provider is fetched on each resume, and onPause dismisses it.
            mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
            mServiceProvider.onBindService();
        }
    }

    @Override
    public void onPause() {
        if (mStructureThingTable != null && mStructureThingTable.isOpen())
            mStructureThingTable.close();
        // In manual mode mServiceProvider is already null here, so the dismissal is skipped.
        if (enableAutoService) {
            mServiceProvider.dismissService();
            removeRequestResultListener(mRequestResultListener);
        }
        mTts.pauseSpeaking();
        super.onPause();
    }

    @Override
    public String getRequestTag() {
        return "MaintianCheckFragment";
    }

    @Override
    public void onDestroy() {
        mTts.stopSpeaking();
        mTts.destroy();
        isSpeed = false;
        speed_text_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.addyuyindefault));
        speakerUtil.release();
        if (mStructureThingTable.isOpen())
            mStructureThingTable.close();
        if (mServiceProvider != null) {
            mServiceProvider.dismissService();
        }

        // The road adapter comes from the base class and is shared, so its item layout is set back
        // to road_spinner_item2.
        if (roadadapter != null) {
            roadadapter.setlayoutid(R.layout.road_spinner_item2);
            roadadapter.notifyDataSetChanged();
        }
        removeRequestResultListener(mRequestResultListener);
        super.onDestroy();
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request,
                                              OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;

        Bundle params = request.getRequestParams();

        int index = params.getInt("index");
        if (index == 1) {
            result = processInfo(response);
        }
        return result;
    }

    /**
     * Replaces every construction row in T_Sys_Structure with the downloaded records, appends each
     * record to basicActivity.datas and then rebuilds the list from the table.
     */
    private DataResult processInfo(OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        JSONArray jArray;
        jArray = getResultContent(response);
        // A null result array returns DR_EMPTY_DATA_RECORD and leaves the table and cache as they
        // were.
        if (jArray == null)
            return DataResult.DR_EMPTY_DATA_RECORD;
        Log.e(getTag(),"获取施工"+jArray.length());
        // The table is reopened so the delete and inserts work on an open connection of their own.
        if (mStructureThingTable != null && mStructureThingTable.isOpen())
            mStructureThingTable.close();
        mStructureThingTable = new BasicTable(basicActivity, "T_Sys_Structure");
        if (mStructureThingTable.open()) {
            // The delete uses the same StructureType value as the inserts and the query in
            // initConsView, so old construction rows are removed before the new ones are added.
            mStructureThingTable.delete("StructureType='施工'");
            for (int i = 0; i < jArray.length(); i++) {
                try {
                    ConstructInfo mConstructInfo = (ConstructInfo) new ConstructInfo().fromJson(jArray.getJSONObject(i));
                    StructureThing temp = new StructureThing();
                    String strucName = "";
                    // Display name is Title(Wxlb plus up to two suffixes). For example Title "X",
                    // Wxlb "Y", SubmitToGo "False", Ifqr "true" gives X(Y followed by the
                    // not-reported suffix, then ")". The check ignores case and surrounding
                    // spaces.
                    strucName += mConstructInfo.getTitle() + "(" + mConstructInfo.getWxlb() +
                            ((mConstructInfo.getSubmitToGo().trim().equalsIgnoreCase("True") ? "" : "，未上报")) +
                            (mConstructInfo.getIfqr().trim().equalsIgnoreCase("True") ? "" : "，未确认") + ")";
                    temp.setStructureName(strucName);
                    temp.setStructureType("施工");
                    temp.setStrucID(mConstructInfo.getId());
                    temp.setOrganName(mConstructInfo.getPubOrg());
                    temp.setRoadID(mConstructInfo.getRoadID());
                    temp.setRoadCode(mConstructInfo.getLicNum());
                    // Stake is stored as a float so initConsView can filter it with numeric
                    // ranges.
                    temp.setStake(Converter.MilestoneNoToFloat(mConstructInfo.getStartLocation()));
                    // Coordinates are parsed only when present and non-empty; a non-numeric value
                    // throws NumberFormatException, which is not caught by the JSONException
                    // handler below.
                    if (!"".equals(mConstructInfo.getNumLatitude()) && mConstructInfo.getNumLatitude() != null) {
                        temp.setNumLatitude(Double.parseDouble(mConstructInfo.getNumLatitude()));
                    }
                    if (!"".equals(mConstructInfo.getNumLongitude()) && mConstructInfo.getNumLongitude() != null) {
                        temp.setNumLongitude(Double.parseDouble(mConstructInfo.getNumLongitude()));
                    }
                    temp.setNotes(mConstructInfo.getAcceptNo());
                    // A K-prefixed end stake is stored as its float form in text; other text is
                    // stored as it is; a missing end is stored as "0".
                    if (mConstructInfo.getEndLocation() != null) {
                        String endLocation = mConstructInfo.getEndLocation();
                        if (mConstructInfo.getEndLocation().startsWith("K"))//结束桩号
                        {
                            endLocation = "" + Converter.MilestoneNoToFloat(mConstructInfo.getEndLocation());
                        }
                        temp.setOrgStrucCode(endLocation);
                    } else {
                        temp.setOrgStrucCode("0");
                    }
                    // Every downloaded row is saved with upload state 3.
                    temp.setUploadState(3);
                    mStructureThingTable.insert(temp);
                    // The cache is not cleared here, so items from earlier downloads stay until a
                    // road selection clears it.
                    basicActivity.datas.add(mConstructInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs the stake-window query as soon as the new rows are stored.
        listStructureThings();
        return result;
    }

    /**
     * Copies the stake, road and direction from the views into mMilestoneInfo and then rebuilds
     * the list; an empty stake field does nothing.
     */
    private void listStructureThings() {
        String milestoneNoString = ed_stack_num.getText().toString();
        // This early return makes the list refresh depend on a stake being present.
        if (milestoneNoString == null || milestoneNoString.equals("")) {
            return;
        }
        Float milestoneNo = 0.0f;
        if (milestoneNoString.length() > 0) {
            try {
                // A stake that cannot be converted is printed and counted as 0.
                milestoneNo = Converter.MilestoneNoToFloat(milestoneNoString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RoadInfo roadInfo = (RoadInfo) sp_roadcheck_roadname_maintian.getSelectedItem();
        // mMilestoneInfo must already exist; it is created in initialMilestoneInfo or supplied by
        // the service.
        mMilestoneInfo.setMilestoneNo(milestoneNo);
        mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
        mMilestoneInfo.setRoadId(roadInfo.getRoadID());
        mMilestoneInfo.setRoadName(roadInfo.getRoadName());
        mMilestoneInfo.setRoadDirection(sp_roadcheck_roaddir_maintian.getSelectedItemPosition());
        // The query in initConsView reads the views again rather than this object.
        initConsView();
    }

    /**
     * Reads every row of the maintenance-dynamic table, converts each to a ConstructInfo and
     * appends it to basicActivity.datas.
     */
    public void initMaintainDynamicInfos() {
        BasicTable mMaintainDynamicInfosTable = new BasicTable(basicActivity, MaintainDynamicInfo.TABLE_NAME);
        try {
            if (mMaintainDynamicInfosTable.open()) {
                // An empty filter string selects all rows.
                Cursor cursor = mMaintainDynamicInfosTable.select("");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        MaintainDynamicInfo maintainDynamicInfo = (MaintainDynamicInfo) new MaintainDynamicInfo().fromCursor(cursor);
                        ConstructInfo ci = new ConstructInfo();
                        ci.setTitle(maintainDynamicInfo.getTitle());
                        // A numeric start location such as "12.5" is turned into stake text; one
                        // that already begins with K is copied as it is.
                        if (!maintainDynamicInfo.getStartLocation().startsWith("K")) {
                            ci.setStartLocation(Converter.FloatToMilestoneNo(Float.parseFloat(maintainDynamicInfo.getStartLocation())));
                        } else {
                            ci.setStartLocation(maintainDynamicInfo.getStartLocation());
                        }
                        ci.setStartDate(maintainDynamicInfo.getStartDate());
                        ci.setRoadID(maintainDynamicInfo.getRoadID());
                        ci.setAcceptNo(maintainDynamicInfo.getAcceptNO());
                        ci.setDirection(maintainDynamicInfo.getDirection());
                        ci.setEendDate(maintainDynamicInfo.getEndDate());
                        ci.setId(maintainDynamicInfo.getID());
                        ci.setLicNum(maintainDynamicInfo.getLicNum());
                        ci.setPubOrg(maintainDynamicInfo.getPubOrgan());
                        ci.setPubOrgCode(maintainDynamicInfo.getPubOrgCode());
                        ci.setNumLatitude(maintainDynamicInfo.getNumLatitude());
                        ci.setNumLongitude(maintainDynamicInfo.getNumLongitude());
                        ci.setFinishDate(maintainDynamicInfo.getFinishDate());
                        // Items are only appended, so calling this twice adds each row twice.
                        basicActivity.datas.add(ci);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the stake window from the current views, queries the construction rows of the
     * selected road and passes them to refreshStructureThingList.
     */
    private void initConsView() {
        list.clear();
        String milestoneNoString = ed_stack_num.getText().toString();
        if (milestoneNoString == null || milestoneNoString.equals("")) {
            return;
        }
        // Stays null when conversion fails; the range arithmetic below then throws inside the try
        // and the query is skipped.
        Float milestoneNo = null;
        if (milestoneNoString.length() > 0) {
            try {
                milestoneNo = Converter.MilestoneNoToFloat(milestoneNoString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A local object shadows the field so that this query uses only the view values and leaves
        // the shared mMilestoneInfo unchanged.
        MilestoneInfo mMilestoneInfo = new MilestoneInfo();
        mMilestoneInfo.setMilestoneNo(milestoneNo);
        RoadInfo roadInfo = (RoadInfo) sp_roadcheck_roadname_maintian.getSelectedItem();
        mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
        mMilestoneInfo.setRoadId(roadInfo.getRoadID());
        mMilestoneInfo.setRoadName(roadInfo.getRoadName());
        mMilestoneInfo.setRoadDirection(sp_roadcheck_roaddir_maintian.getSelectedItemPosition());
        if (mStructureThingTable != null && mStructureThingTable.isOpen())
            mStructureThingTable.close();
        mStructureThingTable = new BasicTable(basicActivity, "T_Sys_Structure");
        // "(1<0 or StructureType=...)" reduces to the StructureType test alone; further types
        // could be added with more "or" terms.
        String sql = "(1<0 ";
        sql += " or StructureType='施工'";
        sql += ")";
        if (mStructureThingTable.open()) {
            Log.e(getTag(), "查询施工");
            try {
                boolean order = false;
                // Direction position 1 selects the asymmetric window; any other position selects
                // the symmetric one below.
                if (mMilestoneInfo.getRoadDirection() == 1) {
                    order = true;
                } else {
                    order = false;
                }
                // Clearing first means that a query with no rows leaves an empty list rather than
                // the previous road's rows.
                if (recordList != null && recordList.size() > 0) {
                    recordList.clear();
                }
                // 上行：查询当前桩号后1公里到前5公里及之前的施工；下行：查询前5公里到后1公里的施工
                sql = sql + " and " + "RoadID" + "='"
                        + mMilestoneInfo.getRoadId() + "' and "
                        + (order ? (
                        "(" +
                                "Stake" + " between "
                                + (mMilestoneInfo.getMilestoneNo() - 1.0f) + " and "
                                + (mMilestoneInfo.getMilestoneNo() + 5.0f) + " " +
                                "or (" + "Stake" + "<=" + mMilestoneInfo.getMilestoneNo() + ")" +
                                ")") :
                        "(" + "Stake" + " between "
                                + (mMilestoneInfo.getMilestoneNo() - 5.0f) + " and "
                                + (mMilestoneInfo.getMilestoneNo() + 1.0f) + ")");
                // Direction 1 uses window [stake-1, stake+5] plus every row at or before the
                // stake; for stake 12.5 that is between 11.5 and 17.5 or Stake <= 12.5. Other
                // directions use [stake-5, stake+1], here 7.5 to 13.5.
                boolean dir = (mMilestoneInfo.getRoadDirection() == 1);
                Log.e("sql", sql);
                // The query passes 0 and 100, the Stake column and the direction flag to the
                // table's select.
                Cursor cursor = mStructureThingTable
                        .select(sql, 0, 100, "Stake", dir);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        Log.e("sql", "cursor.getCount() > 0");
                        recordList = mStructureThingTable.toObjectList(cursor, StructureThing.class);
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        refreshStructureThingList(mMilestoneInfo);
    }

    /**
     * Fills the adapter with recordList and sets the item-click handler that opens the inspection
     * dialog for the tapped row.
     */
    private void refreshStructureThingList(MilestoneInfo milestoneInfo) {
        // The same lock wraps the whole clear, refill and listener setup, so concurrent callers
        // run one at a time.
        synchronized (Locker) {
            boolean hasChanges = false;
            // The adapter is created once with the speech engines and the installer; later calls
            // only clear and refill it.
            if (mStructureThingAdapter == null) {
                mStructureThingAdapter = new StructureThingAdapter(basicActivity,
                        R.layout.tl_maintian_check_item,
                        R.id.table_item_value,
                        new ArrayList<StructureThing>(), mTts
                        , mTtsListener, mInstaller, speakerUtil);
                hasChanges = true;
            } else {
                mStructureThingAdapter.clear();
            }
            // The speech flag and direction are passed before refilling, so the adapter gets them
            // before the new rows arrive.
            mStructureThingAdapter.setisSpeed(isSpeed);
            mStructureThingAdapter.setRoadDirection(milestoneInfo.getRoadDirection()
                    == 1);

            mStructureThingAdapter.setCurrentMileStone(milestoneInfo);
            if (recordList != null) {
                mStructureThingAdapter.addAll(recordList);
            }
            // The adapter is attached only when it is new; an existing one is told its data
            // changed.
            if (hasChanges) {
                road_Check_list.setAdapter(mStructureThingAdapter);
            } else {
                mStructureThingAdapter.notifyDataSetChanged();
            }
            // A new click listener is set on every refresh, replacing the previous one.
            road_Check_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Brings mMilestoneInfo in line with the views before the record is built.
                    getCurrentMilestoneInfo();
                    StructureThing structureThing = (StructureThing) mStructureThingAdapter.getItem(position);
                    // The tapped item's stake replaces the entered stake, so the inspection is
                    // recorded at the work site.
                    mMilestoneInfo.setMilestoneNo(structureThing.getStake());
                    InsCons_Main main = new InsCons_Main();
                    main.setUserId(getUserInfo().getUserID());
                    main.setOrgStrucCode(getUserInfo().getOrganStrucCode());
                    main.setIsImportant(isImportant == true ? 1 : 0);
                    // The company is taken from the roadorgan entry whose roadid matches the road;
                    // with several matches the last one is used, and with none the company stays
                    // unset.
                    for (int i = 0; i < basicActivity.roadorgan.size(); i++) {
                        HashMap roadorganroad = basicActivity.roadorgan.get(i);
                        if (roadorganroad.get("roadid").toString().trim().equals(mMilestoneInfo.getRoadId().trim())) {
                            main.setCompany(roadorganroad.get("organname").toString());
                            main.setCompanyId(roadorganroad.get("organid").toString());
                        }
                    }
                    // Direction 1 becomes the first direction label; any other position becomes
                    // the second.
                    main.setDirection(mMilestoneInfo.getRoadDirection() == 1 ? "上行方向" : "下行方向");
                    main.setLicNum(structureThing.getRoadCode());
                    main.setInsTime(Constants.zDateFormat.format(new Date()));
                    main.setOrganID(getUserInfo().getOrganID());
                    main.setOrganName(getUserInfo().getOrganName());
                    main.setProject(structureThing.getStructureName());
                    main.setProjectId(structureThing.getStrucID());
                    main.setRoadId(mMilestoneInfo.getRoadId());
                    main.setRoadName(mMilestoneInfo.getRoadName());
                    main.setUserName(GlobalData.getInstance().getSignPerson());
                    main.setJD(mMilestoneInfo.getLongitude() + "");
                    main.setWD(mMilestoneInfo.getLatitude() + "");
                    main.setStartLocation(mMilestoneInfo.getMilestoneNo() + "");
                    // The dialog fragment receives the shared mMilestoneInfo, the filled record
                    // and the session log record, so later changes to mMilestoneInfo are visible
                    // to it.
                    startFragment(new DialogFragmentConstruct(mMilestoneInfo, main, "", 0, log_main),
                            true, "DialogFragmentConstruct", "WorkNoteFragment");
                }
            });
            ListViewUtil.setListViewHeightBasedOnChildren(road_Check_list, 20);
        }
    }

    /**
     * Finds the spinner position of a road id: null gives 0, no match gives -1, otherwise the
     * first matching position.
     */
    private int getRoadSpinnerSelection(String roadCode) {
        // Null gives 0 rather than -1, so callers that check for -1 treat a missing id as the
        // first road.
        if (roadCode == null)
            return 0;
        int count = sp_roadcheck_roadname_maintian.getAdapter().getCount();
        int index = -1;
        // Each spinner item is expected to be a RoadInfo; the match compares road ids, not road
        // codes.
        for (int i = 0; i < count; i++) {
            if (roadCode.equals(((RoadInfo) sp_roadcheck_roadname_maintian
                    .getItemAtPosition(i)).getRoadID())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Same copy from the views as listStructureThings, without refreshing the list; an empty stake
     * field leaves mMilestoneInfo as it was.
     */
    private void getCurrentMilestoneInfo() {
        String milestoneNoString = ed_stack_num.getText().toString();
        if (milestoneNoString == null || milestoneNoString.equals("")) {
            return;
        }
        Float milestoneNo = 0.0f;
        if (milestoneNoString.length() > 0) {
            try {
                milestoneNo = Converter.MilestoneNoToFloat(milestoneNoString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RoadInfo roadInfo = (RoadInfo) sp_roadcheck_roadname_maintian.getSelectedItem();
        mMilestoneInfo.setMilestoneNo(milestoneNo);
        mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
        mMilestoneInfo.setRoadId(roadInfo.getRoadID());
        mMilestoneInfo.setRoadName(roadInfo.getRoadName());
        mMilestoneInfo.setRoadDirection(sp_roadcheck_roaddir_maintian.getSelectedItemPosition());
    }

    /**
     * Starts mMilestoneInfo from the service's current position when one exists; otherwise builds
     * it from the spinners and the stake field.
     */
    public void initialMilestoneInfo() {
        MilestoneInfo mCurrentMilestoneInfo = null;
        // Without a bound provider (before auto mode has started, or in manual mode) the view
        // values are used.
        if (mServiceProvider == null) {
            mCurrentMilestoneInfo = null;
        } else {
            mCurrentMilestoneInfo = mServiceProvider.getmCurrentMilestoneInfo();
        }
        // Uses the direction spinner's position, the stake text and the selected road.
        if (mCurrentMilestoneInfo == null) {
            mMilestoneInfo = new MilestoneInfo();
            mMilestoneInfo.setRoadDirection(sp_roadcheck_roaddir_maintian.getSelectedItemPosition());
            String mstaCodestr = ed_stack_num.getText().toString();
            // The conversion is skipped for an empty field, so the stake stays unset.
            if (!("").equals(mstaCodestr)) {
                mMilestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(mstaCodestr));
            }
            RoadInfo roadInfo = (RoadInfo) sp_roadcheck_roadname_maintian.getSelectedItem();
            mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
            mMilestoneInfo.setRoadId(roadInfo.getRoadID());
            mMilestoneInfo.setRoadName(roadInfo.getRoadName());
        } else {
            // The service's object is used directly, then the views are set from it and it is
            // filled again from the views.
            mMilestoneInfo = mCurrentMilestoneInfo;
            try {
                // An unknown road id gives -1, which setSelection may reject; the catch below then
                // drops the rest of this sync.
                sp_roadcheck_roadname_maintian.setSelection(getRoadSpinnerSelection(mMilestoneInfo.getRoadId()));
                sp_roadcheck_roaddir_maintian.setSelection(mMilestoneInfo.getRoadDirection());
                RoadInfo roadInfo = (RoadInfo) sp_roadcheck_roadname_maintian.getSelectedItem();
                mMilestoneInfo.setRoadName(roadInfo.getRoadName());
                // Writing the stake into the field and reading it back makes the stored stake
                // match what is displayed.
                ed_stack_num.setText(Converter.FloatToMilestoneNo(mCurrentMilestoneInfo.getMilestoneNo()));
                String milestoneNoString = ed_stack_num.getText().toString();
                if (milestoneNoString == null || milestoneNoString.equals("")) {
                    return;
                }
                Float milestoneNo = 0.0f;
                if (milestoneNoString.length() > 0) {
                    try {
                        milestoneNo = Converter.MilestoneNoToFloat(milestoneNoString);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mMilestoneInfo.setMilestoneNo(milestoneNo);
                mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
                mMilestoneInfo.setRoadId(roadInfo.getRoadID());
                mMilestoneInfo.setRoadName(roadInfo.getRoadName());
                mMilestoneInfo.setRoadDirection(sp_roadcheck_roaddir_maintian.getSelectedItemPosition());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Applies auto or manual mode: it stores the flag, binds or releases the milestone service,
     * and sets the toggle text, the background and whether the road, direction and stake inputs
     * can be used.
     */
    public void switchAutoServiceMode(boolean flag) {
        enableAutoService = flag;
        // Manual mode also hides no_road_txt and focuses the stake field so a stake can be typed
        // at once.
        if (enableAutoService) {
            if (tv_zidonghuoqu != null)
                tv_zidonghuoqu
                        .setBackgroundColor(getResources().getColor(R.color.gray));
        } else {
            if (tv_zidonghuoqu != null)
                tv_zidonghuoqu
                        .setBackgroundDrawable(getResources().getDrawable(R.drawable.road_check_yuan));
            no_road_txt.setVisibility(View.GONE);
            ed_stack_num.setEnabled(true);
            ed_stack_num.requestFocus();
        }
        // Each switch to auto mode gets and binds a provider again with the shared listener.
        if (enableAutoService) {
            mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
            mServiceProvider.onBindService();
        } else {
            // An empty notice is posted first; the handler ignores empty notices.
            if (mServiceProvider != null) {
                Message notice = new Message();
                notice.setTarget(mHandler);
                notice.what = MSG_NOTICE;
                Bundle bundleData = new Bundle();
                bundleData.putString("notice", "");
                notice.setData(bundleData);
                notice.sendToTarget();

                mServiceProvider.dismissService();
                mServiceProvider = null;
                removeRequestResultListener(mRequestResultListener);
            }
        }

        // This block sets the final toggle text and background, after the background set above.
        if (tv_zidonghuoqu != null) {
            if (enableAutoService) {
                tv_zidonghuoqu.setText(" 停止获取 ");
                tv_zidonghuoqu
                        .setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan_red));
            } else {
                tv_zidonghuoqu.setText(" 自动获取  ");
                tv_zidonghuoqu
                        .setBackgroundDrawable(getResources().getDrawable(R.drawable.road_check_yuan));
                sp_roadcheck_roadname_maintian.setVisibility(View.VISIBLE);
            }
        }
        // In auto mode the inputs are locked so user edits cannot conflict with service updates.
        if (sp_roadcheck_roadname_maintian != null)
            sp_roadcheck_roadname_maintian.setClickable(!enableAutoService);
        if (sp_roadcheck_roaddir_maintian != null)
            sp_roadcheck_roaddir_maintian.setClickable(!enableAutoService);
        if (ed_stack_num != null)
            ed_stack_num.setEnabled(!enableAutoService);
    }

    private AMapLocationClient aMapLocationClient;
    /**
     * Converts each location from GCJ-02 to WGS-84, keeps it only when both coordinates are
     * positive, stores it in GlobalData and, while IsSetLocation is false, broadcasts it as an
     * action "3" message.
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // The map provider reports GCJ-02 coordinates, and PositionUtil converts them to
            // WGS-84 before they are stored.
            Gps gps = PositionUtil.gcj_To_Gps84(location.getLatitude(), location.getLongitude());
            // Fixes with zero or negative coordinates are dropped and mLocation keeps the previous
            // fix.
            if (gps.getWgLat() > 0 && gps.getWgLon() > 0) {
                mLocation = location;
                mLocation.setLatitude(gps.getWgLat());
                mLocation.setLongitude(gps.getWgLon());
                GlobalData.getInstance().setNowLatLong(mLocation.getLatitude() + "",
                        mLocation.getLongitude() + "", Constants.lookDateFormat.format(new Date()));
                try {
                    // IsSetLocation is not assigned anywhere in this class, so every accepted fix
                    // is broadcast.
                    if (!IsSetLocation) {
                        AddTcpMsg atm = new AddTcpMsg();
                        atm.setAction("3");
                        atm.setUserID(GlobalData.getInstance().getUserInfo().getUserID());
                        atm.setJD(mLocation.getLongitude());
                        atm.setWD(mLocation.getLatitude());

                        // The JSON message is sent as bytes in the Intent extra "msg" on the
                        // InputService.SENDMSG action.
                        byte[] msg = atm.toJson().toString().getBytes();
                        Intent intent = new Intent("InputService.SENDMSG");
                        Bundle bundle = new Bundle();
                        bundle.putByteArray("msg", msg);
                        intent.putExtras(bundle);
                        basicActivity.sendBroadcast(intent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Starts location updates through the base class client, asking for a 1000 interval, with
     * locationListener as the listener.
     */
    private void initlatlng() {

        // The listener is passed here and set again on the next line.
        aMapLocationClient = getAMapLocationClient(locationListener, 1000);

        aMapLocationClient.setLocationListener(locationListener);

        aMapLocationClient.startLocation();

    }

    private JSONArray jArrayRoad = null;
    private JSONArray jArraycity = null;
    private Location mLocation = null;
    private boolean IsSetLocation = false;

    /**
     * Configures the synthesizer; it must run after mTts is created in onCreate.
     */
    private void setParam() {
        mTts.setParameter("params", null);
        // mEngineType is "cloud", so the cloud branch with voicer, speed 70, pitch 50 and volume
        // 95 is used.
        if (mEngineType.equals("cloud")) {
            Log.e(getRequestTag(), "设置语音参数" + mEngineType);
            mTts.setParameter("engine_type", "cloud");
            mTts.setParameter("voice_name", voicer);
            mTts.setParameter("speed", "70");
            mTts.setParameter("pitch", "50");
            mTts.setParameter("volume", "95");
        } else {
            mTts.setParameter("engine_type", "local");
            mTts.setParameter("voice_name", "");
        }
        mTts.setParameter("stream_type", "3");
        mTts.setParameter("request_audio_focus", "true");
        mTts.setParameter("audio_format", "wav");
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory()
                + "/msc/tts.wav");
    }

    /**
     * Logs the synthesizer's init code; any code other than 0 is logged as an initialization
     * failure.
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(getRequestTag(), "InitListener init() code = " + code);
            if (code != 0) {
                Log.e("初始化失败,错误码：", code + "");
            }
        }
    };
    /**
     * Passed to the adapter for its spoken notices; it records buffering and playing percentages
     * and reacts to errors on completion.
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
            mPercentForBuffering = percent;
            Log.d(getRequestTag(), "合成进度" + percent);
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
            mPercentForPlaying = percent;
            Log.d(getRequestTag(), "播放进度" + percent);
        }

        // A null error means playback finished; otherwise the error text is checked for the
        // network keyword.
        @Override
        public void onCompleted(SpeechError error) {
            if (error == null) {
                Log.d(getRequestTag(), " 播放完成");
            } else if (error != null) {
                // When the error description contains the network keyword, a toast is shown and
                // the installer is started.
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
     * Back goes through the same exit confirmation as the title bar button.
     */
    @Override
    protected void onBackPressed() {
        exitClicked();
    }
    /**
     * Shows a confirmation dialog; cancel only closes it, and confirm uploads the session logs,
     * closes the dialog and leaves the screen.
     */
    private void exitClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
        final AlertDialog alertdialog = builder.create();
        alertdialog.show();
        Window window = alertdialog.getWindow();
        window.setContentView(R.layout.tl_baozhan_dialog);// 为确认框设置内容
        TextView msg_title = (TextView) window.findViewById(R.id.msg_title);// 获得自定义dialog的title控件
        msg_title.setText("退出提醒");
        TextView show_msg_text = (TextView) window.findViewById(R.id.show_msg_text);// 获得dialog的提示文本控件
        Button fou_btn = (Button) window.findViewById(R.id.fou_btn);// 获得dialog的取消按钮
        Button shi_btn = (Button) window.findViewById(R.id.shi_btn);// 获得dialog的确认按钮

        show_msg_text.setText("是否要结束本次检查？");

        fou_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertdialog.dismiss();// 界面隐藏Dialog
            }
        });
        shi_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uploads every log stored under this session's id before going back, so the logs
                // are sent before the screen closes.
                uploadalllog(log_main.getId());
                alertdialog.dismiss();// 界面隐藏Dialog
                back();

            }

        });
    }
}
