/*
 * Shows a map with the device's position and, while querying is switched on, looks up the road the
 * device is on from its GPS position and shows the road name, stake number and direction. There
 * are two separate location paths: the map's position marker is fed by network updates through
 * activate, and the road lookup is fed by system GPS updates through locationListener, which
 * getPathNetWork turns into a server request. setParentFragment must be called before
 * prepareInitial, because init and the location code read the parent fragment's saved state and
 * activity. onDestroyFragment stops both kinds of update and then destroys the map view.
 */
package com.welberel.highway2.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.util.JsonUtils;
import com.welberel.highway2.fragment.BaseFragment;
import com.welberel.highway2.fragment.ToolsFragment;
import com.welberel.highway2.network.ApiClient;
import com.welberel.highway2.network.CustomStringJSONRequest;
import com.welberel.highway2.workspace.OnInitialContentViewListener;

import java.util.HashMap;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class ToolsNetWorkPathScreen extends LinearLayout implements
		OnInitialContentViewListener, ToolsFragment.FragmentListener, LocationSource,
		AMapLocationListener {

	private Context mContext = null;

	private AMap aMap;
	private MapView map;
	/**
	 * Set by activate and cleared by deactivate; while it is non-null, every fix is forwarded to
	 * the map's location layer.
	 */
	private com.amap.api.maps2d.LocationSource.OnLocationChangedListener mListener;
	/**
	 * Created lazily in activate, so repeated activate calls register for updates only once;
	 * deactivate sets it back to null so it can be recreated.
	 */
	private LocationManagerProxy mAMapLocationManager;
	/**
	 * Stays null until Start is first pressed and getLocation runs, which is why onDestroyFragment
	 * checks it first.
	 */
	LocationManager locationManager;
	/**
	 * The button's label is the on/off state: "开始" (Start) means idle, and any other label means
	 * GPS querying is running.
	 */
	private Button start_stop;// 查询点击按钮

	private BaseFragment mParentFragment;

	private TextView PathName;
	private TextView PileNo;
	private TextView Direction;

	public ToolsNetWorkPathScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * Entry point called by the container; mParentFragment must already be set, since init reads
	 * its saved instance state.
	 */
	public void prepareInitial(String initDisplayText) {
		init();
	}

	@Override
	public void initialContentView() {

	}

	private void init() {
		// 地图
		map = (MapView) findViewById(R.id.map);
		// The MapView must receive onCreate, with the fragment's saved state, before getMap is
		// called on it.
		map.onCreate(mParentFragment.getSavedInstanceState());
		aMapInitialization();

		start_stop = (Button) findViewById(R.id.start_stop);
		start_stop.setOnClickListener(new myOnclickListener());

		// 查询结果显示控件
		PathName = (TextView) findViewById(R.id.PathName);
		PileNo = (TextView) findViewById(R.id.PileNo);
		Direction = (TextView) findViewById(R.id.Direction);

	}

	/**
	 * 地图初始化
	 */
	private void aMapInitialization() {
		// This guard keeps map setup from running a second time if init is called again.
		if (aMap == null) {
			aMap = map.getMap();
			setUpMap();
		}
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		// Registering this screen as the location source makes the map call activate when the
		// my-location layer is enabled, which starts network location updates.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
	}

	/**
	 * 获取经纬度
	 */
	private void getLocation() {

		// 获取地理位置管理器
		locationManager = (LocationManager) mParentFragment.getActivity()
				.getSystemService(Context.LOCATION_SERVICE);

		// 进行GPS的监听

		locationManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER, 3000, 10, locationListener);

		// 获取当前位置,通过GPS定位到的
		Location location = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		// Using the cached GPS fix gives an immediate lookup before the first update arrives; when
		// GPS has no cached fix, the lookup waits for locationListener.
		if (location != null) {
			updateToNewLocation(location);
		}

	}

	/**
	 * 定义一个位置切换函数
	 */
	private void updateToNewLocation(Location location) {
		// Location 为空时提示定位失败
		if (location != null) {
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();

			// 获取经纬度，查询路名
			getPathNetWork(longitude, latitude);

		} else {
			// A missing fix shows a toast and sets the button label back to Start.
			Toast.makeText(mContext, "未获取到定位信息", Toast.LENGTH_SHORT).show();
			start_stop.setText("开始");
		}
	}

	/**
	 * GPS监听器
	 */
	private LocationListener locationListener = new LocationListener() {

		// 刷新位置
		@Override
		public void onLocationChanged(Location location) {

			// 当GPS定位信息发生变化时，更新位置
			double longitude = location.getLongitude();
			// Each GPS update triggers a new server lookup; updates come at most every 3000 ms and
			// only after 10 m of movement.
			double latitude = location.getLatitude();

			// 获取经纬度，查询路名
			getPathNetWork(longitude, latitude);

		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

	};

	// 检查GPS是否开启
	private boolean GPSIsOpen() {
		boolean isOpen;
		LocationManager alm = (LocationManager) mParentFragment.getActivity()
				.getSystemService(Context.LOCATION_SERVICE);
		// The GPS provider is checked only to decide whether the button may toggle; a toast is
		// shown in both cases.
		if (!alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
			Toast.makeText(mContext, "请开启GPS！", Toast.LENGTH_SHORT).show();
			isOpen = false;
		} else {
			Toast.makeText(mContext, "GPS模块正常", Toast.LENGTH_SHORT).show();
			isOpen = true;
		}
		return isOpen;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onPauseFragment() {

	}

	@Override
	public void onDestroyFragment() {
		// Stops GPS updates only if Start was ever pressed, then stops the map's network updates
		// before the MapView itself is destroyed.
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
		}
		deactivate();
		if (map != null) {
			map.onDestroy();
		}
	}

	/**
	 * Handles the start/stop button by comparing its current label to decide which way to toggle.
	 */
	class myOnclickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.start_stop:

				// When GPS is off, only the toast appears and the button keeps its current state.
				if (GPSIsOpen() == true) {
					String msg = start_stop.getText() + "";
					// For example, a label of "开始" becomes "停止" in red and GPS updates start;
					// pressing again sets "开始" in white and removes the updates.
					if ("开始".equals(msg)) {

						start_stop.setText("停止");
						start_stop.setTextColor(Color.RED);
						// 获取监听，进行查询
						getLocation();
					} else {
						start_stop.setText("开始");
						start_stop.setTextColor(Color.WHITE);

						// 停止GPS监听
						locationManager.removeUpdates(locationListener);
					}
				}
				break;
			}
		}
	}

	public void setParentFragment(BaseFragment f) {
		mParentFragment = f;
	}

	/**
	 * 路名接口
	 * 
	 * @param jd
	 * @param wd
	 */
	private void getPathNetWork(final double jd, final double wd) {
		// This local HashMap hides the MapView field of the same name inside this method.
		HashMap<String, String> map = new HashMap<String, String>();
		// jd is the longitude and wd the latitude, matching the callers' argument order; each is
		// sent as text, for example 116.4 becomes "116.4".
		map.put("jd", jd + "");
		map.put("wd", wd + "");
		String jsonString_start = JsonUtils.toJson(map);
		// The request body is the JSON text encoded as Base64.
		String test = JsonUtils.toBase64(jsonString_start);
		Log.e("", test);

		CustomStringJSONRequest jsObjRequest = new CustomStringJSONRequest(
				ServerInfo.SERVER_LOCATION_QUERY_JDWD,

				test, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);

							Log.e("", jsonObject.toString());

							
							// The reply must hold a "Road" object with Stake, RoadDirection and
							// RoadName; a missing key throws, and the catch below leaves the text
							// views as they were.
							JSONObject	 Road = jsonObject.getJSONObject("Road");
							String stake = Road.getString("Stake");

							String Direction = Road.getString("RoadDirection");
							String RoadName = Road.getString("RoadName");
							
							
							
							// 赋值
							PathName.setText(RoadName);
							// Stake is parsed as a float and formatted as a milestone number; a
							// non-numeric stake throws after PathName has already been updated.
							PileNo.setText(Converter.FloatToMilestoneNo(Float
									.parseFloat(stake)));
							// Qualified with the class name because the local String Direction
							// hides the TextView field.
							ToolsNetWorkPathScreen.this.Direction
									.setText(Direction);

						} catch (Exception e) {
							e.printStackTrace();
						}

						System.out.println("====>" + response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(mParentFragment.getActivity(), "网络异常,请稍后再试...",
								0).show();

						System.out.println("异常" + error.getMessage());
					}
				});
		// The request is queued through the shared ApiClient with this view as its owner.
		ApiClient.getInstance().addRequest(this, jsObjRequest);
	}

	/**
	 * Forwards plain Location callbacks to the map marker as well, using the same null checks as
	 * the AMapLocation overload.
	 */
	@Override
	public void onLocationChanged(Location location) {
		if (mListener != null && location != null) {
			mListener.onLocationChanged(location);// 显示系统小箭头
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(mParentFragment.getActivity());
			// Network location mode, with a minimum interval of 2000 ms and a minimum distance of
			// 10 m.
			mAMapLocationManager.requestLocationUpdates(
					LocationProviderProxy.AMapNetwork, 2000, 10, this);// 这里使用网络定位模式，最小间隔2000ms，距离10m
		}
	}

	@Override
	public void deactivate() {
		mListener = null;

		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			// Unregisters this listener and then destroys the proxy; the field is nulled
			// afterwards so the next activate builds a new one.
			mAMapLocationManager.destory();
		}
		mAMapLocationManager = null;
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// Passes each network fix to the map so it can draw the position marker.
		if (mListener != null && aLocation != null) {
			mListener.onLocationChanged(aLocation);// 显示系统小箭头
		}
	}

}
