package com.welberel.highway2.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Display metadata for disaster records, held in static collections shared by all instances. Every
 * field starts null, so unset values can be told apart from false, zero or empty.
 */
public class DisasterRescueInfo {
	/**
	 * Column names kept out of display. Matching is by exact, case-sensitive string equality
	 * against the values in FieldNameMapping.
	 */
	public static List<String> HideFields = new ArrayList<String>();
	/**
	 * Maps display label to column name; the key is the label and the value is the column. A
	 * HashMap does not keep insertion order, so iteration order is not the order of the puts
	 * below.
	 */
	public static Map<String, String> FieldNameMapping;
	/**
	 * Created empty, and nothing in this class adds to it.
	 */
	public static List<String> FieldDisplayIndex;
	
	static{
		// Every entry here also appears as a value in FieldNameMapping. Hiding a column is
		// therefore separate from having a label for it.
		HideFields.add("_id");
		HideFields.add("BHDJID");
		HideFields.add("RoadID");
		HideFields.add("RWDID");
		HideFields.add("OrganID");
		HideFields.add("ZBID");
		HideFields.add("TYWXCLMXBZBID");
		HideFields.add("CHK");
		HideFields.add("IsAccidental");
		HideFields.add("OrgStrucCode");
		HideFields.add("BHLYBS");
		HideFields.add("HappeningTime");
		HideFields.add("ReportedTime");
		HideFields.add("Reported");
		HideFields.add("Longitude");
		HideFields.add("Latitude");
		HideFields.add("NumLongitude");
		HideFields.add("NumLatitude");
		HideFields.add("IsRWDbg");
		HideFields.add("OriginalDJPerson");
		HideFields.add("CFDJ");
		
		// Labels are map keys, so a repeated label would silently replace the earlier column. Two
		// different labels may still point at the same column.
		FieldNameMapping = new HashMap<String, String>();
		// The record-number, record ID, route ID, task-order ID and organisation ID columns have
		// labels here but are also listed in HideFields.
		FieldNameMapping.put("记录号", "_id");
		FieldNameMapping.put("记录ID", "BHDJID");
		FieldNameMapping.put("病害编号", "BHBH");
		FieldNameMapping.put("登记人", "DJPerson");
		FieldNameMapping.put("所在桩号", "StartLocation");
		FieldNameMapping.put("登记时间", "DJDatetime");
		FieldNameMapping.put("病害类型", "BHType");
		FieldNameMapping.put("病害名称", "BHName");
		FieldNameMapping.put("路线方向", "LXDirection");
		FieldNameMapping.put("病害位置", "BHPosition");
		FieldNameMapping.put("养护单位", "Unit");
		FieldNameMapping.put("病害数量", "BHNumber");
		FieldNameMapping.put("病害程度", "BHDegree");
		FieldNameMapping.put("病害说明", "BHNote");
		FieldNameMapping.put("病害构造物", "BHJGW");
		FieldNameMapping.put("病害等级", "BHDJ");
		FieldNameMapping.put("形成原因", "BHXCYY");
		FieldNameMapping.put("备注", "Notes");
		FieldNameMapping.put("路线ID", "RoadID");
		FieldNameMapping.put("路线名称", "LXName");
		FieldNameMapping.put("重复维修标识", "CFWXBS");
		FieldNameMapping.put("偶然病害处理", "ORBHBS");
		FieldNameMapping.put("下单状态标识", "XDZTBS");
		FieldNameMapping.put("维修状态标识", "WXZTBS");
		FieldNameMapping.put("保修时间", "BXDate");
		FieldNameMapping.put("任务单ID", "RWDID");
		FieldNameMapping.put("机构ID", "OrganID");
		// From here on, each hidden column maps to itself, so looking up its label gives back the
		// raw column name.
		FieldNameMapping.put("ZBID", "ZBID");
		FieldNameMapping.put("TYWXCLMXBZBID", "TYWXCLMXBZBID");
		FieldNameMapping.put("CHK", "CHK");
		FieldNameMapping.put("IsAccidental", "IsAccidental");
		FieldNameMapping.put("OrgStrucCode", "OrgStrucCode");
		FieldNameMapping.put("BHLYBS", "BHLYBS");
		FieldNameMapping.put("HappeningTime", "HappeningTime");
		FieldNameMapping.put("ReportedTime", "ReportedTime");
		FieldNameMapping.put("Reported", "Reported");
		FieldNameMapping.put("Longitude", "Longitude");
		FieldNameMapping.put("Latitude", "Latitude");
		FieldNameMapping.put("NumLongitude", "NumLongitude");
		FieldNameMapping.put("NumLatitude", "NumLatitude");
		FieldNameMapping.put("IsRWDbg", "IsRWDbg");
		FieldNameMapping.put("OriginalDJPerson", "OriginalDJPerson");
		FieldNameMapping.put("CFDJ", "CFDJ");
		
		FieldDisplayIndex = new ArrayList<String>();
	}
	
