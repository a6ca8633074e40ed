/*
 * Binds four views from the fragment's layout into fields of an RWDSGqrFragment and later clears
 * them. The constructor fills every field at once, and unbind may run only once after that,
 * because a second call throws.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.MachineAddOilView;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.MachineReceiveView;

public class RWDSGqrFragment_ViewBinding implements Unbinder {
  private RWDSGqrFragment target;

  /**
   * Each lookup is a ButterKnife required-view check. If the layout lacks one of these ids, or
   * holds a view of another class, construction fails there with the quoted field name in the
   * error.
   */
  @UiThread
  public RWDSGqrFragment_ViewBinding(RWDSGqrFragment target, View source) {
    this.target = target;

    target.mMachineReceiveView = Utils.findRequiredViewAsType(source, R.id.rwdbj_machine_receive_view, "field 'mMachineReceiveView'", MachineReceiveView.class);
    target.mLlMachineReceive = Utils.findRequiredViewAsType(source, R.id.rwdbj_machine_receive_ll, "field 'mLlMachineReceive'", LinearLayout.class);
    target.mTvAddOil = Utils.findRequiredViewAsType(source, R.id.rwdbj_machine_add_oil_txt, "field 'mTvAddOil'", TextView.class);
    target.machineAddOilView = Utils.findRequiredViewAsType(source, R.id.add_oil_record_view, "field 'machineAddOilView'", MachineAddOilView.class);
  }

  /**
   * Target is read and cleared before the fields, so a repeat call hits the null check and throws.
   * Nulling the four fields means the fragment keeps no references to these views after this call.
   */
  @Override
  @CallSuper
  public void unbind() {
    RWDSGqrFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMachineReceiveView = null;
    target.mLlMachineReceive = null;
    target.mTvAddOil = null;
    target.machineAddOilView = null;
  }
}
