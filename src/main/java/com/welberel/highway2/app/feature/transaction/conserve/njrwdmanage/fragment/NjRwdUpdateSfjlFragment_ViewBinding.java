/*
 * Binds the fragment's view fields to views found by ID under the given root view, and routes
 * clicks on the save view to the fragment's onClick. The fragment creates it through
 * ButterKnife.bind in onCreateView, and unbind, called from onDestroyView, clears every bound
 * field and removes the click listener.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class NjRwdUpdateSfjlFragment_ViewBinding implements Unbinder {
  private NjRwdUpdateSfjlFragment target;

  private View tvSaveView;

  @UiThread
  public NjRwdUpdateSfjlFragment_ViewBinding(final NjRwdUpdateSfjlFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has another type, and the
    // message names the field.
    target.tvBhtype = Utils.findRequiredViewAsType(source, R.id.tv_bhtype, "field 'tvBhtype'", TextView.class);
    target.tvBhname = Utils.findRequiredViewAsType(source, R.id.tv_bhname, "field 'tvBhname'", TextView.class);
    target.tvBhstake = Utils.findRequiredViewAsType(source, R.id.tv_bhstake, "field 'tvBhstake'", TextView.class);
    target.tvBhnumber = Utils.findRequiredViewAsType(source, R.id.tv_bhnumber, "field 'tvBhnumber'", TextView.class);
    target.tvBhgsje = Utils.findRequiredViewAsType(source, R.id.tv_bhgsje, "field 'tvBhgsje'", TextView.class);
    target.tvBhduicename = Utils.findRequiredViewAsType(source, R.id.tv_bhduicename, "field 'tvBhduicename'", TextView.class);
    target.spType = Utils.findRequiredViewAsType(source, R.id.sp_type, "field 'spType'", Spinner.class);
    target.etWxsl = Utils.findRequiredViewAsType(source, R.id.et_wxsl, "field 'etWxsl'", EditText.class);
    target.etWxje = Utils.findRequiredViewAsType(source, R.id.et_wxje, "field 'etWxje'", EditText.class);
    View view;
    // The save view is looked up once and serves both as the tvSave field and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    // The save view is kept here so unbind can remove its listener after the fragment's field is
    // cleared.
    tvSaveView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so one tap starts one upload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NjRwdUpdateSfjlFragment target = this.target;
    // A second unbind throws, because the target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBhtype = null;
    target.tvBhname = null;
    target.tvBhstake = null;
    target.tvBhnumber = null;
    target.tvBhgsje = null;
    target.tvBhduicename = null;
    target.spType = null;
    target.etWxsl = null;
    target.etWxje = null;
    target.tvSave = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
