/*
 * Holds four Boolean flags, Ad, Ed, Del and Sel, each starting as false, plus a ModuleID starting
 * as null. UserRightInfo and UserGroupRightInfo extend it with their own ids.
 */
package com.welberel.highway2.app.feature.unable.bo;

public class RightInfo {
    /**
     * Boxed Booleans: the setters accept null, so a caller unboxing a getter's result can hit
     * NullPointerException even though every flag defaults to false.
     */
    private Boolean Ad = false;
    private Boolean Ed = false;
    private Boolean Del = false;
    private Boolean Sel = false;
    private String ModuleID = null;

    public Boolean getAd() {
        return Ad;
    }

    public void setAd(Boolean ad) {
        Ad = ad;
    }

    public Boolean getEd() {
        return Ed;
    }

    public void setEd(Boolean ed) {
        Ed = ed;
    }

    public Boolean getDel() {
        return Del;
    }

    public void setDel(Boolean del) {
        Del = del;
    }

    public Boolean getSel() {
        return Sel;
    }

    public void setSel(Boolean sel) {
        Sel = sel;
    }

    public String getModuleID() {
        return ModuleID;
    }

    public void setModuleID(String mID) {
        ModuleID = mID;
    }
}
