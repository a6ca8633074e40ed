// Stand-in for QMUI arch's QMUIFragment (com.qmuiteam:arch, not served): a fragment that starts and pops fragments in its host's stack and passes results back.
package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * QMUI 的 fragment：
 * 视图由 onCreateView() 生成一次，之后回到这个 fragment 时重用（出栈后再显示时状态不丢）；
 * startFragment/startFragmentAndDestroyCurrent/popBackStack 交给宿主 QMUIFragmentActivity 的回退栈；
 * startFragmentForResult 打开的 fragment 用 setFragmentResult 设置结果，它出栈后结果在本 fragment
 * 恢复显示时交给 onFragmentResult。侧滑返回不做（canDragBack 等只保留默认值）。
 */
public class QMUIFragment extends Fragment {

    private View mBaseView;

    /** 以 startFragmentForResult 打开本 fragment 的 fragment 及请求码 */
    private QMUIFragment mSourceFragment;
    private int mSourceRequestCode;

    /** 本 fragment 用 setFragmentResult 设置的结果 */
    private boolean mHasResult;
    private int mResultCode = Activity.RESULT_CANCELED;
    private Intent mResultData;

    /** 收到还未交给 onFragmentResult 的结果 */
    private boolean mHasPendingResult;
    private int mPendingRequestCode;
    private int mPendingResultCode;
    private Intent mPendingResultData;

    public QMUIFragment() {
    }

    /**
     * 生成本 fragment 的视图（只调用一次，视图之后被重用）
     */
    protected View onCreateView() {
        // Returns null here, so a subclass that does not override it shows no view; in QMUI this
        // method is abstract.
        return null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mBaseView == null) {
            mBaseView = onCreateView();
        } else if (mBaseView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mBaseView.getParent()).removeView(mBaseView);
        }
        return mBaseView;
    }

    @Override
    public void onResume() {
        super.onResume();
        deliverPendingResult();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 出栈（被移除）时把结果交回打开者；activity 关闭时不交
        if (mSourceFragment != null && mHasResult && isRemoving()) {
            FragmentActivity activity = getActivity();
            if (activity == null || !activity.isFinishing()) {
                mSourceFragment.receiveFragmentResult(mSourceRequestCode, mResultCode, mResultData);
            }
        }
        mSourceFragment = null;
        mBaseView = null;
    }

    private void receiveFragmentResult(int requestCode, int resultCode, Intent data) {
        mHasPendingResult = true;
        mPendingRequestCode = requestCode;
        mPendingResultCode = resultCode;
        mPendingResultData = data;
        if (isResumed()) {
            deliverPendingResult();
        }
    }

    private void deliverPendingResult() {
        if (mHasPendingResult) {
            mHasPendingResult = false;
            Intent data = mPendingResultData;
            mPendingResultData = null;
            onFragmentResult(mPendingRequestCode, mPendingResultCode, data);
        }
    }

    /**
     * 打开 fragment（放入宿主的回退栈）
     */
    public int startFragment(QMUIFragment fragment) {
        FragmentActivity activity = getActivity();
        if (activity instanceof QMUIFragmentActivity) {
            return ((QMUIFragmentActivity) activity).startFragment(fragment);
        }
        if (activity == null) {
            return -1;
        }
        String tag = fragment.getClass().getSimpleName();
        return getParentFragmentManager().beginTransaction()
                .replace(getId(), fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * 打开 fragment，它出栈时把 setFragmentResult 设置的结果交给本 fragment 的 onFragmentResult
     */
    public int startFragmentForResult(QMUIFragment fragment, int requestCode) {
        fragment.mSourceFragment = this;
        fragment.mSourceRequestCode = requestCode;
        return startFragment(fragment);
    }

    /**
     * 用 fragment 替换本 fragment
     */
    public int startFragmentAndDestroyCurrent(QMUIFragment fragment) {
        FragmentActivity activity = getActivity();
        if (activity instanceof QMUIFragmentActivity) {
            return ((QMUIFragmentActivity) activity).startFragmentAndDestroyCurrent(fragment);
        }
        if (activity == null) {
            return -1;
        }
        FragmentManager fm = getParentFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return startFragment(fragment);
        }
        return fm.beginTransaction()
                .replace(getId(), fragment, fragment.getClass().getSimpleName())
                .commit();
    }

    /**
     * 设置交回打开者的结果
     */
    public void setFragmentResult(int resultCode, Intent data) {
        mHasResult = true;
        mResultCode = resultCode;
        mResultData = data;
    }

    /**
     * 以 startFragmentForResult 打开的 fragment 出栈后收到它的结果
     */
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 出栈（宿主回退栈已空时关闭 activity）
     */
    public void popBackStack() {
        FragmentActivity activity = getActivity();
        if (activity instanceof QMUIFragmentActivity) {
            ((QMUIFragmentActivity) activity).popBackStack();
        } else if (activity != null) {
            FragmentManager fm = getParentFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
            } else {
                activity.finish();
            }
        }
    }

    /**
     * 返回键：默认出栈
     */
    protected void onBackPressed() {
        onNormalBackPressed();
    }

    /**
     * 默认的返回处理（出栈），供重写了 onBackPressed 的子类在确认后调用
     */
    protected void onNormalBackPressed() {
        popBackStack();
    }

    /**
     * 宿主收到的按键先交到这里，返回 true 表示已处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean isAttachedToActivity() {
        return isAdded() && !isRemoving() && getActivity() != null;
    }

    /**
     * 是否允许侧滑返回（这里不做侧滑返回）
     */
    protected boolean canDragBack() {
        return true;
    }

    /**
     * 是否沉浸式显示
     */
    protected boolean translucentFull() {
        return false;
    }

    /**
     * 侧滑返回时下层视图的初始偏移
     */
    protected int backViewInitOffset() {
        return 0;
    }
}
