/*
 * Holds a reply to a work order as an uploadable object keyed by RWDID, with two reply text fields
 * and a creation timestamp. It uploads in mode "up" and reports no child objects.
 */
package com.welberel.highway2.db;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 回复的工作单
 */
public class TaskReplyInfo extends CommonUploadableObject {

    private String RWDID = null;
    private String JLDWHZ = null;
    private String SGDHZ = null;
    private String Time = null;

    public TaskReplyInfo() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stamps the creation time in the device's default time zone as a 19-character yyyy-MM-dd
        // HH:mm:ss string; setTime can replace it.
        Time = dateFormat.format(new Date());
    }

    public String getRWDID() {
        return RWDID;
    }

    public void setRWDID(String rWDID) {
        RWDID = rWDID;
    }

    public String getJLDWHZ() {
        return JLDWHZ;
    }

    public void setJLDWHZ(String jLDWHZ) {
        JLDWHZ = jLDWHZ;
    }

    public String getSGDHZ() {
        return SGDHZ;
    }

    public void setSGDHZ(String sGDHZ) {
        SGDHZ = sGDHZ;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    @Override
    public String _getUploadMode() {
        return "up";
    }

    @Override
    public String _getMainKeyFieldName() {
        // The key is RWDID, not _id, so two replies with the same RWDID share one key.
        return "RWDID";
    }

    @Override
    public boolean hasChildObjects() {
        return false;
    }

    @Override
    public Object _getMainKeyFieldValue() {
        return RWDID;
    }

    @Override
    public List<Object> _getChildObjects(Context context) {
        // Returns null, not an empty list, in line with hasChildObjects returning false.
        return null;
    }

}
