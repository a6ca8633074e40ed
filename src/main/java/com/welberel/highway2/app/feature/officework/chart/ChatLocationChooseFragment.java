/*
 * Map screen that works in two modes chosen by the constructor. With no point given, it tracks the
 * device location and lets the user send it; with a point given, it only shows that point and
 * hides the send button. setUpMap picks the mode once the AMap instance exists; in send mode it
 * installs locationSource, whose activate starts the AMapLocationClient that feeds
 * locationListener. The listener places one marker on the first fix, moves it on later fixes, and
 * keeps the latest fix in mCurrentLocation, which the send button passes to chatSendResult. The
 * map view's lifecycle is forwarded by hand from the fragment's create, resume, pause and destroy
 * steps.
 */
package com.welberel.highway2.app.feature.officework.chart;

import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.util.charUtil.ChatSendResult;
import com.welberel.highway2.app.util.gps.PositionUtil;

/**
 * 选择位置
 */
public class ChatLocationChooseFragment extends OBHttpCommFragement {
	private MapView mapView;
	private ImageView iv_back;
	/**
	 * Stays true only when the constructor receives a null point.
	 */
	private boolean isSendLocation = true;
	private Button btn_location_send;
	View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			int i = view.getId();
			switch (i) {
			case R.id.iv_back:
				back();
				break;
			case R.id.btn_location_send:
				// Tapping send before the first fix arrives does nothing and keeps the screen
				// open.
				if (mCurrentLocation == null) {
					break;
				}
				// mCurrentLocation normally holds coordinates that went through
				// PositionUtil.gcj_To_Gps84 in the listener, so the sent point is in that
				// converted form.
				LatLng desLng2 = new LatLng(mCurrentLocation.getLatitude(),
						mCurrentLocation.getLongitude());
				chatSendResult.OnsendLocation(desLng2, "");
				back();
				break;
			default:
				break;
			}

		}
	};
	private ChatSendResult chatSendResult;
	private LatLng latLng;
	/**
	 * Kept from onActivityCreated so the MapView can be given it in its onCreate.
	 */
	private Bundle savedInstanceState;

	/**
	 * 发送生成
	 */
	public ChatLocationChooseFragment(ChatSendResult chatSendResult,
			LatLng latLng) {
		super(R.layout.tl_gaodemap, null);
		this.chatSendResult = chatSendResult;
		if (latLng != null) {
			this.latLng = latLng;
			isSendLocation = false;
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		setTitleBarVisibility(false);
	}

	@Override
	protected void initContent() {
		super.initContent();
		iv_back = (ImageView) findViewByID(R.id.iv_back);
		iv_back.setOnClickListener(onClickListener);
		btn_location_send = (Button) findViewByID(R.id.btn_location_send);
		btn_location_send.setOnClickListener(onClickListener);
		mapView = (MapView) findViewByID(R.id.bmapView);
		mapView.onCreate(savedInstanceState);
		if (!isSendLocation) {
			btn_location_send.setVisibility(View.GONE);
		}

		// 初始化地图

		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					ServerInfo.centerlatitude, ServerInfo.centerlngtitude), 10));
			setUpMap();
		}
	}

	private AMapLocationClient aMapLocationClient;
	/**
	 * 当前定位到的位置
	 */
	private Location mCurrentLocation;
	/**
	 * 地图
	 */
	private AMap aMap;

	private void setUpMap() {
		Log.e(getRequestTag(), "setUpMap");

		if (isSendLocation) {
			aMap.setLocationSource(locationSource);// 设置定位监听
			aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
			aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		} else {

			// In view mode the received point goes through PositionUtil.gps84_To_Gcj02 before
			// display, the opposite direction of the conversion applied to points that are sent.
			Gps gps2 = PositionUtil
					.gps84_To_Gcj02(latLng.latitude, latLng.longitude);
			LatLng desLng = new LatLng(gps2.getWgLat(), gps2.getWgLon());
			addMarker(desLng);
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(desLng, 13));

		}
	}

	private LocationSource locationSource = new LocationSource() {

		@Override
		public void activate(OnLocationChangedListener onLocationChangedListener) {
			Log.e(getRequestTag(), "activate");
			mListener = onLocationChangedListener;
			// The client is created only once; deactivate nulls it, so a later activate starts a
			// fresh one.
			if (aMapLocationClient == null) {
				aMapLocationClient = getAMapLocationClient(locationListener,
						3000);
				aMapLocationClient.setLocationListener(locationListener);
				aMapLocationClient.startLocation();// 发起定位
			}
		}

		@Override
		public void deactivate() {
			Log.e(getRequestTag(), "deactivate");
			mListener = null;
			if (aMapLocationClient != null) {
				aMapLocationClient.stopLocation();
				aMapLocationClient.onDestroy();
				aMapLocationClient = null;
			}
		}
	};
	private LocationSource.OnLocationChangedListener mListener;
	AMapLocationListener locationListener = new AMapLocationListener() {

		@Override
		public void onLocationChanged(AMapLocation location) {
			if (location != null) {
				if (mListener != null && location != null) {
					LatLng desLng = new LatLng(location.getLatitude(),
							location.getLongitude());
					// The first fix creates the marker and centers the camera at zoom 13; later
					// fixes only move the marker and leave the camera where the user put it.
					if (!mFirstFix) {
						mFirstFix = true;
						addMarker(desLng);
						aMap.moveCamera(CameraUpdateFactory
								.newLatLngZoom(desLng, 13));
					} else {
						mLocMarker.setPosition(desLng);
					}
				}

				// mCurrentLocation is the fix object itself, so the converted values below
				// overwrite that object's coordinates.
				mCurrentLocation = location;
				// 高德坐标转换为WGS84坐标
				Gps gps = PositionUtil.gcj_To_Gps84(location.getLatitude(),
						location.getLongitude());

				// The converted values are used only when both are positive; otherwise
				// mCurrentLocation keeps the raw coordinates of the fix.
				if (gps.getWgLat() > 0 && gps.getWgLon() > 0) {
					mCurrentLocation.setLatitude(gps.getWgLat());
					mCurrentLocation.setLongitude(gps.getWgLon());
				}
			}

		}
	};

	private boolean mFirstFix = false;
	/**
	 * 定位位置发生标记
	 */
	private Marker mLocMarker;
	@Override
	public void onResume() {

		super.onResume();
		Log.e(getRequestTag(), "onResume");
		if (mapView != null) {
			Log.e(getRequestTag(), "map!=null");
			mapView.onResume();
			if (aMap == null) {
				Log.e(getRequestTag(), "aMap=null");
				aMap = mapView.getMap();
				setUpMap();
			}
		} else {
			// Fallback when mapView was not set in initContent: the view is looked up by R.id.map
			// and created here instead.
			mapView = (MapView) findViewByID(R.id.map);
			mapView.onCreate(savedInstanceState);
			if (aMap == null) {
				aMap = mapView.getMap();
				setUpMap();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.e(getRequestTag(), "onPause");
		mapView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e(getRequestTag(), "onDestroy");
		// Releases the location client and the map view when the fragment is destroyed.
		locationSource.deactivate();
		if (mapView != null) {
			mapView.onDestroy();
		}
	}

	/**
	 * 给定位位置添加定位图片
	 * 
	 * @param latLng
	 */
	private void addMarker(LatLng latLng) {
		// At most one marker exists; later calls return at once, and moving it is done through
		// mLocMarker.setPosition.
		if (mLocMarker != null) {
			return;
		}
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.icon_openmap_mark));
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.icon(bitmap);
		// 设置锚点
		markerOptions.anchor(0.5f, 0.5f);
		markerOptions.position(latLng);
		mLocMarker = aMap.addMarker(markerOptions);
		mLocMarker.setTitle("我的位置");
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		return null;
	}

	@Override
	public String getRequestTag() {
		return ChatLocationChooseFragment.class.getSimpleName();
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

}
