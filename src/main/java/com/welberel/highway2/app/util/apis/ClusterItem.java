package com.welberel.highway2.app.util.apis;

/**
 * 可聚合的点位，另带类型（"人员"、车辆等）、名称、速度和方向
 */
public interface ClusterItem extends com.welberel.highway2.app.util.map.ClusterItem {

	String getType();

	String getTitle();

	float getSpeed();

	int getDirection();
}
