/*
 * Connects the views of a LoginFragmentPlus layout to the fragment's fields and later releases
 * them. The constructor looks up six views by id under the given root view, and unbind clears the
 * same six fields. The two calls run once each, in that order.
 */
package com.welberel.highway2.app.feature.common.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class LoginFragmentPlus_ViewBinding implements Unbinder {
  private LoginFragmentPlus target;

  @UiThread
  public LoginFragmentPlus_ViewBinding(LoginFragmentPlus target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the layout or the
    // view has another type, so a layout that drops one of these ids breaks construction.
    target.tvLoginTitle = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'tvLoginTitle'", TextView.class);
    target.mTxtSecondTitle = Utils.findRequiredViewAsType(source, R.id.login_second_title_txt, "field 'mTxtSecondTitle'", TextView.class);
    target.mTxtProduct = Utils.findRequiredViewAsType(source, R.id.login_product_desc, "field 'mTxtProduct'", TextView.class);
    target.mTxtCopyright = Utils.findRequiredViewAsType(source, R.id.login_copyright, "field 'mTxtCopyright'", TextView.class);
    target.loginConfigButton = Utils.findRequiredViewAsType(source, R.id.login_config_btn, "field 'loginConfigButton'", Button.class);
    target.remember_user_btn = Utils.findRequiredViewAsType(source, R.id.remember_user_btn, "field 'remember_user_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragmentPlus target = this.target;
    // The first call sets target to null, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginTitle = null;
    target.mTxtSecondTitle = null;
    target.mTxtProduct = null;
    target.mTxtCopyright = null;
    target.loginConfigButton = null;
    target.remember_user_btn = null;
  }
}
