/*
 * Shows one server-backed pull-to-refresh list, chosen by the integer types, which also serves as
 * the screen index stored in every request's params bundle. refreshScreenData builds the endpoint
 * and JSON body for that index and sends or queues it through the OBHttpCommProvider.
 * ParserAndProcessData reads the index back and hands the reply to a parser that fills datas and
 * installs the list adapter. Pull-down, searches, tab taps and the subsystem switch reset
 * currentPages to page 1 before refreshing, and pull-up advances it. The search controls write
 * shared fields that the next request reads, and some types also show counts of unsent local
 * records or pending task orders.
 */
package com.welberel.highway2.app.base.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.adapter.TaskRoadDynamicCheckDynamicInfoAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.refresh.PullToRefreshBase;
import com.welberel.highway2.app.customview.refresh.PullToRefreshListView;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.bo.DiseaseTypeInfo;
import com.welberel.highway2.app.feature.officework.conserve.supervise.DubanAddOrUpdateFragment;
import com.welberel.highway2.app.feature.officework.conserve.supervise.DubanProjectInfo;
import com.welberel.highway2.app.feature.officework.conserve.supervise.Gpdb;
import com.welberel.highway2.app.feature.officework.conserve.task.MyTaskMasterInfo;
import com.welberel.highway2.app.feature.officework.conserve.task.TaskRoadDynamicCheckDynamicInfoFromServer;
import com.welberel.highway2.app.feature.officework.notice.NoticeAdapter;
import com.welberel.highway2.app.feature.officework.notice.NoticeInfoFromServer;
import com.welberel.highway2.app.feature.officework.notice.TradeNews;
import com.welberel.highway2.app.feature.tabulatedata.hiddendanger.EmphasesAdapter;
import com.welberel.highway2.app.feature.tabulatedata.hiddendanger.EmphasesServer;
import com.welberel.highway2.app.feature.tabulatedata.roaddynamic.RoadDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.Fragment.CYXiadanFragment;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment.DCLRWDMessegeFragment;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment.XiadanFragment;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.DiseaseSimpleInfoFromServer;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.widgt.editspinnerplus.EditSpinnerPlus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each constructor passes the same layout to the base class and stores types and title; the base
 * class then calls initContent. types should be one of the case labels in refreshScreenData (0 to
 * 10), because any other value leaves the server URL empty. The other arguments change the
 * requests. road and allcount drive the positional Parameter array of screens 7 and 8. A non-empty
 * xiadan sends screen 2 to the statistics endpoint and changes how processInfo reads the reply. A
 * modelName containing 成渝小修 selects the CY endpoints and adapter mode in screen 9.
 */
public class NewMessegeFragment extends OBHttpCommFragement {

    /**
     * 本地任务总类型
     */
    private int types;
    /**
     * 标题
     */
    private String title = "";
    /**
     * 本地任务数
     */
    private int localTaskCount;
    /**
     * 本地任务数显示控件
     */
    private TextView local_num;

    /** 任务单 */
    private LinearLayout rwd_lin;
    /** 下单 */
    private LinearLayout xiadan_lin;
    /** 待处理 */
    private LinearLayout daichuli_lin;
    private Button search_btn;
    /**
     * gpdb_info_text and yhd_info_text form a two-tab bar, each with an underline view.
     * gpdbClickListener colours the selected tab top_bg and the other tishiwenzi, and shows only
     * the selected tab's line.
     */
    private TextView gpdb_info_text;
    private TextView yhd_info_text;
    private View gpdb_info_line;
    private View yhd_info_line;
    /** 专项工作 */
    private LinearLayout zdgz_visible_lin;
    /** 本地 */
    private LinearLayout local_data;
    /** 添加 */
    private LinearLayout local_data_add;


    /**
     * Bound by ButterKnife's annotation, unlike the other views, which are looked up with
     * findViewByID. initContent calls setItems and setOnItemClickListener on it without a null
     * check, so binding must already have happened by then.
     */
    @BindView(R.id.search_item_plus)
    EditSpinnerPlus search_item;

    /**
     * 搜索控件
     */
    private EditText title_search;
    /**
     * 搜索布局
     */
    private LinearLayout search_lin;


    /**
     * 列表控件
     */
    private ListView mListView;
    /**
     * 搜索标志
     */
    private int searchindex ;

    /** 全部数据个数 */
    private int allcount = 0;
    /** 搜索方式 */
    private int searchWay = 0;
    /**
     * Shared search value that refreshScreenData reads according to searchWay. The search button
     * and every spinner listener overwrite it, so the last control used decides what is sent. For
     * example, choosing a road after typing a title replaces the typed text.
     */
    private String searchStr = "";
    /** 选中的路段 */
    private String searchRoad = "";
    /** 选中的维修类型 */
    private String searchWXType = "";
    /** 选中的任务单维修状态 */
    private String searchRWDState = "";
    /**
     * Initial position for select_state in initContent. Constructors that do not take it leave it
     * at 0, which selects the first label, 未下单.
     */
    int rwdstate;
    /**
     * Road filter supplied by the caller. Screens 2, 7, 8 and 10 add it to the request when it is
     * non-empty, and processzhqxInfo uses its presence to decide whether finished rows are
     * dropped.
     */
    String road;
    /**
     * When it is non-empty on screen 2 and road is also set, the request goes to the statistics
     * endpoint and processInfo reads the 阻断 block instead of the usual result list. In screens 7
     * and 8 it is the sixth element of the Parameter array.
     */
    String xiadan;
    String weixiuzt;
    /**
     * 水平头部布局文件的转换器
     */
    protected LayoutInflater inflater;
    /**
     * Labels for the task-order state spinner, added in initContent. The adapter reads them by
     * position, and stateitemSelectedListener sends the chosen label text itself to the server.
     */
    private List<Object> data = new ArrayList<>();
    public NewMessegeFragment(int types,String title,int rwdstate) {
        super(R.layout.new_messege_fragment, null);
        this.types = types;
        this.title = title;
        this.rwdstate = rwdstate;
    }
    private InfoSpinnerAdapter stateAdapter;

    /**
     * Carries a road filter and the total record count. allcount limits the size of the last page
     * requested in screens 7 and 8.
     */
    public NewMessegeFragment(int types, String title, String road, int allcount) {
        super(R.layout.new_messege_fragment, null);
        this.types = types;
        this.title = title;
        this.road = road;
        this.allcount = allcount;
    }

    public NewMessegeFragment(int types, String title, String road, String xiadan, int allcount) {
        super(R.layout.new_messege_fragment, null);
        this.types = types;
        this.title = title;
        this.road = road;
        this.xiadan = xiadan;
        this.allcount = allcount;
    }

    public NewMessegeFragment(int types, String title, String road, String xiadan, String weixiuzt, int allcount) {
        super(R.layout.new_messege_fragment, null);
        this.types = types;
        this.title = title;
        this.road = road;
        this.xiadan = xiadan;
        this.weixiuzt = weixiuzt;
        this.allcount = allcount;
    }


    /**
     * types is unboxed on assignment, so passing null throws a NullPointerException here.
     */
    public NewMessegeFragment(Integer types, String title) {
        super(R.layout.new_messege_fragment, null);
        this.types = types;
        this.title = title;
    }

