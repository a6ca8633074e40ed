/*
 * A confirm handler that saves the owning dialog's record list and then dismisses the confirmation
 * dialog held in its deleteDialog field.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import android.view.View
import android.view.View.OnClickListener

internal class SureClickListener(private val owner: DeleteDialogClickListener) : OnClickListener {
    override fun onClick(v: View) {
        owner.dialog.saveRecordList()
        owner.dialog.deleteDialog!!.dismiss()
    }
}
