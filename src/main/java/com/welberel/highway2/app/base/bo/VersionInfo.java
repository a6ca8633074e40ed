/*
 * Holds version details fetched for update checks: a main version code, name, description text and
 * download URL, plus a separate code and download URL for each of two enforcement app variants.
 * Every member is a plain getter or setter with no validation or derived values.
 */
package com.welberel.highway2.app.base.bo;

public class VersionInfo {
    /**
     * Being an int, it reads as 0 when never set, which a caller cannot tell apart from a real
     * version code of 0.
     */
    private int versioncode;
    private String versionname;
    private String versionbewrite;
    private String downUrl;

    //执法app版本号
    private int Enforcementversioncode;

    //执法app 新下载路径
    private String DownURLForLawEnforcement;

    //高速公路执法版本号
    private String HighwayLawEnforcementversioncode;

    //高速公路执法version下载路径
    private String DownURLForHighwayLawEnforcement;

    public int getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(int versioncode) {
        this.versioncode = versioncode;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    public String getVersionbewrite() {
        return versionbewrite;
    }

    public void setVersionbewrite(String versionbewrite) {
        this.versionbewrite = versionbewrite;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    /**
     * Returns 0 when never set, because the field is a primitive int.
     */
    public int getEnforcementversioncode() {
        return Enforcementversioncode;
    }

    public void setEnforcementversioncode(int enforcementversioncode) {
        Enforcementversioncode = enforcementversioncode;
    }

    public String getDownURLForLawEnforcement() {
        return DownURLForLawEnforcement;
    }

    public void setDownURLForLawEnforcement(String downURLForLawEnforcement) {
        DownURLForLawEnforcement = downURLForLawEnforcement;
    }

    /**
     * Unlike the other two version codes this one is a String, so a numeric comparison with an int
     * code needs a parse first, and an unset value comes back as null.
     */
    public String getHighwayLawEnforcementversioncode() {
        return HighwayLawEnforcementversioncode;
    }

    public void setHighwayLawEnforcementversioncode(String highwayLawEnforcementversioncode) {
        HighwayLawEnforcementversioncode = highwayLawEnforcementversioncode;
    }

    public String getDownURLForHighwayLawEnforcement() {
        return DownURLForHighwayLawEnforcement;
    }

    public void setDownURLForHighwayLawEnforcement(String downURLForHighwayLawEnforcement) {
        DownURLForHighwayLawEnforcement = downURLForHighwayLawEnforcement;
    }
}
