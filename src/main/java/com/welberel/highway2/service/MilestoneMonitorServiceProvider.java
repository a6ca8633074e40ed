/*
 * Binds to MilestoneMonitorService and talks to it only through Messenger messages: each outgoing
 * request carries a replyTo Messenger wrapping mHandler, so the service's replies come back to
 * processMessage on the handler's thread. The constructor starts the bind, the connection callback
 * sends the start-location request as soon as the service is up, and dismissService undoes this by
 * closing the waiting dialog, ending location and then unbinding. Replies become listener
 * callbacks, toasts and a progress dialog whose text follows the GPS start-up stages.
 * mServiceMessenger stays null until the connection arrives, and every send is wrapped in
 * try/catch, so a send made earlier fails quietly.
 */
package com.welberel.highway2.service;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.widget.Toast;

import com.welberel.highway2.common.Converter;

import java.text.DecimalFormat;
import java.util.Iterator;

public class MilestoneMonitorServiceProvider {
	
	private Messenger mServiceMessenger;
	private ServiceConnection mConnection;
	private boolean mIsBound;
	/**
	 * Set as soon as the bind is requested, while mIsBound only turns true once onServiceConnected
	 * runs.
	 */
	private boolean mBindRequested;
	/**
	 * Starts at -1 so the first satellite count read in stage 4, even 0, differs from it and
	 * updates the dialog.
	 */
	private int mSatelliteCount = -1;
	private Context mContext;
	private MilestoneInfo mCurrentMilestoneInfo = null;
	private IRequestResultListener mListener;
	private ProgressDialog mWaitingDlg = null;
	/**
	 * Once true, showWaitingDialog does nothing, and nothing in this class sets it back, so a
	 * dialog the user cancelled or that a null message closed stays closed.
	 */
	private boolean hideWaitingDlg = false;
	/**
	 * Set by stage 3 and cleared by stage 1 of message 16; while it is false, satellite count
	 * changes are written into the dialog text.
	 */
	private boolean initialCompleted = false;
	/**
	 * A Handler built without a Looper argument attaches to the Looper of the constructing thread,
	 * so this object must be created on a thread with a Looper, and processMessage runs on that
	 * thread.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message message){
			processMessage(message);
		}
	};
	
	/**
	 * When non-null, binding and unbinding both go through this context instead of mContext, so
	 * unbindService is called on the same context that bound.
	 */
	private Context mAppContext = null;
	
	/******************************************************************************
	 * 构造函数，此处进行服务连接的初始化和绑定服务动作。
	 ******************************************************************************/
	public MilestoneMonitorServiceProvider(Context context, IRequestResultListener listener){
		mContext = context;
		mConnection = onCreateServiceConnection();
		mListener = listener;
		onBindService();
	}
	
	/**
	 * BIND_AUTO_CREATE starts the service if it is not running; the result arrives later through
	 * mConnection, not from this call.
	 */
	public void onBindService() {
		if(this.mAppContext != null)
		{
			mAppContext.bindService(new Intent(mAppContext, MilestoneMonitorService.class), mConnection, Context.BIND_AUTO_CREATE);
		}
		else
		{
			mContext.bindService(new Intent(mContext, MilestoneMonitorService.class), mConnection, Context.BIND_AUTO_CREATE);
		}
		mBindRequested = true;
	}
	
	/******************************************************************************
	 * 在获得当前地理位置时先获得服务端的service对象，然后向服务端发送请求
	 ******************************************************************************/
	public void startLocation(){
		Log.e("getLocation", "start");
		// mConnection is set in the constructor, so this check always passes; if the service has
		// not connected yet, mServiceMessenger is null, the exception is swallowed and the request
		// is lost, but onServiceConnected sends the same start request on its own.
		if(mConnection != null){
			try{
				Message msg = new Message();
				msg.replyTo = new Messenger(mHandler);
				msg.what = 2; // 开始定位
				mServiceMessenger.send(msg);
			}catch(Exception ex){
			}
		}
	}
	
	/******************************************************************************
	 * 在不需要获得位置信息时先获得服务端的service对象，然后向服务端发送关闭请求
	 ******************************************************************************/
	public void endLocation(){
		Log.e("getLocation", "end");
		if(mConnection != null){
			try{
				Message msg = new Message();
				msg.replyTo = new Messenger(mHandler);
				msg.what = 6; // 结束定位
				mServiceMessenger.send(msg);
			}catch(Exception ex){
			}
		}
	}
	
