/*
 * A thread that calls uploadImg once on each upload task registered with it. Tasks live in a
 * Hashtable keyed by getTaskName, so adding a task with an existing name replaces the old one, and
 * removeUploadTask drops a task by its name. No code in this class sets or clears the static
 * SelfThread field.
 */
package com.welberel.highway2.app.base.service.updateservice;

import android.util.Log;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * 该线程用于将各项目中添加的多个图片丢到此线程中之中上传到服务器上
 */
public class UploadImgThread extends Thread {

    public static UploadImgThread SelfThread = null;

    private static Object Locker = new Object();

    //线程是否已结束的标志
    private boolean isOver = false;

    //上传任务列表。这里是由调用者首先准备好要添加任务列表
    private Hashtable<String, UploadTaskInterface> uploadTaskList = new Hashtable<>();

    //允许从外部动态添加上传任务
    public void addUploadTask(UploadTaskInterface taskObj) {
        if (taskObj == null) {
            return;
        }
        // A task with the same name replaces the earlier one.
        uploadTaskList.put(taskObj.getTaskName(), taskObj);
    }

    public void removeUploadTask(String taskName) {
        if (taskName == null) {
            return;
        }
        // Removing a name that is not registered has no effect.
        uploadTaskList.remove(taskName);
    }

    public void setOver(boolean over) {
        isOver = over;
    }

    @Override
    public void run() {
        // Each key's task is run once. An exception in one task is caught and logged, and the
        // remaining tasks still run.
        Enumeration<String> e = uploadTaskList.keys();

        while (e.hasMoreElements()) {
            try {
                UploadTaskInterface uti = uploadTaskList.get(e.nextElement());
                Log.i("----UploadImgThread----", "启动任务：" + uti.getTaskName());
                uti.uploadImg();//由任务完成图片的上传工作
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
