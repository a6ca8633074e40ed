/*
 * Binds views from the fragment's layout to the fragment's fields and forwards clicks to its
 * handlers. The constructor finds each required view under the source root, casts it and stores it
 * on the target. For four clickable views it also keeps a reference and attaches a debouncing
 * listener that calls onClick or onClick1. unbind may run only once after construction; it nulls
 * the target's fields and detaches those listeners.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class AddNjRwdzljcFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared, so a second unbind call fails.
   */
  private AddNjRwdzljcFragment target;

  /**
   * These references are kept only so unbind can remove the click listeners; views bound without a
   * listener need no reference.
   */
  private View addPlanRecodeViewRef;
  private View tijiaoTijiaoBtnViewRef;
  private View ivQz1ViewRef;
  private View ivQz2ViewRef;

  @UiThread
  public AddNjRwdzljcFragment_ViewBinding(final AddNjRwdzljcFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent under source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.add_plan_recode, "field 'addPlanRecode' and method 'onClick'");
    target.addPlanRecode = Utils.castView(view, R.id.add_plan_recode, "field 'addPlanRecode'", TextView.class);
    addPlanRecodeViewRef = view;
    // The debouncing listener suppresses rapid repeated clicks before handing the view to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lvPlan = Utils.findRequiredViewAsType(source, R.id.lv_plan, "field 'lvPlan'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tijiao_tijiao_btn, "field 'tijiaoTijiaoBtn' and method 'onClick'");
    target.tijiaoTijiaoBtn = Utils.castView(view, R.id.tijiao_tijiao_btn, "field 'tijiaoTijiaoBtn'", Button.class);
    tijiaoTijiaoBtnViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.btnReport = Utils.findRequiredViewAsType(source, R.id.btn_report, "field 'btnReport'", Button.class);
    target.tvQz1 = Utils.findRequiredViewAsType(source, R.id.tv_qz1, "field 'tvQz1'", TextView.class);
    // Both ivQz1 and ivQz2 call onClick1, so that method must tell them apart by the view it
    // receives; ivQz3 gets no listener.
    view = Utils.findRequiredView(source, R.id.iv_qz1, "field 'ivQz1' and method 'onClick1'");
    target.ivQz1 = Utils.castView(view, R.id.iv_qz1, "field 'ivQz1'", ImageView.class);
    ivQz1ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick1(v);
      }
    });
    target.tvQz2 = Utils.findRequiredViewAsType(source, R.id.tv_qz2, "field 'tvQz2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_qz2, "field 'ivQz2' and method 'onClick1'");
    target.ivQz2 = Utils.castView(view, R.id.iv_qz2, "field 'ivQz2'", ImageView.class);
    ivQz2ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick1(v);
      }
    });
    target.tvQz3 = Utils.findRequiredViewAsType(source, R.id.tv_qz3, "field 'tvQz3'", TextView.class);
    target.ivQz3 = Utils.findRequiredViewAsType(source, R.id.iv_qz3, "field 'ivQz3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNjRwdzljcFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addPlanRecode = null;
    target.lvPlan = null;
    target.tijiaoTijiaoBtn = null;
    target.btnReport = null;
    target.tvQz1 = null;
    target.ivQz1 = null;
    target.tvQz2 = null;
    target.ivQz2 = null;
    target.tvQz3 = null;
    target.ivQz3 = null;

    // Clearing each listener drops the anonymous classes, which hold the captured target fragment.
    addPlanRecodeViewRef.setOnClickListener(null);
    addPlanRecodeViewRef = null;
    tijiaoTijiaoBtnViewRef.setOnClickListener(null);
    tijiaoTijiaoBtnViewRef = null;
    ivQz1ViewRef.setOnClickListener(null);
    ivQz1ViewRef = null;
    ivQz2ViewRef.setOnClickListener(null);
    ivQz2ViewRef = null;
  }
}
