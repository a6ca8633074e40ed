/*
 * Binds the refresh layout and the seven category TextViews of AttachMainFragment from its layout,
 * and clears them again in unbind. Every lookup is required and throws if its id is absent from
 * the given root.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AttachMainFragment_ViewBinding implements Unbinder {
  private AttachMainFragment target;

  @UiThread
  public AttachMainFragment_ViewBinding(AttachMainFragment target, View source) {
    this.target = target;

    // The id and class passed here must match the layout and the field type in AttachMainFragment.
    // A mismatch shows up as an exception when binding, not later.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.attach_refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.mTxtTpfj = Utils.findRequiredViewAsType(source, R.id.attach_tpfj_txt, "field 'mTxtTpfj'", TextView.class);
    target.mTxtHtzl = Utils.findRequiredViewAsType(source, R.id.attach_htzl_txt, "field 'mTxtHtzl'", TextView.class);
    target.mTxtSjzl = Utils.findRequiredViewAsType(source, R.id.attach_sjzl_txt, "field 'mTxtSjzl'", TextView.class);
    target.mTxtSgzl = Utils.findRequiredViewAsType(source, R.id.attach_sgzl_txt, "field 'mTxtSgzl'", TextView.class);
    target.mTxtJlzl = Utils.findRequiredViewAsType(source, R.id.attach_jlzl_txt, "field 'mTxtJlzl'", TextView.class);
    target.mTxtZjzl = Utils.findRequiredViewAsType(source, R.id.attach_zjzl_txt, "field 'mTxtZjzl'", TextView.class);
    target.mTxtYszl = Utils.findRequiredViewAsType(source, R.id.attach_yszl_txt, "field 'mTxtYszl'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a repeated unbind throws
    // instead of clearing the fields twice.
    AttachMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mTxtTpfj = null;
    target.mTxtHtzl = null;
    target.mTxtSjzl = null;
    target.mTxtSgzl = null;
    target.mTxtJlzl = null;
    target.mTxtZjzl = null;
    target.mTxtYszl = null;
  }
}
