// Stand-in for XUtil's ToastUtils (com.github.xuexiangjys:XUtil, not served): short toasts on the main thread.
package com.xuexiang.xutil.tip;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.xuexiang.xutil.XUtil;

/**
 * 吐司提示，任意线程调用都在主线程显示
 */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void toast(final CharSequence text) {
        if (XUtil.getContext() == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(XUtil.getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(XUtil.getContext(), text, Toast.LENGTH_SHORT).show());
        }
    }
}
