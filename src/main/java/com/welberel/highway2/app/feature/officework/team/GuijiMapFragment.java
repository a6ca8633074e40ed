/*
 * Shows the points of one record as markers on an AMap map. The record key travels in the fragment
 * arguments and is read in onCreate. initContent then starts the MapView with the saved state and
 * runs setUpMap once. setUpMap loads the matching rows of T_CDS_YXGJB from SQLite as
 * UserTracingRecord objects, places one marker per row and fits the camera around them. The
 * lifecycle overrides forward resume, pause and destroy to the MapView.
 */
package com.welberel.highway2.app.feature.officework.team;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.util.gps.PositionUtil;

import java.util.ArrayList;
import java.util.List;

public class GuijiMapFragment extends BaseFragment {
	private MapView map;
	private AMap aMap;//地图对象
	/**
	 * Grown through builder as markers are added, and built only once there is at least one
	 * record.
	 */
	LatLngBounds bounds;//定义需要显示的区域左上角右下角坐标
	LatLngBounds.Builder builder;
	private BasicTable basicTable;//sqlite数据库对象
	private List<Object> recodelist = new ArrayList<Object>();//记录数据
	private String Fid;
	
	/**
	 * The FID is kept in the arguments, so the system can recreate the fragment with it.
	 */
	public GuijiMapFragment(String Fid){
		// Chains to the no-argument constructor so that the layout is set the same way by both
		// constructors.
		this();
		Bundle args = new Bundle();
		args.putString("Fid", Fid);
		setArguments(args);
	}

	public GuijiMapFragment(){
		super(R.layout.map_road_check_fragment);
	}

	/**
	 * Kept from onCreate because MapView.onCreate runs later, in initContent, and is given this
	 * same state.
	 */
	private Bundle savedInstanceState;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		Fid = getArguments().getString("Fid");
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("轨迹详情");
	}
	
	@Override
	protected void initContent() {
		basicTable = new BasicTable(basicActivity, null);
		map = (MapView) findViewByID(R.id.map);
		map.onCreate(savedInstanceState);
		// The null check makes the map setup and the database query run once per fragment
		// instance.
		if (aMap == null) {
			aMap = map.getMap();
			setUpMap();
		}
	}
	
	private void setUpMap() {
		aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		// A fresh builder is made first. selectGuiji must then run before addMarker, because
		// addMarker reads the recodelist that selectGuiji fills.
		builder = new LatLngBounds.Builder();
		selectGuiji();
		addMarker();
	}
	
	/**
	 * 查询数据
	 */
	private void selectGuiji() {
		// The shared BasicTable is pointed at this table before it is opened. Rows whose FID
		// equals this fragment's Fid are converted to UserTracingRecord objects. If an exception
		// is thrown, recodelist keeps its previous value, and the finally block still ends the
		// transaction and closes the table.
		basicTable.setTableName("T_CDS_YXGJB");
		try {
			if (basicTable.open()) {
				basicTable.beginTransaction();
				recodelist = basicTable.toObjectList(basicTable.select("FID='" + Fid + "'"),UserTracingRecord.class);//记录信息
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			basicTable.setTransactionSuccessful();
			basicTable.endTransaction();
			basicTable.close();
		}
	}

	/**
	 * 添加marker，显示本地记录
	 */
	private void addMarker() {
		 // With no rows the map is left untouched. Otherwise the existing markers are cleared
		 // first, so repeated calls do not stack duplicates.
		 if(recodelist != null && recodelist.size() > 0){
				aMap.clear();//清除标记
				int i = 0;
				for (Object obj : recodelist) {
					i++;
					MarkerOptions markerOption = new MarkerOptions();
					UserTracingRecord record = (UserTracingRecord)obj;
					// Latitude and longitude are narrowed to float before they are converted.
					Gps gps = PositionUtil.gps84_To_Gcj02(record.getNumLatitude().floatValue(), record.getNumLongitude().floatValue());//gps84转高德Gps
					LatLng latLng = new LatLng(gps.getWgLat(),gps.getWgLon());
					// A converted point with latitude or longitude at 0.0 does not widen the
					// bounds; a fixed fallback coordinate is included instead. The marker itself
					// is still placed at the converted position.
					if(gps.getWgLat() != 0.0 && gps.getWgLon() != 0.0){
						builder.include(latLng);
					}else{
						LatLng latlng = new LatLng(30.67, 104.06);
						builder.include(latlng);
					}
					markerOption.position(latLng);
					markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.guijidian));
					Marker tempMarker = aMap.addMarker(markerOption);
					// The record is attached to its marker, so it can be read back from the Marker
					// object.
					tempMarker.setObject(record);
					tempMarker.showInfoWindow();// 设置默认显示一个infowindow
				}
				if(i > 0){
					// 自动定位，保证所有Marker在地图视野内.
					bounds = builder.build();
					// The bounds are fitted with a padding of 10 pixels, so edge markers stay
					// inside the visible area.
					aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
				}
		      }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// MapView expects the host's lifecycle calls to be forwarded to it, as is done here and in
		// onPause and onDestroy.
		map.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		map.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		map.onDestroy();
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

}