    private String modelName = "";
    /**
     * modelName is tested with contains("成渝小修") in the request builder, the xxby parser,
     * pull-down, the subsystem switch and the task-order buttons. The default empty string matches
     * none of these tests.
     */
    public NewMessegeFragment(Integer types, String title,String modelName) {
        super(R.layout.new_messege_fragment, null);
        this.types = types;
        this.title = title;
        this.modelName = modelName;
    }
    /**
     * Changes the model after construction. It takes effect on the next request, parse or click,
     * because each of these reads the field when it runs.
     */
    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    // 存储图片的内存
    public static LruCache<String, Bitmap> listimgCaches = new LruCache<String, Bitmap>(
            10 * 1024 * 1024) {
        // 必须重写一下，重写计算Cache中每一个item的大小
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // The 10 * 1024 * 1024 limit is compared with the sum of these sizes, so it caps total
            // bitmap bytes rather than the number of entries. For example, a 100 x 100 ARGB_8888
            // bitmap counts as 40,000 bytes. The cache is static, so every instance of the
            // fragment shares it.
            return value.getByteCount();
        }
    };

    /**
     * 加载的分页数据的起始索引，每个数值对应一个分页数据
     */
    private int[] currentPages = new int[]{1, 1};

    /**
     * 用于存放从服务上下载下来的各个页面的数据的列表
     */
    @SuppressWarnings("unchecked")
	private List<Object>[] datas = new List[2];

    /**
     * 已加载过数据的屏幕索引列表
     */
    private List<Integer> mDisplayedScreen = null;

    /**
     * Uses the looper of the thread that constructs the fragment. The LocalDataLoader callbacks
     * post an empty message here, so the count and label update run on that thread; the message
     * content is ignored.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            setUnhandleCount(localTaskCount);
            // local_num is looked up only for types whose local block initContent keeps. For type
            // 4 the count reaches setUnhandleCount but no label. A count of 0 leaves the label's
            // earlier text unchanged.
            if(localTaskCount > 0 && local_num != null){
                local_num.setText("本地（"+localTaskCount+"）");
            }
        }
    };

    /**
     * 下拉刷新列表控件
     */
    private PullToRefreshListView mPullListView;

    /**
     * Reacts only to the upload-end action. It stays silent when UploadResult is negative, and
     * shows a toast only for the T_Project_WXRWD_Master table, giving the server message and the
     * number of records sent.
     */
    public class TaskReplyInfoUploadEndReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    "CommonUploadTask.UPLOAD_DATA_RECORD_END")) {
                Bundle dataBundle = intent.getExtras();
                if (dataBundle != null) {
                    String tableName = dataBundle.getString("TableName");
                    int uploadResult = dataBundle.getInt("UploadResult");
                    String strResultInfo = dataBundle
                            .getString("UploadErrorMsg");
                    // Defaults to 0 when the sender leaves the count out.
                    int uploadCount = dataBundle.getInt("SuccessUploadCount", 0);

                    if (uploadResult < 0)
                        return;

                    if (tableName.equals("T_Project_WXRWD_Master")) {
                        Toast.makeText(context,
                                strResultInfo + "\n操作记录数量：" + uploadCount,
                                Toast.LENGTH_LONG).show();

                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once here and put into every refreshScreenData body. getDCLRequestList reads the
        // session id from GlobalData again instead of using this field.
        this.sessionid = GlobalData.getInstance().getSessionID();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Type 8 titles hold two comma-separated parts. Only the first part is shown, and
        // refreshScreenData sends the second as RoadID. For example, "A,R1" shows "A" and sends
        // RoadID "R1".
        if(types == 8 ){
            String[]  typetitle = title.split(",");
            if(typetitle.length >=1){
                setTitle(typetitle[0]);
            }
        }else {
            setTitle(title);
        }
        this.inflater = LayoutInflater.from(basicActivity);
        this.setOnNavigationButtonClickListener(() -> back());

        // Types 0, 2, 3, 4 and 10 count their unsent local records, and other types skip this
        // step. Each loader finishes by posting to mHandler, which updates the badge.
        switch (types) {
            // 我的任务
            case 0: {
                loadTaskCount();
            }
            break;
            // 维修动态
            case 3: {
                loadMaintainDynamicCount();
            }
            break;
            // 路段动态 进入
            case 2: {
                loadRoadDynamicCount();

            }
            break;
            // 各培地部 进入
            case 10: {
                loadDubanCount();
            }
            break;
            case 4: {
                loadDubanCount();
            }
            break;
            default:
                break;
        }

    }

    /**
     * 加载本地任务记录数
     */
    private void loadTaskCount() {
        // All four count loaders follow this shape: a table name plus the filter UploadState=0.
        // The callback stores the list size (0 for a null list) in localTaskCount, then posts to
        // mHandler. The other three loaders differ only in the table and the row class.
        Bundle parmBundle = new Bundle();
        parmBundle.putString(LocalDataLoader.TABLE_NAME, "T_Business_TaskManage_Master");
        parmBundle.putString(LocalDataLoader.SELECT, "UploadState=0");

        new LocalDataLoader(basicActivity, parmBundle, MyTaskMasterInfo.class,
                list -> {
                    if (list == null) {
                        localTaskCount = 0;
                    } else {
                        localTaskCount = list.size();
                    }
                    mHandler.sendEmptyMessage(0);
                });
    }

    /**
     * 加载本地督办记录数
     */
    private void loadDubanCount() {
        // Types 4 and 10 both count this duban table, so switching tabs between them shows the
        // same local count.
        Bundle parmBundle = new Bundle();
        parmBundle.putString(LocalDataLoader.TABLE_NAME, "T_Bussiness_GPDB_Master");
        parmBundle.putString(LocalDataLoader.SELECT, "UploadState=0");

        new LocalDataLoader(basicActivity, parmBundle, DubanProjectInfo.class,
                list -> {
                    if (list == null) {
                        localTaskCount = 0;
                    } else {
                        localTaskCount = list.size();
                    }
                    mHandler.sendEmptyMessage(0);
                });
    }

    /**
     * 加载本地路段动态记录数
     */
    private void loadRoadDynamicCount() {
        Bundle parmBundle = new Bundle();
        parmBundle.putString(LocalDataLoader.TABLE_NAME,
                RoadDynamicInfo.TABLE_NAME);
        // The road and maintain dynamic tables are filtered with a quoted '0', whereas the task
        // and duban tables use an unquoted 0.
        parmBundle.putString(LocalDataLoader.SELECT, "UploadState='0'");

        new LocalDataLoader(basicActivity, parmBundle, RoadDynamicInfo.class,
                list -> {
                    if (list == null) {
                        localTaskCount = 0;
                    } else {
                        localTaskCount = list.size();
                    }
                    mHandler.sendEmptyMessage(0);
                });
    }

    /**
     * 加载本地维修动态记录数
     */
    private void loadMaintainDynamicCount() {
        Bundle parmBundle = new Bundle();
        parmBundle.putString(LocalDataLoader.TABLE_NAME,
                MaintainDynamicInfo.TABLE_NAME);
        parmBundle.putString(LocalDataLoader.SELECT, "UploadState='0'");

        new LocalDataLoader(basicActivity, parmBundle, MaintainDynamicInfo.class,
                list -> {
                    if (list == null) {
                        localTaskCount = 0;
                    } else {
                        localTaskCount = list.size();
                    }
                    mHandler.sendEmptyMessage(0);
                });
    }

    /**
     * 加载对应屏幕索引的列表数据 从服务上获取对应屏幕索引的列表数据
     *
     * @param screenIndex 需要加载的屏幕索引
     */
    private void loadScreenData(int screenIndex) {
        // With no usable network the method returns without resetting page counters or sending
        // anything.
        if (!this.checkDataNetworkState())
            return;
        // 判断所需加载数据的页面是否已加载过，如果未加载则执行数据下载和显示
        if (mDisplayedScreen != null
                && !mDisplayedScreen.contains(screenIndex)) {
            // Screen 2 pages with currentPages[1], and every other screen shares currentPages[0].
            if (screenIndex == 2) {
                currentPages[1] = 1;
            } else {
                currentPages[0] = 1;
            }
            this.refreshScreenData(screenIndex);
        }
    }

    /** 是否显示未确认任务单 */
    boolean isrwdwqr;
    /**
     * 当切换页面或下拉刷新时需要重新从服务器加载数据，清除之前加载的分页数据， 然后从服务器加载第一页的数据并显示到页面列表上
     */
    private void refreshScreenData(int screenIndex) {

        // Each case puts a ServerInfo endpoint into strMethodName (replacing the string resource
        // read first) and fills jObject. The keys common to all screens are added after the
        // switch. Any exception, such as a JSONException from put, is printed and the request is
        // not sent.
        try {

            System.out.println("inewndex"+screenIndex);
            String strMethodName = "";
            JSONObject jObject = new JSONObject();
            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.POST);

            Bundle paramBundle = new Bundle();
            // The screen index travels in the params bundle so that ParserAndProcessData can route
            // the reply. It is types for list requests, and 11 or 12 for the two count requests.
            paramBundle.putInt("screenIndex", screenIndex);
            request.setRequestParams(paramBundle);
            switch (screenIndex) {
                // 我的任务
                case 0: {
                    strMethodName = getString(R.string.message_center_updating_my_task);
                    strMethodName = ServerInfo.SERVER_TASK_ROAD_MAINTAIN_LIST_SAP;
                    jObject.put("UserID", basicActivity.getUserInfo().getUserID());
                    jObject.put("Type", 3);
                    jObject.put("hf", "1");
                    jObject.put("PageIndex", currentPages[0]);
                }
                break;
                // 路段动态
                case 2: {
                    strMethodName = getString(R.string.message_center_updating_road_dynamic);
                    strMethodName = ServerInfo.SERVER_TASK_ROAD_MAINTAIN_LIST_SAP;
                    jObject.put("Type", 2);
                    jObject.put("PageIndex", currentPages[1]);
                    jObject.put("hf", "1");

                    // With a road, the default query asks only for records from seven days ago
                    // onward, through StartTime. A non-empty xiadan instead targets the statistics
                    // endpoint with the road wrapped in a one-element RoadId array.
                    if(!TextUtils.isEmpty(road)){
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(new Date());
                        cal.add(Calendar.DATE, -7);//第一个参数是指定天数
                        Date date = cal.getTime();
                        if(!TextUtils.isEmpty(xiadan)){
                            strMethodName =  ServerInfo.SERVER_ROAD_DYNAMIC_TONGJI;
                            JSONArray jsonArray =new JSONArray();
                            jsonArray.put(road);
                            jObject.put("RoadId",jsonArray);
                            jObject.put("OnlyCount",0);
                            jObject.put("sj",168);
                            jObject.put("incpic",true);
                        }else {
                            jObject.put("RoadName", road);
                            jObject.put("StartTime", Constants.dDateFormat.format(date));
                        }

                    }

                    // Applied after the road block, so a road search (searchWay 2) replaces the
                    // RoadName taken from the constructor.
                    if (searchWay == 1) {
                        if(!"".equals(searchStr)) {
                            jObject.put("Title", searchStr);
                        }
                    }else if (searchWay == 2) {
                        if(!"".equals(searchStr)) {
                            jObject.put("RoadName", searchStr);
                        }
                    }
                }
                break;

                // 维修动态
                case 3: {
                    strMethodName = getString(R.string.message_center_updating_maintain_dynamic);
                    strMethodName = ServerInfo.SERVER_MAINTAIN_LIST_SAP;
                    jObject.put("UserID", basicActivity.getUserInfo().getUserID());
                    jObject.put("PageIndex", currentPages[0]);
                    jObject.put("hf", "1");
                    // An empty searchStr adds no filter, whatever searchWay is.
                    if (!"".equals(searchStr)) {
                        if (searchWay == 1) {

                            jObject.put("Title", searchStr);

                        } else if (searchWay == 2) {

                            jObject.put("RoadName", searchStr);

                        }
                    }
                }
                break;

                // 隐患跟踪
                case 4: {
                    strMethodName = getString(R.string.message_center_updating_oa_message);
                    strMethodName = ServerInfo.EMPHASES_FOLLOW_SAP;
                    jObject.put("Roadid", basicActivity.getUserRoadid());
                    jObject.put("UserID", basicActivity.getUserInfo().getUserID());
                    jObject.put("PageIndex", currentPages[0]);
                }
                break;
                // 超限路段数量
                case 5: {
                    strMethodName = getString(R.string.message_center_updating_road_dynamic);
                    strMethodName = ServerInfo.SERVER_TASK_ROAD_MAINTAIN_LIST_SAP;
                    jObject.put("UserID", basicActivity.getUserInfo().getUserID());
                    jObject.put("Type", 2);
                    jObject.put("PageIndex", currentPages[0]);
                }
                break;
                // 通知公示
                case 1: {
                    strMethodName = getString(R.string.message_center_updating_notice);
                    strMethodName = ServerInfo.SERVER_NOTIFY_INFO_SAP;
                    jObject.put("UserID", basicActivity.getUserInfo().getUserID());
                    jObject.put("OrgStrucCode", basicActivity.getUserInfo().getOrganStrucCode());
                    jObject.put("PageIndex", currentPages[0]);

                    if (searchWay == 1) {
                        if (!"".equals(searchStr)) {
                            jObject.put("Title", searchStr);
                        }
                    }
                }
                break;
                //行业动态
                case 6: {
                    strMethodName = getString(R.string.message_center_updating_hydt);
                    strMethodName = ServerInfo.SERVER_GET_DONGTAI;
                    // When the current server URL equals this one configured value, industry news
                    // is fetched from that server's hydt path instead of from SERVER_GET_DONGTAI.
                    if (ServerInfo.CURRENT_SERVER_URL.equals("http://203.0.113.10:8383")) {
                        strMethodName = ServerInfo.CURRENT_SERVER_URL + "/" + "hydt";
                    }
                    jObject.put("PageIndex", currentPages[0]);

                    if (!"".equals(searchStr) && (searchWay == 1)) {
                        jObject.put("Title", searchStr);
                    }

                }
                break;
                //质保期项目
                case 7: {
                    strMethodName = getString(R.string.message_center_updating_zhqx);
                    strMethodName = getString(R.string.message_center_updating_zhqx);
                    strMethodName = ServerInfo.SERVER_DISEASE_LIST_SAP;
                    jObject.put("UserID", basicActivity.getUserInfo().getUserID());
                    jObject.put("Type", 0);
                    jObject.put("BHLYBS", 0);
                    jObject.put("PageIndex", currentPages[0]);
                    // With a road, RoadID is set here and the request is then redirected to the
                    // statistics endpoint with a positional Parameter array. The values carry no
                    // keys, so their order is significant: start date, road, org code, two flags,
                    // xiadan, "wx", zero-based page, and page size.
                    if (!TextUtils.isEmpty(road)) {
                        jObject.put("RoadID", road);
                    }


                    if (!TextUtils.isEmpty(road)) {
                        JSONArray parmArray = new JSONArray();
                        // The start date is built as the current year followed by -01-01.
                        parmArray.put(Calendar.getInstance().get(Calendar.YEAR) + "-01-01");
                        parmArray.put(road);
                        parmArray.put(GlobalData.getInstance().getUserInfo()
                                .getOrganStrucCode());
                        parmArray.put(0);
                        parmArray.put(0);
                        parmArray.put(xiadan);
                        parmArray.put("wx");
                        parmArray.put(currentPages[0] - 1);

                        // The last page shrinks to the remaining count. With allcount 23, pages 1
                        // and 2 ask for 10 rows each, and page 3 (30 > 23) asks for 23 - 20 = 3.
                        // With allcount 0, page 1 asks for 0.
                        if (currentPages[0] * 10 > allcount) {
                            parmArray.put(allcount - (currentPages[0] - 1) * 10);
                        } else {
                            parmArray.put(10);
                        }
                        jObject.put("incpic", 0);
                        jObject.put("Parameter", parmArray);

                        strMethodName = ServerInfo.SERVER_getbhzhtj;
                    }


                    // Filters are applied last, so searchWay 2 overrides the RoadID set from road.
                    // searchWay 4 and 5 send the chosen spinner label as CZState or XDZTBS.
                    if (!"".equals(searchStr)) {
                        if (searchWay == 1) {

                            jObject.put("Title", searchStr);

                        } else if (searchWay == 2) {
                            jObject.put("RoadID", searchStr);

                        }else if (searchWay == 4) {
                            // 处治状态
                            jObject.put("CZState", searchStr);

                        }else if (searchWay == 5) {
                            // 下单状态
                            jObject.put("XDZTBS", searchStr);

                        }
                    }
                }
                break;
                //病害下单
                case 8: {
                    strMethodName = getString(R.string.message_center_updating_zhqx);
                    strMethodName = getString(R.string.message_center_updating_zhqx);
                    strMethodName = ServerInfo.SERVER_DISEASE_LIST_SAP;
                    jObject.put("UserID", basicActivity.getUserInfo().getUserID());
                    jObject.put("Type", 0);
                    jObject.put("BHLYBS", 1);
                    //标题的第二段为路段
                    String[]  typetitle = title.split(",");
                    if(typetitle.length >=2){
                        jObject.put("RoadID", typetitle[1]);
                    }
                    //参数来判断路段
                    if (!TextUtils.isEmpty(road)) {
                        jObject.put("RoadID", road);
                    }
                    if (!TextUtils.isEmpty(road)) {
                        JSONArray parmArray = new JSONArray();
                        parmArray.put(Calendar.getInstance().get(Calendar.YEAR) + "-01-01");
                        parmArray.put(road);
                        parmArray.put(GlobalData.getInstance().getUserInfo()
                                .getOrganStrucCode());
                        // Same positional array as screen 7, except that the fourth element is 1
                        // and the tag is "xd". The same last-page arithmetic applies.
                        parmArray.put(1);
                        parmArray.put(0);
                        parmArray.put(xiadan);
                        parmArray.put("xd");
                        parmArray.put(currentPages[0] - 1);

                        if (currentPages[0] * 10 > allcount) {
                            parmArray.put(allcount - (currentPages[0] - 1) * 10);

                        } else {
                            parmArray.put(10);
                        }
                        jObject.put("incpic", 0);

                        jObject.put("Parameter", parmArray);

                        strMethodName = ServerInfo.SERVER_getbhzhtj;
                    }


                    if (!"".equals(searchStr)) {
                        if (searchWay == 1) {

                            jObject.put("Title", searchStr);

                        } else if (searchWay == 2) {
                            jObject.put("RoadID", searchStr);

                        } else if (searchWay == 4) {
                            // 处治状态
                            jObject.put("CZState", searchStr);

                        } else if (searchWay == 5) {
                            // 下单状态
                            jObject.put("XDZTBS", searchStr);

                        }
                    }
                    // Organisation bounds are added only when GlobalData holds exactly two
                    // entries. Each non-empty bound is converted from milestone text to a number
                    // by Converter.MilestoneNoToFloat before it is sent.
                    List<String> roadencode = GlobalData.getInstance().getOrgLocation();
                    if(roadencode != null && roadencode.size() ==2 ){
                        String startLocation =roadencode.get(0);
                        String endLocation = roadencode.get(1);
                        if(!TextUtils.isEmpty(startLocation) ){
                            jObject.put("StartLocation", Converter.MilestoneNoToFloat(startLocation));
                        }
                        if(!TextUtils.isEmpty(endLocation) ){
                            jObject.put("EndLocation", Converter.MilestoneNoToFloat(endLocation));
                        }

                    }

                    jObject.put("PageIndex", currentPages[0]);
                }
                break;
                //小修保养
                case 9: {
                    strMethodName = getString(R.string.message_center_updating_xxby);
                    // Screen 9 has three request shapes. The pending-confirmation list is used
                    // when the 未确认 tab is active. The new task-order endpoints are used when the
                    // user's SubmitToG flag is set. The older keyed list endpoint is used
                    // otherwise.
                    if (isrwdwqr) {
                        Log.i("","isrwdwqr");
                        strMethodName = ServerInfo.SERVER_GET_waitsgrwd;
                        JSONArray jsonArray =new JSONArray();
                        jsonArray.put(GlobalData.getInstance().getUserInfo().getUserID());
                        jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
                        Calendar cal=Calendar.getInstance();
                        // The range starts on 1 January of the current year, at the current time
                        // of day, and ends now. Both ends are formatted with
                        // Constants.zDateFormat.
                        cal.set(Calendar.DAY_OF_YEAR, 1);
                        jsonArray.put(Constants.zDateFormat.format(cal.getTime()));
                        jsonArray.put(Constants.zDateFormat.format(new Date()));
                        jsonArray.put("");
                        // Zero-based page index, so page 1 is sent as 0.
                        jsonArray.put(currentPages[0] - 1);
                        jsonArray.put(10);

                        // The three search slots are positional and exclusive. Only the slot that
                        // matches searchWay (2 road, 3 state, 1 text) carries searchStr; the other
                        // two hold "".
                        if (!"".equals(searchStr) && (searchWay == 2)) {
                            jsonArray.put(searchStr);
                        } else {
                            jsonArray.put("");
                        }

                        if(!"".equals(searchStr)&&(searchWay == 3)){
                            jsonArray.put(searchStr);
                        } else {
                            jsonArray.put("");
                        }

                        if(!"".equals(searchStr)&&(searchWay == 1)){
                            jsonArray.put(searchStr);
                        } else {
                            jsonArray.put("");
                        }

                        jsonArray.put("");

                        jObject.put("Parameter", jsonArray);
                        jObject.put("incpic", 1);
                    }else if(this.getUserInfo().getSubmitToG()){
                        if (modelName.contains("成渝小修")){
                            strMethodName = ServerInfo.Server_get_CY_rwd_list;
                            Calendar cal=Calendar.getInstance();
                            cal.set(Calendar.DAY_OF_YEAR, 1);

                            // The 成渝小修 list takes the one-based currentPages[0] directly, whereas
                            // the other Parameter arrays here subtract 1.
                            JSONArray parmArray = new JSONArray();
                            //批复机构
                            parmArray.put(getUserInfo().getOrganStrucCode());
                            //用户id
                            parmArray.put(getUserInfo()
                                    .getUserID());
                            //维修类型
                            parmArray.put("");
                            //开始时间
                            parmArray.put(Constants.zDateFormat
                                    .format(cal.getTime()));
                            //截止时间
                            parmArray.put(Constants.zDateFormat
                                    .format(new Date()));
                            //分页参数
                            parmArray.put(currentPages[0]);
                            parmArray.put(10);
                            jObject.put("Parameter", parmArray);
                            jObject.put("incpic", 1);

                        }else {
                            strMethodName = ServerInfo.Server_get_RWD_new;
                            Calendar cal=Calendar.getInstance();
                            cal.set(Calendar.DAY_OF_YEAR, 1);

                            // Positional array of 12 values: user id, org code, date range, org
                            // code again, zero-based page, size 10, then road, state, text search,
                            // repair type and state again. searchRoad, searchRWDState and
                            // searchWXType are sent whatever searchWay is, so a choice stays in
                            // force until it is changed.
                            JSONArray parmArray = new JSONArray();
                            parmArray.put(basicActivity.getUserInfo()
                                    .getUserID());
                            parmArray.put(basicActivity.getUserInfo()
                                    .getOrganStrucCode());
                            parmArray.put(Constants.zDateFormat
                                    .format(cal.getTime()));
                            parmArray.put(Constants.zDateFormat
                                    .format(new Date()));
                            parmArray.put(basicActivity.getUserInfo()
                                    .getOrganStrucCode());
                            parmArray.put(currentPages[0] - 1);
                            parmArray.put(10);
                            //查询下拉路段参数
                            parmArray.put(searchRoad);
                            //查询下拉维修状态参数
                            parmArray.put(searchRWDState);
                            //搜索框
                            if (searchWay == 1) {
                                parmArray.put(searchStr);
                            } else {
                                parmArray.put("");
                            }
                            //搜索维修类别参数
                            parmArray.put(searchWXType);
                            parmArray.put(searchRWDState);

                            jObject.put("Parameter", parmArray);
                            jObject.put("incpic", 1);
                        }
                    } else {
                        // Legacy keyed form. For a non-empty searchStr, searchWay picks the key: 1
                        // wxxm, 2 RoadId, 3 state.
                        strMethodName = ServerInfo.SERVER_GET_XIAOXIU;
                        jObject.put("OrgStrucCode", basicActivity.getUserInfo().getOrganStrucCode());
                        jObject.put("PageIndex", currentPages[0]);

                        if (!"".equals(searchStr)) {
                            if (searchWay == 1) {

                                jObject.put("wxxm", searchStr);

                            } else if (searchWay == 2) {
                                jObject.put("RoadId", searchStr);

                            } else if (searchWay == 3) {

                                jObject.put("state", searchStr);
                            }
                        }
                    }
                }
                break;
                // 各培地部
                case 10: {
                    strMethodName = getString(R.string.message_center_updating_xxby);
                    strMethodName = ServerInfo.SERVER_GPDB_SAP;
                    // road and a road search can both be sent, as RoadID and RoadId respectively;
                    // these are distinct JSON keys.
                    jObject.put("OrganStruc", getUserInfo().getOrganStrucCode());
                    jObject.put("PageIndex", currentPages[0]);
                    jObject.put("incPic", 1);
                    jObject.put("PageCount", 100);
                    if(!TextUtils.isEmpty(road))
                        jObject.put("RoadID", road);
                    if (!"".equals(searchStr)) {
                        if (searchWay == 2) {
                            jObject.put("RoadId", searchStr);
                        }
                    }
                }
                break;
                default:
                    break;
            }
            // JSONObject.put replaces an existing key, so Constants.PAGE_SIZE is the PageCount
            // sent for every screen, including screen 10, which put 100 earlier.
            jObject.put("PageCount", Constants.PAGE_SIZE);

            jObject.put("SessionID", sessionid);
            jObject.put("DBName", "");
            request.setServerURL(strMethodName);
            request.setJsonString(jObject.toString());
            Log.e("jObject.toString()", jObject.toString());

            // Before the provider is bound, the request is parked in its pending list; otherwise
            // it is sent at once. The waiting dialog is hidden straight afterwards on both paths.
            OBHttpCommProvider httpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!(httpCommProvider.isBound())) {
                httpCommProvider.addToPenddingRequests(request);
            } else {
                httpCommProvider.excuteHttpRequest(request, true, false);
            }
            httpCommProvider.hideWaitingDialog();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private String sessionid;

    /**
     * 条切换动画
     */
    private Animation alpaout;
    private Animation alpain;
    /**
     * 页面加载时初始化内容
     */
    @Override
    protected void initContent() {
        alpaout = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_out);
        alpain = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_in);
        // Created on first use and cleared each time initContent runs, so recreating the view lets
        // loadScreenData query every screen again.
        if (mDisplayedScreen == null)
            mDisplayedScreen = new ArrayList<Integer>();

        loadingDialog = new LoadingDialog(basicActivity,R.style.MyDialog1,basicActivity);
        // Gives the loading dialog the provider and this fragment's request tag. The dialog is
        // shown only by setUserSubmitG.
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(),getRequestTag());

        mDisplayedScreen.clear();

        zdgz_visible_lin = (LinearLayout) findViewByID(R.id.zdgz_visible_lin);
        gpdb_info_text = (TextView) findViewByID(R.id.gpdb_info_text);
        gpdb_info_line = findViewByID(R.id.gpdb_info_line);
        yhd_info_line = findViewByID(R.id.yhd_info_line);
        yhd_info_text = (TextView) findViewByID(R.id.yhd_info_text);
        gpdb_info_text.setOnClickListener(gpdbClickListener);
        yhd_info_text.setOnClickListener(gpdbClickListener);
        // Types 1, 4, 6, 7, 8 and 9 hide the local-record block and never look up local_num,
        // local_data or local_data_add; all other types wire the local list and add buttons. Type
        // 9 also shows the task-order row and relabels the tab bar 已确认 and 未确认.
        if(types == 1 || types == 6 || types == 7||types == 8 || types == 4|| types == 9) {
            ((LinearLayout)findViewByID(R.id.locals)).setVisibility(View.GONE);
            if(types == 9 ){
                xiadan_lin = (LinearLayout) findViewByID(R.id.xiadan_lin);
                rwd_lin = (LinearLayout) findViewByID(R.id.rwd_lin);
                daichuli_lin = (LinearLayout) findViewByID(R.id.daichuli_lin);
                rwd_lin.setVisibility(View.VISIBLE);
                zdgz_visible_lin.setVisibility(View.VISIBLE);
                gpdb_info_text.setText("已确认");
                yhd_info_text.setText("未确认");
                xiadan_lin.setOnClickListener(clickListener);
                daichuli_lin.setOnClickListener(clickListener);
            }
        } else {
            local_num = (TextView) findViewByID(R.id.local_num);
            local_data = (LinearLayout) findViewByID(R.id.local_data);
            local_data_add = (LinearLayout) findViewByID(R.id.local_data_add);

            local_data.setOnClickListener(localClicklistner);
            local_data_add.setOnClickListener(localAddClickListener);

        }
        mPullListView = (PullToRefreshListView) findViewByID(R.id.pulllistview);
        // Pull-up is turned off and scroll loading on, so further pages are requested by scrolling
        // to the end of the list rather than by a pull-up gesture.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);

        mListView = mPullListView.getRefreshableView();

        mPullListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-down first ends any pending pull-up, then restarts at page 1 of the
                        // counter this type uses. Type 9 also refreshes the pending task-order
                        // count shown in tv_num, using the CY request for the 成渝小修 model.
                        mPullListView.onPullUpRefreshComplete();

                        if (types == 2) {
                            if (currentPages[1] > 1)
                                currentPages[1] = 1;
                        } else {
                            if (currentPages[0] > 1)
                                currentPages[0] = 1;
                        }
                        refreshScreenData(types);
                        if (types == 9){
                            if (modelName.contains("成渝小修")){
                                getCYDCLRequestList();

                            }else {
                                getDCLRequestList();
                            }
                        }
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        mPullListView.onPullUpRefreshComplete();
                        // getCount is the number of rows loaded so far, not the size of the last
                        // page. Once at least Constants.PAGE_SIZE rows are shown, every pull-up
                        // asks for the next page. The parsers' setHasMoreData marks when a page
                        // came back short.
                        if (adapters != null
                                && adapters.getCount() >= Constants.PAGE_SIZE) {

                            if (types == 2) {
                                currentPages[1] = currentPages[1] + 1;
                            } else {
                                currentPages[0] = currentPages[0] + 1;
                            }
                            refreshScreenData(types);
                        }
                    }

                });

        // Starts the first load by requesting a pull-down refresh. The rows then come from
        // onPullDownToRefresh and the reply parser, not from anything else in initContent.
        mPullListView.doPullRefreshing(true, 0);
        setLastUpdateTime();
        // Types 10 and 4 show the tab bar. Type 4 starts with the second tab highlighted, which
        // matches the state gpdbClickListener sets when it switches to type 4.
        if(types ==10 || types == 4 ){
            zdgz_visible_lin.setVisibility(View.VISIBLE);
            if(types ==4){
                gpdb_info_text.setTextColor(getResources().getColor(R.color.tishiwenzi));
                yhd_info_text.setTextColor(getResources().getColor(R.color.top_bg));
                gpdb_info_line.setVisibility(View.GONE);
                yhd_info_line.setVisibility(View.VISIBLE);
            }
        }
        search_lin = (LinearLayout) findViewByID(R.id.search_lin);
        search_lin.setVisibility(View.GONE);
        // The search options depend on the type. Only type 9 shows the search row at start; the
        // other types keep it hidden.
        if(types == 9){
            search_item.setItems(R.array.xiaoxiu_road_search);
            search_lin.setVisibility(View.VISIBLE);
        }else if(types == 7||types == 8){
            search_item.setItems(R.array.disease_road_search);
        }else {
            search_item.setItems(R.array.matian_road_search);
        }
        sousuo_edit_lin = (LinearLayout) findViewByID(R.id.sousuo_edit_lin);
        title_search = (EditText) findViewByID(R.id.title_search);
        search_btn=(Button) findViewByID(R.id.search_btn);
        search_btn.setOnClickListener(clickListener);

        select_road=(Spinner) findViewByID(R.id.select_road);
        // The road spinner is filled by getRoadInfoAdpter, and itemSelectedListener casts its
        // items to RoadInfo.
        select_road.setAdapter(getRoadInfoAdpter(R.layout.simple_spinner_item));
        select_road
                .setOnItemSelectedListener(itemSelectedListener);


        select_state=(Spinner) findViewByID(R.id.select_state);
        select_czstate=(Spinner) findViewByID(R.id.select_czstate);
        select_xdztbs=(Spinner) findViewByID(R.id.select_xdztbs);
        select_rwdwxtype=(Spinner) findViewByID(R.id.select_rwdwxtype);
        //病害下单状态
        select_xdztbs.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.disease_xdstate, R.layout.simple_spinner_item));
        //病害处治状态
        select_czstate.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.disease_czstate, R.layout.simple_spinner_item));

        //维修类别
        select_rwdwxtype.setAdapter(getMainDiseaseTypeAdapter());
        // The repair-type items come from getMainDiseaseTypeAdapter, and the listener casts them
        // to DiseaseTypeInfo.
        select_rwdwxtype
                .setOnItemSelectedListener(wxtypeitemSelectedListener);

        select_xdztbs
                .setOnItemSelectedListener(xdstateitemSelectedListener);
        select_czstate
                .setOnItemSelectedListener(czstateitemSelectedListener);

        // These label texts are exactly what stateitemSelectedListener sends to the server, so
        // renaming a label changes the request.
        data.add("未下单");
        data.add("已下单");
        data.add("未开始维修");
        data.add("正在维修");
        data.add("完成维修");
        //任务单维修状态
        stateAdapter = new InfoSpinnerAdapter(
                basicActivity,data,
                R.layout.simple_spinner_item) {

            @Override
            protected void setText(TextView txt, int position) {
                // Looks up the label by position in the same list the adapter was given.
                txt.setText(NewMessegeFragment.this.data.get(position).toString());

            }
        };
        select_state
                .setAdapter(stateAdapter);
        select_state
                .setOnItemSelectedListener(stateitemSelectedListener);
        // rwdstate picks the first selection. Selection changes run stateitemSelectedListener,
        // which overwrites searchStr and searchRWDState.
        select_state.setSelection(rwdstate);

        search_item.setOnItemClickListener((parent, view, position, id) -> {

            // Labels map to searchWay as follows. The text-box labels (搜索, 按标题, 按名称, 按主题 and any
            // unknown label) give 1. 按路线 gives 2 with the road spinner, 按状态 3, 处治状态 4, 下单状态 5 and
            // 按维修类型 6. Each case also shows the one input that supplies the value.
            switch (search_item.getSelectedItem(position).toString()){
                case "搜索" :
                    searchWay = 1;
                    sousuo_edit_lin.setVisibility(View.VISIBLE);
                    select_road.setVisibility(View.GONE);
                    select_state.setVisibility(View.GONE);
                    select_czstate.setVisibility(View.GONE);
                    select_rwdwxtype.setVisibility(View.GONE);
                    break;
                case "按标题" :
                    searchWay = 1;
                    sousuo_edit_lin.setVisibility(View.VISIBLE);
                    select_road.setVisibility(View.GONE);
                    select_state.setVisibility(View.GONE);
                    select_czstate.setVisibility(View.GONE);
                    select_rwdwxtype.setVisibility(View.GONE);
                    break;
                case "按名称" :
                    searchWay = 1;
                    sousuo_edit_lin.setVisibility(View.VISIBLE);
                    select_road.setVisibility(View.GONE);
                    select_state.setVisibility(View.GONE);
                    select_czstate.setVisibility(View.GONE);
                    select_rwdwxtype.setVisibility(View.GONE);
                    break;
                case "按路线" :
                    searchWay = 2;
                    sousuo_edit_lin.setVisibility(View.GONE);
                    select_road.setVisibility(View.VISIBLE);
                    select_state.setVisibility(View.GONE);
                    select_czstate.setVisibility(View.GONE);
                    select_rwdwxtype.setVisibility(View.GONE);
                    break;
                case "按主题" :
                    searchWay = 1;
                    sousuo_edit_lin.setVisibility(View.VISIBLE);
                    select_road.setVisibility(View.GONE);
                    select_state.setVisibility(View.GONE);
                    select_czstate.setVisibility(View.GONE);
                    select_rwdwxtype.setVisibility(View.GONE);
                    break;
                case "按状态" :
                    searchWay = 3;
                    sousuo_edit_lin.setVisibility(View.GONE);
                    select_road.setVisibility(View.GONE);
                    select_state.setVisibility(View.VISIBLE);
                    select_czstate.setVisibility(View.GONE);
                    select_rwdwxtype.setVisibility(View.GONE);
                    break;
                case "处治状态" :
                    searchWay = 4;
                    sousuo_edit_lin.setVisibility(View.GONE);
                    select_road.setVisibility(View.GONE);
                    select_state.setVisibility(View.GONE);
                    select_czstate.setVisibility(View.VISIBLE);
                    select_rwdwxtype.setVisibility(View.GONE);
                    break;
                case "下单状态" :
                    searchWay = 5;
                    sousuo_edit_lin.setVisibility(View.GONE);
                    select_road.setVisibility(View.GONE);
                    select_state.setVisibility(View.GONE);
                    select_czstate.setVisibility(View.GONE);
                    select_xdztbs.setVisibility(View.VISIBLE);
                    select_rwdwxtype.setVisibility(View.GONE);
                    break;
                case "按维修类型" :
                    // refreshScreenData never tests searchWay 6. The repair type reaches the
                    // server only through searchWXType, which the type spinner's listener sets and
                    // which screen 9's new task-order request always sends.
                    searchWay = 6;
                    sousuo_edit_lin.setVisibility(View.GONE);
                    select_road.setVisibility(View.GONE);
                    select_state.setVisibility(View.GONE);
                    select_czstate.setVisibility(View.GONE);
                    select_xdztbs.setVisibility(View.GONE);
                    select_rwdwxtype.setVisibility(View.VISIBLE);
                    break;
                default:
                    searchWay = 1;
                    sousuo_edit_lin.setVisibility(View.VISIBLE);
                    select_road.setVisibility(View.GONE);
                    select_state.setVisibility(View.GONE);
                    select_czstate.setVisibility(View.GONE);
                    break;
            }
        });
        // Receives the pending task-order count from response cases 11 and 12.
        tv_num = (TextView) findViewByID(R.id.tv_num);
    }

    private LoadingDialog loadingDialog;
    /**
     * 公共的设置最后更新时间函数
     *
     */
    private void setLastUpdateTime() {
        // Shows the current time formatted with Constants.zDateFormat. It runs after the initial
        // refresh request and after each routed reply.
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    /**
     * 时间的格式化输出
     *
     * @param pTime long数据类型的时间
     * @return 对应格式化的字符串
     */
    private String formatDateTime(long pTime) {
        // A zero time gives an empty label instead of a formatted epoch.
        if (0 == pTime) {
            return "";
        }
        return Constants.zDateFormat.format(new Date(pTime));
    }


    /** 任务单状态 */
    private Spinner select_state;
    /** 下单状态 */
    private Spinner select_xdztbs;
    /** 病害处治状态 */
    private Spinner select_czstate;
    /** 病害下拉路段 */
    private Spinner select_road;
    /** 病害下拉维修类别 */
    private Spinner select_rwdwxtype;
    /** 统计紧急病害数 */
    private TextView tv_num;
    /** 搜索布局 */
    private LinearLayout sousuo_edit_lin;


    /**
     * Records whether the last routed reply came from a parser that installs
     * TaskRoadDynamicCheckDynamicInfoAdapter. The scroll handler casts adapters to that class only
     * while this is true.
     */
    boolean istaskadapter = false;
    /**
     * 处理获取到的数据，并缓存
     *
     * @param request  服务器请求报文
     * @param response 服务器响应报文
     * @return 服务器返回的数据的处理结果
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request,
                                              OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        // Routing uses the screen index stored in the request, not the current types. So a reply
        // still reaches the right parser after a tab tap has changed types.
        int screenIndex = this.getScreenIndexFromRequest(request);
        switch (screenIndex) {
            case 0: {
                result = processInfo(request, response);
                // Cases 0, 2 and 5 share processInfo, which fills datas[1]; case 3 uses
                // mainiainInfo, which fills datas[0].
                istaskadapter = true;
                break;
            }

            case 1: {
                result = processNotityInfo(request, response);
                istaskadapter = false;
                break;
            }
            case 2: {
                result = processInfo(request, response);
                istaskadapter = true;
                break;
            }
            //隐患跟踪
            case 4: {
                result = emphasesServers(request, response);
                istaskadapter = false;
                break;
            }
            case 5: {
                result = processInfo(request, response);
                istaskadapter = true;
                break;
            }
            case 3: {
                result = mainiainInfo(request, response);
                istaskadapter = true;
                break;
            }
            //行业动态
            case 6: {
                result = processhydtInfo(request, response);
                istaskadapter = true;
                break;
            }
            //质保期项目 //病害下单
            case 7: {
                result = processzhqxInfo(request, response);
                istaskadapter = true;
                break;
            }
            case 8: {
                result = processzhqxInfo(request, response);
                istaskadapter = true;
                break;
            }
            case 9: {
                result = processxxbyInfo(request, response);
                istaskadapter = true;
                break;
            }
            case 10: {
                result = processgpdbInfo(request, response);
                istaskadapter = true;
                break;
            }
            // Pending task-order count from getDCLRequestList. ResponseMsg is parsed as JSON, and
            // a total other than "0" is shown in tv_num while "0" hides it. The substring test
            // only checks that "total" appears somewhere in the text.
            case 11 : {
                try {
                    JSONObject resultJson = new JSONObject(response.getResponseData().getString(
                            "ResponseMsg"));
                    String prameterStr = resultJson.toString();
                    if (prameterStr.indexOf("total") > -1) {
                        String total = resultJson.getString("total");
                        if (!"0".equals(total)) {
                            tv_num.setVisibility(View.VISIBLE);
                            tv_num.setText(total);
                        } else {
                            tv_num.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Count replies leave the list and adapter unchanged but still clear the flag.
                // After one arrives, the scroll handler skips image-task pruning until the next
                // list reply.
                istaskadapter = false;
                break;
            }
            case 12 : {
                try {
                    JSONObject resultJson = new JSONObject(response
                            .getResponseData().getString("ResponseMsg"));
                    Log.e(getRequestTag(),resultJson.toString());
                    JSONArray folderArray = this.getResultContent(response);
                    // A null result returns at once and skips the pull-complete call, the update
                    // time and the scroll listener below.
                    if (folderArray == null)
                        return DataResult.DR_EMPTY_DATA_RECORD;
                    if (folderArray.length() > 0) {
                        JSONObject itemObject = folderArray.getJSONObject(0);
                        if (itemObject.toString().contains("RWDCount")) {
                            // The count comes from the first row's RWDCount. optInt gives 0 when
                            // the value is not a number, which hides tv_num.
                            Integer count = itemObject.optInt("RWDCount");
                            if(count > 0){
                                tv_num.setVisibility(View.VISIBLE);
                                tv_num.setText(count+"");
                            }else {
                                tv_num.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                istaskadapter = false;
                break;
            }
            default:
                break;
        }
        // 如果首屏加载了第一页数据，则刷新完屏幕数据后将第一页的索引添加到DISPLAYED_SCREEN数组中
        if (screenIndex == 5) {
            if (result == DataResult.DR_NORMAL_DATA
                    && !mDisplayedScreen.contains(1)) {
                mDisplayedScreen.add(1);
            }
        } else {
            if (result == DataResult.DR_NORMAL_DATA
                    && !mDisplayedScreen.contains(0)) {
                mDisplayedScreen.add(0);
            }
        }
        // Runs for every reply that reaches here, including empty-data results, so the pull-down
        // indicator stops whether or not rows arrived.
        mPullListView.onPullDownRefreshComplete();
        setLastUpdateTime();

        // 监听滚动事件
        mPullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            //滚动状态改变时调用
            @Override
            public void onScrollStateChanged(AbsListView field, int status) {
                if (istaskadapter) {
                    if (adapters != null) {
                        switch (status) {
                            // 当不滚动时
                            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                                break;
                            // 当滚动时
                            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                                //手指拖动状态
                            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                                //惯性滚动
                                Log.e(getRequestTag(), "滚动中");
                                break;
                        }
                    }

                }
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The visible range is recorded on every scroll and includes both ends. For
                // example, with rows 5 to 12 visible, tasks for rows 5 to 12 keep running while
                // those for rows 4 and 13 are cancelled.
                start_index = firstVisibleItem;
                end_index = mListView.getLastVisiblePosition();
                if (istaskadapter) {
                    if (adapters != null) {
                        // 取消不可见项的图片下载任务
                        TaskRoadDynamicCheckDynamicInfoAdapter t = (TaskRoadDynamicCheckDynamicInfoAdapter) adapters;
                        HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> listImgTask = t
                                .getdownList();
                        for (Iterator<Integer> it = listImgTask.keySet().iterator(); it.hasNext(); ) {
                            Object index = it.next();
                            List<AsyncTask<String, Integer, Bitmap>> downloadTask = listImgTask
                                    .get(index);
                            // Keys are row positions. A row outside the visible range has all its
                            // download tasks cancelled and its entry removed from the map (the put
                            // of null is followed by it.remove()). The trimmed map is then handed
                            // back to the adapter.
                            int rowIndex = Integer.parseInt(index.toString());
                            if ((rowIndex < start_index || rowIndex > end_index)
                                    && downloadTask != null) {
                                if (downloadTask != null) {
                                    for (AsyncTask a : downloadTask) {
                                        Log.e("移除线程", "弟" + rowIndex + "个");
                                        a.cancel(true);
                                    }
                                }
                                listImgTask.put(rowIndex, null);
                                it.remove();
                            }

                        }
                        t.setDownListMap(listImgTask);
                    }
                }
            }
        });
        return result;
    }

    private int selection = 0;
    Parcelable listState ;
    @Override
    public void onResume() {
        // The list position is restored only if the first visible row was past the top at pause
        // time; at position 0 there is nothing to restore.
        if(selection>0){
            mListView.onRestoreInstanceState(listState);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Captured before the base class's onPause runs, so onResume can put the list back where
        // the user left it.
        selection= mListView.getFirstVisiblePosition();
        listState= mListView.onSaveInstanceState();
        super.onPause();
    }

    /** 维修动态 */
    private DataResult mainiainInfo(OBHttpRequest request, OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;

        JSONArray folderArray = this.getResultContent(response);
        if (folderArray == null) {
            if (currentPages[0] <= 1) {
                mListView.setAdapter(null);
            }
            return DataResult.DR_EMPTY_DATA_RECORD;
        }
        System.out.println("结果"+folderArray.toString());

        // Page 1 replaces the rows and builds a new adapter. Later pages append to the same list
        // and only notify the adapter. A null result on page 1 detaches the adapter and reports an
        // empty record.
        if(datas[0]==null){
            datas[0] = new ArrayList<Object>();
        }else if (currentPages[0] <= 1) {
            datas[0].clear();
        }
        for (int i = 0; i < folderArray.length(); i++) {
            try {
                datas[0].add(new MaintainDynamicInfo()
                        .fromJson(folderArray.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(currentPages[0] <= 1){
            adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(basicActivity,datas[0],1,basicActivity,mListView);
            mListView.setAdapter(adapters);
        } else {
            adapters.notifyDataSetChanged();
        }
        // More data is assumed only when this page returned at least 10 rows. A page of 10 keeps
        // scroll loading on, and a page of 9 stops it.
        mPullListView.setHasMoreData(adapters == null ? false: folderArray.length() < 10 ? false : true);
        return result;
    }

    /** 路段动态和路段维修 */
    private DataResult processInfo(OBHttpRequest request,
                                         OBHttpResponse response) {
        int listIndex =1;

        DataResult result = DataResult.DR_NORMAL_DATA;

        int  pageSizeFactor = 1;
        JSONArray folderArray = null;
        // The reply shape depends on xiadan. When xiadan is empty, the usual result list comes
        // from getResultContent. Otherwise the rows sit under result, then 阻断, then Data, and any
        // parse error in that path clears the adapter and reports an empty record.
        if(TextUtils.isEmpty(xiadan)){
            folderArray = this.getResultContent(response);

            if (folderArray == null) {
                mListView.setAdapter(null);
                return DataResult.DR_EMPTY_DATA_RECORD;
            }
            // pageSizeFactor only feeds the more-data threshold below, pageSizeFactor * 5 = 10 rows.
            pageSizeFactor = 2;
        }else {
          try {
            JSONObject resultJson = new JSONObject(response.getResponseData().getString(
                    "ResponseMsg"));

            String prameterStr = resultJson.toString();
            if (prameterStr.indexOf("result") > -1) {
                JSONObject resultObject  = resultJson.getJSONObject("result");
                if (resultObject.toString().indexOf("阻断") > -1) {
                    folderArray = resultObject.getJSONObject("阻断").getJSONArray("Data");
                }
            }
            if (folderArray == null) {
                mListView.setAdapter(null);
                return DataResult.DR_EMPTY_DATA_RECORD;
            } } catch (Exception e) {
            e.printStackTrace();
            mListView.setAdapter(null);
            return DataResult.DR_EMPTY_DATA_RECORD;
        }
        }
            // Road lists always use datas[1], whichever screen requested them; the page counter
            // is the one the requesting screen advances.
            int pageIndex = getScreenIndexFromRequest(request) == 2 ? 1 : 0;
            // Page 1 of the requesting screen's counter clears datas[1], and later pages append to
            // it.
            if(datas[1]==null){
            datas[1] = new ArrayList<Object>();
        }else if (currentPages[pageIndex] <= 1) {
            datas[1].clear();
        }
        for (int i = 0; i < folderArray.length(); i++) {
            try {
                // Types 2 and 5 produce RoadDynamicInfo rows, and any other type produces task
                // rows.
                if ((types == 2) ||(types == 5)) {
                    if(TextUtils.isEmpty(xiadan)){
                        datas[1].add(new RoadDynamicInfo()
                                .fromJson(folderArray.getJSONObject(i)));
                    }else {
                        RoadDynamicInfo roaddynamiacinfo =
                                (RoadDynamicInfo ) new RoadDynamicInfo()
                                        .fromJson(folderArray.getJSONObject(i),1);
                        //阻断信息置顶
                        if (roaddynamiacinfo.getZdlx().trim().indexOf("阻断") > -1) {

                            datas[1].add(0, roaddynamiacinfo );
                        } else {
                            datas[1].add(roaddynamiacinfo);
                        }

                    }

                } else {
                    datas[1].add(new TaskRoadDynamicCheckDynamicInfoFromServer()
                            .fromJson(folderArray.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The adapter mode is 3 for type 0 and 2 for every other type. The value copied from types
        // is always replaced.
        int mtypes = types;
        if(types == 0){
            mtypes =3;

        }else {
            mtypes =2;
        }
        if(currentPages[pageIndex] <= 1){
            adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(basicActivity,datas[listIndex],mtypes,basicActivity,mListView);
            mListView.setAdapter(adapters);
        } else {
            adapters.notifyDataSetChanged();
        }

        // Without xiadan, a page of 10 or more rows (pageSizeFactor 2 times 5) keeps loading on.
        // The statistics reply is treated as one complete page.
        if(TextUtils.isEmpty(xiadan)){
            mPullListView.setHasMoreData(adapters == null ? false: folderArray.length() < pageSizeFactor * 5 ? false : true);
        }else {
            mPullListView.setHasMoreData(false);
        }
        return result;
    }

    /** 通知公示 */
    private DataResult processNotityInfo(OBHttpRequest request,
                                               OBHttpResponse response) {
        // The remaining list parsers share this pattern. listIndex would be 1 only for screen 2,
        // which ParserAndProcessData never routes here, so they always fill datas[0]. Page 1
        // clears the rows and installs a new adapter, later pages append and notify, and 10 or
        // more rows means more data.
        int listIndex = 0;
        if(getScreenIndexFromRequest(request) ==2 ){
            listIndex = 1;
        }
        DataResult result = DataResult.DR_NORMAL_DATA;

        JSONArray folderArray = this.getResultContent(response);
        if (folderArray == null) {
            mListView.setAdapter(null);
            return DataResult.DR_EMPTY_DATA_RECORD;
        }
        System.out.println(folderArray.toString());

        if(datas[listIndex]==null){
            datas[listIndex] = new ArrayList<Object>();
        }else if (currentPages[0] <= 1) {
            datas[listIndex].clear();
        }
        for (int i = 0; i < folderArray.length(); i++) {
            try {
                    datas[listIndex].add(new NoticeInfoFromServer()
                            .fromJson(folderArray.getJSONObject(i)));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(currentPages[0] <= 1){
            // Notices use NoticeAdapter, which is why the router clears istaskadapter for screen
            // 1.
            adapters = new NoticeAdapter(basicActivity,datas[listIndex],basicActivity);
            mListView.setAdapter(adapters);
        } else {
            adapters.notifyDataSetChanged();
        }
        mPullListView.setHasMoreData(adapters == null ? false: folderArray.length() < 10 ? false : true);
        return result;
    }

    /** 隐患跟踪 */
    private DataResult emphasesServers(OBHttpRequest request,
                                               OBHttpResponse response) {
        int listIndex = 0;
        if(getScreenIndexFromRequest(request) ==2 ){
            listIndex = 1;
        }
        DataResult result = DataResult.DR_NORMAL_DATA;

        JSONArray folderArray = this.getResultContent(response);
        if (folderArray == null) {
            mListView.setAdapter(null);
            return DataResult.DR_EMPTY_DATA_RECORD;
        }
        System.out.println("隐患点"+folderArray.toString());

        if(datas[listIndex]==null){
            datas[listIndex] = new ArrayList<Object>();
        }else if (currentPages[0] <= 1) {
            datas[listIndex].clear();
        }

        for (int i = 0; i < folderArray.length(); i++) {
            try {
                datas[listIndex].add(new EmphasesServer()
                        .fromJson(folderArray.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(currentPages[0] <= 1){
            // Hidden-danger rows use EmphasesAdapter, so the router clears istaskadapter for
            // screen 4 as well.
            adapters = new EmphasesAdapter(basicActivity,datas[listIndex],basicActivity);
            mListView.setAdapter(adapters);
        } else {
            adapters.notifyDataSetChanged();
        }
        mPullListView.setHasMoreData(adapters == null ? false: folderArray.length() < 10 ? false : true);
        return result;
    }

    /** 行业动态 */
    private DataResult processhydtInfo(OBHttpRequest request,
                                       OBHttpResponse response) {
        int listIndex = 0;
        if(getScreenIndexFromRequest(request) ==2 ){
            listIndex = 1;
        }
        DataResult result = DataResult.DR_NORMAL_DATA;

        JSONArray folderArray = this.getResultContent(response);
        if (folderArray == null) {
            mListView.setAdapter(null);
            return DataResult.DR_EMPTY_DATA_RECORD;
        }
        System.out.println("结果"+folderArray.toString());
        if(datas[listIndex]==null){
            datas[listIndex] = new ArrayList<Object>();
        }else if (currentPages[0] <= 1) {
            datas[listIndex].clear();
        }
        for (int i = 0; i < folderArray.length(); i++) {
            try {
                datas[listIndex].add(new TradeNews()
                        .fromJson(folderArray.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(currentPages[0] <= 1){
            // News rows are shown through the task adapter, with the current types (6) as its
            // mode.
            adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(basicActivity,
                    datas[listIndex],types,basicActivity,mListView);
            mListView.setAdapter(adapters);
        } else {
            adapters.notifyDataSetChanged();
        }
        mPullListView.setHasMoreData(adapters == null ? false: folderArray.length() < 10 ? false : true);
        return result;
    }

    /** 质保期项目 */
    private DataResult processzhqxInfo(OBHttpRequest request,
                                         OBHttpResponse response) {
        int listIndex = 0;
        if(getScreenIndexFromRequest(request) ==2 ){
            listIndex = 1;
        }
        DataResult result = DataResult.DR_NORMAL_DATA;

        JSONArray folderArray = this.getResultContent(response);
        if (folderArray == null) {
            mListView.setAdapter(null);
            return DataResult.DR_EMPTY_DATA_RECORD;
        }
        if(datas[listIndex]==null){
            datas[listIndex] = new ArrayList<Object>();
        }else if (currentPages[0] <= 1) {
            datas[listIndex].clear();
        }
        boolean hasRoad = !TextUtils.isEmpty(road);
        JSONObject itemObject;
        for (int i = 0; i < folderArray.length(); i++) {
            try {
                itemObject = folderArray.getJSONObject(i);
                // Rows whose WXZTBS is 完成修复 are dropped only when a road is set. The single &
                // evaluates both sides, so getString runs for every row; a row without WXZTBS
                // throws, is caught and is skipped even when there is no road.
                if(hasRoad &(itemObject.getString("WXZTBS").equals("完成修复"))){
                } else {
                    datas[listIndex].add(new DiseaseSimpleInfoFromServer()
                            .fromJson(itemObject));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(currentPages[0] <= 1){
            adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(basicActivity,
                    datas[listIndex],7,basicActivity,mListView);
            mListView.setAdapter(adapters);
        } else {
            adapters.notifyDataSetChanged();
        }

        // The more-data test counts rows received, not rows kept, so dropping finished rows does
        // not stop paging.
        mPullListView.setHasMoreData(adapters == null ? false: folderArray.length() < 10 ? false : true);
        return result;
    }

    /** 小修保养 */
    private DataResult processxxbyInfo(OBHttpRequest request,
                                        OBHttpResponse response) {
        int listIndex = 0;
        if(getScreenIndexFromRequest(request) ==2 ){
            listIndex = 1;
        }
        DataResult result = DataResult.DR_NORMAL_DATA;
        JSONArray folderArray = this.getResultContent(response);
        if (folderArray == null) {
            mListView.setAdapter(null);
            return DataResult.DR_EMPTY_DATA_RECORD;
        }

          if(datas[listIndex]==null){
            datas[listIndex] = new ArrayList<Object>();
          }else if (currentPages[0] <= 1) {
            datas[listIndex].clear();
          }

        for (int i = 0; i < folderArray.length(); i++) {
            try {
                datas[listIndex].add(new RwdDetail()
                        .fromJson(folderArray.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(currentPages[0] <= 1){
           // Adapter mode 11 is used for the 成渝小修 model and 8 otherwise; both lists hold RwdDetail
           // rows.
           if (modelName.contains("成渝小修")){
               adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(basicActivity,
                       datas[listIndex],11, basicActivity, mListView);
               mListView.setAdapter(adapters);
           }else {
               adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(basicActivity,
                       datas[listIndex],8, basicActivity, mListView);
               mListView.setAdapter(adapters);
           }
        } else {
            adapters.notifyDataSetChanged();
        }
        mPullListView.setHasMoreData(adapters == null ? false: folderArray.length() < 10 ? false : true);
        return result;
    }

    /** 各培地部 */
    private DataResult processgpdbInfo(OBHttpRequest request,
                                              OBHttpResponse response) {
        int listIndex = 0;
        if(getScreenIndexFromRequest(request) ==2 ){
            listIndex = 1;
        }
        DataResult result = DataResult.DR_NORMAL_DATA;
        JSONArray folderArray = this.getResultContent(response);
        if (folderArray == null) {
            mListView.setAdapter(null);
            return DataResult.DR_EMPTY_DATA_RECORD;
        }

        if(datas[listIndex]==null){
            datas[listIndex] = new ArrayList<Object>();
        }else if (currentPages[0] <= 1) {
            datas[listIndex].clear();
        }

        for (int i = 0; i < folderArray.length(); i++) {
            try {
                datas[listIndex].add(new Gpdb()
                        .fromJson(folderArray.getJSONObject(i)));
                Log.e("duban ",folderArray.getJSONObject(i).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(currentPages[0] <= 1){
            // Duban rows use adapter mode 10, and each raw row is also logged.
            adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(basicActivity,
                    datas[listIndex],10, basicActivity, mListView);
            mListView.setAdapter(adapters);
        } else {
            adapters.notifyDataSetChanged();
        }

        mPullListView.setHasMoreData(adapters == null ? false: folderArray.length() < 10 ? false : true);
        return result;
    }


    /**
     * 检查数据网络连接状态
     *
     * @return 是否有网络
     */
    @SuppressWarnings("deprecation")
    private boolean checkDataNetworkState() {
        ConnectivityManager cManager = (ConnectivityManager) basicActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cManager.getActiveNetworkInfo();
        // True only when there is an active network that reports itself available. With no active
        // network, getActiveNetworkInfo gives null and the result is false.
        return netInfo != null && netInfo.isAvailable();
    }

    /**
     * 从OBHttpRequest请求报文中获取屏幕索引编号
     *
     * @param request
     *            OBHttpRequest请求报文
     * @return 屏幕索引编号
     */
    private int getScreenIndexFromRequest(OBHttpRequest request) {
        Bundle bundle = request.getRequestParams();
        // Bundle.getInt returns 0 when the key is absent, so a request without screenIndex would
        // be routed as screen 0.
        return bundle.getInt("screenIndex");
    }

    @Override
    public String getRequestTag() {
        // This tag is passed to startFragment for every child fragment and to the loading dialog.
        return "NewMessegeFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }


    /**
     * Asks whether to switch the account to the new 小修 system. 是 calls setUserSubmitG and 否 only
     * closes the dialog. It is shown when a task-order button is tapped while SubmitToG is false.
     */
    private void showVersionHint() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                basicActivity);
        // The dialog is shown first, then its window gets the custom layout, and the text and
        // buttons are looked up in that layout.
        final android.app.AlertDialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.tl_baozhan_dialog);
        TextView showtext = (TextView) window
                .findViewById(R.id.show_msg_text);
        Button btn_fou = (Button) window.findViewById(R.id.fou_btn);
        Button btn_shi = (Button) window.findViewById(R.id.shi_btn);
        btn_fou.setText("否");
        btn_shi.setText("是");
        showtext.setText("系统检测到您的账号未使用新版小修系统，\r\n需要转换为新版小修系统才可使用\r\n确定转换吗？");
        btn_fou.setOnClickListener(v -> {
                dialog.dismiss();
        });
        btn_shi.setOnClickListener(v -> {
                setUserSubmitG();
                dialog.dismiss();
        });
    }


    /** 获取待处理任务单 */
    private void getDCLRequestList() {

        OBHttpCommProvider httpCommProv = (OBHttpCommProvider) this
                .getOBHttpCommProvider();

        try {
            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.POST);
            // Count-only request (OnlyCount 1, QueryType 0) for pending task orders from the start
            // of the year to now; the reply comes back as screen 11. Unlike refreshScreenData, it
            // sends no paging keys.
            request.setServerURL(ServerInfo.Server_get_RWD_Daichuli);
            Bundle paramBundle = new Bundle();
            paramBundle.putInt("screenIndex", 11);
            request.setRequestParams(paramBundle);
            JSONObject jObject = new JSONObject();
            jObject.put("SessionID", GlobalData.getInstance()
                    .getSessionID());
            jObject.put("DBName", "");
            Calendar cal=Calendar.getInstance();
            cal.set(Calendar.DAY_OF_YEAR, 1);
            jObject.put("UserID", basicActivity.getUserInfo().getUserID());
            jObject.put("OrganStruc", "");
            jObject.put("StartDate", Constants.zDateFormat.format(cal.getTime()));
            jObject.put("EndDate", Constants.zDateFormat.format(new Date()));
            jObject.put("QueryType", 0);
            jObject.put("OnlyCount", 1);
            request.setJsonString(jObject.toString());
            // Same send-or-queue rule as refreshScreenData, but this method does not hide the
            // waiting dialog.
            if (!(httpCommProv.isBound())) {
                httpCommProv.addToPenddingRequests(request);
            } else {
                httpCommProv.excuteHttpRequest(request, true, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** 获取成渝小修待处理任务单数量 */
    private void getCYDCLRequestList() {
        OBHttpCommProvider httpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
        try {
            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.POST);
            request.setServerURL(ServerInfo.Server_get_CYRWD_Daichulicount);

            Bundle paramBundle = new Bundle();
            // The reply is routed as screen 12. The positional array holds org code, user id, org
            // type, an empty slot, then the date range, with incpic 0. This body carries no
            // SessionID.
            paramBundle.putInt("screenIndex", 12);
            request.setRequestParams(paramBundle);
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_YEAR, 1);

            JSONArray parmArray = new JSONArray();
            //批复机构
            parmArray.put(getUserInfo().getOrganStrucCode());
            //用户id
            parmArray.put(getUserInfo()
                    .getUserID());
            //机构类型
            parmArray.put(getUserInfo().getOrgType());
            parmArray.put("");
            //开始时间
            parmArray.put(Constants.zDateFormat
                    .format(cal.getTime()));
            //截止时间
            parmArray.put(Constants.zDateFormat
                    .format(new Date()));
            JSONObject jObject = new JSONObject();
            jObject.put("incpic", 0);
            jObject.put("Parameter", parmArray);


            request.setJsonString(jObject.toString());
            if (!(httpCommProvider.isBound())) {
                httpCommProvider.addToPenddingRequests(request);
            } else {
                httpCommProvider.excuteHttpRequest(request, true, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** 切换小修系统 */
    private void setUserSubmitG() {
        // Shows the loading dialog if it is not already showing; only the success callback
        // dismisses it.
        if(loadingDialog!=null && !loadingDialog.isShowing())
            loadingDialog.show();
            HashMap<String, Object> json = new HashMap<>();
            json.put("table", "T_User_infor");
            json.put("Action", 1);
            // Upload body: table T_User_infor, Action 1, and one row that sets SubmitToG to "1"
            // for this user id. JsonUtils serializes the map to JSON and Base64-encodes it before
            // it is posted to SERVER_UPLOAD_DATA_SAP.
            json.put("FieldEngName", new String[]{"UerID","SubmitToG"});
            json.put("FieldValue", new Object[]{new
                    String[]{getUserInfo().getUserID(), "1"}});

            String value = JsonUtils.toBase64(JsonUtils.toJson(json));
            CustomStringRequest stringRequest = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP,
        value,response -> {
                        if(loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ShowMyToast("切换成功");
                        SharedPreferences share = basicActivity.getSharedPreferences("UserInfo",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = share.edit();
                        // Writes SubmitToG "true" to the local UserInfo preferences with commit(),
                        // which saves synchronously. The code then repeats the pull-down steps:
                        // reset to page 1, reload the list, and for type 9 refresh the pending
                        // count.
                        editor.putString("SubmitToG","true");
                        editor.commit();
                    if (types == 2) {
                        if (currentPages[1] > 1)
                            currentPages[1] = 1;
                    } else {
                        if (currentPages[0] > 1)
                            currentPages[0] = 1;
                    }
                    refreshScreenData(types);
                    if (types == 9){
                        if (modelName.contains("成渝小修")){
                            getCYDCLRequestList();

                        }else {
                            getDCLRequestList();
                        }
                    }
        }, error -> Toast.makeText(basicActivity,""+error.getMessage(),
                Toast.LENGTH_SHORT).show()) ;
    // The request is queued through ApiClient with this fragment as its owner. The error callback
    // only shows the error message in a toast.
    ApiClient.getInstance().addRequest(this,stringRequest);
}

    // 滚动列表时停止加载图片
    private int start_index = 0; //停止滑动时第一个可见item的位置
    private int end_index;  //停止滑动时最后一个可见item的位置
    /**
     * adapters
     */
    private BaseAdapter adapters;



    /**
     * 按钮的监听
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both task-order buttons require SubmitToG and otherwise show showVersionHint; the
            // 成渝小修 model opens the CY variants.
            switch (v.getId()) {

                case R.id.daichuli_lin:
                    Log.e(getRequestTag(), getUserInfo().getSubmitToG() + "---");
                    if (getUserInfo().getSubmitToG()) {
                        if (modelName.contains("成渝小修")) {
                            DCLRWDMessegeFragment selectteamfragement = new DCLRWDMessegeFragment();
                            selectteamfragement.setModelName("成渝小修");
                            startFragment(selectteamfragement, true, "DCLRWDMessegeFragment", getRequestTag());
                        } else {
                            startFragment(new DCLRWDMessegeFragment(), true, "DCLRWDMessegeFragment", getRequestTag());
                        }
                    } else {
                        showVersionHint();
                    }

                    break;

                case R.id.xiadan_lin:
                    if (getUserInfo().getSubmitToG()) {
                        if (modelName.contains("成渝小修")) {
                            startFragment(new CYXiadanFragment(), true, "CYXiadanFragment", getRequestTag());
                        } else {
                            startFragment(new XiadanFragment(), true, "XiadanFragment", getRequestTag());
                        }
                    } else {
                        showVersionHint();
                    }
                    break;
                case R.id.search_btn :
                    // The trimmed text becomes searchStr, and loadScreenData queries again with
                    // the current searchWay. Falling through into default does nothing more.
                    searchStr = title_search.getText().toString().trim();
                    loadScreenData(types);

                default:
                    break;
            }
        }
    };

    /** 各培地部 按钮的监听 */
    private View.OnClickListener gpdbClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The first tab sets isrwdwqr to false and the second sets it to true. A fragment that
            // started as type 4 or 10 swaps between those two screens here: 10 becomes 4 on the
            // second tab and 4 becomes 10 on the first. Later refreshes, page counters and the add
            // button then follow the new value.
            switch (v.getId()) {
                case R.id.gpdb_info_text:
                        isrwdwqr = false;
                        gpdb_info_text.setTextColor(getResources().getColor(R.color.top_bg));
                        yhd_info_text.setTextColor(getResources().getColor(R.color.tishiwenzi));
                        gpdb_info_line.setVisibility(View.VISIBLE);
                        yhd_info_line.setVisibility(View.GONE);
                        if(types ==4)
                            types =10;

                    break;
                case R.id.yhd_info_text:
                        isrwdwqr = true;
                        gpdb_info_text.setTextColor(getResources().getColor(R.color.tishiwenzi));
                        yhd_info_text.setTextColor(getResources().getColor(R.color.top_bg));
                        gpdb_info_line.setVisibility(View.GONE);
                        yhd_info_line.setVisibility(View.VISIBLE);
                        if(types ==10)
                            types =4;
                    break;
            }
            if (types == 2) {
                if(currentPages[1] > 1)
                    currentPages[1] = 1;
            }else  {
                if(currentPages[0] > 1)
                    currentPages[0] = 1;
            }
            // Resets the page counter that the possibly changed types uses, then starts a
            // pull-down refresh. That refresh also updates the pending count for type 9.
            mPullListView.doPullRefreshing(true, 0);
        }
    };

    /**
     * 路段下拉选择的监听
     */
    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int pos,
                                   long id) {
            RoadInfo tmpRoadInfo = (RoadInfo) select_road
                    .getSelectedItem();


            // Types 7 to 10 filter by road id, which is also kept in searchRoad for screen 9's new
            // task-order request. Other types filter by road name.
            if(types == 7 || types==8|| types==9||types==10){
                searchStr = tmpRoadInfo.getRoadID();
                searchRoad = tmpRoadInfo.getRoadID();
            } else
                searchStr = tmpRoadInfo.getRoadName();

            loadScreenData(types);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

    };

    /**
     * 任务单状态下拉选择的监听
     */
    private AdapterView.OnItemSelectedListener stateitemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int pos,
                                   long id) {

                searchStr = select_state.getSelectedItem()
                        .toString();
            // The state label goes into searchStr, which is read when searchWay is 3. It also goes
            // into searchRWDState, which screen 9's new task-order request always sends.
            searchRWDState = select_state.getSelectedItem()
                    .toString();
            loadScreenData(types);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

    };

    /**
     * 处治状态下拉选择的监听
     */
    private AdapterView.OnItemSelectedListener czstateitemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int pos,
                                   long id) {

            // Sent as CZState by screens 7 and 8 when searchWay is 4.
            searchStr = select_czstate.getSelectedItem()
                        .toString();

            loadScreenData(types);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

    };

    /**
     * 下单状态下拉选择的监听
     */
    private AdapterView.OnItemSelectedListener xdstateitemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int pos,
                                   long id) {

            // Sent as XDZTBS by screens 7 and 8 when searchWay is 5.
            searchStr = select_xdztbs.getSelectedItem()
                    .toString();

            loadScreenData(types);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

    };

    /**
     * 维修类型下拉选择的监听
     */
    private AdapterView.OnItemSelectedListener wxtypeitemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int pos,
                                   long id) {
            DiseaseTypeInfo tmpDiseaseTypeInfo = (DiseaseTypeInfo) select_rwdwxtype
                    .getSelectedItem();

            // Only the type name is kept; screen 9's new task-order request sends it in its
            // repair-type slot.
            searchWXType = tmpDiseaseTypeInfo.getBHTypeName().toString();

            loadScreenData(types);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

    };
/** 本地数据 */
    private  View.OnClickListener localClicklistner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the local list for the local type that getTypes maps from the current screen
            // type.
            int local_task = getTypes(types);
            TaskRoadMaintainLocalListFragment messegeListFragment = new TaskRoadMaintainLocalListFragment(
                    local_task);
            startFragment(messegeListFragment, true,
                    "TaskRoadMaintainLocalListFragment",
                    getRequestTag());
        }
    };

    private View.OnClickListener localAddClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        // Types 4 and 10 add a duban record, and every other type opens the task editor with the
        // mapped local type. Because tab taps swap 4 and 10, both values must lead to the duban
        // editor.
        if (types == 10 | types ==4) {
            startFragment(new DubanAddOrUpdateFragment(null,types), true, "DubanAddOrUpdateFragment",
                    NewMessegeFragment.this.getRequestTag());
        }else {
            int local_task = getTypes(types);
            TaskRoadMaintainAddOrUpdateFragment UpdateFragment = new TaskRoadMaintainAddOrUpdateFragment(
                    null,local_task);
            startFragment(UpdateFragment, true, "MyTaskAddOrUpdateFragment",
                    NewMessegeFragment.this.getRequestTag());
        }

    }
};

    /**
     * Maps the screen type to a local-record type: 0 to 3, 3 to 1, 1 and 2 to 2, 4 and 10 to 4.
     * Any other type, such as 5, gives 0.
     */
    private int getTypes(int types) {
        int ls_type = 0;
        switch (types) {
            case 0:
                ls_type = 3;
                break;
            case 3:
                ls_type = 1;
                break;
            case 1:
            case 2:
                ls_type = 2;
                break;
            case 4:
            case 10:
                ls_type = 4;
                break;
        }
        return ls_type;
    }


}
