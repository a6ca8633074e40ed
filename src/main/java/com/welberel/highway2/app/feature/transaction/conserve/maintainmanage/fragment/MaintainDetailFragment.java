/*
 * Shows the full detail page for one maintenance construction record and lets the current user act
 * on it. The record (`info`) is reloaded 500 ms after each `onResume` through request index 2.
 * Each reload re-runs `setValue`, which fills the text views, picks the action buttons from the
 * user's organisation and the record's state fields, and requests the reply timeline (index 1).
 * Track points (index 4) become map markers and a polyline, and device snapshots (index 3) fill a
 * paged `ListView`. `ParserAndProcessData` routes every response by its request index. Actions
 * such as pausing, delay approval and replies either open other fragments or upload a change,
 * write a local reply row, and then reload the record through `getdynamicInfo`.
 */
package com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseRvAdapter;
import com.welberel.highway2.app.base.fragment.ImageBrowseFragmentPlus;
import com.welberel.highway2.app.base.fragment.LocalFileFragment;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.NineGridlayout;
import com.welberel.highway2.app.customview.xiangxiuqing.BottomScrollView;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.adapter.MaintainCplistAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment.MaintainCpListFragment;
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.CommViewHolder;
import com.welberel.highway2.app.feature.common.fragment.VedioPlayerFragment;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.officework.chart.ChooseFileListenner;
import com.welberel.highway2.app.feature.officework.chart.LocalChooseFragment;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.maintaininterface.MaintainInterface;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ReplyConstructInfo;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.MyToastUtil;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.charUtil.FileUtils;
import com.welberel.highway2.app.util.gps.PositionUtil;
import com.welberel.highway2.app.widgt.AutoHorizontalScrollTextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.squareup.picasso.Picasso;
import com.xuexiang.xutil.display.ScreenUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every network response comes back through `ParserAndProcessData`, which branches on the integer
 * index given to `sendObHttpRequest`. The fields below are shared between those branches, the
 * click handlers and the map code.
 */
public class MaintainDetailFragment extends OBHttpCommFragement {
    // 基本的View声明
    private AutoHorizontalScrollTextView road_info_txt;
    private AutoHorizontalScrollTextView bewrite1_value_txt;
    private AutoHorizontalScrollTextView bewrite2_value_txt;
    private TextView things_type_txt;
    private TextView things_chicun_txt;
    private TextView things_delay_txt;
    private TextView tv_nodata;
    private LinearLayout layout_shijianxuanze, layout_jianxi;
    private TextView tv_loadingmoredata;
    private TextView create_info_txt;
    private TextView tv_shijian, tv_shipin;
    private LinearLayout shipin_lin, msg_lin, mLinPauseSg;
    private SharedPreferences sp;
    private LinearLayout lvContainer;
    private LinearLayout local_reply_add, custom_reply_add, custom_reply_add2,
            custom_sqyq, custom_agreeyq, custom_refuseyq;
    private FrameLayout paizhao_shigong_lay;
    private ImageButton paizhao_shigong;
    private TextView qita_hf_num, custom_tv, custom_tv2;
    private TextView tv_agreeyq, tv_sqyq, tv_huifu_add, tv_refuseyq, mTxtPauseSg;
    private ListView mListView;
    private Animation alpain_long;
    BottomScrollView scrollView;
    /**
     * Last visible position of `mListView`, updated in `onScroll`. The next scroll event compares
     * it with the end of `spdata` to decide whether to show the load-more label.
     */
    private int end_index;
    // 整个页面描述的数据
    private MaintainDynamicInfo info;

    /**
     * Replies parsed from the index 1 response, cleared and refilled on every reload before being
     * handed to the timeline adapter.
     */
    private List<ReplyConstructInfo> hfdatas = new ArrayList<>();
    /**
     * Every device snapshot entry (a map holding "pic" and "posTime") from the index 3 response.
     * `spdata` holds only the pages revealed so far, ten entries per page.
     */
    private List<Object> spdatas = new ArrayList<>();
    private List<Object> spdata = new ArrayList<>();
    private HashMap<String, Bitmap> imgCaches = new HashMap<>();
    // 本地施工素材图片
    private TextView unhandle_sg_img;
    // 本地施工素材文件数组
    private File[] localshigongFiles;
    // 发布回复的类型
    private String HfType = "";
    /**
     * Inflater for the activity context. `setValue` and `GuoChengAdapter.bindView` use it to build
     * timeline rows by hand.
     */
    private LayoutInflater inflater;

    /**
     * Obtained lazily from the `MapView`. Both `setUpMap` overloads check for null and fetch it,
     * so either can run first.
     */
    private AMap aMap;
    private LoadingDialog loadingDialog;
    private MapView map;
    /**
     * Request body for the reply list (ID, session, viewer). It is rebuilt inside `setUpMap()` and
     * then sent by `setValue`, so `setValue` relies on `setUpMap()` having run at least once
     * before.
     */
    private JSONObject maintianRequestJSON;
    /**
     * Created on the first `refreshScreenData` call as a `MaintainCplistAdapter` over `spdata`;
     * later calls only notify it. The scroll listener casts it back to that type.
     */
    private BaseAdapter adapter;

    @BindView(R.id.guocheng_lin_rvlist)
    RecyclerView guocheng_lin_RvList;
    @BindView(R.id.glj_meet_calendar_btn)
    FloatingActionButton mBtnSgDk;
    /**
     * Adapter for the reply timeline. It starts empty and is refilled by `getMaintianHF` on each
     * index 1 response.
     */
    private GuoChengAdapter minRepTaskListRvAdapter;

    /**
     * An empty `Bundle` is passed so `getArguments()` is non-null, but without the
     * "MaintainDynamicInfo" key `info` stays null and most loading steps return early.
     */
    public MaintainDetailFragment() {
        super(R.layout.maintian_detail_fragmentxin_forshigong, new Bundle());
    }

    /**
     * A null `info` leaves `cpcode` and `videourl` at their empty defaults, which hides the camera
     * marker and the video tab. `initContent` may still replace `info` from the arguments bundle.
     */
    public MaintainDetailFragment(MaintainDynamicInfo info, Bundle args) {
        super(R.layout.maintian_detail_fragmentxin_forshigong, args);
        if (info != null) {
            this.info = info;
            cpcode = info.getCpcode();
            videourl = info.getVideortsp();
        }
    }

    @Override
    protected void initContent() {
        // A record passed in the arguments takes precedence over one given to the constructor, and
        // `cpcode`/`videourl` are refreshed from it.
        if (getArguments() != null && getArguments().containsKey("MaintainDynamicInfo")) {
            this.info = (MaintainDynamicInfo) getArguments().getSerializable("MaintainDynamicInfo");
            cpcode = info.getCpcode();
            videourl = info.getVideortsp();
        }
        setTitle("施工详情");
        // The loading dialog receives the HTTP provider and this fragment's request tag, tying it
        // to the requests this fragment sends.
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        inflater = LayoutInflater.from(basicActivity);
        alpain_long = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_in_long);
        road_info_txt = (AutoHorizontalScrollTextView) findViewByID(R.id.road_info_txt);
        things_type_txt = (TextView) findViewByID(R.id.things_type_txt);
        things_chicun_txt = (TextView) findViewByID(R.id.things_chicun_txt);
        things_delay_txt = (TextView) findViewByID(R.id.things_delay_txt);
        create_info_txt = (TextView) findViewByID(R.id.create_info_txt);
        bewrite1_value_txt = (AutoHorizontalScrollTextView) findViewByID(R.id.bewrite1_value_txt);
        bewrite2_value_txt = (AutoHorizontalScrollTextView) findViewByID(R.id.bewrite2_value_txt);
        msg_lin = (LinearLayout) findViewByID(R.id.msg_lin_for_sg);
        tv_shijian = (TextView) findViewByID(R.id.tv_shijian);
        tv_shipin = (TextView) findViewByID(R.id.tv_shipin);
        tv_nodata = (TextView) findViewByID(R.id.tv_nodata);
        tv_nodata.setVisibility(TextView.GONE);
        tv_loadingmoredata = (TextView) findViewByID(R.id.tv_loadingmoredata);
        // All clickable views share `clickListener`, which branches on the view id. Several of
        // those branches also read the view's current label.
        tv_loadingmoredata.setOnClickListener(clickListener);
        tv_loadingmoredata.setVisibility(View.GONE);
        tv_shijian.setOnClickListener(clickListener);
        tv_shipin.setOnClickListener(clickListener);
        shipin_lin = (LinearLayout) findViewByID(R.id.shipin_lin);
        lvContainer = (LinearLayout) findViewByID(R.id.reply_contaner);
        qita_hf_num = (TextView) findViewByID(R.id.qita_hf_num);
        custom_reply_add = (LinearLayout) findViewByID(R.id.custom_reply_add);
        custom_reply_add2 = (LinearLayout) findViewByID(R.id.custom_reply_add2);
        custom_tv = (TextView) findViewByID(R.id.custom_tv);
        custom_tv2 = (TextView) findViewByID(R.id.custom_tv2);
        tv_agreeyq = (TextView) findViewByID(R.id.tv_agreeyq);
        tv_sqyq = (TextView) findViewByID(R.id.tv_sqyq);
        tv_huifu_add = (TextView) findViewByID(R.id.tv_huifu_add);
        tv_refuseyq = (TextView) findViewByID(R.id.tv_refuseyq);
        custom_agreeyq = (LinearLayout) findViewByID(R.id.custom_agreeyq);
        custom_refuseyq = (LinearLayout) findViewByID(R.id.custom_refuseyq);
        custom_sqyq = (LinearLayout) findViewByID(R.id.custom_sqyq);
        tv_refuseyq = (TextView) findViewByID(R.id.tv_refuseyq);
        mLinPauseSg = (LinearLayout) findViewByID(R.id.custom_lin_pause_sg);
        mTxtPauseSg = (TextView) findViewByID(R.id.tv_pause_sg);
        local_reply_add = (LinearLayout) findViewByID(R.id.local_reply_add);
        layout_shijianxuanze = (LinearLayout) findViewByID(R.id.layout_shijianxuanze);
        layout_jianxi = (LinearLayout) findViewByID(R.id.layout_jianxi);
        local_reply_add.setOnClickListener(clickListener);
        tv_agreeyq.setOnClickListener(clickListener);
        tv_sqyq.setOnClickListener(clickListener);
        tv_huifu_add.setOnClickListener(clickListener);
        tv_refuseyq.setOnClickListener(clickListener);
        custom_agreeyq.setOnClickListener(clickListener);
        custom_refuseyq.setOnClickListener(clickListener);
        custom_sqyq.setOnClickListener(clickListener);
        mLinPauseSg.setOnClickListener(clickListener);
        tv_sqyq.setOnClickListener(clickListener);
        tv_refuseyq.setOnClickListener(clickListener);
        tv_agreeyq.setOnClickListener(clickListener);
        paizhao_shigong_lay = (FrameLayout) findViewByID(R.id.paizhao_shigong_lay);
        paizhao_shigong = (ImageButton) findViewByID(R.id.paizhao_shigong);
        paizhao_shigong.setOnClickListener(clickListener);
        unhandle_sg_img = (TextView) findViewByID(R.id.unhandle_sg_img);
        mListView = (ListView) findViewByID(R.id.mListView);
        scrollView = (BottomScrollView) findViewByID(R.id.scrollview);
        // Records whether the outer scroll view has reached its bottom. The list's touch listener
        // uses this to decide which of the two views owns a vertical drag.
        scrollView.setScrollToBottomListener(new BottomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                isSvToBottom = true;
            }

