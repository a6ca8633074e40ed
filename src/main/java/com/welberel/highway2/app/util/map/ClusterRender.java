/*
 * Lets the clustering layer ask for a background per cluster size and tell the renderer when the
 * camera stops moving.
 */
package com.welberel.highway2.app.util.map;

import android.graphics.drawable.Drawable;

import com.amap.api.maps.model.CameraPosition;

/**
 * 聚合图层的外观：按聚合的点数给出标记的背景图；地图移动结束后通知
 */
public interface ClusterRender {

	/**
	 * Called after every camera change, even while the overlay is hidden.
	 */
	void onCameraChangeFinishOverlay(CameraPosition position);

	/**
	 * 点数为 clusterNum 的聚合点的背景图
	 */
	Drawable getDrawAble(int clusterNum);
}
