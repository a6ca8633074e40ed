/*
 * Holds one disaster warning parsed from a weather JSON object. fromJson reads type, level, status
 * and text, while latitude and longitude are left for the caller to set. Until setLat and
 * setLongitute are called, both coordinates stay at 0.0, which a map would place far from any real
 * road.
 */
package com.welberel.highway2.app.feature.unable;

import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 灾害预警（WeatherData 中的一条）：类型、等级、状态、预警内容；位置由调用者设置（GCJ-02）
 */
public class ZhYujing implements IJsonAble {

	// 预警类型
	private String type = null;
	// 预警等级
	private String level = null;
	// 预警状态
	private String stat = null;
	// 预警内容
	private String txt = null;
	// 纬度
	private double lat;
	// 经度
	private double longitute;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getStat() {
		return stat;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	/**
	 * Not touched by fromJson. A parsed warning keeps 0.0 here until the caller sets it.
	 */
	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLongitute() {
		return longitute;
	}

	public void setLongitute(double longitute) {
		this.longitute = longitute;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	/**
	 * 缺少的键取空串
	 */
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// Reads only the four text keys. A missing key yields "", so the getters never return null
		// after parsing.
		type = json.optString("type");
		level = json.optString("level");
		stat = json.optString("stat");
		txt = json.optString("txt");
		return this;
	}
}
