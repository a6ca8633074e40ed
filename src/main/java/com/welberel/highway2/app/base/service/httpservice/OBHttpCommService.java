/*
 * Bound service that runs requests off the main thread and answers by Messenger. onBind returns a
 * Messenger whose handler records client registrations and starts a new thread to process a copy
 * of each request message. processMessage rebuilds the request and echoes its parameters for
 * loop-back requests. Otherwise it calls the sender method that matches the method type, and
 * replies itself only when the request is not asynchronous.
 */
package com.welberel.highway2.app.base.service.httpservice;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.widget.Toast;

import java.util.ArrayList;

public class OBHttpCommService extends Service {

	
	public static final int MSG_REGISTER_CLIENT =1;
	public static final int MSG_UNREGISTER_CLIENT =2;
	/**
	 * 数据交换请求
	 */
	public static final int MSG_COMM_REQUEST =3;

	/**
	 * 无效的请求
	 */
	public static final int MSG_RES_INVALID_REQUEST = -1;
	

	/**
	 * Changed only by register and unregister messages; replies go to each request's replyTo
	 * instead.
	 */
	ArrayList<Messenger> mClients = new ArrayList<Messenger>(); // 已注册的客户端

	final Messenger mMessenger = new Messenger(new IncomingHandler());
	
	private class IncomingHandler extends Handler { // 处理每一个客户端到服务器端之间的消息。
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REGISTER_CLIENT:
				mClients.add(msg.replyTo);
				break;
			case MSG_UNREGISTER_CLIENT:
				mClients.remove(msg.replyTo);
				break;
			case MSG_COMM_REQUEST:
				final Message commMessage = new Message();
				// A copy is needed because the Looper recycles the incoming Message after
				// handleMessage returns, while the worker thread reads it later.
				commMessage.copyFrom(msg);
				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						processMessage(commMessage);
					}
				});
				t.start();
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}

	@Override
	public void onCreate() {
		
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mMessenger.getBinder();
	}
	
	
	@Override
	public void onDestroy() {
	}

	private void processMessage(Message msg) {
		// 判断是否需要处理
		Messenger client = msg.replyTo;
		// Without replyTo there is no one to answer, so the request is dropped.
		if (client == null){
			return ;
	}		
		Bundle data = msg.getData();
		if (data == null) {
			return;
		}
		OBHttpRequest request = OBHttpRequest.fromBundle(data);
		if (request == null) {
			return;
		}
		
		boolean isAsync = false;
		// 进行loopBack的测试
		if (request.isLoopBack()) {
			try {
				Message backMsg = new Message();
				backMsg.arg1 = msg.arg1;
				// 1.设置返回数据
				backMsg.setData(request.getRequestParams());
				// 2.发送方需要处理
				client.send(backMsg);
			} catch (RemoteException ex) {
				// This runs on a worker thread, so the failure toast is posted to the main thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(OBHttpCommService.this, "向服务请求者回传请求响应失败！",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
			return;
		}
		
		OBHttpResponse response = new OBHttpResponse();
		response.setResponseData(new Bundle());
		
		if (request.getRequestParams() != null) {
			// 设置ID
			response.getResponseData()
					.putInt("OBHttpRequestId", msg.arg1);
			// 是否是异步请求
			Bundle requestParams = request.getRequestParams();
			// isAsync stays false when the request has no parameters, so such requests are always
			// answered below.
			isAsync = requestParams.getBoolean("isAsync", false);
		}
		
		// 选择发送请求的方法
		IOBHttpSender sender = null;
		// Each case creates a new OBHttpRequestSender for the client. An unmatched type sends
		// nothing and, when synchronous, answers with the empty response.
		switch (request.getMethodType()) {
		case GET:
			sender = new OBHttpRequestSender(client);
			sender.doGet(request, response, isAsync);
			break;
		case POST:
			sender = new OBHttpRequestSender(client);
			sender.doPost(request, response, isAsync);
			break;
		case PUT:
			sender = new OBHttpRequestSender(client);
			sender.doPut(request, response, isAsync);
			break;
		case DELETE:
			sender = new OBHttpRequestSender(client);
			sender.doDelete(request, response, isAsync);
			break;
		case DOWNLOAD_FILE:
			sender = new OBHttpRequestSender(client);
			sender.doDownloadFile(request, response, isAsync);
			break;
		case UPLOAD_FILE:
			sender = new OBHttpRequestSender(client);
			sender.doUploadFile(request, response, isAsync);
			break;
		default:
			break;
		}

		// 如果不是异步的，则同步返回结果
		if (!isAsync) {
			// The synchronous reply carries the filled response and the original arg1; a failed
			// send is ignored.
			try {
				Message backMsg = new Message();
				// 1.设置返回数据
				backMsg.setData(response.toBundle());
				backMsg.arg1 = msg.arg1;
				// 2.发送方需要处理
				client.send(backMsg);
			} catch (RemoteException ex) {
			}
		}
	}

}
