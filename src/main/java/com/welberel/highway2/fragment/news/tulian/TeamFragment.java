/*
 * Shows the user's nearby team members and their attendance records on an AMap map and in two
 * lists, and offers manual and automatic attendance check-ins. Every server call is an
 * OBHttpRequest tagged with an "index" in its params: 1 loads nearby users, 2 loads one user's
 * attendance history, and 3 submits attendance. All replies come back through
 * ParserAndProcessData, which switches on that index to fill nearUsersList or kqlist and then
 * redraws the map or lists. The list click handlers read those lists by row position, and
 * tuserid/tname carry the tapped member between them. initContent assigns map and aMap, so it must
 * run before onResume, onPause and onDestroy use map.
 */
package com.welberel.highway2.fragment.news.tulian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.InfoWindowAdapter;
import com.amap.api.maps2d.AMap.OnInfoWindowClickListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.welberel.highway2.HighwayApplication;
import com.welberel.highway2.R;
import com.welberel.highway2.adapter.news.tulian.KqLocsAdapter;
import com.welberel.highway2.adapter.news.tulian.MessegeBarsAdapter;
import com.welberel.highway2.adapter.news.tulian.NearUserAdapter;
import com.welberel.highway2.bo.AddTcpMsg;
import com.welberel.highway2.bo.Gps;
import com.welberel.highway2.bo.KqInfo;
import com.welberel.highway2.bo.NearUser;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.httpservice.OBHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpRequest.HttpMethod;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.common.util.ListViewUtil;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.db.UserInfo;
import com.welberel.highway2.fragment.OBHttpCommFragement;
import com.welberel.highway2.fragment.ToolsFragment;
import com.welberel.highway2.network.NetUtils;
import com.welberel.highway2.util.KaoQinDialog;
import com.welberel.highway2.util.LoadingDialog;
import com.welberel.highway2.util.gps.PositionUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as its own AMap info-window adapter: setUpMap registers it, so every marker popup is
 * built by getInfoWindow and render.
 */
