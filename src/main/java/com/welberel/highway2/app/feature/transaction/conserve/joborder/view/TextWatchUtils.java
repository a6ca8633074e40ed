/*
 * Removes every TextWatcher from an EditText at once by using reflection to set TextView's private
 * mListeners field to null. A null EditText is ignored, and any reflection failure is only logged,
 * leaving the listeners in place.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view;

import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

/*
 * 清除EditText未销毁的监听器实例
 */

public class TextWatchUtils {

    public static void removeAllTextChangedListener(final EditText editText) {
        if (editText != null) {
            Class<TextView> textViewClass = null;
            try {
                textViewClass = (Class<TextView>) Class.forName("android.widget.TextView");

                Field mListeners = textViewClass.getDeclaredField("mListeners");
                mListeners.setAccessible(true);

                mListeners.set(editText, null);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("TextWatchUtils", "移除失败");
            }
        }
    }


}
