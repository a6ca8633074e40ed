/*
 * Connects RoadCheckStrutureThingRegisterFragment's et_stack field to the R.id.et_stack TextView
 * in the given view, using Butter Knife. unbind sets that field and the stored target back to
 * null.
 */
package com.welberel.highway2.app.feature.cheak.conserve.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class RoadCheckStrutureThingRegisterFragment_ViewBinding implements Unbinder {
  private RoadCheckStrutureThingRegisterFragment target;

  @UiThread
  public RoadCheckStrutureThingRegisterFragment_ViewBinding(RoadCheckStrutureThingRegisterFragment target,
      View source) {
    this.target = target;

    target.et_stack = Utils.findRequiredViewAsType(source, R.id.et_stack, "field 'et_stack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoadCheckStrutureThingRegisterFragment target = this.target;
    // Because target is cleared, a second unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_stack = null;
  }
}
