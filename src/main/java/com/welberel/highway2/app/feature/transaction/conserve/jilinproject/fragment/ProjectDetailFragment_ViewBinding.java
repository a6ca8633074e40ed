/*
 * Binds nine views of ProjectDetailFragment from the fragment's inflated layout and nulls the same
 * nine fields in unbind. Among them are a ScrollLayout, a ProjectMapView, three custom Dis views
 * and two TextView buttons. These fields must stay non-private in ProjectDetailFragment for the
 * direct assignments here to compile.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view.DisDetailInfoView;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view.DisDistanceView;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view.DisHistoryView;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view.ProjectMapView;
import com.yinglan.scrolllayout.ScrollLayout;

public class ProjectDetailFragment_ViewBinding implements Unbinder {
  private ProjectDetailFragment target;

  @UiThread
  public ProjectDetailFragment_ViewBinding(ProjectDetailFragment target, View source) {
    this.target = target;

    // Ids and field names do not line up. For example, diseaseStatMapview reads
    // project_detail_mapview and mScrollLayout reads disease_detail_scroll_down_layout, so a
    // renamed id has to change here and in the layout together.
    target.mLin = Utils.findRequiredViewAsType(source, R.id.project_scroll_root_lin, "field 'mLin'", LinearLayout.class);
    // Each lookup throws if the id is absent from source or the view is not of the stated class,
    // with the quoted field name in the message.
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.disease_detail_scroll_down_layout, "field 'mScrollLayout'", ScrollLayout.class);
    target.diseaseStatMapview = Utils.findRequiredViewAsType(source, R.id.project_detail_mapview, "field 'diseaseStatMapview'", ProjectMapView.class);
    target.diseaseDetailDistanceView = Utils.findRequiredViewAsType(source, R.id.disease_detail_distance_view, "field 'diseaseDetailDistanceView'", DisDistanceView.class);
    target.disDetailInfoView = Utils.findRequiredViewAsType(source, R.id.disease_detail_info_view, "field 'disDetailInfoView'", DisDetailInfoView.class);
    target.disHistoryView = Utils.findRequiredViewAsType(source, R.id.disease_detail_handle_his_view, "field 'disHistoryView'", DisHistoryView.class);
    target.mLinAction = Utils.findRequiredViewAsType(source, R.id.project_action_lin, "field 'mLinAction'", LinearLayout.class);
    target.mCommitBtn = Utils.findRequiredViewAsType(source, R.id.project_flow_commit_txt, "field 'mCommitBtn'", TextView.class);
    target.mFileBtn = Utils.findRequiredViewAsType(source, R.id.project_file_btn, "field 'mFileBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectDetailFragment target = this.target;
    // A second call fails here because the first one already set target to null. The fields are
    // then cleared in the same order they were bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLin = null;
    target.mScrollLayout = null;
    target.diseaseStatMapview = null;
    target.diseaseDetailDistanceView = null;
    target.disDetailInfoView = null;
    target.disHistoryView = null;
    target.mLinAction = null;
    target.mCommitBtn = null;
    target.mFileBtn = null;
  }
}
