/*
 * Shows team members and devices on an AMap map, lets the user search the member list, inspect a
 * member's clock-in points and send a clock-in of their own. initContent wires the views and the
 * map, and the first map setup and the first valid location fix each send two HTTP requests:
 * members with index 1 and devices with index 2. ParserAndProcessData routes each reply by that
 * index. Member positions go into a ClusterOverlay drawn through getDrawAble, while devices get
 * plain markers kept in markerlist. Tapping a marker, a cluster or a list row fills the bottom
 * panel with a user or device view, and the location listener keeps the accuracy circle, the
 * position marker and mCurrentLocation that the request and clock-in code read.
 */
package com.welberel.highway2.app.feature.officework.team;

import android.app.Instrumentation;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.NetUtils;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.DBCommon;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.view.menu.library.FloatingActionButton;
import com.welberel.highway2.app.customview.view.menu.library.FloatingActionMenu;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.common.map.screen.MapDeviceInfo;
import com.welberel.highway2.app.feature.common.map.screen.MapUserInfo;
import com.welberel.highway2.app.feature.unable.DeviceInfo;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.util.apis.Cluster;
import com.welberel.highway2.app.util.apis.ClusterClickListener;
import com.welberel.highway2.app.util.apis.ClusterItem;
import com.welberel.highway2.app.util.apis.ClusterOverlay;
import com.welberel.highway2.app.util.apis.ClusterRender;
import com.welberel.highway2.app.util.apis.MapUtil;
import com.welberel.highway2.app.util.apis.RegionItem;
import com.welberel.highway2.app.util.gps.PositionUtil;
import com.welberel.highway2.app.util.util.SensorEventHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own info-window adapter, cluster renderer and cluster click listener, so AMap and
 * ClusterOverlay call back into getInfoWindow, getDrawAble and onClick further down.
 */
