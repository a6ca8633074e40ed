/*
 * Looks up the R.id.search_item_plus view in the source as an EditSpinnerPlus and assigns it to
 * the target's search_item field, failing if it is absent; unbind nulls that field and the target,
 * so a second unbind throws IllegalStateException.
 */
package com.welberel.highway2.app.base.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.welberel.highway2.app.widgt.editspinnerplus.EditSpinnerPlus;

public class NewMessegeFragment_ViewBinding implements Unbinder {
    private NewMessegeFragment target;

    @UiThread
    public NewMessegeFragment_ViewBinding(NewMessegeFragment target, View source) {
        this.target = target;

        target.search_item = Utils.findRequiredViewAsType(source, R.id.search_item_plus, "field 'search_item'", EditSpinnerPlus.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewMessegeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search_item = null;
    }
}
