/*
 * Handles notification actions. A "notification_clicked" broadcast installs the downloaded APK,
 * found in the new-version directory under the stored download version plus ".apk". A
 * "notification_cancelled" broadcast does nothing.
 */
package com.welberel.highway2.app.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.AppUtil;

import java.io.File;

/**
 * 说明： 通知的广播接收者
 *
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

	public static final String TYPE = "type";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		int notificationId = intent.getIntExtra(TYPE, -1);
		if (action.equals("notification_clicked")) {
			// 处理点击通知逻辑：安装已下载的新版本
			String name = GlobalData.getInstance().getDownloadapkversion() + ".apk";
			AppUtil.installApk(context,new File(Constants.NEW_VERSION_SOFTWARE_DIR.getAbsolutePath(),
                    name));
		}
		if (action.equals("notification_cancelled")) {
		}
	}
}
