/*
 * Sends requests through a bound service, tracks them and manages one shared progress dialog.
 * excuteHttpRequest throws unless isBound is true. It lets the listener rewrite the request and a
 * Bundle of flags, posts an OnSendRequestEvent and records the request in mHttpRequestMap. It then
 * shows or hides the dialog and hands the request to the subclass's onExcuteHttpRequest. It
 * returns null on every path, so replies must come back through the listener or the subclass;
 * excuteHttpRequests only loops over it.
 */
package com.welberel.highway2.app.base.service.httpservice;

import android.content.Context;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.eventbusbean.OnSendRequestEvent;
import com.welberel.highway2.app.customview.CustomProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class BasicHttpCommProvider  extends BasicBindableServiceProvider  implements  DialogInterface.OnCancelListener {

	public final static String  PARAM_IS_SHOW_WAITING_DIALOG = "isShowWaitingDialog";  
	
	protected OnHttpCommListener mListener = null;
	
	
	private OBHttpRequest mLastExcuteRequest;
	
	
	/**
	 * Keyed by request.hashCode(); entries stay until a reply removes them, so the size is the
	 * pending count.
	 */
	protected  HashMap<Integer, OBHttpRequest>  mHttpRequestMap = new HashMap<Integer, OBHttpRequest>();
	
	// 请求时的进度框
	protected CustomProgressDialog mWaitingDialog = null;
	
	private String mWaitingDialogMsg="正在请求数据......";
	
	
	
	
	public BasicHttpCommProvider(){
		super();
		mLastExcuteRequest = null;
	}
	
	public BasicHttpCommProvider(Context appContext, Context context,
			OnHttpCommListener listener ){
		super(appContext,context);
		this.mLastExcuteRequest=null;
		this.mListener = listener;
		// The dialog uses the application context when one was passed, else the other context.
		mWaitingDialog = new CustomProgressDialog(getAppContext() == null  ? getContext()  :  getAppContext() ,R.style.MyDialog1);
		mWaitingDialog.setOnCancelListener(BasicHttpCommProvider.this);
	}
	
	
	public void setOnHttpCommListener(OnHttpCommListener listener){
		this.mListener = listener;
	}
	

	
	
	@Override
	public OBHttpResponse excuteHttpRequest(OBHttpRequest request, boolean isAsync,boolean showWaitingDialog) throws Exception {
		
		if(!isBound()){
			throw new Exception("The service is not bound!");
		}
		
		Bundle  requestParams=new Bundle();
		requestParams.putBoolean("isAsync", isAsync);
		requestParams.putBoolean(PARAM_IS_SHOW_WAITING_DIALOG, showWaitingDialog);
		
		if(mListener != null ){
			// The listener may replace the request, return null to stop the send, or change
			// isAsync in the Bundle. The new isAsync is read back, but showWaitingDialog keeps its
			// argument value.
			request = mListener.onSendRequest(request, requestParams);
			isAsync = requestParams.getBoolean("isAsync");
		}
		
		// Posted even when the listener returned null, before the null check below.
		EventBus.getDefault().post(new OnSendRequestEvent(request,requestParams));
		
		if(request == null){
			return null ;
		}
		
		synchronized(mHttpRequestMap){
			// Requests with equal hash codes share one key, so the later one replaces the earlier.
			mHttpRequestMap.put(request.hashCode(), request);
		}
		
		// The dialog can be cancelled only for async requests. A request without the dialog
		// dismisses one that is already showing.
		if(showWaitingDialog && !mWaitingDialog.isShowing() ){
			mWaitingDialog.show();
			mWaitingDialog.setCancelable(isAsync);
		}else if(!showWaitingDialog && mWaitingDialog.isShowing()){
			mWaitingDialog.dismiss();
		}
		
		onExcuteHttpRequest(request,isAsync,showWaitingDialog);
		
		mLastExcuteRequest = request;
		
		return null;
	}
	
	@Override
	public Map<Integer,OBHttpResponse> excuteHttpRequests(List<OBHttpRequest> requests,boolean isAsync,boolean showWaitingDialog) throws Exception{
		if(!isBound()){
			throw new Exception("The service is not bound!");
		}
		
		if(requests == null ){
			throw new Exception("The request param is null!");
		}
		
		int count = requests.size();
		if(count <= 0 ){
			return null;
		}
		
		Map<Integer,OBHttpResponse> result=new HashMap<Integer, OBHttpResponse>();
		OBHttpResponse response=null;
		
		for(OBHttpRequest request : requests){
			response = excuteHttpRequest(request, isAsync, showWaitingDialog);
			// Values are the null that excuteHttpRequest returns; an exception from any request
			// stops the loop and the partial map is lost.
			result.put(request.hashCode(), response);
		}
		
		return result;
		
	}

	
	@Override
	public void onCancel(DialogInterface dialog) {
		try{
			mWaitingDialog.dismiss();
		} catch (Exception ex){
			}
	}

	
	
	/**
	 * Sets the stored message and shows the dialog first, so calling this also reopens a dismissed
	 * dialog.
	 */
	public void updateWaitingDialogMessage(String message ){
		mWaitingDialogMsg = message ;
		if(!mWaitingDialog.isShowing()){
			mWaitingDialog.show();
		}
		mWaitingDialog.setMsg(mWaitingDialogMsg);
	}
	
	public abstract OBHttpResponse onExcuteHttpRequest(OBHttpRequest request,boolean isAsync,boolean showWaitingDialog);
	
	
	public void hideWaitingDialog(){
		if(mWaitingDialog.isShowing()){
			mWaitingDialog.dismiss();
		}
	}
	
	public int getPendingRequestCount(){
		return mHttpRequestMap.size();
	}
	
	public OBHttpRequest getLastExcuteRequest(){
		return this.mLastExcuteRequest;
	}

	@Override
	protected abstract void bindService();

	@Override
	protected abstract ServiceConnection createServiceConnection();
	
}
