/*
 * A shared, stateless click handler with an empty body, so a click on it runs no code.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import android.view.View
import android.view.View.OnClickListener

object CancelClickListener : OnClickListener {
    override fun onClick(v: View) {
    }
}
