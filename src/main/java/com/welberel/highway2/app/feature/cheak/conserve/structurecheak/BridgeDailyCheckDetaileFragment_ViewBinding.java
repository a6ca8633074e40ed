/*
 * Binds the insert_trace_btn Button from the daily bridge-check detail layout to its fragment, and
 * clears it once in unbind().
 */
package com.welberel.highway2.app.feature.cheak.conserve.structurecheak;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class BridgeDailyCheckDetaileFragment_ViewBinding implements Unbinder {
  private BridgeDailyCheckDetaileFragment target;

  @UiThread
  public BridgeDailyCheckDetaileFragment_ViewBinding(BridgeDailyCheckDetaileFragment target,
      View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a Button.
    target.insert_trace_btn = Utils.findRequiredViewAsType(source, R.id.insert_trace_btn, "field 'insert_trace_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BridgeDailyCheckDetaileFragment target = this.target;
    // Unbinding a second time throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.insert_trace_btn = null;
  }
}
