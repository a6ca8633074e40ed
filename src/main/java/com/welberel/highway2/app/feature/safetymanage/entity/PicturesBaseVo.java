/*
 * Serializable holder for a list of picture strings, read and replaced whole through its getter
 * and setter.
 */
package com.welberel.highway2.app.feature.safetymanage.entity;

import java.io.Serializable;
import java.util.List;

public class PicturesBaseVo implements Serializable {

    private List<String> Pictures;

    public List<String> getPictures() {
        return Pictures;
    }

    public void setPictures(List<String> pictures) {
        Pictures = pictures;
    }

}
