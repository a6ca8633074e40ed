/*
 * Plain holder for a disease type row: an Integer _id, a type name, a parent type id kept as a
 * String, and a unit. The getters and setters read and write the fields directly with no checks,
 * and every field starts as null.
 */
package com.welberel.highway2.app.feature.cheak.conserve.bo;

public class DiseaseTypeInfo {
    private Integer _id;
    private String BHTypeName;
    private String BHParentTypeId;
    private String BHUnit;

    public String getBHUnit() {
        return BHUnit;
    }

    public void setBHUnit(String BHUnit) {
        this.BHUnit = BHUnit;
    }

    public Integer get_id() {
        return _id;
    }

    public void set_id(Integer _id) {
        this._id = _id;
    }

    public String getBHTypeName() {
        return BHTypeName;
    }

    public void setBHTypeName(String bHTypeName) {
        BHTypeName = bHTypeName;
    }

    public String getBHParentTypeId() {
        return BHParentTypeId;
    }

    public void setBHParentTypeId(String bHParentTypeId) {
        BHParentTypeId = bHParentTypeId;
    }
}