            @Override
            public void onNotScrollToBottom() {
                isSvToBottom = false;
            }
        });
        // Nested scrolling between the outer `BottomScrollView` and the inner `ListView`. Until
        // the outer view is at its bottom it may intercept drags. After that the list keeps the
        // gesture unless its first visible row's top is 0 and the finger has moved down by more
        // than `THRESHOLD_Y_LIST_VIEW`. Example: `mLastY` = 100, y = 125, top = 0 gives 25 > 20,
        // so the outer view can take over and scroll back up.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mLastY = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    //getChildAt(0) 当前可视范围内第一个item
                    int scrollY = mListView.getChildAt(0).getTop();
                    float y = event.getY();
                    if (!isSvToBottom) {
                        scrollView.requestDisallowInterceptTouchEvent(false);
                    } else {
                        if (scrollY == 0 && y - mLastY > THRESHOLD_Y_LIST_VIEW) { //滑动到顶
                            scrollView.requestDisallowInterceptTouchEvent(false);
                        } else {
                            scrollView.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                // Returning false lets the `ListView` still process the event itself; this
                // listener only adjusts the parent's interception.
                return false;
            }
        });
        map = (MapView) findViewByID(R.id.map);
        // `MapView` needs each lifecycle call forwarded; `onResume`, `onPause`, `onDestroy` and
        // `onSaveInstanceState` below complete that set.
        map.onCreate(savedInstanceState);
        // Requests the track points now. The record itself is loaded later from `onResume` via
        // `getdynamicInfo`.
        getjszinfo();
        // The two background logins store tokens in `GlobalData` and only run for records linked
        // to a device (non-empty `cpcode`).
        if (!TextUtils.isEmpty(cpcode)) {
            sendIotLoginRequest1();
            String loginName, password;
            loginName = "YOUR_USER_NAME";
            password = "YOUR_PASSWORD";
            postzhywLoginRequest(loginName, password);
        }
        // The floating button is shown only for records whose `isjingchang()` is true. Its click
        // opens `SGDKAddFragment` for the current record.
        mBtnSgDk.setVisibility(info != null && info.isjingchang() ? View.VISIBLE : View.GONE);
        mBtnSgDk.setOnClickListener(v -> {
            if (info != null) {
                SGDKAddFragment.showSGDKAddFragment(MaintainDetailFragment.this, info);
            }
        });
        // Must run after view binding has filled `guocheng_lin_RvList`, since it installs the
        // layout manager and adapter on it.
        initShigongGuoCheng();
    }

    /**
     * Vertical scrolling is disabled so the `RecyclerView` lays out all reply rows at full height
     * and the outer scroll view does the scrolling.
     */
    private void initShigongGuoCheng() {
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        guocheng_lin_RvList.setLayoutManager(mLayoutManager2);
        minRepTaskListRvAdapter = new GuoChengAdapter(getContext(), null);
        guocheng_lin_RvList.setAdapter(minRepTaskListRvAdapter);
    }

    /*根据id获取地图位置信息*/
    public void getjszinfo() {
        if (info == null) {
            return;
        }
        JSONArray floatparas = new JSONArray();
        Calendar c = Calendar.getInstance();
        floatparas.put(info.getID());
        floatparas.put(0);
        JSONObject parajson = new JSONObject();
        try {
            parajson.put("incpic", 0);
            parajson.put("Parameter", floatparas);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), parajson, 4, ServerInfo.SERVER_gettjszinfor, getRequestTag());
    }

    /**
     * Runs on every `setValue`, so it first hides the three main buttons and then re-shows only
     * what the current state allows. Visibility depends on whether the user or their unit
     * published the record and on the organisation type, then on the string flags `SubmitToGo`,
     * `Ifqr`, `JCZT`, `CCState` and the integer `SuspendState`. The label written to `custom_tv`
     * or `mTxtPauseSg` later selects the click action.
     */
    private void initCustomHandle(MaintainDynamicInfo info) {
        custom_reply_add2.setVisibility(View.GONE);
        custom_reply_add.setVisibility(View.GONE);
        custom_sqyq.setVisibility(View.GONE);
        // Users outside this set (neither publisher, publisher's unit, law enforcement, traffic
        // police nor owner organisations) see no action buttons from this method.
        if (info instanceof MaintainDynamicInfo && (info.getUserID().equals(getUserInfo().getUserID())
                || "执法单位".equals(getUserInfo().getOrgType()) ||
                "执法交警".equals(getUserInfo().getOrgType()) ||
                "业主单位".equals(getUserInfo().getOrgType()) ||
                "业主下属".equals(getUserInfo().getOrgType())
                || info.getOrganStruct().equals(getUserInfo().getOrganStrucCode()))) {
            Log.e("initCustomHandle", "getSubmitToGo-" + info.getSubmitToGo() + "----getIfqr" + info.getIfqr() + "--getCCState" + info.getCCState());
            // Publisher branch, checked in order. A record not yet submitted offers "上报信息". One
            // submitted but not confirmed shows nothing. One confirmed with `JCZT` "False" or
            // empty offers "开始施工" plus "撤销重报". One confirmed with `CCState` "0" or "3" offers
            // "提交撤场". Because the third test comes first, a record not yet entered never reaches
            // the exit branch.
            if (info.getOrganStruct().equals(getUserInfo().getOrganStrucCode())
                    || info.getUserID().equals(getUserInfo().getUserID())) {// 本单位发布的施工信息
                if (!"True".equals(info.getSubmitToGo())) {
                    custom_reply_add.setVisibility(View.VISIBLE);
                    custom_tv.setText("上报信息");
                    custom_reply_add.setOnClickListener(clickListener);
                } else if ("True".equals(info.getSubmitToGo()) && ("False".equals(info.getIfqr()) || "".equals(info.getIfqr()))) {
                    custom_reply_add.setVisibility(View.GONE);
                } else if ("True".equals(info.getSubmitToGo()) && "True".equals(info.getIfqr())
                        && ("False".equals(info.getJCZT()) || "".equals(info.getJCZT()))) {
                    custom_reply_add.setVisibility(View.VISIBLE);
                    custom_tv.setText("开始施工");
                    custom_reply_add.setOnClickListener(clickListener);

                    custom_reply_add2.setVisibility(View.VISIBLE);
                    custom_tv2.setText("撤销重报");
                    custom_reply_add2.setOnClickListener(clickListener);
                } else if ("True".equals(info.getSubmitToGo()) && "True".equals(info.getIfqr()) && ("0".equals(info.getCCState()) || "3".equals(info.getCCState()))) {
                    custom_reply_add.setVisibility(View.VISIBLE);
                    custom_tv.setText("提交撤场");
                    // The delay request button appears only when: the viewer is the publishing
                    // user; `YQZT` is present and not 1 (no delay pending); `CCState` is not "2";
                    // and the type is not "C级养护施工".
                    if ((info.getUserID().equals(getUserInfo().getUserID())) & (info.getYQZT() != null) && info.getYQZT() != 1 && !info.getCCState().equals("2") && !this.info.getSGType().equals("C级养护施工")) {
                        custom_sqyq.setVisibility(View.VISIBLE);
                    }
                    custom_reply_add.setOnClickListener(clickListener);
                } else {
                    custom_reply_add.setVisibility(View.GONE);
                }
                // 暂停施工
                String jczt = info.getJCZT();
                String ccState = info.getCCState();
                if ("True".equals(jczt) && (!"2".equals(ccState)) && !"1".equals(ccState)) {
                    int suspendState = info.getSuspendState();
                    mLinPauseSg.setVisibility(View.VISIBLE);
                    if (suspendState == 0) {
                        mTxtPauseSg.setText("暂停施工");
                    } else if (suspendState == 11 || suspendState == 21) {
                        mTxtPauseSg.setText("恢复施工");
                    } else {
                        mLinPauseSg.setVisibility(View.GONE);
                    }
                } else {
                    mLinPauseSg.setVisibility(View.GONE);
                }
            } else {
                // Non-publisher branch. Law enforcement handles reports that need its confirmation
                // (`GSQR` == 1) and are not yet confirmed (`Ifqr` "False" or empty). Traffic
                // police handle submitted reports whose `Ifjjqr` is still "False" or empty.
                if ("执法单位".equals(getUserInfo().getOrgType())) {
                    if ("True".equals(info.getSubmitToGo()) && info.getGSQR() == 1
                            && ("False".equals(info.getIfqr()) || "".equals(info.getIfqr()))) {
                        custom_reply_add.setVisibility(View.VISIBLE);
                        custom_tv.setText("处理上报信息");
                        custom_reply_add.setOnClickListener(clickListener);
                    } else {
                        custom_reply_add.setVisibility(View.GONE);
                    }
                } else if ("执法交警".equals(getUserInfo().getOrgType())) {
                    if ("True".equals(info.getSubmitToGo())
                            && ("False".equals(info.getIfjjqr()) || "".equals(info.getIfjjqr()))) {
                        custom_reply_add.setVisibility(View.VISIBLE);
                        custom_tv.setText("处理上报信息");
                        custom_reply_add.setOnClickListener(clickListener);
                    }
                }
            }
            // Evaluated after both branches above, so for an owner-type organisation it can
            // overwrite the label set earlier. It offers report handling when `GSQR` == 0, or exit
            // handling when `CCState` is "1". The exit case also accepts an unconfirmed record
            // whose type starts with "c" in any case.
            if (getUserInfo().getOrgType().startsWith("业主")) {
                if ("True".equals(info.getSubmitToGo()) && info.getGSQR() == 0
                        && ("False".equals(info.getIfjjqr()) || "".equals(info.getIfjjqr()))) {
                    custom_reply_add.setVisibility(View.VISIBLE);
                    custom_tv.setText("处理上报信息");
                    custom_reply_add.setOnClickListener(clickListener);
                } else if ("True".equals(info.getSubmitToGo())
                        && ("True".equals(info.getIfqr()) || ("False".equals(info.getIfqr()) && info.getSGType().toLowerCase().startsWith("c")))
                        && "1".equals(info.getCCState())) {
                    custom_reply_add.setVisibility(View.VISIBLE);
                    custom_tv.setText("处理撤场申请");
                    custom_reply_add.setOnClickListener(clickListener);
                }
                String jczt = info.getJCZT();
                String ccState = info.getCCState();
                // Owner organisations confirm a pending pause request, which is `SuspendState` 1
                // or 2. If `JCZT`/`CCState` fail the outer test, the pause control keeps whatever
                // visibility it already had.
                if ("True".equals(jczt) && (!"2".equals(ccState))) {
                    int suspendState = info.getSuspendState();
                    if (suspendState == 1 || suspendState == 2) {
                        mLinPauseSg.setVisibility(View.VISIBLE);
                        mTxtPauseSg.setText("暂停确认");
                    } else {
                        mLinPauseSg.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Sizes `mListView` to the sum of its rows' heights so it can sit inside the outer scroll
     * view, capped at the screen height. Each row is built and measured with unspecified
     * constraints. Example: 12 rows of 80 px give 960 px; 30 such rows give 2400 px, clamped to a
     * 1920 px screen.
     */
    public void setHeight() {
        int totalHeight = 0;
        for (int i = 0, len = adapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = adapter.getView(i, null, mListView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (totalHeight >= basicActivity.getScreenHeight()) {
            params.height = basicActivity.getScreenHeight();
        } else {
            params.height = totalHeight;
        }
        mListView.setLayoutParams(params);
    }

    /**
     * Pages `spdatas` into `spdata` ten entries at a time. Page 1 first clears `spdata`. Example
     * with 23 entries: page 1 copies indices 0–9, page 2 copies 10–19, page 3 copies 20–22. Now
     * `spdata` holds all 23, so the label changes to "没有更多了".
     */
    private void refreshScreenData() {
        if (currentPage == 1) {
            spdata.clear();
        }
        for (int i = (currentPage - 1) * 10; i < currentPage * 10 && i < spdatas.size(); i++) {
            spdata.add(spdatas.get(i));
        }
        if (adapter == null) {
            adapter = new MaintainCplistAdapter(HighwayApplication.getInstance(), basicActivity, spdata);
            mListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (spdata.size() >= spdatas.size()) {
            tv_loadingmoredata.setText("没有更多了");
        }
        setHeight();
    }

    /*设置地图中心点和施工点标记*/
    private void setUpMap() {
        if (aMap == null) {
            aMap = map.getMap();
        }
        if (aMap != null) {
            aMap.setTrafficEnabled(true);
        }
        MarkerOptions markerOption = new MarkerOptions();

        if (info != null && (info instanceof MaintainDynamicInfo)) {
            maintianRequestJSON = new JSONObject();
            try {
                maintianRequestJSON.put("ID", info.getID());
                maintianRequestJSON.put("SessionID", GlobalData.getInstance().getSessionID());
                maintianRequestJSON.put("DBName", "");
                maintianRequestJSON.put("ViewUserID", getUserInfo().getUserID());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Empty coordinates, or ones starting with "0", count as unknown. The map then centres
            // on the configured default point at zoom 10 and adds no record marker.
            if (!"".equals(info.getNumLatitude()) && !"".equals(info.getNumLongitude())
                    && !info.getNumLatitude().startsWith("0") && !info.getNumLongitude().startsWith("0")) {
                // The stored coordinates are treated as WGS-84 and converted to GCJ-02 before
                // being placed on the map.
                Gps gpsTemp = PositionUtil.gps84_To_Gcj02(Double.parseDouble(info.getNumLatitude()), Double.parseDouble(info.getNumLongitude()));
                LatLng point = new LatLng(gpsTemp.getWgLat(), gpsTemp.getWgLon());
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(point));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                markerOption.position(point);
                // The icon is overwritten in order: the default first; the camera icon if a device
                // is linked; then `sgzxt2` when `JSZZT` is 1 or 2. The last matching rule wins.
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.sgnzxt2_plus_big));
                if (cpcode.length() > 0) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.shigongshexiangtou));
                    // Tapping any marker opens live video for `cpcode`. Returning false keeps the
                    // map's own marker handling, such as showing the info window.
                    aMap.setOnMarkerClickListener(marker -> {
                        startFragment(new VedioPlayerFragment(cpcode, false), true, "VedioPlayerFragment", getRequestTag());
                        return false;
                    });
                }
                if (info.getJSZZT() == 1) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.sgzxt2));
                }
                if (info.getJSZZT() == 2) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.sgzxt2));
                }
                aMap.addMarker(markerOption);
            } else {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(ServerInfo.centerlatitude, ServerInfo.centerlngtitude), 10));
            }
            // Draws one polyline through every track point collected so far in `latLngs`, in the
            // order the track-point response listed them.
            aMap.addPolyline(new PolylineOptions().addAll(latLngs).width(10).color(getResources().getColor(R.color.jt_tongji_cheng)));
        }
    }

    // 在地图上添加单个位置点标记，并记录到轨迹点列表
    private void setUpMap(String lat, String lng, JSONObject jsonObject) {
        Log.i("", "setUpMap" + lat + lng);
        if (aMap == null) {
            aMap = map.getMap();
        }
        aMap.setTrafficEnabled(true);
        MarkerOptions markerOption = new MarkerOptions();
        if (!TextUtils.isEmpty(lat) & !TextUtils.isEmpty(lng) && !lat.startsWith("0") && !lng.startsWith("0")) {
            Gps gpsTemp = PositionUtil.gps84_To_Gcj02(Double.parseDouble(lat), Double.parseDouble(lng));
            LatLng point = new LatLng(gpsTemp.getWgLat(), gpsTemp.getWgLon());
            markerOption.position(point);
            // Kept in `latLngs` so the later `setUpMap()` call can join all accepted points into
            // one line.
            latLngs.add(point);
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.zxtzx2));
            // `rn` == 1 picks the `zxtzx2` icon and any other value picks `zxtlx2`. The marker
            // shows `ccsj` as its snippet and `jcsj` as its title.
            if (jsonObject.optInt("rn") == 1) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.zxtzx2));
            } else {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.zxtlx2));

            }
            try {
                markerOption.snippet(jsonObject.optString("ccsj"));
                markerOption.title(jsonObject.optString("jcsj"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The raw point JSON is attached to the marker so a click handler can read the point's
            // fields back.
            aMap.addMarker(markerOption).setObject(jsonObject);
        }
    }

    /**
     * Fills the page from `info`. It is called after each index 2 response, so everything here
     * must be safe to repeat: containers are cleared before being refilled, and the reply request
     * at the end reloads the timeline.
     */
    private void setValue() {
        if (info != null && (info instanceof MaintainDynamicInfo)) {
            MaintainDynamicInfo linewarninfo = info;
            initCustomHandle(linewarninfo);
            // The map is set up only the first time. Later reloads keep the existing markers and
            // camera.
            if (aMap == null) {
                aMap = map.getMap();
                setUpMap();
            }

            // The "编辑" menu opens `AddMaintianFragment` in edit mode for the publisher, the
            // publisher's unit, law enforcement and owner organisations. It passes `oneHftype`
            // taken from the first typed reply.
            if ((linewarninfo.getUserID().equals(getUserInfo().getUserID())) || "执法单位".equals(getUserInfo().getOrgType())
                    || (getUserInfo().getOrgType().startsWith("业主"))
                    || (linewarninfo.getOrganStruct().equals(getUserInfo().getOrganStrucCode()))) {
                setMenuButtonText("编辑");
                setMenuButtonIconDrawable(null);
                setOnMenuButtonClickListener(() -> {
                    AddMaintianFragment addMaintianFragment = new AddMaintianFragment(true, info);
                    addMaintianFragment.sethasConstruct(true);
                    addMaintianFragment.setHftype(oneHftype);
                    startFragment(addMaintianFragment, true, "AddMaintianFragment", getRequestTag());
                });
            }
            String things_type = linewarninfo.getSGType() + "," + linewarninfo.getObjectType() + "，状态：" + linewarninfo.getStatus();
            things_type_txt.setText(things_type);
            // Overdue time is now minus the planned end date, both parsed through `zDateFormat` so
            // they share the same precision. Example: ended 3 days 5 hours ago gives days = 3 and
            // the text "3天..". Ended 2 h 30 min ago gives days = 0, hours = 2, so "2小时". Ending 5
            // hours from now gives days = 0 and hours = -5, so no branch matches and no overdue
            // text is shown.
            String Enddate = linewarninfo.getEndDate();
            String Curdate = Constants.zDateFormat.format(new Date());
            String delay_info = "";
            if (!"".equals(Enddate)) {
                Date editEndDate = null, editCurDate = null;
                try {
                    editEndDate = Constants.zDateFormat.parse(Enddate);
                    editCurDate = Constants.zDateFormat.parse(Curdate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (editEndDate != null && editCurDate != null) {
                    long diff = editCurDate.getTime() - editEndDate.getTime();
                    long days = diff / (1000 * 60 * 60 * 24);
                    long hours = (diff / (1000 * 60 * 60) - days * 24);
                    long minutes = (diff / (1000 * 60) - days * 24 * 60 - hours * 60);
                    long second = diff / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60;
                    if (days > 0) {
                        if (days >= 1) {
                            delay_info = days + "天..";
                        } else {
                            delay_info = days + "天" + hours + "时" + minutes + "分";
                        }
                    } else if (hours > 0) {
                        delay_info = hours + "小时";
                    } else if (minutes > 0) {
                        delay_info = minutes + "分钟";
                    } else if (days == 0 && hours == 0 && minutes == 0) {
                        delay_info = second + "分钟";
                    }
                }
            }

            StringBuffer sizeStr = new StringBuffer();
            sizeStr.append("允许通过最大几何尺寸：" + linewarninfo.getMLen() + "*" + linewarninfo.getMWidth() + "*" + linewarninfo.getMHeight() + "单位：米");
            sizeStr.append("\n计划开始时间:" + linewarninfo.getStartDate());
            sizeStr.append("\n计划结束时间:" + linewarninfo.getEndDate());
            // An empty `JCSJ` (actual entry time) is shown as "暂未开工".
            sizeStr.append("\n实际开工时间:" + (linewarninfo.getJCSJ().length() > 0 ? linewarninfo.getJCSJ() : "暂未开工"));

            // Approve and reject buttons for a delay request appear only when: `CCState` is "0" or
            // "3"; a delay is pending (`YQZT` == 1); and the viewer's side still has to decide.
            // Law enforcement decides when `YQGSQR` == 1, owners when `YQGSQR` == 0. Example:
            // owner user, `YQZT` 1, `YQGSQR` 0 shows both buttons.
            if ((linewarninfo.getCCState().equals("0") || linewarninfo.getCCState().equals("3")) & (linewarninfo.getYQZT() != null)) {
                boolean isAgree = linewarninfo.getYQZT().intValue() == 1;

                boolean isAgreeByFad = (linewarninfo.getYQGSQR() == 1);
                boolean isShowBtn = (("执法单位".equals(getUserInfo().getOrgType())) & isAgreeByFad);

                boolean isAgreeByOwn = (linewarninfo.getYQGSQR() == 0);
                isShowBtn = isShowBtn | ((getUserInfo().getOrgType().startsWith("业主")) & isAgreeByOwn);

                if (isAgree & isShowBtn) {
                    custom_refuseyq.setVisibility(View.VISIBLE);
                    custom_agreeyq.setVisibility(View.VISIBLE);
                } else {
                    custom_agreeyq.setVisibility(View.GONE);
                    custom_refuseyq.setVisibility(View.GONE);
                }
            } else {
                custom_agreeyq.setVisibility(View.GONE);
                custom_refuseyq.setVisibility(View.GONE);
            }
            things_chicun_txt.setText(sizeStr.toString());
            // The overdue line appears only when an overdue amount was computed. It gains a
            // pending-delay note when `YQZT` is 1.
            things_delay_txt.setText(delay_info.length() > 0 ? "超期:" + delay_info +
                    (((linewarninfo.getYQZT() != null) && (linewarninfo.getYQZT().intValue() == 1)) ? "   已申请延期待审核" : "") : "");
            // Without a linked device (`cpcode` empty), the event/video tab selector is replaced
            // by a plain title and only the event timeline is shown.
            if (cpcode.length() == 0) {
                layout_shijianxuanze.setVisibility(View.GONE);
                findViewByID(R.id.tv_shijianguocheng).setVisibility(View.VISIBLE);

            } else {
                findViewByID(R.id.tv_shijianguocheng).setVisibility(View.GONE);
                layout_shijianxuanze.setVisibility(View.VISIBLE);
            }
            // The photo button appears only for records not yet submitted, and only to the
            // publisher or the publisher's unit.
            if ((info.getSubmitToGo().equalsIgnoreCase("False")) && ((info.getUserID().equals(getUserInfo().getUserID())) || (info.getOrganStruct().equals(getUserInfo().getOrganStrucCode())))) {
                paizhao_shigong_lay.setAnimation(alpain_long);
                paizhao_shigong_lay.setVisibility(View.VISIBLE);
            }

            String f_stake = null;
            String t_stake = null;

            // Stake positions are stored as numeric strings and shown in milestone format. A value
            // that fails to convert stays null, and the raw string is shown instead.
            if (!TextUtils.isEmpty(linewarninfo.getStartLocation())) {
                try {
                    f_stake = Converter.FloatToMilestoneNo(Float.valueOf(linewarninfo.getStartLocation()));
                } catch (Exception e) {
                    f_stake = null;
                }
            }
            // An end location of "0" is treated as no end stake.
            if (!TextUtils.isEmpty(linewarninfo.getEndLocation()) && !"0".equals(linewarninfo.getEndLocation().trim())) {
                try {
                    t_stake = Converter.FloatToMilestoneNo(Float.valueOf(linewarninfo.getEndLocation()));
                } catch (Exception e) {
                    t_stake = null;
                }
            }

            // If the start stake converts, only that stake is shown. Otherwise the raw start value
            // is shown, followed by " 至 " and the end stake when there is one.
            road_info_txt.setText(linewarninfo.getRoadName() + "，" + linewarninfo.getDirection()
                    + (f_stake == null ? linewarninfo.getStartLocation() + (t_stake != null ? " 至 " + t_stake : "") : f_stake));

            // The publish date is reformatted from `zDateFormat` to `lookDateFormat`. If parsing
            // fails, the raw string is kept.
            String createinfo = linewarninfo.getPubDate().toString();
            if (createinfo != null && !"".equals(createinfo)) {
                try {
                    Date tempdate = Constants.zDateFormat.parse(createinfo);
                    createinfo = Constants.lookDateFormat.format(tempdate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                createinfo = "";
            }
            create_info_txt.setText("发布信息：" + linewarninfo.getPubUser() + "  " + createinfo);
            // Shows how long work has been running since `JCSJ`, using the same breakdown as the
            // overdue text. A completed record shows "已完工" instead. Example: entered 1 day 2 hours
            // ago gives "1天..". Entered 40 minutes ago gives days = 0, hours = 0, so "40分钟".
            if ("已完工".equals(linewarninfo.getStatus())) {
                bewrite1_value_txt.setText("已完工");
            } else {
                String curtime = linewarninfo.getJCSJ();
                String Curdate2 = Constants.zDateFormat.format(new Date());
                if (!"".equals(curtime)) {
                    Date editEndDate = null, editCurDate = null;
                    try {
                        editEndDate = Constants.zDateFormat.parse(curtime);
                        editCurDate = Constants.zDateFormat.parse(Curdate2);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (editEndDate != null && editCurDate != null) {
                        long diff = editCurDate.getTime() - editEndDate.getTime();
                        long days = diff / (1000 * 60 * 60 * 24);
                        long hours = (diff / (1000 * 60 * 60) - days * 24);
                        long minutes = (diff / (1000 * 60) - days * 24 * 60 - hours * 60);
                        long second = diff / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60;
                        if (days > 0) {
                            if (days >= 1)
                                bewrite1_value_txt.setText(days + "天..");
                            else
                                bewrite1_value_txt.setText(days + "天" + hours + "时" + minutes + "分");
                        } else if (hours > 0) {
                            bewrite1_value_txt.setText(hours + "小时");
                        } else if (minutes > 0) {
                            bewrite1_value_txt.setText(minutes + "分钟");
                        } else if (days == 0 && hours == 0 && minutes == 0) {
                            bewrite1_value_txt.setText(second + "秒钟");
                        } else {
                            bewrite1_value_txt.setText("未开始");
                        }
                    }
                }
            }
            // A purely numeric `MyType` is shown as a lane count, "占N道"; any other value is shown
            // as it is.
            bewrite2_value_txt.setText(Constants.isNumeric(linewarninfo.getMyType()) ? "占" + linewarninfo.getMyType() + "道" : linewarninfo.getMyType());

            // `HfType` follows the record status: "施工中" stays "施工中", "已完工" becomes "撤场", and
            // anything else becomes "进场". Several click handlers overwrite it before opening a
            // reply fragment.
            if ("施工中".equals(linewarninfo.getStatus())) {
                HfType = "施工中";
            } else if ("已完工".equals(linewarninfo.getStatus())) {
                HfType = "撤场";
            } else {
                HfType = "进场";
            }
            // Builds the first timeline entry, the original publication, by hand in `msg_lin`.
            // Later replies are shown separately in the `RecyclerView`.
            View view = inflater.inflate(R.layout.tl_network_check_item, null);
            TextView items = (TextView) view.findViewById(R.id.recodeday_text);
            LinearLayout lin = (LinearLayout) view.findViewById(R.id.records_lin);
            items.setText(linewarninfo.getDJDatetime());
            View detail_items = inflater.inflate(R.layout.tl_maintian_detail_item, null);
            TextView r_content_txt = (TextView) detail_items.findViewById(R.id.r_content_txt);
            LinearLayout shigong_info_lin = (LinearLayout) detail_items.findViewById(R.id.shigong_info_lin);
            AutoHorizontalScrollTextView shigong_info = (AutoHorizontalScrollTextView) detail_items.findViewById(R.id.shigong_info);
            ImageView tell_shigong = (ImageView) detail_items.findViewById(R.id.tell_shigong);
            LinearLayout jianli_info_lin = (LinearLayout) detail_items.findViewById(R.id.jianli_info_lin);
            AutoHorizontalScrollTextView jianli_info = (AutoHorizontalScrollTextView) detail_items.findViewById(R.id.jianli_info);
            LinearLayout manage_info_lin = (LinearLayout) detail_items.findViewById(R.id.manage_info_lin);
            AutoHorizontalScrollTextView manage_info = (AutoHorizontalScrollTextView) detail_items.findViewById(R.id.manage_info);

            AutoHorizontalScrollTextView fzr_info = (AutoHorizontalScrollTextView) detail_items.findViewById(R.id.fzr_info);
            ImageView tell_fzr = (ImageView) detail_items.findViewById(R.id.tell_fzr);

            if (!"".equals(linewarninfo.getXCFZR())) {
                fzr_info.setText("现场负责人：" + linewarninfo.getXCFZR());
                if (!"".equals(linewarninfo.getXCFZRTel())) {
                    tell_fzr.setVisibility(View.VISIBLE);
                    // `ACTION_CALL` places the call directly rather than opening the dialer, so it
                    // needs the `CALL_PHONE` permission.
                    tell_fzr.setOnClickListener(v -> {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + linewarninfo.getXCFZRTel()));
                        basicActivity.startActivity(intent);
                    });
                }
            } else {
                View fzr_info_lin = detail_items.findViewById(R.id.fzr_info_lin);
                fzr_info_lin.setVisibility(View.GONE);
            }
            if (!"".equals(linewarninfo.getPubOrgan())) {
                shigong_info.setText("作业单位：" + linewarninfo.getPubOrgan());
                if (!"".equals(linewarninfo.getConsTel())) {
                    tell_shigong.setVisibility(View.VISIBLE);
                    tell_shigong.setOnClickListener(v -> {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + linewarninfo.getConsTel()));
                        basicActivity.startActivity(intent);
                    });
                }

            } else {
                shigong_info_lin.setVisibility(View.GONE);
            }
            // 不显示监理和管理信息
            jianli_info_lin.setVisibility(View.GONE);
            manage_info_lin.setVisibility(View.GONE);

            r_content_txt.setText("发布：" + linewarninfo.getContent());
            LinearLayout gridview_lin = (LinearLayout) detail_items.findViewById(R.id.lv_reply_grid);
            gridview_lin.removeAllViews();
            NineGridlayout gridlayout = (NineGridlayout) inflater.inflate(R.layout.lv_nine_grid, gridview_lin, false);
            List<ImageView> list = new ArrayList<>();
            // Every tile shares one `params` list and stores its own index, so the click listener
            // can open the whole attachment set at the tapped position. Image URLs are decoded for
            // that list but loaded raw into the thumbnail. Other file types get a fixed icon by
            // extension, and unknown types are loaded as images.
            Set<String> ImageUrls = info.getPhotoURLs();
            int index = 0;
            List<String> params = new ArrayList<>();
            for (String ImageUrl : ImageUrls) {
                ImageView imaview = (ImageView) inflater.inflate(R.layout.nime_grid_reply_img_short_cut, gridview_lin, false);
                if (FileUtils.isImgUrl(ImageUrl)) {
                    params.add(Constants.changeDecodeUrl(ImageUrl));
                    // Loads at twice the tile's layout size, then centre-crops into the tile.
                    Picasso.get().load(ImageUrl).placeholder(R.drawable.empty_photo)
                            .error(R.drawable.empty_photo).centerCrop().resize(imaview.getLayoutParams().width * 2, imaview.getLayoutParams().height * 2).into(imaview);
                } else {
                    params.add(ImageUrl);
                    if (FileUtils.isDocUrl(ImageUrl)) {
                        imaview.setImageResource(R.drawable.icon_file_doc);
                    } else if (FileUtils.isPdfUrl(ImageUrl)) {
                        imaview.setImageResource(R.drawable.icon_file_pdf);
                    } else if (FileUtils.isExcelUrl(ImageUrl)) {
                        imaview.setImageResource(R.drawable.icon_file_excel);
                    } else if (FileUtils.isPptUrl(ImageUrl)) {
                        imaview.setImageResource(R.drawable.icon_file_ppt);
                    } else if (FileUtils.isTxtUrl(ImageUrl)) {
                        imaview.setImageResource(R.drawable.txt);
                    } else {
                        Picasso.get().load(ImageUrl).placeholder(R.drawable.empty_photo)
                                .error(R.drawable.empty_photo).centerCrop().resize(imaview.getLayoutParams().width * 2, imaview.getLayoutParams().height * 2).into(imaview);
                    }
                }
                imaview.setTag(R.id.tag_first, index);
                imaview.setTag(R.id.tag_second, params);
                imaview.setOnClickListener(imageClickListener);
                index++;
                list.add(imaview);
            }
            gridlayout.setSpanCountDp(70, getContext());
            gridlayout.setImagesData(list);
            gridview_lin.addView(gridlayout);
            lin.addView(detail_items);
            // Clearing first keeps repeated reloads from stacking duplicate publication entries.
            msg_lin.removeAllViews();
            msg_lin.addView(view);
            // Reply list request, index 1. Its body is whatever `setUpMap()` last stored in
            // `maintianRequestJSON`.
            sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), maintianRequestJSON, 1, ServerInfo.SERVER_CONSTRUCT_REPLY_SAP, getRequestTag());
        }
    }

    /**
     * Dispatches on the index stored in the request parameters. Index 1 is the reply list, 2 the
     * record itself, 3 the device snapshots and 4 the track points. A parse failure in cases 2 and
     * 4 is reported as `DR_INVALID_DATA_FRORMAT`.
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest httpRequestData, OBHttpResponse httpResponse) {

        DataResult result = DataResult.DR_NORMAL_DATA;
        int index = httpRequestData.getRequestParams().getInt("index");
        switch (index) {
            case 1:
                result = getMaintianHF(httpRequestData, httpResponse);
                break;
            case 2:
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(httpResponse.getResponseData().getString("ResponseMsg"));
                    JSONArray sgInfoarray = jsonObject.getJSONArray("result");
                    // Only the first element of `result` is used. Replacing `info` and calling
                    // `setValue` again refreshes the whole page, including the action buttons.
                    JSONObject jsonObject2 = (JSONObject) sgInfoarray.get(0);
                    MaintainDynamicInfo dynamicinfonew = new MaintainDynamicInfo();
                    dynamicinfonew.fromJson(jsonObject2);
                    this.info = dynamicinfonew;
                    setValue();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = DataResult.DR_INVALID_DATA_FRORMAT;
                }
                break;
            case 3:
                result = processInfo(httpRequestData, httpResponse);
                // A new scroll listener is installed on every index 3 response, replacing the
                // previous one.
                mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        if (adapter != null) {
                            switch (scrollState) {
                                case AbsListView.OnScrollListener.SCROLL_STATE_FLING://滚动中
                                    Log.e(getRequestTag(), "滚动中");
                                    break;
                            }
                            switch (scrollState) {

                                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://滚动中
                                    Log.e(getRequestTag(), "滚动中");
                                    break;
                            }
                        }

                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // Uses `end_index` from the previous scroll event, before it is updated
                        // below. The label shows once the last visible row was the last loaded
                        // row.
                        if (end_index == spdata.size() - 1) {
                            tv_loadingmoredata.setVisibility(View.VISIBLE);
                        } else {
                            tv_loadingmoredata.setVisibility(View.GONE);
                        }
                        start_index = firstVisibleItem;
                        end_index = mListView.getLastVisiblePosition();
                        if (adapter != null) {
                            MaintainCplistAdapter commuadapter = (MaintainCplistAdapter) adapter;
                            HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> map = commuadapter.getdownList();
                            // Cancels image download tasks for rows outside the visible range,
                            // then removes them from the adapter's map. Example: visible rows 5–9;
                            // the tasks for row 2 are cancelled and dropped, while those for row 7
                            // stay.
                            Iterator<Integer> iter = map.keySet().iterator();
                            while (iter.hasNext()) {
                                Object key = iter.next();
                                Object val = map.get(key);
                                int index = Integer.parseInt(key.toString());
                                // 取消可见范围之外的图片下载任务
                                if ((index < start_index || index > end_index) && val != null) {
                                    List<AsyncTask<String, Integer, Bitmap>> list = (List<AsyncTask<String, Integer, Bitmap>>) val;
                                    for (AsyncTask<String, Integer, Bitmap> task : list) {
                                        task.cancel(true);
                                    }
                                    map.put(index, null);
                                    iter.remove();
                                }
                            }
                            commuadapter.setDownListMap(map);
                        }
                    }
                });
                break;
            case 4:
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                try {
                    JSONObject resultJsonObject = new JSONObject(httpResponse.getResponseData().getString("ResponseMsg"));
                    Log.i(getRequestTag(), "roadid" + resultJsonObject.toString());
                    JSONArray jsonArray = resultJsonObject.getJSONArray("result");
                    // Each point is added to the map and to `latLngs` first. `setUpMap()` then
                    // draws the record marker and the polyline through all of them.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        String lat = jsonObj.optString("NumLatitude");
                        String lng = jsonObj.optString("NumLongitude");
                        setUpMap(lat, lng, jsonObj);
                    }
                    setUpMap();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = DataResult.DR_INVALID_DATA_FRORMAT;
                }
                break;
        }
        return result;
    }

    // 上传施工暂停状态
    public void updatesubstate(int state, String tag) {
        String upLoadJSON = "";
        try {
            MaintainDynamicInfo tempUpdateinfo = info;
            tempUpdateinfo.setSuspendState(state);
            JSONObject uploadjsonobj = tempUpdateinfo.toUpdateSuspendStateJson();
            String uploadJson = JsonUtils.toBase64(uploadjsonobj.toString());
            upLoadJSON = upLoadJSON + uploadJson;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // On success, writes a local reply matching `tag`, shows a toast and reloads the record.
        // States above 10 count as an approved pause, and 1 marks a pause without exit.
        CustomStringRequest jsObjRequest = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, upLoadJSON, response -> {
            if (TextUtils.equals(tag, "暂停施工")) {
                saveReply(1, "暂停施工", getUserInfo().getUserName() + "提交了暂停施工" + (state == 1 ? "未" : "") + "撤场申请");
                Toast.makeText(getActivity(), "施工暂停成功", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.equals(tag, "暂停确认")) {
                saveReply(1, "暂停施工", getUserInfo().getUserName() + (state > 10 ? "同意" : "不同意") + "暂停施工");
                Toast.makeText(getActivity(), (state <= 10 ? "不同意" : "同意") + "暂停施工成功", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.equals(tag, "恢复施工")) {
                saveReply(1, "恢复施工", getUserInfo().getUserName() + "恢复了施工");
                Toast.makeText(getActivity(), "施工恢复成功", Toast.LENGTH_SHORT).show();
            }
            loadingDialog.dismiss();
            getdynamicInfo();
        }, error -> {
            loadingDialog.dismiss();
            Toast.makeText(getActivity(), "请求失败，" + error.getMessage(), Toast.LENGTH_SHORT).show();
        });
        ApiClient.getInstance().addRequest(getRequestTag(), jsObjRequest);
    }

    /**
     * Kept as a field so the response callback reads the delay state computed when the request was
     * built.
     */
    int Yqzt = 0;

    // 上传延期审核结果
    public void saveMaintaininfo(int action) {
        Yqzt = info.getYQZT();
        int Yqgsqr = info.getYQGSQR();
        int Yqzfqr = info.getYQZFQR();
        if (getUserInfo().getOrgType().startsWith("业主")) {
            Yqgsqr = action;
        } else {
            Yqzfqr = action;
        }

        if (Yqgsqr == 1 && Yqzfqr == 1) { // 同意
            Yqzt = 2;
        } else if (Yqgsqr == 2 || Yqzfqr == 2) {//拒绝
            Yqzt = 3;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", info.getID());
            obj.put("YQZT", Yqzt);
            obj.put("YQGSQR", Yqgsqr);
            obj.put("YQZFQR", Yqzfqr);
            if (Yqzt == 2) {
                obj.put("EendDate", info.getYQSJ());
            }
        } catch (Exception e) {

        }

        // Wrapped for the record table and Base64 encoded before being posted to the general
        // upload endpoint.
        String uploadJson = JsonUtils.touploadJsonObject(obj, MaintainDynamicInfo.TABLE_NAME, 1).toString();
        uploadJson = JsonUtils.toBase64(uploadJson);
        Log.e(getRequestTag(), uploadJson);

        CustomStringRequest strinRequest = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, uploadJson
                , resp -> {
            Log.e(getRequestTag(), resp);
            try {
                JSONObject ResponseMsg = new JSONObject(resp);
                // Success is `stateCode` 1. A body without `stateCode` counts as a failed save; a
                // body with another code shows nothing.
                if (ResponseMsg.toString().contains("stateCode")) {
                    int statecode = ResponseMsg.optInt("stateCode");
                    if (statecode == 1) {            //填报信息成功
                        getdynamicInfo();
                        // `YQZT` 1 or 2 is reported as agreement and anything else as refusal, and
                        // a matching local reply is written.
                        if ((Yqzt == 1) || (Yqzt == 2)) {
                            Toast.makeText(basicActivity, "同意延期成功", Toast.LENGTH_SHORT).show();
                            saveReply(1, "同意延期");
                        } else {
                            Toast.makeText(basicActivity, "拒绝延期成功", Toast.LENGTH_SHORT).show();
                            saveReply(1, "拒绝延期");
                        }
                        getdynamicInfo();
                    }
                } else {
                    Toast.makeText(basicActivity, "保存失败", Toast.LENGTH_SHORT).show();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        },
                error -> Toast.makeText(basicActivity, "保存失败", Toast.LENGTH_SHORT).show());
        ApiClient.getInstance().addRequest(this, strinRequest);
    }

    /**
     * Convenience overload that writes a reply with empty content.
     */
    private void saveReply(int flag, String type) {
        saveReply(flag, type, "");
    }

    /**
     * Builds a reply from the current user and record and inserts it into the local
     * "T_Project_MaintainInfo_Reply" table. With `flag` 1, a successful insert (id not -1)
     * triggers `noticeUpload`. If the table cannot be opened, nothing is written.
     */
    private void saveReply(int flag, String type, String ms) {
        ReplyConstructInfo replydebgthreat = new ReplyConstructInfo();
        replydebgthreat.setUserID(getUserInfo().getUserID());
        replydebgthreat.setUserName(getUserInfo().getUserName());
        replydebgthreat.setOrganID(getUserInfo().getOrganStrucCode());
        replydebgthreat.setOrganName(getUserInfo().getOrganName());
        replydebgthreat.setRecordDate(Constants.zDateFormat.format(new Date()));
        if (info != null) {
            replydebgthreat.setFID(info.getID());
        }
        replydebgthreat.setNR(ms);
        replydebgthreat.setUploadState(flag);
        replydebgthreat.setHftype(type);
        // 保存回复数据
        BasicTable tabl = new BasicTable(basicActivity, "T_Project_MaintainInfo_Reply");
        boolean result = false;
        // `flag` 0 selects the saved message and 1 the uploaded one. The message becomes the
        // failure text if the insert did not succeed.
        int stringid = flag == 0 ? R.string.save_succed : R.string.upload_succed;
        String toastMsg = getString(stringid);
        if (tabl.open()) {
            try {
                long id = tabl.insert(replydebgthreat);
                if (id != -1) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (result) {
                    if (flag == 1) {
                        noticeUpload();
                    }
                } else {
                    toastMsg = getString(R.string.save_failed);
                }
                tabl.close();
            }
        }
    }

    /**
     * Branches on view id. The pause control and `custom_reply_add` read their current label to
     * pick the action, so their behaviour follows the labels `initCustomHandle` set on the last
     * reload.
     */
    private View.OnClickListener clickListener = v -> {
        AddMaintianFragment addMaintianFragment;
        switch (v.getId()) {
            case R.id.custom_lin_pause_sg:
                if (info instanceof MaintainDynamicInfo) {
                    String tag = mTxtPauseSg.getText().toString();
                    if (TextUtils.equals(tag, "暂停施工")) {
                        // Pause type choice: "暂停撤场" uploads state 2 and "暂停未撤场" uploads state 1.
                        // Those are the two states an owner organisation can later confirm.
                        new QMUIDialog.CheckableDialogBuilder(basicActivity)
                                .setTitle("请选择暂停施工类型")
                                .addItems(new CharSequence[]{"暂停撤场"}, (dialog, which) -> {
                                    updatesubstate(2, tag);
                                    dialog.dismiss();
                                })
                                .addItems(new CharSequence[]{"暂停未撤场"}, (dialog, which) -> {
                                    updatesubstate(1, tag);
                                    dialog.dismiss();
                                })
                                .show();
                    } else if (TextUtils.equals(tag, "暂停确认")) {
                        QMUIDialog.MessageDialogBuilder builder1 = new QMUIDialog.MessageDialogBuilder(getActivity());
                        builder1.setTitle("暂停确认")
                                .setMessage("是否同意当前施工暂停？")
                                .addAction("不同意", (dialog, index) -> {
                                    dialog.dismiss();
                                    updatesubstate(0, tag);
                                })
                                .addAction("同意", (dialog, index) -> {
                                    dialog.dismiss();
                                    // Approval maps the pending state to its approved form: 1
                                    // becomes 11 and 2 becomes 21. Rejecting or resuming uploads
                                    // 0.
                                    int tempState = info.getSuspendState() == 1 ? 11 : 21;
                                    updatesubstate(tempState, tag);
                                }).show();
                    } else if (TextUtils.equals(tag, "恢复施工")) {
                        updatesubstate(0, tag);
                    }
                }
                break;
            case R.id.tv_loadingmoredata:
                if (spdata.size() < spdatas.size()) {
                    this.currentPage++;
                    refreshScreenData();
                }
                break;
            case R.id.custom_reply_add:
                // Maps the visible label to an action. A label not in the list leaves `num` at -1,
                // and the click does nothing.
                String conTrans = custom_tv.getText().toString().trim();
                int num = -1;
                addMaintianFragment = new AddMaintianFragment(true, info);
                addMaintianFragment.sethasConstruct(true);
                addMaintianFragment.setHftype(this.oneHftype);
                switch (conTrans) {
                    case "上报信息":
                        num = 0;
                        break;
                    case "提交撤场":
                        num = 1;
                        break;
                    case "处理上报信息":
                        num = 2;
                        break;
                    case "处理撤场申请":
                        num = 3;
                        break;
                    case "开始施工":
                        num = 4;
                        break;
                }
                switch (num) {
                    case 0:
                        startFragment(addMaintianFragment, true, "AddMaintianFragment", getRequestTag());
                        break;
                    case 1:
                        // The reply fragments receive `maintainInterface`, so they can trigger a
                        // reload of this page when they finish.
                        HfType = "撤场";
                        startFragment(new MaintianReplyFragment(this.info, null, false, HfType, null, this.maintainInterface), true, "MaintianReplyFragment", getTag());
                        break;
                    case 2:
                        startFragment(addMaintianFragment, true, "AddMaintianFragment", getRequestTag());
                        break;
                    case 3:
                        startFragment(addMaintianFragment, true, "AddMaintianFragment", getRequestTag());
                        break;
                    case 4:
                        HfType = "开始施工";
                        startFragment(new MaintianReplyFragment(this.info, null, false, HfType, null, this.maintainInterface), true, "MaintianReplyFragment", getTag());
                        break;
                }
                break;
            case R.id.custom_reply_add2:
                String conTrans2 = custom_tv2.getText().toString().trim();
                addMaintianFragment = new AddMaintianFragment(true, info);
                addMaintianFragment.sethasConstruct(true);
                addMaintianFragment.setHftype(this.oneHftype);
                switch (conTrans2) {
                    case "撤销重报":
                        startFragment(addMaintianFragment, true, "AddMaintianFragment", getRequestTag());
                        break;
                }
                break;
            case R.id.tv_sqyq:
                if (info instanceof MaintainDynamicInfo) {
                    HfType = "无标签";
                    startFragment(new MaintianDelayReplyFragment(this.info, null, false, HfType, null, this.maintainInterface), true, "MaintianDelayReplyFragment", getTag());
                }
                break;
            // Event tab: highlights it and shows the publication entry and the reply timeline,
            // hiding the video area.
            case R.id.tv_shijian:
                tv_shijian.setBackgroundResource(R.color.top_bg);
                tv_shijian.setTextColor(getResources().getColor(R.color.white));
                tv_shipin.setBackgroundResource(R.color.fra_bg);
                tv_shipin.setTextColor(getResources().getColor(R.color.top_bg));
                shipin_lin.setVisibility(View.GONE);
                msg_lin.setVisibility(View.VISIBLE);
                guocheng_lin_RvList.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_shipin:
                tv_shipin.setBackgroundResource(R.color.top_bg);
                tv_shipin.setTextColor(getResources().getColor(R.color.white));
                tv_shijian.setBackgroundResource(R.color.fra_bg);
                tv_shijian.setTextColor(getResources().getColor(R.color.top_bg));
                // Video tab: only does anything while no snapshots are loaded. With no device it
                // shows a notice. Otherwise it opens the device history list for `cpcode`,
                // covering the record's planned start and end, page 1, up to 100 entries.
                if (spdatas.size() == 0) {
                    if (this.cpcode.length() == 0) {
                        Toast.makeText(basicActivity, "当前施工作业点没有关联设备", Toast.LENGTH_SHORT).show();
                        tv_nodata.setText("目前没有数据");
                        return;
                    }


                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.DAY_OF_MONTH, -3);
                    try {

                        if (info instanceof MaintainDynamicInfo) {
                            MaintainDynamicInfo tips = info;
                            JSONObject jsonObject = new JSONObject();
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("idSn", this.cpcode);
                            jsonObject1.put("iprStartTime", tips.getStartDate());
                            jsonObject1.put("iprEndTime", tips.getEndDate());
                            jsonObject.put("condition", jsonObject1);
                            jsonObject.put("pageNumber", 1);
                            jsonObject.put("pageSize", 100);
                            startFragment(new MaintainCpListFragment(ServerInfo.get_iot_His_Trace, jsonObject)
                                    , true, "MaintainCpListFragment", getRequestTag());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.paizhao_shigong:
                String tid = info.getID();
                // The photo menu opens only when the record has a non-empty ID, because every
                // saved file name is prefixed with that ID.
                if (!"".equals(tid)) showPhtoes(tid);
                break;
            case R.id.tv_agreeyq:
                if (info instanceof MaintainDynamicInfo) {
                    saveMaintaininfo(1);
                }
                break;
            case R.id.tv_huifu_add:
                if (info instanceof MaintainDynamicInfo) {
                    HfType = "普通回复";
                    startFragment(new MaintianReplyFragment(this.info, null, false, HfType, null, this.maintainInterface), true, "MaintianReplyFragment", getTag());
                }
                break;
            case R.id.tv_refuseyq:
                if (info instanceof MaintainDynamicInfo) {
                    saveMaintaininfo(2);
                }
                break;
            case R.id.local_reply_add:
                if (info instanceof MaintainDynamicInfo) {
                    HfType = "无标签";
                    startFragment(new MaintianReplyFragment(this.info, null, false, HfType, null, this.maintainInterface), true, "MaintianReplyFragment", getTag());
                }
                break;
        }
    };
    /**
     * `arg1` 100 is the only message handled. Both the photo compression and the file chooser send
     * it to show the upload hint.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 100) {
                ShowMyToast("点击右侧拍照按钮进入菜单上传");
            }
        }
    };
    /**
     * Posted through `handler`, so it runs on that handler's thread. It re-encodes the photo at
     * `mCurrentPhotoFileName` in place: it reads the EXIF rotation, decodes with a sample size,
     * rotates, and writes a JPEG back to the same file.
     */
    Runnable updateThread = () -> {
        System.out.println("压缩路径===" + this.mCurrentPhotoFileName);
        File tempFile = new File(this.mCurrentPhotoFileName);
        if (tempFile.exists()) {
            try {
                int degree = PhotoProcesser.readPictureDegree(this.mCurrentPhotoFileName);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(this.mCurrentPhotoFileName, options);
                int photoWidth = options.outWidth;
                int photoHeight = options.outHeight;
                options.inTempStorage = new byte[(int) tempFile.length()];
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inSampleSize = 1;
                if (photoWidth != 0 && photoHeight != 0) {
                    // The sample size is the integer average of the width/1920 and height/1080
                    // ratios. Example: 4000×3000 gives (2 + 2) / 2 = 2. 1280×720 gives 0, which
                    // `BitmapFactory` treats as 1 (no downscaling).
                    int sampleSize = (photoWidth / 1920 + photoHeight / 1080) / 2;
                    if (Constants.logDebug) {
                        Log.d(getRequestTag(), "sampleSize = " + sampleSize);
                    }
                    options.inSampleSize = sampleSize;
                }
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(this.mCurrentPhotoFileName, options);
                bitmap = PhotoProcesser.rotaingImageView(degree, bitmap);
                if (bitmap == null) {
                    return;
                }
                // Overwrites the original file, so the compressed copy is the one later listed for
                // upload.
                BufferedOutputStream stream = new BufferedOutputStream(
                        new FileOutputStream(tempFile));
                bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, stream);
                stream.flush();
                stream.close();
                Message msg = handler.obtainMessage();
                msg.arg1 = 100;
                handler.sendMessage(msg);
            } catch (Exception e) {
                Log.e("压缩图片出错", this.mCurrentPhotoFileName + "");
                e.printStackTrace();
            }

        }
    };
    /**
     * Copies a chosen file into the photos directory under a name starting with the record ID and
     * "_", so `getLocalShigongImgs` can find it. The final name comes from
     * `CommonMethod.getMinIndexFileName`.
     */
    private ChooseFileListenner chooseFileListenner = new ChooseFileListenner() {
        @Override
        public void chooseFile(File file) {
            MaintainDetailFragment.this.chooseFile = file;
            String suffix = file.getName().substring(file.getName().lastIndexOf(".") + 1);
            String curFileName = file.getName().substring(file.getName().lastIndexOf("/") + 1);
            cuurFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + info.getID() + "_", curFileName);
            cameraFile = new File(cuurFileName);
            cameraFile.getParentFile().mkdirs();
            Util util = new Util(basicActivity);
            util.copyFile(file.getPath(), cuurFileName);
            Log.e(getRequestTag(), file.getPath());
            Message msg = handler.obtainMessage();
            msg.arg1 = 100;
            handler.sendMessage(msg);
        }

        @Override
        public void chooseVedioFile(File file) {
        }
    };
    private File cameraFile;
    private String cuurFileName;
    private File chooseFile;

    /**
     * Offers four sources: camera, gallery, file chooser, and files saved locally but not
     * uploaded. The camera path is saved in `mCurrentPhotoFileName` because `onActivityResult` and
     * `updateThread` read it back from there.
     */
    @SuppressLint("NewApi")
    public void showPhtoes(final String tid) {
        String[] items = new String[]{"拍照", "从相册取出", "选择文件", "本地未上传"};
        AlertDialog.Builder builer2 = new AlertDialog.Builder(basicActivity, AlertDialog.THEME_HOLO_LIGHT).setItems(items,
                (dialog, which) -> {
                    switch (which) {
                        case 0:
                            String currentPhotoSetFileName = tid + "_" + System.currentTimeMillis();
                            mCurrentPhotoFileName = Constants.APP_PHOTOS_DIR
                                    .getAbsoluteFile()
                                    + "/"
                                    + currentPhotoSetFileName
                                    + ".jpg";
                            takePhoto(mCurrentPhotoFileName);
                            break;
                        case 1:
                            takeXiangce();
                            break;
                        case 2:
                            //从文件夹选择
                            startFragment(new LocalChooseFragment(chooseFileListenner, 0), true, "LocalVedioFragment", getRequestTag());
                            break;
                        case 3:
                            // 从本地中选择照片或者视频选择
                            String id = info.getID();
                            // Refreshes `localshigongFiles` before handing it to the local file
                            // list, so files added since the last scan are included.
                            getLocalShigongImgs();
                            startFragment(new LocalFileFragment(localshigongFiles, id, 1), true
                                    , "LocalFileFragment", getRequestTag());

                            break;
                    }
                });
        builer2.create().show();
    }

    /**
     * After the camera returns, stamps the current time into EXIF and posts compression. A gallery
     * pick is first copied to a new file named after the record ID, so only the copy is stamped
     * and re-encoded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode) == REQUEST_CODE_TAKE_PHOTO) {
            ExifInterface exif = null;
            try {
                exif = new ExifInterface(mCurrentPhotoFileName);
                exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));// 拍摄的时间
                exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
            handler.post(updateThread);
        } else if ((requestCode) == REQUEST_CODE_TAKE_XIANGCE) {
            if (data != null) {
                Uri upi = data.getData();
                String picturePath = Constants.getRealPathFromURI(upi, basicActivity);
                Util util = new Util(basicActivity);
                String currentPhotoSetFileName = info.getID() + "_" + System.currentTimeMillis();
                mCurrentPhotoFileName = Constants.APP_PHOTOS_DIR.getAbsoluteFile()
                        + "/" + currentPhotoSetFileName + ".jpg";
                util.copyFile(picturePath, mCurrentPhotoFileName);
                ExifInterface exif = null;
                try {
                    exif = new ExifInterface(mCurrentPhotoFileName);
                    exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));// 拍摄的时间
                    exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                    exif.saveAttributes();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                handler.post(updateThread);
            }
        }
    }

    /**
     * Shows the count of this record's local files as a badge, or hides it when there are none. It
     * is called from `onResume`, so the count updates after returning from capture or upload
     * screens.
     */
    private void setLocalSgimgSize() {
        int localfilesize = getLocalShigongImgs().length;
        if (localfilesize > 0) {
            unhandle_sg_img.setVisibility(View.VISIBLE);
            if (Constants.logDebug) {
                Log.e(getRequestTag(), localfilesize + "-local");
            }
            unhandle_sg_img.setText(localfilesize + "");
        } else {
            unhandle_sg_img.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps files whose names start with the record ID plus "_" (case-insensitive) and end in one
     * of the listed media or document extensions. The result is stored in `localshigongFiles` and
     * also returned.
     */
    public File[] getLocalShigongImgs() {
        localshigongFiles = Constants.APP_PHOTOS_DIR.listFiles((dir, filename) -> {
            String tempid = info.getID();
            if (filename.toLowerCase().startsWith(tempid.toLowerCase() + "_")) {
                if (Constants.logDebug) {
                    Log.e(getRequestTag(), filename);
                }
                if (filename.toLowerCase().endsWith(".jpg") || filename.toLowerCase().endsWith(".mp4") || filename.toLowerCase().endsWith(".amr")
                        || filename.toLowerCase().endsWith(".doc") || filename.toLowerCase().endsWith(".pdf") || filename.toLowerCase().endsWith(".txt") || filename.toLowerCase().endsWith(".docx")) {
                    return true;
                }
            }
            return false;
        });
        return localshigongFiles;
    }

    private DataResult processInfo(OBHttpRequest httpRequestData, OBHttpResponse httpResponse) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        try {
            JSONObject jsonObject = new JSONObject(httpResponse.getResponseData().getString("ResponseMsg"));
            Log.e(getRequestTag(), jsonObject.toString());
            // A response without "cpshlslist" anywhere in its text means no linked device. The
            // list is cleared only when loading the first page.
            if (!jsonObject.toString().contains("cpshlslist")) {
                Toast.makeText(basicActivity, "当前施工作业点没有关联设备", Toast.LENGTH_SHORT).show();
                tv_nodata.setText("目前没有数据");
                if (currentPage <= 1) {
                    mListView.setAdapter(null);
                }
                return DataResult.DR_EMPTY_DATA_RECORD;
            }
            JSONArray maintianarrar = jsonObject.getJSONArray("cpshlslist");
            if (maintianarrar == null) {
                mListView.setAdapter(null);
                return DataResult.DR_EMPTY_DATA_RECORD;
            }
            if (spdatas == null) {
                spdatas = new ArrayList<>();
            } else {
                // Page 1 replaces the collected snapshots; later pages append to them. An entry
                // missing "pic" or "posTime" is skipped without stopping the loop.
                if (currentPage <= 1) {
                    spdatas.clear();
                }
            }
            for (int i = 0; i < maintianarrar.length(); i++) {
                try {
                    JSONObject object = maintianarrar.getJSONObject(i);
                    Map<String, Object> map = new HashMap<>();
                    map.put("pic", object.getString("pic"));
                    map.put("posTime", object.getString("posTime"));
                    spdatas.add(map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mListView.setVisibility(View.VISIBLE);
            refreshScreenData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Track points collected by the single-point `setUpMap`, drawn as one polyline by
     * `setUpMap()`.
     */
    private List<LatLng> latLngs = new ArrayList<>();
    /**
     * Type of the first reply with a non-empty type. It is set only while still empty, so later
     * reloads keep the first value found, and it is passed to `AddMaintianFragment`.
     */
    private String oneHftype = "";

    /**
     * A null result leaves the existing timeline untouched. Otherwise the old rows and data are
     * cleared and rebuilt from this response, and entries that fail to parse are skipped.
     */
    private DataResult getMaintianHF(OBHttpRequest httpRequestData, OBHttpResponse httpResponse) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        JSONArray maintianarrar = getResultContent(httpResponse);
        System.out.println(String.valueOf(maintianarrar));
        if (maintianarrar == null) {
            return DataResult.DR_EMPTY_DATA_RECORD;
        }
        lvContainer.removeAllViews();
        hfdatas.clear();
        for (int i = 0; i < maintianarrar.length(); i++) {
            try {
                ReplyConstructInfo threatinfo = new ReplyConstructInfo();
                threatinfo.fromJson(maintianarrar.getJSONObject(i));
                hfdatas.add(threatinfo);
                // 设置第一次回复的类型
                if (oneHftype.equals("")) {
                    if (!TextUtils.isEmpty(threatinfo.getHftype())) {
                        oneHftype = threatinfo.getHftype();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.e(getRequestTag(), "第一个回复的type" + oneHftype);

        minRepTaskListRvAdapter.clearAll();
        Log.d("tjl", "数量=" + hfdatas.size());
        minRepTaskListRvAdapter.addData(hfdatas);
        qita_hf_num.setVisibility(View.GONE);
        return result;
    }

    /**
     * Reloading on every resume is how changes made in child fragments (edits, replies, photos)
     * show up when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (map != null) {
            map.onResume();
        }
        setLocalSgimgSize();
        getdynamicInfo();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (map != null) {
            map.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (map != null) {
            map.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (map != null) {
            map.onSaveInstanceState(outState);
        }
    }

    // 按下时的Y坐标
    private float mLastY;

    // 手势距离
    private static final int THRESHOLD_Y_LIST_VIEW = 20;

    // scrollView是否已滚动到底部
    private boolean isSvToBottom = false;

    /**
     * First visible list position from the last scroll event; together with `end_index` it bounds
     * which image downloads are kept.
     */
    private int start_index;

    /**
     * Page counter for `refreshScreenData`. It starts at 1 and advances only when the load-more
     * label is tapped while more entries remain.
     */
    private int currentPage = 1;
    /**
     * Device code and video address copied from the record. An empty `cpcode` means no linked
     * device, which hides video features and skips the logins.
     */
    String cpcode = "", videourl = "";
    private String mCurrentPhotoFileName = null;

    /**
     * Passed to reply fragments so they can ask this page to reload the record.
     */
    MaintainInterface maintainInterface = () -> getdynamicInfo();

    // 延时重新获取施工详情
    public void getdynamicInfo() {
        if (info != null) {
            new Handler().postDelayed(() -> {
                JSONObject requestparajson = new JSONObject();
                try {
                    requestparajson.put("SessionID", GlobalData.getInstance().getSessionID());
                    requestparajson.put("DBName", "");
                    requestparajson.put("PageCount", 1000);
                    requestparajson.put("id", "('" + info.getID() + "')");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), requestparajson, 2, ServerInfo.Server_get_dynamicinfobyid, getRequestTag());
            }, 500);
        }
    }

    /**
     * 发送登录请求
     */
    public void sendIotLoginRequest1() {
        new Thread(() -> {
            try {
                sp = basicActivity.getSharedPreferences("Default_Account_Info", Context.MODE_PRIVATE);
                Log.e("sendIotLoginRequest1", GlobalData.getInstance().getUserInfo().getOperaterName());
                JSONObject pushJson = new JSONObject();
                pushJson.put("userName", GlobalData.getInstance().getUserInfo().getOperaterName());
                pushJson.put("passwd", sp.getString("Default_User_Password", ""));
                pushJson.put("device", UUID.randomUUID().toString());

                OBHttpRequestSender mhttpRequestSender = new OBHttpRequestSender(null);
                OBHttpRequest httpRequest = new OBHttpRequest();
                httpRequest.setLoopBack(false);
                httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
                httpRequest.setServerURL(ServerInfo.SERVER_IOT_LOGIN_ZHYW_SAP);
                httpRequest.setJsonString(pushJson.toString());
                OBHttpResponse httpResponse = new OBHttpResponse();
                httpResponse.setResponseData(new Bundle());
                mhttpRequestSender.doPost(httpRequest, httpResponse, false);
                int resultcode = httpResponse.getResultCode();
                if (resultcode == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(httpResponse.getResponseData().getString("ResponseMsg"));
                        String msg = jsonObject.optString("msg");
                        if (!TextUtils.isEmpty(msg)) {
                            basicActivity.runOnUiThread(() -> Toast.makeText(basicActivity, msg, Toast.LENGTH_SHORT).show());
                        }
                        String token = jsonObject.getJSONObject("data").optString("token");
                        if (!TextUtils.isEmpty(token)) {
                            Log.i(getClass().getSimpleName(), token);
                            GlobalData.getInstance().saveiotToken(jsonObject.getJSONObject("data").optString("token"));
                        }
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(httpResponse.getResponseData().getString("ResponseMsg"));
                        String msg = jsonObject.optString("msg");
                        if (!TextUtils.isEmpty(msg)) {
                            Toast.makeText(basicActivity, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Builds the login body on a background thread and sends it synchronously from there through
     * `sendPushRequest1`.
     */
    private void postzhywLoginRequest(String loginName, String password) {
        new Thread(() -> {
            JSONObject pushJson = new JSONObject();
            try {
                pushJson.put("userName", loginName);
                pushJson.put("passwd", password);
                pushJson.put("device", UUID.randomUUID().toString());
                String mloginNameStr = pushJson.toString();
                Log.e("sendPushRequest1", "sendPushRequest1");
                sendPushRequest1(pushJson);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Blocking POST, so callers must run it off the main thread. On result code 0, a non-empty
     * token is saved via `saveToken`, separate from the token saved by `sendIotLoginRequest1`.
     */
    public void sendPushRequest1(JSONObject pushJson) {
        Log.e("http推送", "sendPushRequest1");
        OBHttpRequestSender mhttpRequestSender = new OBHttpRequestSender(null);
        OBHttpRequest httpRequest = new OBHttpRequest();
        httpRequest.setLoopBack(false);
        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        httpRequest.setServerURL(ServerInfo.SERVER_LOGIN_ZHYW_SAP);
        httpRequest.setJsonString(pushJson.toString());
        OBHttpResponse httpResponse = new OBHttpResponse();
        httpResponse.setResponseData(new Bundle());
        mhttpRequestSender.doPost(httpRequest, httpResponse, false);
        int resultcode = httpResponse.getResultCode();
        if (resultcode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(httpResponse.getResponseData().getString("ResponseMsg"));
                String msg = jsonObject.optString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    basicActivity.runOnUiThread(() -> Toast.makeText(basicActivity, msg, Toast.LENGTH_SHORT).show());
                }
                String token = jsonObject.getJSONObject("data").optString("token");
                if (!TextUtils.isEmpty(token)) {
                    Log.i(getClass().getSimpleName(), jsonObject.toString());
                    GlobalData.getInstance().saveToken(jsonObject.getJSONObject("data").optString("token"));
                }
            } catch (Exception e) {
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject(httpResponse.getResponseData().getString("ResponseMsg"));
                String msg = jsonObject.optString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(basicActivity, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    public String getRequestTag() {
        return "MaintainDetailFragment";
    }

    /**
     * Binds each reply into a timeline row. The row's inner container is cleared and refilled on
     * each bind, because recycled rows still hold the previous reply's views.
     */
    private class GuoChengAdapter extends BaseRvAdapter<ReplyConstructInfo> {

        public GuoChengAdapter(Context mContext, List<ReplyConstructInfo> mDatas) {
            super(mContext, R.layout.tl_network_check_item, mDatas);
        }

        @Override
        public void bindView(CommViewHolder holder, ReplyConstructInfo info) {
            Log.e(getRequestTag(), info.getHftype());
            TextView items = (TextView) holder.getView(R.id.recodeday_text);
            items.setText(info.getRecordDate());
            LinearLayout lin = (LinearLayout) holder.getView(R.id.records_lin);
            View detail_items = inflater.inflate(R.layout.maintian_dongtai_reply_item, null);
            TextView r_content_txt = (TextView) detail_items.findViewById(R.id.r_content_txt);
            TextView orange_txt = (TextView) detail_items.findViewById(R.id.orange_txt);
            ImageView orange_iv = (ImageView) detail_items.findViewById(R.id.orange_iv);
            // A typed reply is rendered as " type ：content". The colour spans cover the leading
            // space plus the type. Example: type "撤场" (2 characters) spans indices 0 to 3, " 撤场".
            // The icon marks organisations whose name contains "支队" or "执法".
            if (!"".equals(info.getHftype())) {
                SpannableStringBuilder builder = new SpannableStringBuilder(" " + info.getHftype() + " " + "：" + info.getNR());
                //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(getResources().getColor(R.color.fra_bg));
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
                builder.setSpan(backgroundColorSpan, 0, info.getHftype().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(foregroundColorSpan, 0, info.getHftype().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                r_content_txt.setText(builder);
                // 执法单位
                if (info.getOrganName().contains("支队") || info.getOrganName().contains("执法")) {
                    orange_iv.setImageResource(R.drawable.zhifajiancha);
                } else {
                    // 其他单位
                    orange_iv.setImageResource(R.drawable.zhifa_shigong_icon);
                }
            } else {
                r_content_txt.setText(info.getNR());
            }
            orange_txt.setText(info.getOrganName() + "：" + info.getUserName());
            LinearLayout gridview_lin = (LinearLayout) detail_items.findViewById(R.id.lv_reply_grid);
            gridview_lin.removeAllViews();
            GridView gridlayout = (GridView) inflater.inflate(R.layout.lv_nine_grid_plus, gridview_lin, false);
            List<String> dataList = info.getPhotoURLsList();
            GljAttachStepAdapter mMarkImgAdapter = new GljAttachStepAdapter(getContext(), dataList);
            // Tapping an attachment opens the image browser on a copy of the adapter's list,
            // starting at the tapped position.
            mMarkImgAdapter.setOnItemClickListener(new GljAttachStepAdapter.OnItemClickListener<String>() {
                @Override
                public void onItemClick(String data, View view, int position) {
                    List<String> gljAttachStepAdapterlist = mMarkImgAdapter.getList();
                    ArrayList<String> list = new ArrayList<>();
                    list.addAll(gljAttachStepAdapterlist);
                    ImageBrowseFragmentPlus.showImageBrowseFragment(MaintainDetailFragment.this, null, list, position);
                }

                @Override
                public void onDeleteClick(String s, int position) {
                    MyToastUtil.showShort(getContext(), "移除成功");
                }
            });
            gridlayout.setAdapter(mMarkImgAdapter);
            // The width is read after layout, because it is 0 before then. The subtracted term is
            // zero, so the adapter receives the full measured width.
            gridlayout.post(() -> {
                int width = gridlayout.getWidth();
                if (width > 0) {
                    mMarkImgAdapter.setWidth(width - (int) (0 * ScreenUtils.getScreenDensity() * 2));
                }
            });
            // Attachments in the timeline are read-only, so both the add and delete buttons are
            // hidden.
            mMarkImgAdapter.setShowAddBtnAndShowDeleteBtn(false, false);
            gridview_lin.addView(gridlayout);
            lin.removeAllViews();
            lin.addView(detail_items);
        }
    }
}
