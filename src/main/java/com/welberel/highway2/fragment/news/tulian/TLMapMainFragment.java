/*
 * Shows a mixed list of road records as markers on an AMap 2D map and opens a detail page when a
 * marker's info window is tapped. initContent creates the MapView and runs setUpMap once. setUpMap
 * wires the location, marker-click and info-window hooks, then addMarker builds a marker for each
 * record with usable coordinates and fits the camera to them. Each marker carries its source
 * record through setObject, and getInfoWindow and render read it back to fill a custom window and
 * choose the detail type. Location updates start in activate and stop in deactivate, which
 * onDestroy also calls.
 */
package com.welberel.highway2.fragment.news.tulian;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.welberel.highway2.R;
import com.welberel.highway2.bo.DiseaseSimpleInfoFromServer;
import com.welberel.highway2.bo.Gps;
import com.welberel.highway2.bo.MaintainDynamicInfo;
import com.welberel.highway2.bo.TaskRoadDynamicCheckDynamicInfoFromServer;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.util.ImageLoader;
import com.welberel.highway2.fragment.BaseFragment;
import com.welberel.highway2.util.gps.PositionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own location source, location listener, info-window adapter and info-window click
 * listener, so the map calls back into this instance for all of these.
 */
public class TLMapMainFragment extends BaseFragment implements LocationSource, AMapLocationListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter{
    private MapView map;
    private AMap aMap;
    /**
     * Kept from onCreate because the MapView is only found in initContent, and map.onCreate must
     * receive this same bundle there.
     */
    private Bundle savedInstanceState;

    private LocationManagerProxy mAMapLocationManager;
    /**
     * Listener supplied by the map for location fixes; it is non-null only between activate and
     * deactivate, and onLocationChanged forwards fixes only while it is set.
     */
    private OnLocationChangedListener mListener;

    /**
     * Taken from the host activity in initContent; getInfoWindow depends on it, so info windows
     * cannot be built before initContent has run.
     */
    private LayoutInflater inflater;
    /**
     * Collects each marker position whose converted coordinates are both non-zero; setUpMap
     * creates it, addMarker fills it and builds bounds from it.
     */
    LatLngBounds.Builder builder;
    LatLngBounds bounds;
    /**
     * Records to plot; only MaintainDynamicInfo, TaskRoadDynamicCheckDynamicInfoFromServer and
     * DiseaseSimpleInfoFromServer entries produce markers, and any other object is skipped.
     */
    private List<Object> markerlist = new ArrayList<Object>();

    /**
     * With this constructor the list stays empty, so addMarker adds nothing and does not move the
     * camera.
     */
    public TLMapMainFragment() {
        super(R.layout.map_road_check_fragment);
    }

