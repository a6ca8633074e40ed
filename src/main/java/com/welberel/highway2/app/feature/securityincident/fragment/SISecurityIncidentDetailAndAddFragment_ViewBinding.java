/*
 * Connects the detail/add fragment's view fields to the views in its inflated layout, and later
 * releases them. The constructor fills each field by resource id from the given root view. unbind
 * reverses that by nulling the same fields, and it may run only once per binding instance, because
 * a second call throws. Fragment code must treat these fields as null once unbind has run.
 */
package com.welberel.highway2.app.feature.securityincident.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SISecurityIncidentDetailAndAddFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind; null here marks that the bindings were
   * already cleared.
   */
  private SISecurityIncidentDetailAndAddFragment target;

  @UiThread
  public SISecurityIncidentDetailAndAddFragment_ViewBinding(
      SISecurityIncidentDetailAndAddFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; a missing or
    // wrongly typed view fails here, and the quoted field name goes into that error message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.glj_xmqk_add_edit_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.bridge_often_check_img_rv_list, "field 'mRvList'", RecyclerView.class);
    target.mTxtNoData = Utils.findRequiredViewAsType(source, R.id.safety_detail_tp_not_data_txt, "field 'mTxtNoData'", TextView.class);
    // Some fields are EditText and others TextView; the class passed here must match the layout's
    // view type or the cast fails.
    target.mTxtJcbh = Utils.findRequiredViewAsType(source, R.id.safety_detail_bh_txt, "field 'mTxtJcbh'", EditText.class);
    target.mBtnJcbh = Utils.findRequiredViewAsType(source, R.id.safety_detail_bh_btn, "field 'mBtnJcbh'", TextView.class);
    target.mTxtZrbm = Utils.findRequiredViewAsType(source, R.id.safety_detail_zrbm_txt, "field 'mTxtZrbm'", EditText.class);
    target.mTxtJscj = Utils.findRequiredViewAsType(source, R.id.safety_detail_jcsj_txt, "field 'mTxtJscj'", TextView.class);
    target.mTxtFssj = Utils.findRequiredViewAsType(source, R.id.safety_detail_fssj_txt, "field 'mTxtFssj'", TextView.class);
    target.mTxtLx = Utils.findRequiredViewAsType(source, R.id.safety_detail_lx_txt, "field 'mTxtLx'", TextView.class);
    target.mTxtJcr = Utils.findRequiredViewAsType(source, R.id.safety_detail_jcr_txt, "field 'mTxtJcr'", EditText.class);
    target.mTxtFsdd = Utils.findRequiredViewAsType(source, R.id.safety_detail_fsdd_ed, "field 'mTxtFsdd'", EditText.class);
    target.mTxtLcss = Utils.findRequiredViewAsType(source, R.id.safety_detail_lcss_ed, "field 'mTxtLcss'", EditText.class);
    target.mTxtSsrs = Utils.findRequiredViewAsType(source, R.id.safety_detail_ssrs_ed, "field 'mTxtSsrs'", EditText.class);
    target.mTxtSwrs = Utils.findRequiredViewAsType(source, R.id.safety_detail_swrs_ed, "field 'mTxtSwrs'", EditText.class);
    target.mTxtHhcl = Utils.findRequiredViewAsType(source, R.id.safety_detail_hhcl_ed, "field 'mTxtHhcl'", EditText.class);
    target.mTxtYdqk = Utils.findRequiredViewAsType(source, R.id.safety_detail_ydqk_ed, "field 'mTxtYdqk'", EditText.class);
    target.mEdWtms = Utils.findRequiredViewAsType(source, R.id.safety_detail_wtms_ed, "field 'mEdWtms'", EditText.class);
    target.mEdZgyq = Utils.findRequiredViewAsType(source, R.id.safety_detail_zgyq_ed, "field 'mEdZgyq'", EditText.class);
    target.mEdBz = Utils.findRequiredViewAsType(source, R.id.safety_detail_bz_ed, "field 'mEdBz'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SISecurityIncidentDetailAndAddFragment target = this.target;
    // Rejects a second unbind on the same instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the check above.
    this.target = null;

    // Nulling every bound field drops the fragment's references to the view tree, so fragment code
    // must null-check these fields when a callback can arrive after unbind.
    target.refreshLayout = null;
    target.mRvList = null;
    target.mTxtNoData = null;
    target.mTxtJcbh = null;
    target.mBtnJcbh = null;
    target.mTxtZrbm = null;
    target.mTxtJscj = null;
    target.mTxtFssj = null;
    target.mTxtLx = null;
    target.mTxtJcr = null;
    target.mTxtFsdd = null;
    target.mTxtLcss = null;
    target.mTxtSsrs = null;
    target.mTxtSwrs = null;
    target.mTxtHhcl = null;
    target.mTxtYdqk = null;
    target.mEdWtms = null;
    target.mEdZgyq = null;
    target.mEdBz = null;
  }
}
