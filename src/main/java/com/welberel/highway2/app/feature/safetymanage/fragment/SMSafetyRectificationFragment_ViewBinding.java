package com.welberel.highway2.app.feature.safetymanage.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

/**
 * Binds the @BindView fields of the Kotlin fragment (its lateinit fields) to their views by ID.
 */
public class SMSafetyRectificationFragment_ViewBinding implements Unbinder {
  private SMSafetyRectificationFragment target;

  @UiThread
  public SMSafetyRectificationFragment_ViewBinding(SMSafetyRectificationFragment target, View source) {
    this.target = target;

    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.safety_rectification_tab, "field 'tabSegment'", QMUITabSegment.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.safety_rectification_rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
