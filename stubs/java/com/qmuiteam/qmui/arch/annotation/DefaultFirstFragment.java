// Stand-in for QMUI arch's DefaultFirstFragment (com.qmuiteam:arch, not served): names the fragment a QMUIFragmentActivity shows first.
package com.qmuiteam.qmui.arch.annotation;

import com.qmuiteam.qmui.arch.QMUIFragment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在 QMUIFragmentActivity 子类上：新建时先显示的 fragment
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DefaultFirstFragment {
    Class<? extends QMUIFragment> value();
}
