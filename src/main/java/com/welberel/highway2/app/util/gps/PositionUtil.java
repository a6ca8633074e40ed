/*
 * Converts between GPS (WGS84) and AMap (GCJ-02) coordinates. One shared offset function gives the
 * latitude and longitude shift at a point: the forward conversion adds it and the reverse one
 * subtracts it. Points outside a fixed bounding rectangle are returned unchanged by both
 * directions.
 */
package com.welberel.highway2.app.util.gps;

import com.welberel.highway2.app.feature.common.map.bo.Gps;

/**
 * 坐标转换:GPS(WGS84) 与 高德(GCJ-02)
 */
public class PositionUtil {

	/** 长半轴 */
	private static final double a = 6378245.0;
	/** 扁率 */
	private static final double ee = 0.00669342162296594323;

	/**
	 * WGS84 转 GCJ-02,中国以外的坐标不变
	 */
	public static Gps gps84_To_Gcj02(double lat, double lon) {
		if (outOfChina(lat, lon)) {
			return new Gps(lat, lon);
		}
		double[] d = delta(lat, lon);
		return new Gps(lat + d[0], lon + d[1]);
	}

	/**
	 * GCJ-02 转 WGS84(近似反算,误差在米级以内),中国以外的坐标不变
	 */
	public static Gps gcj_To_Gps84(double lat, double lon) {
		if (outOfChina(lat, lon)) {
			return new Gps(lat, lon);
		}
		double[] d = delta(lat, lon);
		// The offset is evaluated at the GCJ-02 point instead of the unknown WGS84 point, so this
		// is a single-step estimate and not an exact inverse.
		return new Gps(lat - d[0], lon - d[1]);
	}

	/** 在(lat,lon)处 GCJ-02 相对 WGS84 的偏移{纬度,经度} */
	private static double[] delta(double lat, double lon) {
		// Both polynomials work on offsets from longitude 105 and latitude 35; for example, lat
		// 39, lon 116 gives x = 11, y = 4.
		double dLat = transformLat(lon - 105.0, lat - 35.0);
		double dLon = transformLon(lon - 105.0, lat - 35.0);
		double radLat = lat / 180.0 * Math.PI;
		double magic = Math.sin(radLat);
		magic = 1 - ee * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		// Converts the raw shift to degrees. The latitude shift is divided by the meridian radius
		// a(1-ee)/(1-ee·sin²)^1.5 in radians per degree, and the longitude shift by the parallel's
		// radius a/√(1-ee·sin²)·cos(lat).
		dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
		dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
		return new double[] { dLat, dLon };
	}

	private static boolean outOfChina(double lat, double lon) {
		// A plain rectangle test on degrees, not a border test, so a point inside the rectangle
		// but outside China's borders is still shifted.
		return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
	}

	private static double transformLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	private static double transformLon(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		return ret;
	}
}
