/*
 * Holds a user's own entry for a module, stored in the Tulian_Sys_User_Model table, with its order
 * numbers, click count and owning UserId. It extends CommonUploadableObject, whose _id and
 * UploadState values travel with each database row through the inherited accessors. The object
 * converts both ways with JSON (toJson, fromJson) and with the database (toContentValues,
 * fromCursor). fromJson writes only the keys it finds, so it can merge a partial object onto an
 * existing instance. The last three overrides tell the base class which table and key column
 * identify this record.
 */
package com.welberel.highway2.app.feature.common.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图联中的  用户模块
 */
public class TulianSys_UserModel extends CommonUploadableObject implements IFromCursor, IJsonAble, IContentValueAble {

	public static final String TABLE_NAME = "Tulian_Sys_User_Model";

	/**
	 * 建表语句
	 */
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
			"_id INTEGER PRIMARY KEY," +
			"ID text," +
			"PID text," +
			"ModelId text," +				//自身GUID
			"ModelName text," +
			"Icon text,"+					//图标保存图片的地址  如  /图联/GZ中  使用GZ.png
			"XuHao int,"+					//序号
			"MainXuhao int,"+				//主模块序号
			"TJDataXuHao int,"+				//坐标数据序号
			"ClickNumber int," +			//点击次数
			"createDate text," +			//创建时间
			"updateDate text," +			//修改时间
			"UserId text," +				//用户ID
			"UploadState INTEGER);";		//上传状态
	/**
	 * 清空表
	 */
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;

	/**
	 * This row's own GUID, separate from ModelId and PID. _getMainKeyFieldValue returns it as the
	 * record key.
	 */
	private String ID;
	public String getPID() {
		return PID;
	}
	public void setPID(String pID) {
		PID = pID;
	}

	public Integer getXuHao() {
		return XuHao;
	}
	public void setXuHao(Integer xuHao) {
		XuHao = xuHao;
	}
	public Integer getMainXuhao() {
		return MainXuhao;
	}
	public void setMainXuhao(Integer mainXuhao) {
		MainXuhao = mainXuhao;
	}

	public Integer getTJDataXuHao() {
		return TJDataXuHao;
	}
	public void setTJDataXuHao(Integer tJDataXuHao) {
		TJDataXuHao = tJDataXuHao;
	}

	public Integer getClickNumber() {
		return ClickNumber;
	}
	public void setClickNumber(Integer clickNumber) {
		ClickNumber = clickNumber;
	}

