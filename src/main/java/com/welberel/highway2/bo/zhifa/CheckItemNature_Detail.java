/*
 * Records one entered value for a check item attribute, keeps it in T_ZHIFA_CheckItemNature_Detail
 * and packages it for upload. It extends CommonUploadableObject: fromCursor and toContentValues
 * copy that base's _id and upload state, and the class answers the base's hooks for table name,
 * key field and key value. toJson writes a table-and-rows envelope, while fromJson expects flat
 * keys, so the two shapes are not interchangeable.
 */
package com.welberel.highway2.bo.zhifa;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.db.CommonUploadableObject;
import com.welberel.highway2.db.IContentValueAble;
import com.welberel.highway2.db.IFromCursor;
import com.welberel.highway2.db.IJsonAble;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查项的具体属性
 * 
 */
public class CheckItemNature_Detail extends CommonUploadableObject implements IFromCursor, IJsonAble,
		IContentValueAble {
	/**
	 * Each row carries two ids: _id is the local autoincrement row key and Id is a text key the
	 * object generates. UploadState is stored alongside them.
	 */
	public final static String CREAT_TABLE = "create table T_ZHIFA_CheckItemNature_Detail (_id integer primary key autoincrement,"
			   + "Id text,NatureValue text,CkNatureId text,RegisterId text,UploadState integer);"
			;
	public static final String Clear_TABLE = "delete from T_ZHIFA_CheckItemNature_Detail";
	public static final String TABLE_NAME = "T_ZHIFA_CheckItemNature_Detail";
	
	
	/**
     * Id:系统级主键
     * */
	private String 
		Id = UUID.randomUUID().toString(),
		NatureValue,
		CkNatureId,
		RegisterId;
	
	public String getCkNatureId() {
	return CkNatureId;
}

public void setCkNatureId(String ckNatureId) {
	CkNatureId = ckNatureId;
}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getNatureValue() {
		return NatureValue;
	}

	public void setNatureValue(String natureValue) {
		NatureValue = natureValue;
	}

	public String getRegisterId() {
		return RegisterId;
	}

	public void setRegisterId(String registerId) {
		RegisterId = registerId;
	}
	
	
	/**
	 * Names Id, not _id, as the main key, so the UUID identifies the record while _id stays local
	 * to the table.
	 */
	@Override
	public String _getMainKeyFieldName() {
		return "Id";
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return Id;
	}

	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}


	/**
	 * Builds one upload entry. "table" names the target, "Action" is fixed at 0, "FieldEngName"
	 * lists four column names, and "FieldValue" holds one row array whose positions match those
	 * names. For example, ["Id","NatureValue","CkNatureId","RegisterId"] pairs with [[Id,
	 * NatureValue, CkNatureId, RegisterId]]. _id and UploadState are left out.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jObject = new JSONObject();
		jObject.put("table", TABLE_NAME);
		jObject.put("Action", 0);
		JSONArray jArrayKey = new JSONArray();
		JSONArray jArray = new JSONArray();
		// Key and value indexes must stay in step: a new field goes at the same index in both
		// arrays.
		jArrayKey.put(0, "Id");
		jArray.put(0, this.Id);
		jArrayKey.put(1, "NatureValue");
		jArray.put(1, this.NatureValue);
		jArrayKey.put(2, "CkNatureId");
		jArray.put(2, this.CkNatureId);
		jArrayKey.put(3, "RegisterId");
		jArray.put(3, this.RegisterId);
		
		jObject.put("FieldEngName", jArrayKey);
		JSONArray jArrayValue = new JSONArray();
		// FieldValue is an array of rows; this method adds exactly one.
		jArrayValue.put(jArray);
		jObject.put("FieldValue", jArrayValue);
		return jObject;
	}

	/**
	 * Reads flat keys, not the envelope that toJson writes. Id is read first and replaces the UUID
	 * made at construction; any missing key throws JSONException.
	 */
	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		Id = jObject.getString("Id");
		NatureValue = jObject.getString("NatureValue");
		CkNatureId = jObject.getString("CkNatureId");
		RegisterId = jObject.getString("RegisterId");
		return this;
	}

	@Override
	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}


	@Override
	public Object fromCursor(Cursor c) {
		// Restores the base-class row key and upload state first, so an object loaded from the
		// table keeps its local identity and status.
		set_id(c.getInt(c.getColumnIndex("_id")));
		setUploadState(c.getInt(c.getColumnIndex("UploadState")));
		
		Id = c.getString(c.getColumnIndex("Id"));
		NatureValue = c.getString(c.getColumnIndex("NatureValue"));
		CkNatureId = c.getString(c.getColumnIndex("CkNatureId"));
		RegisterId = c.getString(c.getColumnIndex("RegisterId"));
		return this;
	}


	@Override
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		// Includes _id and UploadState, so the values cover every column of CREAT_TABLE.
		cv.put("_id", get_id());
		cv.put("UploadState", getUploadState());
		
		cv.put("Id", Id);
		cv.put("NatureValue", NatureValue);
		cv.put("CkNatureId", CkNatureId);
		cv.put("RegisterId", RegisterId);
		
		return cv;
	}

	
	/**
	 * Answers false to the base class's delete-after-upload hook.
	 */
	@Override
	public boolean _deleteOnAfterUploaded() {
		return false;
	}
}
