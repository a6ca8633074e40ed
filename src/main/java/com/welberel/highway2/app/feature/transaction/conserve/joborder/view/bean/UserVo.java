/*
 * Serializable bean of seven private String fields, an Integer sl and a List of UserSelectVo
 * entries, all behind plain get/set pairs. No method builds, filters or copies the list.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean;

import java.io.Serializable;
import java.util.List;

public class UserVo implements Serializable {
    private String id;
    private String RWDID;
    private String RYLYID;

    public String getWxfy() {
        return wxfy;
    }

    public void setWxfy(String wxfy) {
        this.wxfy = wxfy;
    }

    private String wxfy;

    public String getWxdj() {
        return wxdj;
    }

    public void setWxdj(String wxdj) {
        this.wxdj = wxdj;
    }

    private String wxdj;

    /**
     * Returns the very list passed to setUserSelectVos, or null if it was never set. Changes made
     * through that list by any holder are seen by this object too.
     */
    public List<UserSelectVo> getUserSelectVos() {
        return userSelectVos;
    }

    /**
     * Stores the caller's reference without copying. For the object to serialize, the list
     * implementation must itself be serializable, as its UserSelectVo elements are.
     */
    public void setUserSelectVos(List<UserSelectVo> userSelectVos) {
        this.userSelectVos = userSelectVos;
    }

    private List<UserSelectVo> userSelectVos;
    private String type;
    /**
     * Nullable Integer, null until setSl is called.
     */
    private Integer sl;

    public String getWxgr() {
        return wxgr;
    }

    public void setWxgr(String wxgr) {
        this.wxgr = wxgr;
    }

    private String wxgr;

    public UserVo() {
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRYLYID() {
        return RYLYID;
    }

    public void setRYLYID(String value) {
        this.RYLYID = value;
    }

    public Integer getSl() {
        return sl;
    }

    public void setSl(Integer sl) {
        this.sl = sl;
    }
}
