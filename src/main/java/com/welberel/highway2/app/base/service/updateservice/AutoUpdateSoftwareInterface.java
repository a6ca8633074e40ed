/*
 * Binder contract for registering software info for updates and unregistering it by package name.
 */
package com.welberel.highway2.app.base.service.updateservice;

import android.os.IBinder;

//服务接口
public interface AutoUpdateSoftwareInterface extends IBinder{
    public static int NOTIFY_DOWNLOAD_IS_OVER = 8979;

    void register(SoftwareInfo info);
    void unregister(String packageName);
}
