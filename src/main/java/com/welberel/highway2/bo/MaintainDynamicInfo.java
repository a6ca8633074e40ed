/*
 * Holds one record of text fields and carries it between three forms: a row of a local SQLite
 * table (CREATE_TABLE, fromCursor, toContentValues), a positional JSON payload built by toJson,
 * and a keyed JSON object read by fromJson. All three paths read and write the same private
 * fields, so a field added to the record has to be wired into each path that should carry it. The
 * string column and key names must match exactly across the table definition, the cursor reads,
 * the ContentValues keys and the JSON keys. Photo paths are collected into a set, from the
 * inherited upload-file list in fromCursor and from the "Pictures" array in fromJson. Some fields
 * exist only on the JSON read side: the manager, note and reply fields, and the head URL.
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
 * The record is identified by the text key "id" (see _getMainKeyFieldName), not by the integer
 * _id. fromCursor and fromJson fill the current instance and return it, so a caller can write new
 * MaintainDynamicInfo().fromCursor(c) and cast the result.
 */
public class MaintainDynamicInfo extends CommonUploadableObject implements IJsonAble, IFromCursor, IContentValueAble{
	
	/**
	 * Read by _getTableName and toJson. The field is static but not final, and CREATE_TABLE and
	 * Clear_TABLE spell the same table name literally, so reassigning it would point the upload
	 * payload and the base-class lookups at a different table than the one created here.
	 */
	public static String TABLE_NAME = "T_Project_MaintainInfo";
	/**
	 * _id and UploadState are INTEGER, and every other column is text, including the coordinates
	 * and dates. The column names, "EendDate" among them, are the exact keys used by fromCursor
	 * and toContentValues, so renaming a column here means renaming it in both methods.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE T_Project_MaintainInfo"
			+ "(_id INTEGER PRIMARY KEY,id text,PubUser text,UserID text,PubOrg text,PubDate text,EendDate text,location text,Incidence text,Title text,Content text,OrgStruc text,MType text,Progress text,RoadName text,RoadID text,StartLocation text,NumLongitude text,NumLatitude text,SubmitToG text,PubOrgCode text,OptPerson text,OptTel text,StartDate text,ConsPerson text,ConsTel text,FinishDate text,AuditOrgId text,AuditOrgCode text,AuditOrg text,AcceptDate text,AcceptNO text,CheckDate text,LicNum text,AuditUser text,AuditDate text,Direction text,SubmitLic text,State text,UploadState INTEGER);";
	
	/**
	 * Has no WHERE clause, so it removes every row of the table and leaves the schema in place.
	 */
	public static final String Clear_TABLE = "delete from T_Project_MaintainInfo";
	//mgrorg:分公司
	//mgruser:分公司审核人
	private String mgrOrg;
	private String mgrUser;
	
	/**
	 * followUpNote, replyNote and rectifyNote are filled only by fromJson from the keys "gz", "hf"
	 * and "zf", and are read back through getGz, getHf and getZf. Neither they nor mgrOrg and
	 * mgrUser have a table column or a toJson entry, so they do not survive a save and reload
	 * through the database.
	 */
	private String followUpNote;
	private String replyNote;
	
	/**
	 * A newly constructed record starts with this default text. fromCursor replaces it with
	 * whatever the State column holds, and fromJson replaces it with the "State" value, or with an
	 * empty string when that key is missing.
	 */
	private String State = "未完成";

	private String rectifyNote;
	