	public ServiceConnection onCreateServiceConnection(){
		return new ServiceConnection() {
			public void onServiceConnected(ComponentName className, IBinder service) {
				// All later requests go through this Messenger, built from the binder the service
				// returns.
				mServiceMessenger = new Messenger(service);
				mIsBound = true;
				try{
					Message msg = new Message();
					msg.replyTo = new Messenger(mHandler);
					// Starting location here means the constructor alone is enough to begin
					// receiving updates once the service is up.
					msg.what = 2; // 开始定位
					mServiceMessenger.send(msg);
				}catch(Exception ex){
				}
			}

			public void onServiceDisconnected(ComponentName className) {
				// Called when the service process goes away, not on an explicit unbind;
				// mBindRequested stays true, so a later unbind still calls unbindService.
				mServiceMessenger = null;
				mIsBound = false;
			}
		};
	}
	
	public boolean isBound(){
		return mIsBound;
	}
	
	/**
	 * The order matters: the end request (6) and the release notice (3) need the service
	 * Messenger, so both are sent before unbindService cuts the connection.
	 */
	public void dismissService(){
		try{
			if(mWaitingDlg != null){
				mWaitingDlg.dismiss();
				mWaitingDlg = null;
			}
		}catch(Exception ex){
		}
		endLocation();
		unbind();
	}
	
	private void unbind(){
		try{
			// unbindService throws for a connection that is not bound, so the flag keeps this from
			// running twice. It is set when the bind is requested, before the connection arrives.
			if(mBindRequested){
				try{
					Message msg = new Message();
					msg.replyTo = new Messenger(mHandler);
					// Sent while the connection still exists; if the service never connected, the
					// null Messenger throws here and the unbind below still runs.
					msg.what = 3; // 通知服务端解除
					mServiceMessenger.send(msg);
				}catch(Exception ex){
				}
				
				if (mAppContext != null)
				{
					mAppContext.unbindService(mConnection);
				}
				else
				{
					mContext.unbindService(mConnection);
				}
				// onServiceDisconnected is not called for an explicit unbind, so the flags are
				// cleared here.
				mBindRequested = false;
				mIsBound = false;
			}
		}catch(Exception ex){
		}
	}
	
	/**
	 * Returns false only when building or sending the message throws, for example before the
	 * service has connected; true does not mean the service answered.
	 */
	public boolean requestMilestoneInfo(MilestoneInfo.MilestoneType milestoneType){
		boolean isOK = true;
		try{
			Message msg = new Message();
			msg.replyTo = new Messenger(mHandler);
			// Ordinal 0 sends what 4 and ordinal 1 sends what 5; any other ordinal leaves what at
			// 0 and the message is still sent.
			switch(milestoneType.ordinal()){
				case 0:
					msg.what = 4;
					break;
				case 1:
					msg.what = 5;
					break;
			}
			mServiceMessenger.send(msg);
		}catch (Exception ex){
			isOK = false;
		}
		return isOK;
	}
	
