/*
 * Holds one reply record stored in T_Project_SJHF_Tufa and exchanged as JSON. A new instance fills
 * in its key, time, creating user and reply user name when it is constructed. ID is a braced
 * random UUID, Time is the current time formatted by Constants.zDateFormat, and both user fields
 * come from GlobalData's current user info. fromCursor and fromJson then overwrite these defaults.
 * Enclosure collects attachment paths from JSON only: it has no table column and toJson does not
 * write it.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.bo;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;
import com.welberel.highway2.app.data.sharedperference.GlobalData;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplayYinhuaninfo extends CommonUploadableObject implements
		IFromCursor, IContentValueAble, IJsonAble {
	public static final String TABLE_NAME = "T_Project_SJHF_Tufa";

	/**
	 * Index is quoted because INDEX is an SQL keyword, and toContentValues uses the same quoted
	 * name as its key. _id is a plain INTEGER PRIMARY KEY without autoincrement.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
			+ "(" + "_id INTEGER PRIMARY KEY," + "ID text,"
			+ "CreateUserID text," + "Time text," + "Note text," + "\"Index\" text,"
			+ "ReplyuserName text," + "UploadState INTEGER);";

	public static final String Clear_TABLE = "delete from " + TABLE_NAME;

	private String Note = ""; // 内容
	private String ReplyuserName = "";
	private Set<String> Enclosure = new HashSet<String>();// 答复附件
	/**
	 * A random UUID is 36 characters, so with its braces the key is 38 characters long, in the
	 * form {8-4-4-4-12 hex groups}.
	 */
	private String ID = "{" + UUID.randomUUID().toString() + "}";// 数据库GUID
	
	private String Time = Constants.zDateFormat.format(new Date()); // 提交时间
	/**
	 * Read from GlobalData when the object is created, so it reflects whoever is the current user
	 * at that moment.
	 */
	private String CreateUserID = GlobalData.getInstance().getUserInfo()
			.getUserID();
	String Index;

	public String getIndex() {
		return Index;
	}

	public void setIndex(String problemGuid) {
		this.Index = problemGuid;
	}
	public Set<String> getEnclosure() {
		return Enclosure;
	}

	public void setEnclosure(Set<String> enclosure) {
		Enclosure = enclosure;
	}

	public String getCreateUserID() {
		return CreateUserID;
	}

	public void setCreateUserID(String createUserID) {
		CreateUserID = createUserID;
	}



	public String getReplyuserName() {
		return ReplyuserName;
	}

	public void setReplyuserName(String replyuserName) {
		ReplyuserName = replyuserName;
	}

	/**
	 * Runs after the field initializers, so a new reply carries both the current user's ID and
	 * name.
	 */
	public ReplayYinhuaninfo(){
		ReplyuserName = GlobalData.getInstance().getUserInfo()
				.getUserName();
	}
	@Override
	public Object fromCursor(Cursor cursor) {
		set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
		ID = cursor.getString(cursor.getColumnIndex("ID"));
		Time = cursor.getString(cursor.getColumnIndex("Time"));
		CreateUserID = cursor.getString(cursor.getColumnIndex("CreateUserID"));
		ReplyuserName = cursor.getString(cursor.getColumnIndex("ReplyuserName"));
		Note = cursor.getString(cursor.getColumnIndex("Note"));
		// The result column is named Index without quotes, so the unquoted name finds it here.
		Index = cursor.getString(cursor.getColumnIndex("Index"));
		return this;

	}

	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("_id", get_id());
		values.put("UploadState", getUploadState());
		values.put("ID", ID);
		values.put("Time", Time);
		values.put("CreateUserID", CreateUserID);
		values.put("ReplyuserName", ReplyuserName);
		values.put("Note", Note);
		values.put("\"Index\"", Index);
		return values;
	}

	/**
	 * optString returns "" for a missing key, so each of the five text fields is overwritten on
	 * every call, even when its key is absent. Backslashes in attachment paths are turned into
	 * slashes, so img\a.jpg becomes img/a.jpg. Paths are added to the existing set, so repeats
	 * collapse and earlier paths stay. An element with no "path" string makes getString throw
	 * JSONException.
	 */
	@Override
	public ReplayYinhuaninfo fromJson(JSONObject json) throws JSONException {

		CreateUserID = json.optString("replyuserid");
		Note = json.optString("note");
		Time = json.optString("time");
		ReplyuserName = json.optString("replyusername");
		Index = json.optString("index");
		JSONArray jsonArray = json.optJSONArray("enclosure");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject c = jsonArray.getJSONObject(i);
				Enclosure.add(c.getString("path").replace("\\", "/"));
			}
		}
		setEnclosure(Enclosure);
		return this;
	}

	public String getNote() {
		return Note;
	}

	public void setNote(String note) {
		Note = note;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getID() {
		return ID;
	}

	public void setID(String id) {
		ID = id;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONArray jsonarray = new JSONArray();
		JSONObject json = new JSONObject();
		JSONObject reques = new JSONObject();
		json.put("replyuserID", CreateUserID);
		json.put("note", Note);
		json.put("time", Time);
		json.put("index", Index);
		jsonarray.put(json);
		reques.put("reply", jsonarray);

		return reques;
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return ID;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "ID";
	}

	@Override
	public Object fromContentValues(ContentValues values) {

		return null;
	}

}
