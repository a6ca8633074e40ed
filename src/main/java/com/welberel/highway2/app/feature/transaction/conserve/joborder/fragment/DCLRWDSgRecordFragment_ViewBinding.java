/*
 * Binds the add-record text view into the fragment's add_recode field when constructed, and nulls
 * it on unbind. Because unbind clears the target first, a second unbind throws
 * IllegalStateException.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

/**
 * 施工记录登记
 */
public class DCLRWDSgRecordFragment_ViewBinding implements Unbinder {
    private DCLRWDSgRecordFragment target;

    @UiThread
    public DCLRWDSgRecordFragment_ViewBinding(DCLRWDSgRecordFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks this ID or the view is not a TextView.
        target.add_recode = Utils.findRequiredViewAsType(source, R.id.add_recode_dcl_rwd, "field 'add_recode'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DCLRWDSgRecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.add_recode = null;
    }
}
