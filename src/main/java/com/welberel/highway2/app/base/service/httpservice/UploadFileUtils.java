/*
 * Uploads one file over HttpURLConnection on a shared pool of three threads using RxJava, then
 * hands the outcome to an UpLoadListener on the Android main thread. A suffix built from the file
 * name is either appended to the URL together with the name, for names containing Chinese, or
 * written into a multipart-style header before the file bytes. The background work catches
 * exceptions and emits a two-element list of a success or failure marker and the response text or
 * error messages, which the subscriber routes to doSuccess or doError. uploadFile relies on the
 * scheduler that getInstance creates, so callers go through getInstance first.
 */
package com.welberel.highway2.app.base.service.httpservice;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest.HttpMethod;
import com.welberel.highway2.app.util.text.TextVertifyUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * 上传文件服务
 */

public class UploadFileUtils {

    private static UploadFileUtils instance;

    /**
     * Shared by every upload, so at most three uploads run at once and later ones wait in the
     * pool's queue.
     */
    private static Scheduler scheduler;

    /**
     * Creates the instance and the scheduler on first use; later calls return the same objects.
     */
    public static UploadFileUtils getInstance() {
        if (null == instance) {
            instance = new UploadFileUtils();
        }
        if (null == scheduler) {
            scheduler = Schedulers.from(Executors.newFixedThreadPool(3));
        }
        return instance;
    }

