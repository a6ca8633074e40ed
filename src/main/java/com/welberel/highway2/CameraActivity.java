/*
 * Runs a full-screen camera preview and lets the user take one JPEG at a time, then either save it
 * to external storage or discard it. The SurfaceHolder callback owns the camera: it opens the
 * camera when the surface appears, configures it and starts the preview once the size is known,
 * and releases it when the surface goes away. A capture lands in mPhotoData through
 * pictureCallback, and SavePictureTask writes that buffer off the UI thread. The three buttons are
 * toggled so that only the valid next step is enabled.
 */
package com.welberel.highway2;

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

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class CameraActivity extends Activity {
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private Camera camera;
	private OrientationEventListener mOrientationEventListener = null;
	/**
	 * Holds the bytes of the latest capture. Each new picture replaces it, and only savePhoto
	 * reads it.
	 */
	private byte[] mPhotoData = null;
	/**
	 * Next file number to try. SavePictureTask moves it past existing files and again after each
	 * successful write, so it carries over between saves.
	 */
	private int fileIndex = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.camera_activity);

		surfaceView = (SurfaceView) findViewById(R.id.camera_preview_view);
		surfaceHolder = surfaceView.getHolder();
		SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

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
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
				// Both the preview size and the picture size are chosen by the area closest to the
				// surface, so the saved photo roughly matches the on-screen size.
				Camera.Parameters params = camera.getParameters();
				
				Camera.Size previewSize = getClosestSize(params.getSupportedPreviewSizes(), width, height);
				params.setPreviewSize(previewSize.width, previewSize.height);
				Camera.Size pictureSize = getClosestSize(params.getSupportedPictureSizes(), width, height);
				params.setPictureSize(pictureSize.width, pictureSize.height);
				params.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				params.setFlashMode("on");
				params.setPictureFormat(ImageFormat.JPEG);
				
				camera.setParameters(params);
				camera.startPreview();
			}
		};
		surfaceHolder.addCallback(surfaceCallback);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		View toolbar = findViewById(R.id.camera_reset_btn);
		// Reset and save start disabled because no photo exists until the pick button takes one.
		toolbar.setEnabled(false);
		toolbar = findViewById(R.id.camera_save_photo_btn);
		toolbar.setEnabled(false);
	}

	/**
	 * Picks the size whose pixel area is nearest to width*height. For an 800x480 surface (384000),
	 * 640x480 (diff 76800) beats 1024x768 (diff 402432). The strict less-than keeps the first of
	 * equal candidates, and an empty list returns null.
	 */
	private static Camera.Size getClosestSize(List<Camera.Size> sizes, int width, int height) {
		Camera.Size best = null;
		for (Camera.Size s : sizes) {
			if (best == null || Math.abs(s.width * s.height - width * height)
					< Math.abs(best.width * best.height - width * height)) {
				best = s;
			}
		}
		return best;
	}

	private void takePic() {
		// takePicture stops the preview itself
		camera.takePicture(null, null, pictureCallback);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_CAMERA:
		case KeyEvent.KEYCODE_SEARCH:
			takePic();
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}

		// Returning true consumes the camera and search keys, so the system does not also act on
		// them.
		return true;
	}

	Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// keep the JPEG data until the user chooses to save it
			mPhotoData = data;
		}

	};

	public void resetCamera(View v) {
		v.setEnabled(false);
		View toolbar = findViewById(R.id.camera_save_photo_btn);
		toolbar.setEnabled(false);
			
		toolbar = findViewById(R.id.camera_pick_photo_btn);
		toolbar.setEnabled(true);
			
		// The capture stopped the preview, so it must be restarted for the next shot; the
		// discarded bytes stay in mPhotoData until they are overwritten.
		camera.startPreview();
		
	}

	public void savePhoto(View v) {
		new SavePictureTask().execute(mPhotoData);
		
		View toolbar = findViewById(R.id.camera_save_photo_btn);
		toolbar.setEnabled(false);
			
		toolbar = findViewById(R.id.camera_reset_btn);
		toolbar.setEnabled(false);
			
		toolbar = findViewById(R.id.camera_pick_photo_btn);
		toolbar.setEnabled(true);
			
		// Restarting the preview here is needed for the same reason as in resetCamera, because the
		// capture halted it.
		camera.startPreview();
		
	}

	public void pickPhoto(View v) {
		takePic();
		
		v.setEnabled(false);
		View toolbar = findViewById(R.id.camera_reset_btn);
		toolbar.setEnabled(true);
			
		toolbar = findViewById(R.id.camera_save_photo_btn);
		toolbar.setEnabled(true);
			
	}

	class SavePictureTask extends AsyncTask<byte[], String, String> {

		@Override
		protected String doInBackground(byte[]... params) {
			File picture = new File(Environment.getExternalStorageDirectory(),
					"picture_" + fileIndex + ".jpg");
			// Example: with picture_1.jpg and picture_2.jpg present and fileIndex at 1, the loop
			// stops at 3, writes picture_3.jpg and leaves fileIndex at 4. A failed write prints
			// the trace and does not advance the index.
			while (picture.exists()) {
				fileIndex ++;
				picture = new File(Environment.getExternalStorageDirectory(),
						"picture_" + fileIndex + ".jpg");
			}

			try {
				FileOutputStream fos = new FileOutputStream(picture.getPath());
				fos.write(params[0]);
				fos.flush();
				fos.close();
				
				fileIndex ++;
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return null;
		}
		
	}
}
