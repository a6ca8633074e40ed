/*
 * Abstract base that keeps a task's name for UploadTaskInterface, leaving the upload methods to
 * subclasses.
 */
package com.welberel.highway2.app.base.service.updateservice;

public abstract class BasicUploadTask implements UploadTaskInterface {
    // 任务名称
    private String mTaskName = null;

    public BasicUploadTask(String taskName) {
        mTaskName = taskName;
    }

    @Override
    public String getTaskName() {
        return mTaskName;
    }

}
