/*
 * Finds the four views that ConicalBarrelListFragment declares with @BindView in the inflated
 * layout, assigns them to its fields, and sets those fields back to null on unbind.
 */
package com.welberel.highway2.app.feature.conicalbarrel.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.view.ListEmptyView;
import com.welberel.highway2.app.feature.conicalbarrel.view.GLJProjectMapViewPlus;
import com.yinglan.scrolllayout.ScrollLayout;

public class ConicalBarrelListFragment_ViewBinding implements Unbinder {
    private ConicalBarrelListFragment target;

    @UiThread
    public ConicalBarrelListFragment_ViewBinding(ConicalBarrelListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if no view has that id or the view has another type; the
        // quoted string names the field in that failure.
        target.diseaseStatMapview = Utils.findRequiredViewAsType(source, R.id.cb_list_map_view, "field 'diseaseStatMapview'", GLJProjectMapViewPlus.class);
        target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.project_scroll_down_layout, "field 'mScrollLayout'", ScrollLayout.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.glj_rv_list, "field 'mRvList'", RecyclerView.class);
        target.mListEmptyView = Utils.findRequiredViewAsType(source, R.id.cb_list_empty_view, "field 'mListEmptyView'", ListEmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConicalBarrelListFragment target = this.target;
        // A second unbind throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, which is why its lifecycle methods and
        // delayed map callbacks check them.
        target.diseaseStatMapview = null;
        target.mScrollLayout = null;
        target.mRvList = null;
        target.mListEmptyView = null;
    }
}
