/*
 * Holds one article line kept in the local transfer_article table and uploaded as a row of the
 * remote table of the same name. New instances get random braced T_id and A_id values and Islocal
 * 1. fromJson fills the descriptive A_ fields from a JSON object with lower-case keys.
 * createNewArticle copies those fields into a fresh instance marked Islocal 0 and UploadState 1.
 * toJson sends only the key, the article id, the count and Fid, and the key getters name T_id as
 * the record's key.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.bo;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Transfer_article extends CommonUploadableObject implements IJsonAble {
	public static String TABLE_NAME="transfer_article";
	public static final String CREATE_TABLE = "create table " + TABLE_NAME + " ("
			+ "_id integer primary key autoincrement,"
			+ "T_id text,"
			+ "A_id text,"//2
			+ "Fid text,"//3
			+ "A_number Integer,"//4
			+ "A_name text,"//5
			+ "A_unit text,"//6
			+ "A_type Integer,"//7
			+ "A_order Integer,"//8
			+ "A_notes text,"//9
			+ "Islocal Integer,"//10,说明是否是新增的。
			+ "UploadState Integer"
			+ ");";
	public static final String CLEAR_TABLE = "delete from "
			+ TABLE_NAME;
	

	public Transfer_article() {
		T_id = "{"+UUID.randomUUID().toString()+"}";
		A_id = "{"+UUID.randomUUID().toString()+"}";
		// Instances built directly start at 1; createNewArticle sets its copies back to 0.
		setIslocal(1);
	}
	private String T_id;
	private String A_id;
	private String Fid;
	private Integer A_number;
	private String A_name;
	private String A_unit;
	private Integer A_type;
	private Integer A_order;
	private String A_notes;
	private Integer Islocal;
	
	public String getT_id() {
		return T_id;
	}
	public void setT_id(String t_id) {
		T_id = t_id;
	}
	public String getA_id() {
		return A_id;
	}
	public void setA_id(String a_id) {
		A_id = a_id;
	}
	public String getFid() {
		return Fid;
	}
	public void setFid(String fid) {
		Fid = fid;
	}
	public Integer getA_number() {
		return A_number;
	}
	public void setA_number(Integer a_number) {
		A_number = a_number;
	}
	public String getA_name() {
		return A_name;
	}
	public void setA_name(String a_name) {
		A_name = a_name;
	}
	public String getA_unit() {
		return A_unit;
	}
	public void setA_unit(String a_unit) {
		A_unit = a_unit;
	}
	public Integer getA_type() {
		return A_type;
	}
	public void setA_type(Integer a_type) {
		A_type = a_type;
	}
	public Integer getA_order() {
		return A_order;
	}
	public void setA_order(Integer a_order) {
		A_order = a_order;
	}
	public String getA_notes() {
		return A_notes;
	}
	public void setA_notes(String a_notes) {
		A_notes = a_notes;
	}
	
	public Integer getIslocal() {
		return Islocal;
	}

	public void setIslocal(Integer islocal) {
		Islocal = islocal;
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return getT_id();
	}
	@Override
	public Object fromJson(JSONObject jsonObject) throws JSONException {
		// optString gives an empty string and optInt gives 0 for a missing key, so A_type and
		// A_order are never null after this call. T_id, Fid, A_number and Islocal keep their
		// previous values, and the method returns this instance.
		A_id = jsonObject.optString("a_id");
		A_name = jsonObject.optString("a_name");
		A_unit = jsonObject.optString("a_unit");
		A_type = jsonObject.optInt("a_type");
		A_order = jsonObject.optInt("a_order");
		A_notes = jsonObject.optString("a_notes");
		return this;
	}
	/**
	 * 用于选择物品后生成对象，
	 * @param log
	 * @return
	 */
	public Transfer_article createNewArticle(Transfer_article log) {
		// The method reads only the argument, never this instance's fields, and a null argument
		// throws NullPointerException. The copy keeps its own fresh T_id, but its generated A_id
		// is overwritten below, so copies of one article share an A_id but not a T_id.
		Transfer_article article = new Transfer_article();
		
		article.setA_number(log.getA_number());
		article.setA_name(log.getA_name());
		article.setFid(log.getFid());
		article.setA_type(log.getA_type());
		article.setA_unit(log.getA_unit());
		article.setA_notes(log.getA_notes());
		article.setA_order(log.getA_order());
		article.setA_id(log.getA_id());
		// Replaces the Islocal 1 set by the constructor and marks the copy with UploadState 1.
		article.setIslocal(0);
		article.setUploadState(1);
		
		return article;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		
		jsonObject.put("table", "transfer_article");
		jsonObject.put("Action", 0);
		JSONArray FieldEngNames = new JSONArray();
		JSONArray FieldValueArray = new JSONArray();
		// Only four columns are sent, as parallel name and value arrays indexed 0 to 3. A_name,
		// A_unit, A_type, A_order, A_notes and Islocal stay local.
		FieldEngNames.put(0, "t_id");
		FieldValueArray.put(0, getT_id());
		FieldEngNames.put(1, "a_id");
		FieldValueArray.put(1, getA_id());
		FieldEngNames.put(2, "a_number");
		FieldValueArray.put(2, getA_number());
		FieldEngNames.put(3, "fid");
		FieldValueArray.put(3, getFid());
		
		jsonObject.put("FieldEngName", FieldEngNames);
		JSONArray FieldValues = new JSONArray();
		// The single value row is wrapped in an outer array, so FieldValue holds exactly one row.
		FieldValues.put(FieldValueArray);
		jsonObject.put("FieldValue",FieldValues);
		return jsonObject;
	}
	@Override
	public String _getMainKeyFieldName() {
		return "T_id";
	}


}
