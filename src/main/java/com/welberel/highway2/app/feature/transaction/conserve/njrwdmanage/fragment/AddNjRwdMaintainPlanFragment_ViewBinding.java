/*
 * Wires a maintain-plan fragment's views to its fields and click handler. The constructor looks up
 * each required view in source, casts it, stores it on the target, and keeps its own reference to
 * each clickable view so unbind can later detach the listener. unbind clears the target's fields
 * and the listeners; a second call throws.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class AddNjRwdMaintainPlanFragment_ViewBinding implements Unbinder {
  private AddNjRwdMaintainPlanFragment target;

  /**
   * Kept only so unbind can remove the click listener; the target's own field is nulled
   * separately.
   */
  private View addPlanRecodeView;

  private View tijiaoTijiaoBtnView;

  private View btnReportView;

  @UiThread
  public AddNjRwdMaintainPlanFragment_ViewBinding(final AddNjRwdMaintainPlanFragment target,
      View source) {
    this.target = target;

    View view;
    // Required lookup: if the layout lacks this id, binding fails with the given description
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.add_plan_recode, "field 'addPlanRecode' and method 'onClick'");
    target.addPlanRecode = Utils.castView(view, R.id.add_plan_recode, "field 'addPlanRecode'", TextView.class);
    addPlanRecodeView = view;
    // The debouncing listener forwards the clicked view to the target's shared onClick, which
    // branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lvPlan = Utils.findRequiredViewAsType(source, R.id.lv_plan, "field 'lvPlan'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tijiao_tijiao_btn, "field 'tijiaoTijiaoBtn' and method 'onClick'");
    target.tijiaoTijiaoBtn = Utils.castView(view, R.id.tijiao_tijiao_btn, "field 'tijiaoTijiaoBtn'", Button.class);
    tijiaoTijiaoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_report, "field 'btnReport' and method 'onClick'");
    target.btnReport = Utils.castView(view, R.id.btn_report, "field 'btnReport'", Button.class);
    btnReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other two buttons, the report button calls the target's no-argument onClick.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNjRwdMaintainPlanFragment target = this.target;
    // A null target means unbind already ran, so a repeat call fails here instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addPlanRecode = null;
    target.lvPlan = null;
    target.tijiaoTijiaoBtn = null;
    target.btnReport = null;

    addPlanRecodeView.setOnClickListener(null);
    addPlanRecodeView = null;
    tijiaoTijiaoBtnView.setOnClickListener(null);
    tijiaoTijiaoBtnView = null;
    btnReportView.setOnClickListener(null);
    btnReportView = null;
  }
}
