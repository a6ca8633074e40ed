/*
 * Keeps a touch gesture inside this layout by stopping ancestors from taking it over. It does so
 * only while the finger is down.
 */
package com.welberel.highway2.app.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class NotDispatchTouchView extends RelativeLayout {
    public NotDispatchTouchView(Context context) {
        super(context);
    }

    public NotDispatchTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotDispatchTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 按下时禁止父view拦截触摸事件，抬起时恢复
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ACTION_DOWN asks every ancestor not to intercept the rest of the gesture, ACTION_UP
        // lifts that request; other actions change nothing, and every event still goes through the
        // normal RelativeLayout dispatch.
        int action = ev.getAction();
        if(action == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        else if (ev.getAction() == MotionEvent.ACTION_UP) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }
}
