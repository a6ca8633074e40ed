package com.welberel.highway2.app.customview.camera.CameraController;

/**
 * Camera controller a CameraSurface hands its preview display to (CameraSurface.setPreviewDisplay).
 * The app tree names the type only; the camera calls live in its implementations.
 */
public abstract class CameraController {
}