	public String getMgrOrg() {
		return mgrOrg;
	}
	public void setMgrOrg(String mgrOrg) {
		this.mgrOrg = mgrOrg;
	}
	public String getMgrUser() {
		return mgrUser;
	}
	public void setMgrUser(String mgrUser) {
		this.mgrUser = mgrUser;
	}
	/**
	 * The short accessor names match the JSON keys ("gz", "hf", "zf") that fromJson reads into
	 * these fields.
	 */
	public String getGz() {
		return followUpNote;
	}
	public void setGz(String followUpNote) {
		this.followUpNote = followUpNote;
	}
	public String getHf() {
		return replyNote;
	}
	public void setHf(String replyNote) {
		this.replyNote = replyNote;
	}
	public String getZf() {
		return rectifyNote;
	}
	public void setZf(String rectifyNote) {
		this.rectifyNote = rectifyNote;
	}
	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
	}
	/**
	 * Set by fromJson only, from the first element of a non-empty "SGDTSupplement" array. It is
	 * never stored in the table or written by toJson.
	 */
	private ReplyConstructInfo replyConstructInfo;
	public ReplyConstructInfo getReplyConstructInfo() {
		return replyConstructInfo;
	}
	public void setReplyConstructInfo(ReplyConstructInfo replyConstructInfo) {
		this.replyConstructInfo = replyConstructInfo;
	}
	//根据业务定义的字段
	private String SubmitLic;
	/**
	 * Each of these business fields has a same-named column in CREATE_TABLE and a same-named key
	 * in toJson and fromJson, except that fromJson also accepts "AcceptNo" for AcceptNO.
	 */
	public void setSubmitLic(String submitLic){SubmitLic = submitLic;}
	public String getSubmitLic(){return SubmitLic;}
	private String Direction;
	public void setDirection(String direction){Direction= direction;}
	public String getDirection(){return Direction;}
	private String PubOrgCode;
	public void setPubOrgCode(String pubOrgCode){PubOrgCode= pubOrgCode;}
	public String getPubOrgCode(){return PubOrgCode;}
	private String OptPerson;
	public void setOptPerson(String optPerson){OptPerson= optPerson;}
	public String getOptPerson(){return OptPerson;}
	private String OptTel;
	public void setOptTel(String optTel){OptTel= optTel;}
	public String getOptTel(){return OptTel;}
	private String StartDate;
	public void setStartDate(String startDate){StartDate= startDate;}
	public String getStartDate(){return StartDate;}
	private String ConsPerson;
	public void setConsPerson(String consPerson){ConsPerson= consPerson;}
	public String getConsPerson(){return ConsPerson;}
	private String ConsTel;
	public void setConsTel(String consTel){ConsTel= consTel;}
	public String getConsTel(){return ConsTel;}
	private String FinishDate;
	public void setFinishDate(String finishDate){FinishDate= finishDate;}
	public String getFinishDate(){return FinishDate;}
	private String AuditOrgId;
	public void setAuditOrgId(String auditOrgId){AuditOrgId= auditOrgId;}
	public String getAuditOrgId(){return AuditOrgId;}
	private String AuditOrgCode;
	public void setAuditOrgCode(String auditOrgCode){AuditOrgCode= auditOrgCode;}
	public String getAuditOrgCode(){return AuditOrgCode;}
	private String AuditOrg;
	public void setAuditOrg(String auditOrg){AuditOrg= auditOrg;}
	public String getAuditOrg(){return AuditOrg;}
	private String AcceptDate;
	public void setAcceptDate(String acceptDate){AcceptDate= acceptDate;}
	public String getAcceptDate(){return AcceptDate;}
	private String AcceptNO;
	public void setAcceptNO(String acceptNO){AcceptNO= acceptNO;}
	public String getAcceptNO(){return AcceptNO;}
	private String CheckDate;
	public void setCheckDate(String checkDate){CheckDate= checkDate;}
	public String getCheckDate(){return CheckDate;}
	private String LicNum;
	public void setLicNum(String licNum){LicNum= licNum;}
	public String getLicNum(){return LicNum;}
	private String AuditUser;
	public void setAuditUser(String auditUser){AuditUser= auditUser;}
	public String getAuditUser(){return AuditUser;}
	private String AuditDate;
	public void setAuditDate(String auditDate){AuditDate= auditDate;}
	public String getAuditDate(){return AuditDate;}
	
	/**
	 * Coordinates are kept and stored as raw text, with no numeric parsing, so any string the
	 * server or user provides passes through unchanged.
	 */
	private String NumLongitude;
	public void setNumLongitude(String numLongitude){NumLongitude= numLongitude;}
	public String getNumLongitude(){return NumLongitude;}
	private String NumLatitude;
	public void setNumLatitude(String numLatitude){NumLatitude= numLatitude;}
	public String getNumLatitude(){return NumLatitude;}
	
	/**
	 * ID is the main key value returned by _getMainKeyFieldValue and stored in the "id" column.
	 * The remaining fields below map to the columns named in fromCursor, for example organStruct
	 * to "OrgStruc" and submitToGo to "SubmitToG".
	 */
	private String ID;
	private String pubUser;
	private String UserID;
	private String pubOrgan;
	private String pubDate;
	private String endDate;
	private String location;
	private String incidence;
	private String title;
	private String content;
	private String organStruct;
	private String myType;
	private String progress;
	private String roadName;
	private String roadID;
	private String startLocation;
	private String submitToGo;
	/**
	 * A set, so adding the same path twice keeps one entry. Neither fromCursor nor fromJson clears
	 * it first, so calling either of them on an already filled instance adds to the existing
	 * paths.
	 */
	private Set<String> photoURLs;
	
	/**
	 * Each new instance gets a braced random UUID string, such as "{" + 36-character UUID + "}",
	 * which is 38 characters. This lets a record created on the device be keyed before it is
	 * saved. fromCursor and fromJson overwrite it with the stored or received id.
	 */
	public MaintainDynamicInfo(){
		photoURLs = new HashSet<String>();
		ID = "{"+UUID.randomUUID().toString()+"}";
	}
	/**
	 * ID
	 * @return
	 */
	public String getID() {
		return ID;
	}
	/**
	 * ID
	 * @param iD
	 */
	public void setID(String iD) {
		// Replacing the ID changes the key that _getMainKeyFieldValue reports, so an instance
		// already saved under the old id will no longer match it.
		ID = iD;
	}
	/**
	 * 发布人
	 * @return
	 */
	public String getPubUser() {
		return pubUser;
	}
	/**
	 * 发布人
	 * @param pubUser
	 */
	public void setPubUser(String pubUser) {
		this.pubUser = pubUser;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	/**
	 * 发布机构
	 * @return
	 */
	public String getPubOrgan() {
		return pubOrgan;
	}
	/**
	 * 发布机构
	 * @param pubOrgan
	 */
	public void setPubOrgan(String pubOrgan) {
		this.pubOrgan = pubOrgan;
	}
	/**
	 * 发布时间
	 * @return
	 */
	public String getPubDate() {
		return pubDate;
	}
	/**
	 * 发布时间
	 * @param pubDate
	 */
	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}
	/**
	 * 反馈截至时间
	 * @return
	 */
	public String getEndDate() {
		return endDate;
	}
	/**
	 * 反馈截至时间
	 * @param endtime
	 */
	public void setEndDate(String endtime) {
		this.endDate = endtime;
	}
	/**
	 * 事发地
	 * @return
	 */
	public String getLocation() {
		return location;
	}
	/**
	 * 事发地
	 * @param location
	 */
	public void setLocation(String location) {
		this.location = location;
	}
	/**
	 * 事发时间
	 * @return
	 */
	public String getIncidence() {
		return incidence;
	}
	/**
	 * 事发时间
	 * @param incidence
	 */
	public void setIncidence(String incidence) {
		this.incidence = incidence;
	}
	/**
	 * 标题
	 * @return
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * 标题
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * 内容
	 * @return
	 */
	public String getContent() {
		return content;
	}
	/**
	 * 内容
	 * @param content
	 */
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * 机构结构
	 * @return
	 */
	public String getOrganStruct() {
		return organStruct;
	}
	/**
	 * 机构结构
	 * @param organStruct
	 */
	public void setOrganStruct(String organStruct) {
		this.organStruct = organStruct;
	}
	/**
	 * 类型
	 * @return
	 */
	public String getMyType() {
		return myType;
	}
	/**
	 * 类型
	 * @param myType
	 */
	public void setMyType(String myType) {
		this.myType = myType;
	}
	/**
	 * 进度
	 * @return
	 */
	public String getProgress() {
		return progress;
	}
	/**
	 * 进度
	 * @param progress
	 */
	public void setProgress(String progress) {
		this.progress = progress;
	}
	/**
	 * 路段名称
	 * @return
	 */
	public String getRoadName() {
		return roadName;
	}
	/**
	 * 路段名称
	 * @param roadName
	 */
	public void setRoadName(String roadName) {
		this.roadName = roadName;
	}
	/**
	 * 路段编码
	 * @return
	 */
	public String getRoadID() {
		return roadID;
	}
	/**
	 * 路段编码
	 * @param roadID
	 */
	public void setRoadID(String roadID) {
		this.roadID = roadID;
	}
	/**
	 * 起点桩号
	 * @return
	 */
	public String getStartLocation() {
		return startLocation;
	}
	/**
	 * 起点桩号
	 * @param startLocation
	 */
	public void setStartLocation(String startLocation) {
		this.startLocation = startLocation;
	}
	/**
	 * 提交部级
	 * @return
	 */
	public String getSubmitToGo() {
		return submitToGo;
	}
	/**
	 * 提交部级
	 * @param submitToGo
	 */
	public void setSubmitToGo(String submitToGo) {
		this.submitToGo = submitToGo;
	}
	/**
	 * 图片
	 * @return
	 */
	public Set<String> getPhotoURLs() {
		return photoURLs;
	}
	/**
	 * 图片
	 * @param photoURLs
	 */
	public void setPhotoURLs(Set<String> photoURLs) {
		// The set given here is used directly for later adds in fromCursor and fromJson, so it
		// must not be null if either of those methods will run afterwards.
		this.photoURLs = photoURLs;
	}
	
	@Override
	public Object fromCursor(Cursor c) {
		// The cursor must already be positioned on a row, and its projection must include every
		// column read below. The base-class row id and upload state are restored first, then each
		// text column is read into its field.
		this.set_id(c.getInt(c.getColumnIndex("_id")));
		this.setUploadState(c.getInt(c.getColumnIndex("UploadState")));
		this.ID = c.getString(c.getColumnIndex("id"));
		this.pubUser = c.getString(c.getColumnIndex("PubUser"));
		this.UserID = c.getString(c.getColumnIndex("UserID"));
		this.pubOrgan = c.getString(c.getColumnIndex("PubOrg"));
		this.pubDate = c.getString(c.getColumnIndex("PubDate"));
		this.endDate = c.getString(c.getColumnIndex("EendDate"));
		this.location = c.getString(c.getColumnIndex("location"));
		this.incidence = c.getString(c.getColumnIndex("Incidence"));
		this.title = c.getString(c.getColumnIndex("Title"));
		this.content = c.getString(c.getColumnIndex("Content"));
		this.organStruct = c.getString(c.getColumnIndex("OrgStruc"));
		this.myType = c.getString(c.getColumnIndex("MType"));
		this.progress = c.getString(c.getColumnIndex("Progress"));
		this.roadName = c.getString(c.getColumnIndex("RoadName"));
		this.roadID = c.getString(c.getColumnIndex("RoadID"));
		this.startLocation = c.getString(c.getColumnIndex("StartLocation"));
		this.NumLongitude = c.getString(c.getColumnIndex("NumLongitude"));
		this.NumLatitude = c.getString(c.getColumnIndex("NumLatitude"));
		this.submitToGo = c.getString(c.getColumnIndex("SubmitToG"));
		this.PubOrgCode = c.getString(c.getColumnIndex("PubOrgCode"));

		this.OptPerson = c.getString(c.getColumnIndex("OptPerson"));
		this.OptTel = c.getString(c.getColumnIndex("OptTel"));
		this.StartDate = c.getString(c.getColumnIndex("StartDate"));
		this.ConsPerson = c.getString(c.getColumnIndex("ConsPerson"));
		this.ConsTel = c.getString(c.getColumnIndex("ConsTel"));
		this.FinishDate = c.getString(c.getColumnIndex("FinishDate"));
		this.AuditOrgId = c.getString(c.getColumnIndex("AuditOrgId"));
		this.AuditOrgCode = c.getString(c.getColumnIndex("AuditOrgCode"));
		this.AuditOrg = c.getString(c.getColumnIndex("AuditOrg"));
		this.AcceptDate = c.getString(c.getColumnIndex("AcceptDate"));
		this.AcceptNO = c.getString(c.getColumnIndex("AcceptNO"));
		this.CheckDate = c.getString(c.getColumnIndex("CheckDate"));
		this.LicNum = c.getString(c.getColumnIndex("LicNum"));
		this.AuditUser = c.getString(c.getColumnIndex("AuditUser"));
		this.AuditDate = c.getString(c.getColumnIndex("AuditDate"));

		this.Direction = c.getString(c.getColumnIndex("Direction"));
		this.SubmitLic = c.getString(c.getColumnIndex("SubmitLic"));
		// Unlike the constructor default, this takes the column value as stored, which may be null
		// for a row saved without a state.
		this.State = c.getString(c.getColumnIndex("State"));

		// The inherited _getUploadFiles supplies the files tied to this record. A null result is
		// treated as no files; otherwise each file's absolute path is added to photoURLs.
		File[] files =  this._getUploadFiles();
		if(files!=null){
			for (File f:files)
				this.photoURLs.add(f.getAbsolutePath());
		}
		
		return this;
	}
	@Override
	public Object fromContentValues(ContentValues cv) {
		return null;
	}
	@Override
	public ContentValues toContentValues() {
		//把值返回
		ContentValues values = new ContentValues();
		// _id and UploadState are included with the other columns, so an insert or update using
		// these values also writes the row id and the upload state held by this instance.
		values.put("_id", get_id());
		values.put("UploadState", getUploadState());
		// Only fields that have a column in CREATE_TABLE are put here. photoURLs,
		// replyConstructInfo, the manager and note fields and PublishHeadURL are left out.
		values.put("id", this.ID);
		values.put("PubUser", this.pubUser);
		values.put("UserID", this.UserID);
		values.put("PubOrg", this.pubOrgan);
		values.put("PubDate", this.pubDate);
		values.put("EendDate", this.endDate);
		values.put("location", this.location);
		values.put("Incidence", this.incidence);
		values.put("Title", this.title);
		values.put("Content", this.content);
		values.put("OrgStruc", this.organStruct);
		values.put("MType", this.myType);
		values.put("Progress", this.progress);
		values.put("RoadName", this.roadName);
		values.put("RoadID", this.roadID);
		values.put("StartLocation", this.startLocation);
		values.put("NumLongitude", this.NumLongitude);
		values.put("NumLatitude", this.NumLatitude);
		values.put("SubmitToG", this.submitToGo);
		values.put("PubOrgCode", this.PubOrgCode);
		values.put("OptPerson", this.OptPerson);
		values.put("OptTel", this.OptTel);
		values.put("StartDate", this.StartDate);
		values.put("ConsPerson", this.ConsPerson);
		values.put("ConsTel", this.ConsTel);
		values.put("FinishDate", this.FinishDate);
		values.put("AuditOrgId", this.AuditOrgId);
		values.put("AuditOrgCode", this.AuditOrgCode);
		values.put("AuditOrg", this.AuditOrg);
		values.put("AcceptDate", this.AcceptDate);
		values.put("AcceptNO", this.AcceptNO);
		values.put("CheckDate", this.CheckDate);
		values.put("LicNum", this.LicNum);
		values.put("AuditUser", this.AuditUser);
		values.put("AuditDate", this.AuditDate);
		values.put("Direction", this.Direction);
		values.put("SubmitLic", this.SubmitLic);
		
		values.put("State", this.State);
		return values;
	}
	
	@Override
	public String _getMainKeyFieldName() {
		// The key is the text UUID column "id", which travels with the record in JSON, rather than
		// the local integer _id.
		return "id";
	}
	@Override
	public Object _getMainKeyFieldValue() {
		return ID;
	}
	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}
	@Override
	public JSONObject toJson() throws JSONException {
		// Builds {"table": TABLE_NAME, "Action": 0, "FieldEngName": [names], "FieldValue":
		// [[values]]}. The names and values are parallel arrays: the entry at index i of one pairs
		// with index i of the other, for example index 0 pairs "id" with ID and index 36 pairs
		// "UserID" with UserID.
		JSONObject jObject = new JSONObject();
		jObject.put("table", TABLE_NAME);
		jObject.put("Action", 0);
		
		JSONArray jArrayKey = new JSONArray();
		JSONArray jArray = new JSONArray();
		// Indices run from 0 to 37 with no gaps. A new field must take the next free index in both
		// arrays so that names and values stay aligned.
		jArrayKey.put(0, "id");
		jArray.put(0,ID);
		
		jArrayKey.put(1, "PubUser");
		jArray.put(1, pubUser);
		
		jArrayKey.put(2, "PubOrg");
		jArray.put(2, pubOrgan);
		
		jArrayKey.put(3, "PubDate");
		jArray.put(3, pubDate);
		
		jArrayKey.put(4, "EendDate");
		jArray.put(4, endDate);
		
		jArrayKey.put(5, "location");
		jArray.put(5, location);
		
		jArrayKey.put(6, "Incidence");
		jArray.put(6, incidence);
		
		jArrayKey.put(7, "Title");
		jArray.put(7, title);
		
		jArrayKey.put(8, "Content");
		jArray.put(8, content);
		
		jArrayKey.put(9, "OrgStruc");
		jArray.put(9, organStruct);
		
		jArrayKey.put(10, "MType");
		jArray.put(10, myType);
		
		jArrayKey.put(11, "Progress");
		jArray.put(11, progress);
		
		jArrayKey.put(12, "RoadName");
		jArray.put(12, roadName);
		
		jArrayKey.put(13, "RoadID");
		jArray.put(13, roadID);
		
		jArrayKey.put(14, "StartLocation");
		jArray.put(14, startLocation);

		jArrayKey.put(15, "NumLongitude");
		jArray.put(15, NumLongitude);
		
		jArrayKey.put(16, "NumLatitude");
		jArray.put(16, NumLatitude);

		jArrayKey.put(17, "SubmitToG");
		jArray.put(17, submitToGo);

		jArrayKey.put(18, "PubOrgCode");
		jArray.put(18, PubOrgCode);
		
		jArrayKey.put(19, "OptPerson");
		jArray.put(19, OptPerson);
		
		jArrayKey.put(20, "OptTel");
		jArray.put(20, OptTel);
		
		jArrayKey.put(21, "StartDate");
		jArray.put(21, StartDate);
		
		jArrayKey.put(22, "ConsPerson");
		jArray.put(22, ConsPerson);
		
		jArrayKey.put(23, "ConsTel");
		jArray.put(23, ConsTel);
		
		jArrayKey.put(24, "FinishDate");
		jArray.put(24, FinishDate);
		
		jArrayKey.put(25, "AuditOrgId");
		jArray.put(25, AuditOrgId);
		
		jArrayKey.put(26, "AuditOrgCode");
		jArray.put(26, AuditOrgCode);
		
		jArrayKey.put(27, "AuditOrg");
		jArray.put(27, AuditOrg);

		jArrayKey.put(28, "AcceptDate");
		jArray.put(28, AcceptDate);
		
		jArrayKey.put(29, "AcceptNO");
		jArray.put(29, AcceptNO);
		
		jArrayKey.put(30, "CheckDate");
		jArray.put(30, CheckDate);
		
		jArrayKey.put(31, "LicNum");
		jArray.put(31, LicNum);
		
		jArrayKey.put(32, "AuditUser");
		jArray.put(32, AuditUser);
		
		jArrayKey.put(33, "AuditDate");
		jArray.put(33, AuditDate);
		
		jArrayKey.put(34, "Direction");
		jArray.put(34, Direction);
		
		jArrayKey.put(35, "SubmitLic");
		jArray.put(35, SubmitLic);
		
		// UserID sits near the end of the payload, not after PubUser as it does in the table,
		// because only the pairing of index with index carries meaning here.
		jArrayKey.put(36, "UserID");
		jArray.put(36, UserID);
		
		jArrayKey.put(37, "State");
		jArray.put(37, State);
		
		// _id and UploadState are not sent, so the payload identifies the record by "id" alone.
		jObject.put("FieldEngName", jArrayKey);
		
		JSONArray jArrayValue = new JSONArray();
		// The single row of values is wrapped in an outer array, so this object carries exactly
		// one row.
		jArrayValue.put(jArray);
		jObject.put("FieldValue", jArrayValue);
		return jObject;
	}
	private String PublishHeadURL;
	public String getPublishHeadURL() {
		return PublishHeadURL;
	}
	public void setPublishHeadURL(String publishHeadURL) {
		PublishHeadURL = publishHeadURL;
	}
	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		// optString returns an empty string for a missing key, so absent fields become "" rather
		// than null. This differs from fromCursor, where a NULL column gives null.
		this.ID = jObject.optString("id");
		this.pubUser = jObject.optString("PubUser");
		this.UserID = jObject.optString("UserID");
		this.pubOrgan = jObject.optString("PubOrg");
		this.pubDate = jObject.optString("PubDate");
		this.endDate = jObject.optString("EendDate");
		this.location = jObject.optString("location");
		this.incidence = jObject.optString("Incidence");
		this.title = jObject.optString("Title");
		this.content = jObject.optString("Content");
		this.organStruct = jObject.optString("OrgStruc");
		this.myType = jObject.optString("MType");
		this.progress = jObject.optString("Progress");
		this.roadName = jObject.optString("RoadName");
		this.roadID = jObject.optString("RoadID");
		this.startLocation = jObject.optString("StartLocation");
		this.NumLatitude = jObject.optString("NumLatitude");
		this.NumLongitude = jObject.optString("NumLongitude");
		this.submitToGo = jObject.optString("SubmitToG");
		// PublishHeadURL is read here only. It has no column and no toJson entry, so it exists
		// only on instances built from JSON.
		this.PublishHeadURL = jObject.optString("PublishHeadURL");
		
		this.PubOrgCode = jObject.optString("PubOrgCode");
		this.OptPerson = jObject.optString("OptPerson");
		this.OptTel = jObject.optString("OptTel");
		this.StartDate = jObject.optString("StartDate");
		this.ConsPerson = jObject.optString("ConsPerson");
		this.ConsTel = jObject.optString("ConsTel");
		this.FinishDate = jObject.optString("FinishDate");
		this.AuditOrgId = jObject.optString("AuditOrgId");
		this.AuditOrgCode = jObject.optString("AuditOrgCode");
		this.AuditOrg = jObject.optString("AuditOrg");
		this.AcceptDate = jObject.optString("AcceptDate");
		// The key "AcceptNO" matches toJson; "AcceptNo" is read when it is absent. The lookup is
		// case-sensitive.
		this.AcceptNO = jObject.optString("AcceptNO", jObject.optString("AcceptNo"));
		this.CheckDate = jObject.optString("CheckDate");
		this.LicNum = jObject.optString("LicNum");
		this.AuditUser = jObject.optString("AuditUser");
		this.AuditDate = jObject.optString("AuditDate");

		this.Direction = jObject.optString("Direction");
		this.SubmitLic = jObject.optString("SubmitLic");
		this.State = jObject.optString("State");

		// The manager and note fields come from JSON alone. See the field comments above for why
		// they are not kept after a database round trip.
		this.followUpNote = jObject.optString("gz");
		this.replyNote = jObject.optString("hf");
		this.rectifyNote = jObject.optString("zf");
		this.mgrOrg = jObject.optString("MgrOrg");
		this.mgrUser = jObject.optString("MgrUser");
		
		// The indexOf check scans the whole serialized object, so it also matches the text inside
		// any value. optJSONArray returns null when the key is missing or does not hold an array,
		// and the null and length checks cover those cases. Only the element at index 0 is parsed
		// into replyConstructInfo, and any further elements are ignored.
		if(jObject.toString().indexOf("SGDTSupplement")>-1){
			JSONArray array = jObject.optJSONArray("SGDTSupplement");
			if(array!=null && array.length()!=0)
				this.replyConstructInfo = (ReplyConstructInfo) new ReplyConstructInfo().fromJson(array.getJSONObject(0));
		}
		// Each element of "Pictures" is added as a string with optString, so non-string elements
		// are converted to text. The entries join any paths already in the set; for example, a
		// two-entry array added to an empty set gives at most two paths, or fewer if the entries
		// repeat.
		if(jObject.toString().indexOf("Pictures")>-1){
			JSONArray arrayPic = jObject.optJSONArray("Pictures");
			if(arrayPic!=null)
				for(int i = 0;i<arrayPic.length();i++)
					photoURLs.add(arrayPic.optString(i));
		}
		// Returns the same filled instance, as fromCursor does.
		return this;
	}
}
