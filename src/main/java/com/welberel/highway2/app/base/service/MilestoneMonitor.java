/*
 * Runs as a background thread that turns incoming GPS fixes into highway stake (milestone)
 * readings and broadcasts them to registered Messenger clients. A producer appends Location
 * objects to the list given to the constructor, and run waits on that list for up to a second at a
 * time, then drains it into a private buffer. processLocationList measures the movement and calls
 * computeGpsMilestone, which loads nearby stake coordinates from sys_CoordinatesStake through
 * getGpsRecordsByLocation and picks the nearest one with findMilestoneInfoByGps. The direction of
 * travel is voted from three stake samples taken over about 120 metres, and each result is also
 * pushed to MilestoneMonitorService. Calling setOver(true) ends the loop.
 */
package com.welberel.highway2.app.base.service;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.common.map.bo.GpsLocationInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 根据GPS信息确定桩号。
 *
 */
public class MilestoneMonitor extends Thread {

	private static final int MAX_ACCURACY = 4;
	private static final int MIN_ACCURACY = 1;
	private static final int MAX_ALLOWED_FAIL_COUNT = 3;
	private static final int CHECKING_INTERVAL_COUNT = 5;

	/**
	 * Metres moved since the direction window was last reset; it goes back to zero once it passes
	 * 120.
	 */
	private double sIsDirectionDistance = 0;
	/**
	 * Stake numbers sampled at about 10, 45 and 85 metres into the window; zero means the sample
	 * has not been taken yet.
	 */
	private double sStake1 = 0;
	private double sStake2 = 0; 
	private double sStake3 = 0;

	/**
	 * Direction of the record that set sStake1; later samples count only if they report the same
	 * direction.
	 */
	private int sIsUp = 0;
	/**
	 * Direction given to every published result; 2 means none is known yet, so the first match's
	 * own direction is adopted.
	 */
	private int sOldIsUp = 2;

	/**
	 * Shared with the producer and also used as the lock and wait object.
	 */
	private List<Location> mLocationList = null;
	/**
	 * Owned by this thread; between batches it holds only the last fix, which becomes the start
	 * point of the next distance measurement.
	 */
	private List<Location> mLocationBuffer = new ArrayList();
	private List<Messenger> mClients = null;
	private boolean isOver = false;
	private MilestoneInfo mGpsMilestoneInfo = null; // 根据GPS计算的桩号信息
	private MilestoneInfo mOffsetMilestoneInfo = null; // 根据GPS和车辆行驶速度计算的桩号信息

	private Context mContext = null;
	private BasicTable mGpsTable = null;


	private long mGpsTimePoint = 0; // GPS时间
	private long mLocalTimePoint = 0; // 本地时间
	private float mDistance = 0; // 两次GPS间的距离差

	private boolean gpsUnavailable = true; // gps不可用
	private MilestoneInfo.RoadDirection currentRoadDirection = MilestoneInfo.RoadDirection.UP_DIRECTION;
	private int checkedCountForFail = 0;
	private int currentCheckingIntervalCount = 0;
	private MilestoneInfo lastMilestoneInfo = null;

	/**
	 * The two lists are kept by reference, so this thread sees what other code adds to them; the
	 * table is opened later in run, on the worker thread.
	 */
	public MilestoneMonitor(Context context, List<Messenger> msgList, List<Location> locationList) {
		this.mContext = context;
		this.mClients = msgList;
		this.mLocationList = locationList;
	}

