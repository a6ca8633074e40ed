/*
 * Holds one user's account and organization fields and renders them as a single SQL insert
 * statement for the T_User_infor table through the ISQLString contract. Setters store values as
 * given, with no checks. getInsertSQLString reads eight of the fields through their getters,
 * quotes each with quote, and fills them by position into INSERT_SQL. Only UserID, UserName,
 * OperaterName, PassWord, CreateTime, OrganID, Phone and Notes reach the statement, so OrgType,
 * HeadImageURL, OrganName and OrganStrucCode live only in memory.
 */
package com.welberel.highway2.db;

public class UserInfo implements ISQLString {
	private String OrgType;
	private String UserID = null;
	private String UserName = null;
	private String OperaterName = null;
	private String Phone = null;
	private String Notes = null;
	private String HeadImageURL = null;
	private String PassWord = null;
	private String OrganID = null;
	private String OrganName = null;
	private String OrganStrucCode = null;
	private String CreateTime;
	/**
	 * The eight %s slots are filled strictly by position, so the column list here and the argument
	 * order in getInsertSQLString must always change together.
	 */
	private static final String INSERT_SQL = "insert into T_User_infor (UserID,UserName,OperaterName,PassWord,CreateTime,OrganID,Phone,Notes) values(%s,%s,%s,%s,%s,%s,%s,%s)";
	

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

	public void setOrganStrucCode(String organStrucCode) {
		OrganStrucCode = organStrucCode;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	// Wraps a value in single quotes for SQL, doubling any embedded quotes; null becomes SQL NULL
	private static String quote(Object value) {
		if (value == null) {
			return "NULL";
		}
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	@Override
	public String getInsertSQLString() {
		// Each value goes through quote before formatting, so a Notes value of it's becomes
		// 'it''s' and an unset Phone becomes the bare keyword NULL rather than the text 'null'.
		return String.format(INSERT_SQL, quote(getUserID()), quote(getUserName()),
				quote(getOperaterName()), quote(getPassWord()), quote(getCreateTime()),
				quote(getOrganID()), quote(getPhone()), quote(getNotes()));
	}

	@Override
	public String getDeleteSQLByRoadId(String roadId) {
		return null;
	}
}
