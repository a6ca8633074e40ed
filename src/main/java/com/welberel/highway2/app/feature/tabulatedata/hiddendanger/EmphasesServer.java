/*
 * Holds one record parsed from a server JSON object: fifteen string fields copied from keys of the
 * same name, a set of picture URLs, and a list of EmphasesReplyServer entries built from a nested
 * array. fromJson is the only shown code that fills it from data, and the getters and setters
 * expose the fields afterward. Parsing mutates this instance and returns it, so a caller can chain
 * new EmphasesServer().fromJson(jo) and cast the result.
 */
package com.welberel.highway2.app.feature.tabulatedata.hiddendanger;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmphasesServer implements IJsonAble {
	/**
	 * Each string field below is set in fromJson from the JSON key spelled exactly like the field,
	 * so renaming a field does not change the key it is read from.
	 */
	private String xh;
	private String zh;
	private String lxmc;
	private String lxdm;
	private String lxfx;
	private String lx;
	private String mc;
	private String Roadid;
	/**
	 * A HashSet, so repeated picture URLs collapse into one entry and iteration order does not
	 * follow the order of the JSON array.
	 */
	private Set<String> photoURLs = new HashSet<String>();	
	private String jyglUnit;
	private String sbdate; // 上报日期
	private String gz;
	private String hf;
	private String zf;
	/**
	 * Coordinates stay as the raw strings from the JSON, and nothing here parses them as numbers.
	 */
	private String NumLongitude;
	private String NumLatitude;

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

	public String getGz() {
		return gz;
	}

	public void setGz(String gz) {
		this.gz = gz;
	}

	public String getHf() {
		return hf;
	}

	public void setHf(String hf) {
		this.hf = hf;
	}

	public String getZf() {
		return zf;
	}

	public void setZf(String zf) {
		this.zf = zf;
	}

	public String getSbdate() {
		return sbdate;
	}

	public void setSbdate(String sbdate) {
		this.sbdate = sbdate;
	}

	public String getJyglUnit() {
		return jyglUnit;
	}

	public void setJyglUnit(String jyglUnit) {
		this.jyglUnit = jyglUnit;
	}

	public List<EmphasesReplyServer> getInfo() {
		return info;
	}

	public void setInfo(List<EmphasesReplyServer> info) {
		this.info = info;
	}

	/**
	 * Starts empty and fromJson appends to it; setInfo replaces the list object itself, so a later
	 * parse appends to whatever list was set.
	 */
	private List<EmphasesReplyServer> info = new ArrayList<EmphasesReplyServer>();

	public String getXh() {
		return xh;
	}

	public void setXh(String xh) {
		this.xh = xh;
	}

	public String getZh() {
		return zh;
	}

	public void setZh(String zh) {
		this.zh = zh;
	}

	public String getLxmc() {
		return lxmc;
	}

	public void setLxmc(String lxmc) {
		this.lxmc = lxmc;
	}

	public String getLxdm() {
		return lxdm;
	}

	public void setLxdm(String lxdm) {
		this.lxdm = lxdm;
	}

	public String getLxfx() {
		return lxfx;
	}

	public void setLxfx(String lxfx) {
		this.lxfx = lxfx;
	}

	public String getLx() {
		return lx;
	}

	public void setLx(String lx) {
		this.lx = lx;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public String getRoadid() {
		return Roadid;
	}

	public void setRoadid(String roadid) {
		Roadid = roadid;
	}

	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}

	@Override
	public Object fromJson(JSONObject jo) throws JSONException {
		// optString gives an empty string rather than null when a key is absent, so a missing key
		// leaves these fields empty but not null.
		this.xh = jo.optString("xh");
		this.zh = jo.optString("zh");
		this.lxmc = jo.optString("lxmc");
		this.lxdm = jo.optString("lxdm");
		this.lxfx = jo.optString("lxfx");
		this.lx = jo.optString("lx");
		this.mc = jo.optString("mc");
		this.Roadid = jo.optString("Roadid");
		this.jyglUnit = jo.optString("jyglUnit");
		this.sbdate = jo.optString("sbdate");
		this.gz = jo.optString("gz");
		this.hf = jo.optString("hf");
		this.zf = jo.optString("zf");
		this.NumLongitude = jo.optString("NumLongitude");
		this.NumLatitude = jo.optString("NumLatitude");
		// Pictures is optional: a missing key or a value that is not an array leaves the set
		// untouched.
		JSONArray photoURLs = jo.optJSONArray("Pictures");
		if (photoURLs != null) {
			for (int i = 0; i < photoURLs.length(); i++) {
				// Entries are added to the existing set without clearing it, so calling fromJson
				// twice on one instance merges both picture lists.
				this.photoURLs.add(photoURLs.optString(i));
			}
		}
		// Unlike the keys above, ZDGZSupplement is required: getJSONArray throws JSONException
		// when it is missing or not an array, and the fields above stay assigned when it throws.
		JSONArray mSupplement = jo.getJSONArray("ZDGZSupplement");
		if(mSupplement.length() > 0) {
			for (int i = 0; i < mSupplement.length(); i++) {
				// Each element must be a JSON object; each one is parsed into a new
				// EmphasesReplyServer and appended in array order.
				EmphasesReplyServer reply = (EmphasesReplyServer) new EmphasesReplyServer().fromJson(mSupplement.getJSONObject(i));
				info.add(reply);
			}
		}
		
		return this;
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

}
