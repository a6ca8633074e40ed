/*
 * Runs on its own thread to fetch each URL whose file name is not yet present under dirPath,
 * downloading it through the HTTP sender and unzipping it into the basic data directory. run calls
 * updateBasicData, which on Ice Cream Sandwich or later walks the URL set; for each missing file
 * it records the extension, reports progress and tries the download up to three times. Progress,
 * failures and the final result reach the caller as Handler messages whose bundle holds the text
 * under "msg", and the sender's state callback is routed through the same path.
 */
package com.welberel.highway2.app.util.word;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.service.httpservice.OnDownloadStateChanged;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.util.ZipUtil;

import java.io.File;
import java.util.Set;

/**
 *数据更新管理加载
 *
 */
public class DownLoadWordLoader extends Thread implements OnDownloadStateChanged{

	/**
	 * Message.what codes: DOWNLOAD_WORD_DATA_FILE carries progress text, DOWNLOAD_EXCEPTION a
	 * failed file, LOAD_FILE_END the closing summary.
	 */
	public static final int DOWNLOAD_WORD_DATA_FILE = 1110;  	//下载wrod文件
	public static final int DOWNLOAD_EXCEPTION = 1115;  //下载异常
	public static final int LOADING_EXCEPTION = 2223;  //加载异常
	public static final int LOAD_FILE_END = 2224;  //加载结束

	private Handler mHandler = null;
	private Context mContext = null;

	/**
	 * Extension of the last file that started downloading; it stays null when no file had to be
	 * fetched, and run uses that to pick the "no update" text.
	 */
	private String loadingDataType = null;
	/**
	 * Leading field of the pipe-separated status text; nothing here reassigns it, so messages look
	 * like "|zip|数据下载中......".
	 */
	private String wordName = "";
	private String dirPath;
	/**
	 * URLs to fetch; the last path segment of each names the local file under dirPath.
	 */
	private Set<String> infos;
	public DownLoadWordLoader(Context context, Handler handler,Set<String> infos,String dirPath){
		this.mContext = context;
		this.mHandler = handler;
		this.infos=infos;
		this.dirPath=dirPath;
	}
	
	@Override
	public void run() {
		// LOAD_FILE_END is sent only after every URL has been processed.
		updateBasicData();
		if (loadingDataType == null) {//文件无更新消失遮罩
			this.sendMessage(LOAD_FILE_END, "文件无更新!");
		}else {//文件下载成功
			this.sendMessage(LOAD_FILE_END, "下载文件成功!");;
		}
	}
	
	@SuppressLint("NewApi")
	private void updateBasicData() {
		// Below API 14 nothing is fetched, loadingDataType stays null and run reports no update.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

			handleDataFiles(infos);
		
		}
	}
	
		private void handleDataFiles( Set<String> dataFiles) {
			for (String str : dataFiles) {// 遍历数据文件
				String substring = getFileName(str);
				String tempPath = dirPath + "/"+ substring;
				// A file already on disk is skipped, so a rerun fetches only what is missing.
				if (new File(tempPath).exists()) {
					continue;
				}
				String targetFileNameSet = dirPath + "/"+ substring;
				File tgtFile = new File(targetFileNameSet);
				if(!tgtFile.exists())
				{
					System.out.println("word名称"+tgtFile.getName());
					// Lower-cased text after the last dot, e.g. "A.ZIP" gives "zip"; with no dot
					// lastIndexOf is -1 and the whole lower-cased name is used.
					loadingDataType = tgtFile.getName().toLowerCase().substring(tgtFile.getName().toLowerCase().lastIndexOf(".") + 1);
					this.sendMessage(DOWNLOAD_WORD_DATA_FILE,wordName+ "|" + loadingDataType+ "|" + "数据下载中......");
					// On failure a DOWNLOAD_EXCEPTION is posted and the loop moves on to the next
					// URL.
					if(!getFile(str, targetFileNameSet))
					{
						this.sendMessage(DOWNLOAD_EXCEPTION,wordName+ "|" + loadingDataType+ "|" + "数据下载失败！");
					}
				}
			}
		}

	/**
	 * 从指定URL获取文件名
	 * 
	 */
	private String getFileName(String url) {
		// With no slash lastIndexOf returns -1, so the whole URL is returned.
		int splitIndex = url.lastIndexOf("/");
		return url.substring(splitIndex + 1, url.length());
	}

	/**
	 * 获取文件路径
	 * 
	 */
	private String getFileDir(String url) {
		int splitIndex = url.lastIndexOf("/");
		return url.substring(0, splitIndex);
	}
	
	private boolean getFile(String strUrl, String fileName) {
		OBHttpRequestSender sender = new OBHttpRequestSender(null);
		OBHttpRequest req = new OBHttpRequest();
		req.setMethodType(OBHttpRequest.HttpMethod.GET);
		Bundle requestparams = new Bundle();
		// The local target path is handed to the sender under this key.
		requestparams.putString("FileNameToSavingDownloadedFile", fileName);
		req.setRequestParams(requestparams);
		
		OBHttpResponse response = new OBHttpResponse();
		response.setResponseData(new Bundle());
		
		req.setServerURL(strUrl);
		// 3次下载机会
		int tryCount = 3;
		do {
			// Cleared before each attempt so data from a failed try does not carry over.
			response.getResponseData().clear();
			sender.doDownloadFile(req, response, false, this);
			// Result code 0 means success; the archive is then unzipped and the loop ends.
			// tryCount runs 3, 2, 1, so at most three attempts are made.
			if (response.getResultCode() == 0) {
				// 下载成功，解压缩
				// 原始文件
				String sourceFileName = fileName;
				// 解压缩后的文件路径
				String unzipFolderPath = Constants.APP_BASIC_DATA_DIR.getPath();
				ZipUtil.unzip(sourceFileName, unzipFolderPath);
				break;
			}
		} while (--tryCount > 0);
		
		// Reflects the result code of the last attempt.
		return response.getResultCode() == 0 ? true : false;
	}

	/**
	 * Does nothing when no Handler was given; otherwise the text is posted to the Handler's thread
	 * under "msg".
	 */
	private void sendMessage(int what, String msgStr) {
		if(this.mHandler != null) {
			Bundle bundle = new Bundle();
			bundle.putString("msg", msgStr);
			Message msg = new Message();
			msg.what = what;
			msg.setData(bundle);
			msg.setTarget(this.mHandler);
			msg.sendToTarget();
		}
	}
	@Override
	public void sendUpdateStateInfo(String stateInfo) {
		// Called by the sender during a download; reuses the progress code with the current file's
		// extension.
		this.sendMessage(DOWNLOAD_WORD_DATA_FILE, wordName + "|" + loadingDataType + "|" + stateInfo);
	}
	
	
	
	
}
