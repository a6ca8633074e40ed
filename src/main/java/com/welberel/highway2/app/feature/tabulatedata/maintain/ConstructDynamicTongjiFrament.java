/*
 * Shows a maintenance-construction dashboard with three parts: a per-road table of construction
 * counts by type, a map of construction sites and monitoring devices, and a badge counting pending
 * items. initContent wires the views and sends the first requests. Every reply from the shared
 * HTTP provider comes back through ParserAndProcessData, which switches on the integer "index"
 * stored in the request's Bundle: 1 and 2 for road tables, 3 for site markers, 4 for the pending
 * count, 5 for site detail and 6 for device markers. Road rows collect in dynamiclist and initdata
 * draws them. Site rows in gpslist stay index-aligned with their markers in gpsmarkerlist, so the
 * type checkboxes and the full-screen toggle can restyle them. MapView lifecycle calls are
 * forwarded from the fragment's own callbacks.
 */
package com.welberel.highway2.app.feature.tabulatedata.maintain;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.MessegeScrollView;
import com.welberel.highway2.app.customview.refresh.PullToRefreshBase;
import com.welberel.highway2.app.customview.refresh.PullToRefreshScrollView;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.map.bo.CoordinatesStake;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.MaintainDetailFragment;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.util.gps.PositionUtil;
import com.welberel.highway2.app.widgt.AutoHorizontalScrollTextView;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.request.PostRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConstructDynamicTongjiFrament extends OBHttpCommFragement {
    private LinearLayout dynamic_frament;
    PullToRefreshScrollView dynamic_frament_scroll;
    MessegeScrollView scrollview;
    /**
     * One map per road, holding RoadName, RoadID and one Integer count per construction-type label
     * such as "A级养护施工". Cases 1 and 2 of ParserAndProcessData clear and refill it, and initdata
     * renders it.
     */
    List<Map> dynamiclist = new ArrayList();
    /**
     * Static, so it is shared by every instance. Each send method overwrites it with January 1 of
     * the current year, written as the year followed by "-01-01 00:00:000".
     */
    public static String date = "";
    Bundle savedInstanceState;
    private MapView map;
    private AMap aMap;
    private List<CoordinatesStake> latlngsList = new ArrayList<>();
    LatLngBounds bounds;

    /**
     * Site rows accepted by case 3, in the same order as gpsmarkerlist. Entry i here describes
     * marker i there, and updateMarkVisible and both icon updaters rely on that pairing.
     */
    List<Map> gpslist = new ArrayList<>();
    /**
     * Online devices (jszzt 1) from case 6. The list below holds offline devices (jszzt 2).
     * setUpMapjsz draws each list into its own marker list.
     */
    List<Map> gpsjszlist = new ArrayList<>();
    List<Map> gpsjszofflist = new ArrayList<>();

    /**
     * Markers for gpslist, appended only by setUpMap. setUpMap tests the same non-empty and
     * not-starting-with-"0" conditions that case 3 already required, so every gpslist entry gets a
     * marker and the indexes stay in step.
     */
    List<Marker> gpsmarkerlist = new ArrayList<>();
    List<Marker> gpsjszmarkerlist = new ArrayList<>();
    List<Marker> gpsjszoffmarkerlist = new ArrayList<>();

    LatLngBounds.Builder builder;
    LinearLayout map_fra_lay;
    TextView tv_map_suoxiao;
    /**
     * Video and code of the site whose info window was last tapped. render sets them and
     * processIndex5Data copies them into the detail object.
     */
    String currentviewortsp = "";
    String currentcpcode = "";
    LinearLayout layout_maplist;
    LinearLayout layout_maintaintongji;
    TextView tv_map_quanpin;
    /**
     * Stays 0 until case 2 shows a table with more than one road, then becomes 1. initdata's click
     * handlers read it to choose a ConstructDynamicDetaileFragment constructor.
     */
    int requesttype;
    private FrameLayout dcl_fra;
    private TextView msg_num_txt;
    private TextView msg_bewrite_txt;
    /**
     * Pending count taken from the last case 4 reply.
     */
    private int dclTotalCount = 0;
    LayoutInflater inflater;
    CheckBox checkBox1;
    CheckBox checkBox2;
    CheckBox checkBox3;
    CheckBox checkBox4;
    TextView tv_touzi_nodata, tv_road_dynamic_nodata;
    /**
     * One dialog shown by the send methods and by the info-window tap. Each reply case that parses
     * data dismisses it first.
     */
    private LoadingDialog loaddialog;

    // Builds the pending-count request for the dcl_fra view; the request is prepared but not sent
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.dcl_fra) {
                JSONObject jsonObject = new JSONObject();
                OBHttpRequest request = new OBHttpRequest();
                request.setLoopBack(false);
                request.setMethodType(OBHttpRequest.HttpMethod.POST);
                Bundle bundle = new Bundle();
                // Index 1 is the value ParserAndProcessData routes to its road-table parser.
                bundle.putInt("index", 1);
                request.setRequestParams(bundle);
                request.setServerURL(ServerInfo.SERVER_GET_dclMaintian);
                try {
                    String startTime = Calendar.getInstance().get(Calendar.YEAR) + "-01-01 00:00:000";
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
                    jsonArray.put(startTime);
                    int isExeculteCreate, queryType;
                    // Org types containing "执法" use flag 1 and query type 1, and all others use 0
                    // and 3, the same split findDCLRequest makes.
                    if (getUserInfo().getOrgType().indexOf("执法") > -1) {
                        isExeculteCreate = 1;
                        queryType = 1;
                    } else {
                        isExeculteCreate = 0;
                        queryType = 3;
                    }
                    // After the query type this array carries 0, "0", 0, 10, where findDCLRequest
                    // sends 0, 1, 1, 0, 10.
                    jsonArray.put(0);
                    jsonArray.put(isExeculteCreate);
                    jsonArray.put(queryType);
                    jsonArray.put("0");
                    jsonArray.put(0);
                    jsonArray.put(10);
                    jsonObject.put("incpic", 0);
                    jsonObject.put("Parameter", jsonArray);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                request.setJsonString(jsonObject.toString());
            }
        }
    };

    /**
     * Tag under which this fragment's requests are sent. The loading dialog receives it together
     * with the provider.
     */
    @Override
    public String getRequestTag() {
        return "ConstructDynamicTongjiFrament";
    }

    public ConstructDynamicTongjiFrament() {
        super(R.layout.construct_dynamic_fragment, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept because the MapView is only looked up later, in initContent, which passes this
        // bundle to map.onCreate.
        this.savedInstanceState = savedInstanceState;

    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("养护施工");
        // The null check covers resumes that happen before initContent has found the MapView.
        if (map != null) {
            map.onResume();
        }
        // The pending-count badge is requested again on every resume, so returning from another
        // screen refreshes it.
        findDCLRequest();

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
        // The map is released before the base class runs its own teardown.
        if (map != null) {
            map.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void initContent() {
        // Builds the screen in a fixed order. The loading dialog comes first, because the send
        // methods below show it. Then come the pull-to-refresh shell, its inflated content and the
        // checkboxes, then the first three requests, the full-screen toggles, and finally the map.
        // Replies for cases 3 and 6 draw on aMap, which is only assigned at the end of this
        // method.
        inflater = LayoutInflater.from(basicActivity);
        loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        dynamic_frament_scroll = (PullToRefreshScrollView) findViewByID(R.id.dynamic_frament);
        tv_touzi_nodata = (TextView) findViewByID(R.id.tv_touzi_nodata);
        // Only pull-down refresh is used; the pull-up callback below is empty.
        dynamic_frament_scroll.setPullLoadEnabled(false);
        dynamic_frament_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MessegeScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MessegeScrollView> refreshView) {
                // Reloads the road table and the pending count. The refresh indicator is closed at
                // once, not when the replies arrive; the replies update their views by themselves.
                dynamic_frament_scroll.setLastUpdatedLabel(Constants.zDateFormat.format(new Date()));
                Log.i("", "getOrgType" + getUserInfo().getOrgType());
                sendroadrequest();
                findDCLRequest();

                dynamic_frament_scroll.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MessegeScrollView> refreshView) {

            }
        });
        scrollview = dynamic_frament_scroll.getRefreshableView();
        // The content layout is added to the scroll view before any of its children are looked up
        // with findViewByID below.
        View view = LayoutInflater.from(basicActivity).inflate(R.layout.construction_content, null);
        scrollview.addView(view);
        dynamic_frament = (LinearLayout) findViewByID(R.id.construction_content);
        layout_maplist = (LinearLayout) findViewByID(R.id.layout_maplist);
        checkBox1 = (CheckBox) findViewByID(R.id.checkBox1);
        checkBox2 = (CheckBox) findViewByID(R.id.checkBox2);
        checkBox3 = (CheckBox) findViewByID(R.id.checkBox3);
        checkBox4 = (CheckBox) findViewByID(R.id.checkBox4);
        // All four type filters start checked. They are checked before any listener is attached,
        // so this initial state calls no updateMarkVisible.
        checkBox1.setChecked(true);
        checkBox2.setChecked(true);
        checkBox3.setChecked(true);
        checkBox4.setChecked(true);
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each checkbox maps to exactly one SGType label. Markers labelled "其它" never
                // match any of the four, so no checkbox hides them.
                updateMarkVisible("A级养护施工", isChecked);
            }
        });
        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateMarkVisible("B级养护施工", isChecked);
            }
        });
        checkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateMarkVisible("C级养护施工", isChecked);
            }
        });
        checkBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateMarkVisible("涉路施工", isChecked);
            }
        });
        Log.i("", "getOrgType" + getUserInfo().getOrgType());
        // Initial loads: the road table (case 1), the site markers (case 3) and the device markers
        // (case 6). gpslist is emptied before its request because case 3 only appends to it.
        sendroadrequest();
        gpslist.clear();
        sendLDynamicRequestgps();
        sendLDynamicRequestgpsdevice();
        layout_maintaintongji = (LinearLayout) findViewByID(R.id.layout_maintaintongji);
        tv_map_quanpin = (TextView) findViewByID(R.id.tv_map_quanpin);
        tv_map_quanpin.setVisibility(View.VISIBLE);
        tv_map_quanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full-screen mode hides the statistics panel and the title bar, shows the shrink
                // button and switches site markers to large icons.
                layout_maintaintongji.setVisibility(View.GONE);
                tv_map_suoxiao.setVisibility(View.VISIBLE);
                setTitleBarVisibility(false);
                tv_map_quanpin.setVisibility(View.GONE);
                updateBigMarkIcons();
            }
        });
        map_fra_lay = (LinearLayout) findViewByID(R.id.map_fra_lay);
        // tv_map_suoxiao is assigned after the full-screen listener is set. That listener reads
        // the field only when it is clicked.
        tv_map_suoxiao = (TextView) findViewByID(R.id.tv_map_suoxiao);
        tv_map_suoxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverses the full-screen toggle and returns site markers to their small icons.
                layout_maintaintongji.setVisibility(View.VISIBLE);
                tv_map_suoxiao.setVisibility(View.GONE);
                setTitleBarVisibility(true);
                tv_map_quanpin.setVisibility(View.VISIBLE);
                updateSmallMarkIcons();
            }
        });

        msg_num_txt = (TextView) findViewByID(R.id.msg_num_txt);
        msg_bewrite_txt = (TextView) findViewByID(R.id.msg_bewrite_txt);
        dcl_fra = (FrameLayout) findViewByID(R.id.dcl_fra);
        map = (MapView) findViewByID(R.id.map);
        // The MapView must receive onCreate with the saved state before getMap is used.
        map.onCreate(savedInstanceState);
        // aMap is obtained only once. The camera starts at ServerInfo's configured centre at zoom
        // 10, and setmapclick installs the marker handlers.
        if (aMap == null) {
            aMap = map.getMap();
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(ServerInfo.centerlatitude,
                    ServerInfo.centerlngtitude), 10));
            setmapclick();
        }
    }

    /**
     * Walks gpsmarkerlist by index and reads the gpslist entry with the same index, so marker i
     * must come from entry i. Example: with gpslist types [A, 涉路, A], key "A级养护施工" and isChecked
     * false, markers 0 and 2 are hidden and marker 1 is left alone. SGType is always present on
     * gpslist entries, so the String cast does not meet null.
     */
    private void updateMarkVisible(String key, boolean isChecked) {

        for (int i = 0; i < gpsmarkerlist.size(); i++) {
            Marker m = gpsmarkerlist.get(i);
            if (i < gpslist.size()) {
                Map map = gpslist.get(i);
                if (((String) map.get("SGType")).equals(key)) {
                    m.setVisible(isChecked);
                }
            }
        }
    }

    /**
     * Chooses the large icon for each site marker by SGType, and unknown labels such as "其它" get
     * the qt icon. A jszzt of 1 then replaces the type icon, so a "B级养护施工" row with jszzt 1 ends
     * with sgzxt2. jszzt was stored with optInt, so a missing value is 0 and the unboxing never
     * meets null.
     */
    private void updateBigMarkIcons() {
        for (int i = 0; i < gpsmarkerlist.size(); i++) {
            Marker m = gpsmarkerlist.get(i);
            if (i < gpslist.size()) {
                Map map = gpslist.get(i);
                if (((String) map.get("SGType")).equals("A级养护施工")) {
                    m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.sg_level_mk_a_big));
                } else if (((String) map.get("SGType")).equals("B级养护施工")) {
                    m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.sg_level_mk_b_big));
                } else if (((String) map.get("SGType")).equals("C级养护施工")) {
                    m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.sg_level_mk_c_big));
                } else if (((String) map.get("SGType")).equals("涉路施工")) {
                    m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.sg_level_mk_sl_big));
                } else {
                    m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.sg_level_mk_qt_big));
                }
                if ((Integer) map.get("jszzt") == 1) {
                    m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.sgzxt2));
                }
            }
        }
    }

    /**
     * Same mapping as updateBigMarkIcons, but with the small icons that setUpMap uses when
     * creating markers. The camera icon that setUpMap gives rows with a non-empty videortsp is not
     * part of this mapping.
     */
    private void updateSmallMarkIcons() {
        for (int i = 0; i < gpsmarkerlist.size(); i++) {
            Marker m = gpsmarkerlist.get(i);
            if (i < gpslist.size()) {
                Map map = gpslist.get(i);
                if (((String) map.get("SGType")).equals("A级养护施工")) {
                    m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.sg_level_mk_a_small));
                } else if (((String) map.get("SGType")).equals("B级养护施工")) {
                    m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.sg_level_mk_b_small));
                } else if (((String) map.get("SGType")).equals("C级养护施工")) {
                    m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.sg_level_mk_c_small));
                } else if (((String) map.get("SGType")).equals("涉路施工")) {
                    m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.sg_level_mk_sl_small));
                } else {
                    m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.sg_level_mk_qt_small));
                }
                if ((Integer) map.get("jszzt") == 1) {
                    m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.sgzxt2));
                }
            }
        }
    }

    public void setmapclick() {
        // Installs the info-window and marker-click behaviour. initContent calls it once, right
        // after aMap is obtained, and it also creates the builder field.
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {

            }
        });
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            // 或自定义一个View,设置信息窗口视图
            @Override
            public View getInfoWindow(Marker marker) {
                Log.i("", "infoWindow");
                // A non-null view from getInfoWindow replaces the whole window; render fills it
                // from the map attached to the marker.
                View view = inflater.inflate(R.layout.tl_custom_info_window, null);
                Log.i("", "infoWindow");
                render(marker, view);
                return view;
            }

            @Override
            public View getInfoContents(Marker marker) {
                Log.i("", "infoWindow");
                // The SDK only consults this when getInfoWindow returns null, which it never does
                // here.
                return null;
            }
        });
        builder = new LatLngBounds.Builder();
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {// 覆盖物或者信息窗口点击事件
                Log.i("", "onMarkerClick");
                // The info window is shown explicitly, and returning false also lets the map's
                // default click handling run.
                marker.showInfoWindow();
                return false;
            }
        });
    }

    public void render(Marker marker, View view) {
        // Fills the info-window view from the Map that setUpMap or setUpMapjsz attached to the
        // marker. The title comes from StartLocation, the snippet row from the marker snippet
        // (PubOrg) and the type from SGType when present. The map variable is captured by the
        // click handler below.
        Log.e(getRequestTag(), "render");
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.infoview);
        Map map = (Map) marker.getObject();

        String blocknumber = (String) map.get("StartLocation");
        // Tapping the window body requests the full site record for this id through rawReq, not
        // through the provider. The reply therefore skips ParserAndProcessData and goes straight
        // to processIndex5Data.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String id = (String) map.get("id");
                    // Quotes are doubled so the id stays inside the SQL string literal
                    String safeId = String.valueOf(id).replace("'", "''");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("SQL", "select * from  dbo.T_Project_MaintainInfo where id='" + safeId + "' order by id");
                    jsonObject.put("ObjectName", "");
                    jsonObject.put("PageIndex", 1);
                    jsonObject.put("includePic", "1");
                    jsonObject.put("PageCount", 10000);
                    Log.d("render", jsonObject.toString());
                    OBHttpCommProvider provider = getObHttpCommProvider(ConstructDynamicTongjiFrament.this);
                    if (loaddialog != null && !loaddialog.isShowing()) {
                        loaddialog.show();
                    }
                    // The provider's own waiting dialog is hidden so that only loaddialog is
                    // visible.
                    provider.hideWaitingDialog();
                    // The JSON query is Base64-encoded and posted as the raw body. Base64.DEFAULT
                    // also wraps long output with line breaks.
                    String requstString = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT);
                    rawReq(ServerInfo.SERVER_GET_datas, requstString);
                    // Saved for processIndex5Data, which copies both values into the detail object
                    // it opens.
                    currentviewortsp = (String) map.get("videortsp");
                    currentcpcode = (String) map.get("rpi_code");

                } catch (JSONException e) {


                }
            }
        });
        TextView title = ((TextView) view.findViewById(R.id.title));
        Log.i("", "title" + blocknumber);
        // Device markers store "0" as StartLocation, so their window title reads "0".
        if (blocknumber != null) {
            title.setText(blocknumber);
        } else {
            title.setText("");
        }

        String snippet = marker.getSnippet();
        TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
        // A null or empty snippet hides the snippet row; otherwise it shows the PubOrg (sites) or
        // device name (devices).
        if (snippet != null) {
            if ("".equals(snippet)) {
                snippetUi.setVisibility(View.GONE);
            } else {
                snippetUi.setText(snippet);
            }
        } else {
            snippetUi.setVisibility(View.GONE);
        }
        TextView level_tv = ((TextView) view.findViewById(R.id.level_tv));
        // Only site rows carry SGType, so for device rows level_tv keeps whatever the layout gives
        // it.
        if (map.containsKey("SGType")) {
            String key = (String) map.get("SGType");
            level_tv.setText(key);
        }
    }

    /**
     * Posts reqMsg as a raw string body through XHttp, outside OBHttpCommProvider. A successful
     * reply is handed whole to processIndex5Data. Only onSuccess is overridden, so failures go to
     * TipRequestSubscriber's own handling.
     */
    private void rawReq(String url, String reqMsg) {
        ((PostRequest) XHttp.post(url).upString(reqMsg).keepJson(true)).execute(String.class).subscribeWith(new TipRequestSubscriber<String>() {
            @Override
            protected void onSuccess(String msg) {
                processIndex5Data(msg);
            }
        });
    }

    public void setHeight(float s, float e) {
        // Animates map_fra_lay over one second while the value runs from s to e. The height is 160
        // dp + (screen height − 160 dp) × value: on a 1920 px screen where 160 dp is 480 px, a
        // value of 0.5 gives 480 + 1440 × 0.5 = 1200 px. At exactly 0 the compact controls return.
        // At exactly 1 the shrink button shows, and the title bar is hidden only when the
        // animation started from 0.
        ValueAnimator av = ValueAnimator.ofFloat(s, e);
        av.setDuration(1000);
        final float height = basicActivity.getScreenHeight();
        final float mapheight = Utility.dp2px(getResources(), 160);
        av.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = map_fra_lay.getLayoutParams();
                lp.height = (int) (mapheight + (height - mapheight) * value);
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                map_fra_lay.setLayoutParams(lp);
                if (value == 0) {
                    tv_map_suoxiao.setVisibility(View.GONE);
                    setTitleBarVisibility(true);
                    tv_map_quanpin.setVisibility(View.VISIBLE);
                } else if (value == 1) {
                    tv_map_suoxiao.setVisibility(View.VISIBLE);
                    if (s == 0) {
                        setTitleBarVisibility(false);
                    }
                    tv_map_quanpin.setVisibility(View.GONE);
                }

            }
        });
        av.start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        DataResult ret = DataResult.DR_NORMAL_DATA;
        Log.i(getRequestTag(), "roadid" + response.toString());
        int nRequestIndex = request.getRequestParams().getInt("index");
        switch (nRequestIndex) {
            // Index 0 has no handler.
            case 0:
                break;
            case 1:
                if (loaddialog != null && loaddialog.isShowing()) {
                    loaddialog.dismiss();
                }
                try {
                    // Case 1, road table: only consecutive rows with the same RoadID are merged
                    // into one entry.
                    JSONObject object = new JSONObject(response.getResponseData().getString("ResponseMsg"));
                    Log.i(getRequestTag(), "roadid" + object.toString());
                    JSONArray array = object.getJSONArray("result");
                    // The no-data label follows the raw row count, even when every row is later
                    // skipped because its countSg is 0.
                    if (array.length() == 0) {
                        tv_touzi_nodata.setVisibility(View.VISIBLE);
                    } else {
                        tv_touzi_nodata.setVisibility(View.GONE);
                    }
                    // Placeholder values to compare against. The first counted row opens a new
                    // entry unless its RoadID equals this text.
                    String old_roadname = "123456789", old_roadid = "123456789";
                    dynamiclist.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = (JSONObject) array.get(i);
                        String RoadName = jsonObject.getString("RoadName");
                        String RoadID = jsonObject.getString("RoadID");
                        String SGType = jsonObject.getString("SGType");
                        int countSg = jsonObject.getInt("countSg");
                        // Example: rows (R1,A,2), (R1,B,3), (R1,A,1), (R2,A,4) give [{R1, A:3,
                        // B:3}, {R2, A:4}], and a later R1 row after R2 would open a third entry.
                        // Rows with countSg 0 are skipped and do not reset the comparison.
                        if (countSg > 0) {
                            if (RoadID.equals(old_roadid)) {
                                Map map = dynamiclist.get(dynamiclist.size() - 1);
                                // Within one road, a later RoadName that is non-empty and
                                // different replaces the stored name.
                                if (!RoadName.equals(old_roadname) && RoadName.length() > 0) {
                                    map.put("RoadName", RoadName);
                                    old_roadname = RoadName;
                                }
                                if (map.get(SGType) != null) {
                                    map.put(SGType, countSg + (int) map.get(SGType));
                                } else {
                                    map.put(SGType, countSg);
                                }
                            } else {
                                Map map = new HashMap();
                                map.put(SGType, countSg);
                                map.put("RoadName", RoadName);
                                map.put("RoadID", RoadID);
                                dynamiclist.add(map);
                                old_roadname = RoadName;
                                old_roadid = RoadID;
                            }
                        }
                    }

                    Log.i("", "dynamiclist" + dynamiclist.size());
                    initdata();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                if (loaddialog != null && loaddialog.isShowing()) {
                    loaddialog.dismiss();
                }
                try {
                    // Case 2 groups consecutive rows by RoadName rather than RoadID. A repeated
                    // SGType overwrites the earlier count instead of adding to it.
                    JSONObject object = new JSONObject(response.getResponseData().getString("ResponseMsg"));
                    Log.i(getRequestTag(), "roadid" + object.toString());
                    JSONArray array = object.getJSONArray("result");
                    dynamiclist.clear();
                    boolean twoPageRoadName = false;
                    String old_roadname = "123456789";
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = (JSONObject) array.get(i);
                        String RoadName = jsonObject.getString("RoadName");
                        String RoadID = jsonObject.getString("RoadID");
                        String SGType = jsonObject.getString("SGType");
                        int countSg = jsonObject.getInt("countSg");
                        if (countSg > 0) {
                            if (RoadName.equals(old_roadname)) {
                                Map map = dynamiclist.get(dynamiclist.size() - 1);
                                map.put(SGType, countSg);
                            } else {
                                // twoPageRoadName becomes true once a counted row after the first
                                // starts a new road. Rows (R1,A,2), (R1,B,1) keep it false; rows
                                // (R1,A,2), (R2,A,1) make it true.
                                if (i > 0) {
                                    twoPageRoadName = true;
                                }
                                Map map = new HashMap();
                                map.put(SGType, countSg);
                                map.put("RoadName", RoadName);
                                map.put("RoadID", RoadID);
                                dynamiclist.add(map);
                                old_roadname = RoadName;
                            }
                        }
                    }
                    // A reply covering a single road is discarded and the case 1 table is
                    // requested instead. Otherwise the table is shown, and requesttype switches
                    // later detail clicks to the four-argument constructor.
                    if (!twoPageRoadName) {
                        dynamiclist.clear();
                        sendroadrequest();
                    } else {
                        initdata();
                        requesttype = 1;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setdialog(ret, loaddialog);
                break;
            case 3:
                if (loaddialog != null && loaddialog.isShowing()) {
                    loaddialog.dismiss();
                }
                try {
                    // Case 3, construction sites: a row is kept only with non-empty coordinates
                    // that do not start with "0" and a longitude strictly between 70 and 140. All
                    // other rows are dropped before the bounds and markers are built.
                    JSONObject object = new JSONObject(response.getResponseData().getString("ResponseMsg"));
                    Log.i(getRequestTag(), "roadiddisaster" + object.toString());
                    JSONArray array = object.getJSONArray("result");
                    List<Map> list = new ArrayList<>();
                    // The extremes start inverted, so the first accepted point sets all four. With
                    // no accepted point they keep these values, and the bounds are built from
                    // (-90,-180) and (90,180).
                    double Lngmax = -180, Latmax = -90, Lngmin = 180, Latmin = 90;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = (JSONObject) array.get(i);
                        String NumLongitude = jsonObject.getString("NumLongitude");
                        String NumLatitude = jsonObject.getString("NumLatitude");
                        // The non-short-circuit | and & evaluate both sides. An empty string
                        // already makes the negated isEmpty test false, so the whole condition is
                        // false.
                        if (!(TextUtils.isEmpty(NumLongitude) | TextUtils.isEmpty(NumLatitude))
                                & !NumLatitude.startsWith("0") & !NumLongitude.startsWith("0")) {
                            double x, y;
                            x = Double.parseDouble(NumLongitude);//中心经度
                            y = Double.parseDouble(NumLatitude);//中心纬度
                            if (x > 70 & x < 140) {
                                // The negated comparison is also true when x equals the current
                                // extreme. The bounds use these raw values, while markers are
                                // placed after gps84_To_Gcj02.
                                if (!(Lngmax > x)) {
                                    Lngmax = x;
                                }
                                if (!(Latmax > y)) {
                                    Latmax = y;
                                }
                                if (!(Lngmin < x)) {
                                    Lngmin = x;
                                }
                                if (!(Latmin < y)) {
                                    Latmin = y;
                                }

                                Map map = new HashMap();
                                map.put("id", jsonObject.getString("id"));
                                map.put("NumLongitude", NumLongitude);
                                map.put("NumLatitude", NumLatitude);
                                map.put("PubOrg", jsonObject.getString("PubOrg"));
                                map.put("StartLocation", jsonObject.getString("StartLocation"));
                                map.put("videortsp", jsonObject.getString("videortsp"));
                                map.put("rpi_code", jsonObject.getString("rpi_code"));
                                // optInt stores 0 when jszzt is absent, so the Integer unboxing in
                                // the icon code never meets null.
                                map.put("jszzt", jsonObject.optInt("jszzt"));
                                // Rows without SGType are labelled "其它". They get the qt icon and
                                // no checkbox toggles them.
                                if (jsonObject.has(("SGType"))) {
                                    map.put("SGType", jsonObject.getString("SGType"));
                                } else {
                                    map.put("SGType", "其它");
                                }
                                String wxlb = jsonObject.getString("wxlb");
                                list.add(map);
                            }
                        }
                    }
                    Log.i("", "Latmax" + Latmax + " " + Lngmax + " " + Latmin + " " + Lngmin);
                    LatLng northeast = new LatLng(Latmax, Lngmax);
                    LatLng southwest = new LatLng(Latmin, Lngmin);
                    bounds = new LatLngBounds.Builder().include(northeast).include(southwest).build();
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));
                    // Only the first 200 accepted rows get markers. Each row is appended to
                    // gpslist just before setUpMap adds its marker, which keeps the two lists in
                    // step.
                    for (int i = 0; i < list.size() & i < 200; i++) {
                        Map map = list.get(i);
                        gpslist.add(map);
                        setUpMap((String) map.get("NumLatitude"),
                                (String) map.get("NumLongitude"), map);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 4:
                // Case 4: the pending-count badge.
                ret = getDCLNum(request, response);
                break;
            case 5: {
                // Case 5 parses the same detail reply that rawReq delivers, here arriving through
                // the provider. processIndex5Data only returns DR_NORMAL_DATA, so control always
                // reaches the break.
                String resultContent = response.getResponseData().getString("ResponseMsg");
                DataResult ret2 = processIndex5Data(resultContent);
                if (ret2 != DataResult.DR_NORMAL_DATA)
                    return ret2;
            }
            break;
            case 6:
                if (loaddialog != null && loaddialog.isShowing()) {
                    loaddialog.dismiss();
                }
                try {
                    JSONObject object = new JSONObject(response.getResponseData().getString("ResponseMsg"));
                    Log.i(getRequestTag(), "roadiddisaster" + object.toString());
                    // Case 6, devices: both keys must be present, because getJSONArray throws on a
                    // missing key and the catch then skips every device marker.
                    JSONArray array1 = object.getJSONArray("offline");
                    JSONArray array2 = object.getJSONArray("online");
                    if (array1 != null) {
                        for (int i = 0; i < array1.length(); i++) {
                            JSONObject jsonObject = (JSONObject) array1.get(i);
                            JSONArray jsonArray = jsonObject.getJSONArray("lastLocation");
                            // lastLocation holds longitude at index 0 and latitude at index 1, the
                            // reverse of the argument order setUpMapjsz takes.
                            String NumLongitude = jsonArray.getString(0);
                            String NumLatitude = jsonArray.getString(1);
                            // Offline devices are kept only when their JSON text contains a
                            // "RoadInfo" key; online devices have no such test.
                            if (jsonObject.toString().contains("\"RoadInfo\":")) {
                                JSONObject blockjson = jsonObject.getJSONObject("RoadInfo");
                                if (!(TextUtils.isEmpty(NumLongitude) | TextUtils.isEmpty(NumLatitude))
                                        & !NumLatitude.startsWith("0") & !NumLongitude.startsWith("0")) {
                                    double x, y;
                                    x = Double.parseDouble(NumLongitude);//中心经度
                                    y = Double.parseDouble(NumLatitude);//中心纬度
                                    if (x > 70 & x < 140) {
                                        Map map = new HashMap();
                                        map.put("id", jsonObject.getString("id"));
                                        map.put("NumLongitude", NumLongitude);
                                        map.put("NumLatitude", NumLatitude);
                                        map.put("PubOrg", jsonObject.getString("name"));
                                        // Fixed values fill the keys that render and setUpMapjsz
                                        // read, so device rows have the same shape as site rows.
                                        map.put("StartLocation", "0");
                                        map.put("videortsp", "");
                                        map.put("rpi_code", "");
                                        // jszzt 2 marks an offline device and selects the zxtlx2
                                        // icon; online rows below get 1.
                                        map.put("jszzt", 2);
                                        gpsjszofflist.add(map);
                                    }

                                }
                            }
                        }
                    }
                    if (array2 != null) {
                        for (int i = 0; i < array2.length(); i++) {
                            JSONObject jsonObject = (JSONObject) array2.get(i);
                            JSONArray jsonArray = jsonObject.getJSONArray("lastLocation");
                            String NumLongitude = jsonArray.getString(0);
                            String NumLatitude = jsonArray.getString(1);
                            if (!(TextUtils.isEmpty(NumLongitude) | TextUtils.isEmpty(NumLatitude))
                                    & !NumLatitude.startsWith("0") & !NumLongitude.startsWith("0")) {
                                double x, y;
                                x = Double.parseDouble(NumLongitude);//中心经度
                                y = Double.parseDouble(NumLatitude);//中心纬度
                                if (x > 70 & x < 140) {
                                    Map map = new HashMap();
                                    map.put("id", jsonObject.getString("id"));
                                    map.put("NumLongitude", NumLongitude);
                                    map.put("NumLatitude", NumLatitude);
                                    map.put("PubOrg", jsonObject.getString("name"));
                                    map.put("StartLocation", "0");
                                    map.put("videortsp", "");
                                    map.put("rpi_code", "");
                                    map.put("jszzt", 1);
                                    gpsjszlist.add(map);
                                }

                            }
                        }
                    }
                    // Online devices are drawn before offline ones, each into its own marker list.
                    for (int i = 0; i < gpsjszlist.size(); i++) {
                        Map map = gpsjszlist.get(i);
                        setUpMapjsz((String) map.get("NumLatitude"),
                                (String) map.get("NumLongitude"), map, gpsjszmarkerlist);
                    }
                    for (int i = 0; i < gpsjszofflist.size(); i++) {
                        Map map = gpsjszofflist.get(i);
                        setUpMapjsz((String) map.get("NumLatitude"),
                                (String) map.get("NumLongitude"), map, gpsjszoffmarkerlist);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
        return ret;
    }

    private DataResult processIndex5Data(String resultContent) {
        // Opens the detail screen for the first record under "data", adding the video and code
        // saved when the info window was tapped. An empty "data" array throws in getJSONObject(0)
        // and nothing opens. The dialog is dismissed first either way.
        if (loaddialog != null && loaddialog.isShowing()) {
            loaddialog.dismiss();
        }
        try {
            JSONObject object = new JSONObject(resultContent);
            Log.i(getRequestTag(), "roadid" + object.toString());
            JSONArray jsonArray1 = object.getJSONArray("data");
            MaintainDynamicInfo maintain = new MaintainDynamicInfo();
            MaintainDynamicInfo maintainDynamicInfo = (MaintainDynamicInfo) maintain.fromJson(jsonArray1.getJSONObject(0));
            maintainDynamicInfo.setVideortsp(currentviewortsp);
            maintainDynamicInfo.setCpcode(currentcpcode);
            Log.i(getRequestTag(), "currentcpcode" + currentcpcode);
            startFragment(new MaintainDetailFragment(maintainDynamicInfo, null), true, "Messege_detail_Fragment", getRequestTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return DataResult.DR_NORMAL_DATA;
    }

    private void setUpMap(String Lat, String Lng, Map map) {
        // Adds one site marker and records it in gpsmarkerlist. Coordinates arrive as strings in
        // latitude, longitude order and are converted with gps84_To_Gcj02 before placing. Icon
        // precedence goes from type, to jszzt 1 (sgzxt2), to a non-empty videortsp (camera), each
        // overriding the last; a B-type row with jszzt 1 and a video ends with the camera icon.
        // The row map is attached to the marker so render can read it back.
        Log.i("", "setUpMap" + Lat + Lng);
        // The traffic layer is switched on again for every marker added.
        aMap.setTrafficEnabled(true);//显示实时交通状况
        MarkerOptions options = new MarkerOptions();
        if (!(TextUtils.isEmpty(Lat) | TextUtils.isEmpty(Lng)) && (!Lat.startsWith("0") && !Lng.startsWith("0"))) {

            Gps gps = PositionUtil.gps84_To_Gcj02(Double.parseDouble(Lat), Double.parseDouble(Lng));
            options.position(new LatLng(gps.getWgLat(), gps.getWgLon()));
            if (((String) map.get("SGType")).equals("A级养护施工")) {
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.sg_level_mk_a_small));
            } else if (((String) map.get("SGType")).equals("B级养护施工")) {
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.sg_level_mk_b_small));
            } else if (((String) map.get("SGType")).equals("C级养护施工")) {
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.sg_level_mk_c_small));
            } else if (((String) map.get("SGType")).equals("涉路施工")) {
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.sg_level_mk_sl_small));
            } else {
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.sg_level_mk_qt_small));
            }
            if ((Integer) map.get("jszzt") == 1) {
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.sgzxt2));
            }
            // Case 3 always stores videortsp with getString, so this cast and length call receive
            // a String.
            if (((String) map.get("videortsp")).length() > 0) {
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.shigongshexiangtou));
            }
            try {
                options.snippet((String) map.get("PubOrg"));
                options.title((String) map.get("StartLocation"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Marker marker = aMap.addMarker(options);
            marker.setObject(map);
            gpsmarkerlist.add(marker);
        }
    }


    private void setUpMapjsz(String Lat, String Lng, Map map, List Marker) {
        // Device version of setUpMap: it uses the same coordinate filter and conversion. The icon
        // depends only on jszzt, 2 giving zxtlx2 and anything else zxtzx2. The marker goes into
        // the list passed in rather than gpsmarkerlist.
        Log.i("", "setUpMap" + Lat + Lng);
        aMap.setTrafficEnabled(true);//显示实时交通状况
        MarkerOptions options = new MarkerOptions();
        if (!(TextUtils.isEmpty(Lat) | TextUtils.isEmpty(Lng)) && (!Lat.startsWith("0") && !Lng.startsWith("0"))) {

            Gps gps = PositionUtil.gps84_To_Gcj02(Double.parseDouble(Lat), Double.parseDouble(Lng));
            options.position(new LatLng(gps.getWgLat(), gps.getWgLon()));
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.zxtzx2));
            if ((Integer) map.get("jszzt") == 1) {
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.zxtzx2));
            }
            if ((Integer) map.get("jszzt") == 2) {
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.zxtlx2));
            }
            try {
                options.snippet((String) map.get("PubOrg"));
                options.title((String) map.get("StartLocation"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Marker marker = aMap.addMarker(options);
            marker.setObject(map);
            Marker.add(marker);
        }


    }

    public void sendLDynamicRequest(String url, int requestIndex) {
        // Posts a query for every road the activity knows, with the given index, and builds RoadID
        // as a quoted list. IDs A and B first give "('A','B','"; dropping the last two characters
        // leaves "('A','B'", and the closing parenthesis makes "('A','B')". With no roads the
        // string shrinks to "" and RoadID becomes ")". If the provider is not bound yet, the
        // request is queued instead of run.
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setServerURL(url);
        Bundle bundle = new Bundle();
        bundle.putInt("index", requestIndex);
        request.setRequestParams(bundle);
        String builder = "('";
        for (RoadInfo roadinfo : (List<RoadInfo>) (List) basicActivity.getAllRoad()) {
            builder += roadinfo.getRoadID() + "','";
        }
        builder = builder.substring(0, builder.length() - 2);
        builder += ")";
        int y = Calendar.getInstance().get(Calendar.YEAR);
        date = y + "-01-01 00:00:000";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
            jsonObject.put("DBName", "");
            jsonObject.put("DJDatetime", date);
            jsonObject.put("RoadID", builder);
            jsonObject.put("PageCount", 10000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setJsonString(jsonObject.toString());
        Log.i("FSLog", "road.s" + jsonObject.toString());
        OBHttpCommProvider provider = getObHttpCommProvider(this);
        if (!provider.isBound()) {
            provider.addToPenddingRequests(request);
        } else {
            try {
                provider.excuteHttpRequest(request, true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // loaddialog stands in for the provider's waiting dialog, which is hidden right after.
        if (loaddialog != null && !loaddialog.isShowing()) {
            loaddialog.show();
        }
        provider.hideWaitingDialog();
    }

    public void sendroadrequest() {
        // Requests the per-road counts for the user's organisation code. The reply is handled as
        // case 1.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(basicActivity.getUserInfo().getOrganStrucCode());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("", jsonObject.toString());
        sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), jsonObject, 1, ServerInfo.Server_get_guanxia_lxcountroadname, getRequestTag());
    }

    public void sendLDynamicRequestgps() {
        // Requests construction-site locations since January 1 for the organisation, and the reply
        // is handled as case 3. Here the date comes before the organisation code in the parameter
        // array.
        JSONArray jsonArray = new JSONArray();
        int y = Calendar.getInstance().get(Calendar.YEAR);
        date = y + "-01-01 00:00:000";
        jsonArray.put(date);
        jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (loaddialog != null && !loaddialog.isShowing()) {
            loaddialog.show();
        }
        sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), jsonObject, 3, ServerInfo.Server_get_shigonggps, getRequestTag());
    }

    public void sendLDynamicRequestgpsdevice() {
        // Requests device locations with a GET. The reply is handled as case 6.
        JSONArray jsonArray = new JSONArray();
        int y = Calendar.getInstance().get(Calendar.YEAR);
        date = y + "-01-01 00:00:000";
        jsonArray.put(date);
        jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (loaddialog != null && !loaddialog.isShowing()) {
            loaddialog.show();
        }
        sendObHttpRequestget((OBHttpCommProvider) getOBHttpCommProvider(), 6, ServerInfo.Server_getdevicelnglat, getRequestTag());
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    public void sendLDynamicRequestbycode(String url) {
        // Same send path as sendLDynamicRequest but with index 2, and a body holding the
        // organisation code and the start of the year. Case 2 handles the reply and may fall back
        // to sendroadrequest.
        JSONObject jsonObject = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setServerURL(url);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 2);
        request.setRequestParams(bundle);
        String startTime = Calendar.getInstance().get(Calendar.YEAR) + "-01-01 00:00:000";
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        jsonArray.put(startTime);
        try {
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request.setJsonString(jsonObject.toString());
        OBHttpCommProvider provider = getObHttpCommProvider(this);
        if (!provider.isBound()) {
            provider.addToPenddingRequests(request);
        } else {
            try {
                provider.excuteHttpRequest(request, true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (loaddialog != null && !loaddialog.isShowing()) {
            loaddialog.show();
        }
        provider.hideWaitingDialog();
    }

    public void initdata() {
        // Rebuilds the road table from dynamiclist with one inflated row per entry. The old rows
        // are removed first, so repeated replies do not stack up.
        dynamic_frament.removeAllViews();
        for (int i = 0; i < dynamiclist.size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.maintain_fragment_item, null, false);
            AutoHorizontalScrollTextView tv_touzi_name = (AutoHorizontalScrollTextView) view.findViewById(R.id.tv_touzi_name);
            TextView tv_a_type = (TextView) view.findViewById(R.id.tv_a_type);
            TextView tv_b_type = (TextView) view.findViewById(R.id.tv_b_type);
            TextView tv_c_type = (TextView) view.findViewById(R.id.tv_c_type);
            TextView tv_shelu = (TextView) view.findViewById(R.id.tv_shelu);
            TextView tv_qita = (TextView) view.findViewById(R.id.tv_qita);
            Map map = dynamiclist.get(i);
            tv_touzi_name.setText((String) map.get("RoadName"));

            // Counts are stored boxed, so a missing type shows as 0 instead of failing in the
            // cast.
            int atype = map.get("A级养护施工") == null ? 0 : (int) map.get("A级养护施工");
            int btype = map.get("B级养护施工") == null ? 0 : (int) map.get("B级养护施工");
            int ctype = map.get("C级养护施工") == null ? 0 : (int) map.get("C级养护施工");
            int sltype = map.get("涉路施工") == null ? 0 : (int) map.get("涉路施工");

            tv_a_type.setText(atype + "");
            tv_b_type.setText(btype + "");
            tv_touzi_name.setFocused(false);
            tv_c_type.setText(ctype + "");
            tv_shelu.setText(sltype + "");
            // Rows alternate colours: indexes 0, 2, … are red and indexes 1, 3, … use top_bg.
            if (i % 2 == 1) {
                tv_a_type.setTextColor(getResources().getColor(R.color.top_bg));
                tv_b_type.setTextColor(getResources().getColor(R.color.top_bg));
                tv_c_type.setTextColor(getResources().getColor(R.color.top_bg));
                tv_shelu.setTextColor(getResources().getColor(R.color.top_bg));
                tv_qita.setTextColor(getResources().getColor(R.color.top_bg));
            } else {
                tv_a_type.setTextColor(getResources().getColor(R.color.red));
                tv_b_type.setTextColor(getResources().getColor(R.color.red));
                tv_c_type.setTextColor(getResources().getColor(R.color.red));
                tv_shelu.setTextColor(getResources().getColor(R.color.red));
                tv_qita.setTextColor(getResources().getColor(R.color.red));
            }
            tv_touzi_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Only non-zero counts get an underline and a click handler, which opens
            // ConstructDynamicDetaileFragment for that road and type. While requesttype is 0 the
            // constructor gets a trailing 1; after a case 2 table it uses the four-argument form.
            if (atype > 0) {
                tv_a_type.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tv_a_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (requesttype == 0)
                            startFragment(new ConstructDynamicDetaileFragment((String) map.get("RoadID"), (String) map.get("RoadName"), "A级养护施工", "A级养护施工项目分类统计", 1), true, "ConstructDynamicDetaileFragment", getRequestTag());
                        else
                            startFragment(new ConstructDynamicDetaileFragment((String) map.get("RoadID"), (String) map.get("RoadName"), "A级养护施工", "A级养护施工项目分类统计"), true, "ConstructDynamicDetaileFragment", getRequestTag());
                    }
                });
            }
            if (btype > 0) {
                tv_b_type.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tv_b_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (requesttype == 0)
                            startFragment(new ConstructDynamicDetaileFragment((String) map.get("RoadID"), (String) map.get("RoadName"), "B级养护施工", "B级养护施工项目分类统计", 1), true, "ConstructDynamicDetaileFragment", getRequestTag());
                        else
                            startFragment(new ConstructDynamicDetaileFragment((String) map.get("RoadID"), (String) map.get("RoadName"), "B级养护施工", "B级养护施工项目分类统计"), true, "ConstructDynamicDetaileFragment", getRequestTag());

                    }
                });
            }
            // Road-related construction passes the label "涉路", not the "涉路施工" key used for
            // counting.
            if (sltype > 0) {
                tv_shelu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tv_shelu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (requesttype == 0)
                            startFragment(new ConstructDynamicDetaileFragment((String) map.get("RoadID"), (String) map.get("RoadName"), "涉路", "涉路施工项目分类统计", 1), true, "ConstructDynamicDetaileFragment", getRequestTag());
                        else
                            startFragment(new ConstructDynamicDetaileFragment((String) map.get("RoadID"), (String) map.get("RoadName"), "涉路", "涉路施工项目分类统计"), true, "ConstructDynamicDetaileFragment", getRequestTag());
                    }
                });
            }
            if (ctype > 0) {
                tv_c_type.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tv_c_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (requesttype == 0)
                            startFragment(new ConstructDynamicDetaileFragment((String) map.get("RoadID"), (String) map.get("RoadName"), "C级养护施工", "C级养护施工项目分类统计", 1), true, "ConstructDynamicDetaileFragment", getRequestTag());
                        else
                            startFragment(new ConstructDynamicDetaileFragment((String) map.get("RoadID"), (String) map.get("RoadName"), "C级养护施工", "C级养护施工项目分类统计"), true, "ConstructDynamicDetaileFragment", getRequestTag());
                    }
                });
            }
            dynamic_frament.addView(view);
        }
    }


    private void findDCLRequest() {
        // Requests the pending-item count for the organisation since January 1; the reply is
        // handled as case 4. The flag and query type depend on whether the org type contains "执法".
        JSONObject jsonObject = new JSONObject();
        String startTime = Calendar.getInstance().get(Calendar.YEAR) + "-01-01 00:00:000";
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        jsonArray.put(startTime);
        int isExeculteCreate, queryType;
        if (getUserInfo().getOrgType().indexOf("执法") > -1) {
            isExeculteCreate = 1;
            queryType = 1;
        } else {
            isExeculteCreate = 0;
            queryType = 3;
        }
        jsonArray.put(0);
        jsonArray.put(isExeculteCreate); //1是执法0非执法
        jsonArray.put(queryType);
        jsonArray.put(1);
        jsonArray.put(1);
        jsonArray.put(0);
        jsonArray.put(10);
        try {
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", jsonArray);
            sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), jsonObject, 4,
                    ServerInfo.SERVER_GET_dclMaintian_xin, getRequestTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private DataResult getDCLNum(OBHttpRequest request,
                               OBHttpResponse response) {
        DataResult ret = DataResult.DR_NORMAL_DATA;
        JSONArray resultContent = getResultContent(response);
        if (resultContent == null) {
            return DataResult.DR_EMPTY_DATA_RECORD;
        }
        try {
            if (resultContent.length() > 0) {
                dclTotalCount = resultContent.getJSONObject(0).getInt("Unnamed1");
                if (dclTotalCount > 0) {
                    dcl_fra.setVisibility(View.VISIBLE);
                    msg_num_txt.setText(dclTotalCount + "");
                    if (getUserInfo().getOrgType().indexOf("执法") > -1) {
                        msg_bewrite_txt.setText("待确认");
                    }else {
                        msg_bewrite_txt.setText("待上报");
                    }
                } else {
                    findViewByID(R.id.dcl_fra).setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
