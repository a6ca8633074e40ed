/*
 * A stateless predicate that passes a machine entry only when it is checked and its type ID is
 * neither null nor empty.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import android.text.TextUtils

import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineBHVo

import java.util.function.Predicate

object CheckedTypeIdNotEmptyPredicate : Predicate<MachineBHVo> {
    override fun test(t: MachineBHVo): Boolean {
        // The && short-circuits, so the type ID is read only for checked entries.
        return t.isChecked && !TextUtils.isEmpty(t.getTypeID())
    }
}
