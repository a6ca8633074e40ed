/*
 * Rotates a map Marker to follow the device heading. The constructor looks up the orientation
 * sensor, and registerSensorListener and unRegisterSensorListener attach and detach this object;
 * both do nothing if the device has no such sensor. Each reading is throttled, corrected for
 * screen rotation and folded into (-180, 180]. It is then applied to whichever marker was set
 * last, if any.
 */
package com.welberel.highway2.app.util.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps.model.Marker;

/**
 * 根据手机方向传感器旋转地图上的定位图标
 */
public class SensorEventHelper implements SensorEventListener {

	/** 两次旋转的最小间隔(ms) */
	private static final int TIME_SENSOR = 100;

	private Context mContext;
	private SensorManager mSensorManager;
	private Sensor mSensor;
	private long lastTime = 0;
	/**
	 * Last applied heading in degrees, within [-180, 180]. It starts at 0, so readings within 3
	 * degrees of 0 are skipped until the first larger change.
	 */
	private float mAngle;
	private Marker mMarker;

	public SensorEventHelper(Context context) {
		mContext = context;
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (mSensorManager != null) {
			mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		}
	}

	public void registerSensorListener() {
		if (mSensorManager != null && mSensor != null) {
			mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	public void unRegisterSensorListener() {
		if (mSensorManager != null && mSensor != null) {
			mSensorManager.unregisterListener(this, mSensor);
		}
	}

	public void setCurrentMarker(Marker marker) {
		mMarker = marker;
	}

	/** 设置3D地图上的定位图标 */
	public void setmMarker3d(Marker marker) {
		// Writes the same field as setCurrentMarker, so whichever setter ran last decides which
		// marker turns.
		mMarker = marker;
	}

	public Marker getCurrentMarker() {
		return mMarker;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// lastTime is only updated after a rotation is applied, so skipped small changes do not
		// restart the 100 ms window.
		if (SystemClock.uptimeMillis() - lastTime < TIME_SENSOR) {
			return;
		}
		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
			float x = event.values[0];
			// Example: a reading of 300 with the screen at ROTATION_90 gives 390, which the modulo
			// turns into 30. A reading of 200 at ROTATION_0 is folded to -160.
			x += getScreenRotationOnPhone(mContext);
			x %= 360.0F;
			if (x > 180.0F) {
				x -= 360.0F;
			} else if (x < -180.0F) {
				x += 360.0F;
			}
			// 变化小于3度时不旋转
			if (Math.abs(mAngle - x) < 3.0f) {
				return;
			}
			// The difference is not wrapped, so going from 179 to -179 counts as a 358-degree
			// change. A NaN reading fails the 3-degree test, because comparisons with NaN are
			// false, and is then stored as 0.
			mAngle = Float.isNaN(x) ? 0 : x;
			if (mMarker != null) {
				// The marker gets 360 minus the heading, e.g. heading 30 becomes 330 and -160
				// becomes 520.
				mMarker.setRotateAngle(360 - mAngle);
			}
			lastTime = SystemClock.uptimeMillis();
		}
	}

	/** 屏幕旋转的角度 */
	private static int getScreenRotationOnPhone(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (wm == null) {
			return 0;
		}
		switch (wm.getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_90:
			return 90;
		case Surface.ROTATION_180:
			return 180;
		case Surface.ROTATION_270:
			// ROTATION_270 is returned as -90, which is the same direction as 270 after the modulo
			// and folding in onSensorChanged.
			return -90;
		default:
			return 0;
		}
	}
}
