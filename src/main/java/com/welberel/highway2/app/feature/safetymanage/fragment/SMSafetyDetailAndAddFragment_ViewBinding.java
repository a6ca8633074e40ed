/*
 * Binds the fragment's view fields for ButterKnife: the constructor looks up each view by id in
 * the given root and assigns it to the matching field, and unbind clears them all again.
 * findRequiredViewAsType throws if a view is missing or of the wrong type, so the fragment's
 * fields are non-null between the two calls.
 */
package com.welberel.highway2.app.feature.safetymanage.fragment;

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

public class SMSafetyDetailAndAddFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks that the bindings are already
   * released.
   */
  private SMSafetyDetailAndAddFragment target;

  @UiThread
  public SMSafetyDetailAndAddFragment_ViewBinding(SMSafetyDetailAndAddFragment target,
      View source) {
    this.target = target;

    // Each description string names the field in the exception message when its lookup fails.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.glj_xmqk_add_edit_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.bridge_often_check_img_rv_list, "field 'mRvList'", RecyclerView.class);
    target.mTxtNoData = Utils.findRequiredViewAsType(source, R.id.safety_detail_tp_not_data_txt, "field 'mTxtNoData'", TextView.class);
    target.mTxtJcbh = Utils.findRequiredViewAsType(source, R.id.safety_detail_bh_txt, "field 'mTxtJcbh'", EditText.class);
    target.mBtnJcbh = Utils.findRequiredViewAsType(source, R.id.safety_detail_bh_btn, "field 'mBtnJcbh'", TextView.class);
    target.mTxtZrbm = Utils.findRequiredViewAsType(source, R.id.safety_detail_zrbm_txt, "field 'mTxtZrbm'", EditText.class);
    target.mEdZh = Utils.findRequiredViewAsType(source, R.id.safety_detail_zh_ed, "field 'mEdZh'", EditText.class);
    target.mTxtJscj = Utils.findRequiredViewAsType(source, R.id.safety_detail_jcsj_txt, "field 'mTxtJscj'", TextView.class);
    target.mTxtJcr = Utils.findRequiredViewAsType(source, R.id.safety_detail_jcr_txt, "field 'mTxtJcr'", EditText.class);
    target.mEdWtms = Utils.findRequiredViewAsType(source, R.id.safety_detail_wtms_ed, "field 'mEdWtms'", EditText.class);
    target.mEdZgyq = Utils.findRequiredViewAsType(source, R.id.safety_detail_zgyq_ed, "field 'mEdZgyq'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SMSafetyDetailAndAddFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so unbind cannot clear the same target a second time.
    this.target = null;

    target.refreshLayout = null;
    target.mRvList = null;
    target.mTxtNoData = null;
    target.mTxtJcbh = null;
    target.mBtnJcbh = null;
    target.mTxtZrbm = null;
    target.mEdZh = null;
    target.mTxtJscj = null;
    target.mTxtJcr = null;
    target.mEdWtms = null;
    target.mEdZgyq = null;
  }
}
