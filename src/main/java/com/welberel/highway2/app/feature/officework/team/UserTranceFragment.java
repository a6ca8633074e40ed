/*
 * Lists one user's or one object's trips from the past year and draws a chosen trip on an AMap
 * map. initContent sets up the map and the list, then SendLines posts a trip query tagged with
 * request param "index" = 1. Tapping a list row calls SendLineslatlog, which posts a point query
 * tagged "index" = 2. Both responses return through ParserAndProcessData, which reads that tag to
 * either refill zhulist for the list or convert the points and draw a line or marker. Map taps
 * toggle the list, and Userid and selectType must be set by the constructor or restored state
 * before initContent runs.
 */
package com.welberel.highway2.app.feature.officework.team;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.gps.PositionUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/****
 * 获取用户或车辆轨迹信息
 *
 */
public class UserTranceFragment extends OBHttpCommFragement implements AMap.OnMapClickListener{

    private MapView map;
    private String sessionid;
    private ListView trances;
    private AMap aMap;
    private BaseAdapter infoadapter;
    private LoadingDialog loadingDialog;
    /**
     * Trip rows as HashMap<String, String> keyed ID, StartDate, LC, EndDate and Notes. List
     * positions index straight into it, and the adapter holds this same list, so it is refilled in
     * place with clear and add rather than replaced.
     */
    private List<Object> zhulist = new ArrayList<Object>();
    /**
     * Raw point rows (JD, WD, Time) from the most recent point query; each new point response
     * clears it first.
     */
    private List<Object> zilist = new ArrayList<Object>();
    private Animation alpazoomCenter;
    private Animation alpazoomExit;
    /**
     * Chooses the filter column of the trip query: CHECK_OBJECT_TRACE filters on FID, and any
     * other value filters on UserID.
     */
    private int selectType = USER_TRACE;
    public static int USER_TRACE = 0;
    public static int CHECK_OBJECT_TRACE = 1;

    private String Userid;
    /**
     * Starts at 1, so the first map tap is odd and hides the list; the parity then alternates hide
     * and show.
     */
    private int clickIndex = 1;

