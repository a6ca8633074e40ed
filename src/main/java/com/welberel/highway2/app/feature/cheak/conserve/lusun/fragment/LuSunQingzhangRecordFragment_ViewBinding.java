/*
 * Binds the nineteen views that the fragment's form uses (text inputs, a choose button and a
 * photo-thumbnail container) to its fields, using ButterKnife's Unbinder contract. The constructor
 * looks up each view by its layout ID inside the given root view and assigns it to the matching
 * fragment field. unbind later clears all of those fields and the stored target. The two must be
 * called in that order, and unbind only once per binding.
 */
package com.welberel.highway2.app.feature.cheak.conserve.lusun.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class LuSunQingzhangRecordFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields receive the views; it is set to null by unbind, and that null is how a
     * second unbind is detected.
     */
    private LuSunQingzhangRecordFragment target;

    @UiThread
    public LuSunQingzhangRecordFragment_ViewBinding(LuSunQingzhangRecordFragment target, View source) {
        this.target = target;

        target.etXunhuzu = Utils.findRequiredViewAsType(source, R.id.et_xunhuzu, "field 'etXunhuzu'", EditText.class);
        target.etStartDate = Utils.findRequiredViewAsType(source, R.id.et_start_date, "field 'etStartDate'", EditText.class);
        target.etEndDate = Utils.findRequiredViewAsType(source, R.id.et_end_date, "field 'etEndDate'", EditText.class);
        target.etQingzhangadd = Utils.findRequiredViewAsType(source, R.id.et_qingzhangadd, "field 'etQingzhangadd'", EditText.class);
        // This view is bound as a TextView rather than an EditText, so the layout view under this
        // ID only has to be a TextView.
        target.etLusun = Utils.findRequiredViewAsType(source, R.id.et_choose_lusun, "field 'etLusun'", TextView.class);
        target.btnChoose_Lusun = Utils.findRequiredViewAsType(source, R.id.btn_choose_lusun, "field 'btnChoose_Lusun'", Button.class);
        target.etCarNumber = Utils.findRequiredViewAsType(source, R.id.et_car_number, "field 'etCarNumber'", EditText.class);
        target.etCarType = Utils.findRequiredViewAsType(source, R.id.et_car_type, "field 'etCarType'", EditText.class);
        target.etKslc = Utils.findRequiredViewAsType(source, R.id.et_kslc, "field 'etKslc'", EditText.class);
        target.etZslc = Utils.findRequiredViewAsType(source, R.id.et_zslc, "field 'etZslc'", EditText.class);
        target.etQzf = Utils.findRequiredViewAsType(source, R.id.et_qzf, "field 'etQzf'", EditText.class);
        target.etDcf = Utils.findRequiredViewAsType(source, R.id.et_dcf, "field 'etDcf'", EditText.class);
        target.etTcf = Utils.findRequiredViewAsType(source, R.id.et_tcf, "field 'etTcf'", EditText.class);
        target.etDicocheNote = Utils.findRequiredViewAsType(source, R.id.et_dicoche_note, "field 'etDicocheNote'", EditText.class);
        target.etTingcheNote = Utils.findRequiredViewAsType(source, R.id.et_tingche_note, "field 'etTingcheNote'", EditText.class);
        target.etQingzhangNote = Utils.findRequiredViewAsType(source, R.id.et_qingzhang_note, "field 'etQingzhangNote'", EditText.class);
        target.etJieandate = Utils.findRequiredViewAsType(source, R.id.et_jiean_date, "field 'etJieandate'", EditText.class);
        target.lvShortCutContainer = Utils.findRequiredViewAsType(source, R.id.lv_short_cut_container, "field 'lvShortCutContainer'", LinearLayout.class);
        target.etStake = Utils.findRequiredViewAsType(source, R.id.et_stake, "field 'etStake'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LuSunQingzhangRecordFragment target = this.target;
        // A second unbind on the same binding throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the binding no longer holds the fragment
        // even though the fields are reset through the local copy.
        this.target = null;

        // Nulling every bound field stops the fragment from keeping references to a view hierarchy
        // that has been torn down.
        target.etXunhuzu = null;
        target.etStartDate = null;
        target.etEndDate = null;
        target.etQingzhangadd = null;
        target.etLusun = null;
        target.btnChoose_Lusun = null;
        target.etCarNumber = null;
        target.etCarType = null;
        target.etKslc = null;
        target.etZslc = null;
        target.etQzf = null;
        target.etDcf = null;
        target.etTcf = null;
        target.etDicocheNote = null;
        target.etTingcheNote = null;
        target.etQingzhangNote = null;
        target.etJieandate = null;
        target.lvShortCutContainer = null;
        target.etStake = null;
    }
}
