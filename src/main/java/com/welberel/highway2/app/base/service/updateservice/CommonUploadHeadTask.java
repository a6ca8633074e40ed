/*
 * Sends one file to a given URL as the raw body of an HTTP POST and reports the outcome to a
 * Handler. uploadImg drives the work through uploadHeadFile. That method opens an
 * HttpURLConnection, streams the file, reads the reply only to log it, and deletes the local file
 * when no exception is raised. Results arrive as Message objects with what set to 200 and the text
 * under the key "msg". The file, URL and Handler are fixed by the constructor.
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

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.json.JSONObject;

public class CommonUploadHeadTask implements UploadTaskInterface {
    private final String TAG = "CommonUploadHEAD";
    private String mTaskName = null;
    private String mErrorMsg = null;

    private String requestURL ;
    private File file;
    private Handler mHandler;

    /**
     * handler may be null, and then no result is posted; file and requestURL are used exactly as
     * given.
     */
    public CommonUploadHeadTask(Handler handler, String taskName,File file,String requestURL) {
        mHandler = handler;
        mTaskName = taskName;
        this.file = file;
        this.requestURL = requestURL;
    }

    @Override
    public String getTaskName() {
        return mTaskName;
    }

    //上传头像
    @Override
    public void uploadImg() {
        // Uses the direct POST path, where success depends only on whether an exception was
        // raised, not on the HTTP status value.
        uploadHeadFile(file,requestURL);
    }

    /**
     * android上传文件到服务器
     *
     * @param file        需要上传的文件
     * @param RequestURL  请求的rul
     */
    private void uploadHeadImg(File file, String RequestURL) {
        Log.e("上传头像",RequestURL);
        mErrorMsg = "头像文件上传成功！";
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.UPLOAD_FILE);
        request.setServerURL(RequestURL);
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
                if (resCode == 1) {
                    file.delete();
                } else {
                    mErrorMsg = "记录关联文件上传失败！";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                mErrorMsg = uploadResult.getResponseData().getString("ResponseMsg");
            } catch (Exception e) {
            }
            if ((mErrorMsg == null) || (mErrorMsg.length() <= 0)) {
                mErrorMsg = "数据通信失败！(错误码：" + uploadResult.getResultCode() + ")";
            }
        }
        sendMessage(200, mErrorMsg);
    }

    /*******************************************************************************************************
     *
     * 以POST方式直接上传头像文件
     *
     *******************************************************************************************************/


    public void uploadHeadFile(File file,String footUrl) {
        UUID.randomUUID().toString();
        HttpURLConnection conn;
        Boolean success = false;
        try {
            conn = (HttpURLConnection) new URL(footUrl).openConnection();

            try{
                // Both timeouts are 60 seconds; a stall past them throws and is caught below,
                // marking the upload as failed.
                conn.setReadTimeout(60 * 1000);
                conn.setConnectTimeout(60 * 1000);
                // success turns true before any data moves, so it ends true unless an exception
                // follows; with a null file nothing is sent and the success message is still
                // posted.
                success = true;
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");

                if(file!=null) {
                    // The body is the file's bytes alone, copied in 1024-byte chunks with no
                    // multipart framing.
                    DataOutputStream dos = new DataOutputStream( conn.getOutputStream());
                    StringBuffer sb = new StringBuffer();
                    InputStream is = new FileInputStream(file);
                    byte[] bytes = new byte[1024];
                    int len = 0;
                    while((len=is.read(bytes))!=-1){
                        dos.write(bytes, 0, len);
                    }
                    is.close();
                    dos.flush();

                    // getResponseCode completes the request; getInputStream then throws for an
                    // error status such as 404 or 500, which the outer catch turns into a failure.
                    int res = conn.getResponseCode();
                    InputStream input = conn.getInputStream();
                    try {
                        StringBuffer sb1 = new StringBuffer();
                        int ss;
                        // Each byte is appended as one char, so the logged reply is exact only for
                        // single-byte text.
                        while ((ss = input.read()) != -1) {
                            sb1.append((char) ss);
                        }
                        Log.e("头像上传结果",sb1.toString());
                    }catch (Exception e){
                        e.printStackTrace();
                        success = false;
                    }finally {
                        input.close();
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
                success = false;
            }finally {
                // Once the connection has been opened, it is released on every path.
                conn.disconnect();
            }
        } catch (IOException e) {
            // Reached when the URL or openConnection fails with an IOException; success is still
            // false here.
            e.printStackTrace();
        }

        // The local file is removed only after a successful exchange, so a failed upload leaves it
        // in place.
        if(success){
            //删除原文件
            if (file != null) {
                file.delete();
            }
            sendMessage(200,"头像上传成功");
        }else{
            sendMessage(200,"头像上传失败");
        }
    }

    /**
     * Does nothing without a Handler; otherwise the message is queued to that Handler's thread
     * with the text in its data Bundle under "msg".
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
    public void upload(Service parentService) {
    }
}
