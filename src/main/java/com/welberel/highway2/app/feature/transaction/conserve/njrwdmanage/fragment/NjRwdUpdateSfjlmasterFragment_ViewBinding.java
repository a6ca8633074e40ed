/*
 * Looks up the fragment's views inside a source view, stores them into the fragment's fields, and
 * sends clicks on six of them to the fragment's single onClick handler. The constructor does all
 * lookup and wiring at once, and unbind undoes it by nulling every field it filled and detaching
 * each listener it attached. The six clickable views are also held in private fields here, so
 * unbind can still reach them after the fragment's own fields are cleared.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class NjRwdUpdateSfjlmasterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. Unbind sets this to null, and that is how a second unbind call is
   * detected.
   */
  private NjRwdUpdateSfjlmasterFragment target;

  /**
   * These six fields keep the clickable views apart from the fragment's fields, so that unbind can
   * remove their listeners.
   */
  private View addSfdetaileView;
  private View qz1View;
  private View qz2View;
  private View saveView;
  private View submitView;
  private View confirmView;

  /**
   * Every lookup is required: if any of the fifteen ids is missing from source, or a view is not
   * of the expected class, the library call throws instead of leaving a null field.
   */
  @UiThread
  public NjRwdUpdateSfjlmasterFragment_ViewBinding(final NjRwdUpdateSfjlmasterFragment target,
      View source) {
    this.target = target;

    View view;
    target.etSfbw = Utils.findRequiredViewAsType(source, R.id.et_sfbw, "field 'etSfbw'", EditText.class);
    target.etSfnr = Utils.findRequiredViewAsType(source, R.id.et_sfnr, "field 'etSfnr'", EditText.class);
    target.tvSfstate = Utils.findRequiredViewAsType(source, R.id.tv_sfstate, "field 'tvSfstate'", TextView.class);
    target.tvSfdate = Utils.findRequiredViewAsType(source, R.id.tv_sfdate, "field 'tvSfdate'", TextView.class);
    // A clickable view is found once, cast for the fragment's field, kept for unbind, and then
    // given its listener. The description string names both the field and the method, so a failure
    // message points at whichever is wrong.
    view = Utils.findRequiredView(source, R.id.tv_addsfdetaile, "field 'tvAddsfdetaile' and method 'onClick'");
    target.tvAddsfdetaile = Utils.castView(view, R.id.tv_addsfdetaile, "field 'tvAddsfdetaile'", TextView.class);
    addSfdetaileView = view;
    // The debouncing listener suppresses rapid repeat taps. All six listeners forward to the same
    // onClick, so the fragment has to tell the buttons apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutSfdetaile = Utils.findRequiredViewAsType(source, R.id.layout_sfdetaile, "field 'layoutSfdetaile'", LinearLayout.class);
    target.tvQz1 = Utils.findRequiredViewAsType(source, R.id.tv_qz1, "field 'tvQz1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_qz1, "field 'ivQz1' and method 'onClick'");
    target.ivQz1 = Utils.castView(view, R.id.iv_qz1, "field 'ivQz1'", ImageView.class);
    qz1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvQz2 = Utils.findRequiredViewAsType(source, R.id.tv_qz2, "field 'tvQz2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_qz2, "field 'ivQz2' and method 'onClick'");
    target.ivQz2 = Utils.castView(view, R.id.iv_qz2, "field 'ivQz2'", ImageView.class);
    qz2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutQz = Utils.findRequiredViewAsType(source, R.id.layout_qz, "field 'layoutQz'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutPhoto = Utils.findRequiredViewAsType(source, R.id.layout_photo, "field 'layoutPhoto'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first, because this.target is nulled before the fragment's
    // fields are cleared.
    NjRwdUpdateSfjlmasterFragment target = this.target;
    // A second call finds the target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSfbw = null;
    target.etSfnr = null;
    target.tvSfstate = null;
    target.tvSfdate = null;
    target.tvAddsfdetaile = null;
    target.layoutSfdetaile = null;
    target.tvQz1 = null;
    target.ivQz1 = null;
    target.tvQz2 = null;
    target.ivQz2 = null;
    target.layoutQz = null;
    target.tvSave = null;
    target.tvSubmit = null;
    target.tvConfirm = null;
    target.layoutPhoto = null;

    // Detaching the listeners drops the fragment reference captured by each anonymous listener, so
    // these views no longer keep the fragment reachable.
    addSfdetaileView.setOnClickListener(null);
    addSfdetaileView = null;
    qz1View.setOnClickListener(null);
    qz1View = null;
    qz2View.setOnClickListener(null);
    qz2View = null;
    saveView.setOnClickListener(null);
    saveView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
