/*
 * Bottom-anchored dialog with up to three option rows and a cancel row. Every constructor runs
 * initView, which inflates the layout, pins the window to the bottom at full width and looks up
 * the four TextViews, so the setOption methods work right after construction. Each setter fills
 * one row's text and click listener, makes the row visible and returns this so calls chain. The
 * overloads taking a color set the text color first and then delegate to a setter that leaves the
 * color alone. The row listeners do not dismiss the dialog themselves; the cancel row, a touch
 * outside and the menu key do.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.welberel.highway2.R;

public class CommonOptionsDialog extends Dialog {
    private TextView mBtn1;
    private TextView mBtn2;
    private TextView mBtn3;
    private TextView mBtnCancel;
    public CommonOptionsDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CommonOptionsDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected CommonOptionsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * Calling it again replaces the row's text and listener, while a text color set by an earlier
     * call stays in place.
     */
    public CommonOptionsDialog setOption1(String title,View.OnClickListener listener){
        mBtn1.setText(title);
        mBtn1.setVisibility(View.VISIBLE);
        mBtn1.setOnClickListener(listener);
        mBtn1.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonOptionsDialog setOption1(String title, int color,View.OnClickListener listener){
        mBtn1.setTextColor(color);
        setOption1(title,listener);

        return this;
    }

    public CommonOptionsDialog setOption2(String title,View.OnClickListener listener){
        mBtn2.setText(title);
        mBtn2.setVisibility(View.VISIBLE);
        mBtn2.setOnClickListener(listener);
        mBtn2.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonOptionsDialog setOption2(String title, int color, View.OnClickListener listener){
        mBtn2.setTextColor(color);
        setOption2(title,listener);

        return this;
    }

    /**
     * change picks one of two fixed text colors, so unlike the other overloads this one always
     * overwrites any color set before.
     */
    public CommonOptionsDialog setOption3(String title,boolean change,View.OnClickListener listener){
        mBtn3.setText(title);
        mBtn3.setVisibility(View.VISIBLE);
        mBtn3.setOnClickListener(listener);
        mBtn3.setVisibility(View.VISIBLE);
        if (change) {
            mBtn3.setTextColor(Color.parseColor("#FF7377"));
        }else{
            mBtn3.setTextColor(Color.parseColor("#ff666666"));
        }
        return this;
    }

    public CommonOptionsDialog setOption3(String title,View.OnClickListener listener){
        mBtn3.setText(title);
        mBtn3.setVisibility(View.VISIBLE);
        mBtn3.setOnClickListener(listener);
        mBtn3.setVisibility(View.VISIBLE);

        return this;
    }

    public CommonOptionsDialog setOption3(String title, int color, View.OnClickListener listener){
        mBtn3.setTextColor(color);
        setOption3(title,listener);

        return this;
    }

    private void initView(Context context){
        View v= LayoutInflater.from(context).inflate(R.layout.common_options_dialog,null);
        // getBackground() must not be null here, so the layout's root view needs a background;
        // alpha 255 makes it fully opaque.
        v.getBackground().setAlpha(255);
        setContentView(v);

        Window window = this.getWindow();
        window.setGravity( Gravity.BOTTOM);
        // Setting the layout after setContentView makes the window span the full width and wrap
        // its content height, so with BOTTOM gravity the rows sit along the bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //设置显示动画
        window.setWindowAnimations(R.style.course_comment_dialog_animatiions);

        mBtn1 = v.findViewById(R.id.common_opt_1);
        mBtn2 = v.findViewById(R.id.common_opt_2);
        mBtn3 = v.findViewById(R.id.common_opt_3);
        mBtnCancel = v.findViewById(R.id.common_opt_cancel);


        mBtnCancel.setOnClickListener(v1->{
            dismiss();
        });
        this.setCanceledOnTouchOutside(true);
        // After the menu key dismisses the dialog, returning false lets the key event carry on to
        // normal handling.
        setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode== KeyEvent.KEYCODE_MENU){
                dialog.dismiss();
            }
            return false;
        });
    }
}
