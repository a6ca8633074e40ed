/*
 * Shows this year's road-disease counts as a list of horizontal bars, grouped either by organ or
 * by road, plus a map of disease points, for one order status picked by the constructor argument.
 * initContent wires the views and sends three requests: organ counts (index 1), road counts (index
 * 4) and GPS points (index 2). ParserAndProcessData switches on that index. Results go into shared
 * lists: JsonList is what the list view shows, while JsonListcopy and JsonRoadListcopy keep the
 * full organ and road results with a "全部" entry at index 0. The spinners, the search box and
 * pull-to-refresh all refill JsonList from those copies. Tapping a row or a marker's info window
 * opens a detail fragment.
 */
package com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.fragment;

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
 * Acts as its own map info-window adapter and info-window click listener; setmapclick registers
 * both on aMap.
 */
public class RoaddiseaseTongjiFragment extends OBHttpCommFragement implements AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter {
    private LinearLayout layout_shaixuan;
    private TextView tv_map_quanpin;
    private LinearLayout layout_road_dynamic_tongji;
    private LinearLayout layout_dynamic_sousuo;
    private TextView tv_map_suoxiao;
    private Bundle savedInstanceState;
    private AMap aMap;
    private MapView map;
    private LoadingDialog loaddialog;
    private List<CoordinatesStake> latlngsList = new ArrayList<>();
    /**
     * One map per disease point kept from the index 2 response (BHDJID, NumLongitude, NumLatitude,
     * BHName, StartLocation); each map is also attached to its marker and read back in render.
     */
    private List<Map> gpslist = new ArrayList<>();
    private LinearLayout map_fra_lay;
    private LatLngBounds.Builder builder;
    private LatLngBounds bounds;
    private LayoutInflater inflater;
    private diseaseAdapter adapter;
    private TextView tv_road_dynamic_nodata;
    private PullToRefreshListView pulllistview_dynamic;
    private Spinner search_item, sp_road, sp_organ;
    /**
     * Rows currently shown by the list, always filled in place because diseaseAdapter reads this
     * field directly.
     */
    private List JsonList = new ArrayList();
    /**
     * Snapshot of JsonList taken in onPause and on row click, copied back into JsonList in
     * onResume so returning to this fragment shows the same rows.
     */
    private List JsonListlinshi = new ArrayList();
    /**
     * Full organ result from the index 1 response, with a {"OrganName":"全部"} placeholder at index
     * 0; it also backs sp_organ, so spinner position n maps to element n.
     */
    private List JsonListcopy = new ArrayList();
    private List JsonRoadList = new ArrayList();
    /**
     * Full road result from the index 4 response, with the same "全部" placeholder at index 0; it
     * backs sp_road.
     */
    private List JsonRoadListcopy = new ArrayList();
    /**
     * 1 means the list is grouped by organ and 2 by road; it picks which request pull-to-refresh
     * sends and which copy the search box filters.
     */
    int searchway = 1;
    /**
     * OrganName last chosen in a spinner; the response parsers use it to re-apply that filter
     * after a refresh, and "全部" means no filter.
     */
    String searchtitle = "全部";
    private EditText searchEdit_dynamic;
    /**
     * Largest tp seen so far across all parsed rows, used as the 100% width of the bars. It is
     * only ever raised, never lowered.
     */
    private int max;
    /**
     * Order status text matched against each record's XDZTBS; set in onActivityCreated from type,
     * and it must be set before any statistics response is parsed.
     */
    private String typestring;
    private ListView mListView;
    /**
     * 0, 1 or anything else selects the status "未下单", "已下单" or "立即处理" in the title, the request
     * parameters and the row-click target.
     */
    private int type;
    private InfoSpinnerAdapter spinnerAdapter, spinnerRoadAdapter;
    private TextView tv_select_organ;

    /**
     * No-argument form leaves type at 0, so this shows the "未下单" statistics.
     */
    public RoaddiseaseTongjiFragment() {
        super(R.layout.road_dynamic_header, null);
    }

    /**
     * position becomes type; only 0 and 1 are matched explicitly, and every other value falls into
     * the "立即处理" branches.
     */
    public RoaddiseaseTongjiFragment(int position) {
        super(R.layout.road_dynamic_header, null);

        this.type = position;
    }

