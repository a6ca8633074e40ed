/*
 * Holds the set of packages to watch and runs the thread that checks each one against its server
 * and starts downloads. register and unregister change a map keyed by package name, and that map's
 * monitor also serves as the wait/notify signal that wakes the worker. After each wake-up, or
 * after 24 hours, the worker snapshots the map, reads each package's installed version, and
 * fetches the server version as JSON. It starts a DownloadFileThread when the server version is
 * higher. Every outcome is broadcast with ACTION_SOFTWARE_UPDATE_RESPONSE.
 */
package com.welberel.highway2.common.updateservice;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;

import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpRequestSender;
import com.welberel.highway2.common.httpservice.OBHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class RegisterBinder extends Binder implements AutoUpdateSoftwareInterface, Runnable{
	/**
	 * Entry states: UPDATING_STATE makes the worker skip an entry whose download is running, and
	 * the other two let it be checked again.
	 */
	public static final int BEGIN_UPDATE_STATE = 0;
	public static final int UPDATING_STATE = 1;
	public static final int END_UPDATE_STATE = 2;
	
	/**
	 * All access to this map is synchronized on the map itself, which is also the worker's
	 * wait/notify lock.
	 */
	private Map<String,SoftwareInfo> mSoftwareInfoList = new HashMap<String,SoftwareInfo>();
	
	private Thread mUpdateThread = null;
	private PackageManager mPackageManager = null;
	private Service mService = null;
	private ThreadGroup mDownloadFileThreadGroup = null;
	private TimerTaskManager mTimerTaskManager = null;
	private Logger logger = null;
	
	public RegisterBinder(Service service,PackageManager packageManager){
		mService = service;
		mPackageManager = packageManager;
		// The thread is created once here, and Thread.start throws if it is called twice, so
		// startUpdate must run only once per binder.
		mUpdateThread = new Thread(this );
		mDownloadFileThreadGroup = new ThreadGroup("DownloadFileThreadGroup");
	}

	@Override
	public void register(SoftwareInfo softwareInfo) {
		if(softwareInfo != null){
			synchronized(mSoftwareInfoList){
				if(!mSoftwareInfoList.containsKey(softwareInfo.getPackageName())){
					mSoftwareInfoList.put(softwareInfo.getPackageName(), softwareInfo);
				}
				// notify is sent even for a duplicate package, so every register call triggers a
				// full pass over the map.
				mSoftwareInfoList.notify();
			}
		}
	}

	@Override
	public void unregister(String packageName) {
		if(packageName != null){
			synchronized(mSoftwareInfoList){
				if(mSoftwareInfoList.containsKey(packageName)){
					mSoftwareInfoList.remove(packageName);
				}
			}
		}
	}
	
	public void startUpdate(){
		
		if(logger == null){
			try{
				    // If the log file cannot be opened, the stack trace is printed and logger
				    // stays null.
				    FileHandler aFileHandler=new FileHandler("/mnt/sdcard/Highway/update_service.log");
				    logger = Logger.getLogger("UpdateService.MainWorkThread");
				    logger.setLevel(Level.ALL);
				    aFileHandler.setLevel(Level.ALL);
				    logger.addHandler(aFileHandler);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
		mUpdateThread.start();
		// mTimerTaskManager exists only after this line, so stopUpdate and UplaodTableRecords need
		// startUpdate to have run first.
		mTimerTaskManager = new TimerTaskManager(mService);
	}
	
	public void stopUpdate(){
		mTimerTaskManager.close();
		mUpdateThread.interrupt();
		mDownloadFileThreadGroup.interrupt();
	}

	public String checkLastVersionInServer(SoftwareInfo softwareInfo) {
		OBHttpResponse response = new OBHttpResponse();
		response.setResponseData(new Bundle());
		JSONObject jsonObject = checkUpdate(softwareInfo,response);
		// When the check fails, the defaults are broadcast as "VX.X.X-0".
		int versionCode = 0;
		String versionName = "X.X.X";
		if(jsonObject != null){
			try{
				versionCode = jsonObject.getInt("vercode");
				versionName = jsonObject.getString("vername");
			}catch(Exception e){}
		}
		sendUpdateStateInfo(softwareInfo, AutoUpdateSoftwareService.RES_TYPE_CHECK_LAST_SOFTWARE_VERSION, "V"+versionName + "-" + versionCode);
		
		// The answer goes out only by broadcast, and the return value is always null.
		return null; 
	}
	
	@Override
	public void run() {
		while(!Thread.currentThread().isInterrupted()){
			try{
				synchronized(mSoftwareInfoList){
					//最长等待24小时
					mSoftwareInfoList.wait(24 * 60 * 60 * 1000);
					if(mSoftwareInfoList.size() <=0){
						continue;
					}
				}
			}catch(InterruptedException ex){
				return;
			}
			
			Iterator<SoftwareInfo> it;
			synchronized(mSoftwareInfoList){
				// Iterating over a copy lets register and unregister run while the network checks
				// go on without the lock held.
				it = new ArrayList<SoftwareInfo>(mSoftwareInfoList.values()).iterator();
			}
			while(it.hasNext()){
				if(Thread.currentThread().isInterrupted()){
					return;
				}
				
				SoftwareInfo si = it.next();

				synchronized(mSoftwareInfoList){
					if(si.getUpdateState() == UPDATING_STATE){
						continue;
					}else{
						si.setUpdateState(BEGIN_UPDATE_STATE);
					}
				}
				
				try{
					// Both fields get the installed code, so the download condition below holds
					// only if the server reported a different code.
					int versionCode = 
					mPackageManager.getPackageInfo(si.getPackageName(), 0).versionCode;
					si.setVersionCode(versionCode);
					si.setNewVersionCode(versionCode);
				}catch(PackageManager.NameNotFoundException ex){
					//如果本包名没有在当前系统中安装, 则删除,不处理
					synchronized(mSoftwareInfoList){
						mSoftwareInfoList.remove(si.getPackageName());
						continue;
					}
				}
			
				OBHttpResponse response = new OBHttpResponse();
				response.setResponseData(new Bundle());
				JSONObject jsonObject = checkUpdate(si,response);
				if(jsonObject != null){
					try{
						//比较并查看是否有新的版本
						if(jsonObject.getInt("vercode") != si.getVersionCode()){
							si.setNewVersionCode(jsonObject.getInt("vercode"));
							si.setNewVersionName(jsonObject.getString("vername"));
							List<String> tmpS = new ArrayList<String>();
							tmpS.add(jsonObject.getString("apkpath"));
							si.setDownloadFileURLs(tmpS);
						}
					}catch(Exception e){}
					if(si.getVersionCode() < si.getNewVersionCode()){
						si.setUpdateState(UPDATING_STATE);
						sendUpdateStateInfo(si, AutoUpdateSoftwareService.RES_TYPE_UPDATE_STATE_MSG,"发现新版本：V"+ si.getNewVersionName()+
								"-"+si.getNewVersionCode());
						(new DownloadFileThread(mService,si,mPackageManager,mDownloadFileThreadGroup)).start();
					}else{
						si.setUpdateState(END_UPDATE_STATE);
						sendUpdateStateInfo(si, AutoUpdateSoftwareService.RES_TYPE_UPDATE_STATE_MSG,"当前版本已是最新版本！");
					}
				}else{
					// A failed check is reported through sendUpdateResultInfo with code -1, after
					// checkUpdate has set its own message.
					si.setUpdateState(END_UPDATE_STATE);
					//输出异常信息
					response.setResultCode(-1);
					response.getResponseData().putString("ResponseMsg", "最新版本检测失败！");
					sendUpdateResultInfo(si,response);
				}
			}

		}

	}
	
	private JSONObject checkUpdate(SoftwareInfo si, OBHttpResponse response){
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.GET);
		request.setServerURL(si.getVersionCheckingURL());
		
		OBHttpRequestSender sender = new OBHttpRequestSender(null);
		// The body is expected to hold {"result":[{...}]}, and the first element must carry
		// vername; the caller also reads vercode and apkpath from it.
		sender.doGet(request, response, true);
		if(response.getResultCode() == 0){
			try{
				String res = response.getResponseData().getString("ResponseMsg");
				JSONObject jsonObj = null;
				try{
					 jsonObj = new JSONObject(res);
				}catch(Exception e){
					 // If the body does not parse, it is parsed once more without its first
					 // character.
					 jsonObj = new JSONObject(res.substring(1));
				}
				JSONObject result = (jsonObj.getJSONArray("result")).getJSONObject(0);
				response.setResultCode(0);
				response.getResponseData().putString("ResponseMsg",
					result.getString("vername"));
				return result;
			}catch(Exception e){
				// Any parse or field error gives code -2 and null, so the caller treats it as a
				// failed check.
				response.setResultCode(-2);
				response.getResponseData().putString("ResponseMsg", "版本数据格式错误");
			}
		}else{
			response.getResponseData().putString("ResponseMsg", "通信失败：" +
					response.getResponseData().getString("ResponseMsg"));
		}
		return null;
	}
	
	private void sendUpdateStateInfo(SoftwareInfo si, int stateCode, String stateMsg) {
		Bundle bundle = new Bundle();
		bundle.putString(AutoUpdateSoftwareService.PARAM_PACKAGE_NAME, 
				si.getPackageName());
		OBHttpResponse obRes = new OBHttpResponse();
		obRes.setResultCode(stateCode);
		obRes.setResponseData(new Bundle());
		obRes.getResponseData().putString("ResponseMsg", stateMsg);
		bundle.putAll(obRes.toBundle());
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setAction(AutoUpdateSoftwareService.ACTION_SOFTWARE_UPDATE_RESPONSE);
		mService.sendBroadcast(intent);
	}
	
	private void sendUpdateResultInfo(SoftwareInfo si, OBHttpResponse response) {
		Bundle bundle = new Bundle();
		bundle.putString(AutoUpdateSoftwareService.PARAM_PACKAGE_NAME, 
				si.getPackageName());
		bundle.putAll(response.toBundle());
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setAction(AutoUpdateSoftwareService.ACTION_SOFTWARE_UPDATE_RESPONSE);
		mService.sendBroadcast(intent);
	}

	/**
	 * Only wakes the timer manager's upload thread; this binder uploads nothing itself.
	 */
	public void UplaodTableRecords() {
		mTimerTaskManager.wakeUplaodThread();
	}
}
