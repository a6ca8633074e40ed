/*
 * Runs a bound background service that gathers location fixes and passes them to a
 * MilestoneMonitor, which works out milestone (桩号) information for clients connected over
 * Messenger. A client registers by sending MSG_REGISTER_CLIENT with a replyTo messenger. This
 * starts the AMap location client and the system GPS provider if they are not already running.
 * Each accepted fix is appended to the shared mLocationList, and the list is notified. Clients
 * query with the MSG_GET_* codes and get a NOTIFY_REQUEST_RESULT reply, while provider, status and
 * GNSS events are broadcast to every registered client. The latest milestone is also kept in a
 * static field guarded by SynLocker.
 */
package com.welberel.highway2.app.base.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.welberel.highway2.R;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.util.gps.PositionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 桩号监视服务，
 * 监视当前桩号变化，服务端提供数据，客户端显示结果
 */
public class MilestoneMonitorService extends Service implements LocationListener, GpsStatus.Listener {

	/**
	 * 服务请求的协议消息相关常量定义
	 */
	public static final int MSG_BASE = 0;
	/**
	 * Request codes that clients put in Message.what. END_MSG_REGISTER_CLIENT stops location
	 * collection but, unlike MSG_UNREGISTER_CLIENT, leaves the client list as it is.
	 */
	public static final int MSG_RES_INVALID_REQUEST = MSG_BASE + 1;
	public static final int MSG_REGISTER_CLIENT = MSG_BASE + 2;
	public static final int MSG_UNREGISTER_CLIENT = MSG_BASE + 3;
	public static final int MSG_GET_GPS_MILESTONE_INFO = MSG_BASE + 4;
	public static final int MSG_GET_SPEED_MILESTONE_INFO = MSG_BASE + 5;
	public static final int END_MSG_REGISTER_CLIENT = MSG_BASE + 6;



	/**
	 * Codes sent from service to clients, starting at 10 so they never overlap the request codes.
	 * This class sends NOTIFY_REQUEST_RESULT, both provider codes, NOTIFY_ON_STATUS_CHANGED and
	 * NOTIFY_ON_SATELLITE_STATUS_CHANGED.
	 */
	public static final int NOTIFY_BASE = 10;
	public static final int NOTIFY_STATE_REFRESH = NOTIFY_BASE + 1;//状态刷新通知
	public static final int NOTIFY_REQUEST_RESULT = NOTIFY_BASE + 2;//返回结果
	public static final int NOTIFY_ON_PROVIDER_DISABLED = NOTIFY_BASE + 3;
	public static final int NOTIFY_ON_PROVIDER_ENABLED = NOTIFY_BASE + 4;
	public static final int NOTIFY_ON_STATUS_CHANGED = NOTIFY_BASE + 5;
	public static final int NOTIFY_ON_SATELLITE_STATUS_CHANGED = NOTIFY_BASE + 6;//卫星状态改变时触发
	public static final int NOTIFY_ON_MILESTONE_CHANGED = NOTIFY_BASE + 7;//桩号改变
	public static final int NOTIFY_ON_ROADLINE_CHANGED = NOTIFY_BASE + 8;//线路改变
	public static final int NOTIFY_STRUCTURE_THINGS = NOTIFY_BASE + 9;
	public static final int NOTIFY_NO_ROAD = NOTIFY_BASE + 10;


	//////////////////////////////////////////////////////////////////

	/**
	 * 当前桩号信息，方便同步处理
	 */
	private static MilestoneInfo mCurrentMilestoneInfo;
	/**
	 * Lock for the static current milestone; the setter notifies one waiter after each write.
	 */
	public static Object SynLocker = new Object();


	/**
	 * The same list object is passed to MilestoneMonitor's constructor, and every broadcast loop
	 * iterates over it.
	 */
	private List<Messenger> mClients=new ArrayList<Messenger>();
	/**
	 * Queue of accepted fixes shared with MilestoneMonitor. Both listeners add under this list's
	 * lock and then call notify to wake one thread waiting on it.
	 */
	private List<Location> mLocationList=new ArrayList<Location>();
	/**
	 * Last accepted fix; the AMap listener measures its 10 m movement filter from this point.
	 */
	private Location mCurrentLocation=null;
	/**
	 * The single binder handed to every client; replies go to each request's own replyTo.
	 */
	final Messenger mMessenger = new Messenger(new IncomingHandler());
	private LocationManager mLocationManager=null;
	private MilestoneMonitor mMilestoneMonitor=null;
	private StructureThingMonitor mStructureThingMonitor =null;

	@Override
	public void onCreate() {
		// One Toast is built once and reused for the stop message in onDestroy.
		toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
		toast.setDuration(1000);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 80);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Runs on every start command, so the service is put in the foreground whenever it is
		// started on a qualifying SDK.
		createNotificationChannel();


