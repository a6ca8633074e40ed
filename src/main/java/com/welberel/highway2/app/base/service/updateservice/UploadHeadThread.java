/*
 * A thread that calls uploadImg once on every upload task registered with it. Tasks are kept in a
 * Hashtable keyed by getTaskName, so they can be added or removed from other threads before the
 * run starts. When run finishes, it sets the static SelfThread back to null.
 */
package com.welberel.highway2.app.base.service.updateservice;

import android.util.Log;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * 执行上传任务中图片上传工作的线程
 */
public class UploadHeadThread extends Thread {

    public static UploadHeadThread SelfThread;

    private Object Locker = new Object();

    //线程是否已结束的标志
    private boolean isOver = false;

    //上传任务列表。这里是由调用者首先准备好要注入此线程的任务列表
    private Hashtable<String, UploadTaskInterface> uploadTaskList = new Hashtable<>();

    //允许从外部动态添加上传任务
    public void addUploadTask(UploadTaskInterface taskObj) {
        if (taskObj == null) {
            return;
        }
        // A task whose name is already present replaces the earlier one.
        uploadTaskList.put(taskObj.getTaskName(), taskObj);
    }

    public void removeUploadTask(String taskName) {
        if (taskName == null) {
            return;
        }
        uploadTaskList.remove(taskName);
    }

    public void setOver(boolean over) {
        isOver = over;
    }

    @Override
    public void run() {
        // Every registered task is run once. An exception in one task is caught and logged,
        // and the remaining tasks still run.
        Enumeration<String> e = uploadTaskList.keys();

        while (e.hasMoreElements()) {
            try {
                UploadTaskInterface uti = uploadTaskList.get(e.nextElement());
                Log.i("----UploadHEADThread----", "启动任务：" + uti.getTaskName());
                uti.uploadImg();//由任务完成图片的上传工作
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // SelfThread is only cleared after all tasks have been tried, including when some of them
        // threw.
        SelfThread = null;
    }
}
