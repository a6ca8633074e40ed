package com.welberel.highway2.app.customview.camera.CameraController;

/** This class abstracts out the getNumberOfCameras() and isFrontFacing() calls.
 */
public abstract class CameraControllerManager {
	public abstract int getNumberOfCameras();
	/**
	 * Implementations answer for one camera id at a time.
	 */
	public abstract boolean isFrontFacing(int cameraId);
}
