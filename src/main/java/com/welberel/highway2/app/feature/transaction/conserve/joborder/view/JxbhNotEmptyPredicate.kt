/*
 * A stateless predicate that keeps machine entries whose jxbh is non-null and non-empty, since
 * TextUtils.isEmpty treats both null and "" as empty.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import android.text.TextUtils

import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineBHVo

import java.util.function.Predicate

object JxbhNotEmptyPredicate : Predicate<MachineBHVo> {
    override fun test(t: MachineBHVo): Boolean {
        return !TextUtils.isEmpty(t!!.jxbh)
    }
}
