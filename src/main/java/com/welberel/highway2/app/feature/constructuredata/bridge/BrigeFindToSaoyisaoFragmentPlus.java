/*
 * Shows one bridge's record for a code handed in by the launcher, filling a header, a picture
 * carousel and several short inspection and repair lists from remote services. The static launcher
 * stores the trimmed code and a type string as arguments. initContent reads them, wires the lists,
 * carousel, detail link and click handlers, then starts an automatic refresh whose listener runs
 * initData. initData starts independent asynchronous requests, and each callback writes only into
 * its own adapter or fields, so their order of arrival is not fixed. Phone numbers, the title and
 * the full result lists are filled by callbacks and read later by click handlers, so a tap before
 * the matching response sees empty or null data.
 */
package com.welberel.highway2.app.feature.constructuredata.bridge;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONUtil;

import com.bumptech.glide.Glide;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.BaseRvAdapter;
import com.welberel.highway2.app.base.fragment.ImageBrowseFragmentPlus;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber;
import com.welberel.highway2.app.base.subscriber.callback.TipRequestCallBack;
import com.welberel.highway2.app.base.subscriber.result.CustomApiResult2;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.CommViewHolder;
import com.welberel.highway2.app.feature.constructuredata.QueryBCTCheckListFragment;
import com.welberel.highway2.app.feature.constructuredata.QueryBCTInfoDetaileFragment;
import com.welberel.highway2.app.feature.constructuredata.QueryBTCListDetailFragment;
import com.welberel.highway2.app.feature.constructuredata.QueryBrigeDQTSWXListFragment;
import com.welberel.highway2.app.feature.constructuredata.bridge.adapter.BridgeDqjcRvAdapter;
import com.welberel.highway2.app.feature.constructuredata.bridge.adapter.BridgeJcjcRvAdapter;
import com.welberel.highway2.app.feature.constructuredata.bridge.vo.BridgeJcjcBean;
import com.welberel.highway2.app.feature.constructuredata.bridge.vo.ResultFiled;
import com.welberel.highway2.app.feature.constructuredata.entity.BrigeDQJCVo;
import com.welberel.highway2.app.feature.constructuredata.entity.BrigeJCJCVo;
import com.welberel.highway2.app.feature.constructuredata.entity.BrigeTSJCVo;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean.ProjectVo;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view.PxUtil;
import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.bo.T_Original_Picture;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.MyToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;
import com.xuexiang.xutil.net.JsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 显示桥梁信息主界面
 */
public class BrigeFindToSaoyisaoFragmentPlus extends OBHttpCommFragement {

    /**
     * Shows at most three rows from findDQJC through BridgeDqjcRvAdapter; its layout manager
     * forbids vertical scrolling.
     */
    @BindView(R.id.dqjc_lin_plus)
    RecyclerView qdjc_lin;
    /**
     * Receives up to three rows from findJCJC and also, through ParserAndProcessData index 3, rows
     * parsed from a data array.
     */
    @BindView(R.id.jcjc_lin_plus)
    RecyclerView jcjc_lin;
    /**
     * Receives up to three rows from findRCJC; only the header container ll_rcjc is hidden, not
     * this list.
     */
    @BindView(R.id.rcjc_lin_plus)
    RecyclerView rcjc_lin;
    @BindView(R.id.wxjl_lin_plus)
    RecyclerView wxjl_lin;
    /**
     * Receives up to three rows from findTSJC, each still carrying its BrigeTSJCVo for the detail
     * screen.
     */
    @BindView(R.id.tsjc_lin_plus)
    RecyclerView tsjc_lin;

    @BindView(R.id.btn_jcjc_plus)
    TextView btn_jcjc;
    @BindView(R.id.btn_rcxc_plus)
    TextView btn_rcjc;

    /**
     * Header label filled by updateBridgeInfo; findDetail2 also reads it as a check that the views
     * are still bound before writing anything.
     */
    @BindView(R.id.tv_roadname_plus)
    TextView tv_roadname;
    @BindView(R.id.tv_lxbh_plus)
    TextView tv_lxbh;
    @BindView(R.id.tv_opentime_plus)
    TextView tv_opentime_plus;

    /**
     * The five header images get their click listeners inside the matching find methods, so each
     * listener is set again on every refresh and replaces the previous one.
     */
    @BindView(R.id.main_search_dqjc_img)
    ImageView dqjcBtn;
    @BindView(R.id.main_search_tsjc_img)
    ImageView tsjcBtn;
    @BindView(R.id.main_search_road_img)
    ImageView jcjcbBtn;
    @BindView(R.id.main_search_rcxc_img)
    ImageView rcjcbBtn;
    @BindView(R.id.main_search_wxjl_img)
    ImageView wxjlBtn;
    /**
     * Written by updateBridgeInfo for NORMAL_BRIDGE_TYPE and by findDetail2 for ZDQ_TYPE, so the
     * two writers never touch it for the same type.
     */
    @BindView(R.id.tv_stake_plus)
    TextView tv_stake;
    /**
     * Looked up by hand in initContent rather than bound, so they stay null until initContent
     * runs; updateBridgeInfo relies on that having happened first.
     */
    private TextView tv_brige_xing;
    private TextView tv_brige_length;
    private TextView tv_brige_type;
    private TextView tv_yanghu_org;
    private TextView tv_kuajing;
    private TextView tv_zaizhong;
    private TextView tv_guanyang_org;
    private TextView tv_jianguan_org;
    /**
     * gldwTelNum and yhdwTelNum are set by updateBridgeInfo from findDetail; zfdwTelNum and
     * jgdwTelNum are set by findDetail2. Until then they are null, which the dial listeners treat
     * as empty.
     */
    private String gldwTelNum;
    private String yhdwTelNum;
    private String zfdwTelNum;
    private String jgdwTelNum;
    @BindView(R.id.btn_xiangqing_plus)
    TextView btn_xiangqing;//详情

    /**
     * Made visible only for ZDQ_TYPE, inside findDetail2, where it receives the formatted stake
     * text.
     */
    @BindView(R.id.tv_qwzxzh_plus)
    TextView zdq_qwzxzh;

    /**
     * Tapping this container only shows the inherited deprecated alert; the list below it opens
     * detail screens on its own.
     */
    @BindView(R.id.ll_jcjc_plus)
    LinearLayout ll_jcjc;
    @BindView(R.id.btn_rcxc_ll)
    LinearLayout ll_rcjc;
    @BindView(R.id.ll_xiangqing_plus)
    LinearLayout ll_xiangqing;

    /**
     * Each phone icon dials the number held in the matching TelNum field; see the listeners set in
     * initData.
     */
    @BindView(R.id.tv_tel_gldw)
    ImageView gldwTel;
    @BindView(R.id.tv_tel_yhdw)
    ImageView yhdwTel;
    /**
     * Filled from the field labelled 交通运输综合行政执法单位 in findDetail2's response.
     */
    @BindView(R.id.tv_zfdw_plus)
    TextView tv_zfdw;
    @BindView(R.id.tv_tel_zfdw)
    ImageView zfdwTel;
    @BindView(R.id.tv_tel_jgdw)
    ImageView jgdwTel;

    /**
     * Pull-to-refresh only; its refresh listener is what runs initData, including the first load.
     */
    @BindView(R.id.bridge_ewm_list_refreshLayout_plus)
    SmartRefreshLayout refreshLayout;
    /**
     * Local table T_Sys_Structure, opened and closed inside each call to findLocalStrucData.
     */
    private BasicTable mStructureThingTable;
    /**
     * Holds the last matching local row; stays null when no row matches, and if several match only
     * the last one is kept.
     */
    private StructureThing structureThing;
    /**
     * Empty until updateBridgeInfo sets it; onResume reapplies it so the bar keeps the bridge name
     * after returning from a child screen.
     */
    private String title = "";
    /**
     * Adapter for qdjc_lin; rows are BrigeDQJCVo objects used directly, unlike the other lists
     * that wrap rows in BridgeJcjcBean.
     */
    private BridgeDqjcRvAdapter dqjcRvAdapter;

    /**
     * Filled by updateBridgeInfo from kydwmc and jszkpd, with an empty string when a key is
     * missing.
     */
    @BindView(R.id.bridge_kydwmc_txt)
    TextView bridge_kydwmc_txt;
    @BindView(R.id.bridge_jszkpd_txt)
    TextView bridge_jszkpd_txt;

