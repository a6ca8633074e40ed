/*
 * Looks up the rl_tbsView container for TbsWbkitFragment and clears that reference when unbind is
 * called.
 */
package com.welberel.highway2.app.feature.common.setting;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class TbsWbkitFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, so a second call is detected.
     */
    private TbsWbkitFragment target;

    @UiThread
    public TbsWbkitFragment_ViewBinding(TbsWbkitFragment target, View source) {
        this.target = target;
        // Throws if rl_tbsView is missing from the root or is not a RelativeLayout.
        target.rlTbsView = Utils.findRequiredViewAsType(source, R.id.rl_tbsView, "field 'rlTbsView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TbsWbkitFragment target = this.target;
        // Calling unbind twice fails here with an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTbsView = null;
    }
}
