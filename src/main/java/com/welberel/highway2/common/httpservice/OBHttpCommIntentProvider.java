/*
 * Client side of HTTP communication with OBHttpCommIntentService. Binding yields an IBinder that
 * is used directly as an IOBHttpSender, and each request is dispatched by its method type to that
 * sender. Replies come back as broadcasts with action android.intent.action.httpcomm to the inner
 * receiver registered in the constructor. That receiver finds the request by its hashCode in the
 * inherited mHttpRequestMap and hands the request and response to the listener.
 * dismissServiceProvider unregisters the receiver before the base teardown runs.
 */
package com.welberel.highway2.common.httpservice;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.welberel.highway2.app.config.Constants;

/**
 * 网络通讯服务客户端类
 */
public class OBHttpCommIntentProvider extends BasicHttpCommProvider 
implements IOBHttpCommProvider{
	
	/**
	 * Set from the binder in onServiceConnected and cleared in onServiceDisconnected, so it is
	 * null whenever the service is not bound; every dispatch in onExcuteHttpRequest dereferences
	 * it.
	 */
	protected IOBHttpSender iOBHttpSender = null;
	private OBHttpResponseReceiver mResponseReceiver = null;
	
	/**
	 * 网络通讯服务客户端类的构造函数
	 * @param appContext Application级别的Context　［Activity中可以传入getApplicationContext(),否则直接传入null即可］
	 * @param context Activity级别的Context
	 * @param iOnHttpCommListener
	 */
	public OBHttpCommIntentProvider(Context appContext, Context context, OnHttpCommListener iOnHttpCommListener){
		super(appContext, context, iOnHttpCommListener);
		
		// 注册一个广播接收器，用来接收服务返回的响应
		mResponseReceiver = new OBHttpResponseReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.httpcomm");
		// The Application context is preferred because it outlives an Activity;
		// dismissServiceProvider makes the same choice, so the receiver is unregistered from the
		// context it was registered on.
		if(getAppContext() != null){
			registerResponseReceiver(getAppContext(), filter);
		}else {
			registerResponseReceiver(getContext(), filter);
		}
	}

	private void registerResponseReceiver(Context ctx, IntentFilter filter){
		// RECEIVER_NOT_EXPORTED exists only from API 33; with it, or below it with the app's own
		// signature permission, broadcasts from other apps do not reach this receiver.
		if(Build.VERSION.SDK_INT >= 33){
			ctx.registerReceiver(mResponseReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}else {
			ctx.registerReceiver(mResponseReceiver, filter, Constants.INTERNAL_BROADCAST_PERMISSION, null);
		}
	}

	@Override
	public void dismissServiceProvider() {
		// 注销注册的广播接收器
		try{
			// Exceptions are swallowed, so a failed unregister, such as for a receiver that is not
			// registered, still lets super.dismissServiceProvider run.
			if(getAppContext() != null){
				getAppContext().unregisterReceiver(mResponseReceiver);
			}else {
				getContext().unregisterReceiver(mResponseReceiver);
			}
		} catch (Exception e) {
			
		}
		super.dismissServiceProvider();
	}

	@Override
	protected void bindService() {
		if(isBound()){
			return;
		}
		else{
			if(getAppContext() != null){
				getAppContext().bindService(new Intent(getAppContext(), OBHttpCommIntentService.class), getConnection(), Context.BIND_AUTO_CREATE);
			}
			else{
				getContext().bindService(new Intent(getContext(), OBHttpCommIntentService.class), getConnection(), Context.BIND_AUTO_CREATE);
			}
		}
	}

	@Override
	protected ServiceConnection createServiceConnection() {
		return new ServiceConnection(){

			@Override
			public void onServiceConnected(ComponentName className, IBinder service) {
				// The cast succeeds only when the service returns a local Binder that implements
				// IOBHttpSender, which holds when the service runs in this process.
				iOBHttpSender = (IOBHttpSender) service; 
				setBound(true);
				try{
					excuteHttpRequest(null,true, true);
				}
				catch(Exception err){
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName className) {
				iOBHttpSender = null;
				setBound(false);
			}
		};
	}

	@Override
	public OBHttpResponse onExcuteHttpRequest(OBHttpRequest request, boolean isAsynchronous, boolean isShowWaitingDialog){
			
		OBHttpResponse response = new OBHttpResponse();
		response.setResponseData(new Bundle());
		// This literal equals OBHttpResponse.PARAM_REQUEST_ID, which the receiver reads to look up
		// the request in mHttpRequestMap by its hashCode.
		response.getResponseData().putInt("OBHttpRequestId", request.hashCode());
		// A null method type makes this switch throw a NullPointerException; an unlisted type
		// sends nothing and returns a response that holds only the id.
		switch(request.getMethodType()){
		case GET:
			iOBHttpSender.doGet(request, response, isAsynchronous);
			break;
		case PUT:
			iOBHttpSender.doPut(request, response, isAsynchronous);
			break;
		case POST:
			iOBHttpSender.doPost(request, response, isAsynchronous);
			break;
		case DELETE:
			iOBHttpSender.doDelete(request, response, isAsynchronous);
			break;
		case DOWNLOAD_FILE:
			iOBHttpSender.doDownloadFile(request, response, isAsynchronous);
			break;
		case UPLOAD_FILE:
			iOBHttpSender.doUploadFile(request, response, isAsynchronous);
			break;
		default:
			break;
		}

		return response;
	}

	/**
	 * 用于本类的内部类，接收服务返回来信息的广播接收器。
	 */
	public class OBHttpResponseReceiver extends BroadcastReceiver{

		@Override	// TODO:单独起一个线程来处理该接收器的业务逻辑，以免长时间阻塞主线程
		public void onReceive(Context context, Intent intent) {
			try{
				OBHttpResponse response = OBHttpResponse.fromBundle(intent.getExtras());
				int reqHashCode = response.getResponseData().getInt(OBHttpResponse.PARAM_REQUEST_ID);
				OBHttpRequest request = null;
		    	// The entry is removed and one thread waiting on the map's monitor is woken;
		    	// request stays null when no entry matches the id.
		    	synchronized(mHttpRequestMap){
		    		request = mHttpRequestMap.remove(reqHashCode);
		    		mHttpRequestMap.notify();
		    	}
				synchronized(mHttpRequestMap){
					try{
						if(mListener != null){
							mListener.onReceivedResponse(request, response);
						}
					}
					catch(Exception err){
						err.printStackTrace();
					}
				}
			}
			finally{
				// This runs even when the listener throws, and it dismisses the dialog on any
				// response, whether or not other requests are still outstanding.
				if(mWaitingDialog.isShowing()){
					mWaitingDialog.dismiss();
				}
			}
		}
	}
}
