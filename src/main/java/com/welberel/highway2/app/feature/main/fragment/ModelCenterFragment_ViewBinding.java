/*
 * Binds ModelCenterFragment's refresh layout and list empty view by id, and clears both on unbind,
 * which may run only once. A missing id or a view of the wrong type throws when binding.
 */
package com.welberel.highway2.app.feature.main.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.view.ListEmptyView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ModelCenterFragment_ViewBinding implements Unbinder {
  private ModelCenterFragment target;

  @UiThread
  public ModelCenterFragment_ViewBinding(ModelCenterFragment target, View source) {
    this.target = target;

    // Cast to the RefreshLayout interface rather than a concrete class, so any view in the layout
    // that implements it satisfies the lookup.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.attach_refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.mListEmptyView = Utils.findRequiredViewAsType(source, R.id.model_list_empty_view, "field 'mListEmptyView'", ListEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelCenterFragment target = this.target;
    // Throws on a second unbind, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mListEmptyView = null;
  }
}
