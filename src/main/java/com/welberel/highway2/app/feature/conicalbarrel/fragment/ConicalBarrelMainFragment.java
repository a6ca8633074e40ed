/*
 * Shows a summary dashboard of road-cone devices and lets the user scan a code to look up one
 * device. When the page starts, the refresh layout triggers loadData, which posts to the cone list
 * endpoint, parses the JSON into ConicalBarrelListBean and writes five counts into the bound text
 * views; pulling down repeats this. The menu button starts an HMS scan whose result returns as an
 * ActivityResultEvent, and getCbInfo appends the scanned text to the same endpoint and shows the
 * first returned cone in a reused info dialog. Each of the four summary panels opens
 * ConicalBarrelListFragment, and network callbacks check bound views for null because unbinding
 * clears them.
 */
package com.welberel.highway2.app.feature.conicalbarrel.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.hutool.json.JSONUtil;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.eventbusbean.ActivityResultEvent;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.feature.conicalbarrel.entity.ConicalBarrel;
import com.welberel.highway2.app.feature.conicalbarrel.entity.ConicalBarrelListBean;
import com.welberel.highway2.app.feature.conicalbarrel.view.GljProjectInfoDialogPlus;
import com.welberel.highway2.app.util.MyToastUtil;
import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 智能路锥
 */
public class ConicalBarrelMainFragment extends BaseFragment {

    /**
     * Passed to the scanner and matched again in onEventMainThread; both places must use this same
     * value or scan results are ignored.
     */
    public static final int REQUEST_CODE_SCAN_ZNLZ = 1001;
    @BindView(R.id.cb_main_list_refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.znlz_total_count_txt)
    TextView mTxtTotalCount;
    @BindView(R.id.znlzzx_count_txt)
    TextView mTxtOnlineCount;
    @BindView(R.id.znlzlx_count_txt)
    TextView mTxtOfflineCount;
    @BindView(R.id.znlz_powwer_normal_count_txt)
    TextView mTxtPowerNormalCount;
    @BindView(R.id.znlz_powwer_alert_count_txt)
    TextView mTxtPowerAlertCount;

    @BindView(R.id.cb_main_re_1)
    RelativeLayout mRootRe1;
    @BindView(R.id.cb_main_re_2)
    RelativeLayout mRootRe2;
    @BindView(R.id.cb_main_re_3)
    RelativeLayout mRootRe3;
    @BindView(R.id.cb_main_lin_4)
    LinearLayout mRootLin4;

    /**
     * Loading indicator for getCbInfo, recreated for each lookup and dismissed on both success and
     * error.
     */
    private QMUITipDialog tipDialog;
    /**
     * Created on the first lookup and reused afterwards, so each scan only replaces its contents.
     */
    private GljProjectInfoDialogPlus infoDialog;

    public ConicalBarrelMainFragment() {
        super(R.layout.fragment_cb_main);
    }

    @Override
    protected void initContent() {
        setTitle("智能路锥管理");
        setOnNavigationButtonClickListener(() -> onBackPressed());

        setMenuButtonIconResource(R.drawable.icon_znlz_sm_3);
        // Accepts every code type the HMS kit supports; the result is delivered to basicActivity
        // and reaches this fragment through onEventMainThread.
        setOnMenuButtonClickListener(() ->
                ScanUtil.startScan(basicActivity, REQUEST_CODE_SCAN_ZNLZ, new HmsScanAnalyzerOptions.Creator()
                        .setHmsScanTypes(HmsScan.ALL_SCAN_TYPE).create()));

        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setOnRefreshListener(refreshlayout -> loadData(true));
        refreshLayout.setEnableLoadMore(false);
        // Starts the first load: after a 50 ms delay the layout enters refresh state, which fires
        // the listener above and calls loadData(true).
        refreshLayout.autoRefresh(50);

        // All four panels open the same list with no arguments, so the list fragment is not told
        // which count was tapped.
        mRootRe1.setOnClickListener(v -> startFragment(new ConicalBarrelListFragment()));
        mRootRe2.setOnClickListener(v -> startFragment(new ConicalBarrelListFragment()));
        mRootRe3.setOnClickListener(v -> startFragment(new ConicalBarrelListFragment()));
        mRootLin4.setOnClickListener(v -> startFragment(new ConicalBarrelListFragment()));
    }

