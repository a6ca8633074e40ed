// Stand-in for XUI's SwitchButton (com.github.xuexiangjys:XUI, not served): a two-state switch view.
package com.xuexiang.xui.widget.button.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 开关按钮（按下切换选中状态）
 */
public class SwitchButton extends CheckBox {

    /**
     * A plain CheckBox, so it shows a check box rather than XUI's sliding switch.
     */
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
