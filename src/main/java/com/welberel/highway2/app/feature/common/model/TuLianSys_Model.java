/*
 * Maps one row of the Tulian_Sys_Model SQLite table, which describes a module, to and from a Java
 * object. The constructor gives each new instance a random GUID. Data arrives either from a server
 * JSON object through fromJson or from a database row through fromCursor, and is written back to
 * the table as ContentValues through toContentValues. Both readers fill the same instance and
 * return it. CREATE_TABLE and Clear_TABLE supply the SQL that creates and empties the table.
 */
package com.welberel.highway2.app.feature.common.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  在线图联的功能模块
 */
public class TuLianSys_Model implements IFromCursor, IJsonAble, IContentValueAble {

	/**
	 * CREATE_TABLE and Clear_TABLE both build on this name, so renaming it here changes both
	 * statements.
	 */
	public static final String TABLE_NAME = "Tulian_Sys_Model";

	/**
	 * The table has no primary key or unique constraint, so inserting the same model twice leaves
	 * two rows with the same ID; Xuhao and ClickNumber are the only integer columns.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
			"ID text," +					//模块的GUID
			"PID text," +					//模块的父模块GUID
			"ModelName text," +				//模块的名称
			"Xuhao int," +					//模块显示的序号
			"IsRecommen text," +			//是否推荐
			"ClickNumber int," +			//点击次数
			"createDate text," +			//创建时间
			"updateDate text," +			//修改时间
			"bewrite text," +				//描述
			"selfViewClass text," +			//自身视图类
			"selfModelProtocl text," +		//模块协议
			"selfEvents text," +			//自身事件
			"destinationClasses text," +	//目的地类
			"Icon text);";					//图标
	/**
	 * Removes every row but keeps the table, so CREATE_TABLE is not needed again after it runs.
	 */
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;

	private String ID;//模块的GUID
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	
	private String PID;//模块的父模块GUID
	public String getPID() {
		return PID;
	}
	public void setPID(String pID) {
		PID = pID;
	}
	
	private String ModelName;// 模块的名称 
	
	public String getModelName() {
		return ModelName;
	}
	public void setModelName(String modelName) {
		ModelName = modelName;
	}
	
	/**
	 * A boxed Integer, so an order number that was never set stays null rather than 0 until
	 * fromJson or fromCursor fills it.
	 */
	private Integer Xuhao; //  数字 类型  模块显示的序号
	public Integer getXuhao() {
		return Xuhao;
	}
	public void setXuhao(Integer xuhao) {
		Xuhao = xuhao;
	}
	
	private String IsRecommen;// 字符类型   是否推荐
	public String getIsRecommen() {
		return IsRecommen;
	}
	public void setIsRecommen(String isRecommen) {
		IsRecommen = isRecommen;
	}
	
