/*
 * Binds ProjectManageFragment's five view fields to views found by ID under the given root view,
 * and later clears them. The constructor fills every field and fails if a required view is missing
 * or has the wrong type. unbind works once; after it the fragment's view fields are null, and a
 * second call throws IllegalStateException.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.view.ListEmptyView;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view.MinRepairTaskSelectView;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ProjectManageFragment_ViewBinding implements Unbinder {
  private ProjectManageFragment target;

  @UiThread
  public ProjectManageFragment_ViewBinding(ProjectManageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is absent under source or the view cannot be cast;
    // the quoted text names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.dis_list_refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.listEmptyView = Utils.findRequiredViewAsType(source, R.id.dis_list_empty_view, "field 'listEmptyView'", ListEmptyView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.dis_list_recyclerView, "field 'mRvList'", RecyclerView.class);
    target.minRepTaskListSelectView = Utils.findRequiredViewAsType(source, R.id.min_rep_task_list_select_view, "field 'minRepTaskListSelectView'", MinRepairTaskSelectView.class);
    target.mMenuTabLayout = Utils.findRequiredViewAsType(source, R.id.disease_main_tablayout, "field 'mMenuTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a repeated unbind is caught by the null check above.
    this.target = null;

    target.refreshLayout = null;
    target.listEmptyView = null;
    target.mRvList = null;
    target.minRepTaskListSelectView = null;
    target.mMenuTabLayout = null;
  }
}
