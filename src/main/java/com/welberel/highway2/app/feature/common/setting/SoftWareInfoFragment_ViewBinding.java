/*
 * Connects SoftWareInfoFragment's annotated view fields and its onViewClicked handler to views
 * found in the given root, and undoes all of it in unbind. The constructor fills the four fields
 * and attaches one debouncing listener to each of the three clickable rows. unbind clears those
 * fields and listeners, and it may run only once per binding.
 */
package com.welberel.highway2.app.feature.common.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class SoftWareInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already cleared.
   */
  private SoftWareInfoFragment target;

  /**
   * The three row views are kept only so that unbind can detach their listeners.
   */
  private View softwareCheckVersionLinView;

  private View softwareAutoDownApkLinView;

  private View softwareVersionInfoLinView;

  @UiThread
  public SoftWareInfoFragment_ViewBinding(final SoftWareInfoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated type, naming the
    // field in the message.
    target.mSoftwareVersionTxt = Utils.findRequiredViewAsType(source, R.id.software_version_txt, "field 'mSoftwareVersionTxt'", TextView.class);
    target.mSoftwareCheckVersionTxt = Utils.findRequiredViewAsType(source, R.id.software_check_version_txt, "field 'mSoftwareCheckVersionTxt'", TextView.class);
    target.mSoftwareAutoDownApkTxt = Utils.findRequiredViewAsType(source, R.id.software_auto_down_apk_txt, "field 'mSoftwareAutoDownApkTxt'", TextView.class);
    target.mSoftwareQrcodeDown = Utils.findRequiredViewAsType(source, R.id.software_qrcode_down, "field 'mSoftwareQrcodeDown'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.software_check_version_lin, "method 'onViewClicked'");
    softwareCheckVersionLinView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on the check row does not
    // start two version checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.software_auto_down_apk_lin, "method 'onViewClicked'");
    softwareAutoDownApkLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.software_version_info_lin, "method 'onViewClicked'");
    softwareVersionInfoLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoftWareInfoFragment target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSoftwareVersionTxt = null;
    target.mSoftwareCheckVersionTxt = null;
    target.mSoftwareAutoDownApkTxt = null;
    target.mSoftwareQrcodeDown = null;

    // Listeners are detached before the references are dropped, so the rows no longer call back
    // into the fragment.
    softwareCheckVersionLinView.setOnClickListener(null);
    softwareCheckVersionLinView = null;
    softwareAutoDownApkLinView.setOnClickListener(null);
    softwareAutoDownApkLinView = null;
    softwareVersionInfoLinView.setOnClickListener(null);
    softwareVersionInfoLinView = null;
  }
}
