/*
 * Assigns each annotated view field of LicenceAddFragment from the inflated layout and hooks the
 * im_addorgan image's click to the fragment's onClick; unbind reverses all of it. Each required
 * lookup throws if the id is absent, and casting checks the view type. The click goes through
 * ButterKnife's debouncing listener, which drops repeat taps that come too fast.
 */
package com.welberel.highway2.app.feature.transaction.conserve.maintianpermit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class LicenceAddFragment_ViewBinding implements Unbinder {
    private LicenceAddFragment target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View view2131297503;

    @UiThread
    public LicenceAddFragment_ViewBinding(final LicenceAddFragment target, View source) {
        this.target = target;

        target.etShenqingdanhao = Utils.findRequiredViewAsType(source, R.id.et_shenqingdanhao, "field 'etShenqingdanhao'", EditText.class);
        target.etShenqingdanwei = Utils.findRequiredViewAsType(source, R.id.et_shenqingdanwei, "field 'etShenqingdanwei'", EditText.class);
        target.etShenqingren = Utils.findRequiredViewAsType(source, R.id.et_shenqingren, "field 'etShenqingren'", EditText.class);
        target.etShouliriqi = Utils.findRequiredViewAsType(source, R.id.et_shouliriqi, "field 'etShouliriqi'", EditText.class);
        target.etShouligongqi = Utils.findRequiredViewAsType(source, R.id.et_shouligongqi, "field 'etShouligongqi'", EditText.class);
        target.spRoad = Utils.findRequiredViewAsType(source, R.id.sp_road, "field 'spRoad'", Spinner.class);
        target.etShenqingshixiang = Utils.findRequiredViewAsType(source, R.id.et_shenqingshixiang, "field 'etShenqingshixiang'", EditText.class);
        target.etNotes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'etNotes'", EditText.class);
        target.lvShortCutContainer = Utils.findRequiredViewAsType(source, R.id.lv_short_cut_container, "field 'lvShortCutContainer'", LinearLayout.class);
        target.layoutStakelist = Utils.findRequiredViewAsType(source, R.id.layout_stakelist, "field 'layoutStakelist'", LinearLayout.class);
        target.etSqrdh = Utils.findRequiredViewAsType(source, R.id.et_sqrdh, "field 'etSqrdh'", EditText.class);
        target.tvChaosong = Utils.findRequiredViewAsType(source, R.id.tv_chaosong, "field 'tvChaosong'", TextView.class);
        // Fetched once as a plain View, then cast to ImageView for the field and given the click
        // listener.
        view2131297503 = Utils.findRequiredView(source, R.id.im_addorgan, "field 'imAddorgan' and method 'onClick'");
        target.imAddorgan = Utils.castView(view2131297503, R.id.im_addorgan, "field 'imAddorgan'", ImageView.class);
        view2131297503.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LicenceAddFragment target = this.target;
        // A second unbind throws, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etShenqingdanhao = null;
        target.etShenqingdanwei = null;
        target.etShenqingren = null;
        target.etShouliriqi = null;
        target.etShouligongqi = null;
        target.spRoad = null;
        target.etShenqingshixiang = null;
        target.etNotes = null;
        target.lvShortCutContainer = null;
        target.layoutStakelist = null;
        target.etSqrdh = null;
        target.tvChaosong = null;
        target.imAddorgan = null;

        // Removing the listener drops the view's reference to the fragment through the anonymous
        // click listener.
        view2131297503.setOnClickListener(null);
        view2131297503 = null;
    }
}
