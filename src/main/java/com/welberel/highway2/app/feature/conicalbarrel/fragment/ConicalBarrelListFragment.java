/*
 * Shows ConicalBarrel devices in two places: as a numbered list inside a draggable bottom sheet,
 * and as markers on a map view. initContent sets up the map, the sheet and the list in that order,
 * then starts three requests that run one after another: the device list, then two
 * maintenance-info requests whose results are drawn on the map with a type flag. Scan results come
 * back through an ActivityResultEvent and trigger a lookup of a single device.
 * ConicalBarrelListFragment_ViewBinding assigns and clears the view fields, so most callbacks
 * null-check them before use.
 */
package com.welberel.highway2.app.feature.conicalbarrel.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.hutool.json.JSONUtil;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.BaseRvAdapter;
import com.welberel.highway2.app.base.eventbusbean.ActivityResultEvent;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber;
import com.welberel.highway2.app.base.view.ListEmptyView;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.CommViewHolder;
import com.welberel.highway2.app.feature.conicalbarrel.entity.ConicalBarrel;
import com.welberel.highway2.app.feature.conicalbarrel.entity.ConicalBarrelListBean;
import com.welberel.highway2.app.feature.conicalbarrel.view.GLJProjectMapViewPlus;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view.PxUtil;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.MyToastUtil;
import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xutil.display.ScreenUtils;
import com.yinglan.scrolllayout.ScrollLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one tip dialog field shared by initData, the two maintenance requests and getCbInfo; each
 * new load replaces it, and every response callback dismisses whichever dialog the field holds at
 * that moment.
 */
public class ConicalBarrelListFragment extends BaseFragment {

    @BindView(R.id.cb_list_map_view)
    GLJProjectMapViewPlus diseaseStatMapview;
    @BindView(R.id.project_scroll_down_layout)
    ScrollLayout mScrollLayout;
    @BindView(R.id.glj_rv_list)
    RecyclerView mRvList;
    /**
     * Created in initRvList; initData's success callback writes into it, so initRvList must run
     * before any response can arrive.
     */
    GLJProjectListRvAdapterPlus minRepTaskListRvAdapter;
    @BindView(R.id.cb_list_empty_view)
    ListEmptyView mListEmptyView;
    QMUITipDialog tipDialog;
    //扫码跳转
    public static final int REQUEST_CODE_SCAN_ZNLZ_LIST_Fragment = 1002;

    public ConicalBarrelListFragment() {
        super(R.layout.fragment_cb_list);
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view needs the host's lifecycle calls forwarded to it; the null check covers the
        // time after the bindings have been cleared.
        if (diseaseStatMapview != null) {
            diseaseStatMapview.onResume();
        }
    }

    @Override
    protected void initContent() {
        // The map receives onCreate with the saved state before any other call, which matches the
        // later forwarded onResume, onPause, onSaveInstanceState and onDestroy.
        if (diseaseStatMapview != null) {
            diseaseStatMapview.onCreate(savedInstanceState);
            diseaseStatMapview.setCustomMapStyle();
            diseaseStatMapview.setBaseQMUIFragmentPlusWeakReference(this);
        }
        setTitle("智能路锥管理");
        setMenuButtonIconDrawable(null);
        setOnNavigationButtonClickListener(() -> {
            onBackPressed();
        });
        setMenuButtonIconResource(R.drawable.icon_znlz_sm_3);
        // The menu button opens the scan screen with all code types enabled; its result returns
        // through onEventMainThread under REQUEST_CODE_SCAN_ZNLZ_LIST_Fragment.
        setOnMenuButtonClickListener(() -> {
            ScanUtil.startScan(basicActivity, REQUEST_CODE_SCAN_ZNLZ_LIST_Fragment, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.ALL_SCAN_TYPE).create());
        });
        // The order matters: initScroll already sets the map's location button alpha, and
        // initData's callbacks fill the adapter that initRvList creates.
        initScroll();
        initRvList();

