/*
 * Binds VedioPlayerFragment's player and nine arrow image views from a root view and routes each
 * button's clicks to onViewClicked. The constructor looks up each required id, stores the view
 * both in the fragment's field and in a private field here, and attaches a debouncing click
 * listener. unbind reverses this, nulling the fragment fields and detaching every listener.
 * ButterKnife.bind in the fragment's onCreateView creates this binding, and the fragment calls
 * unbind from onDestroyView.
 */
package com.welberel.highway2.app.feature.common.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VedioPlayerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private VedioPlayerFragment target;

  /**
   * Each button view is kept here as well, so unbind can still remove its listener after the
   * fragment field has been nulled.
   */
  private View zuoupBtnView;
  private View upBtnView;
  private View youupBtnView;
  private View zuoBtnView;
  private View centerBtnView;
  private View youBtnView;
  private View zuodownBtnView;
  private View downBtnView;
  private View youdownBtnView;

  @UiThread
  public VedioPlayerFragment_ViewBinding(VedioPlayerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted description if the id is missing or the view
    // has another type; the player gets no click listener here.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", StandardGSYVideoPlayer.class);
    View view;
    // The view is found once, cast for the fragment field and reused for the listener, so the
    // field and the click target are the same object.
    view = Utils.findRequiredView(source, R.id.zuoup_btn, "field 'zuoupBtn' and method 'onViewClicked'");
    target.zuoupBtn = Utils.castView(view, R.id.zuoup_btn, "field 'zuoupBtn'", ImageView.class);
    zuoupBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so rapid taps on several arrows do not all reach onViewClicked together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the clicked view, which lets onViewClicked tell the buttons apart by getId.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.up_btn, "field 'upBtn' and method 'onViewClicked'");
    target.upBtn = Utils.castView(view, R.id.up_btn, "field 'upBtn'", ImageView.class);
    upBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.youup_btn, "field 'youupBtn' and method 'onViewClicked'");
    target.youupBtn = Utils.castView(view, R.id.youup_btn, "field 'youupBtn'", ImageView.class);
    youupBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuo_btn, "field 'zuoBtn' and method 'onViewClicked'");
    target.zuoBtn = Utils.castView(view, R.id.zuo_btn, "field 'zuoBtn'", ImageView.class);
    zuoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_btn, "field 'centerBtn' and method 'onViewClicked'");
    target.centerBtn = Utils.castView(view, R.id.center_btn, "field 'centerBtn'", ImageView.class);
    centerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.you_btn, "field 'youBtn' and method 'onViewClicked'");
    target.youBtn = Utils.castView(view, R.id.you_btn, "field 'youBtn'", ImageView.class);
    youBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuodown_btn, "field 'zuodownBtn' and method 'onViewClicked'");
    target.zuodownBtn = Utils.castView(view, R.id.zuodown_btn, "field 'zuodownBtn'", ImageView.class);
    zuodownBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_btn, "field 'downBtn' and method 'onViewClicked'");
    target.downBtn = Utils.castView(view, R.id.down_btn, "field 'downBtn'", ImageView.class);
    downBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.youdown_btn, "field 'youdownBtn' and method 'onViewClicked'");
    target.youdownBtn = Utils.castView(view, R.id.youdown_btn, "field 'youdownBtn'", ImageView.class);
    youdownBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VedioPlayerFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment fields lets the destroyed view hierarchy be collected while the
    // fragment itself lives on.
    target.detailPlayer = null;
    target.zuoupBtn = null;
    target.upBtn = null;
    target.youupBtn = null;
    target.zuoBtn = null;
    target.centerBtn = null;
    target.youBtn = null;
    target.zuodownBtn = null;
    target.downBtn = null;
    target.youdownBtn = null;

    // Listeners are removed through the views kept here, since the fragment's own fields were
    // nulled above.
    zuoupBtnView.setOnClickListener(null);
    zuoupBtnView = null;
    upBtnView.setOnClickListener(null);
    upBtnView = null;
    youupBtnView.setOnClickListener(null);
    youupBtnView = null;
    zuoBtnView.setOnClickListener(null);
    zuoBtnView = null;
    centerBtnView.setOnClickListener(null);
    centerBtnView = null;
    youBtnView.setOnClickListener(null);
    youBtnView = null;
    zuodownBtnView.setOnClickListener(null);
    zuodownBtnView = null;
    downBtnView.setOnClickListener(null);
    downBtnView = null;
    youdownBtnView.setOnClickListener(null);
    youdownBtnView = null;
  }
}
