/*
 * A single long-lived thread that runs the record-upload step, upload, of every registered task
 * each time it is woken. getUploadTableRecordThread creates it once under a static lock and
 * returns the same instance afterwards. Callers add tasks, start the thread, and then call notify
 * on SelfThread while holding its monitor to trigger a pass. Interrupting the thread ends it and
 * clears SelfThread, so the next call to getUploadTableRecordThread builds a new instance.
 */
package com.welberel.highway2.app.base.service.updateservice;

import android.app.Service;
import android.util.Log;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * 该线程用于将各项目中添加的多个类丢到此线程中之中上传到服务器上
 */
public class UploadTableRecordThread extends Thread {

    public static UploadTableRecordThread SelfThread = null;

    private Service mService = null;

    private static Object Locker = new Object();
    /**
     * The static Locker stops two callers from creating two instances; the group is passed on, but
     * the thread's name is always built from the package name.
     */
    public static UploadTableRecordThread getUploadTableRecordThread(Service context, ThreadGroup group, String name) {
        synchronized (Locker) {
            if (UploadTableRecordThread.SelfThread == null) {
                UploadTableRecordThread.SelfThread = new UploadTableRecordThread(context, group, name);
            }
        }
        return SelfThread;

    }

    private UploadTableRecordThread(Service context, ThreadGroup group, String name) {
        super(group, context.getPackageName() + "." + "UploadTableRecordThread");
        mService = context;
        UploadTableRecordThread.SelfThread = this;
    }

    //上传任务列表。这里是由调用者首先准备好要添加任务列表
    private Hashtable<String, UploadTaskInterface> uploadTaskList = new Hashtable<>();

    //允许从外部动态添加上传任务
    public void addUploadTask(UploadTaskInterface taskObj) {
        if (taskObj == null) {
            return;
        }
        uploadTaskList.put(taskObj.getTaskName(), taskObj);
    }

    public void removeUploadTask(String taskName) {
        if (taskName == null) {
            return;
        }
        uploadTaskList.remove(taskName);
    }

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {//如果当前线程还在运行
            //线程循环等待开始
            try {
                synchronized (UploadTableRecordThread.SelfThread) {
                    // Blocks until another thread notifies SelfThread; wait only sees
                    // notifications that arrive while the thread is waiting, so a notify sent
                    // during a pass does not start another pass.
                    UploadTableRecordThread.SelfThread.wait();

                    if (uploadTaskList.size() <= 0) {
                        continue;//当任务列表为空时，继续等待
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt during wait ends the thread, and clearing SelfThread lets the
                // factory method create a fresh instance.
                UploadTableRecordThread.SelfThread = null;
                break;
            }

            //循环执行各个上传任务
            Enumeration<String> e = uploadTaskList.keys();
            while (e.hasMoreElements()) {
                try {
                    UploadTaskInterface uti = uploadTaskList.get(e.nextElement());
                    Log.i("UploadTableRecordThread", "启动任务：" + uti.getTaskName());
                    // Each task receives the Service given at creation, which the task uses to
                    // open its database tables.
                    uti.upload(mService);//由任务完成表数据的上传工作
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        UploadTableRecordThread.SelfThread = null;
    }
}
