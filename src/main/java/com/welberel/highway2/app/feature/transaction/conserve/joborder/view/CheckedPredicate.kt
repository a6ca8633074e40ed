/*
 * A stateless predicate that keeps only the machine entries whose checked flag is set, for use
 * when filtering streams.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineBHVo

import java.util.function.Predicate

object CheckedPredicate : Predicate<MachineBHVo> {
    override fun test(t: MachineBHVo): Boolean {
        return t.isChecked
    }
}
