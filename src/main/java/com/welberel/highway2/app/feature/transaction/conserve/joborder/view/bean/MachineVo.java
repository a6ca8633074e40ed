/*
 * Holds a small Serializable record of six String fields and one Integer count, sl, each behind a
 * plain get/set pair with no logic. The id and jxbh fields are declared between accessors, which
 * has no effect on behavior.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean;

import java.io.Serializable;

public class MachineVo implements Serializable {
    private String id;
    private String RWDID;

    public String getJxbh() {
        return jxbh;
    }

    public void setJxbh(String jxbh) {
        this.jxbh = jxbh;
    }

    private String category;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String jxbh;
    private String JXType;

    /**
     * sl is a boxed Integer, so it is null until setSl is called. Unboxing it in arithmetic before
     * then throws NullPointerException.
     */
    private Integer sl;
    private String TypeID;

    public MachineVo() {
    }

    public String getRWDID() {
        return RWDID;
    }

    public void setRWDID(String value) {
        this.RWDID = value;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getJXType() {
        return JXType;
    }

    public void setJXType(String value) {
        this.JXType = value;
    }

    public Integer getSl() {
        return sl;
    }

    public void setSl(Integer sl) {
        this.sl = sl;
    }

    public String getTypeID() {
        return TypeID;
    }

    public void setTypeID(String value) {
        this.TypeID = value;
    }
}
