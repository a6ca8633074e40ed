package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import com.welberel.highway2.app.base.view.SureCancelDialog

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable reference to the dialog's deleteDialog property; get and set go through the receiver,
 * and only a SureCancelDialog may be set.
 */
internal class DeleteDialogRef(owner: AddVehicleMachineDialog) : MutablePropertyReference0(owner) {
    override fun get(): Any? = (receiver as AddVehicleMachineDialog).deleteDialog

    override fun set(value: Any?) {
        (receiver as AddVehicleMachineDialog).deleteDialog = value as SureCancelDialog
    }

    override val name: String get() = "deleteDialog"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(AddVehicleMachineDialog::class.java)

    override fun getSignature(): String = "getDeleteDialog()Lcom/welberel/highway2/app/base/view/SureCancelDialog;"
}
