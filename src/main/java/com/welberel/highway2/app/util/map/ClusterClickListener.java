/*
 * Callback for a click on a cluster marker, receiving the marker and its Cluster.
 */
package com.welberel.highway2.app.util.map;

import com.amap.api.maps.model.Marker;

public interface ClusterClickListener {

    void onClick(Marker marker, Cluster cluster);

}
