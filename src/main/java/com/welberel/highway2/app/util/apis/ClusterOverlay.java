package com.welberel.highway2.app.util.apis;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员、车辆的聚合图层：创建后即显示；自己接收地图移动结束（重新聚合）和标记点击（交给 ClusterClickListener，
 * 普通标记也交过去，点位列表为 null）
 */
public class ClusterOverlay extends com.welberel.highway2.app.util.map.ClusterOverlay
		implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {

	private ClusterRender mClusterRender;
	private ClusterClickListener mClusterClickListener;

	public ClusterOverlay(AMap amap, List<ClusterItem> clusterItems, int clusterSize, Context context,
			LayoutInflater inflater) {
		super(amap, new ArrayList<com.welberel.highway2.app.util.map.ClusterItem>(clusterItems), clusterSize, context);
		amap.setOnCameraChangeListener(this);
		amap.setOnMarkerClickListener(this);
		showOverLay();
	}

	public void setClusterRenderer(ClusterRender render) {
		mClusterRender = render;
		showOverLay();
	}

	public void setOnClusterClickListener(ClusterClickListener clusterClickListener) {
		mClusterClickListener = clusterClickListener;
	}

	/**
	 * true 显示（重新聚合），false 隐藏标记，之后地图移动也不再显示
	 */
	public void hideOverlay(boolean show) {
		if (show) {
			showOverLay();
		} else {
			hidenOverLay();
		}
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		onCameraChangeFinish(mAMap, cameraPosition);
	}

	/**
	 * 不消费点击，地图仍显示信息窗
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public boolean onMarkerClick(Marker marker) {
		if (mClusterClickListener != null) {
			Object object = marker.getObject();
			if (object instanceof Cluster && mClusters.contains(object)) {
				mClusterClickListener.onClick(marker, (List) ((Cluster) object).getClusterItems());
			} else {
				mClusterClickListener.onClick(marker, null);
			}
		}
		return false;
	}

	@Override
	protected com.welberel.highway2.app.util.map.Cluster newCluster(LatLng latLng) {
		return new Cluster(latLng);
	}

	@Override
	protected Drawable getClusterDrawable(com.welberel.highway2.app.util.map.Cluster cluster) {
		return mClusterRender != null ? mClusterRender.getDrawAble(cluster.getClusterCount(), (Cluster) cluster) : null;
	}
}
