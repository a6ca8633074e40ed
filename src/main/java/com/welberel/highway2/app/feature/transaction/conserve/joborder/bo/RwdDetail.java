/*
 * Holds one record whose fields fromJson fills from JSON objects that name their keys in more than
 * one way. Most fields are read only when the key name appears somewhere in the object's text, and
 * several fall back to other keys in a fixed order. fromJson also builds photo URLs. It cuts paths
 * out of the HASFJ text and prefixes them with the leading part of the current user's head image
 * URL from GlobalData, then adds the entries of the Pictures array. The constructor gives each
 * instance a braced random UUID as RWDID, which fromJson then replaces.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.bo;

import android.util.Log;

import com.welberel.highway2.app.data.parser.IJsonAble;
import com.welberel.highway2.app.data.sharedperference.GlobalData;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Serializable with a fixed serialVersionUID, so every non-transient field, including
 * the photoURLs set, goes into the serialized form.
 */
public class RwdDetail implements Serializable, IJsonAble {

    private static final long serialVersionUID = 1L;

    /**
     * Most String fields start as "" rather than null. The fallback tests in fromJson, such as
     * "".equals(XMName) and OrganID.equals(""), rely on that, and a field whose key never appears
     * keeps this empty value.
     */
    private String OrganID = "";
    private String RWDID;
    /**
     * Unlike the fields around it, RWDNumber has no initializer and is null until fromJson or the
     * setter runs.
     */
    private String RWDNumber;
    private String XMName = "";
    private String WXXM = "";
    private String XDSJ = "";
    private String XDR = "";
    private String SGUnit = "";
    private String JLUnit = "";
    private String WXNR = "";
    private String GLCYJ = "";
    private String SGDHZ = "";
    private String SGDWYQSJ = "";
    private String JLDWHZ = "";
    private String JLDWYQSJ = "";
    private String DOState = "";
    private String SHRQZ = "";
    private String QFRQZ = "";
    private String YQKGSJ = "";
    private String YQWGSJ = "";
    private String JBR = "";
    private String TBR = "";// 提报人
    private String FromTable = "";
    private String NumLatitude = "";
    private String NumLongitude = "";
    private String HeadImage = "";
    private String StartLocation = "";
    private String EndLocation = "";
    private String CreateDate = "";
    private String RWDType = "";

    private String OrganName = "";
    private String SGYQ = "";
    private String YQ = "";
    private String RWDStateBit = "";
    private String SGDWQS = "";
    private String JLDWQS = "";
    private String ZYJSSJ = "";
    private String RoadName = "";
    private String LXDirection = "";
    private String RoadID = "";

    private String WXType = "";
    private String ZLJPQK = "";
    private String ZLPD = "";
    private String WXZTBS = "";

    private String SGOrganID = "";//施工单位组织ID
    private String JLOrganID = "";//监理单位组织ID
    private String MainPD = "";//维修项目编号
    private String HTH = "";//合同号

    /**
     * fromJson does not read these three flags or isHasMaintain. They start false and change only
     * through their setters.
     */
    private boolean iskaigong;//提报的任务单是否开工
    private boolean isyanghugu;//复工的任务单是否是养护工
    private boolean isnjrwd;//是否是养护计划或者费控预算任务单

    private String RWDNotes = "";//任务单条评语
    /**
     * These are boxed Integers starting at 0. fromJson reads them with optInt, which gives 0 for a
     * value that is not a number and converts numeric text such as "1" to 1.
     */
    private Integer SubmitInt = 0;// 内业采集的任务单是否已提交
    private Integer XDStateInt = 0;// 内业采集的任务单是否已下达
    private boolean isHasMaintain = false;

    public String getBHName() {
        return BHName;
    }

    public void setBHName(String BHName) {
        this.BHName = BHName;
    }

    public String getBHPosition() {
        return BHPosition;
    }

    public void setBHPosition(String BHPosition) {
        this.BHPosition = BHPosition;
    }

    public String getRoadID() {
        return RoadID;
    }

    public void setRoadID(String roadID) {
        RoadID = roadID;
    }

    /**
     * These start as "", and fromJson assigns them only while they are still empty. A second
     * fromJson on the same instance therefore keeps the values from the first call.
     */
    private String BHName = "";
    private String BHPosition = "";

    public boolean isIsyanghugu() {
        return isyanghugu;
    }

    public void setIsyanghugu(boolean isyanghugu) {
        this.isyanghugu = isyanghugu;
    }

    public boolean isIskaigong() {
        return iskaigong;
    }

