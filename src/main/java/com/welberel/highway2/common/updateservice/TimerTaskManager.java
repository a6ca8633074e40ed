/*
 * Sets up a background uploader for locally stored records and drives it with a repeating alarm.
 * The constructor builds one upload thread in its own thread group, registers a fixed list of
 * CommonUploadTask entries on it and starts it. It then schedules a broadcast once a minute and
 * registers a TimerSignalReceiver for that broadcast on the owning Service. close() undoes these
 * steps in turn: it interrupts the group, unregisters the receiver and cancels the alarm.
 * wakeUplaodThread() can wake the upload thread early through the static SelfThread handle.
 */
package com.welberel.highway2.common.updateservice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.welberel.highway2.bo.MaintainDynamicInfo;
import com.welberel.highway2.bo.RoadDynamicInfo;

public class TimerTaskManager {
	/**
	 * The same action string is used by the alarm's Intent and the receiver's IntentFilter, and it
	 * is passed to the upload thread factory, so all of them must stay equal.
	 */
	public static final String ACTION_UPLOAD_RECORD_DATA="com.welberel.highway2.Upload_Record_Data";
    private Service mService=null;
    private ThreadGroup mTimerTaskThreadGroup=null;

    private TimerSignalReceiver mTimerSignalReceiver=null;
    
    public TimerTaskManager(Service service){
    	mService=service;
    	mTimerTaskThreadGroup=new ThreadGroup("TimerTaskThreadGroup");
    	UploadTableRecordThread uploadTableRecordThread=null;

    	// The thread comes from a static factory rather than a constructor, and every task is
    	// added before start() runs.
    	uploadTableRecordThread=UploadTableRecordThread.getUploadTableRecordThread(mService, mTimerTaskThreadGroup, ACTION_UPLOAD_RECORD_DATA);
    	// Each task gets the Service, a task name, a table, a key column, and either "UploadState"
    	// or null as the last argument.
    	uploadTableRecordThread.addUploadTask(new CommonUploadTask(mService,"Task_Upload_StructureThing_Record","T_Sys_Structure","StrucID","UploadState"));
    	uploadTableRecordThread.addUploadTask(new CommonUploadTask(mService,"Task_Upload_WorkNote_Record","T_Project_SSJ","ID","UploadState"));
    	uploadTableRecordThread.addUploadTask(new CommonUploadTask(mService,"Task_Upload_Disease_Record","T_Project_BHDJ","BHDJID","UploadState"));
    	uploadTableRecordThread.addUploadTask(new CommonUploadTask(mService,"Task_Upload_Construct_Record","T_Project_MaintainInfo_Reply","ID","UploadState"));
    	uploadTableRecordThread.addUploadTask(new CommonUploadTask(mService,"Task_Upload_Check_Log_Record","T_Project_XCRZ","XCRZID","UploadState"));
    	uploadTableRecordThread.addUploadTask(new CommonUploadTask(mService,"Task_Upload_Reply_Record","T_Project_SJHF","ID",null));
    	uploadTableRecordThread.addUploadTask(new CommonUploadTask(mService,"Task_Upload_EmpReply_Record","Original_GSGL_dtNote","ID",null));
    	uploadTableRecordThread.addUploadTask(new CommonUploadTask(mService,"Task_Upload_Construct_Record","T_Project_MaintainInfo_Reply","ID",null));
    	uploadTableRecordThread.addUploadTask(new CommonUploadTask(mService,"Task_Upload_Task_Record","T_Business_TaskManage_Master","TaskID",null));
    	uploadTableRecordThread.addUploadTask(new CommonUploadTask(mService,"Task_Upload_RoadDynamic_Record",RoadDynamicInfo.TABLE_NAME,"ID",null));
    	uploadTableRecordThread.addUploadTask(new CommonUploadTask(mService,"Task_Upload_MaintainDynamic_Record",MaintainDynamicInfo.TABLE_NAME,"id",null));
    	uploadTableRecordThread.addUploadTask(new CommonUploadTask(mService,"Task_Upload_Bridge_Checking_Record","T_Bridge_JCJC_Master","JCJCID",null));
    	uploadTableRecordThread.addUploadTask(new CommonUploadTask(mService,"Task_Upload_Culvert_OftenCheck_Record","T_Culvert_OftenCheck","JCJCID","UploadState"));
    	uploadTableRecordThread.addUploadTask(new CommonUploadTask(mService,"Task_Upload_Tunnel_Checking_Record","T_Tunnel_OftenCheck_Master","SDID",null));//隧道以SDID来判断业务ID
    	uploadTableRecordThread.addUploadTask(new CommonUploadTask(mService,"Task_Upload_User_Working_Record","T_CDS_CQB","ID",null));
    	// This entry, the new sys-structure entry and the Ins* and CoordinatesStake entries pass
    	// an empty string as the key column instead of a column name.
    	uploadTableRecordThread.addUploadTask(new CommonUploadTask(mService,"Task_Upload_My_TaskInfo_Record","T_Business_TaskManage_Master","",null));

    	uploadTableRecordThread.addUploadTask(new CommonUploadTask(mService,"Task_Upload_New_Sys_Structure_Record","T_Sys_Structurenew","",null)); 
    	uploadTableRecordThread.addUploadTask(new CommonUploadTask(mService,"Task_Upload_New_T_InsService_Main","T_InsService_Main","",null));
    	uploadTableRecordThread.addUploadTask(new CommonUploadTask(mService,"Task_Upload_New_T_InsService_Detail","T_InsService_Detail","",null));
    	uploadTableRecordThread.addUploadTask(new CommonUploadTask(mService,"Task_Upload_New_T_InsRoad_Main","T_InsRoad_Main","",null));
    	uploadTableRecordThread.addUploadTask(new CommonUploadTask(mService,"Task_Upload_New_T_InsRoad_Detail","T_InsRoad_Detail","",null));
    	uploadTableRecordThread.addUploadTask(new CommonUploadTask(mService,"Task_Upload_New_T_InsCons_Main","T_InsCons_Main","",null));
    	uploadTableRecordThread.addUploadTask(new CommonUploadTask(mService,"Task_Upload_New_T_InsCons_Detail","T_InsCons_Detail","",null));
    	uploadTableRecordThread.addUploadTask(new CommonUploadTask(mService,"Task_Upload_New_sys_CoordinatesStake_Tmp","sys_CoordinatesStake_Tmp","",null));
    	
    	uploadTableRecordThread.addUploadTask(new CommonUploadTask(mService,"Task_Upload_New_TLKX","T_TL_KX","ID",null));
    	uploadTableRecordThread.addUploadTask(new CommonUploadTask(mService,"Task_Upload_New_TLQFSJ","T_TL_QFSJ","ID",null));
    	uploadTableRecordThread.addUploadTask(new CommonUploadTask(mService,"Task_Upload_New_TLXiaoXiuReply","T_Project_WXRWD_UserSee","ID",null));
    	uploadTableRecordThread.start();
    	
   		Intent _Intent=new Intent(mService,TimerSignalReceiver.class);
   		_Intent.setAction(ACTION_UPLOAD_RECORD_DATA);    		
   		// Both the request code and the flags are 0. close() builds an identical Intent with the
   		// same component and action, so PendingIntent matching yields this sender again to cancel.
   		PendingIntent sender = PendingIntent.getBroadcast(mService, 0,_Intent,0);				
        AlarmManager am=(AlarmManager)mService.getSystemService(Context.ALARM_SERVICE);
        // Type 0 is RTC_WAKEUP. A trigger time of 1000 ms after the epoch is already past, so the
        // first broadcast fires at once and then repeats every 60000 ms, which is once a minute.
        am.setRepeating(0, 1000, 60000, sender);

   		mTimerSignalReceiver=new TimerSignalReceiver();
   		IntentFilter intentFilter=new IntentFilter();
   		intentFilter.addAction(ACTION_UPLOAD_RECORD_DATA);
   		// Because close() undoes this registration, a second call to close() makes
   		// unregisterReceiver throw IllegalArgumentException.
   		mService.registerReceiver(mTimerSignalReceiver, intentFilter);
    }
    
