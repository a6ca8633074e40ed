/*
 * Adds request bookkeeping and a waiting dialog on top of the bound-service base, leaving the
 * actual send to onExcuteHttpRequest. excuteHttpRequest checks binding, lets the listener replace
 * the request or change the async flag through a Bundle, records the request in mHttpRequestMap by
 * hashCode, shows or hides the dialog, then delegates. excuteHttpRequests runs that path for each
 * list entry. The pending count is the size of that map, which this class only adds to.
 */
package com.welberel.highway2.common.httpservice;

import android.content.Context;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.welberel.highway2.R;
import com.welberel.highway2.view.CustomProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基础通用HTTP请求服务
 */
public abstract class BasicHttpCommProvider extends BasicBindableServiceProvider implements DialogInterface.OnCancelListener{
	
	/**
	 * 是否显示等待对话框：如果为真，显示；否则，不显示
	 */
	public static final String PARAM_IS_SHOW_WAITING_DIALOG = "isShowWaitingDialog";
	
	/***
	 * HTTP数据请求事件处理监听器：<br>
	 * 在HTTP数据请求前可替换请求对象及修改请求参数。
	 */
	protected OnHttpCommListener mListener = null;
	
	/**
	 * 最近一次执行的请求
	 */
	private OBHttpRequest mLastExcuteRequest = null;
	
	/**
	 * 异步HTTP请求数据映射表
	 */
	protected HashMap<Integer, OBHttpRequest> mHttpRequestMap = new HashMap<Integer, OBHttpRequest>();

	/***
	 * 等待对话框
	 */
	protected CustomProgressDialog mWaitingDialog = null;
	/***
	 * 等待对话框中的信息
	 */
	private String mWaitingDialogMsg = "正在请求数据......";
	

	/**
	 * 无参数的构造方法
	 */
	public BasicHttpCommProvider() {  
		super();  
	} 
	
	/**
	 * 创建基础通用HTTP通信辅助类
	 * @param appContext
	 * @param context
	 * @param listener
	 */
	public BasicHttpCommProvider(Context appContext, Context context, OnHttpCommListener listener) {
		super(appContext, context);
		this.mListener = listener;
		
		//创建等待处理对话框
		mWaitingDialog = new CustomProgressDialog(
				(this.getContext() == null) ? this.getAppContext() :this.getContext(),
				R.style.MyDialog1);
		// The dialog uses the caller context when set, otherwise the application context;
		// cancelling it reaches onCancel, which only dismisses it.
		mWaitingDialog.setOnCancelListener(this);
	}
	
	@Override
	protected abstract void bindService();

	@Override
	protected abstract ServiceConnection createServiceConnection();

	/**
	 * 设置HTTP数据通信监听器
	 * @param pListener：HTTP数据通信监听器
	 */
	public void setOnHttpCommListener(OnHttpCommListener pListener) {
		this.mListener = pListener;
	}
	
