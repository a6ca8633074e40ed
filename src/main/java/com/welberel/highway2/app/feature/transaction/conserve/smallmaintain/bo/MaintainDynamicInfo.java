/*
 * Holds one maintenance record and converts it between four forms: a SQLite row in
 * T_Project_MaintainInfo, read by fromCursor and written by toContentValues; a JSON object read by
 * fromJson; and upload payloads built by toJson, toUpdateJson and toUpdateSuspendStateJson. Each
 * of these mappings lists its column names by hand. Adding or renaming a field therefore means
 * editing the CREATE_TABLE string, both cursor and ContentValues mappings, and the numbered
 * name/value slots in both full payloads. Photo paths, reply info, ZXTList and several flags exist
 * only in memory and are filled from JSON or from the pending upload files. The overrides at the
 * end give the id column and ID value as the record key and load child rows from T_Spxj_BD.
 */
package com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean.AttachVo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * fromCursor and fromJson fill this same instance in place and return it, so a caller creates an
 * empty instance first and then calls one of them. Fields not set by that call keep their
 * initializers, or whatever values an earlier call left.
 */
public class MaintainDynamicInfo extends CommonUploadableObject implements
		IJsonAble, IFromCursor, IContentValueAble, Serializable {

	/**
	 * TABLE_NAME is a mutable static, but CREATE_TABLE and Clear_TABLE copy its value once, when
	 * the class initializes. Assigning a new name later changes _getTableName and the table field
	 * in the JSON payloads, but not those two SQL strings.
	 */
	public static String TABLE_NAME = "T_Project_MaintainInfo";
	/**
	 * A fixed value keeps serialized instances readable across builds; changing it makes Java
	 * deserialization of older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -5053412967314724079L;
	/**
	 * The column names here are the exact keys used by fromCursor and toContentValues, including
	 * the EendDate spelling. _id is the local INTEGER PRIMARY KEY, while id holds the record's own
	 * text key. MLen, MWidth and MHeight are real, the state columns and UploadState are INTEGER,
	 * and everything else, including dates and coordinates, is text.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE "
			+ TABLE_NAME
			+ "(_id INTEGER PRIMARY KEY,"
			+ "id text,"
			+ "PubUser text,"
			+ "UserID text,"
			+ "PubOrg text,"
			+ "PubDate text,"
			+ "EendDate text,"
			+ "location text,"
			+ "Incidence text,"
			+ "Title text,"
			+ "Content text,"
			+ "OrgStruc text,"
			+ "MType text,"
			+ "Progress text,"
			+ "RoadName text,"
			+ "RoadID text,"
			+ "StartLocation text,"
			+ "NumLongitude text,"
			+ "NumLatitude text,"
			+ "SubmitToG text,"
			+ "PubOrgCode text,"
			+ "OptPerson text,"
			+ "OptTel text,"
			+ "StartDate text,"
			+ "ConsPerson text,"
			+ "ConsTel text,"
			+ "FinishDate text,"
			+ "AuditOrgId text,"
			+ "AuditOrgCode text,"
			+ "AuditOrg text,"
			+ "AcceptDate text,"
			+ "AcceptNO text,"
			+ "CheckDate text,"
			+ "LicNum text,"
			+ "AuditUser text,"
			+ "AuditDate text,"
			+ "Direction text,"
			+ "SubmitLic text,"
			+ "State text,"
			+ "EndLocation text,"
			+ "status text,"
			+ "wxlb text,"
			+ "ObjectType text,"
			+ "yhdxmc text,"
			+ "gzwdwzh text,"
			+ "zfy text,"
			+ "shwxyyjzk text,"
			+ "sjdw text,"
			+ "sjdwfzr text,"
			+ "sjdwTel text,"
			+ "jldw text,"
			+ "jldwfzr text,"
			+ "jldwTel text,"
			+ "zjdw text,"
			+ "zjdwfzr text,"
			+ "zjdwTel text,"
			+ "xmbh text,"
			+ "xmjhtz text,"
			+ "DJDatetime text,"
			+ "XMProgress text,"
			+ "Mgrfzr text,"
			+ "MgrTel text,"
			+ "mgrOrg text,"
			+ "fid text,"
			+ "ifspdx text,"
			+ "ifqr text," 
			+ "XCFZR text,"
			+ "XCFZRTel text,"
			+ "CCState text,"
			+ "MLen real,"
			+ "MWidth real,"
			+ "MHeight real,"
			+ "JCZT text,"
			+ "JCSJ text,"
			+ "wcsj text,"
			+ "YQSJ text,"
			+ "YQZT INTEGER,"
			+ "ifjjqr text,"
			+ "longSGReason text,"
			+ "LongSGPlan text,"
			+"suspendState INTEGER,"
			+"SGType text,"
			+"YJState   INTEGER,"
			+"GSQR   INTEGER,"
			+"YQGSQR   INTEGER,"
			+"YQZFQR   INTEGER,"
			+"ReReportState   INTEGER,"
			+ "UploadState INTEGER);";

	/**
	 * Removes every row but keeps the table; like CREATE_TABLE, it is built from TABLE_NAME once,
	 * at class initialization.
	 */
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;

	/**
	 * Each new instance gets a random UUID wrapped in braces: 36 characters plus 2, so 38 in all.
	 * fromCursor and fromJson replace it, and _getMainKeyFieldValue returns whatever it holds at
	 * the time.
	 */
	private String ID = "{" + UUID.randomUUID().toString() + "}";
	private String pubUser="";
	private String UserID;
	private String pubOrgan = "";
	private String pubDate;
	private String endDate;
	private String location;
	private String incidence;
	private String title;
	/**
	 * Fields initialized to empty text keep that value only until a load. fromJson assigns many of
	 * them unconditionally with optString, so an absent key replaces the default with empty text
	 * as well.
	 */
	private String content = "";
	private String organStruct;
	private String myType;
	private String progress;
	private String roadName;
	private String roadID;
	private String startLocation = "";
	private String NumLongitude;
	private String NumLatitude;
	private String submitToGo;
	/**
	 * Filled only from the PublishHeadURL JSON key; there is no column for it, and neither full
	 * payload sends it.
	 */
	private String PublishHeadURL;
	private String PubOrgCode = "";
	private String OptPerson = "";
	private String OptTel = "";
	private String StartDate;
	private String ConsPerson = "";
	private String ConsTel = "";
	private String FinishDate;
	private String AuditOrgId;
	private String AuditOrgCode;
	private String AuditOrg;
	private String AcceptDate;
	private String AcceptNO;
	private String CheckDate;
	private String LicNum;
	private String AuditUser;
	private String AuditDate;
	private String Direction;
	private String SubmitLic;
	/**
	 * Starts as a fixed Chinese status label. fromJson assigns State unconditionally, so a record
	 * without that key leaves State as empty text rather than this default.
	 */
	private String State = "未完成";
	/**
	 * gz, hf and zf, like mgrUser, are set only by fromJson or their setters; they have no column
	 * and no payload slot.
	 */
	private String gz;
	private String hf;
	private String zf;
	/**
	 * Stored in column mgrOrg and sent as mgrOrg, but fromJson reads it from the key MgrOrg, and
	 * JSONObject keys are case-sensitive.
	 */
	private String mgrOrg = "";
	private String mgrUser = "";
	private String EndLocation = "";
	private String status = "";
	private String wxlb;
	private String ObjectType;
	private String yhdxmc;
	private String gzwdwzh;
	private String zfy;
	private String shwxyyjzk;
	private String sjdw;
	private String sjdwfzr;
	private String sjdwTel;
	private String jldw;
	private String jldwfzr;
	private String jldwTel;
	private String zjdw;
	private String zjdwfzr;
	private String zjdwTel;
	private String xmbh;
	private String xmjhtz;
	private String DJDatetime;
	private String XMProgress;
	private String Mgrfzr = "";
	private String MgrTel = "";
	/**
	 * Starts as a fixed placeholder text; fromJson overwrites it unconditionally, with empty text
	 * when the fid key is absent.
	 */
	private String fid = "无";
	/**
	 * Unlike fid, these two defaults survive fromJson when their key text does not occur anywhere
	 * in the record. After parsing, ifqr can also be forced to True by the GSQR and SGType rule
	 * near the end of fromJson.
	 */
	private String ifspdx = "1";
	private String ifqr = "0";
	private String XCFZR = "";
	private String XCFZRTel = "";
	/**
	 * Guarded in fromJson like ifqr, so it stays 0 when the text CCState is not found in the
	 * record.
	 */
	private String CCState = "0";
	/**
	 * Boxed doubles starting at 0 and mapped to the real columns; a setter can still store null
	 * here, which toContentValues then writes as NULL.
	 */
	private Double MLen = (double) 0;
	private Double MWidth = (double) 0;
	private Double MHeight = (double) 0;

	/**
	 * videortsp and cpcode are set together, only when the text videortsp occurs in the JSON, with
	 * cpcode read from the rpi_code key; neither is stored or sent.
	 */
	private String videortsp = "";
	private String cpcode = "";
	private String JCSJ;
	private String JCZT;
	private String wcsj;
	private String YQSJ;
	/**
	 * Boxed with no initializer, so it is null until set. fromCursor assigns it from getInt, and
	 * fromJson assigns optInt's result, which is 0 for an absent key once the substring test has
	 * matched.
	 */
	private Integer YQZT;
	private String ifjjqr;
	private String longSGReason;
	private String LongSGPlan;
	/**
	 * Primitive ints start at 0. After fromJson, YJState, GSQR and ReReportState are 1 or 0
	 * derived from the text true, while YQGSQR, YQZFQR and suspendState take the number given.
	 */
	private int suspendState;
	private String SGType;
	private int YJState;
	private int GSQR;
	private int YQGSQR;
	private int YQZFQR;
	private int ReReportState;

	/**
	 * Defaults to 0 and is set only from JSON or the setter; no column or payload slot carries it.
	 */
	private Integer JSZZT = 0;

	/**
	 * Filled by Gson in fromJson when a top-level ZXTList key exists, and otherwise left as it was
	 * (null on a fresh instance); it is not persisted.
	 */
	private List<ZXTListVo> ZXTList;


	public Integer getJSZZT(){
		return JSZZT;
	}

	public void setJSZZT(Integer jSZZT) {
		this.JSZZT = jSZZT;
	}


	public String getYQSJ() {
		return YQSJ;
	}

	public void setYQSJ(String yQSJ) {
		this.YQSJ = yQSJ;
	}

	/**
	 * Can return null, because YQZT is boxed and has no initializer; unboxing the result without a
	 * check can throw NullPointerException.
	 */
	public Integer getYQZT() {
		return YQZT;
	}

	public void setYQZT(Integer yQZT) {
		this.YQZT = yQZT;
	}
	public void setJCZT(String jCZT) {
		this.JCZT = jCZT;
	}

	public void setJCSJ(String jCSJ) {
		this.JCSJ = jCSJ;
	}

	public void setWcsj(String wcsj) {
		this.wcsj = wcsj;
	}

	public String getJCZT() {
		return JCZT;
	}

	/**
	 * TextUtils.equals is null-safe and case-sensitive, so only the exact text True gives true;
	 * true, TRUE, 1 or a null JCZT all give false.
	 */
	public boolean isjingchang() {
		if (TextUtils.equals("True", getJCZT()))
			return true;
		else
			return false;
	}

	public String getJCSJ() {
		return JCSJ;
	}

	public String getWcsj() {
		return wcsj;
	}

	/**
	 * Accepts null because the field is boxed; getMLen then returns null, and toContentValues
	 * stores NULL in the real column.
	 */
	public void setMLen(Double mLen) {
		MLen = mLen;
	}

	public void setMWidth(Double mWidth) {
		MWidth = mWidth;
	}

	public void setMHeight(Double mHeight) {
		MHeight = mHeight;
	}

	public Double getMLen() {
		return MLen;
	}

	public Double getMWidth() {
		return MWidth;
	}

	public Double getMHeight() {
		return MHeight;
	}

	public String getCpcode() {
		return cpcode;
	}

	public void setCpcode(String cpcode) {
		this.cpcode = cpcode;
	}

	public String getVideortsp() {
		return videortsp;
	}

	public void setVideortsp(String videortsp) {
		this.videortsp = videortsp;
	}

	public String getCCState() {
		return CCState;
	}

	public void setCCState(String cCState) {
		CCState = cCState;
	}

	public String getXCFZR() {
		return XCFZR;
	}

	public void setXCFZR(String xCFZR) {
		XCFZR = xCFZR;
	}

	public String getXCFZRTel() {
		return XCFZRTel;
	}

	public void setXCFZRTel(String xCFZRTel) {
		XCFZRTel = xCFZRTel;
	}

	public String getIfspdx() {
		return ifspdx;
	}

	public void setIfspdx(String ifspdx) {
		this.ifspdx = ifspdx;
	}

	public String getIfqr() {
		return ifqr;
	}

	public void setIfqr(String ifqr) {
		this.ifqr = ifqr;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getEndLocation() {
		return EndLocation;
	}

	/**
	 * Converts the end stake text through Converter.MilestoneNoToFloat. Any exception from it, or
	 * a NullPointerException from a null result, becomes 0, so 0 also stands for an empty or
	 * unparsable stake.
	 */
	public double getEndLocationStakeDouble() {
		try {
			return Converter.MilestoneNoToFloat(EndLocation).doubleValue();
		} catch (Exception ex) {
			return 0;
		}
	}

	public void setEndLocation(String endLocation) {
		EndLocation = endLocation;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getWxlb() {
		return wxlb;
	}

	public void setWxlb(String wxlb) {
		this.wxlb = wxlb;
	}

	public String getObjectType() {
		return ObjectType;
	}

	public void setObjectType(String objectType) {
		ObjectType = objectType;
	}

	public String getYhdxmc() {
		return yhdxmc;
	}

	public void setYhdxmc(String yhdxmc) {
		this.yhdxmc = yhdxmc;
	}

	public String getGzwdwzh() {
		return gzwdwzh;
	}

	public void setGzwdwzh(String gzwdwzh) {
		this.gzwdwzh = gzwdwzh;
	}

	public String getZfy() {
		return zfy;
	}

	public void setZfy(String zfy) {
		this.zfy = zfy;
	}

	public String getShwxyyjzk() {
		return shwxyyjzk;
	}

	public void setShwxyyjzk(String shwxyyjzk) {
		this.shwxyyjzk = shwxyyjzk;
	}

	public String getSjdw() {
		return sjdw;
	}

	public void setSjdw(String sjdw) {
		this.sjdw = sjdw;
	}

	public String getSjdwfzr() {
		return sjdwfzr;
	}

	public void setSjdwfzr(String sjdwfzr) {
		this.sjdwfzr = sjdwfzr;
	}

	public String getSjdwTel() {
		return sjdwTel;
	}

	public void setSjdwTel(String sjdwTel) {
		this.sjdwTel = sjdwTel;
	}

	public String getJldw() {
		return jldw;
	}

	public void setJldw(String jldw) {
		this.jldw = jldw;
	}

	public String getJldwfzr() {
		return jldwfzr;
	}

	public void setJldwfzr(String jldwfzr) {
		this.jldwfzr = jldwfzr;
	}

	public String getJldwTel() {
		return jldwTel;
	}

	public void setJldwTel(String jldwTel) {
		this.jldwTel = jldwTel;
	}

	public String getZjdw() {
		return zjdw;
	}

	public void setZjdw(String zjdw) {
		this.zjdw = zjdw;
	}

	public String getZjdwfzr() {
		return zjdwfzr;
	}

	public void setZjdwfzr(String zjdwfzr) {
		this.zjdwfzr = zjdwfzr;
	}

	public String getZjdwTel() {
		return zjdwTel;
	}

	public void setZjdwTel(String zjdwTel) {
		this.zjdwTel = zjdwTel;
	}

	public String getXmbh() {
		return xmbh;
	}

	public void setXmbh(String xmbh) {
		this.xmbh = xmbh;
	}

	public String getXmjhtz() {
		return xmjhtz;
	}

	public void setXmjhtz(String xmjhtz) {
		this.xmjhtz = xmjhtz;
	}

	public String getDJDatetime() {
		return DJDatetime;
	}

	public void setDJDatetime(String dJDatetime) {
		DJDatetime = dJDatetime;
	}

	public String getXMProgress() {
		return XMProgress;
	}

	public void setXMProgress(String xMProgress) {
		XMProgress = xMProgress;
	}

	public String getMgrfzr() {
		return Mgrfzr;
	}

	public void setMgrfzr(String mgrfzr) {
		Mgrfzr = mgrfzr;
	}

	public String getMgrTel() {
		return MgrTel;
	}

	public void setMgrTel(String mgrTel) {
		MgrTel = mgrTel;
	}

	public String getMgrOrg() {
		return mgrOrg;
	}

	public void setMgrOrg(String mgrOrg) {
		this.mgrOrg = mgrOrg;
	}

	public String getMgrUser() {
		return mgrUser;
	}

	public void setMgrUser(String mgrUser) {
		this.mgrUser = mgrUser;
	}

	public String getGz() {
		return gz;
	}

	public void setGz(String gz) {
		this.gz = gz;
	}

	public String getHf() {
		return hf;
	}

	public void setHf(String hf) {
		this.hf = hf;
	}

	public String getZf() {
		return zf;
	}

	public void setZf(String zf) {
		this.zf = zf;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	/**
	 * Null until fromJson finds a non-empty SGDTSupplement array or the setter is called; the
	 * object is not stored in the table.
	 */
	public ReplyConstructInfo getReplyConstructInfo() {
		return replyConstructInfo;
	}

	public void setReplyConstructInfo(ReplyConstructInfo replyConstructInfo) {
		this.replyConstructInfo = replyConstructInfo;
	}

	/**
	 * Writes SubmitLic only; the parameter name matches the separate submitToGo field, which this
	 * setter leaves untouched.
	 */
	public void setSubmitLic(String submitToGo) {
		this.SubmitLic = submitToGo;
	}

	public String getSubmitLic() {
		return SubmitLic;
	}

	public void setDirection(String Direction) {
		this.Direction = Direction;
	}

	public String getDirection() {
		return Direction;
	}

	public void setPubOrgCode(String PbOrgCode) {
		this.PubOrgCode = PbOrgCode;
	}

	public String getPubOrgCode() {
		return PubOrgCode;
	}

	public void setOptPerson(String OptPerson) {
		this.OptPerson = OptPerson;
	}

	public String getOptPerson() {
		return OptPerson;
	}

	public void setOptTel(String OptTel) {
		this.OptTel = OptTel;
	}

	public String getOptTel() {
		return OptTel;
	}

	public void setStartDate(String StartDate) {
		this.StartDate = StartDate;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setConsPerson(String ConsPerson) {
		this.ConsPerson = ConsPerson;
	}

	public String getConsPerson() {
		return ConsPerson;
	}

	public void setConsTel(String ConsTel) {
		this.ConsTel = ConsTel;
	}

	public String getConsTel() {
		return ConsTel;
	}

	public void setFinishDate(String FinishDate) {
		this.FinishDate = FinishDate;
	}

	public String getFinishDate() {
		return FinishDate;
	}

	public void setAuditOrgId(String AuditOrgId) {
		this.AuditOrgId = AuditOrgId;
	}

	public String getAuditOrgId() {
		return AuditOrgId;
	}

	public void setAuditOrgCode(String AuditOrgCode) {
		this.AuditOrgCode = AuditOrgCode;
	}

	public String getAuditOrgCode() {
		return AuditOrgCode;
	}

	public void setAuditOrg(String AuditOrg) {
		this.AuditOrg = AuditOrg;
	}

	public String getAuditOrg() {
		return AuditOrg;
	}

	public void setAcceptDate(String AcceptDate) {
		this.AcceptDate = AcceptDate;
	}

	public String getAcceptDate() {
		return AcceptDate;
	}

	public void setAcceptNO(String AcceptNO) {
		this.AcceptNO = AcceptNO;
	}

	public String getAcceptNO() {
		return AcceptNO;
	}

	public void setCheckDate(String CheckDate) {
		this.CheckDate = CheckDate;
	}

	public String getCheckDate() {
		return CheckDate;
	}

	public void setLicNum(String LicNum) {
		this.LicNum = LicNum;
	}

	public String getLicNum() {
		return LicNum;
	}

	public void setAuditUser(String AuditUser) {
		this.AuditUser = AuditUser;
	}

	public String getAuditUser() {
		return AuditUser;
	}

	public void setAuditDate(String AuditDate) {
		this.AuditDate = AuditDate;
	}

	public String getAuditDate() {
		return AuditDate;
	}

	/**
	 * photoURLs starts as an empty HashSet. Within this class only fromCursor and fromJson add to
	 * it, and nothing clears it, so duplicates collapse and repeated loads on one instance merge
	 * their paths and URLs.
	 */
	private ReplyConstructInfo replyConstructInfo;
	private Set<String> photoURLs = new HashSet<String>();

	public void setNumLongitude(String NumLongitude) {
		this.NumLongitude = NumLongitude;
	}

	public String getNumLongitude() {
		return NumLongitude;
	}

	public void setNumLatitude(String NumLatitude) {
		this.NumLatitude = NumLatitude;
	}

	public String getNumLatitude() {
		return NumLatitude;
	}

	/**
	 * Returns the same text that _getMainKeyFieldValue returns and that _getChildObjects uses as
	 * the ProjectID filter.
	 */
	public String getID() {
		return ID;
	}

	public void setID(String id) {
		ID = id;
	}

	public String getPubUser() {
		return pubUser;
	}

	public void setPubUser(String pubUser) {
		this.pubUser = pubUser;
	}
	
	public String getUserID(){
		return UserID;
	}

	public void setUserID(String UserID){
		this.UserID=UserID;
	}
	
	public String getPubOrgan() {
		return pubOrgan;
	}

	public void setPubOrgan(String pubOrgan) {
		this.pubOrgan = pubOrgan;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getIncidence() {
		return incidence;
	}

	public void setIncidence(String incidence) {
		this.incidence = incidence;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getOrganStruct() {
		return organStruct;
	}

	public void setOrganStruct(String organStruct) {
		this.organStruct = organStruct;
	}

	public String getMyType() {
		return myType;
	}

	public void setMyType(String myType) {
		this.myType = myType;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public String getRoadName() {
		return roadName;
	}

	public void setRoadName(String roadName) {
		this.roadName = roadName;
	}

	public String getRoadID() {
		return roadID;
	}

	public void setRoadID(String roadID) {
		this.roadID = roadID;
	}

	public String getStartLocation() {
		return startLocation;
	}

	/**
	 * Same conversion and fallback as getEndLocationStakeDouble, applied to startLocation; a real
	 * stake at 0 and a failed parse both give 0.
	 */
	public double getStartLocationStakeDouble() {
		try {
			return Converter.MilestoneNoToFloat(startLocation).doubleValue();
		} catch (Exception ex) {
			return 0;
		}
	}

	public void setStartLocation(String startLocation) {
		this.startLocation = startLocation;
	}

	public String getSubmitToGo() {
		return submitToGo;
	}

	public void setSubmitToGo(String submitToGo) {
		this.submitToGo = submitToGo;
	}

	public String getIfjjqr() {
		return ifjjqr;
	}

	public void setIfjjqr(String jjqr) {
		this.ifjjqr = jjqr;
	}

	/**
	 * Returns the live set rather than a copy, so additions or removals by the caller change this
	 * object's contents.
	 */
	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	/**
	 * Replaces the set object itself, so later additions from fromCursor or fromJson go into the
	 * caller's set; passing null makes those additions throw NullPointerException.
	 */
	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}

	public String getlongSGReason() {
		return longSGReason;
	}

	public void setlongSGReason(String longSGReason) {
		this.longSGReason = longSGReason;
	}

	public String getLongSGPlan() {
		return LongSGPlan;
	}

	public void setLongSGPlan(String longSGPlan) {
		LongSGPlan = longSGPlan;
	}
	public int getSuspendState() {
		return suspendState;
	}

	public void setSuspendState(int suspendState) {
		this.suspendState = suspendState;
	}
	public String getSGType() {
		return SGType;
	}
	
	public void setSGType(String sGType) {
		SGType = sGType;
	}
	
	public int getYJState() {
		return YJState;
	}

	public void setYJState(int yJState) {
		YJState = yJState;
	}
	
	public int getGSQR() {
		return GSQR;
	}

	public void setGSQR(int GSQR) {
		this.GSQR = GSQR;
	}
	

	public int getYQGSQR() {
		return YQGSQR;
	}

	public void setYQGSQR(int YQGSQR) {
		this.YQGSQR = YQGSQR;
	}
	
	public int getYQZFQR() {
		return YQZFQR;
	}

	public void setYQZFQR(int YQZFQR) {
		this.YQZFQR = YQZFQR;
	}
	
	public int getReReportState() {
		return ReReportState;
	}

	public void setReReportState(int reReportState) {
		ReReportState = reReportState;
	}

	/**
	 * Reads the cursor's current row into this instance; the cursor must already be positioned and
	 * must project every column named below, since getColumnIndex returns -1 for an absent name.
	 * Text columns go through getString, while the real and INTEGER columns go through getDouble
	 * and getInt. YQZT is boxed from getInt, so it is not null after this call.
	 */
	public Object fromCursor(Cursor cursor) {
		// _id and UploadState live in the base class through set_id and setUploadState;
		// toContentValues reads them back from there.
		this.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		this.setUploadState(cursor.getInt(cursor
				.getColumnIndex("UploadState")));
		// Replaces the random ID made at construction with the stored key, so the record keeps one
		// key across reloads.
		this.ID = cursor.getString(cursor.getColumnIndex("id"));
		this.pubUser = cursor.getString(cursor.getColumnIndex("PubUser"));
		this.UserID=cursor.getString(cursor.getColumnIndex("UserID"));
		this.pubOrgan = cursor.getString(cursor.getColumnIndex("PubOrg"));
		this.pubDate = cursor.getString(cursor.getColumnIndex("PubDate"));
		// The EendDate spelling must match CREATE_TABLE, toContentValues and both JSON payloads,
		// or the value is lost on one side.
		this.endDate = cursor.getString(cursor.getColumnIndex("EendDate"));
		this.location = cursor.getString(cursor.getColumnIndex("location"));
		this.incidence = cursor.getString(cursor.getColumnIndex("Incidence"));
		this.title = cursor.getString(cursor.getColumnIndex("Title"));
		this.content = cursor.getString(cursor.getColumnIndex("Content"));
		this.organStruct = cursor.getString(cursor.getColumnIndex("OrgStruc"));
		this.myType = cursor.getString(cursor.getColumnIndex("MType"));
		this.progress = cursor.getString(cursor.getColumnIndex("Progress"));
		this.roadName = cursor.getString(cursor.getColumnIndex("RoadName"));
		this.roadID = cursor.getString(cursor.getColumnIndex("RoadID"));
		this.startLocation = cursor.getString(cursor
				.getColumnIndex("StartLocation"));
		this.NumLongitude = cursor.getString(cursor
				.getColumnIndex("NumLongitude"));
		this.NumLatitude = cursor.getString(cursor.getColumnIndex("NumLatitude"));
		// The field submitToGo maps to the column SubmitToG; the names differ, so renaming either
		// side needs both mappings changed.
		this.submitToGo = cursor.getString(cursor.getColumnIndex("SubmitToG"));

		this.PubOrgCode = cursor.getString(cursor.getColumnIndex("PubOrgCode"));
		this.OptPerson = cursor.getString(cursor.getColumnIndex("OptPerson"));
		this.OptTel = cursor.getString(cursor.getColumnIndex("OptTel"));
		this.StartDate = cursor.getString(cursor.getColumnIndex("StartDate"));
		this.ConsPerson = cursor.getString(cursor.getColumnIndex("ConsPerson"));
		this.ConsTel = cursor.getString(cursor.getColumnIndex("ConsTel"));
		this.FinishDate = cursor.getString(cursor.getColumnIndex("FinishDate"));
		this.AuditOrgId = cursor.getString(cursor.getColumnIndex("AuditOrgId"));
		this.AuditOrgCode = cursor.getString(cursor
				.getColumnIndex("AuditOrgCode"));
		this.AuditOrg = cursor.getString(cursor.getColumnIndex("AuditOrg"));
		this.AcceptDate = cursor.getString(cursor.getColumnIndex("AcceptDate"));
		this.AcceptNO = cursor.getString(cursor.getColumnIndex("AcceptNO"));
		this.CheckDate = cursor.getString(cursor.getColumnIndex("CheckDate"));
		this.LicNum = cursor.getString(cursor.getColumnIndex("LicNum"));
		this.AuditUser = cursor.getString(cursor.getColumnIndex("AuditUser"));
		this.AuditDate = cursor.getString(cursor.getColumnIndex("AuditDate"));
		this.Direction = cursor.getString(cursor.getColumnIndex("Direction"));
		this.SubmitLic = cursor.getString(cursor.getColumnIndex("SubmitLic"));
		this.State = cursor.getString(cursor.getColumnIndex("State"));
		this.EndLocation = cursor.getString(cursor.getColumnIndex("EndLocation"));
		this.status = cursor.getString(cursor.getColumnIndex("status"));
		this.wxlb = cursor.getString(cursor.getColumnIndex("wxlb"));
		this.ObjectType = cursor.getString(cursor.getColumnIndex("ObjectType"));
		this.yhdxmc = cursor.getString(cursor.getColumnIndex("yhdxmc"));
		this.gzwdwzh = cursor.getString(cursor.getColumnIndex("gzwdwzh"));
		this.zfy = cursor.getString(cursor.getColumnIndex("zfy"));
		this.shwxyyjzk = cursor.getString(cursor.getColumnIndex("shwxyyjzk"));
		this.sjdw = cursor.getString(cursor.getColumnIndex("sjdw"));
		this.sjdwfzr = cursor.getString(cursor.getColumnIndex("sjdwfzr"));
		this.sjdwTel = cursor.getString(cursor.getColumnIndex("sjdwTel"));
		this.jldw = cursor.getString(cursor.getColumnIndex("jldw"));
		this.jldwfzr = cursor.getString(cursor.getColumnIndex("jldwfzr"));
		this.jldwTel = cursor.getString(cursor.getColumnIndex("jldwTel"));
		this.zjdw = cursor.getString(cursor.getColumnIndex("zjdw"));
		this.zjdwfzr = cursor.getString(cursor.getColumnIndex("zjdwfzr"));
		this.zjdwTel = cursor.getString(cursor.getColumnIndex("zjdwTel"));
		this.xmbh = cursor.getString(cursor.getColumnIndex("xmbh"));
		this.xmjhtz = cursor.getString(cursor.getColumnIndex("xmjhtz"));
		this.DJDatetime = cursor.getString(cursor.getColumnIndex("DJDatetime"));
		this.XMProgress = cursor.getString(cursor.getColumnIndex("XMProgress"));
		this.Mgrfzr = cursor.getString(cursor.getColumnIndex("Mgrfzr"));
		this.MgrTel = cursor.getString(cursor.getColumnIndex("MgrTel"));
		this.fid = cursor.getString(cursor.getColumnIndex("fid"));
		this.ifqr = cursor.getString(cursor.getColumnIndex("ifqr"));
		this.ifspdx = cursor.getString(cursor.getColumnIndex("ifspdx"));
		this.mgrOrg = cursor.getString(cursor.getColumnIndex("mgrOrg"));
		this.XCFZR = cursor.getString(cursor.getColumnIndex("XCFZR"));
		this.XCFZRTel = cursor.getString(cursor.getColumnIndex("XCFZRTel"));
		this.CCState = cursor.getString(cursor.getColumnIndex("CCState"));
		this.MLen = cursor.getDouble(cursor.getColumnIndex("MLen"));
		this.MWidth = cursor.getDouble(cursor.getColumnIndex("MWidth"));
		this.MHeight = cursor.getDouble(cursor.getColumnIndex("MHeight"));
		this.JCZT = cursor.getString(cursor.getColumnIndex("JCZT"));
		this.JCSJ = cursor.getString(cursor.getColumnIndex("JCSJ"));
		this.wcsj = cursor.getString(cursor.getColumnIndex("wcsj"));
		this.YQSJ = cursor.getString(cursor.getColumnIndex("YQSJ"));
		this.YQZT = cursor.getInt(cursor.getColumnIndex("YQZT"));
		this.ifjjqr = cursor.getString(cursor.getColumnIndex("ifjjqr"));
		this.longSGReason = cursor.getString(cursor.getColumnIndex("longSGReason"));
		this.LongSGPlan = cursor.getString(cursor.getColumnIndex("LongSGPlan"));
		this.suspendState = cursor.getInt(cursor.getColumnIndex("suspendState"));
		this.SGType = cursor.getString(cursor.getColumnIndex("SGType"));
		this.YJState = cursor.getInt(cursor.getColumnIndex("YJState"));
		this.GSQR = cursor.getInt(cursor.getColumnIndex("GSQR"));
		this.YQGSQR = cursor.getInt(cursor.getColumnIndex("YQGSQR"));
		this.YQZFQR = cursor.getInt(cursor.getColumnIndex("YQZFQR"));
		this.ReReportState = cursor.getInt(cursor.getColumnIndex("ReReportState"));
		// 把待上传文件的路径加入列表
		File[] uploadfiles = _getUploadFiles();
		// _getUploadFiles is inherited. A null array is skipped, and each file's absolute path
		// joins photoURLs next to any URLs already in the set.
		if (uploadfiles != null) {
			for (File file : uploadfiles) {
				this.photoURLs.add(file.getAbsolutePath());
			}
		}

		return this;

	}

	/**
	 * Builds a row with the same column names as CREATE_TABLE, including _id and UploadState from
	 * the base class. JSZZT, PublishHeadURL, gz, hf, zf, mgrUser, videortsp, cpcode, photoURLs,
	 * replyConstructInfo and ZXTList are not written. Because _id is put explicitly, whatever
	 * get_id returns goes into the primary key column.
	 */
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("_id", get_id());
		cv.put("UploadState", getUploadState());
		cv.put("id", ID);
		cv.put("PubUser", pubUser);
		cv.put("UserID", UserID);
		cv.put("PubOrg", pubOrgan);
		cv.put("PubDate", pubDate);
		cv.put("EendDate", endDate);
		cv.put("location", location);
		cv.put("Incidence", incidence);
		cv.put("Title", title);
		cv.put("Content", content);
		cv.put("OrgStruc", organStruct);
		cv.put("MType", myType);
		cv.put("Progress", progress);
		cv.put("RoadName", roadName);
		cv.put("RoadID", roadID);
		cv.put("StartLocation", startLocation);
		cv.put("NumLongitude", NumLongitude);
		cv.put("NumLatitude", NumLatitude);
		cv.put("SubmitToG", submitToGo);

		cv.put("PubOrgCode", PubOrgCode);
		cv.put("OptPerson", OptPerson);
		cv.put("OptTel", OptTel);
		cv.put("StartDate", StartDate);
		cv.put("ConsPerson", ConsPerson);
		cv.put("ConsTel", ConsTel);
		cv.put("FinishDate", FinishDate);
		cv.put("AuditOrgId", AuditOrgId);
		cv.put("AuditOrgCode", AuditOrgCode);
		cv.put("AuditOrg", AuditOrg);
		cv.put("AcceptDate", AcceptDate);
		cv.put("AcceptNO", AcceptNO);
		cv.put("CheckDate", CheckDate);
		cv.put("LicNum", LicNum);
		cv.put("AuditUser", AuditUser);
		cv.put("AuditDate", AuditDate);
		cv.put("Direction", Direction);
		cv.put("SubmitLic", SubmitLic);
		cv.put("State", State);
		cv.put("EndLocation", EndLocation);
		cv.put("status", status);
		cv.put("wxlb", wxlb);
		cv.put("ObjectType", ObjectType);
		cv.put("yhdxmc", yhdxmc);
		cv.put("gzwdwzh", gzwdwzh);
		cv.put("zfy", zfy);
		cv.put("shwxyyjzk", shwxyyjzk);
		cv.put("sjdw", sjdw);
		cv.put("sjdwfzr", sjdwfzr);
		cv.put("sjdwTel", sjdwTel);
		cv.put("jldw", jldw);
		cv.put("jldwfzr", jldwfzr);
		cv.put("jldwTel", jldwTel);
		cv.put("zjdw", zjdw);
		cv.put("zjdwfzr", zjdwfzr);
		cv.put("zjdwTel", zjdwTel);
		cv.put("xmbh", xmbh);
		cv.put("xmjhtz", xmjhtz);
		cv.put("DJDatetime", DJDatetime);
		cv.put("XMProgress", XMProgress);
		cv.put("Mgrfzr", Mgrfzr);
		cv.put("MgrTel", MgrTel);
		cv.put("mgrOrg", mgrOrg);
		cv.put("fid", fid);
		cv.put("ifspdx", ifspdx);
		cv.put("ifqr", ifqr);
		cv.put("XCFZR", XCFZR);
		cv.put("XCFZRTel", XCFZRTel);
		cv.put("CCState", CCState);
		// The Double overload of put keeps the three measurements numeric for the real columns.
		cv.put("MLen", MLen);
		cv.put("MWidth", MWidth);
		cv.put("MHeight", MHeight);
		cv.put("JCZT", JCZT);
		cv.put("JCSJ", JCSJ);
		cv.put("wcsj", wcsj);
		cv.put("YQSJ", YQSJ);
		// YQZT may still be null on an object that was built neither from a cursor nor from JSON
		// containing YQZT, and the column then gets NULL.
		cv.put("YQZT", YQZT);
		cv.put("ifjjqr", ifjjqr);
		cv.put("longSGReason", longSGReason);
		cv.put("LongSGPlan", LongSGPlan);
		cv.put("suspendState", suspendState);
		cv.put("SGType", SGType);
		cv.put("YJState", YJState);
		cv.put("GSQR", GSQR);
		cv.put("YQGSQR", YQGSQR);
		cv.put("YQZFQR", YQZFQR);
		cv.put("ReReportState", ReReportState);
		return cv;
	}

	public Object fromContentValues(ContentValues cv) {
		return null;
	}

	

	/**
	 * Returns the current TABLE_NAME, so it follows any reassignment of the static, unlike
	 * CREATE_TABLE.
	 */
	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}

	/**
	 * Builds the payload with Action 0. FieldEngName holds the column names, and FieldValue holds
	 * a single row array whose slot i carries the value for name i. Slots 0 to 85 are numbered by
	 * hand, so adding a field means renumbering every later pair. JSONArray pads a skipped index
	 * with null, so a gap leaves an empty slot, and a wrong number pairs a name with another
	 * field's value.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("table", TABLE_NAME);
		// Action is the only header value that differs from toUpdateJson, which sends 1; table and
		// the two array keys are the same.
		json.put("Action", 0);
		JSONArray fn = new JSONArray();
		JSONArray fv = new JSONArray();
		fn.put(0, "id");
		// Each value uses the same index as its name in fn, and that pairing within this method is
		// the rule that must hold, not the table's column order.
		fv.put(0, ID);
		fn.put(1, "PubUser");
		fv.put(1, pubUser);
		fn.put(2, "PubOrg");
		fv.put(2, pubOrgan);
		fn.put(3, "PubDate");
		fv.put(3, pubDate);
		fn.put(4, "EendDate");
		fv.put(4, endDate);
		fn.put(5, "location");
		fv.put(5, location);
		fn.put(6, "Incidence");
		fv.put(6, incidence);
		fn.put(7, "Title");
		fv.put(7, title);
		fn.put(8, "Content");
		fv.put(8, content);
		fn.put(9, "OrgStruc");
		fv.put(9, organStruct);
		fn.put(10, "MType");
		fv.put(10, myType);
		fn.put(11, "Progress");
		fv.put(11, progress);
		fn.put(12, "RoadName");
		fv.put(12, roadName);
		fn.put(13, "RoadID");
		fv.put(13, roadID);
		fn.put(14, "StartLocation");
		fv.put(14, startLocation);
		fn.put(15, "NumLongitude");
		fv.put(15, NumLongitude);
		fn.put(16, "NumLatitude");
		fv.put(16, NumLatitude);
		fn.put(17, "SubmitToG");
		fv.put(17, submitToGo);

		fn.put(18, "PubOrgCode");
		fv.put(18, PubOrgCode);
		fn.put(19, "OptPerson");
		fv.put(19, OptPerson);
		fn.put(20, "OptTel");
		fv.put(20, OptTel);
		fn.put(21, "StartDate");
		fv.put(21, StartDate);
		fn.put(22, "ConsPerson");
		fv.put(22, ConsPerson);
		fn.put(23, "ConsTel");
		fv.put(23, ConsTel);
		fn.put(24, "FinishDate");
		fv.put(24, FinishDate);
		fn.put(25, "AuditOrgId");
		fv.put(25, AuditOrgId);
		fn.put(26, "AuditOrgCode");
		fv.put(26, AuditOrgCode);
		fn.put(27, "AuditOrg");
		fv.put(27, AuditOrg);
		fn.put(28, "AcceptDate");
		fv.put(28, AcceptDate);
		fn.put(29, "AcceptNO");
		fv.put(29, AcceptNO);
		fn.put(30, "CheckDate");
		fv.put(30, CheckDate);
		fn.put(31, "LicNum");
		fv.put(31, LicNum);
		fn.put(32, "AuditUser");
		fv.put(32, AuditUser);
		fn.put(33, "AuditDate");
		fv.put(33, AuditDate);
		fn.put(34, "Direction");
		fv.put(34, Direction);
		fn.put(35, "SubmitLic");
		fv.put(35, SubmitLic);
		// UserID sits at 36, between SubmitLic and State, unlike its place next to PubUser in
		// CREATE_TABLE.
		fn.put(36, "UserID");
		fv.put(36, UserID);
		fn.put(37, "State");
		fv.put(37, State);
		fn.put(38, "EndLocation");
		fv.put(38, EndLocation);
		fn.put(39, "status");
		fv.put(39, status);
		fn.put(40, "wxlb");
		fv.put(40, wxlb);
		fn.put(41, "ObjectType");
		fv.put(41, ObjectType);
		fn.put(42, "yhdxmc");
		fv.put(42, yhdxmc);
		fn.put(43, "gzwdwzh");
		fv.put(43, gzwdwzh);
		fn.put(44, "zfy");
		fv.put(44, zfy);
		fn.put(45, "shwxyyjzk");
		fv.put(45, shwxyyjzk);
		fn.put(46, "sjdw");
		fv.put(46, sjdw);
		fn.put(47, "sjdwfzr");
		fv.put(47, sjdwfzr);
		fn.put(48, "sjdwTel");
		fv.put(48, sjdwTel);
		fn.put(49, "jldw");
		fv.put(49, jldw);
		fn.put(50, "jldwfzr");
		fv.put(50, jldwfzr);
		fn.put(51, "jldwTel");
		fv.put(51, jldwTel);
		fn.put(52, "zjdw");
		fv.put(52, zjdw);
		fn.put(53, "zjdwfzr");
		fv.put(53, zjdwfzr);
		fn.put(54, "zjdwTel");
		fv.put(54, zjdwTel);
		fn.put(55, "xmbh");
		fv.put(55, xmbh);
		fn.put(56, "xmjhtz");
		fv.put(56, xmjhtz);
		fn.put(57, "DJDatetime");
		fv.put(57, DJDatetime);
		fn.put(58, "XMProgress");
		fv.put(58, XMProgress);
		fn.put(59, "Mgrfzr");
		fv.put(59, Mgrfzr);
		fn.put(60, "MgrTel");
		fv.put(60, MgrTel);
		fn.put(61, "fid");
		fv.put(61, fid);
		fn.put(62, "ifspdx");
		fv.put(62, ifspdx);
		fn.put(63, "ifqr");
		fv.put(63, ifqr);

		// mgrOrg is sent under this lowercase name, while fromJson reads MgrOrg.
		fn.put(64, "mgrOrg");
		fv.put(64, mgrOrg);

		fn.put(65, "XCFZR");
		fv.put(65, XCFZR);
		fn.put(66, "XCFZRTel");
		fv.put(66, XCFZRTel);
		fn.put(67, "CCState");
		fv.put(67, CCState);
		fn.put(68, "MLen");
		// MLen, MWidth and MHeight go in as Double objects. org.json's JSONArray rejects a NaN or
		// infinite number with JSONException, and fromJson keeps the previous value for a value
		// that is present but not numeric.
		fv.put(68, MLen);
		fn.put(69, "MWidth");
		fv.put(69, MWidth);
		fn.put(70, "MHeight");
		fv.put(70, MHeight);
		
		fn.put(71, "JCZT");
		fv.put(71, JCZT);
		fn.put(72, "JCSJ");
		fv.put(72, JCSJ);
		fn.put(73, "wcsj");
		fv.put(73, wcsj);
		
		// Here YQSJ takes slot 74 and YQZT slot 75; toUpdateJson uses the opposite order, and each
		// method keeps its own name and value at the same index.
		fn.put(74, "YQSJ");
		fv.put(74, YQSJ);
		fn.put(75, "YQZT");
		fv.put(75, YQZT);
		
		fn.put(76, "ifjjqr");
		fv.put(76, ifjjqr);
		fn.put(77, "longSGReason");
		fv.put(77, longSGReason);
		fn.put(78, "LongSGPlan");
		fv.put(78, LongSGPlan);
		fn.put(79, "suspendState");
		fv.put(79, suspendState);
		fn.put(80, "SGType");
		fv.put(80, SGType);
		fn.put(81, "YJState");
		fv.put(81, YJState);
		fn.put(82, "GSQR");
		fv.put(82, GSQR);
		fn.put(83, "YQGSQR");
		fv.put(83, YQGSQR);
		fn.put(84, "YQZFQR");
		fv.put(84, YQZFQR);
		fn.put(85, "ReReportState");
		fv.put(85, ReReportState);
		// FieldValue is an array of rows even though this method always sends one; row wraps fv as
		// its single element.
		json.put("FieldEngName", fn);
		JSONArray row = new JSONArray();
		row.put(fv);
		json.put("FieldValue", row);
		return json;
	}

	public String getPublishHeadURL() {
		return PublishHeadURL;
	}

	public void setPublishHeadURL(String publishHeadURL) {
		PublishHeadURL = publishHeadURL;
	}

	/**
	 * Fills this instance from one JSON record and returns this. The first block assigns with
	 * optString unconditionally, so an absent key becomes empty text and replaces any default. The
	 * later blocks first search the serialized record text for the key name and assign only on a
	 * match, leaving defaults otherwise. Each such check serializes the whole object again.
	 */
	public Object fromJson(JSONObject json) throws JSONException {
		// Writes the full incoming record, every field included, to the log at info level under
		// the maintainjson tag.
		Log.i("maintainjson", json.toString());
		this.ID = json.optString("id");
		this.pubUser = json.optString("PubUser");
		this.UserID = json.optString("UserID");
		this.pubOrgan = json.optString("PubOrg");
		this.pubDate = json.optString("PubDate");
		this.endDate = json.optString("EendDate");
		this.location = json.optString("location");
		this.incidence = json.optString("Incidence");
		this.title = json.optString("Title");
		this.content = json.optString("Content");
		this.organStruct = json.optString("OrgStruc");
		this.myType = json.optString("MType");
		this.progress = json.optString("Progress");

		this.roadName = json.optString("RoadName");
		this.roadID = json.optString("RoadID");
		this.startLocation = json.optString("StartLocation");
		this.NumLatitude = json.optString("NumLatitude");
		this.NumLongitude = json.optString("NumLongitude");
		this.submitToGo = json.optString("SubmitToG");
		// Read here only; no other mapping in this class reads or writes PublishHeadURL.
		this.PublishHeadURL = json.optString("PublishHeadURL");
		this.PubOrgCode = json.optString("PubOrgCode");
		this.OptPerson = json.optString("OptPerson");
		this.OptTel = json.optString("OptTel");
		this.StartDate = json.optString("StartDate");
		this.ConsPerson = json.optString("ConsPerson");
		this.ConsTel = json.optString("ConsTel");
		this.FinishDate = json.optString("FinishDate");
		this.AuditOrgId = json.optString("AuditOrgId");
		this.AuditOrgCode = json.optString("AuditOrgCode");
		this.AuditOrg = json.optString("AuditOrg");
		this.AcceptDate = json.optString("AcceptDate");
		// Uses the AcceptNO key when present and otherwise falls back to AcceptNo. When both are
		// absent, the fallback is itself empty text, so the result is empty text.
		this.AcceptNO = json.optString("AcceptNO", json.optString("AcceptNo"));
		this.CheckDate = json.optString("CheckDate");
		this.LicNum = json.optString("LicNum");
		this.AuditUser = json.optString("AuditUser");
		this.AuditDate = json.optString("AuditDate");
		this.Direction = json.optString("Direction");
		this.SubmitLic = json.optString("SubmitLic");
		this.State = json.optString("State");
		// gz, hf and zf are read unconditionally, so records without these keys leave them as
		// empty text, not null.
		this.gz = json.optString("gz");
		this.hf = json.optString("hf");
		this.zf = json.optString("zf");
		this.mgrOrg = json.optString("MgrOrg");
		this.mgrUser = json.optString("MgrUser");
		this.EndLocation = json.optString("EndLocation");
		this.status = json.optString("status");
		this.wxlb = json.optString("wxlb");
		this.ObjectType = json.optString("ObjectType");
		this.yhdxmc = json.optString("yhdxmc");
		this.gzwdwzh = json.optString("gzwdwzh");
		this.zfy = json.optString("zfy");
		this.shwxyyjzk = json.optString("shwxyyjzk");
		this.sjdw = json.optString("sjdw");
		this.sjdwfzr = json.optString("sjdwfzr");
		this.sjdwTel = json.optString("sjdwTel");
		this.jldw = json.optString("jldw");
		this.jldwfzr = json.optString("jldwfzr");
		this.jldwTel = json.optString("jldwTel");
		this.zjdw = json.optString("zjdw");
		this.zjdwfzr = json.optString("zjdwfzr");
		this.zjdwTel = json.optString("zjdwTel");
		this.xmbh = json.optString("xmbh");
		this.xmjhtz = json.optString("xmjhtz");

		this.DJDatetime = json.optString("DJDatetime");

		this.XMProgress = json.optString("XMProgress");
		this.Mgrfzr = json.optString("Mgrfzr");
		this.MgrTel = json.optString("MgrTel");
		
		// Unconditional, so the placeholder default in fid is replaced by empty text when the key
		// is missing.
		this.fid = json.optString("fid");
		
		// The guard is a substring test on the full JSON text. It also matches the name inside a
		// value, inside a nested object such as SGDTSupplement or ZXTList, or inside a longer key.
		// When the top-level key itself is then missing, optString returns empty text and
		// overwrites the default 0 or 1.
		if (json.toString().indexOf("ifqr") > -1)
			this.ifqr = json.optString("ifqr");
		if (json.toString().indexOf("ifspdx") > -1)
			this.ifspdx = json.optString("ifspdx");
		
		if (json.toString().indexOf("XCFZRTel") > -1)
			this.XCFZRTel = json.optString("XCFZRTel");
		if (json.toString().indexOf("CCState") > -1)
			this.CCState = json.optString("CCState");
		// XCFZRTel contains XCFZR, so this branch runs whenever XCFZRTel is present. If XCFZR
		// itself is absent, the field becomes empty text.
		if (json.toString().indexOf("XCFZR") > -1)
			this.XCFZR = json.optString("XCFZR");
		// videortsp and rpi_code are read together, so cpcode changes only when videortsp text
		// occurs; a record with rpi_code alone leaves cpcode unchanged.
		if (json.toString().indexOf("videortsp") > -1){
			this.videortsp = json.optString("videortsp");
			this.cpcode = json.optString("rpi_code");
		}

		if (json.toString().contains("MLen"))
			this.MLen = json.optDouble("MLen", this.MLen);
		if (json.toString().contains("MWidth"))
			this.MWidth = json.optDouble("MWidth", this.MWidth);
		if (json.toString().contains("MHeight"))
			this.MHeight = json.optDouble("MHeight", this.MHeight);
		if (json.toString().contains("JCZT"))
			this.JCZT = json.optString("JCZT");
		if (json.toString().contains("JCSJ"))
			this.JCSJ = json.optString("JCSJ");
		if (json.toString().contains("wcsj"))
			this.wcsj = json.optString("wcsj");
		// optInt gives 0 for an absent or non-numeric value, so a match found only in nested text
		// sets YQZT to 0 instead of leaving it null.
		if (json.toString().contains("YQZT"))
			this.YQZT = json.optInt("YQZT");
		if (json.toString().contains("YQSJ"))
			this.YQSJ = json.optString("YQSJ");
		// JSZZT is read only here; no table column or payload slot receives it.
		if (json.toString().contains("JSZZT"))
			this.JSZZT = json.optInt("JSZZT");
		
		if (json.toString().contains("ifjjqr"))
			this.ifjjqr = json.optString("ifjjqr");
		if (json.toString().contains("longSGReason"))
			this.longSGReason = json.optString("longSGReason");
		if (json.toString().contains("LongSGPlan"))
			this.LongSGPlan = json.optString("LongSGPlan");
		// Taken as a number; a boolean or text that optInt cannot read as a number gives 0.
		if (json.toString().contains("suspendState"))
			this.suspendState = json.optInt("suspendState");
		if (json.toString().contains("SGType"))
			this.SGType = json.optString("SGType");

		// Maps text to 1 or 0. A JSON boolean true, or the text True after lowercasing, gives 1.
		// false, empty text, or a number such as 1, which optString turns into the text 1, all
		// give 0.
		if (json.toString().contains("YJState"))
			this.YJState = json.optString("YJState").toLowerCase().equals("true")?1:0;
		// YQGSQR contains GSQR, so a record with only YQGSQR still enters this branch, and GSQR
		// becomes 0 because optString returns empty text for the missing key.
		if (json.toString().contains("GSQR"))
			this.GSQR = json.optString("GSQR").toLowerCase().equals("true")?1:0;
		if (json.toString().contains("ReReportState"))
			this.ReReportState = json.optString("ReReportState").toLowerCase().equals("true")?1:0;
		
		// These two use optInt rather than the text-true rule, so numbers are taken directly, and
		// a JSON boolean or the text true gives 0.
		if (json.toString().contains("YQGSQR"))
			this.YQGSQR = json.optInt("YQGSQR");
		if (json.toString().contains("YQZFQR"))
			this.YQZFQR = json.optInt("YQZFQR");
		
		// Only the first array element is parsed, into a new ReplyConstructInfo. An empty array,
		// or a non-array value for which optJSONArray returns null, leaves the previous
		// replyConstructInfo in place. A first element that is not an object makes getJSONObject
		// throw JSONException out of fromJson.
		if (json.toString().indexOf("SGDTSupplement") > -1) {
			// 解析补充信息，只取第一条
			JSONArray myArray = json.optJSONArray("SGDTSupplement");
			if (myArray != null && myArray.length() != 0) {
				replyConstructInfo = (ReplyConstructInfo) (new ReplyConstructInfo())
						.fromJson(myArray.getJSONObject(0));
			}

		}
		// Each element is added as text to photoURLs. The set is not cleared first, so these URLs
		// join earlier ones and any local paths added by fromCursor.
		if (json.toString().indexOf("Pictures") > -1) {
			// 解析照片的URL
			JSONArray myArray = json.optJSONArray("Pictures");
			if (myArray != null) {
				for (int i = 0; i < myArray.length(); i++)
					photoURLs.add(myArray.optString(i));
			}

		}

		// Must run after GSQR and SGType are parsed so that it sees this record's values. For
		// example, GSQR true with SGType C2 gives GSQR 1 and forces ifqr to True, overriding any
		// ifqr from the JSON; a null SGType skips the rule.
		if(GSQR == 1 && getSGType() != null && getSGType().startsWith("C"))
			ifqr = "True";

		// json.has checks the real top-level key, unlike the substring tests above. getString
		// returns the array's JSON text for Gson to parse. Malformed content raises Gson's
		// unchecked JsonSyntaxException rather than JSONException.
		if (json.has("ZXTList")){
			String jsonstr = json.getString("ZXTList");
			//定义List集合，解析json
			Gson gson=new Gson();
			// The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
			// builds ZXTListVo objects rather than generic maps.
			List<ZXTListVo> listurl = gson.fromJson(jsonstr, new TypeToken<List<ZXTListVo>>(){}.getType());
			setZXTList(listurl);
		}

		return this;
	}

	public List<ZXTListVo> getZXTList() {
		return ZXTList;
	}

	public void setZXTList(List<ZXTListVo> zXTList) {
		ZXTList = zXTList;
	}

	/**
	 * Builds the same field list as toJson but with Action 1. The id, PubUser and PubOrg slots go
	 * through getters that return the fields unchanged, and slots 74 and 75 carry YQZT then YQSJ.
	 * A field added to toJson must be added here too, with its own index.
	 */
	public JSONObject toUpdateJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("table", TABLE_NAME);
		json.put("Action", 1);
		JSONArray fn = new JSONArray();
		JSONArray fv = new JSONArray();
		fn.put(0, "id");
		fv.put(0, getID());
		fn.put(1, "PubUser");
		fv.put(1, getPubUser());
		fn.put(2, "PubOrg");
		fv.put(2, getPubOrgan());
		fn.put(3, "PubDate");
		fv.put(3, pubDate);
		fn.put(4, "EendDate");
		fv.put(4, endDate);
		fn.put(5, "location");
		fv.put(5, location);
		fn.put(6, "Incidence");
		fv.put(6, incidence);
		fn.put(7, "Title");
		fv.put(7, title);
		fn.put(8, "Content");
		fv.put(8, content);
		fn.put(9, "OrgStruc");
		fv.put(9, organStruct);
		fn.put(10, "MType");
		fv.put(10, myType);
		fn.put(11, "Progress");
		fv.put(11, progress);
		fn.put(12, "RoadName");
		fv.put(12, roadName);
		fn.put(13, "RoadID");
		fv.put(13, roadID);
		fn.put(14, "StartLocation");
		fv.put(14, startLocation);
		fn.put(15, "NumLongitude");
		fv.put(15, NumLongitude);
		fn.put(16, "NumLatitude");
		fv.put(16, NumLatitude);
		fn.put(17, "SubmitToG");
		fv.put(17, submitToGo);

		fn.put(18, "PubOrgCode");
		fv.put(18, PubOrgCode);
		fn.put(19, "OptPerson");
		fv.put(19, OptPerson);
		fn.put(20, "OptTel");
		fv.put(20, OptTel);
		fn.put(21, "StartDate");
		fv.put(21, StartDate);
		fn.put(22, "ConsPerson");
		fv.put(22, ConsPerson);
		fn.put(23, "ConsTel");
		fv.put(23, ConsTel);
		fn.put(24, "FinishDate");
		fv.put(24, FinishDate);
		fn.put(25, "AuditOrgId");
		fv.put(25, AuditOrgId);
		fn.put(26, "AuditOrgCode");
		fv.put(26, AuditOrgCode);
		fn.put(27, "AuditOrg");
		fv.put(27, AuditOrg);
		fn.put(28, "AcceptDate");
		fv.put(28, AcceptDate);
		fn.put(29, "AcceptNO");
		fv.put(29, AcceptNO);
		fn.put(30, "CheckDate");
		fv.put(30, CheckDate);
		fn.put(31, "LicNum");
		fv.put(31, LicNum);
		fn.put(32, "AuditUser");
		fv.put(32, AuditUser);
		fn.put(33, "AuditDate");
		fv.put(33, AuditDate);
		fn.put(34, "Direction");
		fv.put(34, Direction);
		fn.put(35, "SubmitLic");
		fv.put(35, SubmitLic);
		fn.put(36, "UserID");
		fv.put(36, UserID);
		fn.put(37, "State");
		fv.put(37, State);
		fn.put(38, "EndLocation");
		fv.put(38, EndLocation);
		fn.put(39, "status");
		fv.put(39, status);
		fn.put(40, "wxlb");
		fv.put(40, wxlb);
		fn.put(41, "ObjectType");
		fv.put(41, ObjectType);
		fn.put(42, "yhdxmc");
		fv.put(42, yhdxmc);
		fn.put(43, "gzwdwzh");
		fv.put(43, gzwdwzh);
		fn.put(44, "zfy");
		fv.put(44, zfy);
		fn.put(45, "shwxyyjzk");
		fv.put(45, shwxyyjzk);
		fn.put(46, "sjdw");
		fv.put(46, sjdw);
		fn.put(47, "sjdwfzr");
		fv.put(47, sjdwfzr);
		fn.put(48, "sjdwTel");
		fv.put(48, sjdwTel);
		fn.put(49, "jldw");
		fv.put(49, jldw);
		fn.put(50, "jldwfzr");
		fv.put(50, jldwfzr);
		fn.put(51, "jldwTel");
		fv.put(51, jldwTel);
		fn.put(52, "zjdw");
		fv.put(52, zjdw);
		fn.put(53, "zjdwfzr");
		fv.put(53, zjdwfzr);
		fn.put(54, "zjdwTel");
		fv.put(54, zjdwTel);
		fn.put(55, "xmbh");
		fv.put(55, xmbh);
		fn.put(56, "xmjhtz");
		fv.put(56, xmjhtz);
		fn.put(57, "DJDatetime");
		fv.put(57, DJDatetime);
		fn.put(58, "XMProgress");
		fv.put(58, XMProgress);
		fn.put(59, "Mgrfzr");
		fv.put(59, Mgrfzr);
		fn.put(60, "MgrTel");
		fv.put(60, MgrTel);

		fn.put(61, "fid");
		fv.put(61, fid);
		fn.put(62, "ifspdx");
		fv.put(62, ifspdx);
		fn.put(63, "ifqr");
		fv.put(63, ifqr);

		fn.put(64, "mgrOrg");
		fv.put(64, mgrOrg);
		
		fn.put(65, "XCFZR");
		fv.put(65, XCFZR);
		fn.put(66, "XCFZRTel");
		fv.put(66, XCFZRTel);
		fn.put(67, "CCState");
		fv.put(67, CCState);
		fn.put(68, "MLen");
		fv.put(68, MLen);
		fn.put(69, "MWidth");
		fv.put(69, MWidth);
		fn.put(70, "MHeight");
		fv.put(70, MHeight);

		fn.put(71, "JCZT");
		fv.put(71, JCZT);
		fn.put(72, "JCSJ");
		fv.put(72, JCSJ);
		fn.put(73, "wcsj");
		fv.put(73, wcsj);
		
		fn.put(74, "YQZT");
		fv.put(74, YQZT);
		fn.put(75, "YQSJ");
		fv.put(75, YQSJ);
		
		fn.put(76, "ifjjqr");
		fv.put(76, ifjjqr);
		
		fn.put(77, "longSGReason");
		fv.put(77, longSGReason);
		fn.put(78, "LongSGPlan");
		fv.put(78, LongSGPlan);
		
		fn.put(79, "suspendState");
		fv.put(79, suspendState);
		fn.put(80, "SGType");
		fv.put(80, SGType);
		fn.put(81, "YJState");
		fv.put(81, YJState);
		fn.put(82, "GSQR");
		fv.put(82, GSQR);
		fn.put(83, "YQGSQR");
		fv.put(83, YQGSQR);
		fn.put(84, "YQZFQR");
		fv.put(84, YQZFQR);
		fn.put(85, "ReReportState");
		fv.put(85, ReReportState);
		json.put("FieldEngName", fn);
		JSONArray row = new JSONArray();
		row.put(fv);
		json.put("FieldValue", row);
		return json;
	}

	/**
	 * Sends only id and suspendState, in slots 0 and 1 with Action 1, using the same table,
	 * FieldEngName and FieldValue layout; no other field is part of this payload.
	 */
	public JSONObject toUpdateSuspendStateJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("table", TABLE_NAME);
		json.put("Action", 1);
		JSONArray fn = new JSONArray();
		JSONArray fv = new JSONArray();
		
		fn.put(0, "id");
		fv.put(0, getID());
		fn.put(1, "suspendState");
		fv.put(1,suspendState);

		json.put("FieldEngName", fn);
		JSONArray row = new JSONArray();
		row.put(fv);
		json.put("FieldValue", row);
		return json;
	}
	
	/**
	 * id is the column holding ID, the text key; the local _id is not used as the key.
	 */
	@Override
	public String _getMainKeyFieldName() {
		return "id";
	}

	@Override
	public boolean _deleteOnAfterUploaded() {
		return true;
	}

	/**
	 * Returns true for every record, whether or not T_Spxj_BD holds rows for it; _getChildObjects
	 * can still return an empty list or null.
	 */
	public boolean hasChildObjects() {
		return true;
	}

	/**
	 * Loads the rows of T_Spxj_BD whose ProjectID equals this record's key and maps them to
	 * T_Spxj_BD objects. It returns null when table.open fails, so callers need to handle both
	 * null and an empty list.
	 */
	@Override
	public List<Object> _getChildObjects(Context context) {
		BasicTable table = new BasicTable(context, "T_Spxj_BD");
		List<Object> childs = null;
		try {
			if (table.open()) {
				table.beginTransaction();
				// sqlEscapeString wraps the key in single quotes and doubles any quote inside it,
				// so a key {ab'c} becomes ProjectID='{ab''c}'. String.valueOf turns a null ID into
				// the text null, which then matches only that literal value.
				String where = "ProjectID="
						+ DatabaseUtils.sqlEscapeString(String.valueOf(this._getMainKeyFieldValue()));
				Cursor c = table.select(where);
				childs = table.toObjectList(c, T_Spxj_BD.class);
			}

		} finally {
			// The finally block ends the transaction and closes the table whether open succeeded
			// or failed and whether the select or the mapping threw.
			table.endTransaction();
			table.close();
		}
		return childs;
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return ID;
	}

}
