package com.welberel.highway2.app.util.apis;

import com.amap.api.maps.model.Marker;

import java.util.List;

/**
 * 地图标记的点击：聚合点带其中的点位，普通标记时 clusterItems 为 null
 */
public interface ClusterClickListener {

	void onClick(Marker marker, List<ClusterItem> clusterItems);
}
