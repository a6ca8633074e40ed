/*
 * Holds one patrol record as plain string fields: organ and user identity, start and end dates,
 * xclc and bhcount, plus an ID that each new instance creates for itself. Getters and setters only
 * read and write those fields and never parse or check them. The UploadableInterface methods
 * return fixed values and keep no state of their own, so nothing they return depends on the
 * record's fields.
 */
package com.welberel.highway2.app.feature.main;

import android.content.Context;

import com.welberel.highway2.app.base.baseinterfac.UploadableInterface;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.UUID;

public class AZPatrolRecord implements Serializable, UploadableInterface {
    /**
     * All fields are package-private and stored exactly as set, so dates and counts stay as
     * whatever text the caller supplies.
     */
    String OrganName;
    String StartDate;
    /**
     * Built once per instance as a random UUID wrapped in braces. A record rebuilt from stored
     * data keeps its earlier ID only if setID is called afterwards.
     */
    String ID="{" + UUID.randomUUID() + "}";
    String UserID;
    String UserName;
    String OrganID;
    String  xclc;
    String bhcount;
     String  enddate;

    public String getBhcount() {
        return bhcount;
    }

    public void setBhcount(String bhcount) {
        this.bhcount = bhcount;
    }

    public String getXclc() {
        return xclc;
    }

    public void setXclc(String xclc) {
        this.xclc = xclc;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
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

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getOrganID() {
        return OrganID;
    }

    public void setOrganID(String organID) {
        OrganID = organID;
    }

    public String getOrganName() {
        return OrganName;
    }

    public void setOrganName(String organName) {
        OrganName = organName;
    }

    @Override
    public String _getTableName() {
        return null;
    }

    @Override
    public String _getMainKeyFieldName() {
        return null;
    }

    @Override
    public Object _getMainKeyFieldValue() {
        return null;
    }

    @Override
    public String _getUploadMode() {
        return null;
    }

    @Override
    public String _getForeignKeyFieldName() {
        return null;
    }

    @Override
    public Object _getForeignKeyFieldValue() {
        return null;
    }

    /**
     * Returns a fresh empty array rather than null, so a caller can loop over the files without a
     * null check.
     */
    @Override
    public File[] _getUploadFiles() {
        return new File[0];
    }

    @Override
    public boolean _deleteOnAfterUploaded() {
        return false;
    }

    @Override
    public Integer get_id() {
        return null;
    }

    @Override
    public Integer getUploadState() {
        return null;
    }

    @Override
    public void setUploadState(Integer uploadState) {

    }

    @Override
    public boolean hasChildObjects() {
        return false;
    }

    @Override
    public List<Object> _getChildObjects(Context context) {
        return null;
    }


}
