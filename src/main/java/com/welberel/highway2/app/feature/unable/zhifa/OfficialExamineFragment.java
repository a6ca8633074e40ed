/*
 * Shows a two-tab list of documents awaiting approval and documents already approved, each tab
 * being one screen of a horizontally swiped Workspace. Tab clicks, swipes and the lists'
 * pull-to-refresh and load-more all go through refreshScreenData, which posts a paged JSON request
 * and tags it with the tab index. ParserAndProcessData reads that index back from the finished
 * request and hands the response to processInfo or yibanInfo. Those build a flat list of case rows
 * and document rows for a tree adapter. The arrays below are all indexed by that same tab index,
 * so the order of tabItemIDs fixes which slot belongs to which tab.
 */
package com.welberel.highway2.app.feature.unable.zhifa;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.SimpleTreeAdapter;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.NetUtils;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.bean.Node;
import com.welberel.highway2.app.customview.bean.TreeListViewAdapter;
import com.welberel.highway2.app.customview.workspace.OnTurnScreenListener;
import com.welberel.highway2.app.customview.workspace.Workspace;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.officework.conserve.task.screen.ScreenViewGroup;
import com.welberel.highway2.app.feature.unable.bozhifa.FileBean;
import com.welberel.highway2.app.feature.unable.bozhifa.WSInfo;
import com.welberel.highway2.app.feature.unable.bozhifa.WSMsg;
import com.welberel.highway2.app.widgt.TabItem;
import com.welberel.highway2.app.widgt.XListView.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class OfficialExamineFragment extends OBHttpCommFragement
        implements OnTurnScreenListener{

    /**
     * One-based page number each tab requests next (slot 0 new documents, slot 1 approved). Paging
     * moves it by one and refresh never takes it below 1.
     */
    private int[] currentPages = {1, 1};

    // Number of top-level cases in the last page received for each tab.
    private int[] caseCounts = {0, 0};

    /**
     * Rebuilt on every successful response; stays null until a tab's first page parses, which
     * onLoadMore relies on.
     */
    private TreeListViewAdapter[] adapters = new TreeListViewAdapter[2];

    /**
     * Flat rows per tab, case rows followed by their document rows; cleared and refilled on each
     * response, so only the latest page is ever held.
     */
    private List<FileBean>[] mDatas = new List[2];

    /**
     * One paging listener per tab, created in the constructor and attached to the matching screen
     * in initContent.
     */
    private XListView.IXListViewListener[] xListeners = new XListView.IXListViewListener[2];

    private BasicTable basicTable;

    private int localTaskCount;

    private String sessionid;

    /**
     * 水平滚动屏幕控件
     */
    private Workspace mWorkspace = null;

    /**
     * Tabs that have had at least one normal response. Created in initContent, so loadScreenData
     * does nothing before then.
     */
    private List<Integer> mDisplayedScreen = null;

    /**
     * Screen views in tab order; initContent fills only the first MAX_SCREEN_COUNT slots.
     */
    private ScreenViewGroup[] contents = new ScreenViewGroup[3];

    /**
     * Position in this array is the tab index used for screens, pages, adapters and request tags.
     */
    private int[] tabItemIDs = {
            R.id.new_official, R.id.old_official,
    };

    // 控制页面数
    private final int MAX_SCREEN_COUNT = tabItemIDs.length;

    /**
     * Starts at 0 to match the screen initContent selects first.
     */
    private int currentItemIndex = 0;

    /**
     * Maps the clicked view's id to its tab position, snaps the workspace there and selects that
     * tab; an id not in tabItemIDs does nothing.
     */
    private View.OnClickListener tabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < tabItemIDs.length; i++) {
                if (v.getId() == tabItemIDs[i]) {
                    mWorkspace.snapToScreen(i);
                    changgeSelectedItem(i);
                }
            }
        }

    };

    List<Object> wslist = new ArrayList<Object>();

    public OfficialExamineFragment(Bundle params) {
        super(R.layout.law_official_examine, params);
        menuListers = new SparseArray<TitleBar.OnMenuButtonClickListener>(3);
        menuListers.append(0, new MenuClickListener(3));
        menuListers.append(1, null);
        menuListers.append(2, new MenuClickListener(2));
        unhandlelisteners = new SparseArray<TitleBar.OnUnhandleButtonClickListener>(3);
        unhandlelisteners.append(0, new UnhandleClickListener(3));
        unhandlelisteners.append(1, null);

        itemClickListener1 = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        };
        // Each listener captures its own final copy of the index, so the anonymous class works on
        // a fixed tab rather than the loop variable.
        for(int pageIndex = 0; pageIndex < xListeners.length; pageIndex++){
            final int index = pageIndex;
            xListeners[pageIndex] = new XListView.IXListViewListener() {

                @Override
                public void onRefresh() {
                    // Pull-to-refresh steps back one page before reloading, e.g. page 3 reloads as
                    // page 2, while page 1 reloads page 1.
                    if (currentPages[index] > 1) {
                        --currentPages[index];
                    }
                    refreshScreenData(index);
                }

                @Override
                public void onLoadMore() {
                    // More is requested only when the last page held exactly one full page of
                    // cases. A short page means no more data, and so does a missing adapter.
                    if (adapters[index] != null && caseCounts[index] ==
                            Constants.PAGE_SIZE) {
                        // Advances the page and requests it; the response replaces the list rather
                        // than appending to it.
                        ++currentPages[index];
                        refreshScreenData(index);
                    }
                }
            };
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitle("文书审批");
        setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
            @Override
            public void onclick() {
                back();
            }
        });

        setOnMenuButtonClickListener(null);

        setOnUnhandleClickListener(null);
    }

    @Override
    protected void initContent() {
        basicTable = new BasicTable(basicActivity, null);
        // Every tab view shares one click listener, which tells them apart by view id.
        for (int i : tabItemIDs) {
            findViewByID(i).setOnClickListener(tabOnClickListener);
        }

        // The list is reused and cleared so that rebuilding the content starts with no screen
        // recorded as displayed.
        if (mDisplayedScreen == null) {
            mDisplayedScreen = new ArrayList<Integer>();
        }

        mDisplayedScreen.clear();

        mWorkspace = (Workspace) findViewByID(R.id.official_workspace_screen);

        LayoutInflater inflater = LayoutInflater.from(basicActivity);
        // Screens are added in tab order, so the workspace child at position i is tab i;
        // refreshScreenData relies on this through getChildAt(screenIndex).
        for (int i = 0; i < MAX_SCREEN_COUNT; ++i) {
            contents[i] = (ScreenViewGroup) inflater.inflate(R.layout.law_official_content_screen,
                    mWorkspace, false);
            contents[i].setIXListViewListener(xListeners[i]);
            contents[i].setOnItemClickListener(itemclicklistener[i]);
            mWorkspace.addView(contents[i]);
        }
        // Swipes report back through OnTurnScreen, which loads and selects the destination tab.
        mWorkspace.setOnTurnScreenListener(this);

        loadScreenData(0);
        changgeSelectedItem(0);
    }

    /**
     * 加载指定屏的数据
     */
    private void loadScreenData(int screenIndex) {
        // Offline shows a message in the screen and sends nothing. The paging listeners call
        // refreshScreenData directly, so this check covers only tab changes and the first load.
        if (!NetUtils.isNetworkConnected(basicActivity)) {
            contents[screenIndex].showMessage(getString(R.string.message_center_no_network));
            return;
        }

        if (mDisplayedScreen == null) {
            return;
        }
        Log.e("更新数据22","更新数据22");
        refreshScreenData(screenIndex);
    }

    /**
     * Builds and sends one page request for a tab. For example, tab 1 on page 2 posts
     * {"PageCount": PAGE_SIZE, "uid": user id, "PageIndex": 2} to SERVER_YIBANWS_SAP.
     */
    private void refreshScreenData(int screenIndex) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("PageCount", Constants.PAGE_SIZE);
            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.POST);
            request.setParamName("param");

            Bundle params = new Bundle();
            // The tab index rides on the request so the response handler knows which screen and
            // arrays to fill.
            params.putInt("screenIndex", screenIndex);
            request.setRequestParams(params);

            String url = "";
            String progressDialogMessage = "";

            switch (screenIndex) {
                case 0://新文书
                    progressDialogMessage = getString(R.string.official_updating_daiban);
                    url = ServerInfo.SERVER_WS_DATA_SAP;
                    jsonObject.put("uid", basicActivity.getUserInfo().getUserID());
                    jsonObject.put("PageIndex", currentPages[0]);
                    break;
                case 1://已审批
                    progressDialogMessage = getString(R.string.official_updating_yiban);
                    url = ServerInfo.SERVER_YIBANWS_SAP;
                    jsonObject.put("uid", basicActivity.getUserInfo().getUserID());
                    jsonObject.put("PageIndex", currentPages[1]);
                    break;
                // Any other index leaves the URL and message empty and adds neither uid nor
                // PageIndex.
                default:
                    break;
            }
            request.setServerURL(url);
            request.setJsonString(jsonObject.toString());

            OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
            // If the provider is not bound yet, the request is queued on it; otherwise it is
            // executed at once.
            if (!provider.isBound()) {
                provider.addToPenddingRequests(request);
            } else {
                provider.excuteHttpRequest(request, true, false);
            }

            // The same text goes to the waiting dialog and into the screen; the screen copy stays
            // until a normal result hides it.
            provider.updateWaitingDialogMessage(progressDialogMessage);
            ((ScreenViewGroup)mWorkspace.getChildAt(screenIndex)).showMessage
                    (progressDialogMessage);
        } catch (Exception e) {
            // Any failure, including JSON building or user lookup, is only printed, and nothing is
            // sent or shown if it happens before the request goes out.
            e.printStackTrace();
        }
    }

    private void changgeSelectedItem(int index) {
        // Out-of-range indexes are ignored.
        if ((index >= 0) && (index < tabItemIDs.length)) {
            loadScreenData(index);
            // The previous tab is deselected before currentItemIndex is overwritten, so exactly
            // one tab ends up marked.
            TabItem item = (TabItem) findViewByID(tabItemIDs[currentItemIndex]);
            item.setSelected(false);
            currentItemIndex = index;
            item = (TabItem) findViewByID(tabItemIDs[currentItemIndex]);
            item.setSelected(true);
        }
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        // Routes the response by the tab index stored in refreshScreenData; an index other than 0
        // or 1 leaves the result normal without parsing.
        DataResult result = DataResult.DR_NORMAL_DATA;
        Bundle params = request.getRequestParams();
        int screenIndex = params.getInt("screenIndex");

        switch (screenIndex){
            case 0:
                result = processInfo(request,response);
                break;
            case 1:
                result = yibanInfo(request,response);
                break;
        }

        // A screen is recorded only once, on its first normal result, and its message is hidden
        // on every normal result. Whatever the per-tab result, this method reports DR_NORMAL_DATA.
        if (result == DataResult.DR_NORMAL_DATA && !mDisplayedScreen.contains(screenIndex)) {
            mDisplayedScreen.add(screenIndex);
        }
        if (result == DataResult.DR_NORMAL_DATA) {
            contents[screenIndex].hideMessage();
        }
        // The screen is redrawn after every response, whether or not it held data.
        mWorkspace.refreshScreen(screenIndex);
        return DataResult.DR_NORMAL_DATA;
    }

    //获取新文书
    private DataResult processInfo(OBHttpRequest request, OBHttpResponse response){
        // Turns one page of new documents into tree rows. For example, 10 cases with 3 documents
        // each yield 40 rows while caseCounts records 10.
        int screenIndex = getScreenIndexFromRequest(request);
        DataResult result = DataResult.DR_NORMAL_DATA;
        JSONArray jsonArray = getResultContent(response);
        // Counts top-level cases only, which onLoadMore compares with PAGE_SIZE; a missing array
        // counts as 0 and so stops paging.
        caseCounts[screenIndex] = jsonArray == null ? 0 : jsonArray.length();

        if (jsonArray == null) {
            // No content clears the list and reports an empty record, so the screen message stays
            // visible.
            contents[screenIndex].setAdapter(null);
            return DataResult.DR_EMPTY_DATA_RECORD;
        }

        // The earlier page's rows are discarded; each response shows only its own page.
        if(mDatas[screenIndex] == null){
            mDatas[screenIndex] = new ArrayList<FileBean>();
        }else{
            mDatas[screenIndex].clear();
        }
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                WSMsg wsMsg = new WSMsg();
                wsMsg.fromJson(jsonArray.getJSONObject(i));
                //分组
                FileBean FatherBean = new FileBean(wsMsg.getId(), "", wsMsg.getAy(), wsMsg);
                mDatas[screenIndex].add(FatherBean);

                List<WSInfo> wsinfos = wsMsg.getWsinfos();
                for (int j = 0; j < wsinfos.size(); j++) {
                    WSInfo wsInfo = wsinfos.get(j);
                    // Case fields are copied onto each document because only the WSInfo is handed
                    // to the detail screen.
                    wsInfo.setAjbh(wsMsg.getAjbh());
                    wsInfo.setAjlx(wsMsg.getAjlx());
                    wsInfo.setWfqj(wsMsg.getWfqj());
                    wsInfo.setAy(wsMsg.getAy());
                    wsInfo.setCph(wsMsg.getCph());
                    wsInfo.setDsrxm(wsMsg.getDsrxm());
                    wsInfo.setFrdwmc(wsMsg.getFrdwmc());
                    wsInfo.setWsstate(wsMsg.getState());
                    FileBean WSBean = new FileBean(wsInfo.getWsid(), wsMsg.getId(), wsInfo.getWsname(), wsInfo);
                    mDatas[screenIndex].add(WSBean);
                }
            }

            Log.e("数据条数",""+ mDatas[screenIndex].size());
            // A fresh adapter is built for every page instead of updating the old one.
            adapters[screenIndex] = new SimpleTreeAdapter<FileBean>
                    (contents[screenIndex].getLvContent(), basicActivity, mDatas[screenIndex],
                            15, 1);

            adapters[screenIndex].setOnTreeNodeClickListener(new TreeListViewAdapter
                    .OnTreeNodeClickListener() {
                @Override
                public void onClick(Node node, int position) {
                    // Only leaf rows (documents) open details; tapping a case row does nothing
                    // here.
                    if (node.isLeaf()) {
                        WSInfo wsInfo = (WSInfo) node.getTypeXCDJ();
                        // False marks a document from the new tab; yibanInfo passes true.
                        startFragment(new OfficialDetailFragment(wsInfo, wsInfo.getWsstate(), false), true, "OfficialDetailFragment", null);
                    }
                }
            });

            // The list is hidden when the page produced no rows.
            if (mDatas[screenIndex].size() > 0) {
                contents[screenIndex].getLvContent().setVisibility(View.VISIBLE);
            } else {
                contents[screenIndex].getLvContent().setVisibility(View.GONE);
            }

            contents[screenIndex].setAdapter(adapters[screenIndex]);
            // This counts adapter rows against a fixed 15, whereas onLoadMore checks the case
            // count against PAGE_SIZE.
            contents[screenIndex].setMoreEnabled(adapters[screenIndex] == null ? false :
                    adapters[screenIndex].getCount() >= 15);

            contents[screenIndex].stopLoadNotice();
        } catch (IllegalArgumentException e) {
            // A parse failure partway leaves mDatas partly filled and the adapter not replaced,
            // yet the method still returns DR_NORMAL_DATA.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    //获取已办文书
    private DataResult yibanInfo(OBHttpRequest request, OBHttpResponse response){
        // Same parsing as processInfo for approved documents, except that list visibility is not
        // toggled and details open with the true flag.
        int screenIndex = getScreenIndexFromRequest(request);
        DataResult result = DataResult.DR_NORMAL_DATA;
        JSONArray jsonArray = getResultContent(response);
        caseCounts[screenIndex] = jsonArray == null ? 0 : jsonArray.length();

        if (jsonArray == null) {
            contents[screenIndex].setAdapter(null);
            return DataResult.DR_EMPTY_DATA_RECORD;
        }
        if(mDatas[screenIndex] == null){
            mDatas[screenIndex] = new ArrayList<FileBean>();
        }else{
            mDatas[screenIndex].clear();
        }
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                WSMsg wsMsg = new WSMsg();
                wsMsg.fromJson(jsonArray.getJSONObject(i));

                //分组
                FileBean FatherBean = new FileBean(wsMsg.getId(), "", wsMsg.getAy(), wsMsg);
                mDatas[screenIndex].add(FatherBean);

                List<WSInfo> wsinfos = wsMsg.getWsinfos();
                for (int j = 0; j < wsinfos.size(); j++) {
                    WSInfo wsInfo = wsinfos.get(j);
                    wsInfo.setAjbh(wsMsg.getAjbh());
                    wsInfo.setAjlx(wsMsg.getAjlx());
                    wsInfo.setWfqj(wsMsg.getWfqj());
                    wsInfo.setAy(wsMsg.getAy());
                    wsInfo.setCph(wsMsg.getCph());
                    wsInfo.setDsrxm(wsMsg.getDsrxm());
                    wsInfo.setFrdwmc(wsMsg.getFrdwmc());
                    wsInfo.setWsstate(wsMsg.getState());
                    FileBean WSBean = new FileBean(wsInfo.getWsid(), wsMsg.getId(), wsInfo.getWsname(), wsInfo);
                    mDatas[screenIndex].add(WSBean);
                }
            }

            adapters[screenIndex] = new SimpleTreeAdapter<FileBean>(contents[screenIndex].getLvContent(), basicActivity, mDatas[screenIndex], 15, 1);
            adapters[screenIndex].setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                @Override
                public void onClick(Node node, int position) {
                    if (node.isLeaf()) {
                        WSInfo wsInfo = (WSInfo) node.getTypeXCDJ();
                        // True marks a document opened from the approved tab.
                        startFragment(new OfficialDetailFragment(wsInfo, wsInfo.getWsstate(),true),true,"OfficialDetailFragment",null);
                    }
                }
            });
            contents[screenIndex].setAdapter(adapters[screenIndex]);
            // More loading follows the same row-count rule as the new-documents tab.
            contents[screenIndex].setMoreEnabled(adapters[screenIndex] == null ? false : adapters[screenIndex].getCount() >= 15);
            contents[screenIndex].stopLoadNotice();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }



    /**
     * Reads back the tab index set in refreshScreenData; Bundle.getInt yields 0 if the key is
     * absent.
     */
    private int getScreenIndexFromRequest(OBHttpRequest request) {
        Bundle params = request.getRequestParams();
        return params.getInt("screenIndex");
    }


    /**
     * Holds a type number given in the constructor; its click handler does nothing.
     */
    private class MenuClickListener implements TitleBar.OnMenuButtonClickListener {


        private int type;

        public MenuClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onclick() {
        }
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    private class UnhandleClickListener implements TitleBar.OnUnhandleButtonClickListener {

        private int type;

        public UnhandleClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onclick() {

        }
    }

    private SparseArray<TitleBar.OnMenuButtonClickListener> menuListers;

    private SparseArray<TitleBar.OnUnhandleButtonClickListener> unhandlelisteners;

    private AdapterView.OnItemClickListener itemClickListener1;

    private AdapterView.OnItemClickListener[] itemclicklistener = new AdapterView
            .OnItemClickListener[2];


    @Override
    public void OnTurnScreen(int dir, int fromIndex, int toIndex) {
        loadScreenData(toIndex);
        changgeSelectedItem(toIndex);
    }

    @Override
    public String getRequestTag() {
        return "OfficialExamineFragment";
    }
}
