/*
 * Runs registered upload tasks on one background thread, one pass per notification. run() waits on
 * the shared instance's monitor, and each wake-up with a non-empty task table calls every task's
 * upload in turn. A pass begins only after another thread calls notify on that same instance.
 */
package com.welberel.highway2.common.updateservice;

import android.app.Service;
import android.util.Log;

import java.util.Enumeration;
import java.util.Hashtable;

public class UploadTableRecordThread extends Thread{
	private Hashtable<String, UploadTaskInterface> uploadTaskList;
	private Service mService;
	/**
	 * Holds the single instance. It is reset to null when run() ends, so the factory then builds a
	 * new thread.
	 */
	public static UploadTableRecordThread SelfThread = null;
	private static Object Locker = new Object();
	
	public static UploadTableRecordThread getUploadTableRecordThread(Service service, ThreadGroup tg, String action) {
	     synchronized(Locker) {
	    	 if (SelfThread == null) {
	    		 SelfThread = new UploadTableRecordThread(service, tg, action);
	    	 }
	     }
		 return SelfThread;
	}
	
	private UploadTableRecordThread(Service service, ThreadGroup tg, String action) {
		super(tg, new StringBuilder(service.getPackageName()).append(".UploadTableRecordThread").toString());
		uploadTaskList = new Hashtable<String, UploadTaskInterface>();
		mService = service;
		SelfThread = this;
	}
	
	public void addUploadTask(UploadTaskInterface uploadTask){
		if (uploadTask != null) {
			// Tasks are keyed by name, so adding one with an existing name replaces the earlier
			// task.
			uploadTaskList.put(uploadTask.getTaskName(), uploadTask);
		}
	}
	
	public void removeUploadTask(String taskName){
		if (taskName != null) {			
			uploadTaskList.remove(taskName);
		}
	}
	
	@Override
	public void run() {
		while (!Thread.currentThread().isInterrupted()) {
			try {
				synchronized(SelfThread) {
					SelfThread.wait();//等待notify
					// A wake-up with no tasks goes straight back to waiting.
					if (uploadTaskList.size() <= 0) {//当任务列表暂空时，跳过本次循环
						continue;
					}
				}
			} catch (InterruptedException e) {
				// An interrupt during the wait ends the thread.
				SelfThread = null;
				break;//跳出while循环
			}
			Enumeration<String> taskNames = uploadTaskList.keys();
			while (taskNames.hasMoreElements()) {
				try {	
					// Each task's exception is caught so the remaining tasks still run.
					UploadTaskInterface uti = uploadTaskList.get(taskNames.nextElement());
					
					Log.i("----UploadTableRecordThread----", "启动任务："+uti.getTaskName());
					
		        	uti.upload(mService);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}	
		}
		SelfThread = null;
	}
}
