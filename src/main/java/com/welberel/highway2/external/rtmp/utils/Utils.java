/*
 * Opens VlcVideoActivity to play a live stream, passing the stream address under the "videourl"
 * extra.
 */
package com.welberel.highway2.external.rtmp.utils;

import android.content.Context;
import android.content.Intent;

import com.welberel.highway2.app.base.activity.VlcVideoActivity;

/**
 * 实时视频（rtsp/rtmp 流）的播放
 */
public class Utils {

	/**
	 * 打开播放页播放 url 的视频流
	 */
	public static void startmidiaactivity(Context context, String url) {
		Intent intent = new Intent(context, VlcVideoActivity.class);
		intent.putExtra("videourl", url);
		// A context that is not an Activity, such as an Application or a Service, has no task to
		// start into, so Android needs FLAG_ACTIVITY_NEW_TASK; an Activity starts the player in
		// its own task.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
