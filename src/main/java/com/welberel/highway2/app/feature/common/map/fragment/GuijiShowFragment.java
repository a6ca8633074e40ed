/*
 * Shows a recorded vehicle track on an AMap map and animates a car icon along it. The track
 * arrives as a list of maps through the constructor, and readLatLngs turns it into map points.
 * Those points are read twice: once to draw the polyline and once to drive the moving marker.
 * initContent creates the map and calls setLine, which must draw the line before starting the
 * move, because startMove stops with a toast when no polyline exists. While the marker moves, a
 * listener writes the remaining distance into the title of an info window that is built lazily and
 * shared through fields.
 */
package com.welberel.highway2.app.feature.common.map.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.MapObhttpFragment;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.util.gps.PositionUtil;
import com.welberel.highway2.app.util.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class GuijiShowFragment extends MapObhttpFragment {
	private TextureMapView mapView;
	private AMap aMap;
	/**
	 * Built once by getInfoWindowView and kept so the move listener can update title; it stays
	 * null until the map first asks for the info window.
	 */
	LinearLayout infoWindowLayout;
	TextView title;
	TextView snippet;
	/**
	 * Set by addPolylineInPlayGround; startMove treats null as no route drawn yet and returns
	 * early.
	 */
	private Polyline mPolyline;
	// 页面数据
	private List<HashMap<String, Object>> gjslist = new ArrayList<HashMap<String, Object>>();

	/**
	 * Both callbacks return the same cached layout, so the marker's window is always this one view
	 * with its title and snippet lines.
	 */
	AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {

		@Override
		public View getInfoWindow(Marker marker) {
			return getInfoWindowView(marker);
		}

		@Override
		public View getInfoContents(Marker marker) {
			return getInfoWindowView(marker);
		}
	};

	/**
	 * Keeps the caller's list as the track source in place of the empty default; each entry is
	 * read through its "WD" and "JD" values.
	 */
	public GuijiShowFragment(List<HashMap<String, Object>> gjslist) {
		super(R.layout.tl_show_guiji_fragment);
		this.gjslist = gjslist;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("轨迹展示");
	}

	@Override
	protected void initContent() {
		mapView = (TextureMapView) findViewById(R.id.map);

		mapView.onCreate(savedInstanceState);// 此方法必须重写

		if (aMap == null) {
			aMap = mapView.getMap();

		}
		// The track is already held in gjslist, so drawing starts as soon as the map exists, with
		// no data request.
		setLine();
	}

	// 设置线路
	public void setLine() {
		addPolylineInPlayGround();
		startMove();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);// 此方法必须重写

	}

	public void startMove() {
		 
		if (mPolyline == null) {
			ToastUtil.show(basicActivity, "请先设置路线");
			return;
		}
		// Points are read again from gjslist rather than taken from the polyline, so the marker
		// path matches the drawn line only while gjslist is unchanged between the two calls.
		List<LatLng> points = readLatLngs();
		if (points.isEmpty()) {
			return;
		}
		if (points.size() > 1) {
			// Bounds are built to include every track point. 80 is the padding in pixels.
			LatLngBounds.Builder pointsBuilder = LatLngBounds.builder();
			for (LatLng point : points) {
				pointsBuilder.include(point);
			}
			LatLngBounds bounds = pointsBuilder.build();

			aMap.animateCamera(CameraUpdateFactory
					.newLatLngBounds(bounds, 80));
		} else {
			// A single point cannot form bounds, so the camera is only centred on it.
			LatLng mCurrentLatLng = points.get(0);
			aMap.animateCamera(CameraUpdateFactory.newLatLng(mCurrentLatLng));
		}
		final SmoothMoveMarker smoothMarker = new SmoothMoveMarker(aMap);
		// 设置滑动的图标
		smoothMarker.setDescriptor(BitmapDescriptorFactory
				.fromResource(R.drawable.icon_car));
		// The point nearest the start is looked up on the track and replaced by the start point,
		// and the marker path is cut from that index to the end; subList is a view over points, so
		// the replacement shows in it.
		LatLng drivePoint = points.get(0);
		Pair<Integer, LatLng> pair = SpatialRelationUtil
				.calShortestDistancePoint(points, drivePoint);
		points.set(pair.first, drivePoint);
		List<LatLng> subList = points.subList(pair.first, points.size());
		// 设置滑动的轨迹左边点
		smoothMarker.setPoints(subList);
		// 设置滑动的总时间
		smoothMarker.setTotalDuration(40);
		// The adapter is set before showInfoWindow so that the window is built by
		// getInfoWindowView, which also creates the title used by the listener below.
		aMap.setInfoWindowAdapter(infoWindowAdapter);
		smoothMarker.getMarker().showInfoWindow();
		smoothMarker.setMoveListener(new SmoothMoveMarker.MoveListener() {

			@Override
			public void move(final double distance) {
				// The text change is posted to the UI thread because views are changed only there;
				// the int cast drops the fraction, so 1234.7 metres shows as 1234.
				basicActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (infoWindowLayout != null && title != null) {
							title.setText("距离终点还有： " + (int) distance + "米");
						}
					}
				});

			}
		});
		smoothMarker.startSmoothMove();

	}

	// 获取GPS的经度、纬度
	private List<LatLng> readLatLngs() {
		List<LatLng> points = new ArrayList<LatLng>();
		// Only entries at even indices are read: five entries give indices 0, 2 and 4, so at most
		// three points.
		for (int i = 0; i < gjslist.size(); i += 2) {
			HashMap<String, Object> item = gjslist.get(i);

			// Entries with an empty latitude or longitude are skipped; both keys must be present,
			// since toString is called on the values directly.
			if (!"".equals(item.get("WD").toString()) && !"".equals(item.get("JD").toString())) {

				Gps gps = PositionUtil
						.gps84_To_Gcj02(Double.parseDouble(item.get("WD").toString()),
								Double.parseDouble(item.get("JD").toString()));

				// A converted point with a zero latitude or longitude is dropped rather than
				// drawn.
				if (gps.getWgLat() != 0.0 && gps.getWgLon() != 0.0) {

					points.add(new LatLng(gps.getWgLat(), gps.getWgLon()));
				}
			}
		}

		return points;
	}

	/**
	 * 自定义infowinfow窗口
	 */
	private View getInfoWindowView(Marker marker) {
		// The layout is built only on the first call; later calls return the same view, with title
		// above snippet.
		if (infoWindowLayout == null) {
			infoWindowLayout = new LinearLayout(basicActivity);
			infoWindowLayout.setOrientation(LinearLayout.VERTICAL);
			title = new TextView(basicActivity);

			snippet = new TextView(basicActivity);

			title.setTextColor(Color.BLACK);

			snippet.setTextColor(Color.BLACK);

			infoWindowLayout
					.setBackgroundResource(R.drawable.infowindow_bg);
			infoWindowLayout.addView(title);
			infoWindowLayout.addView(snippet);
		}

		return infoWindowLayout;
	}

	private void addPolylineInPlayGround() {
		List<LatLng> list = readLatLngs();
		List<Integer> colorList = new ArrayList<Integer>();
		List<BitmapDescriptor> texlist = new ArrayList<BitmapDescriptor>();

		int[] colors = { Color.argb(255, 0, 255, 0), Color.argb(255, 255, 255, 0),
				Color.argb(255, 255, 0, 0) };
		BitmapDescriptor texture = BitmapDescriptorFactory
				.fromResource(R.drawable.custtexture);

		List<BitmapDescriptor> textureList = new ArrayList<BitmapDescriptor>();
		textureList.add(texture);
		List<Integer> texIndexList = new ArrayList<Integer>();
		texIndexList.add(0);
		texIndexList.add(1);
		texIndexList.add(2);

		// 分段构造
		Random random = new Random();
		for (int i = 0; i < list.size(); i++) {
			colorList.add(colors[random.nextInt(3)]);
			texlist.add(textureList.get(0));
			 
		}
		// 画线
		mPolyline = aMap.addPolyline(new PolylineOptions()
				.setCustomTexture(
						BitmapDescriptorFactory
								.fromResource(R.drawable.custtexture))
				.addAll(list).useGradient(true).width(18));
		// Same camera fit as in startMove: bounds with 80 pixels of padding for two or more
		// points, centring for one, and no camera move for none.
		if (list.size() > 1) {
			LatLngBounds.Builder listBuilder = LatLngBounds.builder();
			for (LatLng point : list) {
				listBuilder.include(point);
			}
			LatLngBounds bounds = listBuilder.build();

			aMap.animateCamera(CameraUpdateFactory
					.newLatLngBounds(bounds, 80));
		} else if (!list.isEmpty()) {
			LatLng mCurrentLatLng = list.get(0);
			aMap.animateCamera(CameraUpdateFactory
					.newLatLng(mCurrentLatLng));
		}
	}

	/**
	 * mapView is assigned in initContent, so these forwards depend on that having run first.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected int getTitleBarId() {

		return R.id.title_bar;
	}

	@Override
	public String getRequestTag() {

		return null;
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		return null;
	}
}
