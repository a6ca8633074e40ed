/*
 * Fills twenty-three view fields of an RWDbianjiFragment from its inflated layout and sets them
 * back to null on unbind. The fields cover text labels, the spWxlx, spWxxm and spBhwz spinners,
 * the materials, machine and user receive views, a check box and several LinearLayout containers.
 * The binding must be built after the layout exists and before the fragment touches any of these
 * fields. Unbind ends it for good.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.MachineReceiveView;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.MaterialsReceiveView;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.UserReceiveView;

public class RWDbianjiFragment_ViewBinding implements Unbinder {
  private RWDbianjiFragment target;

  /**
   * Every lookup is a required one. If an id is absent from source, or the view found is not of
   * the stated class, ButterKnife throws at once and names the field. Fields assigned on earlier
   * lines stay set. For example, a layout without rwd_repair_type_ll would fail on the last line
   * after twenty-two fields were already filled.
   */
  @UiThread
  public RWDbianjiFragment_ViewBinding(RWDbianjiFragment target, View source) {
    this.target = target;

    target.tvWxlxLabel = Utils.findRequiredViewAsType(source, R.id.rwd_wxlx_label, "field 'tvWxlxLabel'", TextView.class);
    target.llWxlxHn = Utils.findRequiredViewAsType(source, R.id.wxlx_ll_hn, "field 'llWxlxHn'", LinearLayout.class);
    target.spWxlx = Utils.findRequiredViewAsType(source, R.id.sp_wxlx, "field 'spWxlx'", Spinner.class);
    target.spWxxm = Utils.findRequiredViewAsType(source, R.id.sp_wxxm, "field 'spWxxm'", Spinner.class);
    target.llBhlxOther = Utils.findRequiredViewAsType(source, R.id.bhlx_other_ll, "field 'llBhlxOther'", LinearLayout.class);
    target.tvBhxm = Utils.findRequiredViewAsType(source, R.id.bhxm_tv, "field 'tvBhxm'", TextView.class);
    target.spBhwz = Utils.findRequiredViewAsType(source, R.id.sp_bhwz, "field 'spBhwz'", Spinner.class);
    target.mTxtReceiveMaterials = Utils.findRequiredViewAsType(source, R.id.rwdbj_receive_materials_txt, "field 'mTxtReceiveMaterials'", TextView.class);
    target.mTxtReceiveMachine = Utils.findRequiredViewAsType(source, R.id.rwdbj_receive_machine_txt, "field 'mTxtReceiveMachine'", TextView.class);
    target.mTxtReceiveUser = Utils.findRequiredViewAsType(source, R.id.rwdbj_receive_user_txt, "field 'mTxtReceiveUser'", TextView.class);
    target.mTxtCheckinUser = Utils.findRequiredViewAsType(source, R.id.rwdbj_receive_user_check_in_txt, "field 'mTxtCheckinUser'", TextView.class);
    target.mMaterialsReceiveView = Utils.findRequiredViewAsType(source, R.id.rwdbj_materials_receive_view, "field 'mMaterialsReceiveView'", MaterialsReceiveView.class);
    target.mMachineReceiveView = Utils.findRequiredViewAsType(source, R.id.rwdbj_machine_receive_view, "field 'mMachineReceiveView'", MachineReceiveView.class);
    target.mUserReceiveView = Utils.findRequiredViewAsType(source, R.id.rwdbj_user_receive_view, "field 'mUserReceiveView'", UserReceiveView.class);
    target.mLinHainanRcj = Utils.findRequiredViewAsType(source, R.id.hainan_rcj_lin, "field 'mLinHainanRcj'", LinearLayout.class);
    target.mLinYgslLin = Utils.findRequiredViewAsType(source, R.id.ygsl_lin_not_hainan_parent, "field 'mLinYgslLin'", LinearLayout.class);
    // Bound from ygsl_lin_not_hainan, an id distinct from the ygsl_lin_not_hainan_parent one
    // above, so the two fields refer to separate views.
    target.ygsl_lin = Utils.findRequiredViewAsType(source, R.id.ygsl_lin_not_hainan, "field 'ygsl_lin'", LinearLayout.class);
    target.mMachineCheck = Utils.findRequiredViewAsType(source, R.id.rwdbj_receive_machine_check_ck, "field 'mMachineCheck'", CheckBox.class);
    target.mLinsgdw = Utils.findRequiredViewAsType(source, R.id.disease_detaile_sgdw_ll, "field 'mLinsgdw'", LinearLayout.class);
    target.mLinjldw = Utils.findRequiredViewAsType(source, R.id.disease_detaile_jldw_ll, "field 'mLinjldw'", LinearLayout.class);
    target.mLinwxmc = Utils.findRequiredViewAsType(source, R.id.disease_detaile_wxmc_ll, "field 'mLinwxmc'", LinearLayout.class);
    target.mLinwxfa = Utils.findRequiredViewAsType(source, R.id.disease_detaile_wxfa_ll, "field 'mLinwxfa'", LinearLayout.class);
    target.mLinWxlx = Utils.findRequiredViewAsType(source, R.id.rwd_repair_type_ll, "field 'mLinWxlx'", LinearLayout.class);
  }

  /**
   * Reads and clears target before touching any field. A second unbind therefore finds null and
   * throws IllegalStateException instead of running again. Each of the twenty-three fields set in
   * the constructor is then nulled, so the fragment holds no view references past this call.
   */
  @Override
  @CallSuper
  public void unbind() {
    RWDbianjiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWxlxLabel = null;
    target.llWxlxHn = null;
    target.spWxlx = null;
    target.spWxxm = null;
    target.llBhlxOther = null;
    target.tvBhxm = null;
    target.spBhwz = null;
    target.mTxtReceiveMaterials = null;
    target.mTxtReceiveMachine = null;
    target.mTxtReceiveUser = null;
    target.mTxtCheckinUser = null;
    target.mMaterialsReceiveView = null;
    target.mMachineReceiveView = null;
    target.mUserReceiveView = null;
    target.mLinHainanRcj = null;
    target.mLinYgslLin = null;
    target.ygsl_lin = null;
    target.mMachineCheck = null;
    target.mLinsgdw = null;
    target.mLinjldw = null;
    target.mLinwxmc = null;
    target.mLinwxfa = null;
    target.mLinWxlx = null;
  }
}
