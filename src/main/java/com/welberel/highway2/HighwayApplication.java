/*
 * Sets up process-wide services at startup and reacts to broadcasts from the update service.
 * onCreate records the singleton and a static context, loads server settings, starts InputService
 * and installs the crash handler. It then builds a Volley queue with an image cache sized from the
 * device memory class and registers two receivers. One receiver turns update results into toasts
 * and stores the latest message in ServerInfo.LAST_UPDATE_RESULT_MSG; the other shows a user-info
 * message and ends the process. getUserInfo rebuilds the current user from the "UserInfo"
 * preferences on each call.
 */
package com.welberel.highway2;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.db.UserInfo;
import com.welberel.highway2.network.LruImageCache;
import com.welberel.highway2.service.InputService;
import com.welberel.highway2.util.exception.CrashHandler;

public class HighwayApplication extends Application {
	private static HighwayApplication instance;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;
	public static Context appContext;

	private UpdateResponseReceiver mUpdateResponseReceiver = null;
	private UpdateUserInfoResponseReceiver mUpdateUserInfoResponseReceiver = null;
	private static String lastUpdateResultMsg = null;
	
	public ImageLoader getImageloader() {
		return this.mImageLoader;
	}
	public static HighwayApplication getInstance() {
		return instance;
	}

	public HighwayApplication getBMapManager() {
		return instance;
	}
	
	@Override
	public void onCreate() {
		System.out.println("HighwayApplication");
		// The static instance is set before anything else, so getInstance works for code that runs
		// during the rest of startup.
		instance = this;
		super.onCreate();
		appContext = this;
		
		ServerInfo.loadServerInfo(this);
		
		Intent intent = new Intent(this, InputService.class);
		startService(intent);
		
		CrashHandler catchHandler = CrashHandler.getInstance();  
		catchHandler.init(getApplicationContext());  
		
		ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);

		mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		// use max 25% of memory
		int maxMemory = 1024 * 1024 * am.getMemoryClass() / 4;
		mImageLoader = new ImageLoader(mRequestQueue, new LruImageCache(maxMemory));
		
		mUpdateResponseReceiver = new UpdateResponseReceiver();
		IntentFilter intentFilter = new IntentFilter();
        // Both receivers are unregistered in onTerminate. Each action string must match what the
        // update service broadcasts, or onReceive is never called.
        intentFilter.addAction("com.onebyte.common.updateservice.AutoUpdateSoftwareService");
        registerReceiver(mUpdateResponseReceiver, intentFilter);
        
