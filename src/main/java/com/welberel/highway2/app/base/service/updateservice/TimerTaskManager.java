/*
 * Starts background uploading of local table records when it is built. It gets the
 * UploadTableRecordThread for a new thread group, registers one CommonUploadTask per table, and
 * starts the thread. It then sets a repeating alarm that broadcasts ACTION_UPLOAD_RECORD_DATA
 * every minute and registers a TimerSignalReceiver for that action, whose job is to notify the
 * waiting upload thread. wakeUplaodThread gives the same wake-up on demand. close undoes
 * construction: it interrupts the group, unregisters the receiver and cancels the alarm.
 */
package com.welberel.highway2.app.base.service.updateservice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.bo.Local_around_item;
import com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.bo.Transfer_main;
import com.welberel.highway2.app.feature.tabulatedata.roaddynamic.RoadDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;

public class TimerTaskManager {

    /**
     * The alarm intent, the receiver's filter and TimerSignalReceiver's action check all compare
     * against this exact string.
     */
    public static final String ACTION_UPLOAD_RECORD_DATA = "com.welberel.highway2.Upload_Record_Data";

    private Service mService = null;
    private ThreadGroup mTimerTaskThreadGroup = null;
    private TimerSignalReceiver mTimerSignalReceiver = null;

    public TimerTaskManager(Service t_service) {
        mService = t_service;

        // The group is passed to the upload thread factory, and close interrupts this group.
        mTimerTaskThreadGroup = new ThreadGroup("TimerTaskThreadGroup");

        UploadTableRecordThread utr = UploadTableRecordThread.getUploadTableRecordThread(mService, mTimerTaskThreadGroup, ACTION_UPLOAD_RECORD_DATA);

        // Each task gets the service, a task name, a table name, a column name and either
        // "UploadState" or null, and tasks are registered in this order.
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_StructureThing_Record", "T_Sys_Structure", "StrucID", "UploadState"));
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_WorkNote_Record", "T_Project_SSJ", "ID", "UploadState"));
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_Disease_Record", "T_Project_BHDJ", "BHDJID", "UploadState"));
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_Construct_Record", "T_Project_MaintainInfo_Reply", "ID", "UploadState"));
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_Check_Log_Record", "T_Project_XCRZ", "XCRZID", "UploadState"));
        utr.addUploadTask(new CommonUploadTask(mService, "Task_T_Project_XCRZ_ForCity_Main", "T_Project_XCRZ_ForCity_Main", "XCRZID", "UploadState"));
        utr.addUploadTask(new CommonUploadTask(mService, "Task_T_T_Project_XCRZ_XCXM", "T_Project_XCRZ_XCXM", "ID", "UploadState"));
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_Reply_Record", "T_Project_SJHF", "ID", null));

        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_EmpReply_Record", "Original_GSGL_dtNote", "ID", null));

        // This task name and table were already added above with "UploadState", so both entries
        // are registered, and they differ only in the last argument.
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_Construct_Record", "T_Project_MaintainInfo_Reply", "ID", null));
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_Task_Record", "T_Business_TaskManage_Master", "TaskID", null));

        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_RoadDynamic_Record", RoadDynamicInfo.TABLE_NAME, "ID", null));
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_MaintainDynamic_Record", MaintainDynamicInfo.TABLE_NAME, "id", null));
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_Bridge_Checking_Record", "T_Bridge_JCJC_Master", "JCJCID", null));
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_Bridge_Daily_Checking_Record", "T_Bridge_RCXC_Master", "RCXCID", null));
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_Culvert_OftenCheck_Record", "T_Culvert_OftenCheck", "JCJCID", "UploadState"));
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_Tunnel_Checking_Record", "T_Tunnel_OftenCheck_Master", "SDID", null));
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_User_Working_Record", "T_CDS_CQB", "ID", null));
        // Several tasks pass an empty string rather than null as the column name.
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_My_TaskInfo_Record", "T_Business_TaskManage_Master", "", null));

        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_SSC_IMG_Record", "gpsls_Mobile_Msg", "gmm_ID", null));
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_New_Duban_Record", "T_Bussiness_GPDB_Master", "MasterID", null));

        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_New_T_Log_Main", "T_Log_Main", "MasterID", null));

        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_New_Sys_Structure_Record", "T_Sys_Structurenew", "", null));

        //图联，上传聊天记录
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_ChartMsg", "Tulian_Chart_msg", "msgid", null));
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_File", "T_Local_File_Upload", "ID", null));

        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_New_T_InsService_Main", "T_InsService_Main", "", null));
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_New_T_InsRoad_Main", "T_InsRoad_Main", "", null));
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_New_T_InsCons_Main", "T_InsCons_Main", "", null));

        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_New_sys_CoordinatesStake_Transfer", "sys_CoordinatesStake_Transfer", "", null));


        //图联快讯表和签发事件表
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_New_TLKX", "T_TL_KX", "ID", null));
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_New_TLQFSJ", "T_TL_QFSJ", "ID", null));
        //图联 -校巡修 回复表上传
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_New_TLXiaoXiuReply", "T_Project_WXRWD_UserSee", "ID", null));
        //图联 -新增回复表上传
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_New_TLGPDB_NOTE", "T_Bussiness_GPDB_Notes", "DetailID", null));
        //电子执法之 行驶证表 驾驶员表 签名表上传
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_Xingshizheng_TLGPDB_NOTE", "T_LawOpt_CarInfo", "Id", null));
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_DriverInfo_TLGPDB_NOTE", "T_LawOpt_DriverInfo", "Id", null));
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_SignInfo_TLGPDB_NOTE", "T_LawOpt_SignInfo", "Id", null));
        //周边安全物资表，与养护车辆交接表上传
        utr.addUploadTask(new CommonUploadTask(mService, "Local_around_item", Local_around_item.TABLE_NAME, "l_id", null));
        utr.addUploadTask(new CommonUploadTask(mService, "Transfer_main", Transfer_main.TABLE_NAME, "T_id", null));

        //路损
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_Lusun_Record", "T_Project_BHDJ_LSDJ", "ID", "UploadState"));
        //路面清障
        utr.addUploadTask(new CommonUploadTask(mService, "Task_Upload_Qingzhang_Record", "T_Project_BHDJ_LSQZ", "ID", "UploadState"));

        // Started only after every task has been added.
        utr.start();

        // 创建AlarmManager
        Intent intent = new Intent(mService, TimerSignalReceiver.class);
        intent.setAction(ACTION_UPLOAD_RECORD_DATA);
        // close builds an equal PendingIntent (same component, action, request code 0), which is
        // what lets AlarmManager.cancel find this alarm.
        PendingIntent sender = PendingIntent.getBroadcast(mService, 0, intent, 0);

        AlarmManager am = (AlarmManager) mService.getSystemService(Context.ALARM_SERVICE);
        // The first trigger, 1000 ms after the epoch under RTC_WAKEUP, is in the past, so the
        // alarm fires at once and then every 60 * 1000 ms.
        am.setRepeating(AlarmManager.RTC_WAKEUP, 1000, 60 * 1000, sender);

        mTimerSignalReceiver = new TimerSignalReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPLOAD_RECORD_DATA);
        // The runtime registration is kept in a field so close can unregister it. Calling close
        // twice makes unregisterReceiver throw, because the receiver is no longer registered.
        mService.registerReceiver(mTimerSignalReceiver, filter);
    }

    ;

    public void close() {
        // Interrupting the group reaches every thread still alive in it, including the upload
        // thread if the factory created it there.
        mTimerTaskThreadGroup.interrupt();

        mService.unregisterReceiver(mTimerSignalReceiver);
        Intent intent = new Intent(mService, TimerSignalReceiver.class);
        intent.setAction(ACTION_UPLOAD_RECORD_DATA);
        PendingIntent sender = PendingIntent.getBroadcast(mService, 0, intent, 0);

        AlarmManager am = (AlarmManager) mService.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }

    ;

    /**
     * Does the same check and notify as TimerSignalReceiver, for callers that want an upload pass
     * without waiting for the next alarm.
     */
    public void wakeUplaodThread() {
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
