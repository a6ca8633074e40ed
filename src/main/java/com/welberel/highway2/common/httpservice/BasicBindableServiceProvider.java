/*
 * Base for providers that bind to a local service. The two-context constructor stores both
 * contexts, asks the subclass for a ServiceConnection and then calls the subclass's bindService,
 * so the connection exists before binding. Bound state lives in mIsBound, which only setBound
 * turns on.
 */
package com.welberel.highway2.common.httpservice;

import android.content.Context;
import android.content.ServiceConnection;

/**
 * 基础通用HTTP请求服务
 */
public abstract class BasicBindableServiceProvider 
		implements IOBHttpCommProvider 
{
	/**
	 * 应用程序的context
	 */
	private Context appContext = null;
	/**
	 * 调用方的context
	 */
	private Context context = null;
	/**
	 * 服务绑定的连接
	 */
	private ServiceConnection connection = null;
	
	/**
	 * 所绑定的服务连接是否已建立
	 */
	private boolean mIsBound = false;
	

	public BasicBindableServiceProvider() {  
		super();  
	} 
	public BasicBindableServiceProvider(Context appContext, Context context) {  
		super();  
		this.appContext = appContext;  	
		this.context = context;
		// Subclass methods run inside this constructor, before the subclass's own field
		// initialisers, so they must not rely on those fields.
		this.connection = createServiceConnection();
		bindService();
	}
	
	
	/**
	 * 绑定到本地HTTP通讯服务
	 * 注意：此方法要依据具体的服务重写实现
	 */
	protected abstract void bindService();
	
	/**
	 * 创建绑定到本地HTTP通讯服务的连接
	 * 注意：此方法要依据具体的服务重写实现
	 * @return 服务绑定的连接
	 */
	protected abstract ServiceConnection createServiceConnection();
	
	
	/**
	 * 销毁该服务
	 */
	@Override
	public void dismissServiceProvider() {
		try{
			if (mIsBound) {
				// The application context is preferred for unbinding; while mIsBound is false
				// nothing is unbound, and exceptions are printed and swallowed.
				if(appContext!=null){
					appContext.unbindService(this.connection);
				}else{
					context.unbindService(this.connection);
				}
				mIsBound = false;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @return 所绑定的服务连接是否已建立
	 */
	@Override
	public boolean isBound() {
		return mIsBound;
	}

	/**
	 * 设置所绑定的服务连接是否已建立
	 */
	public void setBound(boolean isBound) {
		this.mIsBound = isBound;
	}

	/**
	 * @return 应用程序的context
	 */
	public Context getAppContext() {
		return appContext;
	}

	/**
	 * @return 调用方的context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * @return 服务绑定的连接
	 */
	public ServiceConnection getConnection() {
		return connection;
	}
	
}
