package com.welberel.highway2.app.customview.camera.Preview;

import android.widget.Toast;

/** Holds a reference to a Toast.
 */
public class ToastBoxer {
	/**
	 * Public and mutable, so everyone sharing this box sees the current toast.
	 */
	public Toast toast = null;

	public ToastBoxer() {
	}
}
