/*
 * Asks the user, through a confirmation dialog, to install a speech component, and on confirm
 * opens an app-market search for it. It holds the Activity passed in and uses it both as the
 * dialog's context and to launch the search.
 */
package com.welberel.highway2.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 语音组件未安装(语音合成返回21001)或不能在线合成时,提示用户安装语音组件
 */
public class ApkInstaller {

	private Activity mActivity;

	public ApkInstaller(Activity activity) {
		mActivity = activity;
	}

	/**
	 * 显示安装提示框,确定后打开应用市场查找语音组件
	 */
	public void install() {
		// Showing a dialog on a finishing Activity would fail with a window token error, so the
		// call does nothing in that case.
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		new AlertDialog.Builder(mActivity).setTitle("系统提示")
				.setMessage("检测到您未安装语音组件，是否现在下载安装？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						try {
							// Uri.encode percent-encodes the Chinese search term so the market URI
							// stays valid.
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode("语音合成")));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mActivity.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).setNegativeButton("取消", null).create().show();
	}
}
