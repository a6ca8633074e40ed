/*
 * Connects PMProjectListPickFragment's view fields to views found by id under the given root, and
 * clears them again. The constructor looks up each required view, cast to the field's type, and
 * assigns it into the fragment's package-visible fields; ButterKnife's findRequiredViewAsType
 * throws if a view is missing or has the wrong type. unbind may run only once: it drops the target
 * and sets every bound field to null, which is why the fragment's callbacks check refreshLayout
 * before using it.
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

public class PMProjectListPickFragment_ViewBinding implements Unbinder {
  private PMProjectListPickFragment target;

  @UiThread
  public PMProjectListPickFragment_ViewBinding(PMProjectListPickFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.project_list_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.project_list_rv_list, "field 'mRvList'", RecyclerView.class);
    target.mListEmptyView = Utils.findRequiredViewAsType(source, R.id.project_list_empty_view, "field 'mListEmptyView'", ListEmptyView.class);
    target.mLinSelectTime = Utils.findRequiredViewAsType(source, R.id.project_list_select_time_lin, "field 'mLinSelectTime'", LinearLayout.class);
    target.mTxtSelectTime = Utils.findRequiredViewAsType(source, R.id.project_list_select_time_txt, "field 'mTxtSelectTime'", TextView.class);
    target.mTxtSure = Utils.findRequiredViewAsType(source, R.id.project_list_sure_txt, "field 'mTxtSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PMProjectListPickFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binding keeps no hold on the fragment once it
    // has been cleared.
    this.target = null;

    target.refreshLayout = null;
    target.mRvList = null;
    target.mListEmptyView = null;
    target.mLinSelectTime = null;
    target.mTxtSelectTime = null;
    target.mTxtSure = null;
  }
}
