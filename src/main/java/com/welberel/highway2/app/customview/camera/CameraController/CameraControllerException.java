/*
 * Checked exception type for camera controller failures, adding no state beyond Exception itself.
 */
package com.welberel.highway2.app.customview.camera.CameraController;

/** 
 * CameraController exception class.
 */
public class CameraControllerException extends Exception {
	private static final long serialVersionUID = 7904697847749213106L;
}