	private Integer _id = null;
	private String BHDJID = null;
	
	private String BHBH = null;
	private String DJPerson = null;
	/**
	 * The only Float field in this class; it is not a String like the other location-related
	 * values.
	 */
	private Float StartLocation = null;
	private String DJDatetime = null;
	private String BHType = null;
	
	private String BHName = null;
	private String LXDirection = null;
	private String BHPosition = null;
	private String Unit = null;
	/**
	 * Integer, so a count of 0 stays distinct from an unset null.
	 */
	private Integer BHNumber = null;
	
	private String BHDegree = null;
	private String BHNote = null;
	private String BHJGW = null;
	private String BHDJ = null;
	private String BHXCYY = null;
	
	private String Notes = null;
	private String RoadID = null;
	private String LXName = null;
	/**
	 * Boolean flags such as this one are three-state: null, true or false.
	 */
	private Boolean CFWXBS = null;
	private String ORBHBS = null;
	
	private String XDZTBS = null;
	private String WXZTBS = null;
	private String BXDate = null;
	private String RWDID = null;
	private String OrganID = null;
	
	private String ZBID = null;
	private String TYWXCLMXBZBID = null;
	private Boolean CHK = null;
	private Boolean IsAccidental = null;
	private String OrgStrucCode = null;
	
