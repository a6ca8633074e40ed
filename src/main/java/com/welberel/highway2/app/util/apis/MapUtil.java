/*
 * Builds a map bounds that covers a set of points while keeping a chosen point at its exact
 * center, by also covering each point's mirror image through that center.
 */
package com.welberel.highway2.app.util.apis;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import java.util.List;

/**
 * 以某点为中心、包含一组点的地图范围
 */
public class MapUtil {

	private LatLng center;
	private List<LatLng> points;

	public MapUtil(LatLng center, List<LatLng> points) {
		this.center = center;
		this.points = points;
	}

	/**
	 * 包含全部点且中心为 center 的范围：每个点及其关于中心的对称点都包含在内；没有点时为 null
	 */
	public LatLngBounds zoomToSpanWithCenter() {
		if (points == null || points.size() == 0 || center == null) {
			return null;
		}
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (LatLng point : points) {
			builder.include(point);
			// The mirror image through the center keeps the box symmetric. For example, center
			// (30,120) and point (31,121) also add (29,119), so the center stays the midpoint of
			// the built bounds.
			builder.include(new LatLng(2 * center.latitude - point.latitude, 2 * center.longitude - point.longitude));
		}
		return builder.build();
	}
}
