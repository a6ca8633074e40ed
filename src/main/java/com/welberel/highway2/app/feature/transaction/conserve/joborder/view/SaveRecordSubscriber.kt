/*
 * Subscriber for a save request whose success handler only logs the reply, leaving errors to
 * TipRequestSubscriber.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import android.util.Log

import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber

internal class SaveRecordSubscriber : TipRequestSubscriber<String>() {

    override fun onSuccess(result: String?) {
        Log.d("tjl", "subscribe中s=$result")
    }
}
