/*
 * Immutable value holder for one person or vehicle position. It exposes position, title, type,
 * direction, speed and an attached NearUser record through the ClusterItem getters, so clustering
 * and marker code can read any point the same way.
 */
package com.welberel.highway2.app.util.apis;

import com.amap.api.maps.model.LatLng;
import com.welberel.highway2.app.feature.officework.team.NearUser;

/**
 * 人员、车辆的点位
 */
public class RegionItem implements ClusterItem {
	private LatLng mLatLng;
	private String mTitle;
	private String mType;
	private int mDirection;
	private float mSpeed;
	private NearUser info;

	public RegionItem(LatLng latLng, String title, String type, int direction, float speed, NearUser info) {
		mLatLng = latLng;
		mTitle = title;
		mType = type;
		mDirection = direction;
		mSpeed = speed;
		this.info = info;
	}

	@Override
	public LatLng getPosition() {
		return mLatLng;
	}

	@Override
	public Object getInfo() {
		// Typed as Object by the interface, so callers cast it back to NearUser themselves.
		return info;
	}

	@Override
	public String getType() {
		return mType;
	}

	@Override
	public String getTitle() {
		return mTitle;
	}

	@Override
	public float getSpeed() {
		return mSpeed;
	}

	@Override
	public int getDirection() {
		return mDirection;
	}
}
