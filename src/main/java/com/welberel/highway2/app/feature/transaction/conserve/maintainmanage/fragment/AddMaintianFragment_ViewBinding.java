/*
 * Binds the views of an add-maintenance fragment's layout to its fields and wires up three click
 * handlers in the constructor, in ButterKnife's generated style. unbind undoes both steps and may
 * run only once.
 */
package com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class AddMaintianFragment_ViewBinding implements Unbinder {
  private AddMaintianFragment target;

  /**
   * The three clickable views are kept here only so unbind can remove their listeners.
   */
  private View selectRoadtypeView;

  private View qrBtnTrafficView;

  private View backBtnTrafficView;

  @UiThread
  public AddMaintianFragment_ViewBinding(final AddMaintianFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent from source, so a layout
    // missing any of these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_select_roadtype, "field 'tvSelectRoadtype' and method 'onClick'");
    target.tvSelectRoadtype = Utils.castView(view, R.id.tv_select_roadtype, "field 'tvSelectRoadtype'", TextView.class);
    selectRoadtypeView = view;
    // The road-type text calls the no-argument onClick, while both buttons call onClick(View) with
    // the tapped view so the fragment can tell them apart by id; the debouncing listener drops
    // rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.qr_btn_traffic, "field 'qrBtnTraffic' and method 'onClick'");
    target.qrBtnTraffic = Utils.castView(view, R.id.qr_btn_traffic, "field 'qrBtnTraffic'", Button.class);
    qrBtnTrafficView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn_traffic, "field 'backBtnTraffic' and method 'onClick'");
    target.backBtnTraffic = Utils.castView(view, R.id.back_btn_traffic, "field 'backBtnTraffic'", Button.class);
    backBtnTrafficView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are looked up and cast in a single call.
    target.trafficQrLin = Utils.findRequiredViewAsType(source, R.id.traffic_qr_lin, "field 'trafficQrLin'", LinearLayout.class);
    target.mLinTolongPlan = Utils.findRequiredViewAsType(source, R.id.lin_tolong_plan, "field 'mLinTolongPlan'", LinearLayout.class);
    target.mEdTolongPlan = Utils.findRequiredViewAsType(source, R.id.et_tolong_plan, "field 'mEdTolongPlan'", EditText.class);
    target.mLinTolongReason = Utils.findRequiredViewAsType(source, R.id.lin_tolong_reason, "field 'mLinTolongReason'", LinearLayout.class);
    target.mEdTolongReason = Utils.findRequiredViewAsType(source, R.id.et_tolong_reason, "field 'mEdTolongReason'", EditText.class);
    target.spMaintainType = Utils.findRequiredViewAsType(source, R.id.sp_MaintainType, "field 'spMaintainType'", Spinner.class);
    target.spEmergency = Utils.findRequiredViewAsType(source, R.id.sp_emergency, "field 'spEmergency'", Spinner.class);
    target.btnReReport = Utils.findRequiredViewAsType(source, R.id.btn_ReReport, "field 'btnReReport'", Button.class);
    target.tvMaintainStatu = Utils.findRequiredViewAsType(source, R.id.tv_maintain_statu, "field 'tvMaintainStatu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMaintianFragment target = this.target;
    // Setting target to null just below makes a second unbind fail here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectRoadtype = null;
    target.qrBtnTraffic = null;
    target.backBtnTraffic = null;
    target.trafficQrLin = null;
    target.mLinTolongPlan = null;
    target.mEdTolongPlan = null;
    target.mLinTolongReason = null;
    target.mEdTolongReason = null;
    target.spMaintainType = null;
    target.spEmergency = null;
    target.btnReReport = null;
    target.tvMaintainStatu = null;

    // The anonymous listeners capture the fragment, so detaching them drops the views' last
    // reference to it.
    selectRoadtypeView.setOnClickListener(null);
    selectRoadtypeView = null;
    qrBtnTrafficView.setOnClickListener(null);
    qrBtnTrafficView = null;
    backBtnTrafficView.setOnClickListener(null);
    backBtnTrafficView = null;
  }
}
