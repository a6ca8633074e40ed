/*
 * Runs on an AsyncTask to turn one path or URL into a local File and report it to an
 * OnFileDownload listener. doInBackground returns an existing local path at once and rejects
 * anything not starting with "http". It reuses a copy already saved under
 * Constants.APP_DOWN_Sound_DIR, and otherwise fetches the file in ranged passes through
 * OBHttpRequestSender. onPostExecute then hands a non-null result to onDownloadSucc and a null one
 * to onDownloadError, both with the raw params[0] kept in mURL. The listener can also get
 * onDownloadError directly from the worker thread when downNETImg fails.
 */
package com.welberel.highway2.app.base.service.httpservice.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.sharedperference.GlobalData;

import java.io.File;
import java.util.logging.Logger;

/**
 * Resolves params[0] to a File off the UI thread; a file goes to onDownloadSucc, and null to
 * onDownloadError.
 */
public class DownLoadFileLoader extends AsyncTask<String,Integer,File> {
    private Context mContext;
    File bendifile = null;
    /**
     * Holds the last URL segment first, then the full save path under the download directory.
     */
    String fileName = "";
    private OnFileDownload fileDownload;
    /**
     * Raw params[0], reported by onPostExecute; the encoded URL used for the request is a separate
     * local variable of the same name.
     */
    private String mURL;

    public DownLoadFileLoader(Context context, OnFileDownload fileDownload){
        this.mContext = context;
        this.fileDownload = fileDownload;
    }

    @Override
    protected File doInBackground(String... params) {
        if(isCancelled()) {
            return null;
        }
        mURL = params[0];
        // An existing local path is returned unchanged, so callers may pass either a file path or
        // a URL.
        if (params != null && params.length > 0 && new File(params[0]).exists()) {
            Logger.getLogger("文件下载日志").warning("--------加载本地文件："+params[0]+"!");
            return new File(params[0]);
        }

        // Only values starting with "http" go on, which also admits "https" URLs.
        if (params != null && params.length > 0 && !params[0].startsWith("http")) {
            Logger.getLogger("文件下载日志").warning("--------下载文件的路径异常："+params[0]+"!");
            return null;
        }

        String dir = Constants.APP_DOWN_Sound_DIR.getAbsolutePath()+"/";
        if( params.length == 0)
            return null;
        final String url = params[0];
        fileName = getFileName(url);
        // The save name is the unencoded last segment, so ".../a/b.mp3" is saved as dir + "b.mp3"
        // and a later call with the same URL finds it at the exists check below.
        fileName = dir+fileName;
        // Checked again before any network work, so a task cancelled during setup does no
        // download.
        if (isCancelled()) {
            return null;
        }
        if( !(new File(fileName)).exists()) {
            String mURL = url;
            // Only the part before the first dot is URL-encoded, with "+" turned into "%20", and
            // the extension is kept. A last segment without a dot is encoded whole.
            String end = mURL.substring(mURL.lastIndexOf("/") + 1);
            // With last segment "song.v2.mp3", dot is 4, so only "song" is encoded and ".v2.mp3"
            // is appended as is.
            int dot = end.indexOf(".") < 0 ? end.length() : end.indexOf(".");
            String name = end.substring(0, dot);
            name = GlobalData.getInstance().toURLEncoded(name).replace("+", "%20");
            mURL = url.substring(0, url.lastIndexOf("/") + 1) + name + end.substring(dot);
            Log.i("url", "" + mURL);
            // A cancellation during the transfer still fails the task here even when downNETImg
            // returned true.
            if (downNETImg(mURL, fileName) && !isCancelled())
                return new File(fileName);
            else {
                // Removes whatever was partly written so the exists check does not later treat it
                // as a finished copy.
                new File(fileName).delete();
                return null;
            }
        }else{
            bendifile = (new File(fileName));
            return bendifile;
        }

    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        Log.e("DownLoadFile","onPostExecute");
        // Runs on the UI thread, so these two callbacks arrive there.
        if (file != null)
            fileDownload.onDownloadSucc(file,mURL);
        else
            fileDownload.onDownloadError(0,"--------下载失败：" + mURL);
    }

    private String getFileName(String path) {
        // Everything after the last slash; a string without a slash is returned whole.
        return path.substring(path.lastIndexOf("/") + 1,path.length());
    }
    /**
     * 分段下载网络文件
     *
     * @param filepath     文件的下载地址
     * @param filepathname 保存下来文件的完整路径和名称
     * @return
     */
    private boolean downNETImg(String filepath, String filepathname) {
        try {
            OBHttpRequest request = new OBHttpRequest();
            request.setMethodType(OBHttpRequest.HttpMethod.DOWNLOAD_FILE);
            request.setLoopBack(false);

            request.setServerURL(filepath);
            Bundle requestParams = new Bundle();
            request.setRequestParams(requestParams);
            requestParams.putString("FileNameToSavingDownloadedFile", filepathname);
            // Byte offset sent with each pass; it starts at zero and is replaced by the position
            // the server reports.
            long startReadPosition = 0;
            OBHttpResponse downloadResult = new OBHttpResponse();
            downloadResult.setResponseData(new Bundle());
            // Each pass sends the same request with the current StartDownloadPosition through a
            // fresh OBHttpRequestSender; the response Bundle is cleared first so a value from the
            // previous pass is not read again.
            while (!Thread.currentThread().isInterrupted()) {
                request.getRequestParams().putLong("StartDownloadPosition", startReadPosition);
                downloadResult.getResponseData().clear();
                OBHttpRequestSender downloadSender = new OBHttpRequestSender(null);
                downloadSender.doDownloadFile(request, downloadResult, false);
                // Result codes 0 and -8 both count as progress and keep the loop going.
                if ((downloadResult.getResultCode() == 0) || (downloadResult.getResultCode() == -8)) {
                    String retMsg = downloadResult.getResponseData().getString("ResponseMsg");
                    // ResponseMsg is read as "position|total": "512|2048" continues from 512,
                    // while "2048|2048" ends the loop.
                    String[] elements = retMsg.split("\\|");
                    startReadPosition = Integer.parseInt(elements[0]);
                    if (startReadPosition == Integer.parseInt(elements[1])) {
                        break;
                    }
                } else {
                    Logger.getLogger("下载日志").warning("--------下载应答异常：("+downloadResult.getResultCode()+")!");
                    fileDownload.onDownloadError(downloadResult.getResultCode(),"--------下载应答异常：("+downloadResult.getResultCode()+")!");
                    break;
                }
                Logger.getLogger("下载日志").warning("--------继续下载文件：" + filepathname + "!进度："+startReadPosition);
            }
            // Only result codes 0 or 200 count as success here; a loop that ended on -8 or on an
            // error code is reported and returns false.
            if ((downloadResult.getResultCode() == 0) | (downloadResult.getResultCode() == 200)) {

            } else {
                fileDownload.onDownloadError(downloadResult.getResultCode(),"--------下载应答异常：("+downloadResult.getResultCode()+")!");
                return false;
            }
        } catch (Exception e) {
            // Any exception, including a ResponseMsg without two numbers, notifies the listener
            // and returns false.
            Logger.getLogger("图载日志").warning("--------下载失败：" + filepathname + "——" + e.getMessage());
            e.printStackTrace();
            fileDownload.onDownloadError(0,"--------下载失败：" + filepathname + "——" + e.getMessage());
            return false;
        }
        return true;
    }

}
