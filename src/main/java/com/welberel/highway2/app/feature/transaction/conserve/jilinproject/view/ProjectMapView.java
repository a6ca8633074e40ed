/*
 * Wraps an AMap TextureMapView in a RelativeLayout that shows project locations as markers and
 * moves the camera to them. The host must forward its lifecycle: onCreate finds the map view,
 * takes the AMap and installs a marker click handler, and onResume, onPause, onSaveInstanceState
 * and onDestroy pass through to the map view, so every other method needs onCreate to have run
 * first. addDiseaseList and addDisease pass each project's coordinate through
 * PositionUtil.gps84_To_Gcj02, add a marker carrying the ProjectVo as its object, and pan the
 * camera. When no usable coordinate exists they fall back to a fixed point. A later tap on a
 * marker reads that object back to offer navigation in an installed map app.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.welberel.highway2.R;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean.ProjectVo;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.util.MapUtil;
import com.welberel.highway2.app.util.gps.PositionUtil;
import com.welberel.highway2.external.ocr.utils.ScreenUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 项目地图
 */

public class ProjectMapView extends RelativeLayout {

    /**
     * Looked up in onCreate, so the pass-through lifecycle methods fail if onCreate has not run.
     */
    private TextureMapView mMapView = null;
    /**
     * Taken from mMapView only while still null, so a second onCreate keeps the same controller.
     */
    AMap aMap;
    /**
     * Collects every marker added by addDiseaseList and addDisease.
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * One shared options object whose position and icon are overwritten before each addMarker
     * call. Both add paths call it on the main thread.
     */
    private MarkerOptions markerOptions = new MarkerOptions();
    /**
     * Last point chosen by addDisease, either the converted position or the fixed fallback. The
     * moveLastLatLng methods do nothing while it is null.
     */
    private LatLng lastLatLng = null;

    private Context context;
    /**
     * Created on the first ProjectVo marker tap and reused for later taps.
     */
    private CommonOptionsDialog mCommonOptDialog;//两个选择的dialog

    public ProjectMapView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public ProjectMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public ProjectMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    /**
     * 初始化view
     */
    private void initView(Context context) {
        // Attaches to this layout, so findViewById in onCreate can reach the project_map_view
        // child.
        LayoutInflater.from(context).inflate(R.layout.layout_project_map_view, this, true);
    }


    /**
     * 初始化map
     */
    public void onCreate(Bundle savedInstanceState) {
        // The map view needs its own onCreate with the saved state before getMap returns a usable
        // controller.
        mMapView = findViewById(R.id.project_map_view);
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
            mMapView.setSelected(true);
        }
        //设置定位图标
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(1);//定位一次，且将视角移动到地图中心点。
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(false);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 是否显示默认的定位按钮
        //监听marker
        aMap.setOnMarkerClickListener(marker -> {
            // Only markers whose object is a ProjectVo, set by the add methods, open the dialog.
            // The listener returns true in every case, which consumes the tap so the SDK's default
            // marker handling does not run.
            Object object = marker.getObject();
            Log.d("tjl", "mark点击事件" + object);
            if (object instanceof ProjectVo) {
                ProjectVo stageDiseaseList = (ProjectVo) object;
                // Navigation uses the raw stored coordinates as strings, not the converted marker
                // position.
                String lng = stageDiseaseList.getNumLongitude() + "";
                String lat = stageDiseaseList.getNumLatitude() + "";
                if (mCommonOptDialog == null) {
                    mCommonOptDialog = new CommonOptionsDialog(getContext(), R.style.Custom_share_Dialog);
                }
                // Each option is registered only when its app package is installed. The dialog is
                // shown if at least one is installed; otherwise a toast is shown.
                boolean isWeatherInstalled = MapUtil.isAppInstalled("com.baidu.BaiduMap");
                boolean isGaodeMapInstalled = MapUtil.isAppInstalled("com.autonavi.minimap");
                if (isWeatherInstalled) {
                    mCommonOptDialog.setOption1("百度地图", view -> {
                        MapUtil.goToBMap(getContext(), lat, lng);
                        mCommonOptDialog.dismiss();
                    });
                }
                if (isGaodeMapInstalled) {
                    mCommonOptDialog.setOption2("高德地图", view -> {
                        MapUtil.goToGaoDeMap(getContext(), lat, lng);
                        mCommonOptDialog.dismiss();
                    });
                }
                if (isWeatherInstalled || isGaodeMapInstalled) {
                    mCommonOptDialog.show();
                } else {
                    Toast.makeText(getContext(), "未发现导航软件，请安装后重试！", Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        });
    }

    public void onDestroy() {
        mMapView.onDestroy();
    }

    public void onResume() {
        mMapView.onResume();

    }

    public void onPause() {
        mMapView.onPause();
    }

    public void onSaveInstanceState(Bundle outState) {
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Claims the gesture on down so a scrolling parent cannot take drags meant for panning the
        // map, and gives it back on up.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            this.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }

    /*移动到某个位置的调用方法*/
    public void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        // Fixed 500 ms animation. The callback may be null.
        aMap.animateCamera(update, 500, callback);
    }

    /**
     * 移动到指定位置
     *
     * @param update
     * @param duration
     * @param callback
     */
    public void changeCamera(CameraUpdate update, long duration, AMap.CancelableCallback callback) {
        // A zero or negative duration uses the SDK's default animation length;
        // moveLastLatLngTopCenter relies on this by passing 0L.
        if (duration <= 0) {
            aMap.animateCamera(update, callback);
        } else {
            aMap.animateCamera(update, duration, callback);
        }
    }

    /*移动到某个位置的调用方法*/
    public void moveCameraCenter(LatLng destLnt) {
        // Keeps the current zoom and changes only the center.
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(destLnt, aMap.getCameraPosition().zoom));
        changeCamera(update, null);
    }

    /*移动到某个位置的调用方法*/
    public void moveCameraCenter(LatLng destLnt, float mapLevelStyle, AMap.CancelableCallback callback) {
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(destLnt, mapLevelStyle));
        changeCamera(update, callback);
    }

