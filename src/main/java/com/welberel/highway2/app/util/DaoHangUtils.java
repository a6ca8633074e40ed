/*
 * Starts external map apps for driving directions from the current position to a given lat/lon and
 * name. Also checks through the application's PackageManager whether a package is installed.
 */
package com.welberel.highway2.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.welberel.highway2.app.application.HighwayApplication;

public class DaoHangUtils {

    /**
     * Builds a baidumap direction URI using bd09ll coordinates and driving mode. No package is
     * set, so any app that handles the scheme may open it, and startActivity throws
     * ActivityNotFoundException when none does.
     */
    public static void goToBMap(Context context, String lat, String lon, String name) {
        String url = "baidumap://map/direction?origin=我的位置&destination=name:"
                + name + "|latlng:" + lat + "," + lon
                + "&coord_type=bd09ll&mode=driving&src=andr.companyName.appName";
        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse(url));
        intent.addCategory("android.intent.category.DEFAULT");
        context.startActivity(intent);
    }

    public static void goToGaoDeMap(Context context, String lat, String lon, String name) {
        String url = "amapuri://route/plan/?dlat=" + lat
                + "&dlon=" + lon + "&sname=我的位置"
                + "&dname=" + name + "&dev=1&t=0";
        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse(url));
        intent.addCategory("android.intent.category.DEFAULT");
        // Restricts the amapuri intent to com.autonavi.minimap, so it cannot be resolved when that
        // package is absent.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    public static boolean isAppInstalled(String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = HighwayApplication.getInstance().getPackageManager()
                    .getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // getPackageInfo throws NameNotFoundException for an absent package, which leaves
        // packageInfo null and the result false.
        return packageInfo == null ? false : true;
    }
}
