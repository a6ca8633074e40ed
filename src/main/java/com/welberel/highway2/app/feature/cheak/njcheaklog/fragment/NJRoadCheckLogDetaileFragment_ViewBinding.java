package com.welberel.highway2.app.feature.cheak.njcheaklog.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

/**
 * Butter Knife binding for the detail fragment. Ids and view types must match the detail layout,
 * or construction throws.
 */
public class NJRoadCheckLogDetaileFragment_ViewBinding implements Unbinder {
  private NJRoadCheckLogDetaileFragment target;

  @UiThread
  public NJRoadCheckLogDetaileFragment_ViewBinding(NJRoadCheckLogDetaileFragment target,
      View source) {
    this.target = target;

    target.njRoadCheakDetailTvOrgan = Utils.findRequiredViewAsType(source, R.id.nj_road_cheak_detail_tv_organ, "field 'njRoadCheakDetailTvOrgan'", TextView.class);
    target.njRoadCheakDetailTvChecker = Utils.findRequiredViewAsType(source, R.id.nj_road_cheak_detail_tv_checker, "field 'njRoadCheakDetailTvChecker'", TextView.class);
    target.njRoadCheakDetailTvWeather = Utils.findRequiredViewAsType(source, R.id.nj_road_cheak_detail_tv_weather, "field 'njRoadCheakDetailTvWeather'", TextView.class);
    target.njRoadCheakDetailTvDate = Utils.findRequiredViewAsType(source, R.id.nj_road_cheak_detail_tv_date, "field 'njRoadCheakDetailTvDate'", TextView.class);
    target.njRoadCheakDetailTvXcsd = Utils.findRequiredViewAsType(source, R.id.nj_road_cheak_detail_tv_xcsd, "field 'njRoadCheakDetailTvXcsd'", TextView.class);
    target.njRoadCheakDetailRoadInfoLin = Utils.findRequiredViewAsType(source, R.id.nj_road_cheak_detail_road_info_lin, "field 'njRoadCheakDetailRoadInfoLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NJRoadCheckLogDetaileFragment target = this.target;
    // A second unbind() throws. The detail fragment calls it once, in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, a late callback that touches the road-info container meets a null field.
    target.njRoadCheakDetailTvOrgan = null;
    target.njRoadCheakDetailTvChecker = null;
    target.njRoadCheakDetailTvWeather = null;
    target.njRoadCheakDetailTvDate = null;
    target.njRoadCheakDetailTvXcsd = null;
    target.njRoadCheakDetailRoadInfoLin = null;
  }
}
