/*
 * Shows a 2D AMap map of bridges, tunnels and culverts near the current milestone, together with
 * unfinished construction sites. The structures come from the local T_Sys_Structure table and the
 * sites come from the local maintenance table; a server POST adds more sites to the same map. The
 * milestone comes from the constructor, or from a milestone monitor service whose listener posts
 * MSG_STACK to mHandler, which clears the map, sends the server request and redraws the local
 * markers. All of these paths share mMilestoneInfo, aMap and one LatLngBounds builder. Tapping a
 * marker's custom info window opens a detail or construction fragment for the object stored on
 * that marker.
 */
package com.welberel.highway2.fragment.news;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.welberel.highway2.R;
import com.welberel.highway2.bo.ConstructInfo;
import com.welberel.highway2.bo.Gps;
import com.welberel.highway2.bo.MaintainDynamicInfo;
import com.welberel.highway2.bo.StructureThing;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.StructureThingAdapter;
import com.welberel.highway2.common.httpservice.OBHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.DatabaseHelper;
import com.welberel.highway2.db.RoadInfo;
import com.welberel.highway2.fragment.BridgeOftenCheckDetaileFragment;
import com.welberel.highway2.fragment.CulvertOftenCheckDetaileFragment;
import com.welberel.highway2.fragment.DialogFragmentConstruct;
import com.welberel.highway2.fragment.OBHttpCommFragement;
import com.welberel.highway2.fragment.TunnelOftenCheckDetaileFragment;
import com.welberel.highway2.service.IRequestResultListener;
import com.welberel.highway2.service.MilestoneInfo;
import com.welberel.highway2.service.MilestoneMonitorServiceProvider;
import com.welberel.highway2.util.gps.PositionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's ValidFragment check is suppressed because the only constructor takes a MilestoneInfo
 * argument.
 */
