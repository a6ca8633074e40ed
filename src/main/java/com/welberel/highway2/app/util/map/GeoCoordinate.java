/*
 * Mutable latitude/longitude pair that can also carry a distance in meters, set separately; it
 * stays 0 until setDistanceTo is called.
 */
package com.welberel.highway2.app.util.map;

/**
 * 经纬度坐标；distanceTo 为到另一点（如中心点）的距离，米
 */
public class GeoCoordinate {
	private double latitude;
	private double longitude;
	private double distanceTo;

	public GeoCoordinate(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getDistanceTo() {
		return distanceTo;
	}

	public void setDistanceTo(double distanceTo) {
		this.distanceTo = distanceTo;
	}
}
