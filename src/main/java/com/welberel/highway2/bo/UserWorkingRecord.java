/*
 * Holds one attendance record (start and end time, user, mileage LC, vehicle FID) and moves it
 * between an in-memory object, a database row and an upload JSON payload. toContentValues writes
 * the same column names that fromCursor reads back, so the two must change together.
 * _getChildObjects loads rows from table T_CDS_YXGJB whose FID column holds this record's ID and
 * turns them into UserTracingRecord objects. hasChildObjects returns true so those rows count as
 * this record's children.
 */
package com.welberel.highway2.bo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.CommonUploadableObject;
import com.welberel.highway2.db.IContentValueAble;
import com.welberel.highway2.db.IFromCursor;
import com.welberel.highway2.db.IJsonAble;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前工作记录对象
 * 
 */
public class UserWorkingRecord extends CommonUploadableObject implements Serializable, 
	IJsonAble,IContentValueAble,IFromCursor {
	private static final long serialVersionUID = 6734078990312113692L;
	public static final String UW_INFO_ID = "ID";
	public static final String UW_START_DATE = "StartDate";
	public static final String UW_END_DATE = "EndDate";
	public static final String UW_USER_ID = "UserID";
	public static final String UW_LC = "LC";
	public static final String UW_CAR_ID = "FID";
	
	/**
	 * Display labels keyed by the column-name constants; each of the six columns has one entry.
	 */
	public static final Map<String,String> ChineseFieldNames;
	/**
	 * Lists the ID, user and vehicle columns. The list is public, static and mutable, so a change
	 * by any caller applies to all instances.
	 */
	public static List<String> HideFields;
	
	static {
		ChineseFieldNames = new HashMap<String,String>();
		ChineseFieldNames.put(UW_INFO_ID, "出勤记录ID");
		ChineseFieldNames.put(UW_START_DATE, "开始时间");
		ChineseFieldNames.put(UW_END_DATE, "结束时间");
		
		ChineseFieldNames.put(UW_USER_ID, "用户ID");
		ChineseFieldNames.put(UW_LC, "里程");
		ChineseFieldNames.put(UW_CAR_ID, "洒水车ID");
		
		HideFields = new ArrayList<String>();
		HideFields.add(UW_INFO_ID);
		HideFields.add(UW_USER_ID);
		HideFields.add(UW_CAR_ID);
	}
	
    private String ID = null;
	private String StartDate = null;
	private String EndDate = null;
	private String UserID = null;
	private Float LC = null;
	private String FID = null;
	
	/**
	 * Each new record gets a random UUID wrapped in braces, as {uuid}; setID or fromCursor
	 * overwrite it for rows read back from storage.
	 */
	public UserWorkingRecord () {
		ID = "{" + UUID.randomUUID().toString() + "}";
	}
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getStartDate() {
		return StartDate;
	}
	public void setStartDate(String startDate) {
		StartDate = startDate;
	}
	public String getEndDate() {
		return EndDate;
	}
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public Float getLC() {
		return LC;
	}
	public void setLC(Float lC) {
		LC = lC;
	}
	public String getFID() {
		return FID;
	}
	public void setFID(String fID) {
		FID = fID;
	}

	@Override
	public String _getMainKeyFieldName() {
		return UW_INFO_ID;
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return ID;
	}

	@Override
	public boolean hasChildObjects() {
		return true;
	}
	
	/**
	 * 读取属于本条出勤记录的运行轨迹记录
	 */
	@Override
	public List<Object> _getChildObjects(Context context) {
		// Stays null when the table cannot be opened, so callers must handle null as well as an
		// empty list.
		List<Object> list = null;
		BasicTable bt = new BasicTable(context, "T_CDS_YXGJB");
		if ( bt.open() ) {
			try {
				// Selects child rows whose FID equals this record's main key, which is placed
				// between single quotes directly in the where text.
				Cursor c = bt.select("FID='" + this._getMainKeyFieldValue() + "'",
						null,
						null,
						null, 
		 				false);
				list= bt.toObjectList(c, UserTracingRecord.class);
			} finally {
				// Closing in finally releases the table even when select or toObjectList throws.
				bt.close();
			}
		}
		return list;
		
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jObject = new JSONObject();
		// FieldEngName lists the column names and FieldValue holds a single row whose entries line
		// up by index, so the name at index 4, LC, pairs with the mileage value at index 4.
		jObject.put("table", "T_CDS_CQB");
		jObject.put("Action", 0);
		JSONArray jArrayKey = new JSONArray();
		JSONArray jArray = new JSONArray();
		jArrayKey.put(0,UW_INFO_ID);
		jArray.put(0,ID);
		jArrayKey.put(1,UW_START_DATE);
		jArray.put(1,StartDate);
		jArrayKey.put(2,UW_END_DATE);
		jArray.put(2,EndDate);
		jArrayKey.put(3,UW_USER_ID);
		jArray.put(3,UserID);
		jArrayKey.put(4,UW_LC);
		jArray.put(4,LC);
		jArrayKey.put(5,UW_CAR_ID);
		jArray.put(5,FID);
		jObject.put("FieldEngName", jArrayKey);
		
		JSONArray jArrayValue = new JSONArray();
		jArrayValue.put(jArray);
		jObject.put("FieldValue", jArrayValue);
		return jObject;
	}

	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		return null;
	}

	@Override
	public Object fromContentValues(ContentValues values) {
		return null;
	}

	@Override
	public ContentValues toContentValues() {
		// Writes _id and UploadState from the base class next to the six own columns, using the
		// same keys that fromCursor reads.
		ContentValues values = new ContentValues();
		values.put("_id", this.get_id());
		values.put("UploadState", this.getUploadState());
		values.put(UW_INFO_ID, this.ID);
		values.put(UW_START_DATE, this.StartDate);
		values.put(UW_END_DATE, this.EndDate);
		values.put(UW_USER_ID, this.UserID);
		values.put(UW_LC, this.LC);
		values.put(UW_CAR_ID, this.FID);
		return values;
	}

	@Override
	public Object fromCursor(Cursor c) {
		// Every column must be in the cursor's projection, because getColumnIndex returns -1 for a
		// missing one. Returns this so the same instance is both filled and handed back.
		this.set_id(c.getInt(c.getColumnIndex("_id")));
		this.setUploadState(c.getInt(c.getColumnIndex("UploadState")));
		this.ID = c.getString(c.getColumnIndex(UW_INFO_ID));
		this.StartDate = c.getString(c.getColumnIndex(UW_START_DATE));
		this.EndDate = c.getString(c.getColumnIndex(UW_END_DATE));
		this.UserID = c.getString(c.getColumnIndex(UW_USER_ID));
		this.LC = c.getFloat(c.getColumnIndex(UW_LC));
		this.FID = c.getString(c.getColumnIndex(UW_CAR_ID));
		return this;
	}
}