    public void close(){
    	// Interrupts every thread in the group. A thread blocked in wait or sleep gets
    	// InterruptedException; otherwise only its interrupt flag is set.
    	mTimerTaskThreadGroup.interrupt();
    	mService.unregisterReceiver(this.mTimerSignalReceiver);
   		Intent _Intent=new Intent(mService,TimerSignalReceiver.class);
   		_Intent.setAction(ACTION_UPLOAD_RECORD_DATA);    		
   		PendingIntent sender = PendingIntent.getBroadcast(mService, 0,_Intent,0);				
        AlarmManager alarm=(AlarmManager)mService.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(sender);
    }

    public void wakeUplaodThread(){
    	// A null static handle means there is no upload thread to wake, so the method returns.
    	if (UploadTableRecordThread.SelfThread==null) return;
    	// Only a thread in WAITING state is notified. A running, TIMED_WAITING or blocked thread
    	// is left alone, so the call does nothing then.
    	if (UploadTableRecordThread.SelfThread.getState().equals(Thread.State.WAITING)){
    		// notify() must hold the monitor of the object the thread waits on, or it throws
    		// IllegalMonitorStateException. This relies on the upload thread waiting on itself.
    		synchronized(UploadTableRecordThread.SelfThread){
    			UploadTableRecordThread.SelfThread.notify();
    		}
    	}
    }

}
