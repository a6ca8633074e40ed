/*
 * Connects KaoqinFragment's view fields to the inflated layout and routes clicks on the back,
 * forward and reload buttons to its onClick; unbind undoes every assignment and listener.
 */
package com.welberel.highway2.app.feature.officework.kaoqin;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class KaoqinFragment_ViewBinding implements Unbinder {
  private KaoqinFragment target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the fragment's fields
   * are nulled.
   */
  private View backBtnView;

  private View gonextBtnView;

  private View reloadBtnView;

  @UiThread
  public KaoqinFragment_ViewBinding(final KaoqinFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers fail with an exception naming the field when the layout lacks the
    // id or the view has a different type.
    target.actHtmlWebview = Utils.findRequiredViewAsType(source, R.id.act_html_webview, "field 'actHtmlWebview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on back calls goBack
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.gonext_btn, "field 'gonextBtn' and method 'onClick'");
    target.gonextBtn = Utils.castView(view, R.id.gonext_btn, "field 'gonextBtn'", ImageView.class);
    gonextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.reload_btn, "field 'reloadBtn' and method 'onClick'");
    target.reloadBtn = Utils.castView(view, R.id.reload_btn, "field 'reloadBtn'", ImageView.class);
    reloadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.menusLin = Utils.findRequiredViewAsType(source, R.id.menus_lin, "field 'menusLin'", LinearLayout.class);
  }

  /**
   * Clears the target first, so a repeated call fails on the null check instead of touching views
   * twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    KaoqinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actHtmlWebview = null;
    target.backBtn = null;
    target.gonextBtn = null;
    target.reloadBtn = null;
    target.menusLin = null;

    // Removing the listeners stops the views from keeping the fragment alive through their
    // anonymous listeners.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    gonextBtnView.setOnClickListener(null);
    gonextBtnView = null;
    reloadBtnView.setOnClickListener(null);
    reloadBtnView = null;
  }
}
