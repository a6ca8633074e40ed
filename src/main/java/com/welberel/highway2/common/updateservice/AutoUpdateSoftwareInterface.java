/*
 * Contract for the binder that clients use to add or drop packages whose updates are watched,
 * keyed by package name.
 */
package com.welberel.highway2.common.updateservice;

import android.os.IBinder;

public interface AutoUpdateSoftwareInterface extends IBinder {
	public final static int NOTIFY_DOWNLOAD_IS_OVER = 8979;
	
	public void register(SoftwareInfo softwareInfo);
	public void unregister(String packageName);

}
