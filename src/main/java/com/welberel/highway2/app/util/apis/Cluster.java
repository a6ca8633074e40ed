package com.welberel.highway2.app.util.apis;

import com.amap.api.maps.model.LatLng;

/**
 * 人员、车辆的聚合点（其中的点位为 apis.ClusterItem）
 */
public class Cluster extends com.welberel.highway2.app.util.map.Cluster {

	public Cluster(LatLng latLng) {
		super(latLng);
	}
}
