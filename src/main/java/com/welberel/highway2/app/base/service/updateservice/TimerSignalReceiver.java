/*
 * Wakes the upload thread when the upload broadcast arrives, but only if the thread is in WAITING.
 * A thread that is running or in a timed wait gets nothing, so signals are not queued. notify is
 * called while holding the thread object's monitor, as Object.notify requires.
 */
package com.welberel.highway2.app.base.service.updateservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TimerSignalReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(TimerTaskManager.ACTION_UPLOAD_RECORD_DATA)) {
            if (UploadTableRecordThread.SelfThread != null) {
                if (UploadTableRecordThread.SelfThread.getState() == Thread.State.WAITING) {
                    synchronized (UploadTableRecordThread.SelfThread) {
                        UploadTableRecordThread.SelfThread.notify();
                    }
                    ;
                }
                ;
            }
            ;
        }
        ;
    }
}
