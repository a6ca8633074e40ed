/*
 * Binds the views of AddMaintainChooseDiseaseFragment through Butter Knife. The constructor finds
 * six views under the source view and stores each one in a field of the target, and unbind sets
 * those fields back to null. The binding holds the target until unbind, which can run only once.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class AddMaintainChooseDiseaseFragment_ViewBinding implements Unbinder {
  private AddMaintainChooseDiseaseFragment target;

  @UiThread
  public AddMaintainChooseDiseaseFragment_ViewBinding(AddMaintainChooseDiseaseFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not under source or the view is not of the given
    // class; the quoted field name goes into that error message.
    target.rwdNunber = Utils.findRequiredViewAsType(source, R.id.rwd_nunber, "field 'rwdNunber'", EditText.class);
    target.trRwdNo = Utils.findRequiredViewAsType(source, R.id.tr_rwd_no, "field 'trRwdNo'", TableRow.class);
    target.rwdWritePeople = Utils.findRequiredViewAsType(source, R.id.rwd_write_people, "field 'rwdWritePeople'", EditText.class);
    target.trRwdWritepeople = Utils.findRequiredViewAsType(source, R.id.tr_rwd_writepeople, "field 'trRwdWritepeople'", TableRow.class);
    target.spMaintainOrgan = Utils.findRequiredViewAsType(source, R.id.sp_maintain_organ, "field 'spMaintainOrgan'", Spinner.class);
    target.trMaintainOrgan = Utils.findRequiredViewAsType(source, R.id.tr_maintain_organ, "field 'trMaintainOrgan'", TableRow.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMaintainChooseDiseaseFragment target = this.target;
    // A second call throws here because the first call cleared target, which also means the
    // binding stops holding the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rwdNunber = null;
    target.trRwdNo = null;
    target.rwdWritePeople = null;
    target.trRwdWritepeople = null;
    target.spMaintainOrgan = null;
    target.trMaintainOrgan = null;
  }
}
