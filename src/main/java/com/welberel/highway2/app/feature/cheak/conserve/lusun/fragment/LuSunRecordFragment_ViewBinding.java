/*
 * Connects the controls of the road-damage record fragment's layout to that fragment's fields, and
 * clears them again later. The constructor looks up each view inside the given source view and
 * stores it in the matching field of the target. unbind() must run at most once, after the
 * constructor, and nulls every field it set.
 */
package com.welberel.highway2.app.feature.cheak.conserve.lusun.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class LuSunRecordFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound; unbind() sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private LuSunRecordFragment target;

  /**
   * Must run on the UI thread, and only after the source view has been inflated, because every
   * lookup below searches inside it.
   */
  @UiThread
  public LuSunRecordFragment_ViewBinding(LuSunRecordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is absent from the source or the
    // view has a different class, so a layout change that drops or retypes any of these views
    // breaks binding at once.
    target.etShiguDate = Utils.findRequiredViewAsType(source, R.id.et_shigu_date, "field 'etShiguDate'", EditText.class);
    target.etCarNumber = Utils.findRequiredViewAsType(source, R.id.et_car_number, "field 'etCarNumber'", EditText.class);
    target.etCarType = Utils.findRequiredViewAsType(source, R.id.et_car_type, "field 'etCarType'", EditText.class);
    target.etPinpai = Utils.findRequiredViewAsType(source, R.id.et_pinpai, "field 'etPinpai'", EditText.class);
    target.etCarShibieNum = Utils.findRequiredViewAsType(source, R.id.et_car_shibie_num, "field 'etCarShibieNum'", EditText.class);
    target.etLusunCon = Utils.findRequiredViewAsType(source, R.id.et_lusun_con, "field 'etLusunCon'", EditText.class);
    target.etJine = Utils.findRequiredViewAsType(source, R.id.et_jine, "field 'etJine'", EditText.class);
    target.etJingban = Utils.findRequiredViewAsType(source, R.id.et_jingban, "field 'etJingban'", EditText.class);
    target.etJiaonaDate = Utils.findRequiredViewAsType(source, R.id.et_jiaona_date, "field 'etJiaonaDate'", EditText.class);
    target.etLusunNote = Utils.findRequiredViewAsType(source, R.id.et_lusun_note, "field 'etLusunNote'", EditText.class);
    target.etEnddate = Utils.findRequiredViewAsType(source, R.id.et_enddate, "field 'etEnddate'", EditText.class);
    target.etOwnuser = Utils.findRequiredViewAsType(source, R.id.et_ownuser, "field 'etOwnuser'", EditText.class);
    target.etCardnum = Utils.findRequiredViewAsType(source, R.id.et_cardnum, "field 'etCardnum'", EditText.class);
    target.etTelnum = Utils.findRequiredViewAsType(source, R.id.et_telnum, "field 'etTelnum'", EditText.class);
    target.etDriver = Utils.findRequiredViewAsType(source, R.id.et_driver, "field 'etDriver'", EditText.class);
    target.etDriverCardnum = Utils.findRequiredViewAsType(source, R.id.et_driver_cardnum, "field 'etDriverCardnum'", EditText.class);
    target.etDriverTel = Utils.findRequiredViewAsType(source, R.id.et_driver_tel, "field 'etDriverTel'", EditText.class);
    // This one entry is a LinearLayout rather than an EditText, so the layout must declare a
    // LinearLayout under this id.
    target.lvShortCutContainer = Utils.findRequiredViewAsType(source, R.id.lv_short_cut_container, "field 'lvShortCutContainer'", LinearLayout.class);
    target.etXunhuzu = Utils.findRequiredViewAsType(source, R.id.et_xunhuzu, "field 'etXunhuzu'", EditText.class);
    target.etLsStake = Utils.findRequiredViewAsType(source, R.id.et_ls_stake, "field 'etLsStake'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuSunRecordFragment target = this.target;
    // A second call fails loudly here rather than silently clearing an already detached fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so the stored reference to the fragment is dropped
    // even if a later step were to fail.
    this.target = null;

    // Nulling each view field lets the old view tree be garbage-collected while the fragment
    // instance lives on.
    target.etShiguDate = null;
    target.etCarNumber = null;
    target.etCarType = null;
    target.etPinpai = null;
    target.etCarShibieNum = null;
    target.etLusunCon = null;
    target.etJine = null;
    target.etJingban = null;
    target.etJiaonaDate = null;
    target.etLusunNote = null;
    target.etEnddate = null;
    target.etOwnuser = null;
    target.etCardnum = null;
    target.etTelnum = null;
    target.etDriver = null;
    target.etDriverCardnum = null;
    target.etDriverTel = null;
    target.lvShortCutContainer = null;
    target.etXunhuzu = null;
    target.etLsStake = null;
  }
}
