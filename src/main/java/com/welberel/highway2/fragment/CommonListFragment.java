/*
 * Base for server-backed paged lists. sendRequest stamps the page number into the shared request
 * and either runs it or queues it until the provider is bound. ParserAndProcessData turns the
 * response's result array into rows, then runs mHandler to rebuild the adapter. Pull-down starts
 * again from page 1, pull-up asks for the next page, and a failed request or failed parse moves
 * currentPage back. Subclasses supply the row parsing, the adapter, the item click handling and
 * the title.
 */
package com.welberel.highway2.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.httpservice.OBHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.widgt.XListView.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common list fragment.
 * <p/>
 * This fragment executes a paged {@link OBHttpRequest} to retrieve data from the server,
 * parses the data to fill it into the list view and provides
 * {@link #itemClicked(AdapterView, View, int, long)} as call back for the list view's
 * {@link AdapterView.OnItemClickListener}.
 * </p>
 */
public abstract class CommonListFragment extends OBHttpCommFragement {
    /**
     * Rebuilt from the whole accumulated list each time a page arrives; onLoadMore reads its count
     * to decide whether another page may exist.
     */
    private BaseAdapter adapter;
    private TextView tvNotice;
    private XListView lvBridges;

    /**
     * 1-based page index. It goes up before a load-more request and back down when that request
     * fails, so it always names the last page requested.
     */
    protected int currentPage = 1;

    /**
     * One request object is reused for every page; getRequest rewrites its JSON body in place.
     */
    private OBHttpRequest request;
    /**
     * All rows loaded so far: page 1 replaces it, and later pages are appended.
     */
    private List<Object> datas;
    /**
     * Row count of the most recent page; a short page turns pull-up loading off.
     */
    private int lastPageCount;

    // list view's pull up to bottom, pull down to refresh
    private XListView.IXListViewListener xListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {

            // Pull-down reloads from page 1, so the held list is replaced rather than appended to.
            currentPage = 1;

            sendRequest(currentPage);
        }

        @Override
        public void onLoadMore() {
            // the page size is not reached, don't request data
            if (adapter.getCount() >= Constants.PAGE_SIZE) {
                currentPage++;

                sendRequest(currentPage);
            }
        }
    };

    protected void showNotice(String msg) {
        tvNotice.setVisibility(View.VISIBLE);
        tvNotice.setText(msg);
    }

    protected void hidsNotice() {
        tvNotice.setVisibility(View.GONE);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // The adapter is rebuilt over the full list, not just the new page, so all rows loaded
            // so far stay in view.
            adapter = getAdapter(datas);
            lvBridges.setAdapter(adapter);

            // not need to load more
            if (lastPageCount < Constants.PAGE_SIZE){
                // A full page may be followed by another, so pull-up stays enabled; a short page
                // was the last one.
                lvBridges.setPullLoadEnable(false);
            } else {
                lvBridges.setPullLoadEnable(true);
            }

            lvBridges.stopRefresh();
            lvBridges.stopLoadMore();

            //set the refresh's time
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            String date = format.format(new Date());

            lvBridges.setRefreshTime(date);
            hidsNotice();

            // Keeps the list near the start of the newest page, e.g. currentPage 3 gives position
            // (3 - 1) * 10 = 20.
            int scrollPosition = (currentPage - 1) * 10;

            lvBridges.setSelection(scrollPosition);
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            itemClicked(parent, view, position, id);
        }
    };

    /**
     * Static, so the flag is shared by every instance; when it is false, onActivityCreated skips
     * the first request.
     */
    public static boolean isrefresh = true;

    // to create adapter for list view
    protected abstract BaseAdapter getAdapter(List<Object> data);

    // parser the json to get data
    protected abstract List<Object> getDatas(JSONArray array);

    // click listener for list view's item
    protected abstract void itemClicked(AdapterView<?> parent, View view, int position, long id);

    protected abstract String getTitlebarText();

    public CommonListFragment(OBHttpRequest request) {
        super(R.layout.common_list_page, null);

        this.request = request;
    }

    @Override
    protected void onRequestFail(OBHttpRequest request, OBHttpResponse response) {
        super.onRequestFail(request, response);

        // Moving the page back makes the next pull-up ask for the same page again, e.g. a failed
        // page 3 leaves currentPage at 2, and onLoadMore then requests 3 again. Page 1 is never
        // moved below 1.
        if (currentPage > 1)
            currentPage--;
        lvBridges.stopLoadMore();
        showNotice(getString(R.string.data_load_failed));
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        JSONObject object;
        try {
            // The payload is a JSON string under ResponseMsg that is parsed a second time. Its
            // "result" array holds the rows for this page.
            object = new JSONObject(response.getResponseData().getString("ResponseMsg"));
            JSONArray array = object.getJSONArray("result");

            Log.e("csx", array.toString());

            List<Object> pageDatas = getDatas(array);
            lastPageCount = pageDatas.size();
            // A page of 1 (a refresh or the first load) replaces the held list; any later page is
            // appended to it.
            if (currentPage <= 1)
                datas = pageDatas;
            else
                datas.addAll(pageDatas);

            // Calls the handler's method directly on the current thread, so the list is updated
            // before this method returns.
            mHandler.handleMessage(new Message());
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure is handled like a failed request: the page is moved back so it can
            // be fetched again.
            if (currentPage > 1)
                currentPage--;
            lvBridges.stopLoadMore();
            showNotice("数据解析失败");
        }

        // Every path returns null; the rows are kept in datas rather than in a returned result.
        return null;
    }

    @Override
    protected void initContent() {
        findViewByID(R.id.btn_query).setVisibility(View.GONE);
        tvNotice = (TextView) findViewByID(R.id.tv_notice);
        lvBridges = (XListView) findViewByID(R.id.lv_content);
        lvBridges.setOnItemClickListener(onItemClickListener);
        lvBridges.setXListViewListener(xListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(getTitlebarText());

        // The first page is only fetched when the static isrefresh flag is set.
        if (isrefresh)
            sendRequest(currentPage);
    }

    protected OBHttpRequest getRequest(int page) {
        JSONObject object = null;
        try {
            object = new JSONObject(request.getJsonString());
            // put replaces any keys left from an earlier call, so the body always holds only the
            // current page, e.g. page 2 gives PageIndex 2 with PageCount PAGE_SIZE.
            object.put("PageIndex", page);
            object.put("PageCount", Constants.PAGE_SIZE);

            request.setJsonString(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Returns the same shared instance, updated even when the stored JSON could not be parsed.
        return request;
    }

    /**
     * Send a http request to fetch a page of data.
     *
     * @param page index of the page to fetch
     */
    protected void sendRequest(int page) {
        request = getRequest(page);
        Log.e("csx", request.getJsonString());
        String waiting = getString(R.string.loading_data);
        OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
        // If the provider is not yet bound to its service, the request is queued rather than sent;
        // either way the loading notice is shown below.
        if (!provider.isBound()) {
            provider.addToPenddingRequests(request);
        } else {
            try {
                provider.excuteHttpRequest(request, true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showNotice(waiting);
        provider.updateWaitingDialogMessage(waiting);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Ends any refresh or load-more animation still running and hides the notice when the
        // fragment leaves the screen.
        lvBridges.stopLoadMore();
        lvBridges.stopRefresh();
        hidsNotice();
    }
}
