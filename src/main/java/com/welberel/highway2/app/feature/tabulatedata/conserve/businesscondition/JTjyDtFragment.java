/*
 * Shows a paged, pull-to-refresh list of business-update items. Pull-down resets to page 1, and
 * scroll-load moves to the next page only when the adapter already holds a full page. Both then
 * call refreshScreenData, which posts a JSON request tagged with index 1. ParserAndProcessData
 * routes that response to processjydtInfo, which replaces or extends datas and the adapter. It
 * then installs a scroll listener that cancels image downloads for rows outside the visible range.
 * Tapping a row opens JtJYDTinfoFragment for that item.
 */
package com.welberel.highway2.app.feature.tabulatedata.conserve.businesscondition;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 经营动态列表fragment
 */
public class JTjyDtFragment extends OBHttpCommFragement {

    /**
     * One-based page index. It is raised before a load-more request and lowered again when that
     * page comes back empty.
     */
    private int currentPage = 1;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private BaseAdapter adapters;
    /**
     * Passed to each new page-1 adapter. Later pages are appended to it and then announced with
     * notifyDataSetChanged.
     */
    private List<Object> datas = new ArrayList<Object>();

    public JTjyDtFragment() {
        super(R.layout.tl_jt_jydt_fragment, null);
    }

    @Override
    protected void initContent() {
        super.initContent();
        mPullListView = (PullToRefreshListView) findViewByID(R.id.pulllistview);
        // The pull-up gesture is off; more pages are loaded by scrolling to the end of the list.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mListView = mPullListView.getRefreshableView();
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullListView.onPullUpRefreshComplete();
                // Page 1 is requested again so the list is rebuilt from its first page.
                if (currentPage > 1) {
                    currentPage = 1;
                }
                refreshScreenData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullListView.onPullUpRefreshComplete();
                // The count is cumulative, so the check only blocks loading when fewer than one
                // page is shown. For example, with PAGE_SIZE 10, seven rows stop further loads,
                // while twenty rows request page 3.
                if (adapters != null && adapters.getCount() >= Constants.PAGE_SIZE) {
                    currentPage++;
                    refreshScreenData();


                }
            }

        });


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Log.i("", "onItemClick");
                // The row object is cast directly to JTjyDt, so the adapter must hold only JTjyDt
                // items.
                JTjyDt datas = (JTjyDt) parent.getAdapter().getItem(position);
                startFragment(new JtJYDTinfoFragment(datas), true, "JtJYDTinfoFragment", getRequestTag());

            }

        });
        // Starts a pull-down refresh as soon as the screen opens, with no delay.
        this.mPullListView.doPullRefreshing(true, 0L);
        setLastUpdateTime();
    }

    private void refreshScreenData() {
        try {
            JSONObject jb = new JSONObject();
            OBHttpRequest oBHttpRequest = new OBHttpRequest();
            oBHttpRequest.setLoopBack(false);
            oBHttpRequest
                    .setMethodType(OBHttpRequest.HttpMethod.POST);
            Bundle bundle = new Bundle();
            // The index value 1 is read back in ParserAndProcessData to route the response to
            // processjydtInfo.
            bundle.putInt("index", 1);
            oBHttpRequest.setRequestParams(bundle);
            jb.put("SessionID", GlobalData.getInstance()
                    .getSessionID());
            jb.put("DBName", "");
            jb.put("PageCount", Constants.PAGE_SIZE);
            jb.put("PageIndex", currentPage);
            oBHttpRequest.setServerURL(ServerInfo.SERVER_GET_jtjydt);
            oBHttpRequest.setJsonString(jb.toString());
            OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
            // While the provider is not bound, the request is queued and is not sent at once.
            if (!provider.isBound()) {
                provider.addToPenddingRequests(oBHttpRequest);
            } else {
                provider.excuteHttpRequest(oBHttpRequest, true, false);
            }
            // The waiting dialog is hidden right after dispatch, not when the response arrives.
            provider.hideWaitingDialog();


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setLastUpdateTime() {
        String label = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(label);
    }

    private String formatDateTime(long time) {
        // A zero time gives an empty label.
        if (0 == time) {
            return "";
        }
        return Constants.zDateFormat.format(new Date(time));
    }


    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        int code = request.getRequestParams().getInt("index");
        if (code == 1) {
            dataResult = processjydtInfo(request, response);
            // Marks that an adapter exists, so the scroll listener below may start pruning
            // downloads.
            istaskadapter = true;
        }
        // The refresh indicator and label are updated for every response, including ones not
        // tagged with index 1.
        mPullListView.onPullDownRefreshComplete();
        setLastUpdateTime();
        //取消不在可见范围内的图片下载
        mPullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (istaskadapter) {
                    if (adapters != null) {

                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Both bounds are inclusive positions in the list view. Adapter keys in this range
                // are kept.
                start_index = firstVisibleItem;
                end_index = mListView.getLastVisiblePosition();
                if (istaskadapter) {
                    if (adapters != null) {
                        JTjyDtAdapter itemsAdapter = (JTjyDtAdapter) adapters;
                        HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> downimglist = itemsAdapter.getdownList();
                        Set<Integer> keys = downimglist.keySet();
                        // Entries are removed through the iterator so the map can change during
                        // the loop. The put on an existing key before it does not change the map's
                        // structure, so the iterator stays valid. For example, with rows 3 to 7
                        // visible, row 1's tasks are cancelled and its entry dropped, while row 5
                        // is skipped.
                        for (Iterator<Integer> keyitertor = keys.iterator(); keyitertor.hasNext(); ) {
                            Object keyobj = keyitertor.next();
                            Object itemobj = downimglist.get(keyobj);

                            int key = Integer.parseInt(keyobj.toString());
                            if (key >= start_index && key <= end_index)
                                continue;

                            // Null entries are skipped and stay in the map.
                            if (itemobj == null)
                                continue;
                            List<AsyncTask<String, Integer, Bitmap>> downitemlist = (List<AsyncTask<String, Integer, Bitmap>>) itemobj;
                            for (AsyncTask dowmitemtask : downitemlist) {
                                dowmitemtask.cancel(true);
                            }
                            downimglist.put(key, null);

                            keyitertor.remove();
                        }
                        itemsAdapter.setDownListMap(downimglist);
                    }
                }
            }
        });
        return dataResult;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("经营动态");
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    public String getRequestTag() {
        return "JTjyDtFragment";
    }

    /**
     * These fields are written by the scroll listener and hold the range it computed last.
     */
    private int start_index; // 开始位置
    private int end_index;// 停止动的位置
    boolean istaskadapter = false;

    private DataResult processjydtInfo(OBHttpRequest request, OBHttpResponse response) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;

        JSONArray array = getResultContent(response);
        // A null result on page 1 empties the list view; on a later page the loaded rows stay and
        // currentPage steps back. Either way an empty record is reported and datas is left as is.
        if (array == null) {
            if (currentPage <= 1) {
                mListView.setAdapter(null);
            } else {
                currentPage--;
            }
            return DataResult.DR_EMPTY_DATA_RECORD;
        }
        // A page-1 response replaces the list, and later pages append to it.
        if (datas == null) {
            datas = new ArrayList<Object>();
        } else if (currentPage <= 1) {
            datas.clear();
        }
        // A malformed entry is printed and skipped, and the remaining entries are still added.
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject item = array.getJSONObject(i);
                JTjyDt jydt = new JTjyDt();
                jydt = jydt.fromJson(item);
                datas.add(jydt);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        // Page 1 creates a new adapter, with an empty bitmap map and task map, and later pages
        // reuse the existing one. The scroll listener prunes only the adapter held in adapters.
        if (currentPage <= 1) {
            adapters = new JTjyDtAdapter(HighwayApplication.getInstance(), basicActivity, datas);
            mListView.setAdapter(adapters);
        } else {
            adapters.notifyDataSetChanged();
        }
        // 当不满一页时，不显示加载更多
        mPullListView.setHasMoreData(adapters == null ? false
                : array.length() >= 10 ? true : false);
        return dataResult;
    }
}
