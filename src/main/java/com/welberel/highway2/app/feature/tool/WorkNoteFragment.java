/*
 * Drives an enforcement-patrol screen that keeps a current road, direction and stake (milestone
 * number). These come either from a background milestone monitor service or from manual entry, and
 * the screen lists work items near that stake in one of three modes, held as the text "road",
 * "service" or "construction" of the type_flags view. Service callbacks in mRequestResultListener
 * store road id, direction and stake in fields and post Handler messages; the handler pushes them
 * into the spinners and stake field and, outside "road" mode, re-runs listStructureThings.
 * listStructureThings syncs the shared mMilestoneInfo from the views, then fills road_check_list
 * with fixed patrol categories, service areas from the local T_Sys_Structure table, or
 * construction sites. Construction data comes from a POST built in refreshScreenData; processInfo
 * replaces the cached construction rows before initConsView queries rows around the stake and
 * refreshStructureThingList binds them with speech output.
 */
package com.welberel.highway2.app.feature.tool;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.fragment.TaskRoadMaintainAddOrUpdateFragment;
import com.welberel.highway2.app.base.service.IRequestResultListener;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.MilestoneMonitorServiceProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.adapter.RoadCheckItemAdapter;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsCons_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.fragment.CarSignFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment.DialogFragmentConstruct;
import com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.fragment.FragmentRoadPatrolLoaction;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo.ServiceProject;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.fragment.FragmentServiceAreaLoaction;
import com.welberel.highway2.app.feature.common.cheak.DialogFragmentRoadPatrolAddPic;
import com.welberel.highway2.app.feature.common.cheak.DialogFragmentServiceArea;
import com.welberel.highway2.app.feature.constructuredata.ConstructAdapter;
import com.welberel.highway2.app.feature.constructuredata.StructureThingAdapter;
import com.welberel.highway2.app.feature.constructuredata.servicearea.ServiceAreaListAdapter;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.FragmentConstructLoaction;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ConstructInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.util.ApkInstaller;
import com.welberel.highway2.app.util.ttx.TextToSpeakerUtil;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends OBHttpCommFragement. The overrides ParserAndProcessData and onRequestFail handle the
 * response and failure of HTTP requests such as the one refreshScreenData sends, while
 * getRequestTag and getTitleBarIdX supply values the base class asks for.
 */
@SuppressLint("ShowToast")
@TargetApi(12)
public class WorkNoteFragment extends OBHttpCommFragement {
    private static final int MAX_DISPLAY_ROWS = 10;
    private TextToSpeakerUtil speakerUtil;
    private String mStake;
    private TextView tvNotice;
    private LinearLayout road_name_lin;
    private LinearLayout road_dir_lin;
    private LinearLayout road_stack_lin;
    private ListView road_check_list;
    private EditText license_no;
    private EditText representative;
    private EditText edStackNum;
    private Spinner spRoadName;
    private Spinner spRoadDir;
    private Button btnSelect;
    private TextView btnRegister;
    private TextView btnRoadCheck;

    private Button btnNewConstruction;

    /**
     * Menu title row; it is hidden at start and in "road" and "service" mode, and only
     * "construction" mode makes it visible.
     */
    private RelativeLayout txtMenuTitle;
    private TextView btn_car_check_register;

    private TextView patrol_log;

    /**
     * Toggle between automatic and manual stake entry; switchAutoServiceMode sets its text and
     * background to match the mode.
     */
    private Button btnAutoMode;
    /**
     * Voice output toggle; its background drawable reflects isSpeed, and onDestroy resets it to
     * the default drawable.
     */
    private Button speed_text_btn;

    /**
     * Both spinner adapters get their item layout switched by switchAutoServiceMode, one layout
     * per entry mode.
     */
    private InfoSpinnerAdapter roaddiradapter;
    private InfoSpinnerAdapter roadadapter;

    /**
     * Static, so one lock is shared by every instance of this fragment. It is taken only in
     * refreshStructureThingList, so two rebuilds of the construction adapter never interleave
     * their clear and addAll steps.
     */
    private static final Object Locker = new Object();
    // 数据来源
    private TextView type_flags;
    private EditText inspect_items;

    private TextView btnList;
    /**
     * Built on the first tap of the list button and then reused, so the data-type choices are read
     * from the resource array once per fragment instance.
     */
    private AlertDialog typeDialog;

    private TextView notetaking;

    /**
     * 构造方法
     */
    public WorkNoteFragment() {
        // Calls the super constructor with the fragment_mywork layout. MainId is assigned here
        // even though its declaration carries "= null": field initializers run right after super()
        // returns and before the rest of this body, so the UUID set by generateUUID is kept.
        super(R.layout.fragment_mywork, null);
        generateUUID();
    }

    /**
     * Appends twenty fixed patrol categories, with ids 1 to 20 in display order, to mDatas; "road"
     * mode binds this list to a RoadCheckItemAdapter. The method only appends, so initContent
     * clears mDatas first to keep a second call from duplicating every entry.
     */
    private void initMData() {
        ServiceProject sp = new ServiceProject();
        sp.setName("纠正行人、自行车上路");
        sp.setId(1L);
        mDatas.add(sp);

        sp = new ServiceProject();
        sp.setName("纠正违章车辆");
        sp.setId(2L);
        mDatas.add(sp);

        sp = new ServiceProject();
        sp.setName("专项工作");
        sp.setId(3L);
        mDatas.add(sp);

        sp = new ServiceProject();
        sp.setName("收费站检查");
        sp.setId(4L);
        mDatas.add(sp);

        sp = new ServiceProject();
        sp.setName("路损事故");
        sp.setId(5L);
        mDatas.add(sp);

        sp = new ServiceProject();
        sp.setName("无路损交通事故");
        sp.setId(6L);
        mDatas.add(sp);

        sp = new ServiceProject();
        sp.setName("公路用地及建控区");
        sp.setId(7L);
        mDatas.add(sp);

        sp = new ServiceProject();
        sp.setName("超限办理");
        sp.setId(8L);
        mDatas.add(sp);

        sp = new ServiceProject();
        sp.setName("超限护送");
        sp.setId(9L);
        mDatas.add(sp);

        sp = new ServiceProject();
        sp.setName("清理路障");
        sp.setId(10L);
        mDatas.add(sp);

        sp = new ServiceProject();
        sp.setName("处理纠纷及偷逃费");
        sp.setId(11L);
        mDatas.add(sp);

        sp = new ServiceProject();
        sp.setName("交通疏导");
        sp.setId(12L);
        mDatas.add(sp);

        sp = new ServiceProject();
        sp.setName("公众服务（好人好事）");
        sp.setId(13L);
        mDatas.add(sp);

        sp = new ServiceProject();
        sp.setName("摆摊设点清理");
        sp.setId(14L);
        mDatas.add(sp);

        sp = new ServiceProject();
        sp.setName("非法施工");
        sp.setId(15L);
        mDatas.add(sp);

        sp = new ServiceProject();
        sp.setName("小修保养施工检查");
        sp.setId(16L);
        mDatas.add(sp);

        sp = new ServiceProject();
        sp.setName("施工现场勘验");
        sp.setId(17L);
        mDatas.add(sp);

        sp = new ServiceProject();
        sp.setName("路产档案");
        sp.setId(18L);
        mDatas.add(sp);

        sp = new ServiceProject();
        sp.setName("治超工作");
        sp.setId(19L);
        mDatas.add(sp);

        sp = new ServiceProject();
        sp.setName("其他");
        sp.setId(20L);
        mDatas.add(sp);
    }

    /**
     * 生成随机UUID
     */
    private void generateUUID() {
        // Wraps a random UUID in braces, giving a 38-character key: the 36 characters of the UUID
        // plus the two braces. The road-mode item click replaces it with a fresh value of the same
        // form for each new record.
        MainId = "{" + UUID.randomUUID().toString() + "}";
    }

