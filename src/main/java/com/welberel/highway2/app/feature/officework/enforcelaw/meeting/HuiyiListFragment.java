/*
 * Shows the current user's meeting records for the current month as a paged, pull-to-refresh list.
 * Tapping a row opens its detail screen, and the title-bar menu button opens the screen for adding
 * a record. initContent sets up the list and starts a pull-down refresh, which calls
 * refreshScreenData to send a GET tagged with request index 1. ParserAndProcessData passes index-1
 * responses to processInfo, which turns the "booklist" array into HuiyiInfo rows and installs a
 * scroll listener that cancels image downloads for rows that are out of view. currentPage is the
 * shared state: pull-down resets it to 1 and pull-up increments it, and its value decides whether
 * the list is rebuilt or appended to.
 */
package com.welberel.highway2.app.feature.officework.enforcelaw.meeting;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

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
import com.welberel.highway2.app.customview.refresh.PullToRefreshBase;
import com.welberel.highway2.app.customview.refresh.PullToRefreshListView;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo.T_project_Hidden_Danger;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo.Tufainfo;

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
 * 会议记录列表界面
 */
public class HuiyiListFragment extends OBHttpCommFragement {
    /**
     * A 1-based page number sent with each request; page 1 replaces the rows and any higher page
     * appends to them.
     */
    private int currentPage = 1;
    private android.widget.BaseAdapter adapter;
    /**
     * The accumulated rows; the adapter is built on this same list, so appending and then calling
     * notifyDataSetChanged shows later pages.
     */
    private List<Object> datas = new ArrayList<Object>();
    private PullToRefreshListView mPullListView;

    private ListView mListView;
    Tufainfo tufainfo;
    T_project_Hidden_Danger yinhuaninfo;

    /**
     * The visible row range recorded on each scroll, used to decide which image download tasks to
     * cancel.
     */
    private int start_index, end_index;