    /**
     * 以动画的效果移动到地图的中心位置，移动的位置有由第一个参数latlong，指定
     *
     * @param destLany      移动后地图中心点的位置
     * @param mapLevelStyle 移动后的地图放大级别
     * @param duration      移动用多长时间
     */
    public void moveCameraCenter(LatLng destLany, float mapLevelStyle, long duration, AMap.CancelableCallback callback) {
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(destLany, mapLevelStyle));
        changeCamera(update, duration, callback);
    }

    /**
     * 移动地图中心
     *
     * @param destLnt       移动后地图中心点的位置
     * @param mapLevelStyle 移动后的地图放大级别
     */
    public void moveCameraCenter(LatLng destLnt, float mapLevelStyle) {
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(destLnt, mapLevelStyle));
        changeCamera(update, null);
    }

    /**
     * 直接移动到成都中心
     */
    public void moveToChengDu(int mapLevelStyle) {
        LatLng latLng = new LatLng(30.6798, 104.0648);
        // The int zoom widens to the float overload. The point is the same fixed one used by
        // moveToCD and addDisease as their fallback.
        moveCameraCenter(latLng, mapLevelStyle);
    }


    /**
     * @param stageDiseaseLists
     */
    @SuppressLint("CheckResult")
    public void addDiseaseList(List<ProjectVo> stageDiseaseLists) {
        try {
            //是否移动地图
            boolean ismove = false;
            // This first pass only picks the camera target: the first entry with both coordinates
            // positive wins. For example, entries (0,0), (43.8,125.3), (44.0,126.5) center on the
            // second.
            for (ProjectVo stageDiseaseList : stageDiseaseLists) {
                double latitude = stageDiseaseList.getNumLatitudeDouble();
                double longitude = stageDiseaseList.getNumLongitudeDouble();
                if (latitude > 0 && longitude > 0) {
                    if (!ismove) {
                        ismove = true;
                        LatLng mLlg;
                        // ismove is already true here, so if the conversion returns null there is
                        // neither a move nor the Chengdu fallback.
                        Gps gps = PositionUtil.gps84_To_Gcj02(latitude, longitude);
                        if (gps != null) {
                            mLlg = new LatLng(gps.getWgLat(), gps.getWgLon());
                            //移到到经纬度
                            moveCameraCenter(mLlg, aMap.getCameraPosition().zoom, new AMap.CancelableCallback() {
                                @Override
                                public void onFinish() {
                                    // After the pan finishes, waits 500 ms and then scrolls by a
                                    // quarter of the screen height in 200 ms. For example, a 2400
                                    // px screen gives h = 600, so the point ends up off center
                                    // vertically.
                                    Handler handler = new Handler();
                                    handler.postDelayed(() -> {
                                        //高度的0.25比例位置
                                        int h = (int) (ScreenUtils.getScreenHeight() * 0.25f);
                                        aMap.animateCamera(CameraUpdateFactory.scrollBy(0, h), 200, null);
                                    }, 500);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }
                }
            }
            // Taken when no entry has both coordinates positive, including an empty list.
            if (!ismove) {
                //移到成都
                moveToCD();
            }
            // Entries are emitted on an io thread and received on the main thread, so
            // aMap.addMarker runs on the main thread. BUFFER keeps every item. The returned
            // Disposable is dropped, hence the CheckResult suppression.
            Flowable.create((FlowableOnSubscribe<ProjectVo>) emitter -> {
                try {
                    for (ProjectVo stageDiseaseList : stageDiseaseLists) {
                        emitter.onNext(stageDiseaseList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                emitter.onComplete();
            }, BackpressureStrategy.BUFFER)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe((Consumer<ProjectVo>) stageDiseaseList -> {
                        try {
                            double latitude = stageDiseaseList.getNumLatitudeDouble();
                            double longitude = stageDiseaseList.getNumLongitudeDouble();
                            // Only exact zeros are skipped here, so an entry with a negative
                            // coordinate still gets a marker even though the first pass never
                            // moves the camera to it.
                            if (latitude == 0 || longitude == 0) {
                                return;
                            }
                            Gps gps = PositionUtil.gps84_To_Gcj02(latitude, longitude);
                            LatLng mLlg;
                            if (gps != null) {
                                mLlg = new LatLng(gps.getWgLat(), gps.getWgLon());
                                markerOptions.position(mLlg);
                                // Decodes the icon again for every marker.
                                Bitmap bmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_map_min_repaire);
                                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bmap));
                                Marker marker = aMap.addMarker(markerOptions);
                                marker.setPosition(mLlg);
                                // Stored so the click listener can recover the project.
                                marker.setObject(stageDiseaseList);
                                markers.add(marker);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pans to the fixed fallback point at the current zoom, then applies the same 500 ms wait and
     * quarter-screen scroll as addDiseaseList.
     */
    private void moveToCD() {
        LatLng lay = new LatLng(30.6798, 104.0648);
        moveCameraCenter(lay, aMap.getCameraPosition().zoom, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    //高度的0.25比例位置
                    int h = (int) (ScreenUtils.getScreenHeight() * 0.25f);
                    Constants.dip2px(getContext(), 150);
                    aMap.animateCamera(CameraUpdateFactory.scrollBy(0, h), 200, null);
                }, 500);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @SuppressLint("CheckResult")
    public void addDisease(ProjectVo stageDiseaseList) {
        // A null entry adds nothing and leaves the camera alone.
        if (stageDiseaseList == null) {
            return;
        }
        try {
            // Both subscribeOn and observeOn use the main thread, because the emitter itself calls
            // aMap.addMarker. A parse failure on the coordinate strings is caught and completes
            // without emitting, so the camera stays put.
            Observable.create((ObservableOnSubscribe<LatLng>) emitter -> {
                try {
                    LatLng mLlg;
                    double latitude = Double.parseDouble(stageDiseaseList.getNumLatitude());
                    double longitude = Double.parseDouble(stageDiseaseList.getNumLongitude());
                    // A non-positive coordinate adds no marker and emits the fixed fallback point
                    // instead. A null conversion emits nothing.
                    if (latitude > 0 && longitude > 0) {
                        Gps gps = PositionUtil.gps84_To_Gcj02(latitude, longitude);
                        if (gps != null) {
                            mLlg = new LatLng(gps.getWgLat(), gps.getWgLon());
                            markerOptions.position(mLlg);
                            Bitmap bmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_map_min_repaire);
                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bmap));
                            Marker marker = aMap.addMarker(markerOptions);
                            marker.setPosition(mLlg);
                            marker.setObject(stageDiseaseList);
                            markers.add(marker);
                            emitter.onNext(mLlg);
                        }
                    } else {
                        emitter.onNext(new LatLng(30.6798, 104.0648));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                emitter.onComplete();
            })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<LatLng>) llg -> {
                        // Remembered for moveLastLatLngCenter and moveLastLatLngTopCenter.
                        lastLatLng = llg;
                        moveCameraCenter(lastLatLng, aMap.getCameraPosition().zoom, new AMap.CancelableCallback() {
                            @Override
                            public void onFinish() {
                                Handler handler = new Handler();
                                handler.postDelayed(() -> {
                                    //高度的0.25比例位置
                                    int h = (int) (ScreenUtils.getScreenHeight() * 0.25f);
                                    Constants.dip2px(getContext(), 150);
                                    aMap.animateCamera(CameraUpdateFactory.scrollBy(0, h), 200, null);
                                }, 500);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void moveLastLatLngCenter() {
        if (lastLatLng != null) {
            // Re-centers at the current zoom with the 500 ms animation and no vertical offset.
            float zoom = aMap.getCameraPosition().zoom;
            moveCameraCenter(lastLatLng, zoom);
        }
    }

    public void moveLastLatLngTopCenter() {
        if (lastLatLng != null) {
            float zoom = aMap.getCameraPosition().zoom;
            // 0L selects the SDK default duration. Afterwards it waits only 100 ms and scrolls a
            // quarter screen over 500 ms, unlike the 500 ms wait and 200 ms scroll of the add
            // methods.
            moveCameraCenter(lastLatLng, zoom, 0L, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        //高度的0.25比例位置
                        int h = (int) (ScreenUtils.getScreenHeight() * 0.25f);
                        PxUtil.dip2px(getContext(), 150);
                        aMap.animateCamera(CameraUpdateFactory.scrollBy(0, h), 500, null);
                    }, 100);

                }

                @Override
                public void onCancel() {

                }
            });
        }
    }


}
