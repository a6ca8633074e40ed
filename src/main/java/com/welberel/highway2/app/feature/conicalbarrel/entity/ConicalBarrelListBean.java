/*
 * Wraps the list of ConicalBarrel records; getStclist creates and keeps an empty list when none
 * was set, so callers never get null.
 */
package com.welberel.highway2.app.feature.conicalbarrel.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConicalBarrelListBean implements Serializable {
    private List<ConicalBarrel> stclist;

    public List<ConicalBarrel> getStclist() {
        if (stclist == null) {
            stclist = new ArrayList<>();
        }
        return stclist;
    }

    public void setStclist(List<ConicalBarrel> stclist) {
        this.stclist = stclist;
    }
}
