/*
 * Lists a user's trips from the past year and draws the GPS track of a tapped trip on an AMap map.
 * initContent prepares the map and list, then SendLines posts an SQL query tagged with index 1.
 * ParserAndProcessData reads the reply into zhulist and the list adapter. Tapping a row calls
 * SendLineslatlog with that row's ID, tagged with index 2, and that reply is drawn as a red
 * polyline or a single marker, with the camera fitted around it. The "index" value in each
 * request's params is the only thing that tells the two replies apart.
 */
package com.welberel.highway2.fragment.news.tulian;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.welberel.highway2.R;
import com.welberel.highway2.bo.Gps;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.httpservice.OBHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.dao.InfoSpinnerAdapter;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.fragment.OBHttpCommFragement;
import com.welberel.highway2.util.LoadingDialog;
import com.welberel.highway2.util.gps.PositionUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserTranceFragment extends OBHttpCommFragement{
	LatLngBounds bounds;
	LatLngBounds.Builder builder;
	/**
	 * One HashMap per trip. The adapter and the click listener both read this list, so it is
	 * cleared and refilled in place rather than replaced.
	 */
	private List<Object> zhulist = new ArrayList<Object>();
	/**
	 * Every track row of the selected trip is kept here, including rows that are skipped when
	 * drawing.
	 */
	private List<Object> zilist = new ArrayList<Object>();
	private MapView map;
	private AMap aMap;
	private ListView trances;
	private LoadingDialog loadingDialog;
	private String sessionid;
	/**
	 * Kept so that initContent can hand it to MapView.onCreate.
	 */
	private Bundle savedInstanceState;
	private BaseAdapter infoadapter;
	private String Userid;
	
	public UserTranceFragment() {
		super(R.layout.new_usertrance_fragment, null);
	}
	/**
	 * The id is also written to the saved state, so a fragment rebuilt through the no-argument
	 * constructor gets it back in onCreate.
	 */
	public UserTranceFragment(String userid) {
		super(R.layout.new_usertrance_fragment, null);
		Userid = userid;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.containsKey("Userid")) {
			Userid = savedInstanceState.getString("Userid");
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("Userid", Userid);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		// Both query builders put this session id into their JSON, so they depend on this method
		// having run first.
		sessionid  = GlobalData.getInstance().getSessionID();
		setTitle("轨迹详情");
		loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1);
	}
	
	@Override
	protected void initContent() {
		map = (MapView)findViewByID(R.id.map);
		// MapView needs its lifecycle forwarded; the matching map.onDestroy call is in onDestroy.
		map.onCreate(savedInstanceState);
		// The null check runs setUpMap only once per fragment instance, even if initContent runs
		// again.
		if(aMap == null){
			aMap = map.getMap();
			setUpMap();
		}
		trances = (ListView)findViewByID(R.id.trances);
		trances.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 indexes zhulist, the same list the adapter shows, so the row clicked and
				// the trip ID match.
				HashMap<String,String> hashMap = (HashMap<String,String>)zhulist.get(arg2);
				// ParserAndProcessData dismisses this dialog when any reply arrives.
				if(!loadingDialog.isShowing()){
					loadingDialog.show();
				}
				SendLineslatlog(hashMap.get("ID"));
			}
		});
		SendLines();
	}
	private void setUpMap() {
		UiSettings uiSettings = aMap.getUiSettings();
		uiSettings.setMyLocationButtonEnabled(true);
		aMap.setMyLocationEnabled(true);
		// Case 2 replaces this builder for each new track, so bounds never mix points from two
		// trips.
		builder = new LatLngBounds.Builder();
	}
	private void SendLines(){
		JSONObject jObject = new JSONObject();
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		request.setServerURL(ServerInfo.SERVER_GET_datas);
		Bundle bundle = new Bundle();
		// Index 1 sends the reply to case 1 of ParserAndProcessData.
		bundle.putInt("index", 1);
		request.setRequestParams(bundle);
		Calendar cal=Calendar.getInstance();  
		// Moving the calendar back one year limits the query to trips that started within the last
		// year before now.
		cal.add(Calendar.YEAR, -1);//年份减一  
		try{
			jObject.put("SessionID", sessionid);
			jObject.put("DBName", "");
			// single quotes are doubled so the id cannot break out of the SQL literal
			jObject.put("SQL", "SELECT ID, StartDate, EndDate, LC  FROM T_CDS_CQB  where UserID = '"+String.valueOf(Userid).replace("'", "''")+"' and StartDate >= '"+Constants.dDateFormat.format(cal.getTime())+"'  order by StartDate desc");
			jObject.put("ObjectName", "");
		}catch(Exception e){
			e.printStackTrace();
		}
		request.setJsonString(jObject.toString());
		OBHttpCommProvider objProvider=(OBHttpCommProvider)this.getOBHttpCommProvider();
		// An unbound provider queues the request instead of running it. The waiting message is
		// updated in both cases.
		if(!objProvider.isBound()){
			objProvider.addToPenddingRequests(request);
		}else{
			try {
				objProvider.excuteHttpRequest(request,true,false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		objProvider.updateWaitingDialogMessage("正在加载路线...");
	}
	private void SendLineslatlog(String Fid){
		JSONObject jObject = new JSONObject();
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		request.setServerURL(ServerInfo.SERVER_GET_datas);
		Bundle bundle = new Bundle();
		// Index 2 sends the reply to the track-drawing branch.
		bundle.putInt("index", 2);
		request.setRequestParams(bundle);
		Calendar cal=Calendar.getInstance();  
		cal.add(Calendar.YEAR, -1);//年份减一  
		try{
			jObject.put("SessionID", sessionid);
			jObject.put("DBName", "");
			jObject.put("SQL", "SELECT RecordDate as Time, NumLatitude as WD, NumLongitude as JD  FROM T_CDS_YXGJB  where FID = '"+String.valueOf(Fid).replace("'", "''")+"' order by RecordDate");
			jObject.put("ObjectName", "");
		}catch(Exception e){
			e.printStackTrace();
		}
		request.setJsonString(jObject.toString());
		OBHttpCommProvider objProvider=(OBHttpCommProvider)this.getOBHttpCommProvider();
		if(!objProvider.isBound()){
			objProvider.addToPenddingRequests(request);
		}else{
			try {
				objProvider.excuteHttpRequest(request,true,false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		objProvider.updateWaitingDialogMessage("正在描绘路线...");
	}

	@Override
	protected String getRequestTag() {
		return "UserTranceFragment";
	}
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		// The result stays normal unless a reply has no "data" array.
		DataResult dr=DataResult.DR_NORMAL_DATA;
		if(loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		Bundle bundle = request.getRequestParams();
		int param = bundle.getInt("index");
		JSONObject object = null;
		JSONArray datajson = null;
			try {
				object = new JSONObject(response.getResponseData().getString("ResponseMsg"));
				switch (param) {
				case 1:
					// If the reply text has no "data" anywhere, datajson stays null and the reply
					// is reported as an empty record.
					if(object.toString().indexOf("data")>-1){
						datajson = object.getJSONArray("data");
					}
					if(datajson==null){
						dr=DataResult.DR_EMPTY_DATA_RECORD;
						break;
					}
					zhulist.clear();
					for (int i = 0; i < datajson.length(); i++) {
						JSONObject devobject = datajson.getJSONObject(i);
						HashMap<String, String> devdata = new HashMap<String, String>();
						devdata.put("ID", devobject.getString("ID"));
						devdata.put("StartDate", devobject.getString("StartDate"));
						devdata.put("LC", devobject.getString("LC"));
						devdata.put("EndDate", devobject.getString("EndDate"));
						zhulist.add(devdata);
					}
					// The adapter is created once. Later replies only need notifyDataSetChanged
					// because it wraps the same zhulist object.
					if (infoadapter == null) {
						infoadapter = new InfoSpinnerAdapter(basicActivity, zhulist,R.layout.new_trance_item) {
							@Override
							protected void setText(TextView view, int position) {
								HashMap<String,String> hashMap = (HashMap<String,String>)zhulist.get(position);
								System.out.println(hashMap.toString());
								view.setText(hashMap.get("StartDate")+"始--至"+hashMap.get("EndDate"));
							}
						};
						trances.setAdapter(infoadapter);
					}else{
						infoadapter.notifyDataSetChanged();
					}
					break;
				case 2:
					// The map is cleared before parsing, so the old track disappears even when the
					// new reply holds no data.
					aMap.clear();
					if(object.toString().indexOf("data")>-1){
						datajson = object.getJSONArray("data");
					}
					if(datajson==null){
						dr=DataResult.DR_EMPTY_DATA_RECORD;
						break;
					}
					zilist.clear();
					builder = new LatLngBounds.Builder();
					PolylineOptions options = new PolylineOptions();
					int spot = 0;
					for (int i = 0; i < datajson.length(); i++) {
						JSONObject devobject = datajson.getJSONObject(i);
						HashMap<String, String> devdata = new HashMap<String, String>();
						devdata.put("JD", devobject.getString("JD"));
						devdata.put("WD", devobject.getString("WD"));
						devdata.put("Time", devobject.getString("Time"));
						zilist.add(devdata);
						// Rows with an empty latitude or longitude stay in zilist but are left off
						// the map.
						if("".equals(devobject.getString("WD"))||"".equals(devobject.getString("JD"))){
							continue;
						}
						Gps gps = PositionUtil.gps84_To_Gcj02(Double.parseDouble(devobject.getString("WD")), Double.parseDouble(devobject.getString("JD")));
						System.out.println(gps.getWgLat()+"---"+gps.getWgLon());
						// A converted coordinate of zero in either axis is also skipped, and spot
						// counts only the points actually drawn.
						if(gps.getWgLat()==0||gps.getWgLon()==0){
							continue;
						}
						spot ++;
						LatLng target = new LatLng(gps.getWgLat(), gps.getWgLon());
						builder.include(target);
						options.add(target);
					}
					// Suppose three rows come back and one has an empty WD. Then spot is 2, so a
					// polyline is drawn with padding 10. With exactly one point, a marker is
					// placed and the padding is 9.
					if(spot>0){
						int fanwei = 10;
						if(spot>1){
							options.geodesic(true);
							options.color(Color.RED);
							aMap.addPolyline(options);
						}else{
							fanwei = 9;
							MarkerOptions marki = new MarkerOptions();
							marki.position(options.getPoints().get(0));
							marki.title("我在这里");
							aMap.addMarker(marki);
						}
						// The bounds hold only the included points, so with one point the camera
						// fits a single location.
						bounds = builder.build();
						aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, fanwei));
					}
					break;
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return dr;
	}
	@Override
	public void onDestroy() {
		// map is null if initContent never ran, so it is checked before the MapView destroy call
		// is forwarded.
		if (map != null) {
			map.onDestroy();
		}
		super.onDestroy();
	}
}
