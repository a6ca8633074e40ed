/*
 * Binds the views of AddrNjrwdfragment's layout to that fragment's fields and attaches click
 * listeners to four text views, then clears both in unbind. The constructor looks up every view by
 * id in the source view and casts it to the declared widget type. btnVerify, btnSubmitApply and
 * btnCancelRwd all call onClick with the clicked view, while btnAddPlan calls onClick1 with no
 * argument. The four clickable views are also kept here, so unbind can detach their listeners
 * after the fragment's fields are gone.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class AddrNjrwdfragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; the null state is what unbind checks
   * for.
   */
  private AddrNjrwdfragment target;

  /**
   * Holds the view that carries the verify listener, because target.btnVerify is already null by
   * the time unbind removes the listener.
   */
  private View btnVerifyClickedView;

  private View btnSubmitApplyClickedView;

  private View btnCancelRwdClickedView;

  private View btnAddPlanClickedView;

  @UiThread
  public AddrNjrwdfragment_ViewBinding(final AddrNjrwdfragment target, View source) {
    this.target = target;

    View view;
    target.tvJiesutime = Utils.findRequiredViewAsType(source, R.id.tv_jiesutime, "field 'tvJiesutime'", TextView.class);
    target.tvRwdEndTime = Utils.findRequiredViewAsType(source, R.id.tv_rwd_end_time, "field 'tvRwdEndTime'", TextView.class);
    target.trReallyFinish = Utils.findRequiredViewAsType(source, R.id.tr_really_finish, "field 'trReallyFinish'", TableRow.class);
    target.editWorkContent = Utils.findRequiredViewAsType(source, R.id.edit_work_content, "field 'editWorkContent'", EditText.class);
    target.tvRwdSendPerson = Utils.findRequiredViewAsType(source, R.id.tv_rwd_send_person, "field 'tvRwdSendPerson'", TextView.class);
    target.tvRwdAcceptPerson = Utils.findRequiredViewAsType(source, R.id.tv_rwd_accept_person, "field 'tvRwdAcceptPerson'", TextView.class);
    target.tvRwdSendTime = Utils.findRequiredViewAsType(source, R.id.tv_rwd_send_time, "field 'tvRwdSendTime'", TextView.class);
    // btnVerify, btnSubmitApply and btnCancelRwd share onClick and pass p0, so the handler
    // receives whichever of the three was tapped.
    view = Utils.findRequiredView(source, R.id.btn_verify, "field 'btnVerify' and method 'onClick'");
    target.btnVerify = Utils.castView(view, R.id.btn_verify, "field 'btnVerify'", TextView.class);
    btnVerifyClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit_apply, "field 'btnSubmitApply' and method 'onClick'");
    target.btnSubmitApply = Utils.castView(view, R.id.btn_submit_apply, "field 'btnSubmitApply'", TextView.class);
    btnSubmitApplyClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel_rwd, "field 'btnCancelRwd' and method 'onClick'");
    target.btnCancelRwd = Utils.castView(view, R.id.btn_cancel_rwd, "field 'btnCancelRwd'", TextView.class);
    btnCancelRwdClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_plan, "field 'btnAddPlan' and method 'onClick1'");
    target.btnAddPlan = Utils.castView(view, R.id.btn_add_plan, "field 'btnAddPlan'", TextView.class);
    btnAddPlanClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other buttons, p0 is not passed on, since onClick1 here takes no argument and
        // btnAddPlan is the only view wired to it.
        target.onClick1();
      }
    });
    // lvPlan, layoutMaintainPlan and tvRwdXgunit are only stored and get no listener.
    target.lvPlan = Utils.findRequiredViewAsType(source, R.id.lv_plan, "field 'lvPlan'", ListView.class);
    target.layoutMaintainPlan = Utils.findRequiredViewAsType(source, R.id.layout_maintain_plan, "field 'layoutMaintainPlan'", LinearLayout.class);
    target.tvRwdXgunit = Utils.findRequiredViewAsType(source, R.id.tv_rwd_xgunit, "field 'tvRwdXgunit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddrNjrwdfragment target = this.target;
    // A repeat unbind stops here with IllegalStateException. Without this check, the clicked-view
    // fields below, already null, would cause a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJiesutime = null;
    target.tvRwdEndTime = null;
    target.trReallyFinish = null;
    target.editWorkContent = null;
    target.tvRwdSendPerson = null;
    target.tvRwdAcceptPerson = null;
    target.tvRwdSendTime = null;
    target.btnVerify = null;
    target.btnSubmitApply = null;
    target.btnCancelRwd = null;
    target.btnAddPlan = null;
    target.lvPlan = null;
    target.layoutMaintainPlan = null;
    target.tvRwdXgunit = null;

    // Removing the listeners drops each view's hold on the fragment through the captured target,
    // so the views no longer keep it reachable.
    btnVerifyClickedView.setOnClickListener(null);
    btnVerifyClickedView = null;
    btnSubmitApplyClickedView.setOnClickListener(null);
    btnSubmitApplyClickedView = null;
    btnCancelRwdClickedView.setOnClickListener(null);
    btnCancelRwdClickedView = null;
    btnAddPlanClickedView.setOnClickListener(null);
    btnAddPlanClickedView = null;
  }
}
