/*
 * Talks to OBHttpCommService through a Messenger. On connection the provider stores the service
 * Messenger and marks itself bound. It then sends a null request for the listener to replace, and
 * sends and clears the requests queued while unbound. Each request goes out in a Message whose
 * arg1 is its hash code and whose replyTo targets mHandler. The handler uses arg1 to take the
 * request back out of mHttpRequestMap and passes it, with the decoded response, to the listener
 * and the event bus.
 */
package com.welberel.highway2.app.base.service.httpservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.welberel.highway2.app.base.eventbusbean.HttpEventBean;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OBHttpCommProvider extends BasicHttpCommProvider {

	
	
	
	protected Messenger mServiceMessenger = null;
	
	public List<OBHttpRequest> pendingRequesrt =new LinkedList<OBHttpRequest>();
	private Object listLock = new Object();
	
	
	public OBHttpCommProvider(Context appContext, Context context, OnHttpCommListener listener) {
		super(appContext, context, listener);
	}



	

	@Override
	protected void bindService(){
		// Skips binding when already bound; the application context is preferred, matching the
		// unbind path.
		if (this.isBound()) {
			return;
		}
		if(getAppContext()!=null){
			getAppContext().bindService(new Intent(getAppContext(),
							OBHttpCommService.class), getConnection(),
					Context.BIND_AUTO_CREATE);
		}else{
			getContext().bindService(new Intent(getContext(),
							OBHttpCommService.class), getConnection(),
					Context.BIND_AUTO_CREATE);
		}
	}
	
	
	@Override
	protected ServiceConnection createServiceConnection(){
		ServiceConnection connection = new ServiceConnection() {
			
			@Override
			public void onServiceConnected(ComponentName className,
					IBinder service) {
				mServiceMessenger = new Messenger(service);
				setBound(true);
				try {
					// If this throws, the queued requests are not sent and stay in the list.
					// Queued requests go out asynchronously without a dialog, and the list is
					// cleared only after the loop finishes.
					excuteHttpRequest(null, true, true);
					// 发送绑定前排队的请求
					synchronized (listLock) {
							excuteHttpRequests(pendingRequesrt, true, false);
							pendingRequesrt.clear();
					}
				} catch (Exception e) {}
			}
			
			@Override
			public void onServiceDisconnected(ComponentName className) {
				mServiceMessenger = null;
				setBound(false);
			}
		};
		return connection;
	}
	
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {

				OBHttpRequest request = null;
				synchronized (mHttpRequestMap) {
					// If no entry matches arg1, the listener receives a null request.
					request = mHttpRequestMap.remove(msg.arg1);
				}
				OBHttpResponse response = OBHttpResponse.fromBundle(msg.getData());
				handleHttpResponse(request, response);
			} finally {
				// The dialog closes once no request is pending, even when handling threw.
				if (mHttpRequestMap.size() <= 0	&& mWaitingDialog.isShowing()) {
					try {
						mWaitingDialog.dismiss();
					} catch (Exception ex) {
					}
				}
			}
		}
	};
	
	protected final void handleHttpResponse(OBHttpRequest request ,OBHttpResponse response){
		synchronized (mHttpRequestMap) {
			// Listener and event bus errors are only printed, so a failing reply does not stop
			// later ones.
			try{
				if (this.mListener != null) {
					this.mListener.onReceivedResponse(request, response);
				}
				EventBus.getDefault().post(new HttpEventBean(request,response));
			} catch(Exception ex){ 
				ex.printStackTrace();
			}
		}
	}

	@Override
	public OBHttpResponse onExcuteHttpRequest(OBHttpRequest request,boolean isAsync , boolean showWaitingDialog) {
		try{
			Message msg = new Message();
			msg.replyTo = new Messenger(mHandler);
			msg.what = OBHttpCommService.MSG_COMM_REQUEST;
			msg.arg1 = request.hashCode();
			msg.setData(request.toBundle());
			// 指定是否是异步请求
			msg.getData().putBoolean("isAsync", isAsync);
			// A null messenger or a failed send is swallowed, and the request stays in the pending
			// map.
			mServiceMessenger.send(msg);
			
		} catch(Exception e){ 
			
		}
		return null;
	}


public void addToPenddingRequests(OBHttpRequest request){
	synchronized (listLock) {
		pendingRequesrt.add(request);
	}
}

}
