/*
 * Binds the detail fragment's title bar and two row containers to views found in the inflated
 * layout, and clears those references again on unbind.
 */
package com.welberel.highway2.app.feature.constructuredata;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.welberel.highway2.app.customview.bar.TitleBar;

public class QueryBTCListDetailFragment_ViewBinding implements Unbinder {
  private QueryBTCListDetailFragment target;

  @UiThread
  public QueryBTCListDetailFragment_ViewBinding(QueryBTCListDetailFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.brige_list_detail_title_bar, "field 'titleBar'", TitleBar.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.brige_list_detail_LinearLayout, "field 'linearLayout'", LinearLayout.class);
    target.linearLayoutItem = Utils.findRequiredViewAsType(source, R.id.brige_list_detail_LinearLayout_item, "field 'linearLayoutItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryBTCListDetailFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is cleared first, and then the fragment's view fields are nulled so
    // the views can be released.
    this.target = null;

    target.titleBar = null;
    target.linearLayout = null;
    target.linearLayoutItem = null;
  }
}
