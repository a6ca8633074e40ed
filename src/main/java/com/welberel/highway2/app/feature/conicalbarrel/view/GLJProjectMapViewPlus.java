/*
 * Hosts an AMap map inside a layout and places cone-barrel and construction-work-point markers on
 * it, with a floating button that recentres the map on the device position. The host must call
 * setBaseQMUIFragmentPlusWeakReference and onCreate first, then forward onResume, onPause,
 * onSaveInstanceState and onDestroy, because the map, the marker list and the bounds builder only
 * exist after onCreate. loadCBList and loadMaintainList convert WGS84 coordinates to GCJ-02, add
 * markers to the shared cbMarks list and widen the shared bounds builder. Tapping a barrel marker
 * runs showInfoDialog, which resets every barrel's selected icon and then enlarges and centres the
 * tapped one; dismissing the dialog resets the icons again.
 */
package com.welberel.highway2.app.feature.conicalbarrel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseQMUIFragmentPlus;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.conicalbarrel.entity.ConicalBarrel;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view.CommonOptionsDialog;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view.PxUtil;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.MaintainDetailFragment;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.MyToastUtil;
import com.welberel.highway2.app.util.gps.PositionUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.display.ScreenUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GLJProjectMapViewPlus extends RelativeLayout
{
    private TextureMapView mMapView = null;
    private AMap aMap;
    private FloatingActionButton mLocationBtn;//当前位置按钮
    private View mLocationBottomView;//用于瀑布流多往下滑动时，按钮可以上移一下

    /**
     * Held weakly so this view does not keep the host fragment alive; get() can return null, so
     * each use checks it first.
     */
    private WeakReference<BaseQMUIFragmentPlus> baseQMUIFragmentPlusWeakReference;
    private GljProjectInfoDialogPlus infoDialog;
    /**
     * Updated only when a camera move finishes, so it holds the zoom the user or an animation last
     * settled on.
     */
    private float lastZoom = 0;
    /**
     * Holds barrel markers and work-point markers together; it is never cleared here, so repeated
     * loads keep adding to it, and the selection methods skip any entry whose object is not a
     * ConicalBarrel.
     */
    private List<Marker> cbMarks = new ArrayList<>();
    private ConicalBarrel currentSelectMark;
    private Context context;
    /**
     * Created once in onCreate and never reset, so each load extends the bounds of every point
     * included before it.
     */
    private LatLngBounds.Builder builder;
    private LatLngBounds bounds;
    private CommonOptionsDialog mCommonOptDialog;//功能选择对话框

    private static final float ZoomShowTitle = 10.0f;
    private static final float PolylineSelect = 40;
    private static final float PolylineNormal = 28;

    public GLJProjectMapViewPlus(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public GLJProjectMapViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public GLJProjectMapViewPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    /**
     * 初始化View布局
     */
    private void initView(Context context) {
        // Attaching to this layout with attachToRoot true means the child views can be found with
        // findViewById in onCreate.
        LayoutInflater.from(context).inflate(R.layout.layout_glj_project_map_view, this, true);
    }

    public void setBaseQMUIFragmentPlusWeakReference(BaseQMUIFragmentPlus baseQMUIFragmentPlus) {
        this.baseQMUIFragmentPlusWeakReference = new WeakReference<>(baseQMUIFragmentPlus);
    }

    /**
     * 初始化地图
     */
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        // The views are looked up here rather than in the constructor, so every method that
        // touches them needs onCreate to have run.
        mMapView = (TextureMapView) this.findViewById(R.id.project_map_view_TextureMapView);
        mLocationBtn = findViewById(R.id.project_map_view_location_btn);
        mLocationBottomView = findViewById(R.id.project_map_view_location_bottom_view);
        // The map view must receive the saved state before getMap is used, as AMap requires its
        // lifecycle calls to be forwarded.
        mMapView.onCreate(savedInstanceState);//此方法必须重写
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        builder = new LatLngBounds.Builder();//地图显示工具类,屏幕显示所有点
        // 蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(2000);//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(5);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_now_location1)));

        // 设置小蓝点的图标
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);//true，显示默认的定位按钮；false，不显示默认定位按钮
        uiSettings.setRotateGesturesEnabled(false);//true，手势可旋转地图；false，手势不可旋转地图

        // Returning true marks the click as handled, so AMap's default marker behaviour does not
        // run after this handler.
        aMap.setOnMarkerClickListener(marker -> {
            Object o = marker.getObject();
            Log.e("tjl", "mark点击事件" + o);
            if (o instanceof ConicalBarrel) {
                // Posting defers the selection and dialog work until the click callback has
                // returned, running it on the view's UI thread.
                mMapView.post(() -> {
                    ConicalBarrel mark = (ConicalBarrel) o;
                    // Setting the flag here is overridden inside showInfoDialog, which clears all
                    // selections and then selects this barrel again by IMEI.
                    mark.setSelect(true);
                    currentSelectMark = mark;
                    showInfoDialog(mark);
                });
            } else if (o instanceof MaintainDynamicInfo) {//施工作业点
                MyToastUtil.showShort(getContext(), "跳转施工作业点详情界面");
                MaintainDynamicInfo maintainDynamicInfo = (MaintainDynamicInfo) o;
                // The weak reference is checked both for being set and for still holding the
                // fragment before navigating.
                if (baseQMUIFragmentPlusWeakReference != null && baseQMUIFragmentPlusWeakReference.get() != null) {
                    baseQMUIFragmentPlusWeakReference.get().startFragment(new MaintainDetailFragment(maintainDynamicInfo, null));
                }
            }
            return true;
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(com.amap.api.maps.model.CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(com.amap.api.maps.model.CameraPosition cameraPosition) {
                float zoom = cameraPosition.zoom;
                Log.d("tjl", "当前地图缩放级别: " + zoom);
                lastZoom = zoom;
            }
        });
        aMap.setOnPolylineClickListener(polyline -> {
        });

        //点击把地图移动到当前位置
        mLocationBtn.setOnClickListener(view -> {
            //跳转去定位到你当前的位置进行查看
            String nowLatLong = GlobalData.getInstance().getNowLatLong();
            // Defaults of zero keep the camera still when the stored value has fewer than two
            // comma-separated parts, as with an empty string.
            double nowLat = 0;
            double nowLng = 0;
            String[] latss = nowLatLong.split(",");
            if (latss != null && latss.length > 1) {
                nowLat = Double.parseDouble(latss[0]); //纬度
                nowLng = Double.parseDouble(latss[1]);
            }
            // Only strictly positive latitude and longitude move the camera; for example
            // "43.8,125.3" moves to zoom 12, while "0,0" or a negative value does nothing.
            if (nowLat > 0 && nowLng > 0) {
                moveCameraCenter(new LatLng(nowLat, nowLng), 12f);
            }
        });
    }

    /**
     * 地图可用性获取
     *
     * @return AMap 地图对象
     */
    public AMap getMap() {
        return aMap;
    }

    /**
     * 弹出锥形桶信息弹窗
     */
    public void showInfoDialog(ConicalBarrel mark) {
        // The dialog is built once and reused for every later tap.
        if (infoDialog == null) {
            infoDialog = new GljProjectInfoDialogPlus(getContext(), R.style.Custom_share_Dialog_bg_transparent);
        }
        if (baseQMUIFragmentPlusWeakReference != null && mark != null) {
            infoDialog.setGljProjectVo(mark, baseQMUIFragmentPlusWeakReference.get());
        }
        infoDialog.show();
        // The listener is set again on every show and replaces the previous one, so dismissing
        // always clears the selected icons.
        infoDialog.setOnDismissListener(dialog -> {
            infoDialogDismiss();
        });
        // Clearing before selecting means at most the barrels sharing the tapped barrel's IMEI
        // keep the selected icon afterwards.
        clearAllMarkSelect();
        setSelect(mark, true);
    }

    /**
     * 设置自定义样式
     */
    public void setCustomMapStyle() {
        try {
            // Each style file is deleted and recreated before the asset is copied, so the map
            // always reads a fresh copy of the bundled style.
            String lev_1_dirPath = Constants.APP_DATA_BACK_UP_DIR.getAbsolutePath();
            File lev_1_file = new File(lev_1_dirPath + File.separator + "style_1.data");
            if (lev_1_file.exists()) {
                lev_1_file.delete();
            }
            lev_1_file.createNewFile();
            //data
            Util.CopyAssets(getContext(), "style_1.data", lev_1_file.getAbsolutePath());//把assets中style_1拷贝到sd卡中
            //extra
            String lev_2_dirPath = Constants.APP_DATA_BACK_UP_DIR.getAbsolutePath();
            File lev_2_file = new File(lev_2_dirPath + File.separator + "style_extra_1.data");
            if (lev_2_file.exists()) {
                lev_2_file.delete();
            }
            lev_2_file.createNewFile();
            //extra
            Util.CopyAssets(getContext(), "style_extra_1.data", lev_2_file.getAbsolutePath());//把assets中style_extra_1拷贝到sd卡中
            // Both paths must match the files written above; if any step throws, the catch block
            // only prints the error and the default map style stays.
            aMap.setCustomMapStyle(new CustomMapStyleOptions()
                    .setEnable(true)
                    .setStyleDataPath(lev_1_dirPath + File.separator + "style_1.data")
                    .setStyleExtraPath(lev_2_dirPath + File.separator + "style_extra_1.data"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据透明度显示或隐藏定位按钮
     */
    public void setLocationBtnAlpha(int alpha) {
        try {
            // The two thresholds form a band: alpha 200 or more shows the button, 50 or less hides
            // it, and a value such as 120 leaves its state unchanged, so small changes near one
            // threshold do not make it flicker.
            if (mLocationBtn != null && alpha >= 200 && !mLocationBtn.isShown()) {
                mLocationBtn.show();
            }
            if (mLocationBtn != null && alpha <= 50 && mLocationBtn.isShown()) {
                mLocationBtn.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置 mLocationBottomView 高度
     */
    public void setLocationBtnBottomHeight(int height) {
        // The spacer view below the button pushes it up as its height grows; this needs onCreate
        // to have found the view.
        ViewGroup.LayoutParams params = mLocationBottomView.getLayoutParams();
        params.height = height;
        mLocationBottomView.setLayoutParams(params);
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
        // Blocking the parent from intercepting from finger-down until finger-up lets drags pan
        // the map instead of scrolling an enclosing container.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);//按下时禁止父控件拦截事件
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        // Every camera change made through this view animates over 500 ms; the callback, which may
        // be null, fires on finish or cancel.
        aMap.animateCamera(update, 500, callback);
    }

    public void moveCameraCenter(LatLng latLng, float zoom, AMap.CancelableCallback callback) {
        changeCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng, zoom)), callback);
    }

    public void moveCameraCenter(LatLng latLng, float zoom) {
        changeCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng, zoom)), null);
    }

    /**
     * 移动镜头到成都市
     */
    private void moveToCD() {
        // The current zoom is kept, so only the centre changes.
        float zoom = aMap.getCameraPosition().zoom;
        moveCameraCenter(new LatLng(30.6798, 104.0648), zoom, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                // After the move finishes, a 500 ms delay then scrolls the camera by a quarter of
                // the screen height in pixels, for example 500 px on a 2000 px tall screen.
                new Handler().postDelayed(() -> {
                    final int scrollY = (int) (ScreenUtils.getScreenHeight() * 0.25f);//向上滑25%屏幕高度
                    int bottomHeight = PxUtil.dip2px(getContext(), 150);//下面状态栏150dp
                    aMap.animateCamera(CameraUpdateFactory.scrollBy(0, scrollY), 200, null);
                }, 500);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void loadCBList(List<ConicalBarrel> markList) {
        // Each item is converted from WGS84 to GCJ-02 before being placed, since AMap positions
        // markers in GCJ-02; lat and lng go through strings so unparsable values become 0.
        markList.forEach(mark -> {
            Gps gps = PositionUtil.gps84_To_Gcj02(StringUtils.toDouble(mark.getLat() + "", 0),
                    StringUtils.toDouble(mark.getLng() + "", 0));//wgs84转国测局坐标（高精度）
            LatLng newLatLng = new LatLng(gps.getWgLat(), gps.getWgLon());
            // The zero test is on the converted values; points that fail it get no marker and do
            // not widen the bounds.
            if (gps.getWgLat() != 0 && gps.getWgLon() != 0) {
                //2.点
                MarkerOptions markerOptions = getMarkOptions(mark, newLatLng);
                Marker marker = aMap.addMarker(markerOptions);
                marker.setPosition(newLatLng);
                marker.setObject(mark);
                cbMarks.add(marker);
                builder.include(newLatLng);//让所有的点都显示在界面中
            }
            // Bounds are rebuilt and the camera animated once per item, so the last animation
            // frames every point included so far with a 9 px padding; an empty list leaves the
            // camera untouched.
            bounds = builder.build();
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 9));//让所有点显示在屏幕内，边距9
        });
    }

    /**
     * 构建点Marker的Options
     */
    private MarkerOptions getMarkOptions(ConicalBarrel mark, LatLng latLng) {
        MarkerOptions option = new MarkerOptions();
        option.position(latLng);
        // This offline icon pair is kept for an online barrel when none of its three power flags
        // is set.
        int markResId = mark.isSelect() ? R.drawable.icon_map_cb_offline_select : R.drawable.icon_map_cb_offline;
        // An online barrel gets the online icon pair whether its power is normal, low or empty,
        // picking the select variant by isSelect; an offline barrel gets the offline pair.
        if (mark.isStatusOnLine()) {
            boolean powerNormal = mark.isGs_powerlevelNormal();//正常
            boolean powerLow = mark.isGs_powerlevelLow();//低电量
            boolean powerEmpty = mark.isGs_powerlevelEmpty();//电量已耗尽
            if (powerNormal) {
                if (!mark.isSelect()) {
                    markResId = R.drawable.icon_zxt_online;
                } else {
                    markResId = R.drawable.icon_zxt_online_select;
                }
            } else if (powerLow) {
                if (!mark.isSelect()) {
                    markResId = R.drawable.icon_zxt_online;
                } else {
                    markResId = R.drawable.icon_zxt_online_select;
                }
            } else if (powerEmpty) {
                if (!mark.isSelect()) {
                    markResId = R.drawable.icon_zxt_online;
                } else {
                    markResId = R.drawable.icon_zxt_online_select;
                }
            }
        } else {
            markResId = mark.isSelect() ? R.drawable.icon_zxt_offline_select : R.drawable.icon_zxt_offline;
        }
        option.icon(BitmapDescriptorFactory.fromResource(markResId));
        return option;
    }

    /**
     * 构建点Marker的Options_施工作业点
     */
    private MarkerOptions getMarkOptions(MaintainDynamicInfo mark, LatLng latLng, String status) {
        MarkerOptions option = new MarkerOptions();
        option.position(latLng);
        int markResId = R.drawable.icon_sgzyd_no_zxt;
        // TextUtils.equals tolerates a null status, which falls through to the icon without a
        // linked barrel; only the exact string "1" picks the icon with one.
        if (TextUtils.equals(status, "1")) {//施工作业关联锥形桶
            markResId = R.drawable.icon_sgzyd_has_zxt;
        }
        option.icon(BitmapDescriptorFactory.fromResource(markResId));
        return option;
    }

    /**
     * 信息弹窗被隐藏
     */
    private void infoDialogDismiss() {
        clearAllMarkSelect();
    }

    /**
     * 清除所有选中效果
     */
    public void clearAllMarkSelect() {
        // Only barrels whose flag is set are rebuilt, so this costs nothing for markers already
        // showing the normal icon.
        float zoom = aMap.getCameraPosition().zoom;

        for (Marker mark : cbMarks) {
            Object o = mark.getObject();
            if (o instanceof ConicalBarrel) {
                ConicalBarrel cbInfo = (ConicalBarrel) o;
                if (cbInfo.isSelect()) {
                    cbInfo.setSelect(false);
                    Gps gps = PositionUtil.gps84_To_Gcj02(StringUtils.toDouble(cbInfo.getLat() + "", 0),
                            StringUtils.toDouble(cbInfo.getLng() + "", 0));//wgs84转国测局坐标（高精度）
                    LatLng newLatLng = new LatLng(gps.getWgLat(), gps.getWgLon());
                    // Replacing the options rebuilds the icon from the now-cleared flag; the
                    // position is converted again from the barrel's own coordinates, and the
                    // object is set again so later taps still find the barrel.
                    mark.setMarkerOptions(getMarkOptions(cbInfo, newLatLng));
                    mark.setObject(cbInfo);
                }
            }

        }
    }

    /**
     * 设置选中状态
     *
     * @param cbInfo   选中的锥形桶
     * @param isZoomIn 是否放大并居中显示
     */
    public void setSelect(ConicalBarrel cbInfo, boolean isZoomIn) {
        //居中显示
        Gps gps = PositionUtil.gps84_To_Gcj02(StringUtils.toDouble(cbInfo.getLat() + "", 0),
                StringUtils.toDouble(cbInfo.getLng() + "", 0));//wgs84转国测局坐标（高精度）
        // The camera target sits 0.001 degrees south of the barrel, so the marker shows a little
        // above the screen centre; a barrel at converted latitude 30.0000 gives a target of
        // 29.9990.
        LatLng newLatLng = new LatLng(gps.getWgLat() - 0.001, gps.getWgLon());
        // showInfoDialog always passes true, moving the camera to zoom level 18.
        if (isZoomIn) {//放大到18级
            changeCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(newLatLng,
                    18)), null);
        }

        for (Marker mark : cbMarks) {
            Object o = mark.getObject();
            if (o instanceof ConicalBarrel) {
                ConicalBarrel cbInfo2 = (ConicalBarrel) o;
                // Matching is by IMEI rather than by object identity, so every marker whose barrel
                // has the same IMEI as the passed barrel is marked selected and redrawn.
                if (cbInfo2.getGps_imei().equals(cbInfo.getGps_imei())) {
                    cbInfo2.setSelect(true);


                    Gps gps2 = PositionUtil.gps84_To_Gcj02(StringUtils.toDouble(cbInfo2.getLat() + "", 0),
                            StringUtils.toDouble(cbInfo2.getLng() + "", 0));//wgs84转国测局坐标（高精度）

                    LatLng newLatLng2 = new LatLng(gps2.getWgLat(), gps2.getWgLon());

                    // The marker's icon is rebuilt from its own barrel's converted position and
                    // the now-set flag, giving the select variant.
                    mark.setMarkerOptions(getMarkOptions(cbInfo2, newLatLng2));
                    mark.setObject(cbInfo2);
                }
            }

        }
    }

    /**
     * 加载施工作业动态信息
     */
    public void loadMaintainList(List<MaintainDynamicInfo> markList, String status) {
        // Work points share cbMarks and the bounds builder with the barrels, so the final camera
        // frames both kinds of marker together.
        markList.forEach(cbMaintainInfo -> {
            Gps gps = PositionUtil.gps84_To_Gcj02(StringUtils.toDouble(cbMaintainInfo.getNumLatitude() + "", 0),
                    StringUtils.toDouble(cbMaintainInfo.getNumLongitude() + "", 0));//wgs84转国测局坐标（高精度）
            LatLng newLatLng = new LatLng(gps.getWgLat(), gps.getWgLon());
            // As with barrels, a point whose converted latitude or longitude is zero is skipped
            // and does not widen the bounds.
            if (gps.getWgLat() != 0 && gps.getWgLon() != 0) {
                //2.点
                MarkerOptions markerOptions = getMarkOptions(cbMaintainInfo, newLatLng, status);
                Marker marker = aMap.addMarker(markerOptions);
                marker.setPosition(newLatLng);
                marker.setObject(cbMaintainInfo);
                cbMarks.add(marker);
                builder.include(newLatLng);//让所有的点都显示在界面中
            }
            bounds = builder.build();
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 9));//让所有点显示在屏幕内，边距9
        });
    }
}
