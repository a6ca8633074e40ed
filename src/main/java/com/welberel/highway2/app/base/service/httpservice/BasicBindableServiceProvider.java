/*
 * Holds the contexts, service connection and bound flag that bindable providers share. The
 * two-argument constructor stores both contexts, gets the connection from createServiceConnection
 * and then calls bindService, so the connection exists before binding starts.
 * dismissServiceProvider unbinds through the application context when one was given, else through
 * the other context.
 */
package com.welberel.highway2.app.base.service.httpservice;

import android.content.Context;
import android.content.ServiceConnection;

public abstract  class BasicBindableServiceProvider implements IOBHttpCommProvider {

		
	private Context appContext=null;
	
	
	private Context context=null;
	
	
	
	private ServiceConnection connection = null;
	
	private boolean mIsBound = false;

	
	
	public BasicBindableServiceProvider(){
		
	}
	
	public BasicBindableServiceProvider(Context ctx,Context context){
		this.appContext = ctx;
		this.context =context;
		this.connection = createServiceConnection();
		bindService();
	}

	@Override
	public void dismissServiceProvider(){
		try{
			if(mIsBound){
				if (appContext!=null) {
					appContext.unbindService(this.connection);
				}else{
					context.unbindService(this.connection);
				}
				
				// Cleared only after unbinding succeeds; an exception skips this line and leaves
				// the flag set.
				mIsBound = false;
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}	
	
	

	public boolean isBound(){
		return this.mIsBound;
	}
	
	public void setBound(boolean bound ){
		this.mIsBound = bound;
	}
	
	/**
	 * @return the appContext
	 */
	public Context getAppContext() {
		return appContext;
	}

	/**
	 * @return the context
	 */
	public Context getContext() {
		return context;
	}

	
	public ServiceConnection getConnection(){
		return this.connection;
	}

	protected abstract ServiceConnection createServiceConnection();
	
	protected abstract void bindService();
	
}
