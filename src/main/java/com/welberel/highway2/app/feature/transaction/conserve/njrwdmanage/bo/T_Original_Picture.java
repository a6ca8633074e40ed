/*
 * Holds one picture or attachment row. fromJson fills all six fields from a server JSON object,
 * and toJson packs the same six columns into an upload envelope. The envelope has a table name, an
 * action code, a FieldEngName array of column names and a FieldValue array that holds one row;
 * that row's values line up with the names by index. A record read with fromJson and sent back
 * with toJson carries empty strings rather than nulls for keys the server left out.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原始图片/附件记录（服务器表 T_Original_Picture）。图片地址为 ApppicUrl + "/" + SaveAddress。
 */
public class T_Original_Picture implements IJsonAble {

	/**
	 * Written as the "table" entry of every envelope that toJson builds. It must match the server
	 * table name exactly.
	 */
	public static final String TABLE_NAME = "T_Original_Picture";

	// 记录ID
	private String ID = null;
	// 文件名
	private String PICName = null;
	// 保存地址（相对路径）
	private String SaveAddress = null;
	// 编辑人
	private String Editer = null;
	// 编辑时间
	private String EditDate = null;
	// 备注
	private String Notes = null;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getPICName() {
		return PICName;
	}

	public void setPICName(String pICName) {
		PICName = pICName;
	}

	public String getSaveAddress() {
		return SaveAddress;
	}

	public void setSaveAddress(String saveAddress) {
		SaveAddress = saveAddress;
	}

	public String getEditer() {
		return Editer;
	}

	public void setEditer(String editer) {
		Editer = editer;
	}

	public String getEditDate() {
		return EditDate;
	}

	public void setEditDate(String editDate) {
		EditDate = editDate;
	}

	public String getNotes() {
		return Notes;
	}

	public void setNotes(String notes) {
		Notes = notes;
	}

	/**
	 * 缺少的键取空串，不为 null
	 */
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// Keys are read independently, so their order in the incoming object does not matter.
		// Returning this lets the caller use the parsed result directly as this instance.
		this.ID = json.optString("ID");
		this.PICName = json.optString("PICName");
		this.SaveAddress = json.optString("SaveAddress");
		this.Editer = json.optString("Editer");
		this.EditDate = json.optString("EditDate");
		this.Notes = json.optString("Notes");
		return this;
	}

	/**
	 * 一行修改：第一列 ID 为行键
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("table", TABLE_NAME);
		json.put("Action", 1);
		// The two arrays are filled in lockstep, so the name at index i labels the value at index
		// i. A new column needs both puts at the same place, or every later value shifts under the
		// wrong name.
		JSONArray fieldArr = new JSONArray();
		JSONArray valuesArr = new JSONArray();
		fieldArr.put("ID");
		valuesArr.put(ID);
		fieldArr.put("PICName");
		valuesArr.put(PICName);
		fieldArr.put("SaveAddress");
		valuesArr.put(SaveAddress);
		fieldArr.put("Editer");
		valuesArr.put(Editer);
		fieldArr.put("EditDate");
		valuesArr.put(EditDate);
		fieldArr.put("Notes");
		valuesArr.put(Notes);
		json.put("FieldEngName", fieldArr);
		// FieldValue is an array of rows, and here it always holds exactly one: [[ID, PICName,
		// SaveAddress, Editer, EditDate, Notes]].
		JSONArray rows = new JSONArray();
		rows.put(valuesArr);
		json.put("FieldValue", rows);
		return json;
	}
}
