/*
 * Holds one cluster for the overlay: a fixed center, the items assigned to it, and the map marker
 * drawn for it. The center is the position passed to the constructor and is never recomputed as
 * items join. Items and the marker are set only by code in this package, which is how
 * ClusterOverlay owns them.
 */
package com.welberel.highway2.app.util.map;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个聚合点：中心位置（第一个加入的点位）、其中的点位和地图上的标记
 */
public class Cluster {

	private LatLng mLatLng;
	private List<ClusterItem> mClusterItems;
	private Marker mMarker;
	private String mType;

	public Cluster(LatLng latLng) {
		mLatLng = latLng;
		// The list starts empty; the constructor's position is not added as an item, so the count
		// reflects only items added later.
		mClusterItems = new ArrayList<ClusterItem>();
	}

	void addClusterItem(ClusterItem clusterItem) {
		mClusterItems.add(clusterItem);
	}

	public int getClusterCount() {
		return mClusterItems.size();
	}

	public LatLng getCenterLatLng() {
		return mLatLng;
	}

	void setMarker(Marker marker) {
		mMarker = marker;
	}

	public Marker getMarker() {
		return mMarker;
	}

	public List<ClusterItem> getClusterItems() {
		// Returns the live list, so changes by a caller alter this cluster's count and contents.
		return mClusterItems;
	}

	/**
	 * 聚合点所属图层的类型（由 ClusterOverlay 给出，未设置时为 null）
	 */
	public String getType() {
		return mType;
	}

	void setType(String type) {
		mType = type;
	}
}
