/*
 * Builds JSON request bodies and converts between objects, JSON and Base64 text through one shared
 * Gson instance. The enveloped getParams overloads wrap a payload with app_uuid, a random
 * req_uuid, req_type and data. touploadJson and touploadJsonObject reshape one record into
 * parallel field-name and value arrays for upload.
 */
package com.welberel.highway2.app.util;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

	private static final Gson gson = new Gson();


	public static String getParams(HashMap<String, Object> user) {
		return toJson(user);
	}

	/**
	 * A new random UUID per call means repeated envelopes differ even when the data is identical.
	 */
	public static String getParams(HashMap<String, Object> user,int req_type) {
		HashMap<String,Object> map = new HashMap<String, Object>();
		map.put("app_uuid", "YOUR_APP_UUID");
		map.put("req_uuid", UUID.randomUUID()+"");
		map.put("req_type",req_type);
		map.put("data", user);	
		return toJson(map);
	}
	
	/**
	 * Unlike the map overload, req_type is fixed at -1 and data stays a nested object. If a put
	 * throws, the partly filled envelope is returned.
	 */
	public static String getParams(JSONObject user) {
		JSONObject jb = new JSONObject();
		try {
			jb.put("app_uuid", "YOUR_APP_UUID");
			jb.put("req_uuid", UUID.randomUUID()+"");
			jb.put("req_type", -1);
			jb.put("data", user);	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jb.toString();
	}
	
	
	public static String toJson(Object src){
		return gson.toJson(src);
	}
	public static <T> T fromJson(String json, Type type){
		T result = null;
		try {
			result = gson.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Parse errors are printed and come back as null, so callers must null-check instead of
	 * catching.
	 */
	public static <T> T fromJson(String json, Class<T> type){
		T result = null;
		try {
			result = gson.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static String toBase64(String str){
		String enStr="";
		try {
			enStr = Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
		} catch (Exception e) {
			Log.e("error", "字符转Base64错误");
			e.printStackTrace();
		}
		return enStr;
	}

	/**
	 * 对象转成上传数据(/updateData)的格式,Action 0 = 插入
	 */
	public static JSONObject touploadJson(Object src, String tableName) {
		JSONObject data = null;
		try {
			// Gson leaves out null fields by default, so they get no column. A src whose JSON is
			// not an object fails to parse here and ends up with empty field arrays.
			data = new JSONObject(toJson(src));
		} catch (Exception e) {
			e.printStackTrace();
			data = new JSONObject();
		}
		return touploadJsonObject(data, tableName, 0);
	}

	/**
	 * 把一条记录转成 {"table","Action","FieldEngName":[字段],"FieldValue":[[值]]},字段按放入的顺序
	 */
	public static JSONObject touploadJsonObject(JSONObject data, String tableName, int action) {
		JSONObject json = new JSONObject();
		try {
			json.put("table", tableName);
			json.put("Action", action);
			JSONArray names = new JSONArray();
			JSONArray values = new JSONArray();
			Iterator<String> keys = data.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// Names and values grow in one pass, so their indexes line up. For example,
				// {"id":1,"name":"a"} gives ["id","name"] and [[1,"a"]].
				names.put(key);
				values.put(data.opt(key));
			}
			JSONArray rows = new JSONArray();
			rows.put(values);
			json.put("FieldEngName", names);
			json.put("FieldValue", rows);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
}
