/*
 * Downloads every URL of a software entry into its save path, resumes partial downloads, and
 * reports progress and the final result as broadcasts with action ACTION_SOFTWARE_UPDATE_RESPONSE.
 * run calls downloadNewVersion, which decides per file whether to skip, resume or restart. It then
 * calls forceDownloadFile, which repeats download requests until the downloaded length reported by
 * the sender equals the total. A ".ver" file next to each download holds the target version code,
 * so a later run can tell whether a partial file belongs to the same version. sendUpdateStateInfo
 * is both this class's progress reporter and the OnDownloadStateChanged callback handed to the
 * sender. The entry type is the SoftwareInfo from the util package, not the one in this package.
 */
package com.welberel.highway2.app.base.service.updateservice;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.service.httpservice.OnDownloadStateChanged;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DownloadFileThread extends Thread implements OnDownloadStateChanged {
    private com.welberel.highway2.app.util.SoftwareInfo mSoftwareInfo = null;
    private PackageManager mPackageManager = null;
    private Service mService = null;

    public DownloadFileThread(Service t_activity, com.welberel.highway2.app.util.SoftwareInfo t_si,
            PackageManager mPackageManager, ThreadGroup t_ThreadGroup) {
        // The thread is named after the package and placed in the caller's group, so interrupting
        // that group ends the download loops at their next interrupt check.
        super(t_ThreadGroup, t_si.getPackageName());
        mService = t_activity;
        mSoftwareInfo = t_si;
        this.mPackageManager = mPackageManager;
    }

    @Override
    public void run() {
        List<OBHttpResponse> lst = new ArrayList<OBHttpResponse>();
        // Any exception leaves lst as the empty list created above, so run then sends no final
        // broadcast.
        try {
            lst = downloadNewVersion(mSoftwareInfo);
        } catch (Exception e) {
        }

        // The state is set to 2 whether the download succeeded, failed or was interrupted.
        mSoftwareInfo.setUpdateState(2);
        boolean result = false;
        // Success needs at least one response and result code 0 in every response, so no URLs, or
        // an interrupt before the first file, gives no final broadcast.
        if (lst.size() > 0) {
            result = true;
            for (OBHttpResponse r : lst) {
                if (r.getResultCode() != 0) {
                    result = false;
                }
                ;
            }
            ;
        }
        ;

        if (result == true) {
            // Only the first file's response data goes into the final broadcast.
            OBHttpResponse r = lst.get(0);
            Bundle bundle = new Bundle();
            bundle.putString("App_Package_Name", mSoftwareInfo.getPackageName());
            // For example, version name "1.2" and code 5 give "1.2-5".
            bundle.putString("App_Package_Version_Name", mSoftwareInfo.getNewVersionName() + "-" + mSoftwareInfo.getNewVersionCode());
            bundle.putAll(r.toBundle());

            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setAction(AutoUpdateSoftwareService.ACTION_SOFTWARE_UPDATE_RESPONSE);
            mService.sendBroadcast(intent);
        }
    }

    private List<OBHttpResponse> downloadNewVersion(com.welberel.highway2.app.util.SoftwareInfo t_si) {
        List<OBHttpResponse> lst = new ArrayList<OBHttpResponse>();

        OBHttpResponse mResponse = new OBHttpResponse();
        mResponse.setResponseData(new Bundle());

        long downLoadPosition = 0;

        // An interrupt stops the loop between files, which leaves a shorter list.
        for (int i = 0; i < t_si.getDownloadFileURLs().size() && !Thread.currentThread().isInterrupted(); i++) {
            mResponse = new OBHttpResponse();
            mResponse.setResponseData(new Bundle());
            // The result code starts at -1 so the response counts as a failure unless a step below
            // sets it to 0.
            mResponse.setResultCode(-1);
            downLoadPosition = 0;

            String URL = t_si.getDownloadFileURLs().get(i);
            // savedURL keeps the leading slash: ".../a/app.apk" gives "/app.apk", so the files are
            // savePath + "/app.apk" and savePath + "/app.ver".
            String savedURL = URL.substring(URL.lastIndexOf("/"), URL.length());

            File VersionFile = new File(t_si.getFileSavePath() + savedURL.substring(0, savedURL.lastIndexOf(".")) + ".ver");
            File UpdateFile = new File(t_si.getFileSavePath() + savedURL);

            // A file that parses as a package with the new version code counts as done. A package
            // with another version code is deleted and downloaded again from 0. A file that does
            // not parse, such as a partial one, is resumed from its length only if the .ver file
            // holds the new version code; otherwise it is deleted.
            if (UpdateFile.exists()) {
                PackageInfo r = mPackageManager.getPackageArchiveInfo(UpdateFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);

                if (r != null) {
                    if (r.versionCode == t_si.getNewVersionCode()) {
                        mResponse.setResultCode(0); // 下载成功
                        // "length|length" uses the same "downloaded|total" form that
                        // forceDownloadFile reads, so it reads as a finished download.
                        mResponse.getResponseData().putString("ResponseMsg", UpdateFile.length() + "|" + UpdateFile.length());
                        lst.add(mResponse);

                        sendUpdateStateInfo("下载文件成功！(文件已经存在)"); // 下载文件成功
                        continue;
                    } else {
                        UpdateFile.delete(); // 如果不相同就删除原有的文件
                    }
                    ;
                } else {
                    if (VersionFile.exists()) {
                        if (t_si.getNewVersionCode() == readVersionFromFile(VersionFile)) {
                            downLoadPosition = UpdateFile.length();
                        } else {
                            UpdateFile.delete(); // 如果不相同就删除原有的文件
                            VersionFile.delete();
                        }
                    } else {
                        UpdateFile.delete();
                    }
                    ;
                }
            }
            ;

            String msgText = "开始下载文件......";
            sendUpdateStateInfo(msgText);

            try {
                // The .ver file is written before any bytes arrive, so if this download is cut
                // off, the next run finds the matching .ver and resumes.
                writeVersionToFile(VersionFile, t_si.getNewVersionCode());

                boolean b = forceDownloadFile(URL, downLoadPosition, UpdateFile.toString(), mResponse);

                // The .ver file is deleted only when the whole file has arrived. Otherwise it
                // stays, and the result code is whatever the sender last set.
                if (b == true) {
                    VersionFile.delete(); // 成功完成了就把version文件删除
                    mResponse.setResultCode(0); // 下载成功
                }
                ;

                sendUpdateStateInfo("下载文件成功！");
            } catch (Exception ex) {
                mResponse.getResponseData().putString("ResponseMsg", ex.getMessage());
            }

            lst.add(mResponse);
        }
        ;

        return lst;
    }

    /**
     * Each pass sends the current start position. Codes 0 and -8 both mean data arrived, with
     * ResponseMsg "downloaded|total": "4096|10240" starts the next pass at 4096, and "10240|10240"
     * returns true. Any other code returns false, and so does an interrupt. Exceptions from
     * parsing reach downloadNewVersion's catch.
     */
    private boolean forceDownloadFile(String URL, long startPosition, String fileName, OBHttpResponse mResponse) {
        OBHttpRequest mRequest = new OBHttpRequest();
        mRequest.setMethodType(OBHttpRequest.HttpMethod.DOWNLOAD_FILE);
        mRequest.setLoopBack(false);
        mRequest.setServerURL(URL);
        mRequest.setRequestParams(new Bundle());

        mRequest.getRequestParams().putString("FileNameToSavingDownloadedFile", fileName);

        // 断点续传，直到已下载长度等于文件总长度
        while (Thread.currentThread().isInterrupted() == false) {
            mRequest.getRequestParams().putLong("StartDownloadPosition", startPosition);

            // Cleared so a ResponseMsg left over from the previous pass is never parsed as this
            // pass's progress.
            mResponse.getResponseData().clear();

            OBHttpRequestSender mHttpRequestSender = new OBHttpRequestSender(null);
            mHttpRequestSender.doDownloadFile(mRequest, mResponse, false, this);

            if (mResponse.getResultCode() == 0
                    || mResponse.getResultCode() == -8) {
                String[] ss = mResponse.getResponseData().getString("ResponseMsg").split("\\|");
                startPosition = Integer.parseInt(ss[0]);

                if (startPosition == Integer.parseInt(ss[1])) {
                    return true;
                }
                ;
            } else {
                return false;
            }
            ;
        }
        ;

        return false;
    }

    /**
     * Replaces the file with the version code as decimal text (57 becomes "57"). Returns false if
     * any step throws.
     */
    private boolean writeVersionToFile(File t_fileName, int versionCode) {
        boolean result = false;
        try {
            if (t_fileName.exists()) {
                t_fileName.delete();
            }
            ;
            t_fileName.createNewFile();
            String t_fileContent = "" + versionCode;

            FileOutputStream fos = new FileOutputStream(t_fileName);
            fos.write(t_fileContent.getBytes());
            fos.flush();
            fos.close();

            result = true;
        } catch (Exception ex) {
        }

        return result;
    }

    /**
     * Reads at most 10 bytes, which is enough for any non-negative int. A missing file, an empty
     * file (read returns -1, so building the String throws) or text that isn't a number all give
     * -1.
     */
    private int readVersionFromFile(File t_fileName) {
        int versionCode = -1;
        try {
            if (t_fileName.exists()) {
                FileInputStream fis = new FileInputStream(t_fileName);
                byte buffer[] = new byte[10];
                int c = fis.read(buffer);
                fis.close();

                versionCode = Integer.parseInt(new String(buffer, 0, c));
            }
            ;
        } catch (Exception ex) {
        }
        ;

        return versionCode;
    }

    @Override
    public void sendUpdateStateInfo(String t_msgBody) {

        Bundle bundle = new Bundle();

        bundle.putString("App_Package_Name", mSoftwareInfo.getPackageName());

        OBHttpResponse r = new OBHttpResponse();
        r.setResultCode(1);
        r.setResponseData(new Bundle());
        r.getResponseData().putString("ResponseMsg", t_msgBody);
        bundle.putAll(r.toBundle());

        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setAction(AutoUpdateSoftwareService.ACTION_SOFTWARE_UPDATE_RESPONSE);
        mService.sendBroadcast(intent);
    }

}
