/*
 * Binds the four EditText fields of a quality-check row holder to et_1 through et_4 in the row
 * view, and unbind nulls them again; a second unbind throws because target is cleared first.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class AddNjRwdzljcFragment$PictureAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddNjRwdzljcFragment.PictureAdapter.ViewHolder target;

  @UiThread
  public AddNjRwdzljcFragment$PictureAdapter$ViewHolder_ViewBinding(
      AddNjRwdzljcFragment.PictureAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required and type-checked, so a row layout missing one of these ids, or using
    // another widget type there, fails at bind time.
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et_1, "field 'et1'", EditText.class);
    target.et2 = Utils.findRequiredViewAsType(source, R.id.et_2, "field 'et2'", EditText.class);
    target.et3 = Utils.findRequiredViewAsType(source, R.id.et_3, "field 'et3'", EditText.class);
    target.et4 = Utils.findRequiredViewAsType(source, R.id.et_4, "field 'et4'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNjRwdzljcFragment.PictureAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et1 = null;
    target.et2 = null;
    target.et3 = null;
    target.et4 = null;
  }
}
