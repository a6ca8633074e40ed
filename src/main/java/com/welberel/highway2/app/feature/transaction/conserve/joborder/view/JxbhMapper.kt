/*
 * A stateless mapping function that turns a machine entry into its JXBH string, for use in stream
 * map steps.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineBHVo

import java.util.function.Function

object JxbhMapper : Function<MachineBHVo, String> {
    override fun apply(t: MachineBHVo): String {
        return t.getJXBH()
    }
}