	@Override
	public void run() {
		// Each start of run clears the direction window, so a restarted monitor decides direction
		// afresh.
		sIsDirectionDistance = 0;
		sStake1 = 0;
		sStake2 = 0;
		sStake3 = 0;
		sIsUp = 0;
		sOldIsUp = 2;
		if (!isOver) {
			try {
				mGpsTable = new BasicTable(mContext, "sys_CoordinatesStake");
				if(!mGpsTable.isOpen()){
					mGpsTable.open();
				}
				while (!isOver) {
					mGpsTable.setTableName("sys_CoordinatesStake");
					synchronized (mLocationList) {
						// Waits at most one second so that setOver(true) is seen within about a
						// second when no fixes arrive; the size is checked again because wait can
						// return on timeout.
						if (mLocationList.size() <= 0) {
							 mLocationList.wait(1000);
						}
						if(mLocationList.size() <= 0) {
							if(gpsUnavailable) {
							}
							continue;
						}
						// Copies and clears under the lock so the producer can keep appending
						// while processing runs unlocked.
						mLocationBuffer.addAll(mLocationList);
						mLocationList.clear();
					}
					Log.e("MilestoneMonitor", "start");
					processLocationList();
					if(mGpsMilestoneInfo != null){
						Log.e("mGpsMilestoneInfo","不为空");
						// what 17 carries the converted milestone under GpsMilestoneInfo;
						// Message.obtain(msg2) gives each client its own copy.
						Message msg2 = new Message();
						msg2.what = 17;
						Bundle bundle = new Bundle();
						Bundle infoBundle = Converter.toBundle(mGpsMilestoneInfo);
						bundle.putBundle("GpsMilestoneInfo", infoBundle);
						msg2.setData(bundle);
						for (Messenger client : mClients) {
							try {
								client.send(Message.obtain(msg2));
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}
					}else {
						// what 20 with an empty bundle is sent whenever no milestone could be
						// matched for this batch.
						Message msg2 = new Message();
						msg2.what = 20;
						Bundle bundle = new Bundle();
						msg2.setData(bundle);
						for (Messenger client : mClients) {
							try {
								client.send(Message.obtain(msg2));
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}
					}
				}
			} catch (Exception e) {
                // Any exception ends the loop and the thread; its text is appended to a file in
                // the app log directory named with the current date formatted by
                // Constants.lookDateFormat.
                Log.d("报错", "报错");
				e.printStackTrace();
				File file = new File(Constants.APP_LOG_DIR.getAbsolutePath() + "/"
						+ Constants.lookDateFormat.format(new Date()) + ".txt");
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException ee) {
						ee.printStackTrace();
					}
				}
				try {
					FileOutputStream os = new FileOutputStream(file, true);
					os.write(e.toString().getBytes());
					os.flush();
					os.close();
				} catch (FileNotFoundException ee) {
					ee.printStackTrace();
				} catch (IOException ee) {
					ee.printStackTrace();
				}
			} finally {
				if (mGpsTable != null && !mGpsTable.isOpen()) {
					mGpsTable.close();
				}
			}
		}
	}

	private void processLocationList() {
		// The first pass needs one fix; later passes need two, because the buffer always starts
		// with the fix kept from the previous batch.
		if ((mGpsMilestoneInfo == null && mLocationBuffer.size() <= 0) || (mGpsMilestoneInfo != null && mLocationBuffer.size() <= 1))
			return;
		Location location1 = mLocationBuffer.get(0);
		Location location2 = mLocationBuffer.get(mLocationBuffer.size() - 1);
		float[] distance = new float[1];
		// Straight-line metres from the oldest to the newest buffered fix; the points in between
		// are not summed.
		Location.distanceBetween(location2.getLatitude(), location2.getLongitude(), location1.getLatitude(), location1.getLongitude(), distance); // 用于控制区分上行还是下行
		sIsDirectionDistance += distance[0];
		// Example: steps of 50, 40 and 35 metres reach 125, so the window restarts at 0 before
		// this batch's stake is computed.
		if (sIsDirectionDistance > 120) //120米
		{
			sIsDirectionDistance = 0;
			sStake1 = 0;
			sStake2 = 0;
			sStake3 = 0;
			sIsUp = 0;
		}
		mGpsMilestoneInfo = this.computeGpsMilestone(mLocationBuffer);
		// Keeps only the newest fix so the next batch measures from where this one ended.
		if (mLocationBuffer.size() > 1) {
			Location location = mLocationBuffer.get(mLocationBuffer.size() - 1);
			mLocationBuffer.clear();
			mLocationBuffer.add(location);
		}
	}

