/*
 * Restarts InputService from three broadcasts: a connectivity change that leaves the device
 * connected, the user unlocking the screen, and a custom START_INPUTSERVICE action. Each path
 * first asks Constants.isServiceRunning using the service's full class name, so a service that is
 * already running is not started again.
 */
package com.welberel.highway2.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welberel.highway2.common.Constants;
import com.welberel.highway2.network.NetUtils;
import com.welberel.highway2.service.InputService;

public class Brocastrec extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		Log.d("qlf", intent.getAction());
			
		// When connectivity is lost the receiver only logs; the service is started only once
		// NetUtils reports a connection.
		if("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())){
			
			if(!NetUtils.isNetworkConnected(context)){
				
				Log.e("qlf","network closed");
				
				
			}else{
				Log.e("qlf","network opend");
				if(!Constants.isServiceRunning(context,
						"com.welberel.highway2.service.InputService")){

					Log.e("START_INPUTSERVICE", "START_INPUTSERVICE");
					Intent service = new Intent(context,
							InputService.class);
					context.startService(service);
				}
			}
		}
		
		if("android.intent.action.USER_PRESENT".equals(intent.getAction())){
			if (!Constants.isServiceRunning(context,
						"com.welberel.highway2.service.InputService")) {
					Log.e("START_INPUTSERVICE", "START_INPUTSERVICE");
					Intent service = new Intent(context,
							InputService.class);
					context.startService(service);
				}
		
		}
		
		// This is an app-defined action string, not a system broadcast, and it is matched exactly,
		// so senders must use this same literal.
		if("START_INPUTSERVICE".equals(intent.getAction())){
			if (!Constants.isServiceRunning(context,
					"com.welberel.highway2.service.InputService")) {
				Log.e("START_INPUTSERVICE", "START_INPUTSERVICE");
				Intent service = new Intent(context,
						InputService.class);
				context.startService(service);
			}
		}
	}

}
