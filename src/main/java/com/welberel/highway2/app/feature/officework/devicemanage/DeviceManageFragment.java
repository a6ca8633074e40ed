/*
 * Shows a paged, pull-to-refresh list of vehicles and their counts for a date range, fetched for
 * the logged-in user's organisation, and opens a track view for the tapped vehicle. The range is
 * either the current week or given by the caller, and it can be changed from date fields in a side
 * drawer. Every fetch goes through refreshScreenData, which builds a GET URL from startdate,
 * enddata and currentPage. The response returns through ParserAndProcessData with request index 1,
 * and processInfo turns it into row maps. currentPage, datas and adapter are shared across these
 * steps: page 1 rebuilds the list and later pages append to it.
 */
package com.welberel.highway2.app.feature.officework.devicemanage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.datepick.DateTimePickDialogUtil;
import com.welberel.highway2.app.customview.refresh.PullToRefreshBase;
import com.welberel.highway2.app.customview.refresh.PullToRefreshListView;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.XingshiZheng;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo.T_project_Hidden_Danger;
import com.welberel.highway2.app.feature.common.map.adapter.Guijiadapter;
import com.welberel.highway2.app.feature.common.map.fragment.ShebeiGuijiFragment;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceManageFragment extends OBHttpCommFragement {
    /**
     * Defaults the range to the current week: startdate is this week's Monday at 00:00:00 and
     * enddata is this moment plus one day, both formatted with Constants.zDateFormat.
     */
    public DeviceManageFragment(String organ){
        super(R.layout.lawopt_jianchalist_fragment,null);
        this.organ =organ;

        Calendar date = Calendar.getInstance();
        date.setTime(new Date());
        int day = date.get(Calendar.DAY_OF_WEEK);
        // Setting DAY_OF_WEEK to 2 (Calendar.MONDAY) moves within the calendar's current week, so
        // in a Sunday-first week a Sunday resolves to the following Monday. The branch below pulls
        // that case back seven days: if today is day 14 and a Sunday, Monday resolves to day 15
        // and then becomes day 8.
        date.set(Calendar.DAY_OF_WEEK, 2);

        if (day == Calendar.SUNDAY) {
            date.add(Calendar.DATE, -7);
        }else{
            // On any other day, adding zero keeps the Monday already set.
            date.add(Calendar.DATE, 0);
        }

        // Zeroes the time fields so the range starts at the beginning of Monday.
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        startdate = Constants.zDateFormat.format(date.getTime());

        // Resets to now and moves one day ahead, so the end lies past the whole of today; the time
        // of day is kept as it is.
        date.setTime(new Date());
        date.add(Calendar.DAY_OF_MONTH, 1);
        enddata = Constants.zDateFormat.format(date.getTime());
    }

    /**
     * Uses the caller's range as given; both strings are sent to the server and to the track view
     * without changes.
     */
    public DeviceManageFragment(String organ, String startdate, String enddata ) {
        super(R.layout.lawopt_jianchalist_fragment, null);
        this.organ =organ;
        this.startdate =startdate;
        this.enddata = enddata;
    }
    /**
     * Same as the range constructor, but se set to true makes initContent open the search drawer
     * once the views are built.
     */
    public DeviceManageFragment(String organ, String startdate, String enddata ,boolean se) {
        super(R.layout.lawopt_jianchalist_fragment, null);
        this.organ =organ;
        this.startdate =startdate;
        this.enddata = enddata;
        this.issousuoshow =se;
    }



    private String organ;
    /**
     * One-based page number; the request sends currentPage - 1, so page 1 asks for segment 0.
     */
    private int currentPage = 1;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    TextView tv_select_type;
    /**
     * Row maps shown by the list. The adapter is given this same list, so processInfo fills it in
     * place and only page 1 builds a new adapter.
     */
    private List<Object> datas = new ArrayList<>();
    private LoadingDialog loaddialog;

    private int searchindex = 0;
    private int allcount = 0;
    private int searchWay = 0;
    private String searchStr = "";

    private DrawerLayout drawer_layout;
    private LinearLayout users_menu_lin;
    private Spinner select_state,select_czstate;
    private EditText title_search,et_start_time,et_end_time;
    Spinner select_road;
    private Spinner select_rwdwxtype,select_xdztbs;
    private String searchRoad="";
    private String searchWXType="";

    private Spinner search_item;
    private InfoSpinnerAdapter stateAdapter;
    private String[] statearry;
    private List<Object> data = new ArrayList<Object>();
    private List infolist = new ArrayList();
    DateTimePickDialogUtil dateTimePicKDialog;
    /**
     * First and last visible positions, updated by the scroll listener that is installed after
     * each response.
     */
    private int start_index;
    private int end_index;
    private Guijiadapter adapter;
    private LinearLayout shebei_menu_lin;
    private Animation alpain;
    private Animation alpaout;
    private boolean iscliked;
    String organid;

    /**
     * Range bounds sent with every request and passed to the track view; the search button
     * overwrites them with the drawer's date fields.
     */
    String startdate;
    String enddata;
    private boolean issousuoshow;


    /**
     * Sets the title and makes the title bar's menu button toggle the search drawer; the toggle
     * uses drawer_layout and users_menu_lin, which initContent assigns.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        statearry = getResources().getStringArray(R.array.yinhuan_state);

        setTitle("车辆检查情况（本周）");
        setMenuButtonIconDrawable(getResources().getDrawable(R.drawable.chat_icon_search_interest_group));
        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
            @Override
            public void onclick() {
                if (drawer_layout.isDrawerOpen(users_menu_lin)) {
                    drawer_layout.closeDrawers();
                } else {
                    drawer_layout.openDrawer(users_menu_lin);
                }
            }
        });

    }

    /**
     * Builds the list, drawer and date fields and starts loading. The loading dialog is handed the
     * HTTP provider and this fragment's request tag.
     */
    @Override
    protected void initContent() {
        super.initContent();
        loaddialog= new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());

        alpaout = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_out);
        alpain = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_in);
        mPullListView = (PullToRefreshListView) findViewByID(R.id.pulllistview);
        // More rows load when the list is scrolled to its end, not through a pull-up gesture.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mListView = mPullListView.getRefreshableView();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows are the maps built in processInfo, so the vi_code key identifies the
                // vehicle; it is passed to the track fragment together with the current range.
                final String vi_code = ((Map) adapterView.getItemAtPosition(i)).get("vi_code").toString();
                startFragment(new ShebeiGuijiFragment(vi_code,startdate,enddata), true, "TufaListFragment", getRequestTag());
            }
        });
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 1 makes processInfo clear datas and bind a new adapter
                // instead of appending.
                mPullListView.onPullUpRefreshComplete();
                if (currentPage > 1) {
                    currentPage = 1;
                }
                // 这里下拉刷新做的是刷新全部
                refreshScreenData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullListView.onPullUpRefreshComplete();
                // 仅当Adapter中的数据不少于一页时,才会执行加载更多
                if (adapter == null
                        || adapter.getCount() < Constants.PAGE_SIZE) {
                    return;
                }
                // Next page; processInfo appends these rows because currentPage is now above 1.
                currentPage++;
                refreshScreenData();
            }
        });

        mPullListView.doPullRefreshing(true, 0);

        // 设置最后一次更新时间
        setLastUpdateTime();




        ArrayList list = new ArrayList();
        list.add("请选择");

        for (XingshiZheng.CarType carType : XingshiZheng.CarType.values()) {
            list.add(carType.toString());
        }
        ArrayAdapter jsAdapter = new ArrayAdapter(getActivity(), R.layout.simple_spinner_item, list);




        drawer_layout = (DrawerLayout) findViewByID(R.id.drawer_layout);
        users_menu_lin = (LinearLayout) findViewByID(R.id.users_menu_lin);

        search_btn = (TextView) findViewByID(R.id.search_btn);
        tv_select_type = (TextView) findViewByID(R.id.tv_select_type);
        tv_select_type.setText("");

        select_road = (Spinner) findViewByID(R.id.select_road);
        // Road filtering is not offered here, so the road spinner is hidden.
        select_road.setVisibility(View.GONE);

        search_btn.setOnClickListener(onclicklistener);

        et_start_time = (EditText) findViewByID(R.id.et_start_time);
        et_end_time = (EditText) findViewByID(R.id.et_end_time);
        // Touching either date field opens the date-time picker bound to that field; see
        // onTouchListener.
        et_end_time.setOnTouchListener(onTouchListener);
        et_start_time.setOnTouchListener(onTouchListener);



        // Requests the current page with the default or given range.
        refreshScreenData();

        if(issousuoshow) drawer_layout.openDrawer(users_menu_lin);

    }



    /**
     * Sends the list request as a GET with index 1, which ParserAndProcessData routes to
     * processInfo. The URL appends the user's URL-encoded organisation name, a fixed 0, the
     * encoded start and end, the zero-based page and a size of 10, joined by '&'. For example,
     * page 3 ends in '&2&10'. The dialog is shown only if it is not already up.
     */
    private void refreshScreenData() {

        String urlstr = ServerInfo.Server_cims_getvpsguijibyorgan+GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getOrganName())+
                "&0&"+GlobalData.getInstance().toURLEncoded(startdate)+"&"+GlobalData.getInstance().toURLEncoded(enddata)+"&"+(currentPage - 1)+"&10";
        Log. i(getTag().toString(),urlstr);
        this.sendObHttpRequestget(getObHttpCommProvider(this), 1, urlstr, getRequestTag());

        if(loaddialog!=null&&!loaddialog.isShowing()) loaddialog.show();
    }


    /**
     * 设置最后一次更新时间
     */
    private void setLastUpdateTime() {
        // The pull header shows the current time as the last update.
        String text = formatDateTime(System
                .currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    /**
     * 格式化时间,0时返回空字符串
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return Constants.zDateFormat.format(new Date(
                time));
    }

    /**
     * Routes each response by the index parameter that refreshScreenData set. The loading dialog
     * is dismissed first for every index, and any index other than 1 returns DR_NORMAL_DATA
     * without touching the list.
     */
    @Override
    protected OBHttpCommFragement.DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        OBHttpCommFragement.DataResult result = OBHttpCommFragement.DataResult.DR_NORMAL_DATA;
        final int indextmp = request.getRequestParams().getInt("index");

        if(loaddialog!=null&&loaddialog.isShowing()) loaddialog.dismiss();

        switch (indextmp) {
            case 1:
                result = processInfo(request, response);
                // Ends the pull-down animation and stamps the update time only after the rows are
                // bound.
                mPullListView.onPullDownRefreshComplete();
                setLastUpdateTime();



                // Each response installs a new scroll listener in place of the previous one. It
                // only logs scroll states and records the visible range in start_index and
                // end_index.
                mPullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                        if (adapter != null) {
                            switch (scrollState) {
                                // 当不滚动时
                                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                                    break;
                                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                                    Log.e(getRequestTag(), "滚动中");
                                    break;
                                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                                    Log.e(getRequestTag(), "滚动中");
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onScroll(final AbsListView view, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {

                        start_index = firstVisibleItem;
                        // Read from mListView rather than derived from visibleItemCount, so it
                        // gives the list position of the last visible row.
                        end_index = mListView.getLastVisiblePosition();

                        if (adapter != null) {
                        }
                    }




                });

                break;
            default:
                break;
        }
        return result;
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Parses ResponseMsg as a JSON object and reads its result array; each element becomes a map
     * with carnumber, count (0 when absent, through optInt), vi_code and useorgan. A bad element
     * is logged and skipped. A JSONException on the outer object is logged, the list is left
     * unchanged and DR_NORMAL_DATA is still returned.
     */
    private DataResult processInfo(OBHttpRequest request, OBHttpResponse response) {
        OBHttpCommFragement.DataResult result = OBHttpCommFragement.DataResult.DR_NORMAL_DATA;
        try {
            String rsp = response.getResponseData().getString("ResponseMsg");
            JSONObject rspobj = new JSONObject(rsp);
            Log.e(getRequestTag(), rspobj.toString());

            JSONArray array = rspobj.getJSONArray("result");

            if (array == null) {
                mListView.setAdapter(null);
                return OBHttpCommFragement.DataResult.DR_EMPTY_DATA_RECORD;
            }

            if (datas == null) {
                datas = new ArrayList<>();
            }else{
                // Page 1 replaces the rows, while later pages keep them and append.
                if(currentPage<=1)datas.clear();
            }
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject jasonobj = array.getJSONObject(i);
                    Map map = new HashMap();
                    map.put("carnumber", jasonobj.optString("carnumber"));
                    map.put("count", jasonobj.optInt("count"));
                    map.put("vi_code", jasonobj.optString("vi_code"));
                    map.put("useorgan", jasonobj.optString("useorgan"));
                    datas.add(map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Page 1 binds a fresh adapter over datas; later pages only notify, because the
            // adapter already holds the same list.
            if (currentPage <= 1) {
                adapter = new Guijiadapter(HighwayApplication.getInstance(), basicActivity, datas);
                mListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // More data is expected only when a full 10 rows came back: 10 rows keeps scroll
            // loading on, while 6 turns it off.
            mPullListView.setHasMoreData(adapter != null && array.length() >= 10 ? true : false);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Back finishes the whole host activity, and the key is then still passed on to the base
     * class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fixed tag passed with every request, to the loading dialog and to startFragment, and also
     * used as the log tag.
     */
    @Override
    public String getRequestTag() {
        return "YinhuanListFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }



    TextView search_btn;

    /**
     * Search applies the drawer's dates: it restarts at page 1 so that the result replaces the
     * list, trims both fields and reloads; an empty field is sent as an empty string.
     */
    View.OnClickListener onclicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.search_btn:
                    currentPage = 1;
                    startdate=    et_start_time.getText().toString().trim();
                    enddata=    et_end_time.getText().toString().trim();
                    refreshScreenData();

                    if (drawer_layout.isOpaque()) {
                        drawer_layout.closeDrawers();
                    }
                    break;
            }
        }
    };

    /**
     * A new picker, seeded with today's date in Constants.CHDateFormat, is created on every touch
     * event, but only ACTION_DOWN opens it, bound to the touched field. Returning false lets the
     * field handle the event as usual.
     */
    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent e) {

            dateTimePicKDialog = new DateTimePickDialogUtil(
                    basicActivity,  Constants.CHDateFormat.format(new Date()));
            switch (v.getId()) {
                case R.id.et_start_time : // 日期选择框
                    if (e.getAction() == MotionEvent.ACTION_DOWN) {
                        dateTimePicKDialog.dateTimePicKDialog(
                                et_start_time);
                    }
                    break;
                case R.id.et_end_time : // 日期选择框
                    if (e.getAction() == MotionEvent.ACTION_DOWN) {
                        dateTimePicKDialog.dateTimePicKDialog(
                                et_end_time);
                    }
                    break;

                default:
                    break;
            }
            return false;
        }
    };

    Set<String> photoUrls;
    int searchState;
    int state;
    T_project_Hidden_Danger yinhuaninfo;
    String cartype="";




}
