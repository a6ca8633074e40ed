/*
 * Extends the RightInfo flags with a row _id, an OrganID and a GroupPowerID. The constructor sets
 * GroupPowerID to a new random UUID wrapped in braces, 38 characters long, and setGroupPowerID can
 * replace it.
 */
package com.welberel.highway2.app.feature.unable.bo;

import java.util.UUID;

public class UserGroupRightInfo extends RightInfo {
    private Integer _id = null;
    private String GroupPowerID = null;
    private String OrganID = null;
    public UserGroupRightInfo(){
        this.GroupPowerID = "{"+UUID.randomUUID().toString()+"}";
    }
    public Integer get_id() {
        return _id;
    }
    public void set_id(Integer _id) {
        this._id = _id;
    }
    public String getGroupPowerID() {
        return GroupPowerID;
    }
    public void setGroupPowerID(String groupPowerID) {
        GroupPowerID = groupPowerID;
    }
    public String getOrganID() {
        return OrganID;
    }
    public void setOrganID(String organID) {
        OrganID = organID;
    }
}