    private int searchindex = 0;
    private int allcount = 0;
    private int searchWay = 0;
    private String searchStr = "";
    private String searchRoad = "";
    private String searchWXType = "";

    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    public HuiyiListFragment() {
        super(R.layout.tl_tufa_gettufalist_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("会议记录");
        setMenuButtonText("添加");
        // 添加会议记录
        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
            @Override
            public void onclick() {
                startFragment(new HuiyiDjFragment(), true, "HuiyiDjFragment", getRequestTag());

            }
        });
    }

    private Animation alpaout, alpain;

    @Override
    protected void initContent() {
        super.initContent();
        alpaout = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_out);
        alpain = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_in);


        // Hides the search bar, so the list is never filtered and searchStr and the other search
        // fields take no part in requests.
        findViewByID(R.id.search_lin).setVisibility(View.GONE);

        mPullListView = (PullToRefreshListView) findViewByID(R.id.pulllistview);
        // Disables the pull-up gesture and turns on loading when the list is scrolled to the
        // bottom; both paths still run onPullUpToRefresh.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mListView = mPullListView.getRefreshableView();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are HuiyiInfo objects because the adapter wraps datas; only the record id
                // is passed to the detail screen.
                HuiyiInfo dd = (HuiyiInfo) parent.getItemAtPosition(position);
                startFragment(new HuiyiDetaileFragment(dd.getId()), true, "HuiyiDetaileFragment", getRequestTag());
            }
        });

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullListView.onPullUpRefreshComplete();
                // Going back to page 1 makes processInfo clear datas and build a new adapter
                // instead of appending.
                if (currentPage > 1)
                    currentPage = 1;
                refreshScreenData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullListView.onPullUpRefreshComplete();
                if (adapter == null)
                    return;

                // Holds back a next-page request while fewer rows are loaded than one page; for
                // example, with a page size of 10, 7 loaded rows stop the request.
                if (adapter.getCount() < Constants.PAGE_SIZE) {
                    return;
                }
                currentPage++;
                refreshScreenData();
            }
        });
        // Starts the first load by running a pull-down refresh, which calls onPullDownToRefresh.
        mPullListView.doPullRefreshing(true, 0);
        setLastUpdateTime();


    }

    String yhdtypename;
    String roadname, reportcount, createorgan;
    int searchState;
    String direction;
    private Spinner search_item;
    private Spinner select_road, select_state;
    private EditText title_search;

    private InfoSpinnerAdapter stateAdapter;
    private Spinner select_czstate;

    private void refreshScreenData() {
        // Builds the range start: day 1 of the current month with the hour set to 0; minutes and
        // seconds keep their current values. For example, on the 15th the range runs from the 1st
        // to now.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        // Index 1 marks the request for ParserAndProcessData. The path is the URL-encoded user id,
        // then '&'-separated fields: start date, end date, an empty field, "0", the page number
        // and the page size.
        sendObHttpRequestget((OBHttpCommProvider) getOBHttpCommProvider(),
                1, ServerInfo.get_huiyi_booklist +
                        GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim()) +
                        "/" + Constants.mmDateFormat.format(calendar.getTime()) + "&" + Constants.mmDateFormat.format(new Date()) + "&&" + "0" + "&" + currentPage + "&" + Constants.PAGE_SIZE, ""
        );


    }


    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero time gives an empty label and is not formatted as the epoch.
        if (0 == time) {
            return "";
        }
        return Constants.zDateFormat.format(new Date(time));
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest httpRequest, OBHttpResponse httpResponse) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        // The index request parameter sets how a response is handled; any index other than 1
        // returns DR_NORMAL_DATA unprocessed.
        int s = httpRequest.getRequestParams().getInt("index");
        if (s == 1) {
            result = processInfo(httpRequest, httpResponse);
            // Ends the pull-down indicator after parsing, whatever the parse result.
            mPullListView.onPullDownRefreshComplete();
            setLastUpdateTime();
            // Installs a new scroll listener on every page response, replacing the previous one.
            mPullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (adapter == null)
                        return;
                    switch (scrollState) {
                        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:  //松手后惯性滚动
                            Log.e(getRequestTag(), "滚动中");
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:  //滚动 没有释放按住
                            Log.e(getRequestTag(), "滚动中");
                            break;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    start_index = firstVisibleItem;
                    end_index = mListView.getLastVisiblePosition();
                    if (adapter != null) {
                        // The cast relies on processInfo having created the adapter as a
                        // HuiyiListAdapter.
                        HuiyiListAdapter c_adapter = (HuiyiListAdapter) adapter;
                        HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> list = c_adapter.getdownList();
                        Iterator<Integer> it = list.keySet().iterator();
                        while (it.hasNext()) {
                            Object itra_key = it.next();
                            Object itvalue = list.get(itra_key);
                            // 取消不在可见范围内的图片下载任务
                            int key = Integer.parseInt(itra_key.toString());
                            if ((key < start_index || key > end_index) && itvalue != null) {
                                List<AsyncTask<String, Integer, Bitmap>> tasks = (List<AsyncTask<String, Integer, Bitmap>>) itvalue;
                                for (AsyncTask<String, Integer, Bitmap> task : tasks) {
                                    Log.e("移除线程", "弟" + key + "个");
                                    task.cancel(true);
                                }
                                list.put(key, null);
                                // The entry is removed through the iterator so the loop over the
                                // map can go on.
                                it.remove();

                            }
                        }
                        // Hands the pruned map back to the adapter.
                        c_adapter.setDownListMap(list);
                    }
                }
            });
        }
        return result;
    }

    private Spinner select_rwdwxtype, select_xdztbs;
    private List<Object> data = new ArrayList<Object>();

    private LinearLayout sousuo_edit_lin;
    private LinearLayout search_lin;
    private Button search_btn;

    private DataResult processInfo(OBHttpRequest httpRequest,
                                   OBHttpResponse httpResponse) {

        DataResult result = DataResult.DR_NORMAL_DATA;


        try {
            // The server's JSON is carried as a string in the ResponseMsg field of the response
            // data.
            JSONObject obj = new JSONObject(httpResponse.getResponseData().getString("ResponseMsg"));
            Log.e(getRequestTag(), obj.toString());
            // Looks for the text "booklist" anywhere in the serialized JSON; if it is missing, a
            // first-page load clears the list and later pages leave it as it is.
            if (!obj.toString().contains("booklist")) {
                if (currentPage <= 1)
                    mListView.setAdapter(null);
                return DataResult.DR_EMPTY_DATA_RECORD;
            }
            JSONArray array = obj.getJSONArray("booklist");
            if (array == null) {
                mListView.setAdapter(null);
                return DataResult.DR_EMPTY_DATA_RECORD;
            }
            // Page 1 discards earlier rows and later pages append to them; an item that fails to
            // parse is skipped and the others are kept.
            if (datas == null) {
                datas = new ArrayList<Object>();
            } else {
                if (currentPage <= 1)
                    datas.clear();
            }
            for (int i = 0; i < array.length(); ++i) {
                try {
                    JSONObject newsObject = array.getJSONObject(i);
                    HuiyiInfo resultInfo = new HuiyiInfo();
                    resultInfo.fromJson(newsObject);
                    datas.add(resultInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
            }

            // On page 1 a new adapter wraps datas; later pages only notify the existing adapter,
            // which shares the same list.
            if (currentPage <= 1) {
                adapter = new HuiyiListAdapter(HighwayApplication.getInstance(), basicActivity, datas);
                mListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            // More data is reported only when the returned page held at least 10 items.
            mPullListView.setHasMoreData(adapter != null && array.length() >= 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    String currentid;
    String username, userid;
    Set<String> photoUrls;


    @Override
    public String getRequestTag() {
        return "TufaListFragment";
    }


}
