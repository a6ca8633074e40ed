/*
 * Carries one record's values between storage and callers as plain nullable properties, with no
 * logic beyond get and set.
 */
package com.welberel.highway2.db;

public class WateringCarInfo {
	/**
	 * Boxed Integer so null can mean no row key has been assigned yet; it is separate from the
	 * string ID field, and nothing here keeps the two in step.
	 */
	private Integer _id = null;
	private String ID = null;
	private String SSCNumber = null;
	private String SSCBH = null;
	private String SSCSCRQ = null;
	private String SSCMS = null;
	/**
	 * UserID and OrganID are stored as given; nothing here checks them against any user or
	 * organization.
	 */
	private String UserID = null;
	private String OrganID = null;
	
	public Integer get_id() {
		return _id;
	}
	public void set_id(Integer _id) {
		this._id = _id;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getSSCNumber() {
		return SSCNumber;
	}
	public void setSSCNumber(String sSCNumber) {
		SSCNumber = sSCNumber;
	}
	public String getSSCBH() {
		return SSCBH;
	}
	public void setSSCBH(String sSCBH) {
		SSCBH = sSCBH;
	}
	public String getSSCSCRQ() {
		return SSCSCRQ;
	}
	public void setSSCSCRQ(String sSCSCRQ) {
		SSCSCRQ = sSCSCRQ;
	}
	public String getSSCMS() {
		return SSCMS;
	}
	public void setSSCMS(String sSCMS) {
		SSCMS = sSCMS;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getOrganID() {
		return OrganID;
	}
	public void setOrganID(String organID) {
		OrganID = organID;
	}
}
