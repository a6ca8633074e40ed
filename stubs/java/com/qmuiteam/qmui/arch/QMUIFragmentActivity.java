// Stand-in for QMUI arch's QMUIFragmentActivity (com.qmuiteam:arch, not served): hosts a back stack of QMUIFragments in one container.
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;

/**
 * 在一个容器（getContextViewId）中按栈显示 QMUIFragment：
 * startFragment 入栈，popBackStack/返回键出栈，栈空时关闭 activity。
 * 类上标了 {@link DefaultFirstFragment} 时，新建的 activity 先显示那个 fragment（它是栈底，不入回退栈）。
 */
public class QMUIFragmentActivity extends QMUIActivity {

    private static final String TAG = "QMUIFragmentActivity";

    /** 默认容器 id，取在 aapt 资源 id 和 View.generateViewId 常用范围之外 */
    private static final int DEFAULT_CONTEXT_VIEW_ID = 0x00FF5A01;

    /**
     * 放 fragment 的容器 id；子类布局里有自己的容器时重写它
     */
    protected int getContextViewId() {
        return DEFAULT_CONTEXT_VIEW_ID;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(getContextViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            QMUIFragment first = createDefaultFirstFragment();
            if (first != null) {
                getSupportFragmentManager().beginTransaction()
                        .add(getContextViewId(), first, first.getClass().getSimpleName())
                        .commit();
            }
        }
    }

    private QMUIFragment createDefaultFirstFragment() {
        for (Class<?> cls = getClass(); cls != null; cls = cls.getSuperclass()) {
            DefaultFirstFragment annotation = cls.getAnnotation(DefaultFirstFragment.class);
            if (annotation != null) {
                try {
                    return annotation.value().getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    throw new RuntimeException("Can not create " + annotation.value().getName(), e);
                }
            }
        }
        return null;
    }

    /**
     * 容器中当前显示的 QMUIFragment，没有时为 null
     */
    public QMUIFragment getCurrentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(getContextViewId());
        return fragment instanceof QMUIFragment ? (QMUIFragment) fragment : null;
    }

    /**
     * 显示 fragment 并放入回退栈，返回事务 id（状态已保存时不启动，返回 -1）
     */
    public int startFragment(QMUIFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.isStateSaved()) {
            Log.w(TAG, "startFragment after onSaveInstanceState: " + fragment.getClass().getSimpleName());
            return -1;
        }
        String tag = fragment.getClass().getSimpleName();
        // This stub sets no transition animations, while QMUI's startFragment applies the
        // fragment's transition config.
        return fm.beginTransaction()
                .replace(getContextViewId(), fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * 用 fragment 替换当前的 fragment：当前的出栈后新的入栈；当前的是栈底时新的成为栈底
     */
    public int startFragmentAndDestroyCurrent(QMUIFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return startFragment(fragment);
        }
        if (fm.isStateSaved()) {
            Log.w(TAG, "startFragmentAndDestroyCurrent after onSaveInstanceState: " + fragment.getClass().getSimpleName());
            return -1;
        }
        return fm.beginTransaction()
                .replace(getContextViewId(), fragment, fragment.getClass().getSimpleName())
                .commit();
    }

    /**
     * 当前 fragment 出栈；回退栈已空时关闭 activity
     */
    public void popBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            if (!fm.isStateSaved()) {
                fm.popBackStack();
            }
        } else {
            finish();
        }
    }

    /**
     * 返回键交给当前 fragment 的 onBackPressed（默认出栈）
     */
    @Override
    public void onBackPressed() {
        QMUIFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onBackPressed();
        } else {
            popBackStack();
        }
    }

    /**
     * 按键先交给当前 fragment，它不处理时按 activity 的默认处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QMUIFragment fragment = getCurrentFragment();
        if (fragment != null && fragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
