/*
 * Sends HTTP requests described by OBHttpRequest objects and writes each outcome into an
 * OBHttpResponse as a result code plus a "ResponseMsg" text. GET, PUT, POST and DELETE go through
 * a shared Apache HttpClient, built once in either constructor. They pass through doRequest, which
 * either runs the exchange on the caller's thread or hands it to a WorkThread that also delivers
 * the response through sendResponse. Downloads and uploads use HttpURLConnection directly and
 * always run on the calling thread. A download is written to a "~"-suffixed partial file, resumes
 * from that file's length and is renamed to the final name only when it finishes with result code
 * 0.
 */
package com.welberel.highway2.common.httpservice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.welberel.highway2.common.Constants;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * Extends Binder so the sender can be handed out from a bound Service. All request methods write
 * into the response object they are given rather than returning one.
 */
public class OBHttpRequestSender extends Binder implements IOBHttpSender {
	
	/**
	 * Appended to the target path to name the partial file during a download; its length is the
	 * resume offset for the next attempt.
	 */
	public final static String DOWNLOADING_FILE_NAME_SUFFIX = "~";
	
	/**
	 * Used by getHttpClient as the connect timeout; neither constructor changes it, so it stays at
	 * 30 seconds.
	 */
	private int mRequestTimeout = 30000;
	private int mSocketTimeout = 60000;
	private int mBufferSize = 8 * 1024;
	private boolean mAllowURLRedirect = true;
	private HttpClient mHttpClient = null;
	
	/**
	 * Set only by the one-argument constructor. sendResponse does nothing while this is null, so
	 * asynchronous results are delivered only when a Messenger or Service was supplied.
	 */
	private Object sender = null;
	
	/**
	 * The socket timeout, buffer size and redirect flag are stored before getHttpClient runs,
	 * because getHttpClient reads mSocketTimeout from the field. sender stays null here, so
	 * WorkThread results are never delivered.
	 */
	public OBHttpRequestSender(int nSocketTMOValueInMS, int nSocketBufferSizeInBytes, boolean bAllowURLRedirect) {
		mSocketTimeout = nSocketTMOValueInMS;
		mBufferSize = nSocketBufferSizeInBytes;
		mAllowURLRedirect = bAllowURLRedirect;
		if (mHttpClient == null)
			mHttpClient = getHttpClient(mRequestTimeout, mBufferSize, mAllowURLRedirect);
	}
	
	/**
	 * Builds the client with the field defaults: 30 s connect, 60 s read, 8 KB buffer and
	 * redirects followed.
	 */
	public OBHttpRequestSender(Object sender) {
		if (mHttpClient == null)
			mHttpClient = getHttpClient(mRequestTimeout, mBufferSize, mAllowURLRedirect);
		this.sender = sender;
		
	}
	
	/**
	 * Connect and read timeouts come from the fields, while the buffer size and redirect flag come
	 * from the arguments. The resulting DefaultHttpClient is shared by every non-file request on
	 * this instance.
	 */
	private HttpClient getHttpClient(int nRequestTMOValueInMS, int nSocketBufferSizeInBytes, boolean bAllowURLRedirect) {
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, mRequestTimeout);
		HttpConnectionParams.setSoTimeout(httpParams, mSocketTimeout);
		HttpConnectionParams.setSocketBufferSize(httpParams, nSocketBufferSizeInBytes);
		
		HttpClientParams.setRedirecting(httpParams, bAllowURLRedirect);
		
