/*
 * Android service that, on each start command on Android O and later, registers a high-importance
 * notification channel and promotes itself to the foreground with a notification on it. onStart
 * only logs an optional "url" extra, and binding returns no interface, so the service is driven by
 * start requests alone.
 */
package com.welberel.highway2.app.base.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.os.Messenger;
import android.util.Log;

import androidx.annotation.Nullable;

import com.welberel.highway2.R;

import java.util.ArrayList;

/**
 * 本地 service
 */
public class UpdatePatchService extends Service {
    public static final int MSG_COMM_REQUEST = 3;
    public static final int MSG_REGISTER_CLIENT = 1;
    public static final int MSG_RES_INVALID_REQUEST = -1;
    public static final int MSG_UNREGISTER_CLIENT = 2;
    ArrayList<Messenger> mClients = new ArrayList<Messenger>();
    private String newvesionfileName = "";
    String showmsg = "已检测到新版本，是否需要更新？";
    private int patchsize =0;
    private int downloadsize =0;


    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // The extra is read only when the intent and its extras exist.
        if(intent!=null&&intent.getExtras()!=null){
            String  url = intent.getStringExtra("url");
            Log.i(getClass().getName().toString(),"url:"+url);
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start; re-creating a channel with an existing ID leaves one channel in the
        // system.
        createNotificationChannel();
        return super.onStartCommand(intent, flags, startId);
    }

    private void createNotificationChannel() {

        // 只在Android O之上需要渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel ID must match setChannelId below, or the notification has no valid
            // channel on O and later.
            NotificationChannel notificationChannel = new NotificationChannel("my_channel_01","蜀路通",NotificationManager.IMPORTANCE_HIGH);// 这里注意ID要和Notification的ChannelId一致。
                notificationChannel.setDescription("蜀路通");
                notificationChannel.enableVibration(false);
                notificationChannel.setSound(null, null);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationManager.createNotificationChannel(notificationChannel);

            Notification notification = new Notification.Builder(this).setContentTitle("新消息")// 设置通知栏标题
                .setContentText("更新补丁服务")// 设置通知栏显示内容
                .setSmallIcon(R.drawable.appicon) // 这里是通知栏icon
                .setChannelId("my_channel_01")//必须和上面代码一致
                .build();
            // Foreground notification ID must be non-zero; below O this branch is skipped and the
            // service stays in the background.
            startForeground(1,notification);//id要保证唯一性
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A null binder means bindService callers get no interface to talk through.
        return null;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onCreate() {
    }

}
