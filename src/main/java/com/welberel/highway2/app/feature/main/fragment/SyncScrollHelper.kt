/*
 * Fades a FrameLayout out as an AppBarLayout collapses: both views are taken from a HomeFragment
 * when the helper is built, and syncListScroll registers an offset listener that turns the
 * collapse distance into the frame's alpha. Each call to syncListScroll adds one more listener.
 */
package com.welberel.highway2.app.feature.main.fragment

import android.widget.FrameLayout
import com.google.android.material.appbar.AppBarLayout

class SyncScrollHelper(homeFragment: HomeFragment) {

    private var app_bar: AppBarLayout = homeFragment.appBarLayout
    private var mainFramelayout: FrameLayout = homeFragment.mainFramelayout

    fun initLayout() {
    }

    fun syncListScroll(frameLayoutHeight: Int) {
        //监听AppBarLayout偏移
        app_bar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            /**
             *
             * @param appBarLayout AppBarLayout
             * @param verticalOffset AppBarLayout垂直偏移量
             */
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                //获取当前偏移量
                var abs: Int = Math.abs(verticalOffset)
                //计算透明度
                var alpha =
                        //如果offset==0,完全不透明
                        if (abs == 0) 0xFF
                        else {
                            // The fade is linear. With a height of 200 and abs of 50, alpha is
                            // 150/200*255 = 191, which is about 0.75 opacity. At 200 or more,
                            // alpha is 0. A height of 0 never divides, since abs is then either 0
                            // or not below it.
                            if (abs < frameLayoutHeight) {
                                //获取透明度值
                                ((frameLayoutHeight - abs) * 1.0f / (frameLayoutHeight * 1.0f) * 255).toInt()
                            } else 0

                        }

                //设置FrameLayout透明度
                mainFramelayout.setAlpha(alpha * 1.0f / 0xFF)
            }
        })
    }

}
