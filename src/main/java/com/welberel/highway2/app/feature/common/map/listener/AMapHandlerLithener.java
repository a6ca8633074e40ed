/*
 * Callback contract for an AMap screen: it reports marker clicks, returning a boolean, and the map
 * and camera position once a camera move finishes.
 */
package com.welberel.highway2.app.feature.common.map.listener;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;

public interface AMapHandlerLithener {
	public boolean onMarkerClick(Marker marker);

	public void onCameraChangeFinish(AMap aMap, CameraPosition cameraPosition);


}
