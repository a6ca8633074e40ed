/*
 * Callback contract: the clustering layer asks for a cluster's marker drawable, given its point
 * count.
 */
package com.welberel.highway2.app.util.apis;

import android.graphics.drawable.Drawable;

/**
 * 聚合点的图标：按点数和聚合点（单点时可取其中点位的类型、速度等）给出
 */
public interface ClusterRender {

	Drawable getDrawAble(int clusterNum, Cluster cluster);
}
