/*
 * Shows a paged, pull-to-refresh list of hidden-danger records and a side drawer of search
 * filters, backed by HTTP GET requests. Each request carries an "index" number, and
 * ParserAndProcessData branches on it: 1 is a page of the list, 2 is one record's detail, and 3 is
 * the summary counts. Paging state (currentPage, searchState, searchRoad, the date range and the
 * own-records flag) lives in fields. The search button, the pull gestures and the state spinner
 * listener all rebuild the same query from these fields through refreshScreenData. List pages
 * either replace datas (page 1) or append to it, and one YInhuanMessageAdapter is shared across
 * pages. While the list scrolls, image downloads for rows outside the visible range are cancelled.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.drawerlayout.widget.DrawerLayout;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;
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
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.adapter.YInhuanMessageAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo.T_project_Hidden_Danger;
import com.welberel.highway2.app.util.LoadingDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YinhuanListFragment extends OBHttpCommFragement {

    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private BaseAdapter adapter;
    /**
     * One-based page number sent with each list request; it is reset to 1 for every new search or
     * pull-down and raised only by load-more.
     */
    private int currentPage = 1;
    /**
     * All records loaded so far across pages; the list adapter is built over this same list, so
     * appending to it and notifying shows new rows.
     */
    private List<Object> datas = new ArrayList<>();
    /**
     * The fields search state, the chosen status, the text of "my records" and the rest follow a
     * scheme: state is the value picked in the drawer, and searchState is the one that paging
     * requests reuse.
     */
    private int searchindex = 0;
    private int allcount = 0;
    /**
     * Holds the labels for the state spinner adapter; it takes the yinhuan_state array from its
     * second entry on.
     */
    private int searchWay = 0;
    private String searchStr = "";
    private String searchRoad = "";
    private String searchWXType = "";
    private List<Object> data = new ArrayList<>();

    private TextView search_btn;
    private Spinner select_road;// 线路

    private DrawerLayout drawer_layout;
    private LinearLayout users_menu_lin;
    RadioButton rb_dengji, rb_sczg, rb_yisongda, rb_yswc;
    /**
     * The four status radio buttons in drawer order; myonclickListener walks this list to keep at
     * most one of them checked.
     */
    List<RadioButton> stateview = new ArrayList<>();
    /**
     * View id of the status button the user last checked by clicking, or 0 when the user has
     * cleared the choice by clicking it again.
     */
    int selectid;
    int selectwcid;
    private LoadingDialog loaddialog;
    DateTimePickDialogUtil dateTimePicKDialog;
    private EditText et_start_time, et_end_time;
    String[] stringstate;
    private Animation alpaout, alpain;
    /**
     * Status filter value: 1 to 4 select one status, and 5 or more means no status filter, in both
     * the title and the request URL.
     */
    int state;
    int searchState;
    TextView tv_zhenggai, tv_songda, tv_yanshou, tv_nodata, tv_dengji;
    private String organ;
    boolean issousuoshow;
    Date startdate, enddate;// 时间
    ToggleButton btn_wofabu;
    boolean iswofabu;
    // 详情--------------------------------------
    T_project_Hidden_Danger yinhuaninfo;
    /**
     * Values placed on the detail object built from an index 2 response, overriding what that
     * response row holds.
     */
    String yhdtypename, currentid, direction, roadname, createorgan, username;
    private boolean iscliked;
    Set<String> photoUrls;
    /**
     * First and last visible list positions from the latest scroll event; image downloads for rows
     * outside this range are cancelled.
     */
    private int start_index;
    private int end_index;// 页面结束位置
    private String[] statearry;

    /**
     * The Integer argument is unboxed into the int field, so a null state throws a
     * NullPointerException here.
     */
    public YinhuanListFragment(String organ, Integer state) {
        super(R.layout.yinhuan_list_fragment, null);
        this.organ = organ;
        this.state = state;
        this.searchState = state;
    }

    /**
     * Same as the other constructor, but isshow set to true makes initContent open the filter
     * drawer straight away.
     */
    public YinhuanListFragment(String organ, int state, boolean isshow) {
        super(R.layout.yinhuan_list_fragment, null);
        this.organ = organ;
        this.state = state;
        this.searchState = state;
        this.issousuoshow = isshow;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the title bar menu icon that onActivityCreated set.
        this.setMenuButtonIconDrawable(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the flag that the detail branch of ParserAndProcessData also clears after it
        // opens a record.
        iscliked = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        statearry = getResources().getStringArray(R.array.yinhuan_state);
        // States 0 to 4 add the matching yinhuan_state label to the title; larger values, such as
        // the no-filter value 5, show the plain title.
        if (state < 5) {
            setTitle("隐患点查询" + stringstate[state]);
        } else {
            setTitle("隐患点查询");
        }
        setMenuButtonIconDrawable(this.getResources().getDrawable(R.drawable.shaixuan_white));
        this.setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
            @Override
            public void onclick() {
                // 判断抽屉菜单是否打开
                if (drawer_layout.isDrawerOpen(users_menu_lin)) {
                    drawer_layout.closeDrawers();
                } else {
                    drawer_layout.openDrawer(users_menu_lin);
                }
            }
        });
    }

    // 页面初始化视图
    @Override
    protected void initContent() {
        super.initContent();
        // The loading dialog is bound to the request tag, so dismissing it can cancel this
        // fragment's pending HTTP posts.
        loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loaddialog.setcanclHttpPost((OBHttpCommProvider) this.getOBHttpCommProvider(), getRequestTag());

        alpaout = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_out);
        alpain = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_in);

        tv_nodata = (TextView) this.findViewByID(R.id.tv_nodata);
        tv_zhenggai = (TextView) this.findViewByID(R.id.tv_zhenggai);
        tv_songda = (TextView) this.findViewByID(R.id.tv_songda);
        tv_yanshou = (TextView) this.findViewByID(R.id.tv_yanshou);
        tv_dengji = (TextView) this.findViewByID(R.id.tv_dengji);
        tv_dengji.setOnClickListener(onClickListener);

        Calendar cal = Calendar.getInstance();
        // The default start date is the first day of the current year, at the current time of day;
        // the default end is now. The search button replaces either one only when its text box is
        // filled.
        cal.set(Calendar.DAY_OF_YEAR, 1);
        startdate = cal.getTime();
        enddate = new Date();
        drawer_layout = (DrawerLayout) this.findViewByID(R.id.drawer_layout);
        rb_dengji = (RadioButton) this.findViewByID(R.id.rb_dengji);
        rb_sczg = (RadioButton) this.findViewByID(R.id.rb_sczg);
        rb_yisongda = (RadioButton) this.findViewByID(R.id.rb_yisongda);
        rb_yswc = (RadioButton) this.findViewByID(R.id.rb_yswc);

        stateview.add(rb_dengji);
        stateview.add(rb_sczg);
        stateview.add(rb_yisongda);
        stateview.add(rb_yswc);

        // Each status button has both a click listener and a checked-change listener. The click
        // listener lets a second click on the same button clear it, and the checked-change
        // listener unchecks the other three.
        rb_dengji.setOnClickListener(myonclickListener);
        rb_sczg.setOnClickListener(myonclickListener);
        rb_yisongda.setOnClickListener(myonclickListener);
        rb_yswc.setOnClickListener(myonclickListener);
        btn_wofabu = (ToggleButton) this.findViewByID(R.id.btn_wofabu);

        rb_dengji.setOnCheckedChangeListener(myCheckedChangeListener);
        rb_yisongda.setOnCheckedChangeListener(myCheckedChangeListener);
        rb_yswc.setOnCheckedChangeListener(myCheckedChangeListener);
        rb_sczg.setOnCheckedChangeListener(myCheckedChangeListener);
        btn_wofabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only restyles the toggle; its checked state is read into iswofabu when the
                // search button is pressed.
                if (btn_wofabu.isChecked()){
                    btn_wofabu.setBackgroundResource(R.drawable.yinhuan_shuaixuan_redio);
                }else {
                    btn_wofabu.setBackgroundResource(R.color.gray_light);
                }
            }
        });
        // 将刷新与加载更多合为一个控件
        mPullListView = (PullToRefreshListView) this.findViewByID(R.id.pulllistview);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mListView = mPullListView.getRefreshableView();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                T_project_Hidden_Danger item = (T_project_Hidden_Danger) parent.getItemAtPosition(position);
                startFragment(new YinhuanDetaileFragment(item), true, "YinhuanDetaileFragment", getRequestTag());

            }
        });

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 1 with the last used filters, so the response
                // handler clears datas and builds a new adapter.
                mPullListView.onPullUpRefreshComplete();
                if (currentPage > 1) {
                    currentPage = 1;
                }
                refreshScreenData(searchState, searchRoad);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullListView.onPullUpRefreshComplete();
                // Load-more is skipped before any page has loaded, or when fewer than PAGE_SIZE
                // rows are shown in total.
                if (adapter == null) {
                    return;
                }

                // getCount covers every row loaded so far, not only the last page.
                if (adapter.getCount() < Constants.PAGE_SIZE) {
                    return;
                }

                currentPage++;

                refreshScreenData(searchState, searchRoad);
            }
        });
        // Starts the first refresh as soon as the view is built, so the list loads without a user
        // gesture.
        mPullListView.doPullRefreshing(true, 0);
        setLastUpdateTime();

        users_menu_lin = (LinearLayout) this.findViewByID(R.id.users_menu_lin);
        et_end_time = (EditText) findViewByID(R.id.et_end_time);
        et_start_time = (EditText) findViewByID(R.id.et_start_time);
        et_end_time.setOnTouchListener(onTouchListener);
        et_start_time.setOnTouchListener(onTouchListener);
        select_road = (Spinner) this.findViewByID(R.id.select_road);
        search_btn = (TextView) this.findViewByID(R.id.search_btn);
        search_btn.setOnClickListener(clickListener);
        // The road spinner only supplies its selection when the search button is pressed; its own
        // selection listener does nothing.
        select_road.setAdapter(getRoadInfoAdpter(R.layout.simple_spinner_item));
        select_road.setOnItemSelectedListener(itemSelectedListener);

        stringstate = getResources().getStringArray(R.array.yinhuan_state);
        // Starts at index 1 so that spinner position i maps to state i + 1, which
        // stateitemSelectedListener relies on.
        for (int i = 1; i < stringstate.length; i++) {
            data.add(stringstate[i]);
        }
        stateAdapter = new InfoSpinnerAdapter(basicActivity, data, R.layout.simple_spinner_item) {
            @Override
            protected void setText(TextView tv, int position) {
                tv.setText(data.get(position).toString());
            }
        };
        if (issousuoshow) {
            drawer_layout.openDrawer(users_menu_lin);
        }

        // Request index 3 loads the summary counts for the current user; its reply fills the three
        // count views in ParserAndProcessData.
        String urlDataForUse = ServerInfo.get_yinhuan_tongji+
                GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim());
        sendObHttpRequestget((OBHttpCommProvider) this.getOBHttpCommProvider(), 3, urlDataForUse, getRequestTag());
    }
    /**
     * 单选框监听
     */
    View.OnClickListener myonclickListener = new View.OnClickListener() {
        // Example: clicking rb_sczg checks it and sets selectid to its id; clicking rb_sczg again
        // unchecks it and resets selectid to 0; the other buttons are unchecked in both cases.
        public void onClick(View v) {
            for (int i = 0; i < stateview.size(); i++) {
                if (v.getId() == stateview.get(i).getId()) {
                    if (selectid != v.getId()) {
                        stateview.get(i).setChecked(true);
                        selectid = v.getId();
                    } else {
                        stateview.get(i).setChecked(false);
                        selectid = 0;
                    }
                } else {
                    stateview.get(i).setChecked(false);
                }
            }
        }
    };
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_dengji:

                    startFragment(new ZhifaYInhuanDjFragment(false, null), true, "ZhifaYInhuanDjFragment", getRequestTag());
                    break;
            }
        }
    };


    /**
     * 按条件请求隐患列表
     */
    private void refreshScreenData(int state, String seroad) {
        // The user id is sent as an extra filter only when "my records" was on at the last search;
        // otherwise that slot stays empty.
        String carno = "";
        if (iswofabu) {
            carno = GlobalData.getInstance().toURLEncoded(this.getUserInfo().getUserID());
        }
        // Parameters are joined with "&" in a fixed order: start date, end date, road, state, an
        // empty slot, user filter, page, page size. With no road, state 5 and no user filter, the
        // tail after the user id and slash reads start&end&&&&&1&PAGE_SIZE, where the empty slots
        // tell the server not to filter.
        String urlDataForUse = ServerInfo.get_yinhuan_list +
                GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim()) + "/" +
                Constants.mmDateFormat.format(startdate) + "&" + Constants.mmDateFormat.format(enddate) + "&"
                + (seroad.length() > 0 ? seroad : "") + "&" + (state <= 4 ? state : "")

                + "&&" + carno + "&" + currentPage + "&" + Constants.PAGE_SIZE;

        // Index 1 marks this as a list request for ParserAndProcessData.
        sendObHttpRequestget((OBHttpCommProvider) this.getOBHttpCommProvider(), 1, urlDataForUse, getRequestTag());

        // The dialog is shown only if not already showing, so overlapping requests do not stack
        // dialogs; the response handler dismisses it.
        if (null != loaddialog && !loaddialog.isShowing()) {
            loaddialog.show();
        }
    }

    /**
     * 弹出菜单监听
     */
    CompoundButton.OnCheckedChangeListener myCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking the other buttons below calls this listener again with isChecked false;
            // returning early here stops that from recursing.
            if (!isChecked) {
                return;
            }
            switch (buttonView.getId()) {
                case R.id.rb_dengji:
                    rb_dengji.setChecked(true);
                    rb_yisongda.setChecked(false);
                    rb_yswc.setChecked(false);
                    rb_sczg.setChecked(false);
                    break;
                case R.id.rb_sczg:
                    rb_dengji.setChecked(false);
                    rb_yisongda.setChecked(false);
                    rb_yswc.setChecked(false);
                    rb_sczg.setChecked(true);
                    break;
                case R.id.rb_yisongda:
                    rb_dengji.setChecked(false);
                    rb_yisongda.setChecked(true);
                    rb_yswc.setChecked(false);
                    rb_sczg.setChecked(false);
                    break;
                case R.id.rb_yswc:
                    rb_dengji.setChecked(false);
                    rb_yisongda.setChecked(false);
                    rb_yswc.setChecked(true);
                    rb_sczg.setChecked(false);
                    break;
            }

        }
    };
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A new picker helper is made on every touch event, seeded with the current time in
            // CHDateFormat.
            dateTimePicKDialog = new DateTimePickDialogUtil(basicActivity, Constants.CHDateFormat.format(new Date()));
            switch (v.getId()) {
                case R.id.et_start_time:
                    // Only ACTION_DOWN opens the picker, so one tap opens one dialog and not a
                    // second one on ACTION_UP.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dateTimePicKDialog.dateTimePicKDialog(et_start_time);
                    }
                    break;
                case R.id.et_end_time:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dateTimePicKDialog.dateTimePicKDialog(et_end_time);
                    }
                    break;

                default:
                    break;
            }
            // Returning false lets the EditText go on handling the touch as usual.
            return false;
        }
    };
    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.search_btn:
                    try {
                        // Any failure in this block, such as no road selected or a date that
                        // zDateFormat cannot parse, ends up in the outer catch, and then no
                        // request is sent.
                        RoadInfo rfstart = (RoadInfo) select_road.getSelectedItem();
                        searchStr = rfstart.getRoadID();
                        try {
                            // If encoding fails, searchRoad keeps its earlier value while
                            // searchStr already holds the new road id.
                            searchRoad = URLEncoder.encode(rfstart.getRoadID(), "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        currentPage = 1;
                        // Status buttons map to states 1 to 4 in drawer order; with none checked
                        // the state is 5, which refreshScreenData sends as an empty status filter.
                        if (rb_dengji.isChecked()) {
                            state = 1;
                        } else if (rb_sczg.isChecked()) {
                            state = 2;
                        } else if (rb_yisongda.isChecked()) {
                            state = 3;
                        } else if (rb_yswc.isChecked()) {
                            state = 4;
                        } else {
                            state = 5;
                        }
                        String start = et_start_time.getText().toString().trim();
                        String end = et_end_time.getText().toString().trim();
                        if (start.length() > 0) {
                            startdate = Constants.zDateFormat.parse(start);
                        }

                        if (end.length() > 0) {
                            enddate = Constants.zDateFormat.parse(end);
                        }
                        iswofabu = btn_wofabu.isChecked();
                        // The state chosen here is kept in searchState, so pull-down and
                        // load-more repeat the same query.
                        searchState = state;
                        refreshScreenData(state, searchRoad);
                        // The drawer closes only after the request has been sent.
                        if (drawer_layout.isDrawerOpen(users_menu_lin)) {
                            drawer_layout.closeDrawers();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    };
    private InfoSpinnerAdapter stateAdapter;
    private AdapterView.OnItemSelectedListener stateitemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Spinner position i maps to state i + 1 because the labels skip the first
            // yinhuan_state entry. Changing state also clears the road filter and restarts at page
            // 1.
            searchState = i + 1;
            searchRoad = "";
            currentPage = 1;
            mPullListView.onPullUpRefreshComplete();
            refreshScreenData(searchState, searchRoad);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }

    };

    /**
     * 更新刷新时间
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {

        // A time of 0 gives an empty label instead of a formatted date.
        if (0 == time) {
            return "";
        }

        return Constants.zDateFormat.format(new Date(time));
    }

    /**
     * 标题栏id
     */
    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    // 请求返回后的数据处理
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {

        OBHttpCommFragement.DataResult resultData = DataResult.DR_NORMAL_DATA;
        // Every request sets "index" in its params: 1 is a list page, 2 is one record's detail and
        // 3 is the summary counts.
        int indexType = request.getRequestParams().getInt("index");
        // The loading dialog is dismissed for every response type before parsing.
        if (loaddialog!=null){
            if (loaddialog.isShowing()){
                loaddialog.dismiss();
            }
        }
        if (indexType ==1){


            resultData = processInfo(request, response);
            mPullListView.onPullDownRefreshComplete();
            setLastUpdateTime();

            // A new scroll listener is set after each list response, replacing the previous one.
            mPullListView.setOnScrollListener(new AbsListView.OnScrollListener() {


                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (adapter != null) {
                        switch (scrollState) {
                            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                                Log.e(getRequestTag(), "滚动中");
                                break;
                            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 拖动
                                Log.e(getRequestTag(), "滚动中");
                                break;
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    // The visible range is refreshed on every scroll callback before it is used to
                    // keep or cancel downloads.
                    start_index = firstVisibleItem;
                    end_index = mListView.getLastVisiblePosition();

                    // 取消不在可见范围内的图片下载任务
                    if (adapter != null) {
                        YInhuanMessageAdapter ca = (YInhuanMessageAdapter) adapter;
                        HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> thrumap = ca.getdownList();
                        // Keys are list positions, and values are the image download tasks started
                        // for that row.
                        Iterator<Integer> iter = thrumap.keySet().iterator();

                        while (iter.hasNext()) {
                            Object key = iter.next();
                            Object val = thrumap.get(key);
                            int position = Integer.parseInt(key.toString());
                            // Rows inside the visible range, both ends included, keep their
                            // downloads running.
                            if (position >= start_index && position <= end_index) {
                                continue;
                            }
                            // Rows whose task list is null are left in the map untouched.
                            if (val != null) {
                                List<AsyncTask<String, Integer, Bitmap>> dlimagelist = (List<AsyncTask<String, Integer, Bitmap>>) val;
                                for (AsyncTask<String, Integer, Bitmap> url : dlimagelist) {
                                    Log.e("移除线程", "弟" + position + "个");
                                    url.cancel(true);
                                }
                                // The entry is nulled and then removed through the iterator, so
                                // only visible rows keep a task list.
                                thrumap.put(position, null);
                                iter.remove();
                            }
                        }
                        // Writes the pruned map back to the adapter.
                        ca.setDownListMap(thrumap);
                    }
                }
            });

        }  else if (indexType==2){

        try {
            // The detail reply is taken from the first row of the "book" array; an empty array or
            // a missing key ends in the catch below and marks the data as invalid.
            JSONObject json = new JSONObject(response.getResponseData().getString("ResponseMsg"));
            Log.i(getRequestTag(),"roadid"+ json.toString());

            JSONArray json_array = json.getJSONArray("book");

            JSONObject row = (JSONObject) json_array.get(0);

            yinhuaninfo = new T_project_Hidden_Danger();
            yinhuaninfo.fromJson(row);
            // Id, road name, direction, registering person, organ and type name come from fields
            // held on the fragment, not from the response row.
            yinhuaninfo.setId(currentid);
            yinhuaninfo.setLxmc(roadname);
            yinhuaninfo.setLxfx(direction);
            yinhuaninfo.setDjperson(username);
            yinhuaninfo.setDjorganname(createorgan);
            yinhuaninfo.setYhdTypename(yhdtypename);


            // The flag is cleared before the detail screen opens.
            iscliked = false;
            startFragment(new YinhuanDetaileFragment(yinhuaninfo), true, "YinhuanDetaileFragment", getRequestTag());
        } catch (Exception e) {
            resultData = OBHttpCommFragement.DataResult.DR_INVALID_DATA_FRORMAT;

            e.printStackTrace();
        }

    } else if (indexType==3) {
            try {
                JSONObject json1 = new JSONObject(response.getResponseData().getString("ResponseMsg"));
                JSONArray json_array = json1.getJSONArray("general");
                // Only the first "general" row is used. The local allcount here shadows the field
                // of the same name, and the three counts are shown as text exactly as received.
                if (json_array.length()>0) {
                    JSONObject json = json_array.getJSONObject(0);
                    String allcount = json.getString("allcount");
                    String unsendcount = json.getString("unsendcount");
                    String uninspectdcount = json.getString("uninspectdcount");
                    tv_zhenggai.setText(allcount);
                    tv_songda.setText(unsendcount);
                    tv_yanshou.setText(uninspectdcount);
                }
            } catch (Exception e) {
                // A reply that is malformed or lacks a key leaves the count views unchanged and
                // marks the data as invalid.
                resultData = OBHttpCommFragement.DataResult.DR_INVALID_DATA_FRORMAT;
                e.printStackTrace();
            }
        }
        return resultData;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 解析隐患列表
     */
    private DataResult processInfo(OBHttpRequest request, OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        try {
            // 解析数据，返回datas
            JSONObject json = new JSONObject(response.getResponseData().getString("ResponseMsg"));
            Log.e(getRequestTag(), json.toString());
            String valueStr = json.toString();
            // The check for records is a plain text search for "booklist" anywhere in the
            // serialized JSON, not a test for the key.
            boolean isResult = valueStr.contains("booklist");

            if (!isResult) {
                tv_nodata.setVisibility(View.VISIBLE);
                // With no records, page 1 detaches the adapter and the list empties; a later page
                // keeps the rows already shown, and the no-data view is still made visible.
                if (currentPage <= 1) {
                    mListView.setAdapter(null);
                }
                return DataResult.DR_EMPTY_DATA_RECORD;
            }
            JSONArray json_array = json.getJSONArray("booklist");
            if (json_array == null) {
                // 没有查到数据信息
                mListView.setAdapter(null);
                return DataResult.DR_EMPTY_DATA_RECORD;
            }
            // 数据为空的处理
            if (datas == null) {
                datas = new ArrayList<Object>();
            } else {
                // Page 1 replaces earlier results; later pages append to them.
                if (currentPage <= 1) {
                    datas.clear();
                }
            }
            tv_nodata.setVisibility(View.GONE);
            for (int i = 0; i < json_array.length(); i++) {

                // A row that fails to parse is skipped and the rest of the page still loads.
                try {
                    JSONObject row = json_array.getJSONObject(i);
                    T_project_Hidden_Danger info = new T_project_Hidden_Danger();
                    info.fromJson(row);
                    datas.add(info);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Page 1 builds a new adapter over datas, which also drops the previous adapter's
            // download map; later pages reuse the adapter and only notify it.
            if (currentPage <= 1) {
                adapter = new YInhuanMessageAdapter(HighwayApplication.getInstance(), this.basicActivity, datas );
                mListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // More data is assumed only when this page returned at least 10 rows; for example, a
            // page of 7 rows turns load-more off.
            mPullListView.setHasMoreData(adapter != null && json_array.length() >= 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getRequestTag() {
        // This fixed tag is attached to every request this fragment sends and to the fragments it
        // starts, and the loading dialog uses it to cancel requests.
        return "YinhuanListFragment";
    }
}
