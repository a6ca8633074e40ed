/*
 * Connects each view field of PatrolStatisticsListFragment to its view in the inflated layout, and
 * later clears those fields. The constructor looks up every id in source and assigns the result.
 * It fails with the quoted field name if a view is missing or is of another type. unbind nulls the
 * same fields and the stored target.
 */
package com.welberel.highway2.app.feature.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.view.ListEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PatrolStatisticsListFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private PatrolStatisticsListFragment target;

    @UiThread
    public PatrolStatisticsListFragment_ViewBinding(PatrolStatisticsListFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.safety_manage_list_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.safety_manage_list_rv_list, "field 'mRvList'", RecyclerView.class);
        target.mListEmptyView = Utils.findRequiredViewAsType(source, R.id.safety_manage_list_empty_view, "field 'mListEmptyView'", ListEmptyView.class);
        target.mLinSelectTime = Utils.findRequiredViewAsType(source, R.id.safety_manage_sgtype_lin, "field 'mLinSelectTime'", LinearLayout.class);
        target.mLinSelectOrg = Utils.findRequiredViewAsType(source, R.id.safety_manage_org_lin, "field 'mLinSelectOrg'", LinearLayout.class);
        target.mTxtSelectTime = Utils.findRequiredViewAsType(source, R.id.safety_manage_time_txt, "field 'mTxtSelectTime'", TextView.class);
        target.mTxtSelectOrg = Utils.findRequiredViewAsType(source, R.id.safety_manage_org_txt, "field 'mTxtSelectOrg'", TextView.class);
        target.mTxtAdd = Utils.findRequiredViewAsType(source, R.id.safety_manage_list_add_txt, "field 'mTxtAdd'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PatrolStatisticsListFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, the fragment's own null checks on refreshLayout stop late network
        // callbacks from touching views.
        target.refreshLayout = null;
        target.mRvList = null;
        target.mListEmptyView = null;
        target.mLinSelectTime = null;
        target.mLinSelectOrg = null;
        target.mTxtSelectTime = null;
        target.mTxtSelectOrg = null;
        target.mTxtAdd = null;
    }
}
