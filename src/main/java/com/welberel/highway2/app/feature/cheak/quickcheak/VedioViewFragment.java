/*
 * Plays one video, from a URI or from a local file as chosen by recodetype, and lets the user save
 * the frame at the current playback position as a JPEG. The constructor stores its values in the
 * arguments and onCreate reads them back. initContent wires the views, loads frames saved earlier
 * for MsgId as thumbnails and starts playback. The capture button grabs a frame through getNowPic,
 * writes it under Constants.DOWNLOAD_PHOTO_DIR with a MsgId_ prefix, then messages handler, which
 * adds the new thumbnail. The title bar menu hands the video to an external player, and the pause
 * and resume handlers keep the playback position.
 */
package com.welberel.highway2.app.feature.cheak.quickcheak;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.Utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VedioViewFragment extends BaseFragment {
	private VideoView video1;
	private ImageView take_pic;
	private LinearLayout lvPhotoContainer;
	private int recodetype;
	private String path;
	private String MsgId;

	/**
	 * Set by the capture listener just before it messages handler, which reads it to show the new
	 * thumbnail. It holds the last file written.
	 */
	private String mCurrentPhotoFileName = null;

	/**
	 * Created in initContent and shown again in onResume, so onResume expects initContent to have
	 * run.
	 */
	MediaController mediaco;

	/**
	 * recodetype 1 treats path as a URI; any other value treats it as a local file. recodetype 0
	 * also hides the capture button and skips loading saved thumbnails. The three values are kept in
	 * the arguments, so the system can recreate the fragment with them.
	 */
	public VedioViewFragment(int recodetype, String path, String MsgId) {
		this();
		Bundle args = new Bundle();
		args.putInt("recodetype", recodetype);
		args.putString("path", path);
		args.putString("MsgId", MsgId);
		setArguments(args);
	}

	public VedioViewFragment() {
		super(R.layout.tl_vedioview_fragment);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads back the values stored by the three-argument constructor. If only the no-argument
		// constructor was used and no arguments were set, getArguments returns null and this line
		// throws.
		recodetype = getArguments().getInt("recodetype");
		path = getArguments().getString("path");
		MsgId = getArguments().getString("MsgId");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		setTitle("视频播放");
		setMenuVisibility(true);
		setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
			@Override
			public void onclick() {
				// The menu button passes the same video to an external player and declares it as
				// video/mp4: a URI as it is, a local file through the FileProvider with read
				// permission (a bare path has no scheme, and Android 7 on refuses file:// URIs).
				Uri uri = recodetype == 1 ? Uri.parse(path)
						: FileProvider.getUriForFile(basicActivity, basicActivity.getPackageName() + ".fileprovider", new File(path));
				// 调用系统自带的播放器
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setDataAndType(uri, "video/mp4");
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					showCommonToast("没有可以播放视频的应用");
				}
			}
		});
	}

	@Override
	protected void initContent() {
		video1 = (VideoView) findViewByID(R.id.video1);
		take_pic = (ImageView) findViewByID(R.id.take_pic);
		take_pic.setOnClickListener(clickListener);
		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
		if (recodetype == 0) {
			take_pic.setVisibility(View.GONE);
		} else {
			List<String> viewPhotoList = loadFile();
			for (String str : viewPhotoList) {
				ImageView imageViewCtr = Utility.getImageView(basicActivity,
						lvPhotoContainer, str, "VedioViewFragment", true, "");
				lvPhotoContainer.addView(imageViewCtr);
			}
		}

		mediaco = new MediaController(basicActivity);

		// For recodetype 1, playback starts at once from the parsed URI. Otherwise it starts only
		// if the file exists, and a missing file leaves the view idle.
		if (recodetype == 1) {
			Uri uri = Uri.parse(path);
			video1.setVideoURI(uri);
			video1.setMediaController(mediaco);
			mediaco.setMediaPlayer(video1);
			video1.requestFocus();
			video1.setDrawingCacheEnabled(true);// 设置是否生成缓存
			video1.start();
		} else {
			File f = new File(path);
			if (f.exists()) {
				video1.setVideoPath(f.getAbsolutePath());
				video1.setMediaController(mediaco);
				mediaco.setMediaPlayer(video1);
				video1.requestFocus();
				video1.setDrawingCacheEnabled(true);// 设置是否生成缓存
				video1.start();
			}

		}

	}

	// 拍照监听
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// With no frame, for example when the retriever fails, nothing is written and no
			// thumbnail is added.
			Bitmap defaultPic = getNowPic();
			if (defaultPic == null) {
				return;
			}
			try {
				// The name starts with DOWNLOAD_PHOTO_DIR/MsgId_ and ends with .jpg, which matches
				// what loadFile looks for. Saved frames therefore show up again the next time this
				// fragment opens with the same MsgId.
				mCurrentPhotoFileName = CommonMethod
						.getMinIndexFileName(
								Constants.DOWNLOAD_PHOTO_DIR.getAbsoluteFile()
										+ "/" + MsgId + "_", ".jpg");
				BufferedOutputStream outputStream = new BufferedOutputStream(
						new FileOutputStream(new File(mCurrentPhotoFileName)));

				// Writes a JPEG at Constants.PHOTO_COMPRESS_QULIATY into the buffered stream. The
				// flush and close must finish before the thumbnail reads the file.
				defaultPic.compress(Bitmap.CompressFormat.JPEG,
						Constants.PHOTO_COMPRESS_QULIATY, outputStream);

				outputStream.flush();
				outputStream.close();
				// The thumbnail is requested only after the stream is closed. On an I/O failure no
				// message is sent.
				handler.sendEmptyMessage(0);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Ignores msg.what: every message adds a thumbnail for whatever mCurrentPhotoFileName holds
	 * when it is handled.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			ImageView imageViewCtr = Utility.getImageView(basicActivity,
					lvPhotoContainer, mCurrentPhotoFileName,
					getClass().getSimpleName(), true, "");
			lvPhotoContainer.addView(imageViewCtr);
		}
	};

	@SuppressLint("NewApi")
	private Bitmap getNowPic() {

		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {

			// From Ice Cream Sandwich on, a URI path goes through the overload that takes a
			// headers map (empty here), and a file path is set directly. Older versions open the
			// path as a Uri through the activity context.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				if (recodetype == 1) {
					Uri uri = Uri.parse(path);
					retriever.setDataSource(path, new HashMap<String, String>());
				} else {

					retriever.setDataSource(path);
				}
			} else {
				Uri uri = Uri.parse(path);
				retriever.setDataSource(basicActivity, uri);
			}
			// 截取当前播放位置的帧，时间单位为微秒
			return retriever
					.getFrameAtTime(video1.getCurrentPosition() * 1000L,
							MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
		} catch (RuntimeException ex) {
		} finally {
			try {
				// release runs on every path, including after a failure, and its own exceptions
				// are ignored.
				retriever.release();
			} catch (Exception ex) {

			}
		}
		// Reached only when setDataSource or getFrameAtTime threw a RuntimeException.
		return null;
	}

	private List<String> loadFile() {
		List<String> result = new ArrayList<String>();
		File path = Constants.DOWNLOAD_PHOTO_DIR;
		// A missing folder, or a path that is not a directory, gives an empty list, so no
		// thumbnails are added.
		if (path.exists() && path.isDirectory()) {
			for (File f : path.listFiles()) {
				// The test is a name prefix of MsgId plus a .jpg suffix checked in lower case, so
				// both MsgId_0.jpg and MsgId_0.JPG match.
				if (f.isFile() && f.getName().startsWith(MsgId)
						&& f.getName().toLowerCase().endsWith(".jpg")) {
					result.add(f.getAbsolutePath());
				}
			}
		}
		return result;
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

	@Override
	public void onResume() {
		// A value of -1 means there is nothing to restore. A position is stored only when onPause
		// found the video playing, and it is cleared after one seek.
		if (mPositionWhenPaused >= 0) {
			video1.resume();
			video1.seekTo(mPositionWhenPaused);
			mPositionWhenPaused = -1;
		}
		mediaco.show();
		super.onResume();
	}

	private int mPositionWhenPaused = -1;

	@Override
	public void onPause() {
		if (video1.isPlaying()) {
			// Stores milliseconds from the start, so onResume can seek back to that point.
			mPositionWhenPaused = video1.getCurrentPosition();
			video1.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Playback is stopped only if the video is still playing when the fragment is destroyed.
		if (video1.isPlaying()) {
			video1.stopPlayback();
		}
		super.onDestroy();
	}
}
