/*
 * Clusters map items on screen. On each show or camera-change event, all old markers are removed
 * and the visible items are greedily grouped by distance. One marker is then drawn per cluster,
 * with its count as text and a drawable from the renderer as background. Marker clicks are matched
 * back to the current clusters and forwarded to the click listener. The isShow flag decides
 * whether camera changes trigger regrouping.
 */
package com.welberel.highway2.app.util.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.welberel.highway2.app.feature.common.map.listener.AMapHandlerLithener;

import java.util.ArrayList;
import java.util.List;

/**
 * 点位的聚合图层：屏幕上相距不到 clusterSize 像素的点位合为一个标记，标记上显示点数（单点不显示）。
 * 地图移动结束、点标记点击由页面经 AMapHandlerLithener 转来。
 */
public class ClusterOverlay implements AMapHandlerLithener {

	protected AMap mAMap;
	protected Context mContext;
	protected List<ClusterItem> mClusterItems;
	protected List<Cluster> mClusters = new ArrayList<Cluster>();
	protected int mClusterSize;
	private ClusterRender mClusterRender;
	private ClusterClickListener mClusterClickListener;
	private boolean isShow = false;

	/**
	 * @param clusterSize 聚合范围，像素
	 */
	public ClusterOverlay(AMap amap, List<ClusterItem> clusterItems, int clusterSize, Context context) {
		mAMap = amap;
		// A non-null list is kept as is, not copied, so later changes to the caller's list show up
		// at the next regrouping.
		mClusterItems = clusterItems == null ? new ArrayList<ClusterItem>() : clusterItems;
		mClusterSize = clusterSize;
		mContext = context;
	}

	public void setClusterRenderer(ClusterRender render) {
		mClusterRender = render;
	}

	public void setOnClusterClickListener(ClusterClickListener clusterClickListener) {
		mClusterClickListener = clusterClickListener;
	}

	public void addClusterItem(ClusterItem item) {
		// Adding does not redraw; the new item appears at the next showOverLay or camera change
		// while shown.
		mClusterItems.add(item);
	}

	/**
	 * 按当前地图范围重新聚合并显示
	 */
	public void showOverLay() {
		isShow = true;
		assignClusters();
	}

	/**
	 * 移除标记，点位保留
	 */
	public void hidenOverLay() {
		isShow = false;
		removeMarkers();
	}

	/**
	 * 移除标记和全部点位
	 */
	public void clearClusters() {
		removeMarkers();
		mClusterItems.clear();
	}

	public void onDestroy() {
		isShow = false;
		clearClusters();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Object object = marker.getObject();
		// Only clusters from the latest grouping match, because removeMarkers clears the list;
		// markers belonging to other overlays fall through.
		if (object instanceof Cluster && mClusters.contains(object)) {
			if (mClusterClickListener != null) {
				mClusterClickListener.onClick(marker, (Cluster) object);
			}
			// Returning true consumes the click even without a listener.
			return true;
		}
		// False lets other handlers or the map's default behavior deal with markers this overlay
		// does not own.
		return false;
	}

	@Override
	public void onCameraChangeFinish(AMap aMap, CameraPosition cameraPosition) {
		// While hidden, camera changes do not recreate markers.
		if (isShow) {
			assignClusters();
		}
		// The renderer is notified on every camera change, shown or hidden.
		if (mClusterRender != null) {
			mClusterRender.onCameraChangeFinishOverlay(cameraPosition);
		}
	}

	/**
	 * Hook for subclasses that need their own Cluster type; assignClusters creates every cluster
	 * through it.
	 */
	protected Cluster newCluster(LatLng latLng) {
		return new Cluster(latLng);
	}

	/**
	 * 聚合可见范围内的点位：点位加入第一个中心距离小于聚合范围（像素 × 每像素米数）的聚合点，
	 * 没有时自成一个聚合点
	 */
	protected void assignClusters() {
		// Old markers go first, so each pass starts with an empty cluster list.
		removeMarkers();
		LatLngBounds visibleBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
		// The pixel radius becomes meters at the current zoom. For example, 100 px at 5 m/px gives
		// 500 m.
		double clusterDistance = mAMap.getScalePerPixel() * mClusterSize;
		for (ClusterItem item : mClusterItems) {
			LatLng position = item.getPosition();
			if (position == null || !visibleBounds.contains(position)) {
				continue;
			}
			Cluster cluster = null;
			for (Cluster c : mClusters) {
				// First match wins, in list order. With a 500 m radius, an item 300 m from an
				// existing center joins it, and one 600 m away starts a new cluster. Because
				// centers never move, the result depends on the order of the items.
				if (AMapUtils.calculateLineDistance(position, c.getCenterLatLng()) < clusterDistance) {
					cluster = c;
					break;
				}
			}
			if (cluster == null) {
				// The first item of a new cluster becomes its permanent center.
				cluster = newCluster(position);
				mClusters.add(cluster);
			}
			cluster.addClusterItem(item);
		}
		for (Cluster cluster : mClusters) {
			MarkerOptions options = new MarkerOptions().anchor(0.5f, 0.5f)
					.icon(getBitmapDes(cluster)).position(cluster.getCenterLatLng());
			Marker marker = mAMap.addMarker(options);
			// The cluster is attached to its marker so onMarkerClick can find it again.
			marker.setObject(cluster);
			cluster.setMarker(marker);
		}
	}

	protected Drawable getClusterDrawable(Cluster cluster) {
		// Only the count reaches the renderer, so clusters of equal size always share a
		// background.
		return mClusterRender != null ? mClusterRender.getDrawAble(cluster.getClusterCount()) : null;
	}

	private BitmapDescriptor getBitmapDes(Cluster cluster) {
		TextView textView = new TextView(mContext);
		int num = cluster.getClusterCount();
		// A single item shows no number, only its background.
		if (num > 1) {
			textView.setText(String.valueOf(num));
		}
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.BLACK);
		Drawable drawable = getClusterDrawable(cluster);
		if (drawable != null) {
			textView.setBackgroundDrawable(drawable);
		} else {
			// Fallback background when there is no renderer or it returns null.
			textView.setBackgroundColor(Color.argb(159, 210, 154, 6));
		}
		return BitmapDescriptorFactory.fromView(textView);
	}

	private void removeMarkers() {
		for (Cluster cluster : mClusters) {
			if (cluster.getMarker() != null) {
				cluster.getMarker().remove();
			}
		}
		// Clearing here is what makes onMarkerClick ignore clicks on markers from an earlier pass.
		mClusters.clear();
	}
}
