// Stand-in for QMUI arch's QMUIActivity (com.qmuiteam:arch, not served): the base activity, an AppCompatActivity.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * QMUI 的基础 activity（不做侧滑返回）
 */
public class QMUIActivity extends AppCompatActivity {
}
