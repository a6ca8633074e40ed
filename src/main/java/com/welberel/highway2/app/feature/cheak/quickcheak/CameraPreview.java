/*
 * Shows a Camera's preview on this SurfaceView, which registers itself as its holder's callback in
 * the constructor. Preview starts when the surface is created, and is stopped and restarted when
 * the surface changes. The Camera is handed in and never opened or released here. With a null
 * camera every callback returns early.
 */
package com.welberel.highway2.app.feature.cheak.quickcheak;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 相机预览：把给定Camera的画面显示在这个SurfaceView上，Surface创建时开始预览，尺寸变化时重启预览。
 * Camera的打开和释放由调用方负责（见ToolsRealPhoto）。
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreview";
    private SurfaceHolder mHolder;
    private Camera mCamera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        mHolder = getHolder();
        mHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // 相机不可用时（getCameraInstance返回null）只显示空白
        if (mCamera == null) return;
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            Log.d(TAG, "Error setting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mHolder.getSurface() == null || mCamera == null) return;
        // 先停止预览，再用新的Surface重新开始
        try {
            mCamera.stopPreview();
        } catch (Exception e) {
            // 预览本来就没有开始
        }
        try {
            // Rebinding to mHolder, the same holder the callbacks receive, lets the preview follow
            // the new surface size.
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (Exception e) {
            Log.d(TAG, "Error starting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // 释放相机由ToolsRealPhoto负责
    }
}
