/*
 * Binds the single button of a pending-maintenance fragment's layout to its btnYqwqr field, and
 * unbind clears that field. A second unbind throws, because target is nulled on the first.
 */
package com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class DCLMaintianFragment_ViewBinding implements Unbinder {
  private DCLMaintianFragment target;

  @UiThread
  public DCLMaintianFragment_ViewBinding(DCLMaintianFragment target, View source) {
    this.target = target;

    target.btnYqwqr = Utils.findRequiredViewAsType(source, R.id.btn_yqwqr, "field 'btnYqwqr'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DCLMaintianFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnYqwqr = null;
  }
}
