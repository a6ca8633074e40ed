/*
 * Declares the user-trace upload task, whose upload method is empty, so running it sends and
 * changes nothing.
 */
package com.welberel.highway2.common.updateservice;

import android.app.Service;

/**
 * <p>功能描述：上传用户轨迹记录任务</p>
 */
public class UploadUserTracingRecordTask extends BasicUploadTask {

    public UploadUserTracingRecordTask(String taskName) {
        super(taskName);
    }

    @Override
    public void upload(Service service) {
    }
}
