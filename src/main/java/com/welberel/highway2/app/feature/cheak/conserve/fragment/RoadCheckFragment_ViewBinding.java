/*
 * Connects RoadCheckFragment to its layout: the constructor looks up insert_trace_btn in source
 * and stores it in the fragment's field as a Button, and unbind clears that field.
 */
package com.welberel.highway2.app.feature.cheak.conserve.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class RoadCheckFragment_ViewBinding implements Unbinder {
  private RoadCheckFragment target;

  @UiThread
  public RoadCheckFragment_ViewBinding(RoadCheckFragment target, View source) {
    this.target = target;

    target.insert_trace_btn = Utils.findRequiredViewAsType(source, R.id.insert_trace_btn, "field 'insert_trace_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoadCheckFragment target = this.target;
    // A second unbind throws, since target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.insert_trace_btn = null;
  }
}
