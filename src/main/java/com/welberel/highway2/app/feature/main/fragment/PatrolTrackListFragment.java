/*
 * Shows one patrol record on a map. initContent reads the record from the fragment arguments,
 * creates and clears the map, and then sends two independent POST requests. The first request uses
 * the record ID and its track points become a green polyline, with the camera fitted to them. The
 * second uses the current user ID and the current time, and its disease reports become markers
 * with an icon chosen by type. The map must be created before either request runs, because both
 * response callbacks draw on mapView.getMap(), and the responses may arrive in either order since
 * each one only adds overlays.
 */
package com.welberel.highway2.app.feature.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.hutool.core.date.DateUtil;
import cn.hutool.json.JSONUtil;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseQMUIFragmentPlus;
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseInfo;
import com.welberel.highway2.app.feature.main.AZPatrolRecord;
import com.welberel.highway2.app.feature.officework.team.UserTracingRecord;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.MyToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巡查轨迹详情列表
 */
public class PatrolTrackListFragment extends BaseQMUIFragmentPlus {
    @BindView(R.id.patrol_track_map)
    MapView mapView;

    /**
     * Record being shown, taken from the arguments in initContent; while it is null, initContent
     * stops before the map and the requests are set up.
     */
    AZPatrolRecord azPatrolRecord;

    /**
     * Stores the record under the key "xcjlRecord", the same key initContent reads back, so the
     * two must stay in step; AZPatrolRecord has to be Serializable for putSerializable to accept
     * it.
     */
    public static void showPatrolTrackListFragment(BaseQMUIFragmentPlus baseQMUIFragmentPlus, AZPatrolRecord xcjlRecord) {

        PatrolTrackListFragment fragment = new PatrolTrackListFragment();
        Bundle args = new Bundle();
        args.putSerializable("xcjlRecord", xcjlRecord);
        fragment.setArguments(args);
        baseQMUIFragmentPlus.startFragment(fragment);

    }

