/*
 * Adds a record number, a group power ID and an organ ID to RightInfo, generating a new braced
 * UUID as the group power ID on construction.
 */
package com.welberel.highway2.db;

import java.util.UUID;

/**
 * 用户组权限信息类
 */

public class UserGroupRightInfo extends RightInfo {

    private Integer _id = null;

    private String GroupPowerID = null;
    private String OrganID = null;

    public UserGroupRightInfo() {
        // setGroupPowerID can replace this generated value, such as with a stored row's ID.
        GroupPowerID = "{" + UUID.randomUUID().toString() + "}";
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

    public void setGroupPowerID(String GroupPowerID) {
        this.GroupPowerID = GroupPowerID;
    }

    public String getOrganID() {
        return OrganID;
    }

    public void setOrganID(String OrganID) {
        this.OrganID = OrganID;
    }

}
