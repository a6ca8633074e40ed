/*
 * Holds one road inspection log record and converts it between a local SQLite row, an upload JSON
 * payload and a server JSON object. The column-name constants are shared by the schema,
 * toContentValues, fromContentValues, fromCursor and toJson, so changing one renames both a local
 * column and an upload field. The constructor gives every new record a braced random UUID as its
 * key, which toJson sends and _getMainKeyFieldValue returns. fromJson reads a smaller set of
 * fields, some under keys that differ from the local column names.
 */
package com.welberel.highway2.app.feature.cheak.conserve.bo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;
import com.welberel.highway2.app.data.sharedperference.GlobalData;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoadCheckLogInfo extends CommonUploadableObject implements
		IJsonAble, IContentValueAble, IFromCursor, Serializable {
	/**
	 * Local table name, also sent as the "table" value of the upload JSON.
	 */
	public static final String TABLE_NAME = "T_Project_XCRZ";

	/** 行驶记录ID */
	public static final String ID = "XCRZID";

	/**
	 * Column names here must match the constants, because fromCursor finds each column by name.
	 * mRoadCode has no column, so it is never stored locally.
	 */
	public static final String CREATE_TABLE = "create table T_Project_XCRZ (_id integer primary key autoincrement,XCRZID text,RoadID text,XCDirection text,XCBH text,xclx text,XCR text,CHBF text,ManageC text,XCDate text,Weather text,RXOrYX text,ZXOrRC text,Typestr text,UploadState integer,FXWT text,OrganID text,RecordUser text,FID text,lxbm text,xcqqzh text,xclc text);";

	/**
	 * Removes every row but keeps the table.
	 */
	public static final String Clear_TABLE = "delete from T_Project_XCRZ";

	/** 巡检编号 */
	public static final String CHECK_NUMBER = "XCBH";

	/** 巡检类别 */
	public static final String CHECK_ROAD = "xclx";

	/** 路线ID */
	public static final String ROAD_ID = "RoadID";

	/** 路线方向 */
	public static final String ROAD_DIR = "XCDirection";

	/** 巡检人 */
	public static final String CHECHER = "XCR";

	/** 发现问题 */
	public static final String PROBLEM = "FXWT";

	/**
	 * These six column names are used unchanged as both local column names and upload field names;
	 * fromJson does not read any of them.
	 */
	public static final String FID = "FID";

	public static final String xclc = "xclc";

	public static final String xcqqzh = "xcqqzh";

	public static final String lxbm = "lxbm";

	public static final String RecordUser = "RecordUser";

	public static final String OrganID = "OrganID";

	/** 处理办法 */
	public static final String HANDLING_METHOD = "CHBF";

	/** 责任单位 */
	public static final String ORGAN = "ManageC";

	/** 巡检记录日期 */
	public static final String DATE = "XCDate";

	/** 天气 */
	public static final String WEATHER = "Weather";

	/** 巡检时段(早巡、中巡、晚巡) */
	public static final String DAILY_OR_SPECIAL = "ZXOrRC";

	/** 日班还是夜班 (分日、夜巡) */
	public static final String DAY_OR_NIGHT = "RXOrYX";
	
	
	/**
	 * Differs from CHECK_NUMBER only in case and is not a local column. toJson uses it as the
	 * check-number field name only for the DEFAULT_SERVER_URL_nj server combined with the city
	 * 达州市.
	 */
	public static final String xcbh = "xcbh";

	/** 巡检类型 (日常、专项) */
	public static final String CHECK_TPYE = "Typestr";

	/** 本地ID，自动生成 */
	private String mID;

	/** 巡检编号 */
	private String mCheckNuber;

	/** 巡检单位 */
	private String mCheckRoad;

	/** 巡检人 */
	private String mChecker;

	/** 发现问题 */
	private String mProblem;

	/** 处理办法 */
	private String mHandlingMethod;

	/** 责任单位 */
	private String mOrganName;

	/** 巡检记录日期 */
	private String mDate;

	/** 天气 */
	private String mWeather;

	/** 巡检时段(早巡、中巡、晚巡) */
	private String mDailyOrSpecial;

	/** 日班还是夜班 (分日、夜巡) */
	private String mDayOrNight;

	/** 巡检类型 (日常、专项) */
	private String mCheckType;

	/** 路线ID */
	private String mRoadID;

	/** 路线方向 */
	private String mRoadDir;

	/**
	 * Set only by fromJson from "RoadCode". It is not written by toJson or toContentValues, so it
	 * is lost once the record goes through the local table.
	 */
	private String mRoadCode;

	/**
	 * These three fields back the lxbm, xcqqzh and xclc columns and are copied as-is in every
	 * conversion except fromJson.
	 */
	private String mlxbm;
	
	private String mxcqqzh;
	
	private String mxclc;
	
	private String mFID;

	public String getmFID() {
		return mFID;
	}

	public void setmFID(String mFID) {
		this.mFID = mFID;
	}

	public String getMlxbm() {
		return mlxbm;
	}

	public void setMlxbm(String mlxbm) {
		this.mlxbm = mlxbm;
	}

	public String getMxcqqzh() {
		return mxcqqzh;
	}

	public void setMxcqqzh(String mxcqqzh) {
		this.mxcqqzh = mxcqqzh;
	}

	public String getMxclc() {
		return mxclc;
	}

	public void setMxclc(String mxclc) {
		this.mxclc = mxclc;
	}

	/**
	 * Declared among the accessors but stored and uploaded like the other fields.
	 */
	private String mRecordUser;

	private String mOrganID;

	public String getmOrganID() {
		return mOrganID;
	}

	public void setmOrganID(String mOrganID) {
		this.mOrganID = mOrganID;
	}

	public String getmRecordUser() {
		return mRecordUser;
	}

	public void setmRecordUser(String mRecordUser) {
		this.mRecordUser = mRecordUser;
	}

	/**
	 * Every new instance gets a fresh key. fromJson, fromContentValues and fromCursor overwrite
	 * it, so a record rebuilt from storage keeps its stored key rather than the generated one.
	 */
	public RoadCheckLogInfo() {
		// 产生uuid编码
		String uuid = UUID.randomUUID().toString();
		// Wraps the 36-character UUID string in braces, giving a 38-character key such as "{" +
		// uuid + "}".
		mID = "{" + uuid + "}";
	}

	public String getID() {
		return mID;
	}

	/**
	 * No check is made. fromJson can pass "" here, and fromContentValues or fromCursor can pass
	 * null.
	 */
	public void setID(String id) {
		mID = id;
	}

	public String getRoadID() {
		return mRoadID;
	}

	public void setRoadID(String roadID) {
		mRoadID = roadID;
	}

	public String getRoadCode() {
		return mRoadCode;
	}

	public void setRoadCode(String code) {
		mRoadCode = code;
	}

	public String getCheckNuber() {
		return mCheckNuber;
	}

	public void setCheckNuber(String checkNuber) {
		mCheckNuber = checkNuber;
	}

	public String getCheckRoad() {
		return mCheckRoad;
	}

	public void setCheckRoad(String checkRoad) {
		mCheckRoad = checkRoad;
	}

	public String getRoadDir() {
		return mRoadDir;
	}

	public void setRoadDir(String roadDir) {
		mRoadDir = roadDir;
	}

	public String getChecker() {
		return mChecker;
	}

	public void setChecker(String checker) {
		mChecker = checker;
	}

	public String getProblem() {
		return mProblem;
	}

	public void setProblem(String problem) {
		mProblem = problem;
	}

	public String getHandlingMethod() {
		return mHandlingMethod;
	}

	public void setHandlingMethod(String handlingMethod) {
		mHandlingMethod = handlingMethod;
	}

	public String getOrganName() {
		return mOrganName;
	}

	public void setOrganName(String organName) {
		mOrganName = organName;
	}

	public String getDate() {
		return mDate;
	}

	public void setDate(String date) {
		mDate = date;
	}

	public String getWeather() {
		return mWeather;
	}

	public void setWeather(String weather) {
		mWeather = weather;
	}

	public String getDayOrNight() {
		return mDayOrNight;
	}

	public void setDayOrNight(String dayOrNight) {
		mDayOrNight = dayOrNight;
	}

	public String getDailyOrSpecial() {
		return mDailyOrSpecial;
	}

	public void setDailyOrSpecial(String dailyOrSpecial) {
		mDailyOrSpecial = dailyOrSpecial;
	}

	public String getCheckType() {
		return mCheckType;
	}

	public void setCheckType(String checkType) {
		mCheckType = checkType;
	}

	/**
	 * These three methods give the table, the key column and the key value to the upload base
	 * class. The key is the UUID string, not the autoincrement _id.
	 */
	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String _getMainKeyFieldName() {
		return ID;
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return getID();
	}

	/**
	 * Returns true in every case.
	 */
	@Override
	public boolean _deleteOnAfterUploaded() {
		return true;
	}

	@Override
	public String _getUploadMode() {
		return super._getUploadMode();
	}

	@Override
	public File[] _getUploadFiles() {
		return super._getUploadFiles();
	}

	/**
	 * Returns null rather than an empty list and is paired with hasChildObjects returning false. A
	 * caller that skips that check gets null.
	 */
	@Override
	public List<Object> _getChildObjects(Context context) {
		return null;
	}

	@Override
	public boolean hasChildObjects() {
		return false;
	}

	/**
	 * Builds {"table", "Action", "FieldEngName": [names], "FieldValue": [[values]]}. A field is
	 * included only when it is non-null, and its name and value are appended in the same step so
	 * index i refers to the same field in both arrays. For example, with only the ID and date set,
	 * FieldEngName is ["XCRZID","XCDate"] and FieldValue is [["{uuid}", date]]. An empty string is
	 * still sent. _id, UploadState and mRoadCode are never included.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("table", TABLE_NAME);
		json.put("Action", 0);

		JSONArray fieldArr = new JSONArray();
		// fieldValue传入值必须保持和field长度一致，否则会出现库中数据错位现象
		JSONArray fieldValueArr = new JSONArray();

		// Non-null after construction unless setID(null) was called or a null key was read from
		// storage.
		if (getID() != null) {
			fieldArr.put(fieldArr.length(), ID);
			fieldValueArr.put(fieldValueArr.length(), getID());
		}
		// Only the field name changes between the two branches; the value is the same check
		// number. TextUtils.equals treats two nulls as equal and one null as unequal.
		if (ServerInfo.CURRENT_SERVER_URL
				.equals(ServerInfo.DEFAULT_SERVER_URL_nj) && TextUtils.equals("达州市", GlobalData.getInstance().getCurrentCityName())) {
			 if (getCheckNuber() != null) {
		            fieldArr.put(fieldArr.length(), xcbh);
		            fieldValueArr.put(fieldValueArr.length(), getCheckNuber());
		        }
		}else {
			   if (getCheckNuber() != null) {
		            fieldArr.put(fieldArr.length(), CHECK_NUMBER);
		            fieldValueArr.put(fieldValueArr.length(), getCheckNuber());
		        }
		}
	    
	 
		// Each block below must keep the paired appends together, or later values shift under the
		// wrong field names.
		if (getCheckRoad() != null) {
			fieldArr.put(fieldArr.length(), CHECK_ROAD);
			fieldValueArr.put(fieldValueArr.length(), getCheckRoad());
		}
		if (getChecker() != null) {
			fieldArr.put(fieldArr.length(), CHECHER);
			fieldValueArr.put(fieldValueArr.length(), getChecker());
		}
		if (getProblem() != null) {
			fieldArr.put(fieldArr.length(), PROBLEM);
			fieldValueArr.put(fieldValueArr.length(), getProblem());
		}
		if (getHandlingMethod() != null) {
			fieldArr.put(fieldArr.length(), HANDLING_METHOD);
			fieldValueArr.put(fieldValueArr.length(), getHandlingMethod());
		}
		if (getOrganName() != null) {
			fieldArr.put(fieldArr.length(), ORGAN);
			fieldValueArr.put(fieldValueArr.length(), getOrganName());
		}
		if (getDate() != null) {
			fieldArr.put(fieldArr.length(), DATE);
			fieldValueArr.put(fieldValueArr.length(), getDate());
		}
		if (getWeather() != null) {
			fieldArr.put(fieldArr.length(), WEATHER);
			fieldValueArr.put(fieldValueArr.length(), getWeather());
		}
		if (getDailyOrSpecial() != null) {
			fieldArr.put(fieldArr.length(), DAILY_OR_SPECIAL);
			fieldValueArr.put(fieldValueArr.length(), getDailyOrSpecial());
		}
		if (getDayOrNight() != null) {
			fieldArr.put(fieldArr.length(), DAY_OR_NIGHT);
			fieldValueArr.put(fieldValueArr.length(), getDayOrNight());
		}
		if (getCheckType() != null) {
			fieldArr.put(fieldArr.length(), CHECK_TPYE);
			fieldValueArr.put(fieldValueArr.length(), getCheckType());
		}
		if (getRoadDir() != null) {
			fieldArr.put(fieldArr.length(), ROAD_DIR);
			fieldValueArr.put(fieldValueArr.length(), getRoadDir());
		}
		if (getRoadID() != null) {
			fieldArr.put(fieldArr.length(), ROAD_ID);
			fieldValueArr.put(fieldValueArr.length(), getRoadID());
		}
		if (getmOrganID() != null) {
			fieldArr.put(fieldArr.length(), OrganID);
			fieldValueArr.put(fieldValueArr.length(), getmOrganID());
		}
		if (getmRecordUser() != null) {
			fieldArr.put(fieldArr.length(), RecordUser);
			fieldValueArr.put(fieldValueArr.length(), getmRecordUser());
		}
		if (getmFID() != null) {
			fieldArr.put(fieldArr.length(), FID);
			fieldValueArr.put(fieldValueArr.length(), getmFID());
		}
		if (getMlxbm() != null) {
			fieldArr.put(fieldArr.length(), lxbm);
			fieldValueArr.put(fieldValueArr.length(), getMlxbm());
		}
		if (getMxcqqzh() != null) {
			fieldArr.put(fieldArr.length(), xcqqzh);
			fieldValueArr.put(fieldValueArr.length(), getMxcqqzh());
		}
		if (getMxclc() != null) {
			fieldArr.put(fieldArr.length(), xclc);
			fieldValueArr.put(fieldValueArr.length(), getMxclc());
		}
		// FieldValue wraps the value array in an outer array, so the payload carries exactly one
		// row.
		json.put("FieldEngName", fieldArr);
		JSONArray valuesArr = new JSONArray();
		valuesArr.put(fieldValueArr);

		json.put("FieldValue", valuesArr);
		return json;
	}

	/**
	 * optString returns "" for a missing key, so absent server fields become empty strings rather
	 * than null, and a later toJson will send them. The handling method is read from "CLBF" and
	 * the organ name from "OrganName", not from their column names. Road direction, road ID,
	 * OrganID, RecordUser, FID, lxbm, xcqqzh and xclc are left at their previous values.
	 */
	@Override
	public Object fromJson(JSONObject jsonObj) throws JSONException {
		// If the server omits XCRZID, the generated UUID is replaced by "".
		setID(jsonObj.optString(ID));
		setRoadCode(jsonObj.optString("RoadCode"));
		setCheckNuber(jsonObj.optString(CHECK_NUMBER));
		// "XCLX" takes precedence over "xclx". If neither key exists, mCheckRoad keeps its
		// previous value instead of becoming "".
		if(jsonObj.has("XCLX")){
			setCheckRoad(jsonObj.optString("XCLX"));
		}else if(jsonObj.has("xclx")){
			setCheckRoad(jsonObj.optString("xclx"));
		}
	
		setChecker(jsonObj.optString(CHECHER));
		setProblem(jsonObj.optString(PROBLEM));
		setHandlingMethod(jsonObj.optString("CLBF"));
		setOrganName(jsonObj.optString("OrganName"));
		setDate(jsonObj.optString(DATE));
		setWeather(jsonObj.optString(WEATHER));
		setDailyOrSpecial(jsonObj.optString(DAILY_OR_SPECIAL));
		setDayOrNight(jsonObj.optString(DAY_OR_NIGHT));
		setCheckType(jsonObj.optString(CHECK_TPYE));

		return this;
	}

	/**
	 * Reads back the keys that toContentValues writes. getAsInteger and getAsString return null
	 * for an absent key.
	 */
	@Override
	public Object fromContentValues(ContentValues values) {
		set_id(values.getAsInteger("_id"));
		setID(values.getAsString(ID));
		setRoadDir(values.getAsString(ROAD_DIR));
		setRoadID(values.getAsString(ROAD_ID));
		setCheckNuber(values.getAsString(CHECK_NUMBER));
		setCheckRoad(values.getAsString(CHECK_ROAD));
		setChecker(values.getAsString(CHECHER));
		setProblem(values.getAsString(PROBLEM));
		setHandlingMethod(values.getAsString(HANDLING_METHOD));
		setOrganName(values.getAsString(ORGAN));
		setDate(values.getAsString(DATE));
		setWeather(values.getAsString(WEATHER));
		setDailyOrSpecial(values.getAsString(DAILY_OR_SPECIAL));
		setDayOrNight(values.getAsString(DAY_OR_NIGHT));
		setCheckType(values.getAsString(CHECK_TPYE));
		setUploadState(values.getAsInteger("UploadState"));
		setmOrganID(values.getAsString(OrganID));
		setmRecordUser(values.getAsString(RecordUser));
		setmFID(values.getAsString(FID));
		setMlxbm(values.getAsString(lxbm));
		setMxcqqzh(values.getAsString(xcqqzh));
		setMxclc(values.getAsString(xclc));
		return this;
	}

	/**
	 * Puts every column, including null values and _id, so the result describes the whole row.
	 * mRoadCode is not included.
	 */
	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("_id", get_id());
		values.put(ROAD_DIR, getRoadDir());
		values.put(ROAD_ID, getRoadID());
		values.put(ID, getID());
		values.put(CHECK_NUMBER, getCheckNuber());
		values.put(CHECK_ROAD, getCheckRoad());
		values.put(CHECHER, getChecker());
		values.put(PROBLEM, getProblem());
		values.put(HANDLING_METHOD, getHandlingMethod());
		values.put(ORGAN, getOrganName());
		values.put(DATE, getDate());

		values.put(DAY_OR_NIGHT, getDayOrNight());
		values.put(WEATHER, getWeather());
		values.put(DAILY_OR_SPECIAL, getDailyOrSpecial());
		values.put(DAY_OR_NIGHT, getDayOrNight());
		values.put(CHECK_TPYE, getCheckType());
		values.put("UploadState", getUploadState());
		values.put(OrganID, getmOrganID());
		values.put(RecordUser, getmRecordUser());
		values.put(FID, getmFID());
		values.put(lxbm, getMlxbm());
		values.put(xcqqzh, getMxcqqzh());
		values.put(xclc, getMxclc());
		return values;
	}

	/**
	 * Reads the cursor's current row, so the cursor must already be on a row and its projection
	 * must contain every column named here. Each column is found by name, so column order does not
	 * matter.
	 */
	@Override
	public Object fromCursor(Cursor cursor) {
		set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		setID(cursor.getString(cursor.getColumnIndex(ID)));
		setRoadDir(cursor.getString(cursor.getColumnIndex(ROAD_DIR)));
		setRoadID(cursor.getString(cursor.getColumnIndex(ROAD_ID)));
		setCheckNuber(cursor.getString(cursor.getColumnIndex(CHECK_NUMBER)));
		setCheckRoad(cursor.getString(cursor.getColumnIndex(CHECK_ROAD)));
		setChecker(cursor.getString(cursor.getColumnIndex(CHECHER)));
		setProblem(cursor.getString(cursor.getColumnIndex(PROBLEM)));
		setHandlingMethod(cursor.getString(cursor.getColumnIndex(HANDLING_METHOD)));
		setOrganName(cursor.getString(cursor.getColumnIndex(ORGAN)));
		setDate(cursor.getString(cursor.getColumnIndex(DATE)));
		setWeather(cursor.getString(cursor.getColumnIndex(WEATHER)));
		setDailyOrSpecial(cursor.getString(cursor.getColumnIndex(DAILY_OR_SPECIAL)));
		setDayOrNight(cursor.getString(cursor.getColumnIndex(DAY_OR_NIGHT)));
		setCheckType(cursor.getString(cursor.getColumnIndex(CHECK_TPYE)));
		setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
		setmOrganID(cursor.getString(cursor.getColumnIndex(OrganID)));
		setmRecordUser(cursor.getString(cursor.getColumnIndex(RecordUser)));
		setmFID(cursor.getString(cursor.getColumnIndex(FID)));
		setMlxbm(cursor.getString(cursor.getColumnIndex(lxbm)));
		setMxcqqzh(cursor.getString(cursor.getColumnIndex(xcqqzh)));
		setMxclc(cursor.getString(cursor.getColumnIndex(xclc)));
		return this;
	}
}
