/*
 * Describes a maintenance consultation record as a plain bean with nullable fields, along with
 * static tables that a generic table display can use. ChineseFieldNames and FieldNameMapping
 * translate field names in opposite directions between raw keys and Chinese display labels.
 * HideFields lists the raw keys to keep out of view. FieldDisplayIndex starts empty, and the
 * static blocks fill the other three tables when the class is loaded.
 */
package com.welberel.highway2.app.feature.tabulatedata.maintain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaintenanceConsultationInfo {
    //创建静态Map变量，把字段名的原始名称和中文名称对应起来
    public static final Map<String, String> ChineseFieldNames = new HashMap<String, String>();
    static {
        // Each key here must match a property name below, and each entry must mirror an entry in
        // FieldNameMapping so that a lookup in one direction can be reversed in the other.
        ChineseFieldNames.put("_id","记录号");
        ChineseFieldNames.put("id","记录ID");
        ChineseFieldNames.put("Title","标题");
        ChineseFieldNames.put("Content","内容");
        ChineseFieldNames.put("PubDate","发布时间");
        ChineseFieldNames.put("UserName","发布人");
        ChineseFieldNames.put("OrgStruc","发布机构");
        ChineseFieldNames.put("UserID","发布人ID");
    }

    //创建静态列表，定义要隐藏显示的字段
    public static List<String> HideFields = new ArrayList<String>();
    static {
        // Entries are raw field names, not Chinese labels, so a check against this list has to use
        // the untranslated key.
        HideFields.add("_id");
        HideFields.add("id");
        HideFields.add("UserID");
    }
    //创建静态Map变量，把字段中文名称和原始名称对应起来
    public static Map<String, String> FieldNameMapping = new HashMap<String, String>();
    static {
        // Maps each Chinese label back to its raw field; it holds exactly the reverse of
        // ChineseFieldNames.
        FieldNameMapping.put("记录号","_id");
        FieldNameMapping.put("记录ID","id");
        FieldNameMapping.put("标题","Title");
        FieldNameMapping.put("内容","Content");
        FieldNameMapping.put("发布时间","PubDate");
        FieldNameMapping.put("发布人","UserName");
        FieldNameMapping.put("发布机构","OrgStruc");
        FieldNameMapping.put("发布人ID","UserID");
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
    private String PubDate = null;
    public String getPubDate() {
        return PubDate;
    }
    public void setPubDate(String PubDate) {
        this.PubDate = PubDate;
    }
    private String UserName = null;
    public String getUserName() {
        return UserName;
    }
    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
    private String OrgStruc = null;
    public String getOrgStruc() {
        return OrgStruc;
    }
    public void setOrgStruc(String OrgStruc) {
        this.OrgStruc = OrgStruc;
    }
    private String UserID = null;
    public String getUserID() {
        return UserID;
    }
    public void setUserID(String UserID) {
        this.UserID = UserID;
    }
}
