/*
 * Binds the views of a MapSelectActivity to its fields and releases them on unbind. A binding
 * searches the activity's window, or a given root view, and fills seven fields by id lookup. It
 * can be unbound only once, because a second unbind call throws.
 */
package com.welberel.highway2.app.feature.common.map.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.view.MapTabItem;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class MapSelectActivity_ViewBinding implements Unbinder {
    private MapSelectActivity target;


    @UiThread
    public MapSelectActivity_ViewBinding(MapSelectActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be inflated when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MapSelectActivity_ViewBinding(MapSelectActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under the root or the view is not of the
        // requested class, and the quoted field name goes into that error message.
        target.sgTabItem = Utils.findRequiredViewAsType(source, R.id.tab_sg, "field 'sgTabItem'", MapTabItem.class);
        target.znlzTabItem = Utils.findRequiredViewAsType(source, R.id.tab_znlz, "field 'znlzTabItem'", MapTabItem.class);
        target.tab_zh = Utils.findRequiredViewAsType(source, R.id.tab_zh, "field 'tab_zh'", MapTabItem.class);
        target.map_qbsg_txt = Utils.findRequiredViewAsType(source, R.id.map_qbsg_txt, "field 'map_qbsg_txt'", TextView.class);
        target.map_znlz_txt = Utils.findRequiredViewAsType(source, R.id.map_znlz_txt, "field 'map_znlz_txt'", TextView.class);
        target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_slect_map, "field 'mTitleBarView'", TitleBar.class);
        target.disasterPoiAuditTabs = Utils.findRequiredViewAsType(source, R.id.disaster_poi_audit_tabs, "field 'disasterPoiAuditTabs'", QMUITabSegment.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        MapSelectActivity target = this.target;
        // A repeated unbind fails here, before any field is touched, because target was nulled by
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sgTabItem = null;

        target.znlzTabItem = null;
        target.tab_zh = null;
        target.map_qbsg_txt = null;
        target.map_znlz_txt = null;
        target.mTitleBarView = null;
        target.disasterPoiAuditTabs = null;
    }
}
