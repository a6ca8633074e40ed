/*
 * A plain record of string fields, one float and a set of photo URLs, each field read and written
 * through an unchecked getter and setter. Unlike Fwqinfo, it does not implement Serializable.
 * Photo handling matches Fwqinfo: setPic appends entries from a JSON array into the existing
 * HashSet, and getPhotoURLs returns that live set.
 */
package com.welberel.highway2.app.feature.constructuredata.servicearea;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

public class ServiceAreaINfo {
	private String ID;
	private String RoadID;
	private String RoadCode;
	private String RoadName;
	private String fwqmc;
	private String hdqk;
	private String fwqtbid;
	private String gljy;
	private String F7;
	/**
	 * The only numeric field; as a primitive float it starts at 0.0 and cannot hold null.
	 */
	private float zh;
	private String ptfw;
	private String NumLatitude;
	private String NumLongitude;
	private String shqk;
	private String xgry;
	private String gydw;
	/**
	 * 存放图片URL
	 */

	private Set<String> photoURLs = new HashSet<String>();

	public String getgljy() {
		return gljy;
	}

	public void setgljy(String gljy) {
		this.gljy = gljy;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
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

	public String getFwqmc() {
		return fwqmc;
	}

	public void setFwqmc(String fwqmc) {
		this.fwqmc = fwqmc;
	}

	public String getHdqk() {
		return hdqk;
	}

	public void setHdqk(String hdqk) {
		this.hdqk = hdqk;
	}

	public String getFwqtbid() {
		return fwqtbid;
	}

	public void setFwqtbid(String fwqtbid) {
		this.fwqtbid = fwqtbid;
	}

	public String getF7() {
		return F7;
	}

	public void setF7(String f7) {
		F7 = f7;
	}

	public float getZh() {
		return zh;
	}

	public void setZh(float zh) {
		this.zh = zh;
	}

	public String getPtfw() {
		return ptfw;
	}

	public void setPtfw(String ptfw) {
		this.ptfw = ptfw;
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

	public String getXgry() {
		return xgry;
	}

	public void setXgry(String xgry) {
		this.xgry = xgry;
	}

		/**
		 * Stores the caller's set as is, without a copy; setting null makes a later setPic throw
		 * NullPointerException.
		 */
		public void setPhotoURLs(Set<String> photoURLs) {
			this.photoURLs = photoURLs;
		}

		public Set<String> getPhotoURLs() {
			return photoURLs;
		}
		// 遍历URL地址，将每个地址都添加到photoURLs中
		public void setPic(JSONArray jsonArray) {
			// A null array changes nothing. Otherwise each entry is converted by optString and
			// added, and repeats collapse into one set element, so ["x","x"] adds a single URL.
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					photoURLs.add(jsonArray.optString(i));
				}
			}
			// Reassigns the same set to the field, leaving it unchanged.
			setPhotoURLs(photoURLs);

		}
}
