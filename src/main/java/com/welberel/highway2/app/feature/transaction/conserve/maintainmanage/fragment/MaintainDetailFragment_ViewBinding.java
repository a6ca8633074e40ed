/*
 * Binds the floating button and the RecyclerView of MaintainDetailFragment from its inflated view,
 * and fails if either id is missing.
 */
package com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MaintainDetailFragment_ViewBinding implements Unbinder {
    private MaintainDetailFragment target;

    @UiThread
    public MaintainDetailFragment_ViewBinding(MaintainDetailFragment target, View source) {
        this.target = target;

        target.mBtnSgDk = Utils.findRequiredViewAsType(source,
                R.id.glj_meet_calendar_btn, "field 'mBtnSgDk'", FloatingActionButton.class);
        target.guocheng_lin_RvList = Utils.findRequiredViewAsType(source, R.id.guocheng_lin_rvlist, "field 'guocheng_lin_RvList'", RecyclerView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        MaintainDetailFragment target = this.target;
        // The target is cleared along with both fields, so a second unbind throws instead of
        // running silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mBtnSgDk = null;
        target.guocheng_lin_RvList = null;

    }
}
