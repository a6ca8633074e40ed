/*
 * Represents one notice record as a plain bean of twelve nullable properties, each reached through
 * a getter and setter, alongside three class-wide static tables shared by every instance. The
 * tables are filled once when the class loads: a mapping from Chinese display labels to property
 * names, a list of property names to hide, and an initially empty ordering list. The hidden names
 * are exactly the values of the first six mapping entries, so skipping hidden names while walking
 * the mapping leaves the six readable columns.
 */
package com.welberel.highway2.app.feature.common.notify;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotifyInfo {

    /**
     * Holds property names, not display labels; each one matches a FieldNameMapping value, so a
     * check against this list must use the mapped name. The list is public and mutable, so an
     * addition affects every caller.
     */
    public static List<String> HideFields = new ArrayList<String>();
    /**
     * Keys are display labels and values are bean property names, so a lookup goes from label to
     * property, for example 标题 to Title. It is assigned in the static block, so it is non-null
     * once the class has loaded.
     */
    public static Map<String, String> FieldNameMapping = null;
    public static List<String> FieldDisplayIndex = null; // 用于放置fields显示顺序
    static {
        HideFields.add("_id");
        HideFields.add("NoticeID");
        HideFields.add("UserID");
        HideFields.add("OrganID");
        HideFields.add("OrganStruc");
        HideFields.add("RUserID");

        FieldNameMapping = new HashMap<String, String>();
        FieldNameMapping.put("记录序号", "_id");
        FieldNameMapping.put("记录ID", "NoticeID");
        FieldNameMapping.put("用户ID", "UserID");
        FieldNameMapping.put("机构ID", "OrganID");
        FieldNameMapping.put("机构结构码", "OrganStruc");
        FieldNameMapping.put("接收者ID", "RUserID");

        FieldNameMapping.put("标题", "Title");
        FieldNameMapping.put("内容", "Content");
        FieldNameMapping.put("用户名称", "UserName");
        FieldNameMapping.put("机构名称", "OrganName");
        FieldNameMapping.put("接收者名称", "RUserName");
        FieldNameMapping.put("发布时间", "CreateDate");

        // Created empty and never filled within this class.
        FieldDisplayIndex = new ArrayList<String>();
    }

    /**
     * _id is the only Integer property; the rest are strings, CreateDate included, so the date is
     * held as text.
     */
    public Integer get_id() {
        return _id;
    }

    public void set_id(Integer _id) {
        this._id = _id;
    }

    public String getNoticeID() {
        return NoticeID;
    }

    public void setNoticeID(String noticeID) {
        NoticeID = noticeID;
    }

    public String getTitle() {
        return Title;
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

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getOrganID() {
        return OrganID;
    }

    public void setOrganID(String organID) {
        OrganID = organID;
    }

    public String getOrganStruc() {
        return OrganStruc;
    }

    public void setOrganStruc(String organStruc) {
        OrganStruc = organStruc;
    }

    public String getOrganName() {
        return OrganName;
    }

    public void setOrganName(String organName) {
        OrganName = organName;
    }

    public String getRUserID() {
        return RUserID;
    }

    public void setRUserID(String rUserID) {
        RUserID = rUserID;
    }

    public String getRUserName() {
        return RUserName;
    }

    public void setRUserName(String rUserName) {
        RUserName = rUserName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    private Integer _id = null;
    private String NoticeID = null;
    private String Title = null;
    private String Content = null;
    private String UserID = null;
    private String UserName = null;
    private String OrganID = null;
    private String OrganStruc = null;
    private String OrganName = null;
    private String RUserID = null;
    private String RUserName = null;
    private String CreateDate = null;
}
