/*
 * Connects the views of a DiseaseDetaileRecordFragment layout to the fragment's fields with
 * Butterknife and sends taps on the typename view to the fragment's onClick. The constructor finds
 * each required view in source, casts it and stores it on the target. unbind then clears those
 * fields and detaches the click listener. unbind works once per binding: a second call throws
 * IllegalStateException because the target reference has already been cleared.
 */
package com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class DiseaseDetaileRecordFragment_ViewBinding implements Unbinder {
    private DiseaseDetaileRecordFragment target;

    /**
     * Keeps the typename view so unbind can still remove its click listener after target.typename
     * has been set to null.
     */
    private View typenameView;

    /**
     * Each lookup fails with an error if the id is missing from source or the view has another
     * type; the quoted text names the field in that error.
     */
    @UiThread
    public DiseaseDetaileRecordFragment_ViewBinding(final DiseaseDetaileRecordFragment target, View source) {
        this.target = target;

        target.tvDuicedetaile = Utils.findRequiredViewAsType(source, R.id.tv_duicedetaile, "field 'tvDuicedetaile'", TextView.class);
        target.etNotManage = Utils.findRequiredViewAsType(source, R.id.et_not_manage, "field 'etNotManage'", EditText.class);
        target.trNotManage = Utils.findRequiredViewAsType(source, R.id.tr_not_manage, "field 'trNotManage'", TableRow.class);
        target.tr_not_manage_div = Utils.findRequiredView(source, R.id.tr_not_manage_div, "field 'tr_not_manage_div'");
        target.spManageType = Utils.findRequiredViewAsType(source, R.id.sp_manage_type, "field 'spManageType'", Spinner.class);
        View view;
        // One lookup serves both the typename field and its click handler, which is why the
        // description mentions both the field and the method.
        view = Utils.findRequiredView(source, R.id.typename, "field 'typename' and method 'onClick'");
        target.typename = Utils.castView(view, R.id.typename, "field 'typename'", TextView.class);
        typenameView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
        // double tap calls target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
        target.etStack = Utils.findRequiredViewAsType(source, R.id.et_stack, "field 'etStack'", EditText.class);
        target.trReason = Utils.findRequiredViewAsType(source, R.id.tr_reason, "field 'trReason'", TableRow.class);
        target.trQsType = Utils.findRequiredViewAsType(source, R.id.tr_qs_type, "field 'trQsType'", TableRow.class);
        target.trBhly = Utils.findRequiredViewAsType(source, R.id.bhly_tr, "field 'trBhly'", TableRow.class);
        target.trXmlx = Utils.findRequiredViewAsType(source, R.id.xmlx_tr, "field 'trXmlx'", TableRow.class);
        target.spRoadName = Utils.findRequiredViewAsType(source, R.id.sp_roadcheck_roadname, "field 'spRoadName'", Spinner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiseaseDetaileRecordFragment target = this.target;
        // The target reference is cleared before the fields, so a repeated unbind fails fast
        // instead of running a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDuicedetaile = null;
        target.etNotManage = null;
        target.trNotManage = null;
        target.tr_not_manage_div = null;
        target.spManageType = null;
        target.typename = null;
        target.etStack = null;
        target.trReason = null;
        target.trQsType = null;
        target.trBhly = null;
        target.trXmlx = null;
        target.spRoadName = null;

        // Removing the listener drops the anonymous listener's hold on target, so the view no
        // longer keeps the fragment reachable.
        typenameView.setOnClickListener(null);
        typenameView = null;
    }
}
