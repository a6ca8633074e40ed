/*
 * On any broadcast except battery, time-tick and service-state changes, starts each of three
 * services that Constants.isServiceRunning reports as not running. It uses startForegroundService
 * on Android 8.0 and later and startService before that. The input and auto-update services start
 * whenever they are absent. The MQTT branch also needs stored user info and a non-empty device ID,
 * and it checks the library's MqttService class name but starts the app's MQTTService.
 */
package com.welberel.highway2.app.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.welberel.highway2.app.base.service.InputService;
import com.welberel.highway2.app.base.service.MQTTService;
import com.welberel.highway2.app.base.service.updateservice.AutoUpdateSoftwareService;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.sharedperference.GlobalData;

import org.eclipse.paho.android.service.MqttService;

public class Brocastrec extends BroadcastReceiver {

    boolean isServiceRunning = false;
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("qlf", intent.getAction());
        // These frequent broadcasts return early, so the service checks run only for other
        // actions.
        if(intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
            return;
        }
        if(intent.getAction().equals(Intent.ACTION_TIME_TICK)){
            return;
        }
        if(intent.getAction().equals(Intent.ACTION_SERVICE_STATE)){
            return;
        }

        // start the input service if it isn't running
        if(!Constants.isServiceRunning(context, InputService.class.getName())){
            Log.e("START_INPUTSERVICE", "START_INPUTSERVICE");
            Intent intentservice = new Intent(context, InputService.class);
            // From API 26 a background start needs startForegroundService, and the started service
            // must then call startForeground within the system time limit.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intentservice);
            }else {
                context.startService(intentservice);
            }

        }


        // Without a logged-in user or device ID, the MQTT service is not started even when it is
        // absent.
        if(!Constants.isServiceRunning(context, MqttService.class.getName())
                && GlobalData.getInstance().getUserInfo() != null
                && !"".equals(GlobalData.getInstance().getDeviceID())){
            Log.e("START_MQTTService", "START_MQTTService");
            Intent intentservice = new Intent(context, MQTTService.class);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intentservice);
            }else {
                context.startService(intentservice);
            }

        }


        if(!Constants.isServiceRunning(context, AutoUpdateSoftwareService.class.getName())){
            Intent intent1 = new Intent(context, AutoUpdateSoftwareService.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                context.startForegroundService(intent1);
            }else {
                context.startService(intent1);
            }
            Log.i(getClass().getName().toString(), "AutoUpdateSoftwareService  " + intent.getAction());
        }
    }
}
