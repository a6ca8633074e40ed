/*
 * Compound view that shows how far the current location is from a project point and offers
 * navigation to it. The current location comes from GlobalData as a "lat,lon" string. The project
 * point goes through PositionUtil.gps84_To_Gcj02, and AMapUtils measures the straight-line
 * distance, shown in metres under 1000 and in kilometres otherwise. Both setters then bind a click
 * listener on the distance row. That listener checks which navigation app packages are installed
 * and either shows a shared CommonOptionsDialog with one row per installed app or a toast when
 * none is found. Missing coordinates replace the text with a notice.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean.ProjectVo;
import com.welberel.highway2.app.util.MyToastUtil;
import com.welberel.highway2.app.util.gps.PositionUtil;

import java.util.List;

import org.kymjs.kjframe.utils.StringUtils;

public class DisDistanceView extends RelativeLayout {
    private TextView mTxtDes;
    private TextView mTxtDistance;
    private TextView mTxtUnit;
    private LinearLayout mLin;
    /**
     * Created on the first row click and reused by later clicks from either setter.
     */
    private CommonOptionsDialog mCommonOptDialog;

    public DisDistanceView(Context context) {
        super(context);
        initView(context);
    }

    public DisDistanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DisDistanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化子视图
     *
     * @param context
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_dis_distance_view, this, true);
        mTxtDes = (TextView) findViewById(R.id.dis_distance_des_txt);
        mTxtDistance = (TextView) findViewById(R.id.dis_distance_txt);
        mTxtUnit = (TextView) findViewById(R.id.dis_unit_txt);
        mLin = findViewById(R.id.dis_distance_lin);
    }


    public void setDiseaseInfoData(ProjectVo vo) {
        if (vo != null) {
            double mLat=vo.getNumLatitudeDouble();
            double mLng=vo.getNumLongitudeDouble();
            double[] cur = nowLatLon();
            double curLat = cur[0];
            double curLon = cur[1];
            // A zero in any coordinate counts as no position and sends control to the notice
            // branch. This includes the 0,0 that nowLatLon returns for a location string without a
            // comma.
            if (curLat != 0 && curLon != 0 && mLat!= 0 && mLng!= 0) {
                // The project's stored coordinates go through PositionUtil.gps84_To_Gcj02 before
                // measuring, while the current location is passed to the distance call
                // unconverted.
                Gps gcj02 = PositionUtil.gps84_To_Gcj02(StringUtils.toDouble(""+mLat), StringUtils.toDouble(""+mLng));
                LatLng latLng=new LatLng(gcj02.getWgLat(),gcj02.getWgLon());
                // calculateLineDistance returns metres as a float, and the cast truncates, e.g.
                // 856.9 becomes 856.
                int visitRadius = (int) AMapUtils.calculateLineDistance(new LatLng(curLat, curLon), latLng);

                // Examples: 856 shows 856 with unit m; 1234 gives 1234 / 1000 = 1.234, formatted
                // with one decimal as 1.2 with unit km.
                if (visitRadius < 1000) {
                    mTxtDistance.setText("" + visitRadius);
                    mTxtUnit.setText("m");
                } else {
                    mTxtDistance.setText("" + String.format("%.1f", visitRadius * 1.0f / 1000));
                    mTxtUnit.setText("km");
                }
                // Each call replaces the row's click listener. Navigation uses the project's raw
                // getNumLatitude and getNumLongitude values, not the converted point used for the
                // distance.
                mLin.setOnClickListener(v -> {
                    String mlng = vo.getNumLongitude() + "";
                    String mlat = vo.getNumLatitude() + "";
                    if (mCommonOptDialog == null) {
                        mCommonOptDialog = new CommonOptionsDialog(getContext(), R.style.Custom_share_Dialog);
                    }
                    // Installation is checked on every click, so apps installed or removed since
                    // an earlier click are taken into account.
                    boolean isBdMapInstalled = isAppInstalled("com.baidu.BaiduMap");
                    boolean isGdMapInstalled = isAppInstalled("com.autonavi.minimap");
                    if (isBdMapInstalled) {
                        mCommonOptDialog.setOption1("百度地图",v1->{
                            goToBMap(getContext(), mlat, mlng);
                            mCommonOptDialog.dismiss();
                        });
                    }
                    if (isGdMapInstalled) {
                        mCommonOptDialog.setOption2("高德地图",v1->{
                            goToGaoDeMap(getContext(), mlat, mlng);
                            mCommonOptDialog.dismiss();
                        });
                    }
                    // The dialog is shown only when at least one option row was set on this click;
                    // with neither package installed, a toast asks the user to install a
                    // navigation app.
                    if (!isBdMapInstalled && !isGdMapInstalled) {
                        MyToastUtil.showShort(getContext(), "未发现导航软件，请安装后重试！");
                    } else {
                        mCommonOptDialog.show();
                    }
                });


            }else{
                // Only the description text changes here; the distance and unit fields are
                // blanked.
                mTxtDes.setText("未获取到点位信息");
                mTxtDistance.setText("");
                mTxtUnit.setText("");
            }
        }
    }

    /**
     * The current location read from GlobalData as "lat,lon"; 0, 0 with fewer than two parts.
     */
    private double[] nowLatLon() {
        String[] curLatLongArr = GlobalData.getInstance().getNowLatLong().split(",");
        if (curLatLongArr.length > 1) {
            // A part that is not a number makes Double.parseDouble throw NumberFormatException.
            return new double[]{Double.parseDouble(curLatLongArr[0]), Double.parseDouble(curLatLongArr[1])};
        }
        return new double[]{0, 0};
    }

    /**
     * Picks the project whose converted point lies closest to the current location read from
     * GlobalData. Entries that are null, or have a zero latitude or longitude, are skipped. A null
     * list throws NullPointerException in the loop.
     */
    public void setDiseaseInfoDatas(List<ProjectVo> projectVoList) {
        // 0 means no project has been measured yet, so the first measured distance always becomes
        // the minimum.
        int visitRadiusMin=0;
        ProjectVo minProjectVo=null;
        double[] cur = nowLatLon();
        double curLat = cur[0];
        double curLon = cur[1];
        for (ProjectVo vo:projectVoList) {
            if (vo != null) {
                double mLat=vo.getNumLatitudeDouble();
                double mLng=vo.getNumLongitudeDouble();
                // The current-location check sits inside the loop, so with no current position
                // every project is skipped and the notice is shown.
                if (curLat != 0 && curLon != 0 && mLat!= 0 && mLng!= 0) {
                    Gps gcj02 = PositionUtil.gps84_To_Gcj02(StringUtils.toDouble(""+mLat), StringUtils.toDouble(""+mLng));
                    LatLng latLng=new LatLng(gcj02.getWgLat(),gcj02.getWgLon());
                    int visitRadius = (int) AMapUtils.calculateLineDistance(new LatLng(curLat, curLon), latLng);
                    if (visitRadiusMin==0){
                        visitRadiusMin=visitRadius;
                        minProjectVo=vo;
                    }else{
                        // Strict less-than keeps the earlier project when two are equally far;
                        // distances 500, 300, 300 select the second project.
                        if (visitRadius<visitRadiusMin){
                            visitRadiusMin=visitRadius;
                            minProjectVo=vo;
                        }
                    }
                }
            }
        }

        // A positive minimum means at least one project was measured; the display then follows the
        // same metre and kilometre rule as setDiseaseInfoData.
        if (visitRadiusMin >0){
            if (visitRadiusMin < 1000) {
                mTxtDistance.setText("" + visitRadiusMin);
                mTxtUnit.setText("m");
            } else {
                mTxtDistance.setText("" + String.format("%.1f", visitRadiusMin * 1.0f / 1000));
                mTxtUnit.setText("km");
            }
            // Copied into an effectively final local so the click lambda can capture it.
            ProjectVo finalMinProjectVo = minProjectVo;
            // Same dialog flow as in setDiseaseInfoData, but it navigates to the nearest project
            // found above.
            mLin.setOnClickListener(v -> {
                String mlng = finalMinProjectVo.getNumLongitude() + "";
                String mlat = finalMinProjectVo.getNumLatitude() + "";
                if (mCommonOptDialog == null) {
                    mCommonOptDialog = new CommonOptionsDialog(getContext(), R.style.Custom_share_Dialog);
                }
                boolean isBdMapInstalled = isAppInstalled("com.baidu.BaiduMap");
                boolean isGdMapInstalled = isAppInstalled("com.autonavi.minimap");
                if (isBdMapInstalled) {
                    mCommonOptDialog.setOption1("百度地图",v1->{
                        goToBMap(getContext(), mlat, mlng);
                        mCommonOptDialog.dismiss();
                    });
                }
                if (isGdMapInstalled) {
                    mCommonOptDialog.setOption2("高德地图",v1->{
                        goToGaoDeMap(getContext(), mlat, mlng);
                        mCommonOptDialog.dismiss();
                    });
                }
                if (!isBdMapInstalled && !isGdMapInstalled) {
                    MyToastUtil.showShort(getContext(), "未发现导航软件，请安装后重试！");
                } else {
                    mCommonOptDialog.show();
                }
            });


        }else{
            mTxtDes.setText("未获取到点位信息");
            mTxtDistance.setText("");
            mTxtUnit.setText("");
        }

    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 判断相应包名的应用是否存在
     *
     * @param packname
     * @return
     */
    public static boolean isAppInstalled(String packname) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = HighwayApplication.getInstance().getPackageManager().getPackageInfo(packname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 跳转到百度导航地图
     *
     * @param context
     * @param lat
     * @param lon
     */
    public static void goToBMap(Context context, String lat, String lon) {
        // The destination is labelled 施工地点 and given as latitude,longitude with coord_type bd09ll.
        // The intent is not tied to a package, so any app handling the baidumap scheme can open
        // it, and with none, startActivity throws ActivityNotFoundException.
        String url = "baidumap://map/direction?origin=我的位置&" + "destination=name:施工地点|latlng:" + lat + "," + lon + "&coord_type=bd09ll&mode=driving&src=andr.companyName.appName";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        context.startActivity(intent);
    }

    /**
     * 跳转到高德导航地图
     *
     * @param context
     * @param lat
     * @param lon
     */
    public static void goToGaoDeMap(Context context, String lat, String lon) {
        String url = "amapuri://route/plan/?dlat=" + lat + "&dlon=" + lon + "&sname=我的位置&dname=施工地点&dev=1&t=0";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Bound to com.autonavi.minimap, the same package name the click handlers check with
        // isAppInstalled before offering this option.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }
}