    /**
     * Four instances of the same adapter class, one per list, each fed by one find method with at
     * most three BridgeJcjcBean rows.
     */
    private BridgeJcjcRvAdapter minRepTaskListRvAdapter;
    private BridgeJcjcRvAdapter rcjcListRvAdapter;
    private BridgeJcjcRvAdapter wxjlListRvAdapter;
    private BridgeJcjcRvAdapter tsjcListRvAdapter;

    /**
     * The type argument is compared with these by equals; ZDQ_TYPE picks Type 3 in request bodies,
     * shows the extra stake line and takes stakes from findDetail2, while any other value uses
     * Type 0.
     */
    public static final String ZDQ_TYPE = "ftlj";
    public static final String NORMAL_BRIDGE_TYPE = "brige";

    /**
     * Built on the first tap of jcjcbBtn and reused on later taps; only its URL is set again each
     * time.
     */
    private OBHttpRequest request;
    /**
     * Copied from the first detail row by updateBridgeInfo; optString gives an empty string when a
     * key is absent.
     */
    private String Road_ID;
    private String qlmc;
    private String zxzh;
    private String lxfx;

    /**
     * Despite its name, holds the full BrigeDQJCVo list parsed in findDQJC; dqjcBtn passes it
     * whole to the list screen while qdjc_lin shows only the first three.
     */
    private List<BrigeDQJCVo> brigeJCJCVos;
    private List<BrigeTSJCVo> brigeTSJCVos;
    /**
     * Full list from findRCJC, passed whole by rcjcbBtn.
     */
    private List<BrigeJCJCVo> brigeRCJCVos;//日常检查
    /**
     * Full repair list from findWXJL, passed whole by wxjlBtn.
     */
    private List<ProjectVo> projectVos;

    /**
     * Rebuilt in ParserAndProcessData index 4: first reset to the contents of choosedislist, then
     * extended with one full picture URL per result row.
     */
    private List pictureList = new ArrayList<>();
    List choosedislist = new ArrayList<>();

    /**
     * Used as the first table in findDetail's union query.
     */
    private String findDetailTable = "Original_zxql_qlgk";
    private String findDQJCTable = "Original_zxql_jszkpd";
    private String findJCJCTable = "T_Bridge_JCJC_Master";

    /**
     * qldm is copied from the detail row; code is the trimmed argument that every request and the
     * local lookup key on.
     */
    private String qldm;
    private String code;
    /**
     * initContent replaces this default with the argument value and calls equals on it directly,
     * so the launcher must pass a non-null type.
     */
    private String type = NORMAL_BRIDGE_TYPE;



    /**
     * Trims code before storing it, so a null code fails here; the new fragment is started under
     * the class's simple name and the caller's request tag.
     */
    public static void ShowBrigeFindToSaoyisaoFragmentPlus(OBHttpCommFragement fragement, String code,String type) {
        BrigeFindToSaoyisaoFragmentPlus taskFragment = new BrigeFindToSaoyisaoFragmentPlus();

        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        bundle.putString("code", code.trim());
        taskFragment.setArguments(bundle);

        fragement.startFragment(taskFragment, true, BrigeFindToSaoyisaoFragmentPlus.class.getSimpleName(), fragement.getRequestTag());
    }

    /**
     * Passes the layout resource and null to the base fragment; views are bound from that layout.
     */
    public BrigeFindToSaoyisaoFragmentPlus() {
        super(R.layout.tl_brige_findtosaoyisao_fragment_plus, null);
    }

