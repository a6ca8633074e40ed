/*
 * Assigns the six view fields of PMSgjcMainListFragment from views found by id under the given
 * root, and clears them on unbind. The constructor keeps the target and resolves each field with
 * Utils.findRequiredViewAsType, which checks the view's type and uses the quoted field name in its
 * error message. unbind works once per binding.
 */
package com.welberel.highway2.app.feature.projectmanage.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.view.ListEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PMSgjcMainListFragment_ViewBinding implements Unbinder {
  private PMSgjcMainListFragment target;

  @UiThread
  public PMSgjcMainListFragment_ViewBinding(PMSgjcMainListFragment target, View source) {
    this.target = target;

    target.refreshLayout =
        Utils.findRequiredViewAsType(
            source, R.id.project_manage_main_list_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRvList =
        Utils.findRequiredViewAsType(
            source, R.id.project_manage_main_list_rv_list, "field 'mRvList'", RecyclerView.class);
    target.mListEmptyView =
        Utils.findRequiredViewAsType(
            source, R.id.project_manage_main_list_empty_view, "field 'mListEmptyView'", ListEmptyView.class);
    target.mLinSelectTime =
        Utils.findRequiredViewAsType(
            source, R.id.safety_select_time_lin, "field 'mLinSelectTime'", LinearLayout.class);
    target.mTxtSelectTime =
        Utils.findRequiredViewAsType(
            source, R.id.safety_select_time_txt, "field 'mTxtSelectTime'", TextView.class);
    target.mTxtAddSgjc =
        Utils.findRequiredViewAsType(
            source, R.id.project_manage_main_list_add_sgjc_txt, "field 'mTxtAddSgjc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PMSgjcMainListFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's fields are null again; code that runs late must check them, as
    // loadData does with refreshLayout.
    target.refreshLayout = null;
    target.mRvList = null;
    target.mListEmptyView = null;
    target.mLinSelectTime = null;
    target.mTxtSelectTime = null;
    target.mTxtAddSgjc = null;
  }
}
