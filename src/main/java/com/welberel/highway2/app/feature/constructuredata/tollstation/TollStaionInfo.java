/*
 * Carries the details of one toll station as a serializable bean. It holds identifiers and name
 * strings, several int counts, a float zh, coordinates kept as strings, and a set of photo URLs.
 * Each field has a plain getter and setter, and setPic merges URLs from a JSON array into the
 * photo set. No value is checked or converted.
 */
package com.welberel.highway2.app.feature.constructuredata.tollstation;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

public class TollStaionInfo implements Serializable {
	/**
	 * Fixed serialization version id. Changing it stops previously serialized objects from
	 * deserializing.
	 */
	private static final long serialVersionUID = -5001767342337115292L;
	private String ID;
	private String djsj;
	private String RoadID;
	private String RoadCode;
	private String gydw;
	private String RoadName;
	private String sfzmc;
	private String hdqk;
	private String sftbid;
	private String tbmc;
	/**
	 * The int counts default to 0 when never set, so a zero cannot be told apart from a value that
	 * was never supplied.
	 */
	private int rkcds;
	private int ckcds;
	private int rketc;
	private int cketc;
	private int cll;
	/**
	 * Unlike most fields this is a float, defaulting to 0.0f, so a caller holding text must
	 * convert it before calling setZh.
	 */
	private float zh;
	private String zt;
	private String shqk;
	private String ms;
	private String yjhfsj;
	private String gbyy;
	private String ktqk;
	private String xgry;
	private String sfzid;
	/**
	 * Latitude and longitude stay strings, and nothing here parses or range-checks them.
	 */
	private String NumLatitude;
	private String NumLongitude;
	/**
	 * Begins as an empty HashSet so setPic needs no null check, and each URL is stored once.
	 */
	private Set<String> photoURLs = new HashSet<String>();

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getDjsj() {
		return djsj;
	}

	public void setDjsj(String djsj) {
		this.djsj = djsj;
	}

	public String getRoadID() {
		return RoadID;
	}

	public void setRoadID(String roadID) {
		RoadID = roadID;
	}

	public String getRoadCode() {
		return RoadCode;
	}

	public void setRoadCode(String roadCode) {
		RoadCode = roadCode;
	}

	public String getGydw() {
		return gydw;
	}

	public void setGydw(String gydw) {
		this.gydw = gydw;
	}

	public String getRoadName() {
		return RoadName;
	}

	public void setRoadName(String roadName) {
		RoadName = roadName;
	}

	public String getSfzmc() {
		return sfzmc;
	}

	public void setSfzmc(String sfzmc) {
		this.sfzmc = sfzmc;
	}

	public String getHdqk() {
		return hdqk;
	}

	public void setHdqk(String hdqk) {
		this.hdqk = hdqk;
	}

	public String getSftbid() {
		return sftbid;
	}

	public void setSftbid(String sftbid) {
		this.sftbid = sftbid;
	}

	public String getTbmc() {
		return tbmc;
	}

	public void setTbmc(String tbmc) {
		this.tbmc = tbmc;
	}

	public int getRkcds() {
		return rkcds;
	}

	public void setRkcds(int rkcds) {
		this.rkcds = rkcds;
	}

	public int getCkcds() {
		return ckcds;
	}

	public void setCkcds(int ckcds) {
		this.ckcds = ckcds;
	}

	public int getRketc() {
		return rketc;
	}

	public void setRketc(int rketc) {
		this.rketc = rketc;
	}

	public float getZh() {
		return zh;
	}

	public void setZh(float zh) {
		this.zh = zh;
	}

	public String getZt() {
		return zt;
	}

	public void setZt(String zt) {
		this.zt = zt;
	}

	public String getMs() {
		return ms;
	}

	public void setMs(String ms) {
		this.ms = ms;
	}

	public String getYjhfsj() {
		return yjhfsj;
	}

	public void setYjhfsj(String yjhfsj) {
		this.yjhfsj = yjhfsj;
	}

	public String getGbyy() {
		return gbyy;
	}

	public void setGbyy(String gbyy) {
		this.gbyy = gbyy;
	}

	public int getCll() {
		return cll;
	}

	public void setCll(int cll) {
		this.cll = cll;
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

	public String getShqk() {
		return shqk;
	}

	public void setShqk(String shqk) {
		this.shqk = shqk;
	}

	public int getCketc() {
		return cketc;
	}

	public void setCketc(int cketc) {
		this.cketc = cketc;
	}

	public String getKtqk() {
		return ktqk;
	}

	public void setKtqk(String ktqk) {
		this.ktqk = ktqk;
	}

	public String getXgry() {
		return xgry;
	}

	public void setXgry(String xgry) {
		this.xgry = xgry;
	}

	public String getSfzid() {
		return sfzid;
	}

	public void setSfzid(String sfzid) {
		this.sfzid = sfzid;
	}
	/**
	 * Stores a reference to the given set, so later setPic calls add into the caller's set. A null
	 * set makes a later setPic throw NullPointerException.
	 */
	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}

	/**
	 * Returns the held set itself rather than a copy, so a caller's changes show up in this object
	 * and are serialized with it.
	 */
	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	/**
	 * Adds each element through optString, so entries that are not strings are still added in
	 * string form. A null array adds nothing, and URLs already stored are kept.
	 */
	public void setPic(JSONArray arr){
		if(arr != null){			
			for(int i = 0 ; i < arr.length(); i++){
				photoURLs.add(arr.optString(i));
			}
		}
		setPhotoURLs(photoURLs);
	}
}
