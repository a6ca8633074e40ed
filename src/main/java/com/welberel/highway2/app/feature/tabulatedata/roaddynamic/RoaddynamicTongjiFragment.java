/*
 * Shows road-event statistics as a per-road count list with proportional bars beside an AMap map
 * of event markers. sendLDynamicRequest posts every road ID of the activity, tagging the request
 * with index 1. ParserAndProcessData then takes the section picked by type, groups its events by
 * RoadID into rows, and keeps events with usable longitudes for markers and camera bounds. Search
 * text rebuilds the shown rows from a full copy. Each marker carries its event JSON, so a tap on
 * its info window, or a tap on a list row, opens a detail or message fragment.
 */
package com.welberel.highway2.app.feature.tabulatedata.roaddynamic;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonListAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.Messege_detail_Fragment;
import com.welberel.highway2.app.base.fragment.NewMessegeFragment;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.refresh.PullToRefreshBase;
import com.welberel.highway2.app.customview.refresh.PullToRefreshListView;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.common.map.bo.CoordinatesStake;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.util.gps.PositionUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own info-window adapter and click listener, registered on the map in setmapclick.
 */
public class RoaddynamicTongjiFragment extends OBHttpCommFragement implements AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter{

	ListView mListView;
	TextView tv_road_dynamic_nodata;
	private LoadingDialog loaddialog;
	/**
	 * Rows shown by the adapter, one JSONObject per RoadID holding RoadName, RoadID and count;
	 * search narrows this list in place.
	 */
	List JsonList=new ArrayList();
	/**
	 * Full unfiltered row set, refilled after each response; the search watcher rebuilds JsonList
	 * from it, so both lists hold the same JSONObject instances.
	 */
	List JsonListcopy=new ArrayList();
	LayoutInflater inflater;
	PullToRefreshListView pulllistview_dynamic;
	/**
	 * Largest row count seen, used as the divisor for bar widths; it is only ever raised. Any row
	 * added sets it to at least 1, so the divisor in getView is positive whenever rows exist.
	 */
	int max;
	diseaseAdapter adapter;
	EditText searchEdit_dynamic;
	LinearLayout layout_dynamic_sousuo;
	LinearLayout layout_road_dynamic_tongji;
	TextView tv_map_quanpin;
	LinearLayout map_fra_lay;
	TextView tv_map_suoxiao;
	private MapView map;//地图显示控件
	Bundle savedInstanceState;
	private AMap aMap;
	LatLngBounds.Builder builder;
	/**
	 * Parallel to gpslist: index i in both lists refers to the same accepted event.
	 */
	List<JSONObject> jsondynamiclist = new ArrayList<JSONObject>();

