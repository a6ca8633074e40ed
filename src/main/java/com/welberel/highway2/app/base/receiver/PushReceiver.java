/*
 * Receives broadcasts and fetches the intent's extras bundle, but does nothing further with it, so
 * onReceive has no effect.
 */
package com.welberel.highway2.app.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

    }
}
