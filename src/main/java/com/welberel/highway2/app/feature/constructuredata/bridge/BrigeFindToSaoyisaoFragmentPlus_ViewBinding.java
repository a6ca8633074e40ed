/*
 * Binds the views of BrigeFindToSaoyisaoFragmentPlus's layout into that fragment's fields, in the
 * ButterKnife style. The constructor looks up each id under the given root view and assigns the
 * result. findRequiredViewAsType throws when an id is absent or the view is not of the requested
 * class, naming the field from the description string. unbind reverses this by clearing the stored
 * target and nulling every field, and it refuses to run twice. The binding must be created after
 * the layout exists and unbound before the views are discarded, or the fragment keeps stale view
 * references.
 */
package com.welberel.highway2.app.feature.constructuredata.bridge;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BrigeFindToSaoyisaoFragmentPlus_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private BrigeFindToSaoyisaoFragmentPlus target;

  /**
   * Runs on the main thread. Every id must be present in source, or construction fails on the
   * first missing one.
   */
  @UiThread
  public BrigeFindToSaoyisaoFragmentPlus_ViewBinding(BrigeFindToSaoyisaoFragmentPlus target,
      View source) {
    this.target = target;

    target.tv_roadname = Utils.findRequiredViewAsType(source, R.id.tv_roadname_plus, "field 'tv_roadname'", TextView.class);
    target.tv_lxbh = Utils.findRequiredViewAsType(source, R.id.tv_lxbh_plus, "field 'tv_lxbh'", TextView.class);
    target.tv_zfdw = Utils.findRequiredViewAsType(source, R.id.tv_zfdw_plus, "field 'tv_zfdw'", TextView.class);
    target.bridge_kydwmc_txt = Utils.findRequiredViewAsType(source, R.id.bridge_kydwmc_txt, "field 'bridge_kydwmc_txt'", TextView.class);
    target.bridge_jszkpd_txt = Utils.findRequiredViewAsType(source, R.id.bridge_jszkpd_txt, "field 'bridge_jszkpd_txt'", TextView.class);
    target.tv_opentime_plus = Utils.findRequiredViewAsType(source, R.id.tv_opentime_plus, "field 'tv_opentime_plus'", TextView.class);
    // Field and id names differ here and in several lines below, for example ll_rcjc from
    // btn_rcxc_ll, qdjc_lin from dqjc_lin_plus and jcjcbBtn from main_search_road_img. Renaming a
    // layout id means updating the matching line, not the field.
    target.zdq_qwzxzh = Utils.findRequiredViewAsType(source, R.id.tv_qwzxzh_plus, "field 'zdq_qwzxzh'", TextView.class);
    target.tv_stake = Utils.findRequiredViewAsType(source, R.id.tv_stake_plus, "field 'tv_stake'", TextView.class);
    target.btn_jcjc = Utils.findRequiredViewAsType(source, R.id.btn_jcjc_plus, "field 'btn_jcjc'", TextView.class);
    target.ll_jcjc = Utils.findRequiredViewAsType(source, R.id.ll_jcjc_plus, "field 'll_jcjc'", LinearLayout.class);
    target.btn_rcjc = Utils.findRequiredViewAsType(source, R.id.btn_rcxc_plus, "field 'btn_rcjc'", TextView.class);
    target.ll_rcjc = Utils.findRequiredViewAsType(source, R.id.btn_rcxc_ll, "field 'll_rcjc'", LinearLayout.class);
    target.btn_xiangqing = Utils.findRequiredViewAsType(source, R.id.btn_xiangqing_plus, "field 'btn_xiangqing'", TextView.class);
    target.ll_xiangqing = Utils.findRequiredViewAsType(source, R.id.ll_xiangqing_plus, "field 'll_xiangqing'", LinearLayout.class);
    target.jcjc_lin = Utils.findRequiredViewAsType(source, R.id.jcjc_lin_plus, "field 'jcjc_lin'", RecyclerView.class);
    target.rcjc_lin = Utils.findRequiredViewAsType(source, R.id.rcjc_lin_plus, "field 'rcjc_lin'", RecyclerView.class);
    target.qdjc_lin = Utils.findRequiredViewAsType(source, R.id.dqjc_lin_plus, "field 'qdjc_lin'", RecyclerView.class);
    target.wxjl_lin = Utils.findRequiredViewAsType(source, R.id.wxjl_lin_plus, "field 'wxjl_lin'", RecyclerView.class);
    target.tsjc_lin = Utils.findRequiredViewAsType(source, R.id.tsjc_lin_plus, "field 'tsjc_lin'", RecyclerView.class);
    // The four phone fields are ImageViews despite their tv_ ids, so the layout must declare them
    // as images or the type check throws.
    target.gldwTel = Utils.findRequiredViewAsType(source, R.id.tv_tel_gldw, "field 'gldwTel'", ImageView.class);
    target.yhdwTel = Utils.findRequiredViewAsType(source, R.id.tv_tel_yhdw, "field 'yhdwTel'", ImageView.class);
    target.zfdwTel = Utils.findRequiredViewAsType(source, R.id.tv_tel_zfdw, "field 'zfdwTel'", ImageView.class);
    target.jgdwTel = Utils.findRequiredViewAsType(source, R.id.tv_tel_jgdw, "field 'jgdwTel'", ImageView.class);
    // These attach and indicator views use safety_pop ids, so the fragment's layout must include
    // them as well.
    target.mAttachRvList = Utils.findRequiredViewAsType(source, R.id.safety_pop_attach_rv_list, "field 'mAttachRvList'", RecyclerView.class);
    target.mIndicatorRvList = Utils.findRequiredViewAsType(source, R.id.safety_pop_indicator_rv_list, "field 'mIndicatorRvList'", RecyclerView.class);
    target.mAttachRe = Utils.findRequiredViewAsType(source, R.id.safety_pop_attach_re, "field 'mAttachRe'", RelativeLayout.class);
    target.jcjcbBtn = Utils.findRequiredViewAsType(source, R.id.main_search_road_img, "field 'jcjcbBtn'", ImageView.class);
    target.rcjcbBtn = Utils.findRequiredViewAsType(source, R.id.main_search_rcxc_img, "field 'rcjcbBtn'", ImageView.class);
    target.dqjcBtn = Utils.findRequiredViewAsType(source, R.id.main_search_dqjc_img, "field 'dqjcBtn'", ImageView.class);
    target.tsjcBtn = Utils.findRequiredViewAsType(source, R.id.main_search_tsjc_img, "field 'tsjcBtn'", ImageView.class);
    target.wxjlBtn = Utils.findRequiredViewAsType(source, R.id.main_search_wxjl_img, "field 'wxjlBtn'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.bridge_ewm_list_refreshLayout_plus, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrigeFindToSaoyisaoFragmentPlus target = this.target;
    // A second unbind throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Nulling releases the views while the fragment object lives on. Any fragment code that reads
    // these fields afterwards gets null.
    target.tv_roadname = null;
    target.tv_lxbh = null;
    target.tv_zfdw = null;
    target.bridge_kydwmc_txt = null;
    target.bridge_jszkpd_txt = null;
    target.tv_opentime_plus = null;
    target.zdq_qwzxzh = null;
    target.tv_stake = null;
    target.btn_jcjc = null;
    target.ll_jcjc = null;
    target.btn_rcjc = null;
    target.ll_rcjc = null;
    target.btn_xiangqing = null;
    target.ll_xiangqing = null;
    target.jcjc_lin = null;
    target.rcjc_lin = null;
    target.qdjc_lin = null;
    target.wxjl_lin = null;
    target.tsjc_lin = null;
    target.gldwTel = null;
    target.yhdwTel = null;
    target.zfdwTel = null;
    target.jgdwTel = null;
    target.mAttachRvList = null;
    target.mIndicatorRvList = null;
    target.mAttachRe = null;
    target.jcjcbBtn = null;
    target.rcjcbBtn = null;
    target.dqjcBtn = null;
    target.tsjcBtn = null;
    target.wxjlBtn = null;
    target.refreshLayout = null;

  }
}