    public UserTranceFragment() {
        super(R.layout.new_usertrance_fragment, null);
    }
    /**
     * userid is the value the trip query matches, and type is USER_TRACE or CHECK_OBJECT_TRACE;
     * both are saved by onSaveInstanceState.
     */
    public UserTranceFragment(String userid,int type) {
        super(R.layout.new_usertrance_fragment, null);
        this.Userid = userid;
        this.selectType = type;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved values replace the constructor's only when a saved state carries the key; a fresh
        // creation keeps what the constructor set.
        if (savedInstanceState != null && savedInstanceState.containsKey("Userid")) {
            Userid = savedInstanceState.getString("Userid");
            selectType = savedInstanceState.getInt("selectType", USER_TRACE);
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("Userid", Userid);
        outState.putInt("selectType", selectType);
    }
    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }
    @Override
    protected void initContent() {
        sessionid = GlobalData.getInstance().getSessionID();
        setTitle("轨迹详情");
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1);
        alpazoomCenter = AnimationUtils.loadAnimation(basicActivity,
                R.anim.alpa_in);
        alpazoomExit = AnimationUtils
                .loadAnimation(basicActivity, R.anim.alpa_out);
        map = (MapView) findViewByID(R.id.map);
        // The MapView must get onCreate before getMap is used below.
        map.onCreate(savedInstanceState);
        // The null check keeps setUpMap to a single run for this fragment instance, even if
        // initContent runs again.
        if (aMap == null) {
            aMap = map.getMap();
            setUpMap();
        }
        trances = (ListView) findViewByID(R.id.trances);
        // The row position maps directly into zhulist, so the list must not be reordered apart
        // from zhulist. The loading dialog shown here is dismissed as soon as any response is
        // parsed.
        trances.setOnItemClickListener((parent,view,position,id) -> {
            HashMap<String, String> hashMap = (HashMap<String, String>) zhulist.get(position);
            if (!loadingDialog.isShowing())
                loadingDialog.show();
            SendLineslatlog(hashMap.get("ID"));
        });
        // The trip list loads on open; points load only after a row is tapped.
        SendLines();
    }
    private void setUpMap() {
        UiSettings uiSettings = aMap.getUiSettings();
        // Tilt and rotate are disabled, and this fragment receives map taps in onMapClick.
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        aMap.setOnMapClickListener(this);
    }
    /*******
     * 获取车辆或用户的所有轨迹信息
     */
    private void SendLines() {
        JSONObject json = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setServerURL(ServerInfo.SERVER_GET_datas);
        /* 参数和值 */
        Bundle reqBundle = new Bundle();
        // ParserAndProcessData reads this "index" value back from the request to tell a trip-list
        // response from a point response.
        reqBundle.putInt("index", 1);
        request.setRequestParams(reqBundle);
        // 只查询最近一年内的轨迹
        Calendar calendar = Calendar.getInstance();
        // The boundary is now minus one calendar year, formatted with Constants.dDateFormat and
        // placed in the SQL as a quoted string.
        calendar.add(Calendar.YEAR, -1);
        String StrCurDate = Constants.dDateFormat
                .format(calendar.getTime());
        // 转义单引号，防止拼接进 SQL 时被截断
        String safeUserid = String.valueOf(Userid).replace("'", "''");
        try {
            json.put("SessionID", sessionid);
            json.put("DBName", "");
            // The two queries differ only in the filter column; both return newest trips first.
            if(selectType == CHECK_OBJECT_TRACE){
                json.put(
                        "SQL",
                        "SELECT ID, StartDate, EndDate, LC,Notes  FROM T_CDS_CQB  where FID = '"
                                + safeUserid + "' and StartDate >= '" + StrCurDate
                                + "'  order by StartDate desc");
            }else{
                json.put(
                        "SQL",
                        "SELECT ID, StartDate, EndDate, LC,Notes  FROM T_CDS_CQB  where UserID = '"
                                + safeUserid + "' and StartDate >= '" + StrCurDate
                                + "'  order by StartDate desc");
            }

            json.put("ObjectName", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setJsonString(json.toString()); // 参数
        // If the provider is not bound yet, the request is queued as pending. Otherwise it runs
        // now, and an exception is only printed, so no response reaches ParserAndProcessData.
        OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
        if (!provider.isBound()) {
            provider.addToPenddingRequests(request);
        } else {
            try {
                provider.excuteHttpRequest(request, true, false);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // The waiting message is updated on both the queued and the immediate path.
        provider.updateWaitingDialogMessage("正在加载路线...");
    }
	/*********
	 * 获取轨迹下每个轨迹点的信息
	 * @param value 轨迹记录ID
	 */
    private void SendLineslatlog(String value) {
        JSONObject json = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setServerURL(ServerInfo.SERVER_GET_datas);

        Bundle reqBundle = new Bundle();
        // Tag 2 routes the response to the point-drawing branch.
        reqBundle.putInt("index", 2);
        request.setRequestParams(reqBundle);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        try {
            json.put("SessionID", sessionid);
            json.put("DBName", "");
            json.put(
                    "SQL",
                    "SELECT RecordDate as Time, NumLatitude as WD, NumLongitude as JD  FROM T_CDS_YXGJB  where FID = '"
                            + String.valueOf(value).replace("'", "''") + "' order by RecordDate");
            json.put("ObjectName", "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setJsonString(json.toString()); // 参数
        OBHttpCommProvider providerlatlong = (OBHttpCommProvider) getOBHttpCommProvider();
        if (!providerlatlong.isBound()) {
            providerlatlong.addToPenddingRequests(request);
        } else {
            try {
                providerlatlong.excuteHttpRequest(request, true, false);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // 显示等待对话框
        providerlatlong.updateWaitingDialogMessage("正在描绘路线...");
    }

    /**
     * A new builder is made for each point response, so the camera fits only the trip currently
     * drawn.
     */
    LatLngBounds bounds;
    LatLngBounds.Builder builder;
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request,
                                              OBHttpResponse response) {
        // Stays DR_NORMAL_DATA unless a response has no "data" array; a JSONException also ends
        // with this value.
        DataResult ret = DataResult.DR_NORMAL_DATA;
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
        Bundle reqBundle = request.getRequestParams();
        // 1 marks a trip-list response and 2 a point response; any other value leaves the list and
        // map unchanged.
        int index = reqBundle.getInt("index");
        try {
            JSONObject jObject = new JSONObject(response.getResponseData()
                    .getString("ResponseMsg"));
            if (index == 1) { // 获取轨迹记录 --- 车辆和用户都显示这个
                JSONArray jsonArray = null;
                String dataString = jObject.toString();
                // This tests for the text "data" anywhere in the serialized object. getJSONArray
                // then needs a real array, and if it throws, the catch below returns
                // DR_NORMAL_DATA.
                if (dataString.indexOf("data") > -1) {
                    jsonArray = jObject.getJSONArray("data");
                }
                if (jsonArray == null) { // 不存在路线
                    return DataResult.DR_EMPTY_DATA_RECORD;
                }
                // getString throws if a row lacks any of the five columns, which leaves zhulist
                // holding only the rows read before it.
                zhulist.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject inJsonObject = jsonArray.getJSONObject(i);
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("ID", inJsonObject.getString("ID"));
                    hashMap.put("StartDate", inJsonObject.getString("StartDate"));
                    hashMap.put("LC", inJsonObject.getString("LC"));
                    hashMap.put("EndDate", inJsonObject.getString("EndDate"));
                    hashMap.put("Notes", inJsonObject.getString("Notes"));
                    zhulist.add(hashMap);
                }
                // The adapter is built once over zhulist; later responses only notify it.
                if (infoadapter == null) {
                    infoadapter = new InfoSpinnerAdapter(basicActivity,
                            zhulist, R.layout.new_trance_item) {
                        @Override
                        protected void setText(TextView textView, int position) {
                            HashMap<String, String> infomap = (HashMap<String, String>) zhulist
                                    .get(position);
                            System.out.println(infomap.toString());
                            if (!"".equals(infomap.get("Notes").toString().trim()))
                                textView.setText(infomap.get("StartDate")
                                        + "始--至"
                                        + infomap.get("EndDate")
                                        + "\r\n(备注："
                                        + infomap.get("Notes").toString()
                                        .trim() + ")");
                            else
                                textView.setText(infomap.get("StartDate")
                                        + "始--至"
                                        + infomap.get("EndDate"));
                        }
                    };
                    trances.setAdapter(infoadapter);
                } else {
                    infoadapter.notifyDataSetChanged();
                }
                // An empty result hides the list; a later map tap can show it again.
                if (zhulist.size() <= 0) {
                    trances.setVisibility(View.GONE);
                } else {
                    trances.setVisibility(View.VISIBLE);
                }

            } else if (index == 2) { // 获取轨迹上各个轨迹点的经纬度
                // 清除地图上的标注
                builder = new LatLngBounds.Builder();
                // The clear runs before the "data" check, so a response without points still
                // removes the previous trip's line or marker.
                aMap.clear();
                JSONArray jsonArray = null;
                String dataString = jObject.toString();
                if (dataString.indexOf("data") > -1) {
                    jsonArray = jObject.getJSONArray("data");
                }
                if (jsonArray == null) { // 不存在轨迹点
                    return DataResult.DR_EMPTY_DATA_RECORD;
                }
                zilist.clear();
                PolylineOptions sourceop = new PolylineOptions();
                int index2 = 0;
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject inJsonObject = jsonArray.getJSONObject(j);
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("JD", inJsonObject.getString("JD"));
                    hashMap.put("WD", inJsonObject.getString("WD"));
                    hashMap.put("Time", inJsonObject.getString("Time"));
                    zilist.add(hashMap);
                    // Rows with an empty WD or JD are kept in zilist but are not drawn.
                    if (!"".equals(inJsonObject.getString("WD"))
                            && !"".equals(inJsonObject.getString("JD"))) {
                        // Latitude (WD) comes first and longitude (JD) second; the converted Gps
                        // values are what get drawn and included in the bounds.
                        Gps gps = PositionUtil.gps84_To_Gcj02(Double.parseDouble( inJsonObject
                                .getString("WD")), Double.parseDouble(inJsonObject
                                .getString("JD")));
                        // A point with either converted coordinate exactly 0 is dropped, and
                        // index2 counts only the points that are kept.
                        if (!(gps.getWgLat() == 0 || gps.getWgLon() == 0)) {
                            index2 += 1;
                            LatLng latLng = new LatLng(gps.getWgLat(), gps
                                    .getWgLon());
                            builder.include(latLng);
                            sourceop.add(latLng);
                        }
                    }
                }
                // If no point is kept, nothing is drawn and the camera stays put. One point gives
                // a marker, and two or more give a red geodesic polyline. For example, three rows
                // with one empty WD leave two points, which are drawn as a line.
                if (index2 > 0) {
                    if (index2 > 1) {
                        sourceop.geodesic(true);
                        sourceop.color(Color.RED);
                        aMap.addPolyline(sourceop);
                    } else {
                        MarkerOptions options = new MarkerOptions();
                        options.position(sourceop.getPoints().get(0));
                        options.title("我在这里");
                        LatLng latLng = sourceop.getPoints().get(0);
                        aMap.addMarker(options);
                    }
                    // The camera fits every kept point with 120 pixels of padding.
                    bounds = builder.build();
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                            bounds, 120));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public String getRequestTag() {
        // The class's simple name serves as the tag for every request this fragment sends.
        return UserTranceFragment.class.getSimpleName();
    }
    @Override
    public void onMapClick(LatLng latLng) {
        // With clickIndex at 1, the first tap hides the list with the exit animation; at 2, the
        // second tap shows it with the fade-in.
        if (clickIndex % 2 == 0) {
            trances.setVisibility(View.VISIBLE);
            trances.startAnimation(alpazoomCenter);
        } else {
            trances.setVisibility(View.GONE);
            trances.startAnimation(alpazoomExit);
        }
        clickIndex++;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // map stays null if initContent never ran, so the MapView teardown is guarded.
        if (map != null) {
            map.onDestroy();
        }
    }
}