    public String getTBR() {
        return TBR;
    }

    public void setTBR(String TBR) {
        this.TBR = TBR;
    }

    public void setIskaigong(boolean iskaigong) {
        this.iskaigong = iskaigong;
    }

    public void setHTH(String HTH) {
        this.HTH = HTH;
    }

    public String getHTH() {
        return HTH;
    }

    public void setMainPD(String MainPD) {
        this.MainPD = MainPD;
    }

    public String getMainPD() {
        return MainPD;
    }

    public boolean isHasMaintain() {
        return isHasMaintain;
    }

    public void setHasMaintain(boolean hasMaintain) {
        isHasMaintain = hasMaintain;
    }

    public void setRWDNotes(String RWDNotes) {
        this.RWDNotes = RWDNotes;
    }

    public String getRWDNotes() {
        return RWDNotes;
    }

    public String getWXZTBS() {
        return WXZTBS;
    }

    public void setWXZTBS(String wxztbs) {
        WXZTBS = wxztbs;
    }

    public String getZLJPQK() {
        return ZLJPQK;
    }

    public void setZLJPQK(String zljpqk) {
        ZLJPQK = zljpqk;
    }

    public String getZLPD() {
        return ZLPD;
    }

    public void setZLPD(String zlpd) {
        ZLPD = zlpd;
    }

    public String getWXType() {
        return WXType;
    }

    public void setWXType(String wXType) {
        WXType = wXType;
    }

    public String getRoadName() {
        return RoadName;
    }

    public void setRoadName(String roadName) {
        RoadName = roadName;
    }

    public String getZYJSSJ() {
        return ZYJSSJ;
    }

    public void setZYJSSJ(String zYJSSJ) {
        ZYJSSJ = zYJSSJ;
    }

    public String getSGDWQS() {
        return SGDWQS;
    }

    public void setSGDWQS(String sGDWQS) {
        SGDWQS = sGDWQS;
    }

    public String getJLDWQS() {
        return JLDWQS;
    }

    public void setJLDWQS(String jLDWQS) {
        JLDWQS = jLDWQS;
    }

    public String getRWDStateBit() {
        return RWDStateBit;
    }

    public void setRWDStateBit(String rWDStateBit) {
        RWDStateBit = rWDStateBit;
    }

    public String getYQ() {
        return YQ;
    }

    public void setYQ(String yQ) {
        YQ = yQ;
    }

    public String getStartLocation() {
        return StartLocation;
    }

    public void setStartLocation(String startLocation) {
        StartLocation = startLocation;
    }

    public String getEndLocation() {
        return EndLocation;
    }

