/*
 * Shows a live camera preview, takes a JPEG picture on a button or on the camera or search key,
 * and saves it as a numbered file on external storage in the background. The surface callbacks own
 * the camera: created opens it and attaches the preview, changed sets sizes and modes and starts
 * the preview, and destroyed stops and releases it. The picture callback keeps the latest bytes in
 * mPhotoData, which savePhoto passes to SavePictureTask. The three buttons are enabled in turn so
 * that taking a picture is followed by either save or reset, and each of those restarts the
 * preview.
 */
package com.welberel.highway2.app.base.activity;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;

import com.welberel.highway2.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@Deprecated
public class CameraActivity extends Activity {
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private Camera camera;
	private OrientationEventListener mOrientationEventListener = null;
	/**
	 * Latest JPEG from pictureCallback; it is replaced on each picture and not cleared after
	 * saving.
	 */
	private byte[] mPhotoData = null;
	/**
	 * Next number tried for a file name. It persists across saves, so the search for a free name
	 * resumes where the last one stopped.
	 */
	private int fileIndex = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.camera_activity);
		surfaceView = (SurfaceView) findViewById(R.id.camera_preview_view);
		surfaceHolder = surfaceView.getHolder();
		SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
			
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}
			
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				camera = Camera.open();
				try {
					camera.setPreviewDisplay(holder);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				// The picture size is the supported size closest to the surface size. Parameters take
				// effect only through setParameters, so preview is started after that call.
				Camera.Parameters parameter = camera.getParameters();
				Camera.Size previewSize = closestSize(parameter.getSupportedPreviewSizes(), width, height);
				parameter.setPreviewSize(previewSize.width, previewSize.height);
				Camera.Size pictureSize = closestSize(parameter.getSupportedPictureSizes(), width, height);
				parameter.setPictureSize(pictureSize.width, pictureSize.height);
				parameter.setSceneMode("auto"); // 场景模式
				parameter.setFocusMode("auto"); // 对焦模式
				parameter.setFlashMode("on"); // 设定闪光灯为开启
				parameter.setPictureFormat(ImageFormat.JPEG);
				camera.setParameters(parameter);
				camera.startPreview();
			}
		};
		
		surfaceHolder.addCallback(callback);
		// 设置Surface不维护自己的缓冲，由Camera提供缓冲数据
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		// Only the take button starts enabled; save and reset wait for a picture.
		findViewById(R.id.camera_reset_btn).setEnabled(false);
		findViewById(R.id.camera_save_photo_btn).setEnabled(false);
	}

	/**
	 * 处理拍照
	 */
	private void takePic() {
		// The third argument of takePicture is the JPEG callback; the shutter and raw callbacks
		// are not used. The preview stops after the picture, which is why reset and save call
		// startPreview.
		camera.takePicture(null, null, pictureCallback);
	}

	/**
	 * Returns the size with the smallest sum of width and height differences, and ties keep the
	 * earlier entry. For a 1280x720 surface, 1920x1080 scores 1000, 1280x768 scores 48 and 640x480
	 * scores 880, so 1280x768 wins. The list must not be empty, since get(0) is read first.
	 */
	private static Camera.Size closestSize(List<Camera.Size> sizes, int width, int height) {
		Camera.Size best = sizes.get(0);
		for (Camera.Size size : sizes) {
			if (Math.abs(size.width - width) + Math.abs(size.height - height)
					< Math.abs(best.width - width) + Math.abs(best.height - height)) {
				best = size;
			}
		}
		return best;
	}

	Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			mPhotoData = data;
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so it is not passed on.
		if (keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_SEARCH) {
			takePic();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 拍照后保存图片
	 */
	class SavePictureTask extends AsyncTask<byte[], String, String> {
		@Override
		protected String doInBackground(byte[]... params) {
			// Writes picture_1.jpg, picture_2.jpg and so on to the external storage root,
			// skipping names already taken. fileIndex advances only after a successful
			// write, so a failed write reuses the name.
			File file = new File(Environment.getExternalStorageDirectory(), "picture_" + fileIndex + ".jpg");
			while (file.exists()) {
				fileIndex++;
				file = new File(Environment.getExternalStorageDirectory(), "picture_" + fileIndex + ".jpg");
			}

			try {
				FileOutputStream fos = new FileOutputStream(file.getPath());
				fos.write(params[0]);
				fos.flush();
				fos.close();
				fileIndex++;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}
	}

	public void resetCamera(View v) {
		v.setEnabled(false);
		findViewById(R.id.camera_save_photo_btn).setEnabled(false);
		findViewById(R.id.camera_pick_photo_btn).setEnabled(true);
		camera.startPreview();
	}

	public void savePhoto(View v) {
		SavePictureTask task = new SavePictureTask();
		task.execute(mPhotoData);
		findViewById(R.id.camera_save_photo_btn).setEnabled(false);
		findViewById(R.id.camera_reset_btn).setEnabled(false);
		findViewById(R.id.camera_pick_photo_btn).setEnabled(true);
		camera.startPreview();
	}

	public void pickPhoto(View v) {
		takePic();
		v.setEnabled(false);
		findViewById(R.id.camera_reset_btn).setEnabled(true);
		findViewById(R.id.camera_save_photo_btn).setEnabled(true);
	}
 
}
