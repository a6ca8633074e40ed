/*
 * Shows a paged list of 许可勘验 records fetched from the server for the user's organisation, on one
 * Workspace screen. The title bar shows a count of local t_xzxk records, which opens
 * LocalXZXKListFragment. initContent inflates the screen and calls loadScreenData(0).
 * refreshScreenData posts a JSON request that carries the screen index in its bundle.
 * ParserAndProcessData routes each response by that index to xzxkInfo, which rebuilds the data
 * list and adapter. The pull-to-refresh and load-more listeners change currentPages before they
 * fetch again.
 */
package com.welberel.highway2.app.feature.unable.zhifa;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.NetUtils;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.workspace.OnTurnScreenListener;
import com.welberel.highway2.app.customview.workspace.Workspace;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.officework.conserve.task.screen.ScreenViewGroup;
import com.welberel.highway2.app.feature.unable.adapter.JuBaosAdapter;
import com.welberel.highway2.app.feature.unable.bozhifa.XKResult;
import com.welberel.highway2.app.feature.unable.bozhifa.XZXK;
import com.welberel.highway2.app.widgt.XListView.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XKKanyanFragment extends OBHttpCommFragement implements OnTurnScreenListener {
    private BasicTable basictable;

    private String sessionid;

    /**
     * Set asynchronously by loadTaskCount's callback and shown through mHandler.
     */
    private int localTaskCount;// 本地任务数量

    /*
	 * 列表当前分页信息
	 */
    private int[] currentPages = new int[] {1};

    /*
     * 列表数据适配器
     */
    private BaseAdapter[] adapters = new BaseAdapter[1];

    /**
     * datas, adapters, currentPages, xListeners and contents are parallel arrays indexed by
     * screen. Each has length 1, matching MAX_SCREEN_COUNT, so only index 0 is ever used.
     */
    private List<Object>[] datas = new List[1];

    private XListView.IXListViewListener[] xListeners = new XListView.IXListViewListener[1];

    /*
     * 分页
     */
    private Workspace mWorkspace = null;// 屏列表

    /**
     * Stays null until initContent runs. loadScreenData sends a request only when it is non-null.
     */
    private List<Integer> mDisplayedScreen = null;// 已显示的屏的ID

    private ScreenViewGroup[] contents = new ScreenViewGroup[1];// 每屏的Fragment

    private final int MAX_SCREEN_COUNT = 1;// 最大屏数量

    private int currentItemIndex = 0;// 当前选项索引

    public XKKanyanFragment() {
        super(R.layout.law_xkkanyan_fragment, null);

        // Each listener captures its screen index as a final copy, so it works on that screen's
        // page counter and adapter.
        for (int i = 0; i < xListeners.length; i++) {
            final int index = i;// 模板xList索引
            xListeners[i] = new XListView.IXListViewListener() {

                @Override
                public void onRefresh() {
                    // Refresh steps back one page but never below 1. For example, page 3 becomes
                    // 2, and page 1 stays 1.
                    if (currentPages[index] > 1) {
                        currentPages[index]--;
                    }
                    refreshScreenData(index);
                }

                @Override
                public void onLoadMore() {
                    // More is loaded only when the current adapter holds exactly PAGE_SIZE items,
                    // that is, when the last page was full. Because xzxkInfo replaces the list,
                    // the next page replaces the shown items rather than being appended.
                    if (adapters[index] != null
                            && adapters[index].getCount() == Constants.PAGE_SIZE) {
                        currentPages[index]++;
                        refreshScreenData(index);
                    }
                }
            };
        }

    }

    /**
     * Runs after loadTaskCount posts its message. It installs the title-bar click handler and
     * shows the local count.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 本地未上传任务数量
            setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {

                @Override
                public void onclick() {
                    startFragment(new LocalXZXKListFragment(), true,
                            "LocalXZXKListFragment", getTag());
                }
            });
            setUnhandleCount(XKKanyanFragment.this.localTaskCount);
        };
    };

    private void refreshScreenData(int screenIndex) {
        try {
            // The JSON body is sent under the parameter name "param". It carries PageCount, and
            // for screen 0 also depart_id and PageIndex.
            final String AC_ID = "param";
            JSONObject params = new JSONObject();
            params.put("PageCount", Constants.PAGE_SIZE);
            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.POST);
            request.setParamName(AC_ID);
            Bundle bundle = new Bundle();
            // The screen index is stored in the request's own bundle, so getScreenIndexFromRequest
            // can route the response back to the right screen.
            bundle.putInt("screenIndex", screenIndex);
            request.setRequestParams(bundle);
            String str = "";
            String serverInfo = "";
            switch (screenIndex) {
                case 0:
                    str = getString(R.string.check_updating_jubao);
                    serverInfo = ServerInfo.SERVER_GET_XUKEKanyan;
                    String organStrucCode = basicActivity.getUserInfo().getOrganStrucCode();
                    params.put("depart_id", organStrucCode);
                    params.put("PageIndex", currentPages[screenIndex]);
                    break;
                default:
                    break;
            }
            request.setServerURL(serverInfo);
            request.setJsonString(params.toString());
            OBHttpCommProvider hp = (OBHttpCommProvider) this
                    .getOBHttpCommProvider();
            // If the provider is not bound yet, the request is queued as pending instead of being
            // executed now.
            if (!hp.isBound()) {
                hp.addToPenddingRequests(request);
            } else {
                hp.excuteHttpRequest(request, true, false);
            }
            // The same text goes to the waiting dialog and to the screen's message area.
            // ParserAndProcessData hides the screen's message when data arrives normally.
            hp.updateWaitingDialogMessage(str);
            ScreenViewGroup svg = (ScreenViewGroup) mWorkspace
                    .getChildAt(screenIndex);
            svg.showMessage(str);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitle("许可勘验");
        sessionid = GlobalData.getInstance().getSessionID();
        // Reset to zero before the asynchronous count arrives, so the title bar never shows a
        // stale value from an earlier run.
        this.localTaskCount = 0;
        loadTaskCount();

        this.setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {

            @Override
            public void onclick() {
                back();
            }
        });

    }

    @Override
    protected void initContent() {
        basictable = new BasicTable(basicActivity, null);

        if (mDisplayedScreen == null) {
            mDisplayedScreen = new ArrayList<Integer>();
        }

        // Cleared on every initContent, so screens count as not yet displayed after the view is
        // rebuilt.
        mDisplayedScreen.clear();
        mWorkspace = (Workspace) findViewByID(R.id.workspace_screen);
        LayoutInflater inflater = LayoutInflater.from(basicActivity);
        // One screen is inflated per MAX_SCREEN_COUNT and given the refresh listener with the same
        // index.
        for (int i = 0; i < MAX_SCREEN_COUNT; i++) {
            contents[i] = (ScreenViewGroup) inflater.inflate(
                    R.layout.law_check_center_fragment_screen, mWorkspace,
                    false);
            contents[i].setIXListViewListener(xListeners[i]);
            mWorkspace.addView(contents[i]);
        }

        // 设置监听
        mWorkspace.setOnTurnScreenListener(new OnTurnScreenListener() {

            @Override
            public void OnTurnScreen(int dir, int fromIndex, int toIndex) {
                mWorkspace.snapToScreen(0);
            }

        });
        // The fragment registers itself as the turn listener, and OnTurnScreen loads the screen
        // being turned to.
        mWorkspace.setOnTurnScreenListener(this);
        // Starts the first fetch, after the screen views and listeners exist.
        loadScreenData(0);
        mWorkspace.snapToScreen(0);
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {

        DataResult result = DataResult.DR_NORMAL_DATA;
        int screenIndex = this.getScreenIndexFromRequest(request);
        switch (screenIndex) {
            case 0:
                result = xzxkInfo(request, response);
                break;
        }

        // A screen's waiting message is hidden on every normal result. mDisplayedScreen
        // records which screens have already shown data.
        if (result == DataResult.DR_NORMAL_DATA) {
            if (!mDisplayedScreen.contains(screenIndex)) {
                mDisplayedScreen.add(screenIndex);
            }
            contents[screenIndex].hideMessage();
        }
        // The screen is refreshed whatever the result. The method always reports normal data to
        // its caller.
        mWorkspace.refreshScreen(screenIndex);
        return DataResult.DR_NORMAL_DATA;
    }

    /**
     * 许可检验
     *
     * @param request
     * @param response
     * @return
     */
    private DataResult xzxkInfo(OBHttpRequest request, OBHttpResponse response) {
        int index = getScreenIndexFromRequest(request);
        DataResult result = DataResult.DR_NORMAL_DATA;
        JSONArray resultContent = getResultContent(response);
        System.out.println(String.valueOf(resultContent));
        // A null result clears the adapter and returns DR_EMPTY_DATA_RECORD. In that case
        // ParserAndProcessData leaves the waiting message shown.
        if (resultContent == null) {
            contents[index].setAdapter(null);
            return DataResult.DR_EMPTY_DATA_RECORD;
        } else {
            // The list object is reused and cleared, so each response replaces the previous page.
            if (datas[index] == null) {
                datas[index] = new ArrayList<Object>();
            } else {
                datas[index].clear();
            }
            try {
                for (int i = 0; i < resultContent.length(); i++) {
                    XKResult xk = new XKResult();
                    xk.fromJson(resultContent.getJSONObject(i));
                    datas[index].add(xk);
                }
                // A new adapter is built for each response. Each row shows the record's getSqxknr
                // text.
                adapters[index] = new JuBaosAdapter(basicActivity, datas[index]) {
                    @Override
                    protected void setText(TextView itemContent, int position) {
                        itemContent.setText(((XKResult) datas[index].get(position))
                                .getSqxknr());
                    }
                };
                // An empty array hides the list view. A non-empty one shows it again.
                if (datas[index].size() > 0) {
                    contents[index].getLvContent().setVisibility(View.VISIBLE);
                } else {
                    contents[index].getLvContent().setVisibility(View.GONE);
                }
                contents[index].setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The click position is reduced by one before indexing datas. For example,
                        // a tap at position 1 opens datas[0].
                        XKResult xk = (XKResult) datas[index].get(position - 1);
                        XZXK xzxk = new XZXK();

                        // 跳转到勘验页面
                        xzxk.setAJSL_ID(xk.getAjsl_id());
                        // The XZXK passed on carries only the AJSL_ID copied from the tapped
                        // record.
                        startFragment(new KanyanFragment(xk, xzxk, false), true,
                                "KanyanFragment", getTag());
                    }
                });
                contents[index].setAdapter(adapters[index]);
                // Load-more is enabled at 15 or more items, while onLoadMore itself checks for
                // exactly PAGE_SIZE items.
                contents[index].setMoreEnabled(adapters[index] != null
                        && adapters[index].getCount() >= 15);
                contents[index].stopLoadNotice();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private int getScreenIndexFromRequest(OBHttpRequest request) {
        // Bundle.getInt returns 0 when the key is absent, so such a request is routed to screen 0.
        return request.getRequestParams().getInt("screenIndex");
    }

    private void loadScreenData(int screenIndex) {

        // Without a network, only a message is shown and no request is sent, so pages are not
        // changed.
        if (!NetUtils.isNetworkConnected(basicActivity)) {
            contents[screenIndex].showMessage(getString(R.string.message_center_no_network));
            return;
        }

        if (mDisplayedScreen != null) {
            refreshScreenData(screenIndex);
        }
    }

    @Override
    public void OnTurnScreen(int dir, int fromIndex, int toIndex) {
        loadScreenData(toIndex);
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    public String getRequestTag() {
        return "XKKanyanFragment";
    }

    private void loadTaskCount() {

        Bundle bundle = new Bundle();
        bundle.putString(LocalDataLoader.TABLE_NAME, "t_xzxk");
        bundle.putString(LocalDataLoader.SELECT, "");
        new LocalDataLoader(basicActivity, bundle, XZXK.class,
                new LocalDataLoader.OnExcuteEndListener() {

                    @Override
                    public void onExcuteEnd(List<Object> mResult) {
                        // A null result counts as zero. For example, 4 local rows give a badge
                        // count of 4.
                        XKKanyanFragment.this.localTaskCount = mResult == null ? 0
                                : mResult.size();
                        // The count is written to the field before the message is sent, and
                        // handleMessage reads that field on the handler's thread.
                        mHandler.sendEmptyMessage(1);
                    }
                });
    }

}
