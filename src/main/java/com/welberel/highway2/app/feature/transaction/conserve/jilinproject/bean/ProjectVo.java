/*
 * Holds one project record as a flat set of mostly text fields, read and written through plain
 * getters and setters with no validation or cross-field rules. Some getters turn null or empty
 * text into "", so callers can show those values without null checks. The rest return the stored
 * value, null included. Coordinates and two yes/no flags are kept as raw text and converted only
 * when asked, by helpers that fall back to 0 or false. The class implements Serializable and
 * Parcelable, and a selection flag is kept next to the data fields.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 吉林项目vo bean
 */
public class ProjectVo implements Serializable, Parcelable {

    /**
     * Stored and returned unchanged; no getter or setter here requires a value, so it may be null.
     */
    private String id;
    /**
     * Read back through getPubUser, which turns null or empty into "". Reportedpeople below is
     * returned exactly as stored.
     */
    private String PubUser;// 上报人
    private String PubOrg;// 上报单位
    private String PubDate;// 上报日期时间
    /**
     * getEendDate returns "" for null or empty text, while EndLocation and FinishDate come back as
     * stored, null included.
     */
    private String EendDate;// 结束时间
    private String location;// 地点
    private String Incidence;
    private String Title;
    private String Content;
    private String OrgStruc;// 组织机构代码
    private String MType;// 数据类型
    /**
     * Boxed, so it stays null until set; a caller that unboxes getProgress() into an int on such a
     * record gets a NullPointerException.
     */
    private Integer Progress;// 进度
    private String RoadName;// 路线名称
    private String RoadID;// 路线ID
    private String StartLocation;// 开始里程
    /**
     * Kept as the text received; getNumLongitudeDouble parses it again on every call, with no
     * cached number.
     */
    private String NumLongitude;// 经度
    private String NumLatitude;// 纬度
    /**
     * Text flag read by isSubmitToG, which accepts "1" or "true" in any casing; getSubmitToG still
     * returns the raw text.
     */
    private String SubmitToG;// 是否提交至国家平台
    private String sbdate;// 上报时间
    private String Reportedpeople;// 上报人
    private String Completedby;
    private String ConsTel;// 联系电话
    private String ConsPerson;// 填报人
    private String AskPerson;// 提出办理申请的用户
    private String OptPerson;// 填报人
    private String PubOrgId;// 填报单位Id
    private String PubOrgCode;// 填报单位code
    private String Remark;// 填报备注
    private String OptTel;// 填报人联系电话

    private String StartDate;// 计划开始日期
    private String AuditOrgId;// 验收单位
    private String AuditOrgCode;// 验收单位
    private String AuditOrg;// 验收单位
    private String AcceptDate;// 受理日期
    private String AcceptNo;// 受理编号
    private String CheckDate;// 验收时间
    private String LicNum;
    private String AuditUser;// 核准人员
    private String AuditDate;// 核准日期
    private String MgrOrgId;// 管理单位
    private String MgrOrgCode;// 管理单位
    private String MgrOrg;// 管理单位
    private String MgrNote;// 管理意见
    private String MgrUser;// 管理人员
    private String MgrDate;// 管理意见时间
    private String ConsUnit;// 处置单位
    private String FinishDate;// 完成时间
    private String State;
    private String TaskNO;
    private String SubmitLic;// 许可证是否提交
    private String UserID;// 操作用户
    private String LicType;
    private String Direction;
    private String EndLocation;// 结束里程
    private String status;
    private String wxlb;// 损坏类别
    private String ObjectType;// 对象类型
    private String yhdxmc;
    private String gzwdwzh;
    /**
     * Boxed like Progress, so an unset cost stays null rather than reading as 0.
     */
    private Integer zfy;// 费用
    private String shwxyyjzk;
    private String sjdw;// 勘察设计单位
    private String sjdwfzr;// 勘察设计单位负责人
    private String sjdwTel;// 勘察设计单位电话
    private String jldw;// 监理单位
    private String jldwfzr;// 监理单位负责人
    private String jldwTel;// 监理单位电话
    private String zjdw;// 施工单位
    private String zjdwfzr;// 施工单位负责人
    private String zjdwTel;// 施工单位电话
    private String xmbh;// 项目编号
    /**
     * Nullable Double returned as stored, with no rounding or unit handling in this class.
     */
    private Double xmjhtz;// 项目计划投资
    private String DJDatetime;// 登记日期
    private String XMProgress;// 项目进度
    private String Mgrfzr;// 责任人
    private String MgrTel;// 责任人电话
    private String CHK;
    private String xmfl;// 项目分类
    private String yhdxfl;
    private String czfs;// 处置方式
    private String jfly;// 经费来源
    private String gcxz;// 工程性质
    private String ifxz;// 是否新增
    private String ifxj;// 是否下级
    private String BigType;// 大类型
    private String ifspdx;
    /**
     * Read by isIfqr, which follows Boolean.parseBoolean rather than the "1"-or-"true" rule used
     * for SubmitToG, so a stored "1" reads as false here.
     */
    private String ifqr;// 是否签认
    private String ObjectID;// 对象ID
    private String ObjectCode;// 对象编码
    private String ObjectName;// 对象名称
    private String SHState;// 审核状态
    private String SHYJ;// 审核意见,不通过原因
    private String TGSJ;// 通过时间
    private String fid;
    private String YHPlanDetailID;// 养护计划明细ID
    private String XCFZR;
    private String XCFZRTel;
    /**
     * Boxed Integer with no accessor logic, so null means it was never set.
     */
    private Integer CCState;
    private String QualityGrade;
    private String SYSDataComeFrom;// 属于那个系统添加的 用于标识
    // 扩展字段
    private String tmpHF;
    private String tmpTJ;

