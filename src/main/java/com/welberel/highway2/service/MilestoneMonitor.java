/*
 * Runs a worker thread that turns GPS fixes into milestone positions on a road. Fixes arrive in a
 * list shared with the service, and the thread drains that list under its lock into a private
 * buffer. Each batch is matched against the nearest rows of the sys_CoordinatesStake table, and
 * the search box widens until rows are found. The up or down direction comes from three stakes
 * sampled inside a 120 meter window of travel. Each result is stored statically through
 * MilestoneMonitorService and broadcast to every registered client. The thread ends at its next
 * loop check after setOver(true).
 */
package com.welberel.highway2.service;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.GpsLocationInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MilestoneMonitor extends Thread
{
	/**
	 * Meters travelled, summed over batches since the last reset; going past 120 clears it and the
	 * three sampled stakes.
	 */
	private double sIsDirectionDistance=0.0;    //是否行进方向(单位:米)
	/**
	 * Stakes are sampled at 10, 45 and 85 meters into the current window, and 0.0 marks a slot as
	 * not yet sampled, so a stake of exactly 0 reads as an empty slot.
	 */
	private double sStake1=0.0;
	private double sStake2=0.0;
	private double sStake3=0.0;
	/**
	 * Direction of the first sample in the window; the later samples are taken only when they
	 * report this same direction.
	 */
	private int sIsUp=0;
	/**
	 * Last decided direction; 2 means no result has been seen yet, and the first match replaces it
	 * with that record's own direction.
	 */
	private int sOldIsUp=2;
	
	private static final int MAX_ALLOWED_FAIL_COUNT = 3;
	private static final int MIN_ACCURACY = 1;
	private static final int MAX_ACCURACY = 4;
	/**
	 * Shared with the service, which appends fixes and notifies under this list's lock; this
	 * thread touches it only inside that lock.
	 */
	private List<Location> mLocationList = null;
	/**
	 * Owned by the worker thread; after each processed batch it keeps only the newest fix, so the
	 * next batch's distance is measured from that fix.
	 */
	private List<Location> mLocationBuffer = new ArrayList<Location>();
	/**
	 * The same list the service adds clients to and removes them from; this thread iterates it to
	 * broadcast results.
	 */
	private List<Messenger> mClients = null;
	private boolean isOver = false;
	private MilestoneInfo mGpsMilestoneInfo = null;
	private MilestoneInfo mOffsetMilestoneInfo = null;
	private Context mContext = null;
	private BasicTable mGpsTable = null;
	private long mGpsTimePoint = 0;
	private long mLocalTimePoint = 0;
	private float mDistance = 0;
	
	private boolean gpsUnavailable=true;
	
	private MilestoneInfo.RoadDirection currentRoadDirection = MilestoneInfo.RoadDirection.UP_DIRECTION;
	private int checkedCountForFail = 0;
	private MilestoneInfo lastMilestoneInfo = null;
	
	private static final int CHECKING_INTERVAL_COUNT = 5;
	private int currentCheckingIntervalCount = 0;
	
	/**
	 * Keeps both lists by reference, so the service and the thread see the same contents.
	 */
	public MilestoneMonitor(final Context context, final List<Messenger> clientList, final List<Location> list) 
	{
		mContext = context;
		mClients = clientList;
		mLocationList = list;
	}
	
	@Override
	public void run() {
		//数据库操作应该放在子线程中进行
		sIsDirectionDistance=0.0;
		sStake1=0.0;
		sStake2=0.0;
		sStake3=0.0;
		sIsUp=0;
		sOldIsUp=2;
		if(!isOver){
			try
			{
				// One table handle stays open for the whole loop and every lookup reuses it.
				mGpsTable = new BasicTable(mContext, 
						"sys_CoordinatesStake");
				if(!mGpsTable.isOpen())
				{
					mGpsTable.open();
				}	
				
				while(!isOver)
				{
					// The table name is set again on each pass because getGpsRecordsByLocation
					// works through this same handle.
					mGpsTable.setTableName("sys_CoordinatesStake");
					synchronized (mLocationList) 
					{
						// Waits at most one second, so setOver(true) is seen even when no fixes
						// arrive; the second size check covers timeouts and wake-ups with nothing
						// queued.
						if(mLocationList.size() <= 0)
						{
							mLocationList.wait(1000);
						}
						if (mLocationList.size() <= 0) 
						{
							continue;
						}
						// Takes the whole pending batch in one step under the lock, so the service
						// can keep appending while the slow database work runs outside it.
						mLocationBuffer.addAll(mLocationList);
						mLocationList.clear();
					}
					processLocationList();
					
					//每次进行运算都向上返回
					if(mGpsMilestoneInfo != null){
						Message returnMessage = new Message();
						returnMessage.what=MilestoneMonitorService.NOTIFY_ON_MILESTONE_CHANGED;
						Bundle data = new Bundle();
						data.putBundle("GpsMilestoneInfo", 
								Converter.toBundle(mGpsMilestoneInfo));
						returnMessage.setData(data);
						// Each client gets its own copy from Message.obtain, and a RemoteException
						// from one client is logged while the others still receive the message.
						for(Messenger messager : mClients)
						{
							try
							{
								messager.send(Message.obtain(returnMessage));
							} catch (RemoteException e)
							{
								e.printStackTrace();
							}
						}
					}					
				}
			} catch (Exception e) {
				// Any other failure ends the thread; the exception text is appended, with no line
				// separator, to a log file named from the current date via
				// Constants.lookDateFormat.
				Log.d("报错", "报错");
				 e.printStackTrace();
				 
				 String logName=Constants.APP_LOG_DIR.getAbsolutePath() +
						"/"+Constants.lookDateFormat.format(new Date())+".txt";
				 File f = new File(logName);
				 if(!f.exists()){
				 	try {
						f.createNewFile();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				 }
				 FileOutputStream fos;
				try {
					fos = new FileOutputStream(f, true);
					 byte[] buffer = e.toString().getBytes();
					 fos.write(buffer);
					 fos.flush();
				} catch (FileNotFoundException e2) {
					e2.printStackTrace();
				} catch (IOException e3) {
					e3.printStackTrace();
				}
			} finally {
				if (mGpsTable != null && !mGpsTable.isOpen()) {
					mGpsTable.close();
				}
			}
		}
	}
	
	/**
	 * Needs one fix before the first match and two once a match exists, because after a match the
	 * buffer still holds the previous batch's newest fix.
	 */
	private void processLocationList()
	{
		if(mGpsMilestoneInfo == null && mLocationBuffer.size() <= 0)
		{
			return;
		}
		if(mGpsMilestoneInfo != null && mLocationBuffer.size() <= 1)
		{
			return;
		}
		
		// Distance runs straight from the oldest fix to the newest and ignores any fixes between
		// them; for example, a carried-over fix and a new one 30 m away add 30.
		Location locationOld = mLocationBuffer.get(0);
		Location locationCur = mLocationBuffer.get(mLocationBuffer.size() - 1);
		float[] distanceTmp=new float[1];
		Location.distanceBetween(locationCur.getLatitude(), locationCur.getLongitude(),
				locationOld.getLatitude(), locationOld.getLongitude(), distanceTmp);
		sIsDirectionDistance=sIsDirectionDistance+distanceTmp[0];
		
		//每行驶120米距离，置0
		if(sIsDirectionDistance>120.0){
			sIsDirectionDistance=0.0;
			sStake1=0.0;
			sStake2=0.0;
			sStake3=0.0;
			sIsUp=0;
		}
		
		// A null result, meaning no table row is nearby, clears the stored match, so the next pass
		// needs only one fix again.
		MilestoneInfo milestoneInfo = computeGpsMilestone(mLocationBuffer);
		mGpsMilestoneInfo = milestoneInfo;
		if(mLocationBuffer.size() > 1)
		{
			Location location = mLocationBuffer.get(mLocationBuffer.size() - 1);
			mLocationBuffer.clear();
			mLocationBuffer.add(location);
		}
	}
	
	/**
	 * Sends road id, code, direction and speed in km/h to every client; speed in m/s is multiplied
	 * by 3600/1000, so 25 gives 90. Without a GPS match, id and code stay "未知" and the direction
	 * is up. Nothing is sent when neither info exists, and forceSpeed0 reports a speed of 0.
	 */
	private void roadLineChanged(final boolean forceSpeed0)
	{
		String roadId = "未知";
		String roadCode = "未知";
		int direction = MilestoneInfo.RoadDirection.UP_DIRECTION.ordinal();
		float speed = 0;
		if(mGpsMilestoneInfo != null)
		{
			roadId = mGpsMilestoneInfo.getRoadId();
			roadCode = mGpsMilestoneInfo.getRoadCode();
			direction = mGpsMilestoneInfo.getRoadDirection();
			if(!forceSpeed0)
			{
				speed = mGpsMilestoneInfo.getSpeed() * 3600 / 1000;
			}
		}
		else if(mOffsetMilestoneInfo != null)
		{
			if(!forceSpeed0)
			{
				speed = mOffsetMilestoneInfo.getSpeed() * 3600 / 1000;
			}
		}
		if(mGpsMilestoneInfo != null || mOffsetMilestoneInfo != null)
		{
			Message returnMessage = new Message();
			returnMessage.what = 
					MilestoneMonitorService.NOTIFY_ON_ROADLINE_CHANGED;
			Bundle data = new Bundle();
			data.putString("RoadId", roadId);
			data.putString("RoadCode", roadCode);
			data.putInt("Direction", direction);
			data.putFloat("Speed", speed);
			returnMessage.setData(data);
			for(Messenger messager : mClients)
			{
				try
				{
					messager.send(returnMessage);
				} catch (RemoteException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Works from the newest fix in the buffer and returns null when no table row lies inside even
	 * the widest search box.
	 */
	private MilestoneInfo computeGpsMilestone(final List<Location> locationBuffer)
	{
		MilestoneInfo milestoneInfo = null;
		Location locationTmp = null;
		if(locationBuffer != null && locationBuffer.size() > 0)
		{
			locationTmp = 
				locationBuffer.get(locationBuffer.size() - 1);
		}
		
		// Callers must pass a non-empty buffer; the early returns in processLocationList make sure
		// of this.
		double latitude = locationTmp.getLatitude();
		double longtitude = locationTmp.getLongitude();
		List<Object> gpsRecords = getGpsRecordsByLocation(latitude, longtitude);
		if(gpsRecords == null || gpsRecords.size() <= 0)
		{
			return milestoneInfo;
		}
		float[] results = new float[2];
		milestoneInfo = 
				findMilestoneInfoByGps(latitude, longtitude, gpsRecords, results);
		
		if(locationTmp != null)
		{
			// Speed and accuracy come from the fix, while position, stake, road and direction come
			// from the matched row.
			milestoneInfo.setSpeed(locationTmp.getSpeed());
			milestoneInfo.setAccuracy(locationTmp.getAccuracy());
		}
		
		//根据上一个桩号和当前桩号来判断上下行
		float vStake = milestoneInfo.getMilestoneNo();
		int vIsUp = milestoneInfo.getRoadDirection();
		if(sOldIsUp==2){
			sOldIsUp = vIsUp;
		}
		// Samples the window: the first stake once 10 m is covered, the second at 45 m and the
		// third at 85 m, each only when this record's direction matches the first sample.
		if(sIsDirectionDistance>=10.0){
			if(sStake1==0.0){
				sStake1=vStake;
				sIsUp = vIsUp;
			}else if(sIsDirectionDistance>=45.0 && sStake2==0.0 && sIsUp==vIsUp){
				sStake2=vStake;
			}else if(sIsDirectionDistance>=85.0 && sStake3==0.0 && sIsUp==vIsUp){
				sStake3=vStake;
			}
		}
		
		// With all three stakes present, strictly rising stakes give 1 and strictly falling ones
		// give 0; for example, 12.30, 12.35, 12.41 gives 1, while 12.30, 12.35, 12.33 keeps the
		// previous direction. Until all three exist, the previous decision overrides the row's own
		// direction.
		if(sStake1>0.0&&sStake2>0.0&&sStake3>0.0){
			if(sStake1<sStake2 && sStake2<sStake3){
				vIsUp = 1;
			}else if(sStake1>sStake2 && sStake2>sStake3){
				vIsUp = 0;
			}else{
				vIsUp = sOldIsUp;
			}
			sOldIsUp = vIsUp;
		}else{
			vIsUp = sOldIsUp;
		}
		milestoneInfo.setRoadDirection(vIsUp);
		// Publishes the match to the service's static holder under SynLocker, before the caller
		// stores it in mGpsMilestoneInfo.
		MilestoneMonitorService.synSetCurrentMilestone(milestoneInfo);
		return milestoneInfo;
	}
	
	/**
	 * Advances the offset milestone number by speed times elapsed milliseconds divided by 1000
	 * twice; for example, speed 20 over 5000 ms adds 0.1. The first call measures from
	 * mGpsTimePoint and later calls from the previous call.
	 */
	private void estimateOffsetMilestone()
	{
		if(mOffsetMilestoneInfo != null)
		{
			long timePoint = 
				mLocalTimePoint;
			mLocalTimePoint = (new Date()).getTime();
			if(timePoint == 0)
			{
				timePoint = 
					mLocalTimePoint - mGpsTimePoint;
			}
			else
			{
				timePoint = mLocalTimePoint - timePoint;
			}
			float distance = mOffsetMilestoneInfo.getSpeed() * 
					timePoint / 1000 / 1000;
			mOffsetMilestoneInfo.setMilestoneNo(
					mOffsetMilestoneInfo.getMilestoneNo() + distance);
		}
	}
	
	private MilestoneInfo findMilestoneInfoByGps(final double latitude, 
		final double longtitude, final List<Object> gpsRecords, 
		float[] results)
	{
		MilestoneInfo milestoneInfo = null;
		GpsLocationInfo gpsMilestoneInfo = null;
		float[] distanceTmp = new float[1];
		// The best distance starts at 10,000,000 meters so that a row inside the search box beats
		// it; results[1] holds the winning row's index as a float.
		results[0] = 10 * 1000000;
		for(int i = 0; i < gpsRecords.size(); i ++)
		{
			GpsLocationInfo gpsInfoTmp = (GpsLocationInfo)gpsRecords.get(i);
			Location.distanceBetween(latitude, longtitude, 
				gpsInfoTmp.getNumLatitude(), gpsInfoTmp.getNumLongitude(), 
				distanceTmp);
			if(results[0] > distanceTmp[0])
			{
				results[0] = distanceTmp[0];
				results[1] = i;
				gpsMilestoneInfo = gpsInfoTmp;
			}
		}
		
		if(gpsMilestoneInfo != null)
		{
			milestoneInfo = new MilestoneInfo();
			milestoneInfo.setLatitude(gpsMilestoneInfo.getNumLatitude());
			milestoneInfo.setLongitude(gpsMilestoneInfo.getNumLongitude());
			milestoneInfo.setMilestoneNo(gpsMilestoneInfo.getStake());
			milestoneInfo.setRoadCode(gpsMilestoneInfo.getRoadCode());
			milestoneInfo.setRoadId(gpsMilestoneInfo.getRoadID());
			// The row's boolean isup becomes 1 for true and 0 for false, the same codes the stake
			// sampling compares.
			milestoneInfo.setRoadDirection(gpsMilestoneInfo.getIsup() ? 1 : 0);
		}
		return milestoneInfo;
	}
	
	/**
	 * Queries a square box around the point and widens it whenever it is empty, using half-widths
	 * of 0.0001, 0.0005, 0.001 and 0.01 degrees in turn. Returns the rows of the first non-empty
	 * box, or null when all four are empty or the table fails to open.
	 */
	private List<Object> getGpsRecordsByLocation(final double latitude, final double longtitude)
	{	
		List<Object> results = null;
		BasicTable bt = mGpsTable;
		Log.d("转换桩号",latitude+"");
		int vFocus=1;  //精度数值
		int vAccuracy=4;  //精确度级别
		int accuracy = 4;
		bt.setTableName("sys_CoordinatesStake");
		if(bt.open())
		{
			// 查不到记录时逐级放宽查询范围
			while(accuracy >= MIN_ACCURACY)
			{
				// The half-width is vFocus divided by 10 to the power vAccuracy; for example,
				// vFocus 5 and vAccuracy 4 give 0.0005 degrees on both axes.
				double accuracyUnit=vFocus/Math.pow(10, vAccuracy);
				String selection = "(NumLongitude between "+(longtitude-(double)accuracyUnit)+
				" and "+(longtitude+(double)accuracyUnit)+") and (NumLatitude between "+
				(latitude-(double)accuracyUnit)+" and "+(latitude+(double)accuracyUnit)+")";
				Log.d("miles", bt.getTableName());
				Cursor cursor = bt.select(selection,null,null,"_id",true);
				if(cursor == null || cursor.getCount() <= 0)
				{
					if(cursor != null)
					{
						cursor.close();
					}
					// Stepping down from 1 to 0 ends the loop with results still null.
					accuracy--;
					if(accuracy == 3)
					{
						vFocus = 5;
						vAccuracy = 4;
					}
					else if(accuracy == 2)
					{
						vFocus = 1;
						vAccuracy = 3;
					}
					else if(accuracy == 1)
					{
						vFocus = 1;
						vAccuracy = 2;
					}
					continue;
				}
				else
				{
					results = bt.toObjectList(cursor, GpsLocationInfo.class);
					cursor.close();
					break;
				}
			}
		}
		
		Log.d("转换桩号结束",latitude+"");
		return results;
	}

	public boolean isOver()
	{
		return isOver;
	}

	/**
	 * Setting true makes run leave its loop at the next check: within about one second when idle,
	 * or after the current batch.
	 */
	public void setOver(boolean isOver)
	{
		this.isOver = isOver;
	}

	public MilestoneInfo getMilestoneInfoByGps()
	{
		return mGpsMilestoneInfo;
	}

	public MilestoneInfo getMilestoneInfoBySpeed()
	{
		return mOffsetMilestoneInfo;
	}

	public boolean isGpsUnavailable()
	{
		return gpsUnavailable;
	}

	/**
	 * Set by the service from its location and status callbacks; this thread only stores the flag.
	 */
	public void setGpsUnavailable(boolean gpsUnavailable)
	{
		this.gpsUnavailable = gpsUnavailable;
	}

	
}
