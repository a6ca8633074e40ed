/*
 * Drives a five-tab home screen whose pages sit in a swipeable Workspace, each page fetching its
 * list from the server by POST and showing it through its own adapter. Tab clicks, swipes, the
 * my/all road toggle, pull-to-refresh and load-more all end in refreshScreenData, which tags each
 * request with a screen index in its params bundle; ParserAndProcessData reads that index back to
 * pick a parser, and onRequestFail uses it to show an error. Index 5 is a virtual page: the "my
 * road" view of screen 2, paged in its own slot but rendered on screen 2. Separately, a chained
 * read of three local tables counts records with UploadState '0' and feeds those counts to the
 * title bar through a Handler, while a broadcast receiver registered in onCreate and removed in
 * onDestroy reports upload results.
 */
package com.welberel.highway2.app.feature.unable;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.TaskRoadDynamicCheckDynamicInfoAdapter;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.fragment.TaskRoadMaintainAddOrUpdateFragment;
import com.welberel.highway2.app.base.fragment.TaskRoadMaintainLocalListFragment;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.workspace.OnTurnScreenListener;
import com.welberel.highway2.app.customview.workspace.Workspace;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.officework.conserve.task.MyTaskMasterInfo;
import com.welberel.highway2.app.feature.officework.conserve.task.TaskRoadDynamicCheckDynamicInfoFromServer;
import com.welberel.highway2.app.feature.officework.conserve.task.screen.ScreenViewGroup;
import com.welberel.highway2.app.feature.officework.notice.NoticeAdapter;
import com.welberel.highway2.app.feature.officework.notice.NoticeInfoFromServer;
import com.welberel.highway2.app.feature.officework.notice.OAMessageAdapter;
import com.welberel.highway2.app.feature.tabulatedata.hiddendanger.EmphasesAdapter;
import com.welberel.highway2.app.feature.tabulatedata.hiddendanger.EmphasesServer;
import com.welberel.highway2.app.feature.tabulatedata.roaddynamic.RoadDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.widgt.TabItem;
import com.welberel.highway2.app.widgt.XListView.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only constructor takes a Bundle, which the ValidFragment lint check flags because the system
 * recreates fragments through a no-argument constructor; this silences that warning.
 */
@SuppressLint("ValidFragment")
public class MessageCenterFragment extends OBHttpCommFragement implements OnTurnScreenListener {

    /**
     * Current page number per request index, each starting at 1: slots 0 to 4 follow the tabs, and
     * slot 5 pages the "my road" view (lukuangstate 0) independently of the all-roads view kept in
     * slot 2.
     */
    private int[]  currentPages = {1, 1, 1, 1, 1, 1};
    /**
     * Indexed by screen 0 to 4 only; index 5 responses arrive tagged as screen 2, so five slots
     * are enough.
     */
    private BaseAdapter[] adapters = new BaseAdapter[5];
    /**
     * Each list is created on the first response and later cleared and refilled in place, so a
     * response replaces the shown rows rather than appending a page to them.
     */
    private List<Object>[] datas = new List[5];

    /**
     * Built in the constructor, one per screen, and attached to the inflated screens in
     * initContent, which therefore depends on the constructor having filled this array.
     */
    private XListView.IXListViewListener[] xListeners = new XListView.IXListViewListener[5];

    private Workspace mWorkspace = null;
    /**
     * Screen indices that have received a non-empty response; loadScreenData fetches only screens
     * not in it, so a screen whose last response was empty or failed is fetched again when
     * revisited. While it is still null, before initContent, loadScreenData sends nothing.
     */
    private List<Integer> mDisplayedScreen = null;
    /**
     * One inflated page per tab, added to mWorkspace in tab order, so workspace child i is
     * contents[i].
     */
    private ScreenViewGroup[] contents = new ScreenViewGroup[5];

    /**
     * Read once in onCreate and sent as SessionID in every list request.
     */
    private String sessionid;

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    private long firstBackPressTime;
    private Toast quitToast;

    private LinearLayout lukuangtabs;
    private TextView my_lukuang;
    private TextView all_lukuang;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured before any request can be built, since refreshScreenData adds it to each JSON
        // body.
        sessionid = GlobalData.getInstance().getSessionID();
        //注册广播消息
        mTaskReplyInfoUploadEndReceiver = new TaskReplyInfoUploadEndReceiver();
        // Filters for the single upload-end action that TaskReplyInfoUploadEndReceiver handles;
        // the matching unregister is in onDestroy on the same activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CommonUploadTask.UPLOAD_DATA_RECORD_END");
        basicActivity.registerReceiver(mTaskReplyInfoUploadEndReceiver, intentFilter);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setTitle("公路巡检首页");

