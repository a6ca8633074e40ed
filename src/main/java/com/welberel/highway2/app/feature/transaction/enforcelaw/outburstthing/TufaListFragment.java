/*
 * Shows a paged, pull-to-refresh list of emergency event records from the server, with a side
 * drawer of filters for road, severity, report state, date range, event type and "published by
 * me". The drawer controls only update widgets and fields. The search button copies their state
 * into the query fields, resets paging to page 1 and calls refreshScreenData, which builds a GET
 * path and sends it as request index 1. ParserAndProcessData sends index-1 responses to
 * processInfo, which either replaces or appends to datas depending on currentPage. It then
 * installs a scroll listener that cancels image downloads for rows scrolled out of view. Tapping a
 * row opens a detail fragment with a copy of that row's key fields.
 */
package com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing;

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
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo.T_project_Hidden_Danger;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo.TufaTypeinfozhifa;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo.Tufainfo;
import com.welberel.highway2.app.widgt.TabItem;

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

/**
 * 发布的突发事件
 *
 */
public class TufaListFragment extends OBHttpCommFragement {
    /**
     * Inner list of mPullListView; item click positions are used directly as indexes into datas.
     */
    private ListView mListView;// 列表
    /**
     * Created in processInfo only when page 1 loads, as a TufaMessageAdapter2; the scroll listener
     * casts it back to that type, and its row count decides whether pull-up paging may load
     * another page.
     */
    private BaseAdapter adapter;// 适配器
    TextView tv_nodata;
    private PullToRefreshListView mPullListView;// 刷新插件
    private Animation alpain;
    private Animation alpaout;
    /**
     * 1-based page number sent in the request path; at 1 or below processInfo clears datas and
     * builds a new adapter, above 1 it appends rows and only notifies the adapter.
     */
    private int currentPage = 1;// 当前页码
    /**
     * Rows shown by the list, each a Tufainfo parsed from one "booklist" entry; it is kept across
     * pages so later pages accumulate.
     */
    private List<Object> datas = new ArrayList<Object>();
    private int searchindex = 0;
    private int allcount = 0;
    private int searchWay = 0;
    private String searchStr = "";// 搜索的内容
    private String searchRoad = "";
    private String searchWXType = "";
    private LinearLayout shebei_menu_lin;
    private LinearLayout users_menu_lin;
    private List<Object> data = new ArrayList<Object>();

    private TextView search_btn;
    private Spinner select_road;
    private Spinner sp_type;
    private Spinner sp_zitype_tufa;
    private InfoSpinnerAdapter stateAdapter;
    private DrawerLayout drawer_layout;
    private EditText title_search;
    RadioButton rb_shangbao;// 上报中
    RadioButton rb_wancheng;// 已完成
    RadioButton rb_jiaoda;// 轻度
    RadioButton rb_teda;// 特重大
    RadioButton rb_zhongda;// 中度
    RadioButton rb_yiban;// 一般
    ToggleButton btn_wofabu;// 我发布的按钮
    private EditText et_start_time;
    private EditText et_end_time;
    Date startdate;
    Date enddate;
    int[] state = {R.id.rb_yiban, R.id.rb_jiaoda, R.id.rb_zhongda, R.id.rb_teda};
    /**
     * The four severity radio buttons, filled in initContent in the order yiban, jiaoda, zhongda,
     * teda; the click listeners walk this list to keep at most one of them checked.
     */
    List<RadioButton> stateview = new ArrayList<RadioButton>();
    /**
     * The two report-state radio buttons (reporting, finished), handled like stateview but tracked
     * through selectwcid.
     */
    List<RadioButton> statewcview = new ArrayList<RadioButton>();
    private String searchStateStr = "";
    private  boolean inMeCreate= false;
    private int[] tabIDS={R.id.tab_all,R.id.tab_createme};
    Set<String> photoUrls;
    T_project_Hidden_Danger yinhuaninfo;


    /**
     * Event type id used as a filter; null or empty means no type filter, otherwise it is
     * URL-encoded into the type segment of the request.
     */
    private String typeid;
    // 判断我发布的按钮是否被选中
    boolean iswofabu;

