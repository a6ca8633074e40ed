/*
 * Answers camera count and facing queries through the legacy android.hardware.Camera API.
 * isFrontFacing returns false when the info lookup throws a RuntimeException, so an invalid or
 * unavailable camera id reads as not front facing.
 */
package com.welberel.highway2.app.customview.camera.CameraController;

import android.hardware.Camera;

public class CameraControllerManager1 extends CameraControllerManager {
  private static final String TAG = "CameraControllerManager1";

  @SuppressWarnings("deprecation") @Override
  public int getNumberOfCameras() {
    return Camera.getNumberOfCameras();
  }

  @SuppressWarnings("deprecation") @Override
  public boolean isFrontFacing(int cameraId) {
    boolean front_facing = false;
    try {
      Camera.CameraInfo camera_info = new Camera.CameraInfo();
      Camera.getCameraInfo(cameraId, camera_info);
      front_facing = camera_info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }
    catch(RuntimeException e) {
      e.printStackTrace();
    }
    return front_facing;
  }
}
