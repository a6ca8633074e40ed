/*
 * Keeps a reply record of fifteen string columns consistent across three forms: a local SQLite
 * row, an upload JSON payload and incoming JSON. The constructor assigns a braced UUID key.
 * toContentValues and fromCursor map the fifteen columns plus the inherited _id and UploadState to
 * the table built by CREATE_TABLE, while toJson sends only the fifteen columns in a
 * table/Action/FieldEngName/FieldValue envelope. Photo paths are not part of the table: fromCursor
 * collects them from the inherited upload-file list and fromJson from a Pictures array. A new
 * column has to be added to CREATE_TABLE, toContentValues, fromCursor, toJson and fromJson
 * together.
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
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巡查回复信息
 */
public class XxHuifu extends CommonUploadableObject implements IJsonAble,
		IFromCursor, IContentValueAble {

	/**
	 * Column names here are the exact keys used by toContentValues and fromCursor. _id is the
	 * SQLite row key and is separate from the text key ID. Every value column is text except
	 * UploadState.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE T_Project_WXRWD_UserSee(_id INTEGER PRIMARY KEY,ID text,UserID text,OrgStrucCode text,OrganID text,Notes text,SeeDate text,RWDID text,UserName text,OrganName text,SubmitToG text,NumLongitude text,NumLatitude text,sbdate text,Reportedpeople text,Completedby text,UploadState INTEGER);";

	public static final String TABLE_NAME = "T_Project_WXRWD_UserSee";

	/**
	 * Removes every row but leaves the table and its columns in place.
	 */
	public static final String Clear_TABLE = "delete from T_Project_WXRWD_UserSee";

	/**
	 * 巡查回复主键 格式{UUID}
	 */
	private String ID;

	/**
	 * 用户id 当前用户的id
	 */
	private String UserID;

	/**
	 * 用户部门
	 */
	private String OrgStrucCode;

	/**
	 * 用户单位
	 */
	private String OrganID;

	/**
	 * 巡查内容
	 */
	private String Notes;

	/**
	 * 巡查时间
	 */
	private String SeeDate;

	/**
	 * 任务单id 任务单的ID
	 */
	private String RWDID;

	/**
	 * 用户姓名
	 */
	private String UserName;

	/**
	 * 用户部门名
	 */
	private String OrganName;

	/**
	 * 巡查信息是否提交到工程项目
	 */
	private String SubmitToG;

	/**
	 * 巡查地点经度
	 */
	private String NumLongitude;

	/**
	 * 巡查地点纬度
	 */
	private String NumLatitude;

	/**
	 * 实时时间
	 */
	private String sbdate;

	/**
	 * 巡查人
	 */
	private String Reportedpeople;

	/**
	 * 完成人
	 */
	private String Completedby = "";

	/**
	 * 巡查所附带图片路径
	 */
	private Set<String> photoURLs = new HashSet<String>();

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getOrgStrucCode() {
		return OrgStrucCode;
	}

	public void setOrgStrucCode(String orgStrucCode) {
		OrgStrucCode = orgStrucCode;
	}

	public String getOrganID() {
		return OrganID;
	}

	public void setOrganID(String organID) {
		OrganID = organID;
	}

	public String getNotes() {
		return Notes;
	}

	public void setNotes(String notes) {
		Notes = notes;
	}

	public String getSeeDate() {
		return SeeDate;
	}

	public void setSeeDate(String seeDate) {
		SeeDate = seeDate;
	}

	public String getRWDID() {
		return RWDID;
	}

	public void setRWDID(String rWDID) {
		RWDID = rWDID;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getOrganName() {
		return OrganName;
	}

	public void setOrganName(String organName) {
		OrganName = organName;
	}

	public String getSubmitToG() {
		return SubmitToG;
	}

	public void setSubmitToG(String submitToG) {
		SubmitToG = submitToG;
	}

	public String getNumLongitude() {
		return NumLongitude;
	}

	public void setNumLongitude(String numLongitude) {
		NumLongitude = numLongitude;
	}

	public String getNumLatitude() {
		return NumLatitude;
	}

	public void setNumLatitude(String numLatitude) {
		NumLatitude = numLatitude;
	}

	public String getSbdate() {
		return sbdate;
	}

	public void setSbdate(String sbdate) {
		this.sbdate = sbdate;
	}

	public String getReportedpeople() {
		return Reportedpeople;
	}

	public void setReportedpeople(String reportedpeople) {
		Reportedpeople = reportedpeople;
	}

	public String getCompletedby() {
		return Completedby;
	}

	public void setCompletedby(String completedby) {
		Completedby = completedby;
	}

	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}

	/**
	 * Each new object gets a fresh key wrapped in braces, 38 characters in all (a 36-character
	 * UUID plus two braces). Loading through fromCursor or fromJson replaces this key with the
	 * stored one.
	 */
	public XxHuifu() {
		this.ID = "{" + UUID.randomUUID().toString() + "}";
	}

	@Override
	public Object fromContentValues(ContentValues values) {
		return null;
	}

	/**
	 * Builds one table row: the inherited _id and UploadState first, then the fifteen columns
	 * under names matching CREATE_TABLE. Completedby is written as an empty string unless it was
	 * changed, while the other unset columns go in as null.
	 */
	@Override
	public ContentValues toContentValues() {
		ContentValues procedureSelfExamined = new ContentValues();
		procedureSelfExamined.put("_id", get_id());
		procedureSelfExamined.put("UploadState", getUploadState());

		procedureSelfExamined.put("ID", ID);
		procedureSelfExamined.put("UserID", UserID);
		procedureSelfExamined.put("OrgStrucCode", OrgStrucCode);
		procedureSelfExamined.put("OrganID", OrganID);
		procedureSelfExamined.put("Notes", Notes);
		procedureSelfExamined.put("SeeDate", SeeDate);
		procedureSelfExamined.put("RWDID", RWDID);
		procedureSelfExamined.put("UserName", UserName);
		procedureSelfExamined.put("OrganName", OrganName);
		procedureSelfExamined.put("SubmitToG", SubmitToG);
		procedureSelfExamined.put("NumLongitude", NumLongitude);
		procedureSelfExamined.put("NumLatitude", NumLatitude);
		procedureSelfExamined.put("sbdate", sbdate);
		procedureSelfExamined.put("Reportedpeople", Reportedpeople);
		procedureSelfExamined.put("Completedby", Completedby);
		return procedureSelfExamined;
	}

	/**
	 * Expects the cursor to be positioned on a row that includes every column named in
	 * CREATE_TABLE, since each value is looked up by column name.
	 */
	@Override
	public Object fromCursor(Cursor cursor) {
		set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));

		ID = cursor.getString(cursor.getColumnIndex("ID"));
		UserID = cursor.getString(cursor.getColumnIndex("UserID"));
		OrgStrucCode = cursor.getString(cursor.getColumnIndex("OrgStrucCode"));
		OrganID = cursor.getString(cursor.getColumnIndex("OrganID"));
		Notes = cursor.getString(cursor.getColumnIndex("Notes"));
		SeeDate = cursor.getString(cursor.getColumnIndex("SeeDate"));
		RWDID = cursor.getString(cursor.getColumnIndex("RWDID"));
		UserName = cursor.getString(cursor.getColumnIndex("UserName"));
		OrganName = cursor.getString(cursor.getColumnIndex("OrganName"));
		SubmitToG = cursor.getString(cursor.getColumnIndex("SubmitToG"));
		NumLongitude = cursor.getString(cursor.getColumnIndex("NumLongitude"));
		NumLatitude = cursor.getString(cursor.getColumnIndex("NumLatitude"));
		sbdate = cursor.getString(cursor.getColumnIndex("sbdate"));
		Reportedpeople = cursor.getString(cursor.getColumnIndex("Reportedpeople"));
		Completedby = cursor.getString(cursor.getColumnIndex("Completedby"));
		// Photo paths come from the inherited upload-file list, not from the table, and a null
		// list leaves the set unchanged. Paths are added to the existing set, so reading into the
		// same object twice keeps the earlier paths as well, with duplicate paths merged by the
		// set.
		File[] fs = _getUploadFiles();
		if (fs != null) {
			for (File f : fs) {
				photoURLs.add(f.getAbsolutePath());
			}
		}
		setPhotoURLs(photoURLs);
		return this;
	}

	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}

	/**
	 * FieldEngName lists the fifteen column names, and the single value row holds, at each index,
	 * the value for the name at that same index; for example, index 0 pairs "ID" with the braced
	 * key. _id, UploadState and photoURLs are not sent.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("table", TABLE_NAME);
		json.put("Action", 0);
		JSONArray fieldNames = new JSONArray();
		JSONArray fieldValues = new JSONArray();

		fieldNames.put(0, "ID");
		fieldValues.put(0, ID);
		fieldNames.put(1, "UserID");
		fieldValues.put(1, UserID);
		fieldNames.put(2, "OrgStrucCode");
		fieldValues.put(2, OrgStrucCode);
		fieldNames.put(3, "OrganID");
		fieldValues.put(3, OrganID);
		fieldNames.put(4, "Notes");
		fieldValues.put(4, Notes);
		fieldNames.put(5, "SeeDate");
		fieldValues.put(5, SeeDate);
		fieldNames.put(6, "RWDID");
		fieldValues.put(6, RWDID);
		fieldNames.put(7, "UserName");
		fieldValues.put(7, UserName);
		fieldNames.put(8, "OrganName");
		fieldValues.put(8, OrganName);
		fieldNames.put(9, "SubmitToG");
		fieldValues.put(9, SubmitToG);
		fieldNames.put(10, "NumLongitude");
		fieldValues.put(10, NumLongitude);
		fieldNames.put(11, "NumLatitude");
		fieldValues.put(11, NumLatitude);
		fieldNames.put(12, "sbdate");
		fieldValues.put(12, sbdate);
		fieldNames.put(13, "Reportedpeople");
		fieldValues.put(13, Reportedpeople);
		fieldNames.put(14, "Completedby");
		fieldValues.put(14, Completedby);

		json.put("FieldEngName", fieldNames);
		JSONArray fieldInfo = new JSONArray();
		// Wrapping the value array in another array gives FieldValue the shape of a one-row list,
		// [[...]].
		fieldInfo.put(fieldValues);
		json.put("FieldValue", fieldInfo);
		return json;
	}

	/**
	 * Unlike the cursor path, every column key is required here. getString throws JSONException at
	 * the first missing key, and the fields assigned before it stay overwritten. Pictures is
	 * optional; when it is present, the string form of each entry is added to any paths already in
	 * the set.
	 */
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		ID = json.getString("ID");
		UserID = json.getString("UserID");
		OrgStrucCode = json.getString("OrgStrucCode");
		OrganID = json.getString("OrganID");
		Notes = json.getString("Notes");
		SeeDate = json.getString("SeeDate");
		RWDID = json.getString("RWDID");
		UserName = json.getString("UserName");
		OrganName = json.getString("OrganName");
		SubmitToG = json.getString("SubmitToG");
		NumLongitude = json.getString("NumLongitude");
		NumLatitude = json.getString("NumLatitude");
		sbdate = json.getString("sbdate");
		Reportedpeople = json.getString("Reportedpeople");
		Completedby = json.getString("Completedby");
		JSONArray pictures = json.optJSONArray("Pictures");
		if (pictures != null) {
			for (int i = 0; i < pictures.length(); i++) {
				photoURLs.add(pictures.optString(i));
			}
		}
		setPhotoURLs(photoURLs);
		return this;
	}
	
	
	/**
	 * The upload key pairs the column name "ID" with the braced key value, and both must match the
	 * name and value sent by toJson.
	 */
	@Override
	public Object _getMainKeyFieldValue() {
		return ID;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "ID";
	}
}
