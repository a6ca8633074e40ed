/*
 * Shows road-maintenance points of several categories on an AMap map and lets the user filter them
 * by road, by time span and by category. The filter widgets update shared state (searchRoadInfo,
 * dateStr, xmType) and call refreshRequest. Its send methods post JSON requests tagged with an
 * "index" in their params, and ParserAndProcessData routes each response by that index to a parser
 * that turns rows into hidden markers in a per-category list. changeMarkerList then shows the
 * current category's markers and fits the camera to the shared LatLngBounds.Builder, which every
 * new marker position feeds. Tapping a marker opens a custom info window rendered from the object
 * attached to it, and a LocationSource drives the my-location layer from an AMapLocationClient and
 * keeps the latest converted fix.
 */
package com.welberel.highway2.app.feature.unable;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.Messege_detail_Fragment;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.officework.conserve.task.TaskRoadDynamicCheckDynamicInfoFromServer;
import com.welberel.highway2.app.feature.tabulatedata.hiddendanger.EmphasesServer;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.DiseaseSimpleInfoFromServer;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.gps.PositionUtil;
import com.welberel.highway2.app.widgt.MapTabImgItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own info-window adapter, map-click listener and info-window click listener, and
 * setUpMap registers it for each of these. Requests go through the provider from the base
 * fragment, and their responses come back through ParserAndProcessData.
 */
