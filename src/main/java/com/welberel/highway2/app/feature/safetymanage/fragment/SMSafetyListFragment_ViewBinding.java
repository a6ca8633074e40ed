/*
 * Connects SMSafetyListFragment's annotated view fields to the views inside a given root, and
 * later clears them. The constructor looks up each id and casts it to the field's type. unbind
 * nulls the same fields, and the fragment's null checks on refreshLayout rely on this to notice
 * that its views are gone.
 */
package com.welberel.highway2.app.feature.safetymanage.fragment;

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

public class SMSafetyListFragment_ViewBinding implements Unbinder {
  private SMSafetyListFragment target;

  @UiThread
  public SMSafetyListFragment_ViewBinding(SMSafetyListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in its message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.safety_manage_list_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.safety_manage_list_rv_list, "field 'mRvList'", RecyclerView.class);
    target.mListEmptyView = Utils.findRequiredViewAsType(source, R.id.safety_manage_list_empty_view, "field 'mListEmptyView'", ListEmptyView.class);
    target.mLinSelectTime = Utils.findRequiredViewAsType(source, R.id.safety_manage_time_lin, "field 'mLinSelectTime'", LinearLayout.class);
    target.mTxtSelectTime = Utils.findRequiredViewAsType(source, R.id.safety_manage_time_txt, "field 'mTxtSelectTime'", TextView.class);
    target.mTxtAdd = Utils.findRequiredViewAsType(source, R.id.safety_manage_list_add_txt, "field 'mTxtAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SMSafetyListFragment target = this.target;
    // A second unbind throws, because target is cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRvList = null;
    target.mListEmptyView = null;
    target.mLinSelectTime = null;
    target.mTxtSelectTime = null;
    target.mTxtAdd = null;
  }
}
