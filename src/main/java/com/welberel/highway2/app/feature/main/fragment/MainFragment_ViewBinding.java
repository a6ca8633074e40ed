/*
 * Finds the pager and the tab bar in the fragment's root view by id and stores them in
 * MainFragment's fields, then clears both on unbind. A missing id or wrong view type throws at
 * bind time.
 */
package com.welberel.highway2.app.feature.main.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.flyco.tablayout.CommonTabLayout;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.mMenuTabLayout = Utils.findRequiredViewAsType(source, R.id.btc_main_tablayout, "field 'mMenuTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind finds target already null and throws, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mMenuTabLayout = null;
  }
}
