/*
 * Binds and releases the five views of one picture-list row holder: the constructor looks up each
 * required view in the row and stores it on the holder, and unbind clears those fields again.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class AddNjRwdMaintainPlanFragment$PictureAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddNjRwdMaintainPlanFragment.PictureAdapter.ViewHolder target;

  @UiThread
  public AddNjRwdMaintainPlanFragment$PictureAdapter$ViewHolder_ViewBinding(
      AddNjRwdMaintainPlanFragment.PictureAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails when the row layout lacks the id or the view has a different type, so the
    // layout ids and these field types must stay in step.
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.tvFilePerson = Utils.findRequiredViewAsType(source, R.id.tv_file_person, "field 'tvFilePerson'", TextView.class);
    target.tvFileTime = Utils.findRequiredViewAsType(source, R.id.tv_file_time, "field 'tvFileTime'", TextView.class);
    target.etNotes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'etNotes'", EditText.class);
    target.ivfile = Utils.findRequiredViewAsType(source, R.id.iv_file, "field 'ivfile'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNjRwdMaintainPlanFragment.PictureAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently; the target is cleared first so every
    // later call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFileName = null;
    target.tvFilePerson = null;
    target.tvFileTime = null;
    target.etNotes = null;
    target.ivfile = null;
  }
}
