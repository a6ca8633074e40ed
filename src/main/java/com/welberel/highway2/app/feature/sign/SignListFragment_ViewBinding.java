/*
 * Binds SignListFragment's recyclerView and smartRefreshLayout fields to views in the inflated
 * layout through ButterKnife, failing if a required view is missing. unbind clears both fields and
 * the target reference.
 */
package com.welberel.highway2.app.feature.sign;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SignListFragment_ViewBinding implements Unbinder {
  private SignListFragment target;

  @UiThread
  public SignListFragment_ViewBinding(SignListFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the named type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sign_list_rv, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sign_list_refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignListFragment target = this.target;
    // A second unbind call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