    public void setEndLocation(String endLocation) {
        EndLocation = endLocation;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getRWDType() {
        return RWDType;
    }

    public void setRWDType(String rWDType) {
        RWDType = rWDType;
    }

    public String getOrganName() {
        return OrganName;
    }

    public void setOrganName(String organName) {
        OrganName = organName;
    }

    public String getSGYQ() {
        return SGYQ;
    }

    public void setSGYQ(String sGYQ) {
        SGYQ = sGYQ;
    }

    public String getNumLatitude() {
        return NumLatitude;
    }

    public void setNumLatitude(String numLatitude) {
        NumLatitude = numLatitude;
    }

    public String getNumLongitude() {
        return NumLongitude;
    }

    public void setNumLongitude(String numLongitude) {
        NumLongitude = numLongitude;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public String getFromTable() {
        return FromTable;
    }

    public void setFromTable(String fromTable) {
        FromTable = fromTable;
    }

    /**
     * A HashSet, so a URL found in both HASFJ and Pictures is stored once and iteration order is
     * not defined. fromJson adds to it without clearing, so URLs pile up over repeated calls on
     * one instance.
     */
    private Set<String> photoURLs = new HashSet<String>();

    public String getRWDID() {
        return RWDID;
    }

    public void setRWDID(String rWDID) {
        RWDID = rWDID;
    }

    public RwdDetail() {
        // Produces a value like "{" + 36-character UUID + "}" for records built locally. fromJson
        // overwrites it with the RWDID key, or with "" when that key is absent.
        RWDID = "{" + UUID.randomUUID().toString() + "}";
    }

    public String getRWDNumber() {
        return RWDNumber;
    }

    public void setRWDNumber(String rWDNumber) {
        RWDNumber = rWDNumber;
    }

    public String getXMName() {
        return XMName;
    }

    public void setXMName(String xMName) {
        XMName = xMName;
    }

    public String getWXXM() {
        return WXXM;
    }

    public void setWXXM(String wXXM) {
        WXXM = wXXM;
    }

    public String getXDSJ() {
        return XDSJ;
    }

    public void setXDSJ(String xDSJ) {
        XDSJ = xDSJ;
    }

    public String getXDR() {
        return XDR;
    }

    public void setXDR(String xDR) {
        XDR = xDR;
    }

    public String getSGUnit() {
        return SGUnit;
    }

    public void setSGUnit(String sGUnit) {
        SGUnit = sGUnit;
    }

    public String getJLUnit() {
        return JLUnit;
    }

    public void setJLUnit(String jLUnit) {
        JLUnit = jLUnit;
    }

    public String getWXNR() {
        return WXNR;
    }

    public void setWXNR(String wXNR) {
        WXNR = wXNR;
    }

    public String getGLCYJ() {
        return GLCYJ;
    }

    public void setGLCYJ(String gLCYJ) {
        GLCYJ = gLCYJ;
    }

    public String getSGDHZ() {
        return SGDHZ;
    }

    public void setSGDHZ(String sGDHZ) {
        SGDHZ = sGDHZ;
    }

    public String getSGDWYQSJ() {
        return SGDWYQSJ;
    }

    public void setSGDWYQSJ(String sGDWYQSJ) {
        SGDWYQSJ = sGDWYQSJ;
    }

    public String getJLDWHZ() {
        return JLDWHZ;
    }

    public void setJLDWHZ(String jLDWHZ) {
        JLDWHZ = jLDWHZ;
    }

    public String getJLDWYQSJ() {
        return JLDWYQSJ;
    }

    public void setJLDWYQSJ(String jLDWYQSJ) {
        JLDWYQSJ = jLDWYQSJ;
    }

    public String getOrganID() {
        return OrganID;
    }

    public void setOrganID(String organID) {
        OrganID = organID;
    }

    public String getDOState() {
        return DOState;
    }

    public void setDOState(String dOState) {
        DOState = dOState;
    }

    public String getSHRQZ() {
        return SHRQZ;
    }

    public void setSHRQZ(String sHRQZ) {
        SHRQZ = sHRQZ;
    }

    public String getQFRQZ() {
        return QFRQZ;
    }

    public void setQFRQZ(String qFRQZ) {
        QFRQZ = qFRQZ;
    }

    public String getYQKGSJ() {
        return YQKGSJ;
    }

    public void setYQKGSJ(String yQKGSJ) {
        YQKGSJ = yQKGSJ;
    }

    public String getYQWGSJ() {
        return YQWGSJ;
    }

    public void setYQWGSJ(String yQWGSJ) {
        YQWGSJ = yQWGSJ;
    }

    public String getJBR() {
        return JBR;
    }

    public void setJBR(String jBR) {
        JBR = jBR;
    }

    /**
     * Returns the stored set itself, so a caller's additions or removals show up in this object.
     */
    public Set<String> getPhotoURLs() {
        return photoURLs;
    }

    public void setPhotoURLs(Set<String> photoURLs) {
        this.photoURLs = photoURLs;
    }

    public Integer getSubmitInt() {
        return SubmitInt;
    }

    public void setSubmitInt(Integer submitInt) {
        SubmitInt = submitInt;
    }

    public Integer getXDStateInt() {
        return XDStateInt;
    }

    public void setXDStateInt(Integer XDStateInt) {
        this.XDStateInt = XDStateInt;
    }

    public boolean isIsnjrwd() {
        return isnjrwd;
    }

    public void setIsnjrwd(boolean isnjrwd) {
        this.isnjrwd = isnjrwd;
    }

    public String getLXDirection() {
        return LXDirection;
    }

    public void setLXDirection(String LXDirection) {
        this.LXDirection = LXDirection;
    }

    public String getSGOrganID() {
        return SGOrganID;
    }

    public void setSGOrganID(String SGOrganID) {
        this.SGOrganID = SGOrganID;
    }

    public String getJLOrganID() {
        return JLOrganID;
    }

    public void setJLOrganID(String JLOrganID) {
        this.JLOrganID = JLOrganID;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return null;
    }

    @Override
    public Object fromJson(JSONObject jo) throws JSONException {
        // Most presence tests below search the whole serialized text from jo.toString(), not the
        // key set. A name found inside a longer key or inside a value also counts, and optString
        // then returns "" when the exact key is missing. Each test serializes the object again.
        RWDID = jo.optString("RWDID");
        RWDNumber = jo.optString("RWDNumber");
        // XMName takes the first non-empty of XMName, WXXMMC, WXXM and WXType, then falls back to
        // the literal default. For example, {"WXType":"B"} gives "B", and
        // {"WXXMMC":"A","WXType":"B"} gives "A".
        if (jo.toString().indexOf("XMName") > -1) {
            XMName = jo.optString("XMName");
        }
        if (jo.toString().indexOf("WXXMMC") > -1 && "".equals(XMName)) {
            XMName = jo.optString("WXXMMC");
        }
        if (jo.toString().indexOf("WXXM") > -1 && "".equals(XMName)) {
            XMName = jo.optString("WXXM");
        }
        // These fill BHPosition and BHName only while they are empty, without any XMName
        // condition.
        if (jo.toString().indexOf("BHPosition") > -1 && "".equals(BHPosition)) {
            BHPosition = jo.optString("BHPosition");
        }
        if (jo.toString().indexOf("BHName") > -1 && "".equals(BHName)) {
            BHName = jo.optString("BHName");
        }
        if (jo.toString().indexOf("WXType") > -1 && "".equals(XMName)) {
            XMName = jo.optString("WXType");
        }
        // Reached when every key in the chain was absent or empty, so XMName is never left empty.
        if ("".equals(XMName)) {
            XMName = "任务单";
        }
        if (jo.toString().indexOf("WXType") > -1)
            WXType = jo.optString("WXType");
        // The text test for WXXM also passes for a WXXMMC key, in which case WXXM is "". The next
        // step then copies WXType, if its name appears, when the trimmed WXXM is empty.
        if (jo.toString().indexOf("WXXM") > -1)
            WXXM = jo.optString("WXXM");
        if ("".equals(WXXM.trim()) && jo.toString().indexOf("WXType") > -1)
            WXXM = jo.optString("WXType");
        XDSJ = jo.optString("XDSJ");
        XDR = jo.optString("XDR");
        // 施工单位
        if (jo.toString().indexOf("SGUnit") > -1) {
            // SGUnit wins over SGDW. The SGDW test also matches keys such as SGDWYQSJ or SGDWQS,
            // in which case the unit becomes "" when no SGDW key exists. JLUnit and JLDW below
            // work the same way.
            SGUnit = jo.optString("SGUnit");
        } else if (jo.toString().indexOf("SGDW") > -1) {
            SGUnit = jo.optString("SGDW");
        }

        // 监理单位
        if (jo.toString().indexOf("JLUnit") > -1) {
            JLUnit = jo.optString("JLUnit");
        } else if (jo.toString().indexOf("JLDW") > -1) {
            JLUnit = jo.optString("JLDW");
        }
        // RoadName must be read before WXNR, because the WXNR step below cuts the text at
        // RoadName.
        if (jo.toString().indexOf("RoadName") > -1) {
            RoadName = jo.optString("RoadName");
        }
        if (jo.toString().indexOf("RoadID") > -1) {
            RoadID = jo.optString("RoadID");
        }


        // If the text does not contain RoadName, it is kept as read. When RoadName occurs at two
        // or more positions, everything up to and including the first occurrence is dropped, so
        // RoadName "G5" with "G5 fix G5 K12" gives " fix G5 K12". A single occurrence leaves the
        // text whole. With RoadName "", the first index is 0, so the cut keeps the whole text.
        if (!jo.optString("WXNR").contains(RoadName)) {
            WXNR = jo.optString("WXNR");
        } else {
            WXNR = jo.optString("WXNR");
            if (WXNR.indexOf(RoadName) != WXNR.lastIndexOf(RoadName)) {
                WXNR = WXNR.substring(WXNR.indexOf(RoadName) + RoadName.length());
            }
        }
        if (jo.toString().indexOf("GLCYJ") > -1) {
            GLCYJ = jo.optString("GLCYJ");
        }
        SGDHZ = jo.optString("SGDHZ");
        SGDWYQSJ = jo.optString("SGDWYQSJ");
        JLDWHZ = jo.optString("JLDWHZ");
        JLDWYQSJ = jo.optString("JLDWYQSJ");

        if (jo.toString().indexOf("OrganID") > -1) {
            OrganID = jo.optString("OrganID");
        }
        // The OrganID text test also matches SGOrganID or JLOrganID keys and can leave OrganID as
        // "". The lowercase-d OrganId key is then tried, only while OrganID is still empty.
        if (OrganID.equals("") && jo.toString().indexOf("OrganId") > -1) {
            OrganID = jo.optString("OrganId");
        }

        // DOState comes from DOState when its name appears in the text, else from the RWDState
        // key when present, else from RWDZT. RWDZT is applied only when non-empty.
        if (jo.toString().indexOf("DOState") > -1) {
            DOState = jo.optString("DOState");
        } else if (jo.has("RWDState")) {
            DOState = jo.optString("RWDState");
        } else if (jo.toString().contains("RWDZT")) {
            String RWDZT = jo.optString("RWDZT");
            if (!RWDZT.equals("")) {
                DOState = RWDZT;
            }
        }

        // 临时任务状态
        if (jo.toString().indexOf("TmpState") > -1 && jo.optString("TmpState").length() > 0) {
            // A non-empty TmpState replaces whatever the DOState chain above chose. An empty one
            // leaves that choice in place.
            DOState = jo.optString("TmpState");
        }


        // SHRQZ wins over FHR, and QFRQZ over QFR. Any text containing QFRQZ also contains QFR,
        // but the first branch takes it.
        if (jo.toString().indexOf("SHRQZ") > -1) {
            SHRQZ = jo.optString("SHRQZ");
        } else if (jo.toString().indexOf("FHR") > -1) {
            SHRQZ = jo.optString("FHR");
        }

        if (jo.toString().indexOf("QFRQZ") > -1) {
            QFRQZ = jo.optString("QFRQZ");
        } else if (jo.toString().indexOf("QFR") > -1) {
            QFRQZ = jo.optString("QFR");
        }

        if (jo.toString().indexOf("YQKGSJ") > -1) {
            YQKGSJ = jo.optString("YQKGSJ");
        } else if (jo.toString().indexOf("YJKSSJ") > -1) {
            YQKGSJ = jo.optString("YJKSSJ");
        }

        if (jo.toString().indexOf("YQWGSJ") > -1) {
            YQWGSJ = jo.optString("YQWGSJ");
        } else if (jo.toString().indexOf("YJJSSJ") > -1) {
            YQWGSJ = jo.optString("YJJSSJ");
        }

        // JBR comes from JBR, and only when that name is absent from the text does it come from
        // TBR. The TBR field is filled from TBR on its own either way.
        if (jo.toString().indexOf("JBR") > -1) {
            JBR = jo.optString("JBR");
        } else if (jo.toString().indexOf("TBR") > -1) {
            JBR = jo.optString("TBR");
        }

        if (jo.toString().indexOf("TBR") > -1) {
            TBR = jo.optString("TBR");
        }

        if (jo.toString().indexOf("FromTable") > -1) {
            FromTable = jo.optString("FromTable");
        }

        if (jo.toString().indexOf("NumLatitude") > -1) {
            NumLatitude = jo.optString("NumLatitude");
        }

        if (jo.toString().indexOf("NumLongitude") > -1) {
            NumLongitude = jo.optString("NumLongitude");
        }

        if (jo.toString().indexOf("HeadImage") > -1) {
            HeadImage = jo.optString("HeadImage");
        }

        if (jo.toString().indexOf("StartLocation") > -1) {
            StartLocation = jo.optString("StartLocation");
        }

        if (jo.toString().indexOf("EndLocation") > -1) {
            EndLocation = jo.optString("EndLocation");
        }

        if (jo.toString().indexOf("CreateDate") > -1) {
            CreateDate = jo.optString("CreateDate");
        }

        if (jo.toString().indexOf("RWDType") > -1) {
            RWDType = jo.optString("RWDType");
        }

        if (jo.toString().indexOf("OrganName") > -1) {
            OrganName = jo.optString("OrganName");
        }

        if (jo.toString().indexOf("SGYQ") > -1) {
            SGYQ = jo.optString("SGYQ");
        }

        // The text test for YQ also passes when the name only appears inside keys such as SGYQ,
        // YQKGSJ or JLDWYQSJ. YQ is then set to "", the optString result for a missing YQ key.
        if (jo.toString().indexOf("YQ") > -1) {
            YQ = jo.optString("YQ");
        }

        if (jo.toString().indexOf("RWDStateBit") > -1) {
            RWDStateBit = jo.optString("RWDStateBit");
        }

        if (jo.toString().indexOf("SGDWQS") > -1) {
            SGDWQS = jo.optString("SGDWQS");
        }

        if (jo.toString().indexOf("JLDWQS") > -1) {
            JLDWQS = jo.optString("JLDWQS");
        }

        if (jo.toString().indexOf("WXZTBS") > -1) {
            WXZTBS = jo.optString("WXZTBS");
        }

        if (jo.toString().indexOf("RWDNotes") > -1) {
            RWDNotes = jo.optString("RWDNotes");
        }
        if (jo.toString().indexOf("ZYJSSJ") > -1) {
            ZYJSSJ = jo.optString("ZYJSSJ");
        }
        if (jo.toString().indexOf("ZLJPQK") > -1) {
            ZLJPQK = jo.optString("ZLJPQK");
        }
        if (jo.toString().indexOf("ZLPD") > -1) {
            ZLPD = jo.optString("ZLPD");
        }
        // contains is the same test as indexOf > -1 used elsewhere.
        if (jo.toString().contains("MainPD")) {
            MainPD = jo.optString("MainPD");
        }

        if (jo.toString().contains("HTH")) {
            HTH = jo.optString("HTH");
        }
        if (jo.toString().indexOf("SubmitInt") > -1) {
            SubmitInt = jo.optInt("SubmitInt");
        }
        if (jo.toString().indexOf("XDStateInt") > -1) {
            XDStateInt = jo.optInt("XDStateInt");
        }
        if (jo.toString().indexOf("LXDirection") > -1) {
            LXDirection = jo.optString("LXDirection");
        }
        if (jo.toString().indexOf("SGOrganID") > -1) {
            SGOrganID = jo.optString("SGOrganID");
        }
        if (jo.toString().indexOf("JLOrganID") > -1) {
            JLOrganID = jo.optString("JLOrganID");
        }
        if (jo.toString().indexOf("TBR") > -1) {
            TBR = jo.optString("TBR");
        }


        // A missing HASFJ gives "", which splits into one element, so the loop below adds nothing.
        // Only the pieces after each "SaveAddress" marker yield photos.
        String imageUrl = jo.optString("HASFJ");
        String[] a = imageUrl.split("SaveAddress");
        // Precondition: GlobalData must hold user info with a non-null head image URL that has a
        // '/' at index 10 or later. Otherwise substring(0, -1) throws, and this runs even when
        // there are no photos. Starting the search at index 10 skips the two slashes after a
        // scheme such as "http:", so scheme and host are kept and the path is cut off. With a very
        // short host the first kept slash can lie inside the path.
        String shorturl = GlobalData.getInstance().getUserInfo().getHeadImageURL();
        // url,从第十个字符开始找第一个/的位置
        shorturl = shorturl.substring(0, shorturl.indexOf("/", 10));
        Log.i("shorturl", shorturl);
        // Starts at 1 because a[0] is the text before the first marker.
        for (int i = 1; i < a.length; i++) {

            Log.i("SaveAddress", a[i]);

            // Takes the characters from index 2 up to the first double quote at index 4 or later.
            // A piece with no such quote makes indexOf return -1 and substring throw.
            String photo = a[i].substring(2, a[i].indexOf('"', 4));
            // Backslashes become slashes so that both separator styles split into the same
            // segments below.
            photo = photo.replace("\\", "/");
            String temp[] = photo.split("/");
            String httpphoto = "";
            // Every segment but the last is passed through GlobalData.toURLEncoded and followed by
            // "/", and the last is appended as is. For example, "a b/c.jpg" becomes the encoded
            // form of "a b", then "/c.jpg", which is then prefixed with the leading part of the
            // head image URL and a "/".
            for (int j = 0; j < temp.length - 1; j++) {
                httpphoto = httpphoto + GlobalData.getInstance().toURLEncoded(temp[j]) + "/";
            }
            httpphoto = httpphoto + temp[temp.length - 1];
            photoURLs.add(shorturl + "/" + httpphoto);
            Log.i("shorturl", shorturl + "/" + httpphoto);
        }
        // Entries of the Pictures array are added unchanged, with no prefix or encoding.
        JSONArray picarray = jo.optJSONArray("Pictures");
        if (picarray != null) {
            for (int j = 0; j < picarray.length(); j++) {
                photoURLs.add(picarray.optString(j));
            }
        }
        // Assigns the same set that was just filled, so the stored reference does not change.
        setPhotoURLs(photoURLs);
        return this;
    }

    /**
     * Static accessor for the serialization version constant.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getJXGHDate() {
        return JXGHDate;
    }

    public void setJXGHDate(String JXGHDate) {
        this.JXGHDate = JXGHDate;
    }

    /**
     * Has no initializer, so unlike most String fields it is null until setJXGHDate is called.
     * fromJson does not set it.
     */
    private String JXGHDate;
}
