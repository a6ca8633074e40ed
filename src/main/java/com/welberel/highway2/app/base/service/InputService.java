/*
 * Keeps a long-lived connection to a TCP server and runs the device's location reporting around
 * it. On creation it reads the host and port from GlobalData and starts a TCPSocketClient on its
 * own thread. Through the client's Receiver it sends a login at most once per 30 s and turns
 * incoming JSON into notifications and push counters. Three timers do the periodic work: one asks
 * for location updates every 160 s, one sends a heartbeat every 3 min, and one takes a partial
 * wake lock every 10 min. The heartbeat then stops location updates and releases the lock, and the
 * timers reach the location code through broadcasts handled by senMsgReceiver. A static helper
 * uploads a file over a separate socket.
 */
package com.welberel.highway2.app.base.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.R;
import com.welberel.highway2.app.feature.common.map.bo.AddTcpMsg;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.base.bo.ReadMsg;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.base.network.socket.Receiver;
import com.welberel.highway2.app.base.network.socket.TCPSocketClient;
import com.welberel.highway2.app.util.gps.PositionUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.text.ParseException;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息载体服务入口
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class InputService extends Service {
	/**
	 * Static and set once when the class loads, then reassigned from GlobalData in onCreate;
	 * connect also prints it.
	 */
	static String ip = GlobalData.getInstance().getIp();

	/**
	 * The default of 8007 is replaced in onCreate by GlobalData's port before the client is built.
	 */
	public int port = 8007;

	private Timer heartTimer;// 心跳up定时器

	private TimerTask task;// 心跳发送时长

	private Timer gpsTimer;// gps定时器

	private TimerTask gpstask;// 定位GPS发送时长

	private Timer wakeTimer;// 定时获取屏幕唤醒定时器

	private TimerTask waketask;// 定时获取屏幕唤醒时长

	/**
	 * 3 * 60 * 1000 = 180000 ms, the heartbeat period; the first run has no delay.
	 */
	private static final long HEART_BEAT_RATE = 3 * 60 * 1000;

	/**
	 * 2 * 80 * 1000 = 160000 ms, so the location request broadcast goes out every 160 seconds.
	 */
	private static final long OPEN_GPS_DATE = 2 * 80 * 1000;

	/**
	 * 600000 ms; each lock taken here is held until the next heartbeat run releases it.
	 */
	private static final long OPEN_WAKE_DATE = 10 * 60 * 1000;

	/**
	 * Shared by every uploadFile call: reset to false at its start and set true only when the
	 * server reply contains "0000".
	 */
	static boolean result = false;

	private static long sendTime = 0L;

	/**
	 * Holds the last login message built in connected(); the heartbeat builds its own local
	 * message instead.
	 */
	private static AddTcpMsg addTcpMsg = null;

	/**
	 * Bytes in the "msg" extra are written to the socket unchanged, whether or not it is
	 * connected.
	 */
	public static final String msgRecive_ACTION = "InputService.SENDMSG";

	/**
	 * Carries "msg" bytes and an "id"; they are written only while connected, otherwise
	 * KQ_SEND_ERROR is broadcast with the same id.
	 */
	public static final String LSkqmsgRecive_ACTION = "InputService.SENDKQMSG";

	/**
	 * Sent by the GPS timer; the receiver answers by calling initlatlng.
	 */
	public static final String OPEN_GPS_Recive_ACTION = "InputService.OPEN_GPS";

	/**
	 * Sent after every heartbeat; it removes the listener from both location sources so updates
	 * run only between a GPS tick and the next heartbeat.
	 */
	public static final String OFF_SEND_GPS_ACTION = "InputService.offsendGps";

	/**
	 * Rebuilds the GPS timer and starts it at once, even if GlobalData had GPS sending turned off
	 * at creation.
	 */
	public static final String OPEN_SEND_GPS_ACTION = "InputService.opensendGps";

	/**
	 * Broadcast by the listener for every fix with positive coordinates; the receiver copies the
	 * current fields into GlobalData with a timestamp.
	 */
	private static final String SET_LAST_GPS = "send_last_gps";

	private final String KQ_SEND_ERROR = "KQ_SEND_ERROR";

	private senMsgReceiver msgReceiver = null;

	private TCPSocketClient tcpSocketClient;

	/**
	 * Starts at 0, so the first connect always passes the 30 s check (now - 0 is far above 30000).
	 */
	private long firstConnectTime;// 上次连接后发送登录信息的时间

	LocationManager locationManager = null;

	/**
	 * Written by both listeners and initlatlng and read by the login and the heartbeat; the
	 * heartbeat resets it to 0.0 once a position has been sent.
	 */
	private Double longtitude = 0.0;

	private Double latitude = 0.0;

	private Location gdLocation = null;

	/**
	 * The previous system fix, kept only to work out distance for the next one.
	 */
	private Location mCurrentLocation;

	private int i = 1;

	Notification.Builder mBuilder;

	Notification.Builder serviceBuilder;

	NotificationManager nm;

	/**
	 * Non-null only between a wake timer run and the next heartbeat, which releases it.
	 */
	PowerManager.WakeLock wakeLock = null;

	private float distance;

	/** 初始化定位 */
	private LocationManagerProxy mLocationManagerProxy;

	/** 高德1.x的定位监听同时是系统的LocationListener */
	private abstract static class GpsAndAMapListener implements AMapLocationListener, android.location.LocationListener {
	}

	/**
	 * One object serves the system LocationManager and the AMap proxy, so removeUpdates with this
	 * listener stops each source.
	 */
	private GpsAndAMapListener locationListener = new GpsAndAMapListener() {

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onLocationChanged(Location location) {

			// On the first fix the location is compared with itself, so distance is 0.
			if (mCurrentLocation == null) {
				mCurrentLocation = location;
			}

			distance = location.distanceTo(mCurrentLocation);
			mCurrentLocation = location;

			latitude = location.getLatitude();

			longtitude = location.getLongitude();

			// Coordinates are stored even when not positive, but only positive ones announce a new
			// fix; a fix at latitude 0 or in the southern or western hemisphere never sends
			// SET_LAST_GPS.
			if (latitude > 0 && longtitude > 0) {

				Intent intent = new Intent(SET_LAST_GPS);
				sendBroadcast(intent);
			}
			i++;
		}

		@Override
		public void onLocationChanged(AMapLocation location) {

			gdLocation= location;

			// 高德坐标转换为WGS84坐标
			Gps gps = PositionUtil.gcj_To_Gps84(location.getLatitude(), location.getLongitude());
			
			// gdLocation is the same object as location, so a positive converted result also
			// rewrites the AMap fix into WGS-84; a non-positive one leaves the fields untouched.
			if(gps.getWgLat()>0&&gps.getWgLon()>0){
				
				gdLocation.setLatitude(gps.getWgLat());
				gdLocation.setLongitude(gps.getWgLon());
				latitude = gps.getWgLat();
				longtitude = gps.getWgLon();
				
				Intent intent = new Intent(SET_LAST_GPS);
				sendBroadcast(intent);
			}
			
		}
	};

	public InputService() {
		super();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	/**
	 * 被第一次启动时触发
	 * 
	 */
	public void onCreate() {
		// The system location manager serves initlatlng and the stop broadcast; the one
		// notification builder is reused for every incoming message, so settings carry over
		// between them.
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder = new Notification.Builder(this);

		// 注册接收消息广播
		msgReceiver = new senMsgReceiver();
		IntentFilter mMsgRecivefilter = new IntentFilter();
		mMsgRecivefilter.addAction(msgRecive_ACTION);
		mMsgRecivefilter.addAction(LSkqmsgRecive_ACTION);
		mMsgRecivefilter.addAction(OPEN_GPS_Recive_ACTION);
		mMsgRecivefilter.addAction(OPEN_SEND_GPS_ACTION);
		mMsgRecivefilter.addAction(OFF_SEND_GPS_ACTION);
		mMsgRecivefilter.addAction(SET_LAST_GPS);
		// From TIRAMISU on, the receiver is registered as not exported, so it only gets this app's
		// broadcasts; older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(msgReceiver, mMsgRecivefilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(msgReceiver, mMsgRecivefilter);
		}

		// Host and port are read only here, so a change in GlobalData takes effect once the
		// service is created again.
		port = GlobalData.getInstance().getPort();

		ip = GlobalData.getInstance().getIp();


		Log.d("Inputservice", "service启动" + ip + "--" + port);

		tcpSocketClient = new TCPSocketClient(ip, port, new Receiver() {

			@Override
			public void connected() {
				long nowTime = System.currentTimeMillis();
				// Logs in at most once per 30 s: a reconnect 10 s after the last login sends
				// nothing, one at 45 s sends it. A user id must also be present, and
				// firstConnectTime moves only when a login is actually written.
				if ((nowTime - firstConnectTime) >= 30000) {
					if (GlobalData.getInstance().getUserInfo().getUserID() != null && !GlobalData.getInstance().getUserInfo().getUserID().equals("")) {
						addTcpMsg = new AddTcpMsg();
						addTcpMsg.setDBName("");
						addTcpMsg.setSessionID(GlobalData.getInstance().getSessionID());
						addTcpMsg.setUserID(GlobalData.getInstance().getUserInfo().getUserID());
						addTcpMsg.setAction("1");
						addTcpMsg.setDeviceType("0");
						addTcpMsg.setOrgStrucCode(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
						addTcpMsg.setAppVersion(Constants.appversion);
						addTcpMsg.setOSVersion("");
						addTcpMsg.setJD(longtitude);
						addTcpMsg.setWD(latitude);
						try {
							// The login JSON has the literal text "close" appended and is encoded
							// with the platform default charset.
							byte[] buff = (addTcpMsg.toJson().toString() + "close").getBytes();

							tcpSocketClient.write(buff);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						firstConnectTime = nowTime;

					}
				}
			}

			@Override
			public void receive(byte[] data) {

				try {
					// Each chunk the client delivers is decoded as UTF-8 and parsed as one JSON
					// object; anything else raises JSONException, which is logged, and no
					// notification is shown.
					String message = new String(data, "UTF-8");
					Log.e("ESA", "Server TCP -> ---" + data.length + ("----" + message));
					
					JSONObject json = new JSONObject(message);
					ReadMsg readMsg = new ReadMsg();
					readMsg.fromJson(json);
					mBuilder.setTicker("收到消息");
					mBuilder.setSmallIcon(R.drawable.logo);
					mBuilder.setDefaults(Notification.DEFAULT_SOUND);
					mBuilder.setContentTitle("途联通");
					mBuilder.setContentText(readMsg.getMessage());
					mBuilder.setAutoCancel(true);

					// The builder is filled for every message, but only message type "2" updates
					// counters and posts a notification.
					if (readMsg.getMsgType().equals("2")) {

						int num = 0;
						// An empty MType gets a random id from 0 to 999. MType 1 to 6 also bumps
						// the matching GlobalData push counter; for example "3" adds one to
						// "MaTain" and uses id 3, so a later "3" replaces the earlier
						// notification.
						if (!readMsg.getMType().trim().equals("")) {
							num = Integer.parseInt(readMsg.getMType());
						} else {
							Random random = new Random();
							int randomNum = random.nextInt(1000);
							num = randomNum;
						}
						switch (num) {
						case 1:// 派工任务 开始数字对应PUSHNUM数组
							int tasknum = GlobalData.getInstance().getPushNum("Task");
							GlobalData.getInstance().putPushNum("Task", tasknum + 1);
							break;
						case 2:// 开工回执
							int taskreplynum = GlobalData.getInstance().getPushNum("TaskReply");
							GlobalData.getInstance().putPushNum("TaskReply", taskreplynum + 1);
							break;
						case 3:// 维修 开始数字对应PUSHNUM数组
							int matainnum = GlobalData.getInstance().getPushNum("MaTain");
							GlobalData.getInstance().putPushNum("MaTain", matainnum + 1);
							break;
						case 4:// 维修回执
							int matainReplynum = GlobalData.getInstance().getPushNum("MaTainReply");
							GlobalData.getInstance().putPushNum("MaTainReply", matainReplynum + 1);
							break;
						case 5:// 守点盯岗 开始数字对应PUSHNUM数组
							int zdgznum = GlobalData.getInstance().getPushNum("ZDGZ");
							GlobalData.getInstance().putPushNum("ZDGZ", zdgznum + 1);
							break;
						case 6:// 守点盯岗回执
							int zdgzReplynum = GlobalData.getInstance().getPushNum("ZDGZReply");
							GlobalData.getInstance().putPushNum("ZDGZReply", zdgzReplynum + 1);
							break;
						}

						Intent notifyIntent = new Intent(InputService.this, BasicActivity.class);
						notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// Request code 0 with FLAG_UPDATE_CURRENT makes every notification share
						// one PendingIntent that opens BasicActivity in a new task.
						PendingIntent pIntent = PendingIntent.getActivity(InputService.this, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						mBuilder.setContentIntent(pIntent);
						nm.notify(num, mBuilder.build());// 初始化一个通知
					}

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void disconnect() {
				// 出现断线
			
			}
		});

		// 心跳包发送
		heartTimer = new Timer();
		task = new TimerTask() {
			public void run() {

				try {

					byte[] buff;

					// A fresh position gives a full report carrying an attendance action; without
					// one, only a JSON object with the user id is sent.
					if (longtitude > 0 && latitude > 0) {

						Date nowAllTime = new Date();
						// Formatting and parsing again cuts the current time to the precision of
						// kqdateformart, so it compares on the same scale as the stored shift
						// dates.
						String RealTime = Constants.kqdateformart.format(nowAllTime);

						Date nowTime = null;
						try {
							nowTime = Constants.kqdateformart.parse(RealTime);
						} catch (ParseException e) {
							e.printStackTrace();
						}

						// 获取用户出勤状态
						int state = GlobalData.getInstance().getKaoqinState();// 1
																				// 班前
																				// 2班中
																				// 3班后
						String action = "3";
						// 判定用户出勤状态，判断服务器更新人数和刷新
						if (state == 2) {
							// 如果为班中，则需要判断用户的时间和系统的时间是否在合域内
							Date stateUp_StartTime = GlobalData.getInstance().getUpStartDate();

							Date stateUp_EndTime = GlobalData.getInstance().getUpEndDate();

							Date stateDown_StartTime = GlobalData.getInstance().getDownStartDate();

							Date stateDown_EndTime = GlobalData.getInstance().getDownEndDate();

							long nowTimeValue = nowTime.getTime();

							long nowUpTime = stateUp_StartTime.getTime();// 准点

							long nowUpEndTime = stateUp_EndTime.getTime();// 迟到
							long nowDownTime = stateDown_StartTime.getTime();// 准点
							long nowDownEndTime = stateDown_EndTime.getTime();// 迟到

							// Both windows are inclusive at each end; with a start window of
							// 08:00–08:30, a heartbeat at 08:10 sends "4", while one at 09:00
							// keeps "3".
							if (((nowUpTime <= nowTimeValue) && (nowTimeValue <= nowUpEndTime)) || ((nowDownTime <= nowTimeValue) && (nowTimeValue <= nowDownEndTime))) {

								action = "4";

							}

						}
					
						AddTcpMsg addTcpMsg = new AddTcpMsg();
						addTcpMsg.setAction(action);
					
						addTcpMsg.setUserID(GlobalData.getInstance().getUserInfo().getUserID());
						addTcpMsg.setJD(longtitude);
						addTcpMsg.setWD(latitude);
					
						Log.e("发送心跳","发送心跳");
						buff = addTcpMsg.toJson().toString().getBytes();
					
						addTcpMsg.toJson().toString();
						// Clearing the fields means each position is reported only once; the next
						// heartbeat sends the id-only packet unless a new fix arrives.
						longtitude = 0.0;
						latitude = 0.0;
					}else{// 心跳
					
						String sb = "{\"id\":\"" + GlobalData.getInstance().getUserInfo().getUserID() + "\"}";

						buff = sb.getBytes();
					}
					
					tcpSocketClient.write(buff);

					// Every heartbeat ends by stopping location updates and releasing the wake
					// lock; the next GPS tick starts locating again.
					Intent mIntent = new Intent(OFF_SEND_GPS_ACTION);
					sendBroadcast(mIntent);

					// 释放屏幕
					if (wakeLock != null) {
						releaseWakeLock();
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		};

		// 位置gps采集
		gpsTimer = new Timer();
		gpstask = new TimerTask() {
			public void run() {

				Intent mIntent = new Intent(OPEN_GPS_Recive_ACTION);
				sendBroadcast(mIntent);

			}
		};

		// 定时for唤醒对应硬件
		wakeTimer = new Timer();
		waketask = new TimerTask() {
			public void run() {

				acquireWakeLock();

			}
		};

		// The socket client runs on its own thread before the timers are scheduled.
		new Thread(tcpSocketClient).start();

		// The GPS timer runs only when GlobalData enables it; otherwise it waits for
		// OPEN_SEND_GPS_ACTION.
		if (GlobalData.getInstance().getIsSendGps()) {

			gpsTimer.schedule(gpstask, 0, OPEN_GPS_DATE);

		}
		// Heartbeat and wake timers both fire at once, then every 3 and 10 minutes.
		heartTimer.schedule(task, 0, HEART_BEAT_RATE);
		wakeTimer.schedule(waketask, 0, OPEN_WAKE_DATE);

		super.onCreate();
	}

	/**
	 * 广播接收者
	 * 
	 */
	public class senMsgReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(msgRecive_ACTION)) {

				byte[] buff = intent.getExtras().getByteArray("msg");
				tcpSocketClient.write(buff);

			} else if (intent.getAction().equals(LSkqmsgRecive_ACTION)) {

				Bundle bundle = intent.getExtras();

				byte[] buff = bundle.getByteArray("msg");
				String kqid = bundle.getString("id");

				// Unlike the plain send action, a write is tried only when connected, so the
				// sender hears about the failure.
				if (tcpSocketClient.isConnected()) {
					tcpSocketClient.write(buff);
				} else {
					Intent newIntent = new Intent();
					newIntent.setAction(KQ_SEND_ERROR);
					Bundle bundle2 = new Bundle();
					bundle2.putString("id", kqid);
					bundle2.putString("msg", "连接服务器失败...");
					newIntent.putExtras(bundle2);
					sendBroadcast(newIntent);
				}

			} else if (intent.getAction().equals(OPEN_GPS_Recive_ACTION)) {// 位置广播
				Log.e("OPEN_GPS_Recive_ACTION", OPEN_GPS_Recive_ACTION);

				initlatlng();

			} else if (intent.getAction().equals(OFF_SEND_GPS_ACTION)) {// 位置广播
				Log.e("OFF_SEND_GPS_ACTION", OFF_SEND_GPS_ACTION);

				if (locationManager != null) {
					locationManager.removeUpdates(locationListener);
				}

				// The proxy is destroyed and cleared so initlatlng gets a new one on the next GPS
				// tick.
				if (mLocationManagerProxy != null) {
					mLocationManagerProxy.removeUpdates(locationListener);
					mLocationManagerProxy.destory();
				}
				mLocationManagerProxy = null;

			} else if (intent.getAction().equals(OPEN_SEND_GPS_ACTION)) {// 位置广播
				Log.e("OPEN_SEND_GPS_ACTION", OPEN_SEND_GPS_ACTION);

				// A cancelled Timer cannot be scheduled again, so a new Timer and TimerTask are
				// made, and the first tick fires at once.
				if (gpsTimer != null) {
					gpsTimer.cancel();
					gpsTimer = new Timer();
					gpstask = new TimerTask() {
						public void run() {

							Intent mIntent = new Intent(OPEN_GPS_Recive_ACTION);
							sendBroadcast(mIntent);

						}
					};

					gpsTimer.schedule(gpstask, 0, OPEN_GPS_DATE);
				}

			} else if (intent.getAction().equals(SET_LAST_GPS)) {

				// Stores the fields as they are when this broadcast is handled, stamped with
				// lookDateFormat.
				GlobalData.getInstance().setNowLatLong("" + String.valueOf(latitude), "" + String.valueOf(longtitude), Constants.lookDateFormat.format(new Date()));

			}
		}
	}

	/**
	 * 初始化用户gps位置
	 */
	private void initlatlng() {

		// GPS is preferred over the network provider and only one of them is registered, with
		// updates at least 1000 ms and 10 m apart. The last known fix fills the fields at once, so
		// a heartbeat can report before any update arrives.
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 10, locationListener);
			Location mlocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (mlocation != null) {
				latitude = mlocation.getLatitude();
				longtitude = mlocation.getLongitude();
			}

		} else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10, locationListener);

			Location mlocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (mlocation != null) {
				latitude = mlocation.getLatitude();
				longtitude = mlocation.getLongitude();
			}

		}
		
		// The AMap proxy is always registered as well, with GPS enabled, and its converted fixes
		// overwrite the system ones.
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		mLocationManagerProxy.requestLocationData("lbs", 1000, 10.0f, locationListener);
		mLocationManagerProxy.setGpsEnable(true);
		
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not offered; the service runs only through startService.
		return null;
	}

	/**
	 * 向服务器写入消息
	 * 
	 */
	public void writeMsg(byte[] buff) {
		// Same path as the plain send broadcast: the bytes go to the socket as they are.
		tcpSocketClient.write(buff);
	}

	/**
	 * 被销毁时触发
	 */
	@Override
	public void onDestroy() {
		// Stops system location updates, all three timers and the receiver, then starts this
		// service again.
		super.onDestroy();
		Log.d("Inputservice", "service被关闭");

		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
		}

		if (heartTimer != null) {
			heartTimer.cancel();
			heartTimer.purge();
		}

		if (gpsTimer != null) {
			gpsTimer.cancel();
			gpsTimer.purge();
		}
		if (wakeTimer != null) {
			wakeTimer.cancel();
			wakeTimer.purge();
		}
		unregisterReceiver(msgReceiver);
		Intent intent = new Intent();
		intent.setClass(this, InputService.class); // 销毁时重新启动Service
		this.startService(intent);
	}

	private void stopMe() {
		Intent intent = new Intent();
		intent.setClass(this, InputService.class);
	}

	/**
	 * 唤醒
	 */
	private void acquireWakeLock() {
		// Only one lock is held at a time: calls while one is held do nothing until
		// releaseWakeLock clears the field.
		if (null == wakeLock) {
			PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, InputService.class.getName());
			if (null != wakeLock) {
				wakeLock.acquire();
			}
		}
	}

	/**
	 * 释放设备电源锁
	 */
	private void releaseWakeLock() {
		if (null != wakeLock) {
			// Clearing the field after release lets the next wake run create a fresh lock.
			wakeLock.release();
			wakeLock = null;
		}
	}

	/**
	 * 上传文件
	 * 
	 * @param rid
	 * @param jcxid
	 * @param sendtype
	 * @param sfty
	 * @param file
	 * @return 服务器返回数据中包含"0000"时为true
	 */

	public static boolean uploadFile(String rid, String jcxid, String sendtype, String sfty, File file) {
		Socket socket = null;
		OutputStream out = null;
		BufferedInputStream in = null;
		InputStream is = null;
		result = false;
		String returnData = "";
		try {
			socket = new Socket();
			// Uploads use a separate host and port from GlobalData, not the server the service
			// keeps connected.
			SocketAddress mSocketAddress = new InetSocketAddress(GlobalData.getInstance().getSocketIp(), GlobalData.getInstance().getSocketPort());
			socket.connect(mSocketAddress);
			if (!socket.isConnected()) {
				connect(socket);
			}
			if (socket.isClosed()) {
				connect(socket);
			}
			out = socket.getOutputStream();
			is = socket.getInputStream();

			// The header is "key=value;" pairs ending in CRLF, with null fields sent empty; a
			// 2048-byte "a.jpg" with rid "7" gives
			// "Content-Length=2048;filename=a.jpg;rid=7;jcxid=;type=…;uid=…;sfty=;\r\n".
			long fileL = file.length();// 上传的文件的字节长度
			StringBuffer sb = new StringBuffer();
			sb.append("Content-Length=");// 文件数据长度
			sb.append(fileL + ";");
			sb.append("filename=");// 文件名
			sb.append(file.getName() + ";");
			sb.append("rid=");
			sb.append((rid == null ? "" : rid) + ";");
			sb.append("jcxid=");
			sb.append((jcxid == null ? "" : jcxid) + ";");
			sb.append("type=");
			sb.append((sendtype == null ? "" : sendtype) + ";");
			sb.append("uid=");
			String userid = GlobalData.getInstance().getUserInfo().getUserID();
			sb.append((userid == null ? "" : userid) + ";");
			sb.append("sfty=");
			sb.append((sfty == null ? "" : sfty) + ";");
			sb.append("\r\n");

			// With no file, type "0" only logs and returns false; type "1" sends the header alone
			// in UTF-8 and reads one reply of up to 10 MB.
			if (file == null || (file != null && !file.exists())) {
				
				if ("0".equals(sendtype)) {
					
					System.out.println("文件不存在！");
					
				} else if ("1".equals(sendtype)) {
					PrintStream writer = new PrintStream(out, true);
					writer.write(sb.toString().getBytes("UTF-8"));
					BufferedInputStream reader = new BufferedInputStream(is);
					byte buf[] = new byte[1024 * 1024 * 10];
					int len = reader.read(buf);
					returnData = new String(buf, 0, len);
				}

			} else {

				in = new BufferedInputStream(new FileInputStream(file));
				PrintStream writer = new PrintStream(out, true);
				// This header uses the platform default charset, not the UTF-8 of the no-file
				// branch.
				writer.write(sb.toString().getBytes());
				BufferedInputStream reader = new BufferedInputStream(is);
				byte[] buf = new byte[1024 * 10];
				int len = reader.read(buf);
				String agreeFlag = new String(buf, 0, len);
				// The first read must be exactly "ok"; otherwise no file bytes are sent,
				// returnData stays empty and the result is false.
				if ("ok".equals(agreeFlag)) {// 若服务器同意接收
					// The buffer is sized from in.available(), and the loop writes each chunk
					// until read returns -1.
					buf = new byte[in.available()];
					do {
						len = in.read(buf);
						if (len == -1)
							break;
						
						writer.write(buf, 0, len);
						
						Log.d("当前进度", (len / buf.length) + "---");
						
					} while (true);
					// Shutting down only the output tells the server the file has ended while the
					// socket can still read its reply.
					socket.shutdownOutput();
					buf = new byte[1024 * 10];
					len = reader.read(buf);
					returnData = new String(buf, 0, len);
					
				}

			}

			// Success depends only on "0000" appearing in the reply; any exception skips this and
			// leaves result false.
			if (returnData.indexOf("0000") > -1) {
				result = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Streams are closed before the socket, and only when a socket was created.
			try {
				if (socket != null) {
					if (out != null) {out.close();}
					if (is != null) {is.close();}
					if (in != null) {in.close();}
					socket.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 重新连接文件上传服务器
	 * 
	 * @param socket
	 */
	private static void connect(Socket socket) {
		// Connects the given socket to the upload host from GlobalData; an IOException is logged,
		// not thrown.
		SocketAddress mSocketAddress = new InetSocketAddress(GlobalData.getInstance().getSocketIp(), GlobalData.getInstance().getSocketPort());
		System.out.println("重复链接" + ip);
		try {
			if (socket.isClosed()) {
				Socket socket2 = new Socket();
				connect(socket2);
			} else {
				socket.connect(mSocketAddress);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
