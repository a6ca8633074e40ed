/*
 * Bound service that receives HTTP requests as Messages through mMessenger and performs them off
 * the main thread. Each MSG_COMM_REQUEST is copied and handed to a new thread. That thread
 * rebuilds the OBHttpRequest from the message data and dispatches it by method type to an
 * OBHttpRequestSender holding the client's replyTo Messenger. For synchronous requests the thread
 * then sends the filled response back itself. Replies carry the original arg1 so the client can
 * match them to its request.
 */
package com.welberel.highway2.common.httpservice;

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

	public static final int MSG_REGISTER_CLIENT = 1;
	public static final int MSG_UNREGISTER_CLIENT = 2;
	public static final int MSG_COMM_REQUEST = 3;
	
	public static final int MSG_RES_INVALID_REQUEST = -1;
	
	/**
	 * Registered reply Messengers; removal matches by Messenger equality, which compares the
	 * underlying binders.
	 */
	ArrayList<Messenger> mClients = new ArrayList<Messenger>();
    final Messenger mMessenger = new Messenger(new IncomingHandler());
    
	@Override
	public void onCreate() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return mMessenger.getBinder();
	}
	
	
	private class IncomingHandler extends Handler{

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
	            	final Message newMessage; 
	            	newMessage = new Message();
	            	// The incoming Message is recycled after handleMessage returns, so the worker
	            	// thread needs its own copy, which keeps the data, arg1 and replyTo.
	            	newMessage.copyFrom(msg);
	            	new Thread(new Runnable() {
						@Override
						public void run() {
							processMessage(newMessage);
						}
					}).start();
	            	break;
	            default:
	            	super.handleMessage(msg);
            }
            
        }

    }
	
	private void processMessage(Message msg){
		Messenger client = msg.replyTo;
		//1、对客户端、具体请求参数合法性的验证
		do{
			if(client == null){
				break;
			}
			Bundle params = msg.getData();
			if(params == null){
				break;
			}
			
			OBHttpRequest request = OBHttpRequest.fromBundle(params);
			if(request == null){
				break;
			}
			else{
				// Loopback requests make no HTTP call; their request params are sent straight back
				// under the same arg1.
				if(request.isLoopBack()){
					try{
						Message message = new Message();
						message.arg1 = msg.arg1;
						message.setData(request.getRequestParams());
						client.send(message);
					}
		            catch (RemoteException e) {
		                // Toast needs a Looper thread and this worker thread has none, so the
		                // message is posted to the main Looper.
		                new Handler(Looper.getMainLooper()).post(new Runnable() {
		                	@Override
		                	public void run() {
		                		Toast.makeText(OBHttpCommService.this, "向服务请求者回传请求响应失败！", Toast.LENGTH_SHORT).show();
		                	}
		                });
		            }
				}
				else{
					OBHttpResponse response = new OBHttpResponse();
			        response.setResponseData(new Bundle());
			        boolean async = false;
			        if(request.getRequestParams() != null){
				        // The request id and async flag are read only when the request carries
				        // params; without params the id is absent and the call runs synchronously.
				        response.getResponseData().putInt(OBHttpResponse.PARAM_REQUEST_ID, msg.arg1);
				        async = request.getRequestParams().getBoolean(OBHttpRequest.PARAM_IS_ASYNC, false);
			        }
					switch(request.getMethodType()){
					case GET:
						new OBHttpRequestSender(client).doGet(request, response, async);
						break;
					case PUT:
						new OBHttpRequestSender(client).doPut(request, response, async);
						break;
					case POST:
						new OBHttpRequestSender(client).doPost(request, response, async);
						break;
					case DELETE:
						new OBHttpRequestSender(client).doDelete(request, response, async);
						break;
					case DOWNLOAD_FILE:
						new OBHttpRequestSender(client).doDownloadFile(request, response, async);
						break;
					case UPLOAD_FILE:
						new OBHttpRequestSender(client).doUploadFile(request, response, async);
						break;
					default:
						break;
					}
					
					// 同步请求时直接回传响应
					if(!async){
						try{
				            Message message = new Message();
					        message.setData(response.toBundle());
					        message.arg1 = msg.arg1;
					        client.send(message);
					    }
			            catch (RemoteException e) {
			            }
					}
				}
			}
		}
		while(false);
	}
	
}