    /**
     * Speech synthesizer created in onCreate and configured there by setParam. It is handed to
     * each new StructureThingAdapter, stopped when voice output is switched off, and stopped and
     * destroyed in onDestroy.
     */
    private SpeechSynthesizer mTts;
    /**
     * A non-zero code from synthesizer start-up is only logged; later calls on mTts still go
     * ahead.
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
    // 默认发音人
    private String voicer = "xiaoyan";
    private String[] cloudVoicersEntries;
    private String[] cloudVoicersValue;
    private int mPercentForBuffering = 0;
    private int mPercentForPlaying = 0;

    /**
     * Created in onCreate. mTtsListener calls install() on it when synthesis ends with an error
     * whose text mentions the network, and each new StructureThingAdapter receives it as well.
     */
    ApkInstaller mInstaller;
    /**
     * Selects the branch in setParam: with "cloud" the online voice, speed, pitch and volume are
     * set, while any other value selects the local engine with an empty voice name.
     */
    private String mEngineType = "cloud";

    /**
     * Created lazily by the first refreshStructureThingList call and reused afterwards, which is
     * why other code null-checks it before flagging speech, setting direction or clearing rows.
     */
    private StructureThingAdapter mStructureThingAdapter = null;
    /**
     * Replaced by a new BasicTable in onResume, processInfo and initConsView. onPause and
     * onDestroy close whichever instance the field holds at that moment, if it is open.
     */
    private BasicTable mStructureThingTable = null;
    private StructureThing mLastStructureThing = null;
    private StructureThing mNewStructureThing = null;
    private List<String> mDateTypeFilter = new ArrayList<String>();

    /**
     * The patrol categories filled by initMData and shown in "road" mode.
     */
    private List<ServiceProject> mDatas = new ArrayList<ServiceProject>();

    /**
     * True at start. It decides whether onResume binds the milestone service and whether onPause
     * and onDestroy release it. The listener also drops road and stake updates while it is false,
     * so manual entry is not overwritten.
     */
    private boolean enableAutoService = true;
    /**
     * Result of the last validateStackNum call.
     */
    private boolean milestoneValid = true;

    // 巡查记录
    private RoadCheckItemAdapter roadCheckItemAdapter = null;
    // 服务区
    private ServiceAreaListAdapter serviceAreaListAdapter = null;
    // 施工
    private ConstructAdapter constructAdapter = null;

    /**
     * Service areas currently shown in "service" mode. The item click indexes this list by row
     * position, so it must be the same list the ServiceAreaListAdapter was built with.
     */
    private List<StructureThing> structureThings = new ArrayList<StructureThing>();

    private List<ConstructInfo> list = new ArrayList<ConstructInfo>();

    // 主键
    private String MainId = null;

    /**
     * Raw text of the last service update, holding either a stake such as "K12+300" or a status
     * message.
     */
    private String mMilestoneNo = null;

    /**
     * Road id and direction from the latest service update. They are kept in fields so the handler
     * can apply them on its own thread. The direction is used directly as the direction spinner
     * position, and 1 counts as upstream wherever the adapter direction is set.
     */
    private String mCurrentRoadID = null;
    private int mCurrentRoadDir = 1;
    private MilestoneInfo mMilestoneInfo = null;

    /**
     * Construction rows from the last initConsView query, read by refreshStructureThingList. It
     * stays null until a query first returns rows.
     */
    List<Object> recordList = null;

    /**
     * Message codes for mHandler, one each for the notice text, the road spinner, the direction
     * spinner, and the stake field with relisting.
     */
    private final int MSG_NOTICE = 0;
    private final int MSG_ROAD_NAME = 1;
    private final int MSG_ROAD_DIR = 2;
    private final int MSG_STACK = 3;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the fragment. Service callbacks post here instead of touching views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NOTICE:
                    // An absent "notice" key yields null, which leaves the label empty.
                    tvNotice.setText(msg.getData().getString("notice", null));
                    break;
                case MSG_ROAD_NAME:
                    // A result of -1 means the road id is not in the road spinner, so the
                    // selection and the road fields of mMilestoneInfo stay as they are. A null id
                    // maps to position 0.
                    if (getRoadSpinnerSelection(mCurrentRoadID) != -1) {
                        spRoadName.setSelection(getRoadSpinnerSelection(mCurrentRoadID));
                        RoadInfo ri = (RoadInfo) spRoadName.getSelectedItem();
                        mMilestoneInfo.setRoadName(ri.getRoadName());
                        mMilestoneInfo.setRoadId(ri.getRoadID());
                    }
                    break;
                case MSG_ROAD_DIR:
                    // The direction code doubles as the spinner position; for example, direction 1
                    // selects the second entry of road_line_direction_2.
                    spRoadDir.setSelection(mCurrentRoadDir);
                    break;
                case MSG_STACK:
                    edStackNum.setText(msg.getData().getString("stack", null));
                    // In "service" and "construction" mode every new stake triggers a fresh
                    // listing around it. When voice output is active, speech is flagged on the
                    // adapter first. "road" mode lists fixed categories that do not depend on the
                    // stake.
                    if ((type_flags.getText().equals("road"))) {
                        // 当在进行巡查时不解析表。
                    } else {
                        if (isSpeed) {
                            if (mStructureThingAdapter != null) {
                                mStructureThingAdapter.setisSpeed(true);
                            }
                        }
                        listStructureThings();
                    }

