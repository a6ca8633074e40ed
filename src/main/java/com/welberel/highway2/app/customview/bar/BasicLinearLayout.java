/*
 * A LinearLayout that, on each touch-down, clears focus from every registered focusable view that
 * the touch did not land in, then leaves interception to the normal LinearLayout logic. Views are
 * registered through addNeedClearFocusView and are checked in the order they were added.
 */
package com.welberel.highway2.app.customview.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BasicLinearLayout extends LinearLayout {

    private List<View> viewList = new ArrayList<>();
    public BasicLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {// 如果是按下事件
            try {
                // 获得当前用户点击的坐标
                float x = ev.getRawX();
                float y = ev.getRawY();
                // 用于保存各个view的屏幕位置坐标
                int location[] = new int[2];

                for(View view : viewList){
                    // Fills location with the view's top-left screen position; getRawX and getRawY
                    // are screen coordinates too, so they compare directly.
                    view.getLocationOnScreen(location);
                    // 判断用户点击位置是否在view的范围内
                    boolean isCurrentView = (location[0] < x)
                            && (x < location[0] + view.getWidth())
                            && (location[1] < y)
                            && (y < location[1] + view.getHeight());

                    // The bounds test uses strict inequalities, so a touch exactly on an edge
                    // counts as outside and that view loses focus.
                    if (isCurrentView || (!view.isFocusable())) {// 点击在view内或view不可获得焦点时跳过
                        continue;
                    }
                    view.clearFocus();
                }
            } catch (Exception e) {

            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Null views are dropped; a view added twice is checked twice.
     */
    public void addNeedClearFocusView(View view){
        if(view != null){
            this.viewList.add(view);
        }


    }

}
