/*
 * Opens the system installer on a downloaded APK, sharing the file through the app's FileProvider
 * as a content URI.
 */
package com.welberel.highway2.app.util;

import android.content.Context;
import android.content.Intent;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 应用相关的工具
 */
public class AppUtil {

	/**
	 * 打开系统安装界面安装下载好的 apk
	 */
	public static void installApk(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Needed when the context is not an Activity, such as the application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Lets the installer read the content URI.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// The authority must match a declared provider; getUriForFile throws if the file is
		// outside the provider's configured paths.
		intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
