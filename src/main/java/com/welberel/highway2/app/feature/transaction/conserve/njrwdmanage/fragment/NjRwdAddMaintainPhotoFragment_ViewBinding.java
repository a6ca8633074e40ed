/*
 * Connects the views of a NjRwdAddMaintainPhotoFragment layout to that fragment's fields, and
 * later disconnects them. The constructor looks up each view by id in the source view, casts it
 * and stores it on the target. It also routes clicks on the tijiao_tijiao_btn button to
 * target.onClick(). unbind() reverses this by nulling the same fields and removing the listener,
 * and it can succeed only once per binding.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class NjRwdAddMaintainPhotoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the binding as cleared.
   */
  private NjRwdAddMaintainPhotoFragment target;

  /**
   * Keeps the button itself, so unbind can still detach its listener after the fragment's fields
   * are nulled.
   */
  private View view2131296831;

  @UiThread
  public NjRwdAddMaintainPhotoFragment_ViewBinding(final NjRwdAddMaintainPhotoFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has a different
    // type. The quoted text names the field in that error.
    target.etStake = Utils.findRequiredViewAsType(source, R.id.et_stake, "field 'etStake'", EditText.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'layout1'", LinearLayout.class);
    target.etTakePhotoPerson = Utils.findRequiredViewAsType(source, R.id.et_take_photo_person, "field 'etTakePhotoPerson'", EditText.class);
    target.takephototime = Utils.findRequiredViewAsType(source, R.id.take_photo_time, "field 'takephototime'", EditText.class);
    target.layoutBeforeMaintain = Utils.findRequiredViewAsType(source, R.id.layout_before_maintain, "field 'layoutBeforeMaintain'", LinearLayout.class);
    target.etBeforeMaintain = Utils.findRequiredViewAsType(source, R.id.et_before_maintain, "field 'etBeforeMaintain'", EditText.class);
    target.layoutAfterMaintain = Utils.findRequiredViewAsType(source, R.id.layout_after_maintain, "field 'layoutAfterMaintain'", LinearLayout.class);
    target.etAfterMaintain = Utils.findRequiredViewAsType(source, R.id.et_after_maintain, "field 'etAfterMaintain'", EditText.class);
    // The button is looked up once and then cast separately, because the same view serves both the
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.tijiao_tijiao_btn, "field 'tijiaoTijiaoBtn' and method 'onClick'");
    target.tijiaoTijiaoBtn = Utils.castView(view, R.id.tijiao_tijiao_btn, "field 'tijiaoTijiaoBtn'", Button.class);
    view2131296831 = view;
    // A DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap calls
    // target.onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.layoutMaintaining = Utils.findRequiredViewAsType(source, R.id.layout_maintaining, "field 'layoutMaintaining'", LinearLayout.class);
    target.etMaintaining = Utils.findRequiredViewAsType(source, R.id.et_maintaining, "field 'etMaintaining'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NjRwdAddMaintainPhotoFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etStake = null;
    target.layout1 = null;
    target.etTakePhotoPerson = null;
    target.takephototime = null;
    target.layoutBeforeMaintain = null;
    target.etBeforeMaintain = null;
    target.layoutAfterMaintain = null;
    target.etAfterMaintain = null;
    target.tijiaoTijiaoBtn = null;
    target.layoutMaintaining = null;
    target.etMaintaining = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    view2131296831.setOnClickListener(null);
    view2131296831 = null;
  }
}
