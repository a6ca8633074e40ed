/*
 * Holds the update data for one application: package name, version check URL, download URLs, save
 * path, current and new version codes and names, and an update state. It only has getters and
 * setters with no checks, so fields stay null or 0 until set.
 */
package com.welberel.highway2.app.base.service.updateservice;

import java.util.List;

public class SoftwareInfo {
    private String PackageName = null; // 应用程序的包名
    private String VersionCheckingURL = null; // 版本检查的URL
    /**
     * The setter keeps the list it is given and the getter returns that same list, so changes made
     * through either reference are seen by all holders.
     */
    private List<String> DownloadFileURLs = null; // 用于下载的文件路径的URL
    private String FileSavePath = null; // 下载后的文件路径

    private int VersionCode = 0; // 当前版本号
    private int newVersionCode = 0; // 新版本号
    private String newVersionName = null; // 新版本名称
    private String VersionName = null;
    /**
     * The default 0 holds until setUpdateState is called; no values are defined here.
     */
    private int UpdateState = 0;

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        this.PackageName = packageName;
    }

    public String getFileSavePath() {
        return FileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.FileSavePath = fileSavePath;
    }

    public int getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(int VersionCode) {
        this.VersionCode = VersionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String VersionName) {
        this.VersionName = VersionName;
    }

    public int getUpdateState() {
        return UpdateState;
    }

    public void setUpdateState(int UpdateState) {
        this.UpdateState = UpdateState;
    }

    public int getNewVersionCode() {
        return newVersionCode;
    }

    public void setNewVersionCode(int newVersionCode) {
        this.newVersionCode = newVersionCode;
    }

    public String getVersionCheckingURL() {
        return VersionCheckingURL;
    }

    public void setVersionCheckingURL(String versionCheckingURL) {
        this.VersionCheckingURL = versionCheckingURL;
    }

    public List<String> getDownloadFileURLs() {
        return DownloadFileURLs;
    }

    public void setDownloadFileURLs(List<String> downloadFileURLs) {
        this.DownloadFileURLs = downloadFileURLs;
    }

    public String getNewVersionName() {
        return newVersionName;
    }

    public void setNewVersionName(String newVersionName) {
        this.newVersionName = newVersionName;
    }

    ;
}
