/*
 * Helpers that check whether an app package is installed and open external navigation apps through
 * deep links. Each navigation method builds a route URL with the given latitude and longitude as
 * the destination, wraps it in an ACTION_VIEW intent and starts it from the caller's context,
 * without checking first that any app can handle it.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.welberel.highway2.app.application.HighwayApplication;

public class MapUtil {
    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; it is
     * caught and logged, packageInfo stays null, and false is returned.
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
        String url = "baidumap://map/direction?origin=我的位置&" + "destination=name:病害点位|latlng:" + lat + "," + lon + "&coord_type=bd09ll&mode=driving&src=andr.companyName.appName";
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
        String url = "amapuri://route/plan/?dlat=" + lat + "&dlon=" + lon + "&sname=我的位置&dname=病害点位&dev=1&t=0";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Tying the intent to this package means the amapuri link opens only in that app; if it is
        // absent, startActivity throws ActivityNotFoundException.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }
}
