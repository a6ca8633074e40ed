/*
 * Searches the structure-thing table for the nearest entry ahead of a milestone on the same road,
 * using the road direction to choose which way along the stake numbers to look. run is empty, so
 * starting this thread does no work, and the context and client list are only stored.
 */
package com.welberel.highway2.service;

import android.content.Context;
import android.database.Cursor;
import android.os.Messenger;

import com.welberel.highway2.bo.StructureThing;
import com.welberel.highway2.db.BasicTable;

import java.util.List;

public class StructureThingMonitor extends Thread{
	
	private Context mContext = null;
	private List<Messenger> mClients = null;
	private BasicTable mStructureThingsTable = null;
	
	public StructureThingMonitor(Context context, List<Messenger> clientList){
		mContext = context;
		mClients = clientList;
	}
	
	public void run(){
		
	}
	
	private List<Object> scanStructureThing(MilestoneInfo mi){
		List<Object> resList = null;
		BasicTable structureThingTable = mStructureThingsTable;
		// A road direction of 1 is treated as up, which looks for stakes at or above the
		// milestone; every other value looks at or below it.
		boolean isUpDirection = mi.getRoadDirection().intValue() == 1 ? true : false;
		// 转义单引号，避免拼接SQL时被注入
		String roadId = String.valueOf(mi.getRoadId()).replace("'", "''");
		String sqlWhere = "RoadID='" + roadId + "' and " + "Stake" + (isUpDirection ? ">=" : "<=") + mi.getMilestoneNo();
		Cursor structureThingCursor = structureThingTable.select(sqlWhere, 0, 1, "Stake", isUpDirection);
		if(structureThingCursor != null){
			// An empty cursor is closed here and the method returns null; a non-empty one is
			// handed to toObjectList.
			if(structureThingCursor.getCount() > 0){
				resList = structureThingTable.toObjectList(structureThingCursor, StructureThing.class);
			}else{
				structureThingCursor.close();
			}
		}
		return resList;
	}
}
