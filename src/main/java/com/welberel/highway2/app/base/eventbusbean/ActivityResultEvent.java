/*
 * An immutable carrier of one onActivityResult call. The three values are fixed by the constructor
 * and only read back. data is whatever Intent the activity got, which Android passes as null when
 * the result has none.
 */
package com.welberel.highway2.app.base.eventbusbean;

import android.content.Intent;

/**
 * Activity的onActivityResult结果,通过EventBus转给界面(Fragment)
 */
public class ActivityResultEvent {

	private int requestCode;
	private int resultCode;
	private Intent data;

	public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public int getResultCode() {
		return resultCode;
	}

	public Intent getData() {
		return data;
	}
}
