/*
 * Links VedioIOTPlayerFragment to its inflated layout. The constructor finds each required view by
 * id, casts it into the fragment's field, and sends clicks from twelve views to onViewClicked. The
 * clickable views are also kept here so unbind can detach their listeners later. unbind clears
 * everything once and throws on any later call, so the fragment has to call it exactly once, which
 * onDestroyView does through the stored Unbinder.
 */
package com.welberel.highway2.app.feature.common.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VedioIOTPlayerFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also makes it the already-cleared marker.
     */
    private VedioIOTPlayerFragment target;

    /**
     * One reference per clickable view, kept so unbind can remove each listener; copy_url has no
     * field on the fragment, so copyUrlView is its only handle.
     */
    private View zuoupBtnView;
    private View upBtnView;
    private View youupBtnView;
    private View zuoBtnView;
    private View centerBtnView;
    private View youBtnView;
    private View zuodownBtnView;
    private View downBtnView;
    private View youdownBtnView;
    private View zoomOutBtnView;
    private View zoomInBtnView;
    private View copyUrlView;

    @UiThread
    public VedioIOTPlayerFragment_ViewBinding(final VedioIOTPlayerFragment target, View source) {
        this.target = target;

        View view;
        // The player is bound as a field only, with no click listener.
        target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", StandardGSYVideoPlayer.class);
        view = Utils.findRequiredView(source, R.id.zuoup_btn, "field 'zuoupBtn' and method 'onViewClicked'");
        target.zuoupBtn = Utils.castView(view, R.id.zuoup_btn, "field 'zuoupBtn'", ImageView.class);
        zuoupBtnView = view;
        // The debouncing listener ignores a click that arrives while a previous click is still
        // pending, so a quick double tap sends one request, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.up_btn, "field 'upBtn' and method 'onViewClicked'");
        target.upBtn = Utils.castView(view, R.id.up_btn, "field 'upBtn'", ImageView.class);
        upBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.youup_btn, "field 'youupBtn' and method 'onViewClicked'");
        target.youupBtn = Utils.castView(view, R.id.youup_btn, "field 'youupBtn'", ImageView.class);
        youupBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.zuo_btn, "field 'zuoBtn' and method 'onViewClicked'");
        target.zuoBtn = Utils.castView(view, R.id.zuo_btn, "field 'zuoBtn'", ImageView.class);
        zuoBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.center_btn, "field 'centerBtn' and method 'onViewClicked'");
        target.centerBtn = Utils.castView(view, R.id.center_btn, "field 'centerBtn'", ImageView.class);
        centerBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.you_btn, "field 'youBtn' and method 'onViewClicked'");
        target.youBtn = Utils.castView(view, R.id.you_btn, "field 'youBtn'", ImageView.class);
        youBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.zuodown_btn, "field 'zuodownBtn' and method 'onViewClicked'");
        target.zuodownBtn = Utils.castView(view, R.id.zuodown_btn, "field 'zuodownBtn'", ImageView.class);
        zuodownBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.down_btn, "field 'downBtn' and method 'onViewClicked'");
        target.downBtn = Utils.castView(view, R.id.down_btn, "field 'downBtn'", ImageView.class);
        downBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.youdown_btn, "field 'youdownBtn' and method 'onViewClicked'");
        target.youdownBtn = Utils.castView(view, R.id.youdown_btn, "field 'youdownBtn'", ImageView.class);
        youdownBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.zoom_out_btn, "field 'zoomOutBtn' and method 'onViewClicked'");
        target.zoomOutBtn = Utils.castView(view, R.id.zoom_out_btn, "field 'zoomOutBtn'", ImageView.class);
        zoomOutBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.zoom_in_btn, "field 'zoomInBtn' and method 'onViewClicked'");
        target.zoomInBtn = Utils.castView(view, R.id.zoom_in_btn, "field 'zoomInBtn'", ImageView.class);
        zoomInBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Looked up only to attach the click; nothing is cast or stored on the fragment.
        view = Utils.findRequiredView(source, R.id.copy_url, "method 'onViewClicked'");
        copyUrlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VedioIOTPlayerFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before any other step, so a second call always fails at the check above.
        this.target = null;

        // Nulling the fields keeps the fragment from holding its views after they are destroyed.
        target.detailPlayer = null;
        target.zuoupBtn = null;
        target.upBtn = null;
        target.youupBtn = null;
        target.zuoBtn = null;
        target.centerBtn = null;
        target.youBtn = null;
        target.zuodownBtn = null;
        target.downBtn = null;
        target.youdownBtn = null;
        target.zoomOutBtn = null;
        target.zoomInBtn = null;

        // Each anonymous listener captures target, so removing it breaks the view-to-fragment
        // reference as well.
        zuoupBtnView.setOnClickListener(null);
        zuoupBtnView = null;
        upBtnView.setOnClickListener(null);
        upBtnView = null;
        youupBtnView.setOnClickListener(null);
        youupBtnView = null;
        zuoBtnView.setOnClickListener(null);
        zuoBtnView = null;
        centerBtnView.setOnClickListener(null);
        centerBtnView = null;
        youBtnView.setOnClickListener(null);
        youBtnView = null;
        zuodownBtnView.setOnClickListener(null);
        zuodownBtnView = null;
        downBtnView.setOnClickListener(null);
        downBtnView = null;
        youdownBtnView.setOnClickListener(null);
        youdownBtnView = null;
        zoomOutBtnView.setOnClickListener(null);
        zoomOutBtnView = null;
        zoomInBtnView.setOnClickListener(null);
        zoomInBtnView = null;
        copyUrlView.setOnClickListener(null);
        copyUrlView = null;
    }
}
