/*
 * Holds one organisation record and turns it into an insert statement for table T_Sys_organ. A new
 * instance gets a random brace-wrapped UUID as its id, the other fields come through setters, and
 * getInsertSQLString quotes each field into the statement. The _id field is not part of the
 * insert, and getDeleteSQLByRoadId returns null.
 */
package com.welberel.highway2.app.feature.common.bo;

import com.welberel.highway2.app.data.parser.ISQLString;

import java.util.UUID;

/**
 * 机构 实体类
 */
public class EntityInfo implements ISQLString {

	/**
	 * Local row key; never written by getInsertSQLString.
	 */
	private Integer _id = null;

	// 机构 唯一标识
	private String OrganID = null;
	// 机构 名称
	private String OrganName = null;
	// 上级机构 唯一标识
	private String UpOrganID = null;
	// 机构 等级
	private String OrganLevel = null;
	// 机构 地址
	private String JGAddress = null;
	// 机构 联系人
	private String LXR = null;
	// 机构 联系电话
	private String LXTel = null;
	// 机构 负责人
	private String JGFZR = null;
	// 机构 代码
	private String JGCode = null;
	// 机构类型
	private String OrgType = null;

	// 机构统计代码
	private String OrgStrucCode = null;
	// 机构备注
	private String Notes = null;

	/**
	 * Twelve %s placeholders in the same order as the column list; each is filled with an already
	 * quoted literal, so the format string adds no quotes of its own.
	 */
	private static final String INSERT_SQL = "insert into "
			+ "T_Sys_organ"
			+ " (OrganID,OrganName,UpOrganID,OrganLevel,JGAddress,LXR,LXTel,JGFZR,JGCode,OrgType,OrgStrucCode,Notes)"
			+ " values(%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s)";
	/** 
	 * 使用随机数生成一个OrganId
	 */
	public EntityInfo(){
		// The UUID text is 36 characters, so the id is 38 characters including the braces; a
		// setOrganID call replaces it.
		this.OrganID = "{"+UUID.randomUUID().toString()+"}";
	}
	public Integer get_id() {
		return _id;
	}
	public void set_id(Integer _id) {
		this._id = _id;
	}
	public String getOrganName() {
		return OrganName;
	}

	public void setOrganName(String organName) {
		OrganName = organName;
	}

	public String getUpOrganID() {
		return UpOrganID;
	}

	public void setUpOrganID(String upOrganID) {
		UpOrganID = upOrganID;
	}

	public String getOrganLevel() {
		return OrganLevel;
	}

	public void setOrganLevel(String organLevel) {
		OrganLevel = organLevel;
	}

	public String getJGAddress() {
		return JGAddress;
	}

	public void setJGAddress(String jGAddress) {
		JGAddress = jGAddress;
	}

	public String getLXR() {
		return LXR;
	}

	public void setLXR(String lXR) {
		LXR = lXR;
	}

	public String getLXTel() {
		return LXTel;
	}

	public void setLXTel(String lXTel) {
		LXTel = lXTel;
	}

	public String getJGFZR() {
		return JGFZR;
	}

	public void setJGFZR(String jGFZR) {
		JGFZR = jGFZR;
	}

	public String getJGCode() {
		return JGCode;
	}

	public void setJGCode(String jGCode) {
		JGCode = jGCode;
	}

	public String getOrgStrucCode() {
		return OrgStrucCode;
	}

	public void setOrgStrucCode(String orgStrucCode) {
		OrgStrucCode = orgStrucCode;
	}

	public String getNotes() {
		return Notes;
	}

	public void setNotes(String notes) {
		Notes = notes;
	}

	public String getOrganID() {
		return OrganID;
	}

	public void setOrganID(String organID) {
		OrganID = organID;
	}

	public String getOrgType() {
		return OrgType;
	}

	public void setOrgType(String orgType) {
		OrgType = orgType;
	}

	// SQL 字符串字面量，单引号转义
	private static String quote(String value) {
		// O'Brien becomes 'O''Brien'. String.valueOf turns null into "null", so an unset field is
		// inserted as the text 'null' rather than SQL NULL.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	public String getInsertSQLString() {
		// Arguments must follow the column order in INSERT_SQL; a new column needs a new
		// placeholder, column name and argument together.
		return String.format(INSERT_SQL,
				quote(getOrganID()),
				quote(getOrganName()),
				quote(getUpOrganID()),
				quote(getOrganLevel()),
				quote(getJGAddress()),
				quote(getLXR()),
				quote(getLXTel()),
				quote(getJGFZR()),
				quote(getJGCode()),
				quote(getOrgType()),
				quote(getOrgStrucCode()),
				quote(getNotes()));
	}

	@Override
	public String getDeleteSQLByRoadId(String RoadId) {
		return null;
	}
}
