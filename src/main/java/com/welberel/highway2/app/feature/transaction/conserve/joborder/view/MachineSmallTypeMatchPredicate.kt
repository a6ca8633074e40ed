/*
 * A predicate bound to one small type that is true for a machine entry whose type ID equals that
 * small type's id.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import android.text.TextUtils

import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineSmallTypeVo
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineVo

import java.util.function.Predicate

internal class MachineSmallTypeMatchPredicate(private val marVo: MachineSmallTypeVo) : Predicate<MachineVo> {
    override fun test(machineVo: MachineVo): Boolean {
        // TextUtils.equals counts two nulls as equal, so an entry with no type ID matches a small
        // type with no id.
        return TextUtils.equals(machineVo.getTypeID(), marVo.id)
    }
}
