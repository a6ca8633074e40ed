package com.welberel.highway2.app.util.map;

import com.amap.api.maps.model.LatLng;

/**
 * Represents a geographic item that can be clustered.
 */ 
public interface ClusterItem {
    /**
     * The position of this marker.
     */
    public LatLng getPosition();

    /**
     * Payload object; the interface puts no type on it.
     */
    public Object getInfo();
}
