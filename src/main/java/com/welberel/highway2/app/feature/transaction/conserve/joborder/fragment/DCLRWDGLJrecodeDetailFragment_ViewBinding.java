/*
 * Butter Knife binding for DCLRWDGLJrecodeDetailFragment: the constructor looks up eight views by
 * resource ID in the given root view and writes them into the fragment's fields, and unbind clears
 * those fields again, so unbind must run only after construction and only once.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.UserUseEditView;
import com.welberel.highway2.app.widgt.editspinnerplus.EditSpinnerPlus;

public class DCLRWDGLJrecodeDetailFragment_ViewBinding implements Unbinder {
  private DCLRWDGLJrecodeDetailFragment target;

  @UiThread
  public DCLRWDGLJrecodeDetailFragment_ViewBinding(DCLRWDGLJrecodeDetailFragment target,
      View source) {
    // The target is kept so unbind can later reach the same fragment and release its views.
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the ID is absent from
    // source or the view has another type, so the layout must contain all eight views with these
    // types.
    target.tvSgrq = Utils.findRequiredViewAsType(source, R.id.sgrq_edit, "field 'tvSgrq'", TextView.class);
    target.tvWcgzlUnit = Utils.findRequiredViewAsType(source, R.id.wcgzl_unit_tv, "field 'tvWcgzlUnit'", TextView.class);
    target.lxfx_Spinner = Utils.findRequiredViewAsType(source, R.id.lxfx_spinner, "field 'lxfx_Spinner'", EditSpinnerPlus.class);
    target.xmmc_spinner = Utils.findRequiredViewAsType(source, R.id.xmmc_spinner, "field 'xmmc_spinner'", EditSpinnerPlus.class);
    target.sgjl_hainan = Utils.findRequiredViewAsType(source, R.id.sgjl_hainan, "field 'sgjl_hainan'", LinearLayout.class);
    target.userUseEditView = Utils.findRequiredViewAsType(source, R.id.rwd_add_recode_user_use_edit_view, "field 'userUseEditView'", UserUseEditView.class);
    target.mTxtCheckinUser = Utils.findRequiredViewAsType(source, R.id.rwdbj_receive_user_check_in_txt, "field 'mTxtCheckinUser'", TextView.class);
    target.tijiao_tijiao_btn = Utils.findRequiredViewAsType(source, R.id.tijiao_tijiao_btn, "field 'tijiao_tijiao_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DCLRWDGLJrecodeDetailFragment target = this.target;
    // A cleared target marks an earlier unbind, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding these views once its view hierarchy is
    // gone.
    target.tvSgrq = null;
    target.tvWcgzlUnit = null;
    target.lxfx_Spinner = null;
    target.xmmc_spinner = null;
    target.sgjl_hainan = null;
    target.userUseEditView = null;
    target.mTxtCheckinUser = null;
    target.tijiao_tijiao_btn = null;
  }
}
