/*
 * Shows colleagues near the device's position on an AMap map and in a list below it, fetched from
 * the server and filtered either on the server (by current road or by name) or locally as the user
 * types. FindUserDis builds and sends the POST request; the reply arrives in ParserAndProcessData,
 * which refills nearUsersList, points the list adapter and shownList at it and calls refreshMap to
 * draw one marker per user and fit the camera. Tapping a list row clears the map and calls
 * refreshKQMap to draw only that user's point. Marker popups come from getInfoWindow and render,
 * which read the NearUser stored on each marker. searchEdit and searchVal keep the last server
 * filter so onResume can repeat it.
 */
package com.welberel.highway2.app.feature.officework.team;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.MessegeBarsAdapter;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.ListViewUtil;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.gps.PositionUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own info window adapter (registered in setUpMap), so every marker popup is built by
 * getInfoWindow and render.
 */
public class AroundFragment extends OBHttpCommFragement implements AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter {

    private MapView map;
    private AMap aMap;
    private MessegeBarsAdapter adapter;
    private GridView menu_bars;
    private TextView hideshow_menu;
    private LinearLayout p_content;
    private LoadingDialog loadingDialog;
    private Bundle savedInstanceState;
    private ListView lv_persons;
    /**
     * Menu grid entries, each a map with keys icon, item, nums and fragment; fragment is either an
     * empty string or a Fragment to open.
     */
    private List<Object> list = new ArrayList<Object>();
    private List<UserInfo> userlist = new ArrayList<UserInfo>();
    private Animation alpain;
    private Animation alpaout;
    private LayoutInflater inflater;
    private NearUserAdapter personAdapter = null;
    /**
     * Reused buffer for local search hits; findUser clears it before each fill.
     */
    private List<NearUser> searchList = new ArrayList<NearUser>();
    private String tuserid, tname;
    /**
     * Stay 0.0 when the no-argument constructor is used; every request sends them as they are.
     */
    private double Longitude = 0.0, Latitude = 0.0;
    private List<NearUser> nearUsersList = new ArrayList<NearUser>();
    /**
     * Always refers to the list the adapter currently shows, so a row index in the list click
     * handler picks the same user that is displayed on that row.
     */
    private List<NearUser> shownList = nearUsersList;
    /**
     * searchEdit is the JSON key added to the request and searchVal its value; both empty means
     * the request carries no filter.
     */
    private String sessionid, searchEdit = "", searchVal = "";
    //搜索功能
    private TextView nowRoad, person_num_text;
    private LinearLayout seach_lin;
    private EditText search_edit;
    private Button search_btn;
    private ImageView search_person;
    /**
     * isshow tracks the collapsible menu, isNowRoad whether the road filter is active, isSearch
     * whether the search bar is open.
     */
    private boolean isshow = false, isNowRoad = false, isSearch = false;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.hideshow_menu:
                    // Each branch flips isshow together with the label, so the next tap takes the
                    // other branch.
                    if (isshow) {
                        p_content.setVisibility(View.GONE);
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
                case R.id.nowRoad:
                    //当前路线
                    seach_lin.setVisibility(View.GONE);
                    // Using the road filter closes the search bar and resets its flag so the
                    // search icon's next tap reopens it.
                    isSearch = false;
                    // Toggles the road filter: turning it off reloads without a filter key,
                    // turning it on sends RoadName with the road name held in GlobalData.
                    if (isNowRoad) {
                        nowRoad.setText("当前路线");
                        nowRoad.setTextColor(getResources().getColor(R.color.bg_lt_blue));
                        isNowRoad = false;
                        FindUserDis("", "");
                    } else {
                        nowRoad.setText("当前路线");
                        nowRoad.setTextColor(getResources().getColor(R.color.red));
                        isNowRoad = true;
                        searchEdit = "RoadName";
                        searchVal = GlobalData.getInstance().getNowRoadName();
                        FindUserDis(searchEdit, searchVal);
                    }
                    break;
                case R.id.search_person:
                    if (isSearch) {
                        seach_lin.setVisibility(View.GONE);
                        isSearch = false;
                    } else {
                        seach_lin.setVisibility(View.VISIBLE);
                        isSearch = true;
                    }
                    break;
                case R.id.search_btn:
                    // Blank input only shows a toast; otherwise the road highlight is cleared and
                    // the request filters by uName, since one request carries only one filter key.
                    if (!"".equals(search_edit.getText().toString().trim())) {
                        nowRoad.setText("当前路线");
                        nowRoad.setTextColor(getResources().getColor(R.color.bg_lt_blue));
                        isNowRoad = false;
                        searchEdit = "uName";
                        searchVal = search_edit.getText().toString().trim();
                        FindUserDis(searchEdit, searchVal);
                    } else {
                        Toast.makeText(basicActivity, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };


    /**
     * Leaves Longitude and Latitude at 0.0, which initContent reports as a missing position.
     */
    public AroundFragment() {
        super(R.layout.tl_around_fragment, null);
    }

    /**
     * Takes longitude first, then latitude.
     */
    public AroundFragment(double mlon, double mlat) {
        super(R.layout.tl_around_fragment, null);
        Longitude = mlon;
        Latitude = mlat;
   }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("周边");
        // Kept in a field because initContent has no bundle parameter and passes this field to
        // map.onCreate.
        this.savedInstanceState = savedInstanceState;
        sessionid = GlobalData.getInstance().getSessionID();
        setOnMenuButtonClickListener(null);
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        // Hands the dialog the HTTP provider and the same tag that getRequestTag returns for this
        // fragment's requests.
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
    }

    @Override
    protected void initContent() {
        inflater = basicActivity.getLayoutInflater();
        alpaout = AnimationUtils.loadAnimation(basicActivity, R.anim.slide_down_out);//准备好动画
        alpain = AnimationUtils.loadAnimation(basicActivity, R.anim.push_up_in);//准备好动画
        // Only longitude is checked; a zero latitude alone gives no warning.
        if (Longitude == 0.0) {
            Toast.makeText(basicActivity, "未获取到您当前的位置信息", Toast.LENGTH_LONG).show();
        }

        p_content = (LinearLayout) findViewByID(R.id.p_content);//可隐藏菜单
        lv_persons = (ListView) findViewByID(R.id.lv_persons);//地图底部人员列表
        lv_persons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // A row tap replaces all markers with the single selected user.
                aMap.clear();
                // Indexes shownList, not nearUsersList, so the tap still maps to the right user
                // while a local search result is shown.
                NearUser user = shownList.get(index);
                tuserid = user.getuID();
                tname = user.getuName();
                // Builds the one-entry list in the lat, lng and DateTime key format that
                // refreshKQMap reads.
                List<HashMap<String, Object>> mlist = new ArrayList<HashMap<String, Object>>();
                HashMap<String, Object> msp = new HashMap<String, Object>();
                msp.put("lat", user.getLatitude());
                msp.put("lng", user.getLongitude());
                msp.put("DateTime", user.getLastDateTime());
                mlist.add(msp);
                refreshKQMap(mlist, user);
            }
        });

        //隐藏菜单里的图标
        menu_bars = (GridView) findViewByID(R.id.menu_bars);
        initMenuBars();
        menu_bars.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view.findViewById(R.id.tv_text);
                // Entries in list are the HashMaps built in initMenuBars, so the cast matches.
                HashMap<String, Object> item = (HashMap<String, Object>) list.get(position);
                // The first entry resets both server filters, clears the road highlight and
                // reloads the whole nearby list.
                if (position == 0) {
                    searchEdit = "";
                    searchVal = "";
                    if (isNowRoad) {
                        nowRoad.setText("当前路线");
                        nowRoad.setTextColor(getResources().getColor(R.color.bg_lt_blue));
                        isNowRoad = false;
                    }
                    FindUserDis(searchEdit, searchVal);
                }
                // Both current entries store an empty string, so no fragment is opened; a Fragment
                // value would be started with its class name as tag.
                if (!"".equals(item.get("fragment").toString())) {
                    Fragment frag = (Fragment) item.get("fragment");
                    startFragment(frag, true, frag.getClass().getName(), "TLMessegeCenterFragment");
                }
            }
        });


        hideshow_menu = (TextView) findViewByID(R.id.hideshow_menu);
        hideshow_menu.setOnClickListener(clickListener);
        //搜索功能
        nowRoad = (TextView) findViewByID(R.id.nowRoad);
        nowRoad.setOnClickListener(clickListener);
        seach_lin = (LinearLayout) findViewByID(R.id.seach_lin);
        person_num_text = (TextView) findViewByID(R.id.person_num_text);
        search_person = (ImageView) findViewByID(R.id.search_person);
        search_person.setOnClickListener(clickListener);
        search_edit = (EditText) findViewByID(R.id.search_edit);
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Non-blank text filters the already loaded users locally; clearing the text
                // restores the full nearUsersList without a new request.
                if (!"".equals(search_edit.getText().toString().trim())) {
                    findUser(search_edit.getText().toString().trim());
                } else {
                    // The adapter is created lazily and shared by this path, findUser and
                    // ParserAndProcessData.
                    if (personAdapter == null) {
                        personAdapter = new NearUserAdapter(basicActivity);
                    }
                    personAdapter.setdata(nearUsersList);
                    shownList = nearUsersList;
                    lv_persons.setAdapter(personAdapter);
                    ListViewUtil.setListViewHeightBasedOnChildren(lv_persons, 10);
                    // With members, the count label is shown and the search icon hidden; with
                    // none, only the text changes and visibility stays as it was.
                    if (nearUsersList.size() > 0) {
                        person_num_text.setVisibility(View.VISIBLE);
                        search_person.setVisibility(View.GONE);
                        person_num_text.setText("当前成员 (" + nearUsersList.size() + "人)");
                    } else {
                        person_num_text.setText("当前成员 (0人)");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        search_btn = (Button) findViewByID(R.id.search_btn);
        search_btn.setOnClickListener(clickListener);

        map = (MapView) findViewByID(R.id.map);
        // Forwards the creation step to the MapView, which needs its lifecycle calls from the
        // fragment.
        map.onCreate(savedInstanceState);
        // Until the first response, the camera sits on the ServerInfo centre at zoom 10.
        if (aMap == null) {//保证地图只加载一次
            aMap = map.getMap();
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(ServerInfo.centerlatitude, ServerInfo.centerlngtitude), 10));
            setUpMap();
        }
    }

    /**
     * Matches the keyword as a case-sensitive substring of name, then organisation, then phone;
     * the else-if chain adds each user at most once. For example keyword "138" keeps a user whose
     * phone contains 138 even if the name does not. When nearUsersList is empty nothing changes,
     * leaving the previous list on screen.
     */
    private void findUser(String keyWord) {
        if (nearUsersList.size() > 0) {
            searchList.clear();
            for (NearUser user : nearUsersList) {
                if (user.getuName().indexOf(keyWord) > -1) {
                    searchList.add(user);
                } else if (user.getOrgan().indexOf(keyWord) > -1) {
                    searchList.add(user);
                } else if (user.getPhone().indexOf(keyWord) > -1) {
                    searchList.add(user);
                }
            }
            // Points both the adapter and shownList at searchList so row clicks resolve against
            // the filtered users.
            if (personAdapter == null) {
                personAdapter = new NearUserAdapter(basicActivity);
            }
            personAdapter.setdata(searchList);
            shownList = searchList;
            lv_persons.setAdapter(personAdapter);
            ListViewUtil.setListViewHeightBasedOnChildren(lv_persons, 10);
            if (searchList.size() > 0) {
                person_num_text.setVisibility(View.VISIBLE);
                search_person.setVisibility(View.GONE);
                person_num_text.setText("当前成员 (" + searchList.size() + "人)");
            } else {
                person_num_text.setText("当前成员 (0人)");
            }
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Shows the built-in locate button and the location layer on the map.
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setInfoWindowAdapter(this);//自定义信息窗口

    }

    /**
     * Rebuilds the menu from scratch; the order matters because the grid click handler treats
     * position 0 as the reset-and-reload entry.
     */
    private void initMenuBars() {
        list.clear();
        HashMap<String, Object> m = new HashMap<String, Object>();
        m.put("icon", R.drawable.tongzhi);
        m.put("item", "附近人员");
        m.put("nums", 0);
        m.put("fragment", "");
        HashMap<String, Object> m_m = new HashMap<String, Object>();
        m_m.put("icon", R.drawable.renwu);
        m_m.put("item", "轨迹共享");
        m_m.put("nums", 0);
        m_m.put("fragment", "");
        list.add(m);
        list.add(m_m);

        adapter = new MessegeBarsAdapter(HighwayApplication.getInstance(), basicActivity, list, 1);
        menu_bars.setAdapter(adapter);
    }

    /**
     * Has no effect; setUpMap registers this fragment only as the info window adapter.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * Sends one search request; mkey empty means no filter field, so FindUserDis("uName", "abc")
     * adds "uName":"abc" next to the fixed fields. The dialog is shown first and dismissed by
     * ParserAndProcessData.
     */
    private void FindUserDis(String mkey, String keyval) {

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        if (Constants.logDebug) {
            Log.e(mkey, keyval);
        }
        JSONObject jsonobj = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setServerURL(ServerInfo.SERVER_GET_AROUND);
        Bundle param = new Bundle();
        // index 1 in the request params is how ParserAndProcessData recognises the reply as a
        // nearby-user list.
        param.putInt("index", 1);
        request.setRequestParams(param);

        try {
            jsonobj.put("SessionID", sessionid);
            jsonobj.put("DBName", "");
            jsonobj.put("Longitude", Longitude);
            jsonobj.put("Latitude", Latitude);
            // Adding the filter only when a key is given keeps the unfiltered request free of an
            // empty-named field.
            if (!"".equals(mkey)) {
                jsonobj.put(mkey, keyval);
            }
            jsonobj.put("Dist", 30);
            // Only the first page of up to 200 records is requested, so at most that many users
            // are listed.
            jsonobj.put("PageIndex", 1);
            jsonobj.put("PageCount", 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setJsonString(jsonobj.toString());
        //通过与service连接的助手类将请求发送出去
        OBHttpCommProvider localProvider = (OBHttpCommProvider) getOBHttpCommProvider();
        // If the provider is not yet bound to its service the request is queued instead of sent.
        if (!localProvider.isBound()) {
            localProvider.addToPenddingRequests(request);
        } else {
            try {
                //发送post请求
                localProvider.excuteHttpRequest(request, true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Redraws all loaded users: each position passes through PositionUtil.gps84_To_Gcj02, gets a
     * marker with the user's cached head photo or a default icon, and the camera fits every valid
     * point with 10 px padding.
     */
    private void refreshMap() {
        aMap.clear();
        if (Constants.logDebug) {
            Log.e(getTag(), nearUsersList.size() + "");
        }
        //构造多点
        builder = new LatLngBounds.Builder();
        // One options object is reused for every marker; position, title, icon and snippet are all
        // set again in each pass, so nothing carries over.
        MarkerOptions options = new MarkerOptions();
        int pointCount = 0;
        for (int i = 0; i < nearUsersList.size(); i++) {
            NearUser user = nearUsersList.get(i);
            // Both coordinate strings must parse as doubles.
            Gps gps = PositionUtil.gps84_To_Gcj02(Double.parseDouble(user.getLatitude()), Double.parseDouble(user.getLongitude()));
            LatLng drivePoint = new LatLng(gps.getWgLat(), gps.getWgLon());
            System.out.println(gps.getWgLat() + "--" + gps.getWgLon());
            // Points with a zero coordinate still get a marker but are left out of the camera
            // bounds.
            if (gps.getWgLat() != 0 && gps.getWgLon() != 0) {
                builder.include(drivePoint);
                pointCount++;
            }
            options.position(drivePoint);
            options.title(user.getuName());
            // The photo path is the cached head image named after the user ID, or empty when the
            // ID is null.
            String fp = user.getuID() != null
                    ? Constants.DOWNLOAD_PHOTO_Head_DIR.getAbsolutePath() + "/" + user.getuID() + ".jpg" : "";
            BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(getBitmapFromFile(fp, 50, 50));
            // Without a usable bitmap the marker falls back to the default user drawable.
            if (icon != null) {
                options.icon(icon);
            } else {
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_current_user));
            }
            options.snippet(user.getLastDateTime());
            Marker m = aMap.addMarker(options);
            m.setTitle(user.getuName());
            m.setObject(user);
            // Opens the popup only on the marker of the logged-in user.
            if (user.getuID().equals(GlobalData.getInstance().getUserInfo().getUserID())) {
                m.showInfoWindow();//显示自己的
            }
         }
        // When no point was valid, one fixed point is added so the builder is never empty when
        // built.
        if (pointCount==0){
            LatLng target2 = new LatLng(30.67,104.06);//成都中心点
            builder.include(target2);
        }
        // With no users the camera is not moved, keeping the previous view.
        if (nearUsersList.size() > 0) {
            bounds = builder.build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
        }
    }

    /**
     * Draws one user's positions from mlist, each marker titled with its DateTime and using the
     * user's photo as a 36 by 36 icon; the first marker opens its popup and the camera fits the
     * points with 12 px padding. An empty list returns before the map changes.
     */
    private void refreshKQMap(List<HashMap<String, Object>> mlist, NearUser user) {
        if (mlist.size() <= 0) {
            return;
        }
        //构造多点
        builder = new LatLngBounds.Builder();
        ImageView map_ico_img = new ImageView(basicActivity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fixes the icon view at 36 by 36 before it is turned into a marker bitmap.
        layoutParams.width = 36;
        layoutParams.height = 36;
        map_ico_img.setLayoutParams(layoutParams);
        // Decodes the cached head photo at full size, since getBitmapOption(1) applies no
        // downsampling.
        map_ico_img.setImageBitmap(BitmapFactory.decodeFile(Constants.DOWNLOAD_PHOTO_Head_DIR.getAbsolutePath() + "/" + user.getuID() + ".jpg"
                , getBitmapOption(1)));
        BitmapDescriptor icon = BitmapDescriptorFactory.fromView(map_ico_img);
        int pointCount = 0;
        for (int i = 0; i < mlist.size(); i++) {
            HashMap<String, Object> map = mlist.get(i);
            Gps gps = PositionUtil.gps84_To_Gcj02(Double.parseDouble(map.get("lat").toString()), Double.parseDouble(map.get("lng").toString()));
            if (Constants.logDebug) {
                Log.e(getTag(), map.get("DateTime").toString() + "--" + map.get("lat").toString() + "--" + map.get("lng").toString());
            }
            LatLng drivePoint = new LatLng(gps.getWgLat(), gps.getWgLon());
            if (gps.getWgLat() != 0 && gps.getWgLon() != 0) {
                builder.include(drivePoint);
                pointCount++;
            }
            MarkerOptions options = new MarkerOptions();
            options.position(drivePoint);
            options.title(map.get("DateTime").toString());
            if (icon != null) {
                options.icon(icon);
            } else {
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_current_user));
            }

            Marker m = aMap.addMarker(options);
            m.setTitle(map.get("DateTime").toString());
            // render reads time, name and distance from the marker object, so a fresh NearUser
            // carries them; the empty distance makes render omit the distance text.
            NearUser markerUser = new NearUser();
            markerUser.setLastDateTime(map.get("DateTime").toString());
            markerUser.setuName(user.getuName());
            markerUser.setDis("");
            m.setObject(markerUser);
            // Only the first position opens its popup, because the map shows one info window at a
            // time.
            if (i == 0) {
                m.showInfoWindow();
            }
        }
        // Same fallback as refreshMap, keeping the builder non-empty when every point was zero.
        if (pointCount==0){
            LatLng target2 = new LatLng(30.67,104.06);
            builder.include(target2);
        }
        if (mlist.size() > 0) {
            bounds = builder.build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 12));
        }
    }

    /**
     * Runs System.gc() before returning decode options with the given sample size and inPurgeable
     * set.
     */
    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        options.outWidth = 20;
        options.outHeight = 20;
        return options;
    }

    /**
     * Shared by refreshMap and refreshKQMap, and replaced on each of their calls.
     */
    LatLngBounds bounds;
    LatLngBounds.Builder builder;

    /**
     * Fills the custom popup from the NearUser on the marker; markers without an object leave the
     * inflated layout as it is.
     */
    public void render(Marker marker, View view) {
        LinearLayout infoview = (LinearLayout) view.findViewById(R.id.infoview);
        Object object = marker.getObject();
        if (object != null) {
            NearUser object1 = (NearUser) object;
            Date d = null;
            try {
                // On a parse failure d stays null and the title falls back to the raw time string.
                d = Constants.lookDateFormat.parse(object1.getLastDateTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String distanceText = "";
            // An empty distance yields no distance text; otherwise positive values are divided by
            // 1000, so "2500" becomes 2.5 before Constants.df formats it, while zero or negative
            // values are formatted unchanged.
            if (!"".equals(object1.getDis())) {
                double adis = Double.parseDouble(object1.getDis());
                if (adis > 0) {
                    adis = adis / 1000;
                }
                distanceText = "(" + Constants.df.format(adis) + "公里)";
            }
            ((TextView) view.findViewById(R.id.title)).setText(d != null ? Constants.lookDateFormat.format(d) : object1.getLastDateTime());
            TextView s_tv = ((TextView) view.findViewById(R.id.snippet));
            s_tv.setTextColor(getResources().getColor(R.color.edit_left_text));
            s_tv.setText(object1.getuName() + distanceText);
            ImageView mphoto = ((ImageView) view.findViewById(R.id.iv_user_photo));
            mphoto.setVisibility(View.VISIBLE);
            // Loads the user's photo from the server by user ID into the popup's image view, sized
            // by its layout parameters.
            new ImageLoader(basicActivity, mphoto,  mphoto.getLayoutParams().width,mphoto.getLayoutParams().height, true)
                    .execute(ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP + object1.getuID());

        }
    }

    /**
     * Inflates a new popup view for each marker and fills it through render.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View infoContent = inflater.inflate(R.layout.tl_custom_info_window, null);
        render(marker, infoContent);
        return infoContent;
    }

    /**
     * Returning null here is fine because getInfoWindow always returns a view, which the map then
     * uses as the whole window.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest mRequest, OBHttpResponse mRequestResult) {
        DataResult detailResult = DataResult.DR_NORMAL_DATA;
        // Reads back the index put into the request params by FindUserDis to decide how to treat
        // the reply.
        int index = mRequest.getRequestParams().getInt("index");
        try {
            // The payload is a JSON string stored under ResponseMsg, so it is parsed a second
            // time.
            JSONObject result = new JSONObject(mRequestResult.getResponseData().getString("ResponseMsg"));
            if (index == 1) {//请求附近的人
                lv_persons.setVisibility(View.VISIBLE);
                JSONArray jsonarray = null;
                // The check is a substring search over the whole JSON text; if "Data" occurs only
                // as a value, getJSONArray throws and the catch below ends processing.
                if (result.toString().indexOf("Data") > -1) {
                    jsonarray = result.getJSONArray("Data");
                }
                // With no Data array the count shows zero, the dialog is closed and
                // DR_EMPTY_DATA_RECORD is returned, leaving the previous list and markers in
                // place.
                if (jsonarray == null) {
                    person_num_text.setVisibility(View.VISIBLE);
                    person_num_text.setText("当前成员 (0人)");
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    return DataResult.DR_EMPTY_DATA_RECORD;
                }
                // The list is refilled in place, so shownList and the adapter keep pointing at the
                // same object.
                nearUsersList.clear();
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject job = jsonarray.getJSONObject(i);
                    NearUser post = new NearUser();
                    post.fromJson(job);
                    nearUsersList.add(post);
                }
                if (personAdapter == null) {
                    personAdapter = new NearUserAdapter(basicActivity);
                }
                personAdapter.setdata(nearUsersList);
                // Resets the display to the full result, so a local search text no longer applies
                // until the next keystroke.
                shownList = nearUsersList;
                lv_persons.setAdapter(personAdapter);
                ListViewUtil.setListViewHeightBasedOnChildren(lv_persons, 10);
                if (nearUsersList.size() > 0) {
                    person_num_text.setVisibility(View.VISIBLE);
                    search_person.setVisibility(View.GONE);
                    person_num_text.setText("当前成员 (" + nearUsersList.size() + "人)");
                } else {
                    person_num_text.setText("当前成员 (0人)");
                }
                // Markers are redrawn only after the list is rebuilt, because refreshMap reads
                // nearUsersList.
                refreshMap();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Closes the dialog after both success and a JSON error; the empty-data branch closes it
        // itself before returning.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        return detailResult;
    }

    @Override
    public String getRequestTag() {
        // The same tag is handed to the loading dialog in onActivityCreated.
        return "AroundFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    public void onResume() {
        // Each resume forwards the lifecycle call to the map and, after a 500 ms delay, repeats
        // the last server filter so the list is fresh.
        map.onResume();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FindUserDis(searchEdit, searchVal);
            }
        }, 500);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the MapView after the fragment's own handling.
        map.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the MapView once the fragment is destroyed.
        map.onDestroy();
    }
}