	/**
	 * 执行HTTP数据请求
	 * @param request：数据请求对象
	 * @param isAsync：true,异步；false,同步
	 * @param isShowWaitingDialog：是否显示等待对话框：如果为真，显示；否则，不显示
	 * @return 总是null
	 * @throws Exception
	 */
	@Override
	public OBHttpResponse excuteHttpRequest(OBHttpRequest request, 
			boolean isAsync, boolean isShowWaitingDialog) throws Exception{
		
		//检查可用性
		if(!this.isBound()){
			// Fails until setBound(true) has been called.
			throw new Exception("The service is not bound!");
		}
		
		//允许更改请求参数
		if(mListener!=null){
			// The listener sees both flags in a Bundle, but only isAsync is read back, so changing
			// the dialog flag there has no effect.
			Bundle bundle = new Bundle();
			bundle.putBoolean("isAsync", isAsync);
			bundle.putBoolean(PARAM_IS_SHOW_WAITING_DIALOG, isShowWaitingDialog);
			
			request = mListener.onSendRequest(request, bundle);
			
			isAsync = bundle.getBoolean("isAsync");
		}
		// A null request, from the caller or the listener, ends the call before the map or dialog
		// are touched.
		if(request == null){
			//请求无效，无需执行请求，也不需要显示等待进度。
			return null;
		}
		
		//加入等待请求队列
		synchronized (mHttpRequestMap) {
			// Keyed by hashCode, so another request with the same hash replaces the earlier entry
			// and the pending count does not grow.
			mHttpRequestMap.put(request.hashCode(), request);
		}
		
		//设置显示等待对话框
		if(isShowWaitingDialog && !mWaitingDialog.isShowing()){
			// Cancelable only for async requests, so a synchronous wait cannot be cancelled with
			// the back key.
			mWaitingDialog.show();
			mWaitingDialog.setCancelable(isAsync);
		}else if(!isShowWaitingDialog && mWaitingDialog.isShowing()){
			// A call asking for no dialog hides one left open by an earlier request.
			mWaitingDialog.dismiss();
		}
		
		//执行请求
		this.onExcuteHttpRequest(request, isAsync, isShowWaitingDialog);
		mLastExcuteRequest = request;
		
		// Always null; responses do not come back through this method.
		return null;
	}
	/**
	 * 执行HTTP数据请求
	 * @param request：数据请求对象
	 * @param isAsync：true,异步；false,同步
	 * @param isShowWaitingDialog：是否显示等待对话框：如果为真，显示；否则，不显示
	 * @return
	 */
	public abstract OBHttpResponse onExcuteHttpRequest(OBHttpRequest request, 
			boolean isAsync, boolean isShowWaitingDialog);
	
	/**
	 * 执行HTTP数据请求
	 * @param requestList：要执行数据请求对象的列表
	 * @param isAsync：true,异步；false,同步
	 * @param isShowWaitingDialog：是否显示等待对话框：如果为真，显示；否则，不显示
	 * @return 请求映射表：映射键为请求对象的hashCode()；映射值为响应对象。列表为空时返回null。
	 * @throws Exception
	 */
	@Override
	public Map<Integer, OBHttpResponse> excuteHttpRequests(List<OBHttpRequest> requestList, 
			boolean isAsync, boolean isShowWaitingDialog) throws Exception{
		
		//检查可用性
		if(!this.isBound()){
			throw new Exception("The service is not bound!");
		}
		if(requestList == null){
			throw new Exception("The request param is null!");
		}
		
		//没有更多的请求，请求结束，返回
		Map<Integer, OBHttpResponse> map = null;
		final int N = requestList.size();
		// An empty list returns null rather than an empty map, before any request runs; otherwise
		// every entry maps to the null that excuteHttpRequest returns.
		if(N <= 0){
			return map;
		}

		//创建响应映射表
		map = new HashMap<Integer, OBHttpResponse>();

		//执行所有请求
		for (OBHttpRequest req : requestList) {
			//执行请求
			OBHttpResponse response = this.excuteHttpRequest(req, isAsync, isShowWaitingDialog);
			
			//加入响应映射表
			map.put(req.hashCode(), response);
		}
		
		//返回映射表
		return map;
	}
	
	@Override
	public void onCancel(DialogInterface arg0) {
		try {
			// Exceptions from dismissing are ignored.
			mWaitingDialog.dismiss();
		} catch (Exception e) {
		}
	}
	
	/**
	 * 更新等待对话框的等待信息
	 * @param newMsg：等待对话框的等待信息
	 */
	public void updateWaitingDialogMessage(String newMsg) {
		this.mWaitingDialogMsg = newMsg;
		// Setting a message also shows the dialog if it is hidden.
		if(!mWaitingDialog.isShowing()){
			mWaitingDialog.show();
		}
		mWaitingDialog.setMsg(this.mWaitingDialogMsg);
	}
	/**
	 * 如果此等待对话框已经显示，则隐藏之。
	 */
	public void hideWaitingDialog() {
		if(mWaitingDialog.isShowing()){
			mWaitingDialog.dismiss();
		}
	}
	
	/**
	 * 获得待处理的请求数量
	 * @return 待处理的请求数量
	 */
	@Override
	public int getPendingRequestCount() {
		return this.mHttpRequestMap.size();
	}
	
	/**
	 * 最近一次执行的请求
	 * @return 最近一次执行的请求
	 */
	@Override
	public OBHttpRequest getLastExcuteRequest() {
		return mLastExcuteRequest;
	}


}
