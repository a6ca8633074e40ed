/*
 * Shows nearby people on an AMap 2D map and in a list beneath it, with filters by name or by the
 * current road. The map, list and search widgets are wired in initContent; onResume then calls
 * FindUserDis, which posts a JSON query tagged with index 1. ParserAndProcessData turns the "Data"
 * array into nearUsersList, refreshes the list and calls refreshMap to place one marker per person
 * and fit the camera. Tapping a list row clears the map and shows only that person through
 * refreshKQMap. Each info window is built by getInfoWindow and render from the NearUser stored on
 * its marker. searchEdit and searchVal hold the active filter, so every resume reloads with it.
 */
package com.welberel.highway2.fragment.news.tulian;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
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
import com.welberel.highway2.adapter.news.tulian.MessegeBarsAdapter;
import com.welberel.highway2.adapter.news.tulian.NearUserAdapter;
import com.welberel.highway2.bo.Gps;
import com.welberel.highway2.bo.NearUser;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.httpservice.OBHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.common.util.ImageLoader;
import com.welberel.highway2.common.util.ListViewUtil;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.db.UserInfo;
import com.welberel.highway2.fragment.OBHttpCommFragement;
import com.welberel.highway2.util.LoadingDialog;
import com.welberel.highway2.util.gps.PositionUtil;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with AMap in setUpMap as the info window adapter, so every marker window is
 * built by getInfoWindow here.
 */