        initData();
    }


    /**
     * Shows a loading dialog, then runs three requests one after another through concatArray: the
     * device list, then maintenance info with type "1", then with type "0". Each source emits one
     * item and completes from both its success and its error callback, so concat moves on to the
     * next request even when one fails. The final subscriber only logs.
     */
    private void initData() {
        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("加载中...")
                .create();
        tipDialog.show();
        // Wraps the callback-based XHttp call so that the source finishes only when the response
        // arrives, not when the request is merely sent.
        Observable<String> observable1 = Observable.create(emitter -> {
            XHttp.post(ServerInfo.SERVER_Conical_Barrel_List)
                    .keepJson(true)
                    .execute(String.class)
                    .subscribeWith(new TipRequestSubscriber<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            // The response is ignored once the list view has been unbound, and a
                            // body that is not JSON falls through to the error toast.
                            if (mRvList != null && JSONUtil.isJson(response)) {
                                Gson gson = new Gson();
                                ConicalBarrelListBean conicalBarrelListBean = gson.fromJson(response, ConicalBarrelListBean.class);
                                List<ConicalBarrel> stclist = conicalBarrelListBean.getStclist();
                                // This separate copy keeps only the real devices for the map,
                                // because the header bean is inserted into stclist below.
                                List<ConicalBarrel> list = new ArrayList<>();
                                if (stclist != null) {
                                    list.addAll(stclist);
                                }
                                // A blank ConicalBarrel at position 0 becomes the header row.
                                // bindView shows the column header layout for index 0 and numbers
                                // the following rows from 1. For three devices the adapter holds
                                // four items, shown as header, 1, 2, 3.
                                ConicalBarrel emptyBean = new ConicalBarrel();
                                if (stclist != null) {
                                    stclist.add(0, emptyBean);
                                    // The old rows are cleared only when the response carries a
                                    // list; a null list leaves the previous rows in place.
                                    minRepTaskListRvAdapter.clearAll();
                                    minRepTaskListRvAdapter.addData(stclist);
                                }
                                // The header counts towards getItemCount, so once a list has
                                // arrived the empty view stays hidden even if that list held no
                                // devices.
                                mListEmptyView.setVisibility(minRepTaskListRvAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);

                                if (diseaseStatMapview != null) {
                                    // The map load waits 1000 ms and then checks the field again,
                                    // because the bindings may be cleared during the delay.
                                    diseaseStatMapview.postDelayed(() -> {
                                        if (diseaseStatMapview != null) {
                                            diseaseStatMapview.loadCBList(list);
                                        }
                                    }, 1000);
                                }
                            } else {
                                MyToastUtil.showShort(getContext(), "加载失败，返回数据格式异常");
                            }

                            // The first request to answer closes the dialog; the two later
                            // requests find it no longer showing.
                            if (tipDialog != null && tipDialog.isShowing()) {
                                tipDialog.dismiss();
                            }
                            // Emitting and completing here is what lets concatArray start the next
                            // request.
                            emitter.onNext("observable1.1");
                            emitter.onComplete();
                        }

                        @Override
                        public void onError(ApiException e) {
                            Log.d("tjl", "请求失败" + e.getDisplayMessage());
                            if (tipDialog != null && tipDialog.isShowing()) {
                                tipDialog.dismiss();
                            }
                            emitter.onNext("observable1.1");
                            emitter.onComplete();
                        }
                    });
        });

        // concatArray subscribes to each source only after the previous one has completed, so the
        // three HTTP calls never overlap. Each source subscribes on the io scheduler, and results
        // are observed on the main thread.
        Observable.concatArray(
                observable1.subscribeOn(Schedulers.io()),
                getOb1("1"),
                getOb1("0")
        ).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        o -> {
                        },
                        error -> Log.d("tjl", "保存失败：" + error.getMessage()),
                        () -> {
                            Log.d("tjl", "保存完成：" + Thread.currentThread().getName());
                        }
                );
    }

    /**
     * Builds one maintenance-info request for the given sgzydType and returns it as a one-item
     * Observable subscribed on the io scheduler. The body {"incpic":0,"Parameter":["","全部",organ
     * code,sgzydType]} is passed through JsonUtils.toBase64 and posted with upJson. Parsed entries
     * go to the map together with the same sgzydType, which initData passes as "1" and then "0".
     */
    private Observable<String> getOb1(String sgzydType) {
        return Observable.<String>create(emitter -> {
            JSONObject parentObj = new JSONObject();  //最外围的JSONObject对象
            try {
                parentObj.put("incpic", 0);
                JSONArray parameterArray = new JSONArray();
                parameterArray.put("");
                parameterArray.put("全部");
                // Parameter is positional: two fixed values, then the organ structure code from
                // getUserInfo, then the type.
                parameterArray.put(getUserInfo().getOrganStrucCode());
                parameterArray.put(sgzydType);
                parentObj.put("Parameter", parameterArray);
            } catch (Exception e) {
            }

            //4、执行任务请求
            //①构建请求对象PostRequest
            String parameter = JsonUtils.toBase64(parentObj.toString());
            ((PostRequest) XHttp.post(ServerInfo.SERVER_getmaintaininforformap)
                    .upJson(parameter)
                    .keepJson(true))
                    //②解析
                    .execute(String.class)
                    .subscribeWith(new TipRequestSubscriber<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            if (mRvList != null && JSONUtil.isJson(response)) {
                                Gson gson = new Gson();
                                cn.hutool.json.JSONObject resObj = JSONUtil.parseObj(response);
                                // Without a "result" key nothing is sent to the map, but the
                                // dialog and emitter handling below still run.
                                if (resObj.containsKey("result")) {
                                    cn.hutool.json.JSONArray dataArryStr = resObj.getJSONArray("result");
                                    List<MaintainDynamicInfo> list = new ArrayList<>();
                                    // Each entry is turned back into text and re-read as an
                                    // org.json object because MaintainDynamicInfo.fromJson takes
                                    // that type. An entry that fails to parse is logged and
                                    // skipped, so the map receives the remaining entries.
                                    for (int i = 0; i < dataArryStr.size(); i++) {
                                        try {
                                            String json = dataArryStr.getJSONObject(i).toString();
                                            MaintainDynamicInfo dynamicInfo = new MaintainDynamicInfo();
                                            dynamicInfo = (MaintainDynamicInfo) dynamicInfo.fromJson(new org.json.JSONObject(json));

                                            list.add(dynamicInfo);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Log.d("tjl", "解析报错：" + e.getMessage());
                                        }
                                    }
                                    if (diseaseStatMapview != null) {
                                        // Uses the same 1000 ms delay and field recheck as the
                                        // device list, and passes sgzydType along with the list.
                                        diseaseStatMapview.postDelayed(() -> {
                                            if (diseaseStatMapview != null) {
                                                diseaseStatMapview.loadMaintainList(list, sgzydType);
                                            }
                                        }, 1000);
                                    }
                                }
                            } else {
                                MyToastUtil.showShort(getContext(), "加载失败，返回数据格式异常");
                            }

                            if (tipDialog != null && tipDialog.isShowing()) {
                                tipDialog.dismiss();
                            }
                            // Completing in both callbacks keeps the concat chain moving to the
                            // next source.
                            emitter.onNext("observable1.2");
                            emitter.onComplete();
                        }

                        @Override
                        public void onError(ApiException e) {
                            Log.d("tjl", "请求失败" + e.getDisplayMessage());
                            if (tipDialog != null && tipDialog.isShowing()) {
                                tipDialog.dismiss();
                            }
                            emitter.onNext("observable1.2");
                            emitter.onComplete();
                        }
                    });
        }).subscribeOn(Schedulers.io());
    }

    private void initRvList() {
        minRepTaskListRvAdapter = new GLJProjectListRvAdapterPlus(getContext(), null);
        // Tapping a row opens the map's info dialog for that row's bean.
        minRepTaskListRvAdapter.setOnItemClickListener((t, convertView, index) -> {
            if (diseaseStatMapview != null) {
                diseaseStatMapview.showInfoDialog(t);
            }
        });
        // canScrollVertically returns false, so the list never scrolls vertically by itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvList.setLayoutManager(layoutManager);
        mRvList.setAdapter(minRepTaskListRvAdapter);
    }

    /**
     * Sets up the bottom sheet that holds the list, with a minimum offset of 0 dp, an exit offset
     * of 250 dp and a maximum offset of the screen height minus 300 dp. For example, on a 2400 px
     * screen at density 3, the 300 dp becomes 900 px and the maximum offset is 1500 px.
     */
    private void initScroll() {
        int exitHeight = PxUtil.dip2px(getContext(), 50); //隐藏栏露出高度（p）
        int headerHeight = PxUtil.dip2px(getContext(), 70);//头部露出高度（p）
        int portHeight = PxUtil.dip2px(getContext(), 0);//竖屏时第二截露出高度（p）
        int landHeight = PxUtil.dip2px(getContext(), 150);//横屏时第二截露出高度（p）
        int bottomHeight = PxUtil.dip2px(getContext(), 250);//竖屏时第三截露出高度（p）
        int tagHeight = PxUtil.dip2px(getContext(), 300);
        int maxOffset = ScreenUtils.getScreenHeight() - tagHeight;

        mScrollLayout.setMinOffset(portHeight);
        mScrollLayout.setMaxOffset(maxOffset);
        mScrollLayout.setExitOffset(bottomHeight);
        mScrollLayout.setIsSupportExit(true);
        mScrollLayout.setAllowHorizontalScroll(true);
        mScrollLayout.setOnScrollChangedListener(new ScrollLayout.OnScrollChangedListener() {
            @Override
            public void onScrollProgressChanged(float currentProgress) {
                // Only negative progress is used; its magnitude becomes an alpha from 0 to 255 for
                // the map's location button.
                if (currentProgress < 0) {
                    float alpha = (Math.abs(currentProgress) * 255);
                    if (alpha > 255) {
                        alpha = 255;
                    } else if (alpha < 0) {
                        alpha = 0;
                    }
                    // The button starts to appear only once alpha passes 160 and reaches full
                    // opacity at 255. Progress -0.5 gives alpha 127.5, a negative button alpha and
                    // so 0. Progress -0.8 gives 204, and (204-160)/95*255 is about 118. Progress
                    // -1 gives 255.
                    float btnAlpha = ((alpha - 160) / 95) * 255;
                    if (btnAlpha < 0) btnAlpha = 0;
                    else if (btnAlpha > 255) btnAlpha = 255;
                    diseaseStatMapview.setLocationBtnAlpha((int) btnAlpha);
                }
            }

            @Override
            public void onChildScroll(int top) {
            }

            @Override
            public void onScrollFinished(ScrollLayout.Status currentStatus) {

            }
        });
        // The sheet starts in its open state with a transparent background. The location button
        // starts at alpha 0 until scrolling raises it.
        mScrollLayout.setToOpen();
        mScrollLayout.getBackground()
                .setAlpha(0);
        diseaseStatMapview.setLocationBtnAlpha(0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (diseaseStatMapview != null) {
            diseaseStatMapview.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (diseaseStatMapview != null) {
            diseaseStatMapview.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The map view's onDestroy is the last of the lifecycle calls forwarded to it.
        if (diseaseStatMapview != null) {
            diseaseStatMapview.onDestroy();
        }
    }

    /**
     * Receives results of activities started from the host; only the scan request code is handled,
     * and any other code is ignored.
     */
    @Subscribe
    @Override
    public void onEventMainThread(ActivityResultEvent event) {

        int requestCode = event.getRequestCode();
        if (requestCode == REQUEST_CODE_SCAN_ZNLZ_LIST_Fragment) {
            //从调用方跳转过来
            //导入scanKit包后接受扫码返回的数据
            Intent data = event.getData();
            if (data == null) {
                return;
            }
            // The scan result is expected as an HmsScan parcelable under ScanUtil.RESULT. A
            // missing or different object, or an empty original value, ends the handling without a
            // message.
            Parcelable parcelableExtra = data.getParcelableExtra(ScanUtil.RESULT);
            Log.e("tjl", "HmsCan = " + parcelableExtra);
            if (null != parcelableExtra && parcelableExtra instanceof HmsScan) {
                HmsScan mHMSScan = (HmsScan) parcelableExtra;
                if (!TextUtils.isEmpty(mHMSScan.getOriginalValue())) {
                    String mHMSScanResult = mHMSScan.getOriginalValue();
                    Log.d("tjl", "扫描出来字符串=" + mHMSScanResult);
                    if (TextUtils.isEmpty(mHMSScanResult)) {
                        MyToastUtil.showShort(getContext(), "未获取到二维码信息，请重试！");
                    } else {
                        // The scanned text is used as the device key for a single lookup.
                        getCbInfo(mHMSScanResult);
                    }
                }
            }
        }
    }

    /**
     * Looks up one device by appending the scanned key as a path segment to the device list URL; a
     * key of abc123 requests SERVER_Conical_Barrel_List + "/abc123". The reply is read as a
     * ConicalBarrelListBean. Its first entry opens the map's info dialog, and an absent or empty
     * list shows a toast asking the user to check the code.
     */
    private void getCbInfo(String key) {
        // Replaces the shared dialog field, so the dismiss calls below close this dialog.
        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("加载中...")
                .create();
        tipDialog.show();
        XHttp.post(ServerInfo.SERVER_Conical_Barrel_List + "/" + key)
                .keepJson(true)
                .execute(String.class)
                .subscribeWith(new TipRequestSubscriber<String>() {

                    @Override
                    protected void onSuccess(String s) {
                        if (mRvList != null && JSONUtil.isJson(s)) {
                            Gson gson = new Gson();
                            ConicalBarrelListBean conicalBarrelListBean = gson.fromJson(s, ConicalBarrelListBean.class);
                            List<ConicalBarrel> stclist = conicalBarrelListBean.getStclist();
                            if (stclist != null && stclist.size() > 0) {
                                // Only the first entry is shown, even when several are returned.
                                ConicalBarrel t = stclist.get(0);
                                if (diseaseStatMapview != null) {
                                    diseaseStatMapview.showInfoDialog(t);
                                }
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
                        // A failure is only logged; the user sees the dialog close without any
                        // message.
                        Log.d("tjl", "请求失败" + e.getDisplayMessage());
                        if (tipDialog != null && tipDialog.isShowing()) {
                            tipDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Binds one ConicalBarrel per row from item_cb_list; position 0 is the header row made from
     * initData's blank bean.
     */
    class GLJProjectListRvAdapterPlus extends BaseRvAdapter<ConicalBarrel> {
        public GLJProjectListRvAdapterPlus(Context context, List<ConicalBarrel> data) {
            super(context, R.layout.item_cb_list, data);
        }

        @Override
        public void bindView(CommViewHolder holder, ConicalBarrel t) {
            LinearLayout rootLin = (LinearLayout) holder.getView(R.id.cb_tiem_root_lin);
            LinearLayout rootOne = (LinearLayout) holder.getView(R.id.cb_tiem_root_1);
            LinearLayout rootTwo = (LinearLayout) holder.getView(R.id.cb_tiem_root_2);
            TextView indexTxt = (TextView) holder.getView(R.id.cb_index_txt);
            TextView sbnameTxt = (TextView) holder.getView(R.id.cb_sbname_txt);
            TextView sbidTxt = (TextView) holder.getView(R.id.cb_sbid_txt);
            TextView sbztTxt = (TextView) holder.getView(R.id.cb_sbzt_txt);
            TextView sbdlTxt = (TextView) holder.getView(R.id.cb_sbdl_txt);
            ImageView sbdlImg = (ImageView) holder.getView(R.id.cb_sbdl_img);
            // Rows alternate their background: even indices, including the header at 0, get
            // #F2F2F2 and odd indices get white.
            String color = holder.getIndex() % 2 == 0 ? "#F2F2F2" : "#ffffff";
            rootLin.setBackgroundColor(Color.parseColor(color));
            if (holder.getIndex() == 0) {
                rootOne.setVisibility(View.VISIBLE);
                rootTwo.setVisibility(View.GONE);
            } else {
                rootOne.setVisibility(View.GONE);
                rootTwo.setVisibility(View.VISIBLE);
                // The number shown equals the adapter index, so the first device after the header
                // shows 1.
                indexTxt.setText(holder.getIndex() + "");
                sbnameTxt.setText(t.getName());
                sbidTxt.setText(t.getGps_imei());
                sbztTxt.setText(t.getStatusDesc());
                sbztTxt.setTextColor(t.getStatusColorInt());
                // Power level 0 is shown as coloured text, and levels 1 to 6 each show the
                // matching power1 to power6 image. Any other value changes neither view.
                switch (t.getGs_powerlevel()) {
                    case 0:
                        sbdlTxt.setText(t.getGs_powerlevelDesc());
                        sbdlTxt.setTextColor(t.getGs_powerlevelColorInt());
                        sbdlTxt.setVisibility(View.VISIBLE);
                        sbdlImg.setVisibility(View.GONE);
                        break;
                    case 1:
                        sbdlImg.setImageResource(R.drawable.power1);
                        sbdlImg.setVisibility(View.VISIBLE);
                        sbdlTxt.setVisibility(View.GONE);
                        break;
                    case 2:
                        sbdlImg.setImageResource(R.drawable.power2);
                        sbdlImg.setVisibility(View.VISIBLE);
                        sbdlTxt.setVisibility(View.GONE);
                        break;
                    case 3:
                        sbdlImg.setImageResource(R.drawable.power3);
                        sbdlImg.setVisibility(View.VISIBLE);
                        sbdlTxt.setVisibility(View.GONE);
                        break;
                    case 4:
                        sbdlImg.setImageResource(R.drawable.power4);
                        sbdlImg.setVisibility(View.VISIBLE);
                        sbdlTxt.setVisibility(View.GONE);
                        break;
                    case 5:
                        sbdlImg.setImageResource(R.drawable.power5);
                        sbdlImg.setVisibility(View.VISIBLE);
                        sbdlTxt.setVisibility(View.GONE);
                        break;
                    case 6:
                        sbdlImg.setImageResource(R.drawable.power6);
                        sbdlImg.setVisibility(View.VISIBLE);
                        sbdlTxt.setVisibility(View.GONE);
                        break;

                }
            }
            // Every row, including the header, forwards its bean and index to the click listener
            // set in initRvList.
            setOnItemClick(t, holder.getConvertView(), holder.getIndex());
        }
    }
}
