/*
 * Shows highway points from the local table local_Map_Position on an AMap view. onCreate styles
 * the map, draws road polylines or a jurisdiction circle, and starts an IO-thread device fetch
 * that proccessFGShebei stores before setting localDataIsDown. Camera callbacks turn the visible
 * region into a latitude/longitude box, and setMakerPool queries that box and puts each new point
 * into a per-category ClusterOverlay, with localLatlng marking points already placed. Tabs and
 * filter rows set SearchType and SearchStr to narrow the query. Tapping a single point sends a
 * detail request whose index ParserAndProcessData routes to a parser that fills the slide-in card.
 */
package com.welberel.highway2.app.feature.common.map.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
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
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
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
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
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
import com.welberel.highway2.app.feature.common.map.bo.CoordinatesStake;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.common.map.entity.MediaDevice;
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
import java.util.UUID;

import net.tsz.afinal.core.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 全局地图（图层整合，显示所有位置点）
 */
public class ShebeiManageActivity extends OBHttpCommActivity implements
		Thread.UncaughtExceptionHandler, OnHttpCommListener,
		AMap.OnMarkerClickListener, AMap.InfoWindowAdapter,
		AMap.OnInfoWindowClickListener, AMap.OnCameraChangeListener {

	public static String tagetFragmentTag = "";

	/**
	 * Map view whose lifecycle the activity forwards in onCreate, onResume, onPause,
	 * onSaveInstanceState and onDestroy; aMap is taken from it once in init and used for every
	 * overlay, marker and camera move.
	 */
	private TextureMapView mapView;
	private AMap aMap;

	public LoadingDialog loaddialog1 = null;
	private Location gdLocation = null;

	/**
	 * True while road polylines are drawn. setMapCustomStyleFile clears it for organisation code
	 * "10", or for a "10"-prefixed code with more than 80 roads, and initMapLatlng clears it for
	 * more than five roads. When false, a jurisdiction circle is drawn instead and
	 * refreshMapMarkerPool shows points only at zoom 7 or more.
	 */
	boolean isShowPoly = true;
    // 路段插值后具体点形成绘制路段
	private List<CoordinatesStake> latlngsList = new ArrayList<CoordinatesStake>();
	/**
	 * Set by proccessFGShebei once positions are stored; refreshMapMarkerPool does nothing until
	 * then, so camera moves that arrive before the download finishes never query the table.
	 */
	boolean localDataIsDown = false;// 本地点位数据是否下载

	/**
	 * Zoom of the last finished camera move, compared against 7 by refreshMapMarkerPool. Only
	 * onCameraChangeFinish updates it, so a refresh before any finished move compares the initial
	 * 6 and, in circle mode, hides points.
	 */
	private float zoom = 6f;
	/**
	 * Visible-region corners added by both camera callbacks; the min/max scans that follow run
	 * over every entry in the list.
	 */
	private List<LatLng> poilist = new ArrayList<>();
	/**
	 * Query box for setMakerPool. The longitude maximum starts at -180 and the minimum at 180, and
	 * latitude likewise at -90 and 90, so the first corner scanned replaces both ends of each
	 * range.
	 */
	private double Numlngmax = -180, Numlngmin = 180;
	private double Latmax = -90, Latmin = 90;

	/**
	 * Rows of local_Map_Position matched by the latest setMakerPool query, cleared at the start of
	 * each call; every element is cast to LocalMapPosition when it is placed.
	 */
	private List<Object> markerDatalist = new ArrayList<>();// marker的数据
	/**
	 * Markers hidden at the start of each setMakerPool call and whenever circle mode zooms out
	 * below 7.
	 */
	private List<Marker> markerlist = new ArrayList<>();// 地图上的marker
	/**
	 * Converted positions already handed to a category overlay in global mode. setMakerPool adds a
	 * point only when it is absent and otherwise re-shows that type's overlay; the test uses
	 * LatLng equality, so the same stored row always matches its earlier entry.
	 */
	private List<LatLng> localLatlng = new ArrayList<>();// 地图上面已经显示的marker的位置
	/**
	 * Positions already placed in SelectClusterOverlay for the current filter; cleared together
	 * with that overlay whenever a tab or filter row is tapped, so the next query fills it again.
	 */
	private List<LatLng> selectLatlng = new ArrayList<>();// 筛选后已经显示的marker的位置

	private ColumnHorizontalScrollView horizontalScrollView;// 分类tab
	private LinearLayout mMenuGroup_content;// 分类

	/**
	 * Mirrors the traffic layer, which setMapCustomStyleFile turns on; lk_btn flips the flag and
	 * the layer together.
	 */
	private boolean isTraffic = true;// 是否开启实时交通状况
	/**
	 * Category tabs. onCreate hides all except tab_sb and tab_sgsb, and tabOnClickListener selects
	 * the tapped one and deselects the rest.
	 */
	private int[] tabItemIDs = { R.id.tab_sg, R.id.tab_zh, R.id.tab_yh,
			R.id.tab_tf, R.id.tab_fwq, R.id.tab_sfz, R.id.tab_sb,
			R.id.tab_sgsb };

	/**
	 * Empty SearchType means global mode in setMakerPool and in the camera callbacks; a value
	 * limits queries to that type. SearchStr is appended to the SQL as is, so it must be empty or
	 * start with " and ", e.g. " and label='关闭'"; a non-empty SearchStr also sends matching points
	 * to SelectClusterOverlay.
	 */
	private String SearchType = "";// 展示类数据
	private String SearchStr = "";// 展示类数据的条件
	/**
	 * Bounds of the points last passed to a builder: road stakes in initMapLatlng, or every
	 * queried row in setMakerPool. tabOnClickListener moves the camera to it with 80 px padding.
	 */
	private LatLngBounds bounds;// 展示类的位置集合
	private HashMap<Integer, BitmapDescriptor> bitmapDescriptors = new HashMap<>();

	/**
	 * Table helper shared by all database work here; each user sets the table name to
	 * local_Map_Position, opens it, and closes it in a finally block.
	 */
	private BasicTable bt;

	private ImageView back_img;

	/**
	 * Task handles that back() and onDestroy cancel when they are still running and then drop.
	 */
	private AsyncTask<String, Integer, String> zhtfDownThread;
	private AsyncTask<String, Integer, String> shebeiDowmThread;
	private AsyncTask<String, Integer, String> shigongDownThread;
	private AsyncTask<String, Integer, String> fwqsfzDownThread;

	/**
	 * One overlay per category and, where the label matters, per label (for example 突发 levels 0 to
	 * 3). Each is created lazily by setMakerPool with its first point and then registered in
	 * overlayList and aMapHandlerLithenerList.
	 */
	private ClusterOverlay zhchuliClusterOverlay;
	private ClusterOverlay zhweichuliClusterOverlay;
	private ClusterOverlay yhClusterOverlay;
	private ClusterOverlay tfybmClusterOverlay;
	private ClusterOverlay tfjdmClusterOverlay;
	private ClusterOverlay tfzdmClusterOverlay;
	private ClusterOverlay tftdmClusterOverlay;
	private ClusterOverlay sgmClusterOverlay;
	private ClusterOverlay sfzcloseClusterOverlay;
	private ClusterOverlay fwqcloseClusterOverlay;

	/**
	 * Holds every point found while SearchStr is non-empty, whatever its type; selectrender
	 * chooses its icon from SearchType and SearchStr.
	 */
	private ClusterOverlay SelectClusterOverlay;
	private ClusterOverlay carsbClusterOverlay;


	/**
	 * overlayList is what hideAllOverLay walks. aMapHandlerLithenerList receives forwarded
	 * camera-finish events and marker clicks that carry no LocalMapPosition; tab and filter clicks
	 * rebuild it so only the selected overlays get them.
	 */
	private List<ClusterOverlay> overlayList = new ArrayList<ClusterOverlay>();
	private List<AMapHandlerLithener> aMapHandlerLithenerList = new ArrayList<AMapHandlerLithener>();

	private Button msg_btn, zonghe_ss_btn, lk_btn, sb_btn;
	// 三个tab
	private LinearLayout sg_lin, zh_lin, tf_lin;
	/**
	 * The three filter panels; showSeleItemView hides all of them before showing the one for the
	 * chosen type.
	 */
	private List<LinearLayout> selectLin = new ArrayList<>();
	private TextView xiaoxiunum_tv, daxiunum_tv, zhqxnum_tv, shelunum_tv,
			qitanum_tv, weichulinum_tv, chulinum_tv, yibannum_tv, zhongdanum_tv,
			tedanum_tv,jiaodanum_tv;

	/**
	 * Slide animations for the info card: markerIn when showMarker or showshebei opens it,
	 * markerOut when its close icon is tapped.
	 */
	private Animation markerIn, markerOut;
	private LinearLayout marker_info_lin;
	private LayoutInflater inflater;

	/**
	 * Shared bounds builder, replaced at the start of initMapLatlng and of each setMakerPool so
	 * every bounds value covers only that call's points.
	 */
	private LatLngBounds.Builder builder;

	/**
	 * Null until the first camera change. onCameraChange works only while it is null and sets it
	 * at once, so its body runs a single time; onCameraChangeFinish overwrites it on every
	 * finished move.
	 */
	private LatLng centerPosition;

	private Thread.UncaughtExceptionHandler defaultUEH;

	/**
	 * Binds views and listeners, then runs init, the login and initdata in that order, so aMap is
	 * configured before the device fetch can deliver data that needs it.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.tl_map_select_activity);
		// Opened and closed per use by setMakerPool, getLocNumByType, getShebei and
		// proccessFGShebei.
		bt = new BasicTable(this, null);
		markerlist.clear();
		mapView = (TextureMapView) findViewById(R.id.map);
		// Called before init reaches getMap, and given the saved bundle so the map view can
		// restore its state.
		mapView.onCreate(bundle);
		zonghe_ss_btn = (Button) findViewById(R.id.zonghe_ss_btn);
		zonghe_ss_btn.setVisibility(View.GONE);
		lk_btn = (Button) findViewById(R.id.lk_btn);
		msg_btn = (Button) findViewById(R.id.msg_btn);
		sb_btn = (Button)findViewById(R.id.sb_btn);
		sb_btn.setOnClickListener(clickListener);
		zonghe_ss_btn.setOnClickListener(clickListener);
		lk_btn.setOnClickListener(clickListener);
		horizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		mMenuGroup_content = (LinearLayout) findViewById(R.id.mMenuGroup_content);
		// Hands the tab strip the screen width and the layout that holds the tabs.
		horizontalScrollView.setParam(this, GlobalData.getInstance().getScreenWidth(),
				mMenuGroup_content, null, null, null);
		for (int i = 0; i < tabItemIDs.length; i++) {
			findViewById(tabItemIDs[i]).setOnClickListener(tabOnClickListener);
			((MapTabItem) findViewById(tabItemIDs[i]))
					.setImageBackgroudColor(R.drawable.map_sele_tab_bg_select, R.drawable.map_sele_tab_bg);
			// Only the device tabs stay visible; the other categories keep their listeners but
			// cannot be tapped while their views are GONE.
			if(tabItemIDs[i]!=R.id.tab_sb&&tabItemIDs[i]!=R.id.tab_sgsb){
				((MapTabItem) findViewById(tabItemIDs[i])).setVisibility(View.GONE);
			}
		}

		sg_lin = (LinearLayout) findViewById(R.id.sg_lin);
		zh_lin = (LinearLayout) findViewById(R.id.zh_lin);
		tf_lin = (LinearLayout) findViewById(R.id.tf_lin);
		selectLin.add(sg_lin);
		selectLin.add(zh_lin);
		selectLin.add(tf_lin);
		// 施工
		xiaoxiunum_tv = (TextView) findViewById(R.id.xiaoxiunum_tv);
		daxiunum_tv = (TextView) findViewById(R.id.daxiunum_tv);
		zhqxnum_tv = (TextView) findViewById(R.id.zhqxnum_tv);
		shelunum_tv = (TextView) findViewById(R.id.shelunum_tv);
		qitanum_tv = (TextView) findViewById(R.id.qitanum_tv);

		// Every filter row shares seleclickListener, which maps the row id to a label condition.
		findViewById(R.id.xiaoxiu_lin).setOnClickListener(seleclickListener);
		findViewById(R.id.daxiu_lin).setOnClickListener(seleclickListener);
		findViewById(R.id.zhqx_lin).setOnClickListener(seleclickListener);
		findViewById(R.id.shelu_lin).setOnClickListener(seleclickListener);
		findViewById(R.id.qita_lin).setOnClickListener(seleclickListener);
		// 灾害
		weichulinum_tv = (TextView) findViewById(R.id.weichulinum_tv);
		chulinum_tv = (TextView) findViewById(R.id.chulinum_tv);
		findViewById(R.id.weichuli_lin).setOnClickListener(seleclickListener);
		findViewById(R.id.chuli_lin).setOnClickListener(seleclickListener);
		// 突发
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

		back_img = (ImageView)findViewById(R.id.back_img);
		back_img.setOnClickListener(clickListener);
		markerIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top);
		markerOut = AnimationUtils.loadAnimation(this,
				R.anim.slide_out_to_top);

		// init configures the map and may draw roads; the login runs on its own thread and nothing
		// waits for it; initdata starts the device fetch, whose result arrives later on the main
		// thread.
		init();
		postzhywLoginRequest("USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER");
		initdata();
	}

	/**
	 * 初始化AMap对象
	 */
	private void init() {
		// Keeps the first map instance so repeated calls reuse it, then applies style and
		// settings.
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		setMapCustomStyleFile(this);
	}

	/**
	 * Copies the custom style asset into the backup directory, points the map at it, applies
	 * gesture, location, traffic and click settings, moves to a fixed start view and then chooses
	 * between road polylines and a jurisdiction circle. Failures while copying are printed and the
	 * style path is still set.
	 */
	private void setMapCustomStyleFile(Context context) {
		String styleName = null;
		try {
			styleName =Constants.APP_DATA_BACK_UP_DIR.getAbsolutePath();

			// Any earlier copy is deleted and the file recreated, so the asset is written to a
			// fresh file on each launch.
			File file=new File(styleName+"/mystyle_20180130.data");
			if(file.exists()){
				file.delete();
			}
			file.createNewFile();
			Util.CopyAssets(this, "mystyle_20180130.data", file.getAbsolutePath());

		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e(getClass().getSimpleName(), "自定义地图路径"+styleName + "/mystyle_20180130.data");

		aMap.setCustomMapStylePath(styleName + "/mystyle_20180130.data");
		aMap.setMapCustomEnable(true);
		// No built-in location button and no rotation gestures, so the view stays north-up for the
		// box the camera callbacks derive.
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		aMap.getUiSettings().setRotateGesturesEnabled(false);// 屏蔽旋转手势
		// Set before setMyLocationEnabled(true) so that enabling the location layer calls
		// locationSource.activate and starts updates.
		aMap.setLocationSource(locationSource);// 设置定位监听
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位。
		aMap.setTrafficEnabled(true);
		// Camera events drive all point loading, through onCameraChange and onCameraChangeFinish.
		aMap.setOnCameraChangeListener(this);
		aMap.getUiSettings().setZoomControlsEnabled(false);
		// onMarkerClick receives clicks on cluster markers and on the location marker alike.
		aMap.setOnMarkerClickListener(this);// 添加点击marker监听事件
		// Fixed start view at zoom 5; the branches below may move the camera again.
		LatLng latLng = new LatLng(30.659462, 104.065735);
		CameraUpdate cameraUpda = CameraUpdateFactory
				.newLatLngZoom(latLng, 5.0f);
		aMap.moveCamera(cameraUpda);
		aMap.setMapType(AMap.MAP_TYPE_NORMAL);

		latlngsList.clear();
		// Roads the user has access to; their count and the organisation code decide the drawing
		// mode below.
		roadlist = GlobalData.getInstance().getAllRoad(this);
		// Circle mode with no road drawing when the code equals "10", or starts with "10" and
		// there are more than 80 roads. Example: code "1003" with 81 roads takes this branch, with
		// 80 roads it goes to initMapLatlng.
		if (GlobalData.getInstance().getUserInfo().getOrganStrucCode()
				.equalsIgnoreCase("10")
				|| (GlobalData.getInstance().getUserInfo()
				.getOrganStrucCode().startsWith("10") && roadlist.size() > 80)) {
			// 全局用户或路段过多时不绘制路线，只显示默认管辖范围圆
			isShowPoly = false;
			latLng = new LatLng(30.659462, 104.065735);
			// Circle with a fixed centre and radius; refreshMapMarkerPool later toggles its fill
			// with the zoom.
			guanxiacircle = aMap.addCircle(new CircleOptions()
                    .center(new LatLng(30.659462, 104.065735))
                    .radius(549631).fillColor(Color.argb(30, 36, 152, 230))
                    .strokeColor(Color.argb(100, 36, 152, 230)).strokeWidth(6));
			// Zoom 6 is below the threshold of 7, so in this mode points stay hidden until the
			// user zooms in.
			cameraUpda = CameraUpdateFactory.newLatLngZoom(latLng, 6f);
			aMap.moveCamera(cameraUpda);
		} else {
			// onCreate runs on the main thread, so runOnUiThread executes initMapLatlng
			// immediately rather than posting it.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					initMapLatlng();
				}
			});
		}
	}

	/**
	 * 获取路段信息并且拼装到polylineoption中进行绘制
	 */
	private List<Object> roadlist;

	/**
	 * Loads every road's stakes into latlngsList. In polyline mode each road is drawn after its
	 * stakes go through gps84_To_Gcj02, and the camera is refitted with a builder that keeps
	 * growing. Otherwise a circle is sized from all stakes.
	 */
	private void initMapLatlng() {
		// Checked once before the loop, so it decides the mode for every road: 6 roads give a
		// circle, 5 give polylines.
		if (roadlist.size() > 5) {// 当有5条以上公路权限时不显示路线
			isShowPoly = false;
		}

		builder = new LatLngBounds.Builder();
		for (int i = 0; i < roadlist.size(); i++) {
			RoadInfo roadInfo = (RoadInfo) roadlist.get(i);// 依次加载路段信息
			List<CoordinatesStake> pointlatlngs = GlobalData.getInstance()
					.getRoadLatlng(roadInfo.getRoadID(),this);
			latlngsList.addAll(pointlatlngs);
			if (isShowPoly) {
				PolylineOptions options = new PolylineOptions();
				options.width(14f);
				options.color(Color.argb(100, 36, 152, 230));
				// Each stake is parsed from text, converted, and added both to the bounds and to
				// the line.
				for (CoordinatesStake coor : pointlatlngs) {
					Gps desPoint = PositionUtil.gps84_To_Gcj02(Double.parseDouble(coor.getNumLatitude()),
							Double.parseDouble(coor.getNumLongitude()));
					LatLng llpoint = new LatLng(desPoint.getWgLat(), desPoint.getWgLon());
					builder.include(llpoint);
					options.add(llpoint);
				}
				aMap.addPolyline(options);
				// Building inside the loop moves the camera after each road; since the builder is
				// not reset, the final move frames every stake included so far.
				bounds = builder.build();
				aMap.moveCamera(CameraUpdateFactory
						.newLatLngBounds(bounds, 80));
			}
		}

		// 均摊路段数据，计算管辖区域覆盖物范围
		if (latlngsList.size() > 0 && !isShowPoly) {
			Log.e(getRequestTag(), "路线经纬度个数" + latlngsList.size());
			GeoCoordinate gpCenter = GeoCountPoint
					.GetCenterPointFromListOfCoordinatesFromCoor(latlngsList);

			GeoCoordinate gpLarge = GeoCountPoint.getLargeLatlonByList(
					latlngsList, gpCenter);
			largePosition = new LatLng(gpLarge.getLatitude(),
					gpLarge.getLongitude());
			guanxiacircle = aMap.addCircle(new CircleOptions()
							.center(
									new LatLng(gpCenter.getLatitude(), gpCenter
											.getLongitude()))
							.radius(gpLarge.getDistanceTo())
							.fillColor(Color.argb(30, 36, 152, 230))
							.strokeColor(Color.argb(100, 36, 152, 230))
							.strokeWidth(6));

			CameraUpdate cameraUpda = CameraUpdateFactory.newLatLngZoom(
					new LatLng(gpCenter.getLatitude(), gpCenter.getLongitude()),
					7f);
			aMap.moveCamera(cameraUpda);
		}
	}

	/**
	 * Jurisdiction circle. refreshMapMarkerPool makes its fill transparent at zoom 7 or more and
	 * restores the tint below, and a tab with matching rows clears the fill too.
	 */
	private Circle guanxiacircle;
	private LatLng largePosition;

	private void initdata(){
		initShebeiData();
	}

	/**
	 * Fetches the device list on an IO thread and hands the result to proccessFGShebei on the main
	 * thread. pageSize 15000 asks for the whole list in one page. getShebei calls this again after
	 * storing cars, which reloads the stored device list.
	 */
	public void initShebeiData() {
		Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
			@Override
			public void call(Subscriber<? super Map<String, Object>> subscriber) {

				Map<String, Object> ret = new HashMap<String, Object>();
				try {
					String targetUrl = ServerInfo.get_sg_devicelist + "?";
					Log.i("获取监控数据", targetUrl);

					JSONObject params = new JSONObject();
					params.put("pageNumber",1);
					params.put("pageSize", 15000);

					// The returned map carries "request" and "response" entries, read by the
					// callback below. If building the params or the request throws, ret stays an
					// empty map, so the callback passes nulls and proccessFGShebei's own catch
					// absorbs the failure.
					ret = GlobalData.getInstance().sendRestRequestForRx(targetUrl, params);
				} catch (Exception e) {
				   e.printStackTrace();
				}

				// onNext runs even after an exception, so the main thread always receives a result
				// to process.
				subscriber.onNext(ret);
				subscriber.onCompleted();
			}
		})
				.subscribeOn(Schedulers.io()) //指定 subscribe() 发生在 IO 线程
				.observeOn(AndroidSchedulers.mainThread()) //指定 Subscriber 的回调发生在主线程
				.subscribe(new Action1<Map<String, Object>>() {
					@Override
					public void call(Map<String, Object> stringObjectMap) {
						// The two entries are cast to the request and response types that
						// proccessFGShebei reads.
						proccessFGShebei((OBHttpRequest)stringObjectMap.get("request"), (OBHttpResponse)stringObjectMap.get("response"));
					}
				});
	}

	/**
	 * Main point loader. Queries local_Map_Position inside the current Latmin..Latmax and
	 * Numlngmin..Numlngmax box, converts each row with gps84_To_Gcj02 and, if the point lies in
	 * the visible region, puts it into its type's overlay or, with a non-empty SearchStr, into
	 * SelectClusterOverlay. condition goes before the type clauses and must be empty or start with
	 * " and ".
	 */
	private void setMakerPool(String condition) {
		LatLngBounds curBound;
		Log.e(getRequestTag(), "setMakerPool");
		// Markers from an earlier call are hidden, not removed.
		for (Marker m : markerlist) {
			m.setVisible(false);
		}
		List<Marker> markers = new ArrayList<Marker>();
		markerDatalist.clear();
		bt.setTableName("local_Map_Position");
		if (bt.open()) {
			try {
				// Global mode runs two queries: every type except 服务区 and 收费站, then only those two
				// types when the label is 关闭, so open service areas and toll stations never appear
				// here.
				if (SearchType.equals("")) {// 全局模式
					// Strict comparisons leave out a row lying exactly on an edge. With Latmin
					// 28.5 and Latmax 33.2 the clause reads (Numlatitude>28.5 and
					// Numlatitude<33.2).
					List<Object> localLists = bt.toObjectList(bt.select("(Numlatitude>" + Latmin + " and Numlatitude<" + Latmax
							+ ") and (Numlongitude>" + Numlngmin + " and Numlongitude<" + Numlngmax + ") " + condition
							+ " and type<>'服务区' and type<>'收费站'"),
							LocalMapPosition.class);
					if (localLists != null) {
						markerDatalist.addAll(localLists);
					}

					localLists = bt.toObjectList(bt.select("(Numlatitude>" + Latmin + " and Numlatitude<" + Latmax
							+ ") and (Numlongitude>" + Numlngmin + " and Numlongitude<" + Numlngmax + ") " + condition
							+ " and (type='服务区' or type='收费站') and label='关闭'"),
							LocalMapPosition.class);
					if (localLists != null) {
						markerDatalist.addAll(localLists);
					}
				} else {// 查询模式
					// Type mode: the type and SearchStr are appended. For SearchType 突发 and
					// SearchStr " and label='2'" the tail becomes "and type='突发' and label='2'",
					// the space before "and" coming from ") ".
					String strwhere = "(Numlatitude>" + Latmin + " and Numlatitude<" + Latmax
							+ ") and (Numlongitude>" + Numlngmin + " and Numlongitude<" + Numlngmax + ") "+ condition +
                            (SearchType.trim().equals("")?"":("and type='" + SearchType + "'"+SearchStr));
					List<Object> localLists = bt.toObjectList(
							bt.select(strwhere), LocalMapPosition.class);
					Log.e(getRequestTag(),SearchType.trim().equals("")?"":("and type='" + SearchType + "'"+SearchStr));
					if (localLists != null) {
						markerDatalist.addAll(localLists);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closed in finally so a failed query still releases the table before the rows are
				// processed.
				bt.close();
			}
		}
		MarkerOptions options = new MarkerOptions();

		if (markerDatalist != null) {
			Log.e(getRequestTag(), "符合条件的点位个数" + markerDatalist.size());
			// Visible region at call time. Only rows inside it are placed; the rest are not
			// recorded in localLatlng, so a later camera move can still place them.
			curBound = aMap.getProjection().getVisibleRegion().latLngBounds;
			// New builder per call: it includes every queried row, visible or not, and becomes
			// bounds at the end.
			builder = new LatLngBounds.Builder();
			for (int count = 0; count < markerDatalist.size(); count++) {

				LocalMapPosition localpostion = (LocalMapPosition) markerDatalist
						.get(count);
				 LatLng mLatlng = new LatLng(
						localpostion.getNumlatitude(),
						localpostion.getNumlongitude());
                // Stored coordinates go through gps84_To_Gcj02 before use, and the converted
                // LatLng is what localLatlng, selectLatlng and the visible-region test compare.
                Gps desPoint = PositionUtil.gps84_To_Gcj02(Double.parseDouble("" + localpostion.getNumlatitude()),
                        Double.parseDouble("" + localpostion.getNumlongitude()));
                LatLng llpoint = new LatLng(desPoint.getWgLat(), desPoint.getWgLon());
                builder.include(llpoint);
                // True when an earlier query already placed this position; the log line that
                // follows records it with the row index.
                boolean isHaveLoc = localLatlng.contains(llpoint);// 是否添加过此点位
				Log.e(getRequestTag(), "isHaveLoc" + isHaveLoc+"---"+count);

				// Computed only when SearchStr is non-empty; otherwise it stays false and is not
				// read.
				boolean isSele = false;
				if(!SearchStr.trim().equals("")){
					isSele = selectLatlng.contains(llpoint);
				}

				// Besides the visible-region test, a converted point with latitude or longitude
				// exactly 0 is skipped.
				if (curBound.contains(llpoint)
						&& llpoint.latitude != 0
						&& llpoint.longitude != 0) {

					Log.e(getRequestTag(), localpostion.getJsonStr() + "");

                    // Empty SearchStr: a new point goes into its category overlay, while an
                    // already placed one re-shows that category's overlay.
                    if(SearchStr.trim().equals("")){
                        if (!isHaveLoc) {

                            // The first 施工 point creates the overlay with the item list, an 80 dp
                            // value converted to pixels, the 施工 renderer and the shared click
                            // listener; later points go in through addClusterItem. The branches
                            // below repeat this pattern for their own overlays.
                            if (localpostion.getType().equals("施工")) {
                                RegionItem markItem = new RegionItem(llpoint,
                                        localpostion.getLabel(), localpostion);
                                if (sgmClusterOverlay == null) {
                                    List<ClusterItem> items = new ArrayList<ClusterItem>();
                                    items.add(markItem);
                                    sgmClusterOverlay = new ClusterOverlay(aMap, items,
                                            (int) Utility.dp2px(getResources(), 80),
                                            getApplicationContext());
                                    sgmClusterOverlay
                                            .setClusterRenderer(sgrender);
                                    sgmClusterOverlay.setOnClusterClickListener(tfClusterClickListener);
                                    overlayList.add(sgmClusterOverlay);
                                    aMapHandlerLithenerList
                                            .add(sgmClusterOverlay);
                                    if (!localLatlng.contains(llpoint)) {
                                        localLatlng.add(llpoint);
                                    }
                                } else {
                                    sgmClusterOverlay.addClusterItem(markItem);
                                    if (!localLatlng.contains(llpoint)) {
                                        localLatlng.add(llpoint);
                                    }
                                }
                            } else if (localpostion.getType().equals("突发")) {
                                // The 突发 label selects one of four overlays, 0 to 3, each with its
                                // own icon. Any other label builds an item that is never added and
                                // leaves the point unrecorded, so it is tried again on each query.
                                String labelstr = localpostion.getLabel();
                                RegionItem markItem = new RegionItem(llpoint,
                                        "突发" + localpostion.getLabel(), localpostion);
                                switch (labelstr.trim()){
                                    case "0":
                                        if (tfybmClusterOverlay == null) {
                                            List<ClusterItem> items = new ArrayList<ClusterItem>();
                                            items.add(markItem);
                                            tfybmClusterOverlay = new ClusterOverlay(
                                                    aMap,
                                                    items,
                                                    (int) Utility.dp2px(
                                                            getResources(),
                                                            80),
                                                    getApplicationContext());
                                            tfybmClusterOverlay.setClusterRenderer(tfybrender);
                                            tfybmClusterOverlay.setOnClusterClickListener(tfClusterClickListener);
                                            overlayList.add(tfybmClusterOverlay);
                                            aMapHandlerLithenerList
                                                    .add(tfybmClusterOverlay);
                                            if (!localLatlng.contains(llpoint)) {
                                                localLatlng.add(llpoint);
                                            }
                                        } else {
                                            tfybmClusterOverlay.addClusterItem(markItem);
                                            if (!localLatlng.contains(llpoint)) {
                                                localLatlng.add(llpoint);
                                            }
                                        }
                                        break;
                                    case "1":
                                        if (tfjdmClusterOverlay == null) {
                                            List<ClusterItem> items = new ArrayList<ClusterItem>();
                                            items.add(markItem);
                                            tfjdmClusterOverlay = new ClusterOverlay(
                                                    aMap,
                                                    items,
                                                    (int) Utility.dp2px(
                                                            getResources(),
                                                            80),
                                                    getApplicationContext());
                                            tfjdmClusterOverlay.setClusterRenderer(tfjiaodarender);
                                            tfjdmClusterOverlay.setOnClusterClickListener(tfClusterClickListener);
                                            overlayList.add(tfjdmClusterOverlay);
                                            aMapHandlerLithenerList
                                                    .add(tfjdmClusterOverlay);
                                            if (!localLatlng.contains(llpoint)) {
                                                localLatlng.add(llpoint);
                                            }
                                        } else {
                                            tfjdmClusterOverlay.addClusterItem(markItem);
                                            if (!localLatlng.contains(llpoint)) {
                                                localLatlng.add(llpoint);
                                            }
                                        }
                                        break;
                                    case "2":
                                        if (tfzdmClusterOverlay == null) {
                                            List<ClusterItem> items = new ArrayList<ClusterItem>();
                                            items.add(markItem);
                                            tfzdmClusterOverlay = new ClusterOverlay(
                                                    aMap,
                                                    items,
                                                    (int) Utility.dp2px(
                                                            getResources(),
                                                            80),
                                                    getApplicationContext());
                                            tfzdmClusterOverlay.setClusterRenderer(tfzdrender);
                                            tfzdmClusterOverlay.setOnClusterClickListener(tfClusterClickListener);
                                            overlayList.add(tfzdmClusterOverlay);
                                            aMapHandlerLithenerList
                                                    .add(tfzdmClusterOverlay);
                                            if (!localLatlng.contains(llpoint)) {
                                                localLatlng.add(llpoint);
                                            }
                                        } else {
                                            tfzdmClusterOverlay.addClusterItem(markItem);
                                            if (!localLatlng.contains(llpoint)) {
                                                localLatlng.add(llpoint);
                                            }
                                        }
                                        break;
                                    case "3":
                                        if (tftdmClusterOverlay == null) {
                                            List<ClusterItem> items = new ArrayList<ClusterItem>();
                                            items.add(markItem);
                                            tftdmClusterOverlay = new ClusterOverlay(
                                                    aMap,
                                                    items,
                                                    (int) Utility.dp2px(
                                                            getResources(),
                                                            80),
                                                    getApplicationContext());
                                            tftdmClusterOverlay.setClusterRenderer(tftdrender);
                                            tftdmClusterOverlay.setOnClusterClickListener(tfClusterClickListener);
                                            overlayList.add(tftdmClusterOverlay);
                                            aMapHandlerLithenerList
                                                    .add(tftdmClusterOverlay);
                                            if (!localLatlng.contains(llpoint)) {
                                                localLatlng.add(llpoint);
                                            }
                                        } else {
                                            tftdmClusterOverlay.addClusterItem(markItem);
                                            if (!localLatlng.contains(llpoint)) {
                                                localLatlng.add(llpoint);
                                            }
                                        }
                                        break;
                                }
                            } else if (localpostion.getType().equals("收费站")) {
                                RegionItem markItem = new RegionItem(llpoint,
                                        "收费站" + localpostion.getLabel(), localpostion);
                                if (localpostion.getLabel().trim()
                                        .equals("关闭")) {
                                    if (sfzcloseClusterOverlay == null) {
                                        List<ClusterItem> items = new ArrayList<ClusterItem>();
                                        items.add(markItem);
                                        sfzcloseClusterOverlay = new ClusterOverlay(
                                                aMap,
                                                items,
                                                (int) Utility.dp2px(getResources(), 80),
                                                getApplicationContext());
                                        sfzcloseClusterOverlay
                                                .setClusterRenderer(sfzcloserender);
                                        sfzcloseClusterOverlay
                                                .setOnClusterClickListener(tfClusterClickListener);
                                        overlayList.add(sfzcloseClusterOverlay);
                                        aMapHandlerLithenerList
                                                .add(sfzcloseClusterOverlay);
                                        if (!localLatlng.contains(llpoint)) {
                                            localLatlng.add(llpoint);
                                        }
                                    } else {
                                        sfzcloseClusterOverlay
                                                .addClusterItem(markItem);
                                        if (!localLatlng.contains(llpoint)) {
                                            localLatlng.add(llpoint);
                                        }
                                    }
                                }
                            } else if (localpostion.getType().equals("服务区")) {
                                RegionItem markItem = new RegionItem(llpoint,
                                        "服务区" + localpostion.getLabel(), localpostion);
                                if (localpostion.getLabel().trim()
                                        .equals("关闭")) {
                                    if (fwqcloseClusterOverlay == null) {
                                        List<ClusterItem> items = new ArrayList<ClusterItem>();
                                        items.add(markItem);
                                        fwqcloseClusterOverlay = new ClusterOverlay(
                                                aMap,
                                                items,
                                                (int) Utility.dp2px(getResources(), 80),
                                                getApplicationContext());
                                        fwqcloseClusterOverlay
                                                .setClusterRenderer(fwqcloserender);
                                        fwqcloseClusterOverlay
                                                .setOnClusterClickListener(tfClusterClickListener);
                                        overlayList.add(fwqcloseClusterOverlay);
                                        aMapHandlerLithenerList
                                                .add(fwqcloseClusterOverlay);
                                        if (!localLatlng.contains(llpoint)) {
                                            localLatlng.add(llpoint);
                                        }
                                    } else {
                                        fwqcloseClusterOverlay
                                                .addClusterItem(markItem);
                                        if (!localLatlng.contains(llpoint)) {
                                            localLatlng.add(llpoint);
                                        }
                                    }
                                }
                            } else if (localpostion.getType().trim()
                                    .equals("灾害")) {
                                RegionItem markItem = new RegionItem(llpoint,
                                        "灾害" + localpostion.getLabel(), localpostion);
                                if (localpostion.getLabel().trim()
                                        .equals("未处理")) {
                                    if (zhweichuliClusterOverlay == null) {
                                        List<ClusterItem> items = new ArrayList<ClusterItem>();
                                        items.add(markItem);
                                        zhweichuliClusterOverlay = new ClusterOverlay(
                                                aMap,
                                                items,
                                                (int) Utility.dp2px(getResources(), 80),
                                                getApplicationContext());
                                        zhweichuliClusterOverlay
                                                .setClusterRenderer(zhweichulirender);
                                        zhweichuliClusterOverlay
                                                .setOnClusterClickListener(tfClusterClickListener);
                                        overlayList
                                                .add(zhweichuliClusterOverlay);
                                        aMapHandlerLithenerList
                                                .add(zhweichuliClusterOverlay);
                                        if (!localLatlng.contains(llpoint)) {
                                            localLatlng.add(llpoint);
                                        }
                                    } else {
                                        zhweichuliClusterOverlay
                                                .addClusterItem(markItem);
                                        if (!localLatlng.contains(llpoint)) {
                                            localLatlng.add(llpoint);
                                        }
                                    }
                                } else {
                                    if (zhchuliClusterOverlay == null) {
                                        List<ClusterItem> items = new ArrayList<ClusterItem>();
                                        items.add(markItem);
                                        zhchuliClusterOverlay = new ClusterOverlay(
                                                aMap,
                                                items,
                                                (int) Utility.dp2px(getResources(), 80),
                                                getApplicationContext());
                                        zhchuliClusterOverlay
                                                .setClusterRenderer(zhchulirender);
                                        zhchuliClusterOverlay
                                                .setOnClusterClickListener(tfClusterClickListener);
                                        overlayList
                                                .add(zhchuliClusterOverlay);
                                        aMapHandlerLithenerList
                                                .add(zhchuliClusterOverlay);
                                        if (!localLatlng.contains(llpoint)) {
                                            localLatlng.add(llpoint);
                                        }
                                    } else {
                                        zhchuliClusterOverlay
                                                .addClusterItem(markItem);
                                        if (!localLatlng.contains(llpoint)) {
                                            localLatlng.add(llpoint);
                                        }
                                    }
                                }
                            } else if (localpostion.getType().equals("隐患")) {
                                RegionItem markItem = new RegionItem(llpoint,
                                        "隐患" + localpostion.getLabel(), localpostion);
                                if (yhClusterOverlay == null) {
                                    List<ClusterItem> items = new ArrayList<ClusterItem>();
                                    items.add(markItem);
                                    yhClusterOverlay = new ClusterOverlay(aMap,
                                            items,
                                            (int) Utility.dp2px(getResources(), 80),
                                            getApplicationContext());
                                    yhClusterOverlay.setClusterRenderer(yhchulirender);
                                    yhClusterOverlay
                                            .setOnClusterClickListener(tfClusterClickListener);
                                    overlayList.add(yhClusterOverlay);
                                    aMapHandlerLithenerList.add(yhClusterOverlay);
                                    if (!localLatlng.contains(llpoint)) {
                                        localLatlng.add(llpoint);
                                    }
                                } else {
                                    yhClusterOverlay.addClusterItem(markItem);
                                    if (!localLatlng.contains(llpoint)) {
                                        localLatlng.add(llpoint);
                                    }
                                }
                            }else if(localpostion.getType().equals("车巡设备")){
                                RegionItem markItem = new RegionItem(llpoint,
                                        "车巡设备" + localpostion.getLabel(), localpostion);
                                if(carsbClusterOverlay==null){
                                    List<ClusterItem> items = new ArrayList<ClusterItem>();
                                    items.add(markItem);
                                    carsbClusterOverlay = new ClusterOverlay(aMap,
                                            items,
                                            (int) Utility.dp2px(getResources(), 80),
                                            getApplicationContext());
                                    carsbClusterOverlay.setClusterRenderer(carsbrender);
                                    carsbClusterOverlay
                                            .setOnClusterClickListener(tfClusterClickListener);
                                    overlayList.add(carsbClusterOverlay);
                                    aMapHandlerLithenerList.add(carsbClusterOverlay);
                                    if (!localLatlng.contains(llpoint)) {
                                        localLatlng.add(llpoint);
                                    }
                                }else{
                                    carsbClusterOverlay.addClusterItem(markItem);
                                    if (!localLatlng.contains(llpoint)) {
                                        localLatlng.add(llpoint);
                                    }
                                }
                            }
                        } else {
                            switch (localpostion.getType()){
                                case "施工":
                                    sgmClusterOverlay.showOverLay();
                                    break;
                                case "突发":
                                    if(tfybmClusterOverlay!=null){
                                        tfybmClusterOverlay.showOverLay();
                                    }
                                    if(tfjdmClusterOverlay!=null){
                                        tfjdmClusterOverlay.showOverLay();
                                    }
                                    if(tfzdmClusterOverlay!=null){
                                        tfzdmClusterOverlay.showOverLay();
                                    }
                                    if(tftdmClusterOverlay!=null){
                                        tftdmClusterOverlay.showOverLay();
                                    }

                                    break;
                                case "隐患":
                                    yhClusterOverlay.showOverLay();
                                    break;
                                case "灾害":
                                    if(zhchuliClusterOverlay!=null){
                                        zhchuliClusterOverlay.showOverLay();
                                    }
                                    if(zhweichuliClusterOverlay!=null){
                                        zhweichuliClusterOverlay.showOverLay();
                                    }
                                    break;
                                case "服务区":
                                    fwqcloseClusterOverlay.showOverLay();
                                    break;
                                case "收费站":
                                    sfzcloseClusterOverlay.showOverLay();
                                    break;
                                case "车巡设备":
                                    carsbClusterOverlay.showOverLay();
                                    break;
                            }
                        }
                    }else{
                        Log.e(getRequestTag(),"筛选"+isSele);
                        if (!isSele) {
                            RegionItem markItem = new RegionItem(llpoint,
                                    "搜索" + localpostion.getLabel(), localpostion);
                            if (SelectClusterOverlay == null) {
                                List<ClusterItem> items = new ArrayList<ClusterItem>();
                                items.add(markItem);
                                SelectClusterOverlay = new ClusterOverlay(aMap,
                                        items,
                                        (int) Utility.dp2px(getResources(), 80),
                                        getApplicationContext());
                                SelectClusterOverlay.setClusterRenderer(selectrender);
                                SelectClusterOverlay
                                        .setOnClusterClickListener(tfClusterClickListener);
                                overlayList.add(SelectClusterOverlay);
                                aMapHandlerLithenerList.add(SelectClusterOverlay);
                            } else {
                                SelectClusterOverlay.addClusterItem(markItem);
                            }
                            selectLatlng.add(llpoint);
                        }
                    }
				}
			}
			// bounds spans every row the query returned, including rows outside the visible
			// region; tabOnClickListener uses it to frame the results.
			bounds = builder.build();
			markerlist.addAll(markers);
			markers.clear();
		}else{
			Log.e(getRequestTag(), "符合条件的点位个数：空");
		}
	}


	/**
	 * 方法必须重写 自己定义Marker点击事件 or InfoWindow点击事件
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		// A marker carrying a LocalMapPosition bounces and, for a 服务区 whose JSON text contains xh,
		// requests details with index 5; the method then returns false so the map's own click
		// handling still runs. Any other marker goes only to the first registered overlay listener
		// and is consumed; with no listener registered it returns false.
		Log.e(getRequestTag(), "onMarkerClick" + marker.getObject());
		if (marker.getObject() instanceof LocalMapPosition) {
			jumpPoint(marker);
			LocalMapPosition localpostion = (LocalMapPosition) marker
					.getObject();
            if (localpostion.getType().equals("服务区")) {
                try {
                    JSONObject fwqobj = new JSONObject(localpostion.getJsonStr());
                    // The test is a substring match on the whole JSON text, so xh inside any key
                    // or value passes; the entire object is then sent as the request body and the
                    // reply is handled by getFWQDetail.
                    if(fwqobj.toString().contains("xh")){
                        fwqobj.optString("xh");
                        sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), fwqobj, 5,
                                ServerInfo.get_fwq_info, getRequestTag());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
		} else {
			// 只交给第一个监听处理
			for (AMapHandlerLithener temp : aMapHandlerLithenerList) {
				temp.onMarkerClick(marker);
				return true;
			}
		}
		return false;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		marker.getTitle();
	}

	/**
	 * Resumes the map and registers the sensor helper. onPause drops the helper, so a new one is
	 * created here and given the location marker if an earlier fix already placed it.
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
				if (mSensorHelper.getCurrentMarker() == null
						&& mLocMarker != null) {
					mSensorHelper.setmMarker3d(mLocMarker);
				}
			}
		}
	}

	@Override
	protected void onPause() {
		// Unregistering and nulling the helper stops sensor updates while paused and makes
		// onResume build a fresh one.
		super.onPause();
		mapView.onPause();
		if (mSensorHelper != null) {
			mSensorHelper.unRegisterSensorListener();
			mSensorHelper.setCurrentMarker(null);
			mSensorHelper = null;
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The map view writes its own state into the bundle that onCreate later passes back to
		// mapView.onCreate.
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * Destroys the category overlays, clears both overlay lists, destroys the map view, cancels
	 * download tasks still running and releases the sensor helper.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (sgmClusterOverlay != null) {
			sgmClusterOverlay.onDestroy();
		}
		if (tfybmClusterOverlay != null) {
			tfybmClusterOverlay.onDestroy();
		}
		if (tfjdmClusterOverlay != null) {
			tfjdmClusterOverlay.onDestroy();
		}
		if (tfzdmClusterOverlay != null) {
			tfzdmClusterOverlay.onDestroy();
		}
		if (tftdmClusterOverlay != null) {
			tftdmClusterOverlay.onDestroy();
		}
		if (sfzcloseClusterOverlay != null) {
			sfzcloseClusterOverlay.onDestroy();
		}
		if (fwqcloseClusterOverlay != null) {
			fwqcloseClusterOverlay.onDestroy();
		}
		overlayList.clear();
		aMapHandlerLithenerList.clear();
		mapView.onDestroy();

		if (zhtfDownThread != null && !zhtfDownThread.isCancelled()
				&& zhtfDownThread.getStatus() == AsyncTask.Status.RUNNING) {
			zhtfDownThread.cancel(true);
			zhtfDownThread = null;
		}
		if (shigongDownThread != null && !shigongDownThread.isCancelled()
				&& shigongDownThread.getStatus() == AsyncTask.Status.RUNNING) {
			shigongDownThread.cancel(true);
			shigongDownThread = null;
		}
		if (fwqsfzDownThread != null && !fwqsfzDownThread.isCancelled()
				&& fwqsfzDownThread.getStatus() == AsyncTask.Status.RUNNING) {
			fwqsfzDownThread.cancel(true);
			fwqsfzDownThread = null;
		}

		if (mSensorHelper != null) {
			mSensorHelper.unRegisterSensorListener();
			mSensorHelper.setCurrentMarker(null);
			mSensorHelper = null;
		}
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		Date date = new Date();
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd  hh:mm:ss", Locale.CHINA);
		StackTraceElement[] traces = e.getStackTrace();
	}

	/**
	 * Records the centre, derives the query box from the visible region and refreshes points;
	 * because centerPosition is set here, later changes skip this body. With a SearchType set, the
	 * refresh happens only when the table holds rows of that type.
	 */
	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		// 首次镜头变化时根据可视范围计算应该展示的点位
		if(centerPosition==null) {
			LatLng target = cameraPosition.target;
			centerPosition = target;
			float zoom2 = cameraPosition.zoom;
			System.out.println(target.latitude + "--onCameraChange----jindu" + target.longitude + "缩放级别" + zoom2);

			// The four corners are reduced to a box because the query needs plain min/max ranges;
			// corner longitudes 103.1, 105.0, 103.5 and 104.6 give Numlngmin 103.1 and Numlngmax
			// 105.0.
			VisibleRegion region = aMap.getProjection().getVisibleRegion();
			poilist.add(region.farLeft);
			poilist.add(region.farRight);
			poilist.add(region.nearLeft);
			poilist.add(region.nearRight);

			// Reset to the sentinels before scanning, so the box is rebuilt from the corner list
			// rather than widened from the previous values.
			Numlngmax = -180;
			Numlngmin = 180;
			Latmax = -90;
			Latmin = 90;

			for (int i = 0; i < poilist.size(); i++) {
				LatLng pointTemp = poilist.get(i);
				Numlngmax = Numlngmax > pointTemp.longitude ? Numlngmax
						: pointTemp.longitude;
				Latmax = Latmax > pointTemp.latitude ? Latmax
						: pointTemp.latitude;
				Numlngmin = Numlngmin < pointTemp.longitude ? Numlngmin
						: pointTemp.longitude;
				Latmin = Latmin < pointTemp.latitude ? Latmin
						: pointTemp.latitude;
			}
			Log.e(getRequestTag(), Latmin + "--" + Latmax + "----"
					+ Numlngmin + "--" + Numlngmax);
			// getLocNumByType with an empty condition counts all rows of that type; a count of 0
			// skips the refresh.
			if (!SearchType.equals("")) {
				int num = getLocNumByType(SearchType, "");
				if (num > 0) {
					refreshMapMarkerPool();
				}
			} else {
				refreshMapMarkerPool();
			}
		}
	}


	/**
	 * Runs after every finished move: stores target and zoom, rebuilds the query box, refreshes
	 * points under the same SearchType rule as onCameraChange, then forwards the position to each
	 * registered overlay. zoom is written first because refreshMapMarkerPool reads it.
	 */
	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		LatLng target = cameraPosition.target;
		centerPosition = target;
		zoom = cameraPosition.zoom;
		System.out.println(target.latitude + "------jindu" + target.longitude + "缩放级别" + zoom);

		VisibleRegion region = aMap.getProjection().getVisibleRegion();
		poilist.add(region.farLeft);
		poilist.add(region.farRight);
		poilist.add(region.nearLeft);
		poilist.add(region.nearRight);

		Numlngmax = -180;
		Numlngmin = 180;
		Latmax = -90;
		Latmin = 90;

		for (int i = 0; i < poilist.size(); i++) {
			LatLng pointTemp = poilist.get(i);
			Numlngmax = Numlngmax > pointTemp.longitude ? Numlngmax
					: pointTemp.longitude;
			Latmax = Latmax > pointTemp.latitude ? Latmax
					: pointTemp.latitude;
			Numlngmin = Numlngmin < pointTemp.longitude ? Numlngmin
					: pointTemp.longitude;
			Latmin = Latmin < pointTemp.latitude ? Latmin
					: pointTemp.latitude;
		}
		Log.e(getRequestTag(), Latmin + "--" + Latmax + "----"
				+ Numlngmin + "--" + Numlngmax);
		if (!SearchType.equals("")) {
			int num = getLocNumByType(SearchType, "");
			if (num > 0) {
				refreshMapMarkerPool();
			}
		} else {
			refreshMapMarkerPool();
		}

		// Forwarded after the refresh, so the overlays receive the event with the items just added
		// for this camera position.
		for (AMapHandlerLithener temp : aMapHandlerLithenerList) {
			temp.onCameraChangeFinish(aMap, cameraPosition);
		}
	}

	/**
	 * Does nothing until localDataIsDown. In polyline mode it always reloads points. In circle
	 * mode zoom 7 or more clears the circle fill and reloads; below 7 the tint returns and every
	 * marker and overlay is hidden. A move ending at zoom 6.5 hides points; one ending at 7.0
	 * loads them.
	 */
	private void refreshMapMarkerPool() {
		if(localDataIsDown){
			if(!isShowPoly){
				if (zoom >= 7) {
					guanxiacircle
							.setFillColor(getResources().getColor(
									R.color.transparent_background));
					setMakerPool("");
				} else {
					guanxiacircle.setFillColor(Color.argb(30, 36, 152, 230));
					for (Marker m : markerlist) {
						m.setVisible(false);
					}
					hideAllOverLay();
				}
			}else{
				setMakerPool("");
			}

		}
	}

	/**
	 * Counts rows of the type plus the con clause, which must be empty or start with " and ". For
	 * ("突发", " and label='2'") it runs select count(*) as nums from local_Map_Position where
	 * type='突发' and label='2'. It returns 0 when the table cannot be opened or the query throws.
	 */
	private int getLocNumByType(String type, String con) {
		bt.setTableName("local_Map_Position");
		Cursor c = null;
		int num = 0;
		if (bt.open()) {
			try {
				c = bt.excuteSQLQuery("select count(*) as nums from local_Map_Position where type='"
						+ type + "'" + con);
				// moveToFirst is false only when the cursor has no row, which leaves num at 0.
				if (c.moveToFirst()) {
					num = c.getInt(c.getColumnIndex("nums"));
				}
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				bt.close();
			}
		}
		Log.e("getLocNumByType", type + num);
		return num;
	}



	/**
	 * Set by locationSource.activate and cleared by deactivate; onLocationChanged updates the
	 * marker and circle only while it is set.
	 */
	private LocationSource.OnLocationChangedListener mListener;
	private AMapLocationClient aMapLocationClient;


	/**
	 * 定位监听
	 */
	private LocationSource locationSource = new LocationSource() {
		// Creates the location client once, with a 5000 ms interval, and starts it; a second
		// activate without deactivate keeps the running client and only replaces mListener. The
		// listener is attached here because getMapLocationClient returns the client without one.
		@Override
		public void activate(OnLocationChangedListener listener) {
			Log.e("locationSource", "activate");
			mListener = listener;
			if (aMapLocationClient == null) {
				aMapLocationClient = getMapLocationClient(locationListener,
						5000);
				aMapLocationClient.setLocationListener(locationListener);
				aMapLocationClient.startLocation();
			}
		}

		@Override
		public void deactivate() {
			// Stops and destroys the client and clears both references, so the next activate
			// builds a new client.
			Log.e("locationSource", "deactivate");
			mListener = null;
			if (aMapLocationClient != null) {
				aMapLocationClient.stopLocation();
				aMapLocationClient.onDestroy();
				aMapLocationClient = null;
			}
		}
	};

	/**
	 * On the first fix, with a map listener set, creates the accuracy circle and location marker
	 * and hands the marker to the sensor helper; later fixes move them. The location is then
	 * converted with gcj_To_Gps84 and written back into the same object.
	 */
	AMapLocationListener locationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation location) {
			if (location != null) {
				if (mListener != null && location != null) {
					LatLng locPosition = new LatLng(location.getLatitude(),
							location.getLongitude());
					if (!mFirstFix) {
						mFirstFix = true;
						addCircle(locPosition, location.getAccuracy());// 添加定位精度圆
						addMarker(locPosition);// 添加定位图标
						if (mSensorHelper != null) {
							mSensorHelper.setmMarker3d(mLocMarker);
						}
					} else {
						// Later fixes only move the existing circle and marker, so both must have
						// been created by the first fix.
						mCircle.setCenter(locPosition);
						mCircle.setRadius(location.getAccuracy());
						mLocMarker.setPosition(locPosition);
					}
				}
				// mCurrentLocation is the callback's own object, so the conversion below changes
				// it in place; the map circle and marker were already placed from the unconverted
				// values.
				mCurrentLocation = location;
				Gps desPoint = PositionUtil.gcj_To_Gps84(
						location.getLatitude(), location.getLongitude());
				// Only results with both coordinates above 0 are written back, and gdLocation
				// keeps the first such location; otherwise mCurrentLocation holds the unconverted
				// values.
				if (desPoint.getWgLat() > 0 && desPoint.getWgLon() > 0) {
					mCurrentLocation.setLatitude(desPoint.getWgLat());
					mCurrentLocation.setLongitude(desPoint.getWgLon());
					if (gdLocation == null) {
						gdLocation = mCurrentLocation;
					}

				}
			}
		}
	};

	private SensorEventHelper mSensorHelper;
	private Circle mCircle;
	public static final String LOCATION_MARKER_FLAG = "mylocation";
	private Marker mLocMarker;
	/**
	 * False until the first fix; decides whether onLocationChanged creates or moves the circle and
	 * marker.
	 */
	private boolean mFirstFix = false;
	private Location mCurrentLocation;
	private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
	private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	/**
	 * 添加定位图标
	 */
	private void addMarker(LatLng latlng) {
		// Returns early when the marker exists, so only one location marker is ever added. Anchor
		// 0.5, 0.5 centres the icon on the position.
		if (mLocMarker != null) {
			return;
		}
		BitmapDescriptor des = BitmapDescriptorFactory
				.fromBitmap(BitmapFactory.decodeResource(this.getResources(),
						R.drawable.navi_map_gps_locked));
		MarkerOptions options = new MarkerOptions();
		options.icon(des);
		options.anchor(0.5f, 0.5f);
		options.position(latlng);
		mLocMarker = aMap.addMarker(options);
		mLocMarker.setTitle(LOCATION_MARKER_FLAG);
	}

	/**
	 * 添加定位精度圆
	 */
	private void addCircle(LatLng latlng, double radius) {
		// Accuracy circle; onLocationChanged passes getAccuracy() as the radius and afterwards
		// updates centre and radius directly on mCircle.
		CircleOptions options = new CircleOptions();
		options.strokeWidth(1f);
		options.fillColor(FILL_COLOR);
		options.strokeColor(STROKE_COLOR);
		options.center(latlng);
		options.radius(radius);
		mCircle = aMap.addCircle(options);
	}

	public AMapLocationClient getMapLocationClient(
			AMapLocationListener locationListener, int interval) {
		// Built on the application context with the options from getDefaultOption for the given
		// interval.
		AMapLocationClient mLocationClient = new AMapLocationClient(
				getApplicationContext());
		AMapLocationClientOption mLocationOption = getDefaultOption(interval);
		mLocationClient.setLocationOption(mLocationOption);
		return mLocationClient;
	}

	private AMapLocationClientOption getDefaultOption(int interval) {
		AMapLocationClientOption mOption = new AMapLocationClientOption();
		mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
		mOption.setGpsFirst(true);// 设置是否优先返回GPS定位结果
		mOption.setHttpTimeOut(30000);// 可选，设置网络请求超时时间
		mOption.setInterval(interval);// 可选，设置定位间隔。单位毫秒
		mOption.setNeedAddress(true);// 可选，设置是否返回逆地理地址信息
		mOption.setOnceLocation(false);// 可选，设置是否单次定位
		mOption.setOnceLocationLatest(false);// 可选，设置是否等待wifi刷新，如果设置为true,会自动变为单次定位，持续定位时不要使用
		mOption.setSensorEnable(true);// 可选，设置是否使用传感器
		mOption.setLocationCacheEnable(true);// 可选，设置是否开启缓存
		mOption.setWifiScan(true);// 可选，设置是否开启wifi扫描
		// setLocationProtocol is a static call, so it applies to every location client in the
		// process, not only to the option built here.
		AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
		return mOption;
	}

	/**
	 * Shows the filter panel for the given type and fills each row's count. The labels queried
	 * match the conditions in seleclickListener, so the counts agree with what each filter row
	 * shows. Types without a panel, such as 服务区 or 车巡设备, leave all three hidden. The parameter
	 * shadows the field of the same name.
	 */
	private void showSeleItemView(String SearchType){
		for(LinearLayout lin:selectLin){
			lin.setVisibility(View.GONE);
		}
		switch (SearchType){
			case "施工":
				// Looked up again by id; it is the same view that sg_lin holds.
				findViewById(R.id.sg_lin).setVisibility(View.VISIBLE);
				int xiaoxiunum = getLocNumByType("施工", " and label='小修保养'");
				xiaoxiunum_tv.setText(xiaoxiunum+"");

				int daxiunum = getLocNumByType("施工", " and label='大中修工程'");
				daxiunum_tv.setText(daxiunum+"");

				int zhqxnum = getLocNumByType("施工", " and label='灾害抢险'");
				zhqxnum_tv.setText(zhqxnum+"");

				int shelunum = getLocNumByType("施工", " and label='涉路施工'");
				shelunum_tv.setText(shelunum+"");

				int qitanum = getLocNumByType("施工", " and label='其它工程'");
				qitanum_tv.setText(qitanum+"");
				break;
			case "灾害":
				zh_lin.setVisibility(View.VISIBLE);
				int weichulinum = getLocNumByType("灾害", " and label='未处理'");
				weichulinum_tv.setText(weichulinum+"");

				int chulinum = getLocNumByType("灾害", " and label='正在维修'");
				chulinum_tv.setText(chulinum+"");
				break;
			case "突发":
				tf_lin.setVisibility(View.VISIBLE);
				int yibannum = getLocNumByType("突发", " and label='0'");
				yibannum_tv.setText(yibannum+"");

				 int jiaodanum = getLocNumByType("突发", " and label='1'");
				 jiaodanum_tv.setText(jiaodanum+"");

				int zhongdanum = getLocNumByType("突发", " and label='2'");
				zhongdanum_tv.setText(zhongdanum+"");

				int tedanum = getLocNumByType("突发", " and label='3'");
				tedanum_tv.setText(tedanum+"");
				break;
		}
	}

	/**
	 * Thumbnail bitmaps keyed by thumbnail URL, filled by the download callback in showMarker and
	 * kept for the life of the activity.
	 */
	private HashMap<String,Bitmap> imgCaches = new HashMap<>();

	/**
	 * Rebuilds the info card for one detail object: empties the container, inflates the template,
	 * fills it per object type, sets a tap handler that opens the matching detail screen, loads
	 * the first photo as thumbnail and slides the card in. The card is made visible even if
	 * filling throws, with whatever had been added.
	 */
	private void showMarker(Object obj) {

		marker_info_lin.setVisibility(View.GONE);
		// Removing the old views first keeps a single card in the container.
		marker_info_lin.removeAllViews();
		try {
			View thumbnailView = inflater.inflate(R.layout.tl_map_marker_info, null,
					false);
			ImageView thunm_iv = (ImageView) thumbnailView
					.findViewById(R.id.thunm_iv);
			TextView one_title_tv = (TextView) thumbnailView
					.findViewById(R.id.one_title_tv);
			TextView two_title_tv = (TextView) thumbnailView
					.findViewById(R.id.two_title_tv);
			TextView start_date_tv = (TextView) thumbnailView
					.findViewById(R.id.start_date_tv);
			TextView end_date_tv = (TextView) thumbnailView
					.findViewById(R.id.end_date_tv);
			TextView bewrite_tv = (TextView) thumbnailView
					.findViewById(R.id.bewrite_tv);
			ImageView close_iv = (ImageView) thumbnailView
					.findViewById(R.id.close_iv);
			LinearLayout date_lin = (LinearLayout)thumbnailView
					.findViewById(R.id.date_lin);
			LinearLayout info_lin_2 = (LinearLayout)thumbnailView
					.findViewById(R.id.info_lin_2);
            TextView state_tv = (TextView)thumbnailView.findViewById(R.id.state_tv);
            TextView createdate_tv = (TextView)thumbnailView.findViewById(R.id.createdate_tv);
            LinearLayout fwq_special_lin = (LinearLayout)thumbnailView.findViewById(R.id.fwq_special_lin);
            LinearLayout sfz_special_lin = (LinearLayout)thumbnailView.findViewById(R.id.sfz_special_lin);


            String url = "";
			// Each branch leaves url as the first photo, or empty when there is none, which
			// decides whether a thumbnail is loaded below.
			if (obj instanceof MaintainDynamicInfo) {// 施工信息
				date_lin.setVisibility(View.VISIBLE);
				final MaintainDynamicInfo info = (MaintainDynamicInfo) obj;
				one_title_tv.setText(info.getRoadName());
				two_title_tv.setText(info.getDirection()
						+ "\b\b\b\b"
						+ info.getStartLocation() + "\b\b\b\b"
						+ info.getWxlb());
				String start_date = info
						.getStartDate();
				String end_date = info
						.getEndDate();
				// Parse and format use the same lookDateFormat, so a parsable date is normalised
				// to that pattern; an unparsable one is shown as received.
				try {
					Date d = Constants.lookDateFormat.parse(start_date);
					start_date = Constants.lookDateFormat.format(d);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					Date d = Constants.lookDateFormat.parse(end_date);
					end_date = Constants.lookDateFormat.format(d);
				} catch (Exception e) {
					e.printStackTrace();
				}

				start_date_tv.setText(start_date);
				end_date_tv.setText(end_date);
				String floor = "";
				// A numeric type value becomes a lane text, so "2" becomes 占2道; anything else is
				// shown as is.
				if (Constants.isNumeric(info.getMyType())) {
					floor = "占" + info.getMyType() + "道";
				} else {
					floor = info.getMyType();
				}
				bewrite_tv.setText(floor);

                state_tv.setText(info.getStatus());
                List<String> photoes = new ArrayList<>(
                        info.getPhotoURLs());

                url = "";
				if (photoes.size() > 0) {
					url = photoes.get(0);
				}
				// Tapping the card starts the component in BasicActivity.nowName with action
				// MapClicktoFragment, the fragment name and the info object as extras; isMapClick
				// is set first. The other branches differ only in fragment name and payload.
				thumbnailView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BasicActivity.isMapClick = true;
						Intent intent = new Intent();
						intent.setComponent(BasicActivity.nowName);
						intent.setAction("MapClicktoFragment");
						intent.putExtra("action","MapClicktoFragment");
						intent.putExtra("fragment", "MaintainDetailFragment");
						intent.putExtra("info", info);
						ShebeiManageActivity.this.startActivity(intent);
					}
				});
			} else if (obj instanceof DiseaseSimpleInfoFromServer) {
                bewrite_tv.setVisibility(View.GONE);
                info_lin_2.setVisibility(View.VISIBLE);
                final DiseaseSimpleInfoFromServer dinfo = (DiseaseSimpleInfoFromServer) obj;
                createdate_tv.setText(dinfo.getDJDatetime());
                one_title_tv.setText(dinfo.getRoadName());
                two_title_tv.setText(dinfo.getRoadDir() + "\b\b\b\b"
                        + dinfo.getStartPosition() + "\b\b\b\b"
                        + dinfo.getDiseaseType());
                state_tv.setText(dinfo.getBHDegree() + "，" + dinfo.getWXZTBS());
				List<String> photoes = new ArrayList<>(
						dinfo.getPhotoURLs());
				url = "";
				if (photoes.size() > 0) {
					url = photoes.get(0);
				}

				thumbnailView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BasicActivity.isMapClick = true;
						Intent intent = new Intent();
						intent.setComponent(BasicActivity.nowName);
						intent.setAction("MapClicktoFragment");
						intent.putExtra("action","MapClicktoFragment");
						intent.putExtra("fragment", "Messege_detail_Fragment");
						intent.putExtra("info", dinfo);
						ShebeiManageActivity.this.startActivity(intent);
					}
				});
			}else if (obj instanceof T_project_Hidden_Danger){//隐患信息
                info_lin_2.setVisibility(View.VISIBLE);
                final T_project_Hidden_Danger tinfo = (T_project_Hidden_Danger)obj;
                // The road name is taken from clickCurrPosition, which tfClusterClickListener sets
                // before sending the request.
                tinfo.setLxmc(clickCurrPosition.getRoadStr());
                one_title_tv.setText(tinfo.getLxmc());
                // Direction "0" shows 下行方向; any other value, null included, shows 上行方向, so "1"
                // gives 上行方向.
                two_title_tv.setText((!"0".equals(tinfo.getLxfx()) ? "上行方向" : "下行方向") + "\b\b\b\b" + Converter.FloatToMilestoneNo(tinfo.getZxzh()) + "\b\b\b\b" + tinfo.getYhdTypename());
                createdate_tv.setText(tinfo.getDjDatetime());
                // yhdState is parsed as an index into the yinhuan_state array, so "1" selects its
                // second entry.
                state_tv.setText(getResources()
                        .getStringArray(R.array.yinhuan_state)[Integer
                        .parseInt(tinfo.getYhdState())]);

                List<String> photoes = new ArrayList<>(
                        tinfo.getEnclosure());
                url = "";
				if (photoes.size() > 0) {
					url = photoes.get(0);
				}

				thumbnailView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BasicActivity.isMapClick = true;
						Intent intent = new Intent();
						intent.setComponent(BasicActivity.nowName);
						intent.setAction("MapClicktoFragment");
						intent.putExtra("action","MapClicktoFragment");
						intent.putExtra("fragment", "YinhuanDetaileFragment");
						intent.putExtra("info", tinfo);
						ShebeiManageActivity.this.startActivity(intent);
					}
				});
			}else if (obj instanceof Tufainfo) {
                info_lin_2.setVisibility(View.VISIBLE);
                final Tufainfo tufainfo = (Tufainfo)obj;
                one_title_tv.setText(tufainfo.getRoadName());
                two_title_tv.setText((!("0".equals(tufainfo.getDeriction())) ? "上行方向" : "下行方向") + "\b\b\b\b" + Converter.FloatToMilestoneNo(tufainfo.getStake().floatValue()));
                createdate_tv.setText(tufainfo.getCreateDate());
                // Level defaults to 一般 and is replaced for trimmed labels 1, 2 and 3 (较大, 重大, 特大);
                // a label such as "0" keeps 一般.
                String level = "一般";
				switch (tufainfo.getLevel().trim()){
					case "1":
						level="较大";
						break;
					case "2":
						level="重大";
						break;
					case "3":
						level="特大";
						break;
				}
                state_tv.setText(level);

                // Builds the description line by line. IsXFWW "true", IsYQSJ "false" and an empty
                // SWSituation give 是否为信访维稳事件：是 on one line followed by 损失程度, then the casualty and
                // loss figures.
                String sw = "";
                String is_yqsj = tufainfo.getIsYQSJ();
                String is_xfww = tufainfo.getIsXFWW();
                String swcustomize = tufainfo.getSWSituation();
                if(is_xfww.equals("true")){
                    sw=sw+"是否为信访维稳事件：是\n";
                }
                if(is_yqsj.equals("true")){
                    sw+="是否为舆情事件：是\n";
                }
                if(swcustomize!=null){
                    if(!swcustomize.equals("")){
                        sw=sw+"涉外情况"+swcustomize+"\n";
                    }
                }
                sw=sw+"损失程度";

                bewrite_tv.setText( sw +"\n死亡：" + tufainfo.getDeathNum() + "人，受伤：" + tufainfo.getWoundNum() + "人，损失金额：" + tufainfo.getLossNum() + "万元");
                List<String> photoes = new ArrayList<>(
                        tufainfo.getEnclosure());

                url = "";
				if (photoes.size() > 0) {
					url = photoes.get(0);
				}

				thumbnailView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BasicActivity.isMapClick = true;
						Intent intent = new Intent();
						intent.setComponent(BasicActivity.nowName);
						intent.setAction("MapClicktoFragment");
						intent.putExtra("action","MapClicktoFragment");
						intent.putExtra("fragment", "TufaInfoDetaileFragment");
						intent.putExtra("info", tufainfo);
						ShebeiManageActivity.this.startActivity(intent);
					}
				});
			}else if (obj instanceof Fwqinfo){
                bewrite_tv.setVisibility(View.GONE);
                fwq_special_lin.setVisibility(View.VISIBLE);
                final Fwqinfo fwqinfo = (Fwqinfo)obj;
                one_title_tv.setText(fwqinfo.getFWQMC());
                two_title_tv.setText(fwqinfo.getLxmc() + "\b\b\b\b" + Converter.FloatToMilestoneNo(fwqinfo.getZXZH()));

                String cyfwlx = fwqinfo.getCYFWLX();
                String qcxlfw = fwqinfo.getQCXLFW();
                // jyq_st gets one grade per non-zero JYQ1..JYQ5 flag, so JYQ2 and JYQ4 set give
                // "0#97#"; an empty result means no flag was set.
                String jyq_st="";
                if(fwqinfo.getJYQ1()!=0) jyq_st+="-10#";
                if(fwqinfo.getJYQ2()!=0) jyq_st+="0#";
                if(fwqinfo.getJYQ3()!=0) jyq_st+="93#";
                if(fwqinfo.getJYQ4()!=0) jyq_st+="97#";
                if(fwqinfo.getJYQ5()!=0) jyq_st+="98#";

                ImageView kuaican_open_iv = (ImageView)thumbnailView.findViewById(R.id.kuaican_open_iv);
                ImageView qixiu_open_iv = (ImageView)thumbnailView.findViewById(R.id.qixiu_open_iv);
                ImageView jiayou_open_iv = (ImageView)thumbnailView.findViewById(R.id.jiayou_open_iv);
                // Each status icon is switched to fwq_no when its source text is empty and
                // otherwise keeps the template's image.
                if(cyfwlx.length() <=0){
                    kuaican_open_iv.setImageResource(R.drawable.fwq_no);
                }
                if(jyq_st.length() <=0){
                    qixiu_open_iv.setImageResource(R.drawable.fwq_no);
                }
                if(qcxlfw.length() <=0){
                    qixiu_open_iv.setImageResource(R.drawable.fwq_no);
                }
                if(jyq_st.length() <=0){
                    jiayou_open_iv.setImageResource(R.drawable.fwq_no);
                }

                state_tv.setText(fwqinfo.getFWQXZ());

				List<String> photoes = new ArrayList<>(
						fwqinfo.getPhotoURLs());
				url = "";
				if (photoes.size() > 0) {
					url = photoes.get(0);
				}

				thumbnailView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BasicActivity.isMapClick = true;
						Intent intent = new Intent();
						intent.setComponent(BasicActivity.nowName);
						intent.setAction("MapClicktoFragment");
						intent.putExtra("action","MapClicktoFragment");
						intent.putExtra("fragment", "FwqInfoFragment");
						intent.putExtra("info", fwqinfo);
						ShebeiManageActivity.this.startActivity(intent);
					}
				});
			}else if (obj instanceof TollStaionInfo){
                bewrite_tv.setVisibility(View.GONE);
                sfz_special_lin.setVisibility(View.VISIBLE);
                final TollStaionInfo tinfo = (TollStaionInfo)obj;
                one_title_tv.setText(tinfo.getSfzmc());
                two_title_tv.setText(tinfo.getRoadName() + "\b\b\b\b" + Converter.FloatToMilestoneNo(tinfo.getZh()));

                TextView sfz_churukou_tv = (TextView)thumbnailView.findViewById(R.id.sfz_churukou_tv);
                TextView sfz_churukou_tv2 = (TextView)thumbnailView.findViewById(R.id.sfz_churukou_tv2);
                ImageView open_iv1 = (ImageView)thumbnailView.findViewById(R.id.open_iv);
                ImageView open_iv2 = (ImageView)thumbnailView.findViewById(R.id.open_iv2);
                // zt holds channel states as JSON under A, with 入口 and 出口 objects mapping channel
                // names to integers; backslashes are stripped first so escaped text parses.
                // Channels are read in the order keys() returns them.
                String channel="";
                String zt = tinfo.getZt();
                zt = zt.replace("\\","");
                Log.i("",zt);
                try {
                    JSONObject ztobj = new JSONObject(zt);
                    JSONObject ztdo = ztobj.getJSONObject("A");
                    JSONObject ztruku = ztdo.getJSONObject("入口");
                    int index = 0;// 通道序号，第一个通道显示在第一行，其余显示在第二行
                    int rukou = 0;
                    for (Iterator it = ztruku.keys(); it.hasNext();){//入口
                        index++;
                        channel = (String)it.next();
                        rukou = ztruku.getInt(channel);
                        // A non-zero entry shows the last four characters of the channel name with
                        // fwq_ok; zero adds (入口) and fwq_no. Later channels replace one another's
                        // text on the second row. Names shorter than four characters make
                        // substring throw, which jumps to the outer catch.
                        if(rukou!=0){
                            if(index==1){
                                sfz_churukou_tv.setText("正常通行");
                                sfz_churukou_tv.setText(channel.substring(channel.length()-4,channel.length()));
                                open_iv1.setImageResource(R.drawable.fwq_ok);
                            }else{
                                sfz_churukou_tv2.setText("正常通行");
                                sfz_churukou_tv2.setText(channel.substring(channel.length()-4,channel.length()));
                                open_iv2.setImageResource(R.drawable.fwq_ok);
                            }
                        }else{
                            if(index==1){

                                sfz_churukou_tv.setText(channel.substring(channel.length()-4,channel.length())+"(入口)");
                                open_iv1.setImageResource(R.drawable.fwq_no);
                            }else{
                                sfz_churukou_tv2.setText(channel.substring(channel.length()-4,channel.length())+"(入口)");
                                open_iv2.setImageResource(R.drawable.fwq_no);
                            }
                        }
                    }
                    JSONObject ztchuku = ztdo.getJSONObject("出口");
                    index = 0;
                    for (Iterator it = ztchuku.keys(); it.hasNext();){//出口
                        index++;
                        channel = (String)it.next();
                        rukou = ztchuku.getInt(channel);
                        // A zero exit entry is merged into the same row's text: "ABCD(入口)" becomes
                        // "ABCD(入口,出口)", and "ABCD" becomes "ABCD(出口)"; non-zero exits change
                        // nothing.
                        if(rukou==0){
                            Log.i("", "guanbi" + channel);
                            if(index==1){
                                String value = sfz_churukou_tv.getText().toString().trim();
                                if(value.indexOf("(")>-1){
                                    value =value.substring(0,value.length()-1)+",出口)";
                                }else{
                                    value =value+"(出口)";
                                }
                                sfz_churukou_tv.setText(value);
                                open_iv1.setImageResource(R.drawable.fwq_no);
                            }else{
                                String value = sfz_churukou_tv2.getText().toString().trim();
                                if(value.indexOf("(")>-1){
                                    value =value.substring(0,value.length()-1)+",出口)";
                                }else{
                                    value =value+"(出口)";
                                }
                                sfz_churukou_tv2.setText(value);
                                open_iv2.setImageResource(R.drawable.fwq_no);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                List<String> photoes = new ArrayList<>(
                        tinfo.getPhotoURLs());
                url = "";
				if (photoes.size() > 0) {
					url = photoes.get(0);
				}

				thumbnailView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BasicActivity.isMapClick = true;
						Intent intent = new Intent();
						intent.setComponent(BasicActivity.nowName);
						intent.setAction("MapClicktoFragment");
						intent.putExtra("action","MapClicktoFragment");
						intent.putExtra("fragment", "SfzInfoFragment");
						intent.putExtra("info", tinfo);
						ShebeiManageActivity.this.startActivity(intent);
					}
				});
			}

			// changezhongThumbUrl derives the URL that is both downloaded and used as cache key; a
			// cached bitmap is set directly, otherwise LazyImageLoader loads it into the view at
			// the view's layout size and the callback stores it.
			if (!url.equals("")) {
				final String urlSmall=Constants.changezhongThumbUrl(url);
				if(imgCaches.containsKey(urlSmall)){
					thunm_iv.setImageBitmap(imgCaches.get(urlSmall));
				}else{
					new LazyImageLoader(this, thunm_iv,
							thunm_iv.getLayoutParams().width,
							thunm_iv.getLayoutParams().height, true,new OnImageDownload() {
						@Override
						public void onDownloadSucc(Bitmap bit,String url, ImageView iv) {
							imgCaches.put(urlSmall,bit);
						}
					}).execute(urlSmall);
				}
			}
			// The close icon only hides and animates the container; the view stays inside until
			// the next card call empties it.
			marker_info_lin.addView(thumbnailView);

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
		marker_info_lin.setVisibility(View.VISIBLE);
		marker_info_lin.startAnimation(markerIn);
	}

	/**
	 * Hides and empties the card without animation; tab clicks use it.
	 */
	private void hideMarkerView() {
		marker_info_lin.setVisibility(View.GONE);
		marker_info_lin.removeAllViews();
	}


	/**
	 * Bounces the marker down onto its position. The start point is 100 px above the marker on
	 * screen, converted back to LatLng. Every 16 ms the position is t*marker + (1-t)*start with t
	 * from a BounceInterpolator over 1500 ms: at 0 ms t is 0 and the marker sits at the start; at
	 * 1500 ms t reaches 1, the marker is back on its position and no further frame is posted.
	 */
	public void jumpPoint(final Marker marker) {
		final Handler handler = new Handler();
		final long start = SystemClock.uptimeMillis();
		Projection proj = aMap.getProjection();
		// Captured before moving, so the final frame restores the true position.
		final LatLng markerLatlng = marker.getPosition();
		Point startPoint = proj.toScreenLocation(markerLatlng);
		startPoint.offset(0, -100);
		final LatLng startLatLng = proj.fromScreenLocation(startPoint);
		final long duration = 1500;

		final Interpolator interpolator = new BounceInterpolator();
		handler.post(new Runnable() {
			@Override
			public void run() {
				long elapsed = SystemClock.uptimeMillis() - start;
				float t = interpolator.getInterpolation((float) elapsed / duration);
				double lng0 = t * markerLatlng.longitude + (1 - t) * startLatLng.longitude;
				double lat0 = t * markerLatlng.latitude + (1 - t) * startLatLng.latitude;
				marker.setPosition(new LatLng(lat0, lng0));
				if (t < 1.0) {
					handler.postDelayed(this, 16);
				}
			}
		});
	}

    /**
     * Tag used for log lines and to group this screen's Volley requests in ApiClient.
     */
    @Override
    public String getRequestTag() {
        return "MapSelectActivity";
    }

    /**
     * Routes a finished request by the index the sender attached: 1 施工, 2 灾害, 3 隐患, 4 突发, 5 服务区, 6
     * 收费站, 7 车巡设备. Each parser returns its own result code; any other index keeps DR_NORMAL_DATA.
     */
    @Override
	protected DataResult ParserAndProcessData(OBHttpRequest httpRequest,
			OBHttpResponse httpResponse) {
		DataResult ret = DataResult.DR_NORMAL_DATA;

		switch (httpRequest.getRequestParams().getInt("index")) {
            case 1:
                ret = getMaintianDetail(httpRequest, httpResponse);
                break;
            case 2:
                ret = getZHDetail(httpRequest, httpResponse);
                break;
            case 3:
                ret = getYHDetail(httpRequest, httpResponse);
                break;
            case 4:
                ret = getTFDetail(httpRequest, httpResponse);
                break;
            case 5:
                ret = getFWQDetail(httpRequest, httpResponse);
                break;
			case 6:
				ret = getSFZDetail(httpRequest, httpResponse);
				break;
			case 7:
				ret = getShebei(httpRequest, httpResponse);
				break;
		}

		return ret;
	}

    /**
     * Takes the first element of the result array as the 施工 record and shows it; any parse
     * failure, an empty array included, returns DR_INVALID_DATA_FRORMAT and shows no card.
     */
    private DataResult getMaintianDetail(OBHttpRequest httpRequest, OBHttpResponse httpResponse) {
        DataResult ret = DataResult.DR_NORMAL_DATA;
        try {
            JSONObject responseJson = new JSONObject(
                    httpResponse.getResponseData().getString("ResponseMsg"));
            Log.i(getRequestTag(), "roadid" + responseJson.toString());
			JSONObject dnowobj = (JSONObject)responseJson.getJSONArray("result").get(0);
            MaintainDynamicInfo info = new MaintainDynamicInfo();
            info.fromJson(dnowobj);
            showMarker(info);
        } catch (Exception e) {
            e.printStackTrace();
            ret = DataResult.DR_INVALID_DATA_FRORMAT;
        }

        return ret;
    }
	/**
	 * Looks for a data array with a substring search on the whole response text; with no match it
	 * returns DR_EMPTY_DATA_RECORD. When the word appears only inside a value, getJSONArray throws
	 * and the result is DR_INVALID_DATA_FRORMAT.
	 */
	private DataResult getZHDetail(OBHttpRequest httpRequest, OBHttpResponse httpResponse) {
		DataResult ret = DataResult.DR_NORMAL_DATA;
		try {
			JSONObject responseJson = new JSONObject(
                    httpResponse.getResponseData().getString("ResponseMsg"));
			Log.i(getRequestTag(), "roadid" + responseJson.toString());
			JSONArray base = null;
			if (responseJson.toString().indexOf("data") > -1) {
				 base = responseJson.getJSONArray("data");
			}
			if (base == null) {
				ret = DataResult.DR_EMPTY_DATA_RECORD;
				return ret;
			}
            JSONObject dnowobj = (JSONObject)base.get(0);
            DiseaseSimpleInfoFromServer info = new DiseaseSimpleInfoFromServer();
            info.fromJson(dnowobj);
            showMarker(info);
		} catch (Exception e) {
			e.printStackTrace();
			ret = DataResult.DR_INVALID_DATA_FRORMAT;
		}

		return ret;
	}
	/**
	 * Shows the first book entry, but its id is replaced by the one parsed from the clicked
	 * point's stored JSON; if that JSON does not parse, the id comes from an empty
	 * T_project_Hidden_Danger.
	 */
	private DataResult getYHDetail(OBHttpRequest httpRequest, OBHttpResponse httpResponse) {
        DataResult ret = DataResult.DR_NORMAL_DATA;
        try {
            JSONObject responseJson = new JSONObject(
                    httpResponse.getResponseData().getString("ResponseMsg"));
            Log.i(getRequestTag(), "roadid" + responseJson.toString());
            JSONObject dnowobj = (JSONObject) responseJson
                    .getJSONArray("book").get(0);
            T_project_Hidden_Danger info = new T_project_Hidden_Danger();
            info.fromJson(dnowobj);
            T_project_Hidden_Danger clickinfo = new T_project_Hidden_Danger();
            try {
                JSONObject clickobj = new JSONObject(clickCurrPosition.getJsonStr());
                clickinfo.fromJson(clickobj);
            } catch (Exception e) {
                e.printStackTrace();
            }
            info.setId(clickinfo.getId());
            showMarker(info);
        } catch (Exception e) {
            e.printStackTrace();
            ret = DataResult.DR_INVALID_DATA_FRORMAT;
        }

        return ret;
	}
	/**
	 * Same flow as the 隐患 parser, copying ThingID from the clicked point's JSON and the road name
	 * from clickCurrPosition into the fetched record.
	 */
	private DataResult getTFDetail(OBHttpRequest httpRequest, OBHttpResponse httpResponse) {
        DataResult ret = DataResult.DR_NORMAL_DATA;
        try {
            JSONObject responseJson = new JSONObject(
                    httpResponse.getResponseData().getString("ResponseMsg"));
            Log.i(getRequestTag(), "roadid" + responseJson.toString());
            JSONObject dnowobj = (JSONObject) responseJson
                    .getJSONArray("book").get(0);
            Tufainfo info = new Tufainfo();
            info.fromJson(dnowobj);
            Tufainfo clickinfo = new Tufainfo();
            try {
                JSONObject clickobj = new JSONObject(clickCurrPosition.getJsonStr());
                clickinfo.fromJson(clickobj);
            } catch (Exception e) {
                e.printStackTrace();
            }
            info.setThingID(clickinfo.getThingID());
            info.setRoadName(clickCurrPosition.getRoadStr());
            showMarker(info);
        } catch (Exception e) {
            e.printStackTrace();
            ret = DataResult.DR_INVALID_DATA_FRORMAT;
        }

        return ret;
	}

	/**
	 * Maps the first result entry to Fwqinfo with Gson and attaches its Pictures array separately;
	 * an entry without Pictures throws and returns DR_INVALID_DATA_FRORMAT.
	 */
	private DataResult getFWQDetail(OBHttpRequest httpRequest, OBHttpResponse httpResponse) {
		DataResult ret = DataResult.DR_NORMAL_DATA;
		try {
			JSONObject responseJson = new JSONObject(
                    httpResponse.getResponseData().getString("ResponseMsg"));
			Log.i(getRequestTag(), "roadid" + responseJson.toString());
			JSONArray base = null;
			if (responseJson.toString().indexOf("result") > -1) {
				base = responseJson.getJSONArray("result");
			}
			if (base == null) {
				ret = DataResult.DR_EMPTY_DATA_RECORD;
				return ret;
			}
			JSONObject dnowobj = (JSONObject)base.get(0);
			Fwqinfo info = new Gson().fromJson(dnowobj.toString(),Fwqinfo.class);
			info.setPic(dnowobj.getJSONArray("Pictures"));
			showMarker(info);
		} catch (Exception e) {
			e.printStackTrace();
			ret = DataResult.DR_INVALID_DATA_FRORMAT;
		}

		return ret;
	}

	private DataResult getSFZDetail(OBHttpRequest httpRequest, OBHttpResponse httpResponse) {
		DataResult ret = DataResult.DR_NORMAL_DATA;
		try {
			JSONObject responseJson = new JSONObject(
					httpResponse.getResponseData().getString("ResponseMsg"));
			Log.i(getRequestTag(), "roadid" + responseJson.toString());
			JSONArray base = null;
			if (responseJson.toString().indexOf("result") > -1) {
				base = responseJson.getJSONArray("result");
			}
			if (base == null) {
				ret = DataResult.DR_EMPTY_DATA_RECORD;
				return ret;
			}
			JSONObject dnowobj = (JSONObject)base.get(0);
			Gson gson = new Gson();
            // The clicked point's label picks the target class: one containing 关闭 maps to
            // TollStaionInfo, any other to Sfzinfo.
            if(clickCurrPosition.getLabel().trim().contains("关闭")){
				TollStaionInfo info = gson.fromJson(dnowobj.toString(),TollStaionInfo.class);
				info.setPic(dnowobj.getJSONArray("Pictures"));
				showMarker(info);
			}else{
				Sfzinfo info = gson.fromJson(dnowobj.toString(),Sfzinfo.class);
				info.setPic(dnowobj.getJSONArray("Pictures"));
				showMarker(info);
			}


		} catch (Exception e) {
			e.printStackTrace();
			ret = DataResult.DR_INVALID_DATA_FRORMAT;
		}

		return ret;
	}

	/**
	 * Turns the vpscarlist array into 车巡设备 positions (label = car number, roadStr = videortsp,
	 * icon = state), shows the count on tab_sb and upserts each into local_Map_Position by label,
	 * then calls initShebeiData again. A non-numeric state throws before any row is written.
	 */
	private DataResult getShebei(OBHttpRequest httpRequest, OBHttpResponse httpResponse) {
		DataResult ret = DataResult.DR_NORMAL_DATA;
        try {
            JSONObject responseObj = new JSONObject(
                    httpResponse.getResponseData().getString("ResponseMsg"));
            Log.i(getRequestTag(), "视频设备" + responseObj.toString());
            JSONArray responseJson = null;
            // Same substring test as the other parsers; without vpscarlist the result is
            // DR_EMPTY_DATA_RECORD.
            if (responseObj.toString().indexOf("vpscarlist") > -1) {
                responseJson = responseObj.getJSONArray("vpscarlist");
            }
            if (responseJson == null) {
                ret = DataResult.DR_EMPTY_DATA_RECORD;
                return ret;
            }

            List<LocalMapPosition> vpslist = new ArrayList<>();
            String labels="";
            if (responseJson != null) {

                for (int i = 0; i < responseJson.length(); i++) {
                    JSONObject obj = responseJson.getJSONObject(i);
                    LocalMapPosition localMapPosition = new LocalMapPosition();
                    localMapPosition.setType("车巡设备");
                    String carid = obj.getString("number");
                    String rstp = obj.getString("videortsp");
                    // state arrives as text and is stored as the icon value that showshebei
                    // compares with 10.
                    Integer state = Integer.parseInt(obj.getString("state"));
                    localMapPosition.setLabel(carid);
                    localMapPosition.setRoadStr(rstp);
                    localMapPosition.setIcon(state);
                    vpslist.add(localMapPosition);
                    labels += carid + "&";
                }
                if(vpslist.size()>0){
                    if(vpslist.size()>0){
                        ((MapTabItem) findViewById(R.id.tab_sb)).setNumText(vpslist.size()+"");
                    }
                    bt.setTableName("local_Map_Position");
                    if(bt.open()){
                        try {
                            for(LocalMapPosition info:vpslist){
                                // sqlEscapeString quotes the label, so a car number such as A'1
                                // becomes 'A''1' and still matches.
                                String strwhere = "type='车巡设备' and label=" + DatabaseUtils.sqlEscapeString(info.getLabel());
                                Cursor	c = this.bt.excuteSQLQuery("select count(*) as nums from local_Map_Position where " + strwhere);
                                int	num = 0;
                                if (c.moveToFirst()) {
                                    num = c.getInt(c.getColumnIndex("nums"));
                                }
                                c.close();
                                long result = 0L;
                                // One row per car: an existing label is updated, a new one
                                // inserted; result stays 0 for updates, so the log shows 0 for
                                // them.
                                if (num > 0) {
                                    bt.update(info);
                                } else {
                                    result = bt.insert(info);
                                }
                                Log.e(getClass().getSimpleName(), "添加点位结果" + result
                                        + "名称" +info.getType() + "---"+info.getLabel() + "----"
                                        + info.getNumlatitude() + "--" + info.getNumlongitude() + "----"
                                        + info.getRoadStr());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            bt.close();
                        }
                    }
                }
                labels = labels.substring(0,labels.length()-1);
                initShebeiData();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = DataResult.DR_INVALID_DATA_FRORMAT;
        }

		return ret;
	}


	/**
	 * Hides every overlay and the card, clears the event listener list, then for the tapped tab
	 * sets SearchType and SearchStr, re-shows that category's existing overlays and registers
	 * them; every other tab is deselected. If the table holds rows of the type, the circle fill is
	 * cleared, points are reloaded and the camera fits bounds.
	 */
	private View.OnClickListener tabOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			System.out.println(v.getId()+"---");
			hideAllOverLay();
			hideMarkerView();
			// Cleared so the switch below registers only the tapped category's overlays.
			aMapHandlerLithenerList.clear();
			for (int i = 0; i < tabItemIDs.length; i++) {
				if (v.getId() == tabItemIDs[i]) {
					((MapTabItem) findViewById(tabItemIDs[i])).setSelected(true);
					switch (v.getId()) {
						case R.id.tab_sg:
							SearchType = "施工";
							SearchStr = "";
							if(sgmClusterOverlay!=null){
								sgmClusterOverlay.showOverLay();
								aMapHandlerLithenerList.add(sgmClusterOverlay);
							}
							break;
						case R.id.tab_zh:// 灾害
							SearchType = "灾害";
							SearchStr = "";
							if(zhchuliClusterOverlay!=null){
								zhchuliClusterOverlay.showOverLay();
								aMapHandlerLithenerList.add(zhchuliClusterOverlay);
							}
							if(zhweichuliClusterOverlay!=null){
								zhweichuliClusterOverlay.showOverLay();
								aMapHandlerLithenerList.add(zhweichuliClusterOverlay);
							}
							break;
						case R.id.tab_yh:// 隐患
							SearchType = "隐患";
							SearchStr = "";
							if(yhClusterOverlay!=null){
								yhClusterOverlay.showOverLay();
								aMapHandlerLithenerList.add(yhClusterOverlay);
							}
							break;
						case R.id.tab_tf:// 突发
							SearchType = "突发";
							SearchStr = "";
							if(tfybmClusterOverlay!=null){
								tfybmClusterOverlay.showOverLay();
								aMapHandlerLithenerList.add(tfybmClusterOverlay);
							}
							if(tfjdmClusterOverlay!=null){
								tfjdmClusterOverlay.showOverLay();
								aMapHandlerLithenerList.add(tfjdmClusterOverlay);
							}
							if(tfzdmClusterOverlay!=null){
								tfzdmClusterOverlay.showOverLay();
								aMapHandlerLithenerList.add(tfzdmClusterOverlay);
							}
							if(tftdmClusterOverlay!=null){
								tftdmClusterOverlay.showOverLay();
								aMapHandlerLithenerList.add(tftdmClusterOverlay);
							}

							break;
						case R.id.tab_fwq:// 服务区
							SearchType = "服务区";
							// 服务区 and 收费站 set a non-empty SearchStr, so their points go into
							// SelectClusterOverlay; selectLatlng and that overlay are cleared so
							// setMakerPool adds them again.
							SearchStr = " and label='关闭'";
							selectLatlng.clear();
							aMapHandlerLithenerList.clear();
							if(SelectClusterOverlay!=null){
								SelectClusterOverlay.clearClusters();
								aMapHandlerLithenerList.add(SelectClusterOverlay);
							}
							break;
						case R.id.tab_sfz:// 收费站
							SearchType = "收费站";
							SearchStr = " and label='关闭'";
							selectLatlng.clear();
							aMapHandlerLithenerList.clear();
							if(SelectClusterOverlay!=null){
								SelectClusterOverlay.clearClusters();
								aMapHandlerLithenerList.add(SelectClusterOverlay);
							}
							break;
						case R.id.tab_sb:// 车巡设备
							SearchType = "车巡设备";
							SearchStr = "";
							if(carsbClusterOverlay!=null){
								carsbClusterOverlay.showOverLay();
								aMapHandlerLithenerList.add(carsbClusterOverlay);
							}
							break;
					}
					// Runs inside the loop for the tapped tab only. setMakerPool runs before the
					// camera move because the move uses the bounds it has just built.
					if (!SearchType.equals("")) {
						showSeleItemView(SearchType);
						int num = getLocNumByType(SearchType, "");
						if (num > 0) {
							if(guanxiacircle !=null){
								guanxiacircle.setFillColor(getResources().getColor(R.color.transparent_background));
							}
							setMakerPool("");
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
	 * Filter rows keep SearchType from the last tab and only replace SearchStr with the row's
	 * label condition, which then enters the SQL and routes results to SelectClusterOverlay. The
	 * old selection is cleared first so the query starts from an empty overlay.
	 */
	View.OnClickListener seleclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.xiaoxiu_lin://小修保养
					SearchStr = " and label='小修保养'";
					break;
				case R.id.daxiu_lin://大中修工程
					SearchStr = " and label='大中修工程'";
					break;
				case R.id.zhqx_lin://灾害抢险
					SearchStr = " and label='灾害抢险'";
					break;
				case R.id.shelu_lin://涉路施工
					SearchStr = " and label='涉路施工'";
					break;
				case R.id.qita_lin://其它工程
					SearchStr = " and label='其它工程'";
					break;
				case R.id.weichuli_lin://未处理
					SearchStr = " and label='未处理'";
					break;
				case R.id.chuli_lin://正在维修
					SearchStr = " and label='正在维修'";
					break;
				case R.id.yiban_lin://突发一般
					SearchStr = " and label='0'";
					break;
				case R.id.jiaoda_lin://突发较大
					SearchStr = " and label='1'";
					break;
				case R.id.zhongda_lin://突发重大
					SearchStr = " and label='2'";
					break;
				case R.id.teda_lin://突发特大
					SearchStr = " and label='3'";
					break;
			}
			selectLatlng.clear();
			hideAllOverLay();
			aMapHandlerLithenerList.clear();
			if(SelectClusterOverlay!=null){
				SelectClusterOverlay.clearClusters();
				aMapHandlerLithenerList.add(SelectClusterOverlay);
			}
			setMakerPool("");
		}
	};

	/**
	 * Drawable cache shared by the category renderers, keyed by a category name; each renderer
	 * loads its icon once, sets bounds to the intrinsic size and returns the same Drawable for
	 * every cluster.
	 */
	private Map<String, Drawable> mBackDrawAbles = new HashMap<>();

	/**
	 * clusterNum is not consulted, so single points and clusters of any size get the same 施工 icon.
	 * The renderers below follow the same load-once pattern with their own key and drawable.
	 */
	private ClusterRender sgrender = new ClusterRender() {
		@Override
		public Drawable getDrawAble(int clusterNum) {
			Drawable bitmapDrawable = mBackDrawAbles.get("施工");
			if (bitmapDrawable == null) {
				bitmapDrawable = getApplication().getResources()
						.getDrawable(R.drawable.map_icon_shigong);
				Log.e(getRequestTag(), bitmapDrawable.getIntrinsicWidth() + "----" + bitmapDrawable.getIntrinsicHeight());
				bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
				mBackDrawAbles.put("施工", bitmapDrawable);
			}
			return bitmapDrawable;
		}

		@Override
		public void onCameraChangeFinishOverlay(CameraPosition cameraPosition) {
		}
	};
	private ClusterRender tfybrender = new ClusterRender() {
		@Override
		public Drawable getDrawAble(int clusterNum) {
			Drawable bitmapDrawable = mBackDrawAbles.get("突发一般");
			if (bitmapDrawable == null) {
				bitmapDrawable = getApplication().getResources()
						.getDrawable(R.drawable.map_tufa_yiban);
				bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
				mBackDrawAbles.put("突发一般", bitmapDrawable);
			}
			return bitmapDrawable;
		}

		@Override
		public void onCameraChangeFinishOverlay(CameraPosition cameraPosition) {
		}

	};
	private ClusterRender tfjiaodarender = new ClusterRender() {

		@Override
		public Drawable getDrawAble(int clusterNum) {
			Drawable bitmapDrawable = mBackDrawAbles.get("突发较大");
			if (bitmapDrawable == null) {
				bitmapDrawable = getApplication().getResources()
						.getDrawable(R.drawable.map_tufa_jiaoda);
				bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
				mBackDrawAbles.put("突发较大", bitmapDrawable);
			}
			return bitmapDrawable;
		}

		@Override
		public void onCameraChangeFinishOverlay(CameraPosition cameraPosition) {
		}
	};
	private ClusterRender tfzdrender = new ClusterRender() {
		@Override
		public Drawable getDrawAble(int clusterNum) {
			Drawable bitmapDrawable = mBackDrawAbles.get("突发重大");
			if (bitmapDrawable == null) {
				bitmapDrawable = getApplication().getResources()
						.getDrawable(R.drawable.map_tufa_zhongda);
				bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
				mBackDrawAbles.put("突发重大", bitmapDrawable);
			}
			return bitmapDrawable;
		}

		@Override
		public void onCameraChangeFinishOverlay(CameraPosition cameraPosition) {

		}
	};
	private ClusterRender tftdrender = new ClusterRender() {
		@Override
		public Drawable getDrawAble(int clusterNum) {
			Drawable bitmapDrawable = mBackDrawAbles.get("突发特大");
			if (bitmapDrawable == null) {
				bitmapDrawable = getApplication().getResources()
						.getDrawable(R.drawable.map_tufa_teda);
				bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
				mBackDrawAbles.put("突发特大", bitmapDrawable);
			}
			return bitmapDrawable;
		}

		@Override
		public void onCameraChangeFinishOverlay(CameraPosition cameraPosition) {

		}
	};
	private ClusterRender sfzcloserender = new ClusterRender() {
		@Override
		public Drawable getDrawAble(int clusterNum) {
			Drawable bitmapDrawable = mBackDrawAbles.get("收费站关闭");
			if (bitmapDrawable == null) {
				bitmapDrawable = getApplication().getResources()
						.getDrawable(R.drawable.map_icon_sfz_close);
				bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
				mBackDrawAbles.put("收费站关闭", bitmapDrawable);
			}
			return bitmapDrawable;
		}

		@Override
		public void onCameraChangeFinishOverlay(CameraPosition cameraPosition) {

		}
	};
	private ClusterRender fwqcloserender = new ClusterRender() {
		@Override
		public Drawable getDrawAble(int clusterNum) {
			Drawable bitmapDrawable = mBackDrawAbles.get("服务区关闭");
			if (bitmapDrawable == null) {
				bitmapDrawable = getApplication().getResources()
						.getDrawable(R.drawable.map_fwq_close);
				bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
				mBackDrawAbles.put("服务区关闭", bitmapDrawable);
			}
			return bitmapDrawable;
		}

		@Override
		public void onCameraChangeFinishOverlay(CameraPosition cameraPosition) {

		}
	};
	private ClusterRender zhweichulirender = new ClusterRender() {
		@Override
		public Drawable getDrawAble(int clusterNum) {
			Drawable bitmapDrawable = mBackDrawAbles.get("灾害未处理");
			if (bitmapDrawable == null) {
				bitmapDrawable = getApplication().getResources()
						.getDrawable(R.drawable.map_icon_zaihai_weichuli);
				bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
				mBackDrawAbles.put("灾害未处理", bitmapDrawable);
			}
			return bitmapDrawable;
		}

		@Override
		public void onCameraChangeFinishOverlay(CameraPosition cameraPosition) {

		}
	};
	private ClusterRender zhchulirender = new ClusterRender() {
		@Override
		public Drawable getDrawAble(int clusterNum) {
			Drawable bitmapDrawable = mBackDrawAbles.get("灾害处理中");
			if (bitmapDrawable == null) {
				bitmapDrawable = getApplication().getResources()
						.getDrawable(R.drawable.map_icon_zaihai_chuli);
				bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
				mBackDrawAbles.put("灾害处理中", bitmapDrawable);
			}
			return bitmapDrawable;
		}

		@Override
		public void onCameraChangeFinishOverlay(CameraPosition cameraPosition) {

		}
	};
	private ClusterRender yhchulirender = new ClusterRender() {
		@Override
		public Drawable getDrawAble(int clusterNum) {
			Drawable bitmapDrawable = mBackDrawAbles.get("隐患");
			if (bitmapDrawable == null) {
				bitmapDrawable = getApplication().getResources()
						.getDrawable(R.drawable.map_icon_yinhuan);
				bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
				mBackDrawAbles.put("隐患", bitmapDrawable);
			}
			return bitmapDrawable;
		}

		@Override
		public void onCameraChangeFinishOverlay(CameraPosition cameraPosition) {

		}
	};
	// 筛选结果的图标随当前展示类型和筛选条件变化，不做缓存
	private ClusterRender selectrender = new ClusterRender() {
		// Picks the icon from the current SearchType and SearchStr on every call. For 突发 the
		// checks run 0, 1, 2, 3 in order: " and label='2'" contains neither 0 nor 1, so it gets
		// map_tufa_zhongda, while " and label='0'" keeps the default map_tufa_yiban. 施工 and
		// unknown types use map_icon_shigong.
		@Override
		public Drawable getDrawAble(int clusterNum) {
			int resId = R.drawable.map_tufa_yiban;
			switch (SearchType) {
				case "灾害":
					resId = R.drawable.map_icon_zaihai_chuli;
					if (SearchStr.contains("未处理")) {
						resId = R.drawable.map_icon_zaihai_weichuli;
					}
					break;
				case "隐患":
					resId = R.drawable.map_icon_yinhuan;
					break;
				case "突发":
					if (SearchStr.contains("0")) {
						break;
					}
					if (SearchStr.contains("1")) {
						resId = R.drawable.map_tufa_jiaoda;
						break;
					}
					if (SearchStr.contains("2")) {
						resId = R.drawable.map_tufa_zhongda;
						break;
					}
					if (SearchStr.contains("3")) {
						resId = R.drawable.map_tufa_teda;
					}
					break;
				case "服务区":
					resId = R.drawable.map_fwq_close;
					break;
				case "收费站":
					resId = R.drawable.map_icon_sfz_close;
					break;
				case "车巡设备":
					resId = R.drawable.icon_car;
					break;
				case "施工":
				default:
					resId = R.drawable.map_icon_shigong;
					break;
			}
			Drawable bitmapDrawable = getApplication().getResources().getDrawable(resId);
			bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
			return bitmapDrawable;
		}

		@Override
		public void onCameraChangeFinishOverlay(CameraPosition cameraPosition) {

		}
	};
	private ClusterRender carsbrender = new ClusterRender() {
		@Override
		public Drawable getDrawAble(int clusterNum) {
			Drawable bitmapDrawable = mBackDrawAbles.get("车巡设备");
			if (bitmapDrawable == null) {
				bitmapDrawable = getApplication().getResources()
						.getDrawable(R.drawable.icon_car);
				// Bounds are a third of the intrinsic size, so a 90 x 90 px icon is drawn at 30 x
				// 30.
				bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth() / 3, bitmapDrawable.getIntrinsicHeight() / 3);
				mBackDrawAbles.put("车巡设备", bitmapDrawable);
			}
			return bitmapDrawable;
		}

		@Override
		public void onCameraChangeFinishOverlay(CameraPosition cameraPosition) {

		}
	};
	/**
	 * Cluster tap handler shared by every overlay. A cluster of several items zooms the camera to
	 * fit them. A single item bounces, becomes clickCurrPosition and triggers the detail request
	 * for its type with the index ParserAndProcessData expects; 车巡设备 shows its card directly. An
	 * empty cluster only bounces.
	 */
	private ClusterClickListener tfClusterClickListener = new ClusterClickListener() {
		@Override
		public void onClick(Marker marker, Cluster cluster) {
			Log.e(getRequestTag(), "tfClusterClickListener");
			List<ClusterItem> clusterItems = cluster.getClusterItems();
			if (clusterItems != null) {
				// 点击簇，移动可视图到簇内
				LatLngBounds.Builder builder = new LatLngBounds.Builder();
				if (clusterItems.size() > 1) {
					for (ClusterItem clusterItem : clusterItems) {
						LatLng position = clusterItem.getPosition();
						builder.include(position);
					}
					LatLngBounds latLngBounds = builder.build();
					// Fits the cluster's items with 9 px padding around them.
					aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 9));
				} else {
					jumpPoint(marker);
					if (clusterItems.size() == 1) {
						cluster.getType();
						Object locPositionItem = clusterItems.get(0).getInfo();
						if (locPositionItem instanceof LocalMapPosition) {
							LocalMapPosition localPosition = ((LocalMapPosition) locPositionItem);
							// Set before any request because the 隐患, 突发 and 收费站 parsers read it
							// when the response arrives.
							clickCurrPosition = localPosition;
							if(localPosition.getType().equals("施工")){
								MaintainDynamicInfo typeInfo = new MaintainDynamicInfo();
								final JSONObject params = new JSONObject();
								try {
									typeInfo.fromJson(new JSONObject(localPosition.getJsonStr()));
									params.put("SessionID", GlobalData.getInstance().getSessionID());
									params.put("DBName", "");
									params.put("PageCount", 1000);
									// The record ID is wrapped as ('ID') in the id parameter,
									// alongside the session id and a PageCount of 1000.
									params.put("id", "('" + typeInfo.getID() + "')");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(),
										params, 1, ServerInfo.Server_get_dynamicinfobyid, getRequestTag());
							}else if(localPosition.getType().equals("灾害")){
								DiseaseSimpleInfoFromServer typeInfo = new DiseaseSimpleInfoFromServer();
								final JSONObject params = new JSONObject();
								try {
									typeInfo.fromJson(new JSONObject(localPosition.getJsonStr()));
									params.put("SessionID", GlobalData.getInstance().getSessionID());
									params.put("DBName","");
									// The 灾害 lookup sends a full SQL text with the record ID
									// quoted inside it, and asks for pictures.
									params.put("SQL","select * from  T_Project_BHDJ where BHDJID='" + typeInfo.getID() + "'");
									params.put("ObjectName","");
									params.put("includePic","1");
								} catch (Exception e) {
									e.printStackTrace();
								}
								sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(),
										params, 2, ServerInfo.SERVER_GET_datas, getRequestTag());
							}else if(localPosition.getType().equals("隐患")){
								T_project_Hidden_Danger typeInfo = new T_project_Hidden_Danger();
								try {
									typeInfo.fromJson(new JSONObject(localPosition.getJsonStr()));
								} catch (Exception e) {
									e.printStackTrace();
								}
								// GET request with the URL-encoded user ID and record ID appended
								// as path segments; 突发 below uses ThingID the same way.
								sendObHttpRequestget((OBHttpCommProvider) getOBHttpCommProvider(),3,
										ServerInfo.get_yinhuan_info+GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim())+"/"+GlobalData.getInstance().toURLEncoded(typeInfo.getId()), getRequestTag());
							}else if(localPosition.getType().equals("突发")){
								Tufainfo typeInfo = new Tufainfo();
								try {
									typeInfo.fromJson(new JSONObject(localPosition.getJsonStr()));
								} catch (Exception e) {
									e.printStackTrace();
								}
								sendObHttpRequestget((OBHttpCommProvider) getOBHttpCommProvider(),4,
										ServerInfo.get_tufa_detaile+GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim())+"/"+GlobalData.getInstance().toURLEncoded(typeInfo.getThingID()), getRequestTag());
							}else if (localPosition.getType().equals("服务区")) {
                                try {
                                    JSONObject fwqobj = new JSONObject(localPosition.getJsonStr());
                                    // Returns from the whole click handler when xh appears nowhere
                                    // in the JSON text.
                                    if(!fwqobj.toString().contains("xh")){
                                        return;
                                    }
                                    fwqobj.optString("xh");
                                    sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(),fwqobj, 5,
                                            ServerInfo.get_fwq_info, getRequestTag());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else if (localPosition.getType().equals("收费站")){
								Log.e(getRequestTag(),"收费站");
								try {
									JSONObject sfzobj = new JSONObject(localPosition.getJsonStr());
									if(!sfzobj.toString().contains("Unnamed2")){
										return;
									}
									// Unnamed2 supplies the station key; only a 关闭 label sends
									// Parameter as [0, key], any other label sends an empty array.
									// incpic is 1 in both cases.
									String xh = sfzobj.optString("Unnamed2");
										JSONArray param = new JSONArray();
										if(localPosition.getLabel().trim().contains("关闭")) {
                                            param.put(0);
                                            param.put(xh);
                                        }
										JSONObject params = new JSONObject();
										try {
											params.put("incpic",1);
											params.put("Parameter", param);
										} catch (JSONException e) {
											e.printStackTrace();
										}
										sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(),params,6,
												ServerInfo.get_sfz_info,getRequestTag());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else if(localPosition.getType().equals("车巡设备")){
                                showshebei(locPositionItem);
                            }
						}
					}
				}
			}
		}
	};


	/**
	 * The back key calls back() and skips the superclass handler, so the activity finishes only
	 * through back()'s delayed finish.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			back();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Cancels download tasks still running, releases the sensor helper and finishes 400 ms later
	 * through a Handler on the main thread.
	 */
	private void back(){
		if (zhtfDownThread != null && !zhtfDownThread.isCancelled()
				&& zhtfDownThread.getStatus() == AsyncTask.Status.RUNNING) {
			zhtfDownThread.cancel(true);
			zhtfDownThread = null;
		}
		if (shigongDownThread != null && !shigongDownThread.isCancelled()
				&& shigongDownThread.getStatus() == AsyncTask.Status.RUNNING) {
			shigongDownThread.cancel(true);
			shigongDownThread = null;
		}
		if (fwqsfzDownThread != null && !fwqsfzDownThread.isCancelled()
				&& fwqsfzDownThread.getStatus() == AsyncTask.Status.RUNNING) {
			fwqsfzDownThread.cancel(true);
			fwqsfzDownThread = null;
		}
		if (shebeiDowmThread != null && !shebeiDowmThread.isCancelled()
				&& shebeiDowmThread.getStatus() == AsyncTask.Status.RUNNING) {
			shebeiDowmThread.cancel(true);
			shebeiDowmThread = null;
		}
		if (mSensorHelper != null) {
			mSensorHelper.unRegisterSensorListener();
			mSensorHelper.setCurrentMarker(null);
			mSensorHelper = null;
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ShebeiManageActivity.this.finish();
			}
		}, 400);
	}
	/**
	 * Hides each created overlay; entries are checked for null before use.
	 */
	private void hideAllOverLay(){
		for(ClusterOverlay temp:overlayList){
			if(temp!=null){
				temp.hidenOverLay();
			}
		}
	}

	/**
	 * Back icon, the device map button and the traffic toggle; the toggle keeps isTraffic equal to
	 * the layer state.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()){
				case R.id.back_img:
					back();
					break;
                case R.id.sb_btn:
                    intent = new Intent();
                    intent.setClass(ShebeiManageActivity.this,ShebeidituActivity.class);
                    startActivity(intent);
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
			}
		}
	};

    /**
     * 当前点击的点位
     */
    private LocalMapPosition clickCurrPosition;
    /**
     * Shows the car card for a 车巡设备 point. roadStr is split at the first &: the part before is
     * shown as organisation and the part after is the stream address, so "A&B" gives A and B.
     * Without an &, substring throws, the catch skips the rest and the card opens empty. Icon 10
     * selects the playable image and enables playback.
     */
    private void showshebei(Object obj){
        final LocalMapPosition localpostion = (LocalMapPosition)obj;
        marker_info_lin.setVisibility(View.GONE);
        marker_info_lin.removeAllViews();
        try {
            View thumbnailView = LayoutInflater.from(this).inflate(R.layout.shebei_car_item, null,
                    false);
			TextView tv_organ = (TextView) thumbnailView.findViewById(R.id.tv_organ);
			TextView tv_showguiji = (TextView) thumbnailView.findViewById(R.id.tv_showguiji);
			TextView tv_cheakcount = (TextView) thumbnailView.findViewById(R.id.tv_cheakcount);
			TextView tv_count = (TextView) thumbnailView.findViewById(R.id.tv_count);
			ImageView iv_tubiao = (ImageView) thumbnailView.findViewById(R.id.iv_tubiao);
			TextView tv_name = (TextView) thumbnailView.findViewById(R.id.tv_name);
			ImageView iv_isplay = (ImageView) thumbnailView.findViewById(R.id.iv_isplay);
			ImageView iv_close = (ImageView) thumbnailView.findViewById(R.id.iv_close);
			LinearLayout layout_gaikuang = (LinearLayout) thumbnailView.findViewById(R.id.layout_gaikuang);

			iv_close.setVisibility(View.VISIBLE);
            layout_gaikuang.setVisibility(View.VISIBLE);
            iv_tubiao.setBackgroundResource(R.drawable.cheliangitem1);
            tv_name.setText(localpostion.getLabel());
            String roadid_dnow= localpostion.getRoadStr();
            String organ = roadid_dnow.substring(0,roadid_dnow.indexOf("&"));
            tv_organ.setText(organ);
            iv_isplay.setImageResource(localpostion.getIcon()==10?R.drawable.shipinbofang:R.drawable.shipinbofang1);
			// The check count is filled in later, when the history request returns.
			getshebeiguijicount(localpostion.getLabel(), tv_cheakcount);
			tv_showguiji.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(localpostion.getType().equals("车巡设备")){
						Intent intent = new Intent();
						intent.setClass(ShebeiManageActivity.this,BasicActivity.class);
						intent.setComponent(BasicActivity.nowName);
						intent.putExtra("action", "ShebeiGuijiFragment");
						intent.putExtra("carnumber", localpostion.getLabel());
						startActivity(intent);
					}
				}
			});
            // Fixed when the card is built; the play handler reads it on each tap.
            final boolean isplay= localpostion.getIcon()==10?true:false;
            iv_isplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("","onMarkerClick");
                    if(isplay){
                        String dnowstr = localpostion.getRoadStr();
                        int pos = dnowstr.indexOf("&");
                        // Everything after the first & is passed to Utils.startmidiaactivity as
                        // the stream address.
                        String rtspurl = dnowstr.substring(pos + 1, dnowstr.length());
                        Utils.startmidiaactivity(ShebeiManageActivity.this, rtspurl);
                    }
                }
            });
            marker_info_lin.addView(thumbnailView);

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
    根据传递的车牌号来查询该车牌号的本月的轨迹
     */
    public void getshebeiguijicount(String carnumber,final TextView tv_cheakcount){
        // Range runs from the first day of the current month up to now, both formatted with
        // mmDateFormat; add(MONTH, 0) leaves the month unchanged. Volley delivers the response on
        // the main thread, where the text view gets the number of vpscarhisgeneral entries; a
        // response without that key leaves it unchanged.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH ,  0);
        c.set(Calendar.DAY_OF_MONTH, 1);

        String begintime = Constants.mmDateFormat.format(c.getTime());
        //获取结束时间：就是当前时间
        String endtime = Constants.mmDateFormat.format(new Date());
        // URL-encoded car number, then begin and end time joined by &.
        final String url = ServerInfo.get_vpscarhisinfolist+ GlobalData.getInstance().toURLEncoded(carnumber)+"/"+ begintime+"&"+endtime;
        CustomStringRequest stringRequest = new CustomStringRequest(url, "", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject responseJson = new JSONObject(response);
                    JSONArray base=null;
                    if(!responseJson.toString().contains("vpscarhisgeneral")){
                        return;
                    }
                    base = responseJson.getJSONArray("vpscarhisgeneral");
                    if (base == null) {
                        return;
                    }
                    tv_cheakcount.setText(""+base.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(getRequestTag(), error.toString());
            }
        },Request.Method.GET);
        ApiClient.getInstance().addRequest(getRequestTag(), stringRequest);
    }

	/**
	 * Stores the fetched monitoring devices as 施工监控 rows: reads data.page.records, maps each
	 * record to MediaDevice with Gson, deletes old 施工监控 rows, saves the new list with addPosition,
	 * sets localDataIsDown and refreshes tab counts and points. A missing page leaves
	 * responseArray null, so length() throws into the catch and localDataIsDown stays false.
	 */
	private void proccessFGShebei(OBHttpRequest httpRequest, OBHttpResponse httpResponse){
		try {
			JSONObject responseJson = new JSONObject(
					httpResponse.getResponseData().getString("ResponseMsg"));
			Log.i("线程获取", "监控设备" + responseJson.toString());
			JSONArray responseArray = null;
			JSONObject page = (JSONObject)getResponseJson(responseJson.toString(),"data","page",false);
			if (page != null) {
				responseArray = (JSONArray)getResponseJson(page.toString(),"","records",true);
			}
			if (responseArray.length() > 0) {
				List<LocalMapPosition> fgslist = new ArrayList<>();
				String fgstr="";
				for(int i=0;i<responseArray.length();i++){
					JSONObject jsonObject = responseArray.getJSONObject(i);
					// A null Gson result skips that record.
					MediaDevice device = new Gson().fromJson(jsonObject.toString(),MediaDevice.class);
					if(device==null){
						continue;
					}
					LocalMapPosition localMapPosition = new LocalMapPosition();
					localMapPosition.setJsonStr(jsonObject.toString());
					localMapPosition.setType("施工监控");
					// Default coordinates, replaced by the device's own longitude and latitude
					// whenever those are present.
					localMapPosition.setNumlongitude(123.123456);
					localMapPosition.setNumlatitude(23.123456);
					if(device.getMdrLng()!=null){
						localMapPosition.setNumlongitude(device.getMdrLng().doubleValue());
					}
					if(device.getMdrLat()!=null){
						localMapPosition.setNumlatitude(device.getMdrLat().doubleValue());
					}
					// nameStr ends with & after the device name; label holds the device id.
					localMapPosition.setNameStr(device.getMdName()+"&");
					localMapPosition.setLabel(device.getMdId());
					localMapPosition.setRoadStr("");
					localMapPosition.setIcon(R.drawable.map_shigong_shebei);
					fgslist.add(localMapPosition);
					fgstr+=device.getMdId()+"&";
				}

				bt.setTableName("local_Map_Position");
				if(bt.open()){
					try {
						String strwhere = "type='施工监控'";
						// Old 施工监控 rows are deleted before the insert so the table holds only the
						// latest list; other types are untouched.
						bt.delete(strwhere);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						bt.close();
					}
				}
				boolean result = GlobalData.getInstance().addPosition(fgslist,getApplicationContext());
				// Set whatever addPosition returns, so points can load even when saving reported
				// failure.
				localDataIsDown=true;
				if (result) {
					fgstr= fgstr.substring(0,fgstr.length()-1);
				}
				// Each count above 0 updates its tab and refreshes points, so the refresh can run
				// twice.
				int carnum = getLocNumByType("车巡设备", "");
				if (carnum > 0) {
					((MapTabItem) findViewById(R.id.tab_sb)).setNumText(carnum+"");
					refreshMapMarkerPool();
				}
				int fgsnum = getLocNumByType("施工监控", "");
				if (fgsnum > 0) {
					((MapTabItem) findViewById(R.id.tab_sgsb)).setNumText(fgsnum+"");
					refreshMapMarkerPool();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 使用用户名与密码登录另一个平台获取令牌，保证平台之间的实时交互
	 */
	private void postzhywLoginRequest(final String username, final String password) {
		// Runs on a plain thread because sendPushRequest1 posts synchronously; each call sends a
		// new random UUID as the device value.
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject params = new JSONObject();
				try {
					params.put("userName", username);
					params.put("passwd", password);
					params.put("device", UUID.randomUUID().toString());
					Log.e("sendPushRequest1", "sendPushRequest1");
					sendPushRequest1(params);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Blocking POST of the login body. On result code 0, a non-empty msg is toasted on the main
	 * thread and a non-empty data.token is saved through GlobalData; exceptions in that path are
	 * caught without logging. On any other code only the msg is toasted.
	 */
	public void sendPushRequest1(JSONObject params) {
		Log.e("http推送", "login request");
		OBHttpRequestSender sender = new OBHttpRequestSender(null);
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		request.setServerURL(ServerInfo.SERVER_LOGIN_ZHYW_SAP);
		request.setJsonString(params.toString());
		OBHttpResponse response = new OBHttpResponse();
		response.setResponseData(new Bundle());
		sender.doPost(request, response,false);
		if (response.getResultCode() == 0) {
			try {
				JSONObject responseJson1 = new JSONObject(
						response.getResponseData().getString("ResponseMsg"));
				final String info =responseJson1.optString("msg");
				if(!TextUtils.isEmpty(info)){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
						}
					});
				}

				// A missing data object throws here into the catch, so no token is saved.
				if(TextUtils.isEmpty(responseJson1.getJSONObject("data").optString("token"))){
					return;
				}
                Log.i(getClass().getSimpleName(), "token received");
                GlobalData.getInstance().saveToken(responseJson1.getJSONObject("data").optString("token"));
			} catch (Exception e) {
			}
		}else {
			try {
				JSONObject responseJson1 = new JSONObject(
						response.getResponseData().getString("ResponseMsg"));
				final String info =responseJson1.optString("msg");
				if(!TextUtils.isEmpty(info)){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Returns root.arryName as a JSONArray when isarry is true, otherwise as a JSONObject; an
	 * empty root reads arryName from the top level. It returns null when arryName appears nowhere
	 * in the text or when parsing throws. Example: (text, "data", "page", false) returns the page
	 * object under data.
	 */
	protected Object getResponseJson(String response, String root, String arryName,boolean isarry) {
		JSONObject responseJson = null;
		JSONArray responseArray = null;
		try {
			JSONObject base =new JSONObject(response);
			// Substring test on the whole text: an empty arryName always passes, and a name found
			// only as a value passes and then throws at the getter, leaving null.
			if (base.toString().indexOf(arryName) > -1) {
				if(isarry){
					if(!root.equals("")){
						responseArray  =base.getJSONObject(root).getJSONArray(arryName);
					}else{
						responseArray = base.getJSONArray(arryName);
					}
				}else{
					if(!root.equals("")){
						responseJson =base.getJSONObject(root).getJSONObject(arryName);
					}else{
						responseJson =base.getJSONObject(arryName);
					}
				}
			} else {
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(isarry){
			return responseArray;
		}else {
			return responseJson;
		}
	}
}
