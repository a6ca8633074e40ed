/*
 * Background thread that downloads each URL in a set into dirPath and skips files that already
 * exist there. The file name is the text after the last "%2F" in the URL, and names with path
 * separators, "." or ".." are skipped. getFile drives OBHttpRequestSender in a loop that resumes
 * from the byte position the server reports. Progress and errors go to the UI Handler as messages
 * whose "msg" string has the form name|extension|status. Once every URL is handled, run sends
 * LOAD_FILE_END.
 */
package com.welberel.highway2.common.tradenewsfiledownload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpRequestSender;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.common.httpservice.OnDownloadStateChanged;

import java.io.File;
import java.util.Set;
import java.util.logging.Logger;

public class DownLoadWordLoader extends Thread implements OnDownloadStateChanged
{
    /**
     * Values of Message.what that the UI Handler receives.
     */
    public final static  int DOWNLOAD_WORD_DATA_FILE = 1110;
    public final static int DOWNLOAD_EXCEPTION = 1115;

    public final static int LOADING_EXCEPTION = 2223;
    public final static int LOAD_FILE_END = 2224;

    private Handler mHandler = null;//用于向UI线程发送消息
    private Context mContext = null;

    /**
     * Lower-cased extension of the file being downloaded; it stays null until the first download
     * starts.
     */
    private String loadingDataType = null;
    private String wordName = "";
    private String furl = "";
    private Set<String> infos;
    private String dirPath;

    public DownLoadWordLoader(Context context, Handler handler, Set<String> infos, String dirPath) {
        this.mContext = context;
        this.mHandler = handler;
        this.infos = infos;
        this.dirPath = dirPath;
    }

    public void run() {
        this.updateBasicData();

        if (loadingDataType == null) {
            // furl holds the last URL visited, or its initial value if the set was empty or no
            // work was done.
            this.sendMessage(LOAD_FILE_END, furl);
        } else
            this.sendMessage(LOAD_FILE_END, furl);
    }

    @SuppressLint("NewApi")
    private void updateBasicData() {
        // Below API level 14 nothing is downloaded, but run still sends LOAD_FILE_END.
        if (Build.VERSION.SDK_INT >= 14) {
            handleDataFiles(infos);
        }
    }

    private void handleDataFiles(Set<String> urls) {
        for (String url : urls) {
            // Set before the name checks, so it follows every URL, including skipped ones.
            furl = url;

            String dataFileName = getFileName(url);
            // This keeps the built path a direct child of dirPath.
            if (!isPlainFileName(dataFileName)) {
                continue;
            }
            String filePath = this.dirPath + "/" + dataFileName;

            File file = new File(filePath);
            // A file that already exists is never downloaded again.
            if (!file.exists()) {
                File file1 = new File(filePath);

                if (!file1.exists()) {
                    System.out.println("附件名称" + file1.getName());
                    // Takes the text after the last dot, e.g. "Plan.DOCX" gives "docx"; with no
                    // dot, lastIndexOf returns -1 and the whole lower-cased name is used.
                    loadingDataType = file1.getName()
                            .toLowerCase()
                            .substring(
                                    file1.getName().toLowerCase()
                                            .lastIndexOf(".") + 1);
                    this.sendMessage(DOWNLOAD_WORD_DATA_FILE, this.wordName + "|" + loadingDataType + "|数据下载中......");
                    if (!getFile(url, filePath))
                        this.sendMessage(DOWNLOAD_EXCEPTION, this.wordName + "|" + loadingDataType + "|数据下载失败！");
                }
            }
        }
    }

    //获取文件名
    private String getFileName(String fileString) {
        // For "...%2Fdocs%2Fplan.doc" this returns "plan.doc"; when "%2F" is absent, index is -1
        // and the first two characters are dropped.
        int index = fileString.lastIndexOf("%2F");
        return fileString.substring(index + 3, fileString.length());
    }

    //文件名不得包含目录成分
    private boolean isPlainFileName(String name) {
        return name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && !".".equals(name) && !"..".equals(name);
    }

    //获取文件所在目录
    private String getFileDir(String filePath) {
        int index = filePath.lastIndexOf("/");
        return filePath.substring(0, index);
    }

    /**
     * Returns true only if the final response code is 0, or if an exception ends the attempt.
     */
    private boolean getFile(String url, String savedFilePath) {
        boolean isOK = true;

        try {
            OBHttpRequest request = new OBHttpRequest();
            request.setMethodType(OBHttpRequest.HttpMethod.DOWNLOAD_FILE);
            request.setLoopBack(false);
            request.setServerURL(url);
            request.setRequestParams(new Bundle());
            request.getRequestParams().putString("FileNameToSavingDownloadedFile", savedFilePath);
            OBHttpResponse response = new OBHttpResponse();
            response.setResponseData(new Bundle());
            long startPos = 0;
            // Each pass requests the file from startPos onward; interrupting the thread ends the
            // loop before the next request.
            while (!Thread.currentThread().isInterrupted()) {
                request.getRequestParams().putLong("StartDownloadPosition", startPos);
                response.getResponseData().clear();
                new OBHttpRequestSender(null).doDownloadFile(request, response, false);
                // For codes 0 and -8, ResponseMsg carries "position|total". For example,
                // "4096|10240" loops again from 4096, and "10240|10240" stops.
                if (response.getResultCode() == 0 || response.getResultCode() == -8) {
                    String[] infos = response.getResponseData().getString("ResponseMsg").split("\\|");
                    // Values are parsed as int; a non-numeric message throws and is handled by the
                    // catch below.
                    startPos = Integer.parseInt(infos[0]);
                    if (startPos == Integer.parseInt(infos[1]))
                        break;
                    else
                        Logger.getLogger("下载日志").warning("--------继续下载图片：" + savedFilePath + "!");
                } else {
                    Logger.getLogger("下载日志").warning("--------下载应答异常：(" + response.getResultCode() + ")!");
                    break;
                }
            }

            // A final code of -8 gives false here, which makes handleDataFiles send
            // DOWNLOAD_EXCEPTION.
            isOK = (response.getResultCode() == 0 ? true : false);
        } catch (Exception e) {
            Logger.getLogger("图载日志").warning("--------下载失败：" + savedFilePath + "——" + e.getMessage());
            e.printStackTrace();
        }
        return isOK;
    }

    private void sendMessage(int msgCode, String msgStr)
    {
        // Does nothing without a Handler; otherwise the message goes to that Handler's thread with
        // the text under "msg".
        if (mHandler != null) {
            Bundle bundle = new Bundle();
            bundle.putString("msg", msgStr);
            Message msg = new Message();
            msg.what = msgCode;
            msg.setData(bundle);
            msg.setTarget(mHandler);
            msg.sendToTarget();
        }
    }

    /**
     * 发送线程执行状态信息
     */
    @Override
    public void sendUpdateStateInfo(String percentage)
    {
        // Callback from the download layer; it sends progress text as DOWNLOAD_WORD_DATA_FILE
        // tagged with the current extension.
        this.sendMessage(DOWNLOAD_WORD_DATA_FILE, this.wordName + "|" + loadingDataType + "|" + percentage);
    }
}
