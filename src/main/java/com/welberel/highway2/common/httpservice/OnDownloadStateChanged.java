package com.welberel.highway2.common.httpservice;

/**
 * stateInfo is free-form text, delivered once per state update during a download.
 */
public interface OnDownloadStateChanged {
	/**
	 * 下载文件时，发送下载状态的更新信息
	 * @param stateInfo 新的状态信息
	 */
	public void sendUpdateStateInfo(String stateInfo);
}
