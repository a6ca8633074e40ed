/*
 * Static checks for connectivity and storage. Every network check reads the active network from
 * the system connectivity service, and a null context, a missing service or no active network all
 * give false.
 */
package com.welberel.highway2.app.base.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

/**
 * 网络与存储状态判断
 */
public class NetUtils {

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null service is treated the same as having no active network.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/**
	 * 是否有网络连接
	 */
	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isAvailable();
	}

	/**
	 * 是否已连接(同 isNetworkConnected)
	 */
	public static boolean isConnect(Context context) {
		return isNetworkConnected(context);
	}

	/**
	 * 当前连接是否是WIFI
	 */
	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// Only a connected active network of Wi-Fi type counts, so mobile data or a Wi-Fi link
		// that is still connecting gives false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * SD卡是否存在
	 */
	public static boolean isExitsSdcard() {
		// True only for a read-write mount, because a read-only mount reports a different state
		// string.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