    /**
     * Builds a new picker on every touch event but opens it only on ACTION_DOWN, so one tap shows
     * one dialog. Returning false lets the EditText handle the touch as usual.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The picker starts at the current time formatted with CHDateFormat and writes the
            // picked value into the touched field.
            dateTimePicKDialog = new DateTimePickDialogUtil(basicActivity,
                    Constants.CHDateFormat.format(new Date()));
            switch (v.getId()) {
                case R.id.et_start_time:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dateTimePicKDialog
                                .dateTimePicKDialog((EditText) v);
                    }
                    break;
                case R.id.et_end_time:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dateTimePicKDialog
                                .dateTimePicKDialog((EditText) v);
                    }
                    break;
            }
            return false;
        }
    };
    DateTimePickDialogUtil dateTimePicKDialog;
    /**
     * Severity code 0 to 3, or 5 for all; the constructor seeds it from thingLevel, and
     * refreshScreenData sends an empty level segment for any value above 4.
     */
    int searchLevel;
    /**
     * Makes the severity buttons behave as one group: when a button becomes checked, every other
     * button in stateview is unchecked and selectid takes its id. Uncheck events are ignored.
     */
    CompoundButton.OnCheckedChangeListener myCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            Log.i(getRequestTag(), "CompoundButton" + isChecked);
            if (isChecked) {
                for (int i = 0; i < stateview.size(); i++) {
                    if (buttonView.getId() == stateview.get(i).getId()) {
                        stateview.get(i).setChecked(true);
                        selectid = buttonView.getId();
                    } else {
                        stateview.get(i).setChecked(false);
                    }
                }
            }
        }
    };
    /**
     * Only records which report-state button became checked; other buttons are left as they are.
     */
    CompoundButton.OnCheckedChangeListener myshangbaoCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            Log.i(getRequestTag(), "CompoundButton" + isChecked);
            if (isChecked) {
                selectwcid = buttonView.getId();
            }
        }
    };
    /**
     * Turns the severity buttons into a group that can be cleared. For example, tapping rb_jiaoda
     * once checks it and sets selectid to its id; tapping it again unchecks it and sets selectid
     * to 0, so with nothing checked the next search uses level 5 (all levels).
     */
    View.OnClickListener myonclickListener = new View.OnClickListener() {
        @Override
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
    /**
     * Same clearable single-choice logic for the two report-state buttons; when neither is left
     * checked, the next search sends an empty state segment.
     */
    View.OnClickListener myshangbaoonclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < statewcview.size(); i++) {
                if (v.getId() == statewcview.get(i).getId()) {
                    if (selectwcid != v.getId()) {
                        statewcview.get(i).setChecked(true);
                        selectwcid = v.getId();
                    } else {
                        statewcview.get(i).setChecked(false);
                        selectwcid = 0;
                    }

                } else {
                    statewcview.get(i).setChecked(false);
                }
            }
        }
    };
    /**
     * Id of the checked severity button and of the checked report-state button; 0 means none is
     * chosen.
     */
    int selectid;
    int selectwcid;
    /**
     * The road filter is not taken here; the search button reads the spinner's current item
     * itself.
     */
    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            RoadInfo roadInfo = (RoadInfo) select_road.getSelectedItem();
        }

        public void onNothingSelected(AdapterView<?> adapterView) {
            // Do nothing
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Collects every drawer filter into the query fields and reloads from page 1.
            if (v.getId() == R.id.search_btn) {
                try {
                    // getSelectedItem returns null when the spinner has no items; the
                    // NullPointerException that follows is caught by the outer catch and the
                    // search is dropped.
                    RoadInfo roadInfo = (RoadInfo) select_road.getSelectedItem();
                    searchStr = roadInfo.getRoadID();// 获取道路id
                    try {
                        // If encoding fails, searchRoad keeps its previous value while searchStr
                        // is already updated.
                        searchRoad = URLEncoder.encode(roadInfo.getRoadID(),
                                "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Back to page 1 so that processInfo replaces the list instead of appending to
                    // it.
                    currentPage = 1;
                    // The checks run in order yiban, jiaoda, zhongda, teda and the first checked
                    // button wins; with none checked the level is 5, which means all levels.
                    if (rb_yiban.isChecked()) {// 一般
                        searchLevel = 0;
                    } else if (rb_jiaoda.isChecked()) {// 轻度
                        searchLevel = 1;
                    } else if (rb_zhongda.isChecked()) {// 中度
                        searchLevel = 2;
                    } else if (rb_teda.isChecked()) {// 特重大
                        searchLevel = 3;
                    } else {
                        searchLevel = 5;// 查询全部的
                    }

                    // The state segment is "0" for reporting, "1" for finished, or empty to match
                    // both.
                    if (rb_shangbao.isChecked()) {
                        searchStateStr = "0";// 上报中
                    } else if (rb_wancheng.isChecked()) {
                        searchStateStr = "1";// 已完成
                    }else{
                        searchStateStr ="";
                    }
                    // A blank field keeps the previous date; the defaults set in initContent are
                    // the first day of the current year and the moment of setup. A text that
                    // zDateFormat cannot parse throws, so neither the refresh nor the drawer
                    // closing below happens.
                    String start = et_start_time.getText().toString().trim();
                    String end = et_end_time.getText().toString().trim();
                    if (start.length() > 0) {
                        startdate = Constants.zDateFormat.parse(start);
                    }
                    if (end.length() > 0) {
                        enddate = Constants.zDateFormat.parse(end);
                    }
                    iswofabu = btn_wofabu.isChecked();

                    // searchRoad is already URL-encoded, so refreshScreenData adds it to the path
                    // as it is.
                    refreshScreenData(searchLevel, searchRoad);
                    if (drawer_layout.isOpaque()) {
                        drawer_layout.closeDrawers();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    private String thingLevel;
    private String levelName;
    String yhdtypename;
    BaseAdapter tufatypeadpter;
    /**
     * Uses the selected spinner position as the state value, clears the road filter and reloads
     * from page 1 with the current level.
     */
    private AdapterView.OnItemSelectedListener stateitemSelectedListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            searchStateStr = position + "";
            searchRoad = "";
            currentPage = 1;
            mPullListView.onPullUpRefreshComplete();
            refreshScreenData(searchLevel, searchRoad);
        }

        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };
    /**
     * Selects the tapped tab, deselects the other, sets inMeCreate to match, and reloads with the
     * current level and road.
     */
    private View.OnClickListener tabOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            for(int i=0;i<tabIDS.length;i++){
                if(v.getId()==tabIDS[i]){
                    switch (v.getId()){
                        case R.id.tab_all:
                            inMeCreate = false;
                            break;
                        case R.id.tab_createme:
                            inMeCreate = true;
                            break;
                    }
                    TabItem tabItem = (TabItem)findViewByID(tabIDS[i]);
                    tabItem.setSelected(true);
                    refreshScreenData(searchLevel, searchRoad);
                }else{
                    TabItem tabItem = (TabItem)findViewByID(tabIDS[i]);
                    tabItem.setSelected(false);
                }

            }
        }
    };



    /**
     * thingLevel must be a decimal integer string, or parseInt throws NumberFormatException; it
     * becomes the starting severity filter, and levelName becomes the title in onActivityCreated.
     */
    public TufaListFragment(String thingLevel, String levelName) {
        super(R.layout.tufa_list_fragment, null);
        this.thingLevel = thingLevel;
        this.levelName = levelName;
        searchLevel = Integer.parseInt(thingLevel);
    }

    @Override
    public String getRequestTag() {
        // Also passed as the back-stack tag when the detail fragment is started.
        return "TufaListFragment";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitle(levelName);
        // The title-bar menu button opens the filter drawer, or closes it if it is already open.
        setMenuButtonIconDrawable(getResources().getDrawable(R.drawable.chat_icon_search_interest_group));
        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
            @Override
            public void onclick() {
                // 打开或关闭筛选抽屉
                if (drawer_layout.isDrawerOpen(users_menu_lin)) {
                    drawer_layout.closeDrawers();
                } else {
                    drawer_layout.openDrawer(users_menu_lin);
                }

            }
        });

    }

    @Override
    protected void initContent() {
        super.initContent();

        alpaout = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_out);
        alpain = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_in);
        tv_nodata = (TextView) findViewByID(R.id.tv_nodata);
        mPullListView = (PullToRefreshListView) findViewByID(R.id.pulllistview);
        // Pull-up loading is turned off and scroll loading turned on, so the next page is
        // requested when the list is scrolled to its end, not by dragging.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mListView = (ListView) mPullListView.getRefreshableView();
        // 列表点击事件-- 查看详情
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Copies only the ID, road, direction, creator name and ID, organ and report count
                // into a new Tufainfo for the detail fragment; other fields keep their defaults.
                Tufainfo tufainfo = (Tufainfo) datas.get(position);
                ///基本参数
                TufaListFragment.this.tufainfo=new Tufainfo();
                currentid = tufainfo.getThingID();
                roadname = tufainfo.getRoadName();
                username = tufainfo.getCreateUserName();
                userid = tufainfo.getCreateUserID();
                direction = tufainfo.getDeriction();
                createorgan = tufainfo.getCrateOrganname();
                reportcount = tufainfo.getReportCount();
                TufaListFragment.this.tufainfo=new Tufainfo();
                TufaListFragment.this.tufainfo.setThingID(currentid);
                TufaListFragment.this.tufainfo.setRoadName(roadname);
                TufaListFragment.this.tufainfo.setDeriction(direction);
                TufaListFragment.this.tufainfo.setCreateUserName(username);
                TufaListFragment.this.tufainfo.setCrateOrganname(createorgan);
                TufaListFragment.this.tufainfo.setReportCount(reportcount);
                TufaListFragment.this.tufainfo.setCreateUserID(tufainfo.getCreateUserID());
                startFragment(new TufaInfoDetaileFragment(TufaListFragment.this.tufainfo),true,"TufaInfoDetaileFragment",getRequestTag());


            }
        });
        // 上拉刷新，下拉加载处理
        mPullListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    // 下拉刷新
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Clears any pending load-more state and returns to page 1 so the reload
                        // replaces the list.
                        mPullListView.onPullUpRefreshComplete();
                        if (currentPage > 1) {
                            currentPage = 1;
                        }
                        refreshScreenData(searchLevel, searchRoad);
                    }

                    // 上拉加载
                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        mPullListView.onPullUpRefreshComplete();
                        // Another page is requested only when the adapter already holds at least
                        // PAGE_SIZE rows. For example, if page 1 returned fewer rows than
                        // PAGE_SIZE, scrolling to the end does nothing.
                        if (adapter != null && adapter.getCount() >= Constants.PAGE_SIZE) {
                            currentPage++;
                            refreshScreenData(searchLevel, searchRoad);
                        }
                    }

                });
        //手动刷新
        mPullListView.doPullRefreshing(false, 0);
        // The default range runs from the first day of the current year, at the current time of
        // day, to now.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_YEAR, 1);
        startdate = cal.getTime();
        enddate = new Date();

        // 筛选抽屉
        drawer_layout = (DrawerLayout) findViewByID(R.id.drawer_layout);
        users_menu_lin = (LinearLayout) findViewByID(R.id.users_menu_lin);
        rb_shangbao = (RadioButton) findViewByID(R.id.rb_shangbao);
        rb_wancheng = (RadioButton) findViewByID(R.id.rb_wancheng);
        rb_jiaoda = (RadioButton) findViewByID(R.id.rb_jiaoda);
        rb_teda = (RadioButton) findViewByID(R.id.rb_teda);
        rb_zhongda = (RadioButton) findViewByID(R.id.rb_zhongda);
        rb_yiban = (RadioButton) findViewByID(R.id.rb_yiban);
        btn_wofabu = (ToggleButton) findViewByID(R.id.btn_wofabu);
        rb_shangbao.setOnClickListener(myshangbaoonclickListener);
        rb_wancheng.setOnClickListener(myshangbaoonclickListener);
        statewcview.add(rb_shangbao);
        statewcview.add(rb_wancheng);
        rb_yiban.setOnClickListener(myonclickListener);
        rb_jiaoda.setOnClickListener(myonclickListener);
        rb_zhongda.setOnClickListener(myonclickListener);
        rb_teda.setOnClickListener(myonclickListener);
        stateview.add(rb_yiban);
        stateview.add(rb_jiaoda);
        stateview.add(rb_zhongda);
        stateview.add(rb_teda);
        et_start_time = (EditText) findViewByID(R.id.et_start_time);
        et_end_time = (EditText) findViewByID(R.id.et_end_time);
        et_end_time.setOnTouchListener(onTouchListener);
        et_start_time.setOnTouchListener(onTouchListener);
        // The toggle's background only shows whether it is checked; its value is read when search
        // is pressed.
        btn_wofabu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (btn_wofabu.isChecked()) {
                    btn_wofabu
                            .setBackgroundResource(R.drawable.yinhuan_shuaixuan_redio);
                } else {
                    btn_wofabu
                            .setBackgroundResource(R.color.gray_light);
                }
            }
        });
        search_btn = (TextView) findViewByID(R.id.search_btn);
        search_btn.setOnClickListener(clickListener);
        select_road = (Spinner) findViewByID(R.id.select_road);
        select_road.setAdapter(basicActivity.getRoadInfoSpinnerAdapterhasall(R.layout.simple_spinner_item));
        select_road.setOnItemSelectedListener(itemSelectedListener);
        // 大类
        tufatypeadpter =basicActivity.gettufatypeSpinnerAdapter("0");
        sp_type = (Spinner) findViewByID(R.id.sp_type);
        sp_zitype_tufa =(Spinner) findViewByID(R.id.sp_zitype_tufa);
        sp_type.setAdapter(tufatypeadpter);
        sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                TufaTypeinfozhifa typeinfo = null;
                typeinfo = (TufaTypeinfozhifa) tufatypeadpter.getItem(position);
                // An empty type id clears the type filter. Otherwise, if the type has children,
                // the subtype spinner is shown and opened, and typeid is left for that spinner to
                // set. If it has none, the subtype spinner is hidden and the top-level id becomes
                // the filter.
                if (!"".equals(typeinfo.getTypeID())) {

                    //有子分类
                    Log.e(getRequestTag(), (typeinfo.getTypeID()));
                    BaseAdapter zitypeAdapter = basicActivity.gettufatypeSpinnerAdapter(typeinfo.getTypeID());
                    if (zitypeAdapter != null) {
                        sp_zitype_tufa.setAdapter(zitypeAdapter);
                        sp_zitype_tufa.setVisibility(View.VISIBLE);
                        sp_zitype_tufa.performClick();

                    } else {
                        Log.e(getRequestTag(), "zitypeAdapter為null");
                        sp_zitype_tufa.setVisibility(View.GONE);
                        typeid = typeinfo.getTypeID();
                    }
                } else {
                    typeid = "";
                }

            }

            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        sp_zitype_tufa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Choosing a subtype always replaces typeid with that subtype's id.
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                TufaTypeinfozhifa typeinfo = null;
                typeinfo = (TufaTypeinfozhifa) sp_zitype_tufa.getSelectedItem();
                typeid = typeinfo.getTypeID();
            }

            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * 刷新列表数据
     *
     */
    private void refreshScreenData(int level, String road) {

        String approve = "";
        String type = "";

        // The approve segment carries the current user's encoded ID only when "published by me"
        // was on at the last search.
        if (iswofabu) {
            approve = GlobalData.getInstance().toURLEncoded(
                    getUserInfo().getUserID());

        }
        if (typeid != null && typeid.length() != 0) {
            type = GlobalData.getInstance().toURLEncoded(typeid);

        }

        sendObHttpRequestget(
                (OBHttpCommProvider) getOBHttpCommProvider(),
                1,
                ServerInfo.get_tufa_list + "/"
                        +
                        GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo()
                                .getUserID().trim()) + "/"
                        + Constants.mmDateFormat.format(startdate) + "&"
                        + Constants.mmDateFormat.format(enddate) + "&"
                        + (road.length() <= 0 ? "" : road) + "&"
                        + (level > 4 ? "" : level) + "&" + type + "&"
                        + approve + "&" + searchStateStr + "&" + currentPage + "&" +
                        Constants.PAGE_SIZE

                , "");

    }

    /**
     * 设置刷新时间
     */
    private void setLastUpdateTime() {
        // Labels the pull-down header with the time of the latest list response.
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
     * Copied from the tapped row in the item-click handler before the detail fragment is opened.
     */
    String currentid;
    String roadname;// 道路名称
    String username;// 用户名
    String userid;//上报人id
    String direction;// 方向
    String createorgan;// 机构名称
    String reportcount;// 上报编号
    Tufainfo tufainfo;
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest detailref,
                                              OBHttpResponse phr) {
        // Replies with any index other than 1 are not processed and return DR_NORMAL_DATA.
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        if (detailref.getRequestParams().getInt("index") == 1) {
            dataResult = processInfo(detailref, phr);
            mPullListView.onPullDownRefreshComplete();
            setLastUpdateTime();
            // 加入滑动监听器来实现图片加载优化
            mPullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                    if (adapter != null) {
                        switch (i) {
                            case SCROLL_STATE_IDLE:
                                break;
                            case SCROLL_STATE_TOUCH_SCROLL:
                                Log.e(getRequestTag(), "滚动中");
                                break;
                            case SCROLL_STATE_FLING:
                                //滚动中
                                Log.e(getRequestTag(), "滚动中");


                                break;
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int firstvisibleItem, int visibleItemCount, int totalItemCount) {
                    // The visible range runs from the first to the last visible position, both
                    // inclusive.
                    start_index = firstvisibleItem;
                    end_index = mListView.getLastVisiblePosition();
                    if (adapter != null) {
                        TufaMessageAdapter2 noticemsgadapter = (TufaMessageAdapter2) adapter;

                        // downMap maps a row position to that row's image-download tasks. For
                        // visible rows 5 to 9, an entry for row 2 holding tasks has every task
                        // cancelled and is removed, an entry for row 7 is kept, and an entry with
                        // a null list is skipped.
                        HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> downMap = noticemsgadapter.getdownList();
                        Iterator<Integer> iterator = downMap.keySet().iterator();
                        while (iterator.hasNext()) {
                            Object key = iterator.next();
                            Object value = downMap.get(key);
                            int index = Integer.parseInt(key.toString());
                            // 数值在边界范围内，或者list为null 不需要取消线程
                            if ((index >= start_index && index <= end_index) || value == null) {
                                continue;
                            } else {
                                //数值在边界外，并且list不为null 取消线程
                                List<AsyncTask<String, Integer, Bitmap>> list = (List<AsyncTask<String, Integer, Bitmap>>) value;
                                for (AsyncTask<String, Integer, Bitmap> task : list) {
                                    //取消线程命令下达
                                    Log.e("移除线程", "弟" + index + "个");
                                    task.cancel(true);

                                }
                                // put on an existing key replaces the value in the HashMap without
                                // changing its structure, so the iterator stays valid;
                                // iterator.remove then drops the entry without a
                                // ConcurrentModificationException.
                                downMap.put(index, null);
                                //防止数据被两次删除
                                iterator.remove();
                            }
                        }
                        // Stores the trimmed map back so the adapter stops tracking cancelled
                        // tasks.
                        noticemsgadapter.setDownListMap(downMap);
                    }

                }
            });
        }
        return dataResult;
    }

    private int start_index;//开始角标
    private int end_index;//结束角标

    /**
     * The reply text sits in "ResponseMsg" and is parsed as a JSON object. A parse failure is
     * caught and returns DR_NORMAL_DATA with the list left unchanged.
     */
    private DataResult processInfo(OBHttpRequest detailref, OBHttpResponse phr) {
        DataResult mDataResult = DataResult.DR_NORMAL_DATA;
        try {
            JSONObject json = new JSONObject(phr.getResponseData().getString("ResponseMsg"));
            Log.e(getRequestTag(), json.toString());
            // The check looks for the text "booklist" anywhere in the serialized JSON. Without it,
            // page 1 clears the list, the no-data label is shown on any page, and the result is
            // DR_EMPTY_DATA_RECORD.
            if (!json.toString().contains("booklist")) {
                if (currentPage <= 1) {
                    mListView.setAdapter(null);
                }
                tv_nodata.setVisibility(View.VISIBLE);
                return DataResult.DR_EMPTY_DATA_RECORD;
            } else {
                // getJSONArray throws JSONException when the key is missing or is not an array;
                // that exception is caught below.
                JSONArray bookArray = json.getJSONArray("booklist");
                if (bookArray == null) {
                    mListView.setAdapter(null);
                    return DataResult.DR_EMPTY_DATA_RECORD;
                }
                if (datas == null) {
                    datas = new ArrayList<Object>();
                } else if (currentPage <= 1) {
                    datas.clear();
                }
                tv_nodata.setVisibility(View.GONE);
                // Each row is parsed on its own, so a bad entry is skipped while the others are
                // still added.
                for (int i = 0; i < bookArray.length(); i++) {
                    try {
                        JSONObject jsonObject = bookArray.getJSONObject(i);
                        Tufainfo defaultnewinfo = new Tufainfo();
                        defaultnewinfo.fromJson(jsonObject);
                        datas.add(defaultnewinfo);

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
                // Page 1 gets a fresh adapter over datas; later pages reuse it and only notify,
                // because the rows were appended to the same list.
                if (currentPage <= 1) {

                    adapter = new TufaMessageAdapter2(HighwayApplication.getInstance(), basicActivity, datas);
                    mListView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }

                // The more-data flag is set when this page returned at least 10 rows; for example,
                // 10 rows keep loading enabled and 7 rows turn it off.
                boolean hasMore = (adapter != null && bookArray.length() >= 10) ? true
                        : false;
                mPullListView.setHasMoreData(hasMore);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mDataResult;

    }

    @Override
    protected int getTitleBarIdX() {
        // Id of the title bar view in tufa_list_fragment, whose title and menu button are set in
        // onActivityCreated.
        return R.id.title_bar;
    }

}
