/*
 * Holds one business-update entry, read from server JSON through fromJson. Every value, counts
 * included, is kept as a string, along with a set of picture addresses.
 */
package com.welberel.highway2.app.feature.tabulatedata.conserve.businesscondition;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 经营动态一条（服务器端 /getjydt）
 */
public class JTjyDt implements IJsonAble {

	// 记录ID
	private String ID = null;
	// 内容
	private String NR = null;
	// 单位名称
	private String OrganName = null;
	// 发布人ID
	private String UserID = null;
	// 发布人
	private String UserName = null;
	// 发布时间
	private String CreateDate = null;
	// 查看人数
	private String SeeCount = null;
	// 查看人
	private String SeeUser = null;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getNR() {
		return NR;
	}

	public void setNR(String nR) {
		NR = nR;
	}

	public String getOrganName() {
		return OrganName;
	}

	public void setOrganName(String organName) {
		OrganName = organName;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public String getSeeCount() {
		return SeeCount;
	}

	public void setSeeCount(String seeCount) {
		SeeCount = seeCount;
	}

	public String getSeeUser() {
		return SeeUser;
	}

	public void setSeeUser(String seeUser) {
		SeeUser = seeUser;
	}

	// 照片地址列表（服务器端）
	private Set<String> photoURLs = new HashSet<String>();

	/**
	 * Returns the live set, so changes made by callers show up here. As a set, it keeps repeated
	 * addresses only once and does not keep their order.
	 */
	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	/**
	 * 缺少的键取空串
	 */
	@Override
	public JTjyDt fromJson(JSONObject json) throws JSONException {
		// Non-string values such as numbers are turned into text, so SeeCount arrives as text
		// either way, and no field is null after this call.
		ID = json.optString("ID");
		NR = json.optString("NR");
		OrganName = json.optString("OrganName");
		UserID = json.optString("UserID");
		UserName = json.optString("UserName");
		CreateDate = json.optString("CreateDate");
		SeeCount = json.optString("SeeCount");
		SeeUser = json.optString("SeeUser");
		JSONArray pictures = json.optJSONArray("Pictures");
		// Without a Pictures array the set is left as it was. Entries are added rather than
		// replacing earlier ones, so reading twice merges both lists.
		if (pictures != null) {
			for (int i = 0; i < pictures.length(); i++) {
				photoURLs.add(pictures.optString(i));
			}
		}
		// Returns this object, so a new instance can be built and filled in one expression.
		return this;
	}
}
