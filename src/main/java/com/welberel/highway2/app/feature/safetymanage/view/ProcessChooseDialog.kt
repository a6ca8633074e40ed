/*
 * Bottom-anchored dialog showing choose_user_receive_dialog. Both constructors run initView, which
 * sets the content, makes its background fully opaque and lets a touch outside cancel the dialog.
 * It also sizes the window to full width and 80% of the screen height, with a custom animation
 * style.
 */
package com.welberel.highway2.app.feature.safetymanage.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.welberel.highway2.R
import com.xuexiang.xutil.display.ScreenUtils

class ProcessChooseDialog : Dialog {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        initView()
    }

    private fun initView() {



        val rootView =LayoutInflater.from(context).inflate(R.layout.choose_user_receive_dialog, null)
        val mBackground = rootView.getBackground();
        mBackground.setAlpha(0xFF);//0~255透明度值
        setContentView(rootView)

        setCanceledOnTouchOutside(true)

        //设置 宽高等信息
        val height = ScreenUtils.getScreenHeight()
        val window = getWindow()!!
        window.setGravity(Gravity.BOTTOM)
        // On a screen 2000 pixels high, the window is 1600 pixels tall.
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (height * 0.8).toInt()
        )
        window.setWindowAnimations(R.style.course_comment_dialog_animatiions)//动画效果 

    }
}
