/*
 * Builds a home screen for road staff: a banner gallery, a grid of feature shortcuts, a pager with
 * one page per road, a vertical ticker of short notices, and several lists of recent records, all
 * inside a pull-to-refresh scroll view. Choosing a road in the spinner, or pulling down, sends
 * numbered requests through the shared HTTP provider, and ParserAndProcessData routes each
 * response by the "index" value stored in the request parameters. Some responses trigger more
 * requests, so requests 2 to 5 and 8 fan out into the per-road disease fetch, the banner fetch and
 * the news fetch. Device and AMap location callbacks update the shared location, broadcast it as a
 * TCP message and ask the server for the nearest road position. Broadcast receivers react to
 * connectivity changes and finished uploads; they are registered in onCreate and initContent and
 * unregistered in onDestroy.
 */
package com.welberel.highway2.fragment.news.tulian;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.HighwayApplication;
import com.welberel.highway2.R;
import com.welberel.highway2.adapter.news.tulian.HomeSgzyAdapter;
import com.welberel.highway2.adapter.news.tulian.HomeXXBYAdapter;
import com.welberel.highway2.adapter.news.tulian.HomeZhqxAdapter;
import com.welberel.highway2.adapter.news.tulian.MessegeBarsAdapter;
import com.welberel.highway2.bo.AddTcpMsg;
import com.welberel.highway2.bo.DiseaseSimpleInfoFromServer;
import com.welberel.highway2.bo.Gps;
import com.welberel.highway2.bo.MaintainDynamicInfo;
import com.welberel.highway2.bo.RwdDetail;
import com.welberel.highway2.bo.TaskRoadDynamicCheckDynamicInfoFromServer;
import com.welberel.highway2.bo.TradeNews;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.httpservice.OBHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpRequest.HttpMethod;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.common.util.ImageLoader;
import com.welberel.highway2.common.util.JsonUtils;
import com.welberel.highway2.common.util.ListViewUtil;
import com.welberel.highway2.common.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.common.util.lazydownload.OnImageDownload;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.db.RoadInfo;
import com.welberel.highway2.fragment.ComplexQueryFragment;
import com.welberel.highway2.fragment.MessageCenterNoticeDrtaileFragment;
import com.welberel.highway2.fragment.NewMessegeFragment;
import com.welberel.highway2.fragment.OBHttpCommFragement;
import com.welberel.highway2.fragment.TaskRoadMaintainAddOrUpdateFragment;
import com.welberel.highway2.network.ApiClient;
import com.welberel.highway2.network.CustomStringRequest;
import com.welberel.highway2.network.NetUtils;
import com.welberel.highway2.service.MilestoneInfo;
import com.welberel.highway2.service.MilestoneMonitorServiceProvider;
import com.welberel.highway2.util.gps.PositionUtil;
import com.welberel.highway2.view.MyPagerGalleryView;
import com.welberel.highway2.view.refresh.PullToRefreshBase;
import com.welberel.highway2.view.refresh.PullToRefreshScrollView;
import com.welberel.highway2.view.verticalPager.VerticalAdapter;
import com.welberel.highway2.view.verticalPager.VerticalViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is itself the click listener for the banners, the add buttons, the map icon and
 * some "more" links, and onClick dispatches on the view id.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class TLMessegeCenterFragment extends OBHttpCommFragement implements OnClickListener {
    
    /**
     * Period in milliseconds between ticks of the vertical notice pager; the timer task posts one
     * handler message per period.
     */
    private static final long START_GUN_DATE = 8000 ;
    
    /**
     * AMap location source, created in initlatlng and released with removeUpdates and destory
     * wherever location updates are stopped.
     */
    private LocationManagerProxy mLocationManagerProxy;
    
    /**
     * Each list view shows one record list field below, and its item click passes that list's
     * element at the clicked position to a detail fragment with a fixed type code.
     */
    private ListView xiaoxiu_result_listview,lukuang_result_listview,shigong_result_listview,zaihai_result_listview,dongtai_result_listview;
    
    /**
     * qweqweqweqwe holds the banner gallery and is given focus after every server response;
     * xxby_lin wraps the xiaoxiu section and is hidden when that list is empty.
     */
    private LinearLayout qweqweqweqwe, topbar,xxby_lin;
    private MyPagerGalleryView gallery;
    
    private  HomeXXBYAdapter xxbyAdapter;
    
    private HomeSgzyAdapter sgzyAdapter;
    
    /**
     * All three adapters use the HomeZhqxAdapter class and differ only in the mode number passed
     * in: 1 for zhqx records, 2 for lk records and 3 for news records.
     */
    private HomeZhqxAdapter  zhqxAdapter,lkAdapter,dtAdapter;
    
    private Animation alpaout, alpain;
    
    private TextView searchEdit;
    
    private Spinner roads;
    
    private GridView bars;
    
    /**
     * The gd_ labels double as status text: the process methods set them to a placeholder when a
     * list is empty, or to a "more" link that opens the full list.
     */
    private TextView add_sg,add_lukuang,gd_sg,gd_lukuang,gd_zh,gd_xj,gd_hydt,gd_xiaoxiu;
    
    /**
     * banner1 to banner4 show entries 3 to 6 of urlImageList; entries 0 to 2 go to the gallery
     * instead.
     */
    private ImageView ditu_main,banner1,banner2,banner3,banner4;
    
    private LinearLayout  ovalLayout;
    
    private TextView adgallerytxt;
    
    private ViewPager msg_viewpager;
    
    private ScrollView mScrollView;
    
    private View zhqx_view,xxby_view;
    
    /**
     * xj_road_name shows the name of the road on the selected pager page, and pages_text shows the
     * page position as "current / total".
     */
    private TextView  xj_road_name,pages_text;
    
    private ListView lv_content;
    
    /** 刷新 **/
    private PullToRefreshScrollView mPullScrollView;
    
    private LayoutInflater inflater;
    
    private MilestoneMonitorServiceProvider mServiceProvider;
    
    private final int  MSG_NOTICE = 0;
    private final int MSG_STACK = 3;
    
    private MessegeBarsAdapter adapter;
    
    /**
     * Shortcut grid entries, each a HashMap with keys icon, item, nums and fragment; processXJQK
     * rewrites nums at positions 0 and 1, so the order set in initBars matters.
     */
    private List<Object> list;
    
    /**
     * One "RoadName,RoadID" string per road, in the same order as viewlist, so a pager position
     * indexes both lists.
     */
    private List<String> roadidlist;
    
    /**
     * Pages of msg_viewpager, read directly by GuidePageAdapter and by sendDisaseRequest through
     * the page index.
     */
    private List<View> viewlist;
    
    /**
     * Pages of the vertical ticker, each a list of text lines; they are filled with fixed texts in
     * initzxdtData.
     */
    private List<List<String>> zxdtlist;
    
    /**
     * These record lists are cleared and refilled in place by the process methods, so an adapter
     * created on the first response keeps the same list instance and only needs
     * notifyDataSetChanged.
     */
    private List<RwdDetail> rwdlist;
    
    private List<MaintainDynamicInfo> sgzylist;
    
    private List<DiseaseSimpleInfoFromServer> zhqxlist;
    
    private List<TaskRoadDynamicCheckDynamicInfoFromServer> lklist;
    
    private List<TradeNews> dtlist;
    
    /**
     * Connectivity receiver; its filter gets CONNECTIVITY_ACTION and is registered in initContent.
     */
    NetReceiver     mReceiver = new NetReceiver();
    IntentFilter    mFilter   = new IntentFilter();
    
    private GuidePageAdapter guidAdapter=null;
    
    /**
     * Local drawables handed to the gallery alongside the banner URLs.
     */
    private int[] imageId = new int[] { R.drawable.img03,R.drawable.img05,R.drawable.img07 };
    /**
     * First three banner URLs shown by the gallery; a slot stays null when the stored list has no
     * non-empty entry there.
     */
    private String[] bannerList = new String[3];
    /**
     * All banner URLs from the last split or server response; positions 3 to 6 feed the four fixed
     * banner images.
     */
    private  String[] urlImageList;
    /**
     * Captions passed to the gallery with each start call.
     */
    private String[] txtViewpager = new String[] { "1", "2", "3", "4" };
    /**
     * Banner URLs from the most recent non-empty banner response, cleared before each refill.
     */
    private Set<String> banners = new HashSet<String>();
    
    private Toast quitToast;
    /**
     * Time in milliseconds of the back press that showed the quit toast; backPressed compares the
     * next press against it.
     */
    private long firstBackPressTime;
    
    /**
     * Most recent accepted location, from the last-known fix in initlatlng or either listener
     * callback; the team and around shortcuts and the milestone lookup read it.
     */
    private Location mLocation;
    
    private String mMilestoneNo = null;
    private MilestoneInfo mMilestoneInfo = null;
    private boolean enableAutoService = true;
    
    //上报任务事件接收器
    private TaskReplyInfoUploadEndReceiver  mTaskReplyInfoUploadEndReceiver = null;   
    
    /**
     * Moves the vertical pager one page per message; created in the constructor, so it runs on
     * that thread's looper rather than on the timer thread.
     */
    private Handler newhandler;
    
    //垂直滚动Viewpager和adapter
    private  VerticalViewPager  verticalpager;
    
    private VerticalAdapter gunnewAdapter;
    
    private Timer gunTimer;
    
    private TimerTask guntask;
    
    private String sessionid;
    /**
     * Next page for the ticker to show; reset to 0 once it reaches the adapter's count.
     */
    private int   gunIndex=0;
    
    /**
     * Scratch list rebuilt on each map click from the sgzy, zhqx and lk lists, then handed to the
     * map fragment.
     */
    private  List<Object> markerlist;
    
    /**
     * Disease thumbnails keyed by thumbnail URL, filled by download callbacks in sendDisaseRequest
     * and read when the same page is shown again.
     */
    private HashMap<String,Bitmap> imgCaches = new HashMap<String, Bitmap>();
    
    /**
     * Sets up every list and the ticker handler before any view exists, and copies the stored
     * banner URLs into bannerList so the gallery has something to show before the banner request
     * returns.
     */
    public TLMessegeCenterFragment() {
        super(R.layout.tl_main, null);
        list = new ArrayList<Object>();
        roadidlist = new ArrayList<String>();
        viewlist = new ArrayList<View>();
        zxdtlist = new ArrayList<List<String>>();
        rwdlist = new ArrayList<RwdDetail>();
        sgzylist = new ArrayList<MaintainDynamicInfo>();
        zhqxlist = new ArrayList<DiseaseSimpleInfoFromServer>();
        lklist = new ArrayList<TaskRoadDynamicCheckDynamicInfoFromServer>();
        dtlist = new ArrayList<TradeNews>();
        markerlist = new ArrayList<Object>();
        
        //最新动态轮换显示
        newhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // With count n, ticks set pages 0, 1, ... n-1, then the reset branch sets 0, and
                // the next tick sets 0 again before moving to 1. Page 0 is therefore set on two
                // ticks in a row.
                if (gunIndex < gunnewAdapter.getCount()) {
                    verticalpager.setCurrentItem(gunIndex);
                    gunIndex++;
                } else {
                    gunIndex = 0;
                    verticalpager.setCurrentItem(gunIndex);
                }
            }
        };
       
        // The stored banners are one comma-joined string. For "a,,c" the split gives ["a","","c"],
        // so bannerList becomes [a, null, c], because empty entries are skipped and the slot keeps
        // its previous value.
        urlImageList = GlobalData.getInstance().getBanners().split(",");
        for(int i=0;i<3;i++){
            if(urlImageList.length>i){
                if(!"".equals(urlImageList[i])){
                    bannerList[i] = urlImageList[i];
                } 
            }
        }
        
        
    }
    
    /**
     * Hides the shared title bar and shows the bottom menu for this screen.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleBarVisibility(false);
        setBottomMenuVisibility(true);
    }
    
    /**
     * Registers the upload-end receiver here; it is unregistered in onDestroy, so the two calls
     * must stay paired.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //订阅 工作任务数据上传完成事件广播
        mTaskReplyInfoUploadEndReceiver = new TaskReplyInfoUploadEndReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CommonUploadTask.UPLOAD_DATA_RECORD_END");
        basicActivity.registerReceiver(mTaskReplyInfoUploadEndReceiver, intentFilter);
        
        // The session id is read once here and reused by every request built later; a session
        // change after creation is not picked up.
        sessionid = GlobalData.getInstance().getSessionID();
       
    }
    
    /**
     * Builds the whole screen and wires every listener. initzxdtData must run after verticalpager
     * is found, and initBars after bars is found, because both use those views directly.
     */
    @Override
    protected void initContent() {
        mlocationManager = getLocationManager();
        alpaout = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_out);
        alpain = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_in);
        
        roads = (Spinner) findViewByID(R.id.roads);
        // Spinner position 0 means "all roads": the listeners then use the global road id and send
        // no RoadInfo, while any other position uses the selected RoadInfo.
        roads.setAdapter(getMainRoadInfoSpinnerAdapter(R.layout.road_choose_spinner, roads));
        
        mPullScrollView = (PullToRefreshScrollView) findViewByID(R.id.mPullScrollView);
        mPullScrollView.setPullLoadEnabled(false);//不能加载更多
        mPullScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //初始化数据
                if(roads.getSelectedItemPosition()==0){
                    // Same branching as the spinner listener, so a pull refresh reloads exactly
                    // what the current selection shows, and it also restarts location updates
                    // through initlatlng.
                    SendRequestForgetAllDatas(GlobalData.getInstance().getRoadId(),null);
                    sendXxRequest("");
                }else{
                    RoadInfo info = (RoadInfo)roads.getSelectedItem();
                    // The single road id is wrapped as "('id')" for the home request; for id 42
                    // the RoadID field becomes ('42').
                    SendRequestForgetAllDatas("('"+info.getRoadID()+"')",info);
                    sendXxRequest(info.getRoadID());
                }
                // The spinner stays disabled until processXJQK handles the index 2 response, which
                // stops a second selection while requests are still pending.
                roads.setEnabled(false);
                initlatlng();
            }
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
               //不能加载更多
            }
        });
        // The inner ScrollView is the one to fill; the pull-to-refresh wrapper only adds the
        // refresh header around it.
        mScrollView = mPullScrollView.getRefreshableView();
        
        LayoutInflater.from(basicActivity);
        // Every findViewByID call below looks up views in this inflated layout, so the inflate and
        // addView must come before them.
        View v = LayoutInflater.from(basicActivity).inflate(
                R.layout.tl_messegecenter, null);
        mScrollView.addView(v);
        
        qweqweqweqwe = (LinearLayout) findViewByID(R.id.qweqweqweqwe);
        gallery = new MyPagerGalleryView(basicActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = basicActivity.getScreenWidth();
        // The height keeps a 3.75:1 width-to-height ratio; on a 1080 px wide screen it is 288 px
        // after the int cast.
        layoutParams.height = (int)(basicActivity.getScreenWidth()/3.75);   //宽高比为3.75：1
        gallery.setLayoutParams(layoutParams);
        gallery.setModel(1);
        
        // 获取焦点
        gallery.setFocusable(true);
        gallery.setFocusableInTouchMode(true);
        // 设置白色背景
        gallery.setBackgroundColor(getResources().getColor(R.color.white));
                    
        ovalLayout = (LinearLayout) findViewByID(R.id.ovalLayout1);
        adgallerytxt = (TextView) findViewByID(R.id.adgallerytxt);
        // doIsConnected repeats this start call with fresh banner URLs when the network comes back
        // or the server sends different banners.
        gallery.start(basicActivity, bannerList, imageId ,3000, ovalLayout,
                R.drawable.dot_focused, R.drawable.dot_normal, adgallerytxt,
                txtViewpager,null);
        
        qweqweqweqwe.addView(gallery);
        
        
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here but unregistered in onDestroy, so both must run once for each fragment
        // instance.
        basicActivity.registerReceiver(mReceiver, mFilter);
        
        topbar = (LinearLayout) findViewByID(R.id.topbar);
        
        bars = (GridView) findViewByID(R.id.bars);
        initBars();
        // Opens the fragment stored in the tapped grid entry, or shows a "coming soon" toast when
        // that entry holds an empty string.
        bars.setOnItemClickListener(new OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                @SuppressWarnings("unchecked")
                HashMap<String, Object> hashMap = (HashMap<String, Object>) list
                        .get(position);
                // A missing "fragment" value is null, which is not equal to "", so such entries
                // take this branch too and rely on the team/around rebuild below.
                if(!"".equals(hashMap.get("fragment"))){
                    Fragment fragment = (Fragment) hashMap.get("fragment");
                    // The team and around screens are rebuilt on every tap with the current
                    // mLocation, so they get the latest fix rather than the one from initBars;
                    // (0,0) is passed when there is no location yet.
                    if("团队".equals(hashMap.get("item").toString())){
                        if (mLocation != null) {
                            fragment = new TeamFragment(mLocation.getLongitude(),
                                    mLocation.getLatitude());
                        }else {
                            fragment = new TeamFragment(0,0);
                        }
                    }else  if("周边".equals(hashMap.get("item").toString())){
                        if (mLocation != null) {
                            fragment = new AroundFragment(mLocation.getLongitude(),
                                    mLocation.getLatitude());
                        }else {
                            fragment = new AroundFragment(0,0);
                        }
                    }
                    startFragment(fragment, true,
                            fragment.getClass().getName(),
                            "TLMessegeCenterFragment");
                }else{
                    Toast.makeText(basicActivity, "该功能尚在开发，敬请期待", Toast.LENGTH_SHORT).show();
                }
            }
        });
        
        // Starts location updates at first display, so mLocation and the milestone lookup can fill
        // in before the user does anything.
        initlatlng();
        
        msg_viewpager = (ViewPager) findViewByID(R.id.msg_viewpager);
        xj_road_name = (TextView) findViewByID(R.id.xj_road_name);
        pages_text = (TextView) findViewByID(R.id.pages_text);
        // On a page change, shows that road's name and position and loads its three latest disease
        // records into the page.
        msg_viewpager.setOnPageChangeListener(new OnPageChangeListener() {
            
            @Override
            public void onPageSelected(int arg0) {
                int vindex = arg0;
                // Guards against a page selected before roadidlist is filled, such as the
                // placeholder page shown when no roads came back.
                if(roadidlist.size()<=arg0){
                    return;
                }
                // Entries are "RoadName,RoadID", so "Ring,17" gives name "Ring" and id "17".
                String roaname = roadidlist.get(arg0).split(",")[0];
                String roadid = roadidlist.get(arg0).split(",")[1];
                if(roadidlist.size()>arg0){
                    xj_road_name.setText(roaname);
                }
                // Page numbers start at one: selecting position 1 of 3 roads shows "2 / 3".
                pages_text.setText((1+arg0)+" / "+roadidlist.size());
                // The page index doubles as the Volley request tag, so destroying that page
                // cancels its pending request.
                sendDisaseRequest(roadid,vindex);
            }
            
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
              
            }
            
            @Override
            public void onPageScrollStateChanged(int arg0) {
                
            }
        });
        
        //最新动态 垂直滚动ViewPager代码
        verticalpager = (VerticalViewPager) findViewByID(R.id.verticalpager);
       
        // Starts the ticker timer as soon as the screen is built; backPressed is the only place
        // shown that cancels it.
        initzxdtData();
        
        
        shigong_result_listview = (ListView) findViewByID(R.id.shigong_result_listview);
        // Type code 1 with the sgzy record at the tapped position; rows and sgzylist share indexes
        // because the adapter is built on that list.
        shigong_result_listview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                startFragment(
                        new Messege_detail_Fragment(1,sgzylist.get(position)),
                        true, "Messege_detail_Fragment",
                        "TLMessegeCenterFragment");
                
            }
        });
        
        xxby_lin = (LinearLayout) findViewByID(R.id.xxby_lin);
        xxby_view = findViewByID(R.id.xxby_view);
        gd_xiaoxiu = (TextView)findViewByID(R.id.gd_xiaoxiu);
        
        xiaoxiu_result_listview = (ListView)findViewByID(R.id.xiaoxiu_result_listview);
        // Type code 6 with the matching RwdDetail from rwdlist.
        xiaoxiu_result_listview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                    long arg3) {
                startFragment(
                        new Messege_detail_Fragment(6,rwdlist.get(position)),
                        true, "Messege_detail_Fragment",
                        "TLMessegeCenterFragment");
            }
        });
        
        
        zhqx_view = findViewByID(R.id.zhqx_view);
        zaihai_result_listview = (ListView)findViewByID(R.id.zaihai_result_listview);
        // Type code 5 with the matching zhqx record.
        zaihai_result_listview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                    long arg3) {
                startFragment(
                        new Messege_detail_Fragment(5,zhqxlist.get(position)),
                        true, "Messege_detail_Fragment",
                        "TLMessegeCenterFragment");
            }
        });
        
        lukuang_result_listview = (ListView)findViewByID(R.id.lukuang_result_listview);
        // Type code 2 with the matching lk record.
        lukuang_result_listview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                startFragment(
                        new Messege_detail_Fragment(2,lklist.get(position)),
                        true, "Messege_detail_Fragment",
                        "TLMessegeCenterFragment");
            }
        });
        
        dongtai_result_listview = (ListView)findViewByID(R.id.dongtai_result_listview);
        // News rows open the notice detail screen directly, with this fragment's request tag as
        // the back-stack tag.
        dongtai_result_listview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                    long arg3) {
                startFragment(new MessageCenterNoticeDrtaileFragment(dtlist.get(position)), true,
                        "MessageCenterNoticeDrtaileFragment", getRequestTag());
            }
        });
        
        gd_hydt = (TextView)findViewByID(R.id.gd_hydt);
        gd_hydt.setOnClickListener(this);
        
        searchEdit = (TextView) findViewByID(R.id.searchEdit);
        // Tapping the search field opens the complex query screen rather than taking text input.
        searchEdit.setOnTouchListener(sousuoTouch);
        
        banner1 = (ImageView)findViewByID(R.id.banner1);
        // The cast needs banner1's parent to be a LinearLayout in the layout file; the size uses
        // the same 3.75:1 rule as the gallery.
        LinearLayout.LayoutParams banner1Params =(LayoutParams) banner1.getLayoutParams();
        banner1Params.width = basicActivity.getScreenWidth();
        banner1Params.height = (int)(basicActivity.getScreenWidth()/3.75);   //宽高比为3.75：1
        banner1.setLayoutParams(banner1Params);
        banner1.setOnClickListener(this);
        
        banner2 = (ImageView)findViewByID(R.id.banner2);
        LinearLayout.LayoutParams banner2Params =(LayoutParams) banner2.getLayoutParams();
        banner2Params.width = basicActivity.getScreenWidth();
        banner2Params.height = (int)(basicActivity.getScreenWidth()/3.75);   //宽高比为3.75：1
        banner2.setLayoutParams(banner2Params);
        banner2.setOnClickListener(this);
        
        banner3 = (ImageView)findViewByID(R.id.banner3);
        LinearLayout.LayoutParams banner3Params =(LayoutParams) banner3.getLayoutParams();
        banner3Params.width = basicActivity.getScreenWidth();
        banner3Params.height = (int)(basicActivity.getScreenWidth()/3.75);   //宽高比为3.75：1
        banner3.setLayoutParams(banner3Params);
        banner3.setOnClickListener(this);
        
        banner4 = (ImageView)findViewByID(R.id.banner4);
        LinearLayout.LayoutParams banner4Params =(LayoutParams) banner4.getLayoutParams();
        banner4Params.width = basicActivity.getScreenWidth();
        banner4Params.height = (int)(basicActivity.getScreenWidth()/3.75);   //宽高比为3.75：1
        banner4.setLayoutParams(banner4Params);
        banner4.setOnClickListener(this);
        
        add_sg = (TextView)findViewByID(R.id.add_sg);
        add_sg.setOnClickListener(this);
        add_lukuang = (TextView)findViewByID(R.id.add_lukuang);
        add_lukuang.setOnClickListener(this);
        gd_sg = (TextView)findViewByID(R.id.gd_sg);
        gd_lukuang = (TextView)findViewByID(R.id.gd_lukuang);
        gd_zh = (TextView)findViewByID(R.id.gd_zh);
        gd_xj = (TextView)findViewByID(R.id.gd_xj);
        gd_xj.setOnClickListener(this);
        ditu_main = (ImageView)findViewByID(R.id.ditu_main);
        ditu_main.setOnClickListener(this);
        
        // A selection reloads all per-road sections and updates the search field: "全部内容" for
        // position 0, otherwise the road's name.
        roads.setOnItemSelectedListener(new OnItemSelectedListener() {
            
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                    long arg3) {
                if(position==0){
                    SendRequestForgetAllDatas(GlobalData.getInstance().getRoadId(),null);
                    sendXxRequest("");
                    searchEdit.setText("全部内容");
                }else{
                    RoadInfo info = (RoadInfo)roads.getSelectedItem();
                    searchEdit.setText(info.getRoadName());
                    SendRequestForgetAllDatas("('"+info.getRoadID()+"')",info);//TODO 是否需要加引号
                    sendXxRequest(info.getRoadID());
                }
                // Locked until processXJQK re-enables it, as in the pull refresh path.
                roads.setEnabled(false);
            }
            
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                
            }
        });
    }

    
    /**
     * Fills the ticker with four fixed pages of two lines each, then schedules the timer that
     * advances it.
     */
    private void initzxdtData(){
        List<String> dts1 = new ArrayList<String>();
        dts1.add("近三天天气情况：12-15℃ 13-17℃ 15-20℃");
        dts1.add("最新动态功能正在完善中，敬请期待...");
        zxdtlist.add(dts1);
        List<String> dts2 = new ArrayList<String>();
        dts2.add("5天后上报川高月报报表");
        dts2.add("10天后应进行桥梁经常检查");
        zxdtlist.add(dts2);
        List<String> dts3 = new ArrayList<String>();
        dts3.add("即将进入雨天气，请做好防滑");
        dts3.add("新版上线，及时提醒待办事宜");
        zxdtlist.add(dts3);
        List<String> dts4 = new ArrayList<String>();
        dts4.add("即将进入雨天气，请做好防滑");
        dts4.add("新版上线，及时提醒待办事宜");
        zxdtlist.add(dts4);
        
        gunnewAdapter = new VerticalAdapter(basicActivity, zxdtlist);
        verticalpager.setAdapter(gunnewAdapter);
        // Shows page 1 first; the first timer tick fires immediately and moves to page 0, because
        // gunIndex starts at 0.
        verticalpager.setCurrentItem(1);
        
        gunTimer = new Timer();
        
        guntask = new TimerTask() {
            
            @Override
            public void run() {
                newhandler.sendEmptyMessage(0);
            }
        };
        
        // A delay of 0 with period START_GUN_DATE means the first message is posted at once and
        // then one every 8000 ms.
        gunTimer.schedule(guntask, 0, START_GUN_DATE);
    }
    /**
     * 初始化bars
     */
    private void initBars() {
        // Cleared first, so calling initBars again rebuilds the grid instead of adding a second
        // set of entries.
        list.clear();
        HashMap<String, Object> map1 = new HashMap<String, Object>();
        map1.put("icon", R.drawable.tongzhi);
        map1.put("item", "通知");
        map1.put("nums", 0);
        // Target fragments are created up front and kept in the map; the click handler reuses
        // these instances except for the team and around entries.
        map1.put("fragment", new NewMessegeFragment(1, "通知公告"));
        
        HashMap<String, Object> map2 = new HashMap<String, Object>();
        map2.put("icon", R.drawable.renwu);
        map2.put("item", "任务");
        map2.put("nums", 0);
        map2.put("fragment", new NewMyTaskMessegeFragment());
        
        HashMap<String, Object> map3 = new HashMap<String, Object>();
        map3.put("icon", R.drawable.guanzhu);
        map3.put("item", "关注");
        map3.put("nums", 0);
        map3.put("fragment", new NewMessegeFragment(4,"重点关注(隐患点)"));
        
        HashMap<String, Object> map4 = new HashMap<String, Object>();
        map4.put("icon", R.drawable.tuandui);
        map4.put("item", "团队");
        map4.put("nums", 0);
        // Uses the location known at build time, falling back to (0,0) when there is none yet.
        if (mLocation != null) {
            map4.put("fragment", new TeamFragment(mLocation.getLongitude(),
                    mLocation.getLatitude()));
        }else {
            map4.put("fragment", new TeamFragment(0,0));
        }
        
        HashMap<String, Object> map5 = new HashMap<String, Object>();
        map5.put("icon", R.drawable.zhoubian);
        map5.put("item", "周边");
        map5.put("nums", 0);
        if (mLocation != null) {
            map4.put("fragment", new AroundFragment(mLocation.getLongitude(),
                    mLocation.getLatitude()));
        }else {
            map4.put("fragment", new AroundFragment(0,0));
        }
        
        HashMap<String, Object> map6 = new HashMap<String, Object>();
        map6.put("icon", R.drawable.binghaiicon);
        map6.put("item", "病害");
        map6.put("nums", 0);
        String rid = "";
        // rid is empty, so the fragment gets the title "巡查病害," with nothing after the comma; the
        // per-road pages in processXJQK append a road id at that point instead.
        map6.put("fragment", new NewMessegeFragment(8,"巡查病害,"+rid));
        
        HashMap<String, Object> map7 = new HashMap<String, Object>();
        map7.put("icon", R.drawable.zaihaiicon);
        map7.put("item", "灾害");
        map7.put("nums", 0);
        map7.put("fragment", new NewMessegeFragment(7,"灾害抢险"));

        HashMap<String, Object> map8 = new HashMap<String, Object>();
        map8.put("icon", R.drawable.lukuangicon);
        map8.put("item", "路况");
        map8.put("nums", 0);
        map8.put("fragment", new NewMessegeFragment(2,"路况动态"));
        
        HashMap<String, Object> map9 = new HashMap<String, Object>();
        map9.put("icon", R.drawable.shigongicon);
        map9.put("item", "施工");
        map9.put("nums", 0);
        map9.put("fragment", new NewMessegeFragment(3,"施工动态"));
        
        HashMap<String, Object> map10 = new HashMap<String, Object>();
        map10.put("icon", R.drawable.hangyedongtaiicon);
        map10.put("item", "资讯");
        map10.put("nums", 0);
        map10.put("fragment", new NewMessegeFragment(6,"行业动态"));
        
        // Insertion order is the grid order, and processXJQK relies on 通知 at index 0 and 任务 at
        // index 1.
        list.add(map1);
        list.add(map2);
        list.add(map3);
        list.add(map4);
        list.add(map5);
        list.add(map6);
        list.add(map7);
        list.add(map8);
        list.add(map9);
        list.add(map10);
        
        adapter = new MessegeBarsAdapter(HighwayApplication.getInstance(),
                basicActivity, list);
        bars.setAdapter(adapter);
        // The grid's height is set from its children after the adapter is attached, because it
        // sits inside the scroll view.
        ListViewUtil.setGridViewHeightBasedOnChildren(bars);
    }
    
    
   //调用发送病害请求
    private void sendDisaseRequest( String roadid ,final int  vindex) {
        // Fields of the per-road disease request; RoadID is the id from the "RoadName,RoadID"
        // entry of the selected page.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("SessionID", sessionid);
        map.put("DBName", "");
        map.put("UserID", basicActivity.getUserInfo().getUserID());
        map.put("Type",0);
        map.put("BHLYBS", 1);
        map.put("RoadID", roadid);
        // PageCount 3 matches the three image and title slots in each road page; any records past
        // the third would have no slot.
        map.put("PageCount", 3);
        map.put("PageIndex", 1);
        // The JSON map is Base64-encoded into the request body that CustomStringRequest sends.
        String requestBody = JsonUtils
                .toBase64(JsonUtils.toJson(map));
        CustomStringRequest request = new CustomStringRequest(
                ServerInfo.SERVER_DISEASE_LIST_SAP, requestBody,
                new Response.Listener<String>() {
                    
                    @Override
                    public void onResponse(String response) { 
                        try {
                            // The response body is expected to be a bare JSON array of disease
                            // records; other input throws and falls into the catch below.
                            JSONArray array = new JSONArray(response);
                            List<DiseaseSimpleInfoFromServer> dlist = new ArrayList<DiseaseSimpleInfoFromServer>();
                            for(int i =0;i<array.length();i++){
                                JSONObject jObject= array.getJSONObject(i);
                                DiseaseSimpleInfoFromServer disea = new DiseaseSimpleInfoFromServer();
                                disea.fromJson(jObject);
                                dlist.add(disea);
                            }
                            
                            // vindex is the page index captured when the request was sent, so
                            // results land in that page even if the user has swiped away since.
                            View view = viewlist.get(vindex);
                            ImageView imageView1 = (ImageView)view.findViewById(R.id.disi_img1);
                            TextView disi_title1 = (TextView)view.findViewById(R.id.disi_title1);
                            ImageView imageView2 = (ImageView)view.findViewById(R.id.disi_img2);
                            TextView disi_title2 = (TextView)view.findViewById(R.id.disi_title2);
                            ImageView imageView3= (ImageView)view.findViewById(R.id.disi_img3);
                            TextView disi_title3 = (TextView)view.findViewById(R.id.disi_title3);
                            // Slot 1 is filled only if there is at least one record; otherwise its
                            // title and image keep whatever they had.
                            if(dlist.size()>=1){
                                disi_title1.setText(dlist.get(0).getStartPosition()+"\r\n"+dlist.get(0).getDiseaseType() +" "+dlist.get(0).getDiseaseName());
                                List<String> urls = new ArrayList<String>();
                                urls.addAll(dlist.get(0).getPhotoURLs());
                                if(urls.size() > 0){
                                    // Only the first photo of a record is shown. A cached bitmap
                                    // is used directly, and otherwise a download is started for
                                    // the URL that Constants.changezhongThumbUrl returns.
                                    final String urlSmall = Constants.changezhongThumbUrl(urls.get(0));
                                    if(imgCaches.containsKey(urlSmall)){
                                        imageView1.setImageBitmap(imgCaches.get(urlSmall));
                                    }else{
                                        // Width is a third of the screen minus 10 px, so a 1080 px
                                        // screen asks for 350 px; height is taken from the
                                        // ImageView's layout params.
                                        new LazyImageLoader(basicActivity, imageView1, GlobalData.getInstance().getScreenWidth()/3 - 10, imageView1.getLayoutParams().height, true,new OnImageDownload() {    
                                            @Override    
                                            public void onDownloadSucc(Bitmap bitmap,String c_url,ImageView imageView) {   
                                                // Stores the bitmap under the thumbnail URL, so
                                                // returning to this page later reads it from
                                                // imgCaches without a new download.
                                                imgCaches.put(urlSmall, bitmap);
                                            }    
                                        }).execute(urlSmall);
                                    }
                                }else{
                                    // Records without photos show the default image.
                                    imageView1.setImageResource(R.drawable.imagedefaultxj);
                                }
                            }
                            // Same steps as slot 1, for the second record.
                            if(dlist.size()>=2){
                                disi_title2.setText(dlist.get(1).getStartPosition()+"\r\n"+dlist.get(1).getDiseaseType() +" "+dlist.get(1).getDiseaseName());
                                List<String> urls = new ArrayList<String>();
                                urls.addAll(dlist.get(1).getPhotoURLs());
                                if(urls.size() > 0){
                                    final String urlSmall = Constants.changezhongThumbUrl(urls.get(0));
                                    if(imgCaches.containsKey(urlSmall)){
                                        imageView2.setImageBitmap(imgCaches.get(urlSmall));
                                    }else{
                                        new LazyImageLoader(basicActivity, imageView2, GlobalData.getInstance().getScreenWidth()/3 - 10, imageView2.getLayoutParams().height, true,new OnImageDownload() {    
                                            @Override    
                                            public void onDownloadSucc(Bitmap bitmap,String c_url,ImageView imageView) {   
                                                imgCaches.put(urlSmall, bitmap);
                                            }    
                                        }).execute(urlSmall);
                                    }
                                }else{
                                    imageView2.setImageResource(R.drawable.imagedefaultxj);
                                }
                            }
                            // Same steps for the third record, the last one that PageCount 3
                            // allows.
                            if(dlist.size()>=3){
                                disi_title3.setText(dlist.get(2).getStartPosition()+"\r\n"+dlist.get(2).getDiseaseType() +" "+dlist.get(2).getDiseaseName());
                                List<String> urls = new ArrayList<String>();
                                urls.addAll(dlist.get(2).getPhotoURLs());
                                if(urls.size() > 0){
                                    final String urlSmall = Constants.changezhongThumbUrl(urls.get(0));
                                    if(imgCaches.containsKey(urlSmall)){
                                        imageView3.setImageBitmap(imgCaches.get(urlSmall));
                                    }else{
                                        new LazyImageLoader(basicActivity, imageView3, GlobalData.getInstance().getScreenWidth()/3 - 10, imageView3.getLayoutParams().height, true,new OnImageDownload() {    
                                            @Override    
                                            public void onDownloadSucc(Bitmap bitmap,String c_url,ImageView imageView) {   
                                                imgCaches.put(urlSmall, bitmap);
                                            }    
                                        }).execute(urlSmall);
                                    }
                                    
                                }else{
                                    imageView3.setImageResource(R.drawable.imagedefaultxj);
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or view failure stops here, leaving the remaining slots
                            // unchanged.
                            e.printStackTrace();
                        }
                        
                    }
                }, new Response.ErrorListener() {
                    
                    // Network errors are ignored, and the page keeps its previous contents.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //网络错误   
                    }
                });
        // Queued with the page index as tag, which GuidePageAdapter.destroyItem uses to cancel it.
        ApiClient.getInstance().addRequest(vindex,request);
    }
    
    
    /**
     * Sends requests 2 to 5 for the chosen road. roadID only feeds request 2; the other three
     * filter by info and have no road filter when info is null (the "all roads" choice).
     */
    private void SendRequestForgetAllDatas(String roadID,RoadInfo info) {
        
        // Every request below checks isBound: before the provider is bound it is parked with
        // addToPenddingRequests, afterwards it runs at once.
        OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
        
        try {
            OBHttpRequest mrequest = new OBHttpRequest();
            mrequest.setLoopBack(false);
            mrequest.setMethodType(HttpMethod.POST);
            mrequest.setServerURL(ServerInfo.SERVER_GET_TLHome);
            Bundle mparams = new Bundle();
            // Index 2 routes the reply to processXJQK, which also updates the grid counts and
            // starts the first page's disease fetch.
            mparams.putInt("index", 2);
            mrequest.setRequestParams(mparams);
            JSONObject jObject = new JSONObject();
            jObject.put("SessionID", sessionid);
            jObject.put("DBName", "");
            Calendar calendar = Calendar.getInstance();
            // D is the date one month before now, formatted with Constants.dDateFormat.
            calendar.add(Calendar.MONTH, -1);//一个月
            jObject.put("UserID",basicActivity.getUserInfo().getUserID());
            jObject.put("D",
                    Constants.dDateFormat.format(calendar.getTime()));
            jObject.put("RoadID", roadID);
            mrequest.setJsonString(jObject.toString());
            
            if (!provider.isBound()) {
                provider.addToPenddingRequests(mrequest);
            } else {
                provider.excuteHttpRequest(mrequest, true,
                        false);
            }
            
            OBHttpRequest sgzyrequest = new OBHttpRequest();
            sgzyrequest.setLoopBack(false);
            sgzyrequest.setMethodType(HttpMethod.POST);
            sgzyrequest.setServerURL(ServerInfo.SERVER_MAINTAIN_LIST_SAP);
            Bundle sgzyparams = new Bundle();
            // Index 3 routes the reply to processSGZY.
            sgzyparams.putInt("index", 3);
            sgzyrequest.setRequestParams(sgzyparams);
            JSONObject sjObject = new JSONObject();
            sjObject.put("SessionID", sessionid);
            sjObject.put("DBName", "");
            sjObject.put("UserID",basicActivity.getUserInfo().getUserID());
            // The road name is sent only when a specific road is chosen.
            if (info!=null){
                sjObject.put("RoadName", info.getRoadName());
            }
            // Here D is a number rather than a date: 60, which the trailing comment marks as a
            // count of days.
            sjObject.put("D",
                    60);  //几天之内     
            sjObject.put("PageIndex", 1);
            sjObject.put("PageCount", 10);
            sgzyrequest.setJsonString(sjObject.toString());
            
            if (!provider.isBound()) {
                provider.addToPenddingRequests(sgzyrequest);
            } else {
                provider.excuteHttpRequest(sgzyrequest, true,
                        false);
            }
            
            
            //请求病害数据
            OBHttpRequest diseaserequest  = new OBHttpRequest();
            diseaserequest.setLoopBack(false);
            diseaserequest.setMethodType(HttpMethod.POST);
            diseaserequest.setServerURL(ServerInfo.SERVER_DISEASE_LIST_SAP);
            Bundle diseaseparams = new Bundle();
            // Index 4 routes the reply to processZHQX.
            diseaseparams.putInt("index", 4);
            diseaserequest.setRequestParams(diseaseparams);
            JSONObject djObject = new JSONObject();
            djObject.put("SessionID", sessionid);
            djObject.put("DBName", "");
            djObject.put("UserID",basicActivity.getUserInfo().getUserID());
            djObject.put("Type",0);
            if (info!=null){
                djObject.put("RoadID", info.getRoadID());
            }
            // BHLYBS is 0 here, while the per-page request in sendDisaseRequest sends 1.
            djObject.put("BHLYBS",0);
            djObject.put("PageIndex", 1);
            djObject.put("PageCount", 10);
            diseaserequest.setJsonString(djObject.toString());
            
            if (!provider.isBound()) {
                provider.addToPenddingRequests(diseaserequest);
            } else {
                provider.excuteHttpRequest(diseaserequest, true,
                        false);
            }
            
            
            //请求路况
            OBHttpRequest lkrequest = new OBHttpRequest();
            lkrequest.setLoopBack(false);
            lkrequest.setMethodType(HttpMethod.POST);
            lkrequest.setServerURL(ServerInfo.SERVER_TASK_ROAD_MAINTAIN_LIST_SAP);
            Bundle lkparams = new Bundle();
            // Index 5 routes the reply to processLK, which then sends the banner and news requests
            // through SendRequestOtherData.
            lkparams.putInt("index", 5);
            lkrequest.setRequestParams(lkparams);
            JSONObject ljObject = new JSONObject();
            ljObject.put("SessionID", sessionid);
            ljObject.put("DBName", "");
            ljObject.put("Type",2);
            
            Calendar cal = Calendar.getInstance();
            // StartTime is ten days before now.
            cal.add(Calendar.DATE, -10);
            ljObject.put("StartTime",Constants.dDateFormat.format(cal.getTime()));//取近10天
            if (info!=null){
                ljObject.put("RoadName", info.getRoadName());
            }
            
            ljObject.put("PageIndex", 1);
            ljObject.put("PageCount", 10); 
            lkrequest.setJsonString(ljObject.toString());
            
            if (!provider.isBound()) {
                provider.addToPenddingRequests(lkrequest);
            } else {
                provider.excuteHttpRequest(lkrequest, true,
                        false);
            }
            
            // Called after all four requests are handed over, so it runs before their replies
            // arrive.
            provider.hideWaitingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Reloads the four fixed banner images from urlImageList, then requests the banner list (index
     * 1) and the news list (index 6); it is reached from the index 5 response.
     */
    private void SendRequestOtherData(String roadID,RoadInfo info) {
        OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
        
        // Each banner is loaded only if the list is long enough: with five URLs, banner1 and
        // banner2 load entries 3 and 4, and banner3 and banner4 keep their current image.
        if(urlImageList.length>=4){
            new ImageLoader(basicActivity, banner1,banner1.getLayoutParams().width,banner1.getLayoutParams().height,false).execute(urlImageList[3]);
        }
        if(urlImageList.length>=5){
            new ImageLoader(basicActivity, banner2,banner2.getLayoutParams().width,banner2.getLayoutParams().height,false).execute(urlImageList[4]);
        }
        if(urlImageList.length>=6){
            new ImageLoader(basicActivity, banner3,banner3.getLayoutParams().width,banner3.getLayoutParams().height,false).execute(urlImageList[5]);
        }
        if(urlImageList.length>=7){
            new ImageLoader(basicActivity, banner4,banner4.getLayoutParams().width,banner4.getLayoutParams().height,false).execute(urlImageList[6]);
        }
        try {
            //获取轮播大图
            OBHttpRequest requestb = new OBHttpRequest();
            requestb.setLoopBack(false);
            requestb.setMethodType(HttpMethod.GET);
            requestb.setServerURL(ServerInfo.SERVER_GET_BANNER);
            Bundle paramsb = new Bundle();
            // Index 1 is a GET with no body; the reply carries the banner URLs in ResponseMsg.
            paramsb.putInt("index", 1);
            requestb.setRequestParams(paramsb);
            if (!provider.isBound()) {
                provider.addToPenddingRequests(requestb);
            } else {
                provider.excuteHttpRequest(requestb, true,
                        false);
            }
            //请求行业资讯
            OBHttpRequest drequest = new OBHttpRequest();
            drequest.setLoopBack(false);
            drequest.setMethodType(HttpMethod.POST);
            drequest.setServerURL(ServerInfo.SERVER_GET_DONGTAI);
            Bundle dparams = new Bundle();
            // Index 6 routes the reply to processHYDT.
            dparams.putInt("index", 6);
            drequest.setRequestParams(dparams);
            JSONObject dObject = new JSONObject();
            dObject.put("SessionID", sessionid);
            dObject.put("DBName", "");
            Calendar cals = Calendar.getInstance();
            // PubDate is 1000 days before now.
            cals.add(Calendar.DATE, -1000);
            dObject.put("PubDate",Constants.dDateFormat.format(cals.getTime()));
            dObject.put("PageIndex", 1);
            dObject.put("PageCount", 10);
            drequest.setJsonString(dObject.toString());
            if (!provider.isBound()) {
                provider.addToPenddingRequests(drequest);
            } else {
                provider.excuteHttpRequest(drequest, true,
                        false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
       
    }
    
    
    /**
     * Requests the xiaoxiu list (index 8) for the user's organisation, narrowed to one road when
     * roadID is not empty.
     */
    private void sendXxRequest( final String roadID ){
        OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
        //小修请求
        OBHttpRequest requestxx = new OBHttpRequest();
        requestxx.setLoopBack(false);
        requestxx.setMethodType(HttpMethod.POST);
        requestxx.setServerURL(ServerInfo.SERVER_GET_XIAOXIU);
        Bundle paramsxx = new Bundle();
        // Index 8 routes the reply to processXXBY.
        paramsxx.putInt("index", 8);
        requestxx.setRequestParams(paramsxx);
        JSONObject jObjectxx = new JSONObject();
        try {
            jObjectxx.put("SessionID", sessionid);
            jObjectxx.put("DBName", "");
            Calendar  calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -1);//一个月
            jObjectxx.put("OrgStrucCode", basicActivity.getUserInfo().getOrganStrucCode());
            // An empty roadID (the "all roads" choice) leaves RoadId out, so the server gets no
            // road filter.
            if(!"".equals(roadID)){
                jObjectxx.put("RoadId", roadID);
            }
            jObjectxx.put("PageIndex", 1);
            jObjectxx.put("PageCount", 10);
            requestxx.setJsonString(jObjectxx.toString());
            
            if (!provider.isBound()) {
                provider.addToPenddingRequests(requestxx);
            } else {
                provider.excuteHttpRequest(requestxx, true,
                        false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 网络状态发生改变时候调用方法
     */
    public class NetReceiver extends BroadcastReceiver {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            
            // Only connectivity actions are handled. Regaining a connection restarts the gallery
            // through doIsConnected; losing it shows a toast.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                boolean isConnected = NetUtils.isNetworkConnected(context);
                if (isConnected) {
                   doIsConnected();
                } else {
                    Toast.makeText(context, "请检查网络链接", Toast.LENGTH_LONG).show();
                }
                
            }
        }
    }
    /**
     * Restarts the banner gallery and sets its click targets. bannerList is refilled from
     * GlobalData only when its first slot is empty, so banners that are already set stay.
     */
    private void doIsConnected(){
        // Same parsing as the constructor, covering the case where the stored banner string was
        // empty at construction.
        if(bannerList[0]==null||"".equals(bannerList[0].trim())){
            urlImageList = GlobalData.getInstance().getBanners().split(",");
            for(int i=0;i<3;i++){
                if(urlImageList.length>i){
                    if(!"".equals(urlImageList[i])){
                        bannerList[i] = urlImageList[i];
                    } 
                }
            }
        }
        // Restarting with the current bannerList is how changed banner URLs reach the gallery.
        gallery.start(basicActivity, bannerList, imageId ,3000, ovalLayout,
                R.drawable.dot_focused, R.drawable.dot_normal, adgallerytxt,
                txtViewpager,null);
        // Each of the first three gallery positions opens a fixed web page in the system browser
        // through an ACTION_VIEW intent.
        gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
            
            @Override
            public void onItemClick(int curIndex) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url;
                switch (curIndex) {
                case 0:
                    content_url = Uri.parse("http://www.portal.example");
                    intent.setData(content_url);
                    startActivity(intent);
                    break;
                case 1:
                    content_url = Uri.parse("http://www.portal.example/forum/forum-39-1.html");
                    intent.setData(content_url);
                    startActivity(intent);
                    break;
                case 2:
                    content_url = Uri.parse("http://www.partner.example");
                    intent.setData(content_url);
                    startActivity(intent);
                    break;
                // Positions past 2 do nothing.
                default:
                    break;
                }
            }
        });
    }
    
    
    /**
     * Also used as the back-stack tag when opening several child fragments.
     */
    @Override
    protected String getRequestTag() {
        return "TLMessegeCenterFragment";
    }
    
    /**
     * Called with every reply from the shared provider. The "index" value set when the request was
     * built selects the handler: 1 banners, 2 to 5 per-road sections, 6 news, 7 location lookup, 8
     * xiaoxiu, 9 processZXDT.
     */
    @SuppressLint("NewApi")
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request,
            OBHttpResponse response) {
        DataResult dr = DataResult.DR_NORMAL_DATA;
        // Every reply ends the pull-to-refresh state, so the first of several parallel replies to
        // arrive closes it.
        mPullScrollView.onPullDownRefreshComplete();
        qweqweqweqwe.setFocusable(true);  
        qweqweqweqwe.setFocusableInTouchMode(true);  
        qweqweqweqwe.requestFocus();
        // A request built without "index" reads as 0 from the Bundle and matches no case, so dr
        // stays DR_NORMAL_DATA.
        int index = request.getRequestParams().getInt("index");
        try {
            switch (index) {
                //请求轮播大图
                case 1:
                    String responseMsg = response.getResponseData().getString(
                            "ResponseMsg");
                    // ResponseMsg holds a JSON array of banner URL strings; an empty array leaves
                    // every banner field as it was.
                    JSONArray array = new JSONArray(responseMsg);
                    if(array.length() > 0){
                        banners.clear();
                        String urls="";
                        // Replaced with a new array sized to the response, so positions 3 and up
                        // now match the server's order.
                        urlImageList = new String[array.length()];
                        for(int i=0;i<array.length();i++){
                            urlImageList[i] = array.getString(i);
                            banners.add(array.getString(i));
                            // Builds a comma-joined string with no trailing comma: [a, b, c]
                            // becomes "a,b,c", the same format the constructor splits.
                            urls = urls+ (i==array.length()-1?array.getString(i):(array.getString(i)+","));
                        }
                        // Stored globally, so a later fragment instance starts with these banners.
                        GlobalData.getInstance().setBanners(urls);
                        if(urlImageList.length>=4){
                            new ImageLoader(basicActivity, banner1,banner1.getLayoutParams().width,banner1.getLayoutParams().height,false).execute(urlImageList[3]);
                        }
                        if(urlImageList.length>=5){
                            new ImageLoader(basicActivity, banner2,banner2.getLayoutParams().width,banner2.getLayoutParams().height,false).execute(urlImageList[4]);
                        }
                        if(urlImageList.length>=6){
                            new ImageLoader(basicActivity, banner3,banner3.getLayoutParams().width,banner3.getLayoutParams().height,false).execute(urlImageList[5]);
                        }
                        if(urlImageList.length>=7){
                            new ImageLoader(basicActivity, banner4,banner4.getLayoutParams().width,banner4.getLayoutParams().height,false).execute(urlImageList[6]);
                        }
                        boolean isrefresh = false;
                        // Compares each of the first three slots with the new URL after trimming.
                        // With bannerList[1] = "x" and a new "y", the gallery cache for "x" is
                        // cleared and a refresh is flagged.
                        for(int i=0;i<3;i++){
                            if(urlImageList.length>i){
                                if (bannerList[i] == null || !bannerList[i].trim().equals(urlImageList[i].trim().trim())) {
                                    isrefresh = true;
                                    if (bannerList[i] != null) {
                                        gallery.clearOneCache(bannerList[i]);// 先清除缓存
                                    }
                                }
                                // The slot is overwritten whether or not it changed, so bannerList
                                // always ends up matching the response for positions 0 to 2.
                                bannerList[i] = urlImageList[i];
                            }
                        }
                        // The gallery is restarted only when at least one of the first three URLs
                        // differs.
                        if (isrefresh) {
                            doIsConnected();
                        }
                      }
                    break;
                //巡检情况  +发送病害信息请求
                case 2:
                   // After the roads are rebuilt, the first page's disease fetch is started here,
                   // since selecting page 0 in processXJQK may not fire onPageSelected.
                   dr = processXJQK(request,response);
                   if(roadidlist.size()>0){
                       sendDisaseRequest(roadidlist.get(0).split(",")[1],0);
                   }
                    break;
                //施工维养
                case 3:
                    dr = processSGZY(request,response);
                    break;
                //灾害情况
                case 4:
                    dr = processZHQX(request,response);
                    break;
                //路况数据
                case 5:
                    dr = processLK(request,response);
                    // The banner and news requests follow only the lk reply, so they go out once
                    // per reload, after the four per-road requests.
                    if(roads.getSelectedItemPosition()==0){
                        SendRequestOtherData(GlobalData.getInstance().getRoadId(),null);
                     }else {
                         RoadInfo info = (RoadInfo)roads.getSelectedItem();
                         SendRequestOtherData("('"+info.getRoadID()+"')",info);//TODO 是否需要加引号
                     }
                    break;
                //获取行业动态
                case 6:
                    dr = processHYDT(request, response);
                    break;
                case 7:
                    try {
                        responseMsg = response.getResponseData().getString(
                              "ResponseMsg");
                        JSONObject jsonObject = new JSONObject(responseMsg);
                        // The check is a substring search over the whole serialized object, so the
                        // Road branch wins whenever the text "Road" appears anywhere. A missing
                        // key makes getJSONObject throw, and the inner catch handles it.
                        if(jsonObject.toString().indexOf("Road")>-1){
                            JSONObject roadObject = jsonObject.getJSONObject("Road");
                            String stake = roadObject.getString("Stake");
                            String direction = roadObject.getString("RoadDirection");
                            String RoadName = roadObject.getString("RoadName");
                            String Roadid = roadObject.getString("Roadid");
                            searchEdit.setText(RoadName +" "+stake+" "+direction);
                            GlobalData.getInstance().setNowAddress(RoadName +" "+stake+" "+direction,RoadName);
                            // After one usable lookup both location sources are stopped, so the
                            // position is resolved once per location session until initlatlng runs
                            // again.
                            if (mlocationManager != null) {
                                mlocationManager.removeUpdates(locationListener);
                            }
                            mlocationManager = null;
                            if (mLocationManagerProxy != null) {
                                mLocationManagerProxy.removeUpdates(locationListener);
                                mLocationManagerProxy.destory();
                            }
                            mLocationManagerProxy = null;
                        }else if(jsonObject.toString().indexOf("Place")>-1){
                            JSONObject placeObject = jsonObject.getJSONObject("Place");             
                            String place = placeObject.getString("formatted_address");
                            searchEdit.setText(place);
                            if (mlocationManager != null) {
                                mlocationManager.removeUpdates(locationListener);
                            }
                            mlocationManager = null;
                            if (mLocationManagerProxy != null) {
                                mLocationManagerProxy.removeUpdates(locationListener);
                                mLocationManagerProxy.destory();
                            }
                            mLocationManagerProxy = null;
                        }
                        
                      
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // processXXBY's result is not assigned, so dr stays DR_NORMAL_DATA for this index.
                case 8:
                    processXXBY(request,response);
                    break;
                // processZXDT only logs the arrays, and its result is not assigned either.
                case 9:
                    processZXDT(request,response);
                    break;
            }
        } catch (JSONException e) {
            // Only JSON errors from the banner case reach here; the other cases catch their own.
            e.printStackTrace();
        }
        // The base class gets DR_EMPTY_DATA_RECORD only when the matching process method found no
        // result array.
        return dr;
    }
    
    /**
     * 解析巡检情况
     * 
     * @param request
     * @param response
     * @return
     */
    private DataResult processXJQK(OBHttpRequest request,OBHttpResponse response){
        DataResult dr = DataResult.DR_NORMAL_DATA;
        try {
            // Re-enables the spinner that the selection and refresh paths disabled, marking the
            // end of a reload cycle.
            roads.setEnabled(true);
            JSONArray jsonArray = getResultContent(response);
            // A null array is reported as empty, but the placeholder page below is also shown for
            // an array with no elements.
            if (jsonArray == null) {
                dr = DataResult.DR_EMPTY_DATA_RECORD;
            }
            // The pager's views and both parallel lists are cleared together, so positions stay
            // aligned when the new pages are added.
            msg_viewpager.removeAllViews();
            viewlist.clear();
            roadidlist.clear();
            if(jsonArray != null && jsonArray.length()>0){
                gd_xj.setVisibility(View.VISIBLE);
                for(int i =0;i<jsonArray.length();i++){
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Captured as final so the page's click handler opens that road's disease
                        // list.
                        final  String rid = jsonObject.getString("RoadID");
                        
                        View xjqk_child = LayoutInflater.from(basicActivity).inflate(R.layout.tl_xjqk_item, null);
                        TextView xj_roadname = (TextView)xjqk_child.findViewById(R.id.xj_roadname);
                        xj_roadname.setText(jsonObject.getString("RoadName"));
                        if(i==0){
                            xj_road_name.setText(jsonObject.getString("RoadName"));
                        }
                        // Written in the "RoadName,RoadID" form that onPageSelected and case 2
                        // split on the comma.
                        roadidlist.add(jsonObject.getString("RoadName")+","+rid);
                        TextView weideng_num = (TextView)xjqk_child.findViewById(R.id.weideng_num);
                        weideng_num.setText(jsonObject.getString("wxc"));
                        TextView weixia_num = (TextView)xjqk_child.findViewById(R.id.weixia_num);
                        weixia_num.setText(jsonObject.getString("wxd"));
                        TextView binghai_num = (TextView)xjqk_child.findViewById(R.id.binghai_num);
                        binghai_num.setText(jsonObject.getString("sg"));
                        
                        viewlist.add(xjqk_child);
                        // Tapping a road page opens the disease list with the road id appended to
                        // the title, the same form initBars uses with an empty id.
                        xjqk_child.setOnClickListener(new OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                startFragment(
                                        new NewMessegeFragment(8,"巡查病害,"+rid),
                                        true, "NewMessegeFragment",
                                        getRequestTag());
                            }
                        });
                        
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }else{
                // Without roads the "more" link is hidden and a single no-data page is shown;
                // roadidlist stays empty, so onPageSelected returns early for it.
                gd_xj.setVisibility(View.GONE);
                View xjqk_child = LayoutInflater.from(basicActivity).inflate(R.layout.tl_xjqk_nodata, null);
                viewlist.add(xjqk_child);
            }
            
            // tz and rw are counts for the 通知 and 任务 grid entries; only non-zero values are
            // written into nums.
            JSONObject json = new JSONObject(response.getResponseData()
                    .getString("ResponseMsg"));
            String tz = json.getString("tz");
            String rw = json.getString("rw");
            if(!"0".equals(tz)){
                @SuppressWarnings("unchecked")
                HashMap<String, Object> hashMap = (HashMap<String, Object>) list
                        .get(0);
                hashMap.put("nums", Integer.parseInt(tz));
                list.set(0, hashMap);
            }
            if(!"0".equals(rw)){
                @SuppressWarnings("unchecked")
                HashMap<String, Object> hashMap = (HashMap<String, Object>) list
                        .get(1);
                hashMap.put("nums", Integer.parseInt(rw));
                list.set(1, hashMap);
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        // The adapter is created once. Later reloads call notifyDataSetChanged, and because
        // getItemPosition returns POSITION_NONE every page is rebuilt.
        if(viewlist.size() > 0){
            if(guidAdapter== null){
                guidAdapter = new GuidePageAdapter();
                msg_viewpager.setAdapter(guidAdapter);
          }else{
              guidAdapter.notifyDataSetChanged();
          }
          msg_viewpager.setCurrentItem(0);
          pages_text.setText("1 / "+roadidlist.size());
        }
        
        return dr;
    }
    
   /**
    * Reads the result and weather arrays and only logs them; nothing on screen changes.
    */
   private DataResult processZXDT(OBHttpRequest request,OBHttpResponse response) {
       DataResult dr = DataResult.DR_NORMAL_DATA;
       JSONArray jsonArray = getResultContent(response);
       JSONArray weatherArray = getWeatherContent(response);
       
        Log.d(getRequestTag(), "最新动态"+jsonArray.toString());
        Log.d(getRequestTag(), "最新天气"+weatherArray.toString());
       
        return dr;
    }
   
    /**
     * 小修保养
     * @param request
     * @param response
     * @return
     */
    private DataResult processXXBY(OBHttpRequest request,OBHttpResponse response) {
        DataResult dr = DataResult.DR_NORMAL_DATA;
        JSONArray jsonArray = getResultContent(response);
        // A null or empty result hides the whole xiaoxiu section and turns the label into a grey
        // placeholder; otherwise the label opens the full list.
        if (jsonArray == null || jsonArray.length() <= 0) {
            gd_xiaoxiu.setText("暂无最新动态...");
            gd_xiaoxiu.setTextColor(getResources().getColor(R.color.tishiwenzi));
            xxby_lin.setVisibility(View.GONE);
        }else {
            xxby_lin.setVisibility(View.VISIBLE);
            gd_xiaoxiu.setText("更多内容...");
            gd_xiaoxiu.setTextColor(getResources().getColor(R.color.xjqk_weidengji_text));
            gd_xiaoxiu.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    startFragment(new NewMessegeFragment(9,"小修动态(任务单)"), true, "NewMessegeFragment", getRequestTag());
                }
            });
        }
        // An empty array still runs this branch, so the list is cleared to zero rows, while a null
        // array leaves the old rows and reports empty data.
        if (jsonArray != null) {
            rwdlist.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    RwdDetail rwdDetail = new RwdDetail();
                    rwdDetail.fromJson(jsonObject);
                    rwdlist.add(rwdDetail);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The adapter is built on rwdlist, so later refills only need notifyDataSetChanged.
            if(xxbyAdapter ==null){
                xxbyAdapter = new HomeXXBYAdapter(HighwayApplication.getInstance(),basicActivity,rwdlist);
                xiaoxiu_result_listview.setAdapter(xxbyAdapter);
            }else{
                xxbyAdapter.notifyDataSetChanged();
            }
            // Re-measured after each refill, since the list sits inside the scroll view and its
            // height has to follow the row count.
            ListViewUtil.setListViewHeightBasedOnChildren(xiaoxiu_result_listview,0);
        }else{
            dr = DataResult.DR_EMPTY_DATA_RECORD;
        }
        return dr;
    }
    /**
     * 施工作业
     * @param request
     * @param response
     * @return
     */
    private DataResult processSGZY(OBHttpRequest request,OBHttpResponse response){
        DataResult dr = DataResult.DR_NORMAL_DATA;
        JSONArray jsonArray = getResultContent(response);
        // Same pattern as processXXBY for the sgzy section, except the list itself stays visible
        // when empty and only the label changes.
        if(jsonArray == null || jsonArray.length() <= 0){
            gd_sg.setText("暂无最新动态...");
            gd_sg.setTextColor(getResources().getColor(R.color.tishiwenzi));
        }else {
            gd_sg.setText("更多内容...");
            gd_sg.setTextColor(getResources().getColor(R.color.sgzy_bg));
            gd_sg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startFragment( new NewMessegeFragment(3,"施工动态"), true, "NewMessegeFragment",
                            getRequestTag());
                }
            });
        }
        if (jsonArray != null) {
            sgzylist.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    MaintainDynamicInfo info = new MaintainDynamicInfo();
                    info.fromJson(jsonObject);
                    sgzylist.add(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(sgzyAdapter==null){
                sgzyAdapter = new HomeSgzyAdapter(HighwayApplication.getInstance(),basicActivity,sgzylist);
                shigong_result_listview.setAdapter(sgzyAdapter);
            }else{
                sgzyAdapter.notifyDataSetChanged();
            }
            ListViewUtil.setListViewHeightBasedOnChildren(shigong_result_listview,0);
        }else{
            dr = DataResult.DR_EMPTY_DATA_RECORD;
        }
        
        return  dr;
    }
    
    /**
     * 病害信息
     * @param request
     * @param response
     * @return
     */
    private DataResult processZHQX(OBHttpRequest request,OBHttpResponse response){
        DataResult dr = DataResult.DR_NORMAL_DATA;
        JSONArray jsonArray = getResultContent(response);
        if(jsonArray == null || jsonArray.length() <= 0){
            // An empty zhqx result hides both the section and banner3; a later non-empty result
            // shows them again.
            zhqx_view.setVisibility(View.GONE);
            banner3.setVisibility(View.GONE);
            gd_zh.setText("暂无最新动态...");
            gd_zh.setTextColor(getResources().getColor(R.color.tishiwenzi));
        }else{
            zhqx_view.setVisibility(View.VISIBLE);
            banner3.setVisibility(View.VISIBLE);
            gd_zh.setText("更多内容...");
            gd_zh.setTextColor(getResources().getColor(R.color.zhqx_bg));
            gd_zh.setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View v) {
                   startFragment( new NewMessegeFragment(7,"灾害抢险"), true, "NewMessegeFragment",
                           getRequestTag());
               }
           });
        }
        if (jsonArray != null) {
            zhqxlist.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    DiseaseSimpleInfoFromServer info = new DiseaseSimpleInfoFromServer();
                    info.fromJson(jsonObject);
                    zhqxlist.add(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(zhqxAdapter ==null){
                zhqxAdapter  = new HomeZhqxAdapter(HighwayApplication.getInstance(),basicActivity,zhqxlist,1);
                zaihai_result_listview.setAdapter(zhqxAdapter);
            }else{
                zhqxAdapter.notifyDataSetChanged();
            }
            ListViewUtil.setListViewHeightBasedOnChildren(zaihai_result_listview,0);
        }else{
            dr = DataResult.DR_EMPTY_DATA_RECORD;
        }
        
        return dr;
    }
    /**
     * 路况信息
     * @param request
     * @param response
     * @return
     */
    
    private DataResult processLK(OBHttpRequest request,OBHttpResponse response){
        DataResult dr = DataResult.DR_NORMAL_DATA;
        JSONArray jsonArray = getResultContent(response);
        // Same pattern for the lk section, with the lk colour on the "more" label.
        if(jsonArray == null || jsonArray.length() <= 0){
            gd_lukuang.setText("暂无最新动态...");
            gd_lukuang.setTextColor(getResources().getColor(R.color.tishiwenzi));
        }else {
            gd_lukuang.setText("更多内容...");
            gd_lukuang.setTextColor(getResources().getColor(R.color.lksj_bg));
            gd_lukuang.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startFragment(new NewMessegeFragment(2,"路况动态"), true, "NewMessegeFragment", getRequestTag());
                }
            });
        }
        if (jsonArray != null) {
            lklist.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    TaskRoadDynamicCheckDynamicInfoFromServer info = new TaskRoadDynamicCheckDynamicInfoFromServer();
                    info.fromJson(jsonObject);
                    lklist.add(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(lkAdapter ==null){
                lkAdapter  = new HomeZhqxAdapter(HighwayApplication.getInstance(),basicActivity,lklist,2);
                lukuang_result_listview.setAdapter(lkAdapter);
            }else{
                lkAdapter.notifyDataSetChanged();
            }
            ListViewUtil.setListViewHeightBasedOnChildren(lukuang_result_listview,0);
        }else{
            dr = DataResult.DR_EMPTY_DATA_RECORD;
        }
        
        return dr;
    }
    
    /**
     * 行业动态
     * @param request
     * @param response
     * @return
     */
    private DataResult processHYDT(OBHttpRequest request,OBHttpResponse response){
        DataResult dr = DataResult.DR_NORMAL_DATA;
        JSONArray jsonArray = getResultContent(response);
        // Unlike the other sections, the news list has no placeholder text; an empty array just
        // clears the rows.
        if (jsonArray != null) {
            dtlist.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    TradeNews tradeNews = new TradeNews();
                    tradeNews.fromJson(jsonObject);
                    dtlist.add(tradeNews);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(dtAdapter ==null){
                dtAdapter  = new HomeZhqxAdapter(HighwayApplication.getInstance(),basicActivity,dtlist,3);
                dongtai_result_listview.setAdapter(dtAdapter);
            }else{
                dtAdapter.notifyDataSetChanged();
            }
            ListViewUtil.setListViewHeightBasedOnChildren(dongtai_result_listview,0);
        }else{
            dr = DataResult.DR_EMPTY_DATA_RECORD;
        }
        
        return dr;
        
    }
    
    // 点击搜索框进入综合查询
    private OnTouchListener sousuoTouch = new OnTouchListener() {
        
        // Fires on every touch event the view receives, not just a completed tap.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            startFragment(
                    new ComplexQueryFragment (), true,
                    "ComplexQueryFragment", "TLMessegeCenterFragment");
            // Returning false leaves the event unconsumed.
            return false;
        }
    };
    
    @Override
    public void onPause() {
        // Stops both location sources whenever the fragment is paused; initlatlng starts them
        // again on the next pull refresh.
        if (mlocationManager != null) {
            mlocationManager.removeUpdates(locationListener);
        }
        mlocationManager = null;
        if (mLocationManagerProxy != null) {
            mLocationManagerProxy.removeUpdates(locationListener);
            mLocationManagerProxy.destory();
        }
        mLocationManagerProxy = null;
        super.onPause();
    }
    
    @Override
    public void onDestroy() {
        // Unregisters the two receivers registered in initContent and onCreate, then releases
        // location sources that onPause may already have released.
        basicActivity.unregisterReceiver(mReceiver);
        basicActivity.unregisterReceiver(mTaskReplyInfoUploadEndReceiver);

        if (mlocationManager != null) {
            mlocationManager.removeUpdates(locationListener);
        }
        mlocationManager = null;
        if (mLocationManagerProxy != null) {
            mLocationManagerProxy.removeUpdates(locationListener);
            mLocationManagerProxy.destory();
        }
        mLocationManagerProxy = null;
        
        super.onDestroy();
    }
    
    @Override
    protected void backPressed() {
        // Implements press-back-twice-to-exit: the toast is created once and reused.
        if (quitToast == null) {
            quitToast = Toast.makeText(basicActivity, "再次点击返回键退出",
                    Toast.LENGTH_SHORT);
        }
        
        long currentTime = System.currentTimeMillis();
        
        // Presses at 10 000 ms and 11 500 ms are 1 500 ms apart, so the activity finishes; a
        // second press at 12 500 ms would be too late, showing the toast again and restarting the
        // window.
        if (currentTime - firstBackPressTime < 2000) {
            quitToast.cancel();
             // Cancels the ticker timer before finishing, so it does not keep posting to
             // newhandler.
             if (gunTimer!=null) {
                 gunTimer.cancel();
                 gunTimer.purge();
            }
            basicActivity.finish();
        } else {
            quitToast.show();
            firstBackPressTime = currentTime;
        }
    }
    
    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch covers only this screen's own ids.
        super.onClick(v);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url;
        switch (v.getId()) {
        case R.id.gd_hydt:
            startFragment( new NewMessegeFragment(6,"行业动态"), true, "NewMessegeFragment",
                    getRequestTag());
            break;
        case R.id.add_lukuang:
            startFragment(new TaskRoadMaintainAddOrUpdateFragment(null, 2), true, "TaskRoadMaintainAddOrUpdateFragment", getRequestTag());
            break;
        case R.id.ditu_main:
            // Rebuilt on each click from the current lists: 10 sgzy, 4 zhqx and 0 lk records give
            // 14 markers.
            markerlist.clear();
            markerlist.addAll(sgzylist);
            markerlist.addAll(zhqxlist);
            markerlist.addAll(lklist);
            
            startFragment(new TLMapMainFragment(markerlist),true,"TLMapMainFragment",getRequestTag());
            break;
        // The four banner images open fixed web pages through ACTION_VIEW, and these differ from
        // the gallery's targets in doIsConnected.
        case R.id.banner1:
            content_url = Uri.parse("http://www.portal.example/forum/forum-39-1.html");   
            intent.setData(content_url);
            startActivity(intent);
            break;
        case R.id.banner2:
            content_url = Uri.parse("http://www.portal.example/forum/forum.php?gid=38");    
            intent.setData(content_url);
            startActivity(intent);
            break;
        case R.id.banner3: 
            content_url = Uri.parse("http://www.portal.example/forum/forum.php?gid=1");    
            intent.setData(content_url);
            startActivity(intent);
            break;
        case R.id.banner4:
            content_url = Uri.parse("http://www.partner.example/index");   
            intent.setData(content_url);
            startActivity(intent);
            break;
        case R.id.add_sg:
            startFragment(new TaskRoadMaintainAddOrUpdateFragment(null, 1), true, "TaskRoadMaintainAddOrUpdateFragment", getRequestTag());
            break;
        case R.id.gd_xj:
            startFragment(new NewMessegeFragment(8,"巡查病害,"), true,  "NewMessegeFragment",  getRequestTag());
            break;
        }
    }
    
    /**
     * Platform location manager. It is set to null wherever updates stop, which is what makes
     * initlatlng fetch a fresh one.
     */
    private LocationManager  mlocationManager ;
    private void initlatlng() {
        // Reuses an existing manager, or fetches one if a stop left the field null.
        if (mlocationManager == null)
            mlocationManager = getLocationManager();
        // GPS is used when enabled, otherwise the network provider; either way updates come every
        // 3000 ms or 10 m.
        if (mlocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mlocationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, 3000L,
                    10.0F, locationListener);
            Location gpsloc = mlocationManager
                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // Seeds mLocation with the provider's last fix, so the shortcuts and map have a
            // position before any callback arrives.
            if (gpsloc != null) {
                mLocation = gpsloc;
            }
        } else if (mlocationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            mlocationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, 3000L,
                    10.0F, locationListener);
            Location gpsloc = mlocationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (gpsloc != null) {
                mLocation = gpsloc;
            }
        }
        //高德定位
        mLocationManagerProxy = LocationManagerProxy.getInstance(basicActivity);
        // The AMap source is also started on every call, asking for "lbs" updates every 20000 ms
        // or 10 m with GPS enabled, and sends them to the same listener.
        mLocationManagerProxy.requestLocationData("lbs", 20000, 10, locationListener);
        mLocationManagerProxy.setGpsEnable(true);  
    }
    
    /**
     * One listener serves both sources: platform fixes arrive through onLocationChanged(Location),
     * AMap fixes through onLocationChanged(AMapLocation).
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
        
        @Override
        public void onProviderEnabled(String provider) {
            
        }
        
        @Override
        public void onProviderDisabled(String provider) {
            
        }
        
        @Override
        public void onLocationChanged(Location location) {
            // Only fixes with positive longitude and latitude are accepted, which also drops zero
            // fixes.
            if (location.getLongitude() > 0 && location.getLatitude() > 0) {
                
                mLocation = location;
                
                // Publishes the latitude, longitude and a timestamp formatted with
                // Constants.lookDateFormat in GlobalData for other screens.
                GlobalData.getInstance().setNowLatLong(mLocation.getLatitude() + "", mLocation.getLongitude() + "", Constants.lookDateFormat.format(new Date()));
                
                AddTcpMsg addTcpMsg;
                try {
                    // Action "3" with user id, app version, longitude and latitude is turned into
                    // JSON bytes and broadcast to InputService.SENDMSG.
                    addTcpMsg =  new AddTcpMsg();
                    addTcpMsg.setAction("3");
                    addTcpMsg.setUserID(GlobalData.getInstance().getUserInfo().getUserID());
                    addTcpMsg.setAppVersion(Constants.appversion);
                    addTcpMsg.setJD(mLocation.getLongitude());
                    addTcpMsg.setWD(mLocation.getLatitude());
                    byte[] buffer = addTcpMsg.toJson().toString().getBytes();
                    Intent mIntent = new Intent("InputService.SENDMSG");
                    Bundle bundle = new Bundle();
    
                    bundle.putByteArray("msg", buffer);
    
                    mIntent.putExtras(bundle);
                    // The milestone lookup follows every accepted fix until its reply (index 7)
                    // stops both sources.
                    basicActivity.sendBroadcast(mIntent);
                    //根据经纬度获取里程信息
                    initialMilestoneInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        
        @Override
        public void onLocationChanged(AMapLocation location) {
            // AMap coordinates are converted from GCJ to WGS84 before the check, so both callbacks
            // store coordinates in the same system.
            Gps gps = PositionUtil.gcj_To_Gps84(location.getLatitude(),
                    location.getLongitude());
            
            if (gps.getWgLat() > 0 && gps.getWgLon() > 0) {
                
                // Stores the AMap fix object itself, overwriting its coordinates with the
                // converted ones; the broadcast that follows carries no app version.
                mLocation = location;
                mLocation.setLatitude(gps.getWgLat());
                mLocation.setLongitude(gps.getWgLon());
                
                GlobalData.getInstance().setNowLatLong(mLocation.getLatitude() + "", mLocation.getLongitude() + "", Constants.lookDateFormat.format(new Date()));
    
                AddTcpMsg addTcpMsg;
                try {
                    addTcpMsg = new AddTcpMsg();
                    addTcpMsg.setAction("3");
                    addTcpMsg.setUserID(GlobalData.getInstance().getUserInfo().getUserID());
                    addTcpMsg.setJD(mLocation.getLongitude());
                    addTcpMsg.setWD(mLocation.getLatitude());
                    byte[] buffer = addTcpMsg.toJson().toString().getBytes();
                    Intent mIntent = new Intent("InputService.SENDMSG");
                    Bundle bundle = new Bundle();
    
                    bundle.putByteArray("msg", buffer);
    
                    mIntent.putExtras(bundle);
                    basicActivity.sendBroadcast(mIntent);
                    //根据经纬度获取里程信息
                    initialMilestoneInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    
    
    /**
     * 根据坐标从服务器获取里程信息
     */
    public void initialMilestoneInfo() {
        // Posts the current coordinates as jd/wd strings (index 7); case 7 then shows the road,
        // stake and direction or a formatted address.
        if (mLocation != null) {
            try {
                OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
                
                OBHttpRequest request = new OBHttpRequest();
                request.setLoopBack(false);
                request.setMethodType(HttpMethod.POST);
                request.setServerURL(ServerInfo.SERVER_LOCATION_QUERY_JDWD);
                Bundle params = new Bundle();
                params.putInt("index", 7);
                request.setRequestParams(params);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("jd", mLocation.getLongitude() + "");
                jsonObject.put("wd", mLocation.getLatitude() + "");
                request.setJsonString(jsonObject.toString());
                
                if (!provider.isBound()) {
                    provider.addToPenddingRequests(request);
                } else {
                    provider.excuteHttpRequest(request, true,
                            false);
                }
                
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        } else {
            // Without a location the lookup is skipped, a toast is shown and both location sources
            // are stopped.
            Toast.makeText(basicActivity, "GPS未正常获取数据", Toast.LENGTH_SHORT).show();
            if (mlocationManager != null) {
                mlocationManager.removeUpdates(locationListener);
            }
            mlocationManager = null;
            if (mLocationManagerProxy != null) {
                mLocationManagerProxy.removeUpdates(locationListener);
                mLocationManagerProxy.destory();
            }
            mLocationManagerProxy = null;
        }
    }
    /**
     * Pages the views in viewlist directly, so that list must change only together with
     * notifyDataSetChanged.
     */
    class  GuidePageAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return viewlist.size();
        }
        
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
        
        /**
         * POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, which
         * processXJQK needs after replacing viewlist.
         */
        @Override
        public int getItemPosition(Object object) {
            //返回POSITION_NONE以便刷新
            return POSITION_NONE;
        }
        
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            int ct = ((ViewPager)arg0).getChildCount();
            // Cancels the Volley requests tagged with this page index before removing its view, so
            // a late disease reply is not sent to a page that has been torn down.
            ApiClient.getInstance().cancelAllRequest(arg1);
            ((ViewPager) arg0).removeView(viewlist.get(arg1));
        }

        /**
         * Adds the stored view itself and returns it as the key that isViewFromObject compares by
         * identity.
         */
        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(viewlist.get(arg1));
            return viewlist.get(arg1);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
            
        }
        
        /**
         * No pager state is saved or restored.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
        
        @Override
        public void startUpdate(View arg0) {

            
        }
        
        @Override
        public void finishUpdate(View arg0) {

            
        }

       
    }
    
 // 接收后来上报离线事件
    public class TaskReplyInfoUploadEndReceiver extends BroadcastReceiver {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Handles upload-end broadcasts. A negative UploadResult shows nothing, and otherwise
            // a toast with the message and record count appears only for table
            // T_Project_WXRWD_Master.
            if (action.equals("CommonUploadTask.UPLOAD_DATA_RECORD_END")) {
                Bundle bundle = intent.getExtras();
                if(bundle != null){
                    String tableName = bundle.getString("TableName");
                    int uploadResult = bundle.getInt("UploadResult");
                    String uploadErrorMsg = bundle.getString("UploadErrorMsg");
                    int successUploadCount = bundle.getInt("SuccessUploadCount", 0);
                    // Failed uploads fall into this empty branch.
                    if (uploadResult < 0) {
                        
                    } else {
                        if (tableName.equals("T_Project_WXRWD_Master")) {
                            Toast.makeText(context, uploadErrorMsg + "\n操作记录数量：" + successUploadCount, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }
    
    
    
}
