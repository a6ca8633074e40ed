/*
 * Describes a maintenance notice record as a plain bean with nullable fields for publisher, time
 * span, location, road and progress, along with static tables for a generic table display.
 * FieldNameMapping translates each Chinese label to its raw field name, and no reverse map is
 * defined here. HideFields lists the raw keys to keep out of view. FieldDisplayIndex starts empty,
 * and the static blocks fill the other two tables when the class is loaded.
 */
package com.welberel.highway2.app.feature.tabulatedata.maintain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaintenanceDynamicInfo {
    public static List<String> HideFields = new ArrayList<String>();
    static {
        // The six hidden keys are identifiers and codes; each of them also appears as a value in
        // FieldNameMapping, so a label can be resolved to its key and then checked against this
        // list.
        HideFields.add("_id");
        HideFields.add("id");
        HideFields.add("PubUser");
        HideFields.add("RoadID");
        HideFields.add("OrgStruc");
        HideFields.add("MType");
    }

    //创建静态Map变量，把字段中文名称和原始名称对应起来
    public static Map<String, String> FieldNameMapping = new HashMap<String, String>();
    static {
        // The values must match the property names below exactly, including the spelling
        // "EendDate", for a label to resolve to a real field.
        FieldNameMapping.put("记录序号","_id");
        FieldNameMapping.put("记录ID","id");
        FieldNameMapping.put("发布者ID","PubUser");
        FieldNameMapping.put("道路ID","RoadID");
        FieldNameMapping.put("机构结构码","OrgStruc");
        FieldNameMapping.put("公告类型","MType");
        FieldNameMapping.put("发布机构","PubOrg");
        FieldNameMapping.put("起效时间","PubDate");
        FieldNameMapping.put("失效时间","EendDate");
        FieldNameMapping.put("位置","Location");
        FieldNameMapping.put("影响范围","Incidence");
        FieldNameMapping.put("标题","Title");
        FieldNameMapping.put("内容","Content");
        FieldNameMapping.put("道路名称","RoadName");
        FieldNameMapping.put("进度","Progress");

    }

    //字段显示的顺序
    public static List<String> FieldDisplayIndex = new ArrayList<String>();

    // 属性及读写方法
    private Integer _id = null;
    public Integer get_id() {
        return _id;
    }
    public void set_id(Integer _id) {
        this._id = _id;
    }
    private String id = null;
    public String getid() {
        return id;
    }
    public void setid(String id) {
        this.id = id;
    }
    private String PubUser = null;
    public String getPubUser() {
        return PubUser;
    }
    public void setPubUser(String PubUser) {
        this.PubUser = PubUser;
    }
    private String PubOrg = null;
    public String getPubOrg() {
        return PubOrg;
    }
    public void setPubOrg(String PubOrg) {
        this.PubOrg = PubOrg;
    }
    private String PubDate = null;
    public String getPubDate() {
        return PubDate;
    }
    public void setPubDate(String PubDate) {
        this.PubDate = PubDate;
    }
    private String EendDate = null;
    public String getEendDate() {
        return EendDate;
    }
    public void setEendDate(String EendDate) {
        this.EendDate = EendDate;
    }
    private String Location = null;
    public String getLocation() {
        return Location;
    }
    public void setLocation(String Location) {
        this.Location = Location;
    }
    private String Incidence = null;
    public String getIncidence() {
        return Incidence;
    }
    public void setIncidence(String Incidence) {
        this.Incidence = Incidence;
    }
    private String Title = null;
    public String getTitle() {
        return Title;
    }
    public void setTitle(String Title) {
        this.Title = Title;
    }
    private String Content = null;
    public String getContent() {
        return Content;
    }
    public void setContent(String Content) {
        this.Content = Content;
    }
    private String OrgStruc = null;
    public String getOrgStruc() {
        return OrgStruc;
    }
    public void setOrgStruc(String OrgStruc) {
        this.OrgStruc = OrgStruc;
    }
    /**
     * MType and Progress are Integer while most other fields are String, so a value supplied as
     * text has to be converted before it can be set here.
     */
    private Integer MType = null;
    public Integer getMType() {
        return MType;
    }
    public void setMType(Integer MType) {
        this.MType = MType;
    }
    private Integer Progress = null;
    public Integer getProgress() {
        return Progress;
    }
    public void setProgress(Integer Progress) {
        this.Progress = Progress;
    }
    /**
     * RoadID is the key that ConstructionDynamicTag also compares when it filters rows by road,
     * and like OrgStruc it appears in HideFields.
     */
    private String RoadID = null;
    public String getRoadID() {
        return RoadID;
    }
    public void setRoadID(String RoadID) {
        this.RoadID = RoadID;
    }
    private String RoadName = null;
    public String getRoadName() {
        return RoadName;
    }
    public void setRoadName(String RoadName) {
        this.RoadName = RoadName;
    }
 }