	private void processMessage(Message message){
		// Message 12 is the answer to requestMilestoneInfo: the bundle is converted back into a
		// MilestoneInfo and passed to the listener.
		if(message.what == 12){
			Bundle bnd = message.getData();
			MilestoneInfo resInfo = (MilestoneInfo) Converter.fromBundle(bnd, MilestoneInfo.class);
			if(mListener != null){
				mListener.onRequestResult(resInfo);
			}
		}else{
			switch(message.what){
				case 13:
					if(mListener != null){
						mListener.onEnableGps(null);
					}
					break;
				case 14:
					Toast.makeText(mContext, "GPS模块开启成功！", Toast.LENGTH_SHORT).show();
					break;
				case 15:
					// Both values come from the message bundle, not from a local GPS query; only
					// AVAILABLE shows the count.
					int eventArg1 = message.getData().getInt("onStatusChanged_arg1");
					int count = message.getData().getInt("satellites");
					switch(eventArg1){
						case LocationProvider.OUT_OF_SERVICE:
							Toast.makeText(mContext, "不在GPS定位服务区内！", Toast.LENGTH_SHORT).show();
							if(mListener != null){
								mListener.refreshMilestoneInfo(null,"GPS暂不可用！");
							}
							break;
						case LocationProvider.TEMPORARILY_UNAVAILABLE:
							Toast.makeText(mContext, "正在重新获取GPS定位信息...", Toast.LENGTH_SHORT).show();
							if(mListener != null){
								mListener.refreshMilestoneInfo(null,"GPS暂不可用！");
							}
							break;
						case LocationProvider.AVAILABLE:
							Toast.makeText(mContext, "当前卫星数：" + count, Toast.LENGTH_SHORT).show();
							break;
					}
					break;
				case 16:
					// arg1 gives the start-up stage: 1 and 2 and 3 only change the dialog text,
					// with 1 clearing and 3 setting initialCompleted, while 4 reports satellites.
					switch(message.arg1){
						case 1:
							showWaitingDialog("正在初始化GPS模块...", true);
							initialCompleted = false;
							break;
						case 2:
							showWaitingDialog("正在获取初始定位信息...", true);
							break;
						case 3:
							showWaitingDialog("正在匹配线路信息...", true);
							initialCompleted = true;
							break;
						case 4:
							// Stage 4 reads GPS status in this process; the Iterable has no size
							// method, so the satellites are counted by walking the iterator.
							LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    						GpsStatus gpsStatus = locationManager.getGpsStatus(null);
    						Iterable<GpsSatellite> iterable = gpsStatus.getSatellites();
    						int nSatelliteCount = 0;
    						Iterator<GpsSatellite> itrt = iterable.iterator();
    						while (itrt.hasNext()) {
    							nSatelliteCount++;
    		                    itrt.next();
    		                }
    						// Example: with mSatelliteCount at -1 and 7 satellites seen, the
    						// dialog reads the init text plus 7; a later reading of 7 changes
    						// nothing, and after stage 3 the count is still stored but the dialog
    						// is left alone.
    						if(mSatelliteCount != nSatelliteCount){
    							mSatelliteCount = nSatelliteCount;
    							if(!initialCompleted)
									showWaitingDialog("正在初始化GPS模块..." + mSatelliteCount, true);
    						}
    						break;
					}
					break;
				case 17:
					// If a dialog is open, this null call dismisses it and sets hideWaitingDlg, so
					// the call at the end of this case does nothing; if none was open, the later
					// call shows a new dialog with the milestone text, or nothing when the bundle
					// had no milestone.
					showWaitingDialog(null, true);
					Bundle resExtras = message.getData();
					String strMessage = null;
					if(resExtras.containsKey("GpsMilestoneInfo")){
						Bundle bundle = message.getData().getBundle("GpsMilestoneInfo");
						mCurrentMilestoneInfo = (MilestoneInfo) Converter.fromBundle(bundle, MilestoneInfo.class);
						strMessage = Converter.FloatToMilestoneNo(mCurrentMilestoneInfo.getMilestoneNo());
						if(mListener != null){
							mListener.refreshMilestoneInfo(mCurrentMilestoneInfo, strMessage);
						}
					}
					showWaitingDialog(strMessage, true);
					break;
				case 18:
					String roadId = "未知";
					// The up direction is the default, used whenever the road is unknown or the
					// bundle has no Direction.
					int direction = MilestoneInfo.RoadDirection.UP_DIRECTION.ordinal();
					String speed = "未知";
					Bundle roadlineBundle = message.getData();
					if(roadlineBundle.containsKey("RoadId")){
						roadId = roadlineBundle.getString("RoadId");
						// Direction is read only for a known road; a RoadId of "未知" keeps the
						// default direction.
						if(!"未知".equals(roadId)){
							if(roadlineBundle.containsKey("Direction")){
								direction = roadlineBundle.getInt("Direction");
							}
						}
					}
					if(roadlineBundle.containsKey("Speed")){
						// The pattern gives two fixed decimals, so a speed of 12.5 becomes "12.50"
						// and 0.456 becomes "0.46".
						DecimalFormat formatter = new DecimalFormat("####0.00");
						speed = formatter.format(roadlineBundle.getFloat("Speed"));
					}
					if(mListener != null){
						mListener.refreshRoadLineInfo(roadId, direction, speed);
					}
					break;
			}
		}
	}
	
	/**
	 * Overrides cancel so that dismissing the dialog with back or a touch marks it hidden, and
	 * later progress messages do not reopen it.
	 */
	private class MyProgressDialog extends ProgressDialog {

		public MyProgressDialog(Context context) {
			super(context);
		}
		
		@Override
		public void cancel() {
			hideWaitingDlg = true;
			super.cancel();
		}
		
	}
	
	/**
	 * A null msg closes the dialog and hides it for good; a non-null msg reuses one dialog,
	 * creating it on first use and showing it only if it is not already showing.
	 */
	public void showWaitingDialog(String msg, boolean cancelable){
		if(!hideWaitingDlg){
			if(msg == null){
				if(mWaitingDlg != null){
					mWaitingDlg.dismiss();
					mWaitingDlg = null;
					hideWaitingDlg = true;
				}
			}else{
				if(mWaitingDlg == null) { 
					mWaitingDlg = new MyProgressDialog(mContext);
					mWaitingDlg.setIndeterminate(true);
				}
				try{
					mWaitingDlg.setCancelable(cancelable);
					mWaitingDlg.setMessage(msg);
					if(!mWaitingDlg.isShowing()){
						mWaitingDlg.show();
					}
					hideWaitingDlg = false;
				}catch(Exception ex){
				}
			}
		}
	}

	public MilestoneInfo getmCurrentMilestoneInfo() {
		return mCurrentMilestoneInfo;
	}

}