    /**
     * Applies the title only once it is non-empty, that is after findDetail's response has
     * arrived.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!title.equals(""))
            setTitle(title);
    }

    /**
     * Sets up views and listeners only; no data is loaded directly here, since the autoRefresh
     * call near the end triggers the refresh listener that runs initData.
     */
    @Override
    protected void initContent() {

        setMenuButtonIconDrawable(null);
        // Both values come from the launcher's bundle; getArguments is assumed non-null because
        // the fragment is meant to be created through ShowBrigeFindToSaoyisaoFragmentPlus.
        code = getArguments().getString("code");
        type = getArguments().getString("type");
        // The extra stake container exists only for ZDQ_TYPE bridges.
        if (type.equals(ZDQ_TYPE))
            findViewByID(R.id.lin_qwzxzh_plus).setVisibility(View.VISIBLE);

        // Only builds the table helper; findLocalStrucData opens and closes it per use.
        mStructureThingTable = new BasicTable(basicActivity, "T_Sys_Structure");

        tv_brige_xing = (TextView) findViewByID(R.id.tv_brige_xing_plus);
        tv_brige_length = (TextView) findViewByID(R.id.tv_brige_length_plus);
        tv_brige_type = (TextView) findViewByID(R.id.tv_brige_type_plus);
        tv_yanghu_org = (TextView) findViewByID(R.id.tv_yanghu_org_plus);
        tv_kuajing = (TextView) findViewByID(R.id.tv_kuajing_plus);
        tv_zaizhong = (TextView) findViewByID(R.id.tv_zaizhong_plus);
        tv_guanyang_org = (TextView) findViewByID(R.id.tv_guanyang_org_plus);
        tv_jianguan_org = (TextView) findViewByID(R.id.tv_jianguan_org_plus);

        //所有信息列表都只展现前3条，并且不允许滑动
        ll_jcjc.setOnClickListener(v -> {
            // This header no longer opens a list; the inherited showDeprecatedAlert is all it
            // does.
            showDeprecatedAlert();
        });

        //更多详情界面
        ll_xiangqing.setOnClickListener(v -> {
            // Builds a POST request whose body holds the session id, an empty DBName, PartDM set
            // to code and Type 3 for ZDQ_TYPE or 0 otherwise, the same fields findDetail2 sends.
            // The request object is handed to QueryBCTInfoDetaileFragment with 0; any failure
            // while building it is only printed and no screen opens.
            try {
                JSONObject jsonObject = new JSONObject();
                OBHttpRequest request = new OBHttpRequest();
                request.setLoopBack(false);
                request.setMethodType(OBHttpRequest.HttpMethod.POST);
                request.setServerURL(ServerInfo.SERVER_BCT_DETAILE_SAP);
                jsonObject.put("SessionID",GlobalData.getInstance().getSessionID());
                jsonObject.put("DBName", "");
                jsonObject.put("PartDM",code);
                if(type.equals(ZDQ_TYPE))
                    jsonObject.put("Type",3);
                else
                    jsonObject.put("Type",0);
                request.setJsonString(jsonObject.toString());
                startFragment(new QueryBCTInfoDetaileFragment(request, 0), true, "QueryBCTInfoDetaileFragment",
                        getRequestTag());
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        // The header for the rcjc list is hidden, so rcjcbBtn inside it is not reachable.
        ll_rcjc.setVisibility(View.GONE);


        //注意，这里只刷新，不会上拉加载更多
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        // The refresh listener is the only path into initData, both for the first load and for
        // each pull.
        refreshLayout.setOnRefreshListener(refreshlayout -> initData());
        // No paging: each refresh reloads every section from scratch.
        refreshLayout.setEnableLoadMore(false);
        // Triggers the first refresh after a 50 ms delay, which in turn runs initData.
        refreshLayout.autoRefresh(50);

        // Each list gets its own manager, since a LayoutManager can be attached to only one
        // RecyclerView. Returning false from canScrollVertically keeps the three-row lists from
        // scrolling inside the outer page.
        LinearLayoutManager minlinearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        LinearLayoutManager rcjcjcLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager wxLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager tsLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };


        jcjc_lin.setLayoutManager(minlinearLayoutManager);
        minRepTaskListRvAdapter = new BridgeJcjcRvAdapter(getContext(), null);
        jcjc_lin.setAdapter(minRepTaskListRvAdapter);
        // Opens the detail screen with the row's id and mode 0; the other lists pass modes 1, 2, 3
        // and 4 plus their own extra object.
        minRepTaskListRvAdapter.setOnItemClickListener((vo, view, position) -> {
            String id = vo.getJcjcId();

            QueryBTCListDetailFragment.ShowQueryBTCListDetailFragment(BrigeFindToSaoyisaoFragmentPlus.this,
                    id,0, null,null, null);
        });

        rcjc_lin.setLayoutManager(rcjcjcLayoutManager);
        rcjcListRvAdapter = new BridgeJcjcRvAdapter(getContext(), null);
        // Mode 1 with only the id.
        rcjcListRvAdapter.setOnItemClickListener((vo, view, position) -> {
            String id = vo.getJcjcId();
            QueryBTCListDetailFragment.ShowQueryBTCListDetailFragment(BrigeFindToSaoyisaoFragmentPlus.this,
                    id,1, null,null, null);
        });
        rcjc_lin.setAdapter(rcjcListRvAdapter);
        //维修记录

        wxjl_lin.setLayoutManager(wxLayoutManager);
        wxjlListRvAdapter = new BridgeJcjcRvAdapter(getContext(), null);
        // Mode 4, passing the ProjectVo kept on the row by findWXJL.
        wxjlListRvAdapter.setOnItemClickListener((vo, view, position) -> QueryBTCListDetailFragment.ShowQueryBTCListDetailFragment(BrigeFindToSaoyisaoFragmentPlus.this,
                vo.getJcjcId(),4, null,null, vo.getProjectVo()));
        wxjl_lin.setAdapter(wxjlListRvAdapter);

        //特殊检查

        tsjc_lin.setLayoutManager(tsLayoutManager);
        tsjcListRvAdapter = new BridgeJcjcRvAdapter(getContext(), null);
        // Mode 3, passing the BrigeTSJCVo kept on the row by findTSJC.
        tsjcListRvAdapter.setOnItemClickListener((vo, view, position) -> QueryBTCListDetailFragment.ShowQueryBTCListDetailFragment(BrigeFindToSaoyisaoFragmentPlus.this,
                vo.getJcjcId(),3, null,vo.getBrigeTSJCVo(), null));
        tsjc_lin.setAdapter(tsjcListRvAdapter);


        LinearLayoutManager dqlinearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        qdjc_lin.setLayoutManager(dqlinearLayoutManager);
        dqjcRvAdapter = new BridgeDqjcRvAdapter(getContext(), null);
        // Mode 2 with an empty id; the whole BrigeDQJCVo row carries the data instead.
        dqjcRvAdapter.setOnItemClickListener((vo, view, position) -> QueryBTCListDetailFragment.ShowQueryBTCListDetailFragment(BrigeFindToSaoyisaoFragmentPlus.this,
                "",2, vo,null, null));
        qdjc_lin.setAdapter(dqjcRvAdapter);


        // The carousel scrolls horizontally, and the PagerSnapHelper makes each fling settle on a
        // single picture; the indicator list below it is a horizontal row of dots.
        LinearLayoutManager attachlinearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mAttachRvList.setLayoutManager(attachlinearLayoutManager);
        LinearLayoutManager indicatorlinearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mIndicatorRvList.setLayoutManager(indicatorlinearLayoutManager);
        final PagerSnapHelper linearSnapHelper = new PagerSnapHelper();
        linearSnapHelper.attachToRecyclerView(mAttachRvList);
        mAttachRvAdapter = new SafetyAttachRvAdapter(getContext(), null);
        mAttachRvList.setAdapter(mAttachRvAdapter);
        // Copies the adapter's current paths into a new list so the browser gets its own list, and
        // opens it at the tapped position.
        mAttachRvAdapter.setOnItemClickListener((item, view, position) -> {
            ArrayList<String> data = new ArrayList<>();
            data.addAll(mAttachRvAdapter.getDatas());
            ImageBrowseFragmentPlus.showImageBrowseFragment(BrigeFindToSaoyisaoFragmentPlus.this, null,data, position);
        });
        mIndicatorAdapterX = new IndicatorAdapterX(getContext(), null);
        mIndicatorRvList.setAdapter(mIndicatorAdapterX);
        mAttachRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Acts only when scrolling stops, so the dot moves once per snap rather than on
                // every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView != null) {
                    //停止滑动后，让指示器跟随当前吸附的图片位置
                    if (recyclerView.getChildCount() <= 0) {
                        return;
                    }
                    try {
                        // findSnapView can return null, for example with no laid-out child; the
                        // resulting exception is swallowed and the indicator keeps its old
                        // position.
                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) linearSnapHelper.findSnapView(recyclerView.getLayoutManager()).getLayoutParams();
                        final int viewAdapterPosition = layoutParams.getViewAdapterPosition();
                        Log.d("devlog","当前位置="+viewAdapterPosition);
                        // The adapter position of the snapped view becomes the selected dot; for
                        // example settling on the third picture selects index 2 and rebinds all
                        // dots.
                        mIndicatorAdapterX.setmCurrentIndex(viewAdapterPosition);
                        mIndicatorAdapterX.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                }
            }
        });

         // Seeds both adapters with an empty list so they exist in a consistent empty state before
         // findDetail2 replaces their contents.
         ArrayList<String> data = new ArrayList<>();
        mAttachRvAdapter.addData(data);
        mIndicatorAdapterX.addData(data);


    }

    /**
     * Starts every request without waiting; each one reports back through its own callback, and
     * several of them show their own loading dialog at the same time.
     */
    private void initData(){
        // Fetches the pictures of type 桥梁永久观测点 for this code; the result does not feed the
        // carousel, which findDetail2 fills.
        getYJGCDIMG(code, "桥梁永久观测点");
        // Runs synchronously on the calling thread, unlike the network calls after it.
        findLocalStrucData();
        findDetail();
        findDQJC();
        findRCJC();
        findJCJC();
        findTSJC();
        findWXJL();
        findDetail2();
        // Closes the refresh header after 200 ms whether or not the requests have answered, so the
        // header does not reflect network completion.
        if(refreshLayout!=null)
            refreshLayout.finishRefresh(200, true, false);
        // Listeners are set on every refresh and read the number fields at tap time, so a tap gets
        // whatever the latest response stored; an empty or null number gives the 获取电话失败 toast.
        gldwTel.setOnClickListener(v -> {
            if(TextUtils.isEmpty(gldwTelNum)){
                Toast.makeText(getActivity(), "获取电话失败", Toast.LENGTH_SHORT).show();
            }else{
                //用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                intent.setData(Uri.parse("tel:" + gldwTelNum));
                startActivity(intent);
            }
        });
        yhdwTel.setOnClickListener(v -> {
            if(TextUtils.isEmpty(yhdwTelNum)){
                Toast.makeText(getActivity(), "获取电话失败", Toast.LENGTH_SHORT).show();
            }else{
                //用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + yhdwTelNum));
                startActivity(intent);
            }
        });
        zfdwTel.setOnClickListener(v -> {
            if(TextUtils.isEmpty(zfdwTelNum)){
                Toast.makeText(getActivity(), "获取电话失败", Toast.LENGTH_SHORT).show();
            }else{
                //用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + zfdwTelNum));
                startActivity(intent);
            }
        });
        jgdwTel.setOnClickListener(v -> {
            if(TextUtils.isEmpty(jgdwTelNum)){
                Toast.makeText(getActivity(), "获取电话失败", Toast.LENGTH_SHORT).show();
            }else{
                //用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + jgdwTelNum));
                startActivity(intent);
            }
        });

    }
    /**
     * Fetches the same detail record that the 详情 link opens, here to get the carousel pictures,
     * the enforcement unit, two phone numbers and, for ZDQ_TYPE, the stakes.
     */
    private void findDetail2() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SessionID",GlobalData.getInstance().getSessionID());
            jsonObject.put("DBName", "");
            jsonObject.put("PartDM",code);
            if(type.equals(ZDQ_TYPE))
                jsonObject.put("Type",3);
            else
                jsonObject.put("Type",0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The JSON body is Base64-encoded and posted as a plain string; Base64.DEFAULT adds line
        // breaks, so the body can span several lines.
        String jsonString = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT);
        XHttp.post(ServerInfo.SERVER_BCT_DETAILE_SAP)//
                .upString(jsonString)
                .keepJson(true)
                .execute(String.class)
                .subscribeWith(new TipRequestSubscriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        try{
                            // Gives up silently on non-JSON text or when tv_lxbh is null, which
                            // here stands for the bound views being gone.
                            if (!JSONUtil.isJson(result) || tv_lxbh == null) {
                                return;
                            }

                            cn.hutool.json.JSONObject resultJo = JSONUtil.parseObj(result);
                            resultJo = resultJo.getJSONObject("result");
                            // The pictures are a plain array of path strings under
                            // result.Pictures; Gson turns them into a List of String.
                            JSONArray pictures = resultJo.getJSONArray("Pictures");

                            //解析数据放到实体类里
                            Gson gson = new Gson();
                            List<String> pathUrls = gson.fromJson(pictures.toString(), new TypeToken<List<String>>() {
                            }.getType());

                            // Clearing both adapters before adding keeps repeated refreshes from
                            // stacking duplicate pictures and dots.
                            mAttachRvAdapter.clearAll();
                            mIndicatorAdapterX.clearAll();
                            mAttachRvAdapter.addData(pathUrls);
                            mIndicatorAdapterX.addData(pathUrls);

                            // Field values are looked up by their Chinese label through
                            // ResultFiled.getFieldVauleByKey rather than by JSON key.
                            ResultFiled resultFiled = gson.fromJson(resultJo.toString(), ResultFiled.class);
                            String zfdwVaule = resultFiled.getFieldVauleByKey("交通运输综合行政执法单位");
                            tv_zfdw.setText(zfdwVaule);
                            zfdwTelNum = resultFiled.getFieldVauleByKey("交通运输综合行政执法电话");
                            jgdwTelNum = resultFiled.getFieldVauleByKey("监管单位电话");
                            //匝道桥需要显示桥位中心桩号和主线中心桩号
                            if(type.equals(ZDQ_TYPE)){
                                zdq_qwzxzh.setVisibility(View.VISIBLE);
                                String qwzxzh = resultFiled.getFieldVauleByKey("桥位中心桩号");
                                // A stake not starting with K is parsed as a number: a value such
                                // as 12.5 is shown through Converter.FloatToMilestoneNo, while an
                                // unparsable or zero value keeps zxzkWz at 0 and shows the raw
                                // text. A stake already starting with K leaves the label's text
                                // unchanged.
                                float zxzkWz = 0;
                                if(!qwzxzh.startsWith("K")){
                                    try {
                                         zxzkWz = Float.parseFloat(qwzxzh);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    zdq_qwzxzh.setText("桥位中心桩号:"+(zxzkWz == 0?qwzxzh:Converter.FloatToMilestoneNo(zxzkWz)));
                                }
                                // The main-line stake goes to tv_stake, which updateBridgeInfo
                                // leaves alone for ZDQ_TYPE, so this is its only writer for that
                                // type.
                                String lxqdzh = resultFiled.getFieldVauleByKey("主线中心桩号");
                                float lxqdzhWz = 0;
                                if(!lxqdzh.startsWith("K")){
                                    try {
                                        lxqdzhWz = Float.parseFloat(lxqdzh);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    tv_stake.setText("主线中心桩号:"+(lxqdzhWz == 0?lxqdzh:Converter.FloatToMilestoneNo(lxqdzhWz)));
                                }
                            }
                        }catch (Exception e){
                            // Any parse or lookup failure shows 加载失败 plus the exception message
                            // instead of crashing the callback.
                            MyToastUtil.showShort(getContext(),"加载失败"+e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Failures are only logged; the carousel keeps its previous contents.
                        Log.d("devlog","请求失败"+e.getDisplayMessage());
                    }
                });
    }

    /**
     * 从本地结构物表查找
     */
    private void findLocalStrucData(){
        // When the table does not open, nothing happens and structureThing keeps its previous
        // value.
        if(mStructureThingTable.open()){
            try{
                // sqlEscapeString wraps code in single quotes and doubles any quote inside it, so
                // the value can't end the literal early.
                Cursor cursor = mStructureThingTable.select("StrucID=" + DatabaseUtils.sqlEscapeString(code));
                Log.e(getRequestTag(),"本地桥梁个数长度"+cursor.getCount());
                // Each matching row replaces structureThing, so after the loop it holds the last
                // row or stays as before when none matched.
                while (cursor.moveToNext()){
                    structureThing = new StructureThing();
                    structureThing.fromCursor(cursor);
                }
                cursor.close();
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                // The finally block closes the table even when the query or fromCursor throws.
                mStructureThingTable.close();
            }
        }
    }

    /**
     * 解析返回数据
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        // Dispatches on the index parameter stored in the original request; indexes 1, 2 and 5 do
        // nothing, 3 fills the jcjc list and 4 rebuilds pictureList.
        DataResult result = DataResult.DR_NORMAL_DATA;
        int index = request.getRequestParams().getInt("index");

        try {
            // The payload sits as a JSON string under ResponseMsg in the response data and is
            // parsed once more here.
            JSONObject jsonObject = new JSONObject(response.getResponseData().getString("ResponseMsg"));
            Log.e("devlog","二维码界面解析数据:index-"+index+"---"+jsonObject.toString());
            switch (index){
                case 2:
                    break;
                case 1:
                    break;
                case 3:
                    org.json.JSONArray jcjcArray = null;
                    // Checks whether the text data occurs anywhere in the serialized object, not
                    // just as a key, before reading the data array.
                    if (jsonObject.toString().indexOf("data") > -1) {
                        jcjcArray = jsonObject.getJSONArray("data");
                    }
                    if (jcjcArray == null) {
                        result = DataResult.DR_EMPTY_DATA_RECORD;
                    }

                    // Clears before adding so a second response replaces rather than appends to
                    // the rows.
                    minRepTaskListRvAdapter.clearAll();
                    List<BridgeJcjcBean> bridgeJcjcBeans = new Gson().fromJson(jcjcArray.toString(), new TypeToken<List<BridgeJcjcBean>>() {
                    }.getType());
                    minRepTaskListRvAdapter.addData(bridgeJcjcBeans);
                    break;

                case 4:
                    String json = response.getResponseData().getString("ResponseMsg");
                    try {
                        JSONObject jsonObjectYJGCD = new JSONObject(json);
                        Log.i(getRequestTag(),  jsonObjectYJGCD.toString());
                        if (jsonObjectYJGCD.toString().indexOf("stateMessage") > -1) {
                            String stateMessage = jsonObjectYJGCD.getString("stateMessage");

                            // Rows are read only when stateMessage contains 成功; any other message
                            // leaves pictureList unchanged.
                            if (stateMessage.indexOf("成功") > -1) {

                                org.json.JSONArray resultArray = jsonObjectYJGCD.getJSONArray("result");
                                // pictureList starts again from choosedislist, then each row's
                                // save address has backslashes turned into slashes and is joined
                                // to the app picture URL; for example a\b.jpg becomes the base URL
                                // plus /a/b.jpg.
                                pictureList.clear();
                                pictureList.addAll(choosedislist);
                                if (resultArray.length() > 0) {
                                    for (int i = 0; i < resultArray.length(); i++) {
                                        JSONObject jsonObject2 = resultArray.getJSONObject(i);
                                        T_Original_Picture picture = (T_Original_Picture) new T_Original_Picture().fromJson(jsonObject2);
                                        picture.setSaveAddress(picture.getSaveAddress().replace("\\", "/"));
                                        pictureList.add(GlobalData.getInstance().getApppicUrl() + "/" + picture.getSaveAddress());
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                // Index 4 has no break and falls into case 5, which only breaks.
                case 5:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }




    /**
     * Loads the bridge's base record by sending a SQL statement to the generic data service and
     * fills the header from its first row through updateBridgeInfo. A loading dialog stays up
     * until the callback dismisses it on every path.
     */
    private void findDetail() {
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("加载中...")
                .create();
        tipDialog.show();
        // For example a code of O'B becomes 'O''B', which the queries below embed directly.
        String quotedCode = DatabaseUtils.sqlEscapeString(code);
        String sql = "select a.*,b.RoadName,b.OrganID,c.OrganName from " + findDetailTable + "  a,dbo.T_Sys_RoadInfo b,dbo.T_Sys_organ c where xh=" + quotedCode + " " +
                "and a.Road_ID=b.RoadID and b.OrganID=c.OrgStrucCode";
        // UNION ALL over two source tables with the same road and organ joins. The two column
        // lists match except that the first has a.qc where the second has a.qlcd; a union takes
        // column names from its first SELECT, so rows from either table expose the length under
        // qc, which updateBridgeInfo reads.
        String driverSql = "SELECT a.xh,a.qldm,a.zxzh,a.qlmc,a.lxfx,a.qllb,a.kydwlb,a.kydwmc,a.lxdm,a.lxmc,a.lxdj,a.gllx,a.xctdm,a.xctdzh,a.sjhz,a.txzz,a.kzjmg,a.zqks,a.zqzk,a.zqbk,a.qyqc,a.hyqc,a.wxpd,a.qmpz,a.gydw,a.jcny,a.qmzp,a.zzj,a.jszkpd,a.bz,a.zgfzr,a.tkr,a.tkrq,a.sjdw,a.sgdw,a.jldw,a.sfdlcl,a.unit_id,a.company_id,a.Road_id,a.qc,a.zkjg,a.zdkj,a.gljg,a.orderNo,a.Dahh,a.sgzh,a.kjzh,a.SubmitToG,a.NumLongitude,a.NumLatitude,a.sbdate,a.Reportedpeople,a.Completedby,a.sbjgxs,a.thdj,a.jsdw,a.qlgcs,a.sjtz,a.sjwj,a.sgwj,a.jgtz,a.yswj,a.xzwj,a.dqjcbg,a.tsjcbg,a.lswxzl,a.dah,a.cdc,a.jdny,a.qmzk,a.cxdk,a.qmbg,a.qxjg,a.qsjg,a.ydzk,a.ydlmk,a.ydxx,a.kh1,a.kh2,a.kh3,a.kh4,a.xs1,a.xs2,a.xs3,a.xs4,a.kj1,a.kj2,a.kj3,a.kj4,a.cl1,a.cl2,a.cl3,a.cl4,a.dth1,a.dth2,a.dth3,a.dth4,a.xsh1,a.xsh2,a.xsh3,a.xsh4,a.cli1,a.cli2,a.cli3,a.cli4,a.jcxs1,a.jcxs2,a.jcxs3,a.jcxs4,a.ssflx,a.zzxs,a.kzld,a.qtfp,a.fdt,a.tzgz,a.csw,a.sjsw,a.lshsw,a.SYSDataComeFrom,a.yhdw,a.yhdwTEL,a.gldwTEL,a.jldwTEL,a.xjny,a.gydwNature,a.jgdw,a.sfxz,a.GZND,a.GZ_wgrq,a.GZBW,a.GZ_gcxz,a.GZ_SGDW,a.GZ_bzxm,a.Curr_BH,a.Curr_BHBW,a.Traffic_cs,a.kjzc,a.qllbSYNX,a.xzqhCode,a.qljgtx,a.lcgzw,a.qlgd,a.yyhdgg,a.sjbz,a.tcsj,a.qlxzsd,a.npjrjtl,a.cls1,a.cls2,a.cls3,a.cls4,a.pddj,a.ifSh,a.ynzrs,a.ifFHXXBZ,a.ifFHJSQBZ,a.ifsgyz,a.ifDXCG,a.zrsbl,a.kydw,b.RoadName,b.OrganID,c.OrganName FROM "+findDetailTable+" a,dbo.T_Sys_RoadInfo b,dbo.T_Sys_organ c where xh= " + quotedCode + " and a.Road_ID=b.RoadID and b.OrganID=c.OrgStrucCode " +
                "union all " +
                "SELECT a.xh,a.qldm,a.zxzh,a.qlmc,a.lxfx,a.qllb,a.kydwlb,a.kydwmc,a.lxdm,a.lxmc,a.lxdj,a.gllx,a.xctdm,a.xctdzh,a.sjhz,a.txzz,a.kzjmg,a.zqks,a.zqzk,a.zqbk,a.qyqc,a.hyqc,a.wxpd,a.qmpz,a.gydw,a.jcny,a.qmzp,a.zzj,a.jszkpd,a.bz,a.zgfzr,a.tkr,a.tkrq,a.sjdw,a.sgdw,a.jldw,a.sfdlcl,a.unit_id,a.company_id,a.Road_id,a.qlcd,a.zkjg,a.zdkj,a.gljg,a.orderNo,a.Dahh,a.sgzh,a.kjzh,a.SubmitToG,a.NumLongitude,a.NumLatitude,a.sbdate,a.Reportedpeople,a.Completedby,a.sbjgxs,a.thdj,a.jsdw,a.qlgcs,a.sjtz,a.sjwj,a.sgwj,a.jgtz,a.yswj,a.xzwj,a.dqjcbg,a.tsjcbg,a.lswxzl,a.dah,a.cdc,a.jdny,a.qmzk,a.cxdk,a.qmbg,a.qxjg,a.qsjg,a.ydzk,a.ydlmk,a.ydxx,a.kh1,a.kh2,a.kh3,a.kh4,a.xs1,a.xs2,a.xs3,a.xs4,a.kj1,a.kj2,a.kj3,a.kj4,a.cl1,a.cl2,a.cl3,a.cl4,a.dth1,a.dth2,a.dth3,a.dth4,a.xsh1,a.xsh2,a.xsh3,a.xsh4,a.cli1,a.cli2,a.cli3,a.cli4,a.jcxs1,a.jcxs2,a.jcxs3,a.jcxs4,a.ssflx,a.zzxs,a.kzld,a.qtfp,a.fdt,a.tzgz,a.csw,a.sjsw,a.lshsw,a.SYSDataComeFrom,a.yhdw,a.yhdwTEL,a.gldwTEL,a.jldwTEL,a.xjny,a.gydwNature,a.jgdw,a.sfxz,a.GZND,a.GZ_wgrq,a.GZBW,a.GZ_gcxz,a.GZ_SGDW,a.GZ_bzxm,a.Curr_BH,a.Curr_BHBW,a.Traffic_cs,a.kjzc,a.qllbSYNX,a.xzqhCode,a.qljgtx,a.lcgzw,a.qlgd,a.yyhdgg,a.sjbz,a.tcsj,a.qlxzsd,a.npjrjtl,a.cls1,a.cls2,a.cls3,a.cls4,a.pddj,a.ifSh,a.ynzrs,a.ifFHXXBZ,a.ifFHJSQBZ,a.ifsgyz,a.ifDXCG,a.zrsbl,a.kydw,b.RoadName,b.OrganID,c.OrganName" +
                " FROM Original_ljxt_zd_qlgk a,dbo.T_Sys_RoadInfo b,dbo.T_Sys_organ c where xh= "+quotedCode+" and a.Road_ID=b.RoadID and b.OrganID=c.OrgStrucCode";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SQL", driverSql);
            jsonObject.put("ObjectName", "");
            // incpic is 0 here, while the inspection requests send 1.
            jsonObject.put("incpic", 0);
            org.json.JSONArray jsonArray = new org.json.JSONArray();
            jsonArray.put(code);
            // The code is also sent as the single Parameter entry, next to its quoted copy inside
            // the SQL text.
            jsonObject.put("Parameter", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT);
        String httpURL = ServerInfo.SERVER_GET_datas;

        XHttp.post(httpURL)//
                .upString(jsonString)
                .keepJson(true)
                .execute(String.class)
                .subscribeWith(new TipRequestSubscriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        try{
                            if (JSONUtil.isJson(result.toString())) {

                                JSONObject object = new JSONObject(result.toString());
                                org.json.JSONArray jsonArray = object.getJSONArray("result");
                                // An empty result means no bridge matched the code; the toast asks
                                // the user to check the QR code and the header stays unfilled.
                                if(jsonArray.length() == 0){
                                    MyToastUtil.showShort(getContext(),"无法查到详情数据，请确认二维码是否正确");
                                    tipDialog.dismiss();
                                    return;
                                }
                                // Only the first row is used, even if both tables in the union
                                // matched.
                                object = jsonArray.getJSONObject(0);
                                updateBridgeInfo(object);
                            }
                            // Also reached when the response is not JSON, so the dialog never
                            // stays open after a reply.
                            tipDialog.dismiss();
                        }catch (Exception e){
                            MyToastUtil.showShort(getContext(),"加载失败"+e.getMessage());
                            tipDialog.dismiss();
                        }
                    }
                    @Override
                    public void onError(ApiException e) {
                        // Failure only logs and closes the dialog; the header keeps its layout
                        // text.
                        Log.d("devlog", "请求失败"+e.getDisplayMessage());
                        tipDialog.dismiss();
                    }
                });
    }



    /**
     * Copies fields from one detail row into the header and the instance fields. optString returns
     * an empty string for missing keys, so labels show with a blank value instead of failing.
     */
    private void updateBridgeInfo(JSONObject object) {
        gldwTelNum = object.optString("gldwTEL");
        yhdwTelNum = object.optString("yhdwTEL");
        // Stored for onResume as well as applied now, so the bridge name survives returning from a
        // child screen.
        title = object.optString("qlmc");
        setTitle(object.optString("qlmc"));
        tv_roadname.setText("路线名称:" + object.optString("lxmc"));
        tv_lxbh.setText("路线编号:" + object.optString("lxdm"));
        tv_brige_type.setText("类型:" + object.optString("gllx"));
        tv_brige_xing.setText("桥        型:" + object.optString("sbjgxs"));

        // Any other type value leaves the length label as laid out.
        if(type.equalsIgnoreCase(NORMAL_BRIDGE_TYPE) || type.equalsIgnoreCase(ZDQ_TYPE))
            tv_brige_length.setText("桥长:" + object.optString("qc") + "m");

        tv_kuajing.setText("跨径:" + object.optString("kjzh"));
        tv_zaizhong.setText("载重:" + object.optString("txzz"));

        // 中心桩号
        if (type.equals(NORMAL_BRIDGE_TYPE) && object.toString().contains("zxzh")) {
            // Runs only for NORMAL_BRIDGE_TYPE and when the serialized row contains zxzh. A
            // numeric stake is shown through Converter.FloatToMilestoneNo, zero or unparsable text
            // is shown raw, and a stake starting with K leaves the label unchanged.
            float zxzkWz = 0;
            String qwzxzh = object.optString("zxzh");
            if(!qwzxzh.startsWith("K")){
                try {
                    zxzkWz = Float.parseFloat(qwzxzh);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tv_stake.setText("中心桩号:" + (zxzkWz == 0 ? qwzxzh:Converter.FloatToMilestoneNo(zxzkWz)));
            }
        }
        tv_yanghu_org.setText("养护单位:" + object.optString("yhdw"));
        tv_guanyang_org.setText("管理单位:" + object.optString("gydw"));
        tv_jianguan_org.setText("监管单位:" + object.optString("jgdw"));
        // These fields are set on every detail response and overwrite the previous refresh's
        // values.
        qldm = object.optString("qldm");
        qlmc = object.optString("qlmc");
        zxzh = object.optString("zxzh");
        Road_ID = object.optString("Road_id");
        lxfx = object.optString("lxfx");
        // Explicit empty defaults so a missing key shows a blank value rather than other text.
        bridge_kydwmc_txt.setText("跨越地物:" + object.optString("kydwmc",""));
        bridge_jszkpd_txt.setText("评定等级:" + object.optString("jszkpd",""));
        tv_opentime_plus.setText("通车时间:"+object.optString("jcny",""));

    }

    /**
     * ===========附件=================================================指示器=================================================
     */
    @BindView(R.id.safety_pop_attach_re)
    RelativeLayout mAttachRe;
    /**
     * Horizontal carousel of picture paths from findDetail2, snapped one item at a time by the
     * PagerSnapHelper in initContent.
     */
    @BindView(R.id.safety_pop_attach_rv_list)
    RecyclerView mAttachRvList;
    /**
     * Instances are created in initContent and must exist before any callback that fills them.
     */
    private SafetyAttachRvAdapter mAttachRvAdapter;
    @BindView(R.id.safety_pop_indicator_rv_list)
    RecyclerView mIndicatorRvList;
    /**
     * Holds one dot per picture and is filled in step with mAttachRvAdapter, so positions line up
     * between the two lists.
     */
    private IndicatorAdapterX mIndicatorAdapterX;


    /**
     * 定期检查
     */
    private void findDQJC() {

        // Each find method creates its own dialog, so during initData several loading dialogs are
        // shown and each closes when its own request ends.
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("加载中...")
                .create();
        tipDialog.show();

        org.json.JSONArray array = new org.json.JSONArray();
        array.put(code);

        JSONObject jsonObject = new JSONObject();
        try {
            // Body is incpic 1 and a Parameter array holding only code, Base64-encoded and then
            // posted through upJson.
            jsonObject.put("incpic", 1);
            jsonObject.put("Parameter", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT);
        String httpURL = ServerInfo.SERVER_getbridgedqcheckforphonemasterall;
        XHttp.post(httpURL)//
                .upJson(jsonString)
                .keepJson(true)
                .execute(String.class)
                .subscribeWith(new TipRequestSubscriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        if (JSONUtil.isJson(result)) {
                            Gson gson = new Gson();
                            cn.hutool.json.JSONObject resultJo = JSONUtil.parseObj(result);
                            if(resultJo.containsKey("result")){
                                JSONArray array = resultJo.getJSONArray("result");

                                List<BrigeDQJCVo> list = new ArrayList<>();
                                // Replaces the whole field on each response; the click handler
                                // below reads the new list on the next tap.
                                brigeJCJCVos = (List<BrigeDQJCVo>) gson.fromJson(array.toString(), new TypeToken<List<BrigeDQJCVo>>() {}.getType());

                                //只显示前3条
                                if (brigeJCJCVos.size() > 0) {
                                    // Caps the visible rows at three: 5 results give 3 rows, 2
                                    // give 2, and 0 skip the loop, leaving the list empty.
                                    for (int i = 0; i < (brigeJCJCVos.size() > 2 ? 3 : brigeJCJCVos.size()); i++) {
                                        list.add(brigeJCJCVos.get(i));
                                    }
                                }

                                // Clears before adding so each refresh replaces the rows.
                                dqjcRvAdapter.clearAll();
                                dqjcRvAdapter.addData(list);
                            }
                        }
                        tipDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        Log.d("devlog", "请求失败" + e.getDisplayMessage());
                        tipDialog.dismiss();
                    }
                });

        // The lambda reads brigeJCJCVos when tapped, so a tap before the response passes null to
        // the list screen.
        dqjcBtn.setOnClickListener((v) -> QueryBrigeDQTSWXListFragment.ShowQueryBrigeDQTSWXListFragment(BrigeFindToSaoyisaoFragmentPlus.this, 2, brigeJCJCVos, null, null,null));

    }

    /**
     *
     * 特殊检查
     */
    private void findTSJC() {
        // Special inspection rows are mapped to BridgeJcjcBean: the check date, JLR as the person,
        // DQJCID as the id, and the source object kept for the detail screen.
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("加载中...")
                .create();
        tipDialog.show();

        org.json.JSONArray array = new org.json.JSONArray();
        array.put(code);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", 1);
            jsonObject.put("Parameter", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT);
        String httpURL = ServerInfo.SERVER_getbridgetscheckforphonemasterall;
        XHttp.post(httpURL)//
                .upJson(jsonString)
                .keepJson(true)
                .execute(String.class)
                .subscribeWith(new TipRequestSubscriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        if (JSONUtil.isJson(result)) {
                            Gson gson = new Gson();
                            cn.hutool.json.JSONObject resultJo = JSONUtil.parseObj(result);
                            if(resultJo.containsKey("result")){
                                JSONArray array = resultJo.getJSONArray("result");

                                // Replaces the field kept for tsjcBtn; the loop below builds at
                                // most three display rows from it.
                                brigeTSJCVos = (List<BrigeTSJCVo>) gson.fromJson(array.toString(), new TypeToken<List<BrigeTSJCVo>>() {}.getType());

                                List<BridgeJcjcBean> list1 = new ArrayList<>();
                                for (int i = 0; i < (brigeTSJCVos.size() > 2 ? 3 : brigeTSJCVos.size()); i++) {
                                    BrigeTSJCVo bean = brigeTSJCVos.get(i);
                                    BridgeJcjcBean bridgeJcjcBean = new BridgeJcjcBean();
                                    bridgeJcjcBean.setJcsj(bean.getThisCheckDate());
                                    bridgeJcjcBean.setJlr(bean.getJLR());
                                    bridgeJcjcBean.setJcjcId(bean.getDQJCID());
                                    bridgeJcjcBean.setBrigeTSJCVo(bean);
                                    list1.add(bridgeJcjcBean);
                                }
                                tsjcListRvAdapter.clearAll();
                                tsjcListRvAdapter.addData(list1);
                            }
                        }
                        tipDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        Log.d("devlog", "请求失败" + e.getDisplayMessage());
                        tipDialog.dismiss();
                    }
                });
        // Mode 3 passes brigeTSJCVos in the fourth slot; it is null until findTSJC's response
        // arrives.
        tsjcBtn.setOnClickListener((v) -> QueryBrigeDQTSWXListFragment.ShowQueryBrigeDQTSWXListFragment(BrigeFindToSaoyisaoFragmentPlus.this, 3, null, brigeTSJCVos, null,null));

    }



    /**
     * 经常检查
     */
    private void findJCJC() {
        // Loads frequent-check rows into jcjc_lin, capped at three, without keeping the full list
        // in a field.
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("加载中...")
                .create();
        tipDialog.show();

        Log.e(getRequestTag(),"findJCJC");

        org.json.JSONArray array = new org.json.JSONArray();
        array.put(code);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", 1);
            jsonObject.put("Parameter", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT);
        String httpURL = ServerInfo.SERVER_getbridgejccheckforphonemasterall;

        XHttp.post(httpURL)//
                .upJson(jsonString)
                .keepJson(true)
                .execute(String.class)
                .subscribeWith(new TipRequestSubscriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        if (JSONUtil.isJson(result)) {

                            Gson gson = new Gson();
                            cn.hutool.json.JSONObject resultJo = JSONUtil.parseObj(result);
                            if(resultJo.containsKey("result")){
                                JSONArray array = resultJo.getJSONArray("result");

                                // This local list has the same name as the field, so the field
                                // filled by findDQJC is left intact.
                                List<BrigeJCJCVo>  brigeJCJCVos = (List<BrigeJCJCVo>) gson.fromJson(array.toString(), new TypeToken<List<BrigeJCJCVo>>() {}.getType());
                                List<BridgeJcjcBean> bridgeJcjcBeans = new ArrayList<>();

                                // Same three-row cap; each row keeps Jcsj, Jlr and JCJCID, which
                                // the click handler passes on as the id.
                                for (int i = 0; i < (brigeJCJCVos.size() > 2 ? 3 : brigeJCJCVos.size()); i++) {
                                    BrigeJCJCVo vo = brigeJCJCVos.get(i);
                                    BridgeJcjcBean bean  = new BridgeJcjcBean();
                                    bean.setJcsj(vo.getJcsj());
                                    bean.setJlr(vo.getJlr());
                                    bean.setJcjcId(vo.getJCJCID());
                                    bridgeJcjcBeans.add(bean);
                                }

                                minRepTaskListRvAdapter.clearAll();
                                minRepTaskListRvAdapter.addData(bridgeJcjcBeans);
                            }
                        }
                        tipDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        Log.d("devlog", "请求失败" + e.getDisplayMessage());
                        tipDialog.dismiss();
                    }
                });

        // Builds the request once, with session id, empty DBName, PartDM code and Type 0 whatever
        // the bridge type; later taps reuse it.
        jcjcbBtn.setOnClickListener((v) -> {
            if(request == null){
                try {
                    JSONObject jsonObject1 = new JSONObject();
                    request = new OBHttpRequest();
                    request.setLoopBack(false);
                    request.setMethodType(OBHttpRequest.HttpMethod.POST);
                    jsonObject1.put("SessionID",GlobalData.getInstance().getSessionID());
                    jsonObject1.put("DBName", "");
                    jsonObject1.put("PartDM",code);
                    jsonObject1.put("Type",0);
                    request.setJsonString(jsonObject1.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The URL is set on every tap, including the first, because the lazily built request
            // never receives one inside the if block.
            request.setServerURL(ServerInfo.SERVER_BCT_CHECK_LIST_SAP);
            // Mode is the type offset plus 4: ZDQ_TYPE gives 3 + 4 = 7, any other type 0 + 4 = 4.
            startFragment(new QueryBCTCheckListFragment(request,(type.equals(ZDQ_TYPE)?3:0) + 4), true, "QueryBCTCheckListFragment", "BrigeFindToSaoyisaoFragmentPlus");
        });
    }

    /**
     * 日常检查
     */
    private void findRCJC() {
        // Loads routine-check rows into rcjc_lin and keeps the full list in brigeRCJCVos for the
        // rcjcbBtn list screen.
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("加载中...")
                .create();
        tipDialog.show();

        Log.e(getRequestTag(),"findJCJC");

        org.json.JSONArray array = new org.json.JSONArray();
        array.put(code);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", 1);
            jsonObject.put("Parameter", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT);
        String httpURL = ServerInfo.SERVER_getbridgerccheckforphonemasterall;


        XHttp.post(httpURL)//
                .upJson(jsonString)
                .keepJson(true)
                .execute(String.class)
                .subscribeWith(new TipRequestSubscriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        if (JSONUtil.isJson(result)) {

                            Gson gson = new Gson();
                            cn.hutool.json.JSONObject resultJo = JSONUtil.parseObj(result);
                            if(resultJo.containsKey("result")){
                                JSONArray array = resultJo.getJSONArray("result");

                                // Uses BrigeJCJCVo, the same row type as findJCJC, so the mapping
                                // below matches that method's.
                                brigeRCJCVos = (List<BrigeJCJCVo>)gson.fromJson(array.toString(), new TypeToken<List<BrigeJCJCVo>>() {}.getType());

                                List<BridgeJcjcBean> bridgeJcjcBeans = new ArrayList<>();
                                for (int i = 0; i < (brigeRCJCVos.size() > 2 ? 3 : brigeRCJCVos.size()); i++) {
                                    BrigeJCJCVo vo = brigeRCJCVos.get(i);
                                    BridgeJcjcBean bean  = new BridgeJcjcBean();
                                    bean.setJcsj(vo.getJcsj());
                                    bean.setJlr(vo.getJlr());
                                    bean.setJcjcId(vo.getJCJCID());
                                    bridgeJcjcBeans.add(bean);
                                }

                                rcjcListRvAdapter.clearAll();
                                rcjcListRvAdapter.addData(bridgeJcjcBeans);
                            }
                        }
                        tipDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        Log.d("devlog", "请求失败" + e.getDisplayMessage());
                        tipDialog.dismiss();
                    }
                });

        // Mode 1 passes the list in the last slot; the lambda reads the field when tapped.
        rcjcbBtn.setOnClickListener((v) -> QueryBrigeDQTSWXListFragment.ShowQueryBrigeDQTSWXListFragment(BrigeFindToSaoyisaoFragmentPlus.this, 1, null,null, null,brigeRCJCVos));

    }
    /**
     * 维修记录
     */
    private void findWXJL() {
        // Loads repair projects into wxjl_lin; unlike the inspection requests it sends incpic 0
        // and encodes the body through JsonUtils.toBase64.
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("加载中...")
                .create();
        tipDialog.show();

        Log.e(getRequestTag(),"findJCJC");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", 0);
            org.json.JSONArray array = new org.json.JSONArray();
            array.put(code);
            jsonObject.put("Parameter", array);
        } catch (Exception e) {
        }
        String jsonString = JsonUtils.toBase64(jsonObject.toString());
        String httpURL = ServerInfo.SERVER_getbridgerepairforphone;

        XHttp.post(httpURL)//
                .upJson(jsonString)
                .keepJson(true)
                .execute(String.class)
                .subscribeWith(new TipRequestSubscriber<String>() {
                    @Override
                    protected void onSuccess(String result) {

                        try {
                            // Only text starting with an opening brace is parsed; anything else
                            // leaves the list as it was.
                            if (result.toString().startsWith("{")){
                                try{
                                    Gson gson = new Gson();
                                    cn.hutool.json.JSONObject resultJo = JSONUtil.parseObj(result);
                                    if(resultJo.containsKey("result")){
                                        JSONArray array = resultJo.getJSONArray("result");

                                        // The full list is kept in projectVos for wxjlBtn, while
                                        // the display list gets at most three rows.
                                        projectVos = (List<ProjectVo>)gson.fromJson(array.toString(), new TypeToken<List<ProjectVo>>() {}.getType());

                                        List<BridgeJcjcBean> bridgeJcjcBeans = new ArrayList<>();
                                        for (int i = 0; i < (projectVos.size() > 2 ? 3 : projectVos.size()); i++) {
                                            ProjectVo vo = projectVos.get(i);
                                            BridgeJcjcBean bean  = new BridgeJcjcBean();
                                            //这个字段是维修日期
                                            bean.setJcsj(vo.getStartDate());
                                            //这个字段是上报单位
                                            bean.setJlr(vo.getPubOrg());
                                            // The whole ProjectVo rides on the row so the mode 4
                                            // detail screen can use it.
                                            bean.setProjectVo(vo);
                                            bridgeJcjcBeans.add(bean);
                                        }

                                        wxjlListRvAdapter.clearAll();
                                        wxjlListRvAdapter.addData(bridgeJcjcBeans);
                                    }

                                }
                                catch(Exception e){
                                    e.printStackTrace();
                                }
                            }else {
                                result.toString().startsWith("{");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Reached whether parsing succeeded or failed, since both inner blocks
                        // catch their own exceptions.
                        tipDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        Log.d("devlog", "请求失败" + e.getDisplayMessage());
                        tipDialog.dismiss();
                    }
                });

        wxjlBtn.setOnClickListener((v) -> {
            // Mode 4 passes projectVos in the fifth slot; it is null before the first repair
            // response.
            QueryBrigeDQTSWXListFragment.ShowQueryBrigeDQTSWXListFragment(BrigeFindToSaoyisaoFragmentPlus.this, 4, null, null,projectVos,null);
        });
    }

    /**
     * 按类型获取图片
     */
    private void getYJGCDIMG(String partId, String picType) {
        // Asks the picture-by-type service for images of partId with the given PICType, sending
        // the session id and an empty DBName Base64-encoded as a plain string. The reply is
        // unwrapped through CallBackProxy with CustomApiResult2 before onSuccess sees it.
        Log.e(getRequestTag(), "getYJGCDIMG");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("JCZLID", partId);
            jsonObject.put("PICType", picType);
            jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
            jsonObject.put("DBName", "");
            Log.e(getRequestTag(), "JCZLID=" + partId + ",PICType=" + picType);
            String jsonString = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT);
            XHttp.post(ServerInfo.SERVER_getpicbytype)
                    .upString(jsonString)
                    .execute(new CallBackProxy<CustomApiResult2<Object>, Object>(new TipRequestCallBack<Object>() {
                        @Override
                        public void onSuccess(Object response) {
                            Log.d("devlog", "getYJGCDIMG返回：" + response.toString());
                            JSONObject resultObject = new JSONObject();
                            try {
                                // The handling depends on whether the response text starts as an
                                // array of objects or as a single object; any exception inside
                                // either branch is only printed.
                                if (response.toString().startsWith("[{")) {
                                    try {
                                        JsonElement element = new Gson().toJsonTree(response);
                                        if (element.isJsonArray()) {
                                            JsonArray asJsonArray = element.getAsJsonArray();
                                            new org.json.JSONArray(asJsonArray.toString());
                                            org.json.JSONArray resultArray = resultObject.getJSONArray("result");
                                            pictureList.clear();
                                            pictureList.addAll(choosedislist);
                                            if (resultArray.length() > 0) {
                                                for (int i = 0; i < resultArray.length(); i++) {
                                                    JSONObject pictureJo = resultArray.getJSONObject(i);
                                                    T_Original_Picture picture = (T_Original_Picture) new T_Original_Picture().fromJson(pictureJo);
                                                    picture.setSaveAddress(picture.getSaveAddress().replace("\\", "/"));
                                                    pictureList.add(GlobalData.getInstance().getApppicUrl() + "/" + picture.getSaveAddress());
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (response.toString().startsWith("{")) {
                                    JsonUtil.toJSONObject(response);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            // Errors are left to the TipRequestCallBack base handling.
                            super.onError(e);
                        }
                    }) {});
        } catch (Exception e) {
            // Also catches failures while building the JSON body, in which case no request is
            // sent.
            e.printStackTrace();
        }
    }

    @Override
    public String getRequestTag() {
        // This tag lacks the Plus suffix, so it differs from the simple class name the launcher
        // uses as its fragment tag.
        return "BrigeFindToSaoyisaoFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        // Tells the base fragment which view in this layout is the title bar that setTitle writes
        // to.
        return R.id.title_bar;
    }


    /**
     * 附件图片适配器
     */
    private class SafetyAttachRvAdapter extends BaseRvAdapter<String> {

        /**
         * Starts with the given list, which initContent passes as null before adding an empty
         * list.
         */
        public SafetyAttachRvAdapter(Context mContext, List<String> mDatas) {
            super(mContext, R.layout.item_safety_attach_rv_list, mDatas);
        }

        @Override
        public void bindView(CommViewHolder holder, String path) {
            final ImageView picIv = (ImageView) holder.getView(R.id.safety_pop_attach_img);
            final ImageView videoPlayBgIv = (ImageView) holder.getView(R.id.safety_pop_attach_video_play_bg);
            final ImageView deleteIv = (ImageView) holder.getView(R.id.safety_pop_attach_delete_btn);

            deleteIv.setVisibility(View.GONE);
            videoPlayBgIv.setVisibility(View.GONE);

            holder.getConvertView().getLayoutParams();
            final String lower = path.toLowerCase();
            // Lower-casing first means both a.mp4 and a.MP4 show the play marker.
            videoPlayBgIv.setVisibility(lower.endsWith("mp4") ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(path)) {
                if (path.startsWith("http")) {
                    Glide.with(mContext).load(path)
                            .apply(GlideMediaLoader.getRequestOptions()
                                    .placeholder(R.drawable.common_mall_default_pic)
                                    .error(R.drawable.common_mall_default_pic))
                            .into(picIv);
                } else {
                    Glide.with(mContext).load(new File(path))
                            .apply(GlideMediaLoader.getRequestOptions()
                                    .placeholder(R.drawable.common_mall_default_pic)
                                    .error(R.drawable.common_mall_default_pic))
                            .into(picIv);
                }
            }

            // Routes taps on the whole item to the listener set in initContent, with this item's
            // path and index.
            setOnItemClick(path, holder.getConvertView(), holder.getIndex());
        }
    }


    /**
     * Draws one dot per picture: the dot whose index equals mCurrentIndex uses the white drawable,
     * every other dot the gray one.
     */
    protected class IndicatorAdapterX extends BaseRvAdapter<String> {
        private int mCurrentIndex = 0;
        private Drawable mSelectedDrawable;
        private Drawable mUnselectedDrawable;

        public IndicatorAdapterX(Context mContext, List<String> mDatas) {
            super(mContext, R.layout.item_indicator_rv_list, mDatas);
            GradientDrawable gradientDrawable1 = new GradientDrawable();
            gradientDrawable1.setShape(GradientDrawable.OVAL);
            gradientDrawable1.setColor(Color.WHITE);
            // Both dots share one size and radius; if dip2px turns 6 dp into 12 px, the radius is
            // 12 >> 1 = 6, a full circle.
            int size = PxUtil.dip2px(BrigeFindToSaoyisaoFragmentPlus.this.getContext(), 6.0F);
            gradientDrawable1.setSize(size, size);
            float radius = size >> 1;
            gradientDrawable1.setCornerRadius(radius);
            mSelectedDrawable = new LayerDrawable(new Drawable[]{gradientDrawable1});
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setShape(GradientDrawable.OVAL);
            gradientDrawable2.setColor(Color.GRAY);
            gradientDrawable2.setSize(size, size);
            gradientDrawable2.setCornerRadius(radius);
            mUnselectedDrawable = new LayerDrawable(new Drawable[]{gradientDrawable2});
        }

        /**
         * Only stores the index; the caller must refresh the adapter, as the carousel's scroll
         * listener does with notifyDataSetChanged.
         */
        public void setmCurrentIndex(int mCurrentIndex) {
            this.mCurrentIndex = mCurrentIndex;
        }

        /**
         * Selection is decided per bind from holder.getIndex, so a full rebind is what moves the
         * highlight.
         */
        @Override
        public void bindView(CommViewHolder holder, String bean) {
            ((ImageView) holder.getView(R.id.indicator_img)).setImageDrawable(mCurrentIndex == holder.getIndex() ? mSelectedDrawable : mUnselectedDrawable);
        }
    }


}
