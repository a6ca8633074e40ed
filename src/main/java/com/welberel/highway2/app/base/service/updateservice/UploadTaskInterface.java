package com.welberel.highway2.app.base.service.updateservice;

import android.app.Service;

/**
 * 各数据上传任务的接口。负责上传类对应的记录及类业务所含的图片到服务器端
 */
public interface UploadTaskInterface {
    /**
     * 子类中必须实现该方法，负责上传类本身的记录到服务器端
     */
    void upload(Service context);

    /**
     * 子类中必须实现该方法，负责上传类业务可能包含的图片到服务器端
     */
    void uploadImg();

    /**
     * 获取任务的名称，用于管理上传任务的父线程中用于区分各项目的任务
     */
    String getTaskName();
}
