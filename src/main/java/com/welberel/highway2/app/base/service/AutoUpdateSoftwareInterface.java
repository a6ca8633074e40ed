/*
 * Extends IBinder so a service's binder can expose register, which takes a SoftwareInfo, and
 * unregister, which takes a version string.
 */
package com.welberel.highway2.app.base.service;

import android.os.IBinder;

import com.welberel.highway2.app.util.SoftwareInfo;

public interface AutoUpdateSoftwareInterface extends IBinder {

    static final int NOTIFY_DOWNLOAD_IS_OVER = 8979;

    void register(SoftwareInfo softwareInfo);

    void unregister(String version);

}