	private Integer ClickNumber ; // 数字类型   点击次数
	public Integer getClickNumber() {
		return ClickNumber;
	}
	public void setClickNumber(Integer clickNumber) {
		ClickNumber = clickNumber;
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
	
	private String bewrite; // 字符类型 描述
	public String getBewrite() {
		return bewrite;
	}
	public void setBewrite(String bewrite) {
		this.bewrite = bewrite;
	}

	private String selfViewClass;// 字符类型  自身视图类
	public String getSelfViewClass() {
		return selfViewClass;
	}
	public void setSelfViewClass(String selfViewClass) {
		this.selfViewClass = selfViewClass;
	}
	
	private String selfModelProtocl; // 字符类型  模块协议
	public String getSelfModelProtocl() {
		return selfModelProtocl;
	}
	public void setSelfModelProtocl(String selfModelProtocl) {
		this.selfModelProtocl = selfModelProtocl;
	}
	
	private String selfEvents ;// 字符类型   自身事件
	public String getSelfEvents() {
		return selfEvents;
	}
	public void setSelfEvents(String selfEvents) {
		this.selfEvents = selfEvents;
	}
	
	private String destinationClasses ; // 字符类型  目的地类
	public String getDestinationClasses() {
		return destinationClasses;
	}
	public void setDestinationClasses(String destinationClasses) {
		this.destinationClasses = destinationClasses;
	}
	
	private String Icon; // 字符类型 图标
	public TuLianSys_Model() {
		// Wraps the UUID in braces, giving a 38-character ID: 36 characters from UUID.toString()
		// plus the two braces. fromJson and fromCursor both overwrite it.
		ID = "{" + UUID.randomUUID().toString() + "}";
	}
	
	public String getIcon() {
		return Icon;
	}
	public void setIcon(String icon) {
		Icon = icon;
	}
	
	@Override
	public Object fromContentValues(ContentValues values) {
		return null;
	}
	
	@Override
	public ContentValues toContentValues() {
		// Each field goes in under a string key. Boxed Integer fields are put as they are, so a
		// null Xuhao or ClickNumber is written as SQL NULL.
		ContentValues result = new ContentValues();
		result.put("ID", this.ID);
		result.put("PID", this.PID);
		result.put("ModelName", this.ModelName);
		result.put("Xuhao", this.Xuhao);
		result.put("IsRecommen", this.IsRecommen);
		result.put("ClickNumber", this.ClickNumber);//点击次数
		result.put("createDate ", this.createDate);
		result.put("updateDate", this.updateDate);
		result.put("bewrite", this.bewrite);
		result.put("selfViewClass",this.selfViewClass);
		result.put("selfModelProtocl", this.selfModelProtocl);
		result.put("selfEvents", this.selfEvents);
		result.put("destinationClasses", this.destinationClasses);
		result.put("Icon", this.Icon);
		return result;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// Every key is read unconditionally, so a JSON object with no ID replaces the
		// constructor's GUID with an empty string.
		this.ID = json.optString("ID");
		this.PID = json.optString("PID");
		this.ModelName = json.optString("ModelName");
		// optString gives an empty string for a missing key. optInt gives 0 for a missing, empty
		// or non-numeric Xuhao or ClickNumber, and still reads numbers sent as strings.
		this.Xuhao = json.optInt("Xuhao");
		this.IsRecommen=json.optString("IsRecommen");
		this.ClickNumber = json.optInt("ClickNumber");
		this.createDate=json.optString("createDate");
		this.updateDate = json.optString("updateDate");
		this.bewrite = json.optString("bewrite");
		this.selfViewClass = json.optString("selfViewClass");
		this.selfModelProtocl = json.optString("selfModelProtocl");
		this.selfEvents = json.optString("selfEvents");
		this.destinationClasses = json.optString("destinationClasses");
		this.Icon =json.optString("Icon");
		// Returns the instance it filled, so a caller can chain new
		// TuLianSys_Model().fromJson(obj).
		return this;
	}

	@Override
	public Object fromCursor(Cursor c) {
		// The cursor must already sit on a row, and its projection must include all fourteen
		// columns. getColumnIndex returns -1 for an absent column, and reading at -1 fails with an
		// exception.
		this.ID = c.getString(c.getColumnIndex("ID"));
		this.PID = c.getString(c.getColumnIndex("PID"));
		this.ModelName = c.getString(c.getColumnIndex("ModelName"));
		// getInt returns a primitive that is boxed here, so Xuhao and ClickNumber are never null
		// after this method.
		this.Xuhao = c.getInt(c.getColumnIndex("Xuhao"));
		this.IsRecommen= c.getString(c.getColumnIndex("IsRecommen"));
		this.ClickNumber = c.getInt(c.getColumnIndex("ClickNumber"));
		this.createDate= c.getString(c.getColumnIndex("createDate"));
		this.updateDate= c.getString(c.getColumnIndex("updateDate"));
		this.bewrite = c.getString(c.getColumnIndex("bewrite"));
		this.selfViewClass = c.getString(c.getColumnIndex("selfViewClass"));
		this.selfModelProtocl = c.getString(c.getColumnIndex("selfModelProtocl"));
		this.selfEvents = c.getString(c.getColumnIndex("selfEvents"));
		this.destinationClasses = c.getString(c.getColumnIndex("destinationClasses"));
		this.Icon = c.getString(c.getColumnIndex("Icon"));
		return this;
	}
}
