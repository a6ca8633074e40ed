/*
 * Holds one pending-message record and converts it to and from JSON. Getters and setters cover
 * seventeen row fields plus an action code. toJson builds a one-row request for table
 * T_sys_pending_info: the column names go in one array, and the matching values go, in the same
 * order, into an array nested one level deeper. fromJson reads a flat object keyed by the same
 * names, fills the fields and returns the same instance, so the two methods do not read and write
 * the same shape.
 */
package com.welberel.highway2.app.feature.common.login;

import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendingInfo implements IJsonAble {
    /**
     * Sent as Action by toJson. fromJson never sets it, so it keeps the value from setAction, or
     * 0.
     */
    private int action;
    private String Id;//系统消息Id
    private String SendUserId;//UserId用户Id
    private String ReciveUserId;//接收消息用户Id
    private String ReciveOrgCode;//接收消息用户组织Id
    private String pContent;
    private String MsgId ;//系统消息Id
    private String ModelId;//对应实体对象Id
    private String ModelName;//实体对象名称
    private String SelectTableName;//新建表名
    /**
     * Boxed, so it is null until set. After fromJson it always holds a number, 0 when the key is
     * missing.
     */
    private Integer State;//消息处理状态 0：默认 1：处理中 2已处理
    private boolean IsRead;//是否读取
    private String Createdate; //创建时间
    private String SetStartDate; //设置的开始时间
    private String SetfinishDate; //设置的结束时间
    private String StartDate;//实际开始时间(实际开始时间)
    private String Finishdate; //实际结束时间(实体完成时间)
    private String HandlerUser;//实际处理人(实际处理人)

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getSendUserId() {
        return SendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.SendUserId = sendUserId;
    }

    public String getReciveUserId() {
        return ReciveUserId;
    }

    public void setReciveUserId(String reciveUserId) {
        this.ReciveUserId = reciveUserId;
    }

    public String getReciveOrgCode() {
        return ReciveOrgCode;
    }

    public void setReciveOrgCode(String reciveOrgCode) {
        this.ReciveOrgCode = reciveOrgCode;
    }

    public String getpContent() {
        return pContent;
    }

    public void setpContent(String pContent) {
        this.pContent = pContent;
    }

    public String getMsgId() {
        return MsgId;
    }

    public void setMsgId(String msgId) {
        this.MsgId = msgId;
    }

    public String getModelId() {
        return ModelId;
    }

    public void setModelId(String modelId) {
        this.ModelId = modelId;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        this.ModelName = modelName;
    }

    public String getSelectTableName() {
        return SelectTableName;
    }

    public void setSelectTableName(String selectTableName) {
        this.SelectTableName = selectTableName;
    }

    public Integer getState() {
        return State;
    }

    public void setState(Integer state) {
        this.State = state;
    }

    public boolean isIsRead() {
        return IsRead;
    }

    public void setIsRead(boolean isRead) {
        this.IsRead = isRead;
    }

    public String getCreatedate() {
        return Createdate;
    }

    public void setCreatedate(String createdate) {
        this.Createdate = createdate;
    }

    public String getSetStartDate() {
        return SetStartDate;
    }

    public void setSetStartDate(String setStartDate) {
        this.SetStartDate = setStartDate;
    }

    public String getSetfinishDate() {
        return SetfinishDate;
    }

    public void setSetfinishDate(String setfinishDate) {
        this.SetfinishDate = setfinishDate;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        this.StartDate = startDate;
    }

    public String getFinishdate() {
        return Finishdate;
    }

    public void setFinishdate(String finishdate) {
        this.Finishdate = finishdate;
    }

    public String getHandlerUser() {
        return HandlerUser;
    }

    public void setHandlerUser(String handlerUser) {
        this.HandlerUser = handlerUser;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // The result has the form {table, Action, FieldEngName: [17 names], FieldValue: [[17
        // values]]}. FieldValue is a list of rows, here holding exactly one.
        JSONObject obj = new JSONObject();
        obj.put("table", "T_sys_pending_info");
        obj.put("Action", getAction());
        JSONArray fieldNames = new JSONArray();
        JSONArray newRowValues = new JSONArray();
        // Names are placed with the running index, while values use fixed positions 0 to 16, and
        // the two must line up. A new field needs its name and value at the same position, and a
        // field added in the middle means renumbering every later value index.
        int index = 0;
        fieldNames.put(index++, "Id");
        newRowValues.put(0, Id);

        fieldNames.put(index++, "SendUserId");
        newRowValues.put(1, SendUserId);

        fieldNames.put(index++, "ReciveUserId");
        newRowValues.put(2, ReciveUserId);

        fieldNames.put(index++, "ReciveOrgCode");
        newRowValues.put(3, ReciveOrgCode);

        fieldNames.put(index++, "pContent");
        newRowValues.put(4, pContent);

        fieldNames.put(index++, "MsgId");
        newRowValues.put(5, MsgId);

        fieldNames.put(index++, "ModelId");
        newRowValues.put(6, ModelId);

        fieldNames.put(index++, "ModelName");
        newRowValues.put(7, ModelName);

        fieldNames.put(index++, "SelectTableName");
        newRowValues.put(8, SelectTableName);

        fieldNames.put(index++, "State");
        // State goes in as a number and IsRead as a boolean; every other value is a String.
        newRowValues.put(9, State);

        fieldNames.put(index++, "IsRead");
        newRowValues.put(10, IsRead);

        fieldNames.put(index++, "Createdate");
        newRowValues.put(11, Createdate);

        fieldNames.put(index++, "SetStartDate");
        newRowValues.put(12, SetStartDate);

        fieldNames.put(index++, "SetfinishDate");
        newRowValues.put(13, SetfinishDate);

        fieldNames.put(index++, "StartDate");
        newRowValues.put(14, StartDate);

        fieldNames.put(index++, "Finishdate");
        newRowValues.put(15, Finishdate);

        fieldNames.put(index++, "HandlerUser");
        newRowValues.put(16, HandlerUser);


        obj.put("FieldEngName", fieldNames);
        JSONArray fieldValues = new JSONArray();
        fieldValues.put(newRowValues);
        obj.put("FieldValue", fieldValues);
        return obj;
    }

    @Override
    public Object fromJson(JSONObject obj) throws JSONException {
        // optString returns an empty string for a missing key, so absent text fields become empty
        // rather than null. In the same way, a missing State becomes 0 and a missing IsRead
        // becomes false.
        Id = obj.optString("Id");
        SendUserId = obj.optString("SendUserId");
        ReciveUserId = obj.optString("ReciveUserId");
        ReciveOrgCode = obj.optString("ReciveOrgCode");
        pContent = obj.optString("pContent");
        MsgId = obj.optString("MsgId");
        ModelId = obj.optString("ModelId");
        ModelName = obj.optString("ModelName");
        SelectTableName = obj.optString("SelectTableName");
        State = obj.optInt("State");
        IsRead = obj.optBoolean("IsRead");
        Createdate = obj.optString("Createdate");
        SetStartDate = obj.optString("SetStartDate");
        SetfinishDate = obj.optString("SetfinishDate");
        StartDate = obj.optString("StartDate");
        Finishdate = obj.optString("Finishdate");
        HandlerUser = obj.optString("HandlerUser");

        // Returns this object, already filled, rather than a new one.
        return this;
    }
}
