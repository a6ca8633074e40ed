/*
 * Shows a map screen that, once the start button is pressed, listens for GPS fixes from the
 * platform LocationManager. Each fix moves a "my location" marker and sends its longitude and
 * latitude to a server, which answers with the road name, stake number and direction shown in
 * three text views. The button's own text holds the start/stop state, and the listener is removed
 * on stop or when the parent fragment is destroyed. Separately, the LocationSource callbacks
 * create and release an AMap location client obtained from the parent fragment. setParentFragment
 * must run before prepareInitial, because init reads the parent fragment's saved state.
 */
package com.welberel.highway2.app.feature.tool.screen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.baseinterfac.listener.CheckPermissionInterface;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringJSONRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.util.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class ToolsNetWorkPathScreen extends LinearLayout implements OnInitialContentViewListener, ToolsFragment.FragmentListener, LocationSource, AMapLocationListener  {
	
	/**
	 * Holds the constructor context, which is used for toasts that do not go through the parent
	 * fragment's activity.
	 */
	private Context mContext = null;
	private MapView map;
	/**
	 * Fetched once from the MapView, so the null check in init keeps a repeated init from moving
	 * the camera again.
	 */
	private AMap aMap;
	private  TextView PathName,PileNo,Direction;
	private BaseFragment mParentFragment;
	private Button start_stop;
	/**
	 * Created lazily on the first GPS fix and only repositioned on later fixes, so at most one
	 * marker is added.
	 */
	private Marker myLocmarker = null;
	private AMapLocationClient aMapLocationClient;
	/**
	 * Set by activate and cleared by deactivate.
	 */
	private LocationSource.OnLocationChangedListener mListener;

	public ToolsNetWorkPathScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}


	@Override
	public void prepareInitial(String param) {
		// init passes mParentFragment's saved state to MapView.onCreate, so the parent fragment
		// has to be assigned before this call.
		init();
	}
	
	LocationManager locationManager;
	private  void init() {
		map = (MapView) this.findViewById(R.id.map);
		// MapView.onCreate has to run before getMap is used.
		map.onCreate(mParentFragment.getSavedInstanceState());
		 if (aMap == null) {
		        aMap = map.getMap();
		        // The camera is first centred on the server-configured centre at zoom 10. setUpMap
		        // then calls zoomTo(17), which keeps that centre, so the map opens at zoom 17 over
		        // that point.
		        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(ServerInfo.centerlatitude,ServerInfo.centerlngtitude), 10));
		    }
		    setUpMap();
		start_stop=(Button) this.findViewById(R.id.start_stop);
		start_stop.setOnClickListener(new myOnclickListener());
		PathName=(TextView) this.findViewById(R.id.PathName);
		PileNo=(TextView) this.findViewById(R.id.PileNo);
		Direction=(TextView) this.findViewById(R.id.Direction);
	}


	private void setUpMap() {
		  // 设置默认定位按钮是否显示
		  aMap.getUiSettings().setMyLocationButtonEnabled(true);
		  aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
		  // 是否可触发定位并显示定位层
		  MyLocationStyle myLocationStyle=new MyLocationStyle();
		  // The map's own location layer refreshes every 2000 ms, independently of the
		  // LocationManager updates started by the button.
		  myLocationStyle.interval(2000);
		  aMap.setMyLocationStyle(myLocationStyle);
		  aMap.setMyLocationEnabled(true);
		 
	}
	


	
	/**
	 * Registered in getLocation and removed by the stop branch of the click handler and by
	 * onDestroyFragment.
	 */
	private LocationListener locationListener = new LocationListener() {
		// Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		// Provider被enable时触发此函数，比如GPS被打开
		public void onProviderEnabled(String provider) {

		}

		// Provider被disable时触发此函数，比如GPS被关闭
		public void onProviderDisabled(String provider) {

		}

		//当坐标改变时触发此函数
		public void onLocationChanged(Location location) {
				// jd is longitude and wd is latitude. LatLng takes latitude first, so the order is
				// swapped below.
				double jd =location.getLongitude();
				double wd = location.getLatitude();
				Log.e("onLocationChanged", jd+"-----"+wd);
				 LatLng latlng= new LatLng(wd, jd);
				 if (myLocmarker == null) {
		                MarkerOptions markerOptions = new MarkerOptions();
		                markerOptions.position(latlng);
		                markerOptions.title("我的位置");
		                markerOptions.snippet("MyLoc");
		                myLocmarker = aMap.addMarker(markerOptions);
		            } else {
		                myLocmarker.setPosition(latlng);
		            }
				// Every fix, including repeated ones, issues a new server query for the road at
				// that point.
				getPathNetWork(jd,wd);

		}
	};
	
	/**
	 * 开始获取定位信息
	 */
	private void getLocation(){
		Log.e("getLocation", "getLocation");
		// This is where locationManager is first assigned. The stop branch reaches removeUpdates
		// only after a start click has run this method.
		locationManager = (LocationManager)mParentFragment.getActivity().getSystemService(Context.LOCATION_SERVICE);
		Log.e("getLocation", "requestLocationUpdates");
		
		//3s  10米 回调locationListener
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,3*1000, 10, locationListener);
		// The cached GPS fix lets the panel fill in before a fresh fix arrives. When no fix is
		// cached, nothing is queried until the listener fires.
		Location loc= locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		
		if(loc!=null){
			updateToNewLocation(loc);
		}

	}
	
	private void updateToNewLocation(Location loc) {  
	    // A null location shows a "no location" toast and puts the button text back to "开始".
	    if (loc != null) {  
	        double jd = loc.getLongitude();  
	        double wd  = loc.getLatitude();  
            getPathNetWork(jd, wd);
	    } else {  
	        Toast.makeText(mContext, "未获取到定位信息", Toast.LENGTH_SHORT).show();  
	        start_stop.setText("开始");
	    }  
	}
	
	/**
	 * On API 23 and above this starts the permission request and returns whether fine location is
	 * granted now. It does not wait for either callback and does not check whether GPS is on. Below
	 * 23 it returns whether the GPS provider is enabled and shows a toast either way.
	 */
	private boolean GPSIsOpen() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			((BasicActivity) getContext()).checkPermissions(
					((BasicActivity) getContext()).needPermissions, new CheckPermissionInterface() {
						@Override
						public void checkSuccesed() {

						}

						@Override
						public void checkFailed() {

						}
					});

			// The permission request is asynchronous, so while the dialog is still open this
			// returns false and the click does nothing. The user has to tap again after granting.
			return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
		} else {
			LocationManager ml= (LocationManager)mParentFragment.getActivity().getSystemService(Context.LOCATION_SERVICE);
			if(ml.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)){
				Toast.makeText(mContext, "GPS模块正常", Toast.LENGTH_SHORT).show();
				return true;
			}else{
				Toast.makeText(mContext, "请开启GPS！", Toast.LENGTH_SHORT).show();
				return false;
			}
		}

	}
	
	@Override
	public void onDestroyFragment() {
		// Null when start was never pressed, because locationManager is only assigned in
		// getLocation.
		if(locationManager!=null){
			locationManager.removeUpdates(locationListener);
		}
		
	}


	@Override
	public void initialContentView() {


	}


	@Override
	public void onPauseFragment() {
	
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}


	@Override
	public void setParentFragment(BaseFragment fragment) {
		// Must be called before prepareInitial, which reads this fragment.
		mParentFragment = fragment;
	}


	@Override
	public void setvisitRequest(boolean isVisitRequest) {
		
	}


	@Override
	public void setRoadList(List<Object> _list) {
		
	}
	
	class myOnclickListener implements android.view.View.OnClickListener{
    	
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			//开始采集
			case R.id.start_stop:
				if(GPSIsOpen()){
                    // Appending "" turns the CharSequence into a String for the comparison. Text
                    // "开始" means idle and starts collecting; any other text means collecting and
                    // stops it.
                    if("开始".equals(start_stop.getText()+"")){
                    	start_stop.setText("停止");
                    	// Red while collecting and white when stopped.
                    	start_stop.setTextColor(Color.RED);
                        
                    	getLocation();
        				
                    }else{
                    	start_stop.setText("开始");
                    	start_stop.setTextColor(Color.WHITE);
                    	locationManager.removeUpdates(locationListener);
                    }
                }
				break;
			}
		}
    }
	 //获取到里程桩信息
		private void getPathNetWork(double jd,double wd){
			
            // Coordinates are sent as decimal strings, for example 120.15 becomes "120.15".
            Map<String, String> params2 = new HashMap<>();
			params2.put("jd",jd+"");
			params2.put("wd", wd+"");

			String s=JsonUtils.toJson(params2);
			// The JSON map is Base64-encoded, and that encoded string is what
			// CustomStringJSONRequest sends to the query endpoint.
			s=JsonUtils.toBase64(s);
			Log.e("",s);
			CustomStringJSONRequest request = new CustomStringJSONRequest(
					ServerInfo.SERVER_LOCATION_QUERY_JDWD, s,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								Log.e("", jsonObject.toString());
								// The response must contain a "Road" object with Stake,
								// RoadDirection and RoadName. A missing key or a non-numeric Stake
								// throws, the exception is caught, and the previous text stays on
								// screen.
								JSONObject road = jsonObject.getJSONObject("Road");
								String Stake=road.getString("Stake");
								String RoadDirection=road.getString("RoadDirection");
								String RoadName=road.getString("RoadName");
								PathName.setText(RoadName);
								// Stake is parsed as a float and formatted for display by
								// Converter.FloatToMilestoneNo.
								PileNo.setText(Converter.FloatToMilestoneNo(Float.parseFloat(Stake)));
								Direction.setText(RoadDirection);
								
							} catch (Exception e) {
								e.printStackTrace();
							}

							System.out.println("====>" + response);

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(mParentFragment.getActivity(), "网络异常,请稍后再试...",Toast.LENGTH_SHORT).show();
							System.out.println("异常" + error.getMessage());
						}
					});
			// The request is tagged with this view when it is queued on the shared ApiClient.
			ApiClient.getInstance().addRequest(this, request);
			
	   }

	   @Override
	   public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
		   mListener = onLocationChangedListener;
		   // A client is created only while aMapLocationClient is null, with 2000 passed as the
		   // interval. Repeated activate calls reuse it until deactivate clears it.
		   if (aMapLocationClient == null) {
			   aMapLocationClient = mParentFragment.getAMapLocationClient(this, 2000);
			   aMapLocationClient.setLocationListener(this);
			   aMapLocationClient.startLocation();
		   }
	   }

	   @Override
	   public void deactivate() {
		   mListener= null;
		   if (aMapLocationClient != null) {
			   aMapLocationClient.stopLocation();
			   aMapLocationClient.onDestroy();
		   }
		   // Cleared even when no client existed, so the next activate builds a fresh client.
		   aMapLocationClient = null;
	   }

	   @Override
	   public void onLocationChanged(AMapLocation aMapLocation) {
		if (mListener != null ){
		}
	   }
}
