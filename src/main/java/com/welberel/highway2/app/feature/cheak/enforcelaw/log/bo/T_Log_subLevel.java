/*
 * Stores one content line belonging to a log record, linked to its parent through `Fid`, which
 * holds the parent's `Id`. The row lives in its own SQLite table, defined by `CREAT_TABLE`. It is
 * serialized to a tabular upload JSON and to a compact `loginfo` JSON. The key, the foreign key
 * and the absence of children are reported through the `CommonUploadableObject` overrides.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.log.bo;

import android.provider.BaseColumns;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class T_Log_subLevel extends CommonUploadableObject implements IJsonAble {

	public static final String TABLE_NAME = "T_Log_subLevel";
	public static final String Clear_TABLE = "delete from "+ TABLE_NAME;
	/**
	 * Schema with the autoincrement `_ID`, the text key `Id` and the parent link `Fid`. `MsgID`
	 * and `ServerReturnID` are stored alongside the content.
	 */
	public static final String CREAT_TABLE = "create table " + TABLE_NAME + " (" +
			BaseColumns._ID + " integer primary key autoincrement," +
			"Id text," +
			"Fid text," +
			"CreateDate text," +
			"LogContent text," +
			"Numlongitude text," +
			"Numlatitude text," +
			"Label text,"+
			"UploadState integer," +
			"MsgID text," +
			"ServerReturnID text" +
			");";
	
	private String Id = null;
	/**
	 * Must be set to the parent's `Id` before saving, because the parent finds its children by
	 * selecting on this column.
	 */
	private String Fid = null;
	private String CreateDate = null;
	private String LogContent = null;
	private String Numlongitude = null;
	private String Numlatitude = null;
	private String Label;
	private String MsgID;
	private String ServerReturnID;
	public void setServerReturnID(String serverReturnID) {
		ServerReturnID = serverReturnID;
	}
	public String getServerReturnID() {
		return ServerReturnID;
	}
	/**
	 * Like the parent record, generates a braced random UUID key and stamps `CreateDate` with the
	 * current formatted time.
	 */
	public T_Log_subLevel(){
		Id = "{"+ UUID.randomUUID().toString() + "}";
		CreateDate = Constants.zDateFormat.format(new Date());
	}

    public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getFid() {
		return Fid;
	}
	public void setFid(String fid) {
		Fid = fid;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public String getLogContent() {
		return LogContent;
	}
	public void setLogContent(String logContent) {
		LogContent = logContent;
	}
	public String getNumlongitude() {
		return Numlongitude;
	}
	public void setNumlongitude(String numlongitude) {
		Numlongitude = numlongitude;
	}
	public String getNumlatitude() {
		return Numlatitude;
	}
	public void setNumlatitude(String numlatitude) {
		Numlatitude = numlatitude;
	}
    public String getLabel() {
        return Label;
    }
	public void setLabel(String label) {
		Label = label;
	}
	public String getMsgID() {
		return MsgID;
	}
	public void setMsgID(String msgID) {
		MsgID = msgID;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject itemJsonObj= new JSONObject();
		JSONArray tempfieldJson;
		JSONArray tempdataJson;
		JSONArray dataJsonAry;
		itemJsonObj.put("table", TABLE_NAME);
		itemJsonObj.put("Action", 0);

		tempfieldJson= new JSONArray();
		tempdataJson= new JSONArray();
		tempfieldJson.put(0, "Id");
		tempdataJson.put(0, this.Id);

		tempfieldJson.put(1, "Fid");
		tempdataJson.put(1, this.Fid);

		tempfieldJson.put(2, "CreateDate");
		tempdataJson.put(2, this.CreateDate);
		
		tempfieldJson.put(3, "LogContent");
		tempdataJson.put(3, this.LogContent);

		tempfieldJson.put(4, "Numlongitude");
		tempdataJson.put(4, this.Numlongitude);

		tempfieldJson.put(5, "Numlatitude");
		tempdataJson.put(5, this.Numlatitude);

		tempfieldJson.put(6, "Label");
		tempdataJson.put(6, this.Label);

		tempfieldJson.put(7, "MsgID");
		tempdataJson.put(7, this.MsgID);

		tempfieldJson.put(8, "ServerReturnID");
		tempdataJson.put(8, this.ServerReturnID);


		itemJsonObj.put("FieldEngName", tempfieldJson);

		dataJsonAry= new JSONArray();
		dataJsonAry.put(tempdataJson);

		itemJsonObj.put("FieldValue", dataJsonAry);
		return itemJsonObj;
	}

	@Override
	public Object fromJson(JSONObject jsonObj) throws JSONException{
		return null;
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return Id;
	}

	/**
	 * Produces `{"loginfo": [{code, msg, label, time, msgid}]}`, where `code` comes from
	 * `ServerReturnID` and `msg` from `LogContent`. Although `JSONException` is declared, every
	 * exception is caught and printed here, and the possibly incomplete object is returned.
	 */
	public JSONObject tohttpjson() throws JSONException {
		JSONObject itemJsonObj= new JSONObject();
		JSONArray dataJsonAry;
		JSONObject tempdataJson;
		try {
			dataJsonAry= new JSONArray();

			tempdataJson= new JSONObject();
			tempdataJson.put("code", this.getServerReturnID());
			tempdataJson.put("msg", this.getLogContent());
			tempdataJson.put("label", this.getLabel());
			tempdataJson.put("time", this.getCreateDate());
			tempdataJson.put("msgid", this.getMsgID());
			dataJsonAry.put(tempdataJson);


			itemJsonObj.put("loginfo", dataJsonAry);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return itemJsonObj;
	}

	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "Id";
	}

	@Override
	public String _getUploadMode() {
		return "up";
	}

	@Override
	public String _getForeignKeyFieldName() {
		return "Fid";
	}

	@Override
	public Object _getForeignKeyFieldValue() {
		return Fid;
	}

	@Override
	public boolean _deleteOnAfterUploaded() {
		return true;
	}

	@Override
	public boolean hasChildObjects() {
		return false;
	}
}
