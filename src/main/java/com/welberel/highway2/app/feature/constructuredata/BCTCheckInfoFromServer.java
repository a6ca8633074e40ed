/*
 * Fills itself from one server JSON object through fromJson and then serves the parsed values
 * through getters; toJson returns null, so data only flows in. Plain fields are read with
 * optString, which yields an empty string for a missing key, while the subCheckInfo array is
 * required and becomes an array of SubInfo. The Pictures and gj arrays are optional and are added
 * into sets that start empty, so calling fromJson twice on one object keeps entries from both
 * calls.
 */
package com.welberel.highway2.app.feature.constructuredata;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BCTCheckInfoFromServer implements IJsonAble {

    private String CheckID;
    private String partCode;
    private String roadName;
    private String centerStack;
    private String roadDir;
    private String roadCode;
    private String checkCode;
    private String checkDate;
    private String jlr;
    private SubInfo[] subInfos;
    /**
     * Filled in place by fromJson; the HashSet drops repeated URLs, so two identical entries in
     * Pictures are stored once.
     */
    private Set<String> photoURLs = new HashSet<>();
    private Set<JSONObject> gj = new HashSet<JSONObject>();

    public void setJlr(String userid) {
        this.jlr = userid;
    }

    public String getJlr() {
        return jlr;
    }
    public Set<JSONObject> getGj() {
        return gj;
    }

    public void setGj(Set<JSONObject> gj) {
        this.gj = gj;
    }

    public String getCheckID() {
        return CheckID;
    }

    public void setCheckID(String checkID) {
        this.CheckID = checkID;
    }

    public Set<String> getPhotoURLs() {
        return photoURLs;
    }

    public void setPhotoURLs(Set<String> photoURLs) {
        this.photoURLs = photoURLs;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public SubInfo[] getSubInfos() {
        return subInfos;
    }
    public void setSubInfos(SubInfo[] subInfos) {
        this.subInfos = subInfos;
    }

    public String getPartCode() {
        return partCode;
    }
    public void setPartCode(String partCode) {
        this.partCode = partCode;
    }

    public String getRoadName() {
        return roadName;
    }
    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public String getRoadCode() {
        return roadCode;
    }
    public void setRoadCode(String roadCode) {
        this.roadCode = roadCode;
    }

    public String getRoadDir() {
        return roadDir;
    }
    public void setRoadDir(String roadDir) {
        this.roadDir = roadDir;
    }

    public String getCenterStack() {
        return centerStack;
    }
    public void setCenterStack(String centerStack) {
        this.centerStack = centerStack;
    }

    @Override
    public BCTCheckInfoFromServer fromJson(JSONObject obj) throws JSONException {
        this.setCheckID(  obj.optString( "CheckID" ) );
        this.setPartCode( obj.optString( "PartDM" ) );
        this.setRoadName( obj.optString( "lxmc" ) );
        this.setRoadCode( obj.optString( "lxdm" ) );
        this.setRoadDir(  obj.optString( "lxfx" ) );
        this.setCheckCode( obj.optString( "CheckCode" ) );
        this.setCenterStack(  obj.optString( "PartStake" ) );
        this.setCheckDate( obj.optString( "CheckDate" ) );

        // The test matches "jlr" anywhere in the serialized object, including inside values or
        // nested objects; if the key is absent at the top level, optString then stores an empty
        // string. When the text does not appear at all, jlr keeps its earlier value, null on a
        // fresh object.
        if( obj.toString().contains("jlr") ){
            this.jlr =  obj.optString( "jlr" );
        }


        // getJSONArray throws JSONException when subCheckInfo is missing or not an array, and
        // getJSONObject below throws when an element is not an object.
        JSONArray array = obj.getJSONArray( "subCheckInfo" );
        // One SubInfo per element, in the same order; sub fields missing from an element become
        // empty strings.
        SubInfo[] pis = new SubInfo[ array.length() ];
        for( int i = 0; i < array.length(); i++ ) {
            SubInfo pi = new SubInfo();
            JSONObject o = array.getJSONObject( i );
            pi.setCheckCode( o.optString( "subCheckCode" ) );
            pi.setPartName( o.optString( "subPartName" ) );
            pi.setSubType( o.optString( "subType" ) );
            pis[ i ] = pi;
        }

        // A missing or non-array Pictures value leaves the photo set unchanged.
        array = obj.optJSONArray( "Pictures" );
        if( array != null ) {
            for( int i = 0; i < array.length(); i++ ) {
                this.photoURLs.add( array.optString( i ) );
            }
        }


        // Same whole-text match as for jlr, so it also hits "gj" inside other keys or values; the
        // optJSONArray check then skips the loop when gj is not a top-level array.
        if( obj.toString().indexOf( "gj" ) > -1 ) {
            array = obj.optJSONArray( "gj" );
            if( array != null ) {
                for( int i = 0; i < array.length(); i++ ) {
                    this.gj.add( array.getJSONObject( i ) );
                }
            }
        }

        // These reassign the same sets; subInfos is stored only here, after every element has been
        // parsed.
        this.setGj( this.gj );
        this.setPhotoURLs( this.photoURLs );
        this.setSubInfos( pis );
        return this;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return null;
    }

    /**
     * An inner class, so each SubInfo is created through an enclosing instance, as fromJson does.
     */
    public class SubInfo{
        private String checkCode;
        private String partName;
        private String subType;

        public String getSubType() {
            return subType;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public String getCheckCode() {
            return checkCode;
        }
        public void setCheckCode(String checkCode) {
            this.checkCode = checkCode;
        }

        public String getPartName() {
            return partName;
        }

        public void setPartName(String partName) {
            this.partName = partName;
        }
    }
}
