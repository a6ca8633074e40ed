/*
 * Shows a map patrol screen. It plots roadside structures near the current milestone, plus
 * unfinished construction works, as AMap markers. The milestone comes from the constructor or from
 * the milestone monitor service through mRequestResultListener. Each milestone update posts
 * MSG_STACK to mHandler, which clears the map. It then calls refreshScreenData, which sends an
 * HTTP request whose reply processInfo turns into markers, and listStructureThings, which queries
 * local tables and draws through refreshStructureThingList. Both paths share aMap, mMilestoneInfo
 * and the single LatLngBounds builder. setUpMap must run first because it creates that builder.
 * Info windows are built by render, and tapping one opens a structure detail screen or a
 * construction inspection dialog.
 */
package com.welberel.highway2.app.feature.cheak.quickcheak;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.IRequestResultListener;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.MilestoneMonitorServiceProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.db.DatabaseManager;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.BridgeOftenCheckDetaileFragment;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.CulvertOftenCheckDetaileFragment;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.TunnelOftenCheckDetaileFragment;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsCons_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment.DialogFragmentConstruct;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.constructuredata.StructureThingAdapter;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ConstructInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.util.gps.PositionUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint check is suppressed because the constructor takes a MilestoneInfo argument. The
 * fragment also acts as the map's location source, the receiver of location fixes, the info-window
 * adapter and the info-window click handler.
 */
@SuppressLint("ValidFragment")
public class MapRoadCheckFragment extends OBHttpCommFragement implements LocationSource, AMapLocationListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter {
    /**
     * Created lazily in activate and torn down in deactivate or onDestroyView, so at most one
     * client is running at a time.
     */
    private AMapLocationClient aMapLocationClient;
    /**
     * Taken from the host activity in initContent and used by getInfoWindow to inflate each info
     * window.
     */
    private LayoutInflater inflater;
    private AMap aMap;
    private MapView map;
    /**
     * Handed in by AMap through activate and set to null by deactivate; onLocationChanged forwards
     * fixes only while this is non-null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private static final Object Locker = new Object();
    /**
     * Kept from onCreate because the MapView can only be created later, in initContent, and must
     * receive the same bundle.
     */
    private Bundle savedInstanceState;
    /**
     * Last text received by refreshMilestoneInfo; a value starting with "K" means the service
     * matched a stake.
     */
    private String mMilestoneNo = null;// 当前桩号
    /**
     * Current position shared by both refresh paths. It is set by the constructor,
     * initialMilestoneInfo and the service callbacks, and render changes its milestone number when
     * a construction marker is tapped.
     */
    private MilestoneInfo mMilestoneInfo = null;  // 桩号信息
    /**
     * Controls whether onResume, onPause and the listener callbacks bind to or react to the
     * milestone monitor service.
     */
    private boolean enableAutoService = true;
    private StructureThingAdapter mStructureThingAdapter = null;
    /**
     * Obtained in onResume or switchAutoServiceMode; it stays null until the first bind, and
     * initialMilestoneInfo relies on that.
     */
    private MilestoneMonitorServiceProvider mServiceProvider;
    /**
     * Upper bound on structure rows returned by one stake-window query in scanStructureThing.
     */
    private static final int MAX_DISPLAY_ROWS = 30;
    // 消息定义
    private final int MSG_NOTICE = 0;
    /**
     * Handled by mHandler as a full redraw: clear the map, request construction data, then list
     * structures.
     */
    private final int MSG_STACK = 3;
    private final int MSG_REFRESH = 5;
    /**
     * Recreated on every scanStructureThing call, so the instance built in initContent is only a
     * starting value.
     */
    private BasicTable mStructureThingTable = null;
    /**
     * Structure types allowed in the stake query, loaded from a string array resource in
     * initContent; if the list is empty, scanStructureThing returns no structures.
     */
    private List<String> mDateTypeFilter = new ArrayList<String>();

