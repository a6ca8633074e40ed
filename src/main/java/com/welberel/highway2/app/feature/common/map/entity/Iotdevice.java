/*
 * Serializable holder for a device with a serial, a name, an organisation id, a numeric status, a
 * type string and an attached StateEntity. It has only accessors, and the status is a primitive
 * int that defaults to 0 when unset.
 */
package com.welberel.highway2.app.feature.common.map.entity;

import java.io.Serializable;

public class Iotdevice implements Serializable {

    private static final long serialVersionUID = 1L;
    private String idSn;
    private String idName;
    private String orgId;

    private int idStatus;
    private String idType;
    /**
     * The whole object is serialized together with this field.
     */
    private StateEntity stateEntity;

    public void setIdStatus(int idStatus) {
        this.idStatus = idStatus;
    }

    public int getIdStatus() {
        return idStatus;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdType() {
        return idType;
    }

    public StateEntity getStateEntity() {
        return stateEntity;
    }

    public void setStateEntity(StateEntity stateEntity) {
        this.stateEntity = stateEntity;
    }


    public void setIdSn(String idSn) {
        this.idSn = idSn;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getIdSn() {
        return idSn;
    }

    public String getIdName() {
        return idName;
    }

    public String getOrgId() {
        return orgId;
    }


}
