/*
 * Binds the fragment's map view: the constructor finds R.id.patrol_track_map in the given root and
 * assigns it to mapView as a MapView, and unbind clears that field and drops the target.
 */
package com.welberel.highway2.app.feature.main.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.welberel.highway2.R;

public class PatrolTrackListFragment_ViewBinding implements Unbinder {
  private PatrolTrackListFragment target;

  @UiThread
  public PatrolTrackListFragment_ViewBinding(PatrolTrackListFragment target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.patrol_track_map, "field 'mapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatrolTrackListFragment target = this.target;
    // Because the first unbind nulls target, a second call throws instead of clearing the field
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
  }
}
