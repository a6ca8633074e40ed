/*
 * Builds and shows a fresh confirmation dialog and stores it in the owning dialog's deleteDialog
 * field. The confirm button goes to SureClickListener, which reads that same field back to dismiss
 * it. The cancel button goes to the shared no-op listener.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import android.view.View
import android.view.View.OnClickListener

import com.welberel.highway2.R
import com.welberel.highway2.app.base.view.SureCancelDialog

internal class DeleteDialogClickListener(val dialog: AddVehicleMachineDialog) : OnClickListener {
    override fun onClick(v: View) {
        // Any earlier dialog still showing is dismissed before the field is overwritten, so
        // repeated clicks leave only one on screen.
        if (dialog.deleteDialog != null && dialog.deleteDialog!!.isShowing) {
            dialog.deleteDialog!!.dismiss()
        }
        dialog.deleteDialog = SureCancelDialog(dialog.context, R.style.Custom_share_Dialog)
                .setTitle("提示")
                .setTxtSure("确定")
                .setTxtCancel("取消")
                .setContent("请确认是否新增:" + dialog.mSpinnerSmallType.text + "！")
                .setOnSureClickListener(SureClickListener(this))
                .setOnCancleClickListener(CancelClickListener)
        dialog.deleteDialog!!.show()
    }
}
