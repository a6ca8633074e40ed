/*
 * On the record-upload action, wakes UploadTableRecordThread.SelfThread, but only when that thread
 * exists and is currently in the WAITING state.
 */
package com.welberel.highway2.common.updateservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TimerSignalReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.welberel.highway2.Upload_Record_Data")) {
			if(UploadTableRecordThread.SelfThread != null
					&& UploadTableRecordThread.SelfThread.getState() == Thread.State.WAITING){
				synchronized(UploadTableRecordThread.SelfThread){
					UploadTableRecordThread.SelfThread.notify();
				}
			}
		}
	}

}
