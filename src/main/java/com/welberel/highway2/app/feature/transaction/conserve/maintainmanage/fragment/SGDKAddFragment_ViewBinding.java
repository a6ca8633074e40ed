/*
 * Connects SGDKAddFragment's annotated view fields to the views of an inflated layout, and clears
 * them again. The constructor looks up each view by ID and casts it to the field's type. unbind
 * nulls every field and drops the target, so a second unbind throws IllegalStateException.
 */
package com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SGDKAddFragment_ViewBinding implements Unbinder {
  private SGDKAddFragment target;

  @UiThread
  public SGDKAddFragment_ViewBinding(SGDKAddFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an ID is missing from the layout or belongs to another
    // view type, naming the field in the message.
    target.mTxtCommit = Utils.findRequiredViewAsType(source, R.id.sgdk_commit_txt, "field 'mTxtCommit'", TextView.class);
    target.mBtnReLocate = Utils.findRequiredViewAsType(source, R.id.re_locate, "field 'mBtnReLocate'", Button.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.glj_attach_step_img_gridview, "field 'mGridView'", GridView.class);
    target.mEdLocation = Utils.findRequiredViewAsType(source, R.id.my_locate_txt, "field 'mEdLocation'", TextView.class);
    target.content_edit = Utils.findRequiredViewAsType(source, R.id.content_sgdk_edit, "field 'content_edit'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.safety_end_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.testpost = Utils.findRequiredViewAsType(source, R.id.testpost, "field 'testpost'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SGDKAddFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes unbind one-shot. Afterwards the fragment's view fields are null,
    // which the location listener checks for mEdLocation.
    this.target = null;

    target.mTxtCommit = null;
    target.mBtnReLocate = null;
    target.mGridView = null;
    target.mEdLocation = null;
    target.content_edit = null;
    target.refreshLayout = null;
    target.testpost = null;
  }
}
