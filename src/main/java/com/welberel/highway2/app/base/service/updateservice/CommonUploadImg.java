/*
 * Uploads a list of files one by one to ServerInfo.SERVER_UPLOAD_FILE_SAP and reports progress to
 * a Handler. uploadImg passes the list to uploadFile, which sends each file through
 * OBHttpRequestSender. A file counts as done, and is deleted, when the JSON reply has stateCode 1.
 * After each file it posts TASK_IS_UPLOAD with the share done so far as a whole percent, and at
 * the end it posts TASK_IS_IPLOAD_OVER with a count summary.
 */
package com.welberel.highway2.app.base.service.updateservice;

import android.app.Service;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommonUploadImg implements UploadTaskInterface {
    private final String TAG = "CommonUploadImg";

    private String mTaskName = null;
    private String mErrorMsg = null;

    private List<Object> files = new ArrayList<Object>();
    private Handler mHandler;
    /**
     * Sent as the request tag unless it is "-1", which leaves the tag unset.
     */
    private String imgType= "1";          //图片业务类型

    public CommonUploadImg(Handler mHandler, List<Object> files,String mTaskName,String type) {
        this.mHandler = mHandler;
        this.files = files;
        this.mTaskName = mTaskName;
        imgType = type;
    }

    @Override
    public String getTaskName() {
        return mTaskName;
    }

    /**
     * Values for Message.what: 0 carries a percent string and 1 carries the final summary.
     */
    public static int TASK_IS_UPLOAD = 0;
    public static int TASK_IS_IPLOAD_OVER = 1;

    /**
     * These counts are not reset between calls, so a second uploadImg on the same instance keeps
     * counting from the earlier totals.
     */
    private int img_upload_suc = 0;
    private int uploadIndex = 0;

    private boolean uploadFile(List<Object> list) {
        boolean success = false;
        File file = null;
        for (int i = 0; i < list.size(); i++) {
            // Every element must be a File; any other type throws ClassCastException and ends the
            // loop.
            file = (File) list.get(i);

            Log.e(TAG, "" + file.getName());
            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.UPLOAD_FILE);
            request.setServerURL(ServerInfo.SERVER_UPLOAD_FILE_SAP);
            if (!"-1".equals(imgType))
                request.setTag(imgType);

            Bundle requestParams = new Bundle();
            requestParams.putString("FileNameToBeUploading", file.toString());
            request.setRequestParams(requestParams);
            OBHttpResponse uploadResult = new OBHttpResponse();
            uploadResult.setResponseData(new Bundle());
            OBHttpRequestSender uploadSender = new OBHttpRequestSender(null);
            uploadSender.doUploadFile(request, uploadResult, false);
            if (uploadResult.getResultCode() == 0) {
                try {
                    JSONObject obj = new JSONObject(uploadResult.getResponseData().getString("ResponseMsg"));
                    int resCode = obj.getInt("stateCode");
                    // Only stateCode 1 deletes the file and counts it; the value returned reflects
                    // the last file alone.
                    if (resCode == 1) {
                        file.delete();
                        success = true;
                        img_upload_suc++;
                    } else {
                        success = false;
                        mErrorMsg = "关联文件上传失败！";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed marks success but neither counts nor deletes
                    // the file.
                    success = true;
                }
            } else {
                try {
                    mErrorMsg = uploadResult.getResponseData().getString("ResponseMsg");
                } catch (Exception e) {
                }
                if ((mErrorMsg == null) || (mErrorMsg.length() <= 0)) {
                    mErrorMsg = "数据通信失败！(错误码：" + uploadResult.getResultCode() + ")";
                }
                success = false;
            }
            uploadIndex += 1;
            if (Constants.logDebug)
                Log.e(TAG, mErrorMsg + "--" + request.getServerURL());
            String result = "####0";
            DecimalFormat df = new DecimalFormat(result);
            // Percent of files confirmed so far over the whole list: 1 of 3 gives 33.33, formatted
            // as "33", and 4 of 4 gives "100".
            float fp = img_upload_suc * 1.0f / list.size();
            String pr = df.format(fp * 100);
            sendMessage(TASK_IS_UPLOAD, "" + pr);
        }
        // With an empty list no progress is sent, the summary reports zero of zero, and false is
        // returned.
        String msg = "上传 " + list.size() + " 张,成功 " + img_upload_suc + " 张";
        sendMessage(TASK_IS_IPLOAD_OVER, msg);
        return success;
    }

    /**
     * Posts nothing without a Handler; the text travels in the data Bundle under "msg" on the
     * Handler's thread.
     */
    private void sendMessage(int state, String msg) {
        if (mHandler != null) {
            Bundle b = new Bundle();
            b.putString("msg", msg);
            Message m = new Message();
            m.what = state;
            m.setData(b);
            m.setTarget(mHandler);
            m.sendToTarget();
        }
    }

    @Override
    public void uploadImg() {
        uploadFile(files);
    }

    @Override
    public void upload(Service parentService) {
    }
}
