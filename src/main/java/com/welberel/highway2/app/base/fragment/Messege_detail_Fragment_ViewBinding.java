/*
 * Looks up the R.id.map_tl_message view in the source as a GLJProjectMapViewPlus and assigns it to
 * the target's map field, failing if it is absent; unbind nulls that field and the target, so a
 * second unbind throws IllegalStateException.
 */
package com.welberel.highway2.app.base.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.welberel.highway2.app.feature.conicalbarrel.view.GLJProjectMapViewPlus;

public class Messege_detail_Fragment_ViewBinding implements Unbinder {
    private Messege_detail_Fragment target;

    @UiThread
    public Messege_detail_Fragment_ViewBinding(Messege_detail_Fragment target, View source) {
        this.target = target;

        target.map = Utils.findRequiredViewAsType(source, R.id.map_tl_message, "field 'map'", GLJProjectMapViewPlus.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Messege_detail_Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.map = null;
    }
}
