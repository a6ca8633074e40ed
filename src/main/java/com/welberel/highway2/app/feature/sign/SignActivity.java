/*
 * Hosts the signing screen and opens SignFragment as its first fragment through the QMUI
 * annotation.
 */
package com.welberel.highway2.app.feature.sign;

import com.welberel.highway2.app.base.activity.BaseActivityPlus;
import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;

@DefaultFirstFragment(SignFragment.class)
public class SignActivity extends BaseActivityPlus {

}
