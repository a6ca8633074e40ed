/*
 * One row of the person picker list: either an organ or a user under an organ, with flags for the
 * tree state. fromJson fills only the five string fields, with empty strings for missing keys. The
 * boolean flags are set by callers and stay false until then.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.adapter;

import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择提交人列表的一行：单位（isOrgan，可展开）或单位下的用户；isHistory 为“历史选项”中的用户
 */
public class UserMenuInfo implements IJsonAble {

	// 用户ID
	private String UserID;
	// 用户名称（单位行为单位名称）
	private String UserName;
	// 单位ID
	private String OrganID;
	// 单位名称
	private String OrganName;
	// 单位编号
	private String OrganStrucCode;

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	/**
	 * For an organ row, this holds the organ's name; UserAdapter shows it for both kinds of row.
	 */
	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getOrganID() {
		return OrganID;
	}

	public void setOrganID(String organID) {
		OrganID = organID;
	}

	public String getOrganName() {
		return OrganName;
	}

	public void setOrganName(String organName) {
		OrganName = organName;
	}

	/**
	 * UserAdapter uses the length of this code to set each row's indent.
	 */
	public String getOrganStrucCode() {
		return OrganStrucCode;
	}

	public void setOrganStrucCode(String organStrucCode) {
		OrganStrucCode = organStrucCode;
	}

	// 是否单位行
	private boolean isOrgan;
	// 是否有下一层
	private boolean isNext;
	// 是否展开
	private boolean isOpen;
	// 是否显示
	private boolean isVisible;
	// 是否历史选项
	private boolean isHistory;

	/**
	 * Decides whether UserAdapter draws an arrow or a checkbox for the row.
	 */
	public boolean isOrgan() {
		return isOrgan;
	}

	public void setOrgan(boolean isOrgan) {
		this.isOrgan = isOrgan;
	}

	public boolean isNext() {
		return isNext;
	}

	public void setNext(boolean isNext) {
		this.isNext = isNext;
	}

	/**
	 * UserAdapter picks the open or closed arrow icon from this flag.
	 */
	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	public boolean isHistory() {
		return isHistory;
	}

	public void setHistory(boolean isHistory) {
		this.isHistory = isHistory;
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
		// Only the five strings are assigned here; the boolean flags keep whatever values they
		// already had.
		UserID = json.optString("UserID");
		UserName = json.optString("UserName");
		OrganID = json.optString("OrganID");
		OrganName = json.optString("OrganName");
		OrganStrucCode = json.optString("OrganStrucCode");
		return this;
	}
}
