/*
 * Holds one step record parsed from a JSON object by fromJson, which accepts alternative spellings
 * for some keys. Before each read, fromJson serializes the object and checks whether the text
 * contains the key name. A field keeps its initial value when that name does not appear. Where two
 * spellings map to one field, the check written later wins when both are present.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class RWDLiucheng implements IJsonAble {

	/**
	 * Starts at -1 and keeps that value only when the text "xh" appears nowhere in the serialized
	 * JSON.
	 */
	private Integer xh = -1;
	private String userName = "";
	/**
	 * TypeInt, DetailDate, needEdit and NeedQZ start null, unlike the other strings, so their
	 * getters return null when fromJson finds no matching name.
	 */
	private String TypeInt;
	private String MainDate = "";
	private String DetailDate;
	private String needEdit;
	private String NeedQZ;
	private String ifEdit = "";
	private String ifQZ = "";
	private String TypeName = "";
	private String DoDate = "";
	private String MDoDate = "";
	private String TimeOT = "";
	private String KeyCode = "";

	public void setXh(Integer xh) {
		this.xh = xh;
	}

	public Integer getXh() {
		return xh;
	}

	public void setKeyCode(String keyCode) {
		KeyCode = keyCode;
	}

	public String getKeyCode() {
		return KeyCode;
	}

	public String getTypeInt() {
		return TypeInt;
	}

	public void setTypeInt(String typeInt) {
		TypeInt = typeInt;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMainDate() {
		return MainDate;
	}

	public void setMainDate(String mainDate) {
		MainDate = mainDate;
	}

	public String getDetailDate() {
		return DetailDate;
	}

	public void setDetailDate(String detailDate) {
		DetailDate = detailDate;
	}

	public String getNeedEdit() {
		return needEdit;
	}

	public void setNeedEdit(String needEdit) {
		this.needEdit = needEdit;
	}

	public String getNeedQZ() {
		return NeedQZ;
	}

	public void setNeedQZ(String needQZ) {
		NeedQZ = needQZ;
	}

	public String getIfEdit() {
		return ifEdit;
	}

	public void setIfEdit(String ifEdit) {
		this.ifEdit = ifEdit;
	}

	public String getIfQZ() {
		return ifQZ;
	}

	public void setIfQZ(String ifQZ) {
		this.ifQZ = ifQZ;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

	public String getDoDate() {
		return DoDate;
	}

	public void setDoDate(String doDate) {
		DoDate = doDate;
	}

	public String getMDoDate() {
		return MDoDate;
	}

	public void setMDoDate(String mDoDate) {
		MDoDate = mDoDate;
	}

	public String getTimeOT() {
		return TimeOT;
	}

	public void setTimeOT(String timeOT) {
		TimeOT = timeOT;
	}

	@Override
	public Object fromJson(JSONObject object) throws JSONException {
		// Each check calls toString again, serializing the whole object once per field. contains
		// is case-sensitive, so a key written "typeint" would not match.
		if(object.toString().contains("TypeInt") ){
			TypeInt = object.optString("TypeInt");
		}
		if(object.toString().contains("UserName")){
			userName = object.optString("UserName");
		}
		if(object.toString().contains("userName")){
			// Runs after the UserName check, so when both spellings are present the value of
			// "userName" is kept.
			userName = object.optString("userName");
		}
		if(object.toString().contains("MainDate")){
			MainDate = object.optString("MainDate");
		}
		if(object.toString().contains("DetailDate")){
			DetailDate = object.optString("DetailDate");
		}
		if(object.toString().contains("needEdit")){
			needEdit = object.optString("needEdit");
		}
		// Uses the same precedence: "NeedEdit" replaces "needEdit" when both appear.
		if(object.toString().contains("NeedEdit")){
			needEdit = object.optString("NeedEdit");
		}
		if(object.toString().contains("NeedQZ")){
			NeedQZ = object.optString("NeedQZ");
		}
		if(object.toString().contains("ifEdit")){
			ifEdit = object.optString("ifEdit");
		}
		if(object.toString().contains("ifQZ")){
			ifQZ = object.optString("ifQZ");
		}
		if(object.toString().contains("TypeName")){
			TypeName = object.optString("TypeName");
		}
		// "DoDate" is also a substring of "MDoDate", so JSON holding only MDoDate still enters
		// this branch. optString then sets DoDate to "" because the DoDate key itself is missing.
		if(object.toString().contains("DoDate")){
			DoDate = object.optString("DoDate");
		}
		// When a "DODate" key is present, its value replaces whatever the DoDate branch stored.
		if(object.toString().contains("DODate")){
			DoDate = object.optString("DODate");
		}
		if(object.toString().contains("MDoDate")){
			MDoDate = object.optString("MDoDate");
		}
		if(object.toString().contains("TimeOT")){
			TimeOT = object.optString("TimeOT");
		}
		if(object.toString().contains("KeyCode")){
			KeyCode = object.optString("KeyCode");
		}
		if(object.toString().contains("xh")){
			// The substring test also matches "xh" inside any other key or value. For such an
			// object with no xh key, optInt returns 0, so xh changes from -1 to 0.
			xh = object.optInt("xh");
		}
		return this;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}
}
