/*
 * Binds each view field of PMSgjcDetailAndAddFragment to the view with the matching id in the
 * given root, and clears all of them on unbind.
 */
package com.welberel.highway2.app.feature.projectmanage.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * One instance serves one fragment. The constructor fills the fields, and unbind releases them
 * once.
 */
public class PMSgjcDetailAndAddFragment_ViewBinding implements Unbinder {
    private PMSgjcDetailAndAddFragment target;

    @UiThread
    public PMSgjcDetailAndAddFragment_ViewBinding(PMSgjcDetailAndAddFragment target, View source) {
        this.target = target;

        // Each lookup is required and casts to the field's type; the quoted field name identifies
        // the failing field if the id is missing or the view has another type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.glj_xmqk_add_edit_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mTxtProjectName = Utils.findRequiredViewAsType(source, R.id.sgjc_project_name_txt, "field 'mTxtProjectName'", TextView.class);
        target.mTxtRoadName = Utils.findRequiredViewAsType(source, R.id.sgjc_road_name_txt, "field 'mTxtRoadName'", TextView.class);
        target.mTxtOrgName = Utils.findRequiredViewAsType(source, R.id.sgjc_org_name_txt, "field 'mTxtOrgName'", TextView.class);
        target.mTxtJcrName = Utils.findRequiredViewAsType(source, R.id.sgjc_jcr_name_txt, "field 'mTxtJcrName'", TextView.class);
        target.mTxtJcsj = Utils.findRequiredViewAsType(source, R.id.sgjc_jc_time_txt, "field 'mTxtJcsj'", TextView.class);
        target.mTxtJdqk = Utils.findRequiredViewAsType(source, R.id.sgjc_jc_progress_txt, "field 'mTxtJdqk'", EditText.class);
        target.mTxtZlqk = Utils.findRequiredViewAsType(source, R.id.sgjc_jc_quality_txt, "field 'mTxtZlqk'", EditText.class);
        target.mRvZpList = Utils.findRequiredViewAsType(source, R.id.sgjc_jc_zp_rv_list, "field 'mRvZpList'", RecyclerView.class);
        target.mTxtZpNoData = Utils.findRequiredViewAsType(source, R.id.sgjc_jc_zp_no_data_txt, "field 'mTxtZpNoData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PMSgjcDetailAndAddFragment target = this.target;
        // A second unbind throws, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, the fragment's mTxtJcsj null check in saveData skips the delayed
        // navigation.
        target.refreshLayout = null;
        target.mTxtProjectName = null;
        target.mTxtRoadName = null;
        target.mTxtOrgName = null;
        target.mTxtJcrName = null;
        target.mTxtJcsj = null;
        target.mTxtJdqk = null;
        target.mTxtZlqk = null;
        target.mRvZpList = null;
        target.mTxtZpNoData = null;
    }
}
