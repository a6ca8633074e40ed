/*
 * Runs on its own thread to fetch each URL in a set into a target directory, posting status
 * strings to an Android Handler. run calls handleDataFiles, which picks each file name (from the
 * URL or from the supplied fileName), skips paths that already exist or resolve outside the
 * directory, and calls getFile. getFile repeats resumable download requests until the reported
 * size equals the total. Status messages carry a "wordName|extension|text" string under the key
 * "msg", and LOAD_FILE_END is sent after the loop. The fields fileName, furl and loadingDataType
 * are overwritten for each URL and are also read by the progress callback.
 */
package com.welberel.highway2.app.util.tradenewsfiledownload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.service.httpservice.OnDownloadStateChanged;

import java.io.File;
import java.io.IOException;
import java.util.Set;
import java.util.logging.Logger;

public class DownLoadWordLoader extends Thread implements
        OnDownloadStateChanged {

    private Handler mHandler = null;
    private Context mContext = null;
    /**
     * Stays null until the first download attempt, then keeps the extension of the latest file
     * attempted.
     */
    private String loadingDataType = null;
    private Set<String> infos;
    /**
     * Leading segment of every status string; the shown code keeps it empty, so messages start
     * with "|".
     */
    private String wordName = "";
    private String furl = "";
    private String dirPath;
    private String fileName;

    /**
     * Message.what codes for the Handler; each message's text is stored in its Bundle under "msg".
     */
    public static final int DOWNLOAD_EXCEPTION = 1115;

    public static final int DOWNLOAD_WORD_DATA_FILE = 1110;

    public static final int LOADING_EXCEPTION = 2223;

    public static final int LOAD_FILE_END = 2224;

    /**
     * An empty fileName means each name is taken from its URL; otherwise every URL targets that
     * one name, so once that file exists later URLs are skipped.
     */
    public DownLoadWordLoader(Context context, Handler handler,
                              Set<String> infos, String dirPath, String fileName) {
        this.mContext = context;
        this.mHandler = handler;
        this.infos = infos;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        // Both branches send the same LOAD_FILE_END with the current fileName, so the end message
        // does not depend on whether any download started.
        updateBasicData();
        if (loadingDataType == null) {
            sendMessage(LOAD_FILE_END, fileName);
        } else {
            sendMessage(LOAD_FILE_END, fileName);
        }
    }

    @SuppressLint("NewApi")
    private void updateBasicData() {
        // Below API 14 no URL is processed and only LOAD_FILE_END is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // 判断有没有需要更新的原始数据
            handleDataFiles(infos);
        }
    }

    private void handleDataFiles(Set<String> urls) {

        // Decided once before the loop because fileName is overwritten with the first derived
        // name; if it were checked inside the loop, the second URL would reuse the first name
        // instead of its own.
        final boolean nameFromUrl = "".equals(fileName);
        for (String url : urls) {
            furl = url;

            Log.e("下载附件", url);

            String fName = "";
            if (nameFromUrl) {
                if (url.contains("2F%")) {
                    fName = getFileName(url, "2F%");
                } else {
                    fName = getFileName(url, "/");
                }
                fileName = fName;
                String fileNameToSaving = dirPath + "/" + fName;
                File providedFile = new File(fileNameToSaving);
                // Skips the URL when the target already exists or canonicalizes to a path outside
                // dirPath, such as a derived name of "..".
                if (isInsideDir(fileNameToSaving) && !providedFile.exists()) {
                    File file = new File(fileNameToSaving);
                    if (!file.exists()) {
                        System.out.println("附件名称" + file.getName());
                        // Takes the text after the last dot, lower-cased: "Report.DOCX" gives
                        // "docx". With no dot, lastIndexOf returns -1 and the whole name is used.
                        loadingDataType = file.getName().toLowerCase()
                                .substring(file.getName().toLowerCase().lastIndexOf(".") + 1);
                        sendMessage(DOWNLOAD_WORD_DATA_FILE, wordName + "|"
                                + loadingDataType + "|数据下载中......");
                        // A false result only posts DOWNLOAD_EXCEPTION, and the loop moves on to
                        // the next URL.
                        if (!getFile(url, fileNameToSaving)) {
                            sendMessage(DOWNLOAD_EXCEPTION, wordName + "|"
                                    + loadingDataType + "|数据下载失败！");
                        }
                    }
                }
            } else {
                // Same flow as the branch above, but with the caller's fixed name.
                String fileNameToSaving = dirPath + "/" + fileName;
                File providedFile = new File(fileNameToSaving);
                if (isInsideDir(fileNameToSaving) && !providedFile.exists()) {
                    File file = new File(fileNameToSaving);
                    if (!file.exists()) {
                        System.out.println("附件名称" + file.getName());
                        loadingDataType = file.getName().toLowerCase()
                                .substring(file.getName().toLowerCase().lastIndexOf(".") + 1);
                        sendMessage(DOWNLOAD_WORD_DATA_FILE, wordName + "|"
                                + loadingDataType + "|数据下载中......");
                        if (!getFile(url, fileNameToSaving)) {
                            sendMessage(DOWNLOAD_EXCEPTION, wordName + "|"
                                    + loadingDataType + "|数据下载失败！");
                        }
                    }
                }
            }

        }
    }

    /**
     * Returns the text after the last occurrence of the marker; for "/" absent, -1 + 1 is 0, so
     * the whole url is returned.
     */
    private String getFileName(String url, String string) {
        return url.substring(url.lastIndexOf(string) + string.length(),
                url.length());
    }

    /**
     * Canonical paths resolve ".." and symbolic links. The trailing separator on base keeps a
     * sibling such as "/data/files2/x" from passing a prefix test against "/data/files". Any
     * IOException counts as outside.
     */
    private boolean isInsideDir(String path) {
        try {
            String base = new File(dirPath + "/").getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base += File.separator;
            }
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private String getFileDir(String str) {
        return str.substring(0, str.lastIndexOf("/"));
    }

    /**
     * Downloads in rounds: each round sends the current StartDownloadPosition and reads
     * ResponseMsg as "current|total". Result codes 0 and -8 count as progress, and any other code
     * ends the loop. Returns false on an exception, or when the loop ends without completing and
     * the last result code is not 200.
     */
    private boolean getFile(String serverFileName, String fileNameToSaving) {
        boolean flag = true;

        try {
            OBHttpRequest httpRequest = new OBHttpRequest();
            httpRequest
                    .setMethodType(OBHttpRequest.HttpMethod.DOWNLOAD_FILE);
            httpRequest.setLoopBack(false);
            httpRequest.setServerURL(serverFileName);
            httpRequest.setRequestParams(new Bundle());
            httpRequest.getRequestParams().putString(
                    "FileNameToSavingDownloadedFile", fileNameToSaving);
            long newStartPosition = 0;
            boolean completed = false;
            OBHttpResponse httpResponse = new OBHttpResponse();
            httpResponse.setResponseData(new Bundle());

            // Exits on completion, on an unexpected result code, or on thread interruption; after
            // an interrupt, completed stays false.
            while (true && !Thread.currentThread().isInterrupted()) {
                httpRequest.getRequestParams().putLong("StartDownloadPosition",
                        newStartPosition);
                // Cleared each round so that a ResponseMsg left from the previous round cannot be
                // read again.
                httpResponse.getResponseData().clear();
                OBHttpRequestSender sender = new OBHttpRequestSender(null);
                sender.doDownloadFile(httpRequest, httpResponse, false);

                if (httpResponse.getResultCode() == 0
                        || httpResponse.getResultCode() == -8) {
                    String responseMessage = httpResponse
                            .getResponseData().getString("ResponseMsg");
                    // Example: "2048|4096" resumes at 2048, and "4096|4096" completes. A missing
                    // or malformed message throws, and the catch turns that into false.
                    String rspArray[] = responseMessage.split("\\|");
                    int currentDownSize = Integer.parseInt(rspArray[0]);
                    int totalFileSize = Integer.parseInt(rspArray[1]);
                    if (currentDownSize == totalFileSize) {
                        completed = true;
                        break;
                    } else {
                        newStartPosition = currentDownSize;
                        Logger.getLogger("下载日志").warning(
                                "--------继续下载图片：" + fileNameToSaving + "!");
                    }
                } else {
                    Logger.getLogger("下载日志").warning(
                            "--------下载应答异常：(" + httpResponse.getResultCode()
                                    + ")!");
                    break;
                }
            }

            // Success is a completed size report or a final result code of 200.
            if (!completed && httpResponse.getResultCode() != 200) {
                flag = false;
            }
        } catch (Exception ex) {
            Logger.getLogger("图载日志").warning(
                    "--------下载失败：" + fileNameToSaving + "——"
                            + ex.getMessage());
            ex.printStackTrace();
            flag = false;
        }

        return flag;
    }

    /**
     * Does nothing when no Handler was supplied; otherwise the message is delivered on that
     * Handler's thread.
     */
    private void sendMessage(int what, String msg) {
        if (mHandler != null) {
            Bundle b = new Bundle();
            b.putString("msg", msg);
            Message message = new Message();
            message.what = what;
            message.setData(b);
            message.setTarget(mHandler);
            message.sendToTarget();
        }
    }

    /**
     * Forwards the given text as a DOWNLOAD_WORD_DATA_FILE status, tagged with the current file's
     * extension.
     */
    @Override
    public void sendUpdateStateInfo(String info) {
        sendMessage(DOWNLOAD_WORD_DATA_FILE, wordName + "|" + loadingDataType
                + "|" + info);
    }

}
