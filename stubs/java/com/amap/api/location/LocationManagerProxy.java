// Stand-in for AMap location 1.x's LocationManagerProxy (absent from the served com.amap.api:location:6.5.1): hands on to the served AMapLocationClient.
package com.amap.api.location;

import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 旧接口的定位管理：每个监听对应一个 AMapLocationClient，按给定的间隔连续定位。
 * setGpsEnable(true) 时用高精度模式（GPS 与网络），否则只用网络定位；provider 为 gps 时只用 GPS。
 */
public class LocationManagerProxy {

    private static final String TAG = "LocationManagerProxy";

    private static LocationManagerProxy sInstance;

    private final Context mContext;
    private final Map<AMapLocationListener, AMapLocationClient> mClients = new HashMap<>();
    private boolean mGpsEnable;

    private LocationManagerProxy(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized LocationManagerProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocationManagerProxy(context);
        }
        return sInstance;
    }

    public void setGpsEnable(boolean enable) {
        mGpsEnable = enable;
    }

    /**
     * 开始连续定位，结果交给 listener（同一监听再次请求时按新的设置重新开始）
     */
    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        if (listener == null) {
            return;
        }
        removeUpdates(listener);
        AMapLocationClient client;
        try {
            client = new AMapLocationClient(mContext);
        } catch (Exception e) {
            Log.e(TAG, "AMapLocationClient not created", e);
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        // minDistance is never used, and any minTime under 1000 ms becomes a fix every 1000 ms.
        // That includes -1, which in AMap 1.x asks for a single fix.
        option.setInterval(Math.max(minTime, 1000));
        option.setNeedAddress(true);
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        } else if (mGpsEnable) {
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        } else {
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        }
        client.setLocationOption(option);
        client.setLocationListener(listener);
        mClients.put(listener, client);
        client.startLocation();
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        requestLocationData(provider, minTime, minDistance, listener);
    }

    /**
     * 停止 listener 的定位
     */
    public void removeUpdates(AMapLocationListener listener) {
        AMapLocationClient client = mClients.remove(listener);
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
        }
    }

    /**
     * 停止全部定位并释放；之后 getInstance 得到新的实例
     */
    public void destory() {
        for (AMapLocationClient client : mClients.values()) {
            client.stopLocation();
            client.onDestroy();
        }
        mClients.clear();
        synchronized (LocationManagerProxy.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }
}
