// Stand-in for AMap location 1.x's LocationProviderProxy (absent from the served com.amap.api:location:6.5.1): location provider names.
package com.amap.api.location;

/**
 * 定位方式的名称
 */
public class LocationProviderProxy {

    /** 高德网络定位 */
    public static final String AMapNetwork = "lbs";

    private LocationProviderProxy() {
    }
}
