/*
 * Binds the server-address EditText and the address LinearLayout of a LoginSettingsFragment layout
 * to its fields. unbind sets them back to null, and a second unbind throws because the first one
 * cleared the target.
 */
package com.welberel.highway2.app.feature.common.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class LoginSettingsFragment_ViewBinding implements Unbinder {
  private LoginSettingsFragment target;

  @UiThread
  public LoginSettingsFragment_ViewBinding(LoginSettingsFragment target, View source) {
    this.target = target;

    // Binding fails at once if either id is absent or the view has a different type.
    target.etServerAddress = Utils.findRequiredViewAsType(source, R.id.et_server_address, "field 'etServerAddress'", EditText.class);
    target.addressLin = Utils.findRequiredViewAsType(source, R.id.address_lin, "field 'addressLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etServerAddress = null;
    target.addressLin = null;
  }
}