public class TLMapMainFragment extends OBHttpCommFragement implements AMap.OnInfoWindowClickListener,
        AMap.InfoWindowAdapter, AMap.OnMapClickListener, AMap.OnMyLocationChangeListener {
    /**
     * Obtained from the MapView in initContent. The null check there keeps the camera reset and
     * listener wiring from running a second time.
     */
    private AMap aMap;
    private MapView map;
    private LoadingDialog loadingDialog;
    private LinearLayout search_lin2, choose_road_lin, ch_date_lin;
    private TextView close_choose_road;
    private TextView choose_road_txt;
    private ListView roads_listview;
    private EditText search_road_edit;
    private SeekBar choose_date_seekbar;
    private LayoutInflater inflater;
    /**
     * Accumulates every position that initObjectToMarker includes after setUpMap creates it. Each
     * camera fit builds its bounds from this builder, so the bounds span all markers created so
     * far, including hidden ones and those of other categories.
     */
    LatLngBounds.Builder builder;
    LatLngBounds bounds;
    /**
     * Kept from onActivityCreated so initContent can pass it to MapView.onCreate.
     */
    private Bundle savedInstanceState;
    /**
     * Road filter chosen in the road list; null means all roads. With null, most send methods omit
     * their road parameter, while the hazard request falls back to the user's own road id.
     */
    private RoadInfo searchRoadInfo;
    /**
     * Markers passed to the constructor. addMarker casts every element to Marker, so callers must
     * supply Marker objects. changeMarkerList re-shows this list at the end of every call.
     */
    private List<Object> markerlist = new ArrayList<Object>();
    /**
     * One list per category, each filled by a response parser with hidden markers: yujing for
     * xmType 1, zaihai 2, binghai 3, xiaoxiu 4, shigong 5, lukuang 6 and yinhuandian 7.
     * onSelectedListener reads their sizes to decide between reusing markers and refetching.
     */
    private List<Object> yujingMarkerlist = new ArrayList<Object>();
    private List<Object> zaihaiMarkerlist = new ArrayList<Object>();
    private List<Object> binghaiMarkerlist = new ArrayList<Object>();
    private List<Object> xiaoxiuMarkerlist = new ArrayList<Object>();
    private List<Object> shigongMarkerlist = new ArrayList<Object>();
    private List<Object> lukuangMarkerlist = new ArrayList<Object>();
    private List<Object> yinhuandianMarkerlist = new ArrayList<Object>();
    /**
     * Set by marker taps and by initObjectToMarker, which stores the last record marker it
     * created. onMapClick hides this marker's info window.
     */
    private Marker currentMarker = null;//当前点击的标记
    /**
     * Ids of the category tabs. initContent attaches onSelectedListener to each, so every id must
     * resolve to a MapTabImgItem in the layout.
     */
    private int[] tabItemIDs = {R.id.xiangmu_all, R.id.xiangmu_yujing, R.id.xiangmu_zaihai,
            R.id.xiangmu_binghai, R.id.xiangmu_xiaoxiu, R.id.xiangmu_zhuanxiang,
            R.id.xiangmu_lukuang, R.id.xiangmu_yinhuandian
    };
    private TextView msg_num_txt, choose_date_txt;
    private Toast quitToast;//消息
    private long firstBackPressTime;
    /**
     * Latest fix from locationListener after conversion with gcj_To_Gps84. It is only replaced
     * when both converted coordinates are positive.
     */
    private Location mCurrentLocation;//当前定位信息
    /**
     * Time-span code set by the seek bar: empty for the default page, otherwise a day count of
     * "1", "3", "7" or "30". getfinddate turns it into a start date, and sendShigong sends it as a
     * number.
     */
    private String dateStr = "";//参数 时间
    private String sessionid;
    private Animation pulldown, pullup, slide_down_out, slide_up_in, alpazoomCenter, alpazoomExit;
    /**
     * Page size sent when neither a road nor a time span is chosen. This matches the seek bar's
     * default label, which promises the latest 50 entries.
     */
    private int PAGE_COUNT = 50;
    private Marker myLocationMarker = null;
    /**
     * Rebuilt on every warning request as a one-element array holding a province name.
     */
    private JSONArray jArraycity;

    /**
     * Uses the shared layout and no marker list, so markerlist stays the empty list from its
     * initializer.
     */
    public TLMapMainFragment() {
        super(R.layout.map_road_check_fragment, null);
    }

    /**
     * A null argument keeps the empty initial list. A non-null list is stored by reference, so
     * later changes made by the caller are seen here.
     */
    public TLMapMainFragment(List<Object> markerList) {
        super(R.layout.map_road_check_fragment, null);
        if (markerList != null) {
            this.markerlist = markerList;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once when the fragment is created and reused as SessionID in every request body.
        sessionid = GlobalData.getInstance().getSessionID();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("地图查询");
        // Stored so that initContent can hand it to MapView.onCreate.
        this.savedInstanceState = savedInstanceState;
        setOnNavigationButtonClickListener(null);
        Log.e(getRequestTag(), "onActivityCreated");
    }

    /**
     * Loads the animations, then wires the road list, search box, category tabs and time-span seek
     * bar, and finally sets up the map once. The loading dialog receives the provider and this
     * fragment's request tag through setcanclHttpPost.
     */
    protected void initContent() {
        alpazoomCenter = AnimationUtils.loadAnimation(basicActivity, R.anim.zoom_enter);
        alpazoomExit = AnimationUtils.loadAnimation(basicActivity, R.anim.zoom_exit);
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        pulldown = AnimationUtils.loadAnimation(basicActivity, R.anim.menu_down);
        pullup = AnimationUtils.loadAnimation(basicActivity, R.anim.menu_up);
        slide_down_out = AnimationUtils.loadAnimation(basicActivity, R.anim.slide_down_out);
        slide_up_in = AnimationUtils.loadAnimation(basicActivity, R.anim.push_up_in);
        inflater = basicActivity.getLayoutInflater();
        search_lin2 = (LinearLayout) findViewByID(R.id.search_lin2);
        choose_road_lin = (LinearLayout) findViewByID(R.id.choose_road_lin);
        choose_road_lin.setOnClickListener(clickListener);
        close_choose_road = (TextView) findViewByID(R.id.close_choose_road);
        roads_listview = (ListView) findViewByID(R.id.roads_listview);
        // An empty filter string lists every road.
        roads_listview.setAdapter(getMainRoadInfoSpinnerAdapter(R.layout.road_choose_spinner, ""));
        roads_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Row 0 stands for all roads and clears the filter, while any other row's RoadInfo
            // becomes the filter. Either way the active category is requested again and the
            // chooser slides away.
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                msg_num_txt.setText("");
                if (position == 0) {
                    searchRoadInfo = null;
                    choose_road_txt.setText("->所有路线");
                } else {
                    RoadInfo r = (RoadInfo) roads_listview.getAdapter().getItem(position);
                    searchRoadInfo = r;
                    choose_road_txt.setText("->" + r.getRoadName());
                }
                refreshRequest();
                choose_road_lin.setVisibility(View.GONE);
                choose_road_lin.startAnimation(slide_down_out);
            }

        });
        search_road_edit = (EditText) findViewByID(R.id.search_road_edit);
        search_road_edit.addTextChangedListener(new TextWatcher() {//添加编辑框监听
            // Rebuilds the adapter on each keystroke with a like filter on RoadName. A blank or
            // whitespace-only box restores the full list.
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Log.e(getRequestTag(), s + "onTextChanged" + search_road_edit.getText());
                if (!"".equals(search_road_edit.getText().toString().trim())) {
                    // 转义单引号，避免破坏查询条件
                    String keyword = search_road_edit.getText().toString().trim().replace("'", "''");
                    // Example: typing O'Neil gives the keyword O''Neil and the filter RoadName
                    // like '%O''Neil%'.
                    roads_listview.setAdapter(getMainRoadInfoSpinnerAdapter(R.layout.road_choose_spinner, "RoadName like '%" + keyword + "%'"));
                } else {
                    roads_listview.setAdapter(getMainRoadInfoSpinnerAdapter(R.layout.road_choose_spinner, ""));
                }
            }

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

        });
        // Each tab reports its toggles to onSelectedListener together with its label text, and the
        // listener derives the category from that label.
        for (int i : tabItemIDs) {
            ((MapTabImgItem) findViewByID(i)).setOnSelectedListener(onSelectedListener);
        }
        ch_date_lin = (LinearLayout) findViewByID(R.id.ch_date_lin);
        choose_date_seekbar = (SeekBar) findViewByID(R.id.choose_date_seekbar);
        choose_date_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekbar, int progress,
                                          boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekbar) {

            }

            // Snaps the thumb to the nearest of five stops (0, 25, 50, 75, 100) and maps that stop
            // to a day count. For example, releasing at 40 snaps to 50 and sets dateStr to "3".
            // Only releasing the thumb triggers a request; progress changes while dragging do not.
            public void onStopTrackingTouch(SeekBar seekbar) {
                int progress = seekbar.getProgress();
                if (progress < 13) {
                    seekbar.setProgress(0);
                    dateStr = "";
                    choose_date_txt.setText("->默认（近50条）");
                } else if (progress >= 13 && progress < 38) {
                    seekbar.setProgress(25);
                    dateStr = "1";
                    choose_date_txt.setText("->当天");
                } else if (progress >= 38 && progress < 63) {
                    seekbar.setProgress(50);
                    dateStr = "3";
                    choose_date_txt.setText("->近三天");
                } else if (progress >= 63 && progress < 88) {
                    seekbar.setProgress(75);
                    dateStr = "7";
                    choose_date_txt.setText("->近一周");
                } else if (progress >= 88) {
                    seekbar.setProgress(100);
                    dateStr = "30";
                    choose_date_txt.setText("->近一月");
                }
                // Re-requests only the active category (xmType) with the new span.
                refreshRequest();
            }
        });
        msg_num_txt = (TextView) findViewByID(R.id.msg_num_txt);
        choose_road_txt = (TextView) findViewByID(R.id.choose_road_txt);
        choose_date_txt = (TextView) findViewByID(R.id.choose_date_txt);
        // Shows the search bar and road chooser with their slide animations 200 ms after setup
        // rather than immediately.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                search_lin2.setVisibility(View.VISIBLE);
                search_lin2.startAnimation(pulldown);
                choose_road_lin.setVisibility(View.VISIBLE);
                choose_road_lin.startAnimation(slide_up_in);
            }
        }, 200);
        isSearch = true;
        // The MapView must receive onCreate before getMap is used. The state passed is the field
        // stored by onActivityCreated.
        map = (MapView) findViewByID(R.id.map);
        map.onCreate(savedInstanceState);// 此方法必须调用
        // The guard limits the camera reset, the map setup and the listener wiring to the first
        // call, when aMap is still null.
        if (aMap == null) {
            aMap = map.getMap();
            // Starts centered on ServerInfo's configured point at zoom 10 and stays there until a
            // bounds fit moves the camera.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(ServerInfo.centerlatitude, ServerInfo.centerlngtitude), 10));
            setUpMap();
            aMap.setOnMyLocationChangeListener(this);//定位监视器
            setupLocationStyle();
        }
        my_location_view = View.inflate(basicActivity, R.layout.tl_my_location_imageview, null);
        my_location_view_image = (ImageView) my_location_view.findViewById(R.id.my_icon);
    }

    /**
     * Both cases slide the road chooser out of view with the same animation.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close_choose_road:
                    choose_road_lin.setVisibility(View.GONE);
                    choose_road_lin.startAnimation(slide_down_out);
                    break;
                case R.id.choose_road_lin:
                    choose_road_lin.setVisibility(View.GONE);
                    choose_road_lin.startAnimation(slide_down_out);
                    break;
            }
        }
    };
    /**
     * Marks the tapped tab selected and all others unselected, then sets xmType from the tab id
     * (all 0, yujing 1, zaihai 2, binghai 3, xiaoxiu 4, zhuanxiang 5, lukuang 6, yinhuandian 7)
     * and requests again. The all tab also clears markerlist and the count text.
     */
    private View.OnClickListener tabOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            for (int i = 0; i < tabItemIDs.length; i++) {
                if (v.getId() == tabItemIDs[i]) {
                    ((MapTabImgItem) findViewByID(tabItemIDs[i])).setSelected(true);
                } else {
                    ((MapTabImgItem) findViewByID(tabItemIDs[i])).setSelected(false);
                }
            }
            switch (v.getId()) {
                case R.id.xiangmu_all:
                    xmType = 0;
                    markerlist.clear();
                    msg_num_txt.setText("");
                    refreshRequest();
                    break;
                case R.id.xiangmu_yujing:
                    xmType = 1;
                    refreshRequest();
                    break;
                case R.id.xiangmu_binghai:
                    xmType = 3;
                    refreshRequest();
                    break;
                case R.id.xiangmu_zaihai:
                    xmType = 2;
                    refreshRequest();
                    break;
                case R.id.xiangmu_xiaoxiu:
                    xmType = 4;
                    refreshRequest();
                    break;
                case R.id.xiangmu_zhuanxiang:
                    xmType = 5;
                    refreshRequest();
                    break;
                case R.id.xiangmu_lukuang:
                    xmType = 6;
                    refreshRequest();
                    break;
                case R.id.xiangmu_yinhuandian:
                    xmType = 7;
                    refreshRequest();
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Fans out to the send methods for the current xmType. Type 0 requests both disease-source
     * variants plus repair, construction and road-condition data, but not warnings or hazard
     * points. Types 1 to 7 each request one category. Every response later arrives in
     * ParserAndProcessData.
     */
    private void refreshRequest() {
        switch (xmType) {
            case 0:
                msg_num_txt.setText("");
                sendZaihai(0);
                sendZaihai(1);
                sendXiaoxiu();
                sendShigong();
                sendLukuang();
                break;
            case 1:
                sendYujing();
                break;
            case 2:
                sendZaihai(0);
                break;
            case 3:
                sendZaihai(1);
                break;
            case 4:
                sendXiaoxiu();
                break;
            case 5:
                sendShigong();
                break;
            case 6:
                sendLukuang();
                break;
            case 7:
                sendYinhuandian();
                break;
        }
    }

    /**
     * Maps a tab label to a category, sets xmType, and then either shows cached markers or fetches
     * new ones. Turning a tab on (b true) reuses the category's markers when its list is non-empty
     * and requests otherwise; turning it off hides that category's markers. Construction and
     * road-condition tabs always refetch when turned on. An unknown label leaves index at -1, so
     * xmType keeps its old value and hasInit stays false.
     */
    public MapTabImgItem.OnSelectedListener onSelectedListener = new MapTabImgItem.OnSelectedListener() {
        public void onselected(boolean b, String ch) {
            int index = -1;
            boolean hasInit = false;
            switch (ch) {
                case "灾害预警":
                    index = 0;
                    break;
                case "灾害点":
                    index = 1;
                    break;
                case "病害点":
                    index = 2;
                    break;
                case "小修":
                    index = 3;
                    break;
                case "施工点":
                    index = 4;
                    break;
                case "路况点":
                    index = 5;
                    break;
                case "隐患点":
                    index = 6;
                    break;
            }
            switch (index) {
                case 0:
                    xmType = 1;
                    hasInit = (yujingMarkerlist != null && yujingMarkerlist.size() > 0);
                    break;
                case 1:
                    xmType = 2;
                    hasInit = (zaihaiMarkerlist != null && zaihaiMarkerlist.size() > 0);
                    break;
                case 2:
                    xmType = 3;
                    hasInit = (binghaiMarkerlist != null && binghaiMarkerlist.size() > 0);
                    break;
                case 3:
                    xmType = 4;
                    hasInit = (xiaoxiuMarkerlist != null && xiaoxiuMarkerlist.size() > 0);
                    break;
                case 4:
                    xmType = 5;
                    hasInit = false;
                    break;
                case 5:
                    xmType = 6;
                    hasInit = false;
                    break;
                case 6:
                    xmType = 7;
                    hasInit = (yinhuandianMarkerlist != null && yinhuandianMarkerlist.size() > 0);
                    break;
            }
            if (b) {
                if (hasInit) {
                    changeMarkerList(false, xmType);
                } else {
                    refreshRequest();
                }
            } else {
                changeMarkerList(true, xmType);
            }
        }

    };

    /**
     * Registers this fragment and the local listeners with the map, enables the my-location layer
     * through locationSource, turns on live traffic and creates the bounds builder. The builder
     * must exist before any marker is built, because initObjectToMarker and every camera fit use
     * it.
     */
    private void setUpMap() {
        Log.e(getRequestTag(), "setUpMap");
        aMap.setLocationSource(this.locationSource);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);// 隐藏缩放按钮
        aMap.setMyLocationEnabled(true);
        aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
        aMap.setOnMapClickListener(this);// 设置地图点击事件监听器
        aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式

        builder = new LatLngBounds.Builder();
        aMap.setTrafficEnabled(true);// 通过aMap对象设置显示实时路况
        aMap.setOnMarkerClickListener(markerclick);
        // Makes any constructor-supplied markers visible.
        addMarker(markerlist);
    }

    /**
     * Sets the my-location accuracy circle to a gray outline of width 5, with its fill taken from
     * the transparent background color.
     */
    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(getResources().getColor(R.color.gray_light));
        myLocationStyle.strokeWidth(5);
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.transparent_background));
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * Posts a weather-warning query tagged with index 1. The body asks for level 3 with OnlyAlarms
     * 1 and adds RoadId when a road is chosen. It always adds a one-element City array, whose
     * province depends on whether CURRENT_SERVER_URL equals one fixed address. dateStr is not used
     * here.
     */
    private void sendYujing() {
        Log.e(getRequestTag(), "查询预警");
        // Shown before sending; ParserAndProcessData dismisses it once the response is handled.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        jArraycity = new JSONArray();
        if (ServerInfo.CURRENT_SERVER_URL.equals("http://203.0.113.1:8383")) {
            jArraycity.put("吉林");
        } else {
            jArraycity.put("四川");
        }
        OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);//是否循环请求
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setServerURL(ServerInfo.SERVER_GET_WEATHER);
        Bundle b = new Bundle();
        b.putInt("index", 1);
        request.setRequestParams(b);
        JSONObject j = new JSONObject();
        try {
            j.put("SessionID", sessionid);
            j.put("DBName", "");
            j.put("Level", 3);
            j.put("OnlyAlarms", 1);
            if (searchRoadInfo != null) {
                j.put("RoadId", searchRoadInfo.getRoadID());
            }
            if (jArraycity != null) {
                j.put("City", jArraycity);
            }
            request.setJsonString(j.toString());
            // If the provider's service is not yet bound, the request is queued with
            // addToPenddingRequests; otherwise it runs at once. Every send method uses this same
            // pattern.
            if (!provider.isBound()) {
                provider.addToPenddingRequests(request);
            } else {
                provider.excuteHttpRequest(request, true, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a disease-list query tagged with index 2. The type argument goes into BHLYBS:
     * refreshRequest passes 0 for xmType 2 and 1 for xmType 3. Only items marked with the WXZTBS
     * value 未开始维修 are requested.
     */
    private void sendZaihai(int type) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
        try {
            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);//是否循环请求
            request.setMethodType(OBHttpRequest.HttpMethod.POST);
            request.setServerURL(ServerInfo.SERVER_DISEASE_LIST_SAP);
            Bundle b = new Bundle();
            b.putInt("index", 2);
            request.setRequestParams(b);
            JSONObject j = new JSONObject();
            j.put("SessionID", sessionid);
            j.put("DBName", "");
            j.put("UserID", basicActivity.getUserInfo().getUserID());
            j.put("Type", 0);
            // PageCount starts at PAGE_COUNT, becomes 100 with a road and 200 with a time span,
            // and the later put wins. Example: a road plus dateStr "3" sends 200, with BegTJState
            // three days back and EndTJState now, both in zDateFormat.
            j.put("PageCount", PAGE_COUNT);
            if (searchRoadInfo != null) {
                j.put("RoadID", searchRoadInfo.getRoadID());
                j.put("PageCount", 100);
            }
            if (!"".equals(dateStr)) {
                Calendar fiddatec = getfinddate();
                j.put("BegTJState", Constants.zDateFormat.format(fiddatec.getTime()));
                j.put("EndTJState", Constants.zDateFormat.format(new Date()));
                j.put("PageCount", 200);
            }
            j.put("WXZTBS", "未开始维修");
            j.put("BHLYBS", type);
            j.put("PageIndex", 1);
            request.setJsonString(j.toString());
            if (!provider.isBound()) {
                provider.addToPenddingRequests(request);
            } else {
                provider.excuteHttpRequest(request, true, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a minor-repair query tagged with index 3 to one of two endpoints, chosen by the user's
     * getSubmitToG flag. Each endpoint uses its own field names and date format.
     */
    private void sendXiaoxiu() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        Log.e(getRequestTag(), "小修保养");

        OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
        try{
            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.POST);
            Bundle b = new Bundle();
            b.putInt("index", 3);
            request.setRequestParams(b);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("SessionID", sessionid);
            jsonObject.put("DBName", "");
            String server = "";
            if (getUserInfo().getSubmitToG()) {
                server = ServerInfo.Server_get_RWD_Daichuli;
                jsonObject.put("OrganStruc", basicActivity.getUserInfo().getOrganStrucCode());
                jsonObject.put("UserID", basicActivity.getUserInfo().getUserID());
                // With a span, the dates use dDateFormat. With no span, the range defaults to the
                // last calendar month in zDateFormat. In this branch PageCount is always 200.
                if (!"".equals(dateStr)) {
                    Calendar fiddatec = getfinddate();
                    jsonObject.put("StartDate", Constants.dDateFormat.format(fiddatec.getTime()));
                    jsonObject.put("EndDate", Constants.dDateFormat.format(new Date()));
                    jsonObject.put("PageCount", 200);
                } else {
                    Calendar fiddatec = Calendar.getInstance();
                    fiddatec.add(Calendar.MONTH, -1);
                    jsonObject.put("StartDate", Constants.zDateFormat.format(fiddatec.getTime()));
                    jsonObject.put("EndDate", Constants.zDateFormat.format(new Date()));
                    jsonObject.put("PageCount", 200);
                }
                if (searchRoadInfo != null) {
                    jsonObject.put("RoadID", searchRoadInfo.getRoadID());
                    jsonObject.put("PageCount", 200);
                }
                jsonObject.put("QueryType", 1);
                jsonObject.put("PageIndex", 1);
                jsonObject.put("OnlyCount", 0);
            } else {
                server = ServerInfo.SERVER_GET_XIAOXIU;
                // This branch starts at PAGE_COUNT, switches to 200 when a span or a road is
                // chosen, and sends kssj and jssj only when a span is set.
                jsonObject.put("PageCount", PAGE_COUNT);
                if (!"".equals(dateStr)) {
                    Calendar fiddatec = getfinddate();
                    jsonObject.put("kssj", Constants.dDateFormat.format(fiddatec.getTime()));
                    jsonObject.put("jssj", Constants.dDateFormat.format(new Date()));
                    jsonObject.put("PageCount", 200);
                }
                jsonObject.put("OrgStrucCode", basicActivity.getUserInfo().getOrganStrucCode());//组织结构编码
                if (searchRoadInfo != null) {
                    jsonObject.put("RoadId", searchRoadInfo.getRoadID());
                    jsonObject.put("PageCount", 200);
                }
                jsonObject.put("PageIndex", 1);
            }
            // Both branches assign server, so the URL is set only after the branch has picked it.
            request.setServerURL(server);
            request.setJsonString(jsonObject.toString());
            if (!provider.isBound()) {
                provider.addToPenddingRequests(request);
            } else {
                provider.excuteHttpRequest(request, true, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a construction-list query tagged with index 4. Unlike most other requests, it filters
     * by RoadName and sends the span as an integer day count D; for example, dateStr "7" gives D
     * 7. PageCount is PAGE_COUNT, or 200 with a road.
     */
    private void sendShigong() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
        try {
            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.POST);
            request.setServerURL(ServerInfo.SERVER_MAINTAIN_LIST_SAP);
            Bundle b = new Bundle();
            b.putInt("index", 4);
            request.setRequestParams(b);
            JSONObject j = new JSONObject();
            j.put("SessionID", sessionid);
            j.put("DBName", "");
            j.put("UserID", basicActivity.getUserInfo().getUserID());
            j.put("PageCount", PAGE_COUNT);
            if (searchRoadInfo != null) {
                j.put("RoadName", searchRoadInfo.getRoadName());
                j.put("PageCount", 200);
            }
            if (!"".equals(dateStr)) {
                // The seek bar only stores digits or the empty string in dateStr, and the empty
                // case is excluded here, so parseInt receives a number.
                j.put("D", Integer.parseInt(dateStr));
            }
            j.put("PageIndex", 1);
            request.setJsonString(j.toString());
            if (!provider.isBound()) {
                provider.addToPenddingRequests(request);
            } else {
                provider.excuteHttpRequest(request, true, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a road-condition query tagged with index 5, using Type 2 and a road-name filter. For a
     * span, only a StartTime is sent.
     */
    private void sendLukuang() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
        try {
            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.POST);
            request.setServerURL(ServerInfo.SERVER_TASK_ROAD_MAINTAIN_LIST_SAP);
            Bundle b = new Bundle();
            b.putInt("index", 5);
            request.setRequestParams(b);
            JSONObject j = new JSONObject();
            j.put("SessionID", sessionid);
            j.put("DBName", "");
            j.put("Type", 2);
            // PageCount goes 50, then 200 with a span, then 300 with a road. The road check comes
            // last, so a road plus a span sends 300.
            j.put("PageCount", PAGE_COUNT);
            if (!"".equals(dateStr)) {
                Calendar fiddatec = getfinddate();
                j.put("StartTime", Constants.dDateFormat.format(fiddatec.getTime()));
                j.put("PageCount", 200);
            }
            if (searchRoadInfo != null) {
                j.put("RoadName", searchRoadInfo.getRoadName());
                j.put("PageCount", 300);
            }
            j.put("PageIndex", 1);
            request.setJsonString(j.toString());
            if (!provider.isBound()) {
                provider.addToPenddingRequests(request);
            } else {
                provider.excuteHttpRequest(request, true, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a hazard-point query tagged with index 6, with PageCount 500 in every case and no use
     * of dateStr. Without a chosen road it sends the user's own road id from basicActivity, so
     * this category is always scoped to a road.
     */
    private void sendYinhuandian() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
        try {
            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.POST);
            request.setServerURL(ServerInfo.EMPHASES_FOLLOW_SAP);
            Bundle b = new Bundle();
            b.putInt("index", 6);
            request.setRequestParams(b);
            JSONObject j = new JSONObject();
            j.put("SessionID", sessionid);
            j.put("DBName", "");
            j.put("UserID", basicActivity.getUserInfo().getUserID());
            j.put("PageCount", 500);
            if (searchRoadInfo != null) {
                j.put("Roadid", searchRoadInfo.getRoadID());
                j.put("PageCount", 500);
            } else {
                j.put("Roadid", basicActivity.getUserRoadid());
                j.put("PageCount", 500);
            }
            j.put("PageIndex", 1);
            request.setJsonString(j.toString());
            if (!provider.isBound()) {
                provider.addToPenddingRequests(request);
            } else {
                provider.excuteHttpRequest(request, true, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the current time moved back by the span in dateStr: one calendar month for "30", and
     * that many days for "7", "3" and "1". An empty or any other value returns the current time,
     * and "0" also clears dateStr as a side effect.
     */
    private Calendar getfinddate() {
        Calendar cal = Calendar.getInstance();
        if (!"".equals(dateStr)) {
            switch (dateStr) {
                case "30":
                    cal.add(Calendar.MONTH, -1);
                    break;
                case "7":
                    cal.add(Calendar.DATE, -7);
                    break;
                case "3":
                    cal.add(Calendar.DATE, -3);
                    break;
                case "1":
                    cal.add(Calendar.DATE, -1);
                    break;
                case "0":
                    dateStr = "";
                    break;
            }
        }
        return cal;
    }

    /**
     * 更新显示标记点位和zoom大小
     */
    private void addMarker(List<Object> ml) {
        // Makes every marker in ml visible. When ml is non-empty, it fits the camera with 10 px
        // padding to the shared builder's bounds, which cover every marker position collected so
        // far rather than only ml. A null or empty list changes nothing.
        if (ml != null) {
            for (int i = 0; i < ml.size(); i++) {
                Marker marker = (Marker) ml.get(i);
                marker.setVisible(true);
            }
            if (ml.size() > 0) {
                System.out.println("size:" + 0 + "");
                bounds = builder.build();
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
            }
        }
    }

    /**
     * Tapping the info window frame does nothing here; render installs the detail-opening click on
     * the window's inner view instead.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    /**
     * Inflates a fresh view on every call and fills it through render, so the map shows a fully
     * custom window and does not use getInfoContents.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = inflater.inflate(R.layout.tl_custom_info_window, null);
        render(marker, infoWindow);
        return infoWindow;
    }

    /**
     * The MapView must be destroyed together with the fragment.
     */
    public void onDestroy() {// 此方法必须重写
        super.onDestroy();
        Log.e(getRequestTag(), "onDestroy");
        map.onDestroy();
    }

    /**
     * Pauses the map and stops the location client through locationSource.deactivate. Any
     * exception is only printed, so super.onPause still runs.
     */
    public void onPause() {// 此方法必须重写
        Log.e(getRequestTag(), "onPause");
        try {
            isonPause = true;
            map.onPause();
            locationSource.deactivate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Resumes the MapView. Location updates restart only if the map calls locationSource.activate
     * again.
     */
    public void onResume() {// 此方法必须重写
        Log.e(getRequestTag(), "onResume");
        map.onResume();
        super.onResume();
    }

    /**
     * Bridges the map's my-location layer to an AMapLocationClient that reports to
     * locationListener.
     */
    private LocationSource locationSource = new LocationSource() {
        // 激活定位
        public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
            // Keeps the map's callback in mListener and starts a client only when none exists, so
            // a repeated activation does not create a second client. The value 2000 is passed to
            // getAMapLocationClient together with locationListener.
            Log.e(getRequestTag(), "activate");
            mListener = onLocationChangedListener;
            if (aMapLocationClient == null) {
                aMapLocationClient = getAMapLocationClient(locationListener, 2000);
                aMapLocationClient.setLocationListener(locationListener);
                aMapLocationClient.startLocation();
            }
        }

        /**
         * 停止定位
         */
        public void deactivate() {
            // Drops the map callback so locationListener stops forwarding fixes. It then stops and
            // destroys the client and clears the field, so the next activate builds a new client.
            Log.e(getRequestTag(), "deactivate");
            mListener = null;
            if (aMapLocationClient != null) {
                aMapLocationClient.stopLocation();
                aMapLocationClient.onDestroy();
            }
            aMapLocationClient = null;
        }
    };

    /**
     * Returns null because getInfoWindow already supplies the whole window view.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Fills the custom info window from the object attached to the marker. Each known type sets
     * the description and date lines. Where photos exist, a thumbnail of the first photo URL is
     * loaded through ImageLoader; otherwise a placeholder for that type is shown. Hazard points
     * and warnings hide the picture. Finally it wires a click that opens the detail fragment and
     * copies the marker's title and snippet, using empty text when either is null.
     */
    public void render(Marker marker, View view) {
        LinearLayout infoview = ((LinearLayout) view.findViewById(R.id.infoview));
        ImageView badge = ((ImageView) view.findViewById(R.id.badge));
        TextView infos_bewrite = ((TextView) view.findViewById(R.id.infos_bewrite));
        infos_bewrite.setVisibility(View.VISIBLE);
        TextView infos_datestr = ((TextView) view.findViewById(R.id.infos_datestr));
        Object obj = marker.getObject();
        badge.setVisibility(View.VISIBLE);
        if (obj instanceof MaintainDynamicInfo) {
            MaintainDynamicInfo md = (MaintainDynamicInfo) obj;
            infos_bewrite.setText("开始:" + md.getStartDate() + " 结束:" + md.getEndDate());
            infos_datestr.setVisibility(View.VISIBLE);
            infos_datestr.setText(md.getStartDate() + "至" + md.getEndDate());
            // The photo URLs are copied into a new list before use; only the first entry is shown.
            List<Object> pstr = new ArrayList<>(md.getPhotoURLs());
            if (pstr.size() > 0) {
                String imgurl = Constants.changemThumbUrl(pstr.get(0).toString());
                ImageLoader imageLoader = new ImageLoader(basicActivity, badge, badge.getLayoutParams().width, badge.getLayoutParams().height, true);
                imageLoader.execute(imgurl);
            } else {
                badge.setImageResource(R.drawable.shigong404);
            }
        } else if (obj instanceof TaskRoadDynamicCheckDynamicInfoFromServer) {
            TaskRoadDynamicCheckDynamicInfoFromServer dy = (TaskRoadDynamicCheckDynamicInfoFromServer) obj;
            infos_bewrite.setText(dy.getContent());
            infos_datestr.setVisibility(View.VISIBLE);
            // Drops the last three characters of the time, so 08:15:30 becomes 08:15. An empty
            // time stays empty.
            infos_datestr.setText(!"".equals(dy.getTime()) ? dy.getTime().substring(0, dy.getTime().length() - 3) : "");
            List<Object> pstr = new ArrayList<>(dy.getPhotoURLs());
            if (pstr.size() > 0) {
                String imgurl = Constants.changemThumbUrl(pstr.get(0).toString());
                ImageLoader imageLoader = new ImageLoader(basicActivity, badge, badge.getLayoutParams().width, badge.getLayoutParams().height, true);
                imageLoader.execute(imgurl);
            } else {
                badge.setImageResource(R.drawable.lukuang404);
            }
        } else if (obj instanceof DiseaseSimpleInfoFromServer) {
            DiseaseSimpleInfoFromServer dis = (DiseaseSimpleInfoFromServer) obj;
            infos_datestr.setVisibility(View.VISIBLE);
            infos_bewrite.setTextColor(getResources().getColor(R.color.xjqk_weichuli_text));
            infos_bewrite.setText(dis.getBHDegree() + " " + dis.getXDZTBS() + " " + dis.getWXZTBS());
            infos_datestr.setText(dis.getDJDatetime());
            List<Object> pstr = new ArrayList<>(dis.getPhotoURLs());
            if (pstr.size() > 0) {
                String imgurl = Constants.changemThumbUrl(pstr.get(0).toString());
                ImageLoader imageLoader = new ImageLoader(basicActivity, badge, badge.getLayoutParams().width, badge.getLayoutParams().height, true);
                imageLoader.execute(imgurl);
            } else {
                badge.setImageResource(R.drawable.zaihai_default);
            }
        } else if (obj instanceof RwdDetail) {
            RwdDetail rwdd = (RwdDetail) obj;
            // Parsing with yyyy-MM-dd HH:mm reads only the leading part of the text up to the
            // minutes, so reformatting drops any trailing seconds. Text that fails to parse is
            // shown unchanged.
            final SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String a = "";
            infos_bewrite.setTextColor(getResources().getColor(R.color.xjqk_weichuli_text));
            if (!"".equals(rwdd.getXDSJ())) {
                a = rwdd.getXDSJ().toString();
                if (a != null && !"".equals(a)) {
                    try {
                        a = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(sdf_date.parse(a));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    a = "";
                }
            }
            infos_bewrite.setText(a);
            List<Object> pstr = new ArrayList<>(rwdd.getPhotoURLs());
            if (pstr.size() > 0) {
                String imgurl = Constants.changemThumbUrl(pstr.get(0).toString());
                ImageLoader imageLoader = new ImageLoader(basicActivity, badge, badge.getLayoutParams().width, badge.getLayoutParams().height, true);
                imageLoader.execute(imgurl);
            } else {
                badge.setImageResource(R.drawable.xiaoxiu_default);
            }
        } else if (obj instanceof EmphasesServer) {
            EmphasesServer emp = (EmphasesServer) obj;
            infos_bewrite.setText("[" + emp.getLx() + "] " + emp.getMc());
            infos_datestr.setVisibility(View.VISIBLE);
            infos_datestr.setText(emp.getSbdate());
            badge.setVisibility(View.GONE);
        } else if (obj instanceof ZhYujing) {
            ZhYujing emp = (ZhYujing) obj;
            // Warning text can be long, so up to five lines are allowed instead of the layout
            // default.
            infos_bewrite.setMaxLines(5);
            infos_bewrite.setText(emp.getTxt());
            badge.setVisibility(View.GONE);
        }
        // Type codes passed to the detail fragment: 1 construction, 2 road condition, 5 disease, 6
        // minor repair, 4 hazard point. A warning, or any other object, is sent as 0.
        infoview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int bewritetype = 0;
                if (obj instanceof MaintainDynamicInfo) {
                    bewritetype = 1;
                } else if (obj instanceof TaskRoadDynamicCheckDynamicInfoFromServer) {
                    bewritetype = 2;
                } else if (obj instanceof DiseaseSimpleInfoFromServer) {
                    bewritetype = 5;
                } else if (obj instanceof RwdDetail) {
                    bewritetype = 6;
                } else if (obj instanceof EmphasesServer) {
                    bewritetype = 4;
                }
                startFragment(new Messege_detail_Fragment(bewritetype, obj), true, "Messege_detail_Fragment", getTag());
            }
        });
        String title = marker.getTitle();
        TextView titleUi = ((TextView) view.findViewById(R.id.title));
        if (title != null) {
            titleUi.setText(title);
        } else {
            titleUi.setText("");
        }
        String snippet = marker.getSnippet();
        TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
        if (snippet != null) {
            snippetUi.setText(snippet);
        } else {
            snippetUi.setText("");
        }
    }

    /**
     * Closes the open info window and the date panel, then flips the search bar and road chooser
     * between shown and hidden. Successive taps therefore alternately clear and restore the
     * overlays.
     */
    public void onMapClick(LatLng latLng) {
        if (currentMarker != null) {
            currentMarker.hideInfoWindow();
        }
        if (ch_date_lin.getVisibility() == View.VISIBLE) {
            ch_date_lin.setVisibility(View.GONE);
            ch_date_lin.startAnimation(slide_down_out);
        }
        if (search_lin2.getVisibility() == View.VISIBLE) {
            search_lin2.setVisibility(View.GONE);
            search_lin2.startAnimation(pullup);
        } else {
            search_lin2.setVisibility(View.VISIBLE);
            search_lin2.startAnimation(pulldown);
        }
        if (choose_road_lin.getVisibility() == View.VISIBLE) {
            choose_road_lin.setVisibility(View.GONE);
            choose_road_lin.startAnimation(slide_down_out);
        } else {
            choose_road_lin.setVisibility(View.VISIBLE);
            choose_road_lin.startAnimation(slide_up_in);
        }
    }

    boolean isonPause = false;
    /**
     * Forwards each fix to the map's my-location callback first, then converts the coordinates of
     * that same object with gcj_To_Gps84 and keeps it as gdLocation and mCurrentLocation. Because
     * forwarding happens before the coordinates are overwritten, the map receives the values as
     * they arrived.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                Log.e(getRequestTag(), "onLocationChanged");
                if (mListener != null && aMapLocation != null) {
                    mListener.onLocationChanged(aMapLocation);
                    float bearing = aMap.getCameraPosition().bearing;
                }
                gdLocation = aMapLocation;
                Gps pos = PositionUtil.gcj_To_Gps84(aMapLocation.getLatitude(),
                        aMapLocation.getLongitude());
                // If the converted coordinates are not both positive, mCurrentLocation keeps its
                // last good fix, while gdLocation still refers to the unconverted fix.
                if (pos.getWgLat() > 0 && pos.getWgLon() > 0) {
                    gdLocation.setLatitude(pos.getWgLat());
                    gdLocation.setLongitude(pos.getWgLon());
                    if (mCurrentLocation == null) {
                        mCurrentLocation = gdLocation;
                    }
                    mCurrentLocation = gdLocation;
                }
            }

        }

    };
    /**
     * Set by activate and cleared by deactivate; null means the map is not listening for fixes.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private Location gdLocation = null;
    @Override
    public void onMyLocationChange(Location location) {
    }

    /**
     * Used as the log tag and as the tag handed to the loading dialog together with the provider.
     */
    @Override
    public String getRequestTag() {
        return "TLMapMainFragment";
    }

    private AMapLocationClient aMapLocationClient;

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    /**
     * Remembers the tapped marker for onMapClick and opens its info window. Returning false leaves
     * the map's default marker-click handling active.
     */
    private AMap.OnMarkerClickListener markerclick = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            currentMarker = marker;
            marker.showInfoWindow();
            return false;
        }
    };

    /**
     * Routes each response by the index stored in its request params: 1 warning, 2 disease and
     * disaster, 3 minor repair, 4 construction, 5 road condition, 6 hazard point. After parsing,
     * it shows the current xmType's markers and dismisses the loading dialog. Only an empty
     * warning result returns early, dismissing the dialog itself; empty results from the other
     * parsers still reach changeMarkerList.
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        // Bundle.getInt returns 0 when the key is missing, which matches no case, so such a
        // response runs only the shared steps after the switch.
        int reqtype = request.getRequestParams().getInt("index");
        // 处理返回的数据
        switch (reqtype) {
        case 2:
            result = processZHQX(request, response);
            break;
        case 3:
            result = processXXBY(request, response);
           break;
        case 4:
            result = processSGZY(request, response);
            break;
        case 5:
            result = processLK(request, response);
            break;
        case 6:
            result = emphasesServers(request, response);
            break;
        case 1:
            // Each warning row carries basic.lat and basic.lon as strings, plus a WeatherData
            // array whose first entry fills the ZhYujing. The coordinates are converted with
            // gps84_To_Gcj02 before they are stored. A row with bad JSON or an unparsable number
            // is skipped and the loop continues.
            JSONArray result_arr = getResultContent(response);
            if (result_arr == null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                return DataResult.DR_EMPTY_DATA_RECORD;
            } else {
                // The warning list is emptied before the new rows are parsed.
                yujingMarkerlist.clear();
                for (int i = 0; i < result_arr.length(); i++) {
                    MarkerOptions marker = new MarkerOptions();
                    try {
                        JSONObject j = result_arr.getJSONObject(i);
                        JSONObject basic = j.getJSONObject("basic");
                        JSONArray weatherdata = j.getJSONArray("WeatherData");
                        Gps pos = PositionUtil.gps84_To_Gcj02(Double.parseDouble(basic.getString("lat")), Double.parseDouble(basic.getString("lon")));
                        ZhYujing zy = new ZhYujing();
                        zy.fromJson(weatherdata.getJSONObject(0));
                        zy.setLat(pos.getWgLat());
                        zy.setLongitute(pos.getWgLon());
                        if (initObjectToMarker(zy) != null) {
                            yujingMarkerlist.add(initObjectToMarker(zy));
                        }
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
        default:
            break;
        }

        // When one refresh sends several requests, each response calls this with the category in
        // xmType, whatever that response's own index is.
        changeMarkerList(false, xmType);

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        return result;

    }

    /**
     * Parses disease rows into DiseaseSimpleInfoFromServer markers. Which list is cleared depends
     * on xmType (2 clears disaster points, 3 clears disease points), but each row is filed by its
     * own BHLYBS value. A null result shows a toast and returns DR_EMPTY_DATA_RECORD; an empty
     * array shows the same toast but returns normal data.
     */
    private DataResult processZHQX(OBHttpRequest request, OBHttpResponse response) {
        DataResult result;
        JSONArray result_arr = getResultContent(response);
        if (result_arr == null) {
            Toast.makeText(basicActivity, "没有相关点位", Toast.LENGTH_SHORT).show();
            return DataResult.DR_EMPTY_DATA_RECORD;
        } else {
            result = DataResult.DR_NORMAL_DATA;
            if (result_arr.length() == 0) {
                Toast.makeText(basicActivity, "没有相关点位", Toast.LENGTH_SHORT).show();
            }
            if (xmType == 2) {
                zaihaiMarkerlist.clear();
            } else if (xmType == 3) {
                binghaiMarkerlist.clear();
            }
            for (int i = 0; i < result_arr.length(); i++) {
                try {
                    JSONObject j = result_arr.getJSONObject(i);
                    DiseaseSimpleInfoFromServer dis = new DiseaseSimpleInfoFromServer();
                    dis.fromJson(j);
                    // Rows whose JSON text does not contain BHLYBS get no marker.
                    if (j.toString().indexOf("BHLYBS") > -1) {
                        String bhlybs = j.getString("BHLYBS");
                        // A value of "False", in any letter case, files the row as a disaster
                        // point; any other value files it as a disease point.
                        if ("False".equalsIgnoreCase(bhlybs)) {
                            if (initObjectToMarker(dis) != null) {
                                zaihaiMarkerlist.add(initObjectToMarker(dis));
                            }
                        } else {
                            if (initObjectToMarker(dis) != null) {
                                binghaiMarkerlist.add(initObjectToMarker(dis));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return result;
    }

    /**
     * Handles empty results the same way as processZHQX. Each row becomes a RwdDetail marker, and
     * the list is rebuilt from scratch.
     */
    private DataResult processXXBY(OBHttpRequest request, OBHttpResponse response) {
        DataResult result;
        JSONArray result_arr = getResultContent(response);
        if (result_arr == null) {
            Toast.makeText(basicActivity, "没有相关点位", Toast.LENGTH_SHORT).show();
            return DataResult.DR_EMPTY_DATA_RECORD;
        } else {
            result = DataResult.DR_NORMAL_DATA;
            if (result_arr.length() == 0) {
                Toast.makeText(basicActivity, "没有相关点位", Toast.LENGTH_SHORT).show();
            }
            xiaoxiuMarkerlist.clear();
            for (int i = 0; i < result_arr.length(); i++) {
                try {
                    JSONObject j = result_arr.getJSONObject(i);
                    RwdDetail r = new RwdDetail();
                    r.fromJson(j);
                    if (initObjectToMarker(r) != null) {
                        xiaoxiuMarkerlist.add(initObjectToMarker(r));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return result;
    }

    /**
     * Removes the previous construction markers from the map before clearing the list, so each
     * response also replaces them on the map. A row whose coordinates fail the checks in
     * initObjectToMarker adds nothing.
     */
    private DataResult processSGZY(OBHttpRequest request, OBHttpResponse response) {
        DataResult result;
        JSONArray result_arr = getResultContent(response);
        if (result_arr == null) {
            Toast.makeText(basicActivity, "没有相关点位", Toast.LENGTH_SHORT).show();
            return DataResult.DR_EMPTY_DATA_RECORD;
        } else {
            result = DataResult.DR_NORMAL_DATA;
            if (result_arr.length() == 0) {
                Toast.makeText(basicActivity, "没有相关点位", Toast.LENGTH_SHORT).show();
            }
            for (Object o : shigongMarkerlist) {
                ((Marker) o).remove();
            }
            shigongMarkerlist.clear();
            for (int i = 0; i < result_arr.length(); i++) {
                try {
                    JSONObject j = result_arr.getJSONObject(i);
                    MaintainDynamicInfo mai = new MaintainDynamicInfo();
                    mai.fromJson(j);
                    Marker marker = initObjectToMarker(mai);
                    if (marker != null) {
                        shigongMarkerlist.add(marker);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Rebuilds the road-condition list from TaskRoadDynamicCheckDynamicInfoFromServer rows. Empty
     * results are handled as in the other parsers.
     */
    private DataResult processLK(OBHttpRequest request, OBHttpResponse response) {
        DataResult result;
        JSONArray result_arr = getResultContent(response);
        if (result_arr == null) {
            Toast.makeText(basicActivity, "没有相关点位", Toast.LENGTH_SHORT).show();
            return DataResult.DR_EMPTY_DATA_RECORD;
        } else {
            result = DataResult.DR_NORMAL_DATA;
            if (result_arr.length() == 0) {
                Toast.makeText(basicActivity, "没有相关点位", Toast.LENGTH_SHORT).show();
            }
            lukuangMarkerlist.clear();
            for (int i = 0; i < result_arr.length(); i++) {
                try {
                    JSONObject j = result_arr.getJSONObject(i);
                    TaskRoadDynamicCheckDynamicInfoFromServer u = new TaskRoadDynamicCheckDynamicInfoFromServer();
                    u.fromJson(j);
                    if (initObjectToMarker(u) != null) {
                        lukuangMarkerlist.add(initObjectToMarker(u));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Parses hazard-point rows into EmphasesServer markers. The value returned by fromJson is used
     * directly as the object to place.
     */
    private DataResult emphasesServers(OBHttpRequest request, OBHttpResponse response) {
        DataResult result;
        JSONArray result_arr = getResultContent(response);
        if (result_arr == null) {
            Toast.makeText(basicActivity, "没有相关点位", Toast.LENGTH_SHORT).show();
            return DataResult.DR_EMPTY_DATA_RECORD;
        } else {
            result = DataResult.DR_NORMAL_DATA;
            if (result_arr.length() == 0) {
                Toast.makeText(basicActivity, "没有相关点位", Toast.LENGTH_SHORT).show();
            }
            yinhuandianMarkerlist.clear();
            for (int i = 0; i < result_arr.length(); i++) {
                try {
                    if (initObjectToMarker(new EmphasesServer().fromJson(result_arr.getJSONObject(i))) != null) {
                        yinhuandianMarkerlist.add(initObjectToMarker(new EmphasesServer().fromJson(result_arr.getJSONObject(i))));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * The parameter, not the field, picks the category. For categories 1 to 7, remove false shows
     * that list's markers through addMarker, and remove true hides them and refits the camera to
     * the shared bounds. Category 0 and unknown values leave every category unchanged. Every call
     * ends by re-showing markerlist.
     */
    private void changeMarkerList(boolean remove, int xmType) {
        switch (xmType) {
            case 0:
                break;
            case 1:
                if (!remove) {
                    if (yujingMarkerlist != null) {
                        addMarker(yujingMarkerlist);
                    }
                } else {
                    for (int i = 0; i < yujingMarkerlist.size(); i++) {
                        Marker marker = (Marker) yujingMarkerlist.get(i);
                        marker.setVisible(false);
                    }
                    bounds = builder.build();
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
                }
                break;
            case 2:
                if (!remove) {
                    if (zaihaiMarkerlist != null) {
                        addMarker(zaihaiMarkerlist);
                    }
                } else {
                    for (int i = 0; i < zaihaiMarkerlist.size(); i++) {
                        Marker marker = (Marker) zaihaiMarkerlist.get(i);
                        marker.setVisible(false);
                    }
                    bounds = builder.build();
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
                }
                break;
            case 3:
                if (!remove) {
                    if (binghaiMarkerlist != null) {
                        addMarker(binghaiMarkerlist);
                    }
                } else {
                    for (int i = 0; i < binghaiMarkerlist.size(); i++) {
                        Marker marker = (Marker) binghaiMarkerlist.get(i);
                        marker.setVisible(false);
                    }
                    bounds = builder.build();
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
                }
                break;
            case 4:
                if (!remove) {
                    if (xiaoxiuMarkerlist != null) {
                        addMarker(xiaoxiuMarkerlist);
                    }
                } else {
                    for (int i = 0; i < xiaoxiuMarkerlist.size(); i++) {
                        Marker marker = (Marker) xiaoxiuMarkerlist.get(i);
                        marker.setVisible(false);
                    }
                    bounds = builder.build();
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
                }
                break;
            case 5:
                if (!remove) {
                    if (shigongMarkerlist != null) {
                        addMarker(shigongMarkerlist);
                    }
                } else {
                    for (int i = 0; i < shigongMarkerlist.size(); i++) {
                        Marker marker = (Marker) shigongMarkerlist.get(i);
                        marker.setVisible(false);
                    }
                    bounds = builder.build();
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
                }
                break;
            case 6:
                if (!remove) {
                    if (lukuangMarkerlist != null) {
                        addMarker(lukuangMarkerlist);
                    }
                } else {
                    for (int i = 0; i < lukuangMarkerlist.size(); i++) {
                        Marker marker = (Marker) lukuangMarkerlist.get(i);
                        marker.setVisible(false);
                    }
                    bounds = builder.build();
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
                }
                break;
            case 7:
                if (!remove) {
                    if (yinhuandianMarkerlist != null) {
                        addMarker(yinhuandianMarkerlist);
                    }
                } else {
                    for (int i = 0; i < yinhuandianMarkerlist.size(); i++) {
                        Marker marker = (Marker) yinhuandianMarkerlist.get(i);
                        marker.setVisible(false);
                    }
                    bounds = builder.build();
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
                }
                break;
        }
        addMarker(this.markerlist);
    }

    /**
     * Builds one map marker for a parsed object and returns it hidden. It returns null when the
     * type is unknown or when a record's coordinate strings are empty or start with "0". For
     * record types, positions pass through gps84_To_Gcj02, and only nonzero results are added to
     * the shared builder; the marker is then added to the map, given the object for render, and
     * stored in currentMarker.
     */
    private Marker initObjectToMarker(Object obj) {
        Marker marker = null;
        MarkerOptions markerOptions = new MarkerOptions();
        List<LatLng> latlngs = new ArrayList<LatLng>();
        if (obj instanceof MaintainDynamicInfo) {//施工点
            MaintainDynamicInfo mai = (MaintainDynamicInfo) obj;
            // A leading "0" counts as missing, so both "0" and "0.000" are rejected before any
            // parsing.
            if (!"".equals(mai.getNumLatitude()) && !"".equals(mai.getNumLongitude()) && !mai.getNumLatitude().startsWith("0")
                    && !mai.getNumLongitude().startsWith("0")) {
                Gps pos = PositionUtil.gps84_To_Gcj02(Double.parseDouble(mai.getNumLatitude()), Double.parseDouble(mai.getNumLongitude()));
                LatLng latlng = new LatLng(pos.getWgLat(), pos.getWgLon());
                if (pos.getWgLat() != 0 && pos.getWgLon() != 0) {
                    builder.include(latlng);//往包含的矩形框添加需要展示的点
                    latlngs.add(latlng);
                }
                markerOptions.position(latlng);
                //桩号转换失败时使用原始值
                String kilo = null;
                // The milestone text comes from converting the raw start location with
                // Converter.FloatToMilestoneNo. If that value is not a number, kilo stays null and
                // the title falls back to the raw text, giving "road,direction,rawtext".
                if (!TextUtils.isEmpty(mai.getRoadName()) || !TextUtils.isEmpty(mai.getStartLocation())) {
                    try {
                        kilo = Converter.FloatToMilestoneNo(Float.valueOf(mai.getStartLocation()));
                    } catch (Exception e) {
                        //保持不变
                    }
                }
                markerOptions.title(mai.getRoadName() + "," + mai.getDirection() + "," + (kilo == null ? mai.getStartLocation() : kilo));
                markerOptions.snippet(mai.getTitle());// 设置marker的内容
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_cateid_5));// 设置marker的图标
                marker = aMap.addMarker(markerOptions);// 添加自定义的marker
                marker.setObject(mai);
                currentMarker = marker;
            }
        } else if (obj instanceof TaskRoadDynamicCheckDynamicInfoFromServer) {//路况点
            TaskRoadDynamicCheckDynamicInfoFromServer dy = (TaskRoadDynamicCheckDynamicInfoFromServer) obj;
            if (!"".equals(dy.getNumLatitude()) && !"".equals(dy.getNumLongitude()) && !dy.getNumLatitude().startsWith("0")
                    && !dy.getNumLongitude().startsWith("0")) {
                Gps pos = PositionUtil.gps84_To_Gcj02(Double.parseDouble(dy.getNumLatitude()), Double.parseDouble(dy.getNumLongitude()));
                LatLng latlng = new LatLng(pos.getWgLat(), pos.getWgLon());
                if (pos.getWgLat() != 0 && pos.getWgLon() != 0) {
                    builder.include(latlng);//往包含的矩形框添加需要展示的点
                    latlngs.add(latlng);
                }
                markerOptions.position(latlng);
                //桩号转换失败时使用原始值
                String kilo = null;
                // Same milestone fallback, using the stack value and the WZ field as the middle
                // part of the title.
                if (!TextUtils.isEmpty(dy.getRoadName()) || !TextUtils.isEmpty(dy.getStack())) {
                    try {
                        kilo = Converter.FloatToMilestoneNo(Float.valueOf(dy.getStack()));
                    } catch (Exception e) {
                        //保持不变
                    }
                }
                markerOptions.title(dy.getRoadName() + "," + dy.getWZ() + "," + (kilo == null ? dy.getStack() : kilo));
                markerOptions.snippet(dy.getTitle());// 设置marker的内容
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_maplukuang));// 设置marker的图标
                marker = aMap.addMarker(markerOptions);// 添加自定义的marker
                marker.setObject(dy);
                currentMarker = marker;
            }
        } else if (obj instanceof DiseaseSimpleInfoFromServer) {//病害点
            DiseaseSimpleInfoFromServer dis = (DiseaseSimpleInfoFromServer) obj;
            if (!"".equals(dis.getNumLatitude()) && !"".equals(dis.getNumLongitude()) && !dis.getNumLatitude().startsWith("0")
                    && !dis.getNumLongitude().startsWith("0")) {
                Gps pos = PositionUtil.gps84_To_Gcj02(Double.parseDouble(dis.getNumLatitude()), Double.parseDouble(dis.getNumLongitude()));
                LatLng latlng = new LatLng(pos.getWgLat(), pos.getWgLon());
                if (pos.getWgLat() != 0 && pos.getWgLon() != 0) {
                    builder.include(latlng);//往包含的矩形框添加需要展示的点
                    latlngs.add(latlng);
                }
                markerOptions.position(latlng);
                //桩号转换失败时使用原始值
                String kilo = null;
                // Same milestone fallback, using the start position and the road direction.
                if (!TextUtils.isEmpty(dis.getRoadName()) || !TextUtils.isEmpty(dis.getStartPosition())) {
                    try {
                        kilo = Converter.FloatToMilestoneNo(Float.valueOf(dis.getStartPosition()));
                    } catch (Exception e) {
                        //保持不变
                    }
                }
                markerOptions.title(dis.getRoadName() + "," + dis.getRoadDir() + "," + (kilo == null ? dis.getStartPosition() : kilo));
                // The snippet shows the disease name followed by its count and unit in
                // parentheses.
                markerOptions.snippet(dis.getDiseaseName() + "(" + dis.getBHNumber() + dis.getUnit() + ")");// 设置marker的内容
                String bhlybs = dis.getBHLYBS();
                // The icon matches the list the parser files the row into: "False" gives the
                // disaster icon, and any other value gives the disease icon.
                if ("False".equalsIgnoreCase(bhlybs)) {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_cateid_1));
                } else {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_mapbinghai));
                }
                marker = aMap.addMarker(markerOptions);
                marker.setObject(dis);
                currentMarker = marker;
            }
        } else if (obj instanceof RwdDetail) {//小修保养
            RwdDetail rwd = (RwdDetail) obj;
            if (!"".equals(rwd.getNumLatitude()) && !"".equals(rwd.getNumLongitude()) && !rwd.getNumLatitude().startsWith("0")
                    && !rwd.getNumLongitude().startsWith("0")) {
                Gps pos = PositionUtil.gps84_To_Gcj02(Double.parseDouble(rwd.getNumLatitude()), Double.parseDouble(rwd.getNumLongitude()));
                LatLng latlng = new LatLng(pos.getWgLat(), pos.getWgLon());
                if (pos.getWgLat() != 0 && pos.getWgLon() != 0) {
                    builder.include(latlng);//往包含的矩形框添加需要展示的点
                    latlngs.add(latlng);
                }
                markerOptions.position(latlng);
                // Minor-repair markers carry no milestone; their title is the project name with a
                // minor-repair suffix, and the snippet is the repair content.
                markerOptions.title(rwd.getXMName() + "（小修）");
                markerOptions.snippet(rwd.getWXNR());// 设置marker的内容
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_mapxiaoxiu));// 设置marker的图标
                marker = aMap.addMarker(markerOptions);// 添加自定义的marker
                marker.setObject(rwd);
                currentMarker = marker;
            }
        } else if (obj instanceof EmphasesServer) {//隐患点
            EmphasesServer emp = (EmphasesServer) obj;
            if (!"".equals(emp.getNumLatitude()) && !"".equals(emp.getNumLongitude()) && !emp.getNumLatitude().startsWith("0")
                    && !emp.getNumLongitude().startsWith("0")) {
                Gps pos = PositionUtil.gps84_To_Gcj02(Double.parseDouble(emp.getNumLatitude()), Double.parseDouble(emp.getNumLongitude()));
                LatLng latlng = new LatLng(pos.getWgLat(), pos.getWgLon());
                if (pos.getWgLat() != 0 && pos.getWgLon() != 0) {
                    builder.include(latlng);//往包含的矩形框添加需要展示的点
                    latlngs.add(latlng);
                }
                markerOptions.position(latlng);
                //桩号转换失败时使用原始值
                String kilo = null;
                // Same milestone fallback, based only on the Zh value.
                if (!TextUtils.isEmpty(emp.getZh())) {
                    try {
                        kilo = Converter.FloatToMilestoneNo(Float.valueOf(emp.getZh()));
                    } catch (Exception e) {
                        //保持不变
                    }
                }
                markerOptions.title(emp.getLxmc() + "," + emp.getLxfx() + "," + (kilo == null ? emp.getZh() : kilo));
                markerOptions.snippet(emp.getJyglUnit());// 设置marker的内容
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_mapzhongdian));// 设置marker的图标
                marker = aMap.addMarker(markerOptions);// 添加自定义的marker
                marker.setObject(emp);
                currentMarker = marker;
            }
        } else if (obj instanceof ZhYujing) {//灾害预警
            // Warnings already hold converted numeric coordinates, so there is no string check and
            // a marker is always created. A zero coordinate only keeps the point out of the
            // bounds, and currentMarker is not updated here.
            ZhYujing zy = (ZhYujing) obj;
            LatLng latlng = new LatLng(zy.getLat(), zy.getLongitute());
            if (zy.getLat() != 0 && zy.getLongitute() != 0) {
                builder.include(latlng);//往包含的矩形框添加需要展示的点
            }
            markerOptions.position(latlng);
            markerOptions.title(zy.getType());
            markerOptions.snippet(zy.getLevel() + "\b" + zy.getStat());// 设置marker的内容
            // The icon is picked by the first keyword found in the type, checked in the order
            // fire, rain, thunder, wind, heat, fog, snow, and then by the color in the level. For
            // example, a rain type with an orange level gets zaihai_yu_cheng. Fire ignores the
            // level. No matching type, or a matched type with no known color, keeps the generic
            // warning icon.
            int imgicon = R.drawable.zaihaiyujing;
            String type = zy.getType();
            String level = zy.getLevel();
            if (type.indexOf("火") > -1) {
                imgicon = R.drawable.zaihai_huozai;
            } else if (type.indexOf("雨") > -1) {//雨
                if (level.indexOf("橙色") > -1) {
                    imgicon = R.drawable.zaihai_yu_cheng;
                } else if (level.indexOf("红色") > -1) {
                    imgicon = R.drawable.zaihai_yu_hong;
                } else if (level.indexOf("黄色") > -1) {
                    imgicon = R.drawable.zaihai_yu_huang;
                } else if (level.indexOf("蓝色") > -1) {
                    imgicon = R.drawable.zaihai_yu_lan;
                }
            } else if (type.indexOf("雷") > -1) {//雷
                if (level.indexOf("橙色") > -1) {
                    imgicon = R.drawable.zaihai_leidian_cheng;
                } else if (level.indexOf("红色") > -1) {
                    imgicon = R.drawable.zaihai_leidian_hong;
                } else if (level.indexOf("黄色") > -1) {
                    imgicon = R.drawable.zaihai_leidian_huang;
                } else if (level.indexOf("蓝色") > -1) {
                    imgicon = R.drawable.zaihai_leidian_lan;
                }
            } else if (type.indexOf("风") > -1) {//风
                if (level.indexOf("橙色") > -1) {
                    imgicon = R.drawable.zaihai_feng_cheng;
                } else if (level.indexOf("红色") > -1) {
                    imgicon = R.drawable.zaihai_feng_hong;
                } else if (level.indexOf("黄色") > -1) {
                    imgicon = R.drawable.zaihai_feng_huang;
                } else if (level.indexOf("蓝色") > -1) {
                    imgicon = R.drawable.zaihai_feng_lan;
                }
            } else if (type.indexOf("高温") > -1) {//高温
                if (level.indexOf("橙色") > -1) {
                    imgicon = R.drawable.zaihai_gaowen_cheng;
                } else if (level.indexOf("红色") > -1) {
                    imgicon = R.drawable.zaihai_gaowen_hong;
                } else if (level.indexOf("黄色") > -1) {
                    imgicon = R.drawable.zaihai_gaowen_huang;
                } else if (level.indexOf("蓝色") > -1) {
                    imgicon = R.drawable.zaihai_gaowen_lan;
                }
            } else if (type.indexOf("雾") > -1) {//雾
                if (level.indexOf("橙色") > -1) {
                    imgicon = R.drawable.zaihai_wu_cheng;
                } else if (level.indexOf("红色") > -1) {
                    imgicon = R.drawable.zaihai_wu_hong;
                } else if (level.indexOf("黄色") > -1) {
                    imgicon = R.drawable.zaihai_wu_huang;
                } else if (level.indexOf("蓝色") > -1) {
                    imgicon = R.drawable.zaihai_wu_lan;
                }
            } else if (type.indexOf("雪") > -1) {//雪
                if (level.indexOf("橙色") > -1) {
                    imgicon = R.drawable.zaihai_xue_cheng;
                } else if (level.indexOf("红色") > -1) {
                    imgicon = R.drawable.zaihai_xue_hong;
                } else if (level.indexOf("黄色") > -1) {
                    imgicon = R.drawable.zaihai_xue_huang;
                } else if (level.indexOf("蓝色") > -1) {
                    imgicon = R.drawable.zaihai_xue_lan;
                }
            }
            markerOptions.icon(BitmapDescriptorFactory.fromResource(imgicon));// 设置marker的图标
            marker = aMap.addMarker(markerOptions);// 添加自定义的marker
            marker.setObject(zy);
        }
        // Every new marker starts hidden; changeMarkerList or addMarker reveals it when its
        // category is shown.
        if (marker != null) {
            marker.setVisible(false);
        }
        return marker;
    }

	/**
	 * Forwards the state to the MapView so that its onCreate can restore it.
	 */
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		map.onSaveInstanceState(outState);// 此方法必须重写
	}

	/**
	 * Active category: 0 all, 1 warnings, 2 disaster points, 3 disease points, 4 minor repair, 5
	 * construction, 6 road condition, 7 hazard points. refreshRequest and ParserAndProcessData
	 * both read it, and the tab listeners set it.
	 */
	private int xmType = 0;
    boolean isSearch = false, isXiangmu = false;

    private View my_location_view, my_location_view_image;



}
