/*
 * Client side of HTTP communication through a Messenger bound to OBHttpCommService. Each request
 * is serialized into a Message whose arg1 is the request's hashCode and whose replyTo points at
 * mHandler. The service echoes arg1 back, so handleMessage can remove the matching entry from
 * mHttpRequestMap and pass the request and response to the listener. Requests queued with
 * addToPenddingRequests before binding are sent, then cleared, once the connection is made.
 */
package com.welberel.highway2.common.httpservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import java.util.LinkedList;
import java.util.List;

public class OBHttpCommProvider extends BasicHttpCommProvider{

	
	/**
	 * Guarded by listLock rather than by its own monitor; both the add and the flush on connect
	 * hold listLock.
	 */
	public List<OBHttpRequest> pendingRequesrt = new LinkedList<OBHttpRequest>();
	
	private Object listLock = new Object();
	
	protected Messenger mServiceMessenger = null;
	
	/**
	 * 网络通讯服务客户端类的构造函数
	 * @param appContext Application级别的Context　［Activity中可以传入getApplicationContext(),否则直接传入null即可］
	 * @param context Activity级别的Context
	 * @param iOnHttpCommListener
	 */
	public OBHttpCommProvider(Context appContext, Context context, OnHttpCommListener iOnHttpCommListener){
		super(appContext, context, iOnHttpCommListener);
	}
	
	@Override
	protected void bindService() {
		if(isBound()){
			return;
		}
		else{
			if(getAppContext() != null){
				getAppContext().bindService(new Intent(getAppContext(), OBHttpCommService.class), 
						getConnection(), Context.BIND_AUTO_CREATE);
			}
			else{
				getContext().bindService(new Intent(getContext(), OBHttpCommService.class), 
						getConnection(), Context.BIND_AUTO_CREATE);
			}
		}
	}

	@Override
	protected ServiceConnection createServiceConnection() {
		return new ServiceConnection(){

			@Override
			public void onServiceConnected(ComponentName className, IBinder service) {

				mServiceMessenger = new Messenger(service);
				setBound(true);
				// 连接后发出积压的请求
				try{
					excuteHttpRequest(null, true, true);
					synchronized (listLock) {
						// Sending and clearing under one lock keeps a request that is added
						// concurrently from being cleared without being sent.
						excuteHttpRequests(pendingRequesrt, true, false);
						pendingRequesrt.clear();
					}
				}
				catch(Exception err){
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName className) {
				mServiceMessenger = null;
				setBound(false);
			}
		};
	}

	/**
	 * Created without a Looper argument, so it binds to the Looper of the thread that constructs
	 * the provider, which must have one; replies are handled on that thread.
	 */
	private Handler mHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {

			OBHttpRequest request = null;
			try{
				synchronized(mHttpRequestMap){
		    		request = mHttpRequestMap.remove(msg.arg1);
		    	}
				OBHttpResponse response = OBHttpResponse.fromBundle(msg.getData());
				handleHttpResponse(request, response);
			}
			finally{
				// Unlike the intent-based provider, the dialog is dismissed only once no requests
				// remain in the map.
				if(mHttpRequestMap.size() <= 0 && mWaitingDialog.isShowing()){
					try{
						mWaitingDialog.dismiss();
					}
					catch (Exception e) {
						
					}
				}
			}
		}
	};
	
	protected final void handleHttpResponse(OBHttpRequest request, OBHttpResponse response){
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
	
	@Override
	public OBHttpResponse onExcuteHttpRequest(OBHttpRequest request, boolean async, boolean isShowWaitingDialog){
		
		try{
			Message msg = new Message();
			msg.replyTo = new Messenger(mHandler);
			msg.what = OBHttpCommService.MSG_COMM_REQUEST;
			// The service copies arg1 into its reply, which makes this hashCode the key
			// handleMessage uses to find the request.
			msg.arg1 = request.hashCode();
			msg.setData(request.toBundle());
			msg.getData().putBoolean(OBHttpRequest.PARAM_IS_ASYNC, async);
			mServiceMessenger.send(msg);
		}
		catch(Exception err){
		}
		
		// Always null, because the response arrives later through mHandler; when mServiceMessenger
		// is null the catch drops the request without sending it.
		return null;
	}
	
	public void addToPenddingRequests(OBHttpRequest request){
		synchronized(listLock){
			pendingRequesrt.add(request);
		}
	}
	
}
