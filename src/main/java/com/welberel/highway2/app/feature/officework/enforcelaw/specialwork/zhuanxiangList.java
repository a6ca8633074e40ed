/*
 * Pages through the current user's special-work records from the first of this month up to now.
 * Pull-down resets to page 1 and the scroll load asks for the next page. Both go through
 * refreshScreenData, and its reply is handled in ParserAndProcessData, which rebuilds or extends
 * the datas list and its adapter. currentPage is set before each request and read again while
 * parsing, so it decides whether the rows replace the list or extend it. Tapping a row opens that
 * record's detail fragment.
 */
package com.welberel.highway2.app.feature.officework.enforcelaw.specialwork;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.refresh.PullToRefreshBase;
import com.welberel.highway2.app.customview.refresh.PullToRefreshListView;
import com.welberel.highway2.app.data.sharedperference.GlobalData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专项工作查询：本月以来的专项工作列表（/specialwork/booklist/），点击查看详情
 */
public class zhuanxiangList extends OBHttpCommFragement {
    /**
     * 1-based page number, set before each request and read again while its reply is parsed.
     */
    private int currentPage = 1;
    private BaseAdapter adapter;
    /**
     * Holds only Oa_specialwork_book items, which the click handler relies on when it casts.
     */
    private List<Object> datas = new ArrayList<Object>();
    private PullToRefreshListView mPullListView;
    private ListView mListView;

    public zhuanxiangList() {
        super(R.layout.tl_tufa_gettufalist_fragment, null);
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("专项工作");
    }

    @Override
    protected void initContent() {
        super.initContent();
        // The reused layout has a search bar that this screen hides.
        findViewByID(R.id.search_lin).setVisibility(View.GONE);

        mPullListView = (PullToRefreshListView) findViewByID(R.id.pulllistview);
        // Pull-up loading is turned off and scroll loading is turned on, so the next page comes
        // from reaching the end of the list.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mListView = mPullListView.getRefreshableView();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Oa_specialwork_book book = (Oa_specialwork_book) parent.getItemAtPosition(position);
                startFragment(new ZhuanxiangDetailFragment(book), true, "ZhuanxiangDetailFragment", getRequestTag());
            }
        });

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullListView.onPullUpRefreshComplete();
                currentPage = 1;
                refreshScreenData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullListView.onPullUpRefreshComplete();
                // 不足一页说明已到最后一页
                if (adapter == null || adapter.getCount() < Constants.PAGE_SIZE) {
                    return;
                }
                currentPage++;
                refreshScreenData();
            }
        });
        mPullListView.doPullRefreshing(true, 0);
    }

    /**
     * 查询本月1日至今的专项工作，参数格式同会议列表：开始&结束&&0&页码&每页条数
     */
    private void refreshScreenData() {
        // The range starts on day 1 of the current month, with the hour set to 0.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        // The 1 here is the request index matched in ParserAndProcessData. The user ID is trimmed
        // and URL-encoded before the date range, and the range ends at the current moment.
        sendObHttpRequestget((OBHttpCommProvider) getOBHttpCommProvider(),
                1, ServerInfo.Server_Upload_specialWork_list +
                        GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim()) +
                        "/" + Constants.mmDateFormat.format(calendar.getTime()) + "&" + Constants.mmDateFormat.format(new Date()) + "&&" + "0" + "&" + currentPage + "&" + Constants.PAGE_SIZE, ""
        );
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest httpRequest, OBHttpResponse httpResponse) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        // Only replies to index 1 are parsed; any other request falls through as normal data.
        if (httpRequest.getRequestParams().getInt("index") == 1) {
            // The refresh indicator is stopped before parsing, so it also ends when the reply is
            // empty or malformed.
            mPullListView.onPullDownRefreshComplete();
            try {
                // The payload is a JSON string inside ResponseMsg, so it is parsed a second time
                // here.
                JSONObject obj = new JSONObject(httpResponse.getResponseData().getString("ResponseMsg"));
                Log.e(getRequestTag(), obj.toString());
                if (!obj.has("booklist")) {
                    // A reply without booklist blanks the list on page 1; on a later page the rows
                    // already shown stay.
                    if (currentPage <= 1)
                        mListView.setAdapter(null);
                    return DataResult.DR_EMPTY_DATA_RECORD;
                }
                JSONArray array = obj.getJSONArray("booklist");
                // Page 1 replaces the rows; later pages append to them.
                if (currentPage <= 1)
                    datas.clear();
                for (int i = 0; i < array.length(); ++i) {
                    Oa_specialwork_book book = new Oa_specialwork_book();
                    book.fromJson(array.getJSONObject(i));
                    datas.add(book);
                }
                // A new adapter is built on page 1, or when none exists yet. Later pages only
                // notify the existing adapter, which was given this same datas list.
                if (currentPage <= 1 || adapter == null) {
                    adapter = new ZhuanxiangListAdapter(HighwayApplication.getInstance(), basicActivity, datas);
                    mListView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // A full page means more may follow: with a page size of 10, a page of 10 keeps
                // loading and a page of 9 ends it.
                mPullListView.setHasMoreData(array.length() >= Constants.PAGE_SIZE);
            } catch (JSONException e) {
                // Rows parsed before the failure stay in datas, and the whole reply is reported as
                // invalid format.
                e.printStackTrace();
                result = DataResult.DR_INVALID_DATA_FRORMAT;
            }
        }
        return result;
    }

    @Override
    public String getRequestTag() {
        return "zhuanxiangList";
    }
}
