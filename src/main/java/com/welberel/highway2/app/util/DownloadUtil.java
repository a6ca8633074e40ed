/*
 * Downloads files asynchronously through one shared OkHttpClient with a 300-second read timeout,
 * reporting through OnDownloadListener. The file name comes from the Content-Disposition header or
 * from the last segment of the decoded URL. The file goes into Constants.APP_DOWNLOAD_TMP_DIR
 * unless a target path is given. An existing file whose size equals the response length is
 * reported as done without rewriting. Any other existing file is deleted and written again.
 * Progress callbacks are throttled to one every 200 ms, using a timestamp stored on the shared
 * instance.
 */
package com.welberel.highway2.app.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.welberel.highway2.app.config.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件管理类
 */
public class DownloadUtil {

    private static final String TAG = "DownloadUtil";

    /**
     * Created on the first call to get() and then returned to every caller.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    private WeakReference<Context> context;

    /**
     * Time of the last onDownloading call; as an instance field, it is shared by all downloads
     * made through the singleton.
     */
    private long lastRefreshUiTime;

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        lastRefreshUiTime = System.currentTimeMillis();
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(300, TimeUnit.SECONDS)
                .build();
    }

    /**
     * @param url      下载连接
     * @param listener 下载监听
     */

    public void download(final String url, final OnDownloadListener listener) {
        // An empty target path selects the temporary download directory.
        download(url, "", listener);
    }

    /**
     * @param url        下载连接
     * @param targetPath 保存路径，为空时保存到临时下载目录
     * @param listener   下载监听
     */

    public void download(final String url, final String targetPath, final OnDownloadListener listener) {
        // Catches errors raised while building the request, such as the IllegalArgumentException
        // OkHttp throws for an invalid URL, and passes them to onDownloadFailed.
        try {
            Request request = new Request.Builder().url(url).build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Called by OkHttp when no response arrives, e.g. on a connection or timeout
                    // error.
                    listener.onDownloadFailed(e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        // Any status other than 200 fails, including 206 and other 2xx codes.
                        if (response.code() != 200) {
                          listener.onDownloadFailed(new Exception("下载失败!"));
                          return;
                        }
                        //从响应头或下载连接中解析文件名
                        String name = null;

                        if (!TextUtils.isEmpty(response.header("Content-Disposition"))){
                            // Takes the text after the first '=' and strips quotes, so
                            // `attachment; filename="a.pdf"` yields a.pdf. A header without '='
                            // gets a random UUID name ending in .jpg.
                            String[] split = response.header("Content-Disposition").split("=");
                            if (split.length>=2){
                                name = split[1].replaceAll("\"", "");
                            }else{
                                name =UUID.randomUUID().toString()+".jpg";
                            }
                        }else{
                            String decodedUrl = URLDecoder.decode(url, "UTF-8");
                            // Uses the text after the last '/' of the decoded URL, e.g.
                            // ".../files/report%20v2.pdf" gives "report v2.pdf".
                            name = decodedUrl.substring(decodedUrl.lastIndexOf("/") + 1);
                        }

                        String path = null;
                        if (!TextUtils.isEmpty(targetPath)){
                            // A caller-supplied path is used as given, without the directory check
                            // below.
                            path=targetPath;
                        }else{
                            File baseDir = Constants.APP_DOWNLOAD_TMP_DIR;
                            // getName() drops any directory part of the name. The canonical-path
                            // check then rejects names such as "..", which would resolve outside
                            // the base directory.
                            File target = new File(baseDir.getAbsolutePath(), new File(name).getName());
                            if (!target.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
                                listener.onDownloadFailed(new Exception("下载失败!"));
                                return;
                            }
                            path = target.getAbsolutePath();
                        }
                        File file = new File(path);


                        is = response.body().byteStream();
                        // OkHttp returns -1 here when the length is unknown. That never equals a
                        // file length, so an existing file is then deleted and downloaded again.
                        long total = response.body().contentLength();

                        if (file.exists()&&total==file.length()) {
                            //判断文件是否存在,并且大小是否相等
                            Log.e(TAG, "已存在,并且大小相等" + path);
                            listener.onDownloadSuccess(file.getAbsolutePath());
                            return;
                        } else if (file.exists()){
                            //判断文件是否存在,但是大小不相等
                            final boolean delete = file.delete();
                            Log.e(TAG, "已存在,但是大小不相等,删除是否成功" + delete + path);
                        }
                        File parentFile = file.getParentFile();
                        // mkdirs returns false when the directory already exists, so a logged
                        // false does not by itself mean failure.
                        final boolean mkdirs = parentFile.mkdirs();
                        Log.e(TAG, "创建mkdirs是否成功=" + mkdirs+",file.parentFile.path"+parentFile.getAbsolutePath());
                        final boolean newFile = file.createNewFile();
                        Log.e(TAG, "创建文件是否成功=" + newFile+",file.path"+file.getAbsolutePath());

                        fos = new FileOutputStream(file);
                        long sum = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Percent is computed in float, e.g. 512 of 2048 bytes gives 25.
                            int progress = (int) (sum * 1.0f / total * 100);

                            //下载中更新进度条
                            final long currentTimeMillis = System.currentTimeMillis();
                            // Reports at most once per 200 ms, except when progress reaches 100,
                            // which is always reported.
                            if ((currentTimeMillis - lastRefreshUiTime) >= 200 || progress == 100) {
                                listener.onDownloading(progress, sum, total);
                                lastRefreshUiTime = System.currentTimeMillis();
                            }
                        }
                        fos.flush();
                        //下载完成
                        listener.onDownloadSuccess(file.getAbsolutePath());
                    } catch (Exception e) {
                        // Errors during writing are reported here, and the partly written file is
                        // left on disk.
                        listener.onDownloadFailed(e);
                    } finally {
                        try {
                            if (is != null)
                                is.close();
                        } catch (IOException e) {
                        }
                        try {
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            });
        } catch (Exception e) {
            listener.onDownloadFailed(e);
        }
    }


    /**
     * 判断下载目录是否存在
     */
    private String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(Environment.getExternalStorageDirectory(), saveDir);
        // mkdirs returns false when the directory already exists as well as on failure; in both
        // cases createNewFile is attempted.
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        return downloadFile.getAbsolutePath();
    }


    /**
     * 从下载连接中解析出文件名
     */
    @NonNull
    private String getNameFromUrl(String url) {
        // With no '/', lastIndexOf gives -1, so the whole string is returned.
        return url.substring(url.lastIndexOf("/") + 1);
    }


    /**
     * Callbacks from download() run on OkHttp's background thread, not the main thread.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(String path);

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress, long downloadLength, long fileLen);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }
}
