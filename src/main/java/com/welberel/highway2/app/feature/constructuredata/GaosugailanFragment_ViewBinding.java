/*
 * Binds GaosugailanFragment's views. The constructor finds the two LinearLayouts by ID in source
 * and assigns them to the fragment's fields, failing if either is missing or has another type.
 * unbind clears those fields.
 */
package com.welberel.highway2.app.feature.constructuredata;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class GaosugailanFragment_ViewBinding implements Unbinder {
  private GaosugailanFragment target;

  @UiThread
  public GaosugailanFragment_ViewBinding(GaosugailanFragment target, View source) {
    this.target = target;

    target.mLinYhjh = Utils.findRequiredViewAsType(source, R.id.gsgl_yhjh_lin, "field 'mLinYhjh'", LinearLayout.class);
    target.mLinSgcxXmdb = Utils.findRequiredViewAsType(source, R.id.gsgl_sgcx_xmdb_lin, "field 'mLinSgcxXmdb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GaosugailanFragment target = this.target;
    // Because the first call nulls target, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinYhjh = null;
    target.mLinSgcxXmdb = null;
  }
}
