/*
 * Connects the view fields of AttachListFragment to the views of its inflated layout and later
 * disconnects them. The constructor looks up six views by id in the given root and stores them
 * straight into the fragment's fields. unbind is the matching teardown and may run only once per
 * binding.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.view.ListEmptyView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AttachListFragment_ViewBinding implements Unbinder {
  private AttachListFragment target;

  @UiThread
  public AttachListFragment_ViewBinding(AttachListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class. The quoted field name is used only in that error message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.attach_list_refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.listEmptyView = Utils.findRequiredViewAsType(source, R.id.attach_list_empty_view, "field 'listEmptyView'", ListEmptyView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.attach_list_recyclerView, "field 'mRvList'", RecyclerView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.attach_edit_search, "field 'mEditText'", EditText.class);
    target.mBtnSearch = Utils.findRequiredViewAsType(source, R.id.attach_btn_search, "field 'mBtnSearch'", TextView.class);
    target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.attach_add_btn, "field 'mBtnAdd'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachListFragment target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listEmptyView = null;
    target.mRvList = null;
    target.mEditText = null;
    target.mBtnSearch = null;
    target.mBtnAdd = null;
  }
}
