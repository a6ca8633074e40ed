/*
 * Shows an AMap map with live traffic, a custom style and the device's own position, over a
 * pull-to-refresh list of vehicles. initContent binds the views, calls init to set up the map and
 * its location source, sets a default date range and asks the list to refresh. Server replies
 * reach ParserAndProcessData, which passes index-1 responses to processInfo; processInfo filters
 * vehicles into spdatas, and refreshScreenData copies them 10 at a time into spdata, the list the
 * adapter shows. Location fixes arrive through locationListener, which draws or moves a circle and
 * marker and keeps a WGS84 copy. The MapView and the sensor helper are driven by the fragment
 * lifecycle callbacks.
 */
package com.welberel.highway2.app.feature.common.map.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.fragment.OBhttpNewFragment;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.customview.datepick.DateTimePickDialogUtil;
import com.welberel.highway2.app.customview.refresh.PullToRefreshBase;
import com.welberel.highway2.app.customview.refresh.PullToRefreshListView;
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.adapter.MaintainCplistAdapter;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.gps.PositionUtil;
import com.welberel.highway2.app.util.util.SensorEventHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShebeidituFragment extends OBhttpNewFragment {
	MapView mapView;
	EditText et_sousuo, et_start_time, et_end_time;
	PullToRefreshListView pulllistview;
	ListView mListView;
	DateTimePickDialogUtil dateTimePicKDialog;
	TextView tv_chezai, tv_shigong;
	LinearLayout layout_shebei;

	// 存放搜索到的车辆
	private List<Object> spdatas = new ArrayList<Object>(), spdata = new ArrayList<Object>();
	private BaseAdapter adapter;
	RelativeLayout title_bar1;
	Date startdate, enddate;
	/**
	 * 1-based page number read by refreshScreenData; page 1 clears spdata before copying.
	 */
	int currentPage = 1;
	/**
	 * Flipped on every map click, so clicks alternate between hiding and showing the panel and
	 * title bar.
	 */
	boolean ismapshow;// true：隐藏layout、title
	private LoadingDialog loaddialog;

	private TextView btn_up;
	private TextView tv_title;
	Button btn_menu;
	private AMap aMap;
	View content;
	private DrawerLayout drawer_layout;
	private LinearLayout shebei_menu_lin, users_menu_lin;

	public ShebeidituFragment() {
		super(R.layout.shebei_ditu_layout, null);
	}

	Bundle savedInstanceState;

	// 定位
	private AMapLocationClient aMapLocationClient;
	private Circle mCircle;
	private Marker mLocMarker;
	private SensorEventHelper mSensorHelper;
	public static final String LOCATION_MARKER_FLAG = "mylocation";
	private LocationSource.OnLocationChangedListener mListener;
	private Location mCurrentLocation;
	/**
	 * Set once, to the first fix whose converted coordinates were both positive.
	 */
	private Location gdLocation = null;
	/**
	 * Decides whether a fix creates the circle and marker or only moves the existing ones.
	 */
	private boolean mFirstFix = false;// 第一次定位
	private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);// 定位圈外层圆环
	private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);// 定位圆底色

	@Override
	public String getRequestTag() {
		return "ShebeidituFragment";
	}

	@Override
	protected int getTitleBarId() {
		return 0;
	}

	@Override
	protected void initContent() {
		et_sousuo = (EditText) findViewByID(R.id.et_sousuo);
		et_start_time = (EditText) findViewByID(R.id.et_start_time);
		et_end_time = (EditText) findViewByID(R.id.et_end_time);
		pulllistview = (PullToRefreshListView) findViewByID(R.id.pulllistview);
		layout_shebei = (LinearLayout) findViewByID(R.id.layout_shebei);
		title_bar1 = (RelativeLayout) findViewByID(R.id.title_bar1);
		mapView = (MapView) findViewByID(R.id.map);
		// This runs before init, because init reads the map through mapView.getMap().
		mapView.onCreate(savedInstanceState); // 此方法必须调用
		init();
		if (tv_chezai != null) {
			tv_chezai.setOnClickListener(clickListener);
		}
		if (tv_shigong != null) {
			tv_shigong.setOnClickListener(clickListener);
		}
		et_start_time.setOnTouchListener(onTouchListener);
		et_end_time.setOnTouchListener(onTouchListener);
		btn_up = (TextView) findViewByID(R.id.btn_up);
		tv_title = (TextView) findViewByID(R.id.tv_title);
		btn_menu = (Button) findViewByID(R.id.btn_menu);
		btn_up.setOnClickListener(clickListener);
		btn_menu.setOnClickListener(clickListener);

		tv_title.setText("设备展示");
		btn_menu.setBackgroundResource(R.drawable.chat_icon_search_interest_group);

		// 默认筛选时间：本周一至明天
		Calendar c = Calendar.getInstance();
		// Calendar.DAY_OF_WEEK 2 is Monday; the move stays within the current week as the locale
		// defines it, and milliseconds are left as they were.
		c.set(Calendar.DAY_OF_WEEK, 2);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		startdate = c.getTime();// 周一0点

		// Resets the calendar to now, so the end is exactly one day ahead, e.g. Wednesday 14:30
		// gives Thursday 14:30.
		c.setTime(new Date());
		c.add(Calendar.DATE, 1);// 当前时间+1天
		enddate = c.getTime();

		drawer_layout = (DrawerLayout) findViewByID(R.id.drawer_layout);
		users_menu_lin = (LinearLayout) findViewByID(R.id.users_menu_lin);

		pulllistview.setPullLoadEnabled(false);
		pulllistview.setScrollLoadEnabled(true);

		mListView = pulllistview.getRefreshableView();
		// Neither callback sends a request; both only re-slice the vehicles already held in
		// spdatas, and both do nothing while spdata is empty.
		pulllistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新
				pulllistview.onPullUpRefreshComplete();
				if (spdata.size() > 0) {
					// Going back to page 1 makes refreshScreenData clear spdata and copy the first
					// 10 vehicles again.
					if (currentPage > 1) {
						currentPage = 1;
					}
					refreshScreenData();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 上拉加载更多
				pulllistview.onPullUpRefreshComplete();
				if (spdata.size() > 0) {
					// Example: on page 2 this moves to page 3, and refreshScreenData appends items
					// 20 to 29 of spdatas, if they exist.
					currentPage = currentPage + 1;
					refreshScreenData();
				}
			}
		});
		pulllistview.doPullRefreshing(true, 0);
		setLastUpdateTime();
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		pulllistview.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of 0 gives an empty label instead of a formatted date.
		if (0 == time) {
			return "";
		}
		return Constants.zDateFormat.format(new Date(time));
	}

	private void init() {
		// The map is fetched and styled only once; the settings below are applied on every call.
		if (aMap == null) {
			aMap = mapView.getMap();
			mapView.setSelected(true);
			setMapCustomStyleFile(getActivity());
		}
		String filepath = null;
		try {
			filepath = Constants.APP_DATA_BACK_UP_DIR.getAbsolutePath();
			// The old copy is deleted and the file recreated, so the asset is copied into a fresh
			// file; any failure is printed and the path is still set below.
			File file = new File(filepath + "/mystyle_20180105.data");
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			Util.CopyAssets(getActivity(), "mystyle_20180105.data", file.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Replaces the style path that setMapCustomStyleFile set earlier, so this asset copy is
		// the style that takes effect.
		aMap.setCustomMapStylePath(filepath + "/mystyle_20180105.data");
		aMap.setMapCustomEnable(true);

		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 隐藏我的位置按钮
		// 定位需要
		aMap.setLocationSource(locationSource);// 设置定位监听
		aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
		aMap.setTrafficEnabled(true);// 显示实时交通状况
		aMap.getUiSettings().setZoomControlsEnabled(false);// 隐藏默认缩放按钮
		// Opening camera position at zoom level 5, used until the user moves the map.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.659462, 104.065735), 5));
	}

	/**
	 * 在地图上添加circle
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
	 * 添加marker
	 */
	private void addMarker(LatLng latlng) {
		// Guards against a second marker; only the first call creates one.
		if (mLocMarker != null) {
			return;
		}
		Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.navi_map_gps_locked);
		BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bMap);

		MarkerOptions options = new MarkerOptions();
		options.icon(des);
		options.anchor(0.5f, 0.5f);
		options.position(latlng);
		mLocMarker = aMap.addMarker(options);
		mLocMarker.setTitle(LOCATION_MARKER_FLAG);
	}

	/**
	 * 定位资源
	 */
	private LocationSource locationSource = new LocationSource() {
		// The client is created, given the listener and started only once; later activate calls
		// only replace mListener.
		@Override
		public void activate(LocationSource.OnLocationChangedListener listener) {
			Log.e("locationSource", "activate");
			mListener = listener;
			if (aMapLocationClient == null) {

				aMapLocationClient = getMapLocationClient(locationListener, 5000);
				aMapLocationClient.setLocationListener(locationListener);
				aMapLocationClient.startLocation();
			}
		}

		@Override
		public void deactivate() {
			Log.e("locationSource", "deactivate");
			mListener = null;
			// Stopping and destroying the client, then nulling it, lets the next activate build a
			// new one.
			if (aMapLocationClient != null) {
				aMapLocationClient.stopLocation();
				aMapLocationClient.onDestroy();
			}

			aMapLocationClient = null;
		}
	};

	/**
	 * 定位监听
	 */
	AMapLocationListener locationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation location) {
			if (location != null) {
				if (mListener != null && location != null) {
					// The LatLng is taken before the conversion below, so the circle and marker
					// use the coordinates as the location client delivered them.
					LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
					if (!mFirstFix) {
						mFirstFix = true;
						addCircle(latlng, location.getAccuracy());
						addMarker(latlng);
						if (mSensorHelper != null) {
							mSensorHelper.setmMarker3d(mLocMarker);
						}
					} else {
						// Relies on the first fix having created mCircle and mLocMarker.
						mCircle.setCenter(latlng);
						mCircle.setRadius(location.getAccuracy());
						mLocMarker.setPosition(latlng);
					}
				}
				// mCurrentLocation is the same object as location, so the setLatitude and
				// setLongitude calls below change the delivered fix itself.
				mCurrentLocation = location;

				// 高德坐标转为WGS84坐标
				Gps gps = PositionUtil.gcj_To_Gps84(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
				// The converted values are kept only when both are positive; otherwise
				// mCurrentLocation keeps the client's coordinates.
				if (gps.getWgLat() > 0 & gps.getWgLon() > 0) {
					mCurrentLocation.setLatitude(gps.getWgLat());
					mCurrentLocation.setLongitude(gps.getWgLon());

					if (gdLocation == null) {
						// gdLocation keeps this object; later fixes are new objects assigned to
						// mCurrentLocation, so gdLocation stays on the first one.
						gdLocation = mCurrentLocation;
					}
				}
			}

		}
	};

	public AMapLocationClient getMapLocationClient(AMapLocationListener aMapLocationListener, int interval) {
		// Builds a new client on every call; the caller must set its listener and start it.
		AMapLocationClient aMapLocationClient = new AMapLocationClient(basicActivity);
		aMapLocationClient.setLocationOption(getDefaultOption(interval));
		return aMapLocationClient;
	}

	/**
	 * 设置定位参数
	 */

	private AMapLocationClientOption getDefaultOption(int interval) {
		// Requests continuous fixes every interval milliseconds in high-accuracy mode, GPS first,
		// with a 30-second network timeout and address lookup.
		AMapLocationClientOption mOption = new AMapLocationClientOption();
		mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mOption.setGpsFirst(true);
		mOption.setHttpTimeOut(30000);
		mOption.setInterval(interval);
		mOption.setNeedAddress(true);
		mOption.setOnceLocation(false);
		mOption.setOnceLocationLatest(false);
		// setLocationProtocol is static, so it applies to every location client, not only to these
		// options.
		AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
		mOption.setSensorEnable(true);
		mOption.setWifiScan(true);
		mOption.setLocationCacheEnable(true);
		return mOption;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleBarVisibility(false);
		// Uses aMap, which init must already have set. Example: the first click sees ismapshow
		// false, hides the panel and title bar, then sets the flag to true.
		aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				if (ismapshow) {
					layout_shebei.setVisibility(View.VISIBLE);
					title_bar1.setVisibility(View.VISIBLE);
				} else {
					layout_shebei.setVisibility(View.GONE);
					title_bar1.setVisibility(View.GONE);
				}
				ismapshow = !ismapshow;
			}
		});
	}

	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// A new dialog is built on every touch event but shown only on ACTION_DOWN; returning
			// false lets the EditText handle the touch as well.
			dateTimePicKDialog = new DateTimePickDialogUtil(getActivity(), Constants.CHDateFormat.format(new Date()));
			switch (v.getId()) {
			case R.id.et_start_time:

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					dateTimePicKDialog.dateTimePicKDialog(et_start_time);
				}
				break;
			case R.id.et_end_time:

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					dateTimePicKDialog.dateTimePicKDialog(et_end_time);
				}
				break;
			}
			return false;
		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.search_btn:
				try {
					// An empty field keeps the previous date; a parse error is caught, so an
					// earlier parsed date stays set and the drawer is not closed.
					String starttime = et_start_time.getText().toString().trim();
					String endtime = et_end_time.getText().toString().trim();
					if (starttime.length() > 0) {
						startdate = Constants.zDateFormat.parse(starttime);
					}
					if (endtime.length() > 0) {
						enddate = Constants.zDateFormat.parse(endtime);
					}
					if (drawer_layout.isOpaque()) {
						drawer_layout.closeDrawers();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case R.id.btn_up:

				getActivity().finish();

				break;
			case R.id.btn_menu:
				// Toggles the drawer and then, in both cases, also opens ShebeiGuijiFragment.
				if (drawer_layout.isDrawerOpen(users_menu_lin)) {
					drawer_layout.closeDrawers();
				} else {
					drawer_layout.openDrawer(users_menu_lin);
				}
				ShebeiGuijiFragment shebeiGuijiFragment = new ShebeiGuijiFragment("");
				startFragment(shebeiGuijiFragment, true, "ShebeiGuijiFragment", getRequestTag());
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onBackPressed() {
		// Back closes the whole host activity, not only this fragment.
		getActivity().finish();
	}

	private void setMapCustomStyleFile(Context context) {
		String filepath = null;
		try {
			filepath = Constants.APP_DATA_BACK_UP_DIR.getAbsolutePath();
			// The file is deleted and recreated, and the map is pointed at its path; init later
			// replaces that path.
			File file = new File(filepath + "/style_json.json");
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.e(getClass().getSimpleName(), "自定义地图路径" + filepath + "/style_json.json");
		aMap.setCustomMapStylePath(filepath + "/style_json.json");
		aMap.setMapCustomEnable(true);

		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 隐藏我的位置按钮
		aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
		aMap.setTrafficEnabled(true);// 显示实时交通状况
	}

	/**
	 * Copies an asset file or folder recursively. Example: if "dir" lists "a" and "b", newPath is
	 * created as a folder and each entry is copied to newPath/a and newPath/b. A plain file lists
	 * no entries, so it is streamed in 1024-byte chunks.
	 */
	public static void CopyAssets(Context context, String oldPath, String newPath) {
		try {
			String[] fileNames = context.getAssets().list(oldPath);// 获取assets目录下的所有文件及目录名
			if (fileNames.length > 0) {// 如果是目录
				File file = new File(newPath);
				file.mkdirs();// 如果文件夹不存在，则递归
				for (String fileName : fileNames) {
					CopyAssets(context, oldPath + "/" + fileName, newPath + "/" + fileName);
				}
			} else {// 如果是文件
				InputStream is = context.getAssets().open(oldPath);
				FileOutputStream fos = new FileOutputStream(new File(newPath));
				byte[] buffer = new byte[1024];
				int byteCount = 0;
				while ((byteCount = is.read(buffer)) != -1) {// 循环从输入流读取 buffer字节
					fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
				}
				fos.flush();// 刷新缓冲区
				is.close();
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
		DataResult ret = DataResult.DR_NORMAL_DATA;
		Log.i(getRequestTag(), "roadid" + response.toString());
		// Only responses whose request carried index 1 are parsed.
		int index = request.getRequestParams().getInt("index");
		// Only in this case are the loading dialog dismissed, the pull-down indicator finished and
		// the update label refreshed; other responses keep the default result.
		if (index == 1) {

			if (loaddialog != null) {
				if (loaddialog.isShowing()) {
					loaddialog.dismiss();
				}
			}
			ret = processInfo(request, response);
			pulllistview.onPullDownRefreshComplete();
			setLastUpdateTime();
		}

		return ret;

	}

	private DataResult processInfo(OBHttpRequest request, OBHttpResponse response) {
		DataResult ret = DataResult.DR_NORMAL_DATA;
		try {
			// The ResponseMsg field holds JSON as text, so it is parsed a second time here.
			JSONObject responseBody = new JSONObject(response.getResponseData().getString("ResponseMsg"));

			Log.e(getRequestTag(), responseBody.toString());
			// The key is found by a text search over the whole body; when it is absent the result
			// is an empty record.
			if (responseBody.toString().contains("vpscarlist")) {

				JSONArray jsonArray = responseBody.getJSONArray("vpscarlist");
				if (jsonArray == null) {
					mListView.setAdapter(null);
					return DataResult.DR_EMPTY_DATA_RECORD;
				}

				if (spdatas == null) {
					spdatas = new ArrayList<Object>();
				} else {
					// A reply for page 1 replaces the old vehicles; for later pages new ones are
					// appended.
					if (currentPage <= 1) {
						spdatas.clear();
					}
				}

				double maxlat = -90;
				double minlat = 90;
				double maxlng = -180;
				double minlng = 180;
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.get(i);

					String NumLongitude = obj.getString("NumLongitude");
					String NumLatitude = obj.getString("NumLatitude");
					JSONObject itemObject = jsonArray.getJSONObject(i);
					// Both coordinate strings must be non-empty and must not start with "0"; e.g.
					// "0.0" or "0" is skipped while "104.1" is kept.
					if (!TextUtils.isEmpty(NumLongitude) & !TextUtils.isEmpty(NumLatitude)
							& !NumLatitude.startsWith("0") & !NumLongitude.startsWith("0")) {

						double longitude = Double.parseDouble(NumLongitude);
						double latitude = Double.parseDouble(NumLatitude);

						// Only longitudes strictly between 70 and 140 are kept; e.g. 104.1 passes
						// and 150 is dropped, and latitude has no range check.
						if (longitude > 70 & longitude < 140) {
							maxlng = maxlng > longitude ? maxlng : longitude;
							maxlat = maxlat > latitude ? maxlat : latitude;

							minlng = minlng < longitude ? minlng : longitude;
							minlat = minlat < latitude ? minlat : latitude;

							// obj and itemObject are the same array element read twice, so both
							// reads of videortsp give the same value.
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("number", itemObject.getString("number"));
							map.put("state", itemObject.getString("state"));
							map.put("videortsp", itemObject.getString("videortsp"));
							map.put("id", obj.getString("id"));
							map.put("NumLongitude", NumLongitude);
							map.put("NumLatitude", NumLatitude);
							map.put("PubOrg", obj.getString("PubOrg"));
							map.put("StartLocation", obj.getString("StartLocation"));
							map.put("videortsp", obj.getString("videortsp"));
							map.put("rpi_code", obj.getString("rpi_code"));

							spdatas.add(map);
						}
					}

				}
				mListView.setVisibility(View.VISIBLE);
				// Shows the list and copies the current page of the new data into the adapter's
				// list.
				refreshScreenData();
			} else {
				// Only page 1 clears the list; a later page keeps rows already shown.
				if (currentPage <= 1) {
					mListView.setAdapter(null);
				}
				return DataResult.DR_EMPTY_DATA_RECORD;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 刷新界面显示
	 */
	private void refreshScreenData() {
		boolean pullLoadEnable = true;
		// Example: page 2 with 15 vehicles copies indices 10 to 14, spdata reaches 15, and the
		// list then reports no more data.
		int pages = currentPage * 10;// 当前页数据的结束位置
		if (currentPage == 1) {
			spdata.clear();
		}
		for (int i = (currentPage - 1) * 10; (i < pages) & (i < spdatas.size()); i++) {
			spdata.add(spdatas.get(i));
		}
		if (adapter == null) {
			// The adapter is built once over spdata; later calls only notify it of changes.
			adapter = new MaintainCplistAdapter(HighwayApplication.getInstance(), getActivity(), spdata);
			mListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// Loading more is turned off once every vehicle in spdatas is shown.
		if (adapter == null || spdata.size() >= spdatas.size()) {
			pullLoadEnable = false;
		}
		pulllistview.setHasMoreData(pullLoadEnable);
	}

	@Override
	public void onResume() {
		super.onResume();
		// MapView needs these lifecycle calls forwarded to it.
		mapView.onResume();
		if (mSensorHelper != null) {
			mSensorHelper.registerSensorListener();
		} else {
			// onPause discards the helper, so each resume after a pause creates a new one and
			// attaches the location marker if it already exists.
			mSensorHelper = new SensorEventHelper(getActivity());
			if (mSensorHelper != null) {
				mSensorHelper.registerSensorListener();
				if (mSensorHelper.getCurrentMarker() == null) {
					if (mLocMarker != null) {
						mSensorHelper.setmMarker3d(mLocMarker);
					}
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		if (mSensorHelper != null) {
			mSensorHelper.unRegisterSensorListener();
			// Detaching the marker and dropping the helper stops sensor updates while paused.
			mSensorHelper.setCurrentMarker(null);
			mSensorHelper = null;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the MapView save its own state with the fragment's.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the map, and the sensor helper if it still exists.
		mapView.onDestroy();

		if (mSensorHelper != null) {
			mSensorHelper.unRegisterSensorListener();
			mSensorHelper.setCurrentMarker(null);
			mSensorHelper = null;
		}

	}

}
