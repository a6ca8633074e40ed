/*
 * Holds a user account record, filled from a server JSON object by fromJson and written to table
 * T_User_infor by getInsertSQLString. Only eight fields go into the insert; the head image URL,
 * organisation name and code, type, group and submit flag stay in memory. Unlike EntityInfo's
 * quote, this one writes a null field as SQL NULL. toJson and getDeleteSQLByRoadId both return
 * null.
 */
package com.welberel.highway2.app.feature.common.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;
import com.welberel.highway2.app.data.parser.ISQLString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户 实体类
 */
public class UserInfo implements ISQLString, IJsonAble {

	private String UserID = null;
	// 账号昵称
	private String UserName = null;
	// 操作员姓名
	private String OperaterName = null;
	// 手机号码
	private String Phone = null;
	// 备注
	private String Notes = null;
	// 用户头像
	private String HeadImageURL = null;
	// 密码
	private String PassWord = null;
	// 机构ID
	private String OrganID = null;
	private String OrganName = null;
	// 机构编号
	private String OrganStrucCode = null;
	/**
	 * Filled from the JSON key "UserType", not "OrgType".
	 */
	private String OrgType;

	// 机构代码
	private String JGCode;

	/**
	 * GroupId, JGCode and SubmitToG are set only through setters; fromJson does not read them and
	 * the insert does not write them.
	 */
	private String GroupId;

	private String CreateTime;

	private boolean SubmitToG;

	/**
	 * The column order fixes the order of arguments in getInsertSQLString; CreateTime is stored as
	 * text exactly as received.
	 */
	private static final String INSERT_SQL = "insert into "
			+ "T_User_infor"
			+ " (UserID,UserName,OperaterName,PassWord,CreateTime,OrganID,Phone,Notes)"
			+ " values(%s,%s,%s,%s,%s,%s,%s,%s)";

	public String getGroupId() {
		return GroupId;
	}

	public void setGroupId(String groupId) {
		GroupId = groupId;
	}
	
	public String getJGCode() {
		return JGCode;
	}

	public void setJGCode(String jGCode) {
		JGCode = jGCode;
	}

	public boolean getSubmitToG() {
		return SubmitToG;
	}

	public void setSubmitToG(boolean submitToG) {
		SubmitToG = submitToG;
	}

	public String getOrgType() {
		return OrgType;
	}

	public void setOrgType(String orgType) {
		OrgType = orgType;
	}
	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getOperaterName() {
		return OperaterName;
	}

	public void setOperaterName(String operaterName) {
		OperaterName = operaterName;
	}

	public String getPassWord() {
		return PassWord;
	}

	public void setPassWord(String passWord) {
		PassWord = passWord;
	}

	public String getOrganID() {
		return OrganID;
	}

	public void setOrganID(String organID) {
		OrganID = organID;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getNotes() {
		return Notes;
	}

	public void setNotes(String notes) {
		Notes = notes;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getHeadImageURL() {
		return HeadImageURL;
	}

	public void setHeadImageURL(String headImageURL) {
		HeadImageURL = headImageURL;
	}

	public String getOrganName() {
		return OrganName;
	}

	public void setOrganName(String organName) {
		OrganName = organName;
	}

	public String getOrganStrucCode() {
		return OrganStrucCode;
	}

	public void setOrganStrucCode(String OrganStrucCode) {
		this.OrganStrucCode = OrganStrucCode;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String CreateTime) {
		this.CreateTime = CreateTime;
	}

	// SQL 字符串字面量，单引号转义
	private static String quote(String value) {
		// Doubles single quotes, so a'b becomes 'a''b'. A null field is stored as SQL NULL.
		if (value == null) {
			return "NULL";
		}
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	public String getInsertSQLString() {
		// Arguments follow the INSERT_SQL column order, so PassWord goes fourth and CreateTime
		// fifth.
		return String.format(INSERT_SQL, quote(getUserID()),
				quote(getUserName()), quote(getOperaterName()),
				quote(getPassWord()), quote(getCreateTime()),
				quote(getOrganID()), quote(getPhone()),
				quote(getNotes()));
	}

	@Override
	public String getDeleteSQLByRoadId(String RoadId) {
		return null;
	}

	@Override
	public Object fromJson(JSONObject jObj) throws JSONException {
		// optString gives "" for an absent key, so after fromJson every parsed field is non-null
		// and missing values are inserted as '' rather than NULL.
		UserID = jObj.optString("UserID");
		// The test searches the whole JSON text, not only its keys, so "UerID" appearing anywhere,
		// even inside a value, switches the source; if no such key exists, UserID becomes an empty
		// string.
		if(jObj.toString().contains("UerID")){ // 兼容拼写为 UerID 的字段
			UserID = jObj.optString("UerID");
		}
		UserName = jObj.optString("UserName");
		OperaterName = jObj.optString("OperaterName");
		Phone = jObj.optString("Phone");
		Notes = jObj.optString("Notes");
		HeadImageURL = jObj.optString("HeadImageURL");
		PassWord = jObj.optString("PassWord");
		OrganID = jObj.optString("OrganID");
		OrganName = jObj.optString("OrganName");
		OrganStrucCode = jObj.optString("OrganStrucCode");
		// The server's user type is stored in OrgType, which is what getOrgType returns.
		OrgType = jObj.optString("UserType");
		CreateTime = jObj.optString("CreateTime");
		return this;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

}