    @Override
    protected View onCreateViewPlus() {
        return LayoutInflater.from(this.getContext()).inflate(R.layout.fragment_patrol_track_list, null);
    }


    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    /**
     * MapView needs its host's lifecycle forwarded to it, so each of these overrides calls the
     * matching MapView method after the fragment's own.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view binding's unbind sets mapView to null, so the field is checked before the map
        // is destroyed.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        titleBar.setTitle("巡查轨迹详情");
        if (getArguments() != null && getArguments().containsKey("xcjlRecord")) {
            azPatrolRecord = (AZPatrolRecord) getArguments().getSerializable("xcjlRecord");
        }
        // Without a record there is nothing to request, so the map is not created and neither
        // request is sent.
        if (azPatrolRecord == null) return;
        mapView.onCreate(savedInstanceState);
        // Removes any overlays already on the map so that only this record's track and markers are
        // drawn.
        mapView.getMap().clear();
        reqTrackList();
        reqBhList();
    }

    /**
     * Builds one marker per report that has usable coordinates. The icon is picked by an exact
     * match of BHType against ten type names, and any other value, including null
     * (TextUtils.equals accepts null), gets icon 11. All markers are added in one batch.
     */
    private void drawBhMarkerList(List<DiseaseInfo> diseaseInfoList) {
        ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
        for (DiseaseInfo diseaseInfo : diseaseInfoList) {
            MarkerOptions markerOption = new MarkerOptions();
            // A coordinate of exactly 0 is treated as missing, so a report at latitude 30.5 and
            // longitude 0 gets no marker.
            if (diseaseInfo.getNumLatitude().doubleValue() == 0 || diseaseInfo.getNumLongitude().doubleValue() == 0) continue;
            markerOption.position(new LatLng(diseaseInfo.getNumLatitude().doubleValue(), diseaseInfo.getNumLongitude().doubleValue()));
            if (TextUtils.equals("日常保洁", diseaseInfo.getBHType())) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.disease_type_icon_1));
            } else if (TextUtils.equals("绿化", diseaseInfo.getBHType())) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.disease_type_icon_2));
            } else if (TextUtils.equals("沥青路面", diseaseInfo.getBHType())) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.disease_type_icon_3));
            } else if (TextUtils.equals("水泥路面", diseaseInfo.getBHType())) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.disease_type_icon_4));
            } else if (TextUtils.equals("路基", diseaseInfo.getBHType())) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.disease_type_icon_5));
            } else if (TextUtils.equals("桥梁", diseaseInfo.getBHType())) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.disease_type_icon_6));
            } else if (TextUtils.equals("涵洞", diseaseInfo.getBHType())) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.disease_type_icon_7));
            } else if (TextUtils.equals("隧道", diseaseInfo.getBHType())) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.disease_type_icon_8));
            } else if (TextUtils.equals("交安工程", diseaseInfo.getBHType())) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.disease_type_icon_9));
            } else if (TextUtils.equals("灾害抢险", diseaseInfo.getBHType())) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.disease_type_icon_10));
            } else {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.disease_type_icon_11));
            }
            markerOptionsList.add(markerOption);
        }
        // If every report was skipped, no addMarkers call is made; the false argument leaves the
        // camera where drawTrackList placed it.
        if (markerOptionsList.size() > 0) {
            mapView.getMap().addMarkers(markerOptionsList, false);
        }
    }


    /**
     * Points are added in the order the server returned them, so the polyline joins them in that
     * order.
     */
    private void drawTrackList(List<UserTracingRecord> trackList) {
        List<LatLng> latLngList = new ArrayList<>();
        for (UserTracingRecord user : trackList) {
            LatLng latLng = new LatLng(user.getNumLatitude().floatValue(), user.getNumLongitude().floatValue());
            latLngList.add(latLng);
        }
        if (latLngList.size() > 0) {
            mapView.getMap().addPolyline(new PolylineOptions().addAll(latLngList).color(Color.GREEN));
            // Fits the camera to every track point, with 200 pixels of padding around the edges.
            mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(latLngList), 200));
        }
    }


    /**
     * drawTrackList only calls this with a non-empty list; a null list returns a builder with
     * nothing included.
     */
    private LatLngBounds getBounds(List<LatLng> pointList) { //得到所需范围
        LatLngBounds.Builder b = LatLngBounds.builder();
        if (pointList == null) {
            return b.build();
        }
        for (int i = 0; i < pointList.size(); i++) {
            b.include(pointList.get(i)); //把所有的经纬度放进去
        }
        return b.build();
    }

    /**
     * Sends {"incpic":1,"Parameter":[record ID]}, passed through JsonUtils.toBase64, as the JSON
     * body. A reply must be a JSON object with a "result" array, which Gson turns into
     * UserTracingRecord items. An empty array draws nothing and shows no toast, a non-JSON reply
     * or a missing "result" key shows a format-error toast, and a network error is only logged.
     */
    void reqTrackList() {
        JSONArray parameter = new JSONArray();
        JSONObject params = new JSONObject();
        try {
            parameter.put(azPatrolRecord.getID());
            params.put("incpic", 1);
            params.put("Parameter", parameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String value = JsonUtils.toBase64(params.toString());
        PostRequest postRequest = (PostRequest) XHttp.post(ServerInfo.SERVER_getxcjlgj).upJson(value).keepJson(true);
        postRequest.execute(String.class).subscribeWith(new TipRequestSubscriber<String>() {
            @Override
            protected void onSuccess(String value) {
                if (JSONUtil.isJson(value)) {
                    cn.hutool.json.JSONObject jsonObject = JSONUtil.parseObj(value);
                    if (jsonObject.containsKey("result")) {
                        cn.hutool.json.JSONArray jsonArray = jsonObject.getJSONArray("result");
                        List<UserTracingRecord> trackingRecordList = (new Gson()).fromJson(jsonArray.toString(), new TypeToken<List<UserTracingRecord>>() {
                        }.getType());
                        if (trackingRecordList != null && trackingRecordList.size() > 0) {
                            drawTrackList(trackingRecordList);
                        }
                    } else {
                        MyToastUtil.showShort(PatrolTrackListFragment.this.getContext(), "加载失败，返回数据格式异常");
                    }
                } else {
                    MyToastUtil.showShort(PatrolTrackListFragment.this.getContext(), "加载失败，返回数据格式异常");
                }
            }

            @Override
            public void onError(ApiException e) {
                Log.d("tjl", "请求失败" + e.getDisplayMessage());
            }
        });
    }

    /**
     * Builds the same kind of body, but the parameter array holds the current user's ID and
     * DateUtil.now(), which is the current time as a "yyyy-MM-dd HH:mm:ss" string, rather than the
     * record ID. The reply is handled the same way as in reqTrackList, with the items read as
     * DiseaseInfo.
     */
    void reqBhList() {
        JSONArray parameter = new JSONArray();
        JSONObject params = new JSONObject();
        try {
            parameter.put(GlobalData.getInstance().getUserInfo().getUserID()); //当前人ID
            parameter.put(DateUtil.now()); //当前时间
            params.put("incpic", 1);
            params.put("Parameter", parameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String value = JsonUtils.toBase64(params.toString());
        PostRequest postRequest = (PostRequest) XHttp.post(ServerInfo.SERVER_getxcjlbh).upJson(value).keepJson(true);
        postRequest.execute(String.class).subscribeWith(new TipRequestSubscriber<String>() {
            @Override
            protected void onSuccess(String value) {
                if (JSONUtil.isJson(value)) {
                    cn.hutool.json.JSONObject jsonObject = JSONUtil.parseObj(value);
                    if (jsonObject.containsKey("result")) {
                        cn.hutool.json.JSONArray jsonArray = jsonObject.getJSONArray("result");
                        List<DiseaseInfo> diseaseInfoList = (new Gson()).fromJson(jsonArray.toString(), new TypeToken<List<DiseaseInfo>>() {
                        }.getType());
                        if (diseaseInfoList != null && diseaseInfoList.size() > 0) {
                            drawBhMarkerList(diseaseInfoList);
                        }
                    } else {
                        MyToastUtil.showShort(PatrolTrackListFragment.this.getContext(), "加载失败，返回数据格式异常");
                    }
                } else {
                    MyToastUtil.showShort(PatrolTrackListFragment.this.getContext(), "加载失败，返回数据格式异常");
                }
            }

            @Override
            public void onError(ApiException e) {
                Log.d("tjl", "请求失败" + e.getDisplayMessage());
            }
        });
    }
}
