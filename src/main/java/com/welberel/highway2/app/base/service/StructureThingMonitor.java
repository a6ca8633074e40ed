/*
 * Looks up, for a milestone, the nearest structure record on that road in the direction of travel,
 * and holds a context and client messengers for reporting.
 */
package com.welberel.highway2.app.base.service;

import android.content.Context;
import android.database.Cursor;
import android.os.Messenger;

import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;

import java.util.List;

public class StructureThingMonitor extends Thread {
	public StructureThingMonitor(Context con,List<Messenger> msg){
		mContext = con;
		mClients = msg;
	}
	
	private Context mContext = null;
	private List<Messenger>  mClients = null;
	private BasicTable mStructureThingsTable = null;
	private List<Object> scanStructureThing(MilestoneInfo miInfo){
		Cursor crs = null;
		String condStr = null;  
		boolean isAsc = false;
		int rds = miInfo.getRoadDirection();
		List<Object> tblRecords = null;

		if (rds == 1)
			isAsc = true;
		// Direction 1 selects stakes >= the milestone in ascending order, any other value stakes
		// <= it in descending order; e.g. milestone 120 in direction 2 yields the largest stake
		// not above 120.
		condStr = "RoadID" + "='" + miInfo.getRoadId() + "' and "
				+ "Stake" + (isAsc?">=":"<=") + miInfo.getMilestoneNo();

		crs = mStructureThingsTable.select(condStr, 0, 1, "Stake", isAsc);
		// Returns null for a null or empty cursor; an empty cursor is closed here.
		if (crs != null){
			if (crs.getCount() > 0)
				tblRecords = mStructureThingsTable.toObjectList(crs, StructureThing.class);
			else
				crs.close();
		}
 
		return tblRecords;
	}
	
	@Override
	public void run(){
		
	}
}