		return super.onStartCommand(intent, flags, startId);
	}
	private void createNotificationChannel() {
		// The comparison is strictly greater than O, so on API 26 itself no channel is created and
		// startForeground is not called.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.O) {
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

			String channelId = getResources().getString(R.string.app_name);
			getResources().getString(R.string.app_name);
			int importance = NotificationManager.IMPORTANCE_HIGH;
			String description = channelId;

			// The channel id is fixed and the app name serves as its visible name; the
			// notification below must carry the same id or it would not be posted on this channel.
			NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", description, importance);
			notificationChannel.canBypassDnd();
			notificationChannel.enableLights(true);
			notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);  //锁屏时不显示
			notificationChannel.setLightColor(Color.RED);
			notificationChannel.canShowBadge();
			notificationChannel.enableVibration(true);
			notificationChannel.getAudioAttributes();
			notificationChannel.getGroup();
			notificationChannel.setBypassDnd(true);
			notificationChannel.shouldShowLights();
			notificationChannel.setSound(null, null);
			notificationManager.createNotificationChannel(notificationChannel);
			Notification notification = new Notification.Builder(this)
					.setContentTitle(getResources().getString(R.string.app_name))
					.setContentText("位置记录服务")
					.setSmallIcon(R.drawable.appicon)
					.setChannelId("my_channel_01")
					.build(); //创建通知
			// Notification id 1 keeps the service in the foreground until it is destroyed.
			startForeground(1,notification);
		}
	}

	/**
	 * Called on every MSG_REGISTER_CLIENT. The null checks stop a second registration from
	 * requesting duplicate updates, but a new MilestoneMonitor is created and started on every
	 * call.
	 */
	private void startLocationService()
	{
		Log.e("mMilestoneMonitor","--空");
		if (aMapLocationClient == null) {
			aMapLocationClient = new AMapLocationClient(getApplicationContext());
			aMapLocationClient.setLocationOption(getDefaultOption(1000));
			aMapLocationClient.setLocationListener(locationListener);
			aMapLocationClient.startLocation();
		}
		if (mLocationManager==null)
		{
			// GPS fixes come at most every 1000 ms and only after 10 m of movement, delivered to
			// this class's onLocationChanged.
			mLocationManager=(LocationManager) getSystemService(LOCATION_SERVICE);

			// 通过 GPS 定位数据
			mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 10, this);

			mLocationManager.registerGnssStatusCallback(mGnssStatusCallback);
		}

		mMilestoneMonitor=new MilestoneMonitor(this,mClients,mLocationList);
		mMilestoneMonitor.start();
		// Forces the next AMap fix through the distance filter, whatever its distance.
		isoneRefresh =true;
	}


	/**
	 * interval is in milliseconds (1000 from startLocationService). setLocationProtocol is a
	 * static call, so it applies at class level rather than to mOption.
	 */
	private AMapLocationClientOption getDefaultOption(int interval) {
		AMapLocationClientOption mOption = new AMapLocationClientOption();
		//设置定位模式为高精度
		mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//设置gps优先
		mOption.setGpsFirst(true);
		//设置网络请求超时时间
		mOption.setHttpTimeOut(30000);
		//设置定位间隔
		mOption.setInterval(interval);
		//设置返回逆地理地址信息
		mOption.setNeedAddress(true);
		//持续定位
		mOption.setOnceLocation(false);
		//不等待设备wifi刷新
		mOption.setOnceLocationLatest(false);
		//设置网络请求的协议为HTTP
		AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
		//使用传感器
		mOption.setSensorEnable(true);
		//开启wifi扫描
		mOption.setWifiScan(true);
		//使用缓存定位
		mOption.setLocationCacheEnable(true);
		return mOption;
	}

	/**
	 * Undoes startLocationService but keeps mClients. When no LocationManager was obtained, it
	 * returns before removing GPS updates.
	 */
	private void endLocationService()
	{
		if (mMilestoneMonitor!=null)
		{
			mMilestoneMonitor.setOver(true);
			mMilestoneMonitor=null;
		}
		if(aMapLocationClient!=null) {
			aMapLocationClient.stopLocation();
			aMapLocationClient.onDestroy();
			aMapLocationClient=null;
		}
		if (mLocationManager==null)
		{
			return;
		}
		mLocationManager.removeUpdates(this);
		mLocationManager.unregisterGnssStatusCallback(mGnssStatusCallback);
		mLocationManager=null;
	}

	/**
	 * Performs the same teardown as endLocationService. The toast shows only if a monitor is still
	 * running, that is, if END_MSG_REGISTER_CLIENT has not already stopped it.
	 */
	@Override
	public void onDestroy() {
		if (toast!=null && mMilestoneMonitor!=null) {
			toast.setText("停止桩号自动匹配服务...");
			toast.show();
		}
		if (mMilestoneMonitor!=null)
		{
			mMilestoneMonitor.setOver(true);
			mMilestoneMonitor=null;
		}
		if(aMapLocationClient!=null) {
			aMapLocationClient.stopLocation();
			aMapLocationClient.onDestroy();
			aMapLocationClient=null;
		}
		if (mLocationManager==null)
		{
			return;
		}
		mLocationManager.removeUpdates(this);
		mLocationManager.unregisterGnssStatusCallback(mGnssStatusCallback);
		mLocationManager=null;
	}


	@Override
	public IBinder onBind(Intent intent) {
		return mMessenger.getBinder();
	}


	private class IncomingHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_REGISTER_CLIENT:
					// Duplicates are not checked: a client registered twice receives each
					// broadcast twice, and List.remove drops only the first entry.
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
				default:
					super.handleMessage(msg);
					break;
			}
		}
	}

	/**
	 * Returns without replying when no monitor is running. When the monitor returns null, the
	 * reply is still sent but carries no data, which tells the client there is no route.
	 */
	private void processMessage(Message msg) {
		if (mMilestoneMonitor==null)
			return;
		Message replyMsg = new Message();
		replyMsg.what = NOTIFY_REQUEST_RESULT;
		MilestoneInfo milestoneInfo = null;
		switch (msg.what) {
			case MSG_GET_GPS_MILESTONE_INFO:
				milestoneInfo=mMilestoneMonitor.getMilestoneInfoByGps();
				break;
			case MSG_GET_SPEED_MILESTONE_INFO:
				milestoneInfo=mMilestoneMonitor.getMilestoneInfoBySpeed();
				break;
		}
		if(milestoneInfo!=null) {
			replyMsg.setData(Converter.toBundle(milestoneInfo));
		}
		else {
			Log.e("service","没有路线");
		}
		try {
			msg.replyTo.send(replyMsg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}





	/**
	 * Handles system GPS fixes. The first one shuts down the AMap client, so only GPS-provider
	 * fixes are queued until a later registration recreates it. No distance check is needed here
	 * because requestLocationUpdates already applies 10 m, and no coordinate conversion is done.
	 */
	@Override
	public void onLocationChanged(Location location) {


		if (mMilestoneMonitor != null) {
			mMilestoneMonitor.setGpsUnavailable(false);
		}
		if(aMapLocationClient!=null) {
			aMapLocationClient.stopLocation();
			aMapLocationClient.onDestroy();
		}
		aMapLocationClient=null;
		synchronized(mLocationList)
		{
			mLocationList.add(location);
			mLocationList.notify();
		}

		isoneRefresh =false;
		mCurrentLocation=location;
	}

	/**
	 * Message.obtain copies msg because each send needs its own Message. Because the try wraps the
	 * whole loop, one failing client stops delivery to the clients after it. The disabled event
	 * uses the same "onProviderEnabled_arg0" key as the enabled event.
	 */
	@Override
	public void onProviderDisabled(String provider) {
		try {
			Message msg = new Message();
			msg.what = NOTIFY_ON_PROVIDER_DISABLED;
			Bundle data = new Bundle();
			data.putString("onProviderEnabled_arg0", provider);
			msg.setData(data);
			for (Messenger client : mClients)
				client.send(Message.obtain(msg));
		} catch (Exception ex) {

		}
	}

	@Override
	public void onProviderEnabled(String provider) {
		try {
			Message msg = new Message();
			msg.what = NOTIFY_ON_PROVIDER_ENABLED;
			Bundle data = new Bundle();
			data.putString("onProviderEnabled_arg0", provider);
			msg.setData(data);
			for (Messenger client : mClients)
				client.send(Message.obtain(msg));
		} catch (Exception ex) {

		}
	}


	/**
	 * Only OUT_OF_SERVICE and TEMPORARILY_UNAVAILABLE mark GPS unavailable; the next GPS or
	 * accepted AMap fix clears the flag. With no monitor nothing is broadcast, and when extras is
	 * null the message carries no data.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		if (mMilestoneMonitor != null) {
			switch (status) {
				case LocationProvider.OUT_OF_SERVICE:
					mMilestoneMonitor.setGpsUnavailable(true);
					break;
				case LocationProvider.TEMPORARILY_UNAVAILABLE:
					mMilestoneMonitor.setGpsUnavailable(true);
					break;
			}
			try {
				Message msg = new Message();
				msg.what = NOTIFY_ON_STATUS_CHANGED;
				if (null != extras) {
					extras.putString("onStatusChanged_arg0", provider);
					extras.putInt("onStatusChanged_arg1", status);
					msg.setData(extras);
				}
				for (Messenger client : mClients)
					client.send(Message.obtain(msg));
			} catch (Exception ex) {

			}
		}
	}



	// The platform no longer takes GpsStatus listeners: the GNSS callback hands on the same events (1 started,
	// 2 stopped, 3 first fix, 4 satellites), and the satellite count goes with them in arg2.
	private int mSatelliteCount;
	/**
	 * Registered in startLocationService; each callback is mapped to the matching GpsStatus event
	 * code.
	 */
	private final GnssStatus.Callback mGnssStatusCallback = new GnssStatus.Callback() {
		@Override
		public void onStarted() {
			onGpsStatusChanged(GpsStatus.GPS_EVENT_STARTED);
		}

		@Override
		public void onStopped() {
			onGpsStatusChanged(GpsStatus.GPS_EVENT_STOPPED);
		}

		@Override
		public void onFirstFix(int ttffMillis) {
			onGpsStatusChanged(GpsStatus.GPS_EVENT_FIRST_FIX);
		}

		@Override
		public void onSatelliteStatusChanged(GnssStatus status) {
			// Only satellite updates refresh the count. Other events resend the last count, which
			// is 0 before the first satellite update.
			mSatelliteCount = status.getSatelliteCount();
			onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
		}
	};

	/**
	 * Every GNSS event goes out as NOTIFY_ON_SATELLITE_STATUS_CHANGED, and clients tell the events
	 * apart by arg1.
	 */
	@Override
	public void onGpsStatusChanged(int event) {
		try {
			Message msg = new Message();
			msg.what = NOTIFY_ON_SATELLITE_STATUS_CHANGED;
			msg.arg1 = event;
			msg.arg2 = mSatelliteCount;
			for (Messenger client : mClients)
				client.send(Message.obtain(msg));
		} catch (Exception ex) {

		}
	}



	/**
	 * Readers use synGetCurrentMilestone under the same lock, so they never see a half-published
	 * value.
	 */
	public static void synSetCurrentMilestone(MilestoneInfo currentMilestone)
	{
		synchronized(SynLocker)
		{
			mCurrentMilestoneInfo=currentMilestone;
			SynLocker.notify();
		}
	}

	public static MilestoneInfo synGetCurrentMilestone()
	{
		synchronized(SynLocker)
		{
			return mCurrentMilestoneInfo;
		}
	}
	Toast toast;
	/**
	 * Null when stopped, and set to null by the first system GPS fix.
	 */
	private AMapLocationClient aMapLocationClient;



	private AMapLocationListener locationListener = new AMapLocationListener() {

		@Override
		public void onLocationChanged(AMapLocation location) {
			// The converted coordinates overwrite the AMap fix in place, so the queued Location
			// carries the converted values.
			Gps gps = PositionUtil.gcj_To_Gps84(location.getLatitude(), location.getLongitude());//坐标转化
			// Both values must be strictly positive, so a fix at 0 latitude or longitude, or
			// anywhere south or west of those lines, is dropped.
			if (!(gps.getWgLat()>0 && gps.getWgLon()>0)){//只处理经纬度都为正的坐标
				return;
			}
			location.setLatitude(gps.getWgLat());
			location.setLongitude(gps.getWgLon());
			// For the first fix, distance comes out as 0, and isoneRefresh being true lets it
			// through.
			if (mCurrentLocation==null){//当第一个定位点为空，就表示当前为第一次定位，把标志isoneRefresh改为true
				isoneRefresh =true;
				mCurrentLocation = location;
			}
			//与之前的定位点相比较，看移动的距离，当距离大于等于10米时才更换定位点。
			float distance= AMapUtils.calculateLineDistance(new LatLng(location.getLatitude(),
							location.getLongitude()),
					new LatLng(mCurrentLocation.getLatitude(),mCurrentLocation.getLongitude()));
			// Distance is measured from the last accepted fix, not the last received one. For
			// example, a fix 8 m away is dropped and the next one, 12 m from the reference, is
			// queued and becomes the new reference.
			if (distance < 10 && !isoneRefresh) {
				return;
			}
			if (mMilestoneMonitor != null) {
				mMilestoneMonitor.setGpsUnavailable(false);
			}
			synchronized(mLocationList)
			{
				mLocationList.add(location);
				mLocationList.notify();
			}
			isoneRefresh = false;
			mCurrentLocation = location;
		}
	};
	/**
	 * True until a fix is accepted; startLocationService sets it again so that a new session
	 * always queues its first AMap fix.
	 */
	boolean isoneRefresh = true;



}
