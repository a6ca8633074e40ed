/*
 * Holds one check record received from the server. fromJson copies the header fields, builds one
 * SubInfo per entry of the subCheckInfo array, and collects the picture URLs into a set. Data
 * moves only from JSON into this object, since toJson returns null. fromJson returns this same
 * object, and callers read it through the getters.
 */
package com.welberel.highway2.bo;

import com.welberel.highway2.db.IJsonAble;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * from server
 */
public class BCTCheckInfoFromServer implements IJsonAble {

	/**
	 * PartDM
	 */
	private String partCode;
	/**
	 * lxmc
	 */
	private String roadName;
	/**
	 * lxdm
	 */
	private String roadCode;
	/**
	 * lxfx
	 */
	private String roadDir;
	
	/**
	 * CheckCode
	 */
	private String checkCode;
	
	/**
	 * PartStake
	 */
	private String centerStack;
	
	
	private String checkDate;
	
	private SubInfo[] subInfos;
	/**
	 * A HashSet that starts empty rather than null, so a picture URL listed twice is kept once.
	 */
	private Set<String> photoURLs=new HashSet<String>();


	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs=photoURLs;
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
	public JSONObject toJson() throws JSONException {
		return null;
	}

	@Override
	public BCTCheckInfoFromServer fromJson(JSONObject jObject) throws JSONException {
					// optString returns a string rather than null for a missing key, so these
					// fields are never null after parsing.
					setPartCode(jObject.optString("PartDM"));
					setRoadName(jObject.optString("lxmc"));
					setRoadCode(jObject.optString("lxdm"));
					setRoadDir(jObject.optString("lxfx"));
					setCheckCode(jObject.optString("CheckCode"));
					setCenterStack(jObject.optString("PartStake"));
					setCheckDate(jObject.optString("CheckDate"));
					
					// getJSONArray throws JSONException when subCheckInfo is absent or not an
					// array, so the whole parse fails here; Pictures below is optional.
					JSONArray subCheckInfo = jObject.getJSONArray("subCheckInfo");
					// The array is sized from the JSON array, so index i of subInfos matches entry
					// i of subCheckInfo.
					SubInfo[] subInfos2 = new SubInfo[subCheckInfo.length()];
					for(int i=0;i<subCheckInfo.length();i++){
						SubInfo subInfo=new SubInfo();
						JSONObject jsonObject=subCheckInfo.getJSONObject(i);
						subInfo.setCheckCode(jsonObject.optString("subCheckCode"));
						subInfo.setPartName(jsonObject.optString("subPartName"));
						subInfo.setSubType(jsonObject.optString("subType"));
						subInfos2[i]=subInfo;
					}
					JSONArray photos=jObject.optJSONArray("Pictures");
					
					if (photos != null) {
						for (int j=0; j<photos.length();j++) {
							// URLs are added to the existing set, so calling fromJson twice on one
							// object keeps the pictures from both calls.
							photoURLs.add(photos.optString(j));
						}
					}
					// Passes the same set back in, so the field keeps pointing at the set just
					// filled.
					setPhotoURLs(photoURLs);
					setSubInfos(subInfos2);
					return this;
	}
	
	/**
	 * A non-static inner class, so every SubInfo is tied to the enclosing record instance that
	 * created it.
	 */
	public class SubInfo{
		private String subType;
		private String checkCode;
		private String partName;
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
