/*
 * Shows a paged list of historical picture and time records fetched from url, using paramJson as
 * the request body. A "paramJSON" string argument replaces the constructor's paramJson when it is
 * valid JSON. initContent starts a pull refresh. The refresh listener sets currentPage and calls
 * refreshScreenData, which sends the request on an IO thread. On the main thread, it hands the
 * request and response to processInfo, which fills spdatas for MaintainCplistAdapter. A scroll
 * listener cancels image downloads for rows that leave the visible range.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import cn.hutool.json.JSONUtil;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.refresh.PullToRefreshBase;
import com.welberel.highway2.app.customview.refresh.PullToRefreshListView;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.adapter.MaintainCplistAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo.T_project_Hidden_Danger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MaintainCpListFragment extends OBHttpCommFragement {
    /**
     * One-based page number sent as pageNumber; when it is 1 or less, processInfo replaces the
     * rows instead of appending.
     */
    private int currentPage = 1;
    /**
     * start_index and end_index hold the visible row range recorded by the latest onScroll call;
     * both ends are inclusive.
     */
    private int start_index;
    private int end_index;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private BaseAdapter adapter;
    private LinearLayout sousuo_edit_lin;//检索
    private LinearLayout search_lin;
    private EditText title_search;//检索输入框
    private Spinner search_item;//搜索条件
    private Button search_btn;//搜索按钮
    private List<Object> datas = new ArrayList<Object>();
    /**
     * Row list shared with the adapter, so it is cleared and appended in place.
     */
    private List<Object> spdatas = new ArrayList<Object>();
    private List<Object> spdata = new ArrayList<Object>();
    int searchState;
    private int searchindex = 0;
    private int allcount = 0;//所有数量
    private int searchWay = 0;
    private String searchStr = "";//搜索内容
    private String searchRoad = "";//线路搜索
    private String searchWXType = "";
    private List<Object> data = new ArrayList<Object>();
    private String thingLevel;
    private String levelName;
    private InfoSpinnerAdapter stateAdapter;
    private Spinner select_state;
    private Spinner select_road;
    private Spinner select_czstate;
    private Spinner select_rwdwxtype;
    private Spinner select_xdztbs;


    String url;
    /**
     * Mutated with pageNumber before every request. If it is null, put throws; the exception is
     * caught and an empty map is emitted, so processInfo gets a null response and returns without
     * changing the list.
     */
    private JSONObject paramJson;
    Set<String> photoUrls;

    String roadname;
    String yhdtypename;
    String username;
    String currentid;

    String reportcount;
    String createorgan;
    String direction;
    T_project_Hidden_Danger yinhuaninfo;
    String userid;

    private boolean isnewactivity;

    public MaintainCpListFragment(String url, JSONObject paramJSON) {
        super(R.layout.tl_tufa_gettufalist_fragment, null);
        this.thingLevel = thingLevel;
        this.levelName = levelName;
        this.url = url;
        this.paramJson = paramJSON;
    }

    /**
     * With isnewactivity true, pressing back also finishes the hosting activity.
     */
    public MaintainCpListFragment(String url, JSONObject paramJSON, boolean isnewactivity) {
        super(R.layout.tl_tufa_gettufalist_fragment, null);
        this.thingLevel = thingLevel;
        this.levelName = levelName;
        this.url = url;
        this.paramJson = paramJSON;
        this.isnewactivity = isnewactivity;
    }

    /**
     * With this constructor url is the device history list (ServerInfo.get_iot_His_Trace), and
     * paramJson can only come from the "paramJSON" argument.
     */
    public MaintainCpListFragment() {
        super(R.layout.tl_tufa_gettufalist_fragment, null);
        this.url = ServerInfo.get_iot_His_Trace;
    }

    @Override
    protected void onBackPressed() {
        super.onBackPressed();
        if (isnewactivity) {
            getActivity().finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("历史数据");
        setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
            @Override
            public void onclick() {
                onBackPressed();
            }
        });
    }


    @Override
    protected void initContent() {
        super.initContent();
        // The argument wins over the constructor value only when hutool's isJson accepts it;
        // otherwise the existing paramJson is kept.
        if (getArguments() != null && getArguments().containsKey("paramJSON")) {
            String paramstr = getArguments().getString("paramJSON");
            if (JSONUtil.isJson(paramstr)) {
                try {
                    paramJson = new JSONObject(paramstr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        //渐出动画
        alpaout = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_out);
        //渐入动画
        alpain = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_in);
        // The search bar in this shared layout is hidden; this screen only pages through results.
        findViewByID(R.id.search_lin).setVisibility(View.GONE);

        //初始化下拉刷新列表
        mPullListView = (PullToRefreshListView) findViewByID(R.id.pulllistview);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mListView = mPullListView.getRefreshableView();
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both handlers close the pull-up state before issuing the next request.
                mPullListView.onPullUpRefreshComplete();
                // Resetting to page 1 makes processInfo clear spdatas, so a pull-down reloads from
                // the start.
                if (currentPage > 1) {
                    currentPage = 1;
                }
                refreshScreenData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                mPullListView.onPullUpRefreshComplete();
                // The next page is appended to the existing rows by processInfo.
                currentPage++;
                refreshScreenData();
            }
        });
        mPullListView.doPullRefreshing(true, 0L);// 开始刷新数据并同步更新ListView
        setLastUpdateTime();//设置标题自动刷新的文字
    }

    // ===================数据请求,刷新界面==================
    private void refreshScreenData() {
        // The blocking request runs on Schedulers.io(), and the result is delivered on the main
        // thread, where processInfo touches views.
        Observable
                .create(new Observable.OnSubscribe<Map<String, Object>>() {
                    @Override
                    public void call(Subscriber<? super Map<String, Object>> subscriber) {
                        Map<String, Object> resultMap = new HashMap<>();
                        try {
                            //页数
                            paramJson.put("pageNumber", currentPage);
                            // The returned map is expected to carry the "request" and "response"
                            // entries read in the subscriber.
                            resultMap = GlobalData.getInstance()
                                    .sendRestRequestForRx(url,
                                            paramJson);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Exactly one map is always emitted, even an empty one after a failure, so
                        // the subscriber always runs and ends the refresh indicator.
                        subscriber.onNext(resultMap);
                        subscriber.onCompleted();
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, Object>>() {

                    @Override
                    public void call(Map<String, Object> resultMap) {
                        // Missing entries come back null; processInfo returns early when the
                        // response is null.
                        OBHttpRequest request = (OBHttpRequest) resultMap
                                .get("request");
                        OBHttpResponse response = (OBHttpResponse) resultMap
                                .get("response");
                        processInfo(request, response);
                        mPullListView.onPullDownRefreshComplete();
                        setLastUpdateTime();

                        //列表滚动监听，加载图片
                        mPullListView
                                .setOnScrollListener(new AbsListView.OnScrollListener() {

                                    @Override
                                    public void onScrollStateChanged(
                                            AbsListView view, int scrollState) {
                                        // Scroll state changes are only logged here; the
                                        // cancellation work is in onScroll.
                                        if (adapter != null) {
                                            switch (scrollState) {
                                                // 正在滚动时
                                                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                                                    Log.e(getRequestTag(), "滚动中");
                                                    break;
                                                // 手指抬起后惯性滑动时
                                                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                                                    Log.e(getRequestTag(), "滚动中");
                                                    break;

                                            }
                                        }
                                    }

                                    @Override
                                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                        start_index = firstVisibleItem;
                                        end_index = mListView.getLastVisiblePosition();

                                        if (adapter != null) {
                                            MaintainCplistAdapter adapter1 = (MaintainCplistAdapter) adapter;
                                            // The map is keyed by row position, and each value
                                            // holds that row's image download tasks.
                                            HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> downLists = adapter1.getdownList();
                                            Iterator<Integer> iterator = downLists.keySet().iterator();
                                            while (iterator.hasNext()) {
                                                Object key = iterator.next();
                                                Object listdowntask = downLists.get(key);
                                                int index = Integer.parseInt(key.toString());
                                                // Example: with rows 3 to 8 visible, key 5 is kept,
                                                // while key 12 has its tasks cancelled and its entry
                                                // dropped.
                                                if (index >= start_index && index <= end_index) {
                                                    continue;
                                                } else {
                                                    // 取消不可见行的图片下载任务
                                                    if (listdowntask != null) {
                                                        List<AsyncTask<String, Integer, Bitmap>> downtasklist = (List<AsyncTask<String, Integer, Bitmap>>) listdowntask;
                                                        for (AsyncTask<String, Integer, Bitmap> downtask : downtasklist) {
                                                            Log.e("移除线程", "弟" + index + "个");
                                                            // cancel(true) also interrupts a task whose work is
                                                            // already running.
                                                            downtask.cancel(true);
                                                        }
                                                        downLists.put(index, null);
                                                        // Removing through the iterator keeps the keySet
                                                        // iteration valid; entries whose task list is null
                                                        // are left in place.
                                                        iterator.remove();
                                                    }

                                                }
                                            }
                                            // The pruned map is handed back to the adapter.
                                            adapter1.setDownListMap(downLists);
                                        }
                                    }
                                });
                    }
                });

    }

    //设置刷新时间
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    //格式化时间日期
    private String formatDateTime(long time) {
        // A time of 0 gives an empty label.
        if (0 == time) {
            return "";
        }
        return Constants.zDateFormat.format(new Date(time));
    }


    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest httpRequest,
                                              OBHttpResponse httpResponse) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        // The index is read, but the value is not used. Rows arrive through processInfo, and this
        // override always returns DR_NORMAL_DATA.
        httpRequest.getRequestParams().getInt("index");

        return dataResult;
    }

    private Animation alpaout;
    private Animation alpain;

    /**
     * 处理数据
     */
    private DataResult processInfo(OBHttpRequest httpRequest, OBHttpResponse httpResponse) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        JSONObject allJson = null;
        if (httpResponse == null) {
            return dataResult;
        }
        try {
            JSONArray jsonArray = null;
            JSONObject dataJson = null;
            String resultStr = httpResponse.getResponseData().getString("ResponseMsg");
            allJson = new JSONObject(resultStr);
            Log.e(getRequestTag(), allJson.toString());
            // The test searches the whole serialized text for "records", then requires the
            // data.page.records path. A differently shaped body throws JSONException, which the
            // catch below absorbs.
            if (allJson.toString().contains("records")) {
                dataJson = allJson.getJSONObject("data");
                jsonArray = dataJson.getJSONObject("page").getJSONArray("records");
                if (jsonArray == null) {
                    mListView.setAdapter(null);
                    return DataResult.DR_EMPTY_DATA_RECORD;
                }
            } else {
                Toast.makeText(basicActivity, "当前施工作业点没有关联设备", Toast.LENGTH_SHORT).show();
                // On the first page the list and adapter are dropped, so the next result builds a
                // new adapter. On later pages, rows already loaded stay visible.
                if (currentPage <= 1) {
                    mListView.setAdapter(null);
                    adapter = null;
                }
                return DataResult.DR_EMPTY_DATA_RECORD;
            }


            //如果进行的不是第一页，只往原有List中添加数据
            if (spdatas == null) {
                spdatas = new ArrayList<Object>();
            } else {
                if (currentPage <= 1) {
                    spdatas.clear();
                }
            }
            int index = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                // index counts every row attempted, including rows whose keys were missing and
                // which were skipped by the inner catch.
                index++;
                try {
                    JSONObject json = jsonArray.getJSONObject(i);
                    Map<String, String> spMap = new HashMap<String, String>();
                    //图片路径
                    spMap.put("pic", json.getString("iprPicUrl"));
                    //时间
                    spMap.put("posTime", json.getString("iprStartTime"));
                    spdatas.add(spMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            mListView.setVisibility(View.VISIBLE);
            // The first result creates the adapter on spdatas; later pages only notify it because
            // the list is shared.
            if (adapter == null) {
                adapter = new MaintainCplistAdapter(HighwayApplication.getInstance(), basicActivity, spdatas);
                mListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            Log.e("index", index + "");
            // Loading more stays enabled only when this page returned at least 10 rows. For
            // example, a page with 7 rows ends further loading.
            mPullListView.setHasMoreData(adapter != null && index >= 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return dataResult;
    }

    @Override
    public String getRequestTag() {
        // Shared with other list screens as the log and request tag.
        return "TufaListFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }
}