        getUserInfo().getOrgType().equals("执法单位");

        setOnNavigationButtonClickListener(null);

        setMenuButtonIconResource(R.drawable.public_topadd_btn);
        // Clears the navigation handler and binds the menu button to the current tab's listener,
        // which at first is tab 0's MenuClickListener of type 3.
        setOnMenuButtonClickListener(menuListers.get(currentItemIndex));
        // Starts the chain that counts local records not yet uploaded for tabs 0, 2 and 3.
        refreshLocalItemCount();
    }

    //添加消息接收器
    public class TaskReplyInfoUploadEndReceiver extends BroadcastReceiver {

        /**
         * Reads TableName, UploadResult, UploadErrorMsg and SuccessUploadCount from the extras;
         * SuccessUploadCount falls back to 0 when absent, and an intent with no extras is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("CommonUploadTask.UPLOAD_DATA_RECORD_END")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String tableName = bundle.getString("TableName");
                    int uploadResult = bundle.getInt("UploadResult");
                    String uploadErrorMsg = bundle.getString("UploadErrorMsg");
                    int successUploadCount = bundle.getInt("SuccessUploadCount", 0);
                    // A negative UploadResult ends handling with no toast.
                    if (uploadResult < 0) {
                        return;
                    }
                    // Only uploads of this one table produce a toast, showing the error message
                    // with the success count on a second line; results for other tables are
                    // dropped.
                    if (tableName.equals("T_Project_WXRWD_Master")) {
                        Toast.makeText(context, uploadErrorMsg + "\n操作记录数量：" + successUploadCount, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in onCreate on the same activity.
        basicActivity.unregisterReceiver(mTaskReplyInfoUploadEndReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fetches a screen's list the first time it is shown: with no active network it shows the
     * no-network message instead, and screens already in mDisplayedScreen keep their rows. Screen
     * 2 in the "my road" state is sent as virtual index 5.
     */
    private void loadScreenData(int index) {
        int screen = 1;
        for (int id : tabItemIDs) {
            TabItem tabitem = (TabItem) findViewByID(id);
            screen++;
        }

        if (!checkDataNetworkState()) {
            contents[index].showMessage(this.getString(R.string.message_center_no_network));
            return;
        }
        // A null list (before initContent) and an already displayed screen both skip the request.
        if (mDisplayedScreen != null && !mDisplayedScreen.contains(index)) {
            if (index == 2 && lukuangstate == 0) {
                refreshScreenData(5);
            } else {
                refreshScreenData(index);
            }
        }
    }

    /**
     * 刷新第index屏的数据
     */
    private void refreshScreenData(int index) {
        // Every body carries PageCount and, after the switch, SessionID and an empty DBName; the
        // switch supplies the URL, the loading text and the screen's own filters and page number.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("PageCount", Constants.PAGE_SIZE);
            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.POST);

            Bundle bundle = new Bundle();
            // Index 5 is tagged as screen 2 so its response is parsed and drawn on the road page,
            // while its page number still comes from currentPages[5].
            if (index == 5) {
                bundle.putInt("screenIndex", 2);
            } else {
                bundle.putInt("screenIndex", index);
            }

            request.setRequestParams(bundle);

            String url = "", message = "";
            // Cases 0, 2 and 5 share one list URL and differ by Type, 3 for screen 0 and 2 for the
            // road views; case 5 is case 2 plus UserID, which is what separates the "my road" view
            // from the all-roads view.
            switch (index) {
                case 0:
                    message = this.getString(R.string.message_center_updating_my_task);
                    url = ServerInfo.SERVER_TASK_ROAD_MAINTAIN_LIST_SAP;
                    jsonObject.put("UserID", basicActivity.getUserInfo().getUserID());
                    jsonObject.put("Type", 3);
                    jsonObject.put("PageIndex", currentPages[0]);
                    break;
                case 1:
                    message = this.getString(R.string.message_center_updating_notice);
                    url = ServerInfo.SERVER_NOTIFY_INFO_SAP;
                    jsonObject.put("UserID", basicActivity.getUserInfo().getUserID());
                    jsonObject.put("OrgStrucCode", basicActivity.getUserInfo().getOrganStrucCode());
                    jsonObject.put("PageIndex", currentPages[1]);
                    break;
                case 2:
                    message = this.getString(R.string.message_center_updating_road_dynamic);
                    url = ServerInfo.SERVER_TASK_ROAD_MAINTAIN_LIST_SAP;
                    jsonObject.put("Type", 2);
                    jsonObject.put("PageIndex", currentPages[2]);
                    break;
                case 5:
                    message = this.getString(R.string.message_center_updating_road_dynamic);
                    url = ServerInfo.SERVER_TASK_ROAD_MAINTAIN_LIST_SAP;
                    jsonObject.put("UserID", basicActivity.getUserInfo().getUserID());
                    jsonObject.put("Type", 2);
                    jsonObject.put("PageIndex", currentPages[5]);
                    break;
                case 3:
                    message = this.getString(R.string.message_center_updating_maintain_dynamic);
                    url = ServerInfo.SERVER_MAINTAIN_LIST_SAP;
                    jsonObject.put("UserID", basicActivity.getUserInfo().getUserID());
                    jsonObject.put("PageIndex", currentPages[3]);
                    break;
                case 4:
                    message = this.getString(R.string.message_center_updating_oa_message);
                    url = ServerInfo.EMPHASES_FOLLOW_SAP;
                    jsonObject.put("Roadid", basicActivity.getUserRoadid());
                    jsonObject.put("UserID", basicActivity.getUserInfo().getUserID());
                    jsonObject.put("PageIndex", currentPages[4]);
                    break;
                default:
                    break;
            }
            jsonObject.put("SessionID", sessionid);
            jsonObject.put("DBName", "");
            request.setServerURL(url);
            request.setJsonString(jsonObject.toString());

            OBHttpCommProvider provider = (OBHttpCommProvider) this.getOBHttpCommProvider();
            // While the provider is not bound the request waits in its pending list; otherwise it
            // is executed at once.
            if (!provider.isBound()) {
                provider.addToPenddingRequests(request);
            } else {
                provider.excuteHttpRequest(request, true, false);
            }

            // The loading text goes on the workspace child for the screen, so index 5 again maps
            // to child 2.
            if (index == 5) {
                ((ScreenViewGroup) mWorkspace.getChildAt(2)).showMessage(message);
            } else {
                ((ScreenViewGroup) mWorkspace.getChildAt(index)).showMessage(message);
            }

            provider.updateWaitingDialogMessage(message);
        } catch (Exception e) {
            // JSON or provider exceptions are only printed; if one is thrown early the screen
            // keeps whatever message it showed before.
            e.printStackTrace();
        }
    }

    @Override
    protected void onRequestFail(OBHttpRequest request, OBHttpResponse response) {
        // The failure text appears only when the failed screen is the selected tab; a request sent
        // as index 5 reports as 2, so it shows while the road tab is selected.
        int screenIndex = request.getRequestParams().getInt("screenIndex");
        if (screenIndex == currentItemIndex) {
            contents[request.getRequestParams().getInt("screenIndex")].showMessage(this.getString(R.string.message_center_update_failed));
        }
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        // Dispatches on the index stored in the request: 0 and 2 go to processInfo, 1 to notices,
        // 3 to maintenance records and 4 to the emphases list.
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        int screenIndex = request.getRequestParams().getInt("screenIndex");
        switch (screenIndex) {
            case 0:
                dataResult = processInfo(request, response);
                break;
            case 1:
                dataResult = processNotityInfo(request, response);
                break;
            case 2:
                dataResult = processInfo(request, response);
                break;
            case 3:
                dataResult = mainiainInfo(request, response);
                break;
            case 4:
                dataResult = emphasesServers(request, response);
                break;
            case 5:
                dataResult = processInfo(request, response);
                break;
            default:
                break;
        }
        // Only a non-empty parse marks the screen as displayed and hides its message; an empty
        // result leaves the loading text up and lets loadScreenData fetch again the next time the
        // tab is shown.
        if (dataResult == DataResult.DR_NORMAL_DATA) {
            if (!mDisplayedScreen.contains(screenIndex)) {
                mDisplayedScreen.add(screenIndex);
            }
            contents[screenIndex].hideMessage();
        }
        // The workspace screen is refreshed and DR_NORMAL_DATA returned whatever the parser
        // reported, so the caller gets DR_NORMAL_DATA in every case.
        mWorkspace.refreshScreen(screenIndex);
        return DataResult.DR_NORMAL_DATA;
    }

    /**
     * Parses maintenance records for screen 3 into MaintainDynamicInfo rows and builds a new
     * adapter on each response.
     */
    private DataResult mainiainInfo(OBHttpRequest request, OBHttpResponse response) {
        int screenIndex = getScreenIndexFromRequest(request);
        DataResult dataResult = DataResult.DR_NORMAL_DATA;

        JSONArray resultContent = getResultContent(response);

        // Null result content detaches the adapter and reports an empty record set, leaving the
        // stored rows untouched.
        if (resultContent == null) {
            contents[screenIndex].setAdapter(null);

            return DataResult.DR_EMPTY_DATA_RECORD;
        }

        if (datas[screenIndex] == null) {
            datas[screenIndex] = new ArrayList<>();
        } else {
            datas[screenIndex].clear();
        }
        // A row that fails to parse is skipped with a stack trace, so the list can hold fewer rows
        // than the response had.
        for (int i = 0; i < resultContent.length(); i++) {
            try {
                datas[screenIndex].add(new MaintainDynamicInfo().fromJson(resultContent.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Adapter type is 2 for screen 2, 3 for screen 0 and 1 otherwise, so screen 3 gets 1, the
        // same type its MenuClickListener carries.
        int type = 1;
        if (screenIndex == 2) {
            type = 2;
        } else if (screenIndex == 0) {
            type = 3;
        } else {
            type = 1;
        }

        adapters[screenIndex] = new TaskRoadDynamicCheckDynamicInfoAdapter(basicActivity, datas[screenIndex], type, basicActivity, contents[screenIndex].getLvContent());
        contents[screenIndex].setAdapter(adapters[screenIndex]);

        // Load-more is enabled only when at least 10 rows arrived, e.g. 10 rows enable it and 7
        // disable it; onLoadMore then also requires exactly Constants.PAGE_SIZE rows.
        contents[screenIndex].setMoreEnabled(adapters[screenIndex] != null && adapters[screenIndex].getCount() >= 10);
        contents[screenIndex].stopLoadNotice();

        return dataResult;
    }

    /**
     * Same flow as mainiainInfo, but rows are task records on screen 0 and road-dynamic records on
     * screen 2 (index 5 results arriving as 2).
     */
    private DataResult processInfo(OBHttpRequest request, OBHttpResponse response) {
        int screenIndex = getScreenIndexFromRequest(request);
        DataResult dataResult = DataResult.DR_NORMAL_DATA;

        JSONArray resultContent = getResultContent(response);

        if (resultContent == null) {
            contents[screenIndex].setAdapter(null);

            return DataResult.DR_EMPTY_DATA_RECORD;
        }

        if (datas[screenIndex] == null) {
            datas[screenIndex] = new ArrayList<>();
        } else {
            datas[screenIndex].clear();
        }
        for (int i = 0; i < resultContent.length(); i++) {
            try {
                // Screen 2 rows are RoadDynamicInfo and screen 0 rows are
                // TaskRoadDynamicCheckDynamicInfoFromServer; because index 5 responses come back
                // as 2, both road views parse as RoadDynamicInfo.
                datas[screenIndex].add(screenIndex == 2 ? new RoadDynamicInfo().fromJson(resultContent.getJSONObject(i)) : new TaskRoadDynamicCheckDynamicInfoFromServer().fromJson(resultContent.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        int type = 1;
        if (screenIndex == 2) {
            type = 2;
        } else if (screenIndex == 0) {
            type = 3;
        } else {
            type = 1;
        }

        // A new adapter wraps the refilled list each time, type 3 for screen 0 and type 2 for
        // screen 2.
        adapters[screenIndex] = new TaskRoadDynamicCheckDynamicInfoAdapter(basicActivity, datas[screenIndex], type, basicActivity, contents[screenIndex].getLvContent());
        contents[screenIndex].setAdapter(adapters[screenIndex]);

        contents[screenIndex].setMoreEnabled(adapters[screenIndex] != null && adapters[screenIndex].getCount() >= 10);
        contents[screenIndex].stopLoadNotice();

        return dataResult;
    }

    /**
     * Parses notices for screen 1 into NoticeInfoFromServer rows; unlike the other parsers it
     * keeps one NoticeAdapter across responses.
     */
    private DataResult processNotityInfo(OBHttpRequest request, OBHttpResponse response) {
        int screenIndex = getScreenIndexFromRequest(request);
        DataResult dataResult = DataResult.DR_NORMAL_DATA;

        JSONArray resultContent = getResultContent(response);

        if (resultContent == null) {
            contents[screenIndex].setAdapter(null);
            // The adapter is dropped together with the detach, so the next non-empty response
            // creates and attaches a new one instead of notifying an adapter no longer on the
            // list.
            adapters[screenIndex] = null;
            return DataResult.DR_EMPTY_DATA_RECORD;
        }

        if (datas[screenIndex] == null) {
            datas[screenIndex] = new ArrayList<>();
        } else {
            datas[screenIndex].clear();
        }
        for (int i = 0; i < resultContent.length(); i++) {
            try {
                datas[screenIndex].add(new NoticeInfoFromServer().fromJson(resultContent.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The first response creates the adapter over datas[1]; later ones only notify it, which
        // works because that same list object was cleared and refilled above.
        if (adapters[screenIndex] == null) {
            adapters[screenIndex] = new NoticeAdapter(basicActivity, datas[screenIndex], basicActivity);
            contents[screenIndex].setAdapter(adapters[screenIndex]);
        } else {
            adapters[screenIndex].notifyDataSetChanged();
        }
        contents[screenIndex].setMoreEnabled(adapters[screenIndex] != null && adapters[screenIndex].getCount() >= 10);
        contents[screenIndex].stopLoadNotice();
        return dataResult;
    }

    private DataResult processOAMessage(OBHttpRequest request, OBHttpResponse response) {
        int screenIndex = getScreenIndexFromRequest(request);
        DataResult dataResult = DataResult.DR_NORMAL_DATA;

        JSONArray resultContent = getResultContent(response);

        if (resultContent == null) {
            contents[screenIndex].setAdapter(null);

            return DataResult.DR_EMPTY_DATA_RECORD;
        }
        if (datas[screenIndex] == null) {
            datas[screenIndex] = new ArrayList<>();
        } else {
            datas[screenIndex].clear();
        }
        for (int i = 0; i < resultContent.length(); i++) {
            try {
                datas[screenIndex].add(new OAMessageInfoFromServer().fromJson(resultContent.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (adapters[screenIndex] == null) {
            adapters[screenIndex] = new OAMessageAdapter(basicActivity, datas[screenIndex]);
            contents[screenIndex].setAdapter(adapters[screenIndex]);
        } else {
            adapters[screenIndex].notifyDataSetChanged();
        }

        contents[screenIndex].stopLoadNotice();
        contents[screenIndex].setMoreEnabled(adapters[screenIndex] != null && adapters[screenIndex].getCount() >= 30);
        return dataResult;
    }

    /**
     * Parses the emphases-follow list for screen 4, whose request filters by Roadid and UserID,
     * into EmphasesServer rows and attaches a fresh EmphasesAdapter each time.
     */
    private DataResult emphasesServers(OBHttpRequest request, OBHttpResponse response) {
        int screenIndex = getScreenIndexFromRequest(request);
        DataResult dataResult = DataResult.DR_NORMAL_DATA;

        JSONArray resultContent = getResultContent(response);

        if (resultContent == null) {
            contents[screenIndex].setAdapter(null);

            return DataResult.DR_EMPTY_DATA_RECORD;
        }

        if (datas[screenIndex] == null) {
            datas[screenIndex] = new ArrayList<>();
        } else {
            datas[screenIndex].clear();
        }
        for (int i = 0; i < resultContent.length(); i++) {
            try {
                datas[screenIndex].add(new EmphasesServer().fromJson(resultContent.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        adapters[screenIndex] = new EmphasesAdapter(basicActivity, datas[screenIndex], basicActivity);
        contents[screenIndex].setAdapter(adapters[screenIndex]);
        contents[screenIndex].setMoreEnabled(adapters[screenIndex] != null && adapters[screenIndex].getCount() >= 10);
        contents[screenIndex].stopLoadNotice();
        return dataResult;
    }

    /**
     * True only when an active network exists and reports itself available; getActiveNetworkInfo
     * returns null when there is no active network.
     */
    private boolean checkDataNetworkState() {
        ConnectivityManager connectivityManager = (ConnectivityManager) basicActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetInfo != null) && activeNetInfo.isAvailable();
    }

    /**
     * Reloads the visible screen even if it is already displayed: prepareScreen runs on it first,
     * then the request goes out, with screen 2 in the "my road" state sent as index 5.
     */
    public void refreshListData(View v) {
        mWorkspace.prepareScreen(mWorkspace.getCurrentScreenIndex());
        if (mWorkspace.getCurrentScreenIndex() == 2 && lukuangstate == 0) {
            refreshScreenData(5);
        } else {
            refreshScreenData(mWorkspace.getCurrentScreenIndex());
        }
    }

    /**
     * Tab views in screen order; an id's position here is the screen index used by the arrays, the
     * workspace and the requests.
     */
    private int[] tabItemIDs = {
            R.id.ti_task,
            R.id.ti_notice,
            R.id.ti_road_dynamic,
            R.id.ti_maintain,
            R.id.ti_info
    };

    /**
     * Five, the number of screens inflated in initContent; the five-slot arrays above depend on
     * this count.
     */
    private final int MAX_SCREEN_COUNT = tabItemIDs.length;

    // 当前页面索引
    private int currentItemIndex = 0;

    /**
     * 改变的当前的bar和title
     *
     * @param index 新选中的bar索引 0 1 2 3 4
     */
    private void changgeSelectedItem(int index) {
        if (index < 0 || index >= tabItemIDs.length) {
            return;
        }
        //清除消息提示
        switch (index) {
            // Opening tabs 0, 3 and 4 resets their push counters under the keys Task, MaTain and
            // ZDGZ; tabs 1 and 2 keep theirs.
            case 0:
                GlobalData.getInstance().putPushNum("Task", 0);
                break;
            case 3:
                GlobalData.getInstance().putPushNum("MaTain", 0);
                break;
            case 4:
                GlobalData.getInstance().putPushNum("ZDGZ", 0);
                break;
            case 1:
            case 2:
                break;
            default:
                break;
        }
        // The data load starts before the selection moves, so currentItemIndex still names the
        // previous tab while the request is built.
        loadScreenData(index);
        ((TabItem) findViewByID(tabItemIDs[currentItemIndex])).setSelected(false);
        currentItemIndex = index;
        ((TabItem) findViewByID(tabItemIDs[currentItemIndex])).setSelected(true);
        // Menu and unhandled-record buttons follow the new tab; tabs 1 and 4 get null listeners
        // from both arrays.
        setOnMenuButtonClickListener(menuListers.get(index));
        setOnUnhandleClickListener(unhandlelisteners.get(index));
        // Count for the unhandled button: local tasks on tab 0, local road records on tab 2, and
        // the maintenance count on every other tab, 1 and 4 included.
        int count = 0;
        if (index == 0) {
            count = localTaskCount;
        } else if (index == 2) {
            count = localRoadDynamicCount;
        } else {
            count = localMaintainceCount;
        }
        setUnhandleCount(count);
    }

    /**
     * Finds the clicked view's position in tabItemIDs, then snaps the workspace there and selects
     * that tab; a view not in the list does nothing.
     */
    private View.OnClickListener tabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = 0;
            for (int id : tabItemIDs) {
                if (v.getId() == id) {
                    mWorkspace.snapToScreen(index);
                    changgeSelectedItem(index);
                }
                index++;
            }
        }
    };

    /**
     * Wires tab clicks, inflates one ScreenViewGroup per tab into the workspace with its pull/load
     * listener, and sets up the my/all road toggle.
     */
    @Override
    protected void initContent() {
        // 初始化TabItem
        for (int id : tabItemIDs) {
            TabItem item = (TabItem) findViewByID(id);
            findViewByID(id).setOnClickListener(tabOnClickListener);
        }

        if (mDisplayedScreen == null) {
            mDisplayedScreen = new ArrayList<>();
        }
        // Cleared so every screen is fetched afresh after the views are rebuilt.
        mDisplayedScreen.clear();
        mWorkspace = (Workspace) findViewByID(R.id.workspace_screen);
        LayoutInflater inflater = LayoutInflater.from(basicActivity);
        for (int i = 0; i < MAX_SCREEN_COUNT; i++) {
            contents[i] = (ScreenViewGroup) inflater.inflate(R.layout.message_center_content_screen, mWorkspace, false);
            contents[i].setIXListViewListener(xListeners[i]);
            mWorkspace.addView(contents[i]);
        }
        my_lukuang = (TextView) findViewByID(R.id.my_lukuang);
        all_lukuang = (TextView) findViewByID(R.id.all_lukuang);
        // Choosing "my road" restyles both toggles and reloads through index 5, which adds UserID
        // and pages with slot 5.
        my_lukuang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                my_lukuang.setTextColor(getResources().getColor(R.color.white));
                my_lukuang.setBackgroundColor(getResources().getColor(R.color.bg_lt_blue));
                all_lukuang.setTextColor(getResources().getColor(R.color.bg_dk_blue));
                all_lukuang.setBackgroundResource(R.drawable.tabs);
                lukuangstate = 0;
                refreshScreenData(5);
            }
        });
        // Choosing all roads reloads through index 2, with no UserID and paging with slot 2.
        all_lukuang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                my_lukuang.setTextColor(getResources().getColor(R.color.bg_dk_blue));
                my_lukuang.setBackgroundResource(R.drawable.tabs);
                all_lukuang.setTextColor(Color.WHITE);
                all_lukuang.setBackgroundColor(getResources().getColor(R.color.bg_lt_blue));
                lukuangstate = 1;
                refreshScreenData(2);
            }
        });
        // Swipes between screens reach OnTurnScreen through this registration.
        mWorkspace.setOnTurnScreenListener(this);
    }
    /**
     * 0 routes screen 2 requests and paging to index 5, 1 to index 2; starting at 0 means the road
     * tab first loads through index 5.
     */
    private int lukuangstate = 0;//0为我的路况，1为全部路况

    /**
     * Reads back the index refreshScreenData put in the params; requests sent as index 5 yield 2.
     */
    private int getScreenIndexFromRequest(OBHttpRequest request) {
        return request.getRequestParams().getInt("screenIndex");
    }

    /**
     * Opens TaskRoadMaintainAddOrUpdateFragment with null and the stored type; the constructor
     * gives tabs 0, 2 and 3 the types 3, 2 and 1.
     */
    private class MenuClickListener implements TitleBar.OnMenuButtonClickListener {
        private int type;

        public MenuClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onclick() {
            startFragment(new TaskRoadMaintainAddOrUpdateFragment(null, type), true, "MyTaskAddOrUpdateFragment", getRequestTag());

        }
    }


    /**
     * Opens TaskRoadMaintainLocalListFragment for the stored type when the title bar's
     * unhandled-record button is pressed.
     */
    private class UnhandleClickListener implements TitleBar.OnUnhandleButtonClickListener {
        private int type;

        public UnhandleClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onclick() {
            startFragment(new TaskRoadMaintainLocalListFragment(type), true, "TaskRoadMaintainLocalListFragment", getRequestTag());
        }

    }

    private SparseArray<TitleBar.OnMenuButtonClickListener> menuListers;
    private SparseArray<TitleBar.OnUnhandleButtonClickListener> unhandlelisteners;
    private TaskReplyInfoUploadEndReceiver mTaskReplyInfoUploadEndReceiver = null;

    /**
     * Builds the per-tab title bar listeners and the per-screen list listeners before any view
     * exists, so onActivityCreated, changgeSelectedItem and initContent can look them up by index.
     */
    public MessageCenterFragment(Bundle bundle) {
        super(R.layout.message_center_fragment, bundle);
        menuListers = new SparseArray<TitleBar.OnMenuButtonClickListener>(5);
        menuListers.append(0, new MenuClickListener(3));
        menuListers.append(1, null);
        menuListers.append(2, new MenuClickListener(2));
        menuListers.append(3, new MenuClickListener(1));
        menuListers.append(4, null);

        unhandlelisteners = new SparseArray<TitleBar.OnUnhandleButtonClickListener>(5);
        unhandlelisteners.append(0, new UnhandleClickListener(3));
        unhandlelisteners.append(1, null);
        unhandlelisteners.append(2, new UnhandleClickListener(2));
        unhandlelisteners.append(3, new UnhandleClickListener(1));
        unhandlelisteners.append(4, null);
        unhandlelisteners.append(5, new UnhandleClickListener(2));

        // Each listener captures its own screen index; for screen 2 lukuangstate is read at call
        // time, so one listener pages whichever road view is active.
        for (int i = 0; i < xListeners.length; i++) {
            final int index = i;
            xListeners[i] = new XListView.IXListViewListener() {

                /**
                 * 下啦刷新监听
                 */
                @Override
                public void onRefresh() {
                    // Pull-to-refresh steps back one page, stopping at 1, and reloads: on page 3
                    // it requests page 2, on page 1 it requests page 1 again.
                    if (index == 2 && lukuangstate == 0) {
                        if (currentPages[5] > 1) {
                            currentPages[5]--;
                        }
                    } else {
                        if (currentPages[index] > 1) {
                            currentPages[index]--;
                        }
                    }

                    if (index == 2 && lukuangstate == 0) {
                        refreshScreenData(5);
                    } else {
                        refreshScreenData(index);
                    }
                }

                /**
                 * 上啦刷新监听
                 */
                @Override
                public void onLoadMore() {
                    // Load-more runs only when the screen's adapter holds exactly
                    // Constants.PAGE_SIZE rows, meaning the last response was a full page; it then
                    // advances the page and requests it, replacing the shown rows.
                    if (adapters[index] == null || adapters[index].getCount() != Constants.PAGE_SIZE) {
                        return;
                    }

                    if (index == 2 && lukuangstate == 0) {
                        currentPages[5]++;
                    } else {
                        currentPages[index]++;
                    }

                    if (index == 2 && lukuangstate == 0) {
                        refreshScreenData(5);
                    } else {
                        refreshScreenData(index);
                    }
                }
            };
        }
    }

    /**
     * Applies a finished local count to the title bar only if its tab is still selected; message
     * codes 0, 2 and 3 are tab indices. Built with the no-argument constructor, it handles
     * messages on the looper of the thread that creates the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (currentItemIndex == 0) {
                        setOnUnhandleClickListener(unhandlelisteners.get(0));
                        setUnhandleCount(localTaskCount);
                    }
                    break;
                case 2:
                    if (currentItemIndex == 2) {
                        setOnUnhandleClickListener(unhandlelisteners.get(2));
                        setUnhandleCount(localRoadDynamicCount);
                    }
                    break;
                case 3:
                    if (currentItemIndex == 3) {
                        setOnUnhandleClickListener(unhandlelisteners.get(3));
                        setUnhandleCount(localMaintainceCount);
                    }
                    break;
            }
        }
    };

    /**
     * Local records with UploadState '0' per tab, filled by the loader chain and read by the
     * Handler and changgeSelectedItem; each is 0 until its load finishes.
     */
    private int localTaskCount;
    private int localRoadDynamicCount;
    private int localMaintainceCount;

    private void refreshLocalItemCount() {
        loadTaskCount();
    }

    /**
     * First link of the count chain: queries T_Business_TaskManage_Master for UploadState='0',
     * then stores the count, starts the road count and posts message 0; a null result counts as 0.
     */
    private void loadTaskCount() {
        Bundle bundle = new Bundle();
        bundle.putString(LocalDataLoader.TABLE_NAME, "T_Business_TaskManage_Master");
        bundle.putString(LocalDataLoader.SELECT, "UploadState='0'");

        new LocalDataLoader(basicActivity, bundle, MyTaskMasterInfo.class, new LocalDataLoader.OnExcuteEndListener() {

            @Override
            public void onExcuteEnd(List<Object> result) {
                localTaskCount = result == null ? 0 : result.size();
                loadRoadDynamicCount();
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Second link: same filter on the road-record table, then posts message 2 and starts the
     * maintenance count.
     */
    private void loadRoadDynamicCount() {
        Bundle bundle = new Bundle();
        bundle.putString(LocalDataLoader.TABLE_NAME, RoadDynamicInfo.TABLE_NAME);
        bundle.putString(LocalDataLoader.SELECT, "UploadState='0'");

        new LocalDataLoader(basicActivity, bundle, RoadDynamicInfo.class, new LocalDataLoader.OnExcuteEndListener() {

            @Override
            public void onExcuteEnd(List<Object> result) {
                localRoadDynamicCount = result == null ? 0 : result.size();
                mHandler.sendEmptyMessage(2);
                loadMaintainDynamicCount();
            }
        });
    }

    /**
     * Last link: counts maintenance records and posts message 3; each load starts only from the
     * previous one's callback, so the three run one after another.
     */
    private void loadMaintainDynamicCount() {
        Bundle bundle = new Bundle();
        bundle.putString(LocalDataLoader.TABLE_NAME, MaintainDynamicInfo.TABLE_NAME);
        bundle.putString(LocalDataLoader.SELECT, "UploadState='0'");

        new LocalDataLoader(basicActivity, bundle, MaintainDynamicInfo.class, new LocalDataLoader.OnExcuteEndListener() {

            @Override
            public void onExcuteEnd(List<Object> result) {
                localMaintainceCount = result == null ? 0 : result.size();
                mHandler.sendEmptyMessage(3);
            }
        });
    }

    @Override
    public void OnTurnScreen(int dir, int fromIndex, int toIndex) {
        loadScreenData(toIndex);
        changgeSelectedItem(toIndex);
    }

    @Override
    public String getRequestTag() {
        return "MessageCenterFragment";
    }

}
