/*
 * Sends HTTP requests described by OBHttpRequest objects and fills OBHttpResponse objects with a
 * result code and a "ResponseMsg" string. GET, PUT, POST and DELETE calls build an Apache
 * HttpUriRequest and pass it to doRequest, which either runs it on the calling thread or hands it
 * to a WorkThread. The thread path then delivers the response through sendResponse, either to a
 * Messenger or as a broadcast sent from a Service. Before any network call, doLoopBackRequest may
 * copy a response stored in the request parameters and, for loop-back requests, stop there. File
 * download and upload use HttpURLConnection directly on the caller's thread, while one shared
 * HttpClient with a thread-safe connection manager serves the other request kinds.
 */
package com.welberel.highway2.app.base.service.httpservice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.EncryptUtils;
import com.welberel.highway2.app.util.text.TextVertifyUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Extends Binder so that an instance can be handed out as an IBinder. Each instance owns its own
 * HttpClient, and the sender object decides where asynchronous replies go.
 */
public class OBHttpRequestSender extends Binder implements IOBHttpSender {

	/**
	 * Connection timeout in milliseconds that getHttpClient applies to the shared client.
	 */
	private int mRequestTimeout = 30 * 1000;

	/**
	 * Socket read timeout in milliseconds for the shared client.
	 */
	private int mSocketTimeout = 60 * 1000;

	/**
	 * Socket buffer size in bytes (8192 by default) for the shared client.
	 */
	private int mBufferSize = 8 * 1024;

	/**
	 * Whether the shared client follows HTTP redirects.
	 */
	private boolean mAllowURLRedirect = true;

	/**
	 * Built once by a constructor and reused by every GET, PUT, POST and DELETE request, including
	 * concurrent ones from several WorkThreads.
	 */
	private HttpClient mHttpClient = null;

	// for create temp file to saving the file which is downloading real time.
	public static final String DOWNLOADING_FILE_NAME_SUFFIX = "~";

	// 使用DefaultHttpClient发送请求的线程
	private class WorkThread extends Thread {
		/**
		 * Back-reference through which the thread reaches the sender's private helpers. The three
		 * request fields are fixed at construction and read only inside run.
		 */
		private OBHttpRequestSender mSender = null;
		private HttpUriRequest huRequest = null;
		private OBHttpRequest obRequest = null;
		private OBHttpResponse obResponse = null;

		public WorkThread(OBHttpRequestSender sender,
				HttpUriRequest huRequest, OBHttpRequest obRequest,
				OBHttpResponse obResponse) {
			mSender = sender;
			this.huRequest = huRequest;
			this.obRequest = obRequest;
			this.obResponse = obResponse;
		}

		/**
		 * The do/while(false) lets a handled loop-back request break out before any network call.
		 * After either path, sendResponse passes the filled obResponse to the registered sender.
		 */
		@Override
		public void run() {
			do {
				if (mSender.doLoopBackRequest(obRequest, obResponse) != null)
					break;

				mSender.doHttpUriRequest(huRequest, obResponse);
			} while (false);

			mSender.sendResponse(obRequest, obResponse);
		}
	}

	/**
	 * getHttpClient reads the instance fields rather than its arguments, so the values stored here
	 * are what configure the client. The first argument goes to mSocketTimeout, the second to
	 * mBufferSize and the third to mAllowURLRedirect.
	 */
	public OBHttpRequestSender(int connectTimeout, int socketTimeout,
			boolean allowCircleRedirect) {
		do {
			mSocketTimeout = connectTimeout;
			mBufferSize = socketTimeout;
			mAllowURLRedirect = allowCircleRedirect;
			if (mHttpClient == null)
				mHttpClient = getHttpClient(mRequestTimeout, mBufferSize,
						mAllowURLRedirect);
		} while (false);
	}

	/**
	 * Builds the client from the instance fields: connection and socket timeouts, buffer size,
	 * redirect handling and a fixed desktop-browser User-Agent.
	 */
	private HttpClient getHttpClient(int connectTimeout, int socketTimeout,
			boolean allowCircleRedirect) {
		HttpClient httpClient = null;
		BasicHttpParams httpParams = new BasicHttpParams();

		do {
			HttpConnectionParams.setConnectionTimeout(httpParams,
					mRequestTimeout);
			HttpConnectionParams.setSoTimeout(httpParams, mSocketTimeout);
			HttpConnectionParams.setSocketBufferSize(httpParams, mBufferSize);
			HttpClientParams.setRedirecting(httpParams, mAllowURLRedirect);

			// 设置User-Agent
			HttpProtocolParams
					.setUserAgent(
							httpParams,
							"Mozilla/5.0(Windows;U;Windows NT 5.1;zh-CN;rv:1.9.2)Gecko/20100115 Firefox/3.6");
			// A throwaway DefaultHttpClient is created only to borrow its default scheme registry.
			// The ThreadSafeClientConnManager pools connections, so WorkThreads can share this one
			// client at the same time.
			httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(httpParams,
					new DefaultHttpClient(httpParams).getConnectionManager().getSchemeRegistry()), httpParams);
		} while (false);

