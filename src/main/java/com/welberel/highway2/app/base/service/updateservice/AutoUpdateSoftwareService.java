/*
 * Keeps an update service running in sticky mode and routes start requests to one shared
 * RegisterBinder. onCreate builds that binder and starts its update work, onDestroy stops it, and
 * onBind hands the same instance to bound clients. Each start command first opens the business
 * tables and broadcasts ACTION_RECONSTRUCT_TABLE_END. On Android O and later it then puts the
 * service in the foreground. Only after that does it read INTENT_TYPE_CODE to update user info,
 * upload table records or check the latest version.
 */
package com.welberel.highway2.app.base.service.updateservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.service.RegisterBinder;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.util.Converter;

//软件升级请求
public class AutoUpdateSoftwareService extends Service {
    /**
     * The extra keys and action names below are the strings callers and receivers must use when
     * starting this service or listening for its broadcasts.
     */
    public static final String PARAM_PACKAGE_NAME = "App_Package_Name"; //对应的package名
    public static final String PARAM_PACKAGE_VERSION_NAME = "App_Package_Version_Name"; //对应的package版本名
    public static final String PARAM_UPDATE_USER_NAME = "Update_User_Name"; //用户名
    public static final String PARAM_UPDATE_USER_FLAG_FILE = "Update_User_Flag_File"; //用户标志文件
    public static final String PARAM_RESULT_CODE = "Update_Result_Code"; //升级返回信息
    public static final String PARAM_RESULT_MSG = "Update_Result_Msg"; //升级返回信息

    public static final String ACTION_SOFTWARE_UPDATE_RESPONSE = "com.onebyte.common.updateservice.AutoUpdateSoftwareService"; //更新返回信息通知
    public static final String ACTION_USERINFO_UPDATE_RESPONSE = "com.onebyte.common.updateservice.UpdateUserInof"; //更新返回信息通知

    /**
     * Integer extra that picks the branch in onStartCommand; a missing value reads as 0 and leads
     * to no action.
     */
    public static final String INTENT_TYPE_CODE = "Intent_Type_Code"; //服务启动标志
    public static final int INTENT_TYPE_UPDATE_SOFTWARE = 1; //更新软件
    public static final int INTENT_TYPE_UPDATE_USER_INFO = 2; //更新用户信息
    public static final int INTENT_TYPE_UPLOAD_TABLE_RECORD = 3; //上传数据库表信息

    public static final int INTENT_TYPE_CHECK_LAST_SOFTWARE_VERSION = 4; //检查最新软件版本

    public final static int RES_TYPE_UPDATE_STATE_MSG = 1; //升级状态信息

    public final static int RES_TYPE_CHECK_LAST_SOFTWARE_VERSION = 4; //最新版本检查结果

    public final static String ACTION_RECONSTRUCT_TABLE_END = "ACTION_RECONSTRUCT_TABLE_END"; //数据库重构结束通知

    //自动更新业务通知注册表
    private RegisterBinder mRegisterBinder = null;
    Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per service instance and used by onStartCommand, onBind and onDestroy,
        // which all assume it is already set.
        mRegisterBinder = new RegisterBinder(AutoUpdateSoftwareService.this, AutoUpdateSoftwareService.this.getPackageManager());
        mRegisterBinder.startUpdate();
    }

    @Override
    public void onDestroy() {
        // Stops the update work begun in onCreate before the service is torn down.
        mRegisterBinder.stopUpdate();
        Log.e("csx","service stop");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start, before the intent is checked, so a sticky restart with a null
        // intent still opens the tables and sends the broadcast.
        tryReconstructTableInDB(this);

        createNotificationChannel();

        // After a sticky restart the system may pass a null intent, and then nothing is
        // dispatched.
        if (intent == null || intent.getExtras() == null)
            return Service.START_STICKY;

        int intentTypeCode = intent.getExtras().getInt(INTENT_TYPE_CODE);
        switch (intentTypeCode) {
            case INTENT_TYPE_UPDATE_USER_INFO:
                // These three extras go to UpdateUserInfoThread, started on its own thread so this
                // method returns without waiting.
                String userName = intent.getExtras().getString(PARAM_UPDATE_USER_NAME);
                String packname = intent.getExtras().getString(PARAM_PACKAGE_NAME);
                String flagFile = intent.getExtras().getString(PARAM_UPDATE_USER_FLAG_FILE);
                (new UpdateUserInfoThread(this, userName, packname, flagFile)).start();
                break;
            case INTENT_TYPE_UPLOAD_TABLE_RECORD:
                mRegisterBinder.UplaodTableRecords();
                break;
            case INTENT_TYPE_CHECK_LAST_SOFTWARE_VERSION:
                // Builds a SoftwareInfo from all the extras; when Converter returns null the
                // version check is skipped.
                com.welberel.highway2.app.util.SoftwareInfo softwareInfo = (com.welberel.highway2.app.util.SoftwareInfo) Converter.fromBundle(intent.getExtras(),
                        com.welberel.highway2.app.util.SoftwareInfo.class);
                if (softwareInfo != null)
                    mRegisterBinder.checkLastVersionInServer(softwareInfo);
                break;
            // Type 1 and any unknown code fall through to no action.
            case INTENT_TYPE_UPDATE_SOFTWARE:
            default:
        }

        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent.
        return Service.START_STICKY; //STICK模式
    }

    @Override
    public IBinder onBind(Intent intent) {
        // 返回一个Binder对象

        return mRegisterBinder;
    }

    //尝试重构数据库表
    private void tryReconstructTableInDB(Context context) {
        Log.i("-------------AutoUpdateSoftwareService------------------", "尝试重构数据库中的业务表———开始 ");
        // Opening the table is the only work done; if open succeeds the handle is closed at once.
        BasicTable basicTable = new BasicTable(context, null);
        if (basicTable.open()) {
            basicTable.close();
        }
        // The end broadcast is sent whether or not open succeeded.
        Intent intent = new Intent();
        intent.setAction(ACTION_RECONSTRUCT_TABLE_END);
        sendBroadcast(intent);
        Log.i("-------------AutoUpdateSoftwareService------------------", "尝试重构数据库中的业务表———结束 ");
    }

    // 创建 notification
    private void createNotificationChannel() {
        // From O on: the channel is created and startForeground is
        // called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = null;
            // The channel id must match the one given to setChannelId below; the channel is high
            // importance with no sound and no vibration.
            notificationChannel = new NotificationChannel("my_channel_01", "蜀路通", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("蜀路通");
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            manager.createNotificationChannel(notificationChannel);
            Notification notification = null;
            notification = new Notification.Builder(this)
                    .setContentTitle("新消息")
                    .setContentText("自动更新服务")
                    .setSmallIcon(R.drawable.appicon)
                    .setChannelId("my_channel_01").build();
            // Called on every start command on O and later, each time with notification id 1, so
            // the same notification is reused.
            startForeground(1, notification);
        }
    }

}
