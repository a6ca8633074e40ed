/*
 * Keeps a map of registered apps keyed by package name and runs a worker thread that checks each
 * app's installed version against its version-check URL, either starting a download or reporting
 * the outcome. The worker waits on the map and wakes when an app registers or after one day, then
 * checks a snapshot of the entries. Every outcome is broadcast with
 * ACTION_SOFTWARE_UPDATE_RESPONSE, carrying the package name plus a result code and message.
 * startUpdate must run first, and only once, because it starts the thread and creates the timer
 * manager that stopUpdate and UplaodTableRecords use.
 */
package com.welberel.highway2.app.base.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;

import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.service.updateservice.AutoUpdateSoftwareService;
import com.welberel.highway2.app.base.service.updateservice.DownloadFileThread;
import com.welberel.highway2.app.base.service.updateservice.TimerTaskManager;
import com.welberel.highway2.app.util.SoftwareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * 定义对外提供的本地接口，用于软件更新管理轻量级进程与应用程序进程的交互<br>
 */
public class RegisterBinder extends Binder implements AutoUpdateSoftwareInterface, Runnable {

	/**
	 * Kept on each SoftwareInfo: the worker skips entries in UPDATING_STATE, sets BEGIN before a
	 * check and END when no update follows; broadcast result codes such as 1 and 4 are a separate
	 * set of values.
	 */
	public final static int BEGIN_UPDATE_STATE = 0;// 发现新版本，开始下载更新
	public final static int UPDATING_STATE = 1;// 下载更新及安装过程中的提示信息
	public final static int END_UPDATE_STATE = 2;// 下载安装成功或取消或出错

	/**放置应用软件的信息的列表*/
	private Map<String, SoftwareInfo> mSoftwareInfoList = new HashMap<String, SoftwareInfo>(); 

	/**工作线程*/
	private Thread mUpdateThread = null;

	/**软件包管理器*/
	private PackageManager mPackageManager = null;

	// 使用系统服务来提醒
	private Service mService = null; 

	/**
	 * Every DownloadFileThread joins this group, so stopUpdate can interrupt all running downloads
	 * with one call.
	 */
	private ThreadGroup mDownloadFileThreadGroup = null;

	/**
	 * Created only in startUpdate, so calling stopUpdate or UplaodTableRecords before it throws
	 * NullPointerException.
	 */
	private TimerTaskManager mTimerTaskManager = null;

	private Logger logger = null;

	/**
	 * 软件升级管理业务服务线程对象调用的构造方法<br>
	 * 定期到更新服务器检查版本，并通知客户端，同时也可以手动对客户端提供的软件进行检查并通知用户<br>
	 * 
	 * @param service 服务对象
	 * @param packageManager 软件包管理器
	 */
	public RegisterBinder(Service service, PackageManager packageManager) {
		// Only builds the worker thread and download group; nothing runs until startUpdate.
		super();
		this.mService = service;
		mPackageManager = packageManager;

		// 创建工作线程
		mUpdateThread = new Thread(this);

		mDownloadFileThreadGroup = new ThreadGroup("DownloadFileThreadGroup");
	}

	/**
	 * 应用程序调用来进行软件进行注册时调用的方法，早期多个应用可以同时进行注册<br>
	 * 
	 * @param mSoftwareInfo 应用软件信息对象
	 */
	@Override
	public void register(SoftwareInfo mSoftwareInfo) {
		if (mSoftwareInfo == null) {
			return;
		}

		// Notifying wakes the waiting worker at once, even for a duplicate package, which then
		// keeps its first registration but still triggers a check pass.
		synchronized (mSoftwareInfoList) {
			// 如果列表已经存在，则忽略
			if (!mSoftwareInfoList.containsKey(mSoftwareInfo.getPackageName())) {
				mSoftwareInfoList.put(mSoftwareInfo.getPackageName(), mSoftwareInfo); 
			}
			// 通知工作线程，可以开始检查软件版本
			mSoftwareInfoList.notify();
		}
	} 
	/**
	 * 应用程序调用来取消软件注册时调用的方法，根据包名，进行取消<br>
	 * 
	 * @param packageName 应用程序包名
	 */
	@Override
	public void unregister(String packageName) {
		if (packageName == null) {
			return;
		}

		// No notify here; a snapshot already taken by the worker still checks a just-removed app
		// in the current pass.
		synchronized (mSoftwareInfoList) {
			// 注册列表存在该软件的注册信息
			if (mSoftwareInfoList.containsKey(packageName)) {
				mSoftwareInfoList.remove(packageName);
			} 
		}
	}

