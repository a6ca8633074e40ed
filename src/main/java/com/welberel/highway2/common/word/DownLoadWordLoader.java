/*
 * Downloads a set of remote files into a local directory on a background thread, unzips each
 * successful download into the app's basic data directory, and reports status through a Handler.
 * run walks the URL set once and skips any file whose name already exists under dirPath. For each
 * file it does download, it posts a start message, progress percentages from the download
 * callback, and a failure message if the download fails; one summary message follows at the end.
 * loadingDataType and hasFailed are shared between the loop and run: the first holds the extension
 * of the last attempted file, the second whether any download failed.
 */
package com.welberel.highway2.common.word;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpRequestSender;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.common.httpservice.OnDownloadStateChanged;
import com.welberel.highway2.common.util.ZipUtil;

import java.io.File;
import java.util.Set;

public class DownLoadWordLoader extends Thread implements OnDownloadStateChanged {
	/**
	 * Message code for both the start of a download and each progress update; the text is
	 * pipe-separated as name|type|status.
	 */
	public static final int DOWNLOAD_WORD_DATA_FILE = 1110;
	public static final int LOADING_EXCEPTION = 2223;
	public static final int DOWNLOAD_EXCEPTION = 1115;
	/**
	 * Sent once per run, after every URL has been handled, with a summary text.
	 */
	public static final int LOAD_FILE_END = 2224;

	private Handler mHandler = null;
	private Context mContext = null;

	private String loadingDataType = null;  // 正在下载的数据类型
	private String wordName = "";           // 正在下载的任务名称
	private Set<String> infos;
	private String dirPath;
	private boolean hasFailed = false;  // 是否有文件下载失败
 
	public DownLoadWordLoader(Context context, Handler handler,Set<String> infos,String dirPath) {
		this.mContext = context;
		this.mHandler = handler;
		this.infos=infos;
		this.dirPath=dirPath;
	}
	
	@Override
	public void run() {
		updateBasicData();
		// A null type means no download was attempted: the URL set was empty, every file already
		// existed, or the SDK check skipped the work.
		if(loadingDataType == null) {
			sendMessage(LOAD_FILE_END, "文件无更新!");
		} else if(hasFailed) {
			sendMessage(LOAD_FILE_END, "下载文件失败!");
		} else {
			sendMessage(LOAD_FILE_END, "下载文件成功!");
		}
	}

	@SuppressLint("NewApi")
	private void updateBasicData(){
		// Below API level 14 nothing is downloaded, so run reports that there are no updates.
		if(Build.VERSION.SDK_INT >= 14 ) {
			handleDataFiles(infos);
		}
	}
	
	private void handleDataFiles(Set<String> urls) {
		for (String filePathAndName : urls) {
			String fileName = getFileName(filePathAndName);
			String filePath=dirPath+ "/" + fileName;
			File file = new File(filePath);
			if (file.exists()) {//文件存在就跳过
				continue;
			}
			filePath = dirPath + "/" + fileName;
			file = new File(filePath);
			if (file.exists()) {//文件存在就跳过
				continue;
			}
			System.out.println("word名称" + file.getName());		
  	        // Lowercased extension of the local file name, e.g. words.ZIP gives zip; a name
  	        // without a dot yields the whole lowercased name, because lastIndexOf returns -1 and
  	        // substring starts at 0.
  	        loadingDataType =file.getName().toLowerCase().substring(file.getName().toLowerCase().lastIndexOf(".")+1);                
            sendMessage(DOWNLOAD_WORD_DATA_FILE,wordName+"|"+loadingDataType+"|数据下载中......");
			if(!getFile(filePathAndName,filePath)) {
				hasFailed = true;
				sendMessage(DOWNLOAD_EXCEPTION,wordName+"|"+loadingDataType+"|数据下载失败！");
			}					
		}		
	}
	
	private String getFileName(String fileString){
		return fileString.substring(fileString.lastIndexOf("/") + 1, fileString.length());
	}
	private String getFileDir(String filePath){
		return filePath.substring(0,filePath.lastIndexOf("/"));
	}
	
	private boolean getFile(String resourceUrl, String savedFilePath) {
		boolean isOK = true;
        OBHttpRequestSender obrs = new OBHttpRequestSender(null);
	    OBHttpRequest request = new OBHttpRequest();
	    request.setMethodType(OBHttpRequest.HttpMethod.GET);
	    Bundle bundle = new Bundle();
	    bundle.putString("FileNameToSavingDownloadedFile", savedFilePath);
	    request.setRequestParams(bundle);
	               
	    OBHttpResponse response = new OBHttpResponse();
	    response.setResponseData(new android.os.Bundle());
	    
	    request.setServerURL(resourceUrl);	          
	     
		// Up to three attempts: after a failure the pre-decrement takes the count from 3 to 2,
		// then 2 to 1, and the loop stops when it reaches 0.
		int MaxTryCount = 3;
		do {
			// Cleared before each attempt so that data from a failed attempt does not carry into
			// the next one.
			response.getResponseData().clear();
		// Passes this loader as the state listener, so its progress callbacks arrive in
		// sendUpdateStateInfo.
		obrs.doDownloadFile(request, response,false,this);
		if(response.getResultCode() == 0) {// Download data succeed. 
			// Result code 0 marks success; the saved archive is then extracted into the basic data
			// directory.
			ZipUtil.unzip(savedFilePath, Constants.APP_BASIC_DATA_DIR.getPath());
			break;
		}
		} while(--MaxTryCount > 0); 								
		
		if(response.getResultCode() != 0) {
			isOK = false;
		}

		return isOK;
	}

	private void sendMessage(int msgCode, String msgStr) {
		// Without a handler, all status reporting is dropped.
		if (mHandler != null) {
			Bundle bundle = new Bundle();
	    	bundle.putString("msg", msgStr);
	    	Message msg = new Message();
	    	msg.what =  msgCode;
	    	msg.setData(bundle);
	        msg.setTarget(mHandler);
	    	msg.sendToTarget();
		}
	}

	@Override
	public void sendUpdateStateInfo(String percentage) {
		sendMessage(DOWNLOAD_WORD_DATA_FILE, wordName+"|"+loadingDataType+"|" + percentage);		
	}

}
