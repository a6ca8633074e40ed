/*
 * Computes a geographic center for a list of coordinate stakes and the stake farthest from a given
 * center. Both parse the stake's latitude and longitude strings through one helper and skip stakes
 * that fail to parse. Together they give a center and radius, for example for fitting a map view.
 */
package com.welberel.highway2.app.util.map;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.welberel.highway2.app.feature.common.map.bo.CoordinatesStake;

import java.util.List;

/**
 * 一组坐标桩的中心点、离中心最远的点
 */
public class GeoCountPoint {

	/**
	 * 球面上的中心点（各点单位向量的平均）；坐标为空或不是数字的点跳过，没有有效点时为 (0,0)
	 */
	public static GeoCoordinate GetCenterPointFromListOfCoordinatesFromCoor(List<CoordinatesStake> list) {
		double x = 0, y = 0, z = 0;
		int count = 0;
		for (CoordinatesStake stake : list) {
			LatLng latLng = toLatLng(stake);
			if (latLng == null) {
				continue;
			}
			// Each point is turned into a 3D unit vector, so averaging works across the 180°
			// meridian where plain degree averages fail.
			double lat = Math.toRadians(latLng.latitude);
			double lon = Math.toRadians(latLng.longitude);
			x += Math.cos(lat) * Math.cos(lon);
			y += Math.cos(lat) * Math.sin(lon);
			z += Math.sin(lat);
			count++;
		}
		if (count == 0) {
			return new GeoCoordinate(0, 0);
		}
		x /= count;
		y /= count;
		z /= count;
		// Converts the averaged vector back to degrees. For example, (0,0) and (0,90) average to
		// (0.5,0.5,0), which gives latitude 0 and longitude 45.
		double lon = Math.atan2(y, x);
		double lat = Math.atan2(z, Math.sqrt(x * x + y * y));
		return new GeoCoordinate(Math.toDegrees(lat), Math.toDegrees(lon));
	}

	/**
	 * 离 center 最远的点，其 distanceTo 为到 center 的距离（米）；没有有效点时为 center 本身、距离 0
	 */
	public static GeoCoordinate getLargeLatlonByList(List<CoordinatesStake> list, GeoCoordinate center) {
		LatLng centerLatLng = new LatLng(center.getLatitude(), center.getLongitude());
		// Starts from the center with distance 0, so an empty or unparsable list returns the
		// center itself.
		GeoCoordinate largest = new GeoCoordinate(center.getLatitude(), center.getLongitude());
		for (CoordinatesStake stake : list) {
			LatLng latLng = toLatLng(stake);
			if (latLng == null) {
				continue;
			}
			double distance = AMapUtils.calculateLineDistance(centerLatLng, latLng);
			// A strict comparison keeps the first of several equally distant points.
			if (distance > largest.getDistanceTo()) {
				largest = new GeoCoordinate(latLng.latitude, latLng.longitude);
				largest.setDistanceTo(distance);
			}
		}
		return largest;
	}

	private static LatLng toLatLng(CoordinatesStake stake) {
		try {
			// A null or non-numeric string makes parseDouble throw, which this turns into null so
			// callers skip the stake.
			return new LatLng(Double.parseDouble(stake.getNumLatitude()), Double.parseDouble(stake.getNumLongitude()));
		} catch (Exception e) {
			return null;
		}
	}
}
