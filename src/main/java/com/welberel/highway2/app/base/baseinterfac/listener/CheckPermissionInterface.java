/*
 * Callback pair that reports whether a check passed or failed.
 */
package com.welberel.highway2.app.base.baseinterfac.listener;

public interface CheckPermissionInterface {
	void checkSuccesed();
	void checkFailed();
}
