/*
 * Holds one user record parsed by Gson, together with selection state for choosing users. The
 * identity fields come from capitalised server keys through SerializedName, and the four disable
 * flags come from the short keys sw, zw, xw and ws. The selected and choose flags have no
 * annotation and start false. They change only when their setters are called, unless the JSON
 * happens to carry keys with the same names as those fields.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChooseUserVo implements Serializable {
    @SerializedName("UserName")
    private String userName;
    @SerializedName("Unnamed2")
    private String unnamed2;
    @SerializedName("OrganID")
    private String organID;
    @SerializedName("UserType")
    private String userType;
    /**
     * The field is spelled uerID but is filled from the UserID key; getUerID and setUerID keep
     * that spelling.
     */
    @SerializedName("UserID")
    private String uerID;
    @SerializedName("CreateTime")
    private String createTime;
    /**
     * These fields are package-private, so classes in the same package can read and write them
     * without the accessors.
     */
    boolean isSelected;
    boolean isChooseMorning;
    boolean isChooseMorningOv;
    boolean isChooseAfterNoon;
    boolean isChooseAfterNoonOv;
    /**
     * These are read from JSON booleans whose keys differ completely from the field names.
     * Changing an annotation string breaks parsing even if the field stays the same.
     */
    @SerializedName("sw")
    boolean disableChooseMorning;
    @SerializedName("zw")
    boolean disableChooseMorningOv;

    @SerializedName("xw")
    boolean disableChooseAfterNoon;

    @SerializedName("ws")
    boolean disableChooseAfterNoonOv;

    public boolean isDisableChooseMorningOv() {
        return disableChooseMorningOv;
    }

    /**
     * The setter is spelled setDisableChooseMoringOv. Gson writes fields directly, so the spelling
     * has no effect on parsing, only on callers.
     */
    public void setDisableChooseMoringOv(boolean disableChooseMorningOv) {
        this.disableChooseMorningOv = disableChooseMorningOv;
    }

    public boolean isDisableChooseAfterNoonOv() {
        return disableChooseAfterNoonOv;
    }

    public void setDisableChooseAfterNoonOv(boolean disableChooseAfterNoonOv) {
        this.disableChooseAfterNoonOv = disableChooseAfterNoonOv;
    }

    public boolean isDisableChooseMorning() {
        return disableChooseMorning;
    }

    public void setDisableChooseMorning(boolean disableChooseMorning) {
        this.disableChooseMorning = disableChooseMorning;
    }

    public boolean isDisableChooseAfterNoon() {
        return disableChooseAfterNoon;
    }

    public void setDisableChooseAfterNoon(boolean disableChooseAfterNoon) {
        this.disableChooseAfterNoon = disableChooseAfterNoon;
    }

    public boolean isChooseMorning() {
        return isChooseMorning;
    }

    public boolean isChooseMorningOv() {
        return isChooseMorningOv;
    }

    public void setChooseMorningOv(boolean chooseMorningOv) {
        isChooseMorningOv = chooseMorningOv;
    }

    public boolean isChooseAfterNoonOv() {
        return isChooseAfterNoonOv;
    }

    public void setChooseAfterNoonOv(boolean chooseAfterNoonOv) {
        isChooseAfterNoonOv = chooseAfterNoonOv;
    }

    public void setChooseMorning(boolean chooseMorning) {
        isChooseMorning = chooseMorning;
    }

    public boolean isChooseAfterNoon() {
        return isChooseAfterNoon;
    }

    public void setChooseAfterNoon(boolean chooseAfterNoon) {
        isChooseAfterNoon = chooseAfterNoon;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUnnamed2() {
        return unnamed2;
    }

    public void setUnnamed2(String unnamed2) {
        this.unnamed2 = unnamed2;
    }

    public String getOrganID() {
        return organID;
    }

    public void setOrganID(String organID) {
        this.organID = organID;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUerID() {
        return uerID;
    }

    public void setUerID(String uerID) {
        this.uerID = uerID;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
