/*
 * Serializable event listing image URLs to remove, built up one URL at a time or set as a whole
 * list.
 */
package com.welberel.highway2.app.base.eventbusbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImgBrowRemoveEvent implements Serializable {
    private List<String> removeImgUrls;

    public List<String> getRemoveImgUrls() {
        return removeImgUrls;
    }

    public void setRemoveImgUrls(List<String> removeImgUrls) {
        this.removeImgUrls = removeImgUrls;
    }

    /**
     * Creates the list on the first add, so getRemoveImgUrls returns null until a URL is added or
     * a list is set.
     */
    public void addRemoveImgUrls(String removeImg){
        if(removeImgUrls == null){
            removeImgUrls = new ArrayList<>();
        }
        removeImgUrls.add(removeImg);
    }
}