public class TeamFragment extends OBHttpCommFragement implements
		OnInfoWindowClickListener,
		InfoWindowAdapter {

	private ListView lv_persons;
	private LinearLayout p_content;
	private TextView select_kq,hideshow_menu;
	private ImageView kq_img;
	private GridView menu_bars;
	
	/**
	 * Menu grid entries. Each entry is a HashMap with the keys icon, item, nums and fragment, and
	 * position 0 gets special handling in the grid click listener.
	 */
	private List<Object> list = new ArrayList<Object>();
	private List<UserInfo> userlist = new ArrayList<UserInfo>();
	private MessegeBarsAdapter adapter;
	private NearUserAdapter personAdapter = null;
	private Animation alpaout, alpain;
	private String sessionid;
	/**
	 * A value of 0.0 means the position is unknown. The kq_img click and onResume replace both
	 * values from GlobalData's "lat,lng" string when either one is zero.
	 */
	private double Longitude = 0.0, Latitude = 0.0;
	/**
	 * Filled by response index 1. Its positions match the rows of lv_persons, and its entries are
	 * drawn as markers by refreshMap.
	 */
	private List<NearUser> nearUsersList = new ArrayList<NearUser>();
	/**
	 * One user's attendance records grouped by day. Each map holds kqday, locs (a List<KqInfo>)
	 * and nums, and the positions match the rows of nearKq.
	 */
	private List<HashMap<String, Object>> kqlist = new ArrayList<HashMap<String,Object>>();
	private KqLocsAdapter locsAdapter = null;
	private ListView nearKq;
	private LoadingDialog loadingDialog;
	private KaoQinDialog kaoQinDialog;
	private LayoutInflater inflater;
	private KQResultReciver resultReciver;
	private  MapView map;
    private  AMap aMap;
    LatLngBounds bounds;
    /**
     * Broadcast action handled by KQResultReciver, which toasts the "id" and "msg" extras.
     */
    private final String KQ_SEND_ERROR = "KQ_SEND_ERROR";
    private  LatLngBounds.Builder builder;
    /**
     * The member last tapped in lv_persons. select_kq uses it to request that member's history,
     * and nearKq taps use it to label markers and to find the photo.
     */
    private String tuserid,tname;
	public TeamFragment() {
		super(R.layout.tl_team_fragment, null);
	}
	/**
	 * Takes a starting position; a zero longitude makes initContent warn that no location is
	 * available.
	 */
	public TeamFragment(double Longitude, double Latitude) {
		super(R.layout.tl_team_fragment, null);
		this.Longitude = Longitude;
		this.Latitude = Latitude;
	}
	/**
	 * Stored so that initContent can pass it to MapView.onCreate.
	 */
	private Bundle savedInstanceState;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("团队互动");
		this.savedInstanceState = savedInstanceState;
		sessionid = GlobalData.getInstance().getSessionID();
		setOnMenuButtonClickListener(null);
		// FindUserDis and ParserAndProcessData use loadingDialog without a null check, so it is
		// created here. FindUserkq re-creates it if it is null.
		loadingDialog = new LoadingDialog(basicActivity,R.style.MyDialog1);	
		resultReciver = new KQResultReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(KQ_SEND_ERROR);
		// The receiver registered here is unregistered in onDestroy.
		basicActivity.registerReceiver(resultReciver, filter);
		
	}

	/**
	 * True while p_content (the menu panel) is visible. Every toggle flips it together with the
	 * panel visibility and the hideshow_menu text.
	 */
	private boolean isshow = true;  //菜单默认打开
	@Override
	protected void initContent() {
		inflater = basicActivity.getLayoutInflater();
		alpaout = AnimationUtils.loadAnimation(basicActivity,
				R.anim.slide_down_out);
		alpain = AnimationUtils.loadAnimation(basicActivity, R.anim.push_up_in);

		// Only the longitude is tested. A zero longitude shows a "location not obtained" toast,
		// but the screen still loads.
		if (Longitude == 0.0) {
			Toast.makeText(basicActivity, "未获取到您当前的位置信息", Toast.LENGTH_LONG)
					.show();
		}

		p_content = (LinearLayout) findViewByID(R.id.p_content);
		select_kq = (TextView)findViewByID(R.id.select_kq);
		select_kq.setOnClickListener(clickListener);
		
		lv_persons = (ListView) findViewByID(R.id.lv_persons);

		// A tap on a nearby member collapses the menu if it is open, clears the map and shows
		// select_kq. It then plots the member's embedded attendance points, or a single marker at
		// their last position when they have none.
		lv_persons.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (isshow) {
					p_content.setVisibility(View.GONE);
					p_content.startAnimation(alpaout);
					hideshow_menu.setText("点击展开");
					// isshow flips only when the panel was open, so a tap while the panel is
					// collapsed leaves it collapsed.
					isshow = !isshow;
				}
				aMap.clear();
				select_kq.setVisibility(View.VISIBLE);
				NearUser nearUser = nearUsersList.get(arg2);
				tuserid = nearUser.getuID();
				tname = nearUser.getuName();
				if(nearUsersList.get(arg2).getKq().size() > 0)
				{
					Log.e(getTag(), nearUsersList.get(arg2).getKq().size()+"");
					refreshKQMap(nearUsersList.get(arg2).getKq(),nearUser);
				}
				else
				{
					// Builds a one-entry list that uses the same lat, lng and DateTime keys that
					// refreshKQMap reads from each entry.
					List<HashMap<String, Object>> markers  = new ArrayList<HashMap<String,Object>>();
					HashMap<String, Object> loc = new HashMap<String, Object>();
					loc.put("lat",nearUser.getLatitude());
					loc.put("lng", nearUser.getLongitude());
					loc.put("DateTime", nearUser.getLastDateTime());
					markers.add(loc);
					refreshKQMap(markers,nearUser);
				}

			}
		});

		nearKq = (ListView) findViewByID(R.id.nearKq);
		// A tap on a day row turns that day's KqInfo records into marker maps. The NearUser built
		// from tuserid and tname makes refreshKQMap load that member's photo for the icon.
		nearKq.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (isshow) {
					p_content.setVisibility(View.GONE);
					p_content.startAnimation(alpaout);
					hideshow_menu.setText("点击展开");
					isshow = !isshow;
				}
				aMap.clear();
				// kqlist is filled only in response case 2, where "locs" always holds a
				// List<KqInfo>, so this unchecked cast matches.
				List<KqInfo> infos = (List<KqInfo>) kqlist.get(arg2).get("locs");
				List<HashMap<String, Object>> markers  = new ArrayList<HashMap<String,Object>>();
				for (KqInfo kqInfo : infos) {
					HashMap<String, Object> loc = new HashMap<String, Object>();
					loc.put("lat",kqInfo.getLatitude());
					loc.put("lng", kqInfo.getLongitude());
					loc.put("DateTime", kqInfo.getDateTime());
					markers.add(loc);
				}
				NearUser nearUser = new NearUser();
				nearUser.setuID(tuserid);
				nearUser.setuName(tname);
				refreshKQMap(markers,nearUser);
			}
		});
		
		
		menu_bars = (GridView) findViewByID(R.id.menu_bars);
		initMenuBars();
		menu_bars.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				HashMap<String, Object> hashMap = (HashMap<String, Object>)list.get(position);
				
				// Position 0 ("attendance activity") hides select_kq and reloads nearby users. Its
				// "fragment" is "", so the check below opens nothing for it.
				if(position == 0)
				{
					select_kq.setVisibility(View.GONE);
					FindUserDis();
				}
					// Entries that store "" give an empty string here and navigate nowhere. Only
					// the third entry stores a ToolsFragment, which is pushed with the
					// "TLMessegeCenterFragment" tag.
					if (!"".equals(hashMap.get("fragment").toString())) {
					Fragment fragment = (Fragment) hashMap.get("fragment");
					startFragment(fragment, true, fragment.getClass().getName(),
							"TLMessegeCenterFragment");
				}
				
			}

		});

		hideshow_menu = (TextView) findViewByID(R.id.hideshow_menu);
		hideshow_menu.setOnClickListener(clickListener);
		
		kq_img =  (ImageView) findViewByID(R.id.kq_img);
		kq_img.setOnClickListener(clickListener);
		
		map = (MapView) findViewByID(R.id.map);
		// The MapView has to receive onCreate before getMap is called. setUpMap runs only while
		// aMap is still null.
		map.onCreate(savedInstanceState);
		// 初始化地图
        if (aMap == null) {
        	aMap = map.getMap();
            setUpMap();
        }
        
	}
	
	/**
     * 设置一些amap的属性
     */
    private void setUpMap() {
    	aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
    	aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    	aMap.setInfoWindowAdapter(this);
    }
    
	/**
	 * One handler shared by hideshow_menu, select_kq and kq_img, dispatched on the view id.
	 */
	private OnClickListener clickListener =new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.hideshow_menu:
				if (isshow) {	
					p_content.setVisibility(View.GONE);
					p_content.startAnimation(alpaout);
					hideshow_menu.setText("点击展开");
					isshow = !isshow;
				} else {
					p_content.setVisibility(View.VISIBLE);
					p_content.startAnimation(alpain);
					hideshow_menu.setText("点击隐藏");
					isshow = !isshow;
				}
				break;
			// select_kq is made visible only by a tap on lv_persons, and that tap also sets
			// tuserid.
			case R.id.select_kq:
				FindUserkq(tuserid);
				break;
			case R.id.kq_img:
				System.out.println(Latitude+"");
				if(Latitude == 0 || Longitude == 0)
				{
					// The GlobalData string is "latitude,longitude". For example, "30.5,104.1"
					// gives Latitude 30.5 and Longitude 104.1.
					String[] addre = GlobalData.getInstance().getNowLatLong().split(",");
					Latitude = Double.parseDouble(addre[0]);
					Longitude = Double.parseDouble(addre[1]);
				}
				// Both values must be non-zero after the fallback; otherwise a "position not
				// obtained" toast is shown.
				if(Latitude != 0 && Longitude != 0)
				{
					boolean network = NetUtils.isNetworkConnected(basicActivity);
					if (!network) {
						Toast.makeText(basicActivity, "网络链接超时...", Toast.LENGTH_LONG).show();
					}else{
									
					Date thedate = new Date();
					String ndatestr = Constants.lookDateFormat.format(thedate);
					
					// Starts a manual "临时考勤" (temporary attendance) with the current time.
					// putkaoqinRequest only opens a confirmation dialog and does not send the
					// request itself.
					putkaoqinRequest("临时考勤",ndatestr);
					}
				}else
				{
					System.out.println("不符合");
					Toast.makeText(basicActivity, "系统未能获取当前位置...", Toast.LENGTH_LONG)
					.show();
				}
				break;
			}
		}
	};
	

	/**
	 * Builds four fixed menu entries. The list is cleared first, so repeated calls do not
	 * duplicate entries, and the adapter is given this same list.
	 */
	private void initMenuBars() {
		
		list.clear();
		
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		int icon1 = R.drawable.tongzhi;
		map1.put("icon", icon1);
		map1.put("item", "考勤动态");
		map1.put("nums", 0);
		map1.put("fragment", "");
	
		HashMap<String, Object> map2 = new HashMap<String, Object>();
		int icon2 = R.drawable.renwu;
		map2.put("icon", icon2);
		map2.put("item", "途联云盘");
		map2.put("nums", 0);
		map2.put("fragment", "");
		
		HashMap<String, Object> map3 = new HashMap<String, Object>();
		int icon3 = R.drawable.guanzhu;
		map3.put("icon", icon3);
		map3.put("item", "轨迹共享");
		map3.put("nums", 0);
		map3.put("fragment", new ToolsFragment(3,"定位轨迹"));

		
		HashMap<String, Object> map4 = new HashMap<String, Object>();
		int icon4 = R.drawable.tuandui;
		map4.put("icon", icon4);
		map4.put("item", "互动交流");
		map4.put("nums", 0);
		map4.put("fragment", "");
		
		list.add(map1);
		list.add(map2);
		list.add(map3);
		list.add(map4);
		
		
		adapter = new MessegeBarsAdapter(HighwayApplication.getInstance(),basicActivity, list);
		menu_bars.setAdapter(adapter);
	}
	
	/**
	 * Loads team members near the current position for the user's organization code. The time
	 * window runs from one day before now until now, with at most 100 results, and the response is
	 * handled by case 1 through index 1.
	 */
	private void FindUserDis() {
		
		if(!loadingDialog.isShowing())
		{
			loadingDialog.show();
		}
		JSONObject jObject = new JSONObject();
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(HttpMethod.POST);
		request.setServerURL(ServerInfo.SERVER_GET_USERS);
		Bundle bundle = new Bundle();
		bundle.putInt("index", 1);
		request.setRequestParams(bundle);
		try {
			jObject.put("SessionID", sessionid);
			jObject.put("DBName", "");
			jObject.put("Longitude", Longitude);
			jObject.put("Latitude", Latitude);
			jObject.put("OrgCode", basicActivity.getUserInfo().getOrganStrucCode());
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DATE,-1);
			jObject.put("kssj",  Constants.zDateFormat.format(cal.getTime()));
			jObject.put("jssj",  Constants.zDateFormat.format(new Date()));
			jObject.put("Count",  100);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		request.setJsonString(jObject.toString());
		OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
		// If the provider's service is not bound yet, the request is queued instead of executed
		// immediately. Both the FindUserDis and FindUserkq helpers follow this pattern.
		if (!provider.isBound()) {
			provider.addToPenddingRequests(request);
		} else {
			try {
				provider.excuteHttpRequest(request, true,false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * Requests up to 30 attendance records for uid from the last 30 days. index 2 routes the
	 * response to case 2.
	 */
	private void FindUserkq(String uid) {
		
		if(loadingDialog == null)
		{
			loadingDialog = new LoadingDialog(basicActivity,R.style.MyDialog1);
		}
		if(!loadingDialog.isShowing())
		{
			loadingDialog.show();
		}
		JSONObject jObject = new JSONObject();
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(HttpMethod.POST);
		request.setServerURL(ServerInfo.SERVER_GET_USER_kq);
		Bundle bundle = new Bundle();
		bundle.putInt("index", 2);
		request.setRequestParams(bundle);
		try {
			jObject.put("SessionID", sessionid);
			jObject.put("DBName", "");
			jObject.put("UserId", uid);
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DATE,-30);
			jObject.put("kssj",  Constants.zDateFormat.format(cal.getTime()));
			jObject.put("jssj",  Constants.zDateFormat.format(new Date()));
			jObject.put("Count",  30);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		request.setJsonString(jObject.toString());
		OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
		if (!provider.isBound()) {
			provider.addToPenddingRequests(request);
		} else {
			try {
				provider.excuteHttpRequest(request, true,false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Hides the provider's own waiting dialog right after dispatch; loadingDialog stays open
		// until the response is parsed.
		provider.hideWaitingDialog();
	}
	
	@Override
	protected String getRequestTag() {
		return "TeamFragment";
	}

	/**
	 * Handles all three request kinds. It dismisses loadingDialog, parses the "ResponseMsg" string
	 * from the response bundle and branches on the request's index. It returns
	 * DR_EMPTY_DATA_RECORD when the expected array is absent and DR_NORMAL_DATA otherwise,
	 * including when JSON parsing throws and the outer catch stops processing.
	 */
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult dr = DataResult.DR_NORMAL_DATA;
		if(loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
		}
		int index = request.getRequestParams().getInt("index");
		JSONArray jsonArray = null;
		try {

			JSONObject json = new JSONObject(response.getResponseData().getString("ResponseMsg"));
			switch (index) {
			case 1:
				lv_persons.setVisibility(View.VISIBLE);
				nearKq.setVisibility(View.GONE);
				// The key test searches the whole JSON text. If "Data" occurs but is not an array
				// field, getJSONArray throws and the outer catch ends processing.
				if (json.toString().indexOf("Data") > -1) {
					jsonArray = json.getJSONArray("Data");
				}
				if (jsonArray == null) {
					dr = DataResult.DR_EMPTY_DATA_RECORD;
					break;
				}
				// The list is refilled in place. The adapter received this same list on the first
				// response, so notifyDataSetChanged is enough to show the new rows.
				nearUsersList.clear();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					NearUser nearUser = new NearUser();
					nearUser.fromJson(jsonObject);
					nearUsersList.add(nearUser);
				}

				if (personAdapter == null) {
					personAdapter = new NearUserAdapter(basicActivity);
					personAdapter.setdata(nearUsersList);
					lv_persons.setAdapter(personAdapter);
				} else {
					personAdapter.notifyDataSetChanged();
				}

				// Resizes the list's height to fit its rows.
				ListViewUtil.setListViewHeightBasedOnChildren(lv_persons, 10);

				refreshMap();

				break;

			case 2:
			{
				try {
					lv_persons.setVisibility(View.GONE);
					nearKq.setVisibility(View.VISIBLE);
					select_kq.setVisibility(View.GONE);
					if (json.toString().indexOf("kq") > -1) {
						jsonArray = json.getJSONArray("kq");
					}
					if (jsonArray == null) {
						dr = DataResult.DR_EMPTY_DATA_RECORD;
						break;
					}
					// Groups the records by day, keeping the server's order. For example, two
					// records on day A followed by one on day B give two groups, A with nums 2 and
					// B with nums 1.
					kqlist.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						KqInfo kqInfo = new KqInfo();
						kqInfo.fromJson(jsonObject);  // 解析json
						// days is the record's DateTime reduced to dDateFormat. A ParseException
						// jumps to the inner catch, which skips the remaining records and the
						// adapter update.
						String days = Constants.dDateFormat.format(Constants.dDateFormat.parse(kqInfo.getDateTime()));
						System.out.println(i+">>>"+jsonObject.toString());
						if (kqlist.size() > 0) {
							boolean isHave = false;
							for (int j = 0; j < kqlist.size(); j++) {
								HashMap<String, Object> map =kqlist.get(j); 
								if(days.equals(map.get("kqday")))
								{
									isHave = true;
									List<KqInfo> infos = (List<KqInfo>) map.get("locs");
									infos.add(kqInfo);
									map.put("locs", infos);
									// nums is kept equal to the size of the group's locs list.
									map.put("nums", infos.size());
								}
							}
							if(!isHave)
							{
								HashMap<String, Object> map = new HashMap<String, Object>();
								List<KqInfo> infos = new ArrayList<KqInfo>();
								infos.add(kqInfo);
								map.put("kqday", days);
								map.put("locs", infos);
								map.put("nums", 1);
								kqlist.add(map);
							}
							
						}
						else
						{
							HashMap<String, Object> map = new HashMap<String, Object>();
							List<KqInfo> infos = new ArrayList<KqInfo>();
							infos.add(kqInfo);
							map.put("kqday", days);
							map.put("locs", infos);
							map.put("nums", 1);
							kqlist.add(map);
						}
						
					}

					if (locsAdapter == null) {
						locsAdapter = new KqLocsAdapter(basicActivity);
						locsAdapter.setdata(kqlist);
						nearKq.setAdapter(locsAdapter);
					} else {
						locsAdapter.notifyDataSetChanged();
					}

					ListViewUtil.setListViewHeightBasedOnChildren(nearKq, 10);

				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
				break;
			case 3:
			{
				Log.d(getRequestTag(),json.toString());
				// Shows the server's stateMessage as a toast; nothing is shown when the message is
				// absent or empty.
				String msg = "";
				if(json.toString().indexOf("stateMessage") > -1)
				{
					msg = json.get("stateMessage").toString();
				}
				if(!"".equals(msg))
				{
					Toast.makeText(basicActivity, msg, Toast.LENGTH_SHORT).show();
				}

			}
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return dr;
	}
	
	private class KQResultReciver extends BroadcastReceiver{
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(KQ_SEND_ERROR))
			{
				Bundle bundle = intent.getExtras();
				// The toast text is the "id" extra followed by the "msg" extra.
				String msg = bundle.getString("id")+bundle.getString("msg");
				Toast.makeText(basicActivity,msg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
    public void onResume() {
        super.onResume();
        map.onResume();

		FindUserDis();
		String lastkqDateStr = GlobalData.getInstance().getLastKQDate();
		
		try {
			// The stored last-attendance string is parsed twice: lastDay keeps only the day, and
			// lastDate keeps the kqdateformart (time-of-day) fields taken from a lookDateFormat
			// parse.
			Date lastDay = Constants.dDateFormat.parse(lastkqDateStr);
			Date lastDate = Constants.kqdateformart.parse(Constants.kqdateformart
					.format(Constants.lookDateFormat.parse(lastkqDateStr)));

			Date thedate = new Date();
			// Format-then-parse truncates now to the day so it can be compared with lastDay.
			Date nowday = Constants.dDateFormat.parse(Constants.dDateFormat.format(thedate));
			Date upstartdate = GlobalData.getInstance().getUpStartDate();
			Date upenddate = GlobalData.getInstance().getUpEndDate();
			Date downstartdate = GlobalData.getInstance().getDownStartDate();
			Date downenddate = GlobalData.getInstance().getDownEndDate();
			int kqstate = GlobalData.getInstance().getKaoqinState();
			
			// Reduces now to the kqdateformart fields, the same way lastDate was reduced, so it
			// can be compared with lastDate and the up/down window bounds.
			String dd = Constants.kqdateformart.format(thedate);
			Date nowDate = Constants.kqdateformart
					.parse(dd);

			// The automatic prompt applies only when the attendance state is 1.
			if (kqstate == 1) {
				if(Latitude == 0 || Longitude == 0)
				{
					String[] addre = GlobalData.getInstance().getNowLatLong().split(",");
					Latitude = Double.parseDouble(addre[0]);
					Longitude = Double.parseDouble(addre[1]);
				}

				AddTcpMsg addTcpMsg = new AddTcpMsg();
				addTcpMsg.setAction("4");
				addTcpMsg.setUserID(GlobalData.getInstance().getUserInfo().getUserID());
				addTcpMsg.setJD(Longitude);
				addTcpMsg.setWD(Latitude);
				byte[] buffer = addTcpMsg.toJson().toString().getBytes();
				Intent mIntent = new Intent("InputService.SENDMSG");
				Bundle bundle = new Bundle();
				bundle.putByteArray("msg", buffer);
				mIntent.putExtras(bundle);

				// If the last attendance was on an earlier day, the user is prompted to sign in
				// when now is inside the up window, or to sign out when it is inside the down
				// window. If it was today, the prompt appears only when the last record fell
				// outside both windows. Example with windows 08:00–09:00 and 17:00–18:00: a record
				// at 12:00 and now 17:30 prompt "下班签退" (sign out), while a record at 08:30 and now
				// 08:40 prompt nothing.
				if (lastDay.getTime() < nowday.getTime()) {
					if (upstartdate.getTime() <= nowDate.getTime()
							&& nowDate.getTime() <= upenddate.getTime()) {
						// 上班签到

						Log.e("date", nowDate.getHours() + "上班签到" + "<<<");
						putkaoqinRequest("上班签到",Constants.lookDateFormat.format(thedate));
					} else if (downstartdate.getTime() <= nowDate.getTime()
							&& nowDate.getTime() <= downenddate.getTime()) {
						// 下班签退

						Log.e("date", nowDate.getHours() + "下班签退" + "<<<");
						putkaoqinRequest("下班签退",Constants.lookDateFormat.format(thedate));
					}

				} else if (lastDay.getTime() == nowday.getTime()) {
					if ((upstartdate.getTime() > lastDate.getTime() || lastDate
							.getTime() > upenddate.getTime())
							&& (downstartdate.getTime() > lastDate.getTime() || lastDate
									.getTime() > downenddate.getTime())) {

						if (upstartdate.getTime() <= nowDate.getTime()
								&& nowDate.getTime() <= upenddate.getTime()) {
							// 上班签到
							Log.e("date", nowDate.getHours() + "上班签到===");
							putkaoqinRequest("上班签到",Constants.lookDateFormat.format(thedate));
						} else if (downstartdate.getTime() <= nowDate.getTime()
								&& nowDate.getTime() <= downenddate.getTime()) {
							Log.e("date", nowDate.getHours() + "下班签退===");
							putkaoqinRequest("下班签退",Constants.lookDateFormat.format(thedate));
						}

					}
				}
			}

		} catch (ParseException e1) {
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
    
	}
	@Override
    public void onPause() {
        super.onPause();
        // AMap's MapView has to receive the host's lifecycle calls.
        map.onPause();
    }
	@Override
    public void onDestroy() {
		// Pairs with the registerReceiver call in onActivityCreated.
		basicActivity.unregisterReceiver(resultReciver);
		super.onDestroy(); 
		map.onDestroy();
    }
	/**
	 * Draws one marker per nearby user, converting coordinates from WGS-84 to GCJ-02 with
	 * PositionUtil, and fits the camera to them. A single MarkerOptions is reused, and each
	 * addMarker uses its state at that iteration.
	 */
	private void refreshMap() {
		aMap.clear();
		builder = new LatLngBounds.Builder();
		MarkerOptions markerOptions = new MarkerOptions();
		int loc = 0;
		for (int i = 0; i < nearUsersList.size(); i++) {
			NearUser info = nearUsersList.get(i);
			Gps gps = PositionUtil.gps84_To_Gcj02(
					Double.parseDouble(info.getLatitude()),
					Double.parseDouble(info.getLongitude()));
			LatLng arg0 = new LatLng(gps.getWgLat(), gps.getWgLon());

			System.out.println(gps.getWgLat()+"--"+gps.getWgLon());
			// A point whose converted latitude or longitude is zero still gets a marker but is
			// left out of the bounds. loc counts the points that were included.
			if(gps.getWgLat() !=0 && gps.getWgLon() != 0){
				builder.include(arg0);
			loc++;
			}
			markerOptions.position(arg0);
			markerOptions.title(info.getuName());
			System.out.println("路径"+Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath()
					+ "/" + info.getuID() + ".jpg");
			ImageView imageView=new ImageView(basicActivity);
			ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.width = 50;
			layoutParams.height = 50;
			imageView.setLayoutParams(layoutParams);
			// Loads the photo file DOWNLOAD_PHOTO_DIR/<uid>.jpg. If fromView yields null, the
			// default ico_current_user icon is used.
			Bitmap bb = BitmapFactory.decodeFile(
					Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath()
							+ "/" + info.getuID() + ".jpg",getBitmapOption(1));
			imageView.setImageBitmap(bb);

			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromView(imageView);

			if (bitmap != null) {
				markerOptions.icon(bitmap);
			} else {
				markerOptions.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.ico_current_user));
			}
			markerOptions.snippet(info.getLastDateTime());
			Marker marker = aMap.addMarker(markerOptions);
			marker.setTitle(info.getuName());
			// The NearUser attached here is read back by render to fill the popup.
			marker.setObject(info);
			// Only the current user's own marker opens its info window automatically.
			if(info.getuID().equals(basicActivity.getUserInfo().getUserID()))
				marker.showInfoWindow();
		}
		// When no point was included, a fixed coordinate gives the builder something to build
		// bounds from.
		if (loc == 0) {
			LatLng latLng = new LatLng(30.67, 104.06);
			builder.include(latLng);
		}
		if (nearUsersList.size() > 0) {
			bounds = builder.build();
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
		}

	}
	
	/**
	 * Plots a list of maps with the keys lat, lng and DateTime, all sharing one 36-pixel icon made
	 * from nu's photo. Each marker gets a NearUser with its DateTime, nu's name and an empty
	 * distance, so render shows the time and name without distance. The parameter shadows the
	 * kqlist field. An empty list leaves the map untouched.
	 */
	private  void refreshKQMap(List<HashMap<String, Object>> kqlist,NearUser nu) {
		if(kqlist.size() > 0)
		{
			int loc = 0;
			builder = new LatLngBounds.Builder();

			ImageView imageView=new ImageView(basicActivity);
			ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.width = 36;
			layoutParams.height = 36;
			imageView.setLayoutParams(layoutParams);
			Bitmap bb = BitmapFactory.decodeFile(
					Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath()
							+ "/" + nu.getuID() + ".jpg",getBitmapOption(1));
			imageView.setImageBitmap(bb);

			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromView(imageView);
			
			for (int i = 0; i < kqlist.size(); i++) {
				HashMap<String, Object> map = kqlist.get(i);

				Gps gps = PositionUtil.gps84_To_Gcj02(
						Double.parseDouble(map.get("lat").toString()),
						Double.parseDouble(map.get("lng").toString()));
				Log.e(getTag(), map.get("DateTime").toString() +"--"+map.get("lat").toString()+"--"
						+ map.get("lng").toString());
				LatLng arg0 = new LatLng(gps.getWgLat(), gps.getWgLon());

				// Handles zero coordinates the same way as in refreshMap: the marker is drawn but
				// excluded from the bounds.
				if(gps.getWgLat() !=0 && gps.getWgLon() != 0){
					builder.include(arg0);
				loc++;
				}
				MarkerOptions markerOptions = new MarkerOptions();
				markerOptions.position(arg0);
				markerOptions.title(map.get("DateTime").toString());
				if(bitmap != null)
				{
					markerOptions.icon(bitmap);
				}else {
					markerOptions.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.ico_current_user));
				}
				
				Marker marker = aMap.addMarker(markerOptions);
				marker.setTitle(map.get("DateTime").toString());
				NearUser nearUser = new NearUser();
				nearUser.setLastDateTime(map.get("DateTime").toString());
				nearUser.setuName(nu.getuName());
				nearUser.setDis("");
				marker.setObject(nearUser);
				// Only the first point's info window is opened.
				if(i == 0)
					marker.showInfoWindow();
			}
			
			if (loc == 0) {
				LatLng latLng = new LatLng(30.67, 104.06);
				builder.include(latLng);
			}
			if (kqlist.size() > 0) {
				bounds = builder.build();
				aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 12));
			}
			
		}

	}
  
  /**
   * Decode options shared by both marker builders. inSampleSize 1 keeps full resolution, and
   * System.gc is called before every decode. outWidth and outHeight are fields that BitmapFactory
   * fills while decoding.
   */
  private BitmapFactory.Options getBitmapOption(int inSampleSize) {
      System.gc();
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inPurgeable = true;
      options.inSampleSize = inSampleSize;
      options.outWidth=20;
	    options.outHeight=20;
      return options;
  }
	@Override
	public View getInfoContents(Marker arg0) {
		return null;
	}
	@Override
	public View getInfoWindow(Marker marker) {
	// Each popup gets a freshly inflated tl_custom_info_window view, filled by render.
	View infoWindow = inflater.inflate(R.layout.tl_custom_info_window,null);
	render(marker, infoWindow);
	return infoWindow;
	}
	@Override
	public void onInfoWindowClick(Marker marker) {
		
	}
	
	/**
	 * Fills a popup from the NearUser attached to the marker; a marker without an object keeps the
	 * layout's default text. The title is the time reformatted through lookDateFormat, or the raw
	 * string if it does not parse. The snippet is the name plus the distance in kilometres. For
	 * example, a distance of "2500" becomes 2.5 formatted by Constants.df, shown as "(…公里)". An
	 * empty distance shows no suffix.
	 */
	public void render(Marker marker, View view) {
		LinearLayout layout = (LinearLayout)view.findViewById(R.id.infoview);

		Object object = marker.getObject();
		if(object != null)
		{
			NearUser info = (NearUser) object;
			Date date = null;
		
			try {
				date = Constants.lookDateFormat.parse(info.getLastDateTime());
			} catch (ParseException e) {
				
				e.printStackTrace();
			}
			String gl = "";
			if(!"".equals(info.getDis()))
			{
				double dis = Double.parseDouble(info.getDis());
				// Only positive distances are divided by 1000; zero or negative values are
				// formatted unchanged.
				if(dis > 0)
					dis = dis / 1000;
				gl = "(" +Constants.df.format(dis)+"公里)";
			}
			
			// Set the title and snippet strings
			TextView titleUi = ((TextView) view.findViewById(R.id.title));
			titleUi.setText(date != null ? Constants.lookDateFormat.format(date) : info.getLastDateTime());
			TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
			snippetUi.setTextColor(getResources().getColor(R.color.edit_left_text ));
			snippetUi.setText(info.getuName()+gl);
			
			
			
			ImageView view1 =(ImageView)view.findViewById(R.id.badge);
		}
	}


	/**
	 * Builds the index-3 attendance POST with UserID, Action 4 and the current coordinates,
	 * without sending it. The request, the provider, the label msg and the time string go to a new
	 * KaoQinDialog, which the user confirms. index 3 selects the stateMessage toast branch in
	 * ParserAndProcessData.
	 */
	private  void putkaoqinRequest(String msg,String ndatestr) {
		OBHttpCommProvider kqprovider = (OBHttpCommProvider) getOBHttpCommProvider();
		OBHttpRequest kqrequest = new OBHttpRequest();// 考勤请求
		kqrequest.setLoopBack(false);
		kqrequest.setMethodType(HttpMethod.POST);
		kqrequest.setServerURL(ServerInfo.SERVER_http_kq);
		Bundle bundle = new Bundle();
		bundle.putInt("index", 3);
		kqrequest.setRequestParams(bundle);
		JSONObject jObject = new JSONObject();
		try {
			jObject.put("UserID", basicActivity.getUserInfo().getUserID());
			jObject.put("Action", 4);

			jObject.put("Longitude", Longitude);
			jObject.put("Latitude", Latitude);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		kqrequest.setJsonString(jObject.toString());

		kaoQinDialog = new KaoQinDialog(basicActivity, R.style.kqDialog, msg,
				kqrequest, kqprovider, ndatestr);
		if(!kaoQinDialog.isShowing()){
			kaoQinDialog.show();

		}
	}

}
