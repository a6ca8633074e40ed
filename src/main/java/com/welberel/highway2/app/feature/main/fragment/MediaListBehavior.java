package com.welberel.highway2.app.feature.main.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * CoordinatorLayout needs the Context and AttributeSet constructor to create this behavior from
 * layout XML.
 */
public class MediaListBehavior extends CoordinatorLayout.Behavior {
    public MediaListBehavior(Context context, AttributeSet attrs) {
        super(context, attrs) ;
    }

    // 用来指定依赖关系的容器
    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // 让 MediaListBehavior 依赖 AppBarLayout
        return dependency instanceof AppBarLayout ||
                super.layoutDependsOn(parent, child, dependency) ;
    }

    /**
     * 让当前 View 跟随所依赖 View 的底部移动
     *
     * @param parent         父容器
     * @param child          当前具有该 Behavior 的 View
     * @param dependency     当前 View 依赖的 View
     * @return 始终返回 false
     */
    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // Moves the child so its top sits at the AppBarLayout's bottom. For example, a bottom of
        // 300 and a top of 100 give a translation of 200. Only the translation changes, not the
        // layout position.
        child.setTranslationY(dependency.getBottom()-child.getTop()) ;

        return false ;
    }
}
