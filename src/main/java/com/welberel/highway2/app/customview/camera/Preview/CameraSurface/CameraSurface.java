/*
 * Contract for a camera preview surface: it exposes its view, takes a camera controller for the
 * preview, a video recorder and a transform matrix.
 */
package com.welberel.highway2.app.customview.camera.Preview.CameraSurface;

import android.graphics.Matrix;
import android.media.MediaRecorder;
import android.view.View;

import com.welberel.highway2.app.customview.camera.CameraController.CameraController;

public interface CameraSurface {

	View getView();
	void setPreviewDisplay(CameraController cameraController);
	void setVideoRecorder(MediaRecorder video_recorder);
	void setTransform(Matrix matrix);
}
