/*
 * Binds QueryBrigeDQTSWXListFragment's title bar and RecyclerView fields to views found under the
 * given root, failing if either id is missing or of the wrong type. unbind clears the two fields
 * again.
 */
package com.welberel.highway2.app.feature.constructuredata;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.welberel.highway2.app.customview.bar.TitleBar;

public class QueryBrigeDQTSWXListFragment_ViewBinding implements Unbinder {
    private QueryBrigeDQTSWXListFragment target;

    @UiThread
    public QueryBrigeDQTSWXListFragment_ViewBinding(QueryBrigeDQTSWXListFragment target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.brige_dqtswx_list_title_bar, "field 'titleBar'", TitleBar.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.brige_dqtswc_rcview, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QueryBrigeDQTSWXListFragment target = this.target;
        // A second call throws, because target is set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields keeps the fragment from holding the views after unbind.
        target.titleBar = null;
        target.rvList = null;
    }
}
