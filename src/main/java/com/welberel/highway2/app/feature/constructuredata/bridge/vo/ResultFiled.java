/*
 * Pairs FieldChsName and FieldValue as parallel lists, so the value at an index belongs to the
 * name at that index.
 */
package com.welberel.highway2.app.feature.constructuredata.bridge.vo;

import java.io.Serializable;
import java.util.List;

public class ResultFiled implements Serializable {
    private List<String> FieldChsName;
    private List<String> FieldValue;

    public String getFieldVauleByKey(String key) {
        String vaule = "";
        // Returns "" when the name list is null, the key is absent, or the value list is shorter
        // than the key's index; a duplicated key resolves to its first occurrence.
        if (FieldChsName != null && FieldChsName.contains(key)) {
            int i = FieldChsName.indexOf(key);

            if (FieldValue.size() > i) {
                vaule = FieldValue.get(i);
            }
        }
        return vaule;
    }

    public List<String> getFieldChsName() {
        return FieldChsName;
    }

    public void setFieldChsName(List<String> fieldChsName) {
        FieldChsName = fieldChsName;
    }

    public List<String> getFieldValue() {
        return FieldValue;
    }

    public void setFieldValue(List<String> fieldValue) {
        FieldValue = fieldValue;
    }
}