	/**
	 * Sends what 18 with road id, code, direction and speed. The GPS result is preferred; with
	 * only the speed-based result, id and code stay 未知. Speed goes from metres per second to km/h
	 * (25 × 3600 / 1000 = 90) and stays 0 when showSpeed is true. The same Message object is sent
	 * to every client.
	 */
	private void roadLineChanged(boolean showSpeed) {
		int roadDirection = MilestoneInfo.RoadDirection.UP_DIRECTION.ordinal();
		String roadId = "未知";
		String roadCode = "未知";
		float speed = 0;
		if (mGpsMilestoneInfo != null) {
			roadId = mGpsMilestoneInfo.getRoadId();
			roadCode = mGpsMilestoneInfo.getRoadCode();
			roadDirection = mGpsMilestoneInfo.getRoadDirection();
			if (!showSpeed) {
				speed = mGpsMilestoneInfo.getSpeed() * 3600 / 1000;
			}
		} else if (mOffsetMilestoneInfo != null) {
			if (!showSpeed) {
				speed = mOffsetMilestoneInfo.getSpeed() * 3600 / 1000;
			}
		}

		if (mGpsMilestoneInfo != null || mOffsetMilestoneInfo != null) {
			Message msg = new Message();
			msg.what = 18;
			Bundle bundle = new Bundle();
			bundle.putString("RoadId", roadId);
			bundle.putString("RoadCode", roadCode);
			bundle.putInt("Direction", roadDirection);
			bundle.putFloat("Speed", speed);
			msg.setData(bundle);
			for (Messenger messenger : mClients) {
				try {
					messenger.send(msg);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/*
	 * 根据GPS信息计算桩号及行驶方向.
	 */
	private MilestoneInfo computeGpsMilestone(List<Location> locationList) {
		// Uses only the newest fix in the list and returns null when no stake record lies inside
		// the search box.
		MilestoneInfo gpsMilestoneInfo = null;
		Location location = null;
		if (locationList != null && locationList.size() > 0) {
			location = locationList.get(locationList.size() - 1);
		}
		List<Object> recordList = getGpsRecordsByLocation(location.getLatitude(), location.getLongitude());
		if (recordList != null && recordList.size() > 0) {
			float[] sDistance = new float[2];
			gpsMilestoneInfo = this.findMilestoneInfoByGps(location.getLatitude(), location.getLongitude(), recordList, sDistance);
			if (location != null) {
				gpsMilestoneInfo.setSpeed(location.getSpeed());
				gpsMilestoneInfo.setAccuracy(location.getAccuracy());
			}
			float aMilestoneNo = gpsMilestoneInfo.getMilestoneNo();
			int aIsUp = gpsMilestoneInfo.getRoadDirection();
			if (sOldIsUp == 2) {
				sOldIsUp = aIsUp;
			}
			// Takes at most one sample per call. Example: at 15 m stake1 = 10.20; at 50 m stake2 =
			// 10.25; at 90 m stake3 = 10.29.
			if (sIsDirectionDistance >= 10) {
				if (sStake1 == 0) {
					sStake1 = aMilestoneNo;
					sIsUp = aIsUp;
				} else if (sIsDirectionDistance >= 45 && sStake2 == 0 && sIsUp == aIsUp) {
					sStake2 = aMilestoneNo;
				} else if (sIsDirectionDistance >= 85 && sStake3 == 0 && sIsUp == aIsUp) {
					sStake3 = aMilestoneNo;
				}
			}
			// Only a strictly rising run (here 10.20 < 10.25 < 10.29, giving 1) or a strictly
			// falling run (giving 0) changes the direction; any other pattern keeps the previous
			// one.
			if (sStake1 > 0 && sStake2 > 0 && sStake3 > 0) {
				if ((sStake1 < sStake2) && (sStake2 < sStake3)) {
					sOldIsUp = 1;
				} else if ((sStake1 > sStake2) && (sStake2 > sStake3)) {
					sOldIsUp = 0;
				}
			}
			// The nearest record's own isup flag is replaced by the voted direction before the
			// result is published.
			gpsMilestoneInfo.setRoadDirection(sOldIsUp);
			MilestoneMonitorService.synSetCurrentMilestone(gpsMilestoneInfo);
		}
		return gpsMilestoneInfo;
	}


	/*
	 * 根据行驶速度估算桩号.
	 */
	private void estimateOffsetMilestone() {
		if (mOffsetMilestoneInfo == null)
			return;
		// On the first call the elapsed time is counted from the last GPS time; after that, from
		// the previous estimate.
		long oldLocalTimePoint = mLocalTimePoint;
		mLocalTimePoint = new Date().getTime();
		float distance;
		if(oldLocalTimePoint == 0) {
			// Milliseconds × speed ÷ 10^6; at 25 m/s over 2000 ms this is 50,000 / 1,000,000 =
			// 0.05, so with speed in metres per second the result is in kilometres.
			distance = ((mLocalTimePoint - mGpsTimePoint) * mOffsetMilestoneInfo.getSpeed()) / 1000 / 1000;
		} else {
			distance = ((mLocalTimePoint - oldLocalTimePoint) * mOffsetMilestoneInfo.getSpeed()) / 1000 / 1000;
		}
		mOffsetMilestoneInfo.setMilestoneNo(mOffsetMilestoneInfo.getMilestoneNo() + distance);

	}

	private MilestoneInfo findMilestoneInfoByGps(double latitude, double longitude, List<Object> recordList, float[] sDistance) {
		float[] distanceArray = new float[1];
		// Starts at 10,000,000 metres so that any real record is closer; sDistance[1] receives the
		// winning index as a float.
		sDistance[0] = 10 * 1000 * 1000;
		GpsLocationInfo bestRecord = null;
		MilestoneInfo milestoneInfo = null;
		for (int i = 0; i < recordList.size(); i++) {
			GpsLocationInfo record = (GpsLocationInfo) recordList.get(i);
			Location.distanceBetween(latitude, longitude, record.getNumLatitude(), record.getNumLongitude(), distanceArray);
			// The strict comparison keeps the earlier record when two are equally close.
			if (sDistance[0] > distanceArray[0]) {
				sDistance[0] = distanceArray[0];
				sDistance[1] = i;
				bestRecord = record;
			}
		}
		
		if (bestRecord != null) {
			milestoneInfo = new MilestoneInfo();
			milestoneInfo.setLatitude(bestRecord.getNumLatitude());
			milestoneInfo.setLongitude(bestRecord.getNumLongitude());
			milestoneInfo.setMilestoneNo(bestRecord.getStake());
			milestoneInfo.setRoadCode(bestRecord.getRoadCode());
			milestoneInfo.setRoadId(bestRecord.getRoadID());
			milestoneInfo.setRoadDirection(bestRecord.getIsup() ? 1 : 0);
		}

		return milestoneInfo;
	}
	private Cursor cursor;
	private List<Object> BaseRoadStaketemp = new ArrayList<>();
	private List<RoadInfo> BaseRoadtemp = new ArrayList<>();
	/**
	 * Bounds of the area loaded into BaseRoadStaketemp; static, so all instances share them, and
	 * all zero before the first load.
	 */
	static public double MinLat;
	static public double MaxLat;
	static public double MinLng;
	static public double MaxLng;

	private List<Object> getGpsRecordsByLocation(double latitude, double longitude) {
		
		List<Object> recordList = new ArrayList();
		
		// Search box half-width is 13.6 × 4 / 10^4 = 0.00544 degrees in both latitude and
		// longitude.
		double mgps = Math.pow(2,2);
		double lat1 =  latitude - (13.6 * mgps / Math.pow(10,4));
		double lat2 =  latitude + (13.6 * mgps / Math.pow(10,4));
		double lng1 = longitude - (13.6 * mgps / Math.pow(10,4));
		double lng2 = longitude + (13.6 * mgps / Math.pow(10,4));
		String StrWhere = "";
		// Reloads when the cache is empty or the search box reaches outside the cached area; a
		// query that returns nothing leaves the cache empty, so that area is queried again on
		// every call.
		if ((BaseRoadStaketemp!=null&&BaseRoadStaketemp.size()==0)|((lat1<MinLat)|(lat2 > MaxLat)|(lng1< MinLng)|(lng2 > MaxLng))) {
			Log.d("转换桩号","latitude "+latitude+"longtitude "+longitude);
			// Cache half-width is 20 × 16 / 10^4 = 0.032 degrees, about six times the search box,
			// so small moves are served from memory.
			double msgps = Math.pow(2,4);
			MinLat = latitude - (20.0 * msgps / Math.pow(10,4));
			MaxLat = latitude + (20.0 * msgps / Math.pow(10,4));
			MinLng = longitude -(20.0 * msgps / Math.pow(10,4));
			MaxLng = longitude + (20.0 * msgps / Math.pow(10,4));
			StrWhere = "(NumLongitude between " + MinLng +" and "+ MaxLng +") and (NumLatitude between "+ MinLat +" and " + MaxLat +")";
			try {
				BaseRoadStaketemp.clear();
				mGpsTable.setTableName("sys_CoordinatesStake");
				if (mGpsTable.open()) {
					cursor = mGpsTable.select(StrWhere, null, null, "_id", true);
					BaseRoadStaketemp = mGpsTable.toObjectList(cursor, GpsLocationInfo.class);
				}
				if (BaseRoadStaketemp!=null) {
					Log.i("转换桩号", BaseRoadStaketemp.size() + "BaseRoadStaketemp.size()");
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("xxq定位", "校验桩号距离出错" + e.getMessage()); 
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				// The table is closed after each load and opened again by open() on the next one.
				mGpsTable.close();
			}
		}
		// Filters the cached area down to the small search box around the current fix.
		if (BaseRoadStaketemp != null) {
			for (GpsLocationInfo info : (List<GpsLocationInfo>)(List<?>)BaseRoadStaketemp) {
				boolean state2_b = info.getNumLongitude() >= lng1;
				boolean state2_c = info.getNumLongitude() <= lng2;
				boolean state2_d = info.getNumLatitude() >= lat1;
				boolean state2_e = info.getNumLatitude() <= lat2;
				if (state2_b&state2_c&state2_d&state2_e) {
					recordList.add(info);
				}
			}
		}
		Log.d("转换桩号结束",latitude+" recordList "+ recordList.size());
		return recordList;
	}

	public boolean isOver() {
		return isOver;
	}

	/**
	 * The run loop checks this flag once per pass, so it stops after the current batch finishes or
	 * the one-second wait ends.
	 */
	public void setOver(boolean isOver) {
		this.isOver = isOver;
	}

	public MilestoneInfo getMilestoneInfoByGps() {
		return mGpsMilestoneInfo;
	}

	public MilestoneInfo getMilestoneInfoBySpeed() {
		return mOffsetMilestoneInfo;
	}

	public boolean isGpsUnavailable() {
		return gpsUnavailable;
	}

	public void setGpsUnavailable(boolean gpsUnavailable) {
		this.gpsUnavailable = gpsUnavailable;
	}
}
