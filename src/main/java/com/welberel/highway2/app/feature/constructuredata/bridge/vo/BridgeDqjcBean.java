/*
 * Serializable holder for three strings, JCDW, jcny and qqpddj, with matching getters and setters
 * and no other logic; these are the same three values BridgeDqjcRvAdapter reads from BrigeDQJCVo.
 */
package com.welberel.highway2.app.feature.constructuredata.bridge.vo;

import java.io.Serializable;

public class BridgeDqjcBean implements Serializable {
    private String JCDW;
    private String jcny;
    private String qqpddj;

    public String getJCDW() {
        return JCDW;
    }

    public void setJCDW(String JCDW) {
        this.JCDW = JCDW;
    }

    public String getJcny() {
        return jcny;
    }

    public void setJcny(String jcny) {
        this.jcny = jcny;
    }

    public String getQqpddj() {
        return qqpddj;
    }

    public void setQqpddj(String qqpddj) {
        this.qqpddj = qqpddj;
    }
}
