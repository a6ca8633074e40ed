/*
 * Models a master record that owns a list of RWDGLJXHDetail rows, both read from one JSON object.
 * fromJson first copies the header strings. It then builds a detail from each element of the
 * "GLJXH_Detail" array and appends it to detailList, and finally reads the remaining strings.
 * TableName and keyNames are public, so other code can reach the table name and the ten header
 * column names directly.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RWDGLJXHMaster implements IJsonAble{

	public String TableName = "T_Project_CYRWD_GLJXH_Master";

	private String ID;
	private String RWDID;
	private String OrganName;
	private String OrganID;
	private String UserName;
	private String UserID;
	private String Notes;
	private String RecordDate;
	private String ProjectName;
	private String GCFZR;

	private String zggr;
	private String wcgzl;
	private String yhjx;
	private String WZJXFY;
	private String qdzh;
	private String zdzh;
	private String lxfx;
	private String driver;
	private String gznr;

	/**
	 * Lists the ten header keys in the order fromJson reads them first. The later string fields
	 * and the detail list are not included.
	 */
	public String [] keyNames = new String[]{"ID","RWDID","OrganName","OrganID","UserName",
			"UserID","Notes","RecordDate","ProjectName","GCFZR"};

	/**
	 * Starts as an empty list, so getDetailList returns null only if setDetailList was passed
	 * null.
	 */
	private List<RWDGLJXHDetail> detailList = new ArrayList<RWDGLJXHDetail>();

	public List<RWDGLJXHDetail> getDetailList() {
		return detailList;
	}

	public void setDetailList(List<RWDGLJXHDetail> detailList) {
		this.detailList = detailList;
	}


	public String getGCFZR() {
		return GCFZR;
	}

	public void setGCFZR(String gCFZR) {
		GCFZR = gCFZR;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getRWDID() {
		return RWDID;
	}

	public void setRWDID(String rWDID) {
		RWDID = rWDID;
	}

	public String getOrganName() {
		return OrganName;
	}

	public void setOrganName(String organName) {
		OrganName = organName;
	}

	public String getOrganID() {
		return OrganID;
	}

	public void setOrganID(String organID) {
		OrganID = organID;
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

	public String getNotes() {
		return Notes;
	}

	public void setNotes(String notes) {
		Notes = notes;
	}

	public String getRecordDate() {
		return RecordDate;
	}

	public void setRecordDate(String recordDate) {
		RecordDate = recordDate;
	}

	public String getProjectName() {
		return ProjectName;
	}

	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}

	public String getZggr() {
		return zggr;
	}

	public void setZggr(String zggr) {
		this.zggr = zggr;
	}

	public String getWcgzl() {
		return wcgzl;
	}

	public void setWcgzl(String wcgzl) {
		this.wcgzl = wcgzl;
	}

	public String getYhjx() {
		return yhjx;
	}

	public void setYhjx(String yhjx) {
		this.yhjx = yhjx;
	}

	public String getWZJXFY() {
		return WZJXFY;
	}

	public void setWZJXFY(String wZJXFY) {
		WZJXFY = wZJXFY;
	}

	public String getQdzh() {
		return qdzh;
	}

	public void setQdzh(String qdzh) {
		this.qdzh = qdzh;
	}
	public String getZdzh() {
		return zdzh;
	}

	public void setZdzh(String zdzh) {
		this.zdzh = zdzh;
	}
	public String getLxfx() {
		return lxfx;
	}

	public void setLxfx(String lxfx) {
		this.lxfx = lxfx;
	}
	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}
	public String getGznr() {
		return gznr;
	}

	public void setGznr(String gznr) {
		this.gznr = gznr;
	}


	public RWDGLJXHMaster() {
		// Uses the same brace-wrapped random UUID as RWDGLJXHDetail, so a new master has an ID
		// before it is saved. fromJson overwrites it.
		this.ID = "{"+UUID.randomUUID().toString()+"}";
	}

	@Override
	public Object fromJson(JSONObject object) throws JSONException {
		ID = object.optString("ID");
		RWDID = object.optString("RWDID");
		OrganName = object.optString("OrganName");
		OrganID = object.optString("OrganID");
		UserName = object.optString("UserName");
		UserID = object.optString("UserID");
		Notes = object.optString("Notes");
		RecordDate = object.optString("RecordDate");
		ProjectName = object.optString("ProjectName");
		GCFZR = object.optString("GCFZR");
		// The first test searches the whole serialized JSON text, so it also passes when
		// "GLJXH_Detail" appears only inside a value. In that case getString throws JSONException
		// because the key itself is absent. When the key is present but its value is the empty
		// string, the whole block is skipped.
		if(object.toString().indexOf("GLJXH_Detail")>-1
			&&!"".equals(object.getString("GLJXH_Detail"))){
			// optJSONArray returns null when the value is not an array, such as a non-empty
			// string, and the loop is then skipped.
			JSONArray jsonArray = object.optJSONArray("GLJXH_Detail");
			if(jsonArray!=null){
				for(int i=0;i<jsonArray.length();i++){
					// Each element gets its own new detail, and fromJson replaces the detail's
					// generated ID with the element's ID.
					RWDGLJXHDetail detail=new RWDGLJXHDetail();
					JSONObject job = jsonArray.getJSONObject(i);
					detail.fromJson(job);
					// Appends to the existing list without clearing it, so calling fromJson twice
					// on one master keeps the details from the first call as well.
					detailList.add(detail);
				}
			}
			// Passes back the same list object, so detailList is not replaced here.
			setDetailList(detailList);
		}
		// These fields are read after the details, so an exception while parsing a detail element
		// leaves them unset.
		zggr = object.optString("zggr");
		wcgzl = object.optString("wcgzl");
		yhjx = object.optString("yhjx");
		WZJXFY = object.optString("WZJXFY");
		qdzh = object.optString("qdzh");
		zdzh = object.optString("zdzh");
		lxfx = object.optString("lxfx");
		driver = object.optString("driver");
		gznr = object.optString("gznr");
		return this;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

}
