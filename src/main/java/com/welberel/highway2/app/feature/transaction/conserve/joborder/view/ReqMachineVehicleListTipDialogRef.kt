package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable reference to the dialog's tipDialog property; get and set go through the receiver, and
 * only a QMUITipDialog may be set.
 */
internal class ReqMachineVehicleListTipDialogRef(owner: AddVehicleMachineDialog) : MutablePropertyReference0(owner) {
    override fun get(): Any? = (receiver as AddVehicleMachineDialog).tipDialog

    override fun set(value: Any?) {
        (receiver as AddVehicleMachineDialog).tipDialog = value as QMUITipDialog
    }

    override val name: String get() = "tipDialog"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(AddVehicleMachineDialog::class.java)

    override fun getSignature(): String = "getTipDialog()Lcom/qmuiteam/qmui/widget/dialog/QMUITipDialog;"
}