public class NewTeamFragment extends OBHttpCommFragement implements
        AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter,
        ClusterRender, ClusterClickListener {

    /**
     * Looked up in initContent, or again in onResume if it is still null there; every lifecycle
     * call is forwarded to it.
     */
    private MapView map = null;
    private Bundle savedInstanceState;
    private LoadingDialog loadingDialog;
    private AMap aMap;
    /**
     * First fix with positive converted coordinates; distance is measured from it.
     */
    private Location gdLocation = null;
    /**
     * Cluster items for members that have both coordinates; refreshMapUser rebuilds it and hands
     * it to a new ClusterOverlay.
     */
    List<ClusterItem> items = new ArrayList<>();
    List<ClusterItem> items2 = new ArrayList<ClusterItem>();
    /**
     * Master member list: seeded from the local user list by initUsers, then overwritten entry by
     * entry with server records whose uID matches.
     */
    private List<NearUser> nearUsersList = new ArrayList<>();
    private List<String> deviceTypeList = new ArrayList<>();
    private List<DeviceInfo> deviceList = new ArrayList<>();
    /**
     * Bitmap cache for single-item cluster icons, keyed by the item title; once a key is stored,
     * its icon is reused even if the item's speed later changes.
     */
    private HashMap<String, Bitmap> imgCaches = new HashMap<>();
    /**
     * Marker icon cache: device icons keyed by id plus "run" or "static", member head icons keyed
     * by user id; cleared in onDestroy.
     */
    private HashMap<String, BitmapDescriptor> bitmapDescripList = new HashMap<>();
    /**
     * Guards the location-triggered refresh: only while it is 0 does a valid fix send the member
     * and device requests, and it is then raised to 1.
     */
    int findIndex = 0;
    /**
     * Cluster radius in dp, converted to pixels with Utility.dp2px when the overlay is built.
     */
    private int clusterRadius = 50;
    private Map<Integer, Drawable> mBackDrawAbles = new HashMap<>();
    private Map<Integer, Drawable> mBackDrawAbles2 = new HashMap<>();
    private ClusterOverlay mClusterOverlay;
    private ClusterOverlay mClusterOverlay2;
    private FrameLayout botom_content_lin;
    private LinearLayout bottom_content_child_lin;
    private ImageView close_bottomlin_img;
    private LayoutInflater inflater;
    private DrawerLayout drawer_layout;
    private Button sb_btn, users_btn, msgs_btn, lk_btn, kq_btn;
    private Button mylocation_btn;
    private ImageView menu_btn;
    private LinearLayout menu_lin, users_menu_lin, shebei_menu_lin;
    private ListView lv_persons;
    private EditText search_edit;
    private String tuserid;
    private String tname;
    /**
     * Mirrors whether the traffic layer is on; setUpMap turns traffic on, matching the initial
     * true.
     */
    private boolean isShowTraffic = true;
    private NearUserAdapter personAdapter = null;
    private List<NearUser> searchList = new ArrayList<>();
    private View bottomUserView = null;
    private View bottomDeviceView = null;
    /**
     * Device markers added by the last device reply; they are removed from the map before the next
     * reply is parsed so markers do not pile up.
     */
    private List<Marker> markerlist = new ArrayList<>();
    private Animation alpaout;
    private Animation alpain;
    private LatLngBounds bounds;
    /**
     * Clock-in points of the member being inspected, used to fit the camera in refreshKQMap.
     */
    private List<LatLng> kqpositions = new ArrayList<>();
    /**
     * Collects device positions in refreshMapDevice; a fresh one is created in setUpMap.
     */
    private LatLngBounds.Builder builder;
    /**
     * The position marker; null means the next first fix in locationListener creates it again.
     */
    private Marker mLocMarker;
    private SensorEventHelper mSensorHelper;
    private Circle mCircle;
    public static final String LOCATION_MARKER_FLAG = "mylocation";
    /**
     * Last fix from the location client, with its coordinates overwritten by the gcj_To_Gps84
     * result when both converted values are positive; read by FindUserDis, the clock-in and
     * my-location buttons and refreshKQMap.
     */
    private Location mCurrentLocation;
    /**
     * Metres between the latest valid fix and gdLocation.
     */
    private float distance;
    /**
     * Outline and fill of the accuracy circle; a fill alpha of 10 keeps the disc nearly
     * transparent.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    /**
     * Created lazily in locationSource.activate and released in deactivate.
     */
    private AMapLocationClient aMapLocationClient;

    FloatingActionButton leftCenterButton;
    FloatingActionMenu leftCenterMenu;
    View content;

    /**
     * Passes the layout to the base fragment; the views inside it are looked up later in
     * initContent.
     */
    public NewTeamFragment() {
        super(R.layout.tl_new_teamfragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept so onResume can give MapView.onCreate the same bundle if the map view has to be
        // looked up again.
        this.savedInstanceState=savedInstanceState;
        setTitleBarVisibility(true);
        setTitle("团队互动");
        setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
            @Override
            public void onclick() {
                onBack();
            }
        });
    }

    @Override
    protected void initContent() {
        super.initContent();
        Log.e(getRequestTag(),"initContent");
        loadingDialog = new LoadingDialog(basicActivity,
                R.style.MyDialog1, basicActivity);
        loadingDialog.setcanclHttpPost(
                (OBHttpCommProvider) this.getOBHttpCommProvider(),
                this.getRequestTag());
        alpaout = AnimationUtils.loadAnimation(basicActivity,
                R.anim.slide_down_out);
        alpain = AnimationUtils.loadAnimation(basicActivity,
                R.anim.push_up_in);
        inflater = LayoutInflater.from(basicActivity);
        initUsers();
        getResources().getDimensionPixelSize(R.dimen.action_button_size);
        getResources().getDimensionPixelSize(R.dimen.action_button_margin);
        getResources().getDimensionPixelSize(R.dimen.blue_sub_action_button_size2);
        getResources().getDimensionPixelSize(R.dimen.action_button_size);

        menu_btn = new ImageView(basicActivity);
        menu_btn.setImageDrawable(getResources().getDrawable(R.drawable.tuandui_qita));

        kq_btn = (Button)findViewByID(R.id.kq_btn);
        kq_btn.setOnClickListener(clickListener);
        mylocation_btn = (Button)findViewByID(R.id.mylocation_btn);
        lk_btn = (Button)findViewByID(R.id.lk_btn);
        msgs_btn = (Button)findViewByID(R.id.msgs_btn);
        users_btn = (Button)findViewByID(R.id.users_btn);
        sb_btn = (Button)findViewByID(R.id.sb_btn);
        mylocation_btn.setOnClickListener(clickListener);
        lk_btn.setOnClickListener(clickListener);
        msgs_btn.setOnClickListener(clickListener);
        users_btn.setOnClickListener(clickListener);
        sb_btn.setOnClickListener(clickListener);
        drawer_layout = (DrawerLayout)findViewByID(R.id.drawer_layout);
        users_menu_lin = (LinearLayout)findViewByID(R.id.users_menu_lin);
        shebei_menu_lin = (LinearLayout)findViewByID(R.id.shebei_menu_lin);
        menu_lin = (LinearLayout)findViewByID(R.id.menu_lin);
        lv_persons = (ListView)findViewByID(R.id.lv_persons);
        lv_persons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Ignores clicks while the adapter is empty. Members with clock-in records (getKq
                // non-null) have all of them plotted. Otherwise, if both coordinates are known,
                // the last position is wrapped as a one-entry list with the same "lat", "lng" and
                // "DateTime" keys that refreshKQMap reads, so both cases share one path. A member
                // with neither only gets the bottom panel.
                if (personAdapter.getCount() > 0) {
                    drawer_layout.closeDrawers();
                    NearUser user = (NearUser) personAdapter.getItem(position);
                    showUserInfoView(user);
                    // Remembered as the member currently inspected.
                    tuserid = user.getuID();
                    tname = user.getuName();
                    if (user.getKq() != null) {
                        Log.e(getTag(),user.getKq().size() + "");
                        refreshKQMap(
                                user.getKq(),user);
                    } else {
                        if (user.getLongitude() != null
                                && user.getLatitude() != null) {
                            List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
                            HashMap<String, Object> p = new HashMap<String, Object>();
                            p.put("lat", user.getLatitude());
                            p.put("lng", user.getLongitude());
                            p.put("DateTime", user.getLastDateTime());
                            list.add(p);
                            refreshKQMap(list, user);
                        }
                    }
                }
            }
        });
        search_edit = (EditText)findViewByID(R.id.search_edit);
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Filtering runs only while the member list is showing. Non-blank trimmed text
                // narrows the list through findUser; clearing the box restores the full
                // nearUsersList, and creates the adapter first if no member reply has arrived yet.
                if (lv_persons.getVisibility() == View.VISIBLE) {
                    if (!"".equals(search_edit.getText().toString()
                            .trim())) {
                        findUser(search_edit.getText().toString().trim());
                    } else {
                        if (personAdapter == null) {
                            personAdapter = new NearUserAdapter(
                                    basicActivity);
                        }
                        personAdapter.setdata(nearUsersList);
                        lv_persons.setAdapter(personAdapter);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        botom_content_lin = (FrameLayout) findViewByID(R.id.botom_content_lin);
        bottom_content_child_lin = (LinearLayout) findViewByID(R.id.bottom_content_child_lin);
        close_bottomlin_img = (ImageView) findViewByID(R.id.close_bottomlin_img);
        close_bottomlin_img.setOnClickListener(clickListener);
        map = (MapView) findViewByID(R.id.map);
        // The MapView needs onCreate with the saved state before getMap is used.
        map.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = map.getMap();
            setUpMap();
            FindUserDis();
            FindDeviceDis();
        }
    }


    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Registering locationSource and then enabling the location layer makes AMap call
        // activate, which starts the location client. The built-in my-location button is hidden
        // because mylocation_btn does that job. The info-window adapter and the marker click
        // listener route taps to this fragment, and a new bounds builder is started for device
        // positions.
        Log.e(getRequestTag(),"setUpMap");
        aMap.setLocationSource(locationSource);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false。
        aMap.setInfoWindowAdapter(this);
        aMap.setTrafficEnabled(true);
        aMap.setOnMarkerClickListener(onMarkerClickListener);
        builder = new LatLngBounds.Builder();
    }

    private void initUsers() {
        // Only phone, name and id are copied from each local user, with distance "未知" and no
        // clock-in list; a member reply later replaces entries whose ids match.
        nearUsersList.clear();
        List<UserInfo> users = basicActivity.getAllUser();
        for (int i = 0; i < users.size(); i++) {
            NearUser user = new NearUser();
            user.setDis("未知");
            user.setKq(null);
            user.setPhone(users.get(i).getPhone());
            user.setuName(users.get(i).getUserName());
            user.setuID(users.get(i).getUserID());
            nearUsersList.add(user);
        }
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request,
                                              OBHttpResponse response) {

        DataResult ret = DataResult.DR_NORMAL_DATA;
        // The request index passed to sendObHttpRequest picks the branch: 1 is the member reply
        // from FindUserDis, 2 the device reply from FindDeviceDis, 3 the clock-in reply from
        // kq_btn. The payload is a JSON string under "ResponseMsg". The method reports
        // DR_NORMAL_DATA in every case except a member reply without Data, and a JSONException is
        // only printed.
        int index = request.getRequestParams().getInt("index");
        JSONObject jsonObject;
        JSONArray jsonArray = null;
        try {
            jsonObject = 	new JSONObject(response.getResponseData()
                    .getString("ResponseMsg"));
            switch (index) {
                case 1:
                    // A substring test on the whole serialized object; when "Data" is absent,
                    // jsonArray stays null and the method returns DR_EMPTY_DATA_RECORD straight
                    // away, skipping the dialog dismissal at the end of this method.
                    if (jsonObject.toString().indexOf("Data") > -1) {
                        jsonArray = jsonObject.getJSONArray("Data");
                    }

                    if (jsonArray == null)
                        return DataResult.DR_EMPTY_DATA_RECORD;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject o = jsonArray.getJSONObject(i);
                        NearUser user = new NearUser();
                        user.fromJson(o);
                        // Server records only replace local entries with the same uID, so members
                        // not known locally are dropped and the list keeps the order set by
                        // initUsers. For example, server records A and C against local A and B
                        // leave the list as server A, local B.
                        for (int j = 0; j < nearUsersList.size(); j++) {
                            NearUser user1 = nearUsersList.get(j);
                            if (user.getuID().equals(user1.getuID())) {
                                nearUsersList.set(j, user);
                            }
                        }
                    }
                    // A new adapter holds the merged list; the drawer list shows it once users_btn
                    // sets it.
                    personAdapter = new NearUserAdapter(basicActivity);
                    personAdapter.setdata(nearUsersList);
                    refreshMapUser();
                    break;
                case 2:
                    deviceTypeList.clear();
                    deviceList.clear();
                    // The device reply nests two levels: each top-level key maps to an object
                    // whose keys are device types, each holding an array of devices. A top-level
                    // value that is not an object is skipped by the catch below.
                    Iterator<String> keys = jsonObject.keys();

                    for (Marker oldMarker : markerlist) {
                        oldMarker.remove();
                    }
                    markerlist.clear();
                    while (keys.hasNext()) {
                        String typecode = keys.next();
                        Log.e(getRequestTag(),typecode);
                        JSONObject deviceJson;
                        try {
                            deviceJson = jsonObject
                                    .getJSONObject(typecode);
                        } catch (Exception e) {
                            continue;
                        }
                        Iterator<String> devicekeys = deviceJson.keys();
                        while (devicekeys.hasNext()) {
                            String devicetype = devicekeys.next();
                            // Every device type key is recorded, including one with an empty
                            // array.
                            deviceTypeList.add(devicetype);
                            jsonArray = deviceJson.optJSONArray(devicetype);

                            if (jsonArray != null && jsonArray.length() > 0)
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject o = jsonArray.getJSONObject(i);

                                    DeviceInfo dinfo = new DeviceInfo();
                                    dinfo.fromJson(o);
                                    dinfo.setDeviceType(devicetype);
                                    try {
                                        LatLng latLng = dinfo.getLatLng();
                                        String id = dinfo.getId();
                                        if (latLng != null) {
                                            BitmapDescriptor des = null;
                                            // Moving and stationary devices get separate cached
                                            // icons because renderDevice draws different text for
                                            // them: the cache key ends in "run" when speed is
                                            // above 0 and in "static" otherwise.
                                            if (dinfo.getSpeed() > 0) {
                                                id = id + "run";
                                            } else {
                                                id = id + "static";
                                            }
                                            if (bitmapDescripList.containsKey(id)) {
                                                des = bitmapDescripList.get(id);
                                            }
                                            if (des == null) {
                                                // The icon is icon_car unless
                                                // DBCommon.map_Typetp_Icon_Mapping has an entry for
                                                // this device type.
                                                int w = R.drawable.icon_car;
                                                if (DBCommon.map_Typetp_Icon_Mapping.containsKey(dinfo.getDeviceType())) {
                                                    w = (Integer) DBCommon.map_Typetp_Icon_Mapping.get(dinfo.getDeviceType());
                                                }
                                                des = BitmapDescriptorFactory
                                                        .fromView(renderDevice(dinfo, getResources().getDrawable(w)));
                                                bitmapDescripList.put(id, des);
                                            }
                                            Log.e(getRequestTag(),
                                                    latLng.longitude
                                                            + "----------aaaa"
                                                            + latLng.latitude
                                                            + "----------nnnn"
                                                            + des);
                                            MarkerOptions options = new MarkerOptions();
                                            options.icon(des);
                                            options.anchor(0.5f, 0.5f);
                                            options.position(latLng);
                                            Marker marker = aMap.addMarker(options);
                                            // Rotation is 360 minus the heading, so a direction of
                                            // 90 gives 270, and 0 gives 360, which is a full turn
                                            // and so no visible rotation.
                                            marker.setRotateAngle(360 - dinfo.getDirection());
                                            marker.setObject(dinfo);
                                            // Markers start hidden; refreshMapDevice(true) after
                                            // the loop shows them all together.
                                            marker.setVisible(false);
                                            markerlist.add(marker);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // A device whose marker could not be built is skipped and
                                        // not added to deviceList; a device with no LatLng is
                                        // still added, only without a marker.
                                        continue;
                                    }
                                    deviceList.add(dinfo);
                                }
                        }
                    }
                    refreshMapDevice(true);

                    break;
                case 3:
                    // Clock-in reply: a non-empty stateMessage is shown as a toast, and the
                    // members are then requested again so the new record appears.
                    String state = "";
                    // 获取状态
                    if (jsonObject.toString().indexOf("stateMessage") > -1) {
                        state = jsonObject.get("stateMessage").toString();
                    }
                    if (!"".equals(state)) {
                        ShowMyToast(state);
                    }

                    FindUserDis();
                    break;
                default:
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        return ret;
    }

    /**
     * 刷新人员信息
     * */
    private void refreshMapUser() {
        // Teardown happens only when the item list is non-empty: the items are cleared and the old
        // overlay is destroyed, so a new one is built below with the fresh items. Members missing
        // either coordinate are skipped. Double.parseDouble on a non-numeric string throws
        // NumberFormatException, which the JSONException catch in ParserAndProcessData does not
        // handle.
        if (items != null && items.size() > 0) {
            items.clear();
            mClusterOverlay.onDestroy();
            mClusterOverlay = null;
        }
        for (int i = 0; i < nearUsersList.size(); i++) {
            NearUser user = nearUsersList.get(i);
            if (user.getLongitude() == null || user.getLatitude() == null) {
                continue;
            }
            // Coordinates pass through PositionUtil.gps84_To_Gcj02 before plotting, as clock-in
            // points do in refreshKQMap.
            Gps gps = PositionUtil.gps84_To_Gcj02(
                    Double.parseDouble(user.getLatitude()),
                    Double.parseDouble(user.getLongitude()));
            double lat = gps.getWgLat();
            double lng = gps.getWgLon();
            LatLng latLng = new LatLng(lat, lng);


            ClusterItem clusterItem = null;
            // "人员" is the type string that getDrawAble and onClick compare against to treat the
            // item as a member.
            clusterItem = new RegionItem(latLng, user.getuID(), "人员", 0, 0f, user);
            items.add(clusterItem);

        }
        // The overlay is created only when none exists. Its radius is converted from dp to pixels,
        // and this fragment becomes its renderer and click listener.
        if (mClusterOverlay == null) {
            mClusterOverlay = new ClusterOverlay(aMap, items,
                    (int) Utility.dp2px(getResources(), clusterRadius),
                    basicActivity, inflater);
            mClusterOverlay.setClusterRenderer(this);
            mClusterOverlay.setOnClusterClickListener(this);
        }
    }

    /**
     * 刷新设备信息
     * */
    private void refreshMapDevice(boolean isshow) {
        // Shows or hides every marker in markerlist. When showing, each position is added to
        // builder, which keeps growing across replies until setUpMap starts a new one.
        if (items2 != null && items2.size() > 0) {
            items2.clear();
        }
        for (int i = 0; i < markerlist.size(); i++) {
            Marker marker = markerlist.get(i);
            marker.setVisible(isshow);
            if (isshow) {
                Log.e(this.getClass().getSimpleName(), builder + "------");
                if(marker.getPosition() != null) {
                    builder.include(marker.getPosition());
                }
            }
        }
    }

    /**
     * 刷新考勤点位信息
     * */
    private void refreshKQMap(List<HashMap<String, Object>> carTracks, NearUser tuser) {
        // An empty list leaves the map untouched. Otherwise aMap.clear() wipes the map, which also
        // removes the accuracy circle, the position marker and the device markers. Resetting
        // mFirstFix and mLocMarker makes the next fix in locationListener draw the circle and
        // marker again.
        if (carTracks.size() <= 0) {
            return;
        }
        Log.e(getRequestTag(),"考勤点位数" + carTracks.size());
        mClusterOverlay.hideOverlay(false);
        aMap.clear();
        mFirstFix = false;
        mLocMarker = null;
        kqpositions.clear();
        BitmapDescriptor des = null;
        // One head icon per member id. It is built from <DOWNLOAD_PHOTO_Head_DIR>/<uid>.jpg loaded
        // at 36 by 36 and drawn through renderDevice; a null id gives an empty path.
        if (bitmapDescripList.containsKey(tuser.getuID())) {
            des = bitmapDescripList.get(tuser.getuID());
        }
        if (des == null) {
            String filePath = "";
            if (tuser.getuID() != null) {
                filePath = Constants.DOWNLOAD_PHOTO_Head_DIR.getAbsolutePath() + "/"+tuser.getuID() + ".jpg";
            }
            BitmapDrawable bd = new BitmapDrawable(getBitmapFromFile(filePath, 36, 36));
            des = BitmapDescriptorFactory
                    .fromView(renderDevice(tuser, bd));
            bitmapDescripList.put(tuser.getuID(), des);
        }
        for (int i = 0; i < carTracks.size(); i++) {
            HashMap p = carTracks.get(i);

            Gps gps = PositionUtil.gps84_To_Gcj02(
                    Double.parseDouble(p.get("lat").toString()),
                    Double.parseDouble(p.get("lng").toString()));

            LatLng latLng = new LatLng(gps.getWgLat(), gps.getWgLon());
            // A point whose converted latitude or longitude is exactly 0 still gets a marker but
            // is left out of kqpositions, so it does not pull the camera.
            if(gps.getWgLat() != 0 && gps.getWgLon() != 0) {
                Log.e(getRequestTag(),"考勤点位" + gps.getWgLat() + gps.getWgLon());
                kqpositions.add(latLng);
            }
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            options.icon(des);
            Marker marker = aMap.addMarker(options);
            // Each marker carries a fresh NearUser with this point's DateTime, the member's name
            // and an empty distance, so render shows the time and name without a kilometre suffix.
            NearUser user = new NearUser();
            user.setLastDateTime(p.get("DateTime").toString());
            user.setuName(tuser.getuName());
            user.setDis("");
            marker.setObject(user);
        }

        // 无有效点位时使用默认中心点
        if(kqpositions.size() == 0){
            // Fixed fallback point so the camera code below always has at least one position.
            LatLng temp = new LatLng(30.67, 104.06);
            kqpositions.add(temp);
        }
        if (kqpositions.size() > 0) {
            // The view is centred on the current fix if there is one, otherwise on the first
            // point; MapUtil.zoomToSpanWithCenter computes bounds around that centre.
            LatLng sa = kqpositions.get(0);
            if (mCurrentLocation != null) {
                sa = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            }
            bounds = new MapUtil(sa, kqpositions).zoomToSpanWithCenter();

            if (bounds != null) {
                aMap.moveCamera(CameraUpdateFactory
                        .newLatLngBounds(bounds, 50));
                // This second move replaces the bounds-fitted view with a zoom-4 view centred on
                // sa.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sa, 4));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView must receive the save call to keep its own state.
        map.onSaveInstanceState(outState);
    }

    private void FindDeviceDis() {
        // Requests up to 1000 devices (page 1) for the user's organisation code with request index
        // 2, which ParserAndProcessData routes to the device branch. The loading dialog is shown
        // only if it is not already up, so overlapping requests share one dialog.
        Log.e(getRequestTag(),"FindDeviceDis");
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("SessionID", GlobalData.getInstance()
                    .getSessionID());
            object.put("DBName", "");
            object.put("OrgCode", this.basicActivity.getUserInfo()
                    .getOrganStrucCode());
            object.put("PageIndex", 1);
            object.put("PageCount", 1000);
            sendObHttpRequest((OBHttpCommProvider) this
                            .getOBHttpCommProvider(), object, 2,
                    ServerInfo.SERVER_GET_DEVICE, this.getRequestTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void FindUserDis() {
        // Requests up to 100 members of the organisation with request index 1 over the last day:
        // kssj is now minus one calendar day and jssj is now, both formatted by
        // Constants.zDateFormat. The position sent is mCurrentLocation, already converted by the
        // listener, or 0, 0 before any fix.
        Log.e(getRequestTag(),"FindUserDis");
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        double lng = 0;
        double lat = 0;
        if (mCurrentLocation != null) {
            lng = mCurrentLocation.getLongitude();
            lat = mCurrentLocation.getLatitude();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("SessionID", GlobalData.getInstance()
                    .getSessionID());
            object.put("DBName", "");
            object.put("Longitude", lng);
            object.put("Latitude", lat);
            object.put("OrgCode", this.basicActivity.getUserInfo()
                    .getOrganStrucCode());
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, -1);
            object.put("kssj", Constants.zDateFormat.format(c.getTime()));
            object.put("jssj", Constants.zDateFormat.format(new Date()));
            object.put("Count", 100);

            sendObHttpRequest((OBHttpCommProvider) this
                            .getOBHttpCommProvider(), object, 1,
                    ServerInfo.SERVER_GET_USERS, this.getRequestTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Receives fixes from the client started in activate. Drawing needs mListener, which
            // is set only while the source is active. The first fix after a reset adds the circle
            // and marker, hands the marker to the sensor helper and zooms to level 4; later fixes
            // only move the circle, resize it to the new accuracy and move the marker.
            if (aMapLocation != null) {
                if (mListener != null && aMapLocation != null) {
                    LatLng location = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    if (!mFirstFix) {
                        mFirstFix = true;
                        addCircle(location, aMapLocation.getAccuracy());//添加定位精度圆
                        addMarker(location);//添加定位图标
                        if (mSensorHelper != null) {
                            mSensorHelper.setCurrentMarker(mLocMarker);//定位图标旋转
                        }
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 4));
                    } else {
                        mCircle.setCenter(location);
                        mCircle.setRadius(aMapLocation.getAccuracy());
                        mLocMarker.setPosition(location);
                    }
                }
                // The same AMapLocation object is stored and then has its coordinates overwritten
                // in place, so every reader of mCurrentLocation sees the converted values.
                mCurrentLocation = aMapLocation;
                Gps gps = PositionUtil.gcj_To_Gps84(
                        mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());

                // Only a fix whose converted latitude and longitude are both positive counts.
                // gdLocation keeps the first such fix, so distance is 0 on that fix, and findIndex
                // makes only that fix send both requests again with a real position.
                if (gps.getWgLat() > 0 && gps.getWgLon() > 0) {
                    mCurrentLocation.setLatitude(gps.getWgLat());
                    mCurrentLocation.setLongitude(gps.getWgLon());
                    if (gdLocation == null) {
                        gdLocation = mCurrentLocation;
                    }
                    distance = mCurrentLocation.distanceTo(gdLocation);
                    if (findIndex == 0) {
                        FindUserDis();
                        FindDeviceDis();
                        findIndex++;
                    }
                }
            }
        }

    };
    private LocationSource locationSource = new LocationSource() {
        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            // Stores AMap's callback and starts a client, made by getAMapLocationClient with this
            // listener and 3000, only if none exists yet.
            Log.e(getRequestTag(),"activate");
            mListener = onLocationChangedListener;
            if (aMapLocationClient == null) {
                aMapLocationClient = getAMapLocationClient(locationListener,3000);
                aMapLocationClient.setLocationListener(NewTeamFragment.this.locationListener);
                aMapLocationClient.startLocation();
            }
        }

        @Override
        public void deactivate() {
            // Stops and destroys the client and drops the callback, so a later activate builds a
            // new client.
            Log.e(getRequestTag(),"deactivate");
            mListener = null;
            if (aMapLocationClient != null) {
                aMapLocationClient.stopLocation();
                aMapLocationClient.onDestroy();
            }
            aMapLocationClient = null;
        }
    };
    /**
     * False means the next fix creates the circle and marker; refreshKQMap, onPause and onDestroy
     * reset it.
     */
    private boolean mFirstFix = false;
    private LocationSource.OnLocationChangedListener mListener;

    /**
     * 在地图上添加定位精度圆
     */
    private void addCircle(LatLng latlng, double radius) {
        // The radius is the fix accuracy in metres, so an accuracy of 30 draws a circle 30 m
        // across its radius around the fix.
        CircleOptions options = new CircleOptions();
        options.strokeWidth(1f);
        options.fillColor(FILL_COLOR);
        options.strokeColor(STROKE_COLOR);
        options.center(latlng);
        options.radius(radius);
        mCircle = aMap.addCircle(options);
    }
    /**
     * 在地图上添加marker
     */
    private void addMarker(LatLng latlng) {
        // Only one position marker is kept; a non-null mLocMarker means it already exists on the
        // map.
        if (mLocMarker != null) {
            return;
        }
        BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(),
                        R.drawable.navi_map_gps_locked));
        MarkerOptions options = new MarkerOptions();
        options.icon(des);
        options.anchor(0.5f, 0.5f);
        options.position(latlng);
        mLocMarker = aMap.addMarker(options);
        mLocMarker.setTitle(LOCATION_MARKER_FLAG);
    }

    AMap.OnMarkerClickListener onMarkerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker vmarker) {
            // Member and device markers open the matching bottom panel. Returning false leaves
            // AMap's default handling in place, so the info window from getInfoWindow is shown as
            // well.
            Object tempobj = vmarker.getObject();
            if (tempobj instanceof NearUser) {
                NearUser user = (NearUser) tempobj;
                showUserInfoView(user);
            } else if (tempobj instanceof DeviceInfo) {
                DeviceInfo dinfo = (DeviceInfo) tempobj;
                showDeviceInfo(dinfo);
            }
            return false;
        }
    };

    @Override
    public void onResume() {
        // The MapView gets its resume call. If the map view or AMap was lost, it is looked up and
        // set up again with fresh requests. The camera is reset to ServerInfo's centre at zoom 10
        // on every resume. onPause discards the sensor helper, so a new one is normally made here;
        // it receives mLocMarker only if that marker exists, and otherwise the next first fix
        // hands the marker over.
        super.onResume();
        Log.e(getRequestTag(),"onResume");
        if(map != null) {
            Log.e(getRequestTag(),"map!=null");
            map.onResume();
            if(aMap == null) {
                Log.e(getRequestTag(),"aMap=null");
                aMap = map.getMap();
                setUpMap();
                FindUserDis();
                FindDeviceDis();
            }
        }else {
            map = (MapView) findViewByID(R.id.map);
            map.onCreate(savedInstanceState);
            if (aMap == null) {
                aMap = map.getMap();
                setUpMap();
                FindUserDis();
                FindDeviceDis();
            }
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(ServerInfo.centerlatitude, ServerInfo.centerlngtitude), 10));
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        } else {
            mSensorHelper = new SensorEventHelper(basicActivity);
            if (mSensorHelper != null) {
                mSensorHelper.registerSensorListener();
                if (mSensorHelper.getCurrentMarker() == null && mLocMarker != null) {
                    mSensorHelper.setCurrentMarker(mLocMarker);
                }
            }
        }
        if (leftCenterButton != null) {
            leftCenterButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        // Stops sensor updates and forgets the position marker and the first-fix flag, so the next
        // fix after resuming draws them again.
        super.onPause();
        Log.e(getRequestTag(),"onPause");
        map.onPause();
        if (leftCenterButton != null) {
            leftCenterButton.setVisibility(View.GONE);
        }
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
            mSensorHelper.setCurrentMarker(null);
            mSensorHelper = null;
        }
        mFirstFix = false;
        mLocMarker = null;
    }

    @Override
    public void onDestroy() {
        // Releases what this fragment created: the sensor helper, the icon cache, the location
        // client through locationSource.deactivate, the cluster overlay and finally the MapView.
        super.onDestroy();
        Log.e(getRequestTag(),"onDestroy");
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
            mSensorHelper.setCurrentMarker(null);
            mSensorHelper = null;
        }
        bitmapDescripList.clear();
        locationSource.deactivate();
        mFirstFix = false;
        if (mClusterOverlay != null) {
            mClusterOverlay.onDestroy();
            mClusterOverlay = null;
        }
        if (map != null) {
            map.onDestroy();
        }
    }

    @Override
    public void onClick(Marker marker, List<ClusterItem> clusterItems) {
        // Called by ClusterOverlay. With several items, the camera animates to their bounds with
        // 50 px padding. A single member item opens its panel, and a single item of another type
        // does nothing. When clusterItems is null, the marker's own object decides, as in
        // onMarkerClick.
        Log.e(getRequestTag(),"marker Click");
        if(clusterItems != null){
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            if(clusterItems.size() > 1) {
                for (ClusterItem temp : clusterItems) {
                    builder.include(temp.getPosition());
                }
                LatLngBounds bounds = builder.build();
                aMap.animateCamera(CameraUpdateFactory
                        .newLatLngBounds(bounds, 50));
            }else if(clusterItems.size() == 1){
                ClusterItem temp = clusterItems.get(0);
                if("人员".equals(temp.getType())){
                    showUserInfoView((NearUser)temp.getInfo());
                }
            }
            Log.e(getRequestTag(),aMap.getCameraPosition().zoom +"缩放级别");
        }else{
            Object tempobj = marker.getObject();
            if (tempobj instanceof NearUser) {
                NearUser user = (NearUser) tempobj;
                showUserInfoView(user);
            } else if (tempobj instanceof DeviceInfo) {
                DeviceInfo dinfo = (DeviceInfo) tempobj;
                showDeviceInfo(dinfo);
            }
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Builds a new view for every request and fills it through render; getInfoContents below
        // returns null.
        Log.e(getRequestTag(),"getInfoWindow");
        View view = inflater.inflate(R.layout.tl_custom_info_window, null);
        render(marker, view);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    public void render(Marker marker, View view) {
        // Fills the window for a NearUser marker, or for a cluster of exactly one item whose info
        // is a NearUser; any other object leaves the layout as inflated. The title shows the last
        // time re-formatted through lookDateFormat, or the raw string when parsing fails. The
        // distance is in metres: "2500" becomes 2.5 before Constants.df formats it, a value of 0
        // or below is formatted without dividing, and an empty distance omits the suffix.
        LinearLayout infoview = (LinearLayout) view.findViewById(R.id.infoview);
        Date date = null;
        Object tempobj = marker.getObject();
        if (tempobj != null) {
            if (tempobj instanceof NearUser) {
                NearUser user = (NearUser) tempobj;
                try {
                    date = Constants.lookDateFormat.parse(user.getLastDateTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String kilometer = "";
                if (!"".equals(user.getDis())) {
                    double kil = Double.parseDouble(user.getDis());
                    if (kil > 0) {
                        kil = kil / 1000;
                    }
                    kilometer = "(" + Constants.df.format(kil) + "公里)";
                }

                TextView title = ((TextView) view.findViewById(R.id.title));
                title.setText(date != null ? Constants.lookDateFormat.format(date) : user.getLastDateTime());

                TextView snippet = ((TextView) view.findViewById(R.id.snippet));
                snippet.setTextColor(getResources().getColor(R.color.edit_left_text));
                snippet.setText(user.getuName() + kilometer);

                ImageView imageView = ((ImageView) view.findViewById(R.id.badge));
            } else if (tempobj instanceof Cluster) {
                Cluster cluster = (Cluster) tempobj;
                if(cluster.getClusterCount() == 1){
                    ClusterItem item = (ClusterItem)cluster.getClusterItems().get(0);
                    tempobj = item.getInfo();
                    if(tempobj instanceof NearUser){
                        NearUser user = (NearUser) tempobj;
                        try {
                            date = Constants.lookDateFormat.parse(user.getLastDateTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String kilometer = "";
                        if (!"".equals(user.getDis())) {
                            double kil = Double.parseDouble(user.getDis());
                            if (kil > 0) {
                                kil = kil / 1000;
                            }
                            kilometer = "(" + Constants.df.format(kil) + "公里)";
                        }

                        TextView title = ((TextView) view.findViewById(R.id.title));
                        title.setText(date != null ? Constants.lookDateFormat.format(date) : user.getLastDateTime());

                        TextView snippet = ((TextView) view.findViewById(R.id.snippet));
                        snippet.setTextColor(getResources().getColor(R.color.edit_left_text));
                        snippet.setText(user.getuName() + kilometer);

                        ImageView imageView = ((ImageView) view.findViewById(R.id.badge));
                    }
                }
            }

        }
    }

    @Override
    public Drawable getDrawAble(int i, Cluster cluster) {
        // When i is 1, the single item's icon comes from imgCaches by title. On a miss, a member
        // gets the running icon when speed is above 0 and the stationary icon otherwise; any other
        // type gets the car icon. For other values of i, a disc 80 dp in radius is drawn, more
        // opaque as i grows: below 5 the first colour, below 10 the second, otherwise the third,
        // so a cluster of 7 uses the second.
        int radius = (int) Utility.dp2px(getResources(), 80f);
        if (i == 1) {
            ClusterItem temp = (ClusterItem) cluster.getClusterItems().get(0);
            String id = temp.getTitle();
            String type = temp.getType();
            float speed = temp.getSpeed();
            int direction = temp.getDirection();
            Drawable drawable = null;
            Bitmap bitmap = null;
            if (!imgCaches.containsKey(id)) {
                if ("人员".equals(type)) {
                    // This default drawable is replaced in both branches below.
                    drawable = getResources().getDrawable(R.drawable.ico_current_user);
                    if (speed > 0) {
                        bitmap = BitmapFactory.decodeResource(
                                getResources(), R.drawable.map_run_user);
                        drawable = getResources().getDrawable(
                                R.drawable.map_run_user);
                    } else {
                        bitmap = BitmapFactory.decodeResource(
                                getResources(), R.drawable.map_icon_jingzhi);
                        drawable = getResources().getDrawable(
                                R.drawable.map_icon_jingzhi);
                    }
                    // A member bitmap is cached even if decoding returned null; for other types
                    // only a non-null bitmap is cached.
                    imgCaches.put(id, bitmap);
                } else {
                    drawable = getResources().getDrawable(R.drawable.icon_car);
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_car);
                    if (bitmap != null) {
                        imgCaches.put(id, bitmap);
                    }
                }
            } else {
                bitmap = imgCaches.get(id);
                drawable = new BitmapDrawable(bitmap);
            }

            return drawable;
        } else {
            if (i < 5) {
                Drawable drawable = new BitmapDrawable(null, drawCircle(radius, Color.argb(159, 210, 154, 6)));
                mBackDrawAbles.put(2, drawable);
                return drawable;
            } else if (i < 10) {
                Drawable drawable = new BitmapDrawable(null, drawCircle(radius, Color.argb(199, 217, 114, 0)));
                mBackDrawAbles.put(3, drawable);
                return drawable;
            } else {
                Drawable drawable = new BitmapDrawable(null, drawCircle(radius, Color.argb(235, 215, 66, 2)));
                mBackDrawAbles.put(4, drawable);
                return drawable;
            }
        }
    }

    private Bitmap drawCircle(int radius, int color) {
        // A square with sides of 2 × radius and a filled 360° wedge (useCenter true) gives a solid
        // disc; with the 80 dp radius from getDrawAble, the bitmap is 160 dp wide.
        Bitmap bitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        RectF rectF = new RectF(0, 0, radius * 2, radius * 2);
        paint.setColor(color);
        // 绘制圆弧
        canvas.drawArc(rectF, 0, 360, true, paint);
        return bitmap;
    }

    public View renderDevice(Object tempobj, Drawable tbd) {
        // Builds the view that BitmapDescriptorFactory.fromView turns into a marker icon. The
        // divider and title start hidden, and the head image is tbd or the default user icon. A
        // device gets the device background and a snippet reading "运动中" in red when speed is above
        // 0, or getSj() in white otherwise. A member gets the user background, with the title
        // showing the last time and the snippet hidden.
        View view = inflater.inflate(R.layout.tl_new_team_infowindow, null);
        LinearLayout infoview = (LinearLayout) view.findViewById(R.id.infoview);
        Date date = null;
        View fengexianView = view.findViewById(R.id.fengexian);
        fengexianView.setVisibility(View.GONE);
        ImageView head = ((ImageView) view.findViewById(R.id.headimg));
        View tempTitle = view.findViewById(R.id.title);
        tempTitle.setVisibility(View.GONE);
        final View tempView = view;
        if (tbd != null) {
            head.setImageDrawable(tbd);
        } else {
            head.setImageDrawable(getResources().getDrawable(R.drawable.ico_current_user));
        }
        if (tempobj != null) {
            if (tempobj instanceof DeviceInfo) {
                infoview.setBackgroundDrawable(getResources().getDrawable(R.drawable.map_shebei_bg));
                final DeviceInfo info = (DeviceInfo) tempobj;
                TextView snippet = ((TextView) view.findViewById(R.id.snippet));

                if (info.getSpeed() > 0) {
                    snippet.setTextColor(getResources().getColor(R.color.red));
                    snippet.setText("运动中");
                } else {
                    snippet.setTextColor(getResources().getColor(R.color.white));
                    snippet.setText(info.getSj());
                }
                tempView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("点击", "设备点击");
                        showDeviceInfo(info);
                    }
                });
            } else if (tempobj instanceof NearUser) {
                infoview.setBackgroundDrawable(getResources().getDrawable(R.drawable.map_user_bg));
                if (tbd != null) {
                    head.setImageDrawable(tbd);
                } else {
                    head.setImageDrawable(getResources().getDrawable(R.drawable.ico_current_user));
                }

                NearUser user = (NearUser) tempobj;
                try {
                    date = Constants.lookDateFormat.parse(user.getLastDateTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                TextView title = ((TextView) view.findViewById(R.id.title));
                title.setVisibility(View.VISIBLE);
                title.setText(date != null ? Constants.lookDateFormat.format(date) : user.getLastDateTime());

                TextView snippet = ((TextView) view.findViewById(R.id.snippet));
                snippet.setVisibility(View.GONE);
            }
        }
        return view;
    }


    /**
     * 查找用户
     */
    private void findUser(String par) {
        // Matches par as a case-sensitive substring of name, organisation or phone. Null
        // organisation and phone values are first set to "" on the shared NearUser objects so
        // indexOf can be called on them. The results replace the adapter data; with an empty
        // master list nothing changes.
        if (nearUsersList.size() > 0) {
            searchList.clear();
            for (NearUser tuser : nearUsersList) {
                if (tuser.getOrgan() == null) {
                    tuser.setOrgan("");
                }
                if (tuser.getPhone() == null) {
                    tuser.setPhone("");
                }
                if (tuser.getuName().indexOf(par) > -1) {
                    searchList.add(tuser);
                } else if (tuser.getOrgan().indexOf(par) > -1) {
                    searchList.add(tuser);
                } else if (tuser.getPhone().indexOf(par) > -1) {
                    searchList.add(tuser);
                }
            }
            if (personAdapter == null) {
                personAdapter = new NearUserAdapter(basicActivity);
            }
            personAdapter.setdata(searchList);
            lv_persons.setAdapter(personAdapter);
        }

    }

    private void showUserInfoView(NearUser user) {
        // Replaces whatever the bottom panel holds with a fresh view from tl_map_user_down_info.
        // If the inflated root is a MapUserInfo, it gets the member and this fragment; if it
        // implements OnInitialContentViewListener, it is initialised with null. The panel is then
        // shown with the push-up animation.
        bottom_content_child_lin.removeAllViews();
        bottomUserView = inflater.inflate( R.layout.tl_map_user_down_info,null, false);
        if (bottomUserView instanceof MapUserInfo) {
            ((MapUserInfo)bottomUserView).setUser(user);
            ((MapUserInfo)bottomUserView).setParentFragment(NewTeamFragment.this);
        }
        if (bottomUserView instanceof OnInitialContentViewListener) {
            ((OnInitialContentViewListener)bottomUserView).prepareInitial(null);
        }
        if (bottomUserView != null) {
            bottom_content_child_lin.addView(bottomUserView);
            botom_content_lin.setVisibility(View.VISIBLE);
            botom_content_lin.startAnimation(alpain);
        }
    }

    private void showDeviceInfo(DeviceInfo info) {
        // Same sequence as showUserInfoView, but with the device layout and MapDeviceInfo.
        Log.e(getRequestTag(),info.getDeviceType());
        bottom_content_child_lin.removeAllViews();
        bottomDeviceView = inflater.inflate(R.layout.tl_map_bottom_deviceinfo, null, false);
        if (bottomDeviceView instanceof MapDeviceInfo) {
            ((MapDeviceInfo)bottomDeviceView).setDevice(info);
        }
        if (bottomDeviceView instanceof OnInitialContentViewListener) {
            ((OnInitialContentViewListener)bottomDeviceView).prepareInitial(null);
        }
        if (bottomDeviceView != null) {
            bottom_content_child_lin.addView(bottomDeviceView);
            botom_content_lin.setVisibility(View.VISIBLE);
            botom_content_lin.startAnimation(alpain);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Handles every button tap on this screen by view id.
            int vid = v.getId();
            switch (vid) {
                case R.id.close_bottomlin_img:
                    // Hides the bottom panel and plays the slide-down animation.
                    if (botom_content_lin.getVisibility() == View.VISIBLE) {
                        botom_content_lin.setVisibility(View.GONE);
                        botom_content_lin.startAnimation(alpaout);
                    }
                    break;
                case R.id.kq_btn:
                    // A clock-in needs a fix and a network connection. It posts the user id,
                    // Action 4 and the current converted position, speed and bearing with request
                    // index 3; the reply branch shows the server message and reloads members.
                    if(mCurrentLocation == null){
                        ShowMyToast("为获取到定位信息,稍后再试...");
                        return;
                    }
                    if (!NetUtils.isNetworkConnected(basicActivity)) {
                        basicActivity.ShowMyToast("网络链接超时...");
                    } else {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("UserID", basicActivity.getUserInfo().getUserID());
                            // 打卡
                            object.put("Action", 4);
                            object.put("Longitude", mCurrentLocation.getLongitude());
                            object.put("Latitude", mCurrentLocation.getLatitude());
                            object.put("speed", mCurrentLocation.getSpeed());
                            object.put("direction", mCurrentLocation.getBearing());
                            sendObHttpRequest(
                                    (OBHttpCommProvider) NewTeamFragment.this
                                            .getOBHttpCommProvider(), object, 3,
                                    ServerInfo.SERVER_http_kq,
                                    NewTeamFragment.this.getRequestTag());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case R.id.mylocation_btn:
                    // Centres on the current fix at zoom 10; does nothing before the first fix.
                    if(mCurrentLocation != null){
                        LatLng mids = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mids, 10));
                    }
                    break;
                case R.id.sb_btn:
                    if (drawer_layout.isOpaque()) {
                        drawer_layout.closeDrawers();
                    }
                    // Both drawer buttons open the same menu_lin drawer and show only their own
                    // section. The member section also gets personAdapter, which is created by the
                    // first member reply or by the search box.
                    drawer_layout.openDrawer(menu_lin);
                    shebei_menu_lin.setVisibility(View.VISIBLE);
                    users_menu_lin.setVisibility(View.GONE);
                    break;
                case R.id.users_btn:
                    if (drawer_layout.isOpaque()) {
                        drawer_layout.closeDrawers();
                    }
                    drawer_layout.openDrawer(menu_lin);
                    users_menu_lin.setVisibility(View.VISIBLE);
                    shebei_menu_lin.setVisibility(View.GONE);
                    lv_persons.setAdapter(personAdapter);
                    break;
                case R.id.lk_btn:
                    // Toggles the traffic layer, keeps isShowTraffic in step with it and redraws
                    // the map view.
                    if (isShowTraffic) {
                        aMap.setTrafficEnabled(false);
                        isShowTraffic = false;
                        map.invalidate();
                    } else {
                        aMap.setTrafficEnabled(true);
                        isShowTraffic = true;
                        map.invalidate();
                    }
                    break;

            }
        }
    };

    public void onBack() {
        // 模拟按下返回键
        new Thread() {
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                } catch (Exception e) {
                    Log.e("Exception when onBack", e.toString());
                }
            }
        }.start();
    }

    @Override
    public String getRequestTag() {
        // Fixed tag used in log lines and passed with every request and to the loading dialog.
        return "NewTeamFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        // Id of the title bar inside tl_new_teamfragment, handed to the base class.
        return R.id.title_bar;
    }
}
