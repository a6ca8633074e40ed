/*
 * A function reference object of arity one for MachineBHVo.getTypeID. Invoking it returns the
 * entry's type ID, and its name, owner and signature describe that getter to Kotlin reflection.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineBHVo

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

object TypeIdGetter : FunctionReference(1), Function1<MachineBHVo, Any?> {
    override fun invoke(p1: MachineBHVo): String = p1.getTypeID()

    override val name: String get() = "getTypeID"

    override fun getOwner(): KDeclarationContainer? = Reflection.getOrCreateKotlinClass(MachineBHVo::class.java)

    /**
     * The JVM descriptor for a no-argument method that returns String.
     */
    override fun getSignature(): String = "getTypeID()Ljava/lang/String;"
}
