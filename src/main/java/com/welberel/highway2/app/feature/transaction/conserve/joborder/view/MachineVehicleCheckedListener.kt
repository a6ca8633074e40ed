/*
 * A checkbox listener bound to one machine entry that copies each change in checked state onto it.
 * CheckedPredicate and CheckedTypeIdNotEmptyPredicate later test that flag.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener

import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineBHVo

/**
 * 勾选状态变化时同步到对应的机械条目
 */
internal class MachineVehicleCheckedListener(private val vo: MachineBHVo?) : OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // When the listener was built with a null entry, changes are ignored.
        if (vo != null) {
            vo!!.setChecked(isChecked)
        }
    }
}
