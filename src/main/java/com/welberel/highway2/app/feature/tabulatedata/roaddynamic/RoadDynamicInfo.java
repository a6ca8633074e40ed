/*
 * Models one road-condition report that lives in the local table T_Project_LKDT, is uploaded to
 * the server, and is read back from server lists. Four mappings share the same column names:
 * toContentValues and fromCursor move the record to and from the local database, toJson builds the
 * upload payload, and fromJson reads a server record. The server-only values Hf, Gz, HeadURL and
 * the latest reply arrive only through fromJson, and they are neither stored locally nor uploaded.
 * Photo addresses are collected in photoURLs, from local files in fromCursor or from the Pictures
 * array in fromJson.
 */
package com.welberel.highway2.app.feature.tabulatedata.roaddynamic;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.base.bo.ReplyInfoFromServer;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.io.File;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路况动态（T_Project_LKDT，表结构见 DatabaseHelper）
 */
public class RoadDynamicInfo extends CommonUploadableObject implements
		IJsonAble, IFromCursor, IContentValueAble, Serializable {

	/**
	 * Keeping this value fixed keeps serialized instances compatible when the class's fields
	 * change.
	 */
	private static final long serialVersionUID = 2809254315731952361L;

	/**
	 * Both toJson (as the payload's table name) and _getTableName use this constant, so the two
	 * always point at the same table.
	 */
	public static final String TABLE_NAME = "T_Project_LKDT";

	// 记录ID
	private String ID = null;
	// 路线名称
	private String RoadName = null;
	// 桩号
	private String Stack = null;
	// 位置
	private String Location = null;
	// 发布时间
	private String Date = null;
	// 标题
	private String Title = null;
	// 内容
	private String Content = null;
	// 单位ID
	private String OrganID = null;
	// 单位名称
	private String OrganName = null;
	// 发布人
	private String UserName = null;
	// 发布人ID
	private String UserID = null;
	// 路线ID
	private String RoadID = null;
	// 经度
	private String NumLongitude = null;
	// 纬度
	private String NumLatitude = null;
	// 路线方向
	private String Lxfx = null;
	// 阻断止桩号
	private String Zdzh = null;
	// 路况类型
	private String Lx = null;
	// 联系电话
	private String Lxdh = null;
	// 影响路段
	private String Yxxlld = null;
	// 预计恢复时间
	private String Yjhfsj = null;
	// 突发原因
	private String Zdyy = null;
	// 处置措施
	private String Czcs = null;
	// 恢复通车时间
	private String Hftcsj = null;
	// 恢复情况
	private String Hfqk = null;
	// 计划性阻断
	private String Zdjhx = null;
	// 受伤人数
	private String Zdss = null;
	// 死亡人数
	private String Zdsw = null;
	// 受损车辆
	private String Shcl = null;
	// 滞留人员
	private String Zlry = null;
	// 滞留车辆
	private String Zlcl = null;
	// 拥堵情况
	private String Ydqk = null;
	// 路产损失
	private String Lcss = null;
	// 是否阻断
	private String Zdlx = null;
	// 构造物
	private String Gzw = null;
	// 回复数
	private String Hf = null;
	// 浏览数
	private String Gz = null;
	// 发布人头像
	private String HeadURL = null;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getRoadName() {
		return RoadName;
	}

	public void setRoadName(String roadName) {
		RoadName = roadName;
	}

	public String getStack() {
		return Stack;
	}

	public void setStack(String stack) {
		Stack = stack;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getOrganID() {
		return OrganID;
	}

	public void setOrganID(String organID) {
		OrganID = organID;
	}

	public String getOrganName() {
		return OrganName;
	}

	public void setOrganName(String organName) {
		OrganName = organName;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getRoadID() {
		return RoadID;
	}

	public void setRoadID(String roadID) {
		RoadID = roadID;
	}

	public String getNumLongitude() {
		return NumLongitude;
	}

	public void setNumLongitude(String numLongitude) {
		NumLongitude = numLongitude;
	}

	public String getNumLatitude() {
		return NumLatitude;
	}

	public void setNumLatitude(String numLatitude) {
		NumLatitude = numLatitude;
	}

	public String getLxfx() {
		return Lxfx;
	}

	public void setLxfx(String lxfx) {
		Lxfx = lxfx;
	}

	public String getZdzh() {
		return Zdzh;
	}

	public void setZdzh(String zdzh) {
		Zdzh = zdzh;
	}

	public String getLx() {
		return Lx;
	}

	public void setLx(String lx) {
		Lx = lx;
	}

	public String getLxdh() {
		return Lxdh;
	}

	public void setLxdh(String lxdh) {
		Lxdh = lxdh;
	}

	public String getYxxlld() {
		return Yxxlld;
	}

	public void setYxxlld(String yxxlld) {
		Yxxlld = yxxlld;
	}

	public String getYjhfsj() {
		return Yjhfsj;
	}

	public void setYjhfsj(String yjhfsj) {
		Yjhfsj = yjhfsj;
	}

	public String getZdyy() {
		return Zdyy;
	}

	public void setZdyy(String zdyy) {
		Zdyy = zdyy;
	}

	public String getCzcs() {
		return Czcs;
	}

	public void setCzcs(String czcs) {
		Czcs = czcs;
	}

	public String getHftcsj() {
		return Hftcsj;
	}

	public void setHftcsj(String hftcsj) {
		Hftcsj = hftcsj;
	}

	public String getHfqk() {
		return Hfqk;
	}

	public void setHfqk(String hfqk) {
		Hfqk = hfqk;
	}

	public String getZdjhx() {
		return Zdjhx;
	}

	public void setZdjhx(String zdjhx) {
		Zdjhx = zdjhx;
	}

	public String getZdss() {
		return Zdss;
	}

	public void setZdss(String zdss) {
		Zdss = zdss;
	}

	public String getZdsw() {
		return Zdsw;
	}

	public void setZdsw(String zdsw) {
		Zdsw = zdsw;
	}

	public String getShcl() {
		return Shcl;
	}

	public void setShcl(String shcl) {
		Shcl = shcl;
	}

	public String getZlry() {
		return Zlry;
	}

	public void setZlry(String zlry) {
		Zlry = zlry;
	}

	public String getZlcl() {
		return Zlcl;
	}

	public void setZlcl(String zlcl) {
		Zlcl = zlcl;
	}

	public String getYdqk() {
		return Ydqk;
	}

	public void setYdqk(String ydqk) {
		Ydqk = ydqk;
	}

	public String getLcss() {
		return Lcss;
	}

	public void setLcss(String lcss) {
		Lcss = lcss;
	}

	public String getZdlx() {
		return Zdlx;
	}

	public void setZdlx(String zdlx) {
		Zdlx = zdlx;
	}

	public String getGzw() {
		return Gzw;
	}

	public void setGzw(String gzw) {
		Gzw = gzw;
	}

	public String getHf() {
		return Hf;
	}

	public void setHf(String hf) {
		Hf = hf;
	}

	public String getGz() {
		return Gz;
	}

	public void setGz(String gz) {
		Gz = gz;
	}

	public String getHeadURL() {
		return HeadURL;
	}

	public void setHeadURL(String headURL) {
		HeadURL = headURL;
	}


	// 最新一条回复（服务器端）
	private ReplyInfoFromServer info = null;

	// 照片地址列表（本地文件或服务器端）
	private Set<String> photoURLs = new HashSet<String>();

	/**
	 * Every new report gets a random UUID wrapped in braces as its ID. fromCursor and fromJson
	 * overwrite it with the stored value, so the generated ID survives only on records created on
	 * the device.
	 */
	public RoadDynamicInfo() {
		super();
		ID = "{" + UUID.randomUUID().toString() + "}";
	}

	/**
	 * Stays null unless fromJson saw a non-empty Supplement array.
	 */
	public ReplyInfoFromServer getInfo() {
		return info;
	}

	/**
	 * Returns the set itself, so a caller adding or removing addresses changes this record's
	 * photos directly.
	 */
	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	/**
	 * These three methods name the table, the key column and the key value. The key is the braced
	 * ID, not the local _id.
	 */
	@Override
	public Object _getMainKeyFieldValue() {
		return ID;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "ID";
	}

	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}

	@Override
	public ContentValues toContentValues() {
		// For the first group, column names differ from field names: RoadName goes to LXMC and
		// Stack goes to ZH. fromCursor and toJson rely on exactly the same names, so renaming a
		// column means changing all three methods.
		ContentValues cv = new ContentValues();
		// _id and UploadState come from the superclass. They are stored locally but are not part
		// of the toJson payload.
		cv.put("_id", this.get_id());
		cv.put("UploadState", this.getUploadState());
		cv.put("ID", ID);
		cv.put("LXMC", RoadName);
		cv.put("ZH", Stack);
		cv.put("WZ", Location);
		cv.put("FBSJ", Date);
		cv.put("BT", Title);
		cv.put("NR", Content);
		cv.put("OrganID", OrganID);
		cv.put("OrganName", OrganName);
		cv.put("UserName", UserName);
		cv.put("UserID", UserID);
		cv.put("RoadID", RoadID);
		cv.put("NumLongitude", NumLongitude);
		cv.put("NumLatitude", NumLatitude);
		cv.put("lxfx", Lxfx);
		cv.put("zdzh", Zdzh);
		cv.put("lx", Lx);
		cv.put("lxdh", Lxdh);
		cv.put("yxxlld", Yxxlld);
		cv.put("yjhfsj", Yjhfsj);
		cv.put("zdyy", Zdyy);
		cv.put("czcs", Czcs);
		cv.put("hftcsj", Hftcsj);
		cv.put("hfqk", Hfqk);
		cv.put("zdjhx", Zdjhx);
		cv.put("zdss", Zdss);
		cv.put("zdsw", Zdsw);
		cv.put("shcl", Shcl);
		cv.put("zlry", Zlry);
		cv.put("zlcl", Zlcl);
		cv.put("ydqk", Ydqk);
		cv.put("lcss", Lcss);
		cv.put("zdlx", Zdlx);
		cv.put("gzw", Gzw);
		// Hf, Gz, HeadURL, the photo set and the reply are not written, so a record that is saved
		// and reloaded loses them.
		return cv;
	}

	@Override
	public Object fromContentValues(ContentValues value) {
		return null;
	}

	@Override
	public Object fromCursor(Cursor cursor) {
		// The cursor must contain every column named in this method, because getColumnIndex
		// returns -1 for a column the query did not select. _id and UploadState are restored
		// through the superclass setters.
		this.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		this.setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
		// ID is taken from the stored column, replacing the UUID the constructor generated.
		ID = cursor.getString(cursor.getColumnIndex("ID"));
		RoadName = cursor.getString(cursor.getColumnIndex("LXMC"));
		Stack = cursor.getString(cursor.getColumnIndex("ZH"));
		Location = cursor.getString(cursor.getColumnIndex("WZ"));
		Date = cursor.getString(cursor.getColumnIndex("FBSJ"));
		Title = cursor.getString(cursor.getColumnIndex("BT"));
		Content = cursor.getString(cursor.getColumnIndex("NR"));
		OrganID = cursor.getString(cursor.getColumnIndex("OrganID"));
		OrganName = cursor.getString(cursor.getColumnIndex("OrganName"));
		UserName = cursor.getString(cursor.getColumnIndex("UserName"));
		UserID = cursor.getString(cursor.getColumnIndex("UserID"));
		RoadID = cursor.getString(cursor.getColumnIndex("RoadID"));
		NumLongitude = cursor.getString(cursor.getColumnIndex("NumLongitude"));
		NumLatitude = cursor.getString(cursor.getColumnIndex("NumLatitude"));
		Lxfx = cursor.getString(cursor.getColumnIndex("lxfx"));
		Zdzh = cursor.getString(cursor.getColumnIndex("zdzh"));
		Lx = cursor.getString(cursor.getColumnIndex("lx"));
		Lxdh = cursor.getString(cursor.getColumnIndex("lxdh"));
		Yxxlld = cursor.getString(cursor.getColumnIndex("yxxlld"));
		Yjhfsj = cursor.getString(cursor.getColumnIndex("yjhfsj"));
		Zdyy = cursor.getString(cursor.getColumnIndex("zdyy"));
		Czcs = cursor.getString(cursor.getColumnIndex("czcs"));
		Hftcsj = cursor.getString(cursor.getColumnIndex("hftcsj"));
		Hfqk = cursor.getString(cursor.getColumnIndex("hfqk"));
		Zdjhx = cursor.getString(cursor.getColumnIndex("zdjhx"));
		Zdss = cursor.getString(cursor.getColumnIndex("zdss"));
		Zdsw = cursor.getString(cursor.getColumnIndex("zdsw"));
		Shcl = cursor.getString(cursor.getColumnIndex("shcl"));
		Zlry = cursor.getString(cursor.getColumnIndex("zlry"));
		Zlcl = cursor.getString(cursor.getColumnIndex("zlcl"));
		Ydqk = cursor.getString(cursor.getColumnIndex("ydqk"));
		Lcss = cursor.getString(cursor.getColumnIndex("lcss"));
		Zdlx = cursor.getString(cursor.getColumnIndex("zdlx"));
		Gzw = cursor.getString(cursor.getColumnIndex("gzw"));

		// 本地照片：照片目录中以记录ID开头的文件
		photoURLs = new HashSet<String>();
		// Replacing the set before the loop means reading a second row into the same object does
		// not keep the first row's photos. A null file array leaves the set empty.
		File[] files = this._getUploadFiles();
		if (files != null) {
			for (File file : files) {
				photoURLs.add(file.getAbsolutePath());
			}
		}
		return this;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// The payload names the table and an Action of 0, then gives column names and their values
		// as two parallel arrays.
		JSONObject json = new JSONObject();
		json.put("table", TABLE_NAME);
		json.put("Action", 0);

		// Index i in fieldArr and valuesArr must describe the same column. For example, index 1 is
		// LXMC paired with RoadName, and index 33 is gzw paired with Gzw. A new column must be
		// added at the same new index in both arrays.
		JSONArray fieldArr = new JSONArray();
		JSONArray valuesArr = new JSONArray();
		fieldArr.put(0, "ID");
		valuesArr.put(0, ID);
		fieldArr.put(1, "LXMC");
		valuesArr.put(1, RoadName);
		fieldArr.put(2, "ZH");
		valuesArr.put(2, Stack);
		fieldArr.put(3, "WZ");
		valuesArr.put(3, Location);
		fieldArr.put(4, "FBSJ");
		valuesArr.put(4, Date);
		fieldArr.put(5, "BT");
		valuesArr.put(5, Title);
		fieldArr.put(6, "NR");
		valuesArr.put(6, Content);
		fieldArr.put(7, "OrganID");
		valuesArr.put(7, OrganID);
		fieldArr.put(8, "OrganName");
		valuesArr.put(8, OrganName);
		fieldArr.put(9, "UserName");
		valuesArr.put(9, UserName);
		fieldArr.put(10, "UserID");
		valuesArr.put(10, UserID);
		fieldArr.put(11, "RoadID");
		valuesArr.put(11, RoadID);
		fieldArr.put(12, "NumLongitude");
		valuesArr.put(12, NumLongitude);
		fieldArr.put(13, "NumLatitude");
		valuesArr.put(13, NumLatitude);
		fieldArr.put(14, "lxfx");
		valuesArr.put(14, Lxfx);
		fieldArr.put(15, "zdzh");
		valuesArr.put(15, Zdzh);
		fieldArr.put(16, "lx");
		valuesArr.put(16, Lx);
		fieldArr.put(17, "lxdh");
		valuesArr.put(17, Lxdh);
		fieldArr.put(18, "yxxlld");
		valuesArr.put(18, Yxxlld);
		fieldArr.put(19, "yjhfsj");
		valuesArr.put(19, Yjhfsj);
		fieldArr.put(20, "zdyy");
		valuesArr.put(20, Zdyy);
		fieldArr.put(21, "czcs");
		valuesArr.put(21, Czcs);
		fieldArr.put(22, "hftcsj");
		valuesArr.put(22, Hftcsj);
		fieldArr.put(23, "hfqk");
		valuesArr.put(23, Hfqk);
		fieldArr.put(24, "zdjhx");
		valuesArr.put(24, Zdjhx);
		fieldArr.put(25, "zdss");
		valuesArr.put(25, Zdss);
		fieldArr.put(26, "zdsw");
		valuesArr.put(26, Zdsw);
		fieldArr.put(27, "shcl");
		valuesArr.put(27, Shcl);
		fieldArr.put(28, "zlry");
		valuesArr.put(28, Zlry);
		fieldArr.put(29, "zlcl");
		valuesArr.put(29, Zlcl);
		fieldArr.put(30, "ydqk");
		valuesArr.put(30, Ydqk);
		fieldArr.put(31, "lcss");
		valuesArr.put(31, Lcss);
		fieldArr.put(32, "zdlx");
		valuesArr.put(32, Zdlx);
		fieldArr.put(33, "gzw");
		valuesArr.put(33, Gzw);

		json.put("FieldEngName", fieldArr);
		// FieldValue is an array of rows, and this record contributes exactly one row, the
		// valuesArr built above.
		JSONArray condition = new JSONArray();
		condition.put(valuesArr);
		json.put("FieldValue", condition);
		return json;
	}

	/**
	 * 服务器端记录：字段名同表的列名，另有 hf、gz、PublishHeadURL、Pictures 和 Supplement（回复）
	 */
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// Each key is read with optString and no fallback, so a missing key gives an empty string
		// rather than null. This applies to ID too, which replaces the generated one.
		ID = json.optString("ID");
		RoadName = json.optString("LXMC");
		Stack = json.optString("ZH");
		Location = json.optString("WZ");
		Date = json.optString("FBSJ");
		Title = json.optString("BT");
		Content = json.optString("NR");
		OrganID = json.optString("OrganID");
		OrganName = json.optString("OrganName");
		UserName = json.optString("UserName");
		UserID = json.optString("UserID");
		RoadID = json.optString("RoadID");
		NumLongitude = json.optString("NumLongitude");
		NumLatitude = json.optString("NumLatitude");
		Lxfx = json.optString("lxfx");
		Zdzh = json.optString("zdzh");
		Lx = json.optString("lx");
		Lxdh = json.optString("lxdh");
		Yxxlld = json.optString("yxxlld");
		Yjhfsj = json.optString("yjhfsj");
		Zdyy = json.optString("zdyy");
		Czcs = json.optString("czcs");
		Hftcsj = json.optString("hftcsj");
		Hfqk = json.optString("hfqk");
		Zdjhx = json.optString("zdjhx");
		Zdss = json.optString("zdss");
		Zdsw = json.optString("zdsw");
		Shcl = json.optString("shcl");
		Zlry = json.optString("zlry");
		Zlcl = json.optString("zlcl");
		Ydqk = json.optString("ydqk");
		Lcss = json.optString("lcss");
		Zdlx = json.optString("zdlx");
		Gzw = json.optString("gzw");
		// These three keys have no local column and exist only on records read from the server.
		Hf = json.optString("hf");
		Gz = json.optString("gz");
		HeadURL = json.optString("PublishHeadURL");

		// Addresses are added to the current set. A missing Pictures array leaves the set
		// unchanged.
		JSONArray pictures = json.optJSONArray("Pictures");
		if (pictures != null) {
			for (int i = 0; i < pictures.length(); i++) {
				photoURLs.add(pictures.optString(i));
			}
		}

		JSONArray supplement = json.optJSONArray("Supplement");
		// Only the first element of Supplement becomes info, and any further replies are ignored.
		// An empty or absent array leaves info as it was.
		if (supplement != null && supplement.length() != 0) {
			info = (ReplyInfoFromServer) new ReplyInfoFromServer().fromJson(supplement.getJSONObject(0));
		}
		return this;
	}

	/**
	 * 下单列表中的记录，字段同 fromJson
	 */
	public Object fromJson(JSONObject json, int type) throws JSONException {
		// type is not used, so both overloads fill the record the same way.
		return fromJson(json);
	}
}
