// Stand-in for MPAndroidChart's Utils: only the SDK level the callers ask for.
package com.github.mikephil.charting.utils;

import android.os.Build;

public abstract class Utils {

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
