/*
 * Loads and shows, page by page, the vehicles inspected for one organisation code within a date
 * range. A constructor fixes the range, and initContent builds the pull-to-refresh list and a
 * drawer with a car-type spinner and two date fields. refreshScreenData posts a JSON parameter
 * array under request index 1, and ParserAndProcessData routes that reply to processInfo, which
 * rebuilds or extends the shared row list. currentPage decides whether a reply replaces the rows
 * (page 1) or is appended. Searching resets to page 1, and tapping a row opens a detail list for
 * that car with the current dates.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.fragment;

import android.os.Bundle;
import android.util.Log;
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
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.adapter.LawoptjianchaAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.XingshiZheng;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo.T_project_Hidden_Danger;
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

/**
 * Warnings are suppressed for the whole class, which mixes raw Map rows with typed view fields.
 */
@SuppressWarnings("all")
public class LawoptjianchalistFragment extends OBHttpCommFragement {

    private EditText et_end_time;
    private EditText et_start_time;
    String startdate;
    String enddata;
    DateTimePickDialogUtil dateTimePicKDialog;
    private String organ;
    /**
     * Car-type filter sent to the server; empty or the spinner placeholder means no type filter.
     */
    String cartype="";
    private LoadingDialog loaddialog;
    /**
     * One-based page counter; the request sends it as a zero-based index.
     */
    private int currentPage = 1;
    /**
     * Rows parsed from replies; the adapter is built over this same list, so appending and
     * notifying is enough for later pages.
     */
    private List<Map> datas=new ArrayList<Map>();
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    /**
     * start_index and end_index only record the first and last visible rows, updated by the scroll
     * listener set in ParserAndProcessData.
     */
    private  int start_index;
    private  int end_index;
    private LawoptjianchaAdapter adapter;
    private int searchindex=0;
    private int allcount=0;
    private int searchWay = 0;
    private String searchStr = "";
    private String searchRoad = "";
    private String searchWXType = "";
    private List<Object> data = new ArrayList<>();
    private List infolist = new ArrayList<>();
    private boolean iscliked;
    String organid;
    int searchState;
    int state;
    Spinner select_road;
    /**
     * When true, the filter drawer is opened as soon as the content is built.
     */
    private boolean issousuoshow;

