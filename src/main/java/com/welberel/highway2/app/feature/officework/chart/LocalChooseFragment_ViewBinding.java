/*
 * Assigns the fragment's two list fields from the view tree when constructed, failing if either
 * view is missing or has another type, and clears them again on unbind.
 */
package com.welberel.highway2.app.feature.officework.chart;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class LocalChooseFragment_ViewBinding implements Unbinder {
  private LocalChooseFragment target;

  @UiThread
  public LocalChooseFragment_ViewBinding(LocalChooseFragment target, View source) {
    this.target = target;

    target.localdirlist = Utils.findRequiredViewAsType(source, R.id.localdirlist, "field 'localdirlist'", ListView.class);
    target.localExpandableListview = Utils.findRequiredViewAsType(source, R.id.local_expandable_listview, "field 'localExpandableListview'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalChooseFragment target = this.target;
    // A second unbind throws, because the first one set target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.localdirlist = null;
    target.localExpandableListview = null;
  }
}
