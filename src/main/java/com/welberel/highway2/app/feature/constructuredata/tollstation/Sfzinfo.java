/*
 * Holds one toll-station record as a serializable bean. It has plain String fields, one float
 * field, simple accessors, and a set of photo URLs that setPic fills from a JSON array. Values are
 * stored as given, with no checks.
 */
package com.welberel.highway2.app.feature.constructuredata.tollstation;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

public class Sfzinfo implements Serializable{
	
	/**
	 * Fixed serialization version id. If it changes, instances that were serialized earlier will
	 * no longer deserialize.
	 */
	private static final long serialVersionUID = 1605660556461190259L;
	String xh;
	String lxdm;
	String sfzlx;
	String sfzmc;
	float sfzzh;
	String lxfx;
	String sfxz;
	String jddh;
	String gydw;
	String NumLongitude;
	String NumLatitude;
	String ljxzm;
	String lxmc;
	String SFFX;
	String SFZCode;
	String SFZJC;
	String SFZWZLX;
	String SZLXJSDJ;
	String ljgsgxlxqk;
	String Reportedpeople;
	String RecordDate;
	String sbdate;
	String Completedby;
	String Notes1;
	/**
	 * Starts as an empty HashSet so setPic can add to it without a null check. Duplicate URLs are
	 * kept once.
	 */
	private  Set<String> photoURLs = new HashSet<String>();
	public String getXh() {
		return xh;
	}
	public void setXh(String xh) {
		this.xh = xh;
	}
	public String getLxdm() {
		return lxdm;
	}
	public void setLxdm(String lxdm) {
		this.lxdm = lxdm;
	}
	public String getSfzlx() {
		return sfzlx;
	}
	public void setSfzlx(String sfzlx) {
		this.sfzlx = sfzlx;
	}
	public String getSfzmc() {
		return sfzmc;
	}
	public void setSfzmc(String sfzmc) {
		this.sfzmc = sfzmc;
	}
	public float getSfzzh() {
		return sfzzh;
	}
	public void setSfzzh(float sfzzh) {
		this.sfzzh = sfzzh;
	}
	public String getLxfx() {
		return lxfx;
	}
	public void setLxfx(String lxfx) {
		this.lxfx = lxfx;
	}
	public String getSfxz() {
		return sfxz;
	}
	public void setSfxz(String sfxz) {
		this.sfxz = sfxz;
	}
	public String getJddh() {
		return jddh;
	}
	public void setJddh(String jddh) {
		this.jddh = jddh;
	}
	public String getGydw() {
		return gydw;
	}
	public void setGydw(String gydw) {
		this.gydw = gydw;
	}
	public String getNumLongitude() {
		return NumLongitude;
	}
	public void setNumLongitude(String numLongitude) {
		NumLongitude = numLongitude;
	}
	public String getNumLatitude() {
		return NumLatitude;
	}
	public void setNumLatitude(String numLatitude) {
		NumLatitude = numLatitude;
	}
	public String getLxmc() {
		return lxmc;
	}
	public void setLxmc(String lxmc) {
		this.lxmc = lxmc;
	}
	public String getRecordDate() {
		return RecordDate;
	}
	public void setRecordDate(String recordDate) {
		RecordDate = recordDate;
	}
	public String getNotes1() {
		return Notes1;
	}
	/**
	 * Keeps the caller's set itself, so later setPic calls add into that same set. If null is
	 * passed here, a later setPic throws NullPointerException.
	 */
	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}
	public Set<String> getPhotoURLs() {
		return photoURLs;
	}
	/**
	 * Appends every array element as a string via optString and keeps the URLs already stored. A
	 * null array leaves the set unchanged. Example: existing {a} plus ["a","b"] gives {a, b}.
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