    /**
     * Default range runs from Monday 00:00:00 of the current week to the same time tomorrow.
     * Setting DAY_OF_WEEK to MONDAY moves within the calendar's own week. In a week starting on
     * Sunday, a Sunday would jump forward to the next day, so seven days are taken off to reach
     * the Monday six days earlier; the else branch adds nothing.
     */
    public LawoptjianchalistFragment(String organ) {
        super(R.layout.lawopt_jianchalist_fragment, null);
        this.organ=organ;
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date());
        int day = instance.get(Calendar.DAY_OF_WEEK);
        instance.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        if (day == Calendar.SUNDAY && instance.getFirstDayOfWeek() != Calendar.MONDAY)
            instance.add(Calendar.DAY_OF_MONTH, - 7);
        else
            instance.add(Calendar.DAY_OF_MONTH, 0);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        startdate=Constants.zDateFormat.format(instance.getTime());
        instance.setTime(new Date()); //设置当前日期
        instance.add(Calendar.DATE, 1); //日期加1(增加一个天，时分秒也会相应变化,比如时分秒是12：13：14，增加一个天后，时分秒还是12：13：14)
        enddata=Constants.zDateFormat.format(instance.getTime());//这就是增加一个天后的日期
    }

    /**
     * Uses the caller's dates as they are, with no check of their format.
     */
    public LawoptjianchalistFragment(String organ,String startdate,String enddata)
    {
        super(R.layout.lawopt_jianchalist_fragment, null);
        this.organ=organ;
        this.startdate=startdate;
        this.enddata=enddata;
    }
    /**
     * Same as the two-date constructor, but it also asks for the filter drawer to open after
     * initContent.
     */
    public LawoptjianchalistFragment(String organ,String startdate,String enddata,boolean issousuoshow)
    {
        super(R.layout.lawopt_jianchalist_fragment, null);
        this.organ=organ;
        this.startdate=startdate;
        this.enddata=enddata;
        this.issousuoshow=issousuoshow;

    }



    TextView search_btn;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        statearry=getResources().getStringArray(R.array.yinhuan_state);
        setTitle("车辆检查情况（本周）");
        setMenuButtonIconDrawable(getResources().getDrawable(R.drawable.chat_icon_search_interest_group));
        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
            @Override
            public void onclick() {
                // Toggles the filter drawer; it needs drawer_layout and users_menu_lin, which
                // initContent finds.
                if (drawer_layout.isDrawerOpen(users_menu_lin))
                    drawer_layout.closeDrawers();
                else
                    drawer_layout.openDrawer(users_menu_lin);
            }
        });
    }

    @Override
    protected void initContent() {
        super.initContent();
        loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        // The dialog gets the HTTP provider and this fragment's request tag, the same tag every
        // list request is sent with.
        loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), this.getRequestTag());
        alpaout = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_out);
        alpain = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_in);

        mPullListView = (PullToRefreshListView) findViewByID(R.id.pulllistview);
        // Pull-up loading is off and scroll loading is on, so the next page comes from reaching
        // the list end, not from pulling.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mListView = mPullListView.getRefreshableView();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each item is a Map built in processInfo; CarId and CarNum were stored with
                // optString, so they are present as strings.
                Map itemAtPosition = (Map) adapterView.getItemAtPosition(i);
                String carId = itemAtPosition.get("CarId").toString();
                String carNum = itemAtPosition.get("CarNum").toString();
                startFragment(new LawoptJianchaInfolistFragment(carId,carNum,startdate,enddata), true, "TufaListFragment", getRequestTag());
            }
        });
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Do work to refresh the list here.
                mPullListView.onPullUpRefreshComplete();
                // A pull-down always goes back to page 1, so processInfo clears the rows and
                // builds a new adapter.
                if (currentPage > 1)
                    currentPage = 1;
                refreshScreenData(cartype);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Do work to refresh the list here.

                mPullListView.onPullUpRefreshComplete();
                // No next page is asked for until something is loaded and the rows so far reach
                // Constants.PAGE_SIZE.
                if (adapter == null || adapter.getCount() < Constants.PAGE_SIZE) {
                    return;
                }
                // Incremented before the request, so processInfo sees a page above 1 and appends
                // instead of clearing.
                ++currentPage;
                refreshScreenData(cartype);

            }
        });
        mPullListView.doPullRefreshing(true, 0);
        setLastUpdateTime();

        // The placeholder "请选择" comes first, then each CarType name; refreshScreenData treats the
        // placeholder as no filter.
        List<String> data=new ArrayList<>();
        data.add("请选择");
        for (XingshiZheng.CarType danxianType : XingshiZheng.CarType.values()) {
            data.add(danxianType.toString());
        }
        ArrayAdapter < String > data_adapter = new ArrayAdapter <> ( getActivity(), R.layout.simple_spinner_item, data);
        drawer_layout=(DrawerLayout)findViewByID(R.id.drawer_layout);
        users_menu_lin=(LinearLayout)findViewByID(R.id.users_menu_lin);
        search_btn=(TextView) findViewByID( R.id.search_btn);
        tv_select_type=(TextView) findViewByID( R.id.tv_select_type);
        tv_select_type.setText("车辆类型");
        select_road=(Spinner) findViewByID( R.id.select_road);
        select_road.setAdapter(data_adapter);
        search_btn.setOnClickListener(onclicklistener);


        et_start_time = (EditText) this.findViewByID(R.id.et_start_time);
        et_end_time = (EditText) this.findViewByID(R.id.et_end_time);

        et_end_time.setOnTouchListener(onTouchListener);
        et_start_time.setOnTouchListener(onTouchListener);
        // Also sends a request straight away with the current range and an empty type filter.
        refreshScreenData(cartype);
        if(issousuoshow)
            drawer_layout.openDrawer(users_menu_lin);
    }

    /**
     * The parameter order is start date, end date, organ, an optional car type, a scope flag, a
     * zero-based page index and a page size of 10. For example, page 2 with type 轿车 for the user's
     * own organ sends [start, end, organ, "轿车", 1, 1, 10] to the by-type URL.
     */
    private void refreshScreenData(String cartype) {

        String url= ServerInfo.SERVER_GET_chelianginfolist;
        JSONArray params=new JSONArray();
        params.put(this.startdate);
        params.put(this.enddata);
        params.put(this.organ);

        if(cartype.length()>0&&!cartype.equals("请选择")){
            params.put(cartype);
            url=ServerInfo.SERVER_GET_chelianginfolistbytype;
        }

        // The scope flag is 1 when the shown organ equals the logged-in user's organ code, and 0
        // otherwise.
        if(GlobalData.getInstance().getUserInfo().getOrganStrucCode().equals(this.organ))
            params.put(1);//全部
        else
            params.put(0);//当前营业所的
        params.put(this.currentPage - 1);
        params.put(10);
        JSONObject json = new JSONObject();
        try {
            json.put("incpic", 0);
            json.put("Parameter",  params);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Index 1 is the only value ParserAndProcessData handles, so it sends the reply to
        // processInfo.
        sendObHttpRequest(getObHttpCommProvider(this), json, 1,
                url, this.getRequestTag());
        // The dialog is shown after sending and dismissed when any reply is parsed.
        if (loaddialog != null && !loaddialog.isShowing()) {

            loaddialog.show();
        }

    }



    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }
    private String formatDateTime(long time) {
        // A zero time yields an empty label instead of the epoch date.
        if (0 == time) {
            return "";
        }

        return Constants.zDateFormat.format(new Date(time));
    }
    private InfoSpinnerAdapter stateAdapter;
    TextView tv_select_type;
    private Spinner select_czstate;
    private Spinner select_state;
    private Spinner select_rwdwxtype;

    private Spinner search_item;
    private EditText title_search;
    private LinearLayout shebei_menu_lin;
    private DrawerLayout drawer_layout;
    private LinearLayout users_menu_lin;
    private Animation alpain;
    private Animation alpaout;
    private String[] statearry;
    private Spinner select_xdztbs;


    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest httpRequest, OBHttpResponse httpResponse) {

        DataResult result = DataResult.DR_NORMAL_DATA;

        // Any index other than 1 just dismisses the dialog and returns DR_NORMAL_DATA.
        int index = httpRequest.getRequestParams().getInt("index");
        if (loaddialog != null && loaddialog.isShowing()) {
            loaddialog.dismiss();
        }
        switch (index) {
            case 1:
                result = processInfo(httpRequest, httpResponse);
                this.mPullListView.onPullDownRefreshComplete();
                setLastUpdateTime();
                // A new scroll listener replaces the old one on each list reply; it only logs
                // scrolling and records visible positions.
                mPullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int i) {
                        if (adapter == null) {
                            return;
                        }
                        switch (i) {
                            case SCROLL_STATE_TOUCH_SCROLL: {
                                Log.e(getRequestTag(), "滚动中");
                            }
                            break;
                            case SCROLL_STATE_FLING: {
                                Log.e(getRequestTag(), "滚动中");
                            }
                            break;
                         }
                    }
                    @Override
                    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                        start_index = i;
                        end_index = mListView.getLastVisiblePosition();
                    }
                });
                break;

            }
        return result;
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    Set<String> photoUrls;
    T_project_Hidden_Danger yinhuaninfo;

    private DataResult processInfo(OBHttpRequest request, OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        try {
            // ResponseMsg holds JSON as a string, so it is parsed a second time to reach "result".
            JSONObject ReturnJson = new JSONObject(response.getResponseData().getString(
                    "ResponseMsg"));
            Log.e(getRequestTag(), ReturnJson.toString());
            // getJSONArray throws JSONException when "result" is absent or not an array; the outer
            // catch then leaves the list as it was and returns DR_NORMAL_DATA.
            JSONArray reslist = ReturnJson
                    .getJSONArray("result");

            if (reslist == null) {
                mListView.setAdapter(null);
                return DataResult.DR_EMPTY_DATA_RECORD;
            }

            // Page 1 replaces all rows; later pages are appended after the existing ones.
            if (datas == null) {
                datas=new ArrayList<>();
            } else if (currentPage <= 1) {
                datas.clear();
            }
            JSONObject info=null;
            for(int i=0;i<reslist.length();i++) {
                // A bad entry is skipped alone, so the other rows of the page are still added.
                try {
                    info = reslist.getJSONObject(i);
                    Map map=new HashMap();
                    map.put("CarNum",info.optString("CarNum") );
                    map.put("CarType",info.optString("CarType") );
                    map.put("CarId",info.optString("CarId") );
                    // A missing count becomes 0 through optInt, and missing text fields become
                    // empty strings through optString.
                    map.put("weizhangcount",info.optInt("weizhangcount") );
                    datas.add(map);

                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Page 1 binds a fresh adapter; later pages only notify, because the adapter already
            // holds datas.
            if (currentPage <= 1) {

                adapter = new LawoptjianchaAdapter(HighwayApplication.getInstance(), basicActivity, datas);
                mListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // More data is assumed only when a full page of 10 came back: 10 rows allow another
            // load, 6 rows end it.
            this.mPullListView.setHasMoreData(adapter != null &&  reslist.length() >= 10);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // A new picker is made on every touch, seeded with today in CHDateFormat.
            dateTimePicKDialog = new DateTimePickDialogUtil( basicActivity, Constants.CHDateFormat.format(new Date()));
            switch (v.getId()) {
                case R.id.et_start_time:
                    // The picker opens only on ACTION_DOWN, so one tap opens one dialog and not
                    // one per move or up event.
                    if ( event.getAction() == MotionEvent.ACTION_DOWN) {
                        dateTimePicKDialog.dateTimePicKDialog( et_start_time);
                    }
                    break;
                case R.id.et_end_time:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dateTimePicKDialog.dateTimePicKDialog( et_end_time);
                        break;
                    }
            }
            // Returning false leaves the touch unconsumed, so the EditText still gets its normal
            // handling.
            return false;
        }
    };

    View.OnClickListener onclicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch ( v.getId()) {
                case  R.id.search_btn:
                    // Spinner labels are mapped to the type strings sent to the server, so 货运车辆 is
                    // sent as 货车. Any other label, the placeholder included, passes through, and
                    // refreshScreenData drops the placeholder.
                    String show = (String) select_road.getSelectedItem();
                    if(XingshiZheng.CarType.货运车辆.toString().equals(show)){
                        cartype="货车";
                    }
                    else if(XingshiZheng.CarType.面包车.toString().equals(show)){
                        cartype="面包车";
                    }
                    else if(XingshiZheng.CarType.轿车.toString().equals(show)) {
                        cartype="轿车";
                    }
                    else{
                        cartype=show;
                    }
                    // Page 1 makes the reply replace the rows rather than append to them.
                    currentPage = 1;
                    // The dates are taken from the fields as typed and trimmed. A non-empty field
                    // replaces the request date, which is also passed on to the detail screen; an
                    // empty field keeps the current date.
                    String startText=et_start_time.getText().toString().trim();
                    String endText=et_end_time.getText().toString().trim();
                    if(startText.length()>0)
                        startdate=startText;
                    if(endText.length()>0)
                        enddata=endText;
                    // The request goes out before the drawer closes, with the new type and dates.
                    refreshScreenData(cartype);
                    if (drawer_layout.isDrawerOpen(users_menu_lin)) {
                        drawer_layout.closeDrawers();
                    }
                    break;
            }
        }
    };

    @Override
    public String getRequestTag() {
        // The same tag labels requests, the loading dialog's cancel hook, log lines and the detail
        // fragment push.
        return "YinhuanListFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        // Id of the title bar view used by the base fragment.
        return R.id.title_bar;
    }
}
