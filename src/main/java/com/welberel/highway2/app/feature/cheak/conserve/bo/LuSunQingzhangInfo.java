/*
 * Holds one record of the T_Project_BHDJ_LSQZ table and converts it between a SQLite row, a JSON
 * upload payload and plain getters and setters, all sharing the private string fields. A new
 * instance gets a braced random GUID as ID and the current time as RecordDate. toContentValues and
 * fromCursor map the same columns as CREATE_TABLE, with _id and UploadState kept by the base
 * class. fromCursor also fills photoURLs from the base class's upload files. toJson writes
 * parallel name and value arrays, while fromJson reads a flat object, and fromContentValues builds
 * nothing.
 */
package com.welberel.highway2.app.feature.cheak.conserve.bo;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LuSunQingzhangInfo extends CommonUploadableObject
		implements IFromCursor, IJsonAble, IContentValueAble {
	
	/**
	 * The same literal is repeated in toJson, so renaming the table means changing both places.
	 */
	public static final String TABLE_NAME = "T_Project_BHDJ_LSQZ";
	/**
	 * Has no WHERE clause, so running it empties the whole table.
	 */
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;
	/**
	 * Column names must match the keys used in toContentValues, fromCursor and toJson; every
	 * column except _id and UploadState is text, so mileage and fee values are stored as strings.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" + "_id INTEGER PRIMARY KEY,"
			+ "ID text,"
			+ "OrganName text,"
			+ "OrganID text,"
			+ "UserName text,"
			+ "UserID text,"
			+ "RecordDate text,"
			+ "ReportDate text,"
			+ "StartDate text,"
			+ "EndDate text,"
			+ "QZLocation text,"
			+ "QZCarNo text,"
			+ "QZCarType text,"
			+ "KSLC text,"
			+ "CSLC text,"
			+ "QZFHJ text,"
			+ "DCFHJ text,"
			+ "DCBZ text,"
			+ "TCFHJ text,"
			+ "TCNotes text,"
			+ "QZNotes text,"
			+ "LSID text," 
			+ "FinishDate text," 
			+ "RoadID text," 
			+ "RoadName text," 
			+ "StartLocation text," 
			+ "Direction text," 
			+ "UploadState INTEGER);";

	/**
	 * Only fromCursor adds to it, and neither toContentValues nor toJson writes it, so the paths
	 * live only in memory; it starts empty rather than null.
	 */
	private Set<String> photoURLs = new HashSet<String>();
	
	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	/**
	 * fromCursor adds into whatever set is stored here, so the set passed in is the one that
	 * receives the file paths.
	 */
	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}
	/**
	 * Replaces the GUID made by the constructor; this value is the main key returned by
	 * _getMainKeyFieldValue.
	 */
	public void setID(String ID) {
		this.ID = ID;
	}
	public void setOrganName(String organName) {
		OrganName = organName;
	}
	public void setOrganID(String organID) {
		OrganID = organID;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public void setRecordDate(String recordDate) {
		RecordDate = recordDate;
	}
	public void setReportDate(String reportDate) {
		ReportDate = reportDate;
	}
	public void setStartDate(String startDate) {
		StartDate = startDate;
	}
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}
	public void setQZLocation(String qZLocation) {
		QZLocation = qZLocation;
	}
	public void setQZCarNo(String qZCarNo) {
		QZCarNo = qZCarNo;
	}
	public void setQZCarType(String qZCarType) {
		QZCarType = qZCarType;
	}
	public void setKSLC(String kSLC) {
		KSLC = kSLC;
	}
	public void setCSLC(String cSLC) {
		CSLC = cSLC;
	}
	public void setQZFHJ(String qZFHJ) {
		QZFHJ = qZFHJ;
	}
	public void setDCFHJ(String dCFHJ) {
		DCFHJ = dCFHJ;
	}
	public void setDCBZ(String dCBZ) {
		DCBZ = dCBZ;
	}
	public void setTCFHJ(String tCFHJ) {
		TCFHJ = tCFHJ;
	}
	public void setTCNotes(String tCNotes) {
		TCNotes = tCNotes;
	}
	public void setFinishDate(String finishDate) {
		FinishDate = finishDate;
	}

	public void setQZNotes(String qznotes) {
		QZNotes = qznotes;
	}

	public void setLSID(String lsID) {
		LSID = lsID;
	}

	public void setRoadID(String roadID) {
		RoadID = roadID;
	}

	public void setRoadName(String roadName) {
		RoadName = roadName;
	}

	public void setStartLocation(String startLocation) {
		StartLocation = startLocation;
	}

	public void setDirection(String direction) {
		Direction = direction;
	}


	public String getID() {
		return ID;
	}
	public String getOrganName() {
		return OrganName;
	}
	public String getOrganID() {
		return OrganID;
	}
	public String getUserName() {
		return UserName;
	}
	public String getUserID() {
		return UserID;
	}
	public String getRecordDate() {
		return RecordDate;
	}
	public String getReportDate() {
		return ReportDate;
	}
	public String getStartDate() {
		return StartDate;
	}
	public String getEndDate() {
		return EndDate;
	}
	public String getQZLocation() {
		return QZLocation;
	}

	public String getQZCarNo() {
		return QZCarNo;
	}

	public String getQZCarType() {
		return QZCarType;
	}

	public String getKSLC() {
		return KSLC;
	}

	public String getCSLC() {
		return CSLC;
	}

	public String getQZFHJ() {
		return QZFHJ;
	}

	public String getDCFHJ() {
		return DCFHJ;
	}

	public String getDCBZ() {
		return DCBZ;
	}

	public String getTCFHJ() {
		return TCFHJ;
	}

	public String getTCNotes() {
		return TCNotes;
	}

	public String getFinishDate() {
		return FinishDate;
	}
	

	public String getQZNotes() {
		return QZNotes;
	}
	
	public String getLSID() {
		return LSID;
	}


	public String getRoadID() {
		return RoadID;
	}


	public String getRoadName() {
		return RoadName;
	}


	public String getStartLocation() {
		return StartLocation;
	}


	public String getDirection() {
		return Direction;
	}

	/**
	 * Matches both the ID column name and the first JSON field name, so the base class can find
	 * the key column.
	 */
	@Override
	public String _getMainKeyFieldName() {
		return "ID";
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return ID;
	}
	private String ID;//主键，{GUID}
	private String OrganName;//上报部门名称，上报人所属部门
	private String OrganID;//所属部门中心点ID，部门中心点ID
	private String UserName;//上报人
	private String UserID;//上报人标识
	/**
	 * Stamped once at construction in the device's default time zone as a 19-character yyyy-MM-dd
	 * HH:mm:ss string; fromCursor and fromJson overwrite it.
	 */
	private String RecordDate = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss").format(new Date());//记录日期
	private String ReportDate;//上报日期
	private String StartDate;//起止日期分割
	private String EndDate;//起止日期分割
	private String QZLocation;//清障位置
	private String QZCarNo;//车牌号
	private String QZCarType;//车牌类型
	private String KSLC;//清障路段起始里程
	private String CSLC;//清障路段终止里程
	private String QZFHJ;//清障费合计
	private String DCFHJ;//吊车费合计
	private String DCBZ;//吊车标准
	private String TCFHJ;//拖车费合计
	private String TCNotes;//拖车说明
	private String QZNotes;//清障说明
	private String LSID;//路政事件ID
	private String FinishDate;//完成日期
	private String RoadID;//路线
	private String RoadName;//路线名称
	private String StartLocation;//上报事件标准位置
	private String Direction;//方向
	
	
	/**
	 * Produces a 38-character key: the 36-character UUID string wrapped in braces.
	 */
	public LuSunQingzhangInfo() {
		this.ID = "{" + UUID.randomUUID().toString() + "}";
	}
	
	@Override
	public ContentValues toContentValues() {
		ContentValues ccv = new ContentValues();
		// _id and UploadState come from the base class and are written so that fromCursor can
		// restore them on the next read.
		ccv.put("_id", get_id());
		ccv.put("UploadState", getUploadState());
		ccv.put("ID", ID);
		ccv.put("OrganName", OrganName);
		ccv.put("OrganID", OrganID);
		ccv.put("UserName", UserName);
		ccv.put("UserID", UserID);
		ccv.put("RecordDate", RecordDate);
		ccv.put("ReportDate", ReportDate);
		ccv.put("StartDate", StartDate);
		ccv.put("EndDate", EndDate);
		ccv.put("QZLocation", QZLocation);
		ccv.put("QZCarNo", QZCarNo);
		ccv.put("QZCarType", QZCarType);
		ccv.put("KSLC", KSLC);
		ccv.put("CSLC", CSLC);
		ccv.put("QZFHJ", QZFHJ);
		ccv.put("DCFHJ", DCFHJ);
		ccv.put("DCBZ", DCBZ);
		ccv.put("TCFHJ", TCFHJ);
		ccv.put("TCNotes", TCNotes);
		ccv.put("QZNotes", QZNotes);
		ccv.put("LSID", LSID);
		ccv.put("FinishDate", FinishDate);
		ccv.put("RoadID", RoadID);
		ccv.put("RoadName", RoadName);
		ccv.put("StartLocation", StartLocation);
		ccv.put("Direction", Direction);
		
		return ccv;
	}

	@Override
	public Object fromContentValues(ContentValues contentValues) {

		// Returns null without reading contentValues, so callers get no object from this path;
		// fromCursor is the reader this class fills.
		return null;
	}

	@Override
	public Object fromCursor(Cursor c) {
		
		// The cursor must already be moved to a row and must select every column in CREATE_TABLE,
		// because each lookup is by name.
		set_id(c.getInt(c.getColumnIndex("_id")));
		setUploadState(c.getInt(c.getColumnIndex("UploadState")));
		ID = c.getString(c.getColumnIndex("ID"));
		OrganName = c.getString(c.getColumnIndex("OrganName"));
		OrganID = c.getString(c.getColumnIndex("OrganID"));
		UserName = c.getString(c.getColumnIndex("UserName"));
		UserID = c.getString(c.getColumnIndex("UserID"));
		RecordDate = c.getString(c.getColumnIndex("RecordDate"));
		ReportDate = c.getString(c.getColumnIndex("ReportDate"));
		StartDate = c.getString(c.getColumnIndex("StartDate"));
		EndDate = c.getString(c.getColumnIndex("EndDate"));
		QZLocation = c.getString(c.getColumnIndex("QZLocation"));
		QZCarNo = c.getString(c.getColumnIndex("QZCarNo"));
		QZCarType = c.getString(c.getColumnIndex("QZCarType"));
		KSLC = c.getString(c.getColumnIndex("KSLC"));
		CSLC = c.getString(c.getColumnIndex("CSLC"));
		QZFHJ = c.getString(c.getColumnIndex("QZFHJ"));
		DCFHJ = c.getString(c.getColumnIndex("DCFHJ"));
		DCBZ = c.getString(c.getColumnIndex("DCBZ"));
		TCFHJ = c.getString(c.getColumnIndex("TCFHJ"));
		TCNotes = c.getString(c.getColumnIndex("TCNotes"));
		QZNotes = c.getString(c.getColumnIndex("QZNotes"));
		LSID = c.getString(c.getColumnIndex("LSID"));
		FinishDate = c.getString(c.getColumnIndex("FinishDate"));
		RoadID = c.getString(c.getColumnIndex("RoadID"));
		RoadName = c.getString(c.getColumnIndex("RoadName"));
		StartLocation = c.getString(c.getColumnIndex("StartLocation"));
		Direction = c.getString(c.getColumnIndex("Direction"));
		
		// Paths are added to the existing set rather than replacing it, so reading into the same
		// instance twice keeps earlier paths, and the HashSet drops exact duplicates.
		File[] fs = _getUploadFiles();
		if (fs != null) {
			for (File f : fs) {
				photoURLs.add(f.getAbsolutePath());
			}
		}
		
		// Returns the same instance that was filled, so a caller can cast the result back to this
		// type.
		return this;
	}

	
	@Override
	public JSONObject toJson() throws JSONException {
		
		JSONObject ccj = new JSONObject();
		
		ccj.put("table", "T_Project_BHDJ_LSQZ");
		// Every payload carries Action 0; no field of this object changes it.
		ccj.put("Action", 0);
		
		
		JSONArray fieldname = new JSONArray();
		JSONArray fieldvalue = new JSONArray();
		
		// Names and values are written at the same index so that position n of FieldEngName labels
		// position n of the value row; there are 26 pairs at indexes 0 to 25, and _id and
		// UploadState are left out.
		int index = 0;
		fieldname.put(index, "ID");
		fieldvalue.put(index, ID);
		index++;
		fieldname.put(index, "OrganName");
		fieldvalue.put(index, OrganName);
		index++;
		fieldname.put(index, "OrganID");
		fieldvalue.put(index, OrganID);
		index++;
		fieldname.put(index, "UserName");
		fieldvalue.put(index, UserName);
		index++;
		fieldname.put(index, "UserID");
		fieldvalue.put(index, UserID);
		index++;
		fieldname.put(index, "RecordDate");
		fieldvalue.put(index, RecordDate);
		index++;
		fieldname.put(index, "ReportDate");
		fieldvalue.put(index, ReportDate);
		index++;
		fieldname.put(index, "StartDate");
		fieldvalue.put(index, StartDate);
		index++;
		fieldname.put(index, "EndDate");
		fieldvalue.put(index, EndDate);
		index++;
		fieldname.put(index, "QZLocation");
		fieldvalue.put(index, QZLocation);
		index++;
		fieldname.put(index, "QZCarNo");
		fieldvalue.put(index, QZCarNo);
		index++;
		fieldname.put(index, "QZCarType");
		fieldvalue.put(index, QZCarType);
		index++;
		fieldname.put(index, "KSLC");
		fieldvalue.put(index, KSLC);
		index++;
		fieldname.put(index, "CSLC");
		fieldvalue.put(index, CSLC);
		index++;
		fieldname.put(index, "QZFHJ");
		fieldvalue.put(index, QZFHJ);
		index++;
		fieldname.put(index, "DCFHJ");
		fieldvalue.put(index, DCFHJ);
		index++;
		fieldname.put(index, "DCBZ");
		fieldvalue.put(index, DCBZ);
		index++;
		fieldname.put(index, "TCFHJ");
		fieldvalue.put(index, TCFHJ);
		index++;
		fieldname.put(index, "TCNotes");
		fieldvalue.put(index, TCNotes);
		index++;
		fieldname.put(index, "QZNotes");
		fieldvalue.put(index, QZNotes);
		index++;
		fieldname.put(index, "LSID");
		fieldvalue.put(index, LSID);
		index++;
		fieldname.put(index, "FinishDate");
		fieldvalue.put(index, FinishDate);
		index++;	
		
		fieldname.put(index, "RoadID");
		fieldvalue.put(index, RoadID);
		index++;	
		fieldname.put(index, "RoadName");
		fieldvalue.put(index, RoadName);
		index++;
		fieldname.put(index, "StartLocation");
		fieldvalue.put(index, StartLocation);
		index++;
		// No index++ follows because Direction, at index 25, is the last pair.
		fieldname.put(index, "Direction");
		fieldvalue.put(index, Direction);
		
		
		ccj.put("FieldEngName", fieldname);
		
		// FieldValue holds a list of rows and this object adds exactly one, giving
		// {"FieldEngName":[26 names],"FieldValue":[[26 values]]}.
		JSONArray fieldvalues = new JSONArray();
		fieldvalues.put(fieldvalue);
		ccj.put("FieldValue", fieldvalues);
		
		return ccj;
	}

	@Override
	public Object fromJson(JSONObject ccj) throws JSONException {
		//_id，UploadState由fromCursor做
		ID = ccj.optString("ID");
		OrganName = ccj.optString("OrganName");
		OrganID = ccj.optString("OrganID");
		UserName = ccj.optString("UserName");
		UserID = ccj.optString("UserID");
		RecordDate = ccj.optString("RecordDate");
		ReportDate = ccj.optString("ReportDate");
		StartDate = ccj.optString("StartDate");
		EndDate = ccj.optString("EndDate");
		QZLocation = ccj.optString("QZLocation");
		QZCarNo = ccj.optString("QZCarNo");
		QZCarType = ccj.optString("QZCarType");
		KSLC = ccj.optString("KSLC");
		CSLC = ccj.optString("CSLC");
		QZFHJ = ccj.optString("QZFHJ");
		DCFHJ = ccj.optString("DCFHJ");
		DCBZ = ccj.optString("DCBZ");
		TCFHJ = ccj.optString("TCFHJ");
		TCNotes = ccj.optString("TCNotes");
		QZNotes = ccj.optString("QZNotes");
		LSID = ccj.optString("LSID");
		FinishDate = ccj.optString("FinishDate");
		RoadID = ccj.optString("RoadID");
		RoadName = ccj.optString("RoadName");
		StartLocation = ccj.optString("StartLocation");
		Direction = ccj.optString("Direction");
		return this;
	}

}
