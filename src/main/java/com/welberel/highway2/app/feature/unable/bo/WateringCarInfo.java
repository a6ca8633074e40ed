/*
 * Plain record for a sprinkler truck, per its field comments. It holds a row _id, an ID, the plate
 * number, truck number, production date, description, login account and organ ID. All fields are
 * strings except _id, all are null until set, and each has only a getter and setter.
 */
package com.welberel.highway2.app.feature.unable.bo;

public class WateringCarInfo {
    /**
     * Two separate identifiers: _id is an Integer row number while ID is a String, and nothing
     * here keeps them in step.
     */
    private Integer _id=null;
    private String ID=null;//唯一标识符
    private String SSCNumber=null;//洒水车牌照号
    private String SSCBH=null;//洒水车编号
    /**
     * The production date is kept as a plain String, so no parsing or format check happens in this
     * class.
     */
    private String SSCSCRQ=null;//生产日期
    private String SSCMS=null;//描述
    private String UserID=null;//登录账号
    private String OrganID=null;//机构ID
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
