/*
 * Surface that shows a camera preview: it exposes its View, binds a CameraController, applies a
 * transform Matrix and attaches a MediaRecorder.
 */
package com.welberel.highway2.view.camera.Preview.CameraSurface;

import android.graphics.Matrix;
import android.media.MediaRecorder;
import android.view.View;

import com.welberel.highway2.view.camera.CameraController.CameraController;

public interface CameraSurface
{
	public View getView();
	public void setPreviewDisplay(CameraController camera);
	public void setTransform(Matrix matrix);
	public void setVideoRecorder(MediaRecorder video_recorder);
}
