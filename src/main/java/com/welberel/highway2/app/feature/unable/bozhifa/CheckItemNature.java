/*
 * Describes one nature entry as a row of T_ZHIFA_CheckItemNature, holding a text Id, a NatureName
 * and a CheckItemId value. Objects are built from JSON or a cursor and written back as
 * ContentValues; toJson returns null. The schema declares no primary key, so repeated Id values
 * are accepted by the table.
 */
package com.welberel.highway2.app.feature.unable.bozhifa;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckItemNature implements IFromCursor, IJsonAble,
		IContentValueAble {

	public static final String TABLE_NAME = "T_ZHIFA_CheckItemNature";

	public static final String CREAT_TABLE = "create table " + TABLE_NAME + "" +
			" (Id text," +
			"NatureName text," +
			"CheckItemId text);";
	
	
	public static final String Clear_TABLE = "delete from "+TABLE_NAME;
	private String Id;
	/**
	 * NatureName and CheckItemId default to empty strings while Id defaults to null, so an
	 * unfilled object writes a null Id.
	 */
	private String NatureName = "";
	private String CheckItemId = "";

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getNatureName() {
		return NatureName;
	}

	public void setNatureName(String natureName) {
		NatureName = natureName;
	}

	public String getCheckItemId() {
		return CheckItemId;
	}

	public void setCheckItemId(String checkItemId) {
		CheckItemId = checkItemId;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// getString makes all three keys mandatory and throws JSONException at the first missing
		// one, leaving the fields read before it assigned.
		this.Id = json.getString("Id");
		this.NatureName = json.getString("NatureName");
		this.CheckItemId = json.getString("CheckItemId");
		return this;
	}

	@Override
	public Object fromCursor(Cursor cursor) {
		// Column names must match the CREAT_TABLE schema; a cursor from another query has to
		// expose the same names.
		this.Id = cursor.getString(cursor.getColumnIndex("Id"));
		this.NatureName = cursor.getString(cursor.getColumnIndex("NatureName"));
		this.CheckItemId = cursor.getString(cursor.getColumnIndex("CheckItemId"));
		return this;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("Id", Id);
		values.put("NatureName", NatureName);
		values.put("CheckItemId", CheckItemId);
		return values;
	}

	@Override
	public Object fromContentValues(ContentValues values) {
		return null;
	}

}
