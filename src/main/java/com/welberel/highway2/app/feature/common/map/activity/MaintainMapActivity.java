/*
 * Shows rows from the local table local_Map_Position on a map, grouped into ClusterOverlay
 * instances by type and label, and opens a detail panel for a tapped point. Startup applies a
 * custom style file, outlines the user's roads either as polylines or as the circle guanxiacircle,
 * and starts a download task whose success runs the first marker pass. Each camera change
 * recomputes a latitude/longitude box from the visible corners. setMakerPool queries the table
 * inside that box and feeds rows into overlays, which are kept in overlayList for hiding and in
 * aMapHandlerLithenerList for camera and click forwarding. Tapping a single-item cluster sends an
 * HTTP request tagged with an index, and ParserAndProcessData routes the reply by that index to a
 * parser that fills the panel through showMarker.
 */
package com.welberel.highway2.app.feature.common.map.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.Projection;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.VisibleRegion;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.bo.LocalMapPosition;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommActivity;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.service.httpservice.OnHttpCommListener;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.view.ColumnHorizontalScrollView;
import com.welberel.highway2.app.customview.view.MapTabItem;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo.T_project_Hidden_Danger;
import com.welberel.highway2.app.feature.common.map.UpdateMapPositionDataThead;
import com.welberel.highway2.app.feature.common.map.bo.CoordinatesStake;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.common.map.listener.AMapHandlerLithener;
import com.welberel.highway2.app.feature.constructuredata.servicearea.Fwqinfo;
import com.welberel.highway2.app.feature.constructuredata.tollstation.Sfzinfo;
import com.welberel.highway2.app.feature.constructuredata.tollstation.TollStaionInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.DiseaseSimpleInfoFromServer;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo.Tufainfo;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.util.gps.PositionUtil;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;
import com.welberel.highway2.app.util.map.Cluster;
import com.welberel.highway2.app.util.map.ClusterClickListener;
import com.welberel.highway2.app.util.map.ClusterItem;
import com.welberel.highway2.app.util.map.ClusterOverlay;
import com.welberel.highway2.app.util.map.ClusterRender;
import com.welberel.highway2.app.util.map.GeoCoordinate;
import com.welberel.highway2.app.util.map.GeoCountPoint;
import com.welberel.highway2.app.util.map.demo.RegionItem;
import com.welberel.highway2.app.util.onDownloginterface.OnDownLoad;
import com.welberel.highway2.app.util.util.SensorEventHelper;
import com.welberel.highway2.external.rtmp.utils.Utils;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.tsz.afinal.core.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * setMapCustomStyleFile registers the activity with the map as its marker-click and camera-change
 * listener. The activity also receives HTTP replies through ParserAndProcessData.
 */