	private List<CoordinatesStake> latlngsList = new ArrayList<CoordinatesStake>();
	/**
	 * 0 selects the first result section and titles; any other value selects the second section
	 * and passes RoadID on item click.
	 */
	int type;
	LatLngBounds bounds;
	List<Map> gpslist=new ArrayList<Map>();
	public RoaddynamicTongjiFragment(int type) {
		super(R.layout.road_dynamic_header, null);
		this.type = type;
	}
	/**
	 * Leaves type at its default 0.
	 */
	public RoaddynamicTongjiFragment() {
		super(R.layout.road_dynamic_header, null);
		
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);   
        // Kept because map.onCreate is only called later, from initContent.
        this.savedInstanceState=savedInstanceState;
	}
	
	@Override
	protected void initContent() {
			
		inflater = LayoutInflater.from(basicActivity);	
		loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
		// Lets dismissing the dialog cancel requests that carry this fragment's tag.
		loaddialog.setcanclHttpPost((OBHttpCommProvider)getOBHttpCommProvider(), getRequestTag());

		tv_road_dynamic_nodata = (TextView) findViewByID(R.id.tv_road_dynamic_nodata);
		searchEdit_dynamic = (EditText) findViewByID(R.id.searchEdit_dynamic);
		pulllistview_dynamic = (PullToRefreshListView) findViewByID(R.id.pulllistview_dynamic);
		mListView=pulllistview_dynamic.getRefreshableView();
		// Only pull-down is active; it reissues the same statistics request.
		pulllistview_dynamic.setPullLoadEnabled(false); // 设置是否可以上拉刷新
		pulllistview_dynamic.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {		
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pulllistview_dynamic.setLastUpdatedLabel(Constants.zDateFormat.format(new Date()));
				sendLDynamicRequest(ServerInfo.SERVER_ROAD_DYNAMIC_TONGJI);
				// The refresh header closes right after the request is issued, while the loading
				// dialog shown by sendLDynamicRequest covers the wait.
				pulllistview_dynamic.onPullDownRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
		searchEdit_dynamic.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Substring match on RoadName; String.contains with an empty search is true, so
				// clearing the box restores every row from JsonListcopy.
				String search=searchEdit_dynamic.getText().toString().trim();
				JsonList.clear();
				for (int i = 0; i <JsonListcopy.size(); i++) {
						JSONObject object=(JSONObject) JsonListcopy.get(i);
						// A row without RoadName keeps "" and so matches only an empty search.
						String name = "";
						try {
							name = object.getString("RoadName");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(name.contains(search)){
							JsonList.add(object);
						}
					}
				// Before the first response no adapter exists, and only the lists change.
				if(adapter!=null)
				adapter.notifyDataSetChanged();
				if(JsonList.size()==0){
					tv_road_dynamic_nodata.setVisibility(View.VISIBLE);

				}else{
					tv_road_dynamic_nodata.setVisibility(View.GONE);

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {


			}

			@Override
			public void afterTextChanged(Editable s) {


			}
		});
		layout_dynamic_sousuo = (LinearLayout) findViewByID(R.id.layout_dynamic_sousuo);
		layout_road_dynamic_tongji = (LinearLayout) findViewByID(R.id.layout_road_dynamic_tongji);
		tv_map_quanpin = (TextView)findViewByID(R.id.tv_map_quanpin);

			tv_map_quanpin.setVisibility(View.VISIBLE);
				tv_map_quanpin.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Full-map mode: hides the statistics and search panels and the title bar,
						// and swaps the expand button for the shrink button.
						layout_road_dynamic_tongji.setVisibility(View.GONE);
						layout_dynamic_sousuo.setVisibility(View.GONE);
						tv_map_suoxiao.setVisibility(View.VISIBLE);
						setTitleBarVisibility(false);
						tv_map_quanpin.setVisibility(View.GONE);
					}

				});
		
		
		map_fra_lay=(LinearLayout)findViewByID(R.id.map_fra_lay);

		tv_map_suoxiao=(TextView) findViewByID(R.id.tv_map_suoxiao);
		tv_map_suoxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reverses the full-map toggle, restoring both panels, the title bar and the
				// expand button.
				layout_road_dynamic_tongji.setVisibility(View.VISIBLE);
				layout_dynamic_sousuo.setVisibility(View.VISIBLE);
				tv_map_suoxiao.setVisibility(View.GONE);
				setTitleBarVisibility(true);
				tv_map_quanpin.setVisibility(View.VISIBLE);
			}

		});
		//获取地图控件引用
		map = (MapView) findViewByID(R.id.map);
		//在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
		map.onCreate(savedInstanceState);
		// Map setup runs once per fragment instance: camera at zoom 10 over the configured center,
		// then listeners and the traffic layer.
		if(aMap==null)
		{
			aMap = map.getMap();			
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(ServerInfo.centerlatitude,ServerInfo.centerlngtitude), 10));

			setmapclick();
		}
		// Initial load; the same request is sent on pull-down.
		sendLDynamicRequest(ServerInfo.SERVER_ROAD_DYNAMIC_TONGJI);
	}

	/**
	 * Registers this fragment for info windows and their clicks, and turns on the live traffic
	 * layer.
	 */
	public void setmapclick() {

		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);
		builder = new LatLngBounds.Builder();
		aMap.setTrafficEnabled(true);//显示实时交通
		
		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker marker) {
				marker.showInfoWindow();
				// Returning false lets the map's default marker-click handling run after the info
				// window is shown.
				return false;
			}
		});
	}

	@Override
	public View getInfoWindow(Marker marker) {
		Log.e(getRequestTag(), "getInfoWindow");
		View view = inflater.inflate(R.layout.tl_custom_info_window, null);
		render(marker, view);
		return view;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}
	/**
	 * Fills the info-window view from the event JSON attached to the marker in setUpMap.
	 */
	public void render(Marker marker, View view) {
		Log.e(getRequestTag(), "render");
		LinearLayout  layout = (LinearLayout)view.findViewById(R.id.infoview);
		final JSONObject object=(JSONObject) marker.getObject();
		String title="";
		try {
			// ZH is parsed as a float and formatted as a milestone label; if ZH is absent, the
			// title stays "".
			title=Converter.FloatToMilestoneNo(Float.parseFloat(object.getString("ZH")));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// Only events with a non-empty ID open the detail fragment.
					if(!TextUtils.isEmpty(object.getString("ID"))){
						
						RoadDynamicInfo info=(RoadDynamicInfo) new RoadDynamicInfo().fromJson(object);
						
						startFragment(new Messege_detail_Fragment(2,info), true,
								"Messege_detail_Fragment", getRequestTag());
										
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		Log.i("", "title" + title);
		if (title != null) {
			titleUi.setText(title);
		} else {
			titleUi.setText("");
		}
		String snippet = marker.getSnippet();
		TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
		// A null or empty snippet hides the snippet view instead of showing a blank line.
		if (snippet != null) {
			if ("".equals(snippet)) {
				snippetUi.setVisibility(View.GONE);
			} else {
				snippetUi.setText(snippet);
			}
		} else {
			snippetUi.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置map控件动画
	 */
	public void setHeight(float b, float c) {

		ValueAnimator anim = ValueAnimator.ofFloat(b, c);
		anim.setDuration(1000);

		final float height = basicActivity.getScreenHeight();
		final float mapheight = Utility.dp2px(getResources(), 160);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				float per = (Float) animation.getAnimatedValue();
				ViewGroup.LayoutParams lp = map_fra_lay.getLayoutParams();
				//逐渐改变地图布局的高度
				lp.height = (int) (mapheight + ((height - mapheight) * per));
				lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
				
				// The end values switch the toggle buttons; the title bar is hidden at per 1 only
				// when the animation started from 0.
				if(per == 0){
					tv_map_suoxiao.setVisibility(View.GONE);
					setTitleBarVisibility(true);
					tv_map_quanpin.setVisibility(View.VISIBLE);
				}else if(per == 1){
					tv_map_suoxiao.setVisibility(View.VISIBLE);
					if(b == 0)
					{
						setTitleBarVisibility(false);
					}
					tv_map_quanpin.setVisibility(View.GONE);

				}
				//请求布局更新
				map_fra_lay.setLayoutParams(lp);
			}
		});
		//启动动画
		anim.start();
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest mCurrentRespRequest, OBHttpResponse mCurrentResponse) {
		DataResult mDataResult = DataResult.DR_NORMAL_DATA;		
		int index=mCurrentRespRequest.getRequestParams().getInt("index");
		switch (index) {
		case 1:

			if(loaddialog!=null&&loaddialog.isShowing()){loaddialog.dismiss();	}			
			JSONArray arr = null;
			// Cap on how many accepted events get markers.
			int num = 200;
			// The seeds lie outside every valid coordinate, so the first accepted point replaces
			// all four extremes.
			double minlat=360.0;
			double maxlat=-360.0;
			
			double maxlng=-360.0;
			double minlng=360.0;
			try {
				JSONObject jsonObject=new JSONObject(mCurrentResponse.getResponseData().getString("ResponseMsg"));
				Log.i(getRequestTag(), "roadid"+jsonObject.toString());
				JSONObject jo = jsonObject.getJSONObject("result");
				// type picks which section of result is read; both sections have a Data array.
				if(type == 0)
					arr = jo.getJSONObject("路况").getJSONArray("Data");
				else
					arr = jo.getJSONObject("阻断").getJSONArray("Data");
										
				Log.i("", "路况" + arr.toString());
				
				// Rows, copy, marker lists and all map overlays are cleared, so each response
				// replaces the previous one rather than adding to it.
				JsonList.clear();
				JsonListcopy.clear();
				jsondynamiclist.clear();
				gpslist.clear();
				aMap.clear();
				for (int i=0; i < arr.length(); i++){
					JSONObject object = (JSONObject) arr.get(i);
					double lat,lng;
					String slng = object.getString("NumLongitude");
					String slat = object.getString("NumLatitude");
					// Both coordinate strings must be non-empty before parsing.
					if (!(TextUtils.isEmpty(slng) | TextUtils.isEmpty(slat))){
						
						lng = Double.parseDouble(slng);
						lat = Double.parseDouble(slat);
						
					// Only longitude is range-checked: an event at 116.4 is kept, one at 0 or 150
					// is dropped. Accepted events widen the bounds and queue a marker.
					if (lng > 70 & lng < 140){							
							maxlng = maxlng > lng ? maxlng : lng;
							maxlat = maxlat > lat ? maxlat : lat;
							minlng = minlng < lng ? minlng : lng;
							minlat = minlat < lat ? minlat : lat;
							
						Map map = new HashMap();
						map.put("ID", object.getString("ID"));
						map.put("NumLongitude", slng);
						map.put("NumLatitude", slat);
						jsondynamiclist.add(object);
						gpslist.add(map);
					}
					}
					// Grouping runs for every event, whether or not its coordinates were accepted.
					// Example: three events on road A and one on road B give rows A=3 and B=1,
					// with max 3.
					String id=object.getString("RoadID");
					// Checks for an entry whose RoadID is exactly equal. The loop then picks that
					// entry.
					if(findRoad(id)!=null){

						JSONObject jsonObject2 = null;
						for (int i2 = 0; i2 < JsonList.size(); i2++) {
							if(((JSONObject)JsonList.get(i2)).getString("RoadID").equals(id)){
								jsonObject2=(JSONObject) JsonList.get(i2);
								break;
							}
						}
						jsonObject2.put("count", jsonObject2.getInt("count")+1);
						max = max > jsonObject2.getInt("count") ? max:jsonObject2.getInt("count");
					}else{	
						
						JSONObject jsonObject2=new JSONObject();
						String RoadName;					
						// Checks the serialized object text, not only its keys, so LXMC is
						// preferred whenever that text contains it; otherwise RoadName, else "".
						if(object.toString().indexOf("LXMC") > -1){
							RoadName=object.getString("LXMC");
						}else{
							if(object.toString().indexOf("RoadName") > -1){
								 RoadName=object.getString("RoadName");
							}else{
								 RoadName="";
							}
						}
						
						jsonObject2.put("RoadName", RoadName);
						jsonObject2.put("RoadID", object.getString("RoadID"));
						jsonObject2.put("count", 1);
						max = max > jsonObject2.getInt("count") ? max:jsonObject2.getInt("count");

						JsonList.add(jsonObject2);
						object.getString("RoadID");
					}
				}

			 
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The copy is taken after grouping, so search always starts from the complete row set
			// of this response.
			JsonListcopy.addAll(JsonList);
			setdialog(mDataResult, loaddialog);

			// A new adapter is bound each response, and the item listener is reattached with it.
			adapter = new diseaseAdapter();
			mListView.setAdapter(adapter);

			mListView.setOnItemClickListener(new onitemclick());
			if(JsonList.size()==0){
				tv_road_dynamic_nodata.setVisibility(View.VISIBLE);
				
			}else{
				tv_road_dynamic_nodata.setVisibility(View.GONE);

			}
			// Bounds come from the raw accepted coordinates, before the conversion applied in
			// setUpMap, with 10px padding.
			LatLng northeast=new LatLng(maxlat, maxlng);
			LatLng southwest=new LatLng(minlat, minlng);
			LatLngBounds bounds = new LatLngBounds.Builder().include(northeast).include(southwest).build();

			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
			
			// Walks the parallel lists together, stopping at whichever is smaller: the accepted
			// count or num.
			for(int i=0;i<jsondynamiclist.size() & i<num;i++)
			{
				Map map = gpslist.get(i);
				JSONObject object = jsondynamiclist.get(i);
				String lat = (String)map.get("NumLatitude");
				String lng = (String)map.get("NumLongitude");
				setUpMap(lat,lng,object);
			}
			break;
		case 2:
			if(loaddialog!=null&&loaddialog.isShowing()){loaddialog.dismiss();	}			
			try {
				JSONObject jsonObject=new JSONObject(mCurrentResponse.getResponseData().getString("ResponseMsg"));
				Log.i(getRequestTag(), "roadid"+jsonObject.toString());
				JSONArray mJsonArray=(JSONArray) jsonObject.getJSONArray("data");
				RoadDynamicInfo info=(RoadDynamicInfo) new RoadDynamicInfo().fromJson(mJsonArray.getJSONObject(0));
				startFragment(new Messege_detail_Fragment(2,info), true,
						"Messege_detail_Fragment", getRequestTag());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		}
		return mDataResult;
	}

	/**
	 * Linear scan for the row with this exact RoadID, or null; it is called once per event, so
	 * grouping cost grows with rows × events.
	 */
	private JSONObject findRoad(String id) throws JSONException {
		for (int i = 0; i < JsonList.size(); i++) {
			if(((JSONObject)JsonList.get(i)).getString("RoadID").equals(id)){
				return (JSONObject) JsonList.get(i);
			}
		}
		return null;
	}

	/**
	 * 在地图上画项目点
	 * @param lat
	 * @param lng
	 * @param object
	 */
	private void setUpMap(String lat, String lng, JSONObject object) {

		Log.i(getRequestTag(), 	"setUpMap"+lat+lng);
		
		MarkerOptions options = new MarkerOptions();		
		if (!TextUtils.isEmpty(lat) & !TextUtils.isEmpty(lng)
				&& !lat.startsWith("0") && !lng.startsWith("0")) {		
			String lat1=lat;
			String lng1=lng;

						Gps gps = PositionUtil.gps84_To_Gcj02(Double.parseDouble(lat1),
								Double.parseDouble(lng1));
						options.position(new LatLng(gps.getWgLat(), gps.getWgLon()));
						options.icon(BitmapDescriptorFactory.fromResource(R.drawable.lukuang_dingwei));		
			try {
				// If BT is missing, the exception skips the title too, but the marker is still
				// added.
				options.snippet(object.getString("BT"));
				options.title(object.getString("ZH"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			aMap.addMarker(options).setObject(object);

		}
	}
	/**
	 * Row renderer for JsonList, drawing the count as a bar scaled against max.
	 */
	class diseaseAdapter extends CommonListAdapter {

		public diseaseAdapter() {
			super(basicActivity, JsonList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int w=0;
			// Reuses a recycled row view when the list supplies one.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext)
					.inflate(R.layout.road_dynamic_content,parent,false);
			}
			JSONObject jsonObject=(JSONObject) JsonList.get(position);
			try {
				 w=jsonObject.getInt("count");
				((TextView)convertView.findViewById(R.id.tv_road_dynamic_roadname)).setText(jsonObject.getString("RoadName"));
				((TextView)convertView.findViewById(R.id.tv_road_dynamic_count)).setText(w+"");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			TextView tv_touzi_xiangmu_hj_content = (TextView) convertView.findViewById(R.id.tv_touzi_xiangmu_hj_content);
			double screenWidth=getScreenWidth();
			// Available bar length is the screen width minus 30dp.
			int n=(int)(screenWidth-Utility.dp2px(mContext.getResources(), 30));
			ViewGroup.LayoutParams lp = tv_touzi_xiangmu_hj_content.getLayoutParams();
			// Integer math, multiply before divide: with n = 990, count 3 and max 6, width = 2970
			// / 6 = 495px, and the top road fills n.
			lp.width = n*w/max;
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

			//请求布局更新
			tv_touzi_xiangmu_hj_content.setLayoutParams(lp);
			return convertView;
		}
	}


	class onitemclick implements AdapterView.OnItemClickListener{


		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// type 0 passes the road name, any other type passes RoadID plus the second section's
			// label.
			JSONObject jsonObject=(JSONObject) JsonList.get(position);
			String roadid="";
			try {
				if(type == 0)
					roadid=jsonObject.getString("RoadName");
				else
					roadid=jsonObject.getString("RoadID");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String road = "";
			if (type != 0){
				road = "阻断";
			}
			startFragment(new NewMessegeFragment(2, "路况动态",roadid,road,0), true,
					"NewMessegeFragment", getRequestTag());
		}

	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}
	@Override
	public void onResume() {
		super.onResume();
		// MapView needs each host lifecycle call forwarded to it.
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

	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The title text and the item-click filter both follow type.
		if(type==0){
			setTitle("路况统计(发生中)");
		}else{
			setTitle("路况统计(阻断)");
		}
		setMenuButtonIconDrawable(getResources().getDrawable(R.drawable.quanbu1));		
		// The menu button opens the unfiltered message list for all roads.
		setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
			
			@Override
			public void onclick() {
				//路况动态，所有路况
				startFragment(new NewMessegeFragment(Integer.valueOf(2), "路况动态"), true,
						"NewMessegeFragment", getRequestTag());
			}
		});
	}


	/**发送路况动态数据服务信息*/
	public void sendLDynamicRequest(String url) {

		// Index 1 in the bundle routes the response to case 1 of ParserAndProcessData.
		OBHttpRequest httpRequest = new OBHttpRequest();
		httpRequest.setLoopBack(false);
		httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
		httpRequest.setServerURL(url);
		Bundle bundle=new Bundle();
		bundle.putInt("index", 1);
		httpRequest.setRequestParams(bundle);		
		//获取路线信息
		JSONArray arr = new JSONArray();
		// Every road the activity knows goes into RoadId as a JSON array of IDs.
		List<RoadInfo> rlist = (List<RoadInfo>) (List) basicActivity.getAllRoad();
		for (RoadInfo ri : rlist) {
			arr.put(ri.getRoadID());
		}

		JSONObject jObj = new JSONObject();
		try {
			jObj.put("SessionID", GlobalData.getInstance().getSessionID());
			jObj.put("RoadId", arr);
			jObj.put("OnlyCount", 0);
			jObj.put("DBName", "");
			// Sent as the value 168 under key sj.
			jObj.put("sj", 24*7);
			jObj.put("incpic",false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpRequest.setJsonString(jObj.toString());
		Log.i("FSLog", "road.s" + jObj.toString());
		OBHttpCommProvider hProvider = getObHttpCommProvider(this);
		// Until the service is bound, the request waits in the provider's pending queue instead of
		// being executed.
		if (hProvider.isBound() == false) {
			hProvider.addToPenddingRequests(httpRequest);
		} else {
			try {
				hProvider.excuteHttpRequest(httpRequest, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// The fragment's own loading dialog is the indicator; the provider's waiting dialog is
		// hidden right after.
		if(loaddialog!=null&&loaddialog.isShowing()==false){loaddialog.show();	}
		hProvider.hideWaitingDialog();

	}


	/**
	 * Left empty because taps are handled by the click listener that render sets on the
	 * info-window layout.
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {
	}
	
	@Override
	public String getRequestTag() {
		// Used as the log tag, the back-stack tag of started fragments, and the cancel tag given
		// to loaddialog.
		return "RoaddynamicTongjiFragment";
	}


}
