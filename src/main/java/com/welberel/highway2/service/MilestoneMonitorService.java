/*
 * Runs a bound service that clients reach through a Messenger and that turns GPS fixes into
 * milestone notices. A client registers by sending MSG_REGISTER_CLIENT with a replyTo, and the
 * first registration subscribes to GPS and starts a MilestoneMonitor thread. That thread takes
 * fixes from a shared list and broadcasts matches to the same client list. Provider, status and
 * satellite events go to every client as NOTIFY messages, and clients can also ask for the current
 * result. END_MSG_REGISTER_CLIENT or destruction stops the updates and the thread, and the latest
 * match is kept in a static field guarded by SynLocker.
 */
package com.welberel.highway2.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.common.Converter;

import java.util.ArrayList;
import java.util.List;

public class MilestoneMonitorService extends Service implements
	LocationListener, GpsStatus.Listener
{
	/**
	 * Built once in onCreate; each start or stop notice swaps in a freshly inflated view before it
	 * is shown.
	 */
	Toast toast;
	@Override
	public void onCreate() 
	{
		toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT); 
		toast.setDuration(1000);
		toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 80); 
	}
	
	/**
	 * Request codes arrive in a client's what field, and the NOTIFY codes from 10 up are sent
	 * back, so the two ranges do not overlap.
	 */
	public static final int MSG_BASE = 0;
	public static final int MSG_RES_INVALID_REQUEST = MSG_BASE + 1;
	public static final int MSG_REGISTER_CLIENT = MSG_BASE + 2;
	public static final int MSG_UNREGISTER_CLIENT = MSG_BASE + 3;
	public static final int MSG_GET_GPS_MILESTONE_INFO= MSG_BASE + 4;
	public static final int MSG_GET_SPEED_MILESTONE_INFO= MSG_BASE + 5;
	/**
	 * Stops location updates and the monitor for every client, unlike MSG_UNREGISTER_CLIENT, which
	 * drops only one.
	 */
	public static final int END_MSG_REGISTER_CLIENT = MSG_BASE + 6;
	
	public static final int NOTIFY_BASE = 10;
	public static final int NOTIFY_STATE_REFRESH = NOTIFY_BASE + 1;
	public static final int NOTIFY_REQUEST_RESULT = NOTIFY_BASE + 2;
	public static final int NOTIFY_ON_PROVIDER_DISABLED = NOTIFY_BASE + 3;
	public static final int NOTIFY_ON_PROVIDER_ENABLED = NOTIFY_BASE + 4;
	public static final int NOTIFY_ON_STATUS_CHANGED = NOTIFY_BASE + 5;
	public static final int NOTIFY_ON_SATELLITE_STATUS_CHANGED = NOTIFY_BASE + 6;
	public static final int NOTIFY_ON_MILESTONE_CHANGED = NOTIFY_BASE + 7;
	public static final int NOTIFY_ON_ROADLINE_CHANGED = NOTIFY_BASE + 8;
	
	public static final int NOTIFY_STRUCTURE_THINGS = NOTIFY_BASE + 9;
	
	/**
	 * Replies go to each registered replyTo, and the monitor thread receives this same list for
	 * its broadcasts.
	 */
	private List<Messenger> mClients = new ArrayList<Messenger>();
	/**
	 * Hand-off queue to the monitor thread: fixes are appended and notified here under the list's
	 * own lock and drained there.
	 */
	private List<Location> mLocationList = new ArrayList<Location>();
	final Messenger mMessenger = new Messenger(new IncomingHandler());
	private LocationManager mLocationManager = null;
	private MilestoneMonitor mMilestoneMonitor = null;
	private StructureThingMonitor mStructureThingMonitor = null;
	
	/**
	 * Guards mCurrentMilestoneInfo, which the monitor thread writes and any caller can read
	 * through the static accessors.
	 */
	public static Object SynLocker = new Object();
	private static MilestoneInfo mCurrentMilestoneInfo = null;

	/**
	 * Runs only while no LocationManager is held, so later registrations reuse the running
	 * monitor. Requests GPS fixes at least 1 ms apart and only after 10 meters of movement, then
	 * starts a new monitor thread that shares the client and location lists.
	 */
	private void startLocationService()
	{
		Log.d("mMilestoneMonitor", "--空");
		if(mLocationManager == null)
		{
			if(toast!=null){
				View layout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.showmsg_toast, null); 
				TextView msgView = (TextView) layout.findViewById(R.id.msg_text);
				msgView.setText("启动桩号自动匹配服务..."); // 设置TextView的内容  
				
				toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 80); 
				toast.setView(layout);
				toast.show();
			}
			
			mLocationManager =
				(LocationManager)getSystemService(Context.LOCATION_SERVICE);
			mLocationManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER, 1, 10, this);
			
			mLocationManager.addGpsStatusListener(this);
			mMilestoneMonitor = new MilestoneMonitor(this, mClients, mLocationList);
			mMilestoneMonitor.start();
		}
	}
	
	/**
	 * setOver only asks the thread to leave its loop, so it may finish its current batch first;
	 * clearing the manager lets the next registration start everything again.
	 */
	private void endLocationService()
	{
		if(toast!=null){
			View layout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.showmsg_toast, null); 
			TextView msgView = (TextView) layout.findViewById(R.id.msg_text);
			msgView.setText("停止桩号自动匹配服务..."); // 设置TextView的内容  

			toast.setView(layout);
			toast.show();
		}
		if(mMilestoneMonitor != null)
		{
			mMilestoneMonitor.setOver(true);
			mMilestoneMonitor = null;
		}
		if(mLocationManager != null)
		{
			mLocationManager.removeUpdates(this);
			mLocationManager.removeGpsStatusListener(this);
			mLocationManager = null;
		}
	}
	
	/**
	 * Same teardown as endLocationService, but the stop notice appears only when a monitor was
	 * running.
	 */
	@Override
	public void onDestroy()
	{
		if(toast!=null && mMilestoneMonitor != null){
			View layout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.showmsg_toast, null); 
			TextView msgView = (TextView) layout.findViewById(R.id.msg_text);
			msgView.setText("停止桩号自动匹配服务..."); // 设置TextView的内容  
			toast.setView(layout);
			toast.show();
		}
		if(mMilestoneMonitor != null)
		{
			mMilestoneMonitor.setOver(true);
			mMilestoneMonitor = null;
		}
		if(mLocationManager != null)
		{
			mLocationManager.removeUpdates(this);
			mLocationManager.removeGpsStatusListener(this);
			mLocationManager = null;
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// Clients reach the service only through this Messenger, whose handler dispatches on what.
		return mMessenger.getBinder();
	}
	
	private class IncomingHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			// Each registration appends replyTo even if it is already in the list; the first one
			// starts the location service.
			case MSG_REGISTER_CLIENT:
				mClients.add(msg.replyTo);
				startLocationService();
				break;
			case MSG_UNREGISTER_CLIENT:
				mClients.remove(msg.replyTo);
				break;
			case END_MSG_REGISTER_CLIENT:
				endLocationService();
				break;
			case MSG_GET_GPS_MILESTONE_INFO:
			case MSG_GET_SPEED_MILESTONE_INFO:
				processMessage(msg);
				break;
			// Codes with no case, MSG_RES_INVALID_REQUEST among them, go to the base Handler.
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}
	
	/**
	 * Replies with NOTIFY_REQUEST_RESULT, carrying the requested milestone as a Bundle or no data
	 * when it is null. Nothing is sent while no monitor runs, and msg.replyTo must be set.
	 */
	private void processMessage(final Message msg)
	{
		if(mMilestoneMonitor != null)
		{
			Message returnMessage = new Message();
			returnMessage.what = NOTIFY_REQUEST_RESULT;
			MilestoneInfo milestoneInfo = null;
			switch(msg.what)
			{
			case MSG_GET_GPS_MILESTONE_INFO:
				milestoneInfo = mMilestoneMonitor.getMilestoneInfoByGps();
				break;
			case MSG_GET_SPEED_MILESTONE_INFO:
				milestoneInfo = mMilestoneMonitor.getMilestoneInfoBySpeed();
				break;
			}
			if(milestoneInfo != null)
			{
				returnMessage.setData(Converter.toBundle(milestoneInfo));
			}
			try
			{
				msg.replyTo.send(returnMessage);
			} catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Marks GPS usable on every fix and wakes the monitor thread, which waits on this same list.
	 */
	@Override
	public void onLocationChanged(Location location)
	{
		if(mMilestoneMonitor != null)
		{
			mMilestoneMonitor.setGpsUnavailable(false);
		}
		synchronized (mLocationList)
		{
			mLocationList.add(location);
			mLocationList.notify();
		}
	}

	@Override
	public void onProviderDisabled(String provider)
	{
		try
		{
			Message returnMessage = new Message();
			returnMessage.what = NOTIFY_ON_PROVIDER_DISABLED;
			Bundle data = new Bundle();
			// The disabled notice uses the key onProviderEnabled_arg0 too, so clients read one key
			// for both notices.
			data.putString("onProviderEnabled_arg0", provider);
			returnMessage.setData(data);
			// The try wraps the whole loop, so an exception on one client skips every client after
			// it; each client gets its own Message.obtain copy.
			for(Messenger msessager : mClients)
			{
				msessager.send(Message.obtain(returnMessage));
			}
		} catch (Exception e)
		{
		}
	}

	@Override
	public void onProviderEnabled(String provider)
	{
		try
		{
			Message returnMessage = new Message();
			returnMessage.what = NOTIFY_ON_PROVIDER_ENABLED;
			Bundle data = new Bundle();
			data.putString("onProviderEnabled_arg0", provider);
			returnMessage.setData(data);
			for(Messenger msessager : mClients)
			{
				msessager.send(Message.obtain(returnMessage));
			}
		} catch (Exception e)
		{
		}
	}

	/**
	 * Out-of-service and temporarily-unavailable mark GPS unavailable, while AVAILABLE leaves the
	 * flag for the next fix to clear. The whole event is ignored while no monitor runs.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
		if(mMilestoneMonitor != null)
		{
			switch(status)
			{
			case LocationProvider.OUT_OF_SERVICE:
				mMilestoneMonitor.setGpsUnavailable(true);
				break;
			case LocationProvider.TEMPORARILY_UNAVAILABLE:
				mMilestoneMonitor.setGpsUnavailable(true);
				break;
			case LocationProvider.AVAILABLE:
				break;
			}
			try
			{
				Message returnMessage = new Message();
				returnMessage.what = NOTIFY_ON_STATUS_CHANGED;
				// Provider and status are written into the caller's extras; when extras is null,
				// the notice goes out with no data.
				if(extras != null)
				{
					extras.putString("onStatusChanged_arg0", provider);
					extras.putInt("onStatusChanged_arg1", status);
					returnMessage.setData(extras);
				}
				for(Messenger msessager : mClients)
				{
					msessager.send(Message.obtain(returnMessage));
				}
			} catch (Exception e)
			{
			}
		}
	}

	@Override
	public void onGpsStatusChanged(int event)
	{
		try
		{
			Message returnMessage = new Message();
			returnMessage.what = NOTIFY_ON_SATELLITE_STATUS_CHANGED;
			// The raw GpsStatus event code travels in arg1, and unlike status changes it is
			// forwarded even when no monitor runs.
			returnMessage.arg1 = event;
			for(Messenger msessager : mClients)
			{
				msessager.send(Message.obtain(returnMessage));
			}
		} catch (Exception e)
		{
		}
	}
	
	/**
	 * Called from the monitor thread for each match; notify wakes one thread waiting on SynLocker,
	 * if there is one.
	 */
	public static void synSetCurrentMilestone(final MilestoneInfo milestoneInfo)
	{
		synchronized (SynLocker)
		{
			mCurrentMilestoneInfo = milestoneInfo;
			SynLocker.notify();
		}
	}
	
	/**
	 * Returns the latest stored match, or null before any match has been made.
	 */
	public static MilestoneInfo synGetCurrentMilestone()
	{
		synchronized (SynLocker)
		{
			return mCurrentMilestoneInfo;
		}
	}

}
