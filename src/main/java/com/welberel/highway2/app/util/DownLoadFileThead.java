/*
 * Downloads one URL to a local file on a background task, keeping unfinished bytes in a sibling
 * file ending in "~" so that later attempts resume with an HTTP Range request. doInBackground puts
 * the target path into the request bundle, decodes the URL and calls doDownloadFile up to three
 * times. doDownloadFile reports its outcome only through the response result code, where 0 means
 * success. It also publishes percent progress, which onProgressUpdate forwards to the OnDownLoad
 * callback. onPostExecute then picks the success or failure callback from the returned string.
 */
package com.welberel.highway2.app.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.util.onDownloginterface.OnDownLoad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

import net.tsz.afinal.core.AsyncTask;

/**
 * 异步下载文件
 */
public class DownLoadFileThead extends AsyncTask<String, Integer, String>{
    private Context context;
	private OnDownLoad onDownLoad;
	private BasicTable bt;
	private String url;
	private String savedFilePath;
	/**
	 * The URL and target path come from here; the execute() arguments are only logged by
	 * doInBackground.
	 */
	public DownLoadFileThead(OnDownLoad onDownLoad,Context context, String url,String savedFilePath) {
		this.onDownLoad = onDownLoad;
		this.context=context;
		bt=new BasicTable(context, null);
		this.url = url;
		this.savedFilePath = savedFilePath;
	}
	
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Receives the percent values that doDownloadFile publishes from the background thread.
		onDownLoad.onDownloadProgress(values);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Reports zero progress before any network work starts.
		onDownLoad.onDownloadProgress(0);
	}

	@Override
	protected String doInBackground(String... params) {
		Log.e(this.getClass().getSimpleName(), "doInBackground-" + params);
		OBHttpRequestSender requestSender = new OBHttpRequestSender(null);
		OBHttpRequest request = new OBHttpRequest();
		request.setMethodType(OBHttpRequest.HttpMethod.GET);
		
		Bundle data = new Bundle();
		// doDownloadFile reads the target path from this key and returns code -2 without touching
		// the network when it is missing.
		data.putString("FileNameToSavingDownloadedFile",savedFilePath); // 需要将下载后的文件保存到的本地文件名称
		request.setRequestParams(data);
		
		OBHttpResponse response = new OBHttpResponse();
		Bundle recvd = new Bundle();
		response.setResponseData(recvd);
		try {
			// The URL is percent-decoded once here, not on each retry attempt.
			request.setServerURL(URLDecoder.decode(url , "UTF-8"));
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}
		// Each attempt first clears the previous attempt's message, then tries again. Because the
		// "~" file keeps the bytes already received, a later attempt resumes from that length
		// instead of starting over.
		for (int i = 3; i > 0; i--){
			response.getResponseData().clear();
			doDownloadFile(request, response,  false);
			if (response.getResultCode() == 0){
				break; // 如果下载成功则退出重试循环
			}
		}
		String result="下载失败";
		if (response.getResultCode() == 0){
			result="下载成功";
		}
		
		return result;
	}



	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The outcome is chosen by exact comparison with the failure string set in doInBackground.
		if(result.equals("下载失败")){
			onDownLoad.onDownkoadFail(result);
		}else {
			onDownLoad.onDownloadSucc(result);
		}
		
	}


	/**
	 * Writes the outcome into response as a result code plus a "ResponseMsg" string. Code 0 is
	 * success. Negative codes mark a missing path, a failed temp file, a failed HTTP request or
	 * connection, or an interrupted transfer.
	 */
	public void doDownloadFile( OBHttpRequest request, OBHttpResponse response, boolean test){
		 long fileLength = 0; // 连接返回的数据长度
		 long doneBytes; // 已完成下载的字节数
		Bundle bdl = request.getRequestParams();
		doneBytes = bdl.getLong("StartDownloadPosition", 0L);
		String localFile = bdl.getString("FileNameToSavingDownloadedFile");
				
		if (localFile == null){
			response.setResultCode(-2 /** 参数内容为空 */);
			response.getResponseData().putString("ResponseMsg", "无效的文件下载请求，缺少参数：FileNameToSavingDownloadedFile。");
			return;
		}
		
		File finalFile = new File(localFile);
		File path = new File(finalFile.getParent());
		if (!path.exists()){
			path.mkdirs();
		}

		// A final file that already exists counts as a finished download with no request; the
		// message is its length twice, e.g. "2048|2048".
		if (finalFile.exists()){
			response.setResultCode(0);
			response.getResponseData().putString("ResponseMsg", finalFile.length() + "|" + finalFile.length());
			return;
		}
		
		// 未下载完成的数据先写入临时文件
		File tmpFile = new File(localFile + "~");
		// The temp file length becomes the resume offset; 4096 bytes already present lead to
		// "Range: bytes=4096-".
		if (tmpFile.exists()){
			doneBytes = tmpFile.length();
		}else{
			try{
				tmpFile.createNewFile();
				doneBytes = 0;
			}catch (IOException e){
			}
		}
		if (!tmpFile.exists()){
			response.setResultCode(-3 /** 创建本地文件失败 */);
			response.getResponseData().putString("ResponseMsg", "创建本地文件失败！\n" + localFile);
			return;
		}

		
		HttpURLConnection conn = null;
		try{
			conn = (HttpURLConnection) new URL(request.getServerURL()).openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.setUseCaches(false);
			conn.setRequestProperty("User-Agent", "Internet Explorer");
			if (doneBytes > 0){
				conn.setRequestProperty("Range", "bytes=" + doneBytes + "-");
			}
			
			int httpCode = conn.getResponseCode();
			// A 206 response keeps the offset. A 200 response carries the whole body, so the
			// offset resets to 0, and the stream below then truncates the temp file instead of
			// appending.
			if (httpCode == HttpURLConnection.HTTP_PARTIAL || httpCode == HttpURLConnection.HTTP_OK){
				fileLength = conn.getContentLength();
				if (httpCode == HttpURLConnection.HTTP_OK){
					doneBytes = 0;
				}
			}else{
				response.setResultCode(-4 /** HTTP请求失败 */);
				response.getResponseData().putString("ResponseMsg", "HTTP请求失败(" + httpCode + ")");
				fileLength = -1;
			}
		}catch (Exception err){
			// HTTP请求失败
			err.printStackTrace();
			fileLength = -1;
		}

		// An empty body is treated as already complete. An unknown length, which getContentLength
		// reports as -1, falls into the next branch as code -6.
		if (fileLength == 0){
			response.setResultCode(0);
			response.getResponseData().putString("ResponseMsg", doneBytes + "|" + doneBytes);
			conn.disconnect();
			return;
		}
		if (fileLength == -1){
			response.setResultCode(-6 /** 创建数据连接失败 */);
			response.getResponseData().putString("ResponseMsg", "创建数据连接失败");
			
			if (conn != null){
				conn.disconnect();
			}
			return;
		}

		// 连接数据成功，开始接收数据
		int buffSize = 1024;
		byte buff[] = new byte[buffSize];
		int len = 0;
		
		try{
			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(tmpFile, doneBytes > 0);
			// Full size is the remaining length plus bytes already on disk. For example, 4096 done
			// and a Content-Length of 6000 give 10096, so 100*doneBytes/total reaches 100 at the
			// end.
			long total = fileLength + doneBytes; // 文件总大小
			try{
				// Interruption ends the loop and is turned into an IOException below, giving code
				// -7 and keeping the temp file for a later resume.
				while ((len = is.read(buff, 0, buffSize)) > 0 && !Thread.currentThread().isInterrupted()){
					fos.write(buff, 0, len);
					fos.flush();
					doneBytes+=len;
					publishProgress((int)((100 * doneBytes) / total));
				}
				if (Thread.currentThread().isInterrupted()){
					throw new IOException("interrupted");
				}
				
				response.setResultCode(0);
				response.getResponseData().putString("ResponseMsg", doneBytes + "|" + total);
				response.getResponseData().putBoolean("NewFile", true);
			}catch (Exception err){
				// 处理网络连接异常
				response.setResultCode(-7 /** 数据连接中断 */);
				response.getResponseData().putString("ResponseMsg", doneBytes + "|" + total);
			}finally{
				is.close();
				fos.close();
				// Only a complete transfer renames "~" to the final name; partial data stays in
				// place for resuming.
				if (response.getResultCode() == 0){
					// 连接数据成功
					tmpFile.renameTo(finalFile);
				}
			}
		}catch (Exception err){
			// Failures while opening the streams become code -6, with the exception message and
			// the target path.
			response.setResultCode(-6 /** 创建数据连接失败 */);
			response.getResponseData().putString("ResponseMsg",err.getMessage() + "(" + finalFile.toString() + ")");
		}
		finally{
			conn.disconnect();
		}
		}
}