    /**
     * The given list is stored as the field itself and is only read later, when setUpMap runs.
     */
    public TLMapMainFragment(List<Object> markerlist) {
        super(R.layout.map_road_check_fragment);
        this.markerlist = markerlist;
        System.out.println("size:" + markerlist.size());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    protected void initContent() {
        inflater = basicActivity.getLayoutInflater();
        map = (MapView)findViewByID(R.id.map);
        map.onCreate(savedInstanceState);
        // The guard makes setUpMap run once per fragment instance, so markers and listeners are
        // not added a second time if initContent runs again.
        if (aMap == null) {
            aMap = map.getMap();
            setUpMap();
        }
    }

    private void setUpMap() {
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        builder = new LatLngBounds.Builder();
        aMap.setOnMarkerClickListener(markerclick);
        addMarker();
    }

    /**
     * Opens the clicked marker's info window; returning false leaves the map's default click
     * handling in place as well.
     */
    private AMap.OnMarkerClickListener markerclick = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            marker.showInfoWindow();
            return false;
        }
    };

    private void addMarker() {
        // One MarkerOptions is reused for every marker; each branch sets position, title, snippet
        // and icon again before addMarker, so no value carries over from the previous record.
        MarkerOptions markerOptions = new MarkerOptions();
        int validMarkerCount=0;

        for (int i = 0; i < markerlist.size(); i++) {
            if(markerlist.get(i) instanceof MaintainDynamicInfo) {
                MaintainDynamicInfo minfo = (MaintainDynamicInfo) markerlist.get(i);
                // Skips records whose latitude or longitude text is empty or starts with "0", such
                // as "0" or "0.0"; the remaining text is parsed with Double.parseDouble before
                // conversion.
                if (!"".equals(minfo.getNumLatitude()) && !"".equals(minfo.getNumLongitude())
                        && !minfo.getNumLatitude().startsWith("0") && !minfo.getNumLongitude().startsWith("0")) {
                    Gps gps = PositionUtil.gps84_To_Gcj02(Double.parseDouble(minfo.getNumLatitude()), Double.parseDouble(minfo.getNumLongitude()));
                    LatLng latLng = new LatLng(gps.getWgLat(), gps.getWgLon());
                    // A converted point with a zero on either axis is still drawn, but it is kept
                    // out of the bounds and the count, so it cannot drag the camera fit toward
                    // zero.
                    if(gps.getWgLat() != 0 && gps.getWgLon() != 0) {
                        builder.include(latLng);
                        validMarkerCount++;
                    }
                    markerOptions.position(latLng);
                    String roadfinallocation = null;
                    // The milestone conversion is tried when the road name or the start is
                    // non-empty; if Float.valueOf fails, for example on "K12", the exception is
                    // swallowed and the raw start text is used instead.
                    if (!TextUtils.isEmpty(minfo.getRoadName()) || !TextUtils.isEmpty(minfo.getStartLocation())) {
                        try {
                            roadfinallocation = Converter.FloatToMilestoneNo(Float.valueOf(minfo.getStartLocation()));
                        } catch (Exception e) {
                        }
                    }
                    // The title reads road,direction,location; for example road "G5", direction
                    // "up" and start "abc" give "G5,up,abc" because the conversion failed. A null
                    // road name appears as the text null.
                    markerOptions.title(new StringBuilder(String.valueOf(minfo.getRoadName())).append(",")
                            .append(minfo.getDirection()).append(",")
                            .append(roadfinallocation == null ? minfo.getStartLocation() : roadfinallocation
                            ).toString());
                    markerOptions.snippet(minfo.getTitle());
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_cateid_5));
                    Marker marker = aMap.addMarker(markerOptions);
                    // Storing the record on the marker is what lets render and the click handler
                    // recover its type and data later.
                    marker.setObject(minfo);
                    marker.showInfoWindow();
                }
            }
            else if(markerlist.get(i) instanceof TaskRoadDynamicCheckDynamicInfoFromServer) {
                TaskRoadDynamicCheckDynamicInfoFromServer tinfo = (TaskRoadDynamicCheckDynamicInfoFromServer) markerlist.get(i);
                if (!"".equals(tinfo.getNumLatitude()) && !"".equals(tinfo.getNumLongitude())
                        && !tinfo.getNumLatitude().startsWith("0") && !tinfo.getNumLongitude().startsWith("0")) {
                    Gps gps = PositionUtil.gps84_To_Gcj02(Double.parseDouble(tinfo.getNumLatitude()), Double.parseDouble(tinfo.getNumLongitude()));
                    LatLng latLng = new LatLng(gps.getWgLat(), gps.getWgLon());
                    if(gps.getWgLat() != 0 && gps.getWgLon() != 0) {
                        builder.include(latLng);
                        validMarkerCount++;
                    }
                    markerOptions.position(latLng);
                    String roadfinallocation = null;
                    // Same fallback as the first branch, with getStack as the location and getWZ
                    // as the middle part of the title.
                    if (!TextUtils.isEmpty(tinfo.getRoadName()) || !TextUtils.isEmpty(tinfo.getStack())) {
                        try {
                            roadfinallocation = Converter.FloatToMilestoneNo(Float.valueOf(tinfo.getStack()));
                        } catch (Exception e) {
                        }
                    }
                    markerOptions.title(new StringBuilder(String.valueOf(tinfo.getRoadName())).append(",").append(tinfo.getWZ()).append(",")
                            .append(roadfinallocation == null ? tinfo.getStack() : roadfinallocation
                            ).toString());
                    markerOptions.snippet(tinfo.getTitle());
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_mapzhongdian));
                    Marker marker = aMap.addMarker(markerOptions);
                    marker.setObject(tinfo);
                    marker.showInfoWindow();
                }
            }
            else if(markerlist.get(i) instanceof DiseaseSimpleInfoFromServer) {
                DiseaseSimpleInfoFromServer dinfo = (DiseaseSimpleInfoFromServer) markerlist.get(i);
                if (!"".equals(dinfo.getNumLatitude()) && !"".equals(dinfo.getNumLongitude())
                        && !dinfo.getNumLatitude().startsWith("0") && !dinfo.getNumLongitude().startsWith("0")) {
                    Gps gps = PositionUtil.gps84_To_Gcj02(Double.parseDouble(dinfo.getNumLatitude()), Double.parseDouble(dinfo.getNumLongitude()));
                    LatLng latLng = new LatLng(gps.getWgLat(), gps.getWgLon());
                    if(gps.getWgLat() != 0 && gps.getWgLon() != 0) {
                        builder.include(latLng);
                        validMarkerCount++;
                    }
                    markerOptions.position(latLng);
                    String roadfinallocation = null;
                    if (!TextUtils.isEmpty(dinfo.getRoadName()) || !TextUtils.isEmpty(dinfo.getStartPosition())) {
                        try {
                            roadfinallocation = Converter.FloatToMilestoneNo(Float.valueOf(dinfo.getStartPosition()));
                        } catch (Exception e) {
                        }
                    }
                    markerOptions.title(new StringBuilder(String.valueOf(dinfo.getRoadName())).append(",").append(dinfo.getRoadDir()).append(",")
                            .append(roadfinallocation == null ? dinfo.getStartPosition() : roadfinallocation
                            ).toString());
                    // The snippet is the disease name followed by number and unit in parentheses;
                    // for example name "crack", number "3" and unit "m" give "crack(3m)".
                    markerOptions.snippet(new StringBuilder(String.valueOf(dinfo.getDiseaseName())).append("(").append(dinfo.getBHNumber()).append(dinfo.getUnit()).append(")").toString());
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_cateid_1));
                    Marker marker = aMap.addMarker(markerOptions);
                    marker.setObject(dinfo);
                    marker.showInfoWindow();
                }
            }
        }

        // An empty list leaves the camera untouched. Otherwise the bounds come from the valid
        // points, or from one fixed fallback point when no record had usable coordinates, so build
        // always has at least one point.
        if (markerlist.size() > 0) {
            if(validMarkerCount>0) {
                bounds = builder.build();
            }
            else {
                // 没有有效坐标时使用默认位置
                LatLng latLng = new LatLng(30.67,104.06);
                builder.include(latLng);
                bounds = builder.build();
            }
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));//第二个参数为四周留空宽度
        }

    }

    @Override
    public void onLocationChanged(Location location) {
        // Forwards only after the map has activated this source and only when a fix exists; after
        // deactivate any fix is dropped.
        if (mListener != null && location != null) {
            mListener.onLocationChanged(location);// 显示系统小蓝点
        }

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }


    /**
     * getInfoWindow always returns a complete view, so this content hook returns null.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
    @Override
    public View getInfoWindow(Marker marker) {
        // A new view is inflated for each window request and filled by render from the marker's
        // title, snippet and stored record.
        View infoWindow = inflater.inflate(R.layout.tl_custom_info_window,null);
        render(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * Left empty, so only the Location overload passes fixes on to the map.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        // The manager is created and registered only once; a repeated activate call just replaces
        // the listener. Updates are requested from the "lbs" provider with a 2000 ms interval and
        // a 10 m distance threshold.
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(basicActivity);
            mAMapLocationManager.requestLocationUpdates(
                    "lbs", 2000L, 10.0F, this);
        }
    }

    @Override
    public void deactivate() {
        // Clears the listener first so any late fix is ignored; the null check allows deactivate
        // to run more than once, for example from the map and again from onDestroy.
        mListener = null;
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destory();
        }
        mAMapLocationManager = null;
    }

    @Override
    public void onDestroy() {
        // Location updates are stopped before the MapView is destroyed, so the manager is released
        // along with the map.
        deactivate();
        if (map != null) {
            map.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 自定义infowindow窗口
     */
    public void render(Marker marker, View view) {
        // Expects a view inflated from tl_custom_info_window that contains the ids infoview,
        // badge, infos_bewrite, title and snippet; the record stored on the marker decides the
        // body text and the thumbnail.
        LinearLayout infoview = (LinearLayout) view.findViewById(R.id.infoview);
            ImageView badge = (ImageView) view.findViewById(R.id.badge);

        TextView infos_bewrite = (TextView) view.findViewById(R.id.infos_bewrite);
        infos_bewrite.setVisibility(View.VISIBLE);
        final Object object = marker.getObject();
        badge.setVisibility(View.VISIBLE);
        if(object instanceof MaintainDynamicInfo) {
            MaintainDynamicInfo minfo = (MaintainDynamicInfo)object;
            infos_bewrite.setText("开始:"+minfo.getStartDate()+" 结束:"+minfo.getEndDate());

            // Copies the photo list and loads only the first URL, after passing it through
            // Constants.changemThumbUrl, into the badge at the badge's layout size. When there are
            // no photos, a fixed placeholder drawable is shown instead.
            List<?> result = new ArrayList<Object>(minfo.getPhotoURLs());
            if (result.size() > 0) {
                String imgurl = Constants.changemThumbUrl(result.get(0).toString());
                new ImageLoader(basicActivity, badge, badge.getLayoutParams().width, badge.getLayoutParams().height, true)
                        .execute(imgurl);
            } else {
                badge.setImageResource(R.drawable.shigong404);
            }
        }
        else if(object instanceof TaskRoadDynamicCheckDynamicInfoFromServer) {
            TaskRoadDynamicCheckDynamicInfoFromServer tinfo = (TaskRoadDynamicCheckDynamicInfoFromServer)object;
            infos_bewrite.setText(tinfo.getContent());

            List<?> result = new ArrayList<Object>(tinfo.getPhotoURLs());
            if (result.size() > 0) {
                String imgurl = Constants.changemThumbUrl(result.get(0).toString());
                new ImageLoader(basicActivity, badge, badge.getLayoutParams().width, badge.getLayoutParams().height, true)
                        .execute(imgurl);
            } else {
                badge.setImageResource(R.drawable.lukuang404);
            }
        }
        else if(object instanceof DiseaseSimpleInfoFromServer) {
            DiseaseSimpleInfoFromServer dinfo = (DiseaseSimpleInfoFromServer)object;
            // Only this record type changes the body text color; its text joins degree and the two
            // status values with spaces.
            infos_bewrite.setTextColor(getResources().getColor(R.color.xjqk_weichuli_text));//底部字体颜色
            infos_bewrite.setText(new StringBuilder(String.valueOf(dinfo.getBHDegree())).append(" ").append(dinfo.getXDZTBS()).append(" ").append(dinfo.getWXZTBS()).toString());

            // For this type no placeholder is set when the list is empty, so the badge keeps
            // whatever the inflated layout gives it.
            List<?> result = new ArrayList<Object>(dinfo.getPhotoURLs());
            if (result.size() > 0) {
                String imgurl = Constants.changemThumbUrl(result.get(0).toString());
                new ImageLoader(basicActivity, badge, badge.getLayoutParams().width, badge.getLayoutParams().height, true)
                        .execute(imgurl);
            }
        }

        // Tapping the window body opens Messege_detail_Fragment with the record and a type code: 1
        // for MaintainDynamicInfo, 2 for TaskRoadDynamicCheckDynamicInfoFromServer, 5 for
        // DiseaseSimpleInfoFromServer and 0 for any other stored object.
        infoview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int type = 0;
                if(object instanceof MaintainDynamicInfo) {
                    type = 1;
                }
                else if(object instanceof TaskRoadDynamicCheckDynamicInfoFromServer) {
                    type = 2;
                }
                else if(object instanceof DiseaseSimpleInfoFromServer) {
                    type = 5;
                }
                startFragment(new Messege_detail_Fragment(type,object), true, "Messege_detail_Fragment", getTag());
            }
        });

        String title = marker.getTitle();
        TextView titleUi = ((TextView) view.findViewById(R.id.title));
        // A null title or snippet becomes an empty string, so both text views are always set
        // explicitly.
        if (title != null) {
            titleUi.setText(title);

        } else {
            titleUi.setText("");
        }
        String snippet = marker.getSnippet();
        TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
        if (snippet != null) {
            snippetUi.setText(snippet);
        } else {
            snippetUi.setText("");
        }
    }

}