public class MaintainMapActivity extends OBHttpCommActivity
        implements Thread.UncaughtExceptionHandler,
        OnHttpCommListener,
        AMap.OnMarkerClickListener,
        AMap.InfoWindowAdapter,
        AMap.OnInfoWindowClickListener,
        AMap.OnCameraChangeListener {
    public LoadingDialog loaddialog1 = null;
    public static String tagetFragmentTag = "";
    private AMap aMap;
    private TextureMapView mapView;
    private Button zonghe_ss_btn;
    private Button lk_btn;
    private Button msg_btn, sb_btn;
    /**
     * Database helper shared by every query here. Each use sets the table name to
     * local_Map_Position, opens it, and closes it afterwards, so the queries run one after another
     * rather than overlapping.
     */
    private BasicTable bt;
    /**
     * Keeps a reference to the first location update whose converted latitude and longitude were
     * both positive. Later updates do not replace it.
     */
    private Location gdLocation = null;

    /**
     * Stake coordinates of every user road, filled by initMapLatlng. When polylines are off, the
     * circle's center and radius are computed from this list.
     */
    private List<CoordinatesStake> latlngsList = new ArrayList<CoordinatesStake>();
    /**
     * Set when a download task reports success. refreshMapMarkerPool does nothing while it is
     * false, so camera moves that happen before the data arrives draw no markers.
     */
    boolean localDataIsDown = false;
    /**
     * Zoom recorded by onCameraChangeFinish. refreshMapMarkerPool compares it with 7 to choose
     * between drawing markers and showing only the circle.
     */
    private float zoom = 6f;

    /**
     * Visible-region corners gathered by both camera callbacks. The min/max loop over this list
     * produces the query box.
     */
    private List<LatLng> poilist = new ArrayList<LatLng>();
    /**
     * Shared by initMapLatlng and setMakerPool. After a setMakerPool pass, bounds covers every row
     * the query returned, and the tab handler moves the camera to fit it.
     */
    private LatLngBounds.Builder builder;
    private LatLngBounds bounds;
    /**
     * Query box for setMakerPool. The starting values are the opposite extremes (max at -180 and
     * -90, min at 180 and 90), so the first corner examined replaces all four.
     */
    private double Numlngmax = -180, Numlngmin = 180, Latmax = -90, Latmin = 90;
    /**
     * Rows returned by the latest setMakerPool query, held as LocalMapPosition objects. It is
     * cleared at the start of each pass.
     */
    private List<Object> markerDatalist = new ArrayList<Object>();
    /**
     * Plain map markers. setMakerPool hides them at the start of a pass, and refreshMapMarkerPool
     * hides them when zoomed out.
     */
    private List<Marker> markerlist = new ArrayList<Marker>();
    /**
     * Converted positions that have already been handed to a type overlay. A row whose position is
     * already listed is not added again; instead its overlay is shown. This keeps repeated camera
     * moves from duplicating cluster items.
     */
    private List<LatLng> localLatlng = new ArrayList<LatLng>();
    /**
     * Same role as localLatlng, but for the search overlay used while SearchStr is non-empty. It
     * is cleared whenever a filter row, or the '收费站' or '服务区' tab, is chosen.
     */
    private List<LatLng> selectLatlng = new ArrayList<LatLng>();
    /**
     * The three filter rows under the tabs. Each one holds label counts for a single type.
     */
    private LinearLayout zh_lin, tf_lin, sg_lin;
    /**
     * Mirrors the traffic layer. It starts true because setMapCustomStyleFile turns traffic on,
     * and the lk_btn handler always flips the flag and the layer together.
     */
    private boolean isTraffic = true;
    /**
     * Tab views in bar order. onCreate hides every tab except tab_sg. The tab handler walks this
     * array so that exactly one tab ends up selected.
     */
    private int[] tabItemIDs = new int[]{R.id.tab_sg, R.id.tab_zh, R.id.tab_yh, R.id.tab_tf, R.id.tab_fwq, R.id.tab_sfz, R.id.tab_sb, R.id.tab_sgsb, R.id.tab_znlz};
    /**
     * SearchType holds the chosen tab type and steers the search icon. SearchStr is a raw SQL
     * fragment such as " and label='0'" appended to queries. An empty SearchStr sends rows to the
     * per-type overlays; a non-empty one sends them to the search overlay.
     */
    private String SearchType = "", SearchStr = "";
    private HashMap<Integer, BitmapDescriptor> bitmapDescriptors = new HashMap<Integer, BitmapDescriptor>();
    /**
     * Every overlay created so far, whether visible or not. hideAllOverLay walks this list to hide
     * them all at once.
     */
    private List<ClusterOverlay> overlayList = new ArrayList<ClusterOverlay>();
    /**
     * Overlays that currently receive camera-finish and marker-click events. The tab and filter
     * handlers clear it and add back only the overlays they show, so hidden overlays stop
     * reclustering on camera moves.
     */
    private List<AMapHandlerLithener> aMapHandlerLithenerList = new ArrayList<AMapHandlerLithener>();
    /**
     * The three filter rows. showSeleItemView hides all of them before showing the row for the
     * chosen type.
     */
    private List<LinearLayout> selectLin = new ArrayList<LinearLayout>();

    private ColumnHorizontalScrollView horizontalScrollView;
    private LinearLayout mMenuGroup_content;
    private ImageView back_img;
    /**
     * Slide animations for the detail panel: markerIn plays when it opens and markerOut when its
     * close icon is tapped.
     */
    private Animation markerIn, markerOut;
    private LayoutInflater inflater;
    /**
     * Thumbnail bitmaps keyed by their converted URL. showMarker reuses a cached bitmap, so
     * reopening the same point does not download the image again.
     */
    private HashMap<String, Bitmap> imgCaches = new HashMap<>();

    /**
     * Binds views and listeners, then init builds the map and initdata starts the download.
     * mapView.onCreate must receive the saved state before getMap is called in init. The map must
     * also exist before the download callback draws markers, which is why init comes before
     * initdata.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tl_map_select_activity);
        bt = new BasicTable(this, null);
        markerlist.clear();
        mapView = (TextureMapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        zonghe_ss_btn = (Button) findViewById(R.id.zonghe_ss_btn);
        // zonghe_ss_btn is hidden here but still receives clickListener, which has no case for its
        // id.
        zonghe_ss_btn.setVisibility(View.GONE);
        lk_btn = (Button) findViewById(R.id.lk_btn);
        msg_btn = (Button) findViewById(R.id.msg_btn);
        sb_btn = (Button) findViewById(R.id.sb_btn);
        sb_btn.setOnClickListener(clickListener);
        zonghe_ss_btn.setOnClickListener(clickListener);
        lk_btn.setOnClickListener(clickListener);
        horizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
        mMenuGroup_content = (LinearLayout) findViewById(R.id.mMenuGroup_content);
        horizontalScrollView.setParam(this, GlobalData.getInstance().getScreenWidth(), mMenuGroup_content, null, null, null);

        // Every tab gets the same listener and the same selected and unselected backgrounds. All
        // tabs other than tab_sg are then hidden, so the '施工' tab is the only one shown in the
        // bar.
        for (int i : tabItemIDs) {
            findViewById(i).setOnClickListener(tabOnClickListener);
            ((MapTabItem) findViewById(i)).setImageBackgroudColor(R.drawable.map_sele_tab_bg_select, R.drawable.map_sele_tab_bg);
            if (i != R.id.tab_sg)
                ((MapTabItem) findViewById(i)).setVisibility(View.GONE);
        }

        sg_lin = (LinearLayout) findViewById(R.id.sg_lin);
        zh_lin = (LinearLayout) findViewById(R.id.zh_lin);
        tf_lin = (LinearLayout) findViewById(R.id.tf_lin);
        // The rows are grouped so that showSeleItemView can hide all three in one loop.
        selectLin.add(sg_lin);
        selectLin.add(zh_lin);
        selectLin.add(tf_lin);

        // Count labels for the filter rows, filled by showSeleItemView. Each row's container sends
        // its click to seleclickListener, which turns the row into a SearchStr condition.
        xiaoxiunum_tv = (TextView) findViewById(R.id.xiaoxiunum_tv);
        daxiunum_tv = (TextView) findViewById(R.id.daxiunum_tv);
        zhqxnum_tv = (TextView) findViewById(R.id.zhqxnum_tv);
        shelunum_tv = (TextView) findViewById(R.id.shelunum_tv);
        qitanum_tv = (TextView) findViewById(R.id.qitanum_tv);
        findViewById(R.id.xiaoxiu_lin).setOnClickListener(seleclickListener);
        findViewById(R.id.daxiu_lin).setOnClickListener(seleclickListener);
        findViewById(R.id.zhqx_lin).setOnClickListener(seleclickListener);
        findViewById(R.id.shelu_lin).setOnClickListener(seleclickListener);
        findViewById(R.id.qita_lin).setOnClickListener(seleclickListener);
        weichulinum_tv = (TextView) findViewById(R.id.weichulinum_tv);
        chulinum_tv = (TextView) findViewById(R.id.chulinum_tv);
        findViewById(R.id.weichuli_lin).setOnClickListener(seleclickListener);
        findViewById(R.id.chuli_lin).setOnClickListener(seleclickListener);
        yibannum_tv = (TextView) findViewById(R.id.yibannum_tv);
        jiaodanum_tv = (TextView) findViewById(R.id.jiaodanum_tv);
        zhongdanum_tv = (TextView) findViewById(R.id.zhongdanum_tv);
        tedanum_tv = (TextView) findViewById(R.id.tedanum_tv);
        findViewById(R.id.yiban_lin).setOnClickListener(seleclickListener);
        findViewById(R.id.jiaoda_lin).setOnClickListener(seleclickListener);
        findViewById(R.id.zhongda_lin).setOnClickListener(seleclickListener);
        findViewById(R.id.teda_lin).setOnClickListener(seleclickListener);

        inflater = LayoutInflater.from(this);
        marker_info_lin = (LinearLayout) findViewById(R.id.marker_info_lin);
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(clickListener);
        // Loaded once here and reused for every open and close of the detail panel.
        markerIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top);
        markerOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_top);
        init();
        initdata();
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // getMap is called only while aMap is null, so calling init again keeps the same map
        // object and its overlays.
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        setMapCustomStyleFile(this);

    }

    /**
     * Copies the style asset into a fresh file and points the map at it. It then configures
     * gestures, traffic, location and listeners, and finally decides how to outline the user's
     * roads.
     */
    private void setMapCustomStyleFile(Context context) {
        String styleName = null;
        try {
            // The backup directory is created if absent. Any exception while creating, deleting or
            // copying is printed, and the code below still points the map at the same path.
            if (!Constants.APP_DATA_BACK_UP_DIR.exists()) {
                Constants.APP_DATA_BACK_UP_DIR.mkdirs();
            }
            styleName = Constants.APP_DATA_BACK_UP_DIR.getAbsolutePath();
            File styleFile = new File(styleName + "/mystyle_20180130.data");
            // An existing style file is deleted and recreated, so the copy writes the asset's
            // current contents instead of a leftover file.
            if (styleFile.exists()) {
                styleFile.delete();
            }
            styleFile.createNewFile();
            Util.CopyAssets(MaintainMapActivity.this, "mystyle_20180130.data", styleFile.getAbsolutePath());

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(this.getClass().getSimpleName(), "自定义地图路径" + styleName + "/mystyle_20180130.data");
        // The style path is set even when the copy above failed. In that case the map reads
        // whatever file exists at that path.
        aMap.setCustomMapStylePath(styleName + "/mystyle_20180130.data");
        aMap.setMapCustomEnable(true);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        // The LocationSource is set before my-location is enabled, so enabling it leads the map to
        // call locationSource.activate, which starts the location client.
        aMap.setLocationSource(locationSource);
        aMap.setMyLocationEnabled(true);
        aMap.setTrafficEnabled(true);
        // Camera callbacks drive every marker refresh: onCameraChange handles the first camera
        // change and onCameraChangeFinish handles every finished move.
        aMap.setOnCameraChangeListener(MaintainMapActivity.this);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMarkerClickListener(MaintainMapActivity.this);
        // Fixed starting point shown at zoom 5. The same point is also the center of the wide
        // circle drawn below.
        LatLng laln = new LatLng(30.659462, 104.065735);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(laln, 5));
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);

        // latlngsList is emptied before roads are reloaded, so the list holds only the stakes of
        // the current road set.
        latlngsList.clear();
        roadlist = GlobalData.getInstance().getAllRoad(this);
        // A user whose organ code is exactly "10", or starts with "10" and has more than 80 roads,
        // skips per-road drawing. Polylines are turned off, a fixed-radius circle is drawn around
        // the starting point, and the camera moves to zoom 6. Example: code "1002" with 50 roads
        // goes to initMapLatlng, while the same code with 90 roads gets the circle.
        if (GlobalData.getInstance().getUserInfo().getOrganStrucCode().equalsIgnoreCase("10") || (GlobalData.getInstance().getUserInfo().getOrganStrucCode().startsWith("10") && roadlist.size() > 80)) {
            isShowPoly = false;
            guanxiacircle = aMap.addCircle(new CircleOptions().center(laln).radius(549631).fillColor(Color.argb(30, 36, 152, 230)).strokeColor(Color.argb(100, 36, 152, 230)).strokeWidth(6));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(laln, 6));
        } else {
            // Called from onCreate on the UI thread, runOnUiThread runs initMapLatlng immediately
            // rather than queueing it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initMapLatlng();
                }
            });
        }

    }

    /**
     * User roads from GlobalData. initMapLatlng casts each entry to RoadInfo.
     */
    private List<Object> roadlist;
    /**
     * True while roads are drawn as polylines. False means the circle is used instead, and markers
     * appear only at zoom 7 or more.
     */
    boolean isShowPoly = true;
    /**
     * The circle around the user's roads. Its fill is cleared when markers are drawn and set back
     * to a translucent blue when zoomed out.
     */
    private Circle guanxiacircle;

    /**
     * Loads stake coordinates for every road. With five roads or fewer, each road is drawn as a
     * polyline. With more, one circle is drawn from the center of all stakes out to the farthest
     * stake.
     */
    private void initMapLatlng() {
        // The cut-off is more than five roads: four roads are drawn as polylines, six become a
        // circle.
        if (roadlist.size() > 5) {
            isShowPoly = false;
        }
        builder = new LatLngBounds.Builder();

        for (int k = 0; k < roadlist.size(); k++) {
            RoadInfo roadinfo = (RoadInfo) roadlist.get(k);
            // Every road's stakes are added to latlngsList whether or not polylines are drawn,
            // because the circle branch needs all of them.
            List<CoordinatesStake> lintlnglist = GlobalData.getInstance().getRoadLatlng(roadinfo.getRoadID(), this);
            latlngsList.addAll(lintlnglist);
            if (isShowPoly) {
                PolylineOptions polylineOption = new PolylineOptions();
                polylineOption.width(14);
                polylineOption.color(Color.argb(100, 36, 152, 230));
                for (CoordinatesStake cs : lintlnglist) {
                    // Stake strings are parsed with Double.parseDouble and passed through
                    // gps84_To_Gcj02 before they are drawn. A non-numeric value throws out of this
                    // method.
                    Gps gps = PositionUtil.gps84_To_Gcj02(Double.parseDouble(cs.getNumLatitude()), Double.parseDouble(cs.getNumLongitude()));
                    LatLng latlng = new LatLng(gps.getWgLat(), gps.getWgLon());
                    builder.include(latlng);
                    polylineOption.add(latlng);
                }
                aMap.addPolyline(polylineOption);
                // The bounds grow with each road, so after the last road the camera fits every
                // drawn road with 80 px padding.
                bounds = builder.build();
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 80));
            }
        }

        if (latlngsList.size() > 0) {
            if (!isShowPoly) {
                Log.e(getRequestTag(), "路线经纬度个数" + latlngsList.size());
                // The center comes from GetCenterPointFromListOfCoordinatesFromCoor, and the
                // radius is the distance getLargeLatlonByList reports to the farthest stake. The
                // circle therefore reaches the outermost stake.
                GeoCoordinate geo = GeoCountPoint.GetCenterPointFromListOfCoordinatesFromCoor(latlngsList);
                GeoCoordinate geo1 = GeoCountPoint.getLargeLatlonByList(latlngsList, geo);
                largePosition = new LatLng(geo1.getLatitude(), geo1.getLongitude());// 最远位置
                guanxiacircle = aMap.addCircle(new CircleOptions().center(new LatLng(geo.getLatitude(), geo.getLongitude())).radius(geo1.getDistanceTo()).fillColor(Color.argb(30, 36, 152, 230)).strokeColor(Color.argb(100, 36, 152, 230)).strokeWidth(6));
                // Zoom 7 meets the zoom >= 7 test in refreshMapMarkerPool once
                // onCameraChangeFinish records it, so markers can be drawn right after this move.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(geo.getLatitude(), geo.getLongitude()), 7));
            }
        }
    }

    /**
     * Starts the task that downloads points for "shigong". Its success callback runs the first
     * marker pass.
     */
    private void initdata() {

        shigongDownThread = new UpdateMapPositionDataThead(new OnDownLoad() {
            @Override
            public void onDownloadSucc(String result) {
                localDataIsDown = true;
                // The count is read from the local table, so the tab badge and the marker pass
                // happen only when at least one '施工' row exists after the download.
                int sgcount = getLocNumByType("施工", "");
                if (sgcount > 0) {
                    ((MapTabItem) findViewById(R.id.tab_sg)).setNumText("" + sgcount);
                    refreshMapMarkerPool();
                }
            }

            @Override
            public void onDownkoadFail(String fail) {
            }

            @Override
            public void onDownloadProgress(Integer... values) {
            }
        }, this);
        shigongDownThread.execute("shigong");

    }

    /**
     * Same flow for '车巡设备' rows. On success it also sets SearchType to that type and clears
     * SearchStr before redrawing, so later tab-type checks use the device type.
     */
    public void initShebeiData() {
        shebeiDowmThread = new UpdateMapPositionDataThead(new OnDownLoad() {
            @Override
            public void onDownloadSucc(String result) {
                localDataIsDown = true;
                int shebeicount = getLocNumByType("车巡设备", "");
                if (shebeicount > 0) {
                    ((MapTabItem) findViewById(R.id.tab_sb)).setNumText("" + shebeicount);
                    SearchType = "车巡设备";
                    SearchStr = "";
                    refreshMapMarkerPool();
                }
            }

            @Override
            public void onDownkoadFail(String fail) {
            }

            @Override
            public void onDownloadProgress(Integer... values) {
            }
        }, this);
        shebeiDowmThread.execute("shebei");
    }

    /**
     * Rebuilds overlay content from the rows inside the current query box. Rows already drawn are
     * shown again rather than re-added, and while a filter is active new rows go to the search
     * overlay instead of their type overlay.
     */
    private void setMakerPool(String select) {
        Log.e(getRequestTag(), "setMakerPool");
        // Plain markers are hidden first, so only overlay content remains before the pass starts.
        for (Marker m : markerlist) {
            m.setVisible(false);
        }
        List<Marker> list = new ArrayList<Marker>();
        markerDatalist.clear();
        bt.setTableName("local_Map_Position");

        if (bt.open()) {
            try {
                // The query uses strict bounds taken from the camera box, then the caller's
                // fragment, a fixed type='施工' condition and SearchStr. Example: a box of 30.3–31.0
                // latitude by 103.5–104.6 longitude with SearchStr " and label='小修保养'" returns
                // '施工' rows strictly inside the box that carry that label.
                List<Object> listobj = bt.toObjectList(bt.select("(Numlatitude>" + Latmin + " and Numlatitude<" + Latmax + ") and (Numlongitude>" + Numlngmin + " and Numlongitude<" + Numlngmax + ") " + select + "and type='施工'" + SearchStr), LocalMapPosition.class);
                Log.e(getRequestTag(), (SearchType.trim().equals("") ? "" : "and type='" + SearchType + "'" + SearchStr));
                // A null result leaves markerDatalist empty. A failed query is printed, and the
                // finally block still closes the table.
                if (listobj != null)
                    markerDatalist.addAll(listobj);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                bt.close();
            }
        }

        MarkerOptions markerOption = new MarkerOptions();
        if (markerDatalist != null) {
            Log.e(getRequestTag(), "符合条件的点位个数" + markerDatalist.size());
            // 获取可视区域，只添加位于可视区域内的点位
            VisibleRegion visibleRegion = aMap
                    .getProjection()
                    .getVisibleRegion();
            LatLngBounds latLngBounds = visibleRegion.latLngBounds;

            // A fresh builder is created for each pass. Every row is included before the
            // visibility test, so bounds covers all returned rows, including those off-screen or
            // at zero coordinates.
            builder = new LatLngBounds.Builder();

            for (int i = 0; i < markerDatalist.size(); i++) {
                LocalMapPosition mapPosition = (LocalMapPosition) markerDatalist.get(i);
                LatLng latlng2 = null;
                // Stored coordinates go through gps84_To_Gcj02 before any comparison, so
                // localLatlng and selectLatlng hold converted positions. A row is recognised as
                // already drawn only when its conversion yields an equal LatLng.
                Gps gps = PositionUtil.gps84_To_Gcj02(Double.parseDouble(mapPosition.getNumlatitude() + ""), Double.parseDouble(mapPosition.getNumlongitude() + ""));
                latlng2 = new LatLng(gps.getWgLat(), gps.getWgLon());
                builder.include(latlng2);
                boolean isHaveLoc = localLatlng.contains(latlng2);
                Log.e(getRequestTag(), "isHaveLoc" + isHaveLoc + "---" + i);
                boolean isHaveSelet = false;
                // The search-set lookup runs only while a filter is active; otherwise isHaveSelet
                // stays false.
                if (!SearchStr.trim().equals(""))
                    isHaveSelet = selectLatlng.contains(latlng2);
                // Rows outside the visible region are skipped before any overlay work, as are rows
                // whose converted latitude or longitude is exactly 0.
                if (!latLngBounds.contains(latlng2)
                        || latlng2.latitude == 0
                        || latlng2.longitude == 0) {

                    continue;
                }
                Log.e(getRequestTag(), mapPosition.getJsonStr() + "");
                // No filter: each row goes to the overlay for its type and label.
                if (SearchStr.trim().equals("")) {
                    if (!isHaveLoc) {
                        // Each type branch creates its overlay lazily from the first item. It uses
                        // an 80 dp cluster radius, its own renderer and the shared click listener,
                        // and registers the overlay in both overlayList and
                        // aMapHandlerLithenerList. Later items are simply added. Either way the
                        // position is recorded in localLatlng.
                        if (mapPosition.getType().equals("施工")) {
                            RegionItem sgItem = new RegionItem(latlng2, mapPosition.getLabel(), mapPosition);
                            if (sgmClusterOverlay == null) {
                                List<ClusterItem> addItems = new ArrayList<ClusterItem>();
                                addItems.add(sgItem);
                                sgmClusterOverlay = new ClusterOverlay(aMap, addItems, (int) Utility.dp2px(getResources(), 80), getApplicationContext());
                                sgmClusterOverlay.setClusterRenderer(sgrender);
                                sgmClusterOverlay.setOnClusterClickListener(tfClusterClickListener);
                                overlayList.add(sgmClusterOverlay);
                                aMapHandlerLithenerList.add(sgmClusterOverlay);
                                if (!localLatlng.contains(latlng2))
                                    localLatlng.add(latlng2);
                            } else {
                                sgmClusterOverlay.addClusterItem(sgItem);
                                if (!localLatlng.contains(latlng2))
                                    localLatlng.add(latlng2);
                            }
                        } else if (mapPosition.getType().equals("突发")) {
                            // For '突发' rows, the trimmed label picks one of four overlays by the
                            // strings "0" to "3". Any other label matches no case, and the row is
                            // neither drawn nor recorded. Example: label " 2 " trims to "2" and
                            // goes to tfzdmClusterOverlay.
                            String tfdj = mapPosition.getLabel();
                            RegionItem tfItem = new RegionItem(latlng2, "突发" + mapPosition.getLabel(), mapPosition);
                            switch (tfdj.trim()) {
                                case "0":
                                    if (tfybmClusterOverlay == null) {
                                        List<ClusterItem> addItems = new ArrayList<ClusterItem>();
                                        addItems.add(tfItem);
                                        tfybmClusterOverlay = new ClusterOverlay(aMap, addItems, (int) Utility.dp2px(getResources(), 80), getApplicationContext());
                                        tfybmClusterOverlay.setClusterRenderer(tfybrender);
                                        tfybmClusterOverlay.setOnClusterClickListener(tfClusterClickListener);
                                        overlayList.add(tfybmClusterOverlay);
                                        aMapHandlerLithenerList.add(tfybmClusterOverlay);
                                        if (!localLatlng.contains(latlng2))
                                            localLatlng.add(latlng2);
                                    } else {
                                        tfybmClusterOverlay.addClusterItem(tfItem);
                                        if (!localLatlng.contains(latlng2))
                                            localLatlng.add(latlng2);
                                    }
                                    break;
                                case "1":
                                    if (tfjdmClusterOverlay == null) {
                                        List<ClusterItem> addItems = new ArrayList<ClusterItem>();
                                        addItems.add(tfItem);
                                        tfjdmClusterOverlay = new ClusterOverlay(aMap, addItems, (int) Utility.dp2px(getResources(), 80), getApplicationContext());
                                        tfjdmClusterOverlay.setClusterRenderer(tfjiaodarender);
                                        tfjdmClusterOverlay.setOnClusterClickListener(tfClusterClickListener);
                                        overlayList.add(tfjdmClusterOverlay);
                                        aMapHandlerLithenerList.add(tfjdmClusterOverlay);
                                        if (!localLatlng.contains(latlng2))
                                            localLatlng.add(latlng2);
                                    } else {
                                        tfjdmClusterOverlay.addClusterItem(tfItem);
                                        if (!localLatlng.contains(latlng2))
                                            localLatlng.add(latlng2);
                                    }
                                    break;
                                case "2":
                                    if (tfzdmClusterOverlay == null) {
                                        List<ClusterItem> addItems = new ArrayList<ClusterItem>();
                                        addItems.add(tfItem);
                                        tfzdmClusterOverlay = new ClusterOverlay(aMap, addItems, (int) Utility.dp2px(getResources(), 80), getApplicationContext());
                                        tfzdmClusterOverlay.setClusterRenderer(tfzdrender);
                                        tfzdmClusterOverlay.setOnClusterClickListener(tfClusterClickListener);
                                        overlayList.add(tfzdmClusterOverlay);
                                        aMapHandlerLithenerList.add(tfzdmClusterOverlay);
                                        if (!localLatlng.contains(latlng2))
                                            localLatlng.add(latlng2);
                                    } else {
                                        tfzdmClusterOverlay.addClusterItem(tfItem);
                                        if (!localLatlng.contains(latlng2))
                                            localLatlng.add(latlng2);
                                    }
                                    break;
                                case "3":
                                    if (tftdmClusterOverlay == null) {
                                        List<ClusterItem> addItems = new ArrayList<ClusterItem>();
                                        addItems.add(tfItem);
                                        tftdmClusterOverlay = new ClusterOverlay(aMap, addItems, (int) Utility.dp2px(getResources(), 80), getApplicationContext());
                                        tftdmClusterOverlay.setClusterRenderer(tftdrender);
                                        tftdmClusterOverlay.setOnClusterClickListener(tfClusterClickListener);
                                        overlayList.add(tftdmClusterOverlay);
                                        aMapHandlerLithenerList.add(tftdmClusterOverlay);
                                        if (!localLatlng.contains(latlng2))
                                            localLatlng.add(latlng2);
                                    } else {
                                        tftdmClusterOverlay.addClusterItem(tfItem);
                                        if (!localLatlng.contains(latlng2))
                                            localLatlng.add(latlng2);
                                    }
                                    break;
                            }
                        } else if (mapPosition.getType().equals("收费站")) {
                            RegionItem sfzItem = new RegionItem(latlng2, "收费站" + mapPosition.getLabel(), mapPosition);
                            // '收费站' rows are drawn only when their trimmed label equals '关闭'.
                            // Other labels create no item and no localLatlng entry.
                            if (mapPosition.getLabel().trim().equals("关闭")) {

                                if (sfzcloseClusterOverlay == null) {
                                    List<ClusterItem> addItems = new ArrayList<ClusterItem>();
                                    addItems.add(sfzItem);
                                    sfzcloseClusterOverlay = new ClusterOverlay(aMap, addItems, (int) Utility.dp2px(getResources(), 80), getApplicationContext());
                                    sfzcloseClusterOverlay.setClusterRenderer(sfzcloserender);
                                    sfzcloseClusterOverlay.setOnClusterClickListener(tfClusterClickListener);
                                    overlayList.add(sfzcloseClusterOverlay);
                                    aMapHandlerLithenerList.add(sfzcloseClusterOverlay);
                                    if (!localLatlng.contains(latlng2))
                                        localLatlng.add(latlng2);
                                } else {
                                    sfzcloseClusterOverlay.addClusterItem(sfzItem);
                                    if (!localLatlng.contains(latlng2))
                                        localLatlng.add(latlng2);
                                }
                            }
                        } else if (mapPosition.getType().equals("服务区")) {
                            RegionItem fwqItem = new RegionItem(latlng2, "服务区" + mapPosition.getLabel(), mapPosition);
                            // '服务区' rows follow the same rule: only a '关闭' label is drawn.
                            if (mapPosition.getLabel().trim().equals("关闭")) {
                                if (fwqcloseClusterOverlay == null) {
                                    List<ClusterItem> addFWQItems = new ArrayList<ClusterItem>();
                                    addFWQItems.add(fwqItem);
                                    fwqcloseClusterOverlay = new ClusterOverlay(aMap, addFWQItems, (int) Utility.dp2px(getResources(), 80), getApplicationContext());
                                    fwqcloseClusterOverlay.setClusterRenderer(fwqcloserender);
                                    fwqcloseClusterOverlay.setOnClusterClickListener(tfClusterClickListener);
                                    overlayList.add(fwqcloseClusterOverlay);
                                    aMapHandlerLithenerList.add(fwqcloseClusterOverlay);
                                    if (!localLatlng.contains(latlng2))
                                        localLatlng.add(latlng2);
                                } else {
                                    fwqcloseClusterOverlay.addClusterItem(fwqItem);
                                    if (!localLatlng.contains(latlng2))
                                        localLatlng.add(latlng2);
                                }
                            }
                        } else if (mapPosition.getType().trim().equals("灾害")) {
                            RegionItem zhItem = new RegionItem(latlng2, "灾害" + mapPosition.getLabel(), mapPosition);
                            // '灾害' rows are split by label: exactly '未处理' goes to
                            // zhweichuliClusterOverlay, and any other label goes to
                            // zhchuliClusterOverlay.
                            if (mapPosition.getLabel().trim().equals("未处理")) {
                                if (zhweichuliClusterOverlay == null) {
                                    List<ClusterItem> addSfzItems = new ArrayList<ClusterItem>();
                                    addSfzItems.add(zhItem);
                                    zhweichuliClusterOverlay = new ClusterOverlay(aMap, addSfzItems, (int) Utility.dp2px(getResources(), 80), getApplicationContext());
                                    zhweichuliClusterOverlay.setClusterRenderer(zhweichulirender);
                                    zhweichuliClusterOverlay.setOnClusterClickListener(tfClusterClickListener);
                                    overlayList.add(zhweichuliClusterOverlay);
                                    aMapHandlerLithenerList.add(zhweichuliClusterOverlay);
                                    if (!localLatlng.contains(latlng2))
                                        localLatlng.add(latlng2);
                                } else {
                                    zhweichuliClusterOverlay.addClusterItem(zhItem);
                                    if (!localLatlng.contains(latlng2))
                                        localLatlng.add(latlng2);
                                }
                            } else {
                                if (zhchuliClusterOverlay == null) {
                                    List<ClusterItem> addItems = new ArrayList<ClusterItem>();
                                    addItems.add(zhItem);
                                    zhchuliClusterOverlay = new ClusterOverlay(aMap, addItems, (int) Utility.dp2px(getResources(), 80), getApplicationContext());
                                    zhchuliClusterOverlay.setClusterRenderer(zhchulirender);
                                    zhchuliClusterOverlay.setOnClusterClickListener(tfClusterClickListener);
                                    overlayList.add(zhchuliClusterOverlay);
                                    aMapHandlerLithenerList.add(zhchuliClusterOverlay);
                                    if (!localLatlng.contains(latlng2))
                                        localLatlng.add(latlng2);
                                } else {
                                    zhchuliClusterOverlay.addClusterItem(zhItem);
                                    if (!localLatlng.contains(latlng2))
                                        localLatlng.add(latlng2);
                                }
                            }
                        } else if (mapPosition.getType().equals("隐患")) {
                            RegionItem yhItem = new RegionItem(latlng2, "隐患" + mapPosition.getLabel(), mapPosition);
                            if (yhClusterOverlay == null) {
                                List<ClusterItem> addSfzItems = new ArrayList<ClusterItem>();
                                addSfzItems.add(yhItem);
                                yhClusterOverlay = new ClusterOverlay(aMap, addSfzItems, (int) Utility.dp2px(getResources(), 80), getApplicationContext());
                                yhClusterOverlay.setClusterRenderer(yhchulirender);
                                yhClusterOverlay.setOnClusterClickListener(tfClusterClickListener);
                                overlayList.add(yhClusterOverlay);
                                aMapHandlerLithenerList.add(yhClusterOverlay);
                                if (!localLatlng.contains(latlng2))
                                    localLatlng.add(latlng2);
                            } else {
                                yhClusterOverlay.addClusterItem(yhItem);
                                if (!localLatlng.contains(latlng2))
                                    localLatlng.add(latlng2);
                            }
                        } else if (mapPosition.getType().equals("车巡设备")) {
                            RegionItem carsbItem = new RegionItem(latlng2, "车巡设备" + mapPosition.getLabel(), mapPosition);
                            if (carsbClusterOverlay == null) {
                                List<ClusterItem> addItems = new ArrayList<ClusterItem>();
                                addItems.add(carsbItem);
                                carsbClusterOverlay = new ClusterOverlay(aMap, addItems, (int) Utility.dp2px(getResources(), 80), getApplicationContext());
                                carsbClusterOverlay.setClusterRenderer(carsbrender);
                                carsbClusterOverlay.setOnClusterClickListener(tfClusterClickListener);
                                overlayList.add(carsbClusterOverlay);
                                aMapHandlerLithenerList.add(carsbClusterOverlay);
                                if (!localLatlng.contains(latlng2))
                                    localLatlng.add(latlng2);
                            } else {
                                carsbClusterOverlay.addClusterItem(carsbItem);
                                if (!localLatlng.contains(latlng2))
                                    localLatlng.add(latlng2);
                            }
                        }
                    } else {
                        // The position was already drawn, so its type's overlay is shown again,
                        // because a tab switch or zoom-out may have hidden it. The '突发' and '灾害'
                        // cases check each overlay for null, since only some labels may have
                        // produced an overlay.
                        switch (mapPosition.getType()) {
                            case "施工":
                                sgmClusterOverlay.showOverLay();
                                break;
                            case "突发":
                                if (tfybmClusterOverlay != null) tfybmClusterOverlay.showOverLay();
                                if (tfjdmClusterOverlay != null) tfjdmClusterOverlay.showOverLay();
                                if (tfzdmClusterOverlay != null) tfzdmClusterOverlay.showOverLay();
                                if (tftdmClusterOverlay != null) tftdmClusterOverlay.showOverLay();
                                break;
                            case "收费站":
                                sfzcloseClusterOverlay.showOverLay();
                                break;
                            case "服务区":
                                fwqcloseClusterOverlay.showOverLay();
                                break;
                            case "灾害":
                                if (zhchuliClusterOverlay != null) zhchuliClusterOverlay.showOverLay();
                                if (zhweichuliClusterOverlay != null)
                                    zhweichuliClusterOverlay.showOverLay();
                                break;
                            case "隐患":
                                yhClusterOverlay.showOverLay();
                                break;
                            case "车巡设备":
                                carsbClusterOverlay.showOverLay();
                                break;
                        }

                    }
                } else {
                    // Filter active: every new position gets one item in the shared search
                    // overlay, and selectrender chooses its icon from SearchType and SearchStr.
                    Log.e(getRequestTag(), "筛选" + isHaveSelet);
                    if (!isHaveSelet) {
                        RegionItem overItem = new RegionItem(latlng2, "搜索" + mapPosition.getLabel(), mapPosition);
                        if (SelectClusterOverlay == null) {
                            List<ClusterItem> addSfzItems = new ArrayList<ClusterItem>();
                            addSfzItems.add(overItem);
                            SelectClusterOverlay = new ClusterOverlay(aMap, addSfzItems, (int) Utility.dp2px(getResources(), 80), getApplicationContext());
                            SelectClusterOverlay.setClusterRenderer(selectrender);
                            SelectClusterOverlay.setOnClusterClickListener(tfClusterClickListener);
                            overlayList.add(SelectClusterOverlay);
                            aMapHandlerLithenerList.add(SelectClusterOverlay);
                        } else {
                            SelectClusterOverlay.addClusterItem(overItem);
                        }

                        // Recording the position stops the same point from being added to the
                        // search overlay again on the next camera move.
                        selectLatlng.add(latlng2);
                    }

                }
            }
            // Built after the loop, so bounds reflects this pass's full query result. The tab
            // handler reads it right after calling this method.
            bounds = builder.build();

            markerlist.addAll(list);
            list.clear();
        } else {
            Log.e(getRequestTag(), "符合条件的点位个数：空");
        }

    }

    /**
     * Renderer for the search overlay. The icon follows SearchType and SearchStr at draw time, so
     * changing the filter changes the icon of clusters drawn afterwards. Example: SearchType '突发'
     * with SearchStr " and label='2'" fails the "0" and "1" checks and picks map_tufa_zhongda. The
     * drawable is loaded on each call and bounded to its intrinsic size.
     */
    private ClusterRender selectrender = new ClusterRender() {
        @Override
        public void onCameraChangeFinishOverlay(CameraPosition position) {

        }

        @Override
        public Drawable getDrawAble(int clusterNum) {
            int removeDrawable = R.drawable.map_tufa_yiban;
            switch (SearchType) {
                case "车巡设备":
                    removeDrawable = R.drawable.icon_car;
                    break;
                case "突发":
                    if (SearchStr.contains("0")) removeDrawable = R.drawable.map_tufa_yiban;
                    else if (SearchStr.contains("1")) removeDrawable = R.drawable.map_tufa_jiaoda;
                    else if (SearchStr.contains("2")) removeDrawable = R.drawable.map_tufa_zhongda;
                    else if (SearchStr.contains("3")) removeDrawable = R.drawable.map_tufa_teda;
                    break;
                case "收费站":
                    removeDrawable = R.drawable.map_icon_sfz_close;
                    break;
                case "服务区":
                    removeDrawable = R.drawable.map_fwq_close;
                    break;
                case "灾害":
                    removeDrawable = R.drawable.map_icon_zaihai_chuli;
                    // '灾害' starts with the map_icon_zaihai_chuli icon and switches to the 未处理 icon
                    // only when the filter text contains '未处理'.
                    if (SearchStr.contains("未处理")) removeDrawable = R.drawable.map_icon_zaihai_weichuli;
                    break;
                case "隐患":
                    removeDrawable = R.drawable.map_icon_yinhuan;
                    break;
                case "施工":
                default:
                    removeDrawable = R.drawable.map_icon_shigong;
                    break;

            }
            Drawable r = getApplication().getResources().getDrawable(removeDrawable);
            r.setBounds(0, 0, r.getIntrinsicWidth(), r.getIntrinsicHeight());
            return r;
        }
    };

    private ClusterOverlay sgmClusterOverlay;
    /**
     * Drawables cached by a type key. Each renderer loads its resource once and then returns the
     * same bounded instance for every cluster it draws.
     */
    private Map<String, Drawable> mBackDrawAbles = new HashMap<String, Drawable>();
    /**
     * Each per-type renderer follows this pattern: look up the cache, load and bound the drawable
     * on first use, then store it. clusterNum is not read, so a cluster of any size gets the same
     * icon.
     */
    private ClusterRender sgrender = new ClusterRender() {
        @Override
        public void onCameraChangeFinishOverlay(CameraPosition position) {

        }

        @Override
        public Drawable getDrawAble(int clusterNum) {
            Drawable d = mBackDrawAbles.get("施工");
            if (d == null) {
                d = getApplication().getResources().getDrawable(R.drawable.map_icon_shigong);
                Log.e(getRequestTag(), d.getIntrinsicWidth() + "----" + d.getIntrinsicHeight());
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                mBackDrawAbles.put("施工", d);
            }
            return d;
        }
    };

    private ClusterOverlay tfybmClusterOverlay;
    private ClusterRender tfybrender = new ClusterRender() {

        @Override
        public void onCameraChangeFinishOverlay(CameraPosition position) {

        }

        @Override
        public Drawable getDrawAble(int clusterNum) {
            Drawable d = mBackDrawAbles.get("突发一般");
            if (d == null) {
                d = getApplication().getResources().getDrawable(R.drawable.map_tufa_yiban);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                mBackDrawAbles.put("突发一般", d);
            }
            return d;
        }
    };

    private ClusterOverlay tfjdmClusterOverlay;
    private ClusterRender tfjiaodarender = new ClusterRender() {

        @Override
        public void onCameraChangeFinishOverlay(CameraPosition position) {

        }

        @Override
        public Drawable getDrawAble(int clusterNum) {
            Drawable d = mBackDrawAbles.get("突发较大");
            if (d == null) {
                d = getApplication().getResources().getDrawable(R.drawable.map_tufa_jiaoda);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                mBackDrawAbles.put("突发较大", d);
            }
            return d;
        }
    };

    private ClusterOverlay tfzdmClusterOverlay;
    private ClusterRender tfzdrender = new ClusterRender() {

        @Override
        public void onCameraChangeFinishOverlay(CameraPosition position) {

        }

        @Override
        public Drawable getDrawAble(int clusterNum) {
            Drawable d = mBackDrawAbles.get("突发重大");
            if (d == null) {
                d = getApplication().getResources().getDrawable(R.drawable.map_tufa_zhongda);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                mBackDrawAbles.put("突发重大", d);
            }
            return d;
        }
    };

    private ClusterOverlay tftdmClusterOverlay;
    private ClusterRender tftdrender = new ClusterRender() {

        @Override
        public void onCameraChangeFinishOverlay(CameraPosition position) {

        }

        @Override
        public Drawable getDrawAble(int clusterNum) {
            Drawable d = mBackDrawAbles.get("突发特大");
            if (d == null) {
                d = getApplication().getResources().getDrawable(R.drawable.map_tufa_teda);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                mBackDrawAbles.put("突发特大", d);
            }
            return d;
        }
    };
    private ClusterOverlay sfzcloseClusterOverlay;
    private ClusterRender sfzcloserender = new ClusterRender() {

        @Override
        public void onCameraChangeFinishOverlay(CameraPosition position) {

        }

        @Override
        public Drawable getDrawAble(int clusterNum) {
            Drawable d = mBackDrawAbles.get("收费站关闭");
            if (d == null) {
                d = getApplication().getResources().getDrawable(R.drawable.map_icon_sfz_close);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                mBackDrawAbles.put("收费站关闭", d);
            }
            return d;
        }
    };
    private ClusterOverlay fwqcloseClusterOverlay;
    private ClusterRender fwqcloserender = new ClusterRender() {

        @Override
        public void onCameraChangeFinishOverlay(CameraPosition position) {

        }

        @Override
        public Drawable getDrawAble(int clusterNum) {
            Drawable d = mBackDrawAbles.get("服务区关闭");
            if (d == null) {
                d = getApplication().getResources().getDrawable(R.drawable.map_fwq_close);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                mBackDrawAbles.put("服务区关闭", d);
            }
            return d;
        }
    };
    private ClusterOverlay zhweichuliClusterOverlay;
    private ClusterRender zhweichulirender = new ClusterRender() {

        @Override
        public void onCameraChangeFinishOverlay(CameraPosition position) {

        }

        @Override
        public Drawable getDrawAble(int clusterNum) {
            Drawable d = mBackDrawAbles.get("灾害未处理");
            if (d == null) {
                d = getApplication().getResources().getDrawable(R.drawable.map_icon_zaihai_weichuli);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                mBackDrawAbles.put("灾害未处理", d);
            }
            return d;
        }
    };

    private ClusterOverlay zhchuliClusterOverlay;
    private ClusterRender zhchulirender = new ClusterRender() {
        @Override
        public void onCameraChangeFinishOverlay(CameraPosition position) {
        }

        @Override
        public Drawable getDrawAble(int clusterNum) {
            Drawable d = mBackDrawAbles.get("灾害处理中");
            if (d == null) {
                d = getApplication().getResources().getDrawable(R.drawable.map_icon_zaihai_chuli);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                mBackDrawAbles.put("灾害处理中", d);
            }
            return d;
        }
    };

    private ClusterOverlay yhClusterOverlay;
    private ClusterRender yhchulirender = new ClusterRender() {

        @Override
        public void onCameraChangeFinishOverlay(CameraPosition position) {

        }

        @Override
        public Drawable getDrawAble(int clusterNum) {
            Drawable d = mBackDrawAbles.get("隐患");
            if (d == null) {
                d = getApplication().getResources().getDrawable(R.drawable.map_icon_yinhuan);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                mBackDrawAbles.put("隐患", d);
            }
            return d;
        }
    };

    private ClusterOverlay carsbClusterOverlay;
    private ClusterRender carsbrender = new ClusterRender() {

        @Override
        public void onCameraChangeFinishOverlay(CameraPosition position) {

        }

        @Override
        public Drawable getDrawAble(int clusterNum) {
            Drawable d = mBackDrawAbles.get("车巡设备");
            if (d == null) {
                d = getApplication().getResources().getDrawable(R.drawable.icon_car);
                // The car icon is bounded to a third of its intrinsic size with integer division.
                // For example, a 96×96 intrinsic icon is drawn at 32×32.
                d.setBounds(0, 0, d.getIntrinsicWidth() / 3, d.getIntrinsicHeight() / 3);
                mBackDrawAbles.put("车巡设备", d);
            }
            return d;
        }
    };
    /**
     * Shared by every overlay. A cluster with several items moves the camera to fit them. A single
     * item bounces its marker and requests details for its type, and each request carries an index
     * that ParserAndProcessData switches on when the reply arrives.
     */
    private ClusterClickListener tfClusterClickListener = new ClusterClickListener() {

        @Override
        public void onClick(Marker marker, Cluster clusterItems) {
            Log.e(getRequestTag(), "tfClusterClickListener");
            List<ClusterItem> clusterlist = clusterItems.getClusterItems();
            if (clusterlist != null) {
                LatLngBounds.Builder bc = new LatLngBounds.Builder();
                // The camera fits the bounds of all items with 9 px padding, so tapping a cluster
                // of nearby points zooms in until every point is in view.
                if (clusterlist.size() > 1) {
                    // 多个点位时移动镜头以包含整个聚合范围
                    for (ClusterItem clusterItem : clusterlist) {
                        bc.include(clusterItem.getPosition());
                    }
                    LatLngBounds bounds = bc.build();
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 9));
                } else {
                    // jumpPoint runs for both zero items and one item, but details are fetched
                    // only when the cluster holds exactly one.
                    jumpPoint(marker);
                    if (clusterlist.size() == 1) {
                        Object item = clusterlist.get(0).getInfo();
                        String itmtype = clusterItems.getType();
                        if (item instanceof LocalMapPosition) {
                            LocalMapPosition obj = (LocalMapPosition) item;
                            // clickCurrPosition must be set before any request is sent. The '隐患',
                            // '突发' and '收费站' parsers, and showMarker for '隐患', read it when the
                            // reply arrives.
                            clickCurrPosition = obj;
                            switch (obj.getType()) {
                                case "施工":
                                    MaintainDynamicInfo m = new MaintainDynamicInfo();
                                    JSONObject jobj = new JSONObject();
                                    try {
                                        // '施工' rows are looked up by ID with index 1. Single
                                        // quotes in the ID are doubled before it is wrapped in the
                                        // list text, so an ID of a'b becomes ('a''b').
                                        m.fromJson(new JSONObject(obj.getJsonStr()));
                                        jobj.put("SessionID", GlobalData.getInstance().getSessionID());
                                        jobj.put("DBName", "");
                                        jobj.put("PageCount", 1000);
                                        jobj.put("id", "('" + String.valueOf(m.getID()).replace("'", "''") + "')");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), jobj, 1, ServerInfo.Server_get_dynamicinfobyid, getRequestTag());
                                    break;
                                case "灾害":
                                    DiseaseSimpleInfoFromServer dinfo = new DiseaseSimpleInfoFromServer();
                                    JSONObject jobj1 = new JSONObject();
                                    try {
                                        dinfo.fromJson(new JSONObject(obj.getJsonStr()));
                                        jobj1.put("SessionID", GlobalData.getInstance().getSessionID());
                                        jobj1.put("DBName", "");
                                        // '灾害' rows send a complete SQL string with index 2 and
                                        // includePic "1". The ID has its quotes doubled in the
                                        // same way.
                                        jobj1.put("SQL", "select * from  T_Project_BHDJ where BHDJID='" + String.valueOf(dinfo.getID()).replace("'", "''") + "'");
                                        jobj1.put("ObjectName", "");
                                        jobj1.put("includePic", "1");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), jobj1, 2, ServerInfo.SERVER_GET_datas, getRequestTag());
                                    break;
                                case "隐患":
                                    T_project_Hidden_Danger tinfo = new T_project_Hidden_Danger();
                                    try {
                                        tinfo.fromJson(new JSONObject(obj.getJsonStr()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // '隐患' and '突发' rows use GET requests whose URL ends with the
                                    // URL-encoded user ID and the URL-encoded record ID joined by
                                    // '/', using indexes 3 and 4. If the stored JSON fails to
                                    // parse, the exception is printed and the request still goes
                                    // out with whatever ID the bean holds.
                                    sendObHttpRequestget((OBHttpCommProvider) getOBHttpCommProvider(), 3, ServerInfo.get_yinhuan_info + GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim()) + "/" + GlobalData.getInstance().toURLEncoded(tinfo.getId()), getRequestTag());
                                    break;
                                case "突发":
                                    Tufainfo tfinfo = new Tufainfo();
                                    try {
                                        tfinfo.fromJson(new JSONObject(obj.getJsonStr()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    sendObHttpRequestget((OBHttpCommProvider) getOBHttpCommProvider(), 4, ServerInfo.get_tufa_detaile + GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim()) + "/" + GlobalData.getInstance().toURLEncoded(tfinfo.getThingID()), getRequestTag());
                                    break;
                                case "服务区":

                                    try {
                                        JSONObject sobj = new JSONObject(obj.getJsonStr());
                                        // '服务区' details are requested with index 5 only when the
                                        // stored JSON text contains "xh" anywhere. The stored
                                        // object itself is sent as the request body.
                                        if (sobj.toString().contains("xh")) {
                                            String xh = sobj.optString("xh");
                                            sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), sobj, 5, ServerInfo.get_fwq_info, getRequestTag());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "收费站":
                                    Log.e(getRequestTag(), "收费站");
                                    try {
                                        JSONObject sobj = new JSONObject(obj.getJsonStr());
                                        // '收费站' rows need "Unnamed2" in their stored JSON. The
                                        // parameter array receives 0 and that value only when the
                                        // label contains '关闭'; otherwise it is sent empty. The
                                        // request goes out with incpic 1 and index 6.
                                        if (sobj.toString().contains("Unnamed2")) {
                                            String xh = sobj.optString("Unnamed2");
                                            JSONArray parr = new JSONArray();
                                            if (obj.getLabel().trim().contains("关闭")) {
                                                parr.put(0);
                                                parr.put(xh);
                                            }

                                            JSONObject ma = new JSONObject();
                                            try {
                                                ma.put("incpic", 1);
                                                ma.put("Parameter", parr);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), ma, 6, ServerInfo.get_sfz_info, getRequestTag());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "车巡设备":
                                    // '车巡设备' rows need no request; showshebei builds the panel
                                    // directly from the stored row.
                                    showshebei(obj);
                                    break;

                            }
                        }

                    }
                }

            }
        }
    };
    /**
     * The accuracy circle and location marker are created on the first location update and moved
     * on later ones.
     */
    private Circle mCircle;
    private Marker mLocMarker;
    /**
     * Created in onResume and discarded in onPause, onDestroy and back. It is handed mLocMarker
     * once both exist.
     */
    private SensorEventHelper mSensorHelper;
    private Location mCurrentLocation;
    /**
     * Null until the first camera callback. onCameraChange recomputes the box only while this is
     * null, and both callbacks set it, so onCameraChange does its work once.
     */
    private LatLng centerPosition;
    /**
     * The accuracy circle uses a mostly opaque blue stroke (alpha 180) and an almost transparent
     * fill (alpha 10).
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    /**
     * Map callback passed to activate. It is non-null only between activate and deactivate, and
     * location updates draw on the map only while it is set.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient aMapLocationClient;
    /**
     * Title given to the location marker, which sets it apart from markers that carry a
     * LocalMapPosition.
     */
    public static final String LOCATION_MARKER_FLAG = "mylocation";
    private LatLng largePosition;
    /**
     * Overlay for filtered results. It is cleared and re-registered as the only event receiver
     * whenever a filter row, or the '收费站' or '服务区' tab, is chosen.
     */
    private ClusterOverlay SelectClusterOverlay;

    /**
     * Handles the back icon, the traffic toggle and the button that opens ShebeidituActivity.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back_img:
                    back();
                    break;

                case R.id.lk_btn:
                    if (isTraffic) {
                        aMap.setTrafficEnabled(false);
                        isTraffic = false;
                    } else {
                        aMap.setTrafficEnabled(true);
                        isTraffic = true;
                    }
                    break;
                case R.id.sb_btn:
                    Intent intent = new Intent();
                    intent.setClass(MaintainMapActivity.this, ShebeidituActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each filter row sets SearchStr to its label condition, then resets the search state and runs
     * setMakerPool. With SearchStr non-empty, every visible row goes to the search overlay.
     * SearchType is left as the current tab.
     */
    View.OnClickListener seleclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.xiaoxiu_lin:
                    SearchStr = " and label='小修保养'";
                    break;
                case R.id.daxiu_lin:
                    SearchStr = " and label='大中修工程'";
                    break;
                case R.id.zhqx_lin:
                    SearchStr = " and label='灾害抢险'";
                    break;
                case R.id.qita_lin:
                    SearchStr = " and label='其它工程'";
                    break;
                case R.id.shelu_lin:
                    SearchStr = " and label='涉路施工'";
                    break;
                case R.id.weichuli_lin:
                    SearchStr = " and label='未处理'";
                    break;
                case R.id.chuli_lin:
                    SearchStr = " and label='正在维修'";
                    break;
                case R.id.yiban_lin:
                    SearchStr = " and label='0'";
                    break;
                case R.id.jiaoda_lin:
                    SearchStr = " and label='1'";
                    break;
                case R.id.zhongda_lin:
                    SearchStr = " and label='2'";
                    break;
                case R.id.teda_lin:
                    SearchStr = " and label='3'";
                    break;

            }
            // The order matters: previously searched positions are forgotten, every overlay is
            // hidden, and the cleared search overlay becomes the only event receiver before the
            // redraw. This keeps old search items and other types from reappearing.
            selectLatlng.clear();
            hideAllOverLay();
            aMapHandlerLithenerList.clear();
            if (SelectClusterOverlay != null) {
                SelectClusterOverlay.clearClusters();
                aMapHandlerLithenerList.add(SelectClusterOverlay);
            }
            setMakerPool("");


        }
    };

    /**
     * Switches the map to one type. It hides the overlays and the detail panel, stops event
     * forwarding, selects the clicked tab and shows that type's existing overlays. If the table
     * holds rows of the type, it also shows the filter row, clears the circle fill, redraws and
     * fits the camera.
     */
    private View.OnClickListener tabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            System.out.println(view.getId() + "---");
            hideAllOverLay();
            hideMarkerView();
            aMapHandlerLithenerList.clear();
            // The loop covers every tab, selecting the clicked one and deselecting the rest.
            for (int i = 0; i < tabItemIDs.length; i++) {
                if (view.getId() == tabItemIDs[i]) {
                    ((MapTabItem) findViewById(tabItemIDs[i])).setSelected(true);

                    switch (view.getId()) {
                        case R.id.tab_sg:
                            SearchType = "施工";
                            SearchStr = "";
                            if (sgmClusterOverlay != null) {
                                sgmClusterOverlay.showOverLay();
                                aMapHandlerLithenerList.add(sgmClusterOverlay);
                            }

                            break;
                        case R.id.tab_zh:
                            SearchType = "灾害";
                            SearchStr = "";
                            if (zhchuliClusterOverlay != null) {
                                zhchuliClusterOverlay.showOverLay();
                                aMapHandlerLithenerList.add(zhchuliClusterOverlay);
                            }

                            if (zhweichuliClusterOverlay != null) {
                                zhweichuliClusterOverlay.showOverLay();
                                aMapHandlerLithenerList.add(zhweichuliClusterOverlay);
                            }
                            break;
                        case R.id.tab_yh:
                            SearchType = "隐患";
                            SearchStr = "";
                            if (yhClusterOverlay != null) {
                                yhClusterOverlay.showOverLay();
                                aMapHandlerLithenerList.add(yhClusterOverlay);
                            }
                            break;
                        case R.id.tab_tf:
                            SearchType = "突发";
                            SearchStr = "";
                            if (tfybmClusterOverlay != null) {
                                tfybmClusterOverlay.showOverLay();
                                aMapHandlerLithenerList.add(tfybmClusterOverlay);
                            }
                            if (tfjdmClusterOverlay != null) {
                                tfjdmClusterOverlay.showOverLay();
                                aMapHandlerLithenerList.add(tfjdmClusterOverlay);
                            }
                            if (tfzdmClusterOverlay != null) {
                                tfzdmClusterOverlay.showOverLay();
                                aMapHandlerLithenerList.add(tfzdmClusterOverlay);
                            }
                            if (tftdmClusterOverlay != null) {
                                tftdmClusterOverlay.showOverLay();
                                aMapHandlerLithenerList.add(tftdmClusterOverlay);
                            }
                            break;
                        case R.id.tab_sfz:

                            // The '收费站' and '服务区' tabs set a '关闭' label filter, so their points go
                            // through the search overlay, which is cleared here first.
                            SearchType = "收费站";
                            SearchStr = " and label='关闭'";
                            selectLatlng.clear();
                            aMapHandlerLithenerList.clear();
                            if (SelectClusterOverlay != null) {
                                SelectClusterOverlay.clearClusters();
                                aMapHandlerLithenerList.add(SelectClusterOverlay);
                            }
                            break;
                        case R.id.tab_fwq:
                            SearchType = "服务区";
                            SearchStr = " and label='关闭'";
                            selectLatlng.clear();
                            aMapHandlerLithenerList.clear();
                            if (SelectClusterOverlay != null) {
                                SelectClusterOverlay.clearClusters();
                                aMapHandlerLithenerList.add(SelectClusterOverlay);
                            }

                            break;
                        case R.id.tab_sb:

                            SearchType = "车巡设备";
                            SearchStr = "";
                            if (carsbClusterOverlay != null) {
                                carsbClusterOverlay.showOverLay();
                                aMapHandlerLithenerList.add(carsbClusterOverlay);

                            }

                            break;
                        // These two tabs change nothing in this switch, so SearchType keeps its
                        // previous value for the block below.
                        case R.id.tab_sgsb:
                            break;
                        case R.id.tab_znlz:
                            break;
                    }
                    if (!SearchType.equals("")) {
                        showSeleItemView(SearchType);
                        // When the table holds no rows of this type, nothing else happens: no
                        // query runs and the camera stays where it is.
                        if (getLocNumByType(SearchType, "") > 0) {
                            if (guanxiacircle != null)
                                guanxiacircle.setFillColor(getResources().getColor(R.color.transparent_background));
                            setMakerPool("");
                            // bounds comes from the setMakerPool pass just above, so the camera
                            // fits every row that query returned, with 80 px padding.
                            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 80));

                        }

                    }

                } else {
                    ((MapTabItem) findViewById(tabItemIDs[i])).setSelected(false);
                }
            }
        }
    };

    /**
     * Connects the location client to the map's my-location layer. The map calls activate when
     * my-location is enabled and deactivate when it is switched off.
     */
    private LocationSource locationSource = new LocationSource() {

        @Override
        public void activate(OnLocationChangedListener listener) {

            Log.e("locationSource", "activate");
            mListener = listener;
            if (aMapLocationClient == null) {
                // Only one client is created while active, and it reports every 5000 ms.
                aMapLocationClient = getMapLocationClient(locationListener, 5000);
                // The listener is attached before startLocation, so the first update reaches
                // locationListener.
                aMapLocationClient.setLocationListener(locationListener);
                aMapLocationClient.startLocation();
            }
        }

        @Override
        public void deactivate() {

            Log.e("locationSource", "deactivate");
            mListener = null;
            // The client is stopped, destroyed and cleared, so a later activate builds a new one.
            if (aMapLocationClient != null) {
                aMapLocationClient.stopLocation();
                aMapLocationClient.onDestroy();
                aMapLocationClient = null;
            }
        }
    };

    /**
     * Draws each location update on the map, then stores it with converted coordinates.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (mListener != null && aMapLocation != null) {
                    LatLng location = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    // The first update creates the circle and the marker and hands the marker to
                    // the sensor helper. Later updates only move them, and rely on mCircle and
                    // mLocMarker already existing.
                    if (!mFirstFix) {
                        mFirstFix = true;
                        addCircle(location, aMapLocation.getAccuracy());// 添加定位精度圆
                        addMarker(location);// 添加定位图标
                        if (mSensorHelper != null) {
                            mSensorHelper.setmMarker3d(mLocMarker);
                        }
                    } else {
                        mCircle.setCenter(location);
                        mCircle.setRadius(aMapLocation.getAccuracy());
                        mLocMarker.setPosition(location);
                    }
                }
                // mCurrentLocation is the same object as aMapLocation, so the setters below change
                // the update itself. The drawing above must therefore run first, because it uses
                // the unconverted coordinates.
                mCurrentLocation = aMapLocation;
                Gps gps = PositionUtil.gcj_To_Gps84(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // The gcj_To_Gps84 results replace the originals only when both are positive.
                // gdLocation keeps the first such update.
                if (gps.getWgLat() > 0.0 && gps.getWgLon() > 0.0) {
                    mCurrentLocation.setLatitude(gps.getWgLat());
                    mCurrentLocation.setLongitude(gps.getWgLon());
                    if (gdLocation == null)
                        gdLocation = mCurrentLocation;
                }
            }

        }
    };

    /**
     * Returns a client configured with getDefaultOption and the given interval. The caller
     * attaches the listener and starts it.
     */
    public AMapLocationClient getMapLocationClient(AMapLocationListener locationListener, int loacationIntervalTime) {
        AMapLocationClient aMapLocationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption mOption = getDefaultOption(loacationIntervalTime);
        aMapLocationClient.setLocationOption(mOption);
        return aMapLocationClient;
    }

    private boolean mFirstFix = false;

    /**
     * The radius is the reported accuracy in metres, so an accuracy of 30 draws a 30 m circle.
     */
    private void addCircle(LatLng latlng, double radius) {
        CircleOptions options = new CircleOptions();
        options.strokeWidth(1f);
        options.fillColor(FILL_COLOR);
        options.strokeColor(STROKE_COLOR);
        options.center(latlng);
        options.radius(radius);
        mCircle = aMap.addCircle(options);
    }

    /**
     * 添加定位图标的marker
     */
    private void addMarker(LatLng latlng) {
        // Returning early keeps at most one location marker on the map.
        if (mLocMarker != null) {
            return;
        }
        Bitmap bMap = BitmapFactory.decodeResource(this.getResources(), R.drawable.navi_map_gps_locked);
        BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bMap);
        MarkerOptions options = new MarkerOptions();
        options.icon(des);
        // A centered anchor puts the middle of the icon on the location instead of its bottom
        // edge.
        options.anchor(0.5f, 0.5f);
        options.position(latlng);
        mLocMarker = aMap.addMarker(options);
        mLocMarker.setTitle(LOCATION_MARKER_FLAG);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption(int loacationIntervalTime) {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 高精度定位模式
        mOption.setGpsFirst(true);// gps优先
        mOption.setHttpTimeOut(30000);// 网络请求超时时间
        mOption.setInterval(loacationIntervalTime);// 定位间隔
        mOption.setNeedAddress(true);// 返回逆地理地址信息
        mOption.setOnceLocation(false);// 持续定位
        mOption.setOnceLocationLatest(false);
        // setLocationProtocol is a static call made on the option class, not on mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);// 网络请求协议
        mOption.setSensorEnable(true);
        mOption.setWifiScan(true);
        mOption.setLocationCacheEnable(true);
        return mOption;
    }

    private Thread.UncaughtExceptionHandler defaultUEH;

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Date nowdate = new Date();
        SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd  hh:mm:ss", Locale.CHINA);

        String msg = throwable.getStackTrace().toString();

    }

    /**
     * Computes the query box and refreshes markers only on the first camera change. After that,
     * centerPosition is set and onCameraChangeFinish handles every refresh.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (centerPosition == null) {
            centerPosition = cameraPosition.target;
            float jibie = cameraPosition.zoom;
            System.out.println(centerPosition.latitude + "--onCameraChange----jindu" + centerPosition.longitude + "缩放级别" + jibie);
            // 根据可视区域四个角的经纬度计算查询范围
            VisibleRegion vr = aMap
                    .getProjection()
                    .getVisibleRegion();
            poilist.add(vr.farLeft);
            poilist.add(vr.farRight);
            poilist.add(vr.nearLeft);
            poilist.add(vr.nearRight);
            // The extremes are reset before the corners are folded in. Example: corners at
            // latitudes 31.0 and 30.3 and longitudes 103.5 and 104.6 give Latmin 30.3, Latmax
            // 31.0, Numlngmin 103.5 and Numlngmax 104.6.
            Numlngmax = -180;
            Numlngmin = 180;
            Latmax = -90;
            Latmin = 90;
            for (int i = 0; i < poilist.size(); i++) {
                LatLng LL = poilist.get(i);
                Numlngmax = Numlngmax > LL.longitude ? Numlngmax : LL.longitude;
                Latmax = Latmax > LL.latitude ? Latmax : LL.latitude;

                Numlngmin = Numlngmin < LL.longitude ? Numlngmin : LL.longitude;
                Latmin = Latmin < LL.latitude ? Latmin : LL.latitude;

            }
            Log.e(getRequestTag(), Latmin + "--" + Latmax + "----" + Numlngmin + "--" + Numlngmax);
            // With a type selected, the refresh is skipped when the table holds no rows of that
            // type. With no type, it always runs.
            if (!SearchType.equals("")) {
                if (getLocNumByType(SearchType, "") > 0)
                    refreshMapMarkerPool();
            } else
                refreshMapMarkerPool();
        }

    }

    /**
     * Records the target and zoom, recomputes the query box and refreshes markers. It then passes
     * the event to the registered overlays so they recluster for the new view.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        centerPosition = cameraPosition.target;
        // zoom is stored before the refresh because refreshMapMarkerPool reads it.
        zoom = cameraPosition.zoom;
        System.out.println(centerPosition.latitude + "------jindu" + centerPosition.longitude + "缩放级别" + zoom);
        // 根据可视区域四个角的经纬度计算查询范围
        VisibleRegion vr = aMap
                .getProjection()
                .getVisibleRegion();
        poilist.add(vr.farLeft);
        poilist.add(vr.farRight);
        poilist.add(vr.nearLeft);
        poilist.add(vr.nearRight);
        Numlngmax = -180;
        Numlngmin = 180;
        Latmax = -90;
        Latmin = 90;
        for (int i = 0; i < poilist.size(); i++) {
            LatLng LL = poilist.get(i);
            Numlngmax = Numlngmax > LL.longitude ? Numlngmax : LL.longitude;
            Latmax = Latmax > LL.latitude ? Latmax : LL.latitude;

            Numlngmin = Numlngmin < LL.longitude ? Numlngmin : LL.longitude;
            Latmin = Latmin < LL.latitude ? Latmin : LL.latitude;

        }
        Log.e(getRequestTag(), Latmin + "--" + Latmax + "----" + Numlngmin + "--" + Numlngmax);
        if (!SearchType.equals("")) {
            if (getLocNumByType(SearchType, "") > 0)
                refreshMapMarkerPool();
        } else
            refreshMapMarkerPool();

        // Only overlays in aMapHandlerLithenerList are notified, so hidden overlays do not
        // recluster.
        for (AMapHandlerLithener aMapHandlerLithener : aMapHandlerLithenerList) {
            aMapHandlerLithener.onCameraChangeFinish(aMap, cameraPosition);
        }
    }

    /**
     * Does nothing until a download has succeeded. In circle mode, a zoom below 7 hides all
     * markers and overlays and restores the circle fill, while a zoom of 7 or more clears the fill
     * and redraws. In polyline mode it always redraws. Example: zoom 6.5 in circle mode hides
     * everything, and 7.0 draws markers.
     */
    private void refreshMapMarkerPool() {
        if (localDataIsDown)
            if (!isShowPoly) {
                if (zoom >= 7) {
                    if (guanxiacircle != null)
                        guanxiacircle.setFillColor(getResources().getColor(R.color.transparent_background));
                    setMakerPool("");
                } else {
                    if (guanxiacircle != null)
                        guanxiacircle.setFillColor(Color.argb(30, 36, 152, 230));
                    for (Marker m : markerlist) {
                        m.setVisible(false);
                    }
                    hideAllOverLay();
                }
            } else setMakerPool("");

    }

    /**
     * 根据类型获取数据库该类型的坐标个数
     *
     * @param type
     * @param oterstr 其他状态筛选条件 如and label='小修保养'
     * @return
     */
    private int getLocNumByType(String type, String oterstr) {
        int count = 0;
        bt.setTableName("local_Map_Position");
        Cursor cursor = null;
        if (bt.open()) {
            try {
                // type is quoted inline and oterstr is appended unchanged. For example, '施工' with
                // " and label='小修保养'" counts the '施工' rows carrying that label.
                cursor = bt.excuteSQLQuery("select count(*) as nums from local_Map_Position where type='" + type + "'" + oterstr);
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(cursor.getColumnIndex("nums"));
                }
                // The cursor is closed inside the try. If the query throws, count stays 0 and the
                // finally block still closes the table.
                cursor.close();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                bt.close();
            }
        }
        Log.e("getLocNumByType", type + count);
        return count;
    }

    /**
     * Hides overlays without destroying them. Their items remain, so showOverLay can bring them
     * back without a new query.
     */
    private void hideAllOverLay() {
        for (ClusterOverlay cluster : overlayList) {
            if (cluster != null)
                cluster.hidenOverLay();
        }
    }

    /**
     * Shows the filter row for the type and fills each count with a separate query. Any other type
     * leaves all three rows hidden.
     */
    private void showSeleItemView(String seletype) {
        for (LinearLayout lin : selectLin) {
            lin.setVisibility(View.GONE);
        }
        switch (seletype) {
            case "施工":
                findViewById(R.id.sg_lin).setVisibility(View.VISIBLE);
                int xiaoxiunum = getLocNumByType("施工", " and label='小修保养'");
                xiaoxiunum_tv.setText("" + xiaoxiunum);
                int daxiunum = getLocNumByType("施工", " and label='大中修工程'");
                daxiunum_tv.setText("" + daxiunum);
                int zhqxnum = getLocNumByType("施工", " and label='灾害抢险'");
                zhqxnum_tv.setText("" + zhqxnum);
                int shelunum = getLocNumByType("施工", " and label='涉路施工'");
                shelunum_tv.setText("" + shelunum);
                int qitanum = getLocNumByType("施工", " and label='其它工程'");
                qitanum_tv.setText("" + qitanum);
                break;
            case "灾害":
                zh_lin.setVisibility(View.VISIBLE);
                int weichulinum = getLocNumByType("灾害", " and label='未处理'");
                weichulinum_tv.setText("" + weichulinum);
                int chulinum = getLocNumByType("灾害", " and label='正在维修'");
                chulinum_tv.setText("" + chulinum);
                break;
            case "突发":
                tf_lin.setVisibility(View.VISIBLE);
                int yibannum = getLocNumByType("突发", " and label='0'");
                yibannum_tv.setText("" + yibannum);
                int jiaodanum = getLocNumByType("突发", " and label='1'");
                jiaodanum_tv.setText("" + jiaodanum);
                int zhongdanum = getLocNumByType("突发", " and label='2'");
                zhongdanum_tv.setText("" + zhongdanum);
                int tedanum = getLocNumByType("突发", " and label='3'");
                tedanum_tv.setText("" + tedanum);
                break;
        }
    }

    private LinearLayout marker_info_lin;

    /**
     * Lifecycle calls are passed on to the map view. If onPause discarded the sensor helper, a new
     * one is made here and given the location marker, provided a marker has already been drawn.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        } else {
            mSensorHelper = new SensorEventHelper(this);
            if (mSensorHelper != null) {
                mSensorHelper.registerSensorListener();
                if (mSensorHelper.getCurrentMarker() == null && mLocMarker != null) {
                    mSensorHelper.setmMarker3d(mLocMarker);
                }
            }
        }
    }

    /**
     * Stops sensor updates and discards the helper, so onResume builds a fresh one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
            mSensorHelper.setCurrentMarker(null);
            mSensorHelper = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view saves its own state into the same bundle that onCreate later passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Destroys the overlays listed below, clears both overlay lists, destroys the map view,
     * cancels download tasks that are running and releases the sensor helper.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sgmClusterOverlay != null) sgmClusterOverlay.onDestroy();
        if (tfybmClusterOverlay != null) tfybmClusterOverlay.onDestroy();
        if (tfjdmClusterOverlay != null) tfjdmClusterOverlay.onDestroy();
        if (tfzdmClusterOverlay != null) tfzdmClusterOverlay.onDestroy();
        if (tftdmClusterOverlay != null) tftdmClusterOverlay.onDestroy();
        if (sfzcloseClusterOverlay != null) sfzcloseClusterOverlay.onDestroy();
        if (fwqcloseClusterOverlay != null) fwqcloseClusterOverlay.onDestroy();
        overlayList.clear();
        aMapHandlerLithenerList.clear();
        mapView.onDestroy();
        if (zhtfDownThread != null && !zhtfDownThread.isCancelled()) {
            // A task is cancelled only while RUNNING; a pending or finished task is left as it is.
            if (zhtfDownThread.getStatus() == AsyncTask.Status.RUNNING) {
                zhtfDownThread.cancel(true);
                zhtfDownThread = null;
            }
        }


        if (shigongDownThread != null && !shigongDownThread.isCancelled()) {
            if (shigongDownThread.getStatus() == AsyncTask.Status.RUNNING) {
                shigongDownThread.cancel(true);
                shigongDownThread = null;
            }
        }


        if (fwqsfzDownThread != null && !fwqsfzDownThread.isCancelled()) {
            if (fwqsfzDownThread.getStatus() == AsyncTask.Status.RUNNING) {
                fwqsfzDownThread.cancel(true);
                fwqsfzDownThread = null;
            }
        }

        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
            mSensorHelper.setCurrentMarker(null);
            mSensorHelper = null;
        }
    }

    /**
     * A marker carrying a LocalMapPosition bounces, and for '服务区' it requests details with index
     * 5. Any other marker, such as a cluster marker, goes to the first registered overlay alone,
     * and the click is consumed. In every other case false is returned, which leaves the click to
     * the map.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Log.e(getRequestTag(), "onMarkerClick" + marker.getObject());
        if (marker.getObject() instanceof LocalMapPosition) {
            jumpPoint(marker);
            LocalMapPosition obj = (LocalMapPosition) marker.getObject();
            if (obj.getType().equals("服务区")) {
                try {
                    JSONObject sobj = new JSONObject(obj.getJsonStr());
                    if (sobj.toString().contains("xh")) {
                        String xh = sobj.optString("xh");
                        sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), sobj, 5, ServerInfo.get_fwq_info, getRequestTag());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // 只交给第一个监听器处理
            Iterator<AMapHandlerLithener> iterator = aMapHandlerLithenerList.iterator();
            if (iterator.hasNext()) {
                iterator.next().onMarkerClick(marker);
                return true;
            }
        }
        return false;
    }


    @Override
    public void onInfoWindowClick(Marker marker) {
        String title = marker.getTitle();
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    /**
     * Tag used on HTTP requests, on the Volley request in getshebeiguijicount and in log lines.
     */
    @Override
    public String getRequestTag() {
        return "MapSelectActivity";
    }

    /**
     * back and onDestroy cancel these tasks when they are running. Tasks that were never started
     * stay null and are skipped.
     */
    private AsyncTask<String, Integer, String> zhtfDownThread;
    private AsyncTask<String, Integer, String> shigongDownThread;
    private AsyncTask<String, Integer, String> fwqsfzDownThread;
    private AsyncTask<String, Integer, String> shebeiDowmThread;

    /**
     * Dispatches each reply on the "index" value the request was sent with. An unknown index
     * returns DR_NORMAL_DATA without parsing.
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        switch (request.getRequestParams().getInt("index")) {
            case 1://施工详情
                dataResult = getMaintianDetail(request, response);
                break;
            case 2://灾害详情
                dataResult = getZHDetail(request, response);
                break;
            case 3://隐患详情
                dataResult = getYHDetail(request, response);
                break;
            case 4://突发详情
                dataResult = getTFDetail(request, response);
                break;
            case 5://服务区详情
                dataResult = getFWQDetail(request, response);
                break;
            case 6://收费站详情
                dataResult = getSFZDetail(request, response);
                break;
            case 7://车巡设备列表
                dataResult = getShebei(request, response);
                break;
        }
        return dataResult;
    }

    /**
     * Parses ResponseMsg, takes the first element of "result" and shows it. An absent key, an
     * empty array or bad JSON is caught and reported as DR_INVALID_DATA_FRORMAT.
     */
    private DataResult getMaintianDetail(OBHttpRequest request, OBHttpResponse response) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response.getResponseData().getString("ResponseMsg"));
            Log.i(getRequestTag(), "roadid" + jsonObject.toString());
            JSONArray jsonArray = jsonObject.getJSONArray("result");

            JSONObject jsonObject2 = (JSONObject) jsonArray.get(0);
            MaintainDynamicInfo bean = new MaintainDynamicInfo();
            bean.fromJson(jsonObject2);
            showMarker(bean);
        } catch (Exception e) {
            dataResult = DataResult.DR_INVALID_DATA_FRORMAT;
            e.printStackTrace();
        }
        return dataResult;
    }

    private DataResult getZHDetail(OBHttpRequest request, OBHttpResponse response) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        JSONObject jsonObject = null;
        JSONArray jsonArr = null;
        try {
            jsonObject = new JSONObject(response.getResponseData().getString("ResponseMsg"));
            Log.i(getRequestTag(), "roadid" + jsonObject.toString());
            // The key test searches the whole JSON text, so "data" appearing anywhere, even inside
            // a value, counts as present. With no match at all, the reply is reported as
            // DR_EMPTY_DATA_RECORD.
            if (jsonObject.toString().indexOf("data") > -1)
                jsonArr = jsonObject.getJSONArray("data");
            if (jsonArr == null)
                return DataResult.DR_EMPTY_DATA_RECORD;
            JSONObject jsonObject2 = (JSONObject) jsonArr.get(0);
            DiseaseSimpleInfoFromServer bean = new DiseaseSimpleInfoFromServer();
            bean.fromJson(jsonObject2);
            showMarker(bean);
        } catch (Exception e) {
            dataResult = DataResult.DR_INVALID_DATA_FRORMAT;
            e.printStackTrace();
        }
        return dataResult;
    }

    /**
     * Takes the first "book" entry and replaces its ID with the one from the tapped point's stored
     * JSON, so the panel and the detail screen carry the map row's ID.
     */
    private DataResult getYHDetail(OBHttpRequest request, OBHttpResponse response) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        JSONObject jsonObject = null;
        JSONArray jsonArr = null;
        try {
            jsonObject = new JSONObject(response.getResponseData().getString("ResponseMsg"));
            Log.i(getRequestTag(), "roadid" + jsonObject.toString());
            jsonArr = jsonObject.getJSONArray("book");
            JSONObject jsonObject2 = (JSONObject) jsonArr.get(0);
            T_project_Hidden_Danger bean = new T_project_Hidden_Danger();
            bean.fromJson(jsonObject2);

            T_project_Hidden_Danger tfobj = new T_project_Hidden_Danger();
            try {
                // Reads clickCurrPosition, which the cluster click set. If the stored JSON fails
                // to parse, the error is printed and the ID copy still runs.
                tfobj.fromJson(new JSONObject(clickCurrPosition.getJsonStr()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            bean.setId(tfobj.getId());

            showMarker(bean);
        } catch (Exception e) {
            dataResult = DataResult.DR_INVALID_DATA_FRORMAT;
            e.printStackTrace();
        }
        return dataResult;
    }

    private LocalMapPosition clickCurrPosition;
    private TextView tedanum_tv;
    private TextView zhongdanum_tv;
    private TextView jiaodanum_tv;
    private TextView yibannum_tv;
    private TextView chulinum_tv;
    private TextView weichulinum_tv;
    private TextView shelunum_tv;
    private TextView zhqxnum_tv;
    private TextView daxiunum_tv;
    private TextView xiaoxiunum_tv;
    private TextView qitanum_tv;

    /**
     * Works like the '隐患' parser, and additionally takes the road name from the tapped point's
     * RoadStr.
     */
    private DataResult getTFDetail(OBHttpRequest request, OBHttpResponse response) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        JSONObject jsonObject = null;
        JSONArray jsonArr = null;
        try {
            jsonObject = new JSONObject(response.getResponseData().getString("ResponseMsg"));
            Log.i(getRequestTag(), "roadid" + jsonObject.toString());
            jsonArr = jsonObject.getJSONArray("book");

            JSONObject jsonObject2 = (JSONObject) jsonArr.get(0);
            Tufainfo bean = new Tufainfo();
            bean.fromJson(jsonObject2);

            Tufainfo tfobj = new Tufainfo();
            try {
                tfobj.fromJson(new JSONObject(clickCurrPosition.getJsonStr()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            bean.setThingID(tfobj.getThingID());
            bean.setRoadName(clickCurrPosition.getRoadStr());
            showMarker(bean);
        } catch (Exception e) {
            dataResult = DataResult.DR_INVALID_DATA_FRORMAT;
            e.printStackTrace();
        }
        return dataResult;
    }

    /**
     * Maps the first result with Gson, then attaches the Pictures array separately. A reply whose
     * text contains no "result" is reported as DR_EMPTY_DATA_RECORD.
     */
    private DataResult getFWQDetail(OBHttpRequest request, OBHttpResponse response) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        JSONObject jsonObject = null;
        JSONArray jsonArr = null;
        try {
            jsonObject = new JSONObject(response.getResponseData().getString("ResponseMsg"));
            Log.i(getRequestTag(), "roadid" + jsonObject.toString());
            if (jsonObject.toString().indexOf("result") > -1)
                jsonArr = jsonObject.getJSONArray("result");
            if (jsonArr == null)
                return DataResult.DR_EMPTY_DATA_RECORD;
            JSONObject jsonObject2 = (JSONObject) jsonArr.get(0);
            Fwqinfo bean = new Gson().fromJson(jsonObject2.toString(), Fwqinfo.class);
            bean.setPic(jsonObject2.getJSONArray("Pictures"));
            showMarker(bean);
        } catch (Exception e) {
            dataResult = DataResult.DR_INVALID_DATA_FRORMAT;
            e.printStackTrace();
        }
        return dataResult;
    }

    private DataResult getSFZDetail(OBHttpRequest request, OBHttpResponse response) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        JSONObject jsonObject = null;
        JSONArray jsonArr = null;
        try {
            jsonObject = new JSONObject(response.getResponseData().getString("ResponseMsg"));
            Log.i(getRequestTag(), "roadid" + jsonObject.toString());
            if (jsonObject.toString().indexOf("result") > -1)
                jsonArr = jsonObject.getJSONArray("result");
            if (jsonArr == null)
                return DataResult.DR_EMPTY_DATA_RECORD;
            JSONObject jsonObject2 = (JSONObject) jsonArr.get(0);

            Gson gson = new Gson();

            // The tapped point's label decides the class. A label containing '关闭' maps to
            // TollStaionInfo, which showMarker renders with the lane rows. Any other label maps to
            // Sfzinfo, for which showMarker fills no type-specific fields.
            if (clickCurrPosition.getLabel().trim().contains("关闭")) {
                TollStaionInfo bean = gson.fromJson(jsonObject2.toString(), TollStaionInfo.class);
                bean.setPic(jsonObject2.getJSONArray("Pictures"));
                showMarker(bean);
            } else {
                Sfzinfo bean = gson.fromJson(jsonObject2.toString(), Sfzinfo.class);
                bean.setPic(jsonObject2.getJSONArray("Pictures"));
                showMarker(bean);
            }

        } catch (Exception e) {
            dataResult = DataResult.DR_INVALID_DATA_FRORMAT;
            e.printStackTrace();
        }
        return dataResult;
    }

    /**
     * Builds one LocalMapPosition per entry of "vpscarlist", updates the tab_sb badge, and writes
     * each entry into the local table keyed by type and label.
     */
    private DataResult getShebei(OBHttpRequest request, OBHttpResponse response) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        JSONObject jsonObject = null;
        JSONArray jsonArr = null;
        try {
            jsonObject = new JSONObject(response.getResponseData().getString("ResponseMsg"));
            Log.i(getRequestTag(), "视频设备" + jsonObject.toString());
            if (jsonObject.toString().indexOf("vpscarlist") > -1)
                jsonArr = jsonObject.getJSONArray("vpscarlist");
            if (jsonArr == null)
                return DataResult.DR_EMPTY_DATA_RECORD;
            List<LocalMapPosition> shebeilist = new ArrayList<>();
            String shebeinumber = "";
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject jobj = jsonArr.getJSONObject(i);
                // videortsp: 视频RTSP地址, state: 在线状态, number: 车载设备编号
                LocalMapPosition bean = new LocalMapPosition();
                bean.setType("车巡设备");
                String number = jobj.getString("number");
                String vidurtsp = jobj.getString("videortsp");
                // state must be a numeric string; otherwise parseInt throws and the whole reply is
                // reported as DR_INVALID_DATA_FRORMAT. The value is stored as the icon, which
                // showshebei compares with 10.
                Integer state = Integer.parseInt(jobj.getString("state"));
                bean.setLabel(number);
                // The RTSP text is stored in RoadStr, and showshebei later splits it at the first
                // '&'.
                bean.setRoadStr(vidurtsp);
                bean.setIcon(state);
                shebeilist.add(bean);
                shebeinumber = shebeinumber + number + "&";
            }


            if (shebeilist.size() > 0) {
                if (shebeilist.size() > 0)
                    ((MapTabItem) findViewById(R.id.tab_sb)).setNumText("" + shebeilist.size());
                bt.setTableName("local_Map_Position");
                if (bt.open()) {
                    try {
                        for (LocalMapPosition lmp : shebeilist) {
                            int num = 0;
                            long key = 0;
                            // A row with the same type and label is updated; otherwise a new row
                            // is inserted, so repeated replies do not duplicate entries. Quotes in
                            // the label are doubled for the SQL literal.
                            Cursor cursor = bt.excuteSQLQuery("select count(*) as nums from local_Map_Position where type='车巡设备' and label='" + String.valueOf(lmp.getLabel()).replace("'", "''") + "'");
                            if (cursor.moveToFirst())
                                num = cursor.getInt(cursor.getColumnIndex("nums"));
                            cursor.close();
                            if (num > 0)
                                bt.update(lmp);
                            else
                                key = bt.insert(lmp);
                            Log.e(this.getClass().getSimpleName(), ("添加点位结果" + key + "名称" + lmp.getType() + "---" + lmp.getLabel() + "----" + lmp.getNumlatitude() + "--" + lmp.getNumlongitude() + "----" + lmp.getRoadStr()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        bt.close();
                    }
                }
            }
            shebeinumber.substring(0, shebeinumber.length() - 1);
        } catch (Exception e) {
            dataResult = DataResult.DR_INVALID_DATA_FRORMAT;
            e.printStackTrace();
        }
        return dataResult;
    }

    /*
     * 在地图上方显示所选点位的详情
     */
    private void showMarker(Object obj) {
        // The panel is hidden and emptied first, so only one detail view is shown at a time.
        marker_info_lin.setVisibility(View.GONE);
        marker_info_lin.removeAllViews();
        try {
            View lin_new = inflater.inflate(R.layout.tl_map_marker_info, null, false);
            String thumb = "";
            ImageView thunm_iv = (ImageView) lin_new.findViewById(R.id.thunm_iv);
            TextView one_title_tv = (TextView) lin_new.findViewById(R.id.one_title_tv);
            TextView two_title_tv = (TextView) lin_new.findViewById(R.id.two_title_tv);
            TextView start_date_tv = (TextView) lin_new.findViewById(R.id.start_date_tv);
            TextView end_date_tv = (TextView) lin_new.findViewById(R.id.end_date_tv);
            TextView bewrite_tv = (TextView) lin_new.findViewById(R.id.bewrite_tv);
            ImageView close_iv = (ImageView) lin_new.findViewById(R.id.close_iv);
            LinearLayout date_lin = (LinearLayout) lin_new.findViewById(R.id.date_lin);
            LinearLayout info_lin_2 = (LinearLayout) lin_new.findViewById(R.id.info_lin_2);
            TextView state_tv = (TextView) lin_new.findViewById(R.id.state_tv);
            TextView createdate_tv = (TextView) lin_new.findViewById(R.id.createdate_tv);

            LinearLayout fwq_special_lin = (LinearLayout) lin_new.findViewById(R.id.fwq_special_lin);
            LinearLayout sfz_special_lin = (LinearLayout) lin_new.findViewById(R.id.sfz_special_lin);


            List<String> plist = new ArrayList<String>();
            if (obj instanceof MaintainDynamicInfo) {
                date_lin.setVisibility(View.VISIBLE);
                final MaintainDynamicInfo bean = (MaintainDynamicInfo) obj;
                one_title_tv.setText(bean.getRoadName());
                two_title_tv.setText(bean.getDirection() + "\b\b\b\b" + bean.getStartLocation() + "\b\b\b\b" + bean.getWxlb());
                String startdate = bean.getStartDate();
                String enddate = bean.getEndDate();
                // Dates are parsed and re-formatted with the same pattern. Text that does not
                // parse is shown exactly as received.
                try {
                    Date date = Constants.lookDateFormat.parse(startdate);
                    startdate = Constants.lookDateFormat.format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Date date2 = Constants.lookDateFormat.parse(enddate);
                    enddate = Constants.lookDateFormat.format(date2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                start_date_tv.setText(startdate);
                end_date_tv.setText(enddate);

                // A numeric value is wrapped as 占N道; for example, "2" becomes 占2道. Non-numeric
                // text is shown unchanged.
                bewrite_tv.setText(Constants.isNumeric(bean.getMyType()) ? "占" + bean.getMyType() + "道" : bean.getMyType());
                state_tv.setText(bean.getStatus());
                // The first photo URL becomes the thumbnail. An empty list leaves thumb empty, so
                // no image is loaded.
                plist = new ArrayList<String>(bean.getPhotoURLs());
                if (plist.size() > 0) thumb = plist.get(0);
                lin_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isMapClick is set before the intent starts. The receiving component
                        // reads the action, the fragment name and the info extra.
                        BasicActivity.isMapClick = true;
                        Intent intent = new Intent();
                        intent.setComponent(BasicActivity.nowName);
                        intent.setAction("MapClicktoFragment");
                        intent.putExtra("action", "MapClicktoFragment");
                        intent.putExtra("fragment", "MaintainDetailFragment");
                        intent.putExtra("info", bean);
                        startActivity(intent);
                    }
                });
            } else if (obj instanceof DiseaseSimpleInfoFromServer) {
                bewrite_tv.setVisibility(View.GONE);
                info_lin_2.setVisibility(View.VISIBLE);
                DiseaseSimpleInfoFromServer dinfo = (DiseaseSimpleInfoFromServer) obj;
                createdate_tv.setText(dinfo.getDJDatetime());
                one_title_tv.setText(dinfo.getRoadName());
                two_title_tv.setText(dinfo.getRoadDir() + "\b\b\b\b" + dinfo.getStartPosition() + "\b\b\b\b" + dinfo.getDiseaseType());
                state_tv.setText(dinfo.getBHDegree() + "，" + dinfo.getWXZTBS());
                plist = new ArrayList<String>(dinfo.getPhotoURLs());
                if (plist.size() > 0) thumb = plist.get(0);

                lin_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BasicActivity.isMapClick = true;
                        Intent intent = new Intent();
                        intent.setComponent(BasicActivity.nowName);
                        intent.setAction("MapClicktoFragment");
                        intent.putExtra("action", "MapClicktoFragment");
                        intent.putExtra("fragment", "Messege_detail_Fragment");
                        intent.putExtra("info", dinfo);
                        startActivity(intent);

                    }
                });
            } else if (obj instanceof T_project_Hidden_Danger) {
                info_lin_2.setVisibility(View.VISIBLE);
                final T_project_Hidden_Danger tinfo = (T_project_Hidden_Danger) obj;

                // The road name comes from the tapped point and overrides whatever the server
                // returned.
                tinfo.setLxmc(clickCurrPosition.getRoadStr());
                one_title_tv.setText(tinfo.getLxmc());
                // A direction of "0" shows 下行方向 and any other value shows 上行方向. The stake is
                // formatted with FloatToMilestoneNo.
                two_title_tv.setText(("0".equals(tinfo.getLxfx()) ? "下行方向" : "上行方向") + "\b\b\b\b" + Converter.FloatToMilestoneNo(tinfo.getZxzh()) + "\b\b\b\b" + tinfo.getYhdTypename());
                createdate_tv.setText(tinfo.getDjDatetime());
                // yhdState is used as an index into the yinhuan_state array. A non-numeric or
                // out-of-range value throws, and the outer catch leaves the panel empty but still
                // shown.
                state_tv.setText(getResources().getStringArray(R.array.yinhuan_state)[Integer.parseInt(tinfo.getYhdState())]);
                plist = new ArrayList<String>(tinfo.getEnclosure());
                if (plist.size() > 0) thumb = plist.get(0);

                lin_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BasicActivity.isMapClick = true;
                        Intent intent = new Intent();
                        intent.setComponent(BasicActivity.nowName);
                        intent.setAction("MapClicktoFragment");
                        intent.putExtra("action", "MapClicktoFragment");
                        intent.putExtra("fragment", "YinhuanDetaileFragment");
                        intent.putExtra("info", tinfo);
                        startActivity(intent);
                    }
                });
            } else if (obj instanceof Tufainfo) {
                info_lin_2.setVisibility(View.VISIBLE);
                final Tufainfo tufainfo = (Tufainfo) obj;
                one_title_tv.setText(tufainfo.getRoadName());
                two_title_tv.setText(("0".equals(tufainfo.getDeriction()) ? "下行方向" : "上行方向") + "\b\b\b\b" + Converter.FloatToMilestoneNo(tufainfo.getStake().floatValue()));
                createdate_tv.setText(tufainfo.getCreateDate());
                String dj = "一般";
                // Level "1" shows 较大, "2" shows 重大 and "3" shows 特大; any other value keeps 一般.
                switch (tufainfo.getLevel().trim()) {
                    case "1":
                        dj = "较大";
                        break;
                    case "2":
                        dj = "重大";
                        break;
                    case "3":
                        dj = "特大";
                        break;
                }
                state_tv.setText(dj);

                String J6 = tufainfo.getIsXFWW();
                String J7 = tufainfo.getIsYQSJ();
                String J9 = tufainfo.getSWSituation();

                String string = "";
                // Only the literal string "true" turns each flag line on.
                if (J6.equals("true")) {
                    string += "是否为信访维稳事件：是" + "\n";
                }
                if (J7.equals("true")) {
                    string += "是否为舆情事件：是" + "\n";
                }
                if (J9 != null && !J9.equals("")) {
                    string += "涉外情况" + J9 + "\n";
                }
                string += "损失程度" + "\n";

                // The loss line is always appended, even when every number is zero.
                string += "死亡：" + tufainfo.getDeathNum() + "人，受伤：" + tufainfo.getWoundNum() + "人，损失金额：" + tufainfo.getLossNum() + "万元";
                bewrite_tv.setText(string);
                plist = new ArrayList<String>(tufainfo.getEnclosure());
                if (plist.size() > 0) thumb = plist.get(0);
                lin_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BasicActivity.isMapClick = true;
                        Intent intent = new Intent();
                        intent.setComponent(BasicActivity.nowName);
                        intent.setAction("MapClicktoFragment");
                        intent.putExtra("action", "MapClicktoFragment");
                        intent.putExtra("fragment", "TufaInfoDetaileFragment");
                        intent.putExtra("info", tufainfo);
                        startActivity(intent);
                    }
                });
            } else if (obj instanceof Fwqinfo) {
                bewrite_tv.setVisibility(View.GONE);
                fwq_special_lin.setVisibility(View.VISIBLE);
                final Fwqinfo minfo = (Fwqinfo) obj;
                one_title_tv.setText(minfo.getFWQMC());
                two_title_tv.setText(minfo.getLxmc() + "\b\b\b\b" + Converter.FloatToMilestoneNo(minfo.getZXZH()));
                String kuaican = minfo.getCYFWLX();
                String qixiu = minfo.getQCXLFW();
                String jiayou = "";
                // Each non-zero JYQ flag appends one grade, so JYQ2 and JYQ4 set give "0#97#". An
                // empty result switches the fuel icon to fwq_no below.
                if (minfo.getJYQ1() != 0) {
                    jiayou += "-10#";
                }
                if (minfo.getJYQ2() != 0) {
                    jiayou += "0#";
                }
                if (minfo.getJYQ3() != 0) {
                    jiayou += "93#";
                }
                if (minfo.getJYQ4() != 0) {
                    jiayou += "97#";
                }
                if (minfo.getJYQ5() != 0) {
                    jiayou += "98#";
                }

                ImageView kuaican_open_iv = (ImageView) lin_new.findViewById(R.id.kuaican_open_iv);
                ImageView qixiu_open_iv = (ImageView) lin_new.findViewById(R.id.qixiu_open_iv);
                ImageView jiayou_open_iv = (ImageView) lin_new.findViewById(R.id.jiayou_open_iv);


                // An empty service string switches the matching icon to fwq_no; otherwise the
                // layout's default icon stays.
                if (kuaican.length() <= 0) {
                    kuaican_open_iv.setImageResource(R.drawable.fwq_no);
                }
                if (jiayou.length() <= 0) {
                    qixiu_open_iv.setImageResource(R.drawable.fwq_no);
                }
                if (qixiu.length() <= 0) {
                    qixiu_open_iv.setImageResource(R.drawable.fwq_no);
                }
                if (jiayou.length() <= 0) {
                    jiayou_open_iv.setImageResource(R.drawable.fwq_no);
                }


                state_tv.setText(minfo.getFWQXZ());
                plist = new ArrayList<String>(minfo.getPhotoURLs());
                if (plist.size() > 0) thumb = plist.get(0);
                lin_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BasicActivity.isMapClick = true;
                        Intent intent = new Intent();
                        intent.setComponent(BasicActivity.nowName);
                        intent.setAction("MapClicktoFragment");
                        intent.putExtra("action", "MapClicktoFragment");
                        intent.putExtra("fragment", "FwqInfoFragment");
                        intent.putExtra("info", minfo);
                        startActivity(intent);
                    }
                });
            } else if (obj instanceof TollStaionInfo) {
                bewrite_tv.setVisibility(View.GONE);
                sfz_special_lin.setVisibility(View.VISIBLE);
                final TollStaionInfo minfo = (TollStaionInfo) obj;
                one_title_tv.setText(minfo.getSfzmc());
                two_title_tv.setText(minfo.getRoadName() + "\b\b\b\b" + Converter.FloatToMilestoneNo(minfo.getZh()));


                TextView sfz_churukou_tv = (TextView) lin_new.findViewById(R.id.sfz_churukou_tv);
                TextView sfz_churukou_tv2 = (TextView) lin_new.findViewById(R.id.sfz_churukou_tv2);
                ImageView open_iv = (ImageView) lin_new.findViewById(R.id.open_iv);
                ImageView open_iv2 = (ImageView) lin_new.findViewById(R.id.open_iv2);
                String str = minfo.getZt();

                str.replace("\\", "");
                Log.i("", str);
                try {
                    JSONObject json = new JSONObject(str);

                    // The status JSON is read as A → 入口 and A → 出口, each an object that maps a
                    // lane key to an int, with 0 handled as the fwq_no case. The first key fills
                    // the first row, and every later key writes to the second row.
                    JSONObject jAobj = json.getJSONObject("A");
                    JSONObject jBobj = jAobj.getJSONObject("入口");
                    Iterator entranceKeys = jBobj.keys();
                    int rukouchecdao = 0;
                    while (entranceKeys.hasNext()) {
                        rukouchecdao++;
                        String key = (String) entranceKeys.next();// 获取key
                        int value = jBobj.getInt(key);
                        if (value == 0) {
                            if (rukouchecdao == 1) {
                                // A 0 entrance shows the key's last four characters followed by
                                // '(入口)'; a key ending in 0102 shows 0102(入口). A key shorter than
                                // four characters throws StringIndexOutOfBoundsException, which
                                // the JSONException catch does not handle, so the outer catch
                                // stops the panel build.
                                sfz_churukou_tv.setText(key.substring(key.length() - 4, key.length()) + "(入口)");
                                open_iv.setImageResource(R.drawable.fwq_no);
                            } else {
                                sfz_churukou_tv2.setText(key.substring(key.length() - 4, key.length()) + "(入口)");
                                open_iv2.setImageResource(R.drawable.fwq_no);
                            }

                        } else {
                            if (rukouchecdao == 1) {
                                sfz_churukou_tv.setText("正常通行");
                                // For a non-zero entrance, the label ends up as the key's last
                                // four characters with the fwq_ok icon.
                                sfz_churukou_tv.setText(key.substring(key.length() - 4, key.length()));
                                open_iv.setImageResource(R.drawable.fwq_ok);
                            } else {
                                sfz_churukou_tv2.setText("正常通行");
                                sfz_churukou_tv2.setText(key.substring(key.length() - 4, key.length()));
                                open_iv2.setImageResource(R.drawable.fwq_ok);
                            }
                        }
                    }

                    JSONObject jAchukouobj = jAobj.getJSONObject("出口");
                    Iterator exitKeys = jAchukouobj.keys();
                    int chukouchecdao = 0;
                    while (exitKeys.hasNext()) {
                        chukouchecdao++;
                        String key = (String) exitKeys.next();// 获取key
                        int value = jAchukouobj.getInt(key);
                        // A 0 exit is merged into the same row's text. "0102(入口)" loses its final
                        // ')' and becomes "0102(入口,出口)", while "0102" becomes "0102(出口)".
                        if (value == 0) {
                            Log.i("", "guanbi" + key);
                            if (chukouchecdao == 1) {
                                String text = sfz_churukou_tv.getText().toString().trim();
                                if (text.indexOf("(") > -1) {
                                    sfz_churukou_tv.setText(text.substring(0, text.length() - 1) + ",出口)");
                                } else
                                    sfz_churukou_tv.setText(text + "(出口)");
                                open_iv.setImageResource(R.drawable.fwq_no);
                            } else {

                                String text = sfz_churukou_tv2.getText().toString().trim();
                                if (text.indexOf("(") > -1) {
                                    sfz_churukou_tv2.setText(text.substring(0, text.length() - 1) + ",出口)");
                                } else
                                    sfz_churukou_tv2.setText(text + "(出口)");
                                open_iv2.setImageResource(R.drawable.fwq_no);
                            }


                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                plist = new ArrayList<String>(minfo.getPhotoURLs());
                if (plist.size() > 0) thumb = plist.get(0);
                lin_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BasicActivity.isMapClick = true;
                        Intent intent = new Intent();
                        intent.setComponent(BasicActivity.nowName);
                        intent.setAction("MapClicktoFragment");
                        intent.putExtra("action", "MapClicktoFragment");
                        intent.putExtra("fragment", "SfzInfoFragment");
                        intent.putExtra("info", minfo);
                        startActivity(intent);
                    }
                });
            }

            // Thumbnails are cached by converted URL. A cache hit sets the bitmap at once;
            // otherwise LazyImageLoader loads the image into the view at its layout size, and the
            // callback stores it for the next time.
            if (!thumb.equals("")) {
                thumb = Constants.changezhongThumbUrl(thumb);
                final String finalThumb = thumb;
                if (imgCaches.containsKey(finalThumb)) {
                    thunm_iv.setImageBitmap(imgCaches.get(finalThumb));
                } else {
                    new LazyImageLoader(this, thunm_iv, thunm_iv.getLayoutParams().width, thunm_iv.getLayoutParams().height, true, new OnImageDownload() {
                        @Override
                        public void onDownloadSucc(Bitmap bitmap, String url, ImageView imageView) {
                            imgCaches.put(finalThumb, bitmap);
                        }
                    }).execute(new String[]{finalThumb});
                }
            }


            marker_info_lin.addView(lin_new);

            // The close icon hides the panel and plays markerOut; the content stays until the next
            // showMarker or tab click.
            close_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    marker_info_lin.setVisibility(View.GONE);
                    marker_info_lin.startAnimation(markerOut);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is reached even after an exception, so the panel is shown with whatever was added
        // to it.
        marker_info_lin.setVisibility(View.VISIBLE);
        marker_info_lin.startAnimation(markerIn);

    }

    /**
     * Used by the tab handler, so switching types never leaves a detail panel from another type on
     * screen.
     */
    private void hideMarkerView() {
        marker_info_lin.setVisibility(View.GONE);
        marker_info_lin.removeAllViews();
    }

    /**
     * Animates the marker from 100 px above its position down onto it over 1500 ms, with a bounce.
     * Each frame blends the start and true positions by the interpolated value and reposts itself
     * every 16 ms. Example: at 750 ms the input is 0.5, and the marker sits that interpolated
     * share of the way down.
     */
    public void jumpPoint(final Marker marker) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = aMap.getProjection();
        final LatLng markerLatlng = marker.getPosition();
        Point startPoint = proj.toScreenLocation(markerLatlng);
        // Screen y grows downward, so an offset of -100 places the start above the marker.
        startPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 1500;

        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // Elapsed time divided by the duration gives the interpolator input. Reposting
                // stops once the interpolated value is at least 1.
                float t = interpolator.getInterpolation((float) elapsed / duration);
                double lng = t * markerLatlng.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * markerLatlng.latitude + (1 - t) * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * Cancels download tasks that are running, releases the sensor helper, then finishes the
     * activity after 400 ms.
     */
    private void back() {
        if (zhtfDownThread != null && !zhtfDownThread.isCancelled()) {
            if (zhtfDownThread.getStatus() == AsyncTask.Status.RUNNING) {
                zhtfDownThread.cancel(true);
                zhtfDownThread = null;
            }
        }


        if (shigongDownThread != null && !shigongDownThread.isCancelled()) {
            if (shigongDownThread.getStatus() == AsyncTask.Status.RUNNING) {
                shigongDownThread.cancel(true);
                shigongDownThread = null;
            }
        }


        if (fwqsfzDownThread != null && !fwqsfzDownThread.isCancelled()) {
            if (fwqsfzDownThread.getStatus() == AsyncTask.Status.RUNNING) {
                fwqsfzDownThread.cancel(true);
                fwqsfzDownThread = null;
            }
        }
        if (shebeiDowmThread != null && !shebeiDowmThread.isCancelled()) {
            if (shebeiDowmThread.getStatus() == AsyncTask.Status.RUNNING) {
                shebeiDowmThread.cancel(true);
                shebeiDowmThread = null;
            }
        }

        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
            mSensorHelper.setCurrentMarker(null);
            mSensorHelper = null;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();


            }
        }, 400);
    }

    /**
     * The back key is routed to back(), and super.onKeyDown is not called for it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Builds the panel for a '车巡设备' row directly from stored values: the name, the play icon, this
     * month's track count and a button that opens the track screen.
     */
    private void showshebei(Object obj) {
        LocalMapPosition bean = (LocalMapPosition) obj;
        marker_info_lin.setVisibility(View.GONE);
        marker_info_lin.removeAllViews();
        try {
            View lin_new = LayoutInflater.from(MaintainMapActivity.this).inflate(R.layout.shebei_car_item, null, false);
            TextView tv_organ = (TextView) lin_new.findViewById(R.id.tv_organ);
            String rtsp = bean.getRoadStr();
            // RoadStr holds the RTSP text written by getShebei. The part before the first '&' is
            // shown here, and the part after it goes to the player. With no '&', substring throws
            // and the panel is shown empty.
            tv_organ.setText(rtsp.substring(0, rtsp.indexOf("&")));
            TextView tvguijichuli = (TextView) lin_new.findViewById(R.id.tv_showguiji);
            TextView tv_cheakcount = (TextView) lin_new.findViewById(R.id.tv_cheakcount);
            // The count label keeps its layout text until the history request completes and fills
            // it.
            getshebeiguijicount(bean.getLabel(), tv_cheakcount);


            TextView tv_count = (TextView) lin_new.findViewById(R.id.tv_count);
            ImageView iv_tubiao = (ImageView) lin_new.findViewById(R.id.iv_tubiao);
            TextView tv_name = (TextView) lin_new.findViewById(R.id.tv_name);
            ImageView iv_isplay = (ImageView) lin_new.findViewById(R.id.iv_isplay);
            ImageView iv_close = (ImageView) lin_new.findViewById(R.id.iv_close);
            LinearLayout layout_gaikuang = (LinearLayout) lin_new.findViewById(R.id.layout_gaikuang);
            iv_close.setVisibility(View.VISIBLE);
            layout_gaikuang.setVisibility(View.VISIBLE);
            iv_tubiao.setBackgroundResource(R.drawable.cheliangitem1);
            tv_name.setText(bean.getLabel());
            // An icon value of 10 shows the shipinbofang image; any other value shows
            // shipinbofang1.
            iv_isplay.setImageResource(bean.getIcon() == 10 ? R.drawable.shipinbofang : R.drawable.shipinbofang1);
            tvguijichuli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The track screen receives the row's label as the carnumber extra.
                    if (bean.getType().equals("车巡设备")) {
                        Intent intent = new Intent();
                        intent.setClass(MaintainMapActivity.this, BasicActivity.class);
                        intent.setComponent(BasicActivity.nowName);
                        intent.putExtra("action", "ShebeiGuijiFragment");
                        intent.putExtra("carnumber", bean.getLabel());
                        startActivity(intent);
                    }
                }
            });
            // Playback is enabled only for an icon value of 10; with any other value, tapping play
            // does nothing.
            boolean enablplay = bean.getIcon() == 10;
            iv_isplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("", "onMarkerClick");
                    if (!enablplay)//当前不在线
                        return;
                    String rtsp = bean.getRoadStr();
                    String account = rtsp.substring(rtsp.indexOf("&") + 1, rtsp.length());
                    Utils.startmidiaactivity(MaintainMapActivity.this, account);

                }
            });
            marker_info_lin.addView(lin_new);

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    marker_info_lin.setVisibility(View.GONE);
                    marker_info_lin.startAnimation(markerOut);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        marker_info_lin.setVisibility(View.VISIBLE);
        marker_info_lin.startAnimation(markerIn);
    }

    /**
     * Requests this month's history for one device and shows how many entries the reply contains.
     */
    public void getshebeiguijicount(String number, final TextView tv_cheakcount) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 0);
        // The range runs from the first day of the current month to today, both formatted with
        // mmDateFormat. They are joined by '&' after the encoded device number and '/'.
        calendar.set(Calendar.DAY_OF_MONTH, 1);// 设置为本月第一天
        String firstDay = Constants.mmDateFormat.format(calendar.getTime());

        String lastDay = Constants.mmDateFormat.format(new Date());
        String url = ServerInfo.get_vpscarhisinfolist + GlobalData.getInstance().toURLEncoded(number) + "/" + firstDay + "&" + lastDay;

        CustomStringRequest requestsls = new CustomStringRequest(
                url, "", new Response.Listener<String>() {
            @Override
            public void onResponse(String responseStr) {
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    // A reply without the array key leaves the label unchanged. Request errors are
                    // only logged.
                    if (!jsonObject.toString().contains("vpscarhisgeneral")) return;
                    JSONArray rlist = jsonObject.getJSONArray("vpscarhisgeneral");
                    if (rlist == null) return;
                    tv_cheakcount.setText("" + rlist.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(getRequestTag(), error.toString());
            }

        }, Request.Method.GET);
        // The request is queued under the activity's request tag.
        ApiClient.getInstance().addRequest(getRequestTag(), requestsls);
    }
}
