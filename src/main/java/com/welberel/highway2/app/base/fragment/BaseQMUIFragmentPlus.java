/*
 * Base fragment that builds its view from a subclass, binds ButterKnife fields to it, optionally
 * sets up a title bar found inside it, and then lets the subclass fill in content. The root view
 * is held weakly in content. View lookups go through content and every title bar setter goes
 * through titleBar, so they quietly do nothing before onCreateView runs or when the subclass
 * reports no title bar. EventBus registration lasts from onCreate to onDestroy, and an
 * ActivityResultEvent received on the bus becomes an onActivityResult call. An optional wake lock
 * is created with the view and held between onResume and onPause.
 */
package com.welberel.highway2.app.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welberel.highway2.app.base.activity.BaseFragmentActivityPlus;
import com.welberel.highway2.app.base.eventbusbean.ActivityResultEvent;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public abstract class BaseQMUIFragmentPlus extends QMUIFragment {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy; stays null if the
     * view was never created.
     */
    private Unbinder unbinder;

    /** 用于子类的onCreateViewPlus方法返回值就确主父view的 */
    protected WeakReference<View> content;

    /** 本fragment所在的activity对象 */
    protected BaseFragmentActivityPlus baseFragmentActivityPlus;

    /**
     * Stays null when getTitleBarId returns 0 or the id is not found, which turns every title bar
     * setter below into a no-op.
     */
    protected TitleBar titleBar;

    /**
     * Set in onCreate, then overwritten in onActivityCreated with that callback's bundle.
     */
    protected Bundle savedInstanceState;

    @Override
    public int startFragmentAndDestroyCurrent(QMUIFragment fragment) {
        return super.startFragmentAndDestroyCurrent(fragment);
    }

    public Bundle getSavedInstanceState() {
        return savedInstanceState;
    }


    /**
     * Called first in onCreateView; the view it returns becomes the root for ButterKnife binding,
     * findViewByID and the title bar lookup.
     */
    protected abstract View onCreateViewPlus();

    /**
     * Resource id of a TitleBar inside the view from onCreateViewPlus, or 0 for no title bar.
     */
    protected abstract int getTitleBarId();

    /**
     * When true, onCreateView creates a full wake lock that onResume acquires and onPause
     * releases.
     */
    protected boolean isKeepAllwaysLight() {
        return false;
    }

    /**
     * Runs last in onCreateView, after binding and title bar setup, so bound fields and titleBar
     * are ready to use here.
     */
    protected abstract void initContent();

    @Override
    protected View onCreateView() {
        View topView = onCreateViewPlus();
        // Must be set before the title bar lookup below, because findViewByID reads from this
        // reference.
        content = new WeakReference<View>(topView);

        // 把注解绑定
        unbinder =  ButterKnife.bind(this,  topView);
        // 如果保持屏幕长亮的话
        if (isKeepAllwaysLight()) {
            // 让屏幕长亮代码
            powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
            // Created only here, so the wake lock exists only once the view is built; onResume and
            // onPause check for null before using it.
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
                    "RainbowChat:My Lock GroupChattingAc");
        }
        // 配置显示标题栏目
        if (getTitleBarId() != 0) {
            // The view with this id must be a TitleBar or the cast throws; if the id is not in the
            // layout, titleBar stays null and the calls below do nothing.
            titleBar = (TitleBar) findViewByID(getTitleBarId());
            this.setTitleBarVisibility(true);
            setTitle("");
            // Default navigation action is back(); calls made in initContent replace these
            // defaults because it runs afterwards.
            setOnNavigationButtonClickListener(() -> back());
            setOnUnhandleClickListener(null);
            setOnMenuButtonClickListener(null);

            // set to default status
            setMenuButtonIconDrawable(null);
            setMenuButtonText("");
        }
        // 初始化活动内容
        initContent();
        return topView;
    }

    public void setTitleBarVisibility(boolean bVisible){
        if (titleBar != null) {
            if (bVisible) {
                this.titleBar.show();
            }
            else
                this.titleBar.hide();
        }
    }

    public void setTitle(String title) {
        if (titleBar != null)
            this.titleBar.setTitle(title);
    }

    public void setTitle(@StringRes int resId) {
        if (titleBar != null)
            this.titleBar.setTitle(resId);
    }

    public void setNavigationButtonIcon(Drawable icon) {
        if (titleBar != null)
            titleBar.setNavigationButtonIcon(icon);
    }

    public void setNavigationButtonIconResource(@DrawableRes int navigationIconResId) {
        if (titleBar != null)
            titleBar.setNavigationButtonIconResource(navigationIconResId);
    }

    public void setNavigationButtonIconColor(@ColorInt int color) {
        if (titleBar != null)
            titleBar.setNavigationButtonIcon(color);
    }

    public void setOnNavigationButtonClickListener(@Nullable TitleBar.OnNavigationButtonClickListener onNavigationButtonClickListener) {
        if (titleBar != null)
            this.titleBar.setOnNavigationButtonClickListener(onNavigationButtonClickListener);
    }

    /**
     * Same effect as setOnNavigationButtonClickListener, under a second name.
     */
    public void setBackClickListener(@Nullable TitleBar.OnNavigationButtonClickListener onNavigationButtonClickListener) {
        if (titleBar != null)
            this.titleBar.setOnNavigationButtonClickListener(onNavigationButtonClickListener);
    }


    public void setOnMenuButtonClickListener(@Nullable TitleBar.OnMenuButtonClickListener onMenuButtonClickListener) {
        if (titleBar != null)
            this.titleBar.setOnMenuButtonClickListener(onMenuButtonClickListener);
    }

    public void setNavigationButtonText(CharSequence text) {
        if (titleBar != null) {
            this.titleBar.setNavigationButtonText(text);
        }
    }

    public void setNavigationButtonText(@StringRes int resId) {
        if (titleBar != null)
            this.titleBar.setNavigationButtonText(resId);
    }

    public void setMenuButtonText(CharSequence text) {
        if (titleBar != null)
            this.titleBar.setMenuButtonText(text);
    }

    public void setMenuButtonText(@StringRes int resId) {
        if (titleBar != null)
            this.titleBar.setMenuButtonText(resId);
    }

    public void setMenuButtonIconDrawable(Drawable icon) {
        if (titleBar != null) {
            this.titleBar.setMenuButtonIcon(icon);
        }
    }

    public void setMenuButtonIconResource(@DrawableRes int iconResourceID) {
        if (titleBar != null)
            this.titleBar.setMenuButtonIconResource(iconResourceID);
    }

    public void setMenuButtonIconColor(int color) {
        if (titleBar != null)
            this.titleBar.setMenuButtonIcon(color);
    }


    public void setTitleColor(@ColorInt int color) {
        if (titleBar != null)
            this.titleBar.setTitleColor(color);
    }

    public void setTitleColor(ColorStateList color) {
        if (titleBar != null)
            this.titleBar.setTitleColor(color);
    }

    /**
     * Resolves the drawable through the fragment's resources, so the fragment must be attached
     * when this is called.
     */
    public void setTitleBarBackground(@DrawableRes int resId) {
        if (titleBar != null)
            this.titleBar.setTitleBarBackground( getResources().getDrawable(resId));
    }

    /**
     * Takes a color resource id, not a color value, and resolves it to a color before passing it
     * on.
     */
    public void setTitleBarBackgroundColor(@ColorRes int colorResId) {
        if (titleBar != null)
            this.titleBar.setTitleBarBackgroundColor( getResources().getColor(colorResId));
    }

    public void setUnhandleCount(int unhandleCount) {
        if (titleBar != null)
            this.titleBar.setUnhandleCount(unhandleCount);
    }

    public void setOnUnhandleClickListener(@Nullable TitleBar.OnUnhandleButtonClickListener listener) {
        if (titleBar != null)
            this.titleBar.setOnUnhandleButtonClickListener(listener);
    }

    public void setRightTxt(String txt, @Nullable View.OnClickListener mClicker) {
        if (titleBar != null)
            this.titleBar.setRightTxt(txt, mClicker);
    }

    public void setRightTxt(int resId, @Nullable View.OnClickListener mClicker) {
        if (titleBar != null)
            this.titleBar.setRightTxt(resId, mClicker);
    }

    /**
     * Returns null when no title bar is configured.
     */
    public View getTitleView() {
        return titleBar;
    }

    /**
     * Generic lookup inside the root view, with the type taken from the assignment; returns null
     * before onCreateView has run or once the weakly held root has been collected.
     */
    protected <T extends View> T findViewByID(@IdRes int id) {
        if (content == null)
            return null;
        else {
            if (content.get() == null)
                return null;
            else
                return content.get().findViewById(id);
        }
    }

    /**
     * Same lookup as findViewByID, typed as View.
     */
    protected View findViewById(@IdRes int id) {
        if (content == null)
            return null;
        else {
            if (content.get() == null)
                return null;
            else
                return content.get().findViewById(id);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //如果要获取savedInstanceState的值，可重写下面2个方法的任意一就，再调用
        //getSavedInstanceState方法即可
        //注意：此时savedInstanceState不为空的情况，是fragment被系统从后台回收的情况
        this.savedInstanceState = savedInstanceState;
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void onAttach(@NonNull @NotNull Activity activity) {
        super.onAttach(activity);
        // The host activity must be a BaseFragmentActivityPlus or this cast throws
        // ClassCastException.
        baseFragmentActivityPlus = (BaseFragmentActivityPlus) activity;
    }

    @Override
    protected boolean translucentFull() {
        // 使用沉浸式
        return true;
    }

    /**
     * Does nothing here; subclasses override it, and it is also called by the ActivityResultEvent
     * subscriber below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    }

    /**
     * Runs QMUIFragment's back handling; used as the default navigation button action.
     */
    public void back(){
        super.onBackPressed();
    }

    @Override
    protected int backViewInitOffset() {
        // 10 dp converted to pixels for the current screen density.
        return QMUIDisplayHelper.dp2px(getActivity(), 10);
    }

    /**
     * Asks the input method to hide the keyboard for the given view's window, retrying while it
     * reports failure.
     */
    public void hideSoftInput(View editText) {
        if (editText == null)
            return;

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        int i = 0;
        boolean isOk = false;
        // At most six attempts: i goes 1 through 6, and the loop ends after the call that makes i
        // reach 6 even if every call returned false.
        do {
            isOk = imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            i++;
        } while (!isOk && i <= 5);
    }

    /** 使用长亮屏幕 */
    private PowerManager powerManager = null;
    /**
     * Created in onCreateView only when isKeepAllwaysLight is true.
     */
    private PowerManager.WakeLock wakeLock = null;


    /**
     * Acquired on each resume and released on each pause, so the screen is kept on only while the
     * fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 让屏幕长亮代码
        if(isKeepAllwaysLight() && wakeLock != null)
            wakeLock.acquire();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止屏幕长亮吧(This code will make it so that screen will shut off a certain amount of seconds after leaving this activity)
        if(isKeepAllwaysLight() && wakeLock != null)
            wakeLock.release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding and unregistering happen here rather than in onDestroyView, so bound fields
        // and event delivery stay live until the fragment itself is destroyed.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void setStatusBarLightMode(){
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());//状态栏字体加深色
    }

    protected void setStatusBarDarkMode(){
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
    }


    /**
     * 接收从其它某上activity扔过来的事件
     */
    @Subscribe
    public void onEventMainThread(String event) {


    }

    @Subscribe
    public void onEventMainThread(ActivityResultEvent event) {
        Log.d("tjl", "在qmuiBase中，收到:ActivityResultEvent,requestCode=" + event.getRequestCode());
        // Passes the event's request code, result code and data to onActivityResult, so subclasses
        // handle these results in one method.
        onActivityResult(event.getRequestCode(),event.getResultCode(),event.getData());
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Starts the activity from the host activity rather than the fragment, so the result goes
        // to the activity's onActivityResult, not this fragment's.
        getActivity().startActivityForResult(intent,requestCode);
    }
}
