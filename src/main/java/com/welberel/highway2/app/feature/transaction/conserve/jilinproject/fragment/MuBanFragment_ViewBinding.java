/*
 * Binds the refresh layout, empty view and RecyclerView of MuBanFragment from its layout, and
 * nulls them in unbind, which may be called only once.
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
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MuBanFragment_ViewBinding implements Unbinder {
  private MuBanFragment target;

  @UiThread
  public MuBanFragment_ViewBinding(MuBanFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view class throws here, and the error message names the field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.listEmptyView = Utils.findRequiredViewAsType(source, R.id.list_empty_view, "field 'listEmptyView'", ListEmptyView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.list_recyclerView, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MuBanFragment target = this.target;
    // Repeating unbind on the same instance throws, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listEmptyView = null;
    target.mRvList = null;
  }
}