        mUpdateUserInfoResponseReceiver = new UpdateUserInfoResponseReceiver();
        IntentFilter updateUserInofnIntentFilter = new IntentFilter();
        updateUserInofnIntentFilter.addAction("com.onebyte.common.updateservice.UpdateUserInof");
        registerReceiver(mUpdateUserInfoResponseReceiver, updateUserInofnIntentFilter);
	}
	
	public ImageLoader.ImageContainer getImage(String requestUrl, ImageView imageView) { 
    	// The same drawable is shown while the image loads and also if the request fails.
    	ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(imageView, R.drawable.ico_current_user,
                R.drawable.ico_current_user);
    	
		return this.mImageLoader.get(requestUrl, imageListener);
	}

	public class UpdateResponseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        	
            // Broadcasts without extras are ignored. Broadcasts meant for other packages are
            // filtered out below by App_Package_Name.
            if(intent == null || intent.getExtras() == null){
            	return ;
            }
            
            String app_package_name = intent.getExtras().getString("App_Package_Name");
            String app_package_version_name = intent.getExtras().getString("App_Package_Version_Name");
            
            if(app_package_name.equals(context.getPackageName())){
            	String action_name = intent.getAction();
                
                OBHttpResponse obHttpResponse = OBHttpResponse.fromBundle(intent.getExtras());
                String responseMsg = obHttpResponse.getResponseData().getString("ResponseMsg");
            	
                if(action_name.equals("com.onebyte.common.updateservice.AutoUpdateSoftwareService")){
                	if(obHttpResponse == null){
                		return ;
                	}
                	
                	switch(obHttpResponse.getResultCode()){
                	// Codes 0 and 1 mean a new version was fetched; when a version name is
                	// present, the message is rebuilt around it. The toast appears only while no
                	// earlier message is stored, so repeated broadcasts do not keep showing it.
                	case 0:
                	case 1:
                		if(app_package_version_name != null)
                			responseMsg = "已下载了新版本，请及时安装！\n(" + app_package_version_name + ")";
                		if(ServerInfo.LAST_UPDATE_RESULT_MSG == null || ServerInfo.LAST_UPDATE_RESULT_MSG.length()<=0){
                			Toast.makeText(context.getApplicationContext(), responseMsg, Toast.LENGTH_SHORT).show();
                		}
                		ServerInfo.LAST_UPDATE_RESULT_MSG = responseMsg;
                		break;
                		
                	default:
                		ServerInfo.LAST_UPDATE_RESULT_MSG = responseMsg;
                		
                		// The failure message is expected as "received|total" bytes; for example,
                		// "1024|4096" yields a message with 1024 received out of 4096. Text in any
                		// other form throws while parsing or indexing, the exception is caught,
                		// and responseMsg keeps its raw value.
                		String todo_length_bytes_str[] = responseMsg.split("\\|");
                		if(todo_length_bytes_str.length >0){
                			try{
                				int recv_length_bytes = Integer.parseInt(todo_length_bytes_str[0]);
                				int todo_length_bytes = Integer.parseInt(todo_length_bytes_str[1]);
                				
                				responseMsg = "下载新版本失败，稍候继续尝试！\n(已下载" + recv_length_bytes + "字节，共" + todo_length_bytes + "字节)";
                			}catch(Exception ex){
                				
                			}
                		}else{
                			Toast.makeText(context.getApplicationContext(), ServerInfo.LAST_UPDATE_RESULT_MSG, Toast.LENGTH_SHORT).show();
                		}
                		break;
                	}
            	}
            }
        }
    }
	
	public class UpdateUserInfoResponseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        	
            if(intent == null || intent.getExtras() == null){
            	return ;
            }
            
            String app_package_name = intent.getExtras().getString("App_Package_Name");
            
            // After the message is shown and logged, System.exit(0) ends the whole process, so
            // this broadcast always closes the app.
            if(app_package_name.equals(context.getPackageName())){
                OBHttpResponse obHttpResponse = OBHttpResponse.fromBundle(intent.getExtras());
                String responseMsg = obHttpResponse.getResponseData().getString("ResponseMsg");
            	
               	Toast.makeText(context.getApplicationContext(), responseMsg, Toast.LENGTH_LONG).show();
               	Log.i("-------------UpdateUserInfoResponseReceiver------------------", responseMsg);
               	System.exit(0);
            }
        }
    }

	@Override
	public void onTerminate() {
		this.unregisterReceiver(mUpdateResponseReceiver);
		this.unregisterReceiver(mUpdateUserInfoResponseReceiver);
		super.onTerminate();
	}
	
	UserInfo userInfo = null;
	/**
	 * A new UserInfo is read on each call, so preference changes show up at once, and missing keys
	 * leave their fields null. The keys "OperateName" and "OrgStrucCode" differ from their setter
	 * names, so both must change together.
	 */
	public UserInfo getUserInfo(){
		UserInfo userInfo = new UserInfo();
		SharedPreferences pref = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		userInfo.setUserName(pref.getString("UserName", null));
		userInfo.setUserID(pref.getString("UserID", null));
		userInfo.setOperaterName(pref.getString("OperateName", null));
		userInfo.setPhone(pref.getString("Phone", null));
		userInfo.setNotes(pref.getString("Notes", null));
		userInfo.setHeadImageURL(pref.getString("HeadImageURL", null));
		userInfo.setOrganID(pref.getString("OrganID", null));
		userInfo.setOrganName(pref.getString("OrganName", null));
		userInfo.setOrganStrucCode(pref.getString("OrgStrucCode", null));
		userInfo.setOrgType(pref.getString("OrgType", null));
		
		return userInfo;
	}
}
