/*
 * Shows disaster-warning alerts as markers on an AMap map view inside a fragment that talks to the
 * server through the shared HTTP provider. When the content is first built, initContent creates
 * the map, centres it on the configured point and calls setUpMap, which registers the listeners
 * and posts a single weather request. The response comes back in ParserAndProcessData, which adds
 * one marker per alert, picks its icon from the alert type and colour level, and fits the camera
 * to the plotted points. The marker listeners and the custom info-window adapter then show or hide
 * that alert's text when the user taps.
 */
package com.welberel.highway2.app.feature.unable;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.util.gps.PositionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhyuJingMapFragment extends OBHttpCommFragement implements  AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter,AMap.OnMapClickListener  {

    /**
     * Filled in initContent from the host activity and used by getInfoWindow to inflate each
     * popup, so popups can only be built after initContent has run.
     */
    LayoutInflater inflater=null;

    /**
     * Stays null until initContent runs; the null check there ensures the camera move and setUpMap
     * happen only once per fragment instance.
     */
    private AMap aMap;
    private MapView map;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient aMapLocationClient;
    private List<Object> markerlist = new ArrayList<Object>();
    LatLngBounds.Builder builder;// 定义一个builder，用来包含所有的Marker
    /**
     * Rebuilt from builder after each response and used only to move the camera.
     */
    LatLngBounds bounds;

    /**
     * Marker whose popup onMapClick hides. It is set to the last marker added while parsing and
     * then to whichever marker was tapped.
     */
    private Marker currentMarker = null;
    /**
     * Kept from onCreate because the MapView is created later in initContent and needs this bundle
     * for map.onCreate.
     */
    private Bundle savedInstanceState;
    private JSONArray jArraycity;
    /**
     * Read once in onCreate and sent as SessionID in every weather request.
     */
    private String sessionid;
    @Override
    public String getRequestTag() {
        return "ZhyuJingMapFragment";
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;

        sessionid = GlobalData.getInstance().getSessionID();
    }

    /**
     * The base class is given the layout that holds both the title bar and the map view.
     */
    public ZhyuJingMapFragment() {
        super(R.layout.map_road_check_fragment, null);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("灾害预警");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView needs the fragment's lifecycle calls passed on to it, and map is null until
        // initContent has run, so each call is guarded.
        if (map != null) map.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (map != null) map.onPause();
    }

    @Override
    public void onDestroy() {
        // The map is destroyed before super.onDestroy, while the fragment is still in a usable
        // state.
        if (map != null) map.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int getTitleBarIdX()
    {
        return R.id.title_bar;
    }
    @Override
    protected void initContent() {

        inflater=this.basicActivity.getLayoutInflater();

        // The MapView is created here rather than in onCreate because findViewByID needs the
        // inflated layout.
        map = (MapView) findViewByID(R.id.map);
        map.onCreate(savedInstanceState);

        if (aMap == null) {
            aMap = map.getMap();
            // Sets a starting view at zoom 10 so the map is not blank while the request is
            // pending; the response later replaces it with the fitted bounds.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(ServerInfo.centerlatitude, ServerInfo.centerlngtitude), 10));
            setUpMap();
        }
    }

    private void setUpMap(){
        UiSettings settings = aMap.getUiSettings();
        settings.setMyLocationButtonEnabled(false);//隐藏默认的定位按钮
        aMap.setOnInfoWindowClickListener(this);//点击小弹框
        aMap.setOnMapClickListener(this);
        aMap.setInfoWindowAdapter(this);//监听弹框
        // A fresh builder is created here, and ParserAndProcessData adds every valid marker
        // position to it.
        builder = new LatLngBounds.Builder();
        aMap.setOnMarkerClickListener(markerclick);

        jArraycity = new JSONArray();
        // The city filter holds one name: the first when CURRENT_SERVER_URL equals this exact
        // address, and the second for any other server.
        if(ServerInfo.CURRENT_SERVER_URL.equals("http://203.0.113.10:8383"))
            jArraycity.put("吉林");
        else
            jArraycity.put("四川");
        // No road filter is sent, so the request is limited by city only, at level 3.
        sendWeatherRequest(null, jArraycity, 3);

    }

    private void sendWeatherRequest(Object RoadId,
                                    Object City, int Level) {

        // When the provider is not yet bound, the request is queued as pending instead of being
        // sent, so a call made early in the lifecycle is not lost.
        OBHttpCommProvider httpCommProvider = (OBHttpCommProvider) this
                .getOBHttpCommProvider();
        OBHttpRequest httpRequest = new OBHttpRequest();
        httpRequest.setLoopBack(false);
        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        httpRequest.setServerURL(ServerInfo.SERVER_GET_WEATHER);

        Bundle bundle = new Bundle();
        // The "index" value of 1 tags this request so that ParserAndProcessData can tell its
        // response apart; index 1 is the only value that method handles.
        bundle.putInt("index", 1);
        httpRequest.setRequestParams(bundle);

        JSONObject obj = new JSONObject();

        try {
            obj.put("SessionID", sessionid);
            obj.put("DBName", "");
            obj.put("Level", Level);
            obj.put("OnlyAlarms", 1);
            // A null RoadId or City leaves that key out of the JSON body entirely, rather than
            // sending a null value.
            if(RoadId!=null) obj.put("RoadId",RoadId);
            if(City!=null) obj.put("City", City);
            httpRequest.setJsonString(obj.toString());

            if (!httpCommProvider.isBound()) {
                httpCommProvider.addToPenddingRequests(httpRequest);
            }
            else
            {
                httpCommProvider.excuteHttpRequest(httpRequest, true, false);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request,
                                              OBHttpResponse response) {
        DataResult dr = DataResult.DR_NORMAL_DATA;
        // Requests without index 1 fall through and return DR_NORMAL_DATA without touching the
        // map.
        int index = request.getRequestParams().getInt("index");

        if (index == 1){
            JSONArray jArray = this.getResultContent(response);
            if(jArray == null)
            {
                dr = DataResult.DR_EMPTY_DATA_RECORD;
            }
            else
            {
                int boundSize = 0;

                // Each element must have a "basic" object with string lat and lon and a non-empty
                // "WeatherData" array. Only the first alert in that array is used for the marker's
                // title, icon and popup.
                for(int i=0;i<jArray.length();i++){
                    MarkerOptions markerOption = new MarkerOptions();
                    try {

                        JSONObject jsonobj = jArray.getJSONObject(i);

                        JSONObject basic = jsonobj.getJSONObject("basic");
                        JSONArray weatherData = jsonobj.getJSONArray("WeatherData");

                        // The latitude and longitude strings are parsed and passed through
                        // PositionUtil.gps84_To_Gcj02 before plotting. A non-numeric string throws
                        // NumberFormatException, and that record is skipped.
                        Gps gps = PositionUtil.gps84_To_Gcj02( Double.parseDouble(basic.getString("lat")), Double.parseDouble(basic.getString("lon")));

                        LatLng latLng = new LatLng(gps.getWgLat(),gps.getWgLon());
                        // A point with either coordinate exactly 0 is still drawn, but it is kept
                        // out of the bounds so the camera fit is not pulled toward it.
                        if(gps.getWgLat()!=0 && gps.getWgLon()!=0) {
                            builder.include(latLng);//把中心点放入
                            boundSize++;
                        }

                        markerOption.position(latLng);
                        markerOption.title(weatherData.getJSONObject(0).getString("type"));
                        markerOption.snippet(weatherData.getJSONObject(0).getString("type"));

                        String weathertype = weatherData.getJSONObject(0).getString("type");
                        String level = weatherData.getJSONObject(0).getString("level");
                        int drawableIdweathertype = 0x0;
                        // The type is matched by substring in a fixed order: fire, rain, thunder,
                        // wind, high heat, fog, snow. The first match wins, so a type containing
                        // both 雷 and 雨 gets a rain icon. Within a type, the level is matched for
                        // orange, red, yellow, then blue. For example, type "暴雨" with level "橙色"
                        // gives zaihai_yu_cheng, and an unknown type or level gives the generic
                        // zaihaiyujing icon.
                        if(weathertype.indexOf("火")>-1) {
                            drawableIdweathertype = R.drawable.zaihai_huozai;
                        }else if(weathertype.indexOf("雨")>-1) {
                            if(level.indexOf("橙色")>-1) {
                                drawableIdweathertype = R.drawable.zaihai_yu_cheng;
                            }else if(level.indexOf("红色")>-1) {
                                drawableIdweathertype = R.drawable.zaihai_yu_hong;
                            }else if(level.indexOf("黄色")>-1) {
                                drawableIdweathertype = R.drawable.zaihai_yu_huang;
                            }else if(level.indexOf("蓝色")>-1) {
                                drawableIdweathertype = R.drawable.zaihai_yu_lan;
                            }else{
                                drawableIdweathertype = R.drawable.zaihaiyujing;
                            }
                        }else if(weathertype.indexOf("雷")>-1) {
                            if(level.indexOf("橙色")>-1) {
                                drawableIdweathertype = R.drawable.zaihai_leidian_cheng;
                            }else if(level.indexOf("红色")>-1) {
                                drawableIdweathertype = R.drawable.zaihai_leidian_hong;
                            }else if(level.indexOf("黄色")>-1) {
                                drawableIdweathertype = R.drawable.zaihai_leidian_huang;
                            }else if(level.indexOf("蓝色")>-1) {
                                drawableIdweathertype = R.drawable.zaihai_leidian_lan;
                            }else{
                                drawableIdweathertype = R.drawable.zaihaiyujing;
                            }
                        }else if(weathertype.indexOf("风")>-1) {
                            if(level.indexOf("橙色")>-1) {
                                drawableIdweathertype = R.drawable.zaihai_feng_cheng;
                            }else if(level.indexOf("红色")>-1) {
                                drawableIdweathertype = R.drawable.zaihai_feng_hong;
                            }else if(level.indexOf("黄色")>-1) {
                                drawableIdweathertype = R.drawable.zaihai_feng_huang;
                            }else if(level.indexOf("蓝色")>-1) {
                                drawableIdweathertype = R.drawable.zaihai_feng_lan;
                            }else{
                                drawableIdweathertype = R.drawable.zaihaiyujing;
                            }
                        }else if(weathertype.indexOf("高温")>-1) {
                            if(level.indexOf("橙色")>-1) {
                                drawableIdweathertype = R.drawable.zaihai_gaowen_cheng;
                            }else if(level.indexOf("红色")>-1) {
                                drawableIdweathertype = R.drawable.zaihai_gaowen_hong;
                            }else if(level.indexOf("黄色")>-1) {
                                drawableIdweathertype = R.drawable.zaihai_gaowen_huang;
                            }else if(level.indexOf("蓝色")>-1) {
                                drawableIdweathertype = R.drawable.zaihai_gaowen_lan;
                            }else{
                                drawableIdweathertype = R.drawable.zaihaiyujing;
                            }
                        }else if(weathertype.indexOf("雾")>-1) {
                            if(level.indexOf("橙色")>-1) {
                                drawableIdweathertype = R.drawable.zaihai_wu_cheng;
                            }else if(level.indexOf("红色")>-1) {
                                drawableIdweathertype = R.drawable.zaihai_wu_hong;
                            }else if(level.indexOf("黄色")>-1) {
                                drawableIdweathertype = R.drawable.zaihai_wu_huang;
                            }else if(level.indexOf("蓝色")>-1) {
                                drawableIdweathertype = R.drawable.zaihai_wu_lan;
                            }else{
                                drawableIdweathertype = R.drawable.zaihaiyujing;
                            }
                        }else if(weathertype.indexOf("雪")>-1) {
                            if(level.indexOf("橙色")>-1) {
                                drawableIdweathertype = R.drawable.zaihai_xue_cheng;
                            }else if(level.indexOf("红色")>-1) {
                                drawableIdweathertype = R.drawable.zaihai_xue_hong;
                            }else if(level.indexOf("黄色")>-1) {
                                drawableIdweathertype = R.drawable.zaihai_xue_huang;
                            }else if(level.indexOf("蓝色")>-1) {
                                drawableIdweathertype = R.drawable.zaihai_xue_lan;
                            }else{
                                drawableIdweathertype = R.drawable.zaihaiyujing;
                            }
                        }else{
                            drawableIdweathertype = R.drawable.zaihaiyujing;
                        }
                        markerOption.icon(BitmapDescriptorFactory.fromResource(drawableIdweathertype));
                        Marker m = aMap.addMarker(markerOption);
                        // The first alert's JSON is attached to the marker so that render can
                        // rebuild its text later without another request.
                        m.setObject(weatherData.getJSONObject(0));
                        m.showInfoWindow();
                        currentMarker = m;

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // When no point passed the non-zero check, the bounds are built around this fixed
                // fallback coordinate instead, so the camera always has at least one point to fit.
                if(boundSize>0)
                {
                    bounds = builder.build();
                }
                else
                {
                    LatLng defaultLatLng = new LatLng(30.67, 104.06);
                    builder.include(defaultLatLng);
                    bounds = builder.build();
                }

                // 地图区域缩放过程，参数新bounds，和padding(像素)
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));

            }
        }
        return dr;
    }

    //实现InfoWindowAdapter接口中的方法：
    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here while getInfoWindow returns a view means the custom layout is used
        // as the whole popup frame.
        return null;
    }
    @Override
    public View getInfoWindow(Marker marker) {
        // A new popup view is inflated on every call; it depends on inflater having been set in
        // initContent.
        View infowindow = inflater.inflate(R.layout.tl_zaihai_window,  null);
        render(marker, infowindow);
        return infowindow;
    }

    /**
     * 自定义infowinfow窗口
     */
    public void render(Marker marker, View view) {
        //显示信息
        LinearLayout zh_content_ll = (LinearLayout)view.findViewById(R.id.zh_content);
        try {
            // The cast works because every marker created in this fragment carries the JSONObject
            // set in ParserAndProcessData. ZhYujing.fromJson fills the type, level, stat and txt
            // fields that are read just below.
            JSONObject zhYujing = (JSONObject) marker.getObject();
            ZhYujing zhyj = new ZhYujing();
            zhyj.fromJson(zhYujing);
            TextView tv = new TextView(basicActivity);
            tv.setTextColor(getResources().getColor(R.color.wenzi));
            // Type, level and stat are joined with "\b" characters, followed by two CRLF line
            // breaks and then the alert text.
            tv.setText(zhyj.getType() + "\b"+zhyj.getLevel()+"\b"+zhyj.getStat() + "\r\n\r\n"+zhyj.getTxt());
            zh_content_ll.addView(tv);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Tapping a marker makes it current so that onMapClick can hide it. Returning false leaves the
     * map's own marker-click handling in place as well.
     */
    private AMap.OnMarkerClickListener markerclick=new AMap.OnMarkerClickListener(){
        @Override
        public boolean onMarkerClick(Marker marker) {
            Log.e(getRequestTag(), "onMarkerClick");
            currentMarker = marker;
            marker.showInfoWindow();
            return false;
        }
    };
    /**
     * 事件处理，点击地图上其他区域收起info窗口
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // Nothing happens when no marker has been added or tapped yet.
        if (currentMarker != null) {
            currentMarker.hideInfoWindow();
        }
    }
    @Override
    public void onInfoWindowClick(Marker marker) {
    }
}
