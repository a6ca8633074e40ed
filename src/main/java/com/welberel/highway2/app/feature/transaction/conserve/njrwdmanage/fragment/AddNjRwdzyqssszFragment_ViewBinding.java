/*
 * Binds the views of AddNjRwdzyqssszFragment's layout to that fragment's fields, wires five of
 * them to click handlers, and later undoes both. The constructor looks up each view by id in the
 * source view and casts it to the field's widget type. It also keeps the five clickable views in
 * fields of its own. addPlanRecode and tijiaoTijiaoBtn forward their clicks to onClick, and the
 * three ivQz images forward theirs to onClick1, each passing along the clicked view. unbind may
 * run once, after the constructor; it nulls the fragment's fields and then detaches the listeners.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class AddNjRwdzyqssszFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks this binding as already
   * cleared.
   */
  private AddNjRwdzyqssszFragment target;

  /**
   * Kept apart from the fragment's own field so unbind can still remove the listener after it has
   * set target.addPlanRecode to null.
   */
  private View addPlanRecodeClickedView;

  private View tijiaoTijiaoBtnClickedView;

  private View ivQz1ClickedView;

  private View ivQz2ClickedView;

  private View ivQz3ClickedView;

  @UiThread
  public AddNjRwdzyqssszFragment_ViewBinding(final AddNjRwdzyqssszFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_plan_recode, "field 'addPlanRecode' and method 'onClick'");
    target.addPlanRecode = Utils.castView(view, R.id.add_plan_recode, "field 'addPlanRecode'", TextView.class);
    addPlanRecodeClickedView = view;
    // The anonymous listener captures target, so this view keeps the fragment reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lvPlan and btnReport are only looked up and stored; neither gets a listener here.
    target.lvPlan = Utils.findRequiredViewAsType(source, R.id.lv_plan, "field 'lvPlan'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tijiao_tijiao_btn, "field 'tijiaoTijiaoBtn' and method 'onClick'");
    target.tijiaoTijiaoBtn = Utils.castView(view, R.id.tijiao_tijiao_btn, "field 'tijiaoTijiaoBtn'", Button.class);
    tijiaoTijiaoBtnClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnReport = Utils.findRequiredViewAsType(source, R.id.btn_report, "field 'btnReport'", Button.class);
    target.tvItem1 = Utils.findRequiredViewAsType(source, R.id.tv_item1, "field 'tvItem1'", TextView.class);
    target.tvItem2 = Utils.findRequiredViewAsType(source, R.id.tv_item2, "field 'tvItem2'", TextView.class);
    target.tvItem3 = Utils.findRequiredViewAsType(source, R.id.tv_item3, "field 'tvItem3'", TextView.class);
    target.tvItem4 = Utils.findRequiredViewAsType(source, R.id.tv_item4, "field 'tvItem4'", TextView.class);
    target.tvQz1 = Utils.findRequiredViewAsType(source, R.id.tv_qz1, "field 'tvQz1'", TextView.class);
    // All three ivQz images share onClick1, so the same handler receives ivQz1, ivQz2 or ivQz3 as
    // p0, depending on which image was tapped.
    view = Utils.findRequiredView(source, R.id.iv_qz1, "field 'ivQz1' and method 'onClick1'");
    target.ivQz1 = Utils.castView(view, R.id.iv_qz1, "field 'ivQz1'", ImageView.class);
    ivQz1ClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1(p0);
      }
    });
    target.tvQz2 = Utils.findRequiredViewAsType(source, R.id.tv_qz2, "field 'tvQz2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_qz2, "field 'ivQz2' and method 'onClick1'");
    target.ivQz2 = Utils.castView(view, R.id.iv_qz2, "field 'ivQz2'", ImageView.class);
    ivQz2ClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1(p0);
      }
    });
    target.tvQz3 = Utils.findRequiredViewAsType(source, R.id.tv_qz3, "field 'tvQz3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_qz3, "field 'ivQz3' and method 'onClick1'");
    target.ivQz3 = Utils.castView(view, R.id.iv_qz3, "field 'ivQz3'", ImageView.class);
    ivQz3ClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNjRwdzyqssszFragment target = this.target;
    // A second unbind call throws here, before any view is touched. This check depends on target
    // being set to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addPlanRecode = null;
    target.lvPlan = null;
    target.tijiaoTijiaoBtn = null;
    target.btnReport = null;
    target.tvItem1 = null;
    target.tvItem2 = null;
    target.tvItem3 = null;
    target.tvItem4 = null;
    target.tvQz1 = null;
    target.ivQz1 = null;
    target.tvQz2 = null;
    target.ivQz2 = null;
    target.tvQz3 = null;
    target.ivQz3 = null;

    // Removing each listener drops the view's hold on the fragment through the captured target.
    // The saved view field is then cleared as well.
    addPlanRecodeClickedView.setOnClickListener(null);
    addPlanRecodeClickedView = null;
    tijiaoTijiaoBtnClickedView.setOnClickListener(null);
    tijiaoTijiaoBtnClickedView = null;
    ivQz1ClickedView.setOnClickListener(null);
    ivQz1ClickedView = null;
    ivQz2ClickedView.setOnClickListener(null);
    ivQz2ClickedView = null;
    ivQz3ClickedView.setOnClickListener(null);
    ivQz3ClickedView = null;
  }
}
