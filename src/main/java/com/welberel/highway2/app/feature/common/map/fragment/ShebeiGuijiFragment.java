/*
 * Lists a device's trips over a date range and plays back a chosen trip on an AMap map.
 * initContent fixes the device code and date range, sends request 1 for the trip list and shows a
 * loading dialog. ParserAndProcessData fills datelist for the side list. Tapping an entry sends
 * request 2 for that trip's GPS points, which are stored in coolist and passed to guijimove to
 * draw the line and run a moving car marker. The ismapshow flag is shared by map taps and
 * guijimove to toggle the side panel.
 */
package com.welberel.highway2.app.feature.common.map.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.fragment.OBhttpNewFragment;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.datepick.DateTimePickDialogUtil;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.map.adapter.GuijiDateItemAdapter;
import com.welberel.highway2.app.feature.common.map.bo.CoordinatesStake;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.gps.PositionUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设备轨迹
 * 
 */
public class ShebeiGuijiFragment extends OBhttpNewFragment {
	private AMap aMap;
	/**
	 * Shown while the trip list loads and dismissed at the start of every response; it is
	 * registered with the provider and the request tag through setcanclHttpPost.
	 */
	private LoadingDialog loaddialog;

	ListView lv_guiji;
	private BaseAdapter adapter;
	Button btn_menu;
	TextView tv_nodata;
	private TextView tv_title, btn_up, search_btn;
	MapView mapView;
	Bundle savedInstanceState;
	int currentPage = 1;
	private List<Object> spdatas = new ArrayList<Object>();
	private List<Object> spdata = new ArrayList<Object>();
	private List<CoordinatesStake> latlngsList = new ArrayList<CoordinatesStake>();

	private LatLngBounds bounds;
	private LatLngBounds.Builder builder;
	LinearLayout layout_shebei;
	private List<LatLng> latlngslist;
	private List<Object> roadlist;
	/**
	 * Starts false and is flipped by each toggle, so false means the next toggle hides the panel
	 * and true means it shows it.
	 */
	boolean ismapshow;
	EditText et_start_time, et_end_time;
	String organid;
	DateTimePickDialogUtil dateTimePicKDialog;
	ListView mListView;
	/**
	 * Trip entries from request 1 as JSONObjects, refilled in place on each response and read by
	 * position in the list click listener.
	 */
	private List<Object> datelist = new ArrayList<Object>();
	/**
	 * Track points from request 2, read by guijimove.
	 */
	List<CoordinatesStake> coolist=new ArrayList<CoordinatesStake>();
	EditText et_sousuo;
	private String vi_code = "";

	@Override
	protected void initContent() {
		// Arguments override the constructor values: with "carnumber", the code is replaced and
		// the range runs from the first of the current month to today, so on the 17th it spans the
		// 1st to the 17th.
		if (this.getArguments() != null
				&& this.getArguments().containsKey("carnumber")) {
			vi_code = this.getArguments().getString("carnumber"); // 设备编号
			Calendar c = Calendar.getInstance();
			c.add(Calendar.MONTH, 0);
			c.set(Calendar.DAY_OF_MONTH, 1);// 设置为1号,当前日期既为本月第一天
			startdate = Constants.zDateFormat.format(c.getTime());
			enddata = Constants.zDateFormat.format(new Date());
		}
		loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1,
				basicActivity);
		loaddialog.setcanclHttpPost(
				(OBHttpCommProvider) getOBHttpCommProvider(),
				getRequestTag());
		lv_guiji=(ListView) findViewByID(R.id.lv_guiji_date);
		layout_shebei = (LinearLayout) findViewByID(R.id.layout_shebei);
		mapView = (MapView) findViewByID(R.id.map);
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		init();// 初始化地图
		btn_up = (TextView) findViewByID(R.id.btn_up);
		tv_title = (TextView) findViewByID(R.id.tv_title);
		btn_menu = (Button) findViewByID(R.id.btn_menu);
		btn_up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
		tv_nodata = (TextView) findViewByID(R.id.tv_nodata);
		tv_title.setText("轨迹展示");