    /***
     * UpLoadFile
     * @param file
     * @param strUrl
     * @param requestType
     * @param upLoadListener
     */
    @SuppressLint("CheckResult")
    public void uploadFile(File file, String strUrl, final String requestType, final UpLoadListener upLoadListener) {
        // A missing file reports doError and nothing is sent.
        if (!file.exists()) {
            // This callback runs at once on the caller's thread, unlike the listener calls below,
            // which arrive on the main thread.
            if (upLoadListener != null) {
                upLoadListener.doError("不存在");
            }
            return;
        }
        final String fileName = file.getName();
        // "a_b_12.jpg" gives status "12" and suffix "?12". "a_b_123.jpg" gives "?0", and fewer
        // than three segments also gives "?0". A third segment without a dot is used whole.
        String[] splitStrs =fileName.split("_");
        String status = null;
        if(splitStrs.length>=3){
            // 文件名第三段去掉扩展名后作为状态值
            String str = splitStrs[2];
            int dotIndex = str.indexOf(".");
            status = dotIndex >= 0 ? str.substring(0,dotIndex) : str;
            Log.e("tjl", "上传附件照片:" + fileName +"---------"+status);
        }

        // 状态值为空或超过两位时按0处理
        final String suffix = "?"+(TextUtils.isEmpty(status)||status.length()>2?"0":status);

        // Nothing runs until the subscribe call below; the body then runs on the shared pool and
        // emits its result list instead of throwing.
        Observable.create((ObservableOnSubscribe<List<String>>) emitter -> {

            String httpMethodType = requestType;
            StringBuffer resultData=new StringBuffer();
            // Becomes true only after the output stream opens, and each later catch sets it back
            // to false, so it reports whether every step got through.
            boolean uploadFileStatus = false;
            Log.e("uploadfile",requestType);
            String fileMame = file.getName();

            try
            {
                boolean isContainChinese = TextVertifyUtil.isContainChinese(fileMame);
                // 文件名含中文时拼接到URL上，不写表单头
                URL url =
                        new URL(strUrl+(isContainChinese ? file.getName()+suffix : ""));

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                try {
                    urlConnection.setReadTimeout(30 * 1000);
                    urlConnection.setDoInput(true);
                    urlConnection.setDoOutput(true);
                    urlConnection.setUseCaches(false);
                    // UPLOAD_FILE is sent as POST; any other requestType string is used as the
                    // HTTP method itself, so for example "PUT" stays PUT.
                    urlConnection.setRequestMethod(HttpMethod.UPLOAD_FILE.name().equals(requestType) ? HttpMethod.POST.name() : httpMethodType);
                    urlConnection.setRequestProperty("connection", "keep-alive");
                    urlConnection.setRequestProperty("Charset", "UTF-8");
                    urlConnection.setRequestProperty("Content-Type", "multipart/form-data:boundary*****");
                    // Getting the output stream opens the connection, so a connect failure lands
                    // in the catch that logs failed2.
                    DataOutputStream output = new DataOutputStream(urlConnection.getOutputStream());
                    //上传过程
                    uploadFileStatus = true;
                    try {
                        // Only UPLOAD_FILE uploads with a non-Chinese name get this header, which
                        // carries the file name plus suffix; other requests send the raw file
                        // bytes alone.
                        if (HttpMethod.UPLOAD_FILE.name().equals(requestType) && (!isContainChinese)) {
                            final String first = "--*****/r/n";
                            output.writeBytes(first);
                            final String second =
                                    "Content-Disposition: form-data; name=\"file1\";filename=\"" +  fileMame +suffix+ "\"/r/n";
                            output.writeBytes(second);
                            final String third = "/r/n";
                            output.writeBytes(third);
                            Log.d("tjl", "写入第一行=" + first);
                            Log.d("tjl", "写入第二行=" + second);
                            Log.d("tjl", "写入第三行=" + third);
                        }
                        //写文件
                        int size = 0;
                        byte[] buffer = new byte[1024];
                        FileInputStream fis = new FileInputStream(file);
                        try {
                            while ((size = fis.read(buffer)) != -1) {
                                output.write(buffer, 0, size);
                            }
                        } catch (Exception e) {
                            // A read failure still lets the code flush, write the trailer and read
                            // the server's reply, but the flag stays false, so the result is
                            // reported as a failure.
                            uploadFileStatus = false;
                            e.printStackTrace();
                            resultData.append(e.getMessage());
                        } finally {
                            fis.close();
                        }

                        // Uses the same condition as the header, so the trailer is written only
                        // after a header.
                        if (HttpMethod.UPLOAD_FILE.name().equals(requestType) && (!isContainChinese)) {
                            output.writeBytes("/r/n");
                            output.writeBytes("--*****/r/n");
                        }
                        output.flush();
                        //获取返回结果
                        InputStream input = urlConnection.getInputStream();
                        byte[] responseBuffer = new byte[1024];
                        try {
                            while ((size = input.read(responseBuffer)) != -1) {
                                resultData.append(new String(responseBuffer, 0, size));
                            }
                        } catch (Exception e) {
                            uploadFileStatus = false;
                            e.printStackTrace();
                            // Clears any earlier text so the result holds only this exception's
                            // message.
                            resultData.delete(0,resultData.length());
                            resultData.append(e.getMessage());

                        } finally {
                            input.close();
                        }
                    } catch (Exception e) {
                        uploadFileStatus = false;
                        Log.e("tjl", "upload file failed1:" + e.getMessage());
                        resultData.append(e.getMessage());
                    } finally {
                        output.close();
                    }
                } catch (Exception finaly) {
                    uploadFileStatus = false;
                    Log.e("tjl", "upload file failed2:"+finaly.getMessage());
                    finaly.printStackTrace();
                    resultData.append(finaly.getMessage());
                } finally {
                    // Runs whether or not the upload succeeded, releasing the connection.
                    urlConnection.disconnect();
                }

            } catch (Exception e) {
                uploadFileStatus = false;
                e.printStackTrace();
                resultData.append(e.getMessage());
            }

            // Index 0 is the success or failure marker, and index 1 is the reply body or the
            // joined exception messages.
            List<String> returnList = new ArrayList<>();
            if (uploadFileStatus) {
                returnList.add("成功");
                returnList.add(resultData.toString());
            } else {
                returnList.add("失败");
                returnList.add(resultData.toString());
            }
            emitter.onNext(returnList);

        })
                .subscribeOn(scheduler)
                // 指定 subscribe() 发生在后台线程
                .unsubscribeOn(scheduler)
                //取消
                .observeOn(AndroidSchedulers.mainThread())
                // 指定 Subscriber 的回调发生在主线程
                .subscribe(returnList -> {
                    Log.d("tjl", "请求成功:" + returnList.get(0));
                    // A failed upload reaches doError; both receive only index 1.
                    if(upLoadListener!=null){
                        // The marker compared here must be the same literal that the background
                        // body adds on success.
                        if ("成功".equals(returnList.get(0))) {
                            upLoadListener.doSuccess(returnList.get(1));
                        } else {
                            upLoadListener.doError(returnList.get(1));
                        }
                    }
                });


    }


    /**
     * Receives the reply body on success; on failure it receives the error text, or the
     * missing-file message sent before any upload starts.
     */
    public interface UpLoadListener{
        public void doSuccess(String message);
        public void doError(String error);
    }

}
