/*
 * Opens a QMUI activity that only shows the activity_reset_pass_word_plus layout and adds no
 * behaviour beyond QMUIActivity's.
 */
package com.welberel.highway2.app.feature.main.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.welberel.highway2.R;
import com.qmuiteam.qmui.arch.QMUIActivity;

public class MyActivity  extends QMUIActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_reset_pass_word_plus);
    }
}
