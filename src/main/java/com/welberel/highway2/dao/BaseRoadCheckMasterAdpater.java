/*
 * Maps a road check master record between SQLite rows, ContentValues and JSON, so BaseDbAdapter
 * can insert, fetch and serialize it. The check date is the only field that is transformed: it is
 * written as a yyyy-MM-dd string and parsed back into a Date on read, so the time of day is not
 * kept. Reads substitute defaults for absent optional columns, while _id and status must be in the
 * cursor.
 */
package com.welberel.highway2.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.bo.BaseRoadCheckMaster;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * TABLE_NAME is not applied automatically; callers choose the table through the constructor
 * argument.
 */
public class BaseRoadCheckMasterAdpater extends BaseDbAdapter<BaseRoadCheckMaster> {
	public static final String TABLE_NAME = "CHK_Mqi_PciPitch_Master";
	public static final String UUID = "ID";
	public static final String ROAD_CHECK_ID = "ChkID";
	public static final String DIRECTION = "ChkDirection";
	public static final String START_LOCATION = "StartLocation";
	public static final String END_LOCATION = "EndLocation";
	public static final String CHECK_LENGTH = "ChkLength";
	public static final String CHECKER = "Checker";
	public static final String CHECK_DATE = "ChkDate";
	public static final String ROAD_WIDTH = "RoadWidth";
	public static final String DR = "DR";
	public static final String PCI = "PCI";
	
	public BaseRoadCheckMasterAdpater(Context context, String tableName) {
		super(context, tableName);
	}
	@Override
	public ContentValues toContentValues(BaseRoadCheckMaster prcm) {
		ContentValues cv;
		// Null input gives null ContentValues.
		if (prcm == null) {
			cv = null;
		} else {
			cv = new ContentValues();
			// The row id is included, so inserts and updates carry the object's own id.
			cv.put(ROW_ID, prcm.getId());
			cv.put(UUID, prcm.getUuid());
			cv.put(ROAD_CHECK_ID, prcm.getRoadCheckId());
			cv.put(DIRECTION, prcm.getDirection());
			cv.put(START_LOCATION, prcm.getStartLocation());
			cv.put(END_LOCATION, prcm.getEndLocation());
			cv.put(CHECK_LENGTH, prcm.getCheckLength());
			cv.put(CHECKER, prcm.getChecker());
			
			// The check date must be non-null here, because format on a null Date throws and
			// nothing in this method catches it.
			Date d = prcm.getCheckDate();
			// Only the calendar day is stored, so 14:30 and midnight on the same day produce the
			// same yyyy-MM-dd string.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String checkDate = sdf.format(d);
			cv.put(CHECK_DATE, checkDate);
			cv.put(ROAD_WIDTH, prcm.getRoadWidth());
			cv.put(DR, prcm.getDr());
			cv.put(PCI, prcm.getPci());
			cv.put(RECORD_STATUS, prcm.getStatus());
		}
		return cv;
	}
	@Override
	public BaseRoadCheckMaster toObject(Cursor c) {
		BaseRoadCheckMaster prcm;
		// Returns null unless the cursor is on a row; BaseDbAdapter.read skips these nulls.
		if (c == null || c.isBeforeFirst() || c.isAfterLast()) {
			prcm = null;
		}else {
			prcm = new BaseRoadCheckMaster();
			prcm.setId(c.getLong(c.getColumnIndex(ROW_ID)));
			prcm.setUuid(c.getColumnIndex(UUID)==-1? "":c.getString(c.getColumnIndex(UUID)));
			prcm.setRoadCheckId(c.getColumnIndex(ROAD_CHECK_ID)==-1? "":c.getString(c.getColumnIndex(ROAD_CHECK_ID)));
			prcm.setDirection(c.getColumnIndex(DIRECTION)==-1? "":c.getString(c.getColumnIndex(DIRECTION)));
			prcm.setStartLocation(c.getColumnIndex(START_LOCATION)==-1? 0:c.getFloat(c.getColumnIndex(START_LOCATION)));
			prcm.setEndLocation(c.getColumnIndex(END_LOCATION)==-1? 0:c.getFloat(c.getColumnIndex(END_LOCATION)));
			prcm.setCheckLength(c.getColumnIndex(CHECK_LENGTH)==-1? 0:c.getFloat(c.getColumnIndex(CHECK_LENGTH)));
			prcm.setChecker(c.getColumnIndex(CHECKER)==-1? "":c.getString(c.getColumnIndex(CHECKER)));
			try{
				// A missing CHECK_DATE column defaults to the current time, and so does text that
				// fails yyyy-MM-dd parsing, through the catch below. A parsed date comes back as
				// midnight of that day in the default time zone.
				Date d = c.getColumnIndex(CHECK_DATE)==-1? new Date():new SimpleDateFormat("yyyy-MM-dd").parse(c.getString(c.getColumnIndex(CHECK_DATE)));
				prcm.setCheckDate(d);
			}catch(ParseException e){
				prcm.setCheckDate(new Date());
			}
			prcm.setRoadWidth(c.getColumnIndex(ROAD_WIDTH)==-1? 0:c.getFloat(c.getColumnIndex(ROAD_WIDTH)));
			prcm.setDr(c.getColumnIndex(DR)==-1? 0:c.getFloat(c.getColumnIndex(DR)));
			prcm.setPci(c.getColumnIndex(PCI)==-1? 0:c.getFloat(c.getColumnIndex(PCI)));
			// status, like _id, is read without a column check and must be selected by the query.
			prcm.setStatus(c.getInt(c.getColumnIndex(RECORD_STATUS)));
		}
		return prcm;
	}

	@Override
	public JSONObject toJO(BaseRoadCheckMaster prcm) {
		JSONObject ja= new JSONObject();
		// Exceptions are swallowed, which can leave a partly filled object.
		try {
			ja.put(ROW_ID, prcm.getId());
			ja.put(UUID, prcm.getUuid());
			ja.put(ROAD_CHECK_ID, prcm.getRoadCheckId());
			ja.put(DIRECTION, prcm.getDirection());
			ja.put(START_LOCATION, prcm.getStartLocation());
			ja.put(END_LOCATION, prcm.getEndLocation());
			ja.put(CHECK_LENGTH, prcm.getCheckLength());
			ja.put(CHECKER, prcm.getChecker());
			
			Date d = prcm.getCheckDate();
			// Formatted the same way as for the database, so the JSON and the stored row hold the
			// same date string.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String checkDate = sdf.format(d);
			ja.put(CHECK_DATE,checkDate);
			ja.put(ROAD_WIDTH, prcm.getRoadWidth());
			ja.put(DR, prcm.getDr());
			ja.put(PCI, prcm.getPci());
			ja.put(RECORD_STATUS, prcm.getStatus());
		} catch (Exception e) {
		}
		return ja;
	}

}
