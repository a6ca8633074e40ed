/*
 * Holds one detail entry of an inspection: its DId, the Item checked and its Result. All three are
 * strings that start as null.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo;

public class InsservicedetaileFromserver {
    String DId;
        String Item;

    public String getDId() {
        return DId;
    }

    public void setDId(String DId) {
        this.DId = DId;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    String Result;

    public String getItem() {
        return Item;
    }

    public void setItem(String item) {
        Item = item;
    }
}
