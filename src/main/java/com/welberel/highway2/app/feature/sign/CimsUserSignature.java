/*
 * Holds one user signature record as five String fields with plain getters and setters. With no
 * annotations, each field binds to the JSON key of the same name, and every field is a
 * serializable String.
 */
package com.welberel.highway2.app.feature.sign;

import java.io.Serializable;

/**
 * 用户的电子签名：图片地址、类型、备注、上传时间（Gson 按字段名取 JSON 键）
 */
public class CimsUserSignature implements Serializable {
	// 签名ID
	private String id;
	// 签名图片地址
	private String url;
	// 类型
	private String type;
	// 备注
	private String notes;
	// 上传时间
	private String createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns the address as received; nothing here checks or builds it.
	 */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

}
