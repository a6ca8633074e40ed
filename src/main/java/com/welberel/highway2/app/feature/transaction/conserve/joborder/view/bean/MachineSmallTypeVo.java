/*
 * A serializable small machine category record holding an ID, its parent category and a type name,
 * mapped by Gson from the field names.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean;

import java.io.Serializable;

/**
 * 机械小类：Gson 按字段名 ID、category、JXType 取 JSON 键
 */
public class MachineSmallTypeVo implements Serializable {
	/**
	 * ID and JXType are public and can be written directly as well as through the setters;
	 * category is reachable only through its accessors.
	 */
	public String ID;
	// 机械大类
	private String category;
	// 机械类型名称
	public String JXType;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getJXType() {
		return JXType;
	}

	public void setJXType(String jXType) {
		JXType = jXType;
	}
}