    /**
     * The getter returns this same list object and the setter keeps the caller's list, so changes
     * made through either reference show up in this record.
     */
    private List<String> Pictures;

    /**
     * Selection state kept with the data. It is not transient, so Java serialization writes it
     * along with the other fields. It starts as false.
     */
    private boolean isSelect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Null and "" both give "", and any other text passes through unchanged, e.g. "abc" stays
     * "abc".
     */
    public String getPubUser() {
        return TextUtils.isEmpty(PubUser) ? "" : PubUser;
    }

    public void setPubUser(String pubUser) {
        PubUser = pubUser;
    }

    /**
     * Returned as stored, so callers must handle null here, unlike getPubUser.
     */
    public String getPubOrg() {
        return PubOrg;
    }

    public void setPubOrg(String pubOrg) {
        PubOrg = pubOrg;
    }

    public String getPubDate() {
        return PubDate;
    }

    public void setPubDate(String pubDate) {
        PubDate = pubDate;
    }

    public String getEendDate() {
        return TextUtils.isEmpty(EendDate) ? "" : EendDate;
    }

    public void setEendDate(String eendDate) {
        EendDate = eendDate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getIncidence() {
        return Incidence;
    }

    public void setIncidence(String incidence) {
        Incidence = incidence;
    }

    /**
     * Same normalization as getPubUser, so a title can be shown directly without a null check.
     */
    public String getTitle() {
        return TextUtils.isEmpty(Title) ? "" : Title;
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

    public String getOrgStruc() {
        return OrgStruc;
    }

    public void setOrgStruc(String orgStruc) {
        OrgStruc = orgStruc;
    }

    public String getMType() {
        return MType;
    }

    public void setMType(String MType) {
        this.MType = MType;
    }

    /**
     * May return null for a record whose progress was never filled in; see the field note on
     * unboxing.
     */
    public Integer getProgress() {
        return Progress;
    }

    public void setProgress(Integer progress) {
        Progress = progress;
    }

    /**
     * Normalized to "" when null or empty. getRoadID is not, so one record can give a blank name
     * together with a null ID.
     */
    public String getRoadName() {
        return TextUtils.isEmpty(RoadName) ? "" : RoadName;
    }

    public void setRoadName(String roadName) {
        RoadName = roadName;
    }

    public String getRoadID() {
        return RoadID;
    }

    public void setRoadID(String roadID) {
        RoadID = roadID;
    }

    public String getStartLocation() {
        return StartLocation;
    }

    public void setStartLocation(String startLocation) {
        StartLocation = startLocation;
    }

    /**
     * Raw text form; getNumLongitudeDouble gives the numeric value with its fallback rules.
     */
    public String getNumLongitude() {
        return NumLongitude;
    }

    /**
     * Converts the stored longitude to a double, e.g. "125.32" gives 125.32. Null, empty or
     * unparsable text such as "E125" all give 0, which cannot be told apart from a real coordinate
     * of 0.
     */
    public double getNumLongitudeDouble() {
        // Checked first because Double.parseDouble throws on null and on empty text; this returns
        // 0 before the call is reached.
        if (TextUtils.isEmpty(NumLongitude)) return 0;
        try {
            return Double.parseDouble(NumLongitude);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setNumLongitude(String numLongitude) {
        NumLongitude = numLongitude;
    }

    public String getNumLatitude() {
        return NumLatitude;
    }

    /**
     * Same as getNumLongitudeDouble, for latitude: "43.88" gives 43.88, while null, empty or
     * malformed text gives 0.
     */
    public double getNumLatitudeDouble() {
        if (TextUtils.isEmpty(NumLatitude)) return 0;
        try {
            return Double.parseDouble(NumLatitude);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setNumLatitude(String numLatitude) {
        NumLatitude = numLatitude;
    }

    public String getSubmitToG() {
        return SubmitToG;
    }

    /**
     * Returns true for "1", or for "true" in any casing, e.g. "TRUE" lowercases to "true". "0",
     * "yes" and " true" with a leading space all give false.
     */
    public boolean isSubmitToG() {
        // Guards the toLowerCase call below, which would throw a NullPointerException on a null
        // value.
        if (TextUtils.isEmpty(SubmitToG)) return false;
        return TextUtils.equals("1", SubmitToG) || TextUtils.equals("true", SubmitToG.toLowerCase());
    }

    public void setSubmitToG(String submitToG) {
        SubmitToG = submitToG;
    }

    public String getSbdate() {
        return sbdate;
    }

    public void setSbdate(String sbdate) {
        this.sbdate = sbdate;
    }

    public String getReportedpeople() {
        return Reportedpeople;
    }

    public void setReportedpeople(String reportedpeople) {
        Reportedpeople = reportedpeople;
    }

    public String getCompletedby() {
        return Completedby;
    }

    public void setCompletedby(String completedby) {
        Completedby = completedby;
    }

    public String getConsTel() {
        return ConsTel;
    }

    public void setConsTel(String consTel) {
        ConsTel = consTel;
    }

    public String getConsPerson() {
        return ConsPerson;
    }

    public void setConsPerson(String consPerson) {
        ConsPerson = consPerson;
    }

    public String getAskPerson() {
        return AskPerson;
    }

    public void setAskPerson(String askPerson) {
        AskPerson = askPerson;
    }

    public String getOptPerson() {
        return OptPerson;
    }

    public void setOptPerson(String optPerson) {
        OptPerson = optPerson;
    }

    public String getPubOrgId() {
        return PubOrgId;
    }

    public void setPubOrgId(String pubOrgId) {
        PubOrgId = pubOrgId;
    }

    public String getPubOrgCode() {
        return PubOrgCode;
    }

    public void setPubOrgCode(String pubOrgCode) {
        PubOrgCode = pubOrgCode;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getOptTel() {
        return OptTel;
    }

    public void setOptTel(String optTel) {
        OptTel = optTel;
    }

    /**
     * Null or empty becomes "", like the other normalizing getters. AuditDate, AcceptDate,
     * CheckDate and the other date fields below are returned raw.
     */
    public String getStartDate() {
        return TextUtils.isEmpty(StartDate) ? "" : StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getAuditOrgId() {
        return AuditOrgId;
    }

    public void setAuditOrgId(String auditorgId) {
        AuditOrgId = auditorgId;
    }

    public String getAuditOrgCode() {
        return AuditOrgCode;
    }

    public void setAuditOrgCode(String auditorgCode) {
        AuditOrgCode = auditorgCode;
    }

    public String getAuditOrg() {
        return AuditOrg;
    }

    public void setAuditOrg(String auditOrg) {
        AuditOrg = auditOrg;
    }

    public String getAcceptDate() {
        return AcceptDate;
    }

    public void setAcceptDate(String acceptDate) {
        AcceptDate = acceptDate;
    }

    public String getAcceptNo() {
        return AcceptNo;
    }

    public void setAcceptNo(String acceptNo) {
        AcceptNo = acceptNo;
    }

    public String getCheckDate() {
        return CheckDate;
    }

    public void setCheckDate(String checkDate) {
        CheckDate = checkDate;
    }

    public String getLicNum() {
        return LicNum;
    }

    public void setLicNum(String licNum) {
        LicNum = licNum;
    }

    public String getAuditUser() {
        return AuditUser;
    }

    public void setAuditUser(String auditUser) {
        AuditUser = auditUser;
    }

    public String getAuditDate() {
        return AuditDate;
    }

    public void setAuditDate(String auditDate) {
        AuditDate = auditDate;
    }

    public String getMgrOrgId() {
        return MgrOrgId;
    }

    public void setMgrOrgId(String mgrOrgId) {
        MgrOrgId = mgrOrgId;
    }

    public String getMgrOrgCode() {
        return MgrOrgCode;
    }

    public void setMgrOrgCode(String mgrOrgCode) {
        MgrOrgCode = mgrOrgCode;
    }

    public String getMgrOrg() {
        return MgrOrg;
    }

    public void setMgrOrg(String mgrOrg) {
        MgrOrg = mgrOrg;
    }

    public String getMgrNote() {
        return MgrNote;
    }

    public void setMgrNote(String mgrNote) {
        MgrNote = mgrNote;
    }

    public String getMgrUser() {
        return MgrUser;
    }

    public void setMgrUser(String mgrUser) {
        MgrUser = mgrUser;
    }

    public String getMgrDate() {
        return MgrDate;
    }

    public void setMgrDate(String mgrDate) {
        MgrDate = mgrDate;
    }

    public String getConsUnit() {
        return ConsUnit;
    }

    public void setConsUnit(String consUnit) {
        ConsUnit = consUnit;
    }

    public String getFinishDate() {
        return FinishDate;
    }

    public void setFinishDate(String finishDate) {
        FinishDate = finishDate;
    }

    /**
     * State and status are separate fields. Only getStatus turns null into "", so this one may
     * return null.
     */
    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getTaskNO() {
        return TaskNO;
    }

    public void setTaskNO(String taskNO) {
        TaskNO = taskNO;
    }

    public String getSubmitLic() {
        return SubmitLic;
    }

    public void setSubmitLic(String submitLic) {
        SubmitLic = submitLic;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getLicType() {
        return LicType;
    }

    public void setLicType(String licType) {
        LicType = licType;
    }

    /**
     * Normalized to "" like Title, so an unset direction shows as blank text.
     */
    public String getDirection() {
        return TextUtils.isEmpty(Direction) ? "" : Direction;
    }

    public void setDirection(String direction) {
        Direction = direction;
    }

    public String getEndLocation() {
        return EndLocation;
    }

    public void setEndLocation(String endLocation) {
        EndLocation = endLocation;
    }

    /**
     * Distinct from State: this getter returns "" for null or empty, and getState does not.
     */
    public String getStatus() {
        return TextUtils.isEmpty(status) ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns "" when unset, as getObjectType below does. The other lowercase fields that follow,
     * such as yhdxmc and sjdw, are returned raw.
     */
    public String getWxlb() {
        return TextUtils.isEmpty(wxlb) ? "" : wxlb;
    }

    public void setWxlb(String wxlb) {
        this.wxlb = wxlb;
    }

    /**
     * Empty-safe, unlike getObjectID, getObjectCode and getObjectName further down, which can
     * return null.
     */
    public String getObjectType() {
        return TextUtils.isEmpty(ObjectType) ? "" : ObjectType;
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

    public Integer getZfy() {
        return zfy;
    }

    public void setZfy(Integer zfy) {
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

    public Double getXmjhtz() {
        return xmjhtz;
    }

    public void setXmjhtz(Double xmjhtz) {
        this.xmjhtz = xmjhtz;
    }

    /**
     * Returns "" for null or empty. The setter's parameter is named djDatetime and the field
     * DJDatetime, so it assigns the field without this.
     */
    public String getDJDatetime() {
        return TextUtils.isEmpty(DJDatetime) ? "" : DJDatetime;
    }

    public void setDJDatetime(String djDatetime) {
        DJDatetime = djDatetime;
    }

    public String getXMProgress() {
        return XMProgress;
    }

    public void setXMProgress(String XMProgress) {
        this.XMProgress = XMProgress;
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

    public String getCHK() {
        return CHK;
    }

    public void setCHK(String CHK) {
        this.CHK = CHK;
    }

    public String getXmfl() {
        return xmfl;
    }

    public void setXmfl(String xmfl) {
        this.xmfl = xmfl;
    }

    public String getYhdxfl() {
        return yhdxfl;
    }

    public void setYhdxfl(String yhdxfl) {
        this.yhdxfl = yhdxfl;
    }

    public String getCzfs() {
        return czfs;
    }

    public void setCzfs(String czfs) {
        this.czfs = czfs;
    }

    public String getJfly() {
        return jfly;
    }

    public void setJfly(String jfly) {
        this.jfly = jfly;
    }

    public String getObjectID() {
        return ObjectID;
    }

    public void setObjectID(String objectID) {
        ObjectID = objectID;
    }

    public String getObjectCode() {
        return ObjectCode;
    }

    public void setObjectCode(String objectCode) {
        ObjectCode = objectCode;
    }

    public String getObjectName() {
        return ObjectName;
    }

    public void setObjectName(String objectName) {
        ObjectName = objectName;
    }

    public String getSHState() {
        return SHState;
    }

    public void setSHState(String SHState) {
        this.SHState = SHState;
    }

    public String getSHYJ() {
        return SHYJ;
    }

    public void setSHYJ(String SHYJ) {
        this.SHYJ = SHYJ;
    }

    public String getTGSJ() {
        return TGSJ;
    }

    public void setTGSJ(String TGSJ) {
        this.TGSJ = TGSJ;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getYHPlanDetailID() {
        return YHPlanDetailID;
    }

    public void setYHPlanDetailID(String YHPlanDetailID) {
        this.YHPlanDetailID = YHPlanDetailID;
    }

    public String getGcxz() {
        return gcxz;
    }

    public void setGcxz(String gcxz) {
        this.gcxz = gcxz;
    }

    public String getIfxz() {
        return ifxz;
    }

    public void setIfxz(String ifxz) {
        this.ifxz = ifxz;
    }

    public String getIfxj() {
        return ifxj;
    }

    public void setIfxj(String ifxj) {
        this.ifxj = ifxj;
    }

    public String getBigType() {
        return BigType;
    }

    public void setBigType(String bigType) {
        BigType = bigType;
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

    /**
     * Parses ifqr with Boolean.parseBoolean: "true" or "TRUE" gives true, while "1", "yes",
     * "false" or any other text gives false.
     */
    public boolean isIfqr() {
        // Null or empty returns false before any parsing.
        if (TextUtils.isEmpty(ifqr)) return false;
        try {
            return Boolean.parseBoolean(ifqr);
        } catch (Exception e) {
            return false;
        }
    }

    public void setIfqr(String ifqr) {
        this.ifqr = ifqr;
    }

    public String getXCFZR() {
        return XCFZR;
    }

    public void setXCFZR(String XCFZR) {
        this.XCFZR = XCFZR;
    }

    public String getXCFZRTel() {
        return XCFZRTel;
    }

    public void setXCFZRTel(String XCFZRTel) {
        this.XCFZRTel = XCFZRTel;
    }

    public Integer getCCState() {
        return CCState;
    }

    public void setCCState(Integer CCState) {
        this.CCState = CCState;
    }

    public String getQualityGrade() {
        return QualityGrade;
    }

    public void setQualityGrade(String qualityGrade) {
        QualityGrade = qualityGrade;
    }

    public String getSYSDataComeFrom() {
        return SYSDataComeFrom;
    }

    public void setSYSDataComeFrom(String SYSDataComeFrom) {
        this.SYSDataComeFrom = SYSDataComeFrom;
    }

    /**
     * Returned as stored. Neither temporary field, tmpHF nor tmpTJ, uses the normalization that
     * some other getters apply.
     */
    public String getTmpHF() {
        return tmpHF;
    }

    public void setTmpHF(String tmpHF) {
        this.tmpHF = tmpHF;
    }

    public String getTmpTJ() {
        return tmpTJ;
    }

    public void setTmpTJ(String tmpTJ) {
        this.tmpTJ = tmpTJ;
    }

    /**
     * Returns the same list object, or null if none was set, so callers that iterate need a null
     * check.
     */
    public List<String> getPictures() {
        return Pictures;
    }

    /**
     * Keeps the reference as given without copying, so the caller's later edits to that list reach
     * this record.
     */
    public void setPictures(List<String> pictures) {
        Pictures = pictures;
    }

    /**
     * The getter is named isSelect and the setter setSelect, following the JavaBean boolean
     * pattern. A new record reads as not selected.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
