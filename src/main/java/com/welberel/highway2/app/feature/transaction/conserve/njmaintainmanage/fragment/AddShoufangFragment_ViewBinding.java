/*
 * Binds the one LinearLayout clLin of AddShoufangFragment through Butter Knife when constructed
 * and clears it on unbind; a second unbind throws because the stored target is already null.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class AddShoufangFragment_ViewBinding implements Unbinder {
  private AddShoufangFragment target;

  @UiThread
  public AddShoufangFragment_ViewBinding(AddShoufangFragment target, View source) {
    this.target = target;

    // Throws if cl_lin is not under source or is not a LinearLayout.
    target.clLin = Utils.findRequiredViewAsType(source, R.id.cl_lin, "field 'clLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddShoufangFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clLin = null;
  }
}
