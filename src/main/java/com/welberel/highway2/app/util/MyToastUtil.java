/*
 * Shows a short toast from any thread: on the main looper it is shown at once, otherwise the same
 * work is posted to a handler bound to the main looper.
 */
package com.welberel.highway2.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast框架
 */
public class MyToastUtil {

    /**
     * Built once with the main looper, so runnables posted to it run on the UI thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 显示短时间的Toast
     *
     * @param context 上下文
     * @param msg     Toast字符串
     */
    public static void showShort(final Context context, final String msg) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            toast.setText(msg);
            toast.show();
        } else {
            // A background caller returns at once; context and msg are captured by the lambda and
            // used later on the main thread.
            sMainHandler.post(() -> {
                Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                toast.setText(msg);
                toast.show();
            });
        }
    }


}
