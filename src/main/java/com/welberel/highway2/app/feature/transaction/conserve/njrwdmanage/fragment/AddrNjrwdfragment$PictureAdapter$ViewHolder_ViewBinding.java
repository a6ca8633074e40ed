/*
 * Binds the five widgets of one row of the picture adapter's list to a ViewHolder's fields, and
 * clears them again. The constructor finds each view by id in the row view and casts it, throwing
 * if a view is absent or of another type. No click listeners are set, so unbind only has to refuse
 * a second call and null the fields.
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

// Name must match the binary name of the view holder: ButterKnife finds this class by reflection.
public class AddrNjrwdfragment$PictureAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddrNjrwdfragment.PictureAdapter.ViewHolder target;

  @UiThread
  public AddrNjrwdfragment$PictureAdapter$ViewHolder_ViewBinding(AddrNjrwdfragment.PictureAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.tvFilePerson = Utils.findRequiredViewAsType(source, R.id.tv_file_person, "field 'tvFilePerson'", TextView.class);
    target.tvFileTime = Utils.findRequiredViewAsType(source, R.id.tv_file_time, "field 'tvFileTime'", TextView.class);
    target.etNotes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'etNotes'", EditText.class);
    target.ivfile = Utils.findRequiredViewAsType(source, R.id.iv_file, "field 'ivfile'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddrNjrwdfragment.PictureAdapter.ViewHolder target = this.target;
    // Because target is set to null right after this check, any later unbind call fails here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFileName = null;
    target.tvFilePerson = null;
    target.tvFileTime = null;
    target.etNotes = null;
    target.ivfile = null;
  }
}