	private String PID;//所属模块 ID
	/**
	 * These four counters are boxed Integers, so they stay null until a setter, fromJson or
	 * fromCursor assigns them.
	 */
	private  Integer XuHao;//模块所属中Key 值的序号
	private  Integer MainXuhao;//主模块序号 标志哪个主模块
	private Integer TJDataXuHao;//坐标序号
	private Integer ClickNumber;//点击次数


	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}

	private String ModelId; // 模块的GUID 的应为 唯一的
	public String getModelId() {
		return ModelId;
	}
	public void setModelId(String modelId) {
		ModelId = modelId;
	}
	private String ModelName;

	public String getModelName() {
		return ModelName;
	}
	public void setModelName(String modelName) {
		ModelName = modelName;
	}

	private String Icon;		//图标保存图片的地址  如  /图联/GZ中  使用GZ.png
	public String getIcon() {
		return Icon;
	}
	public void setIcon(String icon) {
		Icon = icon;
	}

	private String createDate;
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	private String updateDate;
	public String getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	private String UserId;
	public TulianSys_UserModel() {
		// Same braced 38-character GUID as the module model. Here fromJson keeps it when the
		// incoming JSON has no ID key.
		ID = "{" + UUID.randomUUID().toString() + "}";
	}

	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues result = new ContentValues();
		// _id and UploadState come from the base class. Together with the twelve fields that
		// follow, they give one key for each of the fourteen columns in CREATE_TABLE.
		result.put("_id", this.get_id());
		result.put("UploadState", this.getUploadState());
		result.put("ID", ID);
		result.put("ModelId", ModelId);
		result.put("ModelName", ModelName);
		result.put("Icon", Icon);
		result.put("MainXuhao", MainXuhao);
		result.put("TJDataXuHao", TJDataXuHao);
		result.put("ClickNumber", ClickNumber);//点击次数
		result.put("createDate", createDate);//创建时间
		result.put("updateDate", updateDate);
		result.put("UserId", UserId);
		result.put("XuHao", XuHao);
		result.put("PID", PID);
		return result;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// Carries the twelve model fields but not _id or UploadState, which stay with the database
		// row. With org.json, putting a null value removes the key, so unset fields are left out
		// of the object rather than sent as null.
		JSONObject json = new JSONObject();
		json.put("ID", ID);
		json.put("PID", PID);
		json.put("ModelId", ModelId);
		json.put("ModelName", ModelName);
		json.put("Icon", Icon);
		json.put("XuHao", XuHao);
		json.put("MainXuhao", MainXuhao);
		json.put("TJDataXuHao", TJDataXuHao);
		json.put("ClickNumber", ClickNumber);
		json.put("createDate", createDate);
		json.put("updateDate", updateDate);
		json.put("UserId", UserId);
		return json;
	}

	@Override
	//json 数据转换成 对象
	public Object fromJson(JSONObject json) throws JSONException {
		// Most tests are substring searches over the whole serialized object, not key lookups. The
		// ID and XuHao tests check the exact key, as "ID" also appears inside "PID" and "XuHao"
		// inside "TJDataXuHao". When a substring matches but the exact key is absent, getString or
		// getInt throws JSONException. A key
		// whose text appears nowhere leaves its field unchanged, so the constructor's GUID
		// survives when no ID is sent.
		if(json.has("ID")){
			this.ID = json.getString("ID");
		}

		if(json.toString().indexOf("ModelId")>-1){
			this.ModelId = json.getString("ModelId");
		}
		if(json.toString().indexOf("ModelName")>-1){
			this.ModelName = json.getString("ModelName");
		}
		if(json.toString().indexOf("Icon")>-1){
			this.Icon = json.getString("Icon");
		}
		if(json.toString().indexOf("MainXuhao")>-1){
		    // Unlike optInt in TuLianSys_Model, getInt throws JSONException for a non-numeric
		    // value such as "abc" or a JSON null. It still accepts a numeric string such as "3".
		    this.MainXuhao = json.getInt("MainXuhao");//主模块序号
		}
		if(json.toString().indexOf("TJDataXuHao")>-1){
			this.TJDataXuHao = json.getInt("TJDataXuHao");//坐标序号
		}
		if(json.toString().indexOf("ClickNumber")>-1){
			this.ClickNumber = json.getInt("ClickNumber");//点击次数
		}

		if(json.toString().indexOf("createDate")>-1){
			this.createDate = json.getString("createDate");//创建时间
		}

		if(json.toString().indexOf("updateDate")>-1){
			this.updateDate = json.getString("updateDate");
		}
		if(json.toString().indexOf("UserId")>-1){
			this.UserId = json.getString("UserId");
		}
		if(json.has("XuHao")){
			this.XuHao = json.getInt("XuHao");
		}
		if(json.toString().indexOf("PID")>-1){
			this.PID = json.getString("PID");
		}

		// Fields assigned before a get that throws remain changed, so a failed call can leave the
		// instance partly updated.
		return this;
	}

	@Override
	public Object fromCursor(Cursor c) {
		// Fills the base class's _id and UploadState first. Every read needs the cursor to sit on
		// a row whose projection includes that column.
		this.set_id(c.getInt(c.getColumnIndex("_id")));
		this.setUploadState(c.getInt(c.getColumnIndex("UploadState")));
		this.ID = c.getString(c.getColumnIndex("ID"));
		this.ModelId = c.getString(c.getColumnIndex("ModelId"));
		this.ModelName = c.getString(c.getColumnIndex("ModelName"));
		this.Icon = c.getString(c.getColumnIndex("Icon"));
		// getInt returns a primitive, so MainXuhao, TJDataXuHao, ClickNumber and XuHao are never
		// null after this method.
		this.MainXuhao = c.getInt(c.getColumnIndex("MainXuhao"));
		this.TJDataXuHao = c.getInt(c.getColumnIndex("TJDataXuHao"));
		this.ClickNumber = c.getInt(c.getColumnIndex("ClickNumber"));
		this.createDate = c.getString(c.getColumnIndex("createDate"));
		this.updateDate = c.getString(c.getColumnIndex("updateDate"));
		this.UserId = c.getString(c.getColumnIndex("UserId"));
		this.XuHao = c.getInt(c.getColumnIndex("XuHao"));
		this.PID = c.getString(c.getColumnIndex("PID"));
		return this;
	}

	@Override
	public Object fromContentValues(ContentValues values) {
		return null;
	}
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
}
