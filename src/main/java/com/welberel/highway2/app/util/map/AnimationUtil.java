/*
 * Animates a map marker dropping from the top edge of the screen onto its position. dropInto
 * projects the marker to screen coordinates, sets y to zero and converts back to get a start
 * coordinate, then each frame blends start and target along an accelerating curve over 800 ms,
 * reposting itself every 16 ms until the curve reaches 1.
 */
package com.welberel.highway2.app.util.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class AnimationUtil {

    /**
     * 添加掉落动画
     */
    private void dropInto(final Marker marker, AMap aMap) {
        // The Handler binds to the calling thread's looper, so dropInto must run on a thread that
        // has one.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final LatLng markerLatlng = marker.getPosition();
        Projection proj = aMap.getProjection();
        Point markerPoint = proj.toScreenLocation(markerLatlng);
        markerPoint.y = 0;
        final LatLng startLatLng = proj.fromScreenLocation(markerPoint);
        // 使用动画插值器
        final Interpolator interpolator = new AccelerateInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // At 400 ms the input is 0.5 and AccelerateInterpolator returns 0.25, so the
                // marker has covered a quarter of the way.
                float t = interpolator.getInterpolation(elapsed / 800f);
                double lng = t * markerLatlng.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * markerLatlng.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }
}
