/*
 * Keeps a small type only when no entry in the subscriber's dialog machineHisData has a type ID
 * equal to the small type's id. Because noneMatch on an empty stream is true, every small type
 * passes when the history is empty.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineSmallTypeVo

import java.util.function.Predicate

internal class MachineSmallTypeFilter(private val subscriber: InitMachineListSubscriber) : Predicate<MachineSmallTypeVo> {
    override fun test(marVo: MachineSmallTypeVo): Boolean {
        return subscriber.dialog.machineHisData.stream()
                .noneMatch(MachineSmallTypeMatchPredicate(marVo))
    }
}