@SuppressLint("ValidFragment")
public class MapRoadCheckFragment extends OBHttpCommFragement implements
		LocationSource, AMapLocationListener,
		AMap.OnInfoWindowClickListener,
		AMap.InfoWindowAdapter {

	/**
	 * While true, onResume binds the milestone monitor service and onPause dismisses it. The
	 * listener's road-line and milestone callbacks also act only while it is true.
	 * switchAutoServiceMode changes it at run time.
	 */
	private boolean enableAutoService = true;

	/**
	 * Holds the milestone text last passed to refreshMilestoneInfo; a value starting with "K"
	 * triggers a full map refresh.
	 */
	private String mMilestoneNo = null;
	/**
	 * Current milestone that drives the structure query (road id, direction and stake) and the
	 * server request's RoadID; it stays null until the constructor or the service supplies one.
	 */
	private MilestoneInfo mMilestoneInfo = null;
	private MilestoneMonitorServiceProvider mServiceProvider;

	/**
	 * Wraps the T_Sys_Structure table; scanStructureThing replaces it on every call, so this first
	 * instance is only a placeholder.
	 */
	private BasicTable mStructureThingTable = null;
	/**
	 * Structure type names loaded from resources in initContent; each one becomes an OR clause of
	 * the query, and an empty list makes scanStructureThing return no records.
	 */
	private List<String> mDateTypeFilter = new ArrayList<>();
	private StructureThingAdapter mStructureThingAdapter = null;

	private MapView map;
	private AMap aMap;
	/**
	 * Kept from onCreate because MapView.onCreate is only called later, in initContent, after the
	 * view exists.
	 */
	private Bundle savedInstanceState;
	private LocationManagerProxy mAMapLocationManager;
	/**
	 * Callback the map hands over in activate and clears in deactivate; both location callbacks
	 * forward fixes only while it is set.
	 */
	private OnLocationChangedListener mListener;

	private LayoutInflater inflater;

	/**
	 * Created once in setUpMap and never reset, so every bounds built from it covers all points
	 * included by earlier refreshes as well as the current ones.
	 */
	LatLngBounds.Builder builder;
	LatLngBounds bounds;

	/**
	 * 构造函数
	 * 
	 * @param milestone
	 */
	public MapRoadCheckFragment(MilestoneInfo milestone) {
		super(R.layout.map_road_check_fragment, null);

		// A milestone number of 0 counts as no milestone, which makes initContent ask the service
		// through initialMilestoneInfo instead. The argument itself must not be null.
		if (milestone.getMilestoneNo() != 0) {
			mMilestoneInfo = milestone;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("地图巡查");
	}

	@Override
	protected void initContent() {
		inflater = basicActivity.getLayoutInflater();

		mStructureThingTable = new BasicTable(basicActivity, "T_Sys_Structure");

		map = (MapView) findViewByID(R.id.map);
		map.onCreate(savedInstanceState);// 此方法必须重写
		// The null check keeps setUpMap, and so the listener and builder setup, to one run per
		// fragment instance.
		if (aMap == null) {
			aMap = map.getMap();
			setUpMap();
		}

		String[] types = getResources().getStringArray(
				R.array.structure_thing_type_array);
		for (String str : types) {
			mDateTypeFilter.add(str);
		}

		// With a milestone from the constructor, the server request and the local markers go out
		// right away. Otherwise nothing is drawn until the service supplies a milestone.
		if (mMilestoneInfo != null) {
			refreshScreenData();
			listStructureThings();
		} else { // 先获取到位置信息，然后再刷新列表
			initialMilestoneInfo();
		}

	}

	private void setUpMap() {

		// Registering this fragment as the location source makes the map call activate and
		// deactivate as the my-location layer turns on and off.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
		aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式

		builder = new LatLngBounds.Builder();
		aMap.setOnMarkerClickListener(markerclick);
	}

	/**
	 * Returns false, so the click is not consumed and the map's own marker-click handling still
	 * runs after the info window is shown.
	 */
	private AMap.OnMarkerClickListener markerclick = new AMap.OnMarkerClickListener() {

		@Override
		public boolean onMarkerClick(Marker marker) {
			marker.showInfoWindow();
			return false;
		}
	};

	/**
	 * 获取初始位置信息
	 */
	public void initialMilestoneInfo() {

		// Uses the provider's current milestone only when a provider is bound and has one;
		// otherwise it returns without drawing. Exceptions during the refresh are swallowed, which
		// leaves the map as it was.
		MilestoneInfo msi = mServiceProvider == null ? null
				: mServiceProvider.getmCurrentMilestoneInfo();

		if (msi != null) {
			mMilestoneInfo = msi;
			try {
				refreshScreenData();
				listStructureThings();
			} catch (Exception ex) {

			}
		}
	}

	/*
	 * 显示桩号附近的桥梁，隧道，涵洞
	 */
	private void listStructureThings() {

		// Pipeline: structures near the milestone, then unfinished construction sites appended to
		// the same list, then one redraw of the map from that combined list.
		if (mMilestoneInfo != null) {
			try {
				mMilestoneInfo.getMilestoneNo();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			List<Object> recordList = new ArrayList<Object>();

			recordList = scanStructureThing(mMilestoneInfo);


			recordList = initMaintainDynamicInfos(recordList);

			refreshStructureThingList(recordList, mMilestoneInfo);
		}
	}

	/*
	 * 扫描指定桩号的桥梁，隧道，涵洞
	 */
	private List<Object> scanStructureThing(MilestoneInfo milestone) {
		List<Object> recordList = new ArrayList<Object>();

		mStructureThingTable = new BasicTable(basicActivity, "T_Sys_Structure");
		if (milestone == null)
			return recordList;

		// Starts the clause with the always-false "1<0" so that every type can be appended as an
		// OR term. For types A and B the clause becomes (1<0  or StructureType='A' or
		// StructureType='B').
		if (mDateTypeFilter.size() > 0) { // 指定结构物类型：桥梁，隧道，涵洞...

			String structureTypeFilter = "(1<0 ";
			for (String type : mDateTypeFilter) {
				structureTypeFilter = structureTypeFilter
						+ (" or StructureType='" + type + "'");
			}
			structureTypeFilter = structureTypeFilter + ")";

			if (mStructureThingTable.open()) {

				try {
					// Road direction 1 looks further ahead in increasing stake. For milestone
					// 100.0, up gives Stake between 99.5 and 102.0, and the other direction gives
					// 98.0 and 100.5.
					boolean isUpDirection = milestone.getRoadDirection() == 1;
					if (recordList != null && recordList.size() > 0) {
						recordList.clear();
					}

					String queryString = structureTypeFilter
							+ " and "
							+ "RoadID"
							+ "='"
							+ milestone.getRoadId()
							+ "' and "
							+ (isUpDirection ? "(Stake between "
									+ (milestone.getMilestoneNo() - 0.5f)
									+ " and " + (milestone.getMilestoneNo() + 2)
									+ ")" : "(Stake between "
									+ (milestone.getMilestoneNo() - 2)
									+ " and "
									+ (milestone.getMilestoneNo() + 0.5f) + ")");

					// Passes 0 and 30 with the Stake column and the negated direction flag. Rows
					// become StructureThing objects only when there are some; an empty cursor is
					// closed here and the empty list is returned.
					Cursor cursor = mStructureThingTable.select(queryString,
							0, 30, "Stake", !isUpDirection);
					if (cursor != null) {
						if (cursor.getCount() > 0) {
							recordList = mStructureThingTable.toObjectList(
									cursor,
									StructureThing.class);
						} else {
							cursor.close();
						}
					}
				} finally {
					// The table is closed in finally, so it is released even when the query or the
					// conversion throws.
					mStructureThingTable.close();
				}
			}

		}
		return recordList;
	}

	//工地处理数据
	public List<Object> initMaintainDynamicInfos(List<Object> list) {
		DatabaseHelper databasehelper = new DatabaseHelper(basicActivity);
		SQLiteDatabase db = databasehelper.getWritableDatabase();
		try {
			Cursor cr = db.query(MaintainDynamicInfo.TABLE_NAME, null, null,
					null, null, null, null);
			if (cr != null) {
				while (cr.moveToNext()) {

					MaintainDynamicInfo temp_bean = new MaintainDynamicInfo();
					MaintainDynamicInfo info = ((MaintainDynamicInfo) temp_bean
							.fromCursor(cr));

					// A user whose organisation code is "109101" sees only sites whose OrganStruct
					// is also "109101"; every other user sees all unfinished sites.
					if (getUserInfo().getOrganStrucCode().trim()
							.equals("109101")) {
						if (info.getState().equals("未完成")
								&& info.getOrganStruct().trim().equals("109101")) {
							ConstructInfo constructInfo = new ConstructInfo();
							constructInfo.setTitle(info.getTitle());
							// A start location not already in "K" form is parsed as a float and
							// formatted by Converter.FloatToMilestoneNo. Text that is not numeric
							// throws, which ends the whole loop through the outer catch.
							if (!info.getStartLocation().startsWith("K")) {
								constructInfo.setStartLocation(
										Converter.FloatToMilestoneNo
										(Float.parseFloat
										(info.getStartLocation())));
							} else {
								constructInfo.setStartLocation(info
										.getStartLocation());
							}
							constructInfo.setStartDate(info.getStartDate());
							constructInfo.setRoadID(info.getRoadID());
							constructInfo.setAcceptNo(info.getAcceptNO());
							constructInfo.setDirection(info.getDirection());
							constructInfo.setEendDate(info.getEndDate());
							constructInfo.setId(info.getID());
							constructInfo.setLicNum(info.getLicNum());
							constructInfo.setPubOrg(info.getPubOrgan());
							constructInfo.setPubOrgCode(info.getPubOrgCode());
							constructInfo.setNumLatitude(info.getNumLatitude());
							constructInfo.setNumLongitude(info
									.getNumLongitude());
							constructInfo.setFinishDate(info.getFinishDate());

							list.add(constructInfo);

						}
					} else {

						if (info.getState().equals("未完成")) {
							ConstructInfo constructInfo = new ConstructInfo();
							constructInfo.setTitle(info.getTitle());
							if (!info.getStartLocation().startsWith("K")) {

								constructInfo.setStartLocation(
										Converter.FloatToMilestoneNo
										(Float.parseFloat
										(info.getStartLocation())));
							} else {
								constructInfo.setStartLocation(info
										.getStartLocation());
							}
							constructInfo.setStartDate(info.getStartDate());
							constructInfo.setRoadID(info.getRoadID());
							constructInfo.setAcceptNo(info.getAcceptNO());
							constructInfo.setDirection(info.getDirection());
							constructInfo.setEendDate(info.getEndDate());
							constructInfo.setId(info.getID());
							constructInfo.setLicNum(info.getLicNum());
							constructInfo.setPubOrg(info.getPubOrgan());
							constructInfo.setPubOrgCode(info.getPubOrgCode());
							constructInfo.setNumLatitude(info.getNumLatitude());
							constructInfo.setNumLongitude(info
									.getNumLongitude());
							constructInfo.setFinishDate(info.getFinishDate());

							list.add(constructInfo);

						}

					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
			databasehelper.close();
		}
		return list;
	}
	
	//刷新地图上的结构物和工地覆盖物
	private void refreshStructureThingList(List<Object> list,MilestoneInfo info) {
		if (list == null && list.size()<=0) {
			return;
		}
		int markerCount =0;
		// Removes every existing marker so the list is drawn from scratch. The bounds builder
		// still keeps the points from earlier draws.
		aMap.clear();
		for (Object obj : list) {
			markerCount++;
			MarkerOptions markerOption = new MarkerOptions();

			if (obj instanceof StructureThing) {
				StructureThing thing = (StructureThing) obj;

				// Stored coordinates pass through PositionUtil before they become the marker's
				// LatLng.
				Gps gps = PositionUtil.gps84_To_Gcj02(
						thing.getNumLatitude(), thing.getNumLongitude());

				LatLng point = new LatLng(gps.getWgLat(), gps.getWgLon());
				
				System.out.println(gps.getWgLat()+"--"+gps.getWgLon());
				// A zero latitude or longitude still places the marker at that point. The camera
				// bounds get the fixed fallback point instead, so the fit is not stretched toward
				// (0,0).
				if (gps.getWgLat() != 0.000000 && gps.getWgLon()!=0.000000) {
					builder.include(point);
				} else {
					LatLng p1 = new LatLng(30.67, 104.06); // 四川省经纬度
					builder.include(p1);
				}
				
				markerOption.position(point);
				markerOption.title(thing.getStructureName());

				// Bridge, tunnel and culvert ("桥梁", "隧道", "涵洞") each get their own icon. Any other
				// type keeps the map's default marker icon.
				switch (thing.getStructureType()) {
				case "桥梁":
					markerOption.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.icon_map_cateid_3));
					break;
				case "隧道":
					markerOption.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.icon_map_cateid_2));
					break;
				case "涵洞":
					markerOption.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.icon_map_cateid_4));
					break;
				}
				// The note becomes the info window snippet; render hides that line when the note
				// is null or empty.
				markerOption.snippet(thing.getNote());

				Marker marker = aMap.addMarker(markerOption);
				marker.setTitle(thing.getStructureName());
				// The record stored on the marker is what render's click handler later checks to
				// choose which fragment to open.
				marker.setObject(thing);
				marker.showInfoWindow();

			} else if (obj instanceof ConstructInfo) {
				ConstructInfo tt = (ConstructInfo) obj;
				// Site coordinates are strings here. A value that is not numeric throws
				// NumberFormatException out of this method and stops the redraw.
				Gps gps = PositionUtil.gps84_To_Gcj02(
						Double.parseDouble(tt.getNumLatitude()),
						Double.parseDouble(tt.getNumLongitude()));

				LatLng point = new LatLng(gps.getWgLat(), gps.getWgLon());
				
				System.out.println(gps.getWgLat()+"--"+gps.getWgLon());
				if (gps.getWgLat() != 0.000000 && gps.getWgLon()!=0.000000) {
					builder.include(point);
				} else {
					LatLng p1 = new LatLng(30.67, 104.06); // 四川省经纬度
					builder.include(p1);
				}
				
				markerOption.position(point);
				markerOption // 工地
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.icon_map_cateid_5));
				// Gives the snippet in the form "开始:<start> 结束:<end>", built from the site's
				// dates.
				markerOption.snippet("开始:" + tt.getStartDate() + " 结束:"
						+ tt.getEendDate());

				Marker marker = aMap.addMarker(markerOption);
				marker.setObject(tt);
				marker.setTitle(tt.getPubOrg());
				marker.showInfoWindow();

			}
		}
		// markerCount counts every list element. The camera fits the accumulated bounds with 10 px
		// of padding only when the list had at least one.
		if (markerCount > 0) {
			bounds = builder.build();
			aMap.moveCamera(CameraUpdateFactory
					.newLatLngBounds(bounds, 10));
		}
	}

	@Override
	public void onResume() {
		
		// MapView needs every lifecycle call forwarded to it; the same holds for pause, save and
		// destroy below.
		map.onResume();
		
		// Binds a fresh provider on every resume with the shared listener. onPause undoes this, so
		// the two calls must stay paired.
		if (enableAutoService) {
			mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
			mServiceProvider.onBindService();
		}


		super.onResume();
	}

	@Override
	public void onPause() {
		
		map.onPause();
		
		// Only unbinds when auto mode is on; after switchAutoServiceMode(false) the provider is
		// already dismissed and null.
		if (enableAutoService) {
			mServiceProvider.dismissService();
			removeRequestResultListener(mRequestResultListener);
		}

		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		
		super.onSaveInstanceState(outState);
		map.onSaveInstanceState(outState);
		
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
		
		map.onDestroy();
		
	}


	@Override
	public void onLocationChanged(Location location) {
		// Forwards plain Android locations to the map's callback while activate's listener is
		// registered.
		if (mListener != null && location != null) {
			mListener.onLocationChanged(location);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		// Creates the location manager only once and asks for "lbs" updates every 2000 ms or 10 m
		// of movement, with this fragment as the receiver.
		mListener = listener;
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(this.basicActivity);
			mAMapLocationManager.requestLocationUpdates(
					"lbs", 2000L, 10.0F, this);
		}
	}

	@Override
	public void deactivate() {
		// Stops updates and destroys the manager; nulling it lets the next activate create a new
		// one.
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destory();
		}
		mAMapLocationManager = null;
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {

		System.out.println("map:" + aLocation.getLatitude());
		// Forwarding the AMap fix moves the map's my-location marker.
		if (mListener != null && aLocation != null) {
			mListener.onLocationChanged(aLocation);
		}
	}

	/**
	 * 自动服务监控 Handler définition
	 * */
	private final static int MSG_NOTICE = 0;
	/**
	 * MSG_STACK makes mHandler clear the map and run a full refresh; MSG_NOTICE messages are
	 * received but ignored.
	 */
	private final static int MSG_STACK = 3;
	private final static int MAX_DISPLAY_ROWS = 30; // 最大显示条目数
	private final static Object Locker = new Object();
	/**
	 * Turning auto mode on binds a new provider. Turning it off dismisses and nulls the provider,
	 * so initialMilestoneInfo then draws nothing. onGpsEnabled calls this with the GPS state.
	 */
	public void switchAutoServiceMode(boolean auto) {
		enableAutoService = auto;

		if (enableAutoService) {
			mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
			mServiceProvider.onBindService();
		} else {
			if (mServiceProvider != null) {
				mServiceProvider.dismissService();
				mServiceProvider = null;
				removeRequestResultListener(mRequestResultListener);
			}
		}

		if (mStructureThingAdapter != null) {
			mStructureThingAdapter.clear();
			mStructureThingAdapter.notifyDataSetChanged();
		}

	}


	/**
	 * The no-argument Handler is bound to the looper of the thread that creates the fragment.
	 * Service callbacks post here, so the map work runs on that thread rather than inside the
	 * callback.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_NOTICE:
				break;
			case MSG_STACK:
				aMap.clear(); // 清空地图上所有已经标注的内容

				// The server request goes out first; the local structures and sites are then drawn
				// at once, and sites from the reply are added by processInfo.
				refreshScreenData();
				listStructureThings();
				break;
			default:
				break;
			}
		}
	};


	private IRequestResultListener mRequestResultListener = new IRequestResultListener() {

		@Override
		public void onRequestResult(MilestoneInfo milestone) {
			// Stores the new milestone and schedules a redraw; the formatted milestone is put in
			// the message bundle, and a formatting failure is caught so the message is still sent.
			if (milestone != null) {
				mMilestoneInfo = milestone;
				Message msg = new Message();
				msg.setTarget(mHandler);
				msg.what = MSG_STACK;
				Bundle data = new Bundle();
				try {
					data.putString("stack", Converter.FloatToMilestoneNo
							(mMilestoneInfo.getMilestoneNo()));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				msg.setData(data);
				msg.sendToTarget();
			}
		}

		@Override
		public void refreshRoadLineInfo(String roadId, int direction,
				String speed) {

			// Looks up the road by id and copies the direction, id, name and code into the current
			// milestone. With no milestone yet, the exception from the setter is caught and
			// printed.
			if (enableAutoService) {
				BasicTable bt = new BasicTable(basicActivity, "T_Sys_RoadInfo");
				if (bt.open()) {
					try {

						String queryString = "RoadID=" + "'" + roadId + "'";
						Cursor cr = bt.select(queryString, null, null, null,
								false);
						List<Object> objs = bt.toObjectList(cr,
								RoadInfo.class);
						RoadInfo info = null;
						// Only the first matching RoadInfo row is used; with no match the
						// milestone is left unchanged.
						if (objs != null && objs.size() > 0) {
							info = (RoadInfo) objs.get(0);
							mMilestoneInfo.setRoadDirection(direction);
							mMilestoneInfo.setRoadId(roadId);
							mMilestoneInfo.setRoadName(info.getRoadName());
							mMilestoneInfo.setRoadCode(info.getRoadCode());

							if(mStructureThingAdapter != null)
							mStructureThingAdapter.setRoadDirection(direction == 1);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					} finally {
						bt.close();
					}
				}
			}
		}

		@Override
		public void refreshMilestoneInfo(MilestoneInfo milestone, String dir) {
			// A "K" milestone text triggers a redraw plus a notice; any other non-empty text
			// becomes the notice itself; empty text gives a "no milestone matched" notice. A null
			// text throws inside the try and is silently ignored.
			if (enableAutoService) {
				if (milestone == null) {
					return;
				}
				mMilestoneInfo = milestone;
				mMilestoneNo = dir;
				try {
					if (mMilestoneNo.startsWith("K")) {

						Message msg = new Message();
						msg.setTarget(mHandler);
						msg.what = MSG_STACK;
						Bundle data = new Bundle();
						data.putString("stack", mMilestoneNo);
						msg.setData(data);
						msg.sendToTarget();
						Message msgNotice = new Message();
						msgNotice.setTarget(mHandler);
						msgNotice.what = MSG_NOTICE;
						Bundle dataNotice = new Bundle();
						dataNotice.putString("notice", "桩号自动匹配服务正在工作中...");
						msgNotice.setData(dataNotice);
						msgNotice.sendToTarget();

					} else {
						if (mMilestoneNo != null && mMilestoneNo.length() > 0) {
							Message msg = new Message();
							msg.setTarget(mHandler);
							msg.what = MSG_NOTICE;
							Bundle data = new Bundle();
							data.putString("notice", dir);
							msg.setData(data);
							msg.sendToTarget();
						} else {
							Message msg = new Message();
							msg.setTarget(mHandler);
							msg.what = MSG_NOTICE;
							Bundle data = new Bundle();
							data.putString("notice", "未匹配到任何桩号！");
							msg.setData(data);
							msg.sendToTarget();

						}
					}
				} catch (Exception ex) {

				}
			}
		}

		@Override
		public void onGpsEnabled(boolean enable) {
			switchAutoServiceMode(enable);
		}

		@Override
		public boolean onEnableGps(String message) {
			// Always reports true to the service.
			return true;
		}

		@Override
		public void refreshStructureThings(Bundle info) {
		}
	};

	// 刷新当前页面工地数据
	private void refreshScreenData() {
		// Makes sure a milestone is set first. If there is still none, reading its road id throws,
		// and the catch below drops the request.
		try {
			if (mMilestoneInfo == null) {
				initialMilestoneInfo();
			}
			OBHttpRequest request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);

			String msg = this
					.getString(R.string.message_center_updating_maintain_dynamic);

			String url = ServerInfo.SERVER_QFTX;
			request.setServerURL(url);
			JSONObject jsonObject = new JSONObject();

			// The POST body holds only the road id; for road id "R1" it is {"RoadID":"R1"}.
			jsonObject.put("RoadID", mMilestoneInfo.getRoadId());

			request.setJsonString(jsonObject.toString());
			System.out.println("刷新地图版施工数据");
			OBHttpCommProvider provider = ((OBHttpCommProvider) getOBHttpCommProvider());

			// An unbound provider queues the request; a bound one sends it at once.
			if (!provider.isBound()) {
				provider.addToPenddingRequests(request);
			} else
				provider.excuteHttpRequest(request, true, false);

			provider.updateWaitingDialogMessage(msg);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected String getRequestTag() {
		return "MapRoadCheckFragment";
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		// Replies go to processInfo, whose result is ignored; this always reports normal data.
		processInfo(response);
		return DataResult.DR_NORMAL_DATA;
	}

	/**
	 * Adds a construction marker for each site in the reply, without clearing the map and without
	 * a snippet, then fits the camera to the shared bounds. A null result array returns
	 * DR_EMPTY_DATA_RECORD before any camera move.
	 */
	private DataResult processInfo(OBHttpResponse response) {
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);

		Log.e("施工数据", String.valueOf(jsonArray));
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				ConstructInfo cf = null;
				try {
					cf = (ConstructInfo) new ConstructInfo()
							.fromJson(jsonArray.getJSONObject(i));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				// Sites whose latitude or longitude text starts with "0" or "-" are skipped.
				// "30.6" passes, while "0.0", "-1" and also "0.5" are dropped.
				if (!cf.getNumLatitude().startsWith("0")
						&& !cf.getNumLatitude().startsWith("-")) {

					if (!cf.getNumLongitude().startsWith("0")
							&& !cf.getNumLongitude().startsWith("-")) {

						// Uses the same "109101" organisation rule as the local sites, here
						// matched against the site's PubOrgCode.
						if (getUserInfo().getOrganStrucCode().trim()
								.equals("109101")) {
							if (cf.getPubOrgCode().trim().equals("109101")) {
								MarkerOptions markerOption = new MarkerOptions();
								Gps gps = PositionUtil.gps84_To_Gcj02(
										Double.parseDouble(cf.getNumLatitude()),Double
												.parseDouble(cf
														.getNumLongitude()));
								LatLng point = new LatLng(gps.getWgLat(),
										gps.getWgLon());
								// Adding to the shared builder means the camera fit below also
								// covers every structure and site drawn earlier.
								builder.include(point);
								markerOption.position(point);
								markerOption // 工地
										.icon(BitmapDescriptorFactory
												.fromResource(R.drawable.icon_map_cateid_5));

								Marker marker = aMap.addMarker(markerOption);
								marker.setObject(cf);
								marker.setTitle(cf.getPubOrg());

							}
						} else {

							MarkerOptions markerOption = new MarkerOptions();
							Gps gps = PositionUtil.gps84_To_Gcj02(
									Double.parseDouble(cf.getNumLatitude()),Double
											.parseDouble(cf.getNumLongitude()));
							LatLng point = new LatLng(gps.getWgLat(),
									gps.getWgLon());
							builder.include(point);
							markerOption.position(point);
							markerOption // 工地
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.icon_map_cateid_5));

							Marker marker = aMap.addMarker(markerOption);
							marker.setObject(cf);
							marker.setTitle(cf.getPubOrg());

						}

					}

				}

			}
		} else {
			dr = DataResult.DR_EMPTY_DATA_RECORD;
			return dr;
		}

		bounds = builder.build();
		aMap.moveCamera(CameraUpdateFactory
				.newLatLngBounds(bounds, 10));
		return dr;
	}

	@Override
	public View getInfoContents(Marker marker) {
		// getInfoWindow always supplies the whole custom view, so no separate contents view is
		// needed.
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {

		// Each call inflates a new window using the inflater saved in initContent, then render
		// fills it from the marker.
		View infoWindow = inflater.inflate(R.layout.tl_custom_info_window,
				null);

		render(marker, infoWindow);
		return infoWindow;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		// Only shows a toast with the marker title; the real navigation is the click listener set
		// in render.
		Toast.makeText(basicActivity, "你点击了infoWindow窗口" + marker.getTitle(),
				Toast.LENGTH_SHORT).show();

	}

	/**
	 * 自定义infowinfow窗口
	 */
	public void render(Marker marker, View view) {

		// Fills the window's title and snippet, and sets a click handler on the layout that opens
		// a fragment chosen by the record stored on the marker.
		LinearLayout infoview = (LinearLayout) view.findViewById(R.id.infoview);

		// Captured as final so the click listener reads the record that belonged to the marker
		// when the window was rendered.
		final Object object = marker.getObject();

		infoview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (object instanceof StructureThing) {
					StructureThing structureThing = (StructureThing) object;
					Log.d("structureThing", structureThing.getStructureName());
					Fragment fragment = null;
					String name = null;
					// The fragment is chosen by whether the type contains the bridge, culvert or
					// tunnel name. Any other type leaves the fragment and its name null when
					// startFragment is called.
					if (structureThing.getStructureType().contains("桥梁")) {
						fragment = new BridgeOftenCheckDetaileFragment(structureThing);
						name = "BridgeOftenCheckDetaileFragment";
					} else if (structureThing.getStructureType().contains("涵洞")) {
						name = "CulvertOftenCheckDetaileFragment";
						fragment = new CulvertOftenCheckDetaileFragment(
								structureThing);
					} else if (structureThing.getStructureType().contains("隧道")) {
						name = "TunnelOftenCheckDetaileFragment";
						fragment = new TunnelOftenCheckDetaileFragment(structureThing);
					}
					
					startFragment(fragment, true,name,
							"MapRoadCheckFragment");
				} else if (object instanceof ConstructInfo) {
					ConstructInfo cf = (ConstructInfo) object;
					
					// Overwrites the shared milestone's number with the site's start location,
					// converting "K" text through Converter.MilestoneNoToFloat. Later scans use
					// that number until the service supplies a new milestone.
					if (cf.getStartLocation().startsWith("K")) {
						mMilestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(cf.getStartLocation()));
					} else {
						mMilestoneInfo.setMilestoneNo(Float.parseFloat(cf.getStartLocation()));
					}

					// The construction dialog receives the title, licence number, two zeros and
					// the site id, joined by commas into one string.
					startFragment(new DialogFragmentConstruct(mMilestoneInfo,cf.getTitle()+","+cf.getLicNum()+",0,0,"
								+ cf.getId(),"",0), true,
								"DialogFragmentConstruct","WorkNoteFragment");

				}
			}
		});

		if (object instanceof StructureThing) {
		} else if (object instanceof ConstructInfo) {
		}
		// A marker with no title shows an empty title rather than keeping the layout's default
		// text.
		String title = marker.getTitle();
		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		if (title != null) {
			// 标题
			titleUi.setText(title);
		} else {
			titleUi.setText("");
		}
		// A null or empty snippet hides the line. Site markers from processInfo have no snippet,
		// so their windows show only the organisation title.
		String snippet = marker.getSnippet();
		TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
		if (snippet != null) {
			if ("".equals(snippet)) {
				// 为空的情况
				snippetUi.setVisibility(View.GONE);

			} else {
				// 描述
				snippetUi.setText(snippet);
			}
		} else {
			snippetUi.setVisibility(View.GONE);
		}
	}

}
