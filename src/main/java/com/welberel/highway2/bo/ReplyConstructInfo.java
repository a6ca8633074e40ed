/*
 * Represents one reply in a maintenance work-order flow and converts it between three forms.
 * toContentValues and fromCursor handle a SQLite row in T_Project_MaintainInfo_Reply. fromJson
 * reads a server JSON object, and toJson builds an upload payload. The inherited _id and
 * UploadState travel only with the database row, and ID is reported as the main key. Photo paths
 * from the upload files or from the Pictures array accumulate in one shared set.
 */
package com.welberel.highway2.bo;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.db.CommonUploadableObject;
import com.welberel.highway2.db.IContentValueAble;
import com.welberel.highway2.db.IFromCursor;
import com.welberel.highway2.db.IJsonAble;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyConstructInfo extends CommonUploadableObject implements
		IFromCursor, IJsonAble, IContentValueAble {
	public static final String TABLE_NAME = "T_Project_MaintainInfo_Reply";
	/**
	 * The column names here must match the keys used in toContentValues and fromCursor; every
	 * business column is text, and only _id and UploadState are integers.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE T_Project_MaintainInfo_Reply"
			+ "(_id INTEGER PRIMARY KEY,ID text,FID"
			+ " text,RecordDate text,OrganID text,"
			+ "OrganName text,UserName text,UserID"
			+ " text,ToUserID text,NR text,RoadName"
			+ " text,RoadID text,Direction text,"
			+ "StartLocation text,ItemClass text,SizeExpr"
			+ " text,Num text,Unit text,State text,"
			+ "NumLongitude text,NumLatitude text,TaskNo"
			+ " text,UploadState INTEGER);";
	/**
	 * Deletes every row but keeps the table itself.
	 */
	public static final String Clear_TABLE = "delete from T_Project_MaintainInfo_Reply";

	/**
	 * Has its own column and is saved and loaded with the row, but fromJson does not read it and
	 * toJson does not send it.
	 */
	private String ToUserID;
	public String getToUserID() {
		return ToUserID;
	}

	public void setToUserID(String toUserID) {
		ToUserID = toUserID;
	}

	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	private void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}

	/**
	 * fromCursor adds local paths here and fromJson adds URLs, and neither clears the set first,
	 * so reusing one instance mixes both; the HashSet drops duplicates and loses order.
	 */
	private Set<String> photoURLs = new HashSet<String>();

	// 协同单流转的工单Id
	private String ID;
	// 协同单的工单Id
	private String FID;
	// 派工单流转的时间RecordDate
	private String RecordDate;
	// 所属机构ID
	private String OrganID;
	// 所属机构名
	private String OrganName;
	// 上报人用户名
	private String UserName;
	// 上报人用户Id
	private String UserID;
	// 内容描述
	private String NR;
	// 路线名
	private String RoadName;
	// 路线ID
	private String RoadID;
	// 方向
	private String Direction;
	// 起始位置
	private String StartLocation;
	// 工程类别
	private String ItemClass;
	// 尺寸描述
	private String SizeExpr;
	// 个数
	private String Num;
	// 单位
	private String Unit;
	// 状态
	private String State;
	// 经度
	private String NumLongitude;
	// 纬度
	private String NumLatitude;
	// 任务号
	private String TaskNo;

	public void setID(String ID) {
		this.ID = ID;
	}

	public void setFID(String FID) {
		this.FID = FID;
	}

	public void setRecordDate(String RecordDate) {
		this.RecordDate = RecordDate;
	}

	public void setOrganID(String OrganID) {
		this.OrganID = OrganID;
	}

	public void setOrganName(String OrganName) {
		this.OrganName = OrganName;
	}

	public void setUserName(String UserName) {
		this.UserName = UserName;
	}

	public void setUserID(String UserID) {
		this.UserID = UserID;
	}

	public void setNR(String NR) {
		this.NR = NR;
	}

	public void setRoadName(String RoadName) {
		this.RoadName = RoadName;
	}

	public void setRoadID(String RoadID) {
		this.RoadID = RoadID;
	}

	public void setDirection(String Direction) {
		this.Direction = Direction;
	}

	public void setStartLocation(String StartLocation) {
		this.StartLocation = StartLocation;
	}

	public void setItemClass(String ItemClass) {
		this.ItemClass = ItemClass;
	}

	public void setSizeExpr(String SizeExpr) {
		this.SizeExpr = SizeExpr;
	}

	public void setNum(String Num) {
		this.Num = Num;
	}

	public void setUnit(String Unit) {
		this.Unit = Unit;
	}

	public void setState(String State) {
		this.State = State;
	}

	public void setNumLongitude(String NumLongitude) {
		this.NumLongitude = NumLongitude;
	}

	public void setNumLatitude(String NumLatitude) {
		this.NumLatitude = NumLatitude;
	}

	public void setTaskNo(String TaskNo) {
		this.TaskNo = TaskNo;
	}

	public String getID() {
		return ID;
	}

	public String getFID() {
		return FID;
	}

	public String getRecordDate() {
		return RecordDate;
	}

	public String getOrganID() {
		return OrganID;
	}

	public String getOrganName() {
		return OrganName;
	}

	public String getUserName() {
		return UserName;
	}

	public String getUserID() {
		return UserID;
	}

	public String getNR() {
		return NR;
	}

	public String getRoadName() {
		return RoadName;
	}

	public String getRoadID() {
		return RoadID;
	}

	public String getDirection() {
		return Direction;
	}

	public String getStartLocation() {
		return StartLocation;
	}

	public String getItemClass() {
		return ItemClass;
	}

	public String getSizeExpr() {
		return SizeExpr;
	}

	public String getNum() {
		return Num;
	}

	public String getUnit() {
		return Unit;
	}

	public String getState() {
		return State;
	}

	public String getNumLongitude() {
		return NumLongitude;
	}

	public String getNumLatitude() {
		return NumLatitude;
	}

	public String getTaskNo() {
		return TaskNo;
	}

	@Override
	public Object fromContentValues(ContentValues values) {
		return null;
	}

	/**
	 * The main key is the server-side ID string, not the local integer _id.
	 */
	@Override
	public Object _getMainKeyFieldValue() {
		return this.ID;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "ID";
	}

	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}

	@Override
	public ContentValues toContentValues() {
		// Writes every table column, including the inherited _id and UploadState; photoURLs and
		// PublishHeadURL have no column and are not stored.
		ContentValues values = new ContentValues();
		values.put("_id", get_id());
		values.put("UploadState", getUploadState());
		values.put("ID", this.ID);
		values.put("FID", this.FID);
		values.put("RecordDate", this.RecordDate);
		values.put("OrganID", this.OrganID);
		values.put("OrganName", this.OrganName);
		values.put("UserName", this.UserName);
		values.put("UserID", this.UserID);
		values.put("ToUserID", this.ToUserID);
		values.put("NR", this.NR);
		values.put("RoadName", this.RoadName);
		values.put("RoadID", this.RoadID);
		values.put("Direction", this.Direction);
		values.put("StartLocation", this.StartLocation);
		values.put("ItemClass", this.ItemClass);
		values.put("SizeExpr", this.SizeExpr);
		values.put("Num", this.Num);
		values.put("Unit", this.Unit);
		values.put("State", this.State);
		values.put("NumLongitude", this.NumLongitude);
		values.put("NumLatitude", this.NumLatitude);
		values.put("TaskNo", this.TaskNo);
		return values;
	}

	@Override
	public Object fromCursor(Cursor cursor) {
		// Each column is found by name with getColumnIndex, so the cursor must come from a query
		// that selects all the columns of CREATE_TABLE.
		set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
		this.ID = cursor.getString(cursor.getColumnIndex("ID"));
		this.FID = cursor.getString(cursor.getColumnIndex("FID"));
		this.RecordDate = cursor.getString(cursor.getColumnIndex("RecordDate"));
		this.OrganID = cursor.getString(cursor.getColumnIndex("OrganID"));
		this.OrganName = cursor.getString(cursor.getColumnIndex("OrganName"));
		this.UserName = cursor.getString(cursor.getColumnIndex("UserName"));
		this.UserID = cursor.getString(cursor.getColumnIndex("UserID"));
		this.ToUserID = cursor.getString(cursor.getColumnIndex("ToUserID"));
		this.NR = cursor.getString(cursor.getColumnIndex("NR"));
		this.RoadName = cursor.getString(cursor.getColumnIndex("RoadName"));
		this.RoadID = cursor.getString(cursor.getColumnIndex("RoadID"));
		this.Direction = cursor.getString(cursor.getColumnIndex("Direction"));
		this.StartLocation = cursor.getString(cursor
				.getColumnIndex("StartLocation"));
		this.ItemClass = cursor.getString(cursor.getColumnIndex("ItemClass"));
		this.SizeExpr = cursor.getString(cursor.getColumnIndex("SizeExpr"));
		this.Num = cursor.getString(cursor.getColumnIndex("Num"));
		this.Unit = cursor.getString(cursor.getColumnIndex("Unit"));
		this.State = cursor.getString(cursor.getColumnIndex("State"));
		this.NumLongitude = cursor.getString(cursor
				.getColumnIndex("NumLongitude"));
		this.NumLatitude = cursor.getString(cursor.getColumnIndex("NumLatitude"));
		this.TaskNo = cursor.getString(cursor.getColumnIndex("TaskNo"));
		// Files returned by the inherited _getUploadFiles are added as absolute paths after the
		// fields are set; a null array adds nothing.
		File[] files = _getUploadFiles();
		if (files != null) {
			for (File file : files) {
				this.photoURLs.add(file.getAbsolutePath());
			}
		}
		return this;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// Builds a payload that names the table with Action 0, a FieldEngName array of 20 names,
		// and a FieldValue array holding one row. Each value in that row pairs with the name at
		// the same index; for example, index 3 pairs OrganID with this record's OrganID. ToUserID,
		// _id and UploadState are not included.
		JSONObject jObject = new JSONObject();
		jObject.put("table", TABLE_NAME);
		jObject.put("Action", 0);
		JSONArray jArrayKey = new JSONArray();
		JSONArray jArray = new JSONArray();
		jArrayKey.put(0, "ID");
		jArray.put(0, this.ID);
		jArrayKey.put(1, "FID");
		jArray.put(1, this.FID);
		jArrayKey.put(2, "RecordDate");
		jArray.put(2, this.RecordDate);
		jArrayKey.put(3, "OrganID");
		jArray.put(3, this.OrganID);
		jArrayKey.put(4, "OrganName");
		jArray.put(4, this.OrganName);
		jArrayKey.put(5, "UserName");
		jArray.put(5, this.UserName);
		jArrayKey.put(6, "UserID");
		jArray.put(6, this.UserID);
		jArrayKey.put(7, "NR");
		jArray.put(7, this.NR);
		jArrayKey.put(8, "RoadName");
		jArray.put(8, this.RoadName);
		jArrayKey.put(9, "RoadID");
		jArray.put(9, this.RoadID);
		jArrayKey.put(10, "Direction");
		jArray.put(10, this.Direction);
		jArrayKey.put(11, "SartLocation");
		jArray.put(11, this.StartLocation);
		jArrayKey.put(12, "ItemClass");
		jArray.put(12, this.ItemClass);
		jArrayKey.put(13, "SizeExpr");
		jArray.put(13, this.SizeExpr);
		jArrayKey.put(14, "Num");
		jArray.put(14, this.Num);
		jArrayKey.put(15, "Unit");
		jArray.put(15, this.Unit);
		jArrayKey.put(16, "State");
		jArray.put(16, this.State);
		jArrayKey.put(17, "NumLongitude");
		jArray.put(17, this.NumLongitude);
		jArrayKey.put(18, "NumLatitude");
		jArray.put(18, this.NumLatitude);
		jArrayKey.put(19, "TaskNo");
		jArray.put(19, this.TaskNo);
		jObject.put("FieldEngName", jArrayKey);
		// FieldValue holds an array of rows; here it contains exactly one.
		JSONArray jArrayValue = new JSONArray();
		jArrayValue.put(jArray);
		jObject.put("FieldValue", jArrayValue);
		return jObject;
	}

	private String PublishHeadURL;

	public void setPublishHeadURL(String publishHeadURL) {
		PublishHeadURL = publishHeadURL;
	}

	public String getPublishHeadURL() {
		return PublishHeadURL;
	}

	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		// getString throws JSONException for any required key that is missing or null, which stops
		// the parse with earlier fields already set; only UserID and PublishHeadURL are optional,
		// and they keep their previous values when absent.
		this.ID = jObject.getString("ID");
		this.FID = jObject.getString("FID");
		this.RecordDate = jObject.getString("RecordDate");
		this.OrganID = jObject.getString("OrganID");
		this.OrganName = jObject.getString("OrganName");
		this.UserName = jObject.getString("UserName");
		try {
			this.UserID = jObject.getString("UserID");
		} catch (Exception e) {
		}
		try {
			this.PublishHeadURL = jObject.getString("PublishHeadURL");
		} catch (Exception e) {
		}
		this.NR = jObject.getString("NR");
		this.RoadName = jObject.getString("RoadName");
		// The server JSON uses the keys RoadId, Derection and TaskNO, which differ from the column
		// names this class writes elsewhere.
		this.RoadID = jObject.getString("RoadId");
		this.Direction = jObject.getString("Derection");
		this.StartLocation = jObject.getString("StartLocation");
		this.ItemClass = jObject.getString("ItemClass");
		this.SizeExpr = jObject.getString("SizeExpr");
		this.Num = jObject.getString("Num");
		this.Unit = jObject.getString("Unit");
		this.State = jObject.getString("State");
		this.NumLongitude = jObject.getString("NumLongitude");
		this.NumLatitude = jObject.getString("NumLatitude");
		this.TaskNo = jObject.getString("TaskNO");
		// Pictures is optional; optString gives an empty string for a null element, and each value
		// goes into the same photoURLs set that fromCursor fills.
		JSONArray pictures = jObject.optJSONArray("Pictures");
		if (pictures != null) {
			for (int i = 0; i < pictures.length(); i++) {
				photoURLs.add(pictures.optString(i));
			}
		}
		return this;
	}
}
