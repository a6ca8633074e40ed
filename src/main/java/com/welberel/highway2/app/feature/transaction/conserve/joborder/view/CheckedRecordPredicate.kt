/*
 * Tests a record by its isChecked flag; a null record throws through the !! rather than returning
 * false.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineBHVo

import java.util.function.Predicate

internal object CheckedRecordPredicate : Predicate<MachineBHVo?> {
    override fun test(record: MachineBHVo?): Boolean {
        return record!!.isChecked
    }
}