    /**
     * Accepts a MilestoneInfo only when its milestone number is non-zero; otherwise mMilestoneInfo
     * stays null and initContent falls back to the service. The argument itself must not be null
     * because it is dereferenced.
     */
    public MapRoadCheckFragment(MilestoneInfo info) {
        super(R.layout.map_road_check_fragment, null);
        if(info.getMilestoneNo()!=0){
            mMilestoneInfo=info;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView.onCreate needs this bundle, but the view only exists once initContent runs, so
        // it is stored here.
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("地图巡查");
    }

    /**
     * Builds the screen. It takes the inflater, creates the MapView with the saved state, sets up
     * the map, loads the type filter, and then draws at once when a milestone was passed in.
     * Without one, it asks the service.
     */
    @Override
    protected void initContent() {
        inflater = basicActivity.getLayoutInflater();
        mStructureThingTable = new BasicTable(basicActivity,
                "T_Sys_Structure");
        map = (MapView) findViewByID(R.id.map);
        // The MapView must receive onCreate before getMap is called on it, or the map is not
        // ready.
        map.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = map.getMap();
            // Starts from the configured centre point at zoom 5; the camera moves again once
            // markers add points to the bounds.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                    ServerInfo.centerlatitude, ServerInfo.centerlngtitude), 5));
            // Runs only on the first call, while aMap is null, so the listeners and the bounds
            // builder are created once.
            setUpMap();
        }

        // The filter must be filled before the refresh below, because scanStructureThing returns
        // an empty list while mDateTypeFilter is empty.
        String[] array = getResources().getStringArray(
                R.array.structure_thing_type_array);
        for (String string : array) {
            mDateTypeFilter.add(string);
        }

        if (mMilestoneInfo != null) {
            refreshScreenData();
            listStructureThings();
        } else {
            initialMilestoneInfo();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Registering this fragment as the location source makes AMap call activate and
        // deactivate, which start and stop the location client.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);
        aMap.setOnInfoWindowClickListener(this);// 设置点击info window事件监听器
        aMap.setInfoWindowAdapter(this);// 设置自定义info window样式
        // The only place the builder is created. Every marker path includes its points here and
        // nothing resets it, so later camera bounds also cover points from earlier refreshes.
        builder = new LatLngBounds.Builder();
        // Showing the info window and returning false leaves the map's default marker handling in
        // place.
        aMap.setOnMarkerClickListener(markerclick);
    }

    /**
     * Reads the service's current milestone. It does nothing while the provider is still null,
     * before onResume binds it, or while the provider has no fix. Refresh failures are swallowed
     * so a bad record cannot end the screen.
     */
    public void initialMilestoneInfo() {
        MilestoneInfo location = mServiceProvider == null ? null
                : mServiceProvider.getmCurrentMilestoneInfo();
        if (location != null) {
            mMilestoneInfo = location;
            try {
                refreshScreenData();// 刷新地图上的施工数据
                listStructureThings();// 刷新结构物及施工信息
            } catch (Exception e) {

            }
        }
    }


    /**
     * 从数据库中获取数据，并刷新界面
     */
    private void listStructureThings() {
        // Without a milestone there is no road or stake to search around, so nothing is drawn.
        if (mMilestoneInfo == null)
            return;
        try {
            mMilestoneInfo.getMilestoneNo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Builds the list in three steps: structures in the stake window, then unfinished
        // construction records appended to the same list, then markers for all of them.
        List<Object> mStructureThingList = new ArrayList<Object>();
        mStructureThingList = scanStructureThing(mMilestoneInfo);
        mStructureThingList = initMaintainDynamicInfos(mStructureThingList);
        refreshStructureThingList(mStructureThingList, mMilestoneInfo);
    }

    /**
     * 查询当前桩号附近的结构物
     *
     * @param milestone 当前桩号信息
     * @return 结构物列表
     */
    private List<Object> scanStructureThing(MilestoneInfo milestone) {
        // An empty list is returned for a null milestone, an empty type filter or a table that
        // fails to open, so callers never receive null from this method.
        List<Object> structureThingList = new ArrayList<Object>();
        mStructureThingTable = new BasicTable(basicActivity,
                "T_Sys_Structure");
        if (milestone == null)
            return structureThingList;
        if (mDateTypeFilter.size() <= 0)
            return structureThingList;

        // "1<0" is always false, so each " or StructureType='x'" adds one allowed type. For
        // example, the filter [桥梁, 涵洞] gives "(1<0  or StructureType='桥梁' or StructureType='涵洞')".
        String typeCriteria = "(1<0 ";
        for (String type : mDateTypeFilter) {
            typeCriteria += " or " + "StructureType" + "='" + type
                    + "'";
        }
        typeCriteria += ")";
        if (mStructureThingTable.open()) {
            try {
                // Direction 1 uses a window from stake−0.5 to stake+2.0, and any other direction
                // uses stake−2 to stake+0.5. For milestone 12.0, direction 1 yields "Stake between
                // 11.5 and 14.0", while direction 2 yields "between 10.0 and 12.5".
                boolean down = milestone.getRoadDirection() == 1;
                String whereClause = typeCriteria
                        + " and "
                        + "RoadID" + "='" + milestone.getRoadId()
                        + "' and "
                        + (down ? ("(" + "Stake" + " between "
                        + (milestone.getMilestoneNo() - 0.5f) + " and " + (milestone.getMilestoneNo() + 2.0f) + ")")
                        : ("(" + "Stake" + " between "
                        + (milestone.getMilestoneNo() - 2f) + " and " + (milestone.getMilestoneNo() + 0.5f) + ")"));

                if (structureThingList.size() > 0) {
                    structureThingList.clear();
                }
                // Reads from offset 0 up to MAX_DISPLAY_ROWS rows ordered by Stake. The last
                // argument flips with the direction.
                Cursor cursor = mStructureThingTable.select(whereClause, 0,
                        MAX_DISPLAY_ROWS, "Stake", !down);
                if (cursor != null) {
                    // An empty cursor is closed here; a non-empty one goes to toObjectList, which
                    // maps each row to a StructureThing.
                    if (cursor.getCount() > 0) {
                        structureThingList = mStructureThingTable.toObjectList(
                                cursor, StructureThing.class);
                    } else
                        cursor.close();
                }
            } finally {
                // Runs even when the query throws, so the table is not left open.
                mStructureThingTable.close();
            }
        }
        return structureThingList;
    }

    /**
     * Scans every row of the MaintainDynamicInfo table and appends an unfinished ("未完成") record as
     * a ConstructInfo to the given list, then returns that same list. When the user's trimmed org
     * code equals "109101", only records whose OrganStruct matches that code are kept; other users
     * get every unfinished record. An exception stops the scan, and rows already appended are
     * kept.
     */
    public List<Object> initMaintainDynamicInfos(List<Object> list) {
        // Paired with closeDatabase in the finally block, so each call opens and releases the
        // shared database once.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(MaintainDynamicInfo.TABLE_NAME, null,
                    null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    MaintainDynamicInfo maintainDynamicInfo = (MaintainDynamicInfo) new MaintainDynamicInfo().fromCursor(
                            cursor);

                    if (getUserInfo().getOrganStrucCode().trim().equals("109101")) {
                        if (maintainDynamicInfo.getState().equals("未完成"))
                            if (maintainDynamicInfo.getOrganStruct().trim().equals("109101")) {
                                ConstructInfo info = new ConstructInfo();
                                info.setTitle(maintainDynamicInfo.getTitle());
                                // A start location without a "K" prefix is stored as a number. For
                                // example, "12.5" is parsed to a float and converted by
                                // Converter.FloatToMilestoneNo, while "K…" strings are copied as
                                // they are.
                                if (!maintainDynamicInfo.getStartLocation().startsWith("K")) {
                                    info.setStartLocation(Converter.FloatToMilestoneNo(Float.parseFloat(maintainDynamicInfo.getStartLocation())));
                                } else {
                                    info.setStartLocation(maintainDynamicInfo.getStartLocation());
                                }
                                info.setStartDate(maintainDynamicInfo.getStartDate());
                                info.setRoadID(maintainDynamicInfo.getRoadID());
                                info.setAcceptNo(maintainDynamicInfo.getAcceptNO());
                                info.setDirection(maintainDynamicInfo
                                        .getDirection());
                                info.setEendDate(maintainDynamicInfo.getEndDate());
                                info.setId(maintainDynamicInfo.getID());
                                info.setLicNum(maintainDynamicInfo.getLicNum());
                                info.setPubOrg(maintainDynamicInfo.getPubOrgan());
                                info.setPubOrgCode(maintainDynamicInfo.getPubOrgCode());
                                info.setNumLatitude(maintainDynamicInfo.getNumLatitude());
                                info.setNumLongitude(maintainDynamicInfo.getNumLongitude());
                                info.setFinishDate(maintainDynamicInfo.getFinishDate());
                                list.add(info);
                            }
                    } else {
                        if (maintainDynamicInfo.getState().equals("未完成")) {
                            ConstructInfo info = new ConstructInfo();
                            info.setTitle(maintainDynamicInfo.getTitle());
                            if (!maintainDynamicInfo.getStartLocation().startsWith("K")) {
                                info.setStartLocation(Converter.FloatToMilestoneNo(Float.parseFloat(maintainDynamicInfo.getStartLocation())));
                            } else {
                                info.setStartLocation(maintainDynamicInfo.getStartLocation());
                            }
                            info.setStartDate(maintainDynamicInfo.getStartDate());
                            info.setRoadID(maintainDynamicInfo.getRoadID());
                            info.setAcceptNo(maintainDynamicInfo.getAcceptNO());
                            info.setDirection(maintainDynamicInfo
                                    .getDirection());
                            info.setEendDate(maintainDynamicInfo.getEndDate());
                            info.setId(maintainDynamicInfo.getID());
                            info.setLicNum(maintainDynamicInfo.getLicNum());
                            info.setPubOrg(maintainDynamicInfo.getPubOrgan());
                            info.setPubOrgCode(maintainDynamicInfo.getPubOrgCode());
                            info.setNumLatitude(maintainDynamicInfo.getNumLatitude());
                            info.setNumLongitude(maintainDynamicInfo.getNumLongitude());
                            info.setFinishDate(maintainDynamicInfo.getFinishDate());
                            list.add(info);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }
        return list;
    }

    /**
     * Last camera bounds built from the builder; they are rebuilt before each camera move.
     */
    LatLngBounds bounds;
    LatLngBounds.Builder builder;

    /**
     * 刷新结构物数据
     *
     * @param structureThingList
     * @param milestone
     */
    private void refreshStructureThingList(List<Object> structureThingList,
                                           MilestoneInfo milestone) {
        if (structureThingList == null && structureThingList.size() <= 0)
            return;

        // Removes every marker, including construction markers that processInfo may have added
        // earlier.
        aMap.clear();
        // Counts the entries of either type; the camera is moved only when at least one was drawn.
        int i = 0;
        for (Object object : structureThingList) {
            i++;
            MarkerOptions markerOptions = new MarkerOptions();
            if (object instanceof StructureThing) {
                StructureThing structurething = (StructureThing) object;
                // Stored coordinates are converted from WGS-84 to GCJ-02, the datum AMap displays,
                // before the marker is placed.
                Gps gps = PositionUtil.gps84_To_Gcj02(structurething.getNumLatitude(), structurething.getNumLongitude());
                LatLng latLng = new LatLng(gps.getWgLat(), gps.getWgLon());
                System.out.println(gps.getWgLat() + "--" + gps.getWgLon());
                // For a zero coordinate, a fixed fallback point is added to the bounds instead,
                // but the marker is still placed at the converted position.
                if (gps.getWgLat() != 0 && gps.getWgLon() != 0) {
                    builder.include(latLng);
                } else {
                    LatLng lmc = new LatLng(30.67, 104.06);
                    builder.include(lmc);
                }
                markerOptions.position(latLng);
                markerOptions.title(structurething.getStructureName());
                // The icon is chosen by structure type; any other type keeps the default marker
                // icon.
                switch (structurething.getStructureType()) {
                    case "桥梁":
                        markerOptions
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.icon_map_cateid_3));
                        break;
                    case "涵洞":
                        markerOptions
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.icon_map_cateid_4));
                        break;
                    case "隧道":
                        markerOptions
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.icon_map_cateid_2));
                        break;
                    default:
                        break;
                }
                markerOptions.snippet(structurething.getNotes());
                final Marker marker = aMap.addMarker(markerOptions);
                marker.setTitle(structurething.getStructureName());
                // Attaching the record lets render decide which detail screen to open when the
                // info window is tapped.
                marker.setObject(structurething);
                marker.showInfoWindow();
            } else if (object instanceof ConstructInfo) {
                ConstructInfo info = (ConstructInfo) object;
                // Construction coordinates are held as strings, so they are parsed here before the
                // same WGS-84 to GCJ-02 conversion.
                Gps gps = PositionUtil.gps84_To_Gcj02(Double.parseDouble(info.getNumLatitude()), Double.parseDouble(info.getNumLongitude()));
                LatLng latLng = new LatLng(gps.getWgLat(), gps.getWgLon());
                System.out.println(gps.getWgLat() + "--" + gps.getWgLon());
                if (gps.getWgLat() != 0 && gps.getWgLon() != 0) {
                    builder.include(latLng);
                } else {
                    LatLng lmc = new LatLng(30.67, 104.06);
                    builder.include(lmc);
                }
                markerOptions.position(latLng);
                markerOptions.icon(
                        BitmapDescriptorFactory.fromResource(
                                R.drawable.icon_map_cateid_5));
                // Shows the start and end dates; render hides the snippet line only when the
                // snippet is null or empty.
                markerOptions.snippet("开始:" + info.getStartDate() + " " + "结束:" + info.getEendDate());
                final Marker marker = aMap.addMarker(markerOptions);
                marker.setObject(info);
                marker.setTitle(info.getPubOrg());
                marker.showInfoWindow();
            }

        }
        if (i > 0) {
            bounds = builder.build();
            // Fits every point included so far, with 10 pixels of padding.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
        }
    }

    private AMap.OnMarkerClickListener markerclick = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            marker.showInfoWindow();
            return false;
        }
    };

    @Override
    public void onResume() {
        // Forwards the lifecycle event to the MapView and, in auto mode, binds a fresh service
        // provider that reports through mRequestResultListener.
        map.onResume();
        if (enableAutoService) {
            mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
            mServiceProvider.onBindService();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Mirrors onResume: the service is dismissed and the listener removed, so no updates
        // arrive while paused.
        map.onPause();
        if (enableAutoService) {
            mServiceProvider.dismissService();
            removeRequestResultListener(mRequestResultListener);
        }
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    /**
     * Stops and releases the location client when the view goes away, in case deactivate was not
     * called.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != aMapLocationClient) {
            aMapLocationClient.stopLocation();
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The client is created once with a 2000 ms interval; a repeated activate while it exists
        // only replaces the listener.
        mListener = listener;
        if (aMapLocationClient == null) {
            aMapLocationClient = getAMapLocationClient(this, 2000);// 2秒定位
            aMapLocationClient.setLocationListener(this);
            aMapLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener first means any late fix is dropped by onLocationChanged.
        mListener = null;
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
        }
    }

    /**
     * 定位结果回调，在此更新地图位置
     */
    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        System.out.println("map:" + aLocation.getLatitude());
        // Passing the fix on to the map's listener is what draws the my-location dot.
        if (mListener != null && aLocation != null) {
            mListener.onLocationChanged(aLocation);// 显示系统定位的蓝色点
        }
    }

    /**
     * Called directly and from onGpsEnabled. Enabling binds a new provider. Disabling dismisses it
     * and sets it to null, so initialMilestoneInfo then finds no location.
     */
    public void switchAutoServiceMode(boolean enable) {
        enableAutoService = enable;// 用户干预自动服务状态
        if (enableAutoService) {
            mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
            mServiceProvider.onBindService();
        } else {// disable the service
            if (mServiceProvider != null) {
                mServiceProvider.dismissService();
                mServiceProvider = null;
                removeRequestResultListener(mRequestResultListener);
            }
        }
        if (mStructureThingAdapter != null) {
            mStructureThingAdapter.clear();
            mStructureThingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives the service's updates; only refreshMilestoneInfo and onRequestResult post the
     * messages that trigger a redraw.
     */
    private IRequestResultListener mRequestResultListener = new IRequestResultListener() {
        @Override
        public void onRequestResult(MilestoneInfo mMilestoneInfo) {
            if (mMilestoneInfo == null)
                return;

            // The parameter hides the field, so the outer instance's field is named explicitly.
            MapRoadCheckFragment.this.mMilestoneInfo = mMilestoneInfo;

            // The redraw is posted to mHandler so map and database work runs on the handler's
            // thread instead of inside the callback.
            Message message = new Message();
            message.setTarget(mHandler);
            message.what = MSG_STACK;
            Bundle bundle = new Bundle();
            try {
                // A failed conversion is only logged; the message is still sent and still triggers
                // a redraw.
                bundle.putString(
                        "stack",
                        Converter
                                .FloatToMilestoneNo(mMilestoneInfo
                                        .getMilestoneNo()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            message.setData(bundle);
            message.sendToTarget();
        }

        @Override
        public boolean onEnableGps(String provider) {
            // Always reports true for any provider.
            return true;
        }

        @Override
        public void onGpsEnabled(boolean enabled) {
            switchAutoServiceMode(enabled);
        }

        @Override
        public void refreshRoadLineInfo(String id, int direction, String name) {
            // Ignored in manual mode. The road's name and code are looked up in T_Sys_RoadInfo by
            // RoadID, and only the first matching row is used.
            if (!enableAutoService)
                return;
            BasicTable roadInfoTable = new BasicTable(basicActivity,
                    "T_Sys_RoadInfo");
            if (roadInfoTable.open()) {
                try {
                    Cursor cursor = roadInfoTable.select("RoadID"
                            + "='" + id + "'", null, null, null, false);
                    List<Object> roadList = roadInfoTable.toObjectList(cursor,
                            RoadInfo.class);
                    if (roadList != null && roadList.size() > 0) {
                        RoadInfo roadInfo = (RoadInfo) roadList.get(0);
                        // If mMilestoneInfo is still null, this throws; the catch below prints the
                        // exception, so the road data is not applied.
                        mMilestoneInfo.setRoadDirection(direction);
                        mMilestoneInfo.setRoadId(id);
                        mMilestoneInfo.setRoadName(roadInfo.getRoadName());
                        mMilestoneInfo.setRoadCode(roadInfo.getRoadCode());
                        if (mStructureThingAdapter != null)
                            mStructureThingAdapter.setRoadDirection(direction == 1);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    roadInfoTable.close();
                }

            }
        }

        @Override
        public void refreshStructureThings(Bundle bundle) {
        }

        @Override
        public void refreshMilestoneInfo(MilestoneInfo info, String msg) {
            // Only service-driven updates with a non-null milestone are accepted; the milestone is
            // stored before any message is posted.
            if (!enableAutoService || info == null) {
                return;
            }
            mMilestoneInfo = info;
            mMilestoneNo = msg;

            try {
                // Text starting with "K" is a matched stake, which triggers a redraw and a status
                // notice. Other text becomes the notice itself, and empty text becomes the "no
                // stake matched" notice. A null msg throws here, and the empty catch drops it, so
                // nothing is sent.
                if (mMilestoneNo.startsWith("K")) {
                    Message message = new Message();
                    message.setTarget(mHandler);
                    message.what = MSG_STACK;
                    Bundle bundle = new Bundle();
                    bundle.putString("stack", mMilestoneNo);
                    message.setData(bundle);
                    message.sendToTarget();

                    message = new Message();
                    message.setTarget(mHandler);
                    message.what = MSG_NOTICE;
                    bundle = new Bundle();
                    bundle.putString("notice", "桩号自动匹配服务正在工作中...");
                    message.setData(bundle);
                    message.sendToTarget();

                } else {
                    if (mMilestoneNo != null && mMilestoneNo.length() > 0) {
                        Message message = new Message();
                        message.setTarget(mHandler);
                        message.what = MSG_NOTICE;
                        Bundle bundle = new Bundle();
                        bundle.putString("notice", msg);
                        message.setData(bundle);
                        message.sendToTarget();
                    } else {

                        Message message = new Message();
                        message.setTarget(mHandler);
                        message.what = MSG_NOTICE;
                        Bundle bundle = new Bundle();
                        bundle.putString("notice", "未匹配到任何桩号！");
                        message.setData(bundle);
                        message.sendToTarget();

                    }
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * MSG_NOTICE has no effect on screen here; MSG_STACK rebuilds the map from mMilestoneInfo.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NOTICE:
                    break;
                case MSG_STACK:
                    // Clears the map before both refreshes so old markers from the previous
                    // milestone disappear.
                    aMap.clear();// 清除地图上的标注
                    refreshScreenData();// 刷新地图上的施工数据
                    listStructureThings();// 刷新结构物及施工信息
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 刷新界面数据
     */
    private void refreshScreenData() {
        // Posts the current road ID as JSON, for example {"RoadID": "<id>"}, to the construction
        // data server. If the HTTP service is not bound yet, the request is queued; otherwise it
        // runs now. The reply is handled in ParserAndProcessData.
        try {
            // initialMilestoneInfo only refreshes when it finds a location, so this does not
            // recurse. If the milestone is still null, obj.put throws and the catch drops the
            // request.
            if (mMilestoneInfo == null)
                initialMilestoneInfo();
            OBHttpRequest httpRequest = new OBHttpRequest();
            httpRequest.setLoopBack(false);
            httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);

            String msg = getString(R.string.message_center_updating_maintain_dynamic);
            httpRequest.setServerURL(ServerInfo.SERVER_QFTX);
            JSONObject obj = new JSONObject();

            obj.put("RoadID", mMilestoneInfo.getRoadId());

            httpRequest.setJsonString(obj.toString());
            System.out.println("刷新地图版施工数据");
            OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
            if (provider.isBound() == false)
                provider.addToPenddingRequests(httpRequest);
            else
                provider.excuteHttpRequest(httpRequest, true, false);
            // 显示等待界面
            provider.updateWaitingDialogMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest httpRequest,
                                              OBHttpResponse httpResponse) {
        // The result of processInfo is ignored, so every reply is reported as normal data.
        processInfo(httpResponse);
        return DataResult.DR_NORMAL_DATA;
    }

    /**
     * Turns each JSON element into a ConstructInfo and adds a marker for it. Coordinates whose
     * text starts with "0" or "-" are skipped. The same "109101" org filter as
     * initMaintainDynamicInfos applies here, but it uses PubOrgCode. A null array returns
     * DR_EMPTY_DATA_RECORD and leaves the map unchanged.
     */
    private DataResult processInfo(OBHttpResponse httpResponse) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        JSONArray jsonArray = getResultContent(httpResponse);
        Log.e("施工数据", String.valueOf(jsonArray));
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                ConstructInfo maintainDynamicInfo = null;
                try {
                    maintainDynamicInfo = (ConstructInfo) new ConstructInfo()
                            .fromJson(jsonArray.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // For example, "0", "0.0" and "-12.3" are skipped, while "30.5" passes. Both
                // latitude and longitude must pass.
                if (!maintainDynamicInfo.getNumLatitude().startsWith("0")) {
                    if (!maintainDynamicInfo.getNumLatitude().startsWith("-")) {
                        if (!maintainDynamicInfo.getNumLongitude().startsWith("0")) {
                            if (!maintainDynamicInfo.getNumLongitude().startsWith("-")) {
                                if(getUserInfo().getOrganStrucCode().trim().equals("109101")){
                                        if(maintainDynamicInfo.getPubOrgCode().trim().equals("109101")){
                                            MarkerOptions markerOptions = new MarkerOptions();
                                            Gps gps = PositionUtil.gps84_To_Gcj02(Double.parseDouble(maintainDynamicInfo.getNumLatitude())
                                                    , Double.parseDouble(maintainDynamicInfo.getNumLongitude()));
                                            LatLng latLng = new LatLng(gps.getWgLat(), gps.getWgLon());
                                            builder.include(latLng);
                                            markerOptions.position(latLng);
                                            markerOptions
                                                    .icon(BitmapDescriptorFactory
                                                            .fromResource(R.drawable.icon_map_cateid_5));
                                            final Marker marker = aMap.addMarker(markerOptions);
                                            marker.setObject(maintainDynamicInfo);
                                            marker.setTitle(maintainDynamicInfo.getPubOrg());
                                        }
                                }else {
                                    MarkerOptions markerOptions = new MarkerOptions();
                                    Gps gps = PositionUtil.gps84_To_Gcj02(Double.parseDouble(maintainDynamicInfo.getNumLatitude())
                                            , Double.parseDouble(maintainDynamicInfo.getNumLongitude()));
                                    LatLng latLng = new LatLng(gps.getWgLat(), gps.getWgLon());
                                    builder.include(latLng);
                                    markerOptions.position(latLng);
                                    markerOptions
                                            .icon(BitmapDescriptorFactory
                                                    .fromResource(R.drawable.icon_map_cateid_5));
                                    final Marker marker = aMap.addMarker(markerOptions);
                                    marker.setObject(maintainDynamicInfo);
                                    marker.setTitle(maintainDynamicInfo.getPubOrg());
                                }
                            }
                        }
                    }
                }
            }
            // The builder still holds points from earlier structure and construction markers, so
            // the camera fits all of them.
            bounds = builder.build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
            return dataResult;
        } else {
            dataResult = DataResult.DR_EMPTY_DATA_RECORD;
            return dataResult;
        }
    }

    @Override
    public String getRequestTag() {
        // Passed to startFragment in render as the back-stack tag for screens opened from this
        // map.
        return "MapRoadCheckFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A fresh view is inflated for each request, and getInfoContents returns null, so this
        // layout fully defines the info window.
        View infoWindow = inflater.inflate(R.layout.tl_custom_info_window, null);
        render(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // A tap on the window frame only shows a toast; navigation is wired to the inner layout in
        // render.
        Toast.makeText(basicActivity, "你点击了infoWindow窗口" + marker.getTitle(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Fills the title and snippet from the marker and binds the tap handler. The tap handler opens
     * the bridge, culvert or tunnel detail screen for a structure, chosen by whether the type
     * contains that word. For a construction record, it builds an InsCons_Main from the record,
     * the user and mMilestoneInfo, then opens DialogFragmentConstruct.
     */
    public void render(final Marker marker, View view) {
        LinearLayout infoview = (LinearLayout) view.findViewById(R.id.infoview);
        final Object tag = marker.getObject();
        infoview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fragment = null;
                OBHttpCommFragement f = null;

                if (tag instanceof StructureThing) {
                    StructureThing thing = (StructureThing) tag;
                    Log.d("structureThing", thing.getStructureName());
                    if (thing.getStructureType().contains("桥梁")) {
                        fragment = "BridgeOftenCheckDetaileFragment";
                        f = new BridgeOftenCheckDetaileFragment(thing);
                    } else if (thing.getStructureType().contains("涵洞")) {
                        fragment = "CulvertOftenCheckDetaileFragment";
                        f = new CulvertOftenCheckDetaileFragment(thing);
                    } else if (thing.getStructureType().contains("隧道")) {
                        fragment = "TunnelOftenCheckDetaileFragment";
                        f = new TunnelOftenCheckDetaileFragment(thing);
                    }
                    startFragment(f, true, fragment, getRequestTag());
                } else if (tag instanceof ConstructInfo) {
                    ConstructInfo info = (ConstructInfo) tag;
                    // Changes the shared milestone to the construction start point, so the dialog
                    // and later stake queries use it until the service sends a new one.
                    if (info.getStartLocation().startsWith("K")) {
                        mMilestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(info.getStartLocation()));
                    } else {
                        mMilestoneInfo.setMilestoneNo(Float.parseFloat(info.getStartLocation()));
                    }
                    InsCons_Main insCons_main = new InsCons_Main();
                    insCons_main.setUserId(getUserInfo().getUserID());
                    insCons_main.setOrgStrucCode(getUserInfo().getOrganStrucCode());
                    // Looks for the road's managing organisation in the activity's road list; with
                    // several matches, the last one wins because the loop does not stop early.
                    for (int i = 0; i < basicActivity.roadorgan.size(); i++) {
                        HashMap hashMap = basicActivity.roadorgan.get(i);
                        if (hashMap.get("roadid").toString().trim()
                                .equals(mMilestoneInfo.getRoadId().trim())) {
                            insCons_main.setCompany(hashMap.get("organname").toString());
                            insCons_main.setCompanyId(hashMap.get("organid").toString());
                        }
                    }
                    insCons_main.setDirection(info.getDirection());
                    insCons_main.setLicNum(info.getLicNum());
                    // The inspection time is the moment of the tap, formatted with the app's
                    // shared date format.
                    insCons_main.setInsTime(Constants.zDateFormat.format(new Date()));
                    insCons_main.setOrganID(getUserInfo().getOrganID());
                    insCons_main.setOrganName(getUserInfo().getOrganName());
                    insCons_main.setProject(info.getTitle());
                    insCons_main.setProjectId(info.getId());
                    insCons_main.setRoadId(info.getRoadID());
                    insCons_main.setRoadName(mMilestoneInfo.getRoadName());
                    insCons_main.setUserName(getUserInfo().getUserName());
                    // Longitude and latitude come from the current milestone, not from the
                    // construction record, and are stored as text.
                    insCons_main.setJD(mMilestoneInfo.getLongitude() + "");
                    insCons_main.setWD(mMilestoneInfo.getLatitude() + "");
                    insCons_main.setStartLocation(info.getStartLocation() + "");
                    startFragment(new DialogFragmentConstruct(mMilestoneInfo, insCons_main, "", 0, null), true, "DialogFragmentConstruct", getRequestTag());
                }
            }
        });
        if (tag instanceof StructureThing) {

        } else if (tag instanceof ConstructInfo) {

        }
        String title = marker.getTitle();
        TextView titleUi = ((TextView) view.findViewById(R.id.title));
        // A marker without a title shows an empty line instead of stale text.
        if (title != null) {
            titleUi.setText(title);
        } else {
            titleUi.setText("");
        }
        String snippet = marker.getSnippet();
        TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
        // A null or empty snippet hides the line. Each window is freshly inflated, so there is no
        // earlier hidden state to undo.
        if (null != snippet) {
            if ("".equals(snippet)) {
                snippetUi.setVisibility(View.GONE);
            } else {
                snippetUi.setText(snippet);
            }
        } else {
            snippetUi.setVisibility(View.GONE);
        }
    }
}