		String sUserAgent = "Mozilla/5.0(Windows;U;Windows NT 5.1;zh-CN;rv:1.9.2)Gecko/20100115 Firefox/3.6";
		HttpProtocolParams.setUserAgent(httpParams, sUserAgent); 
		return new DefaultHttpClient(httpParams);
	}

	/**
	 * Rebuilds a response from the request's own parameter bundle. Whenever that yields a non-null
	 * response, its result code and data are merged into obResponse, and existing keys are
	 * overwritten by putAll. The method returns that response only when the request is marked
	 * loop-back, and a non-null return tells callers to skip the network call.
	 */
	private OBHttpResponse doLoopBackRequest(OBHttpRequest obRequest, OBHttpResponse obResponse) {
		OBHttpResponse obLpResponse = OBHttpResponse.fromBundle(obRequest.getRequestParams());
		if (obResponse != null && obLpResponse != null) {
			obResponse.setResultCode(obLpResponse.getResultCode());
			if (obLpResponse.getResponseData() != null) {
				if (obResponse.getResponseData() == null) {
					obResponse.setResponseData(obLpResponse.getResponseData());
				} else {
					obResponse.getResponseData().putAll(obLpResponse.getResponseData());
				}
			}
		}
		
		return obRequest.isLoopBack() ? obLpResponse : null;
	}
	
	/**
	 * Chooses the delivery channel by runtime class name. A class ending in "Messenger" gets a
	 * Message whose arg1 carries the "OBHttpRequestId" int from the response data. Any other
	 * sender is cast to Service and gets a broadcast with action "android.intent.action.httpcomm",
	 * limited to that service's own package. A RemoteException is dropped silently.
	 */
	private void sendResponse(OBHttpRequest obRequest, OBHttpResponse obResponse) {
		
		if(sender!=null){
			if (sender.getClass().getName().endsWith("Messenger")) {
				try {
					Message msg = new Message();
					msg.setData(obResponse.toBundle());
					// Requires obResponse.getResponseData() to be non-null. A missing
					// "OBHttpRequestId" key gives 0.
					msg.arg1 = obResponse.getResponseData().getInt("OBHttpRequestId");
					((Messenger)sender).send(msg);
				}catch (RemoteException e) {
				}
			} else {
				Intent intent=new Intent();
                intent.putExtras(obResponse.toBundle());
                intent.setAction("android.intent.action.httpcomm");
                intent.setPackage(((Service)sender).getPackageName());
                ((Service)sender).sendBroadcast(intent);
			}
		}
	}
	
	/**
	 * Only status 200 maps to result code 0, with the body decoded as UTF-8. Any other status
	 * becomes the result code, with the text from OBHttpResponse.getErrorMsg. Protocol, I/O and
	 * parse failures abort the request and set -1. Other runtime exceptions propagate to the
	 * caller.
	 */
	private void doHttpUriRequest(HttpUriRequest httpUriRequest, OBHttpResponse obResponse) {

		try {
			HttpResponse hRespose = mHttpClient.execute(httpUriRequest);
			if(Constants.logDebug)Log.i("csx",hRespose.getStatusLine().getStatusCode()+"");
			if (hRespose.getStatusLine().getStatusCode() == 200) { 
				if(Constants.logDebug)Log.i("csx","Result OK");
				obResponse.setResultCode(0);
				String sResult = EntityUtils.toString(hRespose.getEntity(),"UTF-8");
				obResponse.getResponseData().putString("ResponseMsg", sResult);
			} else {
				int nRespCode = hRespose.getStatusLine().getStatusCode();
				if(Constants.logDebug)Log.i("csx", "Result FAIL:"+nRespCode);
				String sRespMsg = OBHttpResponse.getErrorMsg(nRespCode);
				obResponse.setResultCode(nRespCode);
				obResponse.getResponseData().putString("ResponseMsg", sRespMsg);
			}
		} catch (ClientProtocolException e) {
			if(Constants.logDebug)Log.i("csx", "ClientProtocolException"+e.toString());
			httpUriRequest.abort();
			obResponse.setResultCode(-1);
			obResponse.getResponseData().putString("ResponseMsg", "客户端协议异常！");
		} catch (IOException e) {
			if(Constants.logDebug)Log.i("csx", "IOException"+e.toString());
			httpUriRequest.abort();
			String sResv = "网络通信中断！";
			String sErrMsg = e.getMessage();
			// The check ignores case, so both "Timed out" and "timed out" select the timeout
			// message instead of the generic interruption message.
			if ((sErrMsg != null) && sErrMsg.toLowerCase().contains("timed out"))
				sResv = "网络通信超时！";
			obResponse.setResultCode(-1);
			obResponse.getResponseData().putString("ResponseMsg", sResv);
		} catch (ParseException e) {
			if(Constants.logDebug)Log.i("csx", "ParseException"+e.toString());
			httpUriRequest.abort();
			obResponse.setResultCode(-1);
			obResponse.getResponseData().putString("ResponseMsg", "接收数据UTF-8解析异常！");
		}
	}

	/**
	 * When bSynchronous is true, the exchange runs on a new WorkThread and this method returns at
	 * once, and the result arrives later through sendResponse. When it is false, the exchange runs
	 * on the caller's thread, obResponse is filled before return, and sendResponse is not called.
	 */
	private void doRequest(HttpUriRequest httpUriRequest, OBHttpRequest obRequest, OBHttpResponse obResponse, boolean bSynchronous) {
		
		if (bSynchronous) {
			WorkThread obRequestWorkThread = new WorkThread(this, httpUriRequest, obRequest, obResponse);
			obRequestWorkThread.start();
		} else {
			if (doLoopBackRequest(obRequest, obResponse) == null)
				doHttpUriRequest(httpUriRequest, obResponse);
		}		
	}

	@Override
	public void doGet(OBHttpRequest request, OBHttpResponse response, boolean bSynchronous) {
		// Only String-valued parameters are added, each appended as it is. For example {a:"1",
		// b:"2"} builds "&a=1&b=2", and the first "&" then becomes "?", giving "?a=1&b=2". With no
		// String values the suffix stays empty.
		String url = "";
		if (request.getRequestParams() != null)
		{
			if (request.getRequestParams().size() > 0)
			{
				Set<String> keys = request.getRequestParams().keySet();
				for (Iterator<String> it = keys.iterator(); it.hasNext();)
				{   
					String key = it.next();
					Object obj = request.getRequestParams().get(key);
					if (obj.getClass().getName().endsWith("String"))
						url += "&" + key + "=" + (String)obj;
				}
				
				url = url.replaceFirst("&", "?");	
			}
		}

		HttpGet httpGet = new HttpGet(request.getServerURL() + url);
		doRequest(httpGet, request, response, bSynchronous);
	}

	@Override
	public void doPut(OBHttpRequest request, OBHttpResponse response, boolean bSynchronous) {
		// String parameters become a UTF-8 form body; an empty or null bundle sends no body. Any
		// exception is swallowed, leaving response unchanged and doRequest never called.
		try {
			HttpPut httpPut = new HttpPut(request.getServerURL());
			List<NameValuePair> nvps = toList(request.getRequestParams());
			if (nvps != null && nvps.size() > 0)
				httpPut.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
			doRequest(httpPut, request, response, bSynchronous);
		} catch (Exception e) {
			
		}
	}
	
	@Override
	public void doPost(OBHttpRequest request, OBHttpResponse response, boolean bSynchronous) {
		try {
			Log.e("post","post");
			HttpPost httpPost = new HttpPost(request.getServerURL());
			// A JSON string takes priority over the parameter bundle. Its bytes are Base64-encoded
			// with DEFAULT flags, which insert line breaks into long output.
			if(request.getJsonString()!=null)
			{
				byte[] base64 = request.getJsonString().toString().getBytes();
				String base64source = Base64.encodeToString(base64, Base64.DEFAULT);
				Log.e("base64",request.getServerURL()+"--"+base64source);
				
				// A non-empty parameter name sends the Base64 text as a single form field of that
				// name. Otherwise the raw Base64 text, prefixed by the empty name, is the whole
				// request body.
				if(!request.getParamName().equals("")){
					List<NameValuePair> u = new ArrayList<NameValuePair>();
					u.add(new BasicNameValuePair(request.getParamName(), Base64.encodeToString(base64, Base64.DEFAULT)));
					httpPost.setEntity (new UrlEncodedFormEntity(u));
				}else{
					StringEntity StringEnt = new StringEntity(request.getParamName()+base64source,"UTF-8");
					httpPost.setEntity(StringEnt);
				}
			}
			else
			{
				// Without JSON, behaves like doPut: String-valued parameters form-encoded as
				// UTF-8.
				List<NameValuePair> nvps = toList(request.getRequestParams());
				if (nvps != null && nvps.size() > 0)
				{
					httpPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));

				}
			}
			
			
		
			doRequest(httpPost, request, response, bSynchronous);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void doDelete(OBHttpRequest request, OBHttpResponse response, boolean bSynchronous) {
		// Unlike doGet, every key is appended, and its value is read with getString whatever its
		// stored type. The first "&" is then turned into "?".
		String url = "";
		if (request.getRequestParams() != null)
		{
			if (request.getRequestParams().size() > 0)
			{
				Set<String> keys = request.getRequestParams().keySet();
				for (Iterator<String> it = keys.iterator(); it.hasNext();)
				{   
					String key = it.next();
					url += "&" + key + "=" + request.getRequestParams().getString(key);
				}
				
				url = url.replaceFirst("&", "?");	
			}
		}

		HttpDelete httpDelete = new HttpDelete(request.getServerURL() + url);
		doRequest(httpDelete, request, response, bSynchronous);
	}
	
	/**
	 * Runs entirely on the calling thread whatever bSynchronous says. Progress goes to listener as
	 * whole percentages. On success ResponseMsg is "bytesWritten|totalSize" and "NewFile" is true,
	 * and every failure path sets a negative result code.
	 */
	public void doDownloadFile(OBHttpRequest request, OBHttpResponse response, boolean bSynchronous, OnDownloadStateChanged listener) {
		long nStartPos = request.getRequestParams().getLong("StartDownloadPosition", 0);
		String sSavedFile = request.getRequestParams().getString("FileNameToSavingDownloadedFile");
		if (sSavedFile == null) {
			response.setResultCode(-2);
			response.getResponseData().putString("ResponseMsg", "无效的文件下载请求，缺少参数：FileNameToSavingDownloadedFile。");
			return;
		}

		File oSavedFile = new File(sSavedFile);
		File oParentDir = new File(oSavedFile.getParent());
		if (!oParentDir.exists())
			oParentDir.mkdirs();
		// An existing final file counts as already downloaded, reported as "length|length" at 100%
		// with no network access.
		if (oSavedFile.exists()) {
			response.setResultCode(0);
			response.getResponseData().putString("ResponseMsg", oSavedFile.length()+"|"+oSavedFile.length());
			if(listener!=null)listener.sendUpdateStateInfo("100%");
			return;
		}

		File oSavingFile = new File(sSavedFile + DOWNLOADING_FILE_NAME_SUFFIX);
		// The resume offset normally replaces StartDownloadPosition: it becomes the partial file's
		// length, or 0 for a newly created file.
		if (oSavingFile.exists()) {
			nStartPos = oSavingFile.length();
		} else {
			try	{
				oSavingFile.createNewFile();
				nStartPos = 0;
			} catch (IOException e)	{
			}
		}
		
		// Reached when createNewFile failed, for example because the parent directory could not be
		// made.
		if (!oSavingFile.exists()) {
			response.setResultCode(-3);
			response.getResponseData().putString("ResponseMsg", "创建本地文件失败！\n" + sSavedFile);
			return;
		}
		
		long nEndPos = -1;
		HttpURLConnection conn = null;
		try
		{
			Log.e("文件下载",request.getServerURL());
			URL url = new URL(request.getServerURL());
			conn = (HttpURLConnection) url.openConnection(); 

			// This variant posts a fixed one-byte body "1" with a Range header "bytes=N-" asking
			// for the rest of the file.
			conn.setRequestMethod("POST"); //POST
			conn.setConnectTimeout(30000);  
			conn.setReadTimeout(10000);  
			conn.setDoInput(true);  
			conn.setDoOutput(true);  // 允许打开输出流
			conn.setUseCaches(false);  
			conn.setRequestProperty("User-Agent", "Internet Explorer");
			    
			// 设置文件读取位置
			String sProperty = "bytes=" + nStartPos + "-";
	
		    conn.setRequestProperty("RANGE", sProperty);  
		    
		    // post请求的参数  
		    StringBuffer bodyBuffer = new StringBuffer();  
		    bodyBuffer.append("1");  

		    byte[] bodyBytes = bodyBuffer.toString().getBytes(); 
			 
		    conn.getOutputStream().write(bodyBytes);// 输入参数
			 	
			 int nResponseCode = conn.getResponseCode();
			 // A 206 means the server honoured the range. A 200 means it sends the whole file, so
			 // nStartPos resets to 0 and the partial file is later opened for overwrite instead of
			 // append. nEndPos is the byte count the server will send, not an end offset.
			 if (nResponseCode == HttpURLConnection.HTTP_PARTIAL || nResponseCode == HttpURLConnection.HTTP_OK) {
				 nEndPos = conn.getContentLength();
				 if (nResponseCode == HttpURLConnection.HTTP_OK)
					 nStartPos = 0;
			 } else {
				 // nEndPos -1 leads to the -6 exit below, which sets its own code and message.
				 response.setResultCode(-4);
				 response.getResponseData().putString("ResponseMsg", "HTTP请求失败(" + nResponseCode + ")");
				 nEndPos = -1;
			 }
		} catch (Exception e) {
			e.printStackTrace();
		}
		
			// Zero remaining bytes reports "start|start" without renaming the partial file.
			if (nEndPos == 0) {
				response.setResultCode(0);
				response.getResponseData().putString("ResponseMsg", nStartPos+"|"+nStartPos);
				conn.disconnect();
				return;
			}
			
			// Also covers an unknown content length (-1) and any exception thrown while
			// connecting.
			if (nEndPos == -1) {
				response.setResultCode(-6);
				response.getResponseData().putString("ResponseMsg", "创建数据连接失败");
				if (conn != null)
					conn.disconnect();
				return;
			}
			
			//	 read file
			OutputStream os = null;
			InputStream is = null;
			
				try {
					is = conn.getInputStream();
					// Append only when resuming, so a fresh download or a 200 restart truncates
					// the partial file.
					os = new FileOutputStream(oSavingFile, nStartPos > 0);
					String curProgress = null;
					try {
						byte buffer[] = new byte[1024];
						// Example: a 4000-byte partial file plus a 206 with length 6000 gives a
						// total of 10000. After 3000 more bytes, progress reads 70%.
						long nTotalSize = nStartPos + nEndPos;
						try {
							int nReadSize = 0;
							// Stops at end of stream or when the thread is interrupted. Each chunk
							// is flushed, so the partial file's length stays a valid resume
							// offset.
							while((nReadSize=is.read(buffer, 0, 1024)) > 0 && !Thread.currentThread().isInterrupted()) {
								os.write(buffer, 0, nReadSize);
								os.flush();
								nStartPos+=nReadSize;
								if (null != listener) {
									String newProgress=(new DecimalFormat("####0")).format(nStartPos*1.0f/nTotalSize*100.0f)+"%";
									// The listener is called only when the rounded percentage
									// changes, so at most about one call per percent.
									if(!newProgress.equals(curProgress)){
										curProgress=newProgress;
										listener.sendUpdateStateInfo(newProgress);
									}
								}
							}  //end of while()
							// An interrupt takes the -7 path below: the partial file is kept for
							// resuming and ResponseMsg shows how far the download got.
							if (Thread.currentThread().isInterrupted()) throw new InterruptedIOException();

							response.setResultCode(0);
							response.getResponseData().putString("ResponseMsg", nStartPos+"|"+nTotalSize);
							response.getResponseData().putBoolean("NewFile", true);
						
						} catch (Exception exx) {
							response.setResultCode(-7);
							response.getResponseData().putString("ResponseMsg", nStartPos+"|"+nTotalSize);
						}
					} finally {
						is.close();
						os.close();
						// Renames only on success. On -7 the "~" file stays in place for the next
						// attempt.
						if (response.getResultCode() == 0)
							oSavingFile.renameTo(oSavedFile); 
					}
				} catch (Exception exx) {
					// Covers failures opening the input or the file stream, reporting the
					// exception message and the target path.
					response.setResultCode(-6);
					response.getResponseData().putString("ResponseMsg", exx.getMessage()+"(" + oSavedFile.toString() + ")");
				} finally {
					if (conn != null)
						conn.disconnect();
				}

	}
	
	@Override
	public void doDownloadFile(OBHttpRequest request, OBHttpResponse response, boolean bSynchronous) {
		long nStartPos = request.getRequestParams().getLong("StartDownloadPosition", 0);
		String sSavedFile = request.getRequestParams().getString("FileNameToSavingDownloadedFile");
		if (sSavedFile == null) {
			response.setResultCode(-2);
			response.getResponseData().putString("ResponseMsg", "无效的文件下载请求，缺少参数：FileNameToSavingDownloadedFile。");
			return;
		}

		File oSavedFile = new File(sSavedFile);
		File oParentDir = new File(oSavedFile.getParent());
		if (!oParentDir.exists())
			oParentDir.mkdirs();
		// An existing final file is reported as complete, "length|length", without a request.
		if (oSavedFile.exists()) {
			response.setResultCode(0);
			response.getResponseData().putString("ResponseMsg", oSavedFile.length()+"|"+oSavedFile.length());		
			return;
		}

		File oSavingFile = new File(sSavedFile + DOWNLOADING_FILE_NAME_SUFFIX);
		// The partial file's length, or 0 for a new file, replaces the requested start position.
		if (oSavingFile.exists()) {
			nStartPos = oSavingFile.length();
		} else {
			try	{
				oSavingFile.createNewFile();
				nStartPos = 0;
			} catch (IOException e)	{
			}
		}
		
		if (!oSavingFile.exists()) {
			response.setResultCode(-3);
			response.getResponseData().putString("ResponseMsg", "创建本地文件失败！\n" + sSavedFile);
			return;
		}
		
		long nEndPos = -1;
		HttpURLConnection conn = null;
		try
		{
			URL url = new URL(request.getServerURL());
			conn = (HttpURLConnection) url.openConnection(); 

			conn.setRequestMethod("GET"); //GET
			conn.setConnectTimeout(30000);  
			conn.setReadTimeout(10000); 
			conn.setUseCaches(false);  
			conn.setRequestProperty("User-Agent", "Internet Explorer");
			  
			conn.setRequestProperty("RANGE", "bytes=" + nStartPos + "-");
		   	 int nResponseCode = conn.getResponseCode();
			 // A 200 instead of 206 restarts from byte 0, which later opens the partial file for
			 // overwrite.
			 if (nResponseCode == HttpURLConnection.HTTP_PARTIAL || nResponseCode == HttpURLConnection.HTTP_OK) {
				 nEndPos = conn.getContentLength();
				 if (nResponseCode == HttpURLConnection.HTTP_OK)
					 nStartPos = 0;
			 } else {
				 response.setResultCode(-4);
				 response.getResponseData().putString("ResponseMsg", "HTTP请求失败(" + nResponseCode + ")");
				 nEndPos = -1;
			 }
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Nothing left to fetch. The count is reported and the partial file is not renamed.
		if (nEndPos == 0) {
			response.setResultCode(0);
			response.getResponseData().putString("ResponseMsg", nStartPos+"|"+nStartPos);
			conn.disconnect();
			return;
		}
		
		if (nEndPos == -1) {
			response.setResultCode(-6);
			response.getResponseData().putString("ResponseMsg", "创建数据连接失败");
			if (conn != null)
				conn.disconnect();
			return;
		}
			
		// read file
		OutputStream os = null;
		InputStream is = null;
			
		try {
			is = conn.getInputStream();
			// Appends when resuming; otherwise truncates.
			os = new FileOutputStream(oSavingFile, nStartPos > 0);

			try {
				byte buffer[] = new byte[1024];
				long nTotalSize = nStartPos + nEndPos;
				try {
					int nReadSize = 0;
					// Each chunk is flushed so an interrupted run leaves a resumable partial file.
					while((nReadSize=is.read(buffer, 0, 1024)) > 0 && !Thread.currentThread().isInterrupted()) {
								os.write(buffer, 0, nReadSize);
								os.flush();
								nStartPos+=nReadSize;
					}  //end of while()
					if (Thread.currentThread().isInterrupted()) throw new InterruptedIOException();

					response.setResultCode(0);
					response.getResponseData().putString("ResponseMsg", nStartPos+"|"+nTotalSize);
					response.getResponseData().putBoolean("NewFile", true);
						
				} catch (Exception exx) {
					response.setResultCode(-7);
					response.getResponseData().putString("ResponseMsg", nStartPos+"|"+nTotalSize);
				}
			} finally {
				is.close();
				os.close();
				// Only a fully read stream, result 0, promotes the "~" file to the final name.
				if (response.getResultCode() == 0)
					oSavingFile.renameTo(oSavedFile);
			}
		} catch (Exception exx) {
				response.setResultCode(-6);
				response.getResponseData().putString("ResponseMsg", exx.getMessage()+"(" + oSavedFile.toString() + ")");
		} finally {
				if (conn != null)
					conn.disconnect();
		}
	}

	@Override
	public void doUploadFile(OBHttpRequest request, OBHttpResponse response, boolean bSynchronous) {
		// Runs on the calling thread. On failure the detail collected by uploadFile is replaced by
		// a fixed message.
		String sFileNameToBeUploading = request.getRequestParams().getString("FileNameToBeUploading");
		if (sFileNameToBeUploading == null) {
			response.setResultCode(-1);
			response.getResponseData().putString("ResponseMsg", "无效的文件上传请求，缺少参数：FileNameToBeUploading。");
			return;
		} else {
			StringBuffer szOutMsg = new StringBuffer();
			if (uploadFile(request.getServerURL(), new File(sFileNameToBeUploading), szOutMsg)) {
				response.setResultCode(0);
				response.getResponseData().putString("ResponseMsg", szOutMsg.toString());
			} else {
				response.setResultCode(-1);
				response.getResponseData().putString("ResponseMsg", "上传文件失败");
			}
		}
	}
	
	/**
	 * Returns the content length, -1 if the connection cannot be opened, -3 if no valid status is
	 * read, or -2 for any status other than 200.
	 */
	private static long getFileSize(String sURL) {
		long nFileLength = -1;

		HttpURLConnection httpConnection;
		try {
			URL url = new URL(sURL);
			httpConnection = (HttpURLConnection) url.openConnection();
		}
		catch (IOException e) {
			return nFileLength;
		}

		try {
			httpConnection.setRequestProperty("User-Agent", "Internet Explorer");

		    httpConnection.setConnectTimeout(30000);
		    httpConnection.setReadTimeout(10000);
		    httpConnection.setDoInput(true);
		    httpConnection.setDoOutput(true);   // 指定打开输出流
		    httpConnection.setUseCaches(false);
		    
		    int nTryCount = 0;
		    int nResponseCode = 0;
			 try {
				 // up to three attempts until the server answers 200
				 do {
					 nResponseCode = httpConnection.getResponseCode();
				 } while (nResponseCode != 200 && ++nTryCount < 3);
				 
				 if (nResponseCode == -1)
					 return -3;
				 else if (nResponseCode != HttpURLConnection.HTTP_OK)
					 return -2;

			 } catch (Exception e) {}
    
		    nFileLength = httpConnection.getContentLength();
			
		}
		finally {
			httpConnection.disconnect();
		}
		
		return nFileLength;
		

	}
	
	/**
	 * Writes one file part between "--*****" boundary lines under form field "file1", then
	 * collects the server's reply into szOutMsg. A read error on the local file marks failure but
	 * still sends the closing boundary and reads the reply.
	 */
	private static boolean uploadFile(String sURL, File oFileToBeSend, StringBuffer szOutMsg) {
		boolean bOK = true;
		HttpURLConnection conn;
		try {
			conn = (HttpURLConnection) new URL(sURL).openConnection();
		} catch (Exception e) {
			szOutMsg.append(e.getMessage());
			return false;
		}

		try {
			conn.setReadTimeout(10000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			
			conn.setRequestMethod("POST");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Charsert", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data:boundary*****");

			DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());
			try {
				String line = "--";
				String boundary = "*****";
				String end = "/r/n";
				
				outputStream.writeBytes(line + boundary + end);
				outputStream.writeBytes("Content-Disposition: form-data; name=\"file1\";filename=\"" + oFileToBeSend.getName() + "\"" + end);
				outputStream.writeBytes(end);

				byte[] buff = new byte[1024];
				int len = 0;
				// The local file is streamed in 1 KB chunks straight into the request body.
				FileInputStream uploadFileRead = new FileInputStream(oFileToBeSend);
				try {
					while ((len = uploadFileRead.read(buff)) != -1) {
						outputStream.write(buff, 0, len);
					}
				} catch (Exception e) {
					szOutMsg.append(e.getMessage());
					bOK = false;
				} finally {
					uploadFileRead.close();
				}
				
				outputStream.writeBytes(end);
				outputStream.writeBytes(line + boundary + end);
				outputStream.flush();
				
				InputStream inputStream = conn.getInputStream();
				try	{
					while ((len = inputStream.read(buff)) != -1) {
						// Reply bytes are decoded with the platform default charset, one 1 KB
						// chunk at a time.
						szOutMsg.append(new String(buff, 0, len));
					}
				} catch (Exception e) {
					// On a reply read error, the partial reply is replaced by the error message.
					szOutMsg.delete(0, szOutMsg.length());
					szOutMsg.append(e.getMessage());
					bOK = false;
				} finally {
					inputStream.close();
				}
			} catch (Exception e) {
				Logger.getLogger("OBHttpRequestSender.UploadFile", "upload file failed:" + e.getMessage());
				bOK = false;
			} finally {
				outputStream.close();
			}
		} catch (Exception e) {
			szOutMsg.append(e.getMessage());
			bOK = false;
		} finally {
			conn.disconnect();
		}

		return bOK;
	}

	/**
	 * Returns null for a null or empty bundle, so callers test for null before use. Only String
	 * values become pairs; other types are skipped.
	 */
	private List<NameValuePair> toList(Bundle bundle) {
		List<NameValuePair> nvps = null;
		if (bundle != null && bundle.size() > 0)
		{
			nvps = new ArrayList<NameValuePair>();
			Set<String> keys = bundle.keySet();
			for (Iterator<String> it = keys.iterator(); it.hasNext();)
			{   
				String key = it.next();
				Object obj = bundle.get(key);
				if (obj.getClass().getName().endsWith("String"))
					nvps.add(new BasicNameValuePair(key, (String)obj));
			}
		}
		
		return nvps;
	}
	
	/**
	 * Holds one request for an asynchronous doRequest call. The response object is filled on this
	 * thread, so the caller should read it only after sendResponse delivers it.
	 */
	private class WorkThread extends Thread {
		
		private OBHttpRequestSender mSender = null;
		private HttpUriRequest huRequest = null;
		private OBHttpRequest obRequest = null;
		private OBHttpResponse obResponse = null;
		
		public WorkThread(OBHttpRequestSender sender, HttpUriRequest httpUriRequest, OBHttpRequest request, OBHttpResponse response) {
			super();
			mSender = sender;
			huRequest = httpUriRequest;
			obRequest = request;
			obResponse = response;
		}
		
		@Override
		public void run() {
			// A loop-back request is answered from its own parameters without touching the
			// network. In both cases sendResponse runs afterwards.
			if (mSender.doLoopBackRequest(obRequest, obResponse) == null) {
				mSender.doHttpUriRequest(huRequest, obResponse);
			}
			mSender.sendResponse(obRequest, obResponse);
		}
	}
}
