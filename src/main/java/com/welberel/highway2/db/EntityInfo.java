/*
 * Holds one organisation row and renders it as an SQL insert into T_Sys_organ. The constructor
 * gives each instance a new brace-wrapped random OrganID, which setOrganID can overwrite. The
 * other fields start null and are filled by setters before getInsertSQLString quotes each of the
 * twelve values into the statement. The local _id is never part of the insert.
 */
package com.welberel.highway2.db;

import java.util.UUID;

public class EntityInfo implements ISQLString{
	/**
	 * The twelve %s slots follow the order of the column list, and the format arguments below must
	 * keep that same order.
	 */
	private static final String INSERT_SQL = "insert into T_Sys_organ "
			+ "(OrganID,OrganName,UpOrganID,OrganLevel,JGAddress,"
			+ "LXR,LXTel,JGFZR,JGCode,OrgType,"
			+ "OrgStrucCode,Notes) values"
			+ "(%s,%s,%s,%s,%s,"
			+ "%s,%s,%s,%s,%s,"
			+ "%s,%s)";
	
	private Integer _id = null;
	private String OrganID = null;
	private String OrganName = null;
	private String UpOrganID = null;
	private String OrganLevel = null;
    private String JGAddress = null;
	private String LXR = null;
	private String LXTel = null;
	private String JGFZR = null;
	private String JGCode = null;
	private String OrgType = null;
	private String OrgStrucCode = null;
	private String Notes = null;
	
	public EntityInfo(){
		// UUID.toString gives 36 characters, so with the braces the id is 38 characters long, e.g.
		// {xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx}.
		OrganID = "{"+UUID.randomUUID().toString()+"}";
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

	// Quotes a value as an SQL text literal, doubling embedded single quotes
	private static String toSqlText(String value) {
		// String.valueOf turns a null field into the four letters null, so an unset field is
		// stored as the text 'null' rather than as SQL NULL; it's becomes 'it''s'.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	@Override
	public String getInsertSQLString() {
		return String.format(INSERT_SQL, new Object[]{
				toSqlText(getOrganID()) , toSqlText(getOrganName()) , 
				toSqlText(getUpOrganID()) , toSqlText(getOrganLevel()) , 
				toSqlText(getJGAddress()) , toSqlText(getLXR()) , 
				toSqlText(getLXTel()) , toSqlText(getJGFZR()) , 
				toSqlText(getJGCode()) , toSqlText(getOrgType()) , 
				toSqlText(getOrgStrucCode()) , toSqlText(getNotes()) , 
		});
	}

	@Override
	public String getDeleteSQLByRoadId(String roadID) {
		// Always returns null, so this type gives no road-based delete clause.
		return null;
	}

}
