/*
 * Shows per-group totals of records filtered by repair state: a list with proportional bars,
 * spinners to narrow it, a text filter and an AMap map with point markers. initContent wires the
 * views and sends requests with index 1 (grouped by OrgStrucCode, organ mode), 4 (road mode) and 2
 * (map points); ParserAndProcessData routes each response by that index, and index 3 loads one
 * record's detail when a marker window is tapped. JsonList is what diseaseAdapter draws.
 * JsonListcopy and JsonRoadListcopy keep the full results with a "全部" entry at index 0, and
 * searchway picks which copy feeds JsonList. searchtitle keeps the spinner choice across
 * refreshes, and max sets the scale of the bars.
 */
package com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.fragment;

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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonListAdapter;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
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
import com.welberel.highway2.app.feature.common.map.bo.CoordinatesStake;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.DiseaseSimpleInfoFromServer;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.util.gps.PositionUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路段灾害管理tap统计界面
 *
 */
public class RoaddisasterTongjiFragment extends OBHttpCommFragement implements AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter
{
	/**
	 * JsonList is the adapter's backing list and is refilled in place, never replaced, so the
	 * adapter keeps seeing it. The two copies hold a synthetic "全部" entry at index 0, so spinner
	 * positions line up with copy indexes.
	 */
	List<JSONObject> JsonList = new ArrayList<JSONObject>(), JsonListcopy = new ArrayList<JSONObject>(), JsonRoadListcopy = new ArrayList<JSONObject>();
	/**
	 * Snapshot of JsonList taken in onPause and written back in onResume.
	 */
	private List<JSONObject> JsonListlinshi = new ArrayList<JSONObject>();
	PullToRefreshListView pulllistview_dynamic;
	ListView mListView;
	diseaseAdapter adapter;
	private LoadingDialog loaddialog;
	Spinner search_item, sp_road, sp_organ;
	EditText searchEdit_dynamic;
	/**
	 * Largest tp total seen so far. It is only ever raised, never lowered, and it is the
	 * full-width reference for every bar in diseaseAdapter.
	 */
	int max;
	/**
	 * Bundle kept from onActivityCreated and passed to map.onCreate in initContent.
	 */
	Bundle savedInstanceState;
	private AMap aMap;
	private MapView map;
	LinearLayout map_fra_lay, layout_shaixuan;
	TextView tv_map_quanpin, tv_map_suoxiao, tv_road_dynamic_nodata;
	LinearLayout layout_road_dynamic_tongji, layout_dynamic_sousuo;
	InfoSpinnerAdapter spinnerAdapter, spinnerRoadAdapter;
	/**
	 * type 0 selects the not-yet-repaired states and type 1 the repair-started state, both in
	 * filters and in request parameters; searchway is 1 for organ mode and 2 for road mode.
	 */
	int type, searchway = 1;
	/**
	 * Name picked in a spinner; any value other than "全部" makes later responses keep only rows
	 * with that OrganName.
	 */
	String searchtitle = "全部";
	LatLngBounds bounds;
	LayoutInflater inflater;
	LatLngBounds.Builder builder;
	/**
	 * Points for the polyline drawn by initMapLatlng; the list is empty unless something fills it.
	 */
	private List<CoordinatesStake> latlngsList = new ArrayList<CoordinatesStake>();
	TextView tv_select_organ;
	/**
	 * Marker data maps from index-2 responses, each holding BHDJID, coordinates, BHName and
	 * StartLocation; it is appended to and not cleared.
	 */
	List<Map> gpslist = new ArrayList<Map>();

	/**
	 * Keeps type at its default 0, the not-yet-repaired view.
	 */
	public RoaddisasterTongjiFragment()
	{
		super(R.layout.road_dynamic_header, null);
	}

	/**
	 * type must be 0 or 1; any other value falls into the type-1 branches wherever the code tests
	 * type == 0 with an else.
	 */
	public RoaddisasterTongjiFragment( int type )
	{
		super(R.layout.road_dynamic_header, null);
		this.type = type;
	}