	private Boolean BHLYBS = null;
	private String HappeningTime = null;
	private String ReportedTime = null;
	private String Reported = null;
	/**
	 * Coordinates are held as Strings here, including NumLongitude and NumLatitude, whereas
	 * GpsLocationInfo holds them as Double.
	 */
	private String Longitude = null;
	private String Latitude = null;
	private String NumLongitude = null;
	private String NumLatitude = null;
	private Boolean IsRWDbg = null;
	private String OriginalDJPerson = null;
	private Boolean CFDJ = null;
	/**
	 * @return the _id
	 */
	public Integer get_id() {
		return _id;
	}
	/**
	 * @param _id the _id to set
	 */
	public void set_id(Integer _id) {
		this._id = _id;
	}
	/**
	 * @return the bHDJID
	 */
	public String getBHDJID() {
		return BHDJID;
	}
	/**
	 * @param bHDJID the bHDJID to set
	 */
	public void setBHDJID(String bHDJID) {
		BHDJID = bHDJID;
	}
	/**
	 * @return the bHBH
	 */
	public String getBHBH() {
		return BHBH;
	}
	/**
	 * @param bHBH the bHBH to set
	 */
	public void setBHBH(String bHBH) {
		BHBH = bHBH;
	}
	/**
	 * @return the dJPerson
	 */
	public String getDJPerson() {
		return DJPerson;
	}
	/**
	 * @param dJPerson the dJPerson to set
	 */
	public void setDJPerson(String dJPerson) {
		DJPerson = dJPerson;
	}
	/**
	 * @return the startLocation
	 */
	public Float getStartLocation() {
		return StartLocation;
	}
	/**
	 * @param startLocation the startLocation to set
	 */
	public void setStartLocation(Float startLocation) {
		StartLocation = startLocation;
	}
	/**
	 * @return the dJDatetime
	 */
	public String getDJDatetime() {
		return DJDatetime;
	}
	/**
	 * @param dJDatetime the dJDatetime to set
	 */
	public void setDJDatetime(String dJDatetime) {
		DJDatetime = dJDatetime;
	}
	/**
	 * @return the bHType
	 */
	public String getBHType() {
		return BHType;
	}
	/**
	 * @param bHType the bHType to set
	 */
	public void setBHType(String bHType) {
		BHType = bHType;
	}
	/**
	 * @return the bHName
	 */
	public String getBHName() {
		return BHName;
	}
	/**
	 * @param bHName the bHName to set
	 */
	public void setBHName(String bHName) {
		BHName = bHName;
	}
	/**
	 * @return the lXDirection
	 */
	public String getLXDirection() {
		return LXDirection;
	}
	/**
	 * @param lXDirection the lXDirection to set
	 */
	public void setLXDirection(String lXDirection) {
		LXDirection = lXDirection;
	}
	/**
	 * @return the bHPosition
	 */
	public String getBHPosition() {
		return BHPosition;
	}
	/**
	 * @param bHPosition the bHPosition to set
	 */
	public void setBHPosition(String bHPosition) {
		BHPosition = bHPosition;
	}
	/**
	 * @return the unit
	 */
	public String getUnit() {
		return Unit;
	}
	/**
	 * @param unit the unit to set
	 */
	public void setUnit(String unit) {
		Unit = unit;
	}
	/**
	 * @return the bHNumber
	 */
	public Integer getBHNumber() {
		return BHNumber;
	}
	/**
	 * @param bHNumber the bHNumber to set
	 */
	public void setBHNumber(Integer bHNumber) {
		BHNumber = bHNumber;
	}
	/**
	 * @return the bHDegree
	 */
	public String getBHDegree() {
		return BHDegree;
	}
	/**
	 * @param bHDegree the bHDegree to set
	 */
	public void setBHDegree(String bHDegree) {
		BHDegree = bHDegree;
	}
	/**
	 * @return the bHNote
	 */
	public String getBHNote() {
		return BHNote;
	}
	/**
	 * @param bHNote the bHNote to set
	 */
	public void setBHNote(String bHNote) {
		BHNote = bHNote;
	}
	/**
	 * @return the bHJGW
	 */
	public String getBHJGW() {
		return BHJGW;
	}
	/**
	 * @param bHJGW the bHJGW to set
	 */
	public void setBHJGW(String bHJGW) {
		BHJGW = bHJGW;
	}
	/**
	 * @return the bHDJ
	 */
	public String getBHDJ() {
		return BHDJ;
	}
	/**
	 * @param bHDJ the bHDJ to set
	 */
	public void setBHDJ(String bHDJ) {
		BHDJ = bHDJ;
	}
	/**
	 * @return the bHXCYY
	 */
	public String getBHXCYY() {
		return BHXCYY;
	}
	/**
	 * @param bHXCYY the bHXCYY to set
	 */
	public void setBHXCYY(String bHXCYY) {
		BHXCYY = bHXCYY;
	}
	/**
	 * @return the notes
	 */
	public String getNotes() {
		return Notes;
	}
	/**
	 * @param notes the notes to set
	 */
	public void setNotes(String notes) {
		Notes = notes;
	}
	/**
	 * @return the roadID
	 */
	public String getRoadID() {
		return RoadID;
	}
	/**
	 * @param roadID the roadID to set
	 */
	public void setRoadID(String roadID) {
		RoadID = roadID;
	}
	/**
	 * @return the lXName
	 */
	public String getLXName() {
		return LXName;
	}
	/**
	 * @param lXName the lXName to set
	 */
	public void setLXName(String lXName) {
		LXName = lXName;
	}
	/**
	 * @return the cFWXBS
	 */
	public Boolean getCFWXBS() {
		return CFWXBS;
	}
	/**
	 * @param cFWXBS the cFWXBS to set
	 */
	public void setCFWXBS(Boolean cFWXBS) {
		CFWXBS = cFWXBS;
	}
	/**
	 * @return the oRBHBS
	 */
	public String getORBHBS() {
		return ORBHBS;
	}
	/**
	 * @param oRBHBS the oRBHBS to set
	 */
	public void setORBHBS(String oRBHBS) {
		ORBHBS = oRBHBS;
	}
	/**
	 * @return the xDZTBS
	 */
	public String getXDZTBS() {
		return XDZTBS;
	}
	/**
	 * @param xDZTBS the xDZTBS to set
	 */
	public void setXDZTBS(String xDZTBS) {
		XDZTBS = xDZTBS;
	}
	/**
	 * @return the wXZTBS
	 */
	public String getWXZTBS() {
		return WXZTBS;
	}
	/**
	 * @param wXZTBS the wXZTBS to set
	 */
	public void setWXZTBS(String wXZTBS) {
		WXZTBS = wXZTBS;
	}
	/**
	 * @return the bXDate
	 */
	public String getBXDate() {
		return BXDate;
	}
	/**
	 * @param bXDate the bXDate to set
	 */
	public void setBXDate(String bXDate) {
		BXDate = bXDate;
	}
	/**
	 * @return the rWDID
	 */
	public String getRWDID() {
		return RWDID;
	}
	/**
	 * @param rWDID the rWDID to set
	 */
	public void setRWDID(String rWDID) {
		RWDID = rWDID;
	}
	/**
	 * @return the organID
	 */
	public String getOrganID() {
		return OrganID;
	}
	/**
	 * @param organID the organID to set
	 */
	public void setOrganID(String organID) {
		OrganID = organID;
	}
	/**
	 * @return the zBID
	 */
	public String getZBID() {
		return ZBID;
	}
	/**
	 * @param zBID the zBID to set
	 */
	public void setZBID(String zBID) {
		ZBID = zBID;
	}
	/**
	 * @return the tYWXCLMXBZBID
	 */
	public String getTYWXCLMXBZBID() {
		return TYWXCLMXBZBID;
	}
	/**
	 * @param tYWXCLMXBZBID the tYWXCLMXBZBID to set
	 */
	public void setTYWXCLMXBZBID(String tYWXCLMXBZBID) {
		TYWXCLMXBZBID = tYWXCLMXBZBID;
	}
	/**
	 * @return the cHK
	 */
	public Boolean getCHK() {
		return CHK;
	}
	/**
	 * @param cHK the cHK to set
	 */
	public void setCHK(Boolean cHK) {
		CHK = cHK;
	}
	/**
	 * @return the isAccidental
	 */
	public Boolean getIsAccidental() {
		return IsAccidental;
	}
	/**
	 * @param isAccidental the isAccidental to set
	 */
	public void setIsAccidental(Boolean isAccidental) {
		IsAccidental = isAccidental;
	}
	/**
	 * @return the orgStrucCode
	 */
	public String getOrgStrucCode() {
		return OrgStrucCode;
	}
	/**
	 * @param orgStrucCode the orgStrucCode to set
	 */
	public void setOrgStrucCode(String orgStrucCode) {
		OrgStrucCode = orgStrucCode;
	}
	/**
	 * @return the bHLYBS
	 */
	public Boolean getBHLYBS() {
		return BHLYBS;
	}
	/**
	 * @param bHLYBS the bHLYBS to set
	 */
	public void setBHLYBS(Boolean bHLYBS) {
		BHLYBS = bHLYBS;
	}
	/**
	 * @return the happeningTime
	 */
	public String getHappeningTime() {
		return HappeningTime;
	}
	/**
	 * @param happeningTime the happeningTime to set
	 */
	public void setHappeningTime(String happeningTime) {
		HappeningTime = happeningTime;
	}
	/**
	 * @return the reportedTime
	 */
	public String getReportedTime() {
		return ReportedTime;
	}
	/**
	 * @param reportedTime the reportedTime to set
	 */
	public void setReportedTime(String reportedTime) {
		ReportedTime = reportedTime;
	}
	/**
	 * @return the reported
	 */
	public String getReported() {
		return Reported;
	}
	/**
	 * @param reported the reported to set
	 */
	public void setReported(String reported) {
		Reported = reported;
	}
	/**
	 * @return the longitude
	 */
	public String getLongitude() {
		return Longitude;
	}
	/**
	 * @param longitude the longitude to set
	 */
	public void setLongitude(String longitude) {
		Longitude = longitude;
	}
	/**
	 * @return the latitude
	 */
	public String getLatitude() {
		return Latitude;
	}
	/**
	 * @param latitude the latitude to set
	 */
	public void setLatitude(String latitude) {
		Latitude = latitude;
	}
	/**
	 * @return the numLongitude
	 */
	public String getNumLongitude() {
		return NumLongitude;
	}
	/**
	 * @param numLongitude the numLongitude to set
	 */
	public void setNumLongitude(String numLongitude) {
		NumLongitude = numLongitude;
	}
	/**
	 * @return the numLatitude
	 */
	public String getNumLatitude() {
		return NumLatitude;
	}
	/**
	 * @param numLatitude the numLatitude to set
	 */
	public void setNumLatitude(String numLatitude) {
		NumLatitude = numLatitude;
	}
	/**
	 * @return the isRWDbg
	 */
	public Boolean getIsRWDbg() {
		return IsRWDbg;
	}
	/**
	 * @param isRWDbg the isRWDbg to set
	 */
	public void setIsRWDbg(Boolean isRWDbg) {
		IsRWDbg = isRWDbg;
	}
	/**
	 * @return the originalDJPerson
	 */
	public String getOriginalDJPerson() {
		return OriginalDJPerson;
	}
	/**
	 * @param originalDJPerson the originalDJPerson to set
	 */
	public void setOriginalDJPerson(String originalDJPerson) {
		OriginalDJPerson = originalDJPerson;
	}
	/**
	 * @return the cFDJ
	 */
	public Boolean getCFDJ() {
		return CFDJ;
	}
	/**
	 * @param cFDJ the cFDJ to set
	 */
	public void setCFDJ(Boolean cFDJ) {
		CFDJ = cFDJ;
	}
	
}
