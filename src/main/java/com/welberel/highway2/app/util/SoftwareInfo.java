/*
 * Plain data holder for an app update check: the package name, current and new version code and
 * name, the URL used to check versions, the list of file URLs to download, the save path and an
 * update state code. It has only getters and setters, with no validation or defaults, so each
 * field stays null or zero until set.
 */
package com.welberel.highway2.app.util;

import java.util.List;

public class SoftwareInfo {
    /** 软件包名称 **/
	private String PackageName;
	/** 版本检测URL **/
    private String VersionCheckingURL;
	/** 下载文件URL列表 **/
    private List< String > DownloadFileURLs;
	/** 文件保存路径 **/
	private String FileSavePath;
	/** 版本编码 **/
	private int VersionCode;
	/** 新版本编码 **/
	private int newVersionCode ;
	/** 新版本名称 **/
	private String newVersionName;
	/** 版本名称 **/
	private String VersionName;
	/**
	 * 0-无版本更新
	 * 1-有版本更新，版本变化需要用户确认
	 * 2-有版本更新，版本变化无需用户确认
	 **/
	private int UpdateState;

    public String getPackageName( ) {
        return PackageName;
    }

    /**
     * 设置包名
     * <br/>1.包名
     */
    public void setPackageName( String packageName ) {
        PackageName = packageName;
    }

    public String getFileSavePath( ) {
        return FileSavePath;
    }

    /**
     * 设置文件保存路径
     * <br/>1.文件保存路径
     */
    public void setFileSavePath( String fileSavePath ) {
        FileSavePath = fileSavePath;
    }

    public int getVersionCode( ) {
        return VersionCode;
    }

    /**
     * 设置版本号
     * <br/>1.版本号
     */
    public void setVersionCode( int versionCode ) {
        VersionCode = versionCode;
    }

    public String getVersionName( ) {
        return VersionName;
    }

    /**
     * 设置版本名称
     * <br/>1.版本名称
     */
    public void setVersionName( String versionName ) {
        VersionName = versionName;
    }

    /**
     * Returns the stored code as is; nothing in this class keeps it within the documented 0–2
     * range.
     */
    public int getUpdateState( ) {
        return UpdateState;
    }

    /**
     * 跟新升级状态<br/>
     * <br/>1.状态号
     *0-无版本更新
     *1-有版本更新，版本变化需要用户确认
     *2-有版本更新，版本变化无需用户确认
     */
    public void setUpdateState( int updateState ) {
        UpdateState = updateState;
    }

    /**
     * Kept apart from VersionCode; no comparison between the two happens in this class.
     */
    public int getNewVersionCode(){
        return newVersionCode;}
    public void setNewVersionCode(int newVersionCode) {
        this.newVersionCode = newVersionCode;
    }
    /**
     * 获取软件版本检测的URL
     * @return 软件版本检测URL
     */
    public String getVersionCheckingURL() {
        return VersionCheckingURL;
    }

    /**
     * 使用指定的URL值设置软件版本检测的URL属性值。
     * @param versionCheckingURL 软件版本检测URL
     */
    public void setVersionCheckingURL( String versionCheckingURL ) {
        VersionCheckingURL = versionCheckingURL;
    }

    /**
     * 获取下载文件的URL
     * @return 下载文件URL列表
     */
    public List<String> getDownloadFileURLs() {
        // Returns the stored list itself, so changes made through it show up in this object.
        return DownloadFileURLs;
    }

    /**
     * 使用指定的URL列表设置下载文件的URL属性值。
     * @param downloadFileURLs 下载文件URL列表
     */
    public void setDownloadFileURLs( List<String> downloadFileURLs ) {
        // Stores the caller's list without copying it.
        DownloadFileURLs = downloadFileURLs;
    }

    public String getNewVersionName( ) {
        return newVersionName;
    }

    public void setNewVersionName( String newVersionName ) {
        this.newVersionName = newVersionName;
    }
    
    
}
