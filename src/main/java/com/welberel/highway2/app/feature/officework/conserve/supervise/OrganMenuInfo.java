/*
 * Holds one node of the organization tree that MenuAdapter lists: its identity, parent id,
 * structure code and type come from the database, while its level, child, open and selected flags
 * are set by callers.
 */
package com.welberel.highway2.app.feature.officework.conserve.supervise;

import android.database.Cursor;

import com.welberel.highway2.app.data.parser.IFromCursor;

public class OrganMenuInfo implements IFromCursor {

	private String id;//节点id
	private String name;//名称
	private int Code;//层级
	private String text;//内容
	private String UpOrganID;//上一个节点id
	private boolean isNext = false;//判断是否有下一层，左侧箭头方向有关
	private boolean isOpen;//判断是否展开，左侧箭头方向有关
	private boolean isSelect;//是否选中
	private String OrgStrucCode = "";//节点编号
	private String orgType = "";
	public String getOrgType() {
		return orgType;
	}

	public void setOrgType(String orgType) {
		this.orgType = orgType;
	}

	public String getName() {
		return name;
	}

	public void setid(String id) {
		this.id = id;
	}
	
	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public String getid() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
	
	public String getUpOrganID() {
		return UpOrganID;
	}

	public void setUpOrganID(String upOrganID) {
		UpOrganID = upOrganID;
	}

	public boolean isNext() {
		return isNext;
	}

	public void setNext(boolean isNext) {
		this.isNext = isNext;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	
	public boolean isSelect() {
		return isSelect;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}
	
	public String getOrgStrucCode() {
		return OrgStrucCode;
	}

	public void setOrgStrucCode(String orgStrucCode) {
		OrgStrucCode = orgStrucCode;
	}

	@Override
	public String toString() {
		// UpOrganID is printed under the label top_menu and OrgStrucCode under level; id, Code and
		// orgType are not printed.
		return "MenuData{" +
				"name='" + name + '\'' +
				", text='" + text + '\'' +
				", top_menu='" + UpOrganID + '\'' +
				", isNext=" + isNext +
				", isOpen=" + isOpen +
				", level=" + OrgStrucCode +
				'}';
	}

	/**
	 * Fills this same instance from the cursor's current row and returns it; Code, text and the
	 * three flags are not read, so they keep 0, null and false until set.
	 */
	@Override
	public Object fromCursor(Cursor c) {
		setName(c.getString(c.getColumnIndex("OrganName")));
		setid(c.getString(c.getColumnIndex("OrganID")));
		setUpOrganID(c.getString(c.getColumnIndex("UpOrganID")));
		setOrgStrucCode(c.getString(c.getColumnIndex("OrgStrucCode")));
		setOrgType(c.getString(c.getColumnIndex("OrgType")));
		return this;
	}
}
