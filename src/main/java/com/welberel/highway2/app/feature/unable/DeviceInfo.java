/*
 * Holds one device's last reported position, heading, speed and time, plus its id, user and
 * organisation code, all filled from a JSON object by fromJson; toJson builds no JSON and returns
 * null.
 */
package com.welberel.highway2.app.feature.unable;

import com.amap.api.maps.model.LatLng;
import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo implements IJsonAble {

	private String sj;
	private String deviceType;
	private LatLng latLng;
	private int direction;
	private float speed;
	private String id;
	private String userid;
	private String OrgStrucCode;

	public String getSj() {
		return sj;
	}

	public void setSj(String sj) {
		this.sj = sj;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public LatLng getLatLng() {
		return latLng;
	}

	public void setLatLng(LatLng latLng) {
		this.latLng = latLng;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getOrgStrucCode() {
		return OrgStrucCode;
	}

	public void setOrgStrucCode(String orgStrucCode) {
		OrgStrucCode = orgStrucCode;
	}

	

	@Override
	public Object fromJson(JSONObject jobj) throws JSONException {

		// Position fields come only from the first element of the dwxx array. Without dwxx, latLng
		// is cleared; an empty array leaves every position field unchanged.
		if (jobj.toString().indexOf("dwxx")>-1) {
			JSONArray dwxx = jobj.optJSONArray("dwxx");
			if (dwxx != null && dwxx.length() > 0) {
				JSONObject dwxxjobj = dwxx.getJSONObject(0);
				if (dwxxjobj.toString().indexOf("jingdu")>-1     &&     dwxxjobj.toString().indexOf("weidu")>-1     ) {
					// Both strings must be non-empty; weidu becomes the latitude and jingdu the
					// longitude.
					if (!"".equals(dwxxjobj.optString("jingdu")) && !"".equals(dwxxjobj.optString("weidu"))) {
						latLng = new LatLng(Double.parseDouble(dwxxjobj.optString("weidu")),Double.parseDouble(dwxxjobj.optString("jingdu")));
					}
				}
				// A missing or non-numeric hangxiang makes parseInt throw, which leaves the
				// heading at 0.
				direction = 0;
				try {
					direction  = Integer.parseInt(dwxxjobj.optString("hangxiang"));
				} catch (Exception e) {
					direction  = 0;
					e.printStackTrace();
				}

				// sudu is parsed the same way and falls back to 0.
				speed= 0;
				try {
					speed  = Float.parseFloat(dwxxjobj.optString("sudu"));
				} catch (Exception e) {
					speed  = 0;
					e.printStackTrace();
				}

				sj = dwxxjobj.optString("sj");
			}
		}else {
			latLng = null;
		}

		// These fields are read on every call; optString gives an empty string when a key is
		// missing.
		id = jobj.optString("id");
		userid = jobj.optString("userid");
		OrgStrucCode = jobj.optString("OrgStrucCode");
	
		return this;
	}

	

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

}
