/*
 * Models one road dynamic record of table T_Project_LKDT as an uploadable, Serializable object.
 * The constructor assigns a random braced UUID to ID, which _getMainKeyFieldName and
 * _getMainKeyFieldValue report as the record key, and _deleteOnAfterUploaded returns false.
 * convertJO builds a record from a JSON object, copying user, organisation, road, review-flag and
 * content fields.
 */
package com.welberel.highway2.db;

import java.io.Serializable;
import java.util.UUID;

import org.json.JSONObject;

public class RoadDynamicInfo2 extends CommonUploadableObject  implements Serializable{
	
	/**
	 * convertJO reads JSON keys spelled the same as these constants, but it never reads ID.
	 */
	public final static String ROAD_DYNAMIC_INFO_ID = "ID";//ID通用主键
	public final static String  ROAD_DYNAMIC_LXMC = "LXMC";//LXMC：拥堵路段
	public final static String  ROAD_DYNAMIC_ZH = "ZH";//ZH：桩号
	public final static String  ROAD_DYNAMIC_WZ = "WZ";//.Wz：位置
	public final static String  ROAD_DYNAMIC_FBSJ = "FBSJ";//FBSJ : 发布时间
	public final static String  ROAD_DYNAMIC_BT = "BT";//.BT：标题
	public final static String  ROAD_DYNAMIC_NR = "NR";//.NR ： 内容
	public final static String  ROAD_DYNAMIC_ORGANID = "OrganID";//.OrganID：单位编号
	public final static String  ROAD_DYNAMIC_ORGANNAME = "OrganName";//.OrganName:单位名称
	public final static String  ROAD_DYNAMIC_USERNAME = "UserName";//UserName 用户名
	public final static String  ROAD_DYNAMIC_USERID = "UserID";//UserID：用户编号
	public final static String  ROAD_DYNAMIC_ROADID = "RoadID";//.RoadID：路线编号
	public final static String  ROAD_DYNAMIC_SHBS = "SHBS";//.Shbs 是否审核
	public final static String  ROAD_DYNAMIC_TABLE_NAME = "T_Project_LKDT";//T_Project_LKDT 道路动态表
	
	public RoadDynamicInfo2() {
		ID = "{" + UUID.randomUUID().toString() + "}";
	}
	
	/**
	 * Overrides the base class's _id accessors with a field of its own, so get_id and set_id read
	 * and write only this field.
	 */
	private Integer _id = null;
	/**
	 * 主键
	 */
	@Override
	public Integer get_id() {
		return _id;
	}
	@Override
	public void set_id(Integer _id) {
		this._id = _id;
	}
	
	private String ID = null;
	/**
	 * ID
	 */
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	
	private String LXMC;
	public String getLXMC() {
		return LXMC;
	}
	public void setLXMC(String lXMC) {
		LXMC = lXMC;
	}
	
	private String ZH;
	public String getZH() {
		return ZH;
	}
	public void setZH(String zH) {
		ZH = zH;
	}
	
	private String wz;
	public String getWz() {
		return wz;
	}
	public void setWz(String wz) {
		this.wz = wz;
	}
	
	private String FBSJ;
	public String getFBSJ() {
		return FBSJ;
	}
	public void setFBSJ(String fBSJ) {
		FBSJ = fBSJ;
	}
	
	private String BT;
	public String getBT() {
		return BT;
	}
	public void setBT(String bT) {
		BT = bT;
	}
	
	private String NR;
	public String getNR() {
		return NR;
	}
	public void setNR(String nR) {
		NR = nR;
	}
	
	private String OrganID;
	public String getOrganID() {
		return OrganID;
	}
	public void setOrganID(String organID) {
		OrganID = organID;
	}
	
	private String OrganName;
	public String getOrganName() {
		return OrganName;
	}
	public void setOrganName(String organName) {
		OrganName = organName;
	}
	
	private String UserName;
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	
	private String UserID;
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	
	private String RoadID;
	public String getRoadID() {
		return RoadID;
	}
	public void setRoadID(String roadID) {
		RoadID = roadID;
	}
	
	private String SHBS;
	public String getSHBS() {
		return SHBS;
	}
	public void setSHBS(String sHBS) {
		SHBS = sHBS;
	}
	@Override
	public String _getMainKeyFieldName() {
		return ROAD_DYNAMIC_INFO_ID;
	}
	@Override
	public Object _getMainKeyFieldValue() {
		return ID;
	}
	@Override
	public boolean _deleteOnAfterUploaded() {
		return false;
	}

	/**
	 * Fixed so that serialized objects stay readable as long as the class's fields keep compatible
	 * types.
	 */
	private static final long serialVersionUID = 4191637093967844115L;
	
	/**
	 * Returns a new record that keeps the random ID from the constructor, since ID is not read
	 * from jo. getString throws when a key is absent, and the catch only prints the error, so the
	 * fields after it stay null. For example, if LXMC is missing, UploadState is already 2, but
	 * LXMC, BT, NR, ZH, Wz and FBSJ remain null.
	 */
	public static RoadDynamicInfo2 convertJO(JSONObject jo){
		RoadDynamicInfo2 rdi = new RoadDynamicInfo2();
		try {
			rdi.setUserID(jo.getString("UserID"));
			rdi.setUserName(jo.getString("UserName"));
			rdi.setOrganID(jo.getString("OrganID"));
			rdi.setOrganName(jo.getString("OrganName"));
			rdi.setRoadID(jo.getString("RoadID"));
			rdi.setSHBS(jo.getString("SHBS"));
			
			// Set to 2 whatever jo contains.
			rdi.setUploadState(2);
			rdi.setLXMC(jo.getString("LXMC"));
			rdi.setBT(jo.getString("BT"));
			rdi.setNR(jo.getString("NR"));
			rdi.setZH(jo.getString("ZH"));
			rdi.setWz(jo.getString("WZ"));
			rdi.setFBSJ(jo.getString("FBSJ"));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rdi;
	}
}