    private void loadData(boolean isRefresh) {
        // The view fields are nulled when bindings are cleared, so a refresh started after the
        // view is gone does nothing.
        if (refreshLayout == null) {
            return;
        }
        XHttp.post(ServerInfo.SERVER_Conical_Barrel_List)
                .keepJson(true)
                .execute(String.class)
                .subscribeWith(new TipRequestSubscriber<String>() {

                    @Override
                    protected void onSuccess(String data) {
                        // Checked again because the response may arrive after the view was
                        // unbound; a body that is not JSON goes to the format-error toast.
                        if (mTxtTotalCount != null && JSONUtil.isJson(data)) {
                            ConicalBarrelListBean beans = new Gson().fromJson(data, ConicalBarrelListBean.class);
                            List<ConicalBarrel> bbs = beans.getStclist();

                            // Status above 0 counts as online and null or 0 as offline; power
                            // level null or 0 is in neither power count, level 1 counts as low and
                            // levels above 1 as normal. Example: levels null, 0, 1, 3, 5 give
                            // normal 2 and low 1.
                            if (bbs != null) {
                                //设备总数
                                int totalSize = bbs.size();
                                //在线
                                long onlineCount = bbs.stream().filter(d -> d.getStatus() != null && d.getStatus() > 0).count();
                                //离线
                                long offlineCount = bbs.stream().filter(d -> d.getStatus() == null || d.getStatus() == 0).count();
                                //电量正常
                                long powerNormalCount = bbs.stream().filter(d -> d.getGs_powerlevel() != null && d.getGs_powerlevel() != 0 && d.getGs_powerlevel() != 1).count();
                                //电量不足
                                long lowPowerCount = bbs.stream().filter(d -> d.getGs_powerlevel() != null && d.getGs_powerlevel() != 0 && d.getGs_powerlevel() <= 1).count();

                                mTxtTotalCount.setText(totalSize + "");
                                mTxtOnlineCount.setText(onlineCount + "");
                                mTxtOfflineCount.setText(offlineCount + "");
                                mTxtPowerNormalCount.setText(powerNormalCount + "");
                                mTxtPowerAlertCount.setText(lowPowerCount + "");
                            }

                            // Ends the pull-down animation after 200 ms, marked successful,
                            // without flagging that no more data exists.
                            if (isRefresh) {
                                refreshLayout.finishRefresh(200, true, false);
                            }
                        } else {
                            MyToastUtil.showShort(getContext(), "加载失败，返回数据格式异常");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        Log.d("tjl", "请求失败" + e.getDisplayMessage());
                        // Same unbound-view guard as in loadData, since the error may arrive after
                        // the view is gone.
                        if (refreshLayout == null) {
                            return;
                        }
                        // Closes the running animation after 50 ms and marks it as failed.
                        if (isRefresh) {
                            refreshLayout.finishRefresh(50, false, false);
                        } else {
                            refreshLayout.finishLoadMore(50, false,
                                    false);
                        }
                    }
                });
    }

    @Subscribe
    @Override
    public void onEventMainThread(ActivityResultEvent event) {
        //扫描二维码
        if (event.getRequestCode() == REQUEST_CODE_SCAN_ZNLZ && event.getData() != null) {
            // The scanner puts its HmsScan parcel under the SCAN_RESULT extra; a missing extra or
            // any other object type is ignored.
            Object obj = event.getData().getParcelableExtra("SCAN_RESULT");
            Log.e("tjl", "HmsCan = " + obj);
            if (obj instanceof HmsScan) {
                if (!TextUtils.isEmpty(((HmsScan) obj).getOriginalValue())) {
                    //字符串
                    String result = ((HmsScan) obj).getOriginalValue();
                    Log.d("tjl", "扫描出来字符串=" + result);
                    if (TextUtils.isEmpty(result)) {
                        MyToastUtil.showShort(getContext(), "未获取到二维码信息，请重试！");
                        return;
                    }
                    // The scanned text is used unchanged as a path segment of the lookup request.
                    getCbInfo(result);
                }
            }
        }
    }

    /**
     * 获取路锥信息
     */
    private void getCbInfo(String to) {
        // Shown before the request and dismissed in both callbacks below, so it does not stay on
        // screen after a failure.
        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("加载中...")
                .create();
        tipDialog.show();
        // Looks up one cone by appending the scanned text to the list endpoint; the reply is
        // parsed with the same list shape as in loadData.
        XHttp.post(ServerInfo.SERVER_Conical_Barrel_List + "/" + to)
                .keepJson(true)
                .execute(String.class)
                .subscribeWith(new TipRequestSubscriber<String>() {

                    @Override
                    protected void onSuccess(String data) {
                        // mTxtTotalCount serves only as a sign that the fragment's views are still
                        // bound.
                        if (mTxtTotalCount != null && JSONUtil.isJson(data)) {
                            ConicalBarrelListBean beans = new Gson().fromJson(data, ConicalBarrelListBean.class);
                            List<ConicalBarrel> bbs = beans.getStclist();

                            // An empty or missing list means the code matched no device; when
                            // several entries come back only the first is shown.
                            if (bbs != null && bbs.size() > 0) {
                                ConicalBarrel bbss = bbs.get(0);
                                showCbInfoDialog(bbss);
                            } else {
                                MyToastUtil.showShort(getContext(), "数据查询失败，请检查二维码是否正确");
                            }
                        } else {
                            MyToastUtil.showShort(getContext(), "加载失败，返回数据格式异常");
                        }
                        if (tipDialog != null && tipDialog.isShowing()) {
                            tipDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        Log.d("tjl", "请求失败" + e.getDisplayMessage());
                        if (tipDialog != null && tipDialog.isShowing()) {
                            tipDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Fills the shared info dialog with the given cone, passing this fragment along, and shows it.
     */
    private void showCbInfoDialog(ConicalBarrel cb) {
        if (infoDialog == null) {
            infoDialog = new GljProjectInfoDialogPlus(getContext(), R.style.Custom_share_Dialog_bg_transparent);
        }

        infoDialog.setGljProjectVo(cb, this);
        infoDialog.show();
        infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }
}
