/*
 * Serializable bean of eight private String fields (id, RWDID, RYLYID, UserID, sj, UserName, gr
 * and FID), each exposed through a get/set pair that stores and returns the value unchanged.
 * UserVo keeps a list of these objects, so their serialized form travels inside it.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean;

import java.io.Serializable;

public class UserSelectVo implements Serializable {
    private String id;
    private String RWDID;
    private String RYLYID;
    private String UserID;

    public String getSj() {
        return sj;
    }

    public void setSj(String sj) {
        this.sj = sj;
    }

    private String sj;
    private String UserName;
    private String gr;
    private String FID;

    public String getFID() {
        return FID;
    }

    public void setFID(String value) {
        this.FID = value;
    }

    /**
     * Creates an instance with every field null; no shown method requires any field to be set
     * first.
     */
    public UserSelectVo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRWDID() {
        return RWDID;
    }

    public void setRWDID(String value) {
        this.RWDID = value;
    }

    public String getRYLYID() {
        return RYLYID;
    }

    public void setRYLYID(String value) {
        this.RYLYID = value;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String value) {
        this.UserID = value;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String value) {
        this.UserName = value;
    }

    public String getGr() {
        return gr;
    }

    public void setGr(String gr) {
        this.gr = gr;
    }
}
