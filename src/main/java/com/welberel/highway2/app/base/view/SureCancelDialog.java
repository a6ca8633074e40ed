/*
 * Builds a confirm/cancel dialog from an inflated layout with a title, content text and two
 * buttons. Every constructor runs initView first, so the chained setters can use the button and
 * text fields at once. Cancel closes the dialog by default and can take an extra listener that
 * runs before closing, while sure only does what its listener does. Touching outside or pressing
 * the menu key also closes the dialog.
 */
package com.welberel.highway2.app.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.welberel.highway2.R;

/**
 * 确定/取消对话框
 */

public class SureCancelDialog extends Dialog {
    private TextView mBtnCancel;
    private TextView mBtnSure;
    private TextView mTxtContent;
    private TextView mTxtTitle;
    private Context context;


    public SureCancelDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SureCancelDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected SureCancelDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * This takes a String and so overloads Dialog.setTitle, which stays reachable for CharSequence
     * or resource-id arguments and would set the window title rather than this text view.
     */
    public SureCancelDialog setTitle(String title) {
        mTxtTitle.setText(title);
        return this;
    }

    public SureCancelDialog setContent(String content) {
        mTxtContent.setText(content);
        return this;
    }

    public SureCancelDialog setTxtSure(String sure) {
        mBtnSure.setText(sure);
        return this;
    }

    public SureCancelDialog setSureBtnGONE() {
        mBtnSure.setVisibility(View.GONE);
        return this;
    }

    public SureCancelDialog setTxtCancel(String cancelTxt) {
        mBtnCancel.setText(cancelTxt);
        return this;
    }

    public SureCancelDialog setCancelBtnGONE() {
        mBtnCancel.setVisibility(View.GONE);
        return this;
    }
    /**
     * Undoes setCancelBtnGONE.
     */
    public SureCancelDialog setCancelBtnVisible() {
        mBtnCancel.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * No default action is attached, so the dialog stays open after a sure click unless the
     * listener dismisses it.
     */
    public SureCancelDialog setOnSureClickListener(View.OnClickListener listener) {
        mBtnSure.setOnClickListener(listener);
        return this;
    }


    /**
     * 设置取消监听，默认点击后消失
     */
    public SureCancelDialog setOnCancleClickListener(View.OnClickListener listener) {
        // Replaces the default dismiss-only listener with one that calls the given listener first
        // and then dismisses.
        mBtnCancel.setOnClickListener((view) -> {
            listener.onClick(view);
            this.dismiss();
        });
        return this;
    }
    private void initView(Context context) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.patrol_sure_cancel_dialog, null);

        //获取背景显示
        Drawable background = view.getBackground();
        // Requires the inflated root to have a background; alpha 255 makes it fully opaque.
        background.setAlpha(255);

        //设置布局
        this.setContentView(view);

        this.getWindow();
        mBtnCancel = view.findViewById(R.id.patrol_delete_dialog_btn_cancel);
        mBtnSure = view.findViewById(R.id.patrol_delete_dialog_btn_sure);
        mTxtContent = view.findViewById(R.id.patrol_delete_dialog_txt_content);
        mTxtTitle = view.findViewById(R.id.patrol_delete_dialog_txt_title);
        // The default cancel action just dismisses; setOnCancleClickListener swaps it out.
        mBtnCancel.setOnClickListener((v)->{
            this.dismiss();
        });
        //点击阴影处可以关闭
        this.setCanceledOnTouchOutside(true);
        this.setOnKeyListener((dialog, keyCode, event) -> {
            //按下菜单键时关闭对话框
            if(keyCode == KeyEvent.KEYCODE_MENU) {
                dialog.dismiss();
            }
            // Returning false leaves the key unconsumed, so the dialog's default key handling,
            // such as back to cancel, still runs after a menu-key dismiss.
            return false;
        });
    }
}
