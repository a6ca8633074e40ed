/*
 * Android service that passes start commands and bindings to one RegisterBinder, which owns the
 * update-check thread, the download threads and the upload timer. onCreate builds and starts that
 * binder, so every later onStartCommand and onBind relies on it, and onDestroy stops it. Each
 * start command first opens and closes a BasicTable and broadcasts ACTION_RECONSTRUCT_TABLE_END.
 * It then dispatches on the INTENT_TYPE_CODE extra: register a package for checking, run a
 * user-info thread, wake the record uploader, or ask the server for its latest version.
 */
package com.welberel.highway2.common.updateservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.welberel.highway2.common.Converter;
import com.welberel.highway2.db.BasicTable;

public class AutoUpdateSoftwareService extends Service{

	public static final String INTENT_TYPE_CODE = "Intent_Type_Code";
	public static final int INTENT_TYPE_UPDATE_SOFTWARE = 1;
	public static final int INTENT_TYPE_UPDATE_USER_INFO = 2;
	public static final int INTENT_TYPE_UPLOAD_TABLE_RECORD = 3;
	public static final int INTENT_TYPE_CHECK_LAST_SOFTWARE_VERSION = 4;
	
	public static final String PARAM_PACKAGE_NAME = "App_Package_Name";
	public static final String PARAM_PACKAGE_VERSION_NAME = "App_Package_Version_Name";
	public static final String PARAM_RESULT_CODE = "Update_Result_Code";
	public static final String PARAM_RESULT_MSG = "Update_Result_Msg";
	
	public static final String PARAM_UPDATE_USER_NAME = "Update_User_Name";
	public static final String PARAM_UPDATE_USER_FLAG_FILE = "Update_User_Flag_File";
	
	public static final int RES_TYPE_UPDATE_STATE_MSG = 1;
	public static final int RES_TYPE_CHECK_LAST_SOFTWARE_VERSION = 4;
	
	public static final String ACTION_SOFTWARE_UPDATE_RESPONSE = "com.onebyte.common.updateservice.AutoUpdateSoftwareService";
	public static final String ACTION_USERINFO_UPDATE_RESPONSE = "com.onebyte.common.updateservice.UpdateUserInof";
	public static final String ACTION_RECONSTRUCT_TABLE_END = "ACTION_RECONSTRUCT_TABLE_END";
	
	private RegisterBinder mRegisterBinder = null;
	Handler handler=new Handler();
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// The binder's worker thread starts here, before any start command or bind can reach it.
		mRegisterBinder = new RegisterBinder(this,this.getPackageManager());
		mRegisterBinder.startUpdate();
	}

	@Override
	public void onDestroy() {
		// Closes the timer manager, then interrupts the check thread and every download thread in
		// the binder's thread group.
		mRegisterBinder.stopUpdate();
		Log.e("csx","service stop");
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		//每次服务启动时进行表重构工作
		tryReconstructTableInDB(this);
		if(intent != null && intent.getExtras()!=null){
			// getInt returns 0 when the extra is missing, and 0 matches no case, so such intents
			// only run the table step above.
			int intentType = intent.getExtras().getInt(INTENT_TYPE_CODE);
			switch(intentType){
			case INTENT_TYPE_UPDATE_SOFTWARE:
				SoftwareInfo si = Converter.fromBundle(intent.getExtras(), SoftwareInfo.class);
				if(si != null){
					// Registering a package name that is already known keeps the old entry but
					// still wakes the binder's worker, which then re-checks every entry.
					mRegisterBinder.register(si);
				}
				break;
			case INTENT_TYPE_UPDATE_USER_INFO:
				String name = intent.getExtras().getString(PARAM_UPDATE_USER_NAME);
				String packageName = intent.getExtras().getString(PARAM_PACKAGE_NAME);
				String file = intent.getExtras().getString(PARAM_UPDATE_USER_FLAG_FILE);
				new UpdateUserInfoThread(this, name,packageName,file).start();
				break;
			case INTENT_TYPE_UPLOAD_TABLE_RECORD:
				mRegisterBinder.UplaodTableRecords();
				break;
			case INTENT_TYPE_CHECK_LAST_SOFTWARE_VERSION:
				SoftwareInfo soft = Converter.fromBundle(intent.getExtras(), SoftwareInfo.class);
				if(soft != null){
					// This check runs synchronously in onStartCommand, not on a worker thread; its
					// answer comes back as a broadcast with RES_TYPE_CHECK_LAST_SOFTWARE_VERSION.
					mRegisterBinder.checkLastVersionInServer(soft);
				}
				break;
			}
		}
		// START_STICKY lets the system recreate the service after it is killed, possibly with a
		// null intent, which the null check above covers.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Bound clients get the same binder the start commands use, so both paths share its
		// package map.
		return mRegisterBinder;
	}

	private void tryReconstructTableInDB(Context context){
		Log.i("-------------AutoUpdateSoftwareService------------------",
				"尝试重构数据库中的业务表———开始 ");
		// The table is opened with a null second argument and closed at once; the end broadcast
		// goes out even when open fails.
		BasicTable bt = new BasicTable(context,null);
		if(bt.open()){
			bt.close();
		}
		Intent newIntent = new Intent( );
		newIntent.setAction(ACTION_RECONSTRUCT_TABLE_END);
		sendBroadcast(newIntent);
		Log.i("-------------AutoUpdateSoftwareService------------------",
				"尝试重构数据库中的业务表———结束 ");
	}

}
