/*
 * Holds one device record as received (string coordinates and levels, integer status and power
 * codes) and derives display values from it: parsed coordinates, a status label and colour,
 * power-level flags, label and colour, and a distance label. The distance is measured from the
 * current position held by GlobalData to this record's coordinates using AMapUtils. Coordinate
 * parsing falls back to 0, and the distance code treats any coordinate that is not above 0 as
 * unknown. The select flag is kept only on the client, next to the server fields.
 */
package com.welberel.highway2.app.feature.conicalbarrel.entity;

import android.graphics.Color;

import cn.hutool.core.util.NumberUtil;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.welberel.highway2.app.data.sharedperference.GlobalData;

import java.io.Serializable;
import java.text.DecimalFormat;

public class ConicalBarrel implements Serializable {
    private String id;
    private String name;
    private String company;
    private String lasttime;
    private String powerlevel;
    private String gpslevel;
    private String gps_imei;
    private String lat;
    private String lng;
    private Integer status;
    private Integer stay;
    private Integer gs_gpslevel;
    private Integer gs_powerlevel;

    private boolean select;//本地选中状态

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public String getPowerlevel() {
        return powerlevel;
    }

    public void setPowerlevel(String powerlevel) {
        this.powerlevel = powerlevel;
    }

    public String getGpslevel() {
        return gpslevel;
    }

    public void setGpslevel(String gpslevel) {
        this.gpslevel = gpslevel;
    }

    public String getGps_imei() {
        return gps_imei;
    }

    public void setGps_imei(String gps_imei) {
        this.gps_imei = gps_imei;
    }

    public String getLat() {
        return lat;
    }

    /**
     * Returns 0 when lat is not accepted by NumberUtil.isDouble, so a missing or non-numeric value
     * reads as 0, which getDistanceDes then treats as no position.
     */
    public double getLatDouble() {
        if(NumberUtil.isDouble(lat)) {
            return NumberUtil.parseNumber(lat).doubleValue();
        } else {
            return 0;
        }
    }

    /**
     * Same fallback as getLatDouble: a value NumberUtil.isDouble rejects becomes 0.
     */
    public double getLngDouble() {
        if(NumberUtil.isDouble(lng)) {
            return NumberUtil.parseNumber(lng).doubleValue();
        } else {
            return 0;
        }
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Codes 1 and 2 count as online; null, 0 and any other code do not. The null check comes first
     * because comparing a null Integer with an int would unbox it and throw.
     */
    public boolean isStatusOnLine() {
        return status != null && (status == 1 || status == 2);
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getStay() {
        return stay;
    }

    public void setStay(Integer stay) {
        this.stay = stay;
    }

    public Integer getGs_gpslevel() {
        return gs_gpslevel;
    }

    public void setGs_gpslevel(Integer gs_gpslevel) {
        this.gs_gpslevel = gs_gpslevel;
    }

    public Integer getGs_powerlevel() {
        return gs_powerlevel;
    }

    public void setGs_powerlevel(Integer gs_powerlevel) {
        this.gs_powerlevel = gs_powerlevel;
    }

    /**
     * Null and unlisted codes share the fallback label, so status 5 reads the same as a missing
     * status.
     */
    public String getStatusDesc() {
        if (status == null) {
            return "其他";
        }
        if (status == 0) {
            return "离线";
        }
        if (status == 1) {
            return "在线(运动)";
        }
        if (status == 2) {
            return "在线(静止)";
        }
        return "其他";
    }

    /**
     * Follows the same split as isStatusOnLine: codes 1 and 2 get one colour, and null, 0 and any
     * other code get the other.
     */
    public int getStatusColorInt() {
        if (status == null) {
            return Color.parseColor("#8B8B8B");
        }
        if (status == 0) {
            return Color.parseColor("#8B8B8B");
        }
        if (status == 1) {
            return Color.parseColor("#0060FF");
        }
        if (status == 2) {
            return Color.parseColor("#0060FF");
        }
        return Color.parseColor("#8B8B8B");
    }

    /**
     * Only code 0 produces a label; null, 1 and every other value give an empty string, so the low
     * state has no text here.
     */
    public String getGs_powerlevelDesc() {
        if (gs_powerlevel == null) {
            return "";
        }
        if (gs_powerlevel == 0) {
            return "电量耗尽";
        }
        return "";
    }

    /**
     * With isGs_powerlevelLow and isGs_powerlevelEmpty this splits every value into exactly one
     * case: 0 is empty, 1 is low, and null or any other number is normal.
     */
    public boolean isGs_powerlevelNormal() {
        return gs_powerlevel == null || (gs_powerlevel != 0 && gs_powerlevel != 1);
    }

    public boolean isGs_powerlevelLow() {
        return gs_powerlevel != null && gs_powerlevel == 1;
    }

    public boolean isGs_powerlevelEmpty() {
        return gs_powerlevel != null && gs_powerlevel == 0;
    }

    /**
     * Colours follow the same three-way split as the power-level predicates: null and unlisted
     * values share the normal colour.
     */
    public int getGs_powerlevelColorInt() {
        if (gs_powerlevel == null) {
            return Color.parseColor("#1CC939");
        }
        if (gs_powerlevel == 0) {
            return Color.parseColor("#FF5F57");
        }
        if (gs_powerlevel == 1) {
            return Color.parseColor("#FF951C");
        }
        return Color.parseColor("#1CC939");
    }

    public String getDistanceDes(){
        String nowLatLong = GlobalData.getInstance().getNowLatLong();
        double nowLat = 0, nowLng = 0;
        // The stored current position is read as "lat,lng"; with fewer than two parts both stay 0
        // and the result is the fallback label. A part that is not numeric is not caught here, so
        // Double.parseDouble's exception reaches the caller.
        String[] split = nowLatLong.split(",");
        if (split != null && split.length > 1) {
            nowLat = Double.parseDouble(split[0]);
            nowLng = Double.parseDouble(split[1]);
        }
        // All four values must be above 0, so a 0 from a failed parse on either side skips the
        // distance and returns the fallback label.
        if (nowLat > 0 && nowLng > 0 && getLatDouble() > 0 && getLngDouble() > 0) {
            //调用AMapUtils.calculateLineDistance从"当前位置到目标点"的"距离"
            int lineDistance = (int) AMapUtils.calculateLineDistance(new LatLng(nowLat, nowLng)
                    , new LatLng(getLatDouble(), getLngDouble()));
            //lineDistance为具体的计算距离，后面根据距离大小换算成千米再显示
            if (lineDistance > 1000) {
                // The metre count was truncated to an int before this, and exactly 1000 takes the
                // metre branch. Above that it is shown with one decimal place, e.g. 2345 becomes
                // 2.345 and prints "2.3km".
                return new DecimalFormat("#.0").format(lineDistance * 1.0f / 1000) + "km";
            } else {
                // e.g. 850 metres prints "850m".
                return lineDistance + "m";
            }
        }
        return "未知";
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }

}