		btn_menu.setBackgroundColor(getActivity().getResources().getColor(
				R.color.top_bg));
		// Each map tap toggles the side panel in the same way guijimove does.
		aMap.setOnMapClickListener(new AMap.OnMapClickListener() {

			// 显示隐藏左边的设备列表
			@Override
			public void onMapClick(LatLng latLng) {
					if (ismapshow) {
						layout_shebei.setVisibility(View.VISIBLE);
						ismapshow = !ismapshow;
					}else{
						layout_shebei.setVisibility(View.GONE);
						ismapshow = !ismapshow;
					}
			}
		});
		// Request 1 asks for the trip list, joining with "&" the URL-encoded device code, the
		// start and end dates, and the fixed values 1, 100 and 0.
		sendObHttpRequestget(
				(OBHttpCommProvider) getOBHttpCommProvider(),
				1,
				ServerInfo.Server_cims_getvpslshisinfo
						+ GlobalData.getInstance().toURLEncoded(vi_code)
						+ "&" + startdate + "&"+enddata                                      
						+ "&" + "1" + "&" + "100" + "&" + "0",
				getRequestTag());
		// The dialog stays up until ParserAndProcessData dismisses it.
		if (!loaddialog.isShowing()) {
			loaddialog.show();
		}

	}

	

	public ShebeiGuijiFragment() {
		super(R.layout.shebei_guiji_layout, null);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleBarVisibility(false);

	}

	String startdate;
	String enddata;

	/**
	 * Sets the same current-month range that initContent uses for the "carnumber" argument.
	 */
	public ShebeiGuijiFragment(String vi_code) {
		super(R.layout.shebei_guiji_layout, null);
		this.vi_code = vi_code;
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, 0);
		c.set(Calendar.DAY_OF_MONTH, 1);// 设置为1号,当前日期既为本月第一天
		startdate = Constants.zDateFormat.format(c.getTime());
		enddata = Constants.zDateFormat.format(new Date());
	}
	/**
	 * Only this constructor takes enddata as a parameter.
	 */
	public ShebeiGuijiFragment(String vi_code,String startdate,String enddata) {
		super(R.layout.shebei_guiji_layout, null);
		this.vi_code = vi_code;
		this.startdate=startdate; 
		this.enddata=enddata; 
	}

	/**
	 * The map is fetched only once, right after mapView.onCreate, which the map view needs first.
	 */
	private void init() {
		if (aMap == null) {
			aMap = mapView.getMap();
			mapView.setSelected(true);
		}
	}

	/**
	 * Draws all of coolist as one line and plays a car marker along it; clear runs first and
	 * removes the earlier line and marker, so only the selected trip is shown.
	 */
	public void guijimove() {
		aMap.clear();
		// 切换设备列表的显示
		if (ismapshow) {
			layout_shebei.setVisibility(View.VISIBLE);
			ismapshow = !ismapshow;
		}else{
			layout_shebei.setVisibility(View.GONE);
			ismapshow = !ismapshow;
		}

		builder = new LatLngBounds.Builder();
		latlngslist = new ArrayList<LatLng>();
		roadlist = GlobalData.getInstance().getAllRoad(getActivity());
		PolylineOptions polylineOptions = new PolylineOptions();
		polylineOptions.width(14f); // 宽度
		polylineOptions.color(Color.argb(100, 36, 152, 230)); // 颜色
		// Each coordinate string is parsed here; an empty string from a missing field throws
		// NumberFormatException, which the caller's catch turns into an invalid-data result.
		for (CoordinatesStake citem : coolist) {
			Gps gps = PositionUtil.gps84_To_Gcj02(
					Double.parseDouble(citem.getNumLatitude()),
					Double.parseDouble(citem.getNumLongitude()));
			LatLng item = new LatLng(gps.getWgLat(), gps.getWgLon());
			builder.include(item);
			latlngslist.add(item);
			polylineOptions.add(item);
		}

		aMap.addPolyline(polylineOptions);

		bounds = builder.build();

		// Fits the camera to all points with 9 pixels of padding.
		aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 9));

		List<LatLng> points = latlngslist;
		// The marker is created only when the trip has points.
		if (points.size() > 0) {
			final SmoothMoveMarker smoothMarker = new SmoothMoveMarker(aMap);
			// 设置滑动的图标
			smoothMarker.setDescriptor(BitmapDescriptorFactory
					.fromResource(R.drawable.icon_car));

			// The point nearest the first point is replaced by it, and the marker path runs from
			// that index to the end; subList is a view backed by latlngslist.
			LatLng drivePoint = points.get(0);
			Pair<Integer, LatLng> pair = SpatialRelationUtil
					.calShortestDistancePoint(points, drivePoint);
			points.set(pair.first, drivePoint);
			List<LatLng> subList = points.subList(pair.first, points.size());
			// 设置滑动的轨迹左边点
			smoothMarker.setPoints(subList);
			// 设置滑动的总时间
			smoothMarker.setTotalDuration(40);
			// 开始滑动
			smoothMarker.startSmoothMove();
		}
	}

	// 格式化时间，为0时返回空串
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return Constants.zDateFormat.format(new Date(time));
	}

	// 初始化显示坐标范围地图
	private void initMapLatlng() {
		builder = new LatLngBounds.Builder();
		PolylineOptions polylineOptions = new PolylineOptions();
		polylineOptions.width(14f);
		polylineOptions.color(Color.argb(100, 36, 152, 230));
		for (CoordinatesStake citem : latlngsList) {
			Gps gps = PositionUtil.gps84_To_Gcj02(
					Double.parseDouble(citem.getNumLatitude()),
					Double.parseDouble(citem.getNumLongitude()));
			LatLng item = new LatLng(gps.getWgLat(), gps.getWgLon());
			builder.include(item);
			polylineOptions.add(item);
		}
		aMap.addPolyline(polylineOptions);
		bounds = builder.build();
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 9));
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult resultDt = DataResult.DR_NORMAL_DATA;
		// The index selects the handler: case 1 parses the trip list and case 2 parses the GPS
		// points of one trip.
		int index = request.getRequestParams().getInt("index");
		Log.e(getRequestTag(), "ParserAndProcessData" + index + request.getTag());
		// Dismissed before parsing so that the dialog closes even when parsing fails.
		if(loaddialog.isShowing()){
			loaddialog.dismiss();
		}  
		switch (index) {
		case 1: {
			try {
				JSONObject result = new JSONObject(response.getResponseData()
						.getString("ResponseMsg"));
				// The no-data text is shown first and hidden only after a "result" array is found,
				// so a missing array or a parse error leaves it visible.
				tv_nodata.setVisibility(View.VISIBLE);
					// This looks for the text "result" anywhere in the serialized object, not only
					// as a key; getJSONArray below throws when the value is not an array, which
					// gives DR_INVALID_DATA_FRORMAT.
					if (!result.toString().contains("result")) {
						return DataResult.DR_EMPTY_DATA_RECORD;
					}
					JSONArray jsonArry2 = result.getJSONArray("result");
					if (null == jsonArry2) {
						return DataResult.DR_EMPTY_DATA_RECORD;
					}
					// datelist is cleared and refilled rather than replaced, so the adapter built
					// on it and the click listener keep using the same list.
					if(datelist!=null){
						datelist.clear();;
					}
					tv_nodata.setVisibility(View.GONE);
					for (int i = 0; i < jsonArry2.length(); i++) {
						JSONObject jsondata = jsonArry2.getJSONObject(i);
						datelist.add(jsondata);
					}
					// The adapter and click listener are created once, on the first response;
					// later responses only notify the adapter.
					if(adapter != null){
						adapter.notifyDataSetChanged();
					}else{
						adapter = new GuijiDateItemAdapter(HighwayApplication.getInstance(), basicActivity, datelist);
						lv_guiji.setAdapter(adapter);
						lv_guiji.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
								Log.e(getRequestTag(), "onItemClick"+position);
								JSONObject item = (JSONObject) datelist.get(position);
								try {
									// optLong gives 0 for a missing starttime, while a missing
									// "endinfo" throws and is caught below, so no request is sent.
									Long starttime=item.optLong("starttime");
									JSONObject jsondata = item.getJSONObject("endinfo");
									Long endtime = jsondata.optLong("endtime");
									if (loaddialog.isShowing()) {
										loaddialog.dismiss();
									}
									// Request 2 asks for the trip's GPS points between the two
									// times; DateFormat.format accepts the Long values as
									// millisecond times, and no loading dialog is shown for it.
									sendObHttpRequestget(
											(OBHttpCommProvider) getOBHttpCommProvider(),
											2,
											ServerInfo.Server_cims_getvpslshisgpsinfo
													+ GlobalData.getInstance().toURLEncoded(vi_code)
													+ "&" + Constants.zDateFormat.format(starttime) + "&"+ Constants.zDateFormat.format(endtime),
											getRequestTag());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
			} catch (Exception exp) {
				exp.printStackTrace();
				resultDt = DataResult.DR_INVALID_DATA_FRORMAT;
			}
			break;
		}
		case 2: {
			try {
				JSONObject result = new JSONObject(response.getResponseData()
						.getString("ResponseMsg"));
				// A missing "result" makes getJSONArray throw, so that case ends in the catch
				// below with DR_INVALID_DATA_FRORMAT.
				JSONArray jsonArray = result.getJSONArray("result");
				if (jsonArray == null) {
					resultDt = DataResult.DR_EMPTY_DATA_RECORD;
				} else {
					if(coolist!=null){
						coolist.clear();;
					}
					 
					coolist.clear();
					// optString turns missing coordinate fields into empty strings; these are
					// stored as they are and parsed only in guijimove.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonitem = jsonArray.getJSONObject(i);
						CoordinatesStake stake = new CoordinatesStake();
						stake.setNumLongitude(jsonitem.optString("vg_longitude"));
						stake.setNumLatitude(jsonitem.optString("vg_latitude"));
						coolist.add(stake);
					}
					// guijimove runs inside this try, so a parse error while drawing is also
					// reported as invalid data, after coolist has been filled.
					guijimove();
				}
			} catch (Exception exp) {
				exp.printStackTrace();
				resultDt = DataResult.DR_INVALID_DATA_FRORMAT;
			}
			break;
		}
		}
		return resultDt;
	}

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
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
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
		// Fixed tag shared by both requests, the loading dialog and the log lines.
		return "ShebeiGuijiFragment";
	}
}
