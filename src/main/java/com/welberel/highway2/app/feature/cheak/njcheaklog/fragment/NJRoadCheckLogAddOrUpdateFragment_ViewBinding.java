/*
 * Wires the add-or-update fragment's view fields to views in its layout and later clears them. The
 * constructor looks up each id under the given root and assigns it straight into the fragment's
 * package-visible fields. unbind nulls the same thirteen fields, so both lists must change
 * together whenever a bound field is added or removed.
 */
package com.welberel.highway2.app.feature.cheak.njcheaklog.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class NJRoadCheckLogAddOrUpdateFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null means the bindings were already released.
   */
  private NJRoadCheckLogAddOrUpdateFragment target;

  @UiThread
  public NJRoadCheckLogAddOrUpdateFragment_ViewBinding(
      NJRoadCheckLogAddOrUpdateFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class, and the quoted field text is what that error names. A layout change that drops
    // or retypes a view therefore fails here at bind time, not later when the field is used.
    target.tvOrgan = Utils.findRequiredViewAsType(source, R.id.nj_tv_organ, "field 'tvOrgan'", TextView.class);
    target.tv_checker = Utils.findRequiredViewAsType(source, R.id.nj_tv_checker, "field 'tv_checker'", EditText.class);
    target.mTvJiluren = Utils.findRequiredViewAsType(source, R.id.tv_jiluren, "field 'mTvJiluren'", EditText.class);
    target.njRoadCheakLogEdManageName = Utils.findRequiredViewAsType(source, R.id.nj_road_cheak_log_ed_manage_name, "field 'njRoadCheakLogEdManageName'", EditText.class);
    target.njRoadCheakLogEdNo = Utils.findRequiredViewAsType(source, R.id.nj_road_cheak_log_ed_no, "field 'njRoadCheakLogEdNo'", EditText.class);
    target.etTime = Utils.findRequiredViewAsType(source, R.id.nj_et_time, "field 'etTime'", EditText.class);
    target.etWeather = Utils.findRequiredViewAsType(source, R.id.nj_et_weather, "field 'etWeather'", EditText.class);
    target.njRoadCheakLogEdXcsd = Utils.findRequiredViewAsType(source, R.id.nj_road_cheak_log_ed_xcsd, "field 'njRoadCheakLogEdXcsd'", EditText.class);
    target.njRoadCheakLogAddRoadInfoLin = Utils.findRequiredViewAsType(source, R.id.nj_road_cheak_log_add_road_info_lin, "field 'njRoadCheakLogAddRoadInfoLin'", LinearLayout.class);
    target.njRoadCheakLogScrollview = Utils.findRequiredViewAsType(source, R.id.nj_road_cheak_log_scrollview, "field 'njRoadCheakLogScrollview'", ScrollView.class);
    target.njAddChecker = Utils.findRequiredViewAsType(source, R.id.nj_add_checker, "field 'njAddChecker'", Button.class);
    target.spRoadcheckRoadname = Utils.findRequiredViewAsType(source, R.id.sp_roadcheck_roadname, "field 'spRoadcheckRoadname'", Spinner.class);
    target.njSpRoadLin = Utils.findRequiredViewAsType(source, R.id.nj_sp_road_lin, "field 'njSpRoadLin'", TableRow.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NJRoadCheckLogAddOrUpdateFragment target = this.target;
    // A second unbind reaches this line with target already null and throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so this object no longer holds the fragment.
    this.target = null;

    // Dropping these references lets the old view hierarchy be collected once the fragment's view
    // is destroyed, even while the fragment object itself is kept.
    target.tvOrgan = null;
    target.tv_checker = null;
    target.mTvJiluren = null;
    target.njRoadCheakLogEdManageName = null;
    target.njRoadCheakLogEdNo = null;
    target.etTime = null;
    target.etWeather = null;
    target.njRoadCheakLogEdXcsd = null;
    target.njRoadCheakLogAddRoadInfoLin = null;
    target.njRoadCheakLogScrollview = null;
    target.njAddChecker = null;
    target.spRoadcheckRoadname = null;
    target.njSpRoadLin = null;
  }
}
