/*
 * Binds the three EditText fields and two ImageView fields of NJRwdClDetailFragment to views in
 * its layout, and routes taps on both images to the fragment's onClick. unbind may run once; it
 * nulls the fragment's fields and then removes the two listeners, using the views saved in this
 * class.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class NJRwdClDetailFragment_ViewBinding implements Unbinder {
  private NJRwdClDetailFragment target;

  /**
   * Saved so unbind can still reach the view after target.ivFzr is null.
   */
  private View ivFzrClickedView;

  private View ivRecordPeopleClickedView;

  @UiThread
  public NJRwdClDetailFragment_ViewBinding(final NJRwdClDetailFragment target, View source) {
    this.target = target;

    View view;
    target.etWorkTeam = Utils.findRequiredViewAsType(source, R.id.et_work_team, "field 'etWorkTeam'", EditText.class);
    target.etManageperson = Utils.findRequiredViewAsType(source, R.id.et_manageperson, "field 'etManageperson'", EditText.class);
    target.etWorkperson = Utils.findRequiredViewAsType(source, R.id.et_workperson, "field 'etWorkperson'", EditText.class);
    // ivFzr and ivRecordPeople both call onClick with the tapped view as p0, so one handler serves
    // both.
    view = Utils.findRequiredView(source, R.id.iv_fzr, "field 'ivFzr' and method 'onClick'");
    target.ivFzr = Utils.castView(view, R.id.iv_fzr, "field 'ivFzr'", ImageView.class);
    ivFzrClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record_people, "field 'ivRecordPeople' and method 'onClick'");
    target.ivRecordPeople = Utils.castView(view, R.id.iv_record_people, "field 'ivRecordPeople'", ImageView.class);
    ivRecordPeopleClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NJRwdClDetailFragment target = this.target;
    // A second call throws here, before the null fields below are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etWorkTeam = null;
    target.etManageperson = null;
    target.etWorkperson = null;
    target.ivFzr = null;
    target.ivRecordPeople = null;

    // The listeners capture target, so removing them releases the fragment from these views.
    ivFzrClickedView.setOnClickListener(null);
    ivFzrClickedView = null;
    ivRecordPeopleClickedView.setOnClickListener(null);
    ivRecordPeopleClickedView = null;
  }
}
