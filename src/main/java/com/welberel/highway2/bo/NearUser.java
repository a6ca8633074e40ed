/*
 * Holds one nearby user as sent by the server and fills itself from a JSON object through
 * fromJson. That method reads distance, organisation, name, phone, check-in time and IDs as
 * strings. It splits the loc array into longitude and latitude. It turns each entry of an optional
 * kq array into a map with DateTime, lng and lat. Callers then read the parsed values through the
 * getters.
 */
package com.welberel.highway2.bo;

import com.welberel.highway2.db.IJsonAble;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近的人
 * 
 */
public class NearUser implements IJsonAble {
	private String dis = "";// 距离
	private String Organ;// 所在机构
	private String uName;// 用户名
	private String LastDateTime;// 考勤时间
	private String phone;//电话
	private String uID;// 用户ID
	private String Longitude;//经度
	private String Latitude;//纬度
	// loc 中取第一个经度，第二个纬度
	private String ObjectId;
	/**
	 * Starts as an empty string and keeps that value unless fromJson finds the text OrganType in
	 * the incoming object.
	 */
	private String OrganType = "";
	/**
	 * Each map has a DateTime key, plus lng and lat when that entry's loc array is long enough to
	 * supply them.
	 */
	private List<HashMap<String, Object>> kq = new ArrayList<HashMap<String, Object>>();
	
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
	public Object fromJson(JSONObject jObject) throws JSONException {

		// optString returns an empty string for a missing key, so these fields become "" rather
		// than null when the server omits them; the phone value is read from the capitalised key
		// Phone.
		this.dis = jObject.optString("dis");
		this.ObjectId = jObject.optString("ObjectId");
		this.uID = jObject.optString("uID");
		this.LastDateTime = jObject.optString("LastDateTime");
		this.Organ = jObject.optString("Organ");
		this.uName = jObject.optString("uName");
		this.phone = jObject.optString("Phone");
		// The test searches the whole serialised object, so a value containing the text OrganType
		// also passes; if the key itself is absent, optString then gives "", the same as the
		// default.
		if(jObject.toString().indexOf("OrganType") > -1) {
			this.OrganType = jObject.optString("OrganType");
		}
		// Coordinates are kept as strings and keep their previous values (null on a new object)
		// when loc is missing, and latitude alone keeps it when loc has one element; for example
		// loc ["120.1","30.2"] gives Longitude "120.1" and Latitude "30.2".
		JSONArray jsonLoc = jObject.optJSONArray("loc");
		if (jsonLoc != null) {
			int len = jsonLoc.length();
			if (len >= 1) {
				this.Longitude = jsonLoc.getString(0);
			}
			if (len >= 2) {
				this.Latitude = jsonLoc.getString(1);
			}
		}
		if(jObject.toString().indexOf("kq") > -1) {
			JSONArray  kqarray = jObject.optJSONArray("kq");
			if (kqarray != null) {
				// Each kq entry must be an object with a DateTime key, otherwise getJSONObject or
				// get throws JSONException and the rest of the parse stops; maps are appended to
				// the current kq list, so a second call on the same instance adds to the earlier
				// entries.
				for(int i = 0; i < kqarray.length(); i++){
					JSONObject jsonObject = kqarray.getJSONObject(i);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("DateTime", jsonObject.get("DateTime"));
					JSONArray locarray = jsonObject.optJSONArray("loc");
					if (locarray != null) {
						int len = locarray.length();
						if (len >= 1) {
							map.put("lng", locarray.getString(0));
						}
						if (len >= 2) {
							map.put("lat", locarray.getString(1));
						}
					}
					kq.add(map);
				}
			}
			setKq(kq);
		}
		
		
		return this;
	}

}