    /**
     * Finds and wires every view, sets up the map once, then sends the two statistics requests and
     * the GPS request. It reads savedInstanceState, which onActivityCreated stores, so it relies
     * on that having run first.
     */
    @Override
    protected void initContent() {
        this.inflater = LayoutInflater.from(basicActivity);
        loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        // Lets the loading dialog cancel pending requests for this fragment's tag.
        loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        tv_road_dynamic_nodata = (TextView) findViewByID(R.id.tv_road_dynamic_nodata);
        searchEdit_dynamic = (EditText) findViewByID(R.id.searchEdit_dynamic);
        //搜索
        pulllistview_dynamic = (PullToRefreshListView) findViewByID(R.id.pulllistview_dynamic);
        search_item = (Spinner) findViewByID(R.id.search_item);
        sp_road = (Spinner) findViewByID(R.id.sp_road);
        // Items come from R.array.disaster_search; the switch below treats position 0 as organ
        // grouping and position 1 as road grouping.
        ArrayAdapter spinneradapter = ArrayAdapter.createFromResource(basicActivity, R.array.disaster_search, R.layout.simple_spinner_item);
        search_item.setAdapter(spinneradapter);
        sp_organ = (Spinner) findViewByID(R.id.sp_organ);
        search_item.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Switching grouping shows the matching spinner, hides the other one and resets
                // the new spinner to its first entry. If data already arrived, the list is
                // refilled from the matching copy.
                switch (position) {
                    case 0:
                        searchway = 1;
                        sp_organ.setVisibility(View.VISIBLE);
                        sp_organ.setSelection(0);
                        if (JsonListcopy.size() > 0) {

                            // Copies the whole list and then drops element 0, the "全部"
                            // placeholder, so the list shows only real rows; for example [全部, A,
                            // B] becomes [A, B].
                            JsonList.clear();
                            JsonList.addAll(JsonListcopy);
                            JsonList.remove(0);


                            // The adapter may not exist yet if this runs before any response has
                            // created it.
                            if (adapter == null) {
                                adapter = new diseaseAdapter(JsonList);
                                mListView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        sp_road.setVisibility(View.GONE);
                        break;
                    case 1:
                        searchway = 2;
                        sp_road.setVisibility(View.VISIBLE);
                        sp_road.setSelection(0);
                        if (JsonRoadListcopy.size() > 0) {

                            JsonList.clear();
                            JsonList.addAll(JsonRoadListcopy);
                            JsonList.remove(0);

                            if (adapter == null) {
                                adapter = new diseaseAdapter(JsonList);
                                mListView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        sp_organ.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The spinner listener above uses mListView only when it runs, so this field has to be set
        // before a selection reaches it.
        mListView = pulllistview_dynamic.getRefreshableView();
        pulllistview_dynamic.setPullLoadEnabled(false);
        pulllistview_dynamic.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stamps the refresh label with the current time before sending.
                pulllistview_dynamic.setLastUpdatedLabel(Constants.zDateFormat.format(new Date()));

                // Re-requests only the grouping now shown; the parser then re-applies searchtitle
                // to the fresh data.
                if (searchway == 1) {
                    sendbhtjRequestbyorgan();
                } else {
                    sendbhtjRequestbyroad();
                }
                // Ends the pull animation right away; the list itself updates later, when the
                // response is parsed.
                pulllistview_dynamic.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        searchEdit_dynamic.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Filters on every keystroke by rebuilding JsonList from the full copy of the
                // current grouping.
                String text = searchEdit_dynamic.getText().toString().trim();


                JsonList.clear();
                List source = searchway == 2 ? JsonRoadListcopy : JsonListcopy;
                // Starts at 1 to skip the "全部" placeholder. An empty query matches every row,
                // because contains("") is true.
                for (int i = 1; i < source.size(); i++) {
                    JSONObject jsonObject = (JSONObject) source.get(i);
                    String name = "";
                    try {
                        // Both groupings are matched on OrganName, including the road list. A row
                        // without that key keeps name as "" and matches only an empty query.
                        name = jsonObject.getString("OrganName");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (name.contains(text)) {
                        JsonList.add(jsonObject);
                    }
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // The "no data" label follows the filtered result, not the full copy.
                if (JsonList.size() == 0) {
                    tv_road_dynamic_nodata.setVisibility(View.VISIBLE);
                } else {
                    tv_road_dynamic_nodata.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        layout_dynamic_sousuo = (LinearLayout) findViewByID(R.id.layout_dynamic_sousuo);
        // The search panel starts hidden; only the shrink button below sets it visible.
        layout_dynamic_sousuo.setVisibility(View.GONE);
        layout_road_dynamic_tongji = (LinearLayout) findViewByID(R.id.layout_road_dynamic_tongji);
        layout_shaixuan = (LinearLayout) findViewByID(R.id.layout_shaixuan);
        layout_shaixuan.setVisibility(View.VISIBLE);
        tv_map_quanpin = (TextView) findViewByID(R.id.tv_map_quanpin);
        tv_map_quanpin.setVisibility(View.VISIBLE);
        // Full-screen map: hides the statistics and search panels and the title bar, and swaps
        // this button for the shrink button.
        tv_map_quanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_road_dynamic_tongji.setVisibility(View.GONE);
                layout_dynamic_sousuo.setVisibility(View.GONE);
                tv_map_suoxiao.setVisibility(View.VISIBLE);
                setTitleBarVisibility(false);
                tv_map_quanpin.setVisibility(View.GONE);
            }
        });
        map_fra_lay = (LinearLayout) findViewByID(R.id.map_fra_lay);
        tv_map_suoxiao = (TextView) findViewByID(R.id.tv_map_suoxiao);
        // Tapping this label swaps it for the organ spinner.
        tv_select_organ = (TextView) findViewByID(R.id.tv_select_organ);
        tv_select_organ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp_organ.setVisibility(View.VISIBLE);
                tv_select_organ.setVisibility(View.GONE);
            }
        });
        // Undoes the full-screen button: shows the panels and title bar again and swaps the
        // buttons back.
        tv_map_suoxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_road_dynamic_tongji.setVisibility(View.VISIBLE);
                layout_dynamic_sousuo.setVisibility(View.VISIBLE);
                tv_map_suoxiao.setVisibility(View.GONE);
                setTitleBarVisibility(true);
                tv_map_quanpin.setVisibility(View.VISIBLE);
            }
        });
        map = (MapView) findViewByID(R.id.map);
        // The MapView lifecycle has to be forwarded by hand; onResume, onPause and onDestroy below
        // pass on the matching calls.
        map.onCreate(savedInstanceState);
        // The map is configured only once, centred on ServerInfo's coordinates at zoom level 10,
        // after which setmapclick attaches the marker and info-window handlers.
        if (aMap == null) {
            aMap = map.getMap();
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(ServerInfo.centerlatitude, ServerInfo.centerlngtitude), 10));
            setmapclick();

        }
        // Sends the organ (index 1) and road (index 4) statistics, then the disease points for the
        // map (index 2).
        sendbhtjRequest();
        sendLDynamicRequest(ServerInfo.SERVER_GET_bhgps, 2);
    }

    /**
     * Restores the rows saved in JsonListlinshi so the list looks the same after coming back from
     * a detail fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        map.onResume();
        if (JsonListlinshi.size() > 0) {
            JsonList.clear();
            for (Object object : JsonListlinshi) {
                JsonList.add(object);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Saves the shown rows only when there are some, so an empty list never overwrites an earlier
     * snapshot.
     */
    @Override
    public void onPause() {
        super.onPause();
        map.onPause();
        if (JsonList.size() > 0) {
            JsonListlinshi.clear();
            for (Object object : JsonList) {
                JsonListlinshi.add(object);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap(String latitude, String longitude, Map bo) {

        // Adds one marker for a disease point; bo is stored on the marker for the info window to
        // read.
        Log.i("", "setUpMap" + "" + latitude + longitude);

        aMap.setTrafficEnabled(true);// 显示实时路况图层，aMap是地图控制器对象。
        MarkerOptions options = new MarkerOptions();
        // A coordinate is skipped when either string is empty or starts with "0", so "0.0" and "0"
        // never produce a marker.
        boolean noLatitude = TextUtils.isEmpty(latitude);
        boolean noLongitude = TextUtils.isEmpty(longitude);
        if ((noLatitude | noLongitude) == false && !latitude.startsWith("0") && !longitude.startsWith("0")) {

            // Coordinates go through PositionUtil.gps84_To_Gcj02 before use; note that latitude is
            // passed first.
            Gps gps = PositionUtil.gps84_To_Gcj02(Double.parseDouble(latitude), Double.parseDouble(longitude));
            options.position(new LatLng(gps.getWgLat(), gps.getWgLon()));

            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.binghaidingwei));
            // The marker snippet is BHName and its title is BHDJID; render shows the snippet, but
            // the heading comes from StartLocation in bo.
            try {
                options.snippet((String) bo.get("BHName"));
                options.title((String) bo.get("BHDJID"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Marker marker = aMap.addMarker(options);
            // The point's map travels with the marker, so render can read BHDJID and StartLocation
            // without a lookup.
            marker.setObject(bo);

        }


    }

    /**
     * Handles every response from this fragment. The "index" bundle value set when the request was
     * sent picks the branch: 1 organ counts, 4 road counts, 2 map points, 3 disease detail. JSON
     * errors are printed and the branch stops where it failed; the result is always
     * DR_NORMAL_DATA.
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest httpRequest, OBHttpResponse httpResponse) {
        DataResult bReturn = DataResult.DR_NORMAL_DATA;
        Log.i(getRequestTag(), "roadid" + httpResponse.toString());
        Log.i(getRequestTag(), "searchway" + searchway + "searchtitle" + searchtitle);
        int index = httpRequest.getRequestParams().getInt("index");
        switch (index) {
            // Road statistics: builds JsonRoadListcopy, refreshes the list if road grouping is
            // active, and creates sp_road the first time there is data.
            case 4:
                if (loaddialog != null && loaddialog.isShowing()) {
                    loaddialog.dismiss();
                }
                try {
                    JSONObject jsonObject2 = new JSONObject(httpResponse.getResponseData().getString("ResponseMsg"));
                    Log.i(getRequestTag(), "roadid" + jsonObject2.toString());
//路线病害统计
                    JSONArray array = jsonObject2.getJSONArray("result");
                    // The road copy is rebuilt from scratch on every response, and the placeholder
                    // is added back below.
                    JsonRoadListcopy.clear();
                    // Holds the OrgStrucCode of the last record kept. It starts as a fixed value;
                    // the first kept record whose code differs from it opens a new entry.
                    String OrgStrucCodejishi = "123456789";
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = (JSONObject) array.get(i);
                        String OrgStrucCode = "";
                        String XDZTBS = jsonObject.optString("XDZTBS");
                        OrgStrucCode = jsonObject.optString("OrgStrucCode");
                        // Only records whose XDZTBS equals this screen's status are counted.
                        if (XDZTBS.equals(typestring)) {
                            if (typestring.equals("已下单")) {
                                // For "已下单", a record counts only if wxztbs is "未开始维修" and tp is
                                // positive. These records are added one by one and not merged. The
                                // contains("tp") check looks at the whole JSON text, not just the
                                // key names.
                                if (jsonObject.optString("wxztbs").equals("未开始维修") && jsonObject.toString().contains("tp") && jsonObject.getInt("tp") > 0) {
                                    max = max > jsonObject.getInt("tp") ? max : jsonObject.getInt("tp");
                                    JsonRoadListcopy.add(jsonObject);
                                }
                            } else {
                                if (jsonObject.toString().contains("tp") && jsonObject.getInt("tp") > 0) {

                                    // 相同单位的连续记录合并数量
                                    if (OrgStrucCode.equals(OrgStrucCodejishi)) {
                                        // Merging works only on consecutive records. For codes
                                        // A(tp 2), A(tp 3), B(tp 1), the list ends as A with tp 5
                                        // and B with tp 1, and max becomes at least 5. The earlier
                                        // entry is changed in place, so its tp is now the sum.
                                        JSONObject jsonjishi = (JSONObject) JsonRoadListcopy.get(JsonRoadListcopy.size() - 1);

                                        max = max > jsonObject.getInt("tp") + jsonjishi.getInt("tp") ? max : jsonObject.getInt("tp") + jsonjishi.getInt("tp");

                                        jsonjishi.put("tp", jsonObject.getInt("tp") + jsonjishi.getInt("tp"));

                                    } else {
                                        max = max > jsonObject.getInt("tp") ? max : jsonObject.getInt("tp");
                                        OrgStrucCodejishi = OrgStrucCode;
                                        JsonRoadListcopy.add(jsonObject);
                                    }

                                }
                            }
                        }

                    }
                    // Builds the "全部" placeholder that heads the spinner list; it is inserted only
                    // after JsonList has been filled, so the list never shows it.
                    JSONObject json1 = new JSONObject();
                    setdialog(bReturn, loaddialog);
                    json1.put("OrganName", "全部");

                    // Only when road grouping is active does this response replace the shown rows,
                    // either all rows or those whose OrganName equals the chosen spinner title.
                    if (searchway == 2) {
                        if (searchtitle.equals("全部")) {
                            JsonList.clear();
                            JsonList.addAll(JsonRoadListcopy);
                        } else {
                            JsonList.clear();
                            for (JSONObject jsonObject : ((List<JSONObject>) JsonRoadListcopy)) {
                                if (jsonObject.get("OrganName").toString().equals(searchtitle)) {
                                    JsonList.add(jsonObject);
                                }
                            }
                        }
                    }
                    JsonRoadListcopy.add(0, json1);

                    if (searchway == 2) {
                        // A new adapter is created for each road response while road grouping is
                        // active; it still wraps the same JsonList.
                        adapter = new diseaseAdapter(JsonList);
                        mListView.setAdapter(adapter);
                    }
                    mListView.setOnItemClickListener(new onitemclick());
                    // The road spinner is built only once, from the first response that arrives;
                    // later responses change JsonRoadListcopy in place, and the adapter keeps that
                    // list.
                    if (spinnerRoadAdapter == null) {
                        if (JsonRoadListcopy.size() == 0) {
                            tv_road_dynamic_nodata.setVisibility(View.VISIBLE);
                        } else {

                            tv_road_dynamic_nodata.setVisibility(View.GONE);

                            spinnerRoadAdapter = new InfoSpinnerAdapter(basicActivity, JsonRoadListcopy, R.layout.simple_spinner_item) {


                                @Override
                                protected void setText(TextView tv, int position) {
                                    // Labels come from the list field itself, so the spinner
                                    // always shows the current road copy.
                                    JSONObject j = (JSONObject) JsonRoadListcopy.get(position);
                                    tv.setText(j.optString("OrganName"));
                                }
                            };
                            sp_road.setAdapter(spinnerRoadAdapter);
                            sp_road.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    JsonList.clear();
                                    // Remembers the choice so a refresh re-applies it.
                                    searchtitle = ((JSONObject)spinnerRoadAdapter.getItem(position)).optString("OrganName").toString().trim();

                                    // Position 0 means all rows minus the placeholder; any other
                                    // position shows only that one entry, for example [全部, A, B]
                                    // at position 2 shows [B].
                                    if(position == 0){
                                        JsonList.addAll(JsonRoadListcopy);
                                        JsonList.remove(0);
                                    }else {
                                        JsonList.add(JsonRoadListcopy.get(position));
                                    }
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }else{
                                        adapter = new diseaseAdapter(JsonList);
                                        mListView.setAdapter(adapter);
                                    }

                                    if (JsonList.size() == 0) {
                                        tv_road_dynamic_nodata.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_road_dynamic_nodata.setVisibility(View.GONE);
                                    }

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            // Organ statistics: same filtering and merging as the road branch, but it fills
            // JsonList directly and builds JsonListcopy from it.
            case 1:
                if (loaddialog != null && loaddialog.isShowing()) {
                    loaddialog.dismiss();
                }
                try {
                    JSONObject jsonObject2 = new JSONObject(httpResponse.getResponseData().getString("ResponseMsg"));
                    Log.i(getRequestTag(), "roadid" + jsonObject2.toString());
//路线病害统计
                    JSONArray array = jsonObject2.getJSONArray("result");
                    // JsonList is cleared whatever the grouping, so an organ response always
                    // replaces the rows shown, even while road grouping is active.
                    JsonList.clear();
                    JsonListcopy.clear();
                    String OrgStrucCodejishi = "123456789";
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = (JSONObject) array.get(i);
                        String OrgStrucCode = jsonObject.optString("OrgStrucCode");
                        String XDZTBS = jsonObject.optString("XDZTBS");
                        if (XDZTBS.equals(typestring)) {
                            if (typestring.equals("已下单")) {
                                if (jsonObject.optString("wxztbs").equals("未开始维修") && jsonObject.toString().contains("tp") && jsonObject.getInt("tp") > 0) {
                                    max = max > jsonObject.getInt("tp") ? max : jsonObject.getInt("tp");
                                    JsonList.add(jsonObject);
                                }
                            } else {
                                if (jsonObject.toString().contains("tp") && jsonObject.getInt("tp") > 0) {
                                    // 相同单位的连续记录合并数量
                                    if (OrgStrucCode.equals(OrgStrucCodejishi)) {
                                        // Merges consecutive records of the same organ into the
                                        // last entry of JsonList, summing tp just as the road
                                        // branch does.
                                        JSONObject jsonjishi = (JSONObject) JsonList.get(JsonList.size() - 1);
                                        max = max > jsonObject.getInt("tp") + jsonjishi.getInt("tp") ? max : jsonObject.getInt("tp") + jsonjishi.getInt("tp");
                                        jsonjishi.put("tp", jsonObject.getInt("tp") + jsonjishi.getInt("tp"));

                                    } else {
                                        max = max > jsonObject.getInt("tp") ? max : jsonObject.getInt("tp");
                                        JsonList.add(jsonObject);
                                        OrgStrucCodejishi = OrgStrucCode;
                                    }
                                }
                            }
                        }
                    }


                    JSONObject json1 = new JSONObject();
                    json1.put("OrganName", "全部");

                    // JsonListcopy becomes the placeholder followed by every kept row, so index n
                    // in the spinner is index n-1 in the unfiltered JsonList.
                    JsonListcopy.add(json1);
                    JsonListcopy.addAll(JsonList);
                    // Re-filters only when a real organ title is selected and road grouping is
                    // off; otherwise JsonList keeps every row. The single | evaluates both sides.
                    if (!((searchtitle.equals("全部")) | (searchway == 2))) {
                        JsonList.clear();
                        for (int i = 0; i < JsonListcopy.size(); i++) {
                            JSONObject jsonObject = (JSONObject) JsonListcopy.get(i);
                            if (jsonObject.get("OrganName").toString().equals(searchtitle)) {
                                JsonList.add(jsonObject);
                            }
                        }
                    }

                    setdialog(bReturn, loaddialog);
                    // Reuses the existing adapter when there is one; notifying it is enough,
                    // because it reads JsonList directly.
                    if (adapter == null) {
                        adapter = new diseaseAdapter(JsonList);
                        mListView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    mListView.setOnItemClickListener(new onitemclick());

                    // Like sp_road, sp_organ gets its adapter and listener only once, from the
                    // first response with data.
                    if (spinnerAdapter == null) {
                        if (JsonList.size() == 0) {
                            tv_road_dynamic_nodata.setVisibility(View.VISIBLE);
                        } else {

                            tv_road_dynamic_nodata.setVisibility(View.GONE);
                            spinnerAdapter = new InfoSpinnerAdapter(basicActivity, JsonListcopy, R.layout.simple_spinner_item) {


                                @Override
                                protected void setText(TextView tv, int position) {
                                    JSONObject j = (JSONObject) JsonListcopy.get(position);
                                    tv.setText(j.optString("OrganName"));
                                }
                            };
                            sp_organ.setAdapter(spinnerAdapter);
                            sp_organ.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    JsonList.clear();
                                    // Reads the title through the adapter's getItem, and the rows
                                    // come from JsonListcopy, which backs that adapter.
                                    searchtitle = ((JSONObject)spinnerAdapter.getItem(position)).optString("OrganName").toString().trim();
                                    if(position == 0){
                                        JsonList.addAll(JsonListcopy);
                                        JsonList.remove(0);
                                    }else {
                                        JsonList.add(JsonListcopy.get(position));
                                    }
                                    if (JsonList.size() > 0) {
                                        Log.i(getRequestTag(), ((JSONObject) JsonList.get(0)).optString("OrganName"));
                                    }
                                    // Unlike the road spinner, this does not create an adapter; if
                                    // none exists yet, the list stays unchanged.
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    if (JsonList.size() == 0) {
                                        tv_road_dynamic_nodata.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_road_dynamic_nodata.setVisibility(View.GONE);
                                    }

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            // Map points: collects every point whose longitude is strictly between 70 and 140,
            // fits the camera to their bounding box, then places markers.
            case 2:
                if (loaddialog != null && loaddialog.isShowing()) {
                    loaddialog.dismiss();
                }
                try {
                    JSONObject jsonObject2 = new JSONObject(httpResponse.getResponseData().getString("ResponseMsg"));
                    Log.i(getRequestTag(), "roadiddisaster" + jsonObject2.toString());

                    JSONArray array = jsonObject2.getJSONArray("result");

                    // Start values lie outside any valid coordinate, so the first kept point sets
                    // both the minimum and the maximum.
                    double minXlocation = 360;
                    double maxXlocation = -360;
                    double minYlocation = 360;
                    double maxYlocation = -360;


                    for (int i = 0; i < array.length(); i++) {

                        JSONObject jsonObject = (JSONObject) array.get(i);
                        String longitude = jsonObject.getString("NumLongitude");
                        String latitude = jsonObject.getString("NumLatitude");
                        // Points with an empty longitude or latitude are dropped before parsing; a
                        // non-numeric string would throw NumberFormatException, which the
                        // JSONException handler does not catch.
                        if ((!TextUtils.isEmpty(longitude)) & (!TextUtils.isEmpty(latitude))) {
                            double y = Double.parseDouble(longitude);
                            double x = Double.parseDouble(latitude);

                            if ((y > 70) & (y < 140)) {
                                minYlocation = minYlocation > y ? y : minYlocation;
                                maxYlocation = maxYlocation < y ? y : maxYlocation;
                                minXlocation = minXlocation > x ? x : minXlocation;
                                maxXlocation = maxXlocation < x ? x : maxXlocation;
                                // Only the fields the marker and info window need are copied out
                                // of the response object.
                                Map bo = new HashMap();


                                bo.put("BHDJID",jsonObject.getString("BHDJID"));
                                bo.put("NumLongitude",longitude);
                                bo.put("NumLatitude",latitude);
                                bo.put("BHName",jsonObject.getString("BHName"));
                                bo.put("StartLocation",jsonObject.getString("StartLocation"));
                                gpslist.add(bo);
                            }
                        }
                    }

                    // x is latitude and y is longitude, so these are the south-west and north-east
                    // corners; the camera then fits them with 10 pixels of padding.
                    LatLng mapcent = new LatLng(minXlocation, minYlocation);
                    LatLng mapcentmax = new LatLng(maxXlocation, maxYlocation);
                    LatLngBounds bounds = new LatLngBounds.Builder().include(mapcent).include(mapcentmax).build();
                    //所有点都显示在地图上
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
                    // Places at most the first 200 points of gpslist. gpslist is appended to and
                    // never cleared, so a repeated response adds entries after the earlier ones.
                    for (int i = 0; (i < gpslist.size()) & (i<200); i++) {
                        Map bo = gpslist.get(i);
                        setUpMap(  (String) bo.get("NumLatitude"),  (String) bo.get("NumLongitude"),bo);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            // Disease detail for a tapped info window: parses the first element of "data" and
            // opens Messege_detail_Fragment with it.
            case 3:
                if (loaddialog != null && loaddialog.isShowing()) {
                    loaddialog.dismiss();
                }
                try {
                    JSONObject jsonObject2 = new JSONObject(httpResponse.getResponseData().getString("ResponseMsg"));
                    Log.i(getRequestTag(), "roadid" + jsonObject2.toString());


                    JSONArray array = jsonObject2.getJSONArray("data");

                    DiseaseSimpleInfoFromServer bo = (DiseaseSimpleInfoFromServer) new DiseaseSimpleInfoFromServer().fromJson(array.getJSONObject(0));
                    startFragment(new Messege_detail_Fragment(5, bo), true, "Messege_detail_Fragment", getRequestTag());


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

        }

        return bReturn;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * Stores savedInstanceState for map.onCreate in initContent and derives typestring and the
     * title from type.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.savedInstanceState = savedInstanceState;

        // 0 gives "未下单", 1 gives "已下单", and any other value gives "立即处理".
        int i=type;
        if (i == 0) {
            typestring = "未下单";
            setTitle("病害统计(未下单)");
        } else if (i == 1) {
            typestring = "已下单";
            setTitle("病害统计(已下单未维修)");
        } else {
            typestring = "立即处理";
            setTitle("病害统计(需立即处理)");
        }
        // The "全部" menu button opens the full disease list without any organ or status filter.
        setMenuButtonText("全部");
        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
            @Override
            public void onclick() {
                startFragment(new NewMessegeFragment(8, "巡查病害"), true, "NewMessegeFragment", "RoaddiseaseTongjiFragment");
            }
        });

    }

    /**
     * Sends both statistics requests to SERVER_getbhzhtj. The first is the organ query, answered
     * in case 1; the second adds "road" and is answered in case 4. sendbhtjRequestbyorgan and
     * sendbhtjRequestbyroad each rebuild one of these two parameter arrays.
     */
    public void sendbhtjRequest() {

        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // The first parameter is January 1 of the current year in yyyy-01-01 form, so the
            // counts cover the year to date.
            jsonArray.put(year + "-01-01");
            jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
            jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
            jsonArray.put(1);
            jsonArray.put(1);
            // The organ query sends the status followed by "xd". For the third type it sends an
            // empty status followed by "立即处理", so the slots differ from the road query.
            if (type == 0) {
                jsonArray.put("未下单");
                jsonArray.put("xd");
            } else if (type == 1) {
                jsonArray.put("已下单");
                jsonArray.put("xd");
            } else {
                jsonArray.put("");
                jsonArray.put("立即处理");
            }
            jsonArray.put(0);
            jsonArray.put(0);
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Request index 1 routes the response to the organ branch of ParserAndProcessData.
        sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), jsonObject, 1, ServerInfo.SERVER_getbhzhtj, getRequestTag());

        JSONObject jsonObject1 = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            jsonArray.put(year + "-01-01");
            jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
            jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
            jsonArray.put(1);
            jsonArray.put(1);
            // "road" takes the sixth slot here, and the status follows it.
            jsonArray.put("road");
            if (type == 0) {
                jsonArray.put("未下单");
            } else if (type == 1) {
                jsonArray.put("已下单");
            } else {
                jsonArray.put("立即处理");
            }
            jsonArray.put(0);
            jsonArray.put(0);
            jsonObject1.put("incpic", 0);
            jsonObject1.put("Parameter", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Request index 4 routes the response to the road branch.
        sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), jsonObject1, 4, ServerInfo.SERVER_getbhzhtj, getRequestTag());

    }

    /**
     * Same parameters as the second request of sendbhtjRequest; used by pull-to-refresh when
     * grouped by road.
     */
    public void sendbhtjRequestbyroad() {

        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            jsonArray.put(year + "-01-01");
            jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
            jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
            jsonArray.put(1);
            jsonArray.put(1);
            jsonArray.put("road");
            if (type == 0) {
                jsonArray.put("未下单");
            } else if (type == 1) {
                jsonArray.put("已下单");
            } else {
                jsonArray.put("立即处理");
            }
            jsonArray.put(0);
            jsonArray.put(0);
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();

        }
        sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), jsonObject, 4, ServerInfo.SERVER_getbhzhtj, getRequestTag());

    }

    /**
     * Same parameters as the first request of sendbhtjRequest; used by pull-to-refresh when
     * grouped by organ.
     */
    public void sendbhtjRequestbyorgan() {

        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            jsonArray.put(year + "-01-01");
            jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
            jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
            jsonArray.put(1);
            jsonArray.put(1);
            if (type == 0) {
                jsonArray.put("未下单");
                jsonArray.put("xd");
            } else if (type == 1) {
                jsonArray.put("已下单");
                jsonArray.put("xd");
            } else {
                jsonArray.put("");
                jsonArray.put("立即处理");
            }
            jsonArray.put(0);
            jsonArray.put(0);
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();

        }
        sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), jsonObject, 1, ServerInfo.SERVER_getbhzhtj, getRequestTag());

    }

    /**
     * Builds and sends a POST itself instead of going through sendObHttpRequest, putting index
     * into the request bundle that ParserAndProcessData reads back. In this class it is called
     * only with index 2.
     */
    public void sendLDynamicRequest(String url, int index) {
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setServerURL(url);
        Bundle b = new Bundle();
        b.putInt("index", index);
        request.setRequestParams(b);
        Calendar c = Calendar.getInstance();
        Date date = new Date();
        c.setTime(date);
        String yearstart = c.get(Calendar.YEAR) + "-01-01";
        JSONObject jsonobject = new JSONObject();
        try {
            // Index 1 has two body formats: a Parameter array for type 2, or named fields
            // (session, road, user and year start) for any other type. Index 2 always uses the
            // Parameter array of organ, year start and status.
            if (index == 1) {
                if (type == 2) {
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
                    jsonArray.put(Calendar.getInstance().get(Calendar.YEAR) + "-01-01");
                    jsonobject.put("incpic", 0);
                    jsonobject.put("Parameter", jsonArray);

                } else {
                    jsonobject.put("SessionID", GlobalData.getInstance().getSessionID());
                    jsonobject.put("DBName", "");
                    jsonobject.put("D", yearstart);
                    jsonobject.put("RoadID", GlobalData.getInstance().getRoadId());
                    jsonobject.put("UserID", basicActivity.getUserInfo().getUserID());
                }
            } else {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
                jsonArray.put(Calendar.getInstance().get(Calendar.YEAR) + "-01-01");
                if (type == 0) {
                    jsonArray.put("未下单");
                } else if (type == 1) {
                    jsonArray.put("已下单");
                } else {
                    jsonArray.put("立即处理");
                }

                jsonobject.put("incpic", 0);
                jsonobject.put("Parameter", jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setJsonString(jsonobject.toString());
        Log.i("FSLog", "road." + "s" + jsonobject.toString());
        OBHttpCommProvider obHttpCommProvider = getObHttpCommProvider(this);
        // If the provider is not bound yet, the request is queued instead of sent; otherwise it
        // runs at once and any exception is only printed.
        if (!obHttpCommProvider.isBound()) {
            obHttpCommProvider.addToPenddingRequests(request);
        } else {
            try {
                obHttpCommProvider.excuteHttpRequest(request, true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Shows this fragment's loading dialog and hides the provider's own, so only one spinner
        // appears; ParserAndProcessData dismisses it.
        if (loaddialog != null && !loaddialog.isShowing())
            loaddialog.show();
        obHttpCommProvider.hideWaitingDialog();

    }

    /**
     * Registers this fragment as info-window adapter and click listener, and opens a marker's info
     * window when the marker is tapped.
     */
    public void setmapclick() {

        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);


        builder = new LatLngBounds.Builder();


        aMap.setTrafficEnabled(true);    //实时路况
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.showInfoWindow();
                // Returning false leaves the click unconsumed, so the map's own marker handling
                // still runs after showInfoWindow.
                return false;
            }
        });

    }


    /**
     * Builds a fresh tl_custom_info_window view for every marker and fills it in render.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        Log.e(getRequestTag(), "getInfoWindow");
        View view = inflater.inflate(R.layout.tl_custom_info_window, null);
        render(marker, view);
        return view;
    }

    /**
     * Returns null because getInfoWindow already supplies the whole window.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * 地图上Marker的跳转
     */
    public void render(Marker marker, View view) {
        // Fills the info window from the map stored on the marker: StartLocation becomes the title
        // and the snippet is BHName. Tapping the window sends a detail query for that BHDJID.
        Log.e(getRequestTag(), "render");
        LinearLayout infoview = (LinearLayout) view.findViewById(R.id.infoview);

        Map bo = (Map) marker.getObject();

        String name = (String) bo.get("StartLocation");
        // The click sends a query for every T_Project_BHDJ row with this BHDJID as request index
        // 3, which case 3 turns into the detail page.
        infoview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // String.valueOf turns a missing BHDJID into the text "null" instead of
                    // throwing.
                    String dataid = (String)bo.get("BHDJID");
                    JSONObject jsonObject = new JSONObject();


                    // 单引号转义，避免拼接进SQL语句时被截断
                    jsonObject.put("SQL", "select * from  dbo.T_Project_BHDJ where BHDJID='" + String.valueOf(dataid).replace("'", "''") + "' " + "order by BHDJID");
                    jsonObject.put("ObjectName", "");
                    jsonObject.put("PageIndex", 1);
                    jsonObject.put("includePic", "1");
                    jsonObject.put("PageCount", 10000);
                    OBHttpCommProvider obhttpProviderLSS = getObHttpCommProvider(RoaddiseaseTongjiFragment.this);

                    if (loaddialog != null && !loaddialog.isShowing())
                        loaddialog.show();
                    obhttpProviderLSS.hideWaitingDialog();

                    // Request index 3 goes to SERVER_GET_datas, not to the statistics endpoint.
                    sendObHttpRequest(obhttpProviderLSS, jsonObject, 3, ServerInfo.SERVER_GET_datas, getRequestTag());
                } catch (JSONException e) {

                }


            }

        });

        TextView title = (TextView) view.findViewById(R.id.title);
        String titleUi = name;
        Log.i("", "title" + titleUi);
        // A missing StartLocation shows as an empty title.
        if (titleUi != null) {
            title.setText(titleUi);
        } else {
            title.setText("");
        }
        String snippet = marker.getSnippet();
        TextView snippetUi = (TextView) view.findViewById(R.id.snippet);
        // The snippet line is hidden when the snippet is null or empty, so no blank row appears.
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
     * The class's simple name tags every request, log line and fragment transaction, and the
     * loading dialog cancels by this tag.
     */
    @Override
    public String getRequestTag() {
        return RoaddiseaseTongjiFragment.class.getSimpleName();
    }

    /**
     * Opens the disease list for the tapped organ or road, filtered by this screen's status.
     */
    class onitemclick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes JsonList directly, so the list must not change between drawing and
            // the click.
            JSONObject jsonObject = (JSONObject) JsonList.get(position);

            String OrganName = "";
            int max = 0;
            try {

                // The row's OrgStrucCode is what gets passed on as OrganName, not its display
                // name.
                OrganName = jsonObject.getString("OrgStrucCode");
                if (jsonObject.toString().contains("tp")) {
                    // The local max is this row's tp count, passed to the next fragment; it hides
                    // the field of the same name.
                    max = jsonObject.getInt("tp");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Saves the current rows so onResume can restore them when the user comes back.
            JsonListlinshi.clear();
            for (Object object : JsonList) {
                JsonListlinshi.add(object);
            }
            // Type 1 also passes "未开始维修", matching the extra wxztbs filter used when the counts
            // were built.
            if (type == 0) {
                startFragment(new NewMessegeFragment(8, "巡查病害", OrganName, "未下单", max), true, "NewMessegeFragment", "RoaddiseaseTongjiFragment");
            } else if (type == 1) {
                startFragment(new NewMessegeFragment(8, "巡查病害", OrganName, "已下单", "未开始维修", max), true, "NewMessegeFragment", "RoaddiseaseTongjiFragment");
            } else {
                startFragment(new NewMessegeFragment(8, "巡查病害", OrganName, "立即处理", max), true, "NewMessegeFragment", "RoaddiseaseTongjiFragment");
            }

        }
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    /**
     * Draws one bar row per entry of JsonList: the name, the tp count, and a bar scaled against
     * max.
     */
    class diseaseAdapter extends CommonListAdapter {

        /**
         * The list argument is not used; super always receives the JsonList field, so every
         * instance shows that shared list.
         */
        public diseaseAdapter(List list) {
            super(basicActivity, JsonList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Stays 0 if the entry has no tp, which gives a zero-width bar.
            int max1 = 0;

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.road_dynamic_content, parent, false);
            }
            // Reads JsonList directly instead of the list passed to the constructor.
            JSONObject jsonObject = (JSONObject) JsonList.get(position);


            try {
                max1 = jsonObject.getInt("tp");
                TextView tv_road_dynamic_roadname = (TextView) convertView.findViewById(R.id.tv_road_dynamic_roadname);
                tv_road_dynamic_roadname.setText(jsonObject.getString("OrganName"));
                TextView tv_road_dynamic_count = (TextView) convertView.findViewById(R.id.tv_road_dynamic_count);
                tv_road_dynamic_count.setText(max1 + "");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            TextView date_text = (TextView) convertView.findViewById(R.id.tv_touzi_xiangmu_hj_content);
            // 条形长度按数量占最大值的比例计算
            int screenW = (int) (getScreenWidth() - Utility.dp2px(mContext.getResources(), 30));

            ViewGroup.LayoutParams lp = date_text.getLayoutParams();
            // Bar width is screen width minus 30 dp, scaled by tp/max. For example, with screenW
            // 1000, tp 5 and max 20 the bar is 250 px, and the row holding the largest count fills
            // the full width.
            lp.width = screenW * max1 / max;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            date_text.setLayoutParams(lp);
            return convertView;

        }


    }

}
