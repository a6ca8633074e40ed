/*
 * Mutable record for one watched package, with its checking URL, download URLs, save path,
 * installed and server versions, and update state. Both RegisterBinder and DownloadFileThread read
 * and write it.
 */
package com.welberel.highway2.common.updateservice;

import java.util.List;

public class SoftwareInfo{
	private String PackageName = null;
	private String VersionCheckingURL = null;
	/**
	 * RegisterBinder replaces this list with the single apkpath from the server when the versions
	 * differ.
	 */
	private List<String> DownloadFileURLs = null;
	/**
	 * The download file name, which starts with a slash, is appended directly, so the path should
	 * not end with one.
	 */
	private String  FileSavePath = null;
	private int    VersionCode = 0;
	/**
	 * RegisterBinder starts this equal to VersionCode, and a download begins only when the server
	 * raises it above that.
	 */
	private int    newVersionCode = 0;
	private String newVersionName = null;
	private String VersionName = null;
	/**
	 * Holds RegisterBinder's BEGIN_UPDATE_STATE, UPDATING_STATE or END_UPDATE_STATE.
	 */
	private int    UpdateState = 0;
	
	public SoftwareInfo() {
		super();
	}
	public String getPackageName() {
		return PackageName;
	}
	public void setPackageName(String packageName) {
		PackageName = packageName;
	}
	public String getFileSavePath() {
		return FileSavePath;
	}
	public void setFileSavePath(String fileSavePath) {
		FileSavePath = fileSavePath;
	}
	public int getVersionCode() {
		return VersionCode;
	}
	public void setVersionCode(int versionCode) {
		VersionCode = versionCode;
	}
	public String getVersionName() {
		return VersionName;
	}
	public void setVersionName(String versionName) {
		VersionName = versionName;
	}
	public int getUpdateState() {
		return UpdateState;
	}
	public void setUpdateState(int updateState) {
		UpdateState = updateState;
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
		VersionCheckingURL = versionCheckingURL;
	}
	public List<String> getDownloadFileURLs() {
		return DownloadFileURLs;
	}
	public void setDownloadFileURLs(List<String> downloadFileURLs) {
		DownloadFileURLs = downloadFileURLs;
	}
	public String getNewVersionName() {
		return newVersionName;
	}
	public void setNewVersionName(String newVersionName) {
		this.newVersionName = newVersionName;
	}
	
}