public class AroundFragment extends OBHttpCommFragement implements
		OnInfoWindowClickListener, InfoWindowAdapter {
	private AMap aMap;
	private LayoutInflater inflater;
	private GridView menu_bars;

	private TextView hideshow_menu;
	private LinearLayout p_content;
	private ListView lv_persons;

	/**
	 * Menu entries for the grid, each a HashMap with keys icon, item, nums and fragment;
	 * initMenuBars fills it, and position 0 is the nearby people entry.
	 */
	private List<Object> list = new ArrayList<Object>();
	private List<UserInfo> userlist = new ArrayList<UserInfo>();
	/**
	 * Loaded in initContent and played when the hideshow_menu button collapses or expands
	 * p_content.
	 */
	private Animation alpaout, alpain;
	private MessegeBarsAdapter adapter;
	private TextView nowRoad, person_num_text;
	private EditText search_edit;
	private Button search_btn;
	private LinearLayout seach_lin;
	private ImageView search_person;
	/**
	 * Replaced with a new builder on each map refresh, so bounds from an earlier draw never carry
	 * over.
	 */
	LatLngBounds.Builder builder; // 用来计算所有Marker经纬度的范围

	private MapView map;
	/**
	 * Kept so initContent can pass the saved state to map.onCreate.
	 */
	private Bundle savedInstanceState;

	private LoadingDialog loadingDialog;

	private String sessionid;
	@SuppressWarnings("unused")
	private String tuserid, tname;

	private NearUserAdapter personAdapter = null;

	/**
	 * Both stay 0 when the no-argument constructor is used; initContent treats a longitude of 0 as
	 * no position, yet FindUserDis still sends these values.
	 */
	private double Longitude = 0, Latitude = 0;

	private List<NearUser> nearUsersList = new ArrayList<NearUser>();
	/**
	 * JSON key of the active filter ("uName", "RoadName" or "" for none), paired with searchVal;
	 * onResume resends this pair.
	 */
	private String searchEdit = "";
	private String searchVal = "";

	private boolean isshow = true; // 是否显示
	/**
	 * isNowRoad records whether the road filter is on and drives the red or blue colour of
	 * nowRoad; isSearch records whether seach_lin is visible.
	 */
	private boolean isNowRoad = false, isSearch = false;// 搜索当前路线

	LatLngBounds bounds;

	public AroundFragment() {
		super(R.layout.tl_around_fragment, null);
	}

	public AroundFragment(double Longitude, double Latitude) {
		super(R.layout.tl_around_fragment, null);
		this.Longitude = Longitude;
		this.Latitude = Latitude;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("周边");
		this.savedInstanceState = savedInstanceState;

		// Read once here; FindUserDis sends it as SessionID in each query.
		sessionid = GlobalData.getInstance().getSessionID();

		setOnMenuButtonClickListener(null);

		// Created here because FindUserDis shows it and ParserAndProcessData dismisses it.
		loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1);
	}

	@Override
	protected void initContent() {
		inflater = basicActivity.getLayoutInflater();
		// 加载退出动画
		alpaout = AnimationUtils.loadAnimation(basicActivity,
				R.anim.slide_down_out);
		// 加载进入动画
		alpain = AnimationUtils.loadAnimation(basicActivity, R.anim.push_up_in);

		// A warning only; loading continues and the query carries the 0 coordinates.
		if (Longitude == 0) {
			Toast.makeText(basicActivity, "未获取到您当前的位置信息",
					Toast.LENGTH_LONG).show();
		}

		p_content = (LinearLayout) findViewByID(R.id.p_content);
		lv_persons = (ListView) findViewByID(R.id.lv_persons);
		lv_persons.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Clears every marker so the tapped person's point is the only one left on the
				// map.
				aMap.clear();

				// arg2 indexes nearUsersList directly, because ParserAndProcessData gives
				// personAdapter this same list.
				NearUser nearUser = nearUsersList.get(arg2);

				tuserid = nearUser.getuID();
				tname = nearUser.getuName();

				// Builds a one-entry list with the lat, lng and DateTime keys that refreshKQMap
				// reads.
				List<HashMap<String, Object>> markers = new ArrayList<HashMap<String, Object>>();
				HashMap<String, Object> loc = new HashMap<String, Object>();
				loc.put("lat", nearUser.getLatitude());
				loc.put("lng", nearUser.getLongitude());
				loc.put("DateTime", nearUser.getLastDateTime());
				markers.add(loc);

				refreshKQMap(markers, nearUser);
			}
		});

		menu_bars = (GridView) findViewByID(R.id.menu_bars);

		initMenuBars();

		// 添加点击响应
		menu_bars.setOnItemClickListener(new OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView view1 = (TextView) view.findViewById(R.id.tv_text);
				HashMap<String, Object> hashMap = (HashMap<String, Object>) list
						.get(position);
				// The first entry clears the name filter and the road filter, hides the search bar
				// and reloads without any filter.
				if (position == 0) {
					searchEdit = "";
					searchVal = "";
					if (isNowRoad) {
						nowRoad.setText("当前路线");
						nowRoad.setTextColor(getResources().getColor(
								R.color.bg_lt_blue));
						isNowRoad = false;
					}
					seach_lin.setVisibility(View.GONE);
					isSearch = false;
					FindUserDis(searchEdit, searchVal);
				}

				// An entry opens a fragment only when its fragment value is not the empty string.
				if (!"".equals(hashMap.get("fragment").toString())) {
					Fragment fragment = (Fragment) hashMap.get("fragment");
					startFragment(fragment, true, fragment.getClass().getName(),
							"TLMessegeCenterFragment");
				}
			}
		});

		hideshow_menu = (TextView) findViewByID(R.id.hideshow_menu);
		hideshow_menu.setOnClickListener(clickListener);

		nowRoad = (TextView) findViewByID(R.id.nowRoad);// 当前路线
		nowRoad.setOnClickListener(clickListener);

		seach_lin = (LinearLayout) findViewByID(R.id.seach_lin);
		person_num_text = (TextView) findViewByID(R.id.person_num_text);

		search_person = (ImageView) findViewByID(R.id.search_person);
		search_person.setOnClickListener(clickListener);

		search_edit = (EditText) findViewByID(R.id.search_edit);
		search_btn = (Button) findViewByID(R.id.search_btn);
		search_btn.setOnClickListener(clickListener);

		map = (MapView) findViewByID(R.id.map);
		// The MapView must receive onCreate with the saved state before getMap is called below.
		map.onCreate(savedInstanceState);

		// The null check means setUpMap runs only while this instance has no AMap yet.
		if (aMap == null) {
			aMap = map.getMap();
			setUpMap();
		}
	}

	private void setUpMap() {
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.setMyLocationEnabled(true);
		aMap.setInfoWindowAdapter(this);
	}

	@Override
	public View getInfoContents(Marker arg0) {
		// Returning null here leaves the whole window to getInfoWindow.
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// A new view is inflated for each window and then filled by render.
		View infoWindow = inflater
				.inflate(R.layout.tl_custom_info_window, null);
		render(marker, infoWindow);
		return infoWindow;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
	}

	public void render(Marker marker, View view) {
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.infoview);
		// 根据marker的object来，判断是什么类型
		Object object = marker.getObject();
		// Markers without an attached object keep the bare layout; both refresh methods attach a
		// NearUser.
		if (object != null) {
			NearUser info = (NearUser) object;

			Date date = null;
			try {
				// If parsing fails, date stays null and the title falls back to the raw
				// LastDateTime string.
				date = Constants.lookDateFormat.parse(info.getLastDateTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String gl = "";
			// Dis is divided by 1000 and shown with a 公里 suffix; for example "2500" becomes 2.5
			// before Constants.df formats it. An empty Dis, as refreshKQMap sets, gives no suffix.
			if (!"".equals(info.getDis())) {
				double dis = Double.parseDouble(info.getDis());
				if (dis > 0) {
					// Only positive distances are divided; 0 is formatted unchanged.
					dis = (dis / 1000);
				}
				gl = "(" + Constants.df.format(dis) + "公里)";
			}
			TextView titleUi = ((TextView) view.findViewById(R.id.title));
			titleUi.setText(date != null ? Constants.lookDateFormat.format(date) : info.getLastDateTime());

			TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
			snippetUi.setTextColor(getResources().getColor(
					R.color.edit_left_text));
			snippetUi.setText(info.getuName() + gl);

			// 头像
			ImageView imageView = (ImageView) view
					.findViewById(R.id.iv_user_photo);
			imageView.setVisibility(View.VISIBLE);
			// The photo is fetched from the user-photo address plus the user ID, sized to the
			// ImageView's layout width and height.
			new ImageLoader(basicActivity, imageView,
					imageView.getLayoutParams().width,
					imageView.getLayoutParams().height, true)
					.execute(ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP
							+ info.getuID());
		}
	}

	/**
	 * 初始化分类
	 */
	private void initMenuBars() {
		// Cleared first so a repeated call does not add the four entries twice.
		list.clear();
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("icon", R.drawable.tongzhi);
		map1.put("item", "附近人员");
		map1.put("nums", 0);
		map1.put("fragment", "");

		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("icon", R.drawable.renwu);
		map2.put("item", "轨迹跟踪");
		map2.put("nums", 0);
		map2.put("fragment", "");

		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("icon", R.drawable.guanzhu);
		map3.put("item", "协同工作");
		map3.put("nums", 0);
		map3.put("fragment", "");

		HashMap<String, Object> map4 = new HashMap<String, Object>();
		map4.put("icon", R.drawable.tuandui);
		map4.put("item", "话题讨论");
		map4.put("nums", 0);
		map4.put("fragment", "");

		list.add(map1);
		list.add(map2);
		list.add(map3);
		list.add(map4);
		adapter = new MessegeBarsAdapter(HighwayApplication.getInstance(),
				basicActivity, list);
		menu_bars.setAdapter(adapter);
	}

	/**
	 * 点击事件
	 */
	private OnClickListener clickListener = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.hideshow_menu:
				if (isshow) {
					p_content.setVisibility(View.GONE);
					// Visibility changes before the animation starts, so the panel leaves layout
					// at once while the fade plays.
					p_content.startAnimation(alpaout);
					hideshow_menu.setText("点击展开");
					isshow = false;

				} else {
					p_content.setVisibility(View.VISIBLE);
					p_content.startAnimation(alpain);
					hideshow_menu.setText("点击隐藏");
					isshow = true;
				}
				break;
			case R.id.search_person:
				// Only shows or hides the search bar; no query is sent.
				if (isSearch) {
					seach_lin.setVisibility(View.GONE);
					isSearch = false;
				} else {
					seach_lin.setVisibility(View.VISIBLE);
					isSearch = true;
				}
				break;
			case R.id.search_btn:
				// An empty or blank entry shows a toast and sends nothing.
				if (!"".equals(search_edit.getText().toString().trim())) {

					// A name search turns the road filter off, because a query carries only one
					// filter key.
					nowRoad.setText("当前路线");
					nowRoad.setTextColor(getResources().getColor(
							R.color.bg_lt_blue));
					isNowRoad = false;

					searchEdit = "uName";
					searchVal = search_edit.getText().toString().trim();
					FindUserDis(searchEdit, searchVal);
				} else {
					Toast.makeText(basicActivity, "请输入搜索内容",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.nowRoad:

				// Pressing the road button always hides the search bar first.
				seach_lin.setVisibility(View.GONE);
				isSearch = false;

				// A second press turns the road filter off and reloads with no filter.
				if (isNowRoad) {
					nowRoad.setText("当前路线");
					nowRoad.setTextColor(getResources().getColor(
							R.color.bg_lt_blue));
					isNowRoad = false;

					FindUserDis("", "");
				} else {

					nowRoad.setText("当前路线");
					nowRoad.setTextColor(getResources().getColor(R.color.red));
					isNowRoad = true;
					
					searchEdit = "RoadName";
					// The road name comes from GlobalData and is sent under the RoadName key.
					searchVal = GlobalData.getInstance().getNowRoadName();

					FindUserDis(searchEdit, searchVal);
				}
				break;
			}
		}
	};

	/**
	 * 获取附近人员
	 */
	private void FindUserDis(String searchEdit, String searchVal) {
		// Shown only if not already visible; ParserAndProcessData dismisses it when the response
		// arrives.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}

		if (Constants.logDebug)
			Log.e(searchEdit, searchVal);

		JSONObject jObject = new JSONObject();
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		request.setServerURL(ServerInfo.SERVER_GET_AROUND);

		Bundle bundle = new Bundle();
		// The index tells ParserAndProcessData which branch parses the response; 1 selects the
		// nearby-people branch.
		bundle.putInt("index", 1);
		request.setRequestParams(bundle);
		try {

			jObject.put("SessionID", sessionid);
			jObject.put("DBName", "");
			jObject.put("Longitude", Longitude);
			jObject.put("Latitude", Latitude);

			// The filter is added only when a key is set; for example ("uName", "abc") adds
			// "uName":"abc" next to the fixed fields.
			if (!"".equals(searchEdit)) {
				jObject.put(searchEdit, searchVal);
			}

			// Fixed values: Dist 30, PageIndex 1 and PageCount 200.
			jObject.put("Dist", 30);
			jObject.put("PageIndex", 1);
			jObject.put("PageCount", 200);

		} catch (Exception e) {
			// A failure here is only printed, and the request still goes out with whatever fields
			// were added.
			e.printStackTrace();
		}
		request.setJsonString(jObject.toString());
		OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
		// While the provider is not bound, the request is queued instead of run.
		if (!provider.isBound()) {
			provider.addToPenddingRequests(request);
		} else
			try {
				provider.excuteHttpRequest(request, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * 刷新地图
	 */
	private void refreshMap() {
		// Removes every earlier marker, including a single-person view from a list tap.
		aMap.clear();

		if (Constants.logDebug)
			Log.e(getTag(), nearUsersList.size() + "");

		builder = new LatLngBounds.Builder();

		NearUser info;
		// One MarkerOptions is reused; each pass overwrites position, title, icon and snippet
		// before addMarker.
		MarkerOptions markerOptions = new MarkerOptions();

		int loc = 0;
		Bitmap bb;
		for (int i = 0; i < nearUsersList.size(); i++) {
			info = nearUsersList.get(i);

			// Each stored coordinate is passed through PositionUtil.gps84_To_Gcj02 before
			// plotting; a non-numeric value throws NumberFormatException.
			Gps gps = PositionUtil.gps84_To_Gcj02(
					Double.parseDouble(info.getLatitude()),
					Double.parseDouble(info.getLongitude()));
			LatLng arg0 = new LatLng(gps.getWgLat(), gps.getWgLon());
			System.out.println(gps.getWgLat() + "--" + gps.getWgLon());
			// 只有有效坐标才参与计算显示范围
			if (gps.getWgLat() != 0 && gps.getWgLon() != 0) {
				builder.include(arg0);
				loc++;
			}
			markerOptions.position(arg0);
			markerOptions.title(info.getuName());
			System.out.println("路径" + Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath() + "/" + info.getuID() + ".jpg");
			
			ImageView imageView = new ImageView(basicActivity);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.width = 50;
			layoutParams.height = 50;
			imageView.setLayoutParams(layoutParams);
		
				// The icon is picked by the first substring of OrganType that matches, checked in
				// this order, so a type holding both 监理 and 施工 gets the 监理 icon. Otherwise the
				// cached <uID>.jpg in DOWNLOAD_PHOTO_DIR is used if it exists, or else the
				// iconfontguanligongsi icon.
				if(!"".equals(info.getOrganType())) {
					if(info.getOrganType().indexOf("监理") > -1) {
						BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.iconfontijianli);  
						bb = bd.getBitmap();
					} else if(info.getOrganType().indexOf("业主单位") > -1) {
						BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.iconfontyezhuxian);  
						bb = bd.getBitmap();
					} else if(info.getOrganType().indexOf("业主下属") > -1) {
						BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.iconfontyezhuxiashu);  
						bb = bd.getBitmap();
					} else if(info.getOrganType().indexOf("管理公司") > -1) {
						BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.iconfontxuncha);  
						bb = bd.getBitmap();
					} else if(info.getOrganType().indexOf("施工") > -1) {
						BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.iconfontdaolushigong);  
						bb = bd.getBitmap();
					} else if(info.getOrganType().indexOf("执法") > -1) {
						BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.iconfontzhifaanjian);  
						bb = bd.getBitmap();
					} else {
						File file = new File(Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath()+ "/" + info.getuID() + ".jpg");
						if (file.exists()) {
							bb = BitmapFactory.decodeFile(Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath()+ "/" + info.getuID() + ".jpg", getBitmapOption(1));
						} else {
							BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.iconfontguanligongsi);  
							bb = bd.getBitmap();
						}
					}
				} else {
					File file = new File(Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath()+ "/" + info.getuID() + ".jpg");
					if (file.exists()) {
						bb = BitmapFactory.decodeFile(Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath()+ "/" + info.getuID() + ".jpg", getBitmapOption(1));
					} else {
						BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.iconfontguanligongsi);  
						bb = bd.getBitmap();
					}
				}

			imageView.setImageBitmap(bb);
			// The 50x50 ImageView is rendered into the marker icon; if that gives null,
			// ico_current_user is used.
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(imageView);
			if (bitmap != null) {
				markerOptions.icon(bitmap);
			} else {
				markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_current_user));
			}
			markerOptions.snippet(info.getLastDateTime());
			Marker marker = aMap.addMarker(markerOptions);
			marker.setTitle(info.getuName());
			// The NearUser is attached so render can build this marker's window.
			marker.setObject(info);
			// 如果是我自己的位置，则显示窗口
			if (info.getuID().equals(basicActivity.getUserInfo().getUserID()))
				marker.showInfoWindow();
		}
		// With no valid point, the fixed coordinate is added so the builder holds at least one
		// point before build.
		if (loc == 0) {
			LatLng latLng = new LatLng(30.67, 104.06);
			builder.include(latLng);
		}

		// The camera moves only when people were returned, fitting all valid points with padding
		// 10.
		if (nearUsersList.size() > 0) {
			bounds = builder.build();
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
		}
	}

	/**
	 * 用于轨迹
	 */
	private void refreshKQMap(List<HashMap<String, Object>> kqlist, NearUser nu) {
		// Used for the single-person view: one 36x36 icon is made from the cached photo alone, and
		// each point gets a marker titled with its DateTime.
		if (kqlist.size() > 0) {
			builder = new LatLngBounds.Builder();
			ImageView imageView = new ImageView(basicActivity);
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.width = 36;
			layoutParams.height = 36;
			imageView.setLayoutParams(layoutParams);

			// BitmapFactory.decodeFile returns null when the file is missing or unreadable, which
			// leaves the ImageView empty.
			Bitmap bb = BitmapFactory.decodeFile(Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath()
					+ "/" + nu.getuID() + ".jpg", getBitmapOption(1));
			imageView.setImageBitmap(bb);
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(imageView);

			int loc = 0;
			LatLng arg0;
			for (int i = 0; i < kqlist.size(); i++) {
				HashMap<String, Object> map = kqlist.get(i);

				Gps gps = PositionUtil.gps84_To_Gcj02(
						Double.parseDouble(map.get("lat").toString()),
						Double.parseDouble(map.get("lng").toString()));

				if (Constants.logDebug) {
					Log.e(getTag(), map.get("DateTime").toString() + "--"
							+ map.get("lat").toString() + "--"
							+ map.get("lng").toString());
				}

				arg0 = new LatLng(gps.getWgLat(), gps.getWgLon());
				if (gps.getWgLat() != 0 && gps.getWgLon() != 0) {
					builder.include(arg0);
					loc++;
				}

				MarkerOptions markerOptions = new MarkerOptions();
				markerOptions.position(arg0);
				markerOptions.title(map.get("DateTime").toString());
				if (bitmap != null) {
					markerOptions.icon(bitmap);
				} else {
					markerOptions
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.ico_current_user));
				}
				Marker marker = aMap.addMarker(markerOptions);
				marker.setTitle(map.get("DateTime").toString());
				NearUser nearUser = new NearUser();
				nearUser.setLastDateTime(map.get("DateTime").toString());
				nearUser.setuName(nu.getuName());
				nearUser.setDis("");
				marker.setObject(nearUser);
				// Only the first point's window is opened.
				if (i == 0)
					marker.showInfoWindow();
			}
			if (loc == 0) {
				LatLng latLng = new LatLng(30.67, 104.06);
				builder.include(latLng);
			}

			if (kqlist.size() > 0) {
				bounds = builder.build();
				// Padding here is 12, not the 10 used by refreshMap.
				aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 12));
			}
		}
	}

	// 处理图片
	@SuppressWarnings("deprecation")
	private BitmapFactory.Options getBitmapOption(int inSampleSize) {
		// Sample size 1 decodes at full resolution; inPurgeable is a deprecated hint that lets the
		// system reclaim pixel memory.
		System.gc();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inSampleSize = inSampleSize;
		options.outWidth = 20;
		options.outHeight = 20;
		return options;
	}

	@Override
	protected String getRequestTag() {
		// The simple class name is used as this fragment's request tag.
		return AroundFragment.class.getSimpleName();
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {

		// Stays normal unless the response has no Data array.
		DataResult dr = DataResult.DR_NORMAL_DATA;

		// Dismissed on every response, so the spinner closes even when parsing fails.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		// Only index 1 is handled; other indexes return normal data without parsing.
		int index = request.getRequestParams().getInt("index");
		try {
			JSONObject json = null;
			JSONArray jsonArray = null;
			// ResponseMsg holds a JSON string, which is parsed into its own object.
			json = new JSONObject(response.getResponseData().getString(
					"ResponseMsg"));
			switch (index) {
			case 1:
				lv_persons.setVisibility(View.VISIBLE);
				// Data is read only when the text "Data" appears anywhere in the object; otherwise
				// jsonArray stays null and the empty branch runs.
				if (json.toString().indexOf("Data") > -1)
					jsonArray = json.getJSONArray("Data");

				if (jsonArray != null) {
					NearUser nearUser;
					JSONObject jsonObject;

					// The list is refilled in place, so the adapter that shares it picks up the
					// change through notifyDataSetChanged.
					nearUsersList.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						jsonObject = jsonArray.getJSONObject(i);
						nearUser = new NearUser();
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
					// Sizes the ListView to its rows, using 10 as the helper's second argument.
					ListViewUtil.setListViewHeightBasedOnChildren(lv_persons, 10);

					if (nearUsersList.size() > 0) {
						person_num_text.setVisibility(View.VISIBLE);
						search_person.setVisibility(View.VISIBLE);
						person_num_text.setText("当前成员 (" + nearUsersList.size()
								+ "人)");
					} else {
						person_num_text.setText("当前成员 (0人)");
					}

					// The map is redrawn only after the list and the count label are updated.
					refreshMap();
				} else {
					// No Data array: the count shows 0, but the list and the map keep their old
					// contents.
					person_num_text.setVisibility(View.VISIBLE);
					person_num_text.setText("当前成员 (0人)");
					dr = DataResult.DR_EMPTY_DATA_RECORD;
				}
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return dr;
	}

	@Override
	public void onResume() {
		// Forwarded before the fetch, so each resume reloads people with the saved filter.
		map.onResume();

		FindUserDis(searchEdit, searchVal);

		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		map.onPause();
	}

	@Override
	public void onDestroy() {
		// The guard covers the case where initContent never assigned map.
		if (map != null) {
			map.onDestroy();
		}
		super.onDestroy();
	}
}
