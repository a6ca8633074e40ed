/*
 * Builds its only view in code, a full-screen VideoView inside a FrameLayout, then plays the
 * address passed as the "videourl" extra, with a MediaController for play, pause and seek. A
 * missing or blank address shows a toast and closes the screen before playback is set up.
 * onDestroy stops playback.
 */
package com.welberel.highway2.app.base.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

/**
 * 视频播放页：播放 Intent 中 "videourl" 给出的视频（本地文件、http 或 rtsp 流），控件在代码里创建
 */
public class VlcVideoActivity extends Activity {

	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout layout = new FrameLayout(this);
		videoView = new VideoView(this);
		layout.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(layout);
		String url = getIntent().getStringExtra("videourl");
		// trim makes an address of only spaces count as blank, the same as null.
		if (url == null || url.trim().length() == 0) {
			Toast.makeText(this, "视频地址为空", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		videoView.setMediaController(new MediaController(this));
		// The trimmed string is parsed, so leading or trailing spaces never enter the URI.
		videoView.setVideoURI(Uri.parse(url.trim()));
		videoView.start();
	}

	@Override
	protected void onDestroy() {
		if (videoView != null) {
			videoView.stopPlayback();
		}
		super.onDestroy();
	}
}
