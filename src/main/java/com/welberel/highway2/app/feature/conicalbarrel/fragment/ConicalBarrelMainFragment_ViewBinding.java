/*
 * Connects ConicalBarrelMainFragment's ten view fields to views in its inflated layout and clears
 * them again. The constructor looks each one up by id in source and casts it to the field's type;
 * unbind sets every field back to null and drops the target, which is why the fragment's network
 * callbacks check these fields before touching them. unbind may run only once per binding.
 */
package com.welberel.highway2.app.feature.conicalbarrel.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ConicalBarrelMainFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards, which marks this binding as cleared.
     */
    private ConicalBarrelMainFragment target;

    @UiThread
    public ConicalBarrelMainFragment_ViewBinding(ConicalBarrelMainFragment target, View source) {
        this.target = target;

        // Each lookup throws with the field name in its message if the id is absent from source or
        // the view has another type, so layout ids and field types must stay in step.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.cb_main_list_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mTxtTotalCount = Utils.findRequiredViewAsType(source, R.id.znlz_total_count_txt, "field 'mTxtTotalCount'", TextView.class);
        target.mTxtOnlineCount = Utils.findRequiredViewAsType(source, R.id.znlzzx_count_txt, "field 'mTxtOnlineCount'", TextView.class);
        target.mTxtOfflineCount = Utils.findRequiredViewAsType(source, R.id.znlzlx_count_txt, "field 'mTxtOfflineCount'", TextView.class);
        target.mTxtPowerNormalCount = Utils.findRequiredViewAsType(source, R.id.znlz_powwer_normal_count_txt, "field 'mTxtPowerNormalCount'", TextView.class);
        target.mTxtPowerAlertCount = Utils.findRequiredViewAsType(source, R.id.znlz_powwer_alert_count_txt, "field 'mTxtPowerAlertCount'", TextView.class);
        target.mRootRe1 = Utils.findRequiredViewAsType(source, R.id.cb_main_re_1, "field 'mRootRe1'", RelativeLayout.class);
        target.mRootRe2 = Utils.findRequiredViewAsType(source, R.id.cb_main_re_2, "field 'mRootRe2'", RelativeLayout.class);
        target.mRootRe3 = Utils.findRequiredViewAsType(source, R.id.cb_main_re_3, "field 'mRootRe3'", RelativeLayout.class);
        target.mRootLin4 = Utils.findRequiredViewAsType(source, R.id.cb_main_lin_4, "field 'mRootLin4'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConicalBarrelMainFragment target = this.target;
        // A second unbind is rejected with an exception rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this object stops referring to the fragment.
        this.target = null;

        target.refreshLayout = null;
        target.mTxtTotalCount = null;
        target.mTxtOnlineCount = null;
        target.mTxtOfflineCount = null;
        target.mTxtPowerNormalCount = null;
        target.mTxtPowerAlertCount = null;
        target.mRootRe1 = null;
        target.mRootRe2 = null;
        target.mRootRe3 = null;
        target.mRootLin4 = null;
    }
}
