/*
 * Holds one map point for clustering, with a position and title fixed by the constructor and an
 * info object and icon id that setters can replace later. The ClusterItem side reads them through
 * getPosition and getInfo.
 */
package com.welberel.highway2.app.util.map.demo;

import com.amap.api.maps.model.LatLng;
import com.welberel.highway2.app.util.map.ClusterItem;

public class RegionItem implements ClusterItem {
	private LatLng mLatLng;
	private String mTitle;
	private Object info;
	/**
	 * Boxed, so it stays null until setIcon is called.
	 */
	private Integer icon;
	public void setInfo(Object info){
		this.info=info;
	}
	@Override
	public Object getInfo(){
		return info;
	}
	
	public Integer getIcon() {
		return icon;
	}
	public void setIcon(Integer icon) {
		this.icon = icon;
	}
	public RegionItem(LatLng latLng, String title, Object info) {
		mLatLng = latLng;
		mTitle = title;
		this.info=info;
	}

	@Override
	public LatLng getPosition() {
		return mLatLng;
	}

	public String getTitle() {
		return mTitle;
	}
}
