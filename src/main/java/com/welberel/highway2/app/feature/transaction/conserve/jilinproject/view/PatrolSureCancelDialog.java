/*
 * Builds a confirm/cancel dialog from a fixed layout with a title, a message and two buttons.
 * Every constructor runs initView, so the views exist before the chained setters fill in text and
 * click handlers. Each setter returns this, which allows calls like
 * setTitle(..).setContent(..).show().
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.welberel.highway2.R;

public class PatrolSureCancelDialog extends Dialog {
    private Context context;
    private PersonPickDetailDialog personPickDetailDialog;
    private TextView mBtnCancel;
    private TextView mBtnSure;
    private TextView mTxtContent,mTxtTitle;
    public static final String TAG = "tjl";

    public PatrolSureCancelDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PatrolSureCancelDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected PatrolSureCancelDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }


    /**
     * Overloads Dialog.setTitle with a String parameter and writes to the layout's own title view,
     * not the window title.
     */
    public PatrolSureCancelDialog setTitle(String title) {
        mTxtTitle.setText(title);
        return this;
    }

    public PatrolSureCancelDialog setContent(String  content) {
        mTxtContent.setText(content);
        return this;
    }

    public PatrolSureCancelDialog setTxtSure(String  txtSure) {
        mBtnSure.setText(txtSure);
        return this;
    }

    public PatrolSureCancelDialog setTxtCancel(String  txtCancel) {
        mBtnCancel.setText(txtCancel);
        return this;
    }
    /**
     * The sure button gets the listener as given and does not close the dialog by itself, so the
     * caller's listener must call dismiss if needed.
     */
    public PatrolSureCancelDialog setOnSureClickListener(View.OnClickListener sureClickListener) {
        mBtnSure.setOnClickListener(sureClickListener);
        return this;
    }

    /**
     * Replaces the default cancel handler: runs the caller's listener first, then dismisses.
     */
    public PatrolSureCancelDialog setOnCancleClickListener(View.OnClickListener clickListener) {
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(view);
                dismiss();
            }
        });
        return this;
    }


    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.patrol_sure_cancel_dialog, null);
        // Sets the layout background to full opacity before it becomes the content view.
        view.getBackground().setAlpha(255);
        setContentView(view);
        getWindow();

        mBtnCancel = view.findViewById(R.id.patrol_delete_dialog_btn_cancel);
        mBtnSure = view.findViewById(R.id.patrol_delete_dialog_btn_sure);
        mTxtContent = view.findViewById(R.id.patrol_delete_dialog_txt_content);
        mTxtTitle = view.findViewById(R.id.patrol_delete_dialog_txt_title);

        // Default handler, so cancel closes the dialog even when no cancel listener is set.
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setCanceledOnTouchOutside(true);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The menu key closes the dialog; returning false leaves the key event for normal
                // handling, so back still cancels.
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    dialog.dismiss();
                }
                return false;
            }
        });
    }


}
