/*
 * Keeps one hidden-danger record and moves it between four shapes: a SQLite row of the dp_book
 * table, an upload object in a table/Action/FieldEngName/FieldValue layout, a flat HTTP payload,
 * and a server JSON reply. toContentValues and fromCursor form the row pair and share the column
 * names of CREATE_TABLE. toJson, toHttpJson and fromJson each pick their own subset of fields and
 * their own keys. fromCursor and fromJson fill the current instance and return it. The constructor
 * gives each new record a braced random UUID as id, which both load methods overwrite.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐患项目表
 */
public class T_project_Hidden_Danger extends CommonUploadableObject
		implements
			IJsonAble,
			IFromCursor,
			IContentValueAble,
			Serializable {



	private static final long serialVersionUID = -6174441417106688606L;

	/**
	 * TABLE_NAME is read once, when the class loads, to build CREATE_TABLE and CLEAR_TABLE, so
	 * assigning it later changes _getTableName and toJson but not those two statements.
	 */
	public static String TABLE_NAME = "dp_book";
	/**
	 * Column names must match the keys used in toContentValues and fromCursor. SQLite matches
	 * column names case-insensitively, so the lowercase weather column takes the Weather key of
	 * toContentValues; a cursor's getColumnIndex matches case-sensitively, so fromCursor reads weather.
	 */
	public static final String CREATE_TABLE = "create table " + T_project_Hidden_Danger.TABLE_NAME
			+ " (_id integer primary key autoincrement,id text,Lxmc text,Lxfx text,Zxzh real,NumLongititude text,NumLatitude text,Location text,StructureThingID text,StructureThingName text,StructureThingType text,weather text,Dangernotes text,YhdTypeid text,YhdTypename text,notes text,Measuresid text,Measuresname text,ZhenggaiState text,Djperson text,Djorganid text,DjDatetime text,Djorganname text,QianshouOrganId text,QianshouOrganName text,QianshouTime text,ChuzhiTime text,YhdState text,yanshouTime text,UploadState Integer);";
	/**
	 * Deletes every row but keeps the table; because _id is AUTOINCREMENT, SQLite keeps its
	 * counter in sqlite_sequence, so new rows do not reuse old _id values.
	 */
	public static final String CLEAR_TABLE = "delete from " + T_project_Hidden_Danger.TABLE_NAME;
	private String Lxmc = "";
	/**
	 * roadid, replyCount and Djuserid have no table column and are not written by toContentValues,
	 * so they live only in memory; fromJson is the only method here that fills them.
	 */
	private String roadid;
	private String replyCount;
	public String getDjuserid() {
		return Djuserid;
	}

	public void setDjuserid(String djuserid) {
		Djuserid = djuserid;
	}

	private String Djuserid;
	/**
	 * A set, so duplicate attachment paths collapse and their order is not kept; it has no column,
	 * is sent by neither toJson nor toHttpJson, and fromJson adds to it without clearing it first.
	 */
	private Set<String> Enclosure = new HashSet<String>();// 附件地址列表（服务器端）

	/**
	 * 无参数构造函数
	 */
	public T_project_Hidden_Danger() {
		// The braces are part of the stored id; fromCursor replaces it with the row's id and
		// fromJson with bookcode, or with "" when that key is absent.
		id = "{" + UUID.randomUUID().toString() + "}";
	}

	public void setRoadid(String roadid) {
		this.roadid = roadid;
	}

	public String getRoadid() {
		return this.roadid;
	}

	public String getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(String replyCount) {
		this.replyCount = replyCount;
	}

	public Set<String> getEnclosure() {
		return Enclosure;
	}

	public void setEnclosure(Set<String> enclosure) {
		Enclosure = enclosure;
	}

	// 隐患编号
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	// 路线名称
	public String getLxmc() {
		return Lxmc;
	}

	public void setLxmc(String lxmc) {
		Lxmc = lxmc;
	}

	// 排查路段
	private String Lxfx;

	public String getLxfx() {
		return Lxfx;
	}

	public void setLxfx(String lxfx) {
		Lxfx = lxfx;
	}

	public float getZxzh() {
		return Zxzh;
	}

	public void setZxzh(float zxzh) {
		Zxzh = zxzh;
	}

	public String getWeather() {
		return Weather;
	}

	public void setWeather(String weather) {
		Weather = weather;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
	}

	public String getStructureThingID() {
		return StructureThingID;
	}

	public void setStructureThingID(String structureThingID) {
		StructureThingID = structureThingID;
	}

	public String getStructureThingName() {
		return StructureThingName;
	}

	public void setStructureThingName(String structureThingName) {
		StructureThingName = structureThingName;
	}

	public String getStructureThingType() {
		return StructureThingType;
	}

	public void setStructureThingType(String structureThingType) {
		StructureThingType = structureThingType;
	}

	public String getNumLatitude() {
		return NumLatitude;
	}

	public void setNumLatitude(String numLatitude) {
		NumLatitude = numLatitude;
	}

	public String getNumLongititude() {
		return NumLongititude;
	}

	public void setNumLongititude(String numLongititude) {
		NumLongititude = numLongititude;
	}

	public String getDangernotes() {
		return Dangernotes;
	}

	public void setDangernotes(String dangernotes) {
		this.Dangernotes = dangernotes;
	}

	public String getYhdTypeid() {
		return YhdTypeid;
	}

	public void setYhdTypeid(String yhdTypeid) {
		YhdTypeid = yhdTypeid;
	}

	public String getYhdTypename() {
		return YhdTypename;
	}

	public void setYhdTypename(String yhdTypename) {
		YhdTypename = yhdTypename;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getMeasuresid() {
		return Measuresid;
	}

	public void setMeasuresid(String measuresid) {
		Measuresid = measuresid;
	}

	public String getMeasuresname() {
		return Measuresname;
	}

	public void setMeasuresname(String measuresname) {
		Measuresname = measuresname;
	}

	public String getZhenggaiState() {
		return ZhenggaiState;
	}

	public void setZhenggaiState(String zhenggaiState) {
		ZhenggaiState = zhenggaiState;
	}

	public String getDjperson() {
		return Djperson;
	}

	public void setDjperson(String djperson) {
		Djperson = djperson;
	}

	public String getDjorganid() {
		return Djorganid;
	}

	public void setDjorganid(String djorganid) {
		Djorganid = djorganid;
	}

	public String getDjDatetime() {
		return DjDatetime;
	}

	public void setDjDatetime(String djDatetime) {
		DjDatetime = djDatetime;
	}

	public String getDjorganname() {
		return Djorganname;
	}

	public void setDjorganname(String djorganname) {
		Djorganname = djorganname;
	}

	public String getQianshouOrganId() {
		return QianshouOrganId;
	}

	public void setQianshouOrganId(String qianshouOrganId) {
		QianshouOrganId = qianshouOrganId;
	}

	public String getQianshouOrganName() {
		return QianshouOrganName;
	}

	public void setQianshouOrganName(String qianshouOrganName) {
		QianshouOrganName = qianshouOrganName;
	}

	public String getQianshouTime() {
		return QianshouTime;
	}

	public void setQianshouTime(String qianshouTime) {
		QianshouTime = qianshouTime;
	}

	public String getChuzhiTime() {
		return ChuzhiTime;
	}

	public void setChuzhiTime(String chuzhiTime) {
		ChuzhiTime = chuzhiTime;
	}

	public String getYhdState() {
		return YhdState;
	}

	public void setYhdState(String yhdState) {
		YhdState = yhdState;
	}

	public String getYanshouTime() {
		return yanshouTime;
	}

	public void setYanshouTime(String yanshouTime) {
		this.yanshouTime = yanshouTime;
	}

	// 桩号
	private float Zxzh;

	// 气象情况
	private String Weather;

	// 行政区域
	private String Location;
	// 结构物编码
	private String StructureThingID;
	// 结构物名称
	private String StructureThingName;
	// 结构物类型
	private String StructureThingType;
	// 纬度
	private String NumLatitude = "0";
	// 经度
	private String NumLongititude = "0";
	// 隐患描述
	private String Dangernotes;
	// 隐患类型id
	private String YhdTypeid;
	// 隐患类型名称
	private String YhdTypename = "";
	// 备注
	private String notes;
	// 采取措施编码
	private String Measuresid;
	// 采取措施名称
	private String Measuresname;
	// 整改情况
	private String ZhenggaiState = "0";
	// 登记人
	private String Djperson = "";
	// 登记单位id
	private String Djorganid;
	// 登记日期
	private String DjDatetime;
	// 登记单位名称
	private String Djorganname;
	// 签收单位id
	private String QianshouOrganId;
	// 签收单位名称
	private String QianshouOrganName;
	// 签收时间
	private String QianshouTime;
	// 处置时间
	private String ChuzhiTime;
	// 隐患状态
	private String YhdState;
	// 验收时间
	private String yanshouTime;

	/**
	 * Records are identified by the text id column holding the braced UUID or server bookcode, not
	 * by the autoincrement _id.
	 */
	@Override
	public Object _getMainKeyFieldValue() {
		return this.id;
	}

	@Override
	public String _getTableName() {
		return T_project_Hidden_Danger.TABLE_NAME;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "id";
	}



	@Override
	public ContentValues toContentValues() {
		ContentValues iniValue = new ContentValues();
		// _id and UploadState round-trip with fromCursor, which sets them back through set_id and
		// setUploadState.
		iniValue.put("_id", this.get_id());
		iniValue.put("UploadState", super.getUploadState());

		iniValue.put("id", this.id);
		iniValue.put("Lxmc", this.Lxmc);
		iniValue.put("Lxfx", this.Lxfx);
		// Zxzh goes into the real column as a float; fromCursor reads it back with getFloat.
		iniValue.put("Zxzh", this.Zxzh);
		iniValue.put("Weather", this.Weather);
		iniValue.put("Location", this.Location);
		iniValue.put("StructureThingID", this.StructureThingID);
		iniValue.put("StructureThingName", this.StructureThingName);
		iniValue.put("StructureThingType", this.StructureThingType);
		iniValue.put("NumLatitude", this.NumLatitude);
		iniValue.put("NumLongititude", this.NumLongititude);
		iniValue.put("Dangernotes", this.Dangernotes);
		iniValue.put("YhdTypeid", this.YhdTypeid);
		iniValue.put("YhdTypename", this.YhdTypename);
		iniValue.put("notes", this.notes);
		iniValue.put("Measuresid", this.Measuresid);
		iniValue.put("Measuresname", this.Measuresname);
		iniValue.put("ZhenggaiState", this.ZhenggaiState);
		iniValue.put("Djperson", this.Djperson);
		iniValue.put("Djorganid", this.Djorganid);
		iniValue.put("DjDatetime", this.DjDatetime);
		iniValue.put("Djorganname", this.Djorganname);
		iniValue.put("QianshouOrganId", this.QianshouOrganId);
		iniValue.put("QianshouOrganName", this.QianshouOrganName);
		iniValue.put("QianshouTime", this.QianshouTime);
		iniValue.put("ChuzhiTime", this.ChuzhiTime);
		iniValue.put("YhdState", this.YhdState);
		iniValue.put("yanshouTime", this.yanshouTime);

		return iniValue;
	}

	@Override
	public Object fromContentValues(ContentValues contentValue) {
		return null;
	}

	@Override
	public Object fromCursor(Cursor cursor) {
		// Each value is looked up by column name, so the query's column order does not matter, but
		// it must select every column read below.
		this.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		super.setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
		this.id = cursor.getString(cursor.getColumnIndex("id"));
		this.Lxmc = cursor.getString(cursor.getColumnIndex("Lxmc"));
		this.Lxfx = cursor.getString(cursor.getColumnIndex("Lxfx"));
		this.Zxzh = cursor.getFloat(cursor.getColumnIndex("Zxzh"));
		this.Weather = cursor.getString(cursor.getColumnIndex("weather"));
		this.Location = cursor.getString(cursor.getColumnIndex("Location"));
		this.StructureThingID = cursor.getString(cursor
				.getColumnIndex("StructureThingID"));
		this.StructureThingName = cursor.getString(cursor
				.getColumnIndex("StructureThingName"));
		this.StructureThingType = cursor.getString(cursor
				.getColumnIndex("StructureThingType"));
		this.NumLatitude = cursor.getString(cursor
				.getColumnIndex("NumLatitude"));
		this.NumLongititude = cursor.getString(cursor
				.getColumnIndex("NumLongititude"));
		this.Dangernotes = cursor.getString(cursor.getColumnIndex("Dangernotes"));
		this.YhdTypeid = cursor.getString(cursor.getColumnIndex("YhdTypeid"));
		this.YhdTypename = cursor.getString(cursor
				.getColumnIndex("YhdTypename"));
		this.notes = cursor.getString(cursor.getColumnIndex("notes"));
		this.Measuresid = cursor.getString(cursor.getColumnIndex("Measuresid"));
		this.Measuresname = cursor.getString(cursor
				.getColumnIndex("Measuresname"));
		this.ZhenggaiState = cursor.getString(cursor
				.getColumnIndex("ZhenggaiState"));
		this.Djperson = cursor.getString(cursor.getColumnIndex("Djperson"));
		this.Djorganid = cursor.getString(cursor.getColumnIndex("Djorganid"));
		this.DjDatetime = cursor.getString(cursor.getColumnIndex("DjDatetime"));
		this.Djorganname = cursor.getString(cursor.getColumnIndex("Djorganname"));
		this.QianshouOrganId = cursor.getString(cursor
				.getColumnIndex("QianshouOrganId"));
		this.QianshouOrganName = cursor.getString(cursor
				.getColumnIndex("QianshouOrganName"));
		this.QianshouTime = cursor
				.getString(cursor.getColumnIndex("QianshouTime"));
		this.ChuzhiTime = cursor.getString(cursor.getColumnIndex("ChuzhiTime"));
		this.YhdState = cursor.getString(cursor.getColumnIndex("YhdState"));
		this.yanshouTime = cursor.getString(cursor.getColumnIndex("yanshouTime"));
		return this;
	}

	/**
	 * Builds one insert record (Action 0) for the table named by TABLE_NAME. FieldEngName lists 28
	 * names and the value row holds their values at the same indexes, 0 to 27. The order differs
	 * from the table's, with yanshouTime at 5, so an added field must go into both arrays at one
	 * shared index. roadid, replyCount, Djuserid and Enclosure are left out.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("table", T_project_Hidden_Danger.TABLE_NAME);

		json.put("Action", 0);// 插入数据库

		// 隐患id
		JSONArray fieldNames = new JSONArray();
		JSONArray Value = new JSONArray();
		fieldNames.put(0, "id");
		Value.put(0, this.id);
		// 路线名称
		fieldNames.put(1, "Lxmc");
		Value.put(1, Lxmc);
		// 隐患排查路段
		fieldNames.put(2, "Lxfx");
		Value.put(2, Lxfx);
		// 隐患里程
		fieldNames.put(3, "Zxzh");
		// Zxzh is widened from float to double, so 12.5f stays 12.5 but 0.1f becomes
		// 0.10000000149011612.
		Value.put(3, Zxzh);
		// 隐患天气
		fieldNames.put(4, "Weather");
		Value.put(4, Weather);
		// 隐患验收日期
		fieldNames.put(5, "yanshouTime");
		Value.put(5, yanshouTime);
		// 隐患行政区域
		fieldNames.put(6, "Location");
		Value.put(6, Location);
		// 结构物ID
		fieldNames.put(7, "StructureThingID");
		Value.put(7, StructureThingID);
		// 结构物名称
		fieldNames.put(8, "StructureThingName");
		Value.put(8, StructureThingName);
		// 结构物类别
		fieldNames.put(9, "StructureThingType");
		Value.put(9, StructureThingType);
		// 纬度
		fieldNames.put(10, "NumLatitude");
		Value.put(10, NumLatitude);
		// 经度
		fieldNames.put(11, "NumLongititude");
		Value.put(11, NumLongititude);
		// 隐患描述
		fieldNames.put(12, "Dangernotes");
		Value.put(12, Dangernotes);
		// 隐患类型ID
		fieldNames.put(13, "YhdTypeid");
		Value.put(13, YhdTypeid);
		// 隐患类型名称
		fieldNames.put(14, "YhdTypename");
		Value.put(14, YhdTypename);
		// 隐患备注
		fieldNames.put(15, "notes");
		Value.put(15, notes);
		// 措施ID
		fieldNames.put(16, "Measuresid");
		Value.put(16, Measuresid);
		// 措施名称
		fieldNames.put(17, "Measuresname");
		Value.put(17, Measuresname);
		// 整改情况编号
		fieldNames.put(18, "ZhenggaiState");
		Value.put(18, ZhenggaiState);
		// 登记人
		fieldNames.put(19, "Djperson");
		Value.put(19, Djperson);
		// 登记单位ID
		fieldNames.put(20, "Djorganid");
		Value.put(20, Djorganid);
		// 登记时间
		fieldNames.put(21, "DjDatetime");
		Value.put(21, DjDatetime);
		// 登记单位
		fieldNames.put(22, "Djorganname");
		Value.put(22, Djorganname);
		// 签收单位ID
		fieldNames.put(23, "QianshouOrganId");
		Value.put(23, QianshouOrganId);
		// 签收单位名称
		fieldNames.put(24, "QianshouOrganName");
		Value.put(24, QianshouOrganName);
		// 签收时间
		fieldNames.put(25, "QianshouTime");
		Value.put(25, QianshouTime);
		// 处置时间
		fieldNames.put(26, "ChuzhiTime");
		Value.put(26, ChuzhiTime);
		// 隐患状态
		fieldNames.put(27, "YhdState");
		Value.put(27, YhdState);

		json.put("FieldEngName", fieldNames);

		JSONArray items = new JSONArray();
		// FieldValue is an array of rows; wrapping Value once makes a batch of exactly one row,
		// shaped as [[id, Lxmc, ...]].
		items.put(Value);

		json.put("FieldValue", items);

		return json;
	}

	/**
	 * 上传http接口隐患数据时使用的json转换接口
	 * @return
	 * @throws JSONException
	 */
	public JSONObject toHttpJson() throws JSONException {
		JSONObject json = new JSONObject();
		DecimalFormat df = new DecimalFormat("0.000000");// 设置保留位数
		// bookuserid carries Djperson, which fromJson fills from bookusername; Djuserid, which
		// fromJson fills from bookuserid, is not sent.
		json.put("bookuserid", Djperson);// 隐患登记人编号
		json.put("latitude", this.getNumLatitude());// 纬度
		json.put("longitude", this.getNumLongititude());// 经度

		// The roadid key is filled from Lxmc, not from the roadid field.
		json.put("roadid", this.getLxmc());// 隐患所在路线编号Lxmc
		json.put("deriction", this.getLxfx());// 隐患所在排查路段
		// stake is the float as text, so 12.5f sends "12.5" and 12f sends "12.0"; fromJson parses
		// both forms.
		json.put("stake", "" + this.getZxzh());// 隐患里程
		json.put("weather", Weather);// 天气
		json.put("booktime", this.getDjDatetime());// 隐患登记时间
		json.put("district", Location);// 行政区划
		json.put("structrueid", this.getStructureThingID());// 结构物id
		json.put("note", notes);// 备注

		json.put("dptypeid", this.getYhdTypeid());//隐患类型id
		json.put("inspectedtime", this.getYanshouTime());//隐患验收时间

		// The array holds one object carrying only Measuresid; Measuresname is not sent.
		JSONArray measures = new JSONArray();// 隐患措施
		JSONObject object = new JSONObject();
		object.put("id", this.getMeasuresid());// 隐患措施编号
		measures.put(object);
		json.put("measures", measures);
		return json;
	}

	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// optString yields "" for an absent key, so a reply without bookcode leaves id empty
		// instead of keeping the constructor's UUID.
		this.setId(json.optString("bookcode"));// 隐患编号
		this.setDjDatetime(json.optString("booktime"));// 隐患登记日期
		json.toString().contains("createtime");
		this.setDjperson(json.optString("bookusername"));// 隐患登记人名称

		// These contains tests scan the whole JSON text, keys and values alike, so a nested key or
		// a value equal to roadname also passes; the key is then read from the top level only,
		// giving "" if it is not there. When both roadname and RoadName pass, RoadName is applied
		// last and wins.
		if (json.toString().contains("roadname"))
			this.setLxmc(json.optString("roadname").toString());

		if (json.toString().contains("RoadName"))
			this.setLxmc(json.optString("RoadName").toString());

		this.setLxfx(json.optString("deriction").toString());
		// Parsed when the text has a dot or is a whole number: "12.5" gives 12.5f and "12" gives
		// 12.0f, while "" gives 0.0f. A dotted non-number such as "a.b" throws NumberFormatException.
		if (json.optString("stake").trim().indexOf(".") > -1
				|| json.optString("stake").trim().matches("-?\\d+"))
			this.setZxzh(Float.parseFloat(json.optString("stake").toString()));
		else
			this.setZxzh(0.0f);
		this.setWeather(json.optString("weather"));
		this.setLocation(json.optString("district"));// 隐患所属区域
		// Only the type name is read here; YhdTypeid and Measuresid are not set, so toHttpJson
		// sends whatever ids the object held before.
		this.setYhdTypename(json.optString("typename"));
		this.setReplyCount(json.optString("replycount"));
		this.setDangernotes(json.optString("dangernotes"));
		this.setNotes(json.optString("notes"));
		this.setYhdState(json.optString("state"));
		this.setDjorganname(json.optString("bookorganname"));
		this.setRoadid(json.optString("roadid"));

		// Runs when latitude appears anywhere in the text; without it the coordinates keep their
		// earlier values ("0" on a new object), and yanshouTime, Djuserid and ZhenggaiState are
		// left unchanged.
		if (json.toString().contains("latitude")) {
			this.setNumLatitude(json.optString("latitude"));
			this.setNumLongititude(json.optString("longitude"));
			this.setYanshouTime(json.optString("inspectedtime"));// 隐患验收日期
			this.setDjuserid(json.optString("bookuserid"));//隐患登记人id
			this.setZhenggaiState(json.optString("inspectstate"));//隐患验收状态
		}
		// 措施列表
		JSONArray measuresArr = json.optJSONArray("measures");
		// Only the first measure is read; an empty array (no measures) leaves the name unset.
		if (measuresArr != null && measuresArr.length() > 0) {
			// getJSONObject throws JSONException if the first element is not an object; a missing
			// content key gives "".
			this.setMeasuresname(measuresArr.getJSONObject(0).optString(
					"content").toString());
		}
		JSONArray fujianjson = null;
		// optJSONArray returns null when enclosure is absent at the top level or is not an array,
		// which skips the loop.
		if (json.toString().contains("enclosure"))
			fujianjson = json.optJSONArray("enclosure");
		if (fujianjson != null) {
			for (int i = 0; i < fujianjson.length(); i++) {
				JSONObject jo = fujianjson.getJSONObject(i);
				// getString throws JSONException for an entry without path; backslashes become
				// slashes, so upload\img\1.jpg is stored as upload/img/1.jpg.
				Enclosure.add(jo.getString("path").replace("\\", "/"));
			}
		}
		this.setEnclosure(Enclosure);
		return this;
	}

}