	@Override
	protected void initContent()
	{
		// render inflates each info window with this inflater.
		inflater = LayoutInflater.from(basicActivity);
		loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
		// Lets the loading dialog cancel requests sent under this fragment's request tag.
		loaddialog.setcanclHttpPost((OBHttpCommProvider) this.getOBHttpCommProvider(), getRequestTag());
		search_item = (Spinner) findViewByID(R.id.search_item);
		sp_road = (Spinner) findViewByID(R.id.sp_road);
		// The listener below treats position 0 as organ mode and position 1 as road mode.
		ArrayAdapter<CharSequence> adaptersearch = ArrayAdapter.createFromResource(basicActivity, R.array.disaster_search, R.layout.simple_spinner_item);
		search_item.setAdapter(adaptersearch);
		sp_organ = (Spinner) findViewByID(R.id.sp_organ);
		search_item.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// Switches the visible spinner and reloads JsonList from the matching copy,
				// resetting that spinner to its "全部" entry.
				switch (position)
				{
				case 0:
					searchway = 1;
					sp_organ.setVisibility(View.VISIBLE);
					sp_organ.setSelection(0);
					// The copy starts with the "全部" header, so remove(0) after addAll leaves only
					// real rows. For example, a copy of [全部, A, B] becomes [A, B]. If the copy is
					// still empty, the list keeps what it showed before.
					if (JsonListcopy.size() > 0)
					{
						JsonList.clear();
						JsonList.addAll(JsonListcopy);
						JsonList.remove(0);
						// The adapter is created lazily because this may run before any response
						// has built it.
						if (adapter == null)
						{
							adapter = new diseaseAdapter();
							mListView.setAdapter(adapter);
						} else
						{
							adapter.notifyDataSetChanged();
						}
					}
					sp_road.setVisibility(View.GONE);
					break;
				case 1:
					searchway = 2;
					sp_road.setVisibility(View.VISIBLE);
					sp_road.setSelection(0);
					// Same reload as organ mode, using the road results.
					if (JsonRoadListcopy.size() > 0)
					{
						JsonList.clear();
						JsonList.addAll(JsonRoadListcopy);
						JsonList.remove(0);
						if (adapter == null)
						{
							adapter = new diseaseAdapter();
							mListView.setAdapter(adapter);
						} else
						{
							adapter.notifyDataSetChanged();
						}
					}
					sp_organ.setVisibility(View.GONE);
					break;
				}
			}

