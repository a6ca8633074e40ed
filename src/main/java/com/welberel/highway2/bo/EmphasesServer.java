/*
 * Holds one record parsed from a server JSON object. fromJson copies fifteen string keys into
 * fields, collects the "Pictures" strings into a set, and turns each "ZDGZSupplement" element into
 * an EmphasesReplyServer that it appends to info. The instance is filled in place and returned, so
 * callers cast the result back to this type. Both collections start empty and fromJson only
 * appends to them, so parsing twice into the same instance accumulates entries.
 */
package com.welberel.highway2.bo;

import com.welberel.highway2.db.IJsonAble;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmphasesServer implements IJsonAble{
	
	private String xh;
	private String zh;
	private String lxmc;
	private String lxdm;
	private String lxfx;
	private String lx;
	private String mc;
	private String Roadid;
	private String jyglUnit;
	private String sbdate;
	private String gz;
	private String hf;
	private String zf;
	private String NumLongitude;//经度
	private String NumLatitude;//纬度
	
	
	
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
	/**
	 * A HashSet, so a path listed twice in "Pictures" is kept once, and iteration order does not
	 * follow the JSON order.
	 */
	private Set<String> photoURLs = new HashSet<String>();
	/**
	 * fromJson fills this in the order of the "ZDGZSupplement" array, while setInfo swaps in a
	 * different list object.
	 */
	private List<EmphasesReplyServer> info=new ArrayList<EmphasesReplyServer>();
	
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
	public JSONObject toJson() throws JSONException {
		return null;
	}


	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		// optString returns an empty string for an absent key, so a missing field becomes ""
		// rather than null. Keys are case sensitive, so "Roadid" and "NumLongitude" must match the
		// incoming spelling exactly.
		xh= jObject.optString("xh");
		zh= jObject.optString("zh");
		lxmc= jObject.optString("lxmc");
		lxdm= jObject.optString("lxdm");
		lxfx= jObject.optString("lxfx");
		lx= jObject.optString("lx");
		mc= jObject.optString("mc");
		Roadid= jObject.optString("Roadid");
		jyglUnit=jObject.optString("jyglUnit");
		sbdate=jObject.optString("sbdate");
		gz=jObject.optString("gz");
		hf=jObject.optString("hf");
		zf=jObject.optString("zf");
		NumLongitude=jObject.optString("NumLongitude");
		NumLatitude=jObject.optString("NumLatitude");
		
		int i;
		// optJSONArray yields null when "Pictures" is absent or is not an array, and the null
		// check then treats that as having no pictures.
		JSONArray array = jObject.optJSONArray("Pictures");
		if(array!=null)
		{
			for (i = 0; i < array.length(); i++) {
				String picPath = array.optString(i);
				photoURLs.add(picPath);
			}		}

		
		// This key is read with getJSONArray, unlike "Pictures". An absent or non-array
		// "ZDGZSupplement" therefore throws JSONException, after the scalar fields and pictures
		// have already been set on this instance.
		array = jObject.getJSONArray("ZDGZSupplement");
		if(array.length()>0)
		{
			for(i=0;i<array.length();i++){
				// getJSONObject throws unless the element is an object. A fresh
				// EmphasesReplyServer parses the element, and its returned object is cast and
				// appended.
				info.add( (EmphasesReplyServer) new EmphasesReplyServer().fromJson(array.getJSONObject(i)));
			
			}
			return this;
		}
		return this;
	}
	
	
	
	
	
	
	
	
}
