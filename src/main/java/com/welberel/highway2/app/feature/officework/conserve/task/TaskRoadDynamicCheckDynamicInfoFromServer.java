/*
 * Holds one road-dynamic-check item as the server returns it, filled by fromJson from a JSON
 * object and read back through getters and setters. fromJson copies each string field from a fixed
 * key, collects picture URLs into a set and, when a Supplement array is present, parses its first
 * entry into a ReplyInfoFromServer. Fields keep server-side names and stay strings, including
 * coordinates, progress and the finish flag, so callers parse them. fromJson fills this instance
 * and returns it, so the result may be cast back to this class.
 */
package com.welberel.highway2.app.feature.officework.conserve.task;

import com.welberel.highway2.app.base.bo.ReplyInfoFromServer;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 道路动态检查：服务器返回的，某条动态信息的详细
 */
public class TaskRoadDynamicCheckDynamicInfoFromServer implements
		IJsonAble {
	
	/**
	 * Distinct integer codes 1 to 5; fromJson never sets them from the JSON.
	 */
	public final static int TYPE_MAINTAIN = 1;
	public final static int TYPE_ROAD = 2;
	public final static int TYPE_TASK = 3;
	public final static int TYPE_DUBAN = 4;
	public final static int TYPE_RWD = 5;//日常任务
	
	/**
	 * Filled from the same "Publish" key as userName, so after fromJson both hold the same text.
	 */
	private String Publish;//发布人
	private String NumLongitude;
	private String NumLatitude;
	private String ProgressInt;//进度
	private String ifFinish;//是否完成
	private String gz;//关注
	private String hf;//回复
	private String zf;//转发
	private String JSRID;//接收人ID
	private String TaskEndDate;//结束时间
	private String JSR;//接收人
	private String WZ;//地址
	private String BT;//标题
	private String ID;//ID
	
	/**
	 * Unlike BT, which comes from "BT", title is filled from "Title"; the two may differ.
	 */
	private String time;//时间
	private String title;//标题
	private String content;//内容
	private String userName;//动态发布者用户名
	private String organName;//动态发布者所属机构名
	private String roadCode;//路线代码
	private String roadName;//路线名
	private String stack;//桩号
	private String headURL;//动态发布者头像URL
	/**
	 * A HashSet, so repeated picture URLs collapse into one entry and their server order is not
	 * kept.
	 */
	private Set<String> photoURLs = new HashSet<String>();//动态照片URL
	/**
	 * Stays null unless fromJson finds a non-empty Supplement array.
	 */
	private ReplyInfoFromServer info;//回复信息

	public String getPublish() {
		return Publish;
	}

	public void setPublish(String publish) {
		Publish = publish;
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

	public String getProgressInt() {
		return ProgressInt;
	}

	public void setProgressInt(String progressInt) {
		ProgressInt = progressInt;
	}

	public String getIfFinish() {
		return ifFinish;
	}

	public void setIfFinish(String ifFinish) {
		this.ifFinish = ifFinish;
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

	public String getJSRID() {
		return JSRID;
	}

	public void setJSRID(String jSRID) {
		JSRID = jSRID;
	}

	public String getTaskEndDate() {
		return TaskEndDate;
	}

	public void setTaskEndDate(String taskEndDate) {
		TaskEndDate = taskEndDate;
	}

	public String getJSR() {
		return JSR;
	}

	public void setJSR(String jSR) {
		JSR = jSR;
	}

	public String getWZ() {
		return WZ;
	}

	public void setWZ(String wZ) {
		WZ = wZ;
	}

	public String getBT() {
		return BT;
	}

	public void setBT(String bT) {
		BT = bT;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getOrganName() {
		return organName;
	}

	public void setOrganName(String organName) {
		this.organName = organName;
	}

	public String getRoadCode() {
		return roadCode;
	}

	public void setRoadCode(String roadCode) {
		this.roadCode = roadCode;
	}

	public String getRoadName() {
		return roadName;
	}

	public void setRoadName(String roadName) {
		this.roadName = roadName;
	}

	public String getStack() {
		return stack;
	}

	public void setStack(String stack) {
		this.stack = stack;
	}

	public String getHeadURL() {
		return headURL;
	}

	public void setHeadURL(String headURL) {
		this.headURL = headURL;
	}

	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	/**
	 * Replaces the set itself; a later fromJson adds pictures to whatever set is stored here.
	 */
	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}

	public ReplyInfoFromServer getInfo() {
		return info;
	}

	public void setInfo(ReplyInfoFromServer info) {
		this.info = info;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}
	
	@Override
	public Object fromJson(JSONObject jsonObject)
			throws JSONException {
		// optString yields an empty string, not null, for a missing key, so every string field
		// below is non-null after this call.
		this.ID = jsonObject.optString("RecID");
		this.roadCode = jsonObject.optString("RoadCode");
		this.roadName = jsonObject.optString("lxmc");
		this.stack = jsonObject.optString("zh");
		this.time = jsonObject.optString("RecDateTime");
		this.organName = jsonObject.optString("OrganName");
		this.userName = jsonObject.optString("Publish");
		this.title = jsonObject.optString("Title");
		this.headURL = jsonObject.optString("PublishHeadURL");
		this.content = jsonObject.optString("Content");
		this.WZ = jsonObject.optString("WZ");
		this.BT = jsonObject.optString("BT");
		this.JSR = jsonObject.optString("JSR");
		this.TaskEndDate = jsonObject.optString("TaskEndDate");
		this.Publish = jsonObject.optString("Publish");
		this.JSRID = jsonObject.optString("JSRID");
		this.gz = jsonObject.optString("gz");
		this.hf = jsonObject.optString("hf");
		this.zf = jsonObject.optString("zf");
		this.ifFinish = jsonObject.optString("ifFinish");
		this.ProgressInt = jsonObject.optString("ProgressInt");
		this.NumLongitude = jsonObject.optString("NumLongitude");
		this.NumLatitude = jsonObject.optString("NumLatitude");
		
		// A missing or non-array Pictures value gives null here and leaves photoURLs as it was.
		JSONArray pictures = jsonObject.optJSONArray("Pictures");
		if(pictures != null){
			for(int i = 0; i < pictures.length(); i++){
				// Adds to the existing set, so calling fromJson twice on one object merges both
				// picture lists.
				photoURLs.add(pictures.optString(i));
			}
		}
		
		// Checks the whole serialized object text for the word, not just its keys; only when it is
		// found is Supplement read as an array.
		if(jsonObject.toString().indexOf("Supplement") > -1) {
			JSONArray jsonArray = jsonObject.getJSONArray("Supplement");
			// Only element 0 is parsed; further entries are dropped, and an empty array keeps any
			// earlier info.
			if(jsonArray.length() != 0) {
				info = (ReplyInfoFromServer) new ReplyInfoFromServer().fromJson(jsonArray.getJSONObject(0));
			}
		}
		
		return this;
	}

}
