/*
 * Binds five views of BrigeFindToSaoyisaoFragment's layout to its fields. The constructor looks up
 * each id under source and throws if one is missing or of the wrong class, and unbind nulls the
 * fields and throws if called a second time.
 */
package com.welberel.highway2.app.feature.constructuredata.bridge;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BrigeFindToSaoyisaoFragment_ViewBinding implements Unbinder {
  private BrigeFindToSaoyisaoFragment target;

  @UiThread
  public BrigeFindToSaoyisaoFragment_ViewBinding(BrigeFindToSaoyisaoFragment target, View source) {
    this.target = target;


    // Unlike the Plus binding, these ids carry no _plus suffix, so the two fragments bind
    // different layout ids.
    target.btn_jcjc = Utils.findRequiredViewAsType(source, R.id.btn_jcjc, "field 'btn_jcjc'", TextView.class);
    target.btn_rcjc = Utils.findRequiredViewAsType(source, R.id.btn_rcjc, "field 'btn_rcjc'", TextView.class);
    target.btn_xiangqing = Utils.findRequiredViewAsType(source, R.id.btn_xiangqing, "field 'btn_xiangqing'", TextView.class);
    target.jcjc_lin = Utils.findRequiredViewAsType(source, R.id.jcjc_lin, "field 'jcjc_lin'",RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.bridge_ewm_list_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BrigeFindToSaoyisaoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind trips the check above.
    this.target = null;

    target.btn_jcjc = null;
    target.btn_rcjc = null;
    target.btn_xiangqing = null;
    target.jcjc_lin = null;
    target.refreshLayout = null;
  }
}