                    break;
            }
        }
    };

    /**
     * Restricts the stake field to digits, 'K', '+' and '.', which is enough for both "K123+456"
     * and "123.456"; validateStackNum checks the actual format later. getInputType asks the soft
     * keyboard for its number class.
     */
    private KeyListener stackKeyListener = new NumberKeyListener() {
        @Override
        protected char[] getAcceptedChars() {
            return new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'K', '+', '.'};
        }

        @Override
        public boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
            return super.onKeyDown(view, content, keyCode, event);
        }

        @Override
        public boolean onKeyUp(View view, Editable content, int keyCode, KeyEvent event) {
            return super.onKeyUp(view, content, keyCode, event);
        }

        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_NUMBER;
        }
    };
    private MilestoneMonitorServiceProvider mServiceProvider;

    /**
     * Callbacks from the milestone monitor service. Each one only stores values in fields or posts
     * messages to mHandler, and the update callbacks return early while manual mode is on.
     */
    private IRequestResultListener mRequestResultListener = new IRequestResultListener() {
        @Override
        public void refreshMilestoneInfo(MilestoneInfo mastxt, String txt) {
            if (!enableAutoService)
                return;
            if (mastxt != null) {
                mMilestoneInfo = mastxt;
                mCurrentRoadID = mMilestoneInfo.getRoadId();
                mHandler.sendEmptyMessage(MSG_ROAD_NAME);
                mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
                mHandler.sendEmptyMessage(MSG_ROAD_DIR);
            }
            // A null text makes startsWith throw. The empty catch then drops the rest of this
            // update, after the road messages above were already sent.
            mMilestoneNo = txt;
            try {
                // Text beginning with "K" is taken as a stake: it goes to the stake field, and the
                // notice says whether the reported road is in the spinner list. Any other text,
                // such as a status message, is shown as the notice, and the stake field is left
                // unchanged.
                if (mMilestoneNo.startsWith("K")) {
                    Message msg = new Message();
                    msg.setTarget(mHandler);
                    msg.what = MSG_STACK;
                    Bundle data = new Bundle();
                    data.putString("stack", mMilestoneNo);
                    msg.setData(data);
                    msg.sendToTarget();

                    msg = new Message();
                    msg.setTarget(mHandler);
                    msg.what = MSG_NOTICE;
                    data = new Bundle();
                    // With a null mastxt the bundle stays empty, and the notice label is cleared.
                    if (mastxt != null) {
                        Log.e("refreshMilestoneInfo", mastxt.getRoadName() + "--" + mastxt.getRoadCode());
                        if (getRoadSpinnerSelection(mastxt.getRoadId()) == -1) {
                            data.putString("notice", "未在管辖路段上...");
                        } else {
                            data.putString("notice", "桩号自动匹配服务工作中...");
                        }
                    }
                    msg.setData(data);
                    msg.sendToTarget();
                } else {
                    Message msg = new Message();
                    msg.setTarget(mHandler);
                    msg.what = MSG_NOTICE;
                    Bundle data = new Bundle();
                    data.putString("notice", txt);
                    msg.setData(data);
                    msg.sendToTarget();
                }
            } catch (Exception err) {

            }
        }

        @Override
        public void onGpsEnabled(boolean enabled) {
            switchAutoServiceMode(enabled);
        }

        @Override
        public boolean onEnableGps(String arg) {
            // Always answers true.
            return true;
        }

        @Override
        public void refreshRoadLineInfo(String roadId, int roadDir, String roadName) {
            if (!enableAutoService)
                return;

            mCurrentRoadID = roadId;
            mCurrentRoadDir = roadDir;
            mHandler.sendEmptyMessage(MSG_ROAD_NAME);
            mHandler.sendEmptyMessage(MSG_ROAD_DIR);

            BasicTable table = new BasicTable(basicActivity, "T_Sys_RoadInfo");
            if (table.open()) {
                // sqlEscapeString quotes and escapes the id, so road R1 gives RoadID='R1'; a null
                // id becomes the quoted text 'null'.
                String condition = "RoadID=" + DatabaseUtils.sqlEscapeString(String.valueOf(roadId));
                try {
                    Cursor cursor = table.select(condition, null, null, null, false);
                    List<Object> recordList = table.toObjectList(cursor, RoadInfo.class);
                    if ((recordList != null) && (recordList.size() > 0)) {
                        RoadInfo rif = (RoadInfo) recordList.get(0);

                        // Only the first matching row is used. With no match, mMilestoneInfo keeps
                        // its previous name and code.
                        boolean isUpStream = false;
                        mMilestoneInfo.setRoadDirection(mCurrentRoadDir);
                        mMilestoneInfo.setRoadId(mCurrentRoadID);
                        mMilestoneInfo.setRoadName(rif.getRoadName());
                        mMilestoneInfo.setRoadCode(rif.getRoadCode());

                        if (mStructureThingAdapter != null) {
                            isUpStream = (mCurrentRoadDir == 1);
                            mStructureThingAdapter.setRoadDirection(isUpStream);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // If the conversion throws, the bundle carries no "stack" key, and MSG_STACK sets the
            // field from a null string.
            if (mMilestoneInfo.getMilestoneNo() != null) {
                Message msg = new Message();
                msg.setTarget(mHandler);
                msg.what = MSG_STACK;
                Bundle data = new Bundle();
                try {
                    data.putString("stack", Converter.FloatToMilestoneNo(mMilestoneInfo.getMilestoneNo()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                msg.setData(data);
                msg.sendToTarget();
            }
        }

        @Override
        public void refreshStructureThings(Bundle data) {
        }

        @Override
        public void onRequestResult(MilestoneInfo mastxt) {
            if (mastxt == null)
                return;

            mMilestoneInfo = mastxt;
            // 更新路线信息
            if (!TextUtils.isEmpty(mMilestoneInfo.getRoadId())) {
                mCurrentRoadID = mMilestoneInfo.getRoadId();
                mHandler.sendEmptyMessage(MSG_ROAD_NAME);
                mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
                mHandler.sendEmptyMessage(MSG_ROAD_DIR);
            }

            // 更新桩号地址信息
            {
                Message msg = new Message();
                msg.setTarget(mHandler);
                msg.what = MSG_STACK;
                Bundle data = new Bundle();
                try {
                    data.putString("stack", Converter.FloatToMilestoneNo(mMilestoneInfo.getMilestoneNo()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                msg.setData(data);
                msg.sendToTarget();
            }
        }
    };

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
        setTitle("执法巡检");
        this.initialMilestoneInfo();
    }

    /**
     * Builds mMilestoneInfo. With no service, or no current service record, it is made from the
     * spinners and the stake field. Otherwise the service record is taken, pushed into the views,
     * and then refilled from them.
     */
    public void initialMilestoneInfo() {
        MilestoneInfo mi = null;
        mi = (mServiceProvider == null ? null : mServiceProvider.getmCurrentMilestoneInfo());
        if (mi == null) {
            mMilestoneInfo = new MilestoneInfo();

            // update road direction
            int roadDir = spRoadDir.getSelectedItemPosition();
            // The spinner position is stored as the direction code.
            mMilestoneInfo.setRoadDirection(roadDir);
            // update milestone no
            String mnoText = edStackNum.getText().toString();
            // Empty stake text leaves the stake unset on the new record.
            if (!"".equals(mnoText)) {
                Float mno = Converter.MilestoneNoToFloat(mnoText);
                mMilestoneInfo.setMilestoneNo(mno);
            }
            RoadInfo ri = (RoadInfo) spRoadName.getSelectedItem();
            mMilestoneInfo.setRoadCode(ri.getRoadCode());
            mMilestoneInfo.setRoadId(ri.getRoadID());
            mMilestoneInfo.setRoadName(ri.getRoadName());
        } else {
            mMilestoneInfo = mi;
            try {
                // set road name
                spRoadName.setSelection(getRoadSpinnerSelection(mMilestoneInfo.getRoadId()));
                spRoadDir.setSelection(mMilestoneInfo.getRoadDirection());
                RoadInfo ri = (RoadInfo) spRoadName.getSelectedItem();
                mMilestoneInfo.setRoadName(ri.getRoadName());

                // set milestone no
                edStackNum.setText(Converter.FloatToMilestoneNo(mi.getMilestoneNo()));
                mLastStructureThing = null;
                mNewStructureThing = null;
                // The stake makes a round trip: the service value is formatted into the field and
                // parsed back, so the record ends up with exactly what the field shows, and a
                // parse failure stores 0. Any exception in this branch is swallowed, leaving the
                // record filled only up to that point.
                String mnoText = edStackNum.getText().toString();
                if (mnoText != null && !mnoText.equals("")) {
                    Float mno = 0f;
                    if (mnoText.length() > 0) {
                        try {
                            mno = Converter.MilestoneNoToFloat(mnoText);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mMilestoneInfo.setMilestoneNo(mno);
                    mMilestoneInfo.setRoadCode(ri.getRoadCode());
                    mMilestoneInfo.setRoadId(ri.getRoadID());
                    mMilestoneInfo.setRoadName(ri.getRoadName());
                    mMilestoneInfo.setRoadDirection(spRoadDir.getSelectedItemPosition());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Stops and destroys the synthesizer, resets the voice flag and button, and releases the
     * second speaker. Only in automatic mode does it release the service and its listener, because
     * switching to manual mode has already released them. The structure table is closed last if it
     * is open.
     */
    @Override
    public void onDestroy() {
        // 退出时释放连接
        mTts.stopSpeaking();
        mTts.destroy();
        isSpeed = false;
        speed_text_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.addyuyindefault));
        speakerUtil.release();
        if (enableAutoService) {
            mServiceProvider.dismissService();
            removeRequestResultListener(mRequestResultListener);
        }
        if (mStructureThingTable != null && mStructureThingTable.isOpen()) {
            mStructureThingTable.close();
        }
        super.onDestroy();
    }

    /**
     * Binds the views, rebuilds the patrol categories, sets up both spinner adapters and the mode
     * buttons, and wires their listeners. It ends by applying the current mode through
     * switchAutoServiceMode, which needs the adapters, layouts and stake field bound above.
     */
    @Override
    protected void initContent() {
        mDatas.clear();
        this.initMData();
        tvNotice = (TextView) this.findViewByID(R.id.service_state_label);
        road_name_lin = (LinearLayout) this.findViewByID(R.id.road_name_lin);
        road_dir_lin = (LinearLayout) this.findViewByID(R.id.road_dir_lin);
        road_stack_lin = (LinearLayout) this.findViewByID(R.id.road_stack_lin);

        road_check_list = (ListView) this.findViewByID(R.id.road_Check_item);

        speed_text_btn = (Button) this.findViewByID(R.id.speed_text_btn);
        speed_text_btn.setOnClickListener(clickListener);

        type_flags = (TextView) this.findViewByID(R.id.type_flags);

        license_no = (EditText) this.findViewByID(R.id.license_no);
        representative = (EditText) this.findViewByID(R.id.representative);

        spRoadDir = (Spinner) this.findViewByID(R.id.sp_roadcheck_roaddir);
        List<String> dirList = new ArrayList<String>();
        List<String> rdlist = Arrays.asList(this.getResources().getStringArray(
                R.array.road_line_direction_2));
        for (String item : rdlist) {
            dirList.add(item);
        }
        // Direction entries come from the road_line_direction_2 array, and each position is the
        // direction code stored in MilestoneInfo.
        roaddiradapter = new InfoSpinnerAdapter(basicActivity, dirList,
                R.layout.roadcheck_spinner_item) {
            @Override
            protected void setText(TextView view, int position) {
                view.setText(getItem(position).toString());
            }
        };
        spRoadDir.setAdapter(roaddiradapter);

        btnNewConstruction = (Button) this.findViewByID(R.id.btn_new_construction);
        btnNewConstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(new TaskRoadMaintainAddOrUpdateFragment(1), true,
                        "TaskRoadMaintainAddOrUpdateFragment", "WorkNoteFragment");
            }
        });
        spRoadName = (Spinner) this.findViewByID(R.id.sp_roadcheck_roadname);
        // Road entries come from the base class helper, and each item is read back as a RoadInfo
        // elsewhere in this class.
        roadadapter = (InfoSpinnerAdapter) this.getRoadInfoAdpter(R.layout.roadcheck_spinner_item);

        spRoadName.setAdapter(roadadapter);

        // Every selection copies the road into mMilestoneInfo and drops cached construction data,
        // both the shared basicActivity.datas and the adapter rows, since they belong to the
        // previous road. In "construction" mode a reload happens only when the position differs
        // from roadSeleCurrentIndex.
        spRoadName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // While the stored index is 0 it first takes the new position. So a change from 0
                // to 3 stores 3, compares 3 with 3, and skips loadScreenData, while a change from
                // 2 to 5 does reach it.
                if (roadSeleCurrentIndex == 0) {
                    roadSeleCurrentIndex = position;
                }
                RoadInfo ri = (RoadInfo) parent.getItemAtPosition(position);
                mMilestoneInfo.setRoadName(ri.getRoadName());
                mMilestoneInfo.setRoadCode(ri.getRoadCode());
                mMilestoneInfo.setRoadId(ri.getRoadID());
                basicActivity.datas.clear();
                if (mStructureThingAdapter != null) {
                    mStructureThingAdapter.clear();
                }
                if ("construction".equals(type_flags.getText())) {
                    if (roadSeleCurrentIndex != position) {
                        loadScreenData();
                    }
                }
                roadSeleCurrentIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        btnAutoMode = (Button) this.findViewByID(R.id.btn_road_check_main_auto);
        btnAutoMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between automatic and manual mode.
                switchAutoServiceMode(!enableAutoService);
            }
        });

        btnSelect = (Button) this.findViewByID(R.id.btn_select);
        btnSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setMilestoneInfo();
                // With no cached construction data the server is asked again; otherwise the
                // stake-dependent list is rebuilt from the local cache.
                if (basicActivity.datas.size() <= 0) {
                    // 施工信息
                    refreshScreenData();
                } else {
                    listStructureThings();
                }
            }
        });
        btnRegister = (TextView) this.findViewByID(R.id.btn_road_check_main_register);
        txtMenuTitle = (RelativeLayout) this.findViewByID(R.id.menuTitle);
        txtMenuTitle.setVisibility(View.GONE);
        btnRegister.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The mode is set before listing, since listStructureThings branches on this text.
                type_flags.setText("road");
                setMilestoneInfo();
                listStructureThings();
            }
        });

        btn_car_check_register = (TextView) this.findViewByID(R.id.btn_car_check_register);
        btn_car_check_register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens vehicle sign-in, passing this fragment's request tag as the back entry
                // name.
                startFragment(new CarSignFragment(false, null), true, "CarSignFragment", getRequestTag());
            }
        });

        btnRoadCheck = (TextView) this.findViewByID(R.id.btn_road_check_main_check);
        btnRoadCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty adapter leads to a server fetch, which lists on completion. Otherwise
                // the cached rows are re-queried from the local table around the current stake.
                type_flags.setText("construction");
                setMilestoneInfo();
                if (mStructureThingAdapter == null || mStructureThingAdapter.getCount() <= 0) {
                    loadScreenData();
                } else {
                    listStructureThings();
                }
            }
        });

        notetaking = (TextView) this.findViewByID(R.id.btn_road_check_main_notetaking);
        notetaking.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startFragment(new NotetakingFragment(), true, "NotetakingFragment", "WorkNoteFragment");
            }
        });
        btnList = (TextView) this.findViewByID(R.id.btn_road_check_main_list);
        btnList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeDialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
                    ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(basicActivity,
                            R.array.data_type, R.layout.myspinner2);
                    builder.setAdapter(arrayAdapter, typeItemClickListener);
                    builder.setTitle("请选择要查看的数据列表");
                    typeDialog = builder.create();
                }
                typeDialog.show();
            }
        });

        patrol_log = (TextView) this.findViewByID(R.id.patrol_log);
        patrol_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "service" mode lists service areas from the local table, so no network is
                // needed.
                type_flags.setText("service");
                setMilestoneInfo();
                listStructureThings();
            }
        });
        edStackNum = (EditText) this.findViewByID(R.id.ed_stack_num);
        // Limits keystrokes to stake characters.
        edStackNum.setKeyListener(stackKeyListener);

        // Loads the structure type names from resources into mDateTypeFilter.
        String[] typeFilterList = getResources().getStringArray(R.array.structure_thing_type_array);
        for (String filter : typeFilterList) {
            mDateTypeFilter.add(filter);
        }
        // Applies the initial mode once all views exist, which also binds the service when
        // automatic mode is on.
        this.switchAutoServiceMode(enableAutoService);
        setOnMenuButtonClickListener(null);
    }

    /**
     * Each resume creates a fresh table object. With automatic mode on, the service provider is
     * fetched with this fragment's listener and bound before super.onResume runs.
     */
    @Override
    public void onResume() {
        mStructureThingTable = new BasicTable(basicActivity, "T_Sys_Structure");
        if (enableAutoService) {
            mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
            mServiceProvider.onBindService();
        }
        super.onResume();
    }

    /**
     * Mirrors onResume: the service and listener are released only in automatic mode, and the
     * table is closed if it is open.
     */
    @Override
    public void onPause() {
        if (enableAutoService) {
            mServiceProvider.dismissService();
            removeRequestResultListener(mRequestResultListener);
        }
        if (mStructureThingTable != null && mStructureThingTable.isOpen()) {
            mStructureThingTable.close();
        }
        super.onPause();
    }

    /**
     * Position of the previous road selection, used by the road spinner listener to decide whether
     * to reload.
     */
    private int roadSeleCurrentIndex = 0;// 上次选中的路段索引
    /**
     * Dialog positions follow the order of R.array.data_type: 0 opens service areas, 1
     * construction, and 2 road patrol. Any other position does nothing.
     */
    private DialogInterface.OnClickListener typeItemClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int position) {
            switch (position) {
                case 0:
                    startFragment(new FragmentServiceAreaLoaction(), true, "FragmentServiceAreaLoaction",
                            "WorkNoteFragment");
                    break;
                case 1:
                    startFragment(new FragmentConstructLoaction(), true, "FragmentConstructLoaction",
                            "WorkNoteFragment");
                    break;
                case 2:
                    startFragment(new FragmentRoadPatrolLoaction(), true, "FragmentRoadPatrolLoaction",
                            "WorkNoteFragment");
                    break;
            }
        }
    };
    /**
     * Voice output flag. It is toggled by speed_text_btn, read by the MSG_STACK handler, and
     * copied into the construction adapter.
     */
    private boolean isSpeed = false;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Turning voice off stops both the synthesizer and speakerUtil at once. Turning it on
            // when an adapter exists relists, so the new flag applies to fresh rows.
            switch (view.getId()) {
                case R.id.speed_text_btn:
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
                default:
                    break;
            }

        }
    };

    /**
     * Copies the stake field, road and direction into mMilestoneInfo just before a record dialog
     * opens. Nothing is written while the field is empty, and an unparsable stake is stored as 0.
     */
    private void getCurrentMilestoneInfo() {

        String mnoText = edStackNum.getText().toString();
        if (mnoText != null && !mnoText.equals("")) {
            Float mno = 0f;
            if (mnoText.length() > 0) {
                try {
                    mno = Converter.MilestoneNoToFloat(mnoText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            RoadInfo ri = (RoadInfo) spRoadName.getSelectedItem();
            mMilestoneInfo.setMilestoneNo(mno);
            mMilestoneInfo.setRoadCode(ri.getRoadCode());
            mMilestoneInfo.setRoadId(ri.getRoadID());
            mMilestoneInfo.setRoadName(ri.getRoadName());
            mMilestoneInfo.setRoadDirection(spRoadDir.getSelectedItemPosition());

        }

    }

    /**
     * Entry point for every listing. It first syncs mMilestoneInfo from the views the same way
     * getCurrentMilestoneInfo does, then branches on the mode text. With an empty stake field
     * nothing is listed in any mode.
     */
    private void listStructureThings() {
        mLastStructureThing = null;
        mNewStructureThing = null;
        String mnoText = edStackNum.getText().toString();

        if (mnoText != null && !mnoText.equals("")) {
            Float mno = 0f;
            if (mnoText.length() > 0) {
                try {
                    mno = Converter.MilestoneNoToFloat(mnoText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            RoadInfo ri = (RoadInfo) spRoadName.getSelectedItem();
            mMilestoneInfo.setMilestoneNo(mno);
            mMilestoneInfo.setRoadCode(ri.getRoadCode());
            mMilestoneInfo.setRoadId(ri.getRoadID());
            mMilestoneInfo.setRoadName(ri.getRoadName());
            mMilestoneInfo.setRoadDirection(spRoadDir.getSelectedItemPosition());

            if ((type_flags.getText().equals("road"))) {
                //巡查记录
                txtMenuTitle.setVisibility(View.GONE);
                // Each call sets a new RoadCheckItemAdapter, replacing whatever adapter another
                // mode left on the list.
                roadCheckItemAdapter = new RoadCheckItemAdapter(HighwayApplication.getInstance(), getActivity());
                roadCheckItemAdapter.setdata(mDatas);
                road_check_list.setAdapter(roadCheckItemAdapter);

                road_check_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            TextView name = (TextView) view.findViewById(R.id.name);
                            // A new key is made on each category tap, so each patrol record opened
                            // from here is stored under its own id.
                            MainId = "{" + UUID.randomUUID().toString() + "}";
                            getCurrentMilestoneInfo();
                            // The description has three comma-separated parts: two fixed "未知"
                            // (unknown) values and the tapped category name, read from the row
                            // view.
                            startFragment(new DialogFragmentRoadPatrolAddPic(mMilestoneInfo, "未知,未知," + name.getText(),
                                    MainId, false), true, "DialogFragmentServiceAreaAddPic", "WorkNoteFragment");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            } else if ((type_flags.getText().equals("service"))) {
                txtMenuTitle.setVisibility(View.GONE);
                // Replaced by the queryData result for the selected road, ordered by stake.
                // queryData returns a list on every path, possibly an empty one.
                structureThings.clear();
                structureThings = queryData(mno, ri.getRoadID());
                if (structureThings != null) {
                    serviceAreaListAdapter = new ServiceAreaListAdapter(HighwayApplication.getInstance(), getActivity(),
                            structureThings);
                    road_check_list.setAdapter(serviceAreaListAdapter);
                    road_check_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            String name = type_flags.getText() + "";
                            if ("service".equals(name)) {
                                StructureThing st = structureThings.get(position);
                                // Concatenating with "" turns a null organ name into the text
                                // "null", which passes the blank check. Only an empty or
                                // whitespace name stops here.
                                String organName = "" + st.getOrganName();

                                if ("".equals(organName.trim())) {
                                    Toast.makeText(basicActivity, "该桩号没有对应的服务公司", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                String structureName = "" + st.getStructureName();
                                if ("".equals(organName) || "".equals(structureName)) {
                                    Toast.makeText(basicActivity, "公司名称或服务区名称不能为空!", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // The dialog gets the service area's own stake rather than the
                                // typed one, along with a four-part description ending in 0,0.
                                mMilestoneInfo.setMilestoneNo(st.getStake());
                                startFragment(
                                        new DialogFragmentServiceArea(mMilestoneInfo, organName + ","
                                                + structureName + "," + 0
                                                + "," + 0, 0), true, "DialogFragmentServiceArea", "WorkNoteFragment");
                            }
                        }
                    });
                }
            } else if ((type_flags.getText().equals("construction"))) {
                // Shows the menu title, merges unfinished local construction records into
                // basicActivity.datas, then queries the cached construction rows around the stake.
                txtMenuTitle.setVisibility(View.VISIBLE);
                initMaintainDynamicInfos();
                initConsView();
            }

        }
    }

    /**
     * Switches between automatic and manual stake entry. It restyles the three input rows, binds
     * or releases the milestone service, and updates the toggle button. While automatic mode is on
     * it also locks the road, direction, stake and select controls.
     */
    public void switchAutoServiceMode(boolean enable) {
        this.enableAutoService = enable;
        if (this.enableAutoService) {
            edStackNum.setHint("自动转换桩号");
            roadadapter.setlayoutid(R.layout.roadcheck_spinner_item);
            roadadapter.notifyDataSetChanged();
            roaddiradapter.setlayoutid(R.layout.roadcheck_spinner_item);
            roaddiradapter.notifyDataSetChanged();
            road_name_lin.setBackgroundDrawable(getResources().getDrawable(R.drawable.road_check_yuan));
            road_dir_lin.setBackgroundDrawable(getResources().getDrawable(R.drawable.road_check_yuan));
            road_stack_lin.setBackgroundDrawable(getResources().getDrawable(R.drawable.road_check_yuan));

            tvNotice.setVisibility(View.VISIBLE);
        } else {
            tvNotice.setText("当前为手动输入模式...");
            edStackNum.setHint("手动输入桩号");

            roadadapter.setlayoutid(R.layout.road_spinner_item2);
            roadadapter.notifyDataSetChanged();
            roaddiradapter.setlayoutid(R.layout.road_spinner_item2);
            roaddiradapter.notifyDataSetChanged();
            road_name_lin.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuanwhite_zi));
            road_dir_lin.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuanwhite_zi));
            road_stack_lin.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuanwhite_zi));
            edStackNum.setEnabled(true);
            edStackNum.requestFocus();
        }

        // Each call with enable true fetches and binds the provider again. Releasing posts an
        // empty notice first, then dismisses the service, drops the reference and removes the
        // listener.
        if (enableAutoService) {
            mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
            mServiceProvider.onBindService();
        } else if (mServiceProvider != null) {
            Message msg = new Message();
            msg.setTarget(mHandler);
            msg.what = MSG_NOTICE;
            Bundle data = new Bundle();
            data.putString("notice", "");
            msg.setData(data);
            msg.sendToTarget();

            mServiceProvider.dismissService();
            mServiceProvider = null;
            removeRequestResultListener(mRequestResultListener);
        }

        if (btnAutoMode != null) {
            if (enableAutoService) {
                btnAutoMode.setText("停止获取");
                btnAutoMode.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan_red));
            } else {
                btnAutoMode.setText("自动获取");
                btnAutoMode.setBackgroundDrawable(getResources().getDrawable(R.drawable.road_check_yuan));

            }
        }

        // The road and direction spinners and the stake field take input only in manual mode. This
        // runs after the branch above, so it decides the final enabled state of edStackNum.
        if (spRoadName != null) {
            spRoadName.setClickable(!enableAutoService);
        }
        if (spRoadDir != null)
            spRoadDir.setClickable(!enableAutoService);
        if (edStackNum != null)
            edStackNum.setEnabled(!enableAutoService);
        if (btnSelect != null)
            btnSelect.setEnabled(!enableAutoService);
        // Clears the listed construction rows, so rows computed under the other mode are not left
        // on screen.
        if (mStructureThingAdapter != null) {
            mStructureThingAdapter.clear();
            mStructureThingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Validates the stake text, and in manual mode copies stake, road and direction into
     * mMilestoneInfo. It returns false for an invalid stake or a road entry with an empty id. In
     * automatic mode only the stake check runs, and the service keeps the record current.
     */
    private boolean setMilestoneInfo() {

        if (!validateStackNum()) {
            return false;
        }
        if (!enableAutoService) {
            // update milestone no
            mMilestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(edStackNum
                    .getText().toString()));
            RoadInfo ri = (RoadInfo) spRoadName.getSelectedItem();
            // update road info
            if (TextUtils.isEmpty(ri.getRoadID())) {
                Toast.makeText(basicActivity, "未选择有效的路线",
                        Toast.LENGTH_LONG).show();
                return false;
            }
            mMilestoneInfo.setRoadCode(ri.getRoadCode());
            mMilestoneInfo.setRoadDirection(spRoadDir.getSelectedItemPosition());
            mMilestoneInfo.setRoadId(ri.getRoadID());
            mMilestoneInfo.setRoadName(ri.getRoadName());

        }

        return true;
    }

    /**
     * Accepts either the stake form or a plain number. "K123+456" and "k5+0" match the pattern and
     * stay as typed. "123.456" fails the pattern, parses as a float, and is rewritten in stake
     * form by Converter. "12a" or an empty field throws, which sets milestoneValid to false and
     * shows the format dialog.
     */
    private boolean validateStackNum() {
        try {
            if (TextUtils.isEmpty(edStackNum.getText())) {
                throw new Exception();
            }
            // CASE_INSENSITIVE lets a lower-case k match as well.
            Pattern p = Pattern.compile("^K(\\d)+(\\+)(\\d)+$", Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(edStackNum.getText().toString());
            if (!m.matches()) {
                if (edStackNum.getText().length() > 0) {
                    edStackNum.setText(Converter.FloatToMilestoneNo(Float
                            .parseFloat(edStackNum.getText().toString())));
                }
            }
            milestoneValid = true;
        } catch (Exception err) {
            milestoneValid = false;
            new AlertDialog.Builder(basicActivity)
                    .setTitle("格式错误")
                    .setMessage("桩号格式错误！\n正确格式如：\n123.456 或K123+456")
                    .setCancelable(false)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Focus returns to the field so the stake can be corrected.
                                    edStackNum.requestFocus();
                                }
                            }).show();
        }
        return milestoneValid;
    }

    /**
     * Linear scan of the road spinner. It returns the first position whose RoadInfo id equals
     * roadId, 0 for a null id, and -1 when nothing matches.
     */
    private int getRoadSpinnerSelection(String roadId) {
        if (roadId == null) {
            return 0;
        }
        for (int i = 0; i < spRoadName.getAdapter().getCount(); i++) {
            RoadInfo ri = (RoadInfo) spRoadName.getItemAtPosition(i);
            if (roadId.equals(ri.getRoadID())) {
                return i;
            }

        }
        return -1;
    }

    /**
     * Merges local maintenance records whose state is "未完成" (unfinished) into basicActivity.datas
     * as ConstructInfo objects. Start locations not beginning with "K" are parsed as floats and
     * rewritten in stake form, and records already present by id are skipped. One try surrounds
     * the whole loop, so the first row that throws, such as one with an unparsable start location,
     * ends the merge for the remaining rows.
     */
    public void initMaintainDynamicInfos() {
        BasicTable settingTable = new BasicTable(basicActivity, MaintainDynamicInfo.TABLE_NAME);
        try {
            if (settingTable.open()) {
                Cursor cursor = settingTable.select("");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        MaintainDynamicInfo info = (MaintainDynamicInfo) (new MaintainDynamicInfo())
                                .fromCursor(cursor);
                        // 判断当前登陆的用户机构编码是  市高速 则只显示 未完成的
                        if (getUserInfo().getOrganStrucCode().trim().equals("109101")) {
                            // 未完成的
                            if (info.getState().equals("未完成") && info.getOrganStruct().trim().equals("109101")) {
                                ConstructInfo cons = new ConstructInfo();
                                cons.setTitle(info.getTitle());
                                if (!info.getStartLocation().startsWith("K")) {
                                    cons.setStartLocation(Converter.FloatToMilestoneNo(Float
                                            .parseFloat(info.getStartLocation())));
                                } else {
                                    cons.setStartLocation(info.getStartLocation());
                                }
                                cons.setStartDate(info.getStartDate());
                                cons.setRoadID(info.getRoadID());
                                cons.setAcceptNo(info.getAcceptNO());
                                cons.setDirection(info.getDirection());
                                cons.setEendDate(info.getEndDate());
                                cons.setId(info.getID());
                                cons.setLicNum(info.getLicNum());
                                cons.setPubOrg(info.getPubOrgan());
                                cons.setPubOrgCode(info.getPubOrgCode());
                                cons.setNumLatitude(info.getNumLatitude());
                                cons.setNumLongitude(info.getNumLongitude());
                                cons.setFinishDate(info.getFinishDate());
                                if (!containsConstruct(cons)) {
                                    basicActivity.datas.add(cons);
                                }
                            }
                        } else {
                            // Users whose organ code differs from the one tested above get every
                            // unfinished record, whatever the record's own organ.
                            if (info.getState().equals("未完成")) {
                                ConstructInfo cons = new ConstructInfo();
                                cons.setTitle(info.getTitle());
                                if (!info.getStartLocation().startsWith("K")) {
                                    cons.setStartLocation(Converter.FloatToMilestoneNo(Float
                                            .parseFloat(info.getStartLocation())));
                                } else {
                                    cons.setStartLocation(info.getStartLocation());
                                }
                                cons.setStartDate(info.getStartDate());
                                cons.setRoadID(info.getRoadID());
                                cons.setAcceptNo(info.getAcceptNO());
                                cons.setDirection(info.getDirection());
                                cons.setEendDate(info.getEndDate());
                                cons.setId(info.getID());
                                cons.setLicNum(info.getLicNum());
                                cons.setPubOrg(info.getPubOrgan());
                                cons.setPubOrgCode(info.getPubOrgCode());
                                cons.setNumLatitude(info.getNumLatitude());
                                cons.setNumLongitude(info.getNumLongitude());
                                cons.setFinishDate(info.getFinishDate());
                                if (!containsConstruct(cons)) {
                                    basicActivity.datas.add(cons);
                                }
                            }
                        }

                    }
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Compares ids through String.valueOf, so ids match by their text, and two null ids count as
     * equal. The scan is linear, so merging n records costs up to n squared comparisons.
     */
    private boolean containsConstruct(ConstructInfo info) {
        for (ConstructInfo c : basicActivity.datas) {
            if (String.valueOf(c.getId()).equals(String.valueOf(info.getId()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 按路线查询服务区，按桩号排序
     */
    public List<StructureThing> queryData(double ds, String routId) {
        // The type and road id are bound as selection arguments rather than spliced into the SQL
        // text. A null routId throws inside the try, and the method returns an empty list.
        BasicTable settingTable = new BasicTable(basicActivity,
                "T_Sys_Structure");
        List<StructureThing> recordList = new ArrayList<StructureThing>();
        try {
            if (settingTable.open()) {
                String type = "服务区";
                String cond = "StructureType = ? and " + "RoadID = ?";
                String str = routId;
                if (routId.length() > 2) {
                    routId.substring(1, routId.length() - 1);
                }
                String[] paramss = new String[]{type, str};
                String orderField = "Stake";
                Cursor cursor = settingTable.selectArgs(cond,
                        paramss, orderField);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        StructureThing p = (StructureThing) (new StructureThing())
                                .fromCursor(cursor);
                        recordList.add(p);
                    }
                    // The cursor is closed once every row has been converted.
                    cursor.close();
                }
                return recordList;
            }
        } catch (Exception err) {
            err.printStackTrace();
            return recordList;
        }
        return recordList;
    }

    /**
     * Fetches only when no construction rows are listed. Without an active network it shows a
     * dialog and requests nothing.
     */
    private void loadScreenData() {
        if (mStructureThingAdapter == null || mStructureThingAdapter.getCount() <= 0) {
            if (!checkDataNetworkState()) {
                new AlertDialog.Builder(basicActivity)
                        .setTitle("数据获取")
                        .setMessage(getString(R.string.message_center_no_network))
                        .setCancelable(false)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                return;
            }
            refreshScreenData();
        }
    }

    /**
     * True only when an active network exists and reports itself available.
     */
    private boolean checkDataNetworkState() {
        ConnectivityManager cm = (ConnectivityManager) basicActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isAvailable();
    }

    /**
     * Sends the POST for construction data on the selected road. The JSON body holds the session
     * id, an empty DBName, the road id wrapped as "('R1')" for road R1, and a start time of
     * January 1 of the current year in the form "<year>-01-01 00:00:000". If the HTTP service is
     * not bound yet the request is queued; otherwise it is executed at once.
     */
    private void refreshScreenData() {
        try {
            // initialMilestoneInfo supplies the road id when no record exists yet.
            if (mMilestoneInfo == null) {
                initialMilestoneInfo();
            }
            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.POST);
            Bundle params = new Bundle();
            int curScreenIdx = 1;
            params.putInt("index", curScreenIdx);
            request.setRequestParams(params);
            getString(R.string.message_center_updating_maintain_dynamic);
            request.setServerURL(ServerInfo.Server_get_road_maintian);

            JSONObject json = new JSONObject();
            try {
                json.put("SessionID", GlobalData.getInstance().getSessionID());
                json.put("DBName", "");
                json.put("RoadID", "('" + mMilestoneInfo.getRoadId() + "')");

                Calendar c = Calendar.getInstance();
                json.put("DJDatetime", c.get(Calendar.YEAR) + "-01-01 00:00:000");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            request.setJsonString(json.toString());

            OBHttpCommProvider httpService = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!httpService.isBound()) {
                httpService.addToPenddingRequests(request);
            } else {
                httpService.excuteHttpRequest(request, true, false);
            }
            httpService.updateWaitingDialogMessage("正在获取前方施工数据...");
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so the failure dialog appears only for requests
     * whose params hold screenIndex 3.
     */
    @Override
    protected void onRequestFail(OBHttpRequest request, OBHttpResponse response) {
        int screenIndex = request.getRequestParams().getInt("screenIndex");
        if (screenIndex == 3) {
            new AlertDialog.Builder(basicActivity)
                    .setTitle("数据获取")
                    .setMessage(getString(R.string.message_center_update_failed))
                    .setCancelable(false)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
        }
    }

    /**
     * Delegates all parsing to processInfo, whose result is returned unchanged.
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request,
                                              OBHttpResponse response) {
        DataResult dr = DataResult.DR_NORMAL_DATA;
        dr = processInfo(response);
        return dr;
    }

    /**
     * Rebuilds the local construction cache. A null result array returns DR_EMPTY_DATA_RECORD
     * without touching the table. Otherwise every row with StructureType 施工 (construction) is
     * deleted, each JSON object is stored as a StructureThing and appended to basicActivity.datas,
     * and then the list is rebuilt. A JSON entry that fails to parse is skipped.
     */
    private DataResult processInfo(OBHttpResponse response) {
        DataResult dr = DataResult.DR_NORMAL_DATA;
        JSONArray dataStore = getResultContent(response);
        if (dataStore == null) {
            return DataResult.DR_EMPTY_DATA_RECORD;
        }
        Log.e(getTag(), "获取施工");
        mStructureThingTable = new BasicTable(basicActivity, "T_Sys_Structure");
        if (mStructureThingTable.open()) {
            mStructureThingTable.delete("StructureType='施工'");
            for (int i = 0; i < dataStore.length(); i++) {
                JSONObject json;
                try {
                    json = dataStore.getJSONObject(i);
                    ConstructInfo cons = (ConstructInfo) new ConstructInfo().fromJson(json);

                    StructureThing st = new StructureThing();
                    // The display name combines title and category; for example, title A with
                    // category B gives "A(B)".
                    st.setStructureName(cons.getTitle() + "(" + cons.getWxlb() + ")");
                    st.setStructureType("施工");
                    st.setStrucID(cons.getId());
                    st.setOrganName(cons.getPubOrg());
                    st.setRoadID(cons.getRoadID());
                    // The license number goes into the RoadCode column and the acceptance number
                    // into Notes. The construction item click later passes RoadCode on as the
                    // license number.
                    st.setRoadCode(cons.getLicNum());
                    st.setStake(Converter.MilestoneNoToFloat(cons.getStartLocation()));
                    // Coordinates are set only when text is present. "".equals(null) is false, so
                    // a null value passes the first test but still stops at the second.
                    if(!"".equals(cons.getNumLatitude())&&cons.getNumLatitude()!=null){
                        st.setNumLatitude(Double.parseDouble(cons.getNumLatitude()));
                    }
                    if(!"".equals(cons.getNumLongitude())&&cons.getNumLongitude()!=null){
                        st.setNumLongitude(Double.parseDouble(cons.getNumLongitude()));
                    }
                    st.setNotes(cons.getAcceptNo());
                    // 结束桩号存入OrgStrucCode，为空时记为0
                    if (cons.getEndLocation() != null) {
                        String location = cons.getEndLocation();
                        if (cons.getEndLocation().startsWith("K")) {
                            // An end location in K form is stored as float text, and a plain
                            // number is kept as given.
                            location = "" + Converter.MilestoneNoToFloat(cons.getEndLocation());
                        }
                        st.setOrgStrucCode(location);
                    } else {
                        st.setOrgStrucCode("0");
                    }
                    st.setUploadState(3);
                    mStructureThingTable.insert(st);
                    // datas gains the record too; btnSelect checks its size to choose between
                    // fetching and relisting.
                    basicActivity.datas.add(cons);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        // Relists after storing, so the new rows are queried around the current stake.
        listStructureThings();
        return dr;
    }

    /**
     * Queries cached construction rows near the stake and hands them to refreshStructureThingList.
     * A separate MilestoneInfo is built from the views, so mMilestoneInfo is left unchanged.
     */
    private void initConsView() {
        list.clear();
        String mnoText = edStackNum.getText().toString();
        if (mnoText != null && !mnoText.equals("")) {
            Float mno = null;
            if (mnoText.length() > 0) {
                try {
                    mno = Converter.MilestoneNoToFloat(mnoText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mLastStructureThing = null;
            mNewStructureThing = null;
            MilestoneInfo mi = new MilestoneInfo();
            mi.setMilestoneNo(mno);
            RoadInfo ri = (RoadInfo) spRoadName.getSelectedItem();
            mi.setRoadCode(ri.getRoadCode());
            mi.setRoadId(ri.getRoadID());
            mi.setRoadName(ri.getRoadName());
            mi.setRoadDirection(spRoadDir.getSelectedItemPosition());

            mStructureThingTable = new BasicTable(basicActivity, "T_Sys_Structure");
            // 1<0 is always false, so the group reduces to StructureType='施工'.
            String condition = "(1<0 ";
            condition += " or StructureType='施工'";
            condition += ")";
            if (mStructureThingTable.open()) {
                Log.e(getTag(), "查询施工");
                try {
                    // 上行时另含当前桩号之前的施工，并按方向设置排序
                    boolean orderDir;
                    // Direction 1 (upstream) sets orderDir to true. That flag both widens the
                    // stake condition and is passed to select as the sort flag on Stake.
                    if (mi.getRoadDirection() == 1) {
                        orderDir = true;
                    } else {
                        orderDir = false;
                    }

                    // Cleared before querying, so a query with no rows leaves an empty list
                    // instead of the previous stake's rows.
                    if (recordList != null && recordList.size() > 0) {
                        recordList.clear();
                    }
                    // add road id
                    condition += " and " + "RoadID" + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(mi.getRoadId()));
                    String stakeCondition = "";
                    // For stake 12.3, upstream keeps rows with Stake between 7.3 and 17.3, or with
                    // Stake at most 12.3. Other directions keep only the 7.3 to 17.3 window.
                    if (orderDir) {
                        stakeCondition += " and (Stake between " + (mi.getMilestoneNo() - 5) + " and "
                                + (mi.getMilestoneNo() + 5)
                                + " or (Stake<=" + mi.getMilestoneNo() + "))";
                    } else {
                        stakeCondition += " and (Stake between " + (mi.getMilestoneNo() - 5) + " and "
                                + (mi.getMilestoneNo() + 5) + ")";
                    }

                    condition = condition + stakeCondition;
                    Log.e("sql", condition);
                    Cursor cursor = mStructureThingTable.select(condition, 0, 100, "Stake",
                            orderDir);
                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            Log.e("sql", "cursor.getCount() > 0");
                            // Replaced only when the cursor holds rows.
                            recordList = mStructureThingTable.toObjectList(cursor, StructureThing.class);
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            refreshStructureThingList(mi);
        }
    }

    /**
     * Fills the construction adapter with recordList while holding Locker. It reuses and clears
     * the existing adapter, or creates one with the speech objects. It then sets the voice flag,
     * direction (1 as upstream) and current stake before adding rows, and finally installs the
     * item click that opens an inspection record.
     */
    private void refreshStructureThingList(MilestoneInfo mi) {
        synchronized (Locker) {
            boolean newAdapter = false;
            if (mStructureThingAdapter == null) {
                mStructureThingAdapter = new StructureThingAdapter(basicActivity,
                        R.layout.tl_maintian_check_item, R.id.table_item_value,
                        new ArrayList<>(), mTts, mTtsListener, mInstaller, speakerUtil);
                newAdapter = true;
            } else {
                mStructureThingAdapter.clear();
                newAdapter = false;
            }
            mStructureThingAdapter.setisSpeed(isSpeed);
            boolean isUpStream = (mi.getRoadDirection() == 1);
            mStructureThingAdapter.setRoadDirection(isUpStream);
            mStructureThingAdapter.setCurrentMileStone(mi);
            if (recordList != null) {
                mStructureThingAdapter.addAll(recordList);
            }
            // setAdapter is needed the first time and whenever the list shows another mode's
            // adapter. Otherwise, notifying the existing adapter redraws the list.
            if (newAdapter || road_check_list.getAdapter() != mStructureThingAdapter) {
                road_check_list.setAdapter(mStructureThingAdapter);
            } else {
                mStructureThingAdapter.notifyDataSetChanged();
            }

            road_check_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped row's stake replaces the typed one, and an InsCons_Main record is
                    // filled from the logged-in user, the current road and the row.
                    getCurrentMilestoneInfo();
                    StructureThing st = (StructureThing) mStructureThingAdapter.getItem(position);
                    mMilestoneInfo.setMilestoneNo(st.getStake());
                    InsCons_Main ite = new InsCons_Main();
                    ite.setUserId(getUserInfo().getUserID());
                    ite.setOrgStrucCode(getUserInfo().getOrganStrucCode());
                    ite.setIsImportant(0);
                    for (int i = 0; i < basicActivity.roadorgan.size(); i++) {
                        HashMap<String, Object> h = basicActivity.roadorgan.get(i);
                        // The loop does not stop at a match, so when several entries share a road
                        // id the last one sets the company. Both ids are trimmed before comparing.
                        if (h.get("roadid").toString().trim().equals(mMilestoneInfo.getRoadId().trim())) {
                            ite.setCompany(h.get("organname").toString());
                            ite.setCompanyId(h.get("organid").toString());
                        }
                    }
                    // Direction 1 is written as "上行方向" (up direction), and any other code as
                    // "下行方向" (down direction).
                    ite.setDirection(mMilestoneInfo.getRoadDirection() == 1 ? "上行方向" : "下行方向");
                    ite.setLicNum(st.getRoadCode());
                    ite.setInsTime(Constants.zDateFormat.format(new Date()));
                    ite.setOrganID(getUserInfo().getOrganID());
                    ite.setOrganName(getUserInfo().getOrganName());
                    ite.setProject(st.getStructureName());
                    ite.setProjectId(st.getStrucID());
                    ite.setRoadId(mMilestoneInfo.getRoadId());
                    ite.setRoadName(mMilestoneInfo.getRoadName());
                    ite.setUserName(getUserInfo().getUserName());
                    ite.setJD(mMilestoneInfo.getLongitude() + "");
                    ite.setWD(mMilestoneInfo.getLatitude() + "");
                    // The start location is the float stake as text.
                    ite.setStartLocation(mMilestoneInfo.getMilestoneNo() + "");
                    startFragment(new DialogFragmentConstruct(mMilestoneInfo, ite, "",
                            0, null), true, "DialogFragmentConstruct", "WorkNoteFragment");
                }
            });
            // Notifies once more after the click listener is in place.
            mStructureThingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Progress and state callbacks are only logged. A completion error whose description contains
     * "网络" (network) shows a toast and starts the installer.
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

        @Override
        public void onCompleted(SpeechError error) {
            if (error == null) {
                Log.d(getRequestTag(), " 播放完成");
            } else if (error != null) {
                String err = error.getPlainDescription(true);
                if (err.indexOf("网络") > -1) {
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

    // 参数设置
    private void setParam() {
        // 清空参数
        mTts.setParameter("params", null);
        // 根据合成引擎设置相应参数
        if (mEngineType.equals("cloud")) {
            // Online engine with voice, speed 70, pitch 50 and volume 95.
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
            // Local engine with an empty voice name.
            mTts.setParameter("engine_type", "local");
            // 设置本地合成发音人
            mTts.setParameter("voice_name", "");
        }
        // 设置播放器音频流类型
        mTts.setParameter("stream_type", "3");
        // 设置播放合成音频时请求音频焦点
        mTts.setParameter("request_audio_focus", "true");

        // 设置音频保存格式和路径
        mTts.setParameter("audio_format", "wav");
        // Synthesized audio is saved as wav under the external storage root, at
        // <root>/msc/tts.wav.
        mTts.setParameter("tts_audio_path"
                , Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    @Override
    public String getRequestTag() {

        // Fixed tag, used for log output and as the back entry name passed with CarSignFragment.
        return "WorkNoteFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        // Supplies the title bar view id to the base class.
        return R.id.title_bar;
    }
}