		return httpClient;
	}

	/**
	 * Asks OBHttpResponse.fromBundle to read a response out of the request's parameter bundle.
	 * When both that result and obResponse exist, it copies the result code and merges the data
	 * into obResponse, with putAll overwriting equal keys. The merge happens even for requests
	 * that are not loop-back, so a later network result overwrites the result code. It returns the
	 * parsed response only when obRequest.isLoopBack() is true and null otherwise; callers skip
	 * the network call only on a non-null return.
	 */
	private OBHttpResponse doLoopBackRequest(OBHttpRequest obRequest,
			OBHttpResponse obResponse) {
		OBHttpResponse rtnResponse = OBHttpResponse
				.fromBundle(obRequest.getRequestParams());

		do {
			if (obResponse == null || rtnResponse == null)
				break;

			obResponse.setResultCode(rtnResponse.getResultCode());
			if (rtnResponse.getResponseData() != null) {
				if (obResponse.getResponseData() == null) {
					obResponse.setResponseData(rtnResponse.getResponseData());
				} else {
					obResponse.getResponseData().putAll(
							rtnResponse.getResponseData());
				}
			}
		} while (false);

		if (!obRequest.isLoopBack())
			rtnResponse = null;

		return rtnResponse;
	}

	/**
	 * Either a Messenger or a Service, set by the single-argument constructor. While it is null,
	 * sendResponse returns at once and asynchronous results are not delivered.
	 */
	private Object sender = null;

	private void sendResponse(OBHttpRequest obRequest, OBHttpResponse obResponse) {
		if (sender == null) return;
		// The choice is made by class name: any class whose name ends with "Messenger" is cast to
		// Messenger, and every other type is cast to Service. A RemoteException from a dead remote
		// process is swallowed, so that reply is lost without notice.
		if (sender.getClass().getName().endsWith("Messenger")) { //IPC回应
			try {
				Message sndmsg = new Message();
				sndmsg.setData(obResponse.toBundle());
				// arg1 carries the "OBHttpRequestId" from the response data so the receiver can
				// match replies to requests. Bundle.getInt yields 0 when the key is absent, and a
				// null response data Bundle throws here.
				sndmsg.arg1 = obResponse.getResponseData().getInt("OBHttpRequestId"); //设置标识请求的元素具体使用哪一路的这个属性
				((Messenger)sender).send(sndmsg);
			} catch (RemoteException ree) {}
		} else { //进程内广播
			// The setPackage call limits the broadcast to receivers inside the Service's own
			// package.
			Intent aIntent = new Intent();
			aIntent.putExtras(obResponse.toBundle());
			aIntent.setAction(RESPONSE_INTENT_ACTION);
			aIntent.setPackage(((Service)sender).getPackageName());
			((Service)sender).sendBroadcast(aIntent);
		}
	}

	/**
	 * Uses the default timeouts and buffer size, then stores the reply target that sendResponse
	 * checks.
	 */
	public OBHttpRequestSender(Object s) {
		if (mHttpClient == null)
			mHttpClient = getHttpClient(mRequestTimeout, mBufferSize,
					mAllowURLRedirect);

		sender = s;
	}

	/**
	 * Fills obResponse in place and expects it to already hold a non-null data Bundle. The result
	 * code is 0 on HTTP 200, the raw HTTP status on other statuses, and -1 on transport, protocol
	 * or parse exceptions.
	 */
	private void doHttpUriRequest(HttpUriRequest huRequest,
			OBHttpResponse obResponse) {
		do {
			try {
				// The JSON content type is set on every request, whatever kind of body was
				// attached.
				huRequest.setHeader("Content-Type","application/json;charset=UTF-8");
				// The token is attached to every URL except those containing "auth/rjwt". Both
				// server branches attach the same iotToken, and URLs that match neither server
				// constant go out without an Authorization header.
				if(!huRequest.getURI().toString().contains("auth/rjwt")){
					if(huRequest.getURI().toString().contains(ServerInfo.DEFAULT_SERVER_URL_zhyw)){
						huRequest.setHeader("Authorization",GlobalData.getInstance().getiotToken());
					}else if(huRequest.getURI().toString().contains(ServerInfo.DEFAULT_IOT_SERVER_URL_zhyw)){
						huRequest.setHeader("Authorization",GlobalData.getInstance().getiotToken());
					}
				}
				HttpResponse httpResponse = mHttpClient.execute(huRequest);

				// 调试用
				if (Constants.logDebug) Log.i("csx", ""+httpResponse.getStatusLine().getStatusCode());

				// Only exactly 200 counts as success; any other 2xx status takes the failure
				// branch.
				if (httpResponse.getStatusLine().getStatusCode() == 200) { // 返回200视为成功
					// 调试用
					if (Constants.logDebug)	Log.i("csx", "Result OK");

					obResponse.setResultCode(0);
					// The body is read as UTF-8 and passed through EncryptUtils.DecryptData,
					// except for URLs containing "/login", which are stored as received. This
					// mirrors doPost, which sends login bodies as plain Base64.
					String ResponseMsg = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
					if(!huRequest.getURI().toString().contains("/login")) {
						ResponseMsg = EncryptUtils.DecryptData(ResponseMsg);
					}
					obResponse.getResponseData().putString("ResponseMsg",ResponseMsg);
				} else {
					int rc = httpResponse.getStatusLine().getStatusCode();

					// 调试用
					if (Constants.logDebug)
						Log.i("csx", "Result FAIL:" + rc);

					// ResponseMsg gets the message from OBHttpResponse.getErrorMsg, while the
					// result code keeps the status itself, for example 404. Consuming the entity
					// releases the pooled connection for reuse.
					String rm = OBHttpResponse.getErrorMsg(rc);

					obResponse.setResultCode(rc);
					obResponse.getResponseData().putString("ResponseMsg", rm);
					if (httpResponse.getEntity() != null) httpResponse.getEntity().consumeContent();
				}
			} catch (ClientProtocolException cpe) {
				// 调试用
				if (Constants.logDebug) Log.i("csx", "ClientProtocolException" + cpe.toString());

				// Aborting releases the connection held by the failed request. The -1 code
				// separates transport failures from the positive HTTP status codes.
				huRequest.abort();

				obResponse.setResultCode(-1);
				obResponse.getResponseData().putString("ResponseMsg",
						"客户端协议异常！");
			} catch (IOException ioe) {
				// 调试用
				if (Constants.logDebug)	Log.i("csx", "IOException" + ioe.toString());

				huRequest.abort();

				String hint = null;
				// Timeouts are told apart only by message text. For example, "Read timed out"
				// lowercases to a string containing "timed out" and gets the timeout hint, while a
				// null message or any other text gets the interruption hint.
				if (ioe.getMessage() == null) {
					hint = "网络通信中断！";
				} else {
					String errMsgInfo = ioe.getMessage().toLowerCase();
					if (errMsgInfo != null && errMsgInfo.contains("timed out")) {
						hint = "网络通信超时！";
					} else {
						hint = "网络通信中断！";
					}
				}

				obResponse.setResultCode(-1);
				obResponse.getResponseData().putString("ResponseMsg", hint);
			} catch (ParseException pe) {
				// 调试用
				if (Constants.logDebug) Log.i("csx", "ParseException" + pe.toString());

				// Raised while turning the entity into text, after the status check has already
				// set result code 0, which is then replaced by -1.
				huRequest.abort();

				obResponse.setResultCode(-1);
				obResponse.getResponseData().putString("ResponseMsg",
						"接收数据UTF-8解析异常！");
			}
		} while (false);
	}

	/**
	 * On the asynchronous path this returns at once, and obResponse is filled later on the
	 * WorkThread and delivered through sendResponse. On the synchronous path obResponse is
	 * complete when this returns, and sendResponse is not called.
	 */
	private void doRequest(HttpUriRequest huRequest, OBHttpRequest obRequest,
			OBHttpResponse obResponse, boolean asyn) {
		do {
			if (asyn) {
				WorkThread wt = new WorkThread(this, huRequest, obRequest,
						obResponse);
				wt.start();
			} else {
				if (doLoopBackRequest(obRequest, obResponse) != null)
					break;

				doHttpUriRequest(huRequest, obResponse);
			}
		} while (false);
	}

	/**
	 * Turns every request parameter into one JSON object and hands over to doPost, so the request
	 * is sent as a POST with a JSON body. If putting a key fails, the trace is printed and the
	 * partly filled object is still used. With no parameters, any JSON string set earlier is left
	 * in place.
	 */
	@Override
	public void doGet(OBHttpRequest obRequest, OBHttpResponse obResponse,
			boolean asyn) {
		do {
			if (obRequest.getRequestParams() != null
					&& obRequest.getRequestParams().size() > 0) {

				Set<String> keys = obRequest.getRequestParams().keySet();

				JSONObject jsonObject=new JSONObject();
				try{
					for (String key : keys) {
						jsonObject.put(key,obRequest.getRequestParams().get(key));
					}
				}catch (Exception e){
					e.printStackTrace();
				}
				obRequest.setJsonString(jsonObject.toString());
			}
			doPost(obRequest, obResponse, asyn);
		} while (false);
	}

	/**
	 * Any exception while building the request, including a null getParamName(), is only printed.
	 * In that case doRequest is never called, obResponse stays untouched and no asynchronous reply
	 * is sent.
	 */
	@Override
	public void doPut(OBHttpRequest obRequest, OBHttpResponse obResponse,
					  boolean asyn){
		try {
			HttpPut httpPut = new HttpPut(obRequest.getServerURL());
			// The JSON is Base64 encoded with the platform default charset. Base64.DEFAULT wraps
			// the output with a newline every 76 characters and at the end. A non-empty paramName
			// sends it as one form field; otherwise it becomes the raw body.
			if(obRequest.getJsonString() != null){
				Log.e("base64",obRequest.getServerURL());
				if(!obRequest.getParamName().equals("")){
					List<NameValuePair> nv = new ArrayList<>();
					nv.add(new BasicNameValuePair(obRequest.getParamName(),Base64.encodeToString(obRequest.getJsonString().toString().getBytes(),Base64.DEFAULT)));
					httpPut.setEntity(new UrlEncodedFormEntity(nv, "UTF-8"));
				}else{
					StringEntity entity = new StringEntity(
							Base64.encodeToString(obRequest.getJsonString().toString().getBytes(),Base64.DEFAULT), "UTF-8");
					httpPut.setEntity(entity);
				}
			} else {
				// Without a JSON string, only String-valued parameters are sent as a UTF-8 form.
				// When toList returns null or an empty list, the PUT is sent with no body.
				List<NameValuePair> nvPairList = toList(obRequest
						.getRequestParams());
				if(nvPairList != null && nvPairList.size() > 0) {
					httpPut.setEntity(new UrlEncodedFormEntity(nvPairList,
							org.apache.http.protocol.HTTP.UTF_8));
				}
			}

			doRequest(httpPut, obRequest, obResponse, asyn);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Failures while building the request are only printed, as in doPut, and then nothing is sent
	 * or answered.
	 */
	@Override
	public void doPost(OBHttpRequest obRequest, OBHttpResponse obResponse,
			boolean asyn) {
		try {
			HttpPost httpPost =  new HttpPost(obRequest.getServerURL());

			if(obRequest.getJsonString() != null){
				// The plain Base64 form is kept only for URLs containing "/login". Every other URL
				// has it replaced by EncryptUtils.EncryptDataAddSessionID applied to the raw JSON.
				String byteStr = cn.hutool.core.codec.Base64.encode(obRequest.getJsonString().toString().getBytes());
				Log.e("base64",obRequest.getServerURL());
				if(!obRequest.getServerURL().contains("/login")) {
					byteStr = EncryptUtils.EncryptDataAddSessionID(obRequest.getJsonString().toString());
				}
				if(!obRequest.getParamName().equals("")){
					List<BasicNameValuePair> nv = new ArrayList<>();
					nv.add(new BasicNameValuePair(obRequest.getParamName(),byteStr));
					httpPost.setEntity(new UrlEncodedFormEntity(nv));
				}else{
					// paramName is empty in this branch, so the concatenation adds nothing and the
					// body is the encoded text alone.
					StringEntity entity = new StringEntity(obRequest.getParamName()+byteStr, "UTF-8");
					httpPost.setEntity(entity);
				}

			} else {
				List<NameValuePair> nvPairList = toList(obRequest
						.getRequestParams());
				if(nvPairList != null && nvPairList.size() > 0) {
					httpPost.setEntity(new UrlEncodedFormEntity(nvPairList,
							org.apache.http.protocol.HTTP.UTF_8));
				}
			}

			doRequest(httpPost, obRequest, obResponse, asyn);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the parameters as a query string on the DELETE URL.
	 */
	@Override
	public void doDelete(OBHttpRequest obRequest, OBHttpResponse obResponse,
			boolean asyn) {
		do {
			String queryString = "";
			if (obRequest.getRequestParams() != null
					&& obRequest.getRequestParams().size() > 0) {

				Set<String> keys = obRequest.getRequestParams().keySet();
				for (String key : keys) {
					// Each parameter adds "&key=value", and the first "&" then becomes "?". For
					// example, a=1 and b=2 give "&a=1&b=2", which becomes "?a=1&b=2". Key order
					// follows the Bundle's key set, and a non-String value reads as null and is
					// appended as "null".
					queryString += "&" + key + "="
							+ obRequest.getRequestParams().getString(key);
				}

				queryString = queryString.replaceFirst("&", "?");
			}

			HttpDelete httpDelete = new HttpDelete(obRequest.getServerURL()
					+ queryString);
			doRequest(httpDelete, obRequest, obResponse, asyn);
		} while (false);
	}

	/**
	 * Returns null rather than an empty list for a null or empty bundle, so callers check both
	 * cases.
	 */
	private List<NameValuePair> toList(Bundle data) {
		List<NameValuePair> nvPairList = null;

		do {
			if (data == null || data.size() <= 0)
				break;

			if (data == null || data.size() <= 0)
				break;

			nvPairList = new ArrayList<NameValuePair>();

			Set<String> keySet = data.keySet();
			for (String key : keySet) {
				Object val = data.get(key);

				// Values are filtered by class name, so only Strings pass. A null value makes
				// getClass throw, which ends the calling doPost or doPut in its catch block.
				if (!val.getClass().getName().endsWith("String")) {
					// 仅支持string
					continue;
				}

				nvPairList.add(new BasicNameValuePair(key, (String) val));
			}
		} while (false);

		return nvPairList;
	}

	/**
	 * Non-resumable download with progress reporting. It always starts at byte 0 and truncates any
	 * existing temp file. Result codes are -2 when the file name parameter is missing, -3 when the
	 * temp file cannot be created, -6 when the connection or length check fails or the streams
	 * cannot be opened, -7 when reading or writing stops partway, and 0 on success.
	 */
	public void doDownloadFile(OBHttpRequest obRequest,
			OBHttpResponse obResponse, boolean asyn, OnDownloadStateChanged cb) {
		long rangePos = 0;
		String localFileName = obRequest.getRequestParams().getString("FileNameToSavingDownloadedFile");

		do {
			//先要验证是否为有效文件名
			if (localFileName == null) {
				obResponse.setResultCode(-2);
				obResponse.getResponseData().putString("ResponseMsg",
						"无效的文件下载请求，缺少参数：FileNameToSavingDownloadedFile。");
				break;
			}

			File fileSVPth = new File(localFileName);
			File fileParentDir = new File(fileSVPth.getParent());

			//检查下载文件路径是否已建立，若无，则建立之
			if (!fileParentDir.exists()) fileParentDir.mkdirs();

			//文件是否已存在,若存在，则不进行文件下载
			if (fileSVPth.exists()) {
				obResponse.setResultCode(0);
				obResponse.getResponseData().putString("ResponseMsg",
						fileSVPth.length() + "|" + fileSVPth.length());
				if (cb != null) cb.sendUpdateStateInfo("100%");
				break;
			}

			//创建临时文件用以存储正在下载中的文件数据
			File tmpFile = new File(localFileName
					+ DOWNLOADING_FILE_NAME_SUFFIX);
			if (!tmpFile.exists()) { //检查临时文件是否已存在
				try {
					tmpFile.createNewFile();
				} catch (IOException ioe) {
				}
			}

			// 确认临时文件状态
			if (!tmpFile.exists()) { //临时文件建立失败
				obResponse.setResultCode(-3);
				obResponse.getResponseData().putString(
						"ResponseMsg",
						"创建本地文件失败！\n" + localFileName);

				break;
			}

			HttpURLConnection conn = null;
			long remoteFileSize = 0;

			// 先读取远端文件长度
			try {
				Log.e("文件下载",obRequest.getServerURL());
				URL httpUri = new URL(obRequest.getServerURL());

				conn = (HttpURLConnection) httpUri.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(30 * 1000);
				conn.setReadTimeout(10 * 1000);
				conn.setDoInput(true);
				conn.setUseCaches(false);

				int httpResponseCode = conn.getResponseCode();
				// getContentLength returns -1 when the server sends no length, which sends even a
				// 200 response into the -1 failure branch below. In the non-2xx case, the -4 code
				// and message set here are replaced by the -6 branch, because remoteFileSize is
				// -1.
				if (httpResponseCode == 206 || httpResponseCode == 200) {
					remoteFileSize = conn.getContentLength();
				} else {
					remoteFileSize = -1;
					obResponse.setResultCode(-4);
					obResponse.getResponseData()
					.putString("ResponseMsg",
							"HTTP请求失败("
									+ httpResponseCode
									+ ")");
				}
			} catch (Exception e) {
				e.printStackTrace();
				remoteFileSize = -1;
			}

			// A zero-length response is reported as success with "0|0", and the empty temp file is
			// not renamed.
			if (remoteFileSize == 0) {
				obResponse.setResultCode(0);
				obResponse.getResponseData()
						.putString("ResponseMsg",
								new StringBuilder().append(rangePos)
										.append("|").append(rangePos)
										.toString());
				conn.disconnect();
				break;
			} else if (remoteFileSize == -1) {
				obResponse.setResultCode(-6);
				obResponse.getResponseData().putString("ResponseMsg",
						"创建数据连接失败");

				if (conn != null)
					conn.disconnect();
				break;
			}

			try {
				InputStream httpIS = conn.getInputStream();
				FileOutputStream fosTmpFile = new FileOutputStream(tmpFile, false);
				try {
					byte[] buf = new byte[1024];
					// rangePos is still 0 here, so totalFileLen equals the server's content
					// length.
					long totalFileLen = rangePos + remoteFileSize;
					String lastProgressPct = null;
					try {
						int len = 0;
						while ((len = httpIS.read(buf, 0, buf.length)) > 0) {
							// Interrupting the calling thread throws here, and the inner catch
							// records -7 with the bytes written so far.
							if (Thread.currentThread().isInterrupted())
								throw new InterruptedIOException();

							fosTmpFile.write(buf, 0, len);
							fosTmpFile.flush();

							rangePos += len;
							if (cb != null) {
								// Progress is rounded to a whole percent. For example, 5120 of
								// 10240 bytes gives "50%". The callback fires only when that text
								// changes, so a download reports each whole percent once.
								String percentProgress = new StringBuilder()
										.append(new DecimalFormat(
												"####0").format(rangePos * 1.0f
												/ totalFileLen * 100))
										.append("%").toString();
								if (!percentProgress
										.equals(lastProgressPct)) {
									cb.sendUpdateStateInfo(percentProgress);
									lastProgressPct = percentProgress;
								}
							}
						}

						obResponse.setResultCode(0);
						obResponse.getResponseData()
								.putString("ResponseMsg",
										rangePos + "|" + totalFileLen);
						// NewFile marks a completed transfer, as opposed to the early return for a
						// file that already exists.
						obResponse.getResponseData().putBoolean("NewFile",
								true);
					} catch (Exception e) {
						obResponse.setResultCode(-7);
						obResponse.getResponseData().putString(
								"ResponseMsg", rangePos + "|" + totalFileLen);
					}
				} finally {
					httpIS.close();
					fosTmpFile.close();

					// The rename runs only on result 0. After a -7 failure the partial data stays
					// in the "~" temp file, and this method truncates it on the next call.
					if (obResponse.getResultCode() == 0) { //下载完成，将临时文件名称修改为正式文件名
						tmpFile.renameTo(fileSVPth);
					}
				}
			} catch (Exception eeee) {
				// Catches failures from opening the HTTP input stream or the temp file stream; the
				// message is stored together with the target path.
				obResponse.setResultCode(-6);
				obResponse.getResponseData().putString(
						"ResponseMsg",
						eeee.getMessage() + "("
								+ fileSVPth.toString() + ")");
			} finally {
				if (conn != null) {
					conn.disconnect();
					conn = null;
				}
			}
		} while (false);
	}

	/**
	 * Resumable download without a callback. An existing "~" temp file sets the resume offset, so
	 * StartDownloadPosition is replaced by the temp file's length or by 0 before any network
	 * access. Result codes match the callback variant.
	 */
	@Override
	public void doDownloadFile(OBHttpRequest obRequest,
			OBHttpResponse obResponse, boolean asyn) {
		do {
			long rangePos = obRequest.getRequestParams().getLong(
					"StartDownloadPosition", 0);
			String localFileName = obRequest.getRequestParams().getString(
					"FileNameToSavingDownloadedFile");

			//先要验证是否为有效文件名
			if (localFileName == null) {
				obResponse.setResultCode(-2);
				obResponse.getResponseData().putString("ResponseMsg",
						"无效的文件下载请求，缺少参数：FileNameToSavingDownloadedFile。");
				break;
			}

			File fileSVPth = new File(localFileName);
			File fileParentDir = new File(fileSVPth.getParent());

			//检查下载文件路径是否已建立，若无，则建立之
			if (!fileParentDir.exists()) fileParentDir.mkdirs();

			//文件是否已存在,若存在，则不进行文件下载
			if (fileSVPth.exists()) {
				obResponse.setResultCode(0);
				obResponse.getResponseData().putString("ResponseMsg",
						fileSVPth.length() + "|" + fileSVPth.length());
				break;
			}

			//创建临时文件用以存储正在下载中的文件数据
			File tmpFile = new File(localFileName
					+ DOWNLOADING_FILE_NAME_SUFFIX);
			// Resume example: a 4096-byte temp file makes the request carry "Range: bytes=4096-".
			if (tmpFile.exists()) { //临时文件已存在，则续传
				rangePos = tmpFile.length();
			} else {
				try {
					tmpFile.createNewFile();
					rangePos = 0;
				} catch (IOException ioe) {
				}
			}

			// 确认临时文件状态
			if (!tmpFile.exists()) { //临时文件建立失败
				obResponse.setResultCode(-3);
				obResponse.getResponseData().putString(
						"ResponseMsg",
						"创建本地文件失败！\n" + localFileName);

				break;
			}

			HttpURLConnection conn = null;
			long remoteFileSize = 0;

			// 先读取远端文件长度
			try {
				URL httpUri = new URL(obRequest.getServerURL());

				conn = (HttpURLConnection) httpUri.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(30 * 1000);
				conn.setReadTimeout(10 * 1000);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				conn.setRequestProperty("User-Agent", "Internet Explorer");
				if (rangePos > 0)
					conn.setRequestProperty("Range", "bytes=" + rangePos + "-");

				int httpResponseCode = conn.getResponseCode();
				// A 206 reply appends to the temp file. A 200 reply means the whole file is being
				// sent, so rangePos is reset and the temp file is rewritten from the start. For
				// the 206 case, 4096 plus a content length of 6144 gives a totalFileLen of 10240.
				if (httpResponseCode == 206 || httpResponseCode == 200) {
					if (httpResponseCode == 200)
						rangePos = 0;
					remoteFileSize = conn.getContentLength();
				} else {
					remoteFileSize = -1;
					obResponse.setResultCode(-4);
					obResponse.getResponseData().putString("ResponseMsg",
							"HTTP请求失败(" + httpResponseCode + ")");
				}
			} catch (Exception e) {
				e.printStackTrace();

				remoteFileSize = -1;
			}

			if (remoteFileSize == 0) {
				obResponse.setResultCode(0);
				obResponse.getResponseData()
						.putString("ResponseMsg",
								new StringBuilder().append(rangePos)
										.append("|").append(rangePos)
										.toString());
				conn.disconnect();
				break;
			} else if (remoteFileSize == -1) {
				obResponse.setResultCode(-6);
				obResponse.getResponseData().putString("ResponseMsg",
						"创建数据连接失败");

				if (conn != null)
					conn.disconnect();
				break;
			}

			try {
				InputStream httpIS = conn.getInputStream();
				// The append flag follows rangePos, so the file is appended only for an actual
				// ranged (206) transfer.
				FileOutputStream fosTmpFile = new FileOutputStream(tmpFile, rangePos > 0);
				try {
					byte[] buf = new byte[1024];
					long totalFileLen = rangePos + remoteFileSize;
					try {
						int len = 0;
						while ((len = httpIS.read(buf, 0, buf.length)) > 0) {
							if (Thread.currentThread().isInterrupted())
								throw new InterruptedIOException();

							fosTmpFile.write(buf, 0, len);
							fosTmpFile.flush();

							rangePos += len;
						}

						obResponse.setResultCode(0);
						obResponse.getResponseData().putString("ResponseMsg",
								rangePos + "|" + totalFileLen);
						obResponse.getResponseData().putBoolean("NewFile", true);
					} catch (Exception e) {
						obResponse.setResultCode(-7);
						obResponse.getResponseData().putString("ResponseMsg",
								rangePos + "|" + totalFileLen);
					}
				} finally {
					httpIS.close();
					fosTmpFile.close();

					if (obResponse.getResultCode() == 0) { //下载完成，将临时文件名称修改为正式文件名
						tmpFile.renameTo(fileSVPth);
					}
				}
			} catch (Exception eeee) {
				obResponse.setResultCode(-6);
				obResponse.getResponseData().putString(
						"ResponseMsg",
						eeee.getMessage() + "("
								+ fileSVPth.toString() + ")");
			} finally {
				if (conn != null) {
					conn.disconnect();
					conn = null;
				}
			}
		} while (false);
	}

	/**
	 * Uploads the file named by the "FileNameToBeUploading" parameter and returns the server's
	 * reply in ResponseMsg with code 0, or -1 with a failure message.
	 */
	@Override
	public void doUploadFile(OBHttpRequest obRequest, OBHttpResponse obResponse, boolean asyn) {
		String localFileName = obRequest.getRequestParams().getString("FileNameToBeUploading");
		do {
			//先要验证是否为有效文件名
			if (localFileName == null) {
				obResponse.setResultCode(-1);
				obResponse.getResponseData().putString("ResponseMsg", "无效的文件上传请求，缺少参数：FileNameToBeUploading。");
				break;
			}

			StringBuffer sbuffer = new StringBuffer();

			String tag = "";
			if(obRequest.getTag()!=null){
				tag = obRequest.getTag();
			}
			// A missing or empty tag, or one longer than two characters, becomes "0". For example,
			// "abc" becomes "0" and is sent as "?0". A non-null "addParam" parameter replaces the
			// tag in every case.
			if ("".equals(tag) || tag.length() > 2) {
				tag = "0";
			}
			String addParam = obRequest.getRequestParams().getString("addParam");
			if(addParam != null){
				tag = addParam;
			}
			Log.e("上传文件", tag);
			boolean uploadSuccess = uploadFile(obRequest.getServerURL(), new File(localFileName), sbuffer, "?" + tag, obRequest.getMethodType().toString());
			if (uploadSuccess) {
				obResponse.setResultCode(0);
				obResponse.getResponseData().putString("ResponseMsg", sbuffer.toString());
			} else {
				obResponse.setResultCode(-1);
				obResponse.getResponseData().putString("ResponseMsg", "上传文件失败");
			}
		} while (false);
	}

	// 判断url 资源文件的大小。
	private static long getFileSize(String urlStr) {
		HttpURLConnection conn;
		try {
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			return -1;
		}

		int retLen;
		try {
			conn.setRequestProperty("User-Agent", "Internet Explorer");

			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.setDoInput(true);

			conn.setDoOutput(true);
			conn.setUseCaches(false);

			try { // 最多尝试3次获取应答码
				int errTime = 0;
				int serverStateCode = 0;

				// Asks for the response code until it is 200 or three non-OK codes have been seen.
				// An exception thrown here is swallowed, and the content length is still read.
				do {
					serverStateCode = conn.getResponseCode();
				} while (!(serverStateCode == HttpURLConnection.HTTP_OK || ++errTime >= 3));

				if (serverStateCode == -1) {
					return -3;
				}
				if (serverStateCode != HttpURLConnection.HTTP_OK) {
					return -2;
				}
			} catch (Exception e) {
			}

			retLen = conn.getContentLength();
		} finally {
			conn.disconnect();
		}

		return retLen;
	}

	/**
	 * 上传文件
	 * 
	 * @param actionUrl
	 *            上传服务器的action
	 * @param sbOut
	 *            返回上传所结果
	 * **/
	private static boolean uploadFile(String actionUrl, File uploadFile,
			StringBuffer sbOut, String params,String methodType) {
		Log.e("uploadfile",methodType);
		String fleName = uploadFile.getName();

		// 文件名含中文时，文件名与参数附加在url上，不写表单头
		boolean bContainChinese;
		HttpURLConnection conn;
		try {
			bContainChinese = TextVertifyUtil.isContainChinese(fleName);

			// When TextVertifyUtil.isContainChinese is true for the file name, the name and params
			// are appended to the URL: actionUrl A, name N and params "?0" give A + N + "?0".
			// Otherwise the URL is actionUrl alone, and the params travel in the form header.
			URL url = new URL(actionUrl + (bContainChinese ? uploadFile.getName() + params : ""));
			conn = (HttpURLConnection) url.openConnection();
		} catch (Exception e) {
			e.printStackTrace();
			sbOut.append(e.getMessage());
			return false;
		}

		try {
			conn.setReadTimeout(30 * 1000);
			conn.setDoInput(true); // 允许输入
			conn.setDoOutput(true); // 允许输出
			conn.setUseCaches(false); // 不允许使用缓存

			// The "UPLOAD_FILE" method type is sent as POST; any other value is passed to
			// setRequestMethod unchanged.
			conn.setRequestMethod("UPLOAD_FILE".equals(methodType) ? "POST" : methodType);
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data:boundary*****");

			DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
			boolean bResult = true;
			try {
				// The form header is written only for UPLOAD_FILE with a name for which no Chinese
				// was detected. Its filename attribute carries the name plus params, for example
				// "a.jpg?0".
				if ("UPLOAD_FILE".equals(methodType) && !bContainChinese) {
					ds.writeBytes("--" + "*****" + "/r/n");
					ds.writeBytes("Content-Disposition: form-data; name=\"file1\";filename=\"" + fleName + params + "\"/r/n");
					ds.writeBytes("/r/n");
				}

				/** 设置每次写入1024bytes */
				byte[] buffer = new byte[1024];

				InputStream in = new FileInputStream(uploadFile);
				try {
					int length = -1;
					while ((length = in.read(buffer)) != -1) {
						ds.write(buffer, 0, length);
					}
				} catch (Exception e) {
					e.printStackTrace();
					sbOut.append(e.getMessage());
					bResult = false;
				} finally {
					in.close();
				}

				if ("UPLOAD_FILE".equals(methodType) && !bContainChinese) {
					ds.writeBytes("/r/n");
					ds.writeBytes("--" + "*****" + "/r/n");
				}

				ds.flush();

				// getInputStream sends the request and waits for the reply. If it throws, the
				// outer catch logs the error and returns false, and sbOut keeps whatever it
				// already held.
				InputStream is = conn.getInputStream();
				try {
					int readBytes = 0;
					while ((readBytes = is.read(buffer)) != -1) {
						sbOut.append(new String(buffer, 0, readBytes));
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A read failure replaces any partly collected reply text with the exception
					// message.
					sbOut.delete(0, sbOut.length());
					sbOut.append(e.getMessage());
					bResult = false;
				} finally {
					is.close();
				}
			} catch (Exception e) {
				Log.e("OBHttpRequestUploadFile", "upload file failed:" + e.getMessage());
				bResult = false;
			} finally {
				ds.close();
			}

			return bResult;
		} catch (Exception e) {
			e.printStackTrace();
			sbOut.append(e.getMessage());
			return false;
		} finally {
			// The connection is released on every return path after it has been opened.
			conn.disconnect();
		}
	}
}
