/*
 * Holds one nearby colleague as parsed from a server JSON object: identity, phone, organisation,
 * last report time, distance and position. It also keeps a list of timed point records, each a map
 * of "DateTime" with optional "lng" and "lat". fromJson fills the fields in place and returns the
 * same instance; toJson returns null.
 */
package com.welberel.highway2.app.feature.officework.team;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearUser implements IJsonAble {
	 private String ObjectId;
	 private String uID;
	 private String uName;
	 private String Longitude;
	 private String Latitude;
	 private String LastDateTime;
	 private String Organ;	
	 /**
	  * Starts empty; NearUserAdapter treats the literal "未知" specially and otherwise parses this
	  * as metres.
	  */
	 private String dis = "";
	 private String OrganType="";
	 private String phone  ;
	 /**
	  * Each map has "DateTime" and, when the point's "loc" array has them, "lng" and "lat".
	  * fromJson appends to this list, so parsing twice into one instance adds the points twice.
	  */
	 private List<HashMap<String, Object>> kq = new ArrayList<HashMap<String,Object>>();
	 
	 
	 
	 public String getOrganType() {
		return OrganType;
	}
	public void setOrganType(String organType) {
		OrganType = organType;
	}
	public List<HashMap<String, Object>> getKq() {
		return kq;
	}
	public void setKq(List<HashMap<String, Object>> kq) {
		this.kq = kq;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public String getDis() {
		return dis;
	}
	public void setDis(String dis) {
		this.dis = dis;
	}
	public String getObjectId() {
		return ObjectId;
	}
	public void setObjectId(String objectId) {
		ObjectId = objectId;
	}
	public String getuID() {
		return uID;
	}
	public void setuID(String uID) {
		this.uID = uID;
	}
	public String getLongitude() {
		return Longitude;
	}
	public void setLongitude(String longitude) {
		Longitude = longitude;
	}
	public String getLatitude() {
		return Latitude;
	}
	public void setLatitude(String latitude) {
		Latitude = latitude;
	}
	public String getLastDateTime() {
		return LastDateTime;
	}
	public void setLastDateTime(String lastDateTime) {
		LastDateTime = lastDateTime;
	}
	public String getOrgan() {
		return Organ;
	}
	public void setOrgan(String organ) {
		Organ = organ;
	}
	
	public String getuName() {
		return uName;
	}
	public void setuName(String uName) {
		this.uName = uName;
	}
	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// optString returns "" for a missing key, so these fields become empty strings, not null,
		// when absent. "Phone" is read with a capital P.
		dis= json.optString("dis");
		ObjectId=json.optString("ObjectId");
		uID=json.optString("uID");
		LastDateTime=json.optString("LastDateTime");
		Organ=json.optString("Organ");
		uName =json.optString("uName");
		phone = json.optString("Phone");
		
		 //当标签不存在时就不解析
        if(json.toString().indexOf("OrganType")>-1){
        	OrganType=json.optString("OrganType");
        }
        // "loc" is ordered longitude first, then latitude. With a shorter array the missing value
        // stays null.
        JSONArray arr=json.optJSONArray("loc");
        if(arr!=null){
        	if(arr.length()>=1){
        		this.Longitude=arr.getString(0);
        	}
        	if(arr.length()>=2){
        		this.Latitude=arr.getString(1);
        	}
        }
		
		// Each element must hold "DateTime": get throws JSONException when it is missing, which
		// aborts the whole parse.
		if(json.toString().indexOf ("kq")>-1){
			  JSONArray kqObj =json.optJSONArray("kq");
			  
			  for(int i=0;kqObj!=null&&i<kqObj.length();i++){
				  JSONObject kqjson=kqObj.getJSONObject(i);
				  HashMap<String, Object> map=new HashMap<String, Object>();
				  map.put("DateTime", kqjson.get("DateTime"));
				  JSONArray arr1=kqjson.optJSONArray("loc");
				  if(arr1!=null){
					  if(arr1.length()>=1){
						  map.put("lng", arr1.getString(0));
					  }
					  if(arr1.length()>=2){
						  map.put("lat", arr1.getString(1));
					  }
				  }
				  kq.add(map);
			  }
			  this.setKq(kq);
		  }
		return this;
	}
	 
}