	/**
	 * 启动自动升级服务 <br>
	 */
	public void startUpdate() {
		
		/* 此句最好放到注册地方，只用初始化一次就好 */
		if (logger == null) {
			// If the log file can't be opened, only a stack trace is printed and logger stays
			// null, so the next call tries again.
			try {
				FileHandler fh = new FileHandler("/mnt/sdcard/Highway/update_service.log"); 
				//获取一个logger实例
				logger = Logger.getLogger("UpdateService.MainWorkThread");
				//设置全局属性
				logger.setLevel(Level.ALL);
				//流控制台都设置ALL级别
				fh.setLevel(Level.ALL); 
				//都加入logger
				logger.addHandler(fh);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	    // A Thread can be started once; a second startUpdate throws IllegalThreadStateException.
	    mUpdateThread.start(); // Main work thread 

		mTimerTaskManager = new TimerTaskManager(mService);
	}

	/**
	 * 关闭自动升级服务 <br>
	 */
	public void stopUpdate() {
		mTimerTaskManager.close();

		// Interrupting ends the worker either through InterruptedException in wait or through its
		// interrupt checks.
		mUpdateThread.interrupt();

		mDownloadFileThreadGroup.interrupt();
	}

	/**
	 * 主动向服务器查询最新版本<br>
	 * 
	 * @param softwareInfo 应用软件信息对象
	 * @return 总是返回null，结果通过广播通知
	 */
	public String checkLastVersionInServer(SoftwareInfo softwareInfo) {
		// Defaults reported when the check fails or keys are missing, e.g. "VX.X.X-0".
		int vercode = 0;
		String vername = "X.X.X";
		
		OBHttpResponse response = new OBHttpResponse();
		// checkUpdate writes its message into this bundle, so it must not be null.
		response.setResponseData(new Bundle());

		JSONObject versionInfo = checkUpdate(softwareInfo, response);
		if (versionInfo != null){
			try {
				vercode = versionInfo.getInt("vercode");
				vername = versionInfo.getString("vername");
			} catch (Exception e) {
			}			
		}
		
		sendUpdateStateInfo(softwareInfo, 4, "V" + vername + "-" + vercode);// (4单独刷新版本）
		return null;
	}

	/**
	 * 注册在该对象中的所有应用软件，对他们依次进行版本器检测工作<br>
	 * 
	 */
	@Override
	public void run() {
		// 版本检查周期，每天一次
		long checkPeriod = 1 * 24 * 60 * 60 * 1000;
 

		// The period is 24*60*60*1000 = 86,400,000 ms; wait returns earlier whenever register
		// notifies.
		while (!Thread.currentThread().isInterrupted()) {
			try { 

				synchronized (mSoftwareInfoList) { 
					// 等待，直到有新的软件要求进行版本检测
					mSoftwareInfoList.wait(checkPeriod);

					// 判断列表中是否存在需要进行升级检查的软件，如果有，则执行，否则，继续wait 
					if (mSoftwareInfoList.size() <= 0) {
						// With no registered apps the loop goes straight back to waiting.
						continue;
					}
				}
			}
			// 本进程已经关闭，跳出 
			catch (InterruptedException e) {
				return;
			}

			// 检查所用在列表中的软件的新版本信息
			Iterator<SoftwareInfo> itor;
			synchronized (mSoftwareInfoList) {
				// Copying the values under the lock lets the network and package calls run without
				// holding it and keeps register or unregister from breaking the iteration.
				itor = new ArrayList<SoftwareInfo>(mSoftwareInfoList.values()).iterator();
			}
			while (itor.hasNext()) {
				// Checked per app so stopUpdate ends a pass between apps.
				if (Thread.currentThread().isInterrupted()) {return;}

				// 取出其中的一个软件信息对象
				SoftwareInfo tmpSoftwareInfo = itor.next();

				// State is read and set under the map lock; an entry marked UPDATING_STATE is
				// skipped until its state changes.
				synchronized (mSoftwareInfoList) { 
					// 正在更新中的软件跳过本次检测
					if (tmpSoftwareInfo.getUpdateState() == UPDATING_STATE) {
						continue;
					}

					// 本应用执行开始执行升级
					tmpSoftwareInfo.setUpdateState(BEGIN_UPDATE_STATE);
				}

				try {
					// Setting both current and new code to the installed value means an equal or
					// unreadable server answer leaves no update pending.
					int vercode = mPackageManager
							.getPackageInfo(tmpSoftwareInfo.getPackageName(), 0).versionCode; 
					tmpSoftwareInfo.setVersionCode(vercode);
					tmpSoftwareInfo.setNewVersionCode(vercode);
				} 
				//本应用未安装，移除需要升级的列表
				catch (PackageManager.NameNotFoundException e) { 
					// An app that is no longer installed is dropped from the map and never checked
					// again unless it registers anew.
					synchronized (mSoftwareInfoList) {
						mSoftwareInfoList.remove(tmpSoftwareInfo.getPackageName());
					}
					continue;
				}

				OBHttpResponse response = new OBHttpResponse();
				response.setResponseData(new Bundle());

				// 向服务器发送版本检测请求
				JSONObject versionInfo = checkUpdate(tmpSoftwareInfo, response);

				if (versionInfo != null) {
					// Any server code that differs is stored, but the download starts only when it
					// is higher: installed 12, server 15 downloads; server 10 is reported as
					// already latest.
					try { 

						// 如果当前客户端程序的版本号与服务器的版本号不相等，则需要升级
						if (versionInfo.getInt("vercode") != tmpSoftwareInfo
								.getVersionCode()) {
							tmpSoftwareInfo
							.setNewVersionCode(versionInfo
									.getInt("vercode"));
							tmpSoftwareInfo
							.setNewVersionName(versionInfo
									.getString("vername"));

							// 下载地址列表 
							List<String> newDownloadFileURLs = new ArrayList<String>();
							newDownloadFileURLs.add(versionInfo
									.getString("apkpath"));

							tmpSoftwareInfo
							.setDownloadFileURLs(newDownloadFileURLs);
						}
					}
					// 版本信息数据格式错误
					catch (Exception e) {
					}

					// 应用有新版本，后续代码执行下载新升级文件任务
					if (tmpSoftwareInfo.getVersionCode() < tmpSoftwareInfo
							.getNewVersionCode()) {
						// 状态信息改变的通知信息
						tmpSoftwareInfo.setUpdateState(UPDATING_STATE);
						// Result code 1 carries the new version hint to the app.
						sendUpdateStateInfo(
								tmpSoftwareInfo,
								1,
								"发现新版本：V"
										+ tmpSoftwareInfo
										.getNewVersionName()
										+ "-"
										+ tmpSoftwareInfo
										.getNewVersionCode());

						new DownloadFileThread(mService, tmpSoftwareInfo,
								mPackageManager, mDownloadFileThreadGroup)
								.start();
						continue;
					}
					// 应用版本不需要升级
					else {
						// 状态信息改变的通知信息
						tmpSoftwareInfo.setUpdateState(END_UPDATE_STATE);
						sendUpdateStateInfo(tmpSoftwareInfo, 1, "当前版本已是最新版本！");

						continue;
					}
				}
				// 版本检测访问服务器失败
				else { 

					// The message checkUpdate wrote is replaced by a fixed failure text with
					// result code -1.
					tmpSoftwareInfo.setUpdateState(END_UPDATE_STATE);// 下载安装更新完成状态（正常或非正常）

					response.setResultCode(-1);// 访问服务器失败
					response.getResponseData().putString("ResponseMsg","最新版本检测失败！");
					sendUpdateResultInfo(tmpSoftwareInfo, response);

					continue;
				}
			}
		}
	}

	/**
	 * 检测最新版本<br>
	 * 
	 * @param softwareInfo 应用软件信息对象
	 * @param response OBHttpResponse对象
	 * @return 消息json object数据
	 */
	private JSONObject checkUpdate(SoftwareInfo softwareInfo,
			OBHttpResponse response) {
		// 构造版本检测请求对象
		OBHttpRequest request = new OBHttpRequest();
		// A plain GET to the app's own version-check URL.
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.GET);
		request.setServerURL(softwareInfo.getVersionCheckingURL());

		// 发送请求并接收服务器返回来的应答对象
		OBHttpRequestSender sender = new OBHttpRequestSender(null);
		// Result code 0 means the transport succeeded; anything else is a communication failure.
		sender.doGet(request, response, false);

		// 获取响应信息中的返回码，并进行相应的处理
		// response-retCode = 0 : 底层接口通信成功
		if (response.getResultCode() == 0) {
			// 进行应用程序的数据响应相关的处理
			try {
				JSONObject versionInfo;
				try {
					// On a parse error the text is parsed again without its first character,
					// tolerating one leading character before the JSON object.
					versionInfo = new JSONObject(response.getResponseData().getString("ResponseMsg"));
				} catch (Exception e) {
					// 解析失败时去掉首字符后重新解析
					versionInfo = new JSONObject(
							response.getResponseData().getString("ResponseMsg").substring(1));
				}
				// Expects {"result":[{...}]} and uses only the first element, whose vercode,
				// vername and apkpath are read by the callers.
				JSONObject softwareInfoJSON =versionInfo.getJSONArray("result")
						.getJSONObject(0);

				response.setResultCode(0);
				// On success the response message becomes the version name.
				response.getResponseData().putString("ResponseMsg",softwareInfoJSON.getString("vername"));

				return softwareInfoJSON;
			}
			// 版本信息数据格式错误
			catch (Exception e) {
				// -2 marks a reply that arrived but could not be parsed or lacked the expected
				// fields.
				response.setResultCode(-2);
				response.getResponseData().putString("ResponseMsg", "版本数据格式错误");
				return null;
			}
		} 
		// 底层接口通信错误
		else {
			// Keeps the transport's own message behind a failure prefix.
			response.getResponseData().putString("ResponseMsg", "通信失败："
					+ response.getResponseData().getString("ResponseMsg"));
			return null;
		}
	}

	/**
	 * 发送关于业务执行状态的通知消息给调用者<br>
	 * 
	 * @param softwareInfo 应用软件信息对象
	 * @param state 状态
	 * @param hint 描述信息
	 */
	private void sendUpdateStateInfo(SoftwareInfo softwareInfo, int state,
			String hint) {
		// Builds a fresh response so state and hint travel in the same bundle keys as real
		// results.
		Bundle bundle = new Bundle();
		bundle.putString("App_Package_Name", softwareInfo.getPackageName());
		OBHttpResponse response = new OBHttpResponse();
		response.setResultCode(state);// 状态
		response.setResponseData(new Bundle());
		response.getResponseData().putString("ResponseMsg", hint);// 描述信息
		bundle.putAll(response.toBundle());// 返回值

		// 发送信息
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setAction(AutoUpdateSoftwareService.ACTION_SOFTWARE_UPDATE_RESPONSE);
		mService.sendBroadcast(intent);
	}

	/**
	 * 发送关于业务执行结果的通知消息给调用者<br>
	 * 
	 * @param softwareInfo 应用软件信息对象
	 * @param response 要发送的结果
	 */
	private void sendUpdateResultInfo(SoftwareInfo softwareInfo,
			OBHttpResponse response) {
		Bundle bundle = new Bundle();
		bundle.putString("App_Package_Name", softwareInfo.getPackageName());
		// Sends the caller's response unchanged, so its result code and message reach the app as
		// set.
		bundle.putAll(response.toBundle());

		// 发送信息
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setAction(AutoUpdateSoftwareService.ACTION_SOFTWARE_UPDATE_RESPONSE);
		mService.sendBroadcast(intent);
	}
	
	public void UplaodTableRecords() {
		// Delegates to the timer manager to wake its record upload thread at once.
		mTimerTaskManager.wakeUplaodThread();// 唤醒加急的或遗漏的线路记录上传线程
	}
}