			@Override
			public void onNothingSelected( AdapterView<?> parent )
			{
			}
		});
		tv_road_dynamic_nodata = (TextView) findViewByID(R.id.tv_road_dynamic_nodata);
		searchEdit_dynamic = (EditText) findViewByID(R.id.searchEdit_dynamic);
		pulllistview_dynamic = (PullToRefreshListView) findViewByID(R.id.pulllistview_dynamic);
		mListView = pulllistview_dynamic.getRefreshableView();
		pulllistview_dynamic.setPullLoadEnabled(false);
		pulllistview_dynamic.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{
			@Override
			public void onPullDownToRefresh( PullToRefreshBase<ListView> refreshView )
			{
				pulllistview_dynamic.setLastUpdatedLabel(Constants.zDateFormat.format(new Date()));
				// Re-requests only the data for the current mode; the map points are not
				// refreshed.
				if (searchway == 1)
					sendbhtjRequestbyorgan();
				else
					sendbhtjRequestbyroad();
				// Ends the pull animation right after sending, without waiting for the response.
				pulllistview_dynamic.onPullDownRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh( PullToRefreshBase<ListView> refreshView )
			{

			}
		});
		searchEdit_dynamic.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged( CharSequence s, int start, int before, int count )
			{
				// The trimmed text is matched as a substring of OrganName. Empty text matches
				// every row, so clearing the box brings back the whole current copy.
				String textFilter = searchEdit_dynamic.getText().toString().trim();
				JsonList.clear();
				List<JSONObject> source = searchway == 2 ? JsonRoadListcopy : JsonListcopy;
				// Starts at index 1 to skip the "全部" header.
				for (int i = 1; i < source.size(); i++)
				{
					JSONObject json = source.get(i);
					String RoadName = "";
					try
					{
						// A row without OrganName keeps "" and so matches only an empty filter.
						RoadName = json.getString("OrganName");
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
					if (RoadName.contains(textFilter))
						JsonList.add(json);
				}
				if (adapter != null)
					adapter.notifyDataSetChanged();
				// The no-data label follows the filtered result, not the full copy.
				if (JsonList.size() == 0)
				{
					tv_road_dynamic_nodata.setVisibility(View.VISIBLE);
				} else
				{
					tv_road_dynamic_nodata.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged( CharSequence s, int start, int count, int after )
			{
			}

			@Override
			public void afterTextChanged( Editable s )
			{
			}
		});

		layout_dynamic_sousuo = (LinearLayout) findViewByID(R.id.layout_dynamic_sousuo);
		// The search bar starts hidden; tv_map_suoxiao is what makes it visible.
		layout_dynamic_sousuo.setVisibility(View.GONE);
		layout_road_dynamic_tongji = (LinearLayout) findViewByID(R.id.layout_road_dynamic_tongji);
		layout_shaixuan = (LinearLayout) findViewByID(R.id.layout_shaixuan);
		layout_shaixuan.setVisibility(View.VISIBLE);
		tv_map_quanpin = (TextView) findViewByID(R.id.tv_map_quanpin);
		tv_map_quanpin.setVisibility(View.VISIBLE);
		// Full-screen map: hides the statistics, the search bar and the title bar, and swaps this
		// button for tv_map_suoxiao.
		tv_map_quanpin.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick( View v )
			{
				layout_road_dynamic_tongji.setVisibility(View.GONE);
				layout_dynamic_sousuo.setVisibility(View.GONE);
				tv_map_suoxiao.setVisibility(View.VISIBLE);
				setTitleBarVisibility(false);
				tv_map_quanpin.setVisibility(View.GONE);
			}
		});

		map_fra_lay = (LinearLayout) findViewByID(R.id.map_fra_lay);
		tv_select_organ = (TextView) findViewByID(R.id.tv_select_organ);
		// Replaces this label with the organ spinner.
		tv_select_organ.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick( View v )
			{
				sp_organ.setVisibility(View.VISIBLE);
				tv_select_organ.setVisibility(View.GONE);

			}
		});
		tv_map_suoxiao = (TextView) findViewByID(R.id.tv_map_suoxiao);
		// Undoes the full-screen map, showing the statistics, the search bar and the title bar
		// again.
		tv_map_suoxiao.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick( View v )
			{
				layout_road_dynamic_tongji.setVisibility(View.VISIBLE);
				layout_dynamic_sousuo.setVisibility(View.VISIBLE);
				tv_map_suoxiao.setVisibility(View.GONE);
				setTitleBarVisibility(true);
				tv_map_quanpin.setVisibility(View.VISIBLE);
			}
		});

		map = (MapView) findViewByID(R.id.map);
		// MapView needs its lifecycle calls forwarded, starting with onCreate, before getMap is
		// used; onResume, onPause and onDestroy below forward the rest.
		map.onCreate(savedInstanceState);
		// The null check makes the camera move and the listener setup run only once.
		if (aMap == null)
		{
			aMap = map.getMap();
			// Starts at zoom 10 around the configured center; the index-2 response later refits
			// the camera to the returned points.
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(ServerInfo.centerlatitude, ServerInfo.centerlngtitude), 10));
			setmapclick();

		}
		// Sends the organ (1) and road (4) totals and then the map points (2), all in one go.
		sendbhtjRequest();
		sendLDynamicRequest(ServerInfo.SERVER_GET_zhtjgps, 2);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		map.onResume();
		// Restores the snapshot from onPause, so the list shows what it showed before the pause.
		if (JsonListlinshi.size() > 0)
		{
			JsonList.clear();
			for (JSONObject json : JsonListlinshi)
			{
				JsonList.add(json);
			}
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	public void onPause()
	{
		super.onPause();
		map.onPause();
		// An empty list leaves the earlier snapshot in place rather than clearing it.
		if (JsonList.size() > 0)
		{
			JsonListlinshi.clear();
			for (JSONObject json : JsonList)
			{
				JsonListlinshi.add(json);
			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		map.onDestroy();
	}

	/**
	 * Places one marker for a point. Empty coordinates are skipped, and so are values that begin
	 * with "0"; for example, Lat "0.0" places no marker.
	 */
	private void setUpMap( String Lat, String Lng, Map map )
	{

		Log.i("", "setUpMap" + Lat + Lng);
		aMap.setTrafficEnabled(true);
		MarkerOptions options = new MarkerOptions();
		if ((!TextUtils.isEmpty(Lat)) & (!TextUtils.isEmpty(Lng)))
		{
			if (!(Lat.startsWith("0") || Lng.startsWith("0")))
			{
				// Coordinates pass through PositionUtil.gps84_To_Gcj02 before they become the
				// marker position.
				Gps gpss = PositionUtil.gps84_To_Gcj02(Double.parseDouble(Lat), Double.parseDouble(Lng));
				options.position(new LatLng(gpss.getWgLat(), gpss.getWgLon()));
				options.icon(BitmapDescriptorFactory.fromResource(R.drawable.zaihaidingwei));
				try
				{
					// The snippet holds BHName and the title holds BHDJID; if a value is not a
					// String, the cast fails, the error is logged and the marker is still added.
					options.snippet((String) map.get("BHName"));
					options.title((String) map.get("BHDJID"));
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				Marker addMarker = aMap.addMarker(options);
				// The map is attached so render can read StartLocation and BHDJID when the info
				// window opens.
				addMarker.setObject(map);
			}
		}
	}

	/**
	 * Draws latlngsList as one 14-px line and fits the camera to it; with an empty list it draws
	 * nothing and leaves the camera where it is.
	 */
	private void initMapLatlng()
	{
		builder = new LatLngBounds.Builder();
		PolylineOptions polylineOptions = new PolylineOptions();
		polylineOptions.width(14);
		polylineOptions.color(getResources().getColor(R.color.home_color_touzi_hong));
		if (latlngsList != null && latlngsList.size() > 0)
		{
			for (CoordinatesStake stake : latlngsList)
			{
				double Lat = Double.parseDouble(stake.getNumLatitude());
				double Lng = Double.parseDouble(stake.getNumLongitude());
				LatLng marker = new LatLng(Lat, Lng);
				builder.include(marker);
				polylineOptions.add(marker);
			}
			// 添加线段
			aMap.addPolyline(polylineOptions);
			bounds = builder.build();
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
		}
	}

	/**
	 * Routes on the "index" int that the request stored in its params bundle. Any parse error ends
	 * that branch through the catch and still returns DR_NORMAL_DATA.
	 */
	@Override
	protected DataResult ParserAndProcessData( OBHttpRequest request, OBHttpResponse response )
	{
		DataResult ret = DataResult.DR_NORMAL_DATA;
		int respType = request.getRequestParams().getInt("index");
		JSONObject rspData;
		JSONArray data;
		switch (respType)
		{
		// Organ totals: keeps rows in the wanted repair state and merges rows with the same
		// OrgStrucCode into one entry whose tp is their sum.
		case 1:
			if (loaddialog != null && loaddialog.isShowing())
				loaddialog.dismiss();
			try
			{
				rspData = new JSONObject(response.getResponseData().getString("ResponseMsg"));
				Log.i(getRequestTag(), "roadiddisaster" + rspData.toString());
				data = rspData.getJSONArray("result");
				JsonList.clear();
				JsonListcopy.clear();
				JSONObject newjson;
				// Sentinel so that the first row always starts a new entry.
				String lastResult = "e123466789";
				for (int i = 0; i < data.length(); i++)
				{
					JSONObject json = (JSONObject) data.get(i);
					// For type 0, keeps rows whose wxztbs is "未开始维修" or "未处理"; for type 1, keeps
					// rows whose wxztbs is "已开始维修". The type-0 test uses getString and is always
					// evaluated, so one row without wxztbs throws and stops the whole parse.
					if (((type == 0) & (json.getString("wxztbs").equals("未开始维修") | (json.getString("wxztbs").equals("未处理"))))
							| (type == 1 & (json.optString("wxztbs").equals("已开始维修"))))
					{
						// Only consecutive rows merge. Rows A(3), A(2), B(4) give A=5 and B=4,
						// while A, B, A give three entries.
						if (json.getString("OrgStrucCode").equals(lastResult))
						{
							JSONObject lastjson = JsonList.get(JsonList.size() - 1);
							lastjson.put("tp", lastjson.getInt("tp") + json.getInt("tp"));
							max = max > lastjson.getInt("tp") ? max : lastjson.getInt("tp");
						} else
						{
							newjson = new JSONObject();
							newjson.put("OrganName", json.getString("OrganName"));
							newjson.put("OrgStrucCode", json.getString("OrgStrucCode"));
							// tp is stored as the server's string; getInt parses it whenever it is
							// read.
							newjson.put("tp", json.getString("tp"));
							max = max > newjson.getInt("tp") ? max : newjson.getInt("tp");
							JsonList.add(newjson);
							lastResult = json.getString("OrgStrucCode");
						}
					}
				}
				setdialog(ret, loaddialog);

				// The "全部" header goes in first so that index 0 of the copy is the "show all"
				// choice.
				newjson = new JSONObject();
				newjson.put("OrganName", "全部");
				JsonListcopy.add(newjson);
				JsonListcopy.addAll(JsonList);
				// The saved selection is applied only in organ mode and only when it is not "全部";
				// otherwise JsonList keeps every merged row.
				if ((!(searchtitle.equals("全部") | (searchway == 2))))
				{
					JsonList.clear();
					for (int i = 0; i < JsonListcopy.size(); i++)
					{
						JSONObject json = JsonListcopy.get(i);
						if (json.get("OrganName").toString().equals(searchtitle))
							JsonList.add(json);
					}
				}
				setdialog(ret, loaddialog);
				if (adapter == null)
				{
					adapter = new diseaseAdapter();
					mListView.setAdapter(adapter);
				} else
				{
					adapter.notifyDataSetChanged();
				}
				// The click listener is set again on every response and replaces the earlier one.
				mListView.setOnItemClickListener(new onitemclick());
				// The organ spinner is built only once, and only from a first response that has
				// rows; later responses change JsonListcopy in place, and the adapter reads from
				// it.
				if (spinnerAdapter == null)
				{
					if (JsonList.size() == 0)
					{
						tv_road_dynamic_nodata.setVisibility(View.VISIBLE);
					} else
					{
						tv_road_dynamic_nodata.setVisibility(View.GONE);
						spinnerAdapter = new InfoSpinnerAdapter(basicActivity, JsonListcopy, R.layout.simple_spinner_item)
						{

							@Override
							protected void setText( TextView tv, int position )
							{
								tv.setText(JsonListcopy.get(position).optString("OrganName"));
							}
						};

						sp_organ.setAdapter(spinnerAdapter);
						sp_organ.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
						{

							@Override
							public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
							{
								JSONObject json = (JSONObject) spinnerAdapter.getItem(position);
								searchtitle = json.optString("OrganName").toString().trim();
								JsonList.clear();
								// Position 0 shows every row except the header. Any other position
								// shows the one entry at that index, because the spinner is backed
								// by JsonListcopy.
								if (position == 0)
								{
									JsonList.addAll(JsonListcopy);
									JsonList.remove(0);
								} else
									JsonList.add(JsonListcopy.get(position));
								if (adapter != null)
									adapter.notifyDataSetChanged();
								if (JsonList.size() == 0)
								{
									tv_road_dynamic_nodata.setVisibility(View.VISIBLE);
								} else
								{
									tv_road_dynamic_nodata.setVisibility(View.GONE);
								}
							}

							@Override
							public void onNothingSelected( AdapterView<?> parent )
							{
							}

						});
					}
				}

			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			break;
		// Map points: keeps rows with longitude strictly between 70 and 140, fits the camera to
		// them and puts markers on the first 200.
		case 2:
			if (loaddialog != null && loaddialog.isShowing())
				loaddialog.dismiss();
			try
			{
				rspData = new JSONObject(response.getResponseData().getString("ResponseMsg"));
				Log.i(getRequestTag(), "roadiddisaster" + rspData.toString());
				data = rspData.getJSONArray("result");
				// Despite their names, maxLat and maxLng end as the smallest values and minLat and
				// minLng as the largest. For longitudes 110 and 120, maxLng ends at 110 and minLng
				// at 120, so the corners below come out as southwest and northeast.
				double minLat = -360;
				double maxLat = 360;
				double maxLng = 360;
				double minLng = -360;
				for (int i = 0; i < data.length(); i++)
				{
					JSONObject json = (JSONObject) data.get(i);
					String longitude = json.getString("NumLongitude");
					String latlude = json.getString("NumLatitude");
					if ((!TextUtils.isEmpty(longitude)) & (!TextUtils.isEmpty(latlude)))
					{
						double mapLng = Double.parseDouble(longitude);
						double mapLat = Double.parseDouble(latlude);
						boolean isvalidposition = (mapLng > 70) & (mapLng < 140);
						if (isvalidposition)
						{
							maxLng = maxLng > mapLng ? mapLng : maxLng;
							maxLat = maxLat < mapLat ? maxLat : mapLat;
							minLng = minLng < mapLng ? mapLng : minLng;
							minLat = minLat > mapLat ? minLat : mapLat;
							Map map = new HashMap();
							map.put("BHDJID", json.getString("BHDJID"));
							map.put("NumLongitude", longitude);
							map.put("NumLatitude", latlude);
							map.put("BHName", json.getString("BHName"));
							map.put("StartLocation", json.getString("StartLocation"));
							gpslist.add(map);
						}
					}
				}
				LatLng southwest = new LatLng(maxLat, maxLng);
				LatLng northeast = new LatLng(minLat, minLng);
				LatLngBounds bounds = new LatLngBounds.Builder().include(southwest).include(northeast).build();
				aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
				// At most 200 markers are placed, even if gpslist holds more.
				for (int i = 0; (i < gpslist.size()) & (i < 200); i++)
				{
					Map map = gpslist.get(i);
					setUpMap((String) map.get("NumLatitude"), (String) map.get("NumLongitude"), map);
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			break;
		// Detail lookup from a marker tap: the first element of "data" is parsed and opened in
		// Messege_detail_Fragment. An empty array throws, and nothing opens.
		case 3:
			if (loaddialog != null && loaddialog.isShowing())
				loaddialog.dismiss();
			try
			{
				rspData = new JSONObject(response.getResponseData().getString("ResponseMsg"));
				Log.i(getRequestTag(), "roadid" + rspData.toString());
				data = rspData.getJSONArray("data");
				DiseaseSimpleInfoFromServer obj = new DiseaseSimpleInfoFromServer();
				JSONObject jsonObject = data.getJSONObject(0);
				obj = (DiseaseSimpleInfoFromServer) obj.fromJson(jsonObject);
				startFragment(new Messege_detail_Fragment(5, obj), true, "Messege_detail_Fragment", getRequestTag());
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			break;
		// Road totals, built with the same filter and the same consecutive-merge rule as case 1,
		// but into JsonRoadListcopy.
		case 4:
			if (loaddialog != null && loaddialog.isShowing())
				loaddialog.dismiss();
			try
			{
				rspData = new JSONObject(response.getResponseData().getString("ResponseMsg"));
				Log.i(getRequestTag(), "roadiddisaster" + rspData.toString());
				data = rspData.getJSONArray("result");
				JsonRoadListcopy.clear();
				JSONObject newjson;
				String lastResult = "e123466789";
				for (int i = 0; i < data.length(); i++)
				{
					JSONObject json = (JSONObject) data.get(i);
					if (((type == 0) & (json.getString("wxztbs").equals("未开始维修") | (json.getString("wxztbs").equals("未处理"))))
							| (type == 1 & (json.optString("wxztbs").equals("已开始维修"))))
					{
						if (json.getString("OrgStrucCode").equals(lastResult))
						{
							JSONObject lastjson = JsonRoadListcopy.get(JsonRoadListcopy.size() - 1);
							lastjson.put("tp", lastjson.getInt("tp") + json.getInt("tp"));
							max = max > lastjson.getInt("tp") ? max : lastjson.getInt("tp");
						} else
						{
							newjson = new JSONObject();
							newjson.put("OrganName", json.getString("OrganName"));
							newjson.put("OrgStrucCode", json.getString("OrgStrucCode"));
							newjson.put("tp", json.getString("tp"));
							max = max > newjson.getInt("tp") ? max : newjson.getInt("tp");
							JsonRoadListcopy.add(newjson);
							lastResult = json.getString("OrgStrucCode");
						}
					}
				}
				// The header is inserted only after JsonList has been filled, so JsonList does not
				// start with "全部" here.
				JSONObject qb = new JSONObject();
				setdialog(ret, loaddialog);
				qb.put("OrganName", "全部");
				if (searchway == 2)
				{
					if (searchtitle.equals("全部"))
					{
						JsonList.clear();
						JsonList.addAll(JsonRoadListcopy);
					} else
					{
						JsonList.clear();
						for (JSONObject tempJson : JsonRoadListcopy)
						{
							if (tempJson.get("OrganName").toString().equals(searchtitle))
								JsonList.add(tempJson);
						}
					}
				}
				// In road mode a new adapter is set each time, so the list shows the fresh
				// JsonList.
				if (searchway == 2)
				{
					adapter = new diseaseAdapter();
					mListView.setAdapter(adapter);
				}
				mListView.setOnItemClickListener(new onitemclick());

				JsonRoadListcopy.add(0, qb);
				// The road spinner is built once; later responses change JsonRoadListcopy in
				// place, and the spinner reads from it.
				if (spinnerRoadAdapter == null)
				{
					if (JsonRoadListcopy.size() == 0)
					{
						tv_road_dynamic_nodata.setVisibility(View.VISIBLE);
					} else
					{
						tv_road_dynamic_nodata.setVisibility(View.GONE);
						spinnerRoadAdapter = new InfoSpinnerAdapter(basicActivity, JsonRoadListcopy, R.layout.simple_spinner_item)
						{

							@Override
							protected void setText( TextView tv, int position )
							{
								tv.setText(JsonRoadListcopy.get(position).optString("OrganName"));
							}
						};

						sp_road.setAdapter(spinnerRoadAdapter);
						sp_road.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
						{

							@Override
							public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
							{
								JSONObject json = (JSONObject) spinnerRoadAdapter.getItem(position);
								searchtitle = json.optString("OrganName").toString().trim();
								JsonList.clear();
								// Position 0 shows every road row except the header; any other
								// position shows the entry at that same index in JsonRoadListcopy.
								if (position == 0)
								{
									JsonList.addAll(JsonRoadListcopy);
									JsonList.remove(0);
								} else
									JsonList.add(JsonRoadListcopy.get(position));
								if (JsonList.size() > 0)
									Log.i(getRequestTag(), JsonList.get(0).optString("OrganName"));
								if (adapter != null)
									adapter.notifyDataSetChanged();
								if (JsonList.size() == 0)
								{
									tv_road_dynamic_nodata.setVisibility(View.VISIBLE);
								} else
								{
									tv_road_dynamic_nodata.setVisibility(View.GONE);
								}
							}

							@Override
							public void onNothingSelected( AdapterView<?> parent )
							{
							}

						});
					}
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			break;
		}

		return ret;
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated( Bundle savedInstanceState )
	{
		super.onActivityCreated(savedInstanceState);
		// Stored so initContent can hand it to map.onCreate.
		this.savedInstanceState = savedInstanceState;
		if (type == 0)
			this.setTitle("灾害统计（未处理）");
		if (type == 1)
			this.setTitle("灾害统计（正在维修）");
		setMenuButtonText("全部");
		// The menu button opens the list fragment with only the mode and label, and no organ or
		// state filter.
		setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener()
		{

			@Override
			public void onclick()
			{
				startFragment(new NewMessegeFragment(7, "灾害抢险"), true, "NewMessegeFragment", "RoaddiseaseTongjiFragment");

			}
		});
	}

	/**
	 * Sends two requests to the same endpoint: index 1 groups by organ with a "wx" marker, and
	 * index 4 groups by road. Both start from January 1 of the current year and pass the user's
	 * organ code twice. Note the order: the organ request puts the state text before "wx", while
	 * the road request puts "road" before the state text.
	 */
	public void sendbhtjRequest()
	{
		JSONObject jo = new JSONObject();
		try
		{
			JSONArray array = new JSONArray();
			Calendar a = Calendar.getInstance();
			array.put(a.get(Calendar.YEAR) + "-01-01");
			array.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
			array.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
			array.put(0);
			array.put(1);
			if (type == 0)
				array.put("未处理未维修");
			else
				array.put("正在维修");

			array.put("wx");
			array.put(0);
			array.put(0);

			jo.put("incpic", 0);
			jo.put("Parameter", array);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		sendObHttpRequest((OBHttpCommProvider) this.getOBHttpCommProvider(), jo, 1, ServerInfo.SERVER_getbhzhtj, getRequestTag());
		JSONObject jo1 = new JSONObject();
		try
		{
			JSONArray array = new JSONArray();
			Calendar a = Calendar.getInstance();
			array.put(a.get(Calendar.YEAR) + "-01-01");
			array.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
			array.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
			array.put(0);
			array.put(1);
			array.put("road");
			if (type == 0)
				array.put("未处理未维修");
			else
				array.put("正在维修");
			array.put(0);
			array.put(0);
			
			jo1.put("incpic", 0);
			jo1.put("Parameter", array);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		sendObHttpRequest((OBHttpCommProvider) this.getOBHttpCommProvider(), jo1, 4, ServerInfo.SERVER_getbhzhtj, getRequestTag());
	}

	/**
	 * Organ-only request used by pull-to-refresh; its parameters match the first request in
	 * sendbhtjRequest.
	 */
	public void sendbhtjRequestbyorgan()
	{
		JSONObject jo = new JSONObject();
		try
		{
			JSONArray array = new JSONArray();
			Calendar a = Calendar.getInstance();
			array.put(a.get(Calendar.YEAR) + "-01-01");
			array.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
			array.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
			array.put(0);
			array.put(1);
			if (type == 0)
				array.put("未处理未维修");
			else
				array.put("正在维修");
			
			array.put("wx");
			array.put(0);
			array.put(0);

			jo.put("incpic", 0);
			jo.put("Parameter", array);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		sendObHttpRequest((OBHttpCommProvider) this.getOBHttpCommProvider(), jo, 1, ServerInfo.SERVER_getbhzhtj, getRequestTag());
	}

	/**
	 * Road-only request used by pull-to-refresh; its parameters match the second request in
	 * sendbhtjRequest.
	 */
	public void sendbhtjRequestbyroad()
	{
		JSONObject jo = new JSONObject();
		try
		{
			JSONArray array = new JSONArray();
			Calendar a = Calendar.getInstance();
			array.put(a.get(Calendar.YEAR) + "-01-01");
			array.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
			array.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
			array.put(0);
			array.put(1);
			array.put("road");
			if (type == 0)
				array.put("未处理未维修");
			else
				array.put("正在维修");
			array.put(0);
			array.put(0);
			
			jo.put("incpic", 0);
			jo.put("Parameter", array);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		sendObHttpRequest((OBHttpCommProvider) this.getOBHttpCommProvider(), jo, 4, ServerInfo.SERVER_getbhzhtj, getRequestTag());
	}

	/**
	 * Builds a POST request by hand and stores respType as "index" so ParserAndProcessData can
	 * route the reply. The parameters are January 1 of the current year and the user's organ code;
	 * the state text is added only when respType is 2.
	 */
	public void sendLDynamicRequest( String accRequestString, int respType )
	{
		OBHttpRequest httpRequest = new OBHttpRequest();
		httpRequest.setLoopBack(false);
		httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
		httpRequest.setServerURL(accRequestString);
		Bundle rndDis = new Bundle();
		rndDis.putInt("index", respType);
		httpRequest.setRequestParams(rndDis);
		Calendar a = Calendar.getInstance();
		a.setTime(new Date());
		String sqlStr = a.get(Calendar.YEAR) + "-01-01";
		JSONArray array = new JSONArray();
		array.put(sqlStr);
		array.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
		JSONObject jo = new JSONObject();
		try
		{
			jo.put("incpic", 0);
			if (respType == 2)
			{
				if (type == 0)
					array.put("未处理未维修");
				else
					array.put("正在维修");
			}
			jo.put("Parameter", array);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		httpRequest.setJsonString(jo.toString());
		Log.i("FSLog", "road.s" + jo.toString());
		OBHttpCommProvider provider = this.getObHttpCommProvider(this);
		// If the provider is not yet bound, the request is queued and not run now.
		if (!provider.isBound())
		{
			provider.addToPenddingRequests(httpRequest);
		} else
		{
			try
			{
				provider.excuteHttpRequest(httpRequest, true, false);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// Shows this fragment's own loading dialog and hides the provider's dialog, so only one is
		// on screen.
		if (loaddialog != null && !loaddialog.isShowing())
		{
			loaddialog.show();
		}
		provider.hideWaitingDialog();
	}

	/**
	 * 设置一些amap的属性
	 */
	public void setmapclick()
	{
		aMap.setOnInfoWindowClickListener(this);// 设置窗口响应事件
		aMap.setInfoWindowAdapter(this);// 设置自定义窗口
		builder = new LatLngBounds.Builder();
		aMap.setTrafficEnabled(true);
		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener()
		{

			@Override
			public boolean onMarkerClick( Marker marker )
			{
				marker.showInfoWindow();
				return false;
			}
		});
	}

	/**
	 * Window taps are handled by the click listener that render sets on the window's layout.
	 */
	@Override
	public void onInfoWindowClick( Marker marker )
	{
	}

	/**
	 * Returns null because getInfoWindow supplies the whole window.
	 */
	@Override
	public View getInfoContents( Marker marker )
	{
		return null;
	}

	/**
	 * Inflates a fresh tl_custom_info_window view on each call and fills it through render.
	 */
	@Override
	public View getInfoWindow( Marker marker )
	{
		Log.e(getRequestTag(), "getInfoWindow");
		View view = inflater.inflate(R.layout.tl_custom_info_window, null);
		render(marker, view);
		return view;
	}

	/**
	 * 自定义infowinfow窗口
	 */
	public void render( final Marker marker, View view )
	{
		Log.e(getRequestTag(), "render");
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.infoview);
		final Map data = (Map) marker.getObject();
		String sl = (String) data.get("StartLocation");
		linearLayout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick( View v )
			{
				try
				{
					String id = (String) data.get("BHDJID");
					JSONObject param = new JSONObject();
					// escape quotes so the id cannot break out of the SQL literal
					String SQL = "select * from  dbo.T_Project_BHDJ where BHDJID='" + String.valueOf(id).replace("'", "''") + "' order by BHDJID";
					param.put("SQL", SQL);
					param.put("ObjectName", "");
					param.put("PageIndex", 1);
					param.put("includePic", "1");
					param.put("PageCount", 10000);
					OBHttpCommProvider provider = getObHttpCommProvider(RoaddisasterTongjiFragment.this);
					if (loaddialog != null && !loaddialog.isShowing())
						loaddialog.show();
					provider.hideWaitingDialog();
					sendObHttpRequest(provider, param, 3, ServerInfo.SERVER_GET_datas, getRequestTag());
				} catch (JSONException e)
				{
				}
			}
		});
		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		Log.i("", "title" + sl);
		if (sl != null)
			titleUi.setText(sl);
		else
			titleUi.setText("");
		String snippet = marker.getSnippet();
		TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
		if (snippet != null)
		{
			if ("".equals(snippet))
				snippetUi.setVisibility(View.GONE);
			else
				snippetUi.setText(snippet);
		} else
		{
			snippetUi.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the list fragment for the tapped row's OrgStrucCode with its tp total. The state text
	 * is "未处理,未开始维修" for type 0 and "已开始维修" otherwise.
	 */
	class onitemclick implements AdapterView.OnItemClickListener
	{

		@Override
		public void onItemClick( AdapterView<?> parent, View view, int position, long id )
		{
			// Reads JsonList by the list position, so it relies on JsonList matching what the
			// adapter drew.
			JSONObject json = JsonList.get(position);
			String OrgStrucCode = "";
			int tp = 0;
			try
			{
				OrgStrucCode = json.getString("OrgStrucCode");
				tp = json.getInt("tp");
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			if (type == 0)
				startFragment(new NewMessegeFragment(7, "灾害抢险", OrgStrucCode, "未处理,未开始维修", tp), true, "NewMessegeFragment",
						"RoaddisasterTongjiFragment");
			else
				startFragment(new NewMessegeFragment(7, "灾害抢险", OrgStrucCode, "已开始维修", tp), true, "NewMessegeFragment",
						"RoaddisasterTongjiFragment");
		}

	}

	/**
	 * Draws one row per JsonList entry: the OrganName, the tp count and a bar whose width is in
	 * proportion to count over max.
	 */
	class diseaseAdapter extends CommonListAdapter
	{

		public diseaseAdapter()
		{
			super(basicActivity, JsonList);
		}

		@Override
		public View getView( int position, View convertView, ViewGroup parent )
		{
			View v = convertView;
			// Reuses a recycled row view when the list offers one.
			if (v == null)
			{
				v = LayoutInflater.from(mContext).inflate(R.layout.road_dynamic_content, parent, false);
			}
			JSONObject json = JsonList.get(position);
			// count stays 0 if tp is missing, which gives an empty bar.
			int count = 0;
			try
			{
				count = json.getInt("tp");
				((TextView) v.findViewById(R.id.tv_road_dynamic_roadname)).setText(json.getString("OrganName"));
				((TextView) v.findViewById(R.id.tv_road_dynamic_count)).setText(count + "");
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			TextView tv_menu_title = (TextView) v.findViewById(R.id.tv_touzi_xiangmu_hj_content);
			// Full width is the screen width minus 30 dp. If that comes to 990 px, count 5 and max
			// 20 give 990*5/20 = 247 px after integer division.
			int maxwidth = (int) (getScreenWidth() - Utility.dp2px(mContext.getResources(), 30));
			ViewGroup.LayoutParams params = tv_menu_title.getLayoutParams();
			// When max is 0, all bars get width 0, which avoids a division by zero.
			params.width = max == 0 ? 0 : maxwidth * count / max;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			tv_menu_title.setLayoutParams(params);
			return v;
		}
	}

	/**
	 * This tag is used for logging, for request cancellation through the loading dialog and for
	 * tagging fragment changes.
	 */
	@Override
	public String getRequestTag()
	{
		return "RoaddisasterTongjiFragment";
	}

	@Override
	protected int getTitleBarIdX()
	{
		return R.id.title_bar;
	}
}
