/*
 * Looks up each view HomeFragment needs in the given root view by id, casts it to the expected
 * widget type and stores it in the fragment's fields, then on unbind clears those same fields so
 * the fragment no longer holds the views. The constructor must run before the fragment reads any
 * of these fields. unbind may be called only once, because the first call drops the target
 * reference and a second call throws.
 */
package com.welberel.highway2.app.feature.main.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.view.ListEmptyView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind, so its null state doubles as the
   * "already unbound" flag.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    // Each findRequiredViewAsType call throws if the id is absent from source or the view is not
    // of the named class; the quoted field text only labels that error. A layout missing any of
    // these ids therefore fails here at bind time rather than with a null later.
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_main_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.home_nest_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.mBtnToConical = Utils.findRequiredViewAsType(source, R.id.to_conical_barrel, "field 'mBtnToConical'", Button.class);
    target.mBtnToBridgeEwm = Utils.findRequiredViewAsType(source, R.id.to_bridge_ewm, "field 'mBtnToBridgeEwm'", Button.class);
    target.mBtnToShaoma = Utils.findRequiredViewAsType(source, R.id.to_shaoma, "field 'mBtnToShaoma'", Button.class);
    target.mBtnToGjgx = Utils.findRequiredViewAsType(source, R.id.to_gjgx, "field 'mBtnToGjgx'", Button.class);
    target.mBtnToProjectManage = Utils.findRequiredViewAsType(source, R.id.to_project_manage, "field 'mBtnToProjectManage'", Button.class);
    target.to_safety_manage = Utils.findRequiredViewAsType(source, R.id.to_safety_manage, "field 'to_safety_manage'", Button.class);
    target.mHomeAppBarLin = Utils.findRequiredViewAsType(source, R.id.home_appbar_lin, "field 'mHomeAppBarLin'", LinearLayout.class);
    target.mainFramelayout = Utils.findRequiredViewAsType(source, R.id.main_home_map_frame, "field 'mainFramelayout'", FrameLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'searchEdit'", TextView.class);
    target.tongzhi_text_fra = Utils.findRequiredViewAsType(source, R.id.tongzhi_text_fra, "field 'tongzhi_text_fra'", FrameLayout.class);
    target.msg_new = Utils.findRequiredViewAsType(source, R.id.msg_new_home, "field 'msg_new'", TextView.class);
    target.my_model_bars = Utils.findRequiredViewAsType(source, R.id.home_my_model_bars, "field 'my_model_bars'", GridView.class);
    target.tj_model_lin = Utils.findRequiredViewAsType(source, R.id.tj_model_lin, "field 'tj_model_lin'", LinearLayout.class);
    target.mHomeListView = Utils.findRequiredViewAsType(source, R.id.home_list_empty_view, "field 'mHomeListView'", ListEmptyView.class);

    target.local_msg_contianer = Utils.findRequiredViewAsType(source, R.id.local_msg_contianer, "field 'local_msg_contianer'", LinearLayout.class);
    target.weather_now_txt = Utils.findRequiredViewAsType(source, R.id.weather_now_txt, "field 'weather_now_txt'", TextView.class);
    target.weather_bewrite_txt = Utils.findRequiredViewAsType(source, R.id.weather_bewrite_txt, "field 'weather_bewrite_txt'", TextView.class);
    target.weather_wind_txt = Utils.findRequiredViewAsType(source, R.id.weather_wind_txt, "field 'weather_wind_txt'", TextView.class);
    target.weather_yubao_txt = Utils.findRequiredViewAsType(source, R.id.weather_yubao_txt, "field 'weather_yubao_txt'", TextView.class);
    target.now_city_txt = Utils.findRequiredViewAsType(source, R.id.now_city_txt, "field 'now_city_txt'", TextView.class);
    target.shijian_txt = Utils.findRequiredViewAsType(source, R.id.shijian_txt, "field 'shijian_txt'", TextView.class);
    target.location_weather_lin = Utils.findRequiredViewAsType(source, R.id.location_weather_lin, "field 'location_weather_lin'", LinearLayout.class);
    // Bound with findRequiredView and no cast, so the field holds a plain View whatever its
    // concrete class; only its presence is checked.
    target.home_head_map_view = Utils.findRequiredView(source, R.id.home_head_map_view, "field 'home_head_map_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and clearing this.target before nulling the fields makes any later
    // unbind hit the IllegalStateException instead of repeating the work.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These clears mirror the constructor's assignments one for one; a field bound above but left
    // out here would keep its view reachable from the fragment after unbind.
    target.refreshLayout = null;
    target.nestedScrollView = null;
    target.mBtnToConical = null;
    target.mBtnToBridgeEwm = null;
    target.mBtnToShaoma = null;
    target.mBtnToGjgx = null;
    target.mBtnToProjectManage = null;
    target.to_safety_manage = null;
    target.mHomeAppBarLin = null;
    target.mainFramelayout = null;
    target.appBarLayout = null;
    target.searchEdit = null;
    target.tongzhi_text_fra = null;
    target.msg_new = null;
    target.my_model_bars = null;
    target.tj_model_lin = null;
    target.mHomeListView = null;

    target.local_msg_contianer = null;
    target.weather_now_txt = null;
    target.weather_bewrite_txt = null;
    target.weather_wind_txt = null;
    target.weather_yubao_txt = null;

    target.now_city_txt = null;
    target.shijian_txt = null;
    target.location_weather_lin = null;

    target.home_head_map_view = null;
  }
}
