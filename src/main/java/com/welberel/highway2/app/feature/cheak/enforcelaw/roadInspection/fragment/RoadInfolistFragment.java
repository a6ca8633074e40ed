/*
 * Loads a paged list of road-inspection records for one organ and road within a date range, and
 * shows them in a pull-to-refresh list. refreshScreenData posts the filter and a page of 10 rows
 * to the server. The reply reaches ParserAndProcessData, which passes it to processInfo.
 * processInfo folds consecutive rows that share an Id into one record with detail items, then
 * either builds a new adapter for page 1 or notifies the existing one. currentPage, lastPageRows
 * and lastGroupId link the pages: pull-down resets to page 1, and pull-up advances only after a
 * full page.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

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
import com.welberel.highway2.app.customview.refresh.PullToRefreshBase;
import com.welberel.highway2.app.customview.refresh.PullToRefreshListView;
import com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.adapter.RoadjianchainfoAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo.T_project_Hidden_Danger;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo.InsserviceFromserver;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo.InsservicedetaileFromserver;
import com.welberel.highway2.app.util.LoadingDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoadInfolistFragment extends OBHttpCommFragement {
    private LoadingDialog loaddialog;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private InfoSpinnerAdapter stateAdapter;
    private RoadjianchainfoAdapter adapter;

    private LinearLayout search_lin;
    private Spinner search_item;
    private EditText title_search;
    private Button search_btn;
    private LinearLayout sousuo_edit_lin;
    private Spinner select_czstate;
    private Spinner select_road;
    private Spinner select_rwdwxtype;
    private Spinner select_xdztbs;
    private Spinner select_state;

    private Animation alpain;
    private Animation alpaout;

    String startdate;
    String enddata;

    /**
     * One-based page number; refreshScreenData sends it as currentPage - 1, so page 1 goes out as
     * offset 0.
     */
    private int currentPage = 1;
    /**
     * Row count of the latest response; onPullUpToRefresh only asks for another page when this is
     * at least 10.
     */
    private int lastPageRows = 0;
    /**
     * Id of the last record built from the previous page; processInfo starts grouping from it when
     * appending page 2 onward.
     */
    private String lastGroupId = "123456789";
    /**
     * Grouped records, one per Id; the adapter holds this same list, so it is cleared or appended
     * in place and never replaced while the adapter exists.
     */
    private List<InsserviceFromserver> datas = new ArrayList<InsserviceFromserver>();

    private String[] statearry;


    int state, searchState;
    private int searchindex = 0, allcount = 0;
    private int searchWay = 0;
    private String searchStr = "";
    private String searchRoad = "";
    private String searchWXType = "";

    private List<Object> data = new ArrayList<Object>();
    private List infolist = new ArrayList();
    T_project_Hidden_Danger yinhuaninfo;
    Set<String> photoUrls;
    private String direction;
    private String stake;
    private boolean iscliked;
    private int start_index, end_index;
    private String organ,roadid,roadname;

    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            RoadInfo road = (RoadInfo) select_road.getSelectedItem();
            searchStr = road.getRoadID();
            try {
                searchRoad = URLEncoder.encode(road.getRoadID(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            searchState = 5;
            refreshScreenData(searchState, searchRoad);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.search_btn) {
                searchStr = title_search.getText().toString().trim();
            }
        }
    };

    private AdapterView.OnItemSelectedListener stateitemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            searchState = position + 1;
            searchRoad = "";
            refreshScreenData(searchState, searchRoad);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Supplies the date range that refreshScreenData sends as the first two request parameters.
     */
    public RoadInfolistFragment(String organ, String roadid, String roadname,String startdate,String enddata) {
        super(R.layout.tl_tufa_gettufalist_fragment, null);
        this.organ=organ;
        this.roadid=roadid;
        this.roadname=roadname;
        this.startdate=startdate;
        this.enddata=enddata;
    }
    /**
     * Leaves startdate and enddata unset; refreshScreenData still puts them into the parameter
     * array.
     */
    public RoadInfolistFragment(String organ, String roadid, String roadname) {
        super(R.layout.tl_tufa_gettufalist_fragment, null);
        this.organ=organ;
        this.roadid=roadid;
        this.roadname=roadname;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        statearry = getResources().getStringArray(R.array.yinhuan_state);
        setTitle("道路巡查情况（本周）");
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    protected void initContent() {
        super.initContent();
        // The dialog is given the provider and request tag so it is tied to the requests this
        // fragment sends.
        loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        alpaout = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_out);
        alpain = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_in);
        mPullListView = (PullToRefreshListView) findViewByID(R.id.pulllistview);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mListView = mPullListView.getRefreshableView();
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Ends any pending load-more state before the list is reloaded from page 1.
                mPullListView.onPullUpRefreshComplete();// 停止上拉刷新和下拉加载更多事件
                if (currentPage > 1) {
                    currentPage = 1;
                }
                refreshScreenData(searchState, searchRoad);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next page is only requested when an adapter exists and the last page
                // returned a full page of rows.
                mPullListView.onPullUpRefreshComplete();
                if (adapter != null) {
                    if (lastPageRows < 10) return;
                } else {
                    return;
                }
                // For example, if page 1 returned 10 rows, currentPage becomes 2 and the request
                // carries offset 1.
                currentPage += 1;
                refreshScreenData(searchState, searchRoad);
            }
        });

        // 加载数据
        mPullListView.doPullRefreshing(true, 0);
        setLastUpdateTime();
        search_lin = (LinearLayout) findViewByID(R.id.search_lin);
        search_item = (Spinner) findViewByID(R.id.search_item);
        search_lin.setVisibility(View.GONE);

    }

    /**
     * Sends the parameters in a fixed order: start date, end date, organ, road id, zero-based
     * page, page size 10. incpic is 0 here, while the detail request sets it to 1.
     */
    private void refreshScreenData(int state, String searchRoad) {
        JSONArray params = new JSONArray();
        params.put(startdate);
        params.put(enddata);
        params.put(organ);
        params.put(roadid);
        params.put(currentPage - 1);
        params.put(10);
        JSONObject json = new JSONObject();
        try {
            json.put("incpic", 0);
            json.put("Parameter", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObHttpRequest(getObHttpCommProvider(RoadInfolistFragment.this), json, 1,
                ServerInfo.SERVER_GET_insroadinfo, getRequestTag());
        // The dialog is shown after the request is sent and dismissed in ParserAndProcessData when
        // any reply arrives.
        if (loaddialog != null && !loaddialog.isShowing()) {
            loaddialog.show();
        }
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero timestamp yields an empty label instead of a formatted date.
        if (0 == time) {
            return "";
        }

        return Constants.zDateFormat.format(new Date(time));
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest req, OBHttpResponse resp) {
        DataResult ret_state = DataResult.DR_NORMAL_DATA;
        //状态标识
        Bundle param;
        int index;
        param = req.getRequestParams();
        index = param.getInt("index");
        // Dismissed before dispatching, so the dialog closes even when parsing later fails.
        if (loaddialog != null && loaddialog.isShowing()) {
            loaddialog.dismiss();
        }
        switch (index) {
            // Handles the list request, which refreshScreenData sends with 1 as its third
            // argument.
            case 1:
                ret_state = processInfo(req, resp);
                mPullListView.onPullDownRefreshComplete();
                setLastUpdateTime();
                // A new scroll listener replaces the old one on each list reply; it only records
                // the first and last visible positions.
                mPullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        if (adapter == null) return;
                        switch (scrollState) {
                            case SCROLL_STATE_FLING://滚动中
                                Log.e(getRequestTag(), "滚动中");
                                break;
                            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                                Log.e(getRequestTag(), "滚动中");
                                break;
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        start_index = firstVisibleItem;
                        end_index = mListView.getLastVisiblePosition();
                    }
                });
                break;
            default:
                break;
        }

        return ret_state;
    }

    @Override
    public void onPause() {

        super.onPause();

    }

    /**
     * Returns DR_EMPTY_DATA_RECORD only on the null-array path. If the outer JSON parsing throws,
     * the exception is printed and the list is left unchanged, but DR_NORMAL_DATA is still
     * returned.
     */
    private DataResult processInfo(OBHttpRequest req, OBHttpResponse resp) {
        DataResult ret_state = DataResult.DR_NORMAL_DATA;
        try {
            JSONObject obj = new JSONObject(resp.getResponseData().getString("ResponseMsg"));
            Log.e(getRequestTag(), obj.toString());

            JSONArray jar = obj.getJSONArray("result");
            if (jar == null) {
                mListView.setAdapter(null);
                return DataResult.DR_EMPTY_DATA_RECORD;
            }
            if (datas == null) {
                datas = new ArrayList<InsserviceFromserver>();
            } else if (currentPage <= 1) {
                datas.clear();
            }
            // Rows sharing the previous row's Id are detail items of that record
            String s = currentPage <= 1 ? "123456789" : lastGroupId;

            // Rows are only merged when they are consecutive, so the server must return each
            // record's rows next to each other. On later pages s starts from the last Id of the
            // previous page, so a record whose rows continue onto the next page stays one entry.
            for (int i = 0; i < jar.length(); i++) {
                try {
                    JSONObject var_info = jar.getJSONObject(i);
                    String id = var_info.optString("Id");
                    // Example on page 1 with Ids A, A, B: the first A opens a record, the second A
                    // adds a detail to it, and B opens a new record, leaving s as B. If page 2
                    // then starts with B, that row attaches to the last record.
                    if (id.equals(s)) {
                        InsserviceFromserver servicereport = datas.get((datas.size() - 1));
                        InsservicedetaileFromserver detaile = new InsservicedetaileFromserver();
                        detaile.setDId(var_info.optString("DId"));
                        detaile.setItem(var_info.optString("Item"));
                        detaile.setResult(var_info.optString("Result"));
                        servicereport.getDitalilist().add(detaile);
                    } else {
                        InsserviceFromserver servicereport = new InsserviceFromserver();
                        servicereport.setID(var_info.optString("Id"));
                        servicereport.setUserName(var_info.optString("UserName"));
                        servicereport.setInsTime(var_info.optString("InsTime"));
                        servicereport.setDirection(var_info.optString("Direction"));
                        servicereport.setStake(var_info.optDouble("Stake"));
                        String dId = var_info.optString("DId");
                        // An empty DId or the text "null" means the row carries no detail item, so
                        // the record is created with an empty detail list.
                        if (dId != null && !dId.equals("null") && dId.length() != 0) {
                            InsservicedetaileFromserver detaile = new InsservicedetaileFromserver();
                            detaile.setDId(var_info.optString("DId"));
                            detaile.setItem(var_info.optString("Item"));
                            detaile.setResult(var_info.optString("Result"));
                            servicereport.getDitalilist().add(detaile);
                        }
                        datas.add(servicereport);
                        s = id;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Page 1 builds a fresh adapter over datas. Later pages only notify, because datas has
            // been changed in place.
            if (currentPage <= 1) {
                adapter = new RoadjianchainfoAdapter(HighwayApplication.getInstance(), basicActivity, datas,roadid,roadname);

                mListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Saved so the next page's first row can continue the last record.
            lastGroupId = s;
            lastPageRows = jar.length();
            // Fewer than 10 rows, for example 7, marks the list as having no more data.
            boolean ishaveMoreData = adapter == null || jar.length() < 10 ? false : true;
            mPullListView.setHasMoreData(ishaveMoreData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (ret_state);
    }

    @Override
    public String getRequestTag() {
        return "YinhuanListFragment";
    }
}
